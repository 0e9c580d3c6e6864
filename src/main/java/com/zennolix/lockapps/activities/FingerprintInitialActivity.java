/*
 * Shows an overlay screen while a fingerprint check runs through WorkerScheduler.INSTANCE, and
 * closes itself when a "finish_finger_print_activity" broadcast arrives. When the scheduler has no
 * auth callback, the activity finishes at once, without registering the receiver or starting to
 * listen. onDestroy unregisters the receiver.
 */
package com.zennolix.lockapps.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.zennolix.lockapps.R;

import helpers.WorkerScheduler;

public class FingerprintInitialActivity extends Activity {
    public FingerprintReceiver receiver;
    public static final int zeroCode = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        setContentView(R.layout.activity_overlay);
        // This early return leaves receiver null, which is why onDestroy checks it before
        // unregistering.
        if (WorkerScheduler.INSTANCE.authCallback == null) {
            finish();
            return;
        }

        receiver = new FingerprintReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("finish_finger_print_activity");
        registerReceiver(receiver, filter);
        WorkerScheduler.INSTANCE.startListening();
    }

    public final class FingerprintReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Log.d("ZXZXZ", "onReceive CancellationFingerPrintReceiver");
            String action = intent.getAction();
            if (action != null && action.equals("finish_finger_print_activity")) {
                finish();
                // The transition is set right after finish() so the close uses the same fade as
                // the opening.
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                Log.d("ZXZXZ", "FingerprintInitializatorActivity finished");
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            // the receiver may not be registered anymore
        }
    }
}
