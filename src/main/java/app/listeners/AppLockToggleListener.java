/*
 * Keeps the app-lock switch in SettingsGlobalActivity and AppLockerService in step. Turning the
 * switch on shows a started toast and launches the service, as a foreground service from API 26.
 * Turning it off looks through the running services that ActivityManager reports for
 * AppLockerService. Only if that service is found does it show a stopped toast and send the
 * "stop_service_free" broadcast, so the shutdown itself happens wherever that action is received.
 */
package app.listeners;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Build;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.zennolix.lockapps.R;
import com.zennolix.lockapps.activities.SettingsGlobalActivity;
import com.zennolix.lockapps.services.AppLockerService;

import java.util.Iterator;
import java.util.List;

public final class AppLockToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsGlobalActivity activity;
    
    public AppLockToggleListener(SettingsGlobalActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingsGlobalActivity settingsActivity = activity;
        // The preference is written before any service work, so it records the switch state even
        // when the service is not running or does not start.
        prefs.AppInitializer.putBoolean("enable_app_lock_option", isChecked);
        
        if (!isChecked) {
            String message = settingsActivity.getString(R.string.message_app_lock_has_been_stopped);
            ActivityManager manager = (ActivityManager) settingsActivity.getSystemService("activity");
            // Integer.MAX_VALUE asks for every running service rather than a capped count, so the
            // lookup cannot miss the locker because the list was cut short.
            List runningServices = manager.getRunningServices(Integer.MAX_VALUE);
            
            boolean isServiceRunning = false;
            for (Iterator iterator = runningServices.iterator(); iterator.hasNext(); ) {
                ActivityManager.RunningServiceInfo serviceInfo = (ActivityManager.RunningServiceInfo) iterator.next();
                // Compares fully qualified class names, so only this app's AppLockerService counts
                // as a match.
                if (AppLockerService.class.getName().equals(serviceInfo.service.getClassName())) {
                    isServiceRunning = true;
                    break;
                }
            }
            
            // When the service is not found, nothing is shown or sent, so switching off an already
            // stopped lock stays silent.
            if (isServiceRunning) {
                if (message != null) {
                    Toast.makeText(settingsActivity, message, 0).show();
                }
                
                boolean running = AppLockerService.isRunning;
                settingsActivity.sendBroadcast(new Intent("stop_service_free"));
            }
        } else {
            String message = settingsActivity.getString(R.string.message_app_lock_has_been_started);
            if (message != null) {
                Toast.makeText(settingsActivity, message, 0).show();
            }
            
            Intent serviceIntent = new Intent(settingsActivity, AppLockerService.class);
            // From API 26 the platform limits plain service starts from the background, so the
            // service is started as a foreground service there and with startService below.
            if (Build.VERSION.SDK_INT >= 26) {
                ContextCompat.startForegroundService(settingsActivity, serviceIntent);
            } else {
                settingsActivity.startService(serviceIntent);
            }
        }
    }
}
