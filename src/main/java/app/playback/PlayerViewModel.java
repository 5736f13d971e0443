package app.playback;

import android.graphics.Bitmap;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.q_2;
import androidx.lifecycle.y_2;

import java.util.List;
import java.util.Objects;

import app.access.ServiceRepository;
import app.issues2.ArticleListener;
import app.issues2.ContentScope;
import app.issues2.IssueBuyingRequest;
import app.issues2.IssueSection;
import app.radio2.ReaderPresenter;
import app.reading.ReadingTracker;
import core.controller.ArticleEvent;
import playback.RadioController;
import u5.d1_2;
import kotlin.jvm.internal.Lambda;

/**
 * Player screen state. Each mutable LiveData is paired with a read-only LiveData view for
 * observers.
 */
public final class PlayerViewModel extends y_2 {
  public final q_2<Boolean> buffering = new q_2<>();
  public final LiveData<Boolean> bufferingData = this.buffering;
  public final q_2<Boolean> paused = new q_2<>();
  public final LiveData<Boolean> pausedData = this.paused;
  public final q_2<Boolean> playingState = new q_2<>();
  public final LiveData<Boolean> playingStateData = this.playingState;
  public final q_2<Integer> progress = new q_2<>();
  public final LiveData<Integer> progressData = this.progress;
  public final q_2<Integer> duration = new q_2<>();
  public final LiveData<Integer> durationData = this.duration;
  public final q_2<Integer> remaining = new q_2<>();
  public final LiveData<Integer> remainingData = this.remaining;
  public final q_2<Boolean> contentReady = new q_2<>();
  public final LiveData<Boolean> contentReadyData = this.contentReady;
  public final q_2<Bitmap> coverImage = new q_2<>();
  public final LiveData<Bitmap> coverImageData = this.coverImage;
  public final q_2<ArticleEvent> playbackState = new q_2<>();
  public final LiveData<ArticleEvent> playbackStateData = this.playbackState;
  public final q_2<ArticleListener> metadata = new q_2<>();
  public final LiveData<ArticleListener> metadataData = this.metadata;
  public final q_2<Integer> seekPosition = new q_2<>();
  public final LiveData<Integer> seekPositionData = this.seekPosition;
  public final q_2<List<IssueSection>> playlist = new q_2<>();
  public final LiveData<List<IssueSection>> playlistData = this.playlist;
  public final q_2<IssueSection> currentItem = new q_2<>();
  public final LiveData<IssueSection> currentItemData = this.currentItem;
  public final q_2<ContentScope> viewMode = new q_2<>();
  public final LiveData<ContentScope> viewModeData = this.viewMode;
  public final LiveData<IssueBuyingRequest> notice = new q_2<>();
  public final q_2<Boolean> failed = new q_2<>();
  public final LiveData<Boolean> failedData = this.failed;
  public final q_2<String> title = new q_2<>();
  public final LiveData<String> titleData = this.title;
  public ReaderPresenter currentContent;
  public final lk.a_2 disposables = new lk.a_2();
  /**
   * Whole seconds, set by DurationObserver. It stays 0 until a duration arrives, and
   * ProgressObserver treats 0 as unknown.
   */
  public int durationSeconds;
  public final kotlin.Lazy playbackStateSource;
  public final kotlin.Lazy transportControls;
  public final kotlin.Lazy durationSource;
  public final kotlin.Lazy progressSource;
  public final ChildrenCallback childrenCallback = new ChildrenCallback();
  /**
   * Index of the section last published to currentItem. -1 means none has been published yet.
   */
  public int selectedIndex = -1;
  /**
   * Follows the last PLAYING or PAUSED state and decides which command togglePlayPause sends.
   */
  public boolean playing;
  public final RadioController serviceConnection;
  public final ServiceRepository serviceManager;
  public final ReadingTracker readingMapHelper;

