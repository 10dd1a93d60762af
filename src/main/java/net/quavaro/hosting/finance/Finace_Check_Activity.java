/*
 * Lets the current user record an audit decision on one finance record, whose id comes from the
 * launching intent's "id" extra. A status spinner offers three fixed choices, and choosing value
 * "2" shows the layout that holds the reason input. Tapping addbtn fills the shared params object
 * from the spinner, the reason text and the current user, then posts it. The callback closes the
 * screen with result code 7 and extra "ok" only when the reply's status is "0". The back button
 * and back key also return code 7, but with an empty result, so the caller can tell a cancel from
 * a success by the extra.
 */
package net.quavaro.hosting.finance;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.common.custom.CustomSpinner;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Finace_Check_Activity extends ActivityBase implements CustomSpinner.onSpinnerListener{
	private ImageView backbtn;
	private CustomInput cuseInput;
	private TextView tvMan;
	private TextView tvTime;
	private TextView addbtn;

	private String id = "";

	private CustomSpinner statuSp;
	private LinearLayout line;

	/**
	 * Created once in onCreate and reused for every submit, so each put overwrites the earlier
	 * value for that key, and keys added on one submit are still present on the next.
	 */
	private HttpParams params;

	/**
	 * Labels shown in the status spinner; satusArrValue holds the value sent for the label at the
	 * same index.
	 */
	private ArrayList<String> statusArr = new ArrayList<String>();

	private ArrayList<String> satusArrValue = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			id = bundle.getString("id");
		}
		setContentView(R.layout.finace_check_activity);

		backbtn = (ImageView)this.findViewById(R.id.backbtn);
		cuseInput = (CustomInput)this.findViewById(R.id.cause);
		tvMan = (TextView)this.findViewById(R.id.checkman);
		tvTime = (TextView)this.findViewById(R.id.time);
		addbtn = (TextView)this.findViewById(R.id.addbtn);
		line = (LinearLayout)this.findViewById(R.id.layout);
		params = new HttpParams();
		line.setVisibility(View.GONE);

		// The spinner is bound to the two lists while they are still empty; resetStatus fills them
		// and notifies the spinner, so it has to run after the spinner exists.
		statuSp = new CustomSpinner(Finace_Check_Activity.this, R.id.status, this, statusArr, satusArrValue, "status");
		resetStatus();

		backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("result", "");
				Finace_Check_Activity.this.setResult(7, intent);
				finish();
			}
		});
		addbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				auditPost();
			}
		});

		tvMan.setText("审核人：" + Find_User_Company_Utils.FindUser().getRealname());
		tvTime.setText(Ctime.getCurrentDate1());
	}
	/**
	 * Hides the loading indicator in both outcomes. A JSON reply with status "0" returns "ok" to
	 * the caller and finishes; any other status shows a failure toast and keeps the screen open
	 * for another try. A body that is not JSON is only printed.
	 */
	private HttpCallBack hasAuditBack = new HttpCallBack() {

		@Override
		public void onPreStart() {
			super.onPreStart();
			Clog.log(App.siteUrl+"financeController/checkFinance.action?n=xx"+params.getUrlParams().toString());
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Clog.log("测试上传的数据是否成功 " + t);
			loadingShow.hide();
			try {
				JSONObject jsonObject = new JSONObject(t);
				if(jsonObject.optString("status").equals("0")) {
					Intent intent = new Intent();
					intent.putExtra("result", "ok");
					Finace_Check_Activity.this.setResult(7, intent);
					Ctoast.show("审核成功", Toast.LENGTH_SHORT);
					finish();
				}
				else {
					Ctoast.show("审核失败", Toast.LENGTH_SHORT);
				}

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

	/**
	 * Clears the lists first so a repeated call doesn't duplicate entries; index i in both lists
	 * forms one pair, e.g. 驳回 sends "2".
	 */
	private void resetStatus() {
		statusArr.clear();
		satusArrValue.clear();
		statusArr.add(0, "审核无误");
		statusArr.add(1, "未审核");
		statusArr.add(2, "驳回");

		satusArrValue.add(0, "0");
		satusArrValue.add(1, "1");
		satusArrValue.add(2, "2");

		statuSp.notifyDataSetChanged();
	}

	/**
	 * The loading indicator shown here is hidden by hasAuditBack on success or failure. audittime
	 * is the current epoch milliseconds as text.
	 */
	private void auditPost() {
		loadingShow.show();
		UserEntity user = Find_User_Company_Utils.FindUser();
		params.put("id", this.id);
		params.put("status", statuSp.getValue());
		params.put("rejectcause", this.cuseInput.getText().toString());

		params.put("audittime", System.currentTimeMillis() + "");
		params.put("auditname", user.getRealname());
		params.put("auditid", user.getUserid());
		// Works on params as filled so far; roleUrl is put only after this call.
		PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "",this);

		params.put("roleUrl", "/financeManageController/updateStatus.action");

		// The random n value makes each request URL different.
		Core.getKJHttp().post(App.siteUrl+"financeController/checkFinance.action?n="+ Math.random(), params, hasAuditBack);
	}

	@Override
	public void onSpinnerClick(String skind, String value) {
		if(skind.equals("status")) {
			// the reject cause input is only shown for "2" (reject)
			if (value.equals("2")) {
				line.setVisibility(View.VISIBLE);
			} else {
				line.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		loadingShow.dismiss();
		setContentView(R.layout.base_activity);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of the back key is handled here, returning code 7 with an empty
		// result as backbtn does; repeats and other keys get the default handling.
		if(keyCode== KeyEvent.KEYCODE_BACK&& event.getRepeatCount()==0){
			Intent intent = new Intent();
			intent.putExtra("result", "");
			Finace_Check_Activity.this.setResult(7, intent);
			finish();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

}
