/*
 * Drives the home screen, which has a header with the user's name, department and avatar, a row of
 * fixed shortcut cells, a three-column grid of menu entries and a notice strip. onCreateView wires
 * the views and starts two server calls. getMain fetches the menu list, filters it and stores it
 * in App.logoArr and the adapter's shared list. getNotice fetches the current notice and the
 * pending counts shown in a badge. Shortcut taps go through one id-switched listener that checks
 * permission paths before opening screens, and notice add, edit and delete go through an item
 * chooser whose deletion reloads the notice. The host must be a Main_Activity that implements
 * OnMainListener.
 */
package net.quavaro.hosting.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;

import net.quavaro.hosting.App;
import net.quavaro.hosting.Main_Activity;
import net.quavaro.hosting.R;
import net.quavaro.hosting.clock.Clock_Main_Activity;
import net.quavaro.hosting.common.CircleImageView;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.custom.BadgeView;
import net.quavaro.hosting.entity.LogoEntity;
import net.quavaro.hosting.http.Config;
import net.quavaro.hosting.http.response.BaseRequest;
import net.quavaro.hosting.statistics.Statistics_Total_Activity;
import net.quavaro.hosting.total.Plan_List_Activity;
import net.quavaro.hosting.total.Readydo_List_Activity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.DatabaseUtil;
import net.quavaro.hosting.utils.DialogUtils;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.OnItemSelected;
import net.quavaro.hosting.utils.SetButton;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.web.MyWebViewActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/*
 *
 * 首页
 *
 */
