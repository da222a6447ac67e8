/*
 * Runs the driver's map screen, where the driver picks an origin and a destination, sets a date, a
 * time window, a price and a seat count, and posts a trip. Camera-idle listeners reverse-geocode
 * the map centre into mAddressFrom or mAddressTo. Search results come back through
 * onActivityResult under the shared CODE_REQ_ADDRESS code. Confirming both points copies them into
 * latLngFrom and latLngTo, which polyline() hands to DownloadTask and then ParserTask to draw the
 * route. The request tap sends a booking call whose reply either opens the matched customers
 * screen or shows a waiting dialog. onResume refreshes the driver profile and the unread
 * notification count shown in the drawer and on the launcher badge.
 */
package com.dornero.goixemotchieudriver.Activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.github.aakira.expandablelayout.Utils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.dornero.goixemotchieudriver.Adapter.AdapterPlaceImage;
import com.dornero.goixemotchieudriver.Adapter.AdapterPlaceText;
import com.dornero.goixemotchieudriver.Apis.ApiResponse;
import com.dornero.goixemotchieudriver.Apis.ApiUtils;
import com.dornero.goixemotchieudriver.Apis.CallBackCustom;
import com.dornero.goixemotchieudriver.Apis.CallBackCustomNoDelay;
import com.dornero.goixemotchieudriver.Interface.OnResponse;
import com.dornero.goixemotchieudriver.MainApplication;
import com.dornero.goixemotchieudriver.MapUtils.DirectionCustomModel;
import com.dornero.goixemotchieudriver.MapUtils.DirectionsJSONParser;
import com.dornero.goixemotchieudriver.Models.Info;
import com.dornero.goixemotchieudriver.Models.MyPlace;
import com.dornero.goixemotchieudriver.Models.Noti;
import com.dornero.goixemotchieudriver.Models.Trip;
import com.dornero.goixemotchieudriver.Models.User_Socket;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.Utils.CommonUtils;
import com.dornero.goixemotchieudriver.Utils.Constants;
import com.dornero.goixemotchieudriver.views.CustomEditText;
import com.dornero.goixemotchieudriver.views.CustomTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * The activity is its own navigation listener, map-ready callback and OnResponse<Integer> target,
 * but its three Integer onResponse overloads are empty. The screen has two modes: picking points,
 * with mPlace, the pin image and confirm visible, and the trip form, with mFindTripLL visible. The
 * confirm tap and onBackPressed switch between them.
 */
public class MapsActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, OnResponse<Integer>, OnMapReadyCallback {
    AlertDialog alertDialog;
    @BindView(R.id.ll_root_1)
    RelativeLayout ll_root;
    private DrawerLayout drawer;
    private GoogleMap mMap;
    /**
     * Set on confirm from mAddressFrom. The to_txt tap also rebuilds it before drawing the origin
     * marker.
     */
    LatLng latLngFrom;
    /**
     * Destination used for the route and for the booking call. It is set on confirm and on a
     * destination search result, and unlike mAddressTo it is not cleared afterwards.
     */
    LatLng latLngTo;
    /**
     * Device position taken from the first location fix in addLocation.
     */
    LatLng currentLatLng;
    private CustomTextView mCount;

    @BindView(R.id.date_time)
    CustomTextView mTimer;
    @BindView(R.id.start_time)
    CustomTextView mStartTime;
    @BindView(R.id.end_time)
    CustomTextView mEndTime;
    @BindView(R.id.to_txt_1)
    CustomTextView mTo1;
    @BindView(R.id.number_txt)
    CustomTextView mSeats;
    @BindView(R.id.to_txt)
    CustomTextView mTo;
    @BindView(R.id.arrow_imv)
    ImageView mArrow;
    private DatePickerDialog datePickerDialog;
    private TimePickerDialog timerStart;
    private TimePickerDialog timerEnd;
    private CircleImageView mAvatar;
    private CustomTextView mName;
    private CustomTextView mStar;
    @BindView(R.id.place_ll)
    LinearLayout mPlace;
    @BindView(R.id.add_marker_select)
    ImageView mAddImv;
    private int count = 0;
    private List<Integer> mListPlace = new ArrayList<>();
    private List<CustomTextView> mListPlace1 = new ArrayList<>();
    private List<MyPlace> mListPlaceTo = new ArrayList<>();
    private List<String> mListPlaceString = new ArrayList<>();
    private MyPlace place;
    @BindView(R.id.find_trip_ll)
    LinearLayout mFindTripLL;
    private AdapterPlaceText mAdapterPlaceText;
    private AdapterPlaceText mAdapterPlaceText1;
    private AdapterPlaceImage mAdapterPlaceIMV;
    @BindView(R.id.confirm_txt)
    CustomTextView mConfirm;
    @BindView(R.id.from_txt)
    CustomTextView mAddressFromTxt;
    @BindView(R.id.from_tt)
    CustomTextView mFromTT;
    @BindView(R.id.noti_img)
    ImageView mNoti;
    @BindView(R.id.exit_txt)
    CustomTextView mLogOut;

