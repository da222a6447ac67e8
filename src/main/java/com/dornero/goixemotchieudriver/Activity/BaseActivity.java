/*
 * Base screen that gives each subclass its session, connectivity and socket handling. onCreate
 * builds the API client and dialogs and, when a user is logged in, starts a 5 s poll that ends the
 * session when the server reports active state 2 or a different IMEI; socket profile broadcasts
 * can end it the same way. onStart binds the SocketClient service and onResume registers the
 * broadcast receivers; onDestroy and onPause undo these. Every logout goes through sendImei, which
 * clears stored settings and app state and restarts at LogInActivity only after the server accepts
 * the empty IMEI.
 */
package com.dornero.goixemotchieudriver.Activity;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.dornero.goixemotchieudriver.Apis.ApiResponse;
import com.dornero.goixemotchieudriver.Apis.ApiUtils;
import com.dornero.goixemotchieudriver.Apis.CallBackCustom;
import com.dornero.goixemotchieudriver.Apis.GoiXeMotChieuDriverAPI;
import com.dornero.goixemotchieudriver.Interface.OnResponse;
import com.dornero.goixemotchieudriver.MainApplication;
import com.dornero.goixemotchieudriver.Models.Info;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.Socket.SocketClient;
import com.dornero.goixemotchieudriver.Socket.SocketResponse;
import com.dornero.goixemotchieudriver.Utils.CommonUtils;
import com.dornero.goixemotchieudriver.Utils.Constants;
import com.dornero.goixemotchieudriver.views.AlertDialogCustom;
import com.dornero.goixemotchieudriver.views.ProgressDialogCustom;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import me.leolin.shortcutbadger.ShortcutBadger;

import retrofit2.Call;

public abstract class BaseActivity extends AppCompatActivity {


    /**
     * Created in onCreate and shown before each request; onPause and onDestroy hide it if it is
     * still showing.
     */
    private ProgressDialogCustom dialogProgress;

    /**
     * Built in onCreate, so it is null until super.onCreate has run and subclasses must call the
     * API only after that.
     */
    private GoiXeMotChieuDriverAPI mGoiXeMoiChieuApi;

    /**
     * Subclass hook that receiverGPS calls with the location extra of each intent it receives.
     */
    public abstract void onLocationChange(Location location);


    /**
     * Built with the same settings name that getmSetting falls back to, so clearing it through
     * setmSetting only triggers a rebuild of the same store.
     */
    private SPUtils mSetting = new SPUtils(Constants.SETTING);

    protected SocketClient mSocket;
    /**
     * receiverGPS sets oldLocation only after onLocationChange returns, so during the hook
     * oldLocation still holds the previous fix while mLocation holds the new one.
     */
    protected Location mLocation,oldLocation;

