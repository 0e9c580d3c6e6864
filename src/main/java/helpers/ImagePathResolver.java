/*
 * Turns a picked image's URI into a filesystem path and writes the final background bitmap into
 * app storage. Both methods report failure by returning an empty string instead of throwing, so
 * callers must check for "".
 */
package helpers;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Finds the file behind a picked image and saves the scaled background picture.
 */
public class ImagePathResolver {

    private final Context context;

    /**
     * The picked image's uri is handed to resolvePath again, so only the context is kept.
     */
    public ImagePathResolver(Context context, Uri uri) {
        this.context = context;
    }

    /**
     * The file path of a file or media-store uri, so its EXIF orientation can be read; "" if none.
     */
    public String resolvePath(Uri uri) {
        // A file: URI already names its path, so no query is needed.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // try-with-resources closes the cursor on every path; a null cursor falls through to the
        // empty result.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws when the provider has no DATA column, and the catch
                // below turns that into "".
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                return path != null ? path : "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Saves the bitmap in the app's files folder and returns its path; "" when it fails.
     */
    public String saveBitmap(Bitmap bitmap) {
        // The name is fixed, so each save overwrites the previous background picture.
        File file = new File(context.getFilesDir(), "unlock_background.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 has no effect; when compress returns
            // false, the method also returns "".
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return file.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
