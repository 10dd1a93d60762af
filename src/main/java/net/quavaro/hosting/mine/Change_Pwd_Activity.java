/*
 * Lets the user change their password. It checks three inputs, then posts the old and new
 * passwords with the current user's id, a timestamp and a random key to the updatePwd endpoint.
 * postCont validates and guards against double submission with ispost. postAction builds and sends
 * the request. postBack handles the reply and clears ispost on both success and failure. A
 * successful change opens a dialog whose button closes the screen.
 */
package net.quavaro.hosting.mine;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Change_Pwd_Activity extends ActivityBase {
	public TextView okBtn;
	public CustomInput oldInput, newInput, confirmInput;
	public HttpParams postParams;// 提交数据包
	/**
	 * True while a request is in flight; set in postCont and cleared in both postBack outcomes, so
	 * extra taps meanwhile send nothing.
	 */
	public boolean ispost = false;
	/**
	 * Parallel to errorMsgArr: entry i of each refers to the same failed check.
	 */
	public ArrayList<View> errorArr = new ArrayList<View>();
	public ArrayList<String> errorMsgArr = new ArrayList<String>();// 报错信息
	/**
	 * Generated in onCreate and regenerated after every response that reaches onSuccess, but kept
	 * after a network failure.
	 */
	private String ramdomstr;// 验证密钥
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_pwd_activity);
		//密钥设定
		ramdomstr = RandomUtils.random32();
		ImageView backBtn = (ImageView) this.findViewById(R.id.backbtn);

		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActUtil.close_Activity(Change_Pwd_Activity.this,ActUtil.zoonin);
			}
		});
		okBtn = (TextView) this.findViewById(R.id.okbtn);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				postCont();
			}
		});

		oldInput = (CustomInput) this.findViewById(R.id.oldInput);
		newInput = (CustomInput) this.findViewById(R.id.newInput);
		confirmInput = (CustomInput) this.findViewById(R.id.confirmInput);
	}

	public void postCont() {
		// Cleared on each tap so errors from an earlier attempt are not reported again.
		errorArr.clear();
		errorMsgArr.clear();
		if (oldInput.getText().toString().equals("")) {
			errorArr.add(oldInput);
			errorMsgArr.add("请填写原密码");
		}
		if (newInput.getText().toString().equals("")) {
			errorArr.add(newInput);
			errorMsgArr.add("请填写新密码");
		}
		// Both-empty inputs compare equal, so leaving every field blank yields two errors, old and
		// new, and the toast shows the old-password message first.
		if (!newInput.getText().toString().equals(confirmInput.getText().toString())) {
			errorArr.add(confirmInput);
			errorMsgArr.add("确认密码不一致");
		}
		// Every failed input is marked red, but only the first message is shown.
		if (errorArr.size() > 0) {
			for (int i = 0; i < errorArr.size(); i++) {
				errorArr.get(i).setBackgroundResource(R.drawable.post_input_red);
			}
			Ctoast.show(errorMsgArr.get(0), Toast.LENGTH_LONG);
		} else {
			if (!ispost) {
				ispost = true;
				loadingShow.show();
				postAction();
			}
		}
	}

	/**
	 * 提示框
	 */
	private void dialogout() {
		final AlertDialog dlg = new AlertDialog.Builder(Change_Pwd_Activity.this).create();
		dlg.show();
		Window window = dlg.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dlg.getWindow().setAttributes(lp);

		window.setContentView(R.layout.change_psw_dialog_out);
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.mystyle);
		// 确认按钮关闭提示框并结束页面
		window.findViewById(R.id.okbtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dlg.dismiss();
				finish();
			}
		});
	}

	public void postAction() {
		postParams = new HttpParams();
		// Requires a current user; the id comes from Find_User_Company_Utils.FindUser.
		UserEntity user = Find_User_Company_Utils.FindUser();
		postParams.put("userid", user.getUserid());
		postParams.put("oldPwd", oldInput.getText().toString());
		postParams.put("newPwd", newInput.getText().toString());
		// The timestamp and ramdomstr are passed into postParams through PostUtil.postDefultStr
		// before the request is sent.
		PostUtil.postDefultStr(postParams, System.currentTimeMillis() + "", ramdomstr, this);
		// The random n value makes each request URL differ.
		Core.getKJHttp().post(App.siteUrl + "myProfileController/updatePwd?n=" + Math.random(), postParams, postBack);
	}

	public HttpCallBack postBack = new HttpCallBack() {
		@Override
		public void onPreStart() {
			super.onPreStart();
			Clog.log("start:add " + App.siteUrl + "myProfileController/updatePwd");
		}

		@Override
		public void onSuccess(String t) {
			// Cleared before parsing, so a malformed reply still allows another attempt.
			ispost = false;
			super.onSuccess(t);
			Clog.log(t);
			loadingShow.hide();
			ramdomstr = RandomUtils.random32();
			JSONObject jsonObj;
			try {
				jsonObj = new JSONObject(t);
				// A status of 1 is treated as failure and shows the server msg; any other status
				// counts as success.
				if (jsonObj.getInt("status") == 1) { // 错误提示
					Ctoast.show("保存失败：" + jsonObj.getString("msg"), Toast.LENGTH_SHORT);
				} else { // 正常运行
					Ctoast.show("修改成功", Toast.LENGTH_LONG);
					dialogout();
				}
			} catch (JSONException e) {
				ispost = false;
				loadingShow.hide();
				Ctoast.show("读取数据出错，请重试。", Toast.LENGTH_LONG);
				Clog.log(e.getMessage());
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			ispost = false;
			super.onFailure(errorNo, strMsg);
			Ctoast.show("网络连接失败，请重试。", Toast.LENGTH_LONG);
			Clog.log("error:" + strMsg + "," + errorNo);
			loadingShow.hide();
		}
	};

	/**
	 * loadingShow is dismissed here so it does not outlive the activity, even if a request is
	 * still pending.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		loadingShow.dismiss();
	}
}
