/*
 * Drives a tenant check-out screen: it loads check-out figures from the server, lets the user
 * adjust refund and deduction amounts, attaches meter and room-condition pictures, and posts
 * everything back as one multipart request. Either initData (a new check-out, keyed by tenant) or
 * getBaseInfo (editing an existing record, keyed by checkId) fills the inputs, chosen by the
 * isEdit intent extra. Text watchers, spinner picks and those loaders all feed countBackTotal and
 * countOtherTotal, which store the parsed amounts in fields; countTotal then derives the net
 * refund. save or saveEdit reads those fields rather than the inputs. energyList and statusList
 * hold picture paths for two grids, while energySize and statusSize count the server pictures at
 * their heads so that edits upload only new files.
 */
package net.quavaro.hosting.share;

import android.app.AlertDialog;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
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
import net.quavaro.hosting.share.Bean.Bean_CheckOut_Edit_BaseInfo;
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
 * Both spinner listener interfaces are implemented, and events from both spinners arrive in
 * onSpinnerClick, told apart by the kind string given to each CustomSpinner.
 */
public class Activity_CheckOut_NewForShare extends ActivityBase implements CustomSpinner.onSpinnerListener, CustomInnerSpinner.onSpinnerListener {

    @BindView(R.id.checkoutforwhole_header)
    ComHeader checkoutforwholeHeader;
    @BindView(R.id.tab1)
    TextView tab1;
    @BindView(R.id.tab2)
    TextView tab2;
    @BindView(R.id.tab3)
    TextView tab3;
    @BindView(R.id.tab4)
    TextView tab4;
    @BindView(R.id.total_takeout)
    TextView totalTakeout;
    @BindView(R.id.total_back_truely)
    TextView totalBackTruely;
    @BindView(R.id.property)
    TextView property;
    @BindView(R.id.checkout_new_overtime_fee)
    TextView checkoutNewOvertimeFee;
    @BindView(R.id.checkout_new_otherfeetotal)
    TextView checkoutNewOtherfeetotal;
    @BindView(R.id.checkout_new_backfee)
    TextView checkoutNewBackfee;
    @BindView(R.id.checkout_new_rubbish)
    CustomInput checkoutNewRubbish;
    @BindView(R.id.checkout_new_clean)
    CustomInput checkoutNewClean;
    @BindView(R.id.checkout_new_fix)
    CustomInput checkoutNewFix;
    @BindView(R.id.checkout_new_otherfee)
    CustomInput checkoutNewOtherfee;
    @BindView(R.id.checkout_new_overtime)
    CustomInput checkoutNewOvertime;
    @BindView(R.id.checkout_new_water)
    CustomInput checkoutNewWater;
    @BindView(R.id.checkout_new_elec)
    CustomInput checkoutNewElec;
    @BindView(R.id.checkout_new_gas)
    CustomInput checkoutNewGas;
    @BindView(R.id.checkout_new_manage)
    CustomInput checkoutNewManage;
    @BindView(R.id.checkout_new_paydeposit)
    CustomInput checkoutNewPaydeposit;
    @BindView(R.id.checkout_new_left)
    CustomInput checkoutNewLeft;
    @BindView(R.id.checkout_new_backotherfee)
    CustomInput checkoutNewBackotherfee;
    @BindView(R.id.checkout_new_formanagerfee)
    CustomInput checkoutNewFormanagerfee;
    @BindView(R.id.checkoutforwhole_save_tv)
    TextView checkoutforwholeSaveTv;
    @BindView(R.id.checkout_new_default)
    CustomInput checkoutNewDefault;
    @BindView(R.id.checkoutforwhole_defaulttype_ll)
    LinearLayout checkoutforwholeDefaulttypeLl;
    @BindView(R.id.checkoutforwhole_defaultget_ll)
    LinearLayout checkoutforwholeDefaultgetLl;
    @BindView(R.id.free_selection_1)
    TextView freeSelection1;
    @BindView(R.id.free_selection_2)
    TextView freeSelection2;
    @BindView(R.id.free_selection_3)
    TextView freeSelection3;
    @BindView(R.id.free_selection_4)
    TextView freeSelection4;
    @BindView(R.id.checkoutforwhole_defaultget_et)
    CustomInput checkoutforwholeDefaultgetEt;
    @BindView(R.id.checkout_new_energypic_rv)
    RecyclerView checkoutNewEnergypicRv;
    @BindView(R.id.checkout_new_statuspic)
    RecyclerView checkoutNewStatuspic;
    @BindView(R.id.checkoutforwhole_doman)
    TextView checkoutforwholeDoman;

    @BindView(R.id.checkoutforwhole_checkouttime)
    TextView checkoutforwholeCheckouttime;
    /**
     * Both spinners are built by hand in onCreate, not bound by ButterKnife, so they stay null
     * until after ButterKnife.bind and the constructor calls that follow it.
     */
    CustomSpinner checkoutforwholeDefaulttypeSp;
    CustomSpinner checkoutforwholeCheckoutproperty;

    /**
     * spArr and spValueArr are parallel lists: index j holds the display name and the submitted
     * value of the same check-out property. The spinner is built over these lists, so they are
     * cleared and refilled in place and then the spinner is notified.
     */
    private ArrayList<String> spArr = new ArrayList<String>();
    private ArrayList<String> spValueArr = new ArrayList<String>();
    /**
     * Parallel name and value lists for the default-type spinner, filled only by resetDefaultType.
     */
    private ArrayList<String> spArrType = new ArrayList<String>();
    private ArrayList<String> spValueArrType = new ArrayList<String>();

    /**
     * Deposit refund from the server. It is written back into the deposit input whenever a
     * property other than the default check-out entry is picked.
     */
    private double deposit = 0;
    /**
     * Advance money to refund. Only initData sets it, so in edit mode it stays 0. It is restored
     * into its input only when the first quick option's property is picked.
     */
    private double leftadvance = 0;
    /**
     * Spinner indexes found by resetProperty; -1 means no match, and onSpinnerClick checks for >=
     * 0 before using either one as an index.
     */
    private int defaultId = -1;
    private int defaultId_nomal = -1;
    /**
     * Last parsed values of the four refund inputs. countBackTotal refreshes them, and both save
     * paths send them.
     */
    private double paydeposit = 0;
    private double left = 0;
    private double backOtherFee = 0;
    private double formanagerfee = 0;
    private String tennantsId;
    /**
     * Server timestamp string, shown through Ctime and sent back unchanged.
     */
    private String checkouttime;
    private String checkId;
    private String leasetype;
    private String housingId;
    /**
     * housingId1 is the id posted as houseId; housingId comes from the intent and is overwritten
     * in edit mode but is not posted.
     */
    private String housingId1;
    private String roomId;
    /**
     * Server-issued UUID of the check-out, posted back under the key UUID.
     */
    private String uuid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target file after the activity is recreated, so a
        // PHOTO_REQUEST_CAMERA result that arrives afterwards still knows which file the camera
        // wrote.
        if (savedInstanceState != null) {
            String tempPath = savedInstanceState.getString("tempFile");
            if (tempPath != null) {
                tempFile = new File(tempPath);
            }
        }
        setContentView(R.layout.activity_checkout_share_new);
        ButterKnife.bind(this);

