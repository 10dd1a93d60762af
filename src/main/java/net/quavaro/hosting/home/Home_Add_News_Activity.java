/*
 * Screen for writing a notice, in either add or edit mode, chosen by the "opration" extra. Edit
 * mode first fetches the current notice and fills the title, content, time and id from the reply.
 * Add mode starts with an empty id and the current time. The OK button posts title, content, id
 * and time; a reply with status 0 sets a result for the caller and closes the screen. Each request
 * shows the loading dialog, and the callbacks hide it.
 */
package net.quavaro.hosting.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.common.Loading;
import net.quavaro.hosting.common.custom.CustomInput;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.utils.ActUtil;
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

public class Home_Add_News_Activity extends ActivityBase {
	private ImageView imgback, imgOk;
	private CustomInput editContent, editTitle;
	private TextView tvTime, tvHead;
	private Loading loading;
	private HttpParams params;
	private UserEntity user;

	private boolean isEdit = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.home_add_news_activity);

		loading = new Loading(Home_Add_News_Activity.this, R.style.MyDialog);

		imgback = (ImageView) findViewById(R.id.backbtn);
		imgOk = (ImageView) findViewById(R.id.okbtn);

		tvTime = (TextView) findViewById(R.id.time);
		tvHead = (TextView) findViewById(R.id.headtitle);

		editTitle = (CustomInput) findViewById(R.id.title);
		editContent = (CustomInput) findViewById(R.id.content);

		// Generated once per screen instance and reused for every save request; the load request
		// passes an empty string in its place.
		ramdom = RandomUtils.random32();

		user = Find_User_Company_Utils.FindUser();

		Bundle bundle = getIntent().getExtras();
		// Without extras the screen cannot tell add from edit, so it shows an error toast and
		// closes.
		if (bundle != null) {

			if (bundle.getString("opration").equals("edit")) {
				isEdit = true;
				tvHead.setText("修改公告");
				getEditMsg();
			} else {
				isEdit = false;
				tvHead.setText("添加新公告");
				// An empty id together with the current time in milliseconds is what postNews
				// sends for a new notice.
				id = "";
				time = System.currentTimeMillis() + "";
				tvTime.setText(Ctime.getAllDetailTimeToString(time));
			}
		} else {
			Ctoast.show("数据有误，请重试", Toast.LENGTH_SHORT);
			Home_Add_News_Activity.this.finish();
		}

		imgback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		imgOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				postNews();

			}
		});

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The loading dialog is dismissed here so it does not outlive the activity's window.
		loading.dismiss();
	}

	/**
	 * id and time are shared between the load callback and postNews. In edit mode they hold the
	 * server's notice id and createtime; if the load returns no notice, they stay empty and a save
	 * sends them empty.
	 */
	private String time = "";
	private String id = "";
	private String ramdom = "";

	/**
	 * The request fields go through PostUtil.postDefultStr before sending, so anything it adds to
	 * params is included. The random n query value makes each request URL differ.
	 */
	private void postNews() {
		params = new HttpParams();
		loading.show();
		params.put("companyid", user.getCompanyid());
		params.put("loginname", user.getLoginname());
		params.put("id", id);
		params.put("time", time);
		params.put("title", editTitle.getText().toString());
		params.put("content", editContent.getText().toString());
		params.put("roleUrl", "/noticeController/editorNotice.action");
		PostUtil.postDefultStr(params, System.currentTimeMillis() + "", ramdom,
				Home_Add_News_Activity.this);
		Core.getKJHttp().post(
				App.siteUrl + "appNoticeController/saveNotice.action?n="
						+ Math.random(), params, postBack);
	}

	/**
	 * Only the company and user ids are sent, so the server decides which notice comes back under
	 * the "notice" key.
	 */
	private void getEditMsg() {
		params = new HttpParams();
		loading.show();
		params.put("companyid", user.getCompanyid());
		params.put("userid", user.getUserid());
		params.put("roleUrl", "/noticeController/editorNoticeUpdate.action");
		PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "",
				Home_Add_News_Activity.this);
		Core.getKJHttp().post(
				App.siteUrl + "commonController/loginnotice.action?n="
						+ Math.random(), params, getBack);
	}

	private HttpCallBack postBack = new HttpCallBack() {

		@Override
		public void onPreStart() {
			super.onPreStart();
			// The logged parameters are read from the shared params field at send time, which
			// holds the request that was just built.
			Clog.log("编辑公告start:" + App.siteUrl
					+ "appNoticeController/saveNotice.action?"
					+ params.getUrlParams().toString());
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			loading.hide();
			Clog.log(t);
			try {
				JSONObject object = new JSONObject(t);
				// Status 0 means saved: the caller gets a result and the screen closes. Any other
				// status shows the server's msg and keeps the input for retry. A JSON parse error
				// is only printed, and the dialog is already hidden.
				if (object.optInt("status") == 0) {
					Ctoast.show("编辑成功", Toast.LENGTH_SHORT);
					setResult();
					finish();
				} else {
					Ctoast.show(object.optString("msg"), Toast.LENGTH_SHORT);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			loading.hide();
			Ctoast.showNetWrong();
		}

	};

	private void setResult() {
		Intent it = new Intent();
		it.putExtra("result", "ok");
		// Result code ActUtil.homeNoticesUpdated with result=ok lets the launching screen know the
		// notice list changed.
		this.setResult(ActUtil.homeNoticesUpdated, it);
	}

	private HttpCallBack getBack = new HttpCallBack() {

		@Override
		public void onPreStart() {
			super.onPreStart();
			Clog.log("获取公告信息start:" + App.siteUrl
					+ "commonController/loginnotice.action?n=xx"
					+ params.getUrlParams().toString());
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			Clog.log(t);
			loading.hide();

			JSONObject jsonObj;

			try {
				jsonObj = new JSONObject(t);

				// A missing or null "notice" leaves title, time and id untouched and only shows a
				// placeholder in the content field.
				if (!jsonObj.isNull("notice")) {
					JSONObject newsObj = jsonObj.getJSONObject("notice");
					// Content arrives as HTML and is rendered through Html.fromHtml. createtime is
					// shown formatted but kept raw in time, so a save sends back the server's
					// value.
					editContent.setText(Html.fromHtml(newsObj
							.getString("content")));
					tvTime.setText(Ctime.getTimestampToString(newsObj
							.getString("createtime")));

					time = newsObj.getString("createtime");

					editTitle.setText(newsObj.getString("title"));

					id = newsObj.getString("id");

					Clog.log("title   " + newsObj.getString("title"));

				} else
					editContent.setText("暂无公告");

			} catch (JSONException e) {
				// A missing key or bad JSON puts an error message in the content field. Any fields
				// set before the failing key keep their new values.
				editContent.setText("公告读取数据出错，请联系管理员。");
				Clog.log(e.getMessage());
				e.printStackTrace();
			}

		}

		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			loading.hide();
			Ctoast.showNetWrong();
		}

	};

}
