/*
 * Hosts the app's main screen: it sets up push notifications, swaps tab fragments into the
 * mainCont container via openPage and initContent, and opens feature activities from home-grid
 * taps after a permission check on each item's menu URL. A side drawer shows the current user, and
 * Home_Fragment reports the drawer header's height through getHeight. A new profile photo goes
 * from the drawer avatar through MenuDialog to camera or gallery. onActivityResult then
 * recompresses the file, and addBitmap starts a delayed upload (postPic, BackPost, postBack)
 * alongside local decoding in processPhoto, which refreshes the avatar. loginout and the exit path
 * clear the App singleton's shared references.
 */
package net.quavaro.hosting;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushSettings;
import com.baidu.mapapi.SDKInitializer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import net.quavaro.hosting.appservice.Fragment_Service;
import net.quavaro.hosting.centralized.Cen_List_Activity;
import net.quavaro.hosting.clock.Clock_Main_Activity;
import net.quavaro.hosting.common.BottomMenuGroup;
import net.quavaro.hosting.common.CircleImageView;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.MenuDialog;
import net.quavaro.hosting.common.custom.BadgeView;
import net.quavaro.hosting.entity.AlbumEntity;
import net.quavaro.hosting.entity.LogoEntity;
import net.quavaro.hosting.entity.PurchaseCodeEntity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.finance.Finance_Main_Activity;
import net.quavaro.hosting.getalbum.GetAlbumActivity;
import net.quavaro.hosting.goout.Goout_Sign_List_Activity;
import net.quavaro.hosting.goout.Goout_Sign_List_Fragment;
import net.quavaro.hosting.home.Home_Fragment;
import net.quavaro.hosting.mine.Change_Pwd_Activity;
import net.quavaro.hosting.mine.MySalary_Activity_temp;
import net.quavaro.hosting.repair.Repair_Main_Activity;
import net.quavaro.hosting.reserve.Reserve_List_Activity;
import net.quavaro.hosting.setting.Setting_Main_Fragment;
import net.quavaro.hosting.share.Share_List_Activity;
import net.quavaro.hosting.task.Task_List_Activity;
import net.quavaro.hosting.total.Check_List_Activity;
import net.quavaro.hosting.total.Contacts_List_Fragment;
import net.quavaro.hosting.total.Contacts_Record_Mistake_List_Activity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.BitmapUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.CtransUtil;
import net.quavaro.hosting.utils.DatabaseUtil;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.InputUtil;
import net.quavaro.hosting.utils.ProcessProfilePhotoTask;
import net.quavaro.hosting.utils.SetButton;
import net.quavaro.hosting.utils.SharePreferenceUtils;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.weixin.Weixin_Mian_Activity;
import net.quavaro.hosting.whole.GroupingInfo;
import net.quavaro.hosting.whole.LoginResult;
import net.quavaro.hosting.whole.Whole_List_Activity;
import net.quavaro.hosting.workdialog.ActivityWorkDiaryMain;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * Implements the home fragment's callbacks (item click, drawer open, header height) and the
 * out-of-office list's badge callback, so both fragments report back to this activity rather than
 * to each other.
 */
public class Main_Activity extends FragmentActivity implements Home_Fragment.OnMainListener, Goout_Sign_List_Fragment.OnPassRelatedToMain {

    /**
     * The drawer panel that showFragment opens and several onClickButter branches close.
     */
    private LinearLayout ll;
    CircleImageView mypic;
    TextView name;
    TextView position;
    TextView phone;
    /**
     * Inner drawer layout whose width initDrawLayout sets to 80% of the screen width.
     */
    private LinearLayout ll_in;
    ProgressBar pBar;
    private MenuDialog menuDialog;
    TextView loginOut;
    /**
     * Drawer header whose height is kept equal to mDrawlayoutTopheight by initDrawLayout.
     */
    private RelativeLayout rl_top;
    /**
     * Created in onCreate; onBackPressed schedules a task on it that clears isExit two seconds
     * after the first back press.
     */
    private Timer timer = null;
    /**
     * Double-press exit window: the first back press sets it, the timer task clears it after 2000
     * ms, and a press while it is true ends the process.
     */
    private boolean isExit = false;
    /**
     * Bottom tab bar; openPage calls setClickStatus with the tab index so the highlighted tab
     * follows the shown fragment.
     */
    public BottomMenuGroup menuGroup;
    /**
     * Launch mode read from the intent extra "flag". A value of 1 opens tab 1 instead of the home
     * fragment, is handed on to gooutCont.flag, and stops onResume from pushing a height to
     * mainCont.
     */
    private int flag = 0;
    private DrawerLayout drawerLayout;
    /**
     * Upload form parameters shared by postPic (which rebuilds it with user and company ids),
     * BackPost.doInBackground (which adds the file) and postBack.onPreStart (which logs it).
     */
    private HttpParams postParams;
    /**
     * Static and not assigned in this class; onDestroy drops every pending callback and message on
     * it when it is non-null.
     */
    public static Handler handler;

    /**
     * Tab fragments are created lazily by openPage (mainCont also by onCreate) and reused on later
     * switches, so each keeps its state between tab changes.
     */
    private Home_Fragment mainCont;
    private Contacts_List_Fragment contactsFragment;
    private Setting_Main_Fragment settingCont;
    private Fragment_Service fragment_service;
    private Goout_Sign_List_Fragment gooutCont;
    private TextView goout;
    /**
     * Handed to gooutCont.roleUrl on every switch to tab 1.
     */
    private String gooutRoleUrl = "";
    /**
     * Badge drawn over the second bottom tab's label; it is created on the first count report and
     * reused afterwards.
     */
    private BadgeView badgeViewMain;

    /**
     * Index of the last tab opened through openPage; saved across recreation and re-applied to the
     * tab bar when a noticeOut result returns.
     */
    private int nowpage = 0;

