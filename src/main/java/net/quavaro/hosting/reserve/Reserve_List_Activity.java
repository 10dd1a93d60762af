/*
 * Hosts a Reserve_List_Fragment, handing it the launching intent's extras and this activity as
 * both activity and context. It claims App.nowAct only when that is empty and clears it on
 * destroy. A result under request code 11 or 7 whose "result" extra is "ok" refreshes the
 * fragment.
 */
package net.quavaro.hosting.reserve;

import android.content.Intent;
import android.os.Bundle;

import net.quavaro.hosting.App;
import net.quavaro.hosting.common.ActivityBase;

public class Reserve_List_Activity extends ActivityBase {

    protected Reserve_List_Fragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Leaves an activity already registered in nowAct in place.
        if (App.getInstance().nowAct == null) {
            App.getInstance().nowAct = this;
        }

        Bundle bundle = getIntent().getExtras();

        //代码方式设置
        fragment = new Reserve_List_Fragment();
        fragment.setArguments(bundle);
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

        // Any other "result" value, or null data, leaves the list as it is.
        if (requestCode == 11) {
            if (data != null) {
                if ("ok".equals(data.getExtras().getString("result"))) {
                    fragment.onRefresh();
                }
            }
        }

        if (requestCode == 7) {
            if (data != null) {
                if ("ok".equals(data.getExtras().getString("result"))) {
                    fragment.onRefresh();
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears nowAct whether or not this activity set it.
        fragment = null;
        App.getInstance().nowAct = null;

    }

}
