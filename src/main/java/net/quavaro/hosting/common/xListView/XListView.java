/*
 * Couples a ListView with XListViewHeader and XListViewFooter and drives both from raw touch
 * moves. Finger moves grow the header's visible height or the footer's bottom margin, damped by
 * OFFSET_RADIO. On release the list decides whether to start a refresh or a load-more, then a
 * Scroller animates the header or footer back, with computeScroll applying each step.
 * mPullRefreshing and mPullLoading keep each run from starting twice until the owner calls
 * stopRefresh or stopLoadMore. The view registers itself as its own scroll listener and forwards
 * events to any listener set through setOnScrollListener.
 */
package net.quavaro.hosting.common.xListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * A ListView with pull-down-to-refresh and pull-up (or tap) to load more. The owner implements
 * IXListViewListener (onRefresh, onLoadMore) and ends each run with stopRefresh / stopLoadMore;
 * setPullLoadEnable(false) hides the footer when there is no more to load.
 */
public class XListView extends ListView implements OnScrollListener {

    /**
     * Called when the user pulled down far enough (refresh) or reached the footer (load more).
     */
    public interface IXListViewListener {
        public void onRefresh();

        public void onLoadMore();
    }

    /**
     * A scroll listener that also hears the header and footer moving back.
     */
    public interface OnXScrollListener extends OnScrollListener {
        public void onXScrolling(View view);
    }

    private final static int SCROLLBACK_HEADER = 0;
    private final static int SCROLLBACK_FOOTER = 1;
    private final static int SCROLL_DURATION = 400;
    private final static int PULL_LOAD_MORE_DELTA = 50;
    /**
     * Finger travel is divided by this: a 90 px drag moves the header or footer 50 px.
     */
    private final static float OFFSET_RADIO = 1.8f;

    /**
     * -1 means no previous touch position is known.
     */
    private float mLastY = -1;
    private Scroller mScroller;
    private OnScrollListener mScrollListener;
    private IXListViewListener mListViewListener;

    private XListViewHeader mHeaderView;
    /**
     * The height the header opens to while refreshing; pulling past it arms a refresh.
     */
    private int mHeaderViewHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;

    private XListViewFooter mFooterView;
    private boolean mEnablePullLoad;
    private boolean mEnableAutoLoad = false;
    private boolean mPullLoading;
    private boolean mIsFooterReady = false;

    /**
     * Set from onScroll, and it counts the header and footer rows as well.
     */
    private int mTotalItemCount;
    /**
     * Tells computeScroll whether the running Scroller animation belongs to the header or to the
     * footer.
     */
    private int mScrollBack;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // setOnScrollListener is overridden to store the owner's listener, so the list must hook
        // itself in through super to keep receiving scroll events.
        super.setOnScrollListener(this);

        mHeaderView = new XListViewHeader(context);
        mHeaderViewHeight = mHeaderView.getContentHeight();
        // Not selectable. Row 0 is always this header, which is why tests for position 0 mean the
        // list is at the top.
        addHeaderView(mHeaderView, null, false);

        mFooterView = new XListViewFooter(context);
        // The footer starts hidden until the owner turns load-more on.
        setPullLoadEnable(false);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // the footer goes in last, once
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            // Added before super.setAdapter so the footer is in place when the adapter is set; the
            // flag keeps a second setAdapter from adding it again.
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    /**
     * Turns pull-down-to-refresh on or off.
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            mHeaderView.setVisibleHeight(0);
        }
    }

    /**
     * Turns load-more on (footer shown) or off (footer hidden).
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!mEnablePullLoad) {
            mFooterView.hide();
            mFooterView.setOnClickListener(null);
        } else {
            // Turning load-more back on clears any unfinished load, so the footer can be tapped
            // again.
            mPullLoading = false;
            mFooterView.show();
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    /**
     * Loads more as soon as the last row comes into sight.
     */
    public void setAutoLoadEnable(boolean enable) {
        mEnableAutoLoad = enable;
    }

