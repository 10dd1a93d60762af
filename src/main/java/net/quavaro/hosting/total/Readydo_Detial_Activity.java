/*
 * Hosts Readydo_Detial_Fragment with the launching intent's extras as its arguments, and on back
 * returns result code 11 with a "result" extra of "ok" to the caller.
 */
package net.quavaro.hosting.total;

import android.content.Intent;
import android.os.Bundle;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;

public class Readydo_Detial_Activity extends ActivityBase {
    private Readydo_Detial_Fragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);
        Bundle bundle = getIntent().getExtras();
        // When the "id" extra is the empty string, no fragment is created and the base layout
        // stays empty.
        if (!"".equals(bundle.getString("id"))) {
            fragment = new Readydo_Detial_Fragment();
            fragment.setActivity(this);
            fragment.setContext(this);
            fragment.setArguments(bundle);
            initContent(fragment);
        }
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent();
        i.putExtra("result", "ok");
        setResult(11, i);
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragment = null;
    }

}
