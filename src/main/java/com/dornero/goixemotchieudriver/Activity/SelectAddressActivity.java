/*
 * Shows a map under a fixed pin so the user can choose a point by moving the map. Each time the
 * camera stops, GeoTask reverse-geocodes the camera centre off the main thread, shows the address
 * and writes the text and coordinates into the shared place. The confirm card returns that place
 * under "msg" inside the extra "bundle". Incoming extras choose the pin style and the starting
 * camera position.
 */
package com.dornero.goixemotchieudriver.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.dornero.goixemotchieudriver.Models.MyPlace;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.Utils.CommonUtils;
import com.dornero.goixemotchieudriver.Utils.Constants;
import com.dornero.goixemotchieudriver.views.CustomTextView;

import java.lang.ref.WeakReference;

public class SelectAddressActivity extends AppCompatActivity implements OnMapReadyCallback {

    @BindView(R.id.tv_add_marker_select)
    CustomTextView address;
    @BindView(R.id.back_imv_select)
    ImageView mBack;
    @BindView(R.id.ll_chose)
    CardView mChose;
    @BindView(R.id.loading)
    ProgressBar loading;

    @BindView(R.id.pin_ll)
    LinearLayout imgPin;
    /**
     * A single instance for the screen's lifetime. Each GeoTask overwrites it, and confirming
     * returns it.
     */
    private MyPlace place;
    /**
     * Starting camera position taken from the extras. It is read in onCreate so onMapReady can use
     * it whenever the map arrives.
     */
    private LatLng latLng;
    private GoogleMap mMap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        ButterKnife.bind(this);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map1);
        mapFragment.getMapAsync(this);
        place = new MyPlace();
        if (getIntent() != null) {
            // "msg" true means pickup styling. getDouble returns 0.0 for a missing "lat" or "lng".
            boolean isFrom = getIntent().getExtras().getBoolean("msg");
            latLng = new LatLng(getIntent().getExtras().getDouble("lat"),
                    getIntent().getExtras().getDouble("lng"));
            LogUtils.e(latLng);
            if (isFrom) {
                imgPin.setBackgroundResource(R.drawable.ic_diem_don);

            } else {
                imgPin.setBackgroundResource(R.drawable.ic_diem_den);
                // For the destination, the confirm card is also recoloured along with the pin.
                mChose.setCardBackgroundColor(Color.parseColor("#BC3F2C"));

            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        if (mMap != null) {
            if (latLng != null) {
                CommonUtils.focusCurrentLocation(latLng, Constants.ZOOM, mMap);
            }
            // Reverse-geocode the map center whenever the camera stops moving
            mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                @Override
                public void onCameraIdle() {
                    // Starts a new task for every idle event and passes the camera centre as the
                    // point to geocode.
                    new GeoTask(getApplicationContext(), address, place, loading)
                            .execute(mMap.getCameraPosition().target);
                }
            });
        }
    }

    @OnClick({R.id.back_imv_select, R.id.ll_chose})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.back_imv_select:
                onBackPressed();
                break;
            case R.id.ll_chose:
                try {
                    // The place keeps 0,0 until the first geocode completes, so a confirm tap
                    // before then is ignored.
                    if (place.getLng() == 0 && place.getLat() == 0)
                        return;
                    Intent i = new Intent();
                    Bundle b = new Bundle();
                    b.putParcelable("msg", place);
                    i.putExtra("bundle", b);
                    setResult(RESULT_OK, i);
                    finish();
                } catch (Exception e) {
                }
                break;
        }
    }

    /**
     * Static and holding only weak references, so a task still running does not keep the
     * activity's views or place alive. Each reference is checked before it is used.
     */
    static class GeoTask extends AsyncTask<LatLng, Void, String> {
        WeakReference<CustomTextView> TextWeakReference;
        WeakReference<Context> contextWeakReference;
        WeakReference<MyPlace> placeWeakReference;
        WeakReference<ProgressBar> loadingWeakReference;
        LatLng latLng;

        GeoTask(Context context, CustomTextView textView, MyPlace myPlace, ProgressBar progressBar) {
            TextWeakReference = new WeakReference<>(textView);
            contextWeakReference = new WeakReference<>(context);
            placeWeakReference = new WeakReference<>(myPlace);
            loadingWeakReference = new WeakReference<>(progressBar);
        }

        @Override
        protected void onPreExecute() {
            // Shown again for every geocode; onPostExecute hides it.
            if (loadingWeakReference.get() != null) {
                loadingWeakReference.get().setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(LatLng... params) {
            // Keeps the point so that onPostExecute stores the same coordinates that were
            // geocoded.
            latLng = params[0];
            return contextWeakReference != null
                    ? CommonUtils.getCompleteAddressString(contextWeakReference.get(), latLng.latitude, latLng.longitude)
                    : "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (loadingWeakReference.get() != null) {
                loadingWeakReference.get().setVisibility(View.GONE);
            }
            // The label and the place both receive the same address text.
            if (TextWeakReference.get() != null) {
                TextWeakReference.get().setText(s);
            }
            if (placeWeakReference.get() != null) {
                placeWeakReference.get().setDescription(s);
                // The description and both coordinates are written together, which makes the place
                // confirmable in onClicked.
                placeWeakReference.get().setLat(latLng.latitude);
                placeWeakReference.get().setLng(latLng.longitude);
            }
        }
    }


}
