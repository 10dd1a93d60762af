/*
 * Lets a staff user write one text entry for a record and post it to the server. onCreate reads
 * the extras and adapts the title, hint and tenant line; post builds the parameters, passes them
 * to PostUtil and sends them; postBack closes the screen on a status of 0. Every exit sets a
 * result first, empty on back and "ok" after a save, so the caller always gets the same result
 * code.
 */
package net.quavaro.hosting.weixin;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.NoDoubleClickListener;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.EmojiUtil;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 微信服务中的添加进展 / 回复. The extras say what is written and to which record:
 * type "progress" (a complaint's progress) or "backmsg" (the reply), kind "complaint", "opinion"
 * (landlord opinion) or "checkout" (check-out / sublet request, whose reply also goes to the
 * tenant as a message), id the record's id. A saved entry returns result code 7 with "ok".
 */
public class Weixin_Complaint_Add_Msg_Activity extends ActivityBase {
    private ImageView backbtn;
    private TextView tvTitle, postOk, tvInfo;
    private CustomInput msgInput;

    /**
     * Empty defaults let the equals checks work even when an extra is missing.
     */
    private String type = "", kind = "", id = "";
    // 退房/转租 only: the tenant the reply is sent to
    private String outType = "", address = "", datetime = "", cname = "", ccontact = "";
    /**
     * A value from RandomUtils.random32, created once in onCreate and reused for every post from
     * this screen.
     */
    private String romdom = "";
    private HttpParams params;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weixin_complaint_add_msg_activity);
        Bundle bundle = getIntent().getExtras();
        type = bundle.getString("type", "");
        kind = bundle.getString("kind", "");
        id = bundle.getString("id", "");
        // The tenant extras are read only for checkout; their keys "Cname" and "Ccontact" start
        // with a capital letter.
        if ("checkout".equals(kind)) {
            outType = bundle.getString("outType", "");
            address = bundle.getString("address", "");
            datetime = bundle.getString("datetime", "");
            cname = bundle.getString("Cname", "");
            ccontact = bundle.getString("Ccontact", "");
        }
        romdom = RandomUtils.random32();

        backbtn = (ImageView) findViewById(R.id.backbtn);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        postOk = (TextView) findViewById(R.id.postOk);
        tvInfo = (TextView) findViewById(R.id.msgInfo);
        msgInput = (CustomInput) findViewById(R.id.msgInput);

        // Any type other than "progress" is treated as a reply.
        if ("progress".equals(type)) {
            tvTitle.setText("添加进展");
            msgInput.setHint("请输入进展内容");
        } else {
            tvTitle.setText("回复");
            msgInput.setHint("请输入回复内容");
        }
        if ("checkout".equals(kind)) {
            tvInfo.setVisibility(View.VISIBLE);
            tvInfo.setText(outType + "：" + cname + "  " + ccontact + "\n" + address + "  " + datetime);
        } else {
            tvInfo.setVisibility(View.GONE);
        }

        // The back button and the hardware back key both set an empty result before finishing, so
        // the caller does not reload.
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                putMsgBack("");
                finish();
            }
        });
        postOk.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                super.onNoDoubleClick(view);
                post();
            }
        });
    }

    private void post() {
        // Text is checked after trimming and emoji filtering, so input that filters down to
        // nothing is rejected before any request.
        String content = EmojiUtil.filterEmoji(msgInput.getText().toString().trim());
        if (content.equals("")) {
            Ctoast.show("progress".equals(type) ? "请填写进展内容" : "请填写回复内容", Toast.LENGTH_SHORT);
            return;
        }
        // The company id, real name and user id of the current user go into every request.
        UserEntity user = Find_User_Company_Utils.FindUser();
        params = new HttpParams();
        params.put("companyid", user.getCompanyid());
        String path;
        if ("progress".equals(type)) {
            // A progress entry belongs to the complaint; the detail lists them by complainId.
            params.put("complainId", id);
            params.put("progressContent", content);
            params.put("progressName", user.getRealname());
            params.put("progressNameId", user.getUserid());
            path = "appComplain/addProgress.action";
        } else {
            // Every reply kind sends the record id under "id"; the kind only chooses the path and,
            // for checkout, the extra tenant fields.
            params.put("id", id);
            params.put("result", content);
            params.put("resultMan", user.getRealname());
            params.put("resultManId", user.getUserid());
            if ("checkout".equals(kind)) {
                // The reply is also sent to the tenant as a message.
                params.put("name", cname);
                params.put("contact", ccontact);
                params.put("address", address);
                params.put("tuiTime", datetime);
                params.put("outType", outType);
                path = Config.TUIFANG;
            } else if ("opinion".equals(kind)) {
                path = "appLandlord/replyLandlord.action";
            } else {
                path = "appComplain/replyComplain.action";
            }
        }
        // PostUtil is given the finished params together with the current time in milliseconds and
        // romdom, so it must run after every field is put and before the request is sent.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", romdom, this);
        loadingShow.show();
        Clog.log("start:" + App.siteUrl + path + params.getUrlParams().toString());
        // A random n is appended to the URL so that each request URL differs.
        Core.getKJHttp().post(App.siteUrl + path + "?n=" + Math.random(), params, postBack);
    }

    private HttpCallBack postBack = new HttpCallBack() {
        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            loadingShow.dismiss();
            Clog.log("添加信息：" + t);
            try {
                JSONObject object = new JSONObject(t);
                // Only status 0 counts as saved. Any other status shows the server's msg and keeps
                // the screen open for another try; unparsable JSON is only printed.
                if (object.optInt("status") == 0) {
                    Ctoast.show("提交成功", Toast.LENGTH_SHORT);
                    putMsgBack("ok");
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
            loadingShow.dismiss();
            // On a network failure the text stays in place so the user can post again.
            Ctoast.showNetWrong();
        }
    };

    /**
     * Result code 7 with "result": "ok" makes the detail screen that opened this one reload.
     */
    private void putMsgBack(String result) {
        Intent data = new Intent();
        data.putExtra("result", result);
        setResult(ActUtil.update, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event acts, so a held key does not set the result and finish
        // repeatedly.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            putMsgBack("");
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
