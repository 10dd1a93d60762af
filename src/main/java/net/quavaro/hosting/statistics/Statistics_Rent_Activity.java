/*
 * Hosts a Statistics_Rent_List_Fragment as this screen's content, wiring it to this activity and
 * handing it the "leasetype" extra from the launching intent; back just finishes the activity.
 */
package net.quavaro.hosting.statistics;

import android.os.Bundle;

import net.quavaro.hosting.common.ActivityBase;

/**
 * 统计，成交出租，集中出租
 */
public class Statistics_Rent_Activity extends ActivityBase {
    // 当前页fragment
    private Statistics_Rent_List_Fragment mainCont;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainCont = new Statistics_Rent_List_Fragment();
        mainCont.setContext(this);
        mainCont.setActivity(this);
        initContent(mainCont);
        mainCont.leaseType =  this.getIntent().getExtras().getString("leasetype");
    }


    @Override
    public void onBackPressed() {
        finish();
    }
}
