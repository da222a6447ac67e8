/*
 * Runs a driver's chat screen for one pair of trips: it loads the message history and the other
 * user's phone and avatar from the API, and it sends each message through two API calls and a
 * socket emit. A broadcast receiver takes incoming messages, booking results and finish requests.
 * The trip and user ids come from intent extras, with the static Constants fields as fallback, and
 * displayAlertDialog overwrites them from Constants. Lifecycle methods set Constants.Chat, CHAT
 * and CHOT when the screen shows and reset them when it leaves. The latch button asks over the
 * socket, and the answer comes back either as a broadcast or as a stored latch that onResume finds
 * and turns into the agree/decline dialog.
 */
package com.dornero.goixemotchieudriver.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.dornero.goixemotchieudriver.Adapter.AdapterChat;
import com.dornero.goixemotchieudriver.Apis.ApiResponse;
import com.dornero.goixemotchieudriver.Apis.CallBackCustom;
import com.dornero.goixemotchieudriver.Apis.CallBackCustomNoDelay;
import com.dornero.goixemotchieudriver.Interface.OnResponse;
import com.dornero.goixemotchieudriver.MainApplication;
import com.dornero.goixemotchieudriver.Models.Driver;
import com.dornero.goixemotchieudriver.Models.Latch;
import com.dornero.goixemotchieudriver.Models.Message;
import com.dornero.goixemotchieudriver.Models.Trip_Info;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.Utils.Constants;
import com.dornero.goixemotchieudriver.database.LatchDB;
import com.dornero.goixemotchieudriver.views.ChatParentLayout;
import com.dornero.goixemotchieudriver.views.CustomEditText;
import com.dornero.goixemotchieudriver.views.CustomTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;

