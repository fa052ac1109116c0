/*
 * Row kinds: titles, photos, dividers, and sample and test items with footers.
 */
package com.example.mojaproject.model;

public enum PhotoRowType {
    SECTION_TITLE,
    PHOTO_ROW,

    DIVIDER,

    SAMPLE_ITEM,
    SAMPLE_FOOTER,

    TEST_ITEM,
    TEST_FOOTER
}
