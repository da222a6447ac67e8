/*
 * Shows one notification's title and body, chosen by the id passed in the intent. onCreate lowers
 * the app-wide unread counter held in MainApplication and updates the launcher badge to match. It
 * then enqueues two requests for the current user, one after the other without waiting. The first
 * marks the notification as seen; the second fetches the notification list, and the matching entry
 * fills the screen. Both requests show the shared progress dialog.
 */
package com.dornero.goixemotchieudriver.Activity;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.dornero.goixemotchieudriver.Apis.ApiResponse;
import com.dornero.goixemotchieudriver.Apis.CallBackCustom;
import com.dornero.goixemotchieudriver.Interface.OnResponse;
import com.dornero.goixemotchieudriver.MainApplication;
import com.dornero.goixemotchieudriver.Models.Noti;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.Utils.Constants;
import com.dornero.goixemotchieudriver.views.CustomTextView;

import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import retrofit2.Call;

public class ContentNotiActivity extends BaseActivity {

    @BindView(R.id.back_imv)
    ImageView mBack;
    @BindView(R.id.title_content_txt)
    CustomTextView mTitle;
    @BindView(R.id.content_content_txt)
    CustomTextView mContent;
    @BindView(R.id.tb_txt)
    CustomTextView mTextTB;
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    /**
     * Taken from the "id_noti" extra, falling back to Constants.ID_NOTIFI when that extra is
     * absent.
     */
    private String id;

    /**
     * Left empty: this screen takes no action on socket connection or on location updates.
     */
    @Override
    protected void onSoketConnected() {

    }

    @Override
    public void onLocationChange(Location mLastLocation) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_noti);
        ButterKnife.bind(this);
        mTextTB.setText("THÔNG BÁO");
        mTextTB.setTextColor(Color.parseColor("#ffffff"));
        mToolBar.setBackgroundColor(Color.parseColor("#5299f5"));
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id_noti");
        }
        if (id == null) {
            id = Constants.ID_NOTIFI;
        }
        // The badge follows the counter. With 3 unread, the counter becomes 2 and the badge shows
        // 2. With 1, it becomes 0 and the badge is removed. With 0, or with any exception in this
        // block, the badge is removed.
        try {
            if (MainApplication.getInstance().getNoti() > 0) {
                MainApplication.getInstance().setNoti(MainApplication.getInstance().getNoti() - 1);
                if (MainApplication.getInstance().getNoti() > 0) {
                    ShortcutBadger.applyCount(ContentNotiActivity.this, MainApplication.getInstance().getNoti());
                } else {
                    ShortcutBadger.removeCount(ContentNotiActivity.this);
                }
            } else {
                ShortcutBadger.removeCount(ContentNotiActivity.this);
            }

        } catch (Exception e) {
            ShortcutBadger.removeCount(ContentNotiActivity.this);
        }
        getDialogProgress().showDialog();
        // Requires a logged-in user in MainApplication. The "2" argument is passed as given in
        // both calls. The seen result is only logged, and only on success.
        Call<ApiResponse> seenNoti = getmGoiXeMoiChieuDriverApi().seenNoti(MainApplication.getInstance().
                getmUser().getU_id(), id, "2");
        seenNoti.enqueue(new CallBackCustom<>(ContentNotiActivity.this, getDialogProgress()
                , new OnResponse<ApiResponse>() {
            @Override
            public void onResponse(ApiResponse object) {
                if (object.getStatus() == Constants.CODE_SUCCESS) {
                    LogUtils.e(object.getMessage());
                }
            }

            @Override
            public void onResponse(ApiResponse object, String mess) {

            }

            @Override
            public void onResponse(ApiResponse object, Boolean add) {

            }
        }));

        getDialogProgress().showDialog();
        Call<ApiResponse<List<Noti>>> getNoti = getmGoiXeMoiChieuDriverApi().
                getNoti(MainApplication.getInstance().getmUser().getU_id(), "2");
        getNoti.enqueue(new CallBackCustom<>(ContentNotiActivity.this, getDialogProgress()
                , new OnResponse<ApiResponse<List<Noti>>>() {
            @Override
            public void onResponse(ApiResponse<List<Noti>> object) {
                // A non-success status or null data leaves the title and content as the layout set
                // them.
                if (object.getStatus() == Constants.CODE_SUCCESS&&object.getData()!=null) {
                    // Linear scan: the first entry whose id equals the requested id fills both
                    // views and stops the loop. If nothing matches, the views are unchanged.
                    for (int i = 0; i < object.getData().size(); i++) {
                        if (object.getData().get(i).getId().equals(id)) {
                            mTitle.setText(object.getData().get(i).getTitle());
                            mContent.setText(object.getData().get(i).getContent());
                            break;
                        }
                    }
                }

            }

            @Override
            public void onResponse(ApiResponse<List<Noti>> object, String mess) {

            }

            @Override
            public void onResponse(ApiResponse<List<Noti>> object, Boolean add) {

            }
        }));

    }

    @OnClick({R.id.back_imv})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.back_imv:
                finish();
                break;
        }
    }
}
