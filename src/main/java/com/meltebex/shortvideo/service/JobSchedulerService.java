/*
 * Scheduled job that asks HeartbeatReporter to report if due; the work finishes synchronously, so
 * onStartJob returns false, and onStopJob returns false so a stopped job is not rescheduled.
 */
package com.meltebex.shortvideo.service;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;

import com.meltebex.shortvideo.cache.HeartbeatReporter;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobSchedulerService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        HeartbeatReporter.getInstance().reportIfDue();
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

}
