/*
 * Binds the depth_row layout's views to typed fields: eight of them are required and one, a Space,
 * is optional. Both inflate methods inflate depth_row and pass the row to bind. bind looks up the
 * optional Space first, then each required view in field order, and throws a NullPointerException
 * naming the first required id it cannot find. Callers must null-check spaceAfterCol4 before using
 * it; every other field is non-null once a binding exists.
 */
package com.example.mojaproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mojaproject.R;

public final class DepthRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @Nullable
    public final Space spaceAfterCol4;

    @NonNull
    public final Spinner spinnerSampleType;

    @NonNull
    public final CheckBox sptCheckBox;

    @NonNull
    public final TextView txtCol1;

    @NonNull
    public final TextView txtCol2;

    @NonNull
    public final TextView txtCol3;

    @NonNull
    public final TextView txtCol4;

    @NonNull
    public final TextView txtDepth;

    @NonNull
    public final TextView txtN;

    /**
     * Accepts null for spaceAfterCol4 only; every other argument is expected to have been checked
     * by bind.
     */
    private DepthRowBinding(@NonNull LinearLayout rootView, @Nullable Space spaceAfterCol4,
            @NonNull Spinner spinnerSampleType, @NonNull CheckBox sptCheckBox,
            @NonNull TextView txtCol1, @NonNull TextView txtCol2, @NonNull TextView txtCol3,
            @NonNull TextView txtCol4, @NonNull TextView txtDepth, @NonNull TextView txtN) {
        this.rootView = rootView;
        this.spaceAfterCol4 = spaceAfterCol4;
        this.spinnerSampleType = spinnerSampleType;
        this.sptCheckBox = sptCheckBox;
        this.txtCol1 = txtCol1;
        this.txtCol2 = txtCol2;
        this.txtCol3 = txtCol3;
        this.txtCol4 = txtCol4;
        this.txtDepth = txtDepth;
        this.txtN = txtN;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DepthRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DepthRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters; attaching, done after inflation, needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.depth_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DepthRowBinding bind(@NonNull View rootView) {
        // A missing required view breaks out with its id for the error message.
        int id;
        missingId: {
            // Optional: may be absent in some layout variants.
            Space spaceAfterCol4 = ViewBindings.findChildViewById(rootView, R.id.spaceAfterCol4);

            // From here on, id is set before each lookup, so a miss breaks out with the right id.
            // Example: a row without txtCol3 finds spinnerSampleType, sptCheckBox, txtCol1 and
            // txtCol2, then throws naming txtCol3.
            id = R.id.spinnerSampleType;
            Spinner spinnerSampleType = ViewBindings.findChildViewById(rootView, id);
            if (spinnerSampleType == null) {
                break missingId;
            }

            id = R.id.sptCheckBox;
            CheckBox sptCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (sptCheckBox == null) {
                break missingId;
            }

            id = R.id.txtCol1;
            TextView txtCol1 = ViewBindings.findChildViewById(rootView, id);
            if (txtCol1 == null) {
                break missingId;
            }

            id = R.id.txtCol2;
            TextView txtCol2 = ViewBindings.findChildViewById(rootView, id);
            if (txtCol2 == null) {
                break missingId;
            }

            id = R.id.txtCol3;
            TextView txtCol3 = ViewBindings.findChildViewById(rootView, id);
            if (txtCol3 == null) {
                break missingId;
            }

            id = R.id.txtCol4;
            TextView txtCol4 = ViewBindings.findChildViewById(rootView, id);
            if (txtCol4 == null) {
                break missingId;
            }

            id = R.id.txtDepth;
            TextView txtDepth = ViewBindings.findChildViewById(rootView, id);
            if (txtDepth == null) {
                break missingId;
            }

            id = R.id.txtN;
            TextView txtN = ViewBindings.findChildViewById(rootView, id);
            if (txtN == null) {
                break missingId;
            }

            // spaceAfterCol4 may be null here. The cast throws ClassCastException if the root is
            // not a LinearLayout.
            return new DepthRowBinding((LinearLayout) rootView, spaceAfterCol4, spinnerSampleType,
                    sptCheckBox, txtCol1, txtCol2, txtCol3, txtCol4, txtDepth, txtN);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Only the eight required views can lead here; the optional Space never does.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
