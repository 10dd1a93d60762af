/*
 * Shows the details of one whole-house lease and starts every follow-up task for it from a single
 * fragment. onAttach binds the host activity. onCreate inflates the landlord page, the tenant
 * page, the deposit page and three photo pages, and wires their listeners. onCreateView reads
 * houseId and tenantsId from the arguments and calls init, so getCont posts the detail request.
 * httpBack parses the answer into the pages, sets flags such as id, hasDeposite, isRent,
 * isSetConstract and the review flags, rebuilds the two-page pager and starts initTopPager; menu
 * and button handlers then read those flags to open other screens or run request chains that
 * mostly reuse the params field.
 */
package net.quavaro.hosting.whole;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bumptech.glide.RequestManager;
import java.util.ArrayList;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.Img_Viewpager_View;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.MyPagerAdapter;
import net.quavaro.hosting.common.custom.CustomSpinner;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import android.text.TextUtils;
import net.quavaro.hosting.R;
import net.quavaro.hosting.centralized.Activity_Preleasereview;
import net.quavaro.hosting.http.common.Bean_GetChangePermission;
import net.quavaro.hosting.http.common.CommonClient;
import net.quavaro.hosting.share.Share_Contract_CA_List_Activity;
import net.quavaro.hosting.share.Share_Decoration_Add_Progress_Activity;
import net.quavaro.hosting.share.Share_Decoration_List_Activity;
import net.quavaro.hosting.share.Share_Itemadd_Activity;
import net.quavaro.hosting.share.Share_Itemadd_List_Activity;
import net.quavaro.hosting.share.Share_Net_Main_Activity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import android.net.Uri;
import net.quavaro.hosting.App;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.CtransUtil;
import net.quavaro.hosting.utils.PermissionUtils;
import net.quavaro.hosting.utils.StringUtils;
import org.json.JSONArray;
import android.widget.Toast;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import net.quavaro.hosting.common.Contract_Sign_ActivityBase;
import net.quavaro.hosting.common.Deposite_Contract_Tip_Activity;
import net.quavaro.hosting.share.Activity_Contract_Sign_CA;
import net.quavaro.hosting.utils.DialogUtils;
import net.quavaro.hosting.utils.OnSelectedListenner;
import net.quavaro.hosting.utils.sign.RandomUtils;
import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.WindowManager;
import com.bumptech.glide.Glide;
import net.quavaro.hosting.common.NoDoubleClickListener;
import net.quavaro.hosting.utils.SetButton;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.Window;
import com.google.gson.reflect.TypeToken;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.http.response.SimpleBean_ForSongJie;
import net.quavaro.hosting.utils.OnItemSelected;
import net.quavaro.hosting.utils.sign.PostUtil;
import org.kymjs.kjframe.Core;
import android.app.Dialog;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import net.quavaro.hosting.http.response.SimpleBean;
import net.quavaro.hosting.repair.Activity_ApplyForClean;
import net.quavaro.hosting.repair.Activity_ApplyForRepair;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.utils.Find_Dic_Utils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import net.quavaro.hosting.whole.Bean.GetPhotoResult;
import net.quavaro.hosting.whole.deliveryorder.Activity_PreviewPicture;

/**
 * 整租详情页
 * <p>
 * Detail screen for one whole-lease house. The page at pager index 0 is the landlord side and
 * every other index is the tenant side; houseId and tenantsId identify the two records that menu
 * actions work on.
 * <p>
 * Detail screen for a whole-rent listing: a two-page pager (landlord info, renter info), a
 * three-page image pager, and a bottom bar whose buttons change with the page, the deposit state
 * and whether a contract id is set. All views are built in onCreate, so every listener set here
 * can reach them once the user interacts.
 * <p>
 * Detail fragment whose top pager shows three photo pages: the room photos passed in as imgArr,
 * then the housing document photos and the room document photos fetched from the server.
 * <p>
 * 整租部分
 */
public class Whole_Detail_Fragment extends FragmentBase {


    /**
     * The host activity must implement this interface. onAttach casts the activity to it and
     * rethrows a ClassCastException with a message when it does not, and onDetach and onDestroy
     * drop the stored reference.
     */
    public interface OnWholeDetailListener {
        void onWholeDetailItemClick(String itemId);
    }


    /**
     * Set in onAttach by casting the host activity, so the host must be a Whole_Detail_Activity.
     * It is the context for every ActUtil.add_activity call, the target of setResult and finish on
     * back, and the owner of the loadingShow dialog used around the delivery-order check.
     */
    public Whole_Detail_Activity mActivity;
    /**
     * Only held between onAttach and onDetach or onDestroy, both of which set it back to null.
     */
    private OnWholeDetailListener mListener;
    /**
     * 上面轮播的
     */
    public Img_Viewpager_View imgView;

    /**
     * Decides what the d_btn menu entry does. When true it offers to cancel the deposit, and when
     * false it opens a new deposit form.
     * <p>
     * Only read while id is empty; it decides whether the renter page shows the call button and fixed-width buttons or weighted buttons.
     * 是否有定金
     */
    private boolean hasDeposite;// true已收定金 false没有收对方定金

    /**
     * 合同下拉列表
     */
    public CustomSpinner conSp; // 合同模板
    /**
     * Built in onCreate around the base layout view. onCreateView returns its view, and the
     * request methods switch it between showLoad, showCont and showWrong so the user sees
     * progress, content or the retry page.
     */
    private LoadingView loadView;
    /**
     * The ids start as empty strings rather than null, so string comparisons and request
     * parameters built from them do not need a null check.
     * <p>
     * houseId, tenantsId: Empty strings rather than null so the "".equals and TextUtils.isEmpty checks below hold before data arrives.
     */
    public String houseId = "";
    /**
     * 租客ID
     */
    public String tenantsId = "";

    /**
     * Tenant record id taken from tenants.id in the detail response, separate from the tenantsId
     * argument. An empty value means no tenant record is loaded: the bottom bar then offers
     * pricing instead of contract, addRenter opens the add form instead of the edit form, and the
     * maintenance menu relabels its entries.
     */
    private String id = "";
    /**
     * Call button of the bottom bar. Its visibility follows the info pager page and, on the tenant
     * page, whether a tenant record and a deposit exist.
     */
    private LinearLayout tvCallPhone;
    /**
     * delivery_wholerenter: 接棒租客
     * contract_whole: 合同
     * pricing_wholerenter: 定价策略
     */
    private LinearLayout pricing_wholerenter, delivery_wholerenter, contract_whole;
    /**
     * edit_rent_whole: 添加租客
     */
    private LinearLayout edit_rent_whole, phone_num_whole;
    private TextView tvsure, tvbasci, tvrenter, tvPhone;
    private TextView send_extra_renter, edit_dmoney_renter, cancle_dmoney_renter, send_dmoney_renter, send_transfer_renter;
    /**
     * addbtn, sharebtn: 一键分享
     */
    private ImageView addpic, sharebtn, addbtn;
    /**
     * addfollow_whole: 添加跟进
     * repairandclean_ll: 维修 保洁
     */
    private LinearLayout addfollow_whole, repairandclean_ll;

    /**
     * This handler is static, so every instance of this fragment shares it. It is bound to the
     * looper of the thread that first loads the class.
     * <p>
     * Static, so it is shared by every instance of this fragment and lives on the main looper beyond any one fragment.
     * 计时器
     */
    private static Handler timeHandler = new Handler();
    /**
     * Created in onCreate and emptied of callbacks and messages in onDestroy.
     */
    private Handler mHandler;
    /**
     * Created with Glide.with(getActivity()) in onCreate, so image loads are tied to the host
     * activity. initTopPager uses it to put the first image of each list into the three photo
     * pages.
     */
    private RequestManager mGlideRequestManager;
    /**
     * Each of checkCouldSetCon, checkCon, getConMsg, addNewCon, deleteDeposite and checked
     * replaces params with a fresh set. CaContract instead adds to the set addNewCon just built,
     * and the onPreStart logs print whichever set is current. params1 belongs only to getCont and
     * is logged by httpBack.
     */
    private HttpParams params, params1;

    /**
     * conArr and conArrValue are parallel lists behind the template spinner: entry i of conArr is
     * the name shown and entry i of conArrValue is the template id sent as phoneModel. getConBack
     * clears and refills both, then inserts a placeholder at index 0 whose value is the empty
     * string.
     */
    private ArrayList<String> conArr = new ArrayList<String>();
    private ArrayList<String> conArrValue = new ArrayList<String>();

