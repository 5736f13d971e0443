package com.evsanor.pressreader.android.ixnotor;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.di.AppContainer;

/**
 * The hourly auto-delivery job: fetches the issues delivered to the library of every service in
 * the background. The library refresh runs on its own, so the job is done once it has started it.
 */
public class DQSyncJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        AppContainer.getInstance().getMyLibrary().refresh(true);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
