/*
 * Loads the detail fragment with the intent extras and passes results from child screens to it. A
 * result for request 11 with "ok" reloads the fragment's message and follow-up data and sets
 * isChange in both objects; any other result for request 11 restarts the image view's thread.
 * Request 0 also restarts it, and onPause stops it. On back, the fragment receives "ok" or ""
 * depending on isChange.
 */
package net.quavaro.hosting.reserve;

import android.content.Intent;
import android.os.Bundle;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;

/**
 * Wraps Reserve_Detail_Fragment; an empty "id" extra leaves fragment null, which
 * onActivityResult does not check.
 */
public class Reserve_Detail_Activity extends ActivityBase {
	private Reserve_Detail_Fragment  fragment;
	/**
	 * Set once any request-11 result returns "ok" and never cleared, so later back presses still
	 * report "ok".
	 */
	private boolean isChange=false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.base_activity);
		Bundle bundle = getIntent().getExtras();
			if(!"".equals(bundle.getString("id"))){
				fragment=new Reserve_Detail_Fragment();
				fragment.setActivity(this);
				fragment.setContext(this);
				fragment.setArguments(bundle);
				initContent(fragment);
			}
	}

	@Override
	public void onBackPressed() {
		// The fragment's result is set before super.onBackPressed() starts finishing the
		// activity.
		if(fragment!=null){
			fragment.setMsgBack(isChange ? "ok" : "");
		}
		super.onBackPressed();
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result that comes without an Intent is ignored here.
		if(requestCode == 11 && data != null) {
			if("ok".equals(data.getExtras().getString("result"))){
				fragment.getMsg();
				fragment.getFollow();
				isChange=true;
				fragment.isChange=true;
			}else{
				fragment.imgView.onRestartThread();
			}
		}
		if(requestCode == 0 && fragment.imgView!=null){
			fragment.imgView.onRestartThread();
		}

	}
	@Override
	protected void onPause() {
		super.onPause();
		// Stops the image thread while the activity is paused. The restarts happen in
		// onActivityResult.
		if(fragment!=null && fragment.imgView!=null){
			fragment.imgView.onstopThread();
		}

	}
}
