/* Stand-in for the Umeng share SDK (com.umeng.socialize), written from this project's callers: the
 * look of the share board (position, icon background, cancel button, page indicator). */
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {

    public static final int SHAREBOARD_POSITION_CENTER = 1;
    public static final int SHAREBOARD_POSITION_BOTTOM = 2;
    public static final int BG_SHAPE_NONE = 0;
    public static final int BG_SHAPE_CIRCULAR = 1;

    private int mPosition = SHAREBOARD_POSITION_BOTTOM;
    private int mMenuItemBackgroundShape = BG_SHAPE_CIRCULAR;
    private boolean mCancelButtonVisible = true;
    private boolean mIndicatorVisible = true;

    public ShareBoardConfig setShareboardPostion(int position) {
        mPosition = position;
        return this;
    }

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        mMenuItemBackgroundShape = shape;
        return this;
    }

    public ShareBoardConfig setCancelButtonVisibility(boolean visible) {
        mCancelButtonVisible = visible;
        return this;
    }

    public ShareBoardConfig setIndicatorVisibility(boolean visible) {
        mIndicatorVisible = visible;
        return this;
    }
}
