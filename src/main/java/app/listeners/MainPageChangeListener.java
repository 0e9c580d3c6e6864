/*
 * Changes MainActivity's header to match the pager page. Page index 2 swaps the search controls
 * for the title and three action buttons. Other pages bring back only the search button.
 */
package app.listeners;

import androidx.viewpager.widget.ViewPager;

import com.zennolix.lockapps.activities.MainActivity;

/**
 * Both onPageSelected and onPageScrolled call searchView.setIconified(true) and hide notFoundText every time they run.
 */
public final class MainPageChangeListener implements ViewPager.OnPageChangeListener {

    public final MainActivity activity;

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    public MainPageChangeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onPageSelected(int i) {
        MainActivity mainActivity = this.activity;
        mainActivity.searchView.setIconified(true);
        if (i == 2) {
            // 8 is View.GONE and 0 is View.VISIBLE, so on page 2 the search bar and search button
            // are hidden and the title, share, rating and email buttons are shown.
            mainActivity.searchLayout.setVisibility(8);
            mainActivity.searchFab.setVisibility(8);
            mainActivity.titleText.setVisibility(0);
            mainActivity.shareButton.setVisibility(0);
            mainActivity.ratingButton.setVisibility(0);
            mainActivity.emailButton.setVisibility(0);
        } else {
            // The title and the three action buttons keep the visibility they had, so moving off
            // page 2 leaves them on screen unless other code hides them.
            mainActivity.searchFab.setVisibility(0);
        }
        mainActivity.notFoundText.setVisibility(8);
    }

    @Override
    public final void onPageScrolled(int position, float f, int i) {
        MainActivity mainActivity = this.activity;
        mainActivity.searchView.setIconified(true);
        mainActivity.notFoundText.setVisibility(8);
    }
}
