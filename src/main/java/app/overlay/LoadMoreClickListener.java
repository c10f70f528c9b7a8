/*
 * Footer click handler: while the list is not loading it replaces the clicked text view's label
 * and starts loadMore; clicks during a load are ignored.
 */
package app.overlay;

import android.view.View;
import android.widget.TextView;

final class LoadMoreClickListener implements View.OnClickListener {
    final LoadMoreListView listView;

    LoadMoreClickListener(LoadMoreListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onClick(View view) {
        if (!this.listView.loading) {
            ((TextView) view).setText("正在加载");
            this.listView.loadMore();
        }
    }
}
