/*
 * Binds the views of the activity_settlement layout to typed final fields, so callers reach the
 * recycler, header text views and buttons without looking them up again. An instance comes only
 * from inflate or bind. inflate builds the view tree and hands its root to bind. bind finds each
 * required child by id in a fixed order, casts it to its field type and passes them all to the
 * private constructor. Because every field is final, one instance stays tied to one view tree, and
 * a new tree needs a new binding. getRoot and main both return the same root LinearLayout.
 */
package com.example.mojaproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mojaproject.R;

/**
 * Implementing ViewBinding lets code that knows only that interface call getRoot to get the
 * inflated root.
 */
public final class ActivitySettlementBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to LinearLayout
   * for callers of this class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView boreholeRecycler;

  @NonNull
  public final ImageView btnBackBidDetail;

  @NonNull
  public final Button btnExportExcel;

  @NonNull
  public final TextView colBoreholeNo;

  @NonNull
  public final TextView colRockAmount;

  @NonNull
  public final TextView colRockDepth;

  @NonNull
  public final TextView colSoilAmount;

  @NonNull
  public final TextView colSoilDepth;

  @NonNull
  public final TextView colTotalAmount;

  @NonNull
  public final TextView colTotalDepth;

  /**
   * Typed as plain View, so the lookup in bind accepts whatever widget class the layout uses for
   * this id without a ClassCastException.
   */
  @NonNull
  public final View gridLayout;

  @NonNull
  public final LinearLayout imageBtn;

  /**
   * Not looked up by id. bind fills it by casting the root itself, so main and getRoot() refer to
   * the same LinearLayout object.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView textView30;

  @NonNull
  public final TextView textView32;

  @NonNull
  public final TextView textView34;

  @NonNull
  public final TextView textView36;

  @NonNull
  public final TextView tvBoreholePrice;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvOrderCode;

  @NonNull
  public final TextView tvOrderingAgency;

  @NonNull
  public final TextView tvProjectName;

  @NonNull
  public final TextView tvProjectPeriod;

  @NonNull
  public final TextView tvSettlementCount;

  @NonNull
  public final TextView tvSettlementTotalAmount;

  @NonNull
  public final TextView txtOfflineBadge;

  private ActivitySettlementBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView boreholeRecycler, @NonNull ImageView btnBackBidDetail,
      @NonNull Button btnExportExcel, @NonNull TextView colBoreholeNo,
      @NonNull TextView colRockAmount, @NonNull TextView colRockDepth,
      @NonNull TextView colSoilAmount, @NonNull TextView colSoilDepth,
      @NonNull TextView colTotalAmount, @NonNull TextView colTotalDepth, @NonNull View gridLayout,
      @NonNull LinearLayout imageBtn, @NonNull LinearLayout main, @NonNull TextView textView20,
      @NonNull TextView textView24, @NonNull TextView textView30, @NonNull TextView textView32,
      @NonNull TextView textView34, @NonNull TextView textView36,
      @NonNull TextView tvBoreholePrice, @NonNull TextView tvCompanyName,
      @NonNull TextView tvOrderCode, @NonNull TextView tvOrderingAgency,
      @NonNull TextView tvProjectName, @NonNull TextView tvProjectPeriod,
      @NonNull TextView tvSettlementCount, @NonNull TextView tvSettlementTotalAmount,
      @NonNull TextView txtOfflineBadge) {
    this.rootView = rootView;
    this.boreholeRecycler = boreholeRecycler;
    this.btnBackBidDetail = btnBackBidDetail;
    this.btnExportExcel = btnExportExcel;
    this.colBoreholeNo = colBoreholeNo;
    this.colRockAmount = colRockAmount;
    this.colRockDepth = colRockDepth;
    this.colSoilAmount = colSoilAmount;
    this.colSoilDepth = colSoilDepth;
    this.colTotalAmount = colTotalAmount;
    this.colTotalDepth = colTotalDepth;
    this.gridLayout = gridLayout;
    this.imageBtn = imageBtn;
    this.main = main;
    this.textView20 = textView20;
    this.textView24 = textView24;
    this.textView30 = textView30;
    this.textView32 = textView32;
    this.textView34 = textView34;
    this.textView36 = textView36;
    this.tvBoreholePrice = tvBoreholePrice;
    this.tvCompanyName = tvCompanyName;
    this.tvOrderCode = tvOrderCode;
    this.tvOrderingAgency = tvOrderingAgency;
    this.tvProjectName = tvProjectName;
    this.tvProjectPeriod = tvProjectPeriod;
    this.tvSettlementCount = tvSettlementCount;
    this.tvSettlementTotalAmount = tvSettlementTotalAmount;
    this.txtOfflineBadge = txtOfflineBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettlementBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated without parent layout params and left unattached, so
    // the caller must place getRoot() into a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettlementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because the inflater would otherwise return the parent
    // instead of the inflated root. Here the parent only supplies layout params, and attaching is
    // done by addView below.
    View root = inflater.inflate(R.layout.activity_settlement, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this call throws NullPointerException
      // before any view is bound.
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing, the root is already inside parent when
    // the exception is thrown.
    return bind(root);
  }

  /**
   * Checks ids in the order written, and the first one missing ends the search, so the message
   * names only that one. For example, if both colRockDepth and tvOrderCode were absent, only
   * colRockDepth is reported, because it is checked earlier. findChildViewById is generic, so a
   * view of the wrong class fails with ClassCastException at the assignment rather than returning
   * null.
   */
  @NonNull
  public static ActivitySettlementBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.boreholeRecycler;
      // The search covers the views inside rootView, not rootView itself, which is why main below
      // is taken by casting the root rather than by id.
      RecyclerView boreholeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (boreholeRecycler == null) {
        break missingId;
      }

      id = R.id.btnBackBidDetail;
      ImageView btnBackBidDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnBackBidDetail == null) {
        break missingId;
      }

      id = R.id.btnExportExcel;
      Button btnExportExcel = ViewBindings.findChildViewById(rootView, id);
      if (btnExportExcel == null) {
        break missingId;
      }

      id = R.id.colBoreholeNo;
      TextView colBoreholeNo = ViewBindings.findChildViewById(rootView, id);
      if (colBoreholeNo == null) {
        break missingId;
      }

      id = R.id.colRockAmount;
      TextView colRockAmount = ViewBindings.findChildViewById(rootView, id);
      if (colRockAmount == null) {
        break missingId;
      }

      id = R.id.colRockDepth;
      TextView colRockDepth = ViewBindings.findChildViewById(rootView, id);
      if (colRockDepth == null) {
        break missingId;
      }

      id = R.id.colSoilAmount;
      TextView colSoilAmount = ViewBindings.findChildViewById(rootView, id);
      if (colSoilAmount == null) {
        break missingId;
      }

      id = R.id.colSoilDepth;
      TextView colSoilDepth = ViewBindings.findChildViewById(rootView, id);
      if (colSoilDepth == null) {
        break missingId;
      }

      id = R.id.colTotalAmount;
      TextView colTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (colTotalAmount == null) {
        break missingId;
      }

      id = R.id.colTotalDepth;
      TextView colTotalDepth = ViewBindings.findChildViewById(rootView, id);
      if (colTotalDepth == null) {
        break missingId;
      }

      id = R.id.gridLayout;
      View gridLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.imageBtn;
      LinearLayout imageBtn = ViewBindings.findChildViewById(rootView, id);
      if (imageBtn == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout. That can happen here only
      // after the twelve lookups above have all succeeded.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView24;
      TextView textView24 = ViewBindings.findChildViewById(rootView, id);
      if (textView24 == null) {
        break missingId;
      }

      id = R.id.textView30;
      TextView textView30 = ViewBindings.findChildViewById(rootView, id);
      if (textView30 == null) {
        break missingId;
      }

      id = R.id.textView32;
      TextView textView32 = ViewBindings.findChildViewById(rootView, id);
      if (textView32 == null) {
        break missingId;
      }

      id = R.id.textView34;
      TextView textView34 = ViewBindings.findChildViewById(rootView, id);
      if (textView34 == null) {
        break missingId;
      }

      id = R.id.textView36;
      TextView textView36 = ViewBindings.findChildViewById(rootView, id);
      if (textView36 == null) {
        break missingId;
      }

      id = R.id.tvBoreholePrice;
      TextView tvBoreholePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvBoreholePrice == null) {
        break missingId;
      }

      id = R.id.tvCompanyName;
      TextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.tvOrderCode;
      TextView tvOrderCode = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCode == null) {
        break missingId;
      }

      id = R.id.tvOrderingAgency;
      TextView tvOrderingAgency = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderingAgency == null) {
        break missingId;
      }

      id = R.id.tvProjectName;
      TextView tvProjectName = ViewBindings.findChildViewById(rootView, id);
      if (tvProjectName == null) {
        break missingId;
      }

      id = R.id.tvProjectPeriod;
      TextView tvProjectPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvProjectPeriod == null) {
        break missingId;
      }

      id = R.id.tvSettlementCount;
      TextView tvSettlementCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSettlementCount == null) {
        break missingId;
      }

      id = R.id.tvSettlementTotalAmount;
      TextView tvSettlementTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvSettlementTotalAmount == null) {
        break missingId;
      }

      id = R.id.txtOfflineBadge;
      TextView txtOfflineBadge = ViewBindings.findChildViewById(rootView, id);
      if (txtOfflineBadge == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. Many arguments share the TextView type, so their
      // order must match the constructor's parameter order exactly. Swapping two would still
      // compile but bind the wrong views.
      return new ActivitySettlementBinding((LinearLayout) rootView, boreholeRecycler,
          btnBackBidDetail, btnExportExcel, colBoreholeNo, colRockAmount, colRockDepth,
          colSoilAmount, colSoilDepth, colTotalAmount, colTotalDepth, gridLayout, imageBtn, main,
          textView20, textView24, textView30, textView32, textView34, textView36, tvBoreholePrice,
          tvCompanyName, tvOrderCode, tvOrderingAgency, tvProjectName, tvProjectPeriod,
          tvSettlementCount, tvSettlementTotalAmount, txtOfflineBadge);
    }
    // id still holds the id whose lookup failed, and getResourceName turns it into its readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so neither bind nor inflate declares it, and it reaches the
    // caller at runtime.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
