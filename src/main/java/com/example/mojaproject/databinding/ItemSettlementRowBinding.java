/*
 * Binds the item_settlement_row layout: a LinearLayout root with seven TextViews for the borehole
 * number and for the rock, soil and total depth and amount. The inflate overloads build the row
 * and pass its root to bind. bind looks up each view by ID in a fixed order and either builds the
 * binding or throws a NullPointerException naming the first missing ID. Only view references are
 * held; no totals are computed here, so the total views show whatever the caller writes into them.
 */
package com.example.mojaproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mojaproject.R;

/**
 * View Binding 类（item_settlement_row.xml）
 * 功能：绑定结算记录的单个行布局，绑定孔号及岩层 / 土层 / 合计的深度与数额控件
 */
public final class ItemSettlementRowBinding implements ViewBinding {
    // 布局根视图（LinearLayout，数据行的根容器）
    @NonNull private final LinearLayout rootView;

    // 控件引用（根据布局ID查找的核心控件）
    @NonNull public final TextView txtBoreholeNo;   // 孔号文本视图（绑定R.id.txtBoreholeNo）
    @NonNull public final TextView txtRockAmount;     // 岩层数额文本视图（绑定R.id.txtRockAmount）
    @NonNull public final TextView txtRockDepth;      // 岩层深度文本视图（绑定R.id.txtRockDepth）
    @NonNull public final TextView txtSoilAmount;      // 土层数额文本视图（绑定R.id.txtSoilAmount）
    @NonNull public final TextView txtSoilDepth;          // 土层深度文本视图（绑定R.id.txtSoilDepth）
    @NonNull public final TextView txtTotalAmount;     // 合计数额文本视图（绑定R.id.txtTotalAmount）
    @NonNull public final TextView txtTotalDepth;      // 总深度文本视图（绑定R.id.txtTotalDepth）

    /**
     * 私有构造方法
     * 功能：防止外部直接实例化
     * 参数：对应控件的非空引用（确保所有控件绑定成功）
     */
    private ItemSettlementRowBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView txtBoreholeNo,
        @NonNull TextView txtRockAmount,
        @NonNull TextView txtRockDepth,
        @NonNull TextView txtSoilAmount,
        @NonNull TextView txtSoilDepth,
        @NonNull TextView txtTotalAmount,
        @NonNull TextView txtTotalDepth) {
        // bind is the only caller and passes seven non-null views, so no field is null after
        // construction.
        this.rootView = rootView;
        this.txtBoreholeNo = txtBoreholeNo;
        this.txtRockAmount = txtRockAmount;
        this.txtRockDepth = txtRockDepth;
        this.txtSoilAmount = txtSoilAmount;
        this.txtSoilDepth = txtSoilDepth;
        this.txtTotalAmount = txtTotalAmount;
        this.txtTotalDepth = txtTotalDepth;
    }

    /**
     * 根布局获取方法
     * 功能：返回控件所属的根布局（LinearLayout）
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
    public static ItemSettlementRowBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent drops the root's XML layout params and attaches nothing, so the caller
        // must add getRoot() itself.
        return inflate(inflater, null, false); // 不自动添加到父容器
    }

    /**
     * 完整布局加载方法
     * 功能：加载 item_settlement_row 布局，并可选自动添加到父容器
     * @param inflater LayoutInflater 系统服务级布局解析器
     * @param parent 父容器（可为 null）
     * @param attachToParent 是否立即添加到父容器
     * @return 完成控件绑定的实例
     */
    @NonNull
    public static ItemSettlementRowBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // 加载布局：R.layout.item_settlement_row
        View root = inflater.inflate(R.layout.item_settlement_row, parent, false);
        // attachToRoot was false above, so root is the row itself; attaching happens here and
        // needs a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(root); // 立即添加到父容器
        }
        // bind runs after attaching, so a missing view throws when the row is already inside
        // parent.
        return bind(root); // 绑定控件
    }

    /**
     * 核心绑定方法（关键逻辑）
     * 功能：将布局中的控件与成员变量关联，处理控件缺失异常
     * 步骤：
     * 1. 通过布局ID查找控件（如 R.id.txtBoreholeNo），若未找到则抛出异常
     * 2. 构建绑定实例并返回，确保所有控件非空
     *
     * @param rootView 已加载的布局视图（来自 inflate 方法）
     * @return 完成控件绑定的实例
     */
    @NonNull
    public static ItemSettlementRowBinding bind(@NonNull View rootView) {
        // id holds the last ID tried, and that is the ID the error message names after a break.
        int id;
        // The order is borehole number, rock amount, rock depth, soil amount, soil depth, total
        // amount, total depth. With several views missing, only the first in this order is
        // reported.
        missingId: {
            // 绑定核心数据控件（按布局ID逐个查找）
            id = R.id.txtBoreholeNo; // 孔号控件
            // findChildViewById returns null for an absent ID; a view of another type with this ID
            // fails on assignment with a ClassCastException instead.
            TextView txtBoreholeNo = ViewBindings.findChildViewById(rootView, id);
            if (txtBoreholeNo == null) {
                break missingId; // 控件缺失，跳转到异常处理
            }

            id = R.id.txtRockAmount; // 岩层数额控件
            TextView txtRockAmount = ViewBindings.findChildViewById(rootView, id);
            if (txtRockAmount == null) {
                break missingId;
            }

            id = R.id.txtRockDepth; // 岩层深度控件
            TextView txtRockDepth = ViewBindings.findChildViewById(rootView, id);
            if (txtRockDepth == null) {
                break missingId;
            }

            id = R.id.txtSoilAmount; // 土层数额控件
            TextView txtSoilAmount = ViewBindings.findChildViewById(rootView, id);
            if (txtSoilAmount == null) {
                break missingId;
            }

            id = R.id.txtSoilDepth; // 土层深度控件
            TextView txtSoilDepth = ViewBindings.findChildViewById(rootView, id);
            if (txtSoilDepth == null) {
                break missingId;
            }

            id = R.id.txtTotalAmount; // 合计数额控件
            TextView txtTotalAmount = ViewBindings.findChildViewById(rootView, id);
            if (txtTotalAmount == null) {
                break missingId;
            }

            // If this last lookup succeeds, all seven views exist. Only then is the root cast to
            // LinearLayout, so a wrong root type is detected only when no view is missing.
            id = R.id.txtTotalDepth; // 总深度控件
            TextView txtTotalDepth = ViewBindings.findChildViewById(rootView, id);
            if (txtTotalDepth == null) {
                break missingId;
            }

            // 所有控件绑定成功，构建实例并返回
            return new ItemSettlementRowBinding((LinearLayout) rootView,
                txtBoreholeNo,
                txtRockAmount,
                txtRockDepth,
                txtSoilAmount,
                txtSoilDepth,
                txtTotalAmount,
                txtTotalDepth);
        }

        // 抛出定位到的 ID 异常
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName gives the package:type/entry name, so a row layout that lacks only the
        // soil depth view yields a message ending in id/txtSoilDepth.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
