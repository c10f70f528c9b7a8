package app.overlay;

import android.widget.AbsListView;

/**
 * Scrolling to the footer of a list that shows records asks for the next page, as a click on the
 * footer does.
 */
final class ScrollListener implements AbsListView.OnScrollListener {
    final LoadMoreListView listView;

    ScrollListener(LoadMoreListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
        if (firstVisible + visibleCount >= totalCount && totalCount > this.listView.getFooterViewsCount()
                && this.listView.hasMore() && !this.listView.loading) {
            this.listView.loadMoreText.performClick();
        }
    }
}
