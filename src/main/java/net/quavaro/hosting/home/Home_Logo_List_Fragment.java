/*
 * Shows a checkable list of logo menu entries fetched from the server and lets the user pick
 * entries to remove. onStart requests the menu list through getMain. mainBack parses the response,
 * and when hasHomeLogo is set, a handler message then compares it against stored LogoEntity rows
 * before filling the adapter. Row clicks and the select-all box record state in the adapter's
 * static selection map and collect entries in passList. The OK button deletes those entries from
 * the database; it and the back button both call setResultBack and then finish the host activity,
 * and only after OK can the returned list be non-empty.
 */
package net.quavaro.hosting.home;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.custom.CustomHeightListView;
import net.quavaro.hosting.entity.LogoEntity;
import net.quavaro.hosting.entity.LogoListEntity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.DatabaseUtil;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 默认首页（可编辑）列表界面
 *
 */
public class Home_Logo_List_Fragment extends FragmentBase {
    /**
     * Root view inflated once in onCreate and returned unchanged by every onCreateView call.
     */
    private View view;
    /**
     * Entries currently shown; onStart and each successful response assign a new list, which
     * reaches the adapter only through setrefresh.
     */
    private ArrayList<LogoListEntity> listentity;
    private Home_Logo_List_Adapter adapter;// 自定义适配器
    private CustomHeightListView listView;
    private ImageView backbtn;
    private CheckBox bt_selectall;
    private ImageView imgok;
    private LogoListEntity info = new LogoListEntity();
    /**
     * Entries chosen for removal, kept free of duplicates by the row click handler and handed to
     * the host activity as the result list.
     */
    private ArrayList<LogoListEntity> passList;
    /**
     * Running count of checked rows: select-all starts it at the list size, and row clicks add or
     * subtract one.
     */
    private int checkNum;
    private KJHttp kjHttp;
    private HttpParams params;
    /**
     * Static, so it outlives this instance; it is non-null only from onStart (with hasHomeLogo
     * set) until the first handled 8901 message, which tells mainBack whether to defer to the
     * comparison step.
     */
    private static Handler handler;
    private LoadingView loadingView;
    /**
     * Used only to post the list-height adjustment from onCreate.
     */
    private static Handler mHandler = new Handler();

