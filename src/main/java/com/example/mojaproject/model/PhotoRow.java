/*
 * Row entry with an id, row kind, title and checked flag, plus a selected flag that starts false.
 */
package com.example.mojaproject.model;

import lombok.Data;

@Data
public class PhotoRow {
    public long id;
    public PhotoRowType type;
    public String title;
    public boolean checked;
    /**
     * Private, so it is reached through Lombok's getter and setter.
     */
    private boolean selected;

    public PhotoRow(long id, PhotoRowType type, String title, boolean checked) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.checked = checked;
        selected = false;
    }
}
