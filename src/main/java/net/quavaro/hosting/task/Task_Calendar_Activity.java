/*
 * Lets the user pick a date, starting from today. year, month and day hold the current pick and
 * are updated by the calendar's listener. month is zero-based, as both Calendar and CalendarView
 * give it, so every formatted output adds 1. The chosen date is shown as it changes and is
 * returned on confirm.
 */
package net.quavaro.hosting.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CalendarView;
import android.widget.TextView;

import java.util.Calendar;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;

/**
 * Month calendar for picking a day. "确定" returns result code 9 with "date" (yyyy-MM-dd) and
 * "month" (yyyy-MM) of the chosen day; back returns nothing.
 */
public class Task_Calendar_Activity extends ActivityBase {
    /**
     * month runs from 0 to 11; for example, December is 11 and is formatted as 12.
     */
    private int year, month, day;
    private TextView chosenTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_calendar_activity);
        chosenTv = (TextView) findViewById(R.id.chosen_date);
        CalendarView calendarView = (CalendarView) findViewById(R.id.calendar);
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        showChosen();
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int y, int m, int d) {
                year = y;
                month = m;
                day = d;
                showChosen();
            }
        });
        findViewById(R.id.backbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.okbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("date", getDate());
                // Month only, padded to four and two digits; zero-based month 8 gives the year
                // followed by -09.
                intent.putExtra("month", String.format("%04d-%02d", year, month + 1));
                // The caller has to check for 9, because RESULT_OK is not used.
                setResult(9, intent);
                finish();
            }
        });
    }

    /**
     * Example: day 3 of zero-based month 0 gives the year, then -01-03.
     */
    private String getDate() {
        return String.format("%04d-%02d-%02d", year, month + 1, day);
    }

    private void showChosen() {
        chosenTv.setText(getDate());
    }
}
