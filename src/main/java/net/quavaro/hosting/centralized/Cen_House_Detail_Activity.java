/*
 * Hosts Cen_House_Detail_Fragment and gives it the launching Intent's extras as its arguments, so
 * the fragment reads the house id from them. It also passes this activity and its context, then
 * hands the fragment to initContent. The back key finishes the activity after the default
 * handling.
 */
package net.quavaro.hosting.centralized;

import android.os.Bundle;

import net.quavaro.hosting.common.ActivityBase;

/**
 * 房源详细Activity
 */
public class Cen_House_Detail_Activity extends ActivityBase {

    private Cen_House_Detail_Fragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new Cen_House_Detail_Fragment();
        fragment.setArguments(getIntent().getExtras());
        fragment.setActivity(Cen_House_Detail_Activity.this);
        fragment.setContext(this);
        initContent(fragment);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
