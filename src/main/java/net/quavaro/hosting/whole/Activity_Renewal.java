/*
 * Runs a lease-renewal form for an existing tenant. onCreate reads the lease type, ids and city
 * from the intent. initView builds every dropdown from dictionary lists or number ranges. initData
 * then loads the current lease from one of three endpoints, chosen by lease type, and prefills the
 * form. Changing the start date or any contract-period dropdown recomputes the end date and the
 * heating charge, and the payment-way dropdown drives the pay day and the deposit. saveData checks
 * the fields in a fixed order, save packs them into a map whose keys depend on the lease type, and
 * savaRenewalData posts it; startTime, defaultTime, filldepositmoney, pricingmoney and
 * taskManEntity are the state shared by loading and saving.
 */
package net.quavaro.hosting.whole;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.math.BigDecimal;
import java.math.MathContext;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.DatePickerDialog;
import net.quavaro.hosting.common.Rent_Irregular_Payment_Activity;
import net.quavaro.hosting.common.custom.CustomInnerSpinner;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.common.custom.CustomSpinner;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.entity.TaskManEntity;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.http.response.SimpleBean;
import net.quavaro.hosting.task.Task_Man_Choose_Activity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_Dic_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.Utils;
import net.quavaro.hosting.view.ComHeader;
import net.quavaro.hosting.whole.Bean.Bean_Renewal_Info;
import net.quavaro.hosting.whole.Bean.Bean_Renewal_Info_Focus;
import net.quavaro.hosting.whole.Bean.Bean_Renewal_Info_cotenant;

/**
 * Registers itself as the listener of every CustomSpinner built in initView. Their callbacks all
 * arrive in onSpinnerClick, told apart by the kind string passed at construction, such as "payway"
 * or "contractperiodyear". Button clicks are bound by ButterKnife to onViewClicked, and the
 * salesman picker answers through onActivityResult.
 */
