/*
 * Holds typed references to the twenty-one public views of the activity_bid_detail layout. A
 * caller gets an instance through inflate, or through bind for a tree that already exists; inflate
 * builds the tree and then delegates to bind. bind resolves twenty views by id in a fixed order
 * and takes the LinearLayout root as main. A returned instance therefore has every field set, and
 * no field changes afterwards. A layout edit that removes or renames one of these ids makes bind
 * throw at runtime; it never returns a partly filled object.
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

public final class ActivityBidDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field's type follows the view's type in the layout, not its name: btnCancel is a
   * TextView, btnLinkRequests a FrameLayout, and btnBidList, btnInfo, btnOrderList and btnSchedule
   * are LinearLayouts. Click handling therefore goes through the View methods they share.
   */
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
  public final ImageView imgSettlement;

  @NonNull
  public final ImageView imgStart;

  @NonNull
  public final LinearLayout main;

  /**
   * Resolved through the whole tree under the root, so its position relative to btnLinkRequests
   * does not affect the lookup.
   */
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
   * Private, so instances come only from bind, which passes the views by position. Many parameters
   * share the TextView or LinearLayout type, so the argument order in that call must match this
   * list; a swap would still compile and bind the wrong views to fields.
   */
  private ActivityBidDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnBidList, @NonNull TextView btnCancel,
      @NonNull LinearLayout btnInfo, @NonNull FrameLayout btnLinkRequests,
      @NonNull LinearLayout btnOrderList, @NonNull LinearLayout btnSchedule,
      @NonNull ImageView imgSettlement, @NonNull ImageView imgStart,
      @NonNull LinearLayout main, @NonNull TextView tvLinkRequestBadge,
      @NonNull TextView txtBidDeadline, @NonNull TextView txtBoreholePrice,
      @NonNull TextView txtCompanyName, @NonNull TextView txtDesignCategory,
      @NonNull TextView txtDrillingCount, @NonNull TextView txtEquipmentCount,
      @NonNull TextView txtOrderCode, @NonNull TextView txtOrderingAgency,
      @NonNull TextView txtProjectDuration, @NonNull TextView txtProjectLocation,
      @NonNull TextView txtProjectName) {
    this.rootView = rootView;
    this.btnBidList = btnBidList;
    this.btnCancel = btnCancel;
    this.btnInfo = btnInfo;
    this.btnLinkRequests = btnLinkRequests;
    this.btnOrderList = btnOrderList;
    this.btnSchedule = btnSchedule;
    this.imgSettlement = imgSettlement;
    this.imgStart = imgStart;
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
  public static ActivityBidDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBidDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and calling addView separately keeps root as the inflated
    // layout, and a non-null parent still supplies its layout params. attachToParent true with a
    // null parent fails in addView.
    View root = inflater.inflate(R.layout.activity_bid_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBidDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Each step sets id before it searches, so after a break id names the first absent view in
    // this order, and later views are not checked. For example, if only txtOrderCode were absent,
    // fifteen lookups would succeed and the message would name txtOrderCode.
    missingId: {
      id = R.id.btnBidList;
      // findChildViewById is generic, so the found view is cast to the declared type. A view with
      // this id but another class causes a ClassCastException, not the missing-view error.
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

      id = R.id.imgSettlement;
      ImageView imgSettlement = ViewBindings.findChildViewById(rootView, id);
      if (imgSettlement == null) {
        break missingId;
      }

      id = R.id.imgStart;
      ImageView imgStart = ViewBindings.findChildViewById(rootView, id);
      if (imgStart == null) {
        break missingId;
      }

      // The root is not searched by findChildViewById, which looks only at its children, so it is
      // cast here. The cast runs after eight lookups: a root that is not a LinearLayout throws
      // ClassCastException here only if those eight views were all found.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.tvLinkRequestBadge;
      TextView tvLinkRequestBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkRequestBadge == null) {
        break missingId;
      }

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

      return new ActivityBidDetailBinding((LinearLayout) rootView, btnBidList, btnCancel, btnInfo,
          btnLinkRequests, btnOrderList, btnSchedule, imgSettlement, imgStart, main,
          tvLinkRequestBadge, txtBidDeadline, txtBoreholePrice, txtCompanyName, txtDesignCategory,
          txtDrillingCount, txtEquipmentCount, txtOrderCode, txtOrderingAgency, txtProjectDuration,
          txtProjectLocation, txtProjectName);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry,
    // which the exception message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
