/*
 * Draws a vertical wheel of text items and turns it by touch, fling or programmatic scroll. Drag
 * moves feed doScroll, which folds scrollingOffset into currentItem whenever the offset passes
 * half a row. A release either taps an item or starts a fling that scrollStep runs frame by frame;
 * when the Scroller stops, justify animates the leftover offset away and finishScrolling notifies
 * the scroll listeners. These paths share currentItem, scrollingOffset, lastScrollY and
 * justifying, and justifying tells scrollStep whether the running animation is a fling or the
 * final settle.
 */
package net.quavaro.hosting.view.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

/**
 * A vertical wheel of items (from a WheelViewAdapter): the current item sits in the middle
 * between two lines, the neighbours above and below. Drag or fling to turn it; it always comes
 * to rest on an item. Listeners hear item changes, the start and end of a scroll and taps on
 * items.
 */
public class WheelView extends View {

    private static final int DEF_VISIBLE_ITEMS = 5;
    /**
     * Duration in milliseconds of the settle animation and of scroll calls made from
     * setCurrentItem and taps.
     */
    private static final int SCROLL_DURATION = 300;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private boolean isCyclic = false;
    /**
     * A value of 0 means not measured yet: getItemHeight fills it lazily, and setConfig resets it
     * so a new text size is measured again.
     */
    private int itemHeight = 0;
    /** pixels the wheel is moved off the current item (positive: items moved down) */
    private int scrollingOffset;
    /**
     * True between the start and end notifications, so each scroll is reported to listeners once
     * at each end.
     */
    private boolean isScrollingPerformed;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PickerConfig mPickerConfig;

    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private float lastTouchedY;
    private float downY;
    private boolean moved;
    /**
     * The Scroller's previous Y. Each frame scrolls by the difference, so it is reset to 0 before
     * every new Scroller run, because every run starts at 0.
     */
    private int lastScrollY;
    /**
     * True while the Scroller is running a settle or a scroll call rather than a fling; scrollStep
     * reads it to decide what follows when the animation ends.
     */
    private boolean justifying;
    private final int touchSlop;

    private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();
    private final List<OnWheelClickedListener> clickingListeners = new LinkedList<OnWheelClickedListener>();

