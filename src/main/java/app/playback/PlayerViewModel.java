/*
 * Holds the audio player's screen state as LiveData and bridges it to the radio service's
 * RadioController. The observer and consumer classes in this package write each MutableLiveData,
 * and a paired LiveData field exposes the same object read-only. Service sources such as playback
 * state, duration and progress are pulled lazily from the controller on first use, and so are the
 * controls used by togglePlayPause. onCleared tears everything down in order: subscriptions,
 * browser connection, playback, then tracking and saved state.
 */
package app.playback;

import android.graphics.Bitmap;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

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
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.LazyKt;

public final class PlayerViewModel extends ViewModel {
  /**
   * Each ...Data field below is the MutableLiveData above it typed as LiveData, so a write through
   * either reaches the same observers.
   */
  public final MutableLiveData<Boolean> buffering = new MutableLiveData<>();
  public final LiveData<Boolean> bufferingData = this.buffering;
  public final MutableLiveData<Boolean> paused = new MutableLiveData<>();
  public final LiveData<Boolean> pausedData = this.paused;
  public final MutableLiveData<Boolean> playingState = new MutableLiveData<>();
  public final LiveData<Boolean> playingStateData = this.playingState;
  public final MutableLiveData<Integer> progress = new MutableLiveData<>();
  public final LiveData<Integer> progressData = this.progress;
  public final MutableLiveData<Integer> duration = new MutableLiveData<>();
  public final LiveData<Integer> durationData = this.duration;
  public final MutableLiveData<Integer> remaining = new MutableLiveData<>();
  public final LiveData<Integer> remainingData = this.remaining;
  public final MutableLiveData<Boolean> contentReady = new MutableLiveData<>();
  public final LiveData<Boolean> contentReadyData = this.contentReady;
  public final MutableLiveData<Bitmap> coverImage = new MutableLiveData<>();
  public final LiveData<Bitmap> coverImageData = this.coverImage;
  public final MutableLiveData<ArticleEvent> playbackState = new MutableLiveData<>();
  public final LiveData<ArticleEvent> playbackStateData = this.playbackState;
  public final MutableLiveData<ArticleListener> metadata = new MutableLiveData<>();
  public final LiveData<ArticleListener> metadataData = this.metadata;
  public final MutableLiveData<Integer> seekPosition = new MutableLiveData<>();
  public final LiveData<Integer> seekPositionData = this.seekPosition;
  public final MutableLiveData<List<IssueSection>> playlist = new MutableLiveData<>();
  public final LiveData<List<IssueSection>> playlistData = this.playlist;
  public final MutableLiveData<IssueSection> currentItem = new MutableLiveData<>();
  public final LiveData<IssueSection> currentItemData = this.currentItem;
  public final MutableLiveData<ContentScope> viewMode = new MutableLiveData<>();
  public final LiveData<ContentScope> viewModeData = this.viewMode;
  /**
   * notice has no read-only counterpart; callers use the MutableLiveData directly.
   */
  public final MutableLiveData<IssueBuyingRequest> notice = new MutableLiveData<>();
  public final MutableLiveData<Boolean> failed = new MutableLiveData<>();
  public final LiveData<Boolean> failedData = this.failed;
  public final MutableLiveData<String> title = new MutableLiveData<>();
  public final LiveData<String> titleData = this.title;
  /**
   * Set by ContentLoadConsumer on each load and null until then; the consumers read it for
   * sections, and onCleared reads it to save state.
   */
  public ReaderPresenter currentContent;
  /**
   * Collects every subscription ContentLoadConsumer creates; onCleared clears it first, so no
   * stream writes into LiveData during teardown.
   */
  public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
  /**
   * Whole seconds, written by DurationObserver; a value of 0 makes ProgressObserver report a
   * remaining time of 0.
   */
  public int durationSeconds;
  /**
   * These four Lazy values read the controller's fields the first time getValue is called and
   * return that same value afterwards.
   */
  public final kotlin.Lazy playbackStateSource;
  public final kotlin.Lazy transportControls;
  public final kotlin.Lazy durationSource;
  public final kotlin.Lazy progressSource;
  /** The connection state of the radio service, read when first asked for. */
  public final kotlin.Lazy sessionToken = LazyKt.lazy(new kotlin.jvm.functions.Function0<Object>() {
    @Override
    public Object invoke() {
      return PlayerViewModel.this.serviceConnection.isConnected;
    }
  });
  /** Set when the service asks for the speech engine's data check. */
  public final kotlin.Lazy browserLazy = LazyKt.lazy(new kotlin.jvm.functions.Function0<Object>() {
    @Override
    public Object invoke() {
      return PlayerViewModel.this.serviceConnection.checkTtsInstalled;
    }
  });
  /** Set when the speech engine lacks the article's language. */
  public final kotlin.Lazy controllerLazy = LazyKt.lazy(new kotlin.jvm.functions.Function0<Object>() {
    @Override
    public Object invoke() {
      return PlayerViewModel.this.serviceConnection.languageInstallRequested;
    }
  });
  /** Reading speed in percent, seeded from the saved setting: the data the speed icon shows (remainingData). */
  public final MutableLiveData<Integer> playbackSpeedData = this.remaining;
  /**
   * Passed to unsubscribe in onCleared.
   */
  public final ChildrenCallback childrenCallback = new ChildrenCallback();
  /**
   * -1 matches no valid list index, so the first article event with sections always publishes
   * currentItem.
   */
  public int selectedIndex = -1;
  /**
   * Written by PlaybackStateObserver on paused and playing states; togglePlayPause reads it to
   * choose the command.
   */
  public boolean playing;
  public final RadioController serviceConnection;
  public final ServiceRepository serviceManager;
  public final ReadingTracker readingMapHelper;

