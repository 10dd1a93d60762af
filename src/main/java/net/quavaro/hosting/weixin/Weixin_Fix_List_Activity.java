/*
 * Hosts the list fragment in base_activity. When a screen started with request code 7 returns
 * data, it selects a page by the fragment's result field and reloads the fragment.
 */
package net.quavaro.hosting.weixin;

import android.content.Intent;
import android.os.Bundle;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;

/**
 * 列表
 */
public class Weixin_Fix_List_Activity extends ActivityBase {

	Weixin_Fix_List_Fragment fragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.base_activity);
		fragment = new Weixin_Fix_List_Fragment();
		fragment.setContext(this);
		fragment.setActivity(this);
		this.initContent(fragment);
	}

	/**
	 * Passes "ok" to the fragment's setMsgBack before the default back handling.
	 */
	public void onBackPressed() {
		fragment.setMsgBack("ok");
		super.onBackPressed();
		this.finish();
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 7 && (data != null)) {
			// A result of "1" selects page 1 and any other value selects page 0; init runs after
			// the page is set.
			if (fragment.result.equals("1")) {
				fragment.viewPager.setCurrentItem(1);
			} else {
				fragment.viewPager.setCurrentItem(0);
			}
			fragment.init();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		fragment = null;
	}
}
