/*
 * Base fragment that holds a Context and an Activity passed in through setters, and exposes its
 * view field to callers.
 */
package net.quavaro.hosting.common;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

public class FragmentBase extends Fragment {
    public View view;
    public Context mContext;
    public Activity mActivity;
    public void setContext(Context context) {
        mContext=context;
    }
    public void setActivity(Activity activity) {
        mActivity= activity;
    }

    protected void getCont() {

    }

    /**
     * Returns the view field as a subclass or caller assigned it; it stays null until something
     * sets it.
     */
    public View getFragmentView() {
        return view;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