        // getExtras() is dereferenced directly, so the launching intent must carry extras.
        // leasetype later decides whether roomId is read and whether the default-type row can
        // appear.
        leasetype = getIntent().getExtras().getString("leasetype", "");
        tennantsId = getIntent().getExtras().getString("tenantsId", "");
        // For a "whole" lease roomId stays null here, and both save paths then send an empty
        // string.
        if (!"whole".equals(leasetype)) {
            roomId = getIntent().getExtras().getString("roomId", "");
        }
        housingId = getIntent().getExtras().getString("housingId", "");

        // isEdit selects getBaseInfo or initData at load time, and saveEdit or save on submit.
        isEdit = getIntent().getExtras().getBoolean("isEdit", false);
        checkId = getIntent().getExtras().getString("checkId", "");
        checkoutforwholeHeader.init(this, "租客退房");

        // Grid cell size is the screen width minus padding10 on both sides and padding5 around
        // each of rowNum cells, divided by rowNum. For example, 1080 px with padding10 = 30 and
        // padding5 = 15 gives (1080 - 60 - 120) / 4 = 225 px square cells. It must be computed
        // before the adapters are built, because they receive height and width in their
        // constructors.
        width = (int) (getResources().getDisplayMetrics().widthPixels - getResources().getDimension(R.dimen.padding10) * 2 - getResources().getDimension(R.dimen.padding5) * 2 * rowNum) / rowNum;
        height = width;

        // The adapters must exist before any load starts, because download callbacks notify them.
        initStatusPicRecycler();
        initEnergyPicRecycler();

        property.setText(Html.fromHtml(getResources().getString(R.string.checkout_property)));
        // resetProperty reads freeSelection1's text to locate the first quick option, so it has to
        // run after ButterKnife.bind.
        checkoutforwholeCheckoutproperty = new CustomSpinner(this, R.id.checkoutforwhole_checkoutproperty, this, spArr, spValueArr, "checkoutproperty");
        resetProperty();
        checkoutforwholeDefaulttypeSp = new CustomSpinner(this, R.id.checkoutforwhole_defaulttype_sp, this, spArrType, spValueArrType, "checkouttype");
        resetDefaultType();

        // Watchers are attached only while a field has focus (see setWatcher), so code that sets
        // text on unfocused fields calls countBackTotal and countOtherTotal itself.
        initBackWatcher();
        initOtherWatcher();

