/*
 * Shows company-wide operating statistics for three rental types: 整租 (the H_ getters), 合租 (C_) and
 * 集中 (F_). onCreateView inflates and binds the layout, loads a light typeface, then calls
 * initData, which sends one request with the current user's company and user ids. The result
 * callback turns the response into strings and lists held in fields and, if the view still exists,
 * initView writes them into the bound views. initView fills three ratio widgets, the price, age
 * and tenancy texts, and three ring-shaped gender pie charts; setPieChart sets each chart's style
 * before setData supplies its slices. A horizontal bar chart setup with its own value and axis
 * formatters labels bars 0 to 2 as 集中, 合租 and 整租.
 */
package net.quavaro.hosting.statistics;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.statistics.Bean.Bean_RunAnalyze;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.view.RatioView;

/**
 * 统计模块  全局页面 Fragment
 */

public class Statistics_Total_For_Global_Fragment extends FragmentBase {

    /**
     * The inflated root, returned from onCreateView.
     */
    private View view;

    Unbinder unbinder;

    /**
     * ratio1 to ratio3 are filled in initView as 整租, 合租 and 集中 in that order, each from
     * listBankingint with a maximum of 100.
     */
    @BindView(R.id.ratio1)
    RatioView ratio1;

    @BindView(R.id.ratio2)
    RatioView ratio2;
    @BindView(R.id.ratio3)
    RatioView ratio3;

    @BindView(R.id.banking)
    HorizontalBarChart banking;

    @BindView(R.id.rentperiod_housing)
    TextView rentperiodHousing;

    @BindView(R.id.rentperiod_cotenant)
    TextView rentperiodCotenant;

    @BindView(R.id.sex_housing)
    PieChart sexHousing;

    @BindView(R.id.sex_cotenant)
    PieChart sexCotenant;

    @BindView(R.id.sex_focus)
    PieChart sexFocus;

    @BindView(R.id.age_housing)
    TextView ageHousing;

    @BindView(R.id.age_cotenant)
    TextView ageCotenant;

    @BindView(R.id.age_focus)
    TextView ageFocus;

    @BindView(R.id.rentperiod_focus)
    TextView rentperiodFocus;

    @BindView(R.id.contArea)
    LinearLayout contArea;

    @BindView(R.id.getinprice_housing)
    TextView getinpriceHousing;

    @BindView(R.id.getin_cotenant)
    TextView getinCotenant;


    @BindView(R.id.rentoutprice_housing)
    TextView rentoutpriceHousing;

    @BindView(R.id.rentoutprice_cotenant)
    TextView rentoutpriceCotenant;

    @BindView(R.id.rentprice_housing)
    TextView rentpriceHousing;

    @BindView(R.id.rentprice_cotenant)
    TextView rentpriceCotenant;

    @BindView(R.id.depositeprice_housing)
    TextView depositepriceHousing;

    @BindView(R.id.depositeprice_cotenant)
    TextView depositepriceCotenant;

    @BindView(R.id.depositeprice_focus)
    TextView depositepriceFocus;

    @BindView(R.id.sex_num_housing)
    TextView sexNumHousing;

    @BindView(R.id.sex_num_cotenant)
    TextView sexNumCotenant;

    @BindView(R.id.sex_num_focus)
    TextView sexNumFocus;

    /**
     * Loaded in onCreateView before the request is sent, so it is already set when setPieChart and
     * setData use it for centre text and slice values.
     */
    private Typeface mTfLight;//另一个字体

    //集中租客占比、合租人口占比、整租人口占比
    private List<Integer> listBankingint;//集中 合租 整租
    private List<Float> listBanking;//集中 合租 整租

    /**
     * Every value taken from the result is kept as a string made by appending "", so initView only
     * has to add a unit.
     */
    private String getin_cotenant;
    private String getin_housing;

    private String rentout_housing;
    private String rentout_cotenant;

    //押金差价
    private String depositeprice_housing;
    //押金差价
    private String depositeprice_cotenant;
    //押金
    private String depositeprice_focus;

