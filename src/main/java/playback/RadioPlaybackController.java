/*
 * Plays articles as audio behind a MediaSessionCompat. The first init command reaching
 * MediaCallback builds a ReaderPresenter playlist and a PlaybackEngine; the playlist's article
 * events then reset and prepare the engine, and engine messages come back through
 * PlaybackMessageHandler to update duration, focus and metadata. Audio focus arrives both through
 * onAudioFocusChange and the AudioFocusListener, pausing or resuming playback. Play, pause and
 * seek all end in updatePlaybackState, which publishes the session state and either hands a
 * notification to the sink while playing or calls onIdle. The player, playlist, currentItem and
 * duration fields are mutable state shared by all these callbacks.
 */
package playback;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.account2.AccountUtils;
import app.account3.ServiceLocatorKt;
import app.articles.BaseFeed;
import app.article.Article;
import app.audio.MediaPlayerEngine;
import app.audio.PlaybackEngine;
import app.audio.TtsPlaybackEngine;
import app.audio2.FocusManager;
import app.task.ServiceLocator;
import app.issues2.ArticleInfo;
import app.issues2.ArticleListener;
import app.issues2.JumpTarget;
import app.media.DurationConsumer;
import app.media.DurationLoader;
import app.radio.RadioIssueLoader;
import app.radio2.ArticleReaderPresenter;
import app.radio2.IssueReaderPresenter;
import app.radio2.RadioArticleProvider;
import app.radio2.ReaderPresenter;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem;

import smartflow.SmartFlowConfig;

import core.controller.ArticleEvent;
import core.controller.ContentLoadResult;
import controller.EndOfIssueController;

import app.rx.EventBus;
import rxutils.RetryWithDelay;

import gl.BehaviorSubject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import functions.ErrorConsumers;

import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

import singles.CallableObservable;

public final class RadioPlaybackController implements FocusManager.AudioFocusChangeListener {
    public final Context context;
    /**
     * Reset to 0 for each new article, then set from the engine or DurationListener;
     * updateMetadata reads it at call time.
     */
    public long duration;
    /**
     * Null until the first non-end-of-issue playlist event arrives.
     */
    public ArticleInfo currentItem;
    /**
     * Called by updatePlaybackState whenever an engine exists but is not playing.
     */
    public final Function0<Unit> onIdle;
    public final Function0<Unit> onNext;
    /**
     * Receives the notification the factory builds, only while the engine is playing.
     */
    public final Function1<Notification, Unit> notificationSink;
    public final Function0<Notification> notificationFactory;
    public final MediaSessionCompat session;
    public final RadioIssueLoader repository;
    public PlaybackEngine player;
    public FocusManager focusManager;
    /**
     * True only when a focus report paused an engine that was playing, so the later report resumes
     * in that case alone.
     */
    public boolean pausedByFocus;
    /**
     * The pending duration fetch, disposed before a new one starts so at most one runs.
     */
    public Disposable disposable;
    /**
     * Null until the init command; once set, later init commands do nothing.
     */
    public ReaderPresenter playlist;

    /**
     * Player and playlist stay null here, so transport controls do little until the session
     * receives COMMAND_INIT_RADIO_PROVIDER.
     */
    public RadioPlaybackController(Context context, MediaSessionCompat mediaSession, RadioIssueLoader radioRepository,
                                   Function0<Unit> onNext,
                                   Function0<? extends Notification> notificationFactory,
                                   Function1<? super Notification, Unit> notificationSink,
                                   Function0<Unit> onIdle) {

        this.context = context;
        this.session = mediaSession;
        this.repository = radioRepository;
        this.onNext = onNext;
        // The wildcard function types are narrowed with unchecked casts; erasure means no runtime
        // check happens.
        this.notificationFactory = (Function0<Notification>) notificationFactory;
        this.notificationSink = (Function1<Notification, Unit>) notificationSink;
        this.onIdle = onIdle;

        this.focusManager = new FocusManager(context);
        FocusManager.FocusListener focusListener = new AudioFocusListener();
        focusManager.focusListener = focusListener;
        mediaSession.setCallback(new MediaCallback(), null);
    }

