/*
 * A settings screen that lists attendance clock rules fetched from the server, lets new blank rows
 * be appended and then discarded, and deletes rules through a long-press menu. Every list load or
 * delete builds a fresh HttpParams in the shared params field, posts it, and handles the reply in
 * the findBack or deleteBack callback. The loadingView field also tells the callbacks whether the
 * fragment is still alive, since onDestroy clears it. The selected rule id is kept in a field
 * between the long press that opens the menu and the menu click that acts on it.
 */
package net.quavaro.hosting.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.MenuDialog;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Setting_Clock_Rule_Fragment extends FragmentBase {
    private View view;
    private LinearLayout layout;
    private LoadingView loadingView;
    /**
     * Set back to oldcount when the added rows are discarded; the row-count local inside findBack
     * hides it there.
     */
    private int count = 0;
    private HttpParams params;
    private TextView addbtn;
    private ArrayList<Clock_Rule_Item> list = new ArrayList<>();
    private MenuDialog menuDialog;
    private ArrayList<String> menarr = new ArrayList<>();
    /**
     * Id of the rule whose delete view was last long-pressed; an empty string marks a blank row
     * added by addAction that the server has no record of.
     */
    private  String id = "";
    /**
     * Parallel to hValue: the rest-day code at index k is shown as the label at index k, and the
     * empty code maps to the first label.
     */
    private String[] hItem;
    private String[] hValue;
    /**
     * Number of blank rows appended since the last list load; the add button's click uses it to
     * remove that many rows from the end of list.
     */
    private int addTimes = 0;
    /**
     * Number of rules in the last server response.
     */
    private int oldcount = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.setting_clock_rule_fragment, null);
        // initView must run before findRuleList, and loadingView must exist before it too, because
        // findRuleList calls showLoad straight away.
        initView();
        loadingView = new LoadingView(App.getInstance().getApplicationContext(),this,view);

        menarr.add("删除");

        hItem = new String[]{"无休假","星期一","星期二","星期三","星期四","星期五","星期六","星期天"};
        hValue = new String[]{"","1","2","3","4","5","6","7"};

        findRuleList();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        menuDialog = null;
        // A new dialog is built on each start; a delete on a blank row only shows the toast and
        // reloads the list, which drops the blank row, while a saved rule is sent to the server.
        menuDialog = new MenuDialog(mContext,R.style.HoloNotice, new MenuDialog.menuDialogInterface() {
            @Override
            public void onMenuClick(String str, int position) {
                if(str.equals("删除")){
                    if("".equals(id)){
                        Ctoast.show("删除成功",Toast.LENGTH_SHORT);
                        onRefresh();
                    }else{
                        deleteRule(id);
                    }
                }
            }
        });
        menuDialog.init(menarr);

    }

    private void initView(){
        layout = (LinearLayout) view.findViewById(R.id.cont);
        addbtn = (TextView) view.findViewById(R.id.addbtn);
        addbtn.setVisibility(View.GONE);
        ((TextView)view.findViewById(R.id.line1)).setVisibility(View.GONE);
        ((TextView)view.findViewById(R.id.line2)).setVisibility(View.GONE);
        addbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Clog.log("adtimes:"+addTimes);
                // Removes rows from the tail of both list and layout, where addAction appended
                // them.
                for(int m=0;m<addTimes;m++){
                    if(list.size()>1){
                        Clock_Rule_Item itemView = list.get(list.size()-1);
                        layout.removeView(itemView.getView());
                        list.remove(list.size()-1);
                    }else if(list.size()==1){
                        Clock_Rule_Item itemView = list.get(0);
                        layout.removeView(itemView.getView());
                        list.remove(0);
                    }

                }
                // Puts count back to the size of the last server list.
                count = oldcount;
                addTimes=0;
                addbtn.setVisibility(View.GONE);
                ((TextView)view.findViewById(R.id.line1)).setVisibility(View.GONE);
                ((TextView)view.findViewById(R.id.line2)).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Appends an empty row with an empty rule id and reveals the add button and both divider lines
     * so the added rows can be discarded.
     */
    public void addAction(){
        addbtn.setVisibility(View.VISIBLE);
        ((TextView)view.findViewById(R.id.line1)).setVisibility(View.VISIBLE);
        ((TextView)view.findViewById(R.id.line2)).setVisibility(View.VISIBLE);
        Clock_Rule_Item itemView = new Clock_Rule_Item(this,"");
        list.add(itemView);
        layout.addView(itemView.getView());
        itemView.getRuleView().setText("");
        itemView.getOfftime().setText("");
        itemView.getOntime().setText("");
        itemView.getResttime().setText("");
        addTimes++;
        itemView.getDeletedView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Clears the selected id so the menu's delete handler treats this row as unsaved.
                id = "";
                menuDialog.show();
                return true;
            }
        });

    }

    public void onRefresh(){
        findRuleList();
    }

    private HttpCallBack findBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:"+App.siteUrl + "appAttendanceRule/findAttendanceRuleList.action"+params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("规则列表："+t);
            // onDestroy sets loadingView to null, so a reply arriving after that is ignored.
            if(loadingView == null){
                return;
            }
            // A reload rebuilds every row from the server, so no blank rows remain for the add
            // button to discard.
            addTimes = 0;
            addbtn.setVisibility(View.GONE);
            loadingView.showCont();
            layout.removeAllViews();
            try {
                JSONArray array = new JSONObject(t).optJSONArray("result");
                for(int i=0;i<array.length();i++){
                    final JSONObject object1 = array.optJSONObject(i);
                    Clock_Rule_Item itemView = new Clock_Rule_Item(Setting_Clock_Rule_Fragment.this,object1.optString("id"));
                    list.add(itemView);
                    layout.addView(itemView.getView());
                    itemView.getRuleView().setText(object1.optString("name"));
                    itemView.getOntime().setText(object1.optString("startworkTime"));
                    itemView.getOfftime().setText(object1.optString("endworkTime"));
                    // map the comma-separated rest day codes to their display names
                    String holiday = "";
                    int count = 0;
                    // Walks the codes in hValue order, so labels come out in weekday order
                    // whatever order the server sends. For "6,7": code 6 adds 星期六 and, as count 0
                    // < 1, a "、"; code 7 adds 星期天 with no separator, giving "星期六、星期天". An empty
                    // restTime splits to one empty string, which matches the first code and shows
                    // 无休假.
                    String[] str = object1.optString("restTime").split(",");
                    for(int k=0;k<hValue.length;k++){
                        for(int j=0;j<str.length;j++){
                            if(hValue[k].equals(str[j])){
                                holiday = holiday + hItem[k];
                                if(count<str.length-1) {
                                    holiday = holiday + "、";
                                }
                                count++;
                            }
                        }
                    }
                    itemView.getResttime().setText(holiday);
                    itemView.getDeletedView().setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Each listener captures its own row's JSON, so the long press selects
                            // that row's rule id.
                            id = object1.optString("id");
                            menuDialog.show();
                            return true;
                        }
                    });
                }
                // Recorded so that discarding added rows can put count back to it.
                oldcount = array.length();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            if(loadingView != null){
                loadingView.showCont();
            }
            Ctoast.showNetWrong();
        }
    };

    private void findRuleList(){
        loadingView.showLoad();
        params = new HttpParams();
        // The current time in milliseconds is passed as a string before the company id is put, so
        // every request starts from a new params object.
        PostUtil.postDefultStr(params , System.currentTimeMillis()+"","",mActivity);
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        // The random n query value makes each request URL differ from the one before.
        Core.getKJHttp().post(App.siteUrl + "appAttendanceRule/findAttendanceRuleList.action"+"?n="+ Math.random(), params, findBack);
    }

    private HttpCallBack deleteBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            // Logs the shared params field, which holds whatever request built it last.
            Clog.log("start:"+App.siteUrl + "appAttendanceRule/deleteAttendanceRule.action"+params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            if(loadingView == null){
                return;
            }
            loadingView.showCont();
            Clog.log("删除结果："+t);
            try {
                JSONObject object = new JSONObject(t);
                // A status of 0 means the delete succeeded; the list is reloaded before the toast
                // so the removed rule disappears, otherwise the server's msg is shown.
                if(object.optInt("status")==0){
                    onRefresh();
                    Ctoast.show("删除成功",Toast.LENGTH_SHORT);
                }else{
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

    /**
     * The parameter hides the id field; the menu handler passes that field in.
     */
    private void deleteRule(String id){
        loadingView.showLoad();
        params = new HttpParams();
        PostUtil.postDefultStr(params , System.currentTimeMillis()+"","",mActivity);
        params.put("id", id);
        Core.getKJHttp().post(App.siteUrl + "appAttendanceRule/deleteAttendanceRule.action"+"?n="+ Math.random(), params, deleteBack);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing loadingView makes any reply still in flight return early in its onSuccess.
        loadingView = null;
        menuDialog.dismiss();
    }
}
