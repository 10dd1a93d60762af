/*
 * Loads one delivery order from the server by its id and shows it on one screen: five item tables,
 * cleanliness and remark text, the signature, seal and hand-held ID photo, and a three-column grid
 * of room pictures. The same screen handles every follow-up action on the order: adding room
 * pictures, editing, taking and uploading the ID photo, signing, approving or rejecting, emailing,
 * and sharing a downloaded PDF to QQ or WeChat. initData is the hub: it rebuilds all lists, asks
 * the server, sets the flags hasSigned, ischecked, isUploadPic, issendedmail, idPic and tenantsid,
 * and then calls initView, which creates a new adapter for each list. The click handlers read
 * those flags to lock actions once the order is signed, checked or mailed. Most successful uploads
 * and most returning child activities call initData again, so the flags follow the server's latest
 * answer.
 */
package net.quavaro.hosting.whole.deliveryorder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.quavaro.hosting.App;
import net.quavaro.hosting.AppConfig;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.Contract_Sign_Activity;
import net.quavaro.hosting.common.Loading;
import net.quavaro.hosting.common.SyLinearLayoutManager;
import net.quavaro.hosting.entity.AlbumEntity;
import net.quavaro.hosting.entity.Bean_ContractPDF;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.http.response.SimpleBean;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.BitmapUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.CtransUtil;
import net.quavaro.hosting.utils.DialogUtils;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.OnItemSelected;
import net.quavaro.hosting.utils.ProcessProfilePhotoTask;
import net.quavaro.hosting.utils.StringUtils;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.view.ComHeader;
import net.quavaro.hosting.whole.Bean.Bean_DeliveryOrderDtail;
import net.quavaro.hosting.whole.Whole_Electronic_delivery_oder_Activity;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Activity_Whole_DeliveryOrderDetail extends ActivityBase {
    @BindView(R.id.deliveryorderdetai_name_tv)
    TextView deliveryorderdetai_name_tv;
    @BindView(R.id.deliveryorderdetai_time_tv)
    TextView deliveryorderdetai_time_tv;
    @BindView(R.id.deliverorderdetail_infrastructure_remark)
    TextView deliverorderdetail_infrastructure_remark;
    @BindView(R.id.deliverorderdetail_clean)
    TextView deliverorderdetailClean;
    private Boolean isEdit;
    /**
     * Order id from the intent extras and the key of every request here. Depending on the endpoint
     * it is sent as orderid, deliverOrderId, deliveryOrderid or contractid.
     */
    private String oderid;
    /**
     * Built by deletedOrderDelivery and kept as a field because deletedback.onPreStart logs it, so
     * it must be assigned before that post starts.
     */
    private HttpParams params;
    @BindView(R.id.infrastructure_ll)
    LinearLayout infrastructureLl;
    @BindView(R.id.electricappliance_ll)
    LinearLayout electricapplianceLl;
    @BindView(R.id.other_ll)
    LinearLayout otherLl;
    @BindView(R.id.furniture_ll)
    LinearLayout furnitureLl;
    @BindView(R.id.lamps_ll)
    LinearLayout lampsLl;
    @BindView(R.id.remark_ll)
    LinearLayout remarkLl;
    @BindView(R.id.clean_ll)
    LinearLayout cleanLl;
    @BindView(R.id.deliveryorderdetai_delete)
    LinearLayout deliveryorderdetai_delete;
    @BindView(R.id.deliveryorderdetai_change)
    LinearLayout deliveryorderdetai_change;
    @BindView(R.id.deliveryorderdetai_remark_header)
    ComHeader deliveryorderdetai_remark_header;
    /**
     * Glide request manager tied to this activity's lifecycle, reused for the signature, seal and
     * ID photo loads.
     */
    private RequestManager mGlideRequestManager;
    @BindView(R.id.deliveryorderdetai_signpic)
    ImageView deliveryorderdetai_signpic;
    @BindView(R.id.deliveryorderdetai_companypic)
    ImageView deliveryorderdetai_companypic;
    @BindView(R.id.deliveryorderdetai_idpic)
    ImageView deliveryorderdetaiIdpic;
    @BindView(R.id.deliveryorderdetai_other_rv)
    RecyclerView deliveryorderdetai_other_rv;
    private Activity_Whole_DeliveryOrderDetail_Adapter_One mAdapterInfrastructure;
    private Activity_Whole_DeliveryOrderDetail_Adapter_Two_other mAdapterOther;
    @BindView(R.id.deliveryorderdetai_infrastructure_rv)
    RecyclerView deliveryorderdetai_infrastructure_rv;

    @BindView(R.id.roompic_ll)
    LinearLayout roompicLl;
    @BindView(R.id.deliveryorderdetai_gv)
    GridView deliveryorderdetai_gv;
    @BindView(R.id.check_pass_ll)
    LinearLayout checkPassLl;
    @BindView(R.id.check_refuse_ll)
    LinearLayout checkRefuseLl;
    @BindView(R.id.check_ll)
    LinearLayout checkLl;
    @BindView(R.id.check2_ll)
    LinearLayout check2Ll;
    /**
     * Parallel lists rebuilt before each launch of the room-picture screen: index n of this list
     * and of listGridPictype_foradd describe the same picture in listGridPic.
     */
    private ArrayList<String> listGridPic_foradd;
    /**
     * Pictures returned by the server for this order. Its size also marks the grid position that
     * the click handler treats as the add cell.
     */
    private ArrayList<Bean_DeliveryOrderDtail.FileImgBean> listGridPic;
    private ArrayList<String> listGridPictype_foradd;
    private Activity_Whole_DeliveryOrderDetailAdapter mAdapter;
    /**
     * Infrastructure rows exactly as returned by the server; unlike the other tables, no header
     * row is inserted.
     */
    private ArrayList<Bean_DeliveryOrderDtail.TableForeListBean> listInfrastructure;
    /**
     * Rows of the "other" table, with a name/count header row at index 0 followed by the server
     * rows.
     */
    private ArrayList<Bean_DeliveryOrderDtail.TableFiveListBean> listOther;
    /**
     * Rental type from the intent. "housing" and "focus" pick their own permission paths and any
     * other value falls to the cotenant paths; the value is also sent as saletype with uploads.
     */
    private String type;
    /**
     * Shared progress dialog. onDestroy sets it to null, and every BaseRequest callback checks for
     * null first, so results that arrive after the activity is gone do nothing.
     */
    private Dialog loadingShow;
    @BindView(R.id.deliveryorderdetai_sign)
    LinearLayout deliveryorderdetai_sign;
    @BindView(R.id.deliveryorderdetai_uploadpic)
    LinearLayout deliveryorderdetai_uploadpic;
    // 作用：判斷是否已經簽過字
    private boolean hasSigned;
    /**
     * Flag returned by the signing screen under request code 0. It is kept apart from hasSigned,
     * which only ever comes from the server.
     */
    private boolean isSigned;
    /**
     * Local path of the signature image returned by the signing screen; getSure uploads the file
     * at this path.
     */
    private String signPath;
    /**
     * Null while a load is in flight and "" when the server reports no tenant. Either value blocks
     * signing and the ID photo actions.
     */
    private String tenantsid;
    /**
     * URL of the hand-held ID photo, set to "" when absent so that the equals("") checks in the
     * click handlers never meet null once a load has finished.
     */
    private String idPic;
    /**
     * Address typed in the email dialog. It is held only between the dialog and Send and is
     * cleared after either outcome of the request.
     */
    private String email = "";
    private Intent intent;
    /**
     * URL list handed to the picture preview; rebuilt on each preview launch.
     */
    private ArrayList<String> pics_preview;
    /**
     * Source bundle for the WeChat transaction value built in getTransaction.
     */
    private Bundle bundle = new Bundle();
    /**
     * Server message from the last load, shown as the toast when signing is blocked because no
     * tenant id is present.
     */
    private String msg = "";
    /**
     * Most recent ID photo entry, replaced each time addBitmap accepts a camera file.
     */
    private AlbumEntity idPicEntity = new AlbumEntity();
    /**
     * Callback for the order delete post. A status of 0 closes the screen; any other status keeps
     * it open with a failure toast.
     */
    private HttpCallBack deletedback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "appDeliverOrderController/deleteorder.action?n=xx" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("删除信息：" + t);
            try {
                JSONObject object = new JSONObject(t);
                // optInt yields 0 when status is missing or not numeric, so such a response also
                // counts as success and closes the screen.
                if (object.optInt("status") == 0) {
                    finish();

                } else {
                    Ctoast.show("删除失败", Toast.LENGTH_SHORT);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // Any transport failure shows the generic network toast instead of the server message.
            Ctoast.showNetWrong();
        }
    };
    @BindView(R.id.deliveryorderdetai_furniture_rv)
    RecyclerView deliveryorderdetai_furniture_rv;
    @BindView(R.id.deliveryorderdetai_lamps_rv)
    RecyclerView deliveryorderdetai_lamps_rv;
    /**
     * Lamp rows carry only name and count, matching the two-title header row inserted in initData.
     */
    private Activity_Whole_DeliveryOrderDetail_Adapter_Two mAdapterLamps;
    private ArrayList<Bean_DeliveryOrderDtail.TableTowListBean> listFurniture;
    /**
     * Furniture rows carry name, count, damage and stain columns, matching the four-title header
     * row.
     */
    private Activity_Whole_DeliveryOrderDetail_Adapter_Five mAdapterFurniture;
    private ArrayList<Bean_DeliveryOrderDtail.TableThreeListBean> listLamps;
    @BindView(R.id.deliveryorderdetai_electricappliance_rv)
    RecyclerView deliveryorderdetai_electricappliance_rv;
    /**
     * Electrical appliance rows carry name, count, damage and working-state columns, matching
     * their header row.
     */
    private Activity_Whole_DeliveryOrderDetail_Adapter_Five_elect mAdapterelectricappliance;
    private ArrayList<Bean_DeliveryOrderDtail.TableOneListBean> listelectricappliance;
    /**
     * True when the server returned at least one room picture. It decides whether signing and
     * approval ask for confirmation first.
     */
    private boolean isUploadPic = false;
    //房间id
    private String roomid;
    //是否发送邮件
    private Boolean issendedmail;
    /**
     * Mirrors checktag "1" from the server. Once true, the grid's add cell is locked and the
     * approve/reject bar is swapped for check2Ll.
     */
    private boolean ischecked = false;

    /**
     * Restores the camera output path before anything else. The camera app can cause this activity
     * to be recreated while request 7 is pending, and onActivityResult then needs tempFile. The
     * launching intent must carry extras, because getExtras() is dereferenced without a check.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String tempPath = savedInstanceState.getString("tempFile");
            if (tempPath != null) {
                tempFile = new File(tempPath);
            }
        }
        setContentView(R.layout.activity_whole_deliveryorderdetai);
        ButterKnife.bind(this);
        isEdit = getIntent().getExtras().getBoolean("isEdit", false);
        oderid = getIntent().getExtras().getString("oderid", "");
        housingid = getIntent().getExtras().getString("houseId", "");
        roomid = getIntent().getExtras().getString("roomid", "");
        // Rental type string that later selects permission paths and is sent as saletype.
        type = getIntent().getExtras().getString("type", "");
        tenantsname = getIntent().getExtras().getString("tenantsname", "");
        Clog.log("是否是修改：" + isEdit + "，交割单ID：" + oderid + "，租房类型：" + type + "roomid:" + roomid);
        // One Loading dialog is created here and reused by every request on the screen.
        loadingShow = new Loading(this, R.style.HoloNotice);
        mGlideRequestManager = Glide.with(this);
        // 新增房间信息页面
        deliveryorderdetai_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the picture count is treated as the add cell. With three
                // pictures, taps at 0–2 open the preview and a tap at 3 opens the add screen.
                if (position == listGridPic.size()) {
                    // Adding pictures is refused both after signing and after the order has been
                    // checked, with the same toast in both cases.
                    if (hasSigned) {
                        Ctoast.show("不可更改", Toast.LENGTH_SHORT);
                    } else if (ischecked) {
                        Ctoast.show("不可更改", Toast.LENGTH_SHORT);
                    } else {
                        // The add screen takes plain string lists, so URLs and types are copied
                        // into two parallel lists in the same order.
                        listGridPic_foradd = new ArrayList<String>();
                        listGridPictype_foradd = new ArrayList<String>();
                        for (int n = 0; n < listGridPic.size(); n++) {
                            listGridPic_foradd.add(listGridPic.get(n).getUrl());
                            listGridPictype_foradd.add(listGridPic.get(n).getType());
                        }
                        Intent intent = new Intent(Activity_Whole_DeliveryOrderDetail.this, Activity_Whole_DeliveryOrderDetailAddRoomPic.class);
                        Bundle bun = new Bundle();
                        bun.putStringArrayList("roompic", listGridPic_foradd);
                        bun.putStringArrayList("roompictype", listGridPictype_foradd);
                        bun.putString("type", type);
                        bun.putString("oderid", oderid);
                        intent.putExtras(bun);
                        // Request code 1 has no branch of its own in onActivityResult, so on
                        // return it falls to the final branch and reloads through initData,
                        // whatever the result code.
                        startActivityForResult(intent, 1);
                    }

                } else {
                    // The preview gets every picture URL and starts at the tapped index, so
                    // tapping the second cell opens page 1 of the full list.
                    pics_preview = new ArrayList<>();
                    intent = new Intent(Activity_Whole_DeliveryOrderDetail.this, Activity_PreviewPicture.class);
                    for (int j = 0; j < listGridPic.size(); j++) {
                        pics_preview.add(listGridPic.get(j).getUrl());
                    }


                    Bundle bundlei = new Bundle();
                    bundlei.putInt("selectpage", position);
                    bundlei.putStringArrayList("urls", pics_preview);
                    intent.putExtras(bundlei);
                    startActivity(intent);
                }


            }
        });

        // First load. Every later refresh goes through the same method.
        initData();
    }


    // 初始化界面展示的数据
    private void initData() {
        // Clearing tenantsid first means a tap during the reload sees null, which the tenant
        // checks treat the same as an empty id.
        tenantsid = null;
        loadingShow.show();
        // Fresh lists on every call, so a reload never appends onto the previous rows. initView
        // then builds new adapters over these new lists.
        listGridPic = new ArrayList<>();
        listOther = new ArrayList<>();
        listInfrastructure = new ArrayList<>();
        listFurniture = new ArrayList<>();
        listLamps = new ArrayList<>();
        listelectricappliance = new ArrayList<>();
        BaseRequest<Bean_DeliveryOrderDtail> baseRequest = new BaseRequest<>();
        TypeToken<Bean_DeliveryOrderDtail> type = new TypeToken<Bean_DeliveryOrderDtail>() {
        };
        // Parameter values in the trailing array pair by position with the names after it: oderid
        // goes out as orderid and the user's company id as companyid.
        baseRequest.send(type, Config.DELIVERYORDER_GETINFO, "", new BaseRequest.ResultCallback<Bean_DeliveryOrderDtail>() {
            @Override
            public void onError(String e) {
                // A null dialog means onDestroy already ran, so the callback returns before
                // touching any view.
                if (loadingShow == null) {
                    return;
                }
                loadingShow.hide();
                Ctoast.show("服务器连接失败，请稍后重试", Toast.LENGTH_SHORT);
                // With no data to show, a failed load closes the screen instead of leaving it
                // empty.
                finish();
            }

            @Override
            public void onResult(Bean_DeliveryOrderDtail result) {
                if (loadingShow == null) {
                    return;
                }
                loadingShow.hide();
                // An issendmail of 0 means no mail has been sent yet; any other value locks the
                // order as mailed.
                if (result.getIssendmail() == 0) {
                    issendedmail = false;
                } else {
                    issendedmail = true;
                }
                // A header row is put at index 0 so the adapter draws column titles as its first
                // row. Visibility is decided on the server list, so an empty server list leaves
                // only the header here (size 1) and the section is hidden.
                listelectricappliance.add(0, new Bean_DeliveryOrderDtail.TableOneListBean("物品名称", "数量", "外观破损", "性能状态"));
                listelectricappliance.addAll(result.getTableOneList());
                if (result.getTableOneList().size() == 0) {
                    electricapplianceLl.setVisibility(View.GONE);
                } else {
                    electricapplianceLl.setVisibility(View.VISIBLE);
                }
                listFurniture.add(0, new Bean_DeliveryOrderDtail.TableTowListBean("物品名称", "数量", "外观破损", "污渍"));
                listFurniture.addAll(result.getTableTowList());
                if (result.getTableTowList().size() == 0) {
                    furnitureLl.setVisibility(View.GONE);
                } else {
                    furnitureLl.setVisibility(View.VISIBLE);
                }
                listLamps.add(0, new Bean_DeliveryOrderDtail.TableThreeListBean("物品名称", "数量"));
                listLamps.addAll(result.getTableThreeList());
                if (result.getTableThreeList().size() == 0) {
                    lampsLl.setVisibility(View.GONE);
                } else {
                    lampsLl.setVisibility(View.VISIBLE);
                }
                // Checktag "1" marks the order as checked. check2Ll then replaces the
                // approve/reject bar in checkLl, and ischecked locks the grid.
                if (result.getChecktag().equals("1")) {
                    check2Ll.setVisibility(View.VISIBLE);
                    checkLl.setVisibility(View.GONE);
                    ischecked = true;
                } else {
                    check2Ll.setVisibility(View.GONE);
                    checkLl.setVisibility(View.VISIBLE);
                    ischecked = false;
                }
                listOther.add(0, new Bean_DeliveryOrderDtail.TableFiveListBean("物品名称", "数量"));
                listOther.addAll(result.getTableFiveList());
                if (result.getTableFiveList().size() == 0) {
                    otherLl.setVisibility(View.GONE);
                } else {
                    otherLl.setVisibility(View.VISIBLE);
                }
                // Infrastructure has no header row, so its visibility and its list content both
                // follow the server list directly.
                listInfrastructure.addAll(result.getTableForeList());
                if (result.getTableForeList().size() == 0) {
                    infrastructureLl.setVisibility(View.GONE);
                } else {
                    infrastructureLl.setVisibility(View.VISIBLE);
                }
                // The cleanliness line is shown only for a non-empty value, and the value is
                // prefixed with "清洁" when shown.
                if (result.getClean() == null || result.getClean().equals("")) {
                    cleanLl.setVisibility(View.GONE);
                } else {
                    cleanLl.setVisibility(View.VISIBLE);
                    deliverorderdetailClean.setText("清洁" + result.getClean());
                }
                // The remark text is set even when its row is hidden just below.
                deliverorderdetail_infrastructure_remark.setText(result.getRemark());

                if (result.getRemark() == null || result.getRemark().equals("")) {
                    remarkLl.setVisibility(View.GONE);
                } else {
                    remarkLl.setVisibility(View.VISIBLE);
                }
                deliveryorderdetai_name_tv.setText(result.getAddress());
                // createtime must be a numeric string, because Long.parseLong throws on anything
                // else; the long value is formatted by Ctime.
                deliveryorderdetai_time_tv.setText(Ctime.getDateToString1(Long.parseLong(result.getCreatetime())));
                // A missing or empty ID photo becomes "", which the sign, approve and ID photo
                // handlers read as "no photo yet".
                if (result.getOrderHold() != null && !result.getOrderHold().equals("")) {
                    idPic = result.getOrderHold();
                } else {
                    idPic = "";
                }
                // The only source of hasSigned: a non-empty signature URL from the server means
                // the order is signed.
                if (result.getOrderSignature() == null || result.getOrderSignature().equals("")) {
                    hasSigned = false;

                } else {
                    hasSigned = true;
                }
                // A null tenant id becomes "", which blocks signing and the ID photo with a toast.
                if (result.getTenantsid() == null) {
                    tenantsid = "";
                } else
                    tenantsid = result.getTenantsid();
                msg = result.getMsg();
                // error(null) leaves no fallback image when the signature or seal URL fails.
                // thumbnail(0.5f) first shows a load at half the target size.
                mGlideRequestManager.load(result.getOrderSignature()).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.5f).error(null).into(deliveryorderdetai_signpic);
                mGlideRequestManager.load(result.getOrderSeal()).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.5f).error(null).into(deliveryorderdetai_companypic);
                tenantsname = result.getName() == null ? "" : result.getName();
                // With pictures present, roompicLl keeps its current visibility. With none, it is
                // hidden only once the order is checked, because a checked order takes no new
                // pictures.
                if (result.getFileImg() != null && result.getFileImg().size() > 0) {
                    listGridPic.addAll(result.getFileImg());
                    isUploadPic = true;
                } else {
                    isUploadPic = false;
                    if (ischecked) {
                        roompicLl.setVisibility(View.GONE);
                    } else {
                        roompicLl.setVisibility(View.VISIBLE);
                    }

                }
                // initView runs only after every flag above is set. It unboxes issendedmail, which
                // would fail while that field is still null.
                initView();
            }
        }, new String[]{oderid, Find_User_Company_Utils.FindUser().getCompanyid()}, "orderid", "companyid");
    }

    private void initView() {
        // Sets the title bar text; this runs again on every reload.
        deliveryorderdetai_remark_header.init(this, "电子交割单");
        // Once mailed, the button with the delete id, which opens the share menu, becomes a
        // rounded orange button with 75 px side and 25 px vertical margins, and the sign button is
        // hidden.
        if (issendedmail) {
            deliveryorderdetai_delete.setBackgroundResource(R.drawable.all_orange_2dp_round_bg);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) deliveryorderdetai_delete.getLayoutParams();
            lp.setMargins(75, 25, 75, 25);
            deliveryorderdetai_delete.setLayoutParams(lp);
            deliveryorderdetai_sign.setVisibility(View.GONE);
            deliveryorderdetai_uploadpic.setVisibility(View.GONE);

        } else {
            // Before mailing, the same button is a flat red bar without margins and the sign
            // button is visible.
            deliveryorderdetai_delete.setBackgroundResource(R.color.bottom_red);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) deliveryorderdetai_delete.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            deliveryorderdetai_delete.setLayoutParams(lp);
            deliveryorderdetai_sign.setVisibility(View.VISIBLE);
            // The upload button stays hidden in both states; room pictures are added through the
            // grid's add cell or the dialog in notiteSign.
            deliveryorderdetai_uploadpic.setVisibility(View.GONE);
        }
        // The seal and ID photo containers are sized before the tables and the grid are rebuilt
        // from the fresh lists.
        setImageViewHeight();
        initelectricappliance();
        initOther();
        initFurniture();
        initLamp();
        initInfrastructure();
        initGridView();
        // The mipmap placeholder appears whenever idPic is "" or the load fails, so the slot looks
        // empty but stays tappable.
        mGlideRequestManager.load(idPic).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.5f).error(R.mipmap.activity_checkoutforwhole_cardinal).into(deliveryorderdetaiIdpic);
        if (!isUploadPic && hasSigned) {
        }

    }

    /**
     * Each table builder wraps its current list in a new adapter and gives its RecyclerView a
     * vertical SyLinearLayoutManager. They run on every load because initData replaces the lists.
     */
    private void initelectricappliance() {
        mAdapterelectricappliance = new Activity_Whole_DeliveryOrderDetail_Adapter_Five_elect(listelectricappliance, this);
        deliveryorderdetai_electricappliance_rv.setAdapter(mAdapterelectricappliance);
        LinearLayoutManager llm = new SyLinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        deliveryorderdetai_electricappliance_rv.setLayoutManager(llm);
    }


    /**
     * Furniture table built over listFurniture, including its four-title header row.
     */
    private void initFurniture() {
        mAdapterFurniture = new Activity_Whole_DeliveryOrderDetail_Adapter_Five(listFurniture, this);
        deliveryorderdetai_furniture_rv.setAdapter(mAdapterFurniture);
        LinearLayoutManager llm = new SyLinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        deliveryorderdetai_furniture_rv.setLayoutManager(llm);
    }

    /**
     * Lamp table built over listLamps, with two columns.
     */
    private void initLamp() {
        mAdapterLamps = new Activity_Whole_DeliveryOrderDetail_Adapter_Two(listLamps, this);
        deliveryorderdetai_lamps_rv.setAdapter(mAdapterLamps);
        LinearLayoutManager llm = new SyLinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        deliveryorderdetai_lamps_rv.setLayoutManager(llm);
    }

    /**
     * "Other" table built over listOther, whose header row is the two-title one.
     */
    private void initOther() {

        mAdapterOther = new Activity_Whole_DeliveryOrderDetail_Adapter_Two_other(listOther, this);
        deliveryorderdetai_other_rv.setAdapter(mAdapterOther);
        LinearLayoutManager llm = new SyLinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        deliveryorderdetai_other_rv.setLayoutManager(llm);

    }

    /**
     * Infrastructure table; its adapter receives only server rows, without any header.
     */
    private void initInfrastructure() {
        mAdapterInfrastructure = new Activity_Whole_DeliveryOrderDetail_Adapter_One(listInfrastructure, this);
        deliveryorderdetai_infrastructure_rv.setAdapter(mAdapterInfrastructure);
        LinearLayoutManager llm = new SyLinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        deliveryorderdetai_infrastructure_rv.setLayoutManager(llm);
    }

    private void initGridView() {
        // Cell size is one third of the grid width after removing two gaps. With a width of 1080
        // px and height_4 of 12 px: (1080 − 24) / 3 = 352 px.
        int ivHeight = (deliveryorderdetai_gv.getWidth() - (int) getResources().getDimension(R.dimen.height_4) * 2) / 3;
        mAdapter = new Activity_Whole_DeliveryOrderDetailAdapter(listGridPic, this, ivHeight);
        // Three columns here must match col = 3 in setListViewHeightBasedOnChildren; change both
        // together.
        deliveryorderdetai_gv.setNumColumns(3);
        deliveryorderdetai_gv.setAdapter(mAdapter);
        deliveryorderdetai_gv.setHorizontalSpacing((int) this.getResources().getDimension(R.dimen.height_8));
        deliveryorderdetai_gv.setVerticalSpacing((int) this.getResources().getDimension(R.dimen.height_8));
        // Called after setAdapter because the height calculation reads the adapter. A null adapter
        // would make it return without resizing.
        setListViewHeightBasedOnChildren(deliveryorderdetai_gv, (int) this.getResources().getDimension(R.dimen.height_8));

    }

    /*
     * 重新定义GridView 等同于ListView 的高度
     */
    public void setListViewHeightBasedOnChildren(GridView listView, int verticalSpacing) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        // Sums one measured cell per row plus the vertical spacing, then fixes the grid's height
        // to that total so every row is laid out at once.
        int totalHeight = 0;
        int col = 3;
        // Steps by the column count, so only the first cell of each row is measured. Seven
        // pictures give i = 0, 3 and 6, which is three rows; with 352 px cells and 16 px spacing
        // the total is 3 × 368 = 1104 px. An empty adapter gives height 0.
        for (int i = 0; i < listAdapter.getCount(); i += col) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // Both measure specs are 0, which is MeasureSpec.UNSPECIFIED, so the cell reports its
            // natural height.
            listItem.measure(0, 0);
            // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight() + verticalSpacing;
            // 统计所有子项的总高度
            Clog.log("单行高度：" + listItem.getMeasuredHeight() + verticalSpacing + "item的高度和" + totalHeight + "***********");
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);

    }

    private void setImageViewHeight() {
        LinearLayout ll = (LinearLayout) findViewById(R.id.deliveryorderdetai_companypic_ll);
        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) ll.getLayoutParams();
        // Each box is 60% of half the screen width minus 40 px. On a 1080 px screen: (540 − 40) ×
        // 0.6 = 300 px. The integer division runs before the multiply.
        para.height = (int) ((getResources().getDisplayMetrics().widthPixels / 2 - 40) * 0.6);
        // The same params object is set on both containers, so the seal and ID photo boxes always
        // share one height and the same layout params.
        findViewById(R.id.deliveryorderdetai_companypic_ll).setLayoutParams(para);
        findViewById(R.id.deliveryorderdetai_idpic_ll).setLayoutParams(para);
    }


    /**
     * House id from the intent, passed on unchanged to the edit screen.
     */
    private String housingid;
    @BindView(R.id.deliveryorderdetai_sign_ll)
    LinearLayout deliveryorderdetai_sign_ll;

    /**
     * Tenant name from the intent, overwritten by each load. It appears in the PDF file name and
     * in the WeChat message title.
     */
    private String tenantsname;

    /**
     * One handler for the bottom action buttons. The button with the delete id opens the
     * email/share menu through showSelected; deleteDelivery is not reached from here.
     */
    @OnClick({R.id.deliveryorderdetai_sign, R.id.deliveryorderdetai_uploadpic, R.id.deliveryorderdetai_delete, R.id.check_pass_ll, R.id.check_refuse_ll, R.id.deliveryorderdetai_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.deliveryorderdetai_delete:
                showSelected();
                break;
            case R.id.deliveryorderdetai_sign:
                // Checks run in a fixed order: already mailed, then a missing ID photo, then
                // whether room pictures exist.
                if (issendedmail) {
                    Ctoast.show("已发送邮件，不可更改", Toast.LENGTH_SHORT);
                } else if (idPic.equals("")) {
                    Ctoast.show("请您先上传手持身份证照片", Toast.LENGTH_SHORT);
                } else {
                    // With room pictures, signing only needs a tenant id. Without them, notiteSign
                    // either asks for confirmation or goes straight to signing.
                    if (isUploadPic) {
                        if (tenantsid == null || tenantsid.equals("") || tenantsid.length() == 0) {
                            Ctoast.show(msg, Toast.LENGTH_SHORT);
                        } else {
                            // The signature comes back through onActivityResult under request code
                            // 0, where getSure uploads it.
                            ActUtil.add_activity(Activity_Whole_DeliveryOrderDetail.this, Contract_Sign_Activity.class, null, ActUtil.left,
                                    true, 0);
                        }
                    } else {
                        notiteSign();
                    }
                }
                break;
            case R.id.deliveryorderdetai_uploadpic:
                // Unlike the grid's add cell, this path checks only hasSigned and not ischecked.
                if (hasSigned) {
                    Ctoast.show("已经签名，不可更改", Toast.LENGTH_SHORT);
                } else {
                    listGridPic_foradd = new ArrayList<String>();
                    listGridPictype_foradd = new ArrayList<String>();
                    for (int i = 0; i < listGridPic.size(); i++) {
                        listGridPic_foradd.add(listGridPic.get(i).getUrl());
                        listGridPictype_foradd.add(listGridPic.get(i).getType());
                    }
                    Intent intent = new Intent(Activity_Whole_DeliveryOrderDetail.this, Activity_Whole_DeliveryOrderDetailAddRoomPic.class);
                    Bundle bun = new Bundle();
                    bun.putStringArrayList("roompic", listGridPic_foradd);
                    bun.putStringArrayList("roompictype", listGridPictype_foradd);
                    bun.putString("type", type);
                    bun.putString("oderid", oderid);
                    intent.putExtras(bun);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.check_pass_ll:
                // Each rental type has its own approval permission path, and any type other than
                // housing or focus uses the cotenant path. Without permission the handler returns
                // before any request.
                if (type.equals("housing")) {
                    if (!Find_Auth_Utils.findAuthById("/housing/appDeliverOrderController/CheckOrder.action")) {
                        Ctoast.show("您无权限", Toast.LENGTH_SHORT);
                        return;
                    }
                } else if (type.equals("focus")) {
                    if (!Find_Auth_Utils.findAuthById("/focus/appDeliverOrderController/CheckOrder.action")) {
                        Ctoast.show("您无权限", Toast.LENGTH_SHORT);
                        return;
                    }
                } else {
                    if (!Find_Auth_Utils.findAuthById("/cotenant/appDeliverOrderController/CheckOrder.action")) {
                        Ctoast.show("您无权限", Toast.LENGTH_SHORT);
                        return;
                    }
                }
                // Approval needs the ID photo. Missing room pictures only trigger a yes/no
                // confirmation.
                if (idPic.equals("")) {
                    Ctoast.show("请您先上传手持身份证照片", Toast.LENGTH_SHORT);
                } else {
                    if (!isUploadPic) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("提示");
                        builder.setMessage("交割单还没上传房间图片，是否继续审核？");
                        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                // Checktag "1" approves the order; checkDelivery then reloads the
                                // screen in its checked state.
                                checkDelivery("1");
                            }
                        });
                        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        builder.create().show();
                    } else {
                        checkDelivery("1");
                    }
                }
                break;
            case R.id.check_refuse_ll:
                // Same permission and photo checks as approval, but ending in checktag "2".
                if (type.equals("housing")) {
                    if (!Find_Auth_Utils.findAuthById("/housing/appDeliverOrderController/CheckOrder.action")) {
                        Ctoast.show("您无权限", Toast.LENGTH_SHORT);
                        return;
                    }
                } else if (type.equals("focus")) {
                    if (!Find_Auth_Utils.findAuthById("/focus/appDeliverOrderController/CheckOrder.action")) {
                        Ctoast.show("您无权限", Toast.LENGTH_SHORT);
                        return;
                    }
                } else {
                    if (!Find_Auth_Utils.findAuthById("/cotenant/appDeliverOrderController/CheckOrder.action")) {
                        Ctoast.show("您无权限", Toast.LENGTH_SHORT);
                        return;
                    }
                }
                if (idPic.equals("")) {
                    Ctoast.show("请您先上传手持身份证照片", Toast.LENGTH_SHORT);
                } else {
                    if (!isUploadPic) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("提示");
                        builder.setMessage("交割单还没上传房间图片，是否继续审核？");
                        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                // Checktag "2" rejects the order, and on success checkDelivery
                                // closes the screen.
                                checkDelivery("2");
                            }
                        });
                        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        builder.create().show();
                    } else {
                        checkDelivery("2");
                    }
                }
                break;
            case R.id.deliveryorderdetai_change:
                // Editing is allowed until the order is signed. Request code 2 has no own branch
                // in onActivityResult, so returning always reloads.
                if (hasSigned) {
                    Ctoast.show("已经签名，不可更改", Toast.LENGTH_SHORT);
                } else {
                    Intent intent = new Intent(Activity_Whole_DeliveryOrderDetail.this, Whole_Electronic_delivery_oder_Activity.class);
                    Bundle bun = new Bundle();
                    bun.putBoolean("isEdit", true);
                    bun.putString("type", type);
                    bun.putString("oderid", oderid);
                    bun.putString("tenantsid", tenantsid);
                    bun.putString("houseId", housingid);
                    bun.putString("roomid", roomid);
                    intent.putExtras(bun);
                    startActivityForResult(intent, 2);
                }
                break;
        }
    }


    // 展示发送邮件/分享选项列表
    private void showSelected() {
        // Every option in the menu needs a signed order. The positions map as 0 to email, 1 to QQ
        // and 2 to WeChat.
        if (!hasSigned) {
            Ctoast.show("请先录入签名", Toast.LENGTH_SHORT);
        } else {
            final ArrayList<String> items = new ArrayList<>();
            items.add(0, "发送邮件");
            items.add(1, "分享至QQ");
            items.add(2, "分享至微信");

            DialogUtils.multItemDialog(this, null, items, "取消", new OnItemSelected() {
                @Override
                public void onSelected(final int position) {
                    switch (position) {
                        case 0:
                            // 发送邮件
                            sendEmail();
                            break;
                        case 1:
                            //分享至QQ
                            getDownLoadPdf(1);
                            break;
                        case 2:
                            //分享至微信
                            getDownLoadPdf(2);
                            break;


                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * The share target i is carried through the PDF request and the download into shareTo: 1 means
     * QQ and 2 means WeChat.
     */
    private void getDownLoadPdf(final int i) {
        if (!hasSigned) {
            Ctoast.show("请先录入签名", Toast.LENGTH_SHORT);
        } else {
            loadingShow.show();
            BaseRequest<Bean_ContractPDF> baseRequest = new BaseRequest<>();
            // The order id is sent under the name contractid; the reply carries the URL of the
            // generated PDF.
            baseRequest.send(new TypeToken<Bean_ContractPDF>() {
            }, Config.CONTRACT_SENDPDF, "", new BaseRequest.ResultCallback<Bean_ContractPDF>() {
                @Override
                public void onError(String e) {
                    Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                    if (loadingShow == null) {
                        return;
                    }
                    loadingShow.dismiss();
                }

                @Override
                public void onResult(Bean_ContractPDF result) {
                    if (loadingShow == null) {
                        return;
                    }
                    loadingShow.dismiss();
                    // Appending "" turns the status into a string, so "0" matches whatever type
                    // getStatus returns.
                    if ("0".equals(result.getStatus() + "")) {
                        // The cache subfolder is created on demand, so the first share works on a
                        // fresh install.
                        File file = new File(App.CACHE + "pdf");
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        downLoadPdf(file.getPath().toString(), result.getPdfUrl(), i);
                    } else {
                        Ctoast.show(result.getMsg(), Toast.LENGTH_SHORT);
                    }
                }
            }, new String[]{oderid}, "contractid");
        }
    }

    private void downLoadPdf(String filePath, String pdfPath, final int i) {
        Clog.log(filePath);
        loadingShow.show();
        BaseRequest<String> baseRequest = new BaseRequest<>();
        // The file is saved in the given folder under the tenant name, e.g. tenant "Tenant" gives
        // "租客交割单(Tenant).pdf".
        baseRequest.downLoadFiles(filePath, "租客交割单(" + tenantsname + ").pdf", pdfPath, new BaseRequest.ResultCallback<String>() {
            @Override
            public void onError(String e) {
                if (loadingShow == null) {
                    return;
                }
                loadingShow.dismiss();
                Ctoast.show("下载失败"+e, Toast.LENGTH_SHORT);
            }

            @Override
            public void onResult(String result) {
                if (loadingShow == null) {
                    return;
                }
                loadingShow.dismiss();
                // result is used as the local path of the downloaded PDF. The success toast
                // appears after the share has been launched.
                shareTo(result, i);
                Ctoast.show("下载成功", Toast.LENGTH_SHORT);
            }
        });
    }

    private void shareTo(String result, int i) {
        // Only i == 1 goes to QQ; every other value goes to WeChat.
        if (i == 1) {
            boolean found = false;
            // 查找QQ并通过分享列表发送文件
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setType("image/*");
            share.setType("audio/*"); //
            share.setType("*/*");//此处可发送多种文件
            // Lists every activity that accepts ACTION_SEND. The loop keeps the first one whose
            // lowercased class name contains the QQ package string.
            List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share, 0);
            if (!resInfo.isEmpty()) {
                for (ResolveInfo info : resInfo) {
                    if (info.activityInfo.name.toLowerCase().contains("com.tencent.mobileqq")) {
                        share.putExtra(Intent.EXTRA_TEXT, "your text");
                        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(result)));
                        // Pinning the package limits the chooser below to that app; the PDF goes
                        // as EXTRA_STREAM with a file URI.
                        share.setPackage(info.activityInfo.packageName);
                        found = true;
                        break;
                    }
                }
            }
            // With no matching activity nothing is launched and the user only sees a toast.
            if (!found) {
                Ctoast.show("未发现可用应用", Toast.LENGTH_SHORT);
            } else
                startActivity(Intent.createChooser(share, "分享至："));
        } else
            ShareFileToWeiXin(result);

    }

    private IWXAPI api;

    private void ShareFileToWeiXin(String filePath) {
        // A new API object is created for each share, using the first element of
        // AppConfig.getWeixinIdAndKey() as the app id.
        api = WXAPIFactory.createWXAPI(this, AppConfig.getWeixinIdAndKey()[0]);
        WXFileObject fileObject = new WXFileObject();
        // 此处的内容只能是本地的文件路径
        fileObject.setFilePath(filePath);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = fileObject;
        msg.title = "租客交割单" + "(" + tenantsname + ")" + ".pdf";
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = getTransaction();
        req.message = msg;
        // WXSceneSession sends the file into a chat conversation.
        req.scene = SendMessageToWX.Req.WXSceneSession;

        api.sendReq(req);
    }

    /**
     * Builds a GetMessageFromWX.Req from the bundle field and returns its transaction. Any
     * exception is swallowed, and the method then returns "".
     */
    private String getTransaction() {
        String str = "";
        try {
            GetMessageFromWX.Req req = new GetMessageFromWX.Req(bundle);
            str = req.transaction;
        } catch (Exception e) {
        }
        return str;
    }

    // 用来审核交割单
    private void checkDelivery(final String checkTag) {
        // On success, "1" reloads so the checked state and check2Ll appear, and "2" closes the
        // screen. On error the screen stays as it was.
        loadingShow.show();
        BaseRequest<SimpleBean> baseRequest = new BaseRequest<SimpleBean>();
        TypeToken<SimpleBean> type = new TypeToken<SimpleBean>() {
        };
        baseRequest.send(type, Config.DELIVERYORDER_CHECKDELIVERY, "",
                new BaseRequest.ResultCallback<SimpleBean>() {
                    @Override
                    public void onError(String e) {
                        if (loadingShow == null) {
                            return;
                        }
                        loadingShow.hide();
                        Ctoast.show("服务器连接失败，请稍后重试", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResult(SimpleBean result) {
                        if (loadingShow == null) {
                            return;
                        }
                        loadingShow.hide();
                        if (result == null) {
                            Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                            return;
                        } else {
                            if ("0".equals(result.getStatus() + "")) {
                                Ctoast.show("审核成功", Toast.LENGTH_SHORT);
                                // checkTag is final so this callback can still read which action
                                // started the request.
                                if (checkTag.equals("1")) {
                                    initData();
                                } else {
                                    finish();
                                }
                            } else {
                                Ctoast.show(result.getMsg() + ",请稍后再试", Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }, new String[]{oderid, checkTag}, "orderid", "checktag");
    }

    private void notiteSign() {
        // Reached only when no room pictures exist. A missing tenant id shows the server message
        // from the last load and stops.
        if (tenantsid == null || tenantsid.equals("") || tenantsid.length() == 0) {
            Ctoast.show(msg, Toast.LENGTH_SHORT);
        } else {

            // A checked order cannot take new pictures, so signing starts at once without the
            // upload prompt.
            if (ischecked) {
                ActUtil.add_activity(Activity_Whole_DeliveryOrderDetail.this, Contract_Sign_Activity.class, null, ActUtil.left,
                        true, 0);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Whole_DeliveryOrderDetail.this);
                builder.setTitle("提示");
                builder.setMessage("您还没有上传图片，是否继续签名？");
                builder.setPositiveButton("是的，继续",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface,
                                                int i) {
                                dialogInterface.dismiss();
                                // "Continue" goes straight to the signing screen; its result
                                // returns under request code 0.
                                ActUtil.add_activity(Activity_Whole_DeliveryOrderDetail.this, Contract_Sign_Activity.class, null,
                                        ActUtil.left, true, 0);
                            }
                        });
                builder.setNegativeButton("先上传图片",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface,
                                                int i) {
                                // "Upload first" opens the room-picture screen with the same
                                // parallel URL and type lists as the grid's add cell.
                                listGridPic_foradd = new ArrayList<String>();
                                listGridPictype_foradd = new ArrayList<String>();
                                for (int n = 0; n < listGridPic.size(); n++) {
                                    listGridPic_foradd.add(listGridPic.get(n).getUrl());
                                    listGridPictype_foradd.add(listGridPic.get(n).getType());
                                }
                                Intent intent = new Intent(Activity_Whole_DeliveryOrderDetail.this, Activity_Whole_DeliveryOrderDetailAddRoomPic.class);
                                Bundle bun = new Bundle();
                                bun.putStringArrayList("roompic", listGridPic_foradd);
                                bun.putStringArrayList("roompictype", listGridPictype_foradd);
                                bun.putString("type", type);
                                bun.putString("oderid", oderid);
                                intent.putExtras(bun);
                                startActivityForResult(intent, 1);
                                dialogInterface.dismiss();
                            }
                        });
                builder.create().show();
            }


        }

    }

    // 发送电子交割单邮件——弹框输入邮箱地址
    private void sendEmail() {
        // Sending the email is refused until the order is signed.
        if (!hasSigned) {
            Ctoast.show("请先录入签名", Toast.LENGTH_SHORT);
        } else {
            // The dialog is shown before its window content is replaced, so the email layout set
            // below is not overwritten by the AlertDialog's own layout.
            final AlertDialog dlg = new AlertDialog.Builder(Activity_Whole_DeliveryOrderDetail.this).create();
            dlg.show();
            WindowManager.LayoutParams params = dlg.getWindow().getAttributes();
            // The dialog takes 80% of the screen width, e.g. 864 px on a 1080 px screen.
            params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
            dlg.getWindow().setAttributes(params);
            dlg.setCancelable(false);// 设置点击周围不消失
            dlg.setCanceledOnTouchOutside(false);
            Window window = dlg.getWindow();
            window.setContentView(R.layout.email_layout);
            // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its own content has no text field.
            // Clearing it lets the soft keyboard open for email_et.
            dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            TextView sendemail = (TextView) window.findViewById(R.id.email_send);
            TextView cancel = (TextView) window.findViewById(R.id.email_cancle);
            final EditText email_et = (EditText) window.findViewById(R.id.email_et);
            sendemail.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The emptiness check uses trimmed text, while StringUtils.isEmail sees the
                    // raw text. The stored address is trimmed.
                    if (email_et.getText().toString() == null
                            || "".equals(email_et.getText().toString().trim())
                            || !StringUtils.isEmail(email_et.getText().toString())) {
                        Ctoast.show("请填写正确的邮箱地址", Toast.LENGTH_SHORT);
                    } else {
                        email = email_et.getText().toString().trim();
                        // Send reads email while building its parameter array, so clearing the
                        // field later in the callbacks does not change the request.
                        Send();
                        dlg.dismiss();
                    }
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                }
            });
        }
    }

    private void Send() {
        // On success, issendedmail becomes true and the reload re-reads it from the server, which
        // locks signing and restyles the buttons.
        loadingShow.show();
        BaseRequest<SimpleBean> baseRequest = new BaseRequest<SimpleBean>();
        TypeToken<SimpleBean> type = new TypeToken<SimpleBean>() {
        };
        baseRequest.send(type, Config.DELIVERYORDER_SENDEMAIL, "", new BaseRequest.ResultCallback<SimpleBean>() {
            @Override
            public void onError(String e) {
                if (loadingShow == null) {
                    return;
                }
                loadingShow.hide();
                Ctoast.show("服务器连接失败，请稍后重试", Toast.LENGTH_SHORT);
                // The address is cleared on failure too, so a retry always goes through the dialog
                // again.
                email = "";
            }

            @Override
            public void onResult(SimpleBean result) {
                if (loadingShow == null) {
                    return;
                }
                loadingShow.hide();
                email = "";
                if (result != null) {
                    if ("0".equals(result.getStatus() + "")) {
                        Ctoast.show("发送成功", Toast.LENGTH_SHORT);
                        issendedmail = true;
                        initData();
                    } else {
                        Ctoast.show("发送失败", Toast.LENGTH_SHORT);
                    }
                } else {
                    Ctoast.show("发送失败", Toast.LENGTH_SHORT);
                }
            }
        }, new String[]{oderid, Find_User_Company_Utils.FindUser().getCompanyid(), email}, "deliverOrderId", "companyid", "email");
    }

    /**
     * Asks for confirmation first. An unsigned order is deleted with no permission check; a signed
     * one needs the per-type permission that covers deleting the order together with its contract.
     */
    private void deleteDelivery() {

        AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Whole_DeliveryOrderDetail.this);
        builder.setTitle("提示");
        builder.setMessage("是否删除该交割记录");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (hasSigned == false) {
                    deletedOrderDelivery(oderid);
                } else {
                    if (type.equals("housing")) {
                        if (Find_Auth_Utils.findAuthById("/housingController/deleteOrderAndContract.action")) {
                            deletedOrderDelivery(oderid);
                        } else {
                            Ctoast.show("您无权限", Toast.LENGTH_SHORT);

                        }
                    } else if (type.equals("focus")) {
                        if (Find_Auth_Utils.findAuthById("/focusHousingController/deleteOrderAndContract.action")) {
                            deletedOrderDelivery(oderid);
                        } else {
                            Ctoast.show("您无权限", Toast.LENGTH_SHORT);

                        }
                    } else {
                        if (Find_Auth_Utils.findAuthById("/cotenantHousingController/deleteOrderAndContract.action")) {
                            deletedOrderDelivery(oderid);
                        } else {
                            Ctoast.show("您无权限", Toast.LENGTH_SHORT);

                        }
                    }
                }

            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    //删除交割单
    private void deletedOrderDelivery(String orderid) {
        // params is assigned before the post because deletedback.onPreStart logs it.
        params = new HttpParams();
        params.put("deliveryOrderid", orderid);
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        // PostUtil.postDefultStr receives the params with the current time in milliseconds before
        // they are posted.
        PostUtil.postDefultStr(params, "" + System.currentTimeMillis(), "", this);
        // A random n value gives each request a different URL. deletedback closes the screen when
        // status is 0.
        Core.getKJHttp().post(App.siteUrl + "appDeliverOrderController/deleteorder.action?n=" + Math.random(), params, deletedback);
    }


    // 保存签名图片
    private void getSure() {
        // A missing file also has length 0, so a bad path ends at the "please sign again" toast
        // and no request is made.
        loadingShow.show();
        final File signFileTemp = new File(signPath);
        if (signFileTemp == null || signFileTemp.length() == 0) {
            Ctoast.show("签名文件错误，请重签", Toast.LENGTH_SHORT);
        } else {
            // The signature is sent as a single part named file1, together with companyid,
            // deliverOrderId, tenantsid and saletype.
            File[] fileSign = new File[]{signFileTemp};
            BaseRequest<SimpleBean> baseRequest = new BaseRequest<SimpleBean>();
            baseRequest.sendFile(new TypeToken<SimpleBean>() {
                    }, Config.DELIVERYORDER_SIGN, "", new BaseRequest.ResultCallback<SimpleBean>() {
                        @Override
                        public void onError(String msg) {
                            if (loadingShow == null) {
                                return;
                            }
                            loadingShow.hide();
                            Ctoast.show("数据错误，请稍后再试", Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResult(SimpleBean result) {
                            if (loadingShow == null) {
                                return;
                            }
                            loadingShow.hide();
                            if (result == null) {
                                Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                                return;
                            } else {
                                if ("0".equals(result.getStatus() + "")) {
                                    // A successful upload reloads the order, and the reload sets
                                    // hasSigned from the stored signature URL.
                                    initData();
                                } else {
                                    Ctoast.show(result.getMsg() + ",请稍后再试", Toast.LENGTH_SHORT);
                                }
                            }

                        }
                    }, fileSign, new String[]{"file1"}, new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), oderid, tenantsid, type}, "companyid", "deliverOrderId", "tenantsid", "saletype");
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 0 is the signing screen, 3 is the ID photo preview and 7 is the camera.
        // Every other code (1 for room pictures, 2 for editing) reloads unconditionally.
        if (requestCode == 0) {
            if (data != null) {
                // When data is non-null it must carry extras, because getExtras() is dereferenced
                // directly.
                isSigned = data.getExtras().getBoolean("issigned", false);
                if (!isSigned) {
                    Ctoast.show("未签名", Toast.LENGTH_SHORT);
                } else {
                    signPath = data.getExtras().getString("result");
                    if (signPath == null || "".equals(signPath)) {
                        Ctoast.show("未检测到签名文件", Toast.LENGTH_SHORT);
                    } else {
                        getSure();
                        Clog.log("图片路径：" + signPath);
                    }

                }
            }
        } else if (requestCode == 3) {
            // After the ID photo preview, only a "changed" result triggers a reload.
            if (data != null && data.getStringExtra("result").equals("changed")) {
                initData();
            }
        } else if (requestCode == 7) {
            // The camera result code is not checked. addBitmap instead tests whether the camera
            // wrote tempFile and shows a toast if it did not.
            addBitmap(tempFile, false);
        } else {
            initData();
        }
    }

    /**
     * Wraps the camera file in an AlbumEntity marked as loading and keeps it in idPicEntity;
     * processPhoto then prepares and uploads it.
     */
    public void addBitmap(final File file, boolean isProcess) {
        if (file != null && file.exists()) {
            AlbumEntity aEntity = new AlbumEntity();
            aEntity.setPath(file.getAbsolutePath());
            aEntity.setImgLoaded(false);
            aEntity.setLoading(true);
            idPicEntity = aEntity;
            processPhoto(file, aEntity);
        } else {

            Clog.log("----------------测试文件不存在");
            Ctoast.show("照片为空，请重拍或者上传已有图片！", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Runs ProcessProfilePhotoTask on the file. Its onPostExecute saves the decoded bitmap through
     * BitmapUtil, points the entity at the saved copy, caches a thumbnail and uploads the copy
     * through addIdPic.
     */
    public void processPhoto(final File fileName, final AlbumEntity cont) {

        ProcessProfilePhotoTask task = new ProcessProfilePhotoTask(true) {

            @Override
            protected void onPostExecute(Bitmap result) {
                // If processing yields no bitmap, the entity is left in its loading state and no
                // upload happens.
                if (result != null) {
                    synchronized (this) {
                        // The saved copy replaces the original path. The source bitmap is recycled
                        // only after it has been written.
                        File tmpf = BitmapUtil.saveBitmap(result, 60);
                        if (!result.isRecycled()) {
                            result.recycle();//显式的回收掉原图
                            Clog.log("回收原图");
                        }
                        cont.setPath(tmpf.getAbsolutePath());
                        Clog.log("save bitmap " + cont.getPath());
                        try {
                            // The thumbnail is sized to 100 dp in pixels and cached under the new
                            // path. A NullPointerException here is only logged, so the upload
                            // still proceeds.
                            Bitmap bitmap = BitmapUtil.createThumbnailBitmap(Uri.fromFile(tmpf),
                                    CtransUtil.dp2px(Activity_Whole_DeliveryOrderDetail.this, 100), Activity_Whole_DeliveryOrderDetail.this);
                            Clog.log("压缩图片大小：" + bitmap.getByteCount());
                            bitmapArr.put(cont.getPath(), bitmap);
                        } catch (NullPointerException e) {
                            Clog.log("bitmap format error");
                        }

                    }
                    cont.setImgLoaded(true);
                    cont.setLoading(false);
                    // addIdPic sends the saved copy, not the raw camera file.
                    addIdPic(cont);
                }
            }
        };

        task.execute(new File[]{fileName});
    }

    /**
     * Thumbnail cache keyed by the saved image path. onDestroy clears it and sets it to null.
     */
    public HashMap<String, Bitmap> bitmapArr = new HashMap<>();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting loadingShow to null is the signal every pending BaseRequest callback checks
        // before touching the UI.
        loadingShow = null;
        listGridPic = null;
        listOther = null;
        listInfrastructure = null;
        listFurniture = null;
        listLamps = null;
        listelectricappliance = null;
        bitmapArr.clear();
        bitmapArr = null;
        // Removes the camera folder with its photos; if no photo was taken, photoDir is null and
        // deleteDir returns at once.
        deleteDir(photoDir);


    }

    @OnClick(R.id.deliveryorderdetai_idpic)
    public void onViewClicked() {
        // ID photo actions need a tenant, and the toast reports that the room is not let yet.
        if (tenantsid == null || tenantsid.equals("")) {
            Ctoast.show("该房间还未出租", Toast.LENGTH_SHORT);
        } else {
            // With no ID photo, a picker dialog opens with the album button hidden, so the only
            // choice is a new camera shot.
            if (idPic.equals("")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Activity_Whole_DeliveryOrderDetail.this);
                final AlertDialog dlg = builder.create();
                dlg.show();
                Window window = dlg.getWindow();
                window.setContentView(R.layout.layout_take_pic_dialog);
                window.setWindowAnimations(R.style.mystyle);
                Button album_btn = (Button) window.findViewById(R.id.select_photo_btn);
                album_btn.setVisibility(View.GONE);
                Button takephoto_btn = (Button) window.findViewById(R.id.take_photo_btn);
                Button cancel_btn = (Button) window.findViewById(R.id.cancel_btn);
                window.findViewById(R.id.line);
                album_btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        dlg.dismiss();
                    }
                });
                takephoto_btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        dlg.dismiss();
                        takeIdPicNotice();
                    }
                });
                cancel_btn.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {
                        dlg.dismiss();
                    }
                });
            } else {
                // With an ID photo, the preview opens with isdelete set from ischecked and returns
                // under request code 3.
                pics_preview = new ArrayList<>();
                intent = new Intent(Activity_Whole_DeliveryOrderDetail.this, Activity_PreviewPicture.class);
                pics_preview.add(idPic);

                Bundle bundle = new Bundle();
                bundle.putInt("selectpage", 0);
                bundle.putString("oderid", oderid);
                bundle.putBoolean("isdelete", ischecked);
                bundle.putStringArrayList("urls", pics_preview);
                intent.putExtras(bundle);
                startActivityForResult(intent, 3);
            }
        }

    }

    private void takeIdPicNotice() {
        // mkdir creates only the last folder level, so App.CACHE must already exist.
        photoDir = new File(App.CACHE + "idPic/");
        if (!photoDir.exists()) {
            photoDir.mkdir();
        }
        Intent intent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // The current time in milliseconds names the file, so each shot gets its own file in the
        // folder.
        photo_file_name = "" + System.currentTimeMillis();
        tempFile = new File(photoDir, photo_file_name + ".jpg");
        Clog.log("测试拍照储存文件位置" + App.CACHE + "idPic/" + "图片名字" + photo_file_name + ".jpg");
        Uri uri = Uri.fromFile(tempFile);
        // EXTRA_OUTPUT makes the camera write the full image to tempFile; onActivityResult picks
        // it up under request code 7.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 7);
        Clog.log("startActivityForResult7");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (tempFile != null) {
            outState.putString("tempFile", tempFile.getAbsolutePath());
        }
    }

    /**
     * Camera folder, file name and target file for the ID photo, set by takeIdPicNotice and read
     * back after the camera returns.
     */
    private File photoDir;
    private String photo_file_name;
    private File tempFile;

    /**
     * 上传手持身份证照片
     *
     * @param albumEntity
     */
    private void addIdPic(final AlbumEntity albumEntity) {
        // The file and part-name arrays are parallel: files[0] is sent under the part name file1.
        File[] files = new File[1];
        String[] filestrs = new String[1];
        files[0] = new File(albumEntity.getPath());
        filestrs[0] = "file1";
        loadingShow.show();
        BaseRequest<SimpleBean> baseRequest = new BaseRequest<SimpleBean>();
        baseRequest.sendFile(new TypeToken<SimpleBean>() {
                }, Config.DELIVERYORDER_ADDHOLDPIC, "", new BaseRequest.ResultCallback<SimpleBean>() {
                    @Override
                    public void onError(String msg) {
                        if (loadingShow == null) {
                            return;
                        }
                        loadingShow.hide();
                        Ctoast.show("数据错误，请稍后再试", Toast.LENGTH_SHORT);
                        // Unlike the other uploads, a failed ID photo upload closes the whole
                        // screen.
                        finish();
                    }

                    @Override
                    public void onResult(SimpleBean result) {
                        if (loadingShow == null) {
                            return;
                        }
                        loadingShow.hide();
                        if (result == null) {
                            Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                            finish();
                        } else {
                            if ("0".equals(result.getStatus() + "")) {
                                // Success reloads, which sets idPic from the server and shows the
                                // new photo.
                                initData();
                            } else {
                                Ctoast.show(result.getMsg() + ",请稍后再试", Toast.LENGTH_SHORT);
                                finish();
                            }
                        }

                    }
                }, files, filestrs,
                new String[]{oderid, Find_User_Company_Utils.FindUser().getCompanyid(), tenantsid, type},
                "deliverOrderId", "companyid", "tenantsid", "saletype");
    }

    /**
     * Posts the order and company id to remove the hand-held ID photo. On status 0 it reloads and
     * shows the server message; otherwise it shows the server message or a data-error toast.
     */
    private void deleteIdPic() {
        loadingShow.show();
        BaseRequest<SimpleBean> baseRequest = new BaseRequest<SimpleBean>();
        TypeToken<SimpleBean> type = new TypeToken<SimpleBean>() {
        };
        baseRequest.send(type, Config.DELIVERYORDER_DELETEHOLDPIC, "", new BaseRequest.ResultCallback<SimpleBean>() {
            @Override
            public void onError(String e) {
                if (loadingShow == null) {
                    return;
                }
                loadingShow.hide();
                Ctoast.show("服务器连接失败，请稍后重试", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResult(SimpleBean result) {
                if (loadingShow == null) {
                    return;
                }
                loadingShow.hide();
                // Here status is compared as a number, while the other callbacks compare its
                // string form.
                if (result != null && result.getStatus() == 0) {
                    initData();

                    Ctoast.show(result.getMsg(), Toast.LENGTH_SHORT);
                } else if (result != null) {
                    Ctoast.show(result.getMsg(), Toast.LENGTH_SHORT);
                } else {
                    Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                }
            }
        }, new String[]{oderid, Find_User_Company_Utils.FindUser().getCompanyid()}, "deliverOrderId", "companyid");
    }

    /**
     * Deletes depth-first: children go before their folder, and the first failure stops the walk
     * and returns false. A null or missing folder counts as success.
     */
    private boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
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

    /**
     * Returns the byte count that FileInputStream.available reports for an existing file. For a
     * missing file it creates an empty one, logs an error and returns 0.
     */
    private long getFileSize(File file) throws Exception {
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(file);
            size = fis.available();
        } else {
            file.createNewFile();
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }


}
