/*
 * Binds the item_order_card layout, a CardView root that holds a top and a bottom FlexboxLayout.
 * bind looks up the two containers by ID and reuses the root itself as orderCardView, so getRoot()
 * and orderCardView return the same object. The inflate overloads only build the tree, optionally
 * attach it, and pass it to bind, which throws a NullPointerException naming the first container
 * it cannot find.
 */
package com.example.mojaproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mojaproject.R;
import com.google.android.flexbox.FlexboxLayout;

/**
 * View Binding 类（item_order_card.xml）
 * 作用：绑定工单列表的单个 Item 卡片布局，采用Flexbox双容器+卡片容器设计
 * 📌 布局特点：使用CardView根布局，内部双Flex容器（顶部 + 底部），同时支持直接引用卡片容器
 */
public final class ItemOrderCardBinding implements ViewBinding {

    /**
     *  卡片根布局容器（CardView）
     */
    private final CardView rootView;

    /**
     * 卡片底部容器（FlexboxLayout）
     */
    public final FlexboxLayout flexBottomContainer;

    /**
     * 卡片顶部容器（FlexboxLayout）
     */
    public final FlexboxLayout flexTopContainer;

    /**
     *工单卡片主容器（CardView）
     * 功能：作为根布局的直接引用，简化控件操作
     */
    public final CardView orderCardView;

    /**
     *  私有构造方法
     * 由 bind() 方法调用生成实例
     *
     * @param rootView            卡片根布局
     * @param flexBottomContainer  底部Flex容器
     * @param flexTopContainer     顶部Flex容器
     * @param orderCardView       工单卡片容器（根布局引用）
     */
    private ItemOrderCardBinding(
        @NonNull CardView rootView,
        @NonNull FlexboxLayout flexBottomContainer,
        @NonNull FlexboxLayout flexTopContainer,
        @NonNull CardView orderCardView) {
        // rootView and orderCardView are the same CardView, because bind passes the cast root for
        // both.
        this.rootView = rootView;
        this.flexBottomContainer = flexBottomContainer;
        this.flexTopContainer = flexTopContainer;
        this.orderCardView = orderCardView;
    }

    /**
     *获取根布局容器
     * @return 卡片完整根布局（CardView）
     */
    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     *  重载方法：简化布局加载
     * 功能：加载工单卡片布局并创建绑定实例
     * 等价于：inflate(inflater, null, false)
     *
     * @param inflater 系统服务级布局解析器
     * @return 完成控件绑定的卡片实例
     */
    @NonNull
    public static ItemOrderCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with no parent drops the root's XML layout params and attaches nothing, so the
        // caller adds getRoot() to a hierarchy itself.
        return inflate(inflater, null, false); // 不自动添加到父容器
    }

    /**
     *  完整布局加载与绑定方法
     * 功能：加载卡片布局，并可选自动添加到父容器
     *
     * @param inflater      LayoutInflater系统服务级布局解析器
     * @param parent        父容器（可为null）
     * @param attachToParent 是否立即添加到父容器
     * @return 完成控件绑定的实例
     */
    @NonNull
    public static ItemOrderCardBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // 加载布局：R.layout.item_order_card
        View root = inflater.inflate(R.layout.item_order_card, parent, false);
        // 如果需要添加到父容器
        if (attachToParent) {
            // This runs only when attachToParent is true, and then parent must be non-null because
            // addView is called on it directly.
            parent.addView(root);
        }
        // A missing container throws from bind after the root has already been added to parent.
        return bind(root); // 绑定控件
    }

    /**
     *  核心绑定方法
     *功能：将布局中的控件与成员变量关联
     * 👉 重要：严格检查控件空值，确保双Flex容器非空
     *
     * @param rootView 已加载的item_order_card布局视图
     * @return 完成控件绑定的实例
     */
    @NonNull
    public static ItemOrderCardBinding bind(@NonNull View rootView) {
        int id;
        // The cast to CardView comes only after both containers are found. So if the root is the
        // wrong type and a container is also missing, the missing ID is reported, not a
        // ClassCastException.
        missingId: {
            // 绑定底部Flex容器
            id = R.id.flexBottomContainer;
            // The bottom container is looked up first, so when both containers are absent the
            // message names flexBottomContainer.
            FlexboxLayout flexBottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (flexBottomContainer == null) {
                break missingId;
            }

            // 绑定顶部Flex容器
            id = R.id.flexTopContainer;
            FlexboxLayout flexTopContainer = ViewBindings.findChildViewById(rootView, id);
            if (flexTopContainer == null) {
                break missingId;
            }

            // 直接引用根布局（CardView）
            CardView orderCardView = (CardView) rootView;

            // 创建绑定实例并返回
            return new ItemOrderCardBinding((CardView) rootView, flexBottomContainer, flexTopContainer,
                orderCardView);
        }

        // 空值异常处理
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName gives the package:type/entry name of the last id tried; for example, the
        // message ends in id/flexTopContainer when only the top container is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
