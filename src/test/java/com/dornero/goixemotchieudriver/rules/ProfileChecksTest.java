/*
 * Checks the name and password change screens against bad input. Each refusal shows a dialog,
 * leaves the screen open and leaves driver 1's stored values on the test server unchanged. Both
 * tests run logged in with the socket bound.
 */
package com.dornero.goixemotchieudriver.rules;

import com.dornero.goixemotchieudriver.Activity.ChangeNameActivity;
import com.dornero.goixemotchieudriver.Activity.ChangePassActivity;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.ServerTest;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The input checks of ChangeNameActivity and ChangePassActivity: a refused input sends nothing. */
public class ProfileChecksTest extends ServerTest {

    /**
     * Both screens need a logged-in driver and a bound socket, so these are set up before each
     * test.
     */
    @Before
    public void logIn() {
        login();
        bindSocket();
    }

    @Test
    public void changeNameRefusesAnEmptyNameAndOneOfDigitsAndSigns() {
        ChangeNameActivity activity = start(ChangeNameActivity.class);
        // An untouched field counts as an empty name.
        click(activity, R.id.change_name);
        assertEquals("Bạn phải nhập tên mới!", dialogContent());
        // Blanks alone are treated as empty, so the name is trimmed before the check.
        type(activity, R.id.name_txt, "   ");
        click(activity, R.id.change_name);
        assertEquals("Bạn phải nhập tên mới!", dialogContent());
        type(activity, R.id.name_txt, "0912.345!");
        click(activity, R.id.change_name);
        assertEquals("Bạn phải nhập đúng định dạng tên", dialogContent());
        latestDialog().dismiss();
        // Letters mixed with a sign and digits are refused as well.
        type(activity, R.id.name_txt, "An@1975");
        click(activity, R.id.change_name);
        assertEquals("Bạn phải nhập đúng định dạng tên", dialogContent());
        assertFalse(activity.isFinishing());
        // The stored name is still the one from login, so nothing was sent.
        assertEquals("Nguyễn Văn An", server.store().driver("1").u_name);
    }

    @Test
    public void changePassNeedsSixCharactersAfterTrimmingAndLeavesTheOldOneToTheServer() {
        ChangePassActivity activity = start(ChangePassActivity.class);
        type(activity, R.id.oldpass_txt, "123456");
        // Only the old password is filled; the empty new one fails the length rule.
        click(activity, R.id.change_pass);
        assertEquals("Mật khẩu phải từ 6 kí tự trở lên", dialogContent());
        // Eight characters with their blanks trim to five, one short of six.
        type(activity, R.id.newpass_txt, "  abc12 ");
        click(activity, R.id.change_pass);
        assertEquals("Mật khẩu phải từ 6 kí tự trở lên", dialogContent());
        assertEquals("123456", server.store().driver("1").pass);

        // An empty old password is not checked here: it is sent, and the server's refusal is shown.
        latestDialog().dismiss();
        type(activity, R.id.oldpass_txt, "");
        type(activity, R.id.newpass_txt, "abc123");
        click(activity, R.id.change_pass);
        assertEquals("Mật khẩu cũ không đúng", dialogContent());
        // The server refused the change, so the stored password is still the old one.
        assertEquals("123456", server.store().driver("1").pass);
    }
}
