/*
 * Adds no behaviour of its own. The context and title list go straight to
 * MyPerformanceDetailAdapterIn, which builds every row.
 */
package net.quavaro.hosting.mine;

import android.content.Context;

import java.util.List;

/**
 * Adapter for the 出房 performance detail list: the same row as the 收房 list, so it is
 * MyPerformanceDetailAdapterIn under its own name.
 */
public class MyPerformanceDetailAdapterOut extends MyPerformanceDetailAdapterIn {

    public MyPerformanceDetailAdapterOut(Context context, List<String> title) {
        super(context, title);
    }
}
