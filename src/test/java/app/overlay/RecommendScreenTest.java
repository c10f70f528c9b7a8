/*
 * Tests RecommendActivity's screen: a TabBar above ChannelTabs, whose adapter gives one
 * RecordListView page per AppType. Each page has an error TextView at child 0 and a
 * LoadMoreListView at child 1. Tests reach this tree by child index, and waitUntil lets worker
 * threads deliver catalogue pages. They check the opening tab, switching by touch and by swipe,
 * footer loading by click and by scroll, error reporting, page counting and size formatting.
 */
package app.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.TestSupport;
import app.cache.sync.ChannelRepository;
import app.model.AppType;
import app.receiver.ui.RecommendActivity;

@RunWith(RobolectricTestRunner.class)
public class RecommendScreenTest {
    private RecommendActivity activity;
    private TabBar tabBar;
    private ChannelTabs tabs;

    @Before
    public void setUp() throws Exception {
        // Clears ChannelRepository among others, so each test reads the catalogue afresh. It also
        // lets anUnreadableCatalogueIsReportedOnThePage create the repository with its own context
        // first.
        TestSupport.resetSingletons();
    }

    private void open() {
        activity = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        LinearLayout screen = (LinearLayout) root.getChildAt(0);
        tabBar = (TabBar) screen.getChildAt(0);
        tabs = (ChannelTabs) ((ViewGroup) screen.getChildAt(1)).getChildAt(0);
    }

    private RecordListView page(AppType type) {
        // Asks the adapter for the page at position type.ordinal() with no view to reuse. The
        // assertSame against the selected view expects the adapter to hand back the same page each
        // time.
        return (RecordListView) tabs.getAdapter().getView(type.ordinal(), null, tabs);
    }

    private static LoadMoreListView list(RecordListView page) {
        return (LoadMoreListView) page.getChildAt(1);
    }

    private static int records(RecordListView page) {
        LoadMoreListView list = list(page);
        // The adapter's count includes footer views, so removing them leaves the number of
        // records.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static View marker(TabBar bar, int index) {
        // TabBar's first child holds one marker per tab, in AppType order. Only the selected tab's
        // marker is VISIBLE.
        return ((ViewGroup) bar.getChildAt(0)).getChildAt(index);
    }

    @Test
    public void opensOnTheMonitorsTypeAndListsItsFirstPage() throws Exception {
        open();
        assertEquals(AppType.APP.ordinal(), tabs.getSelectedItemPosition());
        assertSame(page(AppType.APP), tabs.getSelectedView());
        assertEquals(View.VISIBLE, marker(tabBar, 0).getVisibility());
        assertEquals(View.INVISIBLE, marker(tabBar, 1).getVisibility());
        TestSupport.idleFor(300);
        // Only the selected APP page loads its first 10 records, and GAME stays empty until
        // visited.
        TestSupport.waitUntil(() -> records(page(AppType.APP)) == 10);
        assertEquals(0, records(page(AppType.GAME)));
        AppInfoItemView first = (AppInfoItemView) list(page(AppType.APP)).getChildAt(0);
        assertEquals(Arrays.asList("随手记", "版本：3.2.1", "大小：5.1M", "记账理财，收支一目了然"), texts(first));
        // A child in each row's first group is VISIBLE on the first record and INVISIBLE on the
        // second, so it follows a per-record field.
        assertEquals(View.VISIBLE, ((ViewGroup) first.getChildAt(0)).getChildAt(1).getVisibility());
        AppInfoItemView second = (AppInfoItemView) list(page(AppType.APP)).getChildAt(1);
        assertEquals(View.INVISIBLE, ((ViewGroup) second.getChildAt(0)).getChildAt(1).getVisibility());
    }

    private static void touch(View view, int action, float x, float y, long downTime, long time) {
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event is returned to MotionEvent's pool once dispatch has finished with it.
        event.recycle();
    }

    private void assertOnPage(AppType type) throws Exception {
        TestSupport.waitUntil(() -> tabs.getSelectedItemPosition() == type.ordinal());
        // Both pages are expected to end with 10 records, so visiting one type loads its first
        // page while the other keeps its own.
        TestSupport.waitUntil(() -> records(page(AppType.APP)) == 10 && records(page(AppType.GAME)) == 10);
        TestSupport.idleFor(300);
        assertEquals(View.VISIBLE, marker(tabBar, type.ordinal()).getVisibility());
        assertEquals(View.INVISIBLE, marker(tabBar, 1 - type.ordinal()).getVisibility());
    }

