/*
 * Fetches base dictionary and role data from the server with a signed POST and writes it into
 * local storage on a background task. loginGetcode builds the request and creates backTask1, the
 * HTTP callback stores the response in baseStr and starts that task, and the task rebuilds the two
 * dictionary tables, stores menu and store JSON, and saves the new sync counters. The ready flag,
 * baseStr, newBaseEntity and oldRoleCount are shared between these steps. Outside login mode, a
 * finished load opens Main_Activity and finishes the calling activity.
 */
package net.quavaro.hosting.context;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.quavaro.hosting.App;
import net.quavaro.hosting.Main_Activity;
import net.quavaro.hosting.entity.ChildDictEntity;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.entity.DictMianEntity;
import net.quavaro.hosting.entity.LogoEntity;
import net.quavaro.hosting.entity.NewBaseEntity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.DatabaseUtil;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.MapUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;
import net.quavaro.hosting.utils.sign.Signature;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 字典处理类
 */
public class DictContext {

    public interface LoginListener {
        void loginActivityListener();
    }

    /**
     * Weak, so this object does not keep the calling activity alive; set only when not in login
     * mode.
     */
    private WeakReference<Activity> activity;

    private HttpParams params;

    /**
     * Static, so every instance shares one map; each constructor replaces it and clear() empties
     * it.
     */
    private static HashMap<String, ArrayList<DictEntity>> dicMap;

    /**
     * Becomes true only after the background task has parsed the response and saved every record
     * without a JSONException.
     */
    public boolean ready = false;

    /**
     * An AsyncTask can execute only once, so loginGetcode creates a new one for each request
     * before posting.
     */
    private BackTask1 backTask1;

    private NewBaseEntity newBaseEntity;

    /**
     * Raw response body, handed from the HTTP callback to the background task.
     */
    private String baseStr = "";

    /**
     * This field and the next three hold values taken from the response's updateJson object, later
     * copied into newBaseEntity.
     */
    private int dicCount = 0;

    private String dicMaxTime = "";

    private int roleCount = 0;

    private String roleMaxTime = "";

    /**
     * Role count sent with the request, compared after parsing to decide whether stored logos are
     * deleted.
     */
    private int oldRoleCount = 0;//记录最开始的值

    private boolean isLogin;