    /**
     * onChanged only redraws, while onInvalidated also drops the current offset so the wheel snaps
     * onto an item.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateWheel(false);
        }

        @Override
        public void onInvalidated() {
            invalidateWheel(true);
        }
    };

    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            // When the Scroller is done, a finished fling starts justify, and a finished settle or
            // scroll clears the flag and ends the scroll.
            if (!scroller.computeScrollOffset()) {
                if (!justifying) {
                    justify();
                } else {
                    justifying = false;
                    finishScrolling();
                }
                return;
            }
            int currY = scroller.getCurrY();
            // The sign is flipped because a growing Scroller Y must move items up. For example,
            // currY going from 0 to 30 gives a delta of -30, moving the wheel 30 px toward later
            // items.
            int delta = lastScrollY - currY;
            lastScrollY = currY;
            if (delta != 0) {
                doScroll(delta);
            }
            // at a bound of a non-cyclic wheel the fling is over
            if (!justifying && Math.abs(currY - scroller.getFinalY()) < 1) {
                scroller.forceFinished(true);
            }
            // The runnable reposts itself every animation frame until computeScrollOffset reports
            // the end.
            postOnAnimation(this);
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        // The divider lines are one dp wide, and never thinner than 1 px.
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        setConfig(new PickerConfig());
    }

    public void setConfig(PickerConfig config) {
        mPickerConfig = config;
        // mWheelTVSize is scaled by scaledDensity, so it is treated as sp and converted to pixels.
        textPaint.setTextSize(config.mWheelTVSize * getResources().getDisplayMetrics().scaledDensity);
        itemHeight = 0;
        requestLayout();
        invalidate();
    }

    public PickerConfig getConfig() {
        return mPickerConfig;
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (this.viewAdapter != null) {
            this.viewAdapter.registerDataSetObserver(dataObserver);
            // An adapter without a config takes the wheel's config, so both draw with the same
            // settings.
            if (this.viewAdapter.getConfig() == null) {
                this.viewAdapter.setConfig(mPickerConfig);
            }
        }
        // currentItem is clamped when the new adapter is shorter; an empty adapter leaves it at 0.
        if (currentItem >= getItemsCount()) {
            currentItem = Math.max(0, getItemsCount() - 1);
        }
        invalidateWheel(true);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    protected void notifyScrollingListenersAboutStart() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
    }

    protected void notifyScrollingListenersAboutEnd() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    public void removeClickingListener(OnWheelClickedListener listener) {
        clickingListeners.remove(listener);
    }

    protected void notifyClickListenersAboutClick(int item) {
        for (OnWheelClickedListener listener : clickingListeners) {
            listener.onItemClicked(this, item);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Moves to the item; an index out of range is wrapped on a cyclic wheel, else ignored.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // For example, with 12 items on a cyclic wheel, -1 becomes 11 and 13 becomes 1.
        if (index < 0 || index >= count) {
            if (isCyclic) {
                while (index < 0) {
                    index += count;
                }
                index %= count;
            } else {
                return;
            }
        }
        if (index == currentItem) {
            return;
        }
        // An animated move needs a measured row height. currentItem then changes step by step
        // inside doScroll, so listeners hear every item passed; otherwise the jump is immediate
        // with one notification.
        if (animated && itemHeight > 0) {
            int itemsToScroll = index - currentItem;
            scroll(itemsToScroll, SCROLL_DURATION);
        } else {
            scrollingOffset = 0;
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
            invalidate();
        }
    }

    public boolean isCyclic() {
        return isCyclic;
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidateWheel(false);
    }

    public void invalidateWheel(boolean clearCaches) {
        if (clearCaches) {
            scrollingOffset = 0;
        }
        invalidate();
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private int getItemHeight() {
        if (itemHeight == 0) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Each row is twice the text line height; 40 px is the fallback when the font metrics
            // give nothing usable.
            itemHeight = (int) ((fm.descent - fm.ascent) * 2f);
            if (itemHeight <= 0) {
                itemHeight = 40;
            }
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits visibleItems rows, and the width allows about four text sizes.
        int desiredHeight = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        int desiredWidth = (int) (textPaint.getTextSize() * 4) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    /**
     * Text adapters give the text directly. Other adapters build the item view with no convert
     * view or parent, and its text, or else its content description, is used.
     */
    private CharSequence itemText(int index) {
        if (viewAdapter instanceof AbstractWheelTextAdapter) {
            return ((AbstractWheelTextAdapter) viewAdapter).getItemText(index);
        }
        View view = viewAdapter.getItem(index, null, null);
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText();
        }
        return view == null ? "" : String.valueOf(view.getContentDescription());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        int h = getItemHeight();
        float centerY = getHeight() / 2f;
        float cx = getWidth() / 2f;
        if (count > 0) {
            // One extra row is drawn past each edge so rows sliding in are already painted. For
            // example, 5 visible items gives i from -3 to 3, which is 7 rows.
            int half = visibleItems / 2 + 1;
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // This shift centres the glyphs vertically on the row's y rather than putting the
            // baseline there.
            float baselineShift = -(fm.ascent + fm.descent) / 2f;
            for (int i = -half; i <= half; i++) {
                int index = currentItem + i;
                if (isCyclic) {
                    // The double modulo keeps negative indexes in range. For example, currentItem
                    // 0, i = -2 and count 10 give index 8.
                    index = ((index % count) + count) % count;
                } else if (index < 0 || index >= count) {
                    continue;
                }
                float y = centerY + i * h + scrollingOffset;
                // A row counts as selected while its centre is within half a row of the middle,
                // that is, between the two lines.
                boolean selected = Math.abs(y - centerY) < h / 2f;
                textPaint.setColor(selected ? mPickerConfig.mWheelTVSelectorColor : mPickerConfig.mWheelTVNormalColor);
                CharSequence text = itemText(index);
                if (text != null) {
                    canvas.drawText(text.toString(), cx, y + baselineShift, textPaint);
                }
            }
        }
        // The lines are drawn even when there are no items.
        canvas.drawLine(0, centerY - h / 2f, getWidth(), centerY - h / 2f, linePaint);
        canvas.drawLine(0, centerY + h / 2f, getWidth(), centerY + h / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true still consumes the touch, so a disabled or empty wheel swallows gestures
        // instead of passing them on.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // The parent is stopped from intercepting, so a scrolling container cannot
                    // take over vertical drags on the wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                lastTouchedY = event.getY();
                downY = lastTouchedY;
                moved = false;
                // A new touch stops any running fling or settle where it is.
                scroller.forceFinished(true);
                removeCallbacks(scrollStep);
                justifying = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // lastTouchedY only advances once the drag has started, so the first scroll step
                // includes the travel made inside the touch slop.
                int distanceY = (int) (event.getY() - lastTouchedY);
                if (!moved && Math.abs(event.getY() - downY) > touchSlop) {
                    moved = true;
                    startScrolling();
                }
                if (moved && distanceY != 0) {
                    lastTouchedY = event.getY();
                    doScroll(distanceY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!moved) {
                    // A tap picks the row nearest to the finger, rounding the distance from the
                    // centre. For example, with h 80, a tap 100 px below centre gives (100+40)/80
                    // = 1, the next item, while a tap 30 px below gives 70/80 = 0, the current
                    // item.
                    int distance = (int) event.getY() - getHeight() / 2;
                    int items = distance / getItemHeight();
                    if (distance > 0) {
                        distance += getItemHeight() / 2;
                    } else {
                        distance -= getItemHeight() / 2;
                    }
                    items = distance / getItemHeight();
                    if (items == 0) {
                        notifyClickListenersAboutClick(currentItem);
                        justify();
                    } else if (isValidItemIndex(currentItem + items)) {
                        int count = getItemsCount();
                        // The tapped index is wrapped before listeners hear it, so a cyclic wheel
                        // reports a valid position.
                        notifyClickListenersAboutClick(((currentItem + items) % count + count) % count);
                        scroll(items, SCROLL_DURATION);
                    } else {
                        justify();
                    }
                } else {
                    // Velocity is measured in px per second. The fling uses -vy, so a downward
                    // finger makes the Scroller Y fall and the items move down. The bounds of plus
                    // or minus MAX/2 leave the fling effectively unbounded.
                    velocityTracker.computeCurrentVelocity(1000);
                    int vy = (int) velocityTracker.getYVelocity();
                    lastScrollY = 0;
                    justifying = false;
                    scroller.fling(0, 0, 0, -vy, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    postOnAnimation(scrollStep);
                }
                // The tracker is recycled on every up or cancel and obtained again on the next
                // event.
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
                break;
        }
        return true;
    }

    private boolean isValidItemIndex(int index) {
        int count = getItemsCount();
        // A cyclic wheel accepts any index because it gets wrapped later.
        return count > 0 && (isCyclic || (index >= 0 && index < count));
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            notifyScrollingListenersAboutStart();
        }
    }

