/*
 * Requests a password reset for the account typed in a single field. Empty input shows an error.
 * Input matching Android's phone-number pattern must also be 10 or 11 characters long, while input
 * that does not match is sent without further checks. Both accepted paths make the same
 * forgetPassword call. On success they show a toast and open LogInActivity; otherwise they show
 * the server's message.
 */
package com.dornero.goixemotchieudriver.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornero.goixemotchieudriver.Apis.ApiResponse;
import com.dornero.goixemotchieudriver.Apis.CallBackCustom;
import com.dornero.goixemotchieudriver.Interface.OnResponse;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.Utils.Constants;
import com.dornero.goixemotchieudriver.views.CustomEditText;
import com.dornero.goixemotchieudriver.views.CustomTextView;

import retrofit2.Call;

public class ForgetActivity extends BaseAuthActivity {

    @BindView(R.id.back_imv)
    ImageView mBack;
    @BindView(R.id.tb_txt)
    CustomTextView mToolbar;
    @BindView(R.id.forget_btn)
    Button mForget;
    @BindView(R.id.account_forget_et)
    CustomEditText mAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        ButterKnife.bind(this);
        mToolbar.setText("LẤY LẠI MẬT KHẨU");
    }

    @OnClick({R.id.back_imv, R.id.forget_btn})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.back_imv:
                onBackPressed();
                break;
            case R.id.forget_btn:
                String account = mAccount.getText().toString();
                if (account.isEmpty()) {
                    showDialogErrorContent("Bạn phải nhập số điện thoại đăng ký");
                } else {
                    // Patterns.PHONE allows spaces, dots and dashes between digits, and the length
                    // check counts them. "0912345678" passes, but "0912 345 678" has 10 digits and
                    // 12 characters, so it is rejected.
                    if (Patterns.PHONE.matcher(account).matches()) {
                        if (account.length() < 10 || account.length() > 11) {
                            showDialogErrorContent("Bạn phải nhập đúng định dạng số điện thoại");
                        } else {
                            // The progress dialog is shown before enqueueing and is passed to
                            // CallBackCustom with this activity.
                            getDialogProgress().showDialog();
                            // The "1" argument is passed as given.
                            Call<ApiResponse> forgetPassword = getmGoiXeMotChieuApi().forgetPassword(account,"1");
                            forgetPassword.enqueue(new CallBackCustom<>(ForgetActivity.this, getDialogProgress()
                                    , new OnResponse<ApiResponse>() {
                                @Override
                                public void onResponse(ApiResponse object) {
                                    // Success is decided by the status field against
                                    // Constants.CODE_SUCCESS. On success the login screen opens,
                                    // and this screen stays in the back stack beneath it.
                                    if (object.getStatus() == Constants.CODE_SUCCESS) {
                                        Toast.makeText(ForgetActivity.this,"Mật khẩu đã được gửi về Số điện thoại đăng ký",Toast.LENGTH_LONG).show();
                                        Intent intent = new Intent(ForgetActivity.this,LogInActivity.class);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
                                    }
                                    else {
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
                    else {
                        // Same request and response handling as the phone branch above.
                        getDialogProgress().showDialog();
                        Call<ApiResponse> forgetPassword = getmGoiXeMotChieuApi().forgetPassword(account,"1");
                        forgetPassword.enqueue(new CallBackCustom<>(ForgetActivity.this, getDialogProgress()
                                , new OnResponse<ApiResponse>() {
                            @Override
                            public void onResponse(ApiResponse object) {
                                if (object.getStatus() == Constants.CODE_SUCCESS) {
                                    Toast.makeText(ForgetActivity.this,"Mật khẩu đã được gửi về Số điện thoại đăng ký",Toast.LENGTH_LONG).show();
                                    Intent intent = new Intent(ForgetActivity.this,LogInActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
                                }
                                else {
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
                break;
        }

    }
}
