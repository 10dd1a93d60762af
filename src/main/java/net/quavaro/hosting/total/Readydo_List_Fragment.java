/*
 * Shows a paged list of notices for the current user and company, fetched by POST from the notice
 * list endpoint, with a tab bar to filter by date and status and an edit mode that ticks rows and
 * deletes them in one request. onCreate builds the whole view tree once and wires every listener,
 * while onCreateView only queues the first load and returns that tree. Loads go through getCont,
 * which isLoading guards and which reads the shared index, status and time fields. postback then
 * fills thisCont, updates maxPage and sets the pull-to-load state. Selection lives in three places
 * that must move together: the adapter's static position map, passList and checkNum.
 */
package net.quavaro.hosting.total;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.DatePickerDialog;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.MyPagerAdapter;
import net.quavaro.hosting.common.custom.CustomViewPager;
import net.quavaro.hosting.common.midList.CustomExpandTabView;
import net.quavaro.hosting.common.midList.ExViewBase;
import net.quavaro.hosting.common.xListView.XListView;
import net.quavaro.hosting.entity.ReadydoEntity;
import net.quavaro.hosting.entity.Tentity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.finance.ExViewDate;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.ArrayListUtil;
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

public class Readydo_List_Fragment extends FragmentBase implements XListView.IXListViewListener {
    private View view;
    private XListView contListView;
    /**
     * Rows currently shown: an answer for page 1 replaces the contents and later pages append to
     * them. Public, like index and isShow, so code holding this fragment can read it.
     */
    public ArrayList<Tentity> thisCont = new ArrayList<Tentity>();
    /**
     * 1-based page number sent as currentPage. onLoadMore raises it, every fresh search resets it
     * to 1, and a failed later page lowers it again.
     */
    public int index = 1;
    /**
     * Page count reported as MaxPage by the last successful list answer; checkIsLast compares
     * index against it.
     */
    private int maxPage = 1;
    /**
     * True while a list request is in flight. getCont does nothing while it is set, and both
     * callbacks of postback clear it.
     */
    private boolean isLoading = false;
    private Handler mHandler;
    /**
     * Replaced again in onCreate. In this class it is only used to drop pending messages when a
     * delete fails.
     */
    private Handler timeHandler = new Handler();
    private LoadingView loadView;
    /**
     * Edit mode flag: true while the checkboxes and delete bar are shown. It also decides whether
     * tapping a row ticks it or opens its detail.
     */
    public boolean isShow = false;
    private LayoutInflater inflater;
    private CustomExpandTabView customExpandTabView;
    private ExViewDate exViewDate;

    private ExViewChecked exViewStatus;
    private DatePickerDialog datePickerDialog;
    private ReadydoEntity info = new ReadydoEntity();
    /**
     * 选中待删除的条目
     */
    private ArrayList<ReadydoEntity> passList = new ArrayList<ReadydoEntity>();
    private TextView selectall;

    private Button deletebtn;
    private LinearLayout deletelayout;
    private TextView canclebtn;

    /**
     * Count of ticked rows. It is raised and lowered alongside passList and reset to 0 whenever a
     * delete or a new list answer clears passList.
     */
    private int checkNum;

    /**
     * Holds the last picked date, starting at the current time, and seeds the date picker each
     * time it opens.
     */
    private Calendar cal = null;
    private CustomViewPager viewPager;
    private MyPagerAdapter myPagerAdapter;
    /**
     * Pages for the pager. Only one page is ever added, and it holds the list view.
     */
    private ArrayList<View> viewList = new ArrayList<View>();

    private Readydo_List_Adapter thisAdapter;

    private ImageView back;

    private LinearLayout edit;

    private ArrayList<ExViewBase> mViewArray;

    private HttpParams params;
    /**
     * status and time are the filters sent with every list request. paramId collects the
     * comma-joined ids of the next delete and must be empty before a delete starts.
     */
    private String status = "", paramId = "", postYear = "", postMonth = "",
            postDay = "", time = "";

    /**
     * Scroll offsets of the list, recorded when scrolling stops and re-applied when edit mode is
     * entered or left.
     */
    private int scrolledX, scrolledY;

