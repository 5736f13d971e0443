/*
 * Keeps one periodic sync job in line with the isIxnoTor preference. Each call cancels job 5,
 * then, only when the preference is on, schedules DQSyncJobService hourly on any network.
 */
package ixnotor;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.text.format.DateUtils;

import com.evsanor.pressreader.android.ixnotor.DQSyncJobService;

import app.di.AppContainer;

import app.logging.AppLog;

public class IxnoTorScheduler {
    public static void scheduleSync(Context context) {
        AppLog.debug("DQSyncManager", "initScheduledSync Job Service " + AppContainer.getInstance().getPreferences().isIxnoTor());

        JobScheduler js = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

        if (js == null) {
            AppLog.warn("DQSyncManager", "JobScheduler is null");
            return;
        }

        // Cancelling first means repeated calls never stack jobs, and a call with the preference
        // off leaves none scheduled. The id 5 must match the one in the builder below.
        js.cancel(5);
        if (AppContainer.getInstance().getPreferences().isIxnoTor()) {
            ComponentName component = new ComponentName(context, DQSyncJobService.class);
            JobInfo jobInfo = new JobInfo.Builder(5, component)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setPeriodic(DateUtils.HOUR_IN_MILLIS)
                    .build();
            js.schedule(jobInfo);
        }
    }
}
