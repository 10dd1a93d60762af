/*
 * Stand-in for com.aspsine.swipetoloadlayout.SwipeToLoadLayout (SwipeToLoadLayout library, not
 * served by any registry). A ViewGroup holding a target view (the child with id swipe_target,
 * else the first other child) that fills it, a refresh header above it (child id
 * swipe_refresh_header, or setRefreshHeaderView) and a load-more footer below it (child id
 * swipe_load_more_footer, or setLoadMoreFooterView).
 * Pulling the target down while it is at its top shows the header; let go past the header's
 * height (at least 48dp) and the layout starts refreshing. Pulling up at its bottom does the
 * same for the footer and loading more. setRefreshing(true)/setLoadingMore(true) start the same
 * way from code. Starting calls the header/footer triggers at once and the listener on the next
 * main-loop turn; setRefreshing(false)/setLoadingMore(false) finish and put the views back.
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeToLoadLayout extends ViewGroup {

    private static final int NONE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING_MORE = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final int minTrigger;

    private View target;
    private View header;
    private View footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled = true;

    private int status = NONE;
    /** Current pull in pixels: positive shows the header, negative the footer. */
    private int offset;
    private float downY;
    private float lastY;
    private boolean dragging;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The pull needed to start is the header or footer height, never less than 48dp. The
        // library instead reads its trigger offsets and drag ratio from XML attributes, and this
        // stub ignores those attributes.
        minTrigger = (int) (48 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private int idOf(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int targetId = idOf("swipe_target");
        int headerId = idOf("swipe_refresh_header");
        int footerId = idOf("swipe_load_more_footer");
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int id = child.getId();
            if (id != NO_ID && id == headerId) {
                header = child;
            } else if (id != NO_ID && id == footerId) {
                footer = child;
            } else if (id != NO_ID && id == targetId) {
                target = child;
            }
        }
        ensureTarget();
    }

    /** Without a swipe_target child, the first other child is the target. */
    private void ensureTarget() {
        if (target != null && target.getParent() == this) {
            return;
        }
        target = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                target = child;
                break;
            }
        }
    }

    // ------------------------------------------------------------------ API

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Uses view as the header; a view without a parent is added to this layout. */
    public void setRefreshHeaderView(View view) {
        header = adopt(header, view);
    }

    /** Uses view as the footer; a view without a parent is added to this layout. */
    public void setLoadMoreFooterView(View view) {
        footer = adopt(footer, view);
    }

    private View adopt(View old, View view) {
        if (view == null || view == old) {
            return old;
        }
        if (old != null && old.getParent() == this) {
            removeView(old);
        }
        if (view.getParent() == null) {
            addView(view);
        }
        return view;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public boolean isRefreshing() {
        return status == REFRESHING;
    }

    public boolean isLoadingMore() {
        return status == LOADING_MORE;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (status != NONE) {
                return;
            }
            trigger(header).onPrepare();
            startRefresh(true);
        } else if (status == REFRESHING) {
            finish(header);
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (status != NONE || !loadMoreEnabled) {
                return;
            }
            trigger(footer).onPrepare();
            startLoadMore(true);
        } else if (status == LOADING_MORE) {
            finish(footer);
        }
    }

    // ------------------------------------------------------------------ state

    private void startRefresh(boolean automatic) {
        status = REFRESHING;
        setOffset(height(header), automatic);
        if (header instanceof SwipeRefreshTrigger) {
            ((SwipeRefreshTrigger) header).onRefresh();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (status == REFRESHING && refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
    }

    private void startLoadMore(boolean automatic) {
        status = LOADING_MORE;
        setOffset(-height(footer), automatic);
        if (footer instanceof SwipeLoadMoreTrigger) {
            ((SwipeLoadMoreTrigger) footer).onLoadMore();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (status == LOADING_MORE && loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    private void finish(View view) {
        SwipeTrigger t = trigger(view);
        t.onComplete();
        status = NONE;
        offset = 0;
        t.onMove(0, true, true);
        t.onReset();
        requestLayout();
    }

    /**
     * The header, footer and target jump straight to the new offset, so onMove is called once per
     * step. The library instead scrolls them there over an animated duration and reports each
     * frame.
     */
    private void setOffset(int value, boolean automatic) {
        offset = value;
        View view = value >= 0 ? header : footer;
        trigger(view).onMove(value, false, automatic);
        requestLayout();
    }

    private int height(View view) {
        int h = view == null ? 0 : view.getMeasuredHeight();
        return Math.max(h, minTrigger);
    }

    private static final SwipeTrigger NO_TRIGGER = new SwipeTrigger() {
        @Override
        public void onPrepare() {
        }

        @Override
        public void onMove(int y, boolean isComplete, boolean automatic) {
        }

        @Override
        public void onRelease() {
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onReset() {
        }
    };

    private static SwipeTrigger trigger(View view) {
        return view instanceof SwipeTrigger ? (SwipeTrigger) view : NO_TRIGGER;
    }

    // ------------------------------------------------------------------ touch

    private boolean canPullDown() {
        ensureTarget();
        return status == NONE && target != null && !target.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        ensureTarget();
        return loadMoreEnabled && status == NONE && target != null && !target.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
                    dragging = true;
                    lastY = ev.getY();
                    trigger(dy > 0 ? header : footer).onPrepare();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    onInterceptTouchEvent(ev);
                    return true;
                }
                float y = ev.getY();
                int next = offset + (int) ((y - lastY) / 2);
                lastY = y;
                // A pull stays on the side it started on.
                if (downY <= y) {
                    next = Math.max(0, next);
                } else {
                    next = Math.min(0, next);
                }
                setOffset(next, false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private void release() {
        if (offset > 0) {
            trigger(header).onRelease();
            if (offset >= height(header)) {
                startRefresh(false);
            } else {
                reset(header);
            }
        } else if (offset < 0) {
            trigger(footer).onRelease();
            if (-offset >= height(footer)) {
                startLoadMore(false);
            } else {
                reset(footer);
            }
        }
    }

    private void reset(View view) {
        offset = 0;
        SwipeTrigger t = trigger(view);
        t.onMove(0, false, true);
        t.onReset();
        requestLayout();
    }

    // ------------------------------------------------------------------ layout

    private boolean mine(View view) {
        return view != null && view.getParent() == this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int contentW = width - getPaddingLeft() - getPaddingRight();
        int contentH = height - getPaddingTop() - getPaddingBottom();
        int measuredW = 0;
        int measuredH = 0;
        ensureTarget();
        if (mine(target)) {
            int tw = wMode == MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(Math.max(0, contentW), MeasureSpec.EXACTLY);
            int th = hMode == MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(Math.max(0, contentH), hMode == MeasureSpec.EXACTLY
                    ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            target.measure(tw, th);
            measuredW = target.getMeasuredWidth();
            measuredH = target.getMeasuredHeight();
        }
        for (View v : new View[]{header, footer}) {
            if (mine(v)) {
                measureChild(v, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != target && child != header && child != footer) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
        int w = wMode == MeasureSpec.EXACTLY ? width
                : resolveSize(measuredW + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = hMode == MeasureSpec.EXACTLY ? height
                : resolveSize(measuredH + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    /**
     * There is only one placement here: the header sits right above the target and moves with it,
     * and the footer sits right below. The library also offers other swipe styles, chosen by
     * attribute.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        if (mine(target)) {
            int tt = top + offset;
            target.layout(left, tt, left + target.getMeasuredWidth(), tt + target.getMeasuredHeight());
        }
        if (mine(header)) {
            int hb = top + Math.max(0, offset);
            header.layout(left, hb - header.getMeasuredHeight(), left + header.getMeasuredWidth(), hb);
        }
        if (mine(footer)) {
            int ft = bottom + Math.min(0, offset);
            footer.layout(left, ft, left + footer.getMeasuredWidth(), ft + footer.getMeasuredHeight());
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != target && child != header && child != footer) {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
    }
}