  /**
   * Only the non-null checks and field assignments run here; the four getters capture this view
   * model and touch the controller later, on first use.
   */
  public PlayerViewModel(RadioController radioController, ServiceRepository serviceRepository, ReadingTracker readingTracker) {
    Intrinsics.checkNotNullParameter(radioController, "serviceConnection");
    Intrinsics.checkNotNullParameter(serviceRepository, "serviceManager");
    Intrinsics.checkNotNullParameter(readingTracker, "readingMapHelper");
    this.serviceConnection = radioController;
    this.serviceManager = serviceRepository;
    this.readingMapHelper = readingTracker;
    final class PlaybackStateGetter extends Lambda implements kotlin.jvm.functions.Function0 {
      @Override
      public Object invoke() {
        return PlayerViewModel.this.serviceConnection.playbackState;
      }

      public PlaybackStateGetter() {
        super(0);
      }
    }
    this.playbackStateSource = LazyKt.lazy(new PlaybackStateGetter());
    final class TransportControlsGetter extends Lambda implements kotlin.jvm.functions.Function0 {
      @Override
      public Object invoke() {
        MediaControllerCompat mediaController = PlayerViewModel.this.serviceConnection.mediaController;
        return mediaController != null ? mediaController.getTransportControls() : null;
      }

      public TransportControlsGetter() {
        super(0);
      }
    }
    this.transportControls = LazyKt.lazy(new TransportControlsGetter());
    final class DurationGetter extends Lambda implements kotlin.jvm.functions.Function0 {
      @Override
      public Object invoke() {
        return PlayerViewModel.this.serviceConnection.duration;
      }

      public DurationGetter() {
        super(0);
      }
    }
    this.durationSource = LazyKt.lazy(new DurationGetter());
    final class ProgressGetter extends Lambda implements kotlin.jvm.functions.Function0 {
      @Override
      public Object invoke() {
        return PlayerViewModel.this.serviceConnection.progress;
      }

      public ProgressGetter() {
        super(0);
      }
    }
    this.progressSource = LazyKt.lazy(new ProgressGetter());
  }

  /**
   * Because the Lazy keeps its first result, a controller that was null on the first call stays
   * null for later calls.
   */
  public final MediaControllerCompat.TransportControls getTransportControls() {
    return (MediaControllerCompat.TransportControls) this.transportControls.getValue();
  }

  /**
   * When no controls are available the call does nothing, and the playing flag is not changed
   * here; it updates only when the service reports a new state.
   */
  public final void togglePlayPause() {
    if (this.playing) {
      MediaControllerCompat.TransportControls controls = getTransportControls();
      if (controls != null) {
        controls.pause();
      }
    } else {
      MediaControllerCompat.TransportControls controls = getTransportControls();
      if (controls != null) {
        controls.play();
      }
    }
  }

  @Override // androidx.lifecycle.ViewModel
  public void onCleared() {
    // Clearing the disposables first stops the content streams before the service connection is
    // torn down.
    this.disposables.clear();
    RadioController radioController = this.serviceConnection;
    radioController.mediaBrowser.disconnect();
    MediaControllerCompat mediaControllerCompat = radioController.mediaController;
    if (mediaControllerCompat != null) {
      // Stopping is skipped when no controller exists.
      MediaControllerCompat.TransportControls controls = mediaControllerCompat.getTransportControls();
      if (controls != null) {
        controls.stop();
      }
    }
    RadioController radioController2 = this.serviceConnection;
    ChildrenCallback callback = this.childrenCallback;
    Objects.requireNonNull(radioController2);
    Intrinsics.checkNotNullParameter("parentId", "parentId");
    Intrinsics.checkNotNullParameter(callback, "callback");
    MediaBrowserCompat mediaBrowserCompat = radioController2.mediaBrowser;
    Objects.requireNonNull(mediaBrowserCompat);
    // The check always passes for the fixed id, so unsubscribe, the tracker flush and the
    // content's saveState run in that order on every clear.
    if (!TextUtils.isEmpty("parentId")) {
      mediaBrowserCompat.unsubscribe("parentId", callback);
      this.readingMapHelper.flush();
      ReaderPresenter readerPresenter = this.currentContent;
      if (readerPresenter != null) {
        // Content is saved only if a load has set currentContent.
        readerPresenter.saveState();
      }
    } else {
      throw new IllegalArgumentException("parentId is empty");
    }
  }

}
