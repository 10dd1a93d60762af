/*
 * Shows two tabbed task lists in a ViewPager: page 0 holds tasks the user registered
 * ("registrant") and page 1 holds tasks the user is responsible for ("dutyofficer"). Both pages
 * share one adapter and one data list, so changing page clears the list and asks for page 1 again.
 * getCont builds a request from the user, the status filter, the tab type and the page index, and
 * postBack turns the JSON reply into TaskEntity rows, badge counts and the page limit. A reply bar
 * posts a progress note for progressid through postProgress, and postBacks reloads the list on
 * success. onCreate must inflate the layout before onCreateView runs intview, which creates the
 * views that init, the loading view and the callbacks use.
 */
package net.quavaro.hosting.task;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.LoadingView;
import net.quavaro.hosting.common.MyPagerAdapter;
import net.quavaro.hosting.common.custom.BadgeView;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.common.custom.CustomViewPager;
import net.quavaro.hosting.common.xListView.XListView;
import net.quavaro.hosting.entity.TaskEntity;
import net.quavaro.hosting.entity.Tentity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.popup.ActionPopup;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.ArrayListUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.EmojiUtil;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Task_List_Fragment extends FragmentBase implements XListView.IXListViewListener{

    /**
     * Root layout that controlKeyboardLayout scrolls so the reply bar stays above the soft
     * keyboard.
     */
    private LinearLayout allView;
    /**列表容器*/
    public ArrayList<Tentity> thisCont = new ArrayList<Tentity>();
    /**适配器*/
    private Task_List_Adapter adapter;
    /**加载试图*/
    private LoadingView loadview;
    /**请求总页数*/
    private int maxPage = 1;
    /**页码*/
    private int index = 1;
    // 当前请求是否为加载更多
    private boolean loadingMore = false;
    /**列表*/
    private XListView contListView;
    /**
     * Read once in intview; when null, getCont and postProgress show a message and send no
     * request.
     */
    private UserEntity user;
    /**
     * Badge counts from the last list response; setRead and setNewMsg lower them locally between
     * requests.
     */
    private int remarkNum,taskNum;
    /**convertView*/
    private LayoutInflater inflater;
    /**视图*/
    private View view;
    /**
     * Sent as the "type" request parameter; onCreateView and onPageSelected set it to "registrant"
     * for page 0 and "dutyofficer" for page 1.
     */
    public String type = "registrant";
    /**菜单集合*/
    private ArrayList<String> menuArr = new ArrayList<String>();
    /**handler*/
    private static Handler mhandler;
    /**viewpage控件*/
    private CustomViewPager viewPager;
    /**附加视图*/
    private View view2,view3;
    /**标题栏*/
    private ImageView backimg,okbtn;
    /**创建资源实例*/
    private Resources resources ;
    /**选项框变化*/
    private TextView tvmypublish,tvmytask;
    /**自适配适配器*/
    private MyPagerAdapter myPagerAdapter;
    /**list集合*/
    private ArrayList<View> viewlist = new ArrayList<View>();
    private boolean isFlod = true;
    /**
     * Set in intview so that the first successful response switches the loading view to the
     * content and then clears the flag.
     */
    private boolean isFirst = false;
    /**
     * Read from the fragment arguments; 1 opens the second page, and any other value opens the
     * first.
     */
    public int flag = 0;
    private Button addProgress;
    /**进展输入框*/
    public CustomInput progressContent;
    /**选项卡*/
    private ViewGroup mySendVG,myTaskVG;
    /** 用于显示标题栏的title */
    private  TextView title;
    /**小红点*/
    private BadgeView badgeView1,badgeView2;
    /**
     * Underline markers; only the one under the selected tab is visible.
     */
    private TextView curson2,curson3;
    /**
     * True between setback and sendreply; while it is true, touches on the list hide the reply
     * bar.
     */
    private boolean isenpend = false;
    /**
     * Task id that postProgress sends as "taskid"; it is public so other classes can set it before
     * setback opens the reply bar.
     */
    public String progressid = "";
    /**
     * Replaced by every request, so the onPreStart logging always prints the parameters of the
     * latest request.
     */
    private HttpParams params;
    /**
     * Scroll offsets saved when the list stops scrolling; setbackposition restores them.
     */
    private int scrolledX;
    private int scrolledY;
    /**
     * Key 0 holds the reply bar's window y position, captured the first time the keyboard is
     * detected.
     */
    private HashMap<Integer, Integer> botoomheight = new HashMap<Integer, Integer>();
    private boolean isFirstInt = true;
    private LinearLayout replyLayout;
    /**
     * Sum of remarkNum and taskNum as text, handed back to the caller by setResultForBack.
     */
    public String count = "";
    /** 筛选的状态 */
    private String status = "";
    /** 状态的图标 */
    private ImageView statusIv1, statusIv2;

    ActionPopup actionPopup;
    /**
     * The three filter labels; the popup callback maps them to status "", "0" and "1", so the
     * strings must match that switch exactly.
     */
    List<String> statusStrs = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The whole layout is inflated once here with the application context, and onCreateView
        // returns this same view.
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(App.getInstance().getApplicationContext());
        view = inflater.inflate(R.layout.task_list_fragment, null);

        statusStrs.add("全部");
        statusStrs.add("未完成");
        statusStrs.add("已完成");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The fragment needs arguments; a null bundle would throw at getInt, and a missing "flag"
        // reads as 0, which selects the first tab.
        Bundle bundle = getArguments();
        resources = App.getInstance().getResources();
        flag = bundle.getInt("flag");
        // intview must run first because it creates loadview, the tab views and the list used
        // below.
        intview();
        loadview.showLoad();

        if(flag == 1){
            type = "dutyofficer";
            tvmytask.setTextColor(resources.getColor(R.color.blue_base));
            curson3.setVisibility(View.VISIBLE);
            showStatusImage(1);
        }else{
            type = "registrant";
            tvmypublish.setTextColor(resources.getColor(R.color.blue_base));
            curson2.setVisibility(View.VISIBLE);
            showStatusImage(0);
        }

        // Schedules the first page request 200 ms later on mhandler.
        init();

        /** 状态选项的回调 */
        actionPopup = new ActionPopup();
        // Labels that match none of the cases leave status unchanged; in every case getUpdate then
        // reloads from page 1 with the chosen filter.
        actionPopup.setCallBack(new ActionPopup.CallBack() {

            @Override
            public void result(Object checkedObj) {
                String checked = (String)checkedObj;
                switch (checked) {
                    case "全部":
                        status = "";
                        break;

                    case "未完成":
                        status = "0";
                        break;

                    case "已完成":
                        status = "1";
                        break;
                }
                getUpdate();
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The badges start with the field counts, which are 0 before any response; postBack later
        // sets their text and visibility.
        super.onViewCreated(view, savedInstanceState);
        tvmypublish = (TextView) view.findViewById(R.id.mypublish);
        badgeView1 = getBadgeView(tvmypublish, ""+remarkNum);
        badgeView1.show();
        badgeView2 = getBadgeView(tvmytask, ""+taskNum);
        badgeView2.show();
    }

    /**
     * 初始化视图
     */
    private void intview(){
        user = Find_User_Company_Utils.FindUser();

        // Static handler made again on each intview; it runs the posted loads on the thread that
        // created it.
        mhandler = new Handler();

        backimg = (ImageView) view.findViewById(R.id.backbtn);
        okbtn = (ImageView) view.findViewById(R.id.okbtn);

        mySendVG = (ViewGroup) view.findViewById(R.id.my_send_ll);
        myTaskVG = (ViewGroup) view.findViewById(R.id.my_task_ll);
        statusIv1 = (ImageView) view.findViewById(R.id.status_1);
        statusIv2 = (ImageView) view.findViewById(R.id.status_2);
        tvmypublish = (TextView) view.findViewById(R.id.mypublish);
        tvmytask = (TextView) view.findViewById(R.id.mytask);
        curson2 = (TextView) view.findViewById(R.id.curson2);
        curson3 = (TextView) view.findViewById(R.id.curson3);
        progressContent = (CustomInput) view.findViewById(R.id.replyinput);
        addProgress = (Button) view.findViewById(R.id.replysend);
        replyLayout = (LinearLayout) view.findViewById(R.id.replyLayout);
        allView = (LinearLayout) view.findViewById(R.id.allView);
        title = (TextView) view.findViewById(R.id.pagetitle);

        curson2.setVisibility(View.GONE);
        curson3.setVisibility(View.GONE);
        title.setOnClickListener(clicked);
        // Both pages inflate the same layout, so each page has its own tasklistview found by the
        // same id.
        view2 = inflater.inflate(R.layout.task_list_fragment_view, null);
        view3 = inflater.inflate(R.layout.task_list_fragment_view, null);

        viewlist.add(view2);
        viewlist.add(view3);

        viewPager = (CustomViewPager) view.findViewById(R.id.viewpage);

        myPagerAdapter = new MyPagerAdapter(viewlist);

        viewPager.setAdapter(myPagerAdapter);

        // The loading view attaches to the page at the current item, which is still 0 here because
        // setCurrentItem runs below.
        loadview = new LoadingView(App.getInstance().getApplicationContext(), this,viewlist.get(viewPager.getCurrentItem()));
        isFirst = true;

        // The page-change listener is attached further down, so this setCurrentItem does not run
        // the onPageSelected reload.
        if(flag == 1){
            contListView = (XListView) viewlist.get(1).findViewById(R.id.tasklistview);
            viewPager.setCurrentItem(1);
        }else{
            contListView = (XListView) viewlist.get(0).findViewById(R.id.tasklistview);
            viewPager.setCurrentItem(0);
        }
        contListView.setPullLoadEnable(true);
        //绑定adapter
        adapter = new Task_List_Adapter(App.getInstance().getApplicationContext(),this);
        contListView.setAdapter(adapter);
        contListView.setXListViewListener(this);
        // The reply bar starts hidden and only appears through setback.
        hideback();
        conlistviewAction();
        // postProgress reads the input before it is cleared at the end of this handler. Empty text
        // only shows a toast, and the field is cleared in both branches.
        addProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(progressContent.getText().toString().equals("")) {
                    Ctoast.show("回复内容不能为空", Toast.LENGTH_SHORT);
                } else {
                    postProgress();
                    sendreply();
                }
                progressContent.setText("");
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The shared list is emptied and the adapter moves to the new page's XListView, so
                // rows from the previous tab never show on this one.
                contListView = null;
                thisCont.clear();
                contListView = (XListView) viewlist.get(position).findViewById(R.id.tasklistview);
                contListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                contListView.setPullLoadEnable(true);
                contListView.setXListViewListener(Task_List_Fragment.this);
                switch(position){
                    case 0:
                        tvmypublish.setTextColor(resources.getColor(R.color.light_bule_backgroud));
                        tvmytask.setTextColor(resources.getColor(R.color.black));
                        curson2.setVisibility(View.VISIBLE);
                        curson3.setVisibility(View.GONE);
                        // On page 0 the badge shows only while remarkNum is above zero; page 1
                        // always hides its badge.
                        if(badgeView1!=null){
                            if(remarkNum>0){
                                badgeView1.show();
                            }else{
                                badgeView1.hide();
                            }
                        }
                        type = "registrant";
                        // Resets the index to 1 and requests the new tab type, keeping the current
                        // status filter.
                        getSearch();
                        showStatusImage(0);
                        break;
                    case 1:
                        tvmypublish.setTextColor(resources.getColor(R.color.black));
                        tvmytask.setTextColor(resources.getColor(R.color.light_bule_backgroud));
                        curson3.setVisibility(View.VISIBLE);
                        curson2.setVisibility(View.GONE);
                        if(badgeView2!=null){
                            badgeView2.hide();
                        }
                        type = "dutyofficer";
                        getSearch();
                        showStatusImage(1);
                        break;
                }
                // Listeners belong to a single XListView, so they must be attached again to the
                // list that was just swapped in.
                conlistviewAction();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //设置监听器
        mySendVG.setOnClickListener(clicked);
        myTaskVG.setOnClickListener(clicked);
        backimg.setOnClickListener(clicked);
        okbtn.setOnClickListener(clicked);
        statusIv1.setOnClickListener(clicked);
        statusIv2.setOnClickListener(clicked);
    }

    /**
     * 显示指定tab的状态箭头图片
     * @param tab
     */
    private void showStatusImage(int tab) {
        // Any tab value other than 0 marks the second arrow as checked.
        switch (tab) {
            case 0:
                statusIv1.setImageResource(R.drawable.tab_triangle_checked);
                statusIv2.setImageResource(R.drawable.tab_triangle_default);
                break;

            default:
                statusIv2.setImageResource(R.drawable.tab_triangle_checked);
                statusIv1.setImageResource(R.drawable.tab_triangle_default);
                break;
        }
    }

    /**
     * 列表的事件
     */
    private void conlistviewAction(){
        contListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the list header, so rows are offset by one: position 3 reads
                // thisCont.get(2). The size check skips positions past the data, such as the
                // footer, and only the row's id goes to the detail screen.
                if(position == 0){
                    Clog.log("点击了位置0");
                }else{
                    Bundle bundle = new Bundle();
                    if(thisCont.size()>position-1){
                        bundle.putString("id", ((TaskEntity)thisCont.get(position-1)).getId());
                        ActUtil.add_activity(mActivity,Task_Detail_Activity.class,bundle,ActUtil.left,true,7);
                    }
                }
            }
        });

        contListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Offsets are stored only when scrolling stops, so they describe a settled
                // position.
                if(scrollState==SCROLL_STATE_IDLE){
                    scrolledX = contListView.getScrollX();
                    scrolledY = contListView.getScrollY();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        contListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false lets the list still scroll and handle clicks while the reply bar
                // is being hidden.
                if(isenpend){
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            replyLayout.setVisibility(View.GONE);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            replyLayout.setVisibility(View.GONE);
                            break;
                        case MotionEvent.ACTION_UP:
                            replyLayout.setVisibility(View.GONE);
                            break;
                    }
                }
                return false;
            }
        });
    }

    public void setback(){
        // Opens the reply bar, gives the input focus, shows the keyboard and starts watching
        // layout changes so the bar can be moved above the keyboard.
        replyLayout.setVisibility(View.VISIBLE);
        progressContent.setFocusable(true);
        progressContent.setFocusableInTouchMode(true);
        progressContent.requestFocus();
        onFocusChange(true);
        controlKeyboardLayout(allView,replyLayout);
        isenpend = true;
    }

    public void hideback(){
        replyLayout.setVisibility(View.GONE);
    }

    public void sendreply(){
        // Hides the bar and the keyboard, and ends the touch-to-hide behaviour on the list.
        replyLayout.setVisibility(View.GONE);
        isenpend = false;
        onFocusChange(false);
    }

    /**
     * 软键盘的回调以及重新定位Layout
     * @param root
     * @param scrollToView
     */
    private void controlKeyboardLayout(final View root, final View scrollToView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        // The hidden height is the root view height minus the bottom of the
                        // visible frame. With a root of 1920, rect.bottom 1100, a stored bar y of
                        // 1800 and a bar height of 120, the hidden height is 820, which is above
                        // 100, so the root scrolls by 1800 + 120 - 1100 = 820 and the bar sits
                        // just above the keyboard.
                        Rect rect = new Rect();
                        // 获取root在窗体的可视区域
                        root.getWindowVisibleDisplayFrame(rect);
                        // 获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                        int rootInvisibleHeight = root.getRootView()
                                .getHeight() - rect.bottom;
                        // 若不可视区域高度大于100，则键盘显示
                        if (rootInvisibleHeight > 100) {
                            int[] location = new int[2];
                            // 获取scrollToView在窗体的坐标
                            scrollToView.getLocationInWindow(location);

                            // Only the first measurement is kept, taken before any scrolling has
                            // moved the bar.
                            if (isFirstInt) {
                                botoomheight.put(0, location[1]);
                                isFirstInt = false;
                            }

                            Clog.log("botoomheight.get(0):" + botoomheight.get(0) + " scrollToView.getHeight():" + scrollToView.getHeight() + " rect.bottom:" + rect.bottom);
                            // 计算root滚动高度，使scrollToView在可见区域
                            int srollHeight = botoomheight.get(0) + scrollToView.getHeight() - rect.bottom;

                            root.scrollTo(0, srollHeight);
                        } else {
                            // 键盘隐藏
                            root.scrollTo(0, 0);
                        }

                    }
                });
    }

    /**
     * 获得焦点实现键盘的弹出和隐藏
     */
    private void onFocusChange(final boolean hasFocus) {
        // Pan mode keeps the window from resizing; the 100 ms delay lets the focus change settle
        // before the keyboard is shown or hidden.
        mActivity.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        (new Handler()).postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) progressContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (hasFocus) {
                    //显示软键盘
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    //隐藏软键盘
                    imm.hideSoftInputFromWindow(progressContent.getWindowToken(), 0);
                }
            }
        }, 100);
    }

    /**
     * 获取数字红点
     * @param textView 文本显示区
     * @param num 数字
     * @return
     */
    private BadgeView getBadgeView(View textView, String num){
        // Every badge gets the same size, zero margin and fixed red background; only the text
        // changes.
        BadgeView badgeView1 = new BadgeView(mContext,textView);
        badgeView1.setText(num);
        badgeView1.setTextSize(10);
        badgeView1.setBadgeMargin(0,0);
        badgeView1.setBadgeBackgroundColor(Color.parseColor("#E5004A"));
        return badgeView1;
    }

    /**
     * 获取子目录
     *
     * @param exceptMenuStr
     * @return
     */
    private ArrayList<String> getChildMenu(String exceptMenuStr) {
        // Works on a copy, so menuArr stays intact; each comma-separated name removes its first
        // match. With menuArr [a, b, c] and "a,c", the result is [b].
        ArrayList<String> tmpArr = (ArrayList<String>) menuArr.clone();
        String[] menus = exceptMenuStr.split(",");
        for (int i = 0; i < menus.length; i++) {
            tmpArr.remove(menus[i]);
        }
        return tmpArr;
    }

    /* 按钮回调 */
    View.OnClickListener clicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The tab areas switch page and clear status after the switch. Choosing the page that
            // is already shown does not fire onPageSelected, so only autoLoad runs then.
            switch (id) {
                case R.id.my_send_ll:
                    viewPager.setCurrentItem(0);
                    contListView.autoLoad();
                    status = "";
                    break;
                case R.id.my_task_ll:
                    viewPager.setCurrentItem(1);
                    contListView.autoLoad();
                    status = "";
                    break;
                case R.id.backbtn:
                    // The result is set before finish so the caller receives the combined count.
                    setResultForBack();
                    mActivity.finish();
                    break;
                case R.id.okbtn:
                    // Publishing a new task is allowed only when the user has the editorTask
                    // permission path.
                    if(Find_Auth_Utils.findAuthById("/taskManageController/editorTask.action")){
                        ActUtil.add_activity(mActivity,Task_Publish_New_Acitivity.class,null,ActUtil.left,true,7);
                    }else{
                        Ctoast.show("无权限！",Toast.LENGTH_SHORT);
                    }
                    break;
                case R.id.status_1:
                    // The arrows clear the filter, open the status popup under their tab with "全部"
                    // preselected and move to that tab.
                    status = "";
                    actionPopup.showPopup(getActivity(), mySendVG, mySendVG.getWidth(), statusStrs, "全部");
                    viewPager.setCurrentItem(0);
                    actionPopup.setSeleted("全部");
                    break;
                case R.id.status_2:
                    status = "";
                    actionPopup.showPopup(getActivity(), myTaskVG, myTaskVG.getWidth(), statusStrs, "全部");
                    viewPager.setCurrentItem(1);
                    actionPopup.setSeleted("全部");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 列表页数据的回调
     */

    private HttpCallBack postBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("任务列表url：" + App.siteUrl + "appTaskManageController/findTaskManageList.action?n=xx" + params.getUrlParams().toString() );
        }

        @Override
        public void onSuccess(String s) {
            super.onSuccess(s);
            // Clearing this flag marks the load-more request as done, so a later failure cannot
            // roll back an index that already loaded.
            loadingMore = false;
            // Page 1 replaces the list, and later pages are appended to it.
            if(index == 1){
                thisCont.clear();
            }
            Clog.log(s);
            if(isFirst){
                loadview.showCont();
                isFirst = false;
            }
            /**转出json来*/
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(s);
                    // A missing MaxPage reads as 0, which checkIsLast treats as already at the
                    // last page.
                    maxPage = jsonObject.optInt("MaxPage");
                    // optInt gives 0 when remarkNum or taskNum is missing or blank.
                    remarkNum = jsonObject.optInt("remarkNum");
                    taskNum = jsonObject.optInt("taskNum");
                    badgeView1.setText(""+remarkNum);
                    badgeView2.setText(""+taskNum);
                    // Visibility is decided from the raw string: an absent, empty or "0" value
                    // hides the badge.
                    if(jsonObject.optString("remarkNum").equals("") || jsonObject.optString("remarkNum").equals("0")) {
                        badgeView1.hide();
                    } else {
                        badgeView1.show();
                    }
                    if(jsonObject.optString("taskNum").equals("") || jsonObject.optString("taskNum").equals("0")) {
                        badgeView2.hide();
                    } else {
                        badgeView2.show();
                    }

                    Clog.log("remarkNum:" + jsonObject.optString("remarkNum") + " taskNum:" + jsonObject.optString("taskNum"));

                    count = "" + (remarkNum + taskNum);

                    // Fields read with getString throw JSONException when absent; that jumps to
                    // the catch, keeps the rows already added and skips the notify, checkIsLast
                    // and reset calls.
                    JSONArray resultArr = jsonObject.optJSONArray("result");
                    for(int i =0 ; i < resultArr.length() ; i ++) {
                        TaskEntity entity = new TaskEntity();
                        JSONObject object = resultArr.optJSONObject(i);
                        entity.setId(object.optString("id"));
                        entity.setCompanyid(object.optString("companyid"));
                        entity.setContent(object.getString("content"));
                        entity.setCreatetime(object.getString("createtime"));
                        entity.setDeadline(object.optString("deadline"));
                        entity.setDutyofficer(object.optString("dutyofficer"));
                        entity.setFinishtime(object.getString("finishtime"));
                        entity.setIsfihish(object.optString("isfinish"));
                        entity.setIsget(object.getString("isget"));
                        entity.setJob(object.optString("job"));
                        entity.setOthertime(object.optString("othertime"));
                        entity.setRegistrant(object.optString("registrant"));
                        entity.setRemark(object.getString("remark"));
                        entity.setRoleName(object.getString("roleName"));
                        entity.setRegName(object.getString("regName"));
                        entity.setTime(object.optString("time"));
                        entity.setUserName(object.optString("userName"));
                        entity.setRemarkmsg(object.optString("remarkmsg"));
                        entity.setRemarktime(object.optString("remarkTime"));

                        entity.setHandin(object.optInt("handin"));
                        entity.setIsread(object.optInt("isread"));
                        entity.setNewmsg(object.optString("newmsg"));

                        if(index==1)
                            ArrayListUtil.save(thisCont, entity);
                        else
                            ArrayListUtil.add(thisCont, entity);
                    }
                    adapter.notifyDataSetChanged();
                    adapter.refresh();
                    // Runs after the rows are added so pull-to-load matches the page limit that
                    // just arrived.
                    checkIsLast();
                    reset();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after both a successful parse and a parse error, so the refresh and load-more
            // indicators always stop.
            onLoad();
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // Only a failed load-more rolls the index back: index 3 becomes 2, while a failed
            // refresh at index 1 stays at 1.
            if (loadingMore && index > 1) {
                index--;
            }
            loadingMore = false;
            loadview.showCont();
            Ctoast.showNetWrong();
            onLoad();
        }
    };

    /**
     * 进展提交的回调
     */
    private HttpCallBack postBacks = new HttpCallBack() {
        @Override
        public void onPreStart() {
            super.onPreStart();
            Clog.log("url：" + App.siteUrl + "appTaskManageController/addTaskRemark.action?n=xx" + params.getUrlParams().toString() );
        }

        @Override
        public void onSuccess(String s) {
            super.onSuccess(s);
            Clog.log(s);
            try {
                JSONObject jsonObject = new JSONObject(s);
                // Status "0" means the note was saved. getUpdate reloads from page 1, and
                // setbackposition asks again and scrolls back to the saved offset.
                if(jsonObject.optString("status").equals("0")){
                    getUpdate();
                    setbackposition();
                    Ctoast.show("添加进展成功",Toast.LENGTH_LONG);
                } else {
                    Ctoast.show("上传失败，请重试",Toast.LENGTH_LONG);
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
     * 刷新主列表
     */
    public void setbackposition(){
        Clog.log("----------------刷新主列表");
        // Requests the current index without resetting it, then restores the scroll offset saved
        // when the list last came to rest.
        getCont();
        adapter.notifyDataSetChanged();
        contListView.scrollTo(scrolledX, scrolledY);
    }
    /**
     * 获取搜索结果
     */
    private void getSearch() {
        index = 1;
        getCont();
    }

    /**
     * 是否加载到最后
     */
    public void checkIsLast() {
        // The index is clamped to the server limit. With maxPage 3 and index 3, pull-to-load is
        // turned off; with maxPage 0, the index becomes 0, and only a refresh sets it back to 1.
        if (index >= maxPage) {
            index = maxPage;
            contListView.setPullLoadEnable(false);
        } else {
            contListView.setPullLoadEnable(true);
        }
    }

    /**
     * 加载完成
     */
    private void onLoad() {
        // Both indicators stop, because the same callback ends refresh and load-more requests
        // alike.
        contListView.stopRefresh();
        contListView.stopLoadMore();
        Date refreshTime = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
        contListView.setRefreshTime(df.format(refreshTime));
    }

    /**
     * 刷新事件
     */
    @Override
    public void onRefresh() {

        // Posting with no delay runs the load after the current pull gesture has been handled.
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                index = 1;
                getCont();
            }
        }, 0);
    }

    /**
     * 加载更多事件
     */
    @Override
    public void onLoadMore() {
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // index goes up before the request, and a failed load-more moves it back one
                // page.
                loadingMore = true;
                index++;
                getCont();
            }
        }, 0);
    }

    /**
     * 页面初始化事件
     */
    public void init(){
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                index = 1;
                getCont();
            }
        }, 200);
    }

    /**
     * 更新列表
     */
    public void getUpdate() {
        // Filter changes and saved notes come here so the list restarts from the first page.
        index = 1;
        contListView.autoLoad();
        getCont();
    }

    /**
     * 更新列表
     */
    public void getbackUpdate() {
        getCont();
    }

    /**
     * 重置列表
     */
    public void reset() {
        adapter.notifyDataSetChanged();
    }

    /**
     * 请求任务列表数据，不用参数，只能获取选项卡当前标识
     */
    @Override
    public void getCont() {
        // Every list request carries the user id, the status filter ("" for all, "0" unfinished,
        // "1" finished), the tab type and the page index; the random n value makes each URL
        // different.
        if(user == null){
            Ctoast.show("用户信息出错，请重新登录",Toast.LENGTH_LONG);
        }else{
            /**post发送数据*/

            params = new HttpParams();
            /**配置前端参数在httpParams里*/
            params.put("userid", user.getUserid());

            params.put("isfinish", status);

            Clog.log("是否完成：" + status);
            params.put("type",type);
            params.put("currentPage",index);
            PostUtil.postDefultStr(params, ""+ System.currentTimeMillis(), "", mActivity);
            Core.getKJHttp().post(App.siteUrl + "appTaskManageController/findTaskManageList.action?n="+ Math.random(), params, postBack);
        }
    }

    public void setRead(String id){
        // Only the first row with a matching id is changed. taskNum drops by one, and the badge
        // hides once it reaches 0 or below; for example, 1 becomes 0 and the badge hides.
        for(Tentity item : thisCont){
            if(id.equals(item.getId())){
                TaskEntity entity = (TaskEntity) item;
                entity.setIsread(1);
                taskNum = taskNum - 1;
                if(taskNum>0){
                    badgeView2.setText(""+taskNum);
                    badgeView2.show();
                } else {
                    badgeView2.hide();
                }
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    public void setNewMsg(String id,int taskRemarCount){
        // The new-message flag is set to "1" and remarkNum drops by the given count; the badge
        // hides when the result is 0 or less.
        for(Tentity item : thisCont){
            if(id.equals(item.getId())){
                TaskEntity entity = (TaskEntity) item;
                entity.setNewmsg("1");
                remarkNum = remarkNum - taskRemarCount;
                if(remarkNum>0){
                    badgeView1.setText(""+remarkNum);
                    badgeView1.show();
                } else {
                    badgeView1.hide();
                }
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 销毁事件
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Clog.log("--------destory");
        // The shared list is emptied when the fragment is destroyed.
        thisCont.clear();
    }

    /**
     * 进展顶部的添加
     */
    private void postProgress() {
        // params is replaced before the checks, so onPreStart logging always refers to this note
        // request.
        params = new HttpParams();

        if(user == null){
            Ctoast.show("用户信息异常，请重新登录",Toast.LENGTH_LONG);
        }else{
            if(progressContent.getText().toString().equals("")){
                Ctoast.show("请填写进展",Toast.LENGTH_LONG);
            }else{
                params.put("companyid",user.getCompanyid());
                params.put("userid", user.getUserid());
                // Emoji are filtered out of the note before it is sent, and progressid is sent as
                // the task id.
                params.put("remarkmsg", EmojiUtil.filterEmoji(progressContent.getText().toString()));
                params.put("taskid",progressid);
                params.put("time",""+System.currentTimeMillis());
                PostUtil.postDefultStr(params, ""+System.currentTimeMillis(), "", mActivity);
                Core.getKJHttp().post(App.siteUrl + "appTaskManageController/addTaskRemark.action?n="
                        + Math.random(), params, postBacks);
            }
        }
    }

    /**
     * 返回数据到主页
     */
    public void setResultForBack(){
        // Result code 7 carries the combined unread count under "result".
        Intent intent = new Intent();
        intent.putExtra("result",count);
        mActivity.setResult(7,intent);
    }
}
