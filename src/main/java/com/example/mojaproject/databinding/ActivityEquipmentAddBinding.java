/*
 * Holds typed references to the views of the equipment-add form, whose root is a ScrollView, so
 * callers can reach each field without doing their own lookups. Either inflate overload builds the
 * tree from R.layout.activity_equipment_add and passes it to bind. bind resolves every required
 * child and hands them all to the private constructor in one call. Every reference is final and
 * set at construction. A layout that lacks any required ID fails in bind with a
 * NullPointerException instead of producing a partly filled object.
 */
package com.example.mojaproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mojaproject.R;

public final class ActivityEquipmentAddBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same root object for main too, so this field and main
   * always refer to one ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final CheckBox chkSameAsSupplier;

  @NonNull
  public final EditText edtBirthDate;

  @NonNull
  public final EditText edtDrillerName;

  @NonNull
  public final EditText edtEquipmentName;

  @NonNull
  public final EditText edtPhone;

  @NonNull
  public final EditText edtTransportEquipmentNumber;

  @NonNull
  public final EditText edtTransportMaterialNumber;

  /**
   * These three containers are bound as plain LinearLayouts. bind only checks that they exist, not
   * what children they hold, so any rows added to them at runtime are the caller's concern.
   */
  @NonNull
  public final LinearLayout layoutBarges;

  @NonNull
  public final LinearLayout layoutDrillingTypes;

  @NonNull
  public final LinearLayout layoutFileRows;

  /**
   * This view is not found by ID. bind casts the root view itself into this field, so it
   * duplicates getRoot() under a public name.
   */
  @NonNull
  public final ScrollView main;

  @NonNull
  public final RadioButton rbTransportEquipmentNone;

  @NonNull
  public final RadioButton rbTransportMaterialNone;

  @NonNull
  public final RadioGroup rgSelfTransportCar;

  @NonNull
  public final RadioGroup rgTransportEquipment;

  @NonNull
  public final RadioGroup rgTransportMaterial;

  @NonNull
  public final TextView txtHammerType;

  /**
   * Private, so instances come only from bind. It stores each argument without checks and relies
   * on bind to have rejected every null beforehand.
   */
  private ActivityEquipmentAddBinding(@NonNull ScrollView rootView, @NonNull Button btnSubmit,
      @NonNull CheckBox chkSameAsSupplier, @NonNull EditText edtBirthDate,
      @NonNull EditText edtDrillerName, @NonNull EditText edtEquipmentName,
      @NonNull EditText edtPhone, @NonNull EditText edtTransportEquipmentNumber,
      @NonNull EditText edtTransportMaterialNumber, @NonNull LinearLayout layoutBarges,
      @NonNull LinearLayout layoutDrillingTypes, @NonNull LinearLayout layoutFileRows,
      @NonNull ScrollView main, @NonNull RadioButton rbTransportEquipmentNone,
      @NonNull RadioButton rbTransportMaterialNone, @NonNull RadioGroup rgSelfTransportCar,
      @NonNull RadioGroup rgTransportEquipment, @NonNull RadioGroup rgTransportMaterial,
      @NonNull TextView txtHammerType) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.chkSameAsSupplier = chkSameAsSupplier;
    this.edtBirthDate = edtBirthDate;
    this.edtDrillerName = edtDrillerName;
    this.edtEquipmentName = edtEquipmentName;
    this.edtPhone = edtPhone;
    this.edtTransportEquipmentNumber = edtTransportEquipmentNumber;
    this.edtTransportMaterialNumber = edtTransportMaterialNumber;
    this.layoutBarges = layoutBarges;
    this.layoutDrillingTypes = layoutDrillingTypes;
    this.layoutFileRows = layoutFileRows;
    this.main = main;
    this.rbTransportEquipmentNone = rbTransportEquipmentNone;
    this.rbTransportMaterialNone = rbTransportMaterialNone;
    this.rgSelfTransportCar = rgSelfTransportCar;
    this.rgTransportEquipment = rgTransportEquipment;
    this.rgTransportMaterial = rgTransportMaterial;
    this.txtHammerType = txtHammerType;
  }

  /**
   * Overrides the ViewBinding method with the narrower ScrollView return type, so callers can use
   * scrolling methods without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEquipmentAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root gets no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEquipmentAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching. The parent then serves only to
    // build layout params, and the attach happens explicitly below, so the view is never added
    // twice.
    View root = inflater.inflate(R.layout.activity_equipment_add, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it. Passing
    // null with true ends in a NullPointerException here, after inflation has already run.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere. The argument must be a ScrollView, or the casts below
   * throw ClassCastException.
   */
  @NonNull
  public static ActivityEquipmentAddBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block is an early exit. Each failed lookup breaks out while id still holds the
    // ID just tried, and only a full pass reaches the return. Lookups run in field-name order, so
    // if edtPhone and txtHammerType were both absent, the message would name edtPhone.
    missingId: {
      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.chkSameAsSupplier;
      CheckBox chkSameAsSupplier = ViewBindings.findChildViewById(rootView, id);
      if (chkSameAsSupplier == null) {
        break missingId;
      }

      id = R.id.edtBirthDate;
      EditText edtBirthDate = ViewBindings.findChildViewById(rootView, id);
      if (edtBirthDate == null) {
        break missingId;
      }

      id = R.id.edtDrillerName;
      EditText edtDrillerName = ViewBindings.findChildViewById(rootView, id);
      if (edtDrillerName == null) {
        break missingId;
      }

      id = R.id.edtEquipmentName;
      EditText edtEquipmentName = ViewBindings.findChildViewById(rootView, id);
      if (edtEquipmentName == null) {
        break missingId;
      }

      id = R.id.edtPhone;
      EditText edtPhone = ViewBindings.findChildViewById(rootView, id);
      if (edtPhone == null) {
        break missingId;
      }

      id = R.id.edtTransportEquipmentNumber;
      EditText edtTransportEquipmentNumber = ViewBindings.findChildViewById(rootView, id);
      if (edtTransportEquipmentNumber == null) {
        break missingId;
      }

      id = R.id.edtTransportMaterialNumber;
      EditText edtTransportMaterialNumber = ViewBindings.findChildViewById(rootView, id);
      if (edtTransportMaterialNumber == null) {
        break missingId;
      }

      id = R.id.layoutBarges;
      LinearLayout layoutBarges = ViewBindings.findChildViewById(rootView, id);
      if (layoutBarges == null) {
        break missingId;
      }

      id = R.id.layoutDrillingTypes;
      LinearLayout layoutDrillingTypes = ViewBindings.findChildViewById(rootView, id);
      if (layoutDrillingTypes == null) {
        break missingId;
      }

      id = R.id.layoutFileRows;
      LinearLayout layoutFileRows = ViewBindings.findChildViewById(rootView, id);
      if (layoutFileRows == null) {
        break missingId;
      }

      // The root is used directly rather than looked up, and id is not reassigned here. A root of
      // the wrong type therefore raises ClassCastException, not the missing-view error.
      ScrollView main = (ScrollView) rootView;

      id = R.id.rbTransportEquipmentNone;
      RadioButton rbTransportEquipmentNone = ViewBindings.findChildViewById(rootView, id);
      if (rbTransportEquipmentNone == null) {
        break missingId;
      }

      id = R.id.rbTransportMaterialNone;
      RadioButton rbTransportMaterialNone = ViewBindings.findChildViewById(rootView, id);
      if (rbTransportMaterialNone == null) {
        break missingId;
      }

      id = R.id.rgSelfTransportCar;
      RadioGroup rgSelfTransportCar = ViewBindings.findChildViewById(rootView, id);
      if (rgSelfTransportCar == null) {
        break missingId;
      }

      id = R.id.rgTransportEquipment;
      RadioGroup rgTransportEquipment = ViewBindings.findChildViewById(rootView, id);
      if (rgTransportEquipment == null) {
        break missingId;
      }

      id = R.id.rgTransportMaterial;
      RadioGroup rgTransportMaterial = ViewBindings.findChildViewById(rootView, id);
      if (rgTransportMaterial == null) {
        break missingId;
      }

      id = R.id.txtHammerType;
      TextView txtHammerType = ViewBindings.findChildViewById(rootView, id);
      if (txtHammerType == null) {
        break missingId;
      }

      return new ActivityEquipmentAddBinding((ScrollView) rootView, btnSubmit, chkSameAsSupplier,
          edtBirthDate, edtDrillerName, edtEquipmentName, edtPhone, edtTransportEquipmentNumber,
          edtTransportMaterialNumber, layoutBarges, layoutDrillingTypes, layoutFileRows, main,
          rbTransportEquipmentNone, rbTransportMaterialNone, rgSelfTransportCar,
          rgTransportEquipment, rgTransportMaterial, txtHammerType);
    }
    // Turns the numeric ID into its full resource name in package:type/entry form, for example
    // ending in id/edtPhone, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
