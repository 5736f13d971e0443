package timezone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.joda.time.DateTimeZone;

import java.util.TimeZone;

/**
 * Keeps Joda-Time's default zone in step with the device's when the user changes the time zone.
 */
public class TimezoneChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String id = intent.getStringExtra("time-zone");
        TimeZone zone = id != null ? TimeZone.getTimeZone(id) : TimeZone.getDefault();
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(zone));
    }
}
