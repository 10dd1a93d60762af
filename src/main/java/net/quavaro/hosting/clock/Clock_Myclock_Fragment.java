/*
 * Shows one user's attendance for a single day: the month's counts of normal, late, early and
 * missing punches, the start and end punch times with addresses, and optional photos for each
 * punch. The view is inflated once in onCreate and handed back unchanged by onCreateView.
 * onRefresh (today) or setDate (a chosen day) sets the day text and yearMonth, then getContDetail
 * posts them with the user id, and getback fills the widgets from the JSON reply. The day text in
 * time and yearMonth are shared state, read both by the request and by the click handler that
 * passes them to detail screens.
 */
package net.quavaro.hosting.clock;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.ImgShowActivity;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.task.Task_Calendar_Activity;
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

public class Clock_Myclock_Fragment extends FragmentBase {

    /**
     * Inflated in onCreate with the application context and no parent; every findViewById in this
     * class, including those in the reply callback, goes through this one instance.
     */
    private View view;

    private LinearLayout timeLayout;

    private TextView mdate,time;

    private TextView normalTimes, lateTimes, leftTimes, absentTimes;

    private TextView rmTime, mTime, raTime, aTime;

    private TextView adress1, adress2;

    private ImageView mimg, aimg;

    private RelativeLayout lateLayout, leftLayout, absentLayout;

    /**
     * Month key sent as dateMonth and forwarded to detail screens; stays empty until onRefresh or
     * setDate runs.
     */
    public String yearMonth = "";

    private LoadingView loadingView;

    /**
     * Rebuilt on every request and kept as a field so onPreStart can log the parameters that were
     * sent.
     */
    private HttpParams params;

    private LinearLayout imgLayout1, imgLayout2;

    private ImageView img1, img2, img3, img4;

