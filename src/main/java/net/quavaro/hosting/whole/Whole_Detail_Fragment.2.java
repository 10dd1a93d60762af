package net.quavaro.hosting.whole;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import net.quavaro.hosting.R;
import net.quavaro.hosting.centralized.Activity_Preleasereview;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.http.common.Bean_GetChangePermission;
import net.quavaro.hosting.http.common.CommonClient;
import net.quavaro.hosting.share.Share_Contract_CA_List_Activity;
import net.quavaro.hosting.share.Share_Decoration_Add_Progress_Activity;
import net.quavaro.hosting.share.Share_Decoration_List_Activity;
import net.quavaro.hosting.share.Share_Itemadd_Activity;
import net.quavaro.hosting.share.Share_Itemadd_List_Activity;
import net.quavaro.hosting.share.Share_Net_Main_Activity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;

/**
 * Detail screen for one whole-lease house. The page at pager index 0 is the landlord side and
 * every other index is the tenant side; houseId and tenantsId identify the two records that menu
 * actions work on.
 */
public class Whole_Detail_Fragment extends FragmentBase {

    public Whole_Detail_Activity mActivity;
    private View view;
    public String houseId = "";
    public String tenantsId = "";
    private String id = "";
    private String cityName = "";
    private String propertyMoney = "";
    private String heatingMoney = "";
    private ViewPager viewPager;
    /**
     * isPass belongs to the landlord record and isPass1 to the tenant record. The review branch
     * passes one of them as "hasPass" depending on the current pager page.
     */
    private boolean isPass = false, isPass1 = false;//审核时传入的 hasPass
    private String checkid = "";
    private String type = "";
    private String saleType = "";
    private String fkid = "";
    /**
     * Kept as a string because it is sent to the review screen as a string extra: "0" for landlord
     * review and "1" for tenant review.
     */
    private String indexs = "0";
    private String siginType;//签约类型
    private AlertDialog dlg, dlg1;
    private String sublease, earnestid, isearnestTag, remark4;
    private String dprice;//租客已付定金
    /**
     * Decides what the d_btn menu entry does. When true it offers to cancel the deposit, and when
     * false it opens a new deposit form.
     */
    private boolean hasDeposite;// true已收定金 false没有收对方定金

