/*
 * Binds the dialog_content_input layout to typed view fields. The inflate methods build the view
 * tree from that layout resource and pass its root to bind. bind finds each required descendant by
 * id in a fixed order, then hands them and the root, cast to ScrollView, to the private
 * constructor. An instance exists only when every lookup succeeds, so no public field is ever
 * null. The first missing id instead ends bind with a NullPointerException that names it.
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

public final class DialogContentInputBinding implements ViewBinding {
  /**
   * The top view of the inflated layout. It is kept private and exposed only through getRoot,
   * which returns it typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public view field is final and set once by the constructor from bind's lookups. Adding a
   * view means adding a field, a constructor parameter and a lookup in bind, each in matching
   * position.
   */
  @NonNull
  public final Button btnAddCoreDepth;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final EditText editEndDepth;

  @NonNull
  public final EditText editEndSize;

  @NonNull
  public final EditText editStartDepth;

  @NonNull
  public final EditText editStartSize;

  @NonNull
  public final LinearLayout layoutAddCoreDepth;

  @NonNull
  public final LinearLayout layoutCoreDepthExtra;

  @NonNull
  public final LinearLayout layoutSoilGroup;

  @NonNull
  public final Spinner spinnerDetail;

  @NonNull
  public final Spinner spinnerStratum;

  @NonNull
  public final TextView txtColor;

  @NonNull
  public final TextView txtContentDialogTitle;

  @NonNull
  public final TextView txtDepthLabel;

  @NonNull
  public final TextView txtDepthWave;

  @NonNull
  public final TextView txtSoil;

  private DialogContentInputBinding(@NonNull ScrollView rootView, @NonNull Button btnAddCoreDepth,
      @NonNull Button btnCancel, @NonNull Button btnConfirm, @NonNull EditText editEndDepth,
      @NonNull EditText editEndSize, @NonNull EditText editStartDepth,
      @NonNull EditText editStartSize, @NonNull LinearLayout layoutAddCoreDepth,
      @NonNull LinearLayout layoutCoreDepthExtra, @NonNull LinearLayout layoutSoilGroup,
      @NonNull Spinner spinnerDetail, @NonNull Spinner spinnerStratum, @NonNull TextView txtColor,
      @NonNull TextView txtContentDialogTitle, @NonNull TextView txtDepthLabel,
      @NonNull TextView txtDepthWave, @NonNull TextView txtSoil) {
    // The constructor only stores references and does no checks, so it relies on bind having
    // verified that every argument is non-null.
    this.rootView = rootView;
    this.btnAddCoreDepth = btnAddCoreDepth;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.editEndDepth = editEndDepth;
    this.editEndSize = editEndSize;
    this.editStartDepth = editStartDepth;
    this.editStartSize = editStartSize;
    this.layoutAddCoreDepth = layoutAddCoreDepth;
    this.layoutCoreDepthExtra = layoutCoreDepthExtra;
    this.layoutSoilGroup = layoutSoilGroup;
    this.spinnerDetail = spinnerDetail;
    this.spinnerStratum = spinnerStratum;
    this.txtColor = txtColor;
    this.txtContentDialogTitle = txtContentDialogTitle;
    this.txtDepthLabel = txtDepthLabel;
    this.txtDepthWave = txtDepthWave;
    this.txtSoil = txtSoil;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same ScrollView on every call. The narrowed return type spares callers a cast
    // from View.
    return rootView;
  }

  @NonNull
  public static DialogContentInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. The root therefore gets no layout parameters
    // from a container, so use the three-argument overload when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContentInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build the root's layout parameters from it. Attaching
    // is always declined here and done by hand below, so root is always the layout's own top view,
    // never parent.
    View root = inflater.inflate(R.layout.dialog_content_input, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null because it is
      // used without a check.
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view still throws even though root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Throws rather than returning null, so callers never receive a partly bound object.
   */
  @NonNull
  public static DialogContentInputBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.btnAddCoreDepth;
      Button btnAddCoreDepth = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCoreDepth == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.editEndDepth;
      EditText editEndDepth = ViewBindings.findChildViewById(rootView, id);
      if (editEndDepth == null) {
        break missingId;
      }

      id = R.id.editEndSize;
      EditText editEndSize = ViewBindings.findChildViewById(rootView, id);
      if (editEndSize == null) {
        break missingId;
      }

      id = R.id.editStartDepth;
      EditText editStartDepth = ViewBindings.findChildViewById(rootView, id);
      if (editStartDepth == null) {
        break missingId;
      }

      id = R.id.editStartSize;
      EditText editStartSize = ViewBindings.findChildViewById(rootView, id);
      if (editStartSize == null) {
        break missingId;
      }

      id = R.id.layoutAddCoreDepth;
      LinearLayout layoutAddCoreDepth = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddCoreDepth == null) {
        break missingId;
      }

      id = R.id.layoutCoreDepthExtra;
      LinearLayout layoutCoreDepthExtra = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoreDepthExtra == null) {
        break missingId;
      }

      id = R.id.layoutSoilGroup;
      LinearLayout layoutSoilGroup = ViewBindings.findChildViewById(rootView, id);
      if (layoutSoilGroup == null) {
        break missingId;
      }

      id = R.id.spinnerDetail;
      Spinner spinnerDetail = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDetail == null) {
        break missingId;
      }

      id = R.id.spinnerStratum;
      Spinner spinnerStratum = ViewBindings.findChildViewById(rootView, id);
      if (spinnerStratum == null) {
        break missingId;
      }

      id = R.id.txtColor;
      TextView txtColor = ViewBindings.findChildViewById(rootView, id);
      if (txtColor == null) {
        break missingId;
      }

      id = R.id.txtContentDialogTitle;
      TextView txtContentDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtContentDialogTitle == null) {
        break missingId;
      }

      id = R.id.txtDepthLabel;
      TextView txtDepthLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtDepthLabel == null) {
        break missingId;
      }

      id = R.id.txtDepthWave;
      TextView txtDepthWave = ViewBindings.findChildViewById(rootView, id);
      if (txtDepthWave == null) {
        break missingId;
      }

      id = R.id.txtSoil;
      TextView txtSoil = ViewBindings.findChildViewById(rootView, id);
      if (txtSoil == null) {
        break missingId;
      }

      // Reached only after every lookup found its view. The cast requires the layout's top view to
      // be a ScrollView, and any other type fails here with ClassCastException.
      return new DialogContentInputBinding((ScrollView) rootView, btnAddCoreDepth, btnCancel,
          btnConfirm, editEndDepth, editEndSize, editStartDepth, editStartSize, layoutAddCoreDepth,
          layoutCoreDepthExtra, layoutSoilGroup, spinnerDetail, spinnerStratum, txtColor,
          txtContentDialogTitle, txtDepthLabel, txtDepthWave, txtSoil);
    }
    // id still holds the first id whose lookup failed. For example, if btnAddCoreDepth exists but
    // btnCancel does not, id is R.id.btnCancel and its full resource name goes into the message,
    // and the views after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
