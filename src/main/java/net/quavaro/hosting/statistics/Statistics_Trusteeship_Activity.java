/*
 * Screen that creates a Statistics_Trusteeship_List_Fragment, passes this activity in as both its
 * context and its activity, and shows it through initContent. Pressing back simply finishes the
 * screen.
 */
package net.quavaro.hosting.statistics;

import android.os.Bundle;

import net.quavaro.hosting.common.ActivityBase;

public class Statistics_Trusteeship_Activity extends ActivityBase {
    private Statistics_Trusteeship_List_Fragment mainCont;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mainCont = new Statistics_Trusteeship_List_Fragment();

        mainCont.setContext(this);
        mainCont.setActivity(this);

        initContent(mainCont);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
