/*
 * Links N tab views to N panel views under one root: clicking tab i marks it selected and shows
 * panel i, hiding the others with GONE. setup resolves the ids, wires the click listeners and
 * selects index 0; select keeps the selected index as the only state.
 */
package com.example.mojaproject.util;

import android.view.View;

/** 휴대폰용 작은 탭 컨트롤. 탭 버튼(선택표시) ↔ 패널(visibility) 연결 */
public final class PhoneTabs {

    private final View[] tabs;
    private final View[] panels;
    /**
     * -1 means nothing selected yet, so the select(0) in setup is not skipped by the same-index
     * check.
     */
    private int selected = -1;

    private PhoneTabs(View[] tabs, View[] panels) {
        this.tabs = tabs;
        this.panels = panels;
    }

    /** ids 배열 길이가 서로 같고(탭 N = 패널 N) 모든 View 가 있어야 함. 실패 시 null */
    public static PhoneTabs setup(View root, int[] tabIds, int[] panelIds) {
        // A length mismatch or any missing view returns null before listeners are attached, so no
        // partial wiring remains.
        if (root == null || tabIds.length != panelIds.length) return null;
        View[] tabs = new View[tabIds.length];
        View[] panels = new View[panelIds.length];
        for (int i = 0; i < tabIds.length; i++) {
            tabs[i] = root.findViewById(tabIds[i]);
            panels[i] = root.findViewById(panelIds[i]);
            if (tabs[i] == null || panels[i] == null) return null;
        }
        PhoneTabs t = new PhoneTabs(tabs, panels);
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(v -> t.select(index));
        }
        t.select(0);
        return t;
    }

    public void select(int index) {
        // Out-of-range indexes and re-selecting the current tab are ignored, so repeated clicks do
        // no work.
        if (index < 0 || index >= tabs.length || index == selected) return;
        selected = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
            panels[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
    }

    public int getSelected() { return selected; }
}
