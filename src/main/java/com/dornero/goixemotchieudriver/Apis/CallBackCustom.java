/*
 * Retrofit callback used across the app. A response with a body goes to OnResponse.onResponse(T)
 * after a short pause, with any progress dialog hidden first. A response with no body is routed to
 * onFailure, which hides the dialog, logs the throwable and shows a generic error toast; the
 * caller's OnResponse is not told of failures.
 */
package com.dornero.goixemotchieudriver.Apis;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.dornero.goixemotchieudriver.Interface.OnResponse;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.views.ProgressDialogCustom;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Retrofit callback of the app's calls: hides the progress dialog and hands the body to
 * OnResponse.onResponse(T) after a short pause; on a failure it hides the dialog and tells the
 * user.
 */
public class CallBackCustom<T> implements Callback<T> {
    /**
     * In milliseconds, as passed to postDelayed.
     */
    static final long DELAY = 300;

    private final Context context;
    private final ProgressDialogCustom dialogProgress;
    private final OnResponse<T> onResponse;
    private final long delay;

    public CallBackCustom(Context context, OnResponse<T> onResponse) {
        this(context, null, onResponse);
    }

    public CallBackCustom(Context context, ProgressDialogCustom dialogProgress, OnResponse<T> onResponse) {
        this(context, dialogProgress, onResponse, DELAY);
    }

    /**
     * Package-private so CallBackCustomNoDelay can choose its own delay.
     */
    CallBackCustom(Context context, ProgressDialogCustom dialogProgress, OnResponse<T> onResponse, long delay) {
        this.context = context;
        this.dialogProgress = dialogProgress;
        this.onResponse = onResponse;
        this.delay = delay;
    }

    @Override
    public void onResponse(Call<T> call, final Response<T> response) {
        // An HTTP error response such as a 404 usually has no parsed body; it becomes a failure
        // logged as "HTTP 404".
        if (response.body() == null) {
            onFailure(call, new IllegalStateException("HTTP " + response.code()));
            return;
        }
        // Posted to the main looper so the dialog and the caller's UI work run on the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                hideDialog();
                onResponse.onResponse(response.body());
            }
        }, delay);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        hideDialog();
        LogUtils.e(t);
        Toast.makeText(context, R.string.unknow_error, Toast.LENGTH_SHORT).show();
    }

    private void hideDialog() {
        if (dialogProgress != null) {
            dialogProgress.hideDialog();
        }
    }
}