    /**
     * When bit 0 of i2 is set, i is replaced by a state taken from the engine: 3 (playing) if it
     * plays, else 2 (paused). Every caller here passes 0 and 1, so with a paused engine this
     * becomes updatePlaybackState(2); with a null engine the call does nothing.
     */
    public static void refreshPlaybackState(RadioPlaybackController android2Proxy, int i, int i2) {
        if ((i2 & 1) != 0) {
            i = (android2Proxy.player == null || !android2Proxy.player.isPlaying()) ? 2 : 3;
        }
        android2Proxy.updatePlaybackState(i);
    }

    /**
     * Initializes the engine with the playlist's language, or null without a playlist; z is true
     * only for COMMAND_TTS_FORCE_ENGLISH.
     */
    public final void loadTrack(boolean z) {
        if (player != null) {
            player.init(this.context, this.playlist != null ? this.playlist.getLanguage() : null, z);
        }
    }

    /**
     * Focus is abandoned and the session deactivated before the state taken from the engine is
     * published.
     */
    public final void pause() {
        focusManager.abandonFocus(context);
        if (player != null) {
            player.pause();
        }
        session.setActive(false);
        refreshPlaybackState(this, 0, 1);
    }

    /**
     * A FocusManager without a TelephonyManager blocks playback too, and the early return skips
     * focus, session and engine alike.
     */
    public final void play() {
        TelephonyManager telephonyManager = focusManager.telephonyManager;
        // Playback only starts while no phone call is active
        if (telephonyManager == null || telephonyManager.getCallState() != 0) {
            return;
        }
        // Focus is requested with this controller as listener before the session is activated and
        // the engine started.
        focusManager.requestFocus(context, this);
        session.setActive(true);
        if (player != null) {
            player.start();
        }
        refreshPlaybackState(this, 0, 1);
    }

    /**
     * Artwork is always set to null. Because duration is read here, callers store the new duration
     * before calling, as DurationListener and handler codes 105 and 106 do.
     */
    public final void updateMetadata(ArticleInfo articleInfo) {
        MediaMetadataCompat metadata = new MediaMetadataCompat.Builder()
                .putString("android.media.metadata.MEDIA_ID", articleInfo.articleId)
                .putString("android.media.metadata.MEDIA_URI", articleInfo.audioUrl)
                .putString("android.media.metadata.TITLE", articleInfo.title)
                .putString("android.media.metadata.ARTIST", articleInfo.author)
                .putString("android.media.metadata.ALBUM", articleInfo.sectionName)
                .putBitmap("android.media.metadata.ART", null)
                .putLong("android.media.metadata.DURATION", duration)
                .build();
        session.setMetadata(metadata);
    }

    /**
     * Does nothing until an engine exists.
     */
    public final void updatePlaybackState(int i) {
        if (player != null) {
            ArrayList<PlaybackStateCompat.CustomAction> arrayList = new ArrayList<>();
            long currentPosition = player.getCurrentPosition();
            // The engine volume divided by 100 is reported as the session's playback speed, e.g.
            // 150 gives 1.5f.
            float volume = ((float) player.getVolume()) / 100.0f;
            // The timestamp tells controllers when the position was sampled, so they can
            // extrapolate progress.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            MediaSessionCompat mediaSession = session;
            PlaybackStateCompat playbackState = new PlaybackStateCompat.Builder().setState(i, currentPosition, volume, elapsedRealtime).setActions(1078L).build();
            mediaSession.setPlaybackState(playbackState);
            // While playing, a non-null notification goes to the sink and onIdle is skipped.
            if (player.isPlaying()) {
                Notification invoke = notificationFactory.invoke();
                if (invoke != null) {
                    notificationSink.invoke(invoke);
                    return;
                }
                return;
            }
            // For state 2 the factory is still invoked, but its result is not handed to the sink;
            // onIdle then runs for every non-playing state.
            if (i == 2) {
                notificationFactory.invoke();
            }
            onIdle.invoke();
        }
    }

