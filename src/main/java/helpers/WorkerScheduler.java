/*
 * Wraps FingerprintManager calls around one CancellationSignal. startListening() replaces any
 * running request, stop() cancels it and broadcasts the close intent, and release() also drops
 * authCallback. A single instance is kept in INSTANCE, which schedule() overwrites on each call.
 * authCallback must be assigned before startListening(), because it is passed straight to
 * authenticate().
 */
package helpers;

import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

/**
 * The fingerprint controller. It listens while the unlock view asks, reports to authCallback, and
 * closes FingerprintInitialActivity through "finish_finger_print_activity" when it stops.
 */
public final class WorkerScheduler {
    public static WorkerScheduler INSTANCE;

    public Context context;
    public FingerprintManager.AuthenticationCallback authCallback;
    public CancellationSignal cancellationSignal;

    public WorkerScheduler(Context context) {
        this.context = context;
    }

    /** Creates the shared controller around the application context. */
    public static void schedule(Context context) {
        INSTANCE = new WorkerScheduler(context);
    }

    private FingerprintManager getManager() {
        return (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    /** True when the device has a fingerprint reader with at least one enrolled finger. */
    public final boolean isAvailable() {
        FingerprintManager manager = getManager();
        // The null check comes first, so a missing service gives false instead of a call on null.
        return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }

    /** Starts listening for a finger, reporting to authCallback. */
    public final void startListening() {
        if (cancellationSignal != null) {
            // Cancelling the old signal first keeps at most one authenticate() request running.
            cancellationSignal.cancel();
        }
        cancellationSignal = new CancellationSignal();
        getManager().authenticate(null, cancellationSignal, 0, authCallback, null);
    }

    /** Stops listening and closes FingerprintInitialActivity. */
    public final void stop() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
        // setPackage limits the broadcast to this app's receivers; it is sent even when nothing
        // was listening.
        context.sendBroadcast(new Intent("finish_finger_print_activity").setPackage(context.getPackageName()));
    }

    /** Stops and forgets the callback, so FingerprintInitialActivity closes at once until a new one is set. */
    public final void release() {
        stop();
        authCallback = null;
    }
}
