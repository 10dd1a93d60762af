/*
 * Treats three TextViews found in the given Activity by resource id as year, month and day labels
 * of one date. getDate joins their texts with dashes, and setDate splits a dash-separated string
 * back into the three labels.
 */
package net.quavaro.hosting.common.custom;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

public class CustomDateInputForTextView {
	private Context mContext;
	private Activity parentView;
	private TextView year;
	private TextView month;
	private TextView day;

	public CustomDateInputForTextView(Context context, Activity parent, int resYear, int resMonth, int resDay) {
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
			// Requires two or more dashes: year comes before the first, day after the last, and
			// month is all text between, so "a-b-c-d" sets "a", "b-c" and "d". A null or one-dash
			// string leaves the labels as they were.
			if(firstV != -1 && lastV > firstV){
				String tmpYear = date.substring(0, firstV);
				String tmpMonth = date.substring(firstV + 1, lastV);
				String tmpDay = date.substring(lastV + 1, date.length());
				setYear(tmpYear);
				setMonth(tmpMonth);
				setDay(tmpDay);
			}
		}
	}

}
