/*
 * Gives each cell of a grid RecyclerView its share of the spacing in getItemOffsets, and paints
 * bars of dividerColor into that spacing in onDraw. An item's column is computed from its adapter
 * position and the span count. That holds only when every item occupies one span.
 */
package net.quavaro.hosting.recycledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Spacing between the cells of a grid RecyclerView: dividerWidth pixels right of every cell but
 * the last of its row and below every cell but those of the last row, painted in dividerColor.
 */
public class GridDivider extends RecyclerView.ItemDecoration {

    private final int dividerWidth;
    private final Paint paint;

    public GridDivider(Context context, int dividerWidth, int dividerColor) {
        this.dividerWidth = dividerWidth;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            return ((GridLayoutManager) lm).getSpanCount();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) lm).getSpanCount();
        }
        // Any other layout manager is treated as a single column.
        return 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Items without an adapter position, such as ones being removed, get no offset.
        if (position < 0) {
            return;
        }
        int spanCount = getSpanCount(parent);
        // With no adapter the count is 0, so rows becomes 0 and no position counts as the last
        // row.
        int childCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        int column = position % spanCount;
        // Share the spacing so every cell keeps the same width.
        int left = column * dividerWidth / spanCount;
        // With 3 spans and a width of 30, column 0 gets left 0 and right 20, column 1 gets left 10
        // and right 10, and column 2 gets left 20 and right 0. Every cell gives up 20 in total,
        // and the right and left offsets of neighbours add up to 30.
        int right = dividerWidth - (column + 1) * dividerWidth / spanCount;
        // The row count is rounded up: 7 items in 3 spans make 3 rows, so only position 6 is in
        // the last row.
        int rows = (childCount + spanCount - 1) / spanCount;
        boolean lastRow = position / spanCount == rows - 1;
        outRect.set(left, 0, right, lastRow ? 0 : dividerWidth);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Draws only for the children currently laid out, using their edges plus margins.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - lp.leftMargin;
            // The bottom bar runs dividerWidth past the right edge, so it also fills the corner
            // where the two bars meet.
            int right = child.getRight() + lp.rightMargin + dividerWidth;
            int top = child.getBottom() + lp.bottomMargin;
            c.drawRect(left, top, right, top + dividerWidth, paint);
            int vTop = child.getTop() - lp.topMargin;
            int vBottom = child.getBottom() + lp.bottomMargin;
            int vLeft = child.getRight() + lp.rightMargin;
            c.drawRect(vLeft, vTop, vLeft + dividerWidth, vBottom, paint);
        }
    }
}