    /**
     * Photo URLs from the latest reply; the photo rows are only made visible by a reply, so a tap
     * reads the values that reply stored.
     */
    private String url1, url2, url3, url4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating here rather than in onCreateView lets initView bind all widgets immediately,
        // and timeLayout must be bound before its listener is set below.
        view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.clock_myclock_fragment, null);
        loadingView = new LoadingView(App.getInstance().getApplicationContext(), this, view);
        initView();
        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActUtil.add_activity(mActivity,Task_Calendar_Activity.class,null,ActUtil.left,true,9);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return view;
    }

    private void initView() {
        timeLayout = (LinearLayout) view.findViewById(R.id.timelayout);
        mdate = (TextView) view.findViewById(R.id.data);
        time = (TextView) view.findViewById(R.id.time);
        normalTimes = (TextView) view.findViewById(R.id.normalTimes);
        lateTimes = (TextView) view.findViewById(R.id.lateTimes);
        leftTimes = (TextView) view.findViewById(R.id.leftTimes);
        absentTimes = (TextView) view.findViewById(R.id.absentTimes);

        rmTime = (TextView) view.findViewById(R.id.realmtime);
        mTime = (TextView) view.findViewById(R.id.mtime);
        raTime = (TextView) view.findViewById(R.id.realatime);
        aTime = (TextView) view.findViewById(R.id.atime);

        adress1 = (TextView) view.findViewById(R.id.adress1);
        adress2 = (TextView) view.findViewById(R.id.adress2);

        mimg = (ImageView) view.findViewById(R.id.imgm);
        aimg = (ImageView) view.findViewById(R.id.imga);

        lateLayout = (RelativeLayout) view.findViewById(R.id.lateLayout);
        leftLayout = (RelativeLayout) view.findViewById(R.id.leftLayout);
        absentLayout = (RelativeLayout) view.findViewById(R.id.absentLayout);

        imgLayout1 = (LinearLayout) view.findViewById(R.id.imgLayout1);
        imgLayout2 = (LinearLayout) view.findViewById(R.id.imgLayout2);
        img1 = (ImageView) view.findViewById(R.id.wimg1);
        img2 = (ImageView) view.findViewById(R.id.wimg2);
        img3 = (ImageView) view.findViewById(R.id.wimg3);
        img4 = (ImageView) view.findViewById(R.id.wimg4);

        // Both photo rows start hidden; only a reply whose punch type is "4" shows them.
        imgLayout1.setVisibility(View.GONE);
        imgLayout2.setVisibility(View.GONE);

        lateLayout.setOnClickListener(click);
        leftLayout.setOnClickListener(click);
        absentLayout.setOnClickListener(click);
        img1.setOnClickListener(click);
        img2.setOnClickListener(click);
        img3.setOnClickListener(click);
        img4.setOnClickListener(click);

    }

    /**
     * Builds the bundle from the current month and day before switching on the id, so the three
     * summary rows open Clock_Detail_Activity for the same date and differ only in the type
     * string; photo taps ignore this bundle.
     */
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putString("dateMonth", yearMonth);
            bundle.putString("dateDay", time.getText().toString());
            switch (v.getId()) {
                case R.id.lateLayout:
                    bundle.putString("type", "迟到");
                    ActUtil.add_activity(mActivity, Clock_Detail_Activity.class, bundle, ActUtil.left, false, 7);
                    break;
                case R.id.leftLayout:
                    bundle.putString("type", "早退");
                    ActUtil.add_activity(mActivity, Clock_Detail_Activity.class, bundle, ActUtil.left, false, 7);
                    break;
                case R.id.absentLayout:
                    bundle.putString("type", "缺卡");
                    ActUtil.add_activity(mActivity, Clock_Detail_Activity.class, bundle, ActUtil.left, false, 7);
                    break;
                case R.id.wimg1:
                    // Sends a comma-joined pair with the tapped photo first, e.g. tapping wimg2
                    // sends "url2,url1", so the viewer starting at page 0 opens on the tapped one.
                    bigImage(url1 + "," + url2);
                    break;
                case R.id.wimg2:
                    bigImage(url2 + "," + url1);
                    break;
                case R.id.wimg3:
                    bigImage(url3 + "," + url4);
                    break;
                case R.id.wimg4:
                    bigImage(url4 + "," + url3);
                    break;
            }
        }
    };

    /**
     * The viewer receives a comma-separated URL list under "image" and nowpage 0, so it starts on
     * the first entry of that list.
     */
    private void bigImage(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("image", url);
        bundle.putInt("nowpage", 0);
        ActUtil.add_activity(mActivity, ImgShowActivity.class, bundle, ActUtil.zoonout, false, 0);
    }

    /**
     * Uses the device's current date; Calendar.DAY_OF_WEEK runs 1 to 7 starting on Sunday, and
     * DateUtil turns that number into the weekday text appended after "星期".
     */
    public void onRefresh() {
        String mday = DateUtil.getDayOfWeek(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
        mdate.setText("星期" + mday);
        time.setText(Ctime.getCurrentDate1());
        yearMonth = Ctime.getCurrentDate2();
        getContDetail();
    }

    /**
     * The date string must be in the form DateUtil.dayForWeek parses; the month is taken from the
     * caller rather than derived from the date, so the two must agree.
     */
    public void setDate(String date, String month) {
        time.setText(date);
        mdate.setText("星期" + DateUtil.numToUpper(DateUtil.dayForWeek(date)));
        yearMonth = month;
        getContDetail();
    }

    private void getContDetail() {
        params = new HttpParams();
        loadingView.showLoad();
        // PostUtil fills the fresh params first, then the user id, month and day are added; the
        // day is read back from the time view, so the displayed text is what gets sent.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
        params.put("userid", Find_User_Company_Utils.FindUser().getUserid());
        params.put("dateMonth", yearMonth);
        params.put("dateDay", time.getText().toString());
        Clog.log("月：" + yearMonth + "    日期：" + time.getText().toString());
        // The random n value changes the URL on each call, e.g. attendanceInfo.action?n=0.42,
        // while the real inputs travel in the posted params.
        Core.getKJHttp().post(App.siteUrl+"appAttendance/attendanceInfo.action?n="+Math.random(), params, getback);
    }

    private HttpCallBack getback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:"+App.siteUrl+"appAttendance/attendanceInfo.action"+params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            // The loading state is cleared before parsing, so it is dismissed even if the JSON
            // below throws.
            loadingView.showCont();
            Clog.log("统计结果：" + t);
            try {
                JSONObject object = new JSONObject(t);
                // optString yields an empty string for a missing key, so an absent count shows as
                // blank text rather than failing.
                normalTimes.setText(object.optString("normal"));
                lateTimes.setText(object.optString("late"));
                leftTimes.setText(object.optString("early"));
                absentTimes.setText(object.optString("less"));
                Clog.log("缺卡次数："+object.optString("less"));
                // Stored for the click handler; the same keys are also loaded directly into the
                // image views below when the photo row is shown.
                url1 = object.optString("startPic1");
                url2 = object.optString("startPic2");
                url3 = object.optString("endPic1");
                url4 = object.optString("endPic2");
                JSONObject total = object.optJSONObject("attendanceEntity");
                // An empty startwork means no start punch: the row shows "未打卡", the scheduled time
                // is cleared and the photo row is hidden.
                if ("".equals(total.optString("startwork"))) {
                    rmTime.setText("未打卡");
                    mTime.setText("");
                    imgLayout1.setVisibility(View.GONE);
                } else {
                    // Type "4" gets the bracketed label that shows the photo row and loads both
                    // start photos; every other type hides the row and uses the other label.
                    if (total.optString("startworkType").equals("4")) {
                        imgLayout1.setVisibility(View.VISIBLE);
                        rmTime.setText("打卡时间" + Ctime.getTimestampToStringShort1(total.optString("startwork")) + " [外勤打卡]");
                        new Core.Builder()
                                .view(img1)
                                .url(object.optString("startPic1"))
                                .doTask();
                        new Core.Builder()
                                .view(img2)
                                .url(object.optString("startPic2"))
                                .doTask();
                    } else {
                        imgLayout1.setVisibility(View.GONE);
                        rmTime.setText("打卡时间" + Ctime.getTimestampToStringShort1(total.optString("startwork")) + " [正常打卡]");
                    }
                    mTime.setText("(上班时间" + total.optString("starttime") + ")");

                }
                // R.id.img3 here is an address icon in the layout, distinct from the field img3,
                // which is bound to R.id.wimg3; it is shown only when a start address exists.
                if ("".equals(total.optString("startaddress"))) {
                    ((ImageView) view.findViewById(R.id.img3)).setVisibility(View.GONE);
                } else {
                    ((ImageView) view.findViewById(R.id.img3)).setVisibility(View.VISIBLE);
                }
                adress1.setText(total.optString("startaddress"));
                // Same handling as the start punch, applied to endwork, endworkType, the end
                // photos and imgLayout2.
                if ("".equals(total.optString("endwork"))) {
                    raTime.setText("未打卡");
                    aTime.setText("");
                    imgLayout2.setVisibility(View.GONE);
                } else {
                    if (total.optString("endworkType").equals("4")) {
                        raTime.setText("打卡时间" + Ctime.getTimestampToStringShort1(total.optString("endwork")) + " [外勤打卡]");
                        imgLayout2.setVisibility(View.VISIBLE);
                        new Core.Builder()
                                .view(img3)
                                .url(object.optString("endPic1"))
                                .doTask();
                        new Core.Builder()
                                .view(img4)
                                .url(object.optString("endPic2"))
                                .doTask();
                    } else {
                        raTime.setText("打卡时间" + Ctime.getTimestampToStringShort1(total.optString("endwork")) + " [正常打卡]");
                        imgLayout2.setVisibility(View.GONE);
                    }
                    aTime.setText("(下班时间" + total.optString("endtime") + ")");
                }
                // R.id.img4 is likewise the end-address icon, not the field img4 bound to
                // R.id.wimg4.
                if ("".equals(total.optString("endaddress"))) {
                    ((ImageView) view.findViewById(R.id.img4)).setVisibility(View.GONE);
                } else {
                    ((ImageView) view.findViewById(R.id.img4)).setVisibility(View.VISIBLE);
                }
                adress2.setText(total.optString("endaddress"));
                // Only the exact string "1" shows the late marker; any other value, including a
                // missing key, hides it.
                if ("1".equals(total.optString("startworkState"))) {
                    mimg.setVisibility(View.VISIBLE);
                    mimg.setImageResource(R.mipmap.clock_late);
                } else {
                    mimg.setVisibility(View.GONE);
                }
                // Same rule for the end punch, using the clock_quit image.
                if ("1".equals(total.optString("endworkState"))) {
                    aimg.setVisibility(View.VISIBLE);
                    aimg.setImageResource(R.mipmap.clock_quit);
                } else {
                    aimg.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // A network failure only shows the generic toast; the widgets keep their previous
            // contents.
            Ctoast.showNetWrong();
        }
    };



    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
