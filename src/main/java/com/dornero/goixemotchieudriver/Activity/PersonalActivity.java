/*
 * Shows and edits the driver's profile. The driver info is fetched for the current user id and
 * stored back into MainApplication as the current user. It is then copied into the name, email and
 * phone views, and the avatar is downloaded when a path is present. Tapping the avatar opens a
 * single-photo picker; the chosen file goes through CommonUtils.saveBitmapToFile and is sent as a
 * multipart upload, and a successful upload calls onResume to fetch the profile again. Camera and
 * storage permissions are requested at creation and requested again from a non-cancelable dialog
 * whenever the first result comes back denied.
 */
package com.dornero.goixemotchieudriver.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.LogUtils;
import com.dornero.goixemotchieudriver.Apis.ApiResponse;
import com.dornero.goixemotchieudriver.Apis.ApiUtils;
import com.dornero.goixemotchieudriver.Apis.CallBackCustom;
import com.dornero.goixemotchieudriver.Interface.OnResponse;
import com.dornero.goixemotchieudriver.MainApplication;
import com.dornero.goixemotchieudriver.Models.Info;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.Utils.CommonUtils;
import com.dornero.goixemotchieudriver.Utils.Constants;
import com.dornero.goixemotchieudriver.views.CustomTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class PersonalActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.back_imv)
    ImageView mBack;
    @BindView(R.id.tb_txt)
    CustomTextView mTextTB;
    @BindView(R.id.edt_name)
    CustomTextView mName;
    @BindView(R.id.edt_email)
    CustomTextView mEmail;
    @BindView(R.id.edt_phone)
    CustomTextView mPhone;
    @BindView(R.id.tv_phone)
    CustomTextView mPhoneTV;
    @BindView(R.id.tv_name)
    CustomTextView mNameTV;
    @BindView(R.id.img_avt)
    CircleImageView mAva;
    @BindView(R.id.change_name_btn)
    Button mChangeName;
    @BindView(R.id.change_pass_btn)
    Button mChangePass;
    View view;

    @Override
    protected void onSoketConnected() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        ButterKnife.bind(this);
        mTextTB.setVisibility(View.VISIBLE);
        mTextTB.setText("CÁ NHÂN");
        mToolBar.setBackgroundColor(Color.parseColor("#ffffff"));
        getInfo();
        // If any one of the three permissions is missing, all three are requested together; the
        // result arrives in onRequestPermissionsResult under request code 1000.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    1000);
        }
    }

    @Override
    public void onLocationChange(Location location) {

    }

    /**
     * One handler serves the four bound views and dispatches by id: back goes through
     * onBackPressed, the two buttons open their edit screens, and the avatar starts the photo
     * picker.
     */
    @OnClick({R.id.back_imv,
            R.id.change_name_btn,
            R.id.change_pass_btn,
            R.id.img_avt})
    public void onClikcked(View view) {
        this.view = view;
        switch (view.getId()) {
            case R.id.back_imv:
                onBackPressed();
                break;
            case R.id.change_name_btn:
                startActivity(new Intent(this, ChangeNameActivity.class));
                break;
            case R.id.change_pass_btn:
                startActivity(new Intent(this, ChangePassActivity.class));
                break;
            case R.id.img_avt:
                clickView();
                break;
        }
    }

    /**
     * Starts the picker for exactly one photo, with camera capture and preview enabled. Request
     * code 1 comes back to onActivityResult as requestCode, which is then forwarded to
     * uploadProfile as its type argument.
     */
    private void clickView() {
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setPreviewEnabled(true)
                .start(PersonalActivity.this, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1000 is handled. grantResults follows the order of the requested
        // array, so index 0 is CAMERA for the onCreate request and READ_EXTERNAL_STORAGE for the
        // request repeated from the dialog.
        if (requestCode == 1000) {
            // an interrupted request delivers no results
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                showDialogPermission();
            }
        }
    }

    /**
     * Back presses and outside taps cannot dismiss the dialog. Its single button repeats the
     * request with code 1000, so another denial of the first permission brings this dialog back.
     */
    private void showDialogPermission() {
        new MaterialDialog.Builder(this)
                .title(getString(R.string.error))
                .content("Bạn cần cấp quyền truy cập ứng dụng để tiếp tục sử dụng dịch vụ")
                .positiveColor(Color.GRAY)
                .positiveText("Đồng ý")
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        ActivityCompat.requestPermissions(PersonalActivity.this, new String[]{
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.CAMERA},
                                1000);
                    }
                })
                .show();
    }

    /**
     * Loads the driver record for MainApplication's current user id. On success the returned user
     * replaces the stored one and the views are filled from it. The avatar is first reset to the
     * bundled placeholder and is replaced by a download only when the avatar path is non-empty.
     * Exceptions thrown while building or enqueuing the call are caught and ignored.
     */
    private void getInfo() {
        try {
            getDialogProgress().showDialog();
            Call<ApiResponse<Info>> getDriver = getmGoiXeMoiChieuDriverApi().getDriverInfo(MainApplication
                    .getInstance()
                    .getmUser()
                    .getU_id());
            getDriver.enqueue(new CallBackCustom<ApiResponse<Info>>(this, getDialogProgress(), new OnResponse<ApiResponse<Info>>() {
                @Override
                public void onResponse(ApiResponse<Info> object) {
                    if (object.getStatus() == Constants.CODE_SUCCESS) {
                        // The reads below go through MainApplication, so they see this fresh user
                        // rather than the one stored before the request.
                        MainApplication.getInstance().setmUser(object.getData().getUser());
                        mName.setText(MainApplication.getInstance().getmUser().getU_name());
                        mNameTV.setText(MainApplication.getInstance().getmUser().getU_name());
                        mEmail.setText(MainApplication.getInstance().getmUser().getU_email());
                        mPhone.setText(MainApplication.getInstance().getmUser().getU_phone());
                        mPhoneTV.setText(MainApplication.getInstance().getmUser().getU_phone());
                        mAva.setImageResource(R.drawable.anh);
                        LogUtils.e(object.getData().getUser().getAvatar_driver());
                        if (!MainApplication.getInstance().getmUser().getAvatar_driver().equals("")) {
                            new CommonUtils.DownloadImageTask(mAva)
                                    .execute("http://" + MainApplication.getInstance().getmUser().getAvatar_driver());
                        }
                    }
                }

                @Override
                public void onResponse(ApiResponse<Info> object, Boolean add) {

                }

                @Override
                public void onResponse(ApiResponse<Info> object, String text) {

                }
            }));
        } catch (Exception e) {
        }
    }

    /**
     * Repeats the driver-info request on every resume, including when uploadProfile calls this
     * method directly, so the views and avatar show the server's current data. Unlike getInfo, it
     * does not reset the avatar to the placeholder before downloading.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getDialogProgress().showDialog();
        Call<ApiResponse<Info>> getDriver = getmGoiXeMoiChieuDriverApi().getDriverInfo(MainApplication
                .getInstance()
                .getmUser()
                .getU_id());
        getDriver.enqueue(new CallBackCustom<ApiResponse<Info>>(this, getDialogProgress(), new OnResponse<ApiResponse<Info>>() {
            @Override
            public void onResponse(ApiResponse<Info> object) {
                if (object.getStatus() == Constants.CODE_SUCCESS) {
                    MainApplication.getInstance().setmUser(object.getData().getUser());
                    mName.setText(MainApplication.getInstance().getmUser().getU_name());
                    mNameTV.setText(MainApplication.getInstance().getmUser().getU_name());
                    mEmail.setText(MainApplication.getInstance().getmUser().getU_email());
                    mPhone.setText(MainApplication.getInstance().getmUser().getU_phone());
                    mPhoneTV.setText(MainApplication.getInstance().getmUser().getU_phone());
                    LogUtils.e(MainApplication.getInstance().getmUser().getAvatar_driver());
                    if (!MainApplication.getInstance().getmUser().getAvatar_driver().equals("")) {
                        new CommonUtils.DownloadImageTask(mAva)
                                .execute("http://" + MainApplication.getInstance().getmUser().getAvatar_driver());
                    }
                }
            }

            @Override
            public void onResponse(ApiResponse<Info> object, Boolean add) {

            }

            @Override
            public void onResponse(ApiResponse<Info> object, String text) {

            }
        }));
    }

    /**
     * Only RESULT_OK with a non-null Intent is handled; any other result code, such as a cancelled
     * picker, does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (data != null) {
                    ArrayList<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                    // The picker was limited to one photo, so index 0 holds the chosen path.
                    File newFile = new File(photos.get(0));
                    File file = CommonUtils.saveBitmapToFile(newFile);
                    // The existence check is made on the picked file, while the file actually
                    // uploaded is the one returned by saveBitmapToFile.
                    if (newFile != null && newFile.exists()) {
                        uploadProfile(file, requestCode);
                    }
                }
                break;
        }
    }

    /**
     * Sends the image as a multipart request made of a file part named img and two text parts:
     * type, fixed at "1", and id.
     */
    private void uploadProfile(File newFile, int type) {

        RequestBody typeRequest = ApiUtils.createPartFromString("1");
        // The id comes from the stored settings under Constants.ID, not from the MainApplication
        // user object that the profile requests use.
        RequestBody idRequest = ApiUtils.createPartFromString(getmSetting().getString(Constants.ID) + "");
        Map<String, RequestBody> map = new HashMap<>();
        MultipartBody.Part body = ApiUtils.prepareFilePart("img", newFile);

        map.put("type", typeRequest);
        map.put("id", idRequest);

        getDialogProgress().showDialog();

        Call<ApiResponse> upload = getmGoiXeMoiChieuDriverApi().upload(map, body);
        upload.enqueue(new CallBackCustom<ApiResponse>(this, getDialogProgress(), new OnResponse<ApiResponse>() {
            @Override
            public void onResponse(ApiResponse object) {
                // On success a confirmation dialog is shown and onResume is called directly to
                // reload the profile and its new avatar; on failure the server's message is shown
                // instead.
                if (object.getStatus() == Constants.CODE_SUCCESS) {
                    LogUtils.e(object.getMessage());
                    showDialogErrorContent("Tải ảnh thành công");
                    onResume();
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
}
