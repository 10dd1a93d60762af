/*
 * Shows one debt record fetched by id and lets the user review it, delete it, or record it as a
 * bad debt. onCreate reads the extras, makes a random token, binds the views and calls getDetail,
 * whose callback fills the screen and sets refundMoney, the visibility of layout and badDebtLl,
 * and the review button state. The top-right button opens a dialog whose delete and save actions
 * each pass a permission check first; save is offered only if the bad-debt section is visible when
 * the dialog opens. A successful delete or save returns result code 7 with "result" set to "ok"
 * and finishes. A successful review reloads the detail. All three requests share the params field,
 * which their onPreStart loggers read.
 */
package net.quavaro.hosting.whole;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.bean.SubletBean;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.CtransUtil;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Whole_Debt_Detail_Activity extends ActivityBase {

    /**
     * Extra keys set by the caller; the tenant name and room number are shown as passed and are
     * not loaded from the server.
     */
    public static final String EXTRA_INTENT_TENANT_NAME ="tenant_name";
    public static final String EXTRA_INTENT_ROOM_NO ="room_no";

    /**
     * Debt record id from the "id" extra, sent as "id" in every request on this screen.
     */
    private String id;
    /**
     * "cotenant_housing" selects the cotenant delete permission; any other value, null included,
     * selects the housing one.
     */
    private String saletype;

    private ImageView backbtn;
    private ImageView editbtn;
    private TextView okbtn;
    private LinearLayout layout;
    /**
     * Token from RandomUtils.random32(), passed to PostUtil only by the review request, and
     * replaced after the server rejects a review so the next attempt sends a fresh one.
     */
    private String ramdom;

    /**
     * Reassigned by each request method just before it posts; the onPreStart loggers read
     * whichever set was built last.
     */
    private HttpParams params;
    /**
     * Copied from the detail's debtMoney and sent as both refundMoney and debtMoney when saving a
     * bad debt; null until a detail load succeeds.
     */
    private String refundMoney;
    /**
     * Holds the bad-debt reason input; its visibility also decides whether the dialog offers save.
     */
    private LinearLayout badDebtLl;

    private CustomInput badDebetEt;
    private String tenantName;
    private String roomNo;

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whole_debt_detail_activity);

        Bundle bundle = getIntent().getExtras();
        // The token is made before any request, because checkAction reads it.
        ramdom = RandomUtils.random32();
        id = bundle.getString("id");
        saletype = bundle.getString("saleType");
        tenantName = bundle.getString(EXTRA_INTENT_TENANT_NAME);
        roomNo = bundle.getString(EXTRA_INTENT_ROOM_NO);
        initView();
        // The detail load comes after initView because its callback writes to okbtn, layout and
        // badDebtLl.
        getDetail();
    }

    private void initView() {
        badDebetEt = (CustomInput) findViewById(R.id.bad_debet_et);
        backbtn = (ImageView) findViewById(R.id.backbtn);
        editbtn = (ImageView) findViewById(R.id.morebtn);
        okbtn = (TextView) findViewById(R.id.checkbtn);
        layout = (LinearLayout) findViewById(R.id.layout);
        badDebtLl = (LinearLayout) findViewById(R.id.bad_debet_ll);

        editbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                moreDialogOut();
            }
        });
        backbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        okbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                checkAction();
            }
        });
    }

    private void moreDialogOut() {
        // The window is changed after show(): full width, content height, pinned to the top, with
        // a custom enter/exit animation.
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dlg.getWindow().setAttributes(lp);
        window.setContentView(R.layout.delete_save_dialog_out_xml);
        window.setGravity(Gravity.TOP);

        window.setWindowAnimations(R.style.mystyleRight);

        window.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();
                // The delete permission path depends on saletype; both paths call the same
                // deleteAction when allowed.
                if ("cotenant_housing".equals(saletype)) {
                    if (Find_Auth_Utils.findAuthById("/cotenantDebtController/delete_debt1.action")) {
                        deleteAction();
                    } else {
                        Ctoast.show("无权限！", Toast.LENGTH_SHORT);
                    }
                } else {
                    if (Find_Auth_Utils.findAuthById("/housingDebtController/housingdebtdelete.action")) {
                        Clog.log("整租权限");
                        deleteAction();
                    } else {
                        Ctoast.show("无权限！", Toast.LENGTH_SHORT);
                    }
                }

            }
        });

        // Read when the dialog opens, so it reflects the last detail load: status "1" shows the
        // bad-debt section and so the save entry.
        if (badDebtLl.getVisibility() == View.GONE) {
            window.findViewById(R.id.save).setVisibility(View.GONE);
        } else {
            window.findViewById(R.id.save).setVisibility(View.VISIBLE);
            window.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                    // Save checks the housing return permission whatever the saletype.
                    if (Find_Auth_Utils.findAuthById("/housingDebtController/housingdebtReturn.action")) {
                        saveData();
                    } else {
                        Ctoast.show("暂无权限！", Toast.LENGTH_SHORT);
                    }
                }
            });
        }
    }


    /**
     * A reason is required. The seven values match, by position, the seven names after the array:
     * id, reason, today's date as yyyy-MM-dd under "refundTiem1", refundMoney under both
     * "refundMoney" and "debtMoney", status "4", and the user id.
     */
    private void saveData() {
        if (TextUtils.isEmpty(badDebetEt.getText().toString())) {
            Ctoast.show("坏账原因必须填写！", Toast.LENGTH_SHORT);
        } else {
            Date refreshTime = new Date();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            new BaseRequest<SubletBean>()
                    .send(new TypeToken<SubletBean>() {
                            },
                            Config.DEBT_BAD_SAVE, "", new BaseRequest.ResultCallback<SubletBean>() {
                                @Override
                                public void onError(String msg) {
                                    Ctoast.show("数据错误", Toast.LENGTH_SHORT);
                                }

                                @Override
                                public void onResult(SubletBean result) {
                                    // Any non-null result whose status is not "1" counts as saved;
                                    // status "1" shows the server message, and a null result shows
                                    // nothing.
                                    if (result != null && !"1".equals(result.getStatus())){
                                        Clog.log(result.toString());
                                        Ctoast.show("保存成功!",Toast.LENGTH_SHORT);
                                        Intent intent = new Intent();
                                        intent.putExtra("result", "ok");
                                        // The list screen looks for "result" equal to "ok" to
                                        // decide whether to reload.
                                        setResult(7, intent);
                                        finish();
                                    }else if (result != null) {
                                        Ctoast.show(result.getMsg(),Toast.LENGTH_SHORT);
                                    }

                                }
                            }, new String[]{
                                    id,
                                    badDebetEt.getText().toString(),
                                    df.format(refreshTime),
                                    refundMoney,
                                    refundMoney,
                                    "4",
                                    Find_User_Company_Utils.FindUser().getUserid()
                            }, "id", "badcause", "refundTiem1", "refundMoney", "debtMoney", "status", "userid");
        }
    }

    // 删除
    private void deleteAction() {
        // Unlike the review request, delete passes an empty string where the token would go.
        params = new HttpParams();
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", null);
        params.put("id", id);
        // The "n" query value is a fresh random number on every call; the logger draws its own, so
        // the logged n differs from the one sent.
        Core.getKJHttp().post(App.siteUrl + "AppHostingDownController/deleteDebt.action?n=" + Math.random(), params, deleteBack);

    }

    private HttpCallBack deleteBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("删除：" + App.siteUrl + "AppHostingDownController/deleteDebt.action" + params.getUrlParams().toString()
                    + "&n=" + Math.random());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("删除结果：" + t);
            JSONObject object = null;
            try {
                object = new JSONObject(t);
                // Status 0 means deleted; a body that is not JSON only prints a stack trace, with
                // no toast.
                if (object.optInt("status") == 0) {
                    Ctoast.show("删除成功！", Toast.LENGTH_SHORT);
                    Intent intent = new Intent();
                    intent.putExtra("result", "ok");
                    setResult(7, intent);
                    finish();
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

    // 复核
    private void checkAction() {
        // The loading dialog is closed in onSuccess and in onFailure.
        loadingShow.show();
        // Review sends the record id and the current user id, plus the token.
        params = new HttpParams();
        params.put("id", id);
        params.put("userid", Find_User_Company_Utils.FindUser().getUserid());
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", ramdom, null);
        Core.getKJHttp().post(App.siteUrl + "AppHostingDownController/updateCheck.action?n=" + Math.random(), params, checkBack);
    }

    private HttpCallBack checkBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("复核：" + App.siteUrl + "AppHostingDownController/updateCheck.action"
                    + params.getUrlParams().toString() + "&n=" + Math.random());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("复核：" + t);
            // Dismissed before parsing, so a JSON error still closes the loading dialog.
            loadingShow.dismiss();
            JSONObject object = null;
            try {
                object = new JSONObject(t);
                if (object.optInt("status") == 0) {
                    Ctoast.show("复核成功！", Toast.LENGTH_SHORT);
                    // Reloading shows the reviewer name and time on the button and makes it
                    // unclickable.
                    getDetail();
                } else {
                    // A rejected review gets a new token for the next attempt.
                    ramdom = RandomUtils.random32();
                    Ctoast.show(object.optString("msg"), Toast.LENGTH_SHORT);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            loadingShow.dismiss();
            Ctoast.showNetWrong();
        }

    };

    // 详情
    private void getDetail() {
        // Dismissed in both onSuccess and onFailure.
        loadingShow.show();
        params = new HttpParams();
        params.put("id", id);
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", null);
        Core.getKJHttp().post(App.siteUrl + "AppHostingDownController/showDebt.action?n=" + Math.random(), params, getback);
    }

    private HttpCallBack getback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("详情：" + App.siteUrl + "AppHostingDownController/showDebt.action"
                    + params.getUrlParams().toString() + "&n=" + Math.random());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            loadingShow.dismiss();
            Clog.log("详情：" + t);
            JSONObject result1 = null;
            try {
                result1 = new JSONObject(t);
                JSONObject result = result1.optJSONObject("result");
                // With no "result" object the server message is shown and the screen keeps its
                // previous values.
                if (result == null) {
                    Ctoast.show(result1.optString("msg"), Toast.LENGTH_SHORT);
                    return;
                }
                if ("roomer".equals(result.optString("identity"))) {
                    ((TextView) findViewById(R.id.identify)).setText("租客");
                } else {
                    ((TextView) findViewById(R.id.identify)).setText("房东");
                }
                ((TextView) findViewById(R.id.debtTime)).setText(result.optString("debtTime"));
                ((TextView) findViewById(R.id.debtMoney)).setText(result.optString("debtMoney"));

                // Only debtType "1" and "2" set text; any other value leaves the view as it was.
                if ("1".equals(result.optString("debtType"))) {
                    ((TextView) findViewById(R.id.debtType)).setText("他人欠公司");
                } else if ("2".equals(result.optString("debtType"))) {
                    ((TextView) findViewById(R.id.debtType)).setText("公司欠他人");
                }

                ((TextView) findViewById(R.id.date)).setText(Ctime.getTimestampToString(result
                        .optString("refundData")));
                // Status "1" is unpaid: the repayment section hides and the bad-debt input shows.
                // "2" is partly repaid and shows the remaining debt from debtRemark, rounded. Any
                // other status shows the fully repaid layout.
                if ("1".equals(result.optString("status"))) {
                    layout.setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.status)).setText("未还");
                    ((TextView) findViewById(R.id.part)).setText("");
                    badDebtLl.setVisibility(View.VISIBLE);
                } else if ("2".equals(result.optString("status"))) {
                    layout.setVisibility(View.VISIBLE);
                    badDebtLl.setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.status)).setText("已还部分");
                    ((TextView) findViewById(R.id.part))
                            .setText("【剩余欠款" + CtransUtil.round(result.optString("debtRemark")) + "】");
                    ((TextView) findViewById(R.id.backTime)).setText(Ctime.getTimestampToString(result
                            .optString("refundTiem")));
                    ((TextView) findViewById(R.id.backMoney)).setText(result.optString("refundMoney"));

                } else {
                    layout.setVisibility(View.VISIBLE);
                    badDebtLl.setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.part)).setText("");
                    ((TextView) findViewById(R.id.status)).setText("已还全部");
                    ((TextView) findViewById(R.id.backTime)).setText(Ctime.getTimestampToString(result
                            .optString("refundTiem")));
                    ((TextView) findViewById(R.id.backMoney)).setText(result.optString("refundMoney"));
                }

                // Stored for saveData; it is the debt amount, not any amount already repaid.
                refundMoney = result.optString("debtMoney");
                ((TextView) findViewById(R.id.tenantNameTv)).setText(tenantName);
                ((TextView) findViewById(R.id.roomNOTv)).setText(roomNo);

                // optString yields "" for a missing key, so an absent checkuserid is treated as
                // not yet reviewed.
                if (!result.optString("checkuserid").equals("")) {
                    okbtn.setText(result.optString("checkusername") + "已复核" + " ("
                            + Ctime.getTimestampToString(result.optString("checktime")) + ")");
                    // Not clickable, so the review listener no longer fires for a reviewed record.
                    okbtn.setClickable(false);
                } else {
                    okbtn.setText("复核");
                    okbtn.setClickable(true);
                }

                ((TextView) findViewById(R.id.remark)).setText(result.optString("remark"));

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            // Runs only on network failure; a reply the server rejects is handled in onSuccess.
            super.onFailure(errorNo, strMsg);
            loadingShow.dismiss();
            Ctoast.showNetWrong();
        }

    };


}
