/*
 * Binds each photo path in the list to a grid cell, loading the image with Glide behind a gray
 * placeholder. The list is held by reference: the caller changes its contents and then calls
 * refresh to redraw every cell. A tap starts IntrudersPhotoViewActivity with the path under
 * EXTRA_IMAGE_PATH.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zennolix.lockapps.R;
import com.zennolix.lockapps.activities.IntrudersPhotoViewActivity;

import java.util.List;

/**
 * Grid of the saved intruder photos, in the order of the given list (which the caller refills);
 * tapping a photo opens it in IntrudersPhotoViewActivity.
 */
public class IntrudersPanel extends RecyclerView.Adapter<IntrudersPanel.PhotoHolder> {

    public interface IntrudersCallback {
    }

    public final Context context;
    public final List<String> photos;
    public IntrudersCallback callback;

    public IntrudersPanel(Context context, List<String> photos) {
        this.context = context;
        this.photos = photos;
    }

    /**
     * Redraws every cell from the shared list, which is needed after the caller edits it because
     * the adapter does not see those edits.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_intruder_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        // The path is captured at each bind, and holders are recycled, so every bind sets a new
        // listener that opens the photo the cell now shows.
        final String path = photos.get(position);
        // The placeholder stays visible until the file at the path has been decoded.
        Glide.with(context).asDrawable().placeholder(R.drawable.gray_placeholder).load(path).into(holder.photo);
        holder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, IntrudersPhotoViewActivity.class);
                intent.putExtra("EXTRA_IMAGE_PATH", path);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public static class PhotoHolder extends RecyclerView.ViewHolder {
        public final ImageView photo;

        public PhotoHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.intruderPhoto);
        }
    }
}
