/*
 * Binds a list of calendar day cells to a RecyclerView grid, one TextView per cell. A cell with an
 * empty label is drawn as an invisible blank, and other cells are styled by their schedule dot
 * type. setDayList replaces the whole list and redraws every cell.
 */
package com.example.mojaproject.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.mojaproject.R;
import com.example.mojaproject.model.CalendarDayCell;
import com.example.mojaproject.model.ScheduleDotType;

import java.util.ArrayList;
import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.CalendarViewHolder> {

    private final List<CalendarDayCell> dayList = new ArrayList<>();

    /**
     * newList must not be null; its cells are copied into the adapter's own list.
     */
    public void setDayList(List<CalendarDayCell> newList) {
        dayList.clear();
        dayList.addAll(newList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CalendarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_calendar_day, parent, false);
        return new CalendarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CalendarViewHolder holder, int position) {
        CalendarDayCell cell = dayList.get(position);

        holder.txtCalendarDay.setText(cell.label);

        // An empty label marks a blank slot, for example padding before the first day of a month.
        // The background is cleared too, so a recycled cell does not keep a dot. cell.label must
        // not be null.
        if (cell.label.isEmpty()) {
            holder.txtCalendarDay.setVisibility(View.INVISIBLE);
            holder.txtCalendarDay.setBackground(null);
            return;
        }

        holder.txtCalendarDay.setVisibility(View.VISIBLE);

        // A null dot type is drawn like NONE, with no background and dark text.
        ScheduleDotType dotType = cell.dotType == null
                ? ScheduleDotType.NONE : cell.dotType;

        switch (dotType) {
            case COMPLETED -> {
                holder.txtCalendarDay.setBackgroundResource(R.drawable.bg_calendar_dot_completed);
                holder.txtCalendarDay.setTextColor(Color.WHITE);
            }
            case IN_PROGRESS -> {
                holder.txtCalendarDay.setBackgroundResource(R.drawable.bg_calendar_dot_progress);
                holder.txtCalendarDay.setTextColor(Color.WHITE);
            }
            case UPCOMING -> {
                holder.txtCalendarDay.setBackgroundResource(R.drawable.bg_calendar_dot_upcoming);
                holder.txtCalendarDay.setTextColor(0xFF222222);
            }
            // Both the background and the text color are reset here because a recycled view may
            // still have the white text or dot from a completed or in-progress day.
            default -> {
                holder.txtCalendarDay.setBackground(null);
                holder.txtCalendarDay.setTextColor(0xFF222222);
            }
        }
    }

    @Override
    public int getItemCount() {
        return dayList.size();
    }

    static class CalendarViewHolder extends RecyclerView.ViewHolder {
        TextView txtCalendarDay;

        public CalendarViewHolder(@NonNull View itemView) {
            super(itemView);
            txtCalendarDay = itemView.findViewById(R.id.txtCalendarDay);
        }
    }
}
