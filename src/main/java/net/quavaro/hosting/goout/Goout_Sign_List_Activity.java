/*
 * Hosts Goout_Sign_List_Fragment, giving it the flag extra (0 when absent) and this screen as
 * context and activity before initContent shows it. The screen registers itself as App's current
 * activity only when none is set, and clears that on destroy. It tells the fragment to refresh
 * when a child returns gououtUpdated with result ok, and it closes the soft keyboard on a touch
 * down.
 */
package net.quavaro.hosting.goout;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import net.quavaro.hosting.App;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.utils.ActUtil;
import net.quavaro.hosting.utils.InputUtil;

public class Goout_Sign_List_Activity extends ActivityBase implements Goout_Sign_List_Fragment.OnPassRelatedToMain
{
	private Goout_Sign_List_Fragment fragment;
	private String related = "";
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		if(App.getInstance().nowAct == null) App.getInstance().nowAct = this;
		
		int flag = getIntent().getIntExtra("flag", 0);
		
		fragment = new Goout_Sign_List_Fragment();
		fragment.flag = flag;
		fragment.setContext(this);
		fragment.setActivity(Goout_Sign_List_Activity.this);
		
		this.initContent(fragment);
	}

	/**
	 * Keeps the count of sign-ins related to the user that the list reports.
	 */
	@Override public void onPassRelatedToMain(String related)
	{
		this.related = related;
	}

	@Override public void onBackPressed()
	{
		finish();
	}
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (resultCode)
		{
			case ActUtil.gououtUpdated:
				// For this result code, data must carry a result string; only ok triggers
				// getbackUpdate.
				if(data.getExtras().getString("result").equals("ok")) fragment.getbackUpdate();
				break;
		}
	}
	
	@Override public boolean onTouchEvent(MotionEvent event)
	{
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			// The keyboard is closed only while some view holds focus and has a window attached.
			if(getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) InputUtil.closeImm(this);
		}
		return super.onTouchEvent(event);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		App.getInstance().nowAct = null;
	}
}