    /**
     * True only between onServiceConnected and either onServiceDisconnected or the unbind in
     * onDestroy; it guards unbindService so it is not called without a binding.
     */
    private boolean mBounded;
    private MaterialDialog dialogError;
    /**
     * Root view that the connectivity and socket receivers disable or enable; each use checks for
     * null first.
     */
    ViewGroup view;
    /**
     * Polls the driver record every 5 s while a user is logged in. Active state 2 ends the
     * session. A server IMEI that is non-empty and differs from this device's IMEI also ends it.
     */
    private void checkImei(){
        runnable= new Runnable() {
            @Override
            public void run() {
                try {
                    // The request reads the current user's id; if that throws (for example with no
                    // user), the catch below skips the rescheduling and the poll stops.
                    final Call<ApiResponse<Info>> getUser= getmGoiXeMoiChieuDriverApi().getDriverInfo(MainApplication.getInstance().getmUser().getU_id());
                    getUser.enqueue(new CallBackCustom<ApiResponse<Info>>(BaseActivity.this, new OnResponse<ApiResponse<Info>>() {
                        @Override
                        public void onResponse(ApiResponse<Info> object) {
                            int status=object.getStatus();
                            try {
                                if (status==Constants.CODE_SUCCESS){
                                    if (object.getData().getUser().getActive()==2){
                                        handler.removeCallbacks(runnable);
                                        // This branch sets CHAN to 2 while the IMEI branch sets
                                        // LOGOUT to 2, so the two kinds of ending leave different
                                        // static flags behind.
                                        Constants.CHAN=2;
                                        logout();
                                    }else {
                                       // An empty server IMEI is what sendImei stores on logout,
                                       // so only a non-empty value that differs from this device's
                                       // IMEI ends the session.
                                       if (!object.getData().getUser().getImei().equals("")){
                                           if (!object.getData().getUser().getImei().equals(PhoneUtils.getIMEI())){
                                               logout();
                                               handler.removeCallbacks(runnable);
                                               Constants.LOGOUT=2;
                                           }
                                       }
                                    }
                                }
                            }catch (Exception e){

                            }

                        }

                        @Override
                        public void onResponse(ApiResponse<Info> object, Boolean add) {

                        }
                        @Override
                        public void onResponse(ApiResponse<Info> object, String text) {

                        }
                    }));
                    // Rescheduled right after enqueue rather than in the callback, so a check
                    // starts every 5 s even while earlier requests are still pending.
                    handler.postDelayed(this, 5000);
                }catch (Exception e){

                }

            }
        };
        // The first check runs on the next main-loop pass rather than after 5 s.
        handler.post(runnable);
    }
    Runnable runnable;
    /**
     * Created on the thread constructing the activity, so the poll and its rescheduling run on the
     * main looper.
     */
    final Handler handler = new Handler();
    /**
     * Only sends the empty IMEI; local state is cleared in sendImei's success callback, so a
     * failed request leaves the user logged in.
     */
    public void logout(){
        if (MainApplication.getInstance().getmUser().getU_id()!=null){
            sendImei("",MainApplication.getInstance().getmUser().getU_id());
        }
    }

