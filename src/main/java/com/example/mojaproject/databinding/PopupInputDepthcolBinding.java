/*
 * Binds the popup_input_depthcol layout, exposing editColInput and unitText, both typed as
 * EditText, and the LinearLayout root. Callers inflate the layout or pass an existing root to
 * bind. bind checks editColInput first and unitText second, and returns an instance only when both
 * are present.
 */
package com.example.mojaproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mojaproject.R;

public final class PopupInputDepthcolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editColInput;

  @NonNull
  public final EditText unitText;

  private PopupInputDepthcolBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editColInput, @NonNull EditText unitText) {
    this.rootView = rootView;
    this.editColInput = editColInput;
    this.unitText = unitText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupInputDepthcolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupInputDepthcolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so addView below is the only place the root joins parent, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_input_depthcol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupInputDepthcolBinding bind(@NonNull View rootView) {
    int id;
    // The first child not found breaks out here, so when both are absent the exception names
    // editColInput, the one checked first.
    missingId: {
      id = R.id.editColInput;
      EditText editColInput = ViewBindings.findChildViewById(rootView, id);
      if (editColInput == null) {
        break missingId;
      }

      id = R.id.unitText;
      EditText unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another top element fails with
      // ClassCastException.
      return new PopupInputDepthcolBinding((LinearLayout) rootView, editColInput, unitText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
