/*
 * Lets a user edit two day-count limits, named less and greater, for the setting selected by the
 * public saletype string. onCreate inflates the layout, attaches watchers that keep inputDay1 and
 * inputDay2 in step with each field, and loads the current user. onCreateView then requests the
 * stored values, and basicback fills the fields and remembers the record ids id1 and id2. post
 * validates both fields and sends them with those ids, and postback reloads from the server after
 * a successful save. The shared params field is rebuilt by each request and read again by the
 * matching onPreStart log.
 */
package net.quavaro.hosting.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.custom.CustomSpinner;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Setting_Whole_Rent_Date_Fragment extends FragmentBase implements CustomSpinner.onSpinnerListener {

    private LoadingView loadingView;
    private UserEntity user;
    private HttpParams params;
    private EditText input_day_et1;
    private EditText input_day_et2;
    /**
     * Validity flags for the two fields: true when the text is empty or a whole number from 0 to
     * 100. They start true because both fields start empty, and post reads them instead of
     * re-running the pattern.
     */
    private boolean inputDay1 = true;
    private boolean inputDay2 = true;

    /**
     * Sent as the type parameter on both the load and save requests, so it must be set before
     * onCreateView runs, since the load is issued from there.
     */
    public String saletype = "";

    private ArrayList<String> monthArr1 = new ArrayList<>();
    private ArrayList<String> monthArrValue1 = new ArrayList<>();
    private ArrayList<String> monthArr2 = new ArrayList<>();
    private ArrayList<String> monthArrValue2 = new ArrayList<>();

    /**
     * Record ids of the less and greater entries, taken from the last load and sent back as id1
     * and id2 when saving; they stay empty until a load succeeds.
     */
    private String id1 = "";
    private String id2 = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is built once here rather than in onCreateView, so onCreateView returns the
        // same instance each time and the text watchers are attached only once.
        view = LayoutInflater.from(App.getInstance()
                .getApplicationContext())
                .inflate(R.layout.setting_whole_rent_date_fragment, null);
        loadingView = new LoadingView(mContext, this, view);
        input_day_et1 = (EditText) view.findViewById(R.id.input_day_et1);
        input_day_et2 = (EditText) view.findViewById(R.id.input_day_et2);

        //正则表达式，只允许为空或输入0至100的数字
        input_day_et1.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Accepts 100, a two-digit number without a leading zero, or a single digit: '7',
                // '42' and '100' pass, while '05', '101' and '-3' fail. Because the pattern is
                // anchored at both ends, find here acts as a full match.
                Pattern p = Pattern.compile("^(100|[1-9]\\d|\\d)$");

                Matcher m = p.matcher(s.toString());

                // Empty text counts as valid so the field may be cleared; post then sends -1 for
                // it.
                if (m.find() || "".equals(s.toString())) {

                    inputDay1 = true;
                } else {

                    inputDay1 = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //正则表达式，只允许为空或输入0至100的数字
        input_day_et2.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                Pattern p = Pattern.compile("^(100|[1-9]\\d|\\d)$");

                Matcher m = p.matcher(s.toString());

                // Same rule as the first field, tracked in inputDay2.
                if (m.find() || "".equals(s.toString())) {

                    inputDay2 = true;

                } else {

                    inputDay2 = false;

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The user is read once at creation, and its userid goes into every request.
        user = Find_User_Company_Utils.FindUser();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The stored values are requested on every call, so each time the view is handed out the
        // fields are refreshed from the server.
        getBsicMsg();

        return view;
    }

    //请求基本信息
    private void getBsicMsg() {

        // A fresh params object is built for each request; the onPreStart log reads this field, so
        // it shows whichever request was built last.
        params = new HttpParams();
        params.put("type", saletype);
        params.put("userid", user.getUserid());


        loadingView.showLoad();

        //签名方式
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", RandomUtils.random32(), mActivity);
        // The params are passed to PostUtil.postDefultStr with a millisecond timestamp and a
        // random 32-character string before posting, and the random n query value makes each
        // request URL distinct.
        Core.getKJHttp()
                .post(App.siteUrl + "AppConfigSetController/TenantsTimeSetPage.action?n=" + Math.random(), params, basicback);


    }

    private HttpCallBack basicback = new HttpCallBack() {

        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "AppConfigSetController/TenantsTimeSetPage.action?n=xx"
                    + params.getUrlParams()
                    .toString());
        }

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);

            Clog.log("租赁期限：" + result);

            // The loading state is cleared before parsing, so the content shows even when the
            // reply cannot be parsed.
            loadingView.showCont();

            try {
                JSONObject object = new JSONObject(result);
                JSONObject lessobj = object.optJSONObject("less");
                // Setting the text fires the field's watcher, so inputDay1 and inputDay2 are
                // recomputed from the loaded values.
                input_day_et1.setText(lessobj.optString("value"));
                id1 = lessobj.optString("id");
                JSONObject greaterobj = object.optJSONObject("greater");
                input_day_et2.setText(greaterobj.optString("value"));
                id2 = greaterobj.optString("id");


            } catch (JSONException e) {
                e.printStackTrace();

            }

        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            loadingView.showCont();
            // On a network failure the fields keep whatever they already held.
            Ctoast.showNetWrong();


        }
    };

    public void post() {

        String less = input_day_et1.getText()
                .toString();
        String greater = input_day_et2.getText()
                .toString();

        // A field is rejected when its flag is false or its number is 0, so accepted values are
        // empty or 1 to 100. The pattern limits parseInt to at most three digits: '0' passes the
        // pattern but fails here, '100' is accepted, and '' skips the parse.
        if (!inputDay1 || (!TextUtils.isEmpty(less) && Integer.parseInt(less) <= 0)) {

            Ctoast.show("请输入正确的天数", Toast.LENGTH_SHORT);

        } else if (!inputDay2 || (!TextUtils.isEmpty(greater) && Integer.parseInt(greater) <= 0)) {

            Ctoast.show("请输入正确的天数", Toast.LENGTH_SHORT);

        } else {

            params = new HttpParams();

            params.put("type", saletype);
            params.put("userid", user.getUserid());
            params.put("id1", id1);
            params.put("id2", id2);
            // An empty field is sent as -1; for example, less '' and greater '30' send less=-1 and
            // greater=30.
            if (TextUtils.isEmpty(less)){
                params.put("less", "-1");
            }else {
                params.put("less", less);
            }
            if (TextUtils.isEmpty(greater)){
                params.put("greater", "-1");
            }else {
                params.put("greater", greater);
            }

            loadingView.showLoad();

            //签名方式
            PostUtil.postDefultStr(params, System.currentTimeMillis() + "", RandomUtils.random32(), mActivity);
            Core.getKJHttp()
                    .post(App.siteUrl + "AppConfigSetController/TenantsTimeSet.action?n=" + Math.random(), params, postback);

        }


    }

    private HttpCallBack postback = new HttpCallBack() {

        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "AppConfigSetController/TenantsTimeSet.action?n=xx"
                    + params.getUrlParams()
                    .toString());
        }

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);


            Clog.log("保存设置：" + result);

            loadingView.showCont();

            try {
                JSONObject jsonObject = new JSONObject(result);

                // Status 0 marks success. Any other value shows the server's msg text and leaves
                // the fields as typed.
                if (jsonObject.optInt("status") == 0) {

                    Ctoast.show("保存成功", Toast.LENGTH_SHORT);
                    // Reloading after a save refreshes both the fields and the ids from the
                    // server.
                    getBsicMsg();

                } else {
                    Ctoast.show(jsonObject.optString("msg"), Toast.LENGTH_SHORT);
                }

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


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Required by the spinner listener interface; spinner choices have no effect on this screen.
     */
    @Override
    public void onSpinnerClick(String skind, String svalue) {


    }


}
