/*
 * Builds a bottom-sheet picker in code: a toolbar with cancel, title and sure, above five
 * WheelViews for year, month, day, hour and minute, some of which the configured type hides. Each
 * wheel holds padded number labels for the range its larger fields allow, as computed by the
 * TimeDataSource methods from the optional minimum and maximum in PickerConfig. Changing a wheel
 * rebuilds the next smaller one, and each update method calls the next, so the change cascades
 * down to the minute while each wheel keeps its old value clamped into the new range. A wheel's
 * index is relative to its current minimum, which the lastMin fields track.
 */
package net.quavaro.hosting.view.wheel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import net.quavaro.hosting.R;

/**
 * A date/time picker of wheels (year, month, day, hour, minute; which of them shows follows
 * PickerConfig.mType) in a bottom sheet. The range is PickerConfig.mMinCalendar to
 * mMaxCalendar; "确定" hands the chosen time in milliseconds to PickerConfig.mCallBack.
 * Built with TimePickerDialog.Builder.
 */
public class TimePickerDialog extends Dialog implements View.OnClickListener, TimeDataSource {

    /**
     * Number of years shown on either side of the current year when a bound is unset.
     */
    private static final int DEFAULT_YEAR_SPAN = 50;

    private final PickerConfig mPickerConfig;
    private WheelView year, month, day, hour, minute;
    /**
     * Fixed once in initView. The year range does not depend on any other field, so the year
     * wheel's offset never changes.
     */
    private int minYear;

    private TimePickerDialog(Context context, PickerConfig config) {
        super(context, R.style.DialogBottomAnim);
        mPickerConfig = config;
        initView(context);
    }

    private void initView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout toolbar = new LinearLayout(context);
        toolbar.setOrientation(LinearLayout.HORIZONTAL);
        toolbar.setGravity(Gravity.CENTER_VERTICAL);
        toolbar.setBackgroundColor(mPickerConfig.mThemeColor);
        int pad = (int) (16 * density);
        TextView cancel = new TextView(context);
        // The platform button ids let onClick tell sure (button1) from cancel (button2).
        cancel.setId(android.R.id.button2);
        cancel.setText(mPickerConfig.mCancelString);
        cancel.setTextColor(mPickerConfig.mToolBarTVColor);
        cancel.setPadding(pad, pad / 2, pad, pad / 2);
        cancel.setOnClickListener(this);
        TextView title = new TextView(context);
        title.setText(mPickerConfig.mTitleString);
        title.setTextColor(mPickerConfig.mToolBarTVColor);
        title.setGravity(Gravity.CENTER);
        TextView sure = new TextView(context);
        sure.setId(android.R.id.button1);
        sure.setText(mPickerConfig.mSureString);
        sure.setTextColor(mPickerConfig.mToolBarTVColor);
        sure.setPadding(pad, pad / 2, pad, pad / 2);
        sure.setOnClickListener(this);
        toolbar.addView(cancel);
        // The title takes all the width left between the two buttons.
        toolbar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        toolbar.addView(sure);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        // All five wheels are always built, so the cascade and getCurrentMillSeconds work the same
        // for every type. Hidden wheels still hold values derived from the start time.
        year = newWheel(context, wheels);
        month = newWheel(context, wheels);
        day = newWheel(context, wheels);
        hour = newWheel(context, wheels);
        minute = newWheel(context, wheels);
        root.addView(wheels);

        // Any other type leaves all five wheels visible.
        switch (mPickerConfig.mType) {
            case YEAR_MONTH_DAY:
                Utils.hideViews(hour, minute);
                break;
            case YEAR_MONTH:
                Utils.hideViews(day, hour, minute);
                break;
            case HOURS_MINS:
                Utils.hideViews(year, month, day);
                break;
            case MONTH_DAY_HOUR_MIN:
                Utils.hideViews(year);
                break;
            case YEAR:
                Utils.hideViews(month, day, hour, minute);
                break;
            default:
                break;
        }

