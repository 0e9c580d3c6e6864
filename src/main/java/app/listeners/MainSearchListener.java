package app.listeners;

import androidx.appcompat.widget.SearchView;

import com.zennolix.lockapps.activities.MainActivity;

/**
 * Stores the main activity only; this class declares no other members.
 */
public final class MainSearchListener implements SearchView.l_2 {

    public final MainActivity activity;

    public MainSearchListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
