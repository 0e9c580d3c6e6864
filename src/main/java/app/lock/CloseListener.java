/*
 * Closes the app-installed overlay by removing its view from the receiver's WindowManager and
 * clearing the receiver's overlayShown flag.
 */
package app.lock;

import views.AppInstalledView;

public final class CloseListener implements AppInstalledView.ShouldCloseListener {

    public final AppInstalledView overlay;
    public final AppInstallReceiver receiver;

    public CloseListener(AppInstallReceiver appInstallReceiver, AppInstalledView overlay) {
        this.receiver = appInstallReceiver;
        this.overlay = overlay;
    }

    @Override
    public final void shouldClose() {
        receiver.windowManager.removeView(overlay);
        receiver.overlayShown = false;
    }
}
