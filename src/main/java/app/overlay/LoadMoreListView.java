/*
 * A ListView with a click-to-load footer whose visibility follows ChannelRepository's page
 * counters for one channel type. loadMore raises the loading flag, shows the progress bar and
 * calls the RecordListView's postState. onLoadComplete restores the label, hides the bar, clears
 * the flag and recomputes the footer, and refreshData redraws the wrapped ChannelAdapter before
 * doing the same. addLoadMoreFooter must run before refreshData or onLoadComplete, because
 * updateFooter reads loadMoreText without a null check.
 */
package app.overlay;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.cache.sync.ChannelRepository;
import app.download.AppUtils;
import app.download.ChannelAdapter;
import app.model.AppType;

public final class LoadMoreListView extends ListView {
    int pageCount;
    /**
     * Shared with LoadMoreClickListener: it stays true from loadMore until onLoadComplete, and
     * both check it, so a second request cannot start in between.
     */
    boolean loading;
    TextView loadMoreText;

    private Context context;
    private AppType channelType;

    private ProgressBar progressBar;
    private ChannelRepository repository;
    private RecordListView listener;

    private LoadMoreListView(Context context) {
        super(context);
        this.repository = ChannelRepository.getInstance(context);
    }

    public LoadMoreListView(Context context, RecordListView listener, AppType type) {
        this(context);
        this.channelType = type;
        this.context = context;

        this.listener = listener;

        this.setOnScrollListener(new ScrollListener(this));
    }

    final boolean hasMore() {
        int pageCount = this.repository.getPageCount(this.channelType);
        int currentPage = this.repository.getCurrentPage(this.channelType);
        // The footer is shown when this returns true: before the catalogue is read (pageCount 0)
        // and while pages remain.
        return pageCount <= 0 || currentPage < pageCount;
    }

    private void updateFooter() {
        this.loadMoreText.setVisibility(this.hasMore() ? View.VISIBLE : View.GONE);
    }

    public final void refreshData() {
        // The cast holds only when ListView has wrapped its adapter in a HeaderViewListAdapter,
        // which it does when a header or footer such as the load-more row is present.
        ChannelAdapter adapter = (ChannelAdapter) ((HeaderViewListAdapter) this.getAdapter()).getWrappedAdapter();
        adapter.notifyDataSetChanged();
        this.updateFooter();
    }

    public final void addLoadMoreFooter() {
        LinearLayout container = new LinearLayout(this.context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);

        // Horizontal indeterminate bar, full width and 10 dp tall, placed above the text as the
        // loading indicator.
        this.progressBar = new ProgressBar(this.context, null, android.R.attr.progressBarStyleHorizontal);
        this.progressBar.setIndeterminate(true);
        container.addView(this.progressBar, LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dp(this.context, 10));
        this.progressBar.setVisibility(View.GONE);

        this.loadMoreText = new TextView(this.context);
        this.loadMoreText.setGravity(Gravity.CENTER);
        this.loadMoreText.setTextSize(25.0F);
        // The same label that onLoadComplete restores after LoadMoreClickListener has replaced it.
        this.loadMoreText.setText("\u70b9\u51fb\u83b7\u53d6\u66f4\u591a");
        this.loadMoreText.setOnClickListener(new LoadMoreClickListener(this));
        
        container.addView(this.loadMoreText, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.updateFooter();
        // isSelectable false keeps the footer row out of item clicks, so taps reach only the text
        // view's own listener.
        this.addFooterView(container, null, false);
    }

    public final void loadMore() {
         if(!this.loading) {
             if(this.progressBar != null) {
                 this.progressBar.setVisibility(View.VISIBLE);
            }
            this.loading = true;
            // Hands the repository's page count for this type to the RecordListView.
            this.listener.postState(this.repository.getPageCount(this.channelType));
         }
    }

    public final void onLoadComplete() {
        if(this.loadMoreText != null) {
            this.loadMoreText.setText("\u70b9\u51fb\u83b7\u53d6\u66f4\u591a");
        }
        if(this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);
        }
        this.loading = false;
        // After a page arrives the counters may have caught up; for example, currentPage 3 of
        // pageCount 3 hides the footer.
        this.updateFooter();
    }
}
