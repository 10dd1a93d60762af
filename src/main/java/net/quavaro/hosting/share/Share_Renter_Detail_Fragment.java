/*
 * Shows the detail page for one room let under a shared (cotenant) lease and launches every action
 * on it. onCreate inflates the layout once and wires the buttons; onCreateView reads tenantsId and
 * roomId from the arguments and calls getCont, which posts getRoomDetails. Its getback callback
 * fills the screen and sets the fields that later actions read, such as houseId, tid, price,
 * earnsId, sublease and siginType. Most actions first check a permission path with
 * Find_Auth_Utils, then post a request through KJHttp or BaseRequest or open another activity with
 * a Bundle. Contract creation chains checkCouldSetCon, checkCon, getConMsg and, after the confirm
 * button, addNewCon; check-out chains getHadDebt, getCheckOutType and getHasCheckOut.
 */
package net.quavaro.hosting.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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
import net.quavaro.hosting.centralized.Activity_Preleasereview;
import net.quavaro.hosting.centralized.Activity_Smart_Electrict_Meter;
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
import net.quavaro.hosting.http.response.SimpleBean_ForSongJie;
import net.quavaro.hosting.repair.Activity_ApplyForClean;
import net.quavaro.hosting.repair.Activity_ApplyForRepair;
import net.quavaro.hosting.share.Bean.Bean_Electrict_Meter_Type;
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
import net.quavaro.hosting.utils.PermissionUtils;
import net.quavaro.hosting.utils.SetButton;
import net.quavaro.hosting.utils.StringUtils;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;
import net.quavaro.hosting.whole.Activity_AddDebet;
import net.quavaro.hosting.whole.Activity_CheckOutForWhole;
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
import net.quavaro.hosting.whole.deliveryorder.Activity_PreviewPicture;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * The host activity must implement OnShareRenterDitailListener, because onAttach casts the
 * activity to it; the fragment reports back to that activity through setResult in putMsgBack.
 */
public class Share_Renter_Detail_Fragment extends FragmentBase {
    private View view;
    private ImageView imgback, img_check, sharebtn;
    private OnShareRenterDitailListener mListener;
    /**
     * store is copied from the detail response and sent to findAllModel. tid is the tenant id from
     * the response's tenants object and stays empty until getback has parsed a rented room.
     */
    private String store = "", tid = "";
    /**
     * Becomes true when the isChange argument is "yes" or a deposit cancel succeeds. The back
     * button then reports "ok" through putMsgBack instead of "no".
     */
    public boolean isBack = false;
    /**
     * guestid comes from the tenantsId argument and stays empty when the room has no tenant.
     * Check-out and sublet refuse to run while it is empty. roomid comes from the roomId argument.
     */
    public String guestid = "", roomid = "";
    /**
     * Number of photos that may still be uploaded, set to 14 minus the current photo count. It
     * keeps its previous value when 14 or more photos exist.
     */
    private int picNum = 0;
    private Bundle bundle;
    /**
     * Parallel lists for the template spinner: conArr holds display names and conArrValue holds
     * ids at the same index. getConBack puts a placeholder with an empty id at index 0.
     */
    private ArrayList<String> conArr = new ArrayList<>();//本地返回模板数组
    private ArrayList<String> conArrValue = new ArrayList<>();//本地返回模板数组
    private String houseId = "";
    private String dpriceId = "";
    private String cityName = "";
    private String propertyMoney = "";
    private String roomCount = "";
    private String heatingMoney = "";
    /**
     * Holds the room's sublease flag from the response. "1" means marked for sublet: dialogout
     * then labels the item as cancel, and sublease() sends status "2". sublease() flips the value
     * after the server accepts the change.
     */
    private String sublease;
    public String activityFrom = "";
    private String imgurl = "";
    private String siginType = "";
    /**
     * Set from installsize in the detail response: true when it is non-zero, in which case
     * siginType is also read from the contract object.
     */
    private boolean isSetConstract = false;//判断是否已经设置合同模板
    public CustomSpinner conSp;
    private LinearLayout addcontrct,more,phoneLayout;
    private LinearLayout sureLayout;
    private TextView tvsure;
    /**
     * Path relative to App.siteUrl for CA contract creation, used only by CaContract.
     */
    private String CA_contract = "contractCAController/createContract.action";
    public Img_Viewpager_View imgView;
    private LoadingView loadingView;
    private ImageView addpic;
    private TextView tv_housing_room, tv_room_document;
    private ViewPager imageViewpager;
    private ArrayList<View> imageViews = new ArrayList<>();
    private View view_housing_room, view_room_document;
    private ImagePagerAdapter imagePagerAdapter;
    /**
     * Modal loading dialog shown around the debt and check-out type requests, which are separate
     * from the in-page LoadingView.
     */
    private Dialog loadingShow;
    private ImageView addpic_housing_room, housing_room_image, room_document_image;
    private RequestManager mGlideRequestManager;
    private TextView send_dmoney_renter,edit_dmoney_renter,cancle_dmoney_renter,send_extra_renter,send_transfer_renter;
    /**
     * hasDeposite is true when the earnest's issend is "1", meaning a receipt was sent. The
     * receipt button then only views the receipt, and editing the deposit is refused. hasSignture
     * mirrors the earnest's signature flag being "1".
     */
    private boolean hasDeposite = false,hasSignture = false;
    /**
     * earnsId is the existing earnest's id, used by transfer, extra, edit, cancel and receipt.
     * isearnestTag decides whether a new deposit may be made. The other three fields come from the
     * same earnest object.
     */
    private String earnsId,isearnestTag,sendmail,sendtime,depositeMoney;
    private String receiptid = "";
    /**
     * earnestId is the housing's earnestid, used when creating a new deposit. price is the room's
     * pricingmoney and dmoney the tenant's depositMoney.
     */
    private String dmoney,price,earnestId;
    private String tenantsName, tenantsphone;
    /**
     * Shared by every KJHttp request in this class and replaced by each one. Each onPreStart log
     * prints it, so the log shows whichever request last rebuilt it.
     */
    private HttpParams params;