        // Each branch rebuilds the next smaller wheel, and that update continues down the chain.
        // The minute wheel gets no listener because no wheel depends on it.
        OnWheelChangedListener refresh = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (wheel == year) {
                    updateMonths();
                } else if (wheel == month) {
                    updateDays();
                } else if (wheel == day) {
                    updateHours();
                } else if (wheel == hour) {
                    updateMinutes();
                }
            }
        };
        year.addChangingListener(refresh);
        month.addChangingListener(refresh);
        day.addChangingListener(refresh);
        hour.addChangingListener(refresh);

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }

        // The initial fill goes from the year down, because each smaller range depends on the
        // larger values. Each update call builds the adapter, and the index is then set to the
        // start value minus that range's minimum. Example: with no bounds and the start in the
        // current year, the year index is 50.
        WheelCalendar start = getDefaultCalendar();
        minYear = getMinYear();
        year.setViewAdapter(numbers(context, getMinYear(), getMaxYear(), mPickerConfig.mYear));
        year.setCurrentItem(start.year - getMinYear());
        updateMonths();
        month.setCurrentItem(start.month - getMinMonth(currentYear()));
        updateDays();
        day.setCurrentItem(start.day - getMinDay(currentYear(), currentMonth()));
        updateHours();
        hour.setCurrentItem(start.hour - getMinHour(currentYear(), currentMonth(), currentDay()));
        updateMinutes();
        minute.setCurrentItem(start.minute - getMinMinute(currentYear(), currentMonth(), currentDay(), currentHour()));
    }

    private WheelView newWheel(Context context, LinearLayout parent) {
        WheelView wheel = new WheelView(context);
        wheel.setConfig(mPickerConfig);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private ArrayWheelAdapter<String> numbers(Context context, int from, int to, String unit) {
        // A range with to below from gives an empty adapter. Labels below 10 are zero-padded and
        // every label gets the unit, so 1 to 3 with "月" gives "01月", "02月", "03月".
        String[] items = new String[Math.max(0, to - from + 1)];
        for (int i = 0; i < items.length; i++) {
            int v = from + i;
            items[i] = (v < 10 ? "0" + v : String.valueOf(v)) + unit;
        }
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(context, items);
        adapter.setConfig(mPickerConfig);
        return adapter;
    }

    private void reset(WheelView wheel, int min, int max, String unit, int oldValue) {
        wheel.setViewAdapter(numbers(getContext(), min, max, unit));
        // Clamps the previous value into the new range and turns it into an index. Moving from the
        // 31st to a month of 28 days keeps the 28th, at index 27.
        int index = Math.max(min, Math.min(max, oldValue)) - min;
        // Wrapping is enabled only when the config asks for it and the range has three or more
        // values.
        wheel.setCyclic(mPickerConfig.cyclic && max - min > 1);
        wheel.setCurrentItem(index);
        wheel.invalidateWheel(true);
    }

    private int currentYear() {
        // Each current value is the wheel's minimum for the larger fields plus its index. Every
        // call therefore recomputes the values above it, from the year down.
        return minYear + year.getCurrentItem();
    }

    private int currentMonth() {
        return getMinMonth(currentYear()) + month.getCurrentItem();
    }

    private int currentDay() {
        return getMinDay(currentYear(), currentMonth()) + day.getCurrentItem();
    }

    private int currentHour() {
        return getMinHour(currentYear(), currentMonth(), currentDay()) + hour.getCurrentItem();
    }

    private int currentMinute() {
        return getMinMinute(currentYear(), currentMonth(), currentDay(), currentHour()) + minute.getCurrentItem();
    }

    /**
     * With no adapter yet, the wheel counts as being at its minimum.
     */
    private int valueOf(WheelView wheel, int min) {
        return wheel.getViewAdapter() == null ? min : min + wheel.getCurrentItem();
    }

    private void updateMonths() {
        int y = currentYear();
        // The old value is decoded with lastMinMonth, the minimum in effect when the month wheel
        // was last built, because the index is relative to that minimum. Example: minimum March of
        // year Y; moving from Y to Y+1 with index 2 reads May (3 + 2 = 5), and with the new
        // minimum 1, May stays selected at index 4.
        int old = month.getViewAdapter() == null ? getDefaultCalendar().month : valueOf(month, lastMinMonth);
        lastMinMonth = getMinMonth(y);
        reset(month, lastMinMonth, getMaxMonth(y), mPickerConfig.mMonth, old);
        // Each update ends by rebuilding the next smaller wheel, so one call refreshes every field
        // below it.
        updateDays();
    }

    private void updateDays() {
        int y = currentYear(), m = currentMonth();
        int old = day.getViewAdapter() == null ? getDefaultCalendar().day : valueOf(day, lastMinDay);
        lastMinDay = getMinDay(y, m);
        reset(day, lastMinDay, getMaxDay(y, m), mPickerConfig.mDay, old);
        updateHours();
    }

    private void updateHours() {
        int y = currentYear(), m = currentMonth(), d = currentDay();
        int old = hour.getViewAdapter() == null ? getDefaultCalendar().hour : valueOf(hour, lastMinHour);
        lastMinHour = getMinHour(y, m, d);
        reset(hour, lastMinHour, getMaxHour(y, m, d), mPickerConfig.mHour, old);
        updateMinutes();
    }

    private void updateMinutes() {
        int y = currentYear(), m = currentMonth(), d = currentDay(), h = currentHour();
        int old = minute.getViewAdapter() == null ? getDefaultCalendar().minute : valueOf(minute, lastMinMinute);
        lastMinMinute = getMinMinute(y, m, d, h);
        reset(minute, lastMinMinute, getMaxMinute(y, m, d, h), mPickerConfig.mMinute, old);
    }

    /**
     * Field initializers run before the constructor body, so these hold their defaults when
     * initView starts, although they are declared below the methods that use them.
     */
    private int lastMinMonth = 1, lastMinDay = 1, lastMinHour = 0, lastMinMinute = 0;

    /**
     * The chosen time in milliseconds.
     */
    public long getCurrentMillSeconds() {
        Calendar calendar = Calendar.getInstance();
        // clear zeroes the seconds and milliseconds. Calendar months count from 0, hence the minus
        // one.
        calendar.clear();
        calendar.set(currentYear(), currentMonth() - 1, currentDay(), currentHour(), currentMinute());
        return calendar.getTimeInMillis();
    }

    @Override
    public void onClick(View v) {
        // Only sure reports the time; both buttons dismiss.
        if (v.getId() == android.R.id.button1) {
            if (mPickerConfig.mCallBack != null) {
                mPickerConfig.mCallBack.onDateSet(this, getCurrentMillSeconds());
            }
        }
        dismiss();
    }

    // ---- TimeDataSource: the range of each field given the larger ones ----

    private WheelCalendar min() {
        return mPickerConfig.mMinCalendar;
    }

    private WheelCalendar max() {
        return mPickerConfig.mMaxCalendar;
    }

    @Override
    public WheelCalendar getDefaultCalendar() {
        return mPickerConfig.mCurrentCalendar;
    }

    @Override
    public boolean isMinYear(int year) {
        // True only when a minimum is set and Utils.isTimeEquals matches it against the given
        // fields. The other is methods work the same way at their own field depth, and for the
        // maximum.
        return !min().isNoRange() && Utils.isTimeEquals(min(), year);
    }

    @Override
    public boolean isMinMonth(int year, int month) {
        return !min().isNoRange() && Utils.isTimeEquals(min(), year, month);
    }

    @Override
    public boolean isMinDay(int year, int month, int day) {
        return !min().isNoRange() && Utils.isTimeEquals(min(), year, month, day);
    }

    @Override
    public boolean isMinHour(int year, int month, int day, int hour) {
        return !min().isNoRange() && Utils.isTimeEquals(min(), year, month, day, hour);
    }

    private boolean isMaxYear(int year) {
        return !max().isNoRange() && Utils.isTimeEquals(max(), year);
    }

    private boolean isMaxMonth(int year, int month) {
        return !max().isNoRange() && Utils.isTimeEquals(max(), year, month);
    }

    private boolean isMaxDay(int year, int month, int day) {
        return !max().isNoRange() && Utils.isTimeEquals(max(), year, month, day);
    }

    private boolean isMaxHour(int year, int month, int day, int hour) {
        return !max().isNoRange() && Utils.isTimeEquals(max(), year, month, day, hour);
    }

    @Override
    public int getMinYear() {
        if (min().isNoRange()) {
            // With no minimum or maximum, the range is the current year plus or minus 50, 101
            // years in all.
            return Calendar.getInstance().get(Calendar.YEAR) - DEFAULT_YEAR_SPAN;
        }
        return min().year;
    }

    @Override
    public int getMaxYear() {
        if (max().isNoRange()) {
            return Calendar.getInstance().get(Calendar.YEAR) + DEFAULT_YEAR_SPAN;
        }
        return max().year;
    }

    @Override
    public int getMinMonth(int year) {
        // Months start at the minimum's month only inside the minimum's own year; every other year
        // starts at 1. The day, hour and minute bounds below follow the same rule one field
        // deeper, with the maxima capping at 12, the month length, 23 and 59.
        return isMinYear(year) ? min().month : 1;
    }

    @Override
    public int getMaxMonth(int year) {
        return isMaxYear(year) ? max().month : 12;
    }

    @Override
    public int getMinDay(int year, int month) {
        return isMinMonth(year, month) ? min().day : 1;
    }

    @Override
    public int getMaxDay(int year, int month) {
        if (isMaxMonth(year, month)) {
            return max().day;
        }
        // Outside the maximum's month, the last day is the month's real length from Calendar, such
        // as 29 for month 2 of a leap year.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    public int getMinHour(int year, int month, int day) {
        return isMinDay(year, month, day) ? min().hour : 0;
    }

    @Override
    public int getMaxHour(int year, int month, int day) {
        return isMaxDay(year, month, day) ? max().hour : 23;
    }

    @Override
    public int getMinMinute(int year, int month, int day, int hour) {
        return isMinHour(year, month, day, hour) ? min().minute : 0;
    }

    @Override
    public int getMaxMinute(int year, int month, int day, int hour) {
        return isMaxHour(year, month, day, hour) ? max().minute : 59;
    }

    /**
     * Sets up a TimePickerDialog.
     */
    public static class Builder {
        /**
         * Every setter writes to this one config, and build passes it on. Two dialogs built from
         * one Builder therefore share the same settings object.
         */
        private final PickerConfig mPickerConfig = new PickerConfig();

        public Builder setType(Type type) {
            mPickerConfig.mType = type;
            return this;
        }

        public Builder setThemeColor(int color) {
            mPickerConfig.mThemeColor = color;
            return this;
        }

        public Builder setCancelStringId(String left) {
            mPickerConfig.mCancelString = left;
            return this;
        }

        public Builder setSureStringId(String right) {
            mPickerConfig.mSureString = right;
            return this;
        }

        public Builder setTitleStringId(String title) {
            mPickerConfig.mTitleString = title;
            return this;
        }

        public Builder setToolBarTextColor(int color) {
            mPickerConfig.mToolBarTVColor = color;
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            mPickerConfig.mWheelTVNormalColor = color;
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            mPickerConfig.mWheelTVSelectorColor = color;
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            mPickerConfig.mWheelTVSize = size;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            mPickerConfig.cyclic = cyclic;
            return this;
        }

        public Builder setMinMillseconds(long millseconds) {
            mPickerConfig.mMinCalendar = new WheelCalendar(millseconds);
            return this;
        }

        public Builder setMaxMillseconds(long millseconds) {
            mPickerConfig.mMaxCalendar = new WheelCalendar(millseconds);
            return this;
        }

        /**
         * Replaces the start time that would otherwise be taken when the config was created.
         */
        public Builder setCurrentMillseconds(long millseconds) {
            mPickerConfig.mCurrentCalendar = new WheelCalendar(millseconds);
            return this;
        }

        public Builder setYearText(String year) {
            mPickerConfig.mYear = year;
            return this;
        }

        public Builder setMonthText(String month) {
            mPickerConfig.mMonth = month;
            return this;
        }

        public Builder setDayText(String day) {
            mPickerConfig.mDay = day;
            return this;
        }

        public Builder setHourText(String hour) {
            mPickerConfig.mHour = hour;
            return this;
        }

        public Builder setMinuteText(String minute) {
            mPickerConfig.mMinute = minute;
            return this;
        }

        public Builder setCallBack(OnDateSetListener listener) {
            mPickerConfig.mCallBack = listener;
            return this;
        }

        /**
         * Each call creates a new dialog around the same config.
         */
        public TimePickerDialog build(Context context) {
            return new TimePickerDialog(context, mPickerConfig);
        }
    }
}
