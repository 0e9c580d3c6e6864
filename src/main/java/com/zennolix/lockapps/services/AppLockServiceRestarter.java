/*
 * A job entry point that calls ServiceStarter.ensureServiceRunning once for each run of the job.
 */
package com.zennolix.lockapps.services;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.service.restart.ServiceStarter;

/**
 * The job scheduled by ServiceStarter.scheduleRestartJob: starts AppLockerService again if it is
 * not running.
 */
public class AppLockServiceRestarter extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        ServiceStarter.ensureServiceRunning(this);
        // Returning false tells the scheduler the work finished within this call, so jobFinished
        // is never needed.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false means a job stopped early is not rescheduled.
        return false;
    }
}