    @Override
    public void onAudioFocusChange(int i) {
        // -1 and -2 mean the focus was lost, permanently or transiently
        if (i != -2 && i != -1) {
            session.setActive(true);
            play();
        } else {
            session.setActive(false);
            pause();
        }
        notificationFactory.invoke();
    }

    /**
     * Maps session transport controls and custom commands onto the controller; most controls
     * republish the state afterwards.
     */
    public final class MediaCallback extends MediaSessionCompat.Callback {
        @Override
        public void onCommand(String str, Bundle bundle, ResultReceiver resultReceiver) {
            if (Intrinsics.areEqual("COMMAND_INIT_RADIO_PROVIDER", str)) {
                // Building happens once, so a second init command leaves the existing playlist and
                // engine untouched.
                if (playlist == null) {
                    String string = bundle != null ? bundle.getString("issue_cid") : null;
                    String string2 = bundle != null ? bundle.getString("issue_article_id") : null;
                    // A bundle without issue_cid takes the object stored under shared_object_key
                    // out of the service locator: a BaseFeed becomes a RadioArticleProvider, an
                    // Article an ArticleReaderPresenter, and any other value leaves playlist null.
                    // A null bundle takes the issue branch.
                    if (bundle != null && !bundle.containsKey("issue_cid")) {
                        Object remove = ServiceLocatorKt.locateService("ServiceLocator.getInstance()").sharedObjects.remove(Integer.valueOf(bundle.getInt("shared_object_key")));
                        if (remove instanceof BaseFeed) {
                            BehaviorSubject<SmartFlowConfig> instance = SmartFlowConfig.getInstance();
                            Intrinsics.checkNotNullExpressionValue(instance, "SmartFlowConfig.getInstance()");
                            SmartFlowConfig config = instance.r();
                            // A null config passes a null base URL.
                            playlist = new RadioArticleProvider(string2, (BaseFeed) remove, config != null ? config.baseUrl : null);
                        } else if (remove instanceof Article) {
                            playlist = new ArticleReaderPresenter((Article) remove);
                        }
                    } else {
                        // Page defaults to 0 when issue_page is missing.
                        JumpTarget jumpTarget = new JumpTarget(string2, bundle != null ? bundle.getInt("issue_page", 0) : 0);
                        Date date = null;
                        try {
                            // issue_date must be eight digits in year, month, day order; a missing
                            // or unparsable value throws and falls back to the current date.
                            date = new SimpleDateFormat("yyyyMMdd", Locale.US).parse(bundle != null ? bundle.getString("issue_date") : null);
                        } catch (Exception ignored) {
                            date = new Date();
                        }
                        Service serviceByName = AccountUtils.getAccountManager("ServiceLocator.getInstance()").findByKey(bundle != null ? bundle.getString("issue_service_name") : null);
                        MyLibraryItem item = ServiceLocator.getInstance().getMyLibrary().findByPrefixAndDate(string, date);
                        RadioIssueLoader radioIssueLoader = repository;
                        playlist = new IssueReaderPresenter(item, serviceByName, radioIssueLoader, string, date, jumpTarget);
                    }
                    // The TTS engine is used only when the playlist reports smart flow enabled; a
                    // null playlist gets MediaPlayerEngine. Both engines post to a
                    // PlaybackMessageHandler.
                    player = (playlist == null || !playlist.isSmartFlowEnabled()) ?
                            new MediaPlayerEngine(new Handler(new PlaybackMessageHandler())) :
                            new TtsPlaybackEngine(new Handler((Handler.Callback) new PlaybackMessageHandler()));
                    if (playlist != null) {
                        // Each article event except end-of-issue resets the engine, prepares the
                        // new article, reports state 6 (buffering) and republishes metadata with
                        // duration 0 until a real duration arrives.
                        playlist.subscribe(new io.reactivex.functions.Consumer() {
                            @Override
                            public void accept(Object obj) throws Exception {
                                ArticleEvent articleEvent = (ArticleEvent) obj;
                                if (!Intrinsics.areEqual(articleEvent.status, EndOfIssueController.INSTANCE)) {
                                    duration = 0;
                                    currentItem = articleEvent.article;
                                    if (player != null) {
                                        player.reset();
                                    }
                                    if (player != null) {
                                        player.prepare(context, articleEvent.article);
                                    }
                                    updatePlaybackState(6);
                                    updateMetadata(articleEvent.article);
                                }
                            }
                        });
                    }
                    // The engine is initialized only after the subscription exists, with English
                    // not forced.
                    loadTrack(false);
                    if (playlist != null) {
                        EventBus instance = EventBus.INSTANCE;
                        // Wraps the new playlist in a ContentLoadResult for
                        // EventBus.INSTANCE.events.
                        ContentLoadResult contentLoadResult = new ContentLoadResult(playlist);
                        instance.events.b(contentLoadResult);
                    }
                    if (playlist != null) {
                        Consumer<Object> consumer = new Consumer<Object>() {
                            @Override
                            public void accept(Object obj) {
                                ArticleListener articleListener = (ArticleListener) obj;
                                // A loaded playlist opens its current article (the feed's openCurrent).
                                if (playlist != null) {
                                    playlist.reloadArticle();
                                }
                            }
                        };
                        ErrorLogger consumer2 = ErrorLogger.INSTANCE;
                        // Registers the reload consumer and ErrorLogger on playlist.stateSubject,
                        // passing the Android main-thread scheduler.
                        playlist.stateSubject.l(AndroidSchedulers.mainThread()).n(consumer, consumer2, ErrorConsumers.EMPTY_ACTION, ErrorConsumers.EMPTY_CONSUMER);
                    }
                }
            } else if (Intrinsics.areEqual("COMMAND_TTS_FORCE_ENGLISH", str)) {
                // Re-initializes the engine with English forced; any other command is ignored.
                loadTrack(true);
            }
        }

