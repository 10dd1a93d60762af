/*
 * Hosts Share_Net_Main_Fragment for one house, passing it the houseId and type extras. When a
 * child screen returns under request code 7 with result "ok", the fragment reloads its data.
 */
package net.quavaro.hosting.share;

import android.content.Intent;
import android.os.Bundle;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.utils.Clog;

public class Share_Net_Main_Activity extends ActivityBase {
	
	Share_Net_Main_Fragment fragment;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_activity);
		Bundle bundle = getIntent().getExtras();
		// The fragment is created only when houseId is non-empty; otherwise the fragment field
		// stays null.
		if(!"".equals(bundle.getString("houseId"))){
			fragment = new Share_Net_Main_Fragment();
			fragment.setActivity(this);
			fragment.setContext(this);
			Clog.log("houseId:"+bundle.getString("houseId"));
			fragment.housingId = bundle.getString("houseId");
			fragment.saleType = bundle.getString("type");
			initContent(fragment);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 7 with a "result" extra of "ok" triggers a reload.
		if(requestCode == 7 && data != null && data.getExtras() != null
				&& "ok".equals(data.getExtras().getString("result"))){
			fragment.getMsg();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
}
