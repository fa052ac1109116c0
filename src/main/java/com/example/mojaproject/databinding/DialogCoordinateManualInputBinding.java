/*
 * Binds the dialog_coordinate_manual_input layout: a ScrollView root holding an inner
 * LinearLayout, three text inputs and two buttons. inflate passes the inflated root to bind, which
 * resolves the buttons, the inputs and the inner layout by id and throws on the first one missing.
 * The scroll view is exposed twice, through getRoot and through manualCoordinateScroll. Both refer
 * to the same object.
 */
package com.example.mojaproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mojaproject.R;

public final class DialogCoordinateManualInputBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnApplyManualCoordinate;

  @NonNull
  public final Button btnCancelManualCoordinate;

  @NonNull
  public final EditText editGroundLevel;

  @NonNull
  public final EditText editX;

  @NonNull
  public final EditText editY;

  @NonNull
  public final LinearLayout manualCoordinateRoot;

  /**
   * Always the same object as rootView, because bind takes it from the root instead of looking it
   * up.
   */
  @NonNull
  public final ScrollView manualCoordinateScroll;

  private DialogCoordinateManualInputBinding(@NonNull ScrollView rootView,
      @NonNull Button btnApplyManualCoordinate, @NonNull Button btnCancelManualCoordinate,
      @NonNull EditText editGroundLevel, @NonNull EditText editX, @NonNull EditText editY,
      @NonNull LinearLayout manualCoordinateRoot, @NonNull ScrollView manualCoordinateScroll) {
    this.rootView = rootView;
    this.btnApplyManualCoordinate = btnApplyManualCoordinate;
    this.btnCancelManualCoordinate = btnCancelManualCoordinate;
    this.editGroundLevel = editGroundLevel;
    this.editX = editX;
    this.editY = editY;
    this.manualCoordinateRoot = manualCoordinateRoot;
    this.manualCoordinateScroll = manualCoordinateScroll;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCoordinateManualInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCoordinateManualInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters. The inflater never attaches, so root is the
    // ScrollView itself.
    View root = inflater.inflate(R.layout.dialog_coordinate_manual_input, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCoordinateManualInputBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by resource name.
    int id;
    // The lookups run in the order apply, cancel, ground level, x, y, inner layout. The first null
    // one decides which id is reported.
    missingId: {
      id = R.id.btnApplyManualCoordinate;
      Button btnApplyManualCoordinate = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyManualCoordinate == null) {
        break missingId;
      }

      id = R.id.btnCancelManualCoordinate;
      Button btnCancelManualCoordinate = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelManualCoordinate == null) {
        break missingId;
      }

      id = R.id.editGroundLevel;
      EditText editGroundLevel = ViewBindings.findChildViewById(rootView, id);
      if (editGroundLevel == null) {
        break missingId;
      }

      id = R.id.editX;
      EditText editX = ViewBindings.findChildViewById(rootView, id);
      if (editX == null) {
        break missingId;
      }

      id = R.id.editY;
      EditText editY = ViewBindings.findChildViewById(rootView, id);
      if (editY == null) {
        break missingId;
      }

      id = R.id.manualCoordinateRoot;
      LinearLayout manualCoordinateRoot = ViewBindings.findChildViewById(rootView, id);
      if (manualCoordinateRoot == null) {
        break missingId;
      }

      // The scroll view is taken from rootView itself rather than looked up, since
      // findChildViewById searches only the root's descendants. There is no null branch for it,
      // but the cast throws ClassCastException if the root is not a ScrollView.
      ScrollView manualCoordinateScroll = (ScrollView) rootView;

      return new DialogCoordinateManualInputBinding((ScrollView) rootView,
          btnApplyManualCoordinate, btnCancelManualCoordinate, editGroundLevel, editX, editY,
          manualCoordinateRoot, manualCoordinateScroll);
    }
    // For example, if editX is missing, id is R.id.editX and the message carries its resource
    // name. editY and manualCoordinateRoot are then never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
