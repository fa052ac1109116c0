/*
 * Binds the views of the activity_supplier_work_form2 layout to typed final fields, so callers can
 * reach each view without repeated id lookups. An instance is made by inflate, which inflates the
 * layout and hands its root to bind, or by calling bind directly on a view tree that already
 * exists. bind resolves the ids in a fixed order and stops at the first required view it cannot
 * find, throwing with that view's resource name. Otherwise it passes every view to the private
 * constructor, which only stores them. Because the fields are final, a binding shows the tree as
 * it was when bind ran and is never refreshed.
 */
package com.example.mojaproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mojaproject.R;

/**
 * Instances only hold views. ViewBinding asks for getRoot alone, and here it returns the
 * LinearLayout root that bind received.
 */
public final class ActivitySupplierWorkForm2Binding implements ViewBinding {
  /**
   * Points to the same object as the public main field, because bind passes rootView for both. It
   * is private and reached through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView SPTAddBtnIcon;

  @NonNull
  public final TextView SPTAddText;

  @NonNull
  public final LinearLayout SPTBtnAdd;

  @NonNull
  public final ImageView addBtnIcon;

  @NonNull
  public final TextView addText;

  @NonNull
  public final CheckBox allCheckBox;

  @NonNull
  public final LinearLayout btnAdd;

  @NonNull
  public final TextView btnContentCancel;

  @NonNull
  public final TextView btnContentDelete;

  @NonNull
  public final ImageView btnPreview;

  @NonNull
  public final LinearLayout btnSection;

  @NonNull
  public final TextView btnSptCancel;

  @NonNull
  public final TextView btnSptDelete;

  @NonNull
  public final ImageView btnWorkCompleted;

  @NonNull
  public final ImageView btnhome;

  /**
   * Required in every tree that bind accepts. Nothing here sets an adapter or layout manager, so
   * the caller must set them before any items appear.
   */
  @NonNull
  public final RecyclerView contentRecyclerView;

  @NonNull
  public final LinearLayout gridLayout2;

  @NonNull
  public final LinearLayout infoLayout;

  /**
   * Not looked up by id. bind casts the root itself into this field, so it is never null, but bind
   * throws ClassCastException when the root is not a LinearLayout.
   */
  @NonNull
  public final LinearLayout main;

  /**
   * Looked up without a null check, so it is null whenever the inflated tree lacks this id. Each
   * use needs a null guard.
   */
  @Nullable
  public final LinearLayout phoneTabBar;

  /**
   * Optional like phoneTabBar. bind succeeds whether or not it is present.
   */
  @Nullable
  public final LinearLayout photoPanel;

  @NonNull
  public final RecyclerView photoRecycler;

  /**
   * Optional; a tree without this Space still binds.
   */
  @Nullable
  public final Space spaceAfterTitle7;

  /**
   * Required even though a Space shows nothing. Removing it from the layout makes bind throw.
   */
  @NonNull
  public final Space spaceUnderDepth;

  @NonNull
  public final Space spaceUnderN;

  @NonNull
  public final Space spaceUnderSample;

  @NonNull
  public final CheckBox sptAllCheckBox;

  @NonNull
  public final LinearLayout sptLayout;

  @NonNull
  public final RecyclerView sptRecyclerView;

  /**
   * Each tab view is checked on its own, so any mix of present and absent tabs binds without
   * error.
   */
  @Nullable
  public final TextView tabContent;

  @Nullable
  public final TextView tabPhoto;

  @Nullable
  public final TextView tabSpt;

  @NonNull
  public final ImageView tempSave;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  /**
   * Optional, while most of the neighbouring numbered text views are required.
   */
  @Nullable
  public final TextView textView16;

  @Nullable
  public final TextView textView2;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView30;

  @NonNull
  public final TextView textView32;

  @NonNull
  public final TextView textView34;

  @NonNull
  public final TextView textView36;

  @NonNull
  public final TextView textView4;

  /**
   * Optional. Code that reads it must allow for null.
   */
  @Nullable
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textViewBoreholeDiameter;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView title3;

  @NonNull
  public final TextView title4;

  @NonNull
  public final TextView title5;

  @NonNull
  public final TextView title6;

  @NonNull
  public final TextView title7;

