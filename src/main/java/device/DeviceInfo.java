/*
 * Plain static fields with no locking; until assigned, they read null and false.
 */
package device;

/**
 * Device facts set once by MyApplication.
 */
public final class DeviceInfo {
    public static String packageName;
    public static boolean isXiaomi;
}
