/*
 * Pairs a fixed title with a menu code. The one-argument constructor leaves the code at 0.
 */
package com.renmeren.roseqobuz.common;

/**
 * One row of an option popup: the shown title and the menu code it stands for.
 */
public class SelectPopupItem {
    private final String mTitle;
    /**
     * Not final, because only the two-argument constructor assigns it; otherwise it keeps the
     * default 0.
     */
    private int mMenuIndex;

    public SelectPopupItem(String title) {
        mTitle = title;
    }

    public SelectPopupItem(String title, int menuIndex) {
        mTitle = title;
        mMenuIndex = menuIndex;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getMenuIndex() {
        return mMenuIndex;
    }
}