    /**
     * Ends a refresh: the header slides away.
     */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            resetHeaderHeight();
        }
    }

    /**
     * Ends a load-more: the footer goes back to "查看更多".
     */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    /**
     * Shows the time of the last refresh in the header.
     */
    public void setRefreshTime(String time) {
        mHeaderView.setRefreshTime(time);
    }

    /**
     * Starts a refresh as if the user had pulled down.
     */
    public void autoRefresh() {
        // Opening the header fully first means the reset below keeps it open while mPullRefreshing
        // is true, or slides it shut when refresh is off.
        mHeaderView.setVisibleHeight(mHeaderViewHeight);
        if (mEnablePullRefresh && !mPullRefreshing) {
            mPullRefreshing = true;
            mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
            if (mListViewListener != null) {
                mListViewListener.onRefresh();
            }
        }
        resetHeaderHeight();
    }

    /**
     * Shows the header in its loading state while the owner reloads by itself (the listener is
     * not called); stopRefresh hides it again.
     */
    public void autoLoad() {
        if (!mEnablePullRefresh) {
            return;
        }
        mPullRefreshing = true;
        mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
        mHeaderView.setVisibleHeight(mHeaderViewHeight);
        // Scrolls to the top so the opened header is in sight.
        setSelection(0);
    }

    /**
     * The load-more footer.
     */
    public XListViewFooter getXFootView() {
        return mFooterView;
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    private void invokeOnScrolling() {
        // Only listeners of the extended interface hear header and footer movement.
        if (mScrollListener instanceof OnXScrollListener) {
            ((OnXScrollListener) mScrollListener).onXScrolling(this);
        }
    }

    private void updateHeaderHeight(float delta) {
        // The header grows by the damped delta, and setVisibleHeight clamps a negative sum to 0.
        mHeaderView.setVisibleHeight((int) delta + mHeaderView.getVisibleHeight());
        if (mEnablePullRefresh && !mPullRefreshing) {
            // Example: with content height 90 and 80 visible, a further 18 gives 98, which is past
            // 90, so the hint switches to READY and releasing now starts a refresh.
            if (mHeaderView.getVisibleHeight() > mHeaderViewHeight) {
                mHeaderView.setState(XListViewHeader.STATE_READY);
            } else {
                mHeaderView.setState(XListViewHeader.STATE_NORMAL);
            }
        }
        // Keeps the list pinned at row 0 so the growing header stays on screen.
        setSelection(0);
    }

    private void resetHeaderHeight() {
        int height = mHeaderView.getVisibleHeight();
        // Nothing to animate when the header is already closed.
        if (height == 0) {
            return;
        }
        // A refreshing header at or below content height is left as it is.
        if (mPullRefreshing && height <= mHeaderViewHeight) {
            return;
        }
        int finalHeight = 0;
        // While refreshing, the header settles at content height; otherwise it closes. Example:
        // refreshing at 150 with content 90 scrolls from 150 by −60 to 90 over 400 ms.
        if (mPullRefreshing && height > mHeaderViewHeight) {
            finalHeight = mHeaderViewHeight;
        }
        mScrollBack = SCROLLBACK_HEADER;
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        // The redraw leads to computeScroll, which applies the animation steps.
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        // An upward drag arrives here as a positive delta that adds to the margin. setBottomMargin
        // ignores a negative result, so the margin then stays where it was.
        int height = mFooterView.getBottomMargin() + (int) delta;
        if (mEnablePullLoad && !mPullLoading) {
            // Example: margin 30 plus a 36 px upward drag, which is 20 after damping, gives 50 and
            // stays NORMAL; one more pixel past 50 turns it READY.
            if (height > PULL_LOAD_MORE_DELTA) {
                mFooterView.setState(XListViewFooter.STATE_READY);
            } else {
                mFooterView.setState(XListViewFooter.STATE_NORMAL);
            }
        }
        mFooterView.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = mFooterView.getBottomMargin();
        if (bottomMargin > 0) {
            mScrollBack = SCROLLBACK_FOOTER;
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    private void startLoadMore() {
        // Tap, pull and auto-load all pass through here, so this check stops a second request
        // while one runs and any load while load-more is off.
        if (mPullLoading || !mEnablePullLoad) {
            return;
        }
        mPullLoading = true;
        mFooterView.setState(XListViewFooter.STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    private void startRefresh() {
        mPullRefreshing = true;
        mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The first event seen may not be ACTION_DOWN, so any event seeds the position.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header takes the move when the list is at the top and the header is either
                // already open, so pushing up shrinks it, or being pulled down.
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0
                        && (mHeaderView.getVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    invokeOnScrolling();
                } else if (mEnablePullLoad && getLastVisiblePosition() == mTotalItemCount - 1
                        && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
                    // Negated so that an upward drag increases the footer margin.
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            default:
                // Up, cancel and any other action end the gesture, and the position is forgotten
                // so the next gesture starts fresh.
                mLastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    if (mEnablePullRefresh && !mPullRefreshing
                            && mHeaderView.getVisibleHeight() > mHeaderViewHeight) {
                        startRefresh();
                    }
                    // Runs whether or not a refresh started: the header snaps to content height
                    // when refreshing and closes otherwise.
                    resetHeaderHeight();
                }
                // mTotalItemCount includes the footer row, so this holds when the footer is in
                // view.
                if (getLastVisiblePosition() == mTotalItemCount - 1) {
                    if (mEnablePullLoad && mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // The list still scrolls as usual; the pull handling only adds to it.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // True while an animation started by resetHeaderHeight or resetFooterHeight is running.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLLBACK_HEADER) {
                mHeaderView.setVisibleHeight(mScroller.getCurrY());
            } else {
                mFooterView.setBottomMargin(mScroller.getCurrY());
            }
            // Asks for another frame so computeScroll runs again until the Scroller finishes.
            postInvalidate();
            invokeOnScrolling();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
        // getCount includes the header and footer, so auto-load fires once the list comes to rest
        // with the footer in view, and startLoadMore ignores repeats.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && mEnableAutoLoad
                && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
