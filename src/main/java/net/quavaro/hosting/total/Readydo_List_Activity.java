/*
 * Hosts Readydo_List_Fragment and tells it to reload when a child screen returns. onActivityResult
 * calls fragment.getUpdate() only for request code 7 with a "result" extra of "ok", which is what
 * the detail screens in this package put in their result intent. The result code itself is not
 * checked.
 */
package net.quavaro.hosting.total;

import android.content.Intent;
import android.os.Bundle;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;

public class Readydo_List_Activity extends ActivityBase {

    private Readydo_List_Fragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);
        fragment = new Readydo_List_Fragment();
        fragment.setActivity(this);
        fragment.setContext(this);
        initContent(fragment);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 7) && data != null && data.getExtras() != null && "ok".equals(data.getExtras().getString("result"))) {
            fragment.getUpdate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragment = null;
    }

}
