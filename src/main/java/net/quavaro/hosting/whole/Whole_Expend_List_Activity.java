/*
 * Opens the expense list for one house. onCreate builds the list fragment, gives it this activity
 * as both activity and context, and copies the house id and type extras into its fields. Only then
 * does it install the fragment with initContent, so the fragment already holds its filters when it
 * starts. A later edit result asks the same fragment to reload.
 */
package net.quavaro.hosting.whole;

import android.content.Intent;
import android.os.Bundle;

import net.quavaro.hosting.common.ActivityBase;

/**
 * Host screen for a house's expense list. The extras "houseId" and "type" (housing,
 * cotenant_housing) select the rows the fragment requests.
 */
public class Whole_Expend_List_Activity extends ActivityBase {

    private Whole_Expend_List_Fragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        fragment = new Whole_Expend_List_Fragment();
        fragment.setActivity(this);
        fragment.setContext(this);
        // Without extras the filter fields are not touched; a missing key yields an empty string
        // rather than null.
        if (bundle != null) {
            fragment.houseid = bundle.getString("houseId", "");
            fragment.type = bundle.getString("type", "");
        }
        initContent(fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 7 is the payment edit screen opened from a row; it answers 0x01 once the
        // amount was changed.
        if (requestCode == 7 && resultCode == 0x01) {
            // Reuses the fragment built in onCreate; any other request or result code is ignored
            // and the list keeps its current rows.
            fragment.getUpdate();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
