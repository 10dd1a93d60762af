/*
 * Shows the detail screen for one room of a "focus" lease-type property. getMsg posts the room,
 * tenant and deposit query, and getback parses the reply into the views and into state fields such
 * as tid, earnestid, hasDeposite, siginType and lockType, which the click handlers read later.
 * getMsg runs from onCreateView and again on every onResume, so data changed in screens opened
 * from here is reloaded on return. The bottom bar and the two slide-up menus share the menuClick
 * listener, which checks permissions and opens other activities, often after writing extra keys
 * into the shared bundle. Longer flows are chained through callbacks, and each KJHttp request
 * rebuilds the shared params field before posting.
 */
package net.quavaro.hosting.centralized;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.Contract_Sign_ActivityBase;
import net.quavaro.hosting.common.Deposite_Contract_Tip_Activity;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.Img_Viewpager_View;
import net.quavaro.hosting.common.Loading;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.NoDoubleClickListener;
import net.quavaro.hosting.common.custom.CustomSpinner;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.common.Bean_GetChangePermission;
import net.quavaro.hosting.http.common.CommonClient;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.http.response.SimpleBean;
import net.quavaro.hosting.repair.Activity_ApplyForClean;
import net.quavaro.hosting.repair.Activity_ApplyForRepair;
import net.quavaro.hosting.share.Activity_Contract_Sign_CA;
import net.quavaro.hosting.share.Share_Contract_CA_List_Activity;
import net.quavaro.hosting.share.Share_Smart_Lock_Activity;
import net.quavaro.hosting.share.Share_Smart_Lock_Guojia_Activity;
import net.quavaro.hosting.share.Share_Smart_Lock_Yunyou_Activity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.CtransUtil;
import net.quavaro.hosting.utils.DialogUtils;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.OnItemSelected;
import net.quavaro.hosting.utils.OnSelectedListenner;
import net.quavaro.hosting.utils.SetButton;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;
import net.quavaro.hosting.whole.Activity_AddFollow;
import net.quavaro.hosting.whole.Activity_CheckOutForWhole;
import net.quavaro.hosting.whole.Activity_CheckOutRecoderList;
import net.quavaro.hosting.whole.Activity_Renewal;
import net.quavaro.hosting.whole.Activity_Sublet;
import net.quavaro.hosting.whole.Activity_Whole_Deposite_Extra;
import net.quavaro.hosting.whole.Activity_Whole_Deposite_Transfor;
import net.quavaro.hosting.whole.Bean.GetPhotoResult;
import net.quavaro.hosting.whole.ImagePagerAdapter;
import net.quavaro.hosting.whole.Post_Pic_Common_Activity;
import net.quavaro.hosting.whole.Whole_Deposite_Activity;
import net.quavaro.hosting.whole.Whole_Electronic_delivery_oder_Activity;
import net.quavaro.hosting.whole.Whole_Fixprice_Activity;
import net.quavaro.hosting.whole.Whole_Follow_List_Activity;
import net.quavaro.hosting.whole.deliveryorder.Activity_PreviewPicture;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

//房间详情
public class Cen_Room_Detail_Fragment extends FragmentBase {

    private ImageView addpic, backbtn, moreBtn, shareBtn,img_zuke_check;
    private Img_Viewpager_View imgView;
    private View view;
    /**
     * Bottom-bar and panel containers. depositeLayout, phoneLayout, addRentLayout and
     * delivery_cenrenter are wired to menuClick in onCreateView. sureLayout holds the template
     * confirm button and is hidden until getConBack shows it. deposite_info is made visible at the
     * end of getback only when the room has no tenant and hasDeposite is true.
     */
    private LinearLayout depositeLayout, phoneLayout, addRentLayout, delivery_cenrenter, sureLayout, bottomeMore,deposite_info;
    private LoadingView loadingView;
    /**
     * Holds the fragment arguments, or the copy saved in onSaveInstanceState (houseId, roomId,
     * area, adress, tenantsId). Many click handlers put extra keys into this same object before
     * passing it to ActUtil.add_activity, so keys written for one screen stay in it and travel to
     * screens opened later.
     */
    private Bundle bundle;
    /**
     * send_dmoney's label is set in getback from the earnest object's issend flag. The five
     * deposit action labels are shrunk together in onCreateView on screens narrower than 320
     * pixels.
     */
    private TextView tvsure, send_dmoney, cancle_dmoney, edit_dmoney, send_transfer, send_extra;

    /**
     * Number of photos that may still be added, 8 minus the photos returned: with 3 images it
     * becomes 5. It is only updated when fewer than 8 images come back, so with 8 or more it keeps
     * its previous value. The addpic listeners pass it as "num".
     */
    private int picNum = 0;
    /**
     * Tenant id taken from tenants.id in getback. An empty value means the room is not rented. It
     * switches the bottom bar between the register/pricing and signing/phone modes, and it gates
     * renewal, checkout, sublet, repair, the web view and contract creation.
     */
    private String tid = "";
    /**
     * Slide-up dialog built by bottomDialogout. The menuClick cases for that menu dismiss it, so
     * those cases depend on bottomDialogout having created it first.
     */
    private AlertDialog dialog;
    /**
     * Pricing id read from room.pricingid in getback. It is sent as "priceId" when the phone slot
     * acts as the pricing button on an unrented room.
     */
    private String dpriceId = "";
    /**
     * Pricing amount from room.pricingmoney. The share-money dialog uses it as the rent amount
     * when no saved "priceMoney" preference exists.
     */
    private String priceMoney = "";
    /**
     * dlg1 is the center menu built by dialogOut. menuClick cases for that menu (balance, income,
     * expense, contract, lock, checkout records) dismiss it.
     */
    private AlertDialog dlg, dlg1;
    /**
     * Request parameters shared by every KJHttp call here. Each request method assigns a new
     * HttpParams before posting, and each callback's onPreStart logs params.getUrlParams(), so the
     * log reflects whatever this field holds when the log line runs.
     */
    private HttpParams params;
    /**
     * URL of the first room image, used as the share thumbnail in setShareAction. When it is still
     * "" the bundled drawable is used. An empty image array leaves it at its previous value.
     */
    private String imgurl = "";
    /**
     * Strings filled by getback or the share dialog: houseArea and houseId come from the arguments
     * in onCreate, store is sent with the template query, rentDate is the chosen minimum-lease
     * label, and sendmail and sendtime are passed to the receipt viewer.
     */
    private String houseArea = "", dprice = "", store = "", rentDate = "", houseId = "", roomId = "", earnestid = "",
            sendmail = "", sendtime = "", roomNum = "";
    /**
     * Template selector created in getConBack. Its item list and value list are conArr and
     * conArrValue, and getValue() returning "" means the placeholder at index 0 is selected.
     */
    public CustomSpinner conSp;
    /**
     * State flags set in getback: isSendTip is true when the receipt was sent (issend "1"),
     * isSignTip when the earnest signature is "1", and hasDeposite when the room has no tenant but
     * has an earnest id. isRent is the inverse of hasDeposite for unrented rooms.
     */
    private boolean isSendTip = false, isRent = true, isSignTip = false, hasDeposite;
    private int currentpage = 1;
    private String phoneNumber = "";
    private SharedPreferences sharedPreferences;
    /**
     * Parallel lists: conArr holds template names and conArrValue the matching ids at the same
     * index. getConBack clears both, fills them from the "model" array, then inserts the
     * placeholder name with value "" at index 0 of each.
     */
    private ArrayList<String> conArr = new ArrayList<>();
    private ArrayList<String> conArrValue = new ArrayList<>();
    /**
     * Random 32-character string handed to PostUtil.postDefultStr when creating a contract. It
     * starts as "", and newBack and newCABack replace it after every create response. receiptid is
     * the earnest receipt id passed as "id" to the receipt screen.
     */
    private String radmomStr = "", receiptid;
    /**
     * Extras returned to the calling activity by putMsgBack: area, adress, houseDoor, roomNumber
     * and rentsMoneyShow, filled in getback.
     */
    private Bundle bundleResult = new Bundle();
    public boolean isChanged = false;
    /**
     * Signing type from contract.sigintype. The value "ca" routes checkCon and addNewCon to the CA
     * endpoints and to the face-to-face or remote choice. It is only set when installsize is not
     * 0.
     */
    private String siginType = "";
    /**
     * True when the response's installsize is not 0; the contract object is read only in that
     * case.
     */
    private boolean isSetConstract;
    /**
     * The two ViewPager pages, view_housing_room and view_room_document, in that order.
     * initTopPager clears and refills this list before building a new adapter.
     */
    private ArrayList<View> imageViews = new ArrayList<>();
    private RequestManager mGlideRequestManager;

