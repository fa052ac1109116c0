/*
 * Holds the views of the popup_gravel_size layout: cancel and confirm buttons and start and end
 * size fields under a LinearLayout root. inflate builds the view tree detached from any parent,
 * attaches it only on request, and hands it to bind. bind resolves the four children in the order
 * cancel, confirm, end, start. An instance exists only when all four were found, so its fields can
 * be used without null checks.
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

public final class PopupGravelSizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGravelCancel;

  @NonNull
  public final Button btnGravelConfirm;

  @NonNull
  public final EditText editEndSize;

  @NonNull
  public final EditText editStartSize;

  private PopupGravelSizeBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnGravelCancel, @NonNull Button btnGravelConfirm,
      @NonNull EditText editEndSize, @NonNull EditText editStartSize) {
    this.rootView = rootView;
    this.btnGravelCancel = btnGravelCancel;
    this.btnGravelConfirm = btnGravelConfirm;
    this.editEndSize = editEndSize;
    this.editStartSize = editStartSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupGravelSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupGravelSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps attachment under the caller's flag;
    // with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.popup_gravel_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupGravelSizeBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that returns null leaves this block early, skipping the constructor and reaching
    // the throw with id set to the view not found.
    missingId: {
      id = R.id.btnGravelCancel;
      Button btnGravelCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnGravelCancel == null) {
        break missingId;
      }

      id = R.id.btnGravelConfirm;
      Button btnGravelConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnGravelConfirm == null) {
        break missingId;
      }

      id = R.id.editEndSize;
      EditText editEndSize = ViewBindings.findChildViewById(rootView, id);
      if (editEndSize == null) {
        break missingId;
      }

      id = R.id.editStartSize;
      EditText editStartSize = ViewBindings.findChildViewById(rootView, id);
      if (editStartSize == null) {
        break missingId;
      }

      return new PopupGravelSizeBinding((LinearLayout) rootView, btnGravelCancel,
          btnGravelConfirm, editEndSize, editStartSize);
    }
    // The ID becomes its full resource name in package:type/entry form, so if editEndSize is
    // absent the message ends with id/editEndSize.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
