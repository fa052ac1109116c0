/*
 * Binds the popup_color_select layout: a LinearLayout root with two Spinners and two Buttons. The
 * inflate overloads build the layout and pass its root to bind. bind looks up the four views by ID
 * and either builds the binding or throws a NullPointerException naming the first missing ID. No
 * adapters, selections or click listeners are set here; callers attach them through the public
 * fields.
 */
package com.example.mojaproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mojaproject.R;

/**
 * View Binding 类（popup_color_select.xml）
 * 功能：绑定颜色选择弹窗布局（颜色、色调下拉框 + 确认按钮 + 关闭按钮）
 */
public final class PopupColorSelectBinding implements ViewBinding {
    private final LinearLayout rootView; // 布局根视图（LinearLayout，整个弹窗的容器）

    // 控件引用（根据布局ID查找的核心控件）
    public final Button btnColorClose; // 关闭弹窗按钮
    public final Button btnColorConfirm; // 确认选择按钮
    public final Spinner spinnerColor; // 颜色选择下拉框
    public final Spinner spinnerTone; // 色调选择下拉框

    /**
     * 私有构造方法
     * 功能：防止外部直接实例化
     * 参数：对应控件的非空引用（确保所有控件绑定成功）
     */
    private PopupColorSelectBinding(
        @NonNull LinearLayout rootView,
        @NonNull Button btnColorClose,
        @NonNull Button btnColorConfirm,
        @NonNull Spinner spinnerColor,
        @NonNull Spinner spinnerTone) {
        // bind is the only caller and checks each view for null first, so all four fields are set
        // once an instance exists.
        this.rootView = rootView;
        this.btnColorClose = btnColorClose;
        this.btnColorConfirm = btnColorConfirm;
        this.spinnerColor = spinnerColor;
        this.spinnerTone = spinnerTone;
    }

    /**
     * 根布局获取方法
     * 功能：返回弹窗的根布局
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * 重载方法：简化布局加载
     * 功能：无需传入父容器，自动调用完整 inflate 方法
     * 等价于：inflate(inflater, null, false)
     * @param inflater 布局加载器（通过 LayoutInflater.from(context) 获取）
     * @return 完成控件绑定的实例
     */
    @NonNull
    public static PopupColorSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout params are dropped and nothing is attached, so the
        // caller places getRoot() itself.
        return inflate(inflater, null, false); // 不自动添加到父容器
    }

    /**
     * 完整布局加载方法
     * 功能：加载 popup_color_select 布局，并可选自动添加到父容器
     * @param inflater LayoutInflater 系统服务级布局解析器
     * @param parent 父容器（可为 null）
     * @param attachToParent 是否立即添加到父容器
     * @return 完成控件绑定的实例
     */
    @NonNull
    public static PopupColorSelectBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // 加载布局：R.layout.popup_color_select（颜色选择弹窗布局）
        View root = inflater.inflate(R.layout.popup_color_select, parent, false);
        // parent must be non-null whenever attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root); // 立即添加到父容器
        }
        // inflate was called with attachToRoot false, so root is the popup layout itself and not
        // parent; bind searches for the views under this root.
        return bind(root); // 绑定控件
    }

    /**
     * 核心绑定方法（关键逻辑）
     * 功能：将布局中的控件与成员变量关联，处理控件缺失异常
     * 步骤：
     * 1. 通过布局ID查找控件（如 R.id.btnColorClose），若未找到则抛出异常
     * 2. 构建绑定实例并返回，确保所有控件非空
     *
     * @param rootView 已加载的布局视图（来自 inflate 方法）
     * @return 完成控件绑定的实例
     */
    @NonNull
    public static PopupColorSelectBinding bind(@NonNull View rootView) {
        // id keeps the last ID tried, so after a break it names the missing view.
        int id;
        // The order is close button, confirm button, color spinner, tone spinner. With several
        // views missing, only the first is reported, and the root is cast to LinearLayout only
        // when all four are found.
        missingId: {
            // 绑定按钮控件（关闭/确认按钮）
            id = R.id.btnColorClose; // 关闭弹窗按钮
            Button btnColorClose = ViewBindings.findChildViewById(rootView, id);
            if (btnColorClose == null) {
                break missingId; // 控件缺失，跳转到异常处理
            }

            id = R.id.btnColorConfirm; // 确认选择按钮
            Button btnColorConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnColorConfirm == null) {
                break missingId;
            }

            // 绑定下拉框控件（颜色和色调选择）
            id = R.id.spinnerColor; // 颜色下拉框
            // A view with this ID that is not a Spinner fails on assignment with a
            // ClassCastException, not the missing-ID error.
            Spinner spinnerColor = ViewBindings.findChildViewById(rootView, id);
            if (spinnerColor == null) {
                break missingId;
            }

            id = R.id.spinnerTone; // 色调下拉框
            Spinner spinnerTone = ViewBindings.findChildViewById(rootView, id);
            if (spinnerTone == null) {
                break missingId;
            }

            // 所有控件绑定成功，构建实例并返回
            return new PopupColorSelectBinding((LinearLayout) rootView, btnColorClose, btnColorConfirm,
                spinnerColor, spinnerTone);
        }

        // 抛出定位到的 ID 异常
        String missingId = rootView.getResources().getResourceName(id);
        // The message uses the package:type/entry name; for example, it ends in id/spinnerTone
        // when only the tone spinner is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
