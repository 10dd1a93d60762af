/*
 * Shows the guide layout without a title bar; tapping the start button opens the login screen and
 * closes this one.
 */
package net.quavaro.hosting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * 引导页：首次启动时显示，点击进入登录页
 */
public class Guide_Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guide_activity);
		findViewById(R.id.guide_start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Guide_Activity.this, Login_Activity.class));
				// Finishing removes the guide from the back stack, so Back on the login screen
				// does not return here.
				finish();
			}
		});
	}
}
