/*
 * Photo record with a row id, type, local Uri, sort position, capture time and remote URL, built
 * through Lombok or a shorter constructor.
 */
package com.example.mojaproject.model;

import android.net.Uri;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class PhotoItem {
    private long rowId;
    private String fileName;
    private String photoType;
    private Uri uri;
    /**
     * Boxed Integer, so it can be null when no order is given.
     */
    private Integer sortOrder;
    private String takenAt;
    private String fileUrl;

    /**
     * Partial constructor; fileName, takenAt and fileUrl stay null.
     */
    public PhotoItem(long rowId, String photoType, Uri uri, Integer sortOrder) {
        this.rowId = rowId;
        this.photoType = photoType;
        this.uri = uri;
        this.sortOrder = sortOrder;
    }
}
