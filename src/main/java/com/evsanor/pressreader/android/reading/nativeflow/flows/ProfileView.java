package com.evsanor.pressreader.android.reading.nativeflow.flows;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.evsanor.pressreader.android.reading.nativeflow.NativeSmartFlow;
import com.evsanor.pressreader.android.reading.smartflow.SmartFlow;

import app.home.FlowBlockCallbacks;
import app.reading.widgets.PageFitSelector;
import ep.odyssey.ImageContext;

/**
 * The user's profile block of the native flow: a flow list that can show it is loading and lets the
 * user pick a profile photo from the camera or the gallery.
 */
public class ProfileView extends FlowBlockListView {
    /** Request code of the photo pickers' activity results. */
    public static final int PHOTO_REQUEST_CODE = 30102;

    public final MediaPicker mediaPicker;
    public final ProgressBar progress;

    public ProfileView(NativeSmartFlow smartFlow, SmartFlow.SmartFlowMode mode, FlowBlockCallbacks listener, ImageContext pdf, PageFitSelector articlePreviewLayoutManager) {
        super(smartFlow, mode, listener, pdf, articlePreviewLayoutManager);
        mediaPicker = new MediaPicker(getContext());
        progress = new ProgressBar(getContext());
        progress.setVisibility(View.GONE);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(progress, params);
    }

    /** Shows the progress indicator while the profile loads. */
    public void setLoading(boolean loading) {
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /** Starts the camera or the gallery for a photo; the result comes back with PHOTO_REQUEST_CODE. */
    public static class MediaPicker {
        public final Context context;

        public MediaPicker(Context context) {
            this.context = context;
        }

        public void choosePhoto() {
            start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        }

        public void chooseFromGallery() {
            start(Intent.createChooser(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), null));
        }

        private void start(Intent intent) {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, PHOTO_REQUEST_CODE);
            }
        }
    }
}
