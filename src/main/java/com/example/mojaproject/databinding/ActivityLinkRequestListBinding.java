/*
 * Holds typed references to the views of the activity_link_request_list layout so callers reach
 * them without their own id lookups. Both inflate overloads create the layout and pass its root to
 * bind, which can also be called directly on a view tree inflated elsewhere. bind finds each
 * required child by id and only then runs the private constructor, so every final field is set
 * once and is never null.
 */
package com.example.mojaproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mojaproject.R;

public final class ActivityLinkRequestListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bidPage;

  @NonNull
  public final LinearLayout btnInfo;

  @NonNull
  public final LinearLayout btnSchedule;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final LinearLayout orderPage;

  @NonNull
  public final RecyclerView requestsRecycler;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvLinkRequestBadge;

  private ActivityLinkRequestListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bidPage, @NonNull LinearLayout btnInfo,
      @NonNull LinearLayout btnSchedule, @NonNull LinearLayout main,
      @NonNull LinearLayout orderPage, @NonNull RecyclerView requestsRecycler,
      @NonNull TextView tvEmpty, @NonNull TextView tvLinkRequestBadge) {
    this.rootView = rootView;
    this.bidPage = bidPage;
    this.btnInfo = btnInfo;
    this.btnSchedule = btnSchedule;
    this.main = main;
    this.orderPage = orderPage;
    this.requestsRecycler = requestsRecycler;
    this.tvEmpty = tvEmpty;
    this.tvLinkRequestBadge = tvLinkRequestBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLinkRequestListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLinkRequestListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root can take layout parameters from it, but attaching is left
    // to addView below, because inflating with attach set to true would return the parent rather
    // than the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_link_request_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLinkRequestListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bidPage;
      LinearLayout bidPage = ViewBindings.findChildViewById(rootView, id);
      if (bidPage == null) {
        break missingId;
      }

      id = R.id.btnInfo;
      LinearLayout btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.btnSchedule;
      LinearLayout btnSchedule = ViewBindings.findChildViewById(rootView, id);
      if (btnSchedule == null) {
        break missingId;
      }

      // main is the root view itself rather than a child lookup, so it leaves id unchanged; a root
      // that is not a LinearLayout fails this cast with ClassCastException.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.orderPage;
      LinearLayout orderPage = ViewBindings.findChildViewById(rootView, id);
      if (orderPage == null) {
        break missingId;
      }

      id = R.id.requestsRecycler;
      RecyclerView requestsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (requestsRecycler == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvLinkRequestBadge;
      TextView tvLinkRequestBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkRequestBadge == null) {
        break missingId;
      }

      return new ActivityLinkRequestListBinding((LinearLayout) rootView, bidPage, btnInfo,
          btnSchedule, main, orderPage, requestsRecycler, tvEmpty, tvLinkRequestBadge);
    }
    // Only a break reaches this line, so id holds the first missing view in lookup order: if
    // bidPage is found and btnInfo is absent, the message ends with btnInfo's resource name, and
    // the later views are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
