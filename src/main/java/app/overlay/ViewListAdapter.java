/*
 * Adapter over a fixed list of prebuilt views, each returned as-is by position.
 */
package app.overlay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

final class ViewListAdapter extends BaseAdapter {
    final ViewPagerContainer owner;
    final ArrayList views;

    ViewListAdapter(ViewPagerContainer owner, ArrayList views){
        super();
        this.owner = owner;
        this.views = views;
    }
    
    @Override
    public final int getCount() {
        return this.views.size();
    }
    
    @Override
    public final Object getItem(int item) {
        return Integer.valueOf(item);
    }
    
    @Override
    public final long getItemId(int item) {
        return item;
    }
    
    @Override
    public final int getItemViewType(int item) {
        // Giving each position its own view type stops the list from passing one position's view
        // to another as convertView.
        return item;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Ignores convertView and always returns the stored view for that position.
        return (View)this.views.get(position);
    }
    
    @Override
    public final int getViewTypeCount() {
        // Returns one more than the largest type index (size - 1) that getItemViewType returns, so
        // every position's type is in range.
        return 1 + this.views.size();
    }
}
