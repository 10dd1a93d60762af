/*
 * Takes a phone number and password, blocks double submission with ispost, and calls
 * Auth.loginvalidate with authBack. On success it stores the screen size on App and hands off to
 * DictContext.loginGetcode. On failure or error it clears ispost, hides the loading dialog and
 * shows a message. onDestroy dismisses the dialog and stops Auth.
 */
package net.quavaro.hosting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import net.quavaro.hosting.common.Loading;
import net.quavaro.hosting.common.authentication.Auth;
import net.quavaro.hosting.common.authentication.AuthBack;
import net.quavaro.hosting.context.DictContext;
import net.quavaro.hosting.utils.Ctoast;

/**
 * 登录页：手机号与密码登录，成功后载入字典并进入主页
 */
public class Login_Activity extends Activity {
	private EditText phoneInput;
	private EditText pwdInput;
	private TextView loginBtn;
	private TextView registerBtn;
	private Dialog loadingShow;
	private Auth auth;
	private DictContext dictContext;
	/**
	 * True from the moment a sign-in is sent until authBack reports failure or error; success does
	 * not clear it.
	 */
	private boolean ispost = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login_activity);
		loadingShow = new Loading(this, R.style.MyDialog);
		auth = new Auth();
		phoneInput = (EditText) findViewById(R.id.login_phone);
		pwdInput = (EditText) findViewById(R.id.login_pwd);
		loginBtn = (TextView) findViewById(R.id.login_btn);
		registerBtn = (TextView) findViewById(R.id.login_register);
		loginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
		registerBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Login_Activity.this, Register_Activity.class));
			}
		});
	}

	/**
	 * Checks the inputs, then signs in; a second tap while a sign-in runs is ignored.
	 */
	private void login() {
		if (ispost) {
			return;
		}
		// Only the phone number is trimmed; spaces in the password are kept as typed.
		String phone = phoneInput.getText().toString().trim();
		String pwd = pwdInput.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			Ctoast.show("请输入手机号", Toast.LENGTH_SHORT);
			return;
		}
		if (TextUtils.isEmpty(pwd)) {
			Ctoast.show("请输入密码", Toast.LENGTH_SHORT);
			return;
		}
		// Set before the request is sent, so a quick second tap returns at the top of login().
		ispost = true;
		loadingShow.show();
		auth.loginvalidate(Login_Activity.this, phone, pwd, authBack);
	}

	private AuthBack authBack = new AuthBack() {
		@Override
		public void onSuccess() {
			// 屏幕高宽与状态栏高度写入全局变量，同欢迎页
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			Rect rect = new Rect();
			getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
			// The top of the visible frame is the status bar height; for example, a 1920 px tall
			// display with a 72 px status bar gives an appShowHeight of 1848.
			int statusBarHeight = rect.top;
			App.getInstance().statusBarHeight = statusBarHeight;
			App.getInstance().width = dm.widthPixels;
			App.getInstance().height = dm.heightPixels;
			App.getInstance().appShowHeight = (App.getInstance().height - statusBarHeight);
			// 载入字典与权限，完成后进入主页并关闭本页
			dictContext = new DictContext(false);
			// This callback neither clears ispost nor hides the dialog; what happens next is up to
			// loginGetcode.
			dictContext.loginGetcode(Login_Activity.this);
		}

		@Override
		public void onFailure(String t) {
			ispost = false;
			loadingShow.hide();
			// An empty failure message falls back to a generic text, while onError shows t as
			// given.
			Ctoast.show(TextUtils.isEmpty(t) ? "登录失败" : t, Toast.LENGTH_SHORT);
		}

		@Override
		public void onError(String t) {
			ispost = false;
			loadingShow.hide();
			Ctoast.show(t, Toast.LENGTH_SHORT);
		}
	};

	@Override
	protected void onDestroy() {
		if (loadingShow != null) {
			loadingShow.dismiss();
		}
		auth.stopAuth();
		super.onDestroy();
	}
}
