/*
 * Stand-in for com.bigkoo.pickerview.TimePickerView (Android-PickerView library, not served by
 * any registry). Hands on to Android's own pickers: show() opens a DatePickerDialog for the
 * date types (then a TimePickerDialog for ALL and MONTH_DAY_HOUR_MIN), a TimePickerDialog for
 * HOURS_MINS, starting at setTime (now by default) and limited to the years of setRange. When
 * the user confirms, OnTimeSelectListener gets the date picked (for YEAR_MONTH the day picked
 * is kept too; callers read year and month). setCyclic is accepted for the callers' sake: the
 * system pickers decide how their wheels wrap.
 */
package com.bigkoo.pickerview;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.format.DateFormat;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Context context;
    private final Type type;
    private final Calendar time = Calendar.getInstance();
    private int startYear;
    private int endYear;
    private boolean cancelable = true;
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        this.context = context;
        this.type = type;
    }

    /** Years the date may take, both ends included. */
    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    /** The date shown first. */
    public void setTime(Date date) {
        time.setTime(date == null ? new Date() : date);
    }

    public void setCyclic(boolean cyclic) {
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (type == Type.HOURS_MINS) {
            showTime();
            return;
        }
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                time.set(year, month, dayOfMonth);
                // For MONTH_DAY_HOUR_MIN the system date dialog still shows the year and lets the
                // user change it. The library's wheels for that type leave the year out.
                if (type == Type.ALL || type == Type.MONTH_DAY_HOUR_MIN) {
                    showTime();
                } else {
                    deliver();
                }
            }
        }, time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH));
        if (startYear > 0 && endYear >= startYear) {
            Calendar min = Calendar.getInstance();
            min.set(startYear, Calendar.JANUARY, 1, 0, 0, 0);
            Calendar max = Calendar.getInstance();
            max.set(endYear, Calendar.DECEMBER, 31, 23, 59, 59);
            dialog.getDatePicker().setMinDate(min.getTimeInMillis());
            dialog.getDatePicker().setMaxDate(max.getTimeInMillis());
        }
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    private void showTime() {
        TimePickerDialog dialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                time.set(Calendar.HOUR_OF_DAY, hourOfDay);
                time.set(Calendar.MINUTE, minute);
                time.set(Calendar.SECOND, 0);
                deliver();
            }
        }, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), DateFormat.is24HourFormat(context));
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    private void deliver() {
        if (listener != null) {
            listener.onTimeSelect(time.getTime());
        }
    }
}
