/*
 * Opens the follow-up record list for one house, in the same way as the expense list. onCreate
 * fills the fragment's houseid and type from the extras before initContent installs it. A changed
 * record reported by the detail screen reloads the list in place instead of reopening the screen.
 */
package net.quavaro.hosting.whole;

import android.content.Intent;
import android.os.Bundle;

import net.quavaro.hosting.common.ActivityBase;

/**
 * Host screen for a house's follow-up records. The extras "houseId" and "type" (housing,
 * cotenant_housing, focus) select the records the fragment requests.
 */
public class Whole_Follow_List_Activity extends ActivityBase {

    private Whole_Follow_List_Fragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        fragment = new Whole_Follow_List_Fragment();
        fragment.setActivity(this);
        fragment.setContext(this);
        // A missing bundle leaves both filters untouched, and a missing key becomes an empty
        // string.
        if (bundle != null) {
            fragment.houseid = bundle.getString("houseId", "");
            fragment.type = bundle.getString("type", "");
        }
        initContent(fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 7 is the follow-up detail; "ok" means the record was changed there.
        if (requestCode == 7 && data != null && data.getExtras() != null
                && "ok".equals(data.getExtras().getString("result"))) {
            fragment.getUpdate();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
