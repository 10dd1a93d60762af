/*
 * Hosts the opinion list fragment, handing it this activity as context and owner, and forwards
 * back presses and returning results to it. Back sets result code 7 with the fragment's current
 * tab index. A result for request code 7 whose "result" is 0 or 1 moves the fragment's pager to
 * that tab and sets isBack, so the fragment's onStart keeps that tab.
 */
package net.quavaro.hosting.weixin;

import android.content.Intent;
import android.os.Bundle;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;
import net.quavaro.hosting.utils.Clog;

/**
 * Description : 意见列表
 */
public class Weixin_Landlord_Opinion_List_Activity extends ActivityBase {
    private Weixin_Landlord_Opinion_List_Fragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.base_activity);
        fragment = new Weixin_Landlord_Opinion_List_Fragment();
        fragment.setContext(Weixin_Landlord_Opinion_List_Activity.this);
        fragment.setActivity(Weixin_Landlord_Opinion_List_Activity.this);
        // setContext and setActivity run before initContent so the fragment has them when it
        // builds its pages.
        super.initContent(fragment);
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed() starts finishing, so it reaches the
        // caller.
        fragment.setMsgBack(fragment.mposition);
        super.onBackPressed();
        // finish() is called again after super.onBackPressed, so the screen closes even if the
        // base class does not close it.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other "result" value leaves the tabs unchanged.
        if (requestCode == 7) {
            if (data.getExtras().getInt("result") == 0) {
                Clog.log("------刷新列表-----");
                fragment.isBack = true;
                fragment.viewPager.setCurrentItem(0);
                fragment.selectPosition(0);
            } else if (data.getExtras().getInt("result") == 1) {
                fragment.isBack = true;
                fragment.viewPager.setCurrentItem(1);
                fragment.selectPosition(1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragment = null;
    }
}
