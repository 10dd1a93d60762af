/*
 * Runs the launch screen: it starts a version check, polls until that check ends, then routes the
 * user using locally stored login data. When a stored user and a stored company both exist, it
 * calls Auth.loginreview with the shared static callback. That callback's onSuccess records screen
 * metrics in App, then either returns to login or loads dictionary codes. Otherwise the guide
 * opens on first launch, or the login screen on later ones. Two Handler subclasses react to
 * messages: one shows the update dialog from cached data, the other drives a download progress
 * dialog.
 */
package net.quavaro.hosting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import net.quavaro.hosting.common.CircleProgressBar;
import net.quavaro.hosting.common.authentication.Auth;
import net.quavaro.hosting.common.authentication.AuthBack;
import net.quavaro.hosting.context.DictContext;
import net.quavaro.hosting.entity.CompanyEntity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.DatabaseUtil;
import net.quavaro.hosting.utils.VersionChecker;

import org.json.JSONObject;

/**
 * app欢迎页，检查更新并验证身份
 */
public class Welcome_Activity extends Activity {
	private MyRunnable runnable;
	private Auth auth;
	/**
	 * Static so the static nested MyRunnable can pass it to Auth.loginreview; onDestroy sets it
	 * back to null.
	 */
	private static AuthBack authBack;
	private static Handler mHandler;
	private static Handler handler;
	/**
	 * Carries the one-second reposts of MyRunnable while the version check is still running.
	 */
	private static Handler xhandler;
    private VersionChecker mVersionChecker;
    private DictContext dictContext;
    private TextView tvRate;
	public isUpdateHandler isUpdateHandler;
	private CircleProgressBar circleProgressBar;
	public MyHandler updateHandler;
	/**
	 * Stays true until the first progress message arrives, so the progress dialog is built a
	 * single time.
	 */
	public boolean isNotUpdate = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the activity is not at the root of its task, it finishes at once and none of the
		// fields below are created.
		if (!isTaskRoot()) {// 不是任务栈根时直接结束
			finish();
		} else {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.welcome_activity);
			updateHandler = new MyHandler(Welcome_Activity.this);
			isUpdateHandler = new isUpdateHandler(Welcome_Activity.this);
			mHandler = new Handler();
			handler = new Handler();
			auth = new Auth();
			xhandler = new Handler();
            mVersionChecker = new VersionChecker();
            dictContext = new DictContext(false);
			runnable = new MyRunnable(Welcome_Activity.this);
			// Invoked through Auth.loginreview from MyRunnable; it first stores the screen
			// metrics, then branches on auth.isOk.
			authBack = new AuthBack() {
				@Override
				public void onSuccess() {
					// 屏幕高宽
					DisplayMetrics dm = new DisplayMetrics();
				    getWindowManager().getDefaultDisplay().getMetrics(dm);
					Rect rect = new Rect();
					Window window = getWindow();
					// 获取屏幕可视区域
					window.getDecorView().getWindowVisibleDisplayFrame(rect);
					// 状态栏高度
					int statusBarHeight = rect.top;
					// 全局变量写入
					App.getInstance().statusBarHeight = statusBarHeight;
					App.getInstance().width = dm.widthPixels;
					App.getInstance().height = dm.heightPixels;
					// Usable height is the display height minus the status bar, e.g. 1920 - 72 =
					// 1848 pixels.
					App.getInstance().appShowHeight = (App.getInstance().height - statusBarHeight);
					// 验证失败
					if (!auth.isOk) {
						ActUtil.add_activity(Welcome_Activity.this, Login_Activity.class, null, ActUtil.left, false, 7);
						Welcome_Activity.this.finish();
						Ctoast.show("登陆出错，请重新登录", Toast.LENGTH_SHORT);
					} else {
						if (dictContext != null) {
							dictContext.loginGetcode(Welcome_Activity.this);
						}
					}
				}
			};
            // The version check starts first; MyRunnable waits on its isChecking flag before any
            // login routing happens.
            mVersionChecker.loginstart(this);
			// The first run goes through mHandler; later retries go through xhandler.
			mHandler.post(runnable);
		}

	}



	/**
	 * 下载更新弹窗
	 */

	public void initMsgDialog(JSONObject jsonObject) {
		// No dialog is built once the activity is finishing.
		if (!isFinishing()) {
				// A null object, or one whose string form is empty, only shows a toast.
				if(jsonObject==null||TextUtils.isEmpty(jsonObject.toString())){
					Ctoast.show("暂无更新消息",Toast.LENGTH_SHORT);
				}else {
						final AlertDialog dlg1 = new AlertDialog.Builder(this).create();
						dlg1.show();//在dlg.show()后边设置
						Window window = dlg1.getWindow();
						WindowManager.LayoutParams lp = window.getAttributes();
						lp.width=WindowManager.LayoutParams.MATCH_PARENT;
						lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
						dlg1.getWindow().setAttributes(lp);
						window.setContentView(R.layout.app_update_dialog);
						window.setGravity(Gravity.CENTER);
						window.setWindowAnimations(R.style.mystyle);
						// Back and outside touches cannot close it; the confirm button is the exit
						// shown here, and it also starts the APK download.
						dlg1.setCancelable(false);
						TextView okbtn = (TextView) window.findViewById(R.id.okbtn);
						TextView textView = (TextView) window.findViewById(R.id.content);
						// The content field is rendered as HTML; optString gives an empty string
						// when the field is missing.
						textView.setText(Html.fromHtml(jsonObject.optString("content")));
						okbtn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								dlg1.setCancelable(true);
								dlg1.dismiss();
			                    mVersionChecker.downloadApk();

							}
						});
				}
        }
	}

	/**
	 * Builds the non-cancelable progress dialog and keeps its bar and rate label in fields for
	 * MyHandler to update; the bar runs from 0 to 100.
	 */
	private void loadingDialogOut() {
		if (!isFinishing()) {
			final AlertDialog dlg = new AlertDialog.Builder(this).create();
			dlg.show();//在dlg.show()后边设置
			Window window = dlg.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width=WindowManager.LayoutParams.MATCH_PARENT;
			lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
			dlg.getWindow().setAttributes(lp);
			window.setContentView(R.layout.update_loading_dialog);
			window.setGravity(Gravity.CENTER);
			window.setWindowAnimations(R.style.mystyle);
			dlg.setCancelable(false);
			circleProgressBar = (CircleProgressBar)window.findViewById(R.id.custom_progress);
			circleProgressBar.setMax(100);
			tvRate = (TextView)window.findViewById(R.id.nowRate);
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * 退出系统
	 */
	public void loginOut() {
		// Local data is cleared and auth is stopped before the login screen opens, and App's
		// purchase-code and logo flags are reset.
		DatabaseUtil.clear();
		auth.stopAuth();
		App.getInstance().purchaseCodeReady = false;
		App.getInstance().hasHomeLogo = false;
		startActivity(new Intent(Welcome_Activity.this, Login_Activity.class));
		finish();
	}

	/**
	 * Activity销毁时移除所有回调和消息
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Clog.log("------------------welcome_activity_ondestory--------------------");
		// updateHandler is null only when onCreate ended early for a non-root activity; in that
		// case no handler exists, so the block must be skipped.
		if (updateHandler != null) {
			xhandler.removeCallbacksAndMessages(null);
			mHandler.removeCallbacksAndMessages(null);
			handler.removeCallbacksAndMessages(null);
			isUpdateHandler.removeCallbacksAndMessages(null);
			updateHandler.removeCallbacksAndMessages(null);
		}
		// Dropping these references keeps the static callback and the checker from holding on to
		// this activity.
		dictContext = null;
		mVersionChecker = null;
		authBack = null;
	}



	/**
	 * Holds the activity weakly and is rescheduled every 1000 ms until the version check ends,
	 * then decides which screen follows.
	 */
	public static class MyRunnable implements Runnable {
		private WeakReference<Context> reference;
		MyRunnable(Context context) {
			reference = new WeakReference<>(context);
		}

		@Override
		public void run() {
			Welcome_Activity activity = (Welcome_Activity) reference.get();
			if(activity.mVersionChecker.isChecking){
				// 保证更新/检查的完成
				xhandler.postDelayed(this,1000);
			}else{
				// Clears pending reposts so the routing below runs once.
				xhandler.removeCallbacks(this);
				xhandler.removeCallbacksAndMessages(null);
				// Stored session check: the user row has id "1" and the company row id "2"; both
				// must be present to attempt an automatic login.
				UserEntity tmpUser = (UserEntity) DatabaseUtil.findById(UserEntity.class,"1");
				CompanyEntity tmpCom = (CompanyEntity) DatabaseUtil.findById(CompanyEntity.class, "2");
				if (tmpUser != null && tmpCom !=null ) {
					// 已有本地登录信息，调用登录验证
					activity.auth.loginreview(Welcome_Activity.authBack,activity);
					Clog.log("------调用登录接口---------");

				} else {
					// A missing haveLogin cache entry means first launch, so the guide is shown;
					// the flag set below sends later launches without a stored session to login.
					if(App.getCache().getAsString("haveLogin") == null){
						activity.startActivity(new Intent(activity, Guide_Activity.class));
					}else{
						activity.startActivity(new Intent(activity,Login_Activity.class));
					}
					App.getCache().put("haveLogin","true");
					activity.finish();
				}
			}
		}
	}
	/**
	 * Handles update-info messages: what 1 opens the update dialog with the JSON cached under
	 * "system"; other codes only reach the base handler.
	 */
	public static class isUpdateHandler extends Handler{
		public WeakReference<Context> reference;
		Welcome_Activity activity;
        isUpdateHandler(Context context){
			reference = new WeakReference<>(context);
			// The activity is read once here and kept in a plain field, so every later message
			// uses this instance.
			activity = (Welcome_Activity) reference.get();
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==1){
				Clog.log("拿到更新信息");
				activity.initMsgDialog(App.getCache().getAsJSONObject("system"));
			}
		}
	}

	/**
	 * Each message's what field is taken as the download percentage.
	 */
	public static class MyHandler extends Handler{
		public WeakReference<Context> reference;
		Welcome_Activity activity;
		MyHandler(Context context){
			reference = new WeakReference<>(context);
			activity = (Welcome_Activity) reference.get();
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Clog.log("-----msg----" + msg.what);
			int rate = msg.what;
			// The first message, whatever its value, opens the progress dialog before the bar is
			// set.
			if(activity.isNotUpdate){
				activity.isNotUpdate = false;
				activity.loadingDialogOut();
			}
			if (activity!=null && activity.circleProgressBar != null) {
				activity.circleProgressBar.setProgress(rate);
				// 99 counts as completion: what 99 sets the bar to 99 of 100 and switches the
				// label to the finished text.
				if(rate==99) {
					activity.tvRate.setText("更新完成");
				}
			}
		}
	}
}
