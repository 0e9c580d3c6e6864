/*
 * Builds the main screen: a three-tab pager of app lists, a search bar that flips in over the
 * header, and rating, share and feedback buttons. The three fragments are created here and kept in
 * fields so that AppsUpdateReceiver can refresh those same instances when one of four update
 * broadcasts arrives. Each listener object receives this activity, so they all share its public
 * views and methods. onCreate also counts launches to decide when to show the rating dialog, and
 * starts AppLockerService when the lock option is enabled.
 */
package com.zennolix.lockapps.activities;

import android.Manifest;
import android.animation.Animator;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.zennolix.lockapps.R;
import com.zennolix.lockapps.services.AppLockerService;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.util.Date;

import app.adapters.AppPagerAdapter;

import prefs.AppInitializer;

import app.dialogs.RatingDialog;

import app.fragments.LockedAppsFragment;
import app.fragments.SystemAppsFragment;
import app.fragments.UserAppsFragment;

import app.listeners.MainTabMap;
import app.listeners.TabColorListener;
import app.listeners.MainPageChangeListener;
import app.listeners.MainSettingsClickListener;
import app.listeners.MainGlobalSettingsClickListener;
import app.listeners.MainShowSearchClickListener;
import app.listeners.MainHideSearchClickListener;
import app.listeners.MainFocusListener;
import app.listeners.MainSearchListener;

import utils.PatternMatcher;

