/*
 * Shows each ColorItem as a grid cell filled with its color and reports taps by adapter position.
 * The list is kept by reference, so a caller that changes it must notify the adapter before the
 * grid shows the change.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.lockapps.R;

import java.util.ArrayList;

import models.ColorItem;

/**
 * The grid of preset background colors. A click passes the cell's position to the listener.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorHolder> {

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private final ArrayList<ColorItem> items;
    private final ItemClickListener listener;

    public ColorAdapter(Context context, ArrayList<ColorItem> items, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ColorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ColorHolder(LayoutInflater.from(context).inflate(R.layout.item_theme_color, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ColorHolder holder, int position) {
        // colorRes is a color resource id, so ContextCompat.getColor turns it into the color int
        // that gets painted.
        holder.colorView.setBackgroundColor(ContextCompat.getColor(context, items.get(position).colorRes));
        // The position is read when the cell is clicked rather than captured at bind time, so a
        // cell that has since moved reports its current index.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ColorHolder extends RecyclerView.ViewHolder {
        final View colorView;

        ColorHolder(View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.colorItemView);
        }
    }
}
