/*
 * Drives each sign-in and sign-up screen with bad input, one check at a time, in the order each
 * screen tests them. The rejects helper fills only the fields it is given, clicks, reads the
 * dialog text and asserts that no activity was started. Fields not named in a call keep their
 * earlier text, so later calls in a test build on what earlier ones typed. Some messages come from
 * the test server rather than the screen, which shows that every local check before them passed.
 */
package com.dornero.goixemotchieudriver.rules;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dornero.goixemotchieudriver.Activity.ConfirmActivity;
import com.dornero.goixemotchieudriver.Activity.ForgetActivity;
import com.dornero.goixemotchieudriver.Activity.InputCodeActivity;
import com.dornero.goixemotchieudriver.Activity.InputPhoneActivity;
import com.dornero.goixemotchieudriver.Activity.LogInActivity;
import com.dornero.goixemotchieudriver.Activity.MapsActivity;
import com.dornero.goixemotchieudriver.Activity.SignUpAtivity;
import com.dornero.goixemotchieudriver.Models.User;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.ServerTest;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Each screen's checks in their order; a failed check shows its message and goes nowhere. */
public class AuthInputChecksTest extends ServerTest {

    /** Fills the fields (id, text pairs), clicks and checks the error shown. */
    private static void rejects(Activity screen, int button, String message, Object... fields) {
        // fields alternate an Integer view id and a String text, so their length must be even; an
        // odd length throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) {
            type(screen, (Integer) fields[i], (String) fields[i + 1]);
        }
        click(screen, button);
        assertEquals(message, dialogContent());
        // A refusal must leave the screen where it is: no Intent may have been started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void logInChecksAccountAndPasswordAndTakesAnEmail() {
        LogInActivity logIn = start(LogInActivity.class);
        // An empty account is reported before an empty password, even when the password is filled
        // in.
        rejects(logIn, R.id.signup_btn, "Bạn phải nhập số điện thoại", R.id.account_et, "", R.id.pass_et, "123456");
        rejects(logIn, R.id.signup_btn, "Bạn phải nhập mật khẩu", R.id.account_et, "0900000001", R.id.pass_et, "");
        // Nine digits fail the phone format check; ten digits, as in the next call, pass it.
        rejects(logIn, R.id.signup_btn, "Bạn phải nhập đúng định dạng số điện thoại", R.id.account_et, "090000001", R.id.pass_et, "123456");
        // This input passes every local check, so the wrong-password message is the server's
        // answer.
        rejects(logIn, R.id.signup_btn, "Mật khẩu không đúng", R.id.account_et, "0900000001", R.id.pass_et, "654321");
        // An email address is accepted in the account field, and a correct password then opens
        // MapsActivity.
        type(logIn, R.id.account_et, "an.nguyen@example.com");
        type(logIn, R.id.pass_et, "123456");
        click(logIn, R.id.signup_btn);
        nextStarted(MapsActivity.class);
    }

    @Test
    public void forgetChecksThePhone() {
        ForgetActivity forget = start(ForgetActivity.class);
        rejects(forget, R.id.forget_btn, "Bạn phải nhập số điện thoại đăng ký", R.id.account_forget_et, "");
        rejects(forget, R.id.forget_btn, "Bạn phải nhập đúng định dạng số điện thoại", R.id.account_forget_et, "090000001");
        // A well-formed but unknown number gets past the screen and is refused by the server.
        rejects(forget, R.id.forget_btn, "Số điện thoại chưa được đăng ký", R.id.account_forget_et, "0999999999");
        // The refusals must not have changed driver 1's stored password.
        assertEquals("123456", server.store().driver("1").pass);
    }

    @Test
    public void phoneAndCodeStepsCheckTheirField() {
        InputPhoneActivity phone = start(InputPhoneActivity.class);
        rejects(phone, R.id.next_txt, "Bạn phải nhập đủ thông tin", R.id.phone_txt, "");
        rejects(phone, R.id.next_txt, "Bạn phải nhập đúng định dạng số điện thoại", R.id.phone_txt, "091234567");
        // The badly formatted number must not have caused an SMS to be sent.
        assertNull(server.lastSms("091234567"));
        // InputCodeActivity is started directly with the phone and the expected code as extras, so
        // no SMS round trip is needed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputCodeActivity.class)
                .putExtra("phone_1", "0912345678").putExtra("code", "482913");
        InputCodeActivity code = start(InputCodeActivity.class, intent);
        rejects(code, R.id.next_txt, "Vui lòng nhập mã xác nhận", R.id.code_txt, "");
        // A code that differs from the code extra only in its last digit is still refused.
        rejects(code, R.id.next_txt, "Mã xác nhận không đúng", R.id.code_txt, "482914");
    }

    @Test
    public void signUpChecksTheName() {
        // SignUpAtivity reads the phone from the phone_1 extra.
        SignUpAtivity signUp = start(SignUpAtivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SignUpAtivity.class).putExtra("phone_1", "0912345678"));
        rejects(signUp, R.id.next_btn, "Bạn phải nhập đầy đủ thông tin", R.id.name_et, "");
        rejects(signUp, R.id.next_btn, "Bạn phải nhập đúng định dạng tên", R.id.name_et, "1975@#");
        // Letters mixed with digits fail the name format, just as digits and signs alone do.
        rejects(signUp, R.id.next_btn, "Bạn phải nhập đúng định dạng tên", R.id.name_et, "Hùng 1975");
    }

    @Test
    public void confirmChecksBothPasswordsTheTermsBoxAndTheServersAnswer() {
        Bundle bundle = new Bundle();
        // The user comes in as a Parcelable inside the "bundle" extra. The phone number is carried
        // in u_email.
        bundle.putParcelable("user", new Gson().fromJson("{\"u_name\":\"Lê Văn Bảo\",\"u_email\":\"0900000002\"}", User.class));
        ConfirmActivity confirm = start(ConfirmActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConfirmActivity.class).putExtra("bundle", bundle).putExtra("check", false));
        rejects(confirm, R.id.signup_btn, "Bạn phải nhập đầy đủ thông tin", R.id.password_et, "", R.id.confirm_password_et, "matkhau1");
        rejects(confirm, R.id.signup_btn, "Bạn phải nhập đầy đủ thông tin", R.id.password_et, "matkhau1", R.id.confirm_password_et, "");
        // Five matching characters fail the 6-to-20 length rule.
        rejects(confirm, R.id.signup_btn, "Mật khẩu từ 6 đến 20 ký tự", R.id.password_et, "mk123", R.id.confirm_password_et, "mk123");
        // Valid, matching passwords are still refused until the terms box is ticked, so the terms
        // check comes after the length check.
        rejects(confirm, R.id.signup_btn, "Bạn phải đồng ý với các điều khoản và chính sách của ridez.example thì mới được đăng ký!",
                R.id.password_et, "matkhau1", R.id.confirm_password_et, "matkhau1");
        // Clicking R.id.txt ticks the terms box. The password field keeps "matkhau1" from the
        // previous call.
        click(confirm, R.id.txt);
        // The length rule applies to the confirmation field as well.
        rejects(confirm, R.id.signup_btn, "Mật khẩu từ 6 đến 20 ký tự", R.id.confirm_password_et, "mk123");
        rejects(confirm, R.id.signup_btn, "Mật khẩu khác với xác nhận mật khẩu", R.id.confirm_password_et, "matkhau2");
        // With every local check passed, the server refuses the number because it is already
        // registered.
        rejects(confirm, R.id.signup_btn, "Số điện thoại đã được đăng ký", R.id.confirm_password_et, "matkhau1");
        // No new driver was stored; the store still holds its two drivers.
        assertEquals(2, server.store().drivers.size());
    }
}
