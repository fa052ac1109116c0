/*
 * Binds the row_core_depth_extra layout: a delete button and two EditText fields, editCoreEnd and
 * txtCoreStart, under a LinearLayout root. inflate creates the row and defers to bind, which
 * resolves the three children by ID in order. The instance is built only when all three are found;
 * otherwise bind throws with the first absent ID.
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

public final class RowCoreDepthExtraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDeleteCoreDepth;

  @NonNull
  public final EditText editCoreEnd;

  @NonNull
  public final EditText txtCoreStart;

  private RowCoreDepthExtraBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDeleteCoreDepth, @NonNull EditText editCoreEnd,
      @NonNull EditText txtCoreStart) {
    this.rootView = rootView;
    this.btnDeleteCoreDepth = btnDeleteCoreDepth;
    this.editCoreEnd = editCoreEnd;
    this.txtCoreStart = txtCoreStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCoreDepthExtraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCoreDepthExtraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The new row is not attached by the inflater; it joins parent only through addView below, so
    // with attachToParent true parent must be non-null.
    View root = inflater.inflate(R.layout.row_core_depth_extra, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCoreDepthExtraBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out of this block and skips construction. If the button is
    // absent, id stays on btnDeleteCoreDepth and the two later lookups never run.
    missingId: {
      id = R.id.btnDeleteCoreDepth;
      Button btnDeleteCoreDepth = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteCoreDepth == null) {
        break missingId;
      }

      id = R.id.editCoreEnd;
      EditText editCoreEnd = ViewBindings.findChildViewById(rootView, id);
      if (editCoreEnd == null) {
        break missingId;
      }

      id = R.id.txtCoreStart;
      EditText txtCoreStart = ViewBindings.findChildViewById(rootView, id);
      if (txtCoreStart == null) {
        break missingId;
      }

      return new RowCoreDepthExtraBinding((LinearLayout) rootView, btnDeleteCoreDepth,
          editCoreEnd, txtCoreStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
