/*
 * Inherits everything from CustomExpandTabView; its two constructors forward unchanged, covering
 * creation from code and inflation from layout XML.
 */
package net.quavaro.hosting.common.midList;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab row of the centralized list: the same toggle tabs and drop-down panels as
 * CustomExpandTabView.
 */
public class NewCustomExpandTabView extends CustomExpandTabView {

    public NewCustomExpandTabView(Context context) {
        super(context);
    }

    public NewCustomExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
