package net.quavaro.hosting.whole;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.common.Bean_GetChangePermission;
import net.quavaro.hosting.http.common.CommonClient;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.http.response.SimpleBean;
import net.quavaro.hosting.repair.Activity_ApplyForClean;
import net.quavaro.hosting.repair.Activity_ApplyForRepair;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.DialogUtils;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.OnItemSelected;
import net.quavaro.hosting.utils.OnSelectedListenner;

/**
 * 整租部分
 */

public class Whole_Detail_Fragment extends FragmentBase {

    public Whole_Detail_Activity mActivity;

    public String houseId = "";
    public String tenantsId = "";

    private String id = "";
    private String cityName = "";
    private String propertyMoney = "";
    /**
     * Defaults to "1" when no count is loaded, and is passed as is to the add and edit forms.
     */
    private String roomCount = "1";
    private String heatingMoney = "";
    private String imgurl = "";
    private String rentDate = "";
    /**
     * Defaults to "0" and is forwarded to the new-way check-out screen.
     */
    private String rentedPrice = "0";

    /**
     * This field is separate from the local lists of the same name in rentRepair and
     * shareMoneyDialogOut, which shadow it.
     */
    private ArrayList<String> list = new ArrayList();
    private boolean ischeck2before = false;
    private String checkstatusbefore2 = "";
    private ViewPager viewPager;

    private String houseArea;//房间标题，分享时用
    private String phone;
    private String tenantsphone;
    private String tenantsName;
    private String dprice;//租金
    private String dmoney;//押金


