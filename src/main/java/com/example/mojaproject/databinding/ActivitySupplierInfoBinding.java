/*
 * Gives typed access to the views of the activity_supplier_info layout: text fields showing
 * account and business details, a badge text view and several clickable containers. Callers obtain
 * an instance through inflate, which builds the tree and delegates to bind, or through bind on an
 * existing root. bind looks up every required child in a fixed order and fails fast with an
 * exception naming the first id it cannot find. It then hands all references to the private
 * constructor. Both getRoot and main return the same root LinearLayout.
 */
package com.example.mojaproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mojaproject.R;

/**
 * Every view field is assigned once in the constructor, so all of them refer to children of the
 * root passed to bind.
 */
public final class ActivitySupplierInfoBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnBidList;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnEquipmentInfo;

  /**
   * Field types follow the layout's widget classes rather than the names. This one is a
   * FrameLayout, and btnCancel below is a TextView. Changing a widget's class in the layout
   * requires changing the field type too, or bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout btnLinkRequests;

  @NonNull
  public final TextView btnLogout;

  @NonNull
  public final LinearLayout btnOrderList;

  @NonNull
  public final LinearLayout btnSchedule;

  /**
   * Filled by casting the root in bind, not by an id lookup, so main == getRoot().
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView tvLinkRequestBadge;

  @NonNull
  public final TextView txtBusinessAddress;

  @NonNull
  public final TextView txtBusinessEmail;

  @NonNull
  public final TextView txtBusinessNumber;

  @NonNull
  public final TextView txtBusinessPhoneNumber;

  @NonNull
  public final TextView txtCeoName;

  @NonNull
  public final TextView txtCeoPhoneNumber;

  @NonNull
  public final TextView txtCompanyName;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtPhoneNumber;

  @NonNull
  public final TextView txtUserId;

  @NonNull
  public final TextView txtWorkExperience;

  /**
   * Assigns the references without checking them. The non-null guarantee comes from bind, which
   * builds an instance only after every lookup succeeds.
   */
  private ActivitySupplierInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnBidList, @NonNull TextView btnCancel,
      @NonNull TextView btnEquipmentInfo, @NonNull FrameLayout btnLinkRequests,
      @NonNull TextView btnLogout, @NonNull LinearLayout btnOrderList,
      @NonNull LinearLayout btnSchedule, @NonNull LinearLayout main,
      @NonNull TextView tvLinkRequestBadge, @NonNull TextView txtBusinessAddress,
      @NonNull TextView txtBusinessEmail, @NonNull TextView txtBusinessNumber,
      @NonNull TextView txtBusinessPhoneNumber, @NonNull TextView txtCeoName,
      @NonNull TextView txtCeoPhoneNumber, @NonNull TextView txtCompanyName,
      @NonNull TextView txtName, @NonNull TextView txtPhoneNumber, @NonNull TextView txtUserId,
      @NonNull TextView txtWorkExperience) {
    this.rootView = rootView;
    this.btnBidList = btnBidList;
    this.btnCancel = btnCancel;
    this.btnEquipmentInfo = btnEquipmentInfo;
    this.btnLinkRequests = btnLinkRequests;
    this.btnLogout = btnLogout;
    this.btnOrderList = btnOrderList;
    this.btnSchedule = btnSchedule;
    this.main = main;
    this.tvLinkRequestBadge = tvLinkRequestBadge;
    this.txtBusinessAddress = txtBusinessAddress;
    this.txtBusinessEmail = txtBusinessEmail;
    this.txtBusinessNumber = txtBusinessNumber;
    this.txtBusinessPhoneNumber = txtBusinessPhoneNumber;
    this.txtCeoName = txtCeoName;
    this.txtCeoPhoneNumber = txtCeoPhoneNumber;
    this.txtCompanyName = txtCompanyName;
    this.txtName = txtName;
    this.txtPhoneNumber = txtPhoneNumber;
    this.txtUserId = txtUserId;
    this.txtWorkExperience = txtWorkExperience;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupplierInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving the caller to add getRoot() to its container
    // or window.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupplierInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the call returns the new root and not the parent.
    // attachToParent is handled separately just below.
    View root = inflater.inflate(R.layout.activity_supplier_info, parent, false);
    if (attachToParent) {
      // Needs a non-null parent. If attachToParent is true and parent is null,
      // NullPointerException is thrown here before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order matters for the error. With btnLogout and txtUserId both missing, the exception names
   * btnLogout, because it is checked first and the search stops there. A view found under an id
   * but of a different class fails the generic assignment with ClassCastException instead.
   */
  @NonNull
  public static ActivitySupplierInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnBidList;
      LinearLayout btnBidList = ViewBindings.findChildViewById(rootView, id);
      if (btnBidList == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnEquipmentInfo;
      TextView btnEquipmentInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnEquipmentInfo == null) {
        break missingId;
      }

      id = R.id.btnLinkRequests;
      FrameLayout btnLinkRequests = ViewBindings.findChildViewById(rootView, id);
      if (btnLinkRequests == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      TextView btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnOrderList;
      LinearLayout btnOrderList = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderList == null) {
        break missingId;
      }

      id = R.id.btnSchedule;
      LinearLayout btnSchedule = ViewBindings.findChildViewById(rootView, id);
      if (btnSchedule == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout. That cast happens only after
      // the seven lookups before it have succeeded.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.tvLinkRequestBadge;
      TextView tvLinkRequestBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkRequestBadge == null) {
        break missingId;
      }

      id = R.id.txtBusinessAddress;
      TextView txtBusinessAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtBusinessAddress == null) {
        break missingId;
      }

      id = R.id.txtBusinessEmail;
      TextView txtBusinessEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtBusinessEmail == null) {
        break missingId;
      }

      id = R.id.txtBusinessNumber;
      TextView txtBusinessNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtBusinessNumber == null) {
        break missingId;
      }

      id = R.id.txtBusinessPhoneNumber;
      TextView txtBusinessPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtBusinessPhoneNumber == null) {
        break missingId;
      }

      id = R.id.txtCeoName;
      TextView txtCeoName = ViewBindings.findChildViewById(rootView, id);
      if (txtCeoName == null) {
        break missingId;
      }

      id = R.id.txtCeoPhoneNumber;
      TextView txtCeoPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtCeoPhoneNumber == null) {
        break missingId;
      }

      id = R.id.txtCompanyName;
      TextView txtCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (txtCompanyName == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtPhoneNumber;
      TextView txtPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtPhoneNumber == null) {
        break missingId;
      }

      id = R.id.txtUserId;
      TextView txtUserId = ViewBindings.findChildViewById(rootView, id);
      if (txtUserId == null) {
        break missingId;
      }

      id = R.id.txtWorkExperience;
      TextView txtWorkExperience = ViewBindings.findChildViewById(rootView, id);
      if (txtWorkExperience == null) {
        break missingId;
      }

      // Arguments must stay in the constructor's parameter order. Most are TextView, so a swapped
      // pair would compile silently and bind the wrong fields.
      return new ActivitySupplierInfoBinding((LinearLayout) rootView, btnBidList, btnCancel,
          btnEquipmentInfo, btnLinkRequests, btnLogout, btnOrderList, btnSchedule, main,
          tvLinkRequestBadge, txtBusinessAddress, txtBusinessEmail, txtBusinessNumber,
          txtBusinessPhoneNumber, txtCeoName, txtCeoPhoneNumber, txtCompanyName, txtName,
          txtPhoneNumber, txtUserId, txtWorkExperience);
    }
    // Converts the id that ended the search into its resource name, so the failure points to the
    // exact view missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
