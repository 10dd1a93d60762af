/*
 * Shows Home_Logo_List_Fragment inside the base layout, giving it this activity as its context and
 * host before initContent attaches it. On back, the fragment's setResultBack runs before
 * super.onBackPressed, so the result is in place before the activity closes.
 */
package net.quavaro.hosting.home;

import android.os.Bundle;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;

public class Home_Logo_List_Activity extends ActivityBase {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);
        fragment = new Home_Logo_List_Fragment();
        fragment.setContext(this);
        fragment.setActivity(this);
        initContent(fragment);
    }

    private Home_Logo_List_Fragment fragment;

    @Override
    public void onBackPressed() {
        fragment.setResultBack();
        super.onBackPressed();
        finish();
    }
}