public class ChatActivity extends BaseActivity implements OnResponse<Integer> {
    /**
     * Database name handed to LatchDB, which is opened at version 1.
     */
    private static final String DB_LATCH_SQLITE = "dbLatch";
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.back_imv)
    ImageView mBack;
    @BindView(R.id.send_imv)
    ImageView mSend;
    @BindView(R.id.message_txt)
    CustomEditText mMessage;
    @BindView(R.id.chat_list_rcv)
    RecyclerView chat_rcv;
    @BindView(R.id.tb_txt)
    CustomTextView mTextTB;
    @BindView(R.id.latch_txt)
    CustomTextView mLatch;
    @BindView(R.id.chat_cpl)
    ChatParentLayout chat_ll;
    @BindView(R.id.phone_tt)
    CustomTextView mPhone;
    /**
     * Replaced by getMessage and getPhone when their answers arrive; every instance wraps the same
     * mMessageList, so appends to the list show after notifyDataSetChanged.
     */
    private AdapterChat mAdapterChat;
    /**
     * Counterpart trip id, used to filter loaded and incoming messages and to match stored
     * latches.
     */
    private String idTripUser;
    /**
     * This driver's trip id, used to pick the trip out of the getCreated answer and sent with
     * latches.
     */
    private String idTripDriver;
    private List<Message> mMessageList = new ArrayList<>();
    private List<Latch> mLatchList = new ArrayList<>();
    /**
     * Filled from the matched trip in getMessage and null until that answer, yet read by the latch
     * button.
     */
    private String start;
    private String end;
    private Boolean mlatch = false;
    /**
     * Counterpart user id, from extra "id_user" or Constants.uId; it is the id asked for in
     * getPhone.
     */
    private String uId;
    /**
     * Logged-in user's id, set in onCreate after the two loads have already been started.
     */
    private String id;
    private String phone;
    private String ava_user;
    /**
     * Static, but reassigned on every onCreate.
     */
    private static LatchDB latchDB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        view = chat_ll;
        // Both flags stay 2 while this screen is in front; onPause and onDestroy set them to 1,
        // and the receiver opens the finish dialog only while CHOT is 2.
        Constants.CHAT = 2;
        Constants.CHOT =2;


        // Registered here and unregistered only in onDestroy, so broadcasts still arrive while the
        // activity is paused.
        registerReceiver(receiver, new IntentFilter("message_driver"));
        mBack.setImageResource(R.drawable.ic_close);
        mTextTB.setTextColor(Color.parseColor("#ffffff"));
        mToolBar.setBackgroundColor(Color.parseColor("#5299f5"));


        // Extras are read first and each one that is null falls back to Constants, e.g. launched
        // with "id_user" but no "idTrip" gives idTripDriver from Constants.IdTripDriver.
        if (getIntent() != null) {
            uId = getIntent().getStringExtra("id_user");
            idTripUser = getIntent().getStringExtra("id_tripuser");
            idTripDriver = getIntent().getStringExtra("idTrip");
        }
        if (uId == null) {
            uId = Constants.uId;
        }

        if (idTripUser == null) {
            idTripUser = Constants.IdTripuser;
        }

        if (idTripDriver == null) {
            idTripDriver = Constants.IdTripDriver;
        }


        // Tells other code which user trip has its chat open; cleared in onPause and onDestroy and
        // set again in onResume.
        Constants.Chat = idTripUser;

        chat_rcv.setLayoutManager(new LinearLayoutManager(this));
        chat_rcv.setHasFixedSize(true);
        // Messages sent or received before a load answers are kept by this adapter.
        mAdapterChat = new AdapterChat(mMessageList, ChatActivity.this);


        // The stored latches are read here and reread in onResume, where matches open the dialog.
        latchDB = new LatchDB(getApplicationContext(), DB_LATCH_SQLITE, null, 1);
        mLatchList = latchDB.getAllLatch();

        LogUtils.e(getmSetting().getInt("chot_show"));
        LogUtils.e(idTripUser);

        view = chat_ll;
        // Both loads run at once and each replaces the adapter when it answers; the one answering
        // last decides which adapter is shown, and getMessage passes ava_user, which is still null
        // until getPhone has answered.
        getMessage();
        getPhone();
        id = MainApplication.getInstance().getmUser().getU_id();
        // Keeps the list scrolled to the last message while the user types; any exception from the
        // scroll is swallowed.
        mMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (mAdapterChat.getItemCount() > 0) {
                        chat_rcv.scrollToPosition(
                                mAdapterChat.getItemCount() - 1);
                    }
                } catch (Exception e1) {

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same scroll on keyboard show and hide, so the newest message stays visible above the
        // keyboard.
        chat_ll.setOnKeyBoardChangeListener(new ChatParentLayout.OnKeyBoardChangeListener() {
            @Override
            public void onShow(int keyboardHeight) {
                try {
                    if (mAdapterChat.getItemCount() > 0) {
                        chat_rcv.scrollToPosition(
                                mAdapterChat.getItemCount() - 1);
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onHide(int keyboardHeight) {
                try {
                    if (mAdapterChat.getItemCount() > 0) {
                        chat_rcv.scrollToPosition(
                                mAdapterChat.getItemCount() - 1);
                    }
                } catch (Exception e) {

                }
            }
        });

    }


    @Override
    public void onLocationChange(Location mLastLocation) {
    }

    @OnClick({R.id.back_imv, R.id.send_imv, R.id.latch_txt, R.id.phone_tt})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.back_imv:
                finish();
                break;
            case R.id.send_imv:
                // Trimmed first, so a message of only spaces counts as empty and shows the error
                // dialog instead of sending.
                String content = mMessage.getText().toString().trim();
                if (content.isEmpty()) {
                    showDialogErrorContent("B\u1ea1n ph\u1ea3i nh\u1eadp tin nh\u1eafn");
                } else {
                    String idTrip = idTripDriver;
                    LogUtils.e(idTrip);
                    // MONTH is zero-based, hence the +1, and no field is zero-padded: MONTH 2,
                    // DAY_OF_MONTH 5, HOUR_OF_DAY 9, MINUTE 7 gives "-3-5 9:7:" in the middle of
                    // the string.
                    Calendar c = Calendar.getInstance();

                    String year = String.valueOf(c.get(Calendar.YEAR));
                    String month = String.valueOf(c.get(Calendar.MONTH)+1);
                    String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
                    String hour = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
                    String minute = String.valueOf(c.get(Calendar.MINUTE));
                    String second = String.valueOf(c.get(Calendar.SECOND));

                    String time = year + "-"+month+"-"+day+" "+hour+":"+minute+":"+second;
                    String name = MainApplication.getInstance().getmUser().getU_name();

                  // Built before either call and kept final so the success callback can emit and
                  // append this exact object.
                  final Message message = new Message(time, content, name, id, uId, idTrip, idTripUser);

                    getDialogProgress().showDialog();
                    // Posts the message under the driver trip; the second call posts it with the
                    // two trip ids swapped. Only this call's success emits on the socket and adds
                    // the message to the list.
                    Call<ApiResponse<List<Message>>> messager = getmGoiXeMoiChieuDriverApi().message(id, time, idTrip, content, "1", name, uId, idTripUser);
                    messager.enqueue(new CallBackCustomNoDelay<>(ChatActivity.this, getDialogProgress(), new OnResponse<ApiResponse<List<Message>>>() {
                        @Override
                        public void onResponse(ApiResponse<List<Message>> object) {
                            LogUtils.e(object.getMessage());
                            // The other side gets the same Message as JSON over the socket, and
                            // only then is it appended locally.
                            getmSocket().sendMessage(new Gson().toJson(message));

                            mMessageList.add(message);
                            mAdapterChat.notifyDataSetChanged();
                            chat_rcv.setAdapter(mAdapterChat);

                            if (mAdapterChat.getItemCount() > 0) {
                                chat_rcv.scrollToPosition(
                                        mAdapterChat.getItemCount() - 1);
                            }
                        }

                        @Override
                        public void onResponse(ApiResponse<List<Message>> object, Boolean resend) {

                        }

                        @Override
                        public void onResponse(ApiResponse<List<Message>> object, String code) {

                        }
                    }));


                    // Mirror copy for the user side; its answer is only logged.
                    Call<ApiResponse<List<Message>>> messagerUser = getmGoiXeMoiChieuDriverApi().messageUser(id, time, idTripUser, content, "1",name, uId, idTrip);
                    messagerUser.enqueue(new CallBackCustomNoDelay<>(ChatActivity.this, getDialogProgress(), new OnResponse<ApiResponse<List<Message>>>() {
                        @Override
                        public void onResponse(ApiResponse<List<Message>> object) {
                            LogUtils.e(object.getMessage());

                        }

                        @Override
                        public void onResponse(ApiResponse<List<Message>> object, Boolean resend) {

                        }

                        @Override
                        public void onResponse(ApiResponse<List<Message>> object, String code) {

                        }

                    }));
                    // The box is cleared right after enqueuing, without waiting for either answer.
                    mMessage.setText("");

                }
                break;

            case R.id.latch_txt:
                // Disabled until the receiver gets a booking result; yellow marks the request as
                // pending and white marks an answer.
                mLatch.setEnabled(false);
                // start and end are null here if getMessage has not answered yet.
                Latch latch = new Latch(uId, MainApplication.getInstance().getmUser().getU_name(), id, "1", start, end, idTripUser, idTripDriver);
                // Stores the driver trip id in settings under "id_trip".
                getmSetting().put("id_trip",idTripDriver);
                getmSocket().sendLatch(new Gson().toJson(latch));
                mLatch.setTextColor(Color.YELLOW);
                break;

            case R.id.phone_tt:
                // The call starts only when CALL_PHONE is already granted; otherwise nothing
                // happens and no permission is requested. ActivityNotFoundException is swallowed.
                final Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                try {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        startActivity(intent);
                    }
                } catch (ActivityNotFoundException e) {

                }
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Restores what onPause cleared.
        Constants.Chat = idTripUser;
        try {
            // Each stored latch whose getId equals idTripUser opens a dialog and is deleted, so it
            // is shown once; two matches open two dialogs. Any exception ends the scan silently.
            mLatchList = latchDB.getAllLatch();
            LogUtils.e(mLatchList.size());
            if (idTripUser != null) {
                for (int i = 0; i < mLatchList.size(); i++) {
                    LogUtils.e(mLatchList.get(i).getIdTripUser());
                    LogUtils.e(mLatchList.get(i).getId());
                    if (idTripUser.equals(mLatchList.get(i).getId())) {
                        LogUtils.e(mLatchList.size());
                        displayAlertDialog();
                        latchDB.DeleteLatch(mLatchList.get(i).getId());
                    }
                }
            }


        } catch (Exception e) {

        }
        Constants.CHAT = 2;
        Constants.CHOT =2;
    }

    @Override
    protected void onSoketConnected() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Constants.Chat = null;
        // The flags fall back to 1 and the receiver registered in onCreate is removed.
        Constants.CHAT = 1;
        Constants.CHOT =1;
        unregisterReceiver(receiver);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // With CHOT at 1 the still-registered receiver will not open the finish dialog while this
        // screen is paused.
        Constants.Chat = null;
        Constants.CHAT = 1;
        Constants.CHOT =1;
    }

    /**
     * Parses the broadcast JSON into a Message and appends it only when its idTripUser matches
     * this chat; messages for other trips are dropped.
     */
    private void Chat(String mess) {
        Gson gson = new Gson();
        Message message = gson.fromJson(mess, Message.class);

        if (message.getIdTripUser().equals(idTripUser)) {
            mMessageList.add(message);
            // The Constants fallbacks run only after a message has been appended.
            if (uId == null) {
                uId = Constants.uId;
            }

            if (idTripUser == null) {
                idTripUser = Constants.IdTripuser;
            }

            mAdapterChat.notifyDataSetChanged();

            chat_rcv.setAdapter(mAdapterChat);

            if (mAdapterChat.getItemCount() > 0) {
                chat_rcv.scrollToPosition(
                        mAdapterChat.getItemCount() - 1);
            }
        }
    }

    // Handles an incoming chat message, a booking result, or a trip-finish request
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // Tells the three intent kinds apart by which extra is present, checked in order:
            // "messager_driver", then "booking", then "finish".
            if (intent != null) {
                final String chat = intent.getStringExtra("messager_driver");
                if (chat != null) {

                    Chat(chat);

                } else {
                    String booking = intent.getStringExtra("booking");
                    // Gson returns null for a null string, so the null check on booking below
                    // guards the getSuccess call.
                    Latch bookingLatch = new Gson().fromJson(booking, Latch.class);
                    LogUtils.e(booking);

                    // A booking with an empty success text falls through to the finish check.
                    if (booking != null && !bookingLatch.getSuccess().equals("")) {
                        // The toast shows the driver name and the success text with every
                        // uppercase "C" lowercased.
                        Toast.makeText(getApplicationContext(), bookingLatch.getdName() + " " + bookingLatch.getSuccess().replace("C","c"), Toast.LENGTH_SHORT).show();
                        mLatch.setTextColor(Color.WHITE);

                        // Compared with the same literal that the agree button sends in its
                        // confirm. On a match the driver goes to TripsActivity with menu 1 and
                        // finishAffinity closes the task's activities; any other result re-enables
                        // the button.
                        if(bookingLatch.getSuccess().equals("Ch\u1ed1t chuy\u1ebfn th\u00e0nh c\u00f4ng")){
                            mLatch.setEnabled(false);
                            Intent tripsIntent = new Intent(ChatActivity.this, TripsActivity.class);
                            tripsIntent.putExtra("menu",1);
                            startActivity(tripsIntent);
                            finish();
                            finishAffinity();
                        }else {
                            mLatch.setEnabled(true);
                        }

                    } else {

                        String finish = intent.getStringExtra("finish");
                        Latch finishLatch = new Gson().fromJson(finish, Latch.class);

                        // A finish request needs a non-empty idTripDriver, and it opens the dialog
                        // only while this screen is in front.
                        if (finish != null && (finishLatch.getIdTripDriver() != null && !finishLatch.getIdTripDriver().equals( ""))) {
                            if (Constants.CHOT == 2) {
                                displayAlertDialog();
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * All three callbacks are empty, so any Integer response delivered to this activity is
     * ignored.
     */
    @Override
    public void onResponse(Integer object) {

    }

    @Override
    public void onResponse(Integer object, Boolean resend) {

    }

    @Override
    public void onResponse(Integer object, String code) {

    }


    /**
     * Overwrites the three ids from Constants, so from now on the screen uses those values even if
     * it was launched with extras.
     */
    private void displayAlertDialog() {
        idTripDriver = Constants.IdTripDriver;
        idTripUser = Constants.IdTripuser;
        uId = Constants.uId;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ChatActivity.this);
        LayoutInflater inflater = getLayoutInflater();

        @SuppressLint("InflateParams")
        View dialogView = inflater.inflate(R.layout.row_dialog, null);


        CustomTextView mAgree = dialogView.findViewById(R.id.agree_tt);
        CustomTextView mNoAgree = dialogView.findViewById(R.id.no_agree_tt);
        dialogBuilder.setView(dialogView);
        // Not cancelable: only the two buttons close it, and agree closes it only on a success
        // answer.
        dialogBuilder.setCancelable(false);

        final AlertDialog dialog = dialogBuilder.create();

        mAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getDialogProgress().showDialog();
                // Finishes the booking on the server for the user trip and driver trip pair.
                Call<ApiResponse> finishBooking = getmGoiXeMoiChieuDriverApi().latch(idTripUser, idTripDriver);
                finishBooking.enqueue(new CallBackCustomNoDelay<>(ChatActivity.this, getDialogProgress(), new OnResponse<ApiResponse>() {
                    @Override
                    public void onResponse(ApiResponse object) {
                        // Only a success status is handled; any other answer leaves the dialog
                        // open.
                        if (object.getStatus() == Constants.CODE_SUCCESS) {
                            LogUtils.e(object.getMessage());
                            showDialogErrorContent("Ch\u00fac m\u1eebng b\u1ea1n ch\u1ed1t chuy\u1ebfn th\u00e0nh c\u00f4ng");

                            // Confirm carries status "1" and the literal the receiver tests for;
                            // decline sends a different literal with "0".
                            Latch latch = new Latch(uId, id, MainApplication.getInstance().getmUser().getU_name(), idTripUser, idTripDriver, "Ch\u1ed1t chuy\u1ebfn th\u00e0nh c\u00f4ng", "1");
                            getmSocket().sendConfirm(new Gson().toJson(latch));
                            mlatch = false;
                            dialog.dismiss();

                            Intent intent = new Intent(ChatActivity.this, TripsActivity.class);
                            intent.putExtra("menu",1);
                            startActivity(intent);
                            // "chot_show" is set to 1 by both buttons; onCreate logs this value.
                            getmSetting().put("chot_show",1);
                            LogUtils.e(mLatchList.size());


                            // After TripsActivity is started, this activity and the task's other
                            // activities are closed.
                            finish();
                            finishAffinity();

                        }
                    }

                    @Override
                    public void onResponse(ApiResponse object, Boolean resend) {

                    }

                    @Override
                    public void onResponse(ApiResponse object, String code) {

                    }
                }));
            }
        });

        mNoAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decline only emits on the socket, with no API call, and leaves the user on the
                // chat.
                Latch latch = new Latch(uId, id, MainApplication.getInstance().getmUser().getU_name(), idTripUser, idTripDriver, "Ch\u1ed1t chuy\u1ebfn th\u1ea5t b\u1ea1i", "0");
                getmSocket().sendConfirm(new Gson().toJson(latch));
                mlatch = false;

                getmSetting().put("chot_show",1);
                LogUtils.e(mLatchList.size());
                dialog.dismiss();

            }
        });

        dialog.show();
    }

    /**
     * Clears the list at once, then fetches the driver's trips of type "2", finds the one whose id
     * equals idTripDriver, enables the latch button when it is active, reads start and end, and
     * keeps only this pair's messages.
     */
    private void getMessage() {
        getDialogProgress().showDialog();
        mMessageList.clear();
        // This local shadows the field id, and the callback compares dId with this copy.
        String id = MainApplication.getInstance().getmUser().getU_id();
        String idTrip = idTripDriver;
        LogUtils.e(idTrip);
        Call<ApiResponse<List<Trip_Info>>> getMessage = getmGoiXeMoiChieuDriverApi().getCreated(id, "2");
        getMessage.enqueue(new CallBackCustom<>(ChatActivity.this, getDialogProgress(), new OnResponse<ApiResponse<List<Trip_Info>>>() {
            @Override
            public void onResponse(ApiResponse<List<Trip_Info>> object) {
                if (object.getStatus() == Constants.CODE_SUCCESS) {
                    // An empty list leaves the adapter as it was.
                    if (object.getData().size() != 0) {
                        for (int i = 0; i < object.getData().size(); i++) {
                            if (object.getData().get(i).getId().equals(idTrip)) {
                                try {
                                    if(object.getData().get(i).getActive().equals("1")){
                                        mLatch.setEnabled(true);
                                    }
                                    start = object.getData().get(i).getStartProvince();
                                    // end is the last of the end provinces, e.g. [A, B, C] gives
                                    // C, or null when the list is empty.
                                    end = object.getData().get(i).getEndProvince().isEmpty() ? null : object.getData().get(i).getEndProvince().get(object.getData().get(i).getEndProvince().size() - 1);

                                    for (int j = 0; j < object.getData().get(i).getMessage().size(); j++) {
                                        LogUtils.e(object.getData().get(i).getMessage().get(j).getContent());

                                        // A message is kept only if its idTrip is non-null, its
                                        // idTripUser matches, its uId is the counterpart and its
                                        // dId is the logged-in user.
                                        if (object.getData().get(i).getMessage().get(j).getIdTrip() != null) {
                                            if (idTripUser.equals(object.getData().get(i).getMessage().get(j).getIdTripUser())) {
                                                if (object.getData().get(i).getMessage().get(j).getuId() != null && object.getData().get(i).getMessage().get(j).getdId() != null) {
                                                    if (object.getData().get(i).getMessage().get(j).getuId().equals(uId) && object.getData().get(i).getMessage().get(j).getdId().equals(id)) {
                                                        mMessageList.add(object.getData().get(i).getMessage().get(j));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {

                                }
                            }
                            // Rebuilt for every trip in the loop, not just the matched one; all
                            // copies share mMessageList, so the last one set is shown.
                            mAdapterChat = new AdapterChat(mMessageList, ChatActivity.this, ChatActivity.this, ava_user, MainApplication.getInstance().getmUser().getAvatar_driver());
                            chat_rcv.setAdapter(mAdapterChat);
                        }
                    }
                }
            }

            @Override
            public void onResponse(ApiResponse<List<Trip_Info>> object, Boolean resend) {

            }

            @Override
            public void onResponse(ApiResponse<List<Trip_Info>> object, String code) {

            }
        }));
    }

    /**
     * Asks for the counterpart by uId, keeps the phone for the call button and the avatar for the
     * adapter, rebuilds the adapter over the same list and scrolls to the newest message.
     */
    private void getPhone() {
        getDialogProgress().showDialog();
        Call<ApiResponse<Driver>> getPhone = getmGoiXeMoiChieuDriverApi().getUser(uId, "");
        getPhone.enqueue(new CallBackCustom<>(ChatActivity.this, getDialogProgress(), new OnResponse<ApiResponse<Driver>>() {
            @Override
            public void onResponse(ApiResponse<Driver> object) {
                if (object.getStatus() == Constants.CODE_SUCCESS) {
                    // Stays null until this answer arrives, so the call button dials "tel:null"
                    // before then.
                    phone = object.getData().getInfo().getdPhone();
                    ava_user = object.getData().getInfo().getAvatar_user();
                    mAdapterChat = new AdapterChat(mMessageList, ChatActivity.this, ChatActivity.this, ava_user, MainApplication.getInstance().getmUser().getAvatar_driver());
                    chat_rcv.setAdapter(mAdapterChat);
                    if (mAdapterChat.getItemCount() > 0) {
                        chat_rcv.scrollToPosition(
                                mAdapterChat.getItemCount() - 1);
                    }
                }
            }

            @Override
            public void onResponse(ApiResponse<Driver> object, Boolean resend) {

            }

            @Override
            public void onResponse(ApiResponse<Driver> object, String code) {

            }
        }));
    }
}
