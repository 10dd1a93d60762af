/*
 * Wraps Repair_List_Fragment in an activity: it gives the fragment this activity as both its
 * context and its activity, passes roleUrl when the intent carries one, and installs the fragment
 * through initContent.
 */
package net.quavaro.hosting.repair;

import android.content.Intent;
import android.os.Bundle;

import net.quavaro.hosting.common.ActivityBase;

/**
 * 维修 / 保洁: hosts Repair_List_Fragment with the roleUrl the menu passes. A detail opened with
 * request code 7 that returns "ok" makes the list load again.
 */
public class Repair_Main_Activity extends ActivityBase {
    private Repair_List_Fragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new Repair_List_Fragment();
        fragment.setContext(this);
        fragment.setActivity(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getString("roleUrl") != null) {
            fragment.roleUrl = bundle.getString("roleUrl");
        }
        initContent(fragment);
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity directly instead of using the default handling.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 7 with a result extra of "ok" reloads the list; a result without data
        // changes nothing.
        if (requestCode == 7 && data != null && "ok".equals(data.getStringExtra("result"))) {
            fragment.getUpdate();
        }
    }
}