    //房租差价
    private String rentprice_housing;
    //美淘金额
    private String rentprice_cotenant;

    //整租性别
    private String mail_housing;
    private String femail_housing;
    /**
     * Three slices for the 整租 ring: male share, female share, and 100 minus both; built in
     * onResult and parsed back to floats in setData.
     */
    private ArrayList<String> percentListHousing;

    //合租性别
    private String mail_cotenant;
    private String femail_cotenant;
    /**
     * Same three-slice layout as percentListHousing, built from the C_ proportions.
     */
    private ArrayList<String> percentListCotenant;

    //集中性别
    private String mail_focus;
    private String femail_focus;
    /**
     * Same three-slice layout as percentListHousing, built from F_male and F_female.
     */
    private ArrayList<String> percentListFocus;

    //平均年龄
    private String age_housing;
    private String age_cotenant;
    private String age_focus;

    //平均租住时间
    //period_housing 整租平均租赁期
    private String period_housing;
    private String period_cotenant;
    private String period_focus;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout root's own layout_ attributes are not applied against
        // container; the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.statistics_total_for_global_fragment, null);
        // Binding has to come before initData, because the request callback writes into these
        // bound views through initView.
        unbinder = ButterKnife.bind(this, view);
        mTfLight = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Light.ttf");
        initData();
        return view;
    }

    /**
     * Sends the statistics request, passing the current user's company id and user id next to the
     * names companyid and userid. The callback runs later. An error or a null result only shows a
     * short toast and leaves every field unchanged, so the views keep their layout defaults.
     */
    private void initData() {
        //经营分析
        new BaseRequest<Bean_RunAnalyze>().send(new TypeToken<Bean_RunAnalyze>() {
        }, Config.STATISTICS_RUNANALYZE, "", new BaseRequest.ResultCallback<Bean_RunAnalyze>() {
            @Override
            public void onError(String msg) {
                Ctoast.show("数据错误", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResult(Bean_RunAnalyze result) {
                if (result == null) {
                    Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                } else {
                    // The lists are created fresh on each result, so a repeated callback does not
                    // append to earlier slices.
                    percentListHousing = new ArrayList<>();
                    percentListCotenant = new ArrayList<>();
                    percentListFocus = new ArrayList<>();
                    listBanking = new ArrayList<>();

                    getin_housing = result.getH_avghousing() + "";
                    getin_cotenant = result.getC_avghousing() + "";
                    rentout_housing = result.getH_avghouseprice() + "";
                    rentout_cotenant = result.getC_avghouseprice() + "";
                    depositeprice_housing = result.getH_depositdifference() + "";
                    depositeprice_cotenant = result.getC_rentdifference() + "";
                    depositeprice_focus = result.getF_depositMoney() + "";
                    rentprice_housing = result.getH_rentdifference() + "";
                    rentprice_cotenant = result.getC_meitao() + "";

                    mail_housing = result.getH_maleProportion() + "";
                    femail_housing = result.getH_femaleProportion() + "";
                    percentListHousing.add(result.getH_maleProportion() + "");
                    percentListHousing.add(result.getH_femaleProportion() + "");
                    // The third slice is what remains of 100 after both shares: male 40 and female
                    // 55 give 100 - 55 - 40 = 5. When the two shares add up to 100 it is 0 and the
                    // slice has no width.
                    percentListHousing.add((100 - result.getH_femaleProportion() - result.getH_maleProportion()) + "");

                    mail_cotenant = result.getC_maleProportion() + "";
                    femail_cotenant = result.getC_femaleProportion() + "";
                    percentListCotenant.add(result.getC_maleProportion() + "");
                    percentListCotenant.add(result.getC_femaleProportion() + "");
                    percentListCotenant.add((100 - result.getC_femaleProportion() - result.getC_maleProportion()) + "");

                    mail_focus = result.getF_male() + "";
                    femail_focus = result.getF_female() + "";
                    percentListFocus.add(result.getF_male() + "");
                    percentListFocus.add(result.getF_female() + "");
                    percentListFocus.add((100 - result.getF_female() - result.getF_male()) + "");

                    age_housing = result.getH_avgage() + "";
                    age_cotenant = result.getC_avgage1() + "";
                    age_focus = result.getF_avgage() + "";

                    period_housing = result.getH_leaseterm() + "";
                    period_cotenant = result.getC_leaseterm() + "";
                    period_focus = result.getF_avgmonth() + "";

                    // Stored in the order 集中, 合租, 整租 at indexes 0, 1, 2; initView reads them back
                    // as 2, 1, 0.
                    listBankingint = new ArrayList<>();
                    listBankingint.add(result.getF_financeMechanism());
                    listBankingint.add(result.getC_fenqiage());
                    listBankingint.add(result.getH_financemechanism());

                    // If the view was destroyed while the request ran, the values stay only in the
                    // fields; initView is called from nowhere else, so they are not shown later.
                    if (getView() != null) {
                        initView();
                    }
                }
            }
        }, new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), Find_User_Company_Utils.FindUser().getUserid()}, "companyid", "userid");
    }


    /*集中 合租 整租*/
    private void initView() {
        // The widgets run in the opposite order to listBankingint: ratio1 takes index 2 (整租) and
        // ratio3 takes index 0 (集中), each with 100 as the maximum.
        ratio1.initValue(R.mipmap.dot_wholle, "整租", 0xFF755FEE, listBankingint.get(2), 100);
        ratio2.initValue(R.mipmap.dot_cotenante, "合租", 0xFF10A0F7, listBankingint.get(1), 100);
        ratio3.initValue(R.mipmap.dot_focus, "集中", 0xFF7BCE4C, listBankingint.get(0), 100);

        getinpriceHousing.setText(getin_housing + "元/套");//集中 合租 整租
        getinCotenant.setText(getin_cotenant + "元/套");

        rentoutpriceHousing.setText(rentout_housing + "元/套");//集中 合租 整租
        // The 合租 rent-out price is per room (元/间, with a leading space), while the other prices
        // are per set (元/套).
        rentoutpriceCotenant.setText(rentout_cotenant + " 元/间");//元/间

        rentpriceHousing.setText(rentprice_housing + "元/套");
        rentpriceCotenant.setText(rentprice_cotenant + "元/套");

        depositepriceHousing.setText(depositeprice_housing + "元");//集中 合租 整租
        depositepriceCotenant.setText(depositeprice_cotenant + "元");
        depositepriceFocus.setText(depositeprice_focus + "元");

        // Builds text such as "男:40%  女:55%" from the raw shares; the remainder slice is not
        // listed.
        sexNumHousing.setText("男:" + mail_housing + "%  女:" + femail_housing + "%");
        sexNumCotenant.setText("男:" + mail_cotenant + "%  女:" + femail_cotenant + "%");
        sexNumFocus.setText("男:" + mail_focus + "%  女:" + femail_focus + "%");

        ageHousing.setText(age_housing + "岁");
        ageCotenant.setText(age_cotenant + "岁");
        ageFocus.setText(age_focus + "岁");

        rentperiodHousing.setText(period_housing + "个月");
        rentperiodCotenant.setText(period_cotenant + "个月");
        rentperiodFocus.setText(period_focus + "个月");

        // Style is applied first. setData then adds the entries and calls invalidate, so each
        // chart is drawn with both in place.
        setPieChart(sexHousing);
        setPieChart(sexCotenant);
        setPieChart(sexFocus);

        // setData makes one slice per list element, here three.
        setData(3, sexHousing, "整租", percentListHousing);
        setData(3, sexCotenant, "合租", percentListCotenant);
        setData(3, sexFocus, "集中", percentListFocus);
    }

    /*柱状图*/
    private void setHorintalBar(HorizontalBarChart mHorizontalBarChart, List<Float> listBanking) {
        // Touch, zoom, highlighting, description and legend are all turned off, so the chart only
        // displays values.
        mHorizontalBarChart.setOnChartValueSelectedListener(null);
        mHorizontalBarChart.setDrawBarShadow(false);
        mHorizontalBarChart.setDrawValueAboveBar(true);
        mHorizontalBarChart.getDescription().setEnabled(false);
        // Values are drawn only while the number of visible entries stays below this count, so
        // labels appear on all three bars.
        mHorizontalBarChart.setMaxVisibleValueCount(4);
        mHorizontalBarChart.setPinchZoom(false);
        mHorizontalBarChart.setDrawGridBackground(false);
        mHorizontalBarChart.setPinchZoom(false);
        mHorizontalBarChart.setHighlightFullBarEnabled(false);
        mHorizontalBarChart.setDoubleTapToZoomEnabled(false);
        mHorizontalBarChart.setHighlightFullBarEnabled(false);
        mHorizontalBarChart.setDoubleTapToZoomEnabled(false);
        mHorizontalBarChart.setScaleEnabled(false); //设置缩放
        mHorizontalBarChart.setTouchEnabled(false);//设置触摸事件

        XAxis xl = mHorizontalBarChart.getXAxis();
        xl.setLabelCount(4);
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setDrawAxisLine(false);
        xl.setDrawGridLines(false);
        // Granularity 1 keeps labels on the whole x positions 0, 1 and 2, which
        // MyAxisValueFormatter maps to the type names.
        xl.setGranularity(1f);
        xl.setValueFormatter(new MyAxisValueFormatter(mHorizontalBarChart));

        YAxis yl = mHorizontalBarChart.getAxisLeft();
        yl.setDrawAxisLine(false);
        yl.setDrawGridLines(false);
        // Both value axes start at 0, so bar lengths are measured from zero even though the axes
        // are hidden.
        yl.setAxisMinimum(0f);
        yl.setEnabled(false);

        YAxis yr = mHorizontalBarChart.getAxisRight();
        yr.setDrawAxisLine(false);
        yr.setDrawGridLines(false);
        yr.setAxisMinimum(0f);
        yr.setEnabled(false);

        // Data is set before animateY, so the 2500 ms animation grows the new bars.
        setDataHoritalBar(mHorizontalBarChart, listBanking);

        mHorizontalBarChart.setFitBars(false);
        mHorizontalBarChart.animateY(2500);

        Legend l = mHorizontalBarChart.getLegend();
        l.setEnabled(false);
    }

    /**
     * Bar i takes listh value i at x = i, so the list order must be 集中, 合租, 整租 to match the axis
     * labels and NOTICE_MATERIAL_COLORS. If the chart already holds a data set, the first set's
     * values are replaced and both the data and the chart are notified so ranges are recomputed;
     * otherwise a new single data set is built.
     */
    private void setDataHoritalBar(HorizontalBarChart mHorizontalBarChart, List<Float> listh) {
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        for (int i = 0; i < listh.size(); i++) {
            yVals1.add(new BarEntry(i, listh.get(i)));
        }

        if (mHorizontalBarChart.getData() != null &&
                mHorizontalBarChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) mHorizontalBarChart.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            mHorizontalBarChart.getData().notifyDataChanged();
            mHorizontalBarChart.notifyDataSetChanged();
        } else {
            //创建DataSet ,BarDataSet对象显示一组数据
            BarDataSet set1;
            set1 = new BarDataSet(yVals1, "集中、合租、整租");
            // Colours are applied per bar in order, so bar 0 gets the first colour in the array.
            set1.setColors(NOTICE_MATERIAL_COLORS);
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData data = new BarData(dataSets);//创建一个BarData ，并添加这一组柱形

            data.setValueTextSize(10f);
            data.setValueFormatter(new MyCustomValueFormatter());//设置显示的格式
            mHorizontalBarChart.setData(data);//将这一组数据添加到chart类中
        }
    }

    //设置颜色
    private final int[] NOTICE_MATERIAL_COLORS = {0xFFFF807A, 0xFF10A0F7, 0xFF755FEE}; //集中 合租 整租  包括透明度

    /**
     * Shared ring style for the three gender charts: a white hole at 75% of the radius, centre
     * text in the light typeface, no slice or entry labels and no legend. Rotation and tap
     * highlighting stay on.
     */
    private void setPieChart(PieChart pieChart) {
        pieChart.setUsePercentValues(false);
        pieChart.getDescription().setEnabled(false);

        pieChart.setDragDecelerationFrictionCoef(0.95f);

        pieChart.setCenterTextTypeface(mTfLight);

        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);

        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);

        pieChart.setHoleRadius(75f);
        pieChart.setTransparentCircleRadius(75f);

        pieChart.setDrawCenterText(true);
        pieChart.setRotationAngle(0);

        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);
        pieChart.setDrawSliceText(false);
        pieChart.setDrawEntryLabels(false);
        Legend l = pieChart.getLegend();
        l.setEnabled(false);
    }

    /**
     * The centre shows rentType, and each string in perList becomes one unlabeled slice in list
     * order.
     */
    private void setData(int count, PieChart pieChart, String rentType, ArrayList<String> perList) {
        // The pie centre shows the rent type name.
        pieChart.setCenterText(generateCenterSpannableText(rentType));

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();

        for (int i = 0; i < perList.size(); i++) {
            float f;
            // "0" maps straight to 0. Any other string goes through Float.valueOf, so "40" gives
            // 40f, and a non-numeric string throws NumberFormatException.
            if (perList.get(i).equals("0")) {
                f = 0;
            } else {
                f = Float.valueOf(perList.get(i));
            }

            entries.add(new PieEntry(f, ""));
        }

        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // Slice i takes colour i from this list, so the male, female and remainder slices use the
        // first three.
        colors.add(0xFF179DEF);
        colors.add(0xFFFF7C78);
        colors.add(0xFF74D341);
        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        // Slice values are formatted but drawn transparent, so the rings show no numbers; the
        // shares appear in the sexNum text views instead.
        data.setValueTextColor(Color.TRANSPARENT);
        data.setValueTypeface(mTfLight);
        pieChart.setData(data);
        // undo all highlights
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    private SpannableString generateCenterSpannableText(String centerText) {
        SpannableString s = new SpannableString(centerText);
        // Both spans cover the whole text, so it is drawn at 80% of the centre text size and in
        // gray.
        s.setSpan(new RelativeSizeSpan(0.8f), 0, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 0, s.length(), 0);
        return s;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding releases the view references after the view is destroyed. A request that
        // finishes later then leaves the views alone, as getView() is null.
        unbinder.unbind();
    }

    /**
     * 柱状图数值的自定义格式
     */
    public class MyCustomValueFormatter implements IValueFormatter {

        private DecimalFormat mFormat;

        public MyCustomValueFormatter() {
            // The pattern has no fraction digits, so values are rounded to whole numbers with
            // grouping separators. DecimalFormat rounds half-even by default, so 37.5 gives "38%"
            // and 36.5 gives "36%".
            mFormat = new DecimalFormat("###,###,###,##0");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return mFormat.format(value) + "%";
        }
    }

    /**
     * Labels the x positions of the bar chart. The float is cut to an int, so 1.9 becomes 1.
     * Positions 0, 1 and 2 become 集中, 合租 and 整租, and 3 or more gives 暂无.
     */
    public class MyAxisValueFormatter implements IAxisValueFormatter {

        private BarLineChartBase<?> chart;

        public MyAxisValueFormatter(BarLineChartBase<?> chart) {
            this.chart = chart;
        }

        protected String[] mtitle = new String[]{"集中", "合租", "整租"};

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            int mvalue = (int) value;
            return mvalue < 3 ? mtitle[mvalue]
                    : "暂无";
        }
    }

}
