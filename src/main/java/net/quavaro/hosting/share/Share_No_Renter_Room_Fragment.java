/*
 * Shows the details of one shared-lease room that has no tenant, and offers the actions that can
 * be taken on it. onCreate inflates the layout and wires the buttons, and onCreateView reads the
 * tenant and room ids from the arguments and calls getCont, which posts the detail request. The
 * getback callback parses the room, housing and earnest objects, fills the views, and stores
 * houseId, earnestId, priceid, price, the deposit flags and the receipt fields. The click handlers
 * and the bottom menu read those fields to build the bundles for the next screens, so before the
 * detail response arrives they pass empty or null values. The detail, deposit-cancel and
 * template-check requests share the one params field, and each request replaces it.
 */
package net.quavaro.hosting.share;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import net.quavaro.hosting.centralized.Activity_Smart_Electrict_Meter;
import net.quavaro.hosting.common.Deposite_Contract_Tip_Activity;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.Img_Viewpager_View;
import net.quavaro.hosting.common.Loading;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.http.response.SimpleBean;
import net.quavaro.hosting.repair.Activity_ApplyForClean;
import net.quavaro.hosting.repair.Activity_ApplyForRepair;
import net.quavaro.hosting.share.Bean.Bean_Electrict_Meter_Type;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.DialogUtils;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.OnItemSelected;
import net.quavaro.hosting.utils.OnSelectedListenner;
import net.quavaro.hosting.utils.StringUtils;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.whole.Activity_AddDebet;
import net.quavaro.hosting.whole.Post_Pic_Common_Activity;
import net.quavaro.hosting.whole.Whole_Deposite_Activity;
import net.quavaro.hosting.whole.Whole_Electronic_delivery_oder_Activity;
import net.quavaro.hosting.whole.Whole_Fixprice_Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 合租房源操作：不带租客 ，并且，房间是空置状态
 */
public class Share_No_Renter_Room_Fragment extends FragmentBase {

    /**
     * Inflated once in onCreate and wrapped by loadingView; onCreateView returns loadingView's
     * view, not this one directly.
     */
    private View view;
    /**
     * Switches the page between its loading state and its content state: showLoad runs before a
     * request is sent and showCont runs once a response has been handled.
     */
    private LoadingView loadingView;
    private ImageView imgback;
    private LinearLayout addrenter, addmoney, addprice, more;
    private ImageView sharebtn;
    private LinearLayout ll_phone;

    /**
     * Dismissed first by the d_btn, edit_btn and tip_btn branches of bottomClicked, before each of
     * them acts.
     */
    private AlertDialog dlg;
    /**
     * Bottom menu built by bottomDialogout; each call creates a new dialog, and most of its items
     * dismiss it before acting.
     */
    private AlertDialog dlg1;
    private TextView houseName, housePhone, clerkName, clerkPhone, houseCode;
    private ImageView img_check;

    /**
     * Image pager whose picUrlArr is rebuilt from the response on every successful detail load,
     * followed by init().
     */
    public Img_Viewpager_View imgView;
    /**
     * Taken from the "roomId" argument in onCreateView and sent with every request and every
     * bundle that targets this room.
     */
    public String roomid = "";// 房间ID
    /**
     * Taken from the "tenantsId" argument and sent as tenantsid in the detail request, the
     * delivery-order check and several bundles.
     */
    public String guestid = "";// 租客的ID
    /**
     * Set to true only after a deposit cancel succeeds; the back button then reports "ok" instead
     * of "no" through putMsgBack.
     */
    public boolean isBack = false;
    private ImageView addpic;
    /**
     * Remaining upload slots, computed as 14 minus the number of returned images; for example, 9
     * images give 5.
     */
    private int picNum = 0;
    private String houseId = "";//房源ID 合租
    /**
     * True when the earnest object has a non-null earnestTime. It chooses between cancelling and
     * adding in d_btn, and it decides whether tip_btn continues at all.
     */
    private boolean hasDeposite = false;//是否有定金数据
    private String price;//房租金额
    private String priceid;//定价 id
    private String earnestId;//定金id
    private String dmoney;//定金金额
    /**
     * Both flags are true only when the earnest field ("signature" or "issend") equals "1"; any
     * other value, including a missing one, gives false.
     */
    private boolean hasSignture = false;//判断是否有签名
    private boolean hasSend = false;//判断是否已发送
    /**
     * Receipt id, send mail and send time from the earnest object, forwarded to the contract tip
     * screen when the deposit has already been sent.
     */
    private String receiptid = "", sendmail = "", sendtime = "";
    /**
     * Share title base, built as area, address, door and room type separated by spaces.
     */
    private String houseAre;
    /**
     * Holds the raw template-check response until checkBack replaces it with "true" or "false".
     */
    private String modelExist; //判断否有定金模板
    /**
     * URL of the first room image, used as the share thumbnail; while it is empty the bundled
     * drawable is used instead.
     */
    private String imgurl = "";//自定义分享的 图片
    /**
     * Lease term text, set by the spinner in shareMoneyDialogOut to the label at the chosen index.
     */
    private String rentDate;//租期
    /**
     * These four housing values are filled from the detail response and forwarded unchanged to the
     * add-tenant screen.
     */
    private String cityName = "";//城市
    private String propertyMoney = "";//物业费
    private String heatingMoney = "";//取暖费
    private String roomCount = "";//总间数

