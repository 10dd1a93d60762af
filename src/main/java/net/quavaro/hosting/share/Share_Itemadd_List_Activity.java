/*
 * Hosts the item list screen. It reads "houseId" and "type" from the launching intent and hands
 * them, with itself as activity and context, to a Share_Itemadd_List_Fragment, then shows that
 * fragment. When houseId is absent, it shows a toast instead and creates no fragment. Results from
 * child screens make the fragment refresh.
 */
package net.quavaro.hosting.share;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.Ctoast;

/**
 * 物品列表
 * 
 */
public class Share_Itemadd_List_Activity extends ActivityBase {

	/**
	 * 内容Fragment
	 */
	private Share_Itemadd_List_Fragment cont;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_activity);
		Bundle bundle = getIntent().getExtras();
		if (bundle.getString("houseId") != null) {
			cont = new Share_Itemadd_List_Fragment();
			cont.houseId = bundle.getString("houseId");
			cont.setActivity(this);
			cont.setContext(this);
			cont.type = bundle.getString("type");
			initContent(cont);
		} else {
			Ctoast.show("获取数据失败，请联系管理员", Toast.LENGTH_LONG);
		}
	}

	/**
	 * 新增或者修改完成后的回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The three checks are independent, so one result that meets several conditions calls
		// getUpdate more than once. Request 0 refreshes only when it returns data.
		if (requestCode == 0 && data != null) {
			cont.getUpdate();
		}
		if(resultCode == ActUtil.shareUpdated){
			cont.getUpdate();
		}
		if(resultCode == ActUtil.wholeUpdated){
			cont.getUpdate();
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes this screen directly with finish.
		finish();
	}
}
