package utils;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zennolix.lockapps.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Two actions on a saved photo path: share() exposes it as a content URI through FileProvider, and
 * handlePhotoAction() copies it into the public pictures folder.
 */
public final class PhotoFileHelper {

    // Shares the photo through the app's FileProvider.
    public static void share(Activity activity, String path) {
        // The authority must match the app's declared provider, and the file must lie under one of
        // its paths, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    // Copies the photo to the device's pictures under fileName and tells the user.
    public static void handlePhotoAction(Activity activity, String fileName, String path) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // An existing file with this name is overwritten by the copy.
        File target = new File(dir, fileName);
        try {
            dir.mkdirs();
            try (InputStream in = new FileInputStream(path); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                // Copies in 8 KB chunks until read() returns -1 at the end of the stream.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            // Asks the media scanner to index the copy so gallery apps can see it.
            MediaScannerConnection.scanFile(activity, new String[]{target.getAbsolutePath()}, null, null);
            Toast.makeText(activity, R.string.successfully, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            // A missing source, a failed mkdirs (noticed when the output opens) or a write error
            // all end here.
            Toast.makeText(activity, R.string.error_unknown, Toast.LENGTH_SHORT).show();
        }
    }
}
