/*
 * Shows one smart electricity meter's usage, balance and recharge records, and lets the user
 * recharge it or remotely cut and restore its supply. onCreate reads the route values from the
 * launching intent, then initData picks a loader by the "type" extra ("dingding" or "fengdian").
 * Each loader clears the shared lists, fetches the meter record, fills the parallel usage and date
 * lists plus a recharge list, and then calls initView to draw the gauge, bar chart and list. Child
 * screens are opened for a result, and onActivityResult reruns initData so the page refetches
 * after each return. Supply switching goes through offOrOn or breakOff, which flip enable_state
 * and the button label only after the server reports success.
 */
package net.quavaro.hosting.centralized;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

import net.quavaro.hosting.R;
import net.quavaro.hosting.centralized.Bean.Bean_Elec;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.SyLinearLayoutManager;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.http.response.SimpleBean;
import net.quavaro.hosting.share.BeesSmartMeterResult;
import net.quavaro.hosting.share.ElectrictBeesDetailInfo;
import net.quavaro.hosting.share.RechagerRecoderAdapter;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.DialogUtils;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.OnSelectedListenner;
import net.quavaro.hosting.view.ComHeader;
import net.quavaro.hosting.view.ElectrictRoundView;

/**
 * The fields below are written by whichever loader ran and read later by initView, the click
 * handlers and the switch requests, so each one is only meaningful for the meter type that filled
 * it.
 */
public class Activity_Smart_Electrict_Meter extends ActivityBase {

