/*
 * Describes one photo tied to a borehole, with file location, ordering and completion state.
 */
package com.example.mojaproject.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class PhotoItemResponse {
    private Long photoId;
    private Long boreholeId;
    private String photoType;
    private String fileUrl;
    private Integer sortOrder;
    private String takenAt;
    private String localPath;
    /**
     * Primitive boolean, so it defaults to false and is never null.
     */
    private boolean completed;
}
