/*
 * Holds the caller's list itself, reporting its size and items; getView recycles a thumbnail
 * ImageView and only rebinds its image.
 */
package peldera.ShatteringEffectPhotoLabPhotoEditor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.ArrayList;

import peldera.ShatteringEffectPhotoLabPhotoEditor.model.ResourceItem;

/**
 * Shows the thumbnail of each item in a HorizontalListView.
 */
public class ThumbAdapter extends BaseAdapter {
    Context context;
    ArrayList<ResourceItem> items;

    public ThumbAdapter(Context context, ArrayList<ResourceItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView thumb = (ImageView) convertView;
        if (thumb == null) {
            // 64 dp square, e.g. 192 px at density 3; the 4 px padding below is not scaled.
            int size = (int) (64 * context.getResources().getDisplayMetrics().density);
            thumb = new ImageView(context);
            thumb.setLayoutParams(new Gallery.LayoutParams(size, size));
            thumb.setPadding(4, 4, 4, 4);
        }
        // Set on every call, since a recycled view still shows the previous item's thumbnail.
        thumb.setImageResource(items.get(position).getThumbId());
        return thumb;
    }
}
