/*
 * Shows settlement rows in a RecyclerView. submitList replaces the adapter's own copy of the rows
 * and redraws them all. onCreateViewHolder inflates one row layout whose text views VH looks up
 * once, and onBindViewHolder writes the borehole number plus soil, rock and total depth and amount
 * for the row at each position. Depths are shown with one decimal and amounts as whole numbers,
 * both with grouping separators, and a missing value prints as zero.
 */
package com.example.mojaproject.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mojaproject.R;
import com.example.mojaproject.dto.SettlementRow;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SettlementAdapter extends RecyclerView.Adapter<SettlementAdapter.VH> {

    /**
     * Keeps one fractional digit and groups thousands using the default locale's symbols, so a
     * depth of 1234.56 prints as 1,234.6.
     */
    private static final DecimalFormat DEPTH_FORMAT = new DecimalFormat("#,##0.0");
    /**
     * Has no fraction digits, so an amount of 1500000.4 prints as 1,500,000.
     */
    private static final DecimalFormat AMOUNT_FORMAT = new DecimalFormat("#,##0");

    /**
     * Holds the seven text views found once per inflated row, so binding only has to set text.
     */
    public static class VH extends RecyclerView.ViewHolder {
        TextView txtBoreholeNo;
        TextView txtSoilDepth;
        TextView txtRockDepth;
        TextView txtTotalDepth;
        TextView txtSoilAmount;
        TextView txtRockAmount;
        TextView txtTotalAmount;
        VH(View v) {
            super(v);
            txtBoreholeNo = v.findViewById(R.id.txtBoreholeNo);
            txtSoilDepth = v.findViewById(R.id.txtSoilDepth);
            txtRockDepth = v.findViewById(R.id.txtRockDepth);
            txtTotalDepth = v.findViewById(R.id.txtTotalDepth);
            txtSoilAmount = v.findViewById(R.id.txtSoilAmount);
            txtRockAmount = v.findViewById(R.id.txtRockAmount);
            txtTotalAmount = v.findViewById(R.id.txtTotalAmount);
        }
    }

    /**
     * Adapter-owned copy: submitList copies the caller's rows into it rather than keeping the
     * caller's list.
     */
    private final List<SettlementRow> items = new ArrayList<>();

    /**
     * Replaces every row, and null simply leaves the list empty; notifyDataSetChanged makes the
     * RecyclerView rebind all visible rows because no per-item change is reported.
     */
    public void submitList(List<SettlementRow> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Like List.get, it throws IndexOutOfBoundsException for a position outside 0 to
     * getItemCount() - 1.
     */
    public SettlementRow getItem(int pos) {
        return items.get(pos);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the view itself; parent is still
        // passed so the row's layout params are built for it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_settlement_row, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH h, int position) {
        SettlementRow row = items.get(position);
        h.txtBoreholeNo.setText(row.getBoreholeNo());
        h.txtSoilDepth.setText(formatDepth(row.getSoilM()));
        h.txtRockDepth.setText(formatDepth(row.getRockM()));
        h.txtTotalDepth.setText(formatDepth(row.getTotalM()));
        h.txtSoilAmount.setText(formatAmount(row.getSoilAmount()));
        h.txtRockAmount.setText(formatAmount(row.getRockAmount()));
        h.txtTotalAmount.setText(formatAmount(row.getAmount()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A null depth is shown as 0.0 instead of passing null to the formatter.
     */
    private static String formatDepth(BigDecimal depth) {
        return DEPTH_FORMAT.format(depth == null ? BigDecimal.ZERO : depth);
    }

    /**
     * A null amount is shown as 0 instead of passing null to the formatter.
     */
    private static String formatAmount(BigDecimal amount) {
        return AMOUNT_FORMAT.format(amount == null ? BigDecimal.ZERO : amount);
    }
}
