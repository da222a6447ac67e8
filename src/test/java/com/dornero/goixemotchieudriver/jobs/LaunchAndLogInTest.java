/*
 * Drives the launch and sign-in screens end to end against the test server from ServerTest. The
 * splash goes to the intro slider, the map or the sign-up depending on the stored driver. The
 * slider's pages and buttons are checked, then log-in, a blocked account and a password reset go
 * through the real screens. Each test follows navigation by reading the next started intent, so
 * assertions run in the order the screens would open. State shared with the app is read from
 * MainApplication's user, the settings store and the server's store.
 */
package com.dornero.goixemotchieudriver.jobs;

import android.Manifest;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.dornero.goixemotchieudriver.Activity.ChangePassActivity;
import com.dornero.goixemotchieudriver.Activity.ForgetActivity;
import com.dornero.goixemotchieudriver.Activity.InputPhoneActivity;
import com.dornero.goixemotchieudriver.Activity.LogInActivity;
import com.dornero.goixemotchieudriver.Activity.MapsActivity;
import com.dornero.goixemotchieudriver.Activity.SignUpAtivity;
import com.dornero.goixemotchieudriver.Activity.SliderInfoActivity;
import com.dornero.goixemotchieudriver.Activity.SplashScreenActivity;
import com.dornero.goixemotchieudriver.MainApplication;
import com.dornero.goixemotchieudriver.Models.User;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.ServerTest;
import com.dornero.goixemotchieudriver.Utils.Constants;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import me.relex.circleindicator.CircleIndicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LaunchAndLogInTest extends ServerTest {

    @Test
    public void firstRunShowsTheIntroSlider() {
        start(SplashScreenActivity.class);
        nextStarted(SliderInfoActivity.class);
        // a splash left before its delay opens nothing
        Robolectric.buildActivity(SplashScreenActivity.class).setup().pause().stop().destroy();
        // Advancing the main looper by 3 seconds runs any delayed task the destroyed splash left
        // behind; the assert after it then requires that none of them started a screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void launchWithAStoredDriverOpensTheMapOrTheUnfinishedSignUp() {
        // login() runs before the first launch so the splash finds a stored driver and goes to the
        // map.
        login();
        start(SplashScreenActivity.class);
        nextStarted(MapsActivity.class);
        // The stored user is swapped for one whose phone is an empty string, and the next launch
        // must go to SignUpAtivity instead of the map.
        MainApplication.getInstance().setmUser(new Gson().fromJson(
                "{\"u_id\":\"7\",\"u_name\":\"Lê Thị Hoa\",\"u_email\":\"hoa@example.com\",\"u_phone\":\"\"}", User.class));
        start(SplashScreenActivity.class);
        nextStarted(SignUpAtivity.class);
    }

    @Test
    public void introSliderShowsThreePagesAndOpensSignUpAndLogIn() {
        SliderInfoActivity slider = start(SliderInfoActivity.class);
        ViewPager pager = slider.findViewById(R.id.view_pager);
        // The adapter and the circle indicator must both report 3, one dot per page.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((CircleIndicator) slider.findViewById(R.id.indicator)).getChildCount());
        int[] texts = {R.string.intro_one, R.string.intro_two, R.string.intro_three};
        for (int i = 0; i < 3; i++) {
            pager.setCurrentItem(i);
            // idle() lets the pager create and attach the fragment for page i before it is looked
            // up.
            idle();
            // Pages are found by the "android:switcher:<pager id>:<position>" tag that
            // FragmentPagerAdapter gives its fragments, so this lookup only works while the pager
            // names its fragments that way.
            TextView page = slider.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i)
                    .getView().findViewById(R.id.intro_txt);
            assertEquals(slider.getString(texts[i]), page.getText().toString());
        }
        // The slider stays open after each button, so both buttons are tapped on the same instance
        // and each must start its own screen.
        click(slider, R.id.dangky_btn);
        nextStarted(InputPhoneActivity.class);
        click(slider, R.id.dangnhap_btn);
        nextStarted(LogInActivity.class);
    }

    @Test
    public void logInStoresTheDriverSendsTheImeiAndOpensTheMap() {
        // The permission and a fixed IMEI are set before the activity starts, so the log-in flow
        // can read that IMEI and send it; the server store is checked later for exactly this
        // value.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setImei("356938035643809");
        LogInActivity activity = start(LogInActivity.class);
        type(activity, R.id.account_et, "0900000001");
        type(activity, R.id.pass_et, "123456");
        click(activity, R.id.signup_btn);
        nextStarted(MapsActivity.class);
        // Driver id "1" in settings and the user name in MainApplication both come from the
        // server's reply for account 0900000001.
        assertEquals("1", setting().getString(Constants.ID));
        assertEquals("Nguyễn Văn An", MainApplication.getInstance().getmUser().getU_name());
        // The IMEI reaches the server separately from the map opening, so the test polls the
        // server store until it appears.
        waitFor(() -> "356938035643809".equals(server.store().driver("1").imei));
        // another screen, opened before the map refreshes the stored driver, keeps him through a poll
        bindSocket();
        start(ChangePassActivity.class);
        // waitFor is used as a fixed 2-second wall-clock wait, giving background polling time to
        // run; afterwards no screen may have started, and both the stored id and the server-side
        // IMEI must be unchanged.
        long end = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("1", setting().getString(Constants.ID));
        assertEquals("356938035643809", server.store().driver("1").imei);
    }

    @Test
    public void aBlockedDriverIsToldAndStaysOnLogIn() {
        // Account 0900000002 is blocked on the server: the dialog carries the server's message,
        // and the activity must neither finish nor start another screen.
        LogInActivity activity = start(LogInActivity.class);
        type(activity, R.id.account_et, "0900000002");
        type(activity, R.id.pass_et, "123456");
        click(activity, R.id.signup_btn);
        assertEquals("Tài khoản của bạn đã bị chặn. Liên hệ 0900000000 để được hỗ trợ", dialogContent());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aForgottenPasswordIsReplacedAndTheNewOneLogsIn() {
        click(start(LogInActivity.class), R.id.forget_txt);
        // ForgetActivity is created from the intent the log-in screen started, so any extras it
        // was given carry over.
        ForgetActivity forget = start(ForgetActivity.class, nextStarted(ForgetActivity.class));
        type(forget, R.id.account_forget_et, "0900000001");
        click(forget, R.id.forget_btn);
        LogInActivity logIn = start(LogInActivity.class, nextStarted(LogInActivity.class));
        type(logIn, R.id.account_et, "0900000001");
        // The new password is the last SMS the test server recorded for that number.
        type(logIn, R.id.pass_et, server.lastSms("0900000001"));
        click(logIn, R.id.signup_btn);
        nextStarted(MapsActivity.class);
        assertEquals("1", setting().getString(Constants.ID));
    }
}
