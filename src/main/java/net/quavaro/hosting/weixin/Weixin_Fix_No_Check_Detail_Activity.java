/*
 * Shows one unreviewed repair entry by hosting Weixin_Fix_No_Check_Detail_Fragment in the base
 * layout, with the launch extras, including "id", as the fragment's arguments. When a screen
 * started from here returns data under request code 11 or 7 with extras, the activity calls the
 * fragment's getMsg; the returned values themselves are not used.
 */
package net.quavaro.hosting.weixin;

import android.content.Intent;
import android.os.Bundle;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;

public class Weixin_Fix_No_Check_Detail_Activity extends ActivityBase {
    private Weixin_Fix_No_Check_Detail_Fragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);
        Bundle bundle = getIntent().getExtras();
        // The fragment is created only when the "id" extra is not the empty string.
        if (!"".equals(bundle.getString("id"))) {
            fragment = new Weixin_Fix_No_Check_Detail_Fragment();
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
        // A result without a data Intent, or under any other request code, is ignored.
        if (data != null) {
            switch (requestCode) {
                case 11:
                    Bundle bundles = data.getExtras();
                    if (bundles != null) {
                        fragment.getMsg();
                        bundles.getString("visit");
                    }
                    break;
                case 7:
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        bundle.getString("result");
                        fragment.getMsg();

                    }
                    break;

            }
        }
    }
}
