// Stand-in for the ad SDK's app-open ad loader: it keeps the callback it is given and shows nothing.
package appopen;

import android.app.Activity;

import ads.AdLoadCallback;

public class AppOpenAdLoader {
    public AdLoadCallback callback;

    public void setCallback(AdLoadCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
    }
}