public class Home_Fragment extends FragmentBase implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Measured height of topLayout, refreshed on every pre-draw pass and handed to the host
     * through getHeight and showFragment.
     */
    int headLayoutHeight;
    /**
     * Static, so every instance of this fragment shares one handler, and the
     * removeCallbacksAndMessages(null) call in onDestroy clears whatever any instance still has
     * queued on it.
     */
    private static Handler phandler = new Handler();
    /**
     * Assigned in onAttach from the host activity and used without a null check by the grid click,
     * the pre-draw listener, the layout click and getNotice.
     */
    private OnMainListener mListener;
    private Main_Activity activity;
    private TextView newsTitle, newsTime;
    private RecyclerView gView;
    private HttpParams params;
    private BadgeView badgeView;
    private ViewPager vp;
    private LinearLayout newsLayout, topLayout;
    private TextView newsCont;
    private AlertDialog dlg;
    private TextView tvname, tv_yeji_or_boss;
    private TextView jobname;
    private LinearLayout telLayout;
    private LinearLayout planLayout;
    private LinearLayout readyLayout;
    private LinearLayout readyimg;
    public CircleImageView headview;
    private AppBarLayout mainAblAppBar;
    public Home_Adapter thisAdapter;

    /**
     * Filled with the related value from the notice response in getNotice and then forwarded to
     * the host through OnPassRelatedListener.
     */
    public String related = "";

    /**
     * Count from the notice response, stored by getNotice. Like the other public strings below, it
     * is left as a field for other code to read.
     */
    public String tasknum = "";
    public boolean onpressed = false;

    private ImageView checkImg,/*添加新公告*/
            newsHead;
    private MainFragmentAdapter homeAdapter;
    private int width;
    public int height;
    private int screenHeight;
    private AlertDialog.Builder builder;
    private Iterator iterator;
    private String noticeContent;
    private int scrollHeight;
    private NestedScrollView myscroll;

    private ArrayList<String> menuArr = new ArrayList<String>();
    /**
     * Set to true in onCreateView once the logged-in user has a non-empty avatar URL.
     */
    private boolean isfirstLogin = false; //是否第一次登陆
    /**
     * Empty until getNotice succeeds. The edit and delete choices in selectItemEvent refuse to act
     * while it is empty.
     */
    private String noticeId = "";
    /**
     * Root view inflated once and kept across onCreateView calls, so the same widgets are reused
     * when the fragment's view is created again.
     */
    private View view;

    /**
     * String form of the pending-work count. An empty value or "0" hides the badge, and any other
     * value shows it.
     */
    public String waitwork = "";
    public String examineNum = "0";
    public String dialogNum;
    public String isshow;

    /**
     * Becomes true when Main_Activity pushes a new avatar bitmap, which stops onCreateView from
     * loading the URL avatar over it.
     */
    private boolean isHeadChanged = false;
    private DisplayMetrics dm = new DisplayMetrics();
    private int titleHead;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = dm.density;
        width = dm.widthPixels;
    }

    /**
     * Reloads the avatar from the current user's head URL with a fixed suffix appended, falling
     * back to the default head drawable. It assumes FindUser() returns a user.
     */
    public void refreshHead() {
        Core.Builder build = new Core.Builder();
        build.view(headview)
                .url(Find_User_Company_Utils.FindUser().getHeadUrl() + "@300w_200h_100Q.jpg")
                .loadBitmapRes(R.drawable.home_defalut_head)
                .doTask();
    }

    @Override
    public void onStart() {
        super.onStart();
        Clog.log("   home  Onstart      ");
    }

    /**
     * Builds a small badge attached to anchorView, with the given text, 8-size text, a fixed
     * bubble background and a 12/0 margin. getNotice creates it once and afterwards only updates
     * its text.
     */
    private BadgeView getBadgeView(View anchorView, String text) {
        BadgeView badgeView = new BadgeView(mContext, anchorView);
        badgeView.setText(text);
        badgeView.setTextSize(8);
        badgeView.setBadgeMargin(12, 0);
        badgeView.setBackgroundResource(R.mipmap.desk_num_bubble);
        return badgeView;
    }

    /**
     * 判断应用是否已安装
     *
     * @param cx
     * @param packageName 目标应用安装后的包名
     * @return
     */
    public static final boolean isApkInstalled(Context cx, String packageName) {
        boolean b = false;
        try {
            cx.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            b = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return b;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Clog.log("--------------------home oncreateView");
        // Inflates only on the first call. Later calls reuse the cached view and rebind listeners
        // and data to it.
        if (view == null) {
            view = inflater.inflate(R.layout.home_fragment, container, false);
        }
        // A view can belong to only one parent, so the cached view is detached from its previous
        // container before the framework attaches it to the new one. Otherwise attaching it would
        // throw.
        ViewGroup vg = (ViewGroup) view.getParent(); //解决切换fragment是出现报错的问题
        if (vg != null) {
            vg.removeView(view);
        }


        newsCont = (TextView) view.findViewById(R.id.main_news_cont);
        topLayout = (LinearLayout) view.findViewById(R.id.topLayout); //导航栏区域
        newsHead = (ImageView) view.findViewById(R.id.main_news_head); //添加新公告
        newsTitle = (TextView) view.findViewById(R.id.main_news_title); //公告标题
        newsTime = (TextView) view.findViewById(R.id.main_news_time); //公告时间
        newsLayout = (LinearLayout) view.findViewById(R.id.line_news); //公告区域
        tvname = (TextView) view.findViewById(R.id.name); //用户名字
        jobname = (TextView) view.findViewById(R.id.jobname); //用户部门职位
        tv_yeji_or_boss = (TextView) view.findViewById(R.id.tv_yeji_or_boss);
        planLayout = (LinearLayout) view.findViewById(R.id.layout1);
        telLayout = (LinearLayout) view.findViewById(R.id.layout2);
        readyLayout = (LinearLayout) view.findViewById(R.id.layout3);
        readyimg = (LinearLayout) view.findViewById(R.id.readyLayout);
        mainAblAppBar = (AppBarLayout) view.findViewById(R.id.main_abl_app_bar); //导航区域
        planLayout.setOnClickListener(onclicked);
        telLayout.setOnClickListener(onclicked);
        readyLayout.setOnClickListener(onclicked);
        //老板权限
        if ("admin".equals(Find_User_Company_Utils.FindUser().getLoginname()) || Find_Auth_Utils.findAuthById("/serviceController/reportAll.action")) {
            tv_yeji_or_boss.setText(R.string.boss_button);
        } else {
            tv_yeji_or_boss.setText("我的业绩");
        }

        mainAblAppBar.addOnOffsetChangedListener(this);

        view.findViewById(R.id.total).setOnClickListener(onclicked);//数据统计
        view.findViewById(R.id.update).setOnClickListener(onclicked);//到期提醒
        view.findViewById(R.id.ask).setOnClickListener(onclicked);//考勤
        view.findViewById(R.id.read).setOnClickListener(onclicked);//文化导读
        view.findViewById(R.id.boss).setOnClickListener(onclicked);//老板读度
        view.findViewById(R.id.purchase).setOnClickListener(onclicked);//房源市场
        headview = (CircleImageView) view.findViewById(R.id.head);
        checkImg = (ImageView) view.findViewById(R.id.checkImg);

        // Notice-head width is a quarter of (screen width − 6) minus two padding10 margins. For
        // example, a 1080 px screen with a 20 px padding gives about 1074 / 4 − 40 ≈ 228 px.
        int newsWith = (int) ((App.getInstance().width - 6) / 4 - getActivity().getResources().getDimension(R.dimen.padding10) * 2);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) newsHead.getLayoutParams();
        layoutParams.width = newsWith;
        newsHead.setLayoutParams(layoutParams);

        gView = (RecyclerView) view.findViewById(R.id.scrollMainCont); //模块区域
        // Seeds the grid from the cached App.logoArr so entries appear before getMain answers.
        // list is the same object the adapter holds, so it is cleared and refilled in place.
        list.clear();
        list.addAll(App.getInstance().logoArr);
        // Column width for the three-column grid. For example, (1080 − 2) / 3 = 359 px.
        width = (App.getInstance().width - 2) / 3;
        screenHeight = App.getInstance().height;

        gView.setNestedScrollingEnabled(false);//禁止RecyclerView的滑动 解决滑动锯齿问题
        gView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Height left for the grid: screen height minus the bottom bar, one logo-pager row, four
        // title-button heights and 3 px. Each grid item then gets (scrollHeight − logo-pager
        // height − 1) / 4, so about four rows fit.
        scrollHeight = (int) (screenHeight - getResources().getDimension(R.dimen.bottom_height) - getResources().getDimension(R.dimen.home_logo_pager) - 4 * getResources().getDimension(R.dimen.title_button_height) - 3);
        homeAdapter = new MainFragmentAdapter(getActivity(), list, this, width, (int) ((scrollHeight - getResources().getDimension(R.dimen.home_logo_pager) - 1) / 4), new MainFragmentAdapter.OnItemClicked() {
            @Override
            public void onClicked(int position) {
                // Clicks at positions at or beyond the current App.logoArr size are dropped, so
                // the host is only asked about indexes inside the menu list.
                if (position < App.getInstance().logoArr.size()) {
                    mListener.onMainItemClick(position);
                }
            }
        });
        gView.setAdapter(homeAdapter);
        ViewTreeObserver vto = topLayout.getViewTreeObserver();
        // Runs before every draw, not just once, so the host is told the header height again on
        // each frame. Returning true lets the draw proceed.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                headLayoutHeight = topLayout.getMeasuredHeight();//导航栏高度
                mListener.getHeight(headLayoutHeight);
                return true;
            }
        });

        // The cast requires the host to be Main_Activity and throws ClassCastException otherwise.
        // The avatar listener registered here replaces the head image directly and marks it as
        // changed.
        activity = (Main_Activity) getActivity();
        activity.setHeadChangedListener(new Main_Activity.HeadChangedListener() {
            @Override
            public void change(Bitmap bitmap) {
                isHeadChanged = true;
                headview.setImageBitmap(bitmap);
            }
        });

        titleHead = (int) (getResources().getDimension(R.dimen.title_button_height) + 1 + 3 * getResources().getDimension(R.dimen.title_button_height) + 1 + 1);

        ((Main_Activity) getActivity()).menuGroup.setClickStatus(0);
        // Starts the menu request. Its callback replaces the seeded list with the server's
        // filtered entries.
        getMain();

        myscroll = (NestedScrollView) view.findViewById(R.id.myscroll);
        // Consuming every touch event stops the user from scrolling this NestedScrollView
        // directly. Only code can scroll it.
        myscroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        //　　处理顶部导航栏滚动条问题
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Posted 200 ms later so the layout exists. The two calls run back to back, and
                // the view is left aimed at the top.
                myscroll.smoothScrollTo(0, 500);
                myscroll.smoothScrollTo(0, 0);
            }
        }, 200);
        // FindUser() is null-checked here, but refreshHead, getNotice and the boss checks above
        // call it without a check.
        if (Find_User_Company_Utils.FindUser() != null) {
            Clog.log("用户信息：" + Find_User_Company_Utils.FindUser().getRealname() + "  id:" + Find_User_Company_Utils.FindUser().getUserid());
            tvname.setText(Find_User_Company_Utils.FindUser().getRealname());
            jobname.setText(Find_User_Company_Utils.FindUser().getDeparmentname());

            // Only an empty string skips the avatar load. If the user already pushed a bitmap
            // through the head listener, the URL image is not loaded over it.
            if (!"".equals(Find_User_Company_Utils.FindUser().getHeadUrl())) {
                if (!isHeadChanged) {
                    Core.Builder build = new Core.Builder();
                    build.view(headview)
                            .url(Find_User_Company_Utils.FindUser().getHeadUrl())
                            .loadBitmapRes(R.drawable.home_defalut_head)
                            .doTask();
                }

                isfirstLogin = true;
            }
        }

        // With zero delay, the runnable still runs after onCreateView returns, once the current
        // message finishes. It sizes all six shortcut cells to a quarter of the screen width and
        // the logo-pager height. onDestroy removes it if it is still pending.
        phandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Resources res = App.getInstance().getApplicationContext().getResources();
                int itemWith = App.getInstance().width / 4;
                int itemHeigh = (int) res.getDimension(R.dimen.home_logo_pager);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWith, itemHeigh);
                view.findViewById(R.id.total).setLayoutParams(params);//数据统计
                view.findViewById(R.id.ask).setLayoutParams(params);//考勤
                view.findViewById(R.id.read).setLayoutParams(params);//文化导读
                view.findViewById(R.id.boss).setLayoutParams(params);//老板读度
                view.findViewById(R.id.purchase).setLayoutParams(params);//房源市场
                view.findViewById(R.id.update).setLayoutParams(params);//到期提醒
            }
        }, 0);

        newsHead.setOnClickListener(new View.OnClickListener() {//添加新公告
            @Override
            public void onClick(View view) {
                if (!Find_Auth_Utils.findAuthById(PERMISSION_ADD_NOTICE)) {
                    Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("opration", "add");
                bundle.putString("selectedId", "");
                ActUtil.add_activity(mActivity, Home_Add_News_Activity.class, bundle, ActUtil.left, true, 7);

            }
        });
        // Cleared first so repeated onCreateView calls do not duplicate entries. The order must
        // match the 0, 1 and 2 cases in selectItemEvent: add, edit, delete.
        noticeList.clear();
        noticeList.add("添加新公告");
        noticeList.add("修改当前公告");
        noticeList.add("删除当前公告");
        newsTitle.setOnClickListener(new View.OnClickListener() {//点击标题
            @Override
            public void onClick(View view) {
                // noticeContent stays null until getNotice succeeds, so a tap before then only
                // shows a toast.
                if (noticeContent == null) {
                    Ctoast.show("没有公告！", Toast.LENGTH_SHORT);
                    return;
                }
                showDialog(noticeContent);
            }
        });
        newsHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectItemEvent();
            }
        });
        view.findViewById(R.id.layout).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the latest measured header height to the host when the menu area
                        // is tapped.
                        mListener.showFragment(headLayoutHeight);
                    }
                });

        // Loads the current notice and the pending counts. The result fills the title, time, badge
        // and the noticeId used by the chooser.
        getNotice();
        return view;
    }

    //公告管理父view点击事件 当前展示为弹出底部选择框(可根据取值展示为dialog 或列表)
    private void selectItemEvent() {
        // Chosen positions follow noticeList. Adding needs only the add permission. Editing and
        // deleting first require a loaded noticeId and then their own permission. Deleting also
        // asks for confirmation before sending the request.
        DialogUtils.multItemDialog(mActivity, null, noticeList, "取消", new OnItemSelected() {
            @Override
            public void onSelected(int position) {
                Bundle bundle = new Bundle();
                switch (position) {
                    case 0:
                        if (!Find_Auth_Utils.findAuthById(PERMISSION_ADD_NOTICE)) {
                            Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                            return;
                        }
                        bundle.putString("opration", "add");
                        ActUtil.add_activity(mActivity, Home_Add_News_Activity.class, bundle, ActUtil.left, true, 7);

                        break;
                    case 1:
                        // The existence check comes before the permission check, so users without
                        // permission still see "no notice" when none is loaded.
                        if (TextUtils.isEmpty(noticeId)) {
                            Ctoast.show("没有公告！", Toast.LENGTH_SHORT);
                            return;
                        }
                        if (!Find_Auth_Utils.findAuthById(PERMISSION_EDIT_NOTICE)) {
                            Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                            return;
                        }
                        bundle.putString("opration", "edit");
                        bundle.putString("selectedId", noticeId);
                        ActUtil.add_activity(mActivity, Home_Add_News_Activity.class, bundle, ActUtil.left, true, 7);
                        break;
                    case 2:

                        if (TextUtils.isEmpty(noticeId)) {
                            Ctoast.show("没有公告！", Toast.LENGTH_SHORT);
                            return;
                        }
                        if (!Find_Auth_Utils.findAuthById(PERMISSION_DELETE_NOTICE)) {
                            Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                            return;
                        }
                        //弹出提示框 确认是否删除公告
                        builder = new AlertDialog.Builder(mContext);
                        builder.setTitle("提示");
                        builder.setMessage("是否删除该公告");
                        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                // Reads noticeId when the button is tapped, so it deletes
                                // whichever notice is loaded at that moment.
                                deleteNotice(noticeId);
                            }
                        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        builder.create().show();
                        break;
                }
            }
        });
    }


    /**
     * Builds a three-column grid manager whose onMeasure reports a width of three column widths
     * and a height derived from the screen size, regardless of how many items there are.
     */
    private RecyclerView.LayoutManager getRvManager() {
        final int height = width; //设置图片宽高
        GridLayoutManager lm = new GridLayoutManager(mContext, 3) {
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                super.onMeasure(recycler, state, widthSpec, heightSpec);

                final int width = height;
                final int itemHeight = (int) (height * 0.8);

                int myMeasureHeight = 0;// 记录自己计算的 Height

                int count = state.getItemCount();
                for (int i = 0; i < count; i++) {
                    // Each position's view is fetched from the recycler for measuring and then
                    // handed back with recycleView, so measuring does not keep extra views alive.
                    View view = recycler.getViewForPosition(i);
                    if (view != null) {

                        // Only the first item of each three-item row is measured, which gives one
                        // height per row.
                        if (i % 3 == 0) {
                            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                            view.measure(ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width),
                                    ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height));
                            myMeasureHeight += view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                        }


                        recycler.recycleView(view);
                    }
                }
                // Recomputes the shared scrollHeight field with a 4 px margin instead of the 3 px
                // used in onCreateView, and that value becomes the reported height.
                scrollHeight = (int) (screenHeight - getResources().getDimension(R.dimen.bottom_height) - getResources().getDimension(R.dimen.home_logo_pager) - 4 * getResources().getDimension(R.dimen.title_button_height) - 4);
                setMeasuredDimension(width * 3, scrollHeight);
                Clog.log("aaaaaa" + scrollHeight);
            }
        };

        return lm;
    }

    private void showDialog(String showTxt) {
        // The custom content is set after show() because AlertDialog installs its own layout when
        // first shown, and that would replace a view set earlier.
        dlg = new AlertDialog.Builder(getActivity()).create();
        dlg.show();
        Window window = dlg.getWindow();
        // 设置窗口的内容页面,xml文件中定义view内容
        window.setContentView(R.layout.utils_dialog_notice);
        window.setWindowAnimations(R.style.mystyle); // 添加动画

        TextView msgTxt = (TextView) window.findViewById(R.id.notice_txt);
        TextView cancelBtn = (TextView) window
                .findViewById(R.id.notice_cancel);
        TextView okBtn = (TextView) window.findViewById(R.id.notice_ok);

        // LinkMovementMethod makes links inside the HTML notice tappable.
        msgTxt.setMovementMethod(LinkMovementMethod.getInstance());

        // On API 24 and above, the flagged fromHtml overload is used with legacy mode. Older
        // devices only have the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            msgTxt.setText(Html.fromHtml(showTxt, Html.FROM_HTML_MODE_LEGACY));
        } else {
            msgTxt.setText(Html.fromHtml(showTxt));
        }

        SetButton.setTextView(cancelBtn, R.drawable.btn_bluelighter,
                R.drawable.btn_bluedarkdown);
        SetButton.setTextView(okBtn, R.drawable.btn_bluelighter,
                R.drawable.btn_bluedarkdown);

        // Only the OK button stays visible, and it simply dismisses the dialog.
        cancelBtn.setVisibility(View.GONE);

        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });

    }

    /**
     * 模块第一项跳工作栏点击事件
     */
    private View.OnClickListener onclicked = new View.OnClickListener() {
        // One listener shared by the shortcut cells and the three header blocks, dispatched by
        // view id. Permission-gated entries show a toast and return before opening anything.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.total:
                    // Permission is checked by exact path string, so the spelling must match what
                    // Find_Auth_Utils holds.
                    if (!Find_Auth_Utils.findAuthById("/ReportAllController/reportAllpage.aciton")) {
                        Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                        return;
                    }
                    //数据统计 (总览)
                    ActUtil.add_activity(mActivity, DataTotalActivity.class, null,
                            ActUtil.left, false, 7);
                    break;
                case R.id.layout1:
                    // 计划
                    ActUtil.add_activity(mActivity, Plan_List_Activity.class, null,
                            ActUtil.left, false, 7);
                    break;
                case R.id.layout2:
                    //老板能看到   其他人看到业绩
                    if ("admin".equals(Find_User_Company_Utils.FindUser().getLoginname()) || Find_Auth_Utils.findAuthById("/serviceController/reportAll.action")) {
                        // 老板
                        ActUtil.add_activity(mActivity, BossButtonActivity.class, null, ActUtil.left,
                                false, 7);
                    } else {
                        Ctoast.show("功能开发中...", Toast.LENGTH_SHORT);
                    }
                    break;
                // The pending-tasks screen is started for a result under HOME_WAITTODO, which
                // Main_Activity answers by reloading the home page; most other entries pass 7
                // without asking for a result.
                case R.id.layout3:
                    // 待办
                    ActUtil.add_activity(mActivity, Readydo_List_Activity.class, null,
                            ActUtil.left, true, ActUtil.HOME_WAITTODO);
                    break;
                case R.id.read:
                    if (!Find_Auth_Utils.findAuthById("/ReportAllController/analysis.action")) {
                        Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                        return;
                    }
                    //统计
                    ActUtil.add_activity(mActivity, Statistics_Total_Activity.class, null,
                            ActUtil.left, false, 7);
                    break;
                case R.id.update:
                    if (!Find_Auth_Utils.findAuthById("/expendincomeController/remind.action")) {
                        Ctoast.show("您无权限！", Toast.LENGTH_SHORT);
                        return;
                    }
                    //提醒
                    ActUtil.add_activity(getActivity(), Notice_Total_Chart_Activity.class, null,
                            ActUtil.left, true, ActUtil.noticeOut);
                    break;


                case R.id.ask:
                    Bundle bundlec = new Bundle();
                    // Clock_Main_Activity receives an empty roleUrl, and no permission check is
                    // made for this entry.
                    bundlec.putString("roleUrl", "");
                    // 考勤
                    ActUtil.add_activity(getActivity(), Clock_Main_Activity.class, bundlec,
                            ActUtil.left, false, 0);

                    break;

                case R.id.purchase:
                    // The permission is matched against this whole string, query part included.
                    if (!Find_Auth_Utils.findAuthById("/mapHouseController/mapHouseList.action?companyid=Company_20171206113557JkZhTd")) {
                        Ctoast.show("您无权限！", Toast.LENGTH_SHORT);
                        return;
                    }
                    Bundle bundleq = new Bundle();
                    bundleq.putString("extra_url", Config.WEB_URL);
                    // 全景
                    ActUtil.add_activity(mActivity, MyWebViewActivity.class, bundleq,
                            ActUtil.left, false, 7);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 获取首页通知的公告
     */
    public void getNotice() {
        // Sends the user id and company id under the keys "userid" and "companyid". Both are read
        // from FindUser() before the request is sent. Errors only show a toast and leave the
        // previous values in place.
        BaseRequest<Bean_HomeNotice> bean = new BaseRequest<>();
        bean.send(new TypeToken<Bean_HomeNotice>() {
                  }, Config.NEWHOME_GETNOTICE, "", new BaseRequest.ResultCallback<Bean_HomeNotice>() {
                      @Override
                      public void onError(String error) {
                          Ctoast.show("通知数据错误", Toast.LENGTH_SHORT);
                      }

                      @Override
                      public void onResult(Bean_HomeNotice result) {
                          related = result.getRelated();
                          tasknum = result.getNum();
                          // Concatenating with "" turns the result into a String whatever its
                          // type.
                          waitwork = result.getWaitwork() + "";
                          examineNum = result.getExamine();
                          dialogNum = result.getMyAccept();
                          isshow = result.getIsshow();
                          // Copies the pending count into App so other screens can read it.
                          App.getInstance().waitwork = waitwork;
                          // The badge is created lazily on the first result and anchored to
                          // readyimg. Later results only change its text.
                          if (null == badgeView) {
                              badgeView = getBadgeView(readyimg,waitwork);
                          } else {
                              badgeView.setText(waitwork);
                          }
                          if ("".equals(waitwork) || waitwork.equals("0")) {
                              badgeView.hide();
                          } else {
                              badgeView.show(1);
                          }

                          // The host receives related before the notice fields are read. The
                          // adapter is refreshed both before and after the notice data is applied.
                          mListener.OnPassRelatedListener(related);
                          homeAdapter.notifyDataSetChanged();
                          noticeId = result.getNotice().getId();
                          newsTitle.setText(result.getNotice().getTitle());
                          newsTime.setText(Ctime.getTimestampToString(result.getNotice().getCreatetime()));
                          noticeContent = result.getNotice().getContent();
                          homeAdapter.notifyDataSetChanged();
                      }
                  }, new String[]{Find_User_Company_Utils.FindUser().getUserid(), Find_User_Company_Utils.FindUser().getCompanyid()}, "userid", "companyid");
    }

    /**
     * 首页网络请求加载logo
     */
    public void getMain() {
        // Does nothing when no user is logged in. Otherwise it posts user id, role id and company
        // id to the main menu endpoint.
        if (Find_User_Company_Utils.FindUser() != null) {
            params = new HttpParams(); // 实例化网络请求类
            params.put("userid", Find_User_Company_Utils.FindUser().getUserid()); // 添加请求参数
            params.put("roleid", Find_User_Company_Utils.FindUser().getPosition()); // 添加请求参数
            params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid()); // 添加请求参数

            // Before sending, the params are passed to PostUtil together with the current time in
            // milliseconds.
            PostUtil.postDefultStr(params,
                    System.currentTimeMillis() + "", "", mActivity);

            // The random n query value gives each request a distinct URL.
            Core.getKJHttp().post(App.siteUrl + "commonController/main.action?n=" + Math.random(), params, mainBack); // 发送请求
        }
    }

    /**
     * Parses "menulist" and keeps only entries whose "appurl" string equals "true". Each kept
     * entry is stored in the database and collected into a new list.
     */
    private HttpCallBack mainBack = new HttpCallBack() {
        @Override
        public void onPreStart() {
            Clog.log("start:" + App.siteUrl
                    + "commonController/main.action"
                    + params.getUrlParams().toString());
            super.onPreStart();
        }

        @Override
        public void onSuccess(String response) {
            String responseStr = new String(response);
            Clog.log("logo栏目" + responseStr);
            super.onSuccess(response);
            try {
                JSONObject mainObj = new JSONObject(responseStr);
                JSONArray jsonArr = mainObj.getJSONArray("menulist");
                ArrayList<LogoEntity> tmpArr = new ArrayList<>();
                // A missing key makes getString throw, which aborts the whole parse. In that case
                // App.logoArr and the grid keep their previous contents, because they are only
                // replaced after the loop finishes.
                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONObject tmpObj = (JSONObject) jsonArr.opt(i);
                    LogoEntity tmpCont = new LogoEntity();
                    tmpCont.setId(tmpObj.getString("id"));
                    tmpCont.setIcon(tmpObj.getString("menuIcon"));
                    tmpCont.setTitle(tmpObj.getString("menuName"));
                    tmpCont.setMenuUrl(tmpObj.getString("menuUrl"));

                    if (tmpObj.getString("appurl").equals("true")) {
                        tmpArr.add(tmpCont);
                        DatabaseUtil.add(tmpCont);
                    }
                }
                // Replaces the cached menu in App, whose size bounds grid clicks, and refills the
                // adapter's shared list in place before notifying it.
                App.getInstance().logoArr = tmpArr;
                list.clear();
                list.addAll(tmpArr);
                homeAdapter.notifyDataSetChanged();

            } catch (JSONException e) {
                Clog.log("栏目json" + "Error:" + e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Clog.log("栏目error:" + strMsg + "," + errorNo);
        }
    };


    @Override
    public void onAttach(Activity activity) {
        // The host must implement OnMainListener. Otherwise attaching fails with a
        // ClassCastException.
        super.onAttach(activity);
        try {
            mListener = (OnMainListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    //主界面
    public interface OnMainListener {
        // 传参
        void OnPassRelatedListener(String related);

        /**
         * Called from the pre-draw listener with topLayout's measured height, so it can fire on
         * every frame.
         */
        void getHeight(int height);

        //菜单按钮
        void showFragment(int height);

        // 菜单跳转
        void onMainItemClick(int position);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on the shared static handler,
        // including the zero-delay sizing task if it has not run yet.
        phandler.removeCallbacksAndMessages(null);
    }

    /**
     * The same list instance is given to MainFragmentAdapter. It is only cleared and refilled,
     * never reassigned, so the adapter keeps seeing the current data.
     */
    private ArrayList<LogoEntity> list = new ArrayList<>();


    //公告
    private ArrayList<String> headLinesStrs = new ArrayList<>();
    private ArrayList<Bean_HomeNotice.NoticeBean> headBean = new ArrayList<>();
    //公告管理接口
    private final String PERMISSION_ADD_NOTICE = "/noticeController/editorNotice.action";
    private final String PERMISSION_EDIT_NOTICE = "/noticeController/editorNoticeUpdate.action";
    private final String PERMISSION_DELETE_NOTICE = "/noticeController/DeleteeditorNotice.action";
    /**
     * Labels for the notice chooser, filled in onCreateView.
     */
    private ArrayList<String> noticeList = new ArrayList<>();

    /**
     * 删除公告请求
     *
     * @param noticeId
     */
    private void deleteNotice(String noticeId) {
        // Overwrites the shared params field, which deletedBack.onPreStart reads when it logs the
        // request.
        params = new HttpParams();
        params.put("id", noticeId);
        params.put("roleUrl", PERMISSION_DELETE_NOTICE);
        PostUtil.postDefultStr(params,
                System.currentTimeMillis() + "", "", mActivity);

        Core.getKJHttp().post(App.siteUrl + "appNoticeController/deleteNotice.action?n=" + Math.random(), params, deletedBack); // post异步
    }


    /**
     * Status 0 means success: it shows a toast and calls getNotice to load the next notice. Any
     * other status shows the server's msg. optInt returns 0 when status is absent or not numeric,
     * so such a response also counts as success.
     */
    private HttpCallBack deletedBack = new HttpCallBack() {
        @Override
        public void onPreStart() {

            super.onPreStart();
            Clog.log("start:" + App.siteUrl
                    + "appNoticeController/deleteNotice.action?"
                    + params.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String response) {
            super.onSuccess(response);
            Clog.log(response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.optInt("status") == 0) {
                    Ctoast.show("删除成功", Toast.LENGTH_SHORT);
                    getNotice();
                } else {
                    Ctoast.show(jsonObject.optString("msg"), Toast.LENGTH_SHORT);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);

        }
    };
}
