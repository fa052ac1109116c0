/*
 * Gives typed access to the views of the supplier schedule layout, whose top-level view is a
 * ScrollView. Both inflate overloads build the view tree from the layout resource and pass its
 * root to bind. bind looks up each named child by id and hands all of them to the private
 * constructor. The resulting object only stores references; it holds no other state.
 */
package com.example.mojaproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mojaproject.R;

public final class ActivitySupplierScheduleBinding implements ViewBinding {
  /**
   * Top-level view returned by getRoot. The field main refers to the same ScrollView object.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout bidPage;

  @NonNull
  public final LinearLayout btnInfo;

  @NonNull
  public final FrameLayout btnLinkRequests;

  @NonNull
  public final ImageView btnNextMonth;

  @NonNull
  public final ImageView btnPrevMonth;

  @NonNull
  public final LinearLayout calendarBox;

  @NonNull
  public final RecyclerView calendarRecyclerViewCurrent;

  @NonNull
  public final RecyclerView calendarRecyclerViewNext;

  @NonNull
  public final RecyclerView calendarRecyclerViewPrev;

  /**
   * Not found by id. bind casts the root itself into this field, so main and getRoot() are always
   * the same object.
   */
  @NonNull
  public final ScrollView main;

  @NonNull
  public final LinearLayout orderPage;

  @NonNull
  public final TextView tvLinkRequestBadge;

  @NonNull
  public final TextView txtCalendarMonthCurrent;

  @NonNull
  public final TextView txtCalendarMonthNext;

  @NonNull
  public final TextView txtCalendarMonthPrev;

  private ActivitySupplierScheduleBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout bidPage, @NonNull LinearLayout btnInfo,
      @NonNull FrameLayout btnLinkRequests, @NonNull ImageView btnNextMonth,
      @NonNull ImageView btnPrevMonth, @NonNull LinearLayout calendarBox,
      @NonNull RecyclerView calendarRecyclerViewCurrent,
      @NonNull RecyclerView calendarRecyclerViewNext,
      @NonNull RecyclerView calendarRecyclerViewPrev, @NonNull ScrollView main,
      @NonNull LinearLayout orderPage, @NonNull TextView tvLinkRequestBadge,
      @NonNull TextView txtCalendarMonthCurrent, @NonNull TextView txtCalendarMonthNext,
      @NonNull TextView txtCalendarMonthPrev) {
    this.rootView = rootView;
    this.bidPage = bidPage;
    this.btnInfo = btnInfo;
    this.btnLinkRequests = btnLinkRequests;
    this.btnNextMonth = btnNextMonth;
    this.btnPrevMonth = btnPrevMonth;
    this.calendarBox = calendarBox;
    this.calendarRecyclerViewCurrent = calendarRecyclerViewCurrent;
    this.calendarRecyclerViewNext = calendarRecyclerViewNext;
    this.calendarRecyclerViewPrev = calendarRecyclerViewPrev;
    this.main = main;
    this.orderPage = orderPage;
    this.tvLinkRequestBadge = tvLinkRequestBadge;
    this.txtCalendarMonthCurrent = txtCalendarMonthCurrent;
    this.txtCalendarMonthNext = txtCalendarMonthNext;
    this.txtCalendarMonthPrev = txtCalendarMonthPrev;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment. The layout's root layout params therefore have no
   * parent to resolve against and are not applied.
   */
  @NonNull
  public static ActivitySupplierScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupplierScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching and adds the view manually when asked. The parent is still
    // used for layout params. When attachToParent is true, parent must be non-null or addView
    // fails.
    View root = inflater.inflate(R.layout.activity_supplier_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens the same way whether or not the root was attached.
    return bind(root);
  }

  @NonNull
  public static ActivitySupplierScheduleBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Labeled block: each failed lookup breaks out while id still holds that view's id. Falling
    // through to the return means every required view was found.
    missingId: {
      id = R.id.bidPage;
      // findChildViewById returns null when no view with this id exists under the root. That null
      // is what sends control to the error at the end.
      LinearLayout bidPage = ViewBindings.findChildViewById(rootView, id);
      if (bidPage == null) {
        break missingId;
      }

      id = R.id.btnInfo;
      LinearLayout btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.btnLinkRequests;
      FrameLayout btnLinkRequests = ViewBindings.findChildViewById(rootView, id);
      if (btnLinkRequests == null) {
        break missingId;
      }

      id = R.id.btnNextMonth;
      ImageView btnNextMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnNextMonth == null) {
        break missingId;
      }

      id = R.id.btnPrevMonth;
      ImageView btnPrevMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevMonth == null) {
        break missingId;
      }

      id = R.id.calendarBox;
      LinearLayout calendarBox = ViewBindings.findChildViewById(rootView, id);
      if (calendarBox == null) {
        break missingId;
      }

      id = R.id.calendarRecyclerViewCurrent;
      RecyclerView calendarRecyclerViewCurrent = ViewBindings.findChildViewById(rootView, id);
      if (calendarRecyclerViewCurrent == null) {
        break missingId;
      }

      id = R.id.calendarRecyclerViewNext;
      RecyclerView calendarRecyclerViewNext = ViewBindings.findChildViewById(rootView, id);
      if (calendarRecyclerViewNext == null) {
        break missingId;
      }

      id = R.id.calendarRecyclerViewPrev;
      RecyclerView calendarRecyclerViewPrev = ViewBindings.findChildViewById(rootView, id);
      if (calendarRecyclerViewPrev == null) {
        break missingId;
      }

      // Casts instead of looking up. A root that is not a ScrollView fails here with
      // ClassCastException, not with the missing-view error.
      ScrollView main = (ScrollView) rootView;

      id = R.id.orderPage;
      LinearLayout orderPage = ViewBindings.findChildViewById(rootView, id);
      if (orderPage == null) {
        break missingId;
      }

      id = R.id.tvLinkRequestBadge;
      TextView tvLinkRequestBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkRequestBadge == null) {
        break missingId;
      }

      id = R.id.txtCalendarMonthCurrent;
      TextView txtCalendarMonthCurrent = ViewBindings.findChildViewById(rootView, id);
      if (txtCalendarMonthCurrent == null) {
        break missingId;
      }

      id = R.id.txtCalendarMonthNext;
      TextView txtCalendarMonthNext = ViewBindings.findChildViewById(rootView, id);
      if (txtCalendarMonthNext == null) {
        break missingId;
      }

      id = R.id.txtCalendarMonthPrev;
      TextView txtCalendarMonthPrev = ViewBindings.findChildViewById(rootView, id);
      if (txtCalendarMonthPrev == null) {
        break missingId;
      }

      // The same root is passed twice, once as rootView and once as main.
      return new ActivitySupplierScheduleBinding((ScrollView) rootView, bidPage, btnInfo,
          btnLinkRequests, btnNextMonth, btnPrevMonth, calendarBox, calendarRecyclerViewCurrent,
          calendarRecyclerViewNext, calendarRecyclerViewPrev, main, orderPage, tvLinkRequestBadge,
          txtCalendarMonthCurrent, txtCalendarMonthNext, txtCalendarMonthPrev);
    }
    // Turns the numeric id into its full resource name, so the message names the layout entry. For
    // example, if orderPage were absent, the message would end in a name like
    // com.example.mojaproject:id/orderPage.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown, not an IllegalStateException, so callers that catch
    // missing views must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
