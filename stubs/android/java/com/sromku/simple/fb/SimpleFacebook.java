// Stand-in for the Simple Facebook library (com.sromku.simple.fb), a Facebook sign-in service that is
// not available here: every sign-in or profile request fails with NOT_AVAILABLE.
package com.sromku.simple.fb;

import android.app.Activity;
import android.content.Intent;

import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnProfileListener;

public final class SimpleFacebook {
    public static final String NOT_AVAILABLE = "Facebook sign-in is not available";
    private static final SimpleFacebook INSTANCE = new SimpleFacebook();

    private SimpleFacebook() {
    }

    public static void setConfiguration(SimpleFacebookConfiguration config) {
    }

    public static SimpleFacebook getInstance(Activity activity) {
        return INSTANCE;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void login(OnLoginListener listener) {
        if (listener != null) {
            listener.onFail(NOT_AVAILABLE);
        }
    }

    public void getProfile(Profile.Properties properties, OnProfileListener listener) {
        if (listener != null) {
            listener.onFail(NOT_AVAILABLE);
        }
    }
}
