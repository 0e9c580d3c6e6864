/*
 * Key listener that only logs the code of each key event and returns false, so the event is never
 * consumed and normal key handling continues.
 */
package app.lock;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

public final class KeyLogListener implements View.OnKeyListener {
    public KeyLogListener() {
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        Log.d("APPS_pac11", "click button");
        Log.d("APPS_pac11", "key: " + keyCode);
        return false;
    }
}