    /**
     * Builds the view tree once per fragment instance and attaches all fixed listeners.
     * onCreateView only detaches and returns it, so the widgets found here remain valid when the
     * view is recreated.
     */
    @Override
    public void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent so it can be placed inside loadingView and moved between
        // containers later.
        view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.renter_ditail_fragment, null);
        // A saved instance bundle takes priority over the arguments here, but onCreateView reads
        // getArguments directly for the room and tenant ids.
        if (savedInstanceState != null) {
            bundle = savedInstanceState.getBundle("bundle");
        } else {
            bundle = getArguments();
        }
        // Wraps the page in a loading container; showLoad, showCont and hideCont switch what it
        // displays, and getView is what onCreateView returns.
        loadingView = new LoadingView(mContext, this, view);
        imgback = (ImageView) view.findViewById(R.id.backbtn);
        img_check = (ImageView) view.findViewById(R.id.img_check);
        sharebtn = (ImageView) view.findViewById(R.id.share);
        addcontrct = (LinearLayout) view.findViewById(R.id.contract);
        more = (LinearLayout) view.findViewById(R.id.more);
        phoneLayout = (LinearLayout) view.findViewById(R.id.phoneLayout);
        // The contract, delivery, more and share buttons all share bottomClicked, which dispatches
        // on the clicked view's id.
        addcontrct.setOnClickListener(bottomClicked);
        view.findViewById(R.id.delivery).setOnClickListener(bottomClicked);
        more.setOnClickListener(bottomClicked);
        sureLayout = (LinearLayout) view.findViewById(R.id.sureLayout);
        tvsure = (TextView) view.findViewById(R.id.sure);
        SetButton.setView(tvsure,mContext,R.color.light_bule_backgroud,R.color.bottomTxtHighLight);
        // Stays hidden until getConBack has loaded templates, so conSp already exists whenever the
        // confirm button can be tapped.
        sureLayout.setVisibility(View.GONE);
        tvsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The placeholder at index 0 has an empty value, so this catches the case where no
                // real template was chosen.
                if ("".equals(conSp.getValue())) {
                    Ctoast.show("请选择合同模板", Toast.LENGTH_SHORT);
                } else {
                    addNewCon();
                }
            }
        });

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result must be set before finish so the host activity returns it to its
                // caller.
                if (isBack) {
                    Clog.log("----1");
                    putMsgBack("ok");
                } else {
                    Clog.log("----2");
                    putMsgBack("no");
                }
                mActivity.finish();
            }
        });

        sharebtn.setOnClickListener(bottomClicked);
        // Dialog used by getHadDebt and getCheckOutType; it is created once and shown and
        // dismissed per request.
        loadingShow = new Loading(getActivity(), R.style.MyDialog);
        imageViewpager = (ViewPager) view.findViewById(R.id.imageViewpager);
        tv_housing_room = (TextView) view.findViewById(R.id.tv_housing_room);
        tv_room_document = (TextView) view.findViewById(R.id.tv_room_document);
        // Page 0 is selected at start, so its tab is blue and the other black; onPageSelected
        // swaps them as pages change.
        tv_housing_room.setBackgroundResource(R.drawable.corners_blue_30dp);
        tv_room_document.setBackgroundResource(R.drawable.corners_black_30dp);
        view_housing_room = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.viewpager_housing_room_photo, null);
        view_room_document = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.viewpager_room_document_photo, null);
        addpic_housing_room = (ImageView) view_housing_room.findViewById(R.id.addpic_housing_room);
        // Hidden until initTopPager finds fewer than 14 photos.
        addpic_housing_room.setVisibility(View.GONE);
        addpic_housing_room.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Clog.log("添加房源照片 事件");
                Bundle bundle = new Bundle();
                // Passes how many photos may still be added, so the upload screen can cap the
                // selection; picNum is updated by each detail load.
                bundle.putInt("num", picNum);
                bundle.putString("from", "shareRoom");
                bundle.putString("roomid", roomid);
                bundle.putString("housingid", "");
                ActUtil.add_activity(mActivity, Post_Pic_Common_Activity.class, bundle, ActUtil.left, true, 7);
            }
        });
        housing_room_image = (ImageView) view_housing_room.findViewById(R.id.img);
        room_document_image = (ImageView) view_room_document.findViewById(R.id.img);
        mGlideRequestManager = Glide.with(getActivity());
        // Page 0 shows the housing photo and page 1 the room document photo; only onPageSelected
        // does work here.
        imageViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        tv_housing_room.setBackgroundResource(R.drawable.corners_blue_30dp);
                        tv_room_document.setBackgroundResource(R.drawable.corners_black_30dp);
                        break;
                    case 1:

                        // Only warns when the room has no tenant yet; the tab highlight still
                        // moves to page 1.
                        if (TextUtils.isEmpty(tid)) {
                            Ctoast.show("尚未出租", Toast.LENGTH_SHORT);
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

        send_dmoney_renter = (TextView) view.findViewById(R.id.send_dmoney_renter);
        edit_dmoney_renter = (TextView) view.findViewById(R.id.edit_dmoney_renter);
        cancle_dmoney_renter = (TextView) view.findViewById(R.id.cancle_dmoney_renter);
        send_extra_renter = (TextView) view.findViewById(R.id.send_extra_renter);
        send_transfer_renter = (TextView) view.findViewById(R.id.send_transfer_renter);
        // NoDoubleClickListener calls onNoDoubleClick in place of onClick, so each deposit button
        // reacts only through that method.
        send_dmoney_renter.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                super.onNoDoubleClick(view);
                sendDepositeTip();
            }
        });
        edit_dmoney_renter.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                super.onNoDoubleClick(view);
                editDeposite();
            }
        });
        cancle_dmoney_renter.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                super.onNoDoubleClick(view);
                // The cancel confirmation appears only when the user has the earnestcancel
                // permission path.
                if (Find_Auth_Utils.findAuthById("/hostingController/earnestcancel.action")) {
                    isSureDeletedDialog();
                } else {
                    Ctoast.show("您无权限！", Toast.LENGTH_SHORT);
                }
            }
        });
        send_extra_renter.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                super.onNoDoubleClick(view);
                extraDeposite();
            }
        });
        send_transfer_renter.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                super.onNoDoubleClick(view);

                transferDeposite();
            }
        });
    }

    //定金转移
    void transferDeposite()
    {
        // Moves the existing earnest, identified by earnsId, to the transfer screen with type
        // cotenant and request code 7.
        Bundle bundled = new Bundle();
        bundled.putString("houseId", houseId);
        bundled.putString("type", "cotenant");
        bundled.putString("earnestId", earnsId);
        ActUtil.add_activity(mActivity, Activity_Whole_Deposite_Transfor.class, bundled, ActUtil.left, true, 7);
    }

    //追加定金
    private void extraDeposite() {
        // Opens the screen for adding money to the existing earnest, passing the same keys as the
        // transfer screen.
        Bundle bundled = new Bundle();
        bundled.putString("houseId", houseId);
        bundled.putString("type", "cotenant");
        bundled.putString("earnestId", earnsId);
        ActUtil.add_activity(mActivity, Activity_Whole_Deposite_Extra.class, bundled, ActUtil.left, true, 7);
    }

    /**
     * Editing is refused after a receipt has been sent. Otherwise it opens the deposit screen in
     * edit mode with the current earnest id and the room price, using request code 11.
     */
    private void editDeposite() {
        if (hasDeposite) {
            Ctoast.show("发送收条后不能修改定金", Toast.LENGTH_SHORT);
        } else {
            Bundle bundle3 = new Bundle();
            bundle3.putString("type", "cotenant");
            bundle3.putString("roomid", roomid);
            bundle3.putString("houseId", houseId);
            bundle3.putString("earnestId", earnsId);
            bundle3.putString("price",price);
            bundle3.putBoolean("isEdit", true);
            ActUtil.add_activity(mActivity, Whole_Deposite_Activity.class, bundle3, ActUtil.left, true, 11);
        }
    }

    /**
     * With a receipt already sent, this opens the receipt screen in view mode (islook true)
     * together with the send mail and time. Without one, it asks the server through checked()
     * whether a receipt template exists.
     */
    private void sendDepositeTip() {
        if (hasDeposite) {
            Bundle bundle1 = new Bundle();
            bundle1.putString("type", "cotenant");
            bundle1.putString("roomid", roomid);
            bundle1.putString("houseId", houseId);
            bundle1.putString("earnestId", earnsId);
            bundle1.putBoolean("hasSignture", hasSignture);
            bundle1.putString("id", receiptid);
            bundle1.putString("sendmail", sendmail);
            bundle1.putString("sendtime", sendtime);
            bundle1.putBoolean("islook", true);
            ActUtil.add_activity(mActivity, Deposite_Contract_Tip_Activity.class, bundle1, ActUtil.left, true, 11);
        } else {
            checked();
        }
    }

    /**
     * Asks for confirmation first; only the positive button calls deleteDeposite.
     */
    private void isSureDeletedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("提示");
        builder.setMessage("确认取消定金吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                deleteDeposite();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Shows loading, builds fresh params for the earnest id, passes them with the current time in
     * milliseconds to PostUtil.postDefultStr, then posts.
     */
    private void deleteDeposite() {
        loadingView.showLoad();
        params = null;
        params = new HttpParams();
        params.put("id",earnsId);
        params.put("type","content");
        // Math.random() in the n query parameter makes each request URL differ from the last.
        PostUtil.postDefultStr(params, "" + System.currentTimeMillis(), "", mActivity);
        Core.getKJHttp()
                .post(App.siteUrl + "AppEarnestController/earnestcancel.action?n="+Math.random(), params,deleteBack);
    }
    private HttpCallBack deleteBack = new HttpCallBack(){
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("取消定金开始：" + App.siteUrl + "AppEarnestController/earnestcancel.action?n=xx" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            loadingView.showCont();
            Clog.log("取消结果："+t);
            try {
                // Success is the string "0" in status. Setting isBack before putMsgBack("ok") and
                // finishing tells the caller the room changed.
                if ("0".equals(new JSONObject(t).optString("status"))) {
                    Ctoast.show("定金取消成功！",Toast.LENGTH_SHORT);
                    isBack = true;
                    putMsgBack("ok");
                    mActivity.finish();
                } else {
                    Ctoast.show("定金取消失败！",Toast.LENGTH_SHORT);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Restores the content view, which showLoad had replaced, before showing the network error
        // toast.
        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            loadingView.showCont();
            Ctoast.showNetWrong();
        }
    };

    /**
     * Asks whether a receipt template exists for the company and earnest. No loading view is
     * shown, and checkBack shows the result.
     */
    private void checked() {
        params = new HttpParams();
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        params.put("id", earnsId);
        PostUtil.postDefultStr(params, "" + System.currentTimeMillis(), "", null);
        Core.getKJHttp()
                .post(App.siteUrl + "AppEarnestController/checkModel.action?n=" + Math.random(), params,checkBack);
    }

    /**
     * A msg of "0" opens the receipt screen in send mode (islook false); any other msg text is
     * shown to the user as a toast.
     */
    private HttpCallBack checkBack = new HttpCallBack(){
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
                    bundle.putString("type", "cotenant");
                    bundle.putString("roomid", roomid);
                    bundle.putString("houseId", houseId);
                    bundle.putString("earnestId", earnsId);
                    bundle.putBoolean("hasSignture", hasSignture);
                    bundle.putString("id", receiptid);
                    bundle.putBoolean("islook",false);
                    ActUtil.add_activity(mActivity, Deposite_Contract_Tip_Activity.class, bundle, ActUtil.left, true, 11);

                } else {
                    Ctoast.show(object.optString("msg"),Toast.LENGTH_SHORT);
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

    private void shareMoneyDialogOut() {
        sharedPreferences = mContext.getSharedPreferences("sharedSPforshare.xml", Activity.MODE_PRIVATE);
        AlertDialog.Builder settingDialog = new AlertDialog.Builder(mContext);
        settingDialog.setInverseBackgroundForced(true);
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.share_housing_dialog_out_for_room, null);
        settingDialog.setView(dialogView);
        final EditText editText = (EditText) dialogView.findViewById(R.id.editbtn);
        Button okbtn = (Button) dialogView.findViewById(R.id.okbtn);
        final Dialog dialog = settingDialog.create();
        final EditText remarkInput = (EditText) dialogView.findViewById(R.id.remark);
        Button canclebtn = (Button) dialogView.findViewById(R.id.cancle);
        final EditText man = (EditText) dialogView.findViewById(R.id.name);
        final EditText lphone = (EditText) dialogView.findViewById(R.id.phone);
        CheckBox cb_toilet = (CheckBox) dialogView.findViewById(R.id.cb_toiltet);
        CheckBox cb_tran = (CheckBox) dialogView.findViewById(R.id.cb_tran);
        CheckBox cb_balcony = (CheckBox) dialogView.findViewById(R.id.cb_balcony);
        CheckBox cb_short = (CheckBox) dialogView.findViewById(R.id.cb_short);
        CheckBox cb_lock = (CheckBox) dialogView.findViewById(R.id.cb_lock);
        CheckBox cb_month = (CheckBox) dialogView.findViewById(R.id.cb_month);
        editText.setText(price);
        man.setText(Find_User_Company_Utils.FindUser().getRealname());
        lphone.setText(Find_User_Company_Utils.FindUser().getPhone());

        editText.setText(sharedPreferences.getString("priceMoney", "").equals("") ? price : sharedPreferences.getString("priceMoney", ""));
        man.setText(sharedPreferences.getString("man", "").equals("") ? Find_User_Company_Utils.FindUser().getRealname() : sharedPreferences.getString("man", ""));
        lphone.setText(sharedPreferences.getString("lphone", "").equals("") ? Find_User_Company_Utils.FindUser().getPhone() : sharedPreferences.getString("lphone", ""));
        remarkInput.setText(sharedPreferences.getString("cen_share_remark", ""));
        cb_toilet.setChecked(sharedPreferences.getBoolean("cb_toilet", false));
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
        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editText.getText().toString().length() < 1) {
                    Ctoast.show("请填写出租金额！", Toast.LENGTH_SHORT);
                } else if (man.getText().toString().length() < 1) {
                    Ctoast.show("请填写联系人姓名！", Toast.LENGTH_SHORT);
                } else if (lphone.getText().toString().length() < 1) {
                    Ctoast.show("请填写联系人电话！", Toast.LENGTH_SHORT);
                } else {
                    dialog.dismiss();
                    String choose = "";
                    if (cb_toilet.isChecked()) {
                        if (choose.equals("")) {
                            choose = "独卫";
                        } else {
                            choose += (",独卫");
                        }
                    }
                    if (cb_tran.isChecked()) {
                        if (choose.equals("")) {
                            choose = "邻地铁";
                        } else {
                            choose += (",邻地铁");
                        }
                    }
                    if (cb_balcony.isChecked()) {
                        if (choose.equals("")) {
                            choose = "独立阳台";
                        } else {
                            choose += (",独立阳台");
                        }
                    }
                    if (cb_short.isChecked()) {
                        if (choose.equals("")) {
                            choose = "短租";
                        } else {
                            choose += (",短租");
                        }
                    }
                    if (cb_lock.isChecked()) {
                        if (choose.equals("")) {
                            choose = "智能锁";
                        } else {
                            choose += (",智能锁");
                        }
                    }
                    if (cb_month.isChecked()) {
                        if (choose.equals("")) {
                            choose = "房租月付";
                        } else {
                            choose += (",房租月付");
                        }
                    }
                    dialog.dismiss();
                    Clog.log("choose===" + choose);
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
                    edit.putBoolean("cb_toilet", cb_toilet.isChecked());
                    edit.putInt("spinner", spinner.getSelectedItemPosition());
                    edit.commit();
                }
            }
        });

        dialog.show();
    }

    private String rentDate;//出租时间
    private SharedPreferences sharedPreferences;

    private String encodeStr(String ss) {
        String str = null;
        try {
            str = URLEncoder.encode(ss, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Dials the given number with ACTION_CALL, which places the call directly and needs the
     * CALL_PHONE permission at run time. An empty or null number makes the click do nothing.
     */
    class MyClick implements View.OnClickListener{

        private String mphone;

        public MyClick(String phone){
            mphone = phone;
        }
        @Override
        public void onClick(View view) {
            // Steward and clerk phones come from the response and may be empty, so no intent is
            // built for them.
            if(!TextUtils.isEmpty(mphone)) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.CALL");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse("tel:" + mphone));
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Returns the same loadingView every time, so it first detaches the view from any old parent.
     * Adding a view that still has a parent throws IllegalStateException.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //删除已存在的父视图,如果存在的父视图
        ViewGroup tparent = (ViewGroup) (loadingView.getView().getParent());
        if (tparent != null) {
            tparent.removeView(loadingView.getView());
        }

        Bundle bundle = getArguments();
        // A missing tenantsId leaves guestid as it was, which is empty on first creation.
        if (bundle.getString("tenantsId") != null) {
            guestid = bundle.getString("tenantsId");
        }
        // activityFrom and roomid are read from the arguments on every view creation; roomid must
        // be set before getCont because getDetail sends it.
        roomid = bundle.getString("roomId");
        activityFrom = bundle.getString("activityfrom");
        // Builds the photo strip and appends its view to the imgView container; getback later
        // fills picUrlArr and calls init.
        imgView = new Img_Viewpager_View(App.getInstance().getApplicationContext(), mActivity, R.layout.whole_detail_expand_imges_view);
        ((LinearLayout) view.findViewById(R.id.imgView)).addView(imgView.getView());
        addpic = (ImageView) imgView.getView().findViewById(R.id.addpic);
        addpic.setVisibility(View.GONE);
        addpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Clog.log("添加房源照片 事件");
                Bundle bundle = new Bundle();
                bundle.putInt("num", picNum);
                bundle.putString("from", "shareRoom");
                bundle.putString("roomid", roomid);
                bundle.putString("housingid", "");
                ActUtil.add_activity(mActivity, Post_Pic_Common_Activity.class, bundle, ActUtil.left, true, 7);
            }
        });
        // 32-character random value passed to PostUtil for both contract creation calls. newCABack
        // replaces it after each CA response.
        radmomStr = RandomUtils.random32();
        getCont();
        Clog.log("isChange" + bundle.getString("isChange"));
        // An argument of "yes" means the caller already changed the room, so leaving reports "ok"
        // even if nothing changes here.
        if ("yes".equals(bundle.getString("isChange"))) {
            isBack = true;
        }
        return loadingView.getView();
    }

    /**
     * Bottom sheet of room actions. Every item first dismisses the dialog, and most then check a
     * permission path before doing anything.
     */
    private void dialogout() {
        final Dialog dlg = new AlertDialog.Builder(mActivity).create();
        dlg.show();
        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width and height are set after show(), since the window's attributes are only applied to
        // a shown dialog here.
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dlg.getWindow().setAttributes(lp);
        window.setContentView(R.layout.share_renter_detail_fragment_dialogout);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        LinearLayout subLinearLayout = (LinearLayout) window.findViewById(R.id.sublease_ll);
        subLinearLayout.setVisibility(View.VISIBLE);
        subLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
                // Toggles the sublet mark through sublease(); the label set below tells the user
                // which way the toggle goes.
                if (!Find_Auth_Utils.findAuthById("/cotenantHousingController/sublease1.action")) {
                    Ctoast.show("您无权限！", Toast.LENGTH_SHORT);
                } else {
                    sublease();
                }
            }
        });
        TextView subTextView = (TextView) window.findViewById(R.id.sublease_tv);
        // "1" shows a label for cancelling the sublet; any other value, including null, shows the
        // mark-for-sublet label.
        if ("1".equals(sublease)) {
            subTextView.setText("取消转租");
        } else {
            subTextView.setText("待转租");
        }
        window.findViewById(R.id.checkoutforshare_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
                // Check-out needs a tenant; when present and permitted it starts the chain
                // getHadDebt, getCheckOutType, getHasCheckOut.
                if (null == guestid || "".equals(guestid)) {
                    Ctoast.show("该房间还未出租，不能退房", Toast.LENGTH_SHORT);
                } else {
                    if (!Find_Auth_Utils.findAuthById("/cotenantHousingController/subleaseAndcheckout.action")) {
                        Ctoast.show("您无权限！", Toast.LENGTH_SHORT);
                    } else {
                        getHadDebt();
                    }
                }
            }
        });
        //定金状态修改
        window.findViewById(R.id.edit_depositestatus).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
                showEditDepositeStatus();
            }
        });
        // Adds a debt entry for the current tenant, passing tid, leasetype "sharer" and identity
        // "roomer" to the debt screen.
        window.findViewById(R.id.add_debet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
                if (!Find_Auth_Utils.findAuthById("/cotenantHousingController/housingdebtpage.action")) {
                    Ctoast.show("您无权限！", Toast.LENGTH_SHORT);
                } else {
                    Intent intent = new Intent(mActivity, Activity_AddDebet.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("housingid", houseId);
                    bundle.putString("roomid", roomid);
                    bundle.putString("leasetype", "sharer");
                    bundle.putString("identity", "roomer");
                    bundle.putString("tenantsid", tid);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });
        // Sublet needs a tenant and the sublease permission. It passes guestid together with the
        // housing figures that getback copied from the housing object.
        window.findViewById(R.id.share_sublet_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
                //房间未出租无法转租
                if (null == guestid || "".equals(guestid)) {
                    Ctoast.show("该房间还未出租，不能转租", Toast.LENGTH_SHORT);
                } else {
                    if (!Find_Auth_Utils.findAuthById("/cotenantHousingController/sublease.action")) {
                        Ctoast.show("您无权限！", Toast.LENGTH_SHORT);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("tenantsId", guestid);
                        bundle.putString("housingId", houseId);
                        bundle.putString("roomid", roomid);
                        bundle.putString("leasetype", "share");
                        bundle.putString("cityName", cityName);
                        bundle.putString("propertyMoney", propertyMoney);
                        bundle.putString("roomCount", roomCount);
                        bundle.putString("heatingMoney", heatingMoney);
                        ActUtil.add_activity(mActivity, Activity_Sublet.class, bundle, ActUtil.left, true, ActUtil.SUBLET_ACTIVITY);
                    }
                }
            }

        });
        // Renewal passes tid rather than guestid and has no vacancy check; it only requires the
        // tenantsContinue permission.
        window.findViewById(R.id.share_renewal_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
                if (!Find_Auth_Utils.findAuthById("/cotenantHousingController/tenantsContinue.action")) {
                    Ctoast.show("您无权限！", Toast.LENGTH_SHORT);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("tenantsId", tid);
                    bundle.putString("housingId", houseId);
                    bundle.putString("roomId", roomid);
                    bundle.putString("leasetype", "cotenant");
                    bundle.putString("cityName", cityName);
                    bundle.putString("propertyMoney", propertyMoney);
                    bundle.putString("roomCount", roomCount);
                    bundle.putString("heatingMoney", heatingMoney);
                    ActUtil.add_activity(mActivity, Activity_Renewal.class, bundle, ActUtil.left, true, 7);
                }
            }
        });
        window.findViewById(R.id.cancle_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });
        window.findViewById(R.id.rentrepair_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
                final ArrayList<String> list = new ArrayList<>();
                list.add("租客报修");
                list.add("空置报修");
                list.add("登记保洁");
                DialogUtils.multItemDialog(mActivity, null, list, "取消", new OnItemSelected() {
                    @Override
                    public void onSelected(int index) {
                        Bundle bundle = new Bundle();
                        if (index == 0) {
                            bundle.putString("tenantsId", tid);
                            bundle.putString("tenantsName", tenantsName);
                            bundle.putString("tenantsPhone", tenantsphone);
                            bundle.putString("housingId", houseId);
                            bundle.putString("roomid", roomid);
                            bundle.putString("leasetype", "cotenant");
                            bundle.putString("repairtype", "1");
                            ActUtil.add_activity(mActivity, Activity_ApplyForRepair.class, bundle, ActUtil.left, true, 0);
                        } else if (index == 1) {
                            bundle.putString("tenantsId", tid);
                            bundle.putString("tenantsName", tenantsName);
                            bundle.putString("tenantsPhone", tenantsphone);
                            bundle.putString("housingId", houseId);
                            bundle.putString("roomid", roomid);
                            bundle.putString("leasetype", "cotenant");
                            bundle.putString("repairtype", "2");
                            ActUtil.add_activity(mActivity, Activity_ApplyForRepair.class, bundle, ActUtil.left, true, 0);
                        } else {
                            bundle.putString("tenantsId", tid);
                            bundle.putString("tenantsName", tenantsName);
                            bundle.putString("tenantsPhone", tenantsphone);
                            bundle.putString("housingId", houseId);
                            bundle.putString("roomid", roomid);
                            bundle.putString("leasetype", "cotenant");
                            ActUtil.add_activity(mActivity, Activity_ApplyForClean.class, bundle, ActUtil.left, true, 0);
                        }
                    }
                });
            }
        });
        // Edit-renter does no local permission check. It hands the target activity and bundle to
        // CommonClient.getChangeInfoPermission with the current pre-review flag and status.
        window.findViewById(R.id.edit_renter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("houseId", houseId);
                bundle.putString("roomid", roomid);
                bundle.putString("tenantsid", guestid);
                bundle.putString("price", price);
                bundle.putString("dmoney", dmoney);
                bundle.putString("saleType", "cotenant");
                bundle.putString("ischange", "yes");
                bundle.putString("isEdit", "true");
                bundle.putString("cityName", cityName);
                bundle.putString("propertyMoney", propertyMoney);
                bundle.putString("roomCount", roomCount);
                bundle.putString("heatingMoney", heatingMoney);
                // ischeck2before and checkstatusbefore come from the last detail load, so they
                // describe the tenant's pre-review state at that time.
                Bean_GetChangePermission info = new Bean_GetChangePermission(Find_User_Company_Utils.FindUser().getUserid(), tid, "cotenant"
                        , "tenants", "/cotenantHousingController/updateHousingAndTenants.action", ischeck2before + "", checkstatusbefore);
                CommonClient.getChangeInfoPermission(info, mActivity, Share_Add_Edit_Rent_Activity.class, bundle, 1, true, 9, true);
            }
        });
        // isCheck is true only after a detail load reported ischeck2before "true"; the
        // review-history item is then shown and opens the pre-review screen.
        if (isCheck) {
            window.findViewById(R.id.item_check).setVisibility(View.VISIBLE);
            window.findViewById(R.id.item_check).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dlg.dismiss();
                    if (!Find_Auth_Utils.findAuthById("/CotenantHousingController/TenantsCheckBeFore.action")) {
                        Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                        return;
                    }
                    Intent in = new Intent(getActivity(), Activity_Preleasereview.class);
                    in.putExtra("checkid", checkid);
                    in.putExtra("type", "tenants");
                    in.putExtra("saleType", "cotenant");
                    in.putExtra("fkid", tid);
                    in.putExtra("hasPass", hasPass);
                    startActivity(in);
                    mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.nothing);
                }
            });
        } else {
            // INVISIBLE keeps the item's space in the sheet so the other items do not shift.
            window.findViewById(R.id.item_check).setVisibility(View.INVISIBLE);
        }

        // Needs the manage permission; getElecMeterType then asks the server for the meter type
        // before opening the meter screen.
        window.findViewById(R.id.electrict_meter).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if(Find_Auth_Utils.findAuthById("/cotenanthouseDingDingController/manage.action"))
                {
                    getElecMeterType();
                }else
                {
                    Ctoast.show("无权限",Toast.LENGTH_SHORT);
                }

            }
        });
        // Opens the pricing screen with the room's pricingid from the detail load and request code
        // 8.
        window.findViewById(R.id.dpriceing_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
                if (!Find_Auth_Utils.findAuthById("/configSetController/priceingsetHousing.aciton")) {
                    Ctoast.show("您无权限！", Toast.LENGTH_SHORT);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("houseId", houseId);
                    bundle.putString("priceId", dpriceId);
                    bundle.putString("type", "cotenant");
                    bundle.putString("roomid", roomid);
                    ActUtil.add_activity(mActivity, Whole_Fixprice_Activity.class, bundle, ActUtil.left, true, 8);
                }
            }
        });

        window.findViewById(R.id.deposit_renter_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();

                // A deposit can be made only when isearnestTag is present and not "0". The house's
                // earnestId is passed in, not earnsId.
                if (TextUtils.isEmpty(isearnestTag) || isearnestTag.equals("0")) {
                    Ctoast.show("该房间不能制作定金", Toast.LENGTH_SHORT);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "cotenant");
                    bundle.putString("roomid", roomid);
                    bundle.putString("houseId", houseId);
                    bundle.putString("earnestId",earnestId);
                    bundle.putString("price",price);
                    bundle.putBoolean("isEdit",false);
                    ActUtil.add_activity(mActivity, Whole_Deposite_Activity.class, bundle, ActUtil.left, true, 9);
                }

            }
        });
    }

    //转租操作
    public void sublease() {
        // Flips the sublet mark: when sublease is "1" it sends status "2", otherwise status "1".
        // For example, sublease "1" sends "2", and on success sublease becomes "0".
        loadingView.showLoad();
        HttpParams params = new HttpParams();
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        params.put("userid", Find_User_Company_Utils.FindUser().getUserid());
        params.put("id", roomid);
        if ("1".equals(sublease)) {
            params.put("status", "2");
        } else {
            params.put("status", "1");
        }
        PostUtil.postDefultStr(params, "" + System.currentTimeMillis(), "", mActivity);
        Core.getKJHttp()
                .post(App.siteUrl + "AppCotenantController/changesublease.action?n=" + Math.random(), params, new HttpCallBack() {
                    @Override
                    public void onPreStart() {
                        super.onPreStart();
                    }

                    @Override
                    public void onSuccess(String t) {
                        loadingView.showCont();
                        try {
                            // On success the content is restored, then the toast and the flag
                            // flip happen.
                            if (new JSONObject(t).optInt("status") == 0) {
                                Ctoast.show("修改成功", Toast.LENGTH_SHORT);
                                // The local flag is flipped only after a status of 0, so a refused
                                // change leaves both the flag and the label state as they were.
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

                    // On network failure the content is restored and the network error is
                    // shown.
                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        loadingView.showCont();
                        Ctoast.showNetWrong();
                    }
                });

    }

    //查询智能电表类型
    private void getElecMeterType()
    {
        // Sends type room, the company id, houseid and roomid as the named fields listed at the
        // end of the call. A status of "0" opens the meter screen with the returned lock type.
        BaseRequest<Bean_Electrict_Meter_Type> request = new BaseRequest<>();

        request.send(new TypeToken<Bean_Electrict_Meter_Type>() {
        }, Config.GET_SMART_ELECTRICTMETER_TYPE, "", new BaseRequest.ResultCallback<Bean_Electrict_Meter_Type>() {
            @Override
            public void onError(String msg) {
                Ctoast.show("数据错误，请稍后重试",Toast.LENGTH_SHORT);
            }

            @Override
            public void onResult(Bean_Electrict_Meter_Type result) {
                if(result == null)
                {
                    Ctoast.show("数据错误",Toast.LENGTH_SHORT);
                    return;
                }

                // Prefixing "" turns the status into a string whatever its type, so a number 0 and
                // a string "0" both match.
                if("0".equals(""+result.getStatus()))
                {
                    Intent intent = new Intent(mActivity, Activity_Smart_Electrict_Meter.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("houseId", houseId);
                    bundle.putString("roomid", roomid);
                    bundle.putString("tenantsid", guestid);
                    bundle.putString("saleType", "sharer");
                    bundle.putString("isroom", "room");
                    bundle.putString("type",result.getLocktype());
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                }else
                {
                    Ctoast.show(result.getMsg(),Toast.LENGTH_SHORT);
                }
            }
        },new String[]{"room",Find_User_Company_Utils.FindUser().getCompanyid(),houseId,roomid},"type","companyid","houseid","roomid");
    }

    //定金状态修改
    private void showEditDepositeStatus()
    {
        // Requires the editEarnestTag permission, then asks the server whether the tag may be
        // changed for this room before offering the choices.
        if(!Find_Auth_Utils.findAuthById("/cotenantHousingController/editEarnestTag.action")){
            Ctoast.show("您无权限！",Toast.LENGTH_SHORT);
            return;
        }
        BaseRequest<SimpleBean_ForSongJie> request = new BaseRequest<SimpleBean_ForSongJie>();
        request.send(new TypeToken<SimpleBean_ForSongJie>() {
                     }, Config.CHECKEARNESTTAG, "", new BaseRequest.ResultCallback<SimpleBean_ForSongJie>() {
                    @Override
                    public void onError(String e) {
                        Ctoast.show(e, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResult(SimpleBean_ForSongJie result) {
                        // The list index is the new tag: index 0 is the not-bookable choice and is
                        // sent as tag "0", and index 1 is sent as "1".
                        if ("0".equals(result.getStatus())) {
                            final ArrayList<String> list = new ArrayList<>();
                            list.add("不可定");
                            list.add("可定");
                            DialogUtils.multItemDialog(mActivity, "修改可定状态", list, "取消", new OnItemSelected() {
                                @Override
                                public void onSelected(int index) {
                                    editDepositeStatus(index);
                                }
                            });
                        } else {
                            Ctoast.show(result.getMsg(), Toast.LENGTH_SHORT);
                        }
                    }
                }, new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), "cotenant", roomid, Find_User_Company_Utils.FindUser().getUserid()}, "companyid", "type", "fkid", "userid");
    }

    /**
     * Sends the chosen tag for this room. Whatever the result, it shows the server message and
     * reloads the detail through getCont, so isearnestTag reflects the server's value.
     */
    private void editDepositeStatus(int index)
    {
        BaseRequest<SimpleBean_ForSongJie> request2 = new BaseRequest<SimpleBean_ForSongJie>();
        request2.send(new TypeToken<SimpleBean_ForSongJie>() {
                      }, Config.EARNESTTAG, "", new BaseRequest.ResultCallback<SimpleBean_ForSongJie>() {
                     @Override
                     public void onError(String e) {
                         Ctoast.show(e, Toast.LENGTH_SHORT);
                     }

                     @Override
                     public void onResult(SimpleBean_ForSongJie result) {
                         Ctoast.show(result.getMsg(), Toast.LENGTH_SHORT);
                         getCont();
                     }
                }, new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), "cotenant", roomid, String.valueOf(index), Find_User_Company_Utils.FindUser().getUserid()}, "companyid", "type", "fkid", "tag", "userid");
    }

    //检查是否有欠款
    private void getHadDebt()
    {
        // First step of check-out. A msg of "0" means no unpaid debt and continues to
        // getCheckOutType; anything else stops with a toast.
        loadingShow.show();
        BaseRequest<SimpleBean> request = new BaseRequest<>();
        request.send(new TypeToken<SimpleBean>() {
                     }, Config.CHECKHADDEBT, "", new BaseRequest.ResultCallback<SimpleBean>() {
                    @Override
                    public void onError(String e) {
                        loadingShow.dismiss();
                        Ctoast.show(e, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResult(SimpleBean result) {
                        loadingShow.dismiss();
                        // Uses msg rather than status as the flag; both callbacks dismiss
                        // loadingShow before branching.
                        if ("0".equals(result.getMsg())) {
                            //查询合租退房类型
                            getCheckOutType();
                        } else {
                            Ctoast.show("您还有欠款未处理，请先处理", Toast.LENGTH_SHORT);
                        }
                    }
                }, new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), "roomer", roomid, "cotenant"}, "companyid", "type", "id", "saletype");
    }
    //检查合租退房类型
    private void getCheckOutType() {
        // Asks which check-out flow the company uses for cotenant housing. A msg of "0" goes to
        // getHasCheckOut; any other value opens Activity_CheckOutForWhole with leasetype "share".
        loadingShow.show();
        BaseRequest<SimpleBean> request = new BaseRequest<>();
        request.send(new TypeToken<SimpleBean>() {
                     }, Config.CHECKOUT_GETTYPE, "", new BaseRequest.ResultCallback<SimpleBean>() {
                    @Override
                    public void onError(String e) {
                        loadingShow.dismiss();
                        Ctoast.show(e, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResult(SimpleBean result) {
                        loadingShow.dismiss();
                        if ("0".equals(result.getMsg())) {
                            getHasCheckOut();
                        } else {
                            //执行合租退房申请
                            Bundle bundle = new Bundle();
                            bundle.putString("tenantsId", guestid);
                            bundle.putString("housingId", houseId);
                            bundle.putString("roomId", roomid);
                            bundle.putString("leasetype", "share");//合租
                            ActUtil.add_activity(mActivity, Activity_CheckOutForWhole.class, bundle, ActUtil.left, true, ActUtil.CHECKOUT_ACTIVITY);
                        }
                    }
                }, new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), "cotenant", houseId}, "companyid", "type", "housingid");
    }

    /**
     * A msg of "1" means no open check-out application, so the new check-out screen opens; any
     * other value reports a pending application.
     */
    private void getHasCheckOut()
    {
        BaseRequest<SimpleBean> request = new BaseRequest<>();
        request.send(new TypeToken<SimpleBean>() {
                     }, Config.CHECKOUT_CHECKHAS, "", new BaseRequest.ResultCallback<SimpleBean>() {
                    @Override
                    public void onError(String e) {
                        Ctoast.show(e, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResult(SimpleBean result) {
                        if ("1".equals(result.getMsg())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("tenantsId", guestid);
                            bundle.putString("housingId", houseId);
                            bundle.putString("roomId", roomid);
                            bundle.putString("leasetype", "cotenant");
                            ActUtil.add_activity(mActivity, Activity_CheckOut_NewForShare.class, bundle, ActUtil.left, true, ActUtil.CHECKOUT_ACTIVITY_NEW);
                        } else {
                            Ctoast.show("您还有一条退房申请未处理", Toast.LENGTH_SHORT);
                        }
                    }
                }, new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), "cotenant", houseId, roomid}, "companyid", "type", "housingid", "roomid");
    }
    /**
     * True only when the pre-review status is "1"; it is passed to the pre-review screen as
     * hasPass.
     */
    private boolean hasPass = false;
    //检查是否可以设置合同模板
    private void checkCouldSetCon() {
        // First step of making a contract: a housing check for this tenant. checkCouldSetConback
        // goes on to checkCon only when status is "0".
        params = new HttpParams();
        loadingView.showLoad();
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        params.put("houseid", houseId);
        params.put("type", "tenants");
        params.put("saleType", "cotenant");
        params.put("fkid", tid);
        PostUtil.postDefultStr(params, "" + System.currentTimeMillis(), "", getActivity());
        Core.getKJHttp()
                .post(App.siteUrl + "AppHousingCheckController/housingCheck.action?n=" + Math.random(), params, checkCouldSetConback);
    }

    /**
     * On refusal it hides the content and shows the server message for longer. onFailure only
     * shows the network toast and leaves the loading state as set.
     */
    private HttpCallBack checkCouldSetConback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:"+App.siteUrl + "AppHousingCheckController/housingCheck.action?n=xx"+params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log(t);
            try {
                JSONObject object = new JSONObject(t);
                if("0".equals(object.optString("status"))) {
                    checkCon();
                }else{
                    loadingView.hideCont();
                    Ctoast.show(object.optString("msg"),Toast.LENGTH_LONG);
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
     * checkid is the tenant's checkbeforeid, set only when a pre-review exists; it is passed to
     * the pre-review screen.
     */
    private String checkid = "";
    /**
     * Sent to the change-permission check as a string, "true" or "false".
     */
    private boolean ischeck2before = false;
    /**
     * 预审历史查看
     */
    private boolean isCheck = false;
    /**
     * Holds "0", "1" or "2" after a load with a pre-review; otherwise it keeps its last value.
     */
    private String checkstatusbefore = "";//预审状态
    /**
     * Parses the room detail response into fields and views. Any getString on a missing key throws
     * JSONException and skips the rest of the parse, but showCont and setWebView still run after
     * the catch.
     */
    private HttpCallBack getback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:"+App.siteUrl + "AppCotenantController/getRoomDetails.action?n=xx"+params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("详情房间：" + t);
            try {
                JSONObject jsonObject = new JSONObject(t);
                // Read before anything else, so a deposit can be gated on it even if later parsing
                // fails; null becomes "".
                isearnestTag = jsonObject.isNull("isearnestTag") ? "" : jsonObject.getString("isearnestTag");
                JSONObject earnObj = jsonObject.isNull("earnest") ? null : jsonObject.optJSONObject("earnest");
                // The deposit panel appears only when an earnest with an id exists. When it is
                // hidden, earnsId and the other earnest fields keep their values from an earlier
                // load.
                if(earnObj == null || earnObj.isNull("id")) {
                    view.findViewById(R.id.deposit_renter_ll).setVisibility(View.GONE);
                }else {
                    view.findViewById(R.id.deposit_renter_ll).setVisibility(View.VISIBLE);
                    earnsId = earnObj.isNull("id")?"":earnObj.optString("id");

                    depositeMoney = earnObj.isNull("depositMoney")?"":earnObj.optString("depositMoney");
                    sendmail = earnObj.isNull("sendemail")?"":earnObj.optString("sendemail");
                    sendtime = earnObj.isNull("sendtime")?"":earnObj.optString("sendtime");
                    // A missing issend leaves hasDeposite and the receipt button text unchanged.
                    if (!earnObj.isNull("issend")) {
                        if ("1".equals(earnObj.optString("issend"))) {
                            hasDeposite = true;
                            send_dmoney_renter.setText("查看收条");
                        } else {
                            hasDeposite = false;
                            send_dmoney_renter.setText("发送收条");
                        }
                    }
                    // optString returns "" for a missing signature, so hasSignture becomes false
                    // in that case.
                    if(earnObj.optString("signature").equals("1")) {
                        hasSignture = true;
                    }else{
                        hasSignture = false;
                    }
                    receiptid = earnObj.isNull("receiptid")?"":earnObj.optString("receiptid");

                }
                ((TextView) view.findViewById(R.id.houseName)).setText(jsonObject.getString("stewardname"));
                ((TextView) view.findViewById(R.id.housePhone)).setText(jsonObject.getString("stewardPhone"));
                ((TextView) view.findViewById(R.id.housePhone)).setOnClickListener(new MyClick(jsonObject.getString("stewardPhone")));
                ((TextView) view.findViewById(R.id.clerkName)).setText(jsonObject.getString("hostingSalesmanname"));
                ((TextView) view.findViewById(R.id.clerkPhone)).setText(jsonObject.getString("hostingSalesmanphone"));
                ((TextView) view.findViewById(R.id.clerkPhone)).setOnClickListener(new MyClick(jsonObject.getString("hostingSalesmanphone")));
                // resultType "1" means the room no longer exists and closes the activity; "0"
                // fills the page; any other value fills nothing further.
                if ("1".equals(jsonObject.getString("resultType"))) {
                    Ctoast.show("该房间不存在",Toast.LENGTH_SHORT);
                    getActivity().finish();
                } else if ("0".equals(jsonObject.getString("resultType"))) {
                    // guestObj is captured as final because the call-phone listener below reads
                    // the phone from it at click time.
                    final JSONObject guestObj = jsonObject.optJSONObject("tenants");
                    JSONObject houseObj = jsonObject.optJSONObject("room");
                    sublease = houseObj.optString("sublease");
                    JSONObject homeObj = jsonObject.optJSONObject("housing");
                    cityName = homeObj.optString("store");
                    propertyMoney = homeObj.optString("propertyMoney");
                    roomCount = homeObj.optString("roomCount");
                    heatingMoney = homeObj.optString("heatingMoney");
                    JSONArray individualityObj = jsonObject.optJSONArray("individuality");
                    // pricingid is read with getString, so a room without it throws and skips the
                    // rest of the parse.
                    dpriceId = houseObj.getString("pricingid");
                    store = jsonObject.optString("store");
                    earnestId = homeObj.optString("earnestid");
                    // Compared as strings; a value that is neither "true" nor "false" leaves the
                    // pre-review flags and the badge as they were.
                    if (jsonObject.getString("ischeck2before").equals("true")) {
                        //已预审
                        ischeck2before = true;
                        isCheck = true;
                        img_check.setVisibility(View.VISIBLE);
                        checkid = guestObj.getString("checkbeforeid");
                        // Each pre-review status gets its own badge: "0" the not-audited image,
                        // "1" the pass image with hasPass true, and "2" the turned-down image.
                        if (guestObj.getString("checkstatusbefore").equals("0")) {
                            checkstatusbefore = "0";
                            hasPass = false;
                            img_check.setBackgroundResource(R.mipmap.img_notaduited);
                        } else if (guestObj.getString("checkstatusbefore").equals("1")) {
                            checkstatusbefore = "1";
                            hasPass = true;
                            img_check.setBackgroundResource(R.mipmap.img_pass);
                        } else if (guestObj.getString("checkstatusbefore").equals("2")) {
                            checkstatusbefore = "2";
                            hasPass = false;
                            img_check.setBackgroundResource(R.mipmap.img_turndown);
                        }
                    } else if (jsonObject.getString("ischeck2before").equals("false")) {
                        ischeck2before = false;
                        isCheck = false;
                        hasPass = false;
                        img_check.setVisibility(View.GONE);
                    }

                    // An installsize of 0 means no contract template, so the contract button only
                    // toasts. Otherwise sigintype decides whether the CA endpoints are used, which
                    // happens when it is "ca".
                    if (jsonObject.getInt("installsize") == 0) {
                        isSetConstract = false;
                    } else {
                        isSetConstract = true;
                        JSONObject contractObj = jsonObject.getJSONObject("contract");
                        siginType = contractObj.getString("sigintype");
                    }
                    // The same photo URL array feeds the top pager through initTopPager and the
                    // photo strip below.
                    JSONArray imgArr = jsonObject.getJSONArray("imgurl");
                    initTopPager(imgArr);
                    // Area, address and door are joined with spaces and the room type is appended
                    // directly; setShareAction uses this string as the share title.
                    houseAre = homeObj.optString("houseArea") + " " + homeObj.optString("propertyAdrr") + " " + homeObj.optString("houseDoor") + houseObj.optString("housertype");
                    imgView.picUrlArr = new ArrayList<>();
                    // For example, 9 photos show the add button and set picNum to 5; 14 or more
                    // hide it and leave picNum unchanged.
                    if (imgArr.length() < 14) {
                        addpic.setVisibility(View.VISIBLE);
                        picNum = 14 - imgArr.length();
                    } else {
                        addpic.setVisibility(View.GONE);
                    }
                    // The first URL is also kept as imgurl, which becomes the share thumbnail.
                    for (int i = 0; i < imgArr.length(); i++) {
                        imgView.picUrlArr.add(imgArr.optString(i));
                        if (i == 0) {
                            imgurl = imgArr.optString(i);
                        }
                    }
                    imgView.init();
                    // An empty toilet value shows the word for none; the balcony and air fields
                    // below follow the same rule.
                    if ("".equals(houseObj.getString("toilet"))) {
                        ((TextView) view.findViewById(R.id.tolite)).setText("无");
                    } else {
                        ((TextView) view.findViewById(R.id.tolite)).setText(houseObj.getString("toilet"));
                    }
                    ((TextView) view.findViewById(R.id.hStartTime)).setText(Ctime.getTimestampToString(homeObj.getString("hostingCreatetime")));
                    ((TextView) view.findViewById(R.id.hEndTime)).setText(Ctime.getTimestampToString(homeObj.getString("hostingEndtime")));
                    ((TextView) view.findViewById(R.id.fiveeighttag)).setText(StringUtils.fiveeighttag(houseObj.getString("fiveeighttag2")));
                    if ("".equals(houseObj.getString("balcony"))) {
                        ((TextView) view.findViewById(R.id.balcony)).setText("无");
                    } else {
                        ((TextView) view.findViewById(R.id.balcony)).setText(houseObj.getString("balcony"));
                    }
                    if ("".equals(houseObj.getString("air"))) {
                        ((TextView) view.findViewById(R.id.air)).setText("无");
                    } else {
                        ((TextView) view.findViewById(R.id.air)).setText(houseObj.getString("air"));
                    }

                    ((TextView) view.findViewById(R.id.toward)).setText(houseObj.getString("orientation"));
                    ((TextView) view.findViewById(R.id.woman)).setText("1".equals(houseObj.getString("woman")) ? "是" : "否");
                    ((TextView) view.findViewById(R.id.mannum)).setText("1".equals(houseObj.getString("mannum")) ? "是" : "否");
                    // An empty insideSpace leaves the size text as it was; otherwise the value is
                    // shown with m² appended.
                    if (!"".equals(houseObj.getString("insideSpace"))) {
                        ((TextView) view.findViewById(R.id.roomsize)).setText(houseObj.getString("insideSpace") + "m²");
                    }
                    ((TextView) view.findViewById(R.id.houseLook)).setText(houseObj.getString("housertype"));
                    ((TextView) view.findViewById(R.id.aera)).setText(homeObj.getString("houseArea"));
                    ((TextView) view.findViewById(R.id.roomset)).setText(houseObj.getString("roomConfig"));

                    // Without the renter-phone permission no listener is set, so tapping the call
                    // row does nothing.
                    if (Find_Auth_Utils.findAuthById(PermissionUtils.COTENANT_RENTERPHONE)) {
                        ((LinearLayout) view.findViewById(R.id.callPhone)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_CALL);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                try {
                                    intent.setData(Uri.parse("tel:" + guestObj.getString("phone")));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                mContext.startActivity(intent);
                            }
                        });
                    }
                    ((TextView) view.findViewById(R.id.adress)).setText(homeObj.getString("propertyAdrr") + "  "+homeObj.optString("houseNumber") + "【" + houseObj.optString("roomNumber") + "】号房  " + guestObj.optString("name"));
                    // The phone is always masked. With the showphone1 permission the ID card and
                    // deposit are shown; without it they are masked too. Rent is shown either way,
                    // and with no tenant name the phone and rent rows are hidden.
                    if (!"".equals(guestObj.optString("name"))) {
                        if (Find_Auth_Utils.findAuthById("/CotenantsController/showphone1.action")) {
                            ((TextView) view.findViewById(R.id.phone)).setText("***");
                            ((TextView) view.findViewById(R.id.tenantsIdcard)).setText(guestObj.getString("tenantsIdcard"));
                            ((TextView) view.findViewById(R.id.rentsMoney)).setText(CtransUtil.round(guestObj.getString("rentsMoneyShow")));
                            ((TextView) view.findViewById(R.id.tenantsDepositMoney)).setText(CtransUtil.round(guestObj.getString("depositMoney")));
                        } else {
                            ((TextView) view.findViewById(R.id.phone)).setText("***");
                            ((TextView) view.findViewById(R.id.tenantsIdcard)).setText("***");
                            ((TextView) view.findViewById(R.id.rentsMoney)).setText(CtransUtil.round(guestObj.getString("rentsMoneyShow")));
                            ((TextView) view.findViewById(R.id.tenantsDepositMoney)).setText("***");
                        }
                    } else {
                        ((LinearLayout) view.findViewById(R.id.phoneLayout)).setVisibility(View.GONE);
                        ((LinearLayout) view.findViewById(R.id.rentmoneyLayout)).setVisibility(View.GONE);
                    }

                    // houseId is taken from the tenant object, not the housing object, so actions
                    // started before a load completes send an empty houseId.
                    dmoney = guestObj.getString("depositMoney");
                    price = houseObj.optString("pricingmoney");
                    houseId = guestObj.optString("houseId");

                    ((TextView) view.findViewById(R.id.workUnits)).setText(guestObj.getString("workUnits"));
                    Clog.log("水电气：" + CtransUtil.round(guestObj.getString("tenantElectricity")) + "   " + CtransUtil.round(guestObj.getString("tenantWater")) + "  " + CtransUtil.round(guestObj.getString("tenantGas")));
                    ((TextView) view.findViewById(R.id.tenantElectricity)).setText(CtransUtil.round(guestObj.getString("tenantElectricity")));//电
                    ((TextView) view.findViewById(R.id.tenantWater)).setText(CtransUtil.round(guestObj.getString("tenantWater")));//水
                    ((TextView) view.findViewById(R.id.tenantGas)).setText(CtransUtil.round(guestObj.getString("tenantGas")));//气
                    ((TextView) view.findViewById(R.id.tenantslimitdate)).setText(guestObj.getString("tenantslimitdate"));//最短出租期限
                    ((TextView) view.findViewById(R.id.leaseStarttime)).setText(Ctime.getTimestampToString(guestObj.getString("leaseStarttime")));//租赁起始日期
                    ((TextView) view.findViewById(R.id.leaseEndtime)).setText(Ctime.getTimestampToString(guestObj.getString("leaseEndtime")));//租赁结束日期
                    ((TextView) view.findViewById(R.id.signingTime)).setText(Ctime.getTimestampToString(guestObj.getString("signingTime")));//签约日期
                    ((TextView) view.findViewById(R.id.tenantsContractNature)).setText(guestObj.getString("tenantsContractNature"));//合同性质
                    Clog.log("业务员：" + guestObj.getString("salesmanName"));
                    ((TextView) view.findViewById(R.id.tenantsSalesmanName)).setText(guestObj.getString("salesmanName"));//业务员姓名
                    ((TextView) view.findViewById(R.id.paymentMethods)).setText(guestObj.getString("paymentMethods"));
                    ((TextView) view.findViewById(R.id.tenantNote)).setText(guestObj.getString("tenantNote"));

                    Clog.log("租客信息" + guestObj.toString());
                    // tid, tenantsName and tenantsphone are used by renewal, repair, debt,
                    // pre-review and CA signing.
                    tid = guestObj.optString("id");
                    tenantsName = guestObj.optString("name");
                    tenantsphone = guestObj.getString("phone");
                    ((TextView) view.findViewById(R.id.other)).setText(guestObj.getString("other1"));
                    ((TextView) view.findViewById(R.id.otherway)).setText(guestObj.getString("licenceFee"));
                    ((TextView) view.findViewById(R.id.feeway)).setText(guestObj.optString("contentTypeFee"));
                    ((TextView) view.findViewById(R.id.serviceway)).setText(guestObj.optString("cleanFee"));
                    ((TextView) view.findViewById(R.id.partnar)).setText(guestObj.optString("financeMechanism"));
                    ((TextView) view.findViewById(R.id.way)).setText(guestObj.optString("financeWay"));
                    ((TextView) view.findViewById(R.id.advance_days)).setText(guestObj.isNull("remark2")?"":guestObj.getString("remark2")+"天");
                    ((TextView) view.findViewById(R.id.getaddress)).setText(guestObj.getString("address"));

                    ((TextView) view.findViewById(R.id.emergency)).setText(guestObj.getString("emergency"));
                    if (Find_Auth_Utils.findAuthById(PermissionUtils.COTENANT_RENTERPHONE)) {
                        ((TextView) view.findViewById(R.id.wechart)).setText(guestObj.getString("wechatnum"));
                        ((TextView) view.findViewById(R.id.qqnum)).setText(guestObj.isNull("qqnumber")?"":guestObj.getString("qqnumber"));
                        ((TextView) view.findViewById(R.id.email)).setText(guestObj.isNull("email")?"":guestObj.getString("email"));
                        ((TextView) view.findViewById(R.id.emergencyphone)).setText(guestObj.getString("emergencyphone"));
                    }
                    ((TextView) view.findViewById(R.id.profession)).setText(guestObj.isNull("profession")?"":guestObj.getString("profession"));

                    // Second-occupant details. Contact fields are filled only with the
                    // renter-phone permission; each null value becomes "".
                    if (!jsonObject.isNull("tenantsOther")) {
                        JSONObject tenantsOther = jsonObject.getJSONObject("tenantsOther");
                        ((TextView) view.findViewById(R.id.roomer_name)).setText(tenantsOther.isNull("othername")?"":tenantsOther.getString("othername"));
                        ((TextView) view.findViewById(R.id.roomer_career)).setText(tenantsOther.isNull("otherwork")?"":tenantsOther.getString("otherwork"));
                        ((TextView) view.findViewById(R.id.roomer_relation)).setText(tenantsOther.isNull("emergencyrelationother")?"":tenantsOther.getString("emergencyrelationother"));
                        if (Find_Auth_Utils.findAuthById(PermissionUtils.COTENANT_RENTERPHONE)) {
                            ((TextView) view.findViewById(R.id.roomer_wechart)).setText(tenantsOther.isNull("otherqqnumber")?"":tenantsOther.getString("otherqqnumber"));
                            ((TextView) view.findViewById(R.id.roomer_email)).setText(tenantsOther.isNull("otheremail")?"":tenantsOther.getString("otheremail"));
                            ((TextView) view.findViewById(R.id.otherphonetell)).setText(tenantsOther.isNull("otherphonetell")?"":tenantsOther.getString("otherphonetell"));
                            ((TextView) view.findViewById(R.id.roomer_emergencyphoneother)).setText(tenantsOther.isNull("emergencyphoneother")?"":tenantsOther.getString("emergencyphoneother"));
                        }
                        ((TextView) view.findViewById(R.id.roomer_emergencyother)).setText(tenantsOther.isNull("emergencyother")?"":tenantsOther.getString("emergencyother"));
                        ((TextView) view.findViewById(R.id.otheridcard)).setText(tenantsOther.isNull("otheridcard")?"":tenantsOther.getString("otheridcard"));
                    }

                    ((TextView) view.findViewById(R.id.otherMoney)).setText(guestObj.getString("licenceFeeMoney"));
                    ((TextView) view.findViewById(R.id.save)).setText(guestObj.getString("advancemoney"));//物业费内容
                    ((TextView) view.findViewById(R.id.saveway)).setText(guestObj.optString("advanceFee"));//物业费付款方式
                    // For either of two city names in store, the property fee label changes and
                    // the heating row is shown with a one-time payment label.
                    if (cityName.contains("西安市") || cityName.contains("天津市")) {
                        ((TextView) view.findViewById(R.id.advance_tv)).setText("物  业  费:");
                        view.findViewById(R.id.heatingmoney_ll).setVisibility(View.VISIBLE);
                        ((TextView) view.findViewById(R.id.heating)).setText(guestObj.getString("heatingMoney"));
                        ((TextView) view.findViewById(R.id.heatingway)).setText("一次性付费");
                    }
                    ((TextView) view.findViewById(R.id.service)).setText(guestObj.getString("cleanMoney"));//卫生费内容
                    ((TextView) view.findViewById(R.id.fee)).setText(guestObj.getString("contentFee"));//内容费内容

                    // The lock shows yes in red only when smartLock is "open" and lockType is
                    // non-empty; every other case shows no.
                    if (!jsonObject.isNull("smartLock")) {
                        String smart = jsonObject.getString("smartLock");
                        String locktype = jsonObject.getString("lockType");
                        if ("open".equals(smart) && !TextUtils.isEmpty(locktype)) {
                            ((TextView) view.findViewById(R.id.lock_smart_tv)).setText("是");
                            ((TextView) view.findViewById(R.id.lock_smart_tv)).setTextColor(getActivity().getResources().getColor(R.color.error_red));
                        } else {
                            ((TextView) view.findViewById(R.id.lock_smart_tv)).setText("否");
                        }
                    } else {
                        ((TextView) view.findViewById(R.id.lock_smart_tv)).setText("否");
                    }


                    // Each personalisation item controls its rows: a hidden value of "true" makes
                    // the row VISIBLE, and any other value makes it GONE. Columns not named in the
                    // switch keep their layout visibility.
                    int len = individualityObj.length();
                    //动态设置个性化管理
                    for (int i = 0; i < len; i++) {
                        JSONObject itemObj = individualityObj.optJSONObject(i);
                        switch (itemObj.optString("columnEn")) {
                            case "other1"://其它费用
                                // other1 controls both the other-fee row and its payment-way row.
                                view.findViewById(R.id.other1_ll).setVisibility(itemObj.optString("hidden").equals("true")?View.VISIBLE:View.GONE);
                                view.findViewById(R.id.other2_ll).setVisibility(itemObj.optString("hidden").equals("true")?View.VISIBLE:View.GONE);
                                break;
                            case "contentFee"://内容费用
                                view.findViewById(R.id.contentFee_ll).setVisibility(itemObj.optString("hidden").equals("true")?View.VISIBLE:View.GONE);
                                break;
                            case "advancemoney"://物业费用
                                view.findViewById(R.id.advancemoney_ll).setVisibility(itemObj.optString("hidden").equals("true")?View.VISIBLE:View.GONE);
                                break;
                            case "cleanMoney"://卫生费用
                                view.findViewById(R.id.cleanMoney_ll).setVisibility(itemObj.optString("hidden").equals("true")?View.VISIBLE:View.GONE);
                                break;
                        }
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs even after a parse failure, so the loading state always ends once the server
            // responds.
            loadingView.showCont();

            setWebView();
        }

        // A network failure leaves the loading view showing; only the toast appears.
        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Ctoast.showNetWrong();
        }
    };

    String photo_fkid = "";
    String photo_saleType = "";
    //检查合同
    private void checkCon() {
        // Second contract step: checks for a pending contract. When siginType is "ca" it posts to
        // the CA controller, otherwise to the contract manager; both answer to checkback.
        params = new HttpParams();
        loadingView.showLoad();
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        params.put("type", "roomer");
        params.put("saleType", "contract");
        params.put("tenantsid", guestid);
        params.put("houseid", houseId);
        params.put("roomid", roomid);
        PostUtil.postDefultStr(params, "" + System.currentTimeMillis(), "", getActivity());
        if ("ca".equals(siginType)) {
            Core.getKJHttp()
                    .post(App.siteUrl + "contractCAController/checkContract.action?n=" + Math.random(), params, checkback);
        } else {
            Core.getKJHttp()
                    .post(App.siteUrl + "AppContractManageController/checkContract.action?n=" + Math.random(), params, checkback);
        }
    }

    /**
     * A msg of "true" means no contract is waiting for review, so templates are fetched; otherwise
     * the content is restored and a toast explains why.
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
                if ("true".equals(new JSONObject(t).optString("msg"))) {
                    getConMsg();
                } else {
                    loadingView.showCont();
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

    //获得已有模板名称
    private void getConMsg() {
        // Third contract step: fetches the company's templates for this tenant and store;
        // getConBack fills the spinner.
        params = new HttpParams();
        loadingView.showLoad();
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        params.put("type", "roomer");
        params.put("saleType", "cotenant");
        params.put("tenantsid", guestid);
        params.put("store", store);
        PostUtil.postDefultStr(params, "" + System.currentTimeMillis(), "", getActivity());
        Core.getKJHttp()
                .post(App.siteUrl + "AppContractManageController/findAllModel.action?n=" + Math.random(), params, getConBack);
    }

    /**
     * Rebuilds conSp on each response with the same lists and shows the confirm bar in place of
     * the phone bar.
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
            loadingView.showCont();
            Clog.log(t);
            // Cleared first so that opening the contract flow twice does not duplicate entries.
            conArr.clear();
            conArrValue.clear();
            try {
                JSONArray model = new JSONObject(t).optJSONArray("model");
                // Falls back to the application context when mContext is null while the activity
                // is available.
                if (mContext == null && getActivity().getApplicationContext() != null) {
                    conSp = new CustomSpinner(getActivity(), R.id.conSp, getActivity().getApplicationContext(), conArr, conArrValue, "sp");
                } else {
                    conSp = new CustomSpinner(getActivity(), R.id.conSp, mContext, conArr, conArrValue, "sp");
                }
                for (int i = 0; i < model.length(); i++) {
                    JSONObject object = model.optJSONObject(i);
                    conArr.add(object.optString("name"));
                    conArrValue.add(object.optString("id"));
                }
                sureLayout.setVisibility(View.VISIBLE);
                phoneLayout.setVisibility(View.GONE);
                // The placeholder is inserted after the loop so ids stay aligned. For example,
                // templates A with id 5 and B with id 7 give names placeholder, A, B and values
                // "", 5, 7.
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

    //生成合同并跳转至签订页面
    private void addNewCon() {
        // With CA signing the user picks in-person (index 0, face 0) or remote (index 1, face 1)
        // before CaContract runs. Otherwise it posts createContract with the selected template id.
        if ("ca".equals(siginType)) {
            isFace = 0;
            ArrayList<String> listName = new ArrayList<>();
            listName.add("当面签约");
            listName.add("远程签约");
            DialogUtils.multItemDialog(mActivity, null, listName, "取消", new OnItemSelected() {
                @Override
                public void onSelected(int index) {
                    if (index == 0) {
                        isFace = 0;
                        CaContract();
                    } else {
                        isFace = 1;
                        CaContract();
                    }
                }
            });
        } else {
            params = new HttpParams();
            loadingView.showLoad();
            params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
            params.put("type", "roomer");
            params.put("saleType", "cotenant");
            params.put("tenantsid", guestid);
            params.put("phoneModel", conSp.getValue());
            PostUtil.postDefultStr(params, "" + System.currentTimeMillis(), radmomStr, getActivity());
            Core.getKJHttp()
                    .post(App.siteUrl + "AppContractManageController/createContract.action?n=" + Math.random(), params, newBack);
        }
    }

    /**
     * 0 for in-person signing and 1 for remote; it is sent as face and passed on to the CA signing
     * screen as isface.
     */
    private int isFace = 0;
    private String radmomStr;

    /**
     * A status of 0 opens the signing screen with a status code taken from the result's checkTag.
     * Either way the confirm bar is hidden and the phone bar restored.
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
            loadingView.showCont();
            Clog.log(t);
            try {
                JSONObject object = new JSONObject(t);
                if (object.optInt("status") == 0) {
                    Bundle bundle = new Bundle();
                    JSONObject result = object.optJSONObject("result");
                    bundle.putString("saleType", "cotenant");
                    bundle.putString("id", result.optString("contractid"));
                    bundle.putString("fkid", result.optString("fkId"));
                    bundle.putString("phoneModel", result.optString("phoneModel"));
                    bundle.putString("financeMechanism", "");
                    bundle.putString("wbCodeUrl", "");
                    bundle.putString("imgFile", result.optString("imgFile"));
                    // checkTag "0" gives "a" and "2" gives "false". For "1", signature "0" gives
                    // "b", then imgFile "0" gives "c", and anything else gives "d". Other checkTag
                    // values put no status.
                    if (result.optString("checkTag").equals("0")) {
                        bundle.putString("status", "a");
                    } else if (result.optString("checkTag").equals("2")) {
                        bundle.putString("status", "false");
                    } else if (result.optString("checkTag").equals("1")) {
                        if (result.optString("signature").equals("0")) {
                            //模板没签名
                            bundle.putString("status", "b");
                        } else if (result.optString("imgFile").equals("0")) {
                            //模板签名没加盖章
                            bundle.putString("status", "c");
                        } else {
                            bundle.putString("status", "d");
                        }
                    }
                    ActUtil.add_activity(mActivity, Contract_Sign_ActivityBase.class, bundle, ActUtil.left, false, 7);
                } else {
                    Ctoast.show("合同生成不成功", Toast.LENGTH_SHORT);
                }
                // Runs after both branches so the template picker closes even when generation
                // fails.
                sureLayout.setVisibility(View.GONE);
                phoneLayout.setVisibility(View.VISIBLE);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            loadingView.showCont();
            Ctoast.showNetWrong();
        }
    };

    /**
     * Adds the CA fields to the params field as it stands, without a new HttpParams. It sends tid
     * as tenantsid, the chosen face mode and the selected template id.
     */
    private void CaContract() {
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        params.put("usertype", "roomer");
        params.put("leasetype", "cotenant");
        params.put("tenantsid", tid);
        params.put("face", isFace);
        params.put("phoneModel", conSp.getValue());
        params.put("userid", Find_User_Company_Utils.FindUser().getUserid());//点击人的id
        params.put("username", Find_User_Company_Utils.FindUser().getRealname());//点击人
        params.put("houseid", houseId);//房源id
        params.put("roomid", roomid);//房间id
        params.put("contracttype", "contract");
        PostUtil.postDefultStr(params, "" + System.currentTimeMillis(), radmomStr, getActivity());
        Core.getKJHttp()
                .post(App.siteUrl + CA_contract + "?n=" + Math.random(), params, newCABack);
    }

    /**
     * On status 0 it shows the server message and opens the CA signing screen with the returned
     * contract id. Otherwise it shows the message in a dialog whose buttons do nothing else.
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
                    bundle.putString("roomid", roomid);
                    bundle.putString("tenantsphone", tenantsphone);
                    bundle.putString("leasetype", "cotenant");

                    bundle.putString("isface", "" + isFace);
                    ActUtil.add_activity(mActivity, Activity_Contract_Sign_CA.class, bundle, ActUtil.left, false, 7);
                } else {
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
                // A new random value is made after every parsed CA response, so the next creation
                // request does not reuse it.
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
     * Dispatches the four bottom buttons. The contract button starts the checkCouldSetCon chain
     * only when a template is installed.
     */
    private View.OnClickListener bottomClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int vid = v.getId();
            switch (vid) {
                case R.id.share:
                    setShareAction();
                    break;
                case R.id.delivery:
                    getInfoIsHad(guestid);
                    break;
                case R.id.contract:
                    // isSetConstract reflects the last detail load; before any load it is false
                    // and only the toast appears.
                    if (isSetConstract) {
                        checkCouldSetCon();
                    } else {
                        Ctoast.show("还没有添加合同模板", Toast.LENGTH_SHORT);
                    }
                    break;
                case R.id.more:
                    dialogout();
                    break;
            }
        }
    };

    /**
     * Callback the host activity must implement. onAttach keeps a reference to it, and onDetach
     * and onDestroy clear it.
     */
    public interface OnShareRenterDitailListener {
        public void onShareRenterDetailListener(String value);
    }

    /**
     * Also stores the activity in mActivity, which the click handlers use to start screens and set
     * results.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        mListener = (OnShareRenterDitailListener) activity;
    }

    public void putMsgBack(String result) {
        Intent intent = new Intent();
        intent.putExtra("result", result);
        // The caller receives result code 10086 with "ok" or "no" under the result key.
        mActivity.setResult(10086, intent);
        // imgView exists only after onCreateView, so leaving before the view is built skips its
        // cleanup.
        if(imgView != null) {
            imgView.onDestoryView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Clog.log("-----room----destory");
        if (mListener != null) {
            mListener = null;
        }
    }

    /**
     * Clears the listener so the fragment holds no reference to a detached activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Reloads the whole page. It runs at view creation and after a deposit tag change.
     */
    @Override
    public void getCont() {
        getDetail();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Only reports the outcome with toasts; cancelling is just logged.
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
    private String houseAre;

    /**
     * Opens the share board with a web link to this room. It uses the first photo as thumbnail
     * when one exists, else a bundled drawable.
     */
    private void setShareAction() {
        UMImage logo;
        if ("".equals(imgurl)) {
            logo = new UMImage(mActivity, R.drawable.umeng_socialize_copyurl);
        } else {
            logo = new UMImage(mActivity, imgurl);
        }
        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(false).setIndicatorVisibility(false);
        // The link carries houseId and roomid from the last detail load, with saletype fixed to
        // cotenant.
        UMWeb web = new UMWeb(App.shareUrl + "shared/interface/findHousing.action?housingid=" + houseId + "&saletype=cotenant&roomid=" + roomid);
        web.setTitle(houseAre+"【合租】");
        web.setDescription(" ");//描述
        web.setThumb(logo);  //缩略图
        // Only the three listed platforms appear, and umShareListener reports the outcome.
        new ShareAction(mActivity).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.DINGTALK, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText("")
                .setCallback(umShareListener)
                .withMedia(web)
                .open(config);
    }


    /**
     * Posts the detail request with tenant id, room id and company id; getback does all parsing.
     */
    private void getDetail() {
        loadingView.showLoad();
        params = new HttpParams();
        Clog.log("租客id" + guestid);
        params.put("tenantsid", guestid);
        params.put("roomid", roomid);
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        // Passes the current time in milliseconds with the params to PostUtil.postDefultStr before
        // posting, as the other KJHttp calls here do.
        PostUtil.postDefultStr(params, "" + System.currentTimeMillis(), "", getActivity());
        Core.getKJHttp()
                .post(App.siteUrl + "AppCotenantController/getRoomDetails.action?n=" + Math.random(), params, getback);
    }

    //合租照片查询
    private void initTopPager(final JSONArray imgArr) {
        // Sets the add-photo button on the housing page, then fetches room document photos for the
        // tenant and rebuilds the two-page pager from both sets.
        if (imgArr.length() < 14) {
            addpic_housing_room.setVisibility(View.VISIBLE);
            picNum = 14 - imgArr.length();
        } else {
            addpic_housing_room.setVisibility(View.GONE);
        }
        //合租照片上传fkid是租客id
        photo_fkid = guestid;
        // The request itself sends photo_fkid with saletype "landlord" and the company id, as
        // listed at the end of the call.
        photo_saleType = "room";
        final ArrayList<String> room_urls = new ArrayList<>();
        BaseRequest<GetPhotoResult> request = new BaseRequest<>();
        request.send(new TypeToken<GetPhotoResult>() {
                     }, Config.FINDMOREIMG, "", new BaseRequest.ResultCallback<GetPhotoResult>() {
                    @Override
                    public void onError(String e) {

                    }

                    @Override
                    public void onResult(GetPhotoResult result) {
                        // A null result shows a no-pictures toast. A result whose list is null
                        // changes nothing, and errors are ignored.
                        if (result != null) {
                            if (result.result != null) {
                                //room_urls合租照片的url数组
                                for (int i = 0; i < result.result.size(); i++) {
                                    room_urls.add(result.result.get(i).url);
                                }
                                //设置房源照片
                                if (imgArr.length() > 0)
                                    mGlideRequestManager.load(imgArr.opt(0).toString())
                                            .crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .thumbnail(0.5f)
                                            .error(R.mipmap.detail_no_pic)
                                            .into(housing_room_image);
                                else
                                    mGlideRequestManager.load(R.mipmap.detail_no_pic)
                                            .crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .thumbnail(0.5f)
                                            .error(R.mipmap.detail_no_pic)
                                            .into(housing_room_image);
                                //合租照片从网络加载一张
                                if (room_urls.size() > 0)
                                    mGlideRequestManager.load(room_urls.get(0))
                                            .crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .thumbnail(0.5f)
                                            .error(R.mipmap.detail_no_pic)
                                            .into(room_document_image);
                                else
                                    mGlideRequestManager.load(R.mipmap.detail_no_pic)
                                            .crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .thumbnail(0.5f)
                                            .error(R.mipmap.detail_no_pic)
                                            .into(room_document_image);
                                // The pager is cleared and rebuilt on every detail load, so the
                                // two page views are never held twice.
                                imageViewpager.removeAllViews();
                                imageViews.clear();
                                imageViews.add(view_housing_room);
                                imageViews.add(view_room_document);
                                imagePagerAdapter = new ImagePagerAdapter(imageViews);
                                imagePagerAdapter.setListener(new ImagePagerAdapter.OnImageClickListener() {
                                    @Override
                                    public void onClick(int position) {
                                        //预览照片
                                        ArrayList<String> urls = new ArrayList<String>();
                                        Bundle bundle = new Bundle();
                                        // Tapping page 0 previews all housing photos from the
                                        // first one. Page 1 previews the room document photos, but
                                        // only with the updateShowPic permission.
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
                                                if (Find_Auth_Utils.findAuthById("/cotenantController/updateShowPic.action")) {
                                                    urls.clear();
                                                    urls.addAll(room_urls);
                                                    Intent intent2 = new Intent(mContext, Activity_PreviewPicture.class);
                                                    bundle.putInt("selectpage", 0);
                                                    bundle.putStringArrayList("urls", urls);
                                                    intent2.putExtras(bundle);
                                                    mContext.startActivity(intent2);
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
                            Ctoast.show("暂无图片", Toast.LENGTH_SHORT);
                        }
                    }
                }
                , new String[]{photo_fkid, "landlord", Find_User_Company_Utils.FindUser().getCompanyid()}, "fkid", "saletype", "companyid");
    }
    //新增交割单前先查询此租客是否已有交割单
    private void getInfoIsHad(final String id)
    {
        // Before adding a delivery note, asks whether this tenant already has one. Status "0" asks
        // the user to confirm a new one, "1" opens the editor at once, and anything else,
        // including null, reports a network failure.
        final Dialog loading = new Loading(mActivity,R.style.MyDialog);
        loading.show();
        BaseRequest<SimpleBean> request = new BaseRequest<>();
        request.send(new TypeToken<SimpleBean>() {
                     }, Config.DELIVERYORDER_ADDNEW_GETISHADDELIVERY, "", new BaseRequest.ResultCallback<SimpleBean>() {
                    @Override
                    public void onError(String e) {
                        loading.dismiss();
                        Ctoast.show(e,Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResult(SimpleBean result) {
                        loading.dismiss();
                        // Both branches open the same editor in create mode with identical data;
                        // they differ only in the confirmation step.
                        if(result != null && "0".equals(""+result.getStatus()))
                        {
                            //点击后跳转至合租新增下单页面，合租租客类型为cotenant
                            DialogUtils.normalDialog(mActivity, "提示", "您已有交割单，是否添加新的？", "是", "否", new OnSelectedListenner() {
                                @Override
                                public void positive() {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isEdit",false);
                                    bundle.putString("type", "cotenant");
                                    bundle.putString("roomid",roomid);
                                    bundle.putString("houseId",houseId);
                                    bundle.putString("tenantsid",guestid);
                                    bundle.putString("tenantsname",tenantsName);
                                    ActUtil.add_activity(mActivity, Whole_Electronic_delivery_oder_Activity.class, bundle, ActUtil.left, true, 9);
                                }

                                @Override
                                public void nagetive() {

                                }
                            });
                        }else if(result != null && "1".equals(""+result.getStatus()))
                        {
                            // No existing note, so the editor opens in create mode with request
                            // code 9.
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isEdit",false);
                            bundle.putString("type", "cotenant");
                            bundle.putString("roomid",roomid);
                            bundle.putString("houseId",houseId);
                            bundle.putString("tenantsid",guestid);
                            bundle.putString("tenantsname",tenantsName);
                            ActUtil.add_activity(mActivity, Whole_Electronic_delivery_oder_Activity.class, bundle, ActUtil.left, true, 9);
                        }else
                        {
                            // Covers a null result and any status other than "0" or "1".
                            Ctoast.show("网络访问失败",Toast.LENGTH_SHORT);
                        }
                    }
                },new String[]{id,roomid,houseId},"tenantsid","roomid","housingid");
    }

    /**
     * Shows the page listing the room's other tenants, built from the company id and guestid, with
     * JavaScript on and the page fitted to the screen width.
     */
    private void setWebView() {
        WebView webView1 = (WebView) view.findViewById(R.id.webView_shareroom);
        WebSettings setting = webView1.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setBuiltInZoomControls(true);
        setting.setDisplayZoomControls(false);
        // With an empty guestid the tenantsid parameter is sent empty.
        webView1.loadUrl(App.siteUrl + "AppCotenantTenantsController/getOtherTenantsPage.action?companyid=" + Find_User_Company_Utils.FindUser().getCompanyid() + "&tenantsid=" + guestid + "&debug=1&saleType=cotenant&app=android");
        Clog.log("网页：" + App.siteUrl + "AppCotenantTenantsController/getOtherTenantsPage.action?companyid=" + Find_User_Company_Utils.FindUser().getCompanyid() + "&tenantsid=" + guestid + "&debug=1&saleType=cotenant&app=android");
        // Returning true after loading the URL in the same WebView keeps link navigation inside
        // the page instead of handing it to another app.
        webView1.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }
}
