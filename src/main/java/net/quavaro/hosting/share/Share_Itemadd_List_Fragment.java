/*
 * Shows a paged list of goods records for one house, fetched by HTTP POST and refreshed by pulling
 * down or loading more at the bottom. The callers set houseId and type before the view is created,
 * because onCreateView calls init, which posts a page-1 request built from houseId. The fields
 * index, maxPage, isLoading and loadingMore are shared by getCont, the list callbacks and
 * httpBack, and together they keep only one request running at a time and track the page number. A
 * tap opens a detail screen, and a long press opens a one-entry menu that opens the edit screen.
 */
package net.quavaro.hosting.share;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.MenuDialog;
import net.quavaro.hosting.common.xListView.XListView;
import net.quavaro.hosting.entity.ItemAddEntity;
import net.quavaro.hosting.entity.Tentity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.AnimUtil;
import net.quavaro.hosting.utils.ArrayListUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.CtransUtil;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.SetButton;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Share_Itemadd_List_Fragment extends FragmentBase implements
        XListView.IXListViewListener {

    /**
     * Nothing is posted to this handler here, but onDestroy still clears it.
     */
    private Handler timeHandler = new Handler();
    private XListView contListView;
    /**
     * Rows are built in onSuccess as ItemAddEntity, which is why the click listeners can cast them
     * back.
     */
    public ArrayList<Tentity> thisCont = new ArrayList<Tentity>();
    private Share_Itemadd_List_Adapter thisAdapter;
    /**
     * The 1-based page number sent as currentPage; checkIsLast never lets it stay above maxPage.
     */
    public int index = 1;
    private HttpParams params;
    private String urlStr;
    private MenuDialog menuDialog;
    private Handler mHandler;
    private LoadingView loadView;
    /**
     * Holds the raw list position, and the menu callback takes one off it when it reads thisCont.
     */
    private int longChoose = 0;
    private ArrayList<String> menuArr = new ArrayList<String>();
    private boolean isLoading = false;
    // 当前请求是否为加载更多
    private boolean loadingMore = false;
    @SuppressWarnings("unused")
    private boolean totalShouldShow = false;
    private AnimUtil animUtil = new AnimUtil();
    /**
     * Taken from MaxPage in each response, so its value before the first reply does not matter.
     */
    private int maxPage = 1;
    private View view;
    /**
     * Passed on to the edit and add screens; the add button rewrites cotenant_housing as cotenant.
     */
    public String type = "";
    // 出租房屋ID
    public String houseId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        menuArr.add("修改");

        // The layout is inflated once here with no parent, and onCreateView later hands back the
        // LoadingView that wraps it.
        view = LayoutInflater.from(App.getInstance().getApplicationContext())
                .inflate(R.layout.itemadd_list_fragment, null);
        contListView = (XListView) view.findViewById(R.id.wholelistview);
        // Load-more stays off until a response shows that more than one page exists.
        contListView.setPullLoadEnable(false);

        thisAdapter = new Share_Itemadd_List_Adapter(mContext, this);
        // 设置数据
        contListView.setAdapter(thisAdapter);
        contListView.setXListViewListener(this);
        mHandler = new Handler();

        // 设置点击响应
        contListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // List positions are one ahead of thisCont, so tapping row 3 opens
                // thisCont.get(2).
                ItemAddEntity tmpCont = (ItemAddEntity) thisCont
                        .get(position - 1);
                Bundle bundle = new Bundle();
                bundle.putString("id", tmpCont.getId());
                ActUtil.add_activity(mActivity, Share_Itemadd_Detail_Activity.class,
                        bundle, ActUtil.left, false, 7);
            }
        });

        // 长按监听
        contListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                    int position, long id) {
                longChoose = position;
                menuDialog.init(menuArr);
                menuDialog.show();
                // Returning true consumes the long press, so onItemClick does not also fire for
                // the same gesture.
                return true;
            }
        });

        // reset方法挂在touch上
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_OUTSIDE:
                    reset();
                    break;
                }
                // Returning false leaves the touch unconsumed, so scrolling and clicks still reach
                // the list, while reset just refreshes what is shown.
                return false;
            }
        });

        loadView = new LoadingView(mContext, this, view);
        menuDialog = new MenuDialog(mContext, R.style.HoloNotice,
                new MenuDialog.menuDialogInterface() {
                    @Override
                    public void onMenuClick(String text, int position) {
                        // The same offset as for a tap: a long press on row 4 edits
                        // thisCont.get(3).
                        ItemAddEntity tmpCont = (ItemAddEntity) thisCont
                                .get(longChoose - 1);
                        Bundle bundle = new Bundle();
                        // menuArr holds only the edit entry, so this single case covers every menu
                        // item.
                        switch (text) {
                        case "修改":
                            bundle.putString("isEdit", "true");
                            bundle.putString("type", type);
                            bundle.putString("goodsId", tmpCont.getId());
                            ActUtil.add_activity(mActivity, Share_Itemadd_Main_Activity.class,
                                    bundle, ActUtil.left, false, 0);
                            break;
                        }
                    }
                });

        ImageView addBtn = (ImageView) view.findViewById(R.id.addBtn);
        // The button is hidden, but its listener is still attached and works if it is made
        // visible.
        addBtn.setVisibility(View.GONE);
        addBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("houseId", houseId);
                if ("cotenant_housing".equals(type)) {
                    bundle.putString("type", "cotenant");
                } else {
                    bundle.putString("type", type);
                }
                ActUtil.add_activity(mActivity, Share_Itemadd_Activity.class, bundle, ActUtil.left, true, 0);
            }
        });

        ImageView backBtn = (ImageView) view.findViewById(R.id.backbtn);
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });

        SetButton.setView(backBtn, mContext, R.color.blue_base,
                R.color.bottomTxtHighLight);

    }

    /**
     * With maxPage 3, index 3 or 5 is set to 3 and load-more is switched off; index 2 leaves
     * load-more on.
     */
    public void checkIsLast() {
        if (index >= maxPage) {
            index = maxPage;
            contListView.setPullLoadEnable(false);
        } else {
            contListView.setPullLoadEnable(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The same view is returned each time the fragment view is created, so it is detached from
        // any earlier parent first, because Android refuses to add a view that already has a
        // parent.
        ViewGroup tparent = (ViewGroup) loadView.getView().getParent();
        if (tparent != null) {
            tparent.removeView(loadView.getView());
        }
        // Every time the view is created, page 1 is loaded again.
        init();
        return loadView.getView();
    }

    /**
     * Stops both pull animations and stamps the header with the current local time.
     */
    private void onLoad() {
        contListView.stopRefresh();
        contListView.stopLoadMore();
        Date refreshTime = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
        contListView.setRefreshTime(df.format(refreshTime));
    }

    @Override
    public void onRefresh() {
        // A zero delay runs the reload on a later pass of the main looper rather than inside the
        // pull callback.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The index is reset even if a request is still running; getCont then does
                // nothing, and the reply that is in flight is read as page 1.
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
                // index is raised only when no request is running, so a skipped load-more does
                // not advance the page number.
                if (!isLoading) {
                    loadingMore = true;
                    index++;
                    getCont();
                }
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
     * Reloads whatever page index points at now, without resetting it to 1.
     */
    public void getUpdate() {
        contListView.autoLoad();
        getCont();
    }

    /**
     * Chooses between the list and the empty view from the row count, then redraws the adapter.
     */
    public void reset() {
        if (thisCont.size() > 0) {
            loadView.showCont();
        } else {
            loadView.showNothing();
        }
        thisAdapter.notifyDataSetChanged();
    }

    @Override
    public void getCont() {
        // If a request is already running, the call is dropped rather than queued.
        if (!isLoading) {
            isLoading = true;
            loadView.showLoad();

            params = new HttpParams();
            UserEntity user = Find_User_Company_Utils.FindUser();
            params.put("currentPage", index);
            params.put("companyid", user.getCompanyid());
            params.put("housingId", houseId);// 租房房屋ID
            // The PostUtil call gets the params before roleUrl is added, so it does not see that
            // entry.
            PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "",
                    mActivity);

            params.put("roleUrl", "/cotenantHousingController/findMenu.action");

            // The random n value makes every request URL different.
            Core.getKJHttp().post(
                    App.siteUrl + "AppGoodsController/getGoodsList.action?n=" + Math.random(),
                    params, httpBack);
        }
    }

    private HttpCallBack httpBack = new HttpCallBack() {

        @Override
        public void onPreStart() {
            super.onPreStart();
            // The log shows n as xx instead of the random value that was sent.
            Clog.log("start:"
                    + App.siteUrl
                    + "AppGoodsController/getGoodsList.action?n=xx"
                    + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            loadingMore = false;
            String responseStr = new String(t);
            Clog.log(responseStr);

            // Page 1 replaces the list, and later pages append to it.
            if (index == 1) {
                thisCont.clear();
            }
            try {
                JSONObject jsonObj = new JSONObject(responseStr);
                // A missing result array throws here, and the catch block shows the error text.
                JSONArray jsonArr = jsonObj.getJSONArray("result");
                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject tmpObj = (JSONObject) jsonArr.opt(i);
                    ItemAddEntity tmpCont = new ItemAddEntity();
                    // getString throws on the first missing key, which abandons the rest of the
                    // loop, though rows already added stay in thisCont.
                    tmpCont.setId(tmpObj.getString("goodId"));

                    tmpCont.setHouingId(tmpObj.getString("houingId"));// 共享房屋ID

                    tmpCont.setHouseArea(tmpObj.getString("houseArea"));
                    tmpCont.setPropertyAdrr(tmpObj.getString("propertyAdrr"));
                    tmpCont.setHouseNumber(tmpObj.getString("houseNumber"));
                    tmpCont.setAddTime(Ctime.getTimestampToString(tmpObj
                            .getString("addTime")));

                    tmpCont.setGoodsSource(tmpObj.getString("goodsSource"));
                    tmpCont.setGoodsPrice(tmpObj.getString("goodsPrice"));
                    tmpCont.setGoodsName(tmpObj.getString("goodsName"));

                    tmpCont.setImgUrl(tmpObj.getString("url"));

                    // Page 1 rows go through ArrayListUtil.save, and later pages go through
                    // ArrayListUtil.add.
                    if (index == 1) {
                        ArrayListUtil.save(thisCont, tmpCont);
                    } else {
                        ArrayListUtil.add(thisCont, tmpCont);
                    }
                }

                // The total line is optional, and the label keeps its old text when total is
                // absent or null.
                if (!jsonObj.isNull("total")) {
                    TextView date1 = (TextView) view.findViewById(R.id.date1);
                    date1.setText("总增配金额:" + CtransUtil.noPoint(jsonObj.getString("total")));
                }
                // MaxPage is required, and if it is missing the parse fails even though all the
                // rows were read.
                maxPage = jsonObj.getInt("MaxPage");
                checkIsLast();

                reset();
            } catch (JSONException e) {
                loadView.showWrong("读取数据出错，请点击刷新。");
                thisAdapter.notifyDataSetChanged();
                Clog.log(e.getMessage());
                e.printStackTrace();
            } finally {
                // The flag is cleared whether or not parsing succeeds, so the next pull can start
                // a request.
                isLoading = false;
            }
            // onLoad runs after both success and parse failure so the pull header and footer
            // always stop spinning; the network failure path calls it too.
            onLoad();
        };

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // On network failure the flag is cleared, a load-more page number is stepped back
            // (a reload of the shown page keeps it) and the pull animations are stopped.
            isLoading = false;
            // For example, if the load-more for page 3 fails, index goes back to 2 and the next
            // load-more asks for page 3 again.
            if (loadingMore && index > 1) {
                index--;
            }
            loadingMore = false;
            onLoad();
            loadView.showWrong("网络异常，请重试");
            Clog.log("error:" + strMsg + "," + errorNo);
        }

    };

    @Override
    public void onDestroy() {
        // Dismisses the menu and drops any deferred getCont runnables so that none run after the
        // fragment is destroyed.
        super.onDestroy();
        menuDialog.dismiss();
        timeHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
    }
}
