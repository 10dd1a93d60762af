/*
 * Shows and edits an irregular rent payment schedule with three parts: a first period, any number
 * of middle rows held as Irregular_Item objects, and a final period. On creation it loads the
 * schedule from the server. The reply fills every row and also sets the contract length, the days
 * of early payment and the date range the picker accepts. Changing a period's month count runs
 * timeUtil, which chains each row's start to the previous row's end and then calls updateLastTimes
 * for the final period. All date arithmetic goes through the shared cal field, and formatTime
 * replaces it with a fresh Calendar after each use. Saving posts every row back as JSON and, on
 * success, finishes, opening a detail screen for some sale types.
 */
package net.quavaro.hosting.common;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.custom.CustomSpinner;
import net.quavaro.hosting.share.Share_Renter_Detail_Activity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;
import net.quavaro.hosting.whole.Whole_Detail_Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * Implements the spinner listener so that selections on firstSp arrive in onSpinnerClick.
 */
public class Rent_Irregular_Payment_Activity extends ActivityBase implements CustomSpinner.onSpinnerListener {

    /**
     * Intent extras: the housing, room and tenant ids and saleType read from here are sent in both
     * requests and forwarded to the next screen after a save.
     */
    private Bundle bundle;
    private TextView savebtn;
    /**
     * Passed to PostUtil.postDefultStr for the save request, and replaced with a new
     * RandomUtils.random32 value when a save fails on the network.
     */
    private String romdom;

    private TextView firsttime, firstday1, firstday2;
    private TextView lastnum, tvlasttime, lastday1, lastday2;
    private ImageView addbtn;
    private LinearLayout countLayout;
    private ArrayList<String> paywayArr = new ArrayList<>();
    private ArrayList<String> paywayArrValue = new ArrayList<>();
    private ArrayList<String> arr = new ArrayList<>();
    private ArrayList<String> arrValue = new ArrayList<>();
    /**
     * Middle rows in display order. A row added by addAction gets number size + 2 because the
     * first period is number 1, and the final period's number in lastnum is then size + 2 again.
     */
    private ArrayList<Irregular_Item> itemList = new ArrayList<>();
    private CheckBox cb1, cb2, cb3, cb4, cb11, cb13, cb14;
    /**
     * Selects the date field the open picker writes to: 1, 2 and 3 mean the first period's pay
     * date, start and end; 11, 12 and 13 mean the final period's pay date, start and end.
     */
    private int flag;
    /**
     * Bounds taken from the server reply: the first period's payDate and the final period's
     * validDate2. A picked date is accepted only when it lies between them.
     */
    private String mFirstTime, mLastTime;
    /**
     * Read from limitSum. addAction and isOutTime compare it with the sum of the first spinner's
     * month value and every row's month value.
     */
    private int allowTime;  //合同时长
    /**
     * Read from tenantsTime. Each payment date is the day after the previous period's end, moved
     * back by this many days.
     */
    private int earlyDay;   //提前付款天数

    /**
     * Rebuilt by each request method and kept so that the onPreStart callbacks can log its URL
     * parameters.
     */
    private HttpParams params;
    /**
     * Shared by pickDate, the picker callback, formatTime, timeUtil and updateLastTimes.
     * formatTime reassigns it, so any date math after a format must call cal.set again.
     */
    private Calendar cal;

