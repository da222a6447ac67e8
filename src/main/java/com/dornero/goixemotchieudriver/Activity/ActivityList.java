/*
 * Shows the driver's trips in a vertical list that the user can filter by typing. onCreate binds
 * the views, wires the back button, sets the title and prepares the RecyclerView, then starts an
 * asynchronous trip request. The adapter exists only once that request returns a success status.
 * Until then the search field's watcher has nothing to filter and does nothing. The socket and
 * location callbacks inherited from BaseActivity are left empty.
 */
package com.dornero.goixemotchieudriver.Activity;

import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornero.goixemotchieudriver.Adapter.AdapterList;
import com.dornero.goixemotchieudriver.Apis.ApiResponse;
import com.dornero.goixemotchieudriver.Apis.CallBackCustom;
import com.dornero.goixemotchieudriver.Interface.OnResponse;
import com.dornero.goixemotchieudriver.Models.Trip_Info_Driver;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.Utils.Constants;
import com.dornero.goixemotchieudriver.views.CustomTextView;

import java.util.List;

import retrofit2.Call;

public class ActivityList extends BaseActivity {

    @BindView(R.id.back_imv)
    ImageView backImv;
    @BindView(R.id.find_imv)
    ImageView findImv;
    @BindView(R.id.edt)
    EditText edtSearch;
    @BindView(R.id.tb_txt)
    CustomTextView tbTxt;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    AdapterList adapterList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // Binding must follow setContentView so that every @BindView field points at a view of
        // activity_list before the listeners and text below use it.
        ButterKnife.bind(this);
        backImv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tbTxt.setText("Danh sách chuyến đi");
        rcv.setLayoutManager(new LinearLayoutManager(this));
        // Declares that item changes never resize the RecyclerView itself, so it can skip
        // measuring itself again when the data changes.
        rcv.setHasFixedSize(true);
        Call<ApiResponse<List<Trip_Info_Driver>>> getList = getmGoiXeMoiChieuDriverApi().getTrips();
        // The request runs in the background with the progress dialog handed to the callback
        // wrapper. Only the single-argument onResponse does any work; the other two overloads
        // ignore their results.
        getList.enqueue(new CallBackCustom<>(ActivityList.this, getDialogProgress(), new OnResponse<ApiResponse<List<Trip_Info_Driver>>>() {
            @Override
            public void onResponse(ApiResponse<List<Trip_Info_Driver>> object) {
                // Any status other than Constants.CODE_SUCCESS leaves adapterList null and the
                // list empty, and typing then has no effect.
                if (object.getStatus()==Constants.CODE_SUCCESS){
                    adapterList = new AdapterList(object.getData(),ActivityList.this);
                    rcv.setAdapter(adapterList);
                }
            }

            @Override
            public void onResponse(ApiResponse<List<Trip_Info_Driver>> object, Boolean add) {

            }

            @Override
            public void onResponse(ApiResponse<List<Trip_Info_Driver>> object, String text) {

            }
        }));
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text typed before a successful response arrives is ignored, and it is not
                // applied once the adapter is created later.
                if (adapterList != null) {
                    adapterList.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onSoketConnected() {

    }

    @Override
    public void onLocationChange(Location location) {

    }
}
