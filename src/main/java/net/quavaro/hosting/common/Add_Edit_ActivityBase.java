/*
 * Runs the shared screen for adding or editing a hosting record. onCreate reads the launch extras
 * to choose add or edit mode, binds the views, sets up listeners, and then calls getFullCont or
 * getSet, which are empty hooks in this class. When the response reaches getFullBack or
 * getSetBack, fillCont builds every dictionary dropdown, and in edit mode the stored record is
 * then copied into the fields. Each dropdown is a CustomSpinner over two index-aligned lists, one
 * of display text and one of submitted values, refilled in place. One Calendar, cal, is shared by
 * the date pickers and by setEndTime, which derives the end date from the start date plus the
 * contract length. Saving runs compare (edit only), then postCont to validate, then initParam and
 * postAction, and postBack closes the screen on success.
 */
package net.quavaro.hosting.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.custom.CustomDate;
import net.quavaro.hosting.common.custom.CustomDateInput;
import net.quavaro.hosting.common.custom.CustomInnerSpinner;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.common.custom.CustomSpinner;
import net.quavaro.hosting.entity.AlbumEntity;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.CheckPhoneUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.CtransUtil;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_Dic_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.SetButton;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * The single onSpinnerClick below handles the callbacks for every spinner built with this activity
 * as its listener. The kind string passed when each spinner was created decides which case runs.
 */
public class Add_Edit_ActivityBase extends ActivityBase implements CustomSpinner.onSpinnerListener, CustomInnerSpinner.onSpinnerListener {

    /**
     * Read once in onCreate from Find_User_Company_Utils. In add mode, fillCont uses its real name
     * for the salesman labels.
     */
    public UserEntity user;
    public CustomDateInput beginTime, contractTime;
    public CustomDate endTime;
    public CustomSpinner storeSpinner, ownerType,
            payWaySpinner;
    public CustomInput phoneInput;
    public CustomInput phoneInput_other;
    public TextView payTime;
    private DatePickerDialog paytimePick;

    private Handler mHandler = new Handler();
    /**
     * The one calendar shared by the date pickers, formatTime and setEndTime. Whatever wrote it
     * last decides its value, so after setEndTime it holds the computed end date rather than the
     * start date.
     */
    public Calendar cal = null;
    /**
     * Set from the "isEdit" launch extra. It chooses which loader runs (getFullCont or getSet),
     * whether the level rows are shown, and whether compare runs before saving.
     */
    public boolean isEdit = false;

    /**
     * Tells onDatePickerClick which field gets the picked date: 1 is the start date, 2 the signing
     * date, 3 the end date and 4 the handover date.
     */
    public int nowChooseTime = 0;

    /**
     * Holds the value in whichValueArr at the position the user tapped in addeMenu. The menu
     * position is used directly as an index into that list.
     */
    public String whichStr = "";
    /**
     * Guards against sending the save twice. postCont sets it just before initParam and
     * postAction, and every branch of postBack clears it again so the user can retry.
     */
    public boolean ispost = false;
    public ArrayList<String> whichValueArr = new ArrayList<>();

    public Dialog loadingShow;
    public ImageView okBtn;
    public TextView salesManLabel;
    public String salesmanCodeStr;
    public String salesmanNameStr;

    /**
     * Index-aligned with deployArr (names) and deployCheckedArr (the strings "true" or "false").
     * The config loaders fill all three in the same loop.
     */
    public ArrayList<String> deployValueArr = new ArrayList<>();//配置项
    public ArrayList<String> hxValueArr = new ArrayList<>();//户型数据值

    public ArrayList<String> changeValueArr = new ArrayList<>();
    public ArrayList<String> hostChanelValueArr = new ArrayList<>();
    public ArrayList<String> elevatorValueArr = new ArrayList<>();
    public ArrayList<String> isSelfValueArr = new ArrayList<>();
    public ArrayList<String> relationValueArr = new ArrayList<>();
    public ArrayList<String> apartmentTypeValueArr = new ArrayList<>();
    public ArrayList<String> groupingValueArr = new ArrayList<>();
    public ArrayList<String> decorationValueArr = new ArrayList<>();
    public ArrayList<String> propertyphotosSpinnerValueArr = new ArrayList<>();
    public ArrayList<String> areaValueArr = new ArrayList<>();
    public ArrayList<String> addrValueArr = new ArrayList<>();

    /**
     * Starts empty and gets one "false" per config entry from the loaders. onMultipleClick
     * replaces it with the dialog's own itemsChecked list.
     */
    public ArrayList<String> deployCheckedArr = new ArrayList<>();//配置项是否被选中
    public ArrayList<String> contractYearValueArr = new ArrayList<>();
    public ArrayList<String> contractMonthValueArr = new ArrayList<>();
    public ArrayList<String> contractDayValueArr = new ArrayList<>();
    public ArrayList<String> contractPropertyValueArr = new ArrayList<>();
    public ArrayList<String> payWayValueArr = new ArrayList<>();
    public ArrayList<String> bankValueArr = new ArrayList<>();

    /**
     * The five room-count spinners all share this list and hxValueArr. fillCont refills the shared
     * lists five times, so all five show identical options.
     */
    public ArrayList<String> hxArr = new ArrayList<>();//户型
    public CustomSpinner hxSpinner_1;//户型
    public CustomSpinner hxSpinner_2;
    public CustomSpinner hxSpinner_3;
    public CustomSpinner hxSpinner_4;
    public CustomSpinner hxSpinner_5;

    public ArrayList<String> fixArr = new ArrayList<>();
    public ArrayList<String> fixValueArr = new ArrayList<>();
    public CustomSpinner fixSpinner;
    public DatePickerDialog datePickerDialog;
    public MenuDialog addeMenu;
    public MultipleDialog deployDialog;
    public CustomSpinner beforeChangeSpinner, afterChangeSpinner,
            hostChanelSpinner, elevatorSpinner, isSelfSpinner, relationSpinner,
            apartmentTypeSpinner,
            decorationSpinner, propertyphotosSpinner, areaSpinner, addrSpinner,
            contractYearSpinner, contractMonthSpinner, contractDaySpinner,
            contractPropertySpinner, bankSpinner;
    public CustomSpinner groupingSpinner;

    /**
     * Both the before-change and after-change spinners use this list together with changeValueArr.
     */
    public ArrayList<String> changeArr = new ArrayList<>();
    public ArrayList<String> hostChanelArr = new ArrayList<>();
    public ArrayList<String> elevatorArr = new ArrayList<>();
    public ArrayList<String> isSelfArr = new ArrayList<>();
    public ArrayList<String> relationArr = new ArrayList<>();
    public ArrayList<String> apartmentTypeArr = new ArrayList<>();
    public ArrayList<String> groupingTypeArr = new ArrayList<>();
    public ArrayList<String> decorationArr = new ArrayList<>();
    public ArrayList<String> propertyphotosSpinnerArr = new ArrayList<>();
    public ArrayList<String> areaArr = new ArrayList<>();
    public ArrayList<String> addrArr = new ArrayList<>();
    public ArrayList<String> deployArr = new ArrayList<>();//配置项
    public ArrayList<String> contractYearArr = new ArrayList<>();
    public ArrayList<String> contractMonthArr = new ArrayList<>();
    public ArrayList<String> contractDayArr = new ArrayList<>();
    public ArrayList<String> contractPropertyArr = new ArrayList<>();
    public ArrayList<String> payWayArr = new ArrayList<>();
    public ArrayList<String> bankArr = new ArrayList<>();
    public ArrayList<String> storeArr = new ArrayList<>();//店面
    public ArrayList<String> storeValueArr = new ArrayList<>();

    /**
     * Set to the current user's name in add mode. When editing, it shows the salesman name loaded
     * with the record.
     */
    public TextView whoDidLabel;//签单员
    public List<String> listName = new ArrayList<>();
    public List<String> listValue = new ArrayList<>();
    public TextView numberLabel;//前缀
    public CustomInput numberInput;//编号
    /**
     * Rebuilt on each postCont call. It collects every view that failed validation, in the order
     * checked, so the first entry is the one the scroll view moves to.
     */
    public ArrayList<View> errorArr = new ArrayList<>();
    /**
     * Acts as the gate for interaction. While false, the date buttons, the configuration dialog
     * and the rent-total recalculation all do nothing. Add mode sets it at once in onCreate, then
     * getSetBack sets it again after fillCont. Edit mode sets it only after a one-second delay
     * once the record is loaded.
     */
    public boolean isInit = false;
    /**
     * The number of digits set by the store's numbering format ("places"). It caps the length of
     * numberInput, and postCont needs at least maxNumber - 1 characters there. It stays 0 until a
     * numbering response arrives.
     */
    private int maxNumber = 0;
    public ScrollView scrollView;
    /**
     * The id of the store numbering format, taken from the "code" object in a number, set or full
     * response. getNumberBack clears it when the store has no prefix.
     */
    public String codeid = "";
    public String houseId = "";
    public boolean isShare = false;
    /**
     * Empty unless the edit prompt in onCreate runs. The user's answer there sets it to "1"
     * (regenerate the expense data) or "0".
     */
    public String isReset = "";
    /**
     * Set to 1 by compare when any billing field differs from the loaded values. onCreate then
     * asks whether to regenerate the expense data. Nothing in this class sets it back to 0.
     */
    private int flag = 0;
    /**
     * Changes to "1" together with flag inside compare. Like flag, it keeps that value for the
     * life of the screen once set.
     */
    public String isUpdate = "0";
    /**
     * Generated once per screen in onCreate by RandomUtils.random32.
     */
    public String randomStr = "";
    /**
     * The "remark3" value loaded in edit mode. compare checks it against the text of
     * advanceDaysSp, which matches the value because that spinner's display and value lists are
     * identical.
     */
    private String advanceDay = "";
    public ArrayList<AlbumEntity> postImgArr1 = new ArrayList<>();
    /**
     * Set by showEditItem from the "repairOption" config entry. When true, setEndTime reads
     * fixSpinner to decide how the contract days are added.
     */
    private boolean isFix = false;
    /**
     * Set by a payment-method quick button just before it moves payWaySpinner. The "payWay"
     * spinner callback uses it to highlight that button, then resets it to 0, so a later manual
     * pick clears the highlight.
     */
    private int selectionNum = 0;
    /**
     * Works the same way as selectionNum, but for the contract-length quick buttons and the
     * "contractYear" callback.
     */
    private int selectionYear = 0;
    /**
     * The store id from the getSetBack response. fillCont preselects it in the store spinner.
     */
    private String stroeid = "";
    /**
     * Lets the first "store" spinner event in edit mode skip reloading groups and areas, which
     * would clear the selections restored from the record. Every store event sets it to false.
     */
    private boolean isFirstTime = true;
    /**
     * The group, area and address values loaded in edit mode. getFullBack passes them to getGroup
     * and resetArea so the chained dropdowns reselect them once their lists arrive.
     */
    private String editGroup = "";
    private String editArea = "";
    private String editAddr = "";

    //----添加addAttr 属性
    public CustomInput landlordAddress, tradingarea, industrialaddress, agentName, agentPhone, agentCard, agentCardId, agentEmail, agentAddress;
    public CustomInput landlordInput, landlordEmail, emergencyMan, emergencyPhone;
    public CustomInput whichInput;//幢号
    public CustomInput unitInput;//单元号
    public CustomInput floorInput;//层号
    public CustomInput numInput;//房间号
    public CustomInput totalFloorInput;//总楼层
    public CustomInput forHeatingInput;//供暖费
    private LinearLayout owner_add_ll;
    private TextView ownerAddTag;
    public CustomInput ownerAddContent;
    private TextView ownerAddName;
    private EditText jiaofangYear, jiaofangMonth, jiaofangDay;
    public CustomDateInput jiaofangInput;//交房日期
    public CustomSpinner landlordLevelSpinner, houseLevelSpinner;
    private LinearLayout llLandlordLevel, llHouseLevel;
    private CustomSpinner haveAgent;
    private LinearLayout otherLayout;

    private TextView salesman_name;


    //抽取公共
    public ArrayList<String> emergencyRelationSpinnerArr = new ArrayList<>();
    public ArrayList<String> emergencyRelationSpinnerValueArr = new ArrayList<>();
    public ArrayList<String> haveAgentSpinnerArr = new ArrayList<>();
    public ArrayList<String> haveAgentSpinnerValueArr = new ArrayList<>();
    public ArrayList<String> heatingSpinnerArr = new ArrayList<>();
    public ArrayList<String> heatingSpinnerValueArr = new ArrayList<>();
    public ArrayList<String> ownerTypeSpinnerArr = new ArrayList<>();
    public ArrayList<String> ownerTypeSpinnerValueArr = new ArrayList<>();
    public ArrayList<String> landlordSpinnerArr = new ArrayList<>();
    public ArrayList<String> landlordSpinnerValueArr = new ArrayList<>();
    public ArrayList<String> houseSpinnerArr = new ArrayList<>();
    public ArrayList<String> houseSpinnerValueArr = new ArrayList<>();
    public CustomSpinner emergencyRelation, heatingType;

    public LinearLayout relation_ll;
    public CustomInput measureInput;

    //黑名单
    public CustomInput idCardInput;

    public TextView totalTPriceLabel;

    //基础信息
    public EditText payNameInput, bankNumberInput;//付款人
    public LinearLayout properyLayout, heatingLayout;
    public CustomInput tPriceInput, forRentTimeInput, forPropertyInput;


    //其他属性
    public EditText otherPhoneInput, qqInput, repairFeeInput, doorNumberInput, bankInput, jointcardInput;

    public LinearLayout electCardLayout2_ll, waterCardLayout2_ll;//智能卡2
    public EditText remarkInput, tvCardInput, waterCardInput, gasCardInput, electCardInput, keyNumberInput, managementFeeInput, orientationInput, warmInput;//备注
    public TextView deployLabel;
    public CustomInput houseNumberInput;
    public EditText waterInput, gasInput, electInput;
    /**
     * These date fields are bound by ButterKnife in onCreate. initAction disables them, so the
     * start date changes only through the picker or the quick buttons.
     */
    @BindView(R.id.beginYear)
    EditText beginYear;
    @BindView(R.id.beginMonth)
    EditText beginMonth;
    @BindView(R.id.beginDay)
    EditText beginDay;
    public CustomInput waterCardInput2, electCardInput2;
    public CustomSpinner advanceDaysSp;
    public LinearLayout fixChooseLayout, tvCardLayout, waterCardLayout, gasCardLayout, electCardLayout, keyNumberLayout, managementFeeLayout, orientationLayout, warmLayout, payTimeLayout, doorNumberLayout, bankLayout, otherPhoneLayout, qqLayout,
            maintenanceFundLayout,
    jointcardLayout;


    /**
     * The four quick-pick buttons in each of the free-period, contract-length, payment-method,
     * start-date and vacancy rows. setSelection highlights one button per row.
     */
    @BindView(R.id.free_selection_1)
    TextView free_selection_1;
    @BindView(R.id.free_selection_2)
    TextView free_selection_2;
    @BindView(R.id.free_selection_3)
    TextView free_selection_3;
    @BindView(R.id.free_selection_4)
    TextView free_selection_4;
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
    @BindView(R.id.starttime_selection_1)
    TextView starttime_selection_1;
    @BindView(R.id.starttime_selection_2)
    TextView starttime_selection_2;
    @BindView(R.id.starttime_selection_3)
    TextView starttime_selection_3;
    @BindView(R.id.starttime_selection_4)
    TextView starttime_selection_4;
    @BindView(R.id.vacancy_selection_1)
    TextView vacancy_selection_1;
    @BindView(R.id.vacancy_selection_2)
    TextView vacancy_selection_2;
    @BindView(R.id.vacancy_selection_3)
    TextView vacancy_selection_3;
    @BindView(R.id.vacancy_selection_4)
    TextView vacancy_selection_4;

    /**
     * Each params object is logged by its matching callback's onPreStart, so it must be assigned
     * before that request is sent. Both checkBlackList and postCont create a new postParams.
     */
    public HttpParams fullParams, numberParams, setParams, postParams;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the @BindView fields and
        // @OnClick targets are looked up in it.
        setContentView(R.layout.whole_add_edit_activity);
        ButterKnife.bind(this);

        this.user = Find_User_Company_Utils.FindUser();


        Bundle bundle = this.getIntent().getExtras();