public class MainActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate, so it always points at the most recently created MainActivity.
     */
    public static MainActivity instance;

    public ViewPager viewPager;
    public SearchView searchView;
    public SharedPreferences settingsPreferences;

    public ConstraintLayout searchLayout;
    public FloatingActionButton searchFab;

    public ImageView emailButton, backSearchButton, settingsButton, securitySettingsButton;
    public TextView titleText, notFoundText;
    public SystemAppsFragment systemAppsFragment;
    public UserAppsFragment userAppsFragment;
    public LockedAppsFragment lockedAppsFragment;
    public AppsUpdateReceiver appsUpdateReceiver;
    public ImageView ratingButton, shareButton;
    /**
     * Set by the first back press and cleared by a runnable posted for 2000 ms later; see
     * onBackPressed.
     */
    public boolean backPressedOnce = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be chosen before setContentView, or the inflated views would keep the
        // default theme.
        if (AppInitializer.getBoolean("dark_mode", false)) {
            setTheme(R.style.DarkTheme);
        }
        // Called before the layout is inflated, so anything it changes applies to the strings and
        // views loaded below.
        SettingsActivity.applyLanguage(this);
        setContentView(R.layout.activity_main);
        instance = this;

        appsUpdateReceiver = new AppsUpdateReceiver();
        viewPager = findViewById(R.id.view_pager);
        // These exact instances are the ones the receiver refreshes, so they must not be recreated
        // after this point.
        systemAppsFragment = new SystemAppsFragment();
        userAppsFragment = new UserAppsFragment();
        lockedAppsFragment = new LockedAppsFragment();

        settingsButton = findViewById(R.id.settingsButton);
        securitySettingsButton = findViewById(R.id.securitySettingsButton);
        ImageView vaultButton = findViewById(R.id.vaultButton);
        searchLayout = findViewById(R.id.searchLayout);
        searchFab = findViewById(R.id.searchBtn);
        searchView = findViewById(R.id.searchView);
        backSearchButton = findViewById(R.id.back_search_btn);
        notFoundText = findViewById(R.id.tv_not_found);
        //Search View Edit Text Customize
        EditText searchText = searchView.findViewById(R.id.search_src_text);
        searchText.setTextColor(getResources().getColor(R.color.white));
        searchText.setHintTextColor(getResources().getColor(R.color.colorWhiteAlpha));
        // Any broadcast carrying one of these four actions reaches AppsUpdateReceiver.onReceive.
        IntentFilter filter = new IntentFilter();
        filter.addAction("update_locked_apps_fragment");
        filter.addAction("update_user_apps_fragment");
        filter.addAction("update_system_apps_fragment");
        filter.addAction("update_apps_in_all_fragment");
        // Registered in onCreate and unregistered in onDestroy, so updates are still handled while
        // the activity is paused or in the background.
        registerReceiver(appsUpdateReceiver, filter);
        //Count Show Rating dialog after countTimeInTriggerApp time
        settingsPreferences = getSharedPreferences("APP_LOCK_SETTINGS", MODE_PRIVATE);
        //Get times using app
        int countTime = settingsPreferences.getInt("TIME_INTO_APP",0);
        // Worked example: the first launch stores 1, the second stores 2, and from the third
        // launch on the counter stays at 2 and the dialog shows on every launch until
        // RATED_IN_STORE becomes true.
        int countTimeInTriggerApp =2;
        if(countTime<countTimeInTriggerApp){
            //Count number time the user into app
            settingsPreferences.edit().putInt("TIME_INTO_APP",countTime+1).apply();
        }else{
            //After trigger user into app for 2 times, show rating dialog
            boolean isRating = settingsPreferences.getBoolean("RATED_IN_STORE",false);
            if(!isRating){
                new RatingDialog(this).show();
            }
        }

        settingsButton.setOnClickListener(new MainSettingsClickListener(this));
        securitySettingsButton.setOnClickListener(new MainGlobalSettingsClickListener(this));
        searchFab.setOnClickListener(new MainShowSearchClickListener(this));
        backSearchButton.setOnClickListener(new MainHideSearchClickListener(this));
        searchView.setOnQueryTextFocusChangeListener(new MainFocusListener(this));

        searchView.setOnQueryTextListener(new MainSearchListener(this));
        AppPagerAdapter adapter = new AppPagerAdapter(getSupportFragmentManager(), new MainTabMap(this));
        viewPager.setAdapter(adapter);
        // With three pages, a limit of 2 keeps every fragment alive whichever tab is showing, so a
        // refresh broadcast never reaches a fragment whose views were torn down by paging.
        viewPager.setOffscreenPageLimit(2);
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);
        // Converts 4 dp to pixels; for example, a density of 1.5 gives 6 px, and any fractional
        // part is dropped by the int cast.
        tabs.setSelectedTabIndicatorHeight((int) (4 * getResources().getDisplayMetrics().density));
        tabs.setSelectedTabIndicatorColor(Color.WHITE);
        // Assumes the adapter supplies at least three pages; getTabAt returns null for a missing
        // index, and this line would then throw.
        tabs.getTabAt(0).setIcon(R.drawable.briefcase_download);
        tabs.getTabAt(1).setIcon(R.drawable.application_cog);
        tabs.getTabAt(2).setIcon(R.drawable.shield_lock);
        // Tab 0 starts white and the others grey because tab 0 is the selected tab when the screen
        // opens.
        tabs.getTabAt(0).getIcon().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN);
        tabs.getTabAt(1).getIcon().setColorFilter(ContextCompat.getColor(this, R.color.basicDarkGrey), PorterDuff.Mode.SRC_IN);
        tabs.getTabAt(2).getIcon().setColorFilter(ContextCompat.getColor(this, R.color.basicDarkGrey), PorterDuff.Mode.SRC_IN);
        tabs.setOnTabSelectedListener(new TabColorListener(this));
        MainPageChangeListener pageChangeListener = new MainPageChangeListener(this);
        viewPager.addOnPageChangeListener(pageChangeListener);
        titleText = findViewById(R.id.title);
        ratingButton = findViewById(R.id.img_rating);
        shareButton = findViewById(R.id.img_share);
        emailButton = findViewById(R.id.img_send_email);
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so earlier versions skip
        // the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS},123);
            }
        }
        ratingButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The market: scheme is tried first; if no app can handle it,
                // ActivityNotFoundException switches to the web store link.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // These flags open the store as its own document, kept out of this app's back
                // stack and history.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PatternMatcher.shareText(MainActivity.this, getResources().getString(R.string.install_app) + " " + getResources().getString(R.string.app_name) + " https://play.google.com/store/apps/details?id=" + getPackageName());
            }
        });
        emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = MainActivity.this;
                // hh is the 12-hour clock and the pattern has no AM/PM marker.
                String date = DateFormat.format("dd/MM/yyyy hh:mm", new Date()).toString();
                String versionName = "N/A";
                int versionCode = 0;
                try {
                    // If the package lookup throws, the defaults "N/A" and 0 stay in the report
                    // body.
                    versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                    versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                //Device details appended below the user's message
                String body = "\n\n\n\n\n\n--------------\nVersion: " + versionName
                        + "\nCode: " + versionCode
                        + "\nModel: " + Build.MODEL
                        + "\nManufacturer: " + Build.MANUFACTURER
                        + "\nBrand: " + Build.BRAND + "\n";
                try {
                    // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps; if
                    // starting the chooser fails in any way, the dialog below shows the address to
                    // write to instead.
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"reports@mail.example"});
                    intent.putExtra(Intent.EXTRA_SUBJECT, "An issue need to solve (" + date + ")");
                    intent.putExtra(Intent.EXTRA_TEXT, body);
                    context.startActivity(Intent.createChooser(intent, context.getString(R.string.report_problem)));
                } catch (Exception e) {
                    new AlertDialog.Builder(context).setTitle(R.string.report_problem)
                            .setMessage(context.getString(R.string.please_email_us) + ":\n\nsupport@mail.example")
                            .setNegativeButton(R.string.ok, null).show();
                }
            }
        });
        //Check status of app lock in settings screen
        if(AppInitializer.getBoolean("enable_app_lock_option", true)){
            // From API 26 a service started this way is expected to call startForeground soon
            // after it starts.
            Intent i = new Intent(this, AppLockerService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(this,i);
            } else {
                startService(i);
            }
        }
    }
    /**
     * The View parameter gives this method the signature of a click handler.
     */
    public void openSettings(View view){
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }
    public void openGlobalSettings(View view){
        Intent intent = new Intent(this, SettingsGlobalActivity.class);
        startActivity(intent);
    }
    public void onEmptyClick(View view){}
    /**
     * Does nothing when the search layout is already visible, so repeated taps don't replay the
     * 500 ms flip-in. It hides the header title, buttons and FAB, then moves focus to the search
     * view.
     */
    public void showSearch(View view){
        if(searchLayout.getVisibility() == View.GONE){
            searchLayout.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
            ratingButton.setVisibility(View.GONE);
            emailButton.setVisibility(View.GONE);
            YoYo.with(Techniques.FlipInX)
                    .duration(500)
                    .playOn(searchLayout);
            searchFab.setVisibility(View.GONE);
            searchView.requestFocus();
        }
    }
    public void hideSearch(View view){
        // The header is restored in onEnd, not right away, so the search layout stays visible
        // while the 200 ms flip-out plays.
        searchView.setIconified(true);
        YoYo.with(Techniques.FlipOutX)
                .duration(200)
                .onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animation) {
                        searchLayout.setVisibility(View.GONE);
                        searchFab.setVisibility(View.VISIBLE);
                        //Return default header title
                        titleText.setVisibility(View.VISIBLE);
                        shareButton.setVisibility(View.VISIBLE);
                        ratingButton.setVisibility(View.VISIBLE);
                        emailButton.setVisibility(View.VISIBLE);
                    }
                })
                .playOn(searchLayout);
    }
    public void showKeyboard(View view){
        InputMethodManager imm = (InputMethodManager) getSystemService(MainActivity.INPUT_METHOD_SERVICE);
        // findFocus returns the focused view within the given view's hierarchy, or null when
        // nothing there has focus.
        imm.showSoftInput(view.findFocus(), 0);
    }
    @Override
    public final void onBackPressed() {
        //Require a second back press within two seconds to leave
        if (backPressedOnce){
            super.onBackPressed();
            return;
        }

        // Trace: a press at 0 s sets the flag and shows the toast; a second press at 1.5 s leaves;
        // a press at 2.5 s instead shows the toast again, because the flag was reset at 2 s.
        this.backPressedOnce = true;
        Toast.makeText(this, this.getString(R.string.back_again), Toast.LENGTH_SHORT).show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressedOnce=false;
            }
        }, 2000);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; any exception here is ignored so that onDestroy still finishes.
        try{
            unregisterReceiver(appsUpdateReceiver);
        }catch (Exception e){}
    }

    /**
     * An inner class so it can reach the fragment fields of the activity that registered it.
     */
    public final class AppsUpdateReceiver extends BroadcastReceiver{
        @Override
        public final void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            if(intentAction==null){
                return;
            }
            // Locked-app updates also switch the empty view and notify the adapter; this assumes
            // the fragment has already set emptyView. The adapter is checked because it may still
            // be null.
            if(intentAction.equals("update_locked_apps_fragment")){
                lockedAppsFragment.refreshApps();
                boolean noApps = lockedAppsFragment.apps.isEmpty();
                lockedAppsFragment.emptyView.setVisibility(noApps?View.VISIBLE:View.GONE);
                if(lockedAppsFragment.adapter!=null){
                    lockedAppsFragment.adapter.notifyDataSetChanged();
                }
            }else if(intentAction.equals("update_user_apps_fragment")){
                userAppsFragment.refreshApps();
            }else if(intentAction.equals("update_system_apps_fragment")){
                systemAppsFragment.refreshApps();
            }else if(intentAction.equals("update_apps_in_all_fragment")){
                lockedAppsFragment.refreshApps();
                boolean noApps = lockedAppsFragment.apps.isEmpty();
                lockedAppsFragment.emptyView.setVisibility(noApps?View.VISIBLE:View.GONE);
                if(lockedAppsFragment.adapter!=null){
                    lockedAppsFragment.adapter.notifyDataSetChanged();
                }
                userAppsFragment.refreshApps();
                systemAppsFragment.refreshApps();
            }
        }
    }
}
