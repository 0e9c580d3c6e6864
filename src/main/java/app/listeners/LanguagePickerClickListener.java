/*
 * Opens a language list dialog from the settings screen. Picking an entry stores its code under
 * "language", then relaunches MainActivity and the settings screen so the choice shows up. The
 * names in languages_list and the codes in languages_codes are paired only by their position. The
 * Cancel button closes the dialog without storing anything.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.zennolix.lockapps.R;
import com.zennolix.lockapps.activities.MainActivity;
import com.zennolix.lockapps.activities.SettingsActivity;

import prefs.AppInitializer;

public final class LanguagePickerClickListener implements View.OnClickListener {

    public final SettingsActivity activity;

    public LanguagePickerClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.settingsActivity, R.style.AlertDialogCustom);
        // The codes array is read on each pick, not when the dialog is built.
        builder.setItems(this.activity.getResources().getStringArray(R.array.languages_list), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                String str;
                String[] stringArray = LanguagePickerClickListener.this.activity.getResources().getStringArray(R.array.languages_codes);
                // Example: with five names and four codes, picking item 4 finds no code at that
                // index and stores "en" instead of throwing.
                if (stringArray.length > i) {
                    str = stringArray[i];
                } else {
                    str = "en";
                }
                AppInitializer.putString("language", str);
                // Restart both screens so the new language is applied
                MainActivity.instance.finish();
                LanguagePickerClickListener.this.activity.settingsActivity.finish();
                LanguagePickerClickListener.this.activity.startActivity(new Intent(LanguagePickerClickListener.this.activity.settingsActivity, MainActivity.class));
                LanguagePickerClickListener languagePickerClickListener = LanguagePickerClickListener.this;
                SettingsActivity settingsActivity = languagePickerClickListener.activity.settingsActivity;
                languagePickerClickListener.activity.startActivity(new Intent(settingsActivity, settingsActivity.getClass()));
            }
        });
        // The negative button only cancels the dialog; the stored language is left unchanged.
        builder.setNegativeButton(this.activity.settingsActivity.getResources().getString(R.string.cancel), new CancelDialogListener());
        builder.create().show();
    }
}