    /**
     * Working origin, filled by the camera-idle task or a search result. Coordinates of 0.0 mean
     * no point has been chosen yet, and the confirm and request checks rely on that.
     */
    private MyPlace mAddressFrom = new MyPlace();
    /**
     * Working destination, filled by the idle listener installed on the to_txt tap or by a search
     * result.
     */
    private MyPlace mAddressTo = new MyPlace();
    /**
     * Parsed directions reply, written by ParserTask on its background thread.
     */
    private DirectionCustomModel directionCustomModel;
    /**
     * Every point of every parsed route, rebuilt in ParserTask.onPostExecute and used to fit the
     * camera.
     */
    List<LatLng> latLngs;
    @BindView(R.id.cost_txt)
    CustomTextView mCost;
    /**
     * Price sent with the booking. It stays empty until the cost dialog sets it, and it becomes
     * "0" when the negotiated option is picked.
     */
    private String cost = "";
    private AlertDialog costDialog;
    private AlertDialog seatDialog;
    private int number;
    @BindView(R.id.loading_marker)
    ProgressBar mLoading;
    CustomTextView next;
    @BindView(R.id.request_txt)
    CustomTextView mRequest;
    /**
     * Pending notification, posted once by showNotificationInStack and then cleared.
     */
    Notification notification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        // Binding must follow setContentView so the @BindView fields find their views. The bound
        // root is then handed to the base class through view.
        ButterKnife.bind(this);
        view = ll_root;
        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, null, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // Map setup continues in onMapReady once the fragment's map is ready.
        mapFragment.getMapAsync(this);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps each menu icon in its own colours.
        navigationView.setItemIconTintList(null);
        View header = navigationView.getHeaderView(0);
        mName = header.findViewById(R.id.name);
        mAvatar = header.findViewById(R.id.profile_image);
        mStar = header.findViewById(R.id.score_txt);
        // The notification menu item carries a custom action view. Its counter mCount is shown or
        // hidden in onResume.
        MenuItem menuItem = navigationView.getMenu().findItem(R.id.notification);
        View actionView = MenuItemCompat.getActionView(menuItem);
        mCount = actionView.findViewById(R.id.count_noti_txt);
        mFromTT.setSelected(true);
        mAddressFromTxt.setSelected(true);
        place = new MyPlace();
        //Xử lí nhận thông báo
        if(getIntent()!=null){
            // Routes a launch that came from a notification. The int extra "notification_socket"
            // picks which screen to open on top, with this activity staying underneath. When the
            // extra is absent, the value compared is -1.
            int type = getIntent().getIntExtra("notification_socket",-1);
            if(type == Constants.DRIVER_TYPE){
                Intent userIntent = new Intent(this,UserActivity.class);
                userIntent.putExtra("menu",0);
                startActivity(userIntent);
            }
            if(type==Constants.MESSAGER_TYPE){
                Intent chatIntent = new Intent(this,ChatActivity.class);
                startActivity(chatIntent);
            }
            if(type==Constants.NOTIFICATION_TYPE){
                Intent notiIntent = new Intent(this,ContentNotiActivity.class);
                startActivity(notiIntent);
            }
        }
        getmSetting().put("vote",true);
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Without either location permission, only the fine permission is requested, using code
        // 10000 that onRequestPermissionsResult checks. The map style and the origin idle listener
        // are set only in the granted branch.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 10000);
        } else {
            MapStyleOptions style = MapStyleOptions.loadRawResourceStyle(this, R.raw.style_json);
            mMap.setMapStyle(style);
            addLocation();
            // The idle listener is installed only while the origin has no coordinates. Each time
            // the camera stops, it reverse-geocodes the map centre into mAddressFromTxt and
            // mAddressFrom, showing mLoading meanwhile.
            if (mAddressFrom.getLat() == 0.0 && mAddressFrom.getLng() == 0.0) {
                mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                    @Override
                    public void onCameraIdle() {
                        new SelectAddressActivity.GeoTask(getApplicationContext(), mAddressFromTxt, mAddressFrom, mLoading).execute(mMap.getCameraPosition().target);
                    }
                });
            }

        }
    }

    /**
     * Shows the device location dot without its button and waits for a single location fix.
     */
    private void addLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
            mMap.getUiSettings().setMyLocationButtonEnabled(false);
            mMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
                @Override
                public void onMyLocationChange(Location location) {
                    // On the first fix, the inner GeoTask looks up the address and the camera
                    // centres on the device at zoom 13. The listener then removes itself, so later
                    // fixes do not move the camera again.
                    currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    new GeoTask().execute(currentLatLng);
                    CommonUtils.focusCurrentLocation(currentLatLng, 13f, mMap);
                    isFocused = true;
                    mMap.setOnMyLocationChangeListener(null);
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After a grant only addLocation runs, so the map style and the origin idle listener from
        // onMapReady are not applied on this path.
        if (requestCode == 10000) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (mMap != null) {
                    if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) || (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                        addLocation();
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With the trip panel already hidden, back leaves the screen as usual.
        if (mFindTripLL.getVisibility() == View.GONE) {
            super.onBackPressed();
            return;
        }
        // When the form is showing, it is hidden and point picking is restored. The panel is now
        // GONE, so the next check also passes in the same call. Example: form visible, it is
        // hidden, then both places, the origin text and the map are reset, all in one back press.
        if (mFindTripLL.getVisibility() == View.VISIBLE) {
            mFindTripLL.setVisibility(View.GONE);
            mConfirm.setVisibility(View.GONE);
            mPlace.setVisibility(View.VISIBLE);
        }
        if (mFindTripLL.getVisibility() == View.GONE) {
            mAddressFrom = new MyPlace();
            mAddressTo = new MyPlace();
            mConfirm.setVisibility(View.VISIBLE);
            mAddImv.setImageResource(R.drawable.ic_here_pin);
            mAddImv.setVisibility(View.VISIBLE);
            // Reinstalls the origin idle listener, so after the reset the camera centre feeds the
            // origin again rather than the destination.
            mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                @Override
                public void onCameraIdle() {
                    new SelectAddressActivity.GeoTask(getApplicationContext(), mAddressFromTxt, mAddressFrom, mLoading).execute(mMap.getCameraPosition().target);
                }
            });
            mAddressFromTxt.setText("");
            // Waits for one more location fix, which recentres the camera on the device and
            // refills the origin labels through the inner GeoTask.
            addLocation();
            if (mMap != null) {
                // Removes the previous route polyline and its markers.
                mMap.clear();
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // TripsActivity opens on the tab chosen by the "menu" extra: 0 for created trips, 1 for
        // history, 2 for messenger.
        if (id == R.id.tripcreated) {
            Intent i = new Intent(MapsActivity.this, TripsActivity.class);
            i.putExtra("menu", 0);
            startActivity(i);
        } else if (id == R.id.notification) {
            Intent i = new Intent(MapsActivity.this, NotificationActivity.class);
            startActivity(i);
        } else if (id == R.id.messenger) {
            Intent i = new Intent(MapsActivity.this, TripsActivity.class);
            i.putExtra("menu", 2);
            startActivity(i);
        } else if (id == R.id.history) {
            Intent i = new Intent(MapsActivity.this, TripsActivity.class);
            i.putExtra("menu", 1);
            startActivity(i);
        } else if (id == R.id.personal) {
            Intent i = new Intent(MapsActivity.this, PersonalActivity.class);
            startActivity(i);
        } else if (id == R.id.help) {
            // The help and customer items share a fixed link as plain text through CommonUtils
            // instead of opening a screen.
            CommonUtils.shareSimpleText("https://www.facebook.com/groups/example.group/", this);
        } else if (id == R.id.customer) {
            CommonUtils.shareSimpleText("https://play.google.com/store/apps/details?id=com.dornero.goixemotchieu", this);
        }

        // The drawer is closed and true is returned for every item, including ids not matched
        // above.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onResponse(Integer object) {

    }

    @Override
    public void onResponse(Integer object, Boolean add) {

    }

    /**
     * Posts the pending notification under the fixed id 2, so a newer one replaces the previous
     * one in the tray. Clearing the field keeps the same notification from being posted twice.
     */
    public void showNotificationInStack() {
        if (notification != null) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(2, notification);
            notification=null;
        }
    }

    @Override
    public void onResponse(Integer object, String text) {

    }

    /**
     * ButterKnife routes the eleven listed view ids to this one handler, which switches on the
     * clicked id.
     */
    @OnClick({R.id.arrow_imv, R.id.confirm_txt, R.id.cost_txt, R.id.date_time, R.id.end_time, R.id.exit_txt, R.id.from_txt, R.id.menu_img, R.id.request_txt, R.id.start_time, R.id.to_txt})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.arrow_imv:
                showDialogSeat();
                break;
            case R.id.confirm_txt:
                // Any single zero coordinate blocks confirming. For example, an origin at latitude
                // 10.8 with longitude 0.0 still shows the error dialog.
                if (mAddressFrom.getLat() == 0.0 || mAddressFrom.getLng() == 0.0 || mAddressTo.getLat() == 0.0 || mAddressTo.getLng() == 0.0) {
                    showDialogErrorContent("Bạn phải chọn đủ điểm đi điểm đến");
                } else {
                    // Copies the chosen places into the LatLng fields that polyline() reads, then
                    // switches the screen from point picking to the trip form.
                    latLngFrom = new LatLng(mAddressFrom.getLat(), mAddressFrom.getLng());
                    latLngTo = new LatLng(mAddressTo.getLat(), mAddressTo.getLng());
                    mFromTT.setText(mAddressFrom.getDescription());
                    mAddressFromTxt.setText(mAddressFrom.getDescription());
                    mTo.setText(mAddressTo.getDescription());
                    mTo1.setText(mAddressTo.getDescription());
                    mAddImv.setVisibility(View.GONE);
                    mConfirm.setVisibility(View.GONE);
                    mPlace.setVisibility(View.GONE);
                    mFindTripLL.setVisibility(View.VISIBLE);
                    // The route is fetched asynchronously, so markers and camera fitting happen
                    // later in ParserTask.onPostExecute.
                    polyline();
                }
                break;
            case R.id.cost_txt:
                showDialogCost();
                break;
            case R.id.date_time:
                showDialogDate();
                break;
            case R.id.end_time:
                showDialogEndTime();
                break;
            case R.id.exit_txt:
                logout();
                break;
            case R.id.from_txt:
                // Switches the pin to the origin icon and points the idle listener back at the
                // origin before opening the search screen.
                mAddImv.setImageResource(R.drawable.ic_here_pin);
                mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                    @Override
                    public void onCameraIdle() {
                        new SelectAddressActivity.GeoTask(getApplicationContext(), mAddressFromTxt, mAddressFrom, mLoading).execute(mMap.getCameraPosition().target);
                    }
                });
                // Request code CODE_REQ_ADDRESS is shared by the origin and destination searches. The
                // result tells them apart by the bundle key "from" or "des".
                Intent i = new Intent(MapsActivity.this, SearchLocationActivity.class);
                // The current origin is passed along only when both of its coordinates are
                // non-zero.
                if (mAddressFrom.getLat() != 0.0 && mAddressFrom.getLng() != 0.0) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("from", mAddressFrom);
                    i.putExtra("lat", mAddressFrom.getLat());
                    i.putExtra("lng", mAddressFrom.getLng());
                    i.putExtra("bundle", bundle);
                    i.putExtra("from", mAddressFrom.getDescription());
                }
                // This boolean put replaces the description stored under the same key just above.
                // The search screen therefore receives "from" as true for the origin, and the
                // destination branch sends false.
                i.putExtra("from", true);
                startActivityForResult(i, Constants.CODE_REQ_ADDRESS);
                break;
            case R.id.menu_img:
                drawer.openDrawer(Gravity.LEFT);
                break;
            case R.id.request_txt:
                // The request reads the form back from the text views, taking the price from the
                // cost field. Any empty value stops it with an error dialog.
                String dId = getmSetting().getString(Constants.ID);
                String start = mFromTT.getText().toString();
                String price = cost;
                String end = mTo1.getText().toString();
                String numberUser = mSeats.getText().toString();
                String mDate = mTimer.getText().toString();
                String mTimeStart = mStartTime.getText().toString();
                String mTimeEnd = mEndTime.getText().toString();
                if (start.isEmpty() || end.isEmpty() || price.isEmpty() || numberUser.isEmpty() || mDate.isEmpty() || mTimeEnd.isEmpty() || mTimeStart.isEmpty()) {
                    showDialogErrorContent("Bạn phải nhập đầy đủ thông tin");
                } else {
                    mListPlaceString.clear();
                    // This error shows only when all four coordinates are zero; any non-zero one
                    // lets the booking proceed.
                    if (mAddressFrom.getLat() == 0.0 && mAddressFrom.getLng() == 0.0 && mAddressTo.getLat() == 0.0 && mAddressTo.getLng() == 0.0) {
                        showDialogErrorContent("Có lỗi xảy ra tại lúc chọn điểm đi điểm đến. Bạn vui lòng chọn lại");
                    } else {
                        // The progress dialog is skipped while the activity is finishing.
                        if (!isFinishing()) {
                            getDialogProgress().showDialog(true);
                        }
                        // The origin comes from mAddressFrom, but the destination comes from
                        // latLngTo. latLngTo was set on confirm or from the search result, because
                        // mAddressTo is reset to an empty place after a search result.
                        Call<ApiResponse<Trip>> booking = getmGoiXeMoiChieuDriverApi().Booking(dId, start, end, mDate, mTimeStart, mTimeEnd, price, numberUser, mAddressFrom.getLat(), mAddressFrom.getLng(), latLngTo.latitude, latLngTo.longitude);
                        // CallBackCustom is also given the progress dialog. Only the
                        // single-argument onResponse is filled in here.
                        booking.enqueue(new CallBackCustom<ApiResponse<Trip>>(MapsActivity.this, getDialogProgress(), new OnResponse<ApiResponse<Trip>>() {
                            @Override
                            public void onResponse(ApiResponse<Trip> object) {
                                // On success, the new trip id is stored in settings as "id_trip"
                                // and the chosen date as "date". The id is also added to the
                                // app-wide list of driver trip ids before the match check.
                                if (object.getStatus() == Constants.CODE_SUCCESS) {
                                    Toast.makeText(getApplicationContext(), object.getMessage(), Toast.LENGTH_LONG).show();
                                    Gson gson = new Gson();
                                    LogUtils.e(object.getData().getUser().size());
                                    LogUtils.e(object.getData().getIdTripUser().size());
                                    getmSetting().put("id_trip", object.getData().getId());
                                    getmSetting().put("date", mDate);
                                    MainApplication.getInstance().getmListIdTripDriver().add(object.getData().getId());
                                    MainApplication.getInstance().getmListIdTripDriver();
                                    // A match needs both the user list and the trip-user id list
                                    // to be non-empty. The driver is then notified, the trip id
                                    // saved and the pairing sent over the socket. The customers
                                    // screen opens with the trip id and the trip-user ids as JSON,
                                    // and this screen finishes.
                                    if (object.getData().getUser().size() != 0 && object.getData().getIdTripUser().size() != 0) {
                                        User_Socket user = new User_Socket(object.getData().getUser(), object.getData().getIdTripUser(), getmSetting().getString(Constants.ID), object.getData().getId());
                                        String bookingJson = gson.toJson(user);
                                        notification = CommonUtils.createNotificationWithMsg(getApplicationContext(), "Thông báo", "Chúc mừng đã tìm thấy khách hàng!!!", Constants.DRIVER_TYPE);
                                        showNotificationInStack();
                                        Constants.IDTRIPDRIVER = object.getData().getId();
                                        getmSetting().put("noti", object.getData().getId());
                                        getmSocket().sendBooking(bookingJson);
                                        Intent intent = new Intent(MapsActivity.this, UserActivity.class);
                                        intent.putExtra("idTrip", object.getData().getId());
                                        intent.putExtra("id_tripuser", new Gson().toJson(object.getData().getIdTripUser()));
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                                        finish();
                                    } else {
                                        // Without a match, the booking is still sent over the
                                        // socket, but with empty driver and trip ids. The waiting
                                        // dialog then leads on to the trips list.
                                        User_Socket user = new User_Socket(object.getData().getUser(), object.getData().getIdTripUser(), "", "");
                                        String bookingJson = gson.toJson(user);
                                        getmSocket().sendBooking(bookingJson);
                                        showDialogTrip();
                                    }


                                } else {
                                    // A non-success status shows the server message in the error
                                    // dialog.
                                    showDialogErrorContent(object.getMessage());
                                }
                            }

                            @Override
                            public void onResponse(ApiResponse<Trip> object, Boolean add) {

                            }

                            @Override
                            public void onResponse(ApiResponse<Trip> object, String text) {

                            }
                        }));

                    }

                }
                break;
            case R.id.start_time:
                showDialogStartTime();
                break;
            case R.id.to_txt:
                // Draws the origin marker at the current mAddressFrom and switches the pin to the
                // flag. From now on, each camera stop reverse-geocodes into mTo and mAddressTo
                // instead of the origin.
                latLngFrom = new LatLng(mAddressFrom.getLat(), mAddressFrom.getLng());
                mAddImv.setImageResource(R.drawable.ic_flag);
                showMarker(latLngFrom, mAddressFrom.getDescription(), true);
                mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                    @Override
                    public void onCameraIdle() {
                        new SelectAddressActivity.GeoTask(getApplicationContext(), mTo, mAddressTo, mLoading).execute(mMap.getCameraPosition().target);
                        LogUtils.e(mAddressTo.getLat());
                        LogUtils.e(mAddressTo.getLng());
                    }
                });
                Intent intent = new Intent(MapsActivity.this, SearchLocationActivity.class);
                // Same hand-off as the origin search, with the existing destination passed only
                // when both of its coordinates are non-zero.
                if (mAddressTo.getLat() != 0.0 && mAddressTo.getLng() != 0.0) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("from", mAddressTo);
                    intent.putExtra("lat", mAddressTo.getLat());
                    intent.putExtra("lng", mAddressTo.getLng());
                    intent.putExtra("bundle", bundle);
                    intent.putExtra("from", mAddressTo.getDescription());
                }
                intent.putExtra("from", false);
                startActivityForResult(intent, Constants.CODE_REQ_ADDRESS);
                break;
        }
    }

    /**
     * Builds a 100 ms linear rotation of target between the two given angles and returns it
     * unstarted, so the caller must call start().
     */
    public ObjectAnimator createRotateAnimator(final View target, final float from, final float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", from, to);
        animator.setDuration(100);
        animator.setInterpolator(Utils.createInterpolator(Utils.LINEAR_INTERPOLATOR));
        return animator;
    }

    @Override
    protected void onSoketConnected() {

    }

    @Override
    public void onLocationChange(Location location) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.CODE_REQ_ADDRESS) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // One request code serves both searches, so the key in the reply bundle
                    // decides which point it fills: "from" for the origin, "des" for the
                    // destination. Both blocks run if both keys are present.
                    Bundle bundle = data.getBundleExtra("bundle");
                    if (bundle.getParcelable("from") != null) {
                        try {
                            // The description fills both origin labels and the camera moves to the
                            // place at zoom 13. Any exception while reading it, such as a null
                            // description, shows the retry dialog instead.
                            mAddressFrom = bundle.getParcelable("from");
                            LatLng latLng = new LatLng(mAddressFrom.getLat(), mAddressFrom.getLng());
                            mAddressFromTxt.setText(mAddressFrom.getDescription().toString());
                            mFromTT.setText(mAddressFrom.getDescription().toString());
                            CommonUtils.focusCurrentLocation(latLng, 13, mMap);
                            // mAddressFrom is replaced with an empty place once the labels are
                            // set. The idle listener reads the field when it fires, so its task
                            // receives this new object when the camera settles on the chosen
                            // point.
                            mAddressFrom = new MyPlace();
                        } catch (Exception e) {
                            showDialogErrorContent("Có lỗi xảy ra bạn vui lòng chọn lại địa điểm");
                        }
                    }
                    if (bundle.getParcelable("des") != null) {
                        try {
                            mAddressTo = bundle.getParcelable("des");
                            latLngTo = new LatLng(mAddressTo.getLat(), mAddressTo.getLng());
                            CommonUtils.focusCurrentLocation(latLngTo, 13, mMap);
                            // As with the origin, the fresh MyPlace goes to whichever idle
                            // listener the last from/to tap installed, once the camera settles on
                            // latLngTo. latLngTo itself keeps the chosen destination for the route
                            // and the booking.
                            mAddressTo = new MyPlace();
                        } catch (Exception e) {
                            showDialogErrorContent("Có lỗi xảy ra bạn vui lòng chọn lại địa điểm");
                        }
                    }
                }

            }
        }
    }

    /**
     * Fetches the directions reply off the UI thread and chains a ParserTask with the text. A
     * failed download passes the empty string on to the parser.
     */
    private class DownloadTask extends AsyncTask<String, Void, String> {

        // Downloading data in non-ui thread
        @Override
        protected String doInBackground(String... url) {

            // For storing data from web service
            String data = "";

            try {
                // Fetching the data from web service
                data = downloadUrl(url[0]);
            } catch (Exception e) {
                // Errors are only logged, and data stays empty.
                Log.d("Background Task", e.toString());
            }
            return data;
        }

        // Executes in UI thread, after the execution of
        // doInBackground()
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Parsing runs as a second background task because onPostExecute itself runs on the UI
            // thread.
            ParserTask parserTask = new ParserTask();

            // Invokes the thread for parsing the JSON data
            parserTask.execute(result);
        }
    }

    /**
     * Draws the route between latLngFrom and latLngTo. Both must be set first, as the confirm tap
     * does. It downloads in one AsyncTask and parses in a second one.
     */
    private void polyline() {
        String url = getDirectionsUrl(latLngFrom, latLngTo);
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.execute(url);
    }

    /**
     * A class to parse the Google Directions response in JSON format
     */

    private class ParserTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {

        // Parsing the data in non-ui thread
        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {

            // routes stays null if the JSON cannot be read or the parse throws, for example on an
            // empty download. onPostExecute then draws no line and does not fit the camera.
            List<List<HashMap<String, String>>> routes = null;

            try {
                JSONObject jObject = new JSONObject(jsonData[0]);
                DirectionsJSONParser parser = new DirectionsJSONParser();

                directionCustomModel = parser.parse(jObject);
                routes = directionCustomModel.getMapPolyline();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return routes;
        }

        // Executes in UI thread, after the parsing process
        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> result) {
            // lineOptions is replaced for each route, so only the last route's line is drawn.
            // latLngs collects the points of every route for camera fitting.
            PolylineOptions lineOptions = null;
            latLngs = new ArrayList<>();
            // Traversing through all the routes
            for (int i = 0; result != null && i < result.size(); i++) {
                ArrayList<LatLng> points = new ArrayList<>();
                lineOptions = new PolylineOptions();

                // Fetching i-th route
                List<HashMap<String, String>> path = result.get(i);

                // Fetching all the points in i-th route
                for (int j = 0; j < path.size(); j++) {
                    HashMap<String, String> point = path.get(j);

                    // Each point map holds its coordinates as strings under "lat" and "lng".
                    double lat = Double.parseDouble(point.get("lat"));
                    double lng = Double.parseDouble(point.get("lng"));
                    LatLng position = new LatLng(lat, lng);
                    latLngs.add(position);
                    points.add(position);
                }

                // Adding all the points in the route to LineOptions
                lineOptions.addAll(points);
                lineOptions.width(10);
                lineOptions.color(Color.parseColor("#5299f5"));
            }
            // Clearing first drops any earlier route and markers, so the markers added below are
            // the only ones left on the map.
            mMap.clear();
            if (lineOptions != null) {
                mMap.addPolyline(lineOptions);
            }
            try {
                // Markers read mAddressFrom and mAddressTo as they are at this moment, not
                // latLngFrom and latLngTo. A place replaced after a search result therefore gets
                // its marker at the coordinates it holds now.
                LatLng latLngFrom = new LatLng(mAddressFrom.getLat(), mAddressFrom.getLng());
                showMarker(latLngFrom, mAddressFrom.getDescription(), true);
            } catch (Exception e) {
                LatLng latLngFrom = new LatLng(mAddressFrom.getLat(), mAddressFrom.getLng());
                showMarker(latLngFrom, mAddressFrom.getDescription(), true);
            }
            try {
                LatLng latLngDes = new LatLng(mAddressTo.getLat(), mAddressTo.getLng());
                showMarker(latLngDes, mAddressTo.getDescription(), false);
            } catch (Exception e) {
                LatLng latLngDes = new LatLng(mAddressTo.getLat(), mAddressTo.getLng());
                showMarker(latLngDes, mAddressTo.getDescription(), false);
            }

            // Drawing the route polyline in the Google Map
            if (lineOptions != null) {
                mMap.addPolyline(lineOptions);
            }
            // With no parsed points the camera stays where it is. Otherwise it is fitted to every
            // route point.
            if (latLngs.size() != 0) {
                CommonUtils.focusAllMarkers(latLngs, mMap, MapsActivity.this);
            }
        }

    }

    /**
     * Shows a non-cancelable notice that no matching trip exists yet. Its only button opens the
     * created-trips tab and closes this screen. If showing the dialog throws, the generic error
     * dialog appears instead.
     */
    private void showDialogTrip() {

        AlertDialog.Builder builder = new AlertDialog.Builder(MapsActivity.this);
        builder.setTitle("Thông báo");
        builder.setMessage("Hiện tại chưa có chuyến tương đồng dành cho bạn." + "Bạn sẽ có thông báo khi có một ai đó khởi tạo chuyến tương đồng trên cung đường của bạn");

        builder.setCancelable(false);
        builder.setPositiveButton("Đồng ý", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(MapsActivity.this, TripsActivity.class);
                intent.putExtra("menu", 0);
                startActivity(intent);
                overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                finish();
                dialogInterface.dismiss();
            }
        });
        alertDialog = builder.create();
        try {
            alertDialog.show();
        } catch (Exception e) {
            showDialogErrorContent("Có lỗi xảy ra." + "Bạn vui lòng thử lại");
        }

    }

    private void showDialogDate() {
        final String[] date = new String[1];
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Day and month are zero-padded to two digits, and the month adds one to the
                // picker's 0-based value. For example, day 5 with month index 2 gives "05/03/"
                // followed by the year, and day 12 with month index 10 gives "12/11/".
                if (view.getDayOfMonth() < 10 && view.getMonth() + 1 < 10) {
                    date[0] = "0" + view.getDayOfMonth() + "/0" + (view.getMonth() + 1) + "/" + view.getYear();
                } else if (view.getDayOfMonth() < 10) {
                    date[0] = "0" + view.getDayOfMonth() + "/" + (view.getMonth() + 1) + "/" + view.getYear();
                } else if (view.getMonth() + 1 < 10) {
                    date[0] = view.getDayOfMonth() + "/0" + (view.getMonth() + 1) + "/" + view.getYear();
                } else {
                    date[0] = view.getDayOfMonth() + "/" + (view.getMonth() + 1) + "/" + view.getYear();
                }
                mTimer.setText(date[0]);
            }
        }, year, month, day);
        // The minimum date is now, so earlier days cannot be picked. Adding zero months leaves the
        // calendar unchanged.
        final java.util.Date today = new java.util.Date();
        calendar.setTime(today);
        calendar.add(Calendar.MONTH, 0);
        try {
            long min = calendar.getTime().getTime();
            datePickerDialog.getDatePicker().setMinDate(min);
        } catch (Exception e) {
            long min = new java.util.Date().getTime();
            datePickerDialog.getDatePicker().setMinDate(min);
        }
        datePickerDialog.show();
    }

    private void showDialogStartTime() {
        final Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        timerStart = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // The start time is written as hour:minute in 24-hour form without padding, so 8
                // hours 5 minutes becomes "8:5".
                mStartTime.setText(hourOfDay + ":" + minute);
            }
        }, hour, min, true);
        timerStart.show();
    }

    private void showDialogEndTime() {
        final Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        timerEnd = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                try {
                    String pattern = "HH:mm:ss";

                    // Both times get ":00" appended and are parsed with the same pattern, so they
                    // fall on the same base day and only the clock time is compared. Example:
                    // start "14:30" with a picked 9:15 gives 9:15 before 14:30, so the error shows
                    // and the end label is left unchanged. Picking 14:30 itself is not before, so
                    // it is accepted.
                    String timeStart = mStartTime.getText().toString() + ":00";
                    String timeend = hourOfDay + ":" + minute + ":00";
                    SimpleDateFormat sdf = new SimpleDateFormat(pattern);

                    Date date1 = sdf.parse(timeStart);
                    Date date2 = sdf.parse(timeend);

                    LogUtils.e(date2.before(date1));
                    LogUtils.e(date2.toString());
                    if (date2.before(date1)) {
                        showDialogErrorContent("Thời giận muộn nhất phải sau thời gian sớm nhất");
                    } else {
                        mEndTime.setText(hourOfDay + ":" + minute);
                    }
                } catch (ParseException e) {
                    // When parsing fails, such as when no start time is set yet and the text is
                    // only ":00", the end time is accepted without comparison.
                    mEndTime.setText(hourOfDay + ":" + minute);
                }
            }
        }, hour, min, true);
        timerEnd.show();
    }

    private void showDialogCost() {
        final View dialogView = View.inflate(this, R.layout.dialog_cost, null);
        costDialog = new AlertDialog.Builder(this).create();
        RadioButton mNhapGia = dialogView.findViewById(R.id.nhapgia_rb);
        RadioButton mTuThuongLuong = dialogView.findViewById(R.id.thuongluong_rb);
        CustomEditText mGia = dialogView.findViewById(R.id.cost);
        Button OK = dialogView.findViewById(R.id.ok_btn);
        costDialog.setCancelable(false);
        // The price field is enabled only while the enter-price option is checked.
        mNhapGia.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mGia.setEnabled(true);
                } else {
                    mGia.setEnabled(false);
                }
            }
        });
        OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the enter-price option, an empty field keeps the dialog open with a toast;
                // otherwise the typed text becomes both the label and cost. The negotiate option
                // shows its own label but sends "0". With neither option checked, the dialog
                // closes and cost keeps its last value.
                if (mNhapGia.isChecked()) {
                    if (mGia.getText().length() == 0) {
                        Toast.makeText(MapsActivity.this, "Bạn vui lòng nhập giá!", Toast.LENGTH_LONG).show();
                        return;
                    }
                    mCost.setText(mGia.getText().toString());
                    cost = mCost.getText().toString();
                }
                if (mTuThuongLuong.isChecked()) {
                    mCost.setText(mTuThuongLuong.getText().toString());
                    cost = "0";
                }
                costDialog.dismiss();
            }
        });
        costDialog.setView(dialogView);
        costDialog.show();
    }

    /**
     * The trimmed input goes straight to the seat label with no number check. An empty entry
     * leaves the label empty, which the request tap then rejects.
     */
    public void showDialogSeat() {
        View dialogView = View.inflate(this, R.layout.dialog_seats, null);
        seatDialog = new AlertDialog.Builder(this).create();
        final CustomEditText mSeat = dialogView.findViewById(R.id.seats_tt);
        Button mSeatBtn = dialogView.findViewById(R.id.seat_btn);

        seatDialog.setCancelable(false);
        mSeatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSeats.setText(mSeat.getText().toString().trim());
                seatDialog.dismiss();
            }
        });
        seatDialog.setView(dialogView);
        seatDialog.show();
    }

    /**
     * Builds the directions query from the two points. For example, origin (10.5, 106.7) and
     * destination (11.0, 107.2) give "origin=10.5,106.7&destination=11.0,107.2&sensor=false". This
     * is appended after ApiUtils.PLACE_URL plus "maps/api/directions/json?", with each coordinate
     * in Double's default string form.
     */
    private String getDirectionsUrl(LatLng origin, LatLng dest) {

        // Origin of route
        String str_origin = "origin=" + origin.latitude + "," + origin.longitude;

        // Destination of route
        String str_dest = "destination=" + dest.latitude + "," + dest.longitude;

        // Sensor parameter
        String sensor = "sensor=false";

        // Building the parameters to the web service
        String parameters = str_origin + "&" + str_dest + "&" + sensor;

        // Output format
        String output = "json";

        // Building the url to the web service
        String url = ApiUtils.PLACE_URL + "maps/api/directions/" + output + "?" + parameters;

        LogUtils.e(url);

        return url;
    }

    /**
     * A method to download json data from url
     */
    private String downloadUrl(String strUrl) throws IOException {
        // Reads the whole response body into one string. On any error it logs and returns the
        // empty string set here.
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);

            urlConnection = (HttpURLConnection) url.openConnection();

            urlConnection.connect();

            iStream = urlConnection.getInputStream();

            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));

            StringBuffer sb = new StringBuffer();

            String line = "";
            // readLine strips the line endings, so the lines are joined without breaks, which JSON
            // parsing does not need.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            data = sb.toString();

            br.close();
        } catch (Exception e) {
            Log.d("Exception while downloading url", e.toString());
        } finally {
            // A failed connect leaves no stream to close.
            if (iStream != null) {
                iStream.close();
            }
            urlConnection.disconnect();
        }
        return data;
    }

    /**
     * Adds one marker titled with the address: the pin icon for the origin, the flag icon for the
     * destination. Each icon goes through CommonUtils to become a map bitmap.
     */
    public void showMarker(LatLng latLng, String address, boolean isFrom) {
        if (isFrom) {
            Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_here_pin);
            BitmapDescriptor markerIcon = CommonUtils.getMarkerIconFromDrawable(drawable);
            mMap.addMarker(new MarkerOptions().position(latLng).icon(markerIcon).title(address));
        } else {
            Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_flag);
            BitmapDescriptor markerIcon = CommonUtils.getMarkerIconFromDrawable(drawable);
            mMap.addMarker(new MarkerOptions().position(latLng).icon(markerIcon).title(address));
        }
    }

    boolean isFocused = false;

    /**
     * Reverse-geocodes the first location fix and writes the resulting text into both origin
     * labels. Unlike the SelectAddressActivity task used on camera idle, it does not change
     * mAddressFrom.
     */
    class GeoTask extends AsyncTask<LatLng, Void, String> {

        @Override
        protected String doInBackground(LatLng... latLngs) {
            LatLng latLng = latLngs[0];
            return CommonUtils.getCompleteAddressString(getApplicationContext(), latLng.latitude, latLng.longitude);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            mAddressFromTxt.setText(s);
            mFromTT.setText(s);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses every dialog still showing so none outlives the activity window.
        if (alertDialog != null && alertDialog.isShowing())
            alertDialog.dismiss();
        if (costDialog != null && costDialog.isShowing())
            costDialog.dismiss();
        if (seatDialog != null && seatDialog.isShowing())
            seatDialog.dismiss();
        if (datePickerDialog != null && datePickerDialog.isShowing())
            datePickerDialog.dismiss();
        if (timerStart != null && timerStart.isShowing())
            timerStart.dismiss();
        if (timerEnd != null && timerEnd.isShowing())
            timerEnd.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cached name is shown at once, then refreshed when the driver info call returns.
        mName.setText(MainApplication.getInstance().getmUser().getU_name());
        getDialogProgress().showDialog();
        // Two calls start together, each showing the progress dialog: first the driver info, then
        // the notification list.
        Call<ApiResponse<Info>> getDriver = getmGoiXeMoiChieuDriverApi().getDriverInfo(MainApplication.getInstance().getmUser().getU_id());
        getDriver.enqueue(new CallBackCustom<ApiResponse<Info>>(MapsActivity.this, getDialogProgress(), new OnResponse<ApiResponse<Info>>() {
            @Override
            public void onResponse(ApiResponse<Info> object) {
                if (object.getStatus() == Constants.CODE_SUCCESS) {
                    MainApplication.getInstance().setmUser(object.getData().getUser());
                    mName.setText(MainApplication.getInstance().getmUser().getU_name());
                    mStar.setText(object.getData().getUser().getStar() + " điểm");
                    if (!MainApplication.getInstance().getmUser().avatar_driver.equals("")) {
                        new CommonUtils.DownloadImageTask(mAvatar).execute("http://" + MainApplication.getInstance().getmUser().getAvatar_driver());
                    }
                }

            }

            @Override
            public void onResponse(ApiResponse<Info> object, Boolean add) {

            }

            @Override
            public void onResponse(ApiResponse<Info> object, String text) {

            }
        }));
        // A one-element array lets the anonymous callback increment the unread counter.
        int[] num = {0};
        getDialogProgress().showDialog();
        Call<ApiResponse<List<Noti>>> getNoti = getmGoiXeMoiChieuDriverApi().getNoti(MainApplication.getInstance().getmUser().getU_id(), "2");
        getNoti.enqueue(new CallBackCustomNoDelay<ApiResponse<List<Noti>>>(MapsActivity.this, getDialogProgress(), new OnResponse<ApiResponse<List<Noti>>>() {
            @Override
            public void onResponse(ApiResponse<List<Noti>> object) {
                if (object.getStatus() == Constants.CODE_SUCCESS) {
                    if (object.getData() != null) {
                        for (int i = 0; i < object.getData().size(); i++) {
                            // An item counts as unread when its seen value is the string "0".
                            if (object.getData().get(i).getSeen().equals("0")) {
                                num[0]++;
                            }
                        }
                        // After the loop, so an empty list stores 0. Example: three items with
                        // seen "0", "1", "0" leave the count at 2.
                        MainApplication.getInstance().setNoti(num[0]);
                        try {
                            LogUtils.e(MainApplication.getInstance().getNoti());
                            // A positive count shows the drawer counter and the bell icon and sets
                            // the launcher badge. Zero, or an exception here, hides both and
                            // clears the badge.
                            if (MainApplication.getInstance().getNoti() > 0) {
                                mCount.setVisibility(View.VISIBLE);
                                mNoti.setVisibility(View.VISIBLE);
                                ShortcutBadger.applyCount(getApplicationContext(), MainApplication.getInstance().getNoti());
                            } else {
                                mCount.setVisibility(View.GONE);
                                mNoti.setVisibility(View.GONE);
                                ShortcutBadger.removeCount(MapsActivity.this);
                            }
                        } catch (Exception e) {
                            mCount.setVisibility(View.GONE);
                            mNoti.setVisibility(View.GONE);
                            ShortcutBadger.removeCount(MapsActivity.this);
                        }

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

    @OnClick(R.id.info)
    public void onClickInfo() {
        // Opens ActivityList with no extras.
        startActivity(new Intent(this, ActivityList.class));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
