/*
 * Signs in through the real login screen against StandIn and checks what follows. Each test starts
 * StandIn, builds a resumed Login_Activity, and uses signIn to type both fields and tap the
 * button. The tests then read the local database, the last toast and the next started intent.
 */
package net.quavaro.hosting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import net.quavaro.hosting.entity.CompanyEntity;
import net.quavaro.hosting.entity.UserEntity;
import net.quavaro.hosting.utils.DatabaseUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Login_Activity: Auth signs in against the stand-in, DictContext loads the dictionaries, Main opens. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Login_Activity login;

    @Before
    public void setUp() {
        StandIn.start();
        // setup() takes the activity through create, start and resume, so its views exist and
        // accept input.
        login = Robolectric.buildActivity(Login_Activity.class).setup().get();
    }

    private void signIn(String phone, String pwd) {
        StandIn.type(login, R.id.login_phone, phone);
        StandIn.type(login, R.id.login_pwd, pwd);
        StandIn.tap(login.findViewById(R.id.login_btn));
    }

    @Test
    public void seedAccountSignsInStoresUserAndDictionariesAndOpensMain() {
        signIn(StandIn.PHONE, StandIn.PASSWORD);
        // waitForStart returns the started intent. Its short class name shows that Main_Activity
        // in particular was launched, not just some screen.
        assertEquals(".Main_Activity", StandIn.waitForStart("main").getComponent().getShortClassName());
        // After sign-in, the user row with id 1 and the company row with id 2 are read back from
        // the local database.
        UserEntity user = (UserEntity) DatabaseUtil.findById(UserEntity.class, "1");
        assertEquals("演示管理员", user.getRealname());
        assertEquals("Company_1", user.getCompanyid());
        assertEquals("演示公寓管理公司", ((CompanyEntity) DatabaseUtil.findById(CompanyEntity.class, "2")).getCompanyname());
        // At least one area row must be in DictEntity, read with a raw query on the app's own
        // SQLite helper.
        Cursor c = App.getInstance().customSQLiteOpenHelper.getReadableDatabase()
                .rawQuery("select diname from DictEntity where dtcode = ?", new String[]{"area"});
        assertTrue(c.getCount() > 0);
        c.close();
        // DictContext starts Main, then finishes the login screen, from its background task
        StandIn.waitUntil("the login screen closes", login::isFinishing);
    }

    @Test
    public void wrongPasswordShowsTheStandInsMessage() {
        signIn(StandIn.PHONE, "654321");
        StandIn.waitUntil("refusal", () -> "密码错误".equals(StandIn.toast()));
        // A refused sign-in leaves no user row behind.
        assertNull(DatabaseUtil.findById(UserEntity.class, "1"));
        signIn(StandIn.PHONE, StandIn.PASSWORD); // the refusal lets the button work again
        StandIn.waitForStart("main");
    }

    @Test
    public void emptyPhoneIsRefusedWithoutAsking() {
        signIn("", StandIn.PASSWORD);
        // Idling runs only work already posted, so the toast is checked without waiting on any
        // network answer, and no screen must have been started.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入手机号", StandIn.toast());
        assertNull(StandIn.nextStarted());
    }
}
