/*
 * Full-screen unlock view drawn over a locked app. It shows the stored background theme and either
 * a pattern grid or a PIN pad, and it hands input to the pattern, PIN and forgot-password
 * listeners created in the constructor. refreshUnlockMode reloads the theme and mode from
 * AppInitializer and clears any partial input, so it can run again each time the overlay is
 * reused. Fingerprint unlock goes through the shared WorkerScheduler instance, whose callback is
 * replaced on each startFingerprint call. A match reports to the OverlayClickListener given
 * through setOverlayClickListener, and a failed attempt can trigger a photo through PhotoHelper.
 */
package com.zennolix.lockapps.activities;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.pinlockview.PinLockView;
import com.zennolix.lockapps.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Random;

import app.listeners.ForgetPasswordNavigationListener;
import app.listeners.PatternUnlockListener;
import app.listeners.PinUnlockListener;

import prefs.AppInitializer;
import androidx.core.content.ContextCompat;

import androidx.core.widget.ImageViewCompat;

import helpers.PhotoCaptureTask;
import helpers.PhotoHelper;
import helpers.PhotoPostDelayTask;
import helpers.WorkerScheduler;

/**
 * Main view for overlay validation screen
 */
public final class OverlayValidationView extends ConstraintLayout {

    /**
     * Receives one notice when the user has been verified; this view calls it on a fingerprint
     * match.
     */
    public interface OverlayClickListener {
        void onValidated();
    }

    public Context context;
    public ConstraintLayout themeLayout;
    /**
     * Holds the current_unlock_mode value read in refreshUnlockMode; setUninstallHint branches on
     * it, so refreshUnlockMode must have run before the hint is changed.
     */
    public String unlockMode;
    public AppCompatImageView fingerprintIcon, appIcon;
    public TextView forgotPassword, hintText, pinText;

    public LinearLayout pinLayout;

    public PatternLockView patternLockView;
    public List<PatternLockView.Dot> patternListeners;
    public String unlockKey;
    public PinLockView pinLockView;

    public OverlayClickListener overlayClickListener;
    public PhotoHelper photoHelper;

    /**
     * This is the shared singleton, not a per-view object, so assigning its authCallback replaces
     * whatever callback was installed before.
     */
    public WorkerScheduler fingerprintController;

    public OverlayValidationView(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.overlay_validation, this, true);
        themeLayout = view.findViewById(R.id.themeLayoutBG);
        patternLockView = view.findViewById(R.id.patternLockView);
        pinLockView = view.findViewById(R.id.pinLockView);
        pinLayout = view.findViewById(R.id.pinLayout);
        pinText = view.findViewById(R.id.pinText);
        hintText = view.findViewById(R.id.overlayHintText);
        forgotPassword = view.findViewById(R.id.forgotPassword);
        appIcon = view.findViewById(R.id.overlayAppIcon);
        fingerprintIcon = view.findViewById(R.id.fingerPrintIcon);

        fingerprintController = WorkerScheduler.INSTANCE;
        photoHelper = new PhotoHelper();

        // Runs before the listeners are attached, so the views start in the stored mode with empty
        // input.
        refreshUnlockMode();

