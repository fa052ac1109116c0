/*
 * Wraps the spinner_dropdown_item layout, whose root is itself a TextView, so sinner1 and the root
 * are the same object. inflate creates the view and passes it to bind, which does no child lookup
 * and only rejects a null view before casting.
 */
package com.example.mojaproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.mojaproject.R;

public final class SpinnerDropdownItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView sinner1;

  private SpinnerDropdownItemBinding(@NonNull TextView rootView, @NonNull TextView sinner1) {
    this.rootView = rootView;
    this.sinner1 = sinner1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerDropdownItemBinding bind(@NonNull View rootView) {
    // Stands in for the ID lookup, since the root is the only view needed.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting the root directly means a layout whose root is not a TextView fails with
    // ClassCastException.
    TextView sinner1 = (TextView) rootView;

    return new SpinnerDropdownItemBinding((TextView) rootView, sinner1);
  }
}