    /**
     * Read by setResultBack; while false, the result list is emptied before it is sent.
     */
    public boolean isOk = false;// 是否点击了确定按钮

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the root's layout attributes are not applied; the list's
        // height is set in code by the runnable posted below.
        view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.home_logo_list_activity, null);
        listentity = new ArrayList<>();
        loadingView = new LoadingView(App.getInstance().getApplicationContext(), this, view);
        kjHttp = new KJHttp();

        // 获取控件对象
        listView = (CustomHeightListView) view.findViewById(R.id.logolist);
        backbtn = (ImageView) view.findViewById(R.id.backbtn);
        bt_selectall = (CheckBox) view.findViewById(R.id.selectall);
        imgok = (ImageView) view.findViewById(R.id.okbtn);

        // 设置自定义的适配器
        adapter = new Home_Logo_List_Adapter(listentity);
        listView.setAdapter(adapter);

        passList = new ArrayList<>();

        //全选按钮的事件
        bt_selectall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Starts from the full count; unchecking then subtracts one per row that was
                // selected, e.g. 5 rows with 3 selected leaves 2.
                checkNum = listentity.size();
                Clog.log("size:" + listentity.size());
                if (isChecked) {
                    Clog.log("设置checkbox为true");
                    // 如果全选按钮状态是选中，则把所有数据都设置为选中状态
                    passList.clear();//先清除集合再添加
                    // passList is rebuilt in list order, so it holds each shown entry exactly
                    // once.
                    for (int i = 0; i < listentity.size(); i++) {
                        Home_Logo_List_Adapter.getIsSelected().put(i, true);
                        passList.add(listentity.get(i));
                    }
                } else {
                    Clog.log("设置checkbox为false");
                    for (int i = 0; i < listentity.size(); i++) {
                        //如果之前状态为false,则不需要再操作checkNum
                        if (Home_Logo_List_Adapter.getIsSelected().get(i) == true) {
                            Home_Logo_List_Adapter.getIsSelected().put(i, false);//全选按钮状态为false，则把所有效果选中按钮背景的数据设置false状态
                            checkNum--;
                            // Runs each time a selected row is found; one clear is enough, and if
                            // no row was selected, passList is left as it was.
                            passList.clear();//全选按钮状态为false，则清除集合里面的数据
                        }
                    }
                }
                // 更新调整listView
                dataChanged();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row view's tag is the adapter's ViewHolder, so the tap flips that row's
                // CheckBox directly.
                Home_Logo_List_Adapter.ViewHolder holder = (Home_Logo_List_Adapter.ViewHolder) view.getTag();
                holder.cb.toggle();
                //将CheckBox的选中状况记录下来
                Home_Logo_List_Adapter.getIsSelected().put(position, holder.cb.isChecked());//把每个效果选中按钮的状态  记录下来
                if (holder.cb.isChecked()) {
                    info = null;
                    //获取所点击项的条目信息
                    info = ((LogoListEntity) parent.getItemAtPosition(position));
                    // Keeps passList free of duplicates, whichever path added the entry first.
                    if (!passList.contains(info)) {
                        passList.add(info);
                    }
                    Clog.log("选定的条目：" + passList.size());
                    checkNum++;
                } else {
                    // Removal matches by equals on the item at this position, so the entry leaves
                    // passList whether it was added here or by select-all.
                    passList.remove(parent.getItemAtPosition(position));
                    checkNum--;
                }
            }

        });
        //返回按钮
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isOk is still false here, so the host receives an empty result list.
                setResultBack();
                mActivity.finish();
            }
        });

        //选中按钮
        imgok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be set before setResultBack, which otherwise empties passList.
                isOk = true;
                // Marks that a home logo set now exists, so the next onStart takes the
                // database-and-compare path.
                App.getInstance().hasHomeLogo = true;
                // 从数据库删除选中的条目
                for (int i = 0; i < passList.size(); i++) {
                    info = passList.get(i);
                    DatabaseUtil.delete(info);
                }
                setResultBack();
                mActivity.finish();
            }
        });

        // Runs later on mHandler's looper rather than inside onCreate.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Resources res = getResources();
                // The cast binds before the multiplication, so the title height is truncated and
                // then doubled; e.g. a shown height of 1920 and a 144.5px title give 1920 - 144 *
                // 2 = 1632.
                int listViewHeight = App.getInstance().appShowHeight - (int) res.getDimension(R.dimen.title_height) * 2;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, listViewHeight);
                listView.setLayoutParams(params);

            }
        });

    }

    // 向外传点击效果选中的值
    public void setResultBack() {
        // 返回数据给宿主Activity
        Intent intent = new Intent();
        Clog.log("选中几条：" + passList.size());
        // 如果未点击确定按钮
        if (!isOk) {
            passList.clear();
        }
        // The host reads the list under the key "result" with result code 11; the list is sent
        // even when empty.
        intent.putParcelableArrayListExtra("result", passList);
        mActivity.setResult(11, intent);
    }

    // 更新调整listView
    private void dataChanged() {
        adapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view was built in onCreate, not from this inflater.
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        //显示加载中界面
        loadingView.showLoad();

        //已有首页logo时先从数据库读取，再请求接口并与本地数据比对；否则直接请求全部数据
        if (App.getInstance().hasHomeLogo) {
            // This list is replaced in mainBack, which assigns a new list from the response before
            // the 8901 message is handled.
            listentity = (ArrayList<LogoListEntity>) DatabaseUtil.findAll(LogoListEntity.class);
            // A null result from findAll becomes an empty list, so later size calls work.
            if (listentity == null) {
                listentity = new ArrayList<>();
            }
            getMain();
            // Created after the request is sent; mainBack looks at it only when the response
            // arrives and sends 8901 if it is set.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        // Sent only by mainBack, after it has stored the fresh entries.
                        case 8901:
                            ArrayList<LogoEntity> list = (ArrayList<LogoEntity>) DatabaseUtil.findAll(LogoEntity.class);
                            ArrayList<LogoListEntity> list1 = new ArrayList<LogoListEntity>();
                            // Clears the table, including rows mainBack just added, so the loop
                            // below decides which entries stay stored.
                            DatabaseUtil.deleteAll(LogoListEntity.class);
                            for (int i = 0; i < listentity.size(); i++) {
                                // This LogoEntity is used only for its title in the comparison and
                                // is not stored.
                                LogoEntity logoEntity = new LogoEntity();
                                logoEntity.setIcon(listentity.get(i).getIcon());
                                logoEntity.setTitle(listentity.get(i).getTitle());
                                logoEntity.setId(listentity.get(i).getId());
                                logoEntity.setLock(listentity.get(i).isLock());
                                logoEntity.setMenuUrl(listentity.get(i).getMenuUrl());
                                // When no LogoEntity rows exist, nothing is added back or removed:
                                // the table stays empty while all entries stay shown.
                                if (list != null) {
                                    boolean matched = false;
                                    for (int j = 0; j < list.size(); j++) {
                                        // Match is by title only; e.g. response titles A, B, C
                                        // against stored title B put B in list1, store A and C,
                                        // and show A and C.
                                        if (logoEntity.getTitle().equals(list.get(j).getTitle())) {
                                            matched = true;
                                        }
                                    }
                                    // An entry whose title already appears among LogoEntity
                                    // rows goes to list1 and is taken out of the shown list;
                                    // any other entry is stored once.
                                    if (matched) {
                                        list1.add(listentity.get(i));
                                        Clog.log("list1.size:" + list1.size());
                                    } else {
                                        DatabaseUtil.add(listentity.get(i));
                                    }
                                }
                            }
                            // removeAll uses equals, dropping every shown entry collected in
                            // list1.
                            listentity.removeAll(list1);
                            adapter.setrefresh(listentity);
                            //显示本界面
                            loadingView.showCont();

                            // Clearing the static handler makes later responses show the list
                            // directly in mainBack.
                            handler = null;
                            break;
                    }
                }
            };
        } else {
            // Empty until the response arrives.
            listentity = new ArrayList<>();
            Clog.log("数据库为空，重新获取数据");
            getMain();

        }

    }

    /**
     * 获取主页
     */
    private void getMain() {
        Clog.log("调用logo接口");
        // A fresh params object for each call; onPreStart logs it from this field.
        params = new HttpParams();
        // The result is dereferenced directly, so a user must be available before onStart runs.
        UserEntity user = Find_User_Company_Utils.FindUser();
        params.put("userid", user.getUserid());
        params.put("roleid", user.getPosition());
        params.put("companyid", user.getCompanyid());
        // Receives the same params object just before kjHttp posts it, together with the current
        // time in milliseconds as a string.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
        // The random query value makes each request URL differ.
        kjHttp.post(App.siteUrl + "commonController/main.action" + "?n=" + Math.random(), params, mainBack);
    }

    /**
     * 获取网络logo的回调方法
     */
    private HttpCallBack mainBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            Clog.log("start:" + App.siteUrl + "commonController/main.action" + params.getUrlParams().toString());
            super.onPreStart();
        }

        @Override
        public void onSuccess(String response) {
            String s = new String(response);
            Clog.log("logo栏目" + s);
            super.onSuccess(response);
            try {
                JSONObject myObj = new JSONObject(s);
                JSONArray jsonArr;
                jsonArr = myObj.getJSONArray("menulist");
                // Replaces whatever onStart read from the database; the adapter keeps the old list
                // until setrefresh is called.
                listentity = new ArrayList<LogoListEntity>();
                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject obj = (JSONObject) jsonArr.opt(i);

                    LogoListEntity cont = new LogoListEntity();
                    // getString throws JSONException for a missing key, which sends the whole
                    // response to the error state below.
                    cont.setId(obj.getString("id"));
                    cont.setIcon(obj.getString("menuIcon"));
                    cont.setTitle(obj.getString("menuName"));
                    cont.setMenuUrl(obj.getString("menuUrl"));
                    // Only entries whose appurl is the string true are shown and stored, each
                    // added to the database at once, before any comparison step.
                    if (obj.getString("appurl").equals("true")) {
                        listentity.add(cont);
                        DatabaseUtil.add(cont);
                    }
                }
                // Without a handler, the loading view is hidden here; with one, the 8901 step
                // hides it after filling the adapter.
                if (handler != null) {
                    Clog.log("-------handler不为空");
                    handler.sendEmptyMessage(8901);
                } else {
                    Clog.log("loading  隐藏");
                    loadingView.showCont();
                }
                Clog.log("logo列表size:" + listentity.size());
                // When hasHomeLogo is set, the adapter is filled by the 8901 step instead.
                if (!App.getInstance().hasHomeLogo) {
                    adapter.setrefresh(listentity);
                }
            } catch (JSONException e) {
                Clog.log("栏目json" + "Error:" + e.getMessage());
                e.printStackTrace();
                // Malformed JSON shows the error state.
                loadingView.showWrong("加载出错");
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Clog.log("栏目error:" + strMsg + "," + errorNo + "");
            // Network failure and malformed JSON end in the same error state.
            loadingView.showWrong("加载出错");
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        kjHttp.destroy();
        // The static handler may still hold a pending 8901 message; removing all its messages
        // stops that step from running after destroy.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
