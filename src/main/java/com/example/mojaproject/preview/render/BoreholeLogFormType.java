/*
 * Lists the borehole log form layouts and resolves a text name to one of them.
 */
package com.example.mojaproject.preview.render;

public enum BoreholeLogFormType {
    GENERAL_SOIL,
    ROCK_RQD,
    LH_HOUSING,
    KEPCO,
    ROAD_BRIDGE,
    RAIL_ROCK,
    RAIL_SOIL,
    TOJI_SEONGTO,
    TOJI_ROCK,
    ROAD_SOFT,
    KEPCO_ENG,
    FIELD_LOG,
    ;

    /** null/blank/unknown 모두 GENERAL_SOIL 로 fallback. */
    public static BoreholeLogFormType fromString(String s) {
        if (s == null || s.trim().isEmpty()) return GENERAL_SOIL;
        for (BoreholeLogFormType f : values()) {
            // Matching trims the input and ignores case, so " field_log " resolves to FIELD_LOG.
            if (f.name().equalsIgnoreCase(s.trim())) return f;
        }
        return GENERAL_SOIL;
    }
}
