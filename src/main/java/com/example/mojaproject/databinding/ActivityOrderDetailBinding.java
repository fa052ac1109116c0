/*
 * Collects the views of the activity_order_detail layout into one object: several clickable areas
 * and buttons, an image, a badge, and a set of TextViews named for order details. inflate produces
 * the layout, and bind resolves its twenty children by id in the same order as the fields before
 * the private constructor stores them. A missing child stops the lookup at once and raises an
 * exception naming it, so a binding is never returned with a null field. Each field's type must
 * match the view declared in the layout, because the lookup result is assigned to the declared
 * type without a prior check.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mojaproject.R;

public final class ActivityOrderDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView although named like a button, so any click handling uses the View methods
   * that TextView inherits.
   */
  @NonNull
  public final TextView btnBid;

  @NonNull
  public final LinearLayout btnBidList;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final LinearLayout btnInfo;

  @NonNull
  public final FrameLayout btnLinkRequests;

  @NonNull
  public final LinearLayout btnOrderList;

  @NonNull
  public final LinearLayout btnSchedule;

  @NonNull
  public final ImageView imgWaiting;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView tvLinkRequestBadge;

  @NonNull
  public final TextView txtBidDeadline;

  @NonNull
  public final TextView txtBoreholePrice;

  @NonNull
  public final TextView txtCompanyName;

  @NonNull
  public final TextView txtDesignCategory;

  @NonNull
  public final TextView txtDrillingCount;

  @NonNull
  public final TextView txtEquipmentCount;

  @NonNull
  public final TextView txtOrderCode;

  @NonNull
  public final TextView txtOrderingAgency;

  @NonNull
  public final TextView txtProjectDuration;

  @NonNull
  public final TextView txtProjectLocation;

  @NonNull
  public final TextView txtProjectName;

  /**
   * The constructor is private and reached only from bind; the root arrives twice, as rootView and
   * as main, so both fields always point at one view.
   */
  private ActivityOrderDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBid,
      @NonNull LinearLayout btnBidList, @NonNull TextView btnCancel, @NonNull LinearLayout btnInfo,
      @NonNull FrameLayout btnLinkRequests, @NonNull LinearLayout btnOrderList,
      @NonNull LinearLayout btnSchedule, @NonNull ImageView imgWaiting, @NonNull LinearLayout main,
      @NonNull TextView tvLinkRequestBadge, @NonNull TextView txtBidDeadline,
      @NonNull TextView txtBoreholePrice, @NonNull TextView txtCompanyName,
      @NonNull TextView txtDesignCategory, @NonNull TextView txtDrillingCount,
      @NonNull TextView txtEquipmentCount, @NonNull TextView txtOrderCode,
      @NonNull TextView txtOrderingAgency, @NonNull TextView txtProjectDuration,
      @NonNull TextView txtProjectLocation, @NonNull TextView txtProjectName) {
    this.rootView = rootView;
    this.btnBid = btnBid;
    this.btnBidList = btnBidList;
    this.btnCancel = btnCancel;
    this.btnInfo = btnInfo;
    this.btnLinkRequests = btnLinkRequests;
    this.btnOrderList = btnOrderList;
    this.btnSchedule = btnSchedule;
    this.imgWaiting = imgWaiting;
    this.main = main;
    this.tvLinkRequestBadge = tvLinkRequestBadge;
    this.txtBidDeadline = txtBidDeadline;
    this.txtBoreholePrice = txtBoreholePrice;
    this.txtCompanyName = txtCompanyName;
    this.txtDesignCategory = txtDesignCategory;
    this.txtDrillingCount = txtDrillingCount;
    this.txtEquipmentCount = txtEquipmentCount;
    this.txtOrderCode = txtOrderCode;
    this.txtOrderingAgency = txtOrderingAgency;
    this.txtProjectDuration = txtProjectDuration;
    this.txtProjectLocation = txtProjectLocation;
    this.txtProjectName = txtProjectName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets default layout parameters and is not placed anywhere until
    // the caller does so.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added with addView, so
    // bind still receives this layout's root instead of the parent the inflater would return when
    // attaching.
    View root = inflater.inflate(R.layout.activity_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btnBid;
      // findChildViewById returns a value typed by the local it is assigned to, so if the layout
      // declared btnBid as another kind of view, this assignment would throw ClassCastException
      // instead of reaching the null check.
      TextView btnBid = ViewBindings.findChildViewById(rootView, id);
      if (btnBid == null) {
        break missingId;
      }

      id = R.id.btnBidList;
      LinearLayout btnBidList = ViewBindings.findChildViewById(rootView, id);
      if (btnBidList == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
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

      id = R.id.btnOrderList;
      LinearLayout btnOrderList = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderList == null) {
        break missingId;
      }

      id = R.id.btnSchedule;
      LinearLayout btnSchedule = ViewBindings.findChildViewById(rootView, id);
      if (btnSchedule == null) {
        break missingId;
      }

      id = R.id.imgWaiting;
      ImageView imgWaiting = ViewBindings.findChildViewById(rootView, id);
      if (imgWaiting == null) {
        break missingId;
      }

      // main uses the root itself with no id lookup, so a missing-view report can never name main;
      // a root of another type fails the cast with ClassCastException.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.tvLinkRequestBadge;
      TextView tvLinkRequestBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkRequestBadge == null) {
        break missingId;
      }

      // The txt fields are looked up in alphabetical order like the rest, which decides which one
      // is reported when several are missing: if txtBidDeadline and txtProjectName are both
      // absent, the message names txtBidDeadline.
      id = R.id.txtBidDeadline;
      TextView txtBidDeadline = ViewBindings.findChildViewById(rootView, id);
      if (txtBidDeadline == null) {
        break missingId;
      }

      id = R.id.txtBoreholePrice;
      TextView txtBoreholePrice = ViewBindings.findChildViewById(rootView, id);
      if (txtBoreholePrice == null) {
        break missingId;
      }

      id = R.id.txtCompanyName;
      TextView txtCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (txtCompanyName == null) {
        break missingId;
      }

      id = R.id.txtDesignCategory;
      TextView txtDesignCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtDesignCategory == null) {
        break missingId;
      }

      id = R.id.txtDrillingCount;
      TextView txtDrillingCount = ViewBindings.findChildViewById(rootView, id);
      if (txtDrillingCount == null) {
        break missingId;
      }

      id = R.id.txtEquipmentCount;
      TextView txtEquipmentCount = ViewBindings.findChildViewById(rootView, id);
      if (txtEquipmentCount == null) {
        break missingId;
      }

      id = R.id.txtOrderCode;
      TextView txtOrderCode = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderCode == null) {
        break missingId;
      }

      id = R.id.txtOrderingAgency;
      TextView txtOrderingAgency = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderingAgency == null) {
        break missingId;
      }

      id = R.id.txtProjectDuration;
      TextView txtProjectDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtProjectDuration == null) {
        break missingId;
      }

      id = R.id.txtProjectLocation;
      TextView txtProjectLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtProjectLocation == null) {
        break missingId;
      }

      id = R.id.txtProjectName;
      TextView txtProjectName = ViewBindings.findChildViewById(rootView, id);
      if (txtProjectName == null) {
        break missingId;
      }

      // Twenty-one views plus the root go to the constructor in its parameter order; many share
      // the TextView type, so swapping two arguments would still compile, and this order must
      // match the constructor's.
      return new ActivityOrderDetailBinding((LinearLayout) rootView, btnBid, btnBidList, btnCancel,
          btnInfo, btnLinkRequests, btnOrderList, btnSchedule, imgWaiting, main, tvLinkRequestBadge,
          txtBidDeadline, txtBoreholePrice, txtCompanyName, txtDesignCategory, txtDrillingCount,
          txtEquipmentCount, txtOrderCode, txtOrderingAgency, txtProjectDuration, txtProjectLocation,
          txtProjectName);
    }
    // Only a break reaches this line; getResourceName gives the id's full name, so the message
    // identifies the view as it is declared in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
