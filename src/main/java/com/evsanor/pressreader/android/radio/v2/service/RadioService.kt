/*
 * Runs a media browser service that owns one media session for radio playback and keeps a
 * media-style notification in step with it. onCreate builds the session and a pending intent that
 * reopens the reader. It then builds a RadioPlaybackController with four callbacks: stop and tear
 * down, build and post the notification from the session's current metadata and state, promote the
 * service to foreground, and demote it. tearDownSession releases the session, player and focus
 * listeners, and is called from both the stop callback and onDestroy. Notification id 10001 is
 * shared by notify, startForeground and cancel, so they all act on one notification.
 */
package com.evsanor.pressreader.android.radio.v2.service

import android.app.PendingIntent
import android.content.Intent
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.telephony.PhoneStateListener

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.media.MediaBrowserServiceCompat
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.media.session.MediaButtonReceiver

import com.holamx.ipad.stdviewer.R

import app.di3.ComponentRegistry
import app.logging.AppLog
import app.article3.ReaderActivity
import playback.RadioPlaybackController
import app.radio.RadioIssueLoader

class RadioService : MediaBrowserServiceCompat() {

    /**
     * Created in onCreate; its token is handed to clients, and its controller is read back when
     * the notification is built.
     */
    lateinit var mediaSession: MediaSessionCompat
    lateinit var sessionConnector: RadioPlaybackController
    var notificationManager: NotificationManagerCompat? = null
    /**
     * Becomes true after the first startForegroundService call, so later foreground requests from
     * the same instance only call startForeground.
     */
    var serviceStarted = false
    lateinit var radioRepository: RadioIssueLoader

