/*
 * Binds the item_photo_footer_buttons layout: a LinearLayout root with delete and cancel text
 * views, plus an add area made of a LinearLayout, an icon and a label. bind looks up the five
 * children in a fixed order. It then either builds the binding or throws a NullPointerException
 * naming the first missing ID; both inflate overloads give it a newly inflated root.
 */
package com.example.mojaproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mojaproject.R;

/**
 * 照片操作按钮区域布局绑定类
 * 功能：为照片清单提供底部操作按钮区域的布局访问
 */
public final class ItemPhotoFooterButtonsBinding implements ViewBinding {
    private final LinearLayout rootView; // 布局根视图

    // 控件引用
    // 删除按钮
    public final TextView btnPhotoDelete;
    // 取消删除按钮
    public final TextView btnPhotoDeleteCancel;
    // 添加图片图标
    public final ImageView photoAddBtnIcon;
    // 添加图片文本
    public final TextView photoAddText;
    // 表示“添加图片”功能区域的容器。
    public final LinearLayout photoBtnAdd;

    // 私有构造方法
    private ItemPhotoFooterButtonsBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView btnPhotoDelete,
        @NonNull TextView btnPhotoDeleteCancel,
        @NonNull ImageView photoAddBtnIcon,
        @NonNull TextView photoAddText,
        @NonNull LinearLayout photoBtnAdd) {
        this.rootView = rootView;
        this.btnPhotoDelete = btnPhotoDelete;
        this.btnPhotoDeleteCancel = btnPhotoDeleteCancel;
        this.photoAddBtnIcon = photoAddBtnIcon;
        this.photoAddText = photoAddText;
        this.photoBtnAdd = photoBtnAdd;
    }

    // 获取根视图
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    // 重载：简化调用
    @NonNull
    public static ItemPhotoFooterButtonsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    // 重载：支持直接添加到父布局
    @NonNull
    public static ItemPhotoFooterButtonsBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns the layout root, which is what bind needs;
        // parent only supplies layout params.
        View root = inflater.inflate(R.layout.item_photo_footer_buttons, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, because addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    // 绑定控件
    @NonNull
    public static ItemPhotoFooterButtonsBinding bind(@NonNull View rootView) {
        // id tracks the last ID tried, so the code after the labeled block reports exactly the
        // view that was not found.
        int id;
        // The order is delete, cancel, icon, label, add area. When several views are missing, only
        // the first is named, and the root is cast to LinearLayout last, after all five are found.
        missingId: {
            // 绑定控件
            id = R.id.btnPhotoDelete;
            TextView btnPhotoDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnPhotoDelete == null) {
                break missingId;
            }

            id = R.id.btnPhotoDeleteCancel;
            TextView btnPhotoDeleteCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnPhotoDeleteCancel == null) {
                break missingId;
            }

            // Three IDs use underscores (photo_addBtnIcon, photo_addText, photo_btn_add) while the
            // field names drop them, so search the layout by ID, not by field name.
            id = R.id.photo_addBtnIcon;
            ImageView photoAddBtnIcon = ViewBindings.findChildViewById(rootView, id);
            if (photoAddBtnIcon == null) {
                break missingId;
            }

            id = R.id.photo_addText;
            TextView photoAddText = ViewBindings.findChildViewById(rootView, id);
            if (photoAddText == null) {
                break missingId;
            }

            id = R.id.photo_btn_add;
            LinearLayout photoBtnAdd = ViewBindings.findChildViewById(rootView, id);
            if (photoBtnAdd == null) {
                break missingId;
            }

            // 返回完成绑定的实例
            return new ItemPhotoFooterButtonsBinding((LinearLayout) rootView, btnPhotoDelete, btnPhotoDeleteCancel,
                photoAddBtnIcon, photoAddText, photoBtnAdd);
        }

        // 抛出定位到的ID异常
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName yields the package:type/entry form, so a missing cancel view gives a
        // message ending in id/btnPhotoDeleteCancel.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
