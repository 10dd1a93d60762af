/*
 * Shows one user's attendance: a month summary in two pie charts and the morning and evening
 * punches for one day. onCreateView inflates the layout and sets up both charts, then onRefresh
 * sets the day to today and posts a request for the month and that day. Both the month request and
 * the single-day request (from the two day buttons or the date picker) use the callback getback.
 * getback always fills in the two punch rows. It redraws the charts only while isAll is true, and
 * the day buttons and the date picker set isAll to false. The request parameters and the photo
 * URLs are fields, and both the request methods and the callback read and write them.
 */
package net.quavaro.hosting.clock;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.DatePickerDialog;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.ImgShowActivity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.DateUtil;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Clock_Total_Chart_Fragment extends FragmentBase {

    private PieChart pieChart1;
    private PieChart pieChart2;
    private TextView tvdate;
    private TextView total1;
    private TextView total2;
    private TextView total3;
    private LinearLayout imglayout1;
    private LinearLayout imglayout2;
    /**
     * Day to query, as yyyy-MM-dd. ontimeChange sets it, and getContDetail sends it as dateDay.
     */
    private String time;
    private TextView tvMorningTime;
    private TextView tvDuskTime;
    private TextView tvlogo1;
    private TextView tvlogo2;
    /**
     * Weekday label shown in front of the date in tvdate.
     */
    private String mdate;
    /**
     * Replaced by each request method before it posts. onPreStart reads it when it logs the
     * request.
     */
    private HttpParams params;
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private ImageView img4;
    /**
     * Set by ontimeChange from Ctime.getCurrentDate2() whatever the day offset is. getContDetail
     * sends it as dateMonth.
     */
    private String yearMonth;
    private View view;
    private DatePickerDialog datePickerDialog;
    private Typeface mTfLight;
    /**
     * url1 to url4 are set only for field punches (type "4"), url1 and url2 from the start punch
     * and url3 and url4 from the end punch. The click handler joins each pair with a comma and
     * puts the tapped image's URL first.
     */
    private String url1;
    private String url2;
    private String url3;
    private String url4;
    private Resources re;
    /**
     * Starts true. The day buttons and the date picker set it to false, and onRefresh leaves it
     * unchanged, so chart data is used only from responses that arrive while it is still true.
     */
    private boolean isAll=true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //填充布局
        view = inflater.inflate(R.layout.clock_total_chart_fragment, container, false);
        // The view was inflated with attachToRoot false, so it normally has no parent and this
        // branch does nothing.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Must be loaded before setPieChart runs, because setPieChart and setData read mTfLight
        // for the center text and value text.
        mTfLight = Typeface.createFromAsset(App.getInstance().getApplicationContext().getAssets(), "OpenSans-Light.ttf");
       re=getResources();
        // The listener field onDatePickerClick is set when the fragment is constructed, so it
        // already exists at this point.
        datePickerDialog = new DatePickerDialog(getActivity(), R.style.HoloNotice, onDatePickerClick);
        // initView must run first: setPieChart needs the chart views, and onRefresh writes to
        // tvdate, total1 and total2.
        initView();
        setPieChart(pieChart1);
        setPieChart(pieChart2);
        onRefresh();
        return view;
    }

    private void initView() {

        pieChart1 = (PieChart) view.findViewById(R.id.pieChart1);
        pieChart2 = (PieChart) view.findViewById(R.id.pieChart2);
        tvdate = (TextView) view.findViewById(R.id.date);
        total1 = (TextView) view.findViewById(R.id.totalDay1);
        total2 = (TextView) view.findViewById(R.id.totalDay2);
        total3 = (TextView) view.findViewById(R.id.totalDay3);
        imglayout1 = (LinearLayout) view.findViewById(R.id.imgLayout1);
        imglayout2 = (LinearLayout) view.findViewById(R.id.imgLayout2);
        tvMorningTime = (TextView) view.findViewById(R.id.morningTime);
        tvDuskTime = (TextView) view.findViewById(R.id.duskTime);
        tvlogo1 = (TextView) view.findViewById(R.id.morningLogo);
        tvlogo2 = (TextView) view.findViewById(R.id.duskLogo);
        img1 = (ImageView) view.findViewById(R.id.wimg1);
        img2 = (ImageView) view.findViewById(R.id.wimg2);
        img3 = (ImageView) view.findViewById(R.id.wimg3);
        img4 = (ImageView) view.findViewById(R.id.wimg4);
        total1.setOnClickListener(clicked);
        total2.setOnClickListener(clicked);
        total3.setOnClickListener(clicked);
        img1.setOnClickListener(clicked);
        img2.setOnClickListener(clicked);
        img3.setOnClickListener(clicked);
        img4.setOnClickListener(clicked);

        //选择日期
        tvdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Clog.log("点击事件");
                pickDate();
            }
        });
    }

    /**
     * 选择某天日期
     */
    private void pickDate() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // The picker always opens on today's date, not on the last day picked.
        datePickerDialog.clockInit(year, month, day, true, true);
        datePickerDialog.show();
    }

    /**
     * 放大图片
     */
    private void bigImage(String url, ImageView imageView) {

        // When no field punch was loaded, the images are cleared to a null drawable, so a tap on
        // them does nothing. The bundle passes the comma-joined URL list with nowpage 0.
        if (imageView.getDrawable() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("image", url);
            bundle.putInt("nowpage", 0);
            ActUtil.add_activity(mActivity, ImgShowActivity.class, bundle, ActUtil.zoonout, false, 0);
        }
    }

    /**
     * Removes '#' and parses the rest as base-16 into a long, so eight-digit values do not
     * overflow during parsing. The cast and masks keep only the low 24 bits, so any alpha is
     * dropped and the colour is opaque. Example: "#fcb172" gives r=252, g=177, b=114. A string
     * that is not hex throws NumberFormatException.
     */
    public static int rgb(String hex) {
        int color = (int) Long.parseLong(hex.replace("#", ""), 16);
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = (color >> 0) & 0xFF;

        return Color.rgb(r, g, b);
    }

    private void setPieChart(PieChart pieChart) {

        // Slices take the server's fraction values as they are (see setData), so the chart does
        // not convert them to percentages.
        pieChart.setUsePercentValues(false);
        pieChart.getDescription().setEnabled(false);

        pieChart.setDragDecelerationFrictionCoef(0.95f);

        pieChart.setCenterTextTypeface(mTfLight);

        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);

        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);

        // Hole and transparent circle share the same 75% radius, so the translucent ring sits
        // exactly at the hole's edge.
        pieChart.setHoleRadius(75f);
        pieChart.setTransparentCircleRadius(75f);

        pieChart.setDrawCenterText(true);

        pieChart.setRotationAngle(0);
        // disable rotation of the chart by touch
        pieChart.setRotationEnabled(false);
        pieChart.setHighlightPerTapEnabled(true);

        // Slice labels, value text (made transparent in setData) and the legend are all hidden.
        // The numbers appear in the day and times TextViews instead.
        pieChart.setDrawSliceText(false);
        pieChart.setDrawEntryLabels(false);

        Legend legend = pieChart.getLegend();
        legend.setEnabled(false);
    }


    /**
     * count sets how many slices are built from numList, so numList needs at least count entries.
     * list needs at least 4 entries for pieChart1 and 5 for any other chart, because fixed indexes
     * fill the day or times labels. total goes into the center text.
     */
    private void setData(int count, PieChart pieChart, int total, ArrayList<Integer> list, ArrayList<Double> numList) {

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();

        for (int i = 0; i < count; i++) {
            // Goes from double to String to float, so 0.25 becomes 0.25f. A key missing from the
            // response gives NaN through optDouble, and that parses to a NaN slice value.
            float f1 = Float.parseFloat("" + String.valueOf(numList.get(i)));
            Clog.log("f1:" + f1);
            entries.add(new PieEntry(f1, ""));
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // The chart's view id chooses the colours, labels and center title. Any chart other than
        // pieChart1 gets the five-slice branch.
        if (pieChart.getId() == R.id.pieChart1) {
            colors.add(rgb("#fcb172"));
            colors.add(rgb("#fad537"));
            colors.add(rgb("#fd797b"));
            colors.add(rgb("#8ce0e2"));

            ((TextView) view.findViewById(R.id.day1)).setText(String.valueOf(list.get(0)) + "天");
            ((TextView) view.findViewById(R.id.day2)).setText(String.valueOf(list.get(1)) + "天");
            ((TextView) view.findViewById(R.id.day3)).setText(String.valueOf(list.get(2)) + "天");
            ((TextView) view.findViewById(R.id.day4)).setText(String.valueOf(list.get(3)) + "天");
            // The title has exactly three characters, which is what the fixed span ranges in
            // generateCenterSpannableText need.
            pieChart.setCenterText(generateCenterSpannableText("合 计", total + "天"));

        } else {
            colors.add(rgb("#11a0f8"));
            colors.add(rgb("#7ace4c"));
            colors.add(rgb("#fad537"));
            colors.add(rgb("#fd797b"));
            colors.add(rgb("#8ce0e2"));

            ((TextView) view.findViewById(R.id.times1)).setText(String.valueOf(list.get(0)) + "次");
            ((TextView) view.findViewById(R.id.times2)).setText(String.valueOf(list.get(1)) + "次");
            ((TextView) view.findViewById(R.id.times3)).setText(String.valueOf(list.get(2)) + "次");
            ((TextView) view.findViewById(R.id.times4)).setText(String.valueOf(list.get(3)) + "次");
            ((TextView) view.findViewById(R.id.times5)).setText(String.valueOf(list.get(4)) + "次");

            pieChart.setCenterText(generateCenterSpannableText("应打卡", total + "次"));
        }

        // Added after the branch colours, so it is used only when there are more slices than
        // branch colours.
        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);


        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        // Values are still formatted but drawn in a transparent colour, so no numbers show on the
        // slices.
        data.setValueTextColor(Color.TRANSPARENT);
        data.setValueTypeface(mTfLight);
        pieChart.setData(data);

        // undo all highlights
        pieChart.highlightValues(null);

        pieChart.invalidate();

    }

    /**
     * Span ranges are fixed: characters 0 to 3 are the title (grey, 0.8 size), character 3 is the
     * newline, and the count starts at 4. Example: "应打卡" plus "\n" plus "44次" has length 7, with
     * 0–3 grey and 4–7 black. A title longer than three characters would have its later characters
     * styled as the count.
     */
    private SpannableString generateCenterSpannableText(String title, String count) {
        SpannableString s = new SpannableString(title + "\n" + count);
        s.setSpan(new RelativeSizeSpan(0.8f), 0, 3, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 3, 0);
        s.setSpan(new RelativeSizeSpan(1f), 4, s.length(), 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 4, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(Color.BLACK), 4, s.length(), 0);
        return s;
    }

    /**
     * day is how many days back from today. The weekday comes from DAY_OF_WEEK minus day through
     * DateUtil.getDayOfWeek. The date comes from DATE minus day, and the default lenient Calendar
     * rolls that over: on the 1st of a month, day=1 gives DATE 0, which becomes the last day of
     * the previous month.
     */
    private void ontimeChange(int day) {
        Calendar calendar = Calendar.getInstance();
        String mday = DateUtil.getDayOfWeek(calendar.get(Calendar.DAY_OF_WEEK) - day);
        mdate = "星期" + mday;
        SimpleDateFormat matter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        calendar.setTime(date);
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - day);
        date = calendar.getTime();
        time = matter.format(date);

        // Always the current month, even when the day moves back into the previous month.
        yearMonth = Ctime.getCurrentDate2();
        if (tvdate == null) {
            if (view == null) {
                Log.i("打卡", "Clock_Total_Chart_Fragment:view=null");
            }
            tvdate = (TextView) view.findViewById(R.id.date);
        }
        tvdate.setText(mdate + "  " + time);
    }



    /**
     * Handles the four punch photos and the three summary buttons. totalDay1 and totalDay2 pick
     * one or two days back and mark the chosen button with notice_blue_2. totalDay3 opens
     * Clock_Total_Date_Activity.
     */
    private View.OnClickListener clicked = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.wimg1:
                    bigImage(url1 + "," + url2, img1);
                    break;

                case R.id.wimg2:
                    bigImage(url2 + "," + url1, img2);
                    break;

                case R.id.wimg3:
                    bigImage(url3 + "," + url4, img3);
                    break;

                case R.id.wimg4:
                    bigImage(url4 + "," + url3, img4);
                    break;

                case R.id.totalDay1:
                    isAll=false;
                    total1.setBackgroundResource(R.color.notice_blue_2);
                    total2.setBackgroundResource(R.color.notice_blue_1);

                    // ontimeChange updates only the label and fields. The query date comes
                    // separately from getDay with the same offset, and both step back whole
                    // calendar days, so they agree.
                    ontimeChange(1);
                    lookOneDayDate(getDay(1));
                    break;

                case R.id.totalDay2:
                    isAll=false;
                    ontimeChange(2);

                    total1.setBackgroundResource(R.color.notice_blue_1);
                    total2.setBackgroundResource(R.color.notice_blue_2);
                    lookOneDayDate(getDay(2));
                    break;

                case R.id.totalDay3:
                    ActUtil.add_activity(mActivity, Clock_Total_Date_Activity.class, null, ActUtil.left, true, 14);
                    break;
            }

        }
    };

    /**
     * 自定义时间选择器
     **/
    private DatePickerDialog.datePickerDialogInterface onDatePickerClick = new DatePickerDialog.datePickerDialogInterface() {

        @Override
        public void onDatePickerClick(boolean choose) {
            // The calendar starts from now, and only year, month and day are replaced.
            // Calendar.MONTH is zero-based, so 1 is added, and month and day are zero-padded.
            // Example: month index 2 and day 5 give "-03-05".
            if (choose) {
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.YEAR, datePickerDialog.getYear());
                cal.set(Calendar.MONTH, datePickerDialog.getMonth());
                cal.set(Calendar.DAY_OF_MONTH, datePickerDialog.getDay());
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DATE);
                StringBuilder builder = new StringBuilder();
                builder.append(year);
                if (month + 1 < 10) {
                    builder.append("-0" + (month + 1));
                } else {
                    builder.append("-" + (month + 1));
                }
                if (day < 10) {
                    builder.append("-0" + day);
                } else {
                    builder.append("-" + day);
                }

                String mday = DateUtil.getDayOfWeek(cal.get(Calendar.DAY_OF_WEEK));
                mdate = "星期" + mday;
                tvdate.setText(mdate + "  " + builder.toString());

                //查询某天的状态
                total1.setBackgroundResource(R.color.notice_blue_1);
                total2.setBackgroundResource(R.color.notice_blue_1);
                Clog.log("开始 查询：" + builder.toString());
                isAll=false;
                lookOneDayDate(builder.toString());

            }
        }
    };

    /**
     * Resets the label to today, clears both button marks, and reloads the month summary together
     * with today's punches.
     */
    public void onRefresh() {
        ontimeChange(0);
        total1.setBackgroundResource(R.color.notice_blue_1);
        total2.setBackgroundResource(R.color.notice_blue_1);
        getContDetail();
    }

    /**
     * Reads yearMonth and time, so ontimeChange must have run before this. PostUtil adds its
     * default fields to the new params, and then user and company ids come from
     * Find_User_Company_Utils. The random query value makes each URL different.
     */
    private void getContDetail() {

        params = new HttpParams();
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
        params.put("userid", Find_User_Company_Utils.FindUser().getUserid());
        params.put("dateMonth", yearMonth);
        params.put("dateDay", time);
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        Clog.log("月：" + yearMonth + "    日期：" + time);
        Core.getKJHttp().post(App.siteUrl + "appAttendance/attendanceInfo_new.action?n=" + Math.random(), params, getback);
    }


    /**
     * 查询某一天的
     **/
    private void lookOneDayDate(String day) {
        // Posts to a different endpoint with no dateMonth, but uses the same getback callback.
        // Because isAll is false by then, only the punch rows change.
        params = new HttpParams();
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
        params.put("userid", Find_User_Company_Utils.FindUser().getUserid());
        params.put("dateDay", day);
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        Clog.log("查询某一天");
        Core.getKJHttp().post(App.siteUrl + "appAttendance/findAttendanceInfo.action?n=" + Math.random(), params, getback);
    }

    /**
     * One callback serves both endpoints. It works from the fields at the time the response
     * arrives, not from the state when the request was sent.
     */
    private HttpCallBack getback = new HttpCallBack() {

        @Override
        public void onPreStart() {
            super.onPreStart();
            // Always logs the monthly endpoint path, whichever request started.
            Clog.log("start:" + App.siteUrl + "appAttendance/attendanceInfo_new.action" +
                    params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String response) {
            super.onSuccess(response);
            Clog.log("打卡详情：" + response);
            try {

                JSONObject object = new JSONObject(response);
                // optJSONObject returns null when the key is missing; an empty object is used
                // then, so both punches show as missing.
                JSONObject total = object.optJSONObject("attendanceEntity");
                if (total == null) {
                    total = new JSONObject();
                }

                // optString returns "" for a missing key, so a missing start time and an empty one
                // both count as no punch.
                String st = total.optString("startwork");
                if ("".equals(st)) {
                    tvlogo1.setText("  未打卡  ");
                    tvlogo1.setTextColor(re.getColor(R.color.grey_99));
                    tvlogo1.setBackgroundResource(R.drawable.grey_blank);
                    ((TextView) view.findViewById(R.id.logo1)).setTextColor(re.getColor(R.color.grey_99));
                    ((TextView) view.findViewById(R.id.logo1)).setBackgroundResource(R.drawable.grey_blank);
                    ((TextView) view.findViewById(R.id.morningTitle)).setTextColor(re.getColor(R.color.grey_99));
                    ((ImageView) view.findViewById(R.id.point1)).setImageResource(R.drawable.shape_round_grey);
                    tvMorningTime.setTextColor(re.getColor(R.color.grey_99));
                    tvMorningTime.setText("缺卡");
                    img1.setImageDrawable(null);
                    img2.setImageDrawable(null);
                } else {
                    //设置图片
                    if (total.optString("startworkType").equals("4")) {
                        tvlogo1.setText("外勤打卡");
                        tvlogo1.setTextColor(re.getColor(R.color.holo_green_light));
                        tvlogo1.setBackgroundResource(R.drawable.green_blank);
                        ((TextView) view.findViewById(R.id.logo1)).setTextColor(re.getColor(R.color.holo_green_light));
                        ((TextView) view.findViewById(R.id.logo1)).setBackgroundResource(R.drawable.green_blank);
                        ((TextView) view.findViewById(R.id.morningTitle)).setTextColor(re.getColor(R.color.holo_green_light));
                        ((ImageView) view.findViewById(R.id.point1)).setImageResource(R.drawable.shape_round_grass_green);
                        tvMorningTime.setTextColor(re.getColor(R.color.holo_green_light));
                        url1 = object.optString("startPic1");
                        url2 = object.optString("startPic2");
                        new Core.Builder().view(img1).url(url1).doTask();
                        new Core.Builder().view(img2).url(url2).doTask();
                    } else {
                        tvlogo1.setText("正常打卡");
                        img1.setImageDrawable(null);
                        img2.setImageDrawable(null);
                    }
                    // Runs after the type branch and sets colours on the same views again, so the
                    // final colours depend on this state alone. The type branch only leaves its
                    // label text and photos. State "1" adds the minute count from the
                    // starkworkTime key through countTime.
                    if ("1".equals(total.optString("startworkState"))) {
                        tvMorningTime.setText(Ctime.getTimestampToStringShort1(total.optString("startwork")) + "(迟到" + countTime(total.optString("starkworkTime")) + ")");
                        tvlogo1.setTextColor(re.getColor(R.color.pink));
                        tvlogo1.setBackgroundResource(R.drawable.pink_blank);
                        ((TextView) view.findViewById(R.id.logo1)).setTextColor(re.getColor(R.color.pink));
                        ((TextView) view.findViewById(R.id.logo1)).setBackgroundResource(R.drawable.pink_blank);
                        ((TextView) view.findViewById(R.id.morningTitle)).setTextColor(re.getColor(R.color.pink));
                        ((ImageView) view.findViewById(R.id.point1)).setImageResource(R.drawable.shape_round_pink);
                        tvMorningTime.setTextColor(re.getColor(R.color.pink));
                    } else {
                        tvlogo1.setTextColor(re.getColor(R.color.light_bule_backgroud));
                        tvlogo1.setBackgroundResource(R.drawable.blue_blank);
                        ((TextView) view.findViewById(R.id.logo1)).setTextColor(re.getColor(R.color.light_bule_backgroud));
                        ((TextView) view.findViewById(R.id.logo1)).setBackgroundResource(R.drawable.blue_blank);
                        ((TextView) view.findViewById(R.id.morningTitle)).setTextColor(re.getColor(R.color.light_bule_backgroud));
                        ((ImageView) view.findViewById(R.id.point1)).setImageResource(R.drawable.shape_round_dark_blue);
                        tvMorningTime.setTextColor(re.getColor(R.color.light_bule_backgroud));
                        tvMorningTime.setText(Ctime.getTimestampToStringShort1(total.optString("startwork")));
                    }

                }
                st = total.optString("endwork") + "";
                if ("".equals(st)) {
                    tvlogo2.setText("  未打卡  ");
                    tvlogo2.setTextColor(re.getColor(R.color.grey_99));
                    tvlogo2.setBackgroundResource(R.drawable.grey_blank);
                    ((TextView) view.findViewById(R.id.logo2)).setTextColor(re.getColor(R.color.grey_99));
                    ((TextView) view.findViewById(R.id.logo2)).setBackgroundResource(R.drawable.grey_blank);

                    ((TextView) view.findViewById(R.id.duskTitle)).setTextColor(re.getColor(R.color.grey_99));
                    ((ImageView) view.findViewById(R.id.point2)).setImageResource(R.drawable.shape_round_grey);
                    tvDuskTime.setTextColor(re.getColor(R.color.grey_99));
                    tvDuskTime.setText("缺卡");
                    img3.setImageDrawable(null);
                    img4.setImageDrawable(null);
                } else {
                    // Same rules as the start punch: type "4" loads endPic1 and endPic2 from the
                    // top-level object, and any other type clears img3 and img4.
                    if (total.optString("endworkType").equals("4")) {
                        tvlogo2.setText("外勤打卡");
                        tvlogo2.setTextColor(re.getColor(R.color.holo_green_light));
                        tvlogo2.setBackgroundResource(R.drawable.green_blank);
                        ((TextView) view.findViewById(R.id.logo2)).setTextColor(re.getColor(R.color.holo_green_light));
                        ((TextView) view.findViewById(R.id.logo2)).setBackgroundResource(R.drawable.green_blank);

                        ((TextView) view.findViewById(R.id.duskTitle)).setTextColor(re.getColor(R.color.holo_green_light));
                        ((ImageView) view.findViewById(R.id.point2)).setImageResource(R.drawable.shape_round_grass_green);
                        tvDuskTime.setTextColor(re.getColor(R.color.holo_green_light));
                        url3 = object.optString("endPic1");
                        url4 = object.optString("endPic2");
                        new Core.Builder().view(img3).url(url3).doTask();
                        new Core.Builder().view(img4).url(url4).doTask();
                    } else {
                        tvlogo2.setText("正常打卡");
                        img3.setImageDrawable(null);
                        img4.setImageDrawable(null);
                    }
                    // State "1" shows the end time with the minute count from endworkTime. Either
                    // branch sets the final colours for the end row.
                    if ("1".equals(total.optString("endworkState"))) {
                        tvDuskTime.setText(Ctime.getTimestampToStringShort1(total.optString("endwork")) + "(早退" + countTime(total.optString("endworkTime")) + ")");
                        tvlogo2.setTextColor(re.getColor(R.color.pink));
                        tvlogo2.setBackgroundResource(R.drawable.pink_blank);
                        ((TextView) view.findViewById(R.id.logo2)).setTextColor(re.getColor(R.color.pink));
                        ((TextView) view.findViewById(R.id.logo2)).setBackgroundResource(R.drawable.pink_blank);

                        ((TextView) view.findViewById(R.id.duskTitle)).setTextColor(re.getColor(R.color.pink));
                        ((ImageView) view.findViewById(R.id.point2)).setImageResource(R.drawable.shape_round_pink);
                        tvDuskTime.setTextColor(re.getColor(R.color.pink));
                    } else {
                        tvDuskTime.setText(Ctime.getTimestampToStringShort1(total.optString("endwork")));
                        tvlogo2.setTextColor(re.getColor(R.color.light_bule_backgroud));
                        tvlogo2.setBackgroundResource(R.drawable.blue_blank);
                        ((TextView) view.findViewById(R.id.logo2)).setTextColor(re.getColor(R.color.light_bule_backgroud));
                        ((TextView) view.findViewById(R.id.logo2)).setBackgroundResource(R.drawable.blue_blank);

                        ((TextView) view.findViewById(R.id.duskTitle)).setTextColor(re.getColor(R.color.light_bule_backgroud));
                        ((ImageView) view.findViewById(R.id.point2)).setImageResource(R.drawable.shape_round_dark_blue);
                        tvDuskTime.setTextColor(re.getColor(R.color.light_bule_backgroud));
                    }
                }
                // The order of each list is fixed. Index i matches colour i in setData and the
                // day(i+1) or times(i+1) label. optInt gives 0 for missing keys.
                if (isAll) {
                    ArrayList<Integer> dayList = new ArrayList<Integer>();//各类天数
                    ArrayList<Integer> timesList = new ArrayList<Integer>();//打卡次数
                    ArrayList<Double> numList1 = new ArrayList<Double>();//天数百分比
                    ArrayList<Double> numList2 = new ArrayList<Double>();//次数百分比

                    dayList.add(object.optInt("attend"));
                    dayList.add(object.optInt("official"));
                    dayList.add(object.optInt("absence"));
                    dayList.add(object.optInt("overtime"));
                    numList1.add(object.optDouble("attendper"));
                    numList1.add(object.optDouble("officialper"));
                    numList1.add(object.optDouble("absenceper"));
                    numList1.add(object.optDouble("overtimeper"));

                    timesList.add(object.optInt("normal"));
                    timesList.add(object.optInt("outside"));
                    timesList.add(object.optInt("late"));
                    timesList.add(object.optInt("early"));
                    timesList.add(object.optInt("less"));
                    numList2.add(object.optDouble("normalper"));
                    numList2.add(object.optDouble("outsideper"));
                    numList2.add(object.optDouble("lateper"));
                    numList2.add(object.optDouble("earlyper"));
                    numList2.add(object.optDouble("lessper"));

                    ((TextView) view.findViewById(R.id.title)).setText("本月合计" + object.optInt("allDay") + "天/应出勤" + object.optInt("should") + "天");
                    ((TextView) view.findViewById(R.id.title1)).setText("本月合计应打卡" + object.optInt("should") * 2 + "次");
                    // The counts 4 and 5 match the sizes of the lists built above.
                    setData(4, pieChart1, object.optInt("allDay"), dayList, numList1);
                    setData(5, pieChart2, object.optInt("should") * 2, timesList, numList2);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // Shows a network-error toast. The screen keeps its previous content.
            Ctoast.showNetWrong();
        }
    };

    /**
     * 迟到早退秒处理
     **/
    private String countTime(String time) {
        String mm = time.substring(1);
        Clog.log("剪切的时间：" + mm);
        int mmm = Integer.parseInt(mm);
        if (mmm < 0) {
            mmm = -mmm;
        }
        int num = mmm / 60;
        return num + "分钟";
    }

    /**
     * 获取前backday天的日期(yyyy-MM-dd)
     **/
    private String getDay(int backday) {
        Date date = new Date();

        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, -backday);//往前移动backday天
        date = calendar.getTime();

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatter.format(date);

        return dateString;
    }

}