    private void finishScrolling() {
        if (isScrollingPerformed) {
            notifyScrollingListenersAboutEnd();
            isScrollingPerformed = false;
        }
        // Whatever offset remains is zeroed, so the wheel rests exactly on currentItem.
        scrollingOffset = 0;
        invalidate();
    }

    /**
     * Turns the wheel by the given number of items, animated.
     */
    public void scroll(int itemsToScroll, int time) {
        // Rows are converted to pixels for the Scroller, with positive counts moving toward later
        // items. Any offset left at the end is cleared by finishScrolling.
        int distance = itemsToScroll * getItemHeight() - scrollingOffset;
        scroller.forceFinished(true);
        removeCallbacks(scrollStep);
        lastScrollY = 0;
        // Marked as justifying, so when this animation ends scrollStep finishes the scroll
        // directly instead of starting another settle.
        justifying = true;
        startScrolling();
        scroller.startScroll(0, 0, 0, distance, time);
        postOnAnimation(scrollStep);
    }

    private void justify() {
        justifying = true;
        lastScrollY = 0;
        int offset = scrollingOffset;
        int h = getItemHeight();
        boolean needToIncrease = offset > 0 ? currentItem < getItemsCount() : currentItem > 0;
        if ((isCyclic || needToIncrease) && Math.abs((float) offset) > (float) h / 2) {
            if (offset < 0) {
                offset += h + 1;
            } else {
                offset -= h + 1;
            }
        }
        // The Scroller runs -offset pixels, bringing the wheel back onto an item; an offset within
        // 1 px ends the scroll at once.
        if (Math.abs(offset) > 1) {
            scroller.startScroll(0, 0, 0, -offset, SCROLL_DURATION);
            postOnAnimation(scrollStep);
        } else {
            justifying = false;
            finishScrolling();
        }
    }

