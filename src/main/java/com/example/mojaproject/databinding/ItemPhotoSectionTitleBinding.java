/*
 * Binds the item_photo_section_title layout, whose root is itself the title TextView, so no child
 * lookup takes place.
 */
package com.example.mojaproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.mojaproject.R;

/**
 * 照片分组标题布局绑定类
 * 功能：绑定照片清单中分组标题的控件（根视图即标题 TextView）
 */
public final class ItemPhotoSectionTitleBinding implements ViewBinding {
    private final TextView rootView; // 布局根视图（TextView）
    public final TextView headerTitle; // 标题控件引用

    // 私有构造方法
    private ItemPhotoSectionTitleBinding(@NonNull TextView rootView, @NonNull TextView headerTitle) {
        // rootView and headerTitle receive the same TextView, so text set through either field
        // shows on that one view.
        this.rootView = rootView;
        this.headerTitle = headerTitle;
    }

    // 获取根视图
    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    // 重载：简化调用
    @NonNull
    public static ItemPhotoSectionTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    // 重载：支持直接添加到父布局
    @NonNull
    public static ItemPhotoSectionTitleBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_photo_section_title, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, because addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    // 绑定控件
    @NonNull
    public static ItemPhotoSectionTitleBinding bind(@NonNull View rootView) {
        // @NonNull is not checked at runtime, so this check makes a null root fail here with the
        // message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not a TextView throws a ClassCastException here instead of a missing-ID
        // error.
        TextView headerTitle = (TextView) rootView;
        return new ItemPhotoSectionTitleBinding((TextView) rootView, headerTitle);
    }
}
