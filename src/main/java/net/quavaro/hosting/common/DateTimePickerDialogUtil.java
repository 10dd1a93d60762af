/*
 * One instance serves one field. dateTimePicKDialog seeds the shared calendar, sets both pickers
 * from it and shows the dialog. After that, every date or time change goes through onDateChanged,
 * which rebuilds the calendar from both pickers and refreshes dateTime and the dialog title. The
 * 确定 handler runs that rebuild once more before writing, so the text matches what the pickers
 * show. datePicker, timePicker and ad are set only inside dateTimePicKDialog, so the listener
 * methods need it to have run first.
 */
package net.quavaro.hosting.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import net.quavaro.hosting.R;

/**
 * A date and time picker in one dialog. It starts from initDateTime, else from the text of the
 * tapped view, else from now; "确定" writes the chosen time into the tapped TextView
 * ("yyyy-MM-dd HH:mm", or "yyyy-MM-dd HH:mm:ss" when withSeconds) and then tells the activity,
 * if it implements OnSureListener.
 */
public class DateTimePickerDialogUtil implements DatePicker.OnDateChangedListener,
        TimePicker.OnTimeChangedListener {

    /**
     * The dialog finds this by checking the activity's type, so no registration call is needed.
     */
    public interface OnSureListener {
        void onSureListener(android.view.View view);
    }

    private final Activity activity;
    private final String initDateTime;
    private final boolean withSeconds;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private AlertDialog ad;
    /**
     * The last formatted value; onDateChanged refreshes it before 确定 writes it out.
     */
    private String dateTime;
    private final Calendar calendar = Calendar.getInstance();

    public DateTimePickerDialogUtil(Activity activity, String initDateTime, boolean withSeconds) {
        this.activity = activity;
        this.initDateTime = initDateTime;
        this.withSeconds = withSeconds;
    }

    /**
     * A new formatter on every call, because SimpleDateFormat keeps mutable state between uses.
     */
    private SimpleDateFormat format() {
        return new SimpleDateFormat(withSeconds ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm", Locale.getDefault());
    }

    /**
     * Resets the calendar to now and then overwrites it with the first pattern that parses text.
     * Text that matches no pattern leaves the calendar at now.
     */
    private void initCalendar(String text) {
        calendar.setTimeInMillis(System.currentTimeMillis());
        if (withSeconds) {
            // There is no seconds spinner, so seconds are zeroed to give a fixed :00 instead of
            // the clock's current seconds.
            calendar.set(Calendar.SECOND, 0);
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Longest pattern first. SimpleDateFormat.parse may stop before the end of the text, so
        // "yyyy-MM-dd" tried first would match a full timestamp and drop its time.
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String p : patterns) {
            try {
                // A ParseException only moves on to the next pattern; the loop returns early only
                // on success.
                calendar.setTime(new SimpleDateFormat(p, Locale.getDefault()).parse(text.trim()));
                return;
            } catch (ParseException ignored) {
            }
        }
    }

    /**
     * Opens the picker for the given view; the result goes into its text.
     */
    public AlertDialog dateTimePicKDialog(final TextView inputDate) {
        String start = initDateTime;
        // initDateTime takes priority over the field's current text. inputDate may be null, in
        // which case the dialog still shows but the result is written nowhere.
        if (TextUtils.isEmpty(start) && inputDate != null && inputDate.getText() != null) {
            start = inputDate.getText().toString();
        }
        initCalendar(start);

        // spinner pickers: a calendar over a clock would push 确定/取消 off the window
        View layout = activity.getLayoutInflater().inflate(R.layout.date_time_picker_dialog, null);
        datePicker = (DatePicker) layout.findViewById(R.id.datePicker);
        timePicker = (TimePicker) layout.findViewById(R.id.timePicker);
        // The 24-hour view matches the HH used in both output patterns.
        timePicker.setIs24HourView(true);

        // Calendar and DatePicker both count months from 0, so the values pass across unchanged.
        // Passing this routes later date changes to onDateChanged.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), this);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        // The listener is attached after the hour and minute are seeded, so seeding them does not
        // trigger a rebuild.
        timePicker.setOnTimeChangedListener(this);
        // Seeds both the title and the result, so pressing 确定 without any change still writes the
        // seeded time.
        dateTime = format().format(calendar.getTime());

        ad = new AlertDialog.Builder(activity)
                .setTitle(dateTime)
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Rebuilds from both pickers before writing, so dateTime matches what is
                        // on screen.
                        onDateChanged(null, 0, 0, 0);
                        if (inputDate != null) {
                            inputDate.setText(dateTime);
                            // The text is set before the callback, so the listener can read the
                            // new value straight from the view.
                            if (activity instanceof OnSureListener) {
                                ((OnSureListener) activity).onSureListener(inputDate);
                            }
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).show();
        return ad;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // Time changes share the date path. The arguments are ignored because onDateChanged reads
        // both pickers itself.
        onDateChanged(null, 0, 0, 0);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Reads the pickers, not the arguments, so the same method serves the date listener, the
        // time listener and the 确定 button.
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        if (withSeconds) {
            calendar.set(Calendar.SECOND, 0);
        }
        dateTime = format().format(calendar.getTime());
        // ad is null until show() returns, so a change fired before then updates only dateTime.
        if (ad != null) {
            ad.setTitle(dateTime);
        }
    }
}