public class Activity_Renewal extends ActivityBase implements
        CustomSpinner.onSpinnerListener, CustomInnerSpinner.onSpinnerListener {

    // 合同期限
    CustomSpinner activity_renewal_contractperiod_year_sp,
            activity_renewal_contractperiod_month_sp,
            activity_renewal_contractperiod_day_sp;
    /**
     * Each spinner owns two parallel lists: display labels and the values sent to the server,
     * matched by index. The reset methods clear and refill these same list objects and then notify
     * the spinner, so they work only while the spinner still holds the instances passed to its
     * constructor.
     */
    private ArrayList<String> spArrContractperiodYear = new ArrayList<String>();
    private ArrayList<String> spValueArrContractperiodYear = new ArrayList<String>();
    private ArrayList<String> spArrContractperiodMonth = new ArrayList<String>();
    private ArrayList<String> spValueArrContractperiodMonth = new ArrayList<String>();
    private ArrayList<String> spArrContractperiodDay = new ArrayList<String>();
    private ArrayList<String> spValueArrContractperiodDay = new ArrayList<String>();
    //付款方式
    CustomSpinner activity_renewal_payway_sp;
    /**
     * Filled from the "Tenantspayment" dictionary behind a placeholder at index 0. getItemSlected
     * searches the labels of this pair and getItemSlectedByValue searches its values, and both
     * return an index into this shared order.
     */
    private ArrayList<String> spArrPayway = new ArrayList<>();
    private ArrayList<String> spValueArrPayway = new ArrayList<>();
    //付款日期
    CustomSpinner activity_renewal_paytime;
    /**
     * Holds the numbers 0 to 45 as both label and value, so a selection index equals the pay day
     * itself. The loaders rely on this when they pass the stored day straight to setSelection.
     */
    private ArrayList<String> spArrPaytime = new ArrayList<>();
    private ArrayList<String> spValueArrPaytime = new ArrayList<>();
    // 合作商
    CustomSpinner activity_renewal_cooperation;
    private ArrayList<String> spArrCooperation = new ArrayList<String>();
    private ArrayList<String> spValueArrCooperation = new ArrayList<String>();
    // 合作方式
    CustomSpinner activity_renewal_wayofcooperation_sp;
    private ArrayList<String> spArrWayOfCooperation = new ArrayList<String>();
    private ArrayList<String> spValueArrWayOfCooperation = new ArrayList<String>();
    // 管理费方式
    CustomSpinner activity_renewal_managementfee_sp;
    private ArrayList<String> spArrManagementFee = new ArrayList<String>();
    private ArrayList<String> spValueArrManagementFee = new ArrayList<String>();
    // 服务费方式
    CustomSpinner activity_renewal_serverfee_sp;
    private ArrayList<String> spArrServerFee = new ArrayList<String>();
    private ArrayList<String> spValueArrServerFee = new ArrayList<String>();
    // 预付费用方式
    CustomSpinner activity_renewal_prestorefee_sp;
    private ArrayList<String> spArrPrestoreFee = new ArrayList<String>();
    /**
     * Heating-fee choices from the "tv_license" dictionary behind a placeholder. The spinner is
     * disabled in initView, and setHeatingMoney picks "license_ff" in code, so the user never
     * chooses this value directly.
     */
    public ArrayList<String> heatingSaveArr = new ArrayList<>();
    public ArrayList<String> heatingSaveArrValue = new ArrayList<>();
    CustomSpinner heatingSpinner;
    private ArrayList<String> spValueArrPrestoreFee = new ArrayList<String>();
    // 其他费用方式
    CustomSpinner activity_renewal_otherfee_sp1;
    private ArrayList<String> spArrOtherFee1 = new ArrayList<String>();
    private ArrayList<String> spValueArrOtherFee1 = new ArrayList<String>();
    CustomSpinner activity_renewal_otherfee_sp2;
    private ArrayList<String> spArrOtherFee2 = new ArrayList<String>();
    private ArrayList<String> spValueArrOtherFee2 = new ArrayList<String>();
    CustomSpinner sex_sp;
    private ArrayList<String> spArrsexsp = new ArrayList<String>();
    private ArrayList<String> spValueArrsexsp = new ArrayList<String>();
    CustomSpinner increasing;
    private ArrayList<String> spArrincreasing = new ArrayList<String>();
    private ArrayList<String> spValueArrincreasing = new ArrayList<String>();
    CustomSpinner way_sp;
    private ArrayList<String> spArrWay = new ArrayList<String>();
    private ArrayList<String> spValueArrWay = new ArrayList<String>();
    /**
     * Occupant-count spinner with only "1" and "2" and no placeholder, so index 0 ("1") is the
     * starting value. A value of "2" shows the co-occupant block, makes its fields required in
     * saveData and adds them to the save map.
     */
    CustomSpinner mannum;
    private ArrayList<String> mannumkey = new ArrayList<String>();
    private ArrayList<String> mannumValue = new ArrayList<String>();
    // 合同起始时间
    private String startTime = "";
    // 合同结束时间
    private String endTime = "";
    /**
     * Pattern used to parse startTime and to print start and end dates. countTime and
     * showCountTime write dates in this zero-padded form, which setHeatingMoney later parses back.
     */
    private final String typeForTime = "yyyy-MM-dd";
    @BindView(R.id.activity_renewal_type)
    TextView activityRenewalType;
    // 日历对象
    private Date date;
    /**
     * Lease type taken from the "leasetype" extra. "focus" and "cotenant" have their own loaders,
     * and every other value, including the default "housing", takes the inline housing loader.
     * When saving, savaRenewalData matches "housing" and "focus" by name and sends any other value
     * to the cotenant endpoint.
     */
    private String saleType = "housing";
    /**
     * Required for the whole screen, and onCreate finishes at once when it is empty. It is sent as
     * "tenantsid" by the housing loader, as "id" by the other two loaders, and as "tenantsId" on
     * save.
     */
    private String tenantsid = "";
    /**
     * The renewal's salesman. The loaders first build it from the current lease, and a pick
     * returned to onActivityResult replaces it. saveData refuses to continue while it is null or
     * its id is empty.
     */
    private TaskManEntity taskManEntity;
    /**
     * Non-zero only between paywayChanged setting it and the next payway callback. A payway
     * callback that finds it at 0 clears all four payment chips, so a choice made directly in the
     * dropdown drops any chip highlight. The callback then resets it to 0.
     */
    private int selectionNum = 0;
    private int selectionYear = 0;
    @BindView(R.id.activity_renewal_header)
    ComHeader activity_renewal_header;
    @BindView(R.id.activity_renewal_signprice)
    CustomInput activity_renewal_signprice;
    @BindView(R.id.activity_renewal_recordtime)
    TextView activity_renewal_recordtime;
    @BindView(R.id.activity_renewal_starttime)
    TextView activity_renewal_starttime;
    @BindView(R.id.activity_renewal_endtime)
    TextView activity_renewal_endtime;
    @BindView(R.id.activity_renewal_managementfee_et)
    CustomInput activity_renewal_managementfee_et;
    @BindView(R.id.activity_renewal_serverfee_et)
    CustomInput activity_renewal_serverfee_et;
    @BindView(R.id.activity_renewal_prestorefee_et)
    CustomInput activity_renewal_prestorefee_et;
    @BindView(R.id.activity_renewal_otherfee_et)
    CustomInput activity_renewal_otherfee_et;
    @BindView(R.id.activity_renewal_remark)
    CustomInput activity_renewal_remark;
    @BindView(R.id.activity_renewal_save_tv)
    TextView activity_renewal_save_tv;
    @BindView(R.id.constract_selection_1)
    TextView constract_selection_1;
    @BindView(R.id.constract_selection_2)
    TextView constract_selection_2;
    @BindView(R.id.constract_selection_3)
    TextView constract_selection_3;
    @BindView(R.id.constract_selection_4)
    TextView constract_selection_4;
    @BindView(R.id.payway_selection_1)
    TextView payway_selection_1;
    @BindView(R.id.payway_selection_2)
    TextView payway_selection_2;
    @BindView(R.id.payway_selection_3)
    TextView payway_selection_3;
    @BindView(R.id.payway_selection_4)
    TextView payway_selection_4;
    @BindView(R.id.age_et)
    EditText ageEt;
    @BindView(R.id.renewal_age_ll)
    LinearLayout renewalAgeLl;
    @BindView(R.id.renewal_gate_ll)
    LinearLayout renewal_gate_ll;
    @BindView(R.id.renewal_prestorefee_ll)
    LinearLayout renewal_prestorefee_ll;
    @BindView(R.id.qqnum)
    CustomInput qqnum;
    @BindView(R.id.emergency)
    CustomInput emergency;
    @BindView(R.id.emergencyphone)
    CustomInput emergencyphone;
    @BindView(R.id.wechart)
    CustomInput wechart;
    @BindView(R.id.address)
    CustomInput address_rent;
    @BindView(R.id.deposit_et)
    EditText depositEt;

    @BindView(R.id.deposit_ll)
    LinearLayout depositLl;

    @BindView(R.id.othername)
    CustomInput othername;
    @BindView(R.id.otherphone)
    CustomInput otherphone;
    @BindView(R.id.otherwork)
    CustomInput otherwork;
    @BindView(R.id.emergencyrelationother)
    CustomInput emergencyrelationother;
    @BindView(R.id.otherqqnumber)
    CustomInput otherqqnumber;
    @BindView(R.id.otheridcard)
    CustomInput otheridcard;
    @BindView(R.id.otheremail)
    CustomInput otheremail;
    @BindView(R.id.emergencyother)
    CustomInput emergencyother;
    @BindView(R.id.emergencyphoneother)
    CustomInput emergencyphoneother;


    //职业
    @BindView(R.id.career)
    CustomInput career;

    @BindView(R.id.renter_ll)
    LinearLayout renterLl;
    @BindView(R.id.saleer_tv)
    TextView saleerTv;
    //受益人
    @BindView(R.id.renter_id)
    EditText renter_id;
    @BindView(R.id.renter_name)
    EditText renter_name;
    @BindView(R.id.renter_phone)
    EditText renter_phone;
    @BindView(R.id.renter_otherphone)
    EditText renter_otherphone;
    @BindView(R.id.renewal_managementfee_ll)
    LinearLayout renewal_managementfee_ll;


    @BindView(R.id.renewal_person_ll)
    LinearLayout renewal_person_ll;

    @BindView(R.id.renewal_coaddress_ll)
    LinearLayout renewal_coaddress_ll;

    @BindView(R.id.renewal_way_ll)
    LinearLayout renewal_way_ll;
    @BindView(R.id.renewal_qq_ll)
    LinearLayout renewal_qq_ll;

    @BindView(R.id.renewal_job_ll)
    LinearLayout renewal_job_ll;
    @BindView(R.id.renewal_third_ll)
    LinearLayout renewal_third_ll;
    @BindView(R.id.renewal_otherfee_ll)
    LinearLayout renewal_otherfee_ll;
    @BindView(R.id.renewal_serverfee_ll)
    LinearLayout renewal_serverfee_ll;
    @BindView(R.id.renewal_sex_ll)
    LinearLayout renewalSexLl;
    @BindView(R.id.renewal_share_ll)
    LinearLayout renewalShareLl;
    @BindView(R.id.renewal_whole_ll)
    LinearLayout renewalWholeLl;
    @BindView(R.id.renewal_elec_ll)
    LinearLayout renewalElecLl;
    @BindView(R.id.qq_or_chat_et)
    EditText qqOrChatEt;
    @BindView(R.id.third_et)
    EditText third_et;
    @BindView(R.id.personnum_et)
    EditText personnum_et;
    @BindView(R.id.address_et)
    EditText address_et;
    @BindView(R.id.dianbiao_et)
    EditText dianbiaoEt;
    @BindView(R.id.job_et)
    EditText jobEt;
    @BindView(R.id.gate_et)
    EditText gate_et;
    @BindView(R.id.email)
    CustomInput email;
    @BindView(R.id.advance_title_tv)
    TextView advanceTitleTv;
    @BindView(R.id.input_heating_property_cost)
    CustomInput input_heating_property_cost;

    /**
     * Request code for the salesman picker. onActivityResult ignores any result that does not
     * carry this code.
     */
    private final int GETSALEER = 1001;
    /**
     * Original lease start, set by the loaders and never changed by user edits. It anchors the
     * three-day limit in showCountTime, and the initial "0" remains only if no load has succeeded.
     */
    private String defaultTime = "0";


    /**
     * Payment-way dictionary value that changes where a successful save leads: to the irregular
     * payment screen instead of back to the caller with a result.
     */
    private final String IRREGULARPAY = "irregularpay";
    /**
     * Recomputed on every payway callback. It is reset to false, then set to true when the chosen
     * value is irregularpay and the shown label is not the monthly one.
     */
    private boolean isIrregular;
    /**
     * Id of the loaded co-occupant record. It is sent back as "otherid", with null replaced by an
     * empty string.
     */
    private String otherid = "";
    /**
     * City from the intent. When it contains Xi'an or Tianjin, setAdvanceMoney turns the prestore
     * fee into a computed property fee, setHeatingMoney shows the heating row, and save sends the
     * heating keys.
     */
    public String cityName = "";
    /**
     * Minimum rent loaded with the lease, and saveData rejects any lower price. It stays 0 when
     * the server value does not parse, and in the focus flow, which never sets it, so no floor
     * applies then.
     */
    private double pricingmoney;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here. The date picker is created before anything can open it, and initView
        // must build every spinner before initData, whose callbacks call setSelection and
        // showValue on them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whole_renewal);

        ButterKnife.bind(this);
        datePickerDialog = new DatePickerDialog(this, R.style.HoloNotice, onDatePickerClick);
        activity_renewal_header.init(this, "租客续租");
        // getExtras() is read without a null check, so the screen must be started with a Bundle;
        // keys that are absent fall back to the defaults given here.
        saleType = getIntent().getExtras().getString("leasetype", "housing");
        housingId = getIntent().getExtras().getString("housingId", "");
        cityName = getIntent().getExtras().getString("cityName", "");
        roomid = getIntent().getExtras().getString("roomId", "");
        tenantsid = getIntent().getExtras().getString("tenantsId", "");
        // An empty tenant id ends the screen. The return keeps initView and initData from running
        // on an activity that is finishing.
        if ("".equals(tenantsid)) {
            Ctoast.show("没有获取到租客", Toast.LENGTH_SHORT);
            finish();
            return;
        }

        initView();
        initData();
    }

    /**
     * Chooses the loader by lease type. The housing branch is written inline and posts tenantsid
     * and companyid, while the two other loaders also send userid and name the tenant key "id".
     * Parameter values and their names are passed as two parallel lists matched by position.
     */
    private void initData() {
        if ("focus".equals(saleType)) {
            initFocusData();

        } else if ("cotenant".equals(saleType)) {
            initCotenantData();
        } else {
            loadingShow.show();
            new BaseRequest<Bean_Renewal_Info>().send(new TypeToken<Bean_Renewal_Info>() {
                    },
                    Config.RENEWAL_GETINFO,
                    "",
                    new BaseRequest.ResultCallback<Bean_Renewal_Info>() {
                        @Override
                        public void onError(String msg) {
                            loadingShow.hide();
                            Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResult(Bean_Renewal_Info result) {
                            loadingShow.hide();
                            // A null body is reported like a network error and nothing is filled
                            // in. pricingmoney, defaultTime and filldepositmoney then keep their
                            // initial values, and saveData's deposit check will show its format
                            // message.
                            if (result == null) {
                                Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                            } else {
                                //租客信息
                                advanceDay = result.getTenantsTime() + "";
                                // The stored pay day doubles as the spinner index, because the
                                // paytime entries run 0 to 45 in order.
                                activity_renewal_paytime.setSelection(result.getTenantsTime());
                                // 记录时间
                                activity_renewal_recordtime.setText(result.getNowtime());
                                // The server's current time becomes the signing time, which save
                                // sends as "signingTime1".
                                signing_time = result.getNowtime();

                                depositEt.setText(result.getDepositMoney() + "");
                                // The original deposit is kept apart from the editable field, and
                                // saveData refuses any deposit typed below this figure.
                                filldepositmoney = result.getDepositMoney() + "";

                                // oldTime is sent back unchanged under "oldTime". For housing it
                                // comes from getOldTime, while the other two loaders take it from
                                // the old lease end.
                                oldTime = Ctime.getTimestampToString(result.getOldTime());

                                //显示或隐藏押金选项
                                if (result.getGenerationModelSet() != null && result.getGenerationModelSet().equals("0")) {
                                    // The deposit row is shown only when the generation model
                                    // setting is exactly "0"; null or any other value hides it.
                                    // The field's text is still sent on save either way.
                                    depositLl.setVisibility(View.VISIBLE);
                                } else {
                                    depositLl.setVisibility(View.GONE);
                                }

                                // 合同起始时间
                                startTime = Ctime
                                        .getTimestampToString(result
                                                .getLeaseStarttime());
                                // defaultTime keeps the loaded start even after the user moves
                                // startTime, so the three-day check in showCountTime measures from
                                // this date.
                                defaultTime = Ctime.getTimestampToString(result
                                        .getLeaseStarttime());
                                activity_renewal_starttime.setText(startTime);
                                for (int i = 0; i < result.getIndividuality().size(); i++) {
                                    // Every personalisation entry whose hidden flag is the string
                                    // "false" goes to hideItem, which hides the row whose Chinese
                                    // column label matches.
                                    if (result.getIndividuality().get(i).getHidden().equals("false")) {
                                        hideItem(result.getIndividuality().get(i).getColumnCh());
                                    }
                                }
                                //业务员
                                taskManEntity = new TaskManEntity();
                                // The loaded salesman becomes the default, so a save made without
                                // opening the picker keeps the current one.
                                taskManEntity.setId(result.getTenantsSalesmanId());
                                taskManEntity.setRealname(result.getTenantsSalesmanName());
                                saleerTv.setText(taskManEntity.getRealname());
                                //出房价格
                                activity_renewal_signprice.setText(result.getRentsMoney() + "");
                                //付款方式
                                activity_renewal_payway_sp.setSelection(getItemSlectedByValue(result.getPaymentMethods()));
                                //管理费
                                activity_renewal_managementfee_et.setText(result.getContentMoney());
                                // The fee spinners are set from their stored codes, while the
                                // amounts go into the matching text inputs beside them.
                                activity_renewal_managementfee_sp.showValue(result.getContentFee());
                                //预存费
                                activity_renewal_prestorefee_et.setText(result.getAdvanceMoney());
                                activity_renewal_prestorefee_sp.showValue(result.getAdvanceFee());
                                //服务费
                                activity_renewal_serverfee_et.setText(result.getCleanMoney());
                                activity_renewal_serverfee_sp.showValue(result.getCleanFee());
                                //其他费
                                activity_renewal_otherfee_sp1.showValue(result.getOther1());
                                activity_renewal_otherfee_sp2.showValue(result.getLicenceFee());
                                // The second other-fee spinner and the amount below pair with the
                                // "licenceFee" and "licenceFeeMoney" keys that save sends back.
                                activity_renewal_otherfee_et.setText(result.getLicenceFeeMoney());
                                //其他人
                                if (result.getTenantsOther() != null) {
                                    // The co-occupant id and fields are filled only when the lease
                                    // has such a record; otherwise otherid keeps its empty
                                    // default.
                                    otherid = result.getTenantsOther().getId();
                                    othername.setText(result.getTenantsOther().getOthername());
                                    otherphone.setText(result.getTenantsOther().getOtherphonetell());
                                    otheridcard.setText(result.getTenantsOther().getOtheridcard());
                                    otherwork.setText(result.getTenantsOther().getOtherwork());
                                    emergencyrelationother.setText(result.getTenantsOther().getEmergencyrelationother());
                                    otherqqnumber.setText(result.getTenantsOther().getOtherqqnumber());
                                    otheremail.setText(result.getTenantsOther().getOtheremail());
                                    emergencyother.setText(result.getTenantsOther().getEmergencyother());
                                    emergencyphoneother.setText(result.getTenantsOther().getEmergencyphoneother());
                                }
                                wechart.setText(result.getWechatnum());
                                address_rent.setText(result.getAddress());
                                emergency.setText(result.getEmergency());
                                emergencyphone.setText(result.getEmergencyphone());
                                qqnum.setText(result.getQqnumber());
                                career.setText(result.getProfession());
                                // The occupant count drives the co-occupant block through the
                                // "mannum" branch of onSpinnerClick.
                                mannum.showValue(result.getCheckinNumber());
                                email.setText(result.getEmail());
                                renter_otherphone.setText(result.getOtherphone());
                                renter_name.setText(result.getName());
                                renter_id.setText(result.getTenantsIdcard());
                                renter_phone.setText(result.getPhone());
                                // Runs last so that, for the two heating cities, its computed
                                // property fee overwrites the prestore amount and fee code set a
                                // few lines above.
                                setAdvanceMoney();
                                try {
                                    // A missing or non-numeric pricing value leaves pricingmoney
                                    // at 0, and the exception is dropped, which removes the
                                    // minimum-price check in saveData.
                                    pricingmoney = Double.parseDouble(result.getPricingmoney());
                                } catch (Exception e) {
                                }
                            }
                        }
                    },
                    new String[]{tenantsid, Find_User_Company_Utils
                            .FindUser().getCompanyid()}, "tenantsid",
                    "companyid");
        }

    }

    /**
     * Does the same fill as the housing branch but reads the lease fields from
     * getCotenantTenants(). It differs in the request keys (id, companyid, userid), in parsing the
     * pay day from remark2, and in taking oldTime from the old lease end.
     */
    private void initCotenantData() {
        loadingShow.show();
        new BaseRequest<Bean_Renewal_Info_cotenant>().send(new TypeToken<Bean_Renewal_Info_cotenant>() {
                },
                Config.RENEWAL_GETINFO_COTENANTE,
                "",
                new BaseRequest.ResultCallback<Bean_Renewal_Info_cotenant>() {
                    @Override
                    public void onError(String msg) {
                        loadingShow.hide();
                        Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResult(Bean_Renewal_Info_cotenant result) {
                        loadingShow.hide();
                        if (result == null) {
                            Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                        } else {
                            //租客信息
                            advanceDay = result.getCotenantTenants().getRemark2() + "";
                            try {
                                // remark2 holds the pay day as text. A null or non-numeric value
                                // is swallowed and the pay-day spinner keeps its current
                                // selection, while advanceDay still stores the raw text.
                                activity_renewal_paytime.setSelection(Integer.parseInt(result.getCotenantTenants().getRemark2()));
                            } catch (Exception e) {
                            }
                            // 记录时间
                            activity_renewal_recordtime.setText(result.getNewtime());
                            signing_time = result.getNewtime();

                            depositEt.setText(result.getCotenantTenants().getDepositMoney() + "");
                            filldepositmoney = result.getCotenantTenants().getDepositMoney() + "";

                            // The old lease end is stored as oldTime and posted back on save
                            // unchanged.
                            oldTime = Ctime.getTimestampToString(result.getCotenantTenants().getLeaseEndtime1());

                            //显示或隐藏押金选项
                            if (result.getGenerationModelSet() != null && result.getGenerationModelSet().equals("0")) {
                                depositLl.setVisibility(View.VISIBLE);
                            } else {
                                depositLl.setVisibility(View.GONE);
                            }

                            // 合同起始时间
                            startTime = Ctime
                                    .getTimestampToString(result.getCotenantTenants()
                                            .getLeaseStarttime());
                            // defaultTime is the anchor for the three-day start limit, here taken
                            // from the cotenant lease start.
                            defaultTime = Ctime.getTimestampToString(result
                                    .getCotenantTenants()
                                    .getLeaseStarttime());
                            activity_renewal_starttime.setText(startTime);
                            // Rows are hidden by the same personalisation rule as in the housing
                            // loader.
                            for (int i = 0; i < result.getIndividuality().size(); i++) {
                                if (result.getIndividuality().get(i).getHidden().equals("false")) {
                                    hideItem(result.getIndividuality().get(i).getColumnCh());
                                }
                            }
                            //业务员
                            taskManEntity = new TaskManEntity();
                            // The salesman id and name come from the cotenant lease record rather
                            // than from the top level of the response.
                            taskManEntity.setId(result.getCotenantTenants().getSalesmanId());
                            taskManEntity.setRealname(result.getCotenantTenants().getSalesmanName());
                            saleerTv.setText(taskManEntity.getRealname());
                            //出房价格
                            activity_renewal_signprice.setText(result.getCotenantTenants().getRentsMoney() + "");
                            //付款方式
                            activity_renewal_payway_sp.setSelection(getItemSlectedByValue(result.getCotenantTenants().getPaymentMethods()));
                            //管理费
                            activity_renewal_managementfee_et.setText(result.getContentMoney());
                            activity_renewal_managementfee_sp.showValue(result.getContentFee());
                            //预存费
                            activity_renewal_prestorefee_et.setText(result.getAdvanceMoney());
                            activity_renewal_prestorefee_sp.showValue(result.getAdvanceFee());
                            //服务费
                            activity_renewal_serverfee_et.setText(result.getCleanMoney());
                            activity_renewal_serverfee_sp.showValue(result.getCleanFee());
                            //其他费
                            activity_renewal_otherfee_sp1.showValue(result.getOther1());
                            activity_renewal_otherfee_sp2.showValue(result.getLicenceFee());
                            activity_renewal_otherfee_et.setText(result.getLicenceFeeMoney());
                            //其他人
                            if (result.getTenantsOther() != null) {
                                otherid = result.getTenantsOther().getId();
                                othername.setText(result.getTenantsOther().getOthername());
                                otherphone.setText(result.getTenantsOther().getOtherphonetell());
                                otheridcard.setText(result.getTenantsOther().getOtheridcard());
                                otherwork.setText(result.getTenantsOther().getOtherwork());
                                emergencyrelationother.setText(result.getTenantsOther().getEmergencyrelationother());
                                otherqqnumber.setText(result.getTenantsOther().getOtherqqnumber());
                                otheremail.setText(result.getTenantsOther().getOtheremail());
                                emergencyother.setText(result.getTenantsOther().getEmergencyother());
                                emergencyphoneother.setText(result.getTenantsOther().getEmergencyphoneother());
                            }
                            wechart.setText(result.getWechatnum());
                            address_rent.setText(result.getAddress());
                            emergency.setText(result.getEmergency());
                            emergencyphone.setText(result.getEmergencyphone());
                            qqnum.setText(result.getQqnumber());
                            career.setText(result.getProfession());
                            mannum.showValue(result.getCheckinNumber());
                            email.setText(result.getEmail());
                            renter_otherphone.setText(result.getOtherphone());
                            renter_name.setText(result.getName());
                            renter_id.setText(result.getTenantsIdcard());
                            renter_phone.setText(result.getPhone());
                            // The property-fee override for the two heating cities is applied
                            // after the fee fields, so it wins over the loaded prestore values.
                            setAdvanceMoney();
                            try {
                                pricingmoney = Double.parseDouble(result.getPricingmoney());
                            } catch (Exception e) {
                            }
                        }
                    }
                },
                new String[]{tenantsid, Find_User_Company_Utils
                        .FindUser().getCompanyid(), Find_User_Company_Utils.FindUser().getUserid()}, "id",
                "companyid", "userid");

    }

    /**
     * Fills a smaller set: pay day, record time, deposit, lease dates, hidden rows, salesman,
     * price and payment way. Fee fields, contacts, co-occupant data and the pricing floor are not
     * loaded, and setAdvanceMoney is not called, so these keep their initial values for focus
     * renewals.
     */
    private void initFocusData() {
        loadingShow.show();
        //网络获取，数据初始化
        new BaseRequest<Bean_Renewal_Info_Focus>().send(new TypeToken<Bean_Renewal_Info_Focus>() {
                },
                Config.RENEWAL_GETINFO_FOCUS,
                "",
                new BaseRequest.ResultCallback<Bean_Renewal_Info_Focus>() {
                    @Override
                    public void onError(String msg) {
                        loadingShow.hide();
                        Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResult(Bean_Renewal_Info_Focus result) {
                        loadingShow.hide();
                        if (result == null) {
                            Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                        } else {
                            //租客信息
                            advanceDay = result.getFocusTenants().getRemark2() + "";
                            try {
                                // The pay day is parsed from remark2 in the same way as in the
                                // cotenant loader; failures are swallowed.
                                activity_renewal_paytime.setSelection(Integer.parseInt(result.getFocusTenants().getRemark2()));
                            } catch (Exception e) {
                            }
                            // 记录时间
                            activity_renewal_recordtime.setText(result.getNowtime());
                            signing_time = result.getNowtime();

                            depositEt.setText(result.getFocusTenants().getDepositMoney() + "");
                            filldepositmoney = result.getFocusTenants().getDepositMoney() + "";

                            // oldTime comes from the focus lease's old end date.
                            oldTime = Ctime.getTimestampToString(result.getFocusTenants().getLeaseEndtime1());

                            //显示或隐藏押金选项
                            if (result.getGenerationModelSet() != null && result.getGenerationModelSet().equals("0")) {
                                depositLl.setVisibility(View.VISIBLE);
                            } else {
                                depositLl.setVisibility(View.GONE);
                            }
                            // 合同起始时间
                            startTime = Ctime
                                    .getTimestampToString(result.getFocusTenants()
                                            .getLeaseStarttime());
                            // This sets the three-day anchor for the focus lease; it is the only
                            // load-time value showCountTime compares against.
                            defaultTime = Ctime.getTimestampToString(result
                                    .getFocusTenants()
                                    .getLeaseStarttime());
                            activity_renewal_starttime.setText(startTime);
                            for (int i = 0; i < result.getIndividuality().size(); i++) {
                                if (result.getIndividuality().get(i).getHidden().equals("false")) {
                                    hideItem(result.getIndividuality().get(i).getColumnCh());
                                }
                            }
                            //业务员
                            taskManEntity = new TaskManEntity();
                            taskManEntity.setId(result.getFocusTenants().getSalesmanId());
                            taskManEntity.setRealname(result.getFocusTenants().getSalesmanName());
                            saleerTv.setText(taskManEntity.getRealname());
                            //出房价格
                            activity_renewal_signprice.setText(result.getFocusTenants().getRentsMoney() + "");
                            //付款方式
                            activity_renewal_payway_sp.setSelection(getItemSlectedByValue(result.getFocusTenants().getPaymentMethods()));
                        }
                    }
                },
                new String[]{tenantsid, Find_User_Company_Utils
                        .FindUser().getCompanyid(), Find_User_Company_Utils.FindUser().getUserid()}, "id",
                "companyid", "userid");
    }

    /**
     * Maps a Chinese column label from the server to its form row and hides it; a label not listed
     * here changes nothing. This method only hides rows and never makes any visible again.
     */
    private void hideItem(String name) {
        switch (name) {
            case "物管费":
                renewal_managementfee_ll.setVisibility(View.GONE);
                break;
            case "门卡":
                renewal_gate_ll.setVisibility(View.GONE);
                break;
            case "入住人数":
                renewal_person_ll.setVisibility(View.GONE);
                break;
            case "公司地址":
                renewal_coaddress_ll.setVisibility(View.GONE);
                break;
            case "渠道来源":
                renewal_way_ll.setVisibility(View.GONE);
                break;
            case "QQ/微信":
                renewal_qq_ll.setVisibility(View.GONE);
                break;
            case "职业":
                renewal_job_ll.setVisibility(View.GONE);
                break;
            case "中介费":
                renewal_third_ll.setVisibility(View.GONE);
                break;
            case "预存费":
                renewal_prestorefee_ll.setVisibility(View.GONE);
                break;
            case "其他费":
                renewal_otherfee_ll.setVisibility(View.GONE);
                break;
            case "年龄":
                renewalAgeLl.setVisibility(View.GONE);
                break;
            case "性别":
                renewalSexLl.setVisibility(View.GONE);
                break;
            case "分电表底数":
                renewalElecLl.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Hides the whole-rent, share, job and QQ rows, as all three lease-type branches do the same.
     * It then builds each spinner and calls its reset straight after. Each reset calls
     * notifyDataSetChanged on its spinner, so the spinner must exist before its reset runs.
     */
    private void initView() {


        if ("housing".equals(saleType)) {
            renewalWholeLl.setVisibility(View.GONE);
            renewalShareLl.setVisibility(View.GONE);
            renewal_job_ll.setVisibility(View.GONE);
            renewal_qq_ll.setVisibility(View.GONE);
        } else if ("cotenant".equals(saleType)) {
            renewalShareLl.setVisibility(View.GONE);
            renewalWholeLl.setVisibility(View.GONE);
            renewal_job_ll.setVisibility(View.GONE);
            renewal_qq_ll.setVisibility(View.GONE);
        } else {
            renewalShareLl.setVisibility(View.GONE);
            renewalWholeLl.setVisibility(View.GONE);
            renewal_job_ll.setVisibility(View.GONE);
            renewal_qq_ll.setVisibility(View.GONE);

        }

        // 合同期限
        activity_renewal_contractperiod_year_sp = new CustomSpinner(this,
                R.id.activity_renewal_contractperiod_year_sp, this,
                spArrContractperiodYear, spValueArrContractperiodYear,
                "contractperiodyear");
        resetContractperiodYear();
        activity_renewal_contractperiod_month_sp = new CustomSpinner(this,
                R.id.activity_renewal_contractperiod_month_sp, this,
                spArrContractperiodMonth, spValueArrContractperiodMonth,
                "contractperiodmonth");
        resetContractperiodMonth();
        activity_renewal_contractperiod_day_sp = new CustomSpinner(this,
                R.id.activity_renewal_contractperiod_day_sp, this,
                spArrContractperiodDay, spValueArrContractperiodDay,
                "contractperiodday");
        resetContractperiodDay();
        // 付款方式
        activity_renewal_payway_sp = new CustomSpinner(this,
                R.id.activity_renewal_payway_sp, this, spArrPayway,
                spValueArrPayway, "payway");
        resetPayway();

        // 付款日期
        activity_renewal_paytime = new CustomSpinner(this,
                R.id.activity_renewal_paytime, this, spArrPaytime,
                spValueArrPaytime, "paytime");
        // The pay-day view is disabled, so the day is set only in code, by the loaders and by the
        // payway callback.
        findViewById(R.id.activity_renewal_paytime).setEnabled(false);
        resetPaytime();
        // 合作商
        activity_renewal_cooperation = new CustomSpinner(this,
                R.id.activity_renewal_cooperation, this, spArrCooperation,
                spValueArrCooperation, "cooperation");
        resetCooperation();
        // 合作方式
        activity_renewal_wayofcooperation_sp = new CustomSpinner(this,
                R.id.activity_renewal_wayofcooperation_sp, this,
                spArrWayOfCooperation, spValueArrWayOfCooperation,
                "wayofcooperation");
        resetWayOfCooperation();
        // 管理费方式
        activity_renewal_managementfee_sp = new CustomSpinner(this,
                R.id.activity_renewal_managementfee_sp, this,
                spArrManagementFee, spValueArrManagementFee, "managementfee");
        resetManagementFee();
        // 服务费方式
        activity_renewal_serverfee_sp = new CustomSpinner(this,
                R.id.activity_renewal_serverfee_sp, this, spArrServerFee,
                spValueArrServerFee, "serverfee");
        resetServerFee();
        // 预存费用方式
        activity_renewal_prestorefee_sp = new CustomSpinner(this,
                R.id.activity_renewal_prestorefee_sp, this, spArrPrestoreFee,
                spValueArrPrestoreFee, "prestorefee");
        resetPrestoreFee();
//供暖费
        heatingSpinner = new CustomSpinner(this,
                R.id.heatingSpinner, this, heatingSaveArr,
                heatingSaveArrValue, "heating");
        resetHeatingSave();
        // The heating spinner is locked. setHeatingMoney chooses its value, and save sends that
        // value for the two heating cities.
        heatingSpinner.getSpinner().setEnabled(false);

        // 其他费用方式
        activity_renewal_otherfee_sp1 = new CustomSpinner(this,
                R.id.activity_renewal_otherfee_sp1, this, spArrOtherFee1,
                spValueArrOtherFee1, "otherfee1");
        resetOtherFee1();
        activity_renewal_otherfee_sp2 = new CustomSpinner(this,
                R.id.activity_renewal_otherfee_sp2, this, spArrOtherFee2,
                spValueArrOtherFee2, "otherfee2");
        resetOtherFee2();
        sex_sp = new CustomSpinner(this,
                R.id.sex_sp, this, spArrsexsp,
                spValueArrsexsp, "sex");
        resetsexsp();
        increasing = new CustomSpinner(this,
                R.id.increasing, this, spArrincreasing,
                spValueArrincreasing, "increasway");
        resetincreasing();
        way_sp = new CustomSpinner(this,
                R.id.way_sp, this, spArrWay,
                spValueArrWay, "channelType");
        resetWay();
        mannum = new CustomSpinner(this,
                R.id.mannum, this, mannumkey,
                mannumValue, "mannum");
        // This is the last spinner built. The payway, period and mannum callbacks can use any
        // spinner only once initView has returned.
        resetManNum();
    }

    /**
     * Fills exactly "1" and "2" as both label and value, with no placeholder, so the occupant
     * count can never be empty after a reset.
     */
    private void resetManNum() {
        mannumkey.clear();
        mannumValue.clear();

        mannumkey.add(0, "1");
        mannumValue.add(0, "1");

        mannumkey.add(1, "2");
        mannumValue.add(1, "2");
        mannum.notifyDataSetChanged();
    }

    /**
     * Uses the "tv_license" dictionary, the same one used by several fee spinners, through
     * commonSet.
     */
    private void resetincreasing() {
        commonSet(spArrincreasing, spValueArrincreasing, "tv_license",
                increasing);
    }


    /**
     * Channel-source choices from the "channelType" dictionary, placeholder first.
     */
    private void resetWay() {
        commonSet(spArrWay, spValueArrWay, "channelType",
                way_sp);
    }

    /**
     * Hard-coded choices: a placeholder with an empty value, then two labels that are sent as
     * their own text.
     */
    private void resetsexsp() {
        spArrsexsp.clear();
        spValueArrsexsp.clear();

        spArrsexsp.add(0, "请选择");
        spArrsexsp.add(1, "男");
        spArrsexsp.add(2, "女");

        spValueArrsexsp.add(0, "");
        spValueArrsexsp.add(1, "男");
        spValueArrsexsp.add(2, "女");

        sex_sp.notifyDataSetChanged();
    }

    /**
     * Second other-fee choices from "tv_license", placeholder at index 0.
     */
    private void resetOtherFee2() {
        commonSet(spArrOtherFee2, spValueArrOtherFee2, "tv_license",
                activity_renewal_otherfee_sp2);
    }

    /**
     * First other-fee choices come from the "otherfee" dictionary rather than "tv_license".
     */
    private void resetOtherFee1() {
        commonSet(spArrOtherFee1, spValueArrOtherFee1, "otherfee",
                activity_renewal_otherfee_sp1);
    }

    /**
     * The prestore choices also hold "sfz_out", the code setAdvanceMoney selects for the two
     * heating cities, as long as the dictionary provides it.
     */
    private void resetPrestoreFee() {
        commonSet(spArrPrestoreFee, spValueArrPrestoreFee, "tv_license",
                activity_renewal_prestorefee_sp);
    }

    /**
     * Follows the commonSet pattern, written out for the heating pair: "tv_license" entries in
     * dictionary order, then the placeholder inserted at index 0 with an empty value.
     */
    private void resetHeatingSave() {
        heatingSaveArr.clear();
        heatingSaveArrValue.clear();
        // 根据字典获取正确的选项
        ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils
                .findAll("tv_license");

        for (int i = 0; i < tmpDicArr.size(); i++) {
            DictEntity tmpEntity = tmpDicArr.get(i);
            heatingSaveArr.add(tmpEntity.getDiname());
            heatingSaveArrValue.add(tmpEntity.getDivalue());
        }

        heatingSaveArr.add(0, "请选择");
        heatingSaveArrValue.add(0, "");

        heatingSpinner.notifyDataSetChanged();


    }

    private void resetServerFee() {
        commonSet(spArrServerFee, spValueArrServerFee, "tv_license",
                activity_renewal_serverfee_sp);
    }

    /**
     * Cotenant and focus leases take the "tv_license" dictionary and housing takes "wg_pay_type".
     * Any other lease type leaves both lists empty, so the spinner has no entries.
     */
    private void resetManagementFee() {
        if (saleType.equals("cotenant") || saleType.equals("focus")) {
            commonSet(spArrManagementFee, spValueArrManagementFee, "tv_license",
                    activity_renewal_managementfee_sp);
        } else if (saleType.equals("housing")) {
            commonSet(spArrManagementFee, spValueArrManagementFee, "wg_pay_type",
                    activity_renewal_managementfee_sp);
        }
    }

    private void resetWayOfCooperation() {
        commonSet(spArrWayOfCooperation, spValueArrWayOfCooperation,
                "finance_date", activity_renewal_wayofcooperation_sp);
    }

    private void resetCooperation() {
        commonSet(spArrCooperation, spValueArrCooperation, "mechanism",
                activity_renewal_cooperation);
    }

    /**
     * 46 entries give the days 0 to 45, and index 0 is a real day rather than a placeholder.
     */
    private void resetPaytime() {
        commonNumSet(spArrPaytime, spValueArrPaytime, 46,
                activity_renewal_paytime);
    }

    /**
     * The payway lists must be filled before any loader maps a stored payment code to an index.
     */
    private void resetPayway() {
        commonSet(spArrPayway, spValueArrPayway, "Tenantspayment",
                activity_renewal_payway_sp);
    }

    /**
     * Days 0 to 30, where index equals value, which lets selectPeriod pass the day count as the
     * index.
     */
    private void resetContractperiodDay() {
        commonNumSet(spArrContractperiodDay, spValueArrContractperiodDay, 31,
                activity_renewal_contractperiod_day_sp);
    }

    /**
     * Months 0 to 11; a full year is chosen with the year spinner, not as 12 months.
     */
    private void resetContractperiodMonth() {
        commonNumSet(spArrContractperiodMonth, spValueArrContractperiodMonth,
                12, activity_renewal_contractperiod_month_sp);
    }

    /**
     * Years 0 to 14. With all three period spinners at 0 after reset, saveData asks for a period
     * until one is chosen.
     */
    private void resetContractperiodYear() {
        commonNumSet(spArrContractperiodYear, spValueArrContractperiodYear, 15,
                activity_renewal_contractperiod_year_sp);
    }

    /**
     * Copies a dictionary into the pair in order, then inserts the placeholder at index 0 with an
     * empty value. For example, entries A/a and B/b give labels [请选择, A, B] and values ["", a, b].
     * An empty or missing dictionary leaves only the placeholder, whose empty value the required
     * checks treat as "not chosen".
     */
    private void commonSet(ArrayList spArr, ArrayList spArrValue, String dicName,
                           CustomSpinner v) {
        spArr.clear();
        spArrValue.clear();

        // 根据字典获取正确的选项
        ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils
                .findAll(dicName);

        for (int i = 0; i < tmpDicArr.size(); i++) {
            DictEntity tmpEntity = tmpDicArr.get(i);
            spArr.add(tmpEntity.getDiname());
            spArrValue.add(tmpEntity.getDivalue());
        }

        spArr.add(0, "请选择");
        spArrValue.add(0, "");

        v.notifyDataSetChanged();
    }

    /**
     * Fills both lists with "0" up to num-1, with no placeholder, so index equals number. For
     * example, num 3 gives "0", "1", "2", and a count of 0 leaves the spinner empty.
     */
    private void commonNumSet(ArrayList spArr, ArrayList spArrValue, int num, CustomSpinner v) {
        spArr.clear();
        spArrValue.clear();

        for (int i = 0; i < num; i++) {
            spArr.add(i + "");
            spArrValue.add(i + "");
        }

        v.notifyDataSetChanged();
    }

    /**
     * Packs the checked inputs and fields read straight from views into the request map. The keys
     * shared by all lease types go in first, and the lease-type block at the end adds further keys
     * and may overwrite earlier ones.
     */
    private void save(String starttime, String[] contractperiod, String endtime, String signprice,
                      String payway, String paytime, String cooperation, String wayofcooperation, String managementfee_way,
                      String managementfeenum, String prestorefee_way, String prestorefeenum,
                      String serverfee_way, String serverfeenum, String otherfee_type, String otherfee_way,
                      String otherfeenum, String remark, String recordtime, String increasingValue,
                      String sexValue, String age, String dianbiao, String job, String qqorchat, String way, String thirdfee, String personnum, String address, String gate,
                      String deposit) {
        // 保存
        Map<String, String> pagram = new HashMap<>();
        //业务ID
        pagram.put("tenantsId", tenantsid);
        // housingId and roomid come from the intent extras. Only the non-housing branches below
        // send roomId.
        pagram.put("houseId", housingId);
        pagram.put("oldTime", oldTime);
        pagram.put("filldepositmoney", filldepositmoney);

        //起租时间
        pagram.put("leaseStarttime1", starttime);
        //合同期限
        pagram.put("limitYear", contractperiod[0]);
        pagram.put("limitMonth", contractperiod[1]);
        pagram.put("limitDay", contractperiod[2]);
        //出租价格
        pagram.put("rentsMoney", signprice);
        //结束时间
        pagram.put("leaseEndtime1", endtime);
        //付款方式
        pagram.put("PaymentMethods", payway);
        //租客合同性质
        pagram.put("tenantsContractNature", "extension_ht");
        //租客押金
        pagram.put("tenantsDepositMoney", deposit);

        // The pay day is sent under "remark2", the same field the cotenant and focus loaders read
        // it back from.
        pagram.put("remark2", paytime);
        //融资机构
        pagram.put("financeMechanism", cooperation);
        //融资方式
        pagram.put("financeWay", wayofcooperation);
        //其他费
        pagram.put("other1", otherfee_type);
        pagram.put("licenceFee", otherfee_way);
        pagram.put("licenceFeeMoney", otherfeenum);
        //预存费
        pagram.put("advanceFee", prestorefee_way);
        pagram.put("advancemoney", prestorefeenum);
        //管理费
        pagram.put("contentFee", managementfee_way);
        // For every type other than housing, the block below overwrites "contentFee" with the
        // amount and sends the way as "contentTypeFee". Only housing keeps the way under this key,
        // and every type also sends the amount as "contentMoney".
        pagram.put("contentMoney", managementfeenum);


        pagram.put("userid", Find_User_Company_Utils.FindUser().getUserid());
        pagram.put("companyid", Find_User_Company_Utils.FindUser()
                .getCompanyid());
        //租客签约时间

        pagram.put("signingTime1", signing_time);
        //业务人员
        pagram.put("salesmanName", taskManEntity.getRealname());
        // taskManEntity is non-null here, because saveData checks it before calling save.
        pagram.put("salesmanId", taskManEntity.getId());
        //备注
        pagram.put("tenantNote", remark);
        // 入住人数
        pagram.put("checkinNumber", mannum.getValue());
        pagram.put("email", email.getText().toString());

        // A null otherid is sent as an empty string, so the key is always present in the map.
        pagram.put("otherid", otherid == null ? "" : otherid);
        pagram.put("wechatnum", wechart.getText().toString());

        pagram.put("address", address_rent.getText().toString());
        pagram.put("emergency", emergency.getText().toString());
        pagram.put("emergencyphone", emergencyphone.getText().toString());
        pagram.put("profession", career.getText().toString());

        pagram.put("name", renter_name.getText().toString());
        pagram.put("phone", renter_phone.getText().toString());
        pagram.put("tenantsIdcard", renter_id.getText().toString());
        pagram.put("otherphone", renter_otherphone.getText().toString());
        // The secondary phone goes out under both "otherphone" and "otherPhone" with the same
        // text.
        pagram.put("otherPhone", renter_otherphone.getText().toString());

        // Co-occupant fields are added only for two occupants, matching saveData's checks. With
        // one occupant they are left out, even if loaded text still sits in the hidden fields.
        if (mannum.getValue().equals("2")) {
            pagram.put("othername", othername.getText().toString());

            pagram.put("otheridcard", otheridcard.getText().toString());
            pagram.put("otherphonetell", otherphone.getText().toString());
            pagram.put("otherwork", otherwork.getText().toString());
            pagram.put("emergencyrelationother", emergencyrelationother.getText().toString());
            pagram.put("otherqqnumber", otherqqnumber.getText().toString());
            pagram.put("otheremail", otheremail.getText().toString());
            pagram.put("emergencyother", emergencyother.getText().toString());
            pagram.put("emergencyphoneother", emergencyphoneother.getText().toString());
        }
        // The heating keys are sent only when cityName contains one of the two city names, matched
        // by substring, so a longer city string with either name qualifies.
        if (cityName.contains("西安市") || cityName.contains("天津市")) {
            pagram.put("heatingFee", heatingSpinner.getValue());
            pagram.put("heatingMoney", input_heating_property_cost.getText().toString());
        }


        if (saleType.equals("housing")) {
            // Housing sends the agency fee, and the QQ field under "qqnumber", besides the
            // cleaning fee pair.
            pagram.put("agencyFee", thirdfee);
            pagram.put("qqnumber", qqorchat);
            pagram.put("cleanFee", serverfee_way);
            pagram.put("cleanMoney", serverfeenum);

        } else if (saleType.equals("cotenant")) {
            // Cotenant adds the deposit again as "depositMoney", plus the room id, cleaning pair,
            // QQ number and the split management keys.
            pagram.put("depositMoney", deposit);
            pagram.put("roomId", roomid);
            pagram.put("cleanFee", serverfee_way);
            pagram.put("cleanMoney", serverfeenum);
            pagram.put("qqnumber", qqorchat);
            pagram.put("contentTypeFee", managementfee_way);
            pagram.put("contentFee", managementfeenum);

        } else {
            // Focus, and any other non-housing, non-cotenant type, sends the same keys as cotenant
            // except "qqnumber".
            pagram.put("depositMoney", deposit);
            pagram.put("roomId", roomid);
            pagram.put("cleanFee", serverfee_way);
            pagram.put("cleanMoney", serverfeenum);
            pagram.put("contentTypeFee", managementfee_way);
            pagram.put("contentFee", managementfeenum);

        }

        // The map is handed over whole, and the endpoint is chosen inside savaRenewalData from
        // saleType.
        savaRenewalData(pagram);
    }

    /**
     * "housing" and "focus" select their own save endpoints by name, and any other type, including
     * "cotenant", posts to the cotenant endpoint. sendParam is given empty file and file-name
     * arrays, so only the map goes out.
     */
    private void savaRenewalData(Map<String, String> pagram) {
        String url;
        if ("housing".equals(saleType)) {
            url = Config.RENEWAL_SAVE;
        } else if ("focus".equals(saleType)) {
            url = Config.RENEWAL_SAVE_FOCUS;
        } else {
            url = Config.RENEWAL_SAVE_COTENANTE;
        }

        loadingShow.show();
        new BaseRequest<SimpleBean>().sendParam(new TypeToken<SimpleBean>() {
                },
                url, "",
                new BaseRequest.ResultCallback<SimpleBean>() {

                    @Override
                    public void onError(String msg) {
                        // A failed request shows one toast for both data errors and repeated taps,
                        // and leaves the form open.
                        Ctoast.show("数据错误或者操作过于频繁，请稍后重试", Toast.LENGTH_SHORT);
                        loadingShow.hide();
                    }

                    @Override
                    public void onResult(SimpleBean result) {
                        loadingShow.hide();
                        // Status 0 means saved. Any other status shows the same toast as a network
                        // error and keeps the form open.
                        if (result.getStatus() == 0) {
                            // The payway value is read when the response arrives, not when save
                            // was pressed.
                            if (activity_renewal_payway_sp.getValue().equals(IRREGULARPAY)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("roomid", roomid);
                                bundle.putString("tenantsid", tenantsid);
                                bundle.putString("housingid", housingId);
                                bundle.putString("saleType", saleType);
                                bundle.putString("iscontinue", "Continue");
                                // The irregular payment screen opens with request code 13, the
                                // lease ids, the lease type and the "Continue" flag. This activity
                                // then finishes without setting a result.
                                ActUtil.add_activity(Activity_Renewal.this, Rent_Irregular_Payment_Activity.class, bundle, ActUtil.left, false, 13);
                                finish();
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("result", "ok");
                                // Result code 0 with "result" set to "ok" tells the calling screen
                                // that the renewal was saved.
                                setResult(0, intent);
                                Ctoast.show("续租成功", Toast.LENGTH_SHORT);
                                finish();
                            }
                        } else {
                            Ctoast.show("数据错误或者操作过于频繁，请稍后重试", Toast.LENGTH_SHORT);
                        }
                    }
                }, new File[]{}, new String[]{}, pagram);
    }


    /**
     * Handles every CustomSpinner built in initView, keyed by its kind string. The three period
     * kinds recompute dates, "payway" sets the pay day and deposit, and "mannum" toggles the
     * co-occupant block; any other kind does nothing.
     */
    @Override
    public void onSpinnerClick(String skind, String svalue) {

        switch (skind) {
            case "contractperiodyear":
                // Without a start date there is nothing to add the period to, so the end date and
                // chips are left alone until a load or the picker fills startTime.
                if (startTime.length() != 0) {
                    Date date1 = null;
                    try {
                        // A parse failure leaves date1 null, and countTime then returns an empty
                        // end date.
                        date1 = new SimpleDateFormat(typeForTime).parse(startTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    activity_renewal_endtime.setText(countTime(date1));
                    endTime = countTime(date1);

                    // setHeatingMoney reads both dates back from the text views, so it must come
                    // after the setText call above.
                    setHeatingMoney();


                    // Highlights the preset chip whose period matches exactly: 1/0/0 is chip 1,
                    // 0/6/0 chip 2, 0/3/0 chip 3, 0/1/0 chip 4. For example, 0 years, 6 months, 2
                    // days matches none, and every chip is cleared.
                    if (activity_renewal_contractperiod_year_sp.getStr().toString().equals("1") && activity_renewal_contractperiod_month_sp.getStr().toString().equals("0") && activity_renewal_contractperiod_day_sp.getStr().toString().equals("0")) {
                        setSelection(constract_selection_1, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);
                    } else if (activity_renewal_contractperiod_year_sp.getStr().toString().equals("0") && activity_renewal_contractperiod_month_sp.getStr().toString().equals("6") && activity_renewal_contractperiod_day_sp.getStr().toString().equals("0")) {
                        setSelection(constract_selection_2, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);
                    } else if (activity_renewal_contractperiod_year_sp.getStr().toString().equals("0") && activity_renewal_contractperiod_month_sp.getStr().toString().equals("3") && activity_renewal_contractperiod_day_sp.getStr().toString().equals("0")) {
                        setSelection(constract_selection_3, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);
                    } else if (activity_renewal_contractperiod_year_sp.getStr().toString().equals("0") && activity_renewal_contractperiod_month_sp.getStr().toString().equals("1") && activity_renewal_contractperiod_day_sp.getStr().toString().equals("0")) {
                        setSelection(constract_selection_4, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);
                    } else {
                        setSelection(null, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);
                    }
                }


                break;
            // Handled exactly like the year case, since all three period spinners feed one
            // end-date computation.
            case "contractperiodmonth":
                if (startTime.length() != 0) {
                    Date date2 = null;
                    try {
                        date2 = new SimpleDateFormat(typeForTime).parse(startTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    activity_renewal_endtime.setText(countTime(date2));
                    endTime = countTime(date2);
                    setHeatingMoney();
                    if (activity_renewal_contractperiod_year_sp.getStr().toString().equals("1") && activity_renewal_contractperiod_month_sp.getStr().toString().equals("0") && activity_renewal_contractperiod_day_sp.getStr().toString().equals("0")) {
                        setSelection(constract_selection_1, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);
                    } else if (activity_renewal_contractperiod_year_sp.getStr().toString().equals("0") && activity_renewal_contractperiod_month_sp.getStr().toString().equals("6") && activity_renewal_contractperiod_day_sp.getStr().toString().equals("0")) {
                        setSelection(constract_selection_2, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);
                    } else if (activity_renewal_contractperiod_year_sp.getStr().toString().equals("0") && activity_renewal_contractperiod_month_sp.getStr().toString().equals("3") && activity_renewal_contractperiod_day_sp.getStr().toString().equals("0")) {
                        setSelection(constract_selection_3, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);
                    } else if (activity_renewal_contractperiod_year_sp.getStr().toString().equals("0") && activity_renewal_contractperiod_month_sp.getStr().toString().equals("1") && activity_renewal_contractperiod_day_sp.getStr().toString().equals("0")) {
                        setSelection(constract_selection_4, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);
                    } else {
                        setSelection(null, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);
                    }
                }
                break;
            // Handled exactly like the year case; a day change alone can break a chip match, for
            // example 0/1/1.
            case "contractperiodday":
                if (startTime.length() != 0) {
                    Date date3 = null;
                    try {
                        date3 = new SimpleDateFormat(typeForTime).parse(startTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    activity_renewal_endtime.setText(countTime(date3));
                    endTime = countTime(date3);
                    setHeatingMoney();
                    if (activity_renewal_contractperiod_year_sp.getStr().toString().equals("1") && activity_renewal_contractperiod_month_sp.getStr().toString().equals("0") && activity_renewal_contractperiod_day_sp.getStr().toString().equals("0")) {
                        setSelection(constract_selection_1, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);
                    } else if (activity_renewal_contractperiod_year_sp.getStr().toString().equals("0") && activity_renewal_contractperiod_month_sp.getStr().toString().equals("6") && activity_renewal_contractperiod_day_sp.getStr().toString().equals("0")) {
                        setSelection(constract_selection_2, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);
                    } else if (activity_renewal_contractperiod_year_sp.getStr().toString().equals("0") && activity_renewal_contractperiod_month_sp.getStr().toString().equals("3") && activity_renewal_contractperiod_day_sp.getStr().toString().equals("0")) {
                        setSelection(constract_selection_3, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);
                    } else if (activity_renewal_contractperiod_year_sp.getStr().toString().equals("0") && activity_renewal_contractperiod_month_sp.getStr().toString().equals("1") && activity_renewal_contractperiod_day_sp.getStr().toString().equals("0")) {
                        setSelection(constract_selection_4, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);
                    } else {
                        setSelection(null, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);
                    }
                }
                break;
            case "payway":
                // A null value, such as from an empty selection, skips every payway side effect.
                if (svalue != null) {
                    isIrregular = false;
                    // The pay day follows the payment code: "3", "6", "3-0" and "2" give day 30,
                    // "1-1" and "1-0" give day 15, and every other code, the placeholder included,
                    // gives day 0.
                    if (svalue.equals("3") || svalue.equals("6") || svalue.equals("3-0") || svalue.equals("2")) {
                        activity_renewal_paytime.show("30");
                    } else if (svalue.equals("1-1") || svalue.equals("1-0")) {
                        activity_renewal_paytime.show("15");
                    } else {
                        activity_renewal_paytime.show("0");
                    }


                    // Deposit rule when a price is entered: "1" doubles it, so a price of 1500
                    // gives "3000.0"; "3-0" and "1-0" give "0"; every other code copies the price
                    // as "1500.0". A non-numeric price text would make parseDouble throw here.
                    if (!TextUtils.isEmpty(activity_renewal_signprice.getText().toString())) {
                        if (svalue.equals("1")) {// 押金两倍
                            depositEt.setText(Double.parseDouble(activity_renewal_signprice.getText().toString()) * 2 + "");
                        } else if (svalue.equals("3-0") || svalue.equals("1-0")) { // 押金为零
                            depositEt.setText("0");

                        } else {
                            depositEt.setText(Double.parseDouble(activity_renewal_signprice.getText().toString()) + "");
                        }
                    }
                    // isIrregular turns true only when the value is irregularpay and the label is
                    // not the monthly label.
                    if (!activity_renewal_payway_sp.getStr().equals("月付") && activity_renewal_payway_sp.getValue().equals(IRREGULARPAY)) {
                        isIrregular = true;

                    }
                    // Choices made directly in the dropdown, with selectionNum at 0, clear all
                    // four payment chips. A chip click has set selectionNum beforehand and keeps
                    // its highlight.
                    if (selectionNum == 0) {
                        setSelection(null, payway_selection_1, payway_selection_2, payway_selection_3, payway_selection_4);
                    }
                    selectionNum = 0;
                }
                break;
            case "mannum":
                if (svalue != null) {

                    // Only "2" shows the co-occupant block; "1" hides it again.
                    renterLl.setVisibility("2".equals(svalue) ? View.VISIBLE : View.GONE);
                }
                break;
        }
    }


    /**
     * Routes the bound buttons: the start date opens the picker, the eight chips preset the period
     * or payment way, the salesman text opens the picker screen, and the save text starts
     * checking.
     */
    @OnClick({R.id.activity_renewal_starttime, R.id.constract_selection_1, R.id.constract_selection_2, R.id.constract_selection_3, R.id.constract_selection_4,
            R.id.payway_selection_1, R.id.payway_selection_2, R.id.payway_selection_3, R.id.payway_selection_4,
            R.id.saleer_tv, R.id.activity_renewal_save_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_renewal_starttime:
                // Opens the picker on the current start date, or on today while startTime is still
                // empty.
                showDateDialog(startTime, true);
                break;
            case R.id.constract_selection_1:
                // Arguments are the chip, years, months and days: chip 1 is one year, 2 six
                // months, 3 three months, 4 one month. Highlighting the chip is left to the period
                // branch of onSpinnerClick.
                selectPeriod(1, 1, 0, 0);
                break;
            case R.id.constract_selection_2:
                selectPeriod(2, 0, 6, 0);
                break;
            case R.id.constract_selection_3:
                selectPeriod(3, 0, 3, 0);
                break;
            case R.id.constract_selection_4:
                selectPeriod(4, 0, 1, 0);
                break;
            case R.id.payway_selection_1:
                // Chips 1 to 3 look up their own label text among the payway labels.
                paywayChanged(payway_selection_1, 1);
                break;
            case R.id.payway_selection_2:
                paywayChanged(payway_selection_2, 2);
                break;
            case R.id.payway_selection_3:
                paywayChanged(payway_selection_3, 3);

                break;
            case R.id.payway_selection_4:
                // Chip 4 is matched by a fixed label rather than its shown text; see
                // paywayChanged.
                paywayChanged(payway_selection_4, 4);

                break;
            case R.id.saleer_tv:
                // The salesman picker reports back under GETSALEER; onActivityResult handles the
                // answer.
                ActUtil.add_activity(this, Task_Man_Choose_Activity.class,
                        null, ActUtil.left, true, GETSALEER);
                break;
            case R.id.activity_renewal_save_tv:
                saveData();
                break;
            default:
                break;
        }
    }

    /**
     * Looks up the chip's label among the payway labels, with chip 4 always using the fixed label
     * 会分期支付, and selects that index. selectionNum is set before setSelection so that a payway
     * callback arriving then does not clear the chips. An unknown label leaves the dropdown
     * unchanged but still highlights the chip.
     */
    private void paywayChanged(TextView selectedTv, int selectedNum) {
        String text = selectedTv.getText().toString().trim();
        int index = getItemSlected(selectedNum == 4 ? "会分期支付" : text);
        if (index >= 0) {
            selectionNum = selectedNum;
            activity_renewal_payway_sp.setSelection(index);
        }
        setSelection(selectedTv, payway_selection_1, payway_selection_2, payway_selection_3, payway_selection_4);
    }

    /**
     * The counts are used as indexes, which works because the period lists start at "0". The
     * selectionYear field is set to the chip number and put back to 0 before this method returns.
     */
    private void selectPeriod(int selectedNum, int selectedYear, int selectedMonth, int selectedDay) {
        selectionYear = selectedNum;
        activity_renewal_contractperiod_year_sp.setSelection(selectedYear);
        activity_renewal_contractperiod_month_sp.setSelection(selectedMonth);
        activity_renewal_contractperiod_day_sp.setSelection(selectedDay);
        selectionYear = 0;
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with a toast: tenant name,
     * ID and phone, start date, period, end date, price, price floor, non-zero period, salesman,
     * contact fields, co-occupant fields, payment way and deposit. Only when every check passes is
     * save called.
     */
    private void saveData() {
        if (TextUtils.isEmpty(renter_name.getText().toString())) {
            Ctoast.show("请填写租客姓名", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(renter_id.getText().toString()) || renter_id.getText().toString().length() != 18) {
            Ctoast.show("请填写租客身份证", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(renter_phone.getText().toString()) || renter_phone.getText().toString().length() != 11) {
            Ctoast.show("请填写租客电话", Toast.LENGTH_SHORT);
        } else {
            String starttime = activity_renewal_starttime.getText().toString().trim();
            if (starttime != null && !starttime.equals("")) {
                String[] contractperiod = new String[]{
                        activity_renewal_contractperiod_year_sp.getStr(),
                        activity_renewal_contractperiod_month_sp.getStr(),
                        activity_renewal_contractperiod_day_sp.getStr()};
                // getStr() returns the period labels, which equal the numbers because the period
                // lists have no placeholder.
                if (contractperiod[0] != null && !contractperiod[0].equals("")
                        && contractperiod[1] != null
                        && !contractperiod[1].equals("")
                        && contractperiod[2] != null
                        && !contractperiod[2].equals("")) {
                    String endtime = activity_renewal_endtime.getText().toString()
                            .trim();
                    if (endtime != null && !endtime.equals("")) {
                        String signprice = activity_renewal_signprice.getText().toString().trim();
                        if (signprice != null && !signprice.equals("")) {
                            // A price that does not parse counts as 0. It is then refused whenever
                            // a positive floor was loaded, and passes as typed when the floor is
                            // 0.
                            double rentMoney = 0;
                            try {
                                rentMoney = Double.parseDouble(signprice);
                            } catch (Exception e) {
                            }
                            if (rentMoney < pricingmoney) {
                                Ctoast.show("低于定价出租，不能录入数据", Toast.LENGTH_SHORT);
                            } else {
                                // All three spinners at 0, as after reset, count as no period
                                // chosen.
                                if ("0".equals(activity_renewal_contractperiod_year_sp.getStr())
                                        && "0".equals(activity_renewal_contractperiod_month_sp
                                        .getStr()) && "0".equals(activity_renewal_contractperiod_day_sp.getStr())) {
                                    Ctoast.show("请选择合同期限", Toast.LENGTH_SHORT);
                                } else if (taskManEntity == null || taskManEntity.getId().equals("")) {
                                    Ctoast.show("请选择业务员", Toast.LENGTH_SHORT);
                                } else {
                                    // Occupant count, QQ, email, emergency contact and phone,
                                    // WeChat, postal address and job are all required, checked in
                                    // this order.
                                    if (TextUtils.isEmpty(mannum.getValue())) {
                                        Ctoast.show("请选择入住人数", Toast.LENGTH_SHORT);
                                    } else if (TextUtils.isEmpty(qqnum.getText().toString())) {
                                        Ctoast.show("请输入QQ号码", Toast.LENGTH_SHORT);
                                    } else if (TextUtils.isEmpty(email.getText().toString())) {
                                        Ctoast.show("请输入电子邮箱", Toast.LENGTH_SHORT);
                                    } else if (TextUtils.isEmpty(emergency.getText().toString())) {
                                        Ctoast.show("请输入紧急联系人", Toast.LENGTH_SHORT);
                                    } else if (TextUtils.isEmpty(emergencyphone.getText().toString())) {
                                        Ctoast.show("请输入紧急联系人电话", Toast.LENGTH_SHORT);
                                    } else if (TextUtils.isEmpty(wechart.getText().toString())) {
                                        Ctoast.show("请输入微信号码", Toast.LENGTH_SHORT);
                                    } else if (TextUtils.isEmpty(address_rent.getText().toString())) {
                                        Ctoast.show("请输入收件地址", Toast.LENGTH_SHORT);
                                    } else if (TextUtils.isEmpty(career.getText().toString())) {
                                        Ctoast.show("请输入职业", Toast.LENGTH_SHORT);
                                    } else {
                                        // With two occupants, each co-occupant field is required;
                                        // the first empty one shows its toast and returns at once.
                                        if ("2".equals(mannum.getValue())) {
                                            if (TextUtils.isEmpty(othername.getText().toString())) {
                                                Ctoast.show("请输入同住人姓名", Toast.LENGTH_SHORT);
                                                return;
                                            }
                                            if (TextUtils.isEmpty(otherphone.getText().toString())) {
                                                Ctoast.show("请输入同住人电话", Toast.LENGTH_SHORT);
                                                return;
                                            }
                                            if (TextUtils.isEmpty(otheridcard.getText().toString())) {
                                                Ctoast.show("请输入同住人身份证号码", Toast.LENGTH_SHORT);
                                                return;
                                            }
                                            if (TextUtils.isEmpty(otherwork.getText().toString())) {
                                                Ctoast.show("请输入同住人职业", Toast.LENGTH_SHORT);
                                                return;
                                            }
                                            if (TextUtils.isEmpty(emergencyrelationother.getText().toString())) {
                                                Ctoast.show("请输入同住人关系", Toast.LENGTH_SHORT);
                                                return;
                                            }
                                            if (TextUtils.isEmpty(otherqqnumber.getText().toString())) {
                                                Ctoast.show("请输入同住人微信号码", Toast.LENGTH_SHORT);
                                                return;
                                            }
                                            if (TextUtils.isEmpty(otheremail.getText().toString())) {
                                                Ctoast.show("请输入同住人电子邮箱", Toast.LENGTH_SHORT);
                                                return;
                                            }
                                            if (TextUtils.isEmpty(emergencyother.getText().toString())) {
                                                Ctoast.show("请输入同住人紧急联系人", Toast.LENGTH_SHORT);
                                                return;
                                            }
                                            if (TextUtils.isEmpty(emergencyphoneother.getText().toString())) {
                                                Ctoast.show("请输入同住人紧急联系人电话", Toast.LENGTH_SHORT);
                                                return;
                                            }
                                        }
                                        String payway = activity_renewal_payway_sp.getValue();
                                        // An empty value means the placeholder is still selected,
                                        // so no payment way has been chosen.
                                        if (payway != null && !payway.equals("")) {
                                            String paytime = activity_renewal_paytime.getValue();
                                            String deposit = depositEt.getText().toString().trim();
                                            // The typed deposit may not fall below the loaded one.
                                            // For example, with an original 1500, "1200" is
                                            // refused. An empty or non-numeric entry, or a
                                            // filldepositmoney never loaded, makes a parse throw
                                            // and shows the format toast instead.
                                            try {
                                                if (Float.parseFloat(filldepositmoney) > Float.parseFloat(deposit)) {
                                                    Ctoast.show("押金低于原有押金，请重新选择", Toast.LENGTH_SHORT);
                                                    return;
                                                }
                                            } catch (Exception e) {
                                                Ctoast.show("押金格式不正确", Toast.LENGTH_SHORT);
                                                return;
                                            }
                                            String cooperation = activity_renewal_cooperation.getValue();
                                            String wayofcooperation = activity_renewal_wayofcooperation_sp.getValue();
                                            String managementfee_way = activity_renewal_managementfee_sp.getValue();
                                            String managementfeenum = activity_renewal_managementfee_et.getText().toString().trim();
                                            String prestorefee_way = activity_renewal_prestorefee_sp.getValue();
                                            String prestorefeenum = activity_renewal_prestorefee_et.getText().toString().trim();
                                            String serverfee_way = activity_renewal_serverfee_sp.getValue();
                                            String serverfeenum = activity_renewal_serverfee_et.getText().toString().trim();
                                            String otherfee_type = activity_renewal_otherfee_sp1.getValue();
                                            String otherfee_way = activity_renewal_otherfee_sp2.getValue();
                                            String otherfeenum = activity_renewal_otherfee_et.getText().toString().trim();
                                            String remark = activity_renewal_remark.getText().toString().trim();
                                            String recordtime = activity_renewal_recordtime.getText().toString().trim();
                                            String increasingValue = increasing.getValue();
                                            String sexValue = sex_sp.getValue();
                                            String way = way_sp.getValue();
                                            String age = ageEt.getText().toString().trim();
                                            String thirdfee = third_et.getText().toString().trim();
                                            String personnum = personnum_et.getText().toString().trim();
                                            String dianbiao = dianbiaoEt.getText().toString().trim();
                                            String address = address_et.getText().toString().trim();
                                            String job = jobEt.getText().toString().trim();
                                            String qqorchat = qqnum.getText().toString().trim();
                                            String gate = gate_et.getText().toString().trim();
                                            // Only the values save writes into the map reach the
                                            // server; save reads some fields, like email and
                                            // contacts, straight from the views.
                                            save(starttime, contractperiod, endtime,
                                                    signprice, payway, paytime, cooperation,
                                                    wayofcooperation, managementfee_way,
                                                    managementfeenum, prestorefee_way,
                                                    prestorefeenum, serverfee_way, serverfeenum,
                                                    otherfee_type, otherfee_way, otherfeenum,
                                                    remark, recordtime, increasingValue,
                                                    sexValue, age, dianbiao, job, qqorchat, way, thirdfee, personnum, address, gate, deposit);
                                        } else {
                                            Ctoast.show("请选择缴费方式", Toast.LENGTH_SHORT);
                                        }
                                    }
                                }
                            }
                        } else {
                            Ctoast.show("请选择出房价格", Toast.LENGTH_SHORT);
                        }
                    } else {
                        Ctoast.show("请选择到期时间", Toast.LENGTH_SHORT);
                    }
                } else {
                    Ctoast.show("请选择合同期限", Toast.LENGTH_SHORT);
                }
            } else {
                Ctoast.show("请选择租赁时间", Toast.LENGTH_SHORT);
            }
        }
    }

    // 选择时间
    private void showDateDialog(String time, boolean isChangeStartTime) {
        // 没有时间时默认为当前时间
        date = null;
        // An empty time falls back to today by calling this method again with today's date
        // formatted, which then takes the else branch; the recursion goes only one level deep.
        if (time.length() == 0) {
            date = new Date();
            // 获取当前时间
            showDateDialog(new SimpleDateFormat(typeForTime).format(date), isChangeStartTime);
        } else {
            try {
                date = new SimpleDateFormat(typeForTime).parse(time);
            } catch (ParseException e) {
                Clog.log(e.getMessage());
            }
            // The Calendar's 0-based month goes to the picker as is, and onDatePickerClick adds 1
            // back.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Housing and cotenant users without the matching unlimitedSetDate permission get the
            // six-argument init, which is also given the shown date's millis. Users with the
            // permission, and all other lease types, get the plain four-argument init.
            if ("housing".equals(saleType)) {
                if (!Find_Auth_Utils.findAuthById("/tenantsController/unlimitedSetDate.action")) {
                    datePickerDialog.init(year, month, day, true, true, calendar.getTimeInMillis());
                } else {
                    //设置初始显示时间
                    datePickerDialog.init(year, month, day, true);
                }
            } else if ("cotenant".equals(saleType)) {
                if (!Find_Auth_Utils.findAuthById("/cotenantTenantsController/unlimitedSetDate.action")) {
                    datePickerDialog.init(year, month, day, true, true, calendar.getTimeInMillis());
                } else {
                    //设置初始显示时间
                    datePickerDialog.init(year, month, day, true);
                }
            } else {
                //设置初始显示时间
                datePickerDialog.init(year, month, day, true);
            }

            // The answer returns through onDatePickerClick, which passes the picked date to
            // showCountTime.
            datePickerDialog.show();
        }
    }

    //显示计算后的时间
    private void showCountTime(String time, boolean isChangeStartTime) {
        // The picker text may be unpadded, as in a single-digit month. SimpleDateFormat parses it
        // leniently, and it is printed below in zero-padded form.
        Date date1 = null;
        try {
            date1 = new SimpleDateFormat(typeForTime).parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (isChangeStartTime) {
            Clog.log(Ctime.toMill(defaultTime) + "");
            Clog.log(Ctime.toMill(time) + "");
            Clog.log((Ctime.toMill(defaultTime) - Ctime.toMill(time)) + "");
            Clog.log("-259200000");
            // Every login name except "admin" is limited. The new start must be within 259200000
            // ms (3 × 24 × 3600 × 1000, three days) of defaultTime in either direction, so moving
            // the start four days is refused.
            if (!"admin".equals(Find_User_Company_Utils.FindUser().getLoginname())) {
                if (Math.abs(Ctime.toMill(defaultTime) - Ctime.toMill(time)) > 259200000) {
                    Ctoast.show("新租赁时间不能超出原租赁时间3天", Toast.LENGTH_SHORT);
                    // This early return also skips setHeatingMoney, so a refused date leaves every
                    // field as it was.
                    return;
                } else {
                    startTime = time;
                    activity_renewal_starttime.setText(new SimpleDateFormat(
                            typeForTime).format(date1));
                    activity_renewal_endtime.setText(countTime(date1));
                    endTime = countTime(date1);
                }
            } else {
                // The "admin" login skips the three-day limit and takes any picked date.
                startTime = time;
                activity_renewal_starttime.setText(new SimpleDateFormat(
                        typeForTime).format(date1));
                activity_renewal_endtime.setText(countTime(date1));
                endTime = countTime(date1);
            }
        } else {
            // The false branch only replaces the end date, without recomputing from the period.
            endTime = time;
            activity_renewal_endtime.setText(new SimpleDateFormat(
                    typeForTime).format(date1));
        }

        // The heating charge is recomputed from whatever dates the text views now show.
        setHeatingMoney();
    }

    /**
     * Adds the years, then the months, then the days from the period spinners to the start, then
     * subtracts one day. An empty spinner label counts as 0. For example, a start on the 5th plus
     * 1/0/0 ends on the 4th of that month a year later. A start on the 31st plus 0/1/0, going into
     * a 30-day month, clamps to the 30th and then ends on the 29th. A null date returns "".
     */
    private String countTime(Date date) {

        String result;
        if (date == null) {
            result = "";
        } else {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Calendar gc = new GregorianCalendar();
            gc.setTime(date);
            gc.add(Calendar.YEAR,
                    activity_renewal_contractperiod_year_sp.getStr().equals("") ? 0 : Integer
                            .parseInt(activity_renewal_contractperiod_year_sp.getStr()));
            gc.add(Calendar.MONTH,
                    activity_renewal_contractperiod_month_sp.getStr().equals("") ? 0 : Integer
                            .parseInt(activity_renewal_contractperiod_month_sp.getStr()));
            gc.add(Calendar.DATE, activity_renewal_contractperiod_day_sp.getStr().equals("") ? 0
                    : Integer.parseInt(activity_renewal_contractperiod_day_sp.getStr()));
            // Subtracting one day makes the end date inclusive: the lease ends the day before the
            // same date in the next period.
            gc.add(Calendar.DATE, -1);
            Date dateY = gc.getTime();
            result = df.format(dateY);
        }
        return result;
    }

    /**
     * Finds the payway index whose label equals spStr. It returns -1 for null, empty or unmatched
     * text, so callers must check before using the index.
     */
    private int getItemSlected(String spStr) {

        if (spStr == null || spStr.equals("")) {
            return -1;
        } else {
            for (int i = 0; i < spArrPayway.size(); i++) {
                if (spStr.equals(spArrPayway.get(i))) {
                    return i;
                }
            }
            return -1;
        }
    }

    /**
     * Finds the payway index whose stored value equals value. Null or an unmatched code returns 0,
     * the placeholder, and so does "", which matches the placeholder's value.
     */
    private int getItemSlectedByValue(String value) {

        if (value == null) {
            return 0;
        } else {
            for (int i = 0; i < spValueArrPayway.size(); i++) {
                if (value.equals(spValueArrPayway.get(i))) {
                    return i;
                }
            }
            return 0;
        }
    }

    /**
     * Treats the four chips as one group: all are reset to the grey style and then only selected,
     * when not null, turns blue. Passing null clears the group.
     */
    private void setSelection(TextView selected, TextView tv1, TextView tv2, TextView tv3, TextView tv4) {
        tv1.setBackgroundResource(R.drawable.grey_small_round_blank);
        tv1.setTextColor(getResources().getColor(R.color.decoration_txt_grey));
        tv2.setBackgroundResource(R.drawable.grey_small_round_blank);
        tv2.setTextColor(getResources().getColor(R.color.decoration_txt_grey));
        tv3.setBackgroundResource(R.drawable.grey_small_round_blank);
        tv3.setTextColor(getResources().getColor(R.color.decoration_txt_grey));
        tv4.setBackgroundResource(R.drawable.grey_small_round_blank);
        tv4.setTextColor(getResources().getColor(R.color.decoration_txt_grey));
        if (selected != null) {
            selected.setBackgroundResource(R.drawable.blue_small_round_blank);
            selected.setTextColor(getResources().getColor(R.color.light_bule_backgroud));
        }
    }

    /**
     * Accepts only a GETSALEER result whose extras hold a "result" string; anything else keeps the
     * current salesman.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从业务员选择界面获取值
        if (data != null && requestCode == GETSALEER && data.getExtras() != null
                && data.getExtras().getString("result") != null) {
            Bundle bundles = data.getExtras();

            // A "result" of "no" leaves the salesman as it was. Any other value builds a new
            // entity from the returned extras, whose id then decides saveData's salesman check.
            if (bundles != null && !bundles.getString("result").equals("no")) {
                taskManEntity = new TaskManEntity();
                taskManEntity.setApartment(bundles.getString("apartment"));
                taskManEntity.setRealname(bundles.getString("realname"));

                taskManEntity.setRolename(bundles.getString("rolename"));
                taskManEntity.setId(bundles.getString("id"));
                saleerTv.setText(taskManEntity.getRealname());
            }
        }
    }

    /**
     * Passed in the intent and sent on save; housingId goes out as "houseId", and roomid only for
     * non-housing types.
     */
    private String housingId = "";
    private String roomid = "";
    /**
     * Raw pay day text stored by the loaders.
     */
    private String advanceDay = "";
    /**
     * Loaded old lease end, posted back unchanged as "oldTime".
     */
    private String oldTime;
    /**
     * Loaded original deposit; saveData uses it as the lowest deposit allowed.
     */
    private String filldepositmoney;
    /**
     * Server time taken at load and sent as "signingTime1".
     */
    private String signing_time;
    /**
     * Created in onCreate with onDatePickerClick as its listener; showDateDialog sets its date
     * before showing it.
     */
    public DatePickerDialog datePickerDialog;

    /**
     * Builds "year-month-day" with the month plus one, matching the 0-based Calendar.MONTH that
     * showDateDialog passes in. The choose flag is ignored, so every confirmation is treated as a
     * new start date.
     */
    private DatePickerDialog.datePickerDialogInterface onDatePickerClick = new DatePickerDialog.datePickerDialogInterface() {

        @Override
        public void onDatePickerClick(boolean choose) {

            // This local startTime hides the field, and the field changes only if showCountTime
            // accepts the date.
            String startTime = datePickerDialog.getYear() + "-" + (datePickerDialog.getMonth() + 1) + "-" + datePickerDialog.getDay();

            showCountTime(startTime, true);

        }
    };


    /**
     * For Xi'an or Tianjin, and only when the "propertyMoney" extra is present, the prestore fee
     * is replaced by a monthly property fee per room plus 20%. The "roomCount" extra must then be
     * a non-zero number. Both the prestore amount and its spinner are locked afterwards.
     */
    private void setAdvanceMoney() {
        Bundle bundle = getIntent().getExtras();
        String housePropertyMoney = bundle.getString("propertyMoney");
        if (!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(housePropertyMoney)) {
            if (cityName.contains("西安市") || cityName.contains("天津市")) {
                advanceTitleTv.setText("物  业  费:");
                activity_renewal_prestorefee_et.setEnabled(false);

                BigDecimal propertyMoney = BigDecimal.valueOf(Double.parseDouble(housePropertyMoney));
                // The int 4 is BigDecimal's half-up rounding mode, so each quotient keeps the
                // dividend's scale, which is 1 from BigDecimal.valueOf. For example, 2400 gives
                // 2400.0 / 12 = 200.0, then / 2 rooms = 100.0, and × 1.2 under DECIMAL32 (7
                // digits) gives 120.0000.
                BigDecimal propertyFee = propertyMoney.divide(new BigDecimal(12), 4)
                        .divide(new BigDecimal(bundle.getString("roomCount")), 4).multiply(new BigDecimal(1.2), MathContext.DECIMAL32);

                // The fee is rounded half up to a whole number, so 120.0000 shows as "120".
                activity_renewal_prestorefee_et.setText(propertyFee.setScale(0, BigDecimal.ROUND_HALF_UP).toString());
                // The prestore spinner is set to "sfz_out" and locked, so the code it sends cannot
                // be changed.
                activity_renewal_prestorefee_sp.showValue("sfz_out");
                activity_renewal_prestorefee_sp.getSpinner().setEnabled(false);
            }
        }
    }

    /**
     * Recomputes the heating charge through Utils.calculateHeatingCost from the "heatingMoney" and
     * "roomCount" extras and the current start and end text. It runs whenever cityName and
     * heatingMoney are non-empty; only showing the heating row and choosing "license_ff" depend on
     * the two cities. The java.time calls need API 26, which the annotation marks.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void setHeatingMoney() {
        Bundle bundle = getIntent().getExtras();
        String heatingMoney = bundle.getString("heatingMoney");
        if (!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(heatingMoney)) {

            if (cityName.contains("西安市") || cityName.contains("天津市")) {
                findViewById(R.id.renewal_heating_ll).setVisibility(View.VISIBLE);

                heatingSpinner.showValue("license_ff");
            }
            // heatingMoney and roomCount must parse as numbers; a bad extra makes this throw.
            double housingHeatingMoney = Double.parseDouble(heatingMoney);
            // 房间数
            int housingRoomCount = Integer.parseInt(bundle.getString("roomCount"));

            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
            // Both dates are parsed from the text views with the yyyy-MM-dd pattern, the form
            // countTime and showCountTime write.
            LocalDate leaseStart = LocalDate.parse(activity_renewal_starttime.getText().toString().trim(), formatter);
            LocalDate leaseEnd = LocalDate.parse(activity_renewal_endtime.getText().toString().trim(), formatter);

            int heatingCost = Utils.calculateHeatingCost(housingHeatingMoney, housingRoomCount, leaseStart, leaseEnd);

            System.out.println("供暖费用: " + heatingCost);
            // The integer result is shown in the heating input, which save sends as "heatingMoney"
            // for the two cities.
            input_heating_property_cost.setText(String.valueOf(heatingCost));
        }
    }
}