    /**
     * Content height computed in onResume, e.g. a 1920 px screen with a 96 px title, a 100 px
     * bottom bar and 30 px padding gives 1920 - 96 - 200 - 30 = 1594.
     */
    public int screemHight;
    /**
     * Labels for the avatar menu, filled in initView; MenuDialog hands the chosen label back and
     * onMenuClick switches on the same strings, so both must match exactly.
     */
    private ArrayList<String> menuArr = new ArrayList<String>();
    /**
     * Main-thread handler created in initView; postPic uses it to start the upload one second
     * later.
     */
    private Handler mHandler;
    /**
     * Single-slot photo list: index 0 starts as an empty AlbumEntity and addBitmap replaces it
     * with the picked image. It is also passed to the album screen and checked by BackPost before
     * the file is attached.
     */
    public ArrayList<AlbumEntity> postImgArr = new ArrayList<AlbumEntity>();
    /**
     * Request code for the album picker, matched in onActivityResult.
     */
    public static final int PHOTO_REQUEST_GALLERY_S = 21;
    /**
     * Thumbnails keyed by the path of the quality-50 copy that processPhoto writes.
     */
    public HashMap<String, Bitmap> bitmapArr = new HashMap<String, Bitmap>();
    /**
     * The most recent upload task, created in postPic's delayed runnable.
     */
    private BackPost backPost;
    /**
     * Slot position passed to addBitmap for camera results.
     */
    public int nowChooseImg = 0;
    /**
     * Passed to each ProcessProfilePhotoTask; set to true after the server accepts an upload.
     */
    private boolean isTakePic = false;
    public static final int PHOTO_REQUEST_CAMERA_S = 22;
    /**
     * Directory under App.CACHE where camera() places captured photos; onBackPressed empties it on
     * exit.
     */
    private File photoDir;
    /**
     * Millisecond timestamp used as the captured photo's base name, so successive captures get
     * different files.
     */
    private String PHOTO_FILE_NAME;
    /**
     * File the camera writes to; onActivityResult reads it back, and its path is saved and
     * restored across recreation.
     */
    public File tempFile;

    //侧边栏头部layout高度
    private int mDrawlayoutTopheight = 0;

    /**
     * Single listener told about each new avatar bitmap; setHeadChangedListener replaces any
     * earlier one.
     */
    public HeadChangedListener mHeadChangedListener;