    private final String readed = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated here rather than in onCreateView, from the application context
        // with no parent, so the same view instance is returned each time onCreateView runs.
        inflater = LayoutInflater.from(App.getInstance()
                .getApplicationContext());
        view = inflater.inflate(R.layout.readydo_list_fragment, null);
        mHandler = new Handler();
        timeHandler = new Handler();
        deletelayout = (LinearLayout) view.findViewById(R.id.deletelayout);
        deletebtn = (Button) this.view.findViewById(R.id.delete);
        selectall = (TextView) view.findViewById(R.id.selectall);
        // The delete bar starts hidden and appears only when edit mode is entered.
        deletelayout.setVisibility(View.GONE);
        canclebtn = (TextView) this.view.findViewById(R.id.cancle);
        customExpandTabView = (CustomExpandTabView) this.view
                .findViewById(R.id.readydo_tab);
        customExpandTabView.setGravity(Gravity.CENTER);
        exViewDate = new ExViewDate(App.getInstance()
                .getApplicationContext());
        exViewStatus = new ExViewChecked(getActivity());
        exViewStatus.setGravity(Gravity.CENTER);
        exViewDate.setGravity(Gravity.CENTER);
        cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        // onDatePickerClick is a field set during construction, so it is already assigned when
        // passed here.
        datePickerDialog = new DatePickerDialog(getActivity(),
                R.style.HoloNotice, onDatePickerClick);// 创建日期控件对象
        // Tab titles and drop-down views are matched by index: title 0 goes with the date view and
        // title 1 with the status view. getPositon relies on the same order to find which title to
        // rename.
        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add("日期");
        mTextArray.add("状态");

        mViewArray = new ArrayList<ExViewBase>();
        mViewArray.add(exViewDate);
        mViewArray.add(exViewStatus);

        customExpandTabView.setValue(mTextArray, mViewArray);

        // 点击事件回调接口
        exViewDate.setOnSelectListener(new ExViewDate.OnSelectListener() {
            @Override
            public void getValue() {
                // Calendar.MONTH is zero-based and is passed on unchanged. The picker's getMonth
                // is also treated as zero-based when the chosen date is formatted.
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                datePickerDialog.init(year, month, day, true);
                datePickerDialog.show();
            }
        });

