/*
 * Builds each activity from the class named in the current intent's component and calls setup().
 * It runs pending main-looper work, then draws the decor view into a PNG. Next it moves the clock
 * forward 1.5 s and takes the next activity the app started as the following intent. The walk
 * stops after three screens or when no activity was started.
 */
package com.zennolix.lockapps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.zennolix.lockapps.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start: boots the app as Android does (MyApplication from the manifest, then the launcher
 * activity SplashActivity), lets the splash delay pass, starts each screen the app asks for, and
 * saves a PNG screenshot of every screen it reaches under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        // The explicit class gives the launcher intent a component, which the loop reads to choose
        // the activity class.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        // The limit of 3 caps the walk at splash plus two following screens.
        for (int screen = 1; intent != null && screen <= 3; screen++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // Each file is named by step number and simple class name, for example
            // "1-SplashActivity.png".
            save(activity, new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png"));
            // Advancing the clock 1500 ms runs callbacks posted with shorter delays, so navigation
            // that is started late gets recorded.
            shadowOf(Looper.getMainLooper()).idleFor(1500, TimeUnit.MILLISECONDS);
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view has already been laid out at the w360dp-h640dp configuration, and NATIVE
        // graphics mode makes draw() produce real pixels in the ARGB_8888 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }
}
