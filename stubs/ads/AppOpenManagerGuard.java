// Stand-in for the ad SDK's guard that AppOpenManager creates when it has no loader; with no ad
// service it has nothing to guard, so it does nothing.
package ads;

import com.zennolix.lockapps.AppOpenManager;

public final class AppOpenManagerGuard {

    public AppOpenManagerGuard(AppOpenManager appOpenManager) {
    }
}
