package com.example.mojaproject.preview.render.dto;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode and toString for type and props.
 */
@Data
public class DrawCommandDTO {

    private String type;

    /**
     * Starts as an empty mutable map, so the writer can put the command's values without a null check.
     */
    private Map<String, Object> props = new LinkedHashMap<>();
}
