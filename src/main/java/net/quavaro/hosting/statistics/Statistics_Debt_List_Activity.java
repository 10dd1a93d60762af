/*
 * Hosts a Statistics_Debt_List_Fragment: it gives the fragment this activity as both context and
 * activity, passes it to initContent, and then copies the leasetype extra into the fragment's
 * leaseType field.
 */
package net.quavaro.hosting.statistics;

import android.os.Bundle;

import net.quavaro.hosting.common.ActivityBase;

public class Statistics_Debt_List_Activity extends ActivityBase{

    private Statistics_Debt_List_Fragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new Statistics_Debt_List_Fragment();
        fragment.setContext(this);
        fragment.setActivity(this);
        initContent(fragment);

        // The launching intent must carry extras; without them getExtras returns null and this
        // line throws.
        fragment.leaseType = getIntent().getExtras().getString("leasetype");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
