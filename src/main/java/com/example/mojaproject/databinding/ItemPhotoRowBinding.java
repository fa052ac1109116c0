/*
 * Binds the item_photo_row layout: a LinearLayout root with a camera ImageButton, a status
 * ImageView, a CheckBox and a title TextView. The inflate overloads create the row and pass its
 * root to bind. bind looks up the four children by ID and either builds the binding or throws a
 * NullPointerException naming the first missing ID. Nothing here sets listeners, images, text or
 * check state; callers do that through the public fields.
 */
package com.example.mojaproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mojaproject.R;

/**
 * View Binding 类（item_photo_row.xml）
 * 功能：绑定照片列表的单个 Item 布局，绑定图片状态、标题文本、拍摄按钮和复选框
 */
public final class ItemPhotoRowBinding implements ViewBinding {
    private final LinearLayout rootView; // 布局根视图

    // 控件引用（根据布局ID生成：照片行中的核心控件）
    /**
     * 拍摄按钮（绑定 R.id.btnCamera）
     */
    public final ImageButton btnCamera;
    /**
     *  照片状态图标（绑定 R.id.imgStatus）
     */
    public final ImageView imgStatus;
    /**
     *照片选中复选框（绑定 R.id.photoCheckBox）
     */
    public final CheckBox photoCheckBox;
    /**
     * 标题文本视图（绑定 R.id.tvTitle）
     */
    public final TextView tvTitle;

    /**
     *  私有构造方法
     * 功能：防止外部直接实例化，确保绑定逻辑统一
     */
    private ItemPhotoRowBinding(
        @NonNull LinearLayout rootView,
        @NonNull ImageButton btnCamera,
        @NonNull ImageView imgStatus,
        @NonNull CheckBox photoCheckBox,
        @NonNull TextView tvTitle) {
        // bind is the only caller and passes views it has checked for null, so every field is set
        // once an instance exists.
        this.rootView = rootView;
        this.btnCamera = btnCamera;
        this.imgStatus = imgStatus;
        this.photoCheckBox = photoCheckBox;
        this.tvTitle = tvTitle;
    }

    /**
     *根布局获取方法
     * 功能：获取照片行的完整根布局视图
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     *  重载方法：简化布局加载
     * 功能：无需传入父容器，自动调用完整inflate方法
     * 等价于：inflate(inflater, null, false)
     *
     * @param inflater 布局加载器（通过LayoutInflater.from(context)获取）
     * @return 完成控件绑定的实例
     */
    @NonNull
    public static ItemPhotoRowBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout params are dropped and the row is not attached, so
        // the caller adds getRoot() itself.
        return inflate(inflater, null, false); // 不自动添加到父容器
    }

    /**
     *  完整布局加载方法
     * 功能：加载照片行布局，并可选自动添加到父容器
     *
     * @param inflater LayoutInflater系统服务级布局解析器
     * @param parent 父容器（可为null）
     * @param attachToParent 是否立即添加到父容器
     * @return 完成控件绑定的实例
     */
    @NonNull
    public static ItemPhotoRowBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // 加载布局：R.layout.item_photo_row（照片行布局）
        View root = inflater.inflate(R.layout.item_photo_row, parent, false);
        // parent must be non-null whenever attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root); // 立即添加到父容器
        }
        return bind(root); // 绑定控件
    }

    /**
     *  核心绑定方法（关键逻辑）
     * 功能：将布局中的控件与成员变量关联，处理控件缺失异常
     * 步骤：
     * 1. 通过ID查找控件，若未找到则抛出异常
     * 2. 构建实例并返回，确保控件非空
     * @param rootView 已加载的布局视图（来自inflate方法）
     * @return 完成控件绑定的实例
     */
    @NonNull
    public static ItemPhotoRowBinding bind(@NonNull View rootView) {
        // id keeps the last ID tried, so after a break it points at the view that was not found.
        int id;
        // Lookups run in this order: camera, status icon, checkbox, title. With several views
        // missing, only the first in this order is reported, and the root is cast to LinearLayout
        // only when all four are found.
        missingId: {
            // 绑定拍摄按钮
            id = R.id.btnCamera;
            ImageButton btnCamera = ViewBindings.findChildViewById(rootView, id);
            if (btnCamera == null) {
                break missingId; // 按钮缺失，跳转到异常处理
            }

            // 绑定照片状态图标
            id = R.id.imgStatus;
            ImageView imgStatus = ViewBindings.findChildViewById(rootView, id);
            if (imgStatus == null) {
                break missingId;
            }

            // 绑定照片选中复选框
            id = R.id.photoCheckBox;
            // A view with this ID that is not a CheckBox fails on assignment with a
            // ClassCastException rather than the missing-ID error.
            CheckBox photoCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (photoCheckBox == null) {
                break missingId;
            }

            // 绑定标题文本视图
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // 所有控件绑定成功，返回实例
            return new ItemPhotoRowBinding((LinearLayout) rootView, btnCamera, imgStatus, photoCheckBox, tvTitle);
        }

        // 抛出定位到的ID异常
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the package:type/entry name; for example, it ends in id/tvTitle when
        // only the title is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
