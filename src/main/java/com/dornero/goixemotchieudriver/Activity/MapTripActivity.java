/*
 * Shows one trip: its start, its stops joined with commas, its date and whether it is past or
 * created. Once the map is ready, each place name is geocoded through the place API on its own
 * call, and a marker is added as each answer arrives. Answers can arrive in any order, so mMarkers
 * holds the points in arrival order. After each one, the camera is refitted to all markers so far.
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

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dornero.goixemotchieudriver.Apis.ApiResponse;
import com.dornero.goixemotchieudriver.Apis.ApiUtils;
import com.dornero.goixemotchieudriver.Apis.CallBackCustomNoDelay;
import com.dornero.goixemotchieudriver.Apis.GoiXeMotChieuDriverAPI;
import com.dornero.goixemotchieudriver.Interface.OnResponse;
import com.dornero.goixemotchieudriver.Models.PlaceNearby;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.Utils.CommonUtils;
import com.dornero.goixemotchieudriver.views.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * One created or past trip: its start, stops ("end", ';'-joined) and date, and a marker for each
 * place the geocoder finds. "true_false" is true for a past trip.
 */
public class MapTripActivity extends BaseActivity implements OnMapReadyCallback {
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.back_imv)
    ImageView mBack;
    @BindView(R.id.tb_txt)
    CustomTextView mTextTB;
    @BindView(R.id.start_txt)
    CustomTextView mStart;
    @BindView(R.id.end_txt)
    CustomTextView mEnd;
    @BindView(R.id.date_txt)
    CustomTextView mDate;
    @BindView(R.id.status_txt)
    CustomTextView mStatus;

    private GoogleMap mMap;
    private String start, end;
    /**
     * Shared by every geocode callback; it only grows while the screen lives.
     */
    private final List<LatLng> mMarkers = new ArrayList<>();

    @Override
    protected void onSoketConnected() {

    }

    @Override
    public void onLocationChange(Location location) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_trip);
        ButterKnife.bind(this);
        // Assigns BaseActivity's view field with the root content view.
        view = findViewById(android.R.id.content);
        mTextTB.setText(R.string.map_trip_title);
        mTextTB.setTextColor(Color.parseColor("#ffffff"));
        mToolBar.setBackgroundColor(Color.parseColor("#5299f5"));
        start = getIntent().getStringExtra("start");
        end = getIntent().getStringExtra("end");
        mStart.setText(start);
        // "A;B" is shown as "A, B"; a missing end shows as blank.
        mEnd.setText(end == null ? "" : end.replace(";", ", "));
        mDate.setText(getIntent().getStringExtra("date"));
        mStatus.setText(getIntent().getBooleanExtra("true_false", false) ? R.string.trip_history : R.string.trip_created);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_trip);
        // Markers are requested only from onMapReady, so mMap is set before any geocode answer
        // uses it.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        addMarker(start);
        if (end != null) {
            // "A;B" asks for A then B. An empty piece such as the middle of "A;;B" is skipped by
            // addMarker.
            for (String stop : end.split(";")) {
                addMarker(stop);
            }
        }
    }

    /**
     * Geocodes address and marks the first match; the camera then fits every marker so far.
     */
    private void addMarker(final String address) {
        // Nothing is requested for a blank name.
        if (address == null || address.trim().isEmpty()) return;
        // A new Retrofit client on PLACE_URL is built per address.
        Call<ApiResponse<List<PlaceNearby>>> getLocation = ApiUtils.getAPIPLACE().create(GoiXeMotChieuDriverAPI.class).
                getLocation(address, false, getString(R.string.google_maps_key_request));
        // No progress dialog is passed. A failed lookup just shows the generic error toast, and
        // that place gets no marker.
        getLocation.enqueue(new CallBackCustomNoDelay<>(this, new OnResponse<ApiResponse<List<PlaceNearby>>>() {
            @Override
            public void onResponse(ApiResponse<List<PlaceNearby>> object) {
                // Only the first match is used; with no matches the place is left off the map.
                if (object.getPlaceNearBy() != null && object.getPlaceNearBy().size() != 0) {
                    PlaceNearby.Location location = object.getPlaceNearBy().get(0).getGeometry().getLocation();
                    LatLng latLng = new LatLng(location.getLat(), location.getLng());
                    mMap.addMarker(new MarkerOptions().position(latLng).title(address));
                    mMarkers.add(latLng);
                    // Refits on each answer, so the camera grows to take in every marker as it
                    // arrives.
                    CommonUtils.focusAllMarkers(mMarkers, mMap, MapTripActivity.this);
                }
            }

            @Override
            public void onResponse(ApiResponse<List<PlaceNearby>> object, Boolean add) {

            }

            @Override
            public void onResponse(ApiResponse<List<PlaceNearby>> object, String text) {

            }
        }));
    }

    @OnClick(R.id.back_imv)
    public void onClicked(View view) {
        finish();
    }
}
