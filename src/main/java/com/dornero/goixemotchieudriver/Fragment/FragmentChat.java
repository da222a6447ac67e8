/*
 * Lists the driver's chats. Each resume fetches the trips the driver created, collects the
 * distinct senders on each trip other than the driver, then fetches each sender's profile and adds
 * one row per profile. Rows appear in the order the profile answers arrive, not in trip order.
 * Only the trip fetch's callback is given the progress dialog; the profile fetches run without it.
 */
package com.dornero.goixemotchieudriver.Fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dornero.goixemotchieudriver.Adapter.AdapterFragmentChat;
import com.dornero.goixemotchieudriver.Apis.ApiResponse;
import com.dornero.goixemotchieudriver.Apis.CallBackCustomNoDelay;
import com.dornero.goixemotchieudriver.Interface.OnResponse;
import com.dornero.goixemotchieudriver.Models.Driver;
import com.dornero.goixemotchieudriver.Models.Message;
import com.dornero.goixemotchieudriver.Models.Trip_Info;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.Utils.Constants;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The chat tab: one row per passenger and created trip that have messages. Reloaded on every
 * resume; each load builds new lists, so answers to an older load land in lists no longer shown.
 */
public class FragmentChat extends BaseFragment {

    @BindView(R.id.chat_rcv)
    RecyclerView mChat;

    Unbinder unbinder;

    public FragmentChat() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        // Binds the annotated views to this layout; mChat is null until this runs.
        unbinder = ButterKnife.bind(this, view);
        mChat.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getChats();
    }

    private void getChats() {
        // The driver's own id is used both as the request key and to skip the driver's own
        // messages.
        final String id = getmSetting().getString(Constants.ID);
        // Drivers and rows are read at the same position, so both are added together.
        final List<Driver> drivers = new ArrayList<>();
        final List<com.dornero.goixemotchieudriver.Models.FragmentChat> rows = new ArrayList<>();
        // The adapter keeps these two list objects, so later additions show once it is notified.
        final AdapterFragmentChat adapter = new AdapterFragmentChat(drivers, getContext(), rows);
        mChat.setAdapter(adapter);
        getDialogProgress().showDialog();
        Call<ApiResponse<List<Trip_Info>>> getCreated = getmGoiXeMotChieuApi().getCreated(id, "2");
        getCreated.enqueue(new CallBackCustomNoDelay<>(getContext(), getDialogProgress(), new OnResponse<ApiResponse<List<Trip_Info>>>() {
            @Override
            public void onResponse(ApiResponse<List<Trip_Info>> object) {
                // A failed status or missing data leaves the new, empty list on screen.
                if (object.getStatus() != Constants.CODE_SUCCESS || object.getData() == null) return;
                for (Trip_Info trip : object.getData()) {
                    // A trip with no messages adds no row.
                    if (trip.getMessage() == null) continue;
                    // users is reset for each trip, so a passenger who wrote on two trips gets a
                    // row for each. Within one trip, messages from A, the driver, A and B request
                    // profiles for A and B only.
                    List<String> users = new ArrayList<>();
                    for (Message message : trip.getMessage()) {
                        String uId = message.getuId();
                        // Null or empty sender ids and the driver's own id are skipped.
                        if (uId != null && !uId.isEmpty() && !uId.equals(id) && !users.contains(uId)) {
                            users.add(uId);
                            // One profile request per distinct sender; if it fails or answers no
                            // data, that sender gets no row.
                            getUser(uId, trip, drivers, rows, adapter);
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

    private void getUser(String uId, final Trip_Info trip, final List<Driver> drivers,
                         final List<com.dornero.goixemotchieudriver.Models.FragmentChat> rows, final AdapterFragmentChat adapter) {
        // The date is sent empty.
        Call<ApiResponse<Driver>> getUser = getmGoiXeMotChieuApi().getUser(uId, "");
        getUser.enqueue(new CallBackCustomNoDelay<>(getContext(), new OnResponse<ApiResponse<Driver>>() {
            @Override
            public void onResponse(ApiResponse<Driver> object) {
                if (object.getStatus() == Constants.CODE_SUCCESS && object.getData() != null) {
                    drivers.add(object.getData());
                    // The row copies the id, start, destination list and date of the trip captured
                    // when this request was made.
                    rows.add(new com.dornero.goixemotchieudriver.Models.FragmentChat(trip.getId(), trip.getStartProvince(), trip.getEndProvince(), trip.getDateGo()));
                    // A full refresh after each answer, since rows are only ever appended.
                    adapter.notifyDataSetChanged();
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
