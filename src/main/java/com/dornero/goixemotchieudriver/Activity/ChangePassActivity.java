/*
 * Screen for changing the driver's password. Only the new password is validated, needing at least
 * six characters after trimming; the old one is sent as typed, trimmed, even if empty. On a
 * success status the server's message is shown in the shared error dialog and the screen stays
 * open.
 */
package com.dornero.goixemotchieudriver.Activity;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornero.goixemotchieudriver.Apis.ApiResponse;
import com.dornero.goixemotchieudriver.Apis.CallBackCustom;
import com.dornero.goixemotchieudriver.Interface.OnResponse;
import com.dornero.goixemotchieudriver.MainApplication;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.Utils.Constants;
import com.dornero.goixemotchieudriver.views.CustomEditText;
import com.dornero.goixemotchieudriver.views.CustomTextView;

import retrofit2.Call;

public class ChangePassActivity extends BaseActivity {

    @BindView(R.id.change_pass)
    Button mChangePass;
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.back_imv)
    ImageView mBack;
    @BindView(R.id.tb_txt)
    CustomTextView mTextTB;
    @BindView(R.id.oldpass_txt)
    CustomEditText mOldPass;
    @BindView(R.id.newpass_txt)
    CustomEditText mNewPass;
    @Override
    public void onLocationChange(Location location) {

    }

    @Override
    protected void onSoketConnected() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass);
        ButterKnife.bind(this);
        mBack.setImageResource(R.drawable.ic_close);
        mTextTB.setText("ĐỔI MẬT KHẨU");
        mTextTB.setTextColor(Color.parseColor("#ffffff"));
        mToolBar.setBackgroundColor(Color.parseColor("#5299f5"));
    }

    @OnClick({R.id.change_pass,R.id.back_imv})
    public void onClicked(View v){
        switch (v.getId()){
            case R.id.back_imv:
                onBackPressed();
                break;
            case R.id.change_pass:
                String oldpass=mOldPass.getText().toString().trim();
                String newpass=mNewPass.getText().toString().trim();
                // Counted after trimming: "abc12" (5) is rejected, while "  abc123  " trims to 6
                // and is accepted.
                if (newpass.length()<6){
                    showDialogErrorContent("Mật khẩu phải từ 6 kí tự trở lên");
                }else {
                    getDialogProgress().showDialog();
                    // The new password is passed before the old one in this call.
                    Call<ApiResponse> changePass=getmGoiXeMoiChieuDriverApi().updatePass(MainApplication.getInstance().getmUser().getU_id(),"1",newpass,oldpass);
                    changePass.enqueue(new CallBackCustom<ApiResponse>(this, getDialogProgress(), new OnResponse<ApiResponse>() {
                        @Override
                        public void onResponse(ApiResponse object) {
                            if (object.getStatus()==Constants.CODE_SUCCESS){
                                // Shown through showDialogErrorContent, so it appears under the
                                // error title or the last showDialog title; other statuses show
                                // nothing here.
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
        }
    }
}
