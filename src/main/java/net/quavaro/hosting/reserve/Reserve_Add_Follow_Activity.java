/*
 * Form screen that adds a follow-up note to the house whose "id" arrives as an intent extra. It
 * shows the current user's real name and today's date. OK builds the request parameters and posts
 * them; the shared callback reads the JSON reply. A reply with status "0" returns result code 7
 * with "ok" and closes the screen. Any other status shows the server message, keeps the screen
 * open and draws a new random string. Back returns result code 7 with "".
 */
package net.quavaro.hosting.reserve;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.Find_User_Company_Utils;
import net.quavaro.hosting.utils.sign.PostUtil;
import net.quavaro.hosting.utils.sign.RandomUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Reserve_Add_Follow_Activity extends ActivityBase {

	private CustomInput tvcontent;
	private String id="";
	private TextView tvtime,tvname,okbtn;
	private HttpParams params;
	private ImageView backbtn;
	/**
	 * Random 32-character string passed to PostUtil with each post. It is replaced after a
	 * rejected reply, so the next attempt sends a new one.
	 */
	private String ramdomStr="";
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reserve_add_follow_activity);
		// Requires extras containing "id"; without extras, getExtras() returns null and this call
		// throws.
		id=getIntent().getExtras().getString("id");
		ramdomStr=RandomUtils.random32();
		
		tvcontent=(CustomInput)findViewById(R.id.content);
		tvtime=(TextView)findViewById(R.id.time);
		tvname=(TextView)findViewById(R.id.name);
		backbtn=(ImageView)findViewById(R.id.backbtn);
		okbtn=(TextView)findViewById(R.id.okbtn);
		
		
		backbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				putMsgBack("");
				finish();
			}
		});
		
		okbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				post();
			}
		});
		
		tvname.setText(Find_User_Company_Utils.FindUser().getRealname());
		tvtime.setText(Ctime.getCurrentDate1());
	}
	
	
	/**
	 * One callback object shared by every post. onPreStart reads params, which post() sets before
	 * the request.
	 */
	private HttpCallBack postback=new HttpCallBack() {

		@Override
		public void onPreStart() {
			super.onPreStart();
			Clog.log("start:" + App.siteUrl + "appHouseOriginController/addFollow.action?n=" + params.getUrlParams().toString());
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			loadingShow.hide();
			try {
				JSONObject jsonObject = new JSONObject(t);
				// optString returns "" when "status" is missing, so such a reply takes the error
				// branch.
				if("0".equals(jsonObject.optString("status"))){
					putMsgBack("ok");
					finish();
				}else{
					ramdomStr=RandomUtils.random32();
					Ctoast.show(jsonObject.optString("msg"),Toast.LENGTH_SHORT);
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

	private void post() {
		loadingShow.show();
		// A new HttpParams object for each post keeps entries from an earlier attempt out of the
		// request. PostUtil adds its entries before the form fields.
		params=new HttpParams();
		PostUtil.postDefultStr(params,System.currentTimeMillis()+"",ramdomStr,this);
		params.put("houseid",id);
		params.put("companyid", Find_User_Company_Utils.FindUser().getCompanyid());
		// Sends the displayed text, which onCreate set to the user's real name.
		params.put("loginname", tvname.getText().toString());
		params.put("time", System.currentTimeMillis()+"");
		params.put("content", tvcontent.getText().toString());
		// The random n value makes each request URL different.
		Core.getKJHttp().post(App.siteUrl + "appHouseOriginController/addFollow.action?n="+ Math.random(), params, postback);
	}
	
	
	/**
	 * Both exits use result code 7. The extra "result" is "ok" only after a successful post.
	 */
	private void putMsgBack(String result){
		Intent intent=new Intent();
		intent.putExtra("result",result);
		setResult(7,intent);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back key event closes the screen. Repeats from a held key go to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0) {
			putMsgBack("");
			finish();
			return true;
		} 
		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		loadingShow.dismiss();
	}
}
