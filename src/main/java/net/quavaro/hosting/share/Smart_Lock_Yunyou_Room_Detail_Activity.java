/*
 * Shows one smart-lock password and lets the user freeze, unfreeze or delete it. onCreate reads
 * the extras, makes a random string and sets up the buttons from state, then fetches the details.
 * The details reply fills the name, phone and time views and stores id, lockno and pwdid for later
 * requests. The freeze and delete requests share one callback. On msg "true" it marks hasCheck and
 * finishes with result code 10 and "change"; any other way out returns "ok".
 */
package net.quavaro.hosting.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_Auth_Utils;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Smart_Lock_Yunyou_Room_Detail_Activity extends ActivityBase {
	private TextView tvname;
	private TextView tvphone;
	private TextView tvtime;
	private TextView tvstart;
	private TextView tvend;
	private TextView editbtn;
	private TextView deletebtn;
	private ImageView backimg;
	private TextView tvline;
	private Bundle bundle;
	private String leasetype="";
	private String url="";
	private boolean hasCheck=false;
	private String randomstr="";
	private boolean isFrozen=false;
	private String pwdid="";
	private String lockno="";
	private String type="";
	private String id="";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smart_lock_room_detail);
		bundle=getIntent().getExtras();
		leasetype=bundle.getString("leasetype");
		randomstr=RandomUtils.random32();
		initView();
		getDetailMsg();
		// url is only read by the click handlers, so setting it after the request starts is
		// enough. Lease type "sharer" picks the cotenant path; any other value picks the focus
		// path.
		url=bundle.get("leasetype").equals("sharer")?"/cotenanthouseDingDingController/manage.action":"/focushouseDingDingController/manage.action";
	}

	private void   initView(){
		tvname=(TextView) findViewById(R.id.name);
		tvphone=(TextView) findViewById(R.id.phone);
		tvtime=(TextView) findViewById(R.id.timeSp);
		tvstart=(TextView) findViewById(R.id.starttime);
		tvend=(TextView) findViewById(R.id.endtime);
		editbtn=(TextView) findViewById(R.id.editbtn);
		deletebtn=(TextView) findViewById(R.id.delete);
		backimg=(ImageView) findViewById(R.id.backbtn);
		tvline=(TextView) findViewById(R.id.line);
		String state=bundle.getString("state");
		// State "0" is an enabled password, so the button offers 冻结 and will send type "1". State
		// "1" offers 解冻 with type "0". Any other value hides the button and its separator line. A
		// null state throws in the switch.
		switch (state){
			case "0":
				editbtn.setText("冻结");
				isFrozen=true;
				type="1";
				break;
			case "1":
				editbtn.setText("解冻");
				isFrozen=false;
				type="0";
				break;
			default:
				tvline.setVisibility(View.GONE);
				editbtn.setVisibility(View.GONE);
				break;
		}
		editbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(!Find_Auth_Utils.findAuthById(url)){
					Ctoast.show("无权限！",Toast.LENGTH_SHORT);
				}else {
					// isFrozen is true for state "0", so a tap on an active password freezes it.
					if(isFrozen){
						frozenction("frozen");
					}else {
						frozenction("unfrozen");
					}
				}
			}
		});
		deletebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(!Find_Auth_Utils.findAuthById(url)){
					Ctoast.show("无权限！",Toast.LENGTH_SHORT);
				}else {
					deleteAction();
				}
			}
		});
		backimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setResultForBack();
				finish();
			}
		});

	}

	private void getDetailMsg(){
		// The loading dialog is dismissed in both onSuccess and onFailure of getback.
		loadingShow.show();
		 params = new HttpParams();
		 // postDefultStr gets the current time in milliseconds and an empty string here. The
		 // freeze request passes randomstr in that slot instead.
		 PostUtil.postDefultStr(params, "" + System.currentTimeMillis(), "", this);
		 params.put("id",bundle.getString("id"));
		 // A fresh Math.random() value is put in n on every call, so no two request URLs are the
		 // same.
		 Core.getKJHttp().post(App.siteUrl + "appYunyouController/getPwdMsg.action?n=" + Math.random(), params, getback);
	}
	/**
	 * This field is shared by all three requests. Each call replaces it, and the onPreStart
	 * logging reads whichever request set it last.
	 */
	private HttpParams params;
	private HttpCallBack getback= new HttpCallBack() {
		@Override
		public void onPreStart() {
			super.onPreStart();
			// The log builds its own Math.random() value, so the n it prints is not the one that
			// was sent.
			Clog.log("详情:" + App.siteUrl + "appYunyouController/getPwdMsg.action?n=" + Math.random() + params.getUrlParams().toString());
		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			Ctoast.showNetWrong();
			loadingShow.dismiss();
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			loadingShow.dismiss();
			Clog.log("详情："+t);
			try {
				JSONObject jsonObject=new JSONObject(t);
				// If "pwd" is missing, optJSONObject returns null and the fields stay as they are.
				JSONObject pwdObj=jsonObject.optJSONObject("pwd");
				if(pwdObj==null){
					return;
				}
				tvphone.setText(pwdObj.optString("phone"));
				tvname.setText(pwdObj.optString("name"));
				tvstart.setText(Ctime.getDetailTimeToString(pwdObj.optString("begin")));
				tvend.setText(Ctime.getDetailTimeToString(pwdObj.optString("end")));
				// frozenction sends these three values, and they stay empty strings until this
				// reply arrives.
				id=pwdObj.optString("id");
				lockno=pwdObj.optString("lockno");
				pwdid=pwdObj.optString("pwdid");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Sends the id from the bundle, not the one from the reply, along with company id, lease type,
	 * pwdid and lockno. The reply goes to actionBack.
	 */
	private void  deleteAction(){
		loadingShow.show();
		params = new HttpParams();
		PostUtil.postDefultStr(params, "" + System.currentTimeMillis(), "", this);
		params.put("id",bundle.getString("id"));
		params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
		params.put("leasetype", leasetype);
		params.put("pwdid",pwdid);
		params.put("lockno",lockno);
		Core.getKJHttp().post(App.siteUrl + "appYunyouController/daletePwd.action?n=" + Math.random(), params, actionBack);

	}
	/**
	 * Handles the replies to both deleteAction and frozenction.
	 */
	private HttpCallBack actionBack= new HttpCallBack() {
		@Override
		public void onPreStart() {
			super.onPreStart();
			Clog.log("删除:" + App.siteUrl + "appGuojiaController/daletePwd.action?n=" + Math.random() + params.getUrlParams().toString());
		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			Ctoast.showNetWrong();
			loadingShow.dismiss();
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			loadingShow.dismiss();
			Clog.log("结果："+t);
			try {
				JSONObject object=new JSONObject(t);
				// Only msg "true" counts as success: it sets hasCheck so the result becomes
				// "change", then closes the screen. For msg "false" a fixed failure toast appears;
				// any other msg text is shown as it is, and the screen stays open.
				if("true".equals(object.optString("msg"))){
					Ctoast.show("操作成功！",Toast.LENGTH_SHORT);
					hasCheck=true;
					setResultForBack();
					finish();
				}else if("false".equals(object.optString("msg"))){
					Ctoast.show("保存失败",Toast.LENGTH_SHORT);
				}else {
					Ctoast.show(object.optString("msg"),Toast.LENGTH_SHORT);
				}
			} catch (JSONException e) {
				// A reply that is not JSON is only printed; the dialog was already dismissed
				// above.
				e.printStackTrace();
			}
		}
	};
	/**
	 * Result code 10 is sent whether or not anything changed. Only the "result" extra tells the
	 * caller which case it was.
	 */
	private void setResultForBack(){
		Intent intent=new Intent();
		if(hasCheck){
			intent.putExtra("result","change");
		}else {
			intent.putExtra("result","ok");
		}
		setResult(10,intent);
	}

	// type: 1 = 冻结, 0 = 解冻
	private void  frozenction(String hand){
		loadingShow.show();
		 params = new HttpParams();
		// Only this request passes randomstr, which is made once in onCreate, to postDefultStr.
		PostUtil.postDefultStr(params, "" + System.currentTimeMillis(), randomstr, this);
		params.put("id", id);
		params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
		params.put("leasetype", leasetype);
		// type is fixed in initView, so repeated taps send the same type until the screen is
		// reopened.
		params.put("type", type);
		params.put("pwdid",pwdid);
		params.put("lockno",lockno);
		Core.getKJHttp().post(App.siteUrl + "appYunyouController/frozen.action?n=" + Math.random(), params, actionBack);
	}
	@Override
	public void onBackPressed() {
		// The result is set before super finishes the activity, which hands it on.
		setResultForBack();
		super.onBackPressed();
		finish();
	}
}
