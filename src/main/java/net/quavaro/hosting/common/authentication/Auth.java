/*
 * Logs a user in against the appLogin/login.action endpoint and caches what comes back.
 * loginvalidate posts typed credentials and handles the reply in httpBack. loginreview replays the
 * saved user's phone and stored password through reLog, and reviewBack handles that reply. Both
 * paths sign a timestamp and nonce, and they store the parsed LoginResult in shared preferences
 * when the status is 0. They then copy the user and company JSON into entities saved with
 * DatabaseUtil and call stopAuth. The replay path retries on a shared counter and clears isOk once
 * that counter runs out.
 */
package net.quavaro.hosting.common.authentication;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import net.quavaro.hosting.App;
import net.quavaro.hosting.Welcome_Activity;
import net.quavaro.hosting.entity.CompanyEntity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.DatabaseUtil;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.SharePreferenceUtils;
import net.quavaro.hosting.utils.sign.MapUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;
import net.quavaro.hosting.utils.sign.Signature;
import net.quavaro.hosting.whole.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Auth {
    /**
     * Receives the outcome of a login; every login call replaces it and stopAuth clears it.
     */
    protected AuthBack mCallback;
    private HttpParams params;
    /**
     * Activity is set only by loginreview and context only by loginvalidate; the preference writes
     * use activity whenever it is non-null.
     */
    private Welcome_Activity activity;
    private Context context;
    /**
     * Retry budget shared by both reviewBack failure paths; it starts at 1 and is only ever
     * decremented, so an Auth instance gets one retry in total.
     */
    private int i = 1;//验证次数
    /**
     * Stays true until the replay retries are used up.
     */
    public boolean isOk=true;
    private HttpCallBack httpBack = new HttpCallBack() {
        @Override
        public void onPreStart() {

            Clog.log("authStart:" + App.siteUrl + "appLogin/login.action");
            super.onPreStart();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("authStr:" + t);
            //向SP中插入数据
            final Gson gson = new Gson();
            LoginResult result = gson.fromJson(t, new TypeToken<LoginResult>() {
            }.getType());
            // Only status 0 reaches preferences, and nothing is written when both activity and
            // context are null.
            if (result.status == 0) {
                if (activity == null&&context!=null) {
                    SharePreferenceUtils.setObject(context, result);
                } else if (activity != null) {
                    SharePreferenceUtils.setObject(activity, result);
                }
            }
            try {
                JSONObject jsonObj = new JSONObject(t);
                // Status 1 is a rejection whose msg goes to onFailure; any status other than 0 or
                // 1 fires no callback at all.
                if (jsonObj.getInt("status") == 1) {
                    mCallback.onFailure(jsonObj.optString("msg"));
                } else if (jsonObj.getInt("status") == 0) {
                    // Every field below uses optString, so a missing key becomes an empty string
                    // rather than an exception.
                    JSONObject jsonUser = jsonObj.optJSONObject("user");
                    UserEntity user = new UserEntity();
                    user.setId("1");
                    user.setUserid(jsonUser.optString("id"));
                    user.setCompanyid(jsonUser.optString("companyid"));
                    user.setLoginname(jsonUser.optString("loginname"));
                    user.setPhone(jsonUser.optString("phone"));
                    user.setPosition(jsonUser.optString("roleid"));
                    user.setPositionname(jsonUser.optString("rolename"));
                    user.setStore(jsonUser.optString("store"));
                    user.setStorename(jsonUser.optString("storeName"));
                    user.setDeparment(jsonUser.optString("deptid"));
                    user.setDeparmentname(jsonUser.optString("deptname"));
                    user.setStatus(jsonUser.optString("status"));
                    user.setPwd(jsonUser.optString("password"));
                    user.setRealname(jsonUser.optString("realname"));
                    user.setHeadUrl(jsonUser.optString("headurl"));
                    user.setWorkstore(jsonUser.optString("workStroeName"));
                    user.setWorkstoreid(jsonUser.optString("workstore"));
                    Clog.log("登录拿到workstore" + jsonUser.optString("workstore"));
                    JSONObject jsonCompany = jsonObj.optJSONObject("company");
                    // The company name is copied onto the user before the company entity is built
                    // from the same JSON object.
                    user.setCompanyname(jsonCompany.optString("companyname"));

                    CompanyEntity company = new CompanyEntity();
                    company.setId("2");
                    company.setComid(jsonCompany.optString("id"));
                    company.setIsOfficial(jsonCompany.optString("isOfficial"));
                    company.setCity(jsonCompany.optString("city"));
                    company.setPhone(jsonCompany.optString("phone"));
                    company.setCompanyname(jsonCompany.optString("companyname"));
                    company.setCreatetime(jsonCompany.optString("createtime"));
                    company.setLoginname(jsonCompany.optString("loginname"));
                    company.setHouseNum(jsonCompany.optString("houseNum"));
                    company.setPhonehtmlstatus(jsonCompany.optString("phonehtmlstatus"));
                    company.setProvince(jsonCompany.optString("province"));
                    company.setQftappstatus(jsonCompany.optString("qftappstatus"));
                    company.setInformalityKind(jsonCompany.optString("informalityKind"));
                    company.setCorflag(jsonCompany.optString("corflag"));
                    company.setIsoa(jsonCompany.optString("isoa"));
                    company.setEpiclock(jsonCompany.optString("epiclock"));
                    company.setCorUrl(jsonCompany.optString("corUrl"));
                    company.setAddress(jsonCompany.optString("address"));
                    company.setEmail(jsonCompany.optString("email"));
                    company.setRealname(jsonCompany.optString("realname"));
                    company.setMediationstatus(jsonCompany.optString("mediationstatus"));
                    // The rows are written before onSuccess, so the callback can already read
                    // them; stopAuth then detaches the callback and the activity.
                    DatabaseUtil.add(user);
                    DatabaseUtil.add(company);
                    if(mCallback!=null)
                    mCallback.onSuccess();
                    stopAuth();
                }
            } catch (JSONException e) {
                // Malformed JSON reports onError with a data message, while onFailure below
                // reports a network message.
                Clog.log("authJsonError:" + e.getMessage());
                mCallback.onError("用户读取数据出错，请联系管理员");
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Clog.log("authNetError:"+strMsg+","+errorNo);
            mCallback.onError("网络连接失败，请检查");
        }
    };

    /**
     * Posts the typed phone and password, and the reply arrives on httpBack.
     */
    public void loginvalidate(Context context, String usrname, String pwd, AuthBack authBack) {
        this.context = context;
        this.mCallback = authBack;
        params = new HttpParams();
        params.put("loginPhone", usrname);
        params.put("loginPwd", pwd);
        Clog.log("登录用户信息" + usrname);
        // Only these three entries are signed; loginPhone, loginPwd and app are sent unsigned.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("timeStamp", "" + System.currentTimeMillis());
        map.put("nonceStr", RandomUtils.random32());
        map.put("user_id", "android_first_id");
        //参数简单签名
        String sign = Signature.getSign(map);
        // The signed values are read back from the map, so the params carry exactly what was
        // signed.
        params.put("timeStamp", "" + map.get("timeStamp"));
        params.put("nonceStr", "" + map.get("nonceStr"));
        params.put("user_id", "android_first_id");
        params.put("app", "android");
        params.put("sign", sign);
        // The random n query value makes every request URL distinct, for example
        // ...login.action?n=0.4172.
        Core.getKJHttp().post(App.siteUrl + "appLogin/login.action?n=" + Math.random(), params, httpBack);
    }

    /**
     * Re-authenticates the saved user without asking for credentials, and the reply arrives on
     * reviewBack. reviewBack's JSON-error branch also calls it again to retry.
     */
    public void loginreview(AuthBack authBack, Welcome_Activity activity) {
        Clog.log("--------------重新登录");
        this.mCallback = authBack;
        this.activity = activity;
        reLog();
    }

    /**
     * The Handler is bound to the thread that constructs Auth, so reLog's work runs on that
     * thread's looper, and stopAuth empties its queue.
     */
    private Handler handler = new Handler();

    /**
     * The request is built inside a posted Runnable, so a queued replay is dropped if stopAuth
     * runs first.
     */
    private void reLog() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Clog.log("--------------relog");
                final UserEntity userEntity = Find_User_Company_Utils.FindUser();
                // With no saved user there is nothing to replay, so the user is told to log in
                // again and the activity, if set, logs out.
                if (userEntity == null) {
                    Ctoast.show("用户信息过时，请重新登录", 0);
                    if (activity != null) {
                        activity.loginOut();
                    }
                    return;
                }
                params = new HttpParams();
                params.put("loginPhone", userEntity.getPhone());
                // Sends the stored password field under md5Pass rather than loginPwd.
                params.put("md5Pass", userEntity.getPwd());
                // The map's timeStamp and nonceStr entries are signed, and then copied into the
                // params under the same keys.
                Map<String, Object> map = MapUtil.putStrToMap(System.currentTimeMillis() + "", RandomUtils.random32());
                String sign = Signature.getSign(map);
                params.put("timeStamp", map.get("timeStamp") + "");
                params.put("nonceStr", map.get("nonceStr") + "");
                // Unlike loginvalidate, user_id here carries the saved user's id.
                params.put("user_id", userEntity.getUserid());
                params.put("sign", sign);
                params.put("app", "android");
                // With an empty phone no request is sent, so neither reviewBack nor the callback
                // fires.
                if (userEntity.getPhone().length()>0){
                Core.getKJHttp().post(App.siteUrl + "appLogin/login.action?n=" + Math.random(), params, reviewBack);
                }
            }
        });
    }

    private HttpCallBack reviewBack = new HttpCallBack() {
        @Override
        public void onPreStart() {

            Clog.log("authReviewStart:" + App.siteUrl + "appLogin/login.action");
            super.onPreStart();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("测试onsuccess  authReviewStr:" + t);
            //向SP中插入数据
            final Gson gson = new Gson();
            LoginResult result = gson.fromJson(t, new TypeToken<LoginResult>() {
            }.getType());
            // As in httpBack, preferences are written before the JSON status is inspected.
            if (result.status == 0) {
                if (activity == null&&context!=null) {
                    SharePreferenceUtils.setObject(context, result);
                } else if (activity != null) {
                    SharePreferenceUtils.setObject(activity, result);
                }
            }
            try {
                JSONObject jsonObj = new JSONObject(t);
                // A rejection on this path shows the message and logs out instead of calling
                // onFailure.
                if (jsonObj.getInt("status") == 1) {
                	Ctoast.show(jsonObj.getString("msg"),1);
                	if (activity != null) {
                        activity.loginOut();
                    }
                }else if (jsonObj.getInt("status") == 0) {
                    // getJSONObject throws when user or company is missing, which sends the reply
                    // into the retry branch below.
                    JSONObject jsonUser = jsonObj.getJSONObject("user");
                    UserEntity user = new UserEntity();
                    user.setId("1");
                    user.setUserid(jsonUser.optString("id"));
                    user.setCompanyid(jsonUser.optString("companyid"));
                    user.setLoginname(jsonUser.optString("loginname"));
                    user.setPhone(jsonUser.optString("phone"));
                    user.setPosition(jsonUser.optString("roleid"));
                    user.setPositionname(jsonUser.optString("rolename"));
                    user.setStore(jsonUser.optString("store"));
                    user.setStorename(jsonUser.optString("storeName"));
                    user.setDeparment(jsonUser.optString("deptid"));
                    user.setDeparmentname(jsonUser.optString("deptname"));
                    user.setStatus(jsonUser.optString("status"));
                    user.setPwd(jsonUser.optString("password"));
                    user.setRealname(jsonUser.optString("realname"));
                    user.setHeadUrl(jsonUser.optString("headurl"));
                    user.setWorkstore(jsonUser.optString("workStroeName"));
                    user.setWorkstoreid(jsonUser.optString("workstore"));
                    Clog.log("登录拿到workstore" + jsonUser.optString("workstore"));
                    // Status "2" logs out and returns before anything reaches the database,
                    // although the preference write above has already happened.
                    if ("2".equals(user.getStatus())) {
                    	Ctoast.show("帐户已被锁定，请联系管理员",1);
                    	 if (activity != null) {
                             activity.loginOut();
                         }
                    	 return;
                    }
                    JSONObject jsonCompany = jsonObj.getJSONObject("company");
                    user.setCompanyname(jsonCompany.optString("companyname"));

                    CompanyEntity company = new CompanyEntity();
                    company.setId("2");
                    company.setComid(jsonCompany.optString("id"));
                    company.setIsOfficial(jsonCompany.optString("isOfficial"));
                    company.setCity(jsonCompany.optString("city"));
                    company.setPhone(jsonCompany.optString("phone"));
                    company.setCompanyname(jsonCompany.optString("companyname"));
                    company.setCreatetime(jsonCompany.optString("createtime"));
                    company.setLoginname(jsonCompany.optString("loginname"));
                    company.setHouseNum(jsonCompany.optString("houseNum"));
                    company.setPhonehtmlstatus(jsonCompany.optString("phonehtmlstatus"));
                    company.setProvince(jsonCompany.optString("province"));
                    company.setQftappstatus(jsonCompany.optString("qftappstatus"));
                    company.setInformalityKind(jsonCompany.optString("informalityKind"));
                    company.setCorflag(jsonCompany.optString("corflag"));
                    company.setIsoa(jsonCompany.optString("isoa"));
                    company.setEpiclock(jsonCompany.optString("epiclock"));
                    company.setCorUrl(jsonCompany.optString("corUrl"));
                    company.setAddress(jsonCompany.optString("address"));
                    company.setEmail(jsonCompany.optString("email"));
                    company.setRealname(jsonCompany.optString("realname"));
                    company.setMediationstatus(jsonCompany.optString("mediationstatus"));
                    // Here onSuccess runs before the rows are written, the reverse of the order in
                    // httpBack.
                    if(mCallback!=null)
                    mCallback.onSuccess();
                    DatabaseUtil.add(user);
                    DatabaseUtil.add(company);
                    Clog.log("更新数据库");
                    stopAuth();
                }
            } catch (JSONException e) {
                Clog.log("测试 json数据 不对 authReviewJsonError:" + e.getMessage());
                //再次尝试登录。
                boolean go = true;
                // Trace with i starting at 1: the first bad reply makes i 0 and runs loginreview
                // again; a second makes i -1, clears isOk and stops without any callback.
                i--;
                // The body runs once, because both branches leave the loop.
                while (go) {
                    if (i < 0) {
                        Clog.log("停止");
                        isOk=false;
                        break;
                    } else {
                        Clog.log("自动登录倒数次数" + i);
                        go = false;
                        loginreview(mCallback, activity);
                    }
                }
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Clog.log("获取数据失败 authReviewNetError:" + strMsg + "," + errorNo);
            // Uses the same counter as the JSON path: the first failure makes i 0 and calls reLog,
            // and the second makes i -1 and gives up.
            i--;
            if (i < 0) {
                Clog.log("停止");
                isOk=false;
                // When the retries run out, the callback still receives onSuccess rather than
                // onError.
                if(mCallback!=null)
                mCallback.onSuccess();
                return;
            }
            // Calls reLog directly, which keeps the current callback and activity.
            reLog();
        }
    };
    
    /**
     * Drops queued reLog runnables and detaches the callback and activity. A new login call must
     * therefore supply its own AuthBack.
     */
    public void stopAuth(){
    	handler.removeCallbacksAndMessages(null);
    	mCallback=null;
    	activity=null;
    }
}