    @BindView(R.id.elec_breakoff)
    TextView elecBreakoff;
    @BindView(R.id.elec_header)
    ComHeader elecHeader;
    @BindView(R.id.broken_ll)
    LinearLayout brokenLl;
    @BindView(R.id.eletrict)
    ElectrictRoundView eletrict;
    @BindView(R.id.elec_char)
    BarChart elecChar;
    @BindView(R.id.recharge_more)
    TextView rechargeMore;
    @BindView(R.id.recharge_ll)
    LinearLayout rechargeLl;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.usedrecord)
    TextView usedrecord;
    /**
     * usageList and dateList are parallel: index i of each comes from the same history entry, and
     * bar i of the chart draws usageList[i] under the label dateList[i].
     */
    private ArrayList<String> usageList = new ArrayList<>();
    private ArrayList<String> roomUsed = new ArrayList<>();
    private ArrayList<String> dateList = new ArrayList<>();
    /**
     * Only the dingding loader fills rechargeRecorders and only the fengdian loader fills
     * buyElectricityBeen; initView builds adapters over both but attaches just the one that
     * matches type.
     */
    private ArrayList<Bean_Elec.BuyElectricityBean> rechargeRecorders = new ArrayList<>();
    private ArrayList<ElectrictBeesDetailInfo.BuyElectricityBean> buyElectricityBeen=new ArrayList<>();
    /**
     * Route values taken from the intent extras and sent back to the server as request parameters
     * and to child screens as extras.
     */
    private String saleType, tenantsid, isroom, roomid, houseId, type, devid, equipUserid;
    /**
     * Gauge values, handed to ElectrictRoundView.setData in the order today, month, left, total.
     */
    private double todayUsed = 0;
    private double total = 0;
    private double monthUsed = 0;
    private double left = 0;
    /**
     * Supply state as text: fengdian uses "0" for cut and "1" for supplied, while breakOff writes
     * "2" for cut and "1" for supplied. The "" default counts as cut in initView, because only "1"
     * is treated as supplied there.
     */
    private String enable_state = "", elemetertype = "";
    /**
     * Set only by the dingding loader and sent by breakOff and in the extras for the dingding
     * child screens.
     */
    private String homeid;
    private Typeface mTfLight;
    /**
     * Filled only from the fengdian response and forwarded to the recharge screen.
     */
    private String price="";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_electrict);
        ButterKnife.bind(this);

        // Each extra defaults to "", so the equals() calls made on these fields later always get a
        // non-null string even when a key was not sent.
        houseId = getIntent().getExtras().getString("houseId", "");
        roomid = getIntent().getExtras().getString("roomid", "");
        tenantsid = getIntent().getExtras().getString("tenantsid", "");
        saleType = getIntent().getExtras().getString("saleType", "");
        isroom = getIntent().getExtras().getString("isroom", "");
        type = getIntent().getExtras().getString("type", "");
        devid= getIntent().getExtras().getString("devid", "");
        equipUserid= getIntent().getExtras().getString("equipUserid", "");
        elecHeader.init(this, "智能电表");
        // The light typeface is loaded before initData, because the chart axes and value labels
        // built in setBarChart and setBarData use it.
        mTfLight = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");

        initData();
    }

    /**
     * Picks the loader by type. Any other value, including the "" default, shows a toast and
     * closes the screen. onActivityResult also calls this, so every return from a child screen
     * refetches.
     */
    private void initData() {
        if (type.equals("dingding"))
            initDataDingDing();
        else if(type.equals("fengdian"))
            initDataFengDian();
        else {
            Ctoast.show("暂未开放此类电表",Toast.LENGTH_SHORT);
            finish();
        }
    }

    /**
     * 丰电
     */
    private void initDataFengDian() {
        // The clears are needed because initData runs again after each child screen; without them
        // a reload would append a second copy of the history and records.
        usageList.clear();
        roomUsed.clear();
        dateList.clear();
        buyElectricityBeen.clear();
        loadingShow.show();
        // The values array pairs with the key names listed after it by position: companyid,
        // equipUserid, devid, tenantsid, then houseId sent as "housingid", and roomid.
        new BaseRequest<ElectrictBeesDetailInfo>().send(new TypeToken<ElectrictBeesDetailInfo>() {
                }, Config.SHARE_SMARTMETER_DETAIL, "", new BaseRequest.ResultCallback<ElectrictBeesDetailInfo>() {
                    @Override
                    public void onError(String e) {
                        Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                        loadingShow.dismiss();
                        finish();
                    }

                    @Override
                    public void onResult(ElectrictBeesDetailInfo result) {
                        loadingShow.dismiss();
                        // A null result, or any status other than the string "0", closes the
                        // screen after a toast; only "0" goes on to render.
                        if (result == null) {
                            Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                            finish();
                        } else if (result.getStatus().equals("0"))
                        {
                            price=result.getPrice();
                            enable_state=result.getElect_status();//0 停电 1 正常
                            // The three readings arrive as strings and are parsed; total is
                            // derived here rather than read. For example, a month of 30.5 and a
                            // surplus of 69.5 give a total of 100.0.
                            todayUsed = Double.valueOf(result.getElectConsumption().getPowerday());//本日
                            monthUsed = Double.parseDouble(result.getElectConsumption().getPowermonth());//本月
                            left = Double.parseDouble(result.getElectConsumption().getSurplus());//剩余
                            total = monthUsed+left;//总购
                            // History entries are copied in server order; the fengdian time
                            // strings are kept whole, unlike the dingding path, which trims them.
                            for (int i = 0; i < result.getUseHistorys().size(); i++) {
                                usageList.add(result.getUseHistorys().get(i).getVal());
                                dateList.add(result.getUseHistorys().get(i).getTime());
                            }

                            for (int j=0;j<result.getBuyElectricity().size();j++) {
                                buyElectricityBeen.add(result.getBuyElectricity().get(j));
                            }


                            // initView runs only after both lists are filled, since the chart and
                            // adapters read them directly.
                            initView();
                        } else {
                            Ctoast.show(result.getMsg(), Toast.LENGTH_SHORT);
                            finish();
                        }
                    }
                }, new String[]
                {
                        Find_User_Company_Utils.FindUser().getCompanyid(),
                        equipUserid, devid, tenantsid,
                        houseId, roomid
                },
                "companyid", "equipUserid", "devid", "tenantsid",
                "housingid", "roomid");
    }

    private void initDataDingDing() {
        usageList.clear();
        roomUsed.clear();
        dateList.clear();
        rechargeRecorders.clear();
        loadingShow.show();

        // The dingding request pairs saleType with "leasetype", houseId with "houseid", then
        // companyid, isroom, roomid, userid and tenantsid, in the order of the values array.
        new BaseRequest<Bean_Elec>().send(new TypeToken<Bean_Elec>() {
                }, Config.GET_SMART_ELECTRICTMETER_RECORD, "", new BaseRequest.ResultCallback<Bean_Elec>() {
                    @Override
                    public void onError(String msg) {
                        Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                        loadingShow.dismiss();
                        finish();
                    }

                    @Override
                    public void onResult(Bean_Elec result) {
                        loadingShow.dismiss();
                        if (result == null) {
                            Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                            finish();
                        } else if (result.getStatus() == 0) {
                            elemetertype = result.getElemetertype();
                            enable_state = result.getEnable_state();//0 停电 1 正常
                            homeid = result.getHomeid();
                            // Today and the balance are parsed from strings, while month and total
                            // are used as returned; unlike fengdian, total comes from the server
                            // instead of month plus balance.
                            todayUsed = Double.valueOf(result.getToday());//本日
                            Log.i("llllllllll",todayUsed+"******"+result.getToday());
                            monthUsed = result.getMonth();//本月
                            total = result.getTotal_amount();
                            left = Double.parseDouble(result.getBlnance());//剩余
                            for (int i = 0; i < result.getUseHistory().size(); i++) {
                                usageList.add(result.getUseHistory().get(i).getVal());
                                // substring(5) drops the first five characters of each time label,
                                // so a ten-character value keeps only its last five characters on
                                // the axis.
                                dateList.add(result.getUseHistory().get(i).getTime().substring(5));
                            }

                            for (int i = 0; i < result.getBuyElectricity().size(); i++)
                                rechargeRecorders.add(result.getBuyElectricity().get(i));

                            initView();
                        } else {
                            Ctoast.show(result.getMsg(), Toast.LENGTH_SHORT);
                            finish();
                        }
                    }
                }, new String[]
                {
                        saleType + "",
                        houseId,
                        Find_User_Company_Utils.FindUser().getCompanyid(),
                        isroom,
                        roomid,
                        Find_User_Company_Utils.FindUser().getUserid(),
                        tenantsid,
                },
                "leasetype", "houseid", "companyid", "isroom", "roomid", "userid", "tenantsid");
    }

    /**
     * Draws everything from the current field values; it is called after every successful load, so
     * it must tolerate a chart and list that already hold earlier data.
     */
    private void initView() {
        // Only "1" is read as supplied, so "0", "2" and "" all show the cut label, which offers to
        // restore supply.
        if (enable_state.equals("1"))//1表示正常
            elecBreakoff.setText("远程断电（已供）");
        else
            elecBreakoff.setText("远程供电（已断）");
        rv.setLayoutManager(new SyLinearLayoutManager(this));

        Log.i("todayUsed长度:", usageList.size() + "");
        Log.i("roomUsed长度:", roomUsed.size() + "");
        Log.i("dateList长度:", dateList.size() + "");

        // setBarData runs before setBarChart because setBarChart builds a new
        // MonthAxisValueFormatter from dateList at that moment, so the labels match the freshly
        // loaded bars.
        setBarData(elecChar, usageList);
        setBarChart(elecChar);
        // The text sizes are set before setData, so the gauge draws its values with them.
        eletrict.setNormalTextSize(getResources().getDimension(R.dimen.list_smalltxt_size));
        eletrict.setCenterTextSize(getResources().getDimension(R.dimen.title_text_size));
        eletrict.setData(todayUsed, monthUsed, left, total);
        // Both adapters are created on every call, but the list gets only the one whose data this
        // meter type filled.
        Adapter_RechargeRecoder adapter = new Adapter_RechargeRecoder(
                rechargeRecorders, this);
        RechagerRecoderAdapter adapter1 = new RechagerRecoderAdapter(this, buyElectricityBeen);
        if (type.equals("dingding"))
            rv.setAdapter(adapter);
        else
            rv.setAdapter(adapter1);
    }

    /**
     * Handles the three tappable areas: the record history, recharge, and the remote supply
     * switch.
     */
    @OnClick({R.id.recharge_more, R.id.recharge_ll, R.id.broken_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens the record history. The dingding branch sends room and lease identifiers, with
            // elemetertype sent under "uuid", while the other branch sends only tenant, house and
            // room and marks isBees true.
            case R.id.recharge_more:
                Intent intent = new Intent(this, Activity_RechargeRecode.class);
                Bundle bundle = new Bundle();
                if (type.equals("dingding")) {
                    bundle.putString("enable_state", enable_state);
                    bundle.putString("homeid", homeid);
                    bundle.putString("uuid", elemetertype);
                    bundle.putString("leasetype", saleType);
                    bundle.putString("houseid", houseId);
                    bundle.putString("roomid", roomid);
                    bundle.putString("tenantsid", tenantsid);
                    bundle.putString("isroom", isroom);
                    bundle.putBoolean("isBees",false);
                }else {
                    bundle.putString("tenantsid", tenantsid);
                    bundle.putString("houseid", houseId);
                    bundle.putString("roomid", roomid);
                    bundle.putBoolean("isBees",true);
                }
                intent.putExtras(bundle);
                // Request code 0 is not checked anywhere; onActivityResult reloads on any return.
                startActivityForResult(intent, 0);
                break;
            // Recharge is gated by an authorization path chosen by lease type. A lease type other
            // than "sharer" or "focus" skips the check and opens the recharge screen directly.
            case R.id.recharge_ll:

                if (saleType.equals("sharer")) {
                    if (!Find_Auth_Utils.findAuthById("/contentAmmeterDingDingController/addMoney.action")) {
                        Ctoast.show("您无权限！", Toast.LENGTH_SHORT);
                        return;
                    }
                } else if (saleType.equals("focus")) {
                    if (!Find_Auth_Utils.findAuthById("/focusAmmeterDingDingController/addMoney.action")) {
                        Ctoast.show("您无权限！", Toast.LENGTH_SHORT);
                        return;
                    }
                }
                // For fengdian meters the recharge screen gets equipUserid, devid and the price
                // from the last load instead of room identifiers.
                Intent intent1 = new Intent(this, Activity_SmartMeter.class);
                Bundle bundle1 = new Bundle();
                if (type.equals("dingding")) {
                    bundle1.putString("enable_state", enable_state);
                    bundle1.putString("homeid", homeid);
                    bundle1.putString("uuid", elemetertype);
                    bundle1.putString("leasetype", saleType);
                    bundle1.putString("houseid", houseId);
                    bundle1.putString("roomid", roomid);
                    bundle1.putString("tenantsid", tenantsid);
                    bundle1.putString("isroom", isroom);
                    bundle1.putBoolean("isBees",false);
                }else {
                    bundle1.putString("equipUserid", equipUserid);
                    bundle1.putString("devid", devid);
                    bundle1.putBoolean("isBees",true);
                    bundle1.putString("price", price);
                }
                intent1.putExtras(bundle1);
                startActivityForResult(intent1, 0);
                break;
            case R.id.broken_ll:
                // For the "sharer" lease type a fengdian meter switches through offOrOn and the
                // "0"/"1" states, and a dingding meter through breakOff. For "focus" it goes
                // through breakOff and the "0"/"2" states. Any other lease type does nothing on
                // click.
                if (saleType.equals("sharer")) {
                    if (!Find_Auth_Utils.findAuthById("/contentAmmeterDingDingController/supplyOrCut.action")) {
                        Ctoast.show("您无权限！", Toast.LENGTH_SHORT);
                        return;
                    } else {
                        // The prompt asks to restore supply unless enable_state is "1". The switch
                        // is wired to nagetive(), and positive() does nothing.
                        DialogUtils.normalDialog(this, "温馨提醒", !enable_state.equals("1") ? "是否执行供电操作？" : "是否执行断电操作！", "暂时不", "执行", new OnSelectedListenner() {
                            @Override
                            public void positive() {

                            }

                            @Override
                            public void nagetive() {
                                // A fengdian meter in state "1" calls offOrOn(true), which uses
                                // the cut URL; any other state calls offOrOn(false), the restore
                                // URL.
                                if (type.equals("dingding"))
                                    breakOff();
                                else if (enable_state.equals("1"))
                                    offOrOn(true);
                                else
                                    offOrOn(false);
                            }
                        });
                    }
                } else if (saleType.equals("focus")) {
                    if (!Find_Auth_Utils.findAuthById("/focusAmmeterDingDingController/supplyOrCut.action")) {
                        Ctoast.show("您无权限！", Toast.LENGTH_SHORT);
                        return;
                    } else {
                        // The focus prompt tests endsWith("2"), matching the "2" that breakOff
                        // writes after a cut.
                        DialogUtils.normalDialog(this, "温馨提醒", enable_state.endsWith("2") ? "是否执行供电操作？" : "是否执行断电操作！", "暂时不", "执行", new OnSelectedListenner() {
                            @Override
                            public void positive() {

                            }

                            @Override
                            public void nagetive() {
                                breakOff();
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * 丰电断电通电
     */
    private void offOrOn(boolean isDuan) {
        // The switch goes to SHARE_SMARTMETER_DUAN when isDuan is true and to
        // SHARE_SMARTMETER_TONG otherwise, with companyid, equipUserid and devid as parameters.
        loadingShow.show();

        String url;
        if (isDuan)
            url=Config.SHARE_SMARTMETER_DUAN;
        else
            url=Config.SHARE_SMARTMETER_TONG;

        new BaseRequest<BeesSmartMeterResult>().send(new TypeToken<BeesSmartMeterResult>() {
                }, url, "", new BaseRequest.ResultCallback<BeesSmartMeterResult>() {
                    @Override
                    public void onError(String e) {
                        loadingShow.dismiss();
                        Ctoast.showNetWrong();
                    }

                    @Override
                    public void onResult(BeesSmartMeterResult result) {
                        loadingShow.dismiss();
                        // A null result or a status other than "0" only dismisses the loader: no
                        // message is shown and enable_state stays as it was.
                        if (result != null && "0".equals(result.status)) {
                            // The new state is derived from the previous enable_state, not from
                            // isDuan. For example, "1" becomes "0" with the cut label, and
                            // anything else becomes "1" with the supplied label.
                            if ("1".equals(enable_state)) {
                                Ctoast.show("断电成功", Toast.LENGTH_SHORT);
                                elecBreakoff.setText("远程供电（已断）");
                                enable_state = "0";
                            } else {
                                Ctoast.show("通电成功", Toast.LENGTH_SHORT);
                                elecBreakoff.setText("远程断电（已供）");
                                enable_state = "1";
                            }
                            // The follow-up dialog reads the new state: a trailing "0" means cut.
                            // positive() closes the screen, and the other choice leaves it open.
                            DialogUtils.normalDialog(Activity_Smart_Electrict_Meter.this, "提示", enable_state.endsWith("0") ? "断电成功！是否退出？" : "供电成功!是否退出？", "退出", "还有其他操作", new OnSelectedListenner() {
                                        @Override
                                        public void positive() {
                                            finish();
                                        }

                                        @Override
                                        public void nagetive() {

                                        }
                                    }
                            );
                        }
                    }
                }, new String[]
                {
                        Find_User_Company_Utils.FindUser().getCompanyid(),
                        equipUserid , devid
                },
                "companyid", "equipUserid","devid");
    }

    /**
     * Switches supply for the meter on the GET_SMART_ELECTRICTMETER_BREAKOFF path, which is
     * reached from the "focus" lease type and from a "sharer" dingding meter. It needs homeid
     * and elemetertype, which only the
     * "dingding" load sets.
     */
    private void breakOff() {
        // Sends the current enable_state as "state" and lets the server switch. On success the
        // state flips locally: "1" becomes "2", and any other value becomes "1".
        loadingShow.show();

        new BaseRequest<SimpleBean>().send(new TypeToken<SimpleBean>() {
                }, Config.GET_SMART_ELECTRICTMETER_BREAKOFF, "", new BaseRequest.ResultCallback<SimpleBean>() {
                    @Override
                    public void onError(String msg) {
                        Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                        loadingShow.dismiss();
                    }

                    @Override
                    public void onResult(SimpleBean result) {
                        loadingShow.dismiss();
                        if (result == null) {
                            Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                        } else if (result.getStatus() == 0) {
                            if (enable_state.equals("1")) {
                                enable_state = "2";
                                elecBreakoff.setText("远程供电（已断）");
                            } else {
                                enable_state = "1";
                                elecBreakoff.setText("远程断电（已供）");
                            }
                            // The message reads the flipped state, where a trailing "2" means the
                            // cut just succeeded; positive() closes the screen.
                            DialogUtils.normalDialog(Activity_Smart_Electrict_Meter.this, "提示", enable_state.endsWith("2") ? "断电成功！是否退出？" : "供电成功!是否退出？", "退出", "还有其他操作", new OnSelectedListenner() {
                                        @Override
                                        public void positive() {
                                            finish();
                                        }

                                        @Override
                                        public void nagetive() {

                                        }
                                    }
                            );
                        } else {
                            // A non-zero status shows the server's message and leaves enable_state
                            // and the label unchanged.
                            Ctoast.show(result.getMsg(), Toast.LENGTH_SHORT);
                        }
                    }
                }, new String[]
                {
                        saleType + "",
                        homeid,
                        Find_User_Company_Utils.FindUser().getCompanyid(),
                        elemetertype,
                        enable_state
                },
                "leasetype", "homeid", "companyid", "uuid", "state");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the requestCode or resultCode, so even a cancelled child screen causes
        // a full refetch and redraw.
        initData();
    }

    /**
     * Configures a static chart: touch, zoom, scaling and double-tap are all off, and the legend
     * and right axis are hidden.
     */
    private void setBarChart(BarChart mChart) {
        mChart.setDrawBarShadow(false);//显示矩形区域的阴影
        mChart.setDrawValueAboveBar(true);//显示头部数量
        mChart.setHighlightFullBarEnabled(false);
        mChart.setTouchEnabled(false);
        mChart.getDescription().setEnabled(false);
        // MPAndroidChart draws the value text above the bars only while the number of visible
        // entries stays below this limit of 8.
        mChart.setMaxVisibleValueCount(8);
        mChart.setPinchZoom(false);
        mChart.setDrawGridBackground(false);//图表的背景设置成框
        mChart.setHighlightFullBarEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setScaleEnabled(false);

        IAxisValueFormatter xAxisFormatter = new MonthAxisValueFormatter(mChart, dateList);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(mTfLight);
        xAxis.setDrawGridLines(false);//网格线
        // A granularity of 1 keeps the axis labels on whole x values, which are the bar indices
        // MonthAxisValueFormatter maps to dates.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(8);
        xAxis.setAxisLineWidth(1f);
        xAxis.setValueFormatter(xAxisFormatter);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTypeface(mTfLight);
        // The left axis draws no labels; starting at 0 makes the bar heights comparable, and 15%
        // top space leaves room for the values above the bars.
        leftAxis.setDrawLabels(false);//不显示Label
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);//顶部占比
        leftAxis.setAxisMinimum(0f); // 从0开始

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

        Legend l = mChart.getLegend();
        l.setEnabled(false);
    }

    /**
     * Builds one bar per entry in usedList, with x equal to the list index. This index is what
     * MonthAxisValueFormatter uses to find the matching date.
     */
    private void setBarData(BarChart mChart, ArrayList<String> usedList) {

        ArrayList<BarEntry> xList = new ArrayList<>();

        for (int i = 0; i < usedList.size(); i++) {
            // Each usage string must parse as a float; bar i is placed at x = i.
            float val = Float.parseFloat(usedList.get(i));
            xList.add(new BarEntry(i, val));
        }
        BarDataSet set1;
        // On a reload the existing first data set just takes the new values, so the colors and the
        // value formatter chosen on the first build stay in place.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) mChart.getData().getDataSetByIndex(0);

            set1.setValues(xList);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {

            set1 = new BarDataSet(xList, "用电记录");

            // MPAndroidChart picks a bar's color by its index modulo the array length, so bars 0,
            // 7 and 14 get the first color and the rest share the other one.
            set1.setColors(colors);

            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);
            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setValueTypeface(mTfLight);
            // Each bar takes 0.4 of the one-unit gap between x indices.
            data.setBarWidth(0.4f);
            data.setValueFormatter(new VacancyUnitCustomValueFormatter(""));

            mChart.setData(data);
        }

        // The Y animation runs again on every load, including the partial update path.
        mChart.animateY(1800);
        mChart.invalidate();

    }

    /**
     * Seven colors: the first differs, and the remaining six are identical.
     */
    private final int[] colors = new int[]{
            0xFFF99540, 0xFFFED3B0, 0xFFFED3B0, 0xFFFED3B0, 0xFFFED3B0, 0xFFFED3B0, 0xFFFED3B0
    };

    /**
     * Formats the values drawn above the bars with comma grouping. The decimal count is fixed at
     * construction from the outer type: for example, 1234.5 shows as "1,234.50" for dingding and
     * "1,234.5000" otherwise. name is appended after the number, and the only caller passes "".
     */
    class VacancyUnitCustomValueFormatter implements IValueFormatter {
        private DecimalFormat mFormat;
        private String name = "";

        public VacancyUnitCustomValueFormatter(String name) {
            if (type.equals("dingding"))
                mFormat = new DecimalFormat("###,###,###,##0.00");
            else
                mFormat = new DecimalFormat("###,###,###,##0.0000");
            this.name = name;
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return mFormat.format(value) + name;
        }
    }

    /**
     * X-axis labels for the usage chart. Bar index i maps to the date text at index i, taken from
     * the same position as the usage value in usageList.
     */
    class MonthAxisValueFormatter implements IAxisValueFormatter {
        /**
         * mtitle is sized and filled once, when setBarChart constructs the formatter, so it holds
         * a snapshot of the dates taken right after setBarData.
         */
        protected String[] mtitle = new String[dateList.size()];
        private BarLineChartBase<?> chart;

        public MonthAxisValueFormatter(BarLineChartBase<?> chart, List<String> strings) {
            this.chart = chart;
            for (int i = 0; i < strings.size(); i++)
                mtitle[i] = strings.get(i).toString();
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // The float x is truncated to an index, so 2.0 reads mtitle[2]. An index at or past
            // dateList.size() gets placeholder text instead of a date.
            int mvalue = (int) value;
            return mvalue < dateList.size() ? mtitle[mvalue] : "暂无";
        }
    }
}