    //菜单项点击
    public View.OnClickListener menuClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // A fresh bundle is made on every click, so extras from an earlier action never carry
            // over.
            Bundle mBundle = new Bundle();
            switch (v.getId()) {
                case R.id.share:
                    setShareAction();
                    break;
                case R.id.menu_net://挂网
                    dlg.dismiss();
                    mBundle.putString("houseId", houseId);
                    mBundle.putString("type", "housing");
                    ActUtil.add_activity(mActivity, Share_Net_Main_Activity.class, mBundle, 1, true, 0);
                    break;
                case R.id.menu_decoration://装修进度
                    dlg.dismiss();
                    mBundle.putString("houseId", houseId);
                    mBundle.putString("saleType", "housing");
                    ActUtil.add_activity(mActivity, Share_Decoration_List_Activity.class, mBundle, 1, true, 0);

                    break;
                case R.id.menu_expend://支出账单
                    dlg.dismiss();
                    if (!Find_Auth_Utils.findAuthById("/tenantsIncomeController/incomeTable.action")) {
                        Ctoast.show("您无此权限！", 0);
                        return;
                    }
                    mBundle.putString("houseId", houseId);
                    mBundle.putString("type", "housing");
                    ActUtil.add_activity(mActivity, Whole_Expend_List_Activity.class, mBundle, 1, true, 0);
                    break;
                case R.id.menu_income://收入账单
                    dlg.dismiss();
                    if (!Find_Auth_Utils.findAuthById("/tenantsIncomeController/incomeTable.action")) {
                        Ctoast.show("您无此权限！", 0);
                        return;
                    }
                    mBundle.putString("houseId", houseId);
                    mBundle.putString("type", "housing");
                    mBundle.putString("tenantsid", id);
                    mBundle.putString("roomid", "");
                    ActUtil.add_activity(mActivity, Whole_Income_List_Activity.class, mBundle, 1, true, 0);
                    break;
                case R.id.menu_debt://欠费
                    dlg.dismiss();
                    if (!Find_Auth_Utils.findAuthById("/housingDebtController/downdebtTable.action")) {
                        Ctoast.show("您无此权限！", 0);
                        return;
                    }
                    mBundle.putString("houseId", houseId);
                    mBundle.putString("type", "housing");
                    ActUtil.add_activity(mActivity, Whole_Debt_List_Activity.class, mBundle, 1, true, 0);
                    break;
                case R.id.menu_add://物品
                    dlg.dismiss();
                    if (!Find_Auth_Utils.findAuthById("/housingGoodsController/goodsTable.action")) {
                        Ctoast.show("您无此权限！", 0);
                        return;
                    }
                    mBundle.putString("type", "housing");
                    mBundle.putString("houseId", houseId);
                    ActUtil.add_activity(mActivity, Share_Itemadd_List_Activity.class, mBundle, 1, true, 0);
                    break;
                case R.id.menu_contract://合同
                    dlg.dismiss();
                    mBundle.putString("siginType", siginType);
                    mBundle.putString("houseId", houseId);
                    // Page 0 sends houseId as "tenantsid", so on the landlord page the contract
                    // list is keyed by the house. On any other page it is keyed by the tenant
                    // record.
                    if (viewPager.getCurrentItem() == 0) {
                        mBundle.putString("tenantsid", houseId);
                    } else {
                        mBundle.putString("tenantsid", tenantsId);
                    }
                    mBundle.putString("type", "housing");
                    ActUtil.add_activity(mActivity, Share_Contract_CA_List_Activity.class,
                            mBundle, 1, false, 0);
                    break;
                case R.id.menu_balance://预结算
                    dlg.dismiss();
                    if (!Find_Auth_Utils.findAuthById("/cotenantHousingController/intoouttable.action")) {
                        Ctoast.show("您无此权限！", 0);
                        return;
                    }
                    mBundle.putString("houseId", houseId);
                    mBundle.putString("type", "housing");
                    ActUtil.add_activity(mActivity, Whole_Balance_List_Activity.class, mBundle, 1, true, 0);
                    break;
                case R.id.menu_follow: //跟进事项
                    dlg.dismiss();
                    mBundle.putString("houseId", houseId);
                    mBundle.putString("type", "housing");
                    ActUtil.add_activity(mActivity, Whole_Follow_List_Activity.class, mBundle, 1, true, 0);
                    break;
                // Both paths check the same flag. The cancel path also needs a separate
                // earnestcancel permission, but opening a new deposit form needs none. The
                // new-deposit form gets an empty earnestId and price with isEdit false, which sets
                // it apart from the edit_btn case.
                case R.id.d_btn://收定金或取消定金
                    dlg.dismiss();
                    if (hasDeposite) {
                        if (Find_Auth_Utils.findAuthById("/hostingController/earnestcancel.action")) {//权限判断
                            isSureDeletedDialog();//是否确认取消定金
                        } else {
                            Ctoast.show("您无权限！", 0);
                        }
                    } else {
                        mBundle.putString("houseId", houseId);
                        mBundle.putString("type", "housing");
                        mBundle.putString("earnestId", "");
                        mBundle.putString("price", "");
                        mBundle.putBoolean("isEdit", false);
                        ActUtil.add_activity(mActivity, Whole_Deposite_Activity.class, mBundle, 1, true, 8);
                    }
                    break;
                case R.id.menu_sublet: //明细
                    dlg.dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_housing_id", houseId);
                    bundle.putString("extra_type", "housing");
                    ActUtil.add_activity(mActivity,
                            SubletRecoderList.class, bundle, 1, true, 8);
                    break;
                // Edit mode reuses the same activity as a new deposit, passing the existing
                // earnestid and the paid amount dprice with isEdit true.
                case R.id.edit_btn: //编辑定金
                    dlg.dismiss();
                    mBundle.putString("houseId", houseId);
                    mBundle.putString("type", "housing");
                    mBundle.putString("earnestId", earnestid);
                    mBundle.putString("price", dprice);
                    mBundle.putBoolean("isEdit", true);
                    ActUtil.add_activity(mActivity, Whole_Deposite_Activity.class, mBundle, 1, true, 8);
                    break;
                // The current pager page picks which record is reviewed. Page 0 reviews the
                // landlord record (id1, houseId, isPass), and any other page reviews the tenant
                // record (id2, tenantsId, isPass1). Each side needs its own permission path. The
                // choices are written to fields before the intent is built, so they stay set after
                // the review screen returns.
                case R.id.item_check://审核
                    dlg1.dismiss();
                    boolean hasPass;
                    if (viewPager.getCurrentItem() == 0) {//房东审核
                        if (!Find_Auth_Utils.findAuthById("/housingController/housingTenantsCheckBeFore.action")) {
                            Ctoast.show("您无此权限！", 0);
                            return;
                        }
                        checkid = id1;
                        indexs = "0";
                        type = "housing";
                        fkid = houseId;
                        hasPass = isPass;
                    } else {//租客审核
                        if (!Find_Auth_Utils.findAuthById("/housingController/TenantsCheckBeFore.action")) {
                            Ctoast.show("您无此权限！", 0);
                            return;
                        }
                        indexs = "1";
                        checkid = id2;
                        type = "tenants";
                        fkid = tenantsId;
                        hasPass = isPass1;
                    }
                    saleType = "housing";
                    Intent intent = new Intent(getActivity(), Activity_Preleasereview.class);
                    intent.putExtra("checkid", checkid);
                    intent.putExtra("type", type);
                    intent.putExtra("saleType", saleType);
                    intent.putExtra("fkid", fkid);
                    intent.putExtra("hasPass", hasPass);
                    intent.putExtra("indexs", indexs);
                    // Request code 1001 identifies the review result when it comes back to this
                    // fragment.
                    startActivityForResult(intent, 1001);
                    mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.nothing);
                    break;
                case R.id.deposit_renter_ll://收定金
                    // A deposit can only be made when isearnestTag is present and is not "0".
                    // Otherwise the dialog stays open and a toast explains why.
                    if (!TextUtils.isEmpty(isearnestTag) && !isearnestTag.equals("0")) {
                        dlg1.dismiss();
                        Bundle b = new Bundle();
                        b.putString("houseId", houseId);
                        b.putString("type", "housing");
                        b.putString("earnestId", "");
                        b.putString("price", "");
                        b.putBoolean("isEdit", false);
                        ActUtil.add_activity(mActivity, Whole_Deposite_Activity.class, b, 1, true, 8);
                    } else {
                        Ctoast.show("该房间不能制作定金", 0);
                    }
                    break;
                case R.id.addfollow://跟进
                    dlg1.dismiss();
                    addFollow(mBundle);
                    break;
                case R.id.checkoutforwhole_ll: //房东退房
                    dlg1.dismiss();
                    // Checkout and sublet both need a rented house, meaning a non-empty tenantsId,
                    // before the permission is even checked. A null or empty id never reaches the
                    // permission lookup.
                    if (tenantsId != null && !"".equals(tenantsId)) {
                        if (!Find_Auth_Utils.findAuthById("/housingController/subleaseAndcheckout.action")) {
                            Ctoast.show("您无权限！", 0);
                            return;
                        }
                        getHadDebt();
                    } else {
                        Ctoast.show("该房间还未出租，不能退房", 0);
                    }
                    break;
                case R.id.sublet_ll: //转租
                    dlg1.dismiss();
                    if (tenantsId != null && !"".equals(tenantsId)) {
                        if (!Find_Auth_Utils.findAuthById("/housingController/sublease.action")) {
                            Ctoast.show("您无权限！", 0);
                            return;
                        }
                        // This replaces the per-click bundle with a new one. Only the lease fields
                        // listed below reach the sublet screen, and roomCount is fixed at "1"
                        // because the whole house counts as one unit.
                        mBundle = new Bundle();
                        mBundle.putString("tenantsId", tenantsId);
                        mBundle.putString("housingId", houseId);
                        mBundle.putString("leasetype", "whole");
                        mBundle.putString("cityName", cityName);
                        mBundle.putString("propertyMoney", propertyMoney);
                        mBundle.putString("roomCount", "1");
                        mBundle.putString("heatingMoney", heatingMoney);
                        ActUtil.add_activity(mActivity, Activity_Sublet.class, mBundle, 1, true, 1101);
                    } else {
                        Ctoast.show("该房间还未出租，不能转租", 0);
                    }
                    break;
                case R.id.renewal_ll: //房东续租
                    // dlg1 is dismissed on the not-rented path and after the screen is launched.
                    // On a missing permission, though, the method returns before either dismiss,
                    // so the dialog stays open.
                    if (tenantsId == null || tenantsId.equals("")) {
                        Ctoast.show("该房间还未出租，不能续约！", 0);
                        dlg1.dismiss();
                        return;
                    } else {
                        if (!Find_Auth_Utils.findAuthById("/housingController/tenantsContinue.action")) {
                            Ctoast.show("您无权限！", 0);
                            return;
                        }
                        mBundle.putString("tenantsId", tenantsId);
                        mBundle.putString("housingId", houseId);
                        // The renewal screen gets leasetype "housing", while sublet sends "whole"
                        // for the same house.
                        mBundle.putString("leasetype", "housing");
                        mBundle.putString("cityName", cityName);
                        mBundle.putString("propertyMoney", propertyMoney);
                        mBundle.putString("roomCount", "1");
                        mBundle.putString("heatingMoney", heatingMoney);
                        ActUtil.add_activity(mActivity, Activity_Renewal.class, mBundle, 1, true, 7);
                    }
                    dlg1.dismiss();
                    break;
                case R.id.edit_rent: //修改租客信息
                    dlg1.dismiss();
                    addRenter();
                    break;
                case R.id.sublease_ll://转租中介
                    // sublease_ll and checkoutrecoder_ll dismiss dlg, not dlg1, so these views
                    // belong to the first menu.
                    dlg.dismiss();
                    if (!Find_Auth_Utils.findAuthById("/housingController/sublease1.action")) {
                        Ctoast.show("您无权限！", 0);
                    } else {
                        sublease();
                    }
                    break;
                case R.id.checkoutrecoder_ll://租客申请退租列表
                    dlg.dismiss();
                    if (Find_Auth_Utils.findAuthById("/tenantsCheckOutController/tenantcheckoutShow.action")) {
                        mBundle.putString("houseId", houseId);
                        mBundle.putString("saletype", "housing");
                        ActUtil.add_activity(mActivity, Activity_CheckOutRecoderList.class, mBundle, 1, true, 1107);
                    } else {
                        Ctoast.show("您无权限！", 0);
                    }
                    break;
                // Adding decoration progress needs permission and is blocked once remark4 is "2".
                // Going by the toast text, that value means the decoration is finished. A null
                // remark4 is allowed through.
                case R.id.add_decoration:
                    dlg1.dismiss();
                    if (Find_Auth_Utils.findAuthById("/housingDecorateController/addDecorate.action")) {
                        if (!"2".equals(remark4)) {
                            mBundle.putString("houseId", houseId);
                            mBundle.putString("housingid", houseId);
                            mBundle.putString("saleType", "housing");
                            mBundle.putBoolean("isEdit", false);
                            mBundle.putString("type", "housing");
                            ActUtil.add_activity(mActivity, Share_Decoration_Add_Progress_Activity.class, mBundle, 1, true, 8);
                        } else {
                            Ctoast.show("装修已完成，不能添加进展！", 0);
                        }
                    } else {
                        Ctoast.show("您无权限！", 0);
                    }
                    break;
                case R.id.rentrepair_ll://报修
                    dlg1.dismiss();
                    rentRepair();
                    break;
                case R.id.itemadd://添加物品
                    dlg1.dismiss();
                    mBundle.putString("houseId", houseId);
                    mBundle.putString("type", "housing");
                    ActUtil.add_activity(mActivity, Share_Itemadd_Activity.class, mBundle, 1, true, 0);
                    break;
                case R.id.edit_house://编辑租房信息
                    dlg1.dismiss();
                    mBundle.putString("houseId", houseId);
                    // isEdit is passed as the string "true" here, while the deposit and decoration
                    // screens receive it as a boolean.
                    mBundle.putString("isEdit", "true");

