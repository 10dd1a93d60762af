/*
 * Shows reminder statistics as two pie charts (income and debt, six slots each, with money and
 * percent labels) and a bar chart of checkout counts, plus a mode picker and a switch that change
 * what the server returns. onCreate sets up the loading view and typeface, then initView wires the
 * views, reads the stored mode from SharedPreferences and calls getTotalDateFromNet, which posts
 * to findRemindTotal with callback. callback parses the JSON and hands the lists to setData and
 * setBarData. The fields value, id1, isNormal and params are shared: the picker and switch change
 * them, each request reads them, and each response overwrites value and id1. changeAction posts a
 * reminder setting to remindSet, and saveBackchangeAction reloads the statistics when that call
 * succeeds.
 */
package net.quavaro.hosting.home;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.LoadingView_Act;
import net.quavaro.hosting.common.MyAxisValueFormatter;
import net.quavaro.hosting.common.MyCustomValueFormatter;
import net.quavaro.hosting.common.SwitchView;
import net.quavaro.hosting.statistics.Bean.PopupwindowInfo;
import net.quavaro.hosting.statistics.Item_Select_Listener;
import net.quavaro.hosting.statistics.PopupwindowAdapter;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.view.OnSelectHeadButtonListener;
import net.quavaro.hosting.view.SelectHeadButton;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Notice_Total_Chart_Activity extends ActivityBase {
    private PieChart pieChart1, pieChart2;
    private BarChart barChart;
    /**
     * Bar colors, one per bar: the first bar is dark and the other five share a light shade.
     * setBarData applies them only when it first builds the bar data set. rgb is static, so it can
     * run in this field initializer.
     */
    private final int[] NOTICE_MATERIAL_COLORS = {
            rgb("#099fde"), rgb("#8fd3f0"), rgb("#8fd3f0"), rgb("#8fd3f0"), rgb("#8fd3f0"), rgb("#8fd3f0"),
    };
    private Typeface mTfLight;
    private SharedPreferences spf;// 读取是否是正常状态
    private boolean isNormal;// 正常状态值
    private SelectHeadButton chageBtn;
    private RecyclerView rv;
    private PopupwindowAdapter adapter;
    private List<PopupwindowInfo> listpop;

    private LoadingView_Act loadingView;
    private String remindType1 = "";//统计类型
    private SwitchView notice_switch;
    /**
     * Holds "0" or "1". It is set from remindSetVal in each statistics response and by the switch,
     * and it is sent back as remindChange on the next request.
     */
    private String value = "";// 记录当前switch的状态
    /**
     * Reminder setting id from remindsetid in the last response. It is empty before the first
     * response arrives and is echoed as remindid and id1 in later requests.
     */
    private String id1 = "";
    /**
     * Both requests build a new HttpParams here before posting, so the onPreStart logs always show
     * the most recently built parameters.
     */
    private HttpParams params;
    /**
     * Handles the findRemindTotal response: it syncs the switch, fills six-slot lists from the
     * income, debt and checkout objects, then draws the charts.
     */
    private HttpCallBack callback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("统计:" + App.siteUrl + "AppHostingRemindController/findRemindTotal.action?n=1" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("统计：" + t);
            // Each list holds six values in key order sum0, sum1, sum4, sum8, sum11, sum16, or
            // percent0 through percent16. setData and setBarData read them by position 0 to 5.
            ArrayList<String> incomeList = new ArrayList<>();
            ArrayList<String> percentList = new ArrayList<>();
            ArrayList<String> incomeList1 = new ArrayList<>();
            ArrayList<String> percentList1 = new ArrayList<>();
            ArrayList<String> peopleList = new ArrayList<>();
            String paymoney = "";
            String debtmoney = "";
            JSONObject object;
            try {
                object = new JSONObject(t);
                id1 = object.optString("remindsetid");
                value = object.optString("remindSetVal");
                // optString returns an empty string for a missing key, so any value other than
                // exactly "0", including a missing one, turns the switch on.
                if ("0".equals(value)) {
                    notice_switch.setChecked(false);
                } else
                    notice_switch.setChecked(true);

                // getJSONObject throws JSONException when income, debt or checkout is absent,
                // which the JSONException handler below catches.
                JSONObject incomeObj = object.getJSONObject("income");
                paymoney = incomeObj.optString("sumPayMoney");
                // Adding at indexes 0 to 5 of an empty list is the same as appending, so slot i
                // always lines up with money(i+1) and num(i+1) in setData.
                incomeList.add(0, incomeObj.optString("sum0"));
                incomeList.add(1, incomeObj.optString("sum1"));
                incomeList.add(2, incomeObj.optString("sum4"));
                incomeList.add(3, incomeObj.optString("sum8"));
                incomeList.add(4, incomeObj.optString("sum11"));
                incomeList.add(5, incomeObj.optString("sum16"));
                percentList.add(incomeObj.optString("percent0"));
                percentList.add(incomeObj.optString("percent1"));
                percentList.add(incomeObj.optString("percent4"));
                percentList.add(incomeObj.optString("percent8"));
                percentList.add(incomeObj.optString("percent11"));
                percentList.add(incomeObj.optString("percent16"));

                JSONObject debtObj = object.getJSONObject("debt");
                debtmoney = debtObj.optString("sumdebtMoney");
                incomeList1.add(0, debtObj.optString("sum0"));
                incomeList1.add(1, debtObj.optString("sum1"));
                incomeList1.add(2, debtObj.optString("sum4"));
                incomeList1.add(3, debtObj.optString("sum8"));
                incomeList1.add(4, debtObj.optString("sum11"));
                incomeList1.add(5, debtObj.optString("sum16"));
                percentList1.add(debtObj.optString("percent0"));
                percentList1.add(debtObj.optString("percent1"));
                percentList1.add(debtObj.optString("percent4"));
                percentList1.add(debtObj.optString("percent8"));
                percentList1.add(debtObj.optString("percent11"));
                percentList1.add(debtObj.optString("percent16"));

                JSONObject checkObj = object.getJSONObject("checkout");
                peopleList.add(0, checkObj.optString("sum0"));
                peopleList.add(1, checkObj.optString("sum1"));
                peopleList.add(2, checkObj.optString("sum4"));
                peopleList.add(3, checkObj.optString("sum8"));
                peopleList.add(4, checkObj.optString("sum11"));
                peopleList.add(5, checkObj.optString("sum16"));

            } catch (JSONException e) {
                // On a parse failure the switch state set above stays, the charts keep their
                // previous data, and the content view is still shown so the loading view does not
                // stay up.
                e.printStackTrace();
                Ctoast.show("读取数据出错！", Toast.LENGTH_SHORT);
                loadingView.showCont();
                return;
            }
            // Charts are drawn only after a successful parse, and the loading view is replaced
            // by the content first.
            loadingView.showCont();
            // The count of 6 matches the six entries added to each list above. setData indexes
            // both lists up to 5.
            setData(6, pieChart1, paymoney, incomeList, percentList);
            pieChart1.animateY(1400, Easing.EasingOption.EaseInOutQuad);
            setData(6, pieChart2, debtmoney, incomeList1, percentList1);
            pieChart2.animateY(1400, Easing.EasingOption.EaseInOutQuad);
            // The bar chart gets no explicit animation here because setBarData animates it itself.
            setBarData(barChart, peopleList);
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // On a network failure only a generic message is shown and the loading view is
            // replaced, and the charts keep whatever they had.
            Ctoast.showNetWrong();
            loadingView.showCont();
        }
    };
    /**
     * Handles the remindSet response from changeAction. It closes the dialog that changeAction
     * opened, then reloads the statistics only when status is 0.
     */
    private HttpCallBack saveBackchangeAction = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("开始保存:" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("保存结果" + t);
            loadingShow.dismiss();
            JSONObject object;
            try {
                object = new JSONObject(t);
                // optInt returns 0 when status is missing or not numeric, so such a response is
                // treated as success and triggers a reload.
                if (object.optInt("status") == 0) {
                    getTotalDateFromNet();
                } else {
                    Ctoast.show(object.optString("msg"), Toast.LENGTH_SHORT);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            loadingShow.dismiss();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_total_chart_activity);
        // The loading view must exist before initView, because initView calls getTotalDateFromNet,
        // which calls loadingView.showLoad.
        loadingView = new LoadingView_Act(App.getInstance().getApplicationContext(), this, getWindow().getDecorView());
        // The typeface has to be loaded before initView, because setPieChart, setBarChart and the
        // data methods all apply mTfLight.
        mTfLight = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        initView();
    }

    /**
     * 获取扇形图颜色
     */
    public static int rgb(String hex) {
        // Strips the '#' and parses the rest as hex, then splits it into bytes. For example,
        // "#099fde" gives 0x099fde, so r=0x09=9, g=0x9f=159 and b=0xde=222. Any alpha byte in an
        // eight-digit string is dropped, and Color.rgb always returns an opaque color.
        int color = (int) Long.parseLong(hex.replace("#", ""), 16);
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = (color >> 0) & 0xFF;
        return Color.rgb(r, g, b);
    }

    private void initView() {
        pieChart1 = (PieChart) findViewById(R.id.pieChart1);
        pieChart2 = (PieChart) findViewById(R.id.pieChart2);
        barChart = (BarChart) findViewById(R.id.barChart1);
        chageBtn = (SelectHeadButton) findViewById(R.id.editbtn);
        notice_switch = (SwitchView) findViewById(R.id.notice_switch);
        ImageView backbtn = (ImageView) findViewById(R.id.backbtn);
        ImageView rentbtn = (ImageView) findViewById(R.id.rentNotice);//租客
        ImageView debtbtn = (ImageView) findViewById(R.id.debtNotice);//欠费
        ImageView outbtn = (ImageView) findViewById(R.id.outNotice);//退房
        // The mode defaults to true when the preference has never been written.
        spf = getSharedPreferences("isNormal_qft", MODE_PRIVATE);
        isNormal = spf.getBoolean("isNormal", true);
        backbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        rv = (RecyclerView) findViewById(R.id.rv);
        listpop = new ArrayList<>();
        // Entry 0 stands for isNormal true and entry 1 for false. The selected flag of each entry
        // mirrors the stored mode, so exactly one entry starts selected.
        listpop.add(new PopupwindowInfo("分散式", isNormal, "分散式"));
        listpop.add(new PopupwindowInfo("集中式", !isNormal ? true : false, "集中式"));
        // Picking an entry hides the list, retitles the head button, stores and persists the mode,
        // then refetches so the new pageType is sent.
        Item_Select_Listener selectListener = new Item_Select_Listener() {
            @Override
            public void selectItem(int position) {
                rv.setVisibility(View.GONE);
                chageBtn.changeTitle(listpop.get(position).getValue());
                if (position == 0) {
                    isNormal = true;
                    saveAction();//保存状态
                } else {
                    isNormal = false;
                    saveAction();// 保存状态
                }
                getTotalDateFromNet();
            }
        };
        adapter = new PopupwindowAdapter(listpop, this, selectListener);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        // The head button starts with the title of the stored mode. Its onDismiss toggles the
        // list: isdown true hides the list and false shows it.
        chageBtn.init(this, isNormal ? "分散式" : "集中式", new OnSelectHeadButtonListener() {

            @Override
            public void onDismiss(boolean isdown) {
                if (isdown)
                    rv.setVisibility(View.GONE);
                else
                    rv.setVisibility(View.VISIBLE);
            }
        });
        // Each of the three buttons sets remindType1 before calling startActivity, which reads
        // that field to build the bundle.
        rentbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remindType1 = "rent";//租客
                startActivity();
            }
        });
        debtbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remindType1 = "debt";//欠费提醒
                startActivity();
            }
        });
        outbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remindType1 = "checkout";

                startActivity();
            }
        });
        notice_switch.setString("按有效开始时间算", "按应付/应收时间算");
        // Position 1 maps to "1" and any other position to "0". The refetch sends this as
        // remindChange, and the response's remindSetVal then resets the switch.
        notice_switch.setmOnSwitchListener(new SwitchView.onSwitchListener() {
            @Override
            public void onSwitch(int position, String elsect_name) {
                if (position == 1) {
                    value = "1";
                } else {
                    value = "0";
                }
                getTotalDateFromNet();//刷新
            }
        });
        // The request is issued before the charts are styled. The charts receive data only later,
        // in callback.onSuccess.
        getTotalDateFromNet();
        setPieChart(pieChart1);
        setPieChart(pieChart2);
        setBarChart(barChart);
    }

    /**
     * 启动
     */
    private void startActivity() {
        // Passes the reminder type chosen by the tapped button and the current mode to
        // Notice_Main_Activity.
        Bundle bundle = new Bundle();
        bundle.putString("remindType1", remindType1);//类型
        bundle.putBoolean("isNormal", isNormal);//正常状态
        Clog.log(remindType1 + "        " + isNormal);
        ActUtil.add_activity(this, Notice_Main_Activity.class, bundle, ActUtil.left, false, 7);
    }

    /**
     * 设置条形图表
     */
    private void setBarChart(BarChart mChart) {
        mChart.setDrawBarShadow(false);//是否绘制阴影背景
        mChart.setDrawValueAboveBar(true); //在drawbar顶部位置绘制数值
        mChart.setHighlightFullBarEnabled(false);

        // 是否可以触摸
        mChart.setTouchEnabled(false);

        mChart.getDescription().setEnabled(false);//设置描述信息

        // 最大的显示多少条数据
        mChart.setMaxVisibleValueCount(7);

        // 是否可以缩放
        mChart.setPinchZoom(false);

        //是否绘制网格背景
        mChart.setDrawGridBackground(false);

        mChart.setHighlightFullBarEnabled(false);

        // 是否双击缩放
        mChart.setDoubleTapToZoomEnabled(false);

        //设置缩放
        mChart.setScaleEnabled(false);

        // Labels for the x positions come from MyAxisValueFormatter, which is given this chart.
        IAxisValueFormatter xAxisFormatter = new MyAxisValueFormatter(mChart);
        XAxis xAxis = mChart.getXAxis();
        //设置位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(mTfLight);
        // 是否绘制影线，默认为true
        xAxis.setDrawGridLines(false);
        // 设置间隔大小
        xAxis.setGranularity(1f);
        //标签数目
        xAxis.setLabelCount(7);
        xAxis.setAxisLineWidth(1);
        //设置x轴上显示数据
        xAxis.setValueFormatter(xAxisFormatter);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTypeface(mTfLight);
        //是否绘制label
        leftAxis.setDrawLabels(false);
        // 是否绘制y轴上影线
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisLineWidth(1);
        //设置显示的位置
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        //设置y轴顶部空间
        leftAxis.setSpaceTop(15f);
        // A fixed minimum of 0 keeps every bar starting at a zero baseline, even when all counts
        // are equal.
        leftAxis.setAxisMinimum(0f); // 设置y轴的最小值都是0

        YAxis rightAxis = mChart.getAxisRight();
        //是否可用
        rightAxis.setEnabled(false);


        Legend l = mChart.getLegend();
        l.setEnabled(false);
    }

    /**
     * 设置显示内容
     */
    private void setBarData(BarChart mChart, ArrayList<String> peopleList) {
        ArrayList<BarEntry> xList = new ArrayList<>();
        // Reads exactly six entries and places them at x positions 0 to 5. Each must be an integer
        // string, because Integer.valueOf throws NumberFormatException on input such as "" or
        // "3.5".
        for (int i = 0; i < 6; i++) {
            int val = Integer.valueOf(peopleList.get(i));
            Clog.log("VAL:" + val);
            xList.add(new BarEntry(i, val));
        }

        // On a later refresh the existing data set keeps its colors, bar width and formatter and
        // only swaps its values. Both notify calls are needed so the data and the chart recompute
        // their bounds.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(xList);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            BarDataSet set1;
            // The first load builds the data set with the bar colors, a 0.4 bar width and
            // MyCustomValueFormatter for the value labels.
            set1 = new BarDataSet(xList, "当前租客合同到期分析图");
            set1.setColors(NOTICE_MATERIAL_COLORS);
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setValueTypeface(mTfLight);
            data.setBarWidth(0.4f);
            Clog.log("设置 显示格式");
            data.setValueFormatter(new MyCustomValueFormatter());

            mChart.setData(data);

        }
        mChart.animateY(1800);//设置动画
        mChart.invalidate();
    }

    /**
     * 设置饼状图表
     */
    private void setPieChart(PieChart pieChart) {
        // Slice sizes are drawn from the raw entry values rather than being rescaled by the chart,
        // and slices carry no text. The money and percent breakdown is shown in separate TextViews
        // that setData fills.
        pieChart.setUsePercentValues(false);
        pieChart.getDescription().setEnabled(false);
        pieChart.setDragDecelerationFrictionCoef(0.95f); // 设置摩擦系数
        pieChart.setCenterTextTypeface(mTfLight);

        //设置绘制是否显示中间圆
        pieChart.setDrawHoleEnabled(true);
        //设置中间圆的颜色
        pieChart.setHoleColor(Color.WHITE);
        //设置中间原半透明圆的颜色
        pieChart.setTransparentCircleColor(Color.WHITE);
        //设置透明的透明度
        pieChart.setTransparentCircleAlpha(110);
        //设置圆的半径
        pieChart.setHoleRadius(75f);
        //透明圆的半径
        pieChart.setTransparentCircleRadius(75f);
        //是否显示圆中间的字
        pieChart.setDrawCenterText(true);
        //设置初始化旋转的角度
        pieChart.setRotationAngle(0f);
        //设置是否可以旋转
        pieChart.setRotationEnabled(true);
        //设置是否高亮
        pieChart.setHighlightPerTapEnabled(true);
        //设置是否绘制文字
        pieChart.setDrawSliceText(false);
        //是否绘制入口标签
        pieChart.setDrawEntryLabels(false);

        Legend l = pieChart.getLegend();
        l.setEnabled(false);
    }

    /**
     * 设置数据
     */
    private void setData(int count, PieChart pieChart, String totalMoney, ArrayList<String> list, ArrayList<String> perList) {

        // 设定中心显示内容
        pieChart.setCenterText(generateCenterSpannableText(totalMoney));

        //把数据传到集合中
        ArrayList<PieEntry> entries = new ArrayList<>();

        for (int i = 0; i < count ; i++) {
            float percent;
            if (perList.get(i).equals("0"))
                percent = 0f;
            else
                percent = Float.valueOf(perList.get(i));

            entries.add(new PieEntry(percent, ""));
        }
        // The empty label is not shown anyway, because the legend is disabled in setPieChart.
        PieDataSet dataSet = new PieDataSet(entries, "");

        // 设置partBar之间的间距
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);


        ArrayList<Integer> colors = new ArrayList<>();
        // The chart is identified by its view id. pieChart1 gets its palette and fills money1 to
        // money6 and num1 to num6, and any other chart gets a second palette and the dmoney and
        // dnum views.
        if (pieChart.getId() == R.id.pieChart1) {
            colors.add(rgb("#7460ee"));
            colors.add(rgb("#11a0f8"));
            colors.add(rgb("#7ace4c"));
            colors.add(rgb("#ffbb44"));
            colors.add(rgb("#0096a6"));
            colors.add(rgb("#f33155"));
            ((TextView) findViewById(R.id.money1)).setText(list.get(0) + "元");
            ((TextView) findViewById(R.id.money2)).setText(list.get(1) + "元");
            ((TextView) findViewById(R.id.money3)).setText(list.get(2) + "元");
            ((TextView) findViewById(R.id.money4)).setText(list.get(3) + "元");
            ((TextView) findViewById(R.id.money5)).setText(list.get(4) + "元");
            ((TextView) findViewById(R.id.money6)).setText(list.get(5) + "元");
            ((TextView) findViewById(R.id.num1)).setText(perList.get(0) + "%");
            ((TextView) findViewById(R.id.num2)).setText(perList.get(1) + "%");
            ((TextView) findViewById(R.id.num3)).setText(perList.get(2) + "%");
            ((TextView) findViewById(R.id.num4)).setText(perList.get(3) + "%");
            ((TextView) findViewById(R.id.num5)).setText(perList.get(4) + "%");
            ((TextView) findViewById(R.id.num6)).setText(perList.get(5) + "%");
        } else {
            colors.add(rgb("#d6dde1"));
            colors.add(rgb("#3dc490"));
            colors.add(rgb("#fad537"));
            colors.add(rgb("#1ac3d3"));
            colors.add(rgb("#f4ab4f"));
            colors.add(rgb("#fd797b"));
            ((TextView) findViewById(R.id.dmoney1)).setText(list.get(0) + "元");
            ((TextView) findViewById(R.id.dmoney2)).setText(list.get(1) + "元");
            ((TextView) findViewById(R.id.dmoney3)).setText(list.get(2) + "元");
            ((TextView) findViewById(R.id.dmoney4)).setText(list.get(3) + "元");
            ((TextView) findViewById(R.id.dmoney5)).setText(list.get(4) + "元");
            ((TextView) findViewById(R.id.dmoney6)).setText(list.get(5) + "元");
            ((TextView) findViewById(R.id.dnum1)).setText(perList.get(0) + "%");
            ((TextView) findViewById(R.id.dnum2)).setText(perList.get(1) + "%");
            ((TextView) findViewById(R.id.dnum3)).setText(perList.get(2) + "%");
            ((TextView) findViewById(R.id.dnum4)).setText(perList.get(3) + "%");
            ((TextView) findViewById(R.id.dnum5)).setText(perList.get(4) + "%");
            ((TextView) findViewById(R.id.dnum6)).setText(perList.get(5) + "%");
        }
        // One extra color is appended after the six slice colors of the chosen palette.
        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        // Value text is made transparent, so the PercentFormatter output is drawn invisibly and
        // slices show no numbers.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.TRANSPARENT);
        data.setValueTypeface(mTfLight);
        pieChart.setData(data);

        // 撤销所有的亮点
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    /**
     * 设置文本富文本
     */
    private SpannableString generateCenterSpannableText(String money) {

        // The label is four characters and index 4 is the newline, so the spans cover 0 to 4 for
        // the label and 5 to the end for the amount. For money "1200", the string has length 10:
        // characters 0 to 4 are gray at 0.8 size, and 5 to 10 ("￥1200") are bold black.
        SpannableString s = new SpannableString("未缴总额\n￥" + money);
        s.setSpan(new RelativeSizeSpan(0.8f), 0, 4, 0);       //从0到4的字体大小是原字体大小0.8倍
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 4, 0);
        s.setSpan(new RelativeSizeSpan(1f), 5, s.length(), 0);
        s.setSpan(new StyleSpan(Typeface.BOLD), 5, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(Color.BLACK), 5, s.length(), 0);//从第6个到最后字体颜色是ForegroundColorSpan颜色
        return s;
    }

    /**
     * 点击popwindow保存状态改变
     */
    private void saveAction() {
        // apply writes in the background. initView reads the same key on the next launch to choose
        // the default mode.
        SharedPreferences.Editor editor = spf.edit();
        editor.putBoolean("isNormal", isNormal);
        editor.apply();
    }

    private void getTotalDateFromNet() {
        // Shows the loading view, which callback replaces on success, parse error or failure.
        loadingView.showLoad();
        params = new HttpParams();
        // Common fields are filled in by PostUtil, using the current millisecond timestamp as a
        // string.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", null);
        params.put("userid", Find_User_Company_Utils.FindUser().getUserid());
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        // value and id1 come from the previous response or the switch. On the first call both are
        // still empty strings.
        params.put("remindChange", value);
        params.put("remindid", id1);
        Clog.log(value + "     *******");
        Clog.log("post   isNormal：" + isNormal);
        // The mode decides the pageType: "housing" for the first picker entry and "focus" for the
        // second.
        if (isNormal) {
            params.put("pageType", "housing");
        } else {
            params.put("pageType", "focus");
        }
        // The random n parameter makes each request URL differ from the last one.
        Core.getKJHttp().post(App.siteUrl + "AppHostingRemindController/findRemindTotal.action?n=" + Math.random(),
                params, callback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void changeAction() {
        // Opens the dialog that saveBackchangeAction closes, then posts the current setting id and
        // value to remindSet.
        loadingShow.show();
        params = new HttpParams();
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", null);
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        params.put("id1", id1);
        params.put("remindSetVal", value + "");
        Core.getKJHttp().post(App.siteUrl + "AppConfigSetController/remindSet.action?n="
                + Math.random(), params, saveBackchangeAction);
    }
}
