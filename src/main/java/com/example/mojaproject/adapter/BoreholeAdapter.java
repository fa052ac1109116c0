/*
 * Shows borehole summaries as rows in a RecyclerView, each with a depth, a work status and a row
 * of check markers. submitList copies and sorts the incoming list, and every row is bound from
 * that sorted copy. A selection mode shows a checkbox on each row and stores the checked state on
 * the item objects themselves. The checked-count and checked-list methods read that state back,
 * and SelectionListener is told after each change. The LH flag swaps the marker labels and the
 * fields they read, and it shows two extra markers.
 */
package com.example.mojaproject.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mojaproject.R;
import com.example.mojaproject.dto.BoreholeSummary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class BoreholeAdapter extends RecyclerView.Adapter<BoreholeAdapter.VH> {

    public interface OnItemClickListener {
        void onBoreholeClick(BoreholeSummary item);
    }

    public interface SelectionListener {
        void onSelectionChanged();
    }

    /**
     * Holds the list that is shown, always in DISPLAY_ORDER. Positions passed to getItem and
     * onBindViewHolder index into this copy, not into the caller's list.
     */
    private final List<BoreholeSummary> items = new ArrayList<>();
    private OnItemClickListener listener;
    private SelectionListener selectionListener;

    private boolean selectionMode = false;
    private boolean isLh = false;

    /**
     * Puts unfinished items (work status not 2, or null) before finished ones. Within each group,
     * negative ids come first in ascending order, then non-negative ids in descending order. For
     * example, unfinished ids 5, -1, 7, -3 sort to -3, -1, 7, 5.
     */
    private static final Comparator<BoreholeSummary> DISPLAY_ORDER = (a, b) -> {
        boolean completeA = a.getWorkStatus() != null && a.getWorkStatus() == 2;
        boolean completeB = b.getWorkStatus() != null && b.getWorkStatus() == 2;
        if (completeA != completeB) {
            return completeA ? 1 : -1;
        }

        long idA = a.getBoreholeId();
        long idB = b.getBoreholeId();
        boolean temporaryA = idA < 0;
        boolean temporaryB = idB < 0;
        if (temporaryA != temporaryB) {
            return temporaryA ? -1 : 1;
        }
        if (temporaryA) {
            return Long.compare(idA, idB);
        }
        return Long.compare(idB, idA);
    };

    public BoreholeAdapter(SelectionListener sl) {
        this.selectionListener = sl;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.listener = l;
    }

    /**
     * Returns early when the mode is unchanged, so a full rebind happens only on a real switch.
     */
    public void setLhMode(boolean lh) {
        if (isLh == lh) return;
        isLh = lh;
        notifyDataSetChanged();
    }

    /**
     * A null list empties the adapter. The checked flag is cleared on each item object received,
     * so earlier selections do not carry over, and the selection listener fires even when no item
     * was checked.
     */
    public void submitList(List<BoreholeSummary> list) {
        items.clear();
        if (list != null) items.addAll(list);
        Collections.sort(items, DISPLAY_ORDER);
        for (BoreholeSummary item : items) item.setChecked(false);
        notifyDataSetChanged();
        if (selectionListener != null) selectionListener.onSelectionChanged();
    }

    public BoreholeSummary getItem(int position) {
        return items.get(position);
    }

    /**
     * True if any item's status is null or anything other than 2. An empty list gives false.
     */
    public boolean hasIncompleteBorehole() {
        for (BoreholeSummary item : items) {
            if (item.getWorkStatus() == null || item.getWorkStatus() != 2) {
                return true;
            }
        }
        return false;
    }

    // ===== 선택 모드 =====

    public void setSelectionMode(boolean enabled) {
        // Switching the mode either way clears every checkbox, so entering or leaving selection
        // mode always starts from no selection.
        if (selectionMode == enabled) return;
        selectionMode = enabled;
        for (BoreholeSummary item : items) item.setChecked(false);
        notifyDataSetChanged();
        if (selectionListener != null) selectionListener.onSelectionChanged();
    }

    public void selectAll(boolean checked) {
        // Does nothing outside selection mode, so hidden rows can't be checked in bulk.
        if (!selectionMode) return;
        for (BoreholeSummary item : items) {
            item.setChecked(checked);
        }
        notifyDataSetChanged();
        if (selectionListener != null) selectionListener.onSelectionChanged();
    }

    public int getCheckedCount() {
        int count = 0;
        for (BoreholeSummary item : items) {
            if (item.isChecked()) count++;
        }
        return count;
    }

    /**
     * Ids come back in display order, not in the order the list was submitted.
     */
    public List<Long> getCheckedIds() {
        List<Long> ids = new ArrayList<>();
        for (BoreholeSummary item : items) {
            if (item.isChecked()) ids.add(item.getBoreholeId());
        }
        return ids;
    }

    public List<BoreholeSummary> getCheckedItems() {
        List<BoreholeSummary> checked = new ArrayList<>();
        for (BoreholeSummary item : items) {
            if (item.isChecked()) checked.add(item);
        }
        return checked;
    }

    // ===== ViewHolder =====

    public static class VH extends RecyclerView.ViewHolder {
        /**
         * View references looked up once per inflated row and reused on each rebind.
         */
        TextView txtBoreholeNo, txtDepth, txtStatus;

        View checkDistantView; ImageView iconDistant;
        View checkNearView;    ImageView iconNear;  TextView labelNear;
        View checkSPT;         ImageView iconSPT;   TextView labelSpt;
        View checkSample;      ImageView iconSample;TextView labelSample;
        View checkCore;        ImageView iconCore;  TextView labelCore;
        View checkBox;         ImageView iconBox;   TextView labelSampleBox;

        /**
         * These two markers are shown only in LH mode; onBindViewHolder hides them otherwise.
         */
        View checkSptSample;   ImageView iconSptSample;
        View checkKnockingFront; ImageView iconKnockingFront;

        CheckBox boreholeCheckBox;

        VH(View v) {
            super(v);
            txtBoreholeNo = v.findViewById(R.id.txtBoreholeNo);
            txtDepth      = v.findViewById(R.id.txtDepth);
            txtStatus     = v.findViewById(R.id.txtStatus);

            checkDistantView = v.findViewById(R.id.checkDistantView);
            iconDistant      = v.findViewById(R.id.checkIconDistantView);

            checkNearView = v.findViewById(R.id.checkNearView);
            iconNear      = v.findViewById(R.id.checkIconNearView);
            labelNear     = v.findViewById(R.id.labelText1);

            checkSPT  = v.findViewById(R.id.checkSPT);
            iconSPT   = v.findViewById(R.id.checkIconSPT);
            labelSpt  = v.findViewById(R.id.labelText2);

            checkSample = v.findViewById(R.id.checkSample);
            iconSample  = v.findViewById(R.id.checkIconSample);
            labelSample = v.findViewById(R.id.labelText3);

            checkCore  = v.findViewById(R.id.checkCore);
            iconCore   = v.findViewById(R.id.checkIconCore);
            labelCore  = v.findViewById(R.id.labelText4);

            checkBox = v.findViewById(R.id.checkSampleBox);
            iconBox  = v.findViewById(R.id.checkIconSampleBox);
            labelSampleBox = v.findViewById(R.id.labelText5);

            checkSptSample = v.findViewById(R.id.checkSptSample);
            iconSptSample  = v.findViewById(R.id.checkIconSptSample);

            checkKnockingFront = v.findViewById(R.id.checkKnockingFront);
            iconKnockingFront = v.findViewById(R.id.checkIconKnockingFront);

            boreholeCheckBox = v.findViewById(R.id.boreholeCheckBox);
        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.borehole_row, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VH h, int pos) {
        BoreholeSummary item = items.get(pos);
        // A null last depth is shown as 0.0. The depth is formatted with one decimal, so 12.34
        // shows as 12.3.
        Double depthObj = item.getLastDepth();

        h.txtBoreholeNo.setText(item.getBoreholeNo());
        h.txtDepth.setText(String.format(Locale.KOREA,
                "%.1f", depthObj != null ? depthObj : 0.0));

        // Status 2 counts as finished: it greys the number and status labels and picks the
        // finished status text. Any other value, or null, uses the active style.
        boolean isFinished = item.getWorkStatus() != null && item.getWorkStatus() == 2;
        h.txtBoreholeNo.setBackgroundResource(isFinished ? R.drawable.bg_header_gray_label : R.drawable.bg_borehole_label_active);
        h.txtStatus.setText(isFinished ? "작업\n완료" : "작업중");
        h.txtStatus.setBackgroundResource(isFinished ? R.drawable.bg_header_gray_label : R.drawable.bg_borehole_label_active);

        apply(h.checkDistantView, h.iconDistant, item.isHasDistant());

        // In LH mode the same five marker slots read different fields from those in the default
        // mode: sampler, hammer front and bottom, and knocking top in place of SPT, sample, core
        // and box. The sample flag moves to the extra marker.
        if (isLh) {
            h.labelNear.setText("전경");
            h.labelSpt.setText("슈");
            h.labelSample.setText("해머1");
            h.labelCore.setText("해머2");
            h.labelSampleBox.setText("노킹2");

            apply(h.checkNearView, h.iconNear,     item.isHasNear());
            apply(h.checkSPT,      h.iconSPT,      item.isHasSampler());
            apply(h.checkSample,   h.iconSample,   item.isHasHammerFront());
            apply(h.checkCore,     h.iconCore,     item.isHasHammerBottom());
            apply(h.checkBox,      h.iconBox,      item.isHasKnockingTop());

            h.checkSptSample.setVisibility(View.VISIBLE);
            h.checkKnockingFront.setVisibility(View.VISIBLE);
            apply(h.checkSptSample, h.iconSptSample, item.isHasSample());
            apply(h.checkKnockingFront, h.iconKnockingFront, item.isHasKnockingFront());

        } else {
            h.labelNear.setText("근경");
            h.labelSpt.setText("SPT");
            h.labelSample.setText("시료");
            h.labelCore.setText("코어");
            h.labelSampleBox.setText("상자");

            apply(h.checkNearView, h.iconNear,   item.isHasNear());
            apply(h.checkSPT,      h.iconSPT,    item.isHasSpt());
            apply(h.checkSample,   h.iconSample, item.isHasSample());
            apply(h.checkCore,     h.iconCore,   item.isHasCore());
            apply(h.checkBox,      h.iconBox,    item.isHasBox());

            // Hiding the LH-only markers here is needed because a recycled holder may still show
            // them from an earlier LH bind.
            h.checkSptSample.setVisibility(View.GONE);
            h.checkKnockingFront.setVisibility(View.GONE);
        }

        // The old listener is removed before setChecked, because a recycled holder still carries a
        // listener that points at its previous item. Without this, restoring the box state would
        // write that state into the wrong item.
        h.boreholeCheckBox.setOnCheckedChangeListener(null);
        h.boreholeCheckBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        h.boreholeCheckBox.setChecked(item.isChecked());
        h.boreholeCheckBox.setOnCheckedChangeListener((btn, isChecked) -> {
            item.setChecked(isChecked);
            if (selectionListener != null) selectionListener.onSelectionChanged();
        });

        h.itemView.setOnClickListener(v -> {
            if (selectionMode) {
                // In selection mode a row tap only flips the checkbox. Its change listener then
                // updates the item and notifies the selection listener, so the tap and the box
                // stay in step.
                boolean newCheck = !h.boreholeCheckBox.isChecked();
                h.boreholeCheckBox.setChecked(newCheck);
            } else {
                if (listener != null) listener.onBoreholeClick(item);
            }
        });
    }

    @Override
    public int getItemCount() { return items.size(); }

    /**
     * Sets both the background and the icon every time, so recycled views never keep a marker from
     * another row.
     */
    private void apply(View v, ImageView iv, boolean ok) {
        v.setBackgroundResource(ok ? R.drawable.bg_checkbox_selected : R.drawable.bg_checkbox_unselected);
        iv.setImageResource(ok ? R.drawable.ic_check_circle : R.drawable.ic_circle_outline);
    }
}
