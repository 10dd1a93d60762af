/*
 * Drives a form for registering or editing a deposit record on a whole house or a shared room:
 * dates, amounts, payment options, lease term, customer details, an optional assistant and two
 * groups of up to two photos each. When an earnestId is passed, getSet fetches the stored record,
 * and getSetBack fills every field and downloads its images into a cache folder that onDestroy
 * deletes. Saving runs postCont for local checks; checkDpriceSetting then asks the server to
 * approve the rent and deposit, and checkBack calls postAction, which uploads the fields and photo
 * files and sets result code 8 or 7 on success. The shared Calendar cal carries dates between the
 * picker callback, formatTime and calculate. The ispost flag stops a second save from starting
 * while one is pending.
 */
package net.quavaro.hosting.whole;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.foamtrace.photopicker.ImageCaptureManager;
import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.DatePickerDialog;
import net.quavaro.hosting.common.Loading;
import net.quavaro.hosting.common.custom.CustomDateInput;
import net.quavaro.hosting.common.custom.CustomDateInputForTextView;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.common.custom.CustomSpinner;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.entity.TaskManEntity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.http.response.SimpleBean;
import net.quavaro.hosting.task.Task_Man_Choose_Activity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.CheckPhoneUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.DownLoadUtils;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_Dic_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.OnDownLoadCompleteListener;
import net.quavaro.hosting.utils.SetButton;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;
import net.quavaro.hosting.whole.Bean.Bean_AlignTime;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * Passes itself as the listener to every CustomSpinner, so each spinner selection reaches
 * onSpinnerClick tagged with the kind string given when that spinner was built.
 */
