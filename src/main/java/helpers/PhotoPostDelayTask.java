/*
 * Second step of a capture: calls takePicture() on the helper that PhotoCaptureTask opened, which
 * does nothing if no camera got opened.
 */
package helpers;

/**
 * Posted 400 ms after PhotoCaptureTask, once the preview has started: takes the picture.
 */
public final class PhotoPostDelayTask implements Runnable {
    public final PhotoHelper photoHelper;

    public PhotoPostDelayTask(PhotoHelper photoHelper) {
        this.photoHelper = photoHelper;
    }

    @Override
    public final void run() {
        photoHelper.takePicture();
    }
}