    private String iscontinue;
    /**
     * True while server data is being written into the views, which makes onSpinnerClick ignore
     * selections. findBack sets it back to false 500 ms after loading.
     */
    public boolean isRead;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rent_irregular_payment_activity);
        bundle = getIntent().getExtras();
        // Initial value for the save request; saveback's onFailure renews it.
        romdom = RandomUtils.random32();
        iscontinue = getIntent().getExtras().getString("iscontinue", "");
        // initview must run before findIrregular because the reply callback writes into the views
        // and into firstSp, which initview creates.
        initview();
        findIrregular();
    }

    private void initview() {
        savebtn = (TextView) findViewById(R.id.savebtn);
        addbtn = (ImageView) findViewById(R.id.addbtn);
        firsttime = (TextView) findViewById(R.id.firsttime);
        firstday1 = (TextView) findViewById(R.id.day1);
        firstday2 = (TextView) findViewById(R.id.day2);
        countLayout = (LinearLayout) findViewById(R.id.cont);
        cb1 = (CheckBox) findViewById(R.id.sanjiao1);
        cb2 = (CheckBox) findViewById(R.id.sanjiao2);
        cb3 = (CheckBox) findViewById(R.id.sanjiao3);
        cb4 = (CheckBox) findViewById(R.id.sanjiao4);
        cb11 = (CheckBox) findViewById(R.id.sanjiao11);
        cb13 = (CheckBox) findViewById(R.id.sanjiao13);
        cb14 = (CheckBox) findViewById(R.id.sanjiao14);
        lastnum = (TextView) findViewById(R.id.lastnum);
        tvlasttime = (TextView) findViewById(R.id.lasttime);
        lastday1 = (TextView) findViewById(R.id.end1);
        lastday2 = (TextView) findViewById(R.id.end2);
        firsttime.setText(Ctime.getCurrentDate1());
        firstday1.setText(Ctime.getCurrentDate1());
        // firstSp is built over the still-empty label and value lists. setSp fills them and then
        // calls notifyDataSetChanged and setSelection on firstSp, so setSp has to run after this
        // line.
        firstSp = new CustomSpinner(this, R.id.first_payway, App.getInstance().getApplicationContext(), paywayArr, paywayArrValue, "first");
        setSp();
        datePickerDialog = new DatePickerDialog(this, R.style.HoloNotice, onDatePickerClick);
        savebtn.setOnClickListener(clicked);
        addbtn.setOnClickListener(clicked);
        firsttime.setOnClickListener(clicked);
        tvlasttime.setOnClickListener(clicked);
        firstday1.setOnClickListener(clicked);
        firstday2.setOnClickListener(clicked);
        lastday1.setOnClickListener(clicked);
        lastday2.setOnClickListener(clicked);
        // Starts at 2, which fits a schedule with no middle rows, until the server reply or
        // addAction overwrites it.
        lastnum.setText("2");
    }


    private void setSp() {
        paywayArr.clear();
        paywayArrValue.clear();
        arr.clear();
        arrValue.clear();

        // Fills both value lists with "1" to "12", so label index i means i + 1 months.
        for (int i = 1; i < 13; i++) {
            paywayArrValue.add("" + i);
            arrValue.add("" + i);
        }
        // Appends "0" as the thirteenth value, which pairs with the thirteenth first-spinner label
        // added below. The middle-row lists arr and arrValue stop at twelve entries.
        paywayArrValue.add(12, "0");
        paywayArr.add(0, "月付");
        paywayArr.add(1, "二月付");
        paywayArr.add(2, "季付");
        paywayArr.add(3, "四月付");
        paywayArr.add(4, "五月付");
        paywayArr.add(5, "半年付");
        paywayArr.add(6, "七月付");
        paywayArr.add(7, "八月付");
        paywayArr.add(8, "九月付");
        paywayArr.add(9, "十月付");
        paywayArr.add(10, "十一月付");
        paywayArr.add(11, "年付");
        paywayArr.add(12, "付押金");
        firstSp.notifyDataSetChanged();
        firstSp.setSelection(0);
        // New Irregular_Item rows get the same twelve labels, without the extra entry.
        arr.add(0, "月付");
        arr.add(1, "二月付");
        arr.add(2, "季付");
        arr.add(3, "四月付");
        arr.add(4, "五月付");
        arr.add(5, "半年付");
        arr.add(6, "七月付");
        arr.add(7, "八月付");
        arr.add(8, "九月付");
        arr.add(9, "十月付");
        arr.add(10, "十一月付");
        arr.add(11, "年付");
    }

    /**
     * 日期选择控件
     * 可通过getYear, getMonth, getDay获取日期
     */
    public DatePickerDialog datePickerDialog;

    /**
     * Opens the picker at today's date. Callers set flag first so that the callback knows which
     * field to fill, and the callback overwrites this fresh cal with the chosen date.
     */
    private void pickDate() {
        cal = null;
        cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        datePickerDialog.init(year, month, day, true);
        datePickerDialog.show();
    }

    private DatePickerDialog.datePickerDialogInterface onDatePickerClick = new DatePickerDialog.datePickerDialogInterface() {

        @Override
        public void onDatePickerClick(boolean chs) {
            // chs true means a date was chosen. The chosen year, month and day are copied into cal
            // so that formatTime yields "yyyy-MM-dd".
            if (chs) {

                cal.set(Calendar.YEAR, datePickerDialog.getYear());
                cal.set(Calendar.MONTH, datePickerDialog.getMonth());
                cal.set(Calendar.DAY_OF_MONTH, datePickerDialog.getDay());
                String time = formatTime();
                Clog.log("选择的时间：" + Ctime.toMill(time) + "  " + time + "  开始时间：" + Ctime.toMill(mFirstTime) + "  " + mFirstTime + "   结束时间：" + Ctime.toMill(mLastTime) + "  " + mLastTime);
                // Compares the millisecond values from Ctime.toMill. Both ends are strict, so
                // picking exactly mFirstTime or mLastTime goes to the out-of-range toast.
                if (Ctime.toMill(mFirstTime) < Ctime.toMill(time) && Ctime.toMill(mLastTime) > Ctime.toMill(time)) {
                    //所选时间在有效时间内
                    switch (flag) {
                        // Each case flips back the checkbox that was flipped when the field was
                        // tapped, then writes the date. Writing a date here does not call
                        // timeUtil, so no later row is recomputed.
                        case 1:
                            cb1.toggle();
                            firsttime.setText(time);
                            break;
                        case 2:
                            cb3.toggle();
                            firstday1.setText(time);
                            break;
                        case 3:
                            cb4.toggle();
                            firstday2.setText(time);
                            break;
                        case 11:
                            cb11.toggle();
                            tvlasttime.setText(time);
                            break;
                        case 12:
                            cb13.toggle();
                            lastday1.setText(time);
                            break;
                        case 13:
                            lastday2.setText(time);
                            cb14.toggle();
                            break;
                    }
                } else {
                    Ctoast.show("超出时间范围,请重新选择！", Toast.LENGTH_SHORT);
                }

            } else {
                // This branch runs when the picker closes without a choice. It only flips back the
                // checkbox of the field that opened the picker and leaves all text unchanged.
                switch (flag) {
                    case 1:
                        cb1.toggle();
                        break;
                    case 2:
                        cb3.toggle();
                        break;
                    case 3:
                        cb4.toggle();
                        break;
                    case 11:
                        cb11.toggle();
                        break;
                    case 12:
                        cb13.toggle();
                        break;
                    case 13:
                        cb14.toggle();
                        break;
                }
            }
        }
    };

    private View.OnClickListener clicked = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                // Each date field flips its checkbox, records its flag and opens the picker.
                // onDatePickerClick flips the checkbox back when the picker closes.
                case R.id.day1:
                    cb3.toggle();
                    flag = 2;
                    pickDate();
                    break;
                case R.id.day2:
                    cb4.toggle();
                    flag = 3;
                    pickDate();
                    break;
                case R.id.addbtn:
                    addAction();
                    break;
                case R.id.savebtn:
                    saveAction();
                    break;
                case R.id.firsttime:

                    cb1.toggle();
                    flag = 1;
                    pickDate();


                    break;
                case R.id.lasttime:
                    flag = 11;
                    cb11.toggle();
                    pickDate();
                    break;
                case R.id.end1:
                    flag = 12;
                    cb13.toggle();
                    pickDate();
                    break;
                case R.id.end2:
                    flag = 13;
                    cb14.toggle();
                    pickDate();
                    break;
            }
        }
    };

    /**
     * 格式化时间
     *
     * @return
     */
    public String formatTime() {
        // For example, year 2024, MONTH 2 and day 5 give "2024-03-05". MONTH is zero-based, hence
        // the + 1 before padding to two digits.
        int y = cal.get(cal.YEAR);
        int m = cal.get(cal.MONTH);
        int d = cal.get(cal.DAY_OF_MONTH);
        Clog.log("---格式化 日期：" + y + "-" + m + "-" + d);
        int h = cal.get(Calendar.HOUR_OF_DAY);
        int mm = cal.get(Calendar.MINUTE);
        StringBuilder builder = new StringBuilder();
        builder.append(y);
        if ((m + 1) < 10) {
            builder.append("-0" + (m + 1));
        } else {
            builder.append("-" + (m + 1));
        }

        if (d < 10) {
            builder.append("-0" + d);
        } else {
            builder.append("-" + d);
        }
        // After this line cal holds the current time again, so timeUtil and updateLastTimes call
        // cal.set before every further computation.
        cal = null;
        cal = Calendar.getInstance();
        return builder.toString();
    }

    private Handler handler = new Handler();

    private boolean isAdd = false;

    /**
     * 添加不规则付款
     */
    private void addAction() {
        int alltime = 0;
        for (int i = 0; i < itemList.size(); i++) {
            int time = Integer.parseInt(itemList.get(i).getPaysp().getValue());
            alltime += time;
        }
        alltime += Integer.parseInt(firstSp.getValue());
        Clog.log("add alltime:" + alltime + "   allowtime:" + allowTime);
        // Example: allowTime 12, a first period of 3 and rows of 6 and 2 give 11, and 12 - 11 = 1
        // is below 2, so nothing is added. A new row is allowed only while at least 2 months of
        // the contract remain.
        if (allowTime - alltime < 2) {
            Ctoast.show("超过范围时间,不能在增加了！", Toast.LENGTH_SHORT);
        } else {
            // Only the newest row keeps a delete button, which matches deleteAction removing the
            // last row.
            for (int i = 0; i < itemList.size(); i++) {
                Irregular_Item item = itemList.get(i);
                item.getDeletebtn().setVisibility(View.GONE);
            }

            // The new row's number is computed before it is added to the list. Starting from no
            // rows, the row becomes 2 and lastnum 3. Its dates are not computed here.
            Irregular_Item item = new Irregular_Item(this, this, arr, arrValue, itemList.size() + 2);
            itemList.add(item);
            countLayout.addView(item.getView());
            lastnum.setText("" + (itemList.size() + 2));
        }


    }

    /**
     * 删除  只能删除最后一个
     */
    public void deleteAction() {
        // Expects at least one row, because get(size - 1) on an empty list throws.
        countLayout.removeView(itemList.get(itemList.size() - 1).getView());
        itemList.remove(itemList.size() - 1);
        if (itemList.size() > 0) {
            // Passes the delete button on to the new last row, if one remains.
            itemList.get(itemList.size() - 1).getDeletebtn().setVisibility(View.VISIBLE);
        }
        // 最后的结果上一行的结束时间+1
        cal = Calendar.getInstance();
        // updateLastTimes only calls set on cal, so cal is renewed just before. The final period
        // then starts the day after the new last row's end, or after firstday2 when no rows
        // remain.
        updateLastTimes();
        // Parses the displayed final number and lowers it by one, which keeps it one above the
        // last row.
        int num = Integer.parseInt(lastnum.getText().toString()) - 1;
        lastnum.setText("" + num);
    }

    /**
     * @param item 当前计算的item
     * @param svalue  间隔月数
     * @param startTime  当前计算第一期
     */
    public void timeUtil(Irregular_Item item, String svalue, String startTime) {

        cal = null;
        cal = Calendar.getInstance();
        // Month count of the changed period. A value of 0, the first spinner's extra entry, makes
        // the period end on its own start day.
        int plus = Integer.parseInt(svalue);  //具体相隔月份

        // When rows exist, the newest row is re-anchored first. Its start becomes the day after
        // the preceding period's end: firstday2 if it is the only row, otherwise the end of the
        // row before it.
        if (itemList.size() > 0) {
            // 付款时间(上一期结束时间)   结束时间 之后一天 开始计算
            int month2, year2, day2;
            if (itemList.size() == 1) { //先算之前一个
                startTime = firstday2.getText().toString();
            } else if (itemList.size() > 1) {
                startTime = itemList.get(itemList.size() - 2).getTvdate2().getText().toString();
            }

            Clog.log("---------------上一个结束时间："+startTime);
            String [] str2=startTime.split("-");
            year2 = Integer.parseInt(str2[0]);
            month2 = Integer.parseInt(str2[1]);
            day2 = Integer.parseInt(str2[2]);
            // Dates are stored as "yyyy-MM-dd" with a 1-based month, but Calendar.set takes a
            // 0-based month. Subtracting 1 from the parsed month converts back to the real date.
            cal.set(year2, month2 - 1, day2);
            // Example: with earlyDay 5 and a previous end of 2024-04-14, the pay date becomes
            // 2024-04-10 and the start becomes 2024-04-15.
            cal.add(Calendar.DAY_OF_MONTH, 1 - earlyDay); //付款时间
            itemList.get(itemList.size() - 1).getpaytime().setText(formatTime());
            cal.set(year2, month2 - 1, day2);
            cal.add(Calendar.DAY_OF_MONTH, 1); //下期开始时间
            itemList.get(itemList.size() - 1).getTvdate1().setText(formatTime());
        }

        // Start of the changed period: from its own row, or from firstday1 when item is null,
        // which means the first period changed.
        if (item != null) {
            startTime = item.getTvdate1().getText().toString();
        } else {
            startTime = firstday1.getText().toString();
        }
        String [] str=startTime.split("-");
        int year = Integer.parseInt(str[0]);
        int month = Integer.parseInt(str[1]);
        int day = Integer.parseInt(str[2]);

        // The end date is start + plus months - 1 day. Example: start "2024-01-15" with plus 3
        // gives set(2024, 0, 15) = Jan 15, then +3 months = Apr 15, then -1 day = Apr 14,
        // formatted "2024-04-14". The parsed 1-based month is reduced by one before setting.
        if (plus != 0) {
            cal.set(year, month - 1, day);
            cal.add(Calendar.MONTH, plus);
            cal.add(Calendar.DAY_OF_MONTH, -1);
            if (item == null) {
                firstday2.setText(formatTime());
            } else {
                item.getTvdate2().setText(formatTime());
            }
        } else {
            // A month count of 0 copies the start date into the end date.
            if (item == null) {
                firstday2.setText(firstday1.getText().toString());     //计算间隔不足一个月
            } else {
                item.getTvdate2().setText(item.getTvdate1().getText().toString()); //同一期时间
            }
        }
        //计算  tvnumber等于当前number  now为该期 大于该期都需要重新计算
        int now = -1;
        // now stays -1 until the loop reaches the row whose tvnumber text equals item's. So every
        // row whose index exceeds now at that moment is rebuilt from its predecessor: all rows
        // when item is null or has no match, otherwise every row but the matching one.
        for (int i = 0; i < itemList.size(); i++) {
            if (item == null) {
                now = -1;
            } else {
                if (item.getTvnumber().getText().toString().equals(itemList.get(i).getTvnumber().getText().toString())) {
                    now = i;
                }

            }
            if (i > now) {
                //之前的结束时间+1为收益开始时间
                if (i == 0) {
                    startTime = firstday2.getText().toString();
                } else {
                    Irregular_Item olditem = itemList.get(i - 1);
                    startTime = olditem.getTvdate2().getText().toString();
                }
                String [] str1=startTime.split("-");
                int year1 = Integer.parseInt(str1[0]);
                int month1 = Integer.parseInt(str1[1]);
                int day1 = Integer.parseInt(str1[2]);
                Irregular_Item item1 = itemList.get(i);
                // Each rebuilt row uses the month count from its own spinner.
                int plus1 = Integer.parseInt(item1.getPaysp().getValue());
                //当前收益开始时间
                cal.set(year1, month1 - 1, day1);
                // Start is the predecessor's end plus one day. The pay date below is that day
                // moved back by earlyDay.
                cal.add(Calendar.DAY_OF_MONTH, 1);
                item1.getTvdate1().setText(formatTime());
                //当前付款时间
                cal.set(year1, month1 - 1, day1);
                cal.add(Calendar.DAY_OF_MONTH, 1 - earlyDay);
                item1.getpaytime().setText(formatTime());
                //计算开始时间结束时间
                cal = null;
                cal = Calendar.getInstance();
                // The end is computed from the start just written into tvdate1, read back as text.
                String mlasttime = item1.getTvdate1().getText().toString();
                String[] str3=mlasttime.split("-");
                int year3 = Integer.parseInt(str3[0]);
                int month3 = Integer.parseInt(str3[1]);
                int day3 = Integer.parseInt(str3[2]);
                // Example: a start of 2024-04-15 with plus1 2 becomes Jun 15, then minus one day
                // gives 2024-06-14. A value of 0 or less copies the start.
                if (plus1 > 0) {
                    cal.set(year3, month3 - 1, day3);
                    cal.add(Calendar.MONTH, plus1);
                    cal.add(Calendar.DAY_OF_MONTH, -1);
                    item1.getTvdate2().setText(formatTime());
                } else {
                    item1.getTvdate2().setText(item1.getTvdate1().getText().toString());
                }
            }
        }
        // The final period then follows whatever end the last row now has.
        updateLastTimes();
    }

    /** 计算付款截止时间: from the last row's end (or the first period's end), the deadline and the next start. */
    private void updateLastTimes() {
        // Example: a last end of 2024-12-31 with earlyDay 3 gives the pay date 2024-12-29 and the
        // start 2025-01-01. lastday2 keeps its loaded value. cal must be non-null because this
        // method only calls set on it.
        String lasttime;
        if (itemList.size() == 0) {
            lasttime = firstday2.getText().toString();
        } else {
            lasttime = itemList.get(itemList.size() - 1).getTvdate2().getText().toString();
        }
        String [] str1=lasttime.split("-");
        int year1 = Integer.parseInt(str1[0]);
        int month1 = Integer.parseInt(str1[1]);
        int day1 = Integer.parseInt(str1[2]);
        cal.set(year1, month1 - 1, day1);
        cal.add(Calendar.DAY_OF_MONTH, 1 - earlyDay);
        tvlasttime.setText(formatTime());
        cal.set(year1, month1 - 1, day1);
        cal.add(Calendar.DAY_OF_MONTH, 1);
        lastday1.setText(formatTime());
    }

    /**
     * 是否超出合同时间
     */
    public boolean isOutTime() {
        // Returns true once the summed months reach allowTime. Example: allowTime 12 with a first
        // period of 6 and rows of 4 and 2 totals 12, and 12 - 12 = 0 is below 1. addAction
        // requires a gap of 2 before it adds a row.
        int alltime = 0;
        for (int i = 0; i < itemList.size(); i++) {
            int time = Integer.parseInt(itemList.get(i).getPaysp().getValue());
            alltime += time;
        }
        int firsttime = Integer.parseInt(firstSp.getValue());
        alltime += firsttime;
        Clog.log("总时间：" + alltime + "期限：" + allowTime);
        return allowTime - alltime < 1;
    }


    /**
     * Month-count spinner for the first period, created in initview with the kind "first".
     */
    private CustomSpinner firstSp;

    @Override
    public void onSpinnerClick(String skind, String svalue) {
        // skind is not checked, so any call outside loading is handled as a change to the first
        // period and recomputes from firstday1.
        if (!isRead) {
            timeUtil(null, svalue, firstday1.getText().toString());
        }


    }

    /**
     * 查找数据
     */
    private HttpCallBack findBack = new HttpCallBack() {

        @Override
        public void onPreStart() {
            super.onPreStart();
            // Logs the request URL with a random query value plus the parameters built in
            // findIrregular.
            Clog.log("查看不规则：" + App.siteUrl + "AppTenantsIrregularController/irregularpage.action?n=" + Math.random() + params.getUrlParams().toString());

        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);

            // On a network failure only a toast appears and the loader closes. All fields keep
            // their initview defaults.
            Ctoast.showNetWrong();
            loadingShow.dismiss();

        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            loadingShow.dismiss();
            Clog.log("不规则信息：" + t);
            // Set before any field is written, so that spinner callbacks during filling are
            // ignored.
            isRead = true;
            itemList.clear();

            try {
                JSONObject object = new JSONObject(t);
                JSONArray arrObj = object.optJSONArray("result");
                // result holds the first period at index 0, the final period at the last index and
                // the middle rows in between. Rows exist only when there are more than two
                // entries; for example, length 5 yields rows from entries 1, 2 and 3.
                if (arrObj.length() > 2) {
                    for (int i = 1; i < arrObj.length() - 1; i++) {
                        // The provisional number i + 1 is replaced two lines below by the server's
                        // payCount.
                        Irregular_Item item = new Irregular_Item(Rent_Irregular_Payment_Activity.this, Rent_Irregular_Payment_Activity.this, arr, arrValue, i + 1);
                        JSONObject jsonObject = arrObj.optJSONObject(i);
                        countLayout.addView(item.getView());
                        item.getPaysp().showValue(jsonObject.optString("intervalMonth"));
                        item.getTvnumber().setText(jsonObject.optString("payCount"));
                        item.getpaytime().setText(jsonObject.optString("payDate"));
                        item.getTvdate1().setText(jsonObject.optString("validDate1"));
                        item.getTvdate2().setText(jsonObject.optString("validDate2"));
                        // 可删除
                        if (arrObj.length() > 3) {
                            if (i == (arrObj.length() - 2)) {
                                item.getDeletebtn().setVisibility(View.VISIBLE);
                            } else {
                                item.getDeletebtn().setVisibility(View.GONE);
                            }
                        }
                        itemList.add(item);
                    }
                }

                // Unlike optJSONObject, getJSONObject throws JSONException when the entry is
                // missing, and the catch below only prints the stack trace.
                JSONObject object1 = arrObj.getJSONObject(0);
                firsttime.setText(object1.optString("payDate"));
                firstday1.setText(object1.optString("validDate1"));
                firstday2.setText(object1.optString("validDate2"));
                firstSp.showValue(object1.optString("intervalMonth"));
                JSONObject object2 = arrObj.getJSONObject(arrObj.length() - 1);
                lastnum.setText(object2.optString("payCount"));
                tvlasttime.setText(object2.optString("payDate"));
                lastday1.setText(object2.optString("validDate1"));
                lastday2.setText(object2.optString("validDate2"));
                allowTime = Integer.parseInt(object.optString("limitSum"));
                earlyDay = Integer.parseInt(object.optString("tenantsTime"));
                // Sets the picker's allowed range, from the first pay date to the final period's
                // end.
                mFirstTime = object1.optString("payDate");
                mLastTime = object2.optString("validDate2");
                // isRead is cleared 500 ms later on the handler created with the activity, instead
                // of at once, so spinner callbacks arriving within that window are still ignored.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        isRead = false;
                    }
                }, 500);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private void findIrregular() {
        // The loader is dismissed in both findBack outcomes.
        loadingShow.show();
        params = new HttpParams();
        // The random argument is empty for this request, while saveAction passes romdom.
        PostUtil.postDefultStr(params, "" + System.currentTimeMillis(), "", this);
        params.put("housingid", bundle.getString("housingid")); // 房屋id
        params.put("roomid", bundle.getString("roomid"));
        params.put("tenantsid", bundle.getString("tenantsid"));
        params.put("saleType", bundle.getString("saleType"));
        params.put("ischange", "");
        params.put("iscontinue", iscontinue);
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        // The Math.random query value makes every request URL differ. KJHttp delivers the reply to
        // findBack.
        Core.getKJHttp().post(App.siteUrl + "AppTenantsIrregularController/irregularpage.action?n=" + Math.random(), params, findBack);
    }


    private HttpCallBack saveback = new HttpCallBack() {

        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("保存：" + App.siteUrl + "AppTenantsIrregularController/saveirregular.action?n=" + Math.random() + params.getUrlParams().toString());
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);

            Ctoast.showNetWrong();
            loadingShow.dismiss();
            // Renewed only on network failure. A reply with a non-zero status keeps the current
            // value.
            romdom = RandomUtils.random32();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            loadingShow.dismiss();
            Clog.log("保存不规则：" + t);
            try {
                JSONObject object = new JSONObject(t);
                int status = object.optInt("status");
                // status 0 means success. The reply's tenantsid is passed to the next screen as
                // tenantsId.
                if (status == 0) {     //返回tenantsid
                    Ctoast.show("保存成功！", Toast.LENGTH_SHORT);
                    Bundle bd = new Bundle();
                    bd.putString("tenantsId", object.optString("tenantsid")); //租客id
                    bd.putString("roomId", bundle.getString("roomid"));
                    bd.putString("type", bundle.getString("saleType"));
                    bd.putString("isChange", "yes");
                    bd.putString("activityfrom", "irregular");
                    bd.putString("houseId", bundle.getString("housingid"));
                    // Routing by saleType: "housing" opens Whole_Detail_Activity, "focus" just
                    // closes, and any other value opens Share_Renter_Detail_Activity. Each path
                    // calls finish, since the back key cannot close this screen.
                    if (bundle.getString("saleType").equals("housing")) {

                        ActUtil.add_activity(Rent_Irregular_Payment_Activity.this, Whole_Detail_Activity.class, bd, ActUtil.left, false, 7); //保存跳转
                        finish();
                    } else if (bundle.getString("saleType").equals("focus")) {
                        finish();

                    } else {
                        ActUtil.add_activity(Rent_Irregular_Payment_Activity.this, Share_Renter_Detail_Activity.class, bd, ActUtil.left, false, 7); //保存跳转
                        finish();
                    }
                } else {
                    Ctoast.show("保存失败！", Toast.LENGTH_SHORT);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private void saveAction() {
        loadingShow.show();
        params = null;
        params = new HttpParams();
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            object.put("housingid", bundle.getString("housingid")); // 房屋id
            object.put("roomid", bundle.getString("roomid"));
            object.put("saleType", bundle.getString("saleType"));
            object.put("tenantsid", bundle.getString("tenantsid"));   //租客id
            object.put("userid", Find_User_Company_Utils.FindUser().getUserid());
            object.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
            // 第一期项数
            JSONObject object11 = new JSONObject();
            // The first period is always sent as payCount "1".
            object11.put("payCount", "1");
            object11.put("payDate", firsttime.getText().toString());
            object11.put("validDate1", firstday1.getText().toString());
            object11.put("validDate2", firstday2.getText().toString());
            object11.put("intervalMonth", firstSp.getValue());
            // The first period goes in at index 0, the rows follow in order and the final period
            // comes last, which is the same layout findBack reads.
            array.put(0, object11);
            for (int i = 0; i < itemList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                Irregular_Item item = itemList.get(i);
                jsonObject.put("payCount", item.getTvnumber().getText().toString());
                jsonObject.put("payDate", item.getpaytime().getText().toString());
                jsonObject.put("validDate1", item.getTvdate1().getText().toString());
                jsonObject.put("validDate2", item.getTvdate2().getText().toString());
                jsonObject.put("intervalMonth", item.getPaysp().getValue());
                array.put(jsonObject);
            }
            JSONObject object21 = new JSONObject();
            // The final entry sends "all" where the other entries carry a month count.
            object21.put("intervalMonth", "all");
            object21.put("payCount", lastnum.getText().toString());
            object21.put("payDate", tvlasttime.getText().toString());
            object21.put("validDate1", lastday1.getText().toString());
            object21.put("validDate2", lastday2.getText().toString());
            array.put(object21);
            object.put("result", array);
            // The whole schedule travels as one jsonstr parameter. postDefultStr runs after it is
            // put, together with romdom.
            params.put("jsonstr", object.toString());
            PostUtil.postDefultStr(params, "" + System.currentTimeMillis(), romdom, this);
            Clog.log("保存json:" + object.toString());
            Core.getKJHttp().post(App.siteUrl + "AppTenantsIrregularController/saveirregular.action?n=" + Math.random(), params, saveback);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key only shows this toast. In this class the screen
        // closes only through the finish calls after a successful save.
        Ctoast.show("请在离开前保存数据！", Toast.LENGTH_SHORT);
    }


}
