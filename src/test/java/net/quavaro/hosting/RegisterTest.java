/*
 * Exercises registration from the login screen's register link through to the StandIn company
 * table. setUp reaches Register_Activity by tapping the link and opening the intent it started.
 * askCode requests a verification code and reads it back from StandIn, and fill types the rest of
 * the form and picks the two area spinners. Each test then taps OK and checks the toast, whether
 * the screen closed, and the rows StandIn holds.
 */
package net.quavaro.hosting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Register_Activity, opened from Login_Activity, posts a new company's account to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private Register_Activity reg;

    @Before
    public void setUp() {
        StandIn.start();
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        login.findViewById(R.id.login_register).performClick();
        reg = StandIn.open(StandIn.nextStarted());
        // Idling lets the screen finish any work posted while it opened, before the tests use it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String askCode(String phone) {
        StandIn.type(reg, R.id.phoneInput, phone);
        reg.findViewById(R.id.getValidateCodeBtn).performClick();
        // the code as the app holds it once its answer is handled (the stand-in stores it before it answers)
        StandIn.waitUntil("code", () -> !"".equals(ReflectionHelpers.getField(reg, "validateStr")));
        // Takes the code from the first vfcode row that StandIn stored.
        return StandIn.rows("vfcode").get(0).get("code").getAsString();
    }

    private void fill(String phone, String code) {
        StandIn.type(reg, R.id.validateCodeInput, code);
        StandIn.type(reg, R.id.pwdInput, "abc123");
        StandIn.type(reg, R.id.surePwdInput, "abc123");
        StandIn.type(reg, R.id.emailInput, "boss@example.com");
        StandIn.type(reg, R.id.comFullNameInput, "安居公寓");
        StandIn.type(reg, R.id.comLegalpersonInput, "王安居");
        StandIn.type(reg, R.id.addrInput, "朝阳路8号");
        StandIn.type(reg, R.id.domainInput, "anju");
        ((Spinner) reg.findViewById(R.id.areaSpinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) reg.findViewById(R.id.areaLev2Spinner)).setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registerPostsTheNewCompany() {
        String code = askCode("13912345678");
        fill("13912345678", code);
        reg.findViewById(R.id.okBtn).performClick();
        // Success finishes the register screen, and the new company is read as the last row of the
        // company table.
        StandIn.waitUntil("registered", reg::isFinishing);
        assertEquals("注册成功，请等待管理员审核!", StandIn.toast());
        List<JsonObject> companies = StandIn.rows("company");
        JsonObject c = companies.get(companies.size() - 1);
        assertEquals("安居公寓", c.get("companyname").getAsString());
        assertEquals("北京市", c.get("province").getAsString());
        assertEquals("朝阳区", c.get("city").getAsString());
        assertEquals("13912345678", c.get("phone").getAsString());
        assertEquals("tryout", c.get("isOfficial").getAsString());
        assertFalse(c.has("passwrod"));
    }

    @Test
    public void theNewAccountSignsInOnceTheCompanyIsApproved() {
        fill("13912345678", askCode("13912345678"));
        reg.findViewById(R.id.okBtn).performClick();
        StandIn.waitUntil("registered", reg::isFinishing);
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        StandIn.type(login, R.id.login_phone, "13912345678");
        StandIn.type(login, R.id.login_pwd, "abc123");
        login.findViewById(R.id.login_btn).performClick();
        // A freshly registered company is refused at sign-in with this toast until its status
        // changes.
        StandIn.waitUntil("refusal", () -> "公司正在审核中，请等待管理员审核".equals(StandIn.toast()));
        JsonObject phone = new JsonObject();
        phone.addProperty("phone", "13912345678");
        JsonObject approved = new JsonObject();
        approved.addProperty("status", "1");
        // Sets status 1 on the company rows with this phone, directly in the StandIn store. The
        // returned count of 1 means exactly one row matched.
        assertEquals(1, standin.StandInServer.store().update("company", phone, approved));
        // The same login screen is reused; its button is tapped again after the refusal.
        login.findViewById(R.id.login_btn).performClick();
        Main_Activity main = StandIn.open(StandIn.waitForStart("Main_Activity"));
        assertEquals("安居公寓", net.quavaro.hosting.utils.Find_User_Company_Utils.FindUser().getCompanyname());
        // the home grid: the modules the seed company has
        StandIn.waitUntil("home modules", () -> StandIn.screen(main).contains("整租管理"));
        // the registering user is the company's administrator: its modules open, tapped on the home grid
        String[][] modules = {{"整租管理", ".whole.Whole_List_Activity"}, {"集中式公寓", ".centralized.Cen_List_Activity"},
                {"审批管理", ".total.Check_List_Activity"}};
        for (String[] m : modules) {
            View v = MainTest.find(main.getWindow().getDecorView(), m[0]);
            while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
            StandIn.reveal(v);
            StandIn.tap(v);
            Intent next = StandIn.nextStarted();
            // The message adds the last toast, so a module that refuses to open shows why instead
            // of a bare null.
            assertEquals(m[0] + " / " + StandIn.toast(), m[1], next == null ? null : next.getComponent().getShortClassName());
        }
    }

    @Test
    public void aPhoneAlreadyInUseGetsNoCode() {
        StandIn.type(reg, R.id.phoneInput, StandIn.PHONE);
        reg.findViewById(R.id.getValidateCodeBtn).performClick();
        StandIn.waitUntil("refusal", () -> "电话号码已被使用，请更换!".equals(StandIn.toast()));
    }

    @Test
    public void aTakenDomainIsRefused() {
        JsonObject other = new JsonObject();
        other.addProperty("companyname", "别家公寓");
        // corUrl anju is the same domain that fill types, so this registration collides with it.
        other.addProperty("corUrl", "anju");
        standin.StandInServer.store().insert("company", other);
        String code = askCode("13912345679");
        fill("13912345679", code);
        reg.findViewById(R.id.okBtn).performClick();
        // The expected toast has a trailing space and must match exactly, and the screen stays
        // open after the refusal.
        StandIn.waitUntil("refusal", () -> "域名重复 ".equals(StandIn.toast()));
        assertFalse(reg.isFinishing());
    }

    @Test
    public void aWrongCodeIsRefusedBeforePosting() {
        askCode("13912345678");
        fill("13912345678", "999");
        reg.findViewById(R.id.okBtn).performClick();
        // Checked right after the tap, with no wait, because the code comparison happens without a
        // request.
        assertEquals("验证码输入错误", StandIn.toast());
        // Only the one company row from before the test remains, so nothing was posted.
        assertTrue(StandIn.rows("company").size() == 1);
    }
}
