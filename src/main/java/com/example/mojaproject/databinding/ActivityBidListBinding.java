/*
 * Holds typed references to the views of the activity_bid_list layout: a RecyclerView, the two
 * LinearLayout sections bidPage and orderPage, navigation views and three TextViews. inflate
 * builds the tree and passes its root to bind. bind resolves ten views by id in a fixed order and
 * takes the LinearLayout root as main. If any one of the ten is absent, bind throws with the name
 * of the first missing id instead of returning an instance, so every field of a returned binding
 * is set.
 */
package com.example.mojaproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mojaproject.R;

public final class ActivityBidListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bidPage;

  /**
   * The binding sets no adapter or layout manager on this view; it only holds the reference.
   */
  @NonNull
  public final RecyclerView bidsRecycler;

  @NonNull
  public final Button btnAddWorkerOrder;

  @NonNull
  public final LinearLayout btnInfo;

  @NonNull
  public final FrameLayout btnLinkRequests;

  @NonNull
  public final LinearLayout btnSchedule;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final LinearLayout orderPage;

  @NonNull
  public final TextView tvEmptyBids;

  @NonNull
  public final TextView tvLinkRequestBadge;

  @NonNull
  public final TextView tvPendingUploadNotice;

  /**
   * Six parameters are LinearLayouts and three are TextViews. Swapping two of the same type in the
   * call from bind would compile and bind the wrong views to fields.
   */
  private ActivityBidListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bidPage,
      @NonNull RecyclerView bidsRecycler, @NonNull Button btnAddWorkerOrder,
      @NonNull LinearLayout btnInfo, @NonNull FrameLayout btnLinkRequests,
      @NonNull LinearLayout btnSchedule, @NonNull LinearLayout main,
      @NonNull LinearLayout orderPage, @NonNull TextView tvEmptyBids,
      @NonNull TextView tvLinkRequestBadge, @NonNull TextView tvPendingUploadNotice) {
    this.rootView = rootView;
    this.bidPage = bidPage;
    this.bidsRecycler = bidsRecycler;
    this.btnAddWorkerOrder = btnAddWorkerOrder;
    this.btnInfo = btnInfo;
    this.btnLinkRequests = btnLinkRequests;
    this.btnSchedule = btnSchedule;
    this.main = main;
    this.orderPage = orderPage;
    this.tvEmptyBids = tvEmptyBids;
    this.tvLinkRequestBadge = tvLinkRequestBadge;
    this.tvPendingUploadNotice = tvPendingUploadNotice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBidListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBidListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps root as the inflated layout and
    // not the parent. attachToParent true requires a non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.activity_bid_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBidListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // id is reassigned before each search, so a break leaves it on the first absent view; for
    // example, if tvEmptyBids were missing, seven lookups would succeed and the message would name
    // tvEmptyBids.
    missingId: {
      id = R.id.bidPage;
      LinearLayout bidPage = ViewBindings.findChildViewById(rootView, id);
      if (bidPage == null) {
        break missingId;
      }

      id = R.id.bidsRecycler;
      // The generic lookup casts to RecyclerView, so a view with this id but another class throws
      // ClassCastException instead of the missing-view error.
      RecyclerView bidsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (bidsRecycler == null) {
        break missingId;
      }

      id = R.id.btnAddWorkerOrder;
      Button btnAddWorkerOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnAddWorkerOrder == null) {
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

      id = R.id.btnSchedule;
      LinearLayout btnSchedule = ViewBindings.findChildViewById(rootView, id);
      if (btnSchedule == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only below it;
      // a non-LinearLayout root throws ClassCastException here if the six earlier lookups passed.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.orderPage;
      LinearLayout orderPage = ViewBindings.findChildViewById(rootView, id);
      if (orderPage == null) {
        break missingId;
      }

      id = R.id.tvEmptyBids;
      TextView tvEmptyBids = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyBids == null) {
        break missingId;
      }

      id = R.id.tvLinkRequestBadge;
      TextView tvLinkRequestBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkRequestBadge == null) {
        break missingId;
      }

      id = R.id.tvPendingUploadNotice;
      TextView tvPendingUploadNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingUploadNotice == null) {
        break missingId;
      }

      return new ActivityBidListBinding((LinearLayout) rootView, bidPage, bidsRecycler,
          btnAddWorkerOrder, btnInfo, btnLinkRequests, btnSchedule, main, orderPage, tvEmptyBids,
          tvLinkRequestBadge, tvPendingUploadNotice);
    }
    // The numeric id becomes a name of the form package:id/entry for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
