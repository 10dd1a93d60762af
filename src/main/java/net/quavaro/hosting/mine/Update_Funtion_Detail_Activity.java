/*
 * Shows the full content and date of one update message. The message id comes from the intent
 * extras set by the list screen. onCreate sets up the views and sends one POST, and the callback
 * fills the title and content when the reply arrives. The content is rendered from HTML.
 */
package net.quavaro.hosting.mine;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.quavaro.hosting.App;
import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.utils.Clog;
import net.quavaro.hosting.utils.Ctime;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.sign.PostUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.Core;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

public class Update_Funtion_Detail_Activity extends ActivityBase {

	private ImageView backbtn;
	private TextView tvtitle;
	private Bundle bundle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.update_function_detail_activity);
		// The starting intent must carry an "id" extra, because getMsg reads it straight from this
		// bundle.
		bundle = this.getIntent().getExtras();
		tvtitle = (TextView) findViewById(R.id.title);
		backbtn = (ImageView) findViewById(R.id.backbtn);
		backbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getMsg();
	}

	private HttpParams params;
	private ArrayList<String> list = new ArrayList<String>();

	private void getMsg() {
		params = new HttpParams();
		// The id is added before PostUtil adds its own entries to the same params.
		params.put("id", bundle.getString("id"));
		PostUtil.postDefultStr(params, System.currentTimeMillis() + "", "",
				null);
		Core.getKJHttp().post(
				App.siteUrl + "appUpdateMsgController/getUpdateMsg.action"
						+ "?n=" + Math.random(), params, getBack);

	}

	private HttpCallBack getBack = new HttpCallBack() {

		public void onPreStart() {
			super.onPreStart();
			Clog.log(App.siteUrl
					+ "appUpdateMsgController/getUpdateMsg.action" + "?n="
					+ Math.random() + params.getUrlParams().toString());
		}

		public void onSuccess(String response) {
			super.onSuccess(response);
			Clog.log(response);
			list.clear();
			try {
				JSONObject object1 = new JSONObject(response);
				// The fields the screen uses sit inside the reply's "notice" object.
				object1 = object1.optJSONObject("notice");

				TextView tvcont = (TextView) findViewById(R.id.content);
				// Html.fromHtml turns the HTML markup into styled text for the TextView.
				tvcont.setText(Html.fromHtml(object1.optString("content")));
				// The title combines a fixed label with the message time formatted by Ctime.
				tvtitle.setText("更新内容  "
						+ Ctime.getTimestampToString(object1.optString("time")));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			// On failure only a toast is shown, and the views keep their layout defaults.
			Ctoast.showNetWrong();
		};
	};

}
