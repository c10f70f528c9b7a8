/*
 * Feeds a list of bitmaps to a Gallery-style widget, showing each as a fit-centred square
 * ImageView sized by owner.itemSize. setItems replaces the whole list and notifies observers so
 * the widget redraws, and each item's position doubles as its id.
 */
package app.overlay;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import app.download.DrawableCache;

final class GalleryAdapter extends BaseAdapter {

    final DotGallery owner;
    
    /**
     * A raw list that must hold Bitmap objects, because getView casts each element and any other
     * type fails with ClassCastException when it is displayed.
     */
    List items = new ArrayList();

    GalleryAdapter(final DotGallery owner) {
        this.owner = owner;
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int position) {
        return items.get(position);
    }

    public final long getItemId(int position) {
        // The id is just the position, so ids do not stay with a bitmap across setItems calls.
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        ImageView view;
        // Only newly created views get the scaling and layout setup; recycled views keep theirs
        // and only receive a new drawable.
        if (convertView == null) {
            view = new ImageView(owner.getContext());
            view.setAdjustViewBounds(true);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // owner.itemSize is used as both width and height.
            view.setLayoutParams(
                new Gallery.LayoutParams(owner.itemSize, owner.itemSize));
        } else {
            view = (ImageView) convertView;
        }
        view.setImageDrawable(DrawableCache.toDrawable(owner.getContext(), (Bitmap) items.get(position)));
        return view;
    }

    public final void setItems(List bitmaps) {
        // The list is stored by reference, so later changes the caller makes to it are seen by
        // getCount and getView.
        items = bitmaps;
        this.notifyDataSetChanged();
    }
}
