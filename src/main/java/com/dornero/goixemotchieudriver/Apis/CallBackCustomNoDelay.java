/*
 * CallBackCustom with a zero delay, so the body is handed on at once.
 */
package com.dornero.goixemotchieudriver.Apis;

import android.content.Context;

import com.dornero.goixemotchieudriver.Interface.OnResponse;
import com.dornero.goixemotchieudriver.views.ProgressDialogCustom;

/**
 * CallBackCustom that hands the body on at once.
 */
public class CallBackCustomNoDelay<T> extends CallBackCustom<T> {

    public CallBackCustomNoDelay(Context context, OnResponse<T> onResponse) {
        this(context, null, onResponse);
    }

    public CallBackCustomNoDelay(Context context, ProgressDialogCustom dialogProgress, OnResponse<T> onResponse) {
        // With zero delay the work is still posted to the main looper, so it runs on a later pass
        // and not inside this call.
        super(context, dialogProgress, onResponse, 0);
    }
}
