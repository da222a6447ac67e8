package com.dornero.goixemotchieudriver.jobs;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.dornero.goixemotchieudriver.Activity.LogInActivity;
import com.dornero.goixemotchieudriver.Activity.MapsActivity;
import com.dornero.goixemotchieudriver.Activity.SliderInfoActivity;
import com.dornero.goixemotchieudriver.Activity.SplashScreenActivity;
import com.dornero.goixemotchieudriver.MainApplication;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.ServerTest;
import com.dornero.goixemotchieudriver.Utils.Constants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LaunchAndLogInTest extends ServerTest {

    @Test
    public void firstRunShowsTheIntroSlider() {
        start(SplashScreenActivity.class);
        nextStarted(SliderInfoActivity.class);
    }

    @Test
    public void logInStoresTheDriverSendsTheImeiAndOpensTheMap() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setImei("356938035643809");
        LogInActivity activity = start(LogInActivity.class);
        type(activity, R.id.account_et, "0900000001");
        type(activity, R.id.pass_et, "123456");
        click(activity, R.id.signup_btn);
        nextStarted(MapsActivity.class);
        assertEquals("1", setting().getString(Constants.ID));
        assertEquals("Nguyễn Văn An", MainApplication.getInstance().getmUser().getU_name());
        waitFor(() -> "356938035643809".equals(server.store().driver("1").imei));
    }
}
