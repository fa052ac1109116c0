/*
 * Shows order cards in a RecyclerView, building each card at bind time from one OrderResponse as
 * rows of small text chips. onBindViewHolder empties the card's two Flexbox containers. It then
 * fills the top one with status, code, name, period, borehole count, any positive prices and
 * optional location and equipment, and the bottom one with deadline, remaining time and company
 * details. The private chip helpers share text size, single-line ellipsizing, padding and margins,
 * and differ in background, weight and padding. A tap on a card hands its order to the
 * OnOrderClick given to the constructor.
 */
package com.example.mojaproject.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mojaproject.R;
import com.example.mojaproject.dto.OrderResponse;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

public class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.VH> {

    public interface OnOrderClick { void onClick(OrderResponse order); }

    /**
     * Current rows, replaced whole by submitList and never null, because null input becomes an
     * empty list.
     */
    private List<OrderResponse> items = new ArrayList<>();
    private final OnOrderClick onOrderClick;

    public OrdersAdapter(OnOrderClick listener) {
        this.onOrderClick = listener;
        // Stable ids let RecyclerView match rows across notifyDataSetChanged by getItemId, so each
        // order's id needs to be unique within the list.
        setHasStableIds(true);
    }

    /**
     * Replaces the whole list and redraws every row; the list is kept as passed, so later changes
     * by the caller show up on the next bind. Null shows an empty list.
     */
    public void submitList(List<OrderResponse> list) {
        this.items = list != null ? list : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override public long getItemId(int position) {
        // Precondition: getOrderId() is non-null for every row; intValue() narrows it to an int
        // before it widens back to the long id.
        return items.get(position).getOrderId().intValue();
    }

    @NonNull @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_card, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VH h, int pos) {
        OrderResponse d = items.get(pos);

        // The lambda captures d, so once a holder is rebound to another position, taps report the
        // newly bound order.
        h.itemView.setOnClickListener(v -> onOrderClick.onClick(d));

        // Flex 컨테이너 두 줄로 분리된 곳에 칩 채우기 (RecyclerView 재활용 대비 초기화)
        FlexboxLayout container = h.flexTopContainer;
        FlexboxLayout bottomContainer = h.flexBottomContainer;
        container.removeAllViews();
        bottomContainer.removeAllViews();

        // Chips appear in the order they are added here; the status chip comes first and is styled
        // by its text, while most of the rest use the bold blue border.
        addStatusChip(container, safe(d.getStatusText())        );  // 상태 배지
        addBlueBorderChip(container, safe(d.getOrderCode()));  // 주문코드
        addBlueBorderChip(container, safe(d.getProjectName()));// 주문명
        addBlueBorderChip(container, "과업 기간 : " + safe(d.getProjectStartDateStr()) + " ~ " + safe(d.getProjectEndDateStr()));
        // A missing borehole total is shown as 0 rather than left out.
        addBlueBorderChip(container, "총 " + (d.getTotalBorehole() != null ? d.getTotalBorehole().intValue() : 0) + "공");
        addPriceIfNotNull(container, "토사 ",                d.getPriceExcavator());
        addPriceIfNotNull(container, "암반 ",              d.getPriceGeneral());
        addPriceIfNotNull(container, "수상 ",                    d.getPriceWater());
        addPriceIfNotNull(container, "경사/수평 ",            d.getPriceSlope());
        addPriceIfNotNull(container, "공당 ",                    d.getPriceBorehole());
        addPriceIfNotNull(container, "일대 ",               d.getPriceDaywork());
        addPriceIfNotNull(container, "100m 이상 ",            d.getPriceOver100m());
        addPriceIfNotNull(container, "200m 이상 ",            d.getPriceOver200m());


        // 소재지 / 장비 (옵션)
        if (!isEmpty(d.getProjectLocation()))     addMetaChip(container, d.getProjectLocation());
        if (!isEmpty(d.getEquipmentSummary()))    addMetaChip(container, d.getEquipmentSummary());

        // 입찰마감 (bid_deadline)
        if (!isEmpty(d.getBidDeadlineStr()))
            addFixedChip(bottomContainer, safe(d.getBidDeadlineStr()) + " 입찰종료");

        // 남은시간
        if (!isEmpty(d.getRemainingDays()))
            addFixedChip(bottomContainer, safe(d.getRemainingDays()));

        // 소비자 정보 (회사 / ID)
        addFixedChip(bottomContainer, "업체명 : " + safe(d.getCompanyName()) + " / " + safe(d.getConsumerId()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // ────────────────────────────────────────────────────────────────────────────
    // Helpers
    // ────────────────────────────────────────────────────────────────────────────

    private void addPriceIfNotNull(FlexboxLayout container, String prefix, Double price){
        // Null, zero and negative prices make no chip; for example 12.0 gives the prefix, then
        // "12", then the unit suffix, while 10.4 keeps its decimal.
        if(price!=null && price>0)
            addBlueBorderChip(container, prefix + formatPrice(price) + "만원");
    }

    private void addFixedChip(FlexboxLayout container, String text) {
        // Bottom-row chips use the input-label background in normal weight with the same dark blue
        // text as the other helpers.
        addChip(container, text, R.drawable.bg_input_label);
    }

    private void addMetaChip(FlexboxLayout container, String text) {
        addBlueBorderChip(container, text);
    }

    /** Core chip adder */
    private void addChip(FlexboxLayout container, String text, int bgRes) {
        // Chips are built in code on each bind rather than inflated; onBindViewHolder removes the
        // old views first, so they never pile up on a recycled card.
        TextView chip = new TextView(container.getContext());
        chip.setText(text);
        // getDimension already returns pixels, hence COMPLEX_UNIT_PX; passing the value as sp
        // would scale it a second time.
        chip.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                container.getResources().getDimension(R.dimen.card_chip_text));
        chip.setSingleLine(true);
        chip.setEllipsize(TextUtils.TruncateAt.END);
        chip.setPadding(dp(container,10), dp(container,5), dp(container,10), dp(container,5));
        chip.setBackground(AppCompatResources.getDrawable(container.getContext(), bgRes));
        chip.setTextColor(0xFF3A528D); // 기본 진한파랑


        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT,
                FlexboxLayout.LayoutParams.WRAP_CONTENT
        );
        // 4 dp on every side, so neighbouring chips sit 8 dp apart when the flex line places them
        // side by side.
        int m = dp(container,4);
        lp.setMargins(m,m,m,m);
        chip.setLayoutParams(lp);
        container.addView(chip);
    }
    /** Blue border chip adder */
    //파란색 테두리 칩 (굵은 글씨)
    private static void addBlueBorderChip(@NonNull FlexboxLayout container, @NonNull String text) {
        TextView chip = new TextView(container.getContext());
        chip.setText(text);
        chip.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                container.getResources().getDimension(R.dimen.card_chip_text));
        // Passing the current typeface keeps its family and only adds bold, which is what sets
        // these chips apart from the ones addChip makes.
        chip.setTypeface(chip.getTypeface(), Typeface.BOLD);
        chip.setSingleLine(true);
        chip.setEllipsize(TextUtils.TruncateAt.END);
        chip.setPadding(dp(container, 10), dp(container, 5), dp(container, 10), dp(container, 5));
        chip.setBackground(AppCompatResources.getDrawable(container.getContext(), R.drawable.bg_chip_blue_border));
        chip.setTextColor(0xFF3A528D);
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        int m = dp(container, 4);
        lp.setMargins(m, m, m, m);
        chip.setLayoutParams(lp);
        container.addView(chip);
    }

