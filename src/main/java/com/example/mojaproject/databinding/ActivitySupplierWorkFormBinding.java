/*
 * Holds direct references to the views of the supplier work form layout, so callers can reach them
 * without repeated lookups. Either inflate overload builds the hierarchy and hands its root to
 * bind. bind looks up 29 child ids in a fixed order, 26 of them required, and passes the results
 * to the private constructor, which only stores them in final fields. If any required view is
 * absent, bind throws before any object exists, so a returned binding never has a null in a
 * non-null field. getRoot and main both give the same top LinearLayout.
 */
package com.example.mojaproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mojaproject.R;

public final class ActivitySupplierWorkFormBinding implements ViewBinding {
  /**
   * The LinearLayout returned by getRoot; bind passes the same object in as main, so the two
   * fields always refer to one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addBtnIcon;

  @NonNull
  public final TextView addText;

  @NonNull
  public final CheckBox boreholeAllCheckBox;

  @NonNull
  public final RecyclerView boreholeRecycler;

  @NonNull
  public final LinearLayout btnAdd;

  @NonNull
  public final ImageView btnBackBidDetail;

  @NonNull
  public final TextView btnBoreholeDelete;

  @NonNull
  public final TextView btnClearDrafts;

  @NonNull
  public final TextView btnDeleteCancel;

  @NonNull
  public final ImageView btnWorkCompleted;

  /**
   * Typed only as View, so code using it gets no layout-specific methods without a cast.
   */
  @NonNull
  public final View gridLayout;

  @NonNull
  public final LinearLayout imageBtn;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView textView14;

  /**
   * May be null: bind looks this view up without the missing-view check, so every access needs a
   * null test.
   */
  @Nullable
  public final TextView textView15;

  /**
   * Nullable for the same reason as textView15; a layout without this id still binds.
   */
  @Nullable
  public final TextView textView16;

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

  /**
   * Optional like textView15; bind stores whatever the lookup returns, including null.
   */
  @Nullable
  public final TextView textViewStatus;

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
  public final TextView txtOfflineBadge;

