/*
 * Collects a tenant's move-out settlement and posts it, with photos, to the server in one
 * multipart request. In add mode it loads starting figures by tenant id. In edit mode it loads a
 * saved checkout record by its id and downloads that record's photos into a cache folder. Each
 * money or meter input gets a text watcher only while it has focus. The watcher calls a count
 * method that reparses its group of inputs into fields and ends in countTotal, which gives the
 * final balance. Photos from the camera or the album pass through addBitmap, processPhoto and
 * resetImage into one of two grids, and measured section tops drive the tab highlight while
 * scrolling.
 */
package net.quavaro.hosting.whole;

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
import java.util.ArrayList;
import java.util.Calendar;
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
import net.quavaro.hosting.whole.Bean.Bean_CheckOut_EditBaseInfo_Whole;
import net.quavaro.hosting.whole.Bean.Bean_CheckOut_New_GetInfo;

/**
 * Serves as the listener for both CustomSpinner kinds, but onSpinnerClick only acts on the
 * "checkoutproperty" kind, so a choice in the breach-type spinner triggers nothing here.
 */
public class Activity_CheckOut_NewWay extends ActivityBase implements CustomSpinner.onSpinnerListener, CustomInnerSpinner.onSpinnerListener {

    @BindView(R.id.scroll)
    ObservableScrollView scroll;
    @BindView(R.id.checkoutforwhole_header)
    ComHeader checkoutforwholeHeader;
    @BindView(R.id.property)
    TextView property;
    @BindView(R.id.checkoutforwhole_checkouttime)
    TextView checkoutforwholeCheckouttime;
    @BindView(R.id.checkoutforwhole_save_tv)
    TextView checkoutforwholeSaveTv;
    @BindView(R.id.tab1)
    TextView tab1;
    @BindView(R.id.tab2)
    TextView tab2;
    @BindView(R.id.tab3)
    TextView tab3;
    @BindView(R.id.tab4)
    TextView tab4;
    @BindView(R.id.checkoutforwhole_doman)
    TextView checkoutforwholeDoman;
    @BindView(R.id.tab5)
    TextView tab5;
    @BindView(R.id.checkoutforwhole_defaultget_et)
    CustomInput checkoutforwholeDefaultgetEt;
    @BindView(R.id.checkoutforwhole_defaultget_ll)
    LinearLayout checkoutforwholeDefaultgetLl;
    @BindView(R.id.checkoutforwhole_defaulttype_ll)
    LinearLayout checkoutforwholeDefaulttypeLl;
    @BindView(R.id.free_selection_1)
    TextView freeSelection1;
    @BindView(R.id.free_selection_2)
    TextView freeSelection2;
    @BindView(R.id.free_selection_3)
    TextView freeSelection3;
    @BindView(R.id.free_selection_4)
    TextView freeSelection4;
    @BindView(R.id.backinfo_ll)
    LinearLayout backinfoLl;
    @BindView(R.id.backinfo_item_ll)
    LinearLayout backinfoItemLl;
    @BindView(R.id.back_ll)
    LinearLayout backLl;
    @BindView(R.id.back_item_ll)
    LinearLayout backItemLl;
    @BindView(R.id.energy_ll)
    LinearLayout energyLl;
    @BindView(R.id.energy_item_ll)
    LinearLayout energyItemLl;
    @BindView(R.id.other_ll)
    LinearLayout otherLl;
    @BindView(R.id.other_item_ll)
    LinearLayout otherItemLl;
    @BindView(R.id.pic_ll)
    LinearLayout picLl;
    @BindView(R.id.back_info_iv)
    ImageView backInfoIv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.energy_iv)
    ImageView energyIv;
    @BindView(R.id.other_iv)
    ImageView otherIv;
    @BindView(R.id.checkout_new_energypic_rv)
    RecyclerView checkoutNewEnergypicRv;
    @BindView(R.id.checkout_new_statuspic)
    RecyclerView checkoutNewStatuspic;
    @BindView(R.id.delete_energypic)
    TextView deleteEnergypic;
    @BindView(R.id.delete_statuspic)
    TextView deleteStatuspic;
    CustomSpinner checkoutforwholeDefaulttypeSp;   //违约类型
    /**
     * Holds the checkout type. Its value decides whether the breach-type and breach-amount rows
     * are shown and whether the deposit field is prefilled (see onSpinnerClick).
     */
    CustomSpinner checkoutforwholeCheckoutproperty;   //退房性质
    @BindView(R.id.checkout_new_checkoutreason)
    CustomInput checkoutNewCheckoutreason;  //退房原因
    /**
     * Shown result only. countBackTotal writes it and nothing reads it back.
     */
    @BindView(R.id.checkout_new_backfee)
    TextView checkoutNewBackfee;   //应退费用
    @BindView(R.id.checkout_new_paydeposit)
    CustomInput checkoutNewPaydeposit;  //押金
    @BindView(R.id.checkout_new_left)
    CustomInput checkoutNewLeft;   //剩余租金
    @BindView(R.id.checkout_new_tvfee)
    CustomInput checkoutNewTvfee;   //电视证费用
    @BindView(R.id.checkout_new_forwaterfee)
    CustomInput checkoutNewForwaterfee;  //提前缴水费
    @BindView(R.id.checkout_new_forelecfee)
    CustomInput checkoutNewForelecfee; //提前缴电费
    @BindView(R.id.checkout_new_forgasfee)
    CustomInput checkoutNewForgasfee;  //提前缴燃气
    @BindView(R.id.checkout_new_formanagerfee)
    CustomInput checkoutNewFormanagerfee;  //提前缴物管
    /**
     * Shown result that countEnergyTotal writes. It sums water, electricity, gas and management
     * fees.
     */
    @BindView(R.id.checkout_new_energyfee)
    TextView checkoutNewEnergyfee;  //水电燃费用
    @BindView(R.id.checkout_new_waterfee_lastnum)
    CustomInput checkoutNewWaterfeeLastnum; //水费上次读数
    @BindView(R.id.checkout_new_waterfee_thisnum)
    CustomInput checkoutNewWaterfeeThisnum; //水费本次读数
    @BindView(R.id.checkout_new_waterfee_price)
    CustomInput checkoutNewWaterfeePrice;  //水费单价
    @BindView(R.id.checkout_new_waterfee_overduefine)
    CustomInput checkoutNewWaterfeeOverduefine; //水费逾期罚款
    @BindView(R.id.checkout_new_waterfee)
    TextView checkoutNewWaterfee;  //水费
    @BindView(R.id.checkout_new_elecfee_lastnum)
    CustomInput checkoutNewElecfeeLastnum;  //电费上次读数
    @BindView(R.id.checkout_new_elecfee_thisnum)
    CustomInput checkoutNewElecfeeThisnum;  //电费本次读数
    @BindView(R.id.checkout_new_elecfee_price)
    CustomInput checkoutNewElecfeePrice;   //电费单价
    @BindView(R.id.checkout_new_elecfee_overduefine)
    CustomInput checkoutNewElecfeeOverduefine;  //电费逾期罚款
    @BindView(R.id.checkout_new_elecfee)
    TextView checkoutNewElecfee;  //电费
    @BindView(R.id.checkout_new_gasfee_lastnum)
    CustomInput checkoutNewGasfeeLastnum;  //燃气上次读数
    @BindView(R.id.checkout_new_gasfee_thisnum)
    CustomInput checkoutNewGasfeeThisnum;  //燃气本次读数
    @BindView(R.id.checkout_new_gasfee_price)
    CustomInput checkoutNewGasfeePrice;  //燃气单价
    @BindView(R.id.checkout_new_gasfee_overduefine)
    CustomInput checkoutNewGasfeeOverduefine;  //燃气逾期罚款
    @BindView(R.id.checkout_new_gasfee)
    TextView checkoutNewGasfee;  //燃气费
    @BindView(R.id.checkout_new_manage_owemonth)
    CustomInput checkoutNewManageOwemonth;  //物管欠费月数
    @BindView(R.id.checkout_new_manage_oweday)
    CustomInput checkoutNewManageOweday;  //物管欠费天数
    @BindView(R.id.checkout_new_manage_time)
    TextView checkoutNewManageTime; //物管时段
    @BindView(R.id.checkout_new_manage_price)
    CustomInput checkoutNewManagePrice;  //物管单价
    @BindView(R.id.checkout_new_manage)
    TextView checkoutNewManage;  //物管费
    /**
     * Shown result that countOtherTotal writes. It includes the fee for occupied days.
     */
    @BindView(R.id.checkout_new_otherfeetotal)
    TextView checkoutNewOtherfeetotal;  //其他费用
    @BindView(R.id.checkout_new_default)
    CustomInput checkoutNewDefault;  //违约费用
    @BindView(R.id.checkout_new_rubbish)
    CustomInput checkoutNewRubbish;   //垃圾费
    @BindView(R.id.checkout_new_clean)
    CustomInput checkoutNewClean;  //清洁费
    @BindView(R.id.checkout_new_fix)
    CustomInput checkoutNewFix;   //快修费
    @BindView(R.id.checkout_new_otherfee)
    CustomInput checkoutNewOtherfee;  //其他费
    @BindView(R.id.checkout_new_overtime)
    CustomInput checkoutNewOvertime;  //占用时间
    @BindView(R.id.checkout_new_overtime_fee)
    TextView checkoutNewOvertimeFee;//占用时间费
    /**
     * Shown final balance: refundable total minus other charges minus energy and management
     * charges.
     */
    @BindView(R.id.checkout_new_backtotal)
    TextView checkoutNewBacktotal;  //合计
    /**
     * Free-text note. It is read directly at save time and sent as compensationContent, so no
     * watcher is attached.
     */
    @BindView(R.id.checkout_new_fixandreparation)
    CustomInput checkoutNewFixandreparation;

    /**
     * One adapter per photo grid. Each shares its list object with the activity, so adding to or
     * removing from energyList or statusList followed by notifyDataSetChanged is how the grids
     * change.
     */
    private Adapter_CheckOut_NewWay energyAdapter, statusAdapter;
    /**
     * Both lists hold local file paths. The grids display them, and save and saveEdit upload them
     * in list order, energy photos first.
     */
    private ArrayList<String> statusList = new ArrayList<>();   //状态
    private ArrayList<String> energyList = new ArrayList<>();   //水电燃气
    /**
     * Tile size in pixels, computed once in onCreate. It is passed to both adapters and to the
     * custom layout manager's width calculation.
     */
    private int width;
    private int height;
    /**
     * Number of columns in each grid. It sets the span of getManager's GridLayoutManager and
     * divides the screen width into tiles.
     */
    private int rowNum = 4;
    /**
     * Caps passed to the adapters via setMax. gallery also subtracts the current list size from
     * them to tell the album how many more it may pick.
     */
    private int maxEnergyPic = 4;
    private int maxStatusPic = 8;
    /**
     * Grid ids for a pending photo pick. The add-tile callbacks store one of them in type before
     * opening the dialog, and resetImage reads it when the result returns. With the initial -1,
     * resetImage takes the status branch.
     */
    private int ENERGY = 0;
    private int STATUS = 1;
    private int type = -1;
    /**
     * Tops, in pixels, of the five sections, filled by initPosition. The scroll listener compares
     * the scroll offset with them, and the tab clicks scroll to them.
     */
    private int backinfoPosition, backPosition, energyLlPosition, otherLlPosition, picLlPosition;

    /**
     * Group codes given to each MyTextWatcher. They pick which count method runs after an edit.
     */
    private int TYPE_BACK = 0;
    private int TYPE_WATERFEE = 1;
    private int TYPE_ELECFEE = 2;
    private int TYPE_GAS = 3;
    private int TYPE_MANAGER = 4;
    private int TYPE_OTHER = 5;

    /**
     * Photos picked in the current round. addBitmap appends to it and processPhoto rewrites each
     * entity's path to the compressed copy. resetImage moves the paths into a grid and clears it.
     * gallery also hands it to the album screen as alreadyChooseArr.
     */
    private ArrayList<AlbumEntity> imgListA = new ArrayList<>();
    private ArrayList<String> imgList = new ArrayList<>();
    /**
     * Request codes. onActivityResult uses them to tell a camera result from an album result.
     */
    public final
    int PHOTO_REQUEST_GALLERY = 91;
    public final
    int PHOTO_REQUEST_CAMERA = 92;
    /**
     * Photo-source dialog. It is created afresh on each add-tile tap and dismissed by any of its
     * three buttons.
     */
    private AlertDialog dlg;
    /**
     * Folder, name and file for the camera's output. tempFile survives activity recreation through
     * onSaveInstanceState and the savedInstanceState check in onCreate.
     */
    private File photoDir;
    private String photo_file_name;
    private File tempFile;
    private ArrayList<AlbumEntity> resultArr;
    private ProcessProfilePhotoTask task;

    /**
     * Thumbnails keyed by the compressed file path, filled in processPhoto.
     */
    private HashMap bitmapArr = new HashMap();

    /**
     * Read from the intent only for leases that are not "whole", so for whole leases it stays
     * null.
     */
    private String roomId;  //房屋逻辑id
    private String tennantsId;  //租客逻辑id
    /**
     * housingId comes from the intent. housingId1 comes from the loaded data, and only housingId1
     * is sent by save and saveEdit.
     */
    private String housingId;
    private String housingId1;
    /**
     * Raw time string from the server. It is sent back unchanged and shown through
     * Ctime.getTimestampToString.
     */
    private String checkouttime;
    private String leasetype;
    private String uuid;
    private Calendar calendar;
    /**
     * Monthly rent. Divided by 30 it gives the default management price, and it prices occupied
     * days in countOtherTotal.
     */
    private double rentedPrice = 0.00;  //租金
    private double managerPrice = 0.00; //物管单价
    /**
     * Daily management rate, managerPrice / 30, recomputed in countManagerTotal.
     */
    private double managerFeePrice = 0.00;//每天物管费
    private double debtMoney;//，租客总欠款费用
    /**
     * Deposit amount. initData and getBaseInfo set it. onSpinnerClick writes it back into the
     * deposit field whenever a non-breach checkout type is chosen.
     */
    private double deposit = 0.00;//，租客应该缴纳押金总数
    private double paydeposit = 0.00;//，租客实缴押金数，默认等于应该缴纳押金，退房时可以修改
    private double left = 0.00;//，可退剩余房租
    private double tvfee = 0.00;//，电视证费用
    private double forWaterFee = 0.00;//，提前缴水费
    private double forElecFee = 0.00;//，提前缴电费
    private double forGasFee = 0.00;//，提前缴燃气费
    private double formanagerfee = 0.00;//提前缴物管费
    private double backTotal = 0.00;//，可退费用总计
    private double energyTotal = 0.00;//，水电燃总计
    private double otherTotal = 0.00; //其他费用
    private double backAll = 0.00; //合计
    private double defaultFee = 0.00;//，违约金费用
    private double rubbish = 0.00; //垃圾费
    private double cleanFee = 0.00;//清洁费
    private double fixFee = 0.00;//快修费
    private double otherfee = 0.00;//其他费用
    private double overtime = 0.00; //占用时间
    private double overtimeFee = 0.00;//占用费用
    private double waterLastNumber = 0.00;//，水费上次读数
    private double waterThisNumber = 0.00;//，水费本次读数
    private double waterPrice = 0.00;//，水费单价
    private double waterOverDueFine = 0.00;//，水费逾期罚款
    private double waterFeeTotal = 0.00;//，水费合计
    private double ElecLastNumber = 0.00;//，电费上次读数
    private double ElecThisNumber = 0.00;//，电费本次读数
    private double ElecPrice = 0.00;//，电费单价
    private double ElecOverDueFine = 0.00;//，电费逾期罚款
    private double ElecFeeTotal = 0.00;//，电费合计
    private double GasLastNumber = 0.00;//，燃气上次读数
    private double GasThisNumber = 0.00;//，燃气本次读数
    private double GasPrice = 0.00;//，燃气单价
    private double GasOverDueFine = 0.00;//，燃气逾期罚款
    private double GasFeeTotal = 0.00;//，燃气费合计
    private double managerFeetotal = 0.00;  //物管费
    private double managerFeeOweDay = 0.00;//，物管费欠费天
    private double managerFeeOweMonth = 0.00;//，物管费欠费月
    /**
     * Index in spArr of the breach checkout option, set by resetProperty. It stays -1 when the
     * dictionary has no such entry, and then the breach rows are never shown.
     */
    private int defaultId = -1;

    /**
     * Labels and values for the checkout-type spinner. The two lists are paired by index.
     */
    private ArrayList<String> spArr = new ArrayList<>();
    private ArrayList<String> spValueArr = new ArrayList<>();
    /**
     * Labels and values for the breach-type spinner, filled with three fixed pairs by
     * resetDefaultType.
     */
    private ArrayList<String> spArrType = new ArrayList<>();  //违约金类型对应的值
    private ArrayList<String> spValueArrType = new ArrayList<>();
    /**
     * Runs the delayed measuring in initPosition. onDestroy clears its queue.
     */
    private Handler mHandler = new Handler();
    private boolean isEdit = false;   //是否是编辑模式
    private String checkId;   //退房信息对应该逻辑id（用于编辑模式）
    /**
     * In edit mode the download callbacks raise these counts as each photo arrives. Deleting a
     * downloaded photo resets the matching count to 0.
     */
    private int statusSize = 0;  //状态图片数（用于编辑模式）
    private int energySize = 0;  //水电燃图片数（用于编辑模式）
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output path so a camera result delivered after the activity was
        // recreated still reaches addBitmap with a file.
        if (savedInstanceState != null) {
            String tempPath = savedInstanceState.getString("tempFile");
            if (tempPath != null) {
                tempFile = new File(tempPath);
            }
        }
        setContentView(R.layout.activity_checkout_whole_new);
        ButterKnife.bind(this);

        // getExtras() is used without a null check, so the starting intent must carry extras.
        // Missing keys fall back to "" or false.
        leasetype = getIntent().getExtras().getString("leasetype", "");  //房屋类型
        tennantsId = getIntent().getExtras().getString("tenantsId", ""); //租客逻辑id
        if (!"whole".equals(leasetype)) {    //合租才传
            roomId = getIntent().getExtras().getString("roomId", "");    //房间id
        }
        housingId = getIntent().getExtras().getString("housingId", "");   //房屋逻辑id
        isEdit = getIntent().getExtras().getBoolean("isEdit", false);
        checkId = getIntent().getExtras().getString("checkId", "");


        checkoutforwholeHeader.init(this, "租客退房");
        // Screen width minus two padding10 margins and two padding5 gaps per column, split into
        // rowNum tiles. For example, with 1080 px, padding10 = 30 and padding5 = 15: (1080 - 60 -
        // 120) / 4 = 225 px per tile.
        width = (int) (getResources().getDisplayMetrics().widthPixels - getResources().getDimension(R.dimen.padding10) * 2 - getResources().getDimension(R.dimen.padding5) * 2 * rowNum) / rowNum;
        height = width;
        property.setText(Html.fromHtml(getResources().getString(R.string.checkout_property)));
        // The spinner is given the list objects first and resetProperty fills them afterwards.
        // notifyDataSetChanged inside resetProperty is what makes the options appear.
        checkoutforwholeCheckoutproperty = new CustomSpinner(this, R.id.checkoutforwhole_checkoutproperty, this, spArr, spValueArr, "checkoutproperty");
        resetProperty();
        checkoutforwholeDefaulttypeSp = new CustomSpinner(this, R.id.checkoutforwhole_defaulttype_sp, this, spArrType, spValueArrType, "checkouttype");
        resetDefaultType();

        // Watchers are set up before any data loads. Because they attach only on focus, the later
        // setText calls from the loaders do not recalculate, so the loaders call the count methods
        // themselves.
        initBackWatcher();

        initOtherWatcher();

        initWaterWatcher();

        initElecWatcher();

        initGasWatcher();

        initManagerWatcher();

        // The grids need width and height, so they are set up only after those two are computed.
        initEnergyPicRecycler();

        initStatusPicRecycler();

        // The first measuring is queued because the sections have no layout yet at this point in
        // onCreate.
        initPosition();

        // rentedPrice is still 0.00 here, so the field starts at zero. initData or getBaseInfo
        // rewrites it once the rent is known.
        checkoutNewManagePrice.setText(StringUtils.plusdot(String.valueOf((rentedPrice / 30))));  //每天的物管费  租金/30

        checkoutforwholeSaveTv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                super.onNoDoubleClick(v);
                // The one save button serves both modes. Edit mode posts to the edit endpoint with
                // the record id, and add mode posts with the tenant id.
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
                // The section whose top the scroll offset has not yet reached decides the tab. For
                // example, with backPosition 800 and energyLlPosition 1500, y = 1000 highlights
                // tab2, and y = 500 highlights tab1.
                if (y < backPosition) {
                    switchTab(tab1);
                } else if (y < energyLlPosition) {
                    switchTab(tab2);
                } else if (y < otherLlPosition) {
                    switchTab(tab3);
                } else if (y < picLlPosition) {
                    switchTab(tab4);
                } else {
                    switchTab(tab5);
                }
            }
        });
        // Only one loader runs. Each fills the inputs and fields that the save methods later send.
        if (isEdit) {  //编辑模式
            getBaseInfo();
        } else {  //添加模式
            initData();
        }
    }

    //提交编辑后的数据
    private void saveEdit() {
        // Shown before building the request. Both callbacks dismiss it.
        loadingShow.show();

        // Money values come from the fields last computed by the count methods, not from rereading
        // the inputs. The reason, breach amount and management period are the only texts read
        // directly here.
        final Map<String, String> pagram = new HashMap<String, String>();
        pagram.put("userid", Find_User_Company_Utils.FindUser().getUserid());
        pagram.put("type", leasetype == null ? "" : leasetype);
        pagram.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        pagram.put("housingId", housingId1 == null ? "" : housingId1);
        pagram.put("debtMoney", String.valueOf(debtMoney));
        pagram.put("uuid", uuid == null ? "" : uuid);
        pagram.put("checkouttime", checkouttime == null ? "" : checkouttime);
        // The same time string is sent under both key spellings.
        pagram.put("checkOutTime", checkouttime == null ? "" : checkouttime);
        pagram.put("rentsMoney", String.valueOf(rentedPrice));
        // Identifies the record being edited. It comes from the checkId intent extra.
        pagram.put("id", checkId == null ? "" : checkId);

        // getValue returns the value paired with the chosen label (spValueArr), not the label
        // itself.
        pagram.put("checkOutType", checkoutforwholeCheckoutproperty.getValue());
        pagram.put("violateprofit", checkoutforwholeDefaultgetEt.getText().toString());
        pagram.put("whyCheck", checkoutNewCheckoutreason.getText().toString());
        pagram.put("backmoney", String.valueOf(backTotal));
        pagram.put("backDepositMoney", String.valueOf(paydeposit));

        pagram.put("surplusrent", String.valueOf(left));
        pagram.put("licencefeemoney", String.valueOf(tvfee));
        pagram.put("beforecontentmoney", String.valueOf(formanagerfee));
        pagram.put("beforewatermoney", String.valueOf(forWaterFee));
        pagram.put("beforeelectricitymoney", String.valueOf(forElecFee));
        pagram.put("beforegasmoney", String.valueOf(forGasFee));
        pagram.put("energymoney", String.valueOf(energyTotal));

        pagram.put("beforewater", String.valueOf(waterLastNumber)); //水上次读数
        pagram.put("thiswater", String.valueOf(waterThisNumber));  //水本次读数
        pagram.put("waterprice", String.valueOf(waterPrice));   //水单价
        pagram.put("waterout", String.valueOf(waterOverDueFine));   //水逾期罚款
        pagram.put("watermoney", String.valueOf(waterFeeTotal));    //水合计

        pagram.put("beforeelectricity", String.valueOf(ElecLastNumber));
        pagram.put("thiselectricity", String.valueOf(ElecThisNumber));
        pagram.put("electricityprice", String.valueOf(ElecPrice));
        pagram.put("electricityout", String.valueOf(ElecOverDueFine));
        pagram.put("electricitymoney", String.valueOf(ElecFeeTotal));

        pagram.put("beforegas", String.valueOf(GasLastNumber));
        pagram.put("thisgas", String.valueOf(GasThisNumber));
        pagram.put("gasprice", String.valueOf(GasPrice));
        pagram.put("gasout", String.valueOf(GasOverDueFine));
        pagram.put("gasmoney", String.valueOf(GasFeeTotal));

        pagram.put("contentfeetime", checkoutNewManageTime.getText().toString());
        pagram.put("debtmonth", String.valueOf(managerFeeOweMonth));
        pagram.put("debtday", String.valueOf(managerFeeOweDay));
        pagram.put("dabtprice", String.valueOf(managerPrice));
        pagram.put("managementmoney", String.valueOf(managerFeetotal));

        pagram.put("othermoney", String.valueOf(otherTotal));
        pagram.put("violateprofitmoney", String.valueOf(defaultFee));   //违约金
        pagram.put("wastemoney", String.valueOf(rubbish));   //垃圾费
        pagram.put("cleanmoney", String.valueOf(cleanFee));    //清洁费
        pagram.put("maintainmoney", String.valueOf(fixFee));   //快修
        pagram.put("elsemoney", String.valueOf(otherfee));   //其他
        pagram.put("exceedday", String.valueOf(overtime));   //占用天数
        pagram.put("exceedmoney", String.valueOf(overtimeFee));   //占用费用
        pagram.put("compensationContent", checkoutNewFixandreparation.getText().toString());   //备注

        pagram.put("endbackmoney", String.valueOf(backAll));
        pagram.put("defaultType", checkoutforwholeDefaulttypeSp.getValue());

        // Only photos added after the record was loaded are sent: energySize and statusSize count
        // the downloaded ones at the head of each list (0 once one of them was deleted, so that
        // all are sent again in their new places). Energy photos come first and are named
        // file1..fileN, status photos follow as checkout1..checkoutM, each by its list position.
        // Each name is paired with its file by index.
        File[] files = new File[energyList.size() + statusList.size() - energySize - statusSize];
        String[] filestrs = new String[energyList.size() + statusList.size() - energySize - statusSize];

        // Worked case: energySize 2 with 4 energy paths and statusSize 3 with 5 status paths gives
        // a 4-slot array holding file3, file4, checkout4 and checkout5 at slots 0 to 3.
        for (int i = energySize; i < energyList.size(); i++) {
            files[i - energySize] = new File(energyList.get(i));
            // Logs each file's byte length with its part name. A missing file logs 0.
            Clog.log(files[i - energySize].length() + "file" + (i + 1));
            filestrs[i - energySize] = "file" + (i + 1);
        }

        for (int i = statusSize; i < statusList.size(); i++) {
            files[energyList.size() + i - energySize - statusSize] = new File(statusList.get(i));
            filestrs[energyList.size() + i - energySize - statusSize] = "checkout" + (i + 1);
            Clog.log(files[energyList.size() + i - energySize - statusSize].length() + "checkout" + (i + 1));
        }

        // sendParam sends the text map together with the files, each file under the part name at
        // the same index.
        new BaseRequest<SimpleBean_ForSongJie>().sendParam(new TypeToken<SimpleBean_ForSongJie>() {
        }, Config.CHECKOUT_EDIT_SAVE_WHOLE, "", new BaseRequest.ResultCallback<SimpleBean_ForSongJie>() {
            @Override
            public void onError(String msg) {
                loadingShow.dismiss();
                Ctoast.show("数据错误", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResult(SimpleBean_ForSongJie result) {
                loadingShow.dismiss();
                // Success here is read from getMsg() being "0". Any other value keeps the screen
                // open with an error toast.
                if ("0".equals(result.getMsg())) {
                    Ctoast.show("保存成功", Toast.LENGTH_SHORT);
                    // Closing the screen runs onDestroy, which deletes the downloaded photo
                    // folder.
                    finish();
                } else {
                    Ctoast.show("数据错误，请稍后再试!", Toast.LENGTH_SHORT);
                }
            }
        }, files, filestrs, pagram);


    }

    //获取退房所有基本信息（用于编辑模式）
    private void getBaseInfo() {
        loadingShow.show();
        // Sent with id = checkId and saleType = leasetype, the keys given after the value array at
        // the end of the call.
        new BaseRequest<Bean_CheckOut_EditBaseInfo_Whole>().send(new TypeToken<Bean_CheckOut_EditBaseInfo_Whole>() {
        }, Config.CHECKOUT_EDIT_BASEINFO, "", new BaseRequest.ResultCallback<Bean_CheckOut_EditBaseInfo_Whole>() {
            @Override
            public void onError(String msg) {
                loadingShow.dismiss();
                Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                // On a failed request the screen closes, since edit mode has nothing to show
                // without the record.
                finish();
            }

            @Override
            public void onResult(Bean_CheckOut_EditBaseInfo_Whole result) {
                loadingShow.dismiss();
                if (result != null) {
                    // The status is turned into a string before comparing, so only a status that
                    // prints as "0" counts as success.
                    if (!"0".equals(result.getStatus() + "")) {
                        Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                        finish();
                    } else {
                        // Rent is set first because the default management price on the next line
                        // and the occupied-days fee in countOtherTotal are both derived from it.
                        rentedPrice = result.getRentsMoney();  //租金
                        // This default is overwritten a few lines down by the stored management
                        // price (getDabtprice).
                        checkoutNewManagePrice.setText(StringUtils.plusdot(rentedPrice / 30 + ""));  //每天的物管费  租金/30
                        checkouttime = result.getCheckOut().getCreatetime(); //退房时间
                        checkoutNewOvertime.setText(result.getCheckOut().getExceedday() + "");
                        checkoutforwholeCheckouttime.setText(Ctime.getTimestampToString(checkouttime)); //退租时间
                        uuid = result.getCheckOut().getUuid();  //UUID
                        housingId1 = result.getCheckOut().getHousingId();  //房屋ID
                        debtMoney = result.getDebtMoney();
                        // The stored deposit refund also becomes deposit, so choosing a non-breach
                        // type later refills the field with this stored value.
                        deposit = result.getCheckOut().getBackdepositmoney();
                        checkoutNewPaydeposit.setText(result.getCheckOut().getBackdepositmoney() + "");//退款
                        checkoutNewLeft.setText(result.getCheckOut().getSurplusrent() + "");  //剩余租金
                        checkoutNewTvfee.setText(result.getCheckOut().getLicencefeemoney() + ""); //其他费用-电视证费用
                        checkoutNewForwaterfee.setText(result.getCheckOut().getBeforewatermoney() + ""); //提前缴水费
                        checkoutNewForelecfee.setText(result.getCheckOut().getBeforeelectricitymoney() + "");  //提前缴电费
                        checkoutNewForgasfee.setText(result.getCheckOut().getBeforegasmoney() + "");   //提前缴燃气
                        checkoutNewFormanagerfee.setText(result.getCheckOut().getBeforecontentmoney() + ""); //提前缴物管

                        checkoutNewWaterfeeLastnum.setText(result.getCheckOut().getBeforewater() + "");  //水费上次读数
                        checkoutNewWaterfeeThisnum.setText(result.getCheckOut().getThiswater() + "");//水费本次读数
                        checkoutNewWaterfeePrice.setText(result.getCheckOut().getWaterprice() + ""); //水费单价
                        checkoutNewWaterfeeOverduefine.setText(result.getCheckOut().getWaterout() + "");//水费逾期罚款

                        checkoutNewElecfeeLastnum.setText(result.getCheckOut().getBeforeelectricity() + "");//电费上次读数
                        checkoutNewElecfeeThisnum.setText(result.getCheckOut().getThiselectricity() + "");   //电费本次读数
                        checkoutNewElecfeePrice.setText(result.getCheckOut().getElectricityprice() + "");    //电费单价
                        checkoutNewElecfeeOverduefine.setText(result.getCheckOut().getElectricityout() + "");//电费逾期罚款

                        checkoutNewGasfeeLastnum.setText(result.getCheckOut().getBeforegas() + "");  //燃气上次读数
                        checkoutNewGasfeeThisnum.setText(result.getCheckOut().getThisgas() + "");   //燃气本次读数
                        checkoutNewGasfeePrice.setText(result.getCheckOut().getGasprice() + "");   //燃气单价
                        checkoutNewGasfeeOverduefine.setText(result.getCheckOut().getGasout() + "");//燃气逾期罚款

                        checkoutNewManageOwemonth.setText(result.getCheckOut().getDebtmonth() + ""); //物管欠费月数
                        checkoutNewManageOweday.setText(result.getCheckOut().getDebtday() + ""); //物管欠费天数
                        // Replaces the rent/30 default with the management price that was saved
                        // with the record.
                        checkoutNewManagePrice.setText(result.getCheckOut().getDabtprice() + ""); //物管单价

                        checkoutNewManageTime.setText(result.getCheckOut().getContentfeetime() + "");//物管费时间

                        checkoutNewDefault.setText(result.getCheckOut().getViolateprofitmoney() + ""); //违约金
                        checkoutNewRubbish.setText(result.getCheckOut().getWastemoney() + "");//垃圾费
                        checkoutNewClean.setText(result.getCheckOut().getCleanmoney() + ""); //清洁费
                        checkoutNewFix.setText(result.getCheckOut().getMaintainmoney() + "");//快修
                        checkoutNewOtherfee.setText(result.getCheckOut().getElsemoney() + "");//其他费
                        checkoutNewOvertime.setText(result.getCheckOut().getExceedday() + "");   //占用天数


                        checkoutNewCheckoutreason.setText(result.getCheckOut().getWhyCheck());    //退房原因
                        // showValue selects the option by its stored value rather than by its
                        // label.
                        checkoutforwholeCheckoutproperty.showValue(result.getCheckOut().getCheckOutType());
                        checkoutforwholeCheckoutproperty.showValue(result.getCheckOut().getCheckOutType());
                        checkoutforwholeDefaultgetEt.setText(result.getCheckOut().getViolateprofit() + "");   //违约金额
                        checkoutNewFixandreparation.setText(result.getCheckOut().getCompensationContent()); //违约金备注


                        // The lists are cleared first because the downloads add to them as each
                        // one completes, after the pictures already downloaded. The order of the
                        // pictures follows the order in which the downloads finish.
                        energyList.clear();  //先清空
                        //下载保存图片
                        if (result.getConditionImg() != null && !result.getConditionImg().equals("")) {
                            // Up to four energy photo URLs, each skipped when null or empty. Their
                            // download callbacks insert the files at the head of energyList.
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

                        statusList.clear();  //先清空
                        //下载保存图片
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

                        // All six groups are recomputed here because the setText calls above ran
                        // with no watcher attached. Each count method ends in countTotal, so the
                        // balance is correct after the last call. Photo downloads may still be in
                        // progress at this point.
                        countBackTotal();   //计算退款总数
                        countWaterTotal();   //水费
                        countElecTotal();    //电费
                        countGasTotal();     //燃气费
                        countManagerTotal();   //物管费
                        countOtherTotal();    //其他费用
                    }
                }
            }
        }, new String[]{checkId, leasetype}, "id", "saleType");
    }

    //初始化位置（用于滑动时切换标签）
    private void initPosition() {
        // Waits 200 ms so the layout has run and getTop returns real offsets. It is called again
        // after any section expands or collapses, or the tab targets would be stale.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // getTop is measured from each view's own parent, so these values match scroll
                // offsets only when the sections share the scroll content as parent.
                backinfoPosition = backinfoLl.getTop();
                backPosition = backLl.getTop();
                energyLlPosition = energyLl.getTop();
                otherLlPosition = otherLl.getTop();
                picLlPosition = picLl.getTop();
            }
        }, 200);
    }

    //根据租客id获取所有信息
    private void initData() {
        loadingShow.show();
        // Sent with tenantsid = tennantsId and type = leasetype.
        new BaseRequest<Bean_CheckOut_New_GetInfo>().send(new TypeToken<Bean_CheckOut_New_GetInfo>() {
        }, Config.CHECKOUT_GETDETAIL, "", new BaseRequest.ResultCallback<Bean_CheckOut_New_GetInfo>() {
            @Override
            public void onError(String msg) {
                loadingShow.dismiss();
                Ctoast.show("数据错误", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResult(Bean_CheckOut_New_GetInfo result) {
                loadingShow.dismiss();
                if (result != null) {
                    // Here the status is compared as a string as returned. Any other value closes
                    // the screen after the toast.
                    if (!"0".equals(result.getStatus())) {
                        Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                        finish();
                    } else {
                        deposit = result.getData().getTenantsDepositMoney();
                        // Rent is stored before the occupied days are written and countOtherTotal
                        // runs, so the occupied-days fee uses the loaded rent.
                        rentedPrice = result.getData().getRentsMoney();  //租金
                        checkoutNewManagePrice.setText(StringUtils.plusdot(rentedPrice / 30 + ""));  //每天的物管费  租金/30
                        checkouttime = result.getData().getCheckouttime(); //退房时间
                        // setText does not fire a watcher here because the field is not focused,
                        // hence the explicit countOtherTotal on the next line.
                        checkoutNewOvertime.setText(result.getData().getExceedday());
                        countOtherTotal();  //计算出其他费用
                        checkoutforwholeCheckouttime.setText(Ctime.getTimestampToString(checkouttime)); //退租时间
                        uuid = result.getData().getUUID();  //UUID
                        housingId1 = result.getData().getHousingId();  //房屋ID
                        debtMoney = result.getData().getDebtMoney();
                        // The deposit is prefilled as the deposit refund. The breach checkout type
                        // clears this field again in onSpinnerClick.
                        checkoutNewPaydeposit.setText(StringUtils.plusdot(deposit + ""));//退款
                        countBackTotal();  // the deposit too was set with no watcher active: the refund total is worked out here
                    }
                }
            }
        }, new String[]{tennantsId, leasetype}, "tenantsid", "type");
    }

    //重置退房性质（添加spinner的下拉选项）
    private void resetProperty() {
        spArr.clear();
        spValueArr.clear();

        // Options come from the local dictionary of category "check_out_type", in the order
        // findAll returns them.
        ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("check_out_type");

        for (int i = 0; i < tmpDicArr.size(); i++) {
            DictEntity tmpEntity = tmpDicArr.get(i);
            // The entry named 换房 is left out of both lists together, so labels and values stay
            // paired by index.
            if (!tmpEntity.getDiname().equals("换房")) {
                spArr.add(tmpEntity.getDiname());
                spValueArr.add(tmpEntity.getDivalue());
            }
        }

        // Finds the breach option's index in the filtered list. If several entries carry that
        // name, the last one wins.
        for (int j = 0; j < spArr.size(); j++) {
            if (spArr.get(j).equals("违约退房")) {
                defaultId = j;
            }
        }

        // Refreshes the spinner, which shares spArr and spValueArr with this method.
        checkoutforwholeCheckoutproperty.notifyDataSetChanged();
    }

    //重置违约金类型（添加spinner的下拉选项）
    private void resetDefaultType() {
        spArrType.clear();
        spValueArrType.clear();
        // Three fixed breach types whose values "1" to "3" line up by index with these labels.
        // getValue sends the value as defaultType.
        spArrType.add("协商违退");
        spArrType.add("跑路消失");
        spArrType.add("强制撵走");
        spValueArrType.add("1");  //协商违退
        spValueArrType.add("2");  //跑路消失
        spValueArrType.add("3");  //强制撵走
        checkoutforwholeDefaulttypeSp.notifyDataSetChanged();
    }

    //押金、剩余租金、电视证费用、提前缴水费、提前缴电费、提前缴燃气费、提前缴物管费
    private void initBackWatcher() {
        // The seven refundable amounts. Typing in any of them reruns countBackTotal, which rereads
        // all seven.
        setWatcher(checkoutNewPaydeposit, TYPE_BACK);
        setWatcher(checkoutNewLeft, TYPE_BACK);
        setWatcher(checkoutNewTvfee, TYPE_BACK);
        setWatcher(checkoutNewForwaterfee, TYPE_BACK);
        setWatcher(checkoutNewForelecfee, TYPE_BACK);
        setWatcher(checkoutNewForgasfee, TYPE_BACK);
        setWatcher(checkoutNewFormanagerfee, TYPE_BACK);
    }

    //其他即后面的费用
    private void initOtherWatcher() {
        // The extra charges and the occupied days. The days feed the occupied-days fee inside
        // countOtherTotal.
        setWatcher(checkoutNewDefault, TYPE_OTHER);
        setWatcher(checkoutNewRubbish, TYPE_OTHER);
        setWatcher(checkoutNewClean, TYPE_OTHER);
        setWatcher(checkoutNewFix, TYPE_OTHER);
        setWatcher(checkoutNewOtherfee, TYPE_OTHER);
        setWatcher(checkoutNewOvertime, TYPE_OTHER);
    }

    //水上次读数，本次，单价，逾期罚款
    private void initWaterWatcher() {
        // Last and current water readings, unit price and late fine. Each feeds countWaterTotal.
        setWatcher(checkoutNewWaterfeeLastnum, TYPE_WATERFEE);
        setWatcher(checkoutNewWaterfeeThisnum, TYPE_WATERFEE);
        setWatcher(checkoutNewWaterfeePrice, TYPE_WATERFEE);
        setWatcher(checkoutNewWaterfeeOverduefine, TYPE_WATERFEE);
    }

    //电费上次读数，本次，单价，逾期罚款
    private void initElecWatcher() {
        setWatcher(checkoutNewElecfeeLastnum, TYPE_ELECFEE);
        setWatcher(checkoutNewElecfeeThisnum, TYPE_ELECFEE);
        setWatcher(checkoutNewElecfeePrice, TYPE_ELECFEE);
        setWatcher(checkoutNewElecfeeOverduefine, TYPE_ELECFEE);
    }

    //燃气上次读数，本次，单价，逾期罚款
    private void initGasWatcher() {
        setWatcher(checkoutNewGasfeeLastnum, TYPE_GAS);
        setWatcher(checkoutNewGasfeeThisnum, TYPE_GAS);
        setWatcher(checkoutNewGasfeePrice, TYPE_GAS);
        setWatcher(checkoutNewGasfeeOverduefine, TYPE_GAS);
    }

    //物管费欠费天数，月数，物管单价
    private void initManagerWatcher() {
        // Months and days owed plus the monthly price. Each feeds countManagerTotal.
        setWatcher(checkoutNewManageOweday, TYPE_MANAGER);
        setWatcher(checkoutNewManageOwemonth, TYPE_MANAGER);
        setWatcher(checkoutNewManagePrice, TYPE_MANAGER);
    }

    //获得焦点时监听输入，失去焦点时移除监听
    private void setWatcher(CustomInput editText, int typeWatcher) {
        // One watcher per input, added on focus gain and removed on focus loss. Typing
        // recalculates, but setText on an unfocused input does not. This call also replaces any
        // focus listener the input had before.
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
        });
    }

    private void initStatusPicRecycler() {
        // The add tile uses R.mipmap.add_pic_8, and the adapter reports deletions and add-tile
        // taps back through the callback.
        statusAdapter = new Adapter_CheckOut_NewWay(Activity_CheckOut_NewWay.this, statusList, true, true, height, width, rowNum, R.mipmap.add_pic_8, new Adapter_CheckOut_NewWay.OnItemDelete() {
            @Override
            public void isDelete(boolean isDleete) {
                // Shows the confirm-delete button. Tapping it calls completeDelete on the adapter.
                deleteStatuspic.setVisibility(View.VISIBLE);
            }

            @Override
            public void deleted(int position) {
                // Deleting a downloaded photo (position below statusSize) sets the count to 0, so
                // saveEdit resends the whole list. For example, with statusSize 3, deleting
                // position 1 sets it to 0, while deleting position 4 leaves it at 3.
                if (position < statusSize) {
                    statusSize = 0;
                }
                statusList.remove(position);
                statusAdapter.notifyDataSetChanged();
            }

            @Override
            public void addPic() {
                // The target grid is stored before the dialog opens, because the camera or album
                // result arrives later in onActivityResult, where resetImage reads type.
                type = STATUS;
                addPicLoc(STATUS);
            }
        });
        // Caps how many photos the status grid accepts, at maxStatusPic.
        statusAdapter.setMax(maxStatusPic);
        checkoutNewStatuspic.setAdapter(statusAdapter);
        // Uses the custom manager so the grid's height covers every row.
        checkoutNewStatuspic.setLayoutManager(getManager());
    }

    //添加图片的中间dialog
    private void addPicLoc(final int type) {
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own content when it is first shown. The buttons are then found in the custom layout.
        dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.layout_take_pic_dialog);
        window.setWindowAnimations(R.style.mystyle);
        Button albumButton = (Button) window.findViewById(R.id.select_photo_btn);
        Button takephoto = (Button) window.findViewById(R.id.take_photo_btn);
        Button cancelButton = (Button) window.findViewById(R.id.cancel_btn);
        window.findViewById(R.id.line);
        albumButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dlg.dismiss();
                // gallery needs the grid id to work out how many picks remain. camera does not,
                // since resetImage later reads the type field.
                gallery(type);
            }
        });
        takephoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dlg.dismiss();
                camera();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    //水、电、燃气的照片盛放
    private void initEnergyPicRecycler() {
        // Same setup as the status grid, but over energyList with a cap of maxEnergyPic and the
        // add_pic_4 add tile.
        energyAdapter = new Adapter_CheckOut_NewWay(Activity_CheckOut_NewWay.this, energyList, true, true, height, width, rowNum, R.mipmap.add_pic_4, new Adapter_CheckOut_NewWay.OnItemDelete() {
            @Override
            public void isDelete(boolean isDleete) {
                deleteEnergypic.setVisibility(View.VISIBLE);
            }

            @Override
            public void deleted(int position) {
                // Same rule as the status grid: removing one of the downloaded energy photos
                // resets energySize to 0, so every energy photo is uploaded again.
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
        // Caps how many photos the energy grid accepts, at maxEnergyPic.
        energyAdapter.setMax(maxEnergyPic);
        checkoutNewEnergypicRv.setAdapter(energyAdapter);
        checkoutNewEnergypicRv.setLayoutManager(getManager());
    }

    private GridLayoutManager getManager() {
        // Overrides onMeasure so the grid reports its full content height rather than scrolling
        // inside the outer scroll view.
        return new GridLayoutManager(this, rowNum) {
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
                int myMeasureHeight = 0;
                int measuredWidth = width;
                int i = height;
                // Every adapter position, the add-picture tile included, is counted. Only the first
                // child of each row (index % rowNum == 0) is measured, so the height is one cell per
                // row. For example, 6 items measure indexes 0 and 4, which is two rows.
                int count = state.getItemCount();
                // calculate all views height
                for (int childIndex = 0; childIndex < count; childIndex++) {
                    View view = recycler.getViewForPosition(childIndex);
                    if (view != null) {
                        if (childIndex % rowNum == 0) {
                            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                            final int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                                    getPaddingLeft() + getPaddingRight()
                                    , p.width);
                            final int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                                    getPaddingTop() + getPaddingBottom(), p.height);
                            view.measure(childWidthSpec, childHeightSpec);
                            myMeasureHeight += view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                        }
                        // Every fetched view goes back to the recycler, measured or not, so
                        // measuring leaves no detached views behind.
                        recycler.recycleView(view);
                    }
                }
                Clog.log(myMeasureHeight + "************");
                // Width is rowNum tiles, each tile plus two padding5 gaps. With the earlier
                // example, (225 + 30) * 4 = 1020 px.
                setMeasuredDimension((int) ((measuredWidth + getResources().getDimension(R.dimen.padding5) * 2) * rowNum), myMeasureHeight);
            }
        };
    }

    //选择物管时段（年-月）
    private void getTime() {
        // The picker opens on today's date.
        calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int days) {
                String days1 = "";
                String month1 = "";
                // DatePicker months count from 0, so one is added before the month is shown.
                month += 1;
                // Pads single-digit months, so month 3 becomes "03" and the period reads year-03.
                if (month < 10) {
                    month1 = "0" + month;
                } else {
                    month1 = "" + month;
                }
                if (days < 10) {
                    days1 = "0" + days;
                } else {
                    days1 = "" + days;
                }
                // Only year and month are written. The day value is not used.
                checkoutNewManageTime.setText(year + "-" + month1);//物管时段


            }
        };
        DatePickerDialog datePicker = new DatePickerDialog(Activity_CheckOut_NewWay.this, dateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        datePicker.show();
        // This hides the third child of the picker's inner layout so only year and month can be
        // picked. It depends on the platform's DatePicker view tree, and nothing is hidden when no
        // DatePicker is found or its tree has no such child.
        DatePicker dp = findDatePicker((ViewGroup) datePicker.getWindow().getDecorView());
        if (dp != null && dp.getChildAt(0) instanceof ViewGroup
                && ((ViewGroup) dp.getChildAt(0)).getChildAt(0) instanceof ViewGroup) {
            View dayView = ((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0)).getChildAt(2);
            if (dayView != null) {
                dayView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Depth-first search that returns the first DatePicker under the group, or null when there is
     * none or the group is null.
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

    //退房保存（添加模式）
    private void save() {
        // Shown before building the request and dismissed by both callbacks.
        loadingShow.show();

        // Same fee fields as saveEdit, except that the record is tied to the tenant through
        // tenantsId and all photos are sent.
        final Map<String, String> pagram = new HashMap<String, String>();
        pagram.put("userid", Find_User_Company_Utils.FindUser().getUserid());
        pagram.put("type", leasetype == null ? "" : leasetype);
        pagram.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        pagram.put("housingId", housingId1 == null ? "" : housingId1);
        pagram.put("debtMoney", String.valueOf(debtMoney));
        pagram.put("uuid", uuid == null ? "" : uuid);
        pagram.put("checkouttime", checkouttime == null ? "" : checkouttime);
        pagram.put("checkOutTime1", checkouttime == null ? "" : checkouttime);
        pagram.put("rentsMoney", String.valueOf(rentedPrice));

        pagram.put("tenantsId", tennantsId == null ? "" : tennantsId);

        pagram.put("checkOutType", checkoutforwholeCheckoutproperty.getValue());
        pagram.put("violateprofit", checkoutforwholeDefaultgetEt.getText().toString());
        pagram.put("whyCheck", checkoutNewCheckoutreason.getText().toString());
        pagram.put("backmoney", String.valueOf(backTotal));
        pagram.put("backdepositmoney", String.valueOf(paydeposit));

        pagram.put("surplusrent", String.valueOf(left));
        pagram.put("licencefeemoney", String.valueOf(tvfee));
        pagram.put("beforecontentmoney", String.valueOf(formanagerfee));
        pagram.put("beforewatermoney", String.valueOf(forWaterFee));
        pagram.put("beforeelectricitymoney", String.valueOf(forElecFee));
        pagram.put("beforegasmoney", String.valueOf(forGasFee));

        pagram.put("energymoney", String.valueOf(energyTotal));   //水电燃

        pagram.put("beforewater", String.valueOf(waterLastNumber)); //水上次读数
        pagram.put("thiswater", String.valueOf(waterThisNumber));  //水本次读数
        pagram.put("waterprice", String.valueOf(waterPrice));   //水单价
        pagram.put("waterout", String.valueOf(waterOverDueFine));   //水逾期罚款
        pagram.put("watermoney", String.valueOf(waterFeeTotal));    //水合计

        pagram.put("beforeelectricity", String.valueOf(ElecLastNumber));
        pagram.put("thiselectricity", String.valueOf(ElecThisNumber));
        pagram.put("electricityprice", String.valueOf(ElecPrice));
        pagram.put("electricityout", String.valueOf(ElecOverDueFine));
        pagram.put("electricitymoney", String.valueOf(ElecFeeTotal));

        pagram.put("beforegas", String.valueOf(GasLastNumber));
        pagram.put("thisgas", String.valueOf(GasThisNumber));
        pagram.put("gasprice", String.valueOf(GasPrice));
        pagram.put("gasout", String.valueOf(GasOverDueFine));
        pagram.put("gasmoney", String.valueOf(GasFeeTotal));

        pagram.put("contentfeetime", checkoutNewManageTime.getText().toString());
        pagram.put("debtmonth", String.valueOf(managerFeeOweMonth));
        pagram.put("debtday", String.valueOf(managerFeeOweDay));
        pagram.put("dabtprice", String.valueOf(managerPrice));
        pagram.put("managementmoney", String.valueOf(managerFeetotal));

        pagram.put("othermoney", String.valueOf(otherTotal)); //其他

        pagram.put("violateprofitmoney", String.valueOf(defaultFee));   //违约金
        pagram.put("wastemoney", String.valueOf(rubbish));   //垃圾费
        pagram.put("cleanmoney", String.valueOf(cleanFee));    //清洁费
        pagram.put("maintainmoney", String.valueOf(fixFee));   //快修
        pagram.put("elsemoney", String.valueOf(otherfee));   //其他
        pagram.put("exceedday", String.valueOf(overtime));   //占用天数
        pagram.put("exceedmoney", String.valueOf(overtimeFee));   //占用费用
        pagram.put("compensationContent", checkoutNewFixandreparation.getText().toString());   //备注

        pagram.put("endbackmoney", String.valueOf(backAll)); //合计

        pagram.put("defaultType", checkoutforwholeDefaulttypeSp.getValue());  //违约金类型

        // Every photo is sent. For example, 2 energy and 3 status paths give parts file1, file2,
        // checkout1, checkout2 and checkout3 at slots 0 to 4.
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
        }, Config.CHECKOUT_SAVEDETAIL_WHOLE, "", new BaseRequest.ResultCallback<SimpleBean_ForSongJie>() {
            @Override
            public void onError(String msg) {
                loadingShow.dismiss();
                Ctoast.show("数据错误", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResult(SimpleBean_ForSongJie response) {
                loadingShow.dismiss();
                // Success here is read from getStatus() being "0".
                if ("0".equals(response.getStatus())) {
                    Ctoast.show("保存成功", Toast.LENGTH_SHORT);
                    finish();
                } else {
                    Ctoast.show("数据错误，请稍后再试!", Toast.LENGTH_SHORT);
                }
            }
        }, files, filestrs, pagram);


    }

    public void gallery(int type) {
        //前往相册
        Bundle bundle = new Bundle();
        if (type == ENERGY) {
            // The album may return only the remaining room. For example, with 1 energy photo
            // already present, it gets max 4 - 1 = 3.
            bundle.putInt("max", maxEnergyPic - energyList.size());
        } else {
            bundle.putInt("max", maxStatusPic - statusList.size());
        }
        bundle.putSerializable("alreadyChooseArr", imgListA);
        // The album's picks come back to onActivityResult under PHOTO_REQUEST_GALLERY.
        ActUtil.add_activity(this, GetAlbumActivity.class, bundle, ActUtil.zoonout, true, PHOTO_REQUEST_GALLERY);

    }

    public void camera() {
        //拍摄
        photoDir = new File(App.CACHE + "taskphoto/");
        if (!photoDir.exists()) {
            photoDir.mkdir();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Each shot gets a new file named after the current time in milliseconds, so earlier shots
        // are not overwritten.
        photo_file_name = System.currentTimeMillis() + "";
        tempFile = new File(photoDir, photo_file_name + ".jpg");
        // The camera app writes straight to this file URI. onActivityResult then reads tempFile.
        Uri uri = Uri.fromFile(tempFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending camera path across recreation. onCreate reads it back.
        if (tempFile != null) {
            outState.putString("tempFile", tempFile.getAbsolutePath());
        }
    }

    //新增
    public void addBitmap(File file) {
        // When no file exists at the path, for example because no photo was written, the method
        // logs and adds nothing.
        if (!file.exists()) {
            Clog.log("----------------测试文件不存在");
            return;
        }
        AlbumEntity aEntity = new AlbumEntity();
        aEntity.setPath(file.getAbsolutePath());
        // The entity stays marked as loading until processPhoto's result arrives.
        aEntity.setImgLoaded(false);
        aEntity.setLoading(true);
        imgListA.add(aEntity);
        processPhoto(file, aEntity);
    }

    //图片处理核心
    public void processPhoto(File fileName, final AlbumEntity entity) {
        // Work runs through ProcessProfilePhotoTask. When onPostExecute gets null, the entity
        // keeps its original path and loading state, and the grid shows the original file.
        task = new ProcessProfilePhotoTask(true) {
            @Override
            protected void onPostExecute(Bitmap result) {
                if (result != null) {
                    synchronized (this) {
                        // The decoded bitmap is saved to a new file and then recycled, since only
                        // the file and a thumbnail are kept.
                        File tmpf = BitmapUtil.saveBitmap(result, 20);
                        if (!result.isRecycled()) {
                            result.recycle();
                        }
                        // The entity's path now points to the saved copy. If resetImage ran
                        // earlier, the list entry holding the original path is switched too.
                        String compressedPath = tmpf.getAbsolutePath();
                        // indexOf needs the exact original path. If the photo was removed from the
                        // grid before processing finished, nothing is replaced.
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
                        entity.setPath(compressedPath);
                        try {
                            Bitmap bitmap = BitmapUtil.createThumbnailBitmap(Uri.fromFile(tmpf), CtransUtil.dp2px(Activity_CheckOut_NewWay.this, 100), Activity_CheckOut_NewWay.this);
                            // A thumbnail that cannot be built is skipped. The
                            // NullPointerException is caught so the entity is still marked loaded
                            // below.
                            bitmapArr.put(entity.getPath(), bitmap);
                        } catch (NullPointerException e) {

                        }
                    }
                    entity.setImgLoaded(true);
                    entity.setLoading(false);
                }
            }
        };
        task.execute(fileName);
    }

    public void resetImage() {
        // The type stored by the add-tile callback picks the grid. All paths picked this round are
        // appended, and imgListA is cleared.
        if (type == ENERGY) {  //水电燃
            // If the grid is already full, nothing is appended and imgListA is left as it is.
            if (energyList.size() < maxEnergyPic) {
                for (int i = 0; i < imgListA.size(); i++) {
                    energyList.add(imgListA.get(i).getPath());
                }
                energyAdapter.notifyDataSetChanged();
                imgListA.clear();
            }
        } else {     //状态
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

        // Camera results always go to addBitmap with tempFile. Album results are handled only when
        // data is present, and otherwise the method returns before resetImage.
        switch (requestCode) {
            case PHOTO_REQUEST_CAMERA:
                addBitmap(tempFile);
                break;
            case PHOTO_REQUEST_GALLERY:
                if (data != null) {
                    // The album returns its selection as a serialized list of AlbumEntity under
                    // "imgResult". Each path is turned into a file and queued for processing.
                    resultArr = (ArrayList<AlbumEntity>) data.getExtras().getSerializable("imgResult");
                    for (int i = 0; i < resultArr.size(); i++) {
                        AlbumEntity tmpEntity = resultArr.get(i);
                        File tmpF = new File(tmpEntity.getPath());
                        addBitmap(tmpF);
                    }
                    break;
                }
                return;
        }

        // resetImage runs right after the photos are queued. The grid first gets the original
        // paths, which processPhoto later swaps for the compressed copies.
        if (requestCode == PHOTO_REQUEST_CAMERA || requestCode == PHOTO_REQUEST_GALLERY) {
            resetImage();
        }
    }

    @Override
    public void onSpinnerClick(String skind, String svalue) {   //退房属性
        // Only the checkout-type spinner is handled. Its chosen label is mirrored onto the four
        // quick-pick chips by matching their text, and no match clears all four.
        switch (skind) {
            case "checkoutproperty":
                if ((checkoutforwholeCheckoutproperty.getStr()).equals(freeSelection1.getText().toString())) {
                    setSelection(freeSelection1, freeSelection1, freeSelection2, freeSelection3, freeSelection4);
                } else if ((checkoutforwholeCheckoutproperty.getStr()).equals(freeSelection2.getText().toString())) {
                    setSelection(freeSelection2, freeSelection1, freeSelection2, freeSelection3, freeSelection4);
                } else if ((checkoutforwholeCheckoutproperty.getStr()).equals(freeSelection3.getText().toString())) {
                    setSelection(freeSelection3, freeSelection1, freeSelection2, freeSelection3, freeSelection4);
                } else if ((checkoutforwholeCheckoutproperty.getStr()).equals(freeSelection4.getText().toString())) {
                    setSelection(freeSelection4, freeSelection1, freeSelection2, freeSelection3, freeSelection4);
                } else {
                    setSelection(null, freeSelection1, freeSelection2, freeSelection3, freeSelection4);
                }

                // Choosing the breach type shows the breach rows and empties the deposit field.
                // Any other type restores deposit and hides them.
                if (defaultId >= 0 && svalue.equals(spValueArr.get(defaultId))) {
                    checkoutforwholeDefaulttypeLl.setVisibility(View.VISIBLE);
                    checkoutforwholeDefaultgetLl.setVisibility(View.VISIBLE);
                    checkoutNewPaydeposit.setText("");
                } else {
                    checkoutNewPaydeposit.setText(StringUtils.plusdot(String.valueOf(deposit)));   //退款
                    checkoutforwholeDefaulttypeLl.setVisibility(View.GONE);
                    checkoutforwholeDefaultgetLl.setVisibility(View.GONE);
                }
                // The deposit field changed while unfocused, so no watcher fired and the refund
                // total is recomputed here.
                countBackTotal();
                // The breach rows may have appeared or vanished, which shifts the sections below,
                // so the positions are measured again.
                initPosition();
                break;
        }
    }

    @OnClick({R.id.tab1, R.id.tab4, R.id.tab2, R.id.tab3, R.id.back_info_iv, R.id.free_selection_1, R.id.free_selection_2,
            R.id.free_selection_3, R.id.free_selection_4, R.id.back_iv, R.id.checkout_new_manage_time, R.id.other_iv,
            R.id.delete_energypic, R.id.delete_statuspic, R.id.tab5, R.id.energy_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tab1:
                // tab1 scrolls smoothly, while the other tabs jump at once. Each tab also
                // highlights itself directly rather than waiting for the scroll listener.
                scroll.smoothScrollTo(0, backinfoPosition);
                switchTab(tab1);
                break;
            case R.id.tab4:
                scroll.scrollTo(0, otherLlPosition);
                switchTab(tab4);
                break;
            case R.id.tab2:
                scroll.scrollTo(0, backPosition);
                switchTab(tab2);
                break;
            case R.id.tab3:
                scroll.scrollTo(0, energyLlPosition);
                switchTab(tab3);
                break;

            // Each arrow toggles its section's rows and icon and then queues a new measurement,
            // since the tops of the sections below have moved.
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
                // A chip selects the matching spinner option by label and highlights itself.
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
            case R.id.checkout_new_manage_time: //物管时段
                // Opens the year-month picker that fills the management period.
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
            case R.id.delete_energypic:
                // Hides the confirm button and tells the adapter to finish deleting.
                deleteEnergypic.setVisibility(View.GONE);
                energyAdapter.completeDelete();
                break;
            case R.id.delete_statuspic:
                deleteStatuspic.setVisibility(View.GONE);
                statusAdapter.completeDelete();
                break;

            case R.id.tab5:
                scroll.scrollTo(0, picLlPosition);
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

    private void switchTab(TextView tab) {
        // Every tab is reset to the plain background and black text, and then only the given tab
        // gets the blue background and white text.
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

    private void countWaterTotal() {
        //水费
        waterLastNumber = getDouble(checkoutNewWaterfeeLastnum.getText().toString());
        waterThisNumber = getDouble(checkoutNewWaterfeeThisnum.getText().toString());
        waterPrice = getDouble(checkoutNewWaterfeePrice.getText().toString());
        waterOverDueFine = getDouble(checkoutNewWaterfeeOverduefine.getText().toString());
        // Worked case: last 100, current 130, price 3.5, fine 10 gives (130 - 100) * 3.5 + 10 =
        // 115. Empty inputs count as 0.
        waterFeeTotal = (waterThisNumber - waterLastNumber) * waterPrice + waterOverDueFine;
        checkoutNewWaterfee.setText(StringUtils.plusdot(String.valueOf(waterFeeTotal)));   //水费
        // Each meter total updates the shared energy total, which in turn updates the final
        // balance.
        countEnergyTotal();
    }

    private void countElecTotal() {
        //电费
        ElecLastNumber = getDouble(checkoutNewElecfeeLastnum.getText().toString());
        ElecThisNumber = getDouble(checkoutNewElecfeeThisnum.getText().toString());
        ElecPrice = getDouble(checkoutNewElecfeePrice.getText().toString());
        ElecOverDueFine = getDouble(checkoutNewElecfeeOverduefine.getText().toString());
        // Same formula as water: (current - last) * price + fine.
        ElecFeeTotal = (ElecThisNumber - ElecLastNumber) * ElecPrice + ElecOverDueFine;
        checkoutNewElecfee.setText(StringUtils.plusdot(String.valueOf(ElecFeeTotal)));   //电费
        countEnergyTotal();
    }

    private void countGasTotal() {
        //燃气费
        GasLastNumber = getDouble(checkoutNewGasfeeLastnum.getText().toString());
        GasThisNumber = getDouble(checkoutNewGasfeeThisnum.getText().toString());
        GasPrice = getDouble(checkoutNewGasfeePrice.getText().toString());
        GasOverDueFine = getDouble(checkoutNewGasfeeOverduefine.getText().toString());
        // Same formula as water: (current - last) * price + fine.
        GasFeeTotal = (GasThisNumber - GasLastNumber) * GasPrice + GasOverDueFine;
        checkoutNewGasfee.setText(StringUtils.plusdot(String.valueOf(GasFeeTotal))); //燃气费
        countEnergyTotal();
    }

    private void countManagerTotal() {
        //物管费
        managerFeeOweMonth = getDouble(checkoutNewManageOwemonth.getText().toString());
        managerFeeOweDay = getDouble(checkoutNewManageOweday.getText().toString());
        managerPrice = getDouble(checkoutNewManagePrice.getText().toString());
        // The monthly price spread over 30 days. For example, price 600 gives 20 per day.
        managerFeePrice = managerPrice / 30;
        // Worked case: 600 per month, 2 months and 10 days owed gives 600 * 2 + 20 * 10 = 1400.
        managerFeetotal = managerPrice * managerFeeOweMonth + managerFeePrice * managerFeeOweDay;
        checkoutNewManage.setText(StringUtils.plusdot(String.valueOf(managerFeetotal)));  //物管费
        countEnergyTotal();
    }

    private void countEnergyTotal() {
        // Water, electricity, gas and management fees are summed from the fields stored by the
        // four meter methods. Those fields must be current before this runs.
        energyTotal = waterFeeTotal + ElecFeeTotal + GasFeeTotal + managerFeetotal;
        checkoutNewEnergyfee.setText(StringUtils.plusdot(String.valueOf(energyTotal)));  //计算水电燃总额
        countTotal();
    }

    private void countOtherTotal() {
        //其他费用
        defaultFee = getDouble(checkoutNewDefault.getText().toString());
        rubbish = getDouble(checkoutNewRubbish.getText().toString());
        cleanFee = getDouble(checkoutNewClean.getText().toString());
        fixFee = getDouble(checkoutNewFix.getText().toString());
        otherfee = getDouble(checkoutNewOtherfee.getText().toString());
        overtime = getDouble(checkoutNewOvertime.getText().toString());
        // Occupied days are priced at rent / 30 each. For example, rent 3000 and 5 days gives 500.
        overtimeFee = overtime * rentedPrice / 30;
        checkoutNewOvertimeFee.setText(StringUtils.plusdot(String.valueOf(overtimeFee))); //占用费用


        // Sum of five typed charges plus the computed occupied-days fee.
        otherTotal = defaultFee + rubbish + cleanFee + fixFee + otherfee + overtimeFee;

        checkoutNewOtherfeetotal.setText(StringUtils.plusdot(String.valueOf(otherTotal)));  //其他合计
        countTotal();
    }

    private void countBackTotal() {
        //退款费用
        paydeposit = getDouble(checkoutNewPaydeposit.getText().toString());  //押金
        left = getDouble(checkoutNewLeft.getText().toString());  //剩余租金
        tvfee = getDouble(checkoutNewTvfee.getText().toString());  //电视证费
        forWaterFee = getDouble(checkoutNewForwaterfee.getText().toString());  //提前缴水费
        forElecFee = getDouble(checkoutNewForelecfee.getText().toString());    //提前缴电费
        forGasFee = getDouble(checkoutNewForgasfee.getText().toString());   //提前缴燃气
        formanagerfee = getDouble(checkoutNewFormanagerfee.getText().toString());   //提前缴物管费
        // Sum of the deposit refund, the remaining rent, the TV fee and the four prepaid fees, all
        // reread from their inputs.
        backTotal = paydeposit + left + tvfee + forElecFee + forGasFee + forWaterFee + formanagerfee;
        checkoutNewBackfee.setText(StringUtils.plusdot(String.valueOf(backTotal)));  //应退费用
        countTotal();
    }

    private void countTotal() {
        // For example, 3500 refundable minus 700 other minus 1400 energy gives 1400. The result
        // goes negative when charges exceed what is refundable.
        backAll = backTotal - otherTotal - energyTotal;
        checkoutNewBacktotal.setText(StringUtils.plusdot(String.valueOf(backAll)));   //合计费用
    }

    // 如果字符为空或者格式有问题  返回0.00
    private double getDouble(String numStr) {
        double doubleValue = 0;
        try {
            // The text passes through StringUtils.plusdot before parsing. Any parse failure yields
            // 0.
            doubleValue = Double.valueOf(StringUtils.plusdot(numStr));
        } catch (Exception e) {
            // An empty field is silently 0. Any other unparseable text also becomes 0, but shows a
            // toast quoting it.
            if (!"".equals(numStr)) {
                Ctoast.show("您填写的    " + numStr + "    ,数据格式错误", Toast.LENGTH_SHORT);
            }
            doubleValue = 0;
        }
        return doubleValue;
    }

    /**
     * One instance per input, made in setWatcher. Its own type field hides the activity's
     * photo-target type inside this class.
     */
    class MyTextWatcher implements TextWatcher {
        private int type = -1;

        public MyTextWatcher(int type) {
            super();
            this.type = type;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {   //监听各个输入框的输入
            // Runs after every change to the focused input and reruns only that input's group.
            // Each group's method then updates the final balance.
            if (type == TYPE_BACK) {   //退款相关费用
                countBackTotal();
            } else if (type == TYPE_WATERFEE) {  //水
                countWaterTotal();
            } else if (type == TYPE_ELECFEE) {   //电
                countElecTotal();
            } else if (type == TYPE_GAS) {  //燃气费
                countGasTotal();
            } else if (type == TYPE_MANAGER) {  //物管费
                countManagerTotal();
            } else if (type == TYPE_OTHER) {  //其他相关
                countOtherTotal();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending position measurements so none runs against the views after the activity is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
        // Removes the folder of downloaded record photos. The camera's taskphoto folder is left in
        // place.
        File checkoutpic = new File(App.CACHE + "checkoutpic");
        deleteDir(checkoutpic);
    }

    /**
     * Resets all four chips to the grey style and then highlights view. Passing null leaves none
     * highlighted.
     */
    private void   setSelection(TextView view, TextView view1, TextView view2, TextView view3, TextView view4) {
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

    private void downLoadEnergyPics(String url) {
        // Downloads go into App.CACHE + "checkoutpic", created with its parents if missing.
        // onDestroy deletes this folder.
        File file = new File(App.CACHE + "checkoutpic");
        if (!file.exists()) {
            file.mkdirs();
        }

        // The local file name is the URL's last "/"-separated segment, so ".../a/b.jpg" is saved
        // as "b.jpg".
        String[] names = url.split("/");
        DownLoadUtils.downFile(this, file.getPath().toString(), names[names.length - 1], url, false, new OnDownLoadCompleteListener() {
            @Override
            public void onComplete(String path) {
                // Inserts at energySize and then raises it, so downloaded photos stay ahead of
                // photos added meanwhile. For example, [d1, n1] with energySize 1 becomes [d1, d2,
                // n1] with energySize 2.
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
        DownLoadUtils.downFile(this, file.getPath().toString(), names[names.length - 1], url, false, new OnDownLoadCompleteListener() {
            @Override
            public void onComplete(String path) {
                // Same head-insertion as the energy downloads, so statusSize ends equal to the
                // number of downloaded status photos still in place.
                statusList.add(statusSize++, path);
                statusAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Deletes children depth-first before the folder itself and stops at the first failed delete,
     * returning false. A null or absent folder counts as success.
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