    private void rentRepair(){

        final ArrayList<String> list = new ArrayList<>();
        // Page 1 of the pager is the tenant page, so only there is a tenant repair offered; every
        // other page offers a vacant repair instead. Cleaning is offered on both.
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
                // The choice is matched by label text, not by position, because position 0 means a
                // different option depending on the page. Renaming a label here means renaming it
                // in the list above too.
                if ("租客报修".equals(list.get(position))) {
                    // A tenant repair needs a bound tenant; a null or empty tenantsId shows a
                    // not-rented toast and opens nothing.
                    if (tenantsId != null && !tenantsId.equals("")) {
                        bundle.putString("tenantsId", tenantsId);
                        bundle.putString("tenantsName", tenantsName);
                        bundle.putString("tenantsPhone", tenantsphone);
                        bundle.putString("housingId", houseId);
                        bundle.putString("roomid", "");
                        bundle.putString("leasetype", "housing");
                        // Repair type 1 is the tenant repair and 2 is the vacant repair; both use
                        // the same screen and request code.
                        bundle.putString("repairtype", "1");
                        ActUtil.add_activity(mActivity, Activity_ApplyForRepair.class, bundle, 1, true, 0);
                    } else {
                        Ctoast.show("该房间还未出租！",0);
                    }
                } else if ("空置报修".equals(list.get(position))) {
                    // A vacant repair still passes the tenant fields, which may be empty here.
                    bundle.putString("tenantsId", tenantsId);
                    bundle.putString("tenantsName", tenantsName);
                    bundle.putString("tenantsPhone", tenantsphone);
                    bundle.putString("housingId", houseId);
                    bundle.putString("roomid", "");
                    bundle.putString("leasetype", "housing");
                    bundle.putString("repairtype", "2");
                    ActUtil.add_activity(mActivity, Activity_ApplyForRepair.class, bundle, 1, true, 0);
                } else {
                    bundle.putString("tenantsId", tenantsId);
                    bundle.putString("tenantsName", tenantsName);
                    bundle.putString("tenantsPhone", tenantsphone);
                    bundle.putString("housingId",houseId);
                    bundle.putString("roomid","");
                    bundle.putString("leasetype", "housing");
                    ActUtil.add_activity(mActivity,Activity_ApplyForClean.class, bundle, 1, true, 0);
                }
            }
        });
    }

    /**
     * 是否还有欠款
     */
    private void getHadDebt(){

        // Starts the check-out chain: debt check, then check-out type, then the duplicate-request
        // check. Each step runs only from the previous step's success callback.
        new BaseRequest<SimpleBean>()
                .send(new TypeToken<SimpleBean>() {}, Config.CHECKHADDEBT, "", new BaseRequest.ResultCallback<SimpleBean>() {
                    @Override
                    public void onError(final String e) {
                       Ctoast.show(e,0);
                    }

                    @Override
                    public void onResult(final SimpleBean result) {
                       // Only a "0" message counts as no outstanding debt and moves on to the
                       // check-out type query; any other message, including a missing one, blocks
                       // check-out with a toast.
                       if(("0").equals(result.getMsg())){
                           getCheckOutType();
                       }else{
                           Ctoast.show("您还有欠款未处理，请先处理",0);
                       }
                    }
                }, new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), "roomer", houseId, "housing"},
                "companyid", "type", "id", "saletype");
    }

    /**
     * 查询退房方式
     */
    private void getCheckOutType() {
        new BaseRequest<SimpleBean>()
                .send(new TypeToken<SimpleBean>() {}, Config.CHECKOUT_GETTYPE, "", new BaseRequest.ResultCallback<SimpleBean>() {
                    @Override
                    public void onError(final String e) {
                       Ctoast.show(e,0);
                    }

                    @Override
                    public void onResult(final SimpleBean result) {
                       // A "0" message leads to the duplicate-request check and the new check-out
                       // flow; any other value opens the whole-rent check-out screen directly with
                       // leasetype "whole" and request code 1107.
                       if("0".equals(result.getMsg())){
                          getHasCheckOut();
                       }else{
                           Bundle b = new Bundle();
                           b.putString("tenantsId", tenantsId);
                           b.putString("housingId", houseId);
                           b.putString("leasetype", "whole");
                           ActUtil.add_activity(mActivity, Activity_CheckOutForWhole.class,b,1,true,1107);
                       }
                    }
                }, new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), "housing",houseId},
                "companyid", "type", "housingid");
    }

    /**
     * 是否已有未处理的退房申请
     */
    private void getHasCheckOut(){

        new BaseRequest<SimpleBean>()
                .send(new TypeToken<SimpleBean>() {}, Config.CHECKOUT_CHECKHAS, "", new BaseRequest.ResultCallback<SimpleBean>() {
                    @Override
                    public void onError(final String e) {
                       Ctoast.show(e,0);
                    }

                    @Override
                    public void onResult(final SimpleBean result) {
                       // Here "1" means no pending request exists, so the new-way check-out opens
                       // with request code 1100; any other message is treated as an unhandled
                       // request already on file.
                       if("1".equals(result.getMsg())){
                           Bundle b = new Bundle();
                           b.putString("tenantsId", tenantsId);
                           b.putString("housingId", houseId);
                           b.putString("leasetype", "housing");
                           b.putString("rentedPrice",rentedPrice);
                           ActUtil.add_activity(mActivity, Activity_CheckOut_NewWay.class, b, 1, true, 1100);
                       }else{
                         Ctoast.show("您还有一条退房申请未处理",0);
                       }
                    }
                }, new String[]{Find_User_Company_Utils.FindUser().getCompanyid(), "housing",houseId,""},
                "companyid", "type", "housingid", "roomid");
    }



    /**
     * 添加或编辑租客
     */
    private void addRenter() {

        Bundle bundle = new Bundle();
        // An empty id means no tenant is bound yet, so this is an add that needs the lease-page
        // permission; a non-empty id takes the edit path, where the server decides permission.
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

                ActUtil.add_activity(mActivity, Whole_Add_Edit_Rent_Activity.class, bundle, 1, true, 11);
                // The detail screen is closed after starting the add form, so returning from that
                // form does not land back on this fragment.
                mActivity.finish();
            } else {
                Ctoast.show("您无权限！",0);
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
            // The previous check state and status are sent with the request so the server can
            // judge the change permission; isfinish tells the client to close the current screen
            // when it proceeds.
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
        ((Whole_Detail_Activity) mActivity).loadingShow.show();
        new BaseRequest<SimpleBean>()
                .send(new TypeToken<SimpleBean>() {
                }, Config.DELIVERYORDER_ADDNEW_GETISHADDELIVERY, "", new BaseRequest.ResultCallback<SimpleBean>() {
                    @Override
                    public void onError(String e) {
                        ((Whole_Detail_Activity) mActivity).loadingShow.dismiss();
                        Ctoast.show(e,0);
                    }

                    @Override
                    public void onResult(final SimpleBean result) {
                        ((Whole_Detail_Activity) mActivity).loadingShow.dismiss();
                        // The status is turned into a string before comparing, so a numeric or
                        // boxed status both match; "0" means a delivery order already exists and
                        // the user must confirm before adding another.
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
                                            bundle, 1, true, 8);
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
                                    bundle, 1, true, 8);
                        } else {
                            Ctoast.show("网络访问失败",0);
                           }
                        }
                }, new String[]{id, "", houseId}, "tenantsid", "roomid", "housingid");
        }

    /**
     * 出租信息分享dialog
     */
    private void shareMoneyDialogOut() {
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
                // Stores the label text itself, not the index, so the chosen rental term is kept
                // as readable text.
                rentDate = list.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The rent field starts with the current rent, and the contact fields start with the
        // logged-in user's name and phone.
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
                // The fields are checked in order: rent, then contact name, then phone. Only the
                // first empty one is reported.
                if (editText.getText().toString().length() < 1) {
                   Ctoast.show("请填写出租金额！",0);
                } else if (man.getText().toString().length() < 1) {
                    Ctoast.show("请填写联系人姓名！",0);
                } else if (lphone.getText().toString().length() < 1) {
                    Ctoast.show("请填写联系人电话！",0);
                } else {

                    dialog.dismiss();
                    //备注
                    String choose = "";

                    // The checked features are joined with commas in a fixed order. For example,
                    // subway and monthly payment checked gives "邻地铁,房租月付". With nothing checked,
                    // the string stays empty.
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




    private void setShareAction() {
        UMImage image;
        // With no image url, a bundled drawable is used as the share thumbnail.
        if ("".equals(imgurl)) {
            image = new UMImage(mActivity, R.drawable.umeng_socialize_copyurl);
        } else {
            image = new UMImage(mActivity, imgurl);
        }
        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(false).setIndicatorVisibility(false);
        // The room id and note are sent empty because a whole rental is shared by housing id
        // alone.
        UMWeb web = new UMWeb(App.shareUrl + "shared/interface/findHousing.action?housingid=" + houseId +
                "&saletype=housing&roomid=&note=");
        web.setTitle(houseArea);
        // The description is a single space, not an empty string.
        web.setDescription(" ");
        web.setThumb(image);
        // The share board lists only WeChat, DingTalk and WeChat Moments; results go to
        // umShareListener.
        new ShareAction(mActivity).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.DINGTALK, SHARE_MEDIA.WEIXIN_CIRCLE).withText("")
                .setCallback(umShareListener).withMedia(web).open(config);
    }

    /**
     * 编码string
     */
    private String encodeStr(String ss) {
        String str = null;
        try {
            // Returns null if the UTF-8 encoding throws; callers receive that null as is.
            str = URLEncoder.encode(ss, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

}
