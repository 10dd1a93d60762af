/*
 * Shows a paged list of payment log records from the server, with store, time and search-field
 * dropdown filters and a keyword box. Filter changes, searches, pull-to-refresh and every start
 * reset to page 1 and call getCont, which posts the filters and page number. The postback parses
 * the reply into GatherMoneyEntity rows, updates the totals line and paging, and hands the list to
 * the adapter; load-more raises the page and keeps existing rows. isLoading lets only one request
 * run at a time, and reloadPending holds a page-1 request made meanwhile until the running one
 * returns.
 */
package net.quavaro.hosting.weixin;

import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.custom.CustomSearchText;
import net.quavaro.hosting.common.midList.CustomExpend_MyTabView;
import net.quavaro.hosting.common.midList.ExViewBase;
import net.quavaro.hosting.common.xListView.XListView;
import net.quavaro.hosting.entity.DictEntity;
import net.quavaro.hosting.entity.GatherMoneyEntity;
import net.quavaro.hosting.entity.Tentity;
import net.quavaro.hosting.finance.ExViewStore;
import net.quavaro.hosting.utils.ArrayListUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Find_Dic_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Weixin_Gather_Money_List_Fragment extends FragmentBase implements XListView.IXListViewListener {

    private View view;
    private XListView contListView;
    private ArrayList<Tentity> thisCont;
    private LoadingView loadingView;
    private CustomSearchText searchBar;
    private Weixin_Gather_Money_List_Adapter adapter;
    /**
     * Page to request, starting at 1; checkIsLast caps it at maxPage after each reply, and a
     * failed load-more steps it back.
     */
    public int index = 1;
    private int maxPage = 1;
    private Handler mHandler;
    private boolean isLoading = false;
    /**
     * Set when a page-1 load is asked for while a request runs; that request's reply is then
     * discarded and page 1 is requested.
     */
    private boolean reloadPending = false;
    /**
     * Params of the latest request; onPreStart reads them for its log line.
     */
    private HttpParams params;
    private CustomExpend_MyTabView customExpandTabView;
    private ArrayList<ExViewBase> mViewArray;
    private ExViewStore exViewStore;
    private GmExViewFind exViewFind;
    private GmExViewTime exViewTime;
    private ImageView imgback;

    /**
     * Filter values set by the dropdowns and sent with every request; findKey names the request
     * field that carries findValue.
     */
    private String store = "";
    private String logintime = "";
    private String findKey = "";
    private String findValue = "";
    private int scrolledX;

    private int scrolledY;

    private HttpCallBack postback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("微信收款：" + App.siteUrl + "appPaylog/findPaylogList.action" + params.getUrlParams());
        }

        @Override
        public void onSuccess(String response) {
            super.onSuccess(response);
            Clog.log("微信收款：" + response);
            // A newer page-1 load was requested during this one, so this reply is discarded
            // unparsed. isLoading must be cleared first, or getCont would only set the flag again.
            if (reloadPending) {
                reloadPending = false;
                isLoading = false;
                getCont();
                return;
            }
            loadingView.showCont();
            if (index == 1) {
                thisCont.clear();
            }
            try {
                JSONObject jsonObject = new JSONObject(response);
                // optInt gives 0 when MaxPage is absent; checkIsLast then sets index to 0 and
                // turns load-more off.
                maxPage = jsonObject.optInt("MaxPage");
                // optJSONArray returns null when "result" is absent. The loop then adds no rows.
                JSONArray arrobj = jsonObject.optJSONArray("result");
                for (int i = 0; arrobj != null && i < arrobj.length(); i++) {
                    JSONObject object = arrobj.optJSONObject(i);
                    GatherMoneyEntity obj = new GatherMoneyEntity();
                    obj.setId(object.optString("id"));
                    obj.setVtime(object.optString("validate"));
                    obj.setGtime(Ctime.getTimestampToString(object.optString("createtime")));
                    // payState "1" maps to a started payment and "2" to a failed one; every other
                    // value, including an absent one, maps to a successful payment.
                    if ("1".equals(object.optString("payState"))) {
                        obj.setPaystatus("发起支付");
                    } else if ("2".equals(object.optString("payState"))) {
                        obj.setPaystatus("支付失败");
                    } else {
                        obj.setPaystatus("支付成功");
                    }
                    obj.setRoomNumber(object.optString("roomNumber"));
                    obj.setRenterName(object.optString("name"));
                    obj.setPaytype(object.optString("payStatusName"));
                    obj.setHouseNumber(object.optString("housenumber"));
                    obj.setPropertyadrr(object.optString("propertyadrr"));
                    obj.setRealMoney(object.optString("netFee"));
                    obj.setIndustrialaddress(object.optString("industrialaddress"));
                    // payType "1" is shown as a whole rental; anything else is shown as a shared
                    // rental.
                    if ("1".equals(object.optString("payType"))) {
                        obj.setType("整租");
                    } else {
                        obj.setType("合租");
                    }
                    obj.setMoney(object.optString("payMoney"));
                    obj.setStatus(object.optString("type"));

                    // The store code is looked up in the "store" dictionary for its display name.
                    // When several entries match, the last one wins; with no match the store is
                    // left unset. The dictionary is fetched again for each row.
                    ArrayList<DictEntity> tmpDicArr = Find_Dic_Utils.findAll("store");
                    for (int k = 0; k < tmpDicArr.size(); k++) {
                        DictEntity tmpDic = tmpDicArr.get(k);
                        if (object.optString("store").equals(tmpDic.getDivalue())) {
                            obj.setStore(tmpDic.getDiname());
                        }
                    }

                    // Page-1 rows go through ArrayListUtil.save and later pages through
                    // ArrayListUtil.add.
                    if (index == 1) {
                        ArrayListUtil.save(thisCont, obj);
                    } else {
                        ArrayListUtil.add(thisCont, obj);
                    }

                }
                TextView total = (TextView) view.findViewById(R.id.total);
                total.setText("共" + jsonObject.optString("Count") + "条，共实到帐金额：" + jsonObject.optString("sum") + "元");
                // Paging is checked before the adapter refresh, so load-more is set for the page
                // just received.
                checkIsLast();

                adapter.refresh(thisCont);

            } catch (JSONException e) {
                // Rows parsed before the error stay in the list, and the error view is shown; the
                // finally block still clears isLoading so later loads can run.
                e.printStackTrace();
                loadingView.showWrong("读取数据出错，请点击刷新。");
            } finally {
                isLoading = false;
            }
            onLoad();
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // Clears the flag, stops the spinners, steps a failed load-more's page back and shows
            // the error view. The list is left as it was.
            isLoading = false;
            onLoad();
            // A page-1 load queued during the failed request is sent instead of showing the error,
            // and index is not stepped back.
            if (reloadPending) {
                reloadPending = false;
                getCont();
                return;
            }
            if (index > 1) {
                index--;
            }
            loadingView.showWrong("读取数据出错，请点击刷新。");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole layout is inflated once here; onCreateView only returns this same view.
        view = LayoutInflater.from(App.getInstance().getApplicationContext())
                .inflate(R.layout.weixin_gather_money_activity, null);
        loadingView = new LoadingView(App.getInstance()
                .getApplicationContext(), this, view);
        mHandler = new Handler();

        imgback = (ImageView)view.findViewById(R.id.backbtn);
        customExpandTabView = (CustomExpend_MyTabView) view.findViewById(R.id.mid_list);
        exViewStore = new ExViewStore(App.getInstance().getApplicationContext());
        exViewFind = new GmExViewFind(App.getInstance().getApplicationContext());
        exViewTime = new GmExViewTime(App.getInstance().getApplicationContext());
        // The order here must match the titles below, because getPositon maps a view to its tab by
        // its place in this list and onClose retitles that tab.
        mViewArray = new ArrayList<ExViewBase>();
        mViewArray.add(exViewStore);
        mViewArray.add(exViewTime);
        mViewArray.add(exViewFind);
        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add("店面");
        mTextArray.add("时间");
        mTextArray.add("查询");
        customExpandTabView.setValue(mTextArray, mViewArray);

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        // Each selection stores its value and goes through onClose, which resets to page 1 and
        // reloads.
        exViewStore.setOnSelectListener(new ExViewStore.OnSelectListener() {
            @Override
            public void getValue(String storeId, String showText) {
                store= storeId;
                onClose(exViewStore, showText);
            }
        });
        exViewTime.setOnSelectListener(new GmExViewTime.OnSelectListener() {
            @Override
            public void getValue(String timeValue, String showText) {
                logintime = timeValue;
                onClose(exViewTime, showText);
            }
        });
        exViewFind.setOnSelectListener(new GmExViewFind.OnSelectListener() {
            @Override
            public void getValue(String showText, String key, String value) {
                findKey = key;
                findValue = value;
                index = 1;
                Clog.log("key:"+findKey + " value:"+findValue);
                onClose(exViewFind, showText);
            }
        });

        thisCont = new ArrayList<Tentity>();
        contListView = (XListView) view.findViewById(R.id.listView);
        contListView.setPullLoadEnable(true);
        adapter = new Weixin_Gather_Money_List_Adapter(thisCont);
        contListView.setXListViewListener(this);
        contListView.setAdapter(adapter);
        // A tap toggles that row open or closed. The toggle runs in a posted Runnable after click
        // handling returns.
        contListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                Weixin_Gather_Money_List_Adapter.ViewHolder viewholder = (Weixin_Gather_Money_List_Adapter.ViewHolder) view.getTag();

                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                            // The list position is shifted down by one to get the row key, e.g. a
                            // tap at position 3 toggles row 2. A "false" flag becomes "true"; any
                            // other value, or none, becomes "false".
                            if (thisCont.size() > position - 1) {
                                if ("false".equals(adapter.map.get(position - 1))) {
                                    adapter.map.put(position - 1, "true");
                                } else {
                                    adapter.map.put(position - 1, "false");
                                }
                                adapter.notifyDataSetChanged();
                            }
                    }
                });
            }
        });

        Resources res = getResources();
        Drawable img_Search = res.getDrawable(R.drawable.main_search);
        img_Search.setBounds(0, 0, (int) res.getDimension(R.dimen.drawableLeftW),
                (int) res.getDimension(R.dimen.drawableLeftW));


        searchBar = (CustomSearchText) view.findViewById(R.id.topSearch);

        searchBar.setCompoundDrawables(img_Search, null, null, null);
        searchBar.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchBar.setParent((LinearLayout) view.findViewById(R.id.bartop));
        searchBar.setText("");
        searchBar.setHint("门牌号、姓名");
        searchBar.setHintTextColor(getResources().getColor(R.color.decoration_list_txt_grey));
        // Enter hides the soft keyboard if it is active and starts a page-1 search; returning true
        // consumes the key, and other keys pass through.
        searchBar.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag = false;

                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager inputM = (InputMethodManager) mContext
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // 关闭软键盘
                    if (inputM.isActive()) {
                        inputM.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    getSearch();
                    flag = true;
                }

                return flag;
            }
        });
        // Clearing the box searches again, now with an empty keyword.
        searchBar.setClearListener(new CustomSearchText.clearInterface() {
            @Override
            public void onClearClick() {
                getSearch();
            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Clog.log("刷新 onStart");
        // Runs on every start, so returning to the screen reloads page 1 with the current filters.
        init();
    }

    public void getSearch() {
        this.index = 1;
        // Closes any open dropdown and puts the list in its loading state before requesting page
        // 1.
        customExpandTabView.onPressBack();
        contListView.autoLoad();
        getCont();
    }

    /**
     * Works like getSearch and also sets the tab title to the chosen text when it differs; a view
     * not in mViewArray gives -1 and no title changes.
     */
    private void onClose(View view, String showText) {
        this.index = 1;
        customExpandTabView.onPressBack();
        contListView.autoLoad();
        int position = getPositon(view);
        if (position >= 0 && !customExpandTabView.getTitle(position).equals(showText)) {
            customExpandTabView.setTitle(showText, position);
        }
        getCont();
    }

    // 根据选择的条目判断返回的位置
    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;

    }

    /**
     * With maxPage 3, index 2 keeps load-more on and index 3 turns it off; an index of 5 would be
     * set back to 3.
     */
    public void checkIsLast() {
        if (index >= maxPage) {
            index = maxPage;
            contListView.setPullLoadEnable(false);
        } else {
            contListView.setPullLoadEnable(true);
        }

    }

    /**
     * Ends both the refresh and load-more spinners and stamps the current time as the last refresh
     * time.
     */
    private void onLoad() {
        contListView.stopRefresh();
        contListView.stopLoadMore();
        Date d =new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");//设置日期格式
        String curTime = df.format(d);
        contListView.setRefreshTime(curTime);
    }

    @Override
    public void onRefresh() {
        // A zero delay still defers the page-1 load to a later pass of the main thread's queue,
        // outside the pull callback.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                index = 1;
                getCont();
            }
        }, 0);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // index is raised before the request, and only when no request is running; a
                // failed load-more steps it back.
                if (isLoading) {
                    return;
                }
                index++;
                getCont();
            }
        }, 0);
    }

    public void init() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                index = 1;
                getCont();
            }
        }, 0);
    }

    /**
     * Same as getSearch but leaves the dropdown as it is.
     */
    public void getUpdate() {
            index = 1;
            contListView.autoLoad();
            getCont();
    }

    public void reset() {
        // Redraws rows with the current data and flags without sending a request.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getCont() {

        // A call while a request is running is not sent. A page-1 call is kept, and the running
        // reply is then dropped in favour of it.
        if (isLoading) {
            // A busy call for a later page is dropped without a request.
            if (index == 1) {
                reloadPending = true;
            }
        } else {
            isLoading = true;
            loadingView.showLoad();
            params = new HttpParams();

            // Filters and keyword go with every page, so load-more pages use the same filters as
            // page 1.
            params.put("currentPage", index);
            params.put("logintime", logintime);
            params.put("store", store);
            params.put(findKey, findValue);
            params.put("keyword", searchBar.getText().toString());
            params.put("companyid", Find_User_Company_Utils.FindUser()
                    .getCompanyid());
            // The params pass through PostUtil.postDefultStr with the current time in milliseconds
            // as a string before they are sent.
            PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "",
                    mActivity);
            KJHttp kjh = Core.getKJHttp();

            // A random n value makes every request URL different; the reply goes to postback.
            kjh.post(App.siteUrl + "appPaylog/findPaylogList.action?n=" + Math.random(), params, postback);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        customExpandTabView.onPressBack();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        thisCont.clear();
    }

}
