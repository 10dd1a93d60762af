/*
 * Shows the decoration progress detail fragment for the launching intent's extras and passes
 * results back. On back it stores "ok" or "no" as the result, depending on whether the fragment
 * recorded a change. When the edit screen started with request code 7 returns "ok", it has the
 * fragment reload the item.
 */
package net.quavaro.hosting.share;

import android.content.Intent;
import android.os.Bundle;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;

public class Share_Decoration_Detail_Activity extends ActivityBase {
    private Share_Decoration_Detail_Fragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);
        final Bundle bundle = getIntent().getExtras();
        // With an empty "saleType" no fragment is created, so the back handler below sets no
        // result.
        if (!bundle.getString("saleType").equals("")) {
            fragment = new Share_Decoration_Detail_Fragment();
            fragment.setContext(this);
            fragment.setActivity(this);
            fragment.setArguments(bundle);
            initContent(fragment);
        }
    }

    @Override
    public void onBackPressed() {
        if (fragment != null) {
            if(fragment.isChange){
                fragment.setResultForBack("ok");
            } else {
                fragment.setResultForBack("no");
            }
        }
        // The result is stored before super.onBackPressed() so that it is in place when the
        // activity finishes.
        super.onBackPressed();

        finish();
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 7 ){
            if(data!=null){
                if(data.getExtras().getString("result").equals("ok")){
                    fragment.post();
                }
            }

        }
    }
}
