/*
 * Binds the views of the activity_login layout, which has two buttons, two EditTexts, an image and
 * a text view, into one object of final references. inflate builds the layout, adds it to a parent
 * if asked, and passes its root to bind. bind checks each child by id in a fixed order and either
 * returns a complete binding or throws.
 */
package com.example.mojaproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mojaproject.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDoLogin;

  @NonNull
  public final Button btnSignUp;

  @NonNull
  public final EditText edtId;

  @NonNull
  public final EditText edtPw;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView textView7;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnDoLogin,
      @NonNull Button btnSignUp, @NonNull EditText edtId, @NonNull EditText edtPw,
      @NonNull ImageView imageView, @NonNull LinearLayout main, @NonNull TextView textView7) {
    this.rootView = rootView;
    this.btnDoLogin = btnDoLogin;
    this.btnSignUp = btnSignUp;
    this.edtId = edtId;
    this.edtPw = edtPw;
    this.imageView = imageView;
    this.main = main;
    this.textView7 = textView7;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the root is added with addView instead, so
    // bind always receives the layout root and not the parent it was attached to.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btnDoLogin;
      // Lookups run in field order, so only the first absent view is reported; if btnDoLogin and
      // edtPw are both gone, the message names btnDoLogin.
      Button btnDoLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnDoLogin == null) {
        break missingId;
      }

      id = R.id.btnSignUp;
      Button btnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUp == null) {
        break missingId;
      }

      id = R.id.edtId;
      EditText edtId = ViewBindings.findChildViewById(rootView, id);
      if (edtId == null) {
        break missingId;
      }

      id = R.id.edtPw;
      EditText edtPw = ViewBindings.findChildViewById(rootView, id);
      if (edtPw == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root serves as main without a lookup, so this step cannot trigger the missing-view
      // path; a root of another type throws ClassCastException here.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      return new ActivityLoginBinding((LinearLayout) rootView, btnDoLogin, btnSignUp, edtId, edtPw,
          imageView, main, textView7);
    }
    // getResourceName turns the numeric id into its resource name, so the message shows the id as
    // the layout names it rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
