/*
 * Opens the income list, passing four filters from the extras into the fragment before initContent
 * installs it. Nothing comes back from child screens here, so the list changes only when it is
 * reopened.
 */
package net.quavaro.hosting.whole;

import android.os.Bundle;

import net.quavaro.hosting.common.ActivityBase;

/**
 * Host screen for a house's income list. The extras "houseId", "type", "tenantsid" and "roomid"
 * select the rows the fragment requests; roomid is empty for a whole-let house.
 */
public class Whole_Income_List_Activity extends ActivityBase {

    private Whole_Income_List_Fragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        fragment = new Whole_Income_List_Fragment();
        fragment.setActivity(this);
        fragment.setContext(this);
        // Each absent key becomes an empty string, so the fragment never sees null for these four
        // fields.
        if (bundle != null) {
            fragment.houseid = bundle.getString("houseId", "");
            fragment.type = bundle.getString("type", "");
            fragment.tenantsid = bundle.getString("tenantsid", "");
            fragment.roomid = bundle.getString("roomid", "");
        }
        initContent(fragment);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
