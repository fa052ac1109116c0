/*
 * Describes one page to draw: number, size, font family and an ordered draw-command list.
 */
package com.example.mojaproject.preview.render.dto;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class DrawingPageRenderModel {

    private int pageNo;
    private double width;
    private double height;

    /**
     * Starts as an empty list, so commands can be appended before any setter runs.
     */
    private List<DrawCommandDTO> commands = new ArrayList<>();

    private String fontFamily;
}
