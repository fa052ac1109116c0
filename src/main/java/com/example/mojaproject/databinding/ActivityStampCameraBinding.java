/*
 * Connects the activity_stamp_camera layout to typed fields for the camera preview, stamp overlay,
 * capture and confirm controls, and the captured-image preview. inflate creates the tree from that
 * layout and passes its root to bind. bind resolves each child by id, checks it exists and has the
 * field's type, and then builds the instance through the private constructor. The root is a
 * FrameLayout, returned by getRoot and also stored as main.
 */
package com.example.mojaproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mojaproject.R;
import com.example.mojaproject.view.StampGuideOverlayView;

/**
 * Fields are final and set once, so a binding must be discarded and recreated whenever the layout
 * is inflated again.
 */
public final class ActivityStampCameraBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout btnCapture;

  @NonNull
  public final Button btnConfirmPhoto;

  @NonNull
  public final Button btnRetakePhoto;

  @NonNull
  public final FrameLayout capturePreviewContainer;

  @NonNull
  public final View flashView;

  @NonNull
  public final ImageView imgCapturePreview;

  /**
   * Same object as the root, taken by casting the view given to bind rather than by an id lookup.
   */
  @NonNull
  public final FrameLayout main;

  @NonNull
  public final ProgressBar previewProgress;

  @NonNull
  public final PreviewView previewView;

  /**
   * Typed with a project view class, so the layout must declare this id with StampGuideOverlayView
   * or a subclass, or the assignment in bind fails.
   */
  @NonNull
  public final StampGuideOverlayView stampOverlay;

  private ActivityStampCameraBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout btnCapture, @NonNull Button btnConfirmPhoto,
      @NonNull Button btnRetakePhoto, @NonNull FrameLayout capturePreviewContainer,
      @NonNull View flashView, @NonNull ImageView imgCapturePreview, @NonNull FrameLayout main,
      @NonNull ProgressBar previewProgress, @NonNull PreviewView previewView,
      @NonNull StampGuideOverlayView stampOverlay) {
    this.rootView = rootView;
    this.btnCapture = btnCapture;
    this.btnConfirmPhoto = btnConfirmPhoto;
    this.btnRetakePhoto = btnRetakePhoto;
    this.capturePreviewContainer = capturePreviewContainer;
    this.flashView = flashView;
    this.imgCapturePreview = imgCapturePreview;
    this.main = main;
    this.previewProgress = previewProgress;
    this.previewView = previewView;
    this.stampOverlay = stampOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStampCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStampCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so its return value is the new root itself. parent, when
    // given, only shapes the layout params.
    View root = inflater.inflate(R.layout.activity_stamp_camera, parent, false);
    if (attachToParent) {
      // Attaching requires a non-null parent. A null parent with attachToParent true fails here
      // with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first missing id, so the error reports only that id even if later ones are
   * also absent.
   */
  @NonNull
  public static ActivityStampCameraBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnCapture;
      FrameLayout btnCapture = ViewBindings.findChildViewById(rootView, id);
      if (btnCapture == null) {
        break missingId;
      }

      id = R.id.btnConfirmPhoto;
      Button btnConfirmPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmPhoto == null) {
        break missingId;
      }

      id = R.id.btnRetakePhoto;
      Button btnRetakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnRetakePhoto == null) {
        break missingId;
      }

      id = R.id.capturePreviewContainer;
      FrameLayout capturePreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (capturePreviewContainer == null) {
        break missingId;
      }

      id = R.id.flashView;
      View flashView = ViewBindings.findChildViewById(rootView, id);
      if (flashView == null) {
        break missingId;
      }

      id = R.id.imgCapturePreview;
      ImageView imgCapturePreview = ViewBindings.findChildViewById(rootView, id);
      if (imgCapturePreview == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout. This check comes after the six
      // lookups above it.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.previewProgress;
      ProgressBar previewProgress = ViewBindings.findChildViewById(rootView, id);
      if (previewProgress == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.stampOverlay;
      StampGuideOverlayView stampOverlay = ViewBindings.findChildViewById(rootView, id);
      if (stampOverlay == null) {
        break missingId;
      }

      // The constructor call is the only way an instance is produced, and it runs only after all
      // nine lookups have returned views.
      return new ActivityStampCameraBinding((FrameLayout) rootView, btnCapture, btnConfirmPhoto,
          btnRetakePhoto, capturePreviewContainer, flashView, imgCapturePreview, main,
          previewProgress, previewView, stampOverlay);
    }
    // Turns the failing numeric id into its resource name so the message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