    @Test
    public void touchingTheOtherTabOrSwipingSwitchesPages() throws Exception {
        open();
        // The GAME button is child 0 of the FrameLayout at child 1 of TabBar's second child.
        View gameButton = ((FrameLayout) ((ViewGroup) tabBar.getChildAt(1)).getChildAt(1)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        touch(gameButton, MotionEvent.ACTION_DOWN, 5, 5, now, now);
        touch(gameButton, MotionEvent.ACTION_UP, 5, 5, now, now + 50);
        assertTrue(gameButton.isSelected());
        assertOnPage(AppType.GAME);

        now = SystemClock.uptimeMillis();
        // Eleven events move right 250 pixels in 100 ms, x from 30 to 280, a swipe back from GAME
        // to APP. step is used because the fling reposts itself.
        for (int i = 0; i <= 10; i++) {
            touch(tabs, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 30 + 25 * i, 150, now, now + 10 * i);
        }
        touch(tabs, MotionEvent.ACTION_UP, 280, 150, now, now + 110);
        TestSupport.step(1000);
        assertOnPage(AppType.APP);
    }

    @Test
    public void theFooterLoadsTheNextPagesByClickAndByScrolling() throws Exception {
        open();
        TestSupport.idleFor(300);
        LoadMoreListView list = list(page(AppType.APP));
        TestSupport.waitUntil(() -> records(page(AppType.APP)) == 10);
        // A click shows the loading text at once. When page two arrives there are 20 records and
        // the footer text is restored.
        list.loadMoreText.performClick();
        assertEquals("正在加载", list.loadMoreText.getText().toString());
        TestSupport.waitUntil(() -> records(page(AppType.APP)) == 20);
        assertEquals("点击获取更多", list.loadMoreText.getText().toString());
        assertEquals(View.VISIBLE, list.loadMoreText.getVisibility());
        long now = SystemClock.uptimeMillis();
        // Thirty-one events drag up 3000 pixels over 3 s. Scrolling to the footer loads the last
        // page, 10 + 10 + 5 = 25 records, and the footer then goes GONE.
        for (int i = 0; i <= 30; i++) {
            touch(tabs, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 160, 300 - 100 * i, now, now + 100 * i);
        }
        touch(tabs, MotionEvent.ACTION_UP, 160, -2700, now, now + 3100);
        TestSupport.waitUntil(() -> records(page(AppType.APP)) == 25);
        assertEquals(View.GONE, list.loadMoreText.getVisibility());
    }

    @Test
    public void anUnreadableCatalogueIsReportedOnThePage() throws Exception {
        // getAssets returns the system AssetManager, so the app's catalogue cannot be read, and
        // the activity then uses this repository.
        ChannelRepository.getInstance(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        });
        open();
        TestSupport.idleFor(300);
        TextView error = (TextView) page(AppType.APP).getChildAt(0);
        TestSupport.waitUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("列表加载失败", error.getText().toString());
        LoadMoreListView list = list(page(AppType.APP));
        // After the failure nothing is loading. A retry click ends with loading cleared, the
        // footer text back and still no records.
        assertFalse(list.loading);
        list.loadMoreText.performClick();
        TestSupport.waitUntil(() -> !list.loading);
        assertEquals("点击获取更多", list.loadMoreText.getText().toString());
        assertEquals(0, records(page(AppType.APP)));
    }

    @Test
    public void pagesAreCountedAndTheFooterHidesAfterTheLast() throws Exception {
        open();
        ChannelRepository repository = ChannelRepository.getInstance(activity);
        LoadMoreListView list = list(page(AppType.GAME));
        // GAME reports 0 pages before its catalogue is read. Loading it gives 10 records, 2 GAME
        // pages and 3 APP pages, and GAME's current page becomes 1.
        assertEquals(0, repository.getPageCount(AppType.GAME));
        assertTrue(list.hasMore());
        assertEquals(10, repository.load(AppType.GAME).size());
        assertEquals(2, repository.getPageCount(AppType.GAME));
        assertEquals(3, repository.getPageCount(AppType.APP));
        assertEquals(1, repository.getCurrentPage(AppType.GAME));
        assertEquals(0, repository.getCurrentPage(AppType.APP));
        assertTrue(list.hasMore());
        // Loading page index 1 delivers 5 records to the GAME page. The current page then equals
        // the page count of 2, so hasMore is false and the footer is GONE.
        repository.loadPage(AppType.GAME, 1, page(AppType.GAME));
        TestSupport.waitUntil(() -> records(page(AppType.GAME)) == 5);
        assertEquals(2, repository.getCurrentPage(AppType.GAME));
        assertFalse(list.hasMore());
        assertEquals(View.GONE, list.loadMoreText.getVisibility());
    }

    @Test
    public void sizesShowInTheirUnits() {
        AppInfoItemView item = new AppInfoItemView(RuntimeEnvironment.getApplication());
        // Up to 1024 the size shows in bytes. Above that it shows in K by integer division (1025
        // gives 1K), then in M: 3500000 / 1048576 ≈ 3.338 shows as 3.34M. 1073741824 stays 1024M
        // and one more byte gives 1G.
        int[] sizes = {-5, 1024, 1025, 2048, 1048576, 3500000, 1073741824, 1073741825};
        String[] shown = {"-5B", "1024B", "1K", "2K", "1024K", "3.34M", "1024M", "1G"};
        for (int i = 0; i < sizes.length; i++) {
            item.setSize(sizes[i]);
            // substring(3) drops the three-character label in front of the size value.
            assertEquals(shown[i], texts(item).get(2).substring(3));
        }
    }
}
