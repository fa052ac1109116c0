/*
 * Binds the views of the borehole_row layout to typed final fields, so callers reach each widget
 * without looking it up again. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or pass an already inflated row to bind directly. bind looks up
 * all 28 child views by id in a fixed order and stops at the first one that is absent, throwing a
 * NullPointerException that names its resource. Only when every view is found is the private
 * constructor called. The resulting object holds no other state and never changes its references
 * after construction.
 */
package com.example.mojaproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mojaproject.R;

/**
 * The constructor is private, so instances come only from bind, which runs only after every
 * required view has been found.
 */
public final class BoreholeRowBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot. bind casts the view it is given to LinearLayout,
     * so the layout's root must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox boreholeCheckBox;

    /**
     * checkCore and the other check* LinearLayouts are held separately from the checkIcon*
     * ImageViews with matching names; this class does not link a container to its icon.
     */
    @NonNull
    public final LinearLayout checkCore;

    @NonNull
    public final LinearLayout checkDistantView;

    @NonNull
    public final ImageView checkIconCore;

    @NonNull
    public final ImageView checkIconDistantView;

    @NonNull
    public final ImageView checkIconKnockingFront;

    @NonNull
    public final ImageView checkIconNearView;

    @NonNull
    public final ImageView checkIconSPT;

    @NonNull
    public final ImageView checkIconSample;

    @NonNull
    public final ImageView checkIconSampleBox;

    @NonNull
    public final ImageView checkIconSptSample;

    @NonNull
    public final LinearLayout checkKnockingFront;

    @NonNull
    public final LinearLayout checkNearView;

    @NonNull
    public final LinearLayout checkSPT;

    @NonNull
    public final LinearLayout checkSample;

    @NonNull
    public final LinearLayout checkSampleBox;

    @NonNull
    public final LinearLayout checkSptSample;

    /**
     * labelText through labelText5 are six separate labels told apart only by their suffix; this
     * class sets no text on any of them.
     */
    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView labelText1;

    @NonNull
    public final TextView labelText2;

    @NonNull
    public final TextView labelText3;

    @NonNull
    public final TextView labelText4;

    @NonNull
    public final TextView labelText5;

    @NonNull
    public final TextView labelTextKnockingFront;

    @NonNull
    public final TextView labelTextSptSample;

    /**
     * txtBoreholeNo, txtDepth and txtStatus, like every field here, are final references: callers
     * may change what the views show but not which views they point to.
     */
    @NonNull
    public final TextView txtBoreholeNo;

    @NonNull
    public final TextView txtDepth;

    @NonNull
    public final TextView txtStatus;

    /**
     * Performs no lookup or check of its own and trusts every argument to be non-null, so it must
     * only be reached after all 28 lookups in bind have succeeded.
     */
    private BoreholeRowBinding(@NonNull LinearLayout rootView, @NonNull CheckBox boreholeCheckBox,
            @NonNull LinearLayout checkCore, @NonNull LinearLayout checkDistantView,
            @NonNull ImageView checkIconCore, @NonNull ImageView checkIconDistantView,
            @NonNull ImageView checkIconKnockingFront, @NonNull ImageView checkIconNearView,
            @NonNull ImageView checkIconSPT, @NonNull ImageView checkIconSample,
            @NonNull ImageView checkIconSampleBox, @NonNull ImageView checkIconSptSample,
            @NonNull LinearLayout checkKnockingFront, @NonNull LinearLayout checkNearView,
            @NonNull LinearLayout checkSPT, @NonNull LinearLayout checkSample,
            @NonNull LinearLayout checkSampleBox, @NonNull LinearLayout checkSptSample,
            @NonNull TextView labelText, @NonNull TextView labelText1, @NonNull TextView labelText2,
            @NonNull TextView labelText3, @NonNull TextView labelText4, @NonNull TextView labelText5,
            @NonNull TextView labelTextKnockingFront, @NonNull TextView labelTextSptSample,
            @NonNull TextView txtBoreholeNo, @NonNull TextView txtDepth, @NonNull TextView txtStatus) {
        this.rootView = rootView;
        this.boreholeCheckBox = boreholeCheckBox;
        this.checkCore = checkCore;
        this.checkDistantView = checkDistantView;
        this.checkIconCore = checkIconCore;
        this.checkIconDistantView = checkIconDistantView;
        this.checkIconKnockingFront = checkIconKnockingFront;
        this.checkIconNearView = checkIconNearView;
        this.checkIconSPT = checkIconSPT;
        this.checkIconSample = checkIconSample;
        this.checkIconSampleBox = checkIconSampleBox;
        this.checkIconSptSample = checkIconSptSample;
        this.checkKnockingFront = checkKnockingFront;
        this.checkNearView = checkNearView;
        this.checkSPT = checkSPT;
        this.checkSample = checkSample;
        this.checkSampleBox = checkSampleBox;
        this.checkSptSample = checkSptSample;
        this.labelText = labelText;
        this.labelText1 = labelText1;
        this.labelText2 = labelText2;
        this.labelText3 = labelText3;
        this.labelText4 = labelText4;
        this.labelText5 = labelText5;
        this.labelTextKnockingFront = labelTextKnockingFront;
        this.labelTextSptSample = labelTextSptSample;
        this.txtBoreholeNo = txtBoreholeNo;
        this.txtDepth = txtDepth;
        this.txtStatus = txtStatus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same LinearLayout on every call; this is the view to place in a container
        // when the row was inflated without attaching.
        return rootView;
    }

    /**
     * Delegates with no parent and no attaching. Without a parent, LayoutInflater cannot turn the
     * root's layout attributes into layout parameters, so the root gets them only when it is later
     * added somewhere.
     */
    @NonNull
    public static BoreholeRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is then called on it
     * directly.
     */
    @NonNull
    public static BoreholeRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false for attaching, so the inflater returns the row's own root rather
        // than the parent. The parent is still passed so that the root gets layout parameters
        // suited to it.
        View root = inflater.inflate(R.layout.borehole_row, parent, false);
        // Attaching happens here, after inflation, so bind always receives the row itself.
        // Example: inflate(inflater, list, true) adds the row as list's last child and returns a
        // binding whose getRoot() is that row.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds a row that was inflated elsewhere; it only looks up children and never inflates, so
     * the view must already contain all 28 required ids.
     */
    @NonNull
    public static BoreholeRowBinding bind(@NonNull View rootView) {
        // A missing required view breaks out with its id for the error message.
        int id;
        // The labeled block lets each failed lookup jump straight to the throw below with id still
        // set to the missing view. Control cannot fall off the end of the block, because it ends
        // in a return.
        missingId: {
            // Lookups run in field order and stop at the first miss. Example: if labelText3 is
            // absent, the 20 views before it are found, the 7 after it are never searched, and id
            // holds R.id.labelText3 at the throw.
            id = R.id.boreholeCheckBox;
            // findChildViewById searches the root's children and their descendants, not the root
            // itself, so an id placed on the root view counts as missing.
            CheckBox boreholeCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (boreholeCheckBox == null) {
                break missingId;
            }

            id = R.id.checkCore;
            LinearLayout checkCore = ViewBindings.findChildViewById(rootView, id);
            if (checkCore == null) {
                break missingId;
            }

            id = R.id.checkDistantView;
            LinearLayout checkDistantView = ViewBindings.findChildViewById(rootView, id);
            if (checkDistantView == null) {
                break missingId;
            }

            id = R.id.checkIconCore;
            ImageView checkIconCore = ViewBindings.findChildViewById(rootView, id);
            if (checkIconCore == null) {
                break missingId;
            }

            id = R.id.checkIconDistantView;
            ImageView checkIconDistantView = ViewBindings.findChildViewById(rootView, id);
            if (checkIconDistantView == null) {
                break missingId;
            }

            id = R.id.checkIconKnockingFront;
            ImageView checkIconKnockingFront = ViewBindings.findChildViewById(rootView, id);
            if (checkIconKnockingFront == null) {
                break missingId;
            }

            id = R.id.checkIconNearView;
            ImageView checkIconNearView = ViewBindings.findChildViewById(rootView, id);
            if (checkIconNearView == null) {
                break missingId;
            }

            id = R.id.checkIconSPT;
            ImageView checkIconSPT = ViewBindings.findChildViewById(rootView, id);
            if (checkIconSPT == null) {
                break missingId;
            }

            id = R.id.checkIconSample;
            ImageView checkIconSample = ViewBindings.findChildViewById(rootView, id);
            if (checkIconSample == null) {
                break missingId;
            }

            id = R.id.checkIconSampleBox;
            ImageView checkIconSampleBox = ViewBindings.findChildViewById(rootView, id);
            if (checkIconSampleBox == null) {
                break missingId;
            }

            id = R.id.checkIconSptSample;
            ImageView checkIconSptSample = ViewBindings.findChildViewById(rootView, id);
            if (checkIconSptSample == null) {
                break missingId;
            }

            id = R.id.checkKnockingFront;
            LinearLayout checkKnockingFront = ViewBindings.findChildViewById(rootView, id);
            if (checkKnockingFront == null) {
                break missingId;
            }

            id = R.id.checkNearView;
            LinearLayout checkNearView = ViewBindings.findChildViewById(rootView, id);
            if (checkNearView == null) {
                break missingId;
            }

            id = R.id.checkSPT;
            LinearLayout checkSPT = ViewBindings.findChildViewById(rootView, id);
            if (checkSPT == null) {
                break missingId;
            }

            id = R.id.checkSample;
            LinearLayout checkSample = ViewBindings.findChildViewById(rootView, id);
            if (checkSample == null) {
                break missingId;
            }

            id = R.id.checkSampleBox;
            LinearLayout checkSampleBox = ViewBindings.findChildViewById(rootView, id);
            if (checkSampleBox == null) {
                break missingId;
            }

            id = R.id.checkSptSample;
            LinearLayout checkSptSample = ViewBindings.findChildViewById(rootView, id);
            if (checkSptSample == null) {
                break missingId;
            }

            // The six numbered labels are checked in suffix order, so when several are missing,
            // the lowest-numbered one is the one reported.
            id = R.id.labelText;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.labelText1;
            TextView labelText1 = ViewBindings.findChildViewById(rootView, id);
            if (labelText1 == null) {
                break missingId;
            }

            id = R.id.labelText2;
            TextView labelText2 = ViewBindings.findChildViewById(rootView, id);
            if (labelText2 == null) {
                break missingId;
            }

            id = R.id.labelText3;
            TextView labelText3 = ViewBindings.findChildViewById(rootView, id);
            if (labelText3 == null) {
                break missingId;
            }

            id = R.id.labelText4;
            TextView labelText4 = ViewBindings.findChildViewById(rootView, id);
            if (labelText4 == null) {
                break missingId;
            }

            id = R.id.labelText5;
            TextView labelText5 = ViewBindings.findChildViewById(rootView, id);
            if (labelText5 == null) {
                break missingId;
            }

            id = R.id.labelTextKnockingFront;
            TextView labelTextKnockingFront = ViewBindings.findChildViewById(rootView, id);
            if (labelTextKnockingFront == null) {
                break missingId;
            }

            id = R.id.labelTextSptSample;
            TextView labelTextSptSample = ViewBindings.findChildViewById(rootView, id);
            if (labelTextSptSample == null) {
                break missingId;
            }

            // The last three lookups; txtStatus is the final view checked before construction.
            id = R.id.txtBoreholeNo;
            TextView txtBoreholeNo = ViewBindings.findChildViewById(rootView, id);
            if (txtBoreholeNo == null) {
                break missingId;
            }

            id = R.id.txtDepth;
            TextView txtDepth = ViewBindings.findChildViewById(rootView, id);
            if (txtDepth == null) {
                break missingId;
            }

            id = R.id.txtStatus;
            TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
            if (txtStatus == null) {
                break missingId;
            }

            // Reached only when all 28 lookups returned a view. The cast still throws
            // ClassCastException if the root is not a LinearLayout.
            return new BoreholeRowBinding((LinearLayout) rootView, boreholeCheckBox, checkCore,
                    checkDistantView, checkIconCore, checkIconDistantView, checkIconKnockingFront,
                    checkIconNearView, checkIconSPT, checkIconSample, checkIconSampleBox,
                    checkIconSptSample, checkKnockingFront, checkNearView, checkSPT, checkSample,
                    checkSampleBox, checkSptSample, labelText, labelText1, labelText2, labelText3,
                    labelText4, labelText5, labelTextKnockingFront, labelTextSptSample,
                    txtBoreholeNo, txtDepth, txtStatus);
        }
        // getResourceName turns the numeric id into its resource name for the message. It throws
        // Resources.NotFoundException if the id has no name in these resources.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is unchecked, so callers of inflate and bind need no try block. It signals
        // that the layout lacks a view this binding requires.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
