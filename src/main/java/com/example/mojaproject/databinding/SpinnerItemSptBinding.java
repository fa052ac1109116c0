/*
 * Wraps the spinner_item_spt layout, a single TextView used both as the root and as spinnr1.
 * inflate creates the view, adds it to parent only when attachToParent is true, and passes it to
 * bind. bind casts the view after a null check instead of looking up a child by ID.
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

public final class SpinnerItemSptBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView spinnr1;

  private SpinnerItemSptBinding(@NonNull TextView rootView, @NonNull TextView spinnr1) {
    this.rootView = rootView;
    this.spinnr1 = spinnr1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerItemSptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerItemSptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_item_spt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerItemSptBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast succeeds only if the layout's root element is a TextView; otherwise bind throws
    // ClassCastException.
    TextView spinnr1 = (TextView) rootView;

    return new SpinnerItemSptBinding((TextView) rootView, spinnr1);
  }
}
