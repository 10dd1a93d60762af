/*
 * Binds three TextViews, looked up in the given Activity by resource id, as the year, month and
 * day parts of one date. getDate joins their texts with dashes. setDate splits a dash-separated
 * string back into the three views, so the two round-trip as long as no part contains a dash.
 */
package net.quavaro.hosting.common.custom;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import net.quavaro.hosting.utils.Clog;

public class CustomDate {
	private Context mContext;
	private Activity parentView;
	private TextView year;
	private TextView month;
	private TextView day;

	public CustomDate(Context context, Activity parent, int resYear, int resMonth, int resDay) {
		mContext = context;
		parentView = parent;
		year = (TextView) parentView.findViewById(resYear);
		month = (TextView) parentView.findViewById(resMonth);
		day = (TextView) parentView.findViewById(resDay);
	}

	public String getYear() {
		return year.getText().toString();
	}

	public String getMonth() {
		return month.getText().toString();
	}

	public String getDay() {
		return day.getText().toString();
	}

	public void setYear(String value) {
		year.setText(value);
	}

	public void setMonth(String value) {
		month.setText(value);
	}

	public void setDay(String value) {
		day.setText(value);
	}
	
	public String getDate(){
		return getYear() + "-" + getMonth() + "-" + getDay();
	}
	
	public void setDate(String date){
		if(date != null){
			//yyyy-MM-dd
			int firstV = date.indexOf("-");
			int lastV = date.lastIndexOf("-");
			// Needs at least two dashes: year is the text before the first, day the text after the
			// last, and month everything between, so "a-b-c-d" gives "a", "b-c" and "d". Null or
			// one-dash input leaves the views unchanged.
			if(firstV != -1 && lastV > firstV){
				String tmpYear = date.substring(0, firstV);
				String tmpMonth = date.substring(firstV + 1, lastV);
				String tmpDay = date.substring(lastV + 1, date.length());
				Clog.log("设置初始结束时间 日：" + tmpDay);
				setYear(tmpYear);
				setMonth(tmpMonth);
				setDay(tmpDay);
			}
		}
	}
}