        // Section offsets are read after a delay; until then they are 0 and the scroll listener
        // highlights tab5.
        initPosition();
        checkoutforwholeSaveTv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                super.onNoDoubleClick(view);
                // Both save paths read the totals held in fields, so the amounts posted are those
                // from the latest recount.
                if (isEdit) {
                    saveEdit();
                } else {
                    save();
                }
            }
        });

        // Picks the tab of the section the scroll offset has reached. For example, with section
        // tops of 400, 900, 1500 and 2000, y = 950 passes the first two checks and is below
        // otherLlPosition, so tab3 is lit. The order of the comparisons must follow the order of
        // the sections on screen.
        scroll.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                if (y < energyLlPosition) {
                    switchTab(tab1);
                } else if (y < backPosition) {
                    switchTab(tab2);
                } else if (y < otherLlPosition) {
                    switchTab(tab3);
                } else if (y < totalPosition) {
                    switchTab(tab4);
                } else {
                    switchTab(tab5);
                }
            }
        });

        if (isEdit) {
            getBaseInfo();
        } else {
            initData();
        }
    }

    private void saveEdit() {
        // The loading dialog is dismissed in both the error and the result callback.
        loadingShow.show();

        Map<String, String> pagram = new HashMap<>();

        // id names the record being edited. save sends tenantsId instead and has no id.
        pagram.put("id", checkId);
        pagram.put("userid", Find_User_Company_Utils.FindUser().getUserid());
        pagram.put("type", leasetype);
        pagram.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        // Optional ids are sent as an empty string rather than null.
        pagram.put("houseId", housingId1 == null ? "" : housingId1);
        pagram.put("roomId", (roomId == null ? "" : roomId));
        pagram.put("debtMoney", String.valueOf(debtMoney));
        pagram.put("UUID", uuid);
        // The same timestamp goes out under two key spellings. save uses checkOutTime1 as its
        // second key instead.
        pagram.put("checkouttime", checkouttime == null ? "" : checkouttime);
        pagram.put("checkOutTime", checkouttime == null ? "" : checkouttime);

        // Money fields come from the double fields last set by countBackTotal and countOtherTotal,
        // not from parsing the inputs again here.
        pagram.put("rentsMoney", String.valueOf(rentedPrice));
        // The spinners give their submitted values, not the names they display.
        pagram.put("checkOutType", checkoutforwholeCheckoutproperty.getValue());
        pagram.put("violateprofit", checkoutforwholeDefaultgetEt.getText().toString());
        pagram.put("defaultType", checkoutforwholeDefaulttypeSp.getValue());
        pagram.put("whyCheck", totalReason.getText().toString());
        // backmoney is put again further down with the same value; the HashMap keeps a single
        // entry for it.
        pagram.put("backmoney", String.valueOf(backTotal));
        pagram.put("backDepositMoney", String.valueOf(paydeposit));
        pagram.put("backRentsMoney", String.valueOf(left));
        pagram.put("backAdvanceMoney", String.valueOf(formanagerfee));
        pagram.put("backOther", String.valueOf(backOtherFee));
        // contentfeetime1 carries the same amount as backOther.
        pagram.put("contentfeetime1", String.valueOf(backOtherFee));

        // Meter end readings are sent as the raw input text, without passing through getDouble.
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
        // exceedday is a double, so 3 days is sent as "3.0".
        pagram.put("exceedday", String.valueOf(overtime));
        pagram.put("exceedmoney", String.valueOf(overtimeFee));

        pagram.put("backmoney", String.valueOf(backTotal));
        pagram.put("othermoney", String.valueOf(otherTotal));
        pagram.put("truebackmoney", String.valueOf(backAll));


        // Edit mode uploads only pictures added after the record was loaded. energySize and
        // statusSize mark how many entries at the head of each list came from the server (0 once
        // one of them was deleted, so that all are sent again in their new places). For
        // example, energyList 2 with energySize 0 and statusList 5 with statusSize 3 gives 2 + 5 -
        // 3 - 0 = 4 files.
        File[] files = new File[energyList.size() + statusList.size() - statusSize - energySize];
        String[] filestrs = new String[energyList.size() + statusList.size() - statusSize - energySize];

        // Part names follow each picture's position in the whole list, not in the upload. With
        // energySize 2 and three energy pictures, only i = 2 runs: it fills files[0] and names it
        // "file3".
        for (int i = energySize; i < energyList.size(); i++) {
            files[i - energySize] = new File(energyList.get(i));
            Clog.log(files[i - energySize].length() + "file" + (i + 1));
            filestrs[i - energySize] = "file" + (i + 1);
        }
        // Status parts start right after the new energy parts: index = (energyList.size() -
        // energySize) + (i - statusSize). Their names use the list position, as "checkout" + (i +
        // 1).
        for (int i = statusSize; i < statusList.size(); i++) {
            files[energyList.size() + i - statusSize - energySize] = new File(statusList.get(i));
            filestrs[energyList.size() + i - statusSize - energySize] = "checkout" + (i + 1);
            Clog.log(files[energyList.size() + i - statusSize - energySize].length() + "checkout" + (i + 1));
        }
        new BaseRequest<SimpleBean_ForSongJie>().sendParam(new TypeToken<SimpleBean_ForSongJie>() {
                }, Config.CHECKOUT_EDIT_SAVE_SHARE,
                "",
                new BaseRequest.ResultCallback<SimpleBean_ForSongJie>() {
                    @Override
                    public void onError(String msg) {
                        loadingShow.dismiss();
                        Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResult(SimpleBean_ForSongJie result) {
                        loadingShow.dismiss();
                        // In edit mode success is read from the msg field. On success the screen
                        // closes; otherwise it stays open so the user can retry.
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
     * Loads the saved check-out named by checkId, sending checkId and leasetype as the "id" and
     * "saleType" parameters given at the end of the call.
     */
    private void getBaseInfo() {
        loadingShow.show();
        new BaseRequest<Bean_CheckOut_Edit_BaseInfo>().send(new TypeToken<Bean_CheckOut_Edit_BaseInfo>() {
                }, Config.CHECKOUT_EDIT_BASEINFO,
                "",
                new BaseRequest.ResultCallback<Bean_CheckOut_Edit_BaseInfo>() {
                    // Without the record there is nothing to edit, so an error closes the screen.
                    @Override
                    public void onError(String msg) {
                        loadingShow.dismiss();
                        Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                        finish();
                    }

                    @Override
                    public void onResult(Bean_CheckOut_Edit_BaseInfo result) {
                        loadingShow.dismiss();
                        if (result != null) {
                            // Prefixing "" turns getStatus into text, so the comparison with "0"
                            // works whether the bean holds a number or a string.
                            if (!"0".equals("" + result.getStatus())) {
                                Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                                finish();
                            } else {
                                // Fills every refund and deduction input from the stored record.
                                // The inputs are not focused at this point, so no watcher fires
                                // and the totals are recounted explicitly below.
                                checkoutNewPaydeposit.setText("" + result.getCheckOut().getBackDepositMoney());
                                checkoutNewLeft.setText("" + result.getCheckOut().getBackRentsMoney());
                                checkoutNewBackotherfee.setText("" + result.getCheckOut().getBackOther());
                                checkoutNewFormanagerfee.setText("" + result.getCheckOut().getBackAdvanceMoney());
                                checkoutNewWater.setText("" + result.getCheckOut().getWatermoney());
                                checkoutNewElec.setText("" + result.getCheckOut().getElectricitymoney());
                                checkoutNewGas.setText("" + result.getCheckOut().getGasmoney());
                                checkoutNewManage.setText("" + result.getCheckOut().getManagementmoney());
                                checkoutNewDefault.setText("" + result.getCheckOut().getViolateprofitmoney());
                                checkoutNewRubbish.setText("" + result.getCheckOut().getWastemoney());
                                checkoutNewClean.setText("" + result.getCheckOut().getCleanmoney());
                                checkoutNewFix.setText("" + result.getCheckOut().getCompensation());
                                checkoutNewOtherfee.setText("" + result.getCheckOut().getDeductionsother());
                                checkoutNewOvertime.setText("" + result.getCheckOut().getExceedday());
                                checkoutforwholeCheckoutproperty.showValue(result.getCheckOut().getCheckOutType());
                                checkoutforwholeDefaulttypeSp.showValue(result.getCheckOut().getDefaultType());
                                checkoutforwholeDefaultgetEt.setText("" + result.getCheckOut().getViolateprofit());
                                totalReason.setText(result.getCheckOut().getWhyCheck());


                                checkoutNewPaydeposit.setText(result.getCheckOut().getBackDepositMoney() + "");
                                checkoutNewLeft.setText(result.getCheckOut().getBackRentsMoney() + "");
                                checkoutNewBackotherfee.setText(result.getCheckOut().getBackOther() + "");
                                // Meter end readings from the record go back into their text
                                // inputs.
                                checkoutNewWaterend.setText(result.getCheckOut().getWater() + "");
                                checkoutNewElecend.setText(result.getCheckOut().getElectricity() + "");
                                checkoutNewGasend.setText(result.getCheckOut().getGas() + "");

                                // deposit is taken from the stored deposit refund, so switching to
                                // a non-default property later restores this same figure.
                                deposit = result.getCheckOut().getBackDepositMoney();
                                // rentedPrice feeds the overtime fee, so it must be set before the
                                // countOtherTotal call below.
                                rentedPrice = result.getRentsMoney();

                                // In edit mode the record's createtime is used as the check-out
                                // time shown and posted.
                                checkouttime = result.getCheckOut().getCreatetime();
                                checkoutforwholeCheckouttime.setText(Ctime.getTimestampToString(checkouttime));

                                uuid = result.getCheckOut().getUuid();
                                // The record's house and room ids replace those taken from the
                                // intent, including roomId for whole leases.
                                housingId1 = result.getCheckOut().getHousingId();
                                housingId = result.getCheckOut().getHousingId();
                                roomId = result.getCheckOut().getRoomId();
                                // debtMoney is not shown on screen; it is only carried back on
                                // save.
                                debtMoney = result.getCheckOut().getDebtMoney();

                                // The lists are cleared before downloads start so a reload does
                                // not duplicate pictures. Each download goes in after the pictures
                                // already downloaded when it completes, so their order follows
                                // completion order, not request order.
                                energyList.clear();
                                // There are four energy picture slots, matching maxEnergyPic. Each
                                // non-empty URL starts one download.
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
                                // Up to eight status picture URLs are fetched, matching
                                // maxStatusPic.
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
                                // statusSize starts from the emptied statusList; each download
                                // counts its picture in as it completes. saveEdit subtracts it to
                                // find which pictures are new.
                                statusSize = statusList.size();
                                statusAdapter.notifyDataSetChanged();
                                // Recomputes the subtotals from the values just written, since
                                // those setText calls bypass the focus-bound watchers.
                                countBackTotal();
                                countOtherTotal();
                            }
                        }
                    }
                },
                new String[]{checkId, leasetype},
                "id",
                "saleType");
        // These run right after the request is issued, using whatever the inputs and fields hold
        // at that moment; the result callback recounts again.
        countBackTotal();
        countOtherTotal();
    }

    /**
     * Starts a new check-out by fetching the tenant's figures, sending tennantsId and leasetype as
     * "tenantsid" and "type".
     */
    private void initData() {
        loadingShow.show();
        new BaseRequest<Bean_CheckOut_New_GetInfo>().send(new TypeToken<Bean_CheckOut_New_GetInfo>() {
                }, Config.CHECKOUT_GETDETAIL,
                "",
                new BaseRequest.ResultCallback<Bean_CheckOut_New_GetInfo>() {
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
                            // Here getStatus is compared to "0" directly as a string.
                            if (!"0".equals(result.getStatus())) {
                                Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                                finish();
                            } else {
                                // Only the overtime days, the deposit refund and the advance
                                // refund inputs are pre-filled; every other input starts empty and
                                // counts as 0.
                                checkoutNewOvertime.setText(result.getData().getExceedday());
                                deposit = result.getData().getBackDepositMoney();
                                rentedPrice = result.getData().getRentsMoney();
                                checkouttime = result.getData().getCheckouttime();
                                checkoutforwholeCheckouttime.setText(Ctime.getTimestampToString(checkouttime));
                                uuid = result.getData().getUUID();
                                housingId1 = result.getData().getHousingId();
                                debtMoney = result.getData().getDebtMoney();

                                // The deposit value is kept in a field as well as shown, so
                                // onSpinnerClick can put it back after the default entry clears
                                // it.
                                checkoutNewPaydeposit.setText(StringUtils.plusdot(String.valueOf(deposit)));
                                // leftadvance is set only here; it is restored when the first
                                // quick option's property is picked.
                                leftadvance = result.getData().getBackAdvanceMoney();
                                checkoutNewFormanagerfee.setText(StringUtils.plusdot(String.valueOf(leftadvance)));
                                // These inputs were filled from code without focus, so the totals
                                // must be recounted by hand.
                                countBackTotal();
                                countOtherTotal();

                            }
                        }
                    }
                },
                new String[]{tennantsId, leasetype},
                "tenantsid",
                "type");
    }

    /**
     * Posts a new check-out: the same fields as saveEdit but with tenantsId and no id, and every
     * picture in both lists.
     */
    private void save() {
        loadingShow.show();

        Map<String, String> pagram = new HashMap<>();
        pagram.put("userid", Find_User_Company_Utils.FindUser().getUserid());
        pagram.put("type", leasetype);
        pagram.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        pagram.put("houseId", housingId1 == null ? "" : housingId1);
        pagram.put("roomId", (roomId == null ? "" : roomId));
        pagram.put("debtMoney", String.valueOf(debtMoney));
        pagram.put("UUID", uuid);
        pagram.put("checkouttime", checkouttime == null ? "" : checkouttime);
        // The second copy of the time uses the key checkOutTime1; saveEdit uses checkOutTime.
        pagram.put("checkOutTime1", checkouttime == null ? "" : checkouttime);

        pagram.put("rentsMoney", String.valueOf(rentedPrice));
        pagram.put("tenantsId", tennantsId);
        pagram.put("checkOutType", checkoutforwholeCheckoutproperty.getValue());
        pagram.put("violateprofit", checkoutforwholeDefaultgetEt.getText().toString());
        pagram.put("defaultType", checkoutforwholeDefaulttypeSp.getValue());
        pagram.put("whyCheck", totalReason.getText().toString());
        pagram.put("backmoney", String.valueOf(backTotal));
        pagram.put("backDepositMoney", String.valueOf(paydeposit));
        pagram.put("backRentsMoney", String.valueOf(left));
        pagram.put("backAdvanceMoney", String.valueOf(formanagerfee));
        pagram.put("backOther", String.valueOf(backOtherFee));
        pagram.put("contentfeetime1", String.valueOf(backOtherFee));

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

        // Energy pictures come first and then status pictures. With 2 and 3 pictures, files[0..1]
        // are "file1" and "file2", and files[2..4] are "checkout1" to "checkout3".
        File[] files = new File[energyList.size() + statusList.size()];
        String[] filestrs = new String[energyList.size() + statusList.size()];

        for (int i = 0; i < energyList.size(); i++) {
            files[i] = new File(energyList.get(i));
            filestrs[i] = "file" + (i + 1);
        }
        for (int i = 0; i < statusList.size(); i++) {
            files[i + energyList.size()] = new File(statusList.get(i));
            filestrs[i + energyList.size()] = "checkout" + (i + 1);
        }

        new BaseRequest<SimpleBean_ForSongJie>().sendParam(new TypeToken<SimpleBean_ForSongJie>() {
                }, Config.CHECKOUT_SAVEDETAIL_SHARE,
                "",
                new BaseRequest.ResultCallback<SimpleBean_ForSongJie>() {
                    @Override
                    public void onError(String msg) {
                        loadingShow.dismiss();
                        Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResult(SimpleBean_ForSongJie result) {
                        loadingShow.dismiss();
                        // For a new check-out, success is read from the status field, and the
                        // screen closes on success.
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
     * Resets all five tabs to the plain look, then highlights the tab passed in. The argument must
     * be one of tab1 to tab5.
     */
    private void switchTab(TextView tab) {
        tab1.setBackgroundColor(0xfff4f4f4);
        tab2.setBackgroundColor(0xfff4f4f4);
        tab3.setBackgroundColor(0xfff4f4f4);
        tab4.setBackgroundColor(0xfff4f4f4);
        tab5.setBackgroundColor(0xfff4f4f4);
        tab1.setTextColor(getResources().getColor(R.color.black));
        tab2.setTextColor(getResources().getColor(R.color.black));
        tab3.setTextColor(getResources().getColor(R.color.black));
        tab4.setTextColor(getResources().getColor(R.color.black));
        tab5.setTextColor(getResources().getColor(R.color.black));
        tab.setBackgroundResource(R.drawable.all_blue_2dp_round_bg);
        tab.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Rebuilds the property spinner from the "check_out_type" dictionary, leaving out the entry
     * named 换房, then finds the two indexes onSpinnerClick relies on.
     */
    private void resetProperty() {
        spArr.clear();
        spValueArr.clear();
        ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("check_out_type");

        for (int i = 0; i < tmpDicArr.size(); i++) {
            DictEntity tmpEntity = tmpDicArr.get(i);
            // getDiname() is dereferenced for every dictionary entry, so each entry needs a name.
            if (!tmpEntity.getDiname().equals("换房")) {
                spArr.add(tmpEntity.getDiname());
                spValueArr.add(tmpEntity.getDivalue());
            }
        }

        //记下违约退房和第一个快捷选项在列表中的位置
        for (int j = 0; j < spArr.size(); j++) {
            // The loop runs over the whole list, so if a name repeats, the last match wins.
            if (spArr.get(j).equals("违约退房")) {
                defaultId = j;
            }
            if (spArr.get(j).equals(freeSelection1.getText().toString())) {
                defaultId_nomal = j;
            }
        }

        checkoutforwholeCheckoutproperty.notifyDataSetChanged();
    }

    /**
     * Three fixed default types whose values "1", "2" and "3" line up by index with their names.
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
     * Tags telling a MyTextWatcher which subtotal to recount.
     */
    private int TYPE_BACK = 0;
    private int TYPE_OTHER = 1;

    /**
     * The four refund inputs that sum into backTotal.
     */
    private void initBackWatcher() {
        setWatcher(checkoutNewPaydeposit, TYPE_BACK);
        setWatcher(checkoutNewLeft, TYPE_BACK);
        setWatcher(checkoutNewBackotherfee, TYPE_BACK);
        setWatcher(checkoutNewFormanagerfee, TYPE_BACK);
    }

    /**
     * The ten deduction inputs that sum into otherTotal. The meter end readings are not watched.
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
        setWatcher(checkoutNewOtherfee, TYPE_OTHER);
        setWatcher(checkoutNewOvertime, TYPE_OTHER);
    }

    /**
     * One watcher per field is added when the field gains focus and removed when it loses focus.
     * As a result, only typing in the focused field recounts, while text set from code on other
     * fields does not.
     */
    private void setWatcher(final CustomInput editText, final int typeWatcher) {
        final MyTextWatcher mTxtWatcher = new MyTextWatcher(typeWatcher);
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                              @Override
                                              public void onFocusChange(View view, boolean hasFocus) {
                                                  if (hasFocus) {
                                                      editText.addTextChangedListener(mTxtWatcher);
                                                  } else {
                                                      editText.removeTextChangedListener(mTxtWatcher);
                                                  }
                                              }
                                          }
        );
    }

    /**
     * Only afterTextChanged acts: it recounts the subtotal picked by type. A type matching neither
     * tag does nothing.
     */
    class MyTextWatcher implements TextWatcher {

        private int type = -1;

        public MyTextWatcher(int type) {
            this.type = type;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (type == TYPE_BACK) {
                countBackTotal();
            } else if (type == TYPE_OTHER) {
                countOtherTotal();
            }
        }
    }

    /**
     * Sums the four refund inputs. For example, 1000 + 200 + 50 + 0 gives 1250, shown in two
     * places, then countTotal updates the net. A blank input counts as 0.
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
     * Parses the ten deduction inputs into fields, derives the overtime fee, and sums everything.
     * The meter end readings are left out, because only the money inputs count.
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
        otherfee = getDouble(checkoutNewOtherfee.getText().toString());
        overtime = getDouble(checkoutNewOvertime.getText().toString());
        // The overtime fee uses a 30-day month as the daily rate. For example, 3 days at a rent of
        // 1500 gives 3 * 1500 / 30 = 150.
        overtimeFee = overtime * rentedPrice / 30.0;

        checkoutNewOvertimeFee.setText(StringUtils.plusdot(String.valueOf(overtimeFee)));
        // Nine money inputs plus the derived overtime fee; the overtime day count itself is not
        // added.
        otherTotal = defaultFee + rubbish + cleanFee + fixFee + otherfee + overtimeFee + waterFee + gasFee + elecFee + manageFee;
        checkoutNewOtherfeetotal.setText(StringUtils.plusdot(String.valueOf(otherTotal)));
        totalTakeout.setText(StringUtils.plusdot(String.valueOf(otherTotal)));
        countTotal();
    }

    /**
     * Net refund = refunds - deductions. For example, 1250 - 400 = 850; it goes negative when
     * deductions exceed refunds. Both subtotal methods call it, so it always uses the latest pair.
     */
    private void countTotal() {
        backAll = backTotal - otherTotal;
        totalBackTruely.setText(StringUtils.plusdot(String.valueOf(backAll)));
    }

    /**
     * Only the property spinner is handled here; events from the default-type spinner fall through
     * to the default branch.
     */
    @Override
    public void onSpinnerClick(String kind, String value) {
        switch (kind) {
            case "checkoutproperty":
                // Highlights the quick option whose text equals the chosen name. If none matches,
                // all four are shown unselected.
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


                // Picking the default check-out entry shows the row for the default amount (plus
                // the default-type row, but only for "cotenant" leases) and clears the deposit
                // refund. Any other pick restores the deposit and hides both rows.
                if (defaultId >= 0 && value.equals(spValueArr.get(defaultId))) {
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

                // The advance refund is filled only for the first quick option's property and is
                // cleared for every other pick.
                if (defaultId_nomal >= 0 && value.equals(spValueArr.get(defaultId_nomal))) {
                    checkoutNewFormanagerfee.setText(StringUtils.plusdot(String.valueOf(leftadvance)));
                } else {
                    checkoutNewFormanagerfee.setText("");
                }
                // The inputs changed while unfocused, so the refund total is recounted here. Rows
                // were also shown or hidden, so the section offsets are measured again.
                countBackTotal();
                initPosition();
                break;
            default:
                break;
        }
    }

    /**
     * Any exception while formatting or parsing yields 0. The toast appears only when the text is
     * non-empty, so a cleared field counts as 0 silently, while text such as "abc" also shows the
     * toast.
     */
    private double getDouble(String numStr) {
        double doubleValue;
        try {
            doubleValue = Double.valueOf(StringUtils.plusdot(numStr));
        } catch (Exception e) {
            if (!"".equals(numStr)) {
                Ctoast.show("您填写的    " + numStr + "    ,数据格式错误", Toast.LENGTH_SHORT);
            }
            doubleValue = 0;
        }
        return doubleValue;
    }

    @BindView(R.id.backinfo_item_ll)
    LinearLayout backinfoItemLl;
    @BindView(R.id.back_item_ll)
    LinearLayout backItemLl;
    @BindView(R.id.other_item_ll)
    LinearLayout otherItemLl;
    @BindView(R.id.total_item_ll)
    LinearLayout totalItemLl;
    @BindView(R.id.scroll)
    ObservableScrollView scroll;
    @BindView(R.id.backinfo_ll)
    LinearLayout backinfoLl;
    @BindView(R.id.back_ll)
    LinearLayout backLl;
    @BindView(R.id.other_ll)
    LinearLayout otherLl;
    @BindView(R.id.total_ll)
    LinearLayout totalLl;
    @BindView(R.id.back_info_iv)
    ImageView backInfoIv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.other_iv)
    ImageView otherIv;
    @BindView(R.id.total_iv)
    ImageView totalIv;
    @BindView(R.id.tab5)
    TextView tab5;
    /**
     * Free-text reason, posted as whyCheck.
     */
    @BindView(R.id.total_reason)
    CustomInput totalReason;
    /**
     * Visible only while the status grid is in delete mode; clicking it ends that mode.
     */
    @BindView(R.id.delete_statuspic)
    TextView deleteStatuspic;
    /**
     * Section tops used both for tab scrolling and for tab highlighting. They stay 0 until
     * initPosition's delayed task runs.
     */
    private int backinfoPosition;
    private int backPosition;
    private int energyLlPosition;
    private int otherLlPosition;
    private int totalPosition;
    /**
     * Runs the delayed offset reads; onDestroy removes its pending tasks.
     */
    private Handler mHandler = new Handler();
    /**
     * Holds only the most recently started compression task.
     */
    private ProcessProfilePhotoTask task;
    @BindView(R.id.total_back)
    TextView totalBack;

    /**
     * Measures after a 200 ms delay so that layout has run since the latest visibility change.
     * Every section toggle and property pick calls it again.
     */
    private void initPosition() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                backinfoPosition = backinfoLl.getTop();
                backPosition = backLl.getTop();
                energyLlPosition = energyLl.getTop();
                otherLlPosition = otherLl.getTop();
                totalPosition = totalLl.getTop();
            }
        }, 200);
    }

    /**
     * Tabs scroll to their section and highlight themselves. Arrow icons toggle a section and then
     * measure the offsets again. Quick options set the property spinner by name. Delete labels end
     * delete mode in their grid.
     */
    @OnClick({R.id.tab1, R.id.tab4, R.id.tab2, R.id.tab3, R.id.back_info_iv, R.id.free_selection_1, R.id.free_selection_2,
            R.id.free_selection_3, R.id.free_selection_4, R.id.back_iv, R.id.other_iv, R.id.total_iv, R.id.delete_energypic,
            R.id.delete_statuspic, R.id.tab5, R.id.energy_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tab1:
                // tab1 scrolls to backinfoPosition, which the scroll listener never compares
                // against; tab1 is lit there for any offset above the energy section.
                scroll.scrollTo(0, backinfoPosition);
                switchTab(tab1);
                break;
            case R.id.tab4:
                scroll.scrollTo(0, otherLlPosition);
                switchTab(tab4);
                break;
            case R.id.tab2:
                scroll.scrollTo(0, energyLlPosition);
                switchTab(tab2);
                break;
            case R.id.tab3:
                scroll.scrollTo(0, backPosition);
                switchTab(tab3);
                break;
            case R.id.back_info_iv:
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
                // The spinner is set by display text and the chip is highlighted directly. Any
                // deposit or advance changes happen only through onSpinnerClick.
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
                // The label hides itself and the adapter finishes the deletion; removals reach
                // this activity through the deleted callback.
                deleteEnergypic.setVisibility(View.GONE);
                energyAdapter.completeDelete();
                break;
            case R.id.delete_statuspic:
                deleteStatuspic.setVisibility(View.GONE);
                statusAdapter.completeDelete();
                break;
            case R.id.tab5:
                scroll.scrollTo(0, totalPosition);
                switchTab(tab5);
                break;
            case R.id.energy_iv:
                if (energyItemLl.getVisibility() == View.GONE) {
                    energyItemLl.setVisibility(View.VISIBLE);
                    energyIv.setImageDrawable(getResources().getDrawable(R.mipmap.arrow_downround));
                } else {
                    energyItemLl.setVisibility(View.GONE);
                    energyIv.setImageDrawable(getResources().getDrawable(R.mipmap.arrow_upround));
                }
                initPosition();
                break;
        }
    }


    /**
     * Resets all four quick options to grey, then highlights the selected one; passing null leaves
     * them all grey.
     */
    private void setSelection(TextView selected, TextView option1, TextView option2, TextView option3, TextView option4) {
        option1.setBackgroundResource(R.drawable.grey_small_round_blank);
        option1.setTextColor(getResources().getColor(R.color.decoration_txt_grey));
        option2.setBackgroundResource(R.drawable.grey_small_round_blank);
        option2.setTextColor(getResources().getColor(R.color.decoration_txt_grey));
        option3.setBackgroundResource(R.drawable.grey_small_round_blank);
        option3.setTextColor(getResources().getColor(R.color.decoration_txt_grey));
        option4.setBackgroundResource(R.drawable.grey_small_round_blank);
        option4.setTextColor(getResources().getColor(R.color.decoration_txt_grey));

        if (selected != null) {
            selected.setBackgroundResource(R.drawable.blue_small_round_blank);
            selected.setTextColor(getResources().getColor(R.color.light_bule_backgroud));
        }
    }



    /*照片操作*/

    private Adapter_CheckOut_NewWay statusAdapter;
    private Adapter_CheckOut_NewWay energyAdapter;

    @BindView(R.id.pic_ll)
    LinearLayout picLl;
    @BindView(R.id.delete_energypic)
    TextView deleteEnergypic;
    private AlertDialog dlg;


    /**
     * Raw map of thumbnails keyed by compressed file path, filled in processPhoto.
     */
    private HashMap bitmapArr = new HashMap<String, Bitmap>();

    /**
     * File paths shown by the two grids. After any change to a list, the activity notifies the
     * matching adapter.
     */
    private ArrayList<String> statusList = new ArrayList<>();
    private ArrayList<String> energyList = new ArrayList<>();

    /**
     * Cells per grid row, used for cell sizing, the grid span and the measured width.
     */
    private int rowNum = 4;

    /**
     * Picture caps per grid; gallery asks for at most the room left under each cap.
     */
    private int maxEnergyPic = 4;
    private int maxStatusPic = 8;


    private int height;
    private int width;
    /**
     * Tags for the two grids. type records which grid asked for pictures, because the result
     * arrives later in onActivityResult and resetImage uses it to pick the target list.
     */
    private int ENERGY = 0;
    private int STATUS = 1;
    private int type = -1;

    /**
     * Builds the status grid. The delete callback zeroes statusSize when a downloaded picture is
     * removed, so saveEdit then re-sends every status picture under its new position.
     */
    private void initStatusPicRecycler() {
        statusAdapter = new Adapter_CheckOut_NewWay(this, statusList, true, true, height, width, rowNum, R.mipmap.add_pic_8, new Adapter_CheckOut_NewWay.OnItemDelete() {
            @Override
            public void isDelete(boolean b) {
                deleteStatuspic.setVisibility(View.VISIBLE);
            }

            @Override
            public void deleted(int posotion) {
                // Removing at position 1 when statusSize is 3 sets statusSize to 0, so all
                // remaining pictures are treated as new.
                if (posotion < statusSize) {
                    statusSize = 0;
                }
                statusList.remove(posotion);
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
     * Shows a three-button picker. The album choice passes the grid tag on to gallery; the camera
     * choice relies on the type field, which addPic has already set.
     */
    private void addPicLoc(final int type) {
        dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.layout_take_pic_dialog);
        window.setWindowAnimations(R.style.mystyle); // 添加动画
        Button albumButton = (Button) window.findViewById(R.id.select_photo_btn);


        Button takephoto = (Button) window.findViewById(R.id.take_photo_btn);

        Button cancelButton = (Button) window.findViewById(R.id.cancel_btn);
        window.findViewById(R.id.line);
        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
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

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    /**
     * Same setup as the status grid, with energySize as the count of downloaded pictures and a cap
     * of four.
     */
    private void initEnergyPicRecycler() {
        energyAdapter = new Adapter_CheckOut_NewWay(this, energyList, true, true, height, width, rowNum, R.mipmap.add_pic_4, new Adapter_CheckOut_NewWay.OnItemDelete() {
            @Override
            public void isDelete(boolean b) {
                deleteEnergypic.setVisibility(View.VISIBLE);
            }

            @Override
            public void deleted(int posotion) {
                if (posotion < energySize) {
                    energySize = 0;
                }
                energyList.remove(posotion);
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

    public final int PHOTO_REQUEST_GALLERY = 0x5b;
    public final int PHOTO_REQUEST_CAMERA = 0x5c;

    /**
     * Requests at most the free slots, for example 4 - 1 = 3 for an energy grid holding one
     * picture. imgListA is passed as the pictures already chosen.
     */
    public void gallery(int type) {
        int max;
        Bundle bundle = new Bundle();
        if (type == ENERGY) {
            max = maxEnergyPic - energyList.size();
        } else {
            max = maxStatusPic - statusList.size();
        }
        bundle.putInt("max", max);
        bundle.putSerializable("alreadyChooseArr", imgListA);
        ActUtil.add_activity(this, GetAlbumActivity.class, bundle, ActUtil.zoonout, true, PHOTO_REQUEST_GALLERY);

    }

    /**
     * Camera output location. tempFile survives recreation through onSaveInstanceState.
     */
    private File photoDir;
    private String photo_file_name;
    private File tempFile;

    /**
     * Height is the sum of the first item of each row, plus its margins, so every row is assumed
     * to match its first cell. The add-picture tile is counted too. Width is rowNum cells,
     * each widened by padding5 on both sides.
     */
    private GridLayoutManager getManager() {    // 高度按每行第一项的高度累加得出
        // The anonymous manager overrides measuring so the grid sizes itself to its rows inside
        // the scroll view.
        return new GridLayoutManager(this, rowNum) {
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
                int measuredWidth = width;
                int outerHeight = height;
                int myMeasureHeight = 0;
                // Every item view is fetched and recycled, but only the first of each row is
                // measured. For example, 5 items in rows of 4 measure positions 0 and 4, giving
                // two rows of height.
                int count = state.getItemCount();
                for (int position = 0; position < count; position++) {
                    View view = recycler.getViewForPosition(position);
                    if (view != null) {
                        if (position % rowNum == 0) {
                            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                                    getPaddingLeft() + getPaddingRight(),
                                    p.width);
                            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                                    getPaddingTop() + getPaddingBottom(),
                                    p.height);
                            view.measure(childWidthSpec, childHeightSpec);
                            myMeasureHeight += view.getMeasuredHeight() + p.bottomMargin
                                    + p.topMargin;
                        }
                        recycler.recycleView(view);
                    }
                }
                // Width example: 225 px cells with padding5 = 15 give (225 + 30) * 4 = 1020 px.
                setMeasuredDimension((int) ((measuredWidth + getResources().getDimension(R.dimen.padding5) * 2) * rowNum), myMeasureHeight);
            }
        };
    }

    /**
     * Writes the capture to a new timestamp-named jpg in the cache "taskphoto" folder. mkdir
     * creates only that last folder level, so App.CACHE must already exist.
     */
    public void camera() {
        photoDir = new File(App.CACHE + "taskphoto/");
        if (!photoDir.exists()) {
            photoDir.mkdir();
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        photo_file_name = System.currentTimeMillis() + "";

        tempFile = new File(photoDir, photo_file_name + ".jpg");

        Uri uri = Uri.fromFile(tempFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the pending capture path so onCreate can rebuild tempFile after the process is
        // recreated.
        super.onSaveInstanceState(outState);
        if (tempFile != null) {
            outState.putString("tempFile", tempFile.getAbsolutePath());
        }
    }

    /**
     * A missing file is only logged. Otherwise the picture is staged in imgListA, which resetImage
     * copies into a grid, and its compression starts.
     */
    public void addBitmap(File file) {
        if (!file.exists()) {
            Clog.log("----------------测试文件不存在");
        } else {
            AlbumEntity aEntity = new AlbumEntity();

            aEntity.setPath(file.getAbsolutePath());
            aEntity.setImgLoaded(false);
            aEntity.setLoading(true);
            imgListA.add(aEntity);
            processPhoto(file, aEntity);
        }
    }

    private ArrayList<AlbumEntity> imgListA = new ArrayList<>();
    private ArrayList<String> imgList = new ArrayList<>();

    /**
     * Compression finishes after resetImage may already have put the original path into a grid.
     * The callback therefore looks up that original path in both lists and replaces it with the
     * compressed file's path.
     */
    public void processPhoto(File file, final AlbumEntity entity) {
        task = new ProcessProfilePhotoTask(true) {
            @Override
            protected void onPostExecute(Bitmap result) {
                if (result != null) {
                    synchronized (this) {
                        // The bitmap is saved with the value 20 passed to saveBitmap, then
                        // recycled; only the saved file is used from here on.
                        File tmpf = BitmapUtil.saveBitmap(result, 20);
                        if (!result.isRecycled()) {
                            result.recycle();
                        }
                        String compressedPath = tmpf.getAbsolutePath();
                        int gridIdx = energyList.indexOf(entity.getPath());
                        if (gridIdx >= 0) {
                            energyList.set(gridIdx, compressedPath);
                            energyAdapter.notifyDataSetChanged();
                        }
                        gridIdx = statusList.indexOf(entity.getPath());
                        if (gridIdx >= 0) {
                            statusList.set(gridIdx, compressedPath);
                            statusAdapter.notifyDataSetChanged();
                        }
                        // The entity's path is updated only after both lists have been searched by
                        // the old path; done earlier, indexOf would find nothing.
                        entity.setPath(compressedPath);

                        try {
                            Bitmap bitmap = BitmapUtil.createThumbnailBitmap(Uri.fromFile(tmpf), CtransUtil.dp2px(Activity_CheckOut_NewForShare.this, 100), Activity_CheckOut_NewForShare.this);
                            // A NullPointerException while building the thumbnail is swallowed,
                            // leaving no thumbnail for that path.
                            bitmapArr.put(entity.getPath(), bitmap);
                        } catch (NullPointerException e) {

                        }

                    }
                    // A null bitmap leaves the entity flagged as loading and pointing at the
                    // original file.
                    entity.setImgLoaded(true);
                    entity.setLoading(false);
                }

            }
        };
        task.execute(file);

    }

    /**
     * Moves all staged pictures into the grid that asked for them and clears the staging list. The
     * only check is whether the list is already at its cap; if it is, the staged pictures stay in
     * imgListA. For example, 3 energy pictures plus 1 staged picture make 4.
     */
    public void resetImage() {
        if (type == ENERGY) {
            if (energyList.size() < maxEnergyPic) {
                for (int j = 0; j < imgListA.size(); j++) {
                    energyList.add(imgListA.get(j).getPath());
                }
                energyAdapter.notifyDataSetChanged();
                imgListA.clear();
            }
        } else {
            if (statusList.size() < maxStatusPic) {
                for (int j = 0; j < imgListA.size(); j++) {
                    statusList.add(imgListA.get(j).getPath());
                }
                statusAdapter.notifyDataSetChanged();
                imgListA.clear();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending offset reads and deletes the download cache folder; camera files under
        // "taskphoto" are left in place.
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        deleteDir(new File(App.CACHE + "checkoutpic"));

    }

    private ArrayList<AlbumEntity> resultArr;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PHOTO_REQUEST_GALLERY:
                if (data != null) {
                    resultArr = (ArrayList<AlbumEntity>) data.getExtras().getSerializable("imgResult");
                    for (int i = 0; i < resultArr.size(); i++) {
                        AlbumEntity tmpEntity = resultArr.get(i);
                        File tmpF = new File(tmpEntity.getPath());
                        addBitmap(tmpF);
                    }
                    break;
                }
                return;
            case PHOTO_REQUEST_CAMERA:
                // addBitmap skips the camera file if it does not exist, so a capture that wrote no
                // file stages nothing.
                addBitmap(tempFile);
                break;
        }
        if (requestCode == PHOTO_REQUEST_CAMERA || requestCode == PHOTO_REQUEST_GALLERY) {
            resetImage();
        }
    }

    /**
     * Saves the file under the URL's last path segment, so "x/y/z.jpg" becomes "z.jpg" in the
     * checkoutpic cache folder.
     */
    private void downLoadEnergyPics(String url) {
        File file = new File(App.CACHE + "checkoutpic");
        if (!file.exists()) {
            file.mkdirs();
        }
        String[] names = url.split("/");
        DownLoadUtils.downFile(this, file.getPath(), names[names.length - 1], url, false, new OnDownLoadCompleteListener() {
            @Override
            public void onComplete(String path) {
                // Inserting at energySize and then incrementing it keeps downloaded pictures ahead
                // of user-added ones and counts them for saveEdit.
                energyList.add(energySize++, path);
                energyAdapter.notifyDataSetChanged();
            }
        });
    }

    private void downLoadStatusPics(String url) {
        File file = new File(App.CACHE + "checkoutpic");
        if (!file.exists()) {
            file.mkdirs();
        }
        String[] names = url.split("/");
        DownLoadUtils.downFile(this, file.getPath(), names[names.length - 1], url, false, new OnDownLoadCompleteListener() {
            @Override
            public void onComplete(String path) {
                // Same scheme as the energy grid, counted by statusSize.
                statusList.add(statusSize++, path);
                statusAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Deletes depth first and stops at the first failure with false. A null or missing directory
     * counts as success.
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

    /**
     * Rent figure from the server; countOtherTotal divides it by 30 to price overtime days.
     */
    private double rentedPrice = 0;
    private double managerPrice = 0;
    private double managerFeePrice = 0;
    /**
     * Loaded from the server and posted back unchanged.
     */
    private double debtMoney;

    /**
     * Parsed deduction amounts, refreshed by countOtherTotal and posted by both save paths.
     */
    private double waterFee = 0;
    private double elecFee = 0;
    private double gasFee = 0;
    private double manageFee = 0;

    private double defaultFee = 0;
    private double rubbish = 0;
    private double cleanFee = 0;
    private double fixFee = 0;
    private double otherfee = 0;
    /**
     * Overtime is a day count, parsed as a double so fractional days are accepted.
     */
    private double overtime = 0;
    private double overtimeFee = 0;

    /**
     * Refund subtotal, deduction subtotal and their difference; both save paths send all three.
     */
    private double backTotal = 0;
    private double otherTotal = 0;
    private double backAll = 0;

    /**
     * Meter end readings, posted as text under water, electricity and gas.
     */
    @BindView(R.id.checkout_new_waterend)
    CustomInput checkoutNewWaterend;
    @BindView(R.id.checkout_new_elecend)
    CustomInput checkoutNewElecend;
    @BindView(R.id.checkout_new_gasend)
    CustomInput checkoutNewGasend;
    private DecimalFormat df = new DecimalFormat("######0.00");
    private boolean isEdit = false;
    /**
     * Number of server-downloaded pictures at the head of each list. Downloads raise it, and
     * deleting one of those pictures resets it to 0.
     */
    private int energySize = 0;
    private int statusSize = 0;

    @BindView(R.id.energy_ll)
    LinearLayout energyLl;
    @BindView(R.id.energy_item_ll)
    LinearLayout energyItemLl;
    @BindView(R.id.energy_iv)
    ImageView energyIv;
}
