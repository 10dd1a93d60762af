/*
 * Shows the details of one centralized house. getMsg posts the house id from the fragment
 * arguments and the user's company id, and getback fills the labels from the JSON reply and
 * records the pre-lease check state in isCheck, hasPass, checkid and fkid. bottomDialogout shares
 * those fields in the bottom sheet it builds, which opens only when isCheck is set and starts
 * Activity_Preleasereview with them if the user holds the matching permission. The data is fetched
 * in onCreateView and again in each onResume, and loadingView switches between its loading and
 * content states around each request.
 */
package net.quavaro.hosting.centralized;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.CtransUtil;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Cen_House_Detail_Fragment extends FragmentBase{
    private View view;
    private Bundle bundle;
    private HttpParams params;
    private LoadingView loadingView;
    private ImageView backbtn;
    private ImageView moreBtn;
    private AlertDialog dlg1;
    private AlertDialog dialog;
    private LinearLayout bottom_more;
    /**
     * True only after a reply reports ischeckbefore true with checkstatusbefore 1; it is sent to
     * the review screen as an extra.
     */
    private boolean hasPass = false;
    /**
     * Shared by the three menu rows in dialogOut; each tap only shows a short toast.
     */
    private View.OnClickListener menuClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Ctoast.show("功能开发中...", Toast.LENGTH_SHORT);
        }
    };
    /**
     * fkid takes the reply's id and checkid takes its checkbeforeid, and only when ischeckbefore
     * is true; a later false reply leaves both with their earlier values.
     */
    private String fkid = "";
    private String checkid = "";
    /**
     * Gates both the bottom_more tap and the visibility of item_check in the bottom sheet.
     */
    private boolean isCheck = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.cen_house_detail_fragment, null);
        bundle = getArguments();
        // Built before getMsg runs, since getMsg calls showLoad on it straight away.
        loadingView = new LoadingView(App.getInstance().getApplicationContext(), Cen_House_Detail_Fragment.this, view);
        backbtn = (ImageView) view.findViewById(R.id.backbtn);
        moreBtn = (ImageView) view.findViewById(R.id.addbtn);
        bottom_more = (LinearLayout) view.findViewById(R.id.bottom_more);
        bottom_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing until a reply has set isCheck, so the sheet never opens for a
                // house without a pre-lease check.
                if (isCheck) {
                    bottomDialogout();
                }
            }
        });
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // With onResume also calling getMsg, the details are requested here and again once the
        // fragment resumes on first display.
        getMsg();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on each resume means that returning to this fragment, for example from the
        // review screen, reloads the details and the check state.
        getMsg();
    }

    private void bottomDialogout(){
        // The dialog is shown before its window is configured. The window is then made full width,
        // its content is replaced by the bottom-more layout, and it is pinned to the bottom with
        // the mystyle animation.
        dialog = new AlertDialog.Builder(mActivity).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        window.setContentView(R.layout.cen_hosting_detail_bottom_more_dialog);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        // item_check is visible only while isCheck holds.
        if (isCheck) {
            window.findViewById(R.id.item_check).setVisibility(View.VISIBLE);
        } else {
            window.findViewById(R.id.item_check).setVisibility(View.GONE);
        }
        window.findViewById(R.id.item_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The permission lookup runs at tap time, not when the sheet opens; without the
                // permission only a toast appears and nothing is started.
                if (Find_Auth_Utils.findAuthById("/focusController/housingTenantsCheckBeFore.action")) {
                    // The review screen receives checkid, fkid and hasPass from the last reply,
                    // plus the fixed type housing and saleType focus.
                    Intent in = new Intent(getActivity(), Activity_Preleasereview.class);
                    in.putExtra("checkid", checkid);
                    in.putExtra("type", "housing");
                    in.putExtra("saleType", "focus");
                    in.putExtra("fkid", fkid);
                    in.putExtra("hasPass", hasPass);
                    startActivity(in);
                    // push_left_in slides the new screen in while the current one uses the nothing
                    // animation.
                    mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.nothing);
                } else {
                    Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                }
            }
        });
        window.findViewById(R.id.cancle_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 弹出底部横幅
     */
    private void dialogOut() {
        // Builds the same kind of bottom sheet as bottomDialogout but with the centre-dialog
        // layout; the three menu rows share menuClick and cancel_btn dismisses it.
        dlg1 = new AlertDialog.Builder(mActivity).create();
        dlg1.show();
        Window window = dlg1.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;    //设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dlg1.getWindow().setAttributes(lp);
        window.setContentView(R.layout.cen_host_detail_center_dialog);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);  //添加动画
        window.findViewById(R.id.menu_balance).setOnClickListener(menuClick);
        window.findViewById(R.id.menu_expend).setOnClickListener(menuClick);
        window.findViewById(R.id.menu_debt).setOnClickListener(menuClick);
        window.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg1.dismiss();
            }
        });
    }

    private HttpCallBack getback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            // Logs the params just before the request starts; params is the field that getMsg has
            // just replaced.
            Clog.log("start:focusController/findFocusHousing.action?n=xx" + params.toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            // The content state is shown before parsing, so a malformed reply still leaves the
            // content view up, with whatever labels were filled earlier.
            loadingView.showCont();
            Clog.log("房源详情："+ t);
            try {
                JSONObject object = new JSONObject(t);
                ImageView img_check = (ImageView) view.findViewById(R.id.img_check);
                // getString, unlike the optString calls below, throws JSONException for a missing
                // key; that jumps to the catch and leaves every later label unset, not only the
                // check fields.
                if (object.getString("ischeckbefore").equals("true")) {
                    img_check.setVisibility(View.VISIBLE);
                    isCheck = true;
                    checkid = object.getString("checkbeforeid");
                    fkid = object.getString("id");
                    // Status 0, 1 and 2 select the img_notaduited, img_pass and img_turndown
                    // badges, and only 1 sets hasPass; any other status keeps the previous badge
                    // and hasPass.
                    if (object.getString("checkstatusbefore").equals("0")) {
                        img_check.setBackgroundResource(R.mipmap.img_notaduited);
                        hasPass = false;
                    } else if (object.getString("checkstatusbefore").equals("1")) {
                        img_check.setBackgroundResource(R.mipmap.img_pass);
                        hasPass = true;
                    } else if (object.getString("checkstatusbefore").equals("2")) {
                        img_check.setBackgroundResource(R.mipmap.img_turndown);
                        hasPass = false;
                    }
                } else if (object.getString("ischeckbefore").equals("false")) {
                    img_check.setVisibility(View.GONE);
                    isCheck = false;
                    hasPass = false;
                }

                ((TextView) view.findViewById(R.id.developer)).setText(object.optString("developers"));
                ((TextView) view.findViewById(R.id.count)).setText(object.optString("roomCount"));
                ((TextView) view.findViewById(R.id.number)).setText(object.optString("houseCode"));
                ((TextView) view.findViewById(R.id.store)).setText(object.optString("store"));
                ((TextView) view.findViewById(R.id.area)).setText(object.optString("houseArea"));
                ((TextView) view.findViewById(R.id.adress)).setText(object.optString("propertyAdrr"));
                ((TextView) view.findViewById(R.id.building)).setText(object.optString("building") + object.optString("floor"));
                ((TextView) view.findViewById(R.id.date)).setText(object.optString("contract"));
                ((TextView) view.findViewById(R.id.starttime)).setText(Ctime.getTimestampToString(object.optString("hostingCreatetime")));
                ((TextView) view.findViewById(R.id.endtime)).setText(Ctime.getTimestampToString(object.optString("hostingEndtime")));
                ((TextView) view.findViewById(R.id.price)).setText(CtransUtil.noPoint(object.optString("joePriceShow")) + "元/月");
                ((TextView) view.findViewById(R.id.payway)).setText(object.optString("paymentMethod"));
                ((TextView) view.findViewById(R.id.time)).setText(object.optString("vacancy"));
                ((TextView) view.findViewById(R.id.saleman)).setText(object.optString("salesmanName"));
                ((TextView) view.findViewById(R.id.writeman)).setText(object.optString("registerName"));
                ((TextView) view.findViewById(R.id.writetime)).setText(Ctime.getTimestampToString(object.optString("createtime")));
                ((TextView) view.findViewById(R.id.remark)).setText(object.optString("houseNote"));
                ((TextView) view.findViewById(R.id.phone)).setText(object.optString("developersCall"));
                ((LinearLayout)view.findViewById(R.id.phoneLayout)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The number is read from the phone label at tap time, so it is whatever
                        // developersCall last filled in. ACTION_CALL dials directly instead of
                        // opening the dialer and needs the CALL_PHONE permission.
                        Intent intent=new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse("tel:"+((TextView) view.findViewById(R.id.phone)).getText().toString()));
                        mContext.startActivity(intent);
                    }
                });
            } catch (JSONException e) {
                // Parse errors are only printed; no toast is shown, and the loading view already
                // shows content.
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // Failures show the generic network toast; showCont is not called, so the loading view
            // stays as showLoad left it.
            Ctoast.showNetWrong();
        }
    };

    /**
     * 获取房源具体信息
     */
    private void getMsg() {
        loadingView.showLoad();
        // Each call builds new params, so getback's onPreStart logs the values of the current
        // request.
        params = new HttpParams();
        // PostUtil is called with the timestamp and an empty random string before housingid and
        // companyid are put.
        PostUtil.postDefultStr(params, "" + System.currentTimeMillis(), "", mActivity);
        // bundle holds the activity's Intent extras, so getString returns null here if the
        // launching Intent had no id extra.
        params.put("housingid", bundle.getString("id"));
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        // The Math.random query value makes each URL differ; the reply goes to getback.
        Core.getKJHttp().post(App.siteUrl+ "focusController/findFocusHousing.action?n=" + Math.random(), params, getback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
