// Stand-in for the ad SDK's helper: serves no ad. showAd reports the ad as closed at once, and init
// joins the app-open manager to the app's activity callbacks and the process lifecycle.
package ads;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.zennolix.lockapps.AppOpenManager;

import appopen.AppOpenAdLoader;

public final class AdHelper {
    private static final AdHelper INSTANCE = new AdHelper();
    public AppOpenManager appOpenManager;

    public interface AdCallback {
        void onAdClosed();
    }

    public static AdHelper getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        // A manager from an earlier init stops observing the process lifecycle.
        if (appOpenManager != null) {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(appOpenManager);
        }
        appOpenManager = new AppOpenManager();
        appOpenManager.appOpenAdLoader = new AppOpenAdLoader();
        application.registerActivityLifecycleCallbacks(appOpenManager);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(appOpenManager);
    }

    public void showAd(AdCallback callback, Activity activity) {
        callback.onAdClosed();
    }
}
