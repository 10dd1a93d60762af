/*
 * Stand-in for com.aspsine.swipetoloadlayout.SwipeTrigger (SwipeToLoadLayout library, not served
 * by any registry): what a header or footer view is told while it is pulled.
 * onMove: y is the pull distance in pixels (positive for the header, negative for the footer);
 * isComplete is true while the view is going back after the work finished; automatic is true
 * when the move was not made by a finger.
 */
package com.aspsine.swipetoloadlayout;

public interface SwipeTrigger {
    void onPrepare();

    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();
}
