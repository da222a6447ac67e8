package com.dornero.goixemotchieudriver.Socket;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.google.gson.Gson;
import com.dornero.goixemotchieudriver.Apis.ApiUtils;
import com.dornero.goixemotchieudriver.MainApplication;
import com.dornero.goixemotchieudriver.Models.Latch;
import com.dornero.goixemotchieudriver.Models.Message;
import com.dornero.goixemotchieudriver.Models.Noti;
import com.dornero.goixemotchieudriver.Models.User;
import com.dornero.goixemotchieudriver.R;
import com.dornero.goixemotchieudriver.Utils.CommonUtils;
import com.dornero.goixemotchieudriver.Utils.Constants;
import com.dornero.goixemotchieudriver.database.LatchDB;

import java.net.URISyntaxException;

/**
 * The driver's socket connection, bound by every BaseActivity. Each event carries one argument,
 * the JSON text as a String. Incoming events become broadcasts ("connection" / "message_driver")
 * and phone notifications that open MapsActivity with "notification_socket" 1, 2 or 3.
 * Listeners run on socket.io's own thread.
 */
public class SocketClient extends Service {
    private static final String EVENT_PROFILE = "profile";
    private static final String EVENT_NOTIFICATION = "notification";
    private static final int NOTIFICATION_ID = 100;

    private final IBinder mBinder = new LocalBinder();
    private final Gson gson = new Gson();
    private Socket mSocket;

    public class LocalBinder extends Binder {
        public SocketClient getServerInstance() {
            return SocketClient.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initSocket();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        closeSocket();
        super.onDestroy();
    }

    /**
     * Drops the old connection, if any, and connects again as the logged-in driver.
     */
    public void initSocket() {
        closeSocket();
        String id = new SPUtils(Constants.SETTING).getString(Constants.ID);
        if (id == null || id.isEmpty()) {
            User user = MainApplication.getInstance().getmUser();
            id = user != null && user.getU_id() != null ? user.getU_id() : "";
        }
        IO.Options options = new IO.Options();
        options.forceNew = true;
        options.query = "u_id=" + id;
        try {
            mSocket = IO.socket(ApiUtils.SOCKET_URL, options);
        } catch (URISyntaxException e) {
            LogUtils.e(e);
            return;
        }
        mSocket.on(Socket.EVENT_CONNECT, args -> sendStatus(getString(R.string.connected)));
        mSocket.on(Socket.EVENT_DISCONNECT, args -> sendStatus(getString(R.string.disconnect)));
        mSocket.on(Socket.EVENT_CONNECT_ERROR, args -> sendStatus(getString(R.string.disconnect)));
        mSocket.on(Socket.EVENT_ERROR, args -> sendStatus(getString(R.string.disconnect)));
        listen(SocketConstants.SOCKET_RECIEVER_DRIVER, this::onPassengerJoined);
        listen(SocketConstants.SOCKET_MESSAGE, this::onMessage);
        listen(SocketConstants.SOCKET_BOOKING, this::onFinishBooking);
        listen(EVENT_PROFILE, json -> sendBroadcast(new Intent(SocketConstants.EVENT_CONNECTION).putExtra(Constants.PROFILE, json)));
        listen(EVENT_NOTIFICATION, this::onNotification);
        mSocket.connect();
    }

    public void sendBooking(String json) {
        emit("booking", json);
    }

    public void sendMessage(String json) {
        emit("message", json);
    }

    public void sendLatch(String json) {
        emit("latch", json);
    }

    public void sendConfirm(String json) {
        emit("confirm", json);
    }

    private void emit(String event, String json) {
        if (mSocket != null) {
            mSocket.emit(event, json);
        }
    }

    private void closeSocket() {
        if (mSocket != null) {
            mSocket.off();
            mSocket.disconnect();
            mSocket = null;
        }
    }

    private interface OnJson {
        void onJson(String json);
    }

    // A payload that does not parse is logged and dropped, so it cannot stop the socket's thread.
    private void listen(String event, OnJson handler) {
        mSocket.on(event, args -> {
            if (args.length == 0 || args[0] == null) {
                return;
            }
            try {
                handler.onJson(String.valueOf(args[0]));
            } catch (Exception e) {
                LogUtils.e(e);
            }
        });
    }

    private void sendStatus(String status) {
        sendBroadcast(new Intent(SocketConstants.EVENT_CONNECTION).putExtra(SocketConstants.KEY_STATUS_CONNECTION, status));
    }

    // A passenger joined one of the driver's trips: UserActivity reads "user".
    private void onPassengerJoined(String json) {
        Latch latch = gson.fromJson(json, Latch.class);
        Constants.IDTRIPDRIVER = latch.getIdTripDriver();
        sendBroadcast(new Intent(SocketConstants.EVENT_CONNECTION).putExtra(Constants.USER, json));
        notify(Constants.DRIVER_TYPE, "Thông báo", "Chúc mừng đã tìm thấy khách hàng!!!");
    }

    private void onMessage(String json) {
        Message message = gson.fromJson(json, Message.class);
        Constants.uId = message.getuId();
        Constants.IdTripuser = message.getIdTripUser();
        Constants.IdTripDriver = message.getIdTripDriver();
        sendBroadcast(new Intent(SocketConstants.SOCKET_MESSAGE).putExtra(Constants.MESSAGER, json));
        if (!isChatOpen(message.getIdTripUser())) {
            String title = message.getuName() != null ? message.getuName() : "Tin nhắn mới";
            notify(Constants.MESSAGER_TYPE, title, message.getContent());
        }
    }

    /**
     * With a "success" text this is the passenger's answer to the driver's request; without it the
     * passenger asks to close the deal, which ChatActivity shows now or, from LatchDB, when that
     * chat is next opened.
     */
    private void onFinishBooking(String json) {
        Latch latch = gson.fromJson(json, Latch.class);
        if (latch.getSuccess() != null && !latch.getSuccess().isEmpty()) {
            sendBroadcast(new Intent(SocketConstants.SOCKET_MESSAGE).putExtra(Constants.BOOKING, json));
            return;
        }
        // ChatActivity's confirm dialog reads the trip and passenger from these.
        if (latch.getuId() != null) {
            Constants.uId = latch.getuId();
        }
        Constants.IdTripuser = latch.getIdTripUser();
        Constants.IdTripDriver = latch.getIdTripDriver();
        sendBroadcast(new Intent(SocketConstants.SOCKET_MESSAGE).putExtra(Constants.FINISH, json));
        if (!isChatOpen(latch.getIdTripUser())) {
            // ChatActivity compares the stored trip id (read back through Latch.getId) with its own.
            new LatchDB(this, "dbLatch", null, 1).AddLatch(latch.getIdTripUser());
            notify(Constants.MESSAGER_TYPE, "Thông báo", "Khách hàng muốn chốt chuyến với bạn");
        }
    }

    private void onNotification(String json) {
        Noti noti = gson.fromJson(json, Noti.class);
        Constants.ID_NOTIFI = noti.getId();
        notify(Constants.NOTIFICATION_TYPE, noti.getTitle(), noti.getContent());
    }

    private boolean isChatOpen(String idTripUser) {
        return Constants.Chat != null && Constants.Chat.equals(idTripUser);
    }

    // One notification per type: a newer one of the same type replaces the older. The ids stay
    // clear of the 2 that MapsActivity posts its own notification under.
    private void notify(int type, String title, String msg) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(NOTIFICATION_ID + type, CommonUtils.createNotificationWithMsg(this, title, msg, type));
        }
    }
}
