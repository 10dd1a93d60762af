/*
 * Turns an attendance code into a clock-in request and reports the outcome to the caller. onCreate
 * reads the launch extras into fields, defaulting each to an empty string, and wires the back and
 * OK buttons; OK trims the typed text and hands it to onDecoded. onDecoded builds the request from
 * the signed-in user, those fields and the code. clockBack then turns the JSON answer into the
 * result bundle built by setResultForBack and closes the screen. Only an answer that parses as
 * JSON closes the screen; every other outcome leaves it open for another try.
 */
package net.quavaro.hosting.zbar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.GetUniqueAndroidKeyUtil;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * QR-code clock-in: the store's attendance code (scanned, or typed where no camera can read it)
 * is sent with the clock-in ("type" startwork/endwork, "state", position and address from the
 * launch extras). The outcome goes back with result code 10 in the form DialogActivity uses:
 * "type" 上班/下班, "time", "msg" (打卡成功/打卡失败) and "status" (the sentence shown).
 */
public class CaptureActivity extends ActivityBase {
    /**
     * All six start as empty strings, so missing extras are sent as empty values.
     */
    private String type = "", lng = "", lat = "", adress = "", state = "", ramdom = "";
    private EditText codeEt;
    private HttpParams params;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zbar_capture_activity);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = value(bundle.getString("type"));
            lng = value(bundle.getString("lng"));
            lat = value(bundle.getString("lat"));
            adress = value(bundle.getString("adress"));
            state = value(bundle.getString("state"));
        }
        // Made once per screen, so every clock-in attempt from this screen passes the same value
        // to PostUtil.postDefultStr, alongside a fresh timestamp.
        ramdom = RandomUtils.random32();
        codeEt = (EditText) findViewById(R.id.code_et);
        ((TextView) findViewById(R.id.capture_hint)).setText("将二维码放入框内，即可自动扫描");
        findViewById(R.id.backbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.okbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDecoded(codeEt.getText().toString().trim());
            }
        });
    }

    private static String value(String s) {
        return s == null ? "" : s;
    }

    /**
     * Handles one decoded code: an empty one is refused, any other is sent with the clock-in.
     */
    public void onDecoded(String code) {
        if (TextUtils.isEmpty(code)) {
            Ctoast.show("请扫描考勤二维码", Toast.LENGTH_SHORT);
            return;
        }
        UserEntity user = Find_User_Company_Utils.FindUser();
        loadingShow.show();
        // A new HttpParams is built for each attempt, so nothing from an earlier try is carried
        // into this request.
        params = new HttpParams();
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", ramdom, this);
        params.put("userid", user.getUserid());
        params.put("companyid", user.getCompanyid());
        params.put("store", user.getWorkstoreid());
        params.put("type", type);
        params.put("state", state);
        params.put("lng", lng);
        params.put("lat", lat);
        // The address goes under startaddress for startwork and under endaddress for endwork. Any
        // other type sends neither key, though type, position and state are still sent.
        if ("startwork".equals(type)) {
            params.put("startaddress", adress);
        } else if ("endwork".equals(type)) {
            params.put("endaddress", adress);
        }
        params.put("ewm", code);
        // markAddress carries the value GetUniqueAndroidKeyUtil.getDeviceId returns for the
        // application context, not a street address.
        params.put("markAddress", GetUniqueAndroidKeyUtil.getDeviceId(App.getInstance().getApplicationContext()));
        // The random n query value makes each request URL differ. The answer arrives in clockBack.
        Core.getKJHttp().post(App.siteUrl + "appAttendance/editAttendance_new.action?n=" + Math.random(), params, clockBack);
    }

    private HttpCallBack clockBack = new HttpCallBack() {
        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            loadingShow.hide();
            Clog.log("扫码打卡结果：" + t);
            // Every type other than startwork is labelled 下班, including an empty one.
            String label = "startwork".equals(type) ? "上班" : "下班";
            try {
                JSONObject object = new JSONObject(t);
                // Status 0 means the clock-in was recorded. The time is read from start for
                // startwork and from end otherwise, and Ctime turns it into a short string.
                if (object.optInt("status") == 0) {
                    String time = Ctime.getTimestampToStringShort(object.optString("startwork".equals(type) ? "start" : "end"));
                    // State 1 in the answer marks being late for startwork and leaving early
                    // otherwise. Any other value, including a missing one that optString returns
                    // as empty, counts as on time.
                    boolean late = "1".equals(object.optString("state"));
                    String sentence;
                    if ("startwork".equals(type)) {
                        sentence = late ? "迟到,下次早点哦!" : "未迟到,继续保持!";
                    } else {
                        sentence = late ? "早退,下次请按时下班哦!" : "未早退,继续保持!";
                    }
                    setResultForBack(label, time, "打卡成功", sentence);
                } else {
                    // A refusal keeps the time empty and passes the server's msg through as the
                    // sentence to show.
                    setResultForBack(label, "", "打卡失败", object.optString("msg"));
                }
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            loadingShow.hide();
            // A transport failure sets no result and keeps the screen open.
            Ctoast.showNetWrong();
        }
    };

    private void setResultForBack(String types, String times, String msg, String status) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("type", types);
        bundle.putString("time", times);
        bundle.putString("msg", msg);
        bundle.putString("status", status);
        intent.putExtras(bundle);
        // Uses result code 10 rather than RESULT_OK, so the caller has to test for 10 to read the
        // bundle.
        setResult(10, intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the loading view whether or not a request was answered, for example when back
        // is pressed while one is pending.
        loadingShow.dismiss();
    }
}