    /**
     * Builds the whole view tree here rather than in onCreateView, so the same views survive while
     * the fragment stays alive and onCreateView only re-attaches them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with the application context and no parent, so that loadingView can host it and
        // it can be attached later.
        view = LayoutInflater
                .from(App.getInstance().getApplicationContext()).inflate(
                        R.layout.share_no_renter_room_fragment, null);
        loadingView = new LoadingView(mContext, this, view);
        imgback = (ImageView) view.findViewById(R.id.backbtn);
        // Sets the activity result from isBack before finishing, so the caller learns whether a
        // deposit was cancelled on this page.
        imgback.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isBack) {
                    putMsgBack("ok");
                } else {
                    putMsgBack("no");
                }
                mActivity.finish();
            }
        });
        addrenter = (LinearLayout) view.findViewById(R.id.addrenter);
        addmoney = (LinearLayout) view.findViewById(R.id.addmoney);
        addprice = (LinearLayout) view.findViewById(R.id.addprice);
        more = (LinearLayout) view.findViewById(R.id.more);

        sharebtn = (ImageView) view.findViewById(R.id.share);
        img_check = (ImageView) view.findViewById(R.id.img_check);

        // The four bottom buttons and the share icon share one listener, which dispatches on the
        // clicked view's id.
        addrenter.setOnClickListener(bottomClicked);
        addmoney.setOnClickListener(bottomClicked);
        addprice.setOnClickListener(bottomClicked);
        more.setOnClickListener(bottomClicked);
        sharebtn.setOnClickListener(bottomClicked);

        houseName = (TextView) view.findViewById(R.id.houseName);
        housePhone = (TextView) view.findViewById(R.id.housePhone);

        clerkName = (TextView) view.findViewById(R.id.clerkName);
        clerkPhone = (TextView) view.findViewById(R.id.clerkPhone);
        houseCode = (TextView) view.findViewById(R.id.houseCode);
        ll_phone = (LinearLayout) view.findViewById(R.id.ll_phone);

    }

    /**
     * Dispatches every action on this page by view id. The deposit-related ids (d_btn, edit_btn,
     * tip_btn) first dismiss dlg, and ids with no case fall through to default and do nothing.
     */
    private View.OnClickListener bottomClicked = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int vid = v.getId();
            switch (vid) {
                // Add-tenant needs the matching permission path. When granted, it forwards the
                // cached detail values with saleType "cotenant" and isEdit "false", then finishes
                // the host activity.
                case R.id.addrenter://添加租客
                    Bundle bundle = new Bundle();
                    bundle.putString("houseId", houseId);
                    bundle.putString("roomid", roomid);
                    bundle.putString("tenantsid", guestid);
                    bundle.putString("price", price);
                    bundle.putString("dmoney", dmoney);
                    bundle.putString("saleType", "cotenant");
                    bundle.putString("cityName", cityName);
                    bundle.putString("propertyMoney", propertyMoney);
                    bundle.putString("heatingMoney", heatingMoney);
                    bundle.putString("roomCount", roomCount);
                    if (Find_Auth_Utils.findAuthById("/cotenantTenantsController/addtenantpage.action")) {
                        bundle.putString("isEdit", "false");
                        ActUtil.add_activity(mActivity, Share_Add_Edit_Rent_Activity.class, bundle, ActUtil.left, true, 9);
                        mActivity.finish();
                    } else {
                        Ctoast.show("无权限", Toast.LENGTH_SHORT);
                    }
                    break;
                // Goes straight to the add-deposit screen through dialogOut, which also finishes
                // this activity.
                case R.id.addmoney:
                    dialogOut();
                    break;
                // Opens the fixed-price screen with the pricing id taken from the room object;
                // this screen stays open underneath.
                case R.id.addprice:
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("type", "cotenant");
                    bundle2.putString("roomid", roomid);
                    bundle2.putString("houseId", houseId);
                    bundle2.putString("priceId", priceid);
                    // The log prints earnestId (the deposit id) while the bundle carries priceid;
                    // the two are different fields from the room object.
                    Clog.log("定价id:" + earnestId);
                    ActUtil.add_activity(mActivity, Whole_Fixprice_Activity.class, bundle2, ActUtil.left, true, 9);
                    break;
                case R.id.more:
                    bottomDialogout();
                    break;
                case R.id.share:
                    setShareAction();
                    break;
                // With a deposit, this asks for confirmation to cancel it (permission permitting);
                // without one, it opens the deposit screen in add mode.
                case R.id.d_btn:
                    dlg.dismiss();
                    if (hasDeposite) {//有定金：弹窗提示取消定金；无定金：跳转到添加定金页面
                        // The cancel path is permission check, then confirmation dialog, then
                        // deleteDeposite; a failed permission check stops at a toast.
                        if (Find_Auth_Utils.findAuthById("/hzController/earnestcancel.action")) {
                            isSureDeletedDialog();
                        } else {
                            Ctoast.show("您无权限！", Toast.LENGTH_SHORT);
                        }

                    } else {
                        // earnestId is forwarded even in add mode, so the deposit screen receives
                        // whatever id the room object carried.
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("type", "cotenant");
                        bundle1.putString("roomid", roomid);
                        bundle1.putString("houseId", houseId);
                        bundle1.putString("earnestId", earnestId);
                        bundle1.putString("price", price);
                        bundle1.putBoolean("isEdit", false);
                        ActUtil.add_activity(mActivity, Whole_Deposite_Activity.class, bundle1, ActUtil.left, true, 9);

                    }

                    break;
                // Opens the deposit screen with isEdit true without checking hasDeposite, so it
                // relies on the layout showing this button only when it makes sense.
                case R.id.edit_btn:
                    dlg.dismiss();
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("type", "cotenant");
                    bundle3.putString("roomid", roomid);
                    bundle3.putString("houseId", houseId);
                    bundle3.putString("earnestId", earnestId);
                    bundle3.putString("price", price);
                    bundle3.putBoolean("isEdit", true);
                    ActUtil.add_activity(mActivity, Whole_Deposite_Activity.class, bundle3, ActUtil.left, true, 9);
                    break;

                // There are three outcomes. With no deposit, a toast is shown. With a deposit
                // already sent, the contract tip screen opens read-only (islook true) with the
                // receipt data. With a deposit not yet sent, checked() asks the server whether a
                // template exists before opening it.
                case R.id.tip_btn:
                    dlg.dismiss();
                    Bundle bundle1 = new Bundle();
                    if (hasDeposite) {
                        if (hasSend) {
                            bundle1.putString("type", "cotenant");
                            bundle1.putString("roomid", roomid);
                            bundle1.putString("houseId", houseId);
                            bundle1.putString("earnestId", earnestId);
                            bundle1.putBoolean("hasSignture", hasSignture);
                            bundle1.putString("id", receiptid);
                            bundle1.putString("sendmail", sendmail);
                            bundle1.putString("sendtime", sendtime);
                            bundle1.putBoolean("islook", true);
                            ActUtil.add_activity(mActivity, Deposite_Contract_Tip_Activity.class, bundle1, ActUtil.left, true, 11);
                        } else {
                            checked();
                        }
                    } else {
                        Ctoast.show("暂无定金数据，请先下定金后再操作！", Toast.LENGTH_SHORT);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    // 分享结果监听器
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        // Only a completed share shows the success toast; a cancelled share is only logged and
        // onStart does nothing.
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
     * show() runs before setContentView because an AlertDialog installs its own content when it is
     * first shown. Setting the custom layout afterwards keeps it from being replaced, and the
     * width and gravity are then applied to the live window.
     */
    private void bottomDialogout() {
        dlg1 = new AlertDialog.Builder(mActivity).create();
        dlg1.show();
        Window window = dlg1.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full width with wrapped height; together with the BOTTOM gravity and the animation style
        // set below, the dialog acts as a bottom sheet.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dlg1.getWindow().setAttributes(lp);
        window.setContentView(R.layout.no_renter_bottom);

        // Offers three choices. Tenant repair (0) is refused because the room is unrented, vacant
        // repair (1) opens the repair form with empty tenant fields and repairtype "2", and
        // cleaning (2) opens the cleaning form.
        window.findViewById(R.id.rentrepair_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg1.dismiss();
                ArrayList<String> strings = new ArrayList<>();
                strings.add("租客报修");
                strings.add("空置报修");
                strings.add("登记保洁");
                DialogUtils.multItemDialog(mActivity, null, strings, "取消", new OnItemSelected() {
                    @Override
                    public void onSelected(int position) {
                        Bundle bundle = new Bundle();
                        if (position == 0) {
                            Ctoast.show("该房间还未出租！", Toast.LENGTH_SHORT);
                        } else if (position == 1) {
                            bundle.putString("tenantsId", "");
                            bundle.putString("tenantsName", "");
                            bundle.putString("tenantsPhone", "");
                            bundle.putString("housingId", houseId);
                            bundle.putString("roomid", roomid);
                            bundle.putString("leasetype", "cotenant");
                            bundle.putString("repairtype", "2");
                            ActUtil.add_activity(mActivity, Activity_ApplyForRepair.class, bundle, ActUtil.left, true, 0);
                        } else {
                            bundle.putString("tenantsId", "");
                            bundle.putString("tenantsName", "");
                            bundle.putString("tenantsPhone", "");
                            bundle.putString("housingId", houseId);
                            bundle.putString("roomid", roomid);
                            bundle.putString("leasetype", "cotenant");
                            ActUtil.add_activity(mActivity, Activity_ApplyForClean.class, bundle, ActUtil.left, true, 0);
                        }
                    }

                });

            }
        });
        // Asks the server whether the tenant and room already have a delivery order before opening
        // the editor; see getInfoIsHad.
        window.findViewById(R.id.delivery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getInfoIsHad(guestid);
            }
        });
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);

        window.findViewById(R.id.cancle_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg1.dismiss();
            }
        });
        // The debt screen needs the housing-debt permission. It is started with a plain Intent,
        // unlike most screens here, and uses leasetype "sharer" with identity "roomer".
        window.findViewById(R.id.add_debet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg1.dismiss();
                if (!Find_Auth_Utils.findAuthById("/cotenantHousingController/housingdebtpage.action")) {
                    Ctoast.show("您无权限！", Toast.LENGTH_SHORT);
                } else {
                    Intent intent = new Intent(mActivity, Activity_AddDebet.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("housingid", houseId);
                    bundle.putString("roomid", roomid);
                    bundle.putString("leasetype", "sharer");
                    bundle.putString("identity", "roomer");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        // The smart meter entry is gated by its own permission path; when granted,
        // getElecMeterType asks the server which meter type applies.
        window.findViewById(R.id.electrict_meter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg1.dismiss();
                if(Find_Auth_Utils.findAuthById("/cotenanthouseDingDingController/manage.action")){
                    getElecMeterType();
                }else{
                    Ctoast.show("无权限",Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Sends type "room" with the company, house and room ids. A null result or a non-zero status
     * ends at a toast, while status "0" opens the meter screen with the returned lock type as
     * "type".
     */
    private void getElecMeterType() {
        new BaseRequest<Bean_Electrict_Meter_Type>().send(new TypeToken<Bean_Electrict_Meter_Type>() {
        }, Config.GET_SMART_ELECTRICTMETER_TYPE, "", new BaseRequest.ResultCallback<Bean_Electrict_Meter_Type>() {
            @Override
            public void onError(String msg) {
                Ctoast.show("数据错误，请稍后重试", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResult(Bean_Electrict_Meter_Type result) {
                if(result == null){
                    Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                }else if("0".equals(result.getStatus()+"")){
                    Intent intent = new Intent(mActivity, Activity_Smart_Electrict_Meter.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("houseId",houseId);
                    bundle.putString("roomid",roomid);
                    bundle.putString("tenantsid",guestid);
                    bundle.putString("saleType","sharer");
                    bundle.putString("isroom","room");
                    bundle.putString("type",result.getLocktype());
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                }else{
                    Ctoast.show(result.getMsg(),Toast.LENGTH_SHORT);
                }
            }
        },new String[]{"room", Find_User_Company_Utils.FindUser().getCompanyid(),houseId,roomid},
                "type","companyid","houseid","roomid");
    }

    /**
     * 跳转到添加定金页面
     */
    private void dialogOut() {
        // Builds the same add-mode bundle as the no-deposit branch of d_btn, but also finishes the
        // host activity after starting the deposit screen.
        Bundle bundle1 = new Bundle();
        bundle1.putString("type", "cotenant");
        bundle1.putString("roomid", roomid);
        bundle1.putString("houseId", houseId);
        bundle1.putString("earnestId", earnestId);
        bundle1.putString("price", price);
        bundle1.putBoolean("isEdit", false);
        ActUtil.add_activity(mActivity, Whole_Deposite_Activity.class, bundle1, ActUtil.left, true, 9);
        mActivity.finish();
    }

    /**
     * 添加出租金额的Dialog
     */
    private void shareMoneyDialogOut() {
        // Collects the rent amount, contact name and phone, lease term and feature checkboxes. It
        // checks in order that rent, name and phone are non-empty and stops at the first empty one
        // with a toast.
        AlertDialog.Builder settingDialog = new AlertDialog.Builder(mContext);
        settingDialog.setInverseBackgroundForced(true);
        // 要显示的对话框布局文件
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.share_housing_dialog_out_for_room, null);
        settingDialog.setView(dialogView);

        final EditText editText = (EditText) dialogView.findViewById(R.id.editbtn);
        Button okbtn1 = (Button) dialogView.findViewById(R.id.okbtn);

        final Dialog dialog = settingDialog.create();
        final EditText text = (EditText) dialogView.findViewById(R.id.remark);
        Button canclebtn = (Button) dialogView.findViewById(R.id.cancle);
        final EditText man = (EditText) dialogView.findViewById(R.id.name);//业务员姓名 输入框
        final EditText lphone = (EditText) dialogView.findViewById(R.id.phone);//业务员电话 输入框
        final CheckBox cb_toilet = (CheckBox) dialogView.findViewById(R.id.cb_toiltet);
        final CheckBox cb_tran = (CheckBox) dialogView.findViewById(R.id.cb_tran);
        final CheckBox cb_balcony = (CheckBox) dialogView.findViewById(R.id.cb_balcony);
        final CheckBox cb_short = (CheckBox) dialogView.findViewById(R.id.cb_short);
        final CheckBox cb_lock = (CheckBox) dialogView.findViewById(R.id.cb_lock);
        final CheckBox cb_month = (CheckBox) dialogView.findViewById(R.id.cb_month);

        // Prefilled with the price from the detail response and the current user's real name and
        // phone, so the user usually only adjusts them.
        editText.setText(price);
        man.setText(Find_User_Company_Utils.FindUser().getRealname());
        lphone.setText(Find_User_Company_Utils.FindUser().getPhone());

        // Index order here is the spinner order; the selected index is looked up in this list to
        // set rentDate.
        final ArrayList<String> list1 = new ArrayList<>();//期望的租赁期限
        list1.add("不限");
        list1.add("一个月起租");
        list1.add("季度起租");
        list1.add("半年起租");
        list1.add("一年起租");


        Spinner sp = (Spinner) dialogView.findViewById(R.id.rentSp);
        final ArrayAdapter adapter = new ArrayAdapter<>(mContext, R.layout.spinner_item, list1);
        adapter.setDropDownViewResource(R.layout.spinner_down_item);
        sp.setAdapter(adapter);
        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                rentDate = list1.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        canclebtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okbtn1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editText.getText().toString().length() < 1) {
                    Ctoast.show("请填写出租金额！", Toast.LENGTH_SHORT);
                    return;
                }
                if (man.getText().toString().length() < 1) {
                    Ctoast.show("请填写联系人姓名！", Toast.LENGTH_SHORT);
                    return;
                }
                if (lphone.getText().toString().length() < 1) {
                    Ctoast.show("请填写联系人电话！", Toast.LENGTH_SHORT);
                    return;
                }
                dialog.dismiss();
                // Checked features are joined with commas in a fixed order. For example, ticking
                // toilet and balcony gives "独卫,独立阳台"; ticking nothing leaves an empty string.
                String choose = "";
                if (cb_toilet.isChecked()) {
                    if (choose.equals("")) {
                        choose = "独卫";
                    } else {
                        choose += ",独卫";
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
                        choose = "独立阳台";
                    } else {
                        choose += ",独立阳台";
                    }
                }
                if (cb_short.isChecked()) {
                    if (choose.equals("")) {
                        choose = "短租";
                    } else {
                        choose += ",短租";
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
            }
        });
        dialog.show();

    }

    /**
     * 编码转换
     *
     * @param ss 要编码的字符串
     * @return 编码转换后的字符串
     */
    private String encodeStr(String ss) {
        // 将不合法字符做URL编码
        String str = null;

        // URL-encodes with UTF-8, which every Java platform supports. If the exception were thrown
        // anyway, the stack trace is printed and null is returned.
        try {
            str = URLEncoder.encode(ss, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * The thumbnail is the first room image, or a bundled drawable when no image URL is known. The
     * link carries the housing id, saletype "cotenant" and the room id, and the title is houseAre
     * with a shared-lease tag.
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

        // Both houseId and roomid come from the detail load and arguments, so sharing before the
        // detail arrives builds the link with an empty housing id.
        UMWeb web = new UMWeb(App.shareUrl + "shared/interface/findHousing.action?housingid=" + houseId + "&saletype=cotenant&roomid=" + roomid);
        web.setTitle(houseAre + "【合租】");//标题
        web.setDescription(" ");//描述
        web.setThumb(logo);  //缩略图

        // Only the three listed platforms appear on the board, and results are reported to
        // umShareListener.
        new ShareAction(mActivity)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.DINGTALK, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText(" ")
                .setCallback(umShareListener)
                .withMedia(web)
                .open(config);

    }

    /**
     * The view tree was built once in onCreate. If the fragment's view is recreated, the old root
     * may still have a parent, and adding a view that already has a parent throws
     * IllegalStateException, so it is detached first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup tparent = (ViewGroup) loadingView.getView().getParent();
        if (tparent != null) {
            tparent.removeView(loadingView.getView());
        }

        // Expects arguments holding "tenantsId" and "roomId"; without an arguments bundle the next
        // line throws a NullPointerException.
        Bundle bundle = getArguments();
        guestid = bundle.getString("tenantsId");
        roomid = bundle.getString("roomId");
        imgView = new Img_Viewpager_View(App.getInstance()
                .getApplicationContext(), mActivity,
                R.layout.whole_detail_expand_imges_view);
        ((LinearLayout) view.findViewById(R.id.imgView)).addView(imgView.getView());
        addpic = (ImageView) imgView.getView().findViewById(R.id.addpic);
        // Hidden until the detail response reports fewer than 14 images.
        addpic.setVisibility(View.GONE);
        addpic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Clog.log("添加房源照片 事件");
                Bundle bundle = new Bundle();
                // Tells the upload screen how many more pictures fit, with an empty housing id
                // because the upload is tied to the room.
                bundle.putInt("num", picNum);
                bundle.putString("from", "shareRoom");
                bundle.putString("roomid", roomid);
                bundle.putString("housingid", "");
                ActUtil.add_activity(mActivity, Post_Pic_Common_Activity.class, bundle, ActUtil.left, true, 7);
            }
        });
        // Starts the detail request and returns the loading view at once; the content appears when
        // getback calls showCont.
        getCont();
        return loadingView.getView();
    }

    /**
     * Shared by all three requests and replaced before each one; onPreStart logs whichever params
     * object is current when it runs.
     */
    private HttpParams params;
    /**
     * resultType "1" means the room does not exist and closes the activity, and "0" fills the
     * page. Any other value skips filling but still reaches showCont.
     */
    private HttpCallBack getback = new HttpCallBack() {

        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl
                    + "AppCotenantController/getRoomDetails.action?n=xx"
                    + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("详情房间：" + t);
            try {
                JSONObject jsonObject = new JSONObject(t);
                if ("1".equals(jsonObject.getString("resultType"))) {
                    Ctoast.show("该房间不存在", Toast.LENGTH_SHORT);
                    getActivity().finish();
                } else if ("0".equals(jsonObject.getString("resultType"))) {
                    // optJSONObject returns null for a missing key, and the lines below read
                    // homeObj and earnObj without a null check.
                    JSONObject houseObj = jsonObject.optJSONObject("room");
                    JSONObject homeObj = jsonObject.optJSONObject("housing");
                    JSONObject earnObj = jsonObject.optJSONObject("earnest");
                    cityName = homeObj.optString("store");
                    propertyMoney = homeObj.optString("propertyMoney");
                    heatingMoney = homeObj.optString("heatingMoney");
                    roomCount = homeObj.optString("roomCount");
                    // Example: area "Chaoyang", address "X Road", door "2-301" and room type "A"
                    // give "Chaoyang X Road 2-301A", since the room type is appended with no
                    // separating space.
                    houseAre = homeObj.optString("houseArea") + " " + homeObj.optString("propertyAdrr") + " " + homeObj.optString("houseDoor") + houseObj.optString("housertype");
                    img_check.setVisibility(View.GONE);
                    houseName.setText(jsonObject.getString("stewardname"));
                    housePhone.setText(jsonObject.getString("stewardPhone"));
                    housePhone.setOnClickListener(new MyClick(jsonObject.getString("stewardPhone")));
                    clerkName.setText(jsonObject.getString("hostingSalesmanname"));
                    clerkPhone.setText(jsonObject.getString("hostingSalesmanphone"));
                    clerkPhone.setOnClickListener(new MyClick(jsonObject.getString("hostingSalesmanphone")));
                    if ("1".equals(earnObj.optString("issend"))) {
                        hasSend = true;
                    } else {
                        hasSend = false;
                    }
                    if ("1".equals(earnObj.optString("signature"))) {
                        hasSignture = true;
                    } else {
                        hasSignture = false;
                    }
                    receiptid = earnObj.optString("receiptid");
                    sendmail = earnObj.optString("sendemail");
                    sendtime = earnObj.optString("sendtime");
                    // isNull is true both for a missing key and for JSON null; either one hides
                    // the deposit block and labels the button as an add action.
                    if (earnObj.isNull("earnestTime")) {//没有定金时间说明没有定金数据
                        dmoney = "";
                        view.findViewById(R.id.depositAll).setVisibility(View.GONE);
                        ((TextView) view.findViewById(R.id.textDeposite)).setText("定金");
                        hasDeposite = false;
                    } else {
                        ((TextView) view.findViewById(R.id.textDeposite)).setText("已定");
                        dmoney = earnObj.optString("depositMoney");
                        hasDeposite = true;
                    }
                    // These ids and the price are what every later action puts into its bundles,
                    // so they must be set before any button is used.
                    houseId = houseObj.optString("houseId");
                    earnestId = houseObj.optString("earnestid");
                    priceid = houseObj.optString("pricingid");
                    price = houseObj.optString("pricingmoney");

                    JSONArray imgArr = jsonObject.getJSONArray("imgurl");
                    // The room holds at most 14 pictures. With 9 the add button shows and picNum
                    // becomes 5; with 14 or more it is hidden.
                    if (imgArr.length() < 14) {
                        addpic.setVisibility(View.VISIBLE);
                        addpic.setFocusable(true);
                        picNum = 14 - imgArr.length();
                    } else {
                        addpic.setVisibility(View.GONE);
                    }
                    imgView.picUrlArr = new ArrayList<>();
                    // The first URL also becomes the share thumbnail. With no images, imgurl keeps
                    // its earlier value.
                    for (int i = 0; i < imgArr.length(); i++) {
                        imgView.picUrlArr.add(imgArr.optString(i));
                        if (i == 0) {
                            imgurl = imgArr.optString(i);
                        }
                    }
                    imgView.init();
                    ((TextView) view.findViewById(R.id.roomset))
                            .setText(houseObj
                                    .getString("roomConfig"));

                    houseCode.setText(homeObj.getString("houseCode"));


                    ((TextView) view.findViewById(R.id.fiveeighttag))
                            .setText(StringUtils
                                    .fiveeighttag(houseObj
                                            .getString("fiveeighttag2")));
                    // An empty value is shown as "无"; the same rule is applied to balcony and air
                    // below.
                    if ("".equals(houseObj.getString("toilet"))) {
                        ((TextView) view.findViewById(R.id.tolite)).setText("无");
                    } else {
                        ((TextView) view.findViewById(R.id.tolite))
                                .setText(houseObj.getString("toilet"));
                    }
                    if ("".equals(houseObj.getString("balcony"))) {
                        ((TextView) view.findViewById(R.id.balcony)).setText("无");
                    } else {
                        ((TextView) view.findViewById(R.id.balcony))
                                .setText(houseObj.getString("balcony"));
                    }
                    if ("".equals(houseObj.getString("air"))) {
                        ((TextView) view.findViewById(R.id.air)).setText("无");
                    } else {
                        ((TextView) view.findViewById(R.id.air))
                                .setText(houseObj.getString("air"));
                    }

                    ((TextView) view.findViewById(R.id.toward))
                            .setText(houseObj
                                    .getString("orientation"));
                    // The size and its unit are shown only when insideSpace is non-empty;
                    // otherwise the view keeps its layout text.
                    if (!"".equals(houseObj.getString("insideSpace"))) {
                        ((TextView) view.findViewById(R.id.roomsize))
                                .setText(houseObj.getString("insideSpace") + "m²");
                    }
                    ((TextView) view.findViewById(R.id.houseLook))
                            .setText(houseObj
                                    .getString("housertype"));
                    ((TextView) view.findViewById(R.id.adress))
                            .setText(homeObj.getString("propertyAdrr") + "  "
                                    + homeObj.optString("houseNumber") + "【"
                                    + houseObj.optString("roomNumber") + "】号房");

                    // An empty price is shown as "0元/月" rather than blank.
                    if ("".equals(houseObj.getString("pricingmoney"))) {
                        ((TextView) view.findViewById(R.id.rentsMoney)).setText("0" + "元/月");
                    } else {
                        ((TextView) view.findViewById(R.id.rentsMoney)).setText(houseObj.getString("pricingmoney") + "元/月");
                    }

                    ((TextView) view.findViewById(R.id.houseArr))
                            .setText(homeObj.getString("houseArea"));

                    ((TextView) view.findViewById(R.id.conTime))
                            .setText(homeObj.getString("hostinglimitdate"));
                    ((TextView) view.findViewById(R.id.starttime))
                            .setText(Ctime.getTimestampToString(homeObj.getString("hostingCreatetime")));
                    ((TextView) view.findViewById(R.id.endtime))
                            .setText(Ctime.getTimestampToString(homeObj.getString("hostingEndtime")));
                    ((TextView) view.findViewById(R.id.houseset))
                            .setText(homeObj.getString("commonalityConfig"));


                    // Joins the housing's room counts. Example: chamber 3, hall 1, kitchen 1,
                    // toilet 1, balcony "0" give "3室1厅1厨1卫", because a zero balcony is skipped and
                    // null fields add nothing.
                    String houseDoor = "";

                    if (!homeObj.isNull("chamber")) {
                        houseDoor += homeObj.getString("chamber") + "室";
                    }

                    if (!homeObj.isNull("hall")) {
                        houseDoor += homeObj.getString("hall") + "厅";
                    }
                    if (!homeObj.isNull("kitchen")) {
                        houseDoor += homeObj.getString("kitchen") + "厨";
                    }
                    if (!homeObj.isNull("toilet")) {
                        houseDoor += homeObj.getString("toilet") + "卫";
                    }
                    if (!homeObj.isNull("balcony")) {
                        if (!"0".equals(homeObj.getString("balcony"))) {
                            houseDoor += homeObj.getString("balcony") + "阳台";
                        }
                    }

                    ((TextView) view.findViewById(R.id.housetype))
                            .setText(houseDoor);
                    ((TextView) view.findViewById(R.id.conType)).setText(homeObj
                            .getString("hostingContractType"));
                    // The lock is marked "是" in red only when smartLock is "open" and lockType is
                    // non-empty; a missing or null smartLock gives "否".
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
                    ((TextView) view.findViewById(R.id.conType)).setText(homeObj
                            .getString("hostingContractType"));

                    ((TextView) view.findViewById(R.id.dprice))
                            .setText(earnObj.optString("earnestMoney"));
                    ((TextView) view.findViewById(R.id.paytime))
                            .setText(Ctime.getTimestampToString(earnObj.optString("earnestTime")));
                    ((TextView) view.findViewById(R.id.limite))
                            .setText(earnObj.optString("limitYear") + "年"
                                    + earnObj.optString("limitMonth") + "月"
                                    + earnObj.optString("limitDay") + "天");
                    ((TextView) view.findViewById(R.id.startTime)).setText(Ctime.getTimestampToString(earnObj.optString("starttime")));
                    ((TextView) view.findViewById(R.id.dlimite))
                            .setText(Ctime.getTimestampToString(earnObj.optString("validTime")));
                    ((TextView) view.findViewById(R.id.idCard))//身份证
                            .setText(earnObj.optString("idcard"));

                    ((TextView) view.findViewById(R.id.low_price_tv))
                            .setText(houseObj.optString("lowprice") + "元/月");
                    ((TextView) view.findViewById(R.id.advance_price_tv))
                            .setText(houseObj.optString("roomPropertyMoney") + "元/月");
                    ((TextView) view.findViewById(R.id.guest))
                            .setText(earnObj.optString("name"));
                    ((TextView) view.findViewById(R.id.remark))
                            .setText(earnObj.optString("remark"));
                    ((TextView) view.findViewById(R.id.guestphone))
                            .setText(earnObj.optString("phone"));
                    ((TextView) view.findViewById(R.id.workman))
                            .setText(earnObj.optString("salesmanName"));
                    ((TextView) view.findViewById(R.id.payway))
                            .setText(earnObj.optString("payMethod"));

                    // Without this permission both money fields are masked as "***" while the rest
                    // of the earnest data is still shown.
                    if (Find_Auth_Utils.findAuthById("/CotenantsController/showphone1.action")) {
                        ((TextView) view.findViewById(R.id.askmoney)).setText(earnObj.optString("rentsMoney"));
                        ((TextView) view.findViewById(R.id.dmoney)).setText(earnObj.optString("depositMoney"));
                    } else {
                        ((TextView) view.findViewById(R.id.askmoney)).setText("***");
                        ((TextView) view.findViewById(R.id.dmoney)).setText("***");
                    }
                    ((TextView) view.findViewById(R.id.woman))//女生可否合住
                            .setText("1".equals(houseObj.getString("woman")) ? "是" : "否");
                    ((TextView) view.findViewById(R.id.mannum))
                            .setText("1".equals(houseObj.getString("mannum")) ? "是" : "否");
                }
            } catch (JSONException e) {
                // A JSON error stops the filling at the failing line, but showCont below still
                // runs, so a partly filled page is shown.
                e.printStackTrace();
            }
            loadingView.showCont();
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Ctoast.showNetWrong();
        }
    };

    /**
     * Binds one phone number to a view; a click places the call directly with the CALL action,
     * which Android allows only when the app holds the call-phone permission.
     */
    class MyClick implements View.OnClickListener {
        private String mphone;

        public MyClick(String phone) {
            this.mphone = phone;
        }

        @Override
        public void onClick(View v) {
            // An empty or null number makes the click do nothing.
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
     * Reloads the page; it runs once from onCreateView and again after a deposit is cancelled.
     */
    @Override
    public void getCont() {
        getDetail();
    }

    /**
     * Shows the loading state and builds fresh params with tenant, room and company ids. These go
     * through PostUtil.postDefultStr with the current time in milliseconds, then are posted to the
     * room-detail endpoint.
     */
    private void getDetail() {
        loadingView.showLoad();
        params = new HttpParams();
        Clog.log("租客id" + guestid);
        params.put("tenantsid", guestid);
        params.put("roomid", roomid);
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        PostUtil.postDefultStr(params,
                System.currentTimeMillis() + "", "", getActivity());
        // The random n value makes each request URL unique.
        Core.getKJHttp().post(
                App.siteUrl + "AppCotenantController/getRoomDetails.action?n="
                        + Math.random(), params, getback);
    }

    /**
     * Only the positive button proceeds to deleteDeposite; the negative button just closes the
     * dialog.
     */
    private void isSureDeletedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("提示");
        builder.setMessage("确认取消定金吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteDeposite();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Status "0" reports success, sets isBack so the caller is told on exit, and reloads the
     * detail; any other status only shows a failure toast.
     */
    private HttpCallBack deleteBack = new HttpCallBack() {

        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("取消定金开始：" + App.siteUrl
                    + "AppEarnestController/earnestcancel.action?n=xx"
                    + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            // The page switches back to content before parsing, so a parse error still leaves the
            // page usable.
            loadingView.showCont();
            Clog.log("取消结果：" + t);
            try {
                JSONObject object = new JSONObject(t);
                if ("0".equals(object.optString("status"))) {
                    Ctoast.show("定金取消成功！", Toast.LENGTH_SHORT);
                    isBack = true;
                    getCont();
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
            // A network failure restores the content view and shows the network toast, leaving
            // isBack unchanged.
            loadingView.showCont();
            Ctoast.showNetWrong();
        }
    };

    /**
     * Cancels by deposit id (earnestId); on success isBack is set and the detail is reloaded.
     */
    private void deleteDeposite() {
        loadingView.showLoad();
        // Replacing params here means the deleteBack log prints this request's id and type, not
        // the detail request's values.
        params = null;
        params = new HttpParams();
        params.put("id", earnestId);
        params.put("type", "content");
        PostUtil.postDefultStr(params,
                System.currentTimeMillis() + "", "", mActivity);
        Core.getKJHttp().post(
                App.siteUrl + "AppEarnestController/earnestcancel.action?n="
                        + Math.random(), params, deleteBack);
    }

    /**
     * Sends the company id and deposit id to the template check; checkBack handles the answer and
     * opens the contract tip screen.
     */
    private void checked() {
        params = new HttpParams();
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        params.put("id", earnestId);
        PostUtil.postDefultStr(params,
                System.currentTimeMillis() + "", "", null);
        Core.getKJHttp().post(
                App.siteUrl + "AppEarnestController/checkModel.action?n="
                        + Math.random(), params, checkBack);
    }

    /**
     * A "msg" of "0" means a template exists, and the contract tip screen opens in edit mode
     * (islook false) without the send fields. Any other msg is shown to the user as a toast.
     */
    private HttpCallBack checkBack = new HttpCallBack() {

        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("检查是否有模板：" + App.siteUrl
                    + "AppEarnestController/phoneShowHtml.action?n="
                    + Math.random()
                    + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log(t);
            // The raw body is kept first; a body that fails to parse leaves modelExist as that raw
            // text.
            modelExist = t;
            try {
                JSONObject object = new JSONObject(t);
                if (object.optString("msg").equals("0")) {
                    modelExist = "true";
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("type", "cotenant");
                    bundle1.putString("roomid", roomid);
                    bundle1.putString("houseId", houseId);
                    bundle1.putString("earnestId", earnestId);
                    bundle1.putBoolean("hasSignture", hasSignture);
                    bundle1.putString("id", receiptid);
                    bundle1.putBoolean("islook", false);
                    ActUtil.add_activity(mActivity, Deposite_Contract_Tip_Activity.class, bundle1, ActUtil.left, true, 11);
                } else {
                    modelExist = "false";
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
     * Sets the host activity's result code and "result" extra; the back button passes "ok" or "no"
     * here just before finishing.
     */
    public void putMsgBack(String result) {

        Intent intent = new Intent();
        intent.putExtra("result", result);
        mActivity.setResult(7, intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Shows a modal loading dialog while asking whether a delivery order exists. Status "0" means
     * one exists and asks before adding another, status "1" opens the editor directly, and
     * anything else shows a network toast.
     */
    private void getInfoIsHad(String id) {
        final Loading loading = new Loading(mActivity, R.style.MyDialog);
        loading.show();
        new BaseRequest<SimpleBean>().send(new TypeToken<SimpleBean>() {
        }, Config.DELIVERYORDER_ADDNEW_GETISHADDELIVERY, "", new BaseRequest.ResultCallback<SimpleBean>() {

            // The loading dialog is dismissed on both error and result paths so it cannot stay on
            // screen.
            @Override
            public void onError(String e) {
                Ctoast.show(e, Toast.LENGTH_SHORT);
                loading.dismiss();
            }

            @Override
            public void onResult(SimpleBean result) {
                loading.dismiss();
                if (result != null && "0".equals(result.getStatus() + "")) {
                    // Only the positive choice opens the editor; the negative choice does nothing.
                    DialogUtils.normalDialog(mActivity, "提示", "您已有交割单，是否添加新的？", "是", "否", new OnSelectedListenner() {
                        @Override
                        public void positive() { //是
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isEdit", false);
                            bundle.putString("type", "cotenant");
                            bundle.putString("roomid", roomid);
                            bundle.putString("houseId", houseId);
                            bundle.putString("tenantsid", guestid);
                            ActUtil.add_activity(mActivity, Whole_Electronic_delivery_oder_Activity.class, bundle, ActUtil.left, true, 9);
                        }

                        @Override
                        public void nagetive() {//否

                        }
                    });
                } else if (result != null && "1".equals(result.getStatus() + "")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isEdit", false);
                    bundle.putString("type", "cotenant");
                    bundle.putString("roomid", roomid);
                    bundle.putString("houseId", houseId);
                    bundle.putString("tenantsid", guestid);
                    ActUtil.add_activity(mActivity, Whole_Electronic_delivery_oder_Activity.class, bundle, ActUtil.left, true, 9);
                } else {
                    Ctoast.show("网络访问失败", Toast.LENGTH_SHORT);
                }

            }
        }, new String[]{id, roomid, houseId}, "tenantsid", "roomid", "housingid");
    }
}
