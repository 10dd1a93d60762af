/*
 * Shows the renewal-list fragment: onCreate creates it, gives it this activity as both activity
 * and context, then passes it to initContent; a back press also calls finish.
 */
package net.quavaro.hosting.statistics;

import android.os.Bundle;

import net.quavaro.hosting.common.ActivityBase;

public class Statistics_Host_Renew_List_Activity extends ActivityBase {

	private Statistics_Host_Renew_List_Fragment fragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragment = new Statistics_Host_Renew_List_Fragment();
		fragment.setActivity(this);
		fragment.setContext(this);
		initContent(fragment);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

}
