/*
 * Adapts MainActivity.hideSearch to View.OnClickListener; the only state is the activity, so
 * instances can be shared.
 */
package app.listeners;

import android.view.View;

import com.zennolix.lockapps.activities.MainActivity;

/**
 * Passes each click, with its view, to hideSearch on the bound activity.
 */
public final class MainHideSearchClickListener implements View.OnClickListener {
    /**
     * Final and set once; the activity stays reachable while a view holds this listener.
     */
    public final MainActivity activity;

    public MainHideSearchClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.hideSearch(view);
    }
}
