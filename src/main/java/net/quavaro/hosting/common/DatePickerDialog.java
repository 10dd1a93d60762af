/*
 * Lets the user pick a date in a dialog and keeps the confirmed date in static fields shared by
 * every instance. Callers set the starting date with init or clockInit, show the dialog, and read
 * getYear, getMonth and getDay after the listener reports a confirm. While the dialog is open,
 * changes go only to the tmp fields. OK copies them to the confirmed fields, Cancel leaves those
 * untouched, and both hide the dialog.
 */
package net.quavaro.hosting.common;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.quavaro.hosting.R;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.SetButton;

public class DatePickerDialog extends Dialog {

    /**
     * Static, so the last confirmed date survives across instances. Months are zero-based as
     * DatePicker uses them, so March is 2.
     */
    private static int tyear = 0, tmonth = 1, tday = 1;
    private static int tmpYear = 0, tmpMonth = 1, tmpDay = 1;
    /**
     * Also static, and only the six-argument init writes them, so a limit set there stays in force
     * for later dialogs until that init is called again.
     */
    private static boolean isMaxTime = false;
    private static long maxtime = 0;
    private boolean showDay = true;
    /**
     * Read only in onCreate, which runs once on the first show, so clockInit must come before that
     * show to cap the date at the current time.
     */
    private boolean setLitmit = false;
    private Context mContext;
    private TextView cancelBtn, okBtn;
    private DatePicker datePicker;
    private datePickerDialogInterface mListener;

    public DatePickerDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public DatePickerDialog(Context context, int theme, datePickerDialogInterface listener) {
        super(context, theme);
        this.mContext = context;
        this.mListener = listener;
    }

    public DatePickerDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;

    }

    public interface datePickerDialogInterface {
        public void onDatePickerClick(boolean isConfirm);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Clog.log("dialog on created");
        super.onCreate(savedInstanceState);
        // The dialog is not cancelable, so the back key does not close it; only the two buttons
        // do.
        this.setCancelable(false);
        this.setContentView(R.layout.utils_dialog_datechoose);
        datePicker = (DatePicker) findViewById(R.id.datePicker);
        cancelBtn = (TextView) findViewById(R.id.notice_cancel);
        okBtn = (TextView) findViewById(R.id.notice_ok);

        SetButton.setTextView(cancelBtn, R.drawable.btn_bluelighter,
                R.drawable.btn_bluedarkdown);
        SetButton.setTextView(okBtn, R.drawable.btn_bluelighter,
                R.drawable.btn_bluedarkdown);

        cancelBtn.setOnClickListener(clickListener);
        okBtn.setOnClickListener(clickListener);
        if(setLitmit){
            datePicker.setMaxDate(System.currentTimeMillis());
        }
    }

    public void init(int refyear, int refmonth, int refday, boolean refshowDay) {
        tyear = refyear;
        tmonth = refmonth;
        tday = refday;
        tmpYear = tyear;
        tmpMonth = tmonth;
        tmpDay = tday;
        showDay = refshowDay;
    }

    public void clockInit(int refyear, int refmonth, int refday, boolean refshowDay, boolean setLimit) {
        tyear = refyear;
        tmonth = refmonth;
        tday = refday;
        tmpYear = tyear;
        tmpMonth = tmonth;
        tmpDay = tday;
        showDay = refshowDay;
        setLitmit = setLimit;
    }

    public void init(int refyear, int refmonth, int refday, boolean refshowDay, boolean isMaxTime, long maxtime) {
        tyear = refyear;
        tmonth = refmonth;
        tday = refday;
        tmpYear = tyear;
        tmpMonth = tmonth;
        tmpDay = tday;
        showDay = refshowDay;
        this.isMaxTime = isMaxTime;
        this.maxtime = maxtime;
    }


    @Override
    public void onStart() {
        // Each show restarts from the confirmed date and discards an unconfirmed choice from an
        // earlier show.
        tmpYear = tyear;
        tmpMonth = tmonth;
        tmpDay = tday;
        datePicker.init(tyear, tmonth, tday,
                new DatePicker.OnDateChangedListener() {

                    @Override
                    public void onDateChanged(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                        tmpYear = year;
                        tmpMonth = monthOfYear;
                        tmpDay = dayOfMonth;
                    }
                });
        if (isMaxTime) {
            datePicker.setMaxDate(this.maxtime);
        }
        // Hides the third child inside the picker's first nested group, which depends on the
        // picker's internal view layout and child order.
        if (!showDay) {
			/* DatePicker 日期控件的布局调整 */
            ViewGroup mSpinners = (ViewGroup) datePicker.getChildAt(0);
            ViewGroup mSpinners2 = (ViewGroup) mSpinners.getChildAt(0);
            mSpinners2.getChildAt(2).setVisibility(View.GONE);
        }

    }

    public int getYear() {
        return tyear;
    }

    public int getMonth() {
        return tmonth;
    }

    public int getDay() {
        return tday;
    }

    /**
     * Formats today with the day set to 1 as yyyy-MM-dd and converts that string with
     * Ctime.toMill.
     */
    @SuppressLint("SimpleDateFormat")
    private long getFistDayOfMonth() {// 获取本月第一天
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, 0);
        c.set(Calendar.DAY_OF_MONTH, 1);
        String first = format.format(c.getTime());
        return Ctime.toMill(first);
    }

    /**
     * Works the same way for the last day, found with getActualMaximum: for example 29 in a
     * leap-year February and 30 in April.
     */
    @SuppressLint("SimpleDateFormat")
    private long getLastDayOfMonth() {// 获取本月最后一天的日期
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar ca = Calendar.getInstance();
        ca.set(Calendar.DAY_OF_MONTH, ca.getActualMaximum(Calendar.DAY_OF_MONTH));
        String last = format.format(ca.getTime());
        return Ctime.toMill(last);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.notice_ok:
                    // Only a confirm commits the picked date, and it does so before the listener
                    // runs, so the listener can read the new values.
                    tyear = tmpYear;
                    tmonth = tmpMonth;
                    tday = tmpDay;

                    if (mListener != null) {
                        mListener.onDatePickerClick(true);
                    }
                    // hide keeps the dialog for reuse, and the next show runs onStart again.
                    hide();
                    break;
                case R.id.notice_cancel:

                    if (mListener != null) {
                        mListener.onDatePickerClick(false);
                    }
                    hide();
                    break;
            }

        }
    };

}