                    boolean isfinish = false;
                    // The edit screen is not opened directly. The permission request carries the
                    // user id, the house, the update action path, and the landlord's earlier check
                    // state (ischeckbefore as a string plus checkstatusbefore), and CommonClient
                    // decides whether to launch Whole_Add_Edit_Activity with mBundle.
                    Bean_GetChangePermission info = new Bean_GetChangePermission(Find_User_Company_Utils.FindUser().getUserid(),
                            houseId, "housing", "housing", "/housingController/updateHousingAndTenants.action",
                            ischeckbefore + "", checkstatusbefore);
                    CommonClient.getChangeInfoPermission(info, mActivity, Whole_Add_Edit_Activity.class, mBundle, 1, true, 8, isfinish);
                    break;
                case R.id.delivery://交付
                    dlg1.dismiss();
                    getInfoIsHad(tenantsId);
                    break;
            }
        }
    };


    /**
     * Tab headers switch the pager straight to pages 0 to 2. Page 0 is the only one the menu code
     * treats as the landlord side.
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

    private String indexxs = "";
    /**
     * id1 is sent as checkid for landlord review and id2 for tenant review. Both default to empty
     * until they are filled in.
     */
    private String id1 = "", id2 = "";
    //是否出租
    private boolean isRentOK = false;
    private boolean ischeck2before = false;
    private String checkstatusbefore = "";
    private String checkstatusbefore2 = "";
    /**
     * Sent as a string ("true" or "false") in the edit-permission request, together with
     * checkstatusbefore.
     */
    private boolean ischeckbefore = false;
    private boolean isCheck = false, isCheck1 = false;

}
