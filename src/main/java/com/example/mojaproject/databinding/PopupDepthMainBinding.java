/*
 * Gives typed access to the single text field of the popup_depth_main layout and to its
 * LinearLayout root. inflate creates the layout and passes the root to bind, which finds the field
 * by ID and throws if it is absent, so a returned instance always holds a non-null mainDepth.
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

public final class PopupDepthMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText mainDepth;

  private PopupDepthMainBinding(@NonNull LinearLayout rootView, @NonNull EditText mainDepth) {
    this.rootView = rootView;
    this.mainDepth = mainDepth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupDepthMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupDepthMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_depth_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupDepthMainBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup the labeled block has a single exit to the error path, and id keeps the
    // value that failed so the message can name it.
    missingId: {
      id = R.id.mainDepth;
      EditText mainDepth = ViewBindings.findChildViewById(rootView, id);
      if (mainDepth == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new PopupDepthMainBinding((LinearLayout) rootView, mainDepth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