        exViewStatus.setOnSelectListener(new ExViewChecked.OnSelectListener() {
            @Override
            public void getValue(String statusValue, String showText) {
                // The picked status is kept for later requests. onClose then reloads page 1 with
                // it and renames the tab to showText.
                status = statusValue;
                onClose(exViewStatus, showText);

            }
        });
        // The single pager page is its own layout containing the list view. LoadingView is given
        // this page, so its showLoad, showCont, showNothing and showWrong calls act on it.
        View itemView = inflater.inflate(R.layout.goout_list_fragment_item, null);
        viewList.clear();
        viewList.add(itemView);
        loadView = new LoadingView(this.mContext, this, itemView);
        viewPager = (CustomViewPager) this.view.findViewById(R.id.viewpage);
        myPagerAdapter = new MyPagerAdapter(viewList);
        // Returning true consumes every touch, so the user cannot swipe the pager.
        viewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                return true;
            }
        });
        viewPager.setAdapter(myPagerAdapter);
        viewPager.setCurrentItem(0);
        // Binds contListView and thisAdapter for page 0 before any listener below dereferences
        // them.
        setListViewMsg(0);
        back = (ImageView) view.findViewById(R.id.backbtn);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mActivity.finish();
            }
        });

        edit = (LinearLayout) view.findViewById(R.id.editbtn);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering edit mode sets the flag, redraws the rows through the adapter, then
                // re-applies the saved scroll offsets and shows the delete bar.
                isShow = true;
                edit.setVisibility(View.GONE);
                canclebtn.setVisibility(View.VISIBLE);
                thisAdapter.notifyDataSetChanged();
                contListView.scrollTo(scrolledX, scrolledY);
                deletelayout.setVisibility(View.VISIBLE);
                Clog.log("-----------显示cb");
            }
        });

        selectall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Clog.log("选中的size:" + passList.size());
                // Ticks every loaded row in the static map. The contains check keeps duplicates
                // out of passList, so a second press leaves checkNum unchanged.
                for (int i = 0; i < thisCont.size(); i++) {
                    Readydo_List_Adapter.getIsSelected().put(i, true);
                    ReadydoEntity entity = (ReadydoEntity) thisCont.get(i);
                    if (!passList.contains(entity)) {
                        passList.add(entity);
                        checkNum++;
                    }
                    Clog.log("数量减少checkNum:" + checkNum);
                }
                thisAdapter.notifyDataSetChanged();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                Clog.log("-------------选中的时候");
                setListViewMsg(arg0);
                viewPager.setCurrentItem(0);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                viewPager.setCurrentItem(0);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        deletebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                selectall.setVisibility(View.GONE);
                edit.setVisibility(View.VISIBLE);
                canclebtn.setVisibility(View.GONE);
                int i = 0;
                Clog.log(passList.size() + " 删除数组大小");
                for (ReadydoEntity entity : passList) {
                    // Each ticked row with status "0" or empty lowers the app-wide waitwork count,
                    // which is kept as a string, by one. This happens before the delete request is
                    // sent.
                    if (entity.getStutas().equals("0") || entity.getStutas().equals("")) {
                        int newWaitwork = Integer.parseInt(App.getInstance().waitwork) - 1;
                        App.getInstance().waitwork = newWaitwork + "";
                    }
                    // Joins ids with commas and no trailing comma, using i to spot the last
                    // element: ids 11, 12 and 13 give "11,12,13".
                    paramId += entity.getId();
                    if (i < passList.size() - 1) {
                        paramId += ",";
                    }
                    i++;
                }
                // Selection is cleared before the request is sent. deleteback resets paramId to
                // empty whether the delete succeeds or fails.
                passList.clear();
                checkNum = 0;
                Clog.log("id:" + paramId);
                deletedReadydoMsg(paramId);
                isShow = false;
                contListView.scrollTo(scrolledX, scrolledY);
                deletelayout.setVisibility(View.GONE);
            }
        });
        canclebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Cancel works in two steps. With rows ticked it unticks them and stays in edit
                // mode; with nothing ticked it leaves edit mode and restores the layout.
                if (passList.size() > 0) {
                    Clog.log("选中的size:" + passList.size());
                    for (int i = 0; i < thisCont.size(); i++) {
                        if (Readydo_List_Adapter.getIsSelected().get(i)) {
                            Readydo_List_Adapter.getIsSelected().put(i, false);
                            // checkNum falls by one for each ticked row found in the map. The
                            // passList.clear() inside the loop empties the list on the first such
                            // row and changes nothing on later ones.
                            checkNum--;
                            Clog.log("数量减少checkNum:" + checkNum);
                            passList.clear();
                        }
                    }
                    thisAdapter.notifyDataSetChanged();
                } else {
                    isShow = false;
                    contListView.scrollTo(scrolledX, scrolledY);
                    deletelayout.setVisibility(View.GONE);
                    edit.setVisibility(View.VISIBLE);
                    canclebtn.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 设置listview相关信息
     *
     * @param position
     */
    private void setListViewMsg(final int position) {
        // Called with 0 from onCreate and from the pager listener. Each call rebinds contListView
        // to the page's list, empties thisCont and creates a new adapter, so loaded rows are
        // dropped until the next answer.
        contListView = null;
        contListView = (XListView) viewList.get(position).findViewById(
                R.id.listView);
        contListView.setDividerHeight((int) (getActivity().getResources()
                .getDimension(R.dimen.padding10)));
        thisCont.clear();
        thisAdapter = null;
        thisAdapter = new Readydo_List_Adapter(this);
        contListView.setAdapter(thisAdapter);
        contListView.setPullLoadEnable(true);
        contListView.setXListViewListener(Readydo_List_Fragment.this);
        contListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is ignored. The non-edit branch below takes position - 1 as the data
                // index, treating one row as sitting above the data.
                if (position != 0) {
                    if (isShow) {
                        Readydo_List_Adapter.ViewHolder viewHolder = (Readydo_List_Adapter.ViewHolder) view
                                .getTag();
                        // Toggles the row's checkbox through its tag, then mirrors the new state
                        // into the static map, passList and checkNum.
                        viewHolder.checkBox.toggle();
                        // The selection map is keyed by the row's position without the header.
                        Readydo_List_Adapter.getIsSelected().put(position - contListView.getHeaderViewsCount(),
                                viewHolder.checkBox.isChecked());
                        if (viewHolder.checkBox.isChecked()) {
                            info = null;
                            info = (ReadydoEntity) parent
                                    .getItemAtPosition(position);
                            // contains keeps duplicates out of passList, but checkNum is still
                            // raised on every tick.
                            if (!passList.contains(info)) {
                                passList.add(info);
                            }
                            Clog.log("选定的条目：" + passList.size());
                            checkNum++;
                        } else {
                            info = null;
                            info = (ReadydoEntity) parent
                                    .getItemAtPosition(position);
                            if (passList.contains(info)) {
                                passList.remove(info);
                            }
                            checkNum--;
                        }
                    } else {
                        if(thisCont.size()>0) {
                            // Maps the tapped position to thisCont by subtracting one: tapped
                            // position 3 opens the third loaded row, at index 2.
                            ReadydoEntity readydoEntity = (ReadydoEntity) thisCont.get(position - 1);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", readydoEntity.getId());

                            // Opening a row with status "0" or empty lowers waitwork by one before
                            // the detail screen starts with the row's id.
                            if (readydoEntity.getStutas().equals("0") || readydoEntity.getStutas().equals("")) {
                                int newWaitwork = Integer.parseInt(App.getInstance().waitwork) - 1;
                                App.getInstance().waitwork = newWaitwork + "";
                            }
                            ActUtil.add_activity(mActivity, Readydo_Detial_Activity.class, bundle,
                                    ActUtil.left, true, 7);
                        }
                    }
                }
            }
        });

        contListView
                .setOnScrollListener(new AbsListView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(AbsListView view,
                                                     int scrollState) {
                        // Only the idle state is handled, so the offsets are saved once scrolling
                        // ends.
                        switch (scrollState) {
                            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                                if (contListView != null) {
                                    scrolledX = contListView.getScrollX();
                                    scrolledY = contListView.getScrollY();
                                }
                                break;
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view,
                                         int firstVisibleItem, int visibleItemCount,
                                         int totalItemCount) {
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        init();
        return view;
    }

    /**
     * 判断是否有下一页了
     */
    public void checkIsLast() {
        // Clamps index to maxPage and turns pull-to-load off on the last page. With maxPage 3, an
        // index of 3 or more becomes 3 and load-more is disabled, while index 2 keeps it enabled.
        if (index >= maxPage) {
            index = maxPage;
            contListView.setPullLoadEnable(false);
        } else {
            contListView.setPullLoadEnable(true);
        }
    }

    /**
     * 从第一页重新搜索
     */
    private void getSearch() {
        index = 1;
        getCont();
    }

    /**
     * 设置刷新时间
     */
    private void onLoad() {
        // Ends both pull states so the list's indicators stop, then stamps the header with the
        // current time in the pattern below.
        contListView.stopRefresh();
        contListView.stopLoadMore();
        Date refreshTime = new Date();
        SimpleDateFormat df = new SimpleDateFormat(
                "yyyy年MM月dd日 HH时mm分");
        contListView.setRefreshTime(df.format(refreshTime));
    }

    @Override
    public void onRefresh() {
        // postDelayed with 0 queues the reload for the handler's next message instead of running
        // it inside the list's own callback.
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
                // While a request is in flight, load-more is dropped without raising index, so no
                // page is skipped.
                if (isLoading) {
                    return;
                }
                index = index + 1;
                getCont();
            }
        }, 0);
    }

    public void init() {
        // Called from onCreateView. Like onRefresh, it queues a load of page 1.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                index = 1;
                getCont();
            }
        }, 0);
    }

    /**
     * Starts the list's auto-load indicator and requests page 1 again.
     */
    public void getUpdate() {
        contListView.autoLoad();
        getSearch();
    }

    /**
     * 根据数据刷新显示状态
     */
    public void reset() {
        // Picks the empty view when no rows are loaded and the content view otherwise, then
        // redraws the list.
        if (thisCont.size() > 0) {
            loadView.showCont();
        } else {
            loadView.showNothing();
        }
        thisAdapter.notifyDataSetChanged();
    }

    /**
     * Shared callback for every list request. It reads index when the answer arrives to decide
     * between replacing and appending rows.
     */
    private HttpCallBack postback = new HttpCallBack() {
        public void onPreStart() {
            super.onPreStart();
            // Logs the URL with the params field, which the latest getCont or deletedReadydoMsg
            // call has replaced.
            Clog.log("start:" + App.siteUrl
                    + "appCompanyNoticeController/findCompanyNoticeByUserid.action"
                    + params.getUrlParams().toString());
        }

        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("待办：" + t);
            loadView.showCont();
            // Page 1 replaces the list, later pages append; every answer unticks the rows.
            if (index == 1) {
                thisCont.clear();
            }
            passList.clear();
            checkNum = 0;
            try {
                JSONObject object = new JSONObject(t);
                JSONArray arr = object.optJSONArray("result");
                // getInt throws if MaxPage is missing, which lands in the catch and shows the
                // error text. The row fields use optString, which gives empty strings when a key
                // is absent.
                maxPage = object.getInt("MaxPage");
                int len = arr.length();
                for (int i = 0; i < len; i++) {
                    JSONObject jsonObject = arr.getJSONObject(i);
                    ReadydoEntity entity = new ReadydoEntity();
                    entity.setId(jsonObject.optString("id"));
                    entity.setCreatetime(Ctime.getAllDetailTimeToString(jsonObject
                            .optString("createtime")));
                    entity.setContent(jsonObject.optString("content"));
                    entity.setCompanyid(jsonObject.optString("companyid"));
                    entity.setUserName(jsonObject.optString("username"));
                    entity.setStutas(jsonObject.optString("status"));
                    entity.setUserid(jsonObject.optString("userid"));
                    entity.setFkcode(jsonObject.optString("fkcode"));
                    entity.setUrl(jsonObject.optString("url"));
                    if (index == 1) {
                        ArrayListUtil.save(thisCont, entity);
                    } else {
                        ArrayListUtil.add(thisCont, entity);
                    }
                }
                // The adapter is refreshed and checkIsLast runs only after all rows are in, then
                // reset picks the content or empty view.
                thisAdapter.setrefresh(Readydo_List_Fragment.this);
                checkIsLast();
                reset();
            } catch (JSONException e) {
                e.printStackTrace();
                loadView.showWrong("读取数据出错，请点击刷新。");
            } finally {
                // finally clears isLoading even when parsing fails, so the next refresh can start.
                isLoading = false;
            }
            // onLoad runs after parsing whether or not it succeeded, ending the pull indicators.
            onLoad();
            thisAdapter.notifyDataSetChanged();
        }

        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            isLoading = false;
            onLoad();
            Ctoast.showNetWrong();
            // On failure, page 1 empties the list. A later page rolls index back by one so
            // load-more asks for the same page again: failing on page 3 leaves index at 2, and the
            // next onLoadMore requests 3.
            if (index == 1) {
                thisCont.clear();
            }
            if (index > 1) {
                index--;
            }
            reset();
        }

    };

    @Override
    public void getCont() {
        // Skips the call entirely while a request is out. status and time are read at send time,
        // so any filter change made before this call is included.
        if (!isLoading) {
            isLoading = true;
            loadView.showLoad();
            params = new HttpParams();
            params.put("currentPage", index);
            params.put("status", status);
            params.put("createtime", time);
            UserEntity user = Find_User_Company_Utils
                    .FindUser();
            // The user and company ids come from Find_User_Company_Utils.FindUser on each request.
            params.put("userid", user.getUserid());
            params.put("companyid", user.getCompanyid());

            // PostUtil.postDefultStr receives the params together with the current time in
            // milliseconds as a string before the post is sent.
            PostUtil.postDefultStr(params,
                    System.currentTimeMillis() + "", "",
                    mActivity);
            // The random n query value makes each request URL distinct.
            Core.getKJHttp().post(
                    App.siteUrl
                            + "appCompanyNoticeController/findCompanyNoticeByUserid.action?n="
                            + Math.random(), params, postback);
        }
    }

    /**
     * Sends the comma-joined ids in one request. Unlike getCont it does not check isLoading, and
     * it overwrites the shared params field.
     */
    private void deletedReadydoMsg(String id) {
        params = new HttpParams();
        loadView.showLoad();
        params.put("id", id);
        PostUtil.postDefultStr(params,
                System.currentTimeMillis() + "", "",
                mActivity);
        Core.getKJHttp().post(
                App.siteUrl
                        + "appCompanyNoticeController/deleteCompanyNotice.action?n="
                        + Math.random(), params, deleteback);

    }

    private HttpCallBack deleteback = new HttpCallBack() {
        public void onPreStart() {
            super.onPreStart();
            Clog.log("start:" + App.siteUrl
                    + "appCompanyNoticeController/deleteCompanyNotice.action"
                    + params.getUrlParams().toString());
        }

        public void onSuccess(String t) {
            super.onSuccess(t);
            Clog.log("删除：" + t);
            try {
                JSONObject jsonObject = new JSONObject(t);
                // A status of 0 in the answer counts as success and triggers a page-1 reload
                // through onRefresh. Any other value shows the server's msg text.
                if (jsonObject.optInt("status") == 0) {
                    onRefresh();
                } else {
                    Ctoast.show(jsonObject.optString("msg"), Toast.LENGTH_SHORT);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // paramId is cleared after every answer, including one that fails to parse, so the
            // next delete starts from an empty string.
            paramId = "";
        }

        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Ctoast.showNetWrong();
            paramId = "";
            // A failed delete also drops any runnables still queued on both handlers, including a
            // queued reload.
            timeHandler.removeCallbacksAndMessages(null);
            mHandler.removeCallbacksAndMessages(null);
        }

    };

    @Override
    public void onDestroy() {
        // Drops the loaded rows and the tab views. The inflated view and the adapter stay
        // referenced by their fields.
        super.onDestroy();
        thisCont.clear();
        exViewDate = null;
        exViewStatus = null;
    }

    /**
     * 日期选择回调
     */
    private DatePickerDialog.datePickerDialogInterface onDatePickerClick = new DatePickerDialog.datePickerDialogInterface() {
        @Override
        public void onDatePickerClick(boolean choose) {
            // All three strings stay empty when the dialog is dismissed without a choice, and the
            // second check below depends on that.
            String month = "", year = "", day = "";
            if (choose) {
                cal.set(Calendar.YEAR, datePickerDialog.getYear());
                cal.set(Calendar.MONTH, datePickerDialog.getMonth());
                cal.set(Calendar.DAY_OF_MONTH, datePickerDialog.getDay());

                // The picker month is zero-based and is padded to two digits: value 2 becomes "03"
                // and value 10 becomes "11". The day is not padded, so day 5 stays "5".
                if (datePickerDialog.getMonth() + 1 < 10) {
                    month = "0" + (datePickerDialog.getMonth() + 1);
                } else {
                    month = "" + (datePickerDialog.getMonth() + 1);
                }
                year = "" + datePickerDialog.getYear();
                day = "" + datePickerDialog.getDay();
                postYear = year;
                postMonth = month;
                postDay = month;
                // time takes the form year-month-day. With month value 2 and day 5 it ends in
                // "-03-5".
                time = year + "-" + month + "-" + day;
                index = 1;
                getCont();
            }
            // After a choice this check is false, because postMonth was just set to month. After a
            // dismissal the strings are empty, so it runs only when postMonth, postYear and
            // postDay are all non-empty, clearing the date filter, closing the tab and reloading
            // page 1.
            if (!month.equals(postMonth) && !year.equals(postYear)
                    && !day.equals(postDay)) {
                postMonth = month;
                postYear = year;
                postDay = day;
                time = "";
                index = 1;
                customExpandTabView.onPressBack();
                contListView.autoLoad();
                getCont();
            }
        }
    };

    /**
     * 点击后收起ExpandTabView
     *
     * @param view
     */
    private void onClose(View view, String showText) {
        // Collapses the drop-down, starts the list's load indicator, then reloads page 1 with the
        // current filters.
        customExpandTabView.onPressBack();
        contListView.autoLoad();
        index = 1;
        getCont();
        int position = getPositon(view);
        // Renames the tab only when the view is one of the tabs and its label has changed. A
        // result of -1 from getPositon skips the rename.
        if (position >= 0 && !customExpandTabView.getTitle(position).equals(showText)) {
            customExpandTabView.setTitle(showText, position);
        }

    }

    /**
     * 根据选择的View，获取其在数组中的位置。
     *
     * @param tView
     * @return 位置
     */
    private int getPositon(View tView) {
        // Compares by identity, so only the exact view instances added to mViewArray in onCreate
        // are found.
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }
}
