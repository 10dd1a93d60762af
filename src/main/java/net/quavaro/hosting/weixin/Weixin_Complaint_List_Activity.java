/*
 * Hosts the complaint list fragment in the base layout and sets its "ok" result when the user
 * presses back. When a screen started with request code 7 returns "ok", it reloads the list
 * through getSearch.
 */
package net.quavaro.hosting.weixin;

import android.content.Intent;
import android.os.Bundle;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.utils.Clog;

public class Weixin_Complaint_List_Activity extends ActivityBase {

	private Weixin_Complaint_List_Fragment fragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);
        fragment = new Weixin_Complaint_List_Fragment();
        fragment.setActivity(this);
        fragment.setContext(this);
        initContent(fragment);
	}

	@Override
	public void onBackPressed() {
		// setMsgBack runs before super.onBackPressed(), so the result is set before the activity
		// finishes.
		fragment.setMsgBack("ok");
		super.onBackPressed();
		finish();
	}

	/*
	 * 接值
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bundle extras;
		switch (requestCode) {
		case 7:
			extras = data.getExtras();
			// The list is refreshed only when the returned extras carry result "ok".
			if (extras.getString("result").equals("ok")) {
				Clog.log("-------weixn list refresh");
				fragment.getSearch();
			}
			break;

		default:
			break;
		}
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The fragment reference is released once the activity is destroyed.
		fragment = null;
	}
}
