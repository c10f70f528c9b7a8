/*
 * Thread that loads the whole list for the page's type from ChannelRepository and reports back:
 * postState(0) when the repository returns null, accept(list) otherwise.
 */
package app.overlay;

import java.util.List;

import app.cache.sync.ChannelRepository;

final class LoadListThread extends Thread {
    final RecordListView page;

    LoadListThread(RecordListView page) {
        this.page = page;
    }

    @Override
    public final void run() {
        List list = ChannelRepository.getInstance(this.page.context).load(this.page.type);
        if (list == null) {
            this.page.postState(0);
        } else {
            this.page.accept(list);
        }
    }
}
