/*
 * Drives a tenant check-out form. It loads either a new check-out draft for a tenant (initData) or
 * an existing record (getBaseInfo), lets the user edit refund and deduction amounts, and uploads
 * everything with two picture grids as one multipart request. Refund fields and deduction fields
 * each feed their own running total through text watchers that listen only while a field is
 * focused, and countTotal subtracts the deductions from the refunds to give the final amount.
 * Pictures come from the album screen, from the camera, or by download of a stored record; album
 * and camera files pass through imgListA and a compression task, which later swaps each grid path
 * for a compressed copy. Section tops are sampled after layout so the tab strip and the scroll
 * position follow each other, and energySize and statusSize mark how many grid entries were
 * downloaded, so saveEdit uploads only new pictures.
 */
package net.quavaro.hosting.centralized;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.centralized.Bean.Bean_CheckOut_EditInfo;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.NoDoubleClickListener;
import net.quavaro.hosting.common.custom.CustomInnerSpinner;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.common.custom.CustomSpinner;
import net.quavaro.hosting.entity.AlbumEntity;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.getalbum.GetAlbumActivity;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.http.response.SimpleBean_ForSongJie;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.BitmapUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.CtransUtil;
import net.quavaro.hosting.utils.DownLoadUtils;
import net.quavaro.hosting.utils.Find_Dic_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.OnDownLoadCompleteListener;
import net.quavaro.hosting.utils.ProcessProfilePhotoTask;
import net.quavaro.hosting.utils.StringUtils;
import net.quavaro.hosting.view.ComHeader;
import net.quavaro.hosting.view.ObservableScrollView;
import net.quavaro.hosting.view.ScrollViewListener;
import net.quavaro.hosting.whole.Adapter_CheckOut_NewWay;
import net.quavaro.hosting.whole.Bean.Bean_CheckOut_New_GetInfo;

/**
 * Implements both spinner callback interfaces, so one onSpinnerClick serves the check-out type
 * spinner and the default-type spinner. Calls are told apart by the kind string each spinner is
 * built with, and only "checkoutproperty" is acted on.
 */