        // The "isEdit" extra has to be present, since it is compared to "true" without a null
        // check. Any other string means add mode.
        String isEditString = bundle.getString("isEdit");
        if (isEditString.equals("true")) {
            this.isEdit = true;
            this.isInit = false;
            // Edit mode cannot continue without a "houseId". The toast, finish and return skip the
            // rest of the setup.
            if (bundle.getString("houseId") == null) {
                Ctoast.show("读取ID信息出错，请刷新重试", Toast.LENGTH_LONG);
                this.finish();
                return;
            } else {
                this.houseId = bundle.getString("houseId");
            }
        } else {
            this.isEdit = false;
            // Add mode has nothing to load first, so interaction is enabled at once. Edit mode
            // keeps it off until getFullBack has filled the form.
            this.isInit = true;
        }
        this.randomStr = RandomUtils.random32();
        this.cal = Calendar.getInstance();
        this.cal.setTimeInMillis(System.currentTimeMillis());
        // One loading dialog is shared by every request on this screen. Each callback hides it,
        // and onDestroy dismisses it.
        this.loadingShow = new Loading(this, R.style.MyDialog);


        llLandlordLevel = (LinearLayout) findViewById(R.id.ll_landlord_level);
        llHouseLevel = (LinearLayout) findViewById(R.id.ll_house_level);

