/*
 * Shows the trip from the driver's getHistory results whose getActive value is "2". onViewCreated
 * sets up two RecyclerViews, shows the vote panel when the "vote" setting is false, and starts the
 * request. The go_ll panel is hidden first and made visible only when a matching trip arrives. For
 * that trip, the success callback writes the date, start province, price, start time and seat
 * count into the text views. It also hands the trip's end-province list to both AdapterTrip and
 * AdapterTripPoint.
 */
package com.dornero.goixemotchieudriver.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dornero.goixemotchieudriver.Adapter.AdapterTrip;
import com.dornero.goixemotchieudriver.Adapter.AdapterTripPoint;
import com.dornero.goixemotchieudriver.Apis.ApiResponse;
import com.dornero.goixemotchieudriver.Apis.CallBackCustom;
import com.dornero.goixemotchieudriver.Interface.OnResponse;
import com.dornero.goixemotchieudriver.Models.Trip_Info;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.Utils.Constants;
import com.dornero.goixemotchieudriver.views.CustomTextView;

import java.util.List;

import retrofit2.Call;

public class FragmentGo extends BaseFragment {


    @BindView(R.id.date_fragment)
    CustomTextView mDate;
    @BindView(R.id.time_fragment)
    CustomTextView mTime;
    @BindView(R.id.seats_fragment)
    CustomTextView mSeats;
    @BindView(R.id.price_fragment)
    CustomTextView mPrice;
    @BindView(R.id.go_txt)
    CustomTextView mGo;
    @BindView(R.id.point_rv)
    RecyclerView mPoint;
    @BindView(R.id.place_rv)
    RecyclerView mPlace;
    @BindView(R.id.go_ll)
    RelativeLayout mGo_ll;
    @BindView(R.id.finish_btn)
    Button mFinish;
    @BindView(R.id.vote_ll)
    LinearLayout mVoteLL;
    @BindView(R.id.vote_btn)
    Button mVoteBtn;

    Unbinder unbinder;

    /**
     * A new adapter is created for each matching trip in the response.
     */
    private AdapterTrip mAdapterTrip;
    private AdapterTripPoint mAdapterTripPoint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_go, container, false);
        // Binding has to happen here because onViewCreated uses the bound fields right after.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPlace.setLayoutManager(new LinearLayoutManager(getContext()));
        mPlace.setHasFixedSize(true);
        mPoint.setLayoutManager(new LinearLayoutManager(getContext()));
        mPoint.setHasFixedSize(true);
        // The panel is shown only when getBoolean("vote") returns false; otherwise it keeps the
        // visibility set in the layout.
        if (!getmSetting().getBoolean("vote")) {
            mVoteLL.setVisibility(View.VISIBLE);
        }
        getGo();
    }

    private void getGo() {
        // The panel is hidden before loading, so a response with no trip whose getActive is "2"
        // leaves it hidden.
        mGo_ll.setVisibility(View.GONE);
        String id = getmSetting().getString(Constants.ID);
        getDialogProgress().showDialog();
        // This uses the same endpoint and arguments as FragmentHistory, with CallBackCustom
        // instead of CallBackCustomNoDelay.
        Call<ApiResponse<List<Trip_Info>>> getHistory = getmGoiXeMotChieuApi().getHistory(id, "2");
        getHistory.enqueue(new CallBackCustom<>(getContext(), getDialogProgress(), new OnResponse<ApiResponse<List<Trip_Info>>>() {
            @Override
            public void onResponse(ApiResponse<List<Trip_Info>> object) {
                if (object.getStatus() == Constants.CODE_SUCCESS && object.getData() != null) {
                    for (int i = 0; i < object.getData().size(); i++) {
                        // Each match overwrites the views and adapters, so when several trips
                        // match, the last one in the list is shown. getActive must not be null,
                        // because equals is called on its result.
                        if (object.getData().get(i).getActive().equals("2")) {
                            mGo_ll.setVisibility(View.VISIBLE);
                            mDate.setText(object.getData().get(i).getDateGo());
                            mGo.setText(object.getData().get(i).getStartProvince());
                            mPrice.setText(object.getData().get(i).getPrice());
                            mTime.setText(object.getData().get(i).getTimeStart());
                            // The seat count is wrapped in a fixed label, so 7 gives "Xe 7 chỗ".
                            mSeats.setText("Xe " + object.getData().get(i).getNumberUser() + " chỗ");
                            // The two adapters receive the same end-province list.
                            mAdapterTrip = new AdapterTrip(object.getData().get(i).getEndProvince(), getContext());
                            mPlace.setAdapter(mAdapterTrip);
                            mAdapterTripPoint = new AdapterTripPoint(object.getData().get(i).getEndProvince(), getContext());
                            mPoint.setAdapter(mAdapterTripPoint);
                        }
                    }
                }
            }

            @Override
            public void onResponse(ApiResponse<List<Trip_Info>> object, Boolean add) {

            }

            @Override
            public void onResponse(ApiResponse<List<Trip_Info>> object, String text) {

            }
        }));
    }

    /**
     * This handles clicks from finish_btn and vote_btn, which FragmentGo_ViewBinding wires up, and
     * tells them apart by view ID.
     */
    @OnClick({R.id.finish_btn, R.id.vote_btn})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.finish_btn:
                break;
            case R.id.vote_btn:
                break;
        }
    }

    private void vote() {
    }
}
