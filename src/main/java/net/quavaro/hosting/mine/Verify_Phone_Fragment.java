/*
 * Handles the phone-verification step. It asks the server to text a code to the entered phone
 * number and runs a 60-second countdown in place of the get-code button. Next is enabled only
 * after a send succeeds, and Next then checks the code. On success it resets its own UI and passes
 * the phone number to the host activity through OnNextFragmentListener. The shared params field
 * carries each request's values to its onPreStart log.
 */
package net.quavaro.hosting.mine;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.FragmentBase;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Verify_Phone_Fragment extends FragmentBase {

	private View view;

	private TextView next_btn, getCode_btn, tvTime;
	private Button back_btn;
	private CustomInput phone_input, code_input;
	private OnNextFragmentListener listener;
	private CountDownTimer countDownTimer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.verify_phone_fragment, null);
		initView();
		return view;
	}

	private void initView() {
		next_btn = (TextView) view.findViewById(R.id.next_btn);
		phone_input = (CustomInput) view.findViewById(R.id.phone);
		code_input = (CustomInput) view.findViewById(R.id.code);
		// Focus starts on the code field.
		code_input.requestFocus();
		getCode_btn = (TextView) view.findViewById(R.id.getCode);
		tvTime = (TextView) view.findViewById(R.id.timeCount);
		back_btn = (Button) view.findViewById(R.id.back_btn);

		tvTime.setVisibility(View.GONE);

		getCode_btn.setOnClickListener(clicked);
		next_btn.setOnClickListener(clicked);
		back_btn.setOnClickListener(clicked);
		// The host activity must implement OnNextFragmentListener, or this cast throws
		// ClassCastException.
		listener = (OnNextFragmentListener) mActivity;

		// Next stays disabled and dimmed until a code has been sent.
		next_btn.setClickable(false);
		next_btn.setTextColor(getResources().getColor(R.color.blue_dark));

		// The timer counts 60000 ms in 1000 ms ticks and shows whole seconds by integer division,
		// so 42500 ms left shows "42s".
		countDownTimer = new CountDownTimer(60000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				tvTime.setText((millisUntilFinished / 1000) + "s");

			}

			@Override
			public void onFinish() {
				getCode_btn.setText("重新获取验证码");
				tvTime.setVisibility(View.GONE);
				getCode_btn.setVisibility(View.VISIBLE);

			}
		};

	}

	private void startTimCount() {
		// Hiding the button during the countdown stops a new code request until the timer
		// finishes.
		getCode_btn.setVisibility(View.GONE);
		tvTime.setVisibility(View.VISIBLE);
		countDownTimer.start();
	}

	private View.OnClickListener clicked = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int vid = v.getId();
			switch (vid) {
			case R.id.back_btn:
				mActivity.finish();
				break;
			case R.id.next_btn:

				// The only check is that the code is not empty; its format is not checked.
				if (code_input.getText().toString().equals("")) {
					Ctoast.show("请填写验证码", Toast.LENGTH_SHORT);
				} else {
					// cancel does not call onFinish, so the verify callbacks restore the get-code
					// button themselves.
					countDownTimer.cancel();
					verifyCodeAction();
				}
				break;
			case R.id.getCode:
				getCodeAction();
				break;
			}
		}
	};

	private HttpParams params;

	private void getCodeAction() {
		params = null;
		params = new HttpParams();
		params.put("phone", phone_input.getText().toString());
		Core.getKJHttp().post(
				App.siteUrl + "appLogin/sendMsgGetVfcode?n=" + Math.random(),
				params, getCodeBack);
	}

	private void verifyCodeAction() {
		params = null;
		params = new HttpParams();
		params.put("phone", phone_input.getText().toString());
		params.put("code", code_input.getText().toString());
		Core.getKJHttp().post(
				App.siteUrl + "appLogin/checkCode?n=" + Math.random(), params,
				verifyBack);
	}

	private HttpCallBack getCodeBack = new HttpCallBack() {

		@Override
		public void onPreStart() {
			super.onPreStart();
			Clog.log("获取验证码：" + App.siteUrl + "appLogin/sendMsgGetVfcode?n=xx"
					+ params.getUrlParams().toString());
		}

		@Override
		public void onSuccess(String response) {
			super.onSuccess(response);
			Clog.log("获取验证码：" + response);
			try {
				JSONObject object = new JSONObject(response);
				String msg = object.optString("msg");
				// A msg of "0" means the code was sent and enables Next, "1" means the account
				// does not exist, and any other value means the send failed.
				if ("0".equals(msg)) {
					startTimCount();
					next_btn.setTextColor(App.getInstance()
							.getApplicationContext().getResources()
							.getColor(R.color.white));
					next_btn.setClickable(true);
				} else if ("1".equals(msg)) {
					Ctoast.show("账号不存在", Toast.LENGTH_SHORT);
				} else {
					Ctoast.show("获取验证码失败", Toast.LENGTH_SHORT);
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

	private HttpCallBack verifyBack = new HttpCallBack() {

		@Override
		public void onPreStart() {
			super.onPreStart();
			// the request parameters carry the verification code, so they are not logged
			Clog.log("验证手机：" + App.siteUrl + "appLogin/checkCode?n=xx");
		}

		@Override
		public void onSuccess(String response) {
			super.onSuccess(response);
			Clog.log("验证结果：" + response);
			// The reply can arrive after the fragment is detached, and getResources would then
			// throw, so the reply is dropped.
			if (!isAdded()) {
				return;
			}
			try {
				JSONObject object = new JSONObject(response);
				String msg = object.optString("msg");
				// The server reports success as the string "true".
				if ("true".equals(msg)) {

					// The form is reset before the listener is called, so coming back to this step
					// starts from a cleared state.
					code_input.setText("");

					next_btn.setClickable(false);
					next_btn.setTextColor(getResources().getColor(
							R.color.blue_dark));
					getCode_btn.setText("获取验证码");
					tvTime.setVisibility(View.GONE);
					getCode_btn.setVisibility(View.VISIBLE);

					listener.verifyToResetListener(phone_input.getText()
							.toString());
				} else {
					// A wrong or expired code disables Next again, so a new code has to be
					// requested.
					Ctoast.show("验证错误或已失效", Toast.LENGTH_SHORT);
					next_btn.setClickable(false);
					next_btn.setTextColor(getResources().getColor(
							R.color.blue_dark));
					getCode_btn.setText("重新获取验证码");
					tvTime.setVisibility(View.GONE);
					getCode_btn.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			Ctoast.showNetWrong();
			// The countdown was cancelled when Next was tapped, so a new code can be asked for now.
			getCode_btn.setText("重新获取验证码");
			tvTime.setVisibility(View.GONE);
			getCode_btn.setVisibility(View.VISIBLE);
		}
	};

	public interface OnNextFragmentListener {
		/**
		 * Called with the verified phone number once the server accepts the code.
		 */
		void verifyToResetListener(String phone);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dropping the listener releases the host activity when the fragment is destroyed.
		listener = null;
	}
}