public class Whole_Deposite_Activity extends ActivityBase
        implements CustomSpinner.onSpinnerListener {
    /**
     * Only ever cleared in onDestroy; the delayed tasks in this class post to fresh Handler
     * instances instead.
     */
    private Handler mHandler = new Handler();
    /**
     * pickLimitDate reuses the instance built in onCreate, while pickDate replaces it with a new
     * one on every call; both use the same onDatePickerClick callback.
     */
    public DatePickerDialog datePickerDialog;
    /**
     * Shared scratch calendar. The picker callback writes the chosen day into it, and formatTime
     * renders whatever it holds. calculate overwrites it with the computed end date, so formatTime
     * returns the date last written by any of these.
     */
    public Calendar cal = null;
    public boolean isEdit = false;
    /**
     * Identifies which date field the open picker is editing: 1 is the deposit date, 2 the
     * contract start date and 3 the deposit validity date. Click listeners set it before opening
     * the dialog, and onDatePickerClick reads it when a date is chosen.
     */
    public int nowChooseTime = 0;
    private UserEntity user;

    private ScrollView scrollView;

    public CustomDateInput earnestTime;
    public EditText earnestMoneyInput;
    public CustomInput rentsMoneyInput;
    public CustomInput depositMoneyInput;
    public CustomSpinner payMethodSpinner;

    public CustomSpinner limitYearSpinner;
    public CustomSpinner limitMonthSpinner;
    public CustomSpinner limitDaySpinner;

    public CustomSpinner paywaySpinner;


    public CustomDateInputForTextView starttime;
    public CustomDateInputForTextView validTime;

    public CustomInput nameInput;
    public CustomInput phoneInput;
    public CustomInput idcardInput;
    public EditText remarkInput;


    public Dialog loadingShow;
    public ImageView okBtn;

    /**
     * Rebuilt by checkDpriceSetting for each price check; onPreStart of checkBack logs it, so it
     * must be assigned before that request starts.
     */
    public HttpParams postParams;

    /**
     * End of the lease as a millisecond string produced by calculate or by the align response, or
     * "" when no term is chosen; postAction sends it unchanged.
     */
    public String endtime;
    /**
     * Label lists and value lists are parallel: entry i of each Arr is shown for entry i of the
     * matching ValueArr. The spinners hold these list objects, so the reset methods refill them in
     * place rather than replacing them.
     */
    public ArrayList<String> contractYearArr = new ArrayList<>();
    public ArrayList<String> contractYearValueArr = new ArrayList<>();
    public ArrayList<String> contractMonthArr = new ArrayList<>();
    public ArrayList<String> contractMonthValueArr = new ArrayList<>();
    private ArrayList<String> contractDayArr = new ArrayList<>();
    private ArrayList<String> contractDayValueArr = new ArrayList<>();
    public ArrayList<String> payWayArr = new ArrayList<>();
    public ArrayList<String> payWayValueArr = new ArrayList<>();

    /**
     * Options for the second payment spinner, filled from the "payroad" dictionary by resetWay.
     */
    public ArrayList<String> payWayArr1 = new ArrayList<>();
    public ArrayList<String> payWayValueArr1 = new ArrayList<>();

    /**
     * Set to true in postCont just before the price check starts. It is reset when the check is
     * rejected or fails, and when the save request returns, so repeated taps on the OK button do
     * not send duplicate saves.
     */
    public boolean ispost = false;
    /**
     * Parallel lists filled by postCont: each view to mark red with its message. Only the first
     * entry decides where the form scrolls and which message is shown.
     */
    public ArrayList<View> errorArr = new ArrayList<>();
    public ArrayList<String> errorMsgArr = new ArrayList<>();
    private int maxNumber = 0;
    /**
     * Key of the record the deposit belongs to: the houseId extra when type is "housing",
     * otherwise the roomid extra.
     */
    public String fkId = "";
    public String houseId = "";

    /**
     * True for any type other than "housing". It picks result code 7 instead of 8 on success and
     * chooses which permission path pickLimitDate checks.
     */
    public boolean isShare = false;

    /**
     * Request parameters for getSet; getSetBack's onPreStart logs them, so they are assigned
     * before the request is posted.
     */
    public HttpParams setParams;
    public String earnestId = "";
    private String type = "";
    private String price;


    /**
     * Holds the number of the payment quick-pick button whose tap changed payMethodSpinner.
     * onSpinnerClick keeps that button highlighted while it is non-zero, then sets it back to 0 so
     * later manual choices clear the highlight.
     */
    private int selectionNum = 0;
    private int selectionYear = 0;
    private boolean isSelectedTime = true;
    private boolean isFirstTime = false;
    /**
     * Flag from the align response; alignTime applies the server's term and dates only when it is
     * not 1.
     */
    private int isdefualt = 1;



    //-----------图片----------//
    private int rowNum = 4;

    /**
     * Grid for the first photo group; ButterKnife.bind must run before initRecyclerView uses it.
     */
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Adapter over list. Its delete and add callbacks edit list and set pictype so that picker
     * results come back to this group.
     */
    private Adapter_CheckOut_NewWay adapter;
    /**
     * Local file paths of the first photo group; postAction uploads them as file1 and file2.
     */
    private ArrayList<String> list = new ArrayList<>();

    //其他照片
    @BindView(R.id.rv_other)
    RecyclerView rv_other;
    /**
     * Local file paths of the second photo group; postAction uploads them as file3 and file4.
     */
    private ArrayList<String> list_other = new ArrayList<>();
    private Adapter_CheckOut_NewWay adapter_other;


    /**
     * Cap on photos per group. Both gallery and camera compare it with the size of the group
     * chosen by pictype.
     */
    private int maxPicnum = 2;
    private ImageCaptureManager captureManager;


    /**
     * Chooses which list a gallery or camera result goes into. It stays -1 until an add tile is
     * tapped, and any value other than FINANCEPIC is treated as the second group.
     */
    private int pictype = -1;
    private int FINANCEPIC = 0;
    private int OTHERPIC = 1;
    /**
     * Name of the cache subfolder under App.CACHE that holds images downloaded from an existing
     * record; onDestroy deletes it recursively.
     */
    private String fileName = "depositepic";

    /**
     * House key sent to the align request as "housingid"; it defaults to "" when the extra is
     * missing.
     */
    private String housingid;

    /**
     * Four quick-pick buttons for each of contract start, lease length, payment method and
     * validity. setSelection highlights at most one button per group of four.
     */
    @BindView(R.id.starttime_selection_1)
    TextView starttime_selection_1;
    @BindView(R.id.starttime_selection_2)
    TextView starttime_selection_2;
    @BindView(R.id.starttime_selection_3)
    TextView starttime_selection_3;
    @BindView(R.id.starttime_selection_4)
    TextView starttime_selection_4;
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
    @BindView(R.id.validity_selection_1)
    TextView validity_selection_1;
    @BindView(R.id.validity_selection_2)
    TextView validity_selection_2;
    @BindView(R.id.validity_selection_3)
    TextView validity_selection_3;
    @BindView(R.id.validity_selection_4)
    TextView validity_selection_4;
    /**
     * Shows the computed end date; calculate and the align response write to it.
     */
    @BindView(R.id.endtime_tv)
    TextView endtimeTv;
    /**
     * Tapping opens the assistant chooser with request code 9; the label shows the chosen person's
     * real name.
     */
    @BindView(R.id.assistman)
    TextView assistman;

    /**
     * Assistant attached to the deposit, or null for none; postAction sends empty id and name when
     * it is null.
     */
    private TaskManEntity taskManEntity;


    /***
     * 日期选择回调
     */
    private DatePickerDialog.datePickerDialogInterface onDatePickerClick = new DatePickerDialog.datePickerDialogInterface() {
        // Copies the picked year, month and day into cal before formatTime runs, so formatTime
        // returns the picked date. The hour and minute in cal stay as they were. Nothing happens
        // when the dialog is dismissed without a choice.
        @Override
        public void onDatePickerClick(boolean choose) {
            if (choose) {
                cal.set(Calendar.YEAR, datePickerDialog.getYear());
                cal.set(Calendar.MONTH, datePickerDialog.getMonth());
                cal.set(Calendar.DAY_OF_MONTH, datePickerDialog.getDay());
                switch (nowChooseTime) {
                    case 1:
                        // Clearing the red validation background here lets a corrected field lose
                        // its error mark without another submit.
                        earnestTime.setDate(formatTime());

                        findViewById(R.id.earnestTimeLayout).setBackgroundResource(R.drawable.post_input);
                        break;
                    case 2:


                        // A new start date moves the end date, so calculate runs right after
                        // setDate. The start quick-picks are cleared because a hand-picked day
                        // need not match any of them.
                        starttime.setDate(formatTime());

                        calculate();
                        setSelection(null, starttime_selection_1, starttime_selection_2, starttime_selection_3, starttime_selection_4);
                        findViewById(R.id.starttimeLayout).setBackgroundResource(R.drawable.post_input);

                        break;
                    case 3:
                        // Changing validity by hand clears the validity quick-pick highlight and
                        // the field's red error mark.
                        validTime.setDate(formatTime());
                        setSelection(null, validity_selection_1, validity_selection_2, validity_selection_3, validity_selection_4);
                        findViewById(R.id.validTimeLayout).setBackgroundResource(R.drawable.post_input);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Treats status 1 as a server-side failure: it shows the message and keeps the screen open
     * with a new ramdom value. Any other status is success and closes the screen with result code
     * 8 for a whole house or 7 for a shared room, plus a "result" extra of "ok".
     */
    public HttpCallBack postBack = new HttpCallBack() {
        @Override
        public void onPreStart() {// 开始http请求的时候回调
            super.onPreStart();
        }

        @Override
        public void onSuccess(String t) {// 加载"成功"回调
            // Cleared first so that, whatever the outcome, the user can submit again.
            ispost = false;
            super.onSuccess(t);
            String str = t;
            Clog.log("保存：" + str);
            loadingShow.hide();
            okBtn.setBackgroundColor(getResources().getColor(R.color.blue_base));
            try {
                JSONObject jsonObj = new JSONObject(str);
                int status = jsonObj.getInt("status");
                if (status == 1) {
                    Ctoast.show("保存失败：" + jsonObj.getString("msg") + "，请联系管理员。", Toast.LENGTH_SHORT);
                    ramdom = RandomUtils.random32();
                } else {
                    if (isEdit) {
                        Ctoast.show("修改成功", Toast.LENGTH_LONG);
                    } else {
                        Ctoast.show("添加成功", Toast.LENGTH_LONG);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("result", "ok");
                    if (!isShare) {
                        setResult(8, intent);
                    } else {
                        setResult(7, intent);
                    }
                    finish();
                }
            } catch (JSONException e) {
                // Unparsable replies are handled like a failed save: ramdom is regenerated, the
                // loading dialog is hidden and the button colour is restored.
                ramdom = RandomUtils.random32();
                ispost = false;
                loadingShow.hide();
                okBtn.setBackgroundColor(getResources().getColor(R.color.blue_base));
                Ctoast.show("读取数据出错，请重试。", Toast.LENGTH_LONG);
                Clog.log(e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {// 加载"失败"回调
            ispost = false;
            okBtn.setBackgroundColor(getResources().getColor(R.color.blue_base));
            super.onFailure(errorNo, strMsg);
            // A fresh ramdom after a network failure means the retry carries a new value rather
            // than the one from the failed attempt.
            ramdom = RandomUtils.random32();
            Ctoast.show("网络连接失败，请重试。", Toast.LENGTH_LONG);
            Clog.log("error:" + strMsg + "," + errorNo);
            loadingShow.hide();
        }
    };


    /**
     * Fills the form from a stored record. getString throws JSONException for any missing key, and
     * any such exception shows an error and closes the screen, so the record must carry every
     * field read below.
     */
    public HttpCallBack getSetBack = new HttpCallBack() {
        @Override
        public void onPreStart() {// 开始http请求的时候回调
            super.onPreStart();
            Clog.log("getSetStart:" + App.siteUrl + "AppEarnestController/getEarnest.action" + setParams.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {// 加载"成功"回调
            super.onSuccess(t);
            String str = new String(t);
            Clog.log(str);
            loadingShow.hide();
            try {
                JSONObject jsonObj = new JSONObject(str);

                // The record carries timestamps, converted with Ctime to the text form the date
                // inputs expect.
                earnestTime.setDate(Ctime.getTimestampToString(jsonObj.getString("earnestTime")));

                earnestMoneyInput.setText(jsonObj.getString("earnestMoney"));
                rentsMoneyInput.setText(jsonObj.getString("rentsMoney"));
                depositMoneyInput.setText(jsonObj.getString("depositMoney"));
                // showValue receives stored values, not labels, so each value must exist in the
                // spinner's value list filled by the reset methods in onCreate.
                payMethodSpinner.showValue(jsonObj.getString("payMethod"));

                paywaySpinner.showValue(jsonObj.getString("payroad"));

                limitYearSpinner.showValue(jsonObj.getString("limitYear"));
                limitMonthSpinner.showValue(jsonObj.getString("limitMonth"));
                limitDaySpinner.showValue(jsonObj.getString("limitDay"));

                starttime.setDate(Ctime.getTimestampToString(jsonObj.getString("starttime")));
                validTime.setDate(Ctime.getTimestampToString(jsonObj.getString("validTime")));
                nameInput.setText(jsonObj.getString("name"));
                phoneInput.setText(jsonObj.getString("phone"));
                idcardInput.setText(jsonObj.getString("idcard"));
                remarkInput.setText(jsonObj.getString("remark"));

                // Rebuilds the assistant from the record so that saving again without touching the
                // chooser sends the same assistant id and name.
                taskManEntity = new TaskManEntity();
                taskManEntity.setId(jsonObj.getString("assistid"));
                taskManEntity.setRealname(jsonObj.getString("assistname"));
                assistman.setText(jsonObj.getString("assistname"));

                // Images 1 and 2 go to the first photo group and images 3 and 4 to the second;
                // null or empty entries are skipped. Downloads finish asynchronously, so entries
                // are added in completion order, not in key order.
                if (!jsonObj.isNull("earnestImg1") && !TextUtils.isEmpty(jsonObj.getString("earnestImg1"))) {
                    downLoadPics(jsonObj.getString("earnestImg1"));
                }
                if (!jsonObj.isNull("earnestImg2") && !TextUtils.isEmpty(jsonObj.getString("earnestImg2"))) {
                    downLoadPics(jsonObj.getString("earnestImg2"));
                }

                if (!jsonObj.isNull("earnestImg3") && !TextUtils.isEmpty(jsonObj.getString("earnestImg3"))) {
                    downLoadPicsOther(jsonObj.getString("earnestImg3"));
                }
                if (!jsonObj.isNull("earnestImg4") && !TextUtils.isEmpty(jsonObj.getString("earnestImg4"))) {
                    downLoadPicsOther(jsonObj.getString("earnestImg4"));
                }

                // When editing, the deposit amount is locked and greyed so only the other fields
                // can change.
                if (isEdit) {
                    earnestMoneyInput.setBackgroundResource(R.drawable.grey_bg);
                    earnestMoneyInput.setEnabled(false);
                } else {
                    earnestMoneyInput.setEnabled(true);
                    earnestMoneyInput.setBackgroundResource(R.drawable.post_input);
                }

                // isFirstTime turns true only 200 ms after the form has been filled, so it is
                // still false for anything that runs while the values above are being applied.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isFirstTime = true;
                    }
                }, 200);

            } catch (JSONException e) {
                Ctoast.show("读取配置信息出错，请重试。", Toast.LENGTH_LONG);
                finish();
                Clog.log(e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {// 加载"失败"回调
            super.onFailure(errorNo, strMsg);
            Ctoast.show("网络连接失败，请重试。", Toast.LENGTH_LONG);
            finish();
            Clog.log("getSetBackError:" + strMsg + "," + errorNo);
            loadingShow.hide();
        }
    };


    /**
     * Runs before the real save: a reply whose "msg" is the string "true" goes on to postAction.
     * Any other reply shows the reply's "data" text, hides the loading dialog, clears ispost and
     * resets the button colour.
     */
    private HttpCallBack checkBack = new HttpCallBack() {
        @Override
        public void onPreStart() {// 开始http请求的时候回调
            super.onPreStart();
            Clog.log("检查开始：" + App.siteUrl + "AppEarnestController/checkpricingSet.action?n=" + postParams.getUrlParams());

        }

        @Override
        public void onSuccess(String t) {// 加载"成功"回调
            super.onSuccess(t);
            Clog.log("检查结果" + t);
            try {
                JSONObject object = new JSONObject(t);
                if ("true".equals(object.getString("msg"))) {
                    postAction();

                } else {
                    Ctoast.show(object.optString("data"), Toast.LENGTH_SHORT);
                    loadingShow.hide();
                    ispost = false;
                    okBtn.setBackgroundColor(getResources().getColor(R.color.light_bule_backgroud));

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {// 加载"失败"回调
            super.onFailure(errorNo, strMsg);
            Ctoast.showNetWrong();
            loadingShow.hide();
            ispost = false;

        }
    };

    /**
     * Form fields for postAction's upload; rebuilt on every save attempt.
     */
    public HashMap<String, String> newpost;
    /**
     * Regenerated in onCreate and after each failed save in postBack.
     */
    private String ramdom;

    /**
     * The extras must include non-null "earnestId" and "houseId", or the screen closes at once. An
     * empty earnestId is allowed and means there is no stored record to load.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_edit_deposite);
        ButterKnife.bind(this);

        ramdom = RandomUtils.random32();
        loadingShow = new Loading(this, R.style.MyDialog);

        Bundle bundle = getIntent().getExtras();
        // finish() does not return from onCreate, so the else branch holds all setup; none of the
        // views below are wired when the IDs are missing.
        if (bundle.getString("earnestId") == null || bundle.getString("houseId") == null) {
            Ctoast.show("读取ID信息出错，请刷新重试", Toast.LENGTH_LONG);
            finish();
        } else {
            isEdit = bundle.getBoolean("isEdit");
            user = Find_User_Company_Utils.FindUser();
            type = bundle.getString("type");
            housingid = bundle.getString("houseId", "");

            // New records start with isFirstTime true; edits start false, and getSetBack or the
            // delayed task below sets it to true later.
            this.isFirstTime = !bundle.getBoolean("isEdit", false);

            // type must be present. "housing" keys the deposit to the house; any other type uses
            // the roomid extra and marks the deposit as shared.
            if (type.equals("housing")) {
                this.fkId = bundle.getString("houseId");
            } else {
                this.fkId = bundle.getString("roomid");
                isShare = true;
            }
            this.earnestId = bundle.getString("earnestId");
            price = bundle.getString("price");
            // cal starts at the current time, so each formatTime call below sets that field's
            // default to today's date.
            this.cal = Calendar.getInstance();
            this.cal.setTimeInMillis(System.currentTimeMillis());
            // Must follow ButterKnife.bind, which assigns rv and rv_other.
            initRecyclerView();

            ImageView backBtn = (ImageView) findViewById(R.id.backbtn);
            backBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActUtil.close_Activity(Whole_Deposite_Activity.this, ActUtil.zoonin);
                }
            });
            SetButton.setView(backBtn, this, R.color.blue_base, R.color.bottomTxtHighLight);

            okBtn = (ImageView) findViewById(R.id.okbtn);
            okBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows a pressed colour. postCont puts back the normal colour when validation
                    // fails, and the save callbacks put it back when the request ends.
                    okBtn.setBackgroundColor(getResources().getColor(R.color.bottomTxtHighLight));
                    postCont();
                }
            });

            scrollView = (ScrollView) findViewById(R.id.scrollView);

            earnestTime = new CustomDateInput(this, this, R.id.earnestTimeYear, R.id.earnestTimeMonth, R.id.earnestTimeDay);
            earnestTime.setDate(formatTime());
            earnestMoneyInput = (EditText) findViewById(R.id.earnestMoneyInput);
            rentsMoneyInput = (CustomInput) findViewById(R.id.rentsMoneyInput);
            depositMoneyInput = (CustomInput) findViewById(R.id.depositMoneyInput);

            // Spinners are built with the empty list objects first; the reset calls below fill
            // those same lists and refresh the spinners.
            payMethodSpinner = new CustomSpinner(this, R.id.payMethodSpinner, this, payWayArr, payWayValueArr, "payWay");

            paywaySpinner = new CustomSpinner(this, R.id.paywaySpinner, this, payWayArr1, payWayValueArr1, "payWay1");

            limitYearSpinner = new CustomSpinner(this, R.id.limitYearSpinner, this, contractYearArr, contractYearValueArr, "contractYear");
            limitMonthSpinner = new CustomSpinner(this, R.id.limitMonthSpinner, this, contractMonthArr, contractMonthValueArr, "contractMonth");
            limitDaySpinner = new CustomSpinner(this, R.id.limitDaySpinner, this, contractDayArr, contractDayValueArr, "contractDay");


            // Must run after every spinner is built, since each reset method calls
            // notifyDataSetChanged on its spinner.
            resetLimitYear();
            resetLimitMonth();
            resetMethod();
            resetWay();
            resetLimitDay();

            starttime = new CustomDateInputForTextView(this, this, R.id.starttimeYear, R.id.starttimeMonth, R.id.starttimeDay);
            starttime.setDate(formatTime());


            validTime = new CustomDateInputForTextView(this, this, R.id.validTimeYear, R.id.validTimeMonth, R.id.validTimeDay);
            validTime.setDate(formatTime());

            nameInput = (CustomInput) findViewById(R.id.nameInput);
            phoneInput = (CustomInput) findViewById(R.id.phoneInput);
            idcardInput = (CustomInput) findViewById(R.id.idcardInput);
            remarkInput = (EditText) findViewById(R.id.remarkInput);

            // Built once here for pickLimitDate; pickDate builds its own dialog each time it
            // opens.
            datePickerDialog = new DatePickerDialog(this, R.style.HoloNotice, onDatePickerClick);

            findViewById(R.id.earnestTimeBtn).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    nowChooseTime = 1;
                    pickDate();
                }
            });

            // Every start-date control sets mode 2 and opens pickLimitDate, whose earliest-date
            // behaviour depends on the user's permission.
            findViewById(R.id.starttimeBtn).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    nowChooseTime = 2;
                    pickLimitDate();
                }
            });
            findViewById(R.id.startdate).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    nowChooseTime = 2;
                    pickLimitDate();
                }
            });

            findViewById(R.id.starttimeYear).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    nowChooseTime = 2;
                    pickLimitDate();
                }
            });

            findViewById(R.id.starttimeMonth).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    nowChooseTime = 2;
                    pickLimitDate();
                }
            });

            findViewById(R.id.starttimeDay).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    nowChooseTime = 2;
                    pickLimitDate();
                }
            });


            // Validity-date controls set mode 3 and open pickDate, the same picker the
            // deposit-date button uses.
            findViewById(R.id.validTimeBtn).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    nowChooseTime = 3;
                    pickDate();
                }
            });

            findViewById(R.id.validTimeLayout_ll).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    nowChooseTime = 3;
                    pickDate();
                }
            });

            findViewById(R.id.validTimeMonth).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    nowChooseTime = 3;
                    pickDate();
                }
            });

            findViewById(R.id.validTimeDay).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    nowChooseTime = 3;
                    pickDate();
                }
            });

            findViewById(R.id.validTimeYear).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    nowChooseTime = 3;
                    pickDate();
                }
            });

            // A non-empty earnestId loads the stored record. Without one, an edit only locks the
            // amount field, while a new "cotenant" deposit asks the server to align the term with
            // an empty start date.
            if (!this.earnestId.isEmpty()) {
                getSet();
            } else {
                if (isEdit) {
                    earnestMoneyInput.setBackgroundResource(R.drawable.grey_bg);
                    earnestMoneyInput.setEnabled(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isFirstTime = true;
                        }
                    }, 200);
                } else {
                    if ("cotenant".equals(type)) {
                        alignTime("");
                    }

                    earnestMoneyInput.setEnabled(true);
                    earnestMoneyInput.setBackgroundResource(R.drawable.post_input);
                }
            }

            // Checks the phone number when the field loses focus but only warns. postCont
            // separately rejects any phone number that is not 11 characters long.
            phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        if (!CheckPhoneUtil.isMobileNO(phoneInput.getText().toString())) {
                            Ctoast.show("手机号码不正确，请重新输入！", Toast.LENGTH_SHORT);
                        }
                    }
                }
            });
            // Request code 9 sends the chooser's reply to the assistant branch of
            // onActivityResult.
            assistman.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActUtil.add_activity(Whole_Deposite_Activity.this, Task_Man_Choose_Activity.class, null, ActUtil.left, true, 9);
                }
            });

            Clog.log("isEdit:" + isEdit);
        }
    }


    /**
     * Refills the second payment spinner from the "payroad" dictionary and puts a blank label and
     * value at index 0. The spinner therefore starts with no choice, which postCont reports as
     * missing because the value is empty.
     */
    private void resetWay() {
        payWayArr1.clear();
        payWayValueArr1.clear();
        ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("payroad");
        DictEntity tmpEntity;
        for (int i = 0; i < tmpDicArr.size(); i++) {
            tmpEntity = tmpDicArr.get(i);
            payWayArr1.add(tmpEntity.getDiname());
            payWayValueArr1.add(tmpEntity.getDivalue());
        }


        payWayArr1.add(0, "");
        payWayValueArr1.add(0, "");
        paywaySpinner.notifyDataSetChanged();
    }

    //--------图片-------------//
    private void initRecyclerView() {
        // Forces the grid to one row of fixed size. Height is a quarter of the app width, and
        // width is rowNum cells of that size plus padding5 on both sides of each cell. Example:
        // app width 1080 gives 270 per cell; with padding5 at 5 px the grid is (270 + 10) * 4 =
        // 1120 px wide and 270 px tall.
        rv.setLayoutManager(new GridLayoutManager(this, rowNum) {
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
                int cellWidth = App.getInstance().width / 4;
                int measuredHeight = App.getInstance().width / 4;
                setMeasuredDimension((int) ((cellWidth + 2 * getResources().getDimension(R.dimen.padding5)) * rowNum), measuredHeight);
            }
        });

        adapter = new Adapter_CheckOut_NewWay(this, list, true, true, App.getInstance().width / 4, App.getInstance().width / 5, 4, R.mipmap.check_add, new Adapter_CheckOut_NewWay.OnItemDelete() {

            @Override
            public void isDelete(boolean isDleete) {
            }

            @Override
            public void deleted(int p) {
                // Ignores positions past the end, such as a tap on the add tile reported as a
                // delete.
                if (list.size() > p) {
                    list.remove(p);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void addPic() {
                // Records the group before the chooser opens, so gallery, camera and
                // onActivityResult all work on list.
                pictype = FINANCEPIC;
                showDialog();
            }
        });
        rv.setAdapter(adapter);
        // Same one-row sizing as the first grid, applied to the second photo group.
        rv_other.setLayoutManager(new GridLayoutManager(this, rowNum) {
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
                int cellWidth = App.getInstance().width / 4;
                int measuredHeight = App.getInstance().width / 4;
                setMeasuredDimension((int) ((cellWidth + 2 * getResources().getDimension(R.dimen.padding5)) * rowNum), measuredHeight);
            }
        });

        adapter_other = new Adapter_CheckOut_NewWay(this, list_other, true, true, App.getInstance().width / 4, App.getInstance().width / 5, 4, R.mipmap.check_add, new Adapter_CheckOut_NewWay.OnItemDelete() {

            @Override
            public void isDelete(boolean isDleete) {
            }

            @Override
            public void deleted(int p) {
                if (list_other.size() > p) {
                    list_other.remove(p);
                    adapter_other.notifyDataSetChanged();
                }
            }

            @Override
            public void addPic() {
                // Records the second group before the chooser opens, so results go to list_other.
                pictype = OTHERPIC;
                showDialog();
            }
        });
        rv_other.setAdapter(adapter_other);

    }

    /**
     * Asks the server for a suggested lease layout for this house, company and start date, and
     * shows the loading dialog until it answers.
     */
    private void alignTime(String startDate) {
        loadingShow.show();
        new BaseRequest<Bean_AlignTime>().send(new TypeToken<Bean_AlignTime>() {
        }, Config.DEPOSITE_ALIGN, "", new BaseRequest.ResultCallback<Bean_AlignTime>() {
            @Override
            public void onError(String e) {
                loadingShow.dismiss();
                Ctoast.show("数据错误", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResult(final Bean_AlignTime result) {
                loadingShow.dismiss();
                isFirstTime = false;
                isdefualt = result.getIsdefualt();
                // When isdefualt is 1 the form keeps its local defaults. Otherwise the server's
                // years, months, days and start date replace them, and the server's end time is
                // written after a 500 ms delay so it is applied after those updates.
                if (isdefualt != 1) {
                    limitYearSpinner.show("" + result.getYear());
                    limitMonthSpinner.show("" + result.getMonth());
                    limitDaySpinner.show("" + result.getLimitDay());

                    starttime.setDate(result.getStarttime());
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            endtime = "" + Ctime.toMill(result.getEndtime());
                            endtimeTv.setText(result.getEndtime());
                        }
                    }, 500);
                }
            }
        }, new String[]{startDate, housingid, Find_User_Company_Utils.FindUser().getCompanyid()}, "starttime", "housingid", "companyid");
    }

    /**
     * Refills the year spinner from the "year" dictionary with a "0" entry first. Zero years is
     * then the default, and postCont's parseInt on the value still works when no year is chosen.
     */
    private void resetLimitYear() {
        contractYearArr.clear();
        contractYearValueArr.clear();
        ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("year");
        DictEntity tmpEntity;
        for (int i = 0; i < tmpDicArr.size(); i++) {
            tmpEntity = tmpDicArr.get(i);
            contractYearArr.add(tmpEntity.getDiname());
            contractYearValueArr.add(tmpEntity.getDivalue());
        }
        contractYearArr.add(0, "0");
        contractYearValueArr.add(0, "0");

        limitYearSpinner.notifyDataSetChanged();
    }

    /**
     * 重置租期月份
     */
    private void resetLimitMonth() {
        // Same layout as the year list, from the "month" dictionary, with a "0" entry at index 0.
        contractMonthArr.clear();
        contractMonthValueArr.clear();
        ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("month");
        DictEntity tmpEntity;
        for (int i = 0; i < tmpDicArr.size(); i++) {
            tmpEntity = tmpDicArr.get(i);
            contractMonthArr.add(tmpEntity.getDiname());
            contractMonthValueArr.add(tmpEntity.getDivalue());
        }
        contractMonthArr.add(0, "0");
        contractMonthValueArr.add(0, "0");

        limitMonthSpinner.notifyDataSetChanged();
    }

    /**
     * 重置租期日
     */
    private void resetLimitDay() {
        // Fills days 0 through 30 (31 entries) with identical label and value, and adds no blank
        // entry, so index 0 means zero extra days.
        contractDayArr.clear();
        contractDayValueArr.clear();
        for (int i = 0; i < 31; i++) {
            contractDayArr.add(i + "");
            contractDayValueArr.add(i + "");
        }
        limitDaySpinner.notifyDataSetChanged();
    }

    /***
     * 选择合同起算日期
     */
    private void pickLimitDate() {
        // Without the unlimited-date permission (the path depends on isShare), the dialog is
        // initialised with today and a timestamp three days ahead; with it, only today's date is
        // passed. Either way the dialog opens on today, not on the current start date.
        Calendar calen = Calendar.getInstance();
        int year = calen.get(Calendar.YEAR);
        int month = calen.get(Calendar.MONTH);
        int day = calen.get(Calendar.DAY_OF_MONTH);
        if (isShare) {//合租
            if (!Find_Auth_Utils.findAuthById("/cotenantTenantsController/unlimitedSetDate.action")) {
                //无权限
                calen.add(Calendar.DAY_OF_MONTH, 3);
                datePickerDialog.init(year, month, day, true, true, calen.getTimeInMillis());
            } else {
                datePickerDialog.init(year, month, day, true);
            }
        } else {
            if (!Find_Auth_Utils.findAuthById("/tenantsController/unlimitedSetDate.action")) {
                //无权限
                calen.add(Calendar.DAY_OF_MONTH, 3);
                datePickerDialog.init(year, month, day, true, true, calen.getTimeInMillis());
            } else {
                datePickerDialog.init(year, month, day, true);
            }
        }
        datePickerDialog.show();
    }

    /***
     * 选择日期
     */
    private void pickDate() {
        // Builds a new dialog every time and passes today plus a timestamp two days ahead, for
        // both the deposit date and the validity date.
        datePickerDialog = new DatePickerDialog(this, R.style.HoloNotice, onDatePickerClick);
        Calendar calen = Calendar.getInstance();
        int year = calen.get(Calendar.YEAR);
        int month = calen.get(Calendar.MONTH);
        int day = calen.get(Calendar.DAY_OF_MONTH);
        calen.add(Calendar.DAY_OF_MONTH, 2);
        datePickerDialog.init(year, month, day, true, true, calen.getTimeInMillis());

        datePickerDialog.show();
    }

    /**
     * 重置付款方式
     */
    private void resetMethod() {
        // Refills the first payment spinner from the "Tenantspayment" dictionary with a blank
        // entry at index 0. getItemSlected searches these labels, so quick-pick button texts must
        // match them exactly.
        payWayArr.clear();
        payWayValueArr.clear();
        ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("Tenantspayment");
        DictEntity tmpEntity;
        for (int i = 0; i < tmpDicArr.size(); i++) {
            tmpEntity = tmpDicArr.get(i);
            payWayArr.add(tmpEntity.getDiname());
            payWayValueArr.add(tmpEntity.getDivalue());
        }
        payWayArr.add(0, "");
        payWayValueArr.add(0, "");
        payMethodSpinner.notifyDataSetChanged();
    }

    //提交参数检查
    public void postCont() {
        // Starts each check with empty lists, so only problems found in this pass are reported and
        // marked red.
        errorArr.clear();
        errorMsgArr.clear();

        // A date counts as entered only if the year has at least 4 characters and the month and
        // day at least 2 each; a three-character year, for example, fails the check.
        if (earnestTime.getYear().length() < 4 || earnestTime.getDay().length() < 2 || earnestTime.getMonth().length() < 2) {
            errorArr.add(findViewById(R.id.earnestTimeLayout));
            errorMsgArr.add("请正确输入或选择交定时间");
        }
        if (earnestMoneyInput.getText().toString().length() == 0) {
            errorArr.add(earnestMoneyInput);
            errorMsgArr.add("请输入定金金额");
        }
        if (rentsMoneyInput.getText().toString().length() == 0) {
            errorArr.add(rentsMoneyInput);
            errorMsgArr.add("请输入约定房租");
        }
        if (payMethodSpinner.getValue().length() == 0) {
            errorArr.add(payMethodSpinner.getSpinner());
            errorMsgArr.add("请选择缴费方式");
        }
        if (paywaySpinner.getValue().length() == 0) {
            errorArr.add(paywaySpinner.getSpinner());
            errorMsgArr.add("请选择交费方式");
        }
        // The lease must span at least a month: years * 12 + months, so 1 year and 0 months gives
        // 12. Days are not counted, so 0 years, 0 months and 15 days still fails and both spinners
        // are marked.
        int months = Integer.parseInt(limitYearSpinner.getValue()) * 12 + Integer.parseInt(limitMonthSpinner.getValue());
        if (months == 0) {
            errorArr.add(limitYearSpinner.getSpinner());
            errorArr.add(limitMonthSpinner.getSpinner());
            errorMsgArr.add("请选择租赁期限");
        }

        if (starttime.getYear().length() < 4 || starttime.getDay().length() < 2 || starttime.getMonth().length() < 2) {
            errorArr.add(findViewById(R.id.starttimeLayout));
            errorMsgArr.add("请正确输入或选择合同起算时间");
        }
        if (validTime.getYear().length() < 4 || validTime.getDay().length() < 2 || validTime.getMonth().length() < 2) {
            errorArr.add(findViewById(R.id.validTimeLayout));
            errorMsgArr.add("请正确输入或选择定金有效期");
        }
        if (nameInput.getText().toString().length() == 0) {
            errorArr.add(nameInput);
            errorMsgArr.add("请输入客户姓名");
        }
        // The phone must be exactly 11 characters; no further format check is made here.
        if (phoneInput.getText().toString().length() != 11) {
            errorArr.add(phoneInput);
            errorMsgArr.add("请输入电话");
        }
        if (idcardInput.getText().toString().length() == 0) {
            errorArr.add(idcardInput);
            errorMsgArr.add("请输入身份证");
        }

        // All failing views turn red, but only the first message is shown. Scrolling to the top
        // first means the window position measured next is the view's offset from the top of the
        // content, which smoothScrollTo then uses after subtracting the status bar and twice the
        // title height.
        if (errorArr.size() > 0) {
            for (int i = 0; i < errorArr.size(); i++) {
                errorArr.get(i).setBackgroundResource(R.drawable.post_input_red);
            }
            okBtn.setBackgroundColor(getResources().getColor(R.color.blue_base));
            scrollView.scrollTo(0, 0);
            int[] position = new int[2];
            errorArr.get(0).getLocationInWindow(position);
            scrollView.smoothScrollTo(0, position[1] - App.getInstance().statusBarHeight - (int) getResources().getDimension(R.dimen.title_height) * 2);
            Ctoast.show(errorMsgArr.get(0), Toast.LENGTH_LONG);
        } else {
            // A pending save makes a second tap do nothing. Otherwise the loading dialog shows and
            // the server price check runs before any data is saved.
            if (!ispost) {
                ispost = true;
                loadingShow.show();
                initParam();

                checkDpriceSetting();
            }
        }
    }


    /**
     * Any change to years, months or days recomputes the end date and highlights the quick-pick
     * whose term matches exactly: 1/0/0, 0/6/0, 0/3/0 or 0/1/0. Any other mix clears the
     * highlight. Matching uses the spinner labels from getStr, not the values.
     */
    @Override
    public void onSpinnerClick(String skind, String svalue) {
        switch (skind) {
            case "contractYear":
                calculate();
                if (limitYearSpinner.getStr().toString().equals("1") &&
                        limitMonthSpinner.getStr().toString().equals("0") &&
                        limitDaySpinner.getStr().toString().equals("0")) {
                    setSelection(constract_selection_1, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);

                } else if (limitYearSpinner.getStr().toString().equals("0") &&
                        limitMonthSpinner.getStr().toString().equals("6") &&
                        limitDaySpinner.getStr().toString().equals("0")) {
                    setSelection(constract_selection_2, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);

                } else if (limitYearSpinner.getStr().toString().equals("0") &&
                        limitMonthSpinner.getStr().toString().equals("3") &&
                        limitDaySpinner.getStr().toString().equals("0")) {
                    setSelection(constract_selection_3, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);

                } else if (limitYearSpinner.getStr().toString().equals("0") &&
                        limitMonthSpinner.getStr().toString().equals("1") &&
                        limitDaySpinner.getStr().toString().equals("0")) {
                    setSelection(constract_selection_4, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);

                } else {
                    setSelection(null, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);
                }
                break;
            case "contractMonth":
                calculate();
                if (limitYearSpinner.getStr().toString().equals("1") &&
                        limitMonthSpinner.getStr().toString().equals("0") &&
                        limitDaySpinner.getStr().toString().equals("0")) {
                    setSelection(constract_selection_1, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);

                } else if (limitYearSpinner.getStr().toString().equals("0") &&
                        limitMonthSpinner.getStr().toString().equals("6") &&
                        limitDaySpinner.getStr().toString().equals("0")) {
                    setSelection(constract_selection_2, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);

                } else if (limitYearSpinner.getStr().toString().equals("0") &&
                        limitMonthSpinner.getStr().toString().equals("3") &&
                        limitDaySpinner.getStr().toString().equals("0")) {
                    setSelection(constract_selection_3, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);

                } else if (limitYearSpinner.getStr().toString().equals("0") &&
                        limitMonthSpinner.getStr().toString().equals("1") &&
                        limitDaySpinner.getStr().toString().equals("0")) {
                    setSelection(constract_selection_4, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);

                } else {
                    setSelection(null, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);
                }

                break;
            case "contractDay":
                calculate();

                if (limitYearSpinner.getStr().toString().equals("1") &&
                        limitMonthSpinner.getStr().toString().equals("0") &&
                        limitDaySpinner.getStr().toString().equals("0")) {
                    setSelection(constract_selection_1, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);
                } else if (limitYearSpinner.getStr().toString().equals("0") &&
                        limitMonthSpinner.getStr().toString().equals("6") &&
                        limitDaySpinner.getStr().toString().equals("0")) {
                    setSelection(constract_selection_2, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);
                } else if (limitYearSpinner.getStr().toString().equals("0") &&
                        limitMonthSpinner.getStr().toString().equals("3") &&
                        limitDaySpinner.getStr().toString().equals("0")) {
                    setSelection(constract_selection_3, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);
                } else if (limitYearSpinner.getStr().toString().equals("0") &&
                        limitMonthSpinner.getStr().toString().equals("1") &&
                        limitDaySpinner.getStr().toString().equals("0")) {
                    setSelection(constract_selection_4, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);
                } else {
                    setSelection(null, constract_selection_1, constract_selection_2, constract_selection_3, constract_selection_4);
                }

                // Only a day change clears the red marks on all three term spinners; year and
                // month changes leave them as they are.
                limitMonthSpinner.getSpinner().setBackgroundResource(R.drawable.post_input);
                limitYearSpinner.getSpinner().setBackgroundResource(R.drawable.post_input);
                limitDaySpinner.getSpinner().setBackgroundResource(R.drawable.post_input);
                break;
            case "payWay":
                payMethodSpinner.getSpinner().setBackgroundResource(R.drawable.post_input);
                // A change made by a payment quick-pick arrives with selectionNum set, so the
                // highlight that quick-pick just set stays. A manual change arrives with 0 and
                // clears all four buttons.
                if (selectionNum == 0) {
                    setSelection(null, payway_selection_1, payway_selection_2, payway_selection_3, payway_selection_4);
                }
                selectionNum = 0;
                break;
            // Kinds with no case, including "payWay1" from the second payment spinner, need no
            // reaction.
            case "":
                break;
            default:
                break;
        }
    }

    /**
     * End date = start + years + months + (days - 1). With 0 years, 1 month and 0 days, a start on
     * the 10th ends on the 9th of the next month. The result is left in cal, so the next
     * formatTime call without a picker choice returns this end date.
     */
    public void calculate() {
        // The end date is cleared only when both the year and month values are empty; an empty day
        // value alone counts as 0.
        if (limitYearSpinner.getValue().equals("") && limitMonthSpinner.getValue().equals("")) {
            endtime = "";
            endtimeTv.setText("");
        } else {
            long beginTimeLong = Ctime.toMill(starttime.getDate());
            int calYear = Integer.parseInt(limitYearSpinner.getValue().equals("") ? "0" : limitYearSpinner.getValue());
            int calMonth = Integer.parseInt(limitMonthSpinner.getValue().equals("") ? "0" : limitMonthSpinner.getValue());
            int calDay = Integer.parseInt(limitDaySpinner.getValue().equals("") ? "0" : limitDaySpinner.getValue());
            cal.setTimeInMillis(beginTimeLong);
            cal.add(Calendar.YEAR, calYear);
            cal.add(Calendar.MONTH, calMonth);
            // The day step is applied last, through DAY_OF_YEAR, so a -1 that crosses the start of
            // a month or year rolls back correctly.
            cal.add(Calendar.DAY_OF_YEAR, calDay - 1);

            // The end date goes through formatTime, so only its year, month and day are kept
            // before it is turned back into milliseconds.
            endtime = "" + Ctime.toMill(formatTime());
            endtimeTv.setText(Ctime.getTimestampToString(endtime));
        }
    }

    public void initParam() {
        postParams = new HttpParams();
    }

    /**
     * Sends every form field plus the photo files in a single request. Dates go as millisecond
     * strings. An absent assistant is sent as empty id and name, and roleUrl is a fixed path.
     */
    public void postAction() {
        newpost = new HashMap<>();
        newpost.put("id",earnestId);
        newpost.put("type",type);
        newpost.put("fkId",fkId);
        newpost.put("userid",user.getUserid());
        newpost.put("companyid",user.getCompanyid());
        newpost.put("earnestMoney",earnestMoneyInput.getText().toString());
        newpost.put("rentsMoney",rentsMoneyInput.getText().toString());
        newpost.put("depositMoney",depositMoneyInput.getText().toString());
        newpost.put("payMethod",payMethodSpinner.getValue());
        newpost.put("payroad",paywaySpinner.getValue());
        newpost.put("limitYear",limitYearSpinner.getValue());
        newpost.put("limitMonth",limitMonthSpinner.getValue());
        newpost.put("limitDay",limitDaySpinner.getValue());
        newpost.put("endtime", endtime);
        newpost.put("starttime", "" + Ctime.toMill(starttime.getDate()));
        newpost.put("validTime", "" + Ctime.toMill(validTime.getDate()));
        newpost.put("name",nameInput.getText().toString());
        newpost.put("phone",phoneInput.getText().toString());
        newpost.put("idcard",idcardInput.getText().toString());
        newpost.put("remark",remarkInput.getText().toString());

        newpost.put("assistid",taskManEntity == null ? "" : taskManEntity.getId());
        newpost.put("assistname",taskManEntity == null ? "" : taskManEntity.getRealname());

        newpost.put("earnestTime","" + Ctime.toMill(earnestTime.getDate()));
        newpost.put("roleUrl","/hostingController/earnestRegister.action");

        // When the first group has fewer than two photos, the missing file1 and file2 keys are
        // sent as empty text fields.
        if (list.size() == 0) {
            newpost.put("file1","");
            newpost.put("file2","");
        } else if (list.size() == 1) {
            newpost.put("file2","");
        }
        // First-group files are keyed file1 and file2 in order; second-group files always start at
        // file3, whatever the size of the first group. With one first photo and two others the
        // keys are file1, file3 and file4.
        File files[] = new File[list.size() + list_other.size()];
        String[] filestrs = new String[list.size() + list_other.size()];
        for (int i = 0; i < list.size(); i++) {
            files[i] = new File(list.get(i));
            filestrs[i] = "file" + (i + 1);
        }
        for (int i = 0; i < list_other.size(); i++) {
            files[i + list.size()] = new File(list_other.get(i));
            filestrs[list.size() + i] = "file" + (i + 3);
        }
        String url = "";
        // Edits go to updateEarnest and new records to SaveEarnest, each with a random n query
        // value, so every request URL is different.
        if (isEdit) {
            url += "AppEarnestController/updateEarnest.action" + "?n=" + Math.random();
        } else {
            url += "AppEarnestController/SaveEarnest.action" + "?n=" + Math.random();
        }
        new BaseRequest<SimpleBean>().sendParam(new TypeToken<SimpleBean>() {
        }, url, "", new BaseRequest.ResultCallback<SimpleBean>() {
            @Override
            public void onError(String msg) {
                loadingShow.dismiss();
                ispost = false;
                okBtn.setBackgroundColor(getResources().getColor(R.color.blue_base));
                Ctoast.show("数据错误", Toast.LENGTH_SHORT);
            }
            // Clears the pending flag and restores the button whatever the reply. Only status 0
            // closes the screen, with result code 8 or 7 as in postBack; any other status keeps
            // the form for another try.
            @Override
            public void onResult(SimpleBean result) {
                loadingShow.dismiss();
                ispost = false;
                okBtn.setBackgroundColor(getResources().getColor(R.color.blue_base));
                if (result == null) {
                    Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                    return;
                }
                if(result.getStatus() == 0){
                    if (isEdit) {
                        Ctoast.show("修改成功", Toast.LENGTH_LONG);
                    } else {
                        Ctoast.show("添加成功", Toast.LENGTH_LONG);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("result", "ok");
                    if (!isShare) {
                        setResult(8, intent);
                    } else {
                        setResult(7, intent);
                    }
                    finish();
                }else{
                    Ctoast.show("保存失败!",Toast.LENGTH_SHORT);
                }

            }

        }, files, filestrs,newpost);
    }

    /**
     * Requests the stored record by earnestId. The parameters first pass through
     * PostUtil.postDefultStr with the current time, and the reply goes to getSetBack.
     */
    public void getSet() {
        loadingShow.show();
        setParams = new HttpParams();
        setParams.put("earnestId", earnestId);
        PostUtil.postDefultStr(setParams, "" + System.currentTimeMillis(), "", Whole_Deposite_Activity.this);
        Core.getKJHttp().post(App.siteUrl + "AppEarnestController/getEarnest.action" + "?n=" + Math.random(), setParams,
                getSetBack);
    }

    /**
     * Renders cal as yyyy-MM-dd with a zero-padded month and day. Calendar months start at 0, so a
     * month index of 2 becomes "-03" and day 5 becomes "-05".
     */
    public String formatTime() {
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int min = cal.get(Calendar.MINUTE);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(year);
        if (month + 1 < 10) {
            stringBuilder.append("-0").append((month + 1));
        } else {
            stringBuilder.append("-").append((month + 1));
        }
        if (day < 10) {
            stringBuilder.append("-0").append(day);
        } else {
            stringBuilder.append("-").append(day);
        }
        return stringBuilder.toString();
    }

    /**
     * Sends type, fkId, company, rent and deposit to the server for approval before saving;
     * checkBack decides whether postAction runs.
     */
    private void checkDpriceSetting() {
        postParams = null;
        postParams = new HttpParams();
        postParams.put("type", type);
        postParams.put("fkId", fkId);
        postParams.put("companyid", user.getCompanyid());
        postParams.put("rentsMoney", rentsMoneyInput.getText().toString());
        postParams.put("depositMoney", depositMoneyInput.getText().toString());
        PostUtil.postDefultStr(postParams, "" + System.currentTimeMillis(), "", this);
        Core.getKJHttp().post(App.siteUrl + "AppEarnestController/checkpricingSet.action" + "?n=" + Math.random(), postParams,
                checkBack);
    }

    /**
     * Dismisses the loading dialog, drops queued handler messages and deletes the folder of
     * downloaded record images, so those copies do not outlive the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        loadingShow.dismiss();

        deleteDir(new File(App.CACHE + fileName));
    }

    /**
     * One handler for all sixteen quick-pick buttons. Start and validity buttons 1 to 3 set today
     * plus 1 to 3 days, and button 4 sets today. Start-date picks also recompute the end date.
     */
    @OnClick({R.id.constract_selection_1, R.id.constract_selection_2, R.id.constract_selection_3, R.id.constract_selection_4, R.id.payway_selection_1, R.id.payway_selection_2, R.id.payway_selection_3, R.id.payway_selection_4, R.id.validity_selection_1, R.id.validity_selection_2, R.id.validity_selection_3, R.id.validity_selection_4,R.id.starttime_selection_1,R.id.starttime_selection_2,R.id.starttime_selection_3,R.id.starttime_selection_4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.starttime_selection_1:
                starttime.setDate(setDateTime(1));
                calculate();
                setSelection(starttime_selection_1, starttime_selection_1, starttime_selection_2, starttime_selection_3, starttime_selection_4);
                break;
            case R.id.starttime_selection_2:
                starttime.setDate(setDateTime(2));
                calculate();
                setSelection(starttime_selection_2, starttime_selection_1, starttime_selection_2, starttime_selection_3, starttime_selection_4);
                break;
            case R.id.starttime_selection_3:
                starttime.setDate(setDateTime(3));
                calculate();
                setSelection(starttime_selection_3, starttime_selection_1, starttime_selection_2, starttime_selection_3, starttime_selection_4);
                break;
            case R.id.starttime_selection_4:
                starttime.setDate(setDateTime(0));
                calculate();
                setSelection(starttime_selection_4, starttime_selection_1, starttime_selection_2, starttime_selection_3, starttime_selection_4);
                break;
            // Spinner indices, not values, are set here: index 0 of the year and month lists is
            // the added "0" entry. Index 1 and the month indices 6, 3 and 1 are dictionary
            // positions, so onSpinnerClick highlights this button only if the dictionary labels at
            // those positions are "1", "6", "3" and "1".
            case R.id.constract_selection_1:
                isSelectedTime = false;
                selectionYear = 1;
                limitYearSpinner.setSelection(1);
                limitMonthSpinner.setSelection(0);
                limitDaySpinner.setSelection(0);
                selectionYear = 0;
                break;
            case R.id.constract_selection_2:
                isSelectedTime = false;
                selectionYear = 2;
                limitYearSpinner.setSelection(0);
                limitMonthSpinner.setSelection(6);
                limitDaySpinner.setSelection(0);
                selectionYear = 0;
                break;
            case R.id.constract_selection_3:
                isSelectedTime = false;
                selectionYear = 3;
                limitYearSpinner.setSelection(0);
                limitMonthSpinner.setSelection(3);
                limitDaySpinner.setSelection(0);
                selectionYear = 0;
                break;
            case R.id.constract_selection_4:
                isSelectedTime = false;
                selectionYear = 4;
                limitYearSpinner.setSelection(0);
                limitMonthSpinner.setSelection(1);
                limitDaySpinner.setSelection(0);
                selectionYear = 0;
                break;
            case R.id.payway_selection_1:
                // Looks up the button's own text among the payment labels. If it is not found, the
                // spinner stays as it is, yet the button is still highlighted.
                int index1 = getItemSlected(payway_selection_1.getText().toString().trim());
                if (index1 >= 0) {
                    selectionNum = 1;
                    payMethodSpinner.setSelection(index1);
                }
                setSelection(payway_selection_1, payway_selection_1, payway_selection_2, payway_selection_3, payway_selection_4);
                break;
            case R.id.payway_selection_2:
                int index2 = getItemSlected(payway_selection_2.getText().toString().trim());
                if (index2 >= 0) {
                    selectionNum = 2;
                    payMethodSpinner.setSelection(index2);
                }
                setSelection(payway_selection_2, payway_selection_1, payway_selection_2, payway_selection_3, payway_selection_4);
                break;
            case R.id.payway_selection_3:
                int index3 = getItemSlected(payway_selection_3.getText().toString().trim());
                if (index3 >= 0) {
                    selectionNum = 3;
                    payMethodSpinner.setSelection(index3);
                }
                setSelection(payway_selection_3, payway_selection_1, payway_selection_2, payway_selection_3, payway_selection_4);
                break;
            case R.id.payway_selection_4:
                // The fourth button searches for a fixed label instead of reading its own text.
                int index4 = getItemSlected("会分期支付");
                if (index4 >= 0) {
                    selectionNum = 4;
                    payMethodSpinner.setSelection(index4);
                }
                setSelection(payway_selection_4, payway_selection_1, payway_selection_2, payway_selection_3, payway_selection_4);
                break;
            case R.id.validity_selection_1:
                validTime.setDate(setDateTime(1));
                setSelection(validity_selection_1, validity_selection_1, validity_selection_2, validity_selection_3, validity_selection_4);
                break;
            case R.id.validity_selection_2:
                validTime.setDate(setDateTime(2));
                setSelection(validity_selection_2, validity_selection_1, validity_selection_2, validity_selection_3, validity_selection_4);
                break;
            case R.id.validity_selection_3:
                validTime.setDate(setDateTime(3));
                setSelection(validity_selection_3, validity_selection_1, validity_selection_2, validity_selection_3, validity_selection_4);
                break;
            case R.id.validity_selection_4:
                validTime.setDate(setDateTime(0));
                setSelection(validity_selection_4, validity_selection_1, validity_selection_2, validity_selection_3, validity_selection_4);
                break;
        }
    }

    /**
     * Returns today moved by number days as yyyy-MM-dd; 0 gives today and 3 gives three days
     * ahead. Only the date part is kept.
     */
    private String setDateTime(int number) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        Calendar calendar = new GregorianCalendar();
        int day_of_week = calendar.get(Calendar.DAY_OF_WEEK);//第几天，从周日开始
        calendar.setTime(date);
        calendar.add(Calendar.DATE, number);
        date = calendar.getTime();
        return format.format(date);
    }

    /**
     * Moves to next month, then to its first day, so a call late in December returns the first of
     * January of the following year.
     */
    private String getPerFirstDayOfMonth() {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();// 获取当前日期
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));  //设置为1号
        return dft.format(calendar.getTime());
    }

    /**
     * 根据缴费方式文本 查找该选项的位置，没有则返回-1
     */
    private int getItemSlected(String text) {
        // Returns the first exact label match in payWayArr, or -1 for null, empty or unknown text.
        // Because the text must be non-empty, the blank entry at index 0 can never be returned.
        if (text != null && !text.equals("")) {
            for (int i = 0; i < payWayArr.size(); i++) {
                if (text.equals(payWayArr.get(i))) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * 设置背景
     *
     * @param view 选中项，为null时全部不选中
     */
    private void setSelection(TextView view, TextView button_1, TextView button_2, TextView button_3, TextView button_4) {
        // Resets all four buttons to grey first, so calling it with a null view clears the group.
        // The view passed in should be one of the four, since it is the only one highlighted
        // afterwards.
        button_1.setBackgroundResource(R.drawable.grey_small_round_blank);
        button_1.setTextColor(getResources().getColor(R.color.decoration_txt_grey));
        button_2.setBackgroundResource(R.drawable.grey_small_round_blank);
        button_2.setTextColor(getResources().getColor(R.color.decoration_txt_grey));
        button_3.setBackgroundResource(R.drawable.grey_small_round_blank);
        button_3.setTextColor(getResources().getColor(R.color.decoration_txt_grey));
        button_4.setBackgroundResource(R.drawable.grey_small_round_blank);
        button_4.setTextColor(getResources().getColor(R.color.decoration_txt_grey));

        if (view != null) {
            view.setBackgroundResource(R.drawable.blue_small_round_blank);
            view.setTextColor(getResources().getColor(R.color.light_bule_backgroud));
        }
    }

    //--------照片选择-----------//
    private void showDialog() {
        // The dialog is shown before its window content is set. Setting the layout after show()
        // replaces the content the dialog builds when it is shown.
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        // 设置窗口的内容页面
        window.setContentView(R.layout.layout_take_pic_dialog);

        window.setWindowAnimations(R.style.mystyle);  //添加动画


        Button albumButton = (Button) window.findViewById(R.id.select_photo_btn);
        Button takephoto = (Button) window.findViewById(R.id.take_photo_btn);
        Button cancelButton = (Button) window.findViewById(R.id.cancel_btn);
        View line = window.findViewById(R.id.line);
        albumButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dlg.dismiss();
                gallery();
            }
        });
        takephoto.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();
                camera();
            }
        });
        cancelButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dlg.dismiss();
            }
        });
    }

    /**
     * Opens the multi-select picker only while the current group has room. The picker's limit is
     * the full cap, and the existing photos are passed in as already selected, so the returned
     * list replaces the group instead of adding to it. With one photo in a group of at most two,
     * one more can be chosen.
     */
    private void gallery() {
        int addLimit;
        if (pictype == FINANCEPIC) {
            addLimit = maxPicnum - list.size();
        } else {
            addLimit = maxPicnum - list_other.size();
        }
        if (addLimit <= 0) {
            Ctoast.show("不能再添加了", Toast.LENGTH_SHORT);
        } else {
            PhotoPickerIntent intent = new PhotoPickerIntent(this);
            intent.setSelectModel(SelectModel.MULTI);
            intent.setMaxTotal(maxPicnum);//照片张数限制
            intent.setSelectedPaths(pictype == FINANCEPIC ? list : list_other);
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Reuses a single ImageCaptureManager, so onActivityResult can read the path of the photo just
     * taken. An IOException while preparing the capture shows a no-camera message.
     */
    private void camera() {
        int addLimit;
        if (pictype == FINANCEPIC) {
            addLimit = maxPicnum - list.size();
        } else {
            addLimit = maxPicnum - list_other.size();
        }
        if (addLimit <= 0) {
            Ctoast.show("不能再添加了", Toast.LENGTH_SHORT);
        } else {
            try {
                if (captureManager == null) {
                    captureManager = new ImageCaptureManager(this);
                }
                Intent intent = captureManager.dispatchTakePictureIntent();
                startActivityForResult(intent, 1);
            } catch (IOException e) {
                Toast.makeText(this, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    /**
     * Request 0 replaces the active group with the picker's full selection. Request 1 appends the
     * captured file only if it has content; File.length is 0 for an empty or missing file. Request
     * 9 sets or clears the assistant.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (data != null) {
                    if (data.getStringArrayListExtra("select_result") != null) {
                        ArrayList<String> results = data.getStringArrayListExtra("select_result");

                        if (pictype == FINANCEPIC) {
                            list.clear();
                            for (int i = 0; i < results.size(); i++) {
                                list.add(results.get(i));
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            list_other.clear();
                            for (int i = 0; i < results.size(); i++) {
                                list_other.add(results.get(i));
                            }
                            adapter_other.notifyDataSetChanged();
                        }

                    }
                }
                break;
            case 1:
                if (captureManager != null) {
                    if (captureManager.getCurrentPhotoPath() != null) {
                        captureManager.galleryAddPic();
                        File f = new File(captureManager.getCurrentPhotoPath());
                        if (f.length() > 0) {
                            if (pictype == FINANCEPIC) {
                                list.add(captureManager.getCurrentPhotoPath());
                                adapter.notifyDataSetChanged();
                            } else {
                                list_other.add(captureManager.getCurrentPhotoPath());
                                adapter_other.notifyDataSetChanged();
                            }

                        }
                    }
                }
                break;
            case 9:
                if (data != null) {
                    Bundle bundles = data.getExtras();
                    if (bundles != null) {
                        // "no" from the chooser clears the label and any earlier taskManEntity,
                        // so no assistant is sent on save.
                        if (bundles.getString("result").equals("no")) {
                            assistman.setText("");
                            taskManEntity = null;
                        } else {
                            taskManEntity = new TaskManEntity();
                            taskManEntity.setApartment(bundles.getString("apartment"));
                            taskManEntity.setRealname(bundles.getString("realname"));
                            taskManEntity.setRolename(bundles.getString("rolename"));
                            taskManEntity.setPhone(bundles.getString("phone"));
                            taskManEntity.setId(bundles.getString("id"));
                            assistman.setText(taskManEntity.getRealname());
                            Clog.log("电话号码:" + bundles.getString("phone"));
                        }
                    }
                }
                break;
        }
    }

    /**
     * Makes sure the cache folder exists, then saves the image under the last segment of its path,
     * so "a/b/c.jpg" is stored as c.jpg. The path is added to list only when the download
     * completes.
     */
    private void downLoadPics(String imgadd) {
        File file = new File(App.CACHE + fileName);
        if (!file.exists()) {
            file.mkdirs();
        }
        String names[] = imgadd.split("/");
        DownLoadUtils.downFile(this, file.getPath().toString(), names[names.length - 1], imgadd, false, new OnDownLoadCompleteListener() {
            @Override
            public void onComplete(String path) {
                list.add(path);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Same as downLoadPics, but completed downloads go into the second photo group.
     */
    private void downLoadPicsOther(String imgadd) {
        File file = new File(App.CACHE + fileName);
        if (!file.exists()) {
            file.mkdirs();
        }
        String names[] = imgadd.split("/");
        DownLoadUtils.downFile(this, file.getPath().toString(), names[names.length - 1], imgadd, false, new OnDownLoadCompleteListener() {
            @Override
            public void onComplete(String path) {
                list_other.add(path);
                adapter_other.notifyDataSetChanged();
            }
        });
    }

    /**
     * Deletes depth first and stops at the first child that fails, returning false and leaving the
     * rest in place. A null or missing path counts as already deleted and returns true.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.exists()) {
            if (dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteDir(new File(dir, children[i]));
                    if (!success) {
                        return false;
                    }
                }
            }
            return dir.delete();
        } else {
            return true;
        }
    }
}
