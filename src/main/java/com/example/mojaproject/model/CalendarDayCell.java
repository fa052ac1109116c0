/*
 * Immutable pairing of a day's display label with the schedule dot type to show for it.
 */
package com.example.mojaproject.model;

public class CalendarDayCell {
    public final String label;
    public final ScheduleDotType dotType;

    public CalendarDayCell(String label, ScheduleDotType dotType) {
        this.label = label;
        this.dotType = dotType;
    }

    /**
     * Cell with an empty label and no dot.
     */
    public static CalendarDayCell blank() {
        return new CalendarDayCell("", ScheduleDotType.NONE);
    }
}
