/*
 * Shows a full-screen splash and then chooses the next screen. If the user held by MainApplication
 * has an empty phone number, it opens SignUpAtivity with that user and a social-login flag.
 * Otherwise, a stored ID other than -1 opens MapsActivity at once, and any other value waits two
 * seconds, after which run opens SliderInfoActivity.
 */
package com.dornero.goixemotchieudriver.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.blankj.utilcode.util.LogUtils;
import com.dornero.goixemotchieudriver.MainApplication;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.Utils.CommonUtils;
import com.dornero.goixemotchieudriver.Utils.Constants;

public class SplashScreenActivity extends BaseAuthActivity implements Runnable {
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.fullScreen(this);
        setContentView(R.layout.activity_splash_screen);
        LogUtils.e(getmSetting().getString(Constants.ID));
        try {
            // The null check comes first, so getU_phone is called only on a user that exists. Any
            // exception thrown here, such as one from a null phone number, also leads to the
            // sign-up screen.
            if (MainApplication.getInstance().getmUser()!=null&&MainApplication.getInstance().getmUser().getU_phone().equals("")){
                Intent intent = new Intent(SplashScreenActivity.this,SignUpAtivity.class);
                Bundle b = new Bundle();
                b.putParcelable("user", MainApplication.getInstance().getmUser());
                // The user goes into a Bundle under "user", and that Bundle is then added under
                // "user" as well, so the receiving screen must read the Bundle before it can read
                // the user.
                intent.putExtra("user",b);
                intent.putExtra("is_from_social", true);
                startActivity(intent);
                finish();
                return;
            }
        }
        catch (Exception e){
            Intent intent = new Intent(SplashScreenActivity.this,SignUpAtivity.class);
            Bundle b = new Bundle();
            b.putParcelable("user", MainApplication.getInstance().getmUser());
            intent.putExtra("user",b);
            intent.putExtra("is_from_social", true);
            startActivity(intent);
            finish();
            return;
        }
        try {
            // The ID is stored as a string. A missing or non-numeric value makes parseInt throw,
            // and the catch then schedules the slider exactly as the -1 branch does.
            if (Integer.parseInt(getmSetting().getString(Constants.ID)) != -1){

                Intent intent = new Intent(SplashScreenActivity.this,MapsActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
            else {
                handler = new Handler();
                // The activity itself is the Runnable, so run executes on the main thread 2000 ms
                // later.
                handler.postDelayed(this,2000);
            }

        }
        catch (Exception e)
        {
            handler = new Handler();
            handler.postDelayed(this,2000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left before the delay opens no slider.
        if (handler != null) {
            handler.removeCallbacks(this);
        }
    }

    @Override
    public void run() {
        Intent intent =new Intent(this, SliderInfoActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
