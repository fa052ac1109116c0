/*
 * Gives typed, final references to the views of the equipment-info screen, whose root is a
 * LinearLayout. Inflation goes through R.layout.activity_equipment_info. bind then resolves all
 * twenty-five child views by ID and takes the root once more as main before calling the private
 * constructor. Nothing here sets text, listeners or visibility; callers do that through the public
 * fields. A missing ID stops bind with a NullPointerException naming that ID, so this class and
 * the layout must carry the same set of IDs.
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

public final class ActivityEquipmentInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as the public main field, because bind passes the
   * root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Several fields named btn are not Buttons. btnBidList, btnOrderList and btnSchedule are
   * LinearLayouts, btnLinkRequests is a FrameLayout, and the rest are TextViews, so any click
   * handling goes on views of these declared types.
   */
  @NonNull
  public final LinearLayout btnBidList;

  @NonNull
  public final TextView btnEquipmentAdd;

  @NonNull
  public final TextView btnEquipmentInfo;

  @NonNull
  public final TextView btnEquipmentModify;

  @NonNull
  public final FrameLayout btnLinkRequests;

  @NonNull
  public final TextView btnLogout;

  @NonNull
  public final TextView btnNextEquipment;

  @NonNull
  public final LinearLayout btnOrderList;

  @NonNull
  public final TextView btnPrevEquipment;

  @NonNull
  public final LinearLayout btnSchedule;

  @NonNull
  public final TextView btnSupplierInfo;

  /**
   * Not looked up by ID; bind fills it by casting the root itself.
   */
  @NonNull
  public final LinearLayout main;

  /**
   * Looked up from the root like every other view, not from btnLinkRequests. bind therefore does
   * not depend on where the badge sits in the tree.
   */
  @NonNull
  public final TextView tvLinkRequestBadge;

  @NonNull
  public final TextView txtDrillerName;

  @NonNull
  public final TextView txtEfficiencyTest;

  @NonNull
  public final TextView txtEquipmentCode;

  @NonNull
  public final TextView txtEquipmentIndex;

  @NonNull
  public final TextView txtEquipmentName;

  @NonNull
  public final TextView txtEquipmentPhoto;

  @NonNull
  public final TextView txtHammerType;

  @NonNull
  public final TextView txtInsurance;

  @NonNull
  public final TextView txtLicense;

  @NonNull
  public final TextView txtPhone;

  @NonNull
  public final TextView txtRegistration;

  @NonNull
  public final TextView txtSafetyEducation;

  @NonNull
  public final TextView txtSpecification;

  /**
   * Private, so bind is the only way to build an instance. Each argument is stored unchecked on
   * the assumption that bind has already found all of them.
   */
  private ActivityEquipmentInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnBidList, @NonNull TextView btnEquipmentAdd,
      @NonNull TextView btnEquipmentInfo, @NonNull TextView btnEquipmentModify,
      @NonNull FrameLayout btnLinkRequests, @NonNull TextView btnLogout,
      @NonNull TextView btnNextEquipment, @NonNull LinearLayout btnOrderList,
      @NonNull TextView btnPrevEquipment, @NonNull LinearLayout btnSchedule,
      @NonNull TextView btnSupplierInfo, @NonNull LinearLayout main,
      @NonNull TextView tvLinkRequestBadge, @NonNull TextView txtDrillerName,
      @NonNull TextView txtEfficiencyTest, @NonNull TextView txtEquipmentCode,
      @NonNull TextView txtEquipmentIndex, @NonNull TextView txtEquipmentName,
      @NonNull TextView txtEquipmentPhoto, @NonNull TextView txtHammerType,
      @NonNull TextView txtInsurance, @NonNull TextView txtLicense, @NonNull TextView txtPhone,
      @NonNull TextView txtRegistration, @NonNull TextView txtSafetyEducation,
      @NonNull TextView txtSpecification) {
    this.rootView = rootView;
    this.btnBidList = btnBidList;
    this.btnEquipmentAdd = btnEquipmentAdd;
    this.btnEquipmentInfo = btnEquipmentInfo;
    this.btnEquipmentModify = btnEquipmentModify;
    this.btnLinkRequests = btnLinkRequests;
    this.btnLogout = btnLogout;
    this.btnNextEquipment = btnNextEquipment;
    this.btnOrderList = btnOrderList;
    this.btnPrevEquipment = btnPrevEquipment;
    this.btnSchedule = btnSchedule;
    this.btnSupplierInfo = btnSupplierInfo;
    this.main = main;
    this.tvLinkRequestBadge = tvLinkRequestBadge;
    this.txtDrillerName = txtDrillerName;
    this.txtEfficiencyTest = txtEfficiencyTest;
    this.txtEquipmentCode = txtEquipmentCode;
    this.txtEquipmentIndex = txtEquipmentIndex;
    this.txtEquipmentName = txtEquipmentName;
    this.txtEquipmentPhoto = txtEquipmentPhoto;
    this.txtHammerType = txtHammerType;
    this.txtInsurance = txtInsurance;
    this.txtLicense = txtLicense;
    this.txtPhone = txtPhone;
    this.txtRegistration = txtRegistration;
    this.txtSafetyEducation = txtSafetyEducation;
    this.txtSpecification = txtSpecification;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEquipmentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the root's layout params then come only from the
    // layout itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEquipmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Hands false to the inflater so the parent only shapes layout params. The explicit addView
    // below does the attaching, which keeps the view from being added twice.
    View root = inflater.inflate(R.layout.activity_equipment_info, parent, false);
    // attachToParent true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout. Each findChildViewById result is assigned to its declared
   * type, so a view with the right ID but a different class fails with ClassCastException at that
   * assignment, not with the missing-view message.
   */
  @NonNull
  public static ActivityEquipmentInfoBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this block with id still set to the ID it tried, and only the
    // return at the end skips the throw. Because the order is fixed, if txtLicense and txtPhone
    // were both absent, only txtLicense would be reported.
    missingId: {
      id = R.id.btnBidList;
      LinearLayout btnBidList = ViewBindings.findChildViewById(rootView, id);
      if (btnBidList == null) {
        break missingId;
      }

      id = R.id.btnEquipmentAdd;
      TextView btnEquipmentAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnEquipmentAdd == null) {
        break missingId;
      }

      id = R.id.btnEquipmentInfo;
      TextView btnEquipmentInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnEquipmentInfo == null) {
        break missingId;
      }

      id = R.id.btnEquipmentModify;
      TextView btnEquipmentModify = ViewBindings.findChildViewById(rootView, id);
      if (btnEquipmentModify == null) {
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

      id = R.id.btnNextEquipment;
      TextView btnNextEquipment = ViewBindings.findChildViewById(rootView, id);
      if (btnNextEquipment == null) {
        break missingId;
      }

      id = R.id.btnOrderList;
      LinearLayout btnOrderList = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderList == null) {
        break missingId;
      }

      id = R.id.btnPrevEquipment;
      TextView btnPrevEquipment = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevEquipment == null) {
        break missingId;
      }

      id = R.id.btnSchedule;
      LinearLayout btnSchedule = ViewBindings.findChildViewById(rootView, id);
      if (btnSchedule == null) {
        break missingId;
      }

      id = R.id.btnSupplierInfo;
      TextView btnSupplierInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnSupplierInfo == null) {
        break missingId;
      }

      // The root is cast in place without touching id. A wrong root type raises ClassCastException
      // here, partway through the lookups.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.tvLinkRequestBadge;
      TextView tvLinkRequestBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkRequestBadge == null) {
        break missingId;
      }

      id = R.id.txtDrillerName;
      TextView txtDrillerName = ViewBindings.findChildViewById(rootView, id);
      if (txtDrillerName == null) {
        break missingId;
      }

      id = R.id.txtEfficiencyTest;
      TextView txtEfficiencyTest = ViewBindings.findChildViewById(rootView, id);
      if (txtEfficiencyTest == null) {
        break missingId;
      }

      id = R.id.txtEquipmentCode;
      TextView txtEquipmentCode = ViewBindings.findChildViewById(rootView, id);
      if (txtEquipmentCode == null) {
        break missingId;
      }

      id = R.id.txtEquipmentIndex;
      TextView txtEquipmentIndex = ViewBindings.findChildViewById(rootView, id);
      if (txtEquipmentIndex == null) {
        break missingId;
      }

      id = R.id.txtEquipmentName;
      TextView txtEquipmentName = ViewBindings.findChildViewById(rootView, id);
      if (txtEquipmentName == null) {
        break missingId;
      }

      id = R.id.txtEquipmentPhoto;
      TextView txtEquipmentPhoto = ViewBindings.findChildViewById(rootView, id);
      if (txtEquipmentPhoto == null) {
        break missingId;
      }

      id = R.id.txtHammerType;
      TextView txtHammerType = ViewBindings.findChildViewById(rootView, id);
      if (txtHammerType == null) {
        break missingId;
      }

      id = R.id.txtInsurance;
      TextView txtInsurance = ViewBindings.findChildViewById(rootView, id);
      if (txtInsurance == null) {
        break missingId;
      }

      id = R.id.txtLicense;
      TextView txtLicense = ViewBindings.findChildViewById(rootView, id);
      if (txtLicense == null) {
        break missingId;
      }

      id = R.id.txtPhone;
      TextView txtPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone == null) {
        break missingId;
      }

      id = R.id.txtRegistration;
      TextView txtRegistration = ViewBindings.findChildViewById(rootView, id);
      if (txtRegistration == null) {
        break missingId;
      }

      id = R.id.txtSafetyEducation;
      TextView txtSafetyEducation = ViewBindings.findChildViewById(rootView, id);
      if (txtSafetyEducation == null) {
        break missingId;
      }

      id = R.id.txtSpecification;
      TextView txtSpecification = ViewBindings.findChildViewById(rootView, id);
      if (txtSpecification == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly. Many neighbouring
      // parameters share the TextView type, so a swap would still compile and wire fields to the
      // wrong views.
      return new ActivityEquipmentInfoBinding((LinearLayout) rootView, btnBidList, btnEquipmentAdd,
          btnEquipmentInfo, btnEquipmentModify, btnLinkRequests, btnLogout, btnNextEquipment,
          btnOrderList, btnPrevEquipment, btnSchedule, btnSupplierInfo, main, tvLinkRequestBadge,
          txtDrillerName, txtEfficiencyTest, txtEquipmentCode, txtEquipmentIndex, txtEquipmentName,
          txtEquipmentPhoto, txtHammerType, txtInsurance, txtLicense, txtPhone, txtRegistration,
          txtSafetyEducation, txtSpecification);
    }
    // Resolves the numeric ID to its package:type/entry name so the message shows which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, so code that wants to catch a missing view
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
