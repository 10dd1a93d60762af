/*
 * Shows a business-analysis dashboard in which one network request fills text views, several
 * MPAndroidChart bar charts, four MyChart views and a channel list. The layout is inflated and
 * bound once in onCreate and reused by onCreateView, which starts the request through initView and
 * getCount. When the response arrives, setData clears and refills the field lists, styles each
 * chart's axes, then hands it data, and finally refreshes the adapter that shares the channel
 * list. monthDateList is shared state given to the month x-axis formatters, so it is filled before
 * the formatters that receive it are created.
 */
package net.quavaro.hosting.home;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.custom.CustomListView;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.statistics.MyXValueFormatter;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.view.MyChart;

/**
 * Bound view fields are null between onDestroyView and the next onCreateView, so any code running
 * on a late callback must check one before touching views.
 */
public class BusinessAnalysisFragment extends FragmentBase {
    @BindView(R.id.barChart1)
    BarChart barChart1;
    @BindView(R.id.barChart2)
    BarChart barChart2;
    @BindView(R.id.listview)
    CustomListView listview;
    /**
     * Root view, inflated once per fragment instance and returned again on each onCreateView, so
     * the chart views and the data they already hold carry over when the view is recreated.
     */
    private View mCountView;
    private BusinessAnalysisAdapter adapter;
    /**
     * Backing list handed to the adapter in initView; setData clears and refills this same
     * instance rather than replacing it, so the adapter picks up the new rows on
     * notifyDataSetChanged.
     */
    private List<BusinessAnalysisInfo> list = new ArrayList<>();
    @BindView(R.id.tv_maoli_zhengzu)
    TextView tvMaoliZhengzu;
    @BindView(R.id.tv_maoli_hezu)
    TextView tvMaoliHezu;
    @BindView(R.id.tv_shoufang_zhengzu)
    TextView tvShoufangZhengzu;
    @BindView(R.id.tv_shoufang_hezu)
    TextView tvShoufangHezu;
    @BindView(R.id.tv_chufang_zhengzu)
    TextView tvChufangZhengzu;
    @BindView(R.id.tv_chufang_hezu)
    TextView tvChufangHezu;
    @BindView(R.id.barChart_vancancy)
    BarChart barChartVancancy;
    /**
     * Loaded from assets on each response in setData, and the chart setup methods read it, so
     * chart setup must follow that load.
     */
    private Typeface mTfLight;
    /**
     * listBarchat1 and listBarchat2 hold one value per vacantbreach entry; listBarchat3 and
     * listBarchat4 hold one value per landlordjson entry.
     */
    private ArrayList<String> listBarchat1 = new ArrayList<>();
    private ArrayList<String> listBarchat2 = new ArrayList<>();
    private ArrayList<String> listBarchat3 = new ArrayList<>();
    private ArrayList<String> listBarchat4 = new ArrayList<>();
    @BindView(R.id.barChart_rentoutsaler)
    BarChart barChartRentoutsaler;
    @BindView(R.id.barChart_getinsaler)
    BarChart barChartGetinsaler;
    @BindView(R.id.barChart_rentoutstore)
    BarChart barChartRentoutstore;
    @BindView(R.id.barChart_getinstore)
    BarChart barChartGetinstore;
    /**
     * Inputs for the four MyChart views: each month adds one label to its month list and three
     * entries each to its number and name lists, in matching order.
     */
    private ArrayList<Integer> salerin_numlist = new ArrayList<>();
    private ArrayList<String> salerin_namelist = new ArrayList<>();
    private ArrayList<String> salerin_monthlist = new ArrayList<>();
    private ArrayList<Integer> color_salerin = new ArrayList<>();
    private ArrayList<Integer> salerout_numlist = new ArrayList<>();
    private ArrayList<String> salerout_namelist = new ArrayList<>();
    private ArrayList<String> salerout_monthlist = new ArrayList<>();
    private ArrayList<Integer> color_salerout = new ArrayList<>();

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private ArrayList<Integer> storein_numlist = new ArrayList<>();
    private ArrayList<String> storein_namelist = new ArrayList<>();
    private ArrayList<String> storein_monthlist = new ArrayList<>();
    private ArrayList<Integer> color_storein = new ArrayList<>();
    private ArrayList<Integer> storeout_numlist = new ArrayList<>();
    private ArrayList<String> storeout_namelist = new ArrayList<>();
    private ArrayList<String> storeout_monthlist = new ArrayList<>();
    private ArrayList<Integer> color_storeout = new ArrayList<>();
    @BindView(R.id.tv_out_cen)
    TextView tvOutCen;
    @BindView(R.id.tv_maoli_baifen1)
    TextView tvMaoliBaifen1;
    @BindView(R.id.tv_maoli_baifen2)
    TextView tvMaoliBaifen2;
    @BindView(R.id.barChart_rentoutsaler1)
    MyChart barChartRentoutsaler1;
    @BindView(R.id.barChart_getinsaler1)
    MyChart barChartGetinsaler1;
    @BindView(R.id.barChart_rentoutstore1)
    MyChart barChartRentoutstore1;
    @BindView(R.id.barChart_getinstore1)
    MyChart barChartGetinstore1;
    /**
     * Month labels built from vacantbreach tallytime, so a tallytime of "3" gives "3月"; index i
     * labels x = i.
     */
    private ArrayList<String> monthDateList = new ArrayList<>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing false inflates without attaching, so onCreateView can return this view itself;
        // the looked-up parent only supplies layout params.
        mCountView = getActivity().getLayoutInflater().inflate(R.layout.viewpager_boss_button1, (ViewGroup) getActivity().findViewById(R.id.viewpage), false);
        // This first bind fills the fields before any view is created; onCreateView binds again
        // and stores the Unbinder that onDestroyView releases.
        ButterKnife.bind(this, mCountView);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached view may still sit in a container from an earlier view creation, and a view
        // with a parent cannot be added elsewhere. removeAllViewsInLayout clears every child of
        // that parent, not only this view, and requests no layout pass.
        ViewGroup parent = (ViewGroup) mCountView.getParent();
        if (null != parent) {
            parent.removeAllViewsInLayout();
        }
        // Rebinding restores the fields the previous onDestroyView set to null.
        unbinder = ButterKnife.bind(this, mCountView);
        initView();
        return mCountView;
    }

    /**
     * Runs on each onCreateView, so each view creation builds a new adapter over the same list and
     * sends a fresh request; until it answers, the list shows the rows it already holds.
     */
    private void initView() {
        adapter = new BusinessAnalysisAdapter(list, getActivity());
        listview.setAdapter(adapter);
        getCount();
    }

    /**
     * Six copies of one colour per array; setColors cycles the array over the entries, so all bars
     * in a set share that colour. rgb("#b6eec0") gives red 182, green 238, blue 192.
     */
    private final int[] TOTAL_COLOR_1 = {
            rgb("#b6eec0"), rgb("#b6eec0"), rgb("#b6eec0"),
            rgb("#b6eec0"), rgb("#b6eec0"), rgb("#b6eec0")
    };
    private final int[] TOTAL_COLOR_2 = {
            rgb("#8fd3f0"), rgb("#8fd3f0"), rgb("#8fd3f0"),
            rgb("#8fd3f0"), rgb("#8fd3f0"), rgb("#8fd3f0")
    };
    private final int[] TOTAL_COLOR_3 = {
            rgb("#fdd3b0"), rgb("#fdd3b0"), rgb("#fdd3b0"),
            rgb("#fdd3b0"), rgb("#fdd3b0"), rgb("#fdd3b0")
    };
    private final int[] TOTAL_COLOR_4 = {
            rgb("#a7c5fb"), rgb("#a7c5fb"), rgb("#a7c5fb"),
            rgb("#a7c5fb"), rgb("#a7c5fb"), rgb("#a7c5fb")
    };

    /**
     * Asynchronous: the result comes back through the callback, possibly after the view is gone.
     * The company and user ids are read from the current user at call time and sent with the keys
     * companyid and userid.
     */
    private void getCount() {
        new BaseRequest<BusinessResult>().send(new TypeToken<BusinessResult>() {
        }, Config.BOSS_BUTTON_YEWU, "", new BaseRequest.ResultCallback<BusinessResult>() {
            @Override
            public void onError(String e) {
                // On failure only a toast is shown; the views keep their previous contents and no
                // retry is made.
                Ctoast.showNetWrong();
            }

            @Override
            public void onResult(BusinessResult cb) {
                // A null result is ignored, so the charts keep whatever they showed before.
                // A response that arrives after onDestroyView has unbound the views is dropped.
                if (null != cb && null != tvMaoliZhengzu) {
                    setData(cb);
                }
            }
        }, new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), Find_User_Company_Utils.FindUser().getUserid()}, "companyid", "userid");
    }

    /**
     * Needs every list in cb to be non-null and every number string in the four performance lists
     * to parse as an int. A null list throws NullPointerException, and a value such as "" or "3.5"
     * throws NumberFormatException partway through, leaving the views partly updated. Each list is
     * cleared before it is refilled, so a second response replaces the data rather than appending
     * to it.
     */
    private void setData(BusinessResult cb) {
        tvMaoliZhengzu.setText("平均租差" + cb.h_rentdifference + "元/套");
        tvMaoliHezu.setText("平均租差" + cb.c_meitao + "元/套");

        tvMaoliBaifen1.setText(cb.h_avg + "%");
        tvMaoliBaifen2.setText(cb.c_margin + "%");

        listBarchat1.clear();
        listBarchat2.clear();
        listBarchat3.clear();
        listBarchat4.clear();
        monthDateList.clear();

        // vacantbreach and monthDateList stay index-aligned: entry i supplies bar i of barChart1
        // and barChart_vancancy and the label for x = i.
        for (int i = 0; i < cb.vacantbreach.size(); i++) {
            listBarchat1.add(cb.vacantbreach.get(i).comprehensive);
            listBarchat2.add(cb.vacantbreach.get(i).count);
            monthDateList.add(cb.vacantbreach.get(i).tallytime+"月");
        }
        // Each landlordjson entry becomes one group of two bars in barChart2.
        for (int j = 0; j < cb.landlordjson.size(); j++) {
            listBarchat3.add(cb.landlordjson.get(j).comprehensive);
            listBarchat4.add(cb.landlordjson.get(j).count);

        }
        // Reads the font file from assets on each response; the charts configured below take this
        // typeface.
        mTfLight = Typeface.createFromAsset(App.getInstance().getApplicationContext().getAssets(), "OpenSans-Light.ttf");
        // Style and axes come first and data later in setData; setBarChart creates its month
        // formatter from monthDateList, which is already filled at this point.
        setBarChart(barChart1);
        setBarChart(barChartVancancy);

        Clog.log(cb.Roomperformance.size() + "*数据长度*" + cb.housingperformance.size());
        salerout_monthlist.clear();
        salerout_numlist.clear();
        salerout_namelist.clear();
        // Flattening: month i's three numbers and names land at indexes 3i, 3i+1 and 3i+2, so two
        // months give 2 labels and 6 entries each in the number and name lists.
        for (int i = 0; i < cb.Roomperformance.size(); i++) {
            salerout_monthlist.add(cb.Roomperformance.get(i).tallytime + "月");
            salerout_numlist.add(Integer.parseInt(cb.Roomperformance.get(i).numberone));
            salerout_numlist.add(Integer.parseInt(cb.Roomperformance.get(i).numbertwo));
            salerout_numlist.add(Integer.parseInt(cb.Roomperformance.get(i).numberthree));
            salerout_namelist.add(cb.Roomperformance.get(i).nameone);
            salerout_namelist.add(cb.Roomperformance.get(i).nametwo);
            salerout_namelist.add(cb.Roomperformance.get(i).namethree);

        }

        salerin_monthlist.clear();
        salerin_numlist.clear();
        salerin_namelist.clear();
        // Same three-per-month layout, taken from numberfour, numberfives and numbersix with their
        // matching names.
        for (int i = 0; i < cb.housingperformance.size(); i++) {
            salerin_monthlist.add(cb.housingperformance.get(i).tallytime+"月");
            salerin_numlist.add(Integer.parseInt(cb.housingperformance.get(i).numberfour));
            salerin_numlist.add(Integer.parseInt(cb.housingperformance.get(i).numberfives));
            salerin_numlist.add(Integer.parseInt(cb.housingperformance.get(i).numbersix));
            salerin_namelist.add(cb.housingperformance.get(i).namefour);
            salerin_namelist.add(cb.housingperformance.get(i).namefives);
            salerin_namelist.add(cb.housingperformance.get(i).namesix);

        }
        storeout_monthlist.clear();
        storeout_numlist.clear();
        storeout_namelist.clear();
        // Also three entries per month, from the storenumber fields and their store names.
        for (int i = 0; i < cb.getroomstore.size(); i++) {
            storeout_monthlist.add(cb.getroomstore.get(i).tallytime+"月");
            storeout_numlist.add(Integer.parseInt(cb.getroomstore.get(i).storenumberone));
            storeout_numlist.add(Integer.parseInt(cb.getroomstore.get(i).storenumbertwo));
            storeout_numlist.add(Integer.parseInt(cb.getroomstore.get(i).storenumberthree));
            storeout_namelist.add(cb.getroomstore.get(i).storeone);
            storeout_namelist.add(cb.getroomstore.get(i).storetwo);
            storeout_namelist.add(cb.getroomstore.get(i).storethree);
        }

        storein_monthlist.clear();
        storein_numlist.clear();
        storein_namelist.clear();
        for (int i = 0; i < cb.gethousingstore.size(); i++) {
            storein_monthlist.add(cb.gethousingstore.get(i).tallytime+"月");
            storein_numlist.add(Integer.parseInt(cb.gethousingstore.get(i).storenumberfour));
            storein_numlist.add(Integer.parseInt(cb.gethousingstore.get(i).storenumberfives));
            storein_numlist.add(Integer.parseInt(cb.gethousingstore.get(i).storenumbersix));
            storein_namelist.add(cb.gethousingstore.get(i).storefour);
            storein_namelist.add(cb.gethousingstore.get(i).storefives);
            storein_namelist.add(cb.gethousingstore.get(i).storesix);
        }

        // Three colours are passed with each MyChart's data, matching the three values added per
        // month; the first differs from the second and third, which are equal. Clearing first
        // keeps repeated responses from growing the list.
        color_salerout.clear();
        color_salerout.add(0xFFF99540);
        color_salerout.add(0xFFFED3B0);
        color_salerout.add(0xFFFED3B0);
        // initData receives the month labels, the flattened numbers, the colours and the names;
        // all four lists are fields reused on each response.
        barChartRentoutsaler1.initData(salerout_monthlist, salerout_numlist, color_salerout, salerout_namelist);

        color_salerin.clear();
        color_salerin.add(0xFF5984D3);
        color_salerin.add(0xFFA7C5FB);
        color_salerin.add(0xFFA7C5FB);
        barChartGetinsaler1.initData(salerin_monthlist, salerin_numlist, color_salerin, salerin_namelist);

        color_storeout.clear();
        color_storeout.add(0xFF79C386);
        color_storeout.add(0xFFB6EEC1);
        color_storeout.add(0xFFB6EEC1);
        barChartRentoutstore1.initData(storeout_monthlist, storeout_numlist, color_storeout, storeout_namelist);

        color_storein.clear();
        color_storein.add(0xFF089FDE);
        color_storein.add(0XFF90D3F0);
        color_storein.add(0XFF90D3F0);
        barChartGetinstore1.initData(storein_monthlist, storein_numlist, color_storein, storein_namelist);


        // barChart2 is styled before setgBarChartDate fills it. setBarData and setgBarChartDate
        // either create data or update existing sets, so the first response builds the sets and
        // later ones only replace values.
        setgBarChart(barChart2);
        setBarData(barChart1, listBarchat1);
        setBarData(barChartVancancy, listBarchat2);
        // The group count is fixed at 6, so the x range fits six groups whatever the length of
        // landlordjson.
        setgBarChartDate(barChart2, 6, listBarchat3, listBarchat4);

        // cycle five colours over the channels
        for (int i = 0; i < cb.channeljson.size(); i++) {
            // n is one-based, so the remainder walks the colours in order: i = 0 to 4 take the
            // five colours, and i = 5 gives n = 6, remainder 1, which starts again at the first.
            int n = i + 1;
            if (n % 5 == 1) {
                cb.channeljson.get(i).color = "#ff9600";
            } else if (n % 5 == 2) {
                cb.channeljson.get(i).color = "#07b5bb";
            } else if (n % 5 == 3) {
                cb.channeljson.get(i).color = "#00a2ff";
            } else if (n % 5 == 4) {
                cb.channeljson.get(i).color = "#ff8c53";
            } else if (n % 5 == 0) {
                cb.channeljson.get(i).color = "#FF4081";
            }
        }
        // Replaces the previous rows with the response rows, now carrying their colours; the
        // notifyDataSetChanged below redraws them.
        list.clear();
        list.addAll(cb.channeljson);

        adapter.notifyDataSetChanged();
    }

    /**
     * Builds or updates two side-by-side bar series from pic and phone. phone is read at each of
     * pic's indexes, so it must be at least as long as pic. "0" and "" become 0 without parsing,
     * and any other non-numeric string throws NumberFormatException.
     */
    private void setgBarChartDate(BarChart mChart, int grouplength, ArrayList<String> pic, ArrayList<String> phone) {
        // 控制柱状宽度，组间距，柱间距等
        float groupSpace = 0.333f;
        float barSpace = 0.001f;
        float barWidth = 0.333f;
        int grouplen = grouplength;
        int startYear = 0;

        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        ArrayList<BarEntry> yVals2 = new ArrayList<>();
        for (int i = startYear; i < pic.size(); i++) {
            float val=0f;
            if (pic.get(i).equals("0") || pic.get(i).equals("")) {
                val=0f;
            }else{
                val=Float.valueOf(pic.get(i));
            }
            float val1=0f;
            if (phone.get(i).equals("0") || phone.get(i).equals("")) {
                val1=0f;
            }else{
                val1=Float.valueOf(phone.get(i));
            }
            yVals1.add(new BarEntry(i, val));
            yVals2.add(new BarEntry(i, val1));
        }

        // On the update path only values change, and the labels, colours and formatter set at
        // creation stay. The data must then hold at least two sets, because index 1 is cast
        // directly.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) mChart.getData().getDataSetByIndex(0);
            BarDataSet set2 = (BarDataSet) mChart.getData().getDataSetByIndex(1);
            set1.setValues(yVals1);
            set2.setValues(yVals2);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();

        } else {
            BarDataSet set1;
            BarDataSet set2;
            // Only a chart with id barChart1 takes the first label and colour pair; any other
            // chart, including barChart2 as called from setData, takes the second.
            if (mChart.getId() == R.id.barChart1) {
                set1 = new BarDataSet(yVals1, "空置率");
                set1.setColors(TOTAL_COLOR_3);
                set2 = new BarDataSet(yVals2, "违约率");
                set2.setColors(TOTAL_COLOR_4);
                BarData data = new BarData(set1, set2);
                data.setValueFormatter(new CustomFormatter());
                data.setValueTypeface(mTfLight);
                mChart.setData(data);
            } else {
                set1 = new BarDataSet(yVals1, "租客续约率");
                set1.setColors(TOTAL_COLOR_1);
                set2 = new BarDataSet(yVals2, "房东续约率");
                set2.setColors(TOTAL_COLOR_2);
                BarData data = new BarData(set1, set2);
                data.setValueFormatter(new CustomFormatter());
                data.setValueTypeface(mTfLight);
                mChart.setData(data);
            }

        }
        mChart.getData().setValueTextSize(10f);
        // Bar width must be set before getGroupWidth, which reads it.
        mChart.getBarData().setBarWidth(barWidth);
        mChart.getXAxis().setAxisMinimum(startYear);
        // Group width is sets × (barWidth + barSpace) + groupSpace = 2 × 0.334 + 0.333 = 1.001.
        // Six groups therefore need an x axis from 0 to 6.006, and groupBars lays the pairs out
        // from x = 0.
        float gg = mChart.getBarData().getGroupWidth(groupSpace, barSpace);
        mChart.getXAxis().setAxisMaximum(startYear + gg * grouplen);
        mChart.groupBars(startYear, groupSpace, barSpace);
        mChart.animateY(1500);
        mChart.invalidate();
    }

    /**
     * Used by the rate charts: axis labels come out empty, and bar values are shown as absolute
     * values with two decimals, so -3.5 reads "3.50" and 12 reads "12.00".
     */
    private class CustomFormatter implements IValueFormatter, IAxisValueFormatter {

        private DecimalFormat mFormat;
        public CustomFormatter(){
            mFormat = new DecimalFormat("###0.00");
        }
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return "";
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // The pattern keeps at least one integer digit, so 0.5 gives "0.50".
            return mFormat.format(Math.abs(value));
        }
    }

    /**
     * Prefixes each bar value with a name chosen by data set and bar position: data set 0 reads
     * list1, 1 reads list2 and 2 reads list3, each at index x. The value itself is rounded to a
     * whole number.
     */
    private class CustomFormatterT implements IValueFormatter, IAxisValueFormatter {

        ArrayList<String> list1;
        ArrayList<String> list2;
        ArrayList<String> list3;
        private DecimalFormat mFormat;

        public CustomFormatterT(ArrayList<String> list1, ArrayList<String> list2, ArrayList<String> list3) {
            this.list1 = list1;
            this.list2 = list2;
            this.list3 = list3;
            mFormat = new DecimalFormat("###0");
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return "";

        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            String str = "";
            if (dataSetIndex == 0) {
                if (entry instanceof BarEntry) {
                    // The size check stops an x past the end of its list from throwing; such bars,
                    // and data sets past index 2, get no name.
                    if (entry.getX() < list1.size()) {
                        str = list1.get((int) entry.getX());
                    }
                }
            } else if (dataSetIndex == 1) {
                if (entry instanceof BarEntry) {
                    if (entry.getX() < list2.size()) {
                        str = list2.get((int) entry.getX());
                    }
                }
            } else if (dataSetIndex == 2) {
                if (entry instanceof BarEntry) {
                    if (entry.getX() < list3.size()) {
                        str = list3.get((int) entry.getX());
                    }
                }
            }


            // Example: data set 1, x = 2, value -7 gives list2.get(2) + " 7"; with no name the
            // text starts with a space. DecimalFormat rounds half to even, so 2.5 shows as "2".
            return str + " " + mFormat.format(Math.abs(value));
        }
    }

    /**
     * Three-series counterpart of setgBarChartDate; phone and cls must be at least as long as pic.
     * On first use the chart must have one of the four ids tested below, otherwise no data is
     * created and getData() returns null after the branch.
     */
    private void setBarChartDate(BarChart mChart, int grouplength, ArrayList<String> pic, ArrayList<String> phone, ArrayList<String> cls,
                                 ArrayList<String> listname1, ArrayList<String> listname2, ArrayList<String> listname3) {

        // 控制柱状宽度，组间距，柱间距等
        float groupSpace = 0.09f;
        float barSpace = 0.01f;
        float barWidth = 0.3f;
        int grouplen = grouplength;
        int startYear = 0;

        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        ArrayList<BarEntry> yVals2 = new ArrayList<>();
        ArrayList<BarEntry> yVals3 = new ArrayList<>();
        for (int i = startYear; i < pic.size(); i++) {

            float val=0f;
            if (pic.get(i).equals("0") || pic.get(i).equals("")) {
                val=0f;
            }else{
                val=Float.valueOf(pic.get(i));
            }
            float val1=0f;
            if (phone.get(i).equals("0") || phone.get(i).equals("")) {
                val1=0f;
            }else{
                val1=Float.valueOf(phone.get(i));
            }
            float val2=0f;
            if (cls.get(i).equals("0") || cls.get(i).equals("")) {
                val2=0f;
            }else{
                val2=Float.valueOf(cls.get(i));
            }
            yVals1.add(new BarEntry(i, val));
            yVals2.add(new BarEntry(i, val1));
            yVals3.add(new BarEntry(i, val2));
        }

        // The update path keeps the earlier labels and colours and needs three data sets, indexes
        // 0 to 2.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) mChart.getData().getDataSetByIndex(0);
            BarDataSet set2 = (BarDataSet) mChart.getData().getDataSetByIndex(1);
            BarDataSet set3 = (BarDataSet) mChart.getData().getDataSetByIndex(2);
            set1.setValues(yVals1);
            set2.setValues(yVals2);
            set3.setValues(yVals3);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();

        } else {
            BarDataSet set1;
            BarDataSet set2;
            BarDataSet set3;
            if (mChart.getId() == R.id.barChart_rentoutsaler) {
                set1 = new BarDataSet(yVals1, "出房业绩");
                set1.setColors(TOTAL_COLOR_3);
                set2 = new BarDataSet(yVals2, "出房业绩");
                set2.setColors(TOTAL_COLOR_4);
                set3 = new BarDataSet(yVals3, "出房业绩");
                set3.setColors(TOTAL_COLOR_4);

                BarData data = new BarData(set1, set2, set3);
                data.setValueFormatter(new CustomFormatterT(listname1, listname2, listname3));
                data.setValueTypeface(mTfLight);
                mChart.setData(data);

            } else if (mChart.getId() == R.id.barChart_getinsaler) {
                set1 = new BarDataSet(yVals1, "出房业绩1");
                set1.setColors(TOTAL_COLOR_3);
                set2 = new BarDataSet(yVals2, "出房业绩2");
                set2.setColors(TOTAL_COLOR_4);
                set3 = new BarDataSet(yVals3, "出房业绩3");
                set3.setColors(TOTAL_COLOR_4);

                BarData data = new BarData(set1, set2, set3);
                data.setValueFormatter(new CustomFormatterT(listname1, listname2, listname3));
                data.setValueTypeface(mTfLight);
                mChart.setData(data);

            } else if (mChart.getId() == R.id.barChart_rentoutstore) {
                set1 = new BarDataSet(yVals1, "销售业绩1");
                set1.setColors(TOTAL_COLOR_3);
                set2 = new BarDataSet(yVals2, "销售业绩2");
                set2.setColors(TOTAL_COLOR_4);
                set3 = new BarDataSet(yVals3, "销售业绩3");
                set3.setColors(TOTAL_COLOR_4);

                BarData data = new BarData(set1, set2, set3);
                data.setValueFormatter(new CustomFormatterT(listname1, listname2, listname3));
                data.setValueTypeface(mTfLight);
                mChart.setData(data);

            } else if (mChart.getId() == R.id.barChart_getinstore) {
                set1 = new BarDataSet(yVals1, "收房业绩s1");
                set1.setColors(TOTAL_COLOR_3);
                set2 = new BarDataSet(yVals2, "收房业绩s2");
                set2.setColors(TOTAL_COLOR_4);
                set3 = new BarDataSet(yVals3, "收房业绩s3");
                set3.setColors(TOTAL_COLOR_4);

                BarData data = new BarData(set1, set2, set3);
                data.setValueFormatter(new CustomFormatterT(listname1, listname2, listname3));
                data.setValueTypeface(mTfLight);
                mChart.setData(data);

            }

        }
        mChart.getData().setValueTextSize(7f);
        mChart.getBarData().setBarWidth(barWidth);
        mChart.getXAxis().setAxisMinimum(startYear);
        // Group width here is 3 × (0.3 + 0.01) + 0.09 = 1.02, so with 4 groups the x axis runs
        // from 0 to 4.08.
        float gg = mChart.getBarData().getGroupWidth(groupSpace, barSpace);
        mChart.getXAxis().setAxisMaximum(startYear + gg * grouplen);
        mChart.groupBars(startYear, groupSpace, barSpace);
        mChart.animateY(1500);
        mChart.invalidate();
    }

    /**
     * Builds or updates one bar series in which bar i holds the parsed value of list entry i.
     * Unlike the grouped builders, "" is not mapped to 0, so Float.parseFloat throws on it and on
     * any other non-numeric entry.
     */
    private void setBarData(BarChart mChart, ArrayList<String> list) {
        ArrayList<BarEntry> xVals = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            float val = Float.parseFloat(list.get(i));
            Clog.log("VAL:" + val);
            xVals.add(new BarEntry(i, val));
        }

        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(xVals);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            // A chart with neither id keeps this unlabelled set in the library's default colour.
            BarDataSet set1 = new BarDataSet(xVals, "");
            if (mChart.getId() == R.id.barChart1) {
                set1 = new BarDataSet(xVals, "空置率");
                set1.setColors(TOTAL_COLOR_3);
            } else if (mChart.getId() == R.id.barChart_vancancy) {
                set1 = new BarDataSet(xVals, "违约率");
                set1.setColors(TOTAL_COLOR_4);
            }

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setValueTypeface(mTfLight);
            // A width of 0.4 out of the one-unit slot per x index leaves a gap between adjacent
            // bars.
            data.setBarWidth(0.4f);
            Clog.log("设置 显示格式");
            data.setValueFormatter(new CustomFormatter());
            mChart.setData(data);
        }
        // Runs on both paths, so each call replays the rise animation.
        mChart.animateY(1800);
        mChart.invalidate();
    }

    /**
     * Static look for the single-series charts. The left axis starts at 0 with 15% headroom above
     * the tallest bar so that values drawn above the bars stay inside the chart.
     */
    private void setBarChart(BarChart mChart) {
        mChart.setDrawBarShadow(false);
        mChart.setDrawValueAboveBar(true);
        mChart.setHighlightFullBarEnabled(false);
        mChart.setTouchEnabled(false);
        mChart.getDescription().setEnabled(false);
        // if more than 8 entries are displayed in the chart, no values will be
        // drawn
        mChart.setMaxVisibleValueCount(8);
        // scaling can now only be done on x- and y-axis separately
        mChart.setPinchZoom(false);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightFullBarEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setScaleEnabled(false);
        IAxisValueFormatter xAxisFormatter = new MyXValueFormatter(mChart,monthDateList);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(mTfLight);
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps labels off fractional x values, so each label sits at a whole bar
        // index and the formatter receives that index.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(8);
        xAxis.setAxisLineWidth(1f);
        xAxis.setValueFormatter(xAxisFormatter);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTypeface(mTfLight);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

        Legend l = mChart.getLegend();
        l.setEnabled(false);
    }

    /**
     * Grouped-chart styling with x labels taken by index from listname1 through
     * MyXValueFormatterT.
     */
    private void setBarChart(BarChart mChart, ArrayList<String> listname1, ArrayList<String> listname2, ArrayList<String> listname3, ArrayList<String> listname4) {

        mChart.getDescription().setEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setDrawBarShadow(false);
        mChart.setDrawGridBackground(false);
        mChart.setMaxVisibleValueCount(10);
        mChart.setDrawValueAboveBar(true);
        mChart.setHighlightFullBarEnabled(false);
        mChart.setTouchEnabled(false);
        Legend l = mChart.getLegend();
        l.setEnabled(false);


        XAxis xAxis = mChart.getXAxis();
        IAxisValueFormatter xAxisFormatter = new MyXValueFormatterT(mChart, listname1);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(mTfLight);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(4);
        xAxis.setAxisLineWidth(1f);
        // Centring moves each label off the group's left edge, where groupBars starts the group,
        // toward its middle.
        xAxis.setCenterAxisLabels(true);
        xAxis.setValueFormatter(xAxisFormatter);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTypeface(mTfLight);
        leftAxis.setValueFormatter(new CustomFormatterT(listname2, listname3, listname4));//左边显示格式
        leftAxis.setTextSize(20f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawLabels(false);
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = mChart.getAxisRight();

        rightAxis.setEnabled(false);
    }

    /**
     * Styling for barChart2, whose month labels come from monthDateList and are centred under each
     * pair of bars.
     */
    private void setgBarChart(BarChart mChart) {

        mChart.getDescription().setEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setDrawBarShadow(false);
        mChart.setDrawGridBackground(false);
        // Values are drawn while the entry count stays below 13 at normal scale, so six pairs, 12
        // bars, still show their numbers.
        mChart.setMaxVisibleValueCount(13);
        mChart.setDrawValueAboveBar(true);
        mChart.setHighlightFullBarEnabled(false);
        mChart.setTouchEnabled(false);
        Legend l = mChart.getLegend();
        l.setEnabled(false);


        XAxis xAxis = mChart.getXAxis();
        IAxisValueFormatter xAxisFormatter = new MyXValueFormatter(mChart,monthDateList);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(mTfLight);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(6);
        xAxis.setAxisLineWidth(1f);
        xAxis.setCenterAxisLabels(true);
        xAxis.setValueFormatter(xAxisFormatter);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTypeface(mTfLight);
        leftAxis.setValueFormatter(new CustomFormatter());//左边显示格式
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawLabels(false);
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = mChart.getAxisRight();

        rightAxis.setEnabled(false);
    }

    /**
     * Parses a hex colour with or without '#' and returns it fully opaque: "#8fd3f0" becomes
     * 0x8fd3f0, giving red 143, green 211, blue 240. An eight-digit "#AARRGGBB" also parses, but
     * the masks drop its alpha byte, and a non-hex string throws NumberFormatException.
     */
    public static int rgb(String hex) {
        int color = (int) Long.parseLong(hex.replace("#", ""), 16);
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = (color >> 0) & 0xFF;
        return Color.rgb(r, g, b);
    }

    /**
     * Fills the channel list and the four bar lists with fixed sample data. The five channel
     * counts total 200, so each percentage is the count over 200 (30 gives 15%, 110 gives 55%),
     * and the colours follow the same order as the cycle in setData.
     */
    private void addTestData() {
        BusinessAnalysisInfo one = new BusinessAnalysisInfo();
        one.color = "#ff9600";
        one.name = "房产网站";
        one.number = 30;
        one.num_people = "30人";
        one.percentage = "15%";

        BusinessAnalysisInfo two = new BusinessAnalysisInfo();
        two.color = "#07b5bb";
        two.name = "中介介绍";
        two.number = 20;
        two.num_people = "20人";
        two.percentage = "10%";

        BusinessAnalysisInfo three = new BusinessAnalysisInfo();
        three.color = "#00a2ff";
        three.name = "公司官网";
        three.number = 5;
        three.num_people = "5人";
        three.percentage = "2.5%";

        BusinessAnalysisInfo four = new BusinessAnalysisInfo();
        four.color = "#ff8c53";
        four.name = "门店上门";
        four.number = 35;
        four.num_people = "35人";
        four.percentage = "17.5%";

        BusinessAnalysisInfo five = new BusinessAnalysisInfo();
        five.color = "#FF4081";
        five.name = "其他渠道";
        five.number = 110;
        five.num_people = "110人";
        five.percentage = "55%";
        list.add(one);
        list.add(two);
        list.add(three);
        list.add(four);
        list.add(five);

        // Six values per list match the six month groups; values are strings because the bar
        // builders parse them, and the "0" in listBarchat3 is the case setgBarChartDate maps to 0
        // without parsing.
        listBarchat1.add("2");
        listBarchat1.add("5");
        listBarchat1.add("2");
        listBarchat1.add("2");
        listBarchat1.add("68");
        listBarchat1.add("105");

        listBarchat2.add("3");
        listBarchat2.add("4");
        listBarchat2.add("5");
        listBarchat2.add("4");
        listBarchat2.add("4");
        listBarchat2.add("2");

        listBarchat3.add("2");
        listBarchat3.add("8");
        listBarchat3.add("9");
        listBarchat3.add("0");
        listBarchat3.add("16");
        listBarchat3.add("18");

        listBarchat4.add("3");
        listBarchat4.add("7");
        listBarchat4.add("4");
        listBarchat4.add("8");
        listBarchat4.add("9");
        listBarchat4.add("14");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null, which the check in onResult relies on;
        // mCountView and its chart data remain for the next onCreateView.
        unbinder.unbind();
    }

    /**
     * Turns an axis value into the list entry at its integer part.
     */
    class MyXValueFormatterT implements IAxisValueFormatter {

        private ArrayList<String> mXvalue;
        private BarLineChartBase<?> chart;

        public MyXValueFormatterT(BarLineChartBase<?> chart, ArrayList<String> mXValues) {
            mXvalue = mXValues;
            this.chart = chart;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // The cast truncates toward zero, so 1.7 reads index 1 and -0.5 reads index 0; any
            // index outside the list gives two spaces.
            int mvalue = (int) value;
            String date = "  ";
            if (mvalue > -1 && mvalue < mXvalue.size()) {
                date = mXvalue.get(mvalue);
            }
            return date;
        }

    }


}
