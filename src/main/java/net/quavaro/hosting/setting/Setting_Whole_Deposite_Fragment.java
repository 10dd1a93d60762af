/*
 * Loads and saves two on/off settings, pricingSet and depositSet, for the user from
 * Find_User_Company_Utils.FindUser. The requests use the saletype string the hosting activity
 * assigns before showing the fragment. The view is inflated once in onCreate, and each
 * onCreateView fetches current values that basicback writes into sw1 and sw2 along with the record
 * ids id1 and id2. post(), called from the activity's confirm button, sends those ids with each
 * switch encoded as "1" or "0". On success postback reloads so the switches show the stored state.
 * Both requests share the params field and the loadView overlay.
 */
package net.quavaro.hosting.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.custom.SwitchButton;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 定价设置
 */
public class Setting_Whole_Deposite_Fragment extends FragmentBase {


    /**
     * sw1 mirrors pricingSet and sw2 mirrors depositSet.
     */
    private SwitchButton sw1, sw2;

    private View view;
    private LoadingView loadView;
    private UserEntity user;
    private HttpParams params;
    /**
     * Server ids of the two settings from the last successful load; they stay empty strings until
     * one succeeds, and post() sends them as they are.
     */
    private String id1 = "", id2 = "";
    private String value1 = "", value2 = "";

    /**
     * Assigned by the hosting activity and sent as the type parameter of both requests; stays
     * empty if never assigned.
     */
    public String saletype = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated once, with the application context and no parent, so every onCreateView returns
        // this same view instead of building a new one.
        view = LayoutInflater.from(App.getInstance().getApplicationContext()).
                inflate(R.layout.setting_whole_deposite_fragment, null);

        sw1 = (SwitchButton) view.findViewById(R.id.sw1);
        sw2 = (SwitchButton) view.findViewById(R.id.sw2);

        loadView = new LoadingView(mContext, this, view);
        user = Find_User_Company_Utils.FindUser();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The settings are fetched again each time the view is created.
        getBsicMsg();

        return view;
    }

    /**
     * 获取  【定价设置】
     */
    private void getBsicMsg() {
        // A fresh HttpParams replaces the shared field, which basicback's onPreStart then logs.
        params = new HttpParams();
        params.put("type", saletype);
        params.put("userid", user.getUserid());
        loadView.showLoad();
        // PostUtil.postDefultStr receives the params together with the current time in
        // milliseconds as a string, a value from RandomUtils.random32 and the activity, before the
        // request is sent.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", RandomUtils.random32(), mActivity);
        KJHttp kj = Core.getKJHttp();
        // A fresh Math.random() value is appended as n, so each request gets its own URL.
        kj.post(App.siteUrl + "AppConfigSetController/priceingsetpage.action?n=" + Math.random(), params, basicback);
    }

    //    【定价设置】
    private HttpCallBack basicback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "AppConfigSetController/priceingsetpage.action?n=xx" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            // The overlay is cleared before parsing, so the content shows even if the body cannot
            // be parsed.
            loadView.showCont();
            Clog.log("定价设置:" + t);
            JSONObject ob = null;
            try {
                ob = new JSONObject(t);
                JSONObject obj1 = ob.optJSONObject("pricingSet");
                id1 = obj1.optString("id");
                // optInt returns 0 for a missing or unparseable value, so only a nonzero value
                // turns the switch on: value 1 gives checked, value 0 or absent gives unchecked.
                if (obj1.optInt("value") == 0) {
                    sw1.setChecked(false);
                } else {
                    sw1.setChecked(true);
                }

                JSONObject obj2 = ob.optJSONObject("depositSet");
                id2 = obj2.optString("id");
                if (obj2.optInt("value") == 0) {
                    sw2.setChecked(false);
                } else {
                    sw2.setChecked(true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // Shows the generic network-error toast and drops the overlay so the current switch
            // states stay editable.
            Ctoast.showNetWrong();
            loadView.showCont();
        }
    };

    /**
     * 保存  定价设置
     */
    public void post() {

        // The overlay raised here stays up until postback clears it, or until the reload that
        // postback starts clears it.
        params = new HttpParams();
        loadView.showLoad();
        params.put("id1", id1);
        params.put("id2", id2);

        params.put("type", saletype);
        params.put("userid", user.getUserid());

        // Each switch becomes "1" or "0"; for example, sw1 on and sw2 off sends pricingSet=1 and
        // depositSet=0.
        if (sw1.isChecked()) {
            value1 = "1";
        } else {
            value1 = "0";
        }
        if (sw2.isChecked()) {
            value2 = "1";
        } else {
            value2 = "0";
        }
        params.put("pricingSet", value1);
        params.put("depositSet", value2);
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", RandomUtils.random32(), mActivity);
        KJHttp kj = Core.getKJHttp();
        kj.post(App.siteUrl + "AppConfigSetController/savepricingSet.action?n=" + Math.random(), params, postback);
    }

    //    【保存设置】
    private HttpCallBack postback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "AppConfigSetController/savepricingSet.action?n=xx" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log(t);
            JSONObject ob =null;
            try {
                ob = new JSONObject(t);
                // A missing status also reads as 0 through optInt and counts as success. The
                // overlay is not cleared here, because getBsicMsg shows it again and basicback
                // clears it once the fresh values arrive.
                if (ob.optInt("status") ==0){
                    Ctoast.show("保存成功",Toast.LENGTH_SHORT);
                    getBsicMsg();
                }else {
                    // On a nonzero status the overlay is dropped and the server's msg text is
                    // shown, leaving the user's unsaved switch choices in place.
                    loadView.showCont();
                    Ctoast.show(ob.optString("msg"),Toast.LENGTH_SHORT);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Ctoast.showNetWrong();
            loadView.showCont();
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
