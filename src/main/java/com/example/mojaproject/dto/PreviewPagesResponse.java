/*
 * Wraps a list of image strings in a public field, without Lombok.
 */
package com.example.mojaproject.dto;

import java.util.List;

public class PreviewPagesResponse {
    public List<String> images;
}
