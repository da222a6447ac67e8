/*
 * Collects a phone number, checks it, and asks the server to send a code to it. On a success
 * status it opens InputCodeActivity with the number and the returned code, then closes itself.
 * Input errors and non-success replies appear through the inherited error dialog. The progress
 * dialog shown before the request is handed to CallBackCustom along with the callback.
 */
package com.dornero.goixemotchieudriver.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;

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

public class InputPhoneActivity extends BaseAuthActivity {


    @BindView(R.id.tb_txt)
    CustomTextView mTxt;

    @BindView(R.id.phone_txt)
    CustomEditText mPhone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_phone);
        ButterKnife.bind(this);
        // Hides the toolbar title text on this screen.
        mTxt.setVisibility(View.INVISIBLE);
    }

    @OnClick({R.id.back_imv, R.id.next_txt})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.back_imv:
                onBackPressed();
                break;
            case R.id.next_txt:
                String phone = mPhone.getText().toString();
                if (phone.isEmpty()) {
                    showDialogErrorContent("Bạn phải nhập đủ thông tin");
                } else {
                    // The 10 to 11 character length rule applies only when the text matches
                    // Patterns.PHONE; text that fails the pattern skips this check and is still
                    // sent. For example, a matching 10-digit entry passes, while a matching
                    // 9-digit entry is rejected.
                    if (Patterns.PHONE.matcher(phone).matches()) {
                        if (phone.length() < 10 || phone.length() > 11) {
                            showDialogErrorContent("Bạn phải nhập đúng định dạng số điện thoại");
                            // break leaves the switch, so no request is made after this error.
                            break;
                        }
                    }
                    // The progress dialog is shown only while the activity is not finishing.
                    if (!this.isFinishing())
                        getDialogProgress().showDialog();
                    // The second argument 2 is passed as is to sendCode; the code string in the
                    // reply travels to the next screen as the "code" extra.
                    Call<ApiResponse<String>> code = getmGoiXeMotChieuApi().sendCode(phone, 2);
                    code.enqueue(new CallBackCustom<>(InputPhoneActivity.this, getDialogProgress(), new OnResponse<ApiResponse<String>>() {
                        @Override
                        public void onResponse(ApiResponse<String> object) {
                            if (object.getStatus() == Constants.CODE_SUCCESS) {
                                Intent intent = new Intent(InputPhoneActivity.this, InputCodeActivity.class);
                                intent.putExtra("phone_1", phone);
                                intent.putExtra("code", object.getData());
                                startActivity(intent);
                                // finish removes this screen, so going back from the code screen
                                // does not return here.
                                finish();
                            } else {
                                showDialogErrorContent(object.getMessage());
                            }
                        }

                        // Only the single-argument callback is used; the two other overloads are
                        // empty.
                        @Override
                        public void onResponse(ApiResponse<String> object, Boolean add) {

                        }

                        @Override
                        public void onResponse(ApiResponse<String> object, String text) {

                        }
                    }));
                }

                break;
        }
    }
}