        // The landlord-level and house-level rows are shown only when editing. In add mode,
        // initSpinner still builds their spinners and defaults the landlord level.
        if (isEdit) {
            llLandlordLevel.setVisibility(View.VISIBLE);
            llHouseLevel.setVisibility(View.VISIBLE);
        } else {
            llLandlordLevel.setVisibility(View.GONE);
            llHouseLevel.setVisibility(View.GONE);
        }
        ImageView backBtn = (ImageView) this.findViewById(R.id.backbtn);
        relation_ll = (LinearLayout) this.findViewById(R.id.relation_ll);
        waterCardLayout2_ll = (LinearLayout) this.findViewById(R.id.waterCardLayout2);
        electCardLayout2_ll = (LinearLayout) this.findViewById(R.id.electCardLayout2);
        relation_ll.setVisibility(View.GONE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Add_Edit_ActivityBase.this.finish();
            }
        });
        SetButton.setView(backBtn, this, R.color.light_bule_backgroud, R.color.bottomTxtHighLight);

        this.okBtn = (ImageView) this.findViewById(R.id.okbtn);
        this.okBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onClick(View v) {
                // Paints the button in its pressed color. It returns to its normal colors when
                // validation fails or when postBack finishes.
                Add_Edit_ActivityBase.this.okBtn.setBackgroundColor(getResources().getColor(R.color.bottomTxtHighLight));
                if (Add_Edit_ActivityBase.this.isEdit) {
                    Clog.log("编辑");
                    // compare must run first because it sets flag. The user is asked about
                    // regenerating expense data only if a billing field changed.
                    Add_Edit_ActivityBase.this.compare();

                    if (Add_Edit_ActivityBase.this.flag == 1) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Add_Edit_ActivityBase.this);
                        builder.setTitle("提示");
                        builder.setMessage("您修改了托管信息 是否重新生成支出数据");

                        // Both answers go on to postCont. They differ only in the isReset value
                        // ("1" or "0") that goes with the save.
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                Add_Edit_ActivityBase.this.isReset = "1";
                                Add_Edit_ActivityBase.this.postCont();
                            }
                        });

                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                Add_Edit_ActivityBase.this.isReset = "0";
                                Add_Edit_ActivityBase.this.postCont();
                            }
                        });

                        builder.create().show();
                    } else {
                        Add_Edit_ActivityBase.this.postCont();
                    }
                } else {
                    Add_Edit_ActivityBase.this.postCont();
                }
            }
        });

        // 点击签单员
        salesman_name = (TextView) this.findViewById(R.id.salesman_name);
        salesman_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1103 is the one onActivityResult checks to read back the chosen
                // salesman's code and name.
                ActUtil.add_activity(Add_Edit_ActivityBase.this, SalesmanListActivity.class, null, ActUtil.left, true, 1103);
            }
        });

        // 默认签单员为登录账号
        salesmanCodeStr = Find_User_Company_Utils.FindUser().getUserid();
        salesmanNameStr = Find_User_Company_Utils.FindUser().getRealname();
        salesman_name.setText(salesmanNameStr);

        // The start date defaults to tomorrow and the signing date to today. The end date shows
        // the " - - " placeholder until setEndTime has a contract length to work with.
        this.beginTime = new CustomDateInput(this, this, R.id.beginYear, R.id.beginMonth, R.id.beginDay);
        this.beginTime.setDate(setformatTime());
        this.endTime = new CustomDate(this, this, R.id.endYear, R.id.endMonth, R.id.endDay);
        this.endTime.setDate(" - - ");

        this.contractTime = new CustomDateInput(this, this, R.id.signYear, R.id.signMonth, R.id.signDay);
        this.contractTime.setDate(this.formatTime());

        // Both lists hold 0 through 30, so each entry's display text equals its value. compare
        // relies on this when it checks advanceDay against getStr.
        ArrayList<String> arr1 = new ArrayList<>();
        ArrayList<String> arr2 = new ArrayList<>();
        for (int i = 0; i < 31; i++) {
            arr1.add(String.valueOf(i));
            arr2.add(String.valueOf(i));
        }
        advanceDaysSp = new CustomSpinner(this, R.id.advanceDaysSpinner, this, arr1, arr2, "advanceday");

        // Binds the optional card, fee and pay-time fields, hides them, and builds the pay-time
        // picker. It must run before the loaders, because showEditItem and getFullBack write to
        // these fields.
        intGroup();
        this.scrollView = (ScrollView) this.findViewById(R.id.scrollView);

        this.numberLabel = (TextView) this.findViewById(R.id.numberLabel);
        this.numberInput = (CustomInput) this.findViewById(R.id.numberInput);
        this.salesManLabel = (TextView) this.findViewById(R.id.salesmanLabel);
        this.landlordInput = (CustomInput) this.findViewById(R.id.landlordInput);

        //添加addAttr已有字段
        initAddattr();

        this.industrialaddress = (CustomInput) this.findViewById(R.id.industrialaddress);
        this.tradingarea = (CustomInput) this.findViewById(R.id.tradingarea);

        this.waterCardInput2 = (CustomInput) this.findViewById(R.id.waterCardInput2);
        this.electCardInput2 = (CustomInput) this.findViewById(R.id.electCardInput2);
        this.whichInput = (CustomInput) this.findViewById(R.id.whichInput);
        this.unitInput = (CustomInput) this.findViewById(R.id.unitInput);
        this.floorInput = (CustomInput) this.findViewById(R.id.floorInput);
        this.numInput = (CustomInput) this.findViewById(R.id.numInput);
        this.totalFloorInput = (CustomInput) this.findViewById(R.id.totalFloorInput);


        this.whichInput.setSingleBack(R.drawable.grey_small_round_blank);
        this.unitInput.setSingleBack(R.drawable.grey_small_round_blank);
        this.floorInput.setSingleBack(R.drawable.grey_small_round_blank);
        this.numInput.setSingleBack(R.drawable.grey_small_round_blank);
        this.totalFloorInput.setSingleBack(R.drawable.grey_small_round_blank);


        this.phoneInput = (CustomInput) this.findViewById(R.id.main_phone);
        this.phoneInput_other = (CustomInput) this.findViewById(R.id.other_phone);
        this.otherPhoneInput = (EditText) this.findViewById(R.id.otherPhoneInput);
        this.qqInput = (EditText) this.findViewById(R.id.qqInput);
        this.repairFeeInput = (EditText) this.findViewById(R.id.maintenanceFund);
        this.idCardInput = (CustomInput) this.findViewById(R.id.idCardInput);
        this.houseNumberInput = (CustomInput) this.findViewById(R.id.houseNumberInput);
        this.measureInput = (CustomInput) this.findViewById(R.id.measureInput);
        this.waterInput = (EditText) this.findViewById(R.id.waterInput);
        this.gasInput = (EditText) this.findViewById(R.id.gasInput);
        this.electInput = (EditText) this.findViewById(R.id.electInput);

        //基础信息
        this.tPriceInput = (CustomInput) this.findViewById(R.id.tvInputJoePrice);//月租金
        this.forRentTimeInput = (CustomInput) this.findViewById(R.id.forRentTimeInput);//免租期
        this.forPropertyInput = (CustomInput) this.findViewById(R.id.totalPropertyLabel);//物业费
        this.forHeatingInput = (CustomInput) this.findViewById(R.id.totalHeatingLabel);//供暖费

        this.properyLayout = (LinearLayout) this.findViewById(R.id.ll_property_level);//物业费
        this.heatingLayout = (LinearLayout) this.findViewById(R.id.ll_heating_level);//供暖费


        this.totalTPriceLabel = (TextView) this.findViewById(R.id.totalTPriceLabel);//总托管费


        // 付款人
        this.payNameInput = (EditText) this.findViewById(R.id.payNameInput);

        //银行账号
        this.bankNumberInput = (EditText) this.findViewById(R.id.bankNumberInput);

        this.whoDidLabel = (TextView) this.findViewById(R.id.whoDidLabel);
        this.addeMenu = new MenuDialog(this, R.style.HoloNotice, new MenuDialog.menuDialogInterface() {
            @Override
            public void onMenuClick(String str, int position) {
                // The tapped position is used as an index into whichValueArr, so that list must
                // match the menu's entries in order.
                Add_Edit_ActivityBase.this.whichStr = whichValueArr.get(position);
            }
        });
        this.remarkInput = (EditText) this.findViewById(R.id.remarkInput);
        this.deployLabel = (TextView) this.findViewById(R.id.deployLabel);
        // Both dialogs are created before initAction, because the configuration label's click
        // handler and the date buttons use them.
        this.deployDialog = new MultipleDialog(this, R.style.HoloNotice, onMultipleClick);
        this.datePickerDialog = new DatePickerDialog(this, R.style.HoloNotice, onDatePickerClick);
        // A hook that does nothing here. It runs after the shared views are bound and before the
        // click actions are wired.
        this.initUISelf();

        this.initAction();
        // Only one loader runs. Edit mode loads the full record, and add mode loads only the
        // numbering and field configuration.
        if (this.isEdit) {
            this.getFullCont();
        } else {
            this.getSet();
        }


        // The blacklist lookup runs when the ID field loses focus. An empty field only shows the
        // input error toast.
        idCardInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 失去焦点
                if (!hasFocus) {
                    Clog.log("失去焦点  开始检查是否为黑名单");
                    if (!"".equals(idCardInput.getText().toString())) {
                        checkBlackList("idcard");
                    }else {
                        Ctoast.show("身份证输入有误！", Toast.LENGTH_SHORT);
                    }
                }
            }
        });


        // The phone number is checked against blacklisted orders only if CheckPhoneUtil accepts
        // its format. Otherwise the user just gets a format toast.
        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 失去焦点
                if (!hasFocus) {
                    if (!CheckPhoneUtil.isMobileNO(phoneInput.getText().toString())) {
                        Ctoast.show("手机号码格式不正确，请重新输入！", Toast.LENGTH_SHORT);
                    } else {
                        checkBlackList("phone");
                    }
                }
            }
        });

        // The agent phone and agent email fields get format toasts only. Whether they are required
        // is decided later in postCont, by the haveAgent value.
        agentPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 失去焦点
                if (!hasFocus) {
                    if (!CheckPhoneUtil.isMobileNO(agentPhone.getText().toString())) {
                        Ctoast.show("手机号码格式不正确，请重新输入！", Toast.LENGTH_SHORT);
                    }
                }
            }
        });
        agentEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 失去焦点
                if (!hasFocus) {
                    if (!CheckPhoneUtil.checkEmail(agentEmail.getText().toString())) {
                        Ctoast.show("邮箱格式不正确,请重新输入！", Toast.LENGTH_SHORT);
                    }
                }
            }
        });
        landlordEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 失去焦点
                if (!hasFocus) {
                    // An empty landlord email is allowed. Only text that is present gets checked.
                    if (!TextUtils.isEmpty(landlordEmail.getText().toString())) {
                        if (!CheckPhoneUtil.checkEmail(landlordEmail.getText().toString())) {
                            Ctoast.show("邮箱格式不正确,请重新输入！", Toast.LENGTH_SHORT);
                        }
                    }
                }
            }
        });
        payNameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        landlordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });


    }


    //检查黑名单的方法  传入的参数可以是身份证也可以是手机号码
    public void checkBlackList(String type) {
        // Runs if either the ID or the phone field has text. The type argument then decides which
        // of the two is sent, always under the key "idcard".
        if (!"".equals(idCardInput.getText().toString()) || !"".equals(phoneInput.getText().toString())) {
            postParams = new HttpParams();
            Clog.log("idcard:" + idCardInput.getText().toString());
            postParams.put("idcard", type.equals("idcard") ? idCardInput.getText().toString() : phoneInput.getText().toString());
            // PostUtil adds its request fields from the current time in milliseconds and a fresh
            // 32-character random string before the request is sent.
            PostUtil.postDefultStr(postParams, System.currentTimeMillis() + "", RandomUtils.random32(), this);

            // The random "n" query value makes each request URL different.
            Core.getKJHttp().post(App.siteUrl + "hostingController/getBlackOrder.action?n=" + Math.random(), postParams, checkBlackBack);
        }
    }


    private HttpCallBack checkBlackBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "hostingController/getBlackOrder.action" + postParams.getUrlParams().toString());
        }

        @Override
        public void onSuccess(final String t) {
            super.onSuccess(t);
            Clog.log("黑名单：" + t);
            try {
                JSONObject jsonObject = new JSONObject(t);
                String msg = jsonObject.optString("msg");
                // Only a "msg" of "1" counts as a blacklist hit. Any other response, or a body
                // that cannot be parsed, leaves the form open with no prompt.
                if ("1".equals(msg)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Add_Edit_ActivityBase.this);
                    builder.setTitle("提示");
                    builder.setMessage("此人为黑名单，确定继续吗？");

                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // After confirming, only the login name "admin" may keep editing. Any
                            // other account is shown a toast and the screen closes.
                            if (!Find_User_Company_Utils.FindUser().getLoginname().equals("admin")) {
                                Ctoast.show("您不能继续录入该黑名单客户的信息，只有管理员账号才可以继续录入,请联系管理员。", Toast.LENGTH_SHORT);
                                finish();
                            }
                        }
                    });

                    builder.setNegativeButton("查看详情", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();

                            Bundle bundle = new Bundle();
                            bundle.putString("data", t);
                            // Opens the detail screen with the raw response string under "data". A
                            // non-admin user also loses this form, because it finishes right
                            // after.
                            ActUtil.add_activity(Add_Edit_ActivityBase.this, Blacklist_Detail_Activity.class, bundle, ActUtil.left, false, 7);

                            if (!Find_User_Company_Utils.FindUser().getLoginname().equals("admin")) {
                                finish();
                            }
                        }
                    });

                    builder.create().show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Ctoast.showNetWrong();
        }
    };

    /**
     * A hook that does nothing in this class. onCreate calls it once, after the common views and
     * dialogs exist.
     */
    public void initUISelf() {

    }

    private void initAction() {
        this.findViewById(R.id.beginBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only works once isInit is true. Picking a date by hand clears the start-date
                // quick-pick highlight and opens the limited picker for field 1.
                if (Add_Edit_ActivityBase.this.isInit) {
                    setSelection(null, starttime_selection_1, starttime_selection_2, starttime_selection_3, starttime_selection_4);
                    Add_Edit_ActivityBase.this.nowChooseTime = 1;
                    Add_Edit_ActivityBase.this.pickLimitDate();
                }
            }
        });
        this.findViewById(R.id.beginTimeLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Add_Edit_ActivityBase.this.isInit) {
                    setSelection(null, starttime_selection_1, starttime_selection_2, starttime_selection_3, starttime_selection_4);
                    Add_Edit_ActivityBase.this.nowChooseTime = 1;

                    Add_Edit_ActivityBase.this.pickLimitDate();
                }
            }
        });

        this.findViewById(R.id.jiaofangBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Add_Edit_ActivityBase.this.isInit) {
                    // The handover date uses the plain picker, which opens at whatever date cal
                    // currently holds.
                    Add_Edit_ActivityBase.this.nowChooseTime = 4;
                    Add_Edit_ActivityBase.this.pickDate();
                }
            }
        });
        this.findViewById(R.id.jiaofangTimeLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Add_Edit_ActivityBase.this.isInit) {
                    Add_Edit_ActivityBase.this.nowChooseTime = 4;
                    Add_Edit_ActivityBase.this.pickDate();
                }
            }
        });


        this.findViewById(R.id.contractBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        this.deployLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Add_Edit_ActivityBase.this.isInit) {
                    // Gives the dialog the current names, ids and checked flags. onMultipleClick
                    // copies the result back when the user confirms.
                    deployDialog.init(deployArr, deployValueArr, deployCheckedArr, false);
                    deployDialog.show();
                }
            }
        });


        beginDay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The highlight is cleared only when the field has focus. Calls to setDate from
                // code leave the selected quick-pick highlighted.
                if (beginDay.isFocused()) {
                    setSelection(null, starttime_selection_1, starttime_selection_2, starttime_selection_3, starttime_selection_4);
                }
            }
        });
        beginMonth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (beginMonth.isFocused()) {
                    setSelection(null, starttime_selection_1, starttime_selection_2, starttime_selection_3, starttime_selection_4);
                }
            }
        });
        beginYear.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (beginYear.isFocused()) {
                    setSelection(null, starttime_selection_1, starttime_selection_2, starttime_selection_3, starttime_selection_4);
                }
            }
        });

        // Disabled fields cannot be typed into, so the start date comes only from the picker or a
        // quick button.
        beginYear.setEnabled(false);
        beginMonth.setEnabled(false);
        beginDay.setEnabled(false);
        forRentTimeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Puts back the normal background that postCont replaced with red when this field
                // was empty.
                if (forRentTimeInput.getText().length() > 0) {
                    forRentTimeInput.setBackgroundResource(R.drawable.post_input);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing a value by hand clears the free-period quick-pick highlight. The quick
                // buttons set the text while unfocused, so their own highlight stays.
                if (forRentTimeInput.isFocused()) {
                    setSelection(null, free_selection_1, free_selection_2, free_selection_3, free_selection_4);
                }

                // The total hosting fee is days × monthly price / 30, rounded by CtransUtil.round.
                // For example, 45 days at 3000 gives 45 × 3000 / 30 = 4500. Only changes to this
                // field trigger it, and only while isInit is true, so a total loaded in edit mode
                // is not overwritten. Non-numeric text would make parseFloat throw.
                if (isInit) {
                    if (s.toString().length() > 0) {
                        if (tPriceInput.getText().length() > 0) {
                            Float result = Float.parseFloat(s.toString()) * Float.parseFloat(tPriceInput.getText().toString()) / 30;
                            totalTPriceLabel.setText(CtransUtil.round(result + ""));
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses every dialog this screen created. removeCallbacksAndMessages on mHandler also
        // cancels the delayed isInit runnable posted by getFullBack.
        this.loadingShow.dismiss();
        this.datePickerDialog.dismiss();
        this.addeMenu.dismiss();
        this.deployDialog.dismiss();
        this.mHandler.removeCallbacksAndMessages(null);
    }

    private void setEndTime() {
        // If all three duration spinners have empty values, the end date goes back to the
        // placeholder. Otherwise an empty part counts as 0.
        if (contractYearSpinner.getValue().equals("") && contractMonthSpinner.getValue().equals("") && contractDaySpinner.getValue().equals("")) {
            endTime.setDate(" - - ");
            return;
        } else {
            int calYear = Integer.parseInt(contractYearSpinner.getValue().equals("") ? "0" : contractYearSpinner.getValue());
            int calMonth = Integer.parseInt(contractMonthSpinner.getValue().equals("") ? "0" : contractMonthSpinner.getValue());
            int calday = Integer.parseInt(contractDaySpinner.getValue().equals("") ? "0" : contractDaySpinner.getValue());

            cal.setTime(ConverToDate(beginTime.getYear() + "-" + beginTime.getMonth() + "-" + beginTime.getDay()));

            // The base date used from here on is the millisecond value of beginTime.getDate(),
            // which setTimeInMillis writes into cal.
            long startTime = Ctime.toMill(beginTime.getDate());
            this.cal.setTimeInMillis(startTime);

            // Years are added first, then months, then days, so month-end clamping happens before
            // the days are added. Example: a start of 2024-01-31 plus 0 years and 1 month gives
            // 2024-02-29, and plus 2 days gives 2024-03-02.
            this.cal.add(Calendar.YEAR, calYear);
            this.cal.add(Calendar.MONTH, calMonth);
            // With the repair option shown and set to "2", the days are added as calYear × 10 +
            // calday. For example, 2 years and 3 days add 2 years first, then 23 more days. In
            // every other case only calday days are added.
            if (isFix) {
                if (fixSpinner.getValue().equals("2")) {
                    this.cal.add(Calendar.DAY_OF_YEAR, calYear * 10 + calday);
                } else {
                    this.cal.add(Calendar.DAY_OF_MONTH, calday);
                }
            } else {
                this.cal.add(Calendar.DAY_OF_MONTH, calday);
            }
            Clog.log("-----cal---day:" + this.cal.get(Calendar.DAY_OF_MONTH));
            // cal now holds the end date. A later pickDate therefore opens at the end date rather
            // than the start.
            endTime.setDate(this.formatTime());
        }
    }

    /**
     * Returns null when the string does not match yyyy-MM-dd, because the ParseException is
     * swallowed.
     */
    private Date ConverToDate(String strDate) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = df.parse(strDate);
        } catch (ParseException e) {

        }
        return date;
    }

    @Override
    public void onSpinnerClick(String skind, String svalue) {

        switch (skind) {
            case "store":
                // An empty store value means no store has been set up, so the user is only told
                // so.
                if (svalue.equals("")) {
                    Ctoast.show("您还没有设置店面，请设置后再操作。", Toast.LENGTH_SHORT);
                } else {
                    if (isInit) {
                        // A new store number is requested only once the form is initialised.
                        this.getNumber();
                    }
                    // Groups and areas are reloaded and reset on every store change, except for
                    // the first event in edit mode. Skipping that one keeps the group, area and
                    // address restored from the record.
                    if (!isFirstTime || !isEdit) {
                        this.getGroup(null);
                        this.resetArea(null, null);
                    }
                    // The store's display text decides whether the property-fee and heating-fee
                    // rows are shown. postCont also requires those fees only when checkStoreId is
                    // true.
                    selsectStore = storeSpinner.getString();
                    if (checkStoreId()) {
                        properyLayout.setVisibility(View.VISIBLE);
                        heatingLayout.setVisibility(View.VISIBLE);
                    } else {
                        properyLayout.setVisibility(View.GONE);
                        heatingLayout.setVisibility(View.GONE);
                    }
                }
                isFirstTime = false;
                break;
            case "area":

                this.resetAddr(null);
                break;
            case "contractYear":

                // selectionYear holds the quick button that caused this change (1 to 4). Any other
                // value means a manual pick, which clears the highlight. It is reset to 0 before
                // the end date is recalculated.
                if(selectionYear == 1){
                    setSelection(constract_selection_1, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);
                }else if(selectionYear == 2){
                    setSelection(constract_selection_2, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);
                }else if(selectionYear == 3){
                    setSelection(constract_selection_3, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);
                }else if(selectionYear == 4){
                    setSelection(constract_selection_4, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);
                }else {
                    setSelection(null, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);
                }
                selectionYear = 0;
                this.setEndTime();
                break;
            case "contractMonth":
                // A manual month or day change no longer matches any contract-length quick button,
                // so all four lose their highlight.
                setSelection(null, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);
                this.setEndTime();
                break;
            case "contractDay":
                setSelection(null, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);

                this.setEndTime();
                break;
            case "payWay":

                // Works like the contract-year case: selectionNum picks the payment quick button
                // to highlight and is then reset to 0.
                if(selectionNum == 1){
                    setSelection(payway_selection_1, payway_selection_1, payway_selection_2, payway_selection_3, payway_selection_4);
                }else if(selectionNum == 2){
                    setSelection(payway_selection_2, payway_selection_1, payway_selection_2, payway_selection_3, payway_selection_4);
                }else if(selectionNum == 3){
                    setSelection(payway_selection_3, payway_selection_1, payway_selection_2, payway_selection_3, payway_selection_4);
                }else if(selectionNum == 4){
                    setSelection(payway_selection_4, payway_selection_1, payway_selection_2, payway_selection_3, payway_selection_4);
                }else {
                    setSelection(null, payway_selection_1, payway_selection_2, payway_selection_3, payway_selection_4);
                }
                selectionNum =0;
                break;
            case "fix":
                // The repair option changes how setEndTime adds days, so the end date is
                // recomputed.
                this.setEndTime();
                break;
            case "addr":
                // Addresses whose name ends in a bracketed part fill the trade-area field. For
                // example, "X【Y】" splits on "【" into "X" and "Y】", and dropping the last character
                // leaves "Y". A name without a closing bracket at the end leaves the field as it
                // is.
                if (addrSpinner.getStr().contains("【") && addrSpinner.getStr().contains("】") && addrSpinner.getStr().endsWith("】")) {
                    strs = addrSpinner.getStr().split("【");
                    if (0 < strs[strs.length - 1].length()) {
                        tradingarea.setText(strs[strs.length - 1].substring(0, strs[strs.length - 1].length() - 1));
                    } else {
                        tradingarea.setText("");
                    }
                }
                break;

            case "haveAgent":
                Clog.log("是否有代理人:" + svalue);
                // The haveAgent values come from commonSetIsSelf, so "0" means yes and shows the
                // agent section. Any other value clears the agent fields and hides the section.
                if ("0".equals(svalue)) {
                    otherLayout.setVisibility(View.VISIBLE);
                } else {
                    clearAgentView();
                    otherLayout.setVisibility(View.GONE);
                }
                break;
            case "ownerTypeSpinner":
                Clog.log("权属状况:" + svalue);
                // Ownership types "1" and "4" show the extra certificate row, with its name label
                // copied from the spinner text. Only "1" shows the tag, and postCont requires the
                // row's text only for "1".
                if ("1".equals(svalue) || "4".equals(svalue)) {
                    owner_add_ll.setVisibility(View.VISIBLE);
                    if ("1".equals(svalue)) {
                        ownerAddTag.setVisibility(View.VISIBLE);
                    }
                    if ("4".equals(svalue)) {
                        ownerAddTag.setVisibility(View.GONE);
                    }
                    ownerAddName.setText(ownerType.getStr());
                } else {
                    owner_add_ll.setVisibility(View.GONE);
                }
                break;

            case "isSelf":
                Clog.log("是否本人:" + svalue);
                // "0" means the payer is the landlord, so the relation row is hidden. Any other
                // value shows it.
                if ("0".equals(svalue)) {
                    relation_ll.setVisibility(View.GONE);
                } else {
                    relation_ll.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private void fillCont() {
        // Called once the set or full response has arrived. It creates every dictionary spinner,
        // so code that reads them (postCont, compare, setEndTime) works only after it has run.
        this.storeSpinner = new CustomSpinner(this, R.id.storeSpinner, this, this.storeArr, this.storeValueArr, "store");
        this.commonSet(this.storeArr, this.storeValueArr, "store", this.storeSpinner, null);
        // stroeid is filled by getSetBack. In edit mode it keeps its initial empty value, and
        // getFullBack selects the store itself afterwards.
        if (stroeid != null) {
            this.storeSpinner.showValue(stroeid);
        }

        this.hxSpinner_1 = new CustomSpinner(this, R.id.hxSpinner_1, this, this.hxArr, this.hxValueArr, "hx1");
        this.commonSet(this.hxArr, this.hxValueArr, "houseTypeNum", this.hxSpinner_1, null);
        this.hxSpinner_2 = new CustomSpinner(this, R.id.hxSpinner_2, this, this.hxArr, this.hxValueArr, "hx2");
        this.commonSet(this.hxArr, this.hxValueArr, "houseTypeNum", this.hxSpinner_2, null);
        this.hxSpinner_3 = new CustomSpinner(this, R.id.hxSpinner_3, this, this.hxArr, this.hxValueArr, "hx3");
        this.commonSet(this.hxArr, this.hxValueArr, "houseTypeNum", this.hxSpinner_3, null);
        this.hxSpinner_4 = new CustomSpinner(this, R.id.hxSpinner_4, this, this.hxArr, this.hxValueArr, "hx4");
        this.commonSet(this.hxArr, this.hxValueArr, "houseTypeNum", this.hxSpinner_4, null);
        this.hxSpinner_5 = new CustomSpinner(this, R.id.hxSpinner_5, this, this.hxArr, this.hxValueArr, "hx5");
        this.commonSet(this.hxArr, this.hxValueArr, "houseTypeNum", this.hxSpinner_5, null);

        this.beforeChangeSpinner = new CustomSpinner(this, R.id.beforeChangeSpinner, this, this.changeArr, this.changeValueArr, "beforeChange");
        this.commonSet(this.changeArr, this.changeValueArr, "beforeNum", this.beforeChangeSpinner, "");
        this.afterChangeSpinner = new CustomSpinner(this, R.id.afterChangeSpinner, this, this.changeArr, this.changeValueArr, "afterChange");
        this.commonSet(this.changeArr, this.changeValueArr, "beforeNum", this.afterChangeSpinner, "");
        this.hostChanelSpinner = new CustomSpinner(this, R.id.hostChanelSpinner, this, this.hostChanelArr, this.hostChanelValueArr, "hostChanel");
        this.commonSet(this.hostChanelArr, this.hostChanelValueArr, "landlordType", this.hostChanelSpinner, "");

        //电梯
        this.elevatorSpinner = new CustomSpinner(this, R.id.elevatorSpinner, this, this.elevatorArr, this.elevatorValueArr, "elevator");
        this.commonSetElevator();
        //是否本人
        this.isSelfSpinner = new CustomSpinner(this, R.id.isSelfSpinner, this, this.isSelfArr, this.isSelfValueArr, "isSelf");
        this.commonSetIsSelf(this.isSelfArr, this.isSelfValueArr, this.isSelfSpinner);
        this.apartmentTypeSpinner = new CustomSpinner(this, R.id.apartmentTypeSpinner, this, this.apartmentTypeArr, this.apartmentTypeValueArr, "apartmentType");
        this.commonSetApartmentType();

        // The grouping spinner starts with only the placeholder. getGroup replaces its lists once
        // a store is known.
        this.groupingTypeArr.add("请选择");
        this.groupingValueArr.add("");
        this.groupingSpinner = new CustomSpinner(this, R.id.groupingSpinner, this, this.groupingTypeArr, this.groupingValueArr, "grouping");

        this.relationSpinner = new CustomSpinner(this, R.id.relationSpinner, this, this.relationArr, this.relationValueArr, "relation");
        this.commonSetRelation(this.relationArr, this.relationValueArr, this.relationSpinner);


        this.decorationSpinner = new CustomSpinner(this, R.id.decorationSpinner, this, this.decorationArr, this.decorationValueArr, "decoration");
        this.resetDecoration();
        this.propertyphotosSpinner = new CustomSpinner(this, R.id.propertyphotosSpinner, this, this.propertyphotosSpinnerArr, this.propertyphotosSpinnerValueArr, "propertyphotosSpinner");
        this.resetPropertyPhotosSpinner();

        // The area spinner is created before resetArea, whose callback fills it. The address
        // spinner is created right after, which is in time because resetArea's callback, and the
        // resetAddr call it posts, arrive later.
        this.areaSpinner = new CustomSpinner(this, R.id.areaSpinner, this, this.areaArr, this.areaValueArr, "area");
        this.resetArea(null, null);
        this.addrSpinner = new CustomSpinner(this, R.id.addrSpinner, this, this.addrArr, this.addrValueArr, "addr");
        this.contractYearSpinner = new CustomSpinner(this, R.id.contractYear, this, this.contractYearArr, this.contractYearValueArr, "contractYear");
        // The year and month lists get a leading "0" entry instead of a "please choose"
        // placeholder, so a duration of zero is always selectable.
        this.commonSet(this.contractYearArr, this.contractYearValueArr, "year", this.contractYearSpinner, "0");
        this.contractMonthSpinner = new CustomSpinner(this, R.id.contractMonth, this, this.contractMonthArr, this.contractMonthValueArr, "contractMonth");
        this.commonSet(this.contractMonthArr, this.contractMonthValueArr, "month", this.contractMonthSpinner, "0");
        this.contractDaySpinner = new CustomSpinner(this, R.id.contractDay, this, this.contractDayArr, this.contractDayValueArr, "contractDay");
        this.resetContractDay();
        this.contractPropertySpinner = new CustomSpinner(this, R.id.contractPropertySpinner, this, this.contractPropertyArr, this.contractPropertyValueArr, "contractProperty");
        this.resetContractProperty();
        this.payWaySpinner = new CustomSpinner(this, R.id.payWaySpinner, this, this.payWayArr, this.payWayValueArr, "payWay");
        this.resetPayWay();

        this.bankSpinner = new CustomSpinner(this, R.id.bankSpinner, this, this.bankArr, this.bankValueArr, "bank");
        this.commonSet(this.bankArr, this.bankValueArr, "bank", this.bankSpinner, "");

        this.fixSpinner = new CustomSpinner(this, R.id.fixSpinner, this, this.fixArr, this.fixValueArr, "fix");
        this.resetFix();

        // In add mode, both salesman labels start with the logged-in user's name.
        if (this.isInit) {

            this.salesManLabel.setText(this.user.getRealname());
            this.whoDidLabel.setText(this.user.getRealname());
        }

        // The heating, ownership, emergency-relation, agent and level spinners, plus the handover
        // date input, are built here. postCont and initEditAddData use them, so they too need
        // fillCont to have run.
        initSpinner();
    }


    private void resetPropertyPhotosSpinner() {
        propertyphotosSpinnerArr.clear();
        propertyphotosSpinnerValueArr.clear();
        // Index 0 is the empty placeholder. "有" maps to "0" and "无" maps to "1", so an empty value
        // means nothing was chosen, which postCont rejects.
        this.propertyphotosSpinnerArr.add(0, "请选择");
        this.propertyphotosSpinnerArr.add(1, "有");
        this.propertyphotosSpinnerArr.add(2, "无");
        this.propertyphotosSpinnerValueArr.add(0, "");
        this.propertyphotosSpinnerValueArr.add(1, "0");
        this.propertyphotosSpinnerValueArr.add(2, "1");
        this.propertyphotosSpinner.notifyDataSetChanged();
    }

    /**
     * 用字典数据填充下拉框
     *
     * @param spArr
     * @param spArrValue
     * @param dicName
     * @param v
     * @param defaultVal "" 时首项为"请选择"，"0" 时首项为 0，null 时不加首项
     */
    private void commonSet(ArrayList spArr, ArrayList spArrValue, String dicName, CustomSpinner v, String defaultVal) {
        // Each spinner was built over these same list objects, so the lists are cleared and
        // refilled in place, not replaced. The dictionary order from Find_Dic_Utils becomes the
        // option order.
        spArr.clear();
        spArrValue.clear();
        ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll(dicName);

        for (int i = 0; i < tmpDicArr.size(); i++) {
            DictEntity tmpEntity = tmpDicArr.get(i);
            spArr.add(tmpEntity.getDiname());
            spArrValue.add(tmpEntity.getDivalue());
        }

        if (defaultVal != null) {
            if (defaultVal.equals("")) {
                spArr.add(0, "请选择");
                spArrValue.add(0, "");
            } else if (defaultVal.equals("0")) {
                spArr.add(0, "0");
                spArrValue.add(0, "0");
            }
        }
        v.notifyDataSetChanged();
    }

    private void commonSetElevator() {
        elevatorArr.clear();
        elevatorValueArr.clear();
        // There is no placeholder, so the first option ("有", value "0") is always selected and
        // this spinner never has an empty value.
        this.elevatorArr.add("有");
        this.elevatorArr.add("无");
        elevatorValueArr.add("0");
        elevatorValueArr.add("1");

        this.elevatorSpinner.notifyDataSetChanged();
    }


    private void commonSetApartmentType() {
        this.commonSet(this.apartmentTypeArr, this.apartmentTypeValueArr, "gylx", this.apartmentTypeSpinner, "");
    }


    private void resetDecoration() {
        decorationArr.clear();
        decorationValueArr.clear();
        ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("decorate_type");

        for (int i = 0; i < tmpDicArr.size(); i++) {
            DictEntity tmpEntity = tmpDicArr.get(i);
            //装修房排在首位
            if (tmpEntity.getDiname().equals("装修房")) {
                decorationArr.add(0, tmpEntity.getDiname());
                decorationValueArr.add(0, tmpEntity.getDivalue());
            } else {
                decorationArr.add(tmpEntity.getDiname());
                decorationValueArr.add(tmpEntity.getDivalue());
            }
        }
        this.decorationSpinner.notifyDataSetChanged();
    }

    private void resetArea(final String s, final String s1) {
        // Without a selected store, the area request is skipped and the area list keeps its
        // current contents.
        if (this.storeSpinner.getValue() == null || this.storeSpinner.getValue().equals("")) {

        } else {
            this.loadingShow.show();

            new BaseRequest<Bean_Area>().send(new TypeToken<Bean_Area>() {
            }, Config.GET_AREA, "", new BaseRequest.ResultCallback<Bean_Area>() {
                @Override
                public void onError(String msg) {

                    // Failing to load areas shows a toast and closes the whole screen.
                    loadingShow.hide();
                    Ctoast.show("数据错误，请稍后再试", Toast.LENGTH_SHORT);
                    finish();
                }

                @Override
                public void onResult(Bean_Area result) {

                    loadingShow.hide();
                    if (result == null || result.getData() == null) {

                        Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                        finish();

                    } else {

                        areaArr.clear();
                        areaValueArr.clear();

                        if (result.getData().size() > 0) {
                            Iterator<Bean_Area.DataBean> iter = result.getData().iterator();
                            while (iter.hasNext()) {
                                final Bean_Area.DataBean bean = iter.next();
                                areaArr.add(bean.getName());
                                areaValueArr.add(bean.getVal());
                            }
                        }

                        // The placeholder is inserted after the loop so that it always sits at
                        // index 0.
                        areaArr.add(0, "请选择");
                        areaValueArr.add(0, "");
                        areaSpinner.notifyDataSetChanged();
                        // A null value resets the area to the placeholder. Otherwise the given
                        // area is selected, and 200 ms later the address list is built for it and
                        // the saved address is selected.
                        if (s == null) {
                            areaSpinner.setSelection(0);
                        } else {
                            areaSpinner.showValue(s);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    resetAddr(s1);
                                }
                            }, 200);
                        }
                    }
                }
            }, new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), Find_User_Company_Utils.FindUser().getUserid(), storeSpinner.getValue()}, "companyid", "userid", "store");
        }

    }

    private void resetAddr(String s) {
        addrArr.clear();
        addrValueArr.clear();
        listName.clear();
        listValue.clear();
        // With the placeholder area selected, only the address placeholder is left in the list.
        if(areaSpinner.getSelection()!=0){
            String addrparentId = "";
            int i;
            ArrayList<DictEntity> tmpDicArrParent = Find_Dic_Utils.findAll("area");
            //找出父节点id
            for (i = 0; i < tmpDicArrParent.size(); i++) {
                // Finds the id of the area dictionary entry whose value matches the selected area.
                // If several match, the last one wins. Child entries whose parent id equals that
                // id become the address options.
                if (tmpDicArrParent.get(i).getDivalue().equals(areaSpinner.getValue())) {
                    addrparentId = tmpDicArrParent.get(i).getId();
                }
            }
            ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findChildAll("area");
            for (i = 0; i < tmpDicArr.size(); i++) {
                DictEntity addrEntity = tmpDicArr.get(i);
                if (addrEntity.getParentId().equals(addrparentId)) {
                    addrArr.add(addrEntity.getDiname());
                    addrValueArr.add(addrEntity.getDivalue());
                }
            }
        }
        addrArr.add(0, "请选择");
        addrValueArr.add(0, "");
        addrSpinner.notifyDataSetChanged();
        if (s == null) {
            addrSpinner.setSelection(0);
        } else {
            addrSpinner.showValue(s);
        }
    }

    private void resetContractDay() {
        contractDayArr.clear();
        contractDayValueArr.clear();
        // Offers 0 through 30 days, with no placeholder. Display text and value are the same
        // number.
        for (int i = 0; i < 31; i++) {
            this.contractDayArr.add("" + i);
            this.contractDayValueArr.add("" + i);
        }
        this.contractDaySpinner.notifyDataSetChanged();
    }

    private void resetContractProperty() {
        contractPropertyArr.clear();
        contractPropertyValueArr.clear();
        ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("contract_character");
        for (int i = 0; i < tmpDicArr.size(); i++) {
            DictEntity tmpEntity = tmpDicArr.get(i);
            // "新签合同" is moved to index 0, in the same way as the decoration list.
            if (tmpEntity.getDiname().equals("新签合同")) {
                this.contractPropertyArr.add(0, tmpEntity.getDiname());
                this.contractPropertyValueArr.add(0, tmpEntity.getDivalue());
            } else {
                this.contractPropertyArr.add(tmpEntity.getDiname());
                this.contractPropertyValueArr.add(tmpEntity.getDivalue());
            }
        }
        this.contractPropertySpinner.notifyDataSetChanged();
    }

    private void resetPayWay() {
        payWayArr.clear();
        payWayValueArr.clear();
        ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("fz_payment_methods");
        for (int i = 0; i < tmpDicArr.size(); i++) {
            DictEntity tmpEntity = tmpDicArr.get(i);
            // "季付" is moved to index 0. The payment quick buttons look up options by label in this
            // same list.
            if (tmpEntity.getDiname().equals("季付")) {
                payWayArr.add(0, tmpEntity.getDiname());
                payWayValueArr.add(0, tmpEntity.getDivalue());
            } else {
                payWayArr.add(tmpEntity.getDiname());
                payWayValueArr.add(tmpEntity.getDivalue());
            }

        }

        payWaySpinner.notifyDataSetChanged();
    }

    private void resetFix() {
        fixArr.clear();
        fixValueArr.clear();

        // Index 0 is blank with an empty value, and indexes 1 and 2 map to "1" and "2".
        // getFullBack chooses among these positions using "repairOption".
        fixArr.add("");
        fixArr.add("第一条");
        fixArr.add("第二条");

        fixValueArr.add("");
        fixValueArr.add("1");
        fixValueArr.add("2");

        this.fixSpinner.notifyDataSetChanged();
    }

    private void pickDate() {

        // Opens at the date currently in cal, which may be the start date, the end date or the
        // last date picked, whichever was written last.
        int year = this.cal.get(Calendar.YEAR);
        int month = this.cal.get(Calendar.MONTH);
        int day = this.cal.get(Calendar.DAY_OF_MONTH);
        this.datePickerDialog.init(year, month, day, true);

        this.datePickerDialog.show();
    }

    private void pickLimitDate() {
        Calendar calen = Calendar.getInstance();
        // In edit mode the base date is the record's start date. Otherwise, or if parsing fails,
        // it is today.
        if (isEdit && !TextUtils.isEmpty(hostingCreatetime)) {
            try {
                calen.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(hostingCreatetime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The picker's initial date is read before any days are added, so it always opens on the
        // base date itself.
        int year = calen.get(Calendar.YEAR);//获取年月日
        int month = calen.get(Calendar.MONTH);
        int day = calen.get(Calendar.DATE);
        if (isShare) {
            // Without the unlimited-date permission, the base date plus 3 days is passed as the
            // extra bound argument of init. Share records check the cotenant permission and the
            // rest check the tenant one.
            if (!Find_Auth_Utils.findAuthById("/cotenantTenantsController/unlimitedSetDate.action")) {
                calen.add(Calendar.DATE, 3);
                datePickerDialog.init(year, month, day, true, true,
                        calen.getTimeInMillis());
            } else {
                datePickerDialog.init(year, month, day, true);
            }
        } else {
            if (!Find_Auth_Utils.findAuthById("/tenantsController/unlimitedSetDate.action")) {
                calen.add(Calendar.DATE, 3);
                datePickerDialog.init(year, month, day, true, true,
                        calen.getTimeInMillis());
            } else {
                datePickerDialog.init(year, month, day, true);
            }
        }
        datePickerDialog.show();
    }


    private DatePickerDialog.datePickerDialogInterface onDatePickerClick = new DatePickerDialog.datePickerDialogInterface() {

        @Override
        public void onDatePickerClick(boolean choose) {
            // Only a confirmed choice writes the picked year, month and day into cal. A dismissed
            // picker leaves every date as it was.
            if (choose) {
                Add_Edit_ActivityBase.this.cal.set(Calendar.YEAR, Add_Edit_ActivityBase.this.datePickerDialog.getYear());
                Add_Edit_ActivityBase.this.cal.set(Calendar.MONTH, Add_Edit_ActivityBase.this.datePickerDialog.getMonth());
                Add_Edit_ActivityBase.this.cal.set(Calendar.DAY_OF_MONTH, Add_Edit_ActivityBase.this.datePickerDialog.getDay());
                switch (Add_Edit_ActivityBase.this.nowChooseTime) {
                    case 1:
                        Add_Edit_ActivityBase.this.beginTime.setDate(Add_Edit_ActivityBase.this.formatTime());
                        // A new start date changes the end date, so it is recomputed from the
                        // just-written cal.
                        setEndTime();

                        break;
                    case 2:
                        Add_Edit_ActivityBase.this.contractTime.setDate(Add_Edit_ActivityBase.this.formatTime());
                        break;
                    case 3:
                        Add_Edit_ActivityBase.this.endTime.setDate(Add_Edit_ActivityBase.this.formatTime());
                        break;
                    case 4:
                        Add_Edit_ActivityBase.this.jiaofangInput.setDate(Add_Edit_ActivityBase.this.formatTime());
                        break;
                    default:
                        break;
                }
            }
        }
    };

    public String formatTime() {
        int year = this.cal.get(Calendar.YEAR);
        // Calendar months run from 0, so 1 is added. Single-digit months and days get a leading
        // zero: month index 2 and day 5 become "-03-05".
        int month = this.cal.get(Calendar.MONTH);
        int day = this.cal.get(Calendar.DAY_OF_MONTH);
        Clog.log("---格式化 日期：" + year + "-" + month + "-" + day);
        this.cal.get(Calendar.HOUR_OF_DAY);
        this.cal.get(Calendar.MINUTE);
        StringBuilder str = new StringBuilder();
        str.append(year);
        int newMonth = month + 1;
        if (newMonth < 10) {
            str.append("-0").append(newMonth);
        } else {
            str.append("-").append(newMonth);
        }
        if (day < 10) {
            str.append("-0").append(day);
        } else {
            str.append("-").append(day);
        }
        return str.toString();
    }

    public String setformatTime() {
        // 取次日，跨月跨年时由 Calendar 进位
        Calendar next = (Calendar) this.cal.clone();
        next.add(Calendar.DAY_OF_MONTH, 1);
        int year = next.get(Calendar.YEAR);
        int month = next.get(Calendar.MONTH);
        int day = next.get(Calendar.DAY_OF_MONTH);
        StringBuilder str = new StringBuilder();
        str.append(year);
        int newMonth = month + 1;
        if (newMonth < 10) {
            str.append("-0").append(newMonth);
        } else {
            str.append("-").append(newMonth);
        }
        if (day < 10) {
            str.append("-0").append(day);
        } else {
            str.append("-").append(day);
        }
        return str.toString();
    }


    public void postCont() {
        this.postParams = new HttpParams();

        this.errorArr.clear();

        // Each failed check adds the view to errorArr. For spinners this is the inner view from
        // getSpinner(), because that is what gets the red background.
        if (this.storeSpinner.getValue().equals("")) {
            this.errorArr.add(this.storeSpinner.getSpinner());
        }

        // The number must be at least four characters long and no shorter than maxNumber - 1. With
        // places = 6, five characters pass and four do not. With maxNumber still 0, four
        // characters is the only limit.
        if (this.numberInput.getText().toString().length() < maxNumber - 1 || this.numberInput.getText().toString().length() < 4) {
            this.errorArr.add(this.numberInput);
        }

        if ("".equals(this.hxSpinner_1.getValue()))
            this.errorArr.add(this.hxSpinner_1.getSpinner());

        if (this.hxSpinner_2.getValue().equals(""))
            this.errorArr.add(this.hxSpinner_2.getSpinner());

        if ("".equals(this.hxSpinner_3.getValue()))
            this.errorArr.add(this.hxSpinner_3.getSpinner());

        if ("".equals(this.hxSpinner_4.getValue()))
            this.errorArr.add(this.hxSpinner_4.getSpinner());

        if ("".equals(this.hxSpinner_5.getValue()))
            this.errorArr.add(this.hxSpinner_5.getSpinner());

        if ("".equals(this.groupingSpinner.getValue())) {
            this.errorArr.add(this.groupingSpinner.getSpinner());
        }

        if ("".equals(this.beforeChangeSpinner.getValue()))
            this.errorArr.add(this.beforeChangeSpinner.getSpinner());

        if ("".equals(this.afterChangeSpinner.getValue()))
            this.errorArr.add(this.afterChangeSpinner.getSpinner());

        if (this.bankSpinner.getValue().equals(""))
            this.errorArr.add(this.bankSpinner.getSpinner());

        if (this.hostChanelSpinner.getValue().equals(""))
            this.errorArr.add(this.hostChanelSpinner.getSpinner());

        if (this.decorationSpinner.getValue().equals(""))
            this.errorArr.add(this.decorationSpinner.getSpinner());

        if (this.propertyphotosSpinner.getValue().equals(""))
            this.errorArr.add(this.propertyphotosSpinner.getSpinner());

        if (this.landlordInput.getText().toString().length() < 1)
            this.errorArr.add(this.landlordInput);

        // The main phone must be exactly 11 characters. The format itself is checked only by the
        // focus listener in onCreate.
        if (this.phoneInput.getText().toString().length() != 11)
            this.errorArr.add(this.phoneInput);

        if (this.idCardInput.getText().toString().length() < 5)
            this.errorArr.add(this.idCardInput);
        if ("".equals(this.industrialaddress.getText().toString())) {
            this.errorArr.add(this.industrialaddress);
        }
        //付款人 银行账号
        if ("".equals(this.payNameInput.getText().toString())) {
            this.errorArr.add(this.payNameInput);
        }
        if ("".equals(this.bankNumberInput.getText().toString())) {
            this.errorArr.add(this.bankNumberInput);
        }

        // The property and heating fees are required only for stores whose name passes
        // checkStoreId, which matches when those rows are visible.
        if (checkStoreId()) {
            if ("".equals(this.forPropertyInput.getText().toString())) {
                this.errorArr.add(this.forPropertyInput);
            }
            if ("".equals(this.forHeatingInput.getText().toString())) {
                this.errorArr.add(this.forHeatingInput);
            }
        }

        if (TextUtils.isEmpty(totalTPriceLabel.getText().toString())) {
            errorArr.add(totalTPriceLabel);
        }


        if (this.areaSpinner.getValue().equals("")) {
            this.errorArr.add(this.areaSpinner.getSpinner());
        }
        if (this.addrSpinner.getValue().equals("")) {
            this.errorArr.add(this.addrSpinner.getSpinner());
        }


        // A date counts as complete only with a 4-character year and 2-character month and day,
        // the shape produced by setDate with formatTime-style strings.
        if (this.beginTime.getYear().length() < 4 || this.beginTime.getDay().length() < 2 || this.beginTime.getMonth().length() < 2) {
            this.errorArr.add(this.findViewById(R.id.beginTimeLayout));
        }

        if (this.contractTime.getYear().length() < 4 || this.contractTime.getDay().length() < 2 || this.contractTime.getMonth().length() < 2) {
            this.errorArr.add(this.findViewById(R.id.contractTimeLayout));
        }

        // A contract length of zero years, months and days marks all three spinners. Any single
        // non-zero part passes.
        if (this.contractYearSpinner.getValue().equals("0") && this.contractMonthSpinner.getValue().equals("0") && this.contractDaySpinner.getValue().equals("0")) {
            this.errorArr.add(this.contractYearSpinner.getSpinner());
            this.errorArr.add(this.contractMonthSpinner.getSpinner());
            this.errorArr.add(this.contractDaySpinner.getSpinner());
        }

        if (this.tPriceInput.getText().toString().length() < 1) {
            this.errorArr.add(this.tPriceInput);
        }
        if (this.forRentTimeInput.getText().toString().length() < 1) {
            this.errorArr.add(this.forRentTimeInput);
        }
        if (this.contractPropertySpinner.getValue().equals("")) {
            this.errorArr.add(this.contractPropertySpinner.getSpinner());
        }

        if (this.payWaySpinner.getValue().equals("")) {
            this.errorArr.add(this.payWaySpinner.getSpinner());
        }


        if (TextUtils.isEmpty(landlordAddress.getText().toString())) {
            this.errorArr.add(this.landlordAddress);
        }
        if (TextUtils.isEmpty(emergencyMan.getText().toString())) {
            this.errorArr.add(this.emergencyMan);
        }
        if (TextUtils.isEmpty(emergencyPhone.getText().toString())) {
            this.errorArr.add(this.emergencyPhone);
        }
        if (TextUtils.isEmpty(emergencyRelation.getValue())) {
            this.errorArr.add(this.emergencyRelation.getSpinner());
        }

        if (!TextUtils.isEmpty(landlordEmail.getText().toString())) {
            if (!CheckPhoneUtil.checkEmail(landlordEmail.getText().toString())) {
                this.errorArr.add(this.landlordEmail);
            }
        }
        // The six agent fields are required only when haveAgent is "0", and the agent email must
        // also pass checkEmail.
        if (TextUtils.isEmpty(haveAgent.getValue())) {
            this.errorArr.add(this.haveAgent.getSpinner());
        } else {
            if ("0".equals(haveAgent.getValue())) {
                if (TextUtils.isEmpty(agentName.getText().toString())) {
                    this.errorArr.add(this.agentName);
                }
                if (TextUtils.isEmpty(agentPhone.getText().toString())) {
                    this.errorArr.add(this.agentPhone);
                }
                if (TextUtils.isEmpty(agentCard.getText().toString())) {
                    this.errorArr.add(this.agentCard);
                }
                if (TextUtils.isEmpty(agentCardId.getText().toString())) {
                    this.errorArr.add(this.agentCardId);
                }
                if (TextUtils.isEmpty(agentEmail.getText().toString())) {
                    this.errorArr.add(this.agentEmail);
                } else {
                    if (!CheckPhoneUtil.checkEmail(agentEmail.getText().toString())) {
                        this.errorArr.add(this.agentEmail);
                    }
                }
                if (TextUtils.isEmpty(agentAddress.getText().toString())) {
                    this.errorArr.add(this.agentAddress);
                }
            }
        }

        if (TextUtils.isEmpty(heatingType.getValue())) {
            this.errorArr.add(this.heatingType.getSpinner());
        }
        if (TextUtils.isEmpty(measureInput.getText().toString())) {
            this.errorArr.add(this.measureInput);
        }
        if (TextUtils.isEmpty(ownerType.getValue())) {
            this.errorArr.add(this.ownerType.getSpinner());
        } else {
            // The certificate text is required only for ownership type "1". Type "4" shows the
            // same row but does not require it.
            if ("1".equals(ownerType.getValue())) {
                if (TextUtils.isEmpty(ownerAddContent.getText().toString())) {
                    this.errorArr.add(this.ownerAddContent);
                }
            }
        }
        // The handover date is checked like the other dates. jiaofangInput exists only after
        // initSpinner, so this also needs fillCont to have run.
        if (this.jiaofangInput.getYear().length() < 4 || this.jiaofangInput.getDay().length() < 2 || this.jiaofangInput.getMonth().length() < 2) {
            this.errorArr.add(this.findViewById(R.id.jiaofangTimeLayout));
        }

        for (int i = 0; i < this.errorArr.size(); i++) {
            // Red backgrounds are never cleared here. Only forRentTimeInput restores its own
            // background, through its text watcher in initAction.
            this.errorArr.get(i).setBackgroundResource(R.drawable.post_input_red);
        }


        if (this.errorArr.size() > 0) {
            Ctoast.show("必填信息未完成，请检查", Toast.LENGTH_LONG);
            this.okBtn.setBackgroundColor(getResources().getColor(R.color.light_bule_backgroud));
            // The scroll jumps to the top first, so the window position measured next is the first
            // bad view's offset from the content top. Subtracting the status bar and two title
            // heights keeps that view clear of the header.
            scrollView.scrollTo(0, 0);
            int[] position = new int[2];
            this.errorArr.get(0).getLocationInWindow(position);
            scrollView.smoothScrollTo(0, position[1] - App.getInstance().statusBarHeight - (int) getResources().getDimension(R.dimen.title_height) * 2);
        } else if (!this.ispost) {
            this.ispost = true;
            this.loadingShow.show();
            this.initParam();
            this.postAction();
        }
    }

    public void compare() {
        // Each billing field is checked against the value saved from the loaded record: start, pay
        // time, end, signing date, duration, price, free period, total, contract type, payment
        // method and advance days. Any difference sets flag and isUpdate, and nothing here clears
        // them again.
        if (!this.beginTime.getDate().equals(this.hostingCreatetime)) {
            this.flag = 1;
            this.isUpdate = "1";
        }

        if (!payTime.getText().toString().equals(paytimeStr)) {
            this.flag = 1;
            this.isUpdate = "1";
        }

        if (!this.endTime.getDate().equals(this.hostingEndtime)) {
            this.flag = 1;
            this.isUpdate = "1";
        }

        if (!this.contractTime.getDate().equals(this.signingTime)) {
            this.isUpdate = "1";
            this.flag = 1;
        }

        if (!this.contractYearSpinner.getValue().equals(this.contractYear)) {
            this.flag = 1;
            this.isUpdate = "1";
        }

        if (!this.contractMonthSpinner.getValue().equals(this.contractMonth)) {
            this.flag = 1;
            this.isUpdate = "1";
        }

        if (!this.contractDaySpinner.getValue().equals(this.contractDay)) {
            this.flag = 1;
            this.isUpdate = "1";
        }

        if (!this.tPriceInput.getText().toString().equals(this.joePrice)) {
            this.flag = 1;
            this.isUpdate = "1";
        }

        if (!this.forRentTimeInput.getText().toString().equals(this.vacancyTime)) {
            this.flag = 1;
            this.isUpdate = "1";
        }

        if (!this.totalTPriceLabel.getText().toString().equals(this.custodyMoney)) {
            this.flag = 1;
            this.isUpdate = "1";
        }

        if (!this.contractPropertySpinner.getValue().equals(this.hostingContractType)) {
            this.isUpdate = "1";
            this.flag = 1;
        }
        if (!this.payWaySpinner.getValue().equals(this.paymentMethod)) {
            this.isUpdate = "1";
            this.flag = 1;
        }
        if (!this.advanceDay.equals(this.advanceDaysSp.getStr())) {
            this.isUpdate = "1";
            this.flag = 1;
        }

    }

    /**
     * An empty hook. The store spinner calls it once the form is initialised, and getNumberBack
     * handles its response fields.
     */
    public void getNumber() {
    }

    /**
     * An empty hook, called by onCreate in add mode. getSetBack handles its response fields.
     */
    public void getSet() {
    }

    /**
     * An empty hook, called by onCreate in edit mode. getFullBack handles its response fields.
     */
    public void getFullCont() {
    }

    /**
     * An empty hook. postCont calls it just before postAction, after validation passes, and it
     * receives the new, empty postParams.
     */
    public void initParam() {
    }

    /**
     * An empty hook that runs last in postCont. postBack handles the result fields.
     */
    public void postAction() {
    }

    // 按店面获取分组
    private void getGroup(final String s) {
        // Requests the groups for the selected store. Any error, or a null result, closes the
        // screen.
        this.loadingShow.show();
        new BaseRequest<Bean_HouseGroup>().send(new TypeToken<Bean_HouseGroup>() {
        }, Config.GET_GROUP, "", new BaseRequest.ResultCallback<Bean_HouseGroup>() {
            @Override
            public void onError(String msg) {
                loadingShow.hide();
                Ctoast.show("数据错误，请稍后再试", Toast.LENGTH_SHORT);
                finish();
            }

            @Override
            public void onResult(Bean_HouseGroup result) {
                loadingShow.hide();
                if (result == null) {
                    Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                    finish();
                } else {
                    groupingTypeArr.clear();
                    groupingValueArr.clear();

                    if (result.getData().size() > 0) {
                        Iterator<Bean_HouseGroup.DataBean> iter = result.getData().iterator();
                        while (iter.hasNext()) {
                            final Bean_HouseGroup.DataBean bean = iter.next();
                            groupingTypeArr.add(bean.getGroup());
                            groupingValueArr.add(bean.getGroupid());
                        }
                    }

                    // The placeholder goes to index 0 after loading. A null argument then selects
                    // it, and any other value selects the matching group.
                    groupingTypeArr.add(0, "请选择");
                    groupingValueArr.add(0, "");
                    groupingSpinner.notifyDataSetChanged();
                    if (s == null) {
                        groupingSpinner.setSelection(0);
                    } else {
                        groupingSpinner.showValue(s);
                    }
                }
            }
        }, new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), Find_User_Company_Utils.FindUser().getUserid(), storeSpinner.getValue()}, "companyid", "userid", "storeid");
    }

    private MultipleDialog.multipleDialogInterface onMultipleClick = new MultipleDialog.multipleDialogInterface() {
        @Override
        public void onMultipleClick() {
            // Takes over the dialog's checked list, then joins the checked names with a trailing
            // comma each. With A and B checked the label reads "A,B,".
            Add_Edit_ActivityBase.this.deployCheckedArr = Add_Edit_ActivityBase.this.deployDialog.itemsChecked;
            String deployStr = "";
            for (int i = 0; i < Add_Edit_ActivityBase.this.deployArr.size(); i++) {
                if (Add_Edit_ActivityBase.this.deployCheckedArr.get(i).equals("true")) {
                    deployStr = deployStr + Add_Edit_ActivityBase.this.deployArr.get(i) + ",";
                }
            }
            Add_Edit_ActivityBase.this.deployLabel.setText(deployStr);
        }
    };
    public HttpCallBack postBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            // Only logs the request. The endpoint name in the log depends on isShare and isEdit.
            if (!Add_Edit_ActivityBase.this.isShare) {
                if (Add_Edit_ActivityBase.this.isEdit) {
                    Clog.log("start:add " + App.siteUrl + "hostingController/updatehosting.action" + Add_Edit_ActivityBase.this.postParams.getUrlParams().toString());
                } else {
                    Clog.log("start:add " + App.siteUrl + "hostingController/addhosting.action" + Add_Edit_ActivityBase.this.postParams.getUrlParams().toString());
                }
            } else {
                if (Add_Edit_ActivityBase.this.isEdit) {
                    Clog.log(App.siteUrl + "AppCotenantController/updatecotenant.action" + Add_Edit_ActivityBase.this.postParams.getUrlParams().toString());
                } else {
                    Clog.log(App.siteUrl + "AppCotenantController/addcotenant.action" + Add_Edit_ActivityBase.this.postParams.getUrlParams().toString());
                }
            }
        }

        @Override
        public void onSuccess(String t) {
            // ispost is cleared before parsing, so the user can press save again after any reply.
            Add_Edit_ActivityBase.this.ispost = false;
            super.onSuccess(t);
            String responseStr = t;
            Clog.log("添加 修改 返回的数据" + responseStr);
            Add_Edit_ActivityBase.this.loadingShow.hide();
            Add_Edit_ActivityBase.this.okBtn.setBackgroundColor(getResources().getColor(R.color.blue_base));
            try {
                final JSONObject jsonObj = new JSONObject(responseStr);
                Intent intent = new Intent();
                // A "status" of 1 means the server refused the save. Its "msg" is shown and the
                // form stays open for corrections.
                if (jsonObj.getInt("status") == 1) {
                    Ctoast.show("保存失败：" + jsonObj.getString("msg") + "，请联系管理员。", Toast.LENGTH_SHORT);
                } else {
                    if (Add_Edit_ActivityBase.this.isEdit) {
                        Ctoast.show("修改成功", Toast.LENGTH_LONG);

                        // After an edit, the new store, area, address and layout text go back to
                        // the caller along with "result" = "ok". The result code depends on
                        // isShare.
                        intent.putExtra("store", Add_Edit_ActivityBase.this.storeSpinner.getStr());
                        intent.putExtra("area", Add_Edit_ActivityBase.this.areaSpinner.getStr());
                        intent.putExtra("address", Add_Edit_ActivityBase.this.addrSpinner.getStr());
                        intent.putExtra("style", Add_Edit_ActivityBase.this.hxSpinner_1.getStr());
                    } else {
                        Ctoast.show("添加成功", Toast.LENGTH_LONG);
                    }
                    intent.putExtra("result", "ok");
                    if (!Add_Edit_ActivityBase.this.isShare) {
                        Add_Edit_ActivityBase.this.setResult(ActUtil.wholeUpdated, intent);
                    } else {
                        Add_Edit_ActivityBase.this.setResult(ActUtil.shareUpdated, intent);
                    }

                    Add_Edit_ActivityBase.this.finish();
                }
            } catch (JSONException e) {
                Add_Edit_ActivityBase.this.ispost = false;
                Add_Edit_ActivityBase.this.loadingShow.hide();
                Add_Edit_ActivityBase.this.okBtn.setBackgroundColor(getResources().getColor(R.color.blue_base));
                Ctoast.show("读取数据出错，请重试。", Toast.LENGTH_LONG);
                Clog.log(e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            Add_Edit_ActivityBase.this.ispost = false;
            Add_Edit_ActivityBase.this.okBtn.setBackgroundColor(getResources().getColor(R.color.blue_base));
            super.onFailure(errorNo, strMsg);
            Ctoast.show("网络连接失败，请重试。", Toast.LENGTH_LONG);
            Clog.log("error:" + strMsg + "," + errorNo);
            Add_Edit_ActivityBase.this.loadingShow.hide();
        }
    };
    public HttpCallBack getNumberBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            if (!Add_Edit_ActivityBase.this.isShare) {
                Clog.log("getNumberStart:" + App.siteUrl + "hostingController/storechangecode.action" + numberParams.getUrlParams().toString());
            } else {
                Clog.log("getNumberStart:" + App.siteUrl + "AppCotenantController/storechangecode.action" + numberParams.getUrlParams().toString());
            }
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            String responseStr = new String(t);
            Clog.log(responseStr);
            Add_Edit_ActivityBase.this.loadingShow.hide();
            try {
                JSONObject jsonObj = new JSONObject(responseStr);
                final JSONObject codeObj = jsonObj.getJSONObject("code");
                // A store without a prefix has no numbering format, so the prefix, the number and
                // codeid are cleared and maxNumber becomes 1.
                if (codeObj.isNull("prefix")) {
                    Ctoast.show("该店面编号格式未设置，请设置后再操作。", Toast.LENGTH_LONG);
                    Add_Edit_ActivityBase.this.numberLabel.setText("");
                    Add_Edit_ActivityBase.this.numberInput.setText("");
                    Add_Edit_ActivityBase.this.codeid = "";
                    maxNumber = 1;
                } else {
                    Add_Edit_ActivityBase.this.numberLabel.setText(codeObj.getString("prefix"));
                    Add_Edit_ActivityBase.this.codeid = codeObj.getString("codeid");

                    // An empty "places" keeps the previous maxNumber.
                    if (!"".equals(codeObj.getString("places"))) {
                        maxNumber = Integer.parseInt(codeObj.getString("places"));
                    }
                    // The length filter is set before the value, so the value is cut to maxNumber
                    // characters as it is written into the field.
                    Add_Edit_ActivityBase.this.numberInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNumber)});
                    Add_Edit_ActivityBase.this.numberInput.setText(codeObj.getString("value"));
                }
            } catch (JSONException e) {
                Ctoast.show("读取数据出错，请重试。", Toast.LENGTH_LONG);
                Clog.log(e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Ctoast.show("网络连接失败，请重试。", Toast.LENGTH_LONG);
            Clog.log("getSetBackError:" + strMsg + "," + errorNo);
            Add_Edit_ActivityBase.this.loadingShow.hide();
        }
    };
    public HttpCallBack getSetBack = new HttpCallBack() {
        @Override
        public void onPreStart() {

            super.onPreStart();
            if (!Add_Edit_ActivityBase.this.isShare) {
                Clog.log("getSetStart:" + App.siteUrl + "hostingController/getAddHousingSet.action" + setParams.getUrlParams().toString());
            } else {
                Clog.log("getSetStart:" + App.siteUrl + "AppCotenantController/getAddCotenantSet.action" + setParams.getUrlParams().toString());
            }
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log(t);
            Add_Edit_ActivityBase.this.loadingShow.hide();
            try {
                JSONObject jsonObj = new JSONObject(t);
                JSONObject codeObj = jsonObj.getJSONObject("code");
                if (codeObj.isNull("prefix")) {
                    Ctoast.show("该店面编号格式未设置，请设置后再操作。", Toast.LENGTH_LONG);
                } else {
                    Add_Edit_ActivityBase.this.codeid = codeObj.getString("codeid");
                    // Saves the store id for fillCont to preselect.
                    stroeid = codeObj.getString("stroeid");
                    Add_Edit_ActivityBase.this.numberLabel.setText(codeObj.getString("prefix"));
                    // Here the value is written before the filter, so the filter affects only
                    // later edits, not the value itself.
                    Add_Edit_ActivityBase.this.numberInput.setText(codeObj.getString("value"));
                    if (!"".equals(codeObj.getString("places"))) {
                        maxNumber = Integer.parseInt(codeObj.getString("places"));
                    }
                    Add_Edit_ActivityBase.this.numberInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNumber)});
                }

                // Each "indiv" entry is passed to showEditItem. falseNum counts the entries whose
                // "hidden" is not "true". If that count equals the number of entries, the whole
                // optional section and its title are hidden. With no "indiv" array, both are
                // hidden.
                if (!jsonObj.isNull("indiv")) {
                    JSONArray indivArr = jsonObj.getJSONArray("indiv");
                    int falseNum = 0;
                    for (int i = 0; i < indivArr.length(); i++) {
                        JSONObject indivObj = indivArr.optJSONObject(i);
                        boolean hidden = indivObj.getString("hidden").equals("true") ? true : false;
                        if (!hidden) {
                            falseNum++;
                        }
                        showEditItem(indivObj, hidden);
                    }

                    if (falseNum == indivArr.length()) {
                        findViewById(R.id.otherLayout).setVisibility(View.GONE);
                        findViewById(R.id.otherTitle).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.otherLayout).setVisibility(View.VISIBLE);
                        findViewById(R.id.otherTitle).setVisibility(View.VISIBLE);
                    }
                } else {
                    findViewById(R.id.otherLayout).setVisibility(View.GONE);
                    findViewById(R.id.otherTitle).setVisibility(View.GONE);
                }

                // Builds the configuration names and ids in the same order as their "false" flags.
                // A missing "config" array throws, and the screen closes.
                JSONArray configArr = jsonObj.getJSONArray("config");
                Add_Edit_ActivityBase.this.deployArr.clear();
                Add_Edit_ActivityBase.this.deployValueArr.clear();
                for (int i = 0; i < configArr.length(); i++) {
                    JSONObject configObj = configArr.optJSONObject(i);
                    Add_Edit_ActivityBase.this.deployArr.add(configObj.getString("configname"));
                    Add_Edit_ActivityBase.this.deployValueArr.add(configObj.getString("cogfigid"));
                    Add_Edit_ActivityBase.this.deployCheckedArr.add("false");
                }

                // The spinners are built before isInit is set, so the store-selection callback
                // triggered while building runs with the form still marked uninitialised.
                Add_Edit_ActivityBase.this.fillCont();
                Add_Edit_ActivityBase.this.isInit = true;
            } catch (JSONException e) {
                Ctoast.show("读取配置信息出错，请重试。", Toast.LENGTH_LONG);
                Add_Edit_ActivityBase.this.finish();
                Clog.log(e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {

            super.onFailure(errorNo, strMsg);
            Ctoast.show("网络连接失败，请重试。", Toast.LENGTH_LONG);
            Add_Edit_ActivityBase.this.finish();
            Clog.log("getSetBackError:" + strMsg + "," + errorNo);
            Add_Edit_ActivityBase.this.loadingShow.hide();
        }
    };
    /**
     * Holds the pieces from splitting the last chosen address on the opening bracket. Only the
     * "addr" spinner case uses it.
     */
    private String[] strs;
    /**
     * The display text of the selected store, which checkStoreId tests.
     */
    private String selsectStore;

    /**
     * A copy of the billing values as loaded in edit mode. compare checks the current fields
     * against these to decide whether expense data might need regenerating.
     */
    private String hostingCreatetime, hostingEndtime, hostingContractType, paymentMethod, paragraphName, paytimeStr;
    private String signingTime, vacancyTime, custodyMoney, contractYear, contractMonth, contractDay, joePrice, bankType, bankNumber, jointcardNumber;
    private String addAppoint, addType, addMoney;
    private String fitmentDate, fitmentMoney;

    private final String typeForTime = "yyyy-MM-dd";

    public HttpCallBack getFullBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            if (!Add_Edit_ActivityBase.this.isShare) {
                Clog.log("getFullContStart:" + App.siteUrl + "hostingController/getupdate.action" + fullParams.getUrlParams().toString());
            } else {
                Clog.log("getFullContStart:" + App.siteUrl + "AppCotenantController/getupdate.action" + fullParams.getUrlParams().toString());
            }
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            String responseStr = new String(t);
            Clog.log(responseStr);
            try {
                JSONObject jsonObj = new JSONObject(responseStr);
                JSONObject codeObj = jsonObj.getJSONObject("code");
                if (codeObj.isNull("prefix")) {
                    Ctoast.show("该店面编号格式未设置，请设置后再操作。", Toast.LENGTH_LONG);
                } else {
                    Add_Edit_ActivityBase.this.codeid = codeObj.getString("codeid");
                    Add_Edit_ActivityBase.this.numberLabel.setText(codeObj.getString("prefix"));
                    // Unlike the other loaders, an empty or non-numeric "places" throws
                    // NumberFormatException here, which the catch below handles by closing the
                    // screen.
                    Add_Edit_ActivityBase.this.maxNumber = Integer.parseInt(codeObj.getString("places"));
                    Add_Edit_ActivityBase.this.numberInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNumber)});
                }

                if (!jsonObj.isNull("indiv")) {
                    JSONArray indivArr = jsonObj.getJSONArray("indiv");
                    int falseNum = 0;

                    for (int i = 0; i < indivArr.length(); i++) {
                        JSONObject indivObj = indivArr.optJSONObject(i);
                        boolean hidden = indivObj.getString("hidden").equals("true") ? true : false;
                        if (!hidden) {
                            falseNum = falseNum + 1;
                        }
                        showEditItem(indivObj, hidden);
                    }

                    // Edit mode hides only the section body, and only when every entry is not
                    // hidden. Without an "indiv" array, the section stays visible.
                    if (falseNum == indivArr.length()) {
                        findViewById(R.id.otherLayout).setVisibility(View.GONE);
                    }
                } else {
                    findViewById(R.id.otherLayout).setVisibility(View.VISIBLE);
                }

                JSONArray configArr = jsonObj.getJSONArray("config");

                Add_Edit_ActivityBase.this.deployArr.clear();
                Add_Edit_ActivityBase.this.deployValueArr.clear();
                for (int i = 0; i < configArr.length(); i++) {
                    JSONObject configObj = configArr.optJSONObject(i);
                    Add_Edit_ActivityBase.this.deployArr.add(configObj.getString("configname"));
                    Add_Edit_ActivityBase.this.deployValueArr.add(configObj.getString("cogfigid"));
                    Add_Edit_ActivityBase.this.deployCheckedArr.add("false");
                }

                // The spinners must exist before any showValue call below, so fillCont runs first.
                Add_Edit_ActivityBase.this.fillCont();

                JSONObject houseObj = jsonObj.getJSONObject("housing");

                Add_Edit_ActivityBase.this.storeSpinner.showValue(houseObj.getString("store"));
                selsectStore = storeSpinner.getString();
                if (checkStoreId()) {
                    properyLayout.setVisibility(View.VISIBLE);
                    heatingLayout.setVisibility(View.VISIBLE);
                } else {
                    properyLayout.setVisibility(View.GONE);
                    heatingLayout.setVisibility(View.GONE);
                }

                // Sets both the spinner and the advanceDay snapshot from "remark3", so compare
                // sees no change unless the user picks a different value.
                advanceDaysSp.showValue(houseObj.getString("remark3"));
                advanceDay = houseObj.getString("remark3");
                Add_Edit_ActivityBase.this.numberInput.setText(houseObj.getString("houseCode"));
                Add_Edit_ActivityBase.this.hxSpinner_1.showValue(houseObj.getString("houseDoor"));

                Add_Edit_ActivityBase.this.decorationSpinner.showValue(houseObj.getString("decorateType"));
                Add_Edit_ActivityBase.this.propertyphotosSpinner.showValue(houseObj.getString("isevidence"));
                Add_Edit_ActivityBase.this.landlordInput.setText(houseObj.getString("houseName"));
                Add_Edit_ActivityBase.this.phoneInput.setText(houseObj.getString("housingPhone"));
                Add_Edit_ActivityBase.this.phoneInput_other.setText(houseObj.getString("otherphone"));
                Add_Edit_ActivityBase.this.qqInput.setText(houseObj.getString("qqnumber"));
                Add_Edit_ActivityBase.this.repairFeeInput.setText(houseObj.optString("maintenanceFund"));
                Add_Edit_ActivityBase.this.idCardInput.setText(houseObj.getString("idCard"));

                //添加attr
                initEditAddData(houseObj);

                Add_Edit_ActivityBase.this.houseNumberInput.setText(houseObj.getString("floorbuilding"));
                Add_Edit_ActivityBase.this.measureInput.setText(CtransUtil.round(houseObj.getString("buildingArea")));
                Add_Edit_ActivityBase.this.waterInput.setText(houseObj.getString("water"));
                Add_Edit_ActivityBase.this.electInput.setText(houseObj.getString("electricity"));
                Add_Edit_ActivityBase.this.gasInput.setText(houseObj.getString("gas"));


                // 配置项
                Add_Edit_ActivityBase.this.deployLabel.setText(houseObj.getString("houseConfig"));
                // Marks as checked each config id in the comma-separated "houseConfigId".
                // deployCheckedArr must already have one entry per config from the loop above, or
                // set() would fail.
                for (int i = 0; i < Add_Edit_ActivityBase.this.deployArr.size(); i++) {
                    String[] strSplit = houseObj.getString("houseConfigId").split(",");
                    for (int m = 0; m < strSplit.length; m++) {
                        if (strSplit[m].equals(Add_Edit_ActivityBase.this.deployValueArr.get(i))) {
                            Add_Edit_ActivityBase.this.deployCheckedArr.set(i, "true");
                        }
                    }
                }


                //智能卡号
                Add_Edit_ActivityBase.this.tvCardInput.setText(CtransUtil.round(houseObj.getString("tvNumber")));
                Add_Edit_ActivityBase.this.waterCardInput.setText(CtransUtil.round(houseObj.getString("waterNumber")));

                if (!houseObj.isNull("waterNumber2")) {
                    Add_Edit_ActivityBase.this.waterCardInput2.setText(CtransUtil.round(houseObj.getString("waterNumber2")));
                }

                if (!houseObj.isNull("electricityNumber2")) {
                    Add_Edit_ActivityBase.this.electCardInput2.setText(CtransUtil.round(houseObj.getString("electricityNumber2")));
                }
                Add_Edit_ActivityBase.this.gasCardInput.setText(CtransUtil.round(houseObj.getString("gasNumber")));
                Add_Edit_ActivityBase.this.electCardInput.setText(CtransUtil.round(houseObj.getString("electricityNumber")));

                Add_Edit_ActivityBase.this.keyNumberInput.setText(CtransUtil.round(houseObj.getString("keyNumber")));
                Add_Edit_ActivityBase.this.managementFeeInput.setText(CtransUtil.round(houseObj.optString("contentMoney")));
                Add_Edit_ActivityBase.this.orientationInput.setText(houseObj.getString("toward"));
                Add_Edit_ActivityBase.this.warmInput.setText(houseObj.getString("heating"));
                Add_Edit_ActivityBase.this.payTime.setText(houseObj.optString("payTime"));
                paytimeStr = houseObj.optString("payTime");
                Add_Edit_ActivityBase.this.otherPhoneInput.setText(houseObj.optString("remark5"));
                qqInput.setText(houseObj.optString("qqnumber"));
                repairFeeInput.setText(houseObj.optString("maintenanceFund"));
                bankInput.setText(houseObj.optString("branch"));
                doorNumberInput.setText(houseObj.optString("houseCard"));
                tradingarea.setText(houseObj.optString("tradearea"));
                industrialaddress.setText(houseObj.optString("industrialaddress"));
                hostingCreatetime = Ctime.getTimestampToString(houseObj.getString("hostingCreatetime"));
                contractYear = houseObj.getString("contractYear");
                contractMonth = houseObj.getString("contractMonth");
                contractDay = houseObj.optString("contractDay");
                hostingEndtime = Ctime.getTimestampToString(houseObj.getString("hostingEndtime"));
                signingTime = Ctime.getTimestampToString(houseObj.getString("signingTime"));

                // The snapshot values are rounded by CtransUtil.round before being stored and
                // shown. compare then checks the fields against the same rounded strings.
                joePrice = CtransUtil.round(houseObj.getString("joePrice"));
                vacancyTime = CtransUtil.round(houseObj.getString("vacancyTime"));
                custodyMoney = CtransUtil.round(houseObj.getString("custodyMoney"));
                fitmentDate = CtransUtil.round(houseObj.getString("fitmentDate"));
                fitmentMoney = CtransUtil.round(houseObj.getString("fitmentMoney"));

                hostingContractType = houseObj.getString("hostingContractType");
                paymentMethod = houseObj.getString("paymentMethod");
                paragraphName = houseObj.getString("paragraphName");
                bankType = houseObj.getString("bankType");
                bankNumber = houseObj.getString("bankNumber");
                jointcardNumber = houseObj.getString("jointcard");
                addAppoint = houseObj.getString("addAppoint");
                addType = houseObj.getString("addType");
                addMoney = houseObj.getString("addMoney");
                Add_Edit_ActivityBase.this.beginTime.setDate(hostingCreatetime);
                Add_Edit_ActivityBase.this.contractYearSpinner.showValue(contractYear);
                Add_Edit_ActivityBase.this.contractMonthSpinner.showValue(contractMonth);
                Add_Edit_ActivityBase.this.contractDaySpinner.showValue(contractDay);
                Clog.log("--------结束时间：" + Ctime.getTimestampToString(houseObj.optString("hostingEndtime")));
                Add_Edit_ActivityBase.this.endTime.setDate(hostingEndtime);
                Add_Edit_ActivityBase.this.contractTime.setDate(signingTime);
                tPriceInput.setText(joePrice);
                // forRentTimeInput's text watcher sees isInit as false at this point, so it does
                // not recompute the total, and the loaded total set next is kept.
                forRentTimeInput.setText(vacancyTime);
                totalTPriceLabel.setText(custodyMoney);

                Add_Edit_ActivityBase.this.contractPropertySpinner.showValue(hostingContractType);
                Add_Edit_ActivityBase.this.payWaySpinner.showValue(paymentMethod);
                Add_Edit_ActivityBase.this.payNameInput.setText(paragraphName);
                Add_Edit_ActivityBase.this.bankSpinner.showValue(bankType);
                bankNumberInput.setText(bankNumber);
                if (checkStoreId()) {
                    forPropertyInput.setText(houseObj.getString("propertyMoney"));
                    forHeatingInput.setText(houseObj.getString("heatingMoney"));
                    properyLayout.setVisibility(View.VISIBLE);
                    heatingLayout.setVisibility(View.VISIBLE);
                } else {
                    properyLayout.setVisibility(View.GONE);
                    heatingLayout.setVisibility(View.GONE);
                }
                jointcardInput.setText(jointcardNumber);
                if (!Add_Edit_ActivityBase.this.isShare) {
                    Add_Edit_ActivityBase.this.whoDidLabel.setText(houseObj.getString("hostingSalesmanName"));
                    Add_Edit_ActivityBase.this.salesManLabel.setText(houseObj.getString("hostingSalesmanName"));
                } else {
                    Add_Edit_ActivityBase.this.whoDidLabel.setText(houseObj.getString("salesmanName"));
                    Add_Edit_ActivityBase.this.salesManLabel.setText(houseObj.getString("salesmanName"));
                }

                // Maps "repairOption" onto the fix spinner: an empty string selects the blank
                // entry, "1" selects index 1, and any other value selects index 2.
                if (houseObj.getString("repairOption").equals("")) {
                    Add_Edit_ActivityBase.this.fixSpinner.setSelection(0);
                } else {
                    Add_Edit_ActivityBase.this.fixSpinner.setSelection(houseObj.getString("repairOption").equals("1") ? 1 : 2);
                }
                Add_Edit_ActivityBase.this.remarkInput.setText(houseObj.getString("houseNote"));

                // The form becomes interactive one second after loading. Until then, the date
                // buttons, the configuration dialog and the total recalculation stay inactive. The
                // runnable goes through mHandler, so onDestroy can cancel it.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Add_Edit_ActivityBase.this.isInit = true;
                    }
                }, 1000);

                // hxSpinner_1 was already set from "houseDoor" above. Its final value comes from
                // "chamber" here.
                hxSpinner_1.showValue(houseObj.getString("chamber"));
                hxSpinner_2.showValue(houseObj.getString("hall"));
                hxSpinner_3.showValue(houseObj.getString("kitchen"));
                hxSpinner_4.showValue(houseObj.getString("toilet"));
                hxSpinner_5.showValue(houseObj.getString("balcony"));
                whichInput.setText(houseObj.getString("building"));
                unitInput.setText(houseObj.getString("entrance"));
                floorInput.setText(houseObj.getString("storey"));
                numInput.setText(houseObj.getString("houseNumber"));
                totalFloorInput.setText(houseObj.getString("allstorey"));
                elevatorSpinner.showValue(houseObj.getString("iselevator"));
                hostChanelSpinner.showValue(houseObj.getString("landlordType"));
                relationSpinner.showValue(houseObj.getString("relation"));
                beforeChangeSpinner.showValue(houseObj.getString("beforenum"));
                afterChangeSpinner.showValue(houseObj.getString("afternum"));
                apartmentTypeSpinner.showValue(houseObj.getString("apartment"));
                editAddr = houseObj.getString("propertyAdrr");
                editArea = houseObj.getString("houseArea");
                editGroup = houseObj.getString("grouping");
                // Restores the chained dropdowns. The groups load for the store and select
                // editGroup, and the areas load and select editArea, after which the addresses
                // follow with editAddr.
                getGroup(editGroup);
                resetArea(editArea, editAddr);

                Add_Edit_ActivityBase.this.isShowRalation(); // 判断付款人是否为房东本人
                Add_Edit_ActivityBase.this.loadingShow.hide();
            } catch (JSONException | NumberFormatException e) {
                Ctoast.show("读取配置信息出错，请重试。", Toast.LENGTH_LONG);
                Add_Edit_ActivityBase.this.finish();
                Clog.log(e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Ctoast.show("网络连接失败，请重试。", Toast.LENGTH_LONG);
            Add_Edit_ActivityBase.this.finish();
            Clog.log("getSetBackError:" + strMsg + "," + errorNo);
            Add_Edit_ActivityBase.this.loadingShow.hide();
        }
    };

    private void isShowRalation() {
        // Compares the payer name with the landlord name. isSelfSpinner has no placeholder, so
        // index 0 is "是" (the payer is the landlord) and index 1 is "否", which shows the relation
        // row.
        if (payNameInput.getText().toString().equals(landlordInput.getText().toString())) {
            isSelfSpinner.setSelection(0);
            relation_ll.setVisibility(View.GONE);
        } else {
            isSelfSpinner.setSelection(1);
            relation_ll.setVisibility(View.VISIBLE);
        }
    }


    public void intGroup() {
        // The pay-time picker writes its own text with no zero padding: year, then month index +
        // 1, then day. Month index 2 and day 5 give "-3-5". In edit mode, compare checks this text
        // against the loaded "payTime".
        paytimePick = new DatePickerDialog(this, R.style.HoloNotice, new DatePickerDialog.datePickerDialogInterface() {
            @Override
            public void onDatePickerClick(boolean choose) {
                if (choose) {
                    payTime.setText("");
                    Clog.log("" + paytimePick.getMonth());
                    payTime.setText(paytimePick.getYear() + "-" + (paytimePick.getMonth() + 1) + "-" + paytimePick.getDay());
                }
            }
        });
        paytimePick.init(this.cal.get(Calendar.YEAR), this.cal.get(Calendar.MONTH), this.cal.get(Calendar.DAY_OF_MONTH), true);
        Clog.log("" + (this.cal.get(Calendar.MONTH) + 1));
        this.tvCardInput = (EditText) this.findViewById(R.id.tvCardInput);
        this.waterCardInput = (EditText) this.findViewById(R.id.waterCardInput);
        this.gasCardInput = (EditText) this.findViewById(R.id.gasCardInput);
        this.electCardInput = (EditText) this.findViewById(R.id.electCardInput);
        this.keyNumberInput = (EditText) this.findViewById(R.id.keyNumberInput);
        this.managementFeeInput = (EditText) this.findViewById(R.id.managementFeeInput);
        this.orientationInput = (EditText) this.findViewById(R.id.orientationInput);
        this.warmInput = (EditText) this.findViewById(R.id.warmInput);


        this.doorNumberInput = (EditText) findViewById(R.id.doorNumberInput);
        this.bankInput = (EditText) this.findViewById(R.id.bankInput);

        this.jointcardInput = (EditText) this.findViewById(R.id.jointcardInput);
        this.fixChooseLayout = (LinearLayout) this.findViewById(R.id.fixChooseLayout);
        this.tvCardLayout = (LinearLayout) this.findViewById(R.id.tvCardLayout);
        this.waterCardLayout = (LinearLayout) this.findViewById(R.id.waterCardLayout);
        this.gasCardLayout = (LinearLayout) this.findViewById(R.id.gasCardLayout);
        this.electCardLayout = (LinearLayout) this.findViewById(R.id.electCardLayout);
        this.keyNumberLayout = (LinearLayout) this.findViewById(R.id.keyNumberLayout);
        this.managementFeeLayout = (LinearLayout) this.findViewById(R.id.managementFeeLayout);
        this.orientationLayout = (LinearLayout) this.findViewById(R.id.orientationLayout);
        this.warmLayout = (LinearLayout) this.findViewById(R.id.warmLayout);
        this.payTimeLayout = (LinearLayout) this.findViewById(R.id.PaytimeLayout);
        this.doorNumberLayout = (LinearLayout) findViewById(R.id.doorNumberLayout);
        this.bankLayout = (LinearLayout) this.findViewById(R.id.bankLayout);
        this.otherPhoneLayout = (LinearLayout) findViewById(R.id.linearLayout5);
        this.qqLayout = (LinearLayout) findViewById(R.id.linearLayout6);
        this.maintenanceFundLayout = (LinearLayout) findViewById(R.id.linearLayout7);
        this.jointcardLayout = (LinearLayout) findViewById(R.id.jointcardLayout);


        // Every optional layout starts hidden. showEditItem later shows the ones whose config
        // entry calls for it.
        jointcardLayout.setVisibility(View.GONE);
        this.fixChooseLayout.setVisibility(View.GONE);
        this.tvCardLayout.setVisibility(View.GONE);
        this.waterCardLayout.setVisibility(View.GONE);
        this.gasCardLayout.setVisibility(View.GONE);
        this.electCardLayout.setVisibility(View.GONE);
        this.keyNumberLayout.setVisibility(View.GONE);
        this.managementFeeLayout.setVisibility(View.GONE);
        this.orientationLayout.setVisibility(View.GONE);
        this.warmLayout.setVisibility(View.GONE);
        this.payTimeLayout.setVisibility(View.GONE);
        this.doorNumberLayout.setVisibility(View.GONE);
        this.bankLayout.setVisibility(View.GONE);
        otherPhoneLayout.setVisibility(View.GONE);
        qqLayout.setVisibility(View.GONE);
        maintenanceFundLayout.setVisibility(View.GONE);

        // payTime is assigned only here, so compare and getFullBack depend on intGroup having run
        // in onCreate.
        payTime = (TextView) this.findViewById(R.id.paytime);
        this.payTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paytimePick.show();
            }
        });
    }


    // 根据后台个性化配置显示或隐藏对应字段
    private void showEditItem(JSONObject indivObj, boolean hidden) {
        try {
            // The "columnEn" value picks the layout. A layout is made visible when the entry's
            // "hidden" string equals "true", and is hidden otherwise. Unknown columns are ignored.
            switch (indivObj.getString("columnEn")) {
                case "repairOption":
                    fixChooseLayout.setVisibility(indivObj.getString("hidden").equals("true") ? View.VISIBLE : View.GONE);
                    // For "repairOption", the same flag also sets isFix, which setEndTime reads
                    // when adding the contract days.
                    if ("true".equals(indivObj.optString("hidden"))) {
                        this.isFix = true;
                    } else {
                        this.isFix = false;
                    }
                    break;

                case "tvNumber":
                    this.tvCardLayout.setVisibility(indivObj.getString("hidden").equals("true") ? View.VISIBLE : View.GONE);
                    break;
                case "waterNumber":
                    this.waterCardLayout.setVisibility(indivObj.getString("hidden").equals("true") ? View.VISIBLE : View.GONE);
                    break;
                case "gasNumber":
                    this.gasCardLayout.setVisibility(indivObj.getString("hidden").equals("true") ? View.VISIBLE : View.GONE);
                    break;
                case "electricityNumber":
                    this.electCardLayout.setVisibility(indivObj.getString("hidden").equals("true") ? View.VISIBLE : View.GONE);
                    break;
                case "waterNumber2":
                    this.waterCardLayout2_ll.setVisibility(indivObj.getString("hidden").equals("true") ? View.VISIBLE : View.GONE);
                    break;
                case "electricityNumber2":
                    this.electCardLayout2_ll.setVisibility(indivObj.getString("hidden").equals("true") ? View.VISIBLE : View.GONE);
                    break;
                case "keyNumber":
                    this.keyNumberLayout.setVisibility(indivObj.getString("hidden").equals("true") ? View.VISIBLE : View.GONE);
                    break;
                case "contentMoney":
                    this.managementFeeLayout.setVisibility(indivObj.getString("hidden").equals("true") ? View.VISIBLE : View.GONE);
                    break;
                case "toward":
                    this.orientationLayout.setVisibility(indivObj.getString("hidden").equals("true") ? View.VISIBLE : View.GONE);
                    break;
                case "heating":
                    this.warmLayout.setVisibility(indivObj.getString("hidden").equals("true") ? View.VISIBLE : View.GONE);
                    break;
                case "payTime":
                    this.payTimeLayout.setVisibility(indivObj.getString("hidden").equals("true") ? View.VISIBLE : View.GONE);
                    break;
                case "houseCard":
                    this.doorNumberLayout.setVisibility(indivObj.getString("hidden").equals("true") ? View.VISIBLE : View.GONE);
                    break;
                case "remark5":
                    this.otherPhoneLayout.setVisibility(indivObj.getString("hidden").equals("true") ? View.VISIBLE : View.GONE);
                    break;
                case "branch":
                    this.bankLayout.setVisibility(indivObj.getString("hidden").equals("true") ? View.VISIBLE : View.GONE);
                    break;
                case "qqnumber":
                    this.qqLayout.setVisibility(indivObj.getString("hidden").equals("true") ? View.VISIBLE : View.GONE);
                    break;
                case "maintenanceFund":
                    this.maintenanceFundLayout.setVisibility(indivObj.getString("hidden").equals("true") ? View.VISIBLE : View.GONE);
                    break;
                case "jointcard":
                    this.jointcardLayout.setVisibility(indivObj.getString("hidden").equals("true") ? View.VISIBLE : View.GONE);
                    break;
            }

        } catch (Exception e) {
            // Any failure reading an entry shows its message in a toast. The remaining entries are
            // still processed by the caller's loop.
            Ctoast.show("判断显示框：" + e.getMessage(), Toast.LENGTH_SHORT);
        }
    }


    private void commonSetIsSelf(ArrayList<String> keyList, ArrayList<String> valueList, CustomSpinner spinner) {
        // Passing a non-empty default means no placeholder, so the list is just "是" → "0" and "否"
        // → "1".
        commonSetIsSelf(keyList, valueList, spinner, "defaultVal");
    }

    private void commonSetIsSelf(ArrayList<String> keyList, ArrayList<String> valueList, CustomSpinner spinner, String defaultVal) {
        keyList.clear();
        valueList.clear();
        // An empty default puts "请选择" with value "" at index 0, so an unchosen spinner has an
        // empty value that postCont can reject.
        if (TextUtils.isEmpty(defaultVal)) {
            keyList.add(0, "请选择");
            keyList.add(1, "是");
            keyList.add(2, "否");

            valueList.add(0, "");
            valueList.add(1, "0");
            valueList.add(2, "1");
        } else {
            keyList.add(0, "是");
            keyList.add(1, "否");

            valueList.add(0, "0");
            valueList.add(1, "1");
        }
        spinner.notifyDataSetChanged();
    }

    private void commonSetRelation(ArrayList<String> keyList, ArrayList<String> valueList, CustomSpinner spinner) {
        // Passing a non-empty default builds the six relations with values "1" to "6" and no
        // placeholder.
        commonSetRelation(keyList, valueList, spinner, "defaultVal");
    }

    private void commonSetRelation(ArrayList<String> keyList, ArrayList<String> valueList, CustomSpinner spinner, String defaultVal) {
        keyList.clear();
        valueList.clear();
        // The placeholder is added to both lists only for an empty default, so names and values
        // stay index-aligned.
        if (TextUtils.isEmpty(defaultVal)) {
            keyList.add("请选择");
        }
        keyList.add("夫妻");
        keyList.add("父母");
        keyList.add("子女");
        keyList.add("兄妹（弟）");
        keyList.add("亲戚");
        keyList.add("朋友");

        if (TextUtils.isEmpty(defaultVal)) {
            valueList.add("");
        }
        valueList.add("1");
        valueList.add("2");
        valueList.add("3");
        valueList.add("4");
        valueList.add("5");
        valueList.add("6");

        spinner.notifyDataSetChanged();
    }

    // 免租期、起租日期、托管年限、付款方式的快捷选项
    @OnClick({R.id.free_selection_1, R.id.free_selection_2, R.id.free_selection_3, R.id.free_selection_4, R.id.starttime_selection_1, R.id.starttime_selection_2, R.id.starttime_selection_3, R.id.starttime_selection_4, R.id.constract_selection_1, R.id.constract_selection_2, R.id.constract_selection_3, R.id.constract_selection_4, R.id.payway_selection_1, R.id.payway_selection_2, R.id.payway_selection_3, R.id.payway_selection_4})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.free_selection_1:
                // The free-period buttons set 30, 45, 15 or 60 days. Setting the text also runs
                // the field's watcher, which recomputes the total while the form is initialised.
                forRentTimeInput.setText("30");
                setSelection(free_selection_1, free_selection_1, free_selection_2, free_selection_3, free_selection_4);
                break;
            case R.id.free_selection_2:
                forRentTimeInput.setText("45");
                setSelection(free_selection_2, free_selection_1, free_selection_2, free_selection_3, free_selection_4);
                break;
            case R.id.free_selection_3:
                forRentTimeInput.setText("15");
                setSelection(free_selection_3, free_selection_1, free_selection_2, free_selection_3, free_selection_4);
                break;
            case R.id.free_selection_4:
                forRentTimeInput.setText("60");
                setSelection(free_selection_4, free_selection_1, free_selection_2, free_selection_3, free_selection_4);
                break;
            case R.id.starttime_selection_1:
                // Buttons one to three set the start date to today plus 1, 2 or 3 days. Button
                // four sets the first day of next month. Each then recomputes the end date.
                beginTime.setDate(setDateTime(1));
                setSelection(starttime_selection_1, starttime_selection_1, starttime_selection_2, starttime_selection_3, starttime_selection_4);
                setEndTime();
                break;
            case R.id.starttime_selection_2:
                beginTime.setDate(setDateTime(2));
                setSelection(starttime_selection_2, starttime_selection_1, starttime_selection_2, starttime_selection_3, starttime_selection_4);
                setEndTime();
                break;
            case R.id.starttime_selection_3:
                beginTime.setDate(setDateTime(3));
                setSelection(starttime_selection_3, starttime_selection_1, starttime_selection_2, starttime_selection_3, starttime_selection_4);
                setEndTime();
                break;
            case R.id.starttime_selection_4:
                beginTime.setDate(getPerFirstDayOfMonth());
                setSelection(starttime_selection_4, starttime_selection_1, starttime_selection_2, starttime_selection_3, starttime_selection_4);
                setEndTime();
                break;
            case R.id.constract_selection_1:
                // These are positions in the year list, where index 0 is the inserted "0" entry,
                // so the year each button picks depends on the dictionary order. Month and day are
                // reset to index 0, which is 0 in both lists.
                selectionYear = 1;
                contractYearSpinner.setSelection(3);
                contractMonthSpinner.setSelection(0);
                contractDaySpinner.setSelection(0);
                break;
            case R.id.constract_selection_2:
                selectionYear = 2;
                contractYearSpinner.setSelection(5);
                contractMonthSpinner.setSelection(0);
                contractDaySpinner.setSelection(0);
                break;
            case R.id.constract_selection_3:
                selectionYear = 3;
                contractYearSpinner.setSelection(6);
                contractMonthSpinner.setSelection(0);
                contractDaySpinner.setSelection(0);
                break;
            case R.id.constract_selection_4:
                selectionYear = 4;
                contractYearSpinner.setSelection(2);
                contractMonthSpinner.setSelection(0);
                contractDaySpinner.setSelection(0);
                break;
            case R.id.payway_selection_1:
                // Finds the spinner option with the same label as the button. If none matches
                // (-1), the spinner and selectionNum are left unchanged.
                int i1 = this.getItemSlected(payway_selection_1.getText().toString().trim());
                if(i1 >= 0){
                    selectionNum = 1;
                    payWaySpinner.setSelection(i1);
                }
                break;
            case R.id.payway_selection_2:
                int i2 = this.getItemSlected(payway_selection_2.getText().toString().trim());
                if(i2 >= 0){
                    selectionNum = 2;
                    payWaySpinner.setSelection(i2);
                }
                break;
            case R.id.payway_selection_3:
                int i3 = this.getItemSlected(payway_selection_3.getText().toString().trim());
                if(i3 >= 0){
                    selectionNum = 3;
                    payWaySpinner.setSelection(i3);
                }
                break;
            case R.id.payway_selection_4:
                int i4 = this.getItemSlected(payway_selection_4.getText().toString().trim());
                if(i4 >= 0){
                    selectionNum = 4;
                    payWaySpinner.setSelection(i4);
                }
                break;
        }

    }

    /**
     * 自定义当前时间+i天的日期
     *
     * @param i
     * @return
     */
    private String setDateTime(int i) {

        // Counts from the current system date, not from cal. Adding i days carries across month
        // and year ends: one day after the last day of a month gives the first of the next.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date dateY = new Date();
        Calendar calendar3 = new GregorianCalendar();
        calendar3.setTime(dateY);
        calendar3.add(Calendar.DAY_OF_MONTH, i);// 今天加i天
        dateY = calendar3.getTime();
        return format.format(dateY);

    }

    /**
     * 获取当天下一个月第一天的日期
     *
     * @return
     */
    private String getPerFirstDayOfMonth() {

        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // The month is added first, then the day is set to its minimum, 1. For example, starting
        // on the 31st, adding a month may clamp to the 30th, and setting day 1 still gives the
        // first of the following month.
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        return dft.format(calendar.getTime());
    }


    // 在付款方式列表中查找文字对应的下标，找不到返回-1
    private int getItemSlected(String str) {
        // Returns the first matching index. Null or empty text returns -1 without searching.
        int sel = -1;
        if (str == null || str.equals("")) {
            return sel;
        }

        for (int j = 0; j < payWayArr.size(); j++) {
            if (str.equals(this.payWayArr.get(j))) {
                sel = j;
                break;
            }
        }

        return sel;
    }


    /**
     * 清除其他按钮的背景颜色，传进来的按钮为蓝色背景
     *
     * @param select 选中的按钮，可为 null
     */
    private void setSelection(TextView select, TextView fv1, TextView fv2, TextView fv3, TextView fv4) {
        // Resets all four buttons to grey, then highlights the chosen one in blue. Passing null
        // leaves the whole row unhighlighted.
        fv1.setBackgroundResource(R.drawable.grey_small_round_blank);
        fv1.setTextColor(getResources().getColor(R.color.decoration_txt_grey));
        fv2.setBackgroundResource(R.drawable.grey_small_round_blank);
        fv2.setTextColor(getResources().getColor(R.color.decoration_txt_grey));
        fv3.setBackgroundResource(R.drawable.grey_small_round_blank);
        fv3.setTextColor(getResources().getColor(R.color.decoration_txt_grey));
        fv4.setBackgroundResource(R.drawable.grey_small_round_blank);
        fv4.setTextColor(getResources().getColor(R.color.decoration_txt_grey));
        if (select != null) {
            select.setBackgroundResource(R.drawable.blue_small_round_blank);
            select.setTextColor(getResources().getColor(R.color.light_bule_backgroud));
        }

    }

    private boolean checkStoreId() {
        // Returns true only when the stored store text is non-empty and contains the fixed
        // city-name substring.
        if ((!TextUtils.isEmpty(selsectStore)) && (selsectStore.contains("西安市")))
            return true;

        return false;
    }

    //抽取公共字段
    private void initAddattr() {
        this.landlordEmail = (CustomInput) this.findViewById(R.id.emailInput);
        this.landlordAddress = (CustomInput) this.findViewById(R.id.landlord_address);
        this.emergencyMan = (CustomInput) this.findViewById(R.id.emergency_man);
        this.emergencyPhone = (CustomInput) this.findViewById(R.id.emergency_phone);

        this.owner_add_ll = (LinearLayout) findViewById(R.id.owner_add_ll);
        this.ownerAddName = (TextView) findViewById(R.id.owner_name);
        this.ownerAddTag = (TextView) findViewById(R.id.owner_name_iv);
        this.ownerAddContent = (CustomInput) findViewById(R.id.owner_add_type);
        this.jiaofangYear = (EditText) findViewById(R.id.jiaofangYear);
        this.jiaofangMonth = (EditText) findViewById(R.id.jiaofangMonth);
        this.jiaofangDay = (EditText) findViewById(R.id.jiaofangDay);

        this.otherLayout = (LinearLayout) findViewById(R.id.agent_info_rl);
        this.agentName = (CustomInput) this.findViewById(R.id.agentNameInput);
        this.agentPhone = (CustomInput) this.findViewById(R.id.agentPhoneInput);
        this.agentCard = (CustomInput) this.findViewById(R.id.agentCardInput);
        this.agentCardId = (CustomInput) this.findViewById(R.id.agentCardIdInput);
        this.agentEmail = (CustomInput) this.findViewById(R.id.agentEmailInput);
        this.agentAddress = (CustomInput) this.findViewById(R.id.agentAddressInput);


        // The handover date fields are disabled, so the date comes only from the picker opened by
        // the handover button.
        jiaofangYear.setEnabled(false);
        jiaofangMonth.setEnabled(false);
        jiaofangDay.setEnabled(false);

    }


    private void clearAgentView() {
        // Clears all six agent fields, so switching to no agent leaves them empty. postCont checks
        // them only when haveAgent is "0".
        agentName.setText("");
        agentPhone.setText("");
        agentCard.setText("");
        agentCardId.setText("");
        agentEmail.setText("");
        agentAddress.setText("");
    }


    private void initSpinner() {
        this.heatingType = new CustomSpinner(this, R.id.heating_type, this, this.heatingSpinnerArr, this.heatingSpinnerValueArr, "heatingSpinner");
        commonSet(this.heatingSpinnerArr, this.heatingSpinnerValueArr, "heatingMode", this.heatingType, "");

        this.ownerType = new CustomSpinner(this, R.id.owner_type, this, this.ownerTypeSpinnerArr, this.ownerTypeSpinnerValueArr, "ownerTypeSpinner");
        commonSet(this.ownerTypeSpinnerArr, this.ownerTypeSpinnerValueArr, "ownership", this.ownerType, "");
        this.emergencyRelation = new CustomSpinner(this, R.id.emergency_relative, this, this.emergencyRelationSpinnerArr, this.emergencyRelationSpinnerValueArr, "emergencyRelation");
        // Unlike relationSpinner, the emergency relation gets a "请选择" placeholder, so postCont can
        // tell when it was left unchosen.
        commonSetRelation(this.emergencyRelationSpinnerArr, this.emergencyRelationSpinnerValueArr, this.emergencyRelation, "");

        this.haveAgent = new CustomSpinner(this, R.id.emergency_agent, this, this.haveAgentSpinnerArr, this.haveAgentSpinnerValueArr, "haveAgent");
        commonSetIsSelf(this.haveAgentSpinnerArr, this.haveAgentSpinnerValueArr, this.haveAgent, "");

        this.jiaofangInput = new CustomDateInput(this, this, R.id.jiaofangYear, R.id.jiaofangMonth, R.id.jiaofangDay);
        // The handover date starts at whatever cal holds when fillCont runs. In add mode that is
        // today, unless a date has been picked first.
        this.jiaofangInput.setDate(this.formatTime());


        this.landlordLevelSpinner = new CustomSpinner(this, R.id.landlordLevelSpinner, this, landlordSpinnerArr, landlordSpinnerValueArr, "landloarLevelSpinner");
        commonSet(this.landlordSpinnerArr, this.landlordSpinnerValueArr, "landlord_level", this.landlordLevelSpinner, "");


        this.houseLevelSpinner = new CustomSpinner(this, R.id.houseLevelSpinner, this, houseSpinnerArr, houseSpinnerValueArr, "houseLevelSpinner");
        commonSet(this.houseSpinnerArr, this.houseSpinnerValueArr, "housing_level", this.houseLevelSpinner, "");

        //新增时房东等级默认为C
        if (!isEdit) {
            // In add mode the landlord level defaults to the value "C".
            landlordLevelSpinner.showValue("C");
        }
    }

    private void initEditAddData(JSONObject houseObj) {
        try {
            this.landlordEmail.setText(houseObj.getString("houseEmail"));
            this.landlordAddress.setText(houseObj.getString("houseAddress"));
            this.emergencyMan.setText(houseObj.getString("emergencyContact"));
            this.emergencyPhone.setText(houseObj.getString("emergencyContactPhone"));
            this.emergencyRelation.showValue(houseObj.getString("emergencyContactRelation"));

            String agentNameStr = houseObj.getString("agentName");
            // A non-empty "agentName" means the record has an agent, so haveAgent is set to "0"
            // and the agent fields are filled. Otherwise it is set to "1".
            if (!TextUtils.isEmpty(agentNameStr)) {
                this.haveAgent.showValue("0");
                this.agentName.setText(agentNameStr);
                this.agentPhone.setText(houseObj.getString("agentPhone"));
                this.agentCard.setText(houseObj.getString("agentCertificateName"));
                this.agentCardId.setText(houseObj.getString("agentCertificateNumber"));
                this.agentEmail.setText(houseObj.getString("agentEmail"));
                this.agentAddress.setText(houseObj.getString("agentAddress"));
            } else {
                this.haveAgent.showValue("1");
            }
            this.heatingType.showValue(houseObj.getString("heatingMode"));

            this.landlordLevelSpinner.showValue(houseObj.getString("landlordLevel"));
            this.houseLevelSpinner.showValue(houseObj.getString("housingLevel"));
            this.salesman_name.setText(houseObj.getString("salesmanName"));//签单员

            this.salesmanNameStr = houseObj.getString("salesmanName");
            this.salesmanCodeStr = houseObj.getString("salesmanId");


            String ownerStr = houseObj.getString("ownership");
            ownerType.showValue(ownerStr);
            jiaofangInput.setDate(houseObj.getString("deliveryDate"));
            // The certificate row holds the certificate number for ownership "1" and the other
            // certificate's name for "4".
            if ("1".equals(ownerStr)) {
                ownerAddContent.setText(houseObj.getString("ownershipCertificateNO"));
            }
            if ("4".equals(ownerStr)) {
                ownerAddContent.setText(houseObj.getString("otherOwnershipCertificateName"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the salesman picker started with code 1103. A null result, for example
        // after backing out, keeps the current salesman.
        if (requestCode == 1103) {
            if (data != null) {
                salesmanCodeStr = data.getStringExtra("code");
                salesmanNameStr = data.getStringExtra("name");
                salesman_name.setText(salesmanNameStr);// 处理签单员
            }
        }
    }
}
