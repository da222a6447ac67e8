/*
 * Shows a driver's trips in a list. The driver id, trip id, start, end and date come from the
 * launching intent. Two requests then run in parallel, one loading the driver's name and one
 * loading the trips. Each successful reply builds an AdapterTripUser from the shared mList, the
 * trip id and the name, and whichever reply comes last sets the adapter the list keeps. An empty
 * trip result shows a toast and closes the screen. The location, socket and Integer response
 * callbacks have empty bodies.
 */
package com.dornero.goixemotchieudriver.Activity;

import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.dornero.goixemotchieudriver.Adapter.AdapterTripUser;
import com.dornero.goixemotchieudriver.Apis.ApiResponse;
import com.dornero.goixemotchieudriver.Apis.CallBackCustom;
import com.dornero.goixemotchieudriver.Interface.OnResponse;
import com.dornero.goixemotchieudriver.Models.Driver;
import com.dornero.goixemotchieudriver.Models.Trip_Info_Driver;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.Utils.Constants;
import com.dornero.goixemotchieudriver.views.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ListTripDriverActivity extends BaseActivity implements OnResponse<Integer> {
    @BindView(R.id.back_imv)
    ImageView mBack;

    @BindView(R.id.tb_txt)
    CustomTextView mToolbar;

    @BindView(R.id.trip_rcv)
    RecyclerView mRcv;
    private AdapterTripUser mAdapterTripDriver;
    /**
     * mList is the one list handed to every adapter built here; trips are appended to it and never
     * replaced.
     */
    private List<Trip_Info_Driver> mList= new ArrayList<>();
    /**
     * name is not read from the intent; only the getUser reply fills it, so an adapter built
     * before that reply receives null.
     */
    private String id,idTrip,start,end,date,name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_trip_driver);
        ButterKnife.bind(this);
        mToolbar.setVisibility(View.INVISIBLE);
        // Missing extras leave these fields null, and they are still passed to both requests
        // below.
        if(getIntent()!=null){
            id=getIntent().getStringExtra(Constants.ID);
            idTrip=getIntent().getStringExtra("idTrip");
            start=getIntent().getStringExtra("start");
            end=getIntent().getStringExtra("end");
            date=getIntent().getStringExtra("date");
        }
        mRcv.setHasFixedSize(true);
        mRcv.setLayoutManager(new LinearLayoutManager(this));
        getDialogProgress().showDialog();
        // Fetches the driver profile for id with an empty second argument. On success it stores
        // the name and rebuilds the adapter over mList, so rows get the name.
        Call<ApiResponse<Driver>> getUser = getmGoiXeMoiChieuDriverApi().getUser(id, "");
        getUser.enqueue(new CallBackCustom<>(ListTripDriverActivity.this, getDialogProgress(), new OnResponse<ApiResponse<Driver>>() {
            @Override
            public void onResponse(ApiResponse<Driver> object) {
                if (object.getStatus() == Constants.CODE_SUCCESS) {
                    name=object.getData().getInfo().getdName();
                    mAdapterTripDriver =new AdapterTripUser(mList,ListTripDriverActivity.this,ListTripDriverActivity.this,idTrip,name);
                    mRcv.setAdapter(mAdapterTripDriver);
                }
            }

            @Override
            public void onResponse(ApiResponse<Driver> object, Boolean add) {

            }

            @Override
            public void onResponse(ApiResponse<Driver> object, String text) {

            }
        }));
        LogUtils.e(id);
        LogUtils.e(idTrip);
        LogUtils.e(start);
        LogUtils.e(end);
        LogUtils.e(date);
        // The progress dialog is shown again for the second request, and both callbacks are given
        // the dialog returned by getDialogProgress.
        getDialogProgress().showDialog();
        // Requests trips for id with the fixed value "2", using the start, end and date taken from
        // the intent.
        Call<ApiResponse<List<Trip_Info_Driver>>> getTrip = getmGoiXeMoiChieuDriverApi().getTrip(id, "2", start, end, date);
        getTrip.enqueue(new CallBackCustom<>(ListTripDriverActivity.this, getDialogProgress(), new OnResponse<ApiResponse<List<Trip_Info_Driver>>>() {
            @Override
            public void onResponse(ApiResponse<List<Trip_Info_Driver>> object) {
                if(object.getStatus()==Constants.CODE_SUCCESS){
                    // An empty list on a success status is treated as a trip that no longer
                    // exists. The toast says the customer deleted it, and the screen closes.
                    if(object.getData().size()==0){
                        Toast.makeText(ListTripDriverActivity.this, "Chuyến đi này đã bị khách hàng xóa", Toast.LENGTH_LONG).show();
                        finish();
                    }else{
                        // Appends the trips and replaces the adapter with a new one over the same
                        // list, using whatever name is known at this moment.
                        mList.addAll(object.getData());
                        LogUtils.e(object.getData().size());
                        mAdapterTripDriver =new AdapterTripUser(mList,ListTripDriverActivity.this,ListTripDriverActivity.this,idTrip,name);
                        mRcv.setAdapter(mAdapterTripDriver);
                    }

                }
            }

            @Override
            public void onResponse(ApiResponse<List<Trip_Info_Driver>> object, Boolean add) {

            }

            @Override
            public void onResponse(ApiResponse<List<Trip_Info_Driver>> object, String text) {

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

    @Override
    public void onLocationChange(Location location) {

    }

    @Override
    protected void onSoketConnected() {

    }

    /**
     * Required by OnResponse<Integer>; these three handlers have empty bodies, so any Integer
     * passed to them has no effect.
     */
    @Override
    public void onResponse(Integer object) {

    }

    @Override
    public void onResponse(Integer object, Boolean add) {

    }

    @Override
    public void onResponse(Integer object, String text) {

    }
}