public class Activity_CheckOut_NewForCEN extends ActivityBase implements CustomSpinner.onSpinnerListener,CustomInnerSpinner.onSpinnerListener {
    @BindView(R.id.checkoutforwhole_header)
    ComHeader checkoutforwholeHeader;
    @BindView(R.id.checkoutforwhole_checkouttime)
    TextView checkoutforwholeCheckouttime;
    @BindView(R.id.checkoutforwhole_defaultget_et)
    CustomInput checkoutforwholeDefaultgetEt;
    @BindView(R.id.checkoutforwhole_doman)
    TextView checkoutforwholeDoman;
    @BindView(R.id.checkoutforwhole_save_tv)
    TextView checkoutforwholeSaveTv;
    @BindView(R.id.checkoutforwhole_defaultget_ll)
    LinearLayout checkoutforwholeDefaultgetLl;
    @BindView(R.id.checkoutforwhole_defaulttype_ll)
    LinearLayout checkoutforwholeDefaulttypeLl;
    @BindView(R.id.tab1)
    TextView tab1;
    @BindView(R.id.tab2)
    TextView tab2;
    @BindView(R.id.tab4)
    TextView tab4;
    @BindView(R.id.tab3)
    TextView tab3;
    @BindView(R.id.back_info_iv)
    ImageView backInfoIv;
    @BindView(R.id.back_item_ll)
    LinearLayout backItemLl;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.backinfo_ll)
    LinearLayout backinfoLl;
    @BindView(R.id.checkout_new_paydeposit)
    CustomInput checkoutNewPaydeposit;
    @BindView(R.id.checkout_new_left)
    CustomInput checkoutNewLeft;
    @BindView(R.id.checkout_new_backotherfee)
    CustomInput checkoutNewBackotherfee;
    @BindView(R.id.checkout_new_formanagerfee)
    CustomInput checkoutNewFormanagerfee;
    @BindView(R.id.checkout_new_backfee)
    TextView checkoutNewBackfee;
    @BindView(R.id.scroll)
    ObservableScrollView scroll;
    @BindView(R.id.total_back)
    TextView totalBack;
    @BindView(R.id.total_back_truely)
    TextView totalBackTruely;
    @BindView(R.id.total_takeout)
    TextView totalTakeout;
    @BindView(R.id.total_ll)
    LinearLayout totalLl;
    @BindView(R.id.backinfo_item_ll)
    LinearLayout backinfoItemLl;
    @BindView(R.id.other_ll)
    LinearLayout otherLl;
    @BindView(R.id.other_item_ll)
    LinearLayout otherItemLl;
    @BindView(R.id.other_iv)
    ImageView otherIv;
    @BindView(R.id.total_item_ll)
    LinearLayout totalItemLl;
    @BindView(R.id.total_iv)
    ImageView totalIv;
    @BindView(R.id.checkout_new_energypic_rv)
    RecyclerView checkoutNewEnergypicRv;
    @BindView(R.id.back_ll)
    LinearLayout backLl;
    @BindView(R.id.checkout_new_water)
    CustomInput checkoutNewWater;
    @BindView(R.id.checkout_new_waterend)
    CustomInput checkoutNewWaterend;
    @BindView(R.id.checkout_new_statuspic)
    RecyclerView checkoutNewStatuspic;
    /**
     * Built in onCreate rather than bound, over spArr and spValueArr. resetProperty fills those
     * lists after construction and then notifies the spinner.
     */
    CustomSpinner checkoutforwholeCheckoutproperty;
    @BindView(R.id.property)
    TextView property;
    @BindView(R.id.pic_ll)
    LinearLayout picLl;
    private AlertDialog dlg;
    @BindView(R.id.free_selection_1)
    TextView freeSelection1;
    @BindView(R.id.free_selection_2)
    TextView freeSelection2;
    @BindView(R.id.free_selection_3)
    TextView freeSelection3;
    @BindView(R.id.free_selection_4)
    TextView freeSelection4;
    @BindView(R.id.checkout_new_overtime)
    CustomInput checkoutNewOvertime;
    @BindView(R.id.checkout_new_default)
    CustomInput checkoutNewDefault;
    @BindView(R.id.checkout_new_rubbish)
    CustomInput checkoutNewRubbish;
    @BindView(R.id.checkout_new_clean)
    CustomInput checkoutNewClean;
    @BindView(R.id.checkout_new_fix)
    CustomInput checkoutNewFix;
    @BindView(R.id.checkout_new_elec)
    CustomInput checkoutNewElec;
    @BindView(R.id.checkout_new_gas)
    CustomInput checkoutNewGas;
    @BindView(R.id.checkout_new_elecend)
    CustomInput checkoutNewElecend;
    @BindView(R.id.checkout_new_gasend)
    CustomInput checkoutNewGasend;
    @BindView(R.id.checkout_new_manage)
    CustomInput checkoutNewManage;
    @BindView(R.id.checkout_new_manage_time)
    TextView checkoutNewManageTime;
    @BindView(R.id.total_reason)
    CustomInput totalReason;
    @BindView(R.id.total_remark)
    CustomInput totalRemark;
    @BindView(R.id.checkout_new_overtime_fee)
    TextView checkoutNewOvertimeFee;
    /**
     * Built in onCreate over spArrType and spValueArrType. Its row is made visible only when the
     * default check-out type is chosen on a "cotenant" lease.
     */
    CustomSpinner checkoutforwholeDefaulttypeSp;
    private Calendar calendar;
    /**
     * spArr and spValueArr are parallel lists: index j holds one check-out type's display name and
     * its value. resetProperty refills both together, so they always have the same length.
     */
    private ArrayList<String> spArr = new ArrayList<String>();
    private ArrayList<String> spValueArr = new ArrayList<String>();
    /**
     * Parallel label and value lists for the default-type spinner. resetDefaultType fills them
     * with three fixed pairs, so label k always maps to value k+1.
     */
    private ArrayList<String> spArrType = new ArrayList<String>();
    private ArrayList<String> spValueArrType = new ArrayList<String>();
    /**
     * Index in spArr of the default check-out type. It stays -1 when the dictionary has no such
     * entry, and onSpinnerClick checks it is at least 0 before using it as an index.
     */
    private int defaultId = -1;
    /**
     * roomId is taken from the extras only for leases other than "whole", and edit mode overwrites
     * it from the loaded record. housingId1 is the value sent as houseId: initData sets it from
     * the draft, and getBaseInfo sets it and housingId from the record.
     */
    private String leasetype, tennantsId, roomId, housingId1,housingId;
    /**
     * Group tags given to MyTextWatcher. TYPE_BACK fields recompute the refund total, and
     * TYPE_OTHER fields recompute the deduction total.
     */
    private int TYPE_BACK = 0, TYPE_OTHER = 1;
    /**
     * deposit is the loaded back-deposit amount, written back into the field when a non-default
     * type is chosen. paydeposit is what that field last parsed to. debtMoney is assigned only in
     * initData, so in edit mode it is sent as its default 0.0.
     */
    private double rentedPrice = 0, managerPrice = 0, managerFeePrice = 0, deposit = 0, paydeposit = 0, left = 0, backOtherFee = 0,
            formanagerfee = 0, backTotal = 0, otherTotal = 0, backAll = 0, defaultFee = 0, rubbish = 0, cleanFee = 0, fixFee = 0,
            otherfee = 0, overtime = 0, overtimeFee = 0, waterFee = 0, elecFee = 0, gasFee = 0, manageFee = 0, debtMoney;
    private Handler mHandler = new Handler();
    /**
     * Top offsets of the four form sections, read by initPosition. Until the first delayed read
     * they are all 0, so any scroll position maps to tab3 in the scroll listener.
     */
    private int backPosition, totalPosition, otherLlPosition, backinfoPosition;
    /**
     * Album entries picked or photographed but not yet placed in a grid. The list is also passed
     * to the album screen as already chosen. resetImage copies their paths into the grid named by
     * type and then clears the list.
     */
    private ArrayList<AlbumEntity> imgListA = new ArrayList<AlbumEntity>();
    private ArrayList<String> imgList = new ArrayList<String>();
    private File photoDir;
    private ProcessProfilePhotoTask task;
    public final int PHOTO_REQUEST_GALLERY = 91;
    public final int PHOTO_REQUEST_CAMERA = 92;
    private String photo_file_name;
    /**
     * Camera output file for the capture in progress. onSaveInstanceState saves its path and
     * onCreate restores it, so a result delivered to a recreated activity still finds the photo.
     */
    private File tempFile;
    private ArrayList<AlbumEntity> resultArr;
    /**
     * Thumbnails made by processPhoto, keyed by the compressed file's path.
     */
    private HashMap bitmapArr = new HashMap<String, Bitmap>();

    private ArrayList<String> statusList = new ArrayList<>();
    private ArrayList<String> energyList = new ArrayList<>();
    /**
     * rowNum is the column count of both grids. width and height are the side of one square tile,
     * computed once in onCreate before the adapters are built.
     */
    private int rowNum = 4, width, height;
    /**
     * Picture limits per grid. The adapters receive them through setMax, and gallery uses them to
     * cap how many pictures the album screen may return.
     */
    private int maxEnergyPic = 4, maxStatusPic = 8;
    private int ENERGY = 0, STATUS = 1;
    /**
     * Which grid last asked for a picture, ENERGY or STATUS. addPic sets it before the picker
     * opens, and resetImage reads it when the result comes back, because the camera path does not
     * carry the grid itself.
     */
    private int type = -1;
    private Adapter_CheckOut_NewWay energyAdapter, statusAdapter;
    private boolean isEdit = false;
    /**
     * Number of downloaded pictures at the head of each list. Download callbacks insert at this
     * index and then increment it; deleting an entry inside that head resets it to 0.
     */
    private int energySize = 0, statusSize = 0;
    /**
     * Month start in epoch milliseconds, parsed from the management-fee month just before sending.
     * The same field is reused by save and saveEdit.
     */
    private long time2;
    private SimpleDateFormat simpleDateFormat;
    @BindView(R.id.delete_energypic)
    TextView deleteEnergypic;
    @BindView(R.id.delete_statuspic)
    TextView deleteStatuspic;
    /**
     * checkId names the record in edit mode. uuid and checkouttime come back from whichever load
     * runs and are sent again on save.
     */
    private String uuid, checkouttime, checkId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output path before the layout is built, so a photo taken before the
        // activity was recreated can still be added in onActivityResult.
        if (savedInstanceState != null) {
            String tempPath = savedInstanceState.getString("tempFile");
            if (tempPath != null) {
                tempFile = new File(tempPath);
            }
        }
        setContentView(R.layout.activity_checkout_cen_new);
        ButterKnife.bind(this);
        // getExtras() is dereferenced directly, so the starting intent must carry extras. Missing
        // keys fall back to "" or false.
        leasetype = getIntent().getExtras().getString("leasetype", "");
        tennantsId = getIntent().getExtras().getString("tenantsId", "");
        // For "whole" leases roomId stays null here, and save sends it as "" unless edit mode
        // loads a value.
        if (!"whole".equals(leasetype)) {
            roomId = getIntent().getExtras().getString("roomId", "");

        }
        housingId = getIntent().getExtras().getString("housingId", "");
        checkId = getIntent().getExtras().getString("checkId", "");
        isEdit = getIntent().getExtras().getBoolean("isEdit", false);
        checkoutforwholeHeader.init(this, "租客退房");
        // Screen width minus two padding10 margins and two padding5 gutters per column, truncated
        // to int and then divided by the column count. If widthPixels is 1080, padding10 resolves
        // to 30 and padding5 to 15, this gives (1080 - 60 - 120) / 4 = 225.
        width = (int) (getResources().getDisplayMetrics().widthPixels - getResources().getDimension(R.dimen.padding10) * 2 -
                getResources().getDimension(R.dimen.padding5) * 2 * rowNum) / rowNum;
        height = width;
        // Both grids are set up before any load starts, because download callbacks and picture
        // results notify energyAdapter and statusAdapter.
        initStatusPicRecycler();
        initEnergyPicRecycler();
        property.setText(Html.fromHtml(getResources().getString(R.string.checkout_property)));
        // The spinner is created over the still empty lists; resetProperty fills them straight
        // after and notifies it.
        checkoutforwholeCheckoutproperty = new CustomSpinner(this, R.id.checkoutforwhole_checkoutproperty, this, spArr, spValueArr, "checkoutproperty");
        resetProperty();
        checkoutforwholeDefaulttypeSp = new CustomSpinner(this, R.id.checkoutforwhole_defaulttype_sp, this, spArrType, spValueArrType, "checkouttype");
        resetDefaultType();

        // Watchers are attached before the data loads. Since they listen only while a field is
        // focused, filling fields from the server does not recount, so both load callbacks call
        // the count methods themselves.
        initOtherWatcher();
        initBackWatcher();
        // First sampling of section tops, run after the initial layout.
        initPosition();
        // totalBack is written only by countBackTotal. This watcher reruns countTotal after every
        // such write, repeating the call countBackTotal already makes, and gives the same result.
        totalBack.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                countTotal();
            }
        });
        // isEdit, fixed from the extras, decides the target: an existing record goes through
        // saveEdit, a new check-out through save.
        checkoutforwholeSaveTv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                super.onNoDoubleClick(view);
                if (isEdit) {
                    saveEdit();
                } else {

                    save();
                }

            }
        });
        scroll.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Maps the scroll offset to a tab by comparing it with the section tops in layout
                // order. With backPosition 400, otherLlPosition 900 and totalPosition 1500, y =
                // 600 highlights tab4 and y = 1600 highlights tab3.
                if (y < backPosition) {
                    switchTab(tab1);
                } else if (y < otherLlPosition) {
                    switchTab(tab4);
                } else if (y < totalPosition) {
                    switchTab(tab2);
                } else {
                    switchTab(tab3);
                }
            }
        });
        // Edit mode loads the stored record by checkId; otherwise a new draft is loaded by tenant.
        if (isEdit) {
            getBaseInfo();
        } else {
            initData();
        }
    }

    /**
     * Sends the edited record to CHECKOUT_EDIT_SAVE_FOCUS. Amounts go as text taken from the
     * fields last counted, not recounted here, and pictures added since loading go as files.
     */
    private void saveEdit() {
        // The loading dialog is dismissed in both callbacks, on error and on result.
        loadingShow.show();
        Map<String, String> pagram = new HashMap<>();
        pagram.put("userid", Find_User_Company_Utils.FindUser().getUserid());
        // The record is addressed by checkId. Unlike save, no tenantsId is sent, and the time is
        // sent under checkOutTime as well as checkouttime.
        pagram.put("id", checkId);
        pagram.put("type", leasetype);
        pagram.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        pagram.put("houseId", housingId1 == null ? "" : housingId1);
        pagram.put("roomId", roomId == null ? "" : roomId);
        pagram.put("debtMoney", String.valueOf(debtMoney));
        pagram.put("UUID", uuid == null ? "" : uuid);
        pagram.put("checkouttime", checkouttime == null ? "" : checkouttime);
        pagram.put("checkOutTime", checkouttime == null ? "" : checkouttime);
        pagram.put("rentsMoney", String.valueOf(rentedPrice));
        // Sends the value side of each spinner, not the label the user sees.
        pagram.put("checkOutType", checkoutforwholeCheckoutproperty.getValue());
        pagram.put("violateprofit", checkoutforwholeDefaultgetEt.getText().toString());
        pagram.put("defaultType", checkoutforwholeDefaulttypeSp.getValue());
        pagram.put("whyCheck", totalReason.getText().toString());
        // A month written by getTime as yyyy-MM gets "-01" appended and is parsed in the device's
        // default time zone to epoch milliseconds, sent as text. If parsing throws, time2 keeps
        // whatever it held before, 0 at first.
        if (checkoutNewManageTime.getText().equals("")) {
            pagram.put("contentfeetime", "");
        } else {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

            try {
                time2 = simpleDateFormat.parse(checkoutNewManageTime.getText().toString() + "-01").getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            pagram.put("contentfeetime", "" + time2);
        }
        // backRentsMoney, backOther and backmoney are put again below with the same values, so the
        // HashMap keeps one entry for each. backdepositmoney and beforecontentmoney are separate
        // keys carrying the same amounts as backDepositMoney and backAdvanceMoney.
        pagram.put("backDepositMoney", String.valueOf(paydeposit));
        pagram.put("backRentsMoney", String.valueOf(left));
        pagram.put("backAdvanceMoney", String.valueOf(formanagerfee));
        pagram.put("backOther", String.valueOf(backOtherFee));
        pagram.put("backmoney", String.valueOf(backTotal));

        pagram.put("backdepositmoney", String.valueOf(paydeposit));
        pagram.put("backRentsMoney", String.valueOf(left));
        pagram.put("beforecontentmoney", String.valueOf(formanagerfee));
        pagram.put("backOther", String.valueOf(backOtherFee));
        // Meter end readings are sent as the raw field text, without getDouble parsing.
        pagram.put("water", checkoutNewWaterend.getText().toString());
        pagram.put("electricity", checkoutNewElecend.getText().toString());
        pagram.put("gas", checkoutNewGasend.getText().toString());
        pagram.put("managementmoney", String.valueOf(manageFee));
        pagram.put("gasmoney", String.valueOf(gasFee));
        pagram.put("electricitymoney", String.valueOf(elecFee));
        pagram.put("watermoney", String.valueOf(waterFee));
        pagram.put("violateprofitmoney", String.valueOf(defaultFee));
        pagram.put("wastemoney", String.valueOf(rubbish));
        pagram.put("cleanmoney", String.valueOf(cleanFee));
        pagram.put("compensation", String.valueOf(fixFee));
        pagram.put("deductionsother", String.valueOf(otherfee));

        // The overtime day count is a double, so "3" in the field goes out as "3.0".
        pagram.put("exceedday", String.valueOf(overtime));
        pagram.put("exceedmoney", String.valueOf(overtimeFee));

        pagram.put("backmoney", String.valueOf(backTotal));
        pagram.put("othermoney", String.valueOf(otherTotal));
        pagram.put("truebackmoney", String.valueOf(backAll));
        pagram.put("checkoutremark", totalRemark.getText().toString());
        // Only pictures added after the record was loaded are sent: energySize and statusSize
        // count the downloaded ones at the head of each list (0 once one of them was deleted, so
        // that all are sent again in their new places). Energy pictures come first as
        // file1..fileN, then status pictures as checkout1..checkoutM, each by its list position.
        // The index offsets in the second loop depend on this order.
        File[] files = new File[energyList.size() + statusList.size() - energySize - statusSize];
        String[] filestrs = new String[energyList.size() + statusList.size() - energySize - statusSize];
        // Example: energyList holds 4 with energySize 2, and statusList holds 3 with statusSize 1.
        // The arrays get 4 slots: energy entries 2 and 3 fill slots 0 and 1 as file3 and file4,
        // and status entries 1 and 2 fill slots 2 and 3 as checkout2 and checkout3.
        for (int i = energySize; i < energyList.size(); i++) {
            files[i - energySize] = new File(energyList.get(i));
            Clog.log(files[i - energySize].length() + "file" + (i + 1));
            filestrs[i - energySize] = "file" + (i + 1);
        }
        for (int i = statusSize; i < statusList.size(); i++) {
            files[energyList.size() + i - energySize - statusSize] = new File(statusList.get(i));
            filestrs[energyList.size() + i - energySize - statusSize] = "checkout" + (i + 1);
            Clog.log(files[energyList.size() + i - energySize - statusSize].length() + "checkout" + (i + 1));
        }
        // Success is read as getMsg() equal to "0". On success the activity closes; otherwise it
        // stays open with the form intact so the user can retry.
        new BaseRequest<SimpleBean_ForSongJie>().sendParam(new TypeToken<SimpleBean_ForSongJie>() {
                }, Config.CHECKOUT_EDIT_SAVE_FOCUS,
                "", new BaseRequest.ResultCallback<SimpleBean_ForSongJie>() {
                    @Override
                    public void onError(String msg) {
                        loadingShow.dismiss();
                        Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResult(SimpleBean_ForSongJie result) {
                        loadingShow.dismiss();
                        if ("0".equals(result.getMsg())) {
                            Ctoast.show("保存成功", Toast.LENGTH_SHORT);
                            finish();
                        } else {
                            Ctoast.show("数据错误，请稍后再试!", Toast.LENGTH_SHORT);
                        }
                    }
                }, files, filestrs, pagram);
    }

    /**
     * Loads an existing check-out by checkId and lease type, sent as id and saleType, and fills
     * every field from it. It then starts downloads of the stored pictures into both grids. A
     * request error or a non-zero status closes the activity.
     */
    private void getBaseInfo() {
        loadingShow.show();

        new BaseRequest<Bean_CheckOut_EditInfo>().send(new TypeToken<Bean_CheckOut_EditInfo>() {
                }, Config.CHECKOUT_EDIT_BASEINFO,
                "", new BaseRequest.ResultCallback<Bean_CheckOut_EditInfo>() {
                    @Override
                    public void onError(String msg) {
                        loadingShow.dismiss();
                        Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                        finish();

                    }

                    @Override
                    public void onResult(Bean_CheckOut_EditInfo result) {
                        loadingShow.dismiss();
                        if (result != null) {
                            // The status is turned into text before comparing, so a numeric 0 and
                            // the text "0" both count as success.
                            if (!"0".equals("" + result.getStatus())) {
                                Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                                finish();
                            } else {

                                // These fields are set while unfocused, so their watchers are not
                                // attached and nothing recounts until the explicit calls at the
                                // end.
                                checkoutNewPaydeposit.setText(result.getCheckOut().getBackDepositMoney() + "");
                                checkoutNewLeft.setText(result.getCheckOut().getBackRentsMoney() + "");
                                checkoutNewBackotherfee.setText(result.getCheckOut().getBackOther() + "");
                                checkoutNewFormanagerfee.setText(result.getCheckOut().getBackAdvanceMoney() + "");
                                checkoutNewWater.setText(result.getCheckOut().getWatermoney() + "");
                                checkoutNewElec.setText(result.getCheckOut().getElectricitymoney() + "");
                                checkoutNewGas.setText(result.getCheckOut().getGasmoney() + "");
                                checkoutNewManage.setText(result.getCheckOut().getManagementmoney() + "");
                                checkoutNewDefault.setText(result.getCheckOut().getViolateprofitmoney() + "");
                                checkoutNewRubbish.setText(result.getCheckOut().getWastemoney() + "");
                                checkoutNewClean.setText(result.getCheckOut().getCleanmoney() + "");
                                checkoutNewFix.setText(result.getCheckOut().getCompensation() + "");
                                checkoutNewOvertime.setText(result.getCheckOut().getExceedday() + "");
                                checkoutNewManageTime.setText(result.getCheckOut().getContentfeetime());
                                totalRemark.setText(result.getCheckOut().getCheckoutremark());
                                // Selects the stored check-out type by its value instead of going
                                // through the chips.
                                checkoutforwholeCheckoutproperty.showValue(result.getCheckOut().getCheckOutType());
                                checkoutforwholeDefaultgetEt.setText(result.getCheckOut().getViolateprofit() + "");
                                totalReason.setText(result.getCheckOut().getWhyCheck());
                                checkoutNewPaydeposit.setText(result.getCheckOut().getBackDepositMoney() + "");
                                checkoutNewLeft.setText(result.getCheckOut().getBackRentsMoney() + "");
                                checkoutNewBackotherfee.setText(result.getCheckOut().getBackOther() + "");
                                checkoutNewWaterend.setText(result.getCheckOut().getWater() + "");
                                checkoutNewElecend.setText(result.getCheckOut().getElectricity() + "");
                                checkoutNewGasend.setText(result.getCheckOut().getGas() + "");

                                // deposit takes the stored back-deposit amount, so choosing a
                                // non-default type later restores the amount saved with this
                                // record.
                                deposit = result.getCheckOut().getBackDepositMoney();
                                // rentedPrice is the base for the overtime fee in countOtherTotal,
                                // so it has to be set before the counts below run.
                                rentedPrice = result.getRentsMoney();
                                // The record's createtime becomes the check-out time that is both
                                // shown and sent back on save.
                                checkouttime = result.getCheckOut().getCreatetime();
                                checkoutforwholeCheckouttime.setText(Ctime.getTimestampToString(checkouttime));
                                uuid = result.getCheckOut().getUuid();
                                housingId1 = result.getCheckOut().getHousingId();
                                housingId = result.getCheckOut().getHousingId();
                                roomId = result.getCheckOut().getRoomId();
                                // Both picture lists are cleared before downloads start. Downloads
                                // finish asynchronously and go in after the pictures already
                                // downloaded, in completion order, not request order.
                                energyList.clear();
                                // Each non-empty picture URL starts its own download. Energy
                                // pictures are gathered from condition, gas, water and electricity
                                // URLs, up to four in all.
                                if (result.getConditionImg() != null && !result.getConditionImg().equals("")) {
                                    downLoadEnergyPics(result.getConditionImg());
                                }
                                if (result.getGasImg() != null && !result.getGasImg().equals("")) {
                                    downLoadEnergyPics(result.getGasImg());
                                }
                                if (result.getWaterImg() != null && !result.getWaterImg().equals("")) {
                                    downLoadEnergyPics(result.getWaterImg());
                                }
                                if (result.getElectricityImg() != null && !result.getElectricityImg().equals("")) {
                                    downLoadEnergyPics(result.getElectricityImg());
                                }

                                statusList.clear();
                                if (result.getCheckouts1() != null && !result.getCheckouts1().equals("")) {
                                    downLoadStatusPics(result.getCheckouts1());
                                }
                                if (result.getCheckouts2() != null && !result.getCheckouts2().equals("")) {
                                    downLoadStatusPics(result.getCheckouts2());
                                }
                                if (result.getCheckouts3() != null && !result.getCheckouts3().equals("")) {
                                    downLoadStatusPics(result.getCheckouts3());
                                }
                                if (result.getCheckouts4() != null && !result.getCheckouts4().equals("")) {
                                    downLoadStatusPics(result.getCheckouts4());
                                }
                                if (result.getCheckouts5() != null && !result.getCheckouts5().equals("")) {
                                    downLoadStatusPics(result.getCheckouts5());
                                }
                                if (result.getCheckouts6() != null && !result.getCheckouts6().equals("")) {
                                    downLoadStatusPics(result.getCheckouts6());
                                }
                                if (result.getCheckouts7() != null && !result.getCheckouts7().equals("")) {
                                    downLoadStatusPics(result.getCheckouts7());
                                }
                                if (result.getCheckouts8() != null && !result.getCheckouts8().equals("")) {
                                    downLoadStatusPics(result.getCheckouts8());
                                }
                                // The totals are counted from the fields filled above. Downloads
                                // still running do not affect them.
                                countBackTotal();
                                countOtherTotal();
                            }
                        }
                    }

                }, new String[]{checkId, leasetype}, "id", "saleType");
    }

    /**
     * Loads the data for a new check-out of this tenant, sending tenantsId and lease type as
     * tenantsid and type. Deposit, overtime days, rent, check-out time, UUID, house and debt come
     * from the reply; an error or a non-zero status closes the activity.
     */
    private void initData() {
        loadingShow.show();

        new BaseRequest<Bean_CheckOut_New_GetInfo>().send(new TypeToken<Bean_CheckOut_New_GetInfo>() {
                }, Config.CHECKOUT_GETDETAIL,
                "", new BaseRequest.ResultCallback<Bean_CheckOut_New_GetInfo>() {
                    @Override
                    public void onError(String msg) {
                        loadingShow.dismiss();
                        Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                        finish();

                    }

                    @Override
                    public void onResult(Bean_CheckOut_New_GetInfo result) {
                        loadingShow.dismiss();
                        if (result != null) {
                            // getStatus() is compared as text here, with no conversion.
                            if (!"0".equals(result.getStatus())) {
                                Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                                finish();
                            } else {
                                deposit = result.getData().getBackDepositMoney();
                                checkoutNewPaydeposit.setText(deposit + "");
                                checkoutNewOvertime.setText(result.getData().getExceedday());
                                rentedPrice = result.getData().getRentsMoney();
                                checkouttime = result.getData().getCheckouttime();
                                checkoutforwholeCheckouttime.setText(Ctime.getTimestampToString(checkouttime));
                                uuid = result.getData().getUUID();
                                housingId1 = result.getData().getHousingId();
                                // debtMoney is set only here, so it carries a value only for new
                                // check-outs.
                                debtMoney = result.getData().getDebtMoney();
                                // Overwrites the plain deposit text set above with the
                                // StringUtils.plusdot form of the same number.
                                checkoutNewPaydeposit.setText(StringUtils.plusdot(String.valueOf(deposit)));
                                // Recounts explicitly, since the programmatic setText calls above
                                // do not reach the focus-gated watchers.
                                countBackTotal();
                                countOtherTotal();
                            }
                        }
                    }

                }, new String[]{tennantsId, leasetype}, "tenantsid", "type");
    }

    /**
     * Submits a new check-out to CHECKOUT_SAVEDETAIL_CEN. It sends the same amount keys as
     * saveEdit, plus tenantsId and checkOutTime1, and every picture in both grids, since in this
     * mode none were downloaded.
     */
    private void save() {
        loadingShow.show();
        Map<String, String> pagram = new HashMap<>();
        pagram.put("userid", Find_User_Company_Utils.FindUser().getUserid());
        pagram.put("type", leasetype);
        pagram.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        pagram.put("houseId", housingId1 == null ? "" : housingId1);
        pagram.put("roomId", roomId == null ? "" : roomId);
        pagram.put("debtMoney", String.valueOf(debtMoney));
        pagram.put("UUID", uuid == null ? "" : uuid);
        pagram.put("checkouttime", checkouttime == null ? "" : checkouttime);
        pagram.put("checkOutTime1", checkouttime == null ? "" : checkouttime);
        pagram.put("rentsMoney", String.valueOf(rentedPrice));
        pagram.put("tenantsId", tennantsId == null ? "" : tennantsId);
        pagram.put("checkOutType", checkoutforwholeCheckoutproperty.getValue());
        pagram.put("violateprofit", checkoutforwholeDefaultgetEt.getText().toString());
        pagram.put("defaultType", checkoutforwholeDefaulttypeSp.getValue());
        pagram.put("whyCheck", totalReason.getText().toString());
        if (checkoutNewManageTime.getText().equals("")) {
            pagram.put("contentfeetime", "");
        } else {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

            try {
                time2 = simpleDateFormat.parse(checkoutNewManageTime.getText().toString() + "-01").getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            pagram.put("contentfeetime", "" + time2);
        }
        pagram.put("backDepositMoney", String.valueOf(paydeposit));
        pagram.put("backRentsMoney", String.valueOf(left));
        pagram.put("backAdvanceMoney", String.valueOf(formanagerfee));
        pagram.put("backOther", String.valueOf(backOtherFee));
        pagram.put("backmoney", String.valueOf(backTotal));

        pagram.put("backdepositmoney", String.valueOf(paydeposit));
        pagram.put("backRentsMoney", String.valueOf(left));
        pagram.put("beforecontentmoney", String.valueOf(formanagerfee));
        pagram.put("backOther", String.valueOf(backOtherFee));
        pagram.put("water", checkoutNewWaterend.getText().toString());
        pagram.put("electricity", checkoutNewElecend.getText().toString());
        pagram.put("gas", checkoutNewGasend.getText().toString());
        pagram.put("managementmoney", String.valueOf(manageFee));
        pagram.put("gasmoney", String.valueOf(gasFee));
        pagram.put("electricitymoney", String.valueOf(elecFee));
        pagram.put("watermoney", String.valueOf(waterFee));
        pagram.put("violateprofitmoney", String.valueOf(defaultFee));
        pagram.put("wastemoney", String.valueOf(rubbish));
        pagram.put("cleanmoney", String.valueOf(cleanFee));
        pagram.put("compensation", String.valueOf(fixFee));
        pagram.put("deductionsother", String.valueOf(otherfee));

        pagram.put("exceedday", String.valueOf(overtime));
        pagram.put("exceedmoney", String.valueOf(overtimeFee));

        pagram.put("backmoney", String.valueOf(backTotal));
        pagram.put("othermoney", String.valueOf(otherTotal));
        pagram.put("truebackmoney", String.valueOf(backAll));
        pagram.put("checkoutremark", totalRemark.getText().toString());
        // Energy pictures take the first slots, then status pictures. With 2 energy and 3 status
        // pictures, the names are file1, file2, checkout1, checkout2 and checkout3 in slots 0 to
        // 4.
        File[] files = new File[energyList.size() + statusList.size()];
        String[] filestrs = new String[energyList.size() + statusList.size()];
        for (int i = 0; i < energyList.size(); i++) {
            files[i] = new File(energyList.get(i));
            filestrs[i] = "file" + (i + 1);
        }
        for (int i = 0; i < statusList.size(); i++) {
            files[i + energyList.size()] = new File(statusList.get(i));
            filestrs[energyList.size() + i] = "checkout" + (i + 1);
        }
        new BaseRequest<SimpleBean_ForSongJie>().sendParam(new TypeToken<SimpleBean_ForSongJie>() {
                }, Config.CHECKOUT_SAVEDETAIL_CEN,
                "", new BaseRequest.ResultCallback<SimpleBean_ForSongJie>() {
                    @Override
                    public void onError(String msg) {
                        loadingShow.dismiss();
                        Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResult(SimpleBean_ForSongJie result) {
                        loadingShow.dismiss();
                        // Success here is read from getStatus() equal to "0". The activity closes
                        // only on success.
                        if ("0".equals(result.getStatus())) {
                            Ctoast.show("保存成功", Toast.LENGTH_SHORT);
                            finish();
                        } else {
                            Ctoast.show("数据错误，请稍后再试!", Toast.LENGTH_SHORT);
                        }
                    }
                }, files, filestrs, pagram);
    }


    /**
     * Opens a date picker set to today, hides its day column, and writes the chosen year and month
     * as yyyy-MM into checkoutNewManageTime. save and saveEdit later turn that text into the first
     * day of that month.
     */
    private void getTime() {
        calendar = Calendar.getInstance();
        // 创建一个DatePickerDialog对话框实例，并将它显示出来
        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String s;
                // DatePicker months start at 0, so month 2 becomes 3 and is zero-padded to "03".
                int months = month + 1;
                if (months < 10) {
                    s = "0" + months;
                } else {
                    s = months + "";
                }

                checkoutNewManageTime.setText(year + "-" + s);
            }
        };

        DatePickerDialog datePicker = new DatePickerDialog(this, dateListener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The dialog is shown before its DatePicker is searched for, so the window's decor view
        // already holds the inflated picker.
        datePicker.show();

        // 隐藏日期选择器中的"日"列，只选年月
        DatePicker dp = findDatePicker((ViewGroup) datePicker.getWindow().getDecorView());
        // The day column is assumed to be the third child of the picker's first inner layout. If a
        // platform lays the picker out differently, this may hide a different view or nothing.
        if (dp != null && dp.getChildAt(0) instanceof ViewGroup
                && ((ViewGroup) dp.getChildAt(0)).getChildAt(0) instanceof ViewGroup) {
            View dayView = ((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0)).getChildAt(2);
            if (dayView != null) {
                dayView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Depth-first search in child order that returns the first DatePicker found. It returns null
     * when group is null or holds no DatePicker.
     */
    private DatePicker findDatePicker(ViewGroup group) {
        if (group != null) {
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (result != null)
                        return result;
                }
            }
        }
        return null;
    }

    /**
     * The four refund fields each recompute the refund total while focused.
     */
    private void initBackWatcher() {
        setWatcher(checkoutNewPaydeposit, TYPE_BACK);
        setWatcher(checkoutNewLeft, TYPE_BACK);
        setWatcher(checkoutNewBackotherfee, TYPE_BACK);
        setWatcher(checkoutNewFormanagerfee, TYPE_BACK);
    }


    /**
     * Tab clicks scroll to a section and highlight its tab. Arrow clicks collapse or expand a
     * section and then resample the positions. Chip clicks drive the check-out type spinner. The
     * delete labels end the delete mode of their grid.
     */
    @OnClick({R.id.tab1, R.id.tab4, R.id.tab2, R.id.tab3, R.id.back_info_iv, R.id.free_selection_1, R.id.free_selection_2,
            R.id.free_selection_3, R.id.free_selection_4, R.id.checkout_new_manage_time, R.id.back_iv, R.id.other_iv, R.id.total_iv
            , R.id.delete_energypic, R.id.delete_statuspic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tab1:
                // tab1 scrolls to the top of the back-info section, while the scroll listener
                // counts everything above backPosition as tab1.
                scroll.scrollTo(0, backinfoPosition);
                switchTab(tab1);
                break;
            case R.id.tab4:
                scroll.scrollTo(0, backPosition);
                switchTab(tab4);
                break;
            case R.id.tab2:

                scroll.scrollTo(0, otherLlPosition);
                switchTab(tab2);
                break;
            case R.id.tab3:
                scroll.scrollTo(0, totalPosition);
                switchTab(tab3);
                break;
            case R.id.back_info_iv:
                // GONE means collapsed: a click expands the section and shows the down arrow, and
                // otherwise collapses it. initPosition follows because the sections below move.
                if (backinfoItemLl.getVisibility() == View.GONE) {
                    backinfoItemLl.setVisibility(View.VISIBLE);
                    backInfoIv.setImageDrawable(getResources().getDrawable(R.mipmap.arrow_downround));
                } else {
                    backinfoItemLl.setVisibility(View.GONE);
                    backInfoIv.setImageDrawable(getResources().getDrawable(R.mipmap.arrow_upround));
                }
                initPosition();
                break;
            case R.id.free_selection_1:
                // The chip's label is given to the spinner to show, and the chip is highlighted
                // right away; onSpinnerClick also highlights by comparing labels.
                checkoutforwholeCheckoutproperty.show(freeSelection1.getText().toString());
                setSelection(freeSelection1, freeSelection1, freeSelection2, freeSelection3, freeSelection4);
                break;
            case R.id.free_selection_2:
                checkoutforwholeCheckoutproperty.show(freeSelection2.getText().toString());
                setSelection(freeSelection2, freeSelection1, freeSelection2, freeSelection3, freeSelection4);
                break;
            case R.id.free_selection_3:
                checkoutforwholeCheckoutproperty.show(freeSelection3.getText().toString());
                setSelection(freeSelection3, freeSelection1, freeSelection2, freeSelection3, freeSelection4);
                break;
            case R.id.free_selection_4:
                checkoutforwholeCheckoutproperty.show(freeSelection4.getText().toString());
                setSelection(freeSelection4, freeSelection1, freeSelection2, freeSelection3, freeSelection4);
                break;
            case R.id.checkout_new_manage_time:
                getTime();
                break;
            case R.id.back_iv:
                if (backItemLl.getVisibility() == View.GONE) {
                    backItemLl.setVisibility(View.VISIBLE);
                    backIv.setImageDrawable(getResources().getDrawable(R.mipmap.arrow_downround));
                } else {
                    backItemLl.setVisibility(View.GONE);
                    backIv.setImageDrawable(getResources().getDrawable(R.mipmap.arrow_upround));
                }
                initPosition();
                break;
            case R.id.other_iv:
                if (otherItemLl.getVisibility() == View.GONE) {
                    otherItemLl.setVisibility(View.VISIBLE);
                    otherIv.setImageDrawable(getResources().getDrawable(R.mipmap.arrow_downround));
                } else {
                    otherItemLl.setVisibility(View.GONE);
                    otherIv.setImageDrawable(getResources().getDrawable(R.mipmap.arrow_upround));
                }
                initPosition();
                break;
            case R.id.total_iv:
                if (totalItemLl.getVisibility() == View.GONE) {
                    totalItemLl.setVisibility(View.VISIBLE);
                    totalIv.setImageDrawable(getResources().getDrawable(R.mipmap.arrow_downround));
                } else {
                    totalItemLl.setVisibility(View.GONE);
                    totalIv.setImageDrawable(getResources().getDrawable(R.mipmap.arrow_upround));
                }
                initPosition();
                break;
            case R.id.delete_energypic:
                // Hides the delete label and tells the adapter to leave delete mode. Removal of
                // single pictures comes back through the deleted callback.
                deleteEnergypic.setVisibility(View.GONE);
                energyAdapter.completeDelete();
                break;
            case R.id.delete_statuspic:
                deleteStatuspic.setVisibility(View.GONE);
                statusAdapter.completeDelete();
                break;
            default:
                break;
        }
    }

    /**
     * Resets all four tabs to the grey background and black text, then marks the given tab with
     * the blue background and white text.
     */
    private void switchTab(TextView tab) {
        tab1.setBackgroundColor(0xfff4f4f4);
        tab2.setBackgroundColor(0xfff4f4f4);
        tab3.setBackgroundColor(0xfff4f4f4);
        tab4.setBackgroundColor(0xfff4f4f4);
        tab1.setTextColor(getResources().getColor(R.color.black));
        tab2.setTextColor(getResources().getColor(R.color.black));
        tab3.setTextColor(getResources().getColor(R.color.black));
        tab4.setTextColor(getResources().getColor(R.color.black));
        tab.setBackgroundResource(R.drawable.all_blue_2dp_round_bg);
        tab.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Fills the check-out type lists from the "check_out_type" dictionary, leaving out the "换房"
     * entry, and records where "违约退房" lands.
     */
    private void resetProperty() {
        spArr.clear();
        spValueArr.clear();
        ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("check_out_type");
        for (int i = 0; i < tmpDicArr.size(); i++) {
            DictEntity tmpEntity = tmpDicArr.get(i);
            if (!tmpEntity.getDiname().equals("换房")) {
                spArr.add(tmpEntity.getDiname());
                spValueArr.add(tmpEntity.getDivalue());
            }
        }
        // No break, so if several entries match, the last one's index is kept; with no match
        // defaultId stays -1.
        for (int j = 0; j < spArr.size(); j++) {
            if (spArr.get(j).equals("违约退房")) {
                defaultId = j;
            }
        }
        checkoutforwholeCheckoutproperty.notifyDataSetChanged();
    }

    /**
     * Three fixed default types paired by position with the values "1", "2" and "3".
     */
    private void resetDefaultType() {
        spArrType.clear();
        spValueArrType.clear();
        spArrType.add("协商违退");
        spArrType.add("跑路消失");
        spArrType.add("强制撵走");
        spValueArrType.add("1");
        spValueArrType.add("2");
        spValueArrType.add("3");
        checkoutforwholeDefaulttypeSp.notifyDataSetChanged();
    }

    /**
     * The nine deduction fields each recompute the deduction total while focused.
     * checkoutNewOvertime holds days, not money.
     */
    private void initOtherWatcher() {
        setWatcher(checkoutNewDefault, TYPE_OTHER);
        setWatcher(checkoutNewRubbish, TYPE_OTHER);
        setWatcher(checkoutNewClean, TYPE_OTHER);
        setWatcher(checkoutNewFix, TYPE_OTHER);
        setWatcher(checkoutNewWater, TYPE_OTHER);
        setWatcher(checkoutNewElec, TYPE_OTHER);
        setWatcher(checkoutNewGas, TYPE_OTHER);
        setWatcher(checkoutNewManage, TYPE_OTHER);
        setWatcher(checkoutNewOvertime, TYPE_OTHER);
    }


    // 仅在输入框获得焦点时监听文本变化，避免程序内 setText 触发重算
    private void setWatcher(CustomInput editText, int typeWatcher) {
        // One watcher per field is created here and reused, so repeated focus changes add and
        // remove the same object and never stack two watchers on one field.
        MyTextWatcher mTxtWatcher = new MyTextWatcher(typeWatcher);
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    editText.addTextChangedListener(mTxtWatcher);
                } else {
                    editText.removeTextChangedListener(mTxtWatcher);
                }
            }
        });
    }


    /**
     * Recounts the total of its group after each edit, but only while attached, which setWatcher
     * limits to the time its field has focus. Its own type field hides the activity's type field
     * within the class.
     */
    class MyTextWatcher implements TextWatcher {
        private int type = -1;

        public MyTextWatcher(int type) {
            this.type = type;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            //退款
            if (type == TYPE_BACK) {
                countBackTotal();
                //其他
            } else if (type == TYPE_OTHER) {
                countOtherTotal();
            }
        }
    }

    /**
     * Adds the four refund fields into backTotal and shows it in two places. For example 1000 +
     * 500 + 0 + 200 gives 1700. Each empty or unparseable field counts as 0.
     */
    private void countBackTotal() {
        paydeposit = getDouble(checkoutNewPaydeposit.getText().toString());
        left = getDouble(checkoutNewLeft.getText().toString());
        backOtherFee = getDouble(checkoutNewBackotherfee.getText().toString());
        formanagerfee = getDouble(checkoutNewFormanagerfee.getText().toString());
        backTotal = paydeposit + left + backOtherFee + formanagerfee;
        checkoutNewBackfee.setText(StringUtils.plusdot(String.valueOf(backTotal)));
        totalBack.setText(StringUtils.plusdot(String.valueOf(backTotal)));
        countTotal();
    }

    /**
     * Adds the deduction fields into otherTotal. The overtime field is a day count and is first
     * turned into a fee from the rent.
     */
    private void countOtherTotal() {
        waterFee = getDouble(checkoutNewWater.getText().toString());
        elecFee = getDouble(checkoutNewElec.getText().toString());
        gasFee = getDouble(checkoutNewGas.getText().toString());
        manageFee = getDouble(checkoutNewManage.getText().toString());
        defaultFee = getDouble(checkoutNewDefault.getText().toString());
        rubbish = getDouble(checkoutNewRubbish.getText().toString());
        cleanFee = getDouble(checkoutNewClean.getText().toString());
        fixFee = getDouble(checkoutNewFix.getText().toString());
        overtime = getDouble(checkoutNewOvertime.getText().toString());
        // Day rate is the monthly rent over 30. Three days at a rent of 1500 gives 3 * 1500 / 30 =
        // 150.
        overtimeFee = overtime * rentedPrice / 30;
        checkoutNewOvertimeFee.setText(StringUtils.plusdot(String.valueOf(overtimeFee)));
        otherTotal = defaultFee + rubbish + cleanFee + fixFee + overtimeFee + waterFee + gasFee
                + elecFee + manageFee;
        totalTakeout.setText(StringUtils.plusdot(String.valueOf(otherTotal)));
        countTotal();
    }

    private void countTotal() {
        // Final refund is refunds minus deductions and can go negative. With backTotal 1700 and
        // otherTotal 350 it shows 1350.
        backAll = backTotal - otherTotal;
        totalBackTruely.setText(StringUtils.plusdot(String.valueOf(backAll)));
    }

    /**
     * Keeps the four quick-select chips in line with the spinner after a pick, then switches the
     * default-check-out inputs on or off.
     */
    @Override
    public void onSpinnerClick(String skind, String svalue) {
        switch (skind) {
            case "checkoutproperty":
                // Highlights the chip whose label equals the spinner's current text, or clears all
                // four when none matches.
                if (checkoutforwholeCheckoutproperty.getStr().equals(freeSelection1.getText().toString())) {
                    setSelection(freeSelection1, freeSelection1, freeSelection2, freeSelection3, freeSelection4);
                } else if (checkoutforwholeCheckoutproperty.getStr().equals(freeSelection2.getText().toString())) {
                    setSelection(freeSelection2, freeSelection1, freeSelection2, freeSelection3, freeSelection4);
                } else if (checkoutforwholeCheckoutproperty.getStr().equals(freeSelection3.getText().toString())) {
                    setSelection(freeSelection3, freeSelection1, freeSelection2, freeSelection3, freeSelection4);
                } else if (checkoutforwholeCheckoutproperty.getStr().equals(freeSelection4.getText().toString())) {
                    setSelection(freeSelection4, freeSelection1, freeSelection2, freeSelection3, freeSelection4);
                } else {
                    setSelection(null, freeSelection1, freeSelection2, freeSelection3, freeSelection4);
                }

                // Choosing the default ("违约退房") type clears the back-deposit field and shows the
                // penalty input. The default-type picker is shown only for "cotenant". Any other
                // type restores the deposit. The setText here does not trigger a recount, because
                // the field is unfocused, so the totals are recomputed explicitly.
                if (defaultId >= 0 && svalue.equals(spValueArr.get(defaultId))) {
                    if ("cotenant".equals(leasetype)) {
                        checkoutforwholeDefaulttypeLl.setVisibility(View.VISIBLE);
                    } else {
                        checkoutforwholeDefaulttypeLl.setVisibility(View.GONE);
                    }

                    checkoutforwholeDefaultgetLl.setVisibility(View.VISIBLE);
                    checkoutNewPaydeposit.setText("");
                } else {
                    checkoutNewPaydeposit.setText(StringUtils.plusdot(String.valueOf(deposit)));
                    checkoutforwholeDefaulttypeLl.setVisibility(View.GONE);
                    checkoutforwholeDefaultgetLl.setVisibility(View.GONE);
                }
                // Refund total and section positions are redone because the deposit text and the
                // visible rows may have changed.
                countBackTotal();
                initPosition();
                break;
        }
    }

    /**
     * Parses field text after StringUtils.plusdot. Any exception yields 0.0; the format toast is
     * skipped when the raw text is empty. For example "12.5" gives 12.5, and "abc" gives 0.0 with
     * a toast.
     */
    private double getDouble(String numStr) {
        double doubleValue = 0.0;
        try {
            doubleValue = Double.valueOf(StringUtils.plusdot(numStr));
        } catch (Exception e) {
            if (!"".equals(numStr))
                Ctoast.show("您填写的    " + numStr + "    ,数据格式错误", Toast.LENGTH_SHORT);
            doubleValue = 0.0;
        }
        return doubleValue;
    }

    private void initPosition() {
        // The 200 ms delay lets a layout pass place the sections after a show or hide before their
        // tops are read. onDestroy removes any read still pending.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                backPosition = backLl.getTop();
                backinfoPosition = backinfoLl.getTop();
                otherLlPosition = otherLl.getTop();
                totalPosition = totalLl.getTop();
            }
        }, 200);
    }

    /**
     * The adapter works on statusList itself, so every change to the list is followed by
     * notifyDataSetChanged.
     */
    private void initStatusPicRecycler() {
        statusAdapter = new Adapter_CheckOut_NewWay(this, statusList, true, true, height, width,
                rowNum, R.mipmap.add_pic_8, new Adapter_CheckOut_NewWay.OnItemDelete() {
            @Override
            public void isDelete(boolean isDleete) {
                // A delete gesture on any tile shows the label that ends delete mode.
                deleteStatuspic.setVisibility(View.VISIBLE);
            }

            @Override
            public void deleted(int position) {
                // Deleting a downloaded picture sets statusSize to 0, so saveEdit re-sends the
                // whole list. With statusSize 3, deleting index 4 keeps it at 3, and deleting
                // index 1 sets it to 0.
                if (position < statusSize) {
                    statusSize = 0;
                }
                statusList.remove(position);
                statusAdapter.notifyDataSetChanged();
            }

            @Override
            public void addPic() {
                type = STATUS;
                addPicLoc(STATUS);
            }
        });
        statusAdapter.setMax(maxStatusPic);
        checkoutNewStatuspic.setAdapter(statusAdapter);
        checkoutNewStatuspic.setLayoutManager(getManager());
    }

    /**
     * Shows the picture-source dialog. The album button forwards the grid type to gallery; the
     * camera button relies on the type field set by addPic.
     */
    private void addPicLoc(int type) {
        dlg = new AlertDialog.Builder(this).create();
        dlg.show();

        Window window = dlg.getWindow();
        window.setContentView(R.layout.layout_take_pic_dialog);
        window.setWindowAnimations(R.style.mystyle);

        Button albumButton = (Button) window.findViewById(R.id.select_photo_btn);
        Button takephoto = (Button) window.findViewById(R.id.take_photo_btn);
        Button cancelButton = (Button) window.findViewById(R.id.cancel_btn);
        window.findViewById(R.id.line);
        albumButton.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                dlg.dismiss();
                gallery(type);
            }
        });

        takephoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                camera();
            }
        });

        // 关闭alert对话框架
        cancelButton.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    /**
     * Same wiring as the status grid, over energyList and energySize with its own limit and
     * add-picture image.
     */
    private void initEnergyPicRecycler() {
        energyAdapter = new Adapter_CheckOut_NewWay(this, energyList, true, true, height, width,
                rowNum, R.mipmap.add_pic_4, new Adapter_CheckOut_NewWay.OnItemDelete() {
            @Override
            public void isDelete(boolean isDleete) {
                deleteEnergypic.setVisibility(View.VISIBLE);
            }

            @Override
            public void deleted(int position) {
                // Deleting an entry inside the downloaded head sets energySize to 0, so saveEdit
                // uploads every energy picture again.
                if (position < energySize) {
                    energySize = 0;
                }
                energyList.remove(position);
                energyAdapter.notifyDataSetChanged();
            }

            @Override
            public void addPic() {
                type = ENERGY;
                addPicLoc(ENERGY);
            }
        });
        energyAdapter.setMax(maxEnergyPic);
        checkoutNewEnergypicRv.setAdapter(energyAdapter);
        checkoutNewEnergypicRv.setLayoutManager(getManager());

    }

    /**
     * Asks the album screen for at most the free slots of the target grid. With maxEnergyPic 4 and
     * one energy picture present, max is 3.
     */
    public void gallery(int type) {
        Bundle bundle = new Bundle();
        if (type == ENERGY) {
            bundle.putInt("max", maxEnergyPic - energyList.size());
        } else {
            bundle.putInt("max", maxStatusPic - statusList.size());
        }

        bundle.putSerializable("alreadyChooseArr", imgListA);
        ActUtil.add_activity(this, GetAlbumActivity.class, bundle, ActUtil.zoonout, true, PHOTO_REQUEST_GALLERY);
    }

    private GridLayoutManager getManager() {
        // Measures the grid as high as its rows: only the first item of each row adds its measured
        // height and margins. With rowNum 4 and 9 items, items 0, 4 and 8 are measured, giving
        // three rows.
        GridLayoutManager mMgr = new GridLayoutManager(this, rowNum) {
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                super.onMeasure(recycler, state, widthSpec, heightSpec);

                // 按每行第一个子View累加高度
                int measuredWidth = width;
                int rowHeight = height;
                int myMeasureHeight = 0;
                // Every item is counted, including the add-picture tile each adapter is built
                // with, so a new row that holds only that tile adds its height.
                int count = state.getItemCount();
                for (int i = 0; i < count; i++) {
                    // Each view fetched for measuring is handed back to the recycler, measured or
                    // not.
                    View view = recycler.getViewForPosition(i);
                    if (view != null) {
                        if (i % rowNum == 0) {

                            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
                            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);
                            view.measure(childWidthSpec, childHeightSpec);
                            myMeasureHeight += view.getMeasuredHeight() + p.bottomMargin + p.topMargin;

                        }
                        recycler.recycleView(view);
                    }
                }
                // Width is tile width plus two padding5 gutters, times the column count. With
                // width 225 and padding5 at 15 this is (225 + 30) * 4 = 1020.
                setMeasuredDimension((int) ((measuredWidth + getResources().getDimension(R.dimen.padding5) * 2) * rowNum), myMeasureHeight);
            }
        };
        return mMgr;
    }

    /**
     * Starts the system camera with its output aimed at a new file in the cache's taskphoto
     * folder. onActivityResult then picks that file up through tempFile.
     */
    public void camera() {

        photoDir = new File(App.CACHE + "taskphoto/");
        if (!photoDir.exists()) {
            // mkdir makes only this last folder, so App.CACHE must already exist.
            photoDir.mkdir();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The current time in milliseconds names the file, so each capture gets its own file.
        photo_file_name = System.currentTimeMillis() + "";
        tempFile = new File(photoDir, photo_file_name + ".jpg");
        Uri uri = Uri.fromFile(tempFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (tempFile != null) {
            outState.putString("tempFile", tempFile.getAbsolutePath());
        }
    }

    /**
     * Queues a picked or captured file for compression and grid placement. A file that does not
     * exist is only logged.
     */
    public void addBitmap(File file) {

        if (!file.exists()) {
            Clog.log("----------------测试文件不存在");
        } else {
            final AlbumEntity aEntity = new AlbumEntity();
            aEntity.setPath(file.getAbsolutePath());
            aEntity.setImgLoaded(false);
            aEntity.setLoading(true);
            // The entry is added before processing ends. Its path is replaced with the compressed
            // file only when onPostExecute runs, which also replaces the original path that
            // resetImage may have copied.
            imgListA.add(aEntity);
            processPhoto(file, aEntity);
        }
    }

    /**
     * Compresses the picked photo in a ProcessProfilePhotoTask. When it finishes, the original
     * path is replaced by the compressed file's path in whichever grid holds it, and a thumbnail
     * is cached.
     */
    public void processPhoto(File fileName, final AlbumEntity cont) {
        task = new ProcessProfilePhotoTask(true) {
            @Override
            protected void onPostExecute(Bitmap result) {
                if (result != null) {
                    synchronized (this) {
                        File tmpf = BitmapUtil.saveBitmap(result, 20);
                        if (!result.isRecycled()) {
                            result.recycle();
                        }
                        String compressedPath = tmpf.getAbsolutePath();
                        // The task does not know its grid, so both lists are searched for the
                        // original path. An entry already deleted from its grid is found in
                        // neither and left alone.
                        int gridIdx = energyList.indexOf(cont.getPath());
                        if (gridIdx >= 0) {
                            energyList.set(gridIdx, compressedPath);
                            energyAdapter.notifyDataSetChanged();
                        }
                        gridIdx = statusList.indexOf(cont.getPath());
                        if (gridIdx >= 0) {
                            statusList.set(gridIdx, compressedPath);
                            statusAdapter.notifyDataSetChanged();
                        }
                        // The path is changed only after both lists are searched, because the
                        // searches look for the old path.
                        cont.setPath(compressedPath);
                        try {
                            Bitmap bitmap = BitmapUtil.createThumbnailBitmap(Uri.fromFile(tmpf), CtransUtil.dp2px(Activity_CheckOut_NewForCEN.this, 100), Activity_CheckOut_NewForCEN.this);
                            // Thumbnails are keyed by the compressed path just set on the entry. A
                            // NullPointerException while building one leaves no thumbnail and is
                            // ignored.
                            bitmapArr.put(cont.getPath(), bitmap);
                        } catch (NullPointerException e) {

                        }
                    }
                    // When the task returns no bitmap, the entry keeps its original path and stays
                    // marked as loading.
                    cont.setImgLoaded(true);
                    cont.setLoading(false);
                }
            }
        };

        task.execute(fileName);
    }

    /**
     * Moves every pending entry's path into the grid chosen by type and then clears imgListA. When
     * that grid is already at its limit, nothing is copied and imgListA is left as it is.
     */
    public void resetImage() {
        if (type == ENERGY) {
            if (energyList.size() < maxEnergyPic) {
                for (int i = 0; i < imgListA.size(); i++) {
                    energyList.add(imgListA.get(i).getPath());
                }
                energyAdapter.notifyDataSetChanged();
                imgListA.clear();
            }
        } else {
            if (statusList.size() < maxStatusPic) {
                for (int i = 0; i < imgListA.size(); i++) {
                    statusList.add(imgListA.get(i).getPath());
                }
                statusAdapter.notifyDataSetChanged();
                imgListA.clear();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case PHOTO_REQUEST_GALLERY:
                // Returning from the album without data exits early, before resetImage.
                if (data != null) {
                    // Each returned entry's file is queued through addBitmap, which adds it to
                    // imgListA before resetImage runs below.
                    resultArr = (ArrayList<AlbumEntity>) data.getExtras().getSerializable("imgResult");
                    for (int i = 0; i < resultArr.size(); i++) {
                        addBitmap(new File(resultArr.get(i).getPath()));
                    }
                } else {
                    return;
                }

                break;
            case PHOTO_REQUEST_CAMERA:
                // tempFile goes to addBitmap whatever resultCode is; addBitmap adds nothing when
                // that file does not exist.
                addBitmap(tempFile);
                break;

            default:
                break;

        }
        // For album and camera results, resetImage moves the pending paths into their grid right
        // away, before compression ends.
        if (requestCode == PHOTO_REQUEST_CAMERA || requestCode == PHOTO_REQUEST_GALLERY) {
            resetImage();
        }
    }

    /**
     * Greys out all four chips and then highlights view. A null view leaves none highlighted.
     */
    private void setSelection(TextView view, TextView view1, TextView view2, TextView view3, TextView view4) {
        view1.setBackgroundResource(R.drawable.grey_small_round_blank);
        view1.setTextColor(getResources().getColor(R.color.decoration_txt_grey));
        view2.setBackgroundResource(R.drawable.grey_small_round_blank);
        view2.setTextColor(getResources().getColor(R.color.decoration_txt_grey));
        view3.setBackgroundResource(R.drawable.grey_small_round_blank);
        view3.setTextColor(getResources().getColor(R.color.decoration_txt_grey));
        view4.setBackgroundResource(R.drawable.grey_small_round_blank);
        view4.setTextColor(getResources().getColor(R.color.decoration_txt_grey));
        if (view != null) {
            view.setBackgroundResource(R.drawable.blue_small_round_blank);
            view.setTextColor(getResources().getColor(R.color.light_bule_backgroud));
        }

    }

    /**
     * Downloads one stored picture into the cache's checkoutpic folder under the last segment of
     * its URL. A URL with no "/" is used whole as the name.
     */
    private void downLoadEnergyPics(String url) {
        File file = new File(App.CACHE + "checkoutpic");
        if (!file.exists()) {
            file.mkdirs();
        }
        String[] names = url.split("/");
        DownLoadUtils.downFile(this, file.getPath().toString(), names[names.length - 1], url, false, new OnDownLoadCompleteListener() {
            @Override
            public void onComplete(String path) {
                // Inserting at energySize and then incrementing keeps downloads ahead of pictures
                // added by the user. With energySize 1 and one user picture at index 1, the
                // download lands at index 1 and the user picture moves to 2.
                energyList.add(energySize++, path);
                energyAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Same as downLoadEnergyPics, but for the status grid and statusSize; both share one download
     * folder.
     */
    private void downLoadStatusPics(String url) {
        File file = new File(App.CACHE + "checkoutpic");
        if (!file.exists()) {
            file.mkdirs();
        }
        String[] names = url.split("/");
        DownLoadUtils.downFile(this, file.getPath().toString(), names[names.length - 1], url, false, new OnDownLoadCompleteListener() {
            @Override
            public void onComplete(String path) {
                // Keeps downloaded status pictures in one block at the head, so saveEdit can skip
                // them by count.
                statusList.add(statusSize++, path);
                statusAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Deletes dir and everything under it depth-first, stopping at the first failure with false. A
     * null or missing dir counts as done and returns true.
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
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending initPosition reads, so none of them touch the views after the activity
        // is gone.
        mHandler.removeCallbacksAndMessages(null);
        // Removes the downloaded pictures along with their folder.
        deleteDir(new File(App.CACHE + "checkoutpic"));
    }

}
