/*
 * Lists every trip returned by getHistory for the user ID kept in settings and opens
 * MapTripActivity for a chosen one. onViewCreated sets up the RecyclerView and starts the request.
 * The success callback refills mListHistory and builds an AdapterHistory that is given this
 * fragment as its callback. onResponse(Integer) takes an index into mListHistory and joins that
 * trip's end provinces into one string. It then passes that string along with the trip's ID, start
 * province and date. The other two OnResponse overloads are empty.
 */
package com.dornero.goixemotchieudriver.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dornero.goixemotchieudriver.Activity.MapTripActivity;
import com.dornero.goixemotchieudriver.Adapter.AdapterHistory;
import com.dornero.goixemotchieudriver.Apis.ApiResponse;
import com.dornero.goixemotchieudriver.Apis.CallBackCustom;
import com.dornero.goixemotchieudriver.Interface.OnResponse;
import com.dornero.goixemotchieudriver.Models.Trip_Info;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.Utils.Constants;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class FragmentHistory extends BaseFragment implements OnResponse<Integer> {


    /**
     * ButterKnife fills this in bind and sets it back to null in unbind.
     */
    @BindView(R.id.history_rcv)
    RecyclerView mHistory;

    Unbinder unbinder;

    /**
     * This list is handed to AdapterHistory, and onResponse(Integer) indexes into it.
     */
    private List<Trip_Info> mListHistory = new ArrayList<>();

    /**
     * It stays null until the first successful load.
     */
    private AdapterHistory mAdapterHistory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHistory.setLayoutManager(new LinearLayoutManager(getContext()));
        mHistory.setHasFixedSize(true);
        // The trips are reloaded every time the view is created.
        getHistory();
    }

    private void getHistory() {
        String id = getmSetting().getString(Constants.ID);
        // The same progress dialog is handed to CallBackCustom below.
        getDialogProgress().showDialog();
        // This uses the same call and arguments as FragmentGo.
        Call<ApiResponse<List<Trip_Info>>> getHistory = getmGoiXeMotChieuApi().getHistory(id, "2");
        getHistory.enqueue(new CallBackCustom<>(getContext(), getDialogProgress(), new OnResponse<ApiResponse<List<Trip_Info>>>() {
            @Override
            public void onResponse(ApiResponse<List<Trip_Info>> object) {
                // Unlike FragmentCreated, the list is cleared only on success, so a failed reload
                // keeps the earlier trips and adapter.
                if (object.getStatus() == Constants.CODE_SUCCESS && object.getData() != null) {
                    // Cleared first, so that a re-created view does not show each trip twice.
                    mListHistory.clear();
                    for (int i = 0; i < object.getData().size(); i++) {
                        mListHistory.add(object.getData().get(i));
                    }
                    mAdapterHistory = new AdapterHistory(mListHistory, getContext(), FragmentHistory.this);
                    mHistory.setAdapter(mAdapterHistory);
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

    @Override
    public void onResponse(Integer object) {
        // The Integer must be a valid index into mListHistory; otherwise get throws
        // IndexOutOfBoundsException.
        Trip_Info trip = mListHistory.get(object);
        // Joined like FragmentCreated: ["A", "B", "C"] gives "A;B;C", null entries before the
        // last are skipped, and an empty list throws at the get below.
        int end = trip.getEndProvince().size() - 1;
        String endProvince = "";
        for (int i = 0; i < end; i++) {
            try {
                String string = trip.getEndProvince().get(i);
                // throws on a null entry, which is then skipped
                string.isEmpty();
                endProvince += trip.getEndProvince().get(i).toString() + ";";
            } catch (Exception e) {
            }
        }
        // Here end equals size - 1, the same index FragmentCreated computes inline.
        endProvince += trip.getEndProvince().get(end).toString();
        Intent intent = new Intent(getContext(), MapTripActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is set because startActivity is called on the context returned by
        // getContext() rather than on an activity directly.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("idTrip", trip.getId());
        intent.putExtra("start", trip.getStartProvince());
        intent.putExtra("end", endProvince);
        intent.putExtra("date", trip.getDateGo());
        // This passes true, while FragmentCreated passes false for the same extra.
        intent.putExtra("true_false", true);
        // getContext() is non-null only while the fragment is attached; if it were null, this call
        // would throw.
        getContext().startActivity(intent);
    }

    @Override
    public void onResponse(Integer object, Boolean add) {

    }

    @Override
    public void onResponse(Integer object, String text) {

    }
}
