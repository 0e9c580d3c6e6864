/*
 * Handles a choice from the relock-timeout list in SettingsGlobalActivity. The chosen label is
 * matched against five known labels to get a delay in seconds. That delay is logged, stored as
 * "relock_option" and shown in relockOptionText, and "app_launch_time" is then cleared.
 */
package app.listeners;

import android.content.DialogInterface;
import android.util.Log;

import com.zennolix.lockapps.activities.SettingsGlobalActivity;

public final class RelockOptionClickListener implements DialogInterface.OnClickListener {
    public final SettingsGlobalActivity activity;
    public final String[] options;
    public final String thirtySecondsLabel;
    public final String oneMinuteLabel;
    public final String fiveMinutesLabel;
    public final String tenMinutesLabel;
    public final String thirtyMinutesLabel;
    
    /**
     * The labels are passed in rather than looked up here, so the mapping works with whatever
     * localized strings were used to build the dialog list.
     */
    public RelockOptionClickListener(SettingsGlobalActivity activity, String[] options, String thirtySecondsLabel, String oneMinuteLabel, String fiveMinutesLabel, String tenMinutesLabel, String thirtyMinutesLabel) {
        this.activity = activity;
        this.options = options;
        this.thirtySecondsLabel = thirtySecondsLabel;
        this.oneMinuteLabel = oneMinuteLabel;
        this.fiveMinutesLabel = fiveMinutesLabel;
        this.tenMinutesLabel = tenMinutesLabel;
        this.thirtyMinutesLabel = thirtyMinutesLabel;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SettingsGlobalActivity settingsActivity = this.activity;
        String[] optionsArray = this.options;
        String thirtySeconds = this.thirtySecondsLabel;
        String oneMinute = this.oneMinuteLabel;
        String fiveMinutes = this.fiveMinutesLabel;
        String tenMinutes = this.tenMinutesLabel;
        String thirtyMinutes = this.thirtyMinutesLabel;
        
        int seconds;
        // Example: if which is 2 and options[2] equals fiveMinutesLabel, the third branch sets
        // seconds to 300; if two labels were equal, the earlier check would win.
        if (optionsArray[which].equals(thirtySeconds)) {
            seconds = 30;
        } else if (optionsArray[which].equals(oneMinute)) {
            seconds = 60;
        } else if (optionsArray[which].equals(fiveMinutes)) {
            seconds = 300;
        } else if (optionsArray[which].equals(tenMinutes)) {
            seconds = 600;
        } else if (optionsArray[which].equals(thirtyMinutes)) {
            seconds = 1800;
        } else {
            // Any label that matches none of the five gives 0.
            seconds = 0;
        }
        
        Log.d("CURR_OPTION", String.valueOf(seconds));
        // The value is stored in seconds, not milliseconds.
        prefs.AppInitializer.putInt("relock_option", seconds);
        settingsActivity.relockOptionText.setText(optionsArray[which]);
        // Clearing the stored launch time drops any timing recorded under the previous delay.
        prefs.AppInitializer.putValue("app_launch_time", null);
    }
}
