/*
 * Holds direct references to the input fields and submit button of the worker order entry layout,
 * whose root is a ScrollView. The inflate overloads create the hierarchy and pass its root to
 * bind, which looks up each child id in a fixed order and hands the results to the private
 * constructor. Every one of the 21 lookups is required, so a successful bind yields only non-null
 * fields, and a failed one throws naming the first absent id. getRoot and main return the same
 * ScrollView.
 */
package com.example.mojaproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mojaproject.R;

public final class ActivityWorkerOrderAddBinding implements ViewBinding {
  /**
   * The ScrollView handed out by getRoot; main holds the same object.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText edtBoreholeLand;

  @NonNull
  public final EditText edtBoreholeSlope;

  @NonNull
  public final EditText edtBoreholeWater;

  @NonNull
  public final EditText edtBusinessNumber;

  /**
   * The only field typed AutoCompleteTextView rather than EditText, so a suggestion adapter can be
   * set on it without a cast.
   */
  @NonNull
  public final AutoCompleteTextView edtCompanyName;

  @NonNull
  public final EditText edtEndDate;

  @NonNull
  public final EditText edtOrderingAgency;

  @NonNull
  public final EditText edtOrderingAgencyEtc;

  @NonNull
  public final EditText edtPriceExcavator;

  @NonNull
  public final EditText edtPriceGeneral;

  @NonNull
  public final EditText edtPriceOver100m;

  @NonNull
  public final EditText edtPriceOver200m;

  @NonNull
  public final EditText edtPriceSlope;

  @NonNull
  public final EditText edtPriceWaterExcavator;

  @NonNull
  public final EditText edtPriceWaterGeneral;

  @NonNull
  public final EditText edtProjectLocation;

  @NonNull
  public final EditText edtProjectName;

  @NonNull
  public final EditText edtSiteManagerContact;

  @NonNull
  public final EditText edtSiteManagerName;

  @NonNull
  public final EditText edtStartDate;

  /**
   * Same object as rootView, because bind casts the root once and passes it for both fields.
   */
  @NonNull
  public final ScrollView main;

