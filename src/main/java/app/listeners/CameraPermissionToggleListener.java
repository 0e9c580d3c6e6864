/*
 * Gates the intruder-photo switch in IntrudersActivity on runtime permissions. When access is
 * missing, it launches a system permission request using the activity's own permissionRequestCode.
 * The switch is left as the user set it, whether or not anything was saved.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.zennolix.lockapps.activities.IntrudersActivity;

import java.util.ArrayList;

/**
 * Saves "take_photo" only when the camera permission, and below Android 13 the storage one, are
 * held. Otherwise it requests whatever is missing.
 */
public final class CameraPermissionToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final IntrudersActivity activity;
    
    public CameraPermissionToggleListener(IntrudersActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        IntrudersActivity intrudersActivity = activity;
        
        // A result of 0 is PackageManager.PERMISSION_GRANTED.
        boolean hasCameraPermission = androidx.core.content.ContextCompat.checkSelfPermission(intrudersActivity, "android.permission.CAMERA") == 0;
        // Android 13 never grants storage to this target, so there camera alone is enough.
        boolean needsStorage = android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU;
        // Example: on API 30 with camera granted and storage denied, this is false, so nothing is
        // saved and only storage is requested below.
        boolean hasAllPermissions = hasCameraPermission && (!needsStorage || androidx.core.content.ContextCompat.checkSelfPermission(intrudersActivity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0);
        
        if (hasAllPermissions) {
            // It stores isChecked, not true, so turning the switch off is recorded too, but only
            // while the permissions are held; without them neither state is stored.
            prefs.AppInitializer.putBoolean("take_photo", isChecked);
        } else {
            ArrayList permissionsToRequest = new ArrayList();
            
            // needsStorage is checked first, so on Android 13 and later storage is never added to
            // the request.
            if (needsStorage && androidx.core.content.ContextCompat.checkSelfPermission(intrudersActivity, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                permissionsToRequest.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }
            
            if (androidx.core.content.ContextCompat.checkSelfPermission(intrudersActivity, "android.permission.CAMERA") != 0) {
                permissionsToRequest.add("android.permission.CAMERA");
            }
            
            if (!permissionsToRequest.isEmpty()) {
                // toArray with an empty String array lets the list build a typed array of the
                // right size.
                String[] permissionsArray = (String[]) permissionsToRequest.toArray(new String[0]);
                androidx.core.app.ActivityCompat.requestPermissions(intrudersActivity, permissionsArray, intrudersActivity.permissionRequestCode);
            }
        }
    }
}