    public void sendImei(String imei,String u_id){
        // A null or empty id does nothing, not even showing the progress dialog.
        if (u_id!=null && !u_id.isEmpty()){
            getDialogProgress().showDialog();
            Call<ApiResponse> updateImei=getmGoiXeMoiChieuDriverApi().updateImei(u_id,imei,"1");
            updateImei.enqueue(new CallBackCustom<ApiResponse>(getApplicationContext(), getDialogProgress(), new OnResponse<ApiResponse>() {
                @Override
                public void onResponse(ApiResponse object) {
                    if (object.getStatus() == Constants.CODE_SUCCESS) {
                        LogUtils.e(object.getMessage());
                        // Resets the stored keys to logged-out values, including ID, which
                        // receiver compares profile ids against.
                        getmSetting().put(Constants.PHONE,"");
                        getmSetting().put(Constants.ID,"");
                        getmSetting().put("id_trip","");
                        getmSetting().put("date","");
                        getmSetting().put("vote",true);
                        getmSetting().put("chot_show",1);
                        // Stops the poll so it doesn't keep firing once the app user is cleared
                        // below.
                        handler.removeCallbacks(runnable);
                        ShortcutBadger.removeCount(BaseActivity.this);
                        MainApplication.getInstance().setPhoneNumber(null);
                        MainApplication.getInstance().setmUser(null);
                        MainApplication.getInstance().setNoti(0);
                        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.cancelAll();
                        startActivity(new Intent(BaseActivity.this, LogInActivity.class));
                        // finishAffinity closes this activity and those below it in the task, so
                        // going back from LogInActivity cannot return to a logged-in screen.
                        finishAffinity();
                    }
                    else {
                        // A non-success status is only logged and the session stays as it was.
                        LogUtils.e(object.getMessage());
                    }
                }

                @Override
                public void onResponse(ApiResponse object, Boolean add) {

                }

                @Override
                public void onResponse(ApiResponse object, String text) {

                }
            }));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogProgress = new ProgressDialogCustom(this);
        mGoiXeMoiChieuApi = ApiUtils.getRootApi().create(GoiXeMotChieuDriverAPI.class);
        // Built once so both show methods reuse a single instance and only change its text.
        dialogError = new MaterialDialog.Builder(this)
                .title(R.string.error)
                .content(getString(R.string.unknow_error))
                .positiveText(R.string.dismis)
                .positiveColor(Color.GRAY)
                .build();
        // The poll starts only if a user exists when the activity is created; each activity
        // instance runs its own.
        if (MainApplication.getInstance().getmUser()!=null){
            checkImei();
        }
    }

    /**
     * Reuses the shared dialog and changes only its content, so its title stays whatever was last
     * set, for example by showDialog.
     */
    public void showDialogErrorContent(String message){
        if(dialogError != null){
            dialogError.setContent(message);
            dialogError.show();
        }else {
            dialogError = new MaterialDialog.Builder(this)
                    .title(R.string.error)
                    .content(message)
                    .positiveText(R.string.dismis)
                    .positiveColor(Color.GRAY)
                    .show();
        }
    }

    /**
     * Overwrites the title of the shared dialog; later showDialogErrorContent calls keep this
     * title.
     */
    public void showDialog(String title, String message){
        if(dialogError != null){
            dialogError.setTitle(title);
            dialogError.setContent(message);
            dialogError.show();
        }else {
            dialogError = new MaterialDialog.Builder(this)
                    .title(title)
                    .content(message)
                    .positiveText(R.string.dismis)
                    .positiveColor(Color.GRAY)
                    .show();
        }
    }




    /**
     * Binding is asynchronous, so mSocket stays null until onServiceConnected runs, which is why
     * callers check getmSocket() for null.
     */
    ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBounded = true;
            // The cast holds only as long as SocketClient's binder is its LocalBinder.
            SocketClient.LocalBinder mLocalBinder = (SocketClient.LocalBinder)service;
            mSocket = mLocalBinder.getServerInstance();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBounded = false;
            mSocket = null;
        }
    };

    BroadcastReceiver receiverGPS= new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent!=null){
                mLocation = intent.getParcelableExtra("location");
                onLocationChange(mLocation);
                float angle= intent.getFloatExtra("angleto",0);
                oldLocation=mLocation;
            }

        }
    };

    AlertDialog dialogNetwork;
    /**
     * Handles CONNECTIVITY_ACTION: offline shows a single lazily built dialog and disables view;
     * online dismisses it, re-enables view and reinitializes the socket if it is bound.
     */
    BroadcastReceiver receiverConnectionNetwork= new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the current network state rather than the intent extras, so repeated
            // broadcasts just show or dismiss the same dialog again.
            if (!NetworkUtils.isConnected()){
                if (dialogNetwork == null) {
                    dialogNetwork = AlertDialogCustom.dialogMessage(BaseActivity.this);
                }
                dialogNetwork.show();
                if (view!=null){
                    CommonUtils.disable(view);
                }
            } else {
                if (dialogNetwork != null) {
                    dialogNetwork.dismiss();
                }
                if (view!=null){
                    CommonUtils.enable(view);
                }
                if (getmSocket()!=null){
                    getmSocket().initSocket();
                }

            }
        }
    };

    /**
     * Handles the "connection" action: with no connection extra the intent carries a profile
     * payload, otherwise a connection status string.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String connection = intent.getStringExtra("connection");
                if (connection == null || connection.isEmpty()) {
                    String jsonResponse = intent.getStringExtra("profile");
                    SocketResponse mSokerResponse = new Gson().fromJson(jsonResponse, SocketResponse.class);
                    if (jsonResponse!=null){
                        try {
                            // Acts only when a driver ID is stored and the profile is for that
                            // driver; any exception here, such as from a missing field, is
                            // swallowed.
                            if (!getmSetting().getString(Constants.ID).isEmpty()&&mSokerResponse.getId().equals(getmSetting().getString(Constants.ID))){
                                if(mSokerResponse.getImei()!=null){
                                    // A null IMEI in the profile is ignored; any other value that
                                    // differs from this device's IMEI logs out.
                                    if (!mSokerResponse.getImei().equals(PhoneUtils.getIMEI())){
                                        Constants.LOGOUT=2;
                                        logout();
                                    }
                                }
                            }
                        }catch (Exception e){

                        }

                    }
                } else {
                    if (view!=null){
                        // Matched against string resources, so the sender must use the same text:
                        // disconnect shows an alert and disables, connected enables, and any other
                        // status shows info and disables.
                        if (connection.equals(getString(R.string.disconnect))){
                            Crouton.makeText(BaseActivity.this, connection, Style.ALERT, view).show();
                            CommonUtils.disable(view);
                        } else if (connection.equals(getString(R.string.connected))) {
                            CommonUtils.enable(view);
                            // This hook runs only when view is non-null, because the whole status
                            // branch sits inside that check.
                            onSoketConnected();
                        } else {
                            Crouton.makeText(BaseActivity.this, connection, Style.INFO, view).show();
                            CommonUtils.disable(view);
                        }
                    }
                }
            }
        }
    };

    protected abstract void onSoketConnected();

    @Override
    protected void onStart() {
        super.onStart();
        Intent mIntent = new Intent(this, SocketClient.class);
        // BIND_AUTO_CREATE starts the service if needed; it is bound again on each onStart but
        // unbound only in onDestroy.
        bindService(mIntent, mConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops this screen's session poll; each screen runs its own.
        handler.removeCallbacks(runnable);
        if (getDialogProgress() != null && getDialogProgress().isShowing()) {
            getDialogProgress().hideDialog();
        }
        if(dialogError != null && dialogError.isShowing()){
            dialogError.dismiss();
        }
        // Unbinds only after a connection was reported.
        if (mBounded) {
            unbindService(mConnection);
            mBounded = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must mirror the registrations in onResume, because unregistering a receiver that isn't
        // registered throws IllegalArgumentException.
        unregisterReceiver(receiver);
        unregisterReceiver(receiverConnectionNetwork);
        if (getDialogProgress() != null && getDialogProgress().isShowing()) {
            getDialogProgress().hideDialog();
        }
        if(dialogError != null && dialogError.isShowing()){
            dialogError.dismiss();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here so both receivers run only while the screen is in the foreground.
        IntentFilter filter = new IntentFilter();
        filter.addAction("connection");
        registerReceiver(receiver, filter);
        IntentFilter iConnection = new IntentFilter();
        iConnection.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiverConnectionNetwork,iConnection);
    }


    public ProgressDialogCustom getDialogProgress() {
        return dialogProgress;
    }

    public void setDialogProgress(ProgressDialogCustom dialogProgress) {
        this.dialogProgress = dialogProgress;
    }


    public GoiXeMotChieuDriverAPI getmGoiXeMoiChieuDriverApi() {
        return mGoiXeMoiChieuApi;
    }

    public void setmGoiXeMoiChieuDriverApi(GoiXeMotChieuDriverAPI mGoiXeMoiChieuApi) {
        this.mGoiXeMoiChieuApi = mGoiXeMoiChieuApi;
    }

    public SPUtils getmSetting() {
        // Rebuilds the store if setmSetting was given null.
        if (mSetting==null){
            mSetting = new SPUtils(Constants.SETTING);
        }
        return mSetting;
    }

    public void setmSetting(SPUtils mSetting) {
        this.mSetting = mSetting;
    }

    public SocketClient getmSocket() {
        return mSocket;
    }

    public void setmSocket(SocketClient mSocket) {
        this.mSocket = mSocket;
    }
}
