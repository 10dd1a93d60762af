/*
 * Supplies a vertical LinearLayoutManager whose only change is to report auto-measure as enabled,
 * so the RecyclerView measures itself from its laid-out items.
 */
package net.quavaro.hosting.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager for a RecyclerView inside a ScrollView: it measures itself from
 * its items (auto-measure), and under a ScrollView's unbounded height that lays out every item,
 * so the list takes the full height of its items and the outer view does the scrolling.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * Returning true makes RecyclerView measure through this manager's item layout rather than
     * taking its size straight from the parent.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
