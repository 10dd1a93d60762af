/*
 * Hosts a Finance_List_Fragment, handing it the "isshow" and "roleUrl" extras, and registers
 * itself in App's nowAct while no other activity is there. When a detail screen returns result
 * code 7 with result "ok", the changed check, recheck, expendstatus and deleteItem values are
 * passed to the fragment. A touch-down closes the soft keyboard, and onDestroy clears nowAct.
 */
package net.quavaro.hosting.finance;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import net.quavaro.hosting.App;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.utils.InputUtil;

public class Finance_Main_Activity extends ActivityBase {
	private Finance_List_Fragment mainCont;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// nowAct is only filled when empty, yet onDestroy clears it in every case.
		if (App.getInstance().nowAct == null) {
			App.getInstance().nowAct = this;
		}
		mainCont = new Finance_List_Fragment();
		// The launching intent must carry extras, since getExtras is used without a null check.
		mainCont.isshow = getIntent().getExtras().getString("isshow");
		mainCont.setContext(this);
		mainCont.setActivity(this);
		Bundle bundle = getIntent().getExtras();
		mainCont.roleUrl = bundle.getString("roleUrl");
		initContent(mainCont);
	}

	@Override
	public void onBackPressed() {
		this.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatch is on resultCode, not requestCode; 7 is the only code handled.
		switch (resultCode) {
		case 7:
			if (data != null && data.getExtras() != null
					&& data.getExtras().getString("result").equals("ok")) {
				// Missing keys come back as empty strings.
				String check = data.getExtras().getString("check", "");
				String recheck = data.getExtras().getString("recheck", "");
				String expendstatus = data.getExtras().getString("expendstatus", "");
				String deleteItem = data.getExtras().getString("deleteItem", "");
				mainCont.getUpdateChanged(check, recheck, expendstatus, deleteItem);
			}
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The keyboard is only closed when some view has focus and is attached to a
				// window.
				if (getCurrentFocus() != null
						&& getCurrentFocus().getWindowToken() != null) {
					InputUtil.closeImm(this);
				}
				break;
		}

		return super.onTouchEvent(event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		App.getInstance().nowAct = null;
	}

}
