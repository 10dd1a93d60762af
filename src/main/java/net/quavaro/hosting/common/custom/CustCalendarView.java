/*
 * Subclasses CalendarView without adding behavior, forwarding the three standard constructors so
 * it can be built in code or inflated from layout XML.
 */
package net.quavaro.hosting.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CalendarView;

public class CustCalendarView extends CalendarView {

	public CustCalendarView(Context context) {
		super(context);
	}

	public CustCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
}
