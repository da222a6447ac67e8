/*
 * Robolectric tests of the sign-up path and of the terms link. A new phone number passes through
 * four screens in order, each started from the intent the previous one queued. The code is taken
 * from the server's last SMS to that number, and the path ends at LogInActivity with a stored
 * account. An existing driver whose stored phone is empty goes from the splash screen back into
 * the name step with his data filled in, and the confirm screen there does not ask for a password.
 * The last test follows the clickable span in the confirm screen's sentence to the privacy page
 * loaded from assets.
 */
package com.dornero.goixemotchieudriver.jobs;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.dornero.goixemotchieudriver.Activity.ActivityPrivacy;
import com.dornero.goixemotchieudriver.Activity.ConfirmActivity;
import com.dornero.goixemotchieudriver.Activity.InputCodeActivity;
import com.dornero.goixemotchieudriver.Activity.InputPhoneActivity;
import com.dornero.goixemotchieudriver.Activity.LogInActivity;
import com.dornero.goixemotchieudriver.Activity.SignUpAtivity;
import com.dornero.goixemotchieudriver.Activity.SplashScreenActivity;
import com.dornero.goixemotchieudriver.Models.User;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.ServerTest;

import org.junit.Test;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignUpTest extends ServerTest {

    @Test
    public void signUpGoesFromPhoneAndCodeThroughNameAndPasswordToLogIn() {
        InputPhoneActivity phone = start(InputPhoneActivity.class);
        type(phone, R.id.phone_txt, "0912345678");
        click(phone, R.id.next_txt);
        InputCodeActivity code = start(InputCodeActivity.class, nextStarted(InputCodeActivity.class));
        // The code comes from the server's record of the SMS sent to this number, so the test
        // needs no fixed code.
        type(code, R.id.code_txt, server.lastSms("0912345678"));
        click(code, R.id.next_txt);
        SignUpAtivity name = start(SignUpAtivity.class, nextStarted(SignUpAtivity.class));
        type(name, R.id.name_et, "Đỗ Văn Hùng");
        click(name, R.id.next_btn);
        ConfirmActivity confirm = start(ConfirmActivity.class, nextStarted(ConfirmActivity.class));
        type(confirm, R.id.password_et, "matkhau1");
        type(confirm, R.id.confirm_password_et, "matkhau1");
        click(confirm, R.id.check_txt);
        click(confirm, R.id.signup_btn);
        nextStarted(LogInActivity.class);
        Store.Account account = server.store().account("0912345678");
        assertEquals("Đỗ Văn Hùng", account.u_name);
        assertEquals("matkhau1", account.pass);
    }

    @Test
    public void anUnfinishedSignUpKeepsTheStoredDriverAndUpdatesHimWithoutAPassword() {
        synchronized (server.store()) {
            // Clearing the stored phone is what makes the splash screen treat the sign-up as
            // unfinished.
            server.store().driver("1").u_phone = "";
        }
        login();
        start(SplashScreenActivity.class);
        SignUpAtivity name = start(SignUpAtivity.class, nextStarted(SignUpAtivity.class));
        assertEquals("Nguyễn Văn An", text(name, R.id.name_et));
        type(name, R.id.name_et, "Nguyễn Văn Bình");
        click(name, R.id.next_btn);
        Intent next = nextStarted(ConfirmActivity.class);
        // The confirm intent marks this path with check set to true and carries the user parcelled
        // inside the "bundle" extra.
        assertTrue(next.getBooleanExtra("check", false));
        assertEquals("", next.getBundleExtra("bundle").<User>getParcelable("user").getU_email());
        ConfirmActivity confirm = start(ConfirmActivity.class, next);
        // On this path the password field is disabled, and the name change is saved without a new
        // password.
        assertFalse(confirm.findViewById(R.id.password_et).isEnabled());
        // On this path the test clicks the sentence view txt, not check_txt, before signing up.
        click(confirm, R.id.txt);
        click(confirm, R.id.signup_btn);
        nextStarted(LogInActivity.class);
        assertEquals("Nguyễn Văn Bình", server.store().driver("1").u_name);
    }

    @Test
    public void theTermsLinkShowsTheBundledPrivacyPage() throws Exception {
        ConfirmActivity confirm = start(ConfirmActivity.class);
        TextView sentence = confirm.findViewById(R.id.txt);
        Spanned text = (Spanned) sentence.getText();
        // Takes the first ClickableSpan; if the sentence held none, the index would throw.
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        // trim() lets the span cover spaces around the linked words.
        assertEquals("Điều khoản và chính sách", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString().trim());
        // Calls the span's handler directly, because clicking the TextView would need a touch on
        // the span's position.
        link.onClick(sentence);
        ActivityPrivacy privacy = start(ActivityPrivacy.class, nextStarted(ActivityPrivacy.class));
        WebView web = privacy.findViewById(R.id.web);
        assertEquals("file:///android_asset/privacy.html", shadowOf(web).getLastLoadedUrl());
        try (InputStream page = privacy.getAssets().open("privacy.html")) {
            // The \A delimiter makes the Scanner return the whole stream as one token, so contains
            // checks the full page.
            assertTrue(new Scanner(page, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains("<h1>Điều khoản và chính sách</h1>"));
        }
    }
}
