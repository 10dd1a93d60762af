/*
 * Wraps Android activity navigation so a caller can start or finish an activity and pick a slide
 * or zoom transition with one integer mode. Both start methods build an explicit Intent, copy an
 * optional Bundle into it, and start the target either plainly or for a result. They then call
 * overridePendingTransition, which Android applies only when it is called right after
 * startActivity or finish; close_Activity does the same after finish. The first six constants
 * select transitions, and the later ones are shared code values, several of them marked as request
 * codes.
 */
package net.quavaro.hosting.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import net.quavaro.hosting.R;

public class ActUtil
{
    /**
     * Transition modes 1 to 6 are the only values the switch statements below act on. Any other
     * mode, such as update (7), leaves the system default transition.
     */
    public final static int left = 1;
    public final static int right = 2;
    public final static int top = 3;
    public final static int bottom = 4;
    public final static int zoonin = 5;
    public final static int zoonout = 6;
    public final static int update = 7;
    public final static int wholeUpdated = 8;
    public final static int shareUpdated = 9;
    public final static int gououtUpdated = 10;
    public final static int homeUpdated = 11;
    public final static int homeNoticesUpdated = 12;
    public final static int checkUpdated = 13;
    public final static int noticeOut = 14;
    public final static int CEN_ROOM_DETAIL_TIP = 14;

    public final static int WXADDMSG = 100;
    public final static int CHOOSE_PEOPLE = 15;

    public final static int SUBLET_ACTIVITY = 1101;//转租主页面请求码
    public final static int CHECKOUT_ACTIVITY = 1100;//退租主页面请求码
    public final static int CHECKOUT_ACTIVITY_NEW = 1107;//退租主页面新请求码
    public final static int SEARCHAREA_ACTIVITY = 1102;//地点选择A主页面请求码
    public final static int SEARCHAREA_ACTIVITY_CEN_A = 1103;//中心房源地点选择A主页面请求码
    public final static int SEARCHAREA_ACTIVITY_CEN_B = 1104;//中心房源地点选择B主页面请求码
    public static final int TAKEPHOTO = 1105;//相机

    public final static int GALLERY = 1106;//相册
    public final static int HOME_WAITTODO = 1108;//首页待办

    /**
     * Starts targetActivity from currentActivity. back is the request code later delivered to
     * onActivityResult and is read only when needback is true. A null currentActivity is logged
     * and the call returns, so nothing starts and no transition runs.
     */
    public static void add_activity(Activity currentActivity,
                                    Class<?> targetActivity, Bundle mBundle, int modle,
                                    boolean needback, int back) {
        if (currentActivity == null) {
            Clog.log("activity==null");
            return;
        }
        Intent mIntent = new Intent();
        mIntent.setClass(currentActivity, targetActivity);
        // Extras are optional; with a null bundle the target starts with no extras.
        if (mBundle != null)
            mIntent.putExtras(mBundle);
        // With needback false, back is ignored and no result comes back to currentActivity.
        if (needback) {
            currentActivity.startActivityForResult(mIntent, back);
        } else {
            currentActivity.startActivity(mIntent);
        }
        // Each mode sets only the entering animation, and the screen being covered keeps
        // R.anim.nothing as its exit. For example, modle 1 slides the new screen in with
        // push_left_in.
        switch (modle) {
            case left:
                currentActivity.overridePendingTransition(R.anim.push_left_in,
                        R.anim.nothing);
                break;
            case right:
                currentActivity.overridePendingTransition(R.anim.push_right_in,
                        R.anim.nothing);
                break;
            case top:
                currentActivity.overridePendingTransition(R.anim.push_bottom_in,
                        R.anim.nothing);
                break;
            case bottom:
                currentActivity.overridePendingTransition(R.anim.push_bottom_out,
                        R.anim.nothing);
                break;
            case zoonin:
                currentActivity.overridePendingTransition(R.anim.zoom_out,
                        R.anim.nothing);
                break;
            case zoonout:
                currentActivity.overridePendingTransition(R.anim.zoom_in,
                        R.anim.nothing);
                break;
        }
    }

    /**
     * Same flow as add_activity, except that the intent carries FLAG_ACTIVITY_CLEAR_TOP.
     * currentActivity must be non-null, because it is used directly.
     */
    public static void start_Activity_clean_task(Activity currentActivity,
                                                 Class<?> targetActivity, android.os.Bundle mBundle,
                                                 int modle, boolean needback, int back) {
        Intent mIntent = new Intent();
        mIntent.setClass(currentActivity, targetActivity);
        // With CLEAR_TOP, if targetActivity is already in the task, the activities above it are
        // finished, so pressing back does not return to them.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (mBundle != null)
            mIntent.putExtras(mBundle);
        if (needback) {
            currentActivity.startActivityForResult(mIntent, back);
        } else {
            currentActivity.startActivity(mIntent);
        }
        switch (modle) {
            case left:
                currentActivity.overridePendingTransition(R.anim.push_left_in,
                        R.anim.nothing);
                break;
            case right:
                currentActivity.overridePendingTransition(R.anim.push_right_in,
                        R.anim.nothing);
                break;
            case top:
                currentActivity.overridePendingTransition(R.anim.push_bottom_in,
                        R.anim.nothing);
                break;
            case bottom:
                currentActivity.overridePendingTransition(R.anim.push_bottom_out,
                        R.anim.nothing);
                break;
            case zoonin:
                currentActivity.overridePendingTransition(R.anim.zoom_out,
                        R.anim.nothing);
                break;
            case zoonout:
                currentActivity.overridePendingTransition(R.anim.zoom_in,
                        R.anim.nothing);
                break;
        }
    }

    /**
     * Finishes activity and then plays the chosen animation on the leaving screen, with
     * R.anim.nothing as the enter animation for the screen beneath. The override must follow
     * finish for Android to apply it.
     */
    public static void close_Activity(Activity activity, int mode) {
        activity.finish();
        // Modes outside 1 to 6 finish with the default transition.
        switch (mode) {
            case left:
                activity.overridePendingTransition(R.anim.nothing,
                        R.anim.push_left_in);
                break;
            case right:
                activity.overridePendingTransition(R.anim.nothing,
                        R.anim.push_right_in);
                break;
            case top:
                activity.overridePendingTransition(R.anim.nothing,
                        R.anim.push_bottom_in);
                break;
            case bottom:
                activity.overridePendingTransition(R.anim.nothing,
                        R.anim.push_bottom_out);
                break;
            case zoonin:
                activity.overridePendingTransition(R.anim.nothing,
                        R.anim.zoom_out);
                break;
            case zoonout:
                activity.overridePendingTransition(R.anim.nothing,
                        R.anim.zoom_in);
                break;
        }
    }

}
