// Stand-in for the ad SDK's app-open ad loader: it loads no ad, so it never calls the callback it
// is given, and shows nothing.
package appopen;

import android.app.Activity;

import ads.AdLoadCallback;

public class AppOpenAdLoader {

    public void setCallback(AdLoadCallback callback) {
    }

    public void show(Activity activity) {
    }
}
