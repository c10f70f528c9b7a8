/*
 * Runnable that asks the ChannelRepository singleton to load page pageIndex for the list's type,
 * passing the RecordListView itself to receive the result.
 */
package app.overlay;

import app.cache.sync.ChannelRepository;

final class ListUpdateTask implements Runnable {
    final RecordListView page;
    final int pageIndex;

    ListUpdateTask(RecordListView page, int pageIndex) {
        this.page = page;
        this.pageIndex = pageIndex;
    }

    @Override
    public final void run() {
        ChannelRepository.getInstance(this.page.context).loadPage(this.page.type, this.pageIndex, this.page);
    }
}
