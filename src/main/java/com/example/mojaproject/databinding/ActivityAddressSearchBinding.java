/*
 * Gives typed access to the views of the activity_address_search layout, so callers need no
 * per-view lookups. The inflate overloads build the view tree and pass its root to bind. bind
 * finds each required child by id and, at the first one it cannot find, throws with that view's
 * resource name. The root must be a LinearLayout: it is kept as rootView, returned by getRoot and
 * also exposed as main.
 */
package com.example.mojaproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mojaproject.R;

public final class ActivityAddressSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar addressProgressBar;

  @NonNull
  public final WebView addressWebView;

  @NonNull
  public final Button btnCloseAddressSearch;

  @NonNull
  public final LinearLayout main;

  private ActivityAddressSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar addressProgressBar, @NonNull WebView addressWebView,
      @NonNull Button btnCloseAddressSearch, @NonNull LinearLayout main) {
    this.rootView = rootView;
    this.addressProgressBar = addressProgressBar;
    this.addressWebView = addressWebView;
    this.btnCloseAddressSearch = btnCloseAddressSearch;
    this.main = main;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddressSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddressSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach fixed at false and adds the root by hand, so root is the inflated
    // layout itself and not the parent; attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.activity_address_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddressSearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.addressProgressBar;
      ProgressBar addressProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (addressProgressBar == null) {
        break missingId;
      }

      id = R.id.addressWebView;
      WebView addressWebView = ViewBindings.findChildViewById(rootView, id);
      if (addressWebView == null) {
        break missingId;
      }

      id = R.id.btnCloseAddressSearch;
      Button btnCloseAddressSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseAddressSearch == null) {
        break missingId;
      }

      // findChildViewById searches only the root's children, so the root is taken by a cast and
      // not by id; a root of any other type throws ClassCastException here.
      LinearLayout main = (LinearLayout) rootView;

      return new ActivityAddressSearchBinding((LinearLayout) rootView, addressProgressBar,
          addressWebView, btnCloseAddressSearch, main);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
