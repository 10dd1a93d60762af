/*
 * A thin activity: it sets the base layout, gives a new Notice_Main_Fragment this activity as
 * context and activity, passes the intent extras on unchanged as its arguments, and shows it
 * through initContent.
 */
package net.quavaro.hosting.home;

import android.os.Bundle;

import net.quavaro.hosting.R;
import net.quavaro.hosting.common.ActivityBase;

/**
 * Holds Notice_Main_Fragment, the list of reminders; the caller's extras (remindType1, isNormal)
 * are handed on to the fragment as its arguments.
 */
public class Notice_Main_Activity extends ActivityBase {
    private Notice_Main_Fragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);
        fragment = new Notice_Main_Fragment();
        fragment.setContext(this);
        fragment.setActivity(this);
        // Arguments are set before initContent adds the fragment, because a fragment's arguments
        // cannot be replaced once its state is saved.
        fragment.setArguments(getIntent().getExtras());
        initContent(fragment);
    }
}
