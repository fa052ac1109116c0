/*
 * Holds typed references to the views of the activity_borehole_preview_web_view layout: a WebView,
 * a ProgressBar and an AppCompatButton under a FrameLayout root. inflate builds the tree and hands
 * the root to bind. bind finds the three children by id and takes the root itself as main. An
 * absent child ends bind with an exception naming that view.
 */
package com.example.mojaproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mojaproject.R;

public final class ActivityBoreholePreviewWebViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as AppCompatButton, matching the class in the layout, so methods of that class are
   * reachable without a cast.
   */
  @NonNull
  public final AppCompatButton btnClosePreview;

  @NonNull
  public final FrameLayout main;

  @NonNull
  public final ProgressBar previewProgressBar;

  @NonNull
  public final WebView previewWebView;

  private ActivityBoreholePreviewWebViewBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnClosePreview, @NonNull FrameLayout main,
      @NonNull ProgressBar previewProgressBar, @NonNull WebView previewWebView) {
    this.rootView = rootView;
    this.btnClosePreview = btnClosePreview;
    this.main = main;
    this.previewProgressBar = previewProgressBar;
    this.previewWebView = previewWebView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBoreholePreviewWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBoreholePreviewWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed at false and addView is called separately, so root stays the inflated
    // FrameLayout; attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.activity_borehole_preview_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBoreholePreviewWebViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in this order, with id set first. If btnClosePreview is missing, the root cast
    // and the later lookups never run, and the message names btnClosePreview.
    missingId: {
      id = R.id.btnClosePreview;
      AppCompatButton btnClosePreview = ViewBindings.findChildViewById(rootView, id);
      if (btnClosePreview == null) {
        break missingId;
      }

      // Cast because findChildViewById does not match the root itself; a root of another type
      // throws ClassCastException once btnClosePreview has been found.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.previewProgressBar;
      ProgressBar previewProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (previewProgressBar == null) {
        break missingId;
      }

      id = R.id.previewWebView;
      WebView previewWebView = ViewBindings.findChildViewById(rootView, id);
      if (previewWebView == null) {
        break missingId;
      }

      return new ActivityBoreholePreviewWebViewBinding((FrameLayout) rootView, btnClosePreview, main,
          previewProgressBar, previewWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
