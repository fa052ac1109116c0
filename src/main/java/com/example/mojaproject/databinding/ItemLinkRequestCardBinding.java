/*
 * Holds typed references to the item_link_request_card views: a CardView root with two buttons and
 * four text views. Both inflate overloads build the view tree, optionally attach it, and pass the
 * root to bind. bind looks up each required child by ID and then either builds the binding or
 * throws a NullPointerException naming the first ID it could not find.
 */
package com.example.mojaproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mojaproject.R;

/**
 * View Binding 类（item_link_request_card.xml）
 * 功能：绑定关联请求列表卡片布局（同意 / 拒绝按钮 + 信息文本）
 */
public final class ItemLinkRequestCardBinding implements ViewBinding {
    // 根布局容器（CardView）
    @NonNull
    private final CardView rootView;

    /**
     *  同意按钮（绑定 R.id.btnApprove）
     */
    @NonNull public final Button btnApprove;
    /**
     * 拒绝按钮（绑定 R.id.btnReject）
     */
    @NonNull public final Button btnReject;
    /**
     *消费者信息文本视图（绑定 R.id.tvConsumerInfo）
     */
    @NonNull public final TextView tvConsumerInfo;
    /**
     * 订单信息文本视图（绑定 R.id.tvOrderInfo）
     */
    @NonNull public final TextView tvOrderInfo;
    /**
     * 期间文本视图（绑定R.id.tvPeriod）
     */
    @NonNull public final TextView tvPeriod;
    /**
     * 项目名称文本视图（绑定 R.id.tvProjectName）
     */
    @NonNull public final TextView tvProjectName;

    /**
     *私有构造方法
     * 由bind()方法调用生成实例
     *
     * @param rootView        关联请求卡片根布局
     * @param btnApprove      同意按钮
     * @param btnReject       拒绝按钮
     * @param tvConsumerInfo  消费者信息文本
     * @param tvOrderInfo     订单信息文本
     * @param tvPeriod        期间文本
     * @param tvProjectName   项目名称文本
     */
    private ItemLinkRequestCardBinding(
        @NonNull CardView rootView,
        @NonNull Button btnApprove,
        @NonNull Button btnReject,
        @NonNull TextView tvConsumerInfo,
        @NonNull TextView tvOrderInfo,
        @NonNull TextView tvPeriod,
        @NonNull TextView tvProjectName) {
        // Only bind calls this constructor, and it passes views it has already checked for null,
        // so no field is null once an instance exists.
        this.rootView = rootView;
        this.btnApprove = btnApprove;
        this.btnReject = btnReject;
        this.tvConsumerInfo = tvConsumerInfo;
        this.tvOrderInfo = tvOrderInfo;
        this.tvPeriod = tvPeriod;
        this.tvProjectName = tvProjectName;
    }

    /**
     *获取根布局容器
     * @return 关联请求卡片完整根布局
     */
    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     *重载方法：简化布局加载
     * 功能：加载item_link_request_card布局并创建绑定实例
     * 等价于：inflate(inflater, null, false)
     *
     * @param inflater 布局解析器
     * @return 完成控件绑定的实例
     */
    @NonNull
    public static ItemLinkRequestCardBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout params from the XML are dropped and nothing is
        // attached, so the caller must add getRoot() to a hierarchy itself.
        return inflate(inflater, null, false); // 加载关联请求卡片布局
    }
    /**
     *完整布局加载与绑定方法
     * 功能：加载关联请求卡片布局，并可选自动添加到父容器
     *
     * @param inflater LayoutInflater系统服务级布局解析器
     * @param parent 父容器（可为null）
     * @param attachToParent 是否立即添加到父容器
     * @return 完成控件绑定的实例
     */
    @NonNull
    public static ItemLinkRequestCardBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout root itself; parent, when given,
        // only supplies layout params, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.item_link_request_card, parent, false);
        if (attachToParent) {
            // This runs only when attachToParent is true, and then parent must be non-null because
            // addView is called on it directly.
            parent.addView(root);
        }
        // bind runs after addView, so a missing child throws only after the root is already inside
        // parent.
        return bind(root);
    }

    /**
     *核心绑定方法
     * 功能：将布局中的控件与成员变量关联
     * 👉 重要：严格检查控件空值，确保所有控件非空
     *
     * @param rootView 已加载的item_link_request_card布局视图
     * @return 完成控件绑定的实例
     */
    @NonNull
    public static ItemLinkRequestCardBinding bind(@NonNull View rootView) {
        // id always holds the last ID tried, so after a break it names the view that was not
        // found.
        int id;
        missingId: {
            // Lookups run in a fixed order: approve, reject, consumer info, order info, period,
            // project name. If several views are missing, only the first in this order is
            // reported.
            id = R.id.btnApprove;
            // findChildViewById returns null when no view has this ID; a view of another type with
            // this ID fails on assignment with a ClassCastException instead.
            Button btnApprove = ViewBindings.findChildViewById(rootView, id);
            if (btnApprove == null) {
                break missingId;
            }
            id = R.id.btnReject;
            Button btnReject = ViewBindings.findChildViewById(rootView, id);
            if (btnReject == null) {
                break missingId;
            }
            id = R.id.tvConsumerInfo;
            TextView tvConsumerInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvConsumerInfo == null) {
                break missingId;
            }
            id = R.id.tvOrderInfo;
            TextView tvOrderInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderInfo == null) {
                break missingId;
            }
            id = R.id.tvPeriod;
            TextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
            if (tvPeriod == null) {
                break missingId;
            }
            id = R.id.tvProjectName;
            TextView tvProjectName = ViewBindings.findChildViewById(rootView, id);
            if (tvProjectName == null) {
                break missingId;
            }

            // The root is cast only after all six children are found, so a root that is not a
            // CardView throws a ClassCastException rather than a missing-ID message.
            return new ItemLinkRequestCardBinding((CardView) rootView, btnApprove, btnReject, tvConsumerInfo,
                tvOrderInfo, tvPeriod, tvProjectName);
        }

        // 空值异常处理（提示缺失的控件ID）
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName turns the numeric id into its package:type/entry name, so if tvPeriod is
        // absent the message ends in id/tvPeriod.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
