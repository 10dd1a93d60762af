/*
 * Shows a static help screen from a layout, with no data loading or input handling.
 */
package net.quavaro.hosting.mine;

import android.os.Bundle;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;

public class Use_Help_Activity extends ActivityBase {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mine_use_help_activity);

	}

}
