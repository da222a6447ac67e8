/*
 * Application class that holds process-wide state: the user, a notification count, trip ids, the
 * mLatch and vote lists, and a phone number. Most values are cached in fields and mirrored as JSON
 * strings in SPUtils storage under Constants.SETTING. Getters reload from storage when the cached
 * value is zero, null or empty, and most setters write through. setmVote and setPhoneNumber only
 * change the field. onCreate stores the running instance and initialises crash reporting, the
 * utility library and two Facebook layers.
 */
package com.dornero.goixemotchieudriver;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Base64;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.dornero.goixemotchieudriver.Models.User;
import com.dornero.goixemotchieudriver.Utils.Constants;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.SimpleFacebookConfiguration;

import io.fabric.sdk.android.Fabric;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class MainApplication extends MultiDexApplication {
    /**
     * Assigned in onCreate, so after startup getInstance returns the running application.
     */
    static MainApplication instance;
    private User mUser;
    private List<String> mVote = new ArrayList<>();
    private String phoneNumber;
    /**
     * Zero doubles as "not loaded yet" for getNoti.
     */
    private int noti;

    public int getNoti() {
        // Example: with "3" stored, the first call parses it into noti = 3, and later calls skip
        // storage. After setNoti(0) the stored "" parses to null, so noti stays 0 and storage is
        // read on every call.
        if (noti==0){
            String dataString = new SPUtils(Constants.SETTING).getString("noti");
            Gson gson = new Gson();
            Integer value = gson.fromJson(dataString, Integer.class);
            if (value != null) {
                noti = value;
            }
        }return noti;
    }
    public void setNoti(int noti) {
        this.noti = noti;
        String data = "";
        // Zero is persisted as an empty string, not "0", which getNoti reads back as 0 anyway.
        if (noti != 0) {
            Gson gson = new Gson();
            data = gson.toJson(noti);
        }
        new SPUtils(Constants.SETTING).put("noti",data);
    }

    /**
     * A null or empty list triggers a load from "listDriver_save". An empty stored string gives a
     * new empty list.
     */
    public List<String> getmListIdTripDriver() {
        if (mListIdTripDriver==null || mListIdTripDriver.size()==0) {
            String dataString = new SPUtils(Constants.SETTING).getString("listDriver_save");
            if (dataString==null || dataString.equals("")){
                mListIdTripDriver = new ArrayList<>();
            }else {
                Gson gson = new Gson();
                // With the raw List.class, Gson builds list elements from the JSON types, so
                // stored id strings come back as String values.
                mListIdTripDriver= gson.fromJson(dataString,List.class);
            }return mListIdTripDriver;
        }else {
            if (mListIdTripDriver.size()!=0) {
                Gson gson = new Gson();
                String data = gson.toJson(mListIdTripDriver);
                new SPUtils(Constants.SETTING).put("listDriver_save", data);
                // Clearing empties the very list object earlier callers received. The recursive
                // call then sees size 0 and replaces the field with a new list parsed from the
                // JSON just saved. For example, ["a","b"] is written out and returned as a fresh
                // list ["a","b"], while the old list becomes [].
                mListIdTripDriver.clear();
                getmListIdTripDriver();
            }return mListIdTripDriver;
        }
    }

    public void setmListIdTripDriver(List<String> listIdTripDriver) {
        this.mListIdTripDriver = listIdTripDriver;
        String data = "";
        // A null list is stored as "", which the getter turns back into a new empty list.
        if (listIdTripDriver != null) {
            Gson gson = new Gson();
            data = gson.toJson(listIdTripDriver);
        }
        new SPUtils(Constants.SETTING).put("listDriver_save", data);
    }
    /**
     * This starts empty, so the first getter call always consults storage.
     */
    private List<String> mListIdTripDriver = new ArrayList<>();

    /**
     * Same load, save, clear and reload cycle as getmListIdTripDriver, using the "latch_save" key.
     */
    public List<String> getmLatch() {
        if (mLatch==null || mLatch.size()==0){
            String datasString = new SPUtils(Constants.SETTING).getString("latch_save");
            if (datasString==null || datasString.equals("")){
                mLatch = new ArrayList<>();
            }else {
                Gson gson = new Gson();
                mLatch = gson.fromJson(datasString,List.class);
            }return mLatch;
        }else {
            if (mLatch.size()!=0){
                Gson gson = new Gson();
                String data = gson.toJson(mLatch);
                new SPUtils(Constants.SETTING).put("latch_save", data);
                mLatch.clear();
                getmLatch();
            }return  mLatch;
        }
    }

    public void setmLatch(List<String> mLatch) {
        this.mLatch = mLatch;
        String data = "";
        if (mLatch != null) {
            Gson gson = new Gson();
            data = gson.toJson(mLatch);
        }
        new SPUtils(Constants.SETTING).put("latch_save", data);
    }

    private List<String> mLatch = new ArrayList<>();

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
    /**
     * A new instance is built here only when onCreate has not yet assigned one.
     */
    public static synchronized MainApplication getInstance() {
        if (instance == null) {
            instance = new MainApplication();
        }
        return instance;
    }
    public User getmUser() {
        if (mUser==null) {
            String dataString = new SPUtils(Constants.SETTING).getString("user_save");
            Gson gson = new Gson();
            // An empty stored string parses to null, so mUser stays null and storage is read again
            // on the next call.
            mUser = gson.fromJson(dataString, User.class);
        }return mUser;
    }
    public void setmUser(User mUser) {
        this.mUser = mUser;
        String data = "";
        if (mUser != null) {
            Gson gson = new Gson();
            data = gson.toJson(mUser);
        }
        new SPUtils(Constants.SETTING).put("user_save", data);
    }
    /**
     * The vote list persists only here: setmVote changes just the field, and a non-empty list
     * reaches "vote_save" on the next get, which also clears the list object the caller passed in.
     */
    public List<String> getmVote() {
        if (mVote==null || mVote.size()==0){

            String dataString = new SPUtils(Constants.SETTING).getString("vote_save");
            if (dataString==null || dataString.equals("")){
                mVote = new ArrayList<>();
            }else {
                Gson gson = new Gson();
                mVote= gson.fromJson(dataString,List.class);
            }return mVote;
        }else {
            if (mVote.size()!=0) {
                Gson gson = new Gson();
                String data = gson.toJson(mVote);
                new SPUtils(Constants.SETTING).put("vote_save", data);
                mVote.clear();
                getmVote();
            }
            return mVote;
        }
    }
    public void setmVote(List<String> mVote) {
        this.mVote = mVote;
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing secondary dex files here, before onCreate, lets the library setup below load
        // classes that live outside the primary dex.
        MultiDex.install(this);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the SDK setup so that code reached during initialisation can already use
        // getInstance.
        instance = this;
        Fabric.with(this, new Crashlytics());
        Utils.init(this);
        FacebookSdk.sdkInitialize(this);
        // Logs the signing-certificate hashes that Facebook login checks against the app's
        // registration.
        getHashesKey(this);
        Permission[] permissions = new Permission[]{
                Permission.USER_PHOTOS,

                Permission.EMAIL,
                Permission.PUBLISH_ACTION
        };
        // The app id comes from a string resource, and the permission set above is requested by
        // the simple Facebook wrapper.
        SimpleFacebookConfiguration configurationFb = new SimpleFacebookConfiguration.Builder()
                .setAppId(getString(R.string.facebook_app_id))
                .setNamespace("goixemotchieudriver")
                .setPermissions(permissions)
                .build();
        SimpleFacebook.setConfiguration(configurationFb);
        // Announces each application start to any receiver registered for the "chayngam.restart"
        // action.
        sendBroadcast(new Intent("chayngam.restart"));
    }
    /**
     * Logs the Base64 of the SHA-1 digest of each signing certificate. Base64.DEFAULT appends a
     * line break. Failures are logged and never thrown.
     */
    void getHashesKey(Context context) {
        try {
            // GET_SIGNATURES makes the returned PackageInfo carry the signatures array that the
            // loop reads.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getApplicationContext().
                    getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String keyHash = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                Log.e("Key Hash=", keyHash);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e("Name not found" + e.toString());
        } catch (NoSuchAlgorithmException e) {
            LogUtils.e("No such an algorithm" + e.toString());
        } catch (Exception e) {
            LogUtils.e("Exception" + e.toString());
        }
    }
}
