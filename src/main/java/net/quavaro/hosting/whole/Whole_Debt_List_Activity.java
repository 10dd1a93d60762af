/*
 * Hosts Whole_Debt_List_Fragment, giving it the launch extras, and asks it to refresh when a child
 * screen returns request code 7 with "result" set to "ok".
 */
package net.quavaro.hosting.whole;

import android.content.Intent;
import android.os.Bundle;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;

public class Whole_Debt_List_Activity extends ActivityBase {

    private Whole_Debt_List_Fragment fragment;

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.base_activity);

        Bundle bundle = getIntent().getExtras();

        // Without a "houseId" extra no fragment is created and fragment stays null.
        if (bundle.getString("houseId") != null) {
            fragment = new Whole_Debt_List_Fragment();
            fragment.setActivity(this);
            fragment.setContext(this);
            fragment.setArguments(bundle);
            initContent(fragment);

        }

    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result extras must hold a "result" string, since equals is called on it directly.
        if (requestCode == 7 && data != null) {
            if (data.getExtras().getString("result").equals("ok")) {
                fragment.onRefresh();
            }

        }
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
