/*
 * Binds a mutable list of ContentRow objects to RecyclerView rows that show depth, soil, color and
 * gravel text along with stratum and detail spinners. It also converts between those rows and
 * ContentLogRow records for loading and saving. setItems turns records into screen rows through
 * toContentRow, and getLogRows turns the screen rows back into records, so both sides share the
 * "a~b" depth format, the array-resource lookups and the breakdown note wrapper. Selection mode,
 * switched by setSelectionMode, shows a checkbox on each row; the checked state lives on each
 * ContentRow, and the bulk actions read and write those flags before notifying the view. Edits
 * from the bind listeners and popup dialogs are written straight into the row objects and reported
 * through the value-changed listener.
 */
package com.example.mojaproject.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mojaproject.R;
import com.example.mojaproject.dto.ContentLogRow;
import com.example.mojaproject.dto.CoreRun;
import com.example.mojaproject.model.ContentRow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The adapter keeps the list it is given rather than a copy, so setItems, addEmptyRow and
 * deleteCheckedItems also change the caller's list.
 */
public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ViewHolder> {


    /**
     * Fired after a checkbox change is written to its row, either from a tap on the box or from a
     * row click in selection mode; clearChecks and selectAll do not call it.
     */
    public interface OnItemCheckChangedListener {
        void onItemCheckChanged();
    }

    /**
     * Receives the holder's current adapter position and the row object captured at bind time; it
     * is called only outside selection mode.
     */
    public interface OnRowClickListener {
        void onRowClick(int position, ContentRow row);
    }

    private final Context context;
    private final List<ContentRow> rowList;

    private final OnItemCheckChangedListener checkChangedListener;
    private final OnRowClickListener rowClickListener;

    /**
     * Holds the same record objects passed to the last setItems call, after missing sortOrder
     * values are filled in; the rows on screen come from rowList, not from this list.
     */
    private final List<ContentLogRow> items = new ArrayList<>();

    /**
     * When true, each row shows its checkbox, and a row click toggles that box instead of
     * reporting the click.
     */
    private boolean selectionMode = false; // off by default

    /**
     * Passes a null row click listener, so row clicks outside selection mode do nothing.
     */
    public ContentAdapter(Context context, List<ContentRow> rowList,
                          OnItemCheckChangedListener checkChangedListener,
                          OnContentValueChangedListener valueChangedListener) {
        this(context, rowList, checkChangedListener, valueChangedListener, null);
    }

    /**
     * With no listeners, checkbox changes and value edits update the rows without notifying
     * anyone.
     */
    public ContentAdapter(Context context, List<ContentRow> rowList) {
        this(context, rowList, null, null, null);
    }

    /**
     * Holds the views of one content_row layout; the adapter rebinds them to whichever row the
     * holder is reused for.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        CheckBox contentCheckBox;
        TextView txtDepth, soilText, txtColor, gravelText;
        Spinner stratumSpinner, detailSpinner;
        Spinner uscsSpinner;

        public ViewHolder(View itemView) {
            super(itemView);
            contentCheckBox = itemView.findViewById(R.id.contentCheckBox);
            txtDepth = itemView.findViewById(R.id.depth);
            soilText = itemView.findViewById(R.id.soilText);
            txtColor = itemView.findViewById(R.id.color);
            gravelText = itemView.findViewById(R.id.gravel_size);
            stratumSpinner = itemView.findViewById(R.id.stratumSpinner);
            detailSpinner = itemView.findViewById(R.id.detail);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the layout its parent-based params
        // while leaving the attaching to RecyclerView.
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.content_row, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Every listener set below captures this same ContentRow object, so edits go straight into
        // the list entry for this position.
        ContentRow data = rowList.get(position);

        // GONE rather than INVISIBLE, so the checkbox takes up no space outside selection mode.
        holder.contentCheckBox.setVisibility(
                selectionMode ? View.VISIBLE : View.GONE
        );

        // =========================
        // Keep recycled checkboxes consistent:
        // 1) detach the listener
        // 2) apply the model state
        // 3) reattach the listener
        // =========================
        holder.contentCheckBox.setOnCheckedChangeListener(null);
        // Without the detach, setChecked on a reused holder would run the listener left over from
        // the previous row and write this row's state into that row.
        holder.contentCheckBox.setChecked(data.isChecked());
        holder.contentCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The model is updated before the listener runs, so a check-changed listener that
            // calls getCheckedCount already sees the new count.
            data.setChecked(isChecked);

            if (checkChangedListener != null) {
                checkChangedListener.onItemCheckChanged();
            }
        });

        // Text values
        holder.txtDepth.setText(data.getDepth());
        holder.soilText.setText(data.getSoilText());
        holder.txtColor.setText(data.getColor());
        holder.gravelText.setText(data.getGravelSize());

        // Stratum spinner (read-only)
        ArrayAdapter<CharSequence> stratumAdapter =
                ArrayAdapter.createFromResource(context,
                        R.array.sample_items, R.layout.spinner_item);
        stratumAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        holder.stratumSpinner.setAdapter(stratumAdapter);
        // Disabling the spinner and clearing clickable and focusable together keep the user from
        // opening it; the shown value comes from the row's spinner2Position.
        holder.stratumSpinner.setEnabled(false);
        holder.stratumSpinner.setClickable(false);
        holder.stratumSpinner.setFocusable(false);
        // Passing false turns off the selection animation.
        holder.stratumSpinner.setSelection(data.getSpinner2Position(), false);

        // Writes any reported selection back into the row and reports it as a value change, even
        // though the spinner is disabled.
        holder.stratumSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                data.setSpinner2Position(pos);
                if (valueChangedListener != null) {
                    valueChangedListener.onContentValueChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Detail spinner
        ArrayAdapter<CharSequence> detailAdapter =
                ArrayAdapter.createFromResource(context,
                        R.array.detail, R.layout.spinner_item);
        detailAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        // A fresh adapter is built from the detail array on every bind; getLogRows treats position
        // 0 as no detail.
        holder.detailSpinner.setAdapter(detailAdapter);
        holder.detailSpinner.setSelection(data.getDetailPosition(), false);
        holder.detailSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // The stored index is what getLogRows turns into the breakdown note, so it must
                // refer to an entry of the detail array.
                data.setDetailPosition(pos);
                if (valueChangedListener != null) {
                    valueChangedListener.onContentValueChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // =========================================================
        // Row click opens the detail only outside selection mode
        // =========================================================
        holder.itemView.setOnClickListener(v -> {
            // The toggle goes through the checkbox listener set above, so the row's checked flag
            // and the check-changed listener are updated just as they are for a direct tap.
            if (selectionMode) {
                // In selection mode a click only toggles the checkbox
                holder.contentCheckBox.toggle();
                return;
            }

            // Current adapter position, safe after removals/insertions
            int pos = holder.getBindingAdapterPosition();
            // NO_POSITION is returned when the holder is no longer bound to an adapter item, for
            // example while a removal animates, and the click is then ignored.
            if (pos == RecyclerView.NO_POSITION) return;

            if (rowClickListener != null) {
                rowClickListener.onRowClick(pos, data);
            }
        });
    }


    @Override
    public int getItemCount() {
        // Counts rowList, not items, because rowList is the list bound to the views.
        return rowList.size();
    }

    // =========================
    // Depth input popup
    // =========================
    private void showDepthPopup(TextView txtDepth, ContentRow data) {

        // Inflated with a null parent because the dialog supplies its own container through
        // setView.
        View popupV = LayoutInflater.from(context)
                .inflate(R.layout.popup_depth_input, null);

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(popupV)
                .create();

        EditText editStartDepth = popupV.findViewById(R.id.editStartDepth);
        EditText editEndDepth = popupV.findViewById(R.id.editEndDepth);
        Button btnDepthConfirm = popupV.findViewById(R.id.btnDepthConfirm);
        Button btnDepthCancel = popupV.findViewById(R.id.btnDepthCancel);

        // Prefill from an existing "a~b" value
        String prev = data.getDepth();
        // Only text containing "~" is split. A limit of -1 keeps an empty side, so "2.0~" fills in
        // only the start field.
        if (prev != null && prev.contains("~")) {
            try {
                String[] p = prev.split("~", -1);
                String s = p.length > 0 ? p[0].trim() : "";
                String e = p.length > 1 ? p[1].trim() : "";
                if (!s.isEmpty()) {
                    editStartDepth.setText(s);
                    editStartDepth.setSelection(s.length());
                }
                if (!e.isEmpty()) {
                    editEndDepth.setText(e);
                    editEndDepth.setSelection(e.length());
                }
            } catch (Exception ignored) { }
        }

        btnDepthConfirm.setOnClickListener(x -> {

            String startStr = editStartDepth.getText().toString().trim();
            String endStr = editEndDepth.getText().toString().trim();

            // Both fields are required; an empty field shows a toast and leaves the dialog open.
            if (startStr.isEmpty() || endStr.isEmpty()) {
                Toast.makeText(context, "\uc2dc\uc791/\uc885\ub8cc \uae4a\uc774\ub97c \ubaa8\ub450 \uc785\ub825\ud574\uc8fc\uc138\uc694", Toast.LENGTH_SHORT).show();
                return;
            }

            try {
                double start = Double.parseDouble(startStr);
                double end = Double.parseDouble(endStr);

                // Equal values are rejected too, so a start of 3 with an end of 3 fails; each
                // early return leaves the dialog open for correction.
                if (start >= end) {
                    Toast.makeText(context, "\uc2dc\uc791 \uae4a\uc774\ub294 \uc885\ub8cc \uae4a\uc774\ubcf4\ub2e4 \uc791\uc544\uc57c \ud569\ub2c8\ub2e4", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Stored as "a~b" without a unit
                String depthValue = String.format(Locale.US, "%.1f~%.1f", start, end);

                // Update UI and model
                txtDepth.setText(depthValue);
                // Locale.US keeps a period as the decimal mark, so inputs 1.5 and 3 become
                // "1.5~3.0", the form that toContentRow writes and parseRange reads.
                data.setDepth(depthValue);

                if (valueChangedListener != null) valueChangedListener.onContentValueChanged();

                dialog.dismiss();

            } catch (NumberFormatException e) {
                // Text that Double.parseDouble rejects, such as "1,5" or "abc", ends up at this
                // toast with the dialog still open.
                Toast.makeText(context, "\uc22b\uc790\ub97c \uc62c\ubc14\ub974\uac8c \uc785\ub825\ud574\uc8fc\uc138\uc694", Toast.LENGTH_SHORT).show();
            }
        });

        btnDepthCancel.setOnClickListener(x -> dialog.dismiss());
        dialog.show();
    }

    // =========================
    // Soil selection popup
    // =========================
    private void showSoilPopup(TextView selectSoil, ContentRow data) {

        View popup = LayoutInflater.from(context)
                .inflate(R.layout.popup_soil_select, null);

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(popup)
                .create();

        Spinner spinnerA = popup.findViewById(R.id.soil_spinnerA);
        Spinner spinnerB = popup.findViewById(R.id.soil_spinnerB);
        Spinner spinnerC = popup.findViewById(R.id.soil_spinnerC);
        Button btnConfirm = popup.findViewById(R.id.soilBtnConfirm);
        Button btnClose = popup.findViewById(R.id.soilBtnClose);

        // Arrays.asList over the resource array is fixed-size, so the lists for B and C are built
        // as new ArrayLists before any entry is removed.
        final List<String> soilList = Arrays.asList(
                context.getResources().getStringArray(R.array.soil_items));

        ArrayAdapter<String> adapterA = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_dropdown_item, soilList);
        spinnerA.setAdapter(adapterA);

        // Each A selection rebuilds B's adapter and listener, and each B selection rebuilds C, so
        // the three choices stay distinct. With items [x, y, z, w], picking x gives B [y, z, w],
        // and then picking y gives C [z, w].
        spinnerA.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                String selectedA = soilList.get(pos);

                List<String> listB = new ArrayList<>(soilList);
                // remove(Object) drops only the first equal entry, so a name listed twice in
                // soil_items would still appear in B.
                listB.remove(selectedA);

                spinnerB.setAdapter(new ArrayAdapter<>(context,
                        android.R.layout.simple_spinner_dropdown_item, listB));

                spinnerB.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int pos2, long id2) {

                        String selectedB = listB.get(pos2);

                        List<String> listC = new ArrayList<>(soilList);
                        listC.remove(selectedA);
                        listC.remove(selectedB);

                        spinnerC.setAdapter(new ArrayAdapter<>(context,
                                android.R.layout.simple_spinner_dropdown_item, listC));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) { }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        btnConfirm.setOnClickListener(x -> {
            // The three choices are joined with fixed connecting text after A and after B, and the
            // result replaces both the shown text and the row's soilText.
            String selectedSoil = spinnerA.getSelectedItem().toString() + "\uc11e\uc778 "
                    + spinnerB.getSelectedItem().toString() + "\uc9c8 "
                    + spinnerC.getSelectedItem().toString();

            selectSoil.setText(selectedSoil);
            data.setSoilText(selectedSoil);

            if (valueChangedListener != null) valueChangedListener.onContentValueChanged();

            dialog.dismiss();
        });

        btnClose.setOnClickListener(x -> dialog.dismiss());
        dialog.show();
    }

    // =========================
    // Color selection popup
    // =========================
    private void showColorPopup(TextView txtColor, ContentRow data) {

        View popup = LayoutInflater.from(context)
                .inflate(R.layout.popup_color_select, null);

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(popup)
                .create();

        Spinner spinnerTone = popup.findViewById(R.id.spinnerTone);
        Spinner spinnerColor = popup.findViewById(R.id.spinnerColor);
        Button btnConfirm = popup.findViewById(R.id.btnColorConfirm);
        Button btnClose = popup.findViewById(R.id.btnColorClose);

        spinnerTone.setAdapter(new ArrayAdapter<>(
                context,
                android.R.layout.simple_spinner_dropdown_item,
                context.getResources().getStringArray(R.array.color_tones)));

        spinnerColor.setAdapter(new ArrayAdapter<>(
                context,
                android.R.layout.simple_spinner_dropdown_item,
                context.getResources().getStringArray(R.array.color_names)));

        btnConfirm.setOnClickListener(x -> {

            String tone = spinnerTone.getSelectedItem().toString();
            String color = spinnerColor.getSelectedItem().toString();

            // The tone entry "-" means no tone, so only the color name is kept; any other tone is
            // prefixed directly, with no space in between.
            String result = tone.equals("-") ? color : tone + color;

            txtColor.setText(result);
            data.setColor(result);

            if (valueChangedListener != null) valueChangedListener.onContentValueChanged();

            dialog.dismiss();
        });

        btnClose.setOnClickListener(x -> dialog.dismiss());
        dialog.show();
    }

    // =========================
    // Gravel size popup
    // =========================
    private void showGravelPopup(TextView gravelSize, ContentRow data) {

        View popup = LayoutInflater.from(context)
                .inflate(R.layout.popup_gravel_size, null);

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(popup)
                .create();

        EditText editStart = popup.findViewById(R.id.editStartSize);
        EditText editEnd = popup.findViewById(R.id.editEndSize);
        Button btnConfirm = popup.findViewById(R.id.btnGravelConfirm);
        Button btnCancel = popup.findViewById(R.id.btnGravelCancel);

        btnConfirm.setOnClickListener(x -> {

            String startStr = editStart.getText().toString().trim();
            String endStr = editEnd.getText().toString().trim();

            if (startStr.isEmpty() || endStr.isEmpty()) {
                Toast.makeText(context, "\uc790\uac08 \ud06c\uae30\ub97c \ubaa8\ub450 \uc785\ub825\ud574\uc8fc\uc138\uc694", Toast.LENGTH_SHORT).show();
                return;
            }

            try {
                float start = Float.parseFloat(startStr);
                float end = Float.parseFloat(endStr);

                // Parsing runs before this check, so "abc" goes to the number toast. Text that
                // parses but is not digits with at most one decimal digit, such as "2.55", ".5" or
                // "-1", gets this precision toast instead.
                if (!startStr.matches("^\\d+(\\.\\d)?$") ||
                        !endStr.matches("^\\d+(\\.\\d)?$")) {
                    Toast.makeText(context,
                            "\uc18c\uc218\uc810\uc740 \ucd5c\ub300 \ud55c \uc790\ub9ac\uae4c\uc9c0 \uc785\ub825 \uac00\ub2a5\ud569\ub2c8\ub2e4.",
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                if (start >= end) {
                    Toast.makeText(context,
                            "\uc2dc\uc791 \ud06c\uae30\ub294 \uc885\ub8cc \ud06c\uae30\ubcf4\ub2e4 \uc791\uc544\uc57c \ud569\ub2c8\ub2e4",
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // Float-to-string concatenation turns inputs 2 and 10.5 into "2.0 ~ 10.5", with
                // spaces around the tilde, unlike the depth format; existing gravel text is not
                // prefilled into the fields.
                String result = start + " ~ " + end;
                gravelSize.setText(result);
                data.setGravelSize(result);

                if (valueChangedListener != null) valueChangedListener.onContentValueChanged();

                dialog.dismiss();

            } catch (NumberFormatException e) {
                Toast.makeText(context, "\uc22b\uc790\ub97c \uc62c\ubc14\ub974\uac8c \uc785\ub825\ud574\uc8fc\uc138\uc694", Toast.LENGTH_SHORT).show();
            }
        });

        btnCancel.setOnClickListener(x -> dialog.dismiss());
        dialog.show();
    }

    public void setSelectionMode(boolean enabled) {
        this.selectionMode = enabled;
        // Rebinds every row so that checkbox visibility and click behavior follow the new mode;
        // existing checked flags are kept.
        notifyDataSetChanged();
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    // =====================================================
    // Selection mode actions
    // =====================================================

    /** Unchecks every row */
    public void clearChecks() {
        for (ContentRow row : rowList) row.setChecked(false);
        // The rebind sets each box while its listener is detached, so checkChangedListener is not
        // called for this bulk change.
        notifyDataSetChanged();
    }

    /** Number of checked rows */
    public int getCheckedCount() {
        int count = 0;
        for (ContentRow row : rowList) if (row.isChecked()) count++;
        return count;
    }

    /** Removes only the checked rows */
    public void deleteCheckedItems() {
        // Walking from the end keeps the indices of rows not yet visited valid after each removal.
        // For example, with rows 1 and 3 checked out of 5, row 3 is removed first and then row 1,
        // each announced at its own index; the check-changed listener is not called.
        for (int i = rowList.size() - 1; i >= 0; i--) {
            if (rowList.get(i).isChecked()) {
                rowList.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    /** Checks or unchecks all rows; only in selection mode */
    public void selectAll(boolean checked) {
        // Outside selection mode the call does nothing, so hidden checkboxes cannot be changed in
        // bulk.
        if (selectionMode == false) return;

        for (ContentRow row : rowList) {
            row.setChecked(checked);
        }
        notifyDataSetChanged();
    }

    public boolean areAllChecked() {
        // An empty list counts as not all checked, while areNoneChecked returns true for it.
        if (rowList.isEmpty()) return false;
        for (ContentRow row : rowList) {
            if (!row.isChecked()) return false;
        }
        return true;
    }

    /**
     * Returns true for an empty list, because no row is found checked.
     */
    public boolean areNoneChecked() {

        for (ContentRow row : rowList) {
            if (row.isChecked()) return false;
        }
        return true;
    }
    public void setItems(List<ContentLogRow> newItems) {
        items.clear();
        // A null argument leaves items empty and so clears every row on screen.
        if (newItems != null) {
            items.addAll(newItems);
        }

        // Fill in a missing sortOrder with the 1-based position
        for (int i = 0; i < items.size(); i++) {
            // Fills only missing values, so records with sortOrder 5, null and null end up with 5,
            // 2 and 3. These are the caller's own objects, so the caller sees the change.
            if (items.get(i).sortOrder == null) {
                items.get(i).sortOrder = i + 1;
            }
        }
        // The adapter shows rowList, so the rows are converted into it.
        rowList.clear();
        // rowList is cleared and refilled in place, so a list passed to the constructor sees the
        // new rows too.
        for (ContentLogRow r : items) rowList.add(toContentRow(r));
        notifyDataSetChanged();
    }

    public void addEmptyRow() {
        // A new row goes into rowList, the list the adapter shows; its number is its position.
        rowList.add(new ContentRow());
        // The new row is always last, so it is announced at index size minus one.
        notifyItemInserted(rowList.size() - 1);

    }

    // The detail (breakdown) is saved as one line of the note, in the form the renderer reads.
    private static final String BREAKDOWN_PREFIX = "\uad74\uc9c4 \ubc0f \ud0c0\uaca9\uc2dc ";
    /**
     * toContentRow strips these two constants from contentNote and getLogRows adds them back
     * around the detail text, so both must stay in step for a saved detail to load again.
     */
    private static final String BREAKDOWN_SUFFIX = "\ub85c \ubd84\ud574";

    /** A saved row (server or draft) as a screen row. */
    private ContentRow toContentRow(ContentLogRow r) {
        ContentRow row = new ContentRow();
        // Depth is set only when both ends exist: 2.0 and 3.5 become "2.0~3.5"; otherwise the row
        // keeps the depth of a new ContentRow.
        if (r.depthFromM != null && r.depthToM != null) {
            row.setDepth(String.format(Locale.US, "%.1f~%.1f", r.depthFromM, r.depthToM));
        }
        row.setSoilText(r.soilType);
        row.setColor(r.color);
        row.setGravelSize(r.gravelSize);
        // indexOf returns -1 for a null or unknown stratum, and Math.max turns that into position
        // 0.
        row.setSpinner2Position(Math.max(0, indexOf(R.array.sample_items, r.stratum)));
        // 0 means no USCS code; 1 and up follow uscs_items
        row.setUscsPosition(indexOf(R.array.uscs_items, r.uscs) + 1);
        String note = r.contentNote == null ? "" : r.contentNote.trim();
        // A note outside this wrapper leaves the detail position untouched, and its text is not
        // carried into the row.
        if (note.startsWith(BREAKDOWN_PREFIX) && note.endsWith(BREAKDOWN_SUFFIX)) {
            String detail = note.substring(BREAKDOWN_PREFIX.length(), note.length() - BREAKDOWN_SUFFIX.length());
            row.setDetailPosition(Math.max(0, indexOf(R.array.detail, detail)));
        }
        if (r.coreRuns != null && !r.coreRuns.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            // Runs that are null or missing either end are skipped. Runs (1.0, 2.0) and (3.0, 4.5)
            // become "1.0~2.0,3.0~4.5", and if no run is usable, coreDepths is set to null.
            for (CoreRun c : r.coreRuns) {
                if (c == null || c.getDepthFromM() == null || c.getDepthToM() == null) continue;
                if (sb.length() > 0) sb.append(",");
                sb.append(String.format(Locale.US, "%.1f~%.1f", c.getDepthFromM(), c.getDepthToM()));
            }
            row.setCoreDepths(sb.length() > 0 ? sb.toString() : null);
        }
        return row;
    }

    /** The screen rows as rows to save, numbered 1, 2, ... in order. */
    public List<ContentLogRow> getLogRows() {
        List<ContentLogRow> out = new ArrayList<>();
        String[] strata = context.getResources().getStringArray(R.array.sample_items);
        String[] uscs = context.getResources().getStringArray(R.array.uscs_items);
        String[] details = context.getResources().getStringArray(R.array.detail);
        for (ContentRow row : rowList) {
            ContentLogRow r = new ContentLogRow();
            // Numbers the records 1, 2, 3 in list order, whatever sortOrder the rows were loaded
            // with.
            r.sortOrder = out.size() + 1;
            // A depth not in "a~b" form leaves both depth fields unset.
            double[] d = parseRange(row.getDepth());
            if (d != null) {
                r.depthFromM = d[0];
                r.depthToM = d[1];
            }
            // Position 0 maps to the first stratum entry, so unlike USCS there is no empty value
            // here.
            r.stratum = strata[row.getSpinner2Position()];
            // Position 0 means no USCS code and is saved as null; position n reads entry n - 1,
            // which undoes the +1 in toContentRow.
            r.uscs = row.getUscsPosition() > 0 ? uscs[row.getUscsPosition() - 1] : null;
            r.soilType = row.getSoilText();
            r.color = row.getColor();
            r.gravelSize = row.getGravelSize();
            // "-" (0) means no detail
            r.contentNote = row.getDetailPosition() > 0
                    ? BREAKDOWN_PREFIX + details[row.getDetailPosition()] + BREAKDOWN_SUFFIX : null;
            // Always a list, empty when the row has no core depths. Each comma-separated part is
            // parsed on its own, and parts that fail are skipped.
            r.coreRuns = new ArrayList<>();
            if (row.getCoreDepths() != null) {
                for (String part : row.getCoreDepths().split(",")) {
                    double[] c = parseRange(part);
                    if (c == null) continue;
                    CoreRun run = new CoreRun();
                    run.setDepthFromM(c[0]);
                    run.setDepthToM(c[1]);
                    r.coreRuns.add(run);
                }
            }
            out.add(r);
        }
        return out;
    }

    private int indexOf(int arrayRes, String value) {
        // Only the looked-up value is trimmed; array entries must match it exactly, case included,
        // or -1 is returned.
        return value == null ? -1 : Arrays.asList(context.getResources().getStringArray(arrayRes)).indexOf(value.trim());
    }

    /** "a~b" as {a, b}; null for any other form. */
    private static double[] parseRange(String s) {
        if (s == null || !s.contains("~")) return null;
        // Since "~" is present, the split yields at least two parts. A limit of -1 keeps an empty
        // half, so "1~" fails on "" and returns null, and any part after the second is ignored:
        // "1~2~3" gives {1, 2}.
        String[] p = s.split("~", -1);
        try {
            return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }
    // Copy of the current rows
    public List<ContentRow> getSnapshot() {
        // The list is new, but it holds the same ContentRow objects, so editing a row through the
        // snapshot changes the adapter's row, while adding or removing entries does not.
        return new ArrayList<>(rowList);
    }
    // Notified when a row value changes
    private final OnContentValueChangedListener valueChangedListener;

    /**
     * Fired after a spinner change or a confirmed popup writes a value into a row.
     */
    public interface OnContentValueChangedListener {
        void onContentValueChanged();
    }

    public ContentAdapter(Context context, List<ContentRow> rowList,
                          OnItemCheckChangedListener checkChangedListener,
                          OnContentValueChangedListener valueChangedListener,
                          OnRowClickListener rowClickListener) {
        this.context = context;
        // A null list is replaced with a new empty one, so the other methods never see a null
        // rowList; a non-null list is kept by reference.
        this.rowList = (rowList == null) ? new ArrayList<>() : rowList;
        this.checkChangedListener = checkChangedListener;
        this.valueChangedListener = valueChangedListener;
        this.rowClickListener = rowClickListener;
    }

}
