/*
 * Dialog-style screen for texting a tenant, opened with phone, name, incomeId, remindType1 and
 * remindType2 extras. For page1 rent receivables it loads a server template into the name, phone
 * and text fields and offers a server-side send. Otherwise it shows the passed name and phone and
 * offers only sending from the device through SmsManager. The server send posts the current field
 * contents and, on status 0, sets result code 7 before closing.
 */
package net.quavaro.hosting.home;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Notice_Sms_Dialog_Activity extends ActivityBase {
	private String name;
	private String number;
	private String incomeId;
	private String remindType2 = "";// 用来区分是 发送账单 还是短信
	private String remindType1 = "";// 用来区分是 发送短信模板 还是短信
	private CustomInput input;
	private TextView tvname;
	private TextView tvphone;
	private TextView tvsmsname;

	PendingIntent sendIntent;
	private HttpParams params;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sms_dialog_out);

		// 初始化参数

		Bundle bundle = getIntent().getExtras();
		// getString gives null for a missing key, and remindType2 and remindType1 are then
		// compared with equals, so both extras must be present.
		number = bundle.getString("phone");
		name = bundle.getString("name");
		incomeId = bundle.getString("incomeId");
		remindType2 = bundle.getString("remindType2");
		remindType1 = bundle.getString("remindType1");

		// 获取控件
		tvname = (TextView) findViewById(R.id.name);
		tvphone = (TextView) findViewById(R.id.phone);
		tvsmsname = (TextView) findViewById(R.id.smsName);
		input = (CustomInput) findViewById(R.id.input);
		TextView sendbtn1 = (TextView) findViewById(R.id.send1);
		TextView sendbtn2 = (TextView) findViewById(R.id.send2);
		if (remindType2.equals("page1") && remindType1.equals("rent")) {
			// 租房应收账单
			getMsgModel(incomeId);
			sendbtn1.setVisibility(View.VISIBLE);
		} else {
			tvphone.setText(number);
			tvname.setText(name);
			sendbtn1.setVisibility(View.GONE);
		}
		sendbtn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendMsg(incomeId);
			}
		});
		sendbtn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends whatever is in the input box, template text or user edits, to the number
				// from the extras.
				onsendMsgListener(number, input.getText().toString());
			}
		});

	}

	public void onsendMsgListener(String number, String content) {
		// Null or empty text is refused with a toast and nothing is sent.
		if (content == null || content.length() == 0) {
			Ctoast.show("短信内容不能为空", Toast.LENGTH_SHORT);
			return;
		}
		String SENT_SMS_ACTION = "SENT_SMS_ACTION";
		Intent sentIntent = new Intent(SENT_SMS_ACTION);
		sendIntent = PendingIntent.getBroadcast(this, 0, sentIntent, 0);
		SmsManager smsManager = SmsManager.getDefault();
		// 70 characters is the single-message limit for UCS-2 text such as Chinese. Longer content
		// is split with divideMessage, and each part is sent as its own message with the same sent
		// intent.
		if (content.length() > 70) {
			List<String> contents = smsManager.divideMessage(content);
			for (String msg : contents) {
				smsManager.sendTextMessage(number, null, msg, sendIntent, null);
				Clog.log("手机发送短信");
			}
		} else {
			smsManager.sendTextMessage(number, null, content, sendIntent, null);
		}
		// The screen closes right after handing the text to SmsManager and does not wait for the
		// sent broadcast.
		Ctoast.show("手机发送短信中", Toast.LENGTH_SHORT);
		finish();
	}

	private void dealSms() {
		String SENT_SMS_ACTION = "SENT_SMS_ACTION";
		Intent sentIntent = new Intent(SENT_SMS_ACTION);
		sendIntent = PendingIntent.getBroadcast(this, 0, sentIntent, 0);

		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context _context, Intent _intent) {
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					Ctoast.show("短信发送成功", Toast.LENGTH_SHORT);
					break;
				default:
					break;
				}
			}
		};
		registerReceiver(receiver, new IntentFilter(SENT_SMS_ACTION));
	}

	/**
	 * 获取短信内容
	 * 
	 * @param incomeId
	 */
	private void getMsgModel(String incomeId) {
		params = new HttpParams();
		PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "",
				null);
		params.put("incomeid", incomeId);
		params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
		params.put("smsvalue", "incomeSMS");
		// The random n value makes each request URL unique.
		Core.getKJHttp().post(App.siteUrl+"AppHostingRemindController/sendMsgpage.action?n="
				+ Math.random(), params, msgback);

	}

	private HttpCallBack msgback = new HttpCallBack() {

		@Override
		public void onPreStart() {
			super.onPreStart();
			Clog.log("调用短信模板");
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			try {
				// optString returns an empty string for absent keys, so a partial response blanks
				// those fields. A parse error is only printed and leaves the fields unchanged.
				JSONObject object = new JSONObject(t);
				tvname.setText(object.optString("name"));
				tvphone.setText(object.optString("phone"));
				tvsmsname.setText(object.optString("modelName"));
				input.setText(object.optString("content"));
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

	private void sendMsg(String incomeId) {
		// The loading indicator is hidden when the request succeeds or fails.
		loadingShow.show();
		params = new HttpParams();
		PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "",
				null);
		params.put("incomeid", incomeId);
		params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
		params.put("userid", Find_User_Company_Utils.FindUser().getUserid());
		// Content, phone and house name are read from the visible fields, so they carry whatever
		// the template filled in or the user edited.
		params.put("content", input.getText().toString());
		params.put("phone", tvphone.getText().toString());
		params.put("houseName", tvname.getText().toString());
		Core.getKJHttp().post(App.siteUrl+"AppHostingRemindController/sendMsg.action?n="
				+ Math.random(), params, sendBack);
	}

	private HttpCallBack sendBack = new HttpCallBack() {

		@Override
		public void onPreStart() {
			super.onPreStart();
			Clog.log("发送短信");
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Clog.log("发送短信成功" + t);
			loadingShow.hide();
			try {
				JSONObject object = new JSONObject(t);
				// Only status 0 sets the OK result, but the server's msg is shown and the screen
				// closed for any parsed status. A parse failure keeps it open.
				if (object.optInt("status") == 0) {
					// 发送成功回调
					setResultForBack();
				}
				Ctoast.show(object.optString("msg"), Toast.LENGTH_SHORT);
				finish();
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			loadingShow.hide();
			Ctoast.showNetWrong();
		}
	};

	private void setResultForBack() {
		Intent intent = new Intent();
		intent.putExtra("result", "ok");
		// Result code 7 with result=ok tells the starting screen that the server send succeeded.
		this.setResult(7, intent);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
