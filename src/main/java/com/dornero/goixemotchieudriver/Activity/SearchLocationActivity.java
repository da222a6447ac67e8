/*
 * Lets the user pick one place and hands it back to the caller as the activity result, under key
 * "from" when the incoming boolean extra "from" is true and under "des" otherwise, inside the
 * extra "bundle". On start it fills the list with places near the caller's place. Each edit of the
 * text field replaces the list with address suggestions, or falls back to the nearby list when
 * none come back. A row tap reaches onResponse(Integer) through the adapter, and the pin button
 * opens SelectAddressActivity for a map pick. mListPlace is shared by the adapter and every
 * request callback, and mPlaceFrom holds the place that is finally returned.
 */
package com.dornero.goixemotchieudriver.Activity;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.google.android.gms.maps.model.LatLng;
import com.dornero.goixemotchieudriver.Adapter.AdapterPlace;
import com.dornero.goixemotchieudriver.Apis.ApiResponse;
import com.dornero.goixemotchieudriver.Apis.ApiUtils;
import com.dornero.goixemotchieudriver.Apis.CallBackCustom;
import com.dornero.goixemotchieudriver.Apis.CallBackCustomNoDelay;
import com.dornero.goixemotchieudriver.Apis.GoiXeMotChieuDriverAPI;
import com.dornero.goixemotchieudriver.Interface.OnResponse;
import com.dornero.goixemotchieudriver.Models.MyPlace;
import com.dornero.goixemotchieudriver.Models.PlaceNearby;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.views.CustomEditText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SearchLocationActivity extends BaseActivity implements OnResponse<Integer> {

    /**
     * Holds the same list object as mListPlace, so clearing and refilling that list and then
     * notifying is enough to redraw the rows.
     */
    private AdapterPlace mAdapterPlace;
    @BindView(R.id.btn_back)
    ImageView mBack;
    @BindView(R.id.edt_add_from)
    CustomEditText mEdtAddFrom;
    @BindView(R.id.btn_add)
    ImageView btnAdd;
    @BindView(R.id.list_item)
    RecyclerView rcv;
    @BindView(R.id.loading)
    ProgressBar loading;
    @BindView(R.id.img)
    ImageView btnImg;

    /**
     * The chosen place. It is seeded from the incoming bundle, and each pick path writes it just
     * before it is returned.
     */
    private MyPlace mPlaceFrom;
    private MyPlace mPlaceDes;
    /**
     * True when the caller asked for the pickup point. It selects the green or red drawables and
     * the result key "from" or "des".
     */
    private boolean type;
    /**
     * Centre for the first nearby search. The incoming place's coordinates replace it when they
     * can be read.
     */
    double lat = 21.0278d, lng = 105.8342d;
    private final int TYPE_FROM = 0;
    private final int TYPE_DES = 1;
    /**
     * "lat,lng" text sent to the nearby search. getNearBy overwrites it only when both lat and lng
     * are non-zero, so lat 21.0278 with lng 0 keeps this default.
     */
    String latlngStr = "20.993161,105.867588";
    /**
     * The rows on screen. A tapped row index reaches onResponse(Integer) and is looked up here, so
     * it refers to the list content at tap time.
     */
    private List<MyPlace> mListPlace = new ArrayList<>();
    private List<MyPlace> mListPlaceFrom = new ArrayList<>();
    /**
     * Request code for the map picker, matched again in onActivityResult.
     */
    int PLACEFROM_PICKER_REQUEST = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_location);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                // Every read sits in one try. If "bundle" or the place inside it is missing, a
                // NullPointerException is swallowed and lat, lng and the text field keep their
                // defaults, while type has already been read.
                try {
                    type = getIntent().getExtras().getBoolean("from", false);
                    Bundle b = getIntent().getExtras().getBundle("bundle");
                    mPlaceFrom = new MyPlace();
                    // Replaces the placeholder from the previous line. An absent "from" parcelable
                    // leaves mPlaceFrom null, and the next line then throws into the ignored
                    // catch.
                    mPlaceFrom = b.getParcelable("from");
                    lat = mPlaceFrom.getLat();
                    lng = mPlaceFrom.getLng();
                    // Runs before the TextWatcher is attached further down, so prefilling the
                    // field starts no suggestion request.
                    mEdtAddFrom.setText(mPlaceFrom.getDescription());
                } catch (Exception ignored) {

                }
            }
            if (type) {
                btnAdd.setImageResource(R.drawable.ic_pin_green2);
                btnImg.setImageResource(R.drawable.border_circle);

            } else {
                btnAdd.setImageResource(R.drawable.ic_pin_red);
                btnImg.setImageResource(R.drawable.border_circle_1);
            }

        }
        rcv.setLayoutManager(new LinearLayoutManager(this));
        rcv.setHasFixedSize(true);
        // Passing this activity as the listener routes row taps to onResponse(Integer).
        mAdapterPlace = new AdapterPlace(mListPlace, this, this);
        rcv.setAdapter(mAdapterPlace);
        // Starts the nearby request around lat and lng as set above.
        getNearBy();
        mEdtAddFrom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change, including clearing the field, sends a suggestion request. Replies
                // for text that is no longer in the field are dropped inside getAddress.
                getAddress(s.toString(), 1);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEdtAddFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field fires onTextChanged, so a tap also starts a request with
                // empty input.
                mEdtAddFrom.setText("");

            }
        });
    }

    @Override
    protected void onSoketConnected() {

    }

    @Override
    public void onLocationChange(Location mCurrentLocation) {

    }

    @OnClick({R.id.btn_add, R.id.btn_back})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_add:
                // Opens the map picker. It passes the current place as the starting camera
                // position and passes type as "msg" so the picker shows the matching pin.
                Intent i = new Intent(this, SelectAddressActivity.class);
                // Without a place no "lat"/"lng" extras are sent, and the picker's getDouble calls
                // then yield 0.0.
                if (mPlaceFrom != null) {
                    i.putExtra("lat", mPlaceFrom.getLat());
                    i.putExtra("lng", mPlaceFrom.getLng());
                }
                if (type) {
                    i.putExtra("msg", true);
                } else {
                    i.putExtra("msg", false);
                }

                startActivityForResult(i, PLACEFROM_PICKER_REQUEST);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the picker is handled. Backing out of the picker leaves this
        // screen open.
        if (requestCode == PLACEFROM_PICKER_REQUEST) {
            if (resultCode == RESULT_OK) {
                // The picker returns its MyPlace under "msg" inside "bundle". It becomes
                // mPlaceFrom and is passed straight on to this screen's caller, so both screens
                // close in turn.
                Bundle bundle = data.getBundleExtra("bundle");
                MyPlace myPlace = bundle.getParcelable("msg");
                setPlaceFrom(myPlace);
                if (mPlaceFrom != null) {
                    if (type) {
                        Intent i = new Intent();
                        Bundle b = new Bundle();
                        b.putParcelable("from", mPlaceFrom);
                        i.putExtra("bundle", b);
                        setResult(RESULT_OK, i);
                    } else {
                        Intent i = new Intent();
                        Bundle b = new Bundle();
                        b.putParcelable("des", mPlaceFrom);
                        i.putExtra("bundle", b);
                        setResult(RESULT_OK, i);
                    }
                    finish();
                }
            }
        }

    }

    /**
     * Setting the text fires the text watcher, which starts one more suggestion request before the
     * caller finishes the screen.
     */
    private void setPlaceFrom(MyPlace myplace) {
        mEdtAddFrom.setText(myplace.getDescription());
        mPlaceFrom = myplace;
    }

    @Override
    public void onResponse(Integer object) {

        // The index comes from the adapter and reads the list as it is now. A later response may
        // already have replaced the rows the user saw.
        MyPlace place = mListPlace.get(object);

        // Places without coordinates are geocoded from their description first
        if (place.getLat() == 0 && place.getLng() == 0) {
            // Here the screen stays open until the geocoding reply arrives, and
            // getLocationFromAddress then returns the place.
            getLocationFromAddress(place.getDescription());
        } else {
            mEdtAddFrom.setText(place.getDescription());
            // The tapped row object itself becomes the result, with no copy made.
            mPlaceFrom = place;

            if (mPlaceFrom != null) {
                if (type) {
                    Intent i = new Intent();
                    Bundle b = new Bundle();
                    b.putParcelable("from", mPlaceFrom);
                    i.putExtra("bundle", b);
                    setResult(RESULT_OK, i);
                } else {
                    Intent i = new Intent();
                    Bundle b = new Bundle();
                    b.putParcelable("des", mPlaceFrom);
                    i.putExtra("bundle", b);
                    setResult(RESULT_OK, i);
                }
                finish();
            }
        }
    }

    @Override
    public void onResponse(Integer object, Boolean add) {

    }

    @Override
    public void onResponse(Integer object, String text) {

    }

    private void getNearBy() {
        if (lat != 0 && lng != 0) {
            // For lat 21.0278 and lng 105.8342 this gives "21.0278,105.8342".
            latlngStr = lat + "," + lng;
        }
        LogUtils.e(latlngStr);
        Call<ApiResponse<List<PlaceNearby>>> getNear = ApiUtils.getAPIPLACE().create(GoiXeMotChieuDriverAPI.class).
                getNearBy(latlngStr, 3000, 20, getString(R.string.google_maps_key_request));
        getNear.enqueue(new CallBackCustom<>(this, new OnResponse<ApiResponse<List<PlaceNearby>>>() {
            @Override
            public void onResponse(ApiResponse<List<PlaceNearby>> object) {
                // On a missing or empty list the current rows and the spinner state stay as they
                // are, and only the message is logged.
                if (object.getPlaceNearBy() != null && object.getPlaceNearBy().size() != 0) {
                    loading.setVisibility(View.GONE);
                    if (object.getPlaceNearBy().size() > 0) {
                        // Nearby rows replace all previous rows. Each row takes its coordinates
                        // from the result geometry, so tapping it skips geocoding.
                        mListPlace.clear();
                        for (PlaceNearby t : object.getPlaceNearBy()) {
                            MyPlace mItem = new MyPlace();
                            mItem.setLat(t.getGeometry().getLocation().getLat());
                            mItem.setLng(t.getGeometry().getLocation().getLng());
                            // A vicinity with no comma gets the place name in front. For example,
                            // name "Cafe A" with vicinity "Hoan Kiem" becomes "Cafe A,Hoan Kiem",
                            // while "12 X, Y" is used as it stands.
                            String[] vics = t.getVicinity().split(",");
                            if (vics.length == 1) {
                                mItem.setDescription(t.getName() + "," + t.getVicinity());
                            } else {
                                mItem.setDescription(t.getVicinity());
                            }
                            mListPlace.add(mItem);
                        }
                        mAdapterPlace.notifyDataSetChanged();
                        rcv.setAdapter(mAdapterPlace);
                    }
                } else {
                    LogUtils.e(object.getMessage());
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

    public void getAddress(String input, final int type) {
        if (lat != 0 && lng != 0) {
            latlngStr = lat + "," + lng;
        }
        // The spinner is shown for every request but hidden only when a reply matches the current
        // text.
        loading.setVisibility(View.VISIBLE);
        Call<ApiResponse<List<MyPlace>>> getAddress = ApiUtils.getAPIPLACE().create(GoiXeMotChieuDriverAPI.class).
                getAddress(input, "geocode", "country:vn", getString(R.string.google_maps_key_request));
        getAddress.enqueue(new CallBackCustom<>(this, new OnResponse<ApiResponse<List<MyPlace>>>() {
            @Override
            public void onResponse(ApiResponse<List<MyPlace>> object) {
                // An answer for text that has changed since is dropped; the newer one follows.
                if (!input.equals(mEdtAddFrom.getText().toString())) return;
                loading.setVisibility(View.GONE);
                // A non-empty reply replaces the rows wholesale. An empty one reloads the nearby
                // list instead, so text with no match brings the nearby places back.
                if (object.getPlace() != null && object.getPlace().size() != 0) {
                    mListPlace.clear();
                    mListPlaceFrom.clear();
                    mListPlace.addAll(object.getPlace());
                    rcv.setAdapter(mAdapterPlace);
                    mAdapterPlace.notifyDataSetChanged();
                } else {
                    getNearBy();
                    LogUtils.e(object.getMessage());

                }
            }

            @Override
            public void onResponse(ApiResponse<List<MyPlace>> object, Boolean add) {

            }

            @Override
            public void onResponse(ApiResponse<List<MyPlace>> object, String text) {

            }
        }));
    }

    public void getLocationFromAddress(String address) {
        // Resolves a description to coordinates. Only the first result is used, and an empty reply
        // does nothing, leaving the screen open.
        Call<ApiResponse<List<PlaceNearby>>> getLocation = ApiUtils.getAPIPLACE().create(GoiXeMotChieuDriverAPI.class).
                getLocation(address, false, getString(R.string.google_maps_key_request));
        getLocation.enqueue(new CallBackCustomNoDelay<>(this, new OnResponse<ApiResponse<List<PlaceNearby>>>() {
            @Override
            public void onResponse(ApiResponse<List<PlaceNearby>> object) {
                if (object.getPlaceNearBy() != null && object.getPlaceNearBy().size() != 0) {
                    PlaceNearby placeNearBy = object.getPlaceNearBy().get(0);
                    // When mPlaceFrom already exists it is updated in place rather than replaced.
                    // That object may be the one the caller passed in.
                    if (mPlaceFrom == null) {
                        mPlaceFrom = new MyPlace();
                    }
                    mPlaceFrom.setDescription(address);
                    mPlaceFrom.setLat(placeNearBy.getGeometry().getLocation().getLat());
                    mPlaceFrom.setLng(placeNearBy.getGeometry().getLocation().getLng());
                    // Updates the field to the resolved address, which also fires the text watcher
                    // before finish.
                    mEdtAddFrom.setText(address);
                    if (mPlaceFrom != null) {
                        if (type) {
                            Intent i = new Intent();
                            Bundle b = new Bundle();
                            b.putParcelable("from", mPlaceFrom);
                            i.putExtra("bundle", b);
                            setResult(RESULT_OK, i);
                        } else {
                            Intent i = new Intent();
                            Bundle b = new Bundle();
                            b.putParcelable("des", mPlaceFrom);
                            i.putExtra("bundle", b);
                            setResult(RESULT_OK, i);
                        }
                        finish();
                    }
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

    /**
     * Resolves a place's coordinates with the platform Geocoder instead of the web API. It
     * searches a box of plus or minus 0.1 degrees around a fixed centre and then returns the place
     * the same way the other pick paths do.
     */
    class PlaceAsyn extends AsyncTask<Void, Void, LatLng> {
        MyPlace place;
        LatLng mlatLng;

        PlaceAsyn(MyPlace place) {
            this.place = place;
            // Fixed centre of the search box. For example, latitude 21.0278 gives bounds from
            // 20.9278 to 21.1278.
            this.mlatLng = new LatLng(21.0278d, 105.8342d);
        }

        @Override
        protected LatLng doInBackground(Void... params) {

            Geocoder coder = new Geocoder(SearchLocationActivity.this);
            LatLng pl = null;
            try {
                List<Address> addresses = coder.getFromLocationName(place.getDescription(), 6, mlatLng.latitude - 0.1d, mlatLng.longitude
                        - 0.1d, mlatLng.latitude + 0.1d, mlatLng.longitude + 0.1d);
                // With no match for the full description, a second search uses the place's main
                // text. Either search asks for up to 6 results and only the first is taken.
                if (addresses.size() == 0) {
                    addresses = coder.getFromLocationName(place.getFormatting().getMain_text(), 6, mlatLng.latitude - 0.1d, mlatLng.longitude
                            - 0.1d, mlatLng.latitude + 0.1d, mlatLng.longitude + 0.1d);
                }
                Address location = addresses.get(0);
                pl = new LatLng(location.getLatitude(), location.getLongitude());

            } catch (IOException ex) {

                ex.printStackTrace();
            }
            // The method returns null when the lookup throws IOException.
            return pl;
        }

        @Override
        protected void onPostExecute(LatLng latLng) {
            super.onPostExecute(latLng);
            // Writes the coordinates into the place itself and then returns it with the same
            // "from"/"des" result as the other paths.
            place.setLat(latLng.latitude);
            place.setLng(latLng.longitude);
            mEdtAddFrom.setText(place.getDescription());
            mPlaceFrom = place;
            if (mPlaceFrom != null) {
                if (type) {
                    Intent i = new Intent();
                    Bundle b = new Bundle();
                    b.putParcelable("from", mPlaceFrom);
                    i.putExtra("bundle", b);
                    setResult(RESULT_OK, i);
                } else {
                    Intent i = new Intent();
                    Bundle b = new Bundle();
                    b.putParcelable("des", mPlaceFrom);
                    i.putExtra("bundle", b);
                    setResult(RESULT_OK, i);
                }
                finish();
            }
        }
    }
}