  @NonNull
  public final TextView txtBoreholeDiameter;

  /**
   * Typed as EditText, unlike the other text fields, which are all TextView. If the view under
   * this id is some other type, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EditText txtBoreholeNo;

  @NonNull
  public final TextView txtCoordinate;

  @NonNull
  public final TextView txtElevationLevel;

  @NonNull
  public final TextView txtEquipmentCode;

  @NonNull
  public final TextView txtProjectName;

  @NonNull
  public final TextView txtWorkDate;

  private ActivitySupplierWorkForm2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView SPTAddBtnIcon, @NonNull TextView SPTAddText,
      @NonNull LinearLayout SPTBtnAdd, @NonNull ImageView addBtnIcon, @NonNull TextView addText,
      @NonNull CheckBox allCheckBox, @NonNull LinearLayout btnAdd,
      @NonNull TextView btnContentCancel, @NonNull TextView btnContentDelete,
      @NonNull ImageView btnPreview, @NonNull LinearLayout btnSection,
      @NonNull TextView btnSptCancel, @NonNull TextView btnSptDelete,
      @NonNull ImageView btnWorkCompleted, @NonNull ImageView btnhome,
      @NonNull RecyclerView contentRecyclerView, @NonNull LinearLayout gridLayout2,
      @NonNull LinearLayout infoLayout, @NonNull LinearLayout main,
      @Nullable LinearLayout phoneTabBar, @Nullable LinearLayout photoPanel,
      @NonNull RecyclerView photoRecycler, @Nullable Space spaceAfterTitle7,
      @NonNull Space spaceUnderDepth, @NonNull Space spaceUnderN, @NonNull Space spaceUnderSample,
      @NonNull CheckBox sptAllCheckBox, @NonNull LinearLayout sptLayout,
      @NonNull RecyclerView sptRecyclerView, @Nullable TextView tabContent,
      @Nullable TextView tabPhoto, @Nullable TextView tabSpt, @NonNull ImageView tempSave,
      @NonNull TextView textView, @NonNull TextView textView14, @NonNull TextView textView15,
      @Nullable TextView textView16, @Nullable TextView textView2, @NonNull TextView textView20,
      @NonNull TextView textView24, @NonNull TextView textView3, @NonNull TextView textView30,
      @NonNull TextView textView32, @NonNull TextView textView34, @NonNull TextView textView36,
      @NonNull TextView textView4, @Nullable TextView textView5, @NonNull TextView textView6,
      @NonNull TextView textView8, @NonNull TextView textViewBoreholeDiameter,
      @NonNull TextView title1, @NonNull TextView title2, @NonNull TextView title3,
      @NonNull TextView title4, @NonNull TextView title5, @NonNull TextView title6,
      @NonNull TextView title7, @NonNull TextView txtBoreholeDiameter,
      @NonNull EditText txtBoreholeNo, @NonNull TextView txtCoordinate,
      @NonNull TextView txtElevationLevel, @NonNull TextView txtEquipmentCode,
      @NonNull TextView txtProjectName, @NonNull TextView txtWorkDate) {
    // Plain field stores only. No view is read or changed, so building the binding has no effect
    // on the tree.
    this.rootView = rootView;
    this.SPTAddBtnIcon = SPTAddBtnIcon;
    this.SPTAddText = SPTAddText;
    this.SPTBtnAdd = SPTBtnAdd;
    this.addBtnIcon = addBtnIcon;
    this.addText = addText;
    this.allCheckBox = allCheckBox;
    this.btnAdd = btnAdd;
    this.btnContentCancel = btnContentCancel;
    this.btnContentDelete = btnContentDelete;
    this.btnPreview = btnPreview;
    this.btnSection = btnSection;
    this.btnSptCancel = btnSptCancel;
    this.btnSptDelete = btnSptDelete;
    this.btnWorkCompleted = btnWorkCompleted;
    this.btnhome = btnhome;
    this.contentRecyclerView = contentRecyclerView;
    this.gridLayout2 = gridLayout2;
    this.infoLayout = infoLayout;
    this.main = main;
    this.phoneTabBar = phoneTabBar;
    this.photoPanel = photoPanel;
    this.photoRecycler = photoRecycler;
    this.spaceAfterTitle7 = spaceAfterTitle7;
    this.spaceUnderDepth = spaceUnderDepth;
    this.spaceUnderN = spaceUnderN;
    this.spaceUnderSample = spaceUnderSample;
    this.sptAllCheckBox = sptAllCheckBox;
    this.sptLayout = sptLayout;
    this.sptRecyclerView = sptRecyclerView;
    this.tabContent = tabContent;
    this.tabPhoto = tabPhoto;
    this.tabSpt = tabSpt;
    this.tempSave = tempSave;
    this.textView = textView;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.textView2 = textView2;
    this.textView20 = textView20;
    this.textView24 = textView24;
    this.textView3 = textView3;
    this.textView30 = textView30;
    this.textView32 = textView32;
    this.textView34 = textView34;
    this.textView36 = textView36;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView8 = textView8;
    this.textViewBoreholeDiameter = textViewBoreholeDiameter;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
    this.title4 = title4;
    this.title5 = title5;
    this.title6 = title6;
    this.title7 = title7;
    this.txtBoreholeDiameter = txtBoreholeDiameter;
    this.txtBoreholeNo = txtBoreholeNo;
    this.txtCoordinate = txtCoordinate;
    this.txtElevationLevel = txtElevationLevel;
    this.txtEquipmentCode = txtEquipmentCode;
    this.txtProjectName = txtProjectName;
    this.txtWorkDate = txtWorkDate;
  }

  /**
   * Returns the view bind received, so getRoot() and main are always the same object.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a container, so no parent LayoutParams are applied and nothing is attached.
   * The caller must place getRoot() itself, for example by handing it to setContentView.
   */
  @NonNull
  public static ActivitySupplierWorkForm2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupplierWorkForm2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot, so inflate returns the layout's own root rather than
    // the parent. The parent is still passed so that its LayoutParams are generated for the root.
    View root = inflater.inflate(R.layout.activity_supplier_work_form2, parent, false);
    // Attaching by hand keeps root pointing at the inflated view. With attachToParent true, a null
    // parent makes this line throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is already in parent when attaching, so a missing required view makes bind throw
    // after the tree has been added.
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a LinearLayout and that holds every required id.
   * findChildViewById searches below the root and never matches the root itself.
   */
  @NonNull
  public static ActivitySupplierWorkForm2Binding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id set for the error message.
    int id;
    // The labelled block lets each failed lookup jump past the return to the shared throw below.
    // The block can only end in that return, so the code after it runs only after a break.
    missingId: {
      // id is set before each required lookup so that it still holds the failing id on break.
      // Lookups run in this order and stop at the first miss. If both addText and txtWorkDate were
      // absent, the error would name addText, and txtWorkDate would never be checked.
      id = R.id.SPT_addBtnIcon;
      ImageView SPTAddBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (SPTAddBtnIcon == null) {
        break missingId;
      }

      id = R.id.SPT_addText;
      TextView SPTAddText = ViewBindings.findChildViewById(rootView, id);
      if (SPTAddText == null) {
        break missingId;
      }

      id = R.id.SPT_btn_add;
      LinearLayout SPTBtnAdd = ViewBindings.findChildViewById(rootView, id);
      if (SPTBtnAdd == null) {
        break missingId;
      }

      id = R.id.addBtnIcon;
      ImageView addBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (addBtnIcon == null) {
        break missingId;
      }

      id = R.id.addText;
      TextView addText = ViewBindings.findChildViewById(rootView, id);
      if (addText == null) {
        break missingId;
      }

      id = R.id.allCheckBox;
      CheckBox allCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (allCheckBox == null) {
        break missingId;
      }

      id = R.id.btn_add;
      LinearLayout btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnContentCancel;
      TextView btnContentCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnContentCancel == null) {
        break missingId;
      }

