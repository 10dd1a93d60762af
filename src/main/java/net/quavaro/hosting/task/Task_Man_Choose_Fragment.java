/*
 * Shows a searchable, paged list of a company's staff and returns the chosen person to the calling
 * activity. getCont posts the company id, the search name and the page number held in index to the
 * editorTask endpoint; postBack parses MaxPage and the user array into TaskManEntity rows in
 * thisCont, which the adapter reads directly. Page 1 replaces the list and later pages append, and
 * checkIsLast turns pull-to-load off once index reaches MaxPage. Tapping a row puts that person
 * into the activity result through setmsgback and finishes; back, and the add button before any
 * row is chosen, set a "no" result.
 */
package net.quavaro.hosting.task;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.custom.CustomSearchText;
import net.quavaro.hosting.common.xListView.XListView;
import net.quavaro.hosting.entity.TaskManEntity;
import net.quavaro.hosting.entity.Tentity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.utils.ArrayListUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Task_Man_Choose_Fragment extends FragmentBase implements XListView.IXListViewListener {
    private View view;
    private CustomSearchText searchBar;
    private KJHttp kjHttp;
    private HttpParams params;
    private LoadingView loadingView;
    private XListView contListView;
    private ImageView imgback;
    private Button btnok;
    private Task_Man_Choose_Adapter adapter;
    private TaskManEntity entity;
    private int currentPage = 1;
    private int maxPage = 1;
    /**
     * Page number sent as currentPage: 1 on a search or refresh, raised by load-more, and checked
     * by postBack to decide between replacing and appending.
     */
    private int index = 1;
    /**
     * Read directly by Task_Man_Choose_Adapter; holds TaskManEntity rows under the Tentity type.
     */
    public ArrayList<Tentity> thisCont = new ArrayList<Tentity>();
    /**
     * Name filter sent with every request; it changes only on Enter or the clear button, so text
     * typed without pressing Enter is not searched.
     */
    private String username = "";
    private Handler mhandler = new Handler();
    /**
     * entity stays null until a row has been tapped, so the add button then sends the "no" result
     * just as back does.
     */
    private View.OnClickListener clicked = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.backbtn:
                    setmsgback(null);
                    mActivity.finish();
                    break;
                case R.id.addbtn:
                    setmsgback(entity);
                    mActivity.finish();
                    break;
                default:
                    break;

            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The layout is inflated here with the application context, so contListView and searchBar
        // exist before onStart runs the first search; onCreateView only wraps this view.
        view = LayoutInflater.from(App.getInstance().getApplicationContext()).inflate(R.layout.task_man_choose_fragment, null);
        kjHttp = new KJHttp();
        params = new HttpParams();

        contListView = (XListView) view.findViewById(R.id.manlistview);
        adapter = new Task_Man_Choose_Adapter(this, mContext);
        contListView.setPullLoadEnable(true);
        contListView.setAdapter(adapter);
        contListView.setXListViewListener(this);

        imgback = (ImageView) view.findViewById(R.id.backbtn);
        btnok = (Button) view.findViewById(R.id.addbtn);
        searchBar = (CustomSearchText) view.findViewById(R.id.topSearch);


        imgback.setOnClickListener(clicked);
        btnok.setOnClickListener(clicked);

        contListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                entity = (TaskManEntity) adapterView.getItemAtPosition(i);
                setmsgback(entity);
                mActivity.finish();
            }

        });
        Resources res = this.getResources();
        final Drawable img_Search = res.getDrawable(R.drawable.main_search);
        // setCompoundDrawables draws with the drawable's own bounds, so they are first set to a
        // square of drawableLeftW on each side.
        img_Search.setBounds(0, 0, (int) res.getDimension(R.dimen.drawableLeftW), (int) res.getDimension(R.dimen.drawableLeftW));
        searchBar.setCompoundDrawables(img_Search, null, null, null);
        searchBar.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchBar.setParent((LinearLayout) view.findViewById(R.id.bartop));
        searchBar.setText("");
        searchBar.setHint("搜索 名字");
        searchBar.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Only the key-down of Enter searches, so the matching key-up does not send a
                // second request; returning true consumes the key.
                if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (i == KeyEvent.KEYCODE_ENTER)) { //修改回车键功能
                    // 先隐藏键盘
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                    }
                    username = searchBar.getText().toString();
                    Clog.log("-----搜索");
                    getSearch();
                    return true;
                }
                return false;
            }
        });
        searchBar.setClearListener(new CustomSearchText.clearInterface() {

            @Override
            public void onClearClick() {
                username = "";
                getSearch();
            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The LoadingView wraps the view built once in onCreate; its view is detached from any
        // earlier parent before being returned, since Android throws when a view that still has a
        // parent is added again.
        loadingView = new LoadingView(mContext, this, view);

        // 获取loadingView的父容器
        ViewGroup tparent = (ViewGroup) loadingView.getView().getParent();
        if (tparent != null) {
            tparent.removeView(loadingView.getView());
        }

        return loadingView.getView();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Each start, including a return from another screen, reloads page 1 with the current
        // filter.
        getSearch();
    }

    private void getSearch() {
        index = 1;
        contListView.autoLoad();
        getCont();
    }

    /**
     * Example: with MaxPage 3, index 3 turns load-more off and index 2 leaves it on. A missing
     * MaxPage parses as 0, which pulls index down to 0 and turns load-more off.
     */
    public void checkIsLast() {
        if (index >= maxPage) {
            index = maxPage;
            contListView.setPullLoadEnable(false);
        } else {
            contListView.setPullLoadEnable(true);
        }
    }

    private void onLoad() {
        contListView.stopRefresh();
        contListView.stopLoadMore();
        Date now = new Date();
        // Refresh time label, formatted as year, month, day, hour and minute with Chinese unit
        // characters.
        java.text.SimpleDateFormat df = new java.text.SimpleDateFormat(
                "yyyy年MM月dd日 HH时mm分");
        contListView.setRefreshTime(df.format(now));
    }


    @Override
    public void onRefresh() {
        // Posting with zero delay runs the reload on the handler's thread after the list view's
        // callback returns, not inside it.
        mhandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                index = 1;
                getCont();
            }
        }, 0);
    }


    @Override
    public void onLoadMore() {
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // index is advanced before the response arrives, and a failed request moves it
                // back one page.
                index++;
                getCont();
            }
        }, 0);
    }

    /**
     * Same page-1 reload as onRefresh, queued on the handler.
     */
    public void init() {

        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                index = 1;
                getCont();

            }
        }, 0);
    }

    /**
     * Public page-1 reload with the current filter, the same steps as getSearch.
     */
    public void getUpdate() {
        index = 1;
        contListView.autoLoad();
        getCont();
    }

    /**
     * Switches the loading view between the list and its empty state depending on whether thisCont
     * has rows.
     */
    public void reset() {
        if (thisCont.size() > 0) {
            loadingView.showCont();
        } else {
            loadingView.showNothing();
        }

        adapter.notifyDataSetChanged();

    }

    @Override
    public void getCont() {
        UserEntity user = Find_User_Company_Utils.FindUser();
        params.put("companyid", user.getCompanyid());
        params.put("username", username);
        Clog.log("搜索名字：" + searchBar.getText().toString());
        params.put("currentPage", index);
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
        kjHttp.post(App.siteUrl + "appTaskManageController/editorTask.action?n=" + Math.random(), params, postBack);
    }

    private HttpCallBack postBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("url：" + App.siteUrl + "appTaskManageController/editorTask.action?n=xx" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            // Page 1 clears the list before parsing so a new search or refresh replaces it rather
            // than extending it.
            if (index == 1) {
                thisCont.clear();
            }
            loadingView.showCont();

            Clog.log("搜索结果：" + t);
            try {
                JSONObject jsonObject = new JSONObject(t);
                maxPage = jsonObject.optInt("MaxPage");
                // A missing "user" array gives null here, and the loop then adds nobody.
                JSONArray userArr = jsonObject.optJSONArray("user");
                for (int i = 0; userArr != null && i < userArr.length(); i++) {
                    TaskManEntity manEntity = new TaskManEntity();
                    JSONObject object = userArr.optJSONObject(i);
                    manEntity.setId(object.optString("id"));
                    manEntity.setRolename(object.optString("rolename"));
                    manEntity.setRealname(object.optString("realname"));
                    manEntity.setApartment(object.optString("unit_name"));
                    manEntity.setPhone(object.optString("phone"));
                    // Page 1 rows go through ArrayListUtil.save and rows of later pages through
                    // ArrayListUtil.add.
                    if (index == 1) {
                        ArrayListUtil.save(thisCont, manEntity);
                    } else {
                        ArrayListUtil.add(thisCont, manEntity);
                    }
                }
                adapter.notifyDataSetChanged();
                // checkIsLast runs after maxPage has been updated from this reply, so the
                // load-more state matches the page just received.
                checkIsLast();
                reset();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Stops the refresh and load-more spinners. The failure path stops them as well.
            onLoad();
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // Page 1 is never lowered, so a failed refresh leaves index at 1.
            if (index > 1) {
                index--;
            }
            loadingView.showCont();
            Ctoast.showNetWrong();
            onLoad();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Result code 9 is set on every call. A null person gives result "no" with no other extras;
     * otherwise result is "ok" with id, realname, rolename, apartment and phone, so callers should
     * check result before reading the rest.
     */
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
        }
        mActivity.setResult(9, intent);
    }
}
