/*
 * Hosts a Statistics_Renter_Renew_List_Fragment wired to this activity and passes it the intent's
 * "leasetype" extra, so the launching intent must carry extras.
 */
package net.quavaro.hosting.statistics;

import android.os.Bundle;

import net.quavaro.hosting.common.ActivityBase;

public class Statistics_Renter_Renew_List_Activity extends ActivityBase {
    private Statistics_Renter_Renew_List_Fragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new Statistics_Renter_Renew_List_Fragment();
        fragment.setContext(this);
        fragment.setActivity(this);
        initContent(fragment);
        fragment.leasetype = getIntent().getExtras().getString("leasetype");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
