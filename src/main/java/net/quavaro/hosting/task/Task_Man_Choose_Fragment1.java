/*
 * Lets the user pick one person from a server-supplied list grouped by department, with a name
 * search, and hands the pick back to the hosting activity as its result. onCreate inflates the
 * layout and wires the back button, child clicks and the search bar. onCreateView builds the
 * loading view and makes the first request. Each request goes through getCont, and postBack
 * refills menuList (group names) and map (department name to people), the two collections the
 * adapter was built on. A child click or the back button calls setmsgback and then finishes the
 * activity.
 */
package net.quavaro.hosting.task;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.custom.CustomSearchText;
import net.quavaro.hosting.entity.TaskManEntity;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 选择人员框
 */

public class Task_Man_Choose_Fragment1 extends FragmentBase {
    /**
     * Inflated in onCreate, before onCreateView runs, so the listeners can be wired here and
     * onCreateView only has to return it.
     */
    private View view;
    private ExpandableListView listView;
    private HttpParams params;
    private Task_Expandable_Adapter adapter;
    private LoadingView loadingView; //加载层view
    /**
     * Sent as currentPage; it starts at 1 and is never changed here, so every request asks for the
     * same page.
     */
    private int index = 1;
    /**
     * Name filter sent with each request; Enter in the search bar sets it, and the clear button
     * resets it to empty.
     */
    private String username = "";
    private ImageView backbtn;
    /**
     * Group titles in display order; group position i in the list view is menuList.get(i), the key
     * into map.
     */
    public ArrayList<String> menuList = new ArrayList<>();
    /**
     * Both collections are given to the adapter at construction, and postBack refills them in
     * place instead of creating new ones.
     */
    public HashMap<String, ArrayList<TaskManEntity>> map = new HashMap<>();
    public ArrayList<TaskManEntity> list = new ArrayList<>();
    private CustomSearchText searchBar; //搜索框

    /**
     * When true, postBack expands every non-empty group after loading so search hits are visible
     * straight away.
     */
    private boolean isSearch = false;

    /**
     * Rebuilt for each department while parsing; after a parse it holds only the last department's
     * people.
     */
    public ArrayList<TaskManEntity> thisCount; //每个一级菜单中二级菜单实体

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with the application context and a null root, so layout params from the XML
        // root are not applied against any container.
        view = LayoutInflater.from(App.getInstance().getApplicationContext())
                .inflate(R.layout.man_choose_fragment, null);

        listView = (ExpandableListView) view.findViewById(R.id.mianList);// 实例化ExpandableListView
        params = new HttpParams();
        adapter = new Task_Expandable_Adapter(map, menuList);

