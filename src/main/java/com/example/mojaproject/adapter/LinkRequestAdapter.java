/*
 * Shows link requests as cards, each with a project name, period, registering company and
 * requester details, laid out differently for guest and member requests. submitList replaces the
 * whole list. Stable item ids come from the request id, with guest ids mapped to negative values.
 * The approve and reject buttons hand the bound item to the OnDecision callback. The caller can
 * then drop that card with removeItem.
 */
package com.example.mojaproject.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mojaproject.R;
import com.example.mojaproject.dto.LinkRequestItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 요청 연동(회원/비회원) 카드 리스트 어댑터
 */
public class LinkRequestAdapter extends RecyclerView.Adapter<LinkRequestAdapter.VH> {

    /**
     * Both methods receive the item bound to the card; the adapter takes no further action on its
     * own.
     */
    public interface OnDecision {
        void onApprove(@NonNull LinkRequestItem item);
        void onReject(@NonNull LinkRequestItem item);
    }

    /**
     * A private copy, filled by submitList, so the caller's list is never changed here.
     */
    private final List<LinkRequestItem> items = new ArrayList<>();
    private final OnDecision onDecision;

    public LinkRequestAdapter(@NonNull OnDecision onDecision) {
        this.onDecision = onDecision;
        // Stable ids are turned on here, which makes RecyclerView rely on getItemId.
        setHasStableIds(true);
    }

    public void submitList(List<LinkRequestItem> src) {
        items.clear();
        if (src != null) items.addAll(src);
        notifyDataSetChanged();
    }

    public void removeItem(LinkRequestItem target) {
        // Matched with LinkRequestItem.equals; an item not in the list is ignored.
        int idx = items.indexOf(target);
        if (idx >= 0) {
            items.remove(idx);
            notifyItemRemoved(idx);
        }
    }

    @Override
    public long getItemId(int position) {
        LinkRequestItem it = items.get(position);
        // Items without a request id get NO_ID.
        if (it.requestId == null) return RecyclerView.NO_ID;

        // 비회원 요청은 음수 id로 바꿔 회원 요청 id와 충돌 방지
        if ("GUEST".equals(it.kind)) return -(it.requestId + 1L);
        // Member id 0 stays 0, guest id 0 becomes -1 and guest id 5 becomes -6; the +1 keeps guest
        // 0 apart from member 0.
        return it.requestId;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_link_request_card, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VH h, int pos) {
        LinkRequestItem it = items.get(pos);
        // Any kind other than exactly "GUEST", including null, is shown as a member request.
        boolean isGuest = "GUEST".equals(it.kind);

        h.tvProjectName.setText((isGuest ? "[비회원] " : "") + safe(it.projectName));
        h.tvPeriod.setText("과업기간 : " + safe(it.projectStartDate) + " ~ " + safe(it.projectEndDate));
        h.tvOrderInfo.setText("업체명(등록) : " + safe(it.companyName) + " / 현장담당자 : " + safe(it.siteManagerName));

        if (isGuest) {
            // For guests, the company is appended in parentheses only when it is non-empty.
            String comp = safe(it.consumerCompanyName);
            h.tvConsumerInfo.setText(
                    "요청자 : " + safe(it.consumerName) + " / " + safe(it.consumerPhone) +
                            (comp.isEmpty() ? "" : " (" + comp + ")")
            );
        } else {
            h.tvConsumerInfo.setText(
                    "요청 수요자 : " + safe(it.consumerCompanyName) + " (" + safe(it.consumerName) + " / " + safe(it.consumerPhone) + ")"
            );
        }

        // The lambdas capture the item bound here, so a tap reports that item even if positions
        // have changed since.
        h.btnApprove.setOnClickListener(v -> onDecision.onApprove(it));
        h.btnReject.setOnClickListener(v -> onDecision.onReject(it));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private static String safe(String s) {
        return s == null ? "" : s;
    }

    /**
     * Holds the card's views, looked up once when the card is inflated.
     */
    static class VH extends RecyclerView.ViewHolder {
        final TextView tvProjectName, tvPeriod, tvOrderInfo, tvConsumerInfo;
        final Button btnApprove, btnReject;

        VH(@NonNull View v) {
            super(v);
            tvProjectName = v.findViewById(R.id.tvProjectName);
            tvPeriod = v.findViewById(R.id.tvPeriod);
            tvOrderInfo = v.findViewById(R.id.tvOrderInfo);
            tvConsumerInfo = v.findViewById(R.id.tvConsumerInfo);
            btnApprove = v.findViewById(R.id.btnApprove);
            btnReject = v.findViewById(R.id.btnReject);
        }
    }
}
