/*
 * Drives one capture through the single camera field. open() claims the first front-facing camera
 * and starts a preview, takePicture() asks for a JPEG with this object as the callback, and
 * onPictureTaken() writes the bytes to a file, records the path and releases the camera. Every
 * method except onPictureTaken is synchronized on the helper. A failure in open() or takePicture()
 * calls release(), and so does the end of onPictureTaken(), so the field returns to null.
 */
package helpers;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import device.DeviceInfo;

import prefs.AppInitializer;

/**
 * Photographs an intruder with the front camera. open() starts the camera and its preview (off
 * the main thread), takePicture() shoots once the preview has run; the JPEG is saved in the app's
 * storage, named by its time (dd_MM_yyyy_HH_mm_ss), and its path appended under saved_photo_key.
 */
public final class PhotoHelper implements Camera.PictureCallback {
    public Camera camera;

    public synchronized void open() {
        // A second open() while a camera is held does nothing, so the preview is never started
        // twice.
        if (camera != null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                try {
                    camera = Camera.open(id);
                    // The preview needs a surface; an offscreen texture keeps it hidden.
                    camera.setPreviewTexture(new SurfaceTexture(0));
                    camera.startPreview();
                } catch (Exception e) {
                    Log.e("PhotoHelper", "front camera not available", e);
                    release();
                }
                // Returns after the first front camera whether or not opening it worked. With no
                // front camera the loop ends, camera stays null and takePicture() does nothing.
                return;
            }
        }
    }

    public synchronized void takePicture() {
        if (camera == null) {
            return;
        }
        try {
            // Only the JPEG callback is given; the shutter and raw callbacks are null.
            camera.takePicture(null, null, this);
        } catch (RuntimeException e) {
            Log.e("PhotoHelper", "taking the picture failed", e);
            release();
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera cam) {
        // The app's own folder in external storage (the FileProvider's "intruders" root).
        File dir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + DeviceInfo.packageName + "/files");
        dir.mkdirs();
        // Names have one-second resolution: two shots in the same second write the same file, and
        // appendValue then skips the repeated path.
        File file = new File(dir, new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss", Locale.US).format(new Date()) + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            AppInitializer.appendValue("saved_photo_key", file.getAbsolutePath());
        } catch (IOException e) {
            Log.e("PhotoHelper", "saving the photo failed", e);
        }
        // Runs after both a successful and a failed write, so the camera is freed either way.
        release();
    }

    /**
     * Frees the camera; safe to call when it is not open.
     */
    public synchronized void release() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
