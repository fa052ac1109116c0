package com.example.mojaproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mojaproject.R;

/**
 * View Binding 类（item_calendar_day.xml）
 * 作用：绑定日历控件中的单个日期单元格布局
 * 📌 布局特点：采用 FrameLayout 根布局，内部有一个 TextView 用于展示日期数字
 */
public final class ItemCalendarDayBinding implements ViewBinding {

    /**
     *   根布局容器（FrameLayout）
     */
    private final FrameLayout rootView;

    /*
     *    日期数字文本视图（TextView）
     * 功能：展示日历中的日期数字
     */
    public final TextView txtCalendarDay;

    /**
     *  私有构造方法
     * 由 bind()方法调用生成实例
     *
     * @param rootView        日历单元格根布局
     * @param txtCalendarDay  日期文本视图
     */
    private ItemCalendarDayBinding(@NonNull FrameLayout rootView, @NonNull TextView txtCalendarDay) {
        // The root is stored as the FrameLayout cast done in bind(). A different root type in the
        // layout fails there, not here.
        this.rootView = rootView;
        this.txtCalendarDay = txtCalendarDay;
    }

    /**
     * 获取根布局容器
     * @return 日历单元格完整根布局
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        // This returns the cell container, not the day TextView. Use txtCalendarDay to set the day
        // text.
        return rootView;
    }

    /**
     *   重载方法：简化布局加载
     * 功能：加载日历单元格布局并创建绑定实例
     * 等价于：inflate(inflater, null, false)
     *
     * @param inflater LayoutInflater系统服务级布局解析器
     * @return 完成控件绑定的实例
     */
    @NonNull
    public static ItemCalendarDayBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root's layout_* attributes are not resolved against a container.
        return inflate(inflater, null, false); // 不自动添加到父容器
    }

    /**
     *   完整布局加载与绑定方法
     * 功能：加载日历单元格布局，并可选自动添加到父容器
     *
     * @param inflater      LayoutInflater系统服务级布局解析器
     * @param parent        父容器（可为null）
     * @param attachToParent 是否立即添加到父容器
     * @return 完成控件绑定的实例
     */
    @NonNull
    public static ItemCalendarDayBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // 加载布局：R.layout.item_calendar_day
        View root = inflater.inflate(R.layout.item_calendar_day, parent, false);
        // 如果需要添加到父容器
        if (attachToParent) {
            // Reached only when attachToParent is true, so parent must then be non-null.
            parent.addView(root);
        }
        // Binding happens after attaching, so a missing txtCalendarDay throws with the view
        // already added.
        return bind(root); // 绑定控件
    }

    /**
     *  核心绑定方法
     * 功能：将布局中的控件与成员变量关联
     * 👉 重要：严格检查控件空值，确保 txtCalendarDay 非空
     *
     * @param rootView 已加载的item_calendar_day布局视图
     * @return 完成控件绑定的实例
     */
    @NonNull
    public static ItemCalendarDayBinding bind(@NonNull View rootView) {
        // 绑定 txtCalendarDay 控件（日期文本视图）
        int id = R.id.txtCalendarDay;
        // Only one required child exists here, so no labelled block is needed and the check is
        // done inline.
        TextView txtCalendarDay = ViewBindings.findChildViewById(rootView, id);

        // 空值检查：控件必须存在
        if (txtCalendarDay == null) {
            // The resource name of the ID is put into the message so the missing view can be found
            // in the layout.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // 创建绑定实例并返回（强制转换根视图为 FrameLayout）
        return new ItemCalendarDayBinding((FrameLayout) rootView, txtCalendarDay);
    }
}
