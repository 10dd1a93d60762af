/*
 * Hosts Task_Man_Choose_Fragment1 as the screen content and claims the App-wide nowAct slot only
 * when it is empty; onDestroy drops the fragment and clears that slot.
 */
package net.quavaro.hosting.task;

import android.os.Bundle;

import net.quavaro.hosting.App;
import net.quavaro.hosting.common.ActivityBase;

public class Task_Man_Choose_Activity extends ActivityBase {

    private Task_Man_Choose_Fragment1 fragment1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(App.getInstance().nowAct==null){
            App.getInstance().nowAct = this;
        }
        fragment1 = new Task_Man_Choose_Fragment1();
        fragment1.setActivity(this);
        fragment1.setContext(this);
        initContent(fragment1);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        fragment1.setmsgback(null);
        finish();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragment1 = null;
        App.getInstance().nowAct= null;
    }
}
