/*
 * Shows the signed-in driver's notifications in a vertical list. onCreate styles the toolbar,
 * shows the progress dialog and asks the API for notifications for the current user id, with the
 * fixed argument "2". When the reply has the success status and non-null data, the items are
 * appended to mListNoti. An AdapterNoti is then built over that list and attached, with this
 * activity passed as its OnResponse<Integer> callback. Tapping the back image finishes the screen.
 */
package com.dornero.goixemotchieudriver.Activity;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.dornero.goixemotchieudriver.Adapter.AdapterNoti;
import com.dornero.goixemotchieudriver.Apis.ApiResponse;
import com.dornero.goixemotchieudriver.Apis.CallBackCustomNoDelay;
import com.dornero.goixemotchieudriver.Interface.OnResponse;
import com.dornero.goixemotchieudriver.MainApplication;
import com.dornero.goixemotchieudriver.Models.Noti;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.Utils.Constants;
import com.dornero.goixemotchieudriver.views.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Implements OnResponse<Integer> so the activity can be handed to AdapterNoti as a listener; all
 * three overloads below are empty, so any call the adapter makes through them has no effect.
 */
public class NotificationActivity extends BaseActivity implements OnResponse<Integer> {

    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.noti_rcv)
    RecyclerView mNotiRcv;
    @BindView(R.id.back_imv)
    ImageView mBack;
    @BindView(R.id.tb_txt)
    CustomTextView mTextTB;
    private AdapterNoti mAdapterNoti;
    /**
     * This is the list instance given to AdapterNoti; it is only appended to, once, when the
     * request succeeds.
     */
    private List<Noti> mListNoti = new ArrayList<>();
    private List<Noti> mListNoti_2 = new ArrayList<>();

    @Override
    protected void onSoketConnected() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);
        mTextTB.setText("THÔNG BÁO");
        mTextTB.setTextColor(Color.parseColor("#ffffff"));
        mToolBar.setBackgroundColor(Color.parseColor("#5299f5"));
        mNotiRcv.setLayoutManager(new LinearLayoutManager(this));
        // Tells RecyclerView that its own size does not depend on the adapter's contents, so item
        // changes do not force the view itself to be laid out again.
        mNotiRcv.setHasFixedSize(true);
        getDialogProgress().showDialog();
        Call<ApiResponse<List<Noti>>> getNoti = getmGoiXeMoiChieuDriverApi().getNoti(MainApplication.getInstance().getmUser().getU_id(), "2");
        getNoti.enqueue(new CallBackCustomNoDelay<ApiResponse<List<Noti>>>(this, getDialogProgress(), new OnResponse<ApiResponse<List<Noti>>>() {
            @Override
            public void onResponse(ApiResponse<List<Noti>> object) {
                // On a non-success status or null data no adapter is attached and the list stays
                // empty; the reply's message is logged only on the success path.
                if (object.getStatus() == Constants.CODE_SUCCESS) {
                    if (object.getData() != null) {
                        LogUtils.e(object.getMessage());
                        mListNoti.addAll(object.getData());
                        mAdapterNoti = new AdapterNoti(mListNoti, NotificationActivity.this, NotificationActivity.this);
                        mNotiRcv.setAdapter(mAdapterNoti);
                    }
                }
            }

            @Override
            public void onResponse(ApiResponse<List<Noti>> object, Boolean add) {

            }

            @Override
            public void onResponse(ApiResponse<List<Noti>> object, String text) {

            }
        }));

    }

    @Override
    public void onResponse(Integer object) {

    }

    @Override
    public void onResponse(Integer object, Boolean add) {

    }

    @Override
    public void onResponse(Integer object, String text) {

    }

    @Override
    public void onLocationChange(Location location) {

    }

    @OnClick(R.id.back_imv)
    public void onClicked(View view) {
        finish();
    }
}
