/*
 * Gives every screen a shared base: onCreate sets the base_activity layout and builds the loading
 * dialog, initContent swaps a fragment into mainCont, and onDestroy closes the dialog if it is
 * still up. Subclasses must call super.onCreate before touching loadingShow, which is null until
 * then.
 */
package net.quavaro.hosting.common;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import net.quavaro.hosting.R;

/**
 * Base of the app's screens. It owns the loading dialog the screens show while a request runs,
 * and hosts a single content fragment in the view with id mainCont (layout base_activity).
 */
public class ActivityBase extends FragmentActivity {

    /**
     * Modal loading dialog, built in onCreate; screens call show()/hide()/dismiss() on it.
     */
    public Dialog loadingShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // screens that only call initContent show their fragment in base_activity's mainCont;
        // a screen's own setContentView replaces this layout
        setContentView(R.layout.base_activity);
        // Built after setContentView, so the dialog exists before any subclass code that runs
        // after super.onCreate returns.
        loadingShow = new Loading(this, R.style.MyDialog);
    }

    /**
     * Shows the fragment as the screen's content, in place of the one shown before.
     */
    public void initContent(FragmentBase fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.mainCont, fragment);
        // commitAllowingStateLoss lets the swap run even after the activity's state was saved; the
        // cost is that the change can be lost if the activity is later restored from that state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Called when the user taps the retry area of a LoadingView_Act; screens that load their
     * content override it to load again.
     */
    public void getLoadingCont() {
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing keeps its window from outliving the activity.
        // The null check covers an activity destroyed before onCreate built the dialog.
        if (loadingShow != null && loadingShow.isShowing()) {
            loadingShow.dismiss();
        }
        super.onDestroy();
    }
}
