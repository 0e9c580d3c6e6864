/*
 * Keeps the app-lock service alive. ensureServiceRunning starts AppLockerService when it is
 * missing from the running-services list, and scheduleRestartJob queues a one-shot JobScheduler
 * job handled by AppLockServiceRestarter.
 */
package app.service.restart;

import android.app.ActivityManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.zennolix.lockapps.services.AppLockServiceRestarter;
import com.zennolix.lockapps.services.AppLockerService;

import java.util.concurrent.TimeUnit;

public final class ServiceStarter {

    public static void ensureServiceRunning(Context context) {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean isRunning = false;
        // The service counts as running when any entry's class name matches exactly.
        for (ActivityManager.RunningServiceInfo service : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (AppLockerService.class.getName().equals(service.service.getClassName())) {
                isRunning = true;
                break;
            }
        }
        if (!isRunning) {
            Intent serviceIntent = new Intent(context, AppLockerService.class);
            // From Android O, background starts need startForegroundService, which obliges the
            // service to call startForeground soon after.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(serviceIntent);
            } else {
                context.startService(serviceIntent);
            }
        }
    }

    public static void scheduleRestartJob(Context context) {
        // A fixed id means that scheduling again replaces any pending job instead of adding
        // another.
        int jobId = 287155253;
        ComponentName componentName =
                new ComponentName(context, AppLockServiceRestarter.class);
        JobInfo.Builder builder = new JobInfo.Builder(jobId, componentName);
        // The job runs no sooner than 10 seconds after scheduling, and the override deadline makes
        // it run by about 20 seconds whatever its other constraints.
        builder.setMinimumLatency(TimeUnit.SECONDS.toMillis(10));
        builder.setOverrideDeadline(TimeUnit.SECONDS.toMillis(20));
        JobScheduler jobScheduler =
                (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler != null) {
            jobScheduler.schedule(builder.build());
        }
    }
}
