/*
 * Stand-in for com.aspsine.swipetoloadlayout.SwipeRefreshTrigger (SwipeToLoadLayout library, not
 * served by any registry): a header view told when refreshing starts.
 */
package com.aspsine.swipetoloadlayout;

public interface SwipeRefreshTrigger {
    void onRefresh();
}
