/*
 * Screen that lets the logged-in driver rename the account. The name is trimmed, then checked for
 * emptiness and against Constants.NAME_PARTEN before updateInfo is sent with the user's id and
 * current phone. A successful status replaces the app-wide user with the returned record, and the
 * screen closes only when the message is exactly OK.
 */
package com.dornero.goixemotchieudriver.Activity;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.dornero.goixemotchieudriver.views.CustomEditText;
import com.dornero.goixemotchieudriver.views.CustomTextView;

import java.util.regex.Pattern;

import retrofit2.Call;

public class ChangeNameActivity extends BaseActivity {

    @BindView(R.id.change_name)
    Button mChangeName;
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.back_imv)
    ImageView mBack;
    @BindView(R.id.tb_txt)
    CustomTextView mTextTB;
    @BindView(R.id.name_txt)
    CustomEditText mName;
    /**
     * This screen needs no location or socket handling, so both hooks are empty.
     */
    @Override
    public void onLocationChange(Location location) {

    }

    @Override
    protected void onSoketConnected() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name);
        ButterKnife.bind(this);
        mBack.setImageResource(R.drawable.ic_close);
        mTextTB.setText("ĐỔI TÊN");
        mTextTB.setTextColor(Color.parseColor("#ffffff"));
        mToolBar.setBackgroundColor(Color.parseColor("#5299f5"));
    }

    @OnClick({R.id.change_name,R.id.back_imv})
    public void onClicked(View v){
        switch (v.getId()){
            case R.id.back_imv:
                onBackPressed();
                break;
            case R.id.change_name:
                // Trimmed so that spaces alone fail the emptiness check and no padding reaches the
                // server; "  An " is sent as "An".
                String newname=mName.getText().toString().trim();
                if (newname.isEmpty()){
                    showDialogErrorContent("Bạn phải nhập tên mới!");
                } else if (!Pattern.matches(Constants.NAME_PARTEN, newname)){
                    showDialogErrorContent("Bạn phải nhập đúng định dạng tên");
                } else {
                    LogUtils.e(newname);
                    LogUtils.e(MainApplication.getInstance().getmUser().getU_phone());
                    LogUtils.e(MainApplication.getInstance().getmUser().getU_id());
                    getDialogProgress().showDialog();
                    // The current phone is sent unchanged along with the new name; both id and
                    // phone come from the app user, which must be non-null here.
                    Call<ApiResponse<User>> changeName=getmGoiXeMoiChieuDriverApi().updateInfo(MainApplication.getInstance().getmUser().getU_id(),"1",MainApplication.getInstance().getmUser().getU_phone(),newname);
                    changeName.enqueue(new CallBackCustom<ApiResponse<User>>(this, getDialogProgress(), new OnResponse<ApiResponse<User>>() {
                        @Override
                        public void onResponse(ApiResponse<User> object) {
                                if (object.getStatus()==Constants.CODE_SUCCESS){
                                    // The user is replaced on any success status before the
                                    // message is checked, so a reply whose message isn't OK still
                                    // updates the app user.
                                    MainApplication.getInstance().setmUser(object.getData());
                                    if (object.getMessage().equals("OK")){
                                        // A toast, unlike a dialog, stays on screen after finish.
                                        Toast.makeText(ChangeNameActivity.this, "Đổi tên thành công", Toast.LENGTH_LONG).show();
                                        finish();
                                    } else {
                                        // The screen stays open so the driver can retry; statuses
                                        // other than success show nothing in this callback.
                                        showDialogErrorContent("Đổi tên không thành công");
                                    }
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
        }
    }
}