        backbtn = (ImageView) view.findViewById(R.id.backbtn); //返回
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null entity makes setmsgback report "no", so the caller can tell a cancel from
                // a pick.
                setmsgback(null);
                mActivity.finish();
            }
        });

        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                //注意  childPosition为展开菜单中的位置
                TaskManEntity entity = (TaskManEntity) parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
                //数据回调
                setmsgback(entity);
                mActivity.finish();
                return false;
            }
        });

        //搜索
        searchBar = (CustomSearchText) view.findViewById(R.id.topSearch);
        Resources res = getResources();
        Drawable img_Search = res.getDrawable(R.drawable.main_search);
        // setCompoundDrawables draws using the bounds exactly as set, so the icon is given an
        // explicit drawableLeftW by drawableLeftW square.
        img_Search.setBounds(0, 0, (int) res.getDimension(R.dimen.drawableLeftW), (int) res.getDimension(R.dimen.drawableLeftW));
        searchBar.setCompoundDrawables(img_Search, null, null, null);
        searchBar.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchBar.setParent((LinearLayout) view.findViewById(R.id.bartop));
        searchBar.setText("");
        searchBar.setHint("搜索 名字");
        searchBar.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter is handled, so the matching key-up does not start a
                // second search; returning true consumes the event.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == event.KEYCODE_ENTER) {
                    //收起键盘
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // The filter is read when Enter is pressed, not as the user types.
                    username = searchBar.getText().toString();
                    Clog.log("-----搜索");
                    isSearch = true;
                    getCont();
                    return true;
                }
                return false;
            }
        });

        searchBar.setClearListener(new CustomSearchText.clearInterface() {
            @Override
            public void onClearClick() {//点击清除按钮事件监听

                // Clearing drops the filter and search mode, then reloads the unfiltered list with
                // groups left collapsed.
                username = "";
                isSearch = false;
                getCont();
            }

        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // getCont calls loadingView.showLoad, so this must exist before the first getCont; any
        // search before this point would fail.
        loadingView = new LoadingView(mContext, this, view);
        // A View can have only one parent, so the loading view is detached from any parent it
        // already has.
        ViewGroup tparent = (ViewGroup) loadingView.getView().getParent(); //从原父布局中移除
        if (tparent != null) {
            tparent.removeView(loadingView.getView());
        }

        getCont(); //获取数据

        return view;
    }

    /**
     * One callback shared by every request that getCont sends.
     */
    private HttpCallBack postBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("url：" + App.siteUrl + "appTaskManageController/editorTask.action?n=xx" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("搜索结果：" + t);
            // menuList is cleared but map is not; map.put replaces lists by department name, and
            // keys no longer in menuList stay in map unused.
            menuList.clear();
            // The loading overlay is dismissed before parsing, so it also goes away if the JSON
            // turns out to be malformed.
            loadingView.showCont();
            try {
                // A missing "user" or "item" array is treated as an empty one.
                JSONArray userArr = new JSONObject(t).optJSONArray("user");
                if (userArr == null) {
                    userArr = new JSONArray();
                }
                for (int a = 0; a < userArr.length(); a++) {
                    JSONObject menuObj = userArr.optJSONObject(a);
                    // Each element of "user" becomes one group, titled by its debtname.
                    menuList.add(menuObj.optString("debtname"));
                    JSONArray itemArr = menuObj.optJSONArray("item");
                    if (itemArr == null) {
                        itemArr = new JSONArray();
                    }
                    thisCount = new ArrayList<>();

                    for (int i = 0; i < itemArr.length(); i++) {
                        JSONObject obj = itemArr.optJSONObject(i);
                        TaskManEntity taskManEntity = new TaskManEntity();
                        taskManEntity.setPhone(obj.optString("phone"));
                        taskManEntity.setId(obj.optString("id"));
                        taskManEntity.setRealname(obj.optString("realname"));
                        taskManEntity.setRolename(obj.optString("rolename"));
                        taskManEntity.setUrl(obj.optString("url"));
                        // Each person records their group's debtname so setmsgback can return it
                        // as "apartment".
                        taskManEntity.setApartment(menuObj.optString("debtname"));
                        thisCount.add(taskManEntity);
                    }
                    // With a duplicate debtname, for example two "Sales" entries with 2 and 3
                    // people, menuList gets "Sales" twice and map keeps only the 3-person list, so
                    // both groups show the same 3 people.
                    map.put(menuObj.optString("debtname"), thisCount);
                }
                // The adapter is set again on every successful response, which redraws the list
                // from the refilled collections.
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                Clog.log("刷新- ----");

                //只要搜索到结果，一级菜单就展开
                if (isSearch) {
                    // For example, with menuList ["A","B"], A holding one person and B none, only
                    // group 0 is expanded.
                    for (int i = 0; i < menuList.size(); i++) {
                        if (map.get(menuList.get(i)).size() > 0)
                            listView.expandGroup(i);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            loadingView.showCont();
            // A failed request leaves the previous list as it was and shows a network-error toast.
            Ctoast.showNetWrong();
        }
    };

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void getCont() {
        // Given params, the current time in milliseconds as a string, a value from
        // RandomUtils.random32 and the activity, before the request fields are set.
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", RandomUtils.random32(), mActivity);
        loadingView.showLoad();
        // params is reused across requests, so each put overwrites the value from the previous
        // call.
        params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
        params.put("username", username);
        params.put("currentPage", index);
        // Math.random() gives each request URL a different n value.
        Core.getKJHttp().post(App.siteUrl + "appTaskManageController/editorTask.action?n=" + Math.random(), params, postBack);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        postBack = null; //置空
    }

    //数据回调
    public void setmsgback(TaskManEntity taskManEntity) {
        Intent intent = new Intent();
        if (taskManEntity == null) {
            intent.putExtra("result", "no");
        } else {
            intent.putExtra("result", "ok");
            intent.putExtra("id", taskManEntity.getId());
            intent.putExtra("realname", taskManEntity.getRealname());
            intent.putExtra("rolename", taskManEntity.getRolename());
            intent.putExtra("apartment", taskManEntity.getApartment());
            intent.putExtra("phone", taskManEntity.getPhone());
            intent.putExtra("url", taskManEntity.getUrl());
        }
        mActivity.setResult(9, intent);
    }

}
