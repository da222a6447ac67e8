/*
 * Base for the screens shown before login, giving them one progress dialog, one error dialog, the
 * settings store and the backend API. While the screen is in front it listens for connectivity
 * changes. When the network drops it shows a "no network" dialog and disables the subclass's
 * viewGroup, and when the network returns it undoes both. Subclasses must call super.onCreate
 * before using the getters, since the dialog and API are made there.
 */
package com.dornero.goixemotchieudriver.Activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.dornero.goixemotchieudriver.Apis.ApiUtils;
import com.dornero.goixemotchieudriver.Apis.GoiXeMotChieuDriverAPI;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.Utils.CommonUtils;
import com.dornero.goixemotchieudriver.Utils.Constants;
import com.dornero.goixemotchieudriver.views.AlertDialogCustom;
import com.dornero.goixemotchieudriver.views.ProgressDialogCustom;

/**
 * Base for the screens before login (splash, sign-up, login, forgotten password). Unlike
 * BaseActivity it neither binds the socket service nor polls the session: it only shares the
 * progress and error dialogs, the settings, the API and the "no network" dialog.
 */
public class BaseAuthActivity extends AppCompatActivity {

    /**
     * Made in onCreate and reached by subclasses through getDialogProgress, so it is null before
     * super.onCreate runs.
     */
    private ProgressDialogCustom dialogProgress;

    /**
     * Built once per screen from ApiUtils.BASE_URL.
     */
    private GoiXeMotChieuDriverAPI mGoiXeMotChieuApi;

    /**
     * Created lazily by getmSetting; use the getter, never the field.
     */
    private SPUtils mSetting;

    /**
     * Built on the first error and then reused, with only its text replaced.
     */
    private MaterialDialog dialogError;

    /**
     * Subclasses set this so it is disabled while the network is down; while it is null no UI is
     * toggled.
     */
    ViewGroup viewGroup;

    /**
     * Created on the first loss of network and reused for every later one.
     */
    AlertDialog dialogNetwork;

    /**
     * Checks the current state on every broadcast rather than reading the intent, so repeated
     * broadcasts in one state only show or dismiss the same dialog again.
     */
    BroadcastReceiver receiverConnectionNetwork = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!NetworkUtils.isConnected()) {
                if (dialogNetwork == null) {
                    dialogNetwork = AlertDialogCustom.dialogMessage(BaseAuthActivity.this);
                }
                dialogNetwork.show();
                if (viewGroup != null) {
                    CommonUtils.disable(viewGroup);
                }
            } else {
                if (dialogNetwork != null) {
                    dialogNetwork.dismiss();
                }
                if (viewGroup != null) {
                    CommonUtils.enable(viewGroup);
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogProgress = new ProgressDialogCustom(this);
        mGoiXeMotChieuApi = ApiUtils.getRootApi().create(GoiXeMotChieuDriverAPI.class);
    }

    /**
     * The first call builds the dialog with the message. Later calls swap in the new message, so
     * at most one error dialog exists per screen.
     */
    public void showDialogErrorContent(String message) {
        if (dialogError == null) {
            dialogError = new MaterialDialog.Builder(this)
                    .title(R.string.error)
                    .content(message)
                    .positiveText(R.string.dismis)
                    .positiveColor(Color.GRAY)
                    .build();
        } else {
            dialogError.setContent(message);
        }
        dialogError.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause; registering or removing on only one side would
        // make unregisterReceiver fail on a receiver that is not registered.
        registerReceiver(receiverConnectionNetwork, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiverConnectionNetwork);
    }

    @Override
    protected void onDestroy() {
        // Open dialogs are closed here so none outlives the window it was attached to.
        super.onDestroy();
        // hideDialog checks the inner dialog itself; the outer isShowing() is always false.
        if (dialogProgress != null) {
            dialogProgress.hideDialog();
        }
        if (dialogError != null && dialogError.isShowing()) {
            dialogError.dismiss();
        }
        if (dialogNetwork != null && dialogNetwork.isShowing()) {
            dialogNetwork.dismiss();
        }
    }

    public ProgressDialogCustom getDialogProgress() {
        return dialogProgress;
    }

    public GoiXeMotChieuDriverAPI getmGoiXeMotChieuApi() {
        return mGoiXeMotChieuApi;
    }

    /**
     * Reads and writes the preferences file named by Constants.SETTING.
     */
    public SPUtils getmSetting() {
        if (mSetting == null) {
            mSetting = new SPUtils(Constants.SETTING);
        }
        return mSetting;
    }
}
