/*
 * Lists the customers who are waiting on a trip. The trip id comes from the "idTrip" extra, then
 * Constants.IDTRIPDRIVER, then the stored "noti" setting. Trip-user ids come from the
 * "id_tripuser" extra, parsed as a JSON list, or else from the stored setting. getListUser fetches
 * the trip's customers and getUser then requests one Driver record per customer; every successful
 * reply rebuilds the adapter with the drivers received so far. A "connection" broadcast adds a
 * trip-user id and reloads everything.
 */
package com.dornero.goixemotchieudriver.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.dornero.goixemotchieudriver.Adapter.AdapterUser;
import com.dornero.goixemotchieudriver.Apis.ApiResponse;
import com.dornero.goixemotchieudriver.Apis.CallBackCustom;
import com.dornero.goixemotchieudriver.Apis.CallBackCustomNoDelay;
import com.dornero.goixemotchieudriver.Interface.OnResponse;
import com.dornero.goixemotchieudriver.Models.Driver;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.Socket.SocketResponse;
import com.dornero.goixemotchieudriver.Utils.Constants;
import com.dornero.goixemotchieudriver.views.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class UserActivity extends BaseActivity implements OnResponse<Integer> {
    @BindView(R.id.user_rcv)
    RecyclerView mUser;
    @BindView(R.id.user_ll)
    LinearLayout User_ll;
    @BindView(R.id.back_imv)
    ImageView mBack;
    @BindView(R.id.tb_txt)
    CustomTextView mTextTB;
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.find_imv)
    ImageView mFind;
    /**
     * mAdapterUser stays null until the first Driver reply arrives, so the setAdapter call in
     * onCreate attaches nothing.
     */
    private AdapterUser mAdapterUser;
    /**
     * Driver records are appended in the order their replies arrive, which need not match the
     * customer order.
     */
    private List<Driver> mListDriver = new ArrayList<>();
    /**
     * Customer entries from getListUser, passed to the adapter together with mListDriver.
     */
    private List<Driver.info> mListUser = new ArrayList<>();
    private List<String> mListIdTripUser = new ArrayList<>();
    private String idTrip, idTripUser;

    @Override
    protected void onSoketConnected() {

    }

    @Override
    public void onLocationChange(Location location) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        ButterKnife.bind(this);
        mBack.setImageResource(R.drawable.ic_chevron_left_white_24dp);
        mTextTB.setText("KHÁCH CHỜ CHỐT");
        mTextTB.setTextColor(Color.parseColor("#ffffff"));
        mToolBar.setBackgroundColor(Color.parseColor("#5299f5"));
        registerReceiver(receiver, new IntentFilter("message_driver"));
        mUser.setLayoutManager(new LinearLayoutManager(this));
        mUser.setHasFixedSize(true);
        mUser.setAdapter(mAdapterUser);
        if (getIntent() != null) {
            try {
                idTrip = getIntent().getStringExtra("idTrip");
                idTripUser = getIntent().getStringExtra("id_tripuser");
                // If the extra is missing, the id falls back to Constants.IDTRIPDRIVER. The later
                // check then uses the stored "noti" value only when that constant is null too.
                if (idTrip == null)
                    idTrip = Constants.IDTRIPDRIVER;
            } catch (Exception e) {
                idTrip = Constants.IDTRIPDRIVER;
            }
        }
        LogUtils.e(Constants.IDTRIPDRIVER);
        LogUtils.e(getmSetting().getString("noti"));
        if (idTrip == null)
            idTrip = getmSetting().getString("noti");
        LogUtils.e(idTripUser);
        if (idTripUser != null) {
            // Gson reads the JSON array into a raw List, so an extra of ["5","7"] gives two string
            // ids.
            mListIdTripUser = new Gson().fromJson(idTripUser, List.class);
        }
        else if (getmSetting().getString("id_tripuser") != null) {
            mListIdTripUser.add(getmSetting().getString("id_tripuser"));
        }
        getListUser();
        view = User_ll;
        // This receiver is unregistered in onDestroy.
        registerReceiver(broadcastReceiver, new IntentFilter("connection"));
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String userJson;
            SocketResponse response;
            if (intent != null) {
                userJson = intent.getStringExtra("user");
                // The "user" extra carries a SocketResponse as JSON. Its trip-user id is appended
                // to mListIdTripUser and the trip's customers are fetched again.
                response = new Gson().fromJson(userJson, SocketResponse.class);
                // A null extra is ignored. Otherwise the id from the parsed response is added and
                // the whole list is fetched again.
                if (userJson != null) {
                    mListIdTripUser.add(response.getIdTripUser());
                    getListUser();
                }
            }
        }
    };

    private void getListUser() {
        // Both lists are emptied before each fetch, so a reload started by the receiver rebuilds
        // them instead of adding duplicates.
        mListUser.clear();
        mListDriver.clear();
        LogUtils.e(idTrip);
        getDialogProgress().showDialog();
        Call<ApiResponse<List<Driver.info>>> getListUser = getmGoiXeMoiChieuDriverApi().getListUser(idTrip, "2");
        getListUser.enqueue(new CallBackCustomNoDelay<ApiResponse<List<Driver.info>>>(this, getDialogProgress(), new OnResponse<ApiResponse<List<Driver.info>>>() {
            @Override
            public void onResponse(ApiResponse<List<Driver.info>> object) {
                // A non-success status shows nothing. A success with null or empty data shows the
                // no-customers error dialog.
                if (object.getStatus() == Constants.CODE_SUCCESS) {
                    if (object.getData() != null && object.getData().size() != 0) {
                        mListUser.addAll(object.getData());
                        getUser(mListUser);
                    } else {
                        showDialogErrorContent("Không có khách hàng nào");
                    }
                }
            }

            @Override
            public void onResponse(ApiResponse<List<Driver.info>> object, Boolean add) {

            }

            @Override
            public void onResponse(ApiResponse<List<Driver.info>> object, String text) {

            }
        }));
    }

    private void getUser(List<Driver.info> mListUser) {
        // All requests are queued at once, one per customer, and each sends the stored "date"
        // setting. The progress dialog is shown for each request unless the activity is finishing.
        for (int i = 0; i < mListUser.size(); i++) {
            if (!isFinishing())
                getDialogProgress().showDialog();
            Call<ApiResponse<Driver>> getUser = getmGoiXeMoiChieuDriverApi().getUser(mListUser.get(i).getdId(), getmSetting().getString("date"));
            getUser.enqueue(new CallBackCustom<ApiResponse<Driver>>(this, getDialogProgress(), new OnResponse<ApiResponse<Driver>>() {
                @Override
                public void onResponse(ApiResponse<Driver> object) {
                    if (object.getStatus() == Constants.CODE_SUCCESS) {
                        mListDriver.add(object.getData());
                        // With three customers the adapter is built three times, holding 1, then
                        // 2, then 3 drivers. A failed reply only logs its message, so the list can
                        // end up with fewer drivers than customers.
                        setUpAdapter(mListDriver);
                    } else {

                        LogUtils.e(object.getMessage());
                    }

                }

                @Override
                public void onResponse(ApiResponse<Driver> object, Boolean add) {

                }

                @Override
                public void onResponse(ApiResponse<Driver> object, String text) {

                }
            }));
        }
    }

    private void setUpAdapter(List<Driver> mListDriver) {
        LogUtils.e(mListDriver.size());
        LogUtils.e(mListUser.size());
        // The activity is passed twice, once as the context and once as the OnResponse<Integer>
        // listener, whose three callbacks here are empty.
        mAdapterUser = new AdapterUser(mListDriver, this, this, idTrip, mListUser);
        mUser.setAdapter(mAdapterUser);
    }

    @OnClick(R.id.back_imv)
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.back_imv:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Goes to MapsActivity instead of back to the previous screen, then finishes this one.
        Intent intent = new Intent(this, MapsActivity.class);
        startActivity(intent);
        finish();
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
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the "connection" receiver that onCreate registered.
        unregisterReceiver(broadcastReceiver);
    }
}