    /**
     * Loading dialog shown while the housing check and the delivery-order lookup run. Their
     * callbacks hide it on both success and failure.
     */
    private Dialog loadingShow;
    // 分享回调
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Ctoast.show("分享成功！", Toast.LENGTH_SHORT);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Ctoast.show("分享失败！", Toast.LENGTH_SHORT);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Clog.log("取消分享");
        }
    };
    /**
     * True only when the pre-lease review status checkstatusbefore is "1". It is passed to
     * Activity_Preleasereview as "hasPass".
     */
    private boolean hasPass = false;
    /**
     * Lock vendor key from the response. The menu_lock case opens one of three lock screens for
     * "dingding", "guojia" or "yunyou" and shows a toast for any other value, including "".
     */
    private String lockType = "";
    /**
     * Tenant name and, together with tenantsphone, set to "" in getback when tid is empty. Both
     * are passed to the repair, cleaning and delivery-order screens.
     */
    private String tenantsName = "";
    /**
     * One listener for the bottom bar and both slide-up menus, dispatched on the clicked view id.
     * Cases from the bottom menu dismiss dialog and cases from the center menu dismiss dlg1. Ids
     * with no case, such as add_decoration, itemadd, menu_add and menu_debt, fall to the default
     * toast without dismissing anything.
     */
    private View.OnClickListener menuClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.clean_ll:
                    dialog.dismiss();
                    // Writes tenant and room keys into the shared bundle and opens the cleaning
                    // request screen with leasetype "focus".
                    bundle.putString("tenantsId", tid);
                    bundle.putString("tenantsName", tenantsName);
                    bundle.putString("tenantsPhone", tenantsphone);
                    bundle.putString("housingId", houseId);
                    bundle.putString("roomid", roomId);
                    bundle.putString("leasetype", "focus");
                    ActUtil.add_activity(mActivity, Activity_ApplyForClean.class, bundle, ActUtil.left, true, 0);
                    break;
                case R.id.menu_balance:
                    // Balance, income and expense entries only close the center menu and show a
                    // feature-in-development toast.
                    dlg1.dismiss();
                    Ctoast.show("功能开发中！", Toast.LENGTH_SHORT);
                    break;
                case R.id.menu_income:
                    dlg1.dismiss();
                    Ctoast.show("功能开发中！", Toast.LENGTH_SHORT);

                    break;
                case R.id.menu_expend:
                    dlg1.dismiss();
                    Ctoast.show("功能开发中！", Toast.LENGTH_SHORT);
                    break;
                case R.id.callPhone:
                    // With no tenant, the phone slot acts as the pricing button (getback relabels
                    // it "定价"). A local Bundle shadows the field here, so the field is reached
                    // through Cen_Room_Detail_Fragment.this.
                    if (tid.equals("")) {
                        if (!Find_Auth_Utils.findAuthById("/focusPricingController/pricingpage.action")) {
                            Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "focus");
                            bundle.putString("roomid", Cen_Room_Detail_Fragment.this.bundle.getString("roomId"));
                            bundle.putString("houseId", Cen_Room_Detail_Fragment.this.bundle.getString("houseId"));
                            bundle.putString("priceId", Cen_Room_Detail_Fragment.this.dpriceId);
                            Clog.log("定价id:" + Cen_Room_Detail_Fragment.this.dpriceId);
                            // Opens the pricing screen with request code 9, sets the activity
                            // result from bundleResult, and then finishes the host activity, so
                            // this detail screen does not stay underneath.
                            ActUtil.add_activity(Cen_Room_Detail_Fragment.this.mActivity, Whole_Fixprice_Activity.class, bundle, ActUtil.left,
                                    true, 9);
                            putMsgBack("change");
                            mActivity.finish();
                        }
                    } else {
                        if (!Find_Auth_Utils.findAuthById("/FocusController/showphone1.action")) {
                            Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                        } else {

                            // With a tenant, dials phoneNumber from tenants.phone through an
                            // ACTION_CALL intent in the default category, after the showphone1
                            // permission check.
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.CALL");
                            intent.addCategory("android.intent.category.DEFAULT");
                            intent.setData(Uri.parse("tel:" + phoneNumber));
                            mContext.startActivity(intent);
                        }
                    }
                    break;

                case R.id.cen_renewal_ll:
                    // Renewal needs a tenant and the continuetenantspage permission. The dialog is
                    // dismissed in all three branches, though the success branch does it only
                    // after launching Activity_Renewal.
                    if (tid != null && !"".equals(tid)) {
                        if (!Find_Auth_Utils.findAuthById("/focusTenantsContinueController/continuetenantspage.action")) {
                            dialog.dismiss();
                            Ctoast.show("您无权限！", Toast.LENGTH_SHORT);
                        } else {
                            bundle.putString("tenantsId", tid);
                            bundle.putString("housingId", houseId);
                            bundle.putString("roomId", roomId);
                            bundle.putString("leasetype", "focus");
                            ActUtil.add_activity(mActivity, Activity_Renewal.class, bundle, ActUtil.left, true, 0);
                            dialog.dismiss();
                        }
                    } else {
                        Ctoast.show("该房间还未出租，不能续约！", Toast.LENGTH_SHORT);
                        dialog.dismiss();
                    }
                    break;
                case R.id.cen_checkout_ll:
                    dialog.dismiss();
                    // Checkout needs a tenant and permission, then starts the chain getHadDebt,
                    // getCheckOutType, getHasCheckOut. Each step asks the server before the next
                    // one runs.
                    if (tid != null && !"".equals(tid)) {
                        if (!Find_Auth_Utils.findAuthById("/focusTenantsCheckOutController/tenantscheckoutpage.action")) {
                            Ctoast.show("您无权限！", Toast.LENGTH_SHORT);
                        } else {
                            getHadDebt();
                        }
                    } else {
                        Ctoast.show("该房间还未出租，不能退房", Toast.LENGTH_SHORT);
                    }
                    break;
                case R.id.menu_contract:
                    //合同签约
                    dlg1.dismiss();
                    // Opens the contract list with the room keys and the current siginType, so the
                    // list knows whether CA signing applies.
                    bundle.putString("houseId", houseId);
                    bundle.putString("roomId", roomId);
                    bundle.putString("type", "focus");
                    bundle.putString("siginType", siginType);
                    ActUtil.add_activity(mActivity, Share_Contract_CA_List_Activity.class, bundle, ActUtil.left, false, 0);
                    break;
                case R.id.menu_lock://门锁管理
                    dlg1.dismiss();
                    // The lock screens read "housingid", which is set here to the room id from the
                    // arguments, not to houseId.
                    bundle.putString("housingid", bundle.getString("roomId"));
                    bundle.putString("leasetype", "focus");
                    bundle.putString("tid", tid);
                    if ("dingding".equals(lockType)) { //钉钉
                        ActUtil.add_activity(mActivity, Share_Smart_Lock_Activity.class, bundle, ActUtil.left, true, 0);
                    } else if ("guojia".equals(lockType)) { //国家
                        ActUtil.add_activity(mActivity, Share_Smart_Lock_Guojia_Activity.class, bundle, ActUtil.left, true, 0);
                    } else if ("yunyou".equals(lockType)) { //云佑
                        ActUtil.add_activity(mActivity, Share_Smart_Lock_Yunyou_Activity.class, bundle, ActUtil.left, true, 0);
                    } else {
                        Ctoast.show("该房间还没有添加智能锁", Toast.LENGTH_SHORT);
                    }
                    break;
                case R.id.cen_sublet_ll:
                    //转租
                    dialog.dismiss();
                    // Sublet needs a tenant and the subleasepage permission. It opens
                    // Activity_Sublet with request code ActUtil.SUBLET_ACTIVITY.
                    if (tid != null && !"".equals(tid)) {
                        if (!Find_Auth_Utils.findAuthById("/focusHousingController/subleasepage.action")) {
                            Ctoast.show("您无权限！", Toast.LENGTH_SHORT);
                        } else {
                            bundle.putString("tenantsId", tid);
                            bundle.putString("housingId", houseId);
                            bundle.putString("roomid", roomId);
                            bundle.putString("leasetype", "focus");
                            ActUtil.add_activity(mActivity, Activity_Sublet.class, bundle, ActUtil.left, true, ActUtil.SUBLET_ACTIVITY);
                        }
                    } else {
                        Ctoast.show("该房间还未出租，不能转租", Toast.LENGTH_SHORT);
                    }
                    break;
                case R.id.cen_checkoutrecoder_ll:
                    dlg1.dismiss();
                    // Checkout history is keyed by house and room with saletype "focus" and opened
                    // with request code ActUtil.CHECKOUT_ACTIVITY_NEW.
                    bundle.putString("houseId", houseId);
                    bundle.putString("roomId", roomId);
                    bundle.putString("saletype", "focus");
                    ActUtil.add_activity(mActivity, Activity_CheckOutRecoderList.class, bundle, ActUtil.left, true, ActUtil.CHECKOUT_ACTIVITY_NEW);
                    break;
                case R.id.edit_house:
                    dialog.dismiss();
                    // Editing uses its own editBundle, while the shared bundle is only marked
                    // "ischange" = "yes". CommonClient.getChangeInfoPermission receives the user
                    // id, tid and the pre-lease review state ischeck2before and checkstatusbefore,
                    // and it is handed Cen_Add_Edit_Renter_Activity and editBundle to open.
                    Bundle editBundle = new Bundle();
                    editBundle.putString("houseId", Cen_Room_Detail_Fragment.this.bundle.getString("houseId"));
                    editBundle.putString("roomid", Cen_Room_Detail_Fragment.this.bundle.getString("roomId"));
                    editBundle.putString("tenantsid", tid);
                    editBundle.putString("price", "");
                    editBundle.putString("dmoney", "");
                    editBundle.putString("saleType", "focus");
                    editBundle.putString("isEdit", "true");
                    Cen_Room_Detail_Fragment.this.bundle.putString("ischange", "yes");
                    Bean_GetChangePermission info = new Bean_GetChangePermission(Find_User_Company_Utils.FindUser().getUserid(), tid, "focus", "tenants",
                            "/focusTenantsController/updateRoomMenu.action", ischeck2before + "", checkstatusbefore);
                    CommonClient.getChangeInfoPermission(info, mActivity, Cen_Add_Edit_Renter_Activity.class, editBundle, 1, true, 9, false);
                    break;
                case R.id.deposit:
                    // depositeDialogOut acts only when no deposit exists, so tapping the deposit
                    // slot on a room that already has one does nothing.
                    depositeDialogOut();
                    break;
                case R.id.editbtn:
                    // With no tenant, the edit slot reads "登记租客" and opens the tenant registration
                    // form, then finishes the host activity. With a tenant it reads "电子签约" and
                    // begins the signing chain with checkCouldSetCon.
                    if (tid.equals("")) {
                        if (!Find_Auth_Utils.findAuthById("/focusTenantsController/addRoompage.action")) {
                            Ctoast.show("无权限!", Toast.LENGTH_SHORT);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("houseId", Cen_Room_Detail_Fragment.this.bundle.getString("houseId"));
                            bundle.putString("roomid", Cen_Room_Detail_Fragment.this.bundle.getString("roomId"));
                            bundle.putString("tenantsid", tid);
                            bundle.putString("price", "");
                            bundle.putString("dmoney", "");
                            bundle.putString("saleType", "focus");
                            bundle.putString("isEdit", "false");
                            ActUtil.add_activity(mActivity, Cen_Add_Edit_Renter_Activity.class, bundle, ActUtil.left, true, 9);
                            mActivity.finish();
                        }

                    } else {
                        checkCouldSetCon();
                    }
                    break;
                case R.id.delivery_cenrenter:
                    // The bottom-bar delivery button and the menu delivery item both call
                    // getInfoIsHad with the current tid. The menu path also closes the menu first.
                    getInfoIsHad(tid);
                    break;
                case R.id.delivery:
                    dialog.dismiss();
                    getInfoIsHad(tid);
                    break;
                case R.id.d_btn:
                    dlg.dismiss();
                    // Cancels an existing deposit after a permission check and confirmation, or
                    // opens a new deposit form (isEdit false, empty earnestId) when none exists.
                    if (hasDeposite) {
                        if (Find_Auth_Utils.findAuthById("/hostingController/earnestcancel.action")) {
                            isSureDeletedDialog();
                        } else {
                            Ctoast.show("您无权限！", Toast.LENGTH_SHORT);
                        }
                    } else {
                        bundle.putString("houseId", houseId);
                        bundle.putString("type", "focus");
                        bundle.putString("earnestId", "");
                        bundle.putString("price", "");
                        bundle.putString("roomid", roomId);
                        bundle.putBoolean("isEdit", false);
                        ActUtil.add_activity(mActivity, Whole_Deposite_Activity.class, bundle, ActUtil.left, true, 8);
                    }
                    break;
                case R.id.edit_btn:
                    // Opens the deposit form in edit mode with the current earnestid and dprice.
                    dlg.dismiss();
                    bundle.putString("houseId", houseId);
                    bundle.putString("type", "focus");
                    bundle.putString("earnestId", earnestid);
                    bundle.putString("price", dprice);
                    bundle.putString("roomid", roomId);
                    bundle.putBoolean("isEdit", true);
                    ActUtil.add_activity(mActivity, Whole_Deposite_Activity.class, bundle, ActUtil.left, true, 8);
                    break;
                case R.id.rentrepair_ll:
                    dialog.dismiss();
                    // Offers three choices: tenant repair, vacant-room repair and cleaning. The
                    // selected index picks the path, and all three write the same tenant and room
                    // keys into the shared bundle.
                    ArrayList<String> listName = new ArrayList<>();
                    listName.add("租客报修");
                    listName.add("空置报修");
                    listName.add("登记保洁");
                    DialogUtils.multItemDialog(mActivity, null, listName, "取消", new OnItemSelected() {
                        @Override
                        public void onSelected(int i) {
                            Bundle b = new Bundle();
                            // Index 0 is tenant repair (repairtype "1") and needs a tenant. Index
                            // 1 is vacant repair (repairtype "2") and runs with whatever tid
                            // holds. Any other index opens the cleaning screen.
                            if (i == 0) {
                                if (tid == null || tid.equals("")) {
                                    Ctoast.show("该房间还未出租！", Toast.LENGTH_SHORT);
                                } else {
                                    bundle.putString("tenantsId", tid);
                                    bundle.putString("tenantsName", tenantsName);
                                    bundle.putString("tenantsPhone", tenantsphone);
                                    bundle.putString("housingId", houseId);
                                    bundle.putString("roomid", roomId);
                                    bundle.putString("leasetype", "focus");
                                    bundle.putString("repairtype", "1");
                                    ActUtil.add_activity(mActivity, Activity_ApplyForRepair.class, bundle, ActUtil.left, true, 0);
                                }
                            } else if (i == 1) {
                                bundle.putString("tenantsId", tid);
                                bundle.putString("tenantsName", tenantsName);
                                bundle.putString("tenantsPhone", tenantsphone);
                                bundle.putString("housingId", houseId);
                                bundle.putString("roomid", roomId);
                                bundle.putString("leasetype", "focus");
                                bundle.putString("repairtype", "2");
                                ActUtil.add_activity(mActivity, Activity_ApplyForRepair.class, bundle, ActUtil.left, true, 0);
                            } else {
                                bundle.putString("tenantsId", tid);
                                bundle.putString("tenantsName", tenantsName);
                                bundle.putString("tenantsPhone", tenantsphone);
                                bundle.putString("housingId", houseId);
                                bundle.putString("roomid", roomId);
                                bundle.putString("leasetype", "focus");

                                ActUtil.add_activity(mActivity, net.quavaro.hosting.repair.Activity_ApplyForClean.class, bundle, ActUtil.left, true, 0);
                            }

                        }
                    });

                    break;
                case R.id.vacancyrepair_ll:
                    dialog.dismiss();
                    // Vacant-room repair is refused when the room has a tenant. Otherwise it opens
                    // the repair screen with repairtype "2" and the empty tenant fields.
                    if (!tid.equals("")) {
                        Ctoast.show("该房间已经出租！", Toast.LENGTH_SHORT);
                    } else {
                        bundle.putString("tenantsId", tid);
                        bundle.putString("tenantsName", tenantsName);
                        bundle.putString("tenantsPhone", tenantsphone);
                        bundle.putString("housingId", houseId);
                        bundle.putString("roomid", roomId);
                        bundle.putString("leasetype", "focus");
                        bundle.putString("repairtype", "2");
                        ActUtil.add_activity(mActivity, Activity_ApplyForRepair.class, bundle, ActUtil.left, true, 0);
                    }

                    break;
                default:
                    Ctoast.show("功能开发中...", Toast.LENGTH_SHORT);
                    break;
            }
        }
    };
    /**
     * Callback for the receipt template check posted by checked(). A msg of "0" opens the receipt
     * screen to send a new receipt (islook false, request code 13). Any other msg is shown as the
     * server's message.
     */
    private HttpCallBack checkBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("检查是否有模板：" + App.siteUrl + "AppEarnestController/phoneShowHtml.action?n=" + Math.random() + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log(t);
            try {
                JSONObject object = new JSONObject(t);
                if (object.optString("msg").equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "focus");
                    bundle.putString("roomid", "");
                    bundle.putString("houseId", houseId);
                    bundle.putString("earnestId", earnestid);
                    bundle.putBoolean("hasSignture", isSignTip);
                    // Unlike the view-receipt path in send_dmoney's listener, roomid is sent here
                    // as "".
                    bundle.putString("id", receiptid);
                    bundle.putBoolean("islook", false);
                    ActUtil.add_activity(mActivity, Deposite_Contract_Tip_Activity.class, bundle, ActUtil.left, true, 13);
                } else {
                    Ctoast.show(object.optString("msg"), Toast.LENGTH_SHORT);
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
     * Callback for the housing check that must pass before a contract is created. The loading
     * dialog shown in onPreStart is hidden on success and on failure, and status "0" continues
     * with checkCon.
     */
    private HttpCallBack checkCouldSetConback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "AppHousingCheckController/housingCheck.action?n=xx" + params.getUrlParams().toString());
            loadingShow.show();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            loadingShow.hide();
            Clog.log(t);
            try {
                JSONObject object = new JSONObject(t);
                if ("0".equals(object.optString("status"))) {
                    checkCon();
                } else {
                    Ctoast.show(object.optString("msg"), Toast.LENGTH_LONG);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            loadingShow.hide();
            Ctoast.showNetWrong();
        }
    };

    /**
     * Callback for earnestcancel. Status "0" reloads the whole screen through getMsg, so the
     * deposit panels and flags are rebuilt from the server.
     */
    private HttpCallBack deleteBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("取消定金开始：" + App.siteUrl + "AppEarnestController/earnestcancel.action?n=xx" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("取消结果：" + t);
            try {
                JSONObject object = new JSONObject(t);
                if ("0".equals(object.optString("status"))) {
                    Ctoast.show("定金取消成功！", Toast.LENGTH_SHORT);
                    getMsg();
                } else {
                    Ctoast.show("定金取消失败！", Toast.LENGTH_SHORT);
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
    private ImageView addpic_housing_room;
    private ImageView housing_room_image;
    private ImageView room_document_image;
    /**
     * isCheck and isRentOk are both true only when the tenant object has checkstatusbefore and
     * ischeck2before is "true". bottomDialogout shows the review item only in that case.
     */
    private boolean isCheck = false;
    private TextView tv_housing_room;
    private TextView tv_room_document;
    private View view_housing_room;
    private View view_room_document;
    /**
     * smartLock is stored from the response but not read by the code here. fkid holds the tenant's
     * checkbeforeid and is sent as "checkid" to the review screen.
     */
    private String smartLock = "";
    private String fkid = "";
    private boolean isRentOk = false;
    private ViewPager imageViewpager;
    private ImagePagerAdapter imagePagerAdapter;

    /**
     * Pre-lease review state from the tenant object. checkstatusbefore is "0", "1" or "2", or
     * stays at its last value when another status arrives. ischeck2before and the status are
     * passed to the edit permission check.
     */
    private String checkstatusbefore = "";
    private boolean ischeck2before = false;
    private boolean ischeckbefore = false;
    /**
     * Tenant id for the current load, also read by the pager listener and initTopPager.
     * Package-private rather than private.
     */
    String guestid = "";
    /**
     * Callback for findFocusTenants, the main data load. It parses one JSON object with img, room,
     * tenants, earnest, individuality, installsize and optional contract parts, and fills views
     * and state fields in order. Any JSONException stops the remaining updates in the try block,
     * but the code after the catch still runs.
     */
    private HttpCallBack getback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:focusController/findFocusTenants.action?n=xx" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("房间详情：" + t);
            try {
                JSONObject object = new JSONObject(t);
                smartLock = object.optString("smartLock");
                lockType = object.optString("lockType");
                store = object.optString("store");
                JSONArray imgArr = object.optJSONArray("img");
                // A fresh list is assigned before imgView.init() so photos from the previous load
                // are dropped.
                imgView.picUrlArr = new ArrayList<>();
                imgView.picUrlArr.clear();
                // Fewer than 8 images shows the add button and stores how many may still be added:
                // 6 images gives picNum 2. Eight or more hides it.
                if (imgArr.length() < 8) {
                    addpic.setVisibility(View.VISIBLE);
                    picNum = 8 - imgArr.length();
                } else {
                    addpic.setVisibility(View.GONE);
                }
                // Every pass rewrites imgurl with element 0, so after the loop it is the first
                // image URL. With an empty array it keeps its previous value.
                for (int i = 0; i < imgArr.length(); i++) {
                    Clog.log("图片几张：" + i);
                    imgurl = imgArr.optString(0);
                    imgView.picUrlArr.add(imgArr.optString(i));
                }
                Clog.log("-----imgview");
                imgView.init();
                JSONObject roomObj = object.optJSONObject("room");
                JSONObject guestObj = object.optJSONObject("tenants");
                // guestid is the field read by the pager listener to warn "尚未出租" on page 1, and
                // by initTopPager for the document photo request. A local variable with the same
                // name, declared further down, does not change this field.
                guestid = guestObj.optString("id");
                // initTopPager runs here, before tid, roomId and the rest are reassigned from this
                // response, so it takes the tenant id from guestid set just above.
                initTopPager(imgArr);

                JSONObject earnestObj = object.optJSONObject("earnest");
                JSONArray individualityObj = object.optJSONArray("individuality");

                // A present checkstatusbefore marks a tenant under pre-lease review. Status "0"
                // shows the not-audited badge, "1" the passed badge with hasPass true, and "2" the
                // rejected badge.
                if(!guestObj.isNull("checkstatusbefore")) {
                    isRentOk = true;
                    isCheck = true;
                    if (guestObj.getString("ischeck2before").equals("true")) {
                        img_zuke_check.setVisibility(View.VISIBLE);
                        fkid = guestObj.getString("checkbeforeid");
                        ischeck2before = true;
                        if (guestObj.getString("checkstatusbefore").equals("0")) {
                            checkstatusbefore = "0";
                            hasPass = false;
                            img_zuke_check.setBackgroundResource(R.mipmap.img_notaduited);
                        } else if (guestObj.getString("checkstatusbefore").equals("1")) {
                            img_zuke_check.setBackgroundResource(R.mipmap.img_pass);
                            hasPass = true;
                            checkstatusbefore = "1";
                        } else if (guestObj.getString("checkstatusbefore").equals("2")) {
                            img_zuke_check.setBackgroundResource(R.mipmap.img_turndown);
                            hasPass = false;
                            checkstatusbefore = "2";
                        }
                    } else {
                        ischeck2before = false;
                        hasPass = false;
                        img_zuke_check.setVisibility(View.GONE);
                        isCheck = false;
                    }
                }else {
                    isRentOk = false;
                    isCheck = false;
                    hasPass = false;
                    img_zuke_check.setVisibility(View.GONE);
                }

                // ischeckbefore is true only when the key exists and its string is "true". Missing
                // or any other value gives false.
                if (!guestObj.isNull("ischeckbefore")) {
                    if ("true".equals(guestObj.getString("ischeckbefore"))) {
                        ischeckbefore = true;
                    } else {
                        ischeckbefore = false;
                    }
                } else {
                    ischeckbefore = false;
                }

                // optString returns "" rather than null for a missing key, so earnestid is "" when
                // no deposit exists.
                earnestid = earnestObj.optString("id") == null ? "" : earnestObj.optString("id");
                roomId = roomObj.optString("id");
                roomNum = roomObj.optString("roomNumber");
                receiptid = earnestObj.optString("receiptid");
                sendmail = earnestObj.optString("sendemail");
                sendtime = earnestObj.optString("sendtime");
                // issend "1" means the receipt was sent. The button becomes "查看收条" (view receipt)
                // and edit_dmoney then refuses changes.
                if ("1".equals(earnestObj.optString("issend"))) {
                    isSendTip = true;
                    send_dmoney.setText("查看收条");
                } else {
                    isSendTip = false;
                    send_dmoney.setText("发送收条");
                }
                if ("1".equals(earnestObj.optString("signature"))) {
                    isSignTip = true;
                } else {
                    isSignTip = false;
                }
                // getInt throws for a missing installsize, which skips the rest of this try block.
                // When installsize is nonzero, contract.sigintype is required in the same way.
                if (object.getInt("installsize") == 0) {
                    isSetConstract = false;
                } else {
                    isSetConstract = true;
                    JSONObject contractObj = object.getJSONObject("contract");
                    siginType = contractObj.getString("sigintype");
                }
                // Deposit state is derived from tenants.tenantsId: with no tenant, an empty
                // earnestid gives hasDeposite false and isRent true, otherwise hasDeposite true
                // and isRent false. With a tenant, isRent is true and hasDeposite keeps its
                // earlier value.
                String guestid = guestObj.optString("tenantsId");
                if (guestObj == null || guestid == null || "".equals(guestid)) {
                    if ("".equals(earnestid)) {
                        Clog.log(earnestid + "*********");
                        hasDeposite = false;
                        isRent = true;
                    } else {
                        hasDeposite = true;
                        isRent = false;
                    }
                } else {
                    isRent = true;
                }
                // Each individuality entry toggles a fee row by its columnEn. For example,
                // {"columnEn":"other1","hidden":"true"} makes both other1_ll and other2_ll
                // visible, and any other hidden value hides them. Unknown columns are ignored.
                int len = individualityObj.length();
                for (int i = 0; i < len; i++) {
                    JSONObject itemObj = individualityObj.optJSONObject(i);
                    switch (itemObj.optString("columnEn")) {
                        case "cleanMoney":
                            view.findViewById(R.id.cleanMoney_ll).setVisibility(itemObj.optString("hidden").equals("true") ? View.VISIBLE : View.GONE);
                            break;
                        case "advancemoney":
                            view.findViewById(R.id.advancemoney_ll).setVisibility(itemObj.optString("hidden").equals("true") ? View.VISIBLE : View.GONE);
                            break;
                        case "contentFee":
                            view.findViewById(R.id.contentFee_ll).setVisibility(itemObj.optString("hidden").equals("true") ? View.VISIBLE : View.GONE);
                            break;
                        case "other1":
                            view.findViewById(R.id.other1_ll).setVisibility(itemObj.optString("hidden").equals("true") ? View.VISIBLE : View.GONE);
                            view.findViewById(R.id.other2_ll).setVisibility(itemObj.optString("hidden").equals("true") ? View.VISIBLE : View.GONE);
                            break;
                        default:
                            break;
                    }
                }

                ((TextView) view.findViewById(R.id.area)).setText(bundle.getString("area"));
                ((TextView) view.findViewById(R.id.adress)).setText(bundle.getString("adress"));
                ((TextView) view.findViewById(R.id.roomNumber)).setText(roomObj.optString("roomNumber"));
                ((TextView) view.findViewById(R.id.housetype)).setText(roomObj.optString("houseDoor"));
                ((TextView) view.findViewById(R.id.size)).setText(roomObj.optString("insideSpace"));
                ((TextView) view.findViewById(R.id.toward)).setText(roomObj.optString("orientation"));

                // Collects the fields that putMsgBack returns to the calling activity.
                // rentsMoneyShow goes through CtransUtil.noPoint, as the on-screen rent does.
                bundleResult.putString("area", bundle.getString("area"));
                bundleResult.putString("adress", bundle.getString("adress"));
                bundleResult.putString("houseDoor", roomObj.optString("houseDoor"));
                bundleResult.putString("roomNumber", roomObj.optString("roomNumber"));
                bundleResult.putString("rentsMoneyShow", CtransUtil.noPoint(guestObj.optString("rentsMoneyShow")));

                ((TextView) view.findViewById(R.id.name)).setText(guestObj.optString("name"));
                ((TextView) view.findViewById(R.id.id)).setText(guestObj.optString("tenantsIdcard"));
                ((TextView) view.findViewById(R.id.starttime)).setText(Ctime.getTimestampToString(guestObj.optString("leaseStarttime")));
                ((TextView) view.findViewById(R.id.endtime)).setText(Ctime.getTimestampToString(guestObj.optString("leaseEndtime")));
                ((TextView) view.findViewById(R.id.rentmoney)).setText(CtransUtil.noPoint(guestObj.optString("rentsMoneyShow")));
                ((TextView) view.findViewById(R.id.date)).setText(guestObj.optString("contract"));

                ((TextView) view.findViewById(R.id.deposite_Money)).setText(guestObj.optString("depositMoney"));
                ((TextView) view.findViewById(R.id.pay_way)).setText(guestObj.optString("paymentMethods"));
                ((TextView) view.findViewById(R.id.water)).setText(guestObj.optString("tenantWater"));
                ((TextView) view.findViewById(R.id.elc)).setText(guestObj.optString("tenantElectricity"));
                ((TextView) view.findViewById(R.id.gas)).setText(guestObj.optString("tenantGas"));
                ((TextView) view.findViewById(R.id.contract)).setText(guestObj.optString("tenantsContractNature"));

                ((TextView) view.findViewById(R.id.remark)).setText(guestObj.optString("tenantNote"));
                ((TextView) view.findViewById(R.id.fee)).setText(guestObj.optString("contentFee"));
                ((TextView) view.findViewById(R.id.feeway)).setText(guestObj.optString("contentTypeFee"));
                ((TextView) view.findViewById(R.id.service)).setText(guestObj.optString("cleanMoney"));
                ((TextView) view.findViewById(R.id.serviceway)).setText(guestObj.optString("cleanFee"));
                ((TextView) view.findViewById(R.id.save)).setText(guestObj.optString("advancemoney"));
                ((TextView) view.findViewById(R.id.saveway)).setText(guestObj.optString("advanceFee"));
                ((TextView) view.findViewById(R.id.other)).setText(guestObj.optString("other1"));
                ((TextView) view.findViewById(R.id.otherway)).setText(guestObj.optString("licenceFee"));
                ((TextView) view.findViewById(R.id.otherMoney)).setText(guestObj.optString("licenceFeeMoney"));
                ((TextView) view.findViewById(R.id.partnar)).setText(guestObj.optString("financeMechanism"));
                ((TextView) view.findViewById(R.id.way)).setText(guestObj.optString("financeWay"));
                // tid is only reassigned here, after the photo pager request and the deposit logic
                // above. Up to this point it still holds the previous load's value.
                tid = guestObj.optString("id");
                dpriceId = roomObj.optString("pricingid");
                priceMoney = roomObj.optString("pricingmoney");
                ((TextView) view.findViewById(R.id.phone)).setText(guestObj.optString("phone"));
                phoneNumber = guestObj.optString("phone");
                // Unrented room: the edit slot becomes tenant registration and the phone slot
                // becomes pricing. The earnest id decides whether the "租客已定" deposit panel or the
                // empty renter panel shows.
                if (tid.equals("") || tid == null) {
                    tenantsName = "";
                    tenantsphone = "";
                    ((ImageView) view.findViewById(R.id.editImg)).setImageResource(R.mipmap.bottom_add_rent);
                    ((TextView) view.findViewById(R.id.editText)).setText("登记租客");
                    depositeLayout.setVisibility(View.VISIBLE);
                    view.findViewById(R.id.numberLayout).setVisibility(View.GONE);
                    if(earnestObj.isNull("id")||earnestObj.optString("id").equals("")) {
                        ((TextView) view.findViewById(R.id.depositeText)).setText("租客定金");
                        view.findViewById(R.id.depositeLayout).setVisibility(View.GONE);
                        view.findViewById(R.id.renterLayout).setVisibility(View.VISIBLE);
                    }else {
                        ((TextView) view.findViewById(R.id.depositeText)).setText("租客已定");
                        view.findViewById(R.id.depositeLayout).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.renterLayout).setVisibility(View.GONE);
                    }
                    ((ImageView) view.findViewById(R.id.phoneLogo)).setImageResource(R.mipmap.bottom_dprice);
                    ((TextView) view.findViewById(R.id.phoneText)).setText("定价");
                } else {
                    // Rented room: tenant name and phone are kept for later screens, the number
                    // row is shown, the deposit slot is hidden, and the bottom bar switches to
                    // phone and electronic signing.
                    tenantsName = guestObj.optString("name");
                    tenantsphone = guestObj.optString("phone");
                    view.findViewById(R.id.numberLayout).setVisibility(View.VISIBLE);
                    depositeLayout.setVisibility(View.GONE);
                    ((ImageView) view.findViewById(R.id.phoneLogo)).setImageResource(R.mipmap.bottom_phone);
                    ((TextView) view.findViewById(R.id.phoneText)).setText("电话");
                    ((ImageView) view.findViewById(R.id.editImg)).setImageResource(R.mipmap.bottom_contract);
                    ((TextView) view.findViewById(R.id.editText)).setText("电子签约");
                    view.findViewById(R.id.depositeLayout).setVisibility(View.GONE);
                    view.findViewById(R.id.renterLayout).setVisibility(View.VISIBLE);
                }

                ((TextView) view.findViewById(R.id.dprice)).setText(CtransUtil.round(earnestObj.optString("earnestMoney")));
                ((TextView) view.findViewById(R.id.rentsMoney)).setText(CtransUtil.round(earnestObj.optString("earnestMoney")) + "元/月【已定】");
                ((TextView) view.findViewById(R.id.paytime)).setText(Ctime.getTimestampToString(earnestObj.optString("earnestTime")));
                ((TextView) view.findViewById(R.id.limite)).setText(earnestObj.optString("limitYear") + "年" + earnestObj.optString("limitMonth") + "月" + earnestObj.optString("limitDay") + "日");
                ((TextView) view.findViewById(R.id.startTime)).setText(Ctime.getTimestampToString(earnestObj.optString("starttime")));
                ((TextView) view.findViewById(R.id.dlimite)).setText(Ctime.getTimestampToString(earnestObj.optString("validTime")));
                ((TextView) view.findViewById(R.id.askmoney)).setText(earnestObj.optString("rentsMoney"));
                ((TextView) view.findViewById(R.id.dmoney)).setText(CtransUtil.round(earnestObj.getString("depositMoney")));
                ((TextView) view.findViewById(R.id.guest)).setText(earnestObj.getString("name"));
                ((TextView) view.findViewById(R.id.guestphone)).setText(earnestObj.optString("phone"));
                ((TextView) view.findViewById(R.id.workman)).setText(earnestObj.optString("salesmanName"));
                ((TextView) view.findViewById(R.id.payway)).setText(earnestObj.optString("payMethod"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs even after a parse error: the content replaces the loading view, the co-tenant
            // page is loaded only if tid is set, and deposite_info shows only for an unrented room
            // with hasDeposite.
            loadingView.showCont();
            setWebView();
            if(tid==null||tid.equals("")) {
                if (hasDeposite) {
                    deposite_info.setVisibility(View.VISIBLE);
                } else {
                    deposite_info.setVisibility(View.GONE);
                }
            }else{
                deposite_info.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Ctoast.showNetWrong();
        }
    };
    /**
     * Callback for checkContract from checkCon. msg "true" means no contract is pending review and
     * continues to getConMsg. Anything else reports that a contract is already under review.
     */
    private HttpCallBack checkback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "AppContractManageController/checkContract.action?n=xx" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log(t);
            try {
                JSONObject object = new JSONObject(t);
                if ("true".equals(object.optString("msg"))) {
                    getConMsg();
                } else {
                    Ctoast.show("已有一条合同在审核，不能生成新合同", Toast.LENGTH_LONG);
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
     * Callback for findAllModel. It rebuilds the template spinner, then swaps the phone layout for
     * sureLayout so the user can confirm a template.
     */
    private HttpCallBack getConBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "AppContractManageController/findAllModel.action?n=xx" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log(t);
            conArr.clear();
            conArrValue.clear();
            try {
                JSONArray model = new JSONObject(t).optJSONArray("model");
                // The spinner is created before the lists are filled and refreshed afterwards with
                // notifyDataSetChanged. That works because CustomSpinner is given these same list
                // objects.
                conSp = new CustomSpinner(getActivity(), R.id.conSp, mContext, conArr, conArrValue, "sp");
                for (int i = 0; i < model.length(); i++) {
                    JSONObject object = model.optJSONObject(i);
                    conArr.add(object.optString("name"));
                    conArrValue.add(object.optString("id"));
                }
                view.findViewById(R.id.phoneLayout).setVisibility(View.GONE);
                sureLayout.setVisibility(View.VISIBLE);

                // The placeholder is inserted at index 0 of both lists after filling, so names and
                // ids stay aligned and getValue() returns "" until a real template is picked.
                conArr.add(0, "请选择合同模板");
                conArrValue.add(0, "");

                conSp.notifyDataSetChanged();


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
     * Relative path of the CA contract creation endpoint, appended to App.siteUrl in CaContract.
     */
    private String CA_contract = "contractCAController/createContract.action";

    /**
     * Callback for CA contract creation. Status 0 shows the server message and opens
     * Activity_Contract_Sign_CA with the new contract id and isFace, request code 7. Any other
     * status shows a dialog whose buttons do nothing. Both branches restore the phone layout and
     * renew radmomStr.
     */
    private HttpCallBack newCABack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "AppContractManageController/createContract.action?n=xx" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log(t);
            try {

                JSONObject object = new JSONObject(t);
                if (object.optInt("status") == 0) {
                    Ctoast.show(object.optString("msg"), Toast.LENGTH_LONG);
                    view.findViewById(R.id.phoneLayout).setVisibility(View.VISIBLE);
                    sureLayout.setVisibility(View.GONE);
                    Bundle bundle = new Bundle();
                    bundle.putString("contractid", object.optString("contractid"));
                    bundle.putString("tenantsid", tid);
                    bundle.putString("tenantsphone", tenantsphone);
                    bundle.putString("leasetype", "focus");
                    bundle.putString("isface", isFace + "");
                    ActUtil.add_activity(mActivity, Activity_Contract_Sign_CA.class, bundle, ActUtil.left, false, 7);
                } else {

                    DialogUtils.normalDialog(mActivity, "提示", object.optString("msg"), "取消",
                            "去设置", new OnSelectedListenner() {
                                @Override
                                public void positive() {

                                }

                                @Override
                                public void nagetive() {
                                }
                            });

                    view.findViewById(R.id.phoneLayout).setVisibility(View.VISIBLE);
                    sureLayout.setVisibility(View.GONE);
                }
                radmomStr = RandomUtils.random32();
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
     * Signing mode chosen in addNewCon: 0 for face-to-face, 1 for remote. It is sent as "face" and
     * passed on as "isface".
     */
    private int isFace = 0;
    /**
     * Callback for the standard contract creation. Status 0 opens Contract_Sign_ActivityBase with
     * the result fields and a status letter derived from checkTag, signature and imgFile.
     */
    private HttpCallBack newBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "AppContractManageController/createContract.action?n=xx" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log(t);
            try {
                JSONObject object = new JSONObject(t);
                if (object.optInt("status") == 0) {
                    view.findViewById(R.id.phoneLayout).setVisibility(View.VISIBLE);
                    sureLayout.setVisibility(View.GONE);
                    Bundle bundle = new Bundle();
                    JSONObject result = object.optJSONObject("result");
                    bundle.putString("saleType", "focus");
                    bundle.putString("id", result.optString("contractid"));
                    bundle.putString("fkid", result.optString("fkId"));
                    bundle.putString("phoneModel", result.optString("phoneModel"));
                    bundle.putString("financeMechanism", "");
                    bundle.putString("wbCodeUrl", "");
                    bundle.putString("imgFile", result.optString("imgFile"));
                    // Status mapping: checkTag "0" gives "a" and "2" gives "false". For "1", a
                    // signature of "0" gives "b", else an imgFile of "0" gives "c", else "d". For
                    // example, checkTag "1", signature "1", imgFile "0" yields "c". Any other
                    // checkTag adds no status key.
                    if (result.optString("checkTag").equals("0")) {
                        bundle.putString("status", "a");
                    } else if (result.optString("checkTag").equals("2")) {
                        bundle.putString("status", "false");
                    } else if (result.optString("checkTag").equals("1")) {
                        if (result.optString("signature").equals("0")) {
                            bundle.putString("status", "b");
                        } else if (result.optString("imgFile").equals("0")) {
                            bundle.putString("status", "c");
                        } else {
                            bundle.putString("status", "d");
                        }
                    }
                    ActUtil.add_activity(mActivity, Contract_Sign_ActivityBase.class, bundle, ActUtil.left, false, 7);
                } else {
                    Ctoast.show("合同生成不成功", Toast.LENGTH_SHORT);
                    view.findViewById(R.id.phoneLayout).setVisibility(View.VISIBLE);
                    sureLayout.setVisibility(View.GONE);
                }
                radmomStr = RandomUtils.random32();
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
     * Tenant phone from tenants.phone, set to "" for unrented rooms. It is passed to the repair
     * screens and the CA signing screen.
     */
    private String tenantsphone = "";


    /**
     * Parameters for the document-photo request in initTopPager: the tenant id and the fixed sale
     * type "focusroom".
     */
    String photo_fkid = "";
    String photo_saleType = "";


    /**
     * Restores the saved bundle when recreated, otherwise uses the fragment arguments. Either
     * source must be non-null, because houseArea and houseId are read from it right away.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            bundle = savedInstanceState.getBundle("bundle");
        } else if (savedInstanceState == null) {
            bundle = this.getArguments();
        }
        houseArea = bundle.getString("area");
        houseId = bundle.getString("houseId");
    }

    /**
     * Saves the shared bundle, including keys added by click handlers, so a recreated fragment
     * reloads the same room.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("bundle", bundle);
    }

    /**
     * Builds the views and wires the listeners, then starts the first getMsg. getback fills most
     * content later, when the response arrives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.cen_room_detail_fragment, null);

        // LoadingView switches between loading and content; getMsg calls showLoad and getback
        // calls showCont.
        loadingView = new LoadingView(App.getInstance().getApplicationContext(), this, view);
        backbtn = (ImageView) view.findViewById(R.id.backbtn);
        img_zuke_check = (ImageView) view.findViewById(R.id.img_zuke_check);

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back returns bundleResult as the activity result before finishing, so the
                // previous screen can update its room row.
                putMsgBack("ok");
                mActivity.finish();
            }
        });

        // Photo carousel, added into the imgView container. Its addpic button opens the photo
        // upload screen with picNum.
        imgView = new Img_Viewpager_View(App.getInstance().getApplicationContext(), mActivity, R.layout.whole_detail_expand_imges_view);
        ((LinearLayout) view.findViewById(R.id.imgView)).addView(imgView.getView());
        addpic = (ImageView) imgView.getView().findViewById(R.id.addpic);


        moreBtn = (ImageView) view.findViewById(R.id.addbtn);
        shareBtn = (ImageView) view.findViewById(R.id.share);
        depositeLayout = (LinearLayout) view.findViewById(R.id.deposit);
        bottomeMore = (LinearLayout) view.findViewById(R.id.bottom_more);
        addRentLayout = (LinearLayout) view.findViewById(R.id.editbtn);
        phoneLayout = (LinearLayout) view.findViewById(R.id.callPhone);
        delivery_cenrenter = (LinearLayout) view.findViewById(R.id.delivery_cenrenter);
        sureLayout = (LinearLayout) view.findViewById(R.id.sureLayout);
        deposite_info = (LinearLayout) view.findViewById(R.id.deposite_info);

        tvsure = (TextView) view.findViewById(R.id.sure);
        // Styles the confirm button with a background color and a highlight color from resources.
        SetButton.setView(tvsure, mContext, R.color.light_bule_backgroud, R.color.bottomTxtHighLight);

        sureLayout.setVisibility(View.GONE);
        tvsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty value means the placeholder template. sureLayout, which holds this
                // button, is shown only in getConBack after conSp exists.
                if ("".equals(conSp.getValue())) {
                    Ctoast.show("请选择合同模板", Toast.LENGTH_SHORT);
                } else {
                    addNewCon();
                }
            }
        });
        phoneLayout.setOnClickListener(menuClick);
        delivery_cenrenter.setOnClickListener(menuClick);

        send_dmoney = (TextView) view.findViewById(R.id.send_dmoney);

        edit_dmoney = (TextView) view.findViewById(R.id.edit_dmoney);
        cancle_dmoney = (TextView) view.findViewById(R.id.cancle_dmoney);
        send_extra = (TextView) view.findViewById(R.id.send_extra);
        send_transfer = (TextView) view.findViewById(R.id.send_transfer);

        // Smaller deposit-button text is used only on displays narrower than 320 physical pixels,
        // measured from the default display's metrics.
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        // Smaller text (list_smalltxt_size) is used only on screens narrower than 320 pixels.
        if (width < 320) {
            float textSize = getResources().getDimension(R.dimen.list_smalltxt_size);
            send_dmoney.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            edit_dmoney.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            cancle_dmoney.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            send_extra.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            send_transfer.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        send_dmoney.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                super.onNoDoubleClick(view);
                // With a deposit, a sent receipt opens the receipt in view mode (islook true) with
                // mail and send time. An unsent receipt first runs checked() to confirm a template
                // exists. Without a deposit, only a toast is shown.
                if (hasDeposite) {
                    if (isSendTip) {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "focus");
                        bundle.putString("roomid", roomId);
                        bundle.putString("houseId", houseId);
                        bundle.putString("earnestId", earnestid);
                        bundle.putBoolean("hasSignture", isSignTip);
                        bundle.putString("id", receiptid);
                        bundle.putString("sendmail", sendmail);
                        bundle.putString("sendtime", sendtime);
                        bundle.putBoolean("islook", true);

                        ActUtil.add_activity(mActivity, Deposite_Contract_Tip_Activity.class, bundle, ActUtil.left, false, ActUtil.CEN_ROOM_DETAIL_TIP);
                    } else {
                        checked();
                    }
                } else {
                    Ctoast.show("暂无定金数据，请先下定金后再操作！", Toast.LENGTH_SHORT);
                }
            }
        });
        edit_dmoney.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                super.onNoDoubleClick(view);
                // A deposit cannot be edited once the receipt is sent. Otherwise the deposit form
                // opens in edit mode with request code 8.
                if (isSendTip) {
                    Ctoast.show("发送收条后不能修改定金", Toast.LENGTH_SHORT);
                } else {
                    Bundle bundled = new Bundle();
                    bundled.putString("houseId", houseId);
                    bundled.putString("type", "focus");
                    bundled.putString("earnestId", earnestid);
                    bundled.putString("price", dprice);
                    bundled.putString("roomid", roomId);
                    bundled.putBoolean("isEdit", true);
                    ActUtil.add_activity(mActivity, Whole_Deposite_Activity.class, bundled, ActUtil.left, true, 8);
                }
            }
        });
        cancle_dmoney.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                super.onNoDoubleClick(view);
                // Cancelling the deposit requires the earnestcancel permission and then goes
                // through the confirmation in isSureDeletedDialog.
                if (Find_Auth_Utils.findAuthById("/hostingController/earnestcancel.action")) {
                    isSureDeletedDialog();
                } else {
                    Ctoast.show("您无权限！", Toast.LENGTH_SHORT);
                }
            }
        });

        send_extra.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                super.onNoDoubleClick(view);
                // The extra-deposit and deposit-transfer screens both get only houseId, type
                // "focus" and earnestid, with request code 8.
                Bundle bundled = new Bundle();
                bundled.putString("houseId", houseId);
                bundled.putString("type", "focus");
                bundled.putString("earnestId", earnestid);

                ActUtil.add_activity(mActivity, Activity_Whole_Deposite_Extra.class, bundled, ActUtil.left, true, 8);
            }
        });
        send_transfer.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                super.onNoDoubleClick(view);
                Bundle bundled = new Bundle();
                bundled.putString("houseId", houseId);
                bundled.putString("type", "focus");
                bundled.putString("earnestId", earnestid);

                ActUtil.add_activity(mActivity, Activity_Whole_Deposite_Transfor.class, bundled, ActUtil.left, true, 8);
            }
        });


        // The bottom "more" button opens the tenant-operations menu, and the top add button opens
        // the room-management menu.
        bottomeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialogout();
            }
        });

        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogOut();
            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setShareAction();
            }
        });

        addRentLayout.setOnClickListener(menuClick);
        depositeLayout.setOnClickListener(menuClick);
        // Photo upload for the carousel. It passes how many pictures may still be added and the
        // house and room ids from the shared bundle, with request code 11.
        addpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Clog.log("添加房源照片 事件");
                Bundle bundle = new Bundle();
                bundle.putInt("num", picNum);
                bundle.putString("from", "focus");
                bundle.putString("housingid", Cen_Room_Detail_Fragment.this.bundle.getString("houseId"));
                bundle.putString("roomid", Cen_Room_Detail_Fragment.this.bundle.getString("roomId"));
                ActUtil.add_activity(mActivity, Post_Pic_Common_Activity.class, bundle, ActUtil.left, true, 11);
            }
        });

        loadingShow = new Loading(mActivity, R.style.MyDialog);
        imageViewpager = (ViewPager) view.findViewById(R.id.imageViewpager);
        tv_housing_room = (TextView) view.findViewById(R.id.tv_housing_room);
        tv_room_document = (TextView) view.findViewById(R.id.tv_room_document);
        // Tab highlight starts on the room photo tab. The page listener swaps the blue and black
        // backgrounds as the pager moves.
        tv_housing_room.setBackgroundResource(R.drawable.corners_blue_30dp);
        tv_room_document.setBackgroundResource(R.drawable.corners_black_30dp);

        // Both pager pages are inflated once here and reused by every initTopPager call.
        view_housing_room = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.viewpager_housing_room_photo, null);
        view_room_document = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.viewpager_room_document_photo, null);
        addpic_housing_room = (ImageView) view_housing_room.findViewById(R.id.addpic_housing_room);
        // Hidden until initTopPager finds fewer than 8 room photos. Its listener opens the same
        // upload screen as addpic.
        addpic_housing_room.setVisibility(View.GONE);
        addpic_housing_room.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Clog.log("添加房源照片 事件");
                Bundle bundle = new Bundle();
                bundle.putInt("num", picNum);
                bundle.putString("from", "focus");
                bundle.putString("housingid", Cen_Room_Detail_Fragment.this.bundle.getString("houseId"));
                bundle.putString("roomid", Cen_Room_Detail_Fragment.this.bundle.getString("roomId"));
                ActUtil.add_activity(mActivity, Post_Pic_Common_Activity.class, bundle, ActUtil.left, true, 11);
            }
        });

        housing_room_image = (ImageView) view_housing_room.findViewById(R.id.img);
        room_document_image = (ImageView) view_room_document.findViewById(R.id.img);

        // One Glide request manager tied to the host activity, used for both pager thumbnails.
        mGlideRequestManager = Glide.with(getActivity());  //获取RequestManager对象

        imageViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {  //viewpager 滑动监控
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is room photos and page 1 is tenant documents. Selecting page 1 for an
                // unrented room still switches tabs, after the "尚未出租" toast.
                switch (position) {
                    case 0:
                        tv_housing_room.setBackgroundResource(R.drawable.corners_blue_30dp); //设置背景图片
                        tv_room_document.setBackgroundResource(R.drawable.corners_black_30dp);
                        break;
                    case 1:
                        if(TextUtils.isEmpty(guestid)){
                            Ctoast.show("尚未出租",Toast.LENGTH_SHORT);
                        }
                        tv_housing_room.setBackgroundResource(R.drawable.corners_black_30dp);
                        tv_room_document.setBackgroundResource(R.drawable.corners_blue_30dp);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // First load of the room data. onResume also calls getMsg, so the screen is requested
        // again each time it resumes.
        getMsg();
        return view;
    }

    // 分享出租信息对话框
    private void shareMoneyDialogOut() {

        sharedPreferences = mContext.getSharedPreferences("sharedSP.xml", Context.MODE_PRIVATE);
        AlertDialog.Builder settingDialog = new AlertDialog.Builder(mContext);
        settingDialog.setInverseBackgroundForced(true);
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.cen_room_share, null);
        settingDialog.setView(dialogView);

        final EditText editText = (EditText) dialogView.findViewById(R.id.editbtn);
        final Button okbtn1 = (Button) dialogView.findViewById(R.id.okbtn);
        final Dialog dialog = settingDialog.create();

        final EditText remarkInput = (EditText) dialogView.findViewById(R.id.remark);
        Button canclebtn = (Button) dialogView.findViewById(R.id.cancle);


        final EditText man = (EditText) dialogView.findViewById(R.id.name);
        final EditText lphone = (EditText) dialogView.findViewById(R.id.phone);


        final CheckBox cb_baywindow = (CheckBox) dialogView.findViewById(R.id.cb_baywindow);
        final CheckBox cb_tran = (CheckBox) dialogView.findViewById(R.id.cb_tran);
        final CheckBox cb_balcony = (CheckBox) dialogView.findViewById(R.id.cb_balcony);
        final CheckBox cb_short = (CheckBox) dialogView.findViewById(R.id.cb_short);
        final CheckBox cb_lock = (CheckBox) dialogView.findViewById(R.id.cb_lock);
        final CheckBox cb_month = (CheckBox) dialogView.findViewById(R.id.cb_month);

        // A saved "priceMoney" wins over the room's pricing amount. Only an empty saved value
        // falls back to priceMoney.
        editText.setText(sharedPreferences.getString("priceMoney", "").equals("") ? priceMoney : sharedPreferences.getString("priceMoney", ""));

        man.setText(sharedPreferences.getString("man", "").equals("") ? Find_User_Company_Utils.FindUser().getRealname() :
                sharedPreferences.getString("man", ""));
        lphone.setText(sharedPreferences.getString("lphone", "").equals("") ? Find_User_Company_Utils.FindUser().getPhone() : sharedPreferences.getString("lphone", ""));
        remarkInput.setText(sharedPreferences.getString("cen_share_remark", ""));

        cb_baywindow.setChecked(sharedPreferences.getBoolean("cb_baywindow", false));
        cb_tran.setChecked(sharedPreferences.getBoolean("cb_tran", false));
        cb_balcony.setChecked(sharedPreferences.getBoolean("cb_balcony", false));
        cb_short.setChecked(sharedPreferences.getBoolean("cb_short", false));
        cb_lock.setChecked(sharedPreferences.getBoolean("cb_lock", false));
        cb_month.setChecked(sharedPreferences.getBoolean("cb_month", false));


        final ArrayList<String> list = new ArrayList<>();
        list.add("不限");
        list.add("一个月起租");
        list.add("季度起租");
        list.add("半年起租");
        list.add("一年起租");
        Spinner spinner = (Spinner) dialogView.findViewById(R.id.rentSp);
        ArrayAdapter adapter = new ArrayAdapter(mContext, R.layout.spinner_item, list);
        adapter.setDropDownViewResource(R.layout.spinner_down_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the label text, not the index. The index is saved separately as "spinner"
                // and restored through setSelection below.
                rentDate = list.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinner.setSelection(sharedPreferences.getInt("spinner", 0));

        canclebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        okbtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Amount, contact name and phone must each be non-empty. The first empty one stops
                // the submit with a toast and leaves the dialog open.
                if (editText.getText().toString().length() < 1) {
                    Ctoast.show("请填写出租金额！", Toast.LENGTH_SHORT);

                } else if (man.getText().toString().length() < 1) {
                    Ctoast.show("请填写联系人姓名！", Toast.LENGTH_SHORT);

                } else if (lphone.getText().toString().length() < 1) {
                    Ctoast.show("请填写联系人电话！", Toast.LENGTH_SHORT);

                } else {
                    dialog.dismiss();

                    String choose = "";
                    // Features are joined with commas in checkbox order. For example, with only
                    // transit and smart lock checked, choose becomes "邻地铁,智能锁". It is only logged.
                    if (cb_baywindow.isChecked()) {
                        if (choose.equals("")) {
                            choose = "飘窗";
                        } else {
                            choose += ",飘窗";
                        }
                    }

                    if (cb_tran.isChecked()) {
                        if (choose.equals("")) {
                            choose = "邻地铁";
                        } else {
                            choose += ",邻地铁";
                        }
                    }
                    if (cb_balcony.isChecked()) {
                        if (choose.equals("")) {
                            choose = "外阳台";
                        } else {
                            choose += ",外阳台";
                        }
                    }
                    if (cb_short.isChecked()) {
                        if (choose.equals("")) {
                            choose = "可短租";
                        } else {
                            choose += ",可短租";
                        }
                    }
                    if (cb_lock.isChecked()) {
                        if (choose.equals("")) {
                            choose = "智能锁";
                        } else {
                            choose += ",智能锁";
                        }
                    }
                    if (cb_month.isChecked()) {
                        if (choose.equals("")) {
                            choose = "房租月付";
                        } else {
                            choose += ",房租月付";
                        }
                    }

                    dialog.dismiss();

                    Clog.log("choose===" + choose);

                    // Saves all inputs, including rentDate and the spinner position, so the next
                    // dialog opens with them. commit writes synchronously.
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putString("priceMoney", editText.getText().toString());
                    edit.putString("man", man.getText().toString());
                    edit.putString("lphone", lphone.getText().toString());
                    edit.putString("rentDate", rentDate);
                    edit.putString("cen_share_remark", remarkInput.getText().toString());

                    edit.putBoolean("cb_month", cb_month.isChecked());
                    edit.putBoolean("cb_lock", cb_lock.isChecked());
                    edit.putBoolean("cb_short", cb_short.isChecked());
                    edit.putBoolean("cb_balcony", cb_balcony.isChecked());
                    edit.putBoolean("cb_tran", cb_tran.isChecked());
                    edit.putBoolean("cb_baywindow", cb_baywindow.isChecked());
                    edit.putInt("spinner", spinner.getSelectedItemPosition());

                    edit.commit();

                }
            }
        });
        dialog.show();

    }

    /**
     * URL-encodes a string as UTF-8. It returns null if the encoding is not supported.
     */
    private String encodeStr(String ss) {
        String str = null;
        try {
            str = URLEncoder.encode(ss, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    //微信分享
    private void setShareAction() {
        try {
            URLEncoder.encode(rentDate, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Clog.log(imgurl + "*-**************************");

        UMImage logo;
        // Without a stored image URL the thumbnail is the bundled umeng_socialize_copyurl
        // drawable.
        if ("".equals(imgurl)) {
            logo = new UMImage(mActivity, R.drawable.umeng_socialize_copyurl);
        } else {
            logo = new UMImage(mActivity, imgurl);
        }

        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(false).setIndicatorVisibility(false);

        UMWeb web = new UMWeb(App.shareUrl + "shared/interface/findHousing.action?housingid=" + bundle.getString("houseId")
                + "&roomid=" + roomId);
        web.setTitle(houseArea + " " + bundle.getString("adress") + roomNum);//标题
        web.setDescription(" ");//描述
        web.setThumb(logo);  //缩略图
        new ShareAction(mActivity)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText("")
                .setCallback(umShareListener)
                .withMedia(web)
                .open(config);
    }

    /**
     * Builds the full-width tenant-operations sheet at the bottom of the screen. dialog is shown
     * before the window is configured, because the content view and clicks are set on the shown
     * window.
     */
    private void bottomDialogout() {
        dialog = new AlertDialog.Builder(mActivity).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        window.setContentView(R.layout.cen_room_detail_bottom_more_dialog);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        // Editing room details is offered only when the room has a tenant.
        if (tid.equals("") || tid == null) {
            window.findViewById(R.id.edit_house).setVisibility(View.GONE);
        } else {
            window.findViewById(R.id.edit_house).setVisibility(View.VISIBLE);
        }
        window.findViewById(R.id.cen_renewal_ll).setOnClickListener(menuClick);
        window.findViewById(R.id.cen_checkout_ll).setOnClickListener(menuClick);
        window.findViewById(R.id.cen_sublet_ll).setOnClickListener(menuClick);
        window.findViewById(R.id.delivery).setOnClickListener(menuClick);
        window.findViewById(R.id.rentrepair_ll).setOnClickListener(menuClick);
        window.findViewById(R.id.edit_house).setOnClickListener(menuClick);
        window.findViewById(R.id.add_decoration).setOnClickListener(menuClick);
        window.findViewById(R.id.itemadd).setOnClickListener(menuClick);
        window.findViewById(R.id.add_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The follow-up screen receives the room id as "housingId" and an empty "roomid",
                // written into the shared bundle.
                bundle.putString("housingId", roomId);
                bundle.putString("roomid", "");
                bundle.putString("leasetype", "focus");
                ActUtil.add_activity(mActivity, Activity_AddFollow.class, bundle, ActUtil.left, true, 0);
            }
        });
        window.findViewById(R.id.cancle_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The pre-lease review entry appears only while a review is attached. It opens
        // Activity_Preleasereview with checkid fkid, the tenant id as fkid, and hasPass.
        if (isRentOk && isCheck) {
            window.findViewById(R.id.item_check).setVisibility(View.VISIBLE);
            window.findViewById(R.id.item_check).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (!Find_Auth_Utils.findAuthById("/focusController/housingTenantsCheckBeFore.action")) {
                        Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                    } else {
                        Intent in = new Intent(getActivity(), Activity_Preleasereview.class);
                        in.putExtra("checkid", fkid);
                        in.putExtra("type", "tenants");
                        in.putExtra("saleType", "focus");
                        in.putExtra("fkid", tid);
                        in.putExtra("hasPass", hasPass);
                        startActivity(in);
                        mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.nothing);
                    }

                }
            });
        } else {
            window.findViewById(R.id.item_check).setVisibility(View.GONE);
        }
    }

    /**
     * Builds the room-management sheet: balances, checkout records, contracts, lock and follow
     * list. Its items dismiss dlg1 through menuClick.
     */
    private void dialogOut() {
        dlg1 = new AlertDialog.Builder(mActivity).create();
        dlg1.show();
        Window window = dlg1.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dlg1.getWindow().setAttributes(lp);
        window.setContentView(R.layout.cen_room_detail_center_dialog);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        window.findViewById(R.id.menu_balance).setOnClickListener(menuClick);
        window.findViewById(R.id.cen_checkoutrecoder_ll).setOnClickListener(menuClick);
        window.findViewById(R.id.menu_income).setOnClickListener(menuClick);
        window.findViewById(R.id.menu_add).setOnClickListener(menuClick);
        window.findViewById(R.id.menu_debt).setOnClickListener(menuClick);
        window.findViewById(R.id.menu_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The follow list is keyed by roomId passed as "houseId", in a copy so the shared
                // bundle keeps the house id.
                Bundle followBundle = new Bundle(bundle);
                followBundle.putString("houseId", roomId);
                followBundle.putString("type", "focus");
                ActUtil.add_activity(mActivity, Whole_Follow_List_Activity.class, followBundle, ActUtil.left, true, 0);
            }
        });
        window.findViewById(R.id.menu_contract).setOnClickListener(menuClick);
        window.findViewById(R.id.menu_lock).setOnClickListener(menuClick);
        window.findViewById(R.id.menu_expend).setOnClickListener(menuClick);
        window.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg1.dismiss();
            }
        });
    }

    /**
     * First checkout step: asks CHECKHADDEBT for this room as type "roomer". msg "0" means no debt
     * and continues to getCheckOutType; anything else reports unpaid debt.
     */
    private void getHadDebt() {
        new BaseRequest<SimpleBean>().send(new TypeToken<SimpleBean>() {
                }, Config.CHECKHADDEBT, "",
                new BaseRequest.ResultCallback<SimpleBean>() {
                    @Override
                    public void onError(String e) {
                        Ctoast.show(e, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResult(SimpleBean result) {
                        if ("0".equals(result.getMsg())) {
                            getCheckOutType();
                        } else {
                            Ctoast.show("您还有欠款未处理，请先处理", Toast.LENGTH_SHORT);
                        }
                    }
                }, new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), "roomer", roomId, "focus"},
                "companyid", "type", "id","saletype");
    }

    /**
     * Second step: asks CHECKOUT_GETTYPE for this house. msg "0" continues to getHasCheckOut; any
     * other msg opens Activity_CheckOutForWhole directly.
     */
    private void getCheckOutType() {
        new BaseRequest<SimpleBean>().send(new TypeToken<SimpleBean>() {
                }, Config.CHECKOUT_GETTYPE, "",
                new BaseRequest.ResultCallback<SimpleBean>() {
                    @Override
                    public void onError(String e) {
                        Ctoast.show(e, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResult(SimpleBean result) {
                        if ("0".equals(result.getMsg())) {
                            getHasCheckOut();
                        } else {
                            bundle.putString("tenantsId", tid);
                            bundle.putString("housingId", houseId);
                            bundle.putString("roomid", roomId);
                            bundle.putString("leasetype", "focus");
                            ActUtil.add_activity(mActivity, Activity_CheckOutForWhole.class, bundle, ActUtil.left, true, ActUtil.CHECKOUT_ACTIVITY_NEW);
                        }
                    }
                }, new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), "focus", houseId},
                "companyid", "type", "housingid");
    }

    /**
     * Third step: msg "1" means no pending checkout request and opens Activity_CheckOut_NewForCEN.
     * Any other value reports that a request is still pending.
     */
    private void getHasCheckOut() {
        new BaseRequest<SimpleBean>().send(new TypeToken<SimpleBean>() {
                }, Config.CHECKOUT_CHECKHAS, "",
                new BaseRequest.ResultCallback<SimpleBean>() {
                    @Override
                    public void onError(String e) {
                        Ctoast.show(e, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResult(SimpleBean result) {
                        if ("1".equals(result.getMsg())) {
                            bundle.putString("tenantsId", tid);
                            bundle.putString("housingId", houseId);
                            bundle.putString("roomid", roomId);
                            bundle.putString("leasetype", "focus");
                            ActUtil.add_activity(mActivity, Activity_CheckOut_NewForCEN.class, bundle, ActUtil.left, true, ActUtil.CHECKOUT_ACTIVITY);
                        } else {
                            Ctoast.show("您还有一条退房申请未处理", Toast.LENGTH_SHORT);
                        }
                    }
                }, new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), "focus", houseId, roomId},
                "companyid", "type", "housingid", "roomid");
    }

    /**
     * Asks checkModel whether a receipt template exists for the current earnest. checkBack opens
     * the receipt screen on msg "0".
     */
    private void checked() {
        params = new HttpParams();
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        params.put("id", earnestid);

        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", null);
        Core.getKJHttp().post(App.siteUrl + "AppEarnestController/checkModel.action?n=" + Math.random(), params, checkBack);
    }

    /**
     * Posts the housing check for the current tenant. checkCouldSetConback shows the loading
     * dialog and continues to checkCon on status "0".
     */
    private void checkCouldSetCon() {
        params = new HttpParams();
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        params.put("houseid", houseId);
        params.put("type", "tenants");
        params.put("saleType", "focus");
        params.put("fkid", tid);
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", getActivity());
        Core.getKJHttp().post(App.siteUrl + "AppHousingCheckController/housingCheck.action?n=" + Math.random(), params, checkCouldSetConback);
    }

    private void isSureDeletedDialog() {

        // The positive button "确定" runs deleteDeposite, and "取消" closes without a request.
        DialogUtils.normalDialog(mActivity, "提示", "确认取消定金吗？", "确定", "取消", new OnSelectedListenner() {
            @Override
            public void positive() {
                deleteDeposite();
            }

            @Override
            public void nagetive() {

            }
        });
    }

    /**
     * Cancels the deposit identified by earnestid. deleteBack reloads the screen on success.
     */
    private void deleteDeposite() {
        params = null;
        params = new HttpParams();
        params.put("id", earnestid);
        params.put("type", "focus");
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
        Core.getKJHttp().post(App.siteUrl + "AppEarnestController/earnestcancel.action?n=" + Math.random(), params, deleteBack);
    }

    /**
     * Opens a new deposit form only when none exists; with a deposit this method does nothing.
     */
    private void depositeDialogOut() {
        //定金
        if (!hasDeposite) {
            bundle.putString("houseId", houseId);
            bundle.putString("type", "focus");
            bundle.putString("earnestId", "");
            bundle.putString("price", "");
            bundle.putString("roomid", roomId);
            bundle.putBoolean("isEdit", false);
            ActUtil.add_activity(mActivity, Whole_Deposite_Activity.class, bundle, ActUtil.left, true, 8);

        }
    }

    /**
     * Shows the loading state and posts the room query with house id, room id and tenants id from
     * the bundle plus the company id. The random n value makes each URL different.
     */
    public void getMsg() {
        loadingView.showLoad();
        params = new HttpParams();
        // Unlike the other requests here, postDefultStr is called before the request keys are
        // added to params.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
        params.put("housingid", bundle.getString("houseId"));
        params.put("roomid", bundle.getString("roomId"));
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        params.put("tenantsid", bundle.getString("tenantsId"));
        Core.getKJHttp().post(App.siteUrl + "focusController/findFocusTenants.action?n=" + Math.random(), params, getback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the photo carousel through its own onDestoryView.
        if (imgView != null) {
            imgView.onDestoryView();
        }
    }

    /**
     * Sets bundleResult as the activity result with code 10086. The argument t is not used, so
     * "ok" and "change" give the same result.
     */
    public void putMsgBack(String t) {
        Intent intent = new Intent();
        intent.putExtras(bundleResult);
        // 设置结果，并进行传送
        mActivity.setResult(10086, intent);
    }

    /**
     * Asks whether a new contract may be made for this tenant and room, using the CA or the
     * standard endpoint depending on siginType. checkback continues to getConMsg.
     */
    private void checkCon() {
        params = new HttpParams();
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        params.put("type", "roomer");
        params.put("saleType", "focus");
        params.put("tenantsid", tid);
        params.put("houseid", houseId);
        params.put("roomid",roomId);
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", getActivity());
        if ("ca".equals(siginType)) {
            Core.getKJHttp().post(App.siteUrl + "contractCAController/checkContract.action?n=" + Math.random(), params, checkback);
        } else {
            Core.getKJHttp().post(App.siteUrl + "AppContractManageController/checkContract.action?n=" + Math.random(), params, checkback);
        }
    }

    /**
     * Loads the contract templates for this store and tenant. getConBack fills the spinner and
     * shows the confirm layout.
     */
    private void getConMsg() {
        params = new HttpParams();
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        params.put("type", "roomer");
        params.put("saleType", "focus");
        params.put("tenantsid", tid);
        params.put("store", store);
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", getActivity());
        Core.getKJHttp().post(App.siteUrl + "AppContractManageController/findAllModel.action?n=" + Math.random(), params, getConBack);
    }

    private void addNewCon() {
        params = new HttpParams();
        // CA signing first asks for face-to-face (index 0) or remote signing. CaContract runs only
        // after a choice, so dismissing the dialog sends nothing.
        if ("ca".equals(siginType)) {
            isFace = 0;
            ArrayList<String> listName = new ArrayList<>();
            listName.add("当面签约");
            listName.add("远程签约");
            DialogUtils.multItemDialog(mActivity, null, listName, "取消", new OnItemSelected() {
                @Override
                public void onSelected(int i) {
                    if (i == 0) {
                        isFace = 0;
                        CaContract();
                    } else {
                        isFace = 1;
                        CaContract();
                    }

                }
            });

        } else {
            // Standard signing posts createContract with the chosen template id as phoneModel and
            // radmomStr. newBack handles the result.
            params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
            params.put("type", "roomer");
            params.put("saleType", "focus");
            params.put("leasetype", "focus");
            params.put("tenantsid", tid);
            params.put("phoneModel", conSp.getValue());
            PostUtil.postDefultStr(params, System.currentTimeMillis() + "", radmomStr, getActivity());
            Core.getKJHttp().post(App.siteUrl + "AppContractManageController/createContract.action?n=" + Math.random(), params, newBack);
        }

    }

    /**
     * Adds the CA fields to the params created in addNewCon, so it must run after addNewCon. It
     * posts to CA_contract with face set from isFace.
     */
    private void CaContract() {
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        params.put("usertype", "roomer");
        params.put("leasetype", "focus");

        params.put("tenantsid", tid);
        params.put("face", isFace);
        params.put("phoneModel", conSp.getValue());
        params.put("userid", Find_User_Company_Utils.FindUser().getUserid());
        params.put("username", Find_User_Company_Utils.FindUser().getRealname());
        params.put("houseid", houseId);
        params.put("roomid",roomId);
        params.put("contracttype","contract");
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", radmomStr, getActivity());
        Core.getKJHttp().post(App.siteUrl + CA_contract + "?n=" + Math.random(), params, newCABack);
    }


    //交割单是否已有
    private void getInfoIsHad(final String id) {
        loadingShow.show();
        new BaseRequest<SimpleBean>().send(new TypeToken<SimpleBean>() {
                }, Config.DELIVERYORDER_ADDNEW_GETISHADDELIVERY, "",
                new BaseRequest.ResultCallback<SimpleBean>() {
                    @Override
                    public void onError(String e) {
                        loadingShow.hide();
                        Ctoast.show(e, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResult(SimpleBean result) {
                        loadingShow.hide();
                        if (result != null && "0".equals("" + result.getStatus())) {
                            DialogUtils.normalDialog(mActivity, "提示", "您已有交割单，是否添加新的？", "是", "否", new OnSelectedListenner() {
                                @Override
                                public void positive() {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("houseId", houseId);
                                    bundle.putBoolean("isEdit", false);
                                    bundle.putString("type", "focus");
                                    bundle.putString("roomid", roomId);
                                    bundle.putString("tenantsid", tid);
                                    bundle.putString("tenantsname", tenantsName);
                                    ActUtil.add_activity(mActivity, Whole_Electronic_delivery_oder_Activity.class, bundle, ActUtil.left, true, 8);
                                }

                                @Override
                                public void nagetive() {

                                }
                            });
                        } else if (result != null && "1".equals("" + result.getStatus())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("houseId", houseId);
                            bundle.putBoolean("isEdit", false);
                            bundle.putString("type", "focus");
                            bundle.putString("roomid", roomId);
                            bundle.putString("tenantsid", tid);
                            bundle.putString("tenantsname", tenantsName);
                            ActUtil.add_activity(mActivity, Whole_Electronic_delivery_oder_Activity.class, bundle, ActUtil.left, true, 8);
                        } else {
                            Ctoast.show("网络访问失败", Toast.LENGTH_SHORT);
                        }
                    }
                }, new String[]{id, roomId, houseId}, "tenantsid", "roomid", "housingid");

    }

    @Override
    public void onResume() {
        // Reloads the room on every resume, so changes made in screens opened from here are shown
        // on return.
        getMsg();
        super.onResume();
    }

    private void setWebView() {
        // Loads the co-tenant page only for a rented room, with JavaScript on and the page scaled
        // to fit the width. Zoom is allowed but the zoom buttons are hidden.
        if (tid != null && !"".equals(tid)) {
            WebView webView = (WebView) view.findViewById(R.id.webView_cenroom);
            WebSettings s = webView.getSettings();
            s.setJavaScriptEnabled(true);
            s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            s.setUseWideViewPort(true);
            s.setLoadWithOverviewMode(true);
            s.setBuiltInZoomControls(true);
            s.setDisplayZoomControls(false);
            webView.loadUrl(App.siteUrl + "AppFocusTenantsController/getOtherTenantsPage.action?companyid="
                    + Find_User_Company_Utils.FindUser().getCompanyid() + "&tenantsid=" + tid + "&debug=1&saleType=cotenant&app=android");
            Clog.log("网页：" + App.siteUrl + "AppFocusTenantsController/getOtherTenantsPage.action?companyid="
                    + Find_User_Company_Utils.FindUser().getCompanyid() + "&tenantsid=" + tid + "&debug=1&saleType=cotenant&app=android");
            webView.setWebViewClient(new WebViewClient() {
                // Returning true after loadUrl keeps followed links inside this WebView instead of
                // handing them to another app.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
        }
    }

    /**
     * Sets up the two-page photo pager: room photos come from imgArr and tenant document photos
     * come from FINDMOREIMG. The pages and adapter are rebuilt only when that request returns a
     * non-null result list.
     */
    private void initTopPager(JSONArray imgArr) {
        // Same rule as in getback: fewer than 8 room photos shows this page's add button and sets
        // picNum.
        if (imgArr.length() < 8) {
            addpic_housing_room.setVisibility(View.VISIBLE);
            picNum = 8 - imgArr.length();
        } else {
            addpic_housing_room.setVisibility(View.GONE);
        }
        // photo_fkid takes guestid, which getback sets from this load's tenants object just before
        // calling initTopPager; tid is only reassigned later in getback.
        photo_fkid = guestid;
        photo_saleType = "focusroom";
        final ArrayList<String> room_urls = new ArrayList<>();
        new BaseRequest<GetPhotoResult>().send(new TypeToken<GetPhotoResult>() {
                }, Config.FINDMOREIMG, "",
                new BaseRequest.ResultCallback<GetPhotoResult>() {
                    @Override
                    public void onError(String e) {
                    }

                    @Override
                    public void onResult(GetPhotoResult result) {
                        // A null result shows "暂无图片". A result whose list is null changes nothing,
                        // so the pager keeps its previous pages.
                        if (result != null) {
                            if (result.result != null) {
                                for (int i = 0; i < result.result.size(); i++) {
                                    room_urls.add(result.result.get(i).url);
                                }

                                // The room page shows the first room photo, or the placeholder
                                // when there are none. The document page uses the first returned
                                // document URL in the same way.
                                if(imgArr.length()>0){
                                    mGlideRequestManager.load(imgArr.opt(0).toString()).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .thumbnail(0.5f)
                                            .error(R.mipmap.detail_no_pic).into(housing_room_image);
                                }else {
                                    mGlideRequestManager.load(R.mipmap.detail_no_pic).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .thumbnail(0.5f)
                                            .error(R.mipmap.detail_no_pic).into(housing_room_image);
                                }

                                if (room_urls.size() > 0) {
                                    mGlideRequestManager.load(room_urls.get(0)).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.5f)
                                            .error(R.mipmap.detail_no_pic).into(room_document_image);
                                } else {
                                    mGlideRequestManager.load(R.mipmap.detail_no_pic).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .thumbnail(0.5f)
                                            .error(R.mipmap.detail_no_pic).into(room_document_image);
                                }
                                // Clearing views and list before making a new adapter keeps
                                // repeated loads from stacking pages.
                                imageViewpager.removeAllViews(); //防止多次调用接口时粘贴了相同的viewpager
                                imageViews.clear();
                                imageViews.add(view_housing_room); //viewpager装对象
                                imageViews.add(view_room_document);
                                imagePagerAdapter = new ImagePagerAdapter(imageViews);
                                imagePagerAdapter.setListener(new ImagePagerAdapter.OnImageClickListener() {
                                    @Override
                                    public void onClick(int position) {
                                        ArrayList<String> urls = new ArrayList<>();
                                        Bundle bundle = new Bundle();
                                        // Page 0 previews every room photo starting at the first.
                                        // Page 1 previews the document photos and needs the
                                        // updateShowPic permission.
                                        switch (position) {
                                            case 0:
                                                urls.clear();
                                                for (int i = 0; i < imgArr.length(); i++) {
                                                    urls.add(imgArr.opt(i).toString());
                                                }
                                                Intent intent = new Intent(mContext, Activity_PreviewPicture.class);
                                                bundle.putInt("selectpage", 0);
                                                bundle.putStringArrayList("urls", urls);
                                                intent.putExtras(bundle);
                                                mContext.startActivity(intent);
                                                break;

                                            case 1:
                                                if(!Find_Auth_Utils.findAuthById("/focusController/updateShowPic.action")){
                                                    Ctoast.show("暂无权限",Toast.LENGTH_SHORT);
                                                    return;
                                                }
                                                urls.clear();
                                                urls.addAll(room_urls);
                                                Intent intent_photo = new Intent(mContext, Activity_PreviewPicture.class);
                                                bundle.putInt("selectpage", 0);
                                                bundle.putStringArrayList("urls", urls);
                                                intent_photo.putExtras(bundle);
                                                mContext.startActivity(intent_photo);
                                                break;
                                        }
                                    }
                                });
                                imageViewpager.setAdapter(imagePagerAdapter);
                                imageViewpager.setCurrentItem(0);
                            }
                        } else {
                            Ctoast.show("暂无图片", Toast.LENGTH_SHORT);
                        }
                    }
                }, new String[]{
                        photo_fkid, photo_saleType, Find_User_Company_Utils.FindUser().getCompanyid()
                }, "fkid", "saletype", "companyid");
    }

}
