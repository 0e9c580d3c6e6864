// Stand-in for the ad SDK's guard that AppOpenManager creates when it has no loader; it holds the
// manager and does nothing else.
package ads;

import com.zennolix.lockapps.AppOpenManager;

public final class AppOpenManagerGuard {
    public final AppOpenManager appOpenManager;

    public AppOpenManagerGuard(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }
}
