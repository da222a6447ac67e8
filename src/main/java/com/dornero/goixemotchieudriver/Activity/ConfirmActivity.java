/*
 * Collects and checks a password for a new account. When started in update mode, it skips the
 * passwords and resubmits the user's email and name instead. Both modes require the terms checkbox
 * to be ticked first. onCreate builds the terms sentence with a tappable link to the privacy
 * screen and reads the mode flag from the intent. onClicked then validates the fields in order and
 * makes one of two API calls, using a User passed in from the previous screen. Both successful
 * paths open LogInActivity.
 */
package com.dornero.goixemotchieudriver.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.dornero.goixemotchieudriver.Apis.ApiResponse;
import com.dornero.goixemotchieudriver.Apis.CallBackCustom;
import com.dornero.goixemotchieudriver.Interface.OnResponse;
import com.dornero.goixemotchieudriver.MainApplication;
import com.dornero.goixemotchieudriver.Models.User;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.Utils.Constants;
import com.dornero.goixemotchieudriver.views.ClickPreventableTextView;
import com.dornero.goixemotchieudriver.views.CustomEditText;
import com.dornero.goixemotchieudriver.views.CustomTextView;

import retrofit2.Call;

public class ConfirmActivity extends BaseAuthActivity {

    @BindView(R.id.back_imv)
    ImageView mBack;
    @BindView(R.id.tb_txt)
    CustomTextView mToolbar;
    @BindView(R.id.privacy_ll)
    LinearLayout mPrivactLL;
    @BindView(R.id.password_et)
    CustomEditText mPass;
    @BindView(R.id.confirm_password_et)
    CustomEditText mConfirmPass;
    @BindView(R.id.signup_btn)
    Button mSignUp;
    @BindView(R.id.check_txt)
    CheckBox mCheckBox;
    /**
     * Looked up by hand in onCreate rather than bound. Its plain clicks are still routed to
     * onClicked, which flips the checkbox.
     */
    private ClickPreventableTextView txt;
    /**
     * Set once in onCreate from the boolean extra "check", which is false when absent. True
     * selects the updateInfo request instead of signUp.
     */
    boolean isUpdateInfo = false;
    /**
     * Alternates on each tap of the terms link, so only every other tap opens the privacy screen.
     * The first tap opens it and sets the flag; the next tap only clears the flag and logs.
     */
    boolean isTermClicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm);
        ButterKnife.bind(this);
        mToolbar.setText("XÁC NHẬN THÔNG TIN");
        txt = findViewById(R.id.txt);
        String text = "Bằng cách nhấn vào đăng ký\nTôi đồng ý với các Điều khoản và chính sách của Ridez.example";
        Spannable span = Spannable.Factory.getInstance()
                .newSpannable(text);
        // The span offsets are counted from the end, so they depend on the exact trailing wording.
        // With length L, the link covers L-42 up to L-17, a 25-character range. Editing the last
        // 42 characters of the sentence moves the link onto other words.
        int length = span.length();
        // link and colour the terms phrase, counted back from the end of the text
        span.setSpan(new ClickableSpan() {
            public void onClick(View view) {
                if (isTermClicked) {
                    isTermClicked =false;
                    Log.e("Test","vào đây r");

                }
                else {
                    Intent i = new Intent(ConfirmActivity.this, ActivityPrivacy.class);
                    i.putExtra("msg", true);
                    startActivity(i);
                    isTermClicked =true;
                }
            }

            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                // Keeps the colour set by ForegroundColorSpan but removes the underline a
                // ClickableSpan draws by default.
                textPaint.setUnderlineText(false);
            }
        }, length - 42, length - 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Uses the same range as the clickable span, so the coloured words are exactly the
        // tappable ones.
        span.setSpan(new ForegroundColorSpan(Color.rgb(86, 156, 245)), length - 42, length - 17, 0);
        txt.setText(span, TextView.BufferType.SPANNABLE);
        // LinkMovementMethod is what lets the ClickableSpan receive taps. Without it the phrase
        // would be coloured but inert.
        txt.setMovementMethod(LinkMovementMethod.getInstance());
        if (getIntent() != null) {
            isUpdateInfo = getIntent().getBooleanExtra("check", false);
        }
        if (isUpdateInfo) {
            mPass.setEnabled(false);
            mConfirmPass.setEnabled(false);
        }
        changeCheckbox();
    }

    private void changeCheckbox() {
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            }
        });
    }

    /**
     * One handler for the back arrow, the submit button and the terms text, dispatched by view id.
     */
    @OnClick({R.id.back_imv, R.id.signup_btn,R.id.txt})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.back_imv:
                onBackPressed();
                break;
            case R.id.signup_btn:
                String pass = mPass.getText().toString();
                String confirmPass = mConfirmPass.getText().toString();
                // Checks run in a fixed order: empty fields, then password length, then the
                // checkbox. Only then does the mode decide which request is made. The update mode
                // disables and does not send the password fields, so it skips their checks.
                if (!isUpdateInfo && (pass.isEmpty() || confirmPass.isEmpty())) {
                    showDialogErrorContent("Bạn phải nhập đầy đủ thông tin");
                } else {
                    // The bound is inclusive 6..20, so a 5-character password is rejected here
                    // while 6 or 20 pass. Only pass is measured at this point; confirmPass is
                    // measured later, after the checkbox check.
                    if (!isUpdateInfo && (pass.length() < 6 || pass.length() > 20)) {
                        showDialogErrorContent("Mật khẩu từ 6 đến 20 ký tự");
                    } else if (!mCheckBox.isChecked()) {
                        showDialogErrorContent("Bạn phải đồng ý với các điều khoản và chính sách " +
                                "của ridez.example thì mới được đăng ký!");
                    } else {
                        if (!isUpdateInfo) {
                            // Length is checked before equality. For example, pass "abcdef" with
                            // confirm "abc" passes the first length check and the checkbox check,
                            // then fails here with the length message rather than the mismatch
                            // message.
                            if (confirmPass.length() < 6 || confirmPass.length() > 20) {
                                showDialogErrorContent("Mật khẩu từ 6 đến 20 ký tự");

                            } else {
                                if (!pass.equals(confirmPass)) {
                                    showDialogErrorContent("Mật khẩu khác với xác nhận mật khẩu");
                                } else {
                                    // The progress dialog is shown before the request and handed
                                    // to CallBackCustom together with this activity.
                                    getDialogProgress().showDialog();
                                    if (getIntent() != null) {
                                        // Needs the launching intent to carry a Bundle extra
                                        // "bundle" holding a Parcelable User under "user". If
                                        // getExtras or either lookup yields null, the next call on
                                        // it throws.
                                        User user = getIntent().getExtras().getBundle("bundle").
                                                getParcelable("user");
                                        LogUtils.e(user.getU_email());
                                        LogUtils.e(user.getU_name());

                                        // Sends the email and name from the intent's User with the
                                        // password typed here. confirmPass only gates the request
                                        // and is not sent.
                                        Call<ApiResponse> signUp = getmGoiXeMotChieuApi().signUp(user.getU_email(), user.getU_name(), pass);
                                        signUp.enqueue(new CallBackCustom<>(ConfirmActivity.this, getDialogProgress()
                                                , new OnResponse<ApiResponse>() {
                                            @Override
                                            public void onResponse(ApiResponse object) {
                                                // Success is judged by the status field compared
                                                // with Constants.CODE_SUCCESS. Any other status
                                                // shows the server's message in the error dialog and
                                                // keeps the user on this screen.
                                                if (object.getStatus() == Constants.CODE_SUCCESS) {
                                                    Toast.makeText(ConfirmActivity.this,"Đăng ký thành công",Toast.LENGTH_LONG).show();
                                                    Intent intent = new Intent(ConfirmActivity.this,LogInActivity.class);
                                                    startActivity(intent);
                                                    overridePendingTransition(R.anim.enter_from_right,R.anim.exit_to_left);
                                                    // finishAffinity closes this activity and those
                                                    // below it with the same affinity. Back from the
                                                    // login screen therefore does not return to
                                                    // registration.
                                                    finishAffinity();
                                                }
                                                else {
                                                    LogUtils.e("404:lỗi");
                                                    showDialogErrorContent(object.getMessage());
                                                }
                                            }

                                            @Override
                                            public void onResponse(ApiResponse object, String mess) {

                                            }

                                            @Override
                                            public void onResponse(ApiResponse object, Boolean add) {

                                            }
                                        }));


                                    }
                                }
                            }
                        } else {
                            // Reached only in update mode, after the checkbox is ticked.
                            if (isUpdateInfo) {
                                getDialogProgress().showDialog();
                                if (getIntent() != null) {
                                    User user = getIntent().getExtras().getBundle("bundle").
                                            getParcelable("user");
                                    LogUtils.e(user.getU_email());
                                    // The account id comes from the user held by MainApplication,
                                    // while email and name come from the intent's User. A null
                                    // current user would throw here.
                                    String id = MainApplication.getInstance().getmUser().getU_id();
                                    Call<ApiResponse<User>> updateInfo = getmGoiXeMotChieuApi().updateInfo(id,"1",
                                            user.getU_email(),user.getU_name());
                                    updateInfo.enqueue(new CallBackCustom<>(ConfirmActivity.this, getDialogProgress()
                                            , new OnResponse<ApiResponse<User>>() {
                                        @Override
                                        public void onResponse(ApiResponse<User> object) {
                                            // On success the login screen opens, but this activity
                                            // is not finished, unlike on the sign-up path.
                                            if (object.getStatus() == Constants.CODE_SUCCESS) {
                                                Toast.makeText(ConfirmActivity.this,"Cập nhật thành công",Toast.LENGTH_LONG).show();
                                                Intent intent = new Intent(ConfirmActivity.this,LogInActivity.class);
                                                startActivity(intent);
                                                overridePendingTransition(R.anim.enter_from_right,R.anim.exit_to_left);
                                            }
                                            else {
                                                showDialogErrorContent(object.getMessage());
                                            }
                                        }

                                        @Override
                                        public void onResponse(ApiResponse<User> object, String mess) {

                                        }

                                        @Override
                                        public void onResponse(ApiResponse<User> object, Boolean add) {

                                        }
                                    }));


                                }
                            }
                        }
                    }
                }
                break;
            case R.id.txt:
                // Tapping the sentence flips the checkbox, so the text acts as the checkbox's
                // label.
                if (mCheckBox.isChecked()){
                    mCheckBox.setChecked(false);
                }
                else {
                    mCheckBox.setChecked(true);
                }
                break;
        }
    }
}
