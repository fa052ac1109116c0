/*
 * Wraps the item_photo_divider layout; its root is kept as a plain View and no child views are
 * looked up.
 */
package com.example.mojaproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.mojaproject.R;

/**
 * 照片清单分隔线布局绑定类
 * 功能：绑定仅含根视图的分隔线布局
 */
public final class ItemPhotoDividerBinding implements ViewBinding {
    private final View rootView; // 布局根视图

    // 私有构造方法
    private ItemPhotoDividerBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    // 获取根视图
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    // 重载：简化调用，不直接添加到父布局
    @NonNull
    public static ItemPhotoDividerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    // 重载：支持直接添加到父布局
    @NonNull
    public static ItemPhotoDividerBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // 加载布局
        View root = inflater.inflate(R.layout.item_photo_divider, parent, false);
        // 根据需求决定是否添加到父布局
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, because addView is called
            // on it directly.
            parent.addView(root);
        }
        // 调用bind方法绑定控件
        return bind(root);
    }

    // 绑定控件
    @NonNull
    public static ItemPhotoDividerBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at runtime, so this check makes a null root fail here with the
        // message rootView instead of producing a binding around null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // No IDs are resolved, so a view of any type is accepted as the root.
        return new ItemPhotoDividerBinding(rootView);
    }
}
