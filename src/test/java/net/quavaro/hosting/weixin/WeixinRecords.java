/*
 * Builds fixture records for the WeChat screens and puts them straight into StandInServer's store,
 * and offers two view helpers the tests use to reach list rows. Every record but a repair starts
 * from house, which fills the company, store, address and tenant fields shared by complaints,
 * opinions, check-outs and payments. Each builder then adds its own kind's fields and inserts into
 * its table. shownList finds a filled ListView in a view tree, and tapFirstRow taps a RecyclerView
 * row with real touch events.
 */
package net.quavaro.hosting.weixin;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;

import net.quavaro.hosting.R;

import standin.StandInServer;

/**
 * Records that come in from the tenants' and landlords' WeChat side (the app only handles them),
 * put into the stand-in's store as fixtures.
 */
final class WeixinRecords {
    /**
     * All seeded records share this createtime so their times agree; a test that needs the current
     * day, as GatherMoneyTest does, passes its own time through pay.
     */
    static final long TIME = 1717200000000L; // 2024-06-01

    private WeixinRecords() {
    }

    /**
     * Fields common to every seeded record except repairs; a builder may overwrite one afterwards,
     * as payment does with name.
     */
    private static JsonObject house(String id) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("companyid", "Company_1");
        o.addProperty("store", "Store_1");
        o.addProperty("grouping", "一组");
        o.addProperty("propertyadrr", "幸福小区");
        o.addProperty("housenumber", "3-202");
        o.addProperty("houseCode", "ZZ1-0009");
        o.addProperty("name", "张三");
        o.addProperty("contact", "13900000009");
        return o;
    }

    /** The list under root that shows rows (a pager holds one list a tab), or null. */
    static ListView shownList(View root) {
        // The search is depth-first and returns the first match in child order. A list whose
        // adapter has two items or fewer is passed over as if absent, and a leaf view or a tree
        // with no match yields null.
        if (root instanceof ListView && ((ListView) root).getAdapter() != null
                && ((ListView) root).getAdapter().getCount() > 2) {
            return (ListView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView l = shownList(((ViewGroup) root).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    /** Taps the middle of the first row of the screen's list as a finger would: the window routes it. */
    static void tapFirstRow(Activity a) {
        // The first child of swipe_target is the first row laid out, so the list must already be
        // laid out and filled when this runs, or row is null.
        View row = ((RecyclerView) a.findViewById(R.id.swipe_target)).getChildAt(0);
        int[] at = new int[2];
        // The row's place in the window is used because the activity dispatches events in window
        // coordinates; the tap lands at the row's centre.
        row.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        // DOWN then UP at the same time and point make a tap with no movement; each event is
        // recycled once dispatched, as obtain requires.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, at[0] + row.getWidth() / 2f, at[1] + row.getHeight() / 2f, 0);
            a.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /**
     * Stored in the complain table with the house fields, status 1 and ishandle 未处理;
     * WeixinMainTest's complaint badge counts two such rows.
     */
    static void complaint(String id, String opinion) {
        JsonObject o = house(id);
        o.addProperty("opinion", opinion);
        o.addProperty("complaintype", "噪音");
        o.addProperty("status", "1");
        o.addProperty("createtime", TIME);
        o.addProperty("roomId", "");
        o.addProperty("roomNumber", "");
        o.addProperty("iscomplete", "2");
        o.addProperty("ishandle", "未处理");
        o.addProperty("handleType", "1");
        o.addProperty("replyType", "3");
        o.addProperty("completeType", "5");
        StandInServer.store().insert("complain", o);
    }

    /**
     * replied is the string "null", not a JSON null, and the time goes under creaetime as the key
     * stands.
     */
    static void opinion(String id, String content) {
        JsonObject o = house(id);
        o.addProperty("content", content);
        o.addProperty("status", "2");
        o.addProperty("creaetime", TIME);
        o.addProperty("replyType", "1");
        o.addProperty("replied", "null");
        StandInServer.store().insert("landlord", o);
    }

    /** status 4 = 租客退房, 5 = 租客转租. */
    static void checkout(String id, String status, String content) {
        // Every check-out is early with a fixed reason, time and checker; only status and content
        // vary, and the row goes into tuifang.
        JsonObject o = house(id);
        o.addProperty("status", status);
        o.addProperty("content", content);
        o.addProperty("tuitype", "early");
        o.addProperty("reason", "工作调动");
        o.addProperty("tuiTime", "2024-06-30");
        o.addProperty("checkname", "李管家");
        o.addProperty("creaetime", TIME);
        o.addProperty("replyType", "1");
        o.addProperty("replied", "null");
        StandInServer.store().insert("tuifang", o);
    }

    /** A repair of room 1 sent in over WeChat, not yet checked (checkState 1). */
    static void fix(String id, String content) {
        // Unlike the others a repair does not start from house: its address fields are
        // propertyAdrr and houseNumber, and roomNumber 1 is what FixTest's dialog text shows in
        // 【1】.
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("companyid", "Company_1");
        o.addProperty("maintainState", "weixin");
        o.addProperty("eventtype", "");
        // checkState 1 with isGet 1/not_get and isVisit 1/not_visit is the unchecked, unclaimed,
        // unvisited state; FixTest's claimed case sets checkState 2, isGet 0 and getStatus is_get
        // instead.
        o.addProperty("checkState", "1");
        o.addProperty("maintaiinContent", content);
        o.addProperty("maintaiinTime", TIME);
        o.addProperty("clientName", "张三");
        o.addProperty("clientTelphone", "13900000009");
        o.addProperty("expectedTime", "周末");
        o.addProperty("propertyAdrr", "幸福小区");
        o.addProperty("houseNumber", "3-202");
        o.addProperty("roomNumber", "1");
        o.addProperty("store", "Store_1");
        o.addProperty("isGet", "1");
        o.addProperty("getStatus", "not_get");
        o.addProperty("isVisit", "1");
        o.addProperty("visitStatus", "not_visit");
        StandInServer.store().insert("maintain", o);
    }

    /**
     * name replaces the tenant from house, and payMoney and netFee both get the amount. payState 3
     * is a paid payment, as GatherMoneyTest's pay describes.
     */
    static void payment(String id, String name, String netFee) {
        JsonObject o = house(id);
        o.addProperty("name", name);
        o.addProperty("payMoney", netFee);
        o.addProperty("netFee", netFee);
        o.addProperty("payState", "3");
        o.addProperty("payType", "1");
        o.addProperty("payStatusName", "房租");
        o.addProperty("createtime", TIME);
        StandInServer.store().insert("paylog", o);
    }
}
