/*
 * Binds the dialog_color_select layout, whose root is a ScrollView, to two Buttons and two
 * RadioGroups. Both inflate methods inflate that layout and pass it to bind. bind looks up the
 * four views in field order and throws a NullPointerException naming the first one that is
 * missing. This class attaches no listeners and reads no checked state.
 */
package com.example.mojaproject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.mojaproject.R;

public final class DialogColorSelectBinding implements ViewBinding {
    /**
     * The root is a ScrollView, and getRoot returns it with that type, so callers get scrolling
     * methods without a cast.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button btnColorSelectCancel;

    @NonNull
    public final Button btnColorSelectConfirm;

    /**
     * These are two independent groups: checking a button in rgColorName does not affect
     * rgColorTone, so reading a full choice means reading both.
     */
    @NonNull
    public final RadioGroup rgColorName;

    @NonNull
    public final RadioGroup rgColorTone;

    private DialogColorSelectBinding(@NonNull ScrollView rootView,
            @NonNull Button btnColorSelectCancel, @NonNull Button btnColorSelectConfirm,
            @NonNull RadioGroup rgColorName, @NonNull RadioGroup rgColorTone) {
        this.rootView = rootView;
        this.btnColorSelectCancel = btnColorSelectCancel;
        this.btnColorSelectConfirm = btnColorSelectConfirm;
        this.rgColorName = rgColorName;
        this.rgColorTone = rgColorTone;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogColorSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogColorSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the ScrollView root get layout parameters from it; attaching,
        // when requested, needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_color_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogColorSelectBinding bind(@NonNull View rootView) {
        // A missing required view breaks out with its id for the error message.
        int id;
        missingId: {
            // The cancel button is checked first, so if both buttons are missing, the message
            // names btnColorSelectCancel.
            id = R.id.btnColorSelectCancel;
            Button btnColorSelectCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnColorSelectCancel == null) {
                break missingId;
            }

            id = R.id.btnColorSelectConfirm;
            Button btnColorSelectConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnColorSelectConfirm == null) {
                break missingId;
            }

            id = R.id.rgColorName;
            RadioGroup rgColorName = ViewBindings.findChildViewById(rootView, id);
            if (rgColorName == null) {
                break missingId;
            }

            id = R.id.rgColorTone;
            RadioGroup rgColorTone = ViewBindings.findChildViewById(rootView, id);
            if (rgColorTone == null) {
                break missingId;
            }

            // Reached only after all four lookups succeed. The cast throws ClassCastException if
            // the root is not a ScrollView.
            return new DialogColorSelectBinding((ScrollView) rootView, btnColorSelectCancel,
                    btnColorSelectConfirm, rgColorName, rgColorTone);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
