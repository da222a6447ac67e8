/*
 * Static Android helpers that the screens call one at a time: they set up a full-screen window,
 * enable or disable a whole view tree, move the map camera, share text, turn a position into an
 * address line, draw a drawable into a marker icon, build notifications that reopen MapsActivity,
 * shrink a picked image file before upload, and download an image into an ImageView in the
 * background. The helpers share no state. CHANNEL_ID ties the notification channel to the builder,
 * and MAX_IMAGE_SIDE bounds the rewritten image. Each helper works only on the arguments it is
 * given.
 */
package com.dornero.goixemotchieudriver.Utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.dornero.goixemotchieudriver.Activity.MapsActivity;
import com.dornero.goixemotchieudriver.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;

public class CommonUtils {
    /**
     * The same id is used to register the channel on Android 8+ and to build every notification,
     * so all notifications from this class land in that one channel.
     */
    private static final String CHANNEL_ID = "goixemotchieudriver";
    /**
     * The limit applies to the long side, in pixels. Because sampling only halves, the result
     * lands at or under this limit: for a 3000x2000 image the loop gives 3000, then 1500, then
     * 750, so it stops at sample size 4 and decodes 750x500.
     */
    private static final int MAX_IMAGE_SIDE = 800;

    /**
     * Must run before setContentView.
     */
    public static void fullScreen(Activity activity) {
        // Requesting a window feature after content has been added throws an
        // AndroidRuntimeException. It is logged so that the fullscreen flag below is still
        // applied.
        try {
            // On AppCompat screens the title bar belongs to the support decor, so the support call
            // is the one that removes it.
            if (activity instanceof AppCompatActivity) {
                ((AppCompatActivity) activity).supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            } else {
                activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
            }
        } catch (RuntimeException e) {
            LogUtils.e(e);
        }
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void enable(ViewGroup layout) {
        setEnabled(layout, true);
    }

    public static void disable(ViewGroup layout) {
        setEnabled(layout, false);
    }

    /**
     * Setting enabled on a ViewGroup does not reach its children, so this walks the tree
     * depth-first and sets the group and every descendant to the same state.
     */
    private static void setEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setEnabled(group.getChildAt(i), enabled);
            }
        }
    }

    public static void focusCurrentLocation(LatLng latLng, float zoom, GoogleMap map) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
    }

    /**
     * A null or empty list leaves the camera where it is. A bounds builder with no points cannot
     * be built.
     */
    public static void focusAllMarkers(List<LatLng> latLngs, GoogleMap map, Context context) {
        if (latLngs == null || latLngs.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : latLngs) {
            builder.include(latLng);
        }
        // Converts 50dp of padding to pixels. At density 2.0 it is 100px, which keeps the
        // outermost markers off the screen edges.
        int padding = (int) (50 * context.getResources().getDisplayMetrics().density);
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));
    }

    public static void shareSimpleText(String text, Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, "Chia sẻ");
        // Starting an activity from a non-Activity context, such as a service or the application,
        // requires a new task.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /**
     * Blocks on the geocoder, so call it off the UI thread. Gives "" when nothing is found.
     */
    public static String getCompleteAddressString(Context context, double lat, double lng) {
        if (context == null) {
            return "";
        }
        try {
            // Asks for at most one result, and only the first address is used.
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(lat, lng, 1);
            if (addresses == null || addresses.isEmpty()) {
                return "";
            }
            Address address = addresses.get(0);
            StringBuilder builder = new StringBuilder();
            // The address lines are joined with ", ", so lines "A" and "B" give "A, B". When
            // getMaxAddressLineIndex is -1 the loop does not run and the result is "".
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                if (builder.length() > 0) {
                    builder.append(", ");
                }
                builder.append(address.getAddressLine(i));
            }
            return builder.toString();
        } catch (Exception e) {
            LogUtils.e(e);
            return "";
        }
    }

    public static BitmapDescriptor getMarkerIconFromDrawable(Drawable drawable) {
        // Drawables with no intrinsic size report -1, and createBitmap rejects sizes of zero or
        // less, so each side is clamped to at least 1px.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * A notification whose tap opens MapsActivity with "notification_socket" = type, which then
     * opens the screen for that type (1 waiting passengers, 2 chat, 3 notification content).
     */
    public static Notification createNotificationWithMsg(Context context, String title, String msg, int type) {
        // Notification channels exist only from Android 8. On older versions the channel id passed
        // to the builder is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Gọi xe một chiều", NotificationManager.IMPORTANCE_HIGH));
            }
        }
        Intent intent = new Intent(context, MapsActivity.class);
        intent.putExtra(Constants.NOTIFICATION_SOCKET, type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With FLAG_UPDATE_CURRENT, an existing PendingIntent for the same request code gets this
        // intent's extras.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The immutable flag exists from API 23. Nothing that receives the intent has to
            // change it.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // The type is the request code. Intents that differ only in extras count as equal, so a
        // shared code would let one type's notification overwrite the target of another's. With
        // this code each type keeps its own PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, type, intent, flags);
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_here_pin)
                .setContentTitle(title)
                .setContentText(msg)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build();
    }

    /**
     * Scales the picked image down to at most MAX_IMAGE_SIDE px on its long side and rewrites it
     * as JPEG in the same file. When that fails the file is returned as it was, since the caller
     * uploads whatever comes back.
     */
    public static File saveBitmapToFile(File file) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the dimensions, without allocating pixels. For a file that is not an
            // image, outWidth and outHeight stay -1, the loop does not run, and the full decode
            // below returns null.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            int sampleSize = 1;
            // Integer division against the long side: a 1600px side stops at sample size 2 (1600/2
            // = 800), and a 1601px side goes on to 4.
            while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_IMAGE_SIDE) {
                sampleSize *= 2;
            }
            // Fresh options, so inJustDecodeBounds is no longer set and this decode returns
            // pixels.
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
            if (bitmap == null) {
                return file;
            }
            // Compresses into memory before the file is opened for writing. Opening a
            // FileOutputStream truncates the file, so a failure during compression leaves the
            // original untouched.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bytes.writeTo(out);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return file;
    }

    /**
     * Run with execute(url): the download happens on a background thread, and the bitmap is
     * applied on the UI thread.
     */
    public static class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        /**
         * A weak reference, so a running download does not keep a closed screen's view alive. If
         * the view has been collected, the result is dropped.
         */
        private final WeakReference<ImageView> imageView;

        public DownloadImageTask(ImageView imageView) {
            this.imageView = new WeakReference<>(imageView);
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            HttpURLConnection connection = null;
            try {
                // Only the first URL is fetched. Any further arguments are ignored.
                connection = (HttpURLConnection) new URL(urls[0]).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                try (InputStream in = connection.getInputStream()) {
                    // decodeStream returns null for data it cannot decode, and onPostExecute skips
                    // a null bitmap.
                    return BitmapFactory.decodeStream(in);
                }
            } catch (Exception e) {
                LogUtils.e(e);
                return null;
            } finally {
                // Disconnects on success and on failure alike, after the stream has been closed.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            ImageView view = imageView.get();
            if (bitmap != null && view != null) {
                view.setImageBitmap(bitmap);
            }
        }
    }
}