        @Override
        public void onFastForward() {
            if (player != null) {
                // Skips ahead 15 s; only a MediaPlayerEngine is clamped to its duration, e.g. at
                // 50 s of 60 s the seek goes to 60 s, not 65 s.
                long currentPosition = player.getCurrentPosition() + 15000;
                player.seekTo((currentPosition > player.getDuration() && (player instanceof MediaPlayerEngine)) ? ((MediaPlayerEngine) player).getDuration() : currentPosition);
                refreshPlaybackState(RadioPlaybackController.this, 0, 1);
            }
        }

        @Override
        public void onPause() {
            pause();
        }

        @Override
        public void onPlay() {
            play();
        }

        @Override
        public void onRewind() {
            if (player != null) {
                // Steps back 15 s, clamped at 0 only for a MediaPlayerEngine, e.g. position 10 s
                // gives -5 s, sent as 0.
                long currentPosition = player.getCurrentPosition() - 15000;
                PlaybackEngine playbackEngine = player;
                if (currentPosition < 0 && (player instanceof MediaPlayerEngine)) {
                    currentPosition = 0;
                }
                playbackEngine.seekTo(currentPosition);
                refreshPlaybackState(RadioPlaybackController.this, 0, 1);
            }
        }

        @Override
        public void onSeekTo(long j) {
            if (player != null) {
                // The state is republished even with no engine, though updatePlaybackState then
                // does nothing.
                player.seekTo(j);
            }
            refreshPlaybackState(RadioPlaybackController.this, 0, 1);
        }

        @Override
        @SuppressLint({"RestrictedApi"})
        public void onSetPlaybackSpeed(float f) {
            if (player != null) {
                // The speed is truncated to int and applied as the engine volume, e.g. 1.5f
                // becomes 1.
                player.setVolume((int) f);
            }
            refreshPlaybackState(RadioPlaybackController.this, 0, 1);
        }

