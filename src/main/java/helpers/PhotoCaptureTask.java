/*
 * Carries one PhotoHelper so its open() can be posted to a worker; PhotoPostDelayTask later calls
 * takePicture() on that same helper.
 */
package helpers;

/**
 * Run off the main thread: opens the front camera and starts its preview.
 */
public final class PhotoCaptureTask implements Runnable {
    public final PhotoHelper photoHelper;

    public PhotoCaptureTask(PhotoHelper photoHelper) {
        this.photoHelper = photoHelper;
    }

    @Override
    public final void run() {
        photoHelper.open();
    }
}
