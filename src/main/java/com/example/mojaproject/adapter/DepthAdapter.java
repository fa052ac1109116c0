/*
 * Binds a list of DepthRow objects to rows of the depth_row layout. Each row shows the depth,
 * three or four SPT value columns, the N value and a read-only sample-type spinner. The list is
 * the caller's own object when non-null, so it is shared and mutated in place by
 * deleteCheckedItems. Selection mode shows checkboxes and turns row taps into check toggles;
 * outside it, taps go to the row-click listener. Check changes and value edits are reported
 * through optional listeners. LH mode switches the sample length used to shorten value pairs and
 * picks narrower fixed column widths.
 */
package com.example.mojaproject.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.util.TypedValue;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mojaproject.R;
import com.example.mojaproject.model.DepthRow;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DepthAdapter extends RecyclerView.Adapter<DepthAdapter.DepthViewHolder> {

    /**
     * Controls checkbox visibility and what a row tap does; it is changed only through
     * setSelectionMode, which rebinds every row.
     */
    private boolean selectionMode = false;
    private final Context context;
    /**
     * Same list object the caller passed in, so removals here are visible to the caller, and
     * outside changes need a notify call to show.
     */
    private final List<DepthRow> depthRows;
    private final OnItemCheckChangedListener checkChangedListener;
    private final OnDepthValueChangedListener valueChangedListener;
    private final OnRowClickListener rowClickListener;
    /**
     * In LH mode, col2 to col4 treat 10 cm instead of 15 cm as the default sample length, and the
     * fixed-width layout uses narrower columns.
     */
    private boolean isLh = false;

    /**
     * Called after the row's checked flag is already updated, so the listener can read
     * getCheckedCount or areAllChecked right away.
     */
    public interface OnItemCheckChangedListener {
        void onItemCheckChanged();
    }

    /**
     * Called after a row field has been changed by the spinner or a popup.
     */
    public interface OnDepthValueChangedListener {
        void onDepthValueChanged();
    }

    /**
     * Receives the adapter position at tap time and the row bound to that holder; only called
     * outside selection mode.
     */
    public interface OnRowClickListener {
        void onRowClick(int position, DepthRow row);
    }

    /**
     * With no listeners, check changes, value changes and row taps are not reported to anyone.
     */
    public DepthAdapter(Context context, List<DepthRow> depthRows) {
        this(context, depthRows, null, null, null);
    }

    // 행 클릭 리스너 없음
    public DepthAdapter(Context context,
                        List<DepthRow> depthRows,
                        OnItemCheckChangedListener checkChangedListener,
                        OnDepthValueChangedListener valueChangedListener) {
        this(context, depthRows, checkChangedListener, valueChangedListener, null);
    }

    // 행 클릭 리스너 포함
    public DepthAdapter(Context context,
                        List<DepthRow> depthRows,
                        OnItemCheckChangedListener checkChangedListener,
                        OnDepthValueChangedListener valueChangedListener,
                        OnRowClickListener rowClickListener) {
        this.context = context;
        // A null list becomes an empty private list, so getItemCount returns 0 and the loops below
        // need no null check.
        this.depthRows = (depthRows != null) ? depthRows : new ArrayList<>();
        this.checkChangedListener = checkChangedListener;
        this.valueChangedListener = valueChangedListener;
        this.rowClickListener = rowClickListener;
    }

    @NonNull
    @Override
    public DepthViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.depth_row, parent, false);
        return new DepthViewHolder(view);
    }

    /**
     * Every listener is replaced on each bind because holders are recycled and would otherwise
     * still point at a previously bound row.
     */
    @Override
    public void onBindViewHolder(@NonNull DepthViewHolder holder, int position) {
        DepthRow row = depthRows.get(position);

        holder.sptCheckBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);

        // The old listener is detached first, so restoring a recycled checkbox's state neither
        // writes into the previous row nor fires checkChangedListener.
        holder.sptCheckBox.setOnCheckedChangeListener(null);
        holder.sptCheckBox.setChecked(row.isChecked());
        holder.sptCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            row.setChecked(isChecked);
            if (checkChangedListener != null) checkChangedListener.onItemCheckChanged();
        });

        // 심도/값 표시
        int sampleLenCm = isLh ? 10 : 15;
        // Depth always has one decimal with a dot: 12.34 shows as "12.3".
        holder.txtDepth.setText(String.format(Locale.US, "%.1f", row.getDepth()));
        // Col1 is always compared with 15 cm, while col2 to col4 use sampleLenCm. In LH mode,
        // "10/10" in col2 shows as "10", but "10/10" in col1 stays as written.
        holder.txtCol1.setText(displaySptPair(row.getCol1(), 15));
        holder.txtCol2.setText(displaySptPair(row.getCol2(), sampleLenCm));
        holder.txtCol3.setText(displaySptPair(row.getCol3(), sampleLenCm));
        // Col4 goes through safe, so a null value is shown as an empty string instead of being
        // passed on as null.
        holder.txtCol4.setText(displaySptPair(safe(row.getCol4()), sampleLenCm));
        holder.txtN.setText(safe(row.getN()));

        // LH 모드에 맞춰 4번째 칸 표시와 칸 너비 적용
        applyLhSizing(holder);

        // 행 클릭(선택 모드면 체크 토글, 아니면 행 클릭 리스너 호출)
        holder.itemView.setOnClickListener(v -> {
            if (selectionMode) {
                // Toggling fires the checkbox listener, which updates the row and notifies
                // checkChangedListener.
                holder.sptCheckBox.toggle();
                return;
            }
            // The position is read at click time, not at bind time, because rows may have shifted
            // since. Taps while the position is unknown are ignored.
            int pos = holder.getBindingAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            if (rowClickListener != null) {
                rowClickListener.onRowClick(pos, row);
            }
        });

        // Spinner (샘플 타입)
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                context, R.array.spt_sample_display, R.layout.spinner_item_spt);
        // A new ArrayAdapter is built on every bind.
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        holder.spinner.setAdapter(adapter);

        holder.spinner.setEnabled(false);
        holder.spinner.setClickable(false);
        holder.spinner.setFocusable(false);

        // spt_sample holds the stored values and spt_sample_display holds the shown labels. Both
        // are read by the same index.
        String[] entries = holder.spinner.getResources().getStringArray(R.array.spt_sample);

        int selectedIndex = 0;
        // A null or blank type is written back as the first entry. Binding then changes the row
        // without notifying valueChangedListener.
        if (row.getSampleType() == null || row.getSampleType().trim().isEmpty()) {
            row.setSampleType(entries[0]);
            selectedIndex = 0;
        } else {
            // A type that matches no entry leaves selectedIndex at 0, while the row keeps its own
            // string.
            for (int i = 0; i < entries.length; i++) {
                if (entries[i].equals(row.getSampleType())) {
                    selectedIndex = i;
                    break;
                }
            }
        }

        // Removed before setSelection so the listener left over from the previous row cannot react
        // to this programmatic change.
        holder.spinner.setOnItemSelectedListener(null);
        // Passing false for animate and ignoring the bound index in the listener keep this
        // programmatic selection from counting as a user change.
        holder.spinner.setSelection(selectedIndex, false);
        final int boundIndex = selectedIndex;

        holder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Selecting the index the row was bound with is ignored. If the row was bound with
                // index 2 and the spinner reports 2, nothing happens.
                if (pos == boundIndex) return;
                String newValue = entries[pos];
                // Only a real change to a different value is stored and reported.
                if (row.getSampleType() == null || !row.getSampleType().equals(newValue)) {
                    row.setSampleType(newValue);
                    if (valueChangedListener != null) valueChangedListener.onDepthValueChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Clears the type. On the next bind it is reset to the first entry.
                row.setSampleType(null);
                if (valueChangedListener != null) valueChangedListener.onDepthValueChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return depthRows.size();
    }

    /**
     * Out-of-range positions throw from List.get; nothing is clamped.
     */
    public DepthRow getRow(int pos) {
        return depthRows.get(pos);
    }

    public void setLhMode(boolean isLh) {
        this.isLh = isLh;
        // A full rebind is needed because widths and col4 visibility are applied per holder in
        // onBindViewHolder.
        notifyDataSetChanged(); // ✅ 모든 행 폭 재적용
    }

    /**
     * LH면 4번째 칸 보이게, 일반이면 숨김
     * 고정 폭 구조에서는 각 칸의 너비를 직접 지정
     */
    private void applyLhSizing(@NonNull DepthViewHolder holder) {
        // 1) 고정 폭 구조가 아니면 4번째 칸 표시 여부만 조절
        boolean isFixedLayout = holder.itemView.getResources().getBoolean(R.bool.fixed_table_columns);

        // Resource-driven layouts keep their own widths; only col4 is shown or hidden, and
        // spaceAfterCol4 is left as is.
        if (!isFixedLayout) {
            holder.txtCol4.setVisibility(isLh ? View.VISIBLE : View.GONE);
            return;
        }

        // 2) 고정 폭 구조
        // - depth 칸 폭과 글자 크기
        setTextViewWidthAndSizeDp(
                holder.txtDepth,
                isLh ? 70 : 83,
                isLh ? 18 : 20
        );

        // - 데이터 칸 폭 고정
        setViewWidthDp(holder.txtCol1, isLh ? 70 : 73);
        setViewWidthDp(holder.txtCol2, isLh ? 70 : 73);
        setViewWidthDp(holder.txtCol3, isLh ? 70 : 73);

        // - N 칸과 샘플 타입 칸은 LH에서 조금 좁게
        setViewWidthDp(holder.txtN, isLh ? 70 : 73);
        // The spinner column is wider than the text columns: 80 dp in LH mode, 87 dp otherwise.
        setViewWidthDp(holder.spinner, isLh ? 80 : 87);

        // - 4번째 칸 폭은 고정 70dp
        setViewWidthDp(holder.txtCol4, 70);

        // Col4 keeps its 70 dp width even when hidden, so switching modes only changes visibility
        // here.
        holder.txtCol4.setVisibility(isLh ? View.VISIBLE : View.GONE);
        holder.spaceAfterCol4.setVisibility(isLh ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing for a null view or one without layout params. Setting the params again makes
     * the view request a new layout.
     */
    private void setViewWidthDp(View v, int widthDp) {
        if (v == null) return;
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp == null) return;
        int px = dpToPx(v, widthDp);
        lp.width = px;
        v.setLayoutParams(lp);
    }

    private void setTextViewWidthAndSizeDp(TextView tv, int widthDp, int textSizeSp) {
        if (tv == null) return;

        setViewWidthDp(tv, widthDp);

        // 글자 크기를 force 로 지정 (SP 단위)
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
    }


    /**
     * Rounds to the nearest pixel: 70 dp at density 2.75 gives 192.5, which becomes 193 px.
     */
    private int dpToPx(View v, int dp) {
        float density = v.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * Does nothing outside selection mode. Rows are changed directly, so checkChangedListener is
     * not called; the rebind restores the boxes with their listeners detached.
     */
    public void selectAll(boolean checked) {
        if (!selectionMode) return;
        for (DepthRow r : depthRows) r.setChecked(checked);
        notifyDataSetChanged();
    }

    public boolean areAllChecked() {
        // An empty list counts as not all checked, while areNoneChecked returns true for it.
        if (depthRows.isEmpty()) return false;
        for (DepthRow r : depthRows) if (!r.isChecked()) return false;
        return true;
    }

    public boolean areNoneChecked() {
        for (DepthRow r : depthRows) if (r.isChecked()) return false;
        return true;
    }

    public int getCheckedCount() {
        int count = 0;
        for (DepthRow r : depthRows) if (r.isChecked()) count++;
        return count;
    }

    public void deleteCheckedItems() {
        // Runs from the end so a removal does not shift rows not yet visited. With rows 1 and 3
        // checked out of 5, row 3 goes first, then row 1, each notified at its own index.
        for (int i = depthRows.size() - 1; i >= 0; i--) {
            if (depthRows.get(i).isChecked()) {
                depthRows.remove(i);
                notifyItemRemoved(i);
            }
        }
    }

    public void setSelectionMode(boolean enabled) {
        this.selectionMode = enabled;
        // Leaves check flags untouched, so leaving and re-entering the mode keeps earlier checks.
        notifyDataSetChanged();
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    /**
     * Unlike selectAll, this works in any mode and does not call checkChangedListener.
     */
    public void clearChecks() {
        for (DepthRow r : depthRows) r.setChecked(false);
        notifyDataSetChanged();
    }

    /**
     * Views are looked up once per inflated row and reused on every rebind.
     */
    public static class DepthViewHolder extends RecyclerView.ViewHolder {
        CheckBox sptCheckBox;
        TextView txtDepth, txtCol1, txtCol2, txtCol3, txtCol4, txtN;
        Spinner spinner;
        View spaceAfterCol4;

        public DepthViewHolder(@NonNull View itemView) {
            super(itemView);
            sptCheckBox = itemView.findViewById(R.id.sptCheckBox);
            txtDepth = itemView.findViewById(R.id.txtDepth);
            txtCol1 = itemView.findViewById(R.id.txtCol1);
            txtCol2 = itemView.findViewById(R.id.txtCol2);
            txtCol3 = itemView.findViewById(R.id.txtCol3);
            txtCol4 = itemView.findViewById(R.id.txtCol4);
            txtN = itemView.findViewById(R.id.txtN);
            spinner = itemView.findViewById(R.id.spinnerSampleType);
            spaceAfterCol4 = itemView.findViewById(R.id.spaceAfterCol4);
        }
    }

    // ===== 팝업 함수들 =====
    private void showDepthPopup(@NonNull TextView target, @NonNull DepthRow row) {
        // Pre-fills the input with the depth shown in the target view and puts the cursor at the
        // end.
        View view = LayoutInflater.from(context).inflate(R.layout.popup_depth_main, null);
        EditText etDepth = view.findViewById(R.id.mainDepth);
        etDepth.setText(target.getText());
        etDepth.setSelection(etDepth.getText().length());

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setPositiveButton("확인", null)
                .setNegativeButton("취소", (d, w) -> d.dismiss())
                .create();

        // The OK button's handler is attached after show, when the button exists. It replaces the
        // default dismiss, so invalid input keeps the dialog open.
        dialog.setOnShowListener(d -> {
            Button okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            okButton.setOnClickListener(v -> {
                String inputValue = etDepth.getText().toString().trim();
                if (inputValue.isEmpty()) {
                    Toast.makeText(context, "값을 입력하세요.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Allows digits with at most one decimal: "12" and "12.5" pass, while "12.55",
                // ".5" and "-1" are rejected.
                if (!inputValue.matches("^\\d+(\\.\\d)?$")) {
                    Toast.makeText(context, "소수점은 한 자리까지만 입력 가능합니다.", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    float depth = Float.parseFloat(inputValue);
                    // The view is updated before the row, then listeners are told: input 12 shows
                    // as "12.0".
                    target.setText(String.format(Locale.KOREA, "%.1f", depth));
                    row.setDepth(depth);
                    if (valueChangedListener != null) valueChangedListener.onDepthValueChanged();
                    dialog.dismiss();
                } catch (NumberFormatException e) {
                    Toast.makeText(context, "숫자를 올바르고 입력하세요.", Toast.LENGTH_SHORT).show();
                }
            });
        });
        dialog.show();
    }

    private void showPopup(@NonNull TextView targetView, @NonNull String oldText,
                           @NonNull DepthRow row, @NonNull DepthViewHolder holder) {
        View popupView = LayoutInflater.from(context).inflate(R.layout.popup_input_depthcol, null);
        EditText editPenetration = popupView.findViewById(R.id.editColInput);
        EditText unitText = popupView.findViewById(R.id.unitText);

        // Only text with exactly one slash pre-fills both fields: "18 / 30" gives 18 and 30.
        // Anything else leaves both fields empty.
        String[] parts = oldText.split("/");
        if (parts.length == 2) {
            editPenetration.setText(parts[0].trim());
            unitText.setText(parts[1].trim());
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(popupView);

        builder.setPositiveButton("확인", (dialog, which) -> {
            String penetration = editPenetration.getText().toString().trim();
            String unit = unitText.getText().toString().trim();
            // Empty fields become "0", so clearing both inputs stores "0 / 0".
            if (penetration.isEmpty()) penetration = "0";
            if (unit.isEmpty()) unit = "0";
            String newText = penetration + " / " + unit;

            targetView.setText(newText);

            // The target is matched by identity against the holder's views. Any other view gets
            // new text but no row field is changed.
            if (targetView == holder.txtCol1) {
                row.setCol1(newText);
            } else if (targetView == holder.txtCol2) {
                row.setCol2(newText);
            } else if (targetView == holder.txtCol3) {
                row.setCol3(newText);
            }

            // N is the column-wise sum of col2 and col3: "10 / 15" and "8 / 15" give "18 / 30".
            // Col1 is not included.
            int leftSum = extractLeftNumber(row.getCol2()) + extractLeftNumber(row.getCol3());
            int rightSum = extractRightNumber(row.getCol2()) + extractRightNumber(row.getCol3());
            String nValue = leftSum + " / " + rightSum;
            row.setN(nValue);
            holder.txtN.setText(nValue);

            if (valueChangedListener != null) valueChangedListener.onDepthValueChanged();
        });

        builder.setNegativeButton("취소", null);
        builder.show();
    }

    private static String safe(String s) {
        return s == null ? "" : s;
    }

    /**
     * A pair whose right part equals sampleLenCm shrinks to its left part. Null, text without
     * exactly one slash and other lengths are returned unchanged.
     */
    private static String displaySptPair(String raw, int sampleLenCm) {
        if (raw == null) return null;
        String[] parts = raw.split("/");
        if (parts.length != 2) return raw; // 예외는 원문 그대로
        String sample = parts[1].trim();
        if (sample.equals(String.valueOf(sampleLenCm))) {
            return parts[0].trim(); // "10/15" -> "10"
        }
        return raw; // 나머지는 원문 그대로 ("18 / 30" 유지)
    }

    /**
     * Null or non-numeric input returns 0 through the catch. For example, "18 / 30" gives 18 and
     * "x / 30" gives 0.
     */
    private int extractLeftNumber(String value) {
        try {
            return Integer.parseInt(value.split("/")[0].trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Text without a slash fails on index 1 and returns 0. For example, "18 / 30" gives 30.
     */
    private int extractRightNumber(String value) {
        try {
            return Integer.parseInt(value.split("/")[1].trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
