/*
 * Schedule dot states, each carrying a priority from 0 for NONE to 3 for IN_PROGRESS.
 */
package com.example.mojaproject.model;

public enum ScheduleDotType {
    NONE(0),
    UPCOMING(1),
    COMPLETED(2),
    IN_PROGRESS(3);

    public final int priority;
    ScheduleDotType(int p) { priority = p; }
}
