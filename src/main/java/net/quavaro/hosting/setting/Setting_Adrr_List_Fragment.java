/*
 * Shows the stores of the current user's company along with the clock-in method each store has
 * set. onCreateView loads the list. Tapping a row opens the store editor, but only with the edit
 * permission. A long press records the row id in did and opens a menu dialog, and picking any item
 * in that dialog sends a delete for that id. A successful delete reloads the list. Every request
 * replaces the shared params field, and list is refilled in place so the adapter keeps the same
 * object.
 */
package net.quavaro.hosting.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.MenuDialog;
import net.quavaro.hosting.entity.LogoListEntity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Setting_Adrr_List_Fragment extends FragmentBase{

    private View view;
    private LoadingView loadingView;
    private HttpParams params;
    private ListView listView;
    private Setting_Adrr_List_Adapter  adapter;
    /**
     * The adapter holds this same list object, so onSuccess clears and refills it rather than
     * replacing it.
     */
    private ArrayList<LogoListEntity> list = new ArrayList<>();
    private MenuDialog menuDialog;
    /**
     * Gets the delete entry only when the user has the edit permission; otherwise it stays empty.
     */
    private ArrayList<String> menarr = new ArrayList<>();
    /**
     * Id of the row last long-pressed, read later by the menu dialog callback.
     */
    private String did;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.setting_adrr_list_fragment, null);
        loadingView = new LoadingView(App.getInstance().getApplicationContext(), this, view);
        params =new HttpParams();

        listView = (ListView) view.findViewById(R.id.listView);
        adapter = new Setting_Adrr_List_Adapter(list);
        listView.setAdapter(adapter);
        if (Find_Auth_Utils.findAuthById("/apphosting/appAttendanceRule/editStoreLngLat.action")){
            menarr.add("删除店面设置");
        }

        //添加店面设置
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The permission is checked again at tap time, and a user without it only sees a
                // toast.
                if (Find_Auth_Utils.findAuthById("/apphosting/appAttendanceRule/editStoreLngLat.action")) {
                    LogoListEntity entity = (LogoListEntity) parent.getItemAtPosition(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", entity.getId());
                    // Setting_Clock_Activity.onActivityResult checks for 7 to switch back to this
                    // page and reload the list.
                    ActUtil.add_activity(mActivity, Setting_Clock_Store_Activity.class, bundle, ActUtil.left, true, 7);
                }else {
                    Ctoast.show("您无权限！",Toast.LENGTH_SHORT);
                }
            }
        });

        //删除店面设置
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                LogoListEntity entity = (LogoListEntity) parent.getItemAtPosition(position);
                did = entity.getId();
                menuDialog.show();
                // Returning true consumes the long press, so the tap handler does not also open
                // the editor.
                return true;
            }
        });

        getContList();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The dialog is rebuilt on every onStart from menarr. The callback ignores which item was
        // picked and always deletes the store in did.
        menuDialog=null;
        menuDialog = new MenuDialog(mContext, R.style.HoloNotice, new MenuDialog.menuDialogInterface() {
            @Override public void onMenuClick(String str, int position) {
                deleteStore(did);
            }
        });
        menuDialog.init(menarr);
    }

    public void getContList() {
        loadingView.showLoad();
        // A fresh params object is used for each request; the onPreStart log reads this field, so
        // it shows the parameters of the latest request.
        params = new HttpParams();
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        PostUtil.postDefultStr(params,System.currentTimeMillis()+"","",mActivity);
        // A new random n value is appended each time, so no two requests use the same URL.
        Core.getKJHttp().post(App.siteUrl+"appAttendanceRule/findStoreList.action?n="+ Math.random(), params, getback);
    }

    private HttpCallBack getback = new HttpCallBack() {

        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start："+App.siteUrl+"appAttendanceRule/findStoreList.action"+params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            // adapter is set to null in onDestroy, so a reply that arrives after destruction is
            // dropped here.
            if (adapter == null) {
                return;
            }
            Clog.log("结果："+t);
            loadingView.showCont();
            if (list == null) {
                list = new ArrayList<>();
            }
            // The list is cleared before refilling, so a reload does not duplicate rows.
            if (list.size()>0){
                list.clear();
            }
            try {
                // A missing "result" array gives null, which is treated as an empty list.
                JSONArray arr = new JSONObject(t).optJSONArray("result");
                for (int i = 0; arr != null && i < arr.length(); i++) {
                    JSONObject jsonObject = arr.optJSONObject(i);
                    LogoListEntity entity = new LogoListEntity();
                    entity.setId(jsonObject.optString("id"));
                    entity.setTitle(jsonObject.optString("name"));

                    // The state code selects the label: "1" QR-code clock-in, "2" WIFI clock-in,
                    // "3" range clock-in, and anything else gets an empty label.
                    if ("1".equals(jsonObject.optString("state"))){
                        entity.setMenuUrl("二维码打卡");
                    }else if ("2".equals(jsonObject.optString("state"))){
                        entity.setMenuUrl("WIFI打卡");
                    }else if ("3".equals(jsonObject.optString("state"))){
                        entity.setMenuUrl("范围打卡");
                    }else {
                        entity.setMenuUrl("");
                    }
                    // Only an empty state counts as not set. Example: state "4" gets an empty
                    // label above but is still marked as set here.
                    if ("".equals(jsonObject.optString("state"))){
                        entity.setIcon("未设置");
                    }else {
                        entity.setIcon("已设置");
                    }
                    list.add(entity);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Ctoast.showNetWrong();
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // On failure the current entries stay in place and only the loading view is hidden.
            loadingView.showCont();
            Ctoast.showNetWrong();
        }

    };

    //ID删除店面设置
    private void deleteStore(String id){
        loadingView.showLoad();
        params = new HttpParams();
        params.put("id", id);
        PostUtil.postDefultStr(params,System.currentTimeMillis()+"","",mActivity);
        Core.getKJHttp().post(App.siteUrl+"appAttendanceRule/deleteStore.action?n="+ Math.random(), params, deleteBack);
    }

    private HttpCallBack deleteBack = new HttpCallBack() {

        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:"+App.siteUrl+"appAttendanceRule/deleteStore.action"+params.getUrlParams());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            if (adapter == null) {
                return;
            }
            loadingView.showCont();
            Clog.log("删除店面结果："+t);
            try {
                JSONObject object = new JSONObject(t);
                // A status of 0 means the delete succeeded and the list is fetched again; any
                // other status shows the server's msg text.
                if (object.optInt("status")==0){
                    Ctoast.show("删除成功",Toast.LENGTH_SHORT);
                    getContList();
                }else {
                    Ctoast.show(object.optString("msg"),Toast.LENGTH_SHORT);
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling adapter makes any late onSuccess return early. Clearing list also empties what
        // the adapter would show.
        getback =null;
        list.clear();
        adapter=null;
        listView=null;
        mActivity=null;
        mContext=null;
        menuDialog.dismiss();
    }
}
