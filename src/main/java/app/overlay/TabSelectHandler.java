/*
 * On each page change, calls load() on both list pages and has the tab bar select the channel id
 * for the new position, so tabBar must already be set.
 */
package app.overlay;

import app.listener.PositionListener;

final class TabSelectHandler implements PositionListener {
    final ViewPagerContainer container;

    TabSelectHandler(ViewPagerContainer container) {
        this.container = container;
    }

    @Override
    public final void onPosition(int position) {
        this.container.gamePage.load();
        this.container.appPage.load();
        this.container.tabBar.selectTab(this.container.getChannelId(position));
    }
}