        patternLockView.addPatternLockListener(new PatternUnlockListener(this));
        pinLockView.setPinLockListener(new PinUnlockListener(this));
        forgotPassword.setOnClickListener(new ForgetPasswordNavigationListener(this));
    }

    /**
     * Applies the stored background and unlock mode. Theme color_bg_unlock_theme uses the stored
     * color int, picture_bg_unlock_theme decodes the file at the stored path, and any other value
     * falls back to the bundled gradient.
     */
    public final void refreshUnlockMode() {
        String theme = AppInitializer.getString("current_unlock_theme");

        if (theme.equals("color_bg_unlock_theme")) {
            themeLayout.setBackgroundColor(AppInitializer.getInt("color_bg_unlock_theme"));
        } else if (theme.equals("picture_bg_unlock_theme")) {

            String filePath = AppInitializer.getString("picture_bg_unlock_theme");
            Bitmap bp;
            try {
                File f = new File(filePath);
                try (FileInputStream in = new FileInputStream(f)) {
                    bp = BitmapFactory.decodeStream(in);
                }
            } catch (IOException e) {
                // On a read failure the bitmap stays null, and the layout still gets a
                // BitmapDrawable, which then has nothing to draw.
                bp = null;
                e.printStackTrace();
            }

            themeLayout.setBackground(new BitmapDrawable(getResources(), bp));

        } else {
            themeLayout.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_gradient_main));
        }

        unlockMode = AppInitializer.getString("current_unlock_mode");

        // The pattern, the PIN and the echoed PIN text are cleared so a reused overlay does not
        // show the previous attempt.
        patternLockView.clearPattern();

        pinLockView.resetPin();
        pinText.setText("");

        hintText.setVisibility(View.VISIBLE);
        // Resets any delete wording left from an earlier showing back to the unlock hint.
        setUninstallHint(false);

        // Any mode other than pattern_key, including an empty one, shows the PIN pad.
        if (unlockMode.equals("pattern_key")) {
            hintText.setText(R.string.draw_pattern_to_unlock);
            patternLockView.setVisibility(VISIBLE);
            pinLayout.setVisibility(GONE);
            // Stealth mode hides the drawn path when hide_pattern is true; it defaults to false.
            patternLockView.setInStealthMode(AppInitializer.getBoolean("hide_pattern", false));

        } else {
            hintText.setText(R.string.enter_pin_to_unlock);
            patternLockView.setVisibility(GONE);
            pinLayout.setVisibility(VISIBLE);

            if (AppInitializer.getBoolean("random_keyboard", false)) {
                // Shuffle Keys
                int[] keys = PinLockView.DEFAULT_KEY_SET.clone();
                Random random = new Random();
                random.nextInt();
                // Fisher–Yates shuffle over the ten digit keys: step i swaps slot i with a random
                // slot from i to 9. For example, at i = 0 any of the ten slots can be picked, and
                // at i = 9 the only choice is slot 9 itself.
                for (int i = 0; i < 10; i++) {
                    int swapIndex = random.nextInt(10 - i) + i;
                    int temp = keys[i];
                    keys[i] = keys[swapIndex];
                    keys[swapIndex] = temp;
                }
                pinLockView.setCustomKeySet(keys);
            } else {
                // Fixed phone-style order, with 0 last.
                pinLockView.setCustomKeySet(new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 0});
            }
        }
    }

    /**
     * Picks the delete or the unlock wording, each in its pattern or PIN form depending on
     * unlockMode.
     */
    public void setUninstallHint(boolean isUninstalling) {
        if (isUninstalling) {
            if (unlockMode.equals("pattern_key"))
                hintText.setText(R.string.draw_pattern_to_delete);
            else
                hintText.setText(R.string.enter_pin_to_delete);
        } else {
            if (unlockMode.equals("pattern_key"))
                hintText.setText(R.string.draw_pattern_to_unlock);
            else
                hintText.setText(R.string.enter_pin_to_unlock);
        }
    }

    /**
     * When initial is true, the callback is installed and FingerprintInitialActivity is launched
     * instead of listening here. Otherwise listening starts on the shared controller.
     */
    public final void startFingerprint(boolean initial) {
        // The icon is hidden first so it stays off when fingerprint is disabled or the device is
        // below API 23, where FingerprintManager does not exist.
        fingerprintIcon.setVisibility(GONE);
        if (AppInitializer.getBoolean("enable_fingerprint", false) && Build.VERSION.SDK_INT >= 23) {
            fingerprintIcon.setVisibility(VISIBLE);
            fingerprintIcon.setColorFilter(ContextCompat.getColor(context, R.color.white));
            fingerprintIcon.setAlpha(1f);

            // Assigned before startListening so authentication results from the shared controller
            // arrive in this view.
            fingerprintController.authCallback = new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    Log.d("111onAuthError", "code: " + errorCode + ", message: " + errString.toString());
                    fingerprintIcon.setColorFilter(ContextCompat.getColor(context, R.color.basicGrey));
                    fingerprintIcon.setAlpha(0.7f);
                }

                @Override
                public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                    Log.d("111onAuthHelp", "code: " + helpCode + ", message: " + helpString.toString());
                    fingerprintIcon.setColorFilter(ContextCompat.getColor(context, R.color.red));
                    YoYo.with(Techniques.Flash).onEnd(new YoYo.AnimatorCallback() {
                        @Override
                        public void call(Animator animator) {
                            fingerprintIcon.setColorFilter(ContextCompat.getColor(context, R.color.white));
                        }
                    }).duration(400).playOn(fingerprintIcon);
                }

                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    Log.d("111onAuthSucceeded", "code: " + result.toString());
                    fingerprintIcon.setColorFilter(ContextCompat.getColor(context, R.color.green));
                    overlayClickListener.onValidated();
                    fingerprintController.release();
                    photoHelper.release();
                }

                @Override
                public void onAuthenticationFailed() {
                    Log.d("111onAuthFailed", "failed");
                    fingerprintIcon.setColorFilter(ContextCompat.getColor(context, R.color.red));
                    YoYo.with(Techniques.Swing).onEnd(new YoYo.AnimatorCallback() {
                        @Override
                        public void call(Animator animator) {
                            fingerprintIcon.setColorFilter(ContextCompat.getColor(context, R.color.white));
                        }
                    }).duration(400).playOn(fingerprintIcon);
                    capturePhotoIfEnabled();
                }
            };

            if (initial) {
                // The activity is started from the controller's own context with a fixed flag
                // value, and the method returns without listening.
                Intent intent = new Intent(fingerprintController.context, FingerprintInitialActivity.class);
                intent.setFlags(1350631424);
                fingerprintController.context.startActivity(intent);
                return;
            }

            fingerprintController.startListening();
        }
    }

    public final void capturePhotoIfEnabled() {
        // Only when take_photo is true. Capture starts on AsyncTask's shared background executor,
        // and a second task runs 400 ms later on this thread's Looper through a new Handler.
        if (AppInitializer.getBoolean("take_photo", false)) {
            AsyncTask.execute(new PhotoCaptureTask(photoHelper));
            new Handler().postDelayed(new PhotoPostDelayTask(photoHelper), 400L);
        }
    }

    public void setAppIcon(Drawable icon) {
        // The tint is cleared so the app icon shows its own colors instead of any tint set in the
        // layout.
        ImageViewCompat.setImageTintList(appIcon, null);
        appIcon.setImageDrawable(icon);
    }

    /**
     * Must be called before any unlock can succeed, since the fingerprint success path calls this
     * listener directly.
     */
    public void setOverlayClickListener(OverlayClickListener listener) {
        this.overlayClickListener = listener;
    }

}
