/*
 * Base class for Robolectric tests. Before each test it starts a ReplacementServer, points the
 * ApiUtils URLs at it and resets the static Constants. After each test it destroys any bound
 * socket service and stops the server. Subclasses share the server field and use the helpers to
 * log in, bind SocketClient, create passenger sockets, start screens, and drive the paused main
 * looper until answers from the server's threads arrive.
 */
package com.dornero.goixemotchieudriver;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SPUtils;
import com.dornero.goixemotchieudriver.Apis.ApiUtils;
import com.dornero.goixemotchieudriver.Models.User;
import com.dornero.goixemotchieudriver.Socket.SocketClient;
import com.dornero.goixemotchieudriver.Utils.Constants;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh replacement server on free ports, with the app's settings
 * pointed at it and the process-wide state of the app cleared.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected ReplacementServer server;
    private ServiceController<SocketClient> socket;

    @Before
    public void startServer() throws Exception {
        // Two ports are found separately. Binding port 0 lets the system choose one, and the probe
        // socket is closed before the number is handed to the server.
        server = ReplacementServer.start(freePort(), freePort());
        // These URLs are process-wide statics, so they are reassigned in every test because each
        // server has new ports.
        ApiUtils.BASE_URL = server.httpUrl();
        ApiUtils.PLACE_URL = server.httpUrl();
        ApiUtils.SOCKET_URL = server.socketUrl();
        // Constants are statics as well and would otherwise carry one test's trip and chat state
        // into the next.
        Constants.Chat = null;
        Constants.CHOT = 1;
        Constants.LOGOUT = 1;
        Constants.CHAN = 1;
        Constants.IDTRIPDRIVER = null;
    }

    @After
    public void stopServer() {
        // socket is only set when the test called bindSocket.
        if (socket != null) {
            socket.destroy();
        }
        server.stop();
    }

    private static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /** Logs driver 1 in as LogInActivity leaves it: the stored user and ID. */
    protected User login() {
        // The round trip through JSON turns the server store's driver record into the app's User
        // type, matching fields by their JSON names.
        User user = new Gson().fromJson(new Gson().toJson(server.store().driver("1")), User.class);
        MainApplication.getInstance().setmUser(user);
        setting().put(Constants.ID, user.getU_id());
        return user;
    }

    /** Binds the socket service as the device would when a screen binds it. */
    protected SocketClient bindSocket() {
        socket = Robolectric.buildService(SocketClient.class).create();
        // Robolectric performs no real binding. Registering this binder makes any bindService call
        // for SocketClient receive the instance created here.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), SocketClient.class), socket.get().onBind(new Intent()));
        return socket.get();
    }

    /** A passenger played by a socket client with its own id, not yet connected. */
    protected Socket passenger(String uId) throws Exception {
        IO.Options options = new IO.Options();
        // forceNew gives each passenger its own connection instead of sharing a manager for the
        // same URL, and the query carries the user id to the server.
        options.forceNew = true;
        options.query = "u_id=" + uId;
        return IO.socket(server.socketUrl(), options);
    }

    protected static SPUtils setting() {
        return new SPUtils(Constants.SETTING);
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        // Advances the paused main looper's clock by 400ms and runs every task that falls due,
        // delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** Runs the main looper until the condition holds (answers arrive from the server's threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is in real time because the server answers from real threads. Each round
        // advances the looper by 400ms, then sleeps 20ms.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next screen the app starts and checks which it is. */
    protected static Intent nextStarted(Class<? extends Activity> expected) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each wait consumes one started
        // screen. The array cell lets the lambda keep it.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Waits for a MaterialDialog and gives its content text. */
    protected static String dialogContent() {
        // Checks the type as well as visibility, because the latest dialog may be an AlertDialog
        // from another part of the flow.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        // performClick runs the listener synchronously, and idle() then runs whatever it posted.
        view.performClick();
        idle();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
