/*
 * Holds only the vertical orientation set in every constructor, the row lists and the row-count
 * rule; both lists start empty, so getShowSize is 0 until rows are added.
 */
package net.quavaro.hosting.common.midList;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Base of the filter panels (ExView*) that a CustomExpandTabView drops down under its tabs.
 * items is the row list of a one-list panel, groups the left list of a two-list panel.
 * getShowSize tells the tab view how many rows to make room for. showDownList false means the tab
 * opens no drop-down (the panel reacts to the tap itself, see ExViewDate).
 */
public class ExViewBase extends LinearLayout {

    protected ArrayList<String> items = new ArrayList<String>();
    protected ArrayList<String> groups = new ArrayList<String>();
    public boolean showDownList = true;

    public ExViewBase(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ExViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ExViewBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }

    /**
     * The number of rows the panel shows: the longer of items and groups.
     */
    public int getShowSize() {
        // items and groups are protected and may be reassigned to null, which counts as 0 rows;
        // e.g. 3 items and 5 groups give 5.
        int itemCount = items == null ? 0 : items.size();
        int groupCount = groups == null ? 0 : groups.size();
        return Math.max(itemCount, groupCount);
    }
}
