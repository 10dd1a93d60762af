/*
 * Hosts the statistics main fragment, creating it only if the field is still null, and claims
 * App's nowAct slot when it is empty.
 */
package net.quavaro.hosting.statistics;

import android.os.Bundle;

import net.quavaro.hosting.App;
import net.quavaro.hosting.common.ActivityBase;

public class Statistics_Main_Activity extends ActivityBase {

	
	private Statistics_Main_Fragment statisticsCont;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(App.getInstance().nowAct==null){
			App.getInstance().nowAct=this;
		}
		
		if(statisticsCont==null){
			statisticsCont=new Statistics_Main_Fragment();
			statisticsCont.setContext(this);
			statisticsCont.setActivity(this);
		}

		initContent(statisticsCont);
	}
	



	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}










	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears nowAct here even when another activity held the slot first.
		App.getInstance().nowAct=null;
	}
}
