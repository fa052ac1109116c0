/*
 * Pages through a list of image URLs, one ImageView per page, loading each image with Glide when
 * its page binds.
 */
package com.example.mojaproject.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.mojaproject.R;

import java.util.List;

public class PreviewPageAdapter extends RecyclerView.Adapter<PreviewPageAdapter.PageViewHolder> {
    /**
     * Held as passed; null is allowed and shows no pages.
     */
    private final List<String> imageUrls;

    public PreviewPageAdapter(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    @NonNull
    @Override
    public PageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.preview_page_item, parent, false);
        return new PageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PageViewHolder holder, int position) {
        // Glide loads the URL into the page's ImageView and shows the platform alert icon if
        // loading fails.
        Glide.with(holder.itemView.getContext())
                .load(imageUrls.get(position))
                .error(android.R.drawable.ic_dialog_alert)
                .into(holder.imgPage);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero pages, so onBindViewHolder is never called against it.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    static class PageViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPage;
        public PageViewHolder(@NonNull View itemView) {
            super(itemView);
            imgPage = itemView.findViewById(R.id.imgPage);
        }
    }
}
