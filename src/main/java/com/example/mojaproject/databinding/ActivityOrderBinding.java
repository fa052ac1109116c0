/*
 * Gives typed access to the views of the activity_order layout, among them a RecyclerView, a
 * pagination bar with previous, next and page-number views, and a badge TextView. Both inflate
 * overloads end in bind, which resolves eleven required children by id in a fixed order and only
 * then calls the private constructor. A binding therefore exists only when the whole layout
 * matched, and its final fields never change afterwards.
 */
package com.example.mojaproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mojaproject.R;

public final class ActivityOrderBinding implements ViewBinding {
  /**
   * This root of the layout is exposed through getRoot, and main holds the same LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bidPage;

  @NonNull
  public final LinearLayout btnInfo;

  @NonNull
  public final FrameLayout btnLinkRequests;

  @NonNull
  public final ImageView btnPageNext;

  @NonNull
  public final ImageView btnPagePrev;

  @NonNull
  public final LinearLayout btnSchedule;

  @NonNull
  public final LinearLayout llPageNumbers;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView ordersRecycler;

  @NonNull
  public final LinearLayout paginationBar;

  @NonNull
  public final TextView tvEmptyOrders;

  @NonNull
  public final TextView tvLinkRequestBadge;

  /**
   * The constructor is private, so instances come only from bind, which passes the root twice:
   * once as rootView and once as main.
   */
  private ActivityOrderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bidPage,
      @NonNull LinearLayout btnInfo, @NonNull FrameLayout btnLinkRequests,
      @NonNull ImageView btnPageNext, @NonNull ImageView btnPagePrev,
      @NonNull LinearLayout btnSchedule, @NonNull LinearLayout llPageNumbers,
      @NonNull LinearLayout main, @NonNull RecyclerView ordersRecycler,
      @NonNull LinearLayout paginationBar, @NonNull TextView tvEmptyOrders,
      @NonNull TextView tvLinkRequestBadge) {
    this.rootView = rootView;
    this.bidPage = bidPage;
    this.btnInfo = btnInfo;
    this.btnLinkRequests = btnLinkRequests;
    this.btnPageNext = btnPageNext;
    this.btnPagePrev = btnPagePrev;
    this.btnSchedule = btnSchedule;
    this.llPageNumbers = llPageNumbers;
    this.main = main;
    this.ordersRecycler = ordersRecycler;
    this.paginationBar = paginationBar;
    this.tvEmptyOrders = tvEmptyOrders;
    this.tvLinkRequestBadge = tvLinkRequestBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, which leaves placing the view in a hierarchy
    // to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and handling attachToParent below keeps the returned root as the inflated
    // layout; letting the inflater attach would return the parent instead.
    View root = inflater.inflate(R.layout.activity_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // The eleven lookups follow field order, and the first null result skips all the rest.
      id = R.id.bidPage;
      LinearLayout bidPage = ViewBindings.findChildViewById(rootView, id);
      if (bidPage == null) {
        break missingId;
      }

      id = R.id.btnInfo;
      LinearLayout btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.btnLinkRequests;
      FrameLayout btnLinkRequests = ViewBindings.findChildViewById(rootView, id);
      if (btnLinkRequests == null) {
        break missingId;
      }

      id = R.id.btnPageNext;
      ImageView btnPageNext = ViewBindings.findChildViewById(rootView, id);
      if (btnPageNext == null) {
        break missingId;
      }

      id = R.id.btnPagePrev;
      ImageView btnPagePrev = ViewBindings.findChildViewById(rootView, id);
      if (btnPagePrev == null) {
        break missingId;
      }

      id = R.id.btnSchedule;
      LinearLayout btnSchedule = ViewBindings.findChildViewById(rootView, id);
      if (btnSchedule == null) {
        break missingId;
      }

      id = R.id.llPageNumbers;
      LinearLayout llPageNumbers = ViewBindings.findChildViewById(rootView, id);
      if (llPageNumbers == null) {
        break missingId;
      }

      // This step sits between lookups only to keep field order; it reads no id, so it can never
      // be reported as missing, though a root that is not a LinearLayout throws ClassCastException
      // here.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.ordersRecycler;
      RecyclerView ordersRecycler = ViewBindings.findChildViewById(rootView, id);
      if (ordersRecycler == null) {
        break missingId;
      }

      id = R.id.paginationBar;
      LinearLayout paginationBar = ViewBindings.findChildViewById(rootView, id);
      if (paginationBar == null) {
        break missingId;
      }

      id = R.id.tvEmptyOrders;
      TextView tvEmptyOrders = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyOrders == null) {
        break missingId;
      }

      id = R.id.tvLinkRequestBadge;
      TextView tvLinkRequestBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkRequestBadge == null) {
        break missingId;
      }

      // Every local that reaches this call was checked for null, which matches the @NonNull
      // contract on each field.
      return new ActivityOrderBinding((LinearLayout) rootView, bidPage, btnInfo, btnLinkRequests,
          btnPageNext, btnPagePrev, btnSchedule, llPageNumbers, main, ordersRecycler, paginationBar,
          tvEmptyOrders, tvLinkRequestBadge);
    }
    // id still holds the value from the failing lookup; for example, a layout without
    // paginationBar produces a message naming that resource, after ordersRecycler and the earlier
    // views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
