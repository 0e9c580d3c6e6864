package utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.zennolix.lockapps.R;

import java.util.List;

/**
 * Unrelated static helpers: comparing two patterns, building overlay window parameters, opening a
 * share chooser for text, and showing a fixed error toast.
 */
public final class PatternMatcher {

    // Two drawn patterns are the same when they have the same dots in the same order.
    public static boolean isSame(List a, List b) {
        // A null first list is never equal, even to a null second one. Order counts, because
        // List.equals compares element by element.
        return a != null && a.equals(b);
    }

    // A full-screen, focusable window over other apps.
    public static WindowManager.LayoutParams layoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.CENTER;
        return params;
    }

    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, null);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // startActivity throws.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    public static void notifyFailure(Context context) {
        // Always the same message, whatever failed.
        Toast.makeText(context, R.string.error_switch_app_icon, Toast.LENGTH_SHORT).show();
    }
}
