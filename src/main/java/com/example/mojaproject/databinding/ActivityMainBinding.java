/*
 * Wraps the activity_main layout, whose root is a ConstraintLayout, in an object with one final
 * reference per required view. inflate creates the layout and forwards its root to bind. bind
 * finds the two buttons, two images and one text view under the root by id before the private
 * constructor stores them, and any absent view ends the search with an exception naming it.
 */
package com.example.mojaproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mojaproject.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnOfflineWork;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imgQrCode;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView tvHomepage;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogin,
      @NonNull Button btnOfflineWork, @NonNull ImageView imageView, @NonNull ImageView imgQrCode,
      @NonNull ConstraintLayout main, @NonNull TextView tvHomepage) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnOfflineWork = btnOfflineWork;
    this.imageView = imageView;
    this.imgQrCode = imgQrCode;
    this.main = main;
    this.tvHomepage = tvHomepage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the same object as main, typed as ConstraintLayout so callers get it without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout parameters; attaching happens through addView when
    // attachToParent is true, which keeps root pointing at the inflated ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnOfflineWork;
      Button btnOfflineWork = ViewBindings.findChildViewById(rootView, id);
      if (btnOfflineWork == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imgQrCode;
      ImageView imgQrCode = ViewBindings.findChildViewById(rootView, id);
      if (imgQrCode == null) {
        break missingId;
      }

      // main needs no id lookup because the root is reused; this step fails only when the root is
      // of another type, with ClassCastException.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.tvHomepage;
      TextView tvHomepage = ViewBindings.findChildViewById(rootView, id);
      if (tvHomepage == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, btnLogin, btnOfflineWork,
          imageView, imgQrCode, main, tvHomepage);
    }
    // Only the labeled block's breaks reach here, and id then holds the lookup that failed; for
    // example, a layout without imgQrCode yields a message carrying that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
