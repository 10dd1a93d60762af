/*
 * Adds no behaviour of its own; the constructors only forward, and the two-argument one is what
 * layout inflation calls when the view is declared in XML.
 */
package net.quavaro.hosting.common.midList;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab row of the notice screens: the same toggle tabs and drop-down panels as
 * CustomExpandTabView (children in the order tab, divider, tab, ...).
 */
public class CustomExpend_MyTabView extends CustomExpandTabView {

    public CustomExpend_MyTabView(Context context) {
        super(context);
    }

    public CustomExpend_MyTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
