/*
 * Binds the file-preview layout, a LinearLayout root with a title, a close control and a
 * RecyclerView, to typed final fields. inflate builds R.layout.activity_file_preview. bind checks
 * the three child IDs before construction and throws a NullPointerException naming the first one
 * absent.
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

public final class ActivityFilePreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound as a TextView despite its name, so any click listener goes on this TextView.
   */
  @NonNull
  public final TextView btnClosePreview;

  @NonNull
  public final LinearLayout main;

  /**
   * Only the view is bound here; the caller must set its adapter and layout manager.
   */
  @NonNull
  public final RecyclerView recyclerPreviewPages;

  @NonNull
  public final TextView txtPreviewTitle;

  private ActivityFilePreviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnClosePreview, @NonNull LinearLayout main,
      @NonNull RecyclerView recyclerPreviewPages, @NonNull TextView txtPreviewTitle) {
    this.rootView = rootView;
    this.btnClosePreview = btnClosePreview;
    this.main = main;
    this.recyclerPreviewPages = recyclerPreviewPages;
    this.txtPreviewTitle = txtPreviewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_file_preview, parent, false);
    // A null parent combined with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilePreviewBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; the first missing one is reported by its ID.
    int id;
    // Order is btnClosePreview, recyclerPreviewPages, txtPreviewTitle. If the last two were both
    // absent, the message would name recyclerPreviewPages.
    missingId: {
      id = R.id.btnClosePreview;
      TextView btnClosePreview = ViewBindings.findChildViewById(rootView, id);
      if (btnClosePreview == null) {
        break missingId;
      }

      // This is the root itself, cast rather than searched for. A root that is not a LinearLayout
      // throws ClassCastException here, before the remaining lookups.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.recyclerPreviewPages;
      RecyclerView recyclerPreviewPages = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPreviewPages == null) {
        break missingId;
      }

      id = R.id.txtPreviewTitle;
      TextView txtPreviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPreviewTitle == null) {
        break missingId;
      }

      return new ActivityFilePreviewBinding((LinearLayout) rootView, btnClosePreview, main,
          recyclerPreviewPages, txtPreviewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
