/*
 * Binds three EditText fields in the given Activity, found by resource id, as typed year, month
 * and day parts of one date. getDate joins their current texts with dashes, and setDate splits a
 * dash-separated string back into the three fields.
 */
package net.quavaro.hosting.common.custom;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

public class CustomDateInput {
	private Context mContext;
	private Activity parentView;
	private EditText year;
	private EditText month;
	private EditText day;

	public CustomDateInput(Context context, Activity parent, int resYear, int resMonth, int resDay) {
		mContext = context;
		parentView = parent;
		year = (EditText) parentView.findViewById(resYear);
		month = (EditText) parentView.findViewById(resMonth);
		day = (EditText) parentView.findViewById(resDay);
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
			// lastIndexOf is never below indexOf, so this passes only with two or more dashes.
			// Year is before the first dash, day after the last, and month is everything between,
			// so "a-b-c-d" sets "a", "b-c" and "d". Null or one-dash input changes nothing.
			if(firstV != -1 && lastV != firstV){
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