    /**
     * Moves the wheel by delta pixels (positive: down, to earlier items).
     */
    private void doScroll(int delta) {
        scrollingOffset += delta;
        int h = getItemHeight();
        // count is the number of whole rows passed, and fixPos is the remainder. A remainder
        // beyond half a row moves one item further. For example, with h 80, current 5 and offset
        // -130, count is -1 and pos 6; fixPos -50 gives pos 7 and count -2, and the offset becomes
        // -130+160 = 30.
        int count = scrollingOffset / h;
        int pos = currentItem - count;
        int itemCount = getItemsCount();
        int fixPos = scrollingOffset % h;
        if (Math.abs(fixPos) <= h / 2) {
            fixPos = 0;
        }
        if (isCyclic && itemCount > 0) {
            if (fixPos > 0) {
                pos--;
                count++;
            } else if (fixPos < 0) {
                pos++;
                count--;
            }
            while (pos < 0) {
                pos += itemCount;
            }
            pos %= itemCount;
        } else {
            // A non-cyclic wheel stops at the first or last item, and count is set to the rows
            // actually passed so the subtraction below stays consistent.
            if (pos < 0) {
                count = currentItem;
                pos = 0;
            } else if (pos >= itemCount) {
                count = currentItem - itemCount + 1;
                pos = itemCount - 1;
            } else if (pos > 0 && fixPos > 0) {
                pos--;
                count++;
            } else if (pos < itemCount - 1 && fixPos < 0) {
                pos++;
                count--;
            }
        }
        // The offset is saved before notifying, because a listener calling setCurrentItem resets
        // scrollingOffset; the saved value is used for the subtraction.
        int offset = scrollingOffset;
        if (pos != currentItem) {
            int old = currentItem;
            currentItem = pos;
            notifyChangingListeners(old, currentItem);
        } else {
            invalidate();
        }
        scrollingOffset = offset - count * h;
        if (!isCyclic) {
            // no pulling past the first or the last item
            if (currentItem == 0 && scrollingOffset > 0) {
                scrollingOffset = 0;
            } else if (currentItem == itemCount - 1 && scrollingOffset < 0) {
                scrollingOffset = 0;
            }
        }
        // The offset is kept from growing past one view height plus the remainder.
        if (scrollingOffset > getHeight()) {
            scrollingOffset = scrollingOffset % getHeight() + getHeight();
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the runnable stops the frame loop once the view leaves the window.
        removeCallbacks(scrollStep);
    }
}