  /**
   * Private, so instances come only from bind; the three nullable parameters are exactly the views
   * bind does not require.
   */
  private ActivitySupplierWorkFormBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView addBtnIcon, @NonNull TextView addText,
      @NonNull CheckBox boreholeAllCheckBox, @NonNull RecyclerView boreholeRecycler,
      @NonNull LinearLayout btnAdd, @NonNull ImageView btnBackBidDetail,
      @NonNull TextView btnBoreholeDelete, @NonNull TextView btnClearDrafts,
      @NonNull TextView btnDeleteCancel, @NonNull ImageView btnWorkCompleted,
      @NonNull View gridLayout, @NonNull LinearLayout imageBtn, @NonNull LinearLayout main,
      @NonNull TextView textView14, @Nullable TextView textView15, @Nullable TextView textView16,
      @NonNull TextView textView20, @NonNull TextView textView24, @NonNull TextView textView30,
      @NonNull TextView textView32, @NonNull TextView textView34, @NonNull TextView textView36,
      @Nullable TextView textViewStatus, @NonNull TextView tvBoreholePrice,
      @NonNull TextView tvCompanyName, @NonNull TextView tvOrderCode,
      @NonNull TextView tvOrderingAgency, @NonNull TextView tvProjectName,
      @NonNull TextView tvProjectPeriod, @NonNull TextView txtOfflineBadge) {
    this.rootView = rootView;
    this.addBtnIcon = addBtnIcon;
    this.addText = addText;
    this.boreholeAllCheckBox = boreholeAllCheckBox;
    this.boreholeRecycler = boreholeRecycler;
    this.btnAdd = btnAdd;
    this.btnBackBidDetail = btnBackBidDetail;
    this.btnBoreholeDelete = btnBoreholeDelete;
    this.btnClearDrafts = btnClearDrafts;
    this.btnDeleteCancel = btnDeleteCancel;
    this.btnWorkCompleted = btnWorkCompleted;
    this.gridLayout = gridLayout;
    this.imageBtn = imageBtn;
    this.main = main;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.textView20 = textView20;
    this.textView24 = textView24;
    this.textView30 = textView30;
    this.textView32 = textView32;
    this.textView34 = textView34;
    this.textView36 = textView36;
    this.textViewStatus = textViewStatus;
    this.tvBoreholePrice = tvBoreholePrice;
    this.tvCompanyName = tvCompanyName;
    this.tvOrderCode = tvOrderCode;
    this.tvOrderingAgency = tvOrderingAgency;
    this.tvProjectName = tvProjectName;
    this.tvProjectPeriod = tvProjectPeriod;
    this.txtOfflineBadge = txtOfflineBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupplierWorkFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so LayoutInflater cannot build layout parameters for the root and its
    // layout_ attributes are dropped until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupplierWorkFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and uses parent only to build matching layout
    // parameters; attaching happens separately below so that root stays the layout's own root, not
    // the parent that inflate would otherwise return.
    View root = inflater.inflate(R.layout.activity_supplier_work_form, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; with null, this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupplierWorkFormBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Required ids are checked in declaration order and only the first failure is reported; a
    // layout missing both addBtnIcon and addText fails naming addBtnIcon.
    missingId: {
      id = R.id.addBtnIcon;
      ImageView addBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (addBtnIcon == null) {
        break missingId;
      }

      id = R.id.addText;
      TextView addText = ViewBindings.findChildViewById(rootView, id);
      if (addText == null) {
        break missingId;
      }

      id = R.id.boreholeAllCheckBox;
      CheckBox boreholeAllCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (boreholeAllCheckBox == null) {
        break missingId;
      }

      id = R.id.boreholeRecycler;
      RecyclerView boreholeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (boreholeRecycler == null) {
        break missingId;
      }

      // The field is btnAdd but the resource id is btn_add, so searching the layout XML for btnAdd
      // finds nothing.
      id = R.id.btn_add;
      LinearLayout btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnBackBidDetail;
      ImageView btnBackBidDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnBackBidDetail == null) {
        break missingId;
      }

      id = R.id.btnBoreholeDelete;
      TextView btnBoreholeDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnBoreholeDelete == null) {
        break missingId;
      }

      id = R.id.btnClearDrafts;
      TextView btnClearDrafts = ViewBindings.findChildViewById(rootView, id);
      if (btnClearDrafts == null) {
        break missingId;
      }

      id = R.id.btnDeleteCancel;
      TextView btnDeleteCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteCancel == null) {
        break missingId;
      }

      id = R.id.btnWorkCompleted;
      ImageView btnWorkCompleted = ViewBindings.findChildViewById(rootView, id);
      if (btnWorkCompleted == null) {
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

      // main is not searched for by id: it is the bound root itself, and the cast throws
      // ClassCastException if that root is not a LinearLayout.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      // Optional lookup with no id bookkeeping and no null check, so a missing textView15 or
      // textView16 is stored as null instead of aborting the bind.
      TextView textView15 = ViewBindings.findChildViewById(rootView, R.id.textView15);

      TextView textView16 = ViewBindings.findChildViewById(rootView, R.id.textView16);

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

      // Also optional; a null result flows straight into the nullable textViewStatus field.
      TextView textViewStatus = ViewBindings.findChildViewById(rootView, R.id.textViewStatus);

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

      id = R.id.txtOfflineBadge;
      TextView txtOfflineBadge = ViewBindings.findChildViewById(rootView, id);
      if (txtOfflineBadge == null) {
        break missingId;
      }

      // Reached only after all 26 required lookups returned non-null; this cast of rootView
      // repeats the one that produced main.
      return new ActivitySupplierWorkFormBinding((LinearLayout) rootView, addBtnIcon, addText,
          boreholeAllCheckBox, boreholeRecycler, btnAdd, btnBackBidDetail, btnBoreholeDelete,
          btnClearDrafts, btnDeleteCancel, btnWorkCompleted, gridLayout, imageBtn, main, textView14,
          textView15, textView16, textView20, textView24, textView30, textView32, textView34,
          textView36, textViewStatus, tvBoreholePrice, tvCompanyName, tvOrderCode, tvOrderingAgency,
          tvProjectName, tvProjectPeriod, txtOfflineBadge);
    }
    // getResourceName turns the numeric id left in id into its package:type/name form; for
    // example, a missing tvOrderCode gives a name ending in id/tvOrderCode.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a mismatch between layout and binding surfaces at bind time, not later at
    // the first use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
