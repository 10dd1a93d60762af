/*
 * Hosts the contract list fragment in the shared base layout, passing on the launching intent's
 * extras as its arguments. It also refreshes that list when a screen it launched returns.
 */
package net.quavaro.hosting.share;

import android.content.Intent;
import android.os.Bundle;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;

public class Share_Contract_List_Activity extends ActivityBase{

    private Share_Contract_List_Fragment fragment;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);
        Bundle bundle = getIntent().getExtras();
        // "".equals(null) is false, so a missing houseId still creates the fragment; only an
        // explicitly empty houseId skips it.
        if (!"".equals(bundle.getString("houseId"))) {
            fragment = new Share_Contract_List_Fragment();
            fragment.setContext(this);
            fragment.setActivity(this);
            fragment.setArguments(bundle);
            initContent(fragment);
        }

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 7 the list reloads only on result "ok" or "email". For example, leaving
        // the check screen without checking returns "", so nothing is reloaded. Any other request
        // code reloads unconditionally.
        if (requestCode == 7) {
            if (data != null) {
                if (data.getExtras().getString("result").equals("ok")) {
                    fragment.onRefresh();

                } else if (data.getExtras().getString("result").equals("email")) {
                    fragment.onRefresh();
                }
            }
        }else{
            fragment.onRefresh();
        }
    }



}
