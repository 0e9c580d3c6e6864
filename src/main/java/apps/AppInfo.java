/*
 * A plain mutable holder for one launchable app's label, package name, icon and system flag.
 */
package apps;

import android.graphics.drawable.Drawable;

public final class AppInfo {
    public String label;
    public String packageName;
    public Drawable icon;
    public boolean isSystemApp;
}
