/*
 * Receives Firebase push messages and push tokens. Registered listeners get the first look at each
 * message. Data messages that get past them may start a library sync and then become one system
 * notification, built by the profiles service, with optional big text, large icon, big picture and
 * action buttons read from the data map. Images are fetched synchronously with Glide. New tokens
 * are stored and passed to the same listener list.
 */
package com.evsanor.pressreader.android.push

import app.account3.AuthManagerLookup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonParser
import com.holamx.ipad.stdviewer.R
import app.task.ServiceLocator
import app.logging.AppLog
import messaging.TokenListener
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import app.worker.PreferenceUtils as WorkerUtils

class GcmListener : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        AppLog.debug(TAG, "bundle: " + message.data)

        // With any listener registered, the loop returns once a listener handles the message or
        // the account token is non-empty, so it moves on only while the token is empty; with no
        // listeners the loop is skipped.
        for (listener in listeners) {
            val shouldLoadMessages = AuthManagerLookup.lookup("ServiceLocator.getInstance()").account.token.isEmpty()
            if (listener.handleMessage(message) || !shouldLoadMessages) {
                return
            }
        }

        var data = message.data
        if (data.isEmpty()) {
            return
        }

        val ioc = ServiceLocator.getInstance()
        // content-available is checked first: set to 1 it syncs and a notification may still
        // follow, while do-get-messages-only set to 1 syncs and stops.
        if ("1" == data["content-available"]) {
            ioc.getMyLibrary().syncNow(true)
        } else if ("1" == data["do-get-messages-only"]) {
            ioc.getMyLibrary().syncNow(true)
            return
        }

        var title: String? = data["content_title"]
        var text: String? = data["content_text"]
        val bigText = data["description"]
        // A message lacking title or text ends here, after any sync above.
        if (title.isNullOrEmpty() || text.isNullOrEmpty()) {
            return
        }

        var command: String? = data["command"]

        var uri: Uri? = null
        if (!command.isNullOrEmpty()) {
            try {
                uri = Uri.parse(command)
            } catch (t: Throwable) {
                AppLog.logThrowable(TAG, t)
                uri = null
            }
        }

        val pushConfig = ioc.getSettings().pushConfig
        var channelName = "com.evsanor.pressreader.android.channel"

        if (pushConfig.enabled && uri != null) {
            uri = uri.buildUpon()
                .scheme(applicationContext.resources.getString(R.string.scheme))
                .authority(applicationContext.packageName)
                .build()
        }
        // Only the three known channel ids are accepted; any other or missing channel_id keeps the
        // default channel.
        val id = data["channel_id"]
        id?.let {
            when (it) {
                "com.evsanor.pressreader.android.channel",
                "com.evsanor.pressreader.android.channel_breaking_news",
                "com.evsanor.pressreader.android.channel_download" -> {
                    channelName = it
                }
            }
        }

        val builder = ioc.getProfiles().createPurchaseNotification(
            this,
            uri,
            null,
            title,
            text,
            channelName,
        )

        var image = data["icon"]

        if (!bigText.isNullOrEmpty()) {
            val style = NotificationCompat.BigTextStyle()
            style.bigText(bigText)
            builder.setStyle(style)
        }

        if (!image.isNullOrEmpty()) {
            try {
                // The large icon is a 64 dp square, e.g. 128 px at density 2; get() blocks until
                // Glide delivers it, and any failure just leaves the icon out.
                val dpi = (64f * (baseContext.resources.displayMetrics.density)).toInt()
                val bitmap =
                    Glide.with(baseContext).asBitmap().load(image).submit(dpi, dpi).get()
                builder.setLargeIcon(bitmap)
            } catch (e: Throwable) {
            }
        }

        // A loaded big picture replaces the big text style set above and shows the description, or
        // else the text, as its summary.
        image = data["image"]
        text = bigText ?: text
        if (!image.isNullOrEmpty()) {
            try {
                // The picture is 450 dp wide and half as high, center cropped, e.g. 900 by 450 px
                // at density 2.
                val dpi = (450f * (baseContext.resources.displayMetrics.density)).toInt()

                val bitmap = Glide
                    .with(baseContext)
                    .asBitmap()
                    .load(image)
                    .apply(RequestOptions().transform(CenterCrop()))
                    .submit(dpi, dpi / 2)
                    .get()
                val style = NotificationCompat.BigPictureStyle()
                style.bigPicture(bitmap)
                style.setSummaryText(text)
                builder.setStyle(style)
            } catch (e: Throwable) {
            }
        }

        // Each object in the JSON array becomes a VIEW button from its command and content_title;
        // an error stops further buttons but keeps those already added.
        val actions = data["actions"]
        if (!actions.isNullOrEmpty()) {
            try {
                val json = JsonParser().parse(actions)
                if (json.isJsonArray) {
                    val array = json.asJsonArray
                    for (item in array) {
                        val jobj = item.asJsonObject
                        val logger = ioc.getLogger()
                        val intent = logger.createBaseIntent()
                        if (intent != null) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            intent.setData(Uri.parse(jobj.get("command").asString))
                            intent.setAction(Intent.ACTION_VIEW)
                            val sender = PendingIntent.getActivity(
                                baseContext,
                                actions.hashCode(),
                                intent,
                                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE,
                            )
                            builder.addAction(0, jobj.get("content_title").asString, sender)
                        }
                    }
                }

            } catch (e: Throwable) {
            }
        }

        val notificationManager =
            baseContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // The fixed id means each new notification replaces the one shown before.
        notificationManager.notify(NOTIFICATION_ID, builder.build())
    }

    override fun onNewToken(token: String) {
        val preferences = ServiceLocator.getInstance().userSettings
        // The token goes both to user settings and under push_id in the default preferences before
        // listeners hear of it.
        preferences.pushId = token
        WorkerUtils.saveString(preferences.defaultPrefs, "push_id", token)
        listeners.forEach { it.onToken(token) }
    }

    companion object {
        @JvmField
        val listeners: MutableList<TokenListener> = ArrayList()

        private const val TAG = "GcmListener"

        private const val NOTIFICATION_ID = 11031982

        /** Adds a listener that gets each new push token and a first chance at each message. */
        @JvmStatic
        fun addPushMessageListener(listener: TokenListener) {
            listeners.add(listener)
        }

    }
}