    private HttpCallBack httpBackArea = new HttpCallBack() {
        @Override
        public void onPreStart() {
            Clog.log("start:" + App.siteUrl + "commonController/getcodeAndRole.action?n=xx" + params.getUrlParams().toString());
            super.onPreStart();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            // Saved before the task starts, because doInBackground parses this field rather than
            // taking a parameter.
            baseStr = t;
            Clog.log("getcode_成功响应：" + Ctime.getCurrentDateplus());
            backTask1.execute();
        }

        // On failure the task never runs, so ready stays false and no counters are saved.
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Ctoast.show("基础字典载入出错，请退出刷新", Toast.LENGTH_SHORT);
            Clog.log("error:" + strMsg + "," + errorNo);
        }

    };

    /**
     * isLogin true means no activity is held and no screen change follows the load.
     */
    public DictContext(boolean isLogin) {
        dicMap = new HashMap<>();
        this.isLogin = isLogin;
    }

    public void loginGetcode(Activity activity) {
        if (!isLogin) {
            this.activity = new WeakReference(activity);
        }
        // The sync record always uses id "1"; when it is absent, the request reports zero counts
        // and empty max times.
        newBaseEntity = (NewBaseEntity) DatabaseUtil.findById(NewBaseEntity.class, "1");
        if (newBaseEntity == null) {
            newBaseEntity = new NewBaseEntity();
            newBaseEntity.setId("1");
            newBaseEntity.setDicCount(0);
            newBaseEntity.setDicMaxTime("");
            newBaseEntity.setRoleCount(0);
            newBaseEntity.setRoleMaxTime("");
            Clog.log("用户数据为空");
        } else {
            Clog.log("用户数据不为空");
        }
        params = new HttpParams();
        UserEntity user = Find_User_Company_Utils.FindUser();
        if (user != null) {
            Clog.log("姓名：" + user.getRealname());
            params.put("companyid", user.getCompanyid());
            params.put("storeid", user.getStore());
            params.put("userid", user.getUserid());
            params.put("roleid", user.getPosition());
            params.put("roleMaxTime", newBaseEntity.getRoleMaxTime());
            params.put("roleCount", newBaseEntity.getRoleCount());
            params.put("dicMaxTime", newBaseEntity.getDicMaxTime());
            // The area count and time are always sent as 0 and empty, unlike the stored dictionary
            // and role values.
            params.put("dicAreaCount", 0);
            params.put("dicAreaMaxTime", "");
            params.put("dicCount", newBaseEntity.getDicCount());
            oldRoleCount = newBaseEntity.getRoleCount();
            Clog.log("新接口：" + Ctime.getCurrentDateplus());
            // The timestamp and 32-character random value go into one map; timeStamp and nonceStr
            // are read back from that same map, so the posted values match the ones signed.
            Map<String, Object> map = MapUtil.putStrToMap(System.currentTimeMillis() + "",
                    RandomUtils.random32());
            String sign = Signature.getSign(map);
            params.put("timeStamp", map.get("timeStamp") + "");
            params.put("nonceStr", map.get("nonceStr") + "");
            params.put("user_id", user.getUserid());
            params.put("sign", sign);
            params.put("app", "android");
            // Created before the post, since onSuccess calls execute on this field.
            backTask1 = new BackTask1();
            // The random query value gives each request a distinct URL.
            Core.getKJHttp().post(App.siteUrl + "commonController/getcodeAndRole.action?n=" + Math.random(), params, httpBackArea);
        } else {
            Ctoast.show("用户数据异常,请注销重新登录", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Handler() binds to the looper of the thread that constructs this object.
     */
    private Handler mHandler = new Handler();

    private class BackTask1 extends AsyncTask {

        @SuppressWarnings("unchecked")
        @Override
        protected Object doInBackground(Object... params) {
            Clog.log("测试 " + baseStr);
            Clog.log("加载数据库开始：" + Ctime.getCurrentDateplus());
            try {
                JSONObject jsonObj = new JSONObject(baseStr);
                JSONObject timeObj = jsonObj.getJSONObject("updateJson");
                // A missing updateJson throws a JSONException, which the catch below handles.
                roleCount = timeObj.optInt("roleCount");
                roleMaxTime = timeObj.optString("roleMaxTime");
                dicCount = timeObj.optInt("dicCount");
                dicMaxTime = timeObj.optString("dicMaxTime");
                // Each key of "dtcode" maps to an array of entries; only when this object is
                // present are both tables cleared and rebuilt.
                JSONObject dicArr = jsonObj.optJSONObject("dtcode");
                if (dicArr != null) {
                    SQLiteDatabase sqliteDatabase1 = App.getInstance().customSQLiteOpenHelper.getWritableDatabase();
                    // These deletes run before parsing and outside the later transaction, so a
                    // JSONException while reading entries leaves both tables empty.
                    sqliteDatabase1.execSQL("delete from ChildDictEntity");
                    sqliteDatabase1.execSQL("delete from DictEntity");
                    sqliteDatabase1.close();
                    // Every entry becomes a DictEntity, and the entries of its "child" array go
                    // into one flat ChildDictEntity list regardless of key.
                    Iterator iterator = dicArr.keys();
                    ArrayList<DictEntity> list = new ArrayList<>();
                    ArrayList<ChildDictEntity> listchild = new ArrayList<>();
                    while (iterator.hasNext()) {
                        String key = iterator.next().toString();
                        jsonArray = dicArr.getJSONArray(key);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            DictEntity dictEntity = new DictEntity();
                            // isNull is true for both a missing key and a JSON null, and either
                            // case stores "".
                            dictEntity.setId(jsonObject.isNull("id") ? "" : jsonObject.getString("id"));
                            dictEntity.setDiname(jsonObject.isNull("diname") ? "" : jsonObject.getString("diname"));
                            dictEntity.setDivalue(jsonObject.isNull("divalue") ? "" : jsonObject.getString("divalue"));
                            dictEntity.setDicRank(jsonObject.isNull("dicRank") ? "" : jsonObject.getString("dicRank"));
                            dictEntity.setDtcode(jsonObject.isNull("dtcode") ? "" : jsonObject.getString("dtcode"));
                            // The JSON key is lowercase "parentid", while the entity and column
                            // use parentId.
                            dictEntity.setParentId(jsonObject.isNull("parentid") ? "" : jsonObject.getString("parentid"));
                            list.add(dictEntity);
                            JSONArray jsonChildArray = jsonObject.isNull("child") ? null : jsonObject.getJSONArray("child");
                            if (jsonChildArray != null) {//遍历所有的子对象
                                for (int j = 0; j < jsonChildArray.length(); j++) {
                                    JSONObject jsonObject1 = jsonChildArray.getJSONObject(j);
                                    ChildDictEntity childDictEntity = new ChildDictEntity();
                                    childDictEntity.setId(jsonObject1.isNull("id") ? "" : jsonObject1.getString("id"));
                                    childDictEntity.setDiname(jsonObject1.isNull("diname") ? "" : jsonObject1.getString("diname"));
                                    childDictEntity.setDivalue(jsonObject1.isNull("divalue") ? "" : jsonObject1.getString("divalue"));
                                    childDictEntity.setDicRank(jsonObject1.isNull("dicRank") ? "" : jsonObject1.getString("dicRank"));
                                    childDictEntity.setDtcode(jsonObject1.isNull("dtcode") ? "" : jsonObject1.getString("dtcode"));
                                    childDictEntity.setParentId(jsonObject1.isNull("parentid") ? "" : jsonObject1.getString("parentid"));
                                    listchild.add(childDictEntity);
                                }
                            }
                        }
                    }
                    // All inserts share one transaction, so either every row is committed or none
                    // are.
                    SQLiteDatabase sqliteDatabase = App.getInstance().customSQLiteOpenHelper.getWritableDatabase();
                    try {// 手动设置开始事务
                        sqliteDatabase.beginTransaction();
                        // Inserts use the fixed table names ChildDictEntity and DictEntity;
                        // children go in first, then parents.
                        for (int n = 0; n < listchild.size(); n++) {
                            ChildDictEntity dictEntity = listchild.get(n);
                            ContentValues values = new ContentValues();
                            values.put("id", dictEntity.getId());
                            values.put("diname", dictEntity.getDiname());
                            values.put("parentId", dictEntity.getParentId());
                            values.put("dtcode", dictEntity.getDtcode());
                            values.put("dicRank", dictEntity.getDicRank());
                            values.put("divalue", dictEntity.getDivalue());
                            sqliteDatabase.insert("ChildDictEntity", null, values);
                        }
                        for (int m = 0; m < list.size(); m++) {
                            DictEntity dictEntity = list.get(m);
                            ContentValues values = new ContentValues();
                            values.put("id", dictEntity.getId());
                            values.put("diname", dictEntity.getDiname());
                            values.put("parentId", dictEntity.getParentId());
                            values.put("dtcode", dictEntity.getDtcode());
                            values.put("dicRank", dictEntity.getDicRank());
                            values.put("divalue", dictEntity.getDivalue());
                            sqliteDatabase.insert("DictEntity", null, values);
                        }
                        // 设置事务处理成功，不设置会自动回滚不提交
                        sqliteDatabase.setTransactionSuccessful();
                    } catch (Exception e) {
                        // Rethrown after finally ends the transaction unmarked, which rolls back
                        // every insert.
                        throw e;
                    } finally {
                        // 处理完成
                        sqliteDatabase.endTransaction();
                    }
                }
                // The menu array is stored as a string under id "auth", and the store array under
                // id "store".
                menuArr = jsonObj.optJSONArray("menuThree");
                if (menuArr != null) {
                    DictMianEntity auth = new DictMianEntity();
                    auth.setDictStr(menuArr.toString());
                    auth.setId("auth");
                    DatabaseUtil.add(auth);
                }
                JSONArray storeArr = jsonObj.optJSONArray("store");
                if (storeArr != null) {
                    DictMianEntity dictMianEntity2 = new DictMianEntity();
                    dictMianEntity2.setDictStr(storeArr.toString());
                    dictMianEntity2.setId("store");
                    DatabaseUtil.add(dictMianEntity2);
                }
                // Saving these counters means the next loginGetcode sends the values from this
                // response.
                newBaseEntity.setRoleMaxTime(roleMaxTime);
                newBaseEntity.setRoleCount(roleCount);
                newBaseEntity.setDicMaxTime(dicMaxTime);
                newBaseEntity.setDicCount(dicCount);
                newBaseEntity.setId("1");
                Clog.log("---rolecount:" + roleCount + "   oldRoleCount=" + oldRoleCount);
                // Example: old 3 and new 5 delete the logos; old 0 on a first sync, or old 5 and
                // new 5, keep them.
                if (oldRoleCount != 0 && oldRoleCount != roleCount) {
                    Clog.log("删除 logo");
                    DatabaseUtil.deleteAll(LogoEntity.class);//删除logo
                }
                DatabaseUtil.add(newBaseEntity);
                Clog.log("加载数据库完成：" + Ctime.getCurrentDateplus());
                ready = true;
                mHandler.removeCallbacksAndMessages(null);//释放掉所有
                // Navigation happens from doInBackground, that is, on the background thread.
                if (!isLogin) {
                    startActivity();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }


    private JSONObject dicArr;

    /**
     * Assigned inside the background task rather than kept as locals.
     */
    private JSONArray jsonArray, menuArr;


    public void clear() {
        dicMap.clear();
    }

    /**
     * Only called when isLogin is false, the same case in which loginGetcode sets activity, so the
     * weak reference has been set.
     */
    private void startActivity() {
        Clog.log("-----------跳转界面");
        Intent intent = new Intent();
        intent.setClass(App.getInstance().getApplicationContext(), Main_Activity.class);
        // Starting an activity from the application context, rather than an activity, requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getInstance().getApplicationContext().startActivity(intent);
        // Called from inside the running task, so it only marks it cancelled; doInBackground
        // returns right after.
        backTask1.cancel(true);
        // Skipped if the activity was already collected, since the weak reference then yields null.
        Activity current = activity.get();
        if (current != null) {
            current.finish();
        }
    }

    /**
     * Reads the record with id "DictMianEntity", parses its JSON array and maps "itemsid" to id; a
     * missing key throws, and entries built before that point are still returned.
     */
    private ArrayList<DictEntity> getDic() {
        DictMianEntity dictMianEntity = (DictMianEntity) DatabaseUtil.findById(DictMianEntity.class, "DictMianEntity");
        ArrayList<DictEntity> dic = new ArrayList<>();
        if (dictMianEntity != null) {
            try {
                JSONArray array = new JSONArray(dictMianEntity.getDictStr());
                JSONObject tmpObj;
                for (int i = 0; i < array.length(); i++) {
                    tmpObj = (JSONObject) array.opt(i);
                    DictEntity dictEntityN = new DictEntity();
                    dictEntityN.setId(tmpObj.getString("itemsid"));
                    dictEntityN.setDicRank(tmpObj.getString("dicRank"));
                    dictEntityN.setDtcode(tmpObj.getString("dtcode"));
                    dictEntityN.setDivalue(tmpObj.getString("divalue"));
                    dictEntityN.setDiname(tmpObj.getString("diname"));
                    dictEntityN.setParentId(tmpObj.getString("parentid"));
                    dic.add(dictEntityN);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return dic;
    }

}
