/*
 * Binds the dialog_coordinate_action layout, whose top view is a LinearLayout, to three buttons
 * and a title text view. inflate builds the tree and passes its root to bind. bind resolves each
 * id in order and throws on the first one missing, so a constructed instance never holds a null
 * view.
 */
package com.example.mojaproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mojaproject.R;

public final class DialogCoordinateActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCloseDialog;

  @NonNull
  public final Button btnLoadCurrentLocation;

  @NonNull
  public final Button btnManualInput;

  @NonNull
  public final TextView txtDialogTitle;

  private DialogCoordinateActionBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCloseDialog, @NonNull Button btnLoadCurrentLocation,
      @NonNull Button btnManualInput, @NonNull TextView txtDialogTitle) {
    // Stores the references only. bind has already checked each one for null.
    this.rootView = rootView;
    this.btnCloseDialog = btnCloseDialog;
    this.btnLoadCurrentLocation = btnLoadCurrentLocation;
    this.btnManualInput = btnManualInput;
    this.txtDialogTitle = txtDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCoordinateActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCoordinateActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never allowed to attach, so root is the LinearLayout itself. Attaching
    // happens next, by hand, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_coordinate_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCoordinateActionBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.btnCloseDialog;
      Button btnCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseDialog == null) {
        break missingId;
      }

      id = R.id.btnLoadCurrentLocation;
      Button btnLoadCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadCurrentLocation == null) {
        break missingId;
      }

      id = R.id.btnManualInput;
      Button btnManualInput = ViewBindings.findChildViewById(rootView, id);
      if (btnManualInput == null) {
        break missingId;
      }

      id = R.id.txtDialogTitle;
      TextView txtDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogTitle == null) {
        break missingId;
      }

      // The cast requires the top view to be a LinearLayout. Any other root type fails here with
      // ClassCastException after all four lookups have passed.
      return new DialogCoordinateActionBinding((LinearLayout) rootView, btnCloseDialog,
          btnLoadCurrentLocation, btnManualInput, txtDialogTitle);
    }
    // id names the first lookup that failed. For example, it is R.id.btnManualInput when only that
    // button is missing, and txtDialogTitle is then never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
