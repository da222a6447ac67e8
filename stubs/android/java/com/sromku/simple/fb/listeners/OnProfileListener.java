// Stand-in for the Simple Facebook library (com.sromku.simple.fb), a Facebook sign-in service that is
// not available here: the profile callback (a class: callers call super).
package com.sromku.simple.fb.listeners;

import com.sromku.simple.fb.entities.Profile;

public class OnProfileListener {
    public void onComplete(Profile response) {
    }

    public void onException(Throwable throwable) {
    }

    public void onFail(String reason) {
    }
}
