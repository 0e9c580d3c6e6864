// Stand-in for the ad SDK's app-open load callback: no ad is loaded, so it is never called back.
package ads;

import com.zennolix.lockapps.AppOpenManager;

public final class AdLoadCallback {

    public AdLoadCallback(AppOpenManager appOpenManager) {
    }
}