    /** Status chip with colors */
    private static void addStatusChip(@NonNull FlexboxLayout container, String status) {
        TextView chip = new TextView(container.getContext());
        chip.setText(status);
        chip.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                container.getResources().getDimension(R.dimen.card_chip_text));
        chip.setTypeface(chip.getTypeface(), Typeface.BOLD);
        chip.setSingleLine(true);
        chip.setEllipsize(TextUtils.TruncateAt.END);
        // More padding than the other chips (12/6 dp against 10/5 dp), so the status badge is
        // drawn larger.
        chip.setPadding(dp(container, 12), dp(container, 6), dp(container, 12), dp(container, 6));

        // The text is trimmed before matching, so surrounding spaces still hit a case, while null
        // or any unlisted text falls to default; each case needs the exact inner text, including
        // the inner space in two of them.
        switch ((status == null ? "" : status.trim())) {
            case "입찰중":
                chip.setBackground(AppCompatResources.getDrawable(container.getContext(), R.drawable.bg_bid_status_bidding));
                chip.setTextColor(0xFFFFFFFF);
                break;
            case "정산완료":
            case "입찰마감":
                chip.setBackground(AppCompatResources.getDrawable(container.getContext(), R.drawable.bg_bid_status_settlement));
                chip.setTextColor(0xFFFFFFFF);
                break;
            case "현 장":
                chip.setBackground(AppCompatResources.getDrawable(container.getContext(), R.drawable.bg_bid_status_field));
                chip.setTextColor(0xFF222222);
                break;
            case "낙 찰":
                chip.setBackground(AppCompatResources.getDrawable(container.getContext(), R.drawable.bg_bid_status_success));
                chip.setTextColor(0xFFFFFFFF);
                break;
            default:
                // Unknown statuses look like the bottom-row chips from addFixedChip.
                chip.setBackground(AppCompatResources.getDrawable(container.getContext(), R.drawable.bg_input_label));
                chip.setTextColor(0xFF3A528D);
                break;
        }

        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        int m = dp(container, 4);
        lp.setMargins(m, m, m, m);
        chip.setLayoutParams(lp);
        container.addView(chip);
    }

    private static int dp(View anchor, int v) {
        // Converts dp to pixels by screen density and truncates; for example 10 dp at density 2.75
        // is 27.5, cast to 27 px.
        float d = anchor.getResources().getDisplayMetrics().density;
        return (int)(v * d);
    }

    /**
     * Does not trim, so a string of spaces counts as present and still produces a chip.
     */
    private static boolean isEmpty(String s) { return s == null || s.isEmpty(); }
    /**
     * Turns null into an empty string, so concatenated labels never show the word null.
     */
    private String safe(String s) { return s == null ? "" : s; }

    // ────────────────────────────────────────────────────────────────────────────
    // VH
    // ────────────────────────────────────────────────────────────────────────────
    static class VH extends RecyclerView.ViewHolder {
        /**
         * Both containers come from item_order_card and are emptied and refilled on every bind.
         */
        FlexboxLayout flexTopContainer;
        FlexboxLayout flexBottomContainer;

        VH(View v) {
            super(v);
            flexTopContainer = v.findViewById(R.id.flexTopContainer);
            flexBottomContainer = v.findViewById(R.id.flexBottomContainer);
        }
    }

    private String formatPrice(Double value) {
        if (value == null) return "";
        // Whole numbers drop the trailing ".0": 12.0 % 1 is 0, so it prints as "12", while 10.4 %
        // 1 is not 0 and prints unchanged.
        if (value % 1 == 0) return String.valueOf(value.intValue());   // 소수점 없는 값
        return String.valueOf(value);                                  // 10.4 → 10.4
    }
}
