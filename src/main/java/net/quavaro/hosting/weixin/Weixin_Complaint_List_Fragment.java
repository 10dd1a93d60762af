/*
 * Shows a paged, pull-to-refresh list of complaints for the user's company on two view pager
 * pages. Page 0 lists every complaint, and page 1 only those sent with ishandle 未处理. Switching
 * pages rebinds contListView, thisCont and thisAdapter to that page's list and restarts at page 1.
 * getCont sends one list request at a time, guarded by isLoading, and postback parses the reply
 * into ComplaintEntity rows, replacing them for page 1 and appending otherwise. A confirmed claim
 * from the adapter calls getComplaint, and a successful reply to that triggers a refresh.
 */
package net.quavaro.hosting.weixin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.MyPagerAdapter;
import net.quavaro.hosting.common.custom.CustomViewPager;
import net.quavaro.hosting.common.xListView.XListView;
import net.quavaro.hosting.entity.ComplaintEntity;
import net.quavaro.hosting.entity.Tentity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Weixin_Complaint_List_Fragment extends FragmentBase implements XListView.IXListViewListener {
    private View view, view1, view2;
    private TextView tvall, tvNotget, curson1, curson2;
    private CustomViewPager viewPager;
    private LayoutInflater inflater;
    private ArrayList<View> listview = new ArrayList<View>();
    private UserEntity user;
    private MyPagerAdapter myPagerAdapter;
    private ImageView backbtn;
    public XListView contListView;
    /**
     * This is the page number sent as currentPage. 1 restarts the list, load-more increments it,
     * and a failed request undoes the increment.
     */
    public int index = 1;
    /**
     * Holds the page count from the last reply's MaxPage. checkIsLast compares index against it.
     */
    private int maxPage = 1;
    private LoadingView loadingView;
    /**
     * Set from the moment getCont sends a request until either of postback's callbacks runs. While
     * it is set, further getCont and load-more calls do nothing.
     */
    private boolean isLoading = false;
    public ArrayList<Tentity> thisCont = new ArrayList<Tentity>();
    private Weixin_Complaint_List_Adapter thisAdapter;
    private Handler mHandler;
    /**
     * isAll is the filter of the page now shown. requestAll snapshots it when a list request is
     * sent, so the callbacks can tell when a reply belongs to a page no longer shown.
     */
    private boolean isAll = true;
    private boolean requestAll = true;
    /**
     * Shared by list and claim requests. Each call replaces it, and the onPreStart log lines print
     * whichever was set last.
     */
    private HttpParams params;
    /**
     * Scroll offsets are saved when the list comes to rest and restored after a successful claim.
     */
    private int scrolledX;
    private int scrolledY;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole view tree is built once here, and onCreateView returns this same view each
        // time.
        inflater = LayoutInflater.from(App.getInstance().getApplicationContext());
        view = inflater.inflate(R.layout.weixin_complaint_list_fragment, null);
        mHandler = new Handler();
        backbtn = (ImageView) view.findViewById(R.id.backbtn);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMsgBack("ok");
                mActivity.finish();
            }
        });
        user = Find_User_Company_Utils.FindUser();
        tvall = (TextView) view.findViewById(R.id.all);
        tvNotget = (TextView) view.findViewById(R.id.notget);
        curson1 = (TextView) view.findViewById(R.id.curson1);
        curson2 = (TextView) view.findViewById(R.id.curson2);
        tvall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        tvNotget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
        // The tab listeners above read viewPager only when clicked, which is after this
        // assignment.
        viewPager = (CustomViewPager) view.findViewById(R.id.viewpage);
        view1 = inflater.inflate(R.layout.goout_list_fragment_item, null);
        view2 = inflater.inflate(R.layout.goout_list_fragment_item, null);
        listview.add(view1);
        listview.add(view2);
        // The loading view is built over page 0's view only, not over view2.
        loadingView = new LoadingView(mContext, this, view1);
        myPagerAdapter = new MyPagerAdapter(listview);
        viewPager.setAdapter(myPagerAdapter);
        viewPager.setCurrentItem(0);
        // Page 0's list is bound now, but the first fetch comes from onStart.
        setListViewMsg(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Rebinding replaces thisCont and thisAdapter; a result for the previous filter is
                // dropped and the new filter is fetched in its place.
                setListViewMsg(position);
                // Each case highlights its tab, sets the filter and restarts at page 1. While a
                // request is still outstanding, getSearch sends nothing, and the refetch comes
                // from that request's callback instead.
                switch (position) {
                    case 0:
                        curson2.setVisibility(View.GONE);
                        curson1.setVisibility(View.VISIBLE);
                        tvall.setTextColor(getResources().getColor(R.color.light_bule_backgroud));
                        tvNotget.setTextColor(getResources().getColor(R.color.black));
                        isAll = true;
                        getSearch();
                        break;
                    case 1:
                        curson1.setVisibility(View.GONE);
                        curson2.setVisibility(View.VISIBLE);
                        tvNotget.setTextColor(getResources().getColor(R.color.light_bule_backgroud));
                        tvall.setTextColor(getResources().getColor(R.color.black));
                        isAll = false;
                        getSearch();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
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
        // getResume already sends page 1 for the current filter. init posts another page-1 getCont
        // that runs on a later pass of the main loop and does nothing if the first request is
        // still outstanding.
        getResume();
        init();
    }

    private void setListViewMsg(int position) {
        // Both pages inflate the same layout, so each has a list with this id. contListView always
        // points at the list on the page being bound.
        contListView = (XListView) listview.get(position).findViewById(R.id.listView);
        contListView.setPullLoadEnable(true);
        thisAdapter = null;
        // A new list and adapter replace the old ones. Replies from then on fill only the newly
        // bound page.
        thisCont = new ArrayList<>();
        thisAdapter = new Weixin_Complaint_List_Adapter(this, thisCont);
        contListView.setAdapter(thisAdapter);
        contListView.setXListViewListener(this);
        contListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is skipped, and position p maps to thisCont[p - 1]. For example, a
                // tap on position 3 opens the third complaint. Positions past the end of thisCont
                // are also ignored.
                if (position != 0 && position - 1 < thisCont.size()) {
                    ComplaintEntity entity = (ComplaintEntity) thisCont.get(position - 1);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", entity.getId());
                    Clog.log("id:" + entity.getId());
                    ActUtil.add_activity(mActivity, Weixin_Complaint_Detail_Activity.class, bundle, ActUtil.left, true, 7);
                } else {
                    Clog.log("点击了位置0");
                }
            }
        });
        contListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Offsets are stored only when scrolling stops, so they hold the last settled
                // position.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    scrolledX = contListView.getScrollX();
                    scrolledY = contListView.getScrollY();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    //验证是否是最后一页
    public void checkIsLast() {
        // On the last page, index is clamped and load-more is turned off. With MaxPage 3, index 3
        // disables load-more and index 2 keeps it on. A MaxPage of 0 clamps index to 0.
        if (index >= maxPage) {
            index = maxPage;
            contListView.setPullLoadEnable(false);
        } else {
            contListView.setPullLoadEnable(true);
        }
    }

    public void getSearch() {
        // Restarts at page 1 with the current filter. Because index is 1, postback will clear
        // thisCont before adding the reply's rows.
        index = 1;
        getCont();
    }

    private void onLoad() {
        // Ends both the pull-refresh and the load-more indicators, whichever is showing. It then
        // stamps the header with the current year, month, day, hour and minute.
        contListView.stopRefresh();
        contListView.stopLoadMore();
        Date refreshTime = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
        contListView.setRefreshTime(df.format(refreshTime));
    }

    @Override
    public void onRefresh() {
        // Posting with zero delay runs the reload on a later pass of the handler's loop, not
        // inside the list view's own callback.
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
                // 更新数据
                if (isLoading) {
                    return;
                }
                // The isLoading check above leaves index untouched when a request is already out,
                // so no page is skipped. For example, index 2 becomes 3 only when the request for
                // page 3 is actually sent.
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

    public void getUpdate() {
        contListView.autoLoad(); //处理自动刷新
        getSearch();
    }

    public void reset() {
        thisAdapter.notifyDataSetChanged();
    }

    @Override
    public void getCont() {
        if (!isLoading) {
            isLoading = true;
            // Records which filter this request is sent for.
            requestAll = isAll;
            loadingView.showLoad();
            params = new HttpParams();
            // Only the unclaimed filter, where isAll is false, adds ishandle. The other filter
            // fields are sent empty.
            if (!isAll) {
                params.put("ishandle", "未处理");
            }
            params.put("currentPage", index);
            params.put("housenumber", "");
            params.put("store", "");
            params.put("name", "");
            params.put("companyid", user.getCompanyid());
            params.put("roleUrl", "/complainController/findComplainList.action");
            PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
            // The random n value makes every request URL differ. The reply is handled by postback.
            Core.getKJHttp().post(App.siteUrl + "appComplain/findComplainList.action?n=" + Math.random(), params, postback);
        }
    }

    public void getComplaint(String handid) {
        // A claim has no isLoading guard and leaves index alone. It does replace params, so a list
        // request's log line may print the claim's parameters.
        params = new HttpParams();
        params.put("id", handid);
        params.put("realname", user.getRealname());
        params.put("realnameid", user.getUserid());
        PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "", mActivity);
        Core.getKJHttp().post(App.siteUrl + "appComplain/handleComplain.action?n=" + Math.random(), params, getBack);
    }

    public void setMsgBack(String msg) {
        Intent intent = new Intent();
        intent.putExtra("result", msg);
        // Result code 7 with the "result" extra is set just before the back button finishes the
        // activity.
        mActivity.setResult(7, intent);
    }

    private HttpCallBack postback = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "appComplain/findComplainList.action" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            // A reply for a filter no longer shown is discarded, and page 1 of the current filter
            // is requested. isLoading is cleared first, otherwise that getCont would do nothing.
            if (requestAll != isAll) {
                isLoading = false;
                getSearch();
                return;
            }
            Clog.log("微信投诉：" + t);
            loadingView.showCont();
            ComplaintEntity entity;
            JSONObject object;
            try {
                JSONObject jsonObject = new JSONObject(t);
                // A missing MaxPage throws JSONException and shows the error view; a missing
                // result array passes through as null and adds no rows.
                maxPage = jsonObject.getInt("MaxPage");
                JSONArray arr = jsonObject.optJSONArray("result");
                // Rows collect in a separate list, so a JSONException on any element leaves
                // thisCont as it was rather than half updated.
                ArrayList<Tentity> datas = new ArrayList<Tentity>();
                for (int i = 0; arr != null && i < arr.length(); i++) {
                    object = (JSONObject) arr.get(i);
                    entity = new ComplaintEntity();
                    entity.setProgress(object.optString("progressContent"));
                    entity.setHandlename(object.optString("handleuser"));
                    entity.setHandleContent(object.optString("result"));
                    // Keys read with getString (iscomplete, roomId, contact, roomNumber, name,
                    // ishandle, opinion) throw when missing, which fails the whole page. Keys read
                    // with optString fall back to "", which the adapter treats as no progress or
                    // unclaimed.
                    entity.setIscomplete(object.getString("iscomplete"));
                    entity.setStore(object.optString("store"));
                    entity.setStatus(object.optString("status"));
                    entity.setRoomId(object.getString("roomId"));
                    entity.setHousenumber(object.optString("housenumber"));
                    entity.setPropertyadrr(object.optString("propertyadrr"));
                    entity.setContact(object.getString("contact"));
                    entity.setUrl(object.optString("url"));
                    entity.setId(object.optString("id"));
                    entity.setCreatetime(Ctime.getAllDetailTimeToString(object.optString("createtime")));
                    entity.setCompanyid(object.optString("companyid"));
                    entity.setHandletime(Ctime.getAllDetailTimeToString(object.optString("handTime")));
                    entity.setRoomNumber(object.getString("roomNumber"));
                    entity.setName(object.getString("name"));
                    entity.setIshandle(object.getString("ishandle"));
                    entity.setOpinion(object.getString("opinion"));
                    entity.setProgressTime(Ctime.getAllDetailTimeToString(object.optString("progressTime")));
                    entity.setIndustrialaddress(object.optString("industrialaddress"));
                    entity.setGrouping(object.optString("grouping"));
                    datas.add(entity);
                }
                // The list is replaced for the first page and appended to on load-more.
                if (index == 1) {
                    thisCont.clear();
                }
                thisCont.addAll(datas);
                thisAdapter.notifyDataSetChanged();
                // Uses the MaxPage just read to enable or disable load-more.
                checkIsLast();
                reset();
            } catch (JSONException e) {
                e.printStackTrace();
                loadingView.showWrong("读取数据出错，请点击刷新。");
            } finally {
                // Cleared in finally, so a parse error does not block later requests.
                isLoading = false;
            }
            onLoad();
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // Undoes onLoadMore's increment so the same page is asked for again. A failed page 3
            // sets index back to 2, and the next load-more requests 3. Page 1 stays at 1.
            if (index > 1) {
                index--;
            }
            onLoad();
            // 失败后允许再次加载
            isLoading = false;
            // As in onSuccess, a failure for a filter no longer shown starts a fetch for the
            // current filter in place of the error toast.
            if (requestAll != isAll) {
                getSearch();
                return;
            }
            loadingView.showCont();
            Ctoast.showNetWrong();
        }
    };
    private HttpCallBack getBack = new HttpCallBack() {
        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Ctoast.showNetWrong();
        }

        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl + "appComplain/handleComplain.action" + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                JSONObject object = new JSONObject(t);
                // A status of 0 counts as success. A reply with no status key also counts, because
                // optInt then returns 0.
                if (object.optInt("status") == 0) {
                    Ctoast.show("领取成功", Toast.LENGTH_SHORT);
                    // onRefresh only posts the reload, so scrollTo runs before the new rows
                    // arrive.
                    onRefresh();
                    contListView.scrollTo(scrolledX, scrolledY);
                } else {
                    Ctoast.show(object.optString("msg"), Toast.LENGTH_SHORT);
                }
            } catch (JSONException e) {
                // An unparseable reply is only logged, and no toast is shown.
                e.printStackTrace();
            }
        }
    };

    public void getResume() {
        // Applies the tab highlight for the current filter and requests page 1 without rebinding
        // the list. It reuses whichever page setListViewMsg last bound.
        if (isAll) {
            curson2.setVisibility(View.GONE);
            curson1.setVisibility(View.VISIBLE);
            tvall.setTextColor(getResources().getColor(R.color.light_bule_backgroud));
            tvNotget.setTextColor(getResources().getColor(R.color.black));
            isAll = true;
            getSearch();
        } else {
            curson1.setVisibility(View.GONE);
            curson2.setVisibility(View.VISIBLE);
            tvNotget.setTextColor(getResources().getColor(R.color.light_bule_backgroud));
            tvall.setTextColor(getResources().getColor(R.color.black));
            isAll = false;
            getSearch();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the list that the current adapter reads.
        thisCont.clear();
    }
}
