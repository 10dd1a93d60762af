/*
 * Lays out a RecyclerView's items in a line while refusing vertical scrolling. Auto-measure is
 * turned on in every constructor, so the RecyclerView can size itself by laying out its children.
 */
package net.quavaro.hosting.common;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A vertical LinearLayoutManager for a RecyclerView placed inside a ScrollView: it does not
 * scroll by itself (the outer ScrollView does) and measures to the full height of its items.
 */
public class SyLinearLayoutManager extends LinearLayoutManager {

    public SyLinearLayoutManager(Context context) {
        super(context);
        // Lets a wrap_content RecyclerView take its height from its laid-out items.
        setAutoMeasureEnabled(true);
    }

    public SyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setAutoMeasureEnabled(true);
    }

    public SyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        // Returning false leaves vertical drags to an enclosing scrolling parent.
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Only IndexOutOfBoundsException is swallowed, which skips this pass; any other
            // exception still propagates.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // the data changed under a pending layout; the next layout pass shows it
        }
    }
}
