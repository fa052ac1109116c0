/*
 * Binds the dialog_spt_input layout to its views: a depth input, eight inputs paired left and
 * right in four numbered columns, labels for columns 2 to 4, a row layout, a spinner, a preview
 * text and two buttons. inflate produces the tree and passes its root to bind. bind resolves each
 * id in a fixed order and builds the instance only if every lookup succeeds, while the first
 * absent id aborts with a NullPointerException naming it. Callers then read the public fields
 * directly and place the tree through getRoot.
 */
package com.example.mojaproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mojaproject.R;

public final class DialogSptInputBinding implements ViewBinding {
  /**
   * The top view of the inflated layout, reachable only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSptCancel;

  @NonNull
  public final Button btnSptConfirm;

  /**
   * The eight column inputs form Left/Right pairs for columns 1 to 4. Each is looked up on its
   * own, so a layout lacking any single one fails to bind.
   */
  @NonNull
  public final EditText editCol1Left;

  @NonNull
  public final EditText editCol1Right;

  @NonNull
  public final EditText editCol2Left;

  @NonNull
  public final EditText editCol2Right;

  @NonNull
  public final EditText editCol3Left;

  @NonNull
  public final EditText editCol3Right;

  @NonNull
  public final EditText editCol4Left;

  @NonNull
  public final EditText editCol4Right;

  @NonNull
  public final EditText editSptDepth;

  /**
   * Only columns 2 to 4 have label fields. No label for column 1 is bound here.
   */
  @NonNull
  public final TextView lblCol2;

  @NonNull
  public final TextView lblCol3;

  @NonNull
  public final TextView lblCol4;

  @NonNull
  public final LinearLayout rowCol4;

  @NonNull
  public final Spinner spinnerSptSampleType;

  @NonNull
  public final TextView txtPreviewN;

  private DialogSptInputBinding(@NonNull ScrollView rootView, @NonNull Button btnSptCancel,
      @NonNull Button btnSptConfirm, @NonNull EditText editCol1Left, @NonNull EditText editCol1Right,
      @NonNull EditText editCol2Left, @NonNull EditText editCol2Right,
      @NonNull EditText editCol3Left, @NonNull EditText editCol3Right,
      @NonNull EditText editCol4Left, @NonNull EditText editCol4Right,
      @NonNull EditText editSptDepth, @NonNull TextView lblCol2, @NonNull TextView lblCol3,
      @NonNull TextView lblCol4, @NonNull LinearLayout rowCol4,
      @NonNull Spinner spinnerSptSampleType, @NonNull TextView txtPreviewN) {
    // The constructor stores references and performs no checks, relying on bind to have rejected
    // nulls.
    this.rootView = rootView;
    this.btnSptCancel = btnSptCancel;
    this.btnSptConfirm = btnSptConfirm;
    this.editCol1Left = editCol1Left;
    this.editCol1Right = editCol1Right;
    this.editCol2Left = editCol2Left;
    this.editCol2Right = editCol2Right;
    this.editCol3Left = editCol3Left;
    this.editCol3Right = editCol3Right;
    this.editCol4Left = editCol4Left;
    this.editCol4Right = editCol4Right;
    this.editSptDepth = editSptDepth;
    this.lblCol2 = lblCol2;
    this.lblCol3 = lblCol3;
    this.lblCol4 = lblCol4;
    this.rowCol4 = rowCol4;
    this.spinnerSptSampleType = spinnerSptSampleType;
    this.txtPreviewN = txtPreviewN;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same ScrollView each time, typed so callers need no cast.
    return rootView;
  }

  @NonNull
  public static DialogSptInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSptInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters, and the inflater never attaches. root is therefore
    // the ScrollView itself, not parent.
    View root = inflater.inflate(R.layout.dialog_spt_input, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null since it is
      // used unchecked.
      parent.addView(root);
    }
    // bind runs after any attach, so a failed lookup throws even though root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static DialogSptInputBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.btnSptCancel;
      Button btnSptCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnSptCancel == null) {
        break missingId;
      }

      id = R.id.btnSptConfirm;
      Button btnSptConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnSptConfirm == null) {
        break missingId;
      }

      // Column inputs are checked column by column, left before right. A layout missing both
      // editCol2Right and editCol3Left therefore reports editCol2Right.
      id = R.id.editCol1Left;
      EditText editCol1Left = ViewBindings.findChildViewById(rootView, id);
      if (editCol1Left == null) {
        break missingId;
      }

      id = R.id.editCol1Right;
      EditText editCol1Right = ViewBindings.findChildViewById(rootView, id);
      if (editCol1Right == null) {
        break missingId;
      }

      id = R.id.editCol2Left;
      EditText editCol2Left = ViewBindings.findChildViewById(rootView, id);
      if (editCol2Left == null) {
        break missingId;
      }

      id = R.id.editCol2Right;
      EditText editCol2Right = ViewBindings.findChildViewById(rootView, id);
      if (editCol2Right == null) {
        break missingId;
      }

      id = R.id.editCol3Left;
      EditText editCol3Left = ViewBindings.findChildViewById(rootView, id);
      if (editCol3Left == null) {
        break missingId;
      }

      id = R.id.editCol3Right;
      EditText editCol3Right = ViewBindings.findChildViewById(rootView, id);
      if (editCol3Right == null) {
        break missingId;
      }

      id = R.id.editCol4Left;
      EditText editCol4Left = ViewBindings.findChildViewById(rootView, id);
      if (editCol4Left == null) {
        break missingId;
      }

      id = R.id.editCol4Right;
      EditText editCol4Right = ViewBindings.findChildViewById(rootView, id);
      if (editCol4Right == null) {
        break missingId;
      }

      id = R.id.editSptDepth;
      EditText editSptDepth = ViewBindings.findChildViewById(rootView, id);
      if (editSptDepth == null) {
        break missingId;
      }

      id = R.id.lblCol2;
      TextView lblCol2 = ViewBindings.findChildViewById(rootView, id);
      if (lblCol2 == null) {
        break missingId;
      }

      id = R.id.lblCol3;
      TextView lblCol3 = ViewBindings.findChildViewById(rootView, id);
      if (lblCol3 == null) {
        break missingId;
      }

      id = R.id.lblCol4;
      TextView lblCol4 = ViewBindings.findChildViewById(rootView, id);
      if (lblCol4 == null) {
        break missingId;
      }

      id = R.id.rowCol4;
      LinearLayout rowCol4 = ViewBindings.findChildViewById(rootView, id);
      if (rowCol4 == null) {
        break missingId;
      }

      id = R.id.spinnerSptSampleType;
      Spinner spinnerSptSampleType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSptSampleType == null) {
        break missingId;
      }

      id = R.id.txtPreviewN;
      TextView txtPreviewN = ViewBindings.findChildViewById(rootView, id);
      if (txtPreviewN == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The cast requires the top view to be a
      // ScrollView, or it throws ClassCastException.
      return new DialogSptInputBinding((ScrollView) rootView, btnSptCancel, btnSptConfirm,
          editCol1Left, editCol1Right, editCol2Left, editCol2Right, editCol3Left, editCol3Right,
          editCol4Left, editCol4Right, editSptDepth, lblCol2, lblCol3, lblCol4, rowCol4,
          spinnerSptSampleType, txtPreviewN);
    }
    // id still holds the id that failed. For example, if only txtPreviewN is missing, it is
    // R.id.txtPreviewN, and getResourceName turns it into the full name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