  /**
   * Private, so instances come only from bind; each parameter is stored unchanged in the final
   * field of the same name.
   */
  private ActivityWorkerOrderAddBinding(@NonNull ScrollView rootView, @NonNull Button btnSubmit,
      @NonNull EditText edtBoreholeLand, @NonNull EditText edtBoreholeSlope,
      @NonNull EditText edtBoreholeWater, @NonNull EditText edtBusinessNumber,
      @NonNull AutoCompleteTextView edtCompanyName, @NonNull EditText edtEndDate,
      @NonNull EditText edtOrderingAgency, @NonNull EditText edtOrderingAgencyEtc,
      @NonNull EditText edtPriceExcavator, @NonNull EditText edtPriceGeneral,
      @NonNull EditText edtPriceOver100m, @NonNull EditText edtPriceOver200m,
      @NonNull EditText edtPriceSlope, @NonNull EditText edtPriceWaterExcavator,
      @NonNull EditText edtPriceWaterGeneral, @NonNull EditText edtProjectLocation,
      @NonNull EditText edtProjectName, @NonNull EditText edtSiteManagerContact,
      @NonNull EditText edtSiteManagerName, @NonNull EditText edtStartDate,
      @NonNull ScrollView main) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.edtBoreholeLand = edtBoreholeLand;
    this.edtBoreholeSlope = edtBoreholeSlope;
    this.edtBoreholeWater = edtBoreholeWater;
    this.edtBusinessNumber = edtBusinessNumber;
    this.edtCompanyName = edtCompanyName;
    this.edtEndDate = edtEndDate;
    this.edtOrderingAgency = edtOrderingAgency;
    this.edtOrderingAgencyEtc = edtOrderingAgencyEtc;
    this.edtPriceExcavator = edtPriceExcavator;
    this.edtPriceGeneral = edtPriceGeneral;
    this.edtPriceOver100m = edtPriceOver100m;
    this.edtPriceOver200m = edtPriceOver200m;
    this.edtPriceSlope = edtPriceSlope;
    this.edtPriceWaterExcavator = edtPriceWaterExcavator;
    this.edtPriceWaterGeneral = edtPriceWaterGeneral;
    this.edtProjectLocation = edtProjectLocation;
    this.edtProjectName = edtProjectName;
    this.edtSiteManagerContact = edtSiteManagerContact;
    this.edtSiteManagerName = edtSiteManagerName;
    this.edtStartDate = edtStartDate;
    this.main = main;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkerOrderAddBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root ScrollView gets no layout parameters from a container, and its
    // layout_ attributes are ignored until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkerOrderAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so inflate returns the layout's own root
    // instead of parent, while parent still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_worker_order_add, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkerOrderAddBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Lookups run in declaration order; if edtPriceGeneral and edtStartDate are both absent, the
    // exception names edtPriceGeneral because the break happens at the first failure.
    missingId: {
      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.edtBoreholeLand;
      EditText edtBoreholeLand = ViewBindings.findChildViewById(rootView, id);
      if (edtBoreholeLand == null) {
        break missingId;
      }

      id = R.id.edtBoreholeSlope;
      EditText edtBoreholeSlope = ViewBindings.findChildViewById(rootView, id);
      if (edtBoreholeSlope == null) {
        break missingId;
      }

      id = R.id.edtBoreholeWater;
      EditText edtBoreholeWater = ViewBindings.findChildViewById(rootView, id);
      if (edtBoreholeWater == null) {
        break missingId;
      }

      id = R.id.edtBusinessNumber;
      EditText edtBusinessNumber = ViewBindings.findChildViewById(rootView, id);
      if (edtBusinessNumber == null) {
        break missingId;
      }

      id = R.id.edtCompanyName;
      // The result is cast to the variable's type, so a view of another type under this id fails
      // with ClassCastException, not the missing-view exception.
      AutoCompleteTextView edtCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (edtCompanyName == null) {
        break missingId;
      }

      id = R.id.edtEndDate;
      EditText edtEndDate = ViewBindings.findChildViewById(rootView, id);
      if (edtEndDate == null) {
        break missingId;
      }

      id = R.id.edtOrderingAgency;
      EditText edtOrderingAgency = ViewBindings.findChildViewById(rootView, id);
      if (edtOrderingAgency == null) {
        break missingId;
      }

      id = R.id.edtOrderingAgencyEtc;
      EditText edtOrderingAgencyEtc = ViewBindings.findChildViewById(rootView, id);
      if (edtOrderingAgencyEtc == null) {
        break missingId;
      }

      id = R.id.edtPriceExcavator;
      EditText edtPriceExcavator = ViewBindings.findChildViewById(rootView, id);
      if (edtPriceExcavator == null) {
        break missingId;
      }

      id = R.id.edtPriceGeneral;
      EditText edtPriceGeneral = ViewBindings.findChildViewById(rootView, id);
      if (edtPriceGeneral == null) {
        break missingId;
      }

      id = R.id.edtPriceOver100m;
      EditText edtPriceOver100m = ViewBindings.findChildViewById(rootView, id);
      if (edtPriceOver100m == null) {
        break missingId;
      }

      id = R.id.edtPriceOver200m;
      EditText edtPriceOver200m = ViewBindings.findChildViewById(rootView, id);
      if (edtPriceOver200m == null) {
        break missingId;
      }

      id = R.id.edtPriceSlope;
      EditText edtPriceSlope = ViewBindings.findChildViewById(rootView, id);
      if (edtPriceSlope == null) {
        break missingId;
      }

      id = R.id.edtPriceWaterExcavator;
      EditText edtPriceWaterExcavator = ViewBindings.findChildViewById(rootView, id);
      if (edtPriceWaterExcavator == null) {
        break missingId;
      }

      id = R.id.edtPriceWaterGeneral;
      EditText edtPriceWaterGeneral = ViewBindings.findChildViewById(rootView, id);
      if (edtPriceWaterGeneral == null) {
        break missingId;
      }

      id = R.id.edtProjectLocation;
      EditText edtProjectLocation = ViewBindings.findChildViewById(rootView, id);
      if (edtProjectLocation == null) {
        break missingId;
      }

      id = R.id.edtProjectName;
      EditText edtProjectName = ViewBindings.findChildViewById(rootView, id);
      if (edtProjectName == null) {
        break missingId;
      }

      id = R.id.edtSiteManagerContact;
      EditText edtSiteManagerContact = ViewBindings.findChildViewById(rootView, id);
      if (edtSiteManagerContact == null) {
        break missingId;
      }

      id = R.id.edtSiteManagerName;
      EditText edtSiteManagerName = ViewBindings.findChildViewById(rootView, id);
      if (edtSiteManagerName == null) {
        break missingId;
      }

      id = R.id.edtStartDate;
      EditText edtStartDate = ViewBindings.findChildViewById(rootView, id);
      if (edtStartDate == null) {
        break missingId;
      }

      // The root is not looked up by id; it is cast directly, and a bound view that is not a
      // ScrollView throws ClassCastException.
      ScrollView main = (ScrollView) rootView;

      // Only reached after all 21 required lookups succeeded.
      return new ActivityWorkerOrderAddBinding((ScrollView) rootView, btnSubmit, edtBoreholeLand,
          edtBoreholeSlope, edtBoreholeWater, edtBusinessNumber, edtCompanyName, edtEndDate,
          edtOrderingAgency, edtOrderingAgencyEtc, edtPriceExcavator, edtPriceGeneral,
          edtPriceOver100m, edtPriceOver200m, edtPriceSlope, edtPriceWaterExcavator,
          edtPriceWaterGeneral, edtProjectLocation, edtProjectName, edtSiteManagerContact,
          edtSiteManagerName, edtStartDate, main);
    }
    // Converts the id left by the failed lookup into its full resource name, so the message
    // identifies the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no partly filled binding is ever returned to the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
