/*
 * Signs a driver in, either with phone number and password or through Facebook via SimpleFacebook,
 * and then sends the device IMEI to the server. On success the returned User goes into
 * MainApplication and its id into settings. The screen then moves on to MapsActivity, or to
 * SignUpAtivity when a social account has no phone. onCreate also shows a one-time notice when
 * static flags in Constants say the account was blocked or logged in elsewhere. Requests go
 * through CallBackCustom with the shared progress dialog, and failures appear in the inherited
 * error dialog.
 */
package com.dornero.goixemotchieudriver.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.facebook.FacebookSdk;
import com.dornero.goixemotchieudriver.Apis.ApiResponse;
import com.dornero.goixemotchieudriver.Apis.CallBackCustom;
import com.dornero.goixemotchieudriver.Interface.OnResponse;
import com.dornero.goixemotchieudriver.MainApplication;
import com.dornero.goixemotchieudriver.Models.User;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.Utils.Constants;
import com.dornero.goixemotchieudriver.views.CustomEditText;
import com.dornero.goixemotchieudriver.views.CustomTextView;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnProfileListener;
import com.sromku.simple.fb.utils.Attributes;
import com.sromku.simple.fb.utils.PictureAttributes;

import java.util.List;

import retrofit2.Call;

public class LogInActivity extends BaseAuthActivity {

    @BindView(R.id.account_et)
    CustomEditText mAccount;


    @BindView(R.id.pass_et)
    CustomEditText mPass;

    @BindView(R.id.forget_txt)
    CustomTextView mForget_tt;

    @BindView(R.id.signup_btn)
    Button mSignUp;

    @BindView(R.id.back_imv)
    ImageView mBack;

    @BindView(R.id.tb_txt)
    CustomTextView mToolbar;

    @BindView(R.id.login_ll)
    LinearLayout mLoginLL;

