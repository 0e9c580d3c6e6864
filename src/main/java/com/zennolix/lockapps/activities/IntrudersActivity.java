/*
 * Lists the intruder photos stored under "saved_photo_key" in a two-column grid with the last
 * stored entry first, and holds a switch for the "take_photo" setting. refreshPhotos reloads the
 * shared photos list, which the IntrudersPanel adapter is built with, and toggles the empty-state
 * icon. It runs in onCreate and again on every resume, and resume then posts
 * IntrudersRefreshRunnable. The switch's listener and onRequestPermissionsResult keep the setting
 * in step with permission grants.
 */
package com.zennolix.lockapps.activities;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.lockapps.R;

import app.listeners.CameraPermissionToggleListener;
import app.listeners.IntrudersCallbackHolder;
import app.listeners.IntrudersClickListener;
import app.listeners.IntrudersRefreshRunnable;

import adapters.IntrudersPanel;

import androidx.core.content.ContextCompat;

import prefs.AppInitializer;

import java.util.ArrayList;
import java.util.Collections;

public class IntrudersActivity extends AppCompatActivity {
    /**
     * onRequestPermissionsResult acts only on results that carry this request code and ignores any
     * other.
     */
    public int permissionRequestCode = 456;
    public IntrudersPanel adapter;

    public RecyclerView recyclerView;

    public SwitchCompat takePhotoSwitch;
    public ImageView noItemsIcon;

    /**
     * The same list object is cleared and refilled by refreshPhotos rather than replaced, so
     * anything holding this reference sees the new contents.
     */
    public ArrayList photos;
  
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intruders);
        recyclerView=findViewById(R.id.recycler_view);
        noItemsIcon=findViewById(R.id.noItemsIcon);
        takePhotoSwitch = findViewById(R.id.takePhotoOfIntruders);
        photos = new ArrayList();
        Toolbar toolbar = findViewById(R.id.toolbar_intruders);
        toolbar.setTitle(getResources().getString(R.string.setting_photo_of_intruders));
        toolbar.setNavigationOnClickListener(new IntrudersClickListener(this));

        // This must run after photos is created and before the adapter is built, so the adapter
        // starts with the loaded list.
        refreshPhotos();

        adapter = new IntrudersPanel(this, photos);

        // Camera, and storage below Android 13 (which never grants it to this target), must be
        // granted for the stored setting to be shown.
        boolean permissionsGranted = (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == 0)
                && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0);
        if (permissionsGranted) {
            // With the permissions granted, the switch simply mirrors the stored setting, which
            // defaults to false.
            takePhotoSwitch.setChecked(AppInitializer.getBoolean("take_photo", false));
        } else {
            // the setting is on but the permissions were revoked: turn it off
            if (AppInitializer.getBoolean("take_photo", false)) {
                AppInitializer.putBoolean("take_photo", false);
                takePhotoSwitch.setChecked(false);
                Toast.makeText(this, getString(R.string.camera_permission_not_granted), 1).show();
            }
        }

        takePhotoSwitch.setOnCheckedChangeListener(new CameraPermissionToggleListener(this));
        // The adapter receives its callback only after it has been created above.
        adapter.callback = new IntrudersCallbackHolder(this);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
    }

    public final void refreshPhotos() {
        photos.clear();
        photos.addAll(AppInitializer.getList("saved_photo_key"));

        // Reversal puts the newest append first; for example, stored [a, b, c] is shown as [c, b,
        // a].
        Collections.reverse(photos);
        Log.e("SAVED", "Saved intruders photo items: " + photos);

        // runOnUiThread runs the update immediately on the UI thread and posts it otherwise, so
        // refreshPhotos can also be called from a background thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                noItemsIcon.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    public void onBackClick(View view) {
        finish();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != permissionRequestCode) {
            return;
        }
        // Every result must be 0, which is PERMISSION_GRANTED. For example, [0, -1] stops at the
        // second entry and turns the switch off. Only an all-granted array saves take_photo as
        // true.
        if (grantResults.length > 0) {
            int[] results = grantResults;
            int length = results.length;
            int index = 0;
            while (index < length) {
                if (results[index] != 0) {
                    takePhotoSwitch.setChecked(false);
                    Toast.makeText(this, getString(R.string.camera_permission_not_granted), 1).show();
                    return;
                }
                index++;
            }
            AppInitializer.putBoolean("take_photo", true);
            takePhotoSwitch.setChecked(true);
            return;
        }
        // An empty results array, which arrives when the request is interrupted, is treated as a
        // denial.
        takePhotoSwitch.setChecked(false);
        Toast.makeText(this, getString(R.string.camera_permission_not_granted), 1).show();
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshPhotos();
        // Guards against a resume before onCreate has built the adapter.
        if (adapter != null) {
            runOnUiThread(new IntrudersRefreshRunnable(this));
        }
    }
}
