/*
 * Starts the app once the dependency container is ready. It logs the started version, turns on web
 * view cookies (file-scheme pages included) and posts the file-cleaner task to the main thread
 * after a delay. On API 26 and later it creates whichever of four notification channels (general,
 * listen, downloading, breaking news) are missing. It then registers the general channel id as the
 * default channel for Play services notifications.
 */
package app.access;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;

import com.google.android.gms.common.GoogleApiAvailability;
import com.holamx.ipad.stdviewer.R;

import java.util.Objects;

import app.di.AppContainer;
import app.logging.AppLog;
import app.task.StartupTaskRunnable;
import app.content.AppUtilsKt;
import j5.PlatformVersion;

public class AppInitializer {
    /**
     * Calling this again creates no duplicate channels, because each one is created only when its
     * lookup returns null. It does post the cleaner task again on every call.
     */
    public static void initialize(final AppContainer container) {
        final Context appContext = container.appContext;
        final String string = appContext.getString(R.string.app_name);
        final StringBuilder sb = new StringBuilder();
        sb.append("Started version ");
        sb.append(container.generalInfo.version);
        // The app name is the log tag, and the message is "Started version " followed by the
        // container's version value.
        AppLog.info(string, sb.toString());
        // Both cookie calls share one catch-all block, so a failure to get or configure the cookie
        // manager is ignored and the cleaner and channel steps still run.
        try {
            CookieManager.getInstance().setAcceptCookie(true);
            CookieManager.setAcceptFileSchemeCookies(true);
        }
        catch (Throwable t) {}
        // 10000 ms puts the cleaner ten seconds after this call, on the main looper.
        AppUtilsKt.getMainHandler().postDelayed(StartupTaskRunnable.FILES_CLEANER_TASK, 10000L);
        final Context context = container.appContext;
        if (Build.VERSION.SDK_INT >= 26) {
            final NotificationManager notificationManager = (NotificationManager)context.getSystemService("notification");
            if (notificationManager != null) {
                // A channel that already exists is left exactly as the system holds it.
                if (notificationManager.getNotificationChannel("com.evsanor.pressreader.android.channel") == null) {
                    final NotificationChannel channel = new NotificationChannel("com.evsanor.pressreader.android.channel", (CharSequence)context.getString(R.string.general), NotificationManager.IMPORTANCE_DEFAULT);
                    channel.enableLights(true);
                    channel.setLightColor(context.getColor(R.color.pressreader_main_green));
                    notificationManager.createNotificationChannel(channel);
                }
                if (notificationManager.getNotificationChannel("com.evsanor.pressreader.android.channel_radio") == null) {
                    // The listen and downloading channels use low importance and set no lights.
                    final NotificationChannel channel2 = new NotificationChannel("com.evsanor.pressreader.android.channel_radio", (CharSequence)context.getString(R.string.btn_listen), NotificationManager.IMPORTANCE_LOW);
                    notificationManager.createNotificationChannel(channel2);
                }
                if (notificationManager.getNotificationChannel("com.evsanor.pressreader.android.channel_download") == null) {
                    final NotificationChannel channel3 = new NotificationChannel("com.evsanor.pressreader.android.channel_download", (CharSequence)context.getString(R.string.btn_downloading), NotificationManager.IMPORTANCE_LOW);
                    notificationManager.createNotificationChannel(channel3);
                }
                if (notificationManager.getNotificationChannel("com.evsanor.pressreader.android.channel_breaking_news") == null) {
                    final NotificationChannel channel4 = new NotificationChannel("com.evsanor.pressreader.android.channel_breaking_news", (CharSequence)context.getString(R.string.breaking_news), NotificationManager.IMPORTANCE_HIGH);
                    channel4.setLightColor(context.getColor(R.color.pressreader_main_green));
                    notificationManager.createNotificationChannel(channel4);
                }
            }
            // Use the general channel as the default for Play services notifications.
            final GoogleApiAvailability instance = GoogleApiAvailability.getInstance();
            Objects.requireNonNull(instance);
            // When PlatformVersion.a() is true, the notification service and the general channel
            // must both be present. Otherwise requireNonNull throws a NullPointerException with
            // "null reference", and the default id is never set.
            if (PlatformVersion.a()) {
                final Object systemService = context.getSystemService("notification");
                Objects.requireNonNull(systemService, "null reference");
                Objects.requireNonNull(((NotificationManager)systemService).getNotificationChannel("com.evsanor.pressreader.android.channel"), "null reference");
            }
            instance.setDefaultNotificationChannelId(context, "com.evsanor.pressreader.android.channel");
        }
    }
}
