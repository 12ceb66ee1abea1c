/*
 * Robolectric tests of the login screen: three accounts are each routed to a different next screen
 * with the logged-in user filled in, a wrong password or empty field keeps the screen open with a
 * toast, and the help link shows a dialog.
 */
package com.nordavo.administrator.childteach;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.nordavo.administrator.childteach.entity.Instance;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: log in, be routed by role; the help dialog. */
public class LoginTest extends StubTest {

    /**
     * Builds a fresh login activity on each call, types both fields and presses login; the caller
     * checks the outcome.
     */
    private LoginActivity typeAndLogIn(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.login_phone_num_tv)).setText(user);
        ((TextView) login.findViewById(R.id.login_pwd_tv)).setText(password);
        click(login, R.id.login_login_tv);
        return login;
    }

    /**
     * Gives the class name of the next activity login started, or null if none was started.
     */
    private String routeOf(String user) {
        LoginActivity login = typeAndLogIn(user, "123456");
        // Login finishes itself only after routing, so waiting for isFinishing means the next
        // intent is already recorded.
        await(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void eachRoleLandsOnItsScreenWithTheUserFilled() {
        // This account must open Addchildren, and the stored user must carry its teacher and class
        // codes.
        assertEquals(Addchildren.class.getName(), routeOf("13800000003"));
        assertEquals("U003", Instance.getUser().getTeacherInfo().getUserCode());
        assertEquals("101", Instance.getUser().getTeacherInfo().getClassCode());
        // Instance keeps the logged-in user statically; clearing it stops one login's data from
        // hiding the next.
        Instance.mUser = null;
        assertEquals(Registrationcompleted.class.getName(), routeOf("13800000001"));
        assertEquals("K001", Instance.getUser().getAdminInfo().getKindCode());
        // This route also sets the static Registrationcompleted.dataSource to 1.
        assertEquals(1, Registrationcompleted.dataSource);
        Instance.mUser = null;
        assertEquals(MainActivity.class.getName(), routeOf("13800000002"));
        assertEquals("园长", Instance.getUser().getPostInfo().getPostName());
    }

    @Test
    public void refusesAWrongPasswordAndEmptyFields() {
        // A wrong password must raise the error toast and leave the screen open.
        LoginActivity login = typeAndLogIn("13800000003", "wrong");
        awaitToast("用户名或密码错误");
        assertFalse(login.isFinishing());
        // A second, fresh screen with an empty user field must show the not-null message.
        typeAndLogIn("", "123456");
        awaitToast(login.getString(R.string.not_null));
    }

    @Test
    public void helpOpensTheCallDialog() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.need_helpTv);
        // The dialog's title must show the support number.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("客服电话：400-000-0000", shadowOf(dialog).getTitle().toString());
    }
}
