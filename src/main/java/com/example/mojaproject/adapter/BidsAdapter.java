/*
 * Renders bid orders as cards in a RecyclerView, rebuilding each card's two Flexbox rows of text
 * chips from scratch on every bind. Callers push data through submitList and
 * setPendingUploadOrderIds; each replaces its state wholesale and triggers a full rebind, so they
 * may be called in either order. onBindViewHolder reads BidOrderItem fields, normalizes them with
 * small string helpers, and hands each label to a chip factory that fixes style, padding and
 * margins. Card clicks pass the bound item to the OnBidClick callback given at construction.
 */
package com.example.mojaproject.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mojaproject.R;
import com.example.mojaproject.dto.BidOrderItem;
import com.google.android.flexbox.FlexboxLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BidsAdapter extends RecyclerView.Adapter<BidsAdapter.VH> {
    /**
     * Pattern drops trailing zeros and groups thousands, e.g. 10.00 becomes "10" and 12345.678
     * becomes "12,345.68"; one static instance is shared by every adapter.
     */
    private static final DecimalFormat DF = new DecimalFormat("#,##0.##");

    public interface OnBidClick { void onClick(BidOrderItem item); }

    private final OnBidClick onBidClick;
    private final List<BidOrderItem> items = new ArrayList<>();
    /**
     * Held as Long, so lookups must widen the Integer orderId first (see onBindViewHolder).
     */
    private final Set<Long> pendingUploadOrderIds = new HashSet<>();

    public BidsAdapter(OnBidClick onBidClick) {
        this.onBidClick = onBidClick;
        // Stable ids come from orderId in getItemId, letting RecyclerView match cards across full
        // data-set changes.
        setHasStableIds(true);
    }

    /** 서버 미업로드 주문 id — 해당 카드만 테두리 + 서버 업로드 칩 */
    public void setPendingUploadOrderIds(Set<Long> ids) {
        // Clears before copying so ids missing from the new set lose their border; null simply
        // empties the set.
        pendingUploadOrderIds.clear();
        if (ids != null) {
            pendingUploadOrderIds.addAll(ids);
        }
        // Full rebind because any card's border or chip may have changed.
        notifyDataSetChanged();
    }

    public void submitList(List<BidOrderItem> list) {
        // The caller's list is copied, so later edits to it do not reach the adapter until
        // submitList is called again.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        Integer id = items.get(position).orderId;
        // Integer orderId widens to long; an item without an orderId reports NO_ID.
        return id != null ? id : RecyclerView.NO_ID;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int vt) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bid_card, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        BidOrderItem it = items.get(position);

        // The lambda captures the item bound now, so a recycled holder always reports its current
        // item.
        holder.itemView.setOnClickListener(v -> onBidClick.onClick(it));

        FlexboxLayout top = holder.flexTopContainer;
        FlexboxLayout bottom = holder.flexBottomContainer;

        // Holders are recycled, so chips from the previous item must be removed or they would pile
        // up.
        top.removeAllViews();
        bottom.removeAllViews();

        // longValue() boxes to Long; an Integer key would never equal the Long entries in the set.
        boolean pendingUpload = it.orderId != null && pendingUploadOrderIds.contains(it.orderId.longValue());
        if (holder.body != null) {
            // Setting or clearing a background can replace the view's padding with the drawable's,
            // so the 6dp padding is reapplied after either branch.
            int p = dp(holder.body, 6);
            if (pendingUpload) {
                holder.body.setBackgroundResource(R.drawable.bg_pending_upload_border);
            } else {
                holder.body.setBackground(null);
            }
            holder.body.setPadding(p, p, p, p);
        }

        // --- 상태 칩 (맨 앞) ---
        addStatusChip(top, safe(it.bidStatusLabel));
        // The warning chip sits right after the status chip, ahead of the blue chips.
        if (pendingUpload) {
            addPendingUploadChip(top);
        }

        // --- 나머지: 파란 테두리 칩 ---
        addBlueBorderChip(top, safe(it.orderCode));

        addBlueBorderChip(top, safe(it.projectName));

        String startDate = firstNonEmpty(it.projectStartDateStr, it.projectStartDate);
        String endDate = firstNonEmpty(it.projectEndDateStr, it.projectEndDate);
        // With both dates empty this still shows "과업기간 :  ~ ".
        addBlueBorderChip(top, "과업기간 : " + safe(startDate) + " ~ " + safe(endDate));

        // A null totalBorehole shows as "총 0공".
        addBlueBorderChip(top, "총 " + (it.totalBorehole != null ? it.totalBorehole : 0) + "공");

        // --- 입찰 공종별 단가 ---
        if (it.priceMap != null && !it.priceMap.isEmpty()) {
            // Known work types come first in this fixed order; others follow in the map's own
            // iteration order. E.g. {암반:12.5, 토사:10, X:3} yields "토사 10만원", "암반 12.5만원", then "X
            // 3만원".
            java.util.List<String> workTypeOrder = java.util.Arrays.asList("토사", "암반", "수상", "경사/수평", "공당", "일대", "100m 이상", "200m 이상");

            for (String wt : workTypeOrder) {
                java.math.BigDecimal price = it.priceMap.get(wt);
                // Null, zero and negative prices get no chip.
                if (price != null && price.compareTo(java.math.BigDecimal.ZERO) > 0) {
                    addBlueBorderChip(top, wt + " " + formatPrice(price) + "만원");
                }
            }

            for (java.util.Map.Entry<String, java.math.BigDecimal> priceEntry : it.priceMap.entrySet()) {
                // Skips keys already emitted by the ordered loop so no price appears twice.
                if (!workTypeOrder.contains(priceEntry.getKey())) {
                    java.math.BigDecimal price = priceEntry.getValue();
                    if (price != null && price.compareTo(java.math.BigDecimal.ZERO) > 0) {
                        addBlueBorderChip(top, priceEntry.getKey() + " " + formatPrice(price) + "만원");
                    }
                }
            }
        }

        // --- 조사위치/장비/주관/조사구분/과업단계 ---
        if (!isEmpty(it.projectLocation)) addBlueBorderChip(top, it.projectLocation);
        if (!isEmpty(it.equipmentSummary)) addBlueBorderChip(top, it.equipmentSummary);

        String agency = pickEtc(it.orderingAgency, it.orderingAgencyEtc);
        if (!isEmpty(agency)) addBlueBorderChip(top, agency);

        String cat = pickEtc(it.designCategory, it.designCategoryEtc);
        String phase = pickEtc(it.designPhase, it.designPhaseEtc);
        // Category and phase merge into one chip; if only one is present it appears without the
        // slash.
        String designLabel = joinSlash(cat, phase);
        if (!isEmpty(designLabel)) addBlueBorderChip(top, designLabel);

        // ✅ 하단 영역
        if (!isEmpty(it.bidDeadlineStr)) {
            // Bottom-row chips use the plain label style instead of the blue border.
            addFixedChip(bottom, it.bidDeadlineStr + " 입찰종료");
        }
        if (!isEmpty(it.remainingDays)) {
            addFixedChip(bottom, it.remainingDays);
        }

        // ✅ 업체명 / coNo(consumerId)
        addFixedChip(bottom,
                "업체명 : " + safe(it.companyName) + " / " + safe(it.consumerId));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // ===== Helpers =====

    private static String formatPrice(java.math.BigDecimal price) {
        // Price loops skip null prices before calling this, so the empty result only matters for
        // other callers.
        if (price == null) return "";
        return DF.format(price);
    }

    // 현재 사용되지 않는 기본 칩 스타일
    @SuppressWarnings("unused")
    private static void addChip(FlexboxLayout parent, String text) {
        TextView chip = new TextView(parent.getContext());
        chip.setText(text);
        chip.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                parent.getResources().getDimension(R.dimen.card_chip_text));
        chip.setSingleLine(true);
        chip.setEllipsize(TextUtils.TruncateAt.END);

        int px10 = dp(parent, 10);
        int px5 = dp(parent, 5);
        chip.setPadding(px10, px5, px10, px5);

        chip.setBackground(parent.getContext().getDrawable(R.drawable.bg_input_label));
        chip.setTextColor(0xFF3A528D);

        FlexboxLayout.LayoutParams lp =
                new FlexboxLayout.LayoutParams(
                        FlexboxLayout.LayoutParams.WRAP_CONTENT,
                        FlexboxLayout.LayoutParams.WRAP_CONTENT);
        int m = dp(parent, 4);
        lp.setMargins(m, m, m, m);
        chip.setLayoutParams(lp);
        parent.addView(chip);
    }
    /**
     * The status chip leads the top row; its colors follow the trimmed label.
     */
    private static void addStatusChip(FlexboxLayout parent, String status) {
        TextView chip = new TextView(parent.getContext());
        chip.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.getResources().getDimension(R.dimen.card_chip_text));
        chip.setTypeface(chip.getTypeface(), android.graphics.Typeface.BOLD);
        chip.setSingleLine(true);
        chip.setEllipsize(TextUtils.TruncateAt.END);

        chip.setPadding(dp(parent, 12), dp(parent, 6), dp(parent, 12), dp(parent, 6));

        // Matching uses the trimmed text, but the else branch shows the raw status, so " 입찰중 " is
        // styled as 입찰중 yet displayed with its spaces.
        String s = status == null ? "" : status.trim();

        // UI 텍스트 변경 정책
        if ("현 장".equals(s)) {
            // Only the display text changes; the switch still keys on "현 장" for the field style.
            chip.setText("현장진행중");
        } else {
            chip.setText(status);
        }

        // ✅ 입찰 상태별 배경/글자색
        switch (s) {
            case "동기화 대기중":
                chip.setBackground(AppCompatResources.getDrawable(parent.getContext(), R.drawable.bg_bid_status_pending));
                chip.setTextColor(0xFF6B7280); // gray
                break;
            case "입찰중":
                chip.setBackground(AppCompatResources.getDrawable(parent.getContext(), R.drawable.bg_bid_status_bidding));
                chip.setTextColor(0xFFFFFFFF); // white
                break;
            case "낙 찰":
                chip.setBackground(AppCompatResources.getDrawable(parent.getContext(), R.drawable.bg_bid_status_success));
                chip.setTextColor(0xFFFFFFFF); // white
                break;
            case "현 장":
                chip.setBackground(AppCompatResources.getDrawable(parent.getContext(), R.drawable.bg_bid_status_field));
                chip.setTextColor(0xFF222222); // dark
                break;
            case "정산완료":
                chip.setBackground(AppCompatResources.getDrawable(parent.getContext(), R.drawable.bg_bid_status_settlement));
                chip.setTextColor(0xFFFFFFFF); // white
                break;
            // Any unlisted status, including empty, gets the plain label style.
            default:
                // fallback (기본 라벨 스타일)
                chip.setBackground(AppCompatResources.getDrawable(parent.getContext(), R.drawable.bg_input_label));
                chip.setTextColor(0xFF3A528D);
                break;
        }

        FlexboxLayout.LayoutParams lp =
                new FlexboxLayout.LayoutParams(
                        FlexboxLayout.LayoutParams.WRAP_CONTENT,
                        FlexboxLayout.LayoutParams.WRAP_CONTENT);
        int m = dp(parent, 4);
        lp.setMargins(m, m, m, m);
        chip.setLayoutParams(lp);
        parent.addView(chip);
    }

    /** 서버 미업로드 주문 — 눈에 띄는 경고 칩 */
    private static void addPendingUploadChip(FlexboxLayout parent) {
        TextView chip = new TextView(parent.getContext());
        chip.setText("서버 업로드 대기중");
        chip.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.getResources().getDimension(R.dimen.card_chip_text));
        chip.setTypeface(chip.getTypeface(), android.graphics.Typeface.BOLD);
        chip.setSingleLine(true);
        chip.setEllipsize(TextUtils.TruncateAt.END);
        chip.setPadding(dp(parent, 12), dp(parent, 6), dp(parent, 12), dp(parent, 6));
        chip.setBackground(AppCompatResources.getDrawable(parent.getContext(), R.drawable.bg_pending_upload_chip));
        chip.setTextColor(0xFFE53935);

        FlexboxLayout.LayoutParams lp =
                new FlexboxLayout.LayoutParams(
                        FlexboxLayout.LayoutParams.WRAP_CONTENT,
                        FlexboxLayout.LayoutParams.WRAP_CONTENT);
        int m = dp(parent, 4);
        lp.setMargins(m, m, m, m);
        chip.setLayoutParams(lp);
        parent.addView(chip);
    }

    private static int dp(View v, int dp) {
        // Casting truncates, e.g. 6dp at density 2.75 gives 16.5, stored as 16px.
        return (int) (dp * v.getResources().getDisplayMetrics().density);
    }

    private static boolean isEmpty(String s) {
        // Whitespace-only counts as empty, unlike safe, which only maps null.
        return s == null || s.trim().isEmpty();
    }

    private static String safe(String s) {
        return s == null ? "" : s;
    }

    private static String firstNonEmpty(String a, String b) {
        // A blank first value falls through to the second, which is returned as-is even if blank;
        // null becomes "".
        return !isEmpty(a) ? a : (b == null ? "" : b);
    }

    private static String pickEtc(String base, String etc) {
        // When base is exactly "기타", the free-text etc value replaces it; a null etc then yields
        // "".
        return "기타".equals(base) ? safe(etc) : safe(base);
    }

    private static String joinSlash(String a, String b) {
        // Blank parts are dropped: ("A", " ") gives "A", ("A", "B") gives "A / B", and two blanks
        // give "".
        boolean ea = isEmpty(a), eb = isEmpty(b);
        if (ea && eb) return "";
        if (ea) return b;
        if (eb) return a;
        return a + " / " + b;
    }

    // 한 줄 + 말줄임 처리된 파란 테두리 칩
    private static void addBlueBorderChip(FlexboxLayout parent, String text) {
        TextView chip = new TextView(parent.getContext());
        chip.setText(text);
        chip.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.getResources().getDimension(R.dimen.card_chip_text));
        chip.setTypeface(chip.getTypeface(), android.graphics.Typeface.BOLD);
        chip.setSingleLine(true);
        chip.setEllipsize(TextUtils.TruncateAt.END);

        chip.setPadding(dp(parent, 10), dp(parent, 5), dp(parent, 10), dp(parent, 5));

        chip.setBackground(AppCompatResources.getDrawable(parent.getContext(), R.drawable.bg_chip_blue_border));

        chip.setTextColor(0xFF3A528D);

        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT,
                FlexboxLayout.LayoutParams.WRAP_CONTENT
        );
        int m = dp(parent, 4);
        lp.setMargins(m, m, m, m);
        chip.setLayoutParams(lp);
        parent.addView(chip);
    }

    /**
     * Same geometry as the blue chip but with normal weight and the label background, used for the
     * bottom row.
     */
    private static void addFixedChip(FlexboxLayout parent, String text) {
        TextView chip = new TextView(parent.getContext());
        chip.setText(text);
        chip.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.getResources().getDimension(R.dimen.card_chip_text));
        chip.setSingleLine(true);
        chip.setEllipsize(TextUtils.TruncateAt.END);

        chip.setPadding(dp(parent, 10), dp(parent, 5), dp(parent, 10), dp(parent, 5));

        chip.setBackground(AppCompatResources.getDrawable(parent.getContext(), R.drawable.bg_input_label));

        chip.setTextColor(0xFF3A528D);

        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT,
                FlexboxLayout.LayoutParams.WRAP_CONTENT
        );
        int m = dp(parent, 4);
        lp.setMargins(m, m, m, m);
        chip.setLayoutParams(lp);
        parent.addView(chip);
    }


    /**
     * Caches the three containers once per inflated view so bind avoids repeated lookups.
     */
    static class VH extends RecyclerView.ViewHolder {
        final FlexboxLayout flexTopContainer;
        final FlexboxLayout flexBottomContainer;
        final LinearLayout body;

        VH(@NonNull View v) {
            super(v);
            this.flexTopContainer = v.findViewById(R.id.flexTopContainer);
            this.flexBottomContainer = v.findViewById(R.id.flexBottomContainer);
            // findViewById returns null if the layout lacks bidCardBody, which is why bind checks
            // body before styling it.
            this.body = v.findViewById(R.id.bidCardBody);
        }
    }
}
