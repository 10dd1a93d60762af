/*
 * Hosts the detail fragment for the request id in the launching Intent and tells it to reload when
 * a screen started with request code 7 or 11 returns data.
 */
package net.quavaro.hosting.weixin;

import android.content.Intent;
import android.os.Bundle;

import net.quavaro.hosting.common.ActivityBase;

/**
 * 维修报修详情
 */
public class Weixin_Fix_Detail_Activity extends ActivityBase {
	private Weixin_Fix_Detail_Fragment fragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		// The fragment is created only for a non-empty id. If it is missing, fragment stays null,
		// and onActivityResult would throw when it uses it.
		if (!"".equals(bundle.getString("id"))) {
	
			fragment = new Weixin_Fix_Detail_Fragment();
			fragment.setContext(this);
			fragment.setActivity(this);
			fragment.setArguments(bundle);
			this.initContent(fragment);
		}

	}

	/**
	 * When the fragment's hasdo flag is set, setMsgBack runs before the default back handling, and
	 * finish is then called.
	 */
	public void onBackPressed() {
		if (fragment != null && fragment.hasdo) {
			fragment.setMsgBack();
		}
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For both codes 7 and 11, fragment.getMsg reloads the content only when the returned
		// Intent has extras.
		if (data != null) {
			switch (requestCode) {
			case 7:
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					bundle.getString("result");
					fragment.getMsg();
				}
				break;
			
			case 11:
				Bundle bundles = data.getExtras();
				if (bundles != null) {
					// 刷新内容
					fragment.getMsg();
					bundles.getString("visit");
				}
				break;
			default:
				break;
			}
		}

	}

}
