/*
 * Checks that a contract can be signed. A contract row is stored straight into the server's table,
 * and Contract_Sign_ActivityBase is opened for it. Its sign button leads to the pad screen,
 * Contract_Sign_Activity. The pad's result (code 7) is handed back by hand with receiveResult;
 * after that the base screen shows the uploaded signature, and its sure button saves the contract.
 * A contract with checkTag 0 must not offer signing at all.
 */
package net.quavaro.hosting.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.gson.JsonObject;

import net.quavaro.hosting.StandIn;
import net.quavaro.hosting.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Contract signing: a reviewed contract is signed on the pad, the signature uploaded and saved. */
@RunWith(RobolectricTestRunner.class)
public class ContractSignTest {
    /**
     * The screen under test, set by open so each test reads the one it opened.
     */
    private Contract_Sign_ActivityBase contract;

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.signIn();
        StandIn.nextStarted();
    }

    private void open(String checkTag) {
        JsonObject c = new JsonObject();
        c.addProperty("id", "Contract_9");
        c.addProperty("fkId", "Tenant_9");
        // checkTag 1 is the reviewed state the signing test needs and 0 the waiting one. signature
        // starts at 0, and the signing test later expects 1.
        c.addProperty("checkTag", checkTag);
        c.addProperty("signature", "0");
        c.addProperty("imgFile", "0");
        c.addProperty("phoneModel", "Model_1");
        StandInServer.store().insert("contract", c);
        // as Share_Contract_List_Fragment starts it
        contract = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), Contract_Sign_ActivityBase.class)
                .putExtra("id", "Contract_9").putExtra("fkid", "Tenant_9"));
        // Waits for the screen's load of the contract to answer before any view is checked.
        StandIn.waitAnswered();
    }

    /**
     * Depth-first search for the first Button whose text equals text. It returns null when there
     * is none, so a missing button fails the caller with a NullPointerException.
     */
    private static Button button(View v, String text) {
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) return (Button) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = button(((ViewGroup) v).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }

    @Test
    public void aReviewedContractIsSignedOnThePadAndSaved() {
        open("1");
        contract.findViewById(R.id.signbtn).performClick();
        Intent padIntent = StandIn.nextStarted();
        Contract_Sign_Activity pad = StandIn.open(padIntent);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        // The drawing view is the first child of the 确定 button's grandparent in the dialog.
        View paint = ((ViewGroup) button(root, "确定").getParent().getParent()).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // A down, move and up stroke from (10,10) through (60,40) to (90,50) leaves a drawn line
        // on the pad.
        paint.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        paint.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        paint.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 50, 0));
        button(root, "确定").performClick();
        assertTrue(pad.isFinishing());
        // Result code 7 is passed to the base screen with receiveResult, because Robolectric does
        // not deliver activity results on its own.
        assertEquals(7, shadowOf(pad).getResultCode());
        shadowOf(contract).receiveResult(padIntent, 7, shadowOf(pad).getResultIntent());
        android.webkit.WebView web = contract.findViewById(R.id.weiboview);
        // The signature counts as shown once the web view's last loaded URL contains type=2.
        StandIn.waitUntil("signature uploaded and shown", () -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("type=2"));
        assertEquals(View.VISIBLE, contract.findViewById(R.id.layout).getVisibility());
        contract.findViewById(R.id.sure).performClick();
        StandIn.waitUntil("signed", () -> "签名成功".equals(StandIn.toast()));
        JsonObject saved = StandIn.rows("contract").stream().filter(r -> r.get("id").getAsString().equals("Contract_9")).findFirst().get();
        assertEquals("1", saved.get("signature").getAsString());
        // After saving, signImg and signUrl hold the same value.
        assertEquals(saved.get("signImg").getAsString(), saved.get("signUrl").getAsString());
    }

    @Test
    public void aContractWaitingForReviewCannotBeSigned() {
        open("0");
        assertEquals(View.GONE, contract.findViewById(R.id.signbtn).getVisibility());
    }
}
