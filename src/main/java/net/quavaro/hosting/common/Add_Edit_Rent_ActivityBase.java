/*
 * Runs the add-or-edit tenant form. onCreate reads the mode and ids from the intent extras, finds
 * the views, and fills the dictionary-backed spinners in fillcont. It then calls getFullCont and
 * getSet and attaches the focus and text listeners. Spinner choices go through onSpinnerClick,
 * which recomputes the end date, deposit, advance days, unit labels and the highlighted quick-pick
 * chips; the shared date picker writes the lease start or the signing date according to
 * nowChooseTime. post validates the required fields, flags changed terms through compareDate when
 * editing, then calls initParam and postAction. Server replies arrive in HttpCallBack fields that
 * fill the form, warn about blacklisted people, or move to detail and irregular-payment screens.
 */
package net.quavaro.hosting.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.custom.CustomDate;
import net.quavaro.hosting.common.custom.CustomDateInputForTextView;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.common.custom.CustomSpinner;
import net.quavaro.hosting.entity.AlbumEntity;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.entity.TaskManEntity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.share.Share_Renter_Detail_Activity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.CheckPhoneUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_Dic_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.GetIdcardMsgUtil;
import net.quavaro.hosting.utils.SetButton;
import net.quavaro.hosting.utils.StringUtils;
import net.quavaro.hosting.utils.Utils;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;
import net.quavaro.hosting.whole.Bean.Bean_AlignTime;
import net.quavaro.hosting.whole.Whole_Detail_Activity;
import net.quavaro.hosting.workdialog.ChoosePeopleActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Add_Edit_Rent_ActivityBase extends ActivityBase implements CustomSpinner.onSpinnerListener {
    /**
     * Request codes handed to ChoosePeopleActivity.launch from onViewClicked and matched again in
     * onActivityResult, so the picked person lands in the salesman view for code 1 and in the
     * assistant view for code 2.
     */
    private static final int REQUEST_CODE_CHOOSE_SALSESMAN = 1;
    private static final int REQUEST_CODE_CHOOSE_ASSISTANT = 2;

    /**
     * Calendar shared by every date path. The picker callback writes the chosen day into it,
     * formatTime reads it, and setEndTime overwrites it with the computed lease end. After any of
     * these calls it holds the last date written, not necessarily today.
     */
    public Calendar cal;
    public Dialog loadingShow;

    /**
     * One picker instance serves both the lease start and the signing date; nowChooseTime, set
     * just before show, tells the confirmation callback which field to fill.
     */
    public DatePickerDialog datePickerDialog;
    public CustomInput rentName, rentPhone,rentOtherPhone, rentIdcard, profession, roomWater, roomElec, roomGas, roomKeys, roomCard,input_rent_email,
            wechatnum,emergency, emergencyphone, getaddress,
            rentRemark, rentMoney
            , rentDeposit, rentAgencyFee, rentQQnumber, rentProfession, rentTvcostMonth
            , rentAge, rentSex, rentService, rentEveryElec, rentSave, input_rent_everyWater
            , otherqqnumber,otherphonetell, otheridcard, otherwork, emergencyrelationother,otheremail,emergencyother,emergencyphoneother,othername;
    public CustomDate endTime;
    public CustomDateInputForTextView rentTime, signTime;
    private TextView rentTime_Day, rentTime_Month, rentTime_Year;
    /**
     * Each spinner is built over a pair of lists (display labels and submitted values) whose
     * indexes line up; the matching reset method refills both lists and then notifies the spinner.
     */
    public CustomSpinner rentYearSpinner, rentMonthSpinner, rentDaySpinner,  rentContractPropertySpinner, roomInPropertySpinner, rentCooperationSpinner, rentPayCostSpinner, rentPartnarSpinner, otherSpinner, propertySpinner, rentTvcostSpinner, serviceSp, saveSp,heatingSpinner, resoureSp, advanceDaysSp;
    public CustomSpinner peopleInput;
    public TextView rentRecordMan;
    public TextView salesmanTv;
    public TextView assistantTv;
    public TextView roomTitle;

    public LinearLayout propertyLayout, propertyWayLayout, tvcostLayout, tvcostMonthLayout;

    public LinearLayout agencyfeeLayout, qqNumLayout, professionLayout, ageLayout, sexLayout, saveLayout, serviceLayout, everyElecLayout;

    public LinearLayout other_paylayout, roomInpropertyLayout,financeLayout,keyLayout,renter_roomer,everyWaterNumLayout;
    public LinearLayout peopleLayout,servicepayLayout,resoureLayout,savepayLayout,companyAddressLayout;
    public TextView servicepayway,savepaywau,propertypayway,advanceTitleTv, heatingpropertypayway,advanceTv;
    public CustomInput companyAddressInput, rentPropertyCost;
    public CustomInput input_heating_property_cost;
    public ScrollView scrollView;

    public ImageView mianImg, addpic;

    /**
     * ButterKnife binds three groups of four quick-pick chips: contract length, payment way and
     * start date. setSelection highlights at most one chip per group, and the listeners and
     * onSpinnerClick keep that highlight in step with the spinners.
     */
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
    public HttpParams editParams;
    public ImageView okBtn;
    public TextView tvText;

    /**
     * haveReserve becomes true in getFullBack when the loaded tenant has a name. nowChooseTime is
     * 1 for the lease start and 3 for the signing date; any other value makes a picker
     * confirmation change nothing.
     */
    public boolean haveReserve = false;
    public String otherid="";
    public boolean isEdit = false;
    public boolean isInit = false;
    public int nowChooseTime = 0;

    /**
     * Label and value lists come in pairs and must stay the same length, because a spinner maps a
     * selected index in one list to the entry at the same index in the other. Every reset method
     * clears and refills both lists together.
     */
    public ArrayList<String> personsArr = new ArrayList<>();
    public ArrayList<String> personsValueArr = new ArrayList<>();

    public ArrayList<String> inProArr = new ArrayList<>();
    public ArrayList<String> inProValueArr = new ArrayList<>();

    public ArrayList<String> contractProArr = new ArrayList<>();
    public ArrayList<String> contractProValueArr = new ArrayList<>();

    public ArrayList<String> payCostArr = new ArrayList<>();
    public ArrayList<String> payCostValueArr = new ArrayList<>();

    public ArrayList<String> increaseArr = new ArrayList<>();
    public ArrayList<String> increaseValueArr = new ArrayList<>();

    public ArrayList<String> rentYearArr = new ArrayList<>();
    public ArrayList<String> rentYearValueArr = new ArrayList<>();

    public ArrayList<String> rentMonthArr = new ArrayList<>();
    public ArrayList<String> rentMonthValue = new ArrayList<>();

    public ArrayList<String> rentDayArr = new ArrayList<>();
    public ArrayList<String> rentDayValueArr = new ArrayList<>();

    public ArrayList<String> increaseWayArr = new ArrayList<>();
    public ArrayList<String> increaseWayValueArr = new ArrayList<>();


    public ArrayList<String> partnarArr = new ArrayList<>();
    public ArrayList<String> partnarValueArr = new ArrayList<>();

    public ArrayList<String> cooperationArr = new ArrayList<>();
    public ArrayList<String> cooperationValueArr = new ArrayList<>();

    public ArrayList<String> tvcostArr = new ArrayList<>();
    public ArrayList<String> tvcostValueArr = new ArrayList<>();
    public ArrayList<String> propertyArr = new ArrayList<>();
    public ArrayList<String> propertyValueArr = new ArrayList<>();

    public ArrayList<String> otherArr = new ArrayList<>();
    public ArrayList<String> otherArrValue = new ArrayList<>();

    public ArrayList<String> saveArr = new ArrayList<>();
    public ArrayList<String> saveArrValue = new ArrayList<>();

    public ArrayList<String> heatingSaveArr = new ArrayList<>();
    public ArrayList<String> heatingSaveArrValue = new ArrayList<>();

    public ArrayList<String> serviceArr = new ArrayList<>();
    public ArrayList<String> serviceArrValue = new ArrayList<>();

    public ArrayList<String> channelArr = new ArrayList<>();
    public ArrayList<String> channelArrValue = new ArrayList<>();
    /**
     * Views that failed the last validation in post, in the order they were checked; the first one
     * decides where the scroll view jumps.
     */
    public ArrayList<View> errorArr = new ArrayList<View>();

    /**
     * ispost guards against double submission. It turns true just before a valid form is sent and
     * returns to false only when postBack receives status 1, so after a successful save a further
     * tap sends nothing.
     */
    public HttpParams fullParams;
    public boolean ispost = false;
    public String houseId = "";
    /**
     * A 32-character token from RandomUtils, drawn in onCreate and drawn again after a save the
     * server rejects.
     */
    public String random = "";
    private String advanceDay = "";
    public String cityName = "";

    public String roomid = "";
    public String tenantsid = "";
    /**
     * type is "insert" or "update" depending on isEdit. isUpdate and isReset are "0"/"1" strings,
     * and flag is an int that compareDate sets to 1 when any lease term differs from the loaded
     * snapshot; post turns isReset to "1" in that case.
     */
    public String type = "";
    public String saleType = "";
    public String isUpdate = "0";
    public String isReset = "0";
    public int flag = 0;
    /**
     * Snapshot of the loaded record, captured in getFullBack (endtime also in alignTime) and
     * compared field by field against the live widgets in compareDate to decide whether the lease
     * terms changed.
     */
    private String starttime = "";
    private String limityear = "";
    private String limitmonth = "";
    private String limitday = "";
    private String endtime = "";
    private String rentmoney = "";
    private String depositemoney = "";
    private String payway = "";
    private String advmoney = "";
    private String tvway = "";
    private String tvmoney = "";
    private String conway = "";
    private String conmoney = "";
    private String otherpayway = "";
    private String saveway = "";
    private String heatingsaveway="";
    private String savemoeney = "";
    private String serviceway = "";
    private String servicemoney = "";
    public HttpParams postParams;
    /**
     * Photo state shared with the photo editor: postImgArr1 gains one entry per image downloaded
     * in addBitmapFromUrl, and imgUrlArr keeps the server URLs. mianImg passes both lists to the
     * editor.
     */
    public ArrayList<AlbumEntity> postImgArr1 = new ArrayList<>();
    public ArrayList<String> imgUrlArr = new ArrayList<>();
    public int dflag = 0;

    /**
     * Set in onSpinnerClick when the chosen payment method has value "irregularpay" and its label
     * is not the monthly label. After a successful save, postBack uses it to choose the
     * irregular-payment screen over the detail screen.
     */
    private boolean isIrregular = false;
    public UserEntity user;

    /**
     * Copied from the server flag "depositSet" in getFullBack; while it is true, every edit to the
     * rent amount overwrites the deposit field with the same text.
     */
    public  Boolean depositeSet=false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_edit_rent_activitybase);
        ButterKnife.bind(this);
        loadingShow = new Loading(Add_Edit_Rent_ActivityBase.this, R.style.MyDialog);
        Bundle bundle = getIntent().getExtras();
        // The isEdit extra must be present, since equals is called on it directly. Only the exact
        // string "true" selects update mode; any other value selects insert mode with isInit true.
        if (bundle.getString("isEdit").equals("true")) {
            isEdit = true;
            isInit = false;
            type = "update";
            // In update mode a missing houseId ends the screen at once, before any views or
            // spinners are wired, so nothing later in onCreate runs.
            if (bundle.getString("houseId") == null) {
                Ctoast.show("读取ID信息出错，请刷新重试", Toast.LENGTH_LONG);
                finish();
                return;
            }
            Clog.log("修改");
        } else {
            isEdit = false;
            isInit = true;
            type = "insert";
        }

        // The current user must be available here, because fillcont writes the user's real name
        // and id into the recorder and salesman fields.
        user = Find_User_Company_Utils.FindUser();
        random =RandomUtils.random32();

        houseId = bundle.getString("houseId");
        Clog.log("房源id:" + houseId);
        roomid = bundle.getString("roomid");
        tenantsid = bundle.getString("tenantsid");

        saleType = bundle.getString("saleType");
        mprice = bundle.getString("price");
        mdmoney = bundle.getString("dmoney");
        cityName = bundle.getString("cityName");
        ImageView backBtn = (ImageView) findViewById(R.id.backbtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        SetButton.setView(backBtn, this, R.color.blue_base, R.color.bottomTxtHighLight);

        okBtn = (ImageView) findViewById(R.id.okbtn);
        // The OK button is wrapped in NoDoubleClickListener and is tinted on press; post resets
        // the tint when validation fails. Choosing a partner without a cooperation way stops the
        // submit with a toast.
        okBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                okBtn.setBackgroundColor(getResources().getColor(R.color.bottomTxtHighLight));
                if (!rentPartnarSpinner.getValue().equals("") && rentCooperationSpinner.getValue().equals("")) {
                    Ctoast.show("请选择合作方式", Toast.LENGTH_SHORT);
                } else {
                    post();
                }
            }
        });

        // cal starts at the current time, so intView's setformatTime gives tomorrow as the default
        // lease start and formatTime gives today as the signing date.
        cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());

        datePickerDialog = new DatePickerDialog(this, R.style.HoloNotice, onDatePickerClick);

        // Labels and values 0 to 30 for the advance-days spinner. Its view is disabled, so the
        // number shown only changes through payment-method choices and loaded server data.
        ArrayList<String> arr1 = new ArrayList<>();
        ArrayList<String> arr2 = new ArrayList<>();
        for (int i = 0; i < 31; i++) {
            arr1.add(String.valueOf(i));
            arr2.add(String.valueOf(i));
        }

        advanceDaysSp = new CustomSpinner(this, R.id.advanceDaysSpinner, this, arr1, arr2, "advanceday");
        findViewById(R.id.advanceDaysSpinner).setEnabled(false);
        // intView must run before fillcont, which writes into rentRecordMan and salesmanTv found
        // there. The overridable getFullCont and getSet run after both, so anything they load
        // finds the widgets and spinner lists ready.
        initAction();
        mianImg = (ImageView) findViewById(R.id.mianImg);

        addpic = (ImageView) findViewById(R.id.add_pic);

        intView();

        initUISelf();
        fillcont();
        getFullCont();
        getSet();

        // When the id field loses focus, a non-empty value triggers the blacklist query and
        // refills sex and age from the number; an empty value only shows a toast. post clears this
        // focus first, so the same checks run just before validation.
        rentIdcard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    Clog.log("失去焦点  开始检查是否为黑名单");

                    if (!"".equals(rentIdcard.getText().toString()))   {
                        checkBlackList("idcard");
                        checkSexByIdcard();
                        checkAgeByIdcard();

                    } else {
                        Ctoast.show("身份证输入有误！", Toast.LENGTH_SHORT);
                    }
                }
                ;
            }
        });

        // When the phone field loses focus, the blacklist query runs only if CheckPhoneUtil
        // accepts the number; otherwise a toast asks for it again.
        rentPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ;
                if (!hasFocus) {
                    if (!CheckPhoneUtil.isMobileNO(rentPhone.getText().toString())) {
                        Ctoast.show("手机号码不正确，请重新输入！", Toast.LENGTH_SHORT);
                    } else {
                        checkBlackList("phone");
                    }
                }

            }
        });

        // Mirrors the rent amount into the deposit only while depositeSet is true, and on every
        // change, so a deposit typed by hand is overwritten by the next rent edit.
        rentMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(  depositeSet){
                    rentDeposit.setText(rentMoney.getText().toString());
                }
            }
        });

        // The three start-date parts clear the start-date chip highlight only while the changed
        // field holds focus. Text written by a chip click (no focus) therefore keeps that chip
        // highlighted.
        rentTime_Day.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (rentTime_Day.isFocused()) {
                    setSelection(null, starttime_selection_1, starttime_selection_2, starttime_selection_3, starttime_selection_4);
                }
            }
        });
        rentTime_Month.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (rentTime_Month.isFocused()) {
                    setSelection(null, starttime_selection_1, starttime_selection_2, starttime_selection_3, starttime_selection_4);
                }
            }
        });
        rentTime_Year.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (rentTime_Year.isFocused()) {
                    setSelection(null, starttime_selection_1, starttime_selection_2, starttime_selection_3, starttime_selection_4);
                }
            }
        });

        // Hidden at start; getFullBack shows it when an edited whole-housing record has more than
        // one image URL.
        addpic.setVisibility(View.GONE);

        // Opens the photo editor with the current URLs and album entities, the number 8 under key
        // "num", and request code 7.
        mianImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("imgUrlArr",imgUrlArr);
                bundle.putSerializable("passdata", postImgArr1);
                bundle.putInt("num", 8);
                ActUtil.add_activity(Add_Edit_Rent_ActivityBase.this, Add_Edit_Photo_Activity.class, bundle, ActUtil.left, true, 7);
            }
        });
    }
    /**
     * Derives the sex text from the second-to-last character of a 15- or 18-character id. An even
     * digit gives the female label and an odd digit the male label; for example, a value ending in
     * "71" takes "7", 7 % 2 = 1, so male. Empty input or other lengths leave sexvalue empty, which
     * clears the field.
     */
    public void checkSexByIdcard(){
        String value=rentIdcard.getText().toString();
        String sexvalue="";
        Clog.log("--------判断性别");
        if(!"".equals(value))    {
            if(value.length() == 15 ||value.length()==18) {
                String lastValue = value.substring(value.length() - 2, value.length() - 1);
                if (lastValue.trim().toLowerCase().equals("x")||  lastValue.trim().toLowerCase().equals("e")) { // 倒数第二位是X或E时按男的算
                    sexvalue = "男";
                } else {
                    Clog.log("判断性别 位数：" + lastValue);
                    int sex = Integer.parseInt(lastValue) % 2;
                    if (sex == 0) {
                        sexvalue = "女";
                    } else {
                        sexvalue = "男";

                    }

                }

            }
            Clog.log("判断性别："+sexvalue);
        }
        rentSex.setText(sexvalue);



    }

    /**
     * A negative result from GetIdcardMsgUtil.getAge clears the age field; otherwise the number is
     * written as text.
     */
    private void checkAgeByIdcard() {

        int  age =GetIdcardMsgUtil.getAge(rentIdcard.getText().toString());
        if(age <0){
            rentAge.setText("");
        }  else {
            rentAge.setText(""+age);
        }

    }


    /**
     * The number is always sent under the key "idcard"; the type argument only picks whether the
     * id or the phone text goes in it. The request is sent when either field is non-empty, and
     * Math.random in the URL makes every request address distinct. The reply goes to
     * checkBlackBack.
     */
    public void checkBlackList(String type) {
        if(!"".equals(rentIdcard.getText().toString()) ||!"".equals(rentPhone.getText().toString()))    {
            postParams = new HttpParams();
            Clog.log("idcard:" + rentIdcard.getText().toString());
            postParams.put("idcard", type.equals("idcard") ? rentIdcard.getText().toString() : rentPhone.getText().toString());
            PostUtil.postDefultStr(postParams, System.currentTimeMillis() + "", RandomUtils.random32(), this);
            Core.getKJHttp().post(App.siteUrl + "hostingController/getBlackOrder.action?n=" + Math.random(), postParams, checkBlackBack);
        }
    }

    /**
     * Public and empty here, so an override can adjust the UI; onCreate calls it after intView and
     * before fillcont.
     */
    public void initUISelf() {
    }

    /**
     * Looks up the form views once and builds the composite date widgets: the lease start defaults
     * to tomorrow, the end shows the placeholder " - - " until setEndTime computes it, and the
     * signing date defaults to today.
     */
    private void intView() {
        roomTitle = (TextView) findViewById(R.id.roomTitle);
        scrollView=(ScrollView) findViewById(R.id.scrollView) ;
        rentName = (CustomInput) findViewById(R.id.input_rent_name);
        rentPhone = (CustomInput) findViewById(R.id.input_rent_phone);
        rentOtherPhone=(CustomInput) findViewById(R.id.input_rent_otherphone) ;
        rentIdcard = (CustomInput) findViewById(R.id.input_rent_id);
        profession = (CustomInput) findViewById(R.id.profession);
        roomWater = (CustomInput) findViewById(R.id.input_rent_water);
        roomElec = (CustomInput) findViewById(R.id.input_rent_electrtic);
        roomGas = (CustomInput) findViewById(R.id.input_rent_gas);
        roomKeys = (CustomInput) findViewById(R.id.input_rent_key);
        roomCard = (CustomInput) findViewById(R.id.input_rent_doorcard);
        roomInpropertyLayout=(LinearLayout) findViewById(R.id.inPropertyLayout);
        keyLayout=(LinearLayout) findViewById(R.id.keyLayout);
        renter_roomer=(LinearLayout) findViewById(R.id.renter_roomer);

        input_rent_email=(CustomInput)  findViewById(R.id.input_rent_email);
        othername=(CustomInput)   findViewById(R.id.othername);
        otherphonetell=(CustomInput)   findViewById(R.id.otherphone);
        otheridcard = (CustomInput) findViewById(R.id.otheridcard);
        otherwork = (CustomInput) findViewById(R.id.otherwork);
        emergencyrelationother = (CustomInput) findViewById(R.id.emergencyrelationother);
        otherqqnumber=(CustomInput)  findViewById(R.id.otherqqnumber);
        otheremail=(CustomInput)  findViewById(R.id.otheremail);
        emergencyother=(CustomInput)  findViewById(R.id.emergencyother);
        emergencyphoneother=(CustomInput)  findViewById(R.id.emergencyphoneother);

        wechatnum = (CustomInput) findViewById(R.id.wechatnum);
        getaddress = (CustomInput) findViewById(R.id.getaddress);
        emergency = (CustomInput) findViewById(R.id.emergency);
        emergencyphone = (CustomInput) findViewById(R.id.emergencyphone);
      
        rentMoney = (CustomInput) findViewById(R.id.input_rent_rentmoney);
        rentDeposit = (CustomInput) findViewById(R.id.input_rent_deposit);

        rentRecordMan =(TextView)findViewById(R.id.input_rent_recordman);

        salesmanTv =(TextView)findViewById(R.id.salesman_tv);
        assistantTv =(TextView)findViewById(R.id.assist_tv);

        rentRemark = (CustomInput) findViewById(R.id.input_rent_remark);
        financeLayout=(LinearLayout) findViewById(R.id.financeLayout);
        other_paylayout=(LinearLayout)findViewById(R.id.other_pay_Layout);
        everyWaterNumLayout=(LinearLayout)findViewById(R.id.everyWaterNumLayout);
        input_heating_property_cost=(CustomInput)findViewById(R.id.input_heating_property_cost);
        
        rentPropertyCost = (CustomInput) findViewById(R.id.input_rent_property_cost);
        rentQQnumber = (CustomInput) findViewById(R.id.input_rent_qq);
        rentProfession = (CustomInput) findViewById(R.id.input_rent_profession);
        rentAgencyFee = (CustomInput) findViewById(R.id.input_rent_agencyfee);

        rentTvcostMonth = (CustomInput) findViewById(R.id.input_rent_tvcostMonth);
        rentAge = (CustomInput) findViewById(R.id.input_rent_age);
        rentSex = (CustomInput) findViewById(R.id.input_rent_sex);
        rentSave = (CustomInput) findViewById(R.id.input_rent_property_save);
        rentService = (CustomInput) findViewById(R.id.input_rent_property_service);
        rentEveryElec = (CustomInput) findViewById(R.id.input_rent_everyElec);
        input_rent_everyWater = (CustomInput) findViewById(R.id.input_rent_everyWater);


        tvcostMonthLayout = (LinearLayout) findViewById(R.id.tvcost_month_layout);
        tvcostLayout = (LinearLayout) findViewById(R.id.tvcostLayout);
        propertyWayLayout = (LinearLayout) findViewById(R.id.propertyWayLayout);
        propertyLayout = (LinearLayout) findViewById(R.id.rentPropertyLayout);

        agencyfeeLayout = (LinearLayout) findViewById(R.id.agencyfeeLayout);
        qqNumLayout = (LinearLayout) findViewById(R.id.qqNumLayout);
        professionLayout = (LinearLayout) findViewById(R.id.professionLayout);
        ageLayout = (LinearLayout) findViewById(R.id.ageLayout);
        sexLayout = (LinearLayout) findViewById(R.id.sexLayout);
        saveLayout = (LinearLayout) findViewById(R.id.rentSaveMoneyLayout);
        serviceLayout = (LinearLayout) findViewById(R.id.rentServiceMoneyLayout);
        everyElecLayout = (LinearLayout) findViewById(R.id.everyElecNumLayout);
        tvText = (TextView) findViewById(R.id.tvText);
        savepayLayout=(LinearLayout) findViewById(R.id.advancepayLayout);
        savepaywau=(TextView) findViewById(R.id.advancepayway);
        heatingpropertypayway=(TextView)findViewById(R.id.heatingpropertypayway);
        advanceTitleTv=(TextView)findViewById(R.id.advance_title_tv);
        advanceTv=(TextView)findViewById(R.id.advance_edit_tv);
        servicepayLayout=(LinearLayout) findViewById(R.id.servicepayLayout);
        servicepayway=(TextView) findViewById(R.id.servicepayway);
        propertypayway=(TextView)findViewById(R.id.propertypayway);

        companyAddressLayout=(LinearLayout)findViewById(R.id.other_companyAdress_Layout);
        companyAddressInput=(CustomInput)findViewById(R.id.companyAddress);
        peopleLayout=(LinearLayout)findViewById(R.id.other_people_Layout);
        // peopleInput must exist before resetPeople, which notifies it after filling the lists.
        peopleInput=new CustomSpinner(this, R.id.people,this  , personsArr, personsValueArr,"persons");
        resetPeople();
        resoureLayout=(LinearLayout)findViewById(R.id.other_resoure_Layput);
        rentTime_Year = (TextView) findViewById(R.id.rentYear);
        rentTime_Month = (TextView) findViewById(R.id.rentMonth);
        rentTime_Day = (TextView) findViewById(R.id.rentDay);

        rentTime = new CustomDateInputForTextView(this, this, R.id.rentYear, R.id.rentMonth, R.id.rentDay);
        rentTime.setDate(setformatTime());

        endTime = new CustomDate(this, this, R.id.endYear, R.id.endMonth, R.id.endDay);
        endTime.setDate(" - - ");

        signTime = new CustomDateInputForTextView(this, this, R.id.signYear, R.id.signMonth, R.id.signDay);
        signTime.setDate(formatTime());
    }

    /**
     * Offers exactly "1" and "2" as both label and value. "1" hides the second-occupant block in
     * onSpinnerClick, and "2" makes post require every co-tenant field.
     */
    private void resetPeople(){
        personsArr.clear();
        personsValueArr.clear();
        personsArr.add(0,"1");
        personsValueArr.add(0,"1");
        personsArr.add(1,"2");
        personsValueArr.add(1,"2");
        peopleInput.notifyDataSetChanged();
    }

    /**
     * Opens the start-date picker at the saved start date when editing and it parses, otherwise at
     * today. Without the unlimited-date permission for the sale type, a date three days after the
     * base is passed as an extra bound. year, month and day are read before that add, so the
     * dialog still opens on the base day; for example, base day 10 opens on 10 with a bound of day
     * 13.
     */
    private void pickLimitDate() {
        Calendar calen = Calendar.getInstance();

        if (isEdit && !TextUtils.isEmpty(starttime)) {
            try {
                calen.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(starttime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        int year = calen.get(Calendar.YEAR);
        int month = calen.get(Calendar.MONTH);
        int day = calen.get(Calendar.DAY_OF_MONTH);

        // Only "cotenant" and "housing" re-initialize the picker here; any other sale type shows
        // it with whatever state the previous init left.
        if (saleType.equals("cotenant")) {

            if(!Find_Auth_Utils.findAuthById("/cotenantTenantsController/unlimitedSetDate.action")){

                calen.add(Calendar.DATE, 3);

                datePickerDialog.init(year, month, day, true, true, calen.getTimeInMillis());
            } else{
                datePickerDialog.init(year, month, day, true);
            }

        } else if(saleType.equals("housing")){
            if(!Find_Auth_Utils.findAuthById("/tenantsController/unlimitedSetDate.action")){
                calen.add(Calendar.DATE, 3);

                datePickerDialog.init(year, month, day, true, true, calen.getTimeInMillis());
            } else{
                datePickerDialog.init(year, month, day, true);
            }

        }
        datePickerDialog.show();
    }

    /**
     * Opens at whatever cal holds. After setEndTime has run, that is the computed lease end, not
     * today.
     */
    private void pickDate() {
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        datePickerDialog.init(year, month, day, true);
        datePickerDialog.show();
    }

    private final String typeForTime = "yyyy-MM-dd";

    /**
     * Formats cal as yyyy-MM-dd with zero padding. Calendar.MONTH is zero-based, so index 0 with
     * day 5 becomes "-01-05".
     */
    public String formatTime() {
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(year);
        int newMonth = month + 1;
        if (newMonth < 10) {
            stringBuilder.append("-").append("0").append(newMonth);
        } else {
            stringBuilder.append("-").append(newMonth);
        }
        if (day < 10) {
            stringBuilder.append("-").append("0").append(day);
        } else {
            stringBuilder.append("-").append(day);
        }
        return stringBuilder.toString();
    }

    //对话框默认显示时间format=  当前时间+1
    public String setformatTime() {
        // Works on a clone, so the shared cal keeps its value; adding one day rolls over month and
        // year ends, so the last day of a month yields the 01 of the next month.
        Calendar nextDay = (Calendar) cal.clone();
        nextDay.add(Calendar.DAY_OF_MONTH, 1);
        int year = nextDay.get(Calendar.YEAR);
        int month = nextDay.get(Calendar.MONTH);
        int day = nextDay.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(year);
        int newMonth = month + 1;
        if (newMonth < 10) {
            stringBuilder.append("-").append("0").append(newMonth);
        } else {
            stringBuilder.append("-").append(newMonth);
        }
        if (day < 10) {
            stringBuilder.append("-").append("0").append(day);
        } else {
            stringBuilder.append("-").append(day);
        }
        return stringBuilder.toString();
    }

    /**
     * Leaves the " - - " placeholder only when all three term values are empty. Otherwise it adds
     * years, months and days minus one to the start date, so the end is inclusive: a start on day
     * 10 with a term of 0 years, 1 month and 0 days gives day 9 of the next month. The result is
     * written into cal and formatted, then the heating cost is recomputed.
     */
    private void setEndTime() {
        if (rentYearSpinner.getValue().equals("") && rentMonthSpinner.getValue().equals("") && rentDaySpinner.getValue().equals("")) {
            endTime.setDate(" - - ");
        } else {
            long beginTimeLong = Ctime.toMill(rentTime.getDate());
            int calYear = Integer.parseInt(rentYearSpinner.getValue().equals("") ? "0" : rentYearSpinner.getValue());
            int calMonth = Integer.parseInt(rentMonthSpinner.getValue().equals("") ? "0" : rentMonthSpinner.getValue());
            int calDay = Integer.parseInt(rentDaySpinner.getValue().equals("") ? "0" : rentDaySpinner.getValue());
            cal.setTimeInMillis(beginTimeLong);
            cal.add(cal.YEAR, calYear);
            cal.add(cal.MONTH, calMonth);
            cal.add(cal.DAY_OF_MONTH, calDay - 1);
            Clog.log("日子：" + rentDaySpinner.getValue() + "  rentTime.getDay " + Integer.parseInt(rentTime.getDay()));


            endTime.setDate(formatTime());

            setHeatingMoney();
        }
    }


    /**
     * Returns null when the text does not parse as yyyy-MM-dd; the parse error is swallowed.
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

    /**
     * Each spinner is constructed before its reset method runs, because every reset method ends by
     * notifying that spinner. The heating spinner is disabled right after filling, so its value
     * changes only through code.
     */
    private void fillcont() {

        roomInPropertySpinner = new CustomSpinner(this, R.id.inPropertySpinner, this, inProArr, inProValueArr,"inProperty");
        resetInproperty();

        rentContractPropertySpinner = new CustomSpinner(this, R.id.contractPropertySpinner, this, contractProArr, contractProValueArr,"contrPro");
        resetContractPro();

        rentPayCostSpinner = new CustomSpinner(this, R.id.payCostSpinner, this, payCostArr, payCostValueArr,"payCost");
        resetPayCost();

        rentYearSpinner = new CustomSpinner(this, R.id.rentAllottedYear, this, rentYearArr, rentYearValueArr,"year");
        resetRentYear();

        rentMonthSpinner = new CustomSpinner(this, R.id.rentAllottedMonth, this, rentMonthArr, rentMonthValue,"month");
        resetRentMonth();
        rentDaySpinner = new CustomSpinner(this, R.id.rentAllottedDay, this, rentDayArr, rentDayValueArr,"day");
        resetRentDay();
        rentPartnarSpinner = new CustomSpinner(this, R.id.partnarSpinner, this, partnarArr, partnarValueArr,"partnar");
        resetPartnar();
        rentCooperationSpinner = new CustomSpinner(this, R.id.cooprationSpinner, this, cooperationArr, cooperationValueArr,"cooperation");
        resetCooperation();
        otherSpinner = new CustomSpinner(this, R.id.otherSpinner, this, otherArr, otherArrValue,"otherpay");
        resetotherpay();
        rentTvcostSpinner = new CustomSpinner(this, R.id.tvcostSpinner, this, tvcostArr, tvcostValueArr,"tvcost");
        resetTvcost();

        propertySpinner = new CustomSpinner(this, R.id.propertySpinner, this, propertyArr, propertyValueArr,"property");
        resetProperty();

        saveSp = new CustomSpinner(this, R.id.advancepaySpinner, this, saveArr, saveArrValue,"save");
        resetSave();

        heatingSpinner = new CustomSpinner(this, R.id.heatingSpinner, this, heatingSaveArr, heatingSaveArrValue,"heating");
        resetHeatingSave();
        heatingSpinner.getSpinner().setEnabled(false);

        serviceSp = new CustomSpinner(this, R.id.servicepaySpinner, this, serviceArr,serviceArrValue,"service");
        resetService();

        resoureSp=new CustomSpinner(this,R.id.otherResoureSp,this,channelArr,channelArrValue,"channel");
        resetChannel();

        //记录人、业务员默认填当前用户
        rentRecordMan.setText(user.getRealname());

        rentRecordMan.setText(user.getRealname());

        // The salesman view keeps a TaskManEntity as its tag, so the chosen person's id travels
        // with the displayed name; onActivityResult and getFullBack replace both together.
        TaskManEntity entity = new TaskManEntity();
        entity.setId(user.getUserid());
        entity.setRealname(user.getRealname());
        salesmanTv.setTag(entity);
        salesmanTv.setText(user.getRealname());

    }

    /**
     * Every start-date view checks checkEditRentTime, clears the start-date chips, sets
     * nowChooseTime to 1 and opens the bounded picker. The signing-date views need no permission,
     * set nowChooseTime to 3 and open the plain picker.
     */
    private void initAction() {

        findViewById(R.id.rentImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkEditRentTime()) {
                    Ctoast.show("暂无权限！", Toast.LENGTH_SHORT);
                } else {
                    setSelection(null, starttime_selection_1, starttime_selection_2, starttime_selection_3, starttime_selection_4);
                    nowChooseTime = 1;
                    pickLimitDate();
                }
            }
        });
        findViewById(R.id.rentYear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkEditRentTime()) {
                    Ctoast.show("暂无权限！", Toast.LENGTH_SHORT);
                } else {
                setSelection(null, starttime_selection_1, starttime_selection_2, starttime_selection_3, starttime_selection_4);
                    nowChooseTime = 1;
                    pickLimitDate();
                }
            }
        });
        findViewById(R.id.rentMonth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkEditRentTime()) {
                    Ctoast.show("暂无权限！", Toast.LENGTH_SHORT);
                } else {
                    setSelection(null, starttime_selection_1, starttime_selection_2, starttime_selection_3, starttime_selection_4);
                    nowChooseTime = 1;
                    pickLimitDate();
                }
            }
        });
        findViewById(R.id.rentDay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkEditRentTime()) {
                    Ctoast.show("暂无权限！", Toast.LENGTH_SHORT);
                } else {
                    setSelection(null, starttime_selection_1, starttime_selection_2, starttime_selection_3, starttime_selection_4);
                    nowChooseTime = 1;
                    pickLimitDate();
                }
            }
        });
        findViewById(R.id.signYear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nowChooseTime = 3;
                pickDate();
            }
        });
        findViewById(R.id.signMonth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nowChooseTime = 3;
                pickDate();
            }
        });
        findViewById(R.id.signDay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nowChooseTime = 3;
                pickDate();
            }
        });
        findViewById(R.id.signImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nowChooseTime = 3;
                pickDate();
            }
        });

    }

    /**
     * Fills the check-in nature list from the "check_in" dictionary and puts a placeholder with
     * value "" at index 0; post counts that empty value as missing only when saleType is
     * "housing".
     */
    private void resetInproperty(){
        inProArr.clear();
        inProValueArr.clear();
        ArrayList<DictEntity> tmpDicArr=Find_Dic_Utils.findAll("check_in");
        for(int i=0;i<tmpDicArr.size();i++){
            DictEntity tmpEntity=tmpDicArr.get(i);
            inProArr.add(tmpEntity.getDiname());
            inProValueArr.add(tmpEntity.getDivalue());
        }
        inProArr.add(0,"请选择");
        inProValueArr.add(0,"");
        roomInPropertySpinner.notifyDataSetChanged();
    }

    /**
     * No placeholder is added, so the first entry is the default. Each entry labelled as a new
     * contract is inserted at index 0 while the rest are appended in dictionary order; with
     * several such entries, the last one found ends up first.
     */
    private void resetContractPro() {
        contractProArr.clear();
        contractProValueArr.clear();
        ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("contract_character");
        for (int i = 0; i < tmpDicArr.size(); i++) {
            DictEntity tempEntity = tmpDicArr.get(i);
            if(tempEntity.getDiname().equals("新签合同")){
                contractProArr.add(0,tempEntity.getDiname());
                contractProValueArr.add(0,tempEntity.getDivalue());
            }else {
                contractProArr.add(tempEntity.getDiname());
                contractProValueArr.add(tempEntity.getDivalue());
            }
        }
        rentContractPropertySpinner.notifyDataSetChanged();
    }


    /**
     * Prepends an empty label with an empty value, so the source channel can stay unselected.
     */
    private void resetChannel() {
        channelArr.clear();
        channelArrValue.clear();
        ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("channelType");
        for (int i = 0; i < tmpDicArr.size(); i++) {
            DictEntity tempEntity = tmpDicArr.get(i);
            channelArr.add(tempEntity.getDiname());
            channelArrValue.add(tempEntity.getDivalue());
        }
        channelArr.add(0,"");
        channelArrValue.add(0,"");
        resoureSp.notifyDataSetChanged();
    }

    /**
     * The "请选择" placeholder sits at index 0 with value "", so getItemSlected's index for a
     * dictionary label is one more than its dictionary position, and an empty value is flagged by
     * post.
     */
    private void resetPayCost() {
        payCostArr.clear();
        payCostValueArr.clear();
        ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("Tenantspayment");
        for (int i = 0; i < tmpDicArr.size(); i++) {
            DictEntity tmpEntity = tmpDicArr.get(i);
            payCostArr.add(tmpEntity.getDiname());
            payCostValueArr.add(tmpEntity.getDivalue());
        }
        payCostArr.add(0,"请选择");
        payCostValueArr.add(0,"");
        rentPayCostSpinner.notifyDataSetChanged();
    }

    /**
     * Prepends "0" as both label and value. The preset checks in onSpinnerClick compare labels
     * with "0" and "1", and index 1 selected by the one-year chip is the first dictionary entry.
     */
    private void resetRentYear(){
        rentYearArr.clear();
        rentYearValueArr.clear();
        ArrayList<DictEntity> tmpDicArr=Find_Dic_Utils.findAll("year");
        for(int i=0;i<tmpDicArr.size();i++){
            DictEntity tmpEntity=tmpDicArr.get(i);
            rentYearArr.add(tmpEntity.getDiname());
            rentYearValueArr.add(tmpEntity.getDivalue());
        }

        rentYearArr.add(0,"0");
        rentYearValueArr.add(0,"0");
        rentYearSpinner.notifyDataSetChanged();
    }

    private void resetRentMonth(){
        rentMonthArr.clear();
        rentMonthValue.clear();
        ArrayList<DictEntity> tmpDicArr=Find_Dic_Utils.findAll("month");
        for(int i=0;i<tmpDicArr.size();i++){
            DictEntity tmpEntity=tmpDicArr.get(i);
            rentMonthArr.add(tmpEntity.getDiname());
            rentMonthValue.add(tmpEntity.getDivalue());
        }
        rentMonthArr.add(0,"0");
        rentMonthValue.add(0,"0");
        rentMonthSpinner.notifyDataSetChanged();
    }

    /**
     * Adds no placeholder, so index 0 is the first "day" dictionary entry. The contract chips
     * select day index 0, and the presets match only if that entry's label is "0".
     */
    private void resetRentDay(){
        rentDayArr.clear();
        rentDayValueArr.clear();
        ArrayList<DictEntity> tmpDicArr=Find_Dic_Utils.findAll("day");
        for(int i=0;i<tmpDicArr.size();i++){
            DictEntity tmpEntity=tmpDicArr.get(i);
            rentDayArr.add(tmpEntity.getDiname());
            rentDayValueArr.add(tmpEntity.getDivalue());
        }
        rentDaySpinner.notifyDataSetChanged();
    }


    /**
     * Placeholder value "" means no partner; onSpinnerClick forces the irregular payment method
     * when any other value is chosen.
     */
    private void resetPartnar(){
        partnarArr.clear();
        partnarValueArr.clear();
        ArrayList<DictEntity> tmpDicArr=Find_Dic_Utils.findAll("mechanism");
        for(int i=0;i<tmpDicArr.size();i++){
            DictEntity tmpEntity=tmpDicArr.get(i);
            partnarArr.add(tmpEntity.getDiname());
            partnarValueArr.add(tmpEntity.getDivalue());
        }
        partnarArr.add(0,"请选择");
        partnarValueArr.add(0,"");
        rentPartnarSpinner.notifyDataSetChanged();
    }

    private void resetCooperation(){
        cooperationArr.clear();
        cooperationValueArr.clear();
        ArrayList<DictEntity> tmpDicArr=Find_Dic_Utils.findAll("finance_date");
        for(int i=0;i<tmpDicArr.size();i++){
            DictEntity tmpEntity=tmpDicArr.get(i);
            cooperationArr.add(tmpEntity.getDiname());
            cooperationValueArr.add(tmpEntity.getDivalue());
        }
        cooperationArr.add(0,"请选择");
        cooperationValueArr.add(0,"");
        rentCooperationSpinner.notifyDataSetChanged();
    }

    private void resetotherpay(){
        otherArr.clear();
        otherArrValue.clear();
        ArrayList<DictEntity> tmpDicArr=Find_Dic_Utils.findAll("otherfee");
        for(int i=0;i<tmpDicArr.size();i++){
            DictEntity tmpEntity=tmpDicArr.get(i);
            otherArr.add(tmpEntity.getDiname());
            otherArrValue.add(tmpEntity.getDivalue());
        }
        otherArr.add(0,"请选择");
        otherArrValue.add(0,"");
        otherSpinner.notifyDataSetChanged();
    }

    /**
     * The placeholder is added before the loop rather than after, which gives the same order as
     * the other lists.
     */
    private void resetTvcost(){
        tvcostArr.clear();
        tvcostValueArr.clear();
        tvcostArr.add(0,"请选择");
        tvcostValueArr.add(0,"");
        ArrayList<DictEntity> tmpDicArr=Find_Dic_Utils.findAll("tv_license");
        for(int i=0;i<tmpDicArr.size();i++){
            DictEntity tmpEntity=tmpDicArr.get(i);
            tvcostArr.add(tmpEntity.getDiname());
            tvcostValueArr.add(tmpEntity.getDivalue());
        }

        rentTvcostSpinner.notifyDataSetChanged();
    }

    /**
     * cotenant and focus use the "tv_license" dictionary, housing uses "wg_pay_type". saleType
     * must be one of these three, because for any other value the list stays null before the loop.
     */
    public void resetProperty(){
        propertyArr.clear();
        propertyValueArr.clear();
        ArrayList<DictEntity> tmpDicArr =null;
        if(saleType.equals("cotenant")||saleType.equals("focus")){
            tmpDicArr=Find_Dic_Utils.findAll("tv_license");
        }else if(saleType.equals("housing")){
            tmpDicArr=Find_Dic_Utils.findAll("wg_pay_type");
        }

        for(int i=0;i<tmpDicArr.size();i++){
            DictEntity tmpEntity=tmpDicArr.get(i);
            propertyArr.add(tmpEntity.getDiname());
            propertyValueArr.add(tmpEntity.getDivalue());
        }
        propertyArr.add(0,"请选择");
        propertyValueArr.add(0,"");
        propertySpinner.notifyDataSetChanged();
    }

    /**
     * The advance-payment, heating and service lists below share the "tv_license" dictionary,
     * whose values (license_ff, license_bff, sfz_out) are the ones onSpinnerClick turns into unit
     * labels.
     */
    private void resetSave(){
        saveArr.clear();
        saveArrValue.clear();
        ArrayList<DictEntity> tmpDicArr=Find_Dic_Utils.findAll("tv_license");
        for(int i=0;i<tmpDicArr.size();i++){
            DictEntity tmpEntity=tmpDicArr.get(i);
            saveArr.add(tmpEntity.getDiname());
            saveArrValue.add(tmpEntity.getDivalue());
        }
        saveArr.add(0,"请选择");
        saveArrValue.add(0,"");
        saveSp.notifyDataSetChanged();
    }


    private void resetHeatingSave(){
        heatingSaveArr.clear();
        heatingSaveArrValue.clear();
        ArrayList<DictEntity> tmpDicArr=Find_Dic_Utils.findAll("tv_license");
        for(int i=0;i<tmpDicArr.size();i++){
            DictEntity tmpEntity=tmpDicArr.get(i);
            heatingSaveArr.add(tmpEntity.getDiname());
            heatingSaveArrValue.add(tmpEntity.getDivalue());
        }
        heatingSaveArr.add(0,"请选择");
        heatingSaveArrValue.add(0,"");
        heatingSpinner.notifyDataSetChanged();
    }

    private void resetService(){
        serviceArr.clear();
        serviceArrValue.clear();
        ArrayList<DictEntity> tmpDicArr=Find_Dic_Utils.findAll("tv_license");
        for(int i=0;i<tmpDicArr.size();i++){
            DictEntity tmpEntity=tmpDicArr.get(i);
            serviceArr.add(tmpEntity.getDiname());
            serviceArrValue.add(tmpEntity.getDivalue());
        }
        serviceArr.add(0,"请选择");
        serviceArrValue.add(0,"");
        serviceSp.notifyDataSetChanged();
    }
    /**
     * Dispatches on the kind tag each spinner was created with. For the fee-way spinners,
     * license_ff (and all_pay for property) gets the plain unit label, while license_bff, sfz_out,
     * sfz_pay and zx_pay get the per-month label. A value with no matching case leaves index at
     * -1, so nothing changes.
     */
    @Override
    public void onSpinnerClick(String skind, String svalue) {
        switch (skind) {
            // The monthly-amount row appears only for sfz_out (per-month caption) and license_ff
            // (total caption); license_bff or the empty placeholder hide it.
            case "tvcost":
                int index = -1;
                switch (rentTvcostSpinner.getValue()) {
                    case "license_ff":
                        index = 3;
                        break;
                    case "license_bff":
                        index =1;
                        break;
                    case "":
                        index = 0;
                        break;
                    case "sfz_out":
                        index = 2;
                        break;
                }
                switch (index) {
                    case 0:
                        tvcostMonthLayout.setVisibility(View.GONE);
                        break;
                    case 1:
                        tvcostMonthLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        tvcostMonthLayout.setVisibility(View.VISIBLE);
                        tvText.setText("月  收  费  ");
                        break;
                    case 3:
                        tvText.setText("总  收  费  ");
                        tvcostMonthLayout.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            case "property":
                int index1 = -1;
                switch (propertySpinner.getValue()) {
                    case "license_ff":
                        index1 = 2;
                        break;
                    case "all_pay":
                        index1 = 4;
                        break;
                    case "zx_pay":
                        index1 = 5;
                        break;
                    case "license_bff":
                        index1 =0;
                        break;
                    case "sfz_out":
                        index1 = 1;
                        break;
                    case "sfz_pay":
                        index1 = 3;
                        break;
                }
                switch (index1) {
                    case 0:
                        propertypayway.setText("元/月");
                        break;
                    case 1:
                        propertypayway.setText("元/月");
                        break;
                    case 2:
                        propertypayway.setText("元");
                        break;
                    case 3:
                        propertypayway.setText("元/月");
                        break;
                    case 4:
                        propertypayway.setText("元");
                        break;
                    case 5:
                        propertypayway.setText("元/月");
                        break;
                }
                break;
            case "save":
                int index2 = -1;
                switch (saveSp.getValue()) {
                    case "license_ff":
                        index2 = 2;
                        break;
                    case "license_bff":
                        index2 =0;
                        break;
                    case "sfz_out":
                        index2 = 1;
                        break;
                }
                switch (index2) {
                    case 0:
                        savepaywau.setText("元/月");
                        break;
                    case 1:
                        savepaywau.setText("元/月");
                        break;
                    case 2:
                        savepaywau.setText("元");
                        break;
                }
                break;

            case "heating":
                int index4 = -1;
                switch (heatingSpinner.getValue()) {
                    case "license_ff":
                        index4 = 2;
                        break;
                    case "license_bff":
                        index4 =0;
                        break;
                    case "sfz_out":
                        index4 = 1;
                        break;
                }
                switch (index4) {
                    case 0:
                        heatingpropertypayway.setText("元/月");
                        break;
                    case 1:
                        heatingpropertypayway.setText("元/月");
                        break;
                    case 2:
                        heatingpropertypayway.setText("元");
                        break;
                }
                break;
            case "service":
                int index3 = -1;
                switch (serviceSp.getValue()){
                    case "license_ff":
                        index3 = 2;
                        break;
                    case "license_bff":
                        index3 =0;
                        break;
                    case "sfz_out":
                        index3 = 1;
                        break;
                }
                switch (index3) {
                    case 0:
                        servicepayway.setText("元/月");
                        break;
                    case 1:
                        servicepayway.setText("元/月");
                        break;
                    case 2:
                        servicepayway.setText("元");
                        break;
                }
                break;
            // The year, month and day cases highlight the contract chip whose preset matches the
            // three labels: 1/0/0 is chip 1, 0/6/0 chip 2, 0/3/0 chip 3, 0/1/0 chip 4, and
            // anything else clears them. Each case also recomputes the end date; the month case
            // does so before styling, which changes nothing since setSelection only restyles.
            case "year":
                if (rentYearSpinner.getStr().toString().equals("1") && rentMonthSpinner.getStr().toString().equals("0") && rentDaySpinner.getStr().toString().equals("0")) {
                    setSelection(constract_selection_1, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);
                } else if (rentYearSpinner.getStr().toString().equals("0") && rentMonthSpinner.getStr().toString().equals("6") && rentDaySpinner.getStr().toString().equals("0")) {
                    setSelection(constract_selection_2, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);
                } else if (rentYearSpinner.getStr().toString().equals("0") && rentMonthSpinner.getStr().toString().equals("3") && rentDaySpinner.getStr().toString().equals("0")) {
                    setSelection(constract_selection_3, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);
                } else if (rentYearSpinner.getStr().toString().equals("0") && rentMonthSpinner.getStr().toString().equals("1") && rentDaySpinner.getStr().toString().equals("0")) {
                    setSelection(constract_selection_4, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);
                } else {
                    setSelection(null, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);
                }
                setEndTime();
                break;
            case "month":
                setEndTime();

                if (rentYearSpinner.getStr().toString().equals("1") && rentMonthSpinner.getStr().toString().equals("0") && rentDaySpinner.getStr().toString().equals("0")) {
                    setSelection(constract_selection_1, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);
                } else if (rentYearSpinner.getStr().toString().equals("0") && rentMonthSpinner.getStr().toString().equals("6") && rentDaySpinner.getStr().toString().equals("0")) {
                    setSelection(constract_selection_2, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);
                } else if (rentYearSpinner.getStr().toString().equals("0") && rentMonthSpinner.getStr().toString().equals("3") && rentDaySpinner.getStr().toString().equals("0")) {
                    setSelection(constract_selection_3, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);
                } else if (rentYearSpinner.getStr().toString().equals("0") && rentMonthSpinner.getStr().toString().equals("1") && rentDaySpinner.getStr().toString().equals("0")) {
                    setSelection(constract_selection_4, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);
                } else {
                    setSelection(null, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);
                }
                break;
            case "day":
                if (rentYearSpinner.getStr().toString().equals("1") && rentMonthSpinner.getStr().toString().equals("0") && rentDaySpinner.getStr().toString().equals("0")) {
                    setSelection(constract_selection_1, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);
                } else if (rentYearSpinner.getStr().toString().equals("0") && rentMonthSpinner.getStr().toString().equals("6") && rentDaySpinner.getStr().toString().equals("0")) {
                    setSelection(constract_selection_2, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);
                } else if (rentYearSpinner.getStr().toString().equals("0") && rentMonthSpinner.getStr().toString().equals("3") && rentDaySpinner.getStr().toString().equals("0")) {
                    setSelection(constract_selection_3, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);
                } else if (rentYearSpinner.getStr().toString().equals("0") && rentMonthSpinner.getStr().toString().equals("1") && rentDaySpinner.getStr().toString().equals("0")) {
                    setSelection(constract_selection_4, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);
                } else {
                    setSelection(null, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);
                }
                setEndTime();
                break;
            // Advance days become 30 for values "3", "6", "3-0" and "2", 15 for "1-1" and "1-0",
            // and 0 otherwise. With a rent entered, the deposit becomes twice the rent for "1",
            // zero for "3-0" and "1-0", and equal to the rent otherwise; rent "1500" with "1"
            // gives "3000.0", because a double is concatenated.
            case "payCost":
                if (svalue != null) {
                    isIrregular = false;
                    if (svalue.equals("3") || svalue.equals("6") || svalue.equals("3-0") || svalue.equals("2")) {
                        advanceDaysSp.show("30");
                    } else if (svalue.equals("1-1") || svalue.equals("1-0")) {
                        advanceDaysSp.show("15");
                    } else {
                        advanceDaysSp.show("0");
                    }
                    if(!TextUtils.isEmpty(rentMoney.getText().toString())) {
                        if (svalue.equals("1")) {
                            rentDeposit.setText(Double.parseDouble(rentMoney.getText().toString()) * 2 + "");
                        } else if (svalue.equals("3-0") || svalue.equals("1-0")) {
                            rentDeposit.setText(0 + "");
                        } else {
                            rentDeposit.setText(Double.parseDouble(rentMoney.getText().toString()) + "");
                        }
                    }
                    // isIrregular was cleared above, so it ends true only when this selection is
                    // the irregular method without the monthly label. checkPayLink then moves the
                    // payment chip highlight to match.
                    if(!rentPayCostSpinner.getStr().equals("月付")&&rentPayCostSpinner.getValue().equals("irregularpay")){
                        isIrregular = true;
                    }
                    checkPayLink();
                    selectionNum = 0;
                }
                break;
            // Any chosen partner forces the payment method to "irregularpay" through showValue.
            case "partnar":
                if (!"".equals(rentPartnarSpinner.getValue())) {
                    rentPayCostSpinner.showValue("irregularpay");
                }
                break;
            case "persons":
                 // Only "1" hides the second-occupant block; "2" or any other value shows it.
                 if("1".equals(svalue)) {
                     renter_roomer.setVisibility(View.GONE);
                 }  else{
                     renter_roomer.setVisibility(View.VISIBLE);
                 }


                break;

        }
    }

    /**
     * Record which payment or contract chip last drove a spinner change; onSpinnerClick resets
     * selectionNum to 0 after a payment-method change.
     */
    private int selectionNum = 0;
    private int selectionYear = 0;

    /**
     * Compares the payment spinner's label with each chip's trimmed text and highlights the first
     * chip that matches; with no match all four are cleared.
     */
    private void checkPayLink () {
        if (rentPayCostSpinner.getStr().equals(payway_selection_1.getText().toString().trim())) {
            setSelection(payway_selection_1, payway_selection_1, payway_selection_2, payway_selection_3, payway_selection_4);
        } else if (rentPayCostSpinner.getStr().equals(payway_selection_2.getText().toString().trim())) {
            setSelection(payway_selection_2, payway_selection_1, payway_selection_2, payway_selection_3, payway_selection_4);
        } else if (rentPayCostSpinner.getStr().equals(payway_selection_3.getText().toString().trim())) {
            setSelection(payway_selection_3, payway_selection_1, payway_selection_2, payway_selection_3, payway_selection_4);
        } else if (rentPayCostSpinner.getStr().equals(payway_selection_4.getText().toString().trim())) {
            setSelection(payway_selection_4, payway_selection_1, payway_selection_2, payway_selection_3, payway_selection_4);
        } else {
            setSelection(null, payway_selection_1, payway_selection_2, payway_selection_3, payway_selection_4);
        }
    }

    /**
     * Clearing focus on the id field first runs its focus listener, so the blacklist query, sex
     * and age are refreshed before validation reads them. Every failing view is collected in
     * errorArr, and the co-tenant fields are required only when the occupant count is "2".
     */
    public void post() {
        rentIdcard.clearFocus();
        postParams = new HttpParams();
        errorArr.clear();
        if (rentName.getText().toString().equals("")) {
            errorArr.add(rentName);
        }
        if(rentQQnumber.getText().toString().equals("")){
            errorArr.add(rentQQnumber);
        }
        if(input_rent_email.getText().toString().equals("")){
            errorArr.add(input_rent_email);
        }
        if(profession.getText().toString().equals("")){
            errorArr.add(profession);
        }
        if(TextUtils.isEmpty(peopleInput.getValue())) {
            errorArr.add(peopleInput.getSpinner());
        } else if(peopleInput.getValue().equals("2")) {
            if (TextUtils.isEmpty(othername.getText().toString())) {
                errorArr.add(othername);
            }
            if (TextUtils.isEmpty(otherphonetell.getText().toString())) {
                errorArr.add(otherphonetell);
            }
            if (TextUtils.isEmpty(otheridcard.getText().toString())) {
                errorArr.add(otheridcard);
            }
            if (TextUtils.isEmpty(otherwork.getText().toString())) {
                errorArr.add(otherwork);
            }
            if (TextUtils.isEmpty(emergencyrelationother.getText().toString())) {
                errorArr.add(emergencyrelationother);
            }
            if (TextUtils.isEmpty(otherqqnumber.getText().toString())) {
                errorArr.add(otherqqnumber);
            }
            if (TextUtils.isEmpty(otheremail.getText().toString())) {
                errorArr.add(otheremail);
            }
            if (TextUtils.isEmpty(emergencyother.getText().toString())) {
                errorArr.add(emergencyother);
            }
            if (TextUtils.isEmpty(emergencyphoneother.getText().toString())) {
                errorArr.add(emergencyphoneother);
            }
        }
        if(wechatnum.getText().toString().equals("")){
            errorArr.add(wechatnum);
        }
        if(getaddress.getText().toString().equals("")){
            errorArr.add(getaddress);
        }
        if(emergency.getText().toString().equals("")){
            errorArr.add(emergency);
        }
        if(emergencyphone.getText().toString().equals("")){
            errorArr.add(emergencyphone);
        }
        // The phone is checked by length only, exactly 11 characters, while the id must pass
        // StringUtils.checkIdCard. The in-property spinner is required only for housing.
        if (rentPhone.getText().length() != 11) {
            errorArr.add(rentPhone);
        }

        if (rentIdcard.getText().toString().equals("")) {
            errorArr.add(rentIdcard);
        }else{
            if(!StringUtils.checkIdCard(rentIdcard.getText().toString())){
                errorArr.add(rentIdcard);
            }
        }

        if (saleType.equals("housing") && roomInPropertySpinner.getValue().equals("")) {
            errorArr.add(roomInPropertySpinner.getSpinner());
        }
        if (rentMoney.getText().toString().equals("")) {
            errorArr.add(rentMoney);
        }
        if (rentDeposit.getText().toString().equals("")) {
            errorArr.add(rentDeposit);
        }

        if (rentContractPropertySpinner.getValue().equals("")) {
            errorArr.add(rentContractPropertySpinner.getSpinner());
        }
        if (rentPayCostSpinner.getValue().equals("")) {
            errorArr.add(rentPayCostSpinner.getSpinner());
        }
        if (rentTime.getYear().length() < 4 || rentTime.getMonth().length() < 2 || rentTime.getDate().length() < 2) {
            errorArr.add(findViewById(R.id.rentTimeLayout));
        }

        if (signTime.getYear().length() < 4 || signTime.getMonth().length() < 2 || signTime.getDate().length() < 2) {
            errorArr.add(findViewById(R.id.signTimeLayout));
        }

        // A term of 0 years, 0 months and 0 days flags all three spinners together.
        if (rentYearSpinner.getValue().equals("0") && rentMonthSpinner.getValue().equals("0") && rentDaySpinner.getValue().equals("0")) {
            errorArr.add(rentYearSpinner.getSpinner());
            errorArr.add(rentMonthSpinner.getSpinner());
            errorArr.add(rentDaySpinner.getSpinner());
        }
        if(TextUtils.isEmpty(salesmanTv.getText().toString())){
            errorArr.add(salesmanTv);
        }

        // The scroll view jumps to the top first, so the location read from the first error view
        // is measured from an unscrolled layout. The smooth scroll then subtracts the status bar
        // and twice the title height to leave room above it.
        if (errorArr.size() > 0) {
            Ctoast.show("必填信息未完成，请检查", Toast.LENGTH_LONG);
            okBtn.setBackgroundColor(getResources().getColor(R.color.light_bule_backgroud));
            scrollView.scrollTo(0,0);
            int[]  position = new int[2];
            errorArr.get(0).getLocationInWindow(position);
            scrollView.smoothScrollTo(0,position[1]-App.getInstance().statusBarHeight-(int)getResources().getDimension(R.dimen.title_height)*2);
        } else {
            // ispost is set before any request, so a second tap finds it true and sends nothing.
            // Both edit branches run the same steps; the only difference is that changed terms
            // (flag 1) also set isReset to "1".
            if (!ispost) {
                ispost = true;

                if (isEdit) {
                    compareDate();

                    if (flag == 1) {
                        isReset = "1";
                        loadingShow.show();
                        initParam();
                        postAction();
                    } else {
                        loadingShow.show();
                        initParam();
                        postAction();


                    }
                } else {
                    loadingShow.show();
                    initParam();

                    postAction();
                }

            }

        }
    }

    /**
     * Compares every lease field with the snapshot taken in getFullBack. Any difference sets flag
     * to 1 and isUpdate to "1", and nothing here sets them back. The advance amount counts only
     * for cotenant and focus.
     */
    public void compareDate(){
        if (!rentTime.getDate().equals(starttime)) {
            Clog.log("---1");
            flag = 1;
            isUpdate = "1";

        }
        if (!rentYearSpinner.getValue().equals(limityear)) {
            flag = 1;
            isUpdate = "1";

            Clog.log("---2");
        }

        if (!rentMonthSpinner.getValue().equals(limitmonth)) {
            flag = 1;
            isUpdate = "1";

            Clog.log("---3");
        }

        if (!rentDaySpinner.getValue().equals(limitday)) {
            flag = 1;
            isUpdate = "1";

            Clog.log("---4");
        }
        if (!endTime.getDate().equals(endtime)) {
            flag = 1;
            isUpdate = "1";

            Clog.log("---5");
        }
        if (!rentMoney.getText().toString().equals(rentmoney)) {
            flag = 1;
            isUpdate = "1";

            Clog.log("---6");
        }
        if (!rentDeposit.getText().toString().equals(depositemoney)) {
            flag = 1;
            isUpdate = "1";

            Clog.log("---7");

        }
        if (!otherpayway.equals(otherSpinner.getValue())) {
            flag = 1;
            isUpdate = "1";

            Clog.log("---8");
        }
        if (!rentPayCostSpinner.getValue().equals(payway)) {
            flag = 1;
            isUpdate = "1";

            Clog.log("---9");
        }
        if (!advanceDaysSp.getValue().equals(advanceDay)) {
            flag = 1;
            isUpdate = "1";

            Clog.log("---10");
        }
        if (!rentTvcostSpinner.getValue().equals(tvway)) {
            flag = 1;
            isUpdate = "1";

            Clog.log("---11");
        }
        if (!rentTvcostMonth.getText().toString().equals(tvmoney)) {
            flag = 1;
            isUpdate = "1";

            Clog.log("---12");
        }

        if (!propertySpinner.getValue().equals(conway)) {
            flag = 1;
            isUpdate = "1";

            Clog.log("---13");
        }

        if (!rentPropertyCost.getText().toString().equals(conmoney)) {
            flag = 1;
            isUpdate = "1";

            Clog.log("---14");
        }

        if (!saveSp.getValue().equals(saveway)) {
            flag = 1;
            isUpdate = "1";

            Clog.log("---15  " + saveway + "savesp.value:" + saveSp.getValue());
        }

        if ((saleType.equals("cotenant") ||saleType.equals("focus"))&&
                !rentSave.getText().toString().equals(advmoney)) {
            flag = 1;
            isUpdate = "1";

        }
        if (!serviceSp.getValue().equals(serviceway)) {
            flag = 1;
            isUpdate = "1";

            Clog.log("---16");
        }

        if (!rentService.getText().toString().equals(servicemoney)) {
            flag = 1;
            isUpdate = "1";

            Clog.log("---17");
        }


    }

    /**
     * Public and empty here, so it can be overridden; post calls it after showing the loading
     * dialog and immediately before postAction.
     */
    public void initParam() {

    }

    public void postAction() {

    }

    /**
     * Public and empty here; onCreate calls it after fillcont and before getSet, so an override
     * runs with every spinner already filled.
     */
    public void getFullCont() {

    }


    /**
     * Only the two chooser request codes are handled. A missing extra leaves the field unchanged;
     * otherwise the returned TaskManEntity becomes both the displayed name and the view's tag, so
     * its id is kept for later use.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE_SALSESMAN || requestCode == REQUEST_CODE_CHOOSE_ASSISTANT) {
            if (data != null && data.getParcelableExtra("extra_result") != null) {
                TaskManEntity entity = (TaskManEntity) data.getParcelableExtra("extra_result");
                switch (requestCode) {
                    case REQUEST_CODE_CHOOSE_SALSESMAN:
                        salesmanTv.setText(entity.getRealname());
                        salesmanTv.setTag(entity);
                        break;
                    case REQUEST_CODE_CHOOSE_ASSISTANT:
                        assistantTv.setText(entity.getRealname());
                        assistantTv.setTag(entity);
                        break;
                }
            }
        }
    }
    /**
     * Public and empty here; onCreate calls it last, after getFullCont.
     */
    public void getSet() {

    }

    /**
     * Handles the irregular-payment check. A msg of "true" asks the user first: confirming opens
     * the irregular-payment screen and closes this one, while cancelling calls saveIrregular. Any
     * other msg opens that screen directly. The bundle carries roomid, tenantsid, housingid and
     * saleType.
     */
    private HttpCallBack checkIrregularBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log(App.siteUrl + "AppTenantsIrregularController/checkirregularpay.action?n=" + Math.random() + postParams.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            loadingShow.dismiss();
            super.onSuccess(t);
            Clog.log("检查不规则"+t);
            try {
                JSONObject object = new JSONObject(t);
                Bundle bundle = new Bundle();
                bundle.putString("roomid", roomid);
                bundle.putString("tenantsid", tenantsid);
                bundle.putString("housingid", houseId);
                bundle.putString("saleType", saleType);
                if("true".equals(object.optString("msg"))) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Add_Edit_Rent_ActivityBase.this);
                    builder.setTitle("提示");
                    builder.setMessage("您要修改不规则支付吗？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            ActUtil.add_activity(Add_Edit_Rent_ActivityBase.this, Rent_Irregular_Payment_Activity.class, bundle, ActUtil.left, false, 13);
                            finish();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            saveIrregular();
                        }
                    });
                    builder.create().show();
                } else {
                    ActUtil.add_activity(Add_Edit_Rent_ActivityBase.this, Rent_Irregular_Payment_Activity.class, bundle, ActUtil.left, false, 13);
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            loadingShow.dismiss();
            Ctoast.showNetWrong();
        }
    };

    /**
     * On status 0 it moves by sale type: housing opens the whole-housing detail, focus just
     * closes, and every other type opens the shared-renter detail, using the tenant id from the
     * response. On any other status only the loading dialog closes.
     */
    private HttpCallBack saveIrregular = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("保存不规则 开始："+App.siteUrl + "AppTenantsIrregularController/saveirregular2.action?n=" + Math.random() + postParams.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            loadingShow.dismiss();
            Clog.log("保存空白 不规则");
            try {
                JSONObject object = new JSONObject(t);
                if (object.optInt("status") == 0) {
                    Ctoast.show("保存成功！", Toast.LENGTH_SHORT);
                    Bundle detailBundle = new Bundle();
                    detailBundle.putString("tenantsId", object.optString("tenantsid"));
                    detailBundle.putString("houseId", houseId);
                    detailBundle.putString("roomId", roomid);
                    detailBundle.putString("type", saleType);
                    detailBundle.putString("isChange", "yes");
                    if (saleType.equals("housing")) {
                        ActUtil.add_activity(Add_Edit_Rent_ActivityBase.this, Whole_Detail_Activity.class, detailBundle, ActUtil.left, false, 7);
                        finish();
                    } else if (saleType.equals("focus")) {
                        finish();
                    } else {
                        ActUtil.add_activity(Add_Edit_Rent_ActivityBase.this, Share_Renter_Detail_Activity.class, detailBundle, ActUtil.left, false, 7);
                        finish();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            loadingShow.dismiss();
            Ctoast.showNetWrong();
        }
    };
    /**
     * postParams is rebuilt, so the earlier form parameters are gone. postDefultStr gets an empty
     * random token here, and the reply goes to checkIrregularBack.
     */
    private void checkIrregular(String tid) {
        loadingShow.show();
        postParams = null;
        postParams = new HttpParams();
        PostUtil.postDefultStr(postParams, System.currentTimeMillis() + "", "", this);
        postParams.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        postParams.put("tenantsid", tid);
        postParams.put("roomid", roomid);
        postParams.put("housingid", houseId);
        postParams.put("saleType", saleType);
        Core.getKJHttp().post(App.siteUrl + "AppTenantsIrregularController/checkirregularpay.action?n=" + Math.random(), postParams, checkIrregularBack);
    }

    /**
     * The ids are packed into one JSON object sent as the single "jsonstr" parameter. The later
     * call passes the HttpCallBack field of the same name, not this method, because Java keeps
     * fields and methods apart.
     */
    private void saveIrregular() {
        JSONObject object = new JSONObject();
        loadingShow.show();
        postParams = new HttpParams();
        try {
            object.put("housingid", houseId);
            object.put("roomid", roomid);
            object.put("saleType", saleType);
            object.put("tenantsid", tenantsid);
            object.put("userid", Find_User_Company_Utils.FindUser().getUserid());
            object.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postParams.put("jsonstr", object.toString());
        PostUtil.postDefultStr(postParams, System.currentTimeMillis() + "", "", this);
        Core.getKJHttp().post(App.siteUrl + "AppTenantsIrregularController/saveirregular2.action?n=" + Math.random(), postParams, saveIrregular);
    }



    /**
     * Cancelling changes nothing. Confirming writes the picked day into cal first, because
     * formatTime reads cal. For the lease start, the end date is recomputed, and for cotenant
     * records with alignment active (isdefualt 0 or isFirstTime) alignTime may then replace the
     * term and the end.
     */
    private DatePickerDialog.datePickerDialogInterface onDatePickerClick = new DatePickerDialog.datePickerDialogInterface() {
        @Override
        public void onDatePickerClick(boolean choose) {
            if (choose) {
                cal.set(Calendar.YEAR, datePickerDialog.getYear());
                cal.set(Calendar.MONTH, datePickerDialog.getMonth());
                cal.set(Calendar.DAY_OF_MONTH, datePickerDialog.getDay());
                switch (nowChooseTime) {
                    case 1:
                        rentTime.setDate(formatTime());
                        setEndTime();

                       if(isdefualt == 0 || isFirstTime){
                           if("cotenant".equals(saleType)){
                               alignTime(rentTime.getDate());
                           }
                       }
                        break;
                    case 3:
                        signTime.setDate(formatTime());
                        break;
                }
            }
        }
    };

    /**
     * The logged address uses the cotenant add endpoint for cotenant and the general save endpoint
     * otherwise. Status 1 shows the server message, draws a new random token and clears ispost so
     * the user can submit again.
     */
    public HttpCallBack postBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("测试上传 "+App.siteUrl + (saleType.equals("cotenant") ? "AppCotenantTenantsController/addTenants.action" : "AppTenantsController/saveTenants.action") + postParams.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("测试是否成功" + t);
            loadingShow.hide();
            okBtn.setBackgroundResource(R.color.light_bule_backgroud);
            try {
                JSONObject obj = new JSONObject(t);
                if (obj.getInt("status") == 1) {
                    Ctoast.show("保存失败：" + obj.getString("msg"), Toast.LENGTH_SHORT);
                    random = RandomUtils.random32();
                    ispost = false;
                } else {
                    // After an edit, an irregular payment method goes through checkIrregular;
                    // otherwise housing and cotenant open their detail screens and the screen
                    // closes, and focus only closes. After an insert, the new id comes from
                    // "tenantsId" before choosing between the irregular-payment screen and the
                    // detail screen.
                    if(isEdit){
                        Ctoast.show("修改成功", Toast.LENGTH_LONG);
                        if(!isIrregular){
                            Bundle detailBundle = new Bundle();
                            detailBundle.putString("tenantsId", tenantsid);
                            detailBundle.putString("houseId", houseId);
                            detailBundle.putString("roomId", roomid);
                            detailBundle.putString("type", saleType);
                            detailBundle.putString("isChange", "yes");
                            detailBundle.putString("activityfrom", "irregular");
                            if(saleType.equals("housing")){
                                ActUtil.add_activity(Add_Edit_Rent_ActivityBase.this, Whole_Detail_Activity.class, detailBundle, ActUtil.left, false, 7);
                            } else if(saleType.equals("cotenant")){
                                ActUtil.add_activity(Add_Edit_Rent_ActivityBase.this, Share_Renter_Detail_Activity.class, detailBundle, ActUtil.left, false, 7);
                            }
                            finish();
                        } else {
                            checkIrregular(tenantsid);
                        }
                    } else {
                        Ctoast.show("添加成功", Toast.LENGTH_LONG);
                        tenantsid = obj.optString("tenantsId");
                        if(isIrregular){
                            Bundle bundle = new Bundle();
                            bundle.putString("roomid", roomid);
                            bundle.putString("tenantsid", tenantsid);
                            bundle.putString("housingid", houseId);
                            bundle.putString("saleType", saleType);
                            ActUtil.add_activity(Add_Edit_Rent_ActivityBase.this, Rent_Irregular_Payment_Activity.class, bundle, ActUtil.left, false, 13);
                            finish();
                        } else {
                            Bundle detailBundle = new Bundle();
                            detailBundle.putString("tenantsId", tenantsid);
                            detailBundle.putString("roomId", roomid);
                            detailBundle.putString("type", saleType);
                            detailBundle.putString("isChange", "yes");
                            detailBundle.putString("activityfrom", "irregular");
                            detailBundle.putString("houseId", houseId);
                            if(saleType.equals("housing")){
                                ActUtil.add_activity(Add_Edit_Rent_ActivityBase.this, Whole_Detail_Activity.class, detailBundle, ActUtil.left, false, 7);
                            } else if(saleType.equals("cotenant")){
                                ActUtil.add_activity(Add_Edit_Rent_ActivityBase.this, Share_Renter_Detail_Activity.class, detailBundle, ActUtil.left, false, 7);
                            }
                            finish();
                        }
                    }
                }
            } catch (JSONException e) {
                loadingShow.hide();
                okBtn.setBackgroundColor(getResources().getColor(R.color.light_bule_backgroud));
                Ctoast.show("读取数据出错，请重试。", Toast.LENGTH_LONG);
                Clog.log(e.getMessage());
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            okBtn.setBackgroundColor(getResources().getColor(R.color.light_bule_backgroud));
            super.onFailure(errorNo, strMsg);
            Ctoast.show("网络连接失败，请重试。", Toast.LENGTH_LONG);
            Clog.log("error:" + strMsg + "," + errorNo);
            loadingShow.hide();
        }
    };

    /**
     * Only URLs longer than 3 characters are used. A new entity is appended and then read at
     * position, so calls must come in order from 0 with none skipped, otherwise position points
     * past the list. The file goes to the cache under takephoto with a millisecond name, and the
     * download callbacks only log.
     */
    public void addBitmapFromUrl(String url, final int position){
        if(url.length()>3){
            postImgArr1.add(new AlbumEntity());
            String tmpTime = System.currentTimeMillis() + "";
            final String path = App.CACHE + "takephoto/" + tmpTime + ".jpg";

            postImgArr1.get(position).setLoading(true);
            postImgArr1.get(position).setPath(path);
            Clog.log("photo download begin "+position+":"+url+" local:"+path);
            Core.getKJHttp().download(path, url, new HttpCallBack() {
                @Override
                public void onSuccess(byte[] t) {
                    super.onSuccess(t);
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    Clog.log("bitmap download err:"+errorNo+"|"+strMsg);
                }
            });
        }
    }

    public HttpCallBack getFullBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
        }

        // Each "individuality" entry toggles layouts by its columnEn key: a hidden value of "true"
        // makes them VISIBLE and any other value hides them. falseNum counts entries not marked
        // "true", and when it reaches the array length after the last entry the whole
        // other-section and its title are hidden; for example, three entries all "false" give 3 of
        // 3.
        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("测试数据 " + t);
            try {
                JSONObject obj = new JSONObject(t);
                depositeSet=obj.optString("depositSet").equals("true")?true:false;
                JSONArray hideArr = obj.optJSONArray("individuality");
                int len = hideArr.length();
                int falseNum = 0;
                for (int i = 0; i < len; i++) {
                    JSONObject itemObj = hideArr.optJSONObject(i);
                    if (!itemObj.optString("hidden").equals("true")) {
                        falseNum += 1;
                    }
                    switch (itemObj.optString("columnEn")) {
                        case "other1":
                            other_paylayout.setVisibility(itemObj.optString("hidden").equals("true") ? View.VISIBLE :View.GONE);
                            tvcostLayout.setVisibility(itemObj.optString("hidden").equals("true") ? View.VISIBLE :View.GONE);
                            tvcostMonthLayout.setVisibility(View.GONE);
                            findViewById(R.id.text1).setVisibility(itemObj.optString("hidden").equals("true") ? View.VISIBLE :View.GONE);
                            break;
                        case "contentMoney":
                            propertyLayout.setVisibility(itemObj.optString("hidden").equals("true") ? View.VISIBLE :View.GONE);
                            propertyWayLayout.setVisibility(itemObj.optString("hidden").equals("true") ? View.VISIBLE :View.GONE);
                            findViewById(R.id.text2).setVisibility(itemObj.optString("hidden").equals("true") ? View.VISIBLE :View.GONE);
                            break;
                            case "contentFee":
                            propertyLayout.setVisibility(itemObj.optString("hidden").equals("true") ? View.VISIBLE :View.GONE);
                            propertyWayLayout.setVisibility(itemObj.optString("hidden").equals("true") ? View.VISIBLE :View.GONE);
                            findViewById(R.id.text2).setVisibility(itemObj.optString("hidden").equals("true") ? View.VISIBLE :View.GONE);
                            break;
                        case "agencyFee":
                            agencyfeeLayout.setVisibility(itemObj.optString("hidden").equals("true") ? View.VISIBLE :View.GONE);
                            break;
                        case "age":
                            ageLayout.setVisibility(itemObj.optString("hidden").equals("true") ? View.VISIBLE :View.GONE);
                            break;
                        case "sex":
                            sexLayout.setVisibility(itemObj.optString("hidden").equals("true") ? View.VISIBLE :View.GONE);
                            break;
                        case "advancemoney":
                            saveLayout.setVisibility(itemObj.optString("hidden").equals("true") ? View.VISIBLE :View.GONE);
                            savepayLayout.setVisibility(itemObj.optString("hidden").equals("true") ? View.VISIBLE :View.GONE);
                            break;
                        case "cleanMoney":
                            serviceLayout.setVisibility(itemObj.optString("hidden").equals("true") ? View.VISIBLE :View.GONE);
                            servicepayLayout.setVisibility(itemObj.optString("hidden").equals("true") ? View.VISIBLE :View.GONE);
                            break;
                        case "electricity":
                            everyElecLayout.setVisibility(itemObj.optString("hidden").equals("true") ? View.VISIBLE :View.GONE);
                            break;
                        case "water":
                            input_rent_everyWater.setVisibility(itemObj.optString("hidden").equals("true") ? View.VISIBLE :View.GONE);
                            break;
                        // These two cases match only keys that end in a space, exactly as written.
                        case "companyAddress ":
                            companyAddressLayout.setVisibility(itemObj.optString("hidden").equals("true") ? View.VISIBLE :View.GONE);
                            break;
                        case "checkinNumber ":
                            peopleLayout.setVisibility(itemObj.optString("hidden").equals("true") ? View.VISIBLE :View.GONE);
                            break;
                        case "channel":
                            resoureLayout.setVisibility(itemObj.optString("hidden").equals("true") ? View.VISIBLE :View.GONE);
                            break;
                        case "doorCard":
                            findViewById(R.id.doorLayout).setVisibility(itemObj.optString("hidden").equals("true") ? View.VISIBLE :View.GONE);
                            break;
                    }
                    if (falseNum == hideArr.length()) {
                        findViewById(R.id.otherLayout).setVisibility(View.GONE);
                        findViewById(R.id.otherTitle).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.otherLayout).setVisibility(View.VISIBLE);
                        findViewById(R.id.otherTitle).setVisibility(View.VISIBLE);
                    }
                }

                final JSONObject tenantsObj = obj.optJSONObject("tenants");

                rentName.setText(tenantsObj.optString("name"));
                rentPhone.setText(tenantsObj.optString("phone"));
                rentIdcard.setText(tenantsObj.optString("tenantsIdcard"));
                profession.setText(tenantsObj.optString("profession"));

                roomWater.setText(tenantsObj.optString("tenantWater"));
                roomElec.setText(tenantsObj.optString("tenantElectricity"));
                roomGas.setText(tenantsObj.optString("tenantGas"));
                roomKeys.setText(tenantsObj.optString("keyCount"));
                roomCard.setText(tenantsObj.optString("doorCard"));

               

                roomInPropertySpinner.showValue(tenantsObj.optString("inNature"));
               
                
                input_heating_property_cost.setText(tenantsObj.optString("heatingMoney"));

                if(!TextUtils.isEmpty(heatingsaveway)){
                heatingsaveway=tenantsObj.optString("heatingFee");
                heatingSpinner.showValue(heatingsaveway);}


                rentMoney.setText(tenantsObj.optString("rentsMoney"));

                // Housing and other sale types keep the deposit and management fee under different
                // keys. For housing, contentMoney is the amount and contentFee the way; otherwise
                // contentFee is the amount and contentTypeFee the way, and the per-unit
                // electricity and water are also filled. The snapshot fields are captured
                // alongside.
                if (saleType.equals("housing")) {
                    rentOtherPhone.setText(tenantsObj.optString("otherphone"));
                    rentDeposit.setText(tenantsObj.optString("tenantsDepositMoney"));
                    depositemoney = tenantsObj.optString("tenantsDepositMoney");
                    rentPropertyCost.setText(tenantsObj.optString("contentMoney"));
                    conway=tenantsObj.optString("contentFee");
                    conmoney=tenantsObj.optString("contentMoney");
                    propertySpinner.showValue(tenantsObj.optString("contentFee"));
                    servicemoney = "";
                    serviceway = "";
                    rentSex.setText(tenantsObj.optString("sex"));
                    rentAge.setText(tenantsObj.optString("age"));
                    rentService.setText(tenantsObj.optString("cleanMoney"));
                    servicemoney=tenantsObj.optString("cleanMoney");
                } else {
                    rentOtherPhone.setText(tenantsObj.optString("otherPhone"));
                    rentDeposit.setText(tenantsObj.optString("depositMoney"));
                    depositemoney = tenantsObj.optString("depositMoney");
                    rentSex.setText(tenantsObj.optString("sex"));
                    rentService.setText(tenantsObj.optString("cleanMoney"));
                     servicemoney=tenantsObj.optString("cleanMoney");
                    rentAge.setText(tenantsObj.optString("age"));
                    rentEveryElec.setText(tenantsObj.optString("electricity"));
                    input_rent_everyWater.setText(tenantsObj.optString("water"));
                    rentPropertyCost.setText(tenantsObj.optString("contentFee"));
                    conmoney=tenantsObj.optString("contentFee");
                    conway=tenantsObj.optString("contentTypeFee");
                    propertySpinner.showValue(tenantsObj.optString("contentTypeFee"));
                    serviceway=tenantsObj.optString("cleanFee");
                    Clog.log("服务费："+ tenantsObj.optString("cleanFee")+"物管费："+tenantsObj.optString("contentTypeFee"));
                }

                rentContractPropertySpinner.showValue(tenantsObj.optString("tenantsContractNature"));

                rentPayCostSpinner.showValue(tenantsObj.optString("paymentMethods"));
                checkPayLink();

                // For cotenant records with an isdefualt of 0, the term, start and maximum end
                // come from the top-level response fields. Every other case uses the tenant's
                // lease fields. The end date is always written 200 ms later, after the spinner
                // updates above have been applied.
                if ("cotenant".equals(saleType)) {
                    if(obj.isNull("isdefualt")){
                        rentTime.setDate(Ctime.getTimestampToString(tenantsObj.optString("leaseStarttime")));
                        rentYearSpinner.showValue(tenantsObj.optString("limitYear"));
                        rentMonthSpinner.showValue(tenantsObj.optString("limitMonth"));
                        rentDaySpinner.showValue(tenantsObj.optString("limitDay"));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                endTime.setDate(Ctime.getTimestampToString(tenantsObj.optString("leaseEndtime")));
                            }
                        }, 200);

                    }   else {
                        if(obj.optInt("isdefualt")==0){
                            rentYearSpinner.showValue(obj.optString("year"));
                            rentMonthSpinner.showValue(obj.optString("month"));
                            rentDaySpinner.showValue(obj.optString("limitDay"));
                            rentTime.setDate(obj.optString("starttime"));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    endTime.setDate(obj.optString("maxEndtime"));
                                }
                            }, 200);

                        }else {
                            rentTime.setDate(Ctime.getTimestampToString(tenantsObj.optString("leaseStarttime")));
                            rentYearSpinner.showValue(tenantsObj.optString("limitYear"));
                            rentMonthSpinner.showValue(tenantsObj.optString("limitMonth"));
                            rentDaySpinner.showValue(tenantsObj.optString("limitDay"));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    endTime.setDate(Ctime.getTimestampToString(tenantsObj.optString("leaseEndtime")));
                                }
                            }, 200);
                        }

                    }
                } else {
                    rentTime.setDate(Ctime.getTimestampToString(tenantsObj.optString("leaseStarttime")));
                    rentYearSpinner.showValue(tenantsObj.optString("limitYear"));
                    rentMonthSpinner.showValue(tenantsObj.optString("limitMonth"));
                    rentDaySpinner.showValue(tenantsObj.optString("limitDay"));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            endTime.setDate(Ctime.getTimestampToString(tenantsObj.optString("leaseEndtime")));
                        }
                    }, 200);
                }

                Clog.log("开始时间：" + Ctime.getTimestampToString(tenantsObj.optString("leaseStarttime")));

                // A loaded tenant name marks the record as reserved. Without the edit permission,
                // the start-date chips and fields are disabled and greyed; a paid deposit
                // ("isEarnest" of "1") disables them regardless of permission.
                if(!TextUtils.isEmpty(tenantsObj.optString("name"))){
                    haveReserve = true;
                    if(!checkEditRentTime()) {
                        starttime_selection_1.setBackgroundResource(R.drawable.post_input_dis);
                        starttime_selection_2.setBackgroundResource(R.drawable.post_input_dis);
                        starttime_selection_3.setBackgroundResource(R.drawable.post_input_dis);
                        starttime_selection_4.setBackgroundResource(R.drawable.post_input_dis);
                        starttime_selection_1.setEnabled(false);
                        starttime_selection_2.setEnabled(false);
                        starttime_selection_3.setEnabled(false);
                        starttime_selection_4.setEnabled(false);
                        findViewById(R.id.rentImg).setEnabled(false);
                        findViewById(R.id.rentYear).setEnabled(false);
                        findViewById(R.id.rentMonth).setEnabled(false);
                        findViewById(R.id.rentDay).setEnabled(false);
                        findViewById(R.id.rentImg).setBackgroundResource(R.drawable.post_input_dis);
                    }
                }

                String isEarnest = obj.optString("isEarnest");
                //已交定金时禁止修改起租时间
                if(!TextUtils.isEmpty(isEarnest) && "1".equals(isEarnest)) {
                    starttime_selection_1.setBackgroundResource(R.drawable.post_input_dis);
                    starttime_selection_2.setBackgroundResource(R.drawable.post_input_dis);
                    starttime_selection_3.setBackgroundResource(R.drawable.post_input_dis);
                    starttime_selection_4.setBackgroundResource(R.drawable.post_input_dis);
                    starttime_selection_1.setEnabled(false);
                    starttime_selection_2.setEnabled(false);
                    starttime_selection_3.setEnabled(false);
                    starttime_selection_4.setEnabled(false);
                    findViewById(R.id.rentImg).setEnabled(false);
                    findViewById(R.id.rentYear).setEnabled(false);
                    findViewById(R.id.rentMonth).setEnabled(false);
                    findViewById(R.id.rentDay).setEnabled(false);
                    findViewById(R.id.rentImg).setBackgroundResource(R.drawable.post_input_dis);
                 }

                signTime.setDate(Ctime.getTimestampToString(tenantsObj.optString("signingTime")));
                // In edit mode the advance days come from remark2, in insert mode from the
                // top-level tenantsTime. The spinner is set after 500 ms, but advanceDay, the
                // snapshot compared in compareDate, is stored immediately.
                if(isEdit) {

                    rentRecordMan.setText(tenantsObj.optString("registerName"));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            advanceDaysSp.showValue(tenantsObj.optString("remark2"));
                        }
                    }, 500);
                    advanceDay=tenantsObj.optString("remark2");

                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            advanceDaysSp.showValue(obj.optString("tenantsTime"));
                        }
                    }, 500);
                    advanceDay= obj.optString("tenantsTime");


                }
                rentRemark.setText(tenantsObj.optString("tenantNote"));

                // starttime is read back from the widget after setDate, so it holds the formatted
                // value the widget shows rather than the raw server timestamp.
                starttime = rentTime.getDate();
                limityear = tenantsObj.optString("limitYear");
                limitmonth = tenantsObj.optString("limitMonth");
                limitday = tenantsObj.optString("limitDay");
                endtime = endTime.getDate();
                rentmoney = tenantsObj.optString("rentsMoney");
                payway = tenantsObj.optString("paymentMethods");

                input_rent_email.setText(tenantsObj.isNull("email")?"":tenantsObj.optString("email"));
                rentPartnarSpinner.showValue(tenantsObj.optString("financeMechanism"));
                rentCooperationSpinner.showValue(tenantsObj.optString("financeWay"));
                rentTvcostSpinner.showValue(tenantsObj.optString("licenceFee"));
                rentTvcostMonth.setText(tenantsObj.optString("licenceFeeMoney"));
                otherSpinner.showValue(tenantsObj.optString("other1"));
                peopleInput.showValue(tenantsObj.isNull("checkinNumber")?"":tenantsObj.optString("checkinNumber"));
                resoureSp.showValue(tenantsObj.optString("channel"));
                companyAddressInput.setText(tenantsObj.optString("companyAddress"));
                rentAgencyFee.setText(tenantsObj.optString("agencyFee"));
                rentQQnumber.setText(tenantsObj.optString("qqnumber"));
                rentProfession.setText(tenantsObj.optString("profession"));
                rentSave.setText(tenantsObj.optString("advancemoney"));
                saveSp.showValue(tenantsObj.optString("advanceFee"));
                Clog.log("预存费 ："+tenantsObj.optString("advanceFee"));
                saveway = tenantsObj.optString("advanceFee");
                serviceSp.showValue(tenantsObj.optString("cleanFee"));
                tvway = tenantsObj.optString("licenceFee");
                tvmoney = tenantsObj.optString("licenceFeeMoney");
                advmoney = tenantsObj.optString("advancemoney");
                otherpayway = tenantsObj.optString("other1");
                savemoeney=tenantsObj.optString("advancemoney");


                if (!TextUtils.isEmpty(tenantsObj.optString("salesmanName")) && !TextUtils.isEmpty(tenantsObj.optString("salesmanId"))) {
                    TaskManEntity entity = new TaskManEntity();
                    entity.setId(tenantsObj.optString("salesmanId"));
                    entity.setRealname(tenantsObj.optString("salesmanName"));
                    salesmanTv.setTag(entity);
                    salesmanTv.setText(entity.getRealname());
                }
                if (!TextUtils.isEmpty(tenantsObj.optString("assistName")) && !TextUtils.isEmpty(tenantsObj.optString("assistId"))) {
                    TaskManEntity entity = new TaskManEntity();
                    entity.setId(tenantsObj.optString("assistId"));
                    entity.setRealname(tenantsObj.optString("assistName"));
                    assistantTv.setTag(entity);
                    assistantTv.setText(entity.getRealname());
                }


                // Only for edited whole-housing records: each image entry's "file" URL is
                // collected and its numbered key ("file1", "file2", ...) is downloaded. The first
                // entry's "file" becomes the main image.
                if ("housing".equals(saleType) && isEdit) {
                    JSONArray urlArr = obj.optJSONArray("imgurl");
                    imgUrlArr.clear();
                    String firstUrl = "";
                    if(urlArr.length()>1){
                        addpic.setVisibility(View.VISIBLE);
                    }
                    for (int i = 0; i < urlArr.length(); i++) {
                        JSONObject object = urlArr.optJSONObject(i);
                        addBitmapFromUrl(object.optString("file" + (i + 1)), i);
                        if(i==0){
                            firstUrl = object.optString("file");
                        }
                        imgUrlArr.add(object.optString("file"));
                    }
                    Clog.log("加载图片1:"+firstUrl);
                    if (!firstUrl.equals("")) {
                        Core.getKJBitmap().display(mianImg, firstUrl);
                    }
                }

                // isdefualt is updated only for cotenant responses that carry it. In edit mode
                // isFirstTime turns true 200 ms later, after the delayed end date, so later
                // start-date changes call alignTime.
                if("cotenant".equals(saleType)){
                    if(!obj.isNull("isdefualt")) {
                    isdefualt=obj.optInt("isdefualt");}
                }

                if(isEdit && "cotenant".equals(saleType)){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isFirstTime = true;
                        }
                    }, 200);
                }

                //其他人信息
                if(!obj.isNull("tenantsOther")) {
                    // Co-tenant fields map JSON null to empty text, and otherid keeps the
                    // co-tenant record id.
                    JSONObject otherMsg=obj.getJSONObject("tenantsOther");
                    otherid=otherMsg.isNull("id")?"":otherMsg.getString("id");
                    othername.setText(otherMsg.isNull("othername")?"":otherMsg.getString("othername"));
                    otherphonetell.setText(otherMsg.isNull("otherphonetell")?"":otherMsg.getString("otherphonetell"));
                    otheridcard.setText(otherMsg.isNull("otheridcard")?"":otherMsg.getString("otheridcard"));
                    otherwork.setText(otherMsg.isNull("otherwork")?"":otherMsg.getString("otherwork"));
                    emergencyrelationother.setText(otherMsg.isNull("emergencyrelationother")?"":otherMsg.getString("emergencyrelationother"));
                    otherqqnumber.setText(otherMsg.isNull("otherqqnumber")?"":otherMsg.getString("otherqqnumber"));
                    otheremail.setText(otherMsg.isNull("otheremail")?"":otherMsg.getString("otheremail"));
                    emergencyother.setText(otherMsg.isNull("emergencyother")?"":otherMsg.getString("emergencyother"));
                    emergencyphoneother.setText(otherMsg.isNull("emergencyphoneother")?"":otherMsg.getString("emergencyphoneother"));
                }

                // The isNull checks turn both JSON null and an absent key into empty text.
                // getString would otherwise throw for a missing key and end in the catch below,
                // which closes the screen.
                wechatnum.setText(tenantsObj.isNull("wechatnum")?"":tenantsObj.getString("wechatnum"));
                getaddress.setText(tenantsObj.isNull("address")?"":tenantsObj.getString("address"));
                emergency.setText(tenantsObj.isNull("emergency")?"":tenantsObj.getString("emergency"));
                emergencyphone.setText(tenantsObj.isNull("emergencyphone")?"":tenantsObj.getString("emergencyphone"));
                otherSpinner.showValue(tenantsObj.isNull("other1")?"":tenantsObj.getString("other1"));
                rentTvcostSpinner.showValue(tenantsObj.isNull("licenceFee")?"":tenantsObj.getString("licenceFee"));
                rentTvcostMonth.setText(tenantsObj.isNull("licenceFeeMoney")?"":tenantsObj.getString("licenceFeeMoney"));

                // setAdvanceMoney runs last, so for the two listed cities its computed property
                // fee replaces the advance amount loaded above.
                setAdvanceMoney();
                loadingShow.hide();
            } catch (JSONException e) {
                Ctoast.show("读取配置信息出错，请重试。", Toast.LENGTH_LONG);
                finish();
                Clog.log(e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Ctoast.show("网络连接失败，请重试。", Toast.LENGTH_LONG);
            finish();
            Clog.log("getSetBackError:" + strMsg + "," + errorNo);
            loadingShow.hide();
        }
    };

    /**
     * Acts only when msg is "1". Confirming lets only the login "admin" continue and closes the
     * screen for everyone else. The details button opens the blacklist detail with the raw reply,
     * then likewise closes the screen for non-admin users.
     */
    private HttpCallBack checkBlackBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "hostingController/getBlackOrder.action" + postParams.getUrlParams().toString());
        }

        @Override
        public void onSuccess(final String t) {
            super.onSuccess(t);
            Clog.log("黑名单："+t);
            try {
                JSONObject obj = new JSONObject(t);
                if ("1".equals(obj.optString("msg"))) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Add_Edit_Rent_ActivityBase.this);
                    builder.setTitle("提示");
                    builder.setMessage("此人为黑名单，确定继续吗？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();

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
                            ActUtil.add_activity(Add_Edit_Rent_ActivityBase.this, Blacklist_Detail_Activity.class, bundle, ActUtil.left, false, 7);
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

    @Override
    public void onBackPressed() {
        // Sets result code 7 with an empty intent before the default back handling, so the caller
        // can react to a return by back press.
        Intent intent = new Intent();
        setResult(7, intent);
        super.onBackPressed();
        finish();
    }

    private String setDateTime(int days) {//days参数为int型，用于指定是几天后的时间
        // Counts from the device's current date, not from cal, so days 0 gives today and days 1
        // tomorrow regardless of earlier picks.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date dateY = new Date();

        Calendar calendar3 = new GregorianCalendar();
        calendar3.get(Calendar.DAY_OF_WEEK);

        calendar3.setTime(dateY);
        calendar3.add(calendar3.DATE, days);//把日期往后增加days天，整数往后推，负数往前移动
        dateY = calendar3.getTime();
        return format.format(dateY);
    }


    // 下月1号
    private String getPerFirstDayOfMonth() {
        // Moves one month ahead, then sets the day to the month's actual minimum, which is 1.
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.add(calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        return dft.format(calendar.getTime());

    }


    /**
     * Returns the index of str among the payment labels, including the placeholder at index 0;
     * null, empty or unknown text returns -1, and the caller then skips moving the spinner.
     */
    private int getItemSlected(String str) {
        if (str == null || str.equals("")) {
            return -1;
        }
        for (int i = 0; i < payCostArr.size(); i++) {
            if (str.equals(payCostArr.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Resets all four chips to the grey style, then highlights selected when it is not null;
     * passing null clears the group. The order means a highlighted chip must be one of the four
     * passed in.
     */
    private void setSelection(TextView selected, TextView first, TextView second, TextView third, TextView fouth) {
        first.setBackgroundResource(R.drawable.grey_small_round_blank);
        first.setTextColor(getResources().getColor(R.color.decoration_txt_grey));
        second.setBackgroundResource(R.drawable.grey_small_round_blank);
        second.setTextColor(getResources().getColor(R.color.decoration_txt_grey));
        third.setBackgroundResource(R.drawable.grey_small_round_blank);
        third.setTextColor(getResources().getColor(R.color.decoration_txt_grey));
        fouth.setBackgroundResource(R.drawable.grey_small_round_blank);
        fouth.setTextColor(getResources().getColor(R.color.decoration_txt_grey));

        if (selected != null) {
            selected.setBackgroundResource(R.drawable.blue_small_round_blank);
            selected.setTextColor(getResources().getColor(R.color.light_bule_backgroud));
        }

    }

    /**
     * isdefualt starts at 1, which keeps start-date alignment off until a response reports 0.
     * isFirstTime is switched on for edited cotenant records and cleared by the next alignTime
     * result.
     */
    private boolean isFirstTime = false;
    private int isdefualt = 1;
    /**
     * Sends the start date, house id and company id to the alignment endpoint. Unless the result's
     * isdefualt is 1, the term spinners, start date and end date are replaced with the aligned
     * values. endtime, also the snapshot compareDate checks, takes the aligned end, and the end
     * widget is set 200 ms later.
     */
    private void alignTime(String time) {
        loadingShow.show();

        new BaseRequest<Bean_AlignTime>().send(new TypeToken<Bean_AlignTime>() {
        }, Config.DEPOSITE_ALIGN, "", new BaseRequest.ResultCallback<Bean_AlignTime>() {
            @Override
            public void onError(String e) {
                loadingShow.dismiss();
                Ctoast.show("数据错误", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResult(Bean_AlignTime result) {
                loadingShow.dismiss();
                isFirstTime = false;
                isdefualt=result.getIsdefualt();
                if(isdefualt != 1) {

                    rentYearSpinner.show(""+result.getYear());
                    rentMonthSpinner.show(""+result.getMonth());
                    rentDaySpinner.show(""+result.getLimitDay());
                    endtime=result.getEndtime();
                    rentTime.setDate(result.getStarttime());

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            endTime.setDate(endtime);
                        }
                    }, 200);
                }

            }
        }, new String[] { time,houseId,Find_User_Company_Utils.FindUser().getCompanyid()},"starttime","housingid","companyid");
    }

    /**
     * Insert mode always allows editing the start date. In edit mode the permission path depends
     * on saleType, and any sale type other than cotenant or housing is allowed.
     */
    protected boolean checkEditRentTime() {
        if (isEdit) {
            if (saleType.equals("cotenant")) {
                return Find_Auth_Utils.findAuthById("/cotenantHousingController/updateHousingAndTenants.action");
            } else if (saleType.equals("housing")) {
                return Find_Auth_Utils.findAuthById("/housingController/updateHousingAndTenants.action");
            }
        }
        return true;
    }

    public String mprice, mdmoney;

    /**
     * Only for the two listed cities and a non-empty house property fee: the fee is divided by 12,
     * then by roomCount, times 1.2, rounded to whole units. Each divide keeps the dividend's
     * scale; for example 3600.0 / 12 = 300.0, / 4 = 75.0, x 1.2 = 90.00000, which shows as 90. The
     * amount field and its way spinner are disabled, and new records preset the way to sfz_out.
     */
    private void setAdvanceMoney() {
        Bundle bundle = getIntent().getExtras();
        String housePropertyMoney = bundle.getString("propertyMoney");
        if(!TextUtils.isEmpty(cityName)&&!TextUtils.isEmpty(housePropertyMoney)) {
           if (cityName.contains("西安市") || cityName.contains("天津市")) {
               advanceTitleTv.setText("物  业  费:");
               advanceTv.setText("物  业  费:");
               rentSave.setEnabled(false);
               BigDecimal propertyMoney = BigDecimal.valueOf(Double.parseDouble(housePropertyMoney));
               BigDecimal propertyFee = propertyMoney.divide(new BigDecimal(12), BigDecimal.ROUND_HALF_UP)
                       .divide(new BigDecimal(bundle.getString("roomCount")), BigDecimal.ROUND_HALF_UP)
                       .multiply(new BigDecimal(1.2), MathContext.DECIMAL32);
               rentSave.setText(propertyFee.setScale(0, BigDecimal.ROUND_HALF_UP).toString());
                   if(!isEdit) {
                       saveSp.showValue("sfz_out");
                   }
                   saveSp.getSpinner().setEnabled(false);
           }
        }

    }

    /**
     * 设置供暖费
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void setHeatingMoney() {
        Bundle bundle = getIntent().getExtras();
        String heatingMoney = bundle.getString("heatingMoney");
        if(!TextUtils.isEmpty(cityName)&&!TextUtils.isEmpty(heatingMoney)) {
            if (cityName.contains("西安市") || cityName.contains("天津市")) {
                findViewById(R.id.text_heating).setVisibility(View.VISIBLE);
                findViewById(R.id.heating_parent_layout).setVisibility(View.VISIBLE);
                heatingSpinner.showValue("license_ff");

            }
            double housingHeatingMoney =Double.parseDouble(heatingMoney);
            int housingRoomCount=Integer.parseInt(bundle.getString("roomCount"));


            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
            LocalDate leaseStart = LocalDate.parse(rentTime.getDate(), formatter);  // 租赁开始时间
            LocalDate leaseEnd = LocalDate.parse(endTime.getDate(), formatter);    // 租赁截止时间

            int heatingCost = Utils.calculateHeatingCost(housingHeatingMoney,housingRoomCount,leaseStart,leaseEnd);
            System.out.println("供暖费用: " + heatingCost);
            input_heating_property_cost.setText(String.valueOf(heatingCost));

        }

    }


    /**
     * Chooser chips launch the person picker with their request code. Start-date chips set today
     * plus 1, 2, 3 or 0 days, then align or recompute the end. Contract chips move the term
     * spinners by index, and payment chips pick the label index in payCostArr. Each branch
     * highlights its chip.
     */
    @OnClick({R.id.starttime_selection_1, R.id.starttime_selection_2, R.id.starttime_selection_3, R.id.starttime_selection_4, R.id.constract_selection_1, R.id.constract_selection_2, R.id.constract_selection_3, R.id.constract_selection_4, R.id.payway_selection_1, R.id.payway_selection_2, R.id.payway_selection_3, R.id.payway_selection_4,R.id.salesman_tv,R.id.assist_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.salesman_tv:
                ChoosePeopleActivity.launch(this, false, "选择业务员",
                        REQUEST_CODE_CHOOSE_SALSESMAN);
                break;
            case R.id.assist_tv:
                ChoosePeopleActivity.launch(this, false, "选择协助人员",
                        REQUEST_CODE_CHOOSE_ASSISTANT);
                break;

            case R.id.starttime_selection_1:
                if(!checkEditRentTime()) {
                    Ctoast.show("暂无权限！", Toast.LENGTH_SHORT);
                } else {
                    // Setting the start date programmatically does not focus the date fields, so
                    // their text watchers keep this chip highlighted. Alignment replaces the usual
                    // end-date recompute only for cotenant records with alignment active.
                    rentTime.setDate(setDateTime(1));
                    if ((isdefualt == 0 || isFirstTime) && "cotenant".equals(saleType)) {
                        alignTime(rentTime.getDate());
                    }  else{
                        setEndTime();
                    }
                    setSelection(starttime_selection_1, starttime_selection_1, starttime_selection_2, starttime_selection_3, starttime_selection_4);
                }
                break;
            case R.id.starttime_selection_2:
                if (!checkEditRentTime()) {
                    Ctoast.show("暂无权限！", Toast.LENGTH_SHORT);
                } else {
                    rentTime.setDate(setDateTime(2));
                    if ((isdefualt == 0 || isFirstTime) && "cotenant".equals(saleType)) {
                        alignTime(rentTime.getDate());
                    }  else{
                        setEndTime();
                    }
                    setSelection(starttime_selection_2, starttime_selection_1, starttime_selection_2, starttime_selection_3, starttime_selection_4);
                }
                break;
            case R.id.starttime_selection_3:
                if (!checkEditRentTime()) {
                    Ctoast.show("暂无权限！", Toast.LENGTH_SHORT);
                } else {
                    rentTime.setDate(setDateTime(3));
                    if ((isdefualt == 0 || isFirstTime) && "cotenant".equals(saleType)) {
                        alignTime(rentTime.getDate());
                    }  else{
                        setEndTime();
                    }
                    setSelection(starttime_selection_3, starttime_selection_1, starttime_selection_2, starttime_selection_3, starttime_selection_4);
                }
                break;
            case R.id.starttime_selection_4:
                if (!checkEditRentTime()) {
                    Ctoast.show("暂无权限！", Toast.LENGTH_SHORT);
                } else {
                    rentTime.setDate(setDateTime(0));
                    if ((isdefualt == 0 || isFirstTime) && "cotenant".equals(saleType)) {
                        alignTime(rentTime.getDate());
                    }  else{
                        setEndTime();
                    }
                    setSelection(starttime_selection_4, starttime_selection_1, starttime_selection_2, starttime_selection_3, starttime_selection_4);
                }
                break;
            case R.id.constract_selection_1:  //一年
                // Index 1 of the year spinner is the first dictionary year after the "0"
                // placeholder, and day index 0 is the first day entry. selectionYear is reset to 0
                // after the one-year, three-month and one-month presets, while the six-month
                // preset leaves it at 2.
                selectionYear = 1;
                rentYearSpinner.setSelection(1);
                rentMonthSpinner.setSelection(0);
                rentDaySpinner.setSelection(0);
                selectionYear = 0;
                break;
            case R.id.constract_selection_2://6个月
                selectionYear = 2;
                rentYearSpinner.setSelection(0);
                rentMonthSpinner.setSelection(6);
                rentDaySpinner.setSelection(0);
                break;
            case R.id.constract_selection_3://3个月
                selectionYear = 3;
                rentYearSpinner.setSelection(0);
                rentMonthSpinner.setSelection(3);
                rentDaySpinner.setSelection(0);
                selectionYear = 0;
                break;
            case R.id.constract_selection_4://一个月
                selectionYear = 4;
                rentYearSpinner.setSelection(0);
                rentMonthSpinner.setSelection(1);
                rentDaySpinner.setSelection(0);
                selectionYear = 0;
                break;

            case R.id.payway_selection_1:
                // A chip whose text matches no payment label leaves the spinner unchanged but
                // still highlights the chip.
                int index = getItemSlected(payway_selection_1.getText().toString().trim());
                if (index >= 0) {
                    selectionNum = 1;
                    rentPayCostSpinner.setSelection(index);
                }
                setSelection(payway_selection_1, payway_selection_1, payway_selection_2, payway_selection_3, payway_selection_4);
                break;
            case R.id.payway_selection_2:
                int index2 = getItemSlected(payway_selection_2.getText().toString().trim());
                if (index2 >= 0) {
                    selectionNum = 2;
                    rentPayCostSpinner.setSelection(index2);
                }
                setSelection(payway_selection_2, payway_selection_1, payway_selection_2, payway_selection_3, payway_selection_4);
                break;
            case R.id.payway_selection_3:
                int index3 = getItemSlected(payway_selection_3.getText().toString().trim());
                if (index3 >= 0) {
                    selectionNum = 3;
                    rentPayCostSpinner.setSelection(index3);
                }
                setSelection(payway_selection_3, payway_selection_1, payway_selection_2, payway_selection_3, payway_selection_4);
                break;
            case R.id.payway_selection_4:
                int index4 = getItemSlected(payway_selection_4.getText().toString().trim());
                if (index4 >= 0) {
                    selectionNum = 4;
                    rentPayCostSpinner.setSelection(index4);
                }
                setSelection(payway_selection_4, payway_selection_1, payway_selection_2, payway_selection_3, payway_selection_4);
                break;

        }
    }

}