    // Checks whether a contract may be set; on success continues with checkCon()
    private HttpCallBack checkCouldSetConback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
        }

        // A status of "0" lets the contract flow go on to checkCon. Any other status restores the
        // content view and shows the server message as a long toast.
        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log(t);
            try {
                JSONObject object = new JSONObject(t);
                if ("0".equals(object.optString("status"))) {
                    checkCon();
                } else {
                    loadView.showCont();
                    Ctoast.show(object.optString("msg"),
                            Toast.LENGTH_LONG);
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

    // 验房图片
    /**
     * addpic_housing_room: （父）户型图
     * addpic_housing_document: （父）房源证件
     * housing_room_image: （子）户型图
     * housing_document_image: （子）房源证件
     * room_document_image: （子）房间证件
     */
    private ImageView room_document_image, housing_room_image, housing_document_image, addpic_housing_room,
            addpic_housing_document;
    /**
     * tv_housing_room: 户型图
     * tv_housing_document: 房源证件图片
     * tv_room_document: 房间证件图片
     */
    private TextView tv_room_document, tv_housing_room, tv_housing_document;
    /**
     * view_housing_room: 户型图
     * view_housing_document: 房源证件图片
     * view_room_document: 房间证件图片
     */
    private View view_room_document, view_housing_room, view_housing_document;
    /**
     * Thin bars under the two tab labels. The info pager listener colours the bar of the shown
     * page blue and the other one white.
     */
    private TextView curson1, curson2;
    /**
     * Holds the landlord page at index 0 and either the tenant page or the deposit page at index
     * 1. Many handlers branch on getCurrentItem to choose landlord or tenant parameters, so the
     * shown page decides which record an action works on.
     */
    private ViewPager viewPager;
    /**
     * 上面的图片
     */
    private ViewPager imageViewpager;

    /**
     * Pages of the photo pager in fixed order: room photos, housing documents, room documents.
     * initTopPager clears and refills it each time the second photo request succeeds.
     */
    private ArrayList<View> imageViews = new ArrayList<View>();

    /**
     * Pages of the info pager, rebuilt on every detail load: view1 first, then view2 when isRent
     * is true, or view4 when the house has a deposit but no tenant.
     */
    private ArrayList<View> viewlist = new ArrayList<View>();

    /**
     * Remaining upload slots for room document photos, set in initTopPager.
     * <p>
     * Both picture counters start at zero and are kept per instance.
     * Passed as "num" to the picture upload screen for the landlord document page.
     */
    private int documentPicNum = 0;

    /**
     * Passed as "num" to the picture upload screen for the floor-plan page.
     * <p>
     * 图片张数
     * Remaining upload slots for room photos. It is only updated while fewer than 14 photos exist, so it keeps its old value otherwise.
     */
    private int picNum = 0;
    /**
     * send_dmoney: 定金
     */
    private TextView cancle_dmoney, send_dmoney, edit_dmoney, send_extra, send_transfer;
    /**
     * sureLayout: 发送底部
     */
    private LinearLayout sureLayout, deposite_ll, ll_pic_deposite, more_ll, ll_pic_deposite_other;
    /**
     * A new adapter is created on every detail load over the rebuilt viewlist, and the old one is
     * dropped.
     */
    private MyPagerAdapter myPagerAdapter;
    private ImagePagerAdapter imagePagerAdapter;
    /**
     * rv_other: 第三方收款图片
     */
    private RecyclerView rv, rv_other;
    /**
     * adapter reads list and adapter_other reads list_other. httpBack refills those same list
     * objects and calls notifyDataSetChanged, so the adapters never need replacing.
     */
    private Adapter_CheckOut_NewWay adapter, adapter_other;

    /**
     * Set from installsize in the detail response. Zero means no contract template is configured,
     * and then the contract and check buttons only show a toast instead of starting the contract
     * flow.
     */
    private boolean isSetConstract = false; // 判断是否加入模板，默认false

    /**
     * view4: 如果是定金
     */
    private View view, view1, view2, view4;
    /**
     * dlg is the function menu built by dialogOut and dlg1 the maintenance menu built by
     * bottomDialogout. Each open replaces the reference with a new dialog, and each menuClick case
     * dismisses the one its view belongs to.
     */
    private AlertDialog dlg, dlg1;
    /**
     * phone: 点击打电话
     * housePhone, rentPhone: 总房源房东电话， 租客电话
     * houseArea: 房间标题，分享时用
     */
    private String houseArea, phone, address, rentPhone, housePhone;

    /**
     * Pricing record id from housing.pricingid. It is passed as priceId when the pricing screen
     * opens.
     */
    private String dpriceId;
    /**
     * dprice: 租客已付定金
     * dprice: 租金
     * dmoney: 押金
     */
    private String dprice, dmoney;
    /**
     * Raw isearnestTag from the response, or empty when the value is null. The deposit entry of
     * the maintenance menu opens the deposit form only when this is non-empty and not "0", the
     * value editDepositeStatus sends for the first choice of its list.
     */
    private String isearnestTag;
    /**
     * earnestid is the deposit record id sent with every deposit action, and an empty value means
     * no deposit is held. receiptid, sendtime and the mail address feed the receipt screen. rPhone
     * and hPhone keep the real tenant and landlord numbers that the call button dials.
     */
    private String earnestid, receiptid, sendtime, remark4, rPhone, hPhone;
    /**
     * siginType: 签约类型
     * siginType: 签约方式
     */
    private String sendmail, siginType, sublease, tenantsName, tenantsphone;
    /**
     * 面签 0：当面签约 1：远程签约
     */
    private int isFace;
    /**
     * Review record id sent to the review screen. It is copied from id1 on the landlord page or
     * from id2 on the tenant page.
     */
    private String checkid = "";
    /**
     * Both pass flags start false and stay so until set elsewhere in the fragment.
     * <p>
     * isPass belongs to the landlord record and isPass1 to the tenant record. The review branch passes one of them as "hasPass" depending on the current pager page.
     * 审核时传入的 hasPass
     */
    private boolean isPass = false, isPass1 = false;

    /**
     * 生成合同后重新生成的随机串
     */
    private String radmomStr = "";
    private String hostMan = "";
    /**
     * Taken from housing.store and forwarded as cityName to the sublet, renewal and tenant forms.
     */
    private String cityName = "";
    private String propertyMoney = "";
    /**
     * The room count defaults to "1" and is kept as a string, not a number.
     * <p>
     * Starts at "1" and is passed to the tenant edit screen as the room count.
     * Defaults to "1" when no count is loaded, and is passed as is to the add and edit forms.
     */
    private String roomCount = "1";
    private String heatingMoney = "";

    /**
     * Becomes true when the arguments carry isChange "yes", or after a deposit is cancelled. The
     * back button then returns result code 7 with bundleResult.
     */
    public boolean isChange = false;
    /**
     * True when the deposit's issend is "1". The receipt button then opens the existing receipt
     * read-only, and editDeposite refuses to edit the deposit.
     */
    private boolean isSendTip = false;
    /**
     * True when the deposit's signature is "1". It is passed to the receipt screen as hasSignture.
     */
    private boolean isSignTip = false;
    /**
     * False only when the house has no tenant but does hold a deposit. The second pager page is
     * then the deposit page view4 instead of the tenant page view2.
     */
    private boolean isRent = true;
    /**
     * First entry of the imgurl array, used as the share thumbnail. While it is empty,
     * setShareAction falls back to a bundled drawable.
     */
    private String imgurl = "";
    /**
     * Holds the text of the lease-term entry last picked in the share dialog spinner.
     */
    private String rentDate = "";
    /**
     * Path relative to App.siteUrl. CaContract appends "?n=" and a random number before posting to
     * it.
     */
    private String CA_contract = "contractCAController/createContract.action";
    /**
     * The result intent and bundle are created once per fragment instance and reused.
     * <p>
     * Reused on every back press, so extras put on an earlier press stay in the bundle.
     */
    private Intent intentforResult = new Intent();
    /**
     * 传给修改的
     */
    private Bundle bundleResult = new Bundle();
    /**
     * Read from the top-level store key of the detail response and sent as store when contract
     * templates are listed.
     */
    private String storeId = "";
    /**
     * The rented price starts at "0" as text, so it holds a value even before any response sets
     * it.
     * <p>
     * Defaults to "0" and is forwarded to the new-way check-out screen.
     */
    private String rentedPrice = "0";

    /**
     * Holds up to two receipt images of the deposit, earnestImg1 and earnestImg2. list_other holds
     * up to two more, earnestImg3 and earnestImg4, for the third-party section.
     */
    private ArrayList<String> list = new ArrayList<String>();

    private ArrayList<String> list_other = new ArrayList<String>();
    /**
     * lockType selects the lock screen variant, and smartLock "close" blocks the lock menu entry.
     * smarttype is read only when lockType is "guojia", so for other types it keeps its previous
     * value.
     */
    private String lockType = "";
    private String smarttype = "";
    private String smartLock = "";
    private String electricity = "";
    /**
     * type, saleType and fkid are filled by the review case of menuClick just before they go to
     * the review screen as extras.
     */
    private String type = "";
    private String saleType = "";
    private String fkid = "";
    /**
     * The index is stored as the string "0", not as an int.
     * <p>
     * Kept as a string because it is sent to the review screen as a string extra: "0" for landlord review and "1" for tenant review.
     */
    private String indexs = "0";

    //菜单项点击
    public View.OnClickListener menuClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // A fresh bundle is made for each click, so extras from an earlier menu action never
            // reach the next screen.
            Bundle mBundle = new Bundle();
            switch (v.getId()) {
                // Reached from the share icon in the title bar, which also uses this listener. No
                // dialog is open here, so none is dismissed.
                case R.id.share:
                    setShareAction();
                    break;
                // Every function-menu case dismisses dlg first, so the menu closes even when the
                // permission check that follows fails and the case returns early.
                case R.id.menu_net://挂网
                    dlg.dismiss();
                    mBundle.putString("houseId", houseId);
                    mBundle.putString("type", "housing");
                    ActUtil.add_activity(mActivity, Share_Net_Main_Activity.class, mBundle, ActUtil.left, true, 0);
                    break;
                case R.id.menu_decoration://装修进度
                    dlg.dismiss();
                    mBundle.putString("houseId", houseId);
                    mBundle.putString("saleType", "housing");
                    ActUtil.add_activity(mActivity, Share_Decoration_List_Activity.class, mBundle, ActUtil.left, true, 0);

                    break;
                // Both bill lists are guarded by the same income-table permission. A missing
                // permission ends the click with a toast after the menu has already closed.
                case R.id.menu_expend://支出账单
                    dlg.dismiss();
                    if (!Find_Auth_Utils.findAuthById("/tenantsIncomeController/incomeTable.action")) {
                        Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                        return;
                    }
                    mBundle.putString("houseId", houseId);
                    mBundle.putString("type", "housing");
                    ActUtil.add_activity(mActivity, Whole_Expend_List_Activity.class, mBundle, ActUtil.left, true, 0);
                    break;
                case R.id.menu_income://收入账单
                    dlg.dismiss();
                    if (!Find_Auth_Utils.findAuthById("/tenantsIncomeController/incomeTable.action")) {
                        Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                        return;
                    }
                    mBundle.putString("houseId", houseId);
                    mBundle.putString("type", "housing");
                    // The income list also gets the tenant record id and an empty roomid, because
                    // a whole-house lease has no room.
                    mBundle.putString("tenantsid", id);
                    mBundle.putString("roomid", "");
                    ActUtil.add_activity(mActivity, Whole_Income_List_Activity.class, mBundle, ActUtil.left, true, 0);
                    break;
                case R.id.menu_debt://欠费
                    dlg.dismiss();
                    if (!Find_Auth_Utils.findAuthById("/housingDebtController/downdebtTable.action")) {
                        Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                        return;
                    }
                    mBundle.putString("houseId", houseId);
                    mBundle.putString("type", "housing");
                    ActUtil.add_activity(mActivity, Whole_Debt_List_Activity.class, mBundle, ActUtil.left, true, 0);
                    break;
                case R.id.menu_add://物品
                    dlg.dismiss();
                    if (!Find_Auth_Utils.findAuthById("/housingGoodsController/goodsTable.action")) {
                        Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                        return;
                    }
                    mBundle.putString("type", "housing");
                    mBundle.putString("houseId", houseId);
                    ActUtil.add_activity(mActivity, Share_Itemadd_List_Activity.class, mBundle, ActUtil.left, true, 0);
                    break;
                // On the landlord page the house id doubles as tenantsid, and on the tenant page
                // the tenantsId argument is used. The signing type from the detail response goes
                // along, and unlike the other menu entries this call passes false to ActUtil.
                case R.id.menu_contract://合同
                    dlg.dismiss();
                    mBundle.putString("siginType", siginType);
                    mBundle.putString("houseId", houseId);
                    if (viewPager.getCurrentItem() == 0) {
                        mBundle.putString("tenantsid", houseId);
                    } else {
                        mBundle.putString("tenantsid", tenantsId);
                    }
                    mBundle.putString("type", "housing");
                    ActUtil.add_activity(mActivity, Share_Contract_CA_List_Activity.class,
                            mBundle, ActUtil.left, false, 0);
                    break;
                case R.id.menu_balance://预结算
                    dlg.dismiss();
                    if (!Find_Auth_Utils.findAuthById("/cotenantHousingController/intoouttable.action")) {
                        Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                        return;
                    }
                    mBundle.putString("houseId", houseId);
                    mBundle.putString("type", "housing");
                    ActUtil.add_activity(mActivity, Whole_Balance_List_Activity.class, mBundle, ActUtil.left, true, 0);
                    break;
                case R.id.menu_follow: //跟进事项
                    dlg.dismiss();
                    mBundle.putString("houseId", houseId);
                    mBundle.putString("type", "housing");
                    ActUtil.add_activity(mActivity, Whole_Follow_List_Activity.class, mBundle, ActUtil.left, true, 0);
                    break;
                // With a deposit, the cancel path needs the earnestcancel permission and still
                // asks for confirmation in isSureDeletedDialog before any request is sent. Without
                // a deposit, an empty deposit form opens with request code 8.
                case R.id.d_btn://收定金或取消定金
                    dlg.dismiss();
                    if (hasDeposite) {
                        if (Find_Auth_Utils.findAuthById("/hostingController/earnestcancel.action")) {//权限判断
                            isSureDeletedDialog();//是否确认取消定金
                        } else {
                            Ctoast.show("您无权限！", Toast.LENGTH_SHORT);
                        }
                    } else {
                        mBundle.putString("houseId", houseId);
                        mBundle.putString("type", "housing");
                        mBundle.putString("earnestId", "");
                        mBundle.putString("price", "");
                        mBundle.putBoolean("isEdit", false);
                        ActUtil.add_activity(mActivity, Whole_Deposite_Activity.class, mBundle, ActUtil.left, true, 8);
                    }
                    break;
                // Uses its own bundle with extra_-prefixed keys instead of mBundle.
                case R.id.menu_sublet: //明细
                    dlg.dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_housing_id", houseId);
                    bundle.putString("extra_type", "housing");
                    ActUtil.add_activity(mActivity,
                            SubletRecoderList.class, bundle, ActUtil.left, true, 8);
                    break;
                // Opens the deposit form in edit mode with the current earnestid and the priced
                // rent dprice, using request code 8.
                case R.id.edit_btn: //编辑定金
                    dlg.dismiss();
                    mBundle.putString("houseId", houseId);
                    mBundle.putString("type", "housing");
                    mBundle.putString("earnestId", earnestid);
                    mBundle.putString("price", dprice);
                    mBundle.putBoolean("isEdit", true);
                    ActUtil.add_activity(mActivity, Whole_Deposite_Activity.class, mBundle, ActUtil.left, true, 8);
                    break;
                // Review entry of the maintenance menu. The shown pager page picks which record is
                // reviewed, which permission is needed and which pass flag goes along. For
                // example, page 1 sends checkid id2, type "tenants", fkid tenantsId, hasPass
                // isPass1 and indexs "1".
                case R.id.item_check://审核
                    dlg1.dismiss();
                    boolean hasPass;
                    if (viewPager.getCurrentItem() == 0) {//房东审核
                        if (!Find_Auth_Utils.findAuthById("/housingController/housingTenantsCheckBeFore.action")) {
                            Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                            return;
                        }
                        checkid = id1;
                        indexs = "0";
                        type = "housing";
                        fkid = houseId;
                        hasPass = isPass;
                    } else {//租客审核
                        if (!Find_Auth_Utils.findAuthById("/housingController/TenantsCheckBeFore.action")) {
                            Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                            return;
                        }
                        indexs = "1";
                        checkid = id2;
                        type = "tenants";
                        fkid = tenantsId;
                        hasPass = isPass1;
                    }
                    // Both branches review within the whole-house sale type.
                    saleType = "housing";
                    Intent intent = new Intent(getActivity(), Activity_Preleasereview.class);
                    intent.putExtra("checkid", checkid);
                    intent.putExtra("type", type);
                    intent.putExtra("saleType", saleType);
                    intent.putExtra("fkid", fkid);
                    intent.putExtra("hasPass", hasPass);
                    intent.putExtra("indexs", indexs);
                    // Started from the fragment with request code 1001, so the result is delivered
                    // back to this fragment.
                    startActivityForResult(intent, 1001);
                    mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.nothing);
                    break;
                // A deposit can be made from this menu only when isearnestTag is non-empty and not
                // "0". Otherwise the menu stays open behind a toast.
                case R.id.deposit_renter_ll://收定金
                    if (!TextUtils.isEmpty(isearnestTag) && !isearnestTag.equals("0")) {
                        dlg1.dismiss();
                        Bundle b = new Bundle();
                        b.putString("houseId", houseId);
                        b.putString("type", "housing");
                        b.putString("earnestId", "");
                        b.putString("price", "");
                        b.putBoolean("isEdit", false);
                        ActUtil.add_activity(mActivity, Whole_Deposite_Activity.class, b, ActUtil.left, true, 8);
                    } else {
                        Ctoast.show("该房间不能制作定金", Toast.LENGTH_SHORT);
                    }
                    break;
                case R.id.addfollow://跟进
                    dlg1.dismiss();
                    addFollow(mBundle);
                    break;
                // Checkout needs a tenant, so an empty tenantsId stops with a toast. With a tenant
                // and the checkout permission, getHadDebt runs and then the checkout-type and
                // pending-application checks, before any checkout screen opens.
                case R.id.checkoutforwhole_ll: //房东退房
                    dlg1.dismiss();
                    if (tenantsId != null && !"".equals(tenantsId)) {
                        if (!Find_Auth_Utils.findAuthById("/housingController/subleaseAndcheckout.action")) {
                            Ctoast.show("您无权限！", Toast.LENGTH_SHORT);
                            return;
                        }
                        getHadDebt();
                    } else {
                        Ctoast.show("该房间还未出租，不能退房", Toast.LENGTH_SHORT);
                    }
                    break;
                // Sublet needs a tenant and its own permission. A new bundle replaces mBundle, and
                // roomCount is sent as the literal "1" rather than the roomCount field.
                case R.id.sublet_ll: //转租
                    dlg1.dismiss();
                    if (tenantsId != null && !"".equals(tenantsId)) {
                        if (!Find_Auth_Utils.findAuthById("/housingController/sublease.action")) {
                            Ctoast.show("您无权限！", Toast.LENGTH_SHORT);
                            return;
                        }
                        mBundle = new Bundle();
                        mBundle.putString("tenantsId", tenantsId);
                        mBundle.putString("housingId", houseId);
                        mBundle.putString("leasetype", "whole");
                        mBundle.putString("cityName", cityName);
                        mBundle.putString("propertyMoney", propertyMoney);
                        mBundle.putString("roomCount", "1");
                        mBundle.putString("heatingMoney", heatingMoney);
                        ActUtil.add_activity(mActivity, Activity_Sublet.class, mBundle, ActUtil.left, true, ActUtil.SUBLET_ACTIVITY);
                    } else {
                        Ctoast.show("该房间还未出租，不能转租", Toast.LENGTH_SHORT);
                    }
                    break;
                // Renewal needs a tenant. When the permission check fails, the method returns
                // before the dismiss at the end, so the maintenance menu stays open behind the
                // toast.
                case R.id.renewal_ll: //房东续租
                    if (tenantsId == null || tenantsId.equals("")) {
                        Ctoast.show("该房间还未出租，不能续约！", Toast.LENGTH_SHORT);
                        dlg1.dismiss();
                        return;
                    } else {
                        if (!Find_Auth_Utils.findAuthById("/housingController/tenantsContinue.action")) {
                            Ctoast.show("您无权限！", Toast.LENGTH_SHORT);
                            return;
                        }
                        mBundle.putString("tenantsId", tenantsId);
                        mBundle.putString("housingId", houseId);
                        mBundle.putString("leasetype", "housing");
                        mBundle.putString("cityName", cityName);
                        mBundle.putString("propertyMoney", propertyMoney);
                        mBundle.putString("roomCount", "1");
                        mBundle.putString("heatingMoney", heatingMoney);
                        ActUtil.add_activity(mActivity, Activity_Renewal.class, mBundle, ActUtil.left, true, 7);
                    }
                    dlg1.dismiss();
                    break;
                case R.id.edit_rent: //修改租客信息
                    dlg1.dismiss();
                    addRenter();
                    break;
                // Toggles the house's sublease flag through sublease(). The label of this entry
                // was chosen in dialogOut from the same flag.
                case R.id.sublease_ll://转租中介
                    dlg.dismiss();
                    if (!Find_Auth_Utils.findAuthById("/housingController/sublease1.action")) {
                        Ctoast.show("您无权限！", Toast.LENGTH_SHORT);
                    } else {
                        sublease();
                    }
                    break;
                // Opens the list of tenant checkout applications with request code
                // CHECKOUT_ACTIVITY_NEW, behind its own permission.
                case R.id.checkoutrecoder_ll://租客申请退租列表
                    dlg.dismiss();
                    if (Find_Auth_Utils.findAuthById("/tenantsCheckOutController/tenantcheckoutShow.action")) {
                        mBundle.putString("houseId", houseId);
                        mBundle.putString("saletype", "housing");
                        ActUtil.add_activity(mActivity, Activity_CheckOutRecoderList.class, mBundle, ActUtil.left, true, ActUtil.CHECKOUT_ACTIVITY_NEW);
                    } else {
                        Ctoast.show("您无权限！", Toast.LENGTH_SHORT);
                    }
                    break;
                // Adding decoration progress needs the permission and a remark4 other than "2".
                // With "2", a toast says the decoration is complete.
                case R.id.add_decoration:
                    dlg1.dismiss();
                    if (Find_Auth_Utils.findAuthById("/housingDecorateController/addDecorate.action")) {
                        if (!"2".equals(remark4)) {
                            mBundle.putString("houseId", houseId);
                            mBundle.putString("housingid", houseId);
                            mBundle.putString("saleType", "housing");
                            mBundle.putBoolean("isEdit", false);
                            mBundle.putString("type", "housing");
                            ActUtil.add_activity(mActivity, Share_Decoration_Add_Progress_Activity.class, mBundle, ActUtil.left, true, 8);
                        } else {
                            Ctoast.show("装修已完成，不能添加进展！", Toast.LENGTH_SHORT);
                        }
                    } else {
                        Ctoast.show("您无权限！", Toast.LENGTH_SHORT);
                    }
                    break;
                // rentRepair shows a second choice list whose entries depend on the shown page.
                case R.id.rentrepair_ll://报修
                    dlg1.dismiss();
                    rentRepair();
                    break;
                case R.id.itemadd://添加物品
                    dlg1.dismiss();
                    mBundle.putString("houseId", houseId);
                    mBundle.putString("type", "housing");
                    ActUtil.add_activity(mActivity, Share_Itemadd_Activity.class, mBundle, ActUtil.left, true, 0);
                    break;
                // Editing the house goes through CommonClient.getChangeInfoPermission with the
                // landlord review state (ischeckbefore, checkstatusbefore) from the last detail
                // load, the target screen and the bundle. isfinish is false here, while
                // addRenter's edit path passes true.
                case R.id.edit_house://编辑租房信息
                    dlg1.dismiss();
                    mBundle.putString("houseId", houseId);
                    mBundle.putString("isEdit", "true");

                    boolean isfinish = false;
                    Bean_GetChangePermission info = new Bean_GetChangePermission(Find_User_Company_Utils.FindUser().getUserid(),
                            houseId, "housing", "housing", "/housingController/updateHousingAndTenants.action",
                            ischeckbefore + "", checkstatusbefore);
                    CommonClient.getChangeInfoPermission(info, mActivity, Whole_Add_Edit_Activity.class, mBundle, 1, true, 8, isfinish);
                    break;
                // Delegates to the bottom-bar buttons: with no tenant record (empty id) it clicks
                // pricing, otherwise it clicks contract. Both routes therefore go through the same
                // checks as the bar.
                case R.id.contract://定价或租客电子签约
                    dlg1.dismiss();
                    if ("".equals(id)) {
                        pricing_wholerenter.performClick();
                    } else {
                        contract_whole.performClick();
                    }
                    break;
                // Checks for an existing delivery order for tenantsId before opening the
                // delivery-order screen.
                case R.id.delivery://交付
                    dlg1.dismiss();
                    getInfoIsHad(tenantsId);
                    break;
            }
        }
    };


    /**
     * The tab labels switch the info pager. onCreate wires basicmsg and rentermsg to this
     * listener.
     */
    private View.OnClickListener onclicked = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.basicmsg:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.trusteeshipmsg:
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.rentermsg:
                    viewPager.setCurrentItem(2);
                    break;
            }
        }
    };

    /**
     * 跳转参数
     */
    private String indexxs = "";

    /**
     * Review record ids read from checkbeforeid: id1 from the housing object, and id2 from the
     * tenants object when that object carries ischeck2before.
     */
    private String id1 = "", id2 = "";

    //是否出租
    private boolean isRentOK = false;

    /**
     * Tenant review flag and status from the last detail load. Both tenant-edit permission
     * requests send them.
     */
    private boolean ischeck2before = false;

    /**
     * Landlord review status from housing.checkstatusbefore. It is sent with the house-edit
     * permission request.
     */
    private String checkstatusbefore = "";

    private String checkstatusbefore2 = "";

    /**
     * Landlord review flag read from housing.ischeckbefore, a separate key from the top-level
     * ischeckbefore that drives the badge on view1.
     */
    private boolean ischeckbefore = false;

    /**
     * isCheck1: 租客审核
     */
    private boolean isCheck = false, isCheck1 = false;

    /**
     * Click listener that dials a fixed number with ACTION_CALL. httpBack attaches one to each
     * staff phone field, and an empty number makes the click do nothing.
     */
    class MyClick implements View.OnClickListener {

        private String mphone;

        public MyClick(String phone) {
            mphone = phone;
        }

        @Override
        public void onClick(View view) {
            if (!TextUtils.isEmpty(mphone)) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.CALL");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse("tel:" + mphone));
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Handles the detail response from getCont. Parsing runs top to bottom in one try block, so a
     * missing required key stops it there: fields already set keep their new values, later ones
     * keep their old values, and the loading view shows the retry page.
     */
    private HttpCallBack httpBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            // Logs the request URL with params1. getCont sets params1 before posting, and httpBack
            // is only posted from there.
            Clog.log("start:" + App.siteUrl + "hostingController/getdetails.action?n=xx" + params1.getUrlParams().toString()
            );
            super.onPreStart();
        }

        @Override
        public void onSuccess(String t) {
            String responseStr = new String(t);
            Clog.log(responseStr);
            super.onSuccess(t);
            try {
                JSONObject jsonObj = new JSONObject(responseStr);
                // "housing" and "tenants" are required. "earnest" is optional here and falls
                // back to an empty object when absent.
                JSONObject houseObj = jsonObj.getJSONObject("housing");
                // These three are read with optString, so a missing key becomes an empty string
                // instead of ending the parse. They are later forwarded to the sublet, renewal and
                // tenant forms.
                cityName = houseObj.optString("store");
                propertyMoney = houseObj.optString("propertyMoney");
                heatingMoney = houseObj.optString("heatingMoney");
                // A missing deposit object is replaced by an empty one, so the optString reads
                // that follow give empty strings. Only the deposit-page branch reads it with
                // getString.
                JSONObject earnObj = jsonObj.optJSONObject("earnest");
                if (earnObj == null) {
                    earnObj = new JSONObject();
                }

                JSONObject guestObj = jsonObj.getJSONObject("tenants");
                // Null values become empty strings here, so later equals and isEmpty checks need
                // no null guard.
                isearnestTag = jsonObj.isNull("isearnestTag")?"":jsonObj.getString("isearnestTag");
                lockType = jsonObj.isNull("lockType")?"":jsonObj.getString("lockType");
                smartLock = jsonObj.isNull("smartLock")?"":jsonObj.getString("smartLock");
                // smarttype is read with getString only for this lock type, so any other type
                // keeps the value from an earlier load.
                if(lockType.equals("guojia")){
                    smarttype=jsonObj.getString("smarttype");
                }
                // An empty id means the tenants object has no record. This drives the add-or-edit
                // and pricing-or-contract choices later on.
                id = guestObj.optString("id");
                // Builds the share title by joining area, property address and door with spaces.
                // For example, "X", "Y" and "301" give "X Y 301".
                houseArea = houseObj.optString("houseArea") + " " + houseObj.optString("propertyAdrr") + " " + houseObj.optString("houseDoor");
                hostMan = houseObj.getString("houseName");
                // receiptid is empty when its key is null. The other deposit fields use optString,
                // so with no deposit object they are all empty strings.
                receiptid = earnObj.isNull("receiptid")?"":earnObj.optString("receiptid");
                sendmail = earnObj.optString("sendemail");
                sendtime = earnObj.optString("sendtime");
                sublease= houseObj.optString("sublease");
                // issend "1" means a receipt was sent. isSendTip then turns on, and the receipt
                // button is relabelled from sending a receipt to viewing it.
                if ("1".equals(earnObj.optString("issend"))) {
                    isSendTip = true;
                    send_dmoney.setText("查看收条");
                } else {
                    isSendTip = false;
                    send_dmoney.setText("发送收条");
                }
                if ("1".equals(earnObj.optString("signature"))) {
                    isSignTip = true;
                } else {
                    isSignTip = false;
                }
            // installsize zero means no contract template exists. Otherwise the contract object is
            // required, and its sigintype makes the check and creation requests use the CA
            // endpoints when it is "ca".
            if (jsonObj.getInt("installsize") == 0) {
                    isSetConstract = false;
                } else {
                isSetConstract = true;
                JSONObject contractObj = jsonObj.getJSONObject("contract");
                siginType = contractObj.getString("sigintype");
            }
            // Landlord review badge on view1, driven by the top-level ischeckbefore. Status "0",
            // "1" and "2" pick the badge image, and only "1" sets isPass; any other status leaves
            // the badge image and isPass as the previous load left them.
            ImageView img_check = (ImageView) view1.findViewById(R.id.img_check);
            id1 = houseObj.getString("checkbeforeid");
            if(jsonObj.getString("ischeckbefore").equals("true")){
                img_check.setVisibility(View.VISIBLE);
                isCheck = true;
                if (houseObj.getString("checkstatusbefore").equals("0")) {
                    img_check.setBackgroundResource(R.mipmap.img_notaduited);
                    isPass = false;
                } else if (houseObj.getString("checkstatusbefore").equals("1")) {
                    img_check.setBackgroundResource(R.mipmap.img_pass);
                    isPass = true;
                } else if (houseObj.getString("checkstatusbefore").equals("2")) {
                    img_check.setBackgroundResource(R.mipmap.img_turndown);
                    isPass = false;
                }
            }else if(jsonObj.getString("ischeckbefore").equals("false")){
                img_check.setVisibility(View.GONE);
                isCheck = false;
                isPass = false;
            }
            // Tenant review badge. If the tenants object carries ischeck2before, that marks a
            // tenant review record: isRentOK and isCheck1 turn on, and a value of "false" turns
            // isCheck1 back off. Without the key, isRentOK, isCheck1 and isPass1 are all false and
            // the badge is hidden.
            ImageView img_zuke_check = (ImageView) view2.findViewById(R.id.img_zuke_check);
            if (!guestObj.isNull("ischeck2before")) {
                isRentOK = true;
                isCheck1 = true;
                id2 = guestObj.getString("checkbeforeid");
                if (guestObj.getString("ischeck2before").equals("true")) {
                    ischeck2before = true;
                    img_zuke_check.setVisibility(View.VISIBLE);
                    if (guestObj.getString("checkstatusbefore").equals("0")) {
                        isPass1 = false;
                        checkstatusbefore2 = "0";
                        img_zuke_check.setBackgroundResource(R.mipmap.img_notaduited);
                    } else if (guestObj.getString("checkstatusbefore").equals("1")) {
                        checkstatusbefore2 = "1";
                        isPass1 = true;
                        img_zuke_check.setBackgroundResource(R.mipmap.img_pass);
                    } else if (guestObj.getString("checkstatusbefore").equals("2")) {
                        checkstatusbefore2 = "2";
                        isPass1 = false;
                        img_zuke_check.setBackgroundResource(R.mipmap.img_turndown);
                    }
                } else if (guestObj.getString("ischeck2before").equals("false")) {
                    ischeck2before = false;
                    isCheck1 = false;
                    isPass1 = false;
                    img_zuke_check.setVisibility(View.GONE);
                }
            } else {
                isRentOK = false;
                isCheck1 = false;
                isPass1 = false;
                img_zuke_check.setVisibility(View.GONE);
            }
            // Kept separately for the house-edit permission request. A null key sets ischeckbefore
            // false and leaves checkstatusbefore at its previous value.
            if (!houseObj.isNull("ischeckbefore")) {
                if ("true".equals(houseObj.getString("ischeckbefore"))) {
                    ischeckbefore = true;
                } else {
                    ischeckbefore = false;
                }
                checkstatusbefore = houseObj.getString("checkstatusbefore");
                } else {
                ischeckbefore = false;
            }

                ((TextView) view1.findViewById(R.id.code)).setText(houseObj.getString("houseCode"));
                ((TextView) view1.findViewById(R.id.houseName)).setText(jsonObj.getString("stewardname"));
                ((TextView) view1.findViewById(R.id.housePhone)).setText(jsonObj.getString("stewardPhone"));
                ((TextView) view1.findViewById(R.id.fiveeighttag)).setText(StringUtils.fiveeighttag(houseObj.getString("fiveeighttag2")));
                ((TextView) view1.findViewById(R.id.housePhone)).setOnClickListener(new MyClick(jsonObj.getString("stewardPhone")));// 管家电话调用
                ((TextView) view1.findViewById(R.id.clerkName)).setText(jsonObj.getString("hostingSalesmanname"));
                ((TextView) view1.findViewById(R.id.clerkPhone)).setText(jsonObj.getString("hostingSalesmanphone"));
                ((TextView) view1.findViewById(R.id.clerkPhone)).setOnClickListener(new MyClick(jsonObj.getString("hostingSalesmanphone")));
                ((TextView) view1.findViewById(R.id.hoseType)).setText(houseObj.getString("chamber") + "室" + houseObj.getString("hall") + "厅"
                        + houseObj.getString("kitchen") + "厨" + houseObj.getString("toilet") + "卫" + houseObj.getString("balcony") + "阳台");
                // bundleResult collects display values for the calling screen. The back button
                // returns it only when isChange is true.
                bundleResult.putString("houseDoor", houseObj.getString("chamber") + "室" + houseObj.getString("hall") + "厅" + houseObj.getString("kitchen") + "厨"
                        + houseObj.getString("toilet") + "卫" + houseObj.getString("balcony") + "阳台");
                ((TextView) view1.findViewById(R.id.buildingLocal)).setText(houseObj.getString("building") + "幢" + houseObj.getString("entrance") + "单元"
                        + houseObj.getString("storey") + "层" + houseObj.getString("houseNumber") + "号," + "总" + houseObj.getString("allstorey") + "层");
                ((TextView) view1.findViewById(R.id.store)).setText(houseObj.getString("store"));
                ((TextView) view1.findViewById(R.id.grouping)).setText(houseObj.getString("grouping"));
                // Read from the top-level store key, while the label above uses housing.store.
                // getConMsg sends this value as store.
                storeId = jsonObj.getString("store");
                bundleResult.putString("store", houseObj.getString("store"));
                ((TextView) view1.findViewById(R.id.houseStyle)).setText(houseObj.getString("decorateType"));
                ((TextView) view1.findViewById(R.id.hostName)).setText(houseObj.getString("houseName"));
                // Fills the optional landlord fields. initAddAttr catches its own JSONException,
                // so a missing key there stops only that method and parsing continues here.
                initAddAttr(houseObj);
                ((TextView) view1.findViewById(R.id.industrialaddress)).setText(houseObj.getString("industrialaddress"));
                // typeN shows afternum minus beforenum, with an empty value counting as 0. For
                // example, afternum "5" and beforenum "2" give "N+3", and afternum "4" with an
                // empty beforenum gives "N+4".
                long typeb = 0;
                long typea = 0;
                if (!TextUtils.isEmpty(houseObj.getString("afternum"))) {
                    typea = Long.parseLong(houseObj.getString("afternum"));
                }
                if (!TextUtils.isEmpty(houseObj.getString("beforenum"))) {
                    typeb = Long.parseLong(houseObj.getString("beforenum"));
                }
                ((TextView) view1.findViewById(R.id.typeN)).setText("N+" + (typea - typeb));
                // These getString calls end the parse if either key is missing. The label turns
                // red and reads yes only when smartLock is "open" and a lock type is set.
                String smart = jsonObj.getString("smartLock");
                String locktype = jsonObj.getString("lockType");
                if ("open".equals(smart) && !TextUtils.isEmpty(locktype)) {
                    ((TextView) view1.findViewById(R.id.lock_smart_tv)).setText("是");
                    ((TextView) view1.findViewById(R.id.lock_smart_tv)).setTextColor(getActivity().getResources().getColor(R.color.error_red));
                } else {
                    ((TextView) view1.findViewById(R.id.lock_smart_tv)).setText("否");
                }
                // With a non-empty tradearea, the address gets it appended in brackets. For
                // example, area "X", address "Y", number "12" and tradearea "Z" give "X Y 12【Z】".
                if (!houseObj.isNull("tradearea") && !"".equals(houseObj.getString("tradearea"))) {
                    address = houseObj.getString("houseArea") + " " + houseObj.getString("propertyAdrr") + " " + houseObj.getString("houseNumber") + "【"
                            + houseObj.getString("tradearea") + "】";
                } else {
                    address = houseObj.getString("houseArea") + " " + houseObj.getString("propertyAdrr") + " " + houseObj.getString("houseNumber");
                }
                ((TextView) view1.findViewById(R.id.adress)).setText(address);
                bundleResult.putString("houseArea", houseObj.getString("houseArea"));
                bundleResult.putString("propertyAdrr", houseObj.getString("propertyAdrr"));
                bundleResult.putString("houseNumber", houseObj.getString("houseNumber"));
                ((TextView) view1.findViewById(R.id.hostSize)).setText(CtransUtil.round(houseObj.getString("buildingArea")));
                ((TextView) view1.findViewById(R.id.water)).setText(CtransUtil.round(houseObj.getString("water")));
                ((TextView) view1.findViewById(R.id.elec)).setText(CtransUtil.round(houseObj.getString("electricity")));
                ((TextView) view1.findViewById(R.id.gas)).setText(CtransUtil.round(houseObj.getString("gas")));
                ((TextView) view1.findViewById(R.id.set)).setText(houseObj.getString("houseConfig"));

                // Pricing and deposit values kept for the deposit and tenant forms. dprice is the
                // priced rent, and earnestid is the deposit id whose emptiness decides hasDeposite
                // below.
                dpriceId = houseObj.optString("pricingid");
                dmoney = houseObj.optString("");
                remark4=houseObj.optString("remark4");
                dprice = houseObj.optString("pricingmoney");
                earnestid = houseObj.optString("earnestid");

                // Without the show-phone permission, the landlord's price, deposit, increase, id
                // card and phone are masked as ***. Both branches store the same masked label in
                // housePhone for the bottom bar, while hPhone and phone keep the real number for
                // dialing.
                if (Find_Auth_Utils.findAuthById("/housingController/showphone.action")) {
                    ((TextView) view1.findViewById(R.id.jeoPrice)).setText(CtransUtil.round(houseObj.getString("joePrice")));
                    ((TextView) view1.findViewById(R.id.jeoMoney)).setText(CtransUtil.round(houseObj.getString("hostingDepositMoney")));
                    ((TextView) view1.findViewById(R.id.hIncrease)).setText(houseObj.getString("addAppoint"));
                    ((TextView) view1.findViewById(R.id.hostId)).setText(houseObj.getString("idCard"));
                    ((TextView) view1.findViewById(R.id.hostPhone)).setText(houseObj.getString("housingPhone"));
                    housePhone = "***(房东)";
                } else {
                    housePhone = "***(房东)";
                    ((TextView) view1.findViewById(R.id.jeoPrice)).setText("***");
                    ((TextView) view1.findViewById(R.id.jeoMoney)).setText("***");
                    ((TextView) view1.findViewById(R.id.hostId)).setText("***");
                    ((TextView) view1.findViewById(R.id.hIncrease)).setText("***");
                    ((TextView) view1.findViewById(R.id.hostPhone)).setText("***");
                }
                bundleResult.putString("jeoPrice", CtransUtil.round(houseObj.getString("joePrice")));
                hPhone = houseObj.getString("housingPhone");
                phone = houseObj.getString("housingPhone");
                // Page 0 is the landlord page, so the bar starts with the landlord label and the
                // landlord number in phone.
                tvPhone.setText(housePhone);
                ((TextView) view1.findViewById(R.id.hStartTime)).setText(Ctime.getTimestampToString(houseObj.getString("hostingCreatetime")));// 托管开始时间
                ((TextView) view1.findViewById(R.id.hEndTime)).setText(Ctime.getTimestampToString(houseObj.getString("hostingEndtime")));
                ((TextView) view1.findViewById(R.id.hJeoDate)).setText(houseObj.getString("hostinglimitdate"));
                ((TextView) view1.findViewById(R.id.hSignTime)).setText(Ctime.getTimestampToString(houseObj.getString("signingTime")));
                ((TextView) view1.findViewById(R.id.noDate)).setText(houseObj.getString("vacancyTime").equals("") ? "" : houseObj.getString("vacancyTime")
                        + "天");
                ((TextView) view1.findViewById(R.id.hContractType)).setText(houseObj.getString("hostingContractType"));
                ((TextView) view1.findViewById(R.id.hPayway)).setText(houseObj.getString("paymentMethod"));
                ((TextView) view1.findViewById(R.id.decorationDate)).setText(houseObj.getString("fitmentDate").equals("") ? "" : houseObj.getString("fitmentDate")
                        + "天");
                ((TextView) view1.findViewById(R.id.moneyFrom)).setText(houseObj.getString("paragraphName"));
                ((TextView) view1.findViewById(R.id.hWriteMan)).setText(houseObj.getString("registerName"));
                ((TextView) view1.findViewById(R.id.hBusnessMan)).setText(houseObj.getString("hostingSalesmanName"));
                // Property and heating fees are shown only when the store name contains the city
                // string checked here. Otherwise their row is hidden.
                if (houseObj.getString("store").contains("西安市")) {
                    view1.findViewById(R.id.property_heating_ll).setVisibility(View.VISIBLE);
                    ((TextView) view1.findViewById(R.id.propertyMoney)).setText(houseObj.getString("propertyMoney") + "元/年");
                    ((TextView) view1.findViewById(R.id.heatingMoney)).setText(houseObj.getString("heatingMoney") + "元/年");
                } else {
                    view1.findViewById(R.id.property_heating_ll).setVisibility(View.GONE);
                    view1.findViewById(R.id.property_heating_ll).setVisibility(View.GONE);
                }

                ((TextView) view1.findViewById(R.id.bankNumber)).setText(houseObj.getString("bankNumber"));
                ((TextView) view1.findViewById(R.id.bankName)).setText(houseObj.getString("bankType"));
                ((TextView) view1.findViewById(R.id.hRemark)).setText(houseObj.getString("houseNote"));
                // No tenant record and housing.tag "1" means the house is vacant. A deposit
                // (non-empty earnestid) then sets hasDeposite and makes isRent false, so page 1
                // becomes the deposit page; without a deposit, page 1 stays the tenant page.
                if ("".equals(guestObj.optString("id")) && "1".equals(houseObj.optString("tag"))) {
                    tenantsName = "";
                    tenantsphone = "";
                    view.findViewById(R.id.dLine).setVisibility(View.VISIBLE);
                    if ("".equals(earnestid)) {
                        hasDeposite = false;
                        isRent = true;
                        ((TextView) view.findViewById(R.id.dText)).setText("租客定金");
                    } else {
                        hasDeposite = true;
                        isRent = false;
                        ((TextView) view.findViewById(R.id.dText)).setText("租客已定");
                    }
                    // The deposit row on the tenant page is hidden in the vacant case.
                    view2.findViewById(R.id.deposit_renter_ll).setVisibility(View.GONE);

                } else {
                    // A tenant record exists, or tag is not "1": page 1 is the tenant page and the
                    // deposit bar button is hidden. The renter-page deposit row is shown only when
                    // earnestid is set.
                    isRent = true;
                    deposite_ll.setVisibility(View.GONE);
                    view.findViewById(R.id.dLine).setVisibility(View.GONE);
                    tenantsName = guestObj.getString("name");
                    tenantsphone = guestObj.getString("phone");
                    if (TextUtils.isEmpty(earnestid)) {
                        hasDeposite = false;
                        if (view2 != null) {
                            view2.findViewById(R.id.deposit_renter_ll).setVisibility(View.GONE);
                        }
                    } else {
                        hasDeposite = true;
                        if (view2 != null) {
                            view2.findViewById(R.id.deposit_renter_ll).setVisibility(View.VISIBLE);
                        }
                    }

                }

                // Fills the tenant page when it is the one shown, otherwise the deposit page. A
                // null tenant name means there is no tenant data, and only the bar label is set.
                if (isRent) {
                    if (!guestObj.isNull("name")) {
                        ((TextView) view2.findViewById(R.id.rentName)).setText(guestObj.getString("name"));

                        // As on the landlord page, the tenant id card, rent, deposit and phone are
                        // masked without the tenant show-phone permission. rentPhone gets the same
                        // masked label either way, and rPhone gets the real number.
                        if (Find_Auth_Utils.findAuthById("/housingController/showphone1.action")) {
                            ((TextView) view2.findViewById(R.id.rentId)).setText(guestObj.getString("tenantsIdcard"));
                            ((TextView) view2.findViewById(R.id.rentPrice)).setText(CtransUtil.round(guestObj.getString("rentsMoneyShow")));
                            ((TextView) view2.findViewById(R.id.deposit)).setText(CtransUtil.round(guestObj.getString("tenantsDepositMoney")));
                            ((TextView) view2.findViewById(R.id.rentPhone)).setText(guestObj.getString("phone"));
                            rentPhone = "***(租客)";
                        } else {
                            ((TextView) view2.findViewById(R.id.rentId)).setText("***");
                            ((TextView) view2.findViewById(R.id.rentPrice)).setText("***");
                            ((TextView) view2.findViewById(R.id.deposit)).setText("***");
                            ((TextView) view2.findViewById(R.id.rentPhone)).setText("***");
                            rentPhone = "***(租客)";
                        }
                        // The rounded rent is returned to the caller, while rentedPrice keeps the
                        // raw string for the new-way checkout screen. rentedPrice stays "0" until
                        // a tenant is loaded.
                        bundleResult.putString("rentPrice", CtransUtil.round(guestObj.getString("rentsMoneyShow")));
                        rentedPrice = guestObj.getString("rentsMoneyShow");
                        rPhone = guestObj.getString("phone");
                        ((TextView) view2.findViewById(R.id.rElec)).setText(CtransUtil.round(guestObj.getString("tenantElectricity")));
                        ((TextView) view2.findViewById(R.id.hStartTime)).setText(Ctime.getTimestampToString(houseObj.getString("hostingCreatetime")));// 托管开始时间
                        ((TextView) view2.findViewById(R.id.hEndTime)).setText(Ctime.getTimestampToString(houseObj.getString("hostingEndtime")));// 托管结束时间

                        ((TextView) view2.findViewById(R.id.rWater)).setText(CtransUtil.round(guestObj.getString("tenantWater")));
                        ((TextView) view2.findViewById(R.id.rGas)).setText(CtransUtil.round(guestObj.getString("tenantGas")));
                        ((TextView) view2.findViewById(R.id.key)).setText(guestObj.getString("keyCount"));
                        ((TextView) view2.findViewById(R.id.liveType)).setText(guestObj.getString("inNature"));
                        ((TextView) view2.findViewById(R.id.door)).setText(guestObj.getString("doorCard"));
                        ((TextView) view2.findViewById(R.id.rentTime)).setText(Ctime.getTimestampToString(guestObj.getString("leaseStarttime")));
                        ((TextView) view2.findViewById(R.id.rEndTime)).setText(Ctime.getTimestampToString(guestObj.getString("leaseEndtime")));
                        ((TextView) view2.findViewById(R.id.rSignTime)).setText(Ctime.getTimestampToString(guestObj.getString("signingTime")));
                        ((TextView) view2.findViewById(R.id.rContractType)).setText(guestObj.getString("tenantsContractNature"));
                        ((TextView) view2.findViewById(R.id.rIncrease)).setText(guestObj.getString("addAppoint"));
                        ((TextView) view2.findViewById(R.id.helpMan)).setText(guestObj.getString("assistName"));
                        ((TextView) view2.findViewById(R.id.rentWriteMan)).setText(guestObj.getString("registerName"));
                        ((TextView) view2.findViewById(R.id.writeTime)).setText(Ctime.getTimestampToString(guestObj.getString("createtime")));
                        ((TextView) view2.findViewById(R.id.rPayWay)).setText(guestObj.getString("paymentMethods"));
                        ((TextView) view2.findViewById(R.id.guestremark)).setText(guestObj.getString("tenantNote"));
                        // Contact fields are filled only with the renter-phone permission.
                        // Otherwise they keep whatever the layout or an earlier load put there.
                        if (Find_Auth_Utils.findAuthById(PermissionUtils.WHOLE_RENTERPHONE)) {
                            ((TextView) view2.findViewById(R.id.qqnum)).setText(guestObj.isNull("qqnumber") ? "" : guestObj.getString("qqnumber"));
                            ((TextView) view2.findViewById(R.id.email)).setText(guestObj.isNull("email") ? "" : guestObj.getString("email"));
                            ((TextView) view2.findViewById(R.id.wechart)).setText(guestObj.getString("wechatnum"));
                            ((TextView) view2.findViewById(R.id.emergencyphone)).setText(guestObj.getString("emergencyphone"));
                        }
                        ((TextView) view2.findViewById(R.id.profession)).setText(guestObj.isNull("profession") ? "" : guestObj.getString("profession"));
                        ((TextView) view2.findViewById(R.id.advance_days)).setText(guestObj.isNull("remark2") ? "" : guestObj.getString("remark2") + "天");
                        ((TextView) view2.findViewById(R.id.getaddress)).setText(guestObj.getString("address"));
                        ((TextView) view2.findViewById(R.id.emergency)).setText(guestObj.getString("emergency"));
                        // The co-tenant block is optional. Its fields use isNull checks, so a
                        // missing key shows empty text instead of ending the parse.
                        if (!jsonObj.isNull("tenantsOther")) {
                            JSONObject tenantsOther = jsonObj.getJSONObject("tenantsOther");
                            ((TextView) view2.findViewById(R.id.roomer_name)).setText(tenantsOther.isNull("othername") ? "" : tenantsOther.getString("othername"));
                            ((TextView) view2.findViewById(R.id.roomer_career)).setText(tenantsOther.isNull("otherwork") ? "" : tenantsOther.getString("otherwork"));
                            ((TextView) view2.findViewById(R.id.roomer_relation))
                                    .setText(tenantsOther.isNull("emergencyrelationother") ? "" : tenantsOther.getString("emergencyrelationother"));
                            ((TextView) view2.findViewById(R.id.roomer_emergencyother))
                                    .setText(tenantsOther.isNull("emergencyother") ? "" : tenantsOther.getString("emergencyother"));
                            ((TextView) view2.findViewById(R.id.otheridcard)).setText(tenantsOther.isNull("otheridcard") ? "" : tenantsOther.getString("otheridcard"));
                            if (Find_Auth_Utils.findAuthById(PermissionUtils.WHOLE_RENTERPHONE)) {
                                ((TextView) view2.findViewById(R.id.roomer_wechart)).setText(tenantsOther.isNull("otherqqnumber") ? "" : tenantsOther
                                        .getString("otherqqnumber"));
                                ((TextView) view2.findViewById(R.id.roomer_email)).setText(tenantsOther.isNull("otheremail") ? "" : tenantsOther
                                        .getString("otheremail"));
                                ((TextView) view2.findViewById(R.id.roomer_emergencyphoneother)).setText(tenantsOther.isNull("emergencyphoneother") ? ""
                                        : tenantsOther.getString("emergencyphoneother"));
                                ((TextView) view2.findViewById(R.id.otherphonetell))
                                        .setText(tenantsOther.isNull("otherphonetell") ? "" : tenantsOther.getString("otherphonetell"));
                            }
                        }
                    } else {
                        // Bar label used when the tenants object has no name.
                        rentPhone = "(无租客)";
                    }

                } else {
                    ((TextView) view4.findViewById(R.id.guest)).setText((earnObj.getString("name") == null) ? "" : earnObj.getString("name"));
                    // Deposit page: with the permission, the deposit amount and priced rent are
                    // shown; without it they are masked. The priced rent is also returned to the
                    // caller through bundleResult.
                    if (Find_Auth_Utils.findAuthById("/housingController/showphone1.action")) {
                        ((TextView) view4.findViewById(R.id.dmoney)).setText(CtransUtil.round(earnObj.getString("depositMoney")));
                        ((TextView) view4.findViewById(R.id.rentsMoney)).setText(houseObj.getString("pricingmoney") + "元/月【已定】");
                        rentPhone = "***(租客)";
                    } else {
                        ((TextView) view4.findViewById(R.id.dmoney)).setText("***");
                        ((TextView) view4.findViewById(R.id.rentsMoney)).setText("***元/月【已定】");
                        rentPhone = "***(租客)";
                    }
                    bundleResult.putString("pricingmoney", houseObj.getString("pricingmoney"));
                    ((TextView) view4.findViewById(R.id.dprice)).setText(CtransUtil.round(earnObj.optString("earnestMoney")) + "元");
                    ((TextView) view4.findViewById(R.id.paytime)).setText(Ctime.getTimestampToString(earnObj.optString("earnestTime")));
                    ((TextView) view4.findViewById(R.id.limite)).setText(earnObj.optString("limitYear") + "年" + earnObj.optString("limitMonth") + "月"
                            + earnObj.optString("limitDay") + "日");
                    ((TextView) view4.findViewById(R.id.startTime)).setText(Ctime.getTimestampToString(earnObj.optString("starttime")));
                    ((TextView) view4.findViewById(R.id.dlimite)).setText(Ctime.getTimestampToString(earnObj.optString("validTime")));
                    ((TextView) view4.findViewById(R.id.askmoney)).setText(earnObj.optString("rentsMoney"));
                    ((TextView) view4.findViewById(R.id.houseCode)).setText(houseObj.optString("houseCode"));// 托管编码

                    ((TextView) view4.findViewById(R.id.hContractType)).setText(houseObj.optString("hostinglimitdate"));// 托管期限

                    ((TextView) view4.findViewById(R.id.hStartTime)).setText(Ctime.getTimestampToString(houseObj.optString("hostingCreatetime")));// 托管开始时间
                    ((TextView) view4.findViewById(R.id.hEndTime)).setText(Ctime.getTimestampToString(houseObj.optString("hostingEndtime")));// 托管结束时间

                    ((TextView) view4.findViewById(R.id.guestphone)).setText(earnObj.optString("phone"));
                    ((TextView) view4.findViewById(R.id.workman)).setText(earnObj.optString("salesmanName"));

                    ((TextView) view4.findViewById(R.id.payway)).setText(earnObj.optString("payMethod"));
                    ((TextView) view4.findViewById(R.id.payway1)).setText(earnObj.optString("payroad"));
                    ((TextView) view4.findViewById(R.id.idCard)).setText(earnObj.optString("idcard"));
                    ((TextView) view4.findViewById(R.id.remark)).setText(earnObj.optString("remark"));
                    ((TextView) view4.findViewById(R.id.assistman)).setText(earnObj.optString("assistname"));
                    // Rebuilds the receipt image lists from earnestImg1 to earnestImg4, skipping
                    // null or empty entries, and an empty list hides its section. The adapters
                    // hold these same list objects, so notifyDataSetChanged is enough to redraw.
                    list.clear();
                    if (!earnObj.isNull("earnestImg1") && !TextUtils.isEmpty(earnObj.getString("earnestImg1"))) {
                        list.add(earnObj.getString("earnestImg1"));
                    }
                    if (!earnObj.isNull("earnestImg2") && !TextUtils.isEmpty(earnObj.getString("earnestImg2"))) {
                        list.add(earnObj.getString("earnestImg2"));
                    }
                    if (list.size() == 0) {
                        ll_pic_deposite.setVisibility(View.GONE);
                    } else {
                        ll_pic_deposite.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();

                    list_other.clear();
                    if (!earnObj.isNull("earnestImg3") && !TextUtils.isEmpty(earnObj.getString("earnestImg3"))) {
                        list_other.add(earnObj.getString("earnestImg3"));
                    }
                    if (!earnObj.isNull("earnestImg4") && !TextUtils.isEmpty(earnObj.getString("earnestImg4"))) {
                        list_other.add(earnObj.getString("earnestImg4"));
                    }
                    if (list_other.size() == 0) {
                        ll_pic_deposite_other.setVisibility(View.GONE);
                    } else {
                        ll_pic_deposite_other.setVisibility(View.VISIBLE);
                    }
                    adapter_other.notifyDataSetChanged();
                }
                // imgurl is a required key. The array drives the first photo page and its upload
                // slots through initTopPager, the carousel URLs, and the share thumbnail.
                JSONArray imgArr = jsonObj.getJSONArray("imgurl");
                initTopPager(imgArr);

                // A new list replaces the carousel URLs on each load, so photos from an earlier
                // load never remain.
                imgView.picUrlArr = new ArrayList<String>();
                // Allows at most 14 room photos. With fewer, the add button shows and picNum holds
                // the remaining slots, so 10 photos leave picNum 4; with 14 or more, the button
                // hides and picNum keeps its previous value.
                if (imgArr.length() < 14) {
                    addpic.setVisibility(View.VISIBLE);
                    picNum = 14 - imgArr.length();
                } else {
                    addpic.setVisibility(View.GONE);
                }
                for (int i = 0; i < imgArr.length(); i++) {
                    Clog.log("---循环");
                    imgView.picUrlArr.add(imgArr.opt(i).toString());
                    if (i == 0) {
                        imgurl = imgArr.opt(i).toString();
                    }
                }

                imgView.init();// 设置轮播图的内容

                // Clears the old pages and sets a new adapter, so switching page 1 between the
                // tenant view and the deposit view takes effect.
                viewPager.removeAllViews();
                viewlist.clear();
                viewlist.add(view1);

                if (isRent) {
                    viewlist.add(view2);
                } else {
                    viewlist.add(view4);// 把第四个view添加进去
                }

                myPagerAdapter = new MyPagerAdapter(viewlist);
                viewPager.setAdapter(myPagerAdapter);

                // Restores the page asked for through init. Only "0" and "1" are honoured, and an
                // empty indexxs leaves the pager where the new adapter puts it.
                if (!TextUtils.isEmpty(indexxs)) {
                    if ("0".equals(indexxs)) {
                        viewPager.setCurrentItem(0);
                    } else if ("1".equals(indexxs)) {
                        viewPager.setCurrentItem(1);
                    }
                }
                // Parsing finished without an exception, so the content replaces the loading view.
                loadView.showCont();
            } catch (JSONException e) {
                // Any JSONException above lands here and shows a retry message on the loading
                // view.
                loadView.showWrong("读取数据出错，请点击刷新。");
                Clog.log(e.getMessage());
                e.printStackTrace();
            }
        };

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Ctoast.showNetWrong();
            Clog.log("error:" + strMsg + "," + errorNo);
        }
    };


    /**
     * Answer of the contract check posted by checkCon. msg "true" lets the flow fetch templates.
     * Any other value restores the content with a toast saying a contract is already under review.
     */
    private HttpCallBack checkback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:"+App.siteUrl + "AppContractManageController/checkContract.action?n=xx"+params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log(t);
            try {
                JSONObject jsonObject = new JSONObject(t);
                if("true".equals(jsonObject.optString("msg"))){
                    getConMsg();
                }else{
                    loadView.showCont();
                    Ctoast.show("已有一条合同在审核，不能生成新合同",Toast.LENGTH_LONG);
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
     * Template list answer: builds a new spinner, fills the parallel lists, then swaps the bar
     * from the phone row to the confirm row.
     */
    private HttpCallBack getConBack = new HttpCallBack() {


        @Override
        public void onPreStart() {
            super.onPreStart();

            Clog.log("start:"+App.siteUrl + "AppContractManageController/findAllModel.action?n=xx"+params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            loadView.showCont();
            Clog.log(t);
            conArr.clear();
            conArrValue.clear();
            try {
                JSONObject jsonObject = new JSONObject(t);
                JSONArray model = jsonObject.optJSONArray("model");
                // The spinner is created before the lists are filled and notified afterwards, so
                // the placeholder at index 0 is already in place when it redraws.
                conSp = new CustomSpinner(getActivity(), R.id.conSp, mContext, conArr, conArrValue, "sp");
                for (int i = 0; i < model.length(); i++) {
                    JSONObject object = model.optJSONObject(i);
                    conArr.add(object.optString("name"));
                    conArrValue.add(object.optString("id"));
                }
                view.findViewById(R.id.phoneLayout).setVisibility(View.GONE);
                sureLayout.setVisibility(View.VISIBLE);

                // The placeholder's value is "", which is how the confirm button tells that no
                // template was chosen.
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
     * Result of creating a normal contract. Status 0 opens the sign screen with a status code
     * worked out from the result, with request code 7. The bar returns to the phone row whether or
     * not creation succeeded.
     */
    private HttpCallBack newBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();

            Clog.log("start:"+App.siteUrl + "AppContractManageController/createContract.action?n=xx"+params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log(t);
            try {
                JSONObject object = new JSONObject(t);
                if(object.optInt("status")==0){
                    view.findViewById(R.id.phoneLayout).setVisibility(View.VISIBLE);
                    sureLayout.setVisibility(View.GONE);
                    Bundle bundle = new Bundle();
                    JSONObject result = object.optJSONObject("result");
                    bundle.putString("saleType","housing");
                    bundle.putString("id",result.optString("contractid"));
                    bundle.putString("fkid",result.optString("fkId"));
                    bundle.putString("phoneModel",result.optString("phoneModel"));
                    bundle.putString("financeMechanism","");
                    bundle.putString("wbCodeUrl", "");
                    bundle.putString("imgFile", result.optString("imgFile"));
                    // Maps the result to a status code: checkTag "0" gives "a" and "2" gives
                    // "false". With "1", signature "0" gives "b", otherwise imgFile "0" gives "c"
                    // and anything else "d", so checkTag "1", signature "1", imgFile "0" give "c";
                    // any other checkTag sends no status.
                    if(result.optString("checkTag").equals("0")){
                        bundle.putString("status", "a");
                    }else if(result.optString("checkTag").equals("2")){
                        bundle.putString("status", "false");
                    }else if(result.optString("checkTag").equals("1")){
                        if(result.optString("signature").equals("0")){
                            bundle.putString("status", "b");
                        }else if(result.optString("imgFile").equals("0")){
                            bundle.putString("status", "c");
                        }else {
                            bundle.putString("status", "d");
                        }
                    }
                    ActUtil.add_activity(mActivity, Contract_Sign_ActivityBase.class, bundle, ActUtil.left, false, 7);
                }else {
                    Ctoast.show("合同生成不成功",Toast.LENGTH_SHORT);
                    view.findViewById(R.id.phoneLayout).setVisibility(View.VISIBLE);
                    sureLayout.setVisibility(View.GONE);
                }
                // A new random string is made after every parsed answer, success or not, so the
                // next contract creation passes a different one to PostUtil.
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
     * Result of creating a CA contract. Status 0 toasts the message and opens the CA signing
     * screen for the landlord or the tenant, according to the shown page.
     */
    private HttpCallBack newCABack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:"+App.siteUrl + "AppContractManageController/createContract.action?n=xx"+params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log(t);
            try {
                JSONObject object = new JSONObject(t);
                if(object.optInt("status")==0){
                    Ctoast.show(object.optString("msg"),Toast.LENGTH_LONG);
                    view.findViewById(R.id.phoneLayout).setVisibility(View.VISIBLE);
                    sureLayout.setVisibility(View.GONE);
                    Bundle bundle = new Bundle();
                    bundle.putString("contractid", object.optString("contractid"));
                    if (viewPager.getCurrentItem() == 0) {
                        bundle.putString("houseId", houseId);
                        bundle.putString("tenantsid",houseId);
                        bundle.putString("usertype","landlord");
                    }else{
                        bundle.putString("tenantsid",tenantsId);
                        bundle.putString("usertype","roomer");
                    }
                    bundle.putString("tenantsphone", tenantsphone);
                    bundle.putString("leasetype","housing");
                    // isFace holds the face-to-face (0) or remote (1) choice made in addNewCon
                    // before CaContract posted.
                    bundle.putString("isface",isFace+"");
                    ActUtil.add_activity(mActivity, Activity_Contract_Sign_CA.class, bundle, ActUtil.left, false, 7);

                }else {
                    // Both dialog callbacks are empty, so either button only closes the dialog.
                    // The bar still returns to the phone row.
                    DialogUtils.normalDialog(mActivity, "提示", object.optString("msg"), "取消", "去设置", new OnSelectedListenner() {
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
     * Deposit cancel result. On status "0", isChange is set so the back button reports a change,
     * and init("") reloads the details on the page last requested.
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
            loadView.showCont();
            Clog.log("取消结果：" + t);
            try {
                JSONObject json = new JSONObject(t);
                if ("0".equals(json.optString("status"))) {
                    Ctoast.show("定金取消成功！", Toast.LENGTH_SHORT);
                    isChange = true;
                    init("");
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
            loadView.showCont();
            Ctoast.showNetWrong();
        }
    };


    /**
     * Receipt check before sending. msg "0" opens the receipt screen in editable mode (islook
     * false) with request code 13, and any other msg is shown as a toast.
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
                JSONObject json=new JSONObject(t);
                if(json.optString("msg").equals("0")){
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "housing");
                    bundle.putString("roomid","");
                    bundle.putString("houseId", houseId);
                    bundle.putString("earnestId", earnestid);
                    bundle.putBoolean("hasSignture",isSignTip);
                    bundle.putString("id", receiptid);
                    bundle.putBoolean("islook",false);
                    ActUtil.add_activity(mActivity,Deposite_Contract_Tip_Activity.class, bundle, ActUtil.left, true, 13);
                }else {
                    Ctoast.show(json.optString("msg"),Toast.LENGTH_SHORT);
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
     * Share callbacks: a toast on success and on error, and only a log entry on cancel.
     */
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
     * Value sent as fkid by initTopPager. It is the house id for the first photo request and is
     * switched to tenantsId before the second.
     */
    String photo_fkid = "";

    String photo_saleType = "";

    /**
     * Builds every view once per fragment instance. It relies on mActivity and getActivity from
     * onAttach and must run before onCreateView, which adds the carousel to view and returns
     * loadView's view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with the application context and no parent. onCreateView later hands loadView's
        // view to the container.
        view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.whole_detail_base_fragment, null);
        // Seeds the random string passed with the first contract creation request.
        radmomStr = RandomUtils.random32();
        mHandler = new Handler();
        addbtn = (ImageView) view.findViewById(R.id.addbtn);
        sharebtn = (ImageView) view.findViewById(R.id.share);
        loadView = new LoadingView(mContext, this, view);
        tvbasci = (TextView) view.findViewById(R.id.basicmsg);
        tvrenter = (TextView) view.findViewById(R.id.rentermsg);
        tvPhone = (TextView) view.findViewById(R.id.phone);
        curson1 = (TextView) view.findViewById(R.id.curson1);
        curson2 = (TextView) view.findViewById(R.id.curson2);
        sureLayout = (LinearLayout) view.findViewById(R.id.sureLayout);
        phone_num_whole = (LinearLayout) view.findViewById(R.id.phone_num_whole);
        tvsure = (TextView) view.findViewById(R.id.sure);
        SetButton.setView(tvsure, mContext, R.color.light_bule_backgroud, R.color.bottomTxtHighLight);
        // The confirm row stays hidden until getConBack has built conSp and made it visible, so
        // the click handler below always finds a spinner.
        sureLayout.setVisibility(View.GONE);
        tvsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty value is the placeholder, so a template must be chosen before addNewCon
                // runs.
                if ("".equals(conSp.getValue())) {
                    Ctoast.show("请选择合同模板", Toast.LENGTH_SHORT);
                } else {
                    addNewCon();
                }
            }
        });
        tvbasci.setOnClickListener(onclicked);
        tvrenter.setOnClickListener(onclicked);
        sharebtn.setOnClickListener(menuClick);
        curson2.setBackgroundColor(getResources().getColor(R.color.white));
        addfollow_whole = (LinearLayout) view.findViewById(R.id.addfollow_whole);
        repairandclean_ll = (LinearLayout) view.findViewById(R.id.repairandclean_ll);
        // The follow-up button passes a new empty bundle, which addFollow fills.
        addfollow_whole.setOnClickListener(new View.OnClickListener() {// 跟进
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                addFollow(b);
            }
        });
        repairandclean_ll.setOnClickListener(new View.OnClickListener() {// 检查保洁 维修
            @Override
            public void onClick(View v) {
                // Starts the contract flow with type "housing", which checkCouldSetCon sends with
                // the house id as fkid, but only when a template is configured.
                if (isSetConstract) {
                    checkCouldSetCon("housing");
                } else {
                    Ctoast.show("还没有添加合同模板", Toast.LENGTH_SHORT);
                }
            }
        });

        // The landlord, tenant and deposit pages are inflated once and reused. httpBack decides
        // which of view2 and view4 becomes page 1.
        view1 = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.whole_detail_host_msg_view,
                null);
        view2 = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(
                R.layout.whole_detail_renter_msg_view, null);
        view4 = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.whole_detail_deposite_layout, null);
        //定金
        send_dmoney = (TextView) view4.findViewById(R.id.send_dmoney);
        edit_dmoney = (TextView) view4.findViewById(R.id.edit_dmoney);
        cancle_dmoney = (TextView) view4.findViewById(R.id.cancle_dmoney);
        send_extra = (TextView) view4.findViewById(R.id.send_extra);
        send_transfer = (TextView) view4.findViewById(R.id.send_transfer);
        send_dmoney_renter = (TextView) view2.findViewById(R.id.send_dmoney_renter);
        edit_dmoney_renter = (TextView) view2.findViewById(R.id.edit_dmoney_renter);
        cancle_dmoney_renter = (TextView) view2.findViewById(R.id.cancle_dmoney_renter);
        send_extra_renter = (TextView) view2.findViewById(R.id.send_extra_renter);
        send_transfer_renter = (TextView) view2.findViewById(R.id.send_transfer_renter);
        //多个收款图片
        rv = (RecyclerView) view4.findViewById(R.id.rv);
        rv_other = (RecyclerView) view4.findViewById(R.id.rv_other);//第三方收款图片
        ll_pic_deposite = (LinearLayout) view4.findViewById(R.id.ll_pic_deposite);
        ll_pic_deposite_other = (LinearLayout) view4.findViewById(R.id.ll_pic_deposite_other);
        // Must follow the lookups above, because it binds the two grids found inside view4.
        initRecyclerView();
        WindowManager manager = (WindowManager) getActivity().getSystemService(
                Activity.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        // On displays narrower than 320 px, the five deposit-page buttons switch to the smaller
        // list text size.
        if (outMetrics.widthPixels < 320) {

            float textSize = getResources().getDimension(R.dimen.list_smalltxt_size);
            send_dmoney.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            edit_dmoney.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            cancle_dmoney.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            send_extra.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            send_transfer.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        // Deposit buttons exist on both the deposit page and the tenant page. Each pair calls the
        // same method, wrapped in NoDoubleClickListener.
        send_dmoney.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                super.onNoDoubleClick(view);
                sendDepositeTip();
            }
        });
        send_dmoney_renter.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                super.onNoDoubleClick(view);
                sendDepositeTip();
            }
        });
        edit_dmoney.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                super.onNoDoubleClick(view);
                editDeposite();
            }
        });
        edit_dmoney_renter.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                super.onNoDoubleClick(view);
                editDeposite();
            }
        });
        // Both cancel buttons check the earnestcancel permission before asking for confirmation.
        cancle_dmoney.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                super.onNoDoubleClick(view);
                if (Find_Auth_Utils.findAuthById("/hostingController/earnestcancel.action")) {
                    isSureDeletedDialog();
                } else {
                    Ctoast.show("您无权限！", Toast.LENGTH_SHORT);
                }
            }
        });
        cancle_dmoney_renter.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                super.onNoDoubleClick(view);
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
                extraDeposite();
            }
        });
        send_extra_renter.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                super.onNoDoubleClick(view);
                extraDeposite();
            }
        });
        send_transfer.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                super.onNoDoubleClick(view);
                transferDeposite();
            }
        });
        send_transfer_renter.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                super.onNoDoubleClick(view);
                transferDeposite();
            }
        });

        // tv_housing_room,tv_housing_document,tv_room_document初始化
        imageViewpager = (ViewPager) view.findViewById(R.id.imageViewpager);
        tv_housing_room = (TextView) view.findViewById(R.id.tv_housing_room);
        tv_housing_document = (TextView) view.findViewById(R.id.tv_housing_document);
        tv_room_document = (TextView) view.findViewById(R.id.tv_room_document);
        // The room-photo tab starts highlighted to match page 0 of the photo pager.
        tv_housing_room.setBackgroundResource(R.drawable.corners_blue_30dp);
        tv_housing_document.setBackgroundResource(R.drawable.corners_black_30dp);
        tv_room_document.setBackgroundResource(R.drawable.corners_black_30dp);

        //初始化户型图界面
        view_housing_room = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(
                R.layout.viewpager_housing_room_photo, null);
        //初始化房源证件界面（隐藏添加按钮）
        view_housing_document = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(
                R.layout.viewpager_housing_document_photo, null);
        addpic_housing_document = (ImageView) view_housing_document.findViewById(R.id.addpic);
        // The document add button starts hidden. initTopPager shows it when the room document list
        // leaves room for more.
        addpic_housing_document.setVisibility(View.GONE);
        addpic_housing_document.setOnClickListener(new View.OnClickListener() {//添加房源照片 事件

            @Override
            public void onClick(View v) {
                Clog.log("添加房源照片 事件");
                Bundle bundle = new Bundle();
                bundle.putInt("num", documentPicNum);
                bundle.putString("from", "landlord");
                bundle.putString("housingid", houseId);
                // Request code 7; passes documentPicNum with source "landlord".
                ActUtil.add_activity(mActivity, Post_Pic_Common_Activity.class, bundle, ActUtil.left, true, 7);
            }
        });
        //初始化房间证件界面
        view_room_document = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(
                R.layout.viewpager_room_document_photo, null);
        // Room-photo add button on the first photo page, hidden until initTopPager finds fewer
        // than 14 photos. It sends the same extras as the carousel add button in onCreateView.
        addpic_housing_room = (ImageView) view_housing_room.findViewById(R.id.addpic_housing_room);
        addpic_housing_room.setVisibility(View.GONE);
        addpic_housing_room.setOnClickListener(new View.OnClickListener() {//添加房源照片 事件

            @Override
            public void onClick(View v) {
                Clog.log("添加房源照片 事件");
                Bundle bundle = new Bundle();
                bundle.putInt("num", picNum);
                bundle.putString("from", "wholeDetail");
                bundle.putString("housingid", houseId);
                bundle.putString("roomid", "");
                ActUtil.add_activity(mActivity, Post_Pic_Common_Activity.class, bundle, ActUtil.left, true, 7);
            }
        });

        //初始化图片ImageView
        housing_room_image = (ImageView) view_housing_room.findViewById(R.id.img);
        housing_document_image = (ImageView) view_housing_document.findViewById(R.id.img);
        room_document_image = (ImageView) view_room_document.findViewById(R.id.img);


        //初始化viewpager
        mGlideRequestManager = Glide.with(getActivity());
        viewPager = (ViewPager) view.findViewById(R.id.viewpage);
        // Highlights the tab that matches the shown photo page. Page 2 also shows a toast when no
        // tenantsId is set.
        imageViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0://户型图
                        tv_housing_room.setBackgroundResource(R.drawable.corners_blue_30dp);
                        tv_housing_document.setBackgroundResource(R.drawable.corners_black_30dp);
                        tv_room_document.setBackgroundResource(R.drawable.corners_black_30dp);
                        break;
                    case 1://房源证件图片
                        tv_housing_room.setBackgroundResource(R.drawable.corners_black_30dp);
                        tv_housing_document.setBackgroundResource(R.drawable.corners_blue_30dp);
                        tv_room_document.setBackgroundResource(R.drawable.corners_black_30dp);
                        break;
                    case 2://房间证件图片
                        if (TextUtils.isEmpty(tenantsId)) {
                            Ctoast.show("尚未出租", Toast.LENGTH_SHORT);
                        }
                        tv_housing_room.setBackgroundResource(R.drawable.corners_black_30dp);
                        tv_housing_document.setBackgroundResource(R.drawable.corners_black_30dp);
                        tv_room_document.setBackgroundResource(R.drawable.corners_blue_30dp);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        /**
         * 整租详情  0表示房东 信息，1 表示租客信息
         */
        viewPager = (ViewPager) view.findViewById(R.id.viewpage);
        // Sets up the bottom bar for the shown info page. Page 0 always shows call, more, check
        // and follow; page 1 depends on id and hasDeposite as below. Each branch also swaps phone
        // and its label.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0://基本信息
                        curson1.setBackgroundColor(getResources().getColor(R.color.light_bule_backgroud));
                        curson2.setBackgroundColor(getResources().getColor(R.color.white));
                        // phone is what the call button dials, so it switches between the landlord
                        // and tenant numbers with the page.
                        phone = hPhone;
                        Clog.log("-----" + hPhone);
                        tvPhone.setText(housePhone);
                        edit_rent_whole.setVisibility(View.GONE);
                        contract_whole.setVisibility(View.GONE);
                        delivery_wholerenter.setVisibility(View.GONE);
                        pricing_wholerenter.setVisibility(View.GONE);
                        deposite_ll.setVisibility(View.GONE);
                        // 更多  跟进，检查保洁维修，电话
                        tvCallPhone.setVisibility(View.VISIBLE);
                        phone_num_whole.setVisibility(View.VISIBLE);
                        more_ll.setVisibility(View.VISIBLE); // 拨打电话，更多
                        repairandclean_ll.setVisibility(View.VISIBLE); // 检查保洁维修
                        addfollow_whole.setVisibility(View.VISIBLE);// 跟进

                        // Fixed widths of logo_size for the four action buttons. The
                        // vacant-without-deposit branch below uses equal weights instead.
                        deposite_ll.setLayoutParams(new LinearLayout.LayoutParams(
                                (int) getResources().getDimension(R.dimen.logo_size),
                                LinearLayout.LayoutParams.MATCH_PARENT));
                        pricing_wholerenter.setLayoutParams(new LinearLayout.LayoutParams(
                                (int) getResources().getDimension(R.dimen.logo_size),
                                LinearLayout.LayoutParams.MATCH_PARENT));
                        delivery_wholerenter.setLayoutParams(new LinearLayout.LayoutParams(
                                (int) getResources().getDimension(R.dimen.logo_size),
                                LinearLayout.LayoutParams.MATCH_PARENT));
                        edit_rent_whole.setLayoutParams(new LinearLayout.LayoutParams(
                                (int) getResources().getDimension(R.dimen.logo_size),
                                LinearLayout.LayoutParams.MATCH_PARENT));
                        break;
                    case 1://租客信息

                        curson2.setBackgroundColor(getResources().getColor(R.color.light_bule_backgroud));
                        curson1.setBackgroundColor(getResources().getColor(R.color.white));
                        phone = rPhone;
                        tvPhone.setText(rentPhone);
                        deposite_ll.setVisibility(View.VISIBLE);
                        repairandclean_ll.setVisibility(View.GONE);
                        addfollow_whole.setVisibility(View.GONE);
                        // With no tenant record and a deposit, the bar offers edit tenant and
                        // delivery plus the call button. Without a deposit, it shows edit tenant,
                        // delivery and pricing, hides the call button, and the buttons share the
                        // width.
                        if ("".equals(id)) {
                            if (hasDeposite) { // 有定金
                                more_ll.setVisibility(View.GONE);
                                tvCallPhone.setVisibility(View.VISIBLE);
                                phone_num_whole.setVisibility(View.VISIBLE);

                                edit_rent_whole.setVisibility(View.VISIBLE);
                                contract_whole.setVisibility(View.GONE);
                                delivery_wholerenter.setVisibility(View.VISIBLE);
                                pricing_wholerenter.setVisibility(View.GONE);

                                delivery_wholerenter.setBackgroundColor(getResources().getColor(
                                        R.color.bottom_red));
                                deposite_ll.setBackgroundColor(getResources().getColor(
                                        R.color.bottom_org));

                                deposite_ll.setLayoutParams(new LinearLayout.LayoutParams(
                                        (int) getResources().getDimension(R.dimen.logo_size),
                                        LinearLayout.LayoutParams.MATCH_PARENT));
                                pricing_wholerenter.setLayoutParams(new LinearLayout.LayoutParams(
                                        (int) getResources().getDimension(R.dimen.logo_size),
                                        LinearLayout.LayoutParams.MATCH_PARENT));
                                delivery_wholerenter.setLayoutParams(new LinearLayout.LayoutParams(
                                        (int) getResources().getDimension(R.dimen.logo_size),
                                        LinearLayout.LayoutParams.MATCH_PARENT));
                                edit_rent_whole.setLayoutParams(new LinearLayout.LayoutParams(
                                        (int) getResources().getDimension(R.dimen.logo_size),
                                        LinearLayout.LayoutParams.MATCH_PARENT));
                            } else {
                                more_ll.setVisibility(View.GONE);
                                tvCallPhone.setVisibility(View.GONE);
                                phone_num_whole.setVisibility(View.GONE);

                                edit_rent_whole.setVisibility(View.VISIBLE);
                                contract_whole.setVisibility(View.GONE);
                                delivery_wholerenter.setVisibility(View.VISIBLE);
                                pricing_wholerenter.setVisibility(View.VISIBLE);

                                delivery_wholerenter.setBackgroundColor(getResources().getColor(
                                        R.color.bottom_red));
                                deposite_ll.setBackgroundColor(getResources().getColor(
                                        R.color.bottom_org));

                                // Width 0 with weight 1 splits the bar evenly among the visible
                                // buttons.
                                deposite_ll.setLayoutParams(new LinearLayout.LayoutParams(
                                        0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                                pricing_wholerenter.setLayoutParams(new LinearLayout.LayoutParams(
                                        0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                                delivery_wholerenter.setLayoutParams(new LinearLayout.LayoutParams(
                                        0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                                edit_rent_whole.setLayoutParams(new LinearLayout.LayoutParams(
                                        0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                            }
                        } else {
                            // With a tenant record, more, call, contract, delivery and pricing are
                            // shown, and the deposit and edit-tenant buttons are hidden.
                            more_ll.setVisibility(View.VISIBLE);
                            tvCallPhone.setVisibility(View.VISIBLE);
                            phone_num_whole.setVisibility(View.VISIBLE);

                            deposite_ll.setVisibility(View.GONE);
                            edit_rent_whole.setVisibility(View.GONE);
                            contract_whole.setVisibility(View.VISIBLE);
                            delivery_wholerenter.setVisibility(View.VISIBLE);
                            pricing_wholerenter.setVisibility(View.VISIBLE);

                            delivery_wholerenter.setBackgroundColor(getResources().getColor(
                                    R.color.bottom_red));
                            deposite_ll.setBackgroundColor(getResources().getColor(
                                    R.color.bottom_org));

                            deposite_ll.setLayoutParams(new LinearLayout.LayoutParams(
                                    (int) getResources().getDimension(R.dimen.logo_size),
                                    LinearLayout.LayoutParams.MATCH_PARENT));
                            pricing_wholerenter.setLayoutParams(new LinearLayout.LayoutParams(
                                    (int) getResources().getDimension(R.dimen.logo_size),
                                    LinearLayout.LayoutParams.MATCH_PARENT));
                            delivery_wholerenter.setLayoutParams(new LinearLayout.LayoutParams(
                                    (int) getResources().getDimension(R.dimen.logo_size),
                                    LinearLayout.LayoutParams.MATCH_PARENT));
                            edit_rent_whole.setLayoutParams(new LinearLayout.LayoutParams(
                                    (int) getResources().getDimension(R.dimen.logo_size),
                                    LinearLayout.LayoutParams.MATCH_PARENT));
                        }
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        ImageView backBtn = (ImageView) view.findViewById(R.id.backbtn);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Result code 7 and "result"="ok" are set only when isChange is true. Otherwise
                // the activity finishes without a result being set here.
                if (isChange) {
                    bundleResult.putString("result", "ok");
                    intentforResult.putExtras(bundleResult);
                    mActivity.setResult(7, intentforResult);
                }

                mActivity.finish();
            }
        });

        // Opens the function menu dialog.
        addbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogOut();
            }
        });
        SetButton.setView(backBtn, mContext, R.color.blue_base, R.color.bottomTxtHighLight);

        // The runnable reposts itself every 1000 ms on the shared static handler until onDestroy
        // removes that handler's callbacks.
        timeHandler.post(new Runnable() {
            @Override
            public void run() {
                timeHandler.postDelayed(this, 1000);
            }
        });

        // These bar views are looked up after the pager listener above was registered. They are
        // already in place when a page change first calls it, because the pager only gets an
        // adapter in httpBack.
        tvCallPhone = (LinearLayout) view.findViewById(R.id.callPhone);
        edit_rent_whole = (LinearLayout) view.findViewById(R.id.edit_rent_whole);
        delivery_wholerenter = (LinearLayout) view.findViewById(R.id.delivery_wholerenter);
        contract_whole = (LinearLayout) view.findViewById(R.id.contract_whole);
        pricing_wholerenter = (LinearLayout) view.findViewById(R.id.pricing_wholerenter);

        more_ll = (LinearLayout) view.findViewById(R.id.more);
        deposite_ll = (LinearLayout) view.findViewById(R.id.deposite);

        // Adds or edits the tenant, depending on whether a tenant record id is loaded.
        edit_rent_whole.setOnClickListener(new View.OnClickListener() {// 添加意向

            @Override
            public void onClick(View view) {
                addRenter();
            }
        });
        // Opens the delivery order for the tenant, after checking whether one already exists.
        delivery_wholerenter.setOnClickListener(new View.OnClickListener() {// 接棒

            @Override
            public void onClick(View view) {
                getInfoIsHad(tenantsId);
            }
        });
        // Starts the tenant contract flow with type "tenants", which sends houseid and the tenant
        // record id.
        contract_whole.setOnClickListener(new View.OnClickListener() {// 合同

            @Override
            public void onClick(View view) {
                if (isSetConstract) {
                    checkCouldSetCon("tenants");
                } else {
                    Ctoast.show("还没有添加合同模板", Toast.LENGTH_SHORT);
                }

            }
        });
        pricing_wholerenter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                // Pricing needs its own permission; without it only a toast is shown.
                if (Find_Auth_Utils.findAuthById("/configSetController/priceingsetHousing.aciton")) {
                    b.putString("houseId", houseId);
                    b.putString("type", "housing");
                    b.putString("priceId", dpriceId);
                    // Request code 8 for the pricing screen.
                    ActUtil.add_activity(mActivity, Whole_Fixprice_Activity.class, b, ActUtil.left, true, 8);
                } else {
                    Ctoast.show("您无权限！", Toast.LENGTH_SHORT);
                }
            }
        });
        tvCallPhone.setOnClickListener(new View.OnClickListener() {// 拨打电话

            @Override
            public void onClick(View v) {
                // Dialing needs the renter-phone permission on page 1 and the host-phone
                // permission on page 0. phone holds the number for the shown page.
                if (viewPager.getCurrentItem() == 1) {
                    if (Find_Auth_Utils.findAuthById(PermissionUtils.WHOLE_RENTERPHONE)) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.CALL");
                        intent.addCategory("android.intent.category.DEFAULT");
                        intent.setData(Uri.parse("tel:" + phone));
                        mContext.startActivity(intent);
                    } else {
                        Ctoast.show("没有权限", Toast.LENGTH_SHORT);
                    }
                } else {
                    if (Find_Auth_Utils.findAuthById(PermissionUtils.WHOLE_HOSTPHONE)) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.CALL");
                        intent.addCategory("android.intent.category.DEFAULT");
                        intent.setData(Uri.parse("tel:" + phone));
                        mContext.startActivity(intent);
                    } else {
                        Ctoast.show("没有权限", Toast.LENGTH_SHORT);
                    }
                }
            }
        });

        // Deposit bar button. It only acts when no deposit is held.
        deposite_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                depositeDialogOut();
            }
        });

        // Opens the maintenance menu for the shown page.
        more_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bottomDialogout();

            }
        });

    }

    /**
     * Opens the transfer screen for the deposit identified by earnestid, with request code 8.
     */
    void transferDeposite() {
        Bundle bundled = new Bundle();
        bundled.putString("houseId", houseId);
        bundled.putString("type", "housing");
        bundled.putString("earnestId", earnestid);
        ActUtil.add_activity(mActivity, Activity_Whole_Deposite_Transfor.class, bundled, ActUtil.left, true, 8);
    }

    /**
     * Sends the same extras as transferDeposite, to the extra-deposit screen.
     */
    private void extraDeposite() {
        Bundle bundled = new Bundle();
        bundled.putString("houseId", houseId);
        bundled.putString("type", "housing");
        bundled.putString("earnestId", earnestid);
        ActUtil.add_activity(mActivity, Activity_Whole_Deposite_Extra.class, bundled, ActUtil.left, true, 8);
    }

    /**
     * Once a receipt has been sent (isSendTip), the deposit cannot be edited. Otherwise the form
     * opens in edit mode with the deposit id and the priced rent.
     */
    private void editDeposite() {
        if (isSendTip) {
            Ctoast.show("发送收条后不能修改定金", Toast.LENGTH_SHORT);
        } else {
            Bundle bundled = new Bundle();
            bundled.putString("houseId", houseId);
            bundled.putString("type", "housing");
            bundled.putString("earnestId", earnestid);
            bundled.putString("price", dprice);
            bundled.putBoolean("isEdit", true);
            ActUtil.add_activity(mActivity, Whole_Deposite_Activity.class, bundled, ActUtil.left, true, 8);
        }
    }

    /**
     * With no deposit it only shows a toast. With a sent receipt it opens the receipt screen
     * read-only with the send address and time. Otherwise checked() asks the server first and then
     * opens it in editable mode.
     */
    private void sendDepositeTip() {
        if (hasDeposite) {
            if (isSendTip) {
                Bundle bundle1 = new Bundle();
                bundle1.putString("type", "housing");
                bundle1.putString("roomid", "");
                bundle1.putString("houseId", houseId);
                bundle1.putString("earnestId", earnestid);
                bundle1.putBoolean("hasSignture", isSignTip);
                bundle1.putString("id", receiptid);
                bundle1.putString("sendmail", sendmail);
                bundle1.putString("sendtime", sendtime);
                bundle1.putBoolean("islook", true);
                ActUtil.add_activity(mActivity, Deposite_Contract_Tip_Activity.class, bundle1, ActUtil.left, true, 13);
            } else {
                checked();
            }
        } else {
            Ctoast.show("暂无定金数据，请先下定金后再操作！", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Two identical four-column grids for the receipt images. The adapters get cell sizes of App
     * width divided by 4 and by 5 and four columns. Their delete and add callbacks are empty, so
     * the grids only display images.
     */
    private void initRecyclerView() {
        rv.setLayoutManager(new GridLayoutManager(mActivity, 4) {
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
                int measuredWidth = App.getInstance().width / 4;
                int measuredHeight = App.getInstance().width / 4;
                // Forces a one-row size: the width is four cells plus padding and the height is
                // one cell. For example, width 1080 with padding5 at 10 px gives (270 + 20) × 4 =
                // 1160 by 270.
                setMeasuredDimension((int) ((measuredWidth + Whole_Detail_Fragment.this.getResources().getDimension(R.dimen.padding5) * 2.0F) * 4.0F), measuredHeight);
            }
        });
        adapter = new Adapter_CheckOut_NewWay(mActivity, list, false, false, App.getInstance().width / 4,
                App.getInstance().width / 5, 4, R.mipmap.check_add, new Adapter_CheckOut_NewWay.OnItemDelete() {
            @Override
            public void isDelete(boolean isDleete) {
            }

            @Override
            public void deleted(int position) {
            }

            @Override
            public void addPic() {
            }
        });
        rv.setAdapter(adapter);
        rv_other.setLayoutManager(new GridLayoutManager(mActivity, 4) {
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
                int measuredWidth = App.getInstance().width / 4;
                int measuredHeight = App.getInstance().width / 4;
                setMeasuredDimension((int) ((measuredWidth + Whole_Detail_Fragment.this.getResources().getDimension(R.dimen.padding5) * 2.0F) * 4.0F), measuredHeight);
            }
        });
        adapter_other = new Adapter_CheckOut_NewWay(mActivity, list_other, false, false, App.getInstance().width / 4,
                App.getInstance().width / 5, 4, R.mipmap.check_add, new Adapter_CheckOut_NewWay.OnItemDelete() {
            @Override
            public void isDelete(boolean isDleete) {
            }

            @Override
            public void deleted(int position) {
            }

            @Override
            public void addPic() {
            }
        });
        rv_other.setAdapter(adapter_other);
    }

    /**
     * First step of the contract flow. Type "housing" sends the house as fkid, and any other type
     * sends houseid plus the tenant record id as fkid. The answer goes to checkCouldSetConback,
     * which moves on to checkCon.
     */
    private void checkCouldSetCon(String type) {
        params = new HttpParams();
        loadView.showLoad();
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        params.put("type", type);
        if (type.equals("housing")) {
            params.put("fkid", houseId);
        } else {
            params.put("houseid", houseId);
            params.put("fkid", id);
        }
        params.put("saleType", "housing");
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", getActivity());
        // n carries a fresh random number, so no two request URLs are equal.
        Core.getKJHttp().post(App.siteUrl + "AppHousingCheckController/housingCheck.action?n=" + Math.random(), params, checkCouldSetConback);
    }

    /**
     * Without a deposit, opens an empty deposit form with request code 8 and finishes the detail
     * activity. With a deposit, the click does nothing.
     */
    private void depositeDialogOut() {
        if (!hasDeposite) {
            Bundle bundled = new Bundle();
            bundled.putString("houseId", houseId);
            bundled.putString("type", "housing");
            bundled.putString("earnestId", "");
            bundled.putString("price", "");
            bundled.putBoolean("isEdit", false);
            ActUtil.add_activity(mActivity, Whole_Deposite_Activity.class, bundled, ActUtil.left, true, 8);
            mActivity.finish();
        }
    }

    /**
     * 维护弹窗
     */
    private void bottomDialogout() {
        // Builds the maintenance menu each time it opens, so its labels and review entry reflect
        // the flags of the latest detail load.
        dlg1 = new AlertDialog.Builder(mActivity).create();
        dlg1.show();
        Window window = dlg1.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dlg1.getWindow().setAttributes(lp);
        window.setContentView(R.layout.renter_detail_bottom_dialogout);

        window.findViewById(R.id.edit_rent).setOnClickListener(menuClick);
        window.findViewById(R.id.contract).setOnClickListener(menuClick);
        window.findViewById(R.id.edit_house).setOnClickListener(menuClick);
        window.findViewById(R.id.add_decoration).setOnClickListener(menuClick);
        window.findViewById(R.id.delivery).setOnClickListener(menuClick);
        window.findViewById(R.id.itemadd).setOnClickListener(menuClick);
        window.findViewById(R.id.sublet_ll).setOnClickListener(menuClick);
        window.findViewById(R.id.renewal_ll).setOnClickListener(menuClick);
        window.findViewById(R.id.addfollow).setOnClickListener(menuClick);
        window.findViewById(R.id.checkoutforwhole_ll).setOnClickListener(menuClick);
        window.findViewById(R.id.deposit_renter_ll).setOnClickListener(menuClick);
        // Changing the deposit tag first asks the server for leave, in showEditDepositeStatus.
        window.findViewById(R.id.edit_depositestatus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg1.dismiss();
                showEditDepositeStatus();
            }
        });
        // Adding debt needs its permission. Page 0 sends identity landlord, and page 1 sends
        // roomer plus the tenant id when there is one; the screen starts with startActivity, so no
        // result comes back.
        window.findViewById(R.id.add_debet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg1.dismiss();
                if (!Find_Auth_Utils.findAuthById("/housingDebtController/housingdebtpage.action")) {
                    Ctoast.show("您无权限！", Toast.LENGTH_SHORT);
                } else {
                    Intent intent = new Intent(mActivity, Activity_AddDebet.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("housingid", houseId);
                    bundle.putString("leasetype", "entire");
                    if (viewPager.getCurrentItem() == 0) {
                        bundle.putString("identity", "landlord");
                    } else {
                        if (!TextUtils.isEmpty(tenantsId))
                            bundle.putString("tenantsid", tenantsId);
                        bundle.putString("identity", "roomer");
                    }

                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        TextView tv_check_name = (TextView) window.findViewById(R.id.tv_check_name);

        // The review entry is titled for the page and shown only when that side has a review
        // record: isCheck on page 0, and isRentOK with isCheck1 on page 1.
        if (viewPager.getCurrentItem() == 0) {
            tv_check_name.setText("房东租前审核");
            if (isCheck)
                window.findViewById(R.id.item_check).setVisibility(View.VISIBLE);
            else
                window.findViewById(R.id.item_check).setVisibility(View.INVISIBLE);
        } else {
            tv_check_name.setText("租客租前审核");
            if (isRentOK && isCheck1) {
                window.findViewById(R.id.item_check).setVisibility(View.VISIBLE);
            } else
                window.findViewById(R.id.item_check).setVisibility(View.INVISIBLE);
        }


        // Sets the visibility again. httpBack turns isCheck1 on only together with isRentOK, so
        // the result matches the block above.
        if (viewPager.getCurrentItem() == 0) {
            if (isCheck)
                window.findViewById(R.id.item_check).setVisibility(View.VISIBLE);
            else
                window.findViewById(R.id.item_check).setVisibility(View.INVISIBLE);

        } else {
            if (isCheck1)
                window.findViewById(R.id.item_check).setVisibility(View.VISIBLE);
            else
                window.findViewById(R.id.item_check).setVisibility(View.INVISIBLE);
        }

        window.findViewById(R.id.item_check).setOnClickListener(menuClick);

        LinearLayout ll_repair = (LinearLayout) window.findViewById(R.id.rentrepair_ll);
        ll_repair.setOnClickListener(menuClick);

        // Without a tenant record, the tenant entry reads add tenant and the contract entry
        // becomes pricing. With one, they read edit tenant and tenant e-signing, matching the
        // branch the contract case of menuClick takes.
        if ("".equals(id)) {
            ((TextView) window.findViewById(R.id.renttext)).setText("添加租客");
            ((TextView) window.findViewById(R.id.contractText)).setText("定价");
            ((ImageView) window.findViewById(R.id.contractimg)).setImageResource(R.mipmap.dialog_dprice);
        } else {
            ((TextView) window.findViewById(R.id.renttext)).setText("修改租客");
            ((TextView) window.findViewById(R.id.contractText)).setText("租客电子签约");
            ((ImageView) window.findViewById(R.id.contractimg)).setImageResource(R.mipmap.dialog_contract);
        }

        window.setGravity(Gravity.BOTTOM);  //此处可以改变dialog的位置
        window.setWindowAnimations(R.style.mystyle);  //添加动画


        // With no tenant, the change-tenant entry only shows a toast. With one, it asks for the
        // edit permission using the tenant review state and opens the tenant form in change mode.
        if (tenantsId == null || "".equals(tenantsId)) {
            window.findViewById(R.id.changerenter).setVisibility(View.VISIBLE);
            window.findViewById(R.id.changerenter).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg1.dismiss();
                    Ctoast.show("当前房间无租客，不能修改",Toast.LENGTH_SHORT);
                }
            });
        } else {
            window.findViewById(R.id.changerenter).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg1.dismiss();
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("houseId", houseId);
                    bundle2.putString("isEdit", "true");
                    bundle2.putString("roomid", "");
                    bundle2.putString("tenantsid", tenantsId);
                    bundle2.putString("saleType", "housing");
                    bundle2.putString("ischange", "yes");
                    bundle2.putString("cityName", cityName);
                    bundle2.putString("propertyMoney", propertyMoney);
                    bundle2.putString("roomCount", roomCount);
                    bundle2.putString("heatingMoney", heatingMoney);

                    // This path sends tenantsId both as the permission key and as the tenantsid
                    // extra, while addRenter's edit path puts id in the bundle.
                    Bean_GetChangePermission info = new Bean_GetChangePermission(Find_User_Company_Utils.FindUser().getUserid(),
                            tenantsId, "housing", "tenants", "/housingController/updateHousingAndTenants.action",
                            ischeck2before + "", checkstatusbefore2);

                    CommonClient.getChangeInfoPermission(info, mActivity, Whole_Add_Edit_Rent_Activity.class, bundle2, 1, true, 8, true);
                }
            });
        }


        window.findViewById(R.id.cancle_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg1.dismiss();
            }
        });

    }

    /**
     * Two-step change of the deposit tag. CHECKEARNESTTAG must answer status "0" before the choice
     * list appears, and editDepositeStatus then sends the chosen index, 0 or 1, as tag.
     */
    private void showEditDepositeStatus() {
        if (!Find_Auth_Utils.findAuthById("/housingController/editEarnestTag.action")) {
            Ctoast.show("您无权限！", Toast.LENGTH_SHORT);
        } else {
            BaseRequest<SimpleBean_ForSongJie> baseRequest = new BaseRequest<>();
            // The value array lines up with the key names after it: companyid, type, fkid, userid.
            baseRequest.send(new TypeToken<SimpleBean_ForSongJie>() {
            }, Config.CHECKEARNESTTAG, "", new BaseRequest.ResultCallback<SimpleBean_ForSongJie>() {
                @Override
                public void onError(String e) {
                    Ctoast.show(e, Toast.LENGTH_SHORT);
                }

                @Override
                public void onResult(SimpleBean_ForSongJie result) {
                    if ("0".equals(result.getStatus())) {
                        ArrayList<String> list = new ArrayList<>();
                        list.add("不可定");
                        list.add("可定");
                        DialogUtils.multItemDialog(mActivity, "修改可定状态", list, "取消", new OnItemSelected() {
                            @Override
                            public void onSelected(int position) {
                                editDepositeStatus(position);
                            }
                        });
                    } else {
                        Ctoast.show(result.getMsg(), Toast.LENGTH_SHORT);
                    }
                }
            }, new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), "housing", houseId, Find_User_Company_Utils.FindUser().getUserid()}, "companyid", "type", "fkid", "userid");
        }
    }

    /**
     * Posts the chosen tag, then always shows the server message and reloads the details, whatever
     * the status.
     */
    private void editDepositeStatus(int position) {
        new BaseRequest<SimpleBean_ForSongJie>().send(new TypeToken<SimpleBean_ForSongJie>() {}, Config.EARNESTTAG, "",
                new BaseRequest.ResultCallback<SimpleBean_ForSongJie>() {
                    @Override
                    public void onError(String e) {
                        Ctoast.show(e, Toast.LENGTH_SHORT);

                    }
                    @Override
                    public void onResult(SimpleBean_ForSongJie result) {
                        Ctoast.show(result.getMsg(), Toast.LENGTH_SHORT);
                        getCont();
                    }
                }, new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), "housing", houseId, position + "", Find_User_Company_Utils.FindUser().getUserid()}, "companyid", "type", "fkid", "tag", "userid");
    }

    /**
     * Flips the house's sublease flag: "1" sends status "2", and anything else sends "1". On
     * status 0 the local flag flips between "1" and "0", so dialogOut shows the matching label
     * next time without a reload.
     */
    public void sublease() {
        loadView.showLoad();
        HttpParams lease = new HttpParams();
        lease.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        lease.put("userid", Find_User_Company_Utils.FindUser().getUserid());
        lease.put("id", houseId);
        if ("1".equals(sublease)) {
            lease.put("status", "2");
        } else {
            lease.put("status", "1");
        }
        PostUtil.postDefultStr(lease, System.currentTimeMillis() + "", "", mActivity);
        Core.getKJHttp().post(App.siteUrl + "hostingController/changesublease.action?n=" + Math.random(), lease, new HttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();

            }

            @Override
            public void onSuccess(String t) {
                loadView.showCont();
                try {
                    JSONObject o = new JSONObject(t);
                    if (o.optInt("status") == 0) {
                        Ctoast.show("修改成功", Toast.LENGTH_SHORT);
                        if ("1".equals(sublease)) {
                            sublease = "0";
                        } else {
                            sublease = "1";
                        }
                    } else {
                        Ctoast.show("修改失败", Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                loadView.showCont();
            }
        });

    }

    /**
     * 添加跟进
     */
    private void addFollow(Bundle bundle) {
        // Fills the bundle the caller passes in. Whole-house follow-ups use an empty roomid.
        bundle.putString("housingId", houseId);
        bundle.putString("roomid", "");
        bundle.putString("leasetype", "housing");
        ActUtil.add_activity(mActivity, Activity_AddFollow.class, bundle, ActUtil.left, true, 0);

    }


    /**
     * Page 1 offers tenant repair and cleaning, and page 0 offers vacancy repair and cleaning.
     * Choices are matched by their text, so the labels here and in the handler must stay
     * identical.
     */
    private void rentRepair(){

        final ArrayList<String> list = new ArrayList<>();
        if(viewPager.getCurrentItem()==1){
            list.add("租客报修");
            list.add("登记保洁");
        }else{
            list.add("空置报修");
            list.add("登记保洁");
        }
        DialogUtils.multItemDialog(mActivity, null, list, "取消", new OnItemSelected() {

            @Override
            public void onSelected(int position) {

                Bundle bundle = new Bundle();
                // Tenant repair needs a tenant id and sends repairtype "1". Vacancy repair sends
                // "2" with whatever tenant fields are loaded, and any other choice opens the
                // cleaning form.
                if ("租客报修".equals(list.get(position))) {
                    if (tenantsId != null && !tenantsId.equals("")) {
                        bundle.putString("tenantsId", tenantsId);
                        bundle.putString("tenantsName", tenantsName);
                        bundle.putString("tenantsPhone", tenantsphone);
                        bundle.putString("housingId", houseId);
                        bundle.putString("roomid", "");
                        bundle.putString("leasetype", "housing");
                        bundle.putString("repairtype", "1");
                        ActUtil.add_activity(mActivity, Activity_ApplyForRepair.class, bundle, ActUtil.left, true, 0);
                    } else {
                        Ctoast.show("该房间还未出租！",Toast.LENGTH_SHORT);
                    }
                } else if ("空置报修".equals(list.get(position))) {
                    bundle.putString("tenantsId", tenantsId);
                    bundle.putString("tenantsName", tenantsName);
                    bundle.putString("tenantsPhone", tenantsphone);
                    bundle.putString("housingId", houseId);
                    bundle.putString("roomid", "");
                    bundle.putString("leasetype", "housing");
                    bundle.putString("repairtype", "2");
                    ActUtil.add_activity(mActivity, Activity_ApplyForRepair.class, bundle, ActUtil.left, true, 0);
                } else {
                    bundle.putString("tenantsId", tenantsId);
                    bundle.putString("tenantsName", tenantsName);
                    bundle.putString("tenantsPhone", tenantsphone);
                    bundle.putString("housingId",houseId);
                    bundle.putString("roomid","");
                    bundle.putString("leasetype", "housing");
                    ActUtil.add_activity(mActivity,Activity_ApplyForClean.class, bundle, ActUtil.left, true, 0);
                }
            }
        });
    }

    /**
     * 是否还有欠款
     */
    private void getHadDebt(){

        // First checkout step. msg "0" means no open debt and continues to getCheckOutType;
        // anything else asks the user to settle the debt first. The house id is sent as id with
        // type roomer.
        new BaseRequest<SimpleBean>()
                .send(new TypeToken<SimpleBean>() {}, Config.CHECKHADDEBT, "", new BaseRequest.ResultCallback<SimpleBean>() {
                    @Override
                    public void onError(final String e) {
                       Ctoast.show(e,Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResult(final SimpleBean result) {
                       if(("0").equals(result.getMsg())){
                           getCheckOutType();
                       }else{
                           Ctoast.show("您还有欠款未处理，请先处理",Toast.LENGTH_SHORT);
                       }
                    }
                }, new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), "roomer", houseId, "housing"},
                "companyid", "type", "id", "saletype");
    }

    /**
     * 查询退房方式
     */
    private void getCheckOutType() {
        // Second step. msg "0" continues to the pending-application check, and any other value
        // opens the whole-house checkout screen directly with leasetype whole.
        new BaseRequest<SimpleBean>()
                .send(new TypeToken<SimpleBean>() {}, Config.CHECKOUT_GETTYPE, "", new BaseRequest.ResultCallback<SimpleBean>() {
                    @Override
                    public void onError(final String e) {
                       Ctoast.show(e,Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResult(final SimpleBean result) {
                       if("0".equals(result.getMsg())){
                          getHasCheckOut();
                       }else{
                           Bundle b = new Bundle();
                           b.putString("tenantsId", tenantsId);
                           b.putString("housingId", houseId);
                           b.putString("leasetype", "whole");
                           ActUtil.add_activity(mActivity, Activity_CheckOutForWhole.class,b,ActUtil.left,true,ActUtil.CHECKOUT_ACTIVITY_NEW);
                       }
                    }
                }, new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), "housing",houseId},
                "companyid", "type", "housingid");
    }

    /**
     * 是否已有未处理的退房申请
     */
    private void getHasCheckOut(){

        // Third step. msg "1" opens the new-way checkout with rentedPrice, and any other value
        // blocks it with a toast about a pending application.
        new BaseRequest<SimpleBean>()
                .send(new TypeToken<SimpleBean>() {}, Config.CHECKOUT_CHECKHAS, "", new BaseRequest.ResultCallback<SimpleBean>() {
                    @Override
                    public void onError(final String e) {
                       Ctoast.show(e,Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResult(final SimpleBean result) {
                       if("1".equals(result.getMsg())){
                           Bundle b = new Bundle();
                           b.putString("tenantsId", tenantsId);
                           b.putString("housingId", houseId);
                           b.putString("leasetype", "housing");
                           b.putString("rentedPrice",rentedPrice);
                           ActUtil.add_activity(mActivity, Activity_CheckOut_NewWay.class, b, ActUtil.left, true, ActUtil.CHECKOUT_ACTIVITY);
                       }else{
                         Ctoast.show("您还有一条退房申请未处理",Toast.LENGTH_SHORT);
                       }
                    }
                }, new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), "housing",houseId,""},
                "companyid", "type", "housingid", "roomid");
    }



    /**
     * 添加或编辑租客
     */
    private void addRenter() {

        // An empty id opens the add form, behind the lease-page permission, and finishes this
        // screen. A loaded id goes through the tenant edit permission with the tenant review state
        // and passes isfinish true.
        Bundle bundle = new Bundle();
        if ("".equals(id)) {
            if (Find_Auth_Utils.findAuthById("/tenantsController/updateleasepage.action")) {
                bundle.putString("houseId", houseId);
                bundle.putString("isEdit", "false");
                bundle.putString("roomid", "");
                bundle.putString("tenantsid", "");
                bundle.putString("saleType", "housing");
                bundle.putString("price", dprice);
                bundle.putString("demoney", dmoney);
                bundle.putString("cityName", cityName);
                bundle.putString("propertyMoney", propertyMoney);
                bundle.putString("roomCount", roomCount);
                bundle.putString("heatingMoney", heatingMoney);

                ActUtil.add_activity(mActivity, Whole_Add_Edit_Rent_Activity.class, bundle, ActUtil.left, true, 11);
                // Finishes the detail activity right after launching the add form.
                mActivity.finish();
            } else {
                Ctoast.show("您无权限！",Toast.LENGTH_SHORT);
            }
        } else {

            bundle.putString("houseId", houseId);
            bundle.putString("isEdit", "true");
            bundle.putString("roomid", "");
            bundle.putString("tenantsid", id);
            bundle.putString("saleType", "housing");
            bundle.putString("ischange", "yes");
            bundle.putString("cityName", cityName);
            bundle.putString("propertyMoney", propertyMoney);
            bundle.putString("roomCount", roomCount);
            bundle.putString("heatingMoney", heatingMoney);

            boolean isfinish = true;
            Bean_GetChangePermission info = new Bean_GetChangePermission(Find_User_Company_Utils
                    .FindUser().getUserid(), tenantsId, "housing", "tenants",
                    "/housingController/updateHousingAndTenants.action", ischeck2before + "", checkstatusbefore2);
            CommonClient.getChangeInfoPermission(info, mActivity, Whole_Add_Edit_Rent_Activity
                    .class, bundle, 1, true, 8, isfinish);

        }
    }

    /**
     * 判断是否已有交割单
     *
     * @param id 租客id
     */
    private void getInfoIsHad(String id) {
        // Shows the activity's loading dialog and hides it in both callbacks. Status 0 means a
        // delivery order exists, and the user is asked before another is added. Status 1 opens the
        // form directly, and anything else, including a null result, shows a network-failure
        // toast.
        mActivity.loadingShow.show();
        new BaseRequest<SimpleBean>()
                .send(new TypeToken<SimpleBean>() {
                }, Config.DELIVERYORDER_ADDNEW_GETISHADDELIVERY, "", new BaseRequest.ResultCallback<SimpleBean>() {
                    @Override
                    public void onError(String e) {
                        mActivity.loadingShow.dismiss();
                        Ctoast.show(e,Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResult(final SimpleBean result) {
                        mActivity.loadingShow.dismiss();
                        // The status is appended to "" so the comparison works whatever type
                        // getStatus returns.
                        if (result != null && ("0").equals(result.getStatus() + "")) {
                            DialogUtils.normalDialog(mActivity, "提示", "您已有交割单，是否添加新的？", "是", "否", new OnSelectedListenner() {
                                @Override
                                public void positive() {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("houseId", houseId);
                                    bundle.putBoolean("isEdit", false);
                                    bundle.putString("type", "housing");
                                    bundle.putString("roomid", "");
                                    bundle.putString("tenantsid", tenantsId);
                                    bundle.putString("tenantsname", tenantsName);
                                    ActUtil.add_activity(mActivity, Whole_Electronic_delivery_oder_Activity.class,
                                            bundle, ActUtil.left, true, 8);
                                }

                                @Override
                                public void nagetive() {
                                }
                            });
                        } else if (result != null && "1".equals(result.getStatus() + "")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("houseId", houseId);
                            bundle.putBoolean("isEdit", false);
                            bundle.putString("type", "housing");
                            bundle.putString("tenantsname", tenantsName);
                            bundle.putString("roomid", "");
                            bundle.putString("tenantsid", tenantsId);
                            ActUtil.add_activity(mActivity, Whole_Electronic_delivery_oder_Activity.class,
                                    bundle, ActUtil.left, true, 8);
                        } else {
                            Ctoast.show("网络访问失败",Toast.LENGTH_SHORT);
                           }
                        }
                }, new String[]{id, "", houseId}, "tenantsid", "roomid", "housingid");
        }

    /**
     * 出租信息分享dialog
     */
    private void shareMoneyDialogOut() {
        // Share form: the price is prefilled with dprice, and the contact with the current user's
        // name and phone. Confirm needs all three fields non-empty, then joins the checked tags
        // with commas; for example, the first and last boxes give "邻地铁,房租月付".
        final android.app.AlertDialog.Builder settingDialog = new android.app.AlertDialog.Builder(mContext);
        settingDialog.setInverseBackgroundForced(true);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View dialogView = inflater.inflate(R.layout.share_housing_dialog_out, null);
        settingDialog.setView(dialogView);

        final EditText editText = (EditText) dialogView.findViewById(R.id.editbtn);
        final Button okbtn1 = (Button) dialogView.findViewById(R.id.okbtn);
        final Dialog dialog = settingDialog.create();
        final EditText areaET = (EditText) dialogView.findViewById(R.id.remark);
        final Button canclebtn = (Button) dialogView.findViewById(R.id.cancle);
        final EditText man = (EditText) dialogView.findViewById(R.id.name);
        final EditText lphone = (EditText) dialogView.findViewById(R.id.phone);
        final CheckBox cb_tran = (CheckBox) dialogView.findViewById(R.id.cb_tran);
        final CheckBox cb_short = (CheckBox) dialogView.findViewById(R.id.cb_short);
        final CheckBox cb_street = (CheckBox) dialogView.findViewById(R.id.cb_street);
        final CheckBox cb_month = (CheckBox) dialogView.findViewById(R.id.cb_month);

        final ArrayList<String> list = new ArrayList<>();
        list.add("不限");
        list.add("一个月起租");
        list.add("季度起租");
        list.add("半年起租");
        list.add("一年起租");
        Spinner rentSp = (Spinner) dialogView.findViewById(R.id.rentSp);
        ArrayAdapter arr_adapter = new ArrayAdapter<>(mContext, R.layout.spinner_item, list);
        arr_adapter.setDropDownViewResource(R.layout.spinner_down_item);
        rentSp.setAdapter(arr_adapter);
        rentSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                rentDate = list.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        editText.setText(dprice);
        man.setText(Find_User_Company_Utils.FindUser().getRealname());
        lphone.setText(Find_User_Company_Utils.FindUser().getPhone());
        canclebtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okbtn1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (editText.getText().toString().length() < 1) {
                   Ctoast.show("请填写出租金额！",Toast.LENGTH_SHORT);
                } else if (man.getText().toString().length() < 1) {
                    Ctoast.show("请填写联系人姓名！",Toast.LENGTH_SHORT);
                } else if (lphone.getText().toString().length() < 1) {
                    Ctoast.show("请填写联系人电话！",Toast.LENGTH_SHORT);
                } else {

                    dialog.dismiss();
                    //备注
                    String choose = "";

                    if (cb_tran.isChecked()) {
                        choose = "邻地铁";
                    }
                    if (cb_short.isChecked()) {
                        if (choose.equals("")) {
                            choose = "短租";
                        } else {
                            choose = choose + ",短租";
                        }
                    }
                    if (cb_street.isChecked()) {
                        if (choose.equals("")) {
                            choose = "步行街";
                        } else {
                            choose = choose + ",步行街";
                        }
                    }
                    if (cb_month.isChecked()) {
                        if (choose.equals("")) {
                            choose = "房租月付";
                        } else {
                            choose = choose + ",房租月付";
                        }
                    }
                    Clog.log("choose===" + choose);

                }
            }
        });
        dialog.show();
    }




    /**
     * Shares a web link to the house page with houseArea as the title and the first photo as the
     * thumbnail, or a bundled drawable when there is none. It uses a bottom share board with three
     * platforms and reports to umShareListener.
     */
    private void setShareAction() {
        UMImage image;
        if ("".equals(imgurl)) {
            image = new UMImage(mActivity, R.drawable.umeng_socialize_copyurl);
        } else {
            image = new UMImage(mActivity, imgurl);
        }
        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(false).setIndicatorVisibility(false);
        // houseId is concatenated into the query as is.
        UMWeb web = new UMWeb(App.shareUrl + "shared/interface/findHousing.action?housingid=" + houseId +
                "&saletype=housing&roomid=&note=");
        web.setTitle(houseArea);
        web.setDescription(" ");
        web.setThumb(image);
        new ShareAction(mActivity).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.DINGTALK, SHARE_MEDIA.WEIXIN_CIRCLE).withText("")
                .setCallback(umShareListener).withMedia(web).open(config);
    }

    /**
     * 编码string
     */
    private String encodeStr(String ss) {
        // Returns the UTF-8 URL encoding of ss. Every Java platform must support UTF-8, so the
        // catch path that leaves null does not arise for this charset.
        String str = null;
        try {
            str = URLEncoder.encode(ss, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Builds the function menu each time it opens. The sublease label is picked from the current
     * sublease flag.
     */
    private void dialogOut() {
        dlg = new AlertDialog.Builder(mActivity).create();
        dlg.show();
        Window window = dlg.getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dlg.getWindow().setAttributes(lp);
        window.setContentView(R.layout.function_menu_dialog);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);

        window.findViewById(R.id.menu_balance).setOnClickListener(menuClick);
        window.findViewById(R.id.menu_expend).setOnClickListener(menuClick);
        window.findViewById(R.id.menu_income).setOnClickListener(menuClick);
        window.findViewById(R.id.menu_add).setOnClickListener(menuClick);
        window.findViewById(R.id.menu_debt).setOnClickListener(menuClick);
        window.findViewById(R.id.checkoutrecoder_ll).setOnClickListener(menuClick);
        window.findViewById(R.id.menu_sublet).setOnClickListener(menuClick);

        LinearLayout subLinearLayout = (LinearLayout) window
                .findViewById(R.id.sublease_ll);
        subLinearLayout.setVisibility(View.VISIBLE);
        subLinearLayout.setOnClickListener(menuClick);

        TextView subTextView = (TextView) window.findViewById(R.id.sublease_tv);
        if ("1".equals(sublease)) {
            subTextView.setText("取消转租");
        } else {
            subTextView.setText("待转租");
        }

        window.findViewById(R.id.menu_decoration).setOnClickListener(menuClick);
        window.findViewById(R.id.menu_follow).setOnClickListener(menuClick);
        window.findViewById(R.id.menu_net).setOnClickListener(menuClick);
        window.findViewById(R.id.menu_contract).setOnClickListener(menuClick);
        // The lock entry checks in order: permission, smartLock not "close", then a non-empty
        // lockType. Only "guojia" and "dingding" open the lock screen. The early returns leave the
        // menu open; otherwise the dismiss at the end runs.
        window.findViewById(R.id.menu_lock).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!Find_Auth_Utils
                                .findAuthById("/entireHouseDingDingController/manage.action")) {
                            Ctoast.show("您无权限", Toast.LENGTH_SHORT);
                            return;
                        }

                        if (smartLock.equals("close")) {
                            Ctoast.show("未启用智能锁", Toast.LENGTH_SHORT);
                            return;
                        }

                        if (TextUtils.isEmpty(lockType)) {
                            Ctoast.show("未安装智能锁", Toast.LENGTH_SHORT);
                        } else {
                            if (lockType.equals("guojia")) {
                                Intent in = new Intent();
                                in.setClass(getActivity(),
                                        Whole_Smart_Clock_Activity.class);
                                // title falls back to "" for this type, the only one for which
                                // smarttype is read from the response.
                                in.putExtra("title", smarttype == null ? ""
                                        : smarttype);
                                in.putExtra("lockType", lockType);
                                in.putExtra("housingid", houseId);
                                in.putExtra("tenantsId",
                                        tenantsId == null ? "" : tenantsId);
                                startActivity(in);
                            } else if (lockType.equals("dingding")) {
                                Intent in = new Intent();
                                in.setClass(getActivity(),
                                        Whole_Smart_Clock_Activity.class);
                                in.putExtra("title", smarttype);
                                in.putExtra("lockType", lockType);
                                in.putExtra("housingid", houseId);
                                in.putExtra("tenantsId",
                                        tenantsId == null ? "" : tenantsId);
                                startActivity(in);
                            }
                        }
                        dlg.dismiss();
                    }
                });

        window.findViewById(R.id.cancel_btn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dlg.dismiss();

                    }
                });
    }

    /**
     * Runs after onCreate has built the views. loadView's view is detached from any earlier parent
     * first, because a view can have only one parent and the same instance is returned on every
     * call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        ViewGroup tparent = (ViewGroup) loadView.getView().getParent();
        if (tparent != null) {
            tparent.removeView(loadView.getView());
        }

        Bundle bundle = getArguments();
        // The ids come from the arguments, so arguments must be set before the fragment is shown.
        houseId = bundle.getString("houseId");
        tenantsId = bundle.getString("tenantsId");
        // isChange "yes" makes the back button return a result even if nothing changes on this
        // screen.
        if ("yes".equals(bundle.getString("isChange"))) {
            isChange = true;
        }

        // Adds the carousel to the base layout on each call. Its add button starts hidden until
        // httpBack counts the photos.
        imgView = new Img_Viewpager_View(App.getInstance()
                .getApplicationContext(), mActivity,
                R.layout.whole_detail_expand_imges_view);
        ((LinearLayout) view.findViewById(R.id.imgView)).addView(imgView
                .getView());
        addpic = (ImageView) imgView.getView().findViewById(R.id.addpic);
        addpic.setVisibility(View.GONE);

        //添加房源 图片
        addpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Clog.log("添加房源照片 事件");
                Bundle bundle = new Bundle();
                bundle.putInt("num", picNum);
                bundle.putString("from", "wholeDetail");
                bundle.putString("housingid", houseId);
                bundle.putString("roomid", "");
                ActUtil.add_activity(mActivity, Post_Pic_Common_Activity.class,
                        bundle, ActUtil.left, true, 7);

            }
        });

        // init("") starts the detail load, and setWebView loads the two pages with the ids from
        // the arguments.
        init("");

        setWebView();

        return loadView.getView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /** 租客与房源详情 Webview **/

    private void setWebView() {

        // Only the tenant WebView gets these settings; the landlord WebView keeps its defaults.
        // Both load pages built from siteUrl, the company id and one id, and keep followed links
        // inside the same view.
        WebView webView = (WebView) view2.findViewById(R.id.webView);
        WebView webView1 = (WebView) view1.findViewById(R.id.webView1);

        WebSettings setting = webView.getSettings();

        setting.setJavaScriptEnabled(true); // 设置webview支持javascript脚本
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 单列布局

        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setBuiltInZoomControls(true);
        setting.setDisplayZoomControls(false); // 隐藏webview缩放按钮

        // 请求租客webview
        webView.loadUrl(App.siteUrl + "AppTenantsController/getOtherTenantsPage.action?companyid="
                + Find_User_Company_Utils.FindUser().getCompanyid() + "&tenantsid=" + tenantsId + "&debug=1&app=android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        webView1.loadUrl(App.siteUrl  + "hostingController/getHostingPage.action?companyid="
                + Find_User_Company_Utils.FindUser().getCompanyid() + "&housingid=" + houseId + "&debug=1&saleType=housing&app=android");
        webView1.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }


    /**
     * Casts the host twice: to Whole_Detail_Activity, which throws a plain ClassCastException on
     * mismatch, and to the listener interface, which is rethrown with a message.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (Whole_Detail_Activity) activity;
        try {
            mListener = (OnWholeDetailListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * A non-empty index is remembered for every later reload, and an empty one keeps the last. For
     * example, init("1") then init("") both end on page 1.
     */
    public void init(String indexs) {

        if (!TextUtils.isEmpty(indexs)) {
            indexxs = indexs;
        }

        getCont();

    }

    /**
     * Posts the detail request with the house and tenant ids, and httpBack handles the answer.
     * init calls it, and so does editDepositeStatus after a tag change.
     */
    @Override
    public void getCont() {

        loadView.showLoad();
        params1 = new HttpParams();
        params1.put("housingId", houseId);
        params1.put("tenantsId", tenantsId);

        PostUtil.postDefultStr(params1, "" + System.currentTimeMillis() + "",
                "", mActivity);
        Core.getKJHttp().post(
                App.siteUrl + "hostingController/getdetails.action?n="
                        + Math.random(), params1, httpBack);
    }

    @Override
    public void onPause() {
        super.onPause();

    }



    // 额外的房源信息
    private void initAddAttr(JSONObject houseObj) {

        // Fills the landlord extras on view1. Email and emergency phone need the host-phone
        // permission, and the relation, heating mode and ownership codes are shown through
        // lookups.
        try {

            if (Find_Auth_Utils.findAuthById(PermissionUtils.WHOLE_HOSTPHONE)) { //有无查看电话权限

                ((TextView) view1.findViewById(R.id.landlordEmail))
                        .setText(houseObj.getString("houseEmail"));
                ((TextView) view1.findViewById(R.id.emergencyPhone))
                        .setText(houseObj.getString("emergencyContactPhone"));
            }

            ((TextView) view1.findViewById(R.id.landlordAddress))
                    .setText(houseObj.getString("houseAddress"));
            ((TextView) view1.findViewById(R.id.emergencyName)).setText(houseObj
                    .getString("emergencyContact")); //紧急联系人

            // Relation codes are mapped through App.getRelationMaps. An unmatched code gives null,
            // which the TextView shows as empty text.
            String relationStr = houseObj.getString("emergencyContactRelation") ;
            if (!TextUtils.isEmpty(relationStr)) {
                ((TextView) view1.findViewById(R.id.emergencyRelation)).setText(App.getRelationMaps().get(relationStr));
            }

            // An empty agentName shows that there is no agent. Otherwise all the agent keys below
            // are required.
            String agentName = houseObj.getString("agentName") ;
            if (TextUtils.isEmpty(agentName)) {
                ((TextView) view1.findViewById(R.id.landlordAgent)).setText("否");
            } else {
                ((TextView) view1.findViewById(R.id.landlordAgent)).setText("是");
                ((TextView) view1.findViewById(R.id.agentName)).setText(houseObj
                        .getString("agentName"));
                ((TextView) view1.findViewById(R.id.agentPhone)).setText(houseObj
                        .getString("agentPhone"));
                ((TextView) view1.findViewById(R.id.agent_email)).setText(houseObj
                        .getString("agentEmail"));
                ((TextView) view1.findViewById(R.id.agent_card)).setText(houseObj
                        .getString("agentCertificateName")); //证件
                ((TextView) view1.findViewById(R.id.agent_card_id))
                        .setText(houseObj.getString("agentCertificateNumber")); //证件号
                ((TextView) view1.findViewById(R.id.agent_address))
                        .setText(houseObj.getString("agentAddress"));
            }

            // Uses the name of the first dictionary entry whose value equals heatingMode. With no
            // match, the field keeps its previous text.
            String heatingStr = houseObj.getString("heatingMode") ;
            if (!TextUtils.isEmpty(heatingStr)) {

                ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("heatingMode");
                for (int i = 0; i < tmpDicArr.size(); i++) {

                    DictEntity tmpEntity = tmpDicArr.get(i) ;
                    if (tmpEntity.getDivalue().equals(heatingStr)) {
                        ((TextView) view1.findViewById(R.id.heating_type)).setText(tmpEntity.getDiname());
                        break;
                    }
                }
            }

            String ownerStr = houseObj.getString("ownership") ;
            if (!TextUtils.isEmpty(ownerStr)) {
                ArrayList<DictEntity> ownerDicArr =  Find_Dic_Utils.findAll("ownership");
                for (int i = 0; i < ownerDicArr.size(); i++) {

                    DictEntity tmpEntity = ownerDicArr.get(i) ;
                    if (tmpEntity.getDivalue().equals(ownerStr)) {
                        ((TextView) view1.findViewById(R.id.owner_type)).setText(tmpEntity.getDiname());
                        ((TextView) view1.findViewById(R.id.owner_type_title)).setText(tmpEntity.getDiname());

                        // Ownership "1" shows the certificate number and "4" shows the other
                        // certificate name. Other types show only the type name.
                        if (ownerStr.equals("1")) {
                            ((TextView) view1.findViewById(R.id.owner_type_content)).setText(houseObj.getString("ownershipCertificateNO"));
                        }
                        if (ownerStr.equals("4")) {
                            ((TextView) view1.findViewById(R.id.owner_type_content)).setText(houseObj.getString("otherOwnershipCertificateName"));
                        }

                        break;
                    }
                }
            }

            ((TextView) view1.findViewById(R.id.delivery_data))
                    .setText(houseObj.getString("deliveryDate"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /** 整租检查合同 */
    private void checkCon() {

        // Second step: asks whether a contract is already under review. The landlord page sends
        // type landlord, and the tenant page sends roomer with the tenant record id.
        params = new HttpParams();
        loadView.showLoad();

        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        params.put("houseid", houseId);
        params.put("saleType", "housing");
        if (viewPager.getCurrentItem() == 0) {
            params.put("type", "landlord");
        } else {
            params.put("type", "roomer");
            params.put("tenantsid", id);
        }

        PostUtil.postDefultStr(params, "" + System.currentTimeMillis() + "",
                "", getActivity());

        // A "ca" signing type uses the CA check endpoint. Both endpoints report to checkback.
        if ("ca".equals(siginType)) {
            Core.getKJHttp().post(
                    App.siteUrl + "contractCAController/checkContract.action?n=" + Math.random(),
                    params, checkback);
        } else {

            Core.getKJHttp().post(
                    App.siteUrl + "AppContractManageController/checkContract.action?n=" + Math.random(),
                    params, checkback);
        }

    }

    // 模版合同
    private void getConMsg() {

        // Third step: lists templates for the store and the side shown. getConBack then shows the
        // spinner and the confirm row.
        params = new HttpParams();
        loadView.showLoad();

        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        params.put("saleType", "housing");
        params.put("store", storeId);

        if (viewPager.getCurrentItem() == 0) {
            params.put("type", "landlord");
        } else {
            params.put("type", "roomer");
            params.put("tenantsid", id);
        }

        PostUtil.postDefultStr(params, "" + System.currentTimeMillis() + "",
                "", getActivity());
        Core.getKJHttp().post(
                App.siteUrl + "AppContractManageController/findAllModel.action?n=" + Math.random(),
                params, getConBack);

    }

    // 新增合同
    private void addNewCon() {

        // Final step. For a "ca" signing type, the user picks face-to-face (0) or remote (1), and
        // CaContract adds its fields to the params made here. Otherwise the normal contract is
        // posted with the chosen template as phoneModel.
        params = new HttpParams();
        loadView.showLoad();

        if ("ca".equals(siginType)) {

            /*** 新增合同面签提示 **/
            isFace = 0;
            ArrayList<String> listName = new ArrayList<String>();
            listName.add("当面签约");
            listName.add("远程签约");
            DialogUtils.multItemDialog(mActivity, null, listName, "取消",
                    new OnItemSelected() {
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
            params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
            // As in CaContract, page 0 makes the landlord contract, keyed by the house.
            if (viewPager.getCurrentItem() == 0) {
                params.put("type", "landlord");
                params.put("tenantsid", houseId);
            } else {
                params.put("type", "roomer");
                params.put("tenantsid", id);
            }
            params.put("saleType", "housing");
            params.put("phoneModel", conSp.getValue()); // 合同模版


            // radmomStr goes along only with contract creation; every other request in this
            // fragment passes an empty string.
            PostUtil.postDefultStr(params, "" + System.currentTimeMillis() + "",
                    radmomStr, getActivity());
            Core.getKJHttp().post(
                    App.siteUrl + "AppContractManageController/createContract.action?n=" + Math.random(), params,
                    newBack);
        }

    }

    /**
     * Must follow addNewCon, which creates params. The landlord side uses the house id as
     * tenantsid.
     */
    private void CaContract() {
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        params.put("leasetype", "housing");
        params.put("phoneModel", conSp.getValue());
        params.put("userid", Find_User_Company_Utils.FindUser().getUserid());
        params.put("username", Find_User_Company_Utils.FindUser().getRealname());
        params.put("houseid", houseId);
        params.put("roomid", "");
        params.put("contracttype", "contract");

        params.put("face", isFace); // 面签 0 1

        // The shown page picks the side. The tenant side sends the tenant record id, not the
        // tenantsId argument.
        if (viewPager.getCurrentItem() == 0) {
            params.put("tenantsid", houseId);
            params.put("usertype", "landlord");
        } else {
            params.put("tenantsid", id);
            params.put("usertype", "roomer");
        }

        PostUtil.postDefultStr(params, "" + System.currentTimeMillis() + "",
                radmomStr, getActivity());
        Core.getKJHttp().post(App.siteUrl + CA_contract + "?n=" + Math.random(),
                params, newCABack);

    }

    /***** 确认提示删除定金 *****/
    private void isSureDeletedDialog() {


        // Only the confirm button cancels the deposit; the other button does nothing.
        DialogUtils.normalDialog(mActivity, "提示", "确认取消定金吗？", "确定", "取消",
                new OnSelectedListenner() {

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
     * Cancels the deposit identified by earnestid. deleteBack reloads the details on success.
     */
    private void deleteDeposite() {
        loadView.showLoad();
        params = null;
        params = new HttpParams();
        params.put("id", earnestid);
        params.put("type", "housing");
        PostUtil.postDefultStr(params, "" + System.currentTimeMillis() + "",
                "", mActivity);

        Core.getKJHttp().post(
                App.siteUrl + "AppEarnestController/earnestcancel.action?n="
                        + Math.random(), params, deleteBack);
    }

    /**
     * Checks the receipt template for the deposit. Unlike the other requests here, no activity is
     * passed to PostUtil.
     */
    private void checked() {
        params = new HttpParams();
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        params.put("id", earnestid);
        PostUtil.postDefultStr(params, "" + System.currentTimeMillis() + "",
                "", null);

        Core.getKJHttp().post(
                App.siteUrl + "AppEarnestController/checkModel.action?n="
                        + Math.random(), params, checkBack);
    }


    /**
     * Clears both handlers. timeHandler is static, so this also drops callbacks posted by any
     * other instance of this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        Clog.log("fragment destory");
        timeHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        mListener = null;
        if (imgView != null) {
            imgView.onDestoryView();
        }
    }

    /**
     * Sets the room-photo slots, then chains two photo requests: house documents keyed by houseId,
     * then, from inside the first callback, room documents keyed by tenantsId. Only a successful
     * second answer loads the three images and rebuilds the photo pager, and the error callbacks
     * do nothing.
     */
    private void initTopPager(JSONArray imgArr) {


        // Uses the same 14-photo limit as httpBack. For example, 9 photos leave picNum 5 and show
        // the room add button.
        if (imgArr.length() < 14) {
            addpic_housing_room.setVisibility(View.VISIBLE);
            picNum = 14 - imgArr.length();
        } else {
            addpic_housing_room.setVisibility(View.GONE);
        }


        // photo_fkid is read when each request's value array is built, so the first request uses
        // houseId and the second uses tenantsId.
        photo_fkid = houseId;
        photo_saleType = "housing";
        ArrayList<String> housing_urls = new ArrayList<>();
        final ArrayList<String> room_urls = new ArrayList<>();
        new BaseRequest<GetPhotoResult>().send(new TypeToken<GetPhotoResult>() {
                }, Config.FINDMOREIMG, "",
                new BaseRequest.ResultCallback<GetPhotoResult>() {
                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onResult(GetPhotoResult result) {
                        if (result != null) {
                            if (result.result != null) {
                                for (int i = 0; i < result.result.size(); i++) {
                                    housing_urls.add(result.result.get(i).url);
                                }

                                // Runs only after the first request returned a non-null list. The
                                // tenant id becomes the key for room documents.
                                photo_fkid = tenantsId;
                                photo_saleType = "room";
                                new BaseRequest<GetPhotoResult>().send(new TypeToken<GetPhotoResult>() {
                                        }, Config.FINDMOREIMG, "",
                                        new BaseRequest.ResultCallback<GetPhotoResult>() {
                                            @Override
                                            public void onError(String message) {

                                            }

                                            @Override
                                            public void onResult(GetPhotoResult result) {
                                                if (result != null) {
                                                    if (result.result != null) {
                                                        for (int i = 0; i < result.result.size(); i++) {
                                                            room_urls.add(result.result.get(i).url);
                                                        }

                                                        // Each page shows the first image of its list, or
                                                        // the no-picture image when the list is empty.
                                                        if (imgArr.length() > 0) {
                                                            mGlideRequestManager.load(imgArr.opt(0).toString()).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.5f).error(R.mipmap.detail_no_pic).into(housing_room_image);
                                                        } else {
                                                            mGlideRequestManager.load(R.mipmap.detail_no_pic).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.5f).error(R.mipmap.detail_no_pic).into(housing_room_image);
                                                        }
                                                        if (housing_urls.size() > 0) {
                                                            mGlideRequestManager.load(housing_urls.get(0)).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.5f).error(R.mipmap.detail_no_pic).into(housing_document_image);
                                                        } else {
                                                            mGlideRequestManager.load(R.mipmap.detail_no_pic).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.5f).error(R.mipmap.detail_no_pic).into(housing_document_image);
                                                        }
                                                        if (room_urls.size() > 0) {
                                                            mGlideRequestManager.load(room_urls.get(0)).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.5f).error(R.mipmap.detail_no_pic).into(room_document_image);
                                                        } else {
                                                            mGlideRequestManager.load(R.mipmap.detail_no_pic).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.5f).error(R.mipmap.detail_no_pic).into(room_document_image);
                                                        }



                                                        // Room documents allow 8 photos, plus 3 when any URL
                                                        // contains "/landlord10/". For example, 5 URLs
                                                        // without it give documentPicNum 3, and with it 6.
                                                        // Exactly 8 without it hides the add button, and 11
                                                        // or more always hide it.
                                                        if (room_urls.size() < 11) {
                                                            boolean isyhzp = false;
                                                            int pictureSize=0;
                                                            for (int j = 0; j < room_urls.size(); j++) {
                                                                if(room_urls.get(j).contains("/landlord10/")){
                                                                    pictureSize = 3;
                                                                    isyhzp = true;
                                                                }
                                                            }
                                                            if (!isyhzp && room_urls.size() == 8) {
                                                                addpic_housing_document.setVisibility(View.GONE);
                                                            } else {
                                                                addpic_housing_document.setVisibility(View.VISIBLE);
                                                            }
                                                            documentPicNum = 8 - room_urls.size() + pictureSize;
                                                        } else {
                                                            addpic_housing_document.setVisibility(View.GONE);
                                                        }
                                                        // Rebuilds the photo pager with the three pages in
                                                        // fixed order and a new adapter, then shows page 0.
                                                        imageViewpager.removeAllViews();
                                                        imageViews.clear();
                                                        imageViews.add(view_housing_room);
                                                        imageViews.add(view_housing_document);
                                                        imageViews.add(view_room_document);
                                                        imagePagerAdapter = new ImagePagerAdapter(imageViews);
                                                        // A tap on page 0 previews imgArr from the detail
                                                        // response. Pages 1 and 2 need the show-picture
                                                        // permission and preview the house and room document
                                                        // lists.
                                                        imagePagerAdapter.setListener(new ImagePagerAdapter.OnImageClickListener() {
                                                            @Override
                                                            public void onClick(int position) {
                                                                ArrayList<String> urls = new ArrayList<String>();
                                                                Intent intent = null;
                                                                Bundle bundle;
                                                                switch (position) {
                                                                    case 0:
                                                                        urls.clear();
                                                                        for (int i = 0; i < imgArr.length(); i++) {
                                                                            urls.add(imgArr.opt(i).toString());
                                                                        }
                                                                        intent = new Intent(mContext, Activity_PreviewPicture.class);
                                                                        bundle = new Bundle();
                                                                        bundle.putInt("selectpage", 0);
                                                                        bundle.putStringArrayList("urls", urls);
                                                                        intent.putExtras(bundle);
                                                                        mContext.startActivity(intent);
                                                                        break;
                                                                    case 1:
                                                                        boolean findauth2 = Find_Auth_Utils.findAuthById("/housingController/updateShowPic.action");
                                                                        if (findauth2) {
                                                                            urls.clear();
                                                                            urls.addAll(housing_urls);
                                                                            intent = new Intent(mContext, Activity_PreviewPicture.class);
                                                                            bundle = new Bundle();
                                                                            bundle.putInt("selectpage", 0);
                                                                            bundle.putStringArrayList("urls", urls);
                                                                            intent.putExtras(bundle);
                                                                            mContext.startActivity(intent);
                                                                        } else {
                                                                            Ctoast.show("暂无权限", Toast.LENGTH_SHORT);
                                                                        }
                                                                        break;
                                                                    case 2:
                                                                        boolean findauth3 = Find_Auth_Utils.findAuthById("/housingController/updateShowPic.action");
                                                                        if (findauth3) {
                                                                            urls.clear();
                                                                            urls.addAll(room_urls);
                                                                            intent = new Intent(mContext, Activity_PreviewPicture.class);
                                                                            bundle = new Bundle();
                                                                            bundle.putInt("selectpage", 0);
                                                                            bundle.putStringArrayList("urls", urls);
                                                                            intent.putExtras(bundle);
                                                                            mContext.startActivity(intent);
                                                                        } else {
                                                                            Ctoast.show("暂无权限", Toast.LENGTH_SHORT);
                                                                        }

                                                                        break;
                                                                }
                                                            }
                                                        });
                                                        imageViewpager.setAdapter(imagePagerAdapter);
                                                        imageViewpager.setCurrentItem(0);
                                                    }
                                                } else {
                                                    // A null result from the second request shows a
                                                    // toast saying there are no pictures.
                                                    Ctoast.show("暂无图片", Toast.LENGTH_SHORT);
                                                }
                                            }
                                        }
                                        , new String[]{photo_fkid, "landlord", Find_User_Company_Utils.FindUser().getCompanyid()}
                                        , "fkid", "saletype", "companyid");
                            }
                        } else {
                            // A null result from the first request shows the same toast, and the
                            // second request is never sent.
                            Ctoast.show("暂无图片", Toast.LENGTH_SHORT);
                        }
                    }
                }
                , new String[]{photo_fkid, "landlord", Find_User_Company_Utils.FindUser().getCompanyid()}
                , "fkid", "saletype", "companyid");
    }
}