    /**
     * Fetched in onResume and used by onActivityResult and signInFacebook; it is null until the
     * first onResume.
     */
    private SimpleFacebook simpleFacebook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in);
        ButterKnife.bind(this);
        mToolbar.setText("ĐĂNG NHẬP");
        // viewGroup is a base-class field; this screen assigns its login layout to it.
        viewGroup = mLoginLL;
        // Initializes the Facebook SDK before SimpleFacebook is fetched in onResume.
        FacebookSdk.sdkInitialize(getApplicationContext());
        // A value of 2 in these flags requests a notice, and resetting each to 1 makes the notice
        // show once. CHAN is checked first, so if both flags are 2 only the blocked-account
        // message shows, and LOGOUT stays 2 for the next onCreate.
        if (Constants.CHAN == 2) {
            showDialogErrorContent("Tài khoản của bạn đã bị chặn. Liên hệ 0900000000 để được hỗ trợ");
            Constants.CHAN = 1;
        } else if (Constants.LOGOUT == 2) {
            showDialogErrorContent("Tài khoản đã được đăng nhập ở thiết bị khác. Liên hệ 0900000000 để được hỗ trợ");
            Constants.LOGOUT = 1;
        }
    }


    @OnClick({R.id.back_imv, R.id.signup_btn, R.id.forget_txt})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.forget_txt:
                // Opens ForgetActivity over this screen, without finishing it, using popup
                // animations.
                Intent intent = new Intent(LogInActivity.this, ForgetActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.popup_enter, R.anim.popup_exit);
                break;
            case R.id.back_imv:
                finish();
                break;
            case R.id.signup_btn:
                String pass = mPass.getText().toString();
                String account = mAccount.getText().toString();
                // Checks run in order: empty account, empty password, then phone format. Only the
                // first failing check shows its error.
                if (account.isEmpty()) {
                    showDialogErrorContent("Bạn phải nhập số điện thoại");
                } else if (pass.isEmpty()) {
                    showDialogErrorContent("Bạn phải nhập mật khẩu");
                } else {
                    // As in InputPhoneActivity, the 10 to 11 length rule applies only when the
                    // text matches Patterns.PHONE; break skips the request.
                    if (Patterns.PHONE.matcher(account).matches()) {
                        if (account.length() < 10 || account.length() > 11) {
                            showDialogErrorContent("Bạn phải nhập đúng định dạng số điện thoại");
                            break;
                        }
                    }
                    // The IMEI is read before the request so that the callback can send it along
                    // with the new user id.
                    final String imei = PhoneUtils.getIMEI();
                    if (!this.isFinishing())
                        getDialogProgress().showDialog();

                    Call<ApiResponse<User>> login = getmGoiXeMotChieuApi().login(account, pass);
                    login.enqueue(new CallBackCustom<>(LogInActivity.this, getDialogProgress(), new OnResponse<ApiResponse<User>>() {
                        @Override
                        public void onResponse(ApiResponse<User> object) {
                            // The user and its id are stored before MapsActivity starts. sendImei
                            // runs as a separate request, and the screen finishes without waiting
                            // for it.
                            if (object.getStatus() == Constants.CODE_SUCCESS) {
                                final String id = object.getData().getU_id();

                                MainApplication.getInstance().setmUser(object.getData());
                                getmSetting().put(Constants.ID, object.getData().getU_id());
                                sendImei(imei, id);
                                Intent intent = new Intent(LogInActivity.this, MapsActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                finish();
                            } else {
                                showDialogErrorContent(object.getMessage());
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

                break;
        }
    }

    /**
     * Sends the IMEI for a user id, skipping the request when either value is null or empty. It
     * uses the application context and no progress dialog, so it can complete after this activity
     * finishes. Its outcome is only logged.
     */
    public void sendImei(String imei, String id) {
        if (imei != null && id != null) {
            if (!imei.isEmpty() && !id.isEmpty()) {
                Call<ApiResponse> updateImei = getmGoiXeMotChieuApi().updateImei(id, imei, "1");
                updateImei.enqueue(new CallBackCustom<>(getApplicationContext(), new OnResponse<ApiResponse>() {
                    @Override
                    public void onResponse(ApiResponse object) {
                        if (object.getStatus() == Constants.CODE_SUCCESS) {
                            LogUtils.e(object.getMessage());
                        } else {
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
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Takes the SimpleFacebook instance for this activity on every resume.
        simpleFacebook = SimpleFacebook.getInstance(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Facebook login results come back through onActivityResult and are forwarded before the
        // default handling runs.
        if (simpleFacebook != null) {
            simpleFacebook.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts a Facebook login. With a non-empty access token, it asks for id, email, name and a
     * 500 by 500 square picture, then passes them to signInSocial as TYPE_FACEBOOK. A null or
     * empty token does nothing. Cancel is only logged, while exceptions and failures show a short
     * toast.
     */
    private void signInFacebook() {
        simpleFacebook.login(new OnLoginListener() {
            @Override
            public void onLogin(String accessToken, List<Permission> acceptedPermissions, List<Permission> declinedPermissions) {
                if (accessToken != null && !accessToken.isEmpty()) {
                    PictureAttributes pictureAttributes = Attributes.createPictureAttributes();
                    pictureAttributes.setHeight(500);
                    pictureAttributes.setWidth(500);
                    pictureAttributes.setType(PictureAttributes.PictureType.SQUARE);
                    Profile.Properties properties = new Profile.Properties.Builder()
                            .add("id")
                            .add("email")
                            .add("name")
                            .add("picture", pictureAttributes)
                            .build();
                    simpleFacebook.getProfile(properties, new OnProfileListener() {
                        @Override
                        public void onComplete(Profile response) {
                            super.onComplete(response);
                            LogUtils.e("id facebook :" + response.getId() + " \t email : " + response.getEmail() + "\t name : " + response.getName() + "\t avt : " + response.getPicture());
                            signInSocial(TYPE_FACEBOOK, response.getName(), response.getId(), response.getEmail(), response.getPicture());
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            super.onException(throwable);
                            throwable.fillInStackTrace();
                            ToastUtils.showShort(throwable.getMessage());
                        }
                    });
                }


            }

            @Override
            public void onCancel() {
                LogUtils.e("cancel");
            }

            @Override
            public void onException(Throwable throwable) {
                ToastUtils.showShort(throwable.getMessage());
                LogUtils.e(throwable.getMessage());

            }

            @Override
            public void onFail(String reason) {
                ToastUtils.showShort(reason);
            }
        });
    }

    /**
     * Signs in with a social account and routes by the returned user. A non-empty phone goes to
     * MapsActivity and finishes this screen. An empty phone opens SignUpAtivity with the user and
     * is_from_social set, leaving this screen open beneath it.
     */
    private void signInSocial(int type, String name, String id, String email, String avt) {
        if (!this.isFinishing())
            getDialogProgress().showDialog();
        Call<ApiResponse<User>> sign = null;
        final String imei = PhoneUtils.getIMEI();
        LogUtils.e("avt: " + avt);
        // Only TYPE_FACEBOOK selects a request here; the avatar is logged but not sent.
        if (type == TYPE_FACEBOOK) {
            sign = getmGoiXeMotChieuApi().signInFaccebook(name, id, email);
        }
        sign.enqueue(new CallBackCustom<>(getApplicationContext(), getDialogProgress(), new OnResponse<ApiResponse<User>>() {
            @Override
            public void onResponse(ApiResponse<User> object) {
                // Success here is judged by non-null data, not by the status code that the
                // password login checks.
                if (object.getData() != null) {
                    final String id = object.getData().getU_id();

                    // The user is stored before branching, because the sign-up bundle below reads
                    // it back from MainApplication.
                    getmSetting().put(Constants.ID, object.getData().getU_id());
                    sendImei(imei, id);
                    MainApplication.getInstance().setmUser(object.getData());
                    if (!object.getData().getU_phone().equals("")) {
                        Intent intent = new Intent(LogInActivity.this, MapsActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                        finish();
                    } else {
                        Intent intent = new Intent(LogInActivity.this, SignUpAtivity.class);
                        Bundle b = new Bundle();
                        // The user is wrapped in a Bundle under "user", and that bundle is itself
                        // put in as the "user" extra, so the receiver must read the bundle first.
                        b.putParcelable("user", MainApplication.getInstance().getmUser());
                        intent.putExtra("user", b);
                        intent.putExtra("is_from_social", true);
                        startActivity(intent);
                    }
                } else {
                    showDialogErrorContent(object.getMessage());
                }

            }

            @Override
            public void onResponse(ApiResponse<User> object, Boolean add) {

            }

            @Override
            public void onResponse(ApiResponse<User> object, String text) {

            }
        }));
    }

    /**
     * Type code for Facebook, passed to signInSocial and compared there to pick the request.
     */
    public static final int TYPE_FACEBOOK = 1;
}
