/*
 * Exposes the views of the popup_soil_select layout: close and confirm buttons and three spinners
 * A, B and C, under a LinearLayout root. inflate creates the tree and defers to bind, which finds
 * the five children by ID in the order close, confirm, A, B, C. The instance is built only when
 * every lookup succeeds; otherwise the first absent ID is reported in a NullPointerException.
 */
package com.example.mojaproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mojaproject.R;

public final class PopupSoilSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button soilBtnClose;

  @NonNull
  public final Button soilBtnConfirm;

  @NonNull
  public final Spinner soilSpinnerA;

  @NonNull
  public final Spinner soilSpinnerB;

  @NonNull
  public final Spinner soilSpinnerC;

  private PopupSoilSelectBinding(@NonNull LinearLayout rootView,
      @NonNull Button soilBtnClose, @NonNull Button soilBtnConfirm,
      @NonNull Spinner soilSpinnerA, @NonNull Spinner soilSpinnerB,
      @NonNull Spinner soilSpinnerC) {
    this.rootView = rootView;
    this.soilBtnClose = soilBtnClose;
    this.soilBtnConfirm = soilBtnConfirm;
    this.soilSpinnerA = soilSpinnerA;
    this.soilSpinnerB = soilSpinnerB;
    this.soilSpinnerC = soilSpinnerC;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSoilSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSoilSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_soil_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSoilSelectBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block replaces nested ifs: each null result breaks to the error path below with
    // id holding the view that was not found.
    missingId: {
      id = R.id.soilBtnClose;
      Button soilBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (soilBtnClose == null) {
        break missingId;
      }

      id = R.id.soilBtnConfirm;
      Button soilBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (soilBtnConfirm == null) {
        break missingId;
      }

      // The spinner IDs in the layout use underscores, as soil_spinnerA, while the fields drop
      // them, as soilSpinnerA; renaming either side must keep this mapping.
      id = R.id.soil_spinnerA;
      Spinner soilSpinnerA = ViewBindings.findChildViewById(rootView, id);
      if (soilSpinnerA == null) {
        break missingId;
      }

      id = R.id.soil_spinnerB;
      Spinner soilSpinnerB = ViewBindings.findChildViewById(rootView, id);
      if (soilSpinnerB == null) {
        break missingId;
      }

      id = R.id.soil_spinnerC;
      Spinner soilSpinnerC = ViewBindings.findChildViewById(rootView, id);
      if (soilSpinnerC == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null, so every field of the new instance
      // is set; the root must be a LinearLayout for the cast to succeed.
      return new PopupSoilSelectBinding((LinearLayout) rootView, soilBtnClose, soilBtnConfirm,
          soilSpinnerA, soilSpinnerB, soilSpinnerC);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