        @Override
        public void onSkipToNext() {
            // Does nothing before the init command creates a playlist.
            if (playlist != null) {
                playlist.nextArticle();
            }
        }

        @Override
        public void onSkipToPrevious() {
            if (playlist != null) {
                playlist.previousArticle();
            }
        }

        @Override
        public void onStop() {
            // Only calls onNext; the engine is neither paused nor released here.
            onNext.invoke();
        }
    }

    /**
     * On true, records whether the engine was playing, then pauses. On false, resumes only if
     * pausedByFocus is set and an engine exists that is not playing, then clears the flag; a null
     * or playing engine leaves the flag set.
     */
    public final class AudioFocusListener implements FocusManager.FocusListener {
        @Override
        public void onFocusStateChanged(boolean z) {
            boolean z2 = false;
            if (z) {
                RadioPlaybackController controller = RadioPlaybackController.this;
                PlaybackEngine playbackEngine = controller.player;
                if (playbackEngine != null) {
                    z2 = playbackEngine.isPlaying();
                }
                controller.pausedByFocus = z2;
                pause();
            } else if (pausedByFocus && !z) {
                PlaybackEngine playbackEngine2 = player;
                if (playbackEngine2 == null || playbackEngine2.isPlaying()) {
                    return;
                }
                play();
                pausedByFocus = false;
            }
        }
    }

    /**
     * Returns true for every message, so the Handler treats each one as consumed, including
     * unknown codes.
     */
    public final class PlaybackMessageHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message message) {
            Intrinsics.checkNotNullParameter(message, "msg");
            switch (message.what) {
                // Codes 101, 103 and 104 only forward a named session event to controllers.
                case 101:
                    session.sendSessionEvent("SESSION_PLAYER_UNKNOWN_ERROR", null);
                    break;
                case 102:
                    // Code 102 moves the playlist on through goToNext, if a playlist exists.
                    if (playlist != null) {
                        playlist.goToNext();
                    }
                    break;
                case 103:
                    session.sendSessionEvent("SESSION_CHECK_TTS_INSTALLED", null);
                    break;
                case 104:
                    session.sendSessionEvent("SESSION_ON_LANGUAGE_INSTALLATION_REQUESTED", null);
                    break;
                case 105:

                    // A null engine yields 0, which with a non-empty audio URL starts a duration
                    // fetch from that URL instead.
                    duration = player != null ? player.getDuration() : 0L;
                    if (duration < 1000 && !TextUtils.isEmpty(currentItem != null ? currentItem.audioUrl : null)) {
                        if (disposable != null) {
                            disposable.dispose();
                        }
                        // The empty-string fallback is never used, because the check above needs a
                        // currentItem with a non-empty URL.
                        String str = currentItem != null ? currentItem.audioUrl : "";
                        DurationListener durationListener = new DurationListener(RadioPlaybackController.this);
                        Intrinsics.checkNotNullParameter(str, "url");
                        Intrinsics.checkNotNullParameter(durationListener, "durationObtained");
                        // The chain applies Schedulers.io, the main-thread scheduler and
                        // RetryWithDelay(3, 5000), and delivers its result to DurationListener
                        // through DurationConsumer.
                        disposable = new CallableObservable<>(new DurationLoader(str), 1).z(Schedulers.io()).q(AndroidSchedulers.mainThread()).u(new RetryWithDelay(3, 5000)).w(new DurationConsumer<>(durationListener));
                    }
                    // Focus is requested here as well, with this controller as listener.
                    focusManager.requestFocus(context, RadioPlaybackController.this);
                    refreshPlaybackState(RadioPlaybackController.this, 0, 1);
                    if (currentItem != null) {
                        updateMetadata(currentItem);
                        break;
                    }
                    break;
                case 106:

                    // Code 106 refreshes only duration and metadata, leaving focus and playback
                    // state alone.
                    duration = player != null ? player.getDuration() : 0L;
                    if (currentItem == null) {
                        break;
                    }
                    updateMetadata(currentItem);
                    break;
            }
            return true;
        }
    }
}
