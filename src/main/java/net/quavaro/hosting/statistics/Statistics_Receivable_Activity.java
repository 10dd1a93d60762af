/*
 * Hosts Statistics_Receivable_List_Fragment as its content. Before initContent shows the fragment,
 * the activity gives it this activity as context and activity and copies the "leasetype" extra
 * into the fragment's leaseType field. Pressing back closes the screen.
 */
package net.quavaro.hosting.statistics;

import android.os.Bundle;

import net.quavaro.hosting.common.ActivityBase;

public class Statistics_Receivable_Activity extends ActivityBase {

    private Statistics_Receivable_List_Fragment mainCont;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mainCont = new Statistics_Receivable_List_Fragment();
        mainCont.setContext(this);
        mainCont.setActivity(this);

        // Requires the launching intent to carry extras. getExtras() returns null when none were
        // put, and the chained getString would then throw.
        mainCont.leaseType = getIntent().getExtras().getString("leasetype");

        // 显示view
        initContent(mainCont);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

}
