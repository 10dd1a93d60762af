/*
 * Hosts a single Update_Function_List_Fragment, created once per activity instance, given this
 * activity as its context and host, and passed to initContent. A back press runs the default
 * handling and then finishes the activity.
 */
package net.quavaro.hosting.mine;

import android.os.Bundle;

import net.quavaro.hosting.common.ActivityBase;

/**
 * 功能描述：
 *      版本更新activity，或里面包含版本更新的相关代码
 */
public class Update_Function_List_Activity extends ActivityBase {

    private Update_Function_List_Fragment updateFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if( updateFragment == null ){
            updateFragment = new Update_Function_List_Fragment();
            updateFragment.setContext(this);
            updateFragment.setActivity(this);
        }

        initContent( updateFragment );
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }
}
