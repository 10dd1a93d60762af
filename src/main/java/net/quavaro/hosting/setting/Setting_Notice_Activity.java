/*
 * Android screen for choosing between two reminder options for the user's company and saving the
 * choice to the server. On creation it wires the two option rows, the save button and the back
 * button, then calls checkAction to load the current setting. getBack fills the id1 and value
 * fields and ticks the matching box. saveAction later posts those same two fields, and saveBack
 * reports the outcome in a toast.
 */
package net.quavaro.hosting.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

//消息设置 
public class Setting_Notice_Activity extends ActivityBase {
	
	/**
	 * cb1 and cb2 behave as a radio pair: the row handlers and getBack always tick one and untick
	 * the other.
	 */
	private CheckBox cb1,cb2;
	private LinearLayout layout1,layout2;
	private TextView okbtn;
	private HttpParams params;
	/**
	 * 0 selects the first option and 1 the second; it stays 0 if the load fails, so saving then
	 * sends 0.
	 */
	private int value = 0;
	/**
	 * Empty until getBack reads the record id from the server; saveAction sends whatever it holds
	 * at that moment.
	 */
	private String id1 = "";
	private ImageView backbtn;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_setting_activity);
		layout1 = (LinearLayout)findViewById(R.id.layout1);
		layout2 = (LinearLayout)findViewById(R.id.layout2);
		
		cb1 = (CheckBox)findViewById(R.id.cb1);
		cb2 = (CheckBox)findViewById(R.id.cb2);
		
		okbtn = (TextView)findViewById(R.id.okbtn);
		backbtn = (ImageView)findViewById(R.id.backbtn);
		
		
		// Tapping anywhere on the row, not only the box, picks the option and records it in value.
		layout1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				cb1.setChecked(true);
				cb2.setChecked(false);
				value = 0;
			}
		});
		
		layout2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				cb1.setChecked(false);
				cb2.setChecked(true);
				value = 1;
			}
		});
		
		okbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				saveAction();
			}
		});
		backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
		// Runs last, after every view is found, because getBack writes straight into cb1 and cb2.
		checkAction();
	}
	
	
	//获取基本设置
	private void checkAction(){
		// The loading dialog is dismissed by getBack on both success and failure.
		loadingShow.show();
		params = new HttpParams();
		// PostUtil fills the request parameters before companyid is added; the random n gives each
		// request a distinct URL.
		PostUtil.postDefultStr(params, System.currentTimeMillis()+"", "", null);
		params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
		Core.getKJHttp().post(App.siteUrl + "AppConfigSetController/remindSetPage.action?n="+Math.random(), 
				params, getBack);
	}
	//基本设置
	private HttpCallBack getBack = new HttpCallBack() {

		@Override
		public void onPreStart() {
			super.onPreStart();
			Clog.log("开始 获取基本 设置");
		}

		@Override
		public void onSuccess(String result) {
			super.onSuccess(result);
			Clog.log("基本设置  " + result);
			// Dismissed before parsing, so the dialog closes even if the JSON is malformed.
			loadingShow.dismiss();
			
			try {
				JSONObject jsonObject = new JSONObject(result).optJSONObject("RemindSet");
				// If there is no RemindSet object, id1 and value keep their previous contents.
				if (jsonObject == null) {
					return;
				}
				
				id1 = jsonObject.optString("id");
				value = jsonObject.optInt("value");
				// Any nonzero value ticks the second box. For example, 2 ticks cb2 but value stays
				// 2 and is sent back unchanged on save.
				if(value ==0){
					cb1.setChecked(true);
					cb2.setChecked(false);
				}else{
					cb2.setChecked(true);
					cb1.setChecked(false);
				}
				
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			loadingShow.dismiss();
			Ctoast.show("加载失败", Toast.LENGTH_SHORT);
		}
	};
	
	
	
	//设置基本设置
	private void saveAction(){
		loadingShow.show();
		params = new HttpParams();
		PostUtil.postDefultStr(params, System.currentTimeMillis()+"", "", null);
		params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
		// id1 is sent as the record id the server returned, which is empty if loading never
		// succeeded.
		params.put("id1", id1);
		params.put("remindSetVal", value+"");
		Core.getKJHttp().post(App.siteUrl + "AppConfigSetController/remindSet.action?n="+Math.random(), 
				params, saveBack);
	}
	//保存基本设置
	private HttpCallBack saveBack = new HttpCallBack() {

		@Override
		public void onPreStart() {
			super.onPreStart();
			Clog.log("开始保存");
		}

		@Override
		public void onSuccess(String result) {
			super.onSuccess(result);
			Clog.log("保存结果" + result);
			loadingShow.dismiss();
			
			try {
				JSONObject jsonObject = new JSONObject(result);
				// A status of 0 means success; any other status shows the server's msg text
				// instead.
				if(jsonObject.optInt("status") == 0){
					Ctoast.show("保存成功！", Toast.LENGTH_SHORT);
				}else{
					Ctoast.show(jsonObject.optString("msg"), Toast.LENGTH_SHORT);
				}
				
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			loadingShow.dismiss();
			// Covers network or HTTP errors; a malformed success body is only printed, with no
			// toast.
			Ctoast.show("保存失败", Toast.LENGTH_SHORT);
		}
	};

	
}