  public PlayerViewModel(RadioController radioController, ServiceRepository serviceRepository, ReadingTracker readingTracker) {
    d1_2.n(radioController, "serviceConnection");
    d1_2.n(serviceRepository, "serviceManager");
    d1_2.n(readingTracker, "readingMapHelper");
    this.serviceConnection = radioController;
    this.serviceManager = serviceRepository;
    this.readingMapHelper = readingTracker;
    // Each getter reads the matching value from serviceConnection at the time it is invoked.
    final class PlaybackStateGetter extends Lambda implements kotlin.jvm.functions.Function0 {
      @Override
      public Object invoke() {
        return PlayerViewModel.this.serviceConnection.playbackState;
      }

      public PlaybackStateGetter() {
        super(0);
      }
    }
    this.playbackStateSource = nj.f_2.n(new PlaybackStateGetter());
    final class TransportControlsGetter extends Lambda implements kotlin.jvm.functions.Function0 {
      @Override
      public Object invoke() {
        MediaControllerCompat mediaController = PlayerViewModel.this.serviceConnection.mediaController;
        // The media controller can be null, so the transport controls can be null too.
        return mediaController != null ? mediaController.c() : null;
      }

      public TransportControlsGetter() {
        super(0);
      }
    }
    this.transportControls = nj.f_2.n(new TransportControlsGetter());
    final class DurationGetter extends Lambda implements kotlin.jvm.functions.Function0 {
      @Override
      public Object invoke() {
        return PlayerViewModel.this.serviceConnection.duration;
      }

      public DurationGetter() {
        super(0);
      }
    }
    this.durationSource = nj.f_2.n(new DurationGetter());
    final class ProgressGetter extends Lambda implements kotlin.jvm.functions.Function0 {
      @Override
      public Object invoke() {
        return PlayerViewModel.this.serviceConnection.progress;
      }

      public ProgressGetter() {
        super(0);
      }
    }
    this.progressSource = nj.f_2.n(new ProgressGetter());
  }

  public final MediaControllerCompat.d_2 getTransportControls() {
    return (MediaControllerCompat.d_2) this.transportControls.getValue();
  }

  /**
   * Sends one of two transport commands depending on playing. It does nothing while no controller
   * is available.
   */
  public final void togglePlayPause() {
    if (this.playing) {
      MediaControllerCompat.d_2 controls = getTransportControls();
      if (controls != null) {
        controls.b();
      }
    } else {
      MediaControllerCompat.d_2 controls = getTransportControls();
      if (controls != null) {
        controls.c();
      }
    }
  }

  /**
   * Runs when the view model is cleared. It disposes subscriptions, tears down the browser and
   * controller, and removes the children callback. Then it flushes reading tracking and saves the
   * content state.
   */
  @Override // androidx.lifecycle.y_2
  public void U1() {
    this.disposables.d();
    RadioController radioController = this.serviceConnection;
    radioController.mediaBrowser.a();
    MediaControllerCompat mediaControllerCompat = radioController.mediaController;
    if (mediaControllerCompat != null) {
      MediaControllerCompat.d_2 controls = mediaControllerCompat.c();
      if (controls != null) {
        controls.i();
      }
    }
    RadioController radioController2 = this.serviceConnection;
    ChildrenCallback callback = this.childrenCallback;
    Objects.requireNonNull(radioController2);
    d1_2.n("parentId", "parentId");
    d1_2.n(callback, "callback");
    MediaBrowserCompat mediaBrowserCompat = radioController2.mediaBrowser;
    Objects.requireNonNull(mediaBrowserCompat);
    // The literal is never empty, so this branch always runs. The flush and the save depend on it.
    if (!TextUtils.isEmpty("parentId")) {
      mediaBrowserCompat.a.d("parentId", callback);
      this.readingMapHelper.flush();
      ReaderPresenter readerPresenter = this.currentContent;
      if (readerPresenter != null) {
        readerPresenter.saveState();
      }
    } else {
      throw new IllegalArgumentException("parentId is empty");
    }
  }

}
