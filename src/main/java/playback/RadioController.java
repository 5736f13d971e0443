package playback;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.MutableLiveData;

import app.content.AppUtilsKt;

/**
 * The screen's connection to the radio service: a media browser bound to the service and, once
 * connected, a media controller on its session. What the session reports (connection, playback
 * state, the item now playing, its duration and the position) is kept in live data; while it plays,
 * the position moves on each second.
 */
public class RadioController {
    public final Context context;
    public final MediaBrowserCompat mediaBrowser;
    public MediaControllerCompat mediaController;

    public final MutableLiveData<Boolean> isConnected = new MutableLiveData<>(false);
    public final MutableLiveData<PlaybackStateCompat> playbackState = new MutableLiveData<>();
    public final MutableLiveData<MediaMetadataCompat> nowPlaying = new MutableLiveData<>();
    /** Duration of the item now playing, in ms. */
    public final MutableLiveData<Long> duration = new MutableLiveData<>(0L);
    /** Playback position, in ms: at each state change, and each second while playing. */
    public final MutableLiveData<Long> progress = new MutableLiveData<>(0L);
    /**
     * Moves the position on from the last playing state (at its speed) each second, until the
     * session leaves playing or the browser is disconnected.
     */
    public final Runnable progressUpdate = new Runnable() {
        @Override
        public void run() {
            PlaybackStateCompat state = playbackState.getValue();
            if (mediaBrowser.isConnected() && state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING) {
                progress.setValue(state.getPosition() + (long) (state.getPlaybackSpeed() * (SystemClock.elapsedRealtime() - state.getLastPositionUpdateTime())));
                AppUtilsKt.getMainHandler().postDelayed(this, 1000);
            }
        }
    };
    /** Set when the service finds no usable speech engine and asks for its data check. */
    public final MutableLiveData<Boolean> checkTtsInstalled = new MutableLiveData<>();
    /** Set when the speech engine lacks the article's language and asks for its installation. */
    public final MutableLiveData<Boolean> languageInstallRequested = new MutableLiveData<>();

    public final MediaControllerCompat.Callback controllerCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            playbackState.postValue(state);
            if (state != null) {
                progress.postValue(state.getPosition());
            }
            AppUtilsKt.getMainHandler().removeCallbacks(progressUpdate);
            AppUtilsKt.getMainHandler().postDelayed(progressUpdate, 1000);
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            nowPlaying.postValue(metadata);
            duration.postValue(metadata != null ? metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) : 0L);
        }

        @Override
        public void onSessionDestroyed() {
            connectionCallback.onConnectionSuspended();
        }

        @Override
        public void onSessionEvent(String event, android.os.Bundle extras) {
            if ("SESSION_CHECK_TTS_INSTALLED".equals(event)) {
                checkTtsInstalled.postValue(true);
            } else if ("SESSION_ON_LANGUAGE_INSTALLATION_REQUESTED".equals(event)) {
                languageInstallRequested.postValue(true);
            }
        }
    };

    public final MediaBrowserCompat.ConnectionCallback connectionCallback = new MediaBrowserCompat.ConnectionCallback() {
        @Override
        public void onConnected() {
            MediaControllerCompat controller = new MediaControllerCompat(context, mediaBrowser.getSessionToken());
            controller.registerCallback(controllerCallback);
            mediaController = controller;
            controllerCallback.onPlaybackStateChanged(controller.getPlaybackState());
            controllerCallback.onMetadataChanged(controller.getMetadata());
            isConnected.postValue(true);
        }

        @Override
        public void onConnectionSuspended() {
            if (mediaController != null) {
                mediaController.unregisterCallback(controllerCallback);
                mediaController = null;
            }
            isConnected.postValue(false);
        }

        @Override
        public void onConnectionFailed() {
            isConnected.postValue(false);
        }
    };

    public RadioController(Context context, ComponentName serviceComponent) {
        this.context = context;
        this.mediaBrowser = new MediaBrowserCompat(context, serviceComponent, connectionCallback, null);
        this.mediaBrowser.connect();
    }

    /** Sends a custom command to the radio service's session; without a connection it is dropped. */
    public void sendCommand(String command, Bundle args) {
        MediaControllerCompat controller = mediaController;
        if (controller != null) {
            controller.sendCommand(command, args, null);
        }
    }
}
