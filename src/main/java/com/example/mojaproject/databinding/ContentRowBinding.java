/*
 * Binds the content_row layout's seven child views (four TextViews, a CheckBox and two Spinners)
 * to typed fields. Both inflate methods inflate the layout and end in bind, which looks up each id
 * in field order and throws a NullPointerException naming the first absent one. The Spinners are
 * held only as references; this class sets no adapter or selection on them.
 */
package com.example.mojaproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mojaproject.R;

public final class ContentRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView color;

    @NonNull
    public final CheckBox contentCheckBox;

    @NonNull
    public final TextView depth;

    @NonNull
    public final Spinner detail;

    /**
     * The field name is camelCase, but the id in the layout is gravel_size, so a search of the
     * layout for this view must use that id.
     */
    @NonNull
    public final TextView gravelSize;

    @NonNull
    public final TextView soilText;

    @NonNull
    public final Spinner stratumSpinner;

    /**
     * Only bind calls this, once every view is known to be non-null.
     */
    private ContentRowBinding(@NonNull LinearLayout rootView, @NonNull TextView color,
            @NonNull CheckBox contentCheckBox, @NonNull TextView depth, @NonNull Spinner detail,
            @NonNull TextView gravelSize, @NonNull TextView soilText,
            @NonNull Spinner stratumSpinner) {
        this.rootView = rootView;
        this.color = color;
        this.contentCheckBox = contentCheckBox;
        this.depth = depth;
        this.detail = detail;
        this.gravelSize = gravelSize;
        this.soilText = soilText;
        this.stratumSpinner = stratumSpinner;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to give the root suitable layout parameters; attaching, if
        // requested, happens on the next line.
        View root = inflater.inflate(R.layout.content_row, parent, false);
        // attachToParent true requires a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentRowBinding bind(@NonNull View rootView) {
        // A missing required view breaks out with its id for the error message.
        int id;
        missingId: {
            id = R.id.color;
            TextView color = ViewBindings.findChildViewById(rootView, id);
            if (color == null) {
                break missingId;
            }

            id = R.id.contentCheckBox;
            CheckBox contentCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (contentCheckBox == null) {
                break missingId;
            }

            id = R.id.depth;
            TextView depth = ViewBindings.findChildViewById(rootView, id);
            if (depth == null) {
                break missingId;
            }

            id = R.id.detail;
            Spinner detail = ViewBindings.findChildViewById(rootView, id);
            if (detail == null) {
                break missingId;
            }

            // This is the only lookup whose id differs from its field name, so when this view is
            // missing, the error message names gravel_size.
            id = R.id.gravel_size;
            TextView gravelSize = ViewBindings.findChildViewById(rootView, id);
            if (gravelSize == null) {
                break missingId;
            }

            id = R.id.soilText;
            TextView soilText = ViewBindings.findChildViewById(rootView, id);
            if (soilText == null) {
                break missingId;
            }

            id = R.id.stratumSpinner;
            Spinner stratumSpinner = ViewBindings.findChildViewById(rootView, id);
            if (stratumSpinner == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or the cast throws ClassCastException.
            return new ContentRowBinding((LinearLayout) rootView, color, contentCheckBox, depth,
                    detail, gravelSize, soilText, stratumSpinner);
        }
        // Example: if detail is absent, color, contentCheckBox and depth have already been found,
        // gravel_size, soilText and stratumSpinner are skipped, and the message names detail's
        // resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