      id = R.id.btnContentDelete;
      TextView btnContentDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnContentDelete == null) {
        break missingId;
      }

      id = R.id.btnPreview;
      ImageView btnPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnPreview == null) {
        break missingId;
      }

      id = R.id.btnSection;
      LinearLayout btnSection = ViewBindings.findChildViewById(rootView, id);
      if (btnSection == null) {
        break missingId;
      }

      id = R.id.btnSptCancel;
      TextView btnSptCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnSptCancel == null) {
        break missingId;
      }

      id = R.id.btnSptDelete;
      TextView btnSptDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnSptDelete == null) {
        break missingId;
      }

      id = R.id.btnWorkCompleted;
      ImageView btnWorkCompleted = ViewBindings.findChildViewById(rootView, id);
      if (btnWorkCompleted == null) {
        break missingId;
      }

      id = R.id.btnhome;
      ImageView btnhome = ViewBindings.findChildViewById(rootView, id);
      if (btnhome == null) {
        break missingId;
      }

      id = R.id.contentRecyclerView;
      RecyclerView contentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (contentRecyclerView == null) {
        break missingId;
      }

      id = R.id.gridLayout2;
      LinearLayout gridLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (gridLayout2 == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      // Taken from rootView directly, since findChildViewById only searches the root's descendants
      // and would not return the root's own view.
      LinearLayout main = (LinearLayout) rootView;

      // Optional lookups skip both the id variable and the break. A null result goes unchanged
      // into the nullable field.
      LinearLayout phoneTabBar = ViewBindings.findChildViewById(rootView, R.id.phoneTabBar);

      LinearLayout photoPanel = ViewBindings.findChildViewById(rootView, R.id.photoPanel);

      // id still holds infoLayout's id until this line. The optional lookups in between never
      // break, so the stale value is never reported.
      id = R.id.photoRecycler;
      RecyclerView photoRecycler = ViewBindings.findChildViewById(rootView, id);
      if (photoRecycler == null) {
        break missingId;
      }

      Space spaceAfterTitle7 = ViewBindings.findChildViewById(rootView, R.id.spaceAfterTitle7);

      id = R.id.spaceUnderDepth;
      Space spaceUnderDepth = ViewBindings.findChildViewById(rootView, id);
      if (spaceUnderDepth == null) {
        break missingId;
      }

      id = R.id.spaceUnderN;
      Space spaceUnderN = ViewBindings.findChildViewById(rootView, id);
      if (spaceUnderN == null) {
        break missingId;
      }

      id = R.id.spaceUnderSample;
      Space spaceUnderSample = ViewBindings.findChildViewById(rootView, id);
      if (spaceUnderSample == null) {
        break missingId;
      }

      id = R.id.sptAllCheckBox;
      CheckBox sptAllCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (sptAllCheckBox == null) {
        break missingId;
      }

      id = R.id.sptLayout;
      LinearLayout sptLayout = ViewBindings.findChildViewById(rootView, id);
      if (sptLayout == null) {
        break missingId;
      }

      id = R.id.sptRecyclerView;
      RecyclerView sptRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sptRecyclerView == null) {
        break missingId;
      }

      // Three separate optional lookups. None of them affects whether bind succeeds.
      TextView tabContent = ViewBindings.findChildViewById(rootView, R.id.tabContent);

      TextView tabPhoto = ViewBindings.findChildViewById(rootView, R.id.tabPhoto);

      TextView tabSpt = ViewBindings.findChildViewById(rootView, R.id.tabSpt);

      id = R.id.tempSave;
      ImageView tempSave = ViewBindings.findChildViewById(rootView, id);
      if (tempSave == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      // textView16 and textView2 may be absent, but the numbered text views around them are
      // required. Renaming any of those required ids in the layout makes bind fail.
      TextView textView16 = ViewBindings.findChildViewById(rootView, R.id.textView16);

      TextView textView2 = ViewBindings.findChildViewById(rootView, R.id.textView2);

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView24;
      TextView textView24 = ViewBindings.findChildViewById(rootView, id);
      if (textView24 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView30;
      TextView textView30 = ViewBindings.findChildViewById(rootView, id);
      if (textView30 == null) {
        break missingId;
      }

      id = R.id.textView32;
      TextView textView32 = ViewBindings.findChildViewById(rootView, id);
      if (textView32 == null) {
        break missingId;
      }

      id = R.id.textView34;
      TextView textView34 = ViewBindings.findChildViewById(rootView, id);
      if (textView34 == null) {
        break missingId;
      }

      id = R.id.textView36;
      TextView textView36 = ViewBindings.findChildViewById(rootView, id);
      if (textView36 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // Optional lookup between two required ones. Moving it into the required group would make
      // trees without it fail to bind.
      TextView textView5 = ViewBindings.findChildViewById(rootView, R.id.textView5);

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textViewBoreholeDiameter;
      TextView textViewBoreholeDiameter = ViewBindings.findChildViewById(rootView, id);
      if (textViewBoreholeDiameter == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title3;
      TextView title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.title4;
      TextView title4 = ViewBindings.findChildViewById(rootView, id);
      if (title4 == null) {
        break missingId;
      }

      id = R.id.title5;
      TextView title5 = ViewBindings.findChildViewById(rootView, id);
      if (title5 == null) {
        break missingId;
      }

      id = R.id.title6;
      TextView title6 = ViewBindings.findChildViewById(rootView, id);
      if (title6 == null) {
        break missingId;
      }

      id = R.id.title7;
      TextView title7 = ViewBindings.findChildViewById(rootView, id);
      if (title7 == null) {
        break missingId;
      }

      id = R.id.txtBoreholeDiameter;
      TextView txtBoreholeDiameter = ViewBindings.findChildViewById(rootView, id);
      if (txtBoreholeDiameter == null) {
        break missingId;
      }

      id = R.id.txtBoreholeNo;
      // A view with this id that is not an EditText fails here with ClassCastException, not on the
      // missing-view path. The NullPointerException below covers only views that are absent.
      EditText txtBoreholeNo = ViewBindings.findChildViewById(rootView, id);
      if (txtBoreholeNo == null) {
        break missingId;
      }

      id = R.id.txtCoordinate;
      TextView txtCoordinate = ViewBindings.findChildViewById(rootView, id);
      if (txtCoordinate == null) {
        break missingId;
      }

      id = R.id.txtElevationLevel;
      TextView txtElevationLevel = ViewBindings.findChildViewById(rootView, id);
      if (txtElevationLevel == null) {
        break missingId;
      }

      id = R.id.txtEquipmentCode;
      TextView txtEquipmentCode = ViewBindings.findChildViewById(rootView, id);
      if (txtEquipmentCode == null) {
        break missingId;
      }

      id = R.id.txtProjectName;
      TextView txtProjectName = ViewBindings.findChildViewById(rootView, id);
      if (txtProjectName == null) {
        break missingId;
      }

      id = R.id.txtWorkDate;
      TextView txtWorkDate = ViewBindings.findChildViewById(rootView, id);
      if (txtWorkDate == null) {
        break missingId;
      }

      // rootView goes in twice, once cast as the root and once through main, so both fields hold
      // the same LinearLayout. The argument order must match the constructor exactly: many
      // neighbouring parameters share the TextView type, so a swap would still compile and
      // silently bind the wrong views.
      return new ActivitySupplierWorkForm2Binding((LinearLayout) rootView, SPTAddBtnIcon, SPTAddText,
          SPTBtnAdd, addBtnIcon, addText, allCheckBox, btnAdd, btnContentCancel, btnContentDelete,
          btnPreview, btnSection, btnSptCancel, btnSptDelete, btnWorkCompleted, btnhome,
          contentRecyclerView, gridLayout2, infoLayout, main, phoneTabBar, photoPanel,
          photoRecycler, spaceAfterTitle7, spaceUnderDepth, spaceUnderN, spaceUnderSample,
          sptAllCheckBox, sptLayout, sptRecyclerView, tabContent, tabPhoto, tabSpt, tempSave,
          textView, textView14, textView15, textView16, textView2, textView20, textView24, textView3,
          textView30, textView32, textView34, textView36, textView4, textView5, textView6, textView8,
          textViewBoreholeDiameter, title1, title2, title3, title4, title5, title6, title7,
          txtBoreholeDiameter, txtBoreholeNo, txtCoordinate, txtElevationLevel, txtEquipmentCode,
          txtProjectName, txtWorkDate);
    }
    // Reached only through a break, when id names a required view that was not found.
    // getResourceName returns the package:type/entry form, so a missing txtWorkDate gives a
    // message ending in id/txtWorkDate.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers of inflate and bind need no try. A
    // tree without a required view fails at bind time rather than at its first field use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
