/*
 * Shows AppInfo rows with a lock switch that reflects the locked-apps list. Switch taps go to
 * AppsFragment.setLocked, which persists the change and broadcasts the tab's update action.
 */
package app.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.lockapps.R;

import java.util.ArrayList;
import java.util.List;

import apps.AppInfo;
import prefs.AppInitializer;

/**
 * Rows of icon, name and lock toggle; a toggle click locks or unlocks through the fragment.
 */
public final class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.Holder> {

    public final AppsFragment fragment;
    public List<AppInfo> apps = new ArrayList<>();

    public AppListAdapter(AppsFragment fragment) {
        this.fragment = fragment;
    }

    public void setApps(List<AppInfo> apps) {
        // The list is replaced whole and every row rebound, since which rows changed is not known.
        this.apps = apps;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final AppInfo app = apps.get(position);
        holder.icon.setImageDrawable(app.icon);
        holder.name.setText(app.label);
        // The checked state is read from the stored locked list at each bind, so a recycled switch
        // never keeps the previous app's state.
        holder.lock.setChecked(AppInitializer.getLockedApps().contains(app.packageName));
        // A click listener rather than a checked-change listener, so the setChecked call above
        // does not fire a lock change while binding.
        holder.lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // By the time the click arrives the switch has already toggled, so isChecked is
                // the newly wanted state.
                fragment.setLocked(app, holder.lock.isChecked());
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;
        public final SwitchCompat lock;

        public Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.app_icon);
            name = view.findViewById(R.id.app_label);
            lock = view.findViewById(R.id.switch_lock);
        }
    }
}
