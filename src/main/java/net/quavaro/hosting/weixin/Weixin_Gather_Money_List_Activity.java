/*
 * Hosts Weixin_Gather_Money_List_Fragment, and while it is alive it registers itself as App's
 * nowAct, which it clears again in onDestroy.
 */
package net.quavaro.hosting.weixin;

import android.os.Bundle;

import net.quavaro.hosting.App;
import net.quavaro.hosting.common.ActivityBase;

public class Weixin_Gather_Money_List_Activity extends ActivityBase {
    private Weixin_Gather_Money_List_Fragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Takes nowAct only when no other activity holds it.
        if (App.getInstance().nowAct == null) {
            App.getInstance().nowAct = this; // 取得当前Activity
        }
        fragment = new Weixin_Gather_Money_List_Fragment();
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
    protected void onDestroy() {
        super.onDestroy();
        // Clears nowAct whether or not this activity was the one that set it.
        App.getInstance().nowAct = null; // 删除当前Activity
    }
}
