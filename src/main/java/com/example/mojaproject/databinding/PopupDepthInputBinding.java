/*
 * Gives typed access to the views of the popup_depth_input layout: two buttons and two text fields
 * under a LinearLayout root. Both inflate overloads end in bind, which looks up each child by ID
 * on the root and builds the object only if all four exist. The first ID not found stops the
 * lookup and raises an exception naming it. bind can also be called directly on a view that was
 * inflated from this layout elsewhere.
 */
package com.example.mojaproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mojaproject.R;

public final class PopupDepthInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDepthCancel;

  @NonNull
  public final Button btnDepthConfirm;

  @NonNull
  public final EditText editEndDepth;

  @NonNull
  public final EditText editStartDepth;

  private PopupDepthInputBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDepthCancel, @NonNull Button btnDepthConfirm,
      @NonNull EditText editEndDepth, @NonNull EditText editStartDepth) {
    this.rootView = rootView;
    this.btnDepthCancel = btnDepthCancel;
    this.btnDepthConfirm = btnDepthConfirm;
    this.editEndDepth = editEndDepth;
    this.editStartDepth = editStartDepth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupDepthInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupDepthInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can work out layout parameters. Adding happens
    // below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_depth_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupDepthInputBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block to the shared error path, with id still
    // set to the view that was not found.
    missingId: {
      id = R.id.btnDepthCancel;
      Button btnDepthCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnDepthCancel == null) {
        break missingId;
      }

      id = R.id.btnDepthConfirm;
      Button btnDepthConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnDepthConfirm == null) {
        break missingId;
      }

      id = R.id.editEndDepth;
      EditText editEndDepth = ViewBindings.findChildViewById(rootView, id);
      if (editEndDepth == null) {
        break missingId;
      }

      id = R.id.editStartDepth;
      EditText editStartDepth = ViewBindings.findChildViewById(rootView, id);
      if (editStartDepth == null) {
        break missingId;
      }

      return new PopupDepthInputBinding((LinearLayout) rootView, btnDepthCancel,
          btnDepthConfirm, editEndDepth, editStartDepth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
