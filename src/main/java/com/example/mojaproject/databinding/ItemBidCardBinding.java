package com.example.mojaproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mojaproject.R;
import com.google.android.flexbox.FlexboxLayout;

/**
 * View Binding 类（item_bid_card.xml）
 * 作用：绑定招标列表的单个 Item 卡片布局
 * 📌 布局特点：采用Flexbox双容器布局（顶部容器 + 底部容器）
 */
public final class ItemBidCardBinding implements ViewBinding {

  /**
   *  卡片根布局容器（CardView）
   */
    private final CardView rootView;
   /**
    *  卡片主体布局容器（LinearLayout）
    */
    public final LinearLayout bidCardBody;
    /**
     * 招标卡片主容器（CardView）
     */
    public final CardView bidCardView;
    /**
     * 卡片底部容器（FlexboxLayout）
     */
    public final FlexboxLayout flexBottomContainer;
    /**
     * 卡片顶部容器（FlexboxLayout）
     */
    public final FlexboxLayout flexTopContainer;

    /**
     * 私有构造方法
     * 由bind()方法调用生成实例
     *
     * @param rootView           卡片根布局
     * @param bidCardBody        卡片主体布局
     * @param bidCardView        招标卡片主容器
     * @param flexBottomContainer 底部 Flex 容器
     * @param flexTopContainer   顶部 Flex 容器
     */
    private ItemBidCardBinding(
        @NonNull CardView rootView,
        @NonNull LinearLayout bidCardBody,
        @NonNull CardView bidCardView,
        @NonNull FlexboxLayout flexBottomContainer,
        @NonNull FlexboxLayout flexTopContainer) {
      // The binding holds these references and does not own them; the view tree stays attached
      // wherever the caller placed it.
      this.rootView = rootView;
      this.bidCardBody = bidCardBody;
      this.bidCardView = bidCardView;
      this.flexBottomContainer = flexBottomContainer;
      this.flexTopContainer = flexTopContainer;
    }

    /**
     * 获取卡片根布局（CardView）
     *
     * @return 卡片完整根布局
     */
    @Override
    @NonNull
    public CardView getRoot() {
      // This is the same CardView that bind() received, and also the same object as bidCardView.
      return rootView;
    }

    /**
     *  重载方法：简化布局加载
     * 功能：加载item_bid_card布局并创建绑定实例
     * @param inflater 系统服务级布局解析器
     * @return 完成控件绑定的卡片实例
     */
    @NonNull
    public static ItemBidCardBinding inflate(@NonNull LayoutInflater inflater) {
      // With no parent, the inflated root gets no layout params from a container. The caller must
      // set them or add the view somewhere that supplies defaults.
      return inflate(inflater, null, false);// 不添加到父容器
    }

    /**
     *  完整布局加载与绑定方法
     * 功能：加载卡片布局，并可选自动添加到父容器
     *
     * @param inflater LayoutInflater系统服务级布局解析器
     * @param parent 父容器（可为null）
     * @param attachToParent 是否立即添加到父容器
     * @return 完成控件绑定的实例
     */
    @NonNull
    public static ItemBidCardBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing the parent with attach=false lets the layout's root layout_* attributes resolve
      // against the parent without adding it yet. If attachToParent is true, parent must be
      // non-null, or addView throws a NullPointerException.
      View root = inflater.inflate(R.layout.item_bid_card, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      // bind() runs after addView, so a missing child ID throws while the view is already attached
      // to the parent.
      return bind(root);
    }

    /**
     *  核心绑定方法
     * 功能：将布局中的控件与成员变量关联
     * 👉 重要：严格检查控件空值，缺失时抛出异常
     *
     * @param rootView 已加载的item_bid_card布局视图
     * @return 完成控件绑定的实例
     */
    @NonNull
    public static ItemBidCardBinding bind(@NonNull View rootView) {
      // id is always set before each lookup, so after a break it names exactly the view that was
      // not found.
      int id;
      // Any break out of this labelled block skips the return and reaches the exception below.
      // Lookups run in order, so only the first missing ID is reported.
      missingId: {
        // 1. 绑定卡片主体布局
        id = R.id.bidCardBody;
        // Lookup covers only rootView's descendants, by this ID. If the layout's child type
        // differs from LinearLayout, a ClassCastException is thrown here instead of the missing-ID
        // error.
        LinearLayout bidCardBody = ViewBindings.findChildViewById(rootView, id);
        if (bidCardBody == null) {
          break missingId;
        }

        // 2. 绑定根布局（同时作为bidCardView使用）
        CardView bidCardView = (CardView) rootView;

        // 3. 绑定底部 Flex 容器
        id = R.id.flexBottomContainer;
        // Both Flexbox containers must exist. A layout variant without one of them fails binding
        // entirely.
        FlexboxLayout flexBottomContainer = ViewBindings.findChildViewById(rootView, id);
        if (flexBottomContainer == null) {
          break missingId;
        }

        // 4. 绑定顶部 Flex 容器
        id = R.id.flexTopContainer;
        // The top container is checked last, so if both containers are absent, the error names
        // flexBottomContainer.
        FlexboxLayout flexTopContainer = ViewBindings.findChildViewById(rootView, id);
        if (flexTopContainer == null) {
          break missingId;
        }

        // 5. 创建绑定实例并返回
        return new ItemBidCardBinding((CardView) rootView, bidCardBody, bidCardView, flexBottomContainer,
            flexTopContainer);
      }

      // 空值异常处理（提示缺失的控件ID）
      String missingId = rootView.getResources().getResourceName(id);
      // getResourceName turns the numeric ID into a readable package:type/name string for the
      // message.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
