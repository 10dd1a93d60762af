/*
 * A holder of public, mutable settings read by TimePickerDialog, its wheels and their text
 * adapters. Each field starts at a DefaultConfig value or a fixed label, and the Builder
 * overwrites them before the dialog is made.
 */
package net.quavaro.hosting.view.wheel;

/**
 * The settings of a TimePickerDialog and of the wheels' texts: which fields, colours, labels,
 * the allowed range and the start time, and who hears the result.
 */
public class PickerConfig {

    public Type mType = DefaultConfig.TYPE;
    public int mThemeColor = DefaultConfig.COLOR;

    public String mCancelString = "取消";
    public String mSureString = "确定";
    public String mTitleString = "";
    public int mToolBarTVColor = DefaultConfig.TOOLBAR_TV_COLOR;

    public int mWheelTVNormalColor = DefaultConfig.TV_NORMAL_COLOR;
    public int mWheelTVSelectorColor = DefaultConfig.TV_SELECTOR_COLOR;
    public int mWheelTVSize = DefaultConfig.TV_NORMAL_SIZE;
    /**
     * Whether wheels wrap around. TimePickerDialog applies it only to wheels with three or more
     * values.
     */
    public boolean cyclic = DefaultConfig.CYCLIC;

    public String mYear = "年";
    public String mMonth = "月";
    public String mDay = "日";
    public String mHour = "时";
    public String mMinute = "分";

    /**
     * The minimum and maximum time; new WheelCalendar(0) means no bound.
     */
    public WheelCalendar mMinCalendar = new WheelCalendar(0);
    public WheelCalendar mMaxCalendar = new WheelCalendar(0);

    /**
     * The time the picker starts at.
     */
    public WheelCalendar mCurrentCalendar = new WheelCalendar(System.currentTimeMillis());

    public OnDateSetListener mCallBack;
}
