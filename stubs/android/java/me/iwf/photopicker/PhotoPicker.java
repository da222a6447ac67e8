// Stand-in for PhotoPicker of the PhotoPicker library (me.iwf.photopicker): the builder starts
// PhotoPickerActivity, which lets the system image picker choose one image.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

public final class PhotoPicker {
    /** Result extra: ArrayList<String> of the picked images' file paths. */
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    static final String EXTRA_PREVIEW_ENABLED = "PREVIEW_ENABLED";

    private PhotoPicker() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private int photoCount = 9;
        private boolean showCamera = true;
        private boolean previewEnabled = true;

        public Builder setPhotoCount(int count) {
            photoCount = count;
            return this;
        }

        public Builder setShowCamera(boolean show) {
            showCamera = show;
            return this;
        }

        public Builder setPreviewEnabled(boolean enabled) {
            previewEnabled = enabled;
            return this;
        }

        /**
         * The library honours these extras; PhotoPickerActivity here reads none and returns at
         * most one image.
         */
        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, PhotoPickerActivity.class);
            intent.putExtra(EXTRA_MAX_COUNT, photoCount);
            intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
            intent.putExtra(EXTRA_PREVIEW_ENABLED, previewEnabled);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
