/*
 * Opens the balance list screen. It checks the houseId extra and hosts a
 * Whole_Balance_List_Fragment built with the intent's extras. It asks that fragment to reload when
 * a returning screen reports success, and it closes the soft keyboard when the user touches the
 * screen.
 */
package net.quavaro.hosting.whole;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.Toast;

import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.utils.Ctoast;
import net.quavaro.hosting.utils.InputUtil;

public class Whole_Balance_List_Activity extends ActivityBase {
	private Whole_Balance_List_Fragment mainCont;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getIntent().getExtras();
		// Only an empty houseId is rejected. A missing key gives null, and "".equals(null) is
		// false, so the fragment is still created. The extras bundle itself must be present.
		if (!"".equals(bundle.getString("houseId"))) {
			mainCont = new Whole_Balance_List_Fragment();
			mainCont.setContext(this);
			mainCont.setActivity(this);
			mainCont.setArguments(bundle);
			initContent(mainCont);

		} else {
			Ctoast.show("数据错误，请退出重试", Toast.LENGTH_SHORT);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case 7:
			// Result code 7 with a "result" extra equal to "ok" reloads the fragment's list; any
			// other code is ignored.
			if (data.getExtras().getString("result").equals("ok")) {
				mainCont.getUpdate();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// On touch-down with a focused view that is attached to a window, the keyboard is closed
		// before normal touch handling runs.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (this.getCurrentFocus() != null
					&& this.getCurrentFocus().getWindowToken() != null) {
				InputUtil.closeImm(this);
			}

		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mainCont = null;
	}

}