    /**
     * Saves the back-press exit flag, the computed content height, the launch flag, the current
     * tab and the camera's tempFile so onCreate can restore them after recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isExit", isExit);
        outState.putInt("screemHight", screemHight);
        outState.putInt("flag", flag);
        outState.putInt("nowpage", nowpage);
        // tempFile is null until camera() runs, so the path is written only after a capture has
        // been started.
        if (tempFile != null) {
            outState.putString("tempFile", tempFile.getAbsolutePath());
        }
    }

    @Override
    protected void onResume() {
        // Recomputed on every resume, so a change in display metrics is picked up when the screen
        // returns.
        super.onResume();

        //屏幕的高度
        Resources res = App.getInstance().getApplicationContext().getResources();
        // Used only in the log line below.
        int i = (int) res.getDimension(R.dimen.bottom_height);
        DisplayMetrics ds = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(ds);
        // Subtracts the title bar, twice the bottom bar height and one padding from the full
        // screen height to get the space left for home content.
        screemHight = (int) (ds.heightPixels - res.getDimension(R.dimen.title_height) - res.getDimension(R.dimen.bottom_height) * 2 - res.getDimension(R.dimen.padding15));

        // With flag 1, onCreate opens tab 1 and does not create mainCont, so the height goes to
        // the home fragment only in the other launch modes.
        if (flag != 1) {
            mainCont.height = screemHight;
        }

        Clog.log("    mainOnResume          bottom height:" + CtransUtil.px2dp(this, i) + "屏幕高度：" + screemHight);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so the no-title and fullscreen
        // setup comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // 在使用SDK各组件之前初始化context信息，传入ApplicationContext
        // 注意该方法要再setContentView方法之前实现
        SDKInitializer.initialize(App.getInstance().getApplicationContext());
        Clog.log("App init");
        // Layout is inflated before ButterKnife binds, so the @OnClick ids below resolve to real
        // views.
        setContentView(R.layout.home_activity);

        ButterKnife.bind(this);

        // Push: 以apikey的方式登录
        PushManager.startWork(getApplicationContext(),
                0, App.BAIDUAPIKEY);

        // Push: 设置自定义的通知样式
        PushSettings.enableDebugMode(App.getInstance().getApplicationContext(), true);
        // The notification layout and its child ids are looked up by name through getIdentifier,
        // which gives 0 for a name that is not in the package.
        String pkgName = getPackageName();
        Resources resource = getResources();

        // Builds a custom notification from the named layout, using its icon, title and text
        // views.
        CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
                resource.getIdentifier(
                        "notification_custom_builder", "layout", pkgName),
                resource.getIdentifier(
                        "notification_icon", "id", pkgName),
                resource.getIdentifier(
                        "notification_title", "id", pkgName),
                resource.getIdentifier(
                        "notification_text", "id", pkgName));
        // Notifications clear themselves when tapped and vibrate with the system default pattern.
        cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
        cBuilder.setNotificationDefaults(Notification.DEFAULT_VIBRATE);
        cBuilder.setStatusbarIcon(R.mipmap.ic_launcher);
        cBuilder.setLayoutDrawable(resource
                .getIdentifier("ic_launcher", "mipmap",
                        pkgName));
        String uri = "android.resource://" + getPackageName() + "/"
                + R.raw.notification;
        Uri no = Uri.parse(uri);
        Clog.log("sound:" + no.toString());
        cBuilder.setNotificationSound(no.toString());
        // Registers the builder under id 1 with the push service.
        PushManager.setNotificationBuilder(this, 1, cBuilder);

        // Restored values are read before the intent is read. flag is overwritten from the intent
        // just below, so only isExit, screemHight, nowpage and tempFile survive recreation.
        if (savedInstanceState != null) {
            isExit = savedInstanceState.getBoolean("isExit");
            screemHight = savedInstanceState.getInt("screemHight");
            flag = savedInstanceState.getInt("flag");
            nowpage = savedInstanceState.getInt("nowpage");
            String tempPath = savedInstanceState.getString("tempFile");
            if (tempPath != null) {
                tempFile = new File(tempPath);
            }
        }

        // Kept on the App singleton so loginout can finish this activity from anywhere.
        App.getInstance().mainAct = this;//apk主Activity引用

        // The bottom bar view is shared by the tab group and the out-of-office badge anchor below.
        View view = findViewById(R.id.bottomBar);
        menuGroup = new BottomMenuGroup(App.getInstance().getApplicationContext(), view);
        menuGroup.parent = this;
        // Label of the second tab; the out-of-office badge is attached to it.
        goout = (TextView) view.findViewById(R.id.m2Txt);

        Intent intent = getIntent();

        // Read after the saved state, so the intent value replaces any restored flag; a missing
        // extra gives 0.
        flag = intent.getIntExtra("flag", 0);
        timer = new Timer();

        // flag 1 goes straight to the out-of-office tab, which still needs the permission check
        // inside openPage.
        if (flag == 1) {
            /* 考勤管理界面 */
            openPage(1);
        } else {
            if (mainCont == null) {
                mainCont = new Home_Fragment();
            }

            // The fragment needs its context and activity set before it is attached by
            // initContent.
            mainCont.setContext(this);
            mainCont.setActivity(this);


            initContent(mainCont);
        }

        /*
         * 清理缓存apk安装包
		 */
        File apkfile1 = new File(App.CACHE + App.APKNAME + "App.apk");
        // Two leftover installer packages, one under App.CACHE and one under the cache directory
        // from getCachePath, are deleted at each start if present.
        File saveFile = new File(getCachePath(this) + File.separator + App.APKNAME + "APP.apk");

        if (apkfile1.exists()) {
            apkfile1.delete();
        }

        if (saveFile.exists()) {
            saveFile.delete();
        }


        // Runs after setContentView so its findViewById calls find the drawer views.
        initView();


        /**
         * 分群测试部分
         * */
        LoginResult result = SharePreferenceUtils.getObject(this, LoginResult.class);
        ArrayList<GroupingInfo> groupingInfoArrayList = (ArrayList<GroupingInfo>) result.grouping;
        for (int i = 0; i < groupingInfoArrayList.size(); i++) {
            Clog.log(groupingInfoArrayList.get(i).storeid);
            for (int j = 0; j < groupingInfoArrayList.get(i).groupinglist.size(); j++) {
                Clog.log(groupingInfoArrayList.get(i).groupinglist.get(j).groupingname);
            }
        }


    }

    /**
     * 替换显示主界面内容
     *
     * @param fragment
     */
    public void initContent(FragmentBase fragment) {
        // Replaces whatever sits in the mainCont container with the given fragment.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.mainCont, fragment);
        // Each switch adds a back-stack entry, but onBackPressed here never calls super, so the
        // back key does not pop these entries.
        fragmentTransaction.addToBackStack(null);
        // Allows the commit after state is saved, since openPage may run from result callbacks
        // that arrive before the activity resumes.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Binds the drawer views, fills them with the current user's details, seeds the photo list and
     * builds the avatar menu dialog; it is called once from onCreate.
     */
    private void initView() {
        ll = (LinearLayout) findViewById(R.id.mine);
        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        ll_in = (LinearLayout) findViewById(R.id.mine_in);
        drawerLayout = (DrawerLayout) findViewById(R.id.dl);
        mypic = (CircleImageView) findViewById(R.id.imageView14);
        name = (TextView) findViewById(R.id.name);
        position = (TextView) findViewById(R.id.position);
        phone = (TextView) findViewById(R.id.phone);
        loginOut = (TextView) findViewById(R.id.outbtn);
        pBar = (ProgressBar) findViewById(R.id.progressBar);
        postParams = new HttpParams();
        mHandler = new Handler();
        // Sets the logout label's two colors through SetButton.
        SetButton.setTextView(loginOut, R.color.light_bule_backgroud, R.color.blue_base);
        // The two menu labels; onMenuClick below matches on these exact strings.
        menuArr.add("拍照");
        menuArr.add("从相册选择");
        // FindUser is queried again for each field, so every label reflects the same stored user
        // record.
        phone.setText(Find_User_Company_Utils.FindUser().getPhone());
        ((TextView) findViewById(R.id.name)).setText(Find_User_Company_Utils.FindUser()
                .getRealname());
        ((TextView) findViewById(R.id.position)).setText(Find_User_Company_Utils.FindUser()
                .getDeparmentname() + "/" + Find_User_Company_Utils.FindUser().getPositionname());
        // Shows white while loading and the default head drawable if the head URL fails to load.
        Core.getKJBitmap().displayLoadAndErrorBitmap(mypic, Find_User_Company_Utils.FindUser()
                .getHeadUrl(), R.color.white,
                R.drawable.home_defalut_head);
        // Resets the photo list to one empty placeholder, which addBitmap later replaces at index
        // 0.
        postImgArr.clear();
        postImgArr.add(new AlbumEntity());
        menuDialog = null;
        // Avatar menu: tapping a label calls camera() or gallery(); any other label does nothing.
        menuDialog = new MenuDialog(this,
                R.style.HoloNotice, new MenuDialog.menuDialogInterface() {

            @Override
            public void onMenuClick(String str, int position) {
                switch (str) {
                    case "拍照":
                        camera();

                        break;
                    case "从相册选择":
                        gallery();


                        break;

                    default:

                        break;
                }

            }
        });
    }

    /**
     * Sizes the drawer: width is 80% of the screen, e.g. 1080 px gives 864 px, and the header
     * takes the last height reported by Home_Fragment.
     */
    private void initDrawLayout() {

        //侧边栏宽度设置
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = (int) (outMetrics.widthPixels * 0.8);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
        ll_in.setLayoutParams(params);

        //侧边栏头部高度设置
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mDrawlayoutTopheight);
        rl_top.setLayoutParams(params1);
    }

    /**
     * Builds a small badge over the given view with the given text; callers decide whether to show
     * or hide it.
     */
    private BadgeView getBadgeView(View view, String text) {
        BadgeView badgeView = new BadgeView(
                App.getInstance().getApplicationContext(), view);
        badgeView.setText(text); // 设置徽章上现实的值
        badgeView.setTextSize(10);
        badgeView.setBadgeMargin(20, 10);
        badgeView.setBackgroundResource(R.mipmap.round_budge);
        return badgeView;
    }

    /**
     * 响应首页item点机
     *
     * @param position
     */
    @Override
    public void onMainItemClick(int position) {
        // position indexes App.logoArr, the home grid items, so the grid and that list must keep
        // the same order.
        LogoEntity logo = App.getInstance().logoArr.get(position);
        Log.i("position++++++++", position + "");
        Log.i("logo++++++++", logo.getMenuUrl());
        Log.i("id++++++++", logo.getId());

        String logotitle = logo.getTitle();
        String logoid = logo.getId();
        // An item with no menu URL is treated as stale user data: the user is told to log in again
        // and loginout runs.
        if (logo.getMenuUrl() == null) {
            Ctoast.show("用户信息更新，请重新登录", Toast.LENGTH_SHORT);
            loginout();
        } else {
            /* 接入新功能请在此处增加*/
            Clog.log(logotitle);
            Bundle bundle = new Bundle();
            // Matches on the item's id. Every branch except Menu_log first asks Find_Auth_Utils
            // whether the user may use that menu URL and shows a no-permission toast when not; ids
            // not listed fall to the default toast.
            switch (logoid) {
                /*
                 * 全部组织机构
				 */
                case "201501200000":
                    Clog.log("roleurl:" + logo.getMenuUrl());
                    if (Find_Auth_Utils.findAuthById(logo.getMenuUrl())) {
                        bundle.putString("roleUrl", logo.getMenuUrl());
                        ActUtil.add_activity(Main_Activity.this,
                                Whole_List_Activity.class, bundle, ActUtil.left, false,
                                0);

                    } else {
                        Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                    }

                    break;

                /*
                 * 微分享
				 */
                case "Menu_201502270001":

                    if (Find_Auth_Utils.findAuthById(logo.getMenuUrl())) {

                        bundle.putString("roleUrl", logo.getMenuUrl());

                        ActUtil.add_activity(Main_Activity.this, Share_List_Activity.class, bundle, ActUtil.left, false, 0);

                    } else {
                        Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                    }

                    break;

                /*
                 * 金融模块
				 */
                case "Menu_201503070001":

                    if (Find_Auth_Utils.findAuthById(logo.getMenuUrl())) {

                        bundle.putString("roleUrl", logo.getMenuUrl());
                        // The finance screen also gets the home fragment's isshow value.
                        bundle.putString("isshow", mainCont.isshow);
                        ActUtil.add_activity(Main_Activity.this, Finance_Main_Activity.class, bundle, ActUtil.left, false, 0);
                    } else {
                        Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                    }

                    break;

                /*
                 * 打卡功能
				 */
                case "Menu_20160812181915JxHmh5s":

                    if (Find_Auth_Utils.findAuthById(logo.getMenuUrl())) {

                        bundle.putString("roleUrl", logo.getMenuUrl());

                        ActUtil.add_activity(Main_Activity.this, Clock_Main_Activity.class, bundle, ActUtil.left, false, 0);

                    } else {
                        Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                    }

                    break;

                /*
                 * 维修
				 */
                case "Menu_201506150000":

                    if (Find_Auth_Utils.findAuthById(logo.getMenuUrl())) {

                        bundle.putString("roleUrl", logo.getMenuUrl());

                        ActUtil.add_activity(Main_Activity.this, Repair_Main_Activity.class, bundle, ActUtil.left, false, 0);

                    } else {
                        Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                    }

                    break;

                /*
                 * 工作任务
				 */
                case "Menu_201504290000":

                    if (Find_Auth_Utils.findAuthById(logo.getMenuUrl())) {

                        bundle.putString("roleUrl", logo.getMenuUrl());

                        // The task list is started with true and 7, and onActivityResult's case 7
                        // reads the returned task count from that screen.
                        ActUtil.add_activity(Main_Activity.this, Task_List_Activity.class, bundle, ActUtil.left, true, 7);

                    } else {
                        Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                    }

                    break;

                /*
                 * 外勤管理
				 */
                case "201502050002":

                    if (Find_Auth_Utils.findAuthById(logo.getMenuUrl())) {

                        // The out-of-office list is started with no bundle, so it gets no roleUrl.
                        ActUtil.add_activity(Main_Activity.this, Goout_Sign_List_Activity.class, null, ActUtil.left, true, 0);

                    } else {
                        Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                    }

                    break;
                case "Menu_log":

                    bundle.putString("roleUrl", logo.getMenuUrl());
                    ActUtil.add_activity(Main_Activity.this, ActivityWorkDiaryMain.class, null, ActUtil.left, true, 1108);

                    break;
                /*
                 * 微公告
				 */
                case "Menu_201506290001":
                    Clog.log("roleUrl:" + logo.getMenuUrl());
                    if (Find_Auth_Utils.findAuthById(logo.getMenuUrl())) {

                        bundle.putString("roleUrl", logo.getMenuUrl());
                        ActUtil.add_activity(Main_Activity.this, Weixin_Mian_Activity.class, bundle, ActUtil.left, true, 0);

                    } else {
                        Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                    }

                    break;

                /*
                 * 预订仓
				 */
                case "201502050005":


                    if (Find_Auth_Utils.findAuthById(logo.getMenuUrl())) {

                        bundle.putString("roleUrl", logo.getMenuUrl());
                        ActUtil.add_activity(Main_Activity.this, Reserve_List_Activity.class, bundle, ActUtil.left, true, 0);
                    } else {
                        Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                    }

                    break;

                /*
                 * 文件柜
				 */
                case "Menu_20160413174517JZbEkdz":

                    if (Find_Auth_Utils.findAuthById(logo.getMenuUrl())) {

                        bundle.putString("roleUrl", logo.getMenuUrl());
                        ActUtil.add_activity(Main_Activity.this, Cen_List_Activity.class, bundle, ActUtil.left, true, 0);
                    } else {
                        Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                    }

                    break;

                // The check list gets a num value of "0" in addition to its roleUrl.
                case "Menu_201502150001":

                    if (Find_Auth_Utils.findAuthById(logo.getMenuUrl())) {

                        bundle.putString("roleUrl", logo.getMenuUrl());
                        bundle.putString("num", "0");

                        ActUtil.add_activity(Main_Activity.this, Check_List_Activity.class, bundle, ActUtil.left, false, 1108);

                    } else {
                        Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                    }

                    break;

                /*
                 * 法务管理
				 * */
                case "201501240004":

                    // A permitted user only sees the in-progress toast here; no screen is opened.
                    if (Find_Auth_Utils.findAuthById(logo.getMenuUrl())) {
                        bundle.putString("roleUrl", logo.getMenuUrl());

                        Ctoast.show("功能制作中。。", Toast.LENGTH_SHORT);

                    } else {
                        Ctoast.show("您无此权限！", Toast.LENGTH_SHORT);
                    }

                    break;

                default:

                    Ctoast.show("功能制作中。。", Toast.LENGTH_SHORT);
                    break;
            }
        }

    }

    /**
     * 用户注销
     */
    public void loginout() {
        /* 清除图片缓存 */
        Core.getKJBitmap().cleanCache();

        // Clears the local database and the cached session fields on the App singleton, then the
        // home logo list so the next login rebuilds it.
        DatabaseUtil.clear();
        App.getInstance().locatonInfo = null;
        App.getInstance().poiList = null;
        App.getInstance().purchaseCodeReady = false;
        App.getInstance().hasHomeLogo = false;
        //清除logo图标缓存
        App.getInstance().logoArr.clear();
        // Finishes the currently tracked screen and this main screen, nulling both references so
        // nothing keeps them after logout.
        if (App.getInstance().nowAct != null) {
            App.getInstance().nowAct.finish();
            App.getInstance().nowAct = null;
        }
        if (App.getInstance().mainAct != null) {
            Clog.log(" ----------MianAct不为空--------------");
            App.getInstance().mainAct.finish();
            App.getInstance().mainAct = null;
        }
        // commit() writes synchronously, so the three search histories are empty before the login
        // screen starts.
        getSharedPreferences("searchhistory", MODE_PRIVATE).edit().clear().commit();
        getSharedPreferences("searchhistory_share", MODE_PRIVATE).edit().clear().commit();
        getSharedPreferences("searchhistory_cen", MODE_PRIVATE).edit().clear().commit();
        // Opens the login screen before finishing this one, so the task is never left without a
        // visible activity.
        startActivity(new Intent(this, Login_Activity.class));
        finish();
    }

    /**
     * 页面跳转
     *
     * @param arg 当前跳转到第几页
     */
    public void openPage(int arg) {
        // Shows the fragment for tab arg, creating it on first use. Tab 1 needs permission for a
        // fixed out-of-office action path; tabs 0, 2, 3 and 4 have no check here.
        switch (arg) {
            case 0:
                if (mainCont == null) {
                    mainCont = new Home_Fragment();
                    mainCont.setContext(this);
                    mainCont.setActivity(this);
                }
                initContent(mainCont);
                break;
            case 1:
                if (Find_Auth_Utils.findAuthById("/goOutManageController/findAllOutPerson.action")) {
                    if (gooutCont == null) {
                        gooutCont = new Goout_Sign_List_Fragment();
                        gooutCont.setContext(this);
                        gooutCont.setActivity(this);
                    }
                    // The launch flag and role URL are refreshed on the fragment each time tab 1
                    // opens, not just when it is created.
                    gooutCont.flag = flag;
                    gooutCont.roleUrl = gooutRoleUrl;
                    initContent(gooutCont);
                } else {
                    Ctoast.show("您无权限", Toast.LENGTH_SHORT);
                    // On denial, return before nowpage and the tab highlight change, so the bar
                    // keeps showing the previous tab.
                    return;
                }


                break;

            case 2:
                if (contactsFragment == null) {
                    contactsFragment = new Contacts_List_Fragment();
                    contactsFragment.setContext(this);
                    contactsFragment.setActivity(this);
                }
                initContent(contactsFragment);
                break;

            case 3:
                if (fragment_service == null) {
                    fragment_service = new Fragment_Service();
                    fragment_service.setContext(this);
                    fragment_service.setActivity(this);
                }
                initContent(fragment_service);
                break;
            case 4:

                if (settingCont == null) {
                    settingCont = new Setting_Main_Fragment();
                    settingCont.setContext(this);
                    settingCont.setActivity(this);
                }
                initContent(settingCont);
                break;

            default:
                break;
        }
        // arg 5 switches no content and is not remembered, but still reaches setClickStatus below,
        // e.g. openPage(5) highlights the fifth slot while nowpage keeps its previous value.
        if (arg != 5) nowpage = arg;

        menuGroup.setClickStatus(arg);
    }

    @Override
    public void onBackPressed() {

        // Hides the soft keyboard before anything else, so it never lingers over the exit toast.
        InputUtil.closeImm(this);

        // Second press inside the two-second window: empties the takephoto folder and image cache,
        // deletes stored purchase codes, clears App fields and ends the process with
        // System.exit(0).
        if (isExit) {
            File clearFile = new File(App.CACHE + "takephoto/");
            if (clearFile.exists() && clearFile.isDirectory()) {

                BitmapUtil.clearCacheFolder(clearFile);
            }
            Core.getKJBitmap().cleanCache();

            DatabaseUtil.deleteAll(PurchaseCodeEntity.class);
            App.getInstance().locatonInfo = null;
            App.getInstance().poiList = null;
            App.getInstance().purchaseCodeReady = false;
            App.getInstance().nowAct = null;
            App.getInstance().mainAct = null;
            System.exit(0);
        } else {
            // First press: arms isExit and schedules its reset, e.g. a second press 1.5 s later
            // exits while one 2.5 s later only re-arms the window.
            if (mainCont == null) {
                isExit = true;
                Ctoast.show("再按一次退出", Toast.LENGTH_SHORT);

                final TimerTask timeTask = new TimerTask() {

                    @Override
                    public void run() {
                        isExit = false;
                    }
                };
                // The task runs on the timer's own thread and only clears the flag; onCreate
                // creates the timer, so it exists by the time back is pressed.
                timer.schedule(timeTask, 2000);
            } else {

                isExit = true;
                Ctoast.show("再按一次退出", Toast.LENGTH_SHORT);

                final TimerTask timeTask = new TimerTask() {

                    @Override
                    public void run() {
                        isExit = false;
                    }
                };
                timer.schedule(timeTask, 2000);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // This switch reads resultCode and the next one reads requestCode, so a single result can
        // trigger both a notice refresh here and a branch below.
        switch (resultCode) {
            case ActUtil.homeNoticesUpdated:
                // Home notices are reloaded only when the returned "result" extra equals "ok".
                if (data.getExtras().getString("result").equals("ok")) {

                    mainCont.getNotice();
                }

                break;

            default:
                break;
        }

        switch (requestCode) {

            // Code 7 is used by the task list and by the drawer's myrule screen; a returned
            // "result" becomes the home task count, or an empty string when absent, and the home
            // data is reloaded.
            case 7:
                //task list 返回标示
                if (data != null && data.getExtras() != null) {


                    if (data.getExtras().getString("result") != null) {
                        mainCont.tasknum = data.getExtras().getString("result");
                    } else {
                        mainCont.tasknum = "";
                    }
                    Clog.log("result:" + data.getExtras().getString("result"));
                    mainCont.getNotice();
                    mainCont.getMain();

                }

                break;
            // Refreshes the out-of-office list only if that fragment has been created and the
            // result is "ok".
            case ActUtil.gououtUpdated:
                //外勤列表界面返回标示
                if (data != null && data.getExtras().getString("result").equals("ok")) {
                    Clog.log("listActivity  返回结果");
                    if (gooutCont != null) {
                        gooutCont.getUpdate();
                    }

                }
                break;
            case 13:
                Clog.log("刷新头像");
                //唤起信息界面返回标示
                if (data != null && data.getExtras().getString("result").equals("ok")) {

                    Clog.log("刷新头像");
                }

                break;
            // Re-applies the last remembered tab highlight after a noticeOut result.
            case ActUtil.noticeOut:
                menuGroup.setClickStatus(nowpage);

                break;
            // Album result: the list is reset to one placeholder, then the first decodable picked
            // image is recompressed in place and handed to addBitmap for slot 0.
            case PHOTO_REQUEST_GALLERY_S://相册
                //相册回调
                postImgArr.clear();
                postImgArr.add(0, new AlbumEntity());
                Clog.log("gallery return");
                if (data != null && data.getExtras() != null) {
                    ArrayList<AlbumEntity> resultArr = (ArrayList<AlbumEntity>) data.getExtras()
                            .getSerializable("imgResult");
                    int startPosition = 0;
                    Clog.log("相册1---resultarr.size:" + resultArr.size());
                    for (int i = 0; i < resultArr.size(); i++) {
                        AlbumEntity tmpEntity = resultArr.get(i);
                        String filePath = tmpEntity.getPath();
                        Clog.log("gallery path:" + tmpEntity.getPath());
                        // Only slot 0 is tried. Trace with one picked image: startPosition 0, m 0;
                        // if the placeholder path is empty the image is processed and
                        // startPosition becomes 1, so any later image skips this loop.
                        for (int m = startPosition; m < 1; m++) {
                            if (postImgArr.get(m).getPath().length() != 0) {
                                startPosition++;
                                continue;
                            } else {
                                setprogressBar(true);
                                try {
                                    Bitmap bm = BitmapFactory.decodeFile(filePath);
                                    // An undecodable file hides the progress bar and leaves
                                    // startPosition unchanged, so the next picked image gets a
                                    // chance at slot 0.
                                    if (bm == null) {
                                        setprogressBar(false);
                                        break;
                                    }
                                    // The decoded image is written back over its source path as
                                    // JPEG at quality 50, so the picked file on disk is replaced
                                    // by the smaller copy. An image that cannot be decoded is
                                    // skipped and its file is left as it is.
                                    FileOutputStream outStream = new FileOutputStream(filePath);
                                    bm.compress(Bitmap.CompressFormat.JPEG, 50, outStream);
                                    outStream.flush();
                                    outStream.close();
                                    File tmpF = new File(filePath);
                                    // addBitmap starts both the upload and the local decode for
                                    // this file.
                                    addBitmap(tmpF, startPosition);

                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                startPosition++;

                                break;
                            }
                        }
                    }

                }

                break;
            // Camera result: the captured file at tempFile is recompressed to JPEG quality 50 in
            // place and sent to addBitmap.
            case PHOTO_REQUEST_CAMERA_S:
                //拍照回调
                postImgArr.clear();
                postImgArr.add(0, new AlbumEntity());
                // tempFile is set in camera() and restored in onCreate if the activity was recreated
                // while the camera was open.
                String filePath = tempFile.getAbsolutePath();
                try {
                    Bitmap bm = BitmapFactory.decodeFile(filePath);
                    FileOutputStream outStream = new FileOutputStream(filePath);

                    // If the file cannot be decoded, nothing is compressed and addBitmap is not
                    // called.
                    if (outStream != null && bm != null) {
                        bm.compress(Bitmap.CompressFormat.JPEG, 50, outStream);
                        outStream.flush();
                        outStream.close();
                        File tmpF = new File(filePath);
                        addBitmap(tmpF, nowChooseImg);
                    }

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            // Reloads both the home notices and the home data when the to-do screen reports back.
            case ActUtil.HOME_WAITTODO:
                mainCont.getNotice();
                mainCont.getMain();
                break;
            default:
                break;

        }
    }

    /**
     * 拦截触屏点击事件，用于软键盘关闭
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only a touch-down that reaches the activity while a view has focus and is still attached
        // to a window closes the keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                InputUtil.closeImm(this);
            }
        }
        // The super result is still returned, so normal touch handling is unchanged.
        return super.onTouchEvent(event);
    }

    @Override
    public void OnPassRelatedListener(String related) {
        // Creates the badge on the first report; later reports reuse it and update its text.
        if (badgeViewMain != null) {
            badgeViewMain.setText(related);
        } else {
            badgeViewMain = getBadgeView(goout, related);
        }
        // An empty or "0" count hides the badge, e.g. "3" shows 3 while "0" hides it.
        if (related.equals("") || related.equals("0")) {
            badgeViewMain.hide();
        } else {

            badgeViewMain.show();
        }
    }

    @Override
    public void showFragment(int height) {
        // Opens the side drawer panel in response to the home fragment's request.
        drawerLayout.openDrawer(ll);


    }

    /**
     * 获取Home_Fragment中顶部高度
     *
     * @param height
     */
    @Override
    public void getHeight(int height) {

        // Home_Fragment reports the height before every frame; new layout params each time would
        // ask for another layout and so another frame, without end. Only a change is applied.
        if (height == mDrawlayoutTopheight && rl_top.getLayoutParams().height == height) {
            return;
        }
        //侧边栏头部高度
        mDrawlayoutTopheight = height;

        // Rebuilds both the drawer width and header layout params from the new height.
        initDrawLayout();
    }

    /**
     * ButterKnife routes clicks on all these drawer views here; the binding is made in onCreate.
     */
    @OnClick({R.id.mine, R.id.imageView14, R.id.changePwd, R.id.myrule, R.id.mysalary_ll, R.id.ll_jiezhi, R.id.ll_zhize, R.id.ll_biaozhun, R.id.outbtn})
    public void onClickButter(View view) {

        switch (view.getId()) {
            case R.id.mine:

                drawerLayout.closeDrawer(ll);
                break;
            case R.id.imageView14:
                // The menu is re-initialised with the two labels each time before it is shown,
                // then the drawer closes behind it.
                menuDialog.init(menuArr);
                menuDialog.show();

                drawerLayout.closeDrawer(ll);
                break;
            case R.id.changePwd:
                ActUtil.add_activity(this, Change_Pwd_Activity.class, null, ActUtil.left, false, 0);
                drawerLayout.closeDrawer(ll);


                break;
            case R.id.myrule:

                // Passes the current user's name, head URL, phone, job, department and id, with
                // "soure" set to "mine", to the record screen.
                Bundle bundle = new Bundle();
                UserEntity entity = Find_User_Company_Utils.FindUser();
                bundle.putString("name", entity.getRealname());
                bundle.putString("url", entity.getHeadUrl());
                bundle.putString("phone", entity.getPhone());
                bundle.putString("job", entity.getPositionname());
                bundle.putString("department", entity.getDeparmentname());
                bundle.putString("id", entity.getUserid());
                bundle.putString("soure", "mine");

                // Started with code 7, the same code as the task list, so its result also goes
                // through onActivityResult's case 7.
                ActUtil.add_activity(this, Contacts_Record_Mistake_List_Activity.class,
                        bundle, ActUtil.left, false, 7);
                drawerLayout.closeDrawer(ll);

                break;
            case R.id.mysalary_ll:
                // The salary screen is started directly rather than through ActUtil, so it gets no
                // custom transition.
                Intent intent = new Intent(this, MySalary_Activity_temp.class);
                startActivity(intent);

                drawerLayout.closeDrawer(ll);

                break;
            // These three entries only show a "still in development" toast and leave the drawer
            // open.
            case R.id.ll_jiezhi:
                Ctoast.show("功能开发中", Toast.LENGTH_SHORT);
                break;
            case R.id.ll_zhize:
                Ctoast.show("功能开发中", Toast.LENGTH_SHORT);
                break;
            case R.id.ll_biaozhun:
                Ctoast.show("功能开发中", Toast.LENGTH_SHORT);
                break;
            case R.id.outbtn:
                // loginout finishes this activity, so closing the drawer afterwards only tidies a
                // screen that is already going away.
                loginout();

                drawerLayout.closeDrawer(ll);

                break;


            default:
                break;
        }

    }

    /**
     * 外勤中， 及时更新角标数量
     * @param related 变动后角标数
     */
    @Override
    public void onPassRelatedToMain(String related) {

        Clog.log("---------goout list---------related:" + related);
        // Same badge logic as OnPassRelatedListener: created once, text updated, hidden for "" or
        // "0".
        if (badgeViewMain != null) {
            badgeViewMain.setText(related);
        } else {
            badgeViewMain = getBadgeView(goout, related);
        }
        if (related.equals("") || related.equals("0")) {
            badgeViewMain.hide();
        } else {

            badgeViewMain.show();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Clog.log("-------mainActivity-----onDestory");

        // Removes all pending work on the shared static handler so nothing posted to it runs after
        // this activity is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * 获取缓存路径
     *
     * @param context
     * @return
     */
    public String getCachePath(Context context) {
        String cachePath;
        // Uses the external app cache when external storage is mounted or built in, otherwise the
        // internal cache directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }

        Log.i("InstallUtils", "cachePath:" + cachePath);

        return cachePath;
    }

    public void camera() {

        // mkdir creates only the last directory, so the App.CACHE parent must already exist for
        // the folder to be made.
        photoDir = new File(App.CACHE + "takephoto/");
        if (!photoDir.exists()) {
            photoDir.mkdir();  //创建照片的存储目录
        }
        //隐式打开拍照的Activity，并传入PHOTO_REQUEST_CAMERA_S作为拍照结束后回调的标志
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The current time in milliseconds becomes the file name, giving a file named like
        // <millis>.jpg.
        PHOTO_FILE_NAME = System.currentTimeMillis() + "";
        //用当前时间给取得的图片命名，会有不同
        String filePath = PHOTO_FILE_NAME + ".jpg";
        tempFile = new File(photoDir, filePath);
        Clog.log("测试拍照储存文件位置" + App.CACHE + "takephoto/" +
                "图片名字" + PHOTO_FILE_NAME + ".jpg");
        //指定调用相机拍照后照片的储存路径
        Uri uri = Uri.fromFile(tempFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The result arrives with PHOTO_REQUEST_CAMERA_S and is handled in onActivityResult.
        startActivityForResult(intent, PHOTO_REQUEST_CAMERA_S);
        Clog.log("startActivityForResult22");

    }

    public void setprogressBar(boolean isLoading) {

        // GONE also removes the bar from layout, not just from view.
        if (isLoading) {
            pBar.setVisibility(View.VISIBLE);
        } else {
            pBar.setVisibility(View.GONE);
        }
    }

    public void addBitmap(File file, int position) {
        // A missing file is only logged; the placeholder list stays as it is and nothing is
        // uploaded.
        if (!file.exists()) {
            Clog.log("测试文件不存在");
            return;
        } else {
            // The bar stays visible until processPhoto finishes and passes the entity's loading
            // state back here.
            setprogressBar(true);


            AlbumEntity aEntity = new AlbumEntity();
            Clog.log("文件路径：" + file.getAbsolutePath());
            aEntity.setPath(file.getAbsolutePath());
            aEntity.setImgLoaded(false);
            aEntity.setLoading(true);
            // The new entity always goes into index 0, replacing the placeholder set in
            // onActivityResult.
            postImgArr.set(0, aEntity);
            // Upload and local decode run side by side: the upload starts a second later, while
            // the decode starts at once.
            postPic(file);
            processPhoto(file, aEntity);
        }
    }

    private void postPic(final File file) {
        // The one-second delay runs on the main thread; the runnable then builds fresh parameters
        // and starts a BackPost for this file.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                postParams = new HttpParams();
                backPost = new BackPost(file);
                UserEntity user = Find_User_Company_Utils.FindUser();
                postParams.put("userid", user.getUserid());
                postParams.put("companyid", user.getCompanyid());
                // The argument to execute is not read by doInBackground; it only needs postPic's
                // parameters to be set first.
                backPost.execute(0);
            }
        }, 1000);
    }

    /**
     * Replaces the drawer avatar with the given bitmap.
     */
    public void setImgInfo(Bitmap bitmap) {
        mypic.setImageBitmap(bitmap);
    }




    /**
     * 加入到缓存数组中
     * @param fileName
     * @param cont
     */
    public void processPhoto(File fileName, final AlbumEntity cont) {

        // Decodes the photo on a background task. onPostExecute runs on the main thread, where it
        // saves copies, stores a thumbnail, updates the avatar and tells the listener.
        ProcessProfilePhotoTask task = new ProcessProfilePhotoTask(isTakePic) {

            @Override
            protected void onPostExecute(Bitmap result) {
                // if something goes wrong, this is null
                if (result != null) {
                    synchronized (this) {
                        // Saves a quality-50 copy and points the entity at it, so bitmapArr is
                        // keyed by that new path rather than by the picked file.
                        File tmpf = BitmapUtil.saveBitmap(result, 50);
                        cont.setPath(tmpf.getAbsolutePath());
                        try {
                            // Thumbnail is sized to 100 dp converted to pixels for this screen.
                            bitmapArr.put(cont.getPath(), BitmapUtil.createThumbnailBitmap(
                                    Uri.fromFile(tmpf), CtransUtil.dp2px(Main_Activity.this,
                                            100), Main_Activity.this));


                        } catch (NullPointerException e) {
                            Clog.log("bitmap format error");
                        }

                    }

                    cont.setImgLoaded(true);
                    cont.setLoading(false);

                    // A second quality-80 copy feeds the avatar display; both copies are written
                    // before result is recycled below, which is why the recycle comes last.
                    Uri imagepath = Uri.fromFile(BitmapUtil.saveBitmap(result, 80));


                    if (result != null) {
                        result.recycle();
                    }

                    try {

                        // The avatar bitmap is reloaded from the saved file through the content
                        // resolver, since the decoded result has been recycled by now.
                        Bitmap bmp = MediaStore.Images.Media
                                .getBitmap(App.getInstance()
                                        .getApplicationContext()
                                        .getContentResolver(), imagepath);
                        setImgInfo(bmp);
                        setImgInfo(bmp);

                        //通知监听者头像发生改变
                        if (mHeadChangedListener != null) {
                            // The listener gets the same bitmap that is now shown in the drawer.
                            mHeadChangedListener.change(bmp);
                        }

                        // The entity was set to not loading above, so this hides the progress bar.
                        setprogressBar(cont.isLoading());

                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                }
            }
        };
        task.execute(fileName);
    }

    /**
     * 打开相册
     */
    public void gallery() {
        Bundle bundle = new Bundle();

        // Only one image may be picked. The current placeholder list is passed so the album screen
        // can mark what is already chosen.
        bundle.putInt("max", 1);
        bundle.putSerializable("alreadyChooseArr", postImgArr);

        // Started for result with PHOTO_REQUEST_GALLERY_S; the album screen returns its choice
        // under "imgResult", which onActivityResult reads.
        ActUtil.add_activity(Main_Activity.this, GetAlbumActivity.class, bundle, ActUtil.zoonout, true, PHOTO_REQUEST_GALLERY_S);
    }

    public void setHeadChangedListener(HeadChangedListener listener) {
        mHeadChangedListener = listener;
    }

    /**
     * Receives the new avatar bitmap whenever processPhoto finishes a photo.
     */
    public interface HeadChangedListener {
        void change(Bitmap bmp);
    }

    /**
     * 后台发送图片的任务
     *
     */
    public class BackPost extends AsyncTask {

        private File file;

        public BackPost(File file) {
            this.file = file;

        }

        /*
         * doInBackground返回的结果就是传给 onPostExecute的参数 params值就是执行execute方法所传入的参数值
         * */
        @Override
        protected Object doInBackground(Object... params) {
            // The file is attached only while the photo list has an entry; an OutOfMemoryError
            // while adding it is caught, and the request is then sent without the file.
            if (postImgArr.size() > 0) {
                try {
                    postParams.put("file1", file);
                    Clog.log("fiel:" + file);
                } catch (OutOfMemoryError e) {


                }
            }

            return null;
        }

        /**
         * 上传头像
         */
        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            // PostUtil adds its default fields to the parameters, using the current time, before
            // they are posted.
            PostUtil.postDefultStr(postParams, System.currentTimeMillis() + "", "", Main_Activity.this);

            // The random n query value makes each request URL different; the reply is handled by
            // postBack.
            Core.getKJHttp().post(App.siteUrl + "myProfileController/uploadHeadPhoto.action?n=" + Math.random(),
                    postParams, postBack);
        }
    }

    /**
     * Handles the upload reply: status "0" saves the returned head URL to the stored user and
     * marks isTakePic, while any other status puts the default avatar back.
     */
    private HttpCallBack postBack = new HttpCallBack() {

        @Override
        public void onPreStart() {
            super.onPreStart();
            // Logs the target address and the parameters before the request is sent.
            Clog.log("start:" + App.siteUrl + "myprofile/myProfileController/uploadHeadPhoto.action"
                    + postParams.getUrlParams().toString());
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);

            Clog.log("头像上传返回数据：" + t);
            JSONObject object;
            try {
                object = new JSONObject(t);
                // A body that is not JSON is only printed; the avatar and stored user are left as
                // they are.
                if (object.optString("status").equals("0")) {

                    Ctoast.show("头像设置成功", Toast.LENGTH_SHORT);
                    UserEntity userEntity = Find_User_Company_Utils.FindUser();
                    userEntity.setHeadUrl(object.optString("url"));

                    // Persists the new head URL, so the next initView loads the uploaded image.
                    DatabaseUtil.update(userEntity);
                    isTakePic = true;
                } else {
                    Ctoast.show("头像设置失败", Toast.LENGTH_SHORT);
                    mypic.setImageResource(R.drawable.home_defalut_head);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // A network failure only shows the generic network error toast; the avatar keeps the
            // locally decoded image.
            Ctoast.showNetWrong();
        }

    };
}