    /**
     * Every client may connect, for the session token; the root it gets holds nothing (see
     * onLoadChildren).
     */
    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: android.os.Bundle?): MediaBrowserServiceCompat.BrowserRoot? {
        return MediaBrowserServiceCompat.BrowserRoot("root", null)
    }

    /**
     * Sending null means clients get no browsable items; connecting only gives them the session
     * token.
     */
    override fun onLoadChildren(parentId: String, result: MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>>) {
        result.sendResult(null)
    }

    /**
     * Releases the session first, then the controller's player and focus listeners.
     * stopForeground(false) keeps the notification, and the cancel by id 10001 then removes it.
     */
    fun tearDownSession() {
        mediaSession.apply {
            isActive = false
            release()
        }

        sessionConnector.apply {
            player?.release()
            focusManager.unregister(context)
            focusManager.focusListener = null
            try {
                // LISTEN_NONE detaches the phone state listener. A failure is only logged, so
                // stopForeground and cancel below still run.
                focusManager.telephonyManager?.listen(focusManager.phoneStateListener, PhoneStateListener.LISTEN_NONE)
            } catch (e: Exception) {
                AppLog.warn("AudioServiceUtils", "Exception in onDestroy: $e")
            }
        }
        stopForeground(false)
        notificationManager?.cancel(10001)
    }

    override fun onCreate() {
        super.onCreate()
        // Must be set before the controller is built below, which takes it as an argument.
        radioRepository = (ComponentRegistry.Holder.component as app.di3.AppComponent).issueProvider.get()

        // When pendingClass is set, SINGLE_TOP|CLEAR_TOP brings an existing reader instance
        // forward rather than stacking a new one. Otherwise the app's launch intent is used, and
        // if the package has none, the session activity is set to null.
        val launchActivityClass = ReaderActivity.pendingClass
        val pendingActivityIntent = if (launchActivityClass != null) {
            val intent = Intent(applicationContext, launchActivityClass)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            PendingIntent.getActivity(this@RadioService, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        } else packageManager
                ?.getLaunchIntentForPackage(packageName)
                ?.let { startActivityIntent ->
                    PendingIntent.getActivity(this@RadioService, 0, startActivityIntent, PendingIntent.FLAG_IMMUTABLE)
                }

        notificationManager = NotificationManagerCompat.from(this)

        mediaSession = MediaSessionCompat(this@RadioService, "RadioService").apply {
            setSessionActivity(pendingActivityIntent)
            isActive = true
        }

        // Publishing the token here lets clients that connect through onGetRoot reach this
        // session.
        sessionToken = mediaSession.sessionToken

        // Callbacks in order: stop and tear down, build and post the notification, start
        // foreground with it, stop foreground.
        sessionConnector = RadioPlaybackController(baseContext, mediaSession, radioRepository,
                {
                    stopSelf()
                    tearDownSession()
                }, {
            val mediaController = mediaSession.controller
            val mediaMetadata = mediaController.metadata
            val playbackState = mediaController.playbackState

            // With either metadata or playback state missing, nothing is posted and null goes back
            // to the controller.
            val notification = if (mediaMetadata != null && playbackState != null) {
                val isPlaying = playbackState.state == PlaybackStateCompat.STATE_PLAYING
                // Index 1 in compact view assumes the actions are added in the order previous,
                // play/pause, next, as they are just below.
                val playPauseButtonPosition = 1
                // Only STATE_PLAYING shows pause; every other state, such as paused, buffering or
                // stopped, shows play.
                val playPauseAction = if (isPlaying) {
                    NotificationCompat.Action(R.drawable.ic_pause_black_24dp,
                            getString(R.string.label_pause),
                            MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_PAUSE)
                    )
                } else NotificationCompat.Action(R.drawable.ic_play_arrow_black_24dp,
                        getString(R.string.label_play),
                        MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_PLAY)
                )
                val mediaDescription = mediaMetadata.description

                val builder = NotificationCompat.Builder(this, "com.evsanor.pressreader.android.channel_radio")
                val mediaStyle = MediaStyle()
                        .configureStyle {
                            setShowActionsInCompactView(playPauseButtonPosition)
                            setMediaSession(mediaSession.sessionToken)
                            // Dismissing the notification's cancel button sends ACTION_STOP
                            // through the media button receiver.
                            setCancelButtonIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(this@RadioService, PlaybackStateCompat.ACTION_STOP))
                        }
                builder
                        .addAction(NotificationCompat.Action(R.drawable.ic_skip_previous_black_24dp,
                                getString(R.string.radio_prev_article),
                                MediaButtonReceiver.buildMediaButtonPendingIntent(this@RadioService, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS))
                        )
                        .addAction(playPauseAction)
                        .addAction(NotificationCompat.Action(R.drawable.ic_skip_next_black_24dp,
                                getString(R.string.radio_next_article),
                                MediaButtonReceiver.buildMediaButtonPendingIntent(this@RadioService, PlaybackStateCompat.ACTION_SKIP_TO_NEXT))
                        )
                        .apply {
                            setSmallIcon(R.drawable.logo_statusbar)
                            setColor(resources.getColor(R.color.pressreader_main_green))
                            setStyle(mediaStyle)
                            setContentIntent(mediaController.sessionActivity)
                            setShowWhen(false)
                            setContentTitle(mediaDescription.title)
                            setContentText(mediaDescription.subtitle)
                            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                            // A large icon is set only when the description carries a bitmap.
                            mediaDescription.iconBitmap?.let {
                                setLargeIcon(it)
                            }
                        }
                        .build()
            } else null
            // Posting under 10001 updates the same notification that startForeground shows, rather
            // than adding a second one.
            notification?.let { notificationManager?.notify(10001, it) }
            notification
        }, {
            notification ->
            if (!serviceStarted) {
                ContextCompat.startForegroundService(this@RadioService, Intent(this@RadioService, RadioService::class.java))
                serviceStarted = true
            }

            // startForeground is skipped when no notification could be built.
            notification?.also {
                startForeground(10001, it)
            }
        }, {
            // Passing false leaves the notification visible after leaving foreground, so it still
            // offers play.
            stopForeground(false)
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, so session and player are released even if the stop callback
        // never ran.
        tearDownSession()
    }
}

/**
 * The standard apply for a media style: MediaStyle has a member apply(accessor) that a lambda
 * would be converted to, so `apply { }` would not configure the style.
 */
private inline fun MediaStyle.configureStyle(block: MediaStyle.() -> Unit): MediaStyle {
    // Runs the block with the style as receiver and returns that same instance, so it can be
    // passed straight to setStyle.
    block()
    return this
}
