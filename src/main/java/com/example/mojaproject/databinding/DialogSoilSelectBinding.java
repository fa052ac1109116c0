/*
 * Binds the dialog_soil_select layout, a ScrollView root with three RadioGroups and two buttons.
 * inflate passes the inflated root to bind, which resolves these by id in the order cancel,
 * confirm, back, front, mix. The first missing one aborts with a NullPointerException naming it,
 * so an instance always has every field set.
 */
package com.example.mojaproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mojaproject.R;

public final class DialogSoilSelectBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSoilCancel;

  @NonNull
  public final Button btnSoilConfirm;

  @NonNull
  public final RadioGroup rgSoilBack;

  @NonNull
  public final RadioGroup rgSoilFront;

  @NonNull
  public final RadioGroup rgSoilMix;

  private DialogSoilSelectBinding(@NonNull ScrollView rootView, @NonNull Button btnSoilCancel,
      @NonNull Button btnSoilConfirm, @NonNull RadioGroup rgSoilBack,
      @NonNull RadioGroup rgSoilFront, @NonNull RadioGroup rgSoilMix) {
    // Stores references only. Each radio group is held separately, and nothing in this type
    // relates their selections.
    this.rootView = rootView;
    this.btnSoilCancel = btnSoilCancel;
    this.btnSoilConfirm = btnSoilConfirm;
    this.rgSoilBack = rgSoilBack;
    this.rgSoilFront = rgSoilFront;
    this.rgSoilMix = rgSoilMix;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSoilSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSoilSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the ScrollView itself. parent only supplies layout
    // parameters here.
    View root = inflater.inflate(R.layout.dialog_soil_select, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSoilSelectBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.btnSoilCancel;
      Button btnSoilCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnSoilCancel == null) {
        break missingId;
      }

      id = R.id.btnSoilConfirm;
      Button btnSoilConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnSoilConfirm == null) {
        break missingId;
      }

      id = R.id.rgSoilBack;
      RadioGroup rgSoilBack = ViewBindings.findChildViewById(rootView, id);
      if (rgSoilBack == null) {
        break missingId;
      }

      id = R.id.rgSoilFront;
      RadioGroup rgSoilFront = ViewBindings.findChildViewById(rootView, id);
      if (rgSoilFront == null) {
        break missingId;
      }

      id = R.id.rgSoilMix;
      RadioGroup rgSoilMix = ViewBindings.findChildViewById(rootView, id);
      if (rgSoilMix == null) {
        break missingId;
      }

      // The cast requires the top view to be a ScrollView. Any other root type fails here after
      // all five lookups pass.
      return new DialogSoilSelectBinding((ScrollView) rootView, btnSoilCancel, btnSoilConfirm,
          rgSoilBack, rgSoilFront, rgSoilMix);
    }
    // id holds the first id that failed. If only rgSoilFront is missing, the message names it, and
    // rgSoilMix is not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
