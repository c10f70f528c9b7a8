/*
 * Hosts a ChannelTabs with one RecordListView for apps and one for games, starting on the type
 * that LauncherMonitor reports. Page positions 0 and 1 equal channel ids 0 and 1, and position 2
 * onward maps to the string ids in channelIds; selectChannel and getChannelId convert between the
 * two. The TabSelectHandler set as position listener reaches back into tabBar, which setTabBar
 * must supply first.
 */
package app.overlay;

import android.app.Activity;
import android.os.Handler;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.cache.sync.LauncherMonitor;
import app.model.AppType;

public final class ViewPagerContainer extends LinearLayout  {
    TabBar tabBar;
    AppType currentType;
    private Activity activity;
    private ChannelTabs tabs;
    /**
     * Channel ids stored as Strings; position p of 2 or more holds entry p - 2.
     */
    private List channelIds = new ArrayList();
    private Handler handler = new Handler();

    RecordListView appPage;
    RecordListView gamePage;

    public ViewPagerContainer(Activity activity) {
        super(activity);

        this.activity = activity;
        this.currentType = LauncherMonitor.getInstance(activity).getAppType();
        this.tabs = new ChannelTabs(this.activity);

        this.appPage = new RecordListView(activity, AppType.APP);
        this.gamePage = new RecordListView(activity, AppType.GAME);

        ArrayList pages = new ArrayList();
        pages.add(this.appPage);
        pages.add(this.gamePage);
        // Page order app then game makes positions 0 and 1 match the fixed channel ids.
        this.tabs.setAdapter(new ViewListAdapter(this, pages), this.currentType);
        this.tabs.setPositionListener(new TabSelectHandler(this));
        
        // -1 is MATCH_PARENT for both width and height.
        this.addView(this.tabs, -1, -1);
        // ModeSwitchRunnable runs on this handler 300 ms after construction.
        this.handler.postDelayed(new ModeSwitchRunnable(this), 300L);
    }

    public final void selectChannel(int channelId) {
        if(channelId == 0 || channelId == 1) {
            this.tabs.setSelection(channelId);
        } else if (this.channelIds.contains(String.valueOf(channelId))) {
            // For example, channelIds ["7","9"] and id 9 give position 3; an unknown id keeps the page.
            this.tabs.setSelection(this.channelIds.indexOf(String.valueOf(channelId)) + 2);
        }
    }

    public final void setTabBar(TabBar tabBar) {
        this.tabBar = tabBar;
    }

    public final int getChannelId(int position) {
        // For example, channelIds ["7"] and position 2 give 7; positions 0 and 1 return
        // themselves.
        return (position != 0 && position != 1) ? Integer.parseInt((String)this.channelIds.get(position-2)) : position;
    }
}
