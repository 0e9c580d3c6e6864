/*
 * An overlay view whose two buttons both end in close(), which only notifies shouldCloseListener;
 * the owner must remove the view itself. setAppInfo() must run before the lock button is tapped,
 * because that handler reads appInfo.packageName.
 */
package views;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolix.lockapps.R;

import app.lock.KeyLogListener;
import apps.AppInfo;
import prefs.AppInitializer;

/**
 * Shown over other apps after an install: the new app's icon and name, and an offer to lock it.
 */
public class AppInstalledView extends FrameLayout {

    /**
     * Called when the view should be removed, after either choice.
     */
    public interface ShouldCloseListener {
        void shouldClose();
    }

    public AppInfo appInfo;
    public ShouldCloseListener shouldCloseListener;
    public ImageView iconView;
    public TextView nameView;

    public AppInstalledView(Context context) {
        super(context);
        // attachToRoot is true, so the layout's views become children of this FrameLayout and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.app_installed_view, this, true);
        iconView = findViewById(R.id.app_installed_icon);
        nameView = findViewById(R.id.app_installed_name);
        setOnKeyListener(new KeyLogListener());
        findViewById(R.id.app_installed_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        findViewById(R.id.app_installed_lock).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // appendValue skips a package already in locked_apps, so tapping lock twice stores
                // it once.
                AppInitializer.appendValue("locked_apps", appInfo.packageName);
                // Sent after the list is saved, so a receiver that reads locked_apps sees the new
                // entry.
                getContext().sendBroadcast(new Intent("update_apps_in_all_fragment"));
                close();
            }
        });
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
        iconView.setImageDrawable(appInfo.icon);
        nameView.setText(appInfo.label);
    }

    public void setShouldCloseListener(ShouldCloseListener listener) {
        this.shouldCloseListener = listener;
    }

    public void close() {
        // With no listener set, closing does nothing.
        if (shouldCloseListener != null) {
            shouldCloseListener.shouldClose();
        }
    }
}
