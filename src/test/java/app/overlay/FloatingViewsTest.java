/*
 * Tests the floating windows started by LoadingActivity. AnimatedImageHolder type 0 is the mascot
 * and type 1 the icon; GlassOverlayView type 1 is the leaf drop area and type 2 the removal bin.
 * Each test resets singletons and fixes the default time zone, then drives floats with touches in
 * screen coordinates, clock broadcasts and looper time. Positions are read from each float's
 * window params, and the animation shown is compared through TestSupport.signature strings. The
 * asserted numbers fit Robolectric's default 320x470 screen: right edge at 320, bottom at 470.
 */
package app.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.TestSupport;
import app.download.AssetAnimations;
import app.download.DrawableCache;
import app.receiver.ui.LoadingActivity;
import app.receiver.ui.RecommendActivity;

@RunWith(RobolectricTestRunner.class)
public class FloatingViewsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Singletons sit in static fields that Robolectric keeps between tests. Without this reset
        // a float from an earlier test, with its old position and state, would be returned again.
        TestSupport.resetSingletons();
        // UTC as the default gives setLocalHour and the weekday lookups a known starting zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        app = RuntimeEnvironment.getApplication();
    }

    /** Launches LoadingActivity as the host would, lets the opening animation end, gives a float. */
    private AnimatedImageHolder start(int type) {
        Robolectric.buildActivity(LoadingActivity.class).create().destroy();
        // 2100 ms covers the opening animation and the docking after it;
        // mascotOpensThenDocksAtTheLeftEdge sees the opening at 100 ms and the dock blink at 2100
        // ms.
        TestSupport.idleFor(2100);
        return AnimatedImageHolder.getInstance(app, type);
    }

    private String animation(int id) {
        // Compares animations by frame timings and looping, not by object identity, so two ids
        // with equal timings count as the same animation, as 32 and 34 do below.
        return TestSupport.signature(AssetAnimations.getInstance(app).getAnimation(id));
    }

    private static String shown(ImageView view) {
        return TestSupport.signature(view.getDrawable());
    }

    /** Sends a touch at screen coordinates, local to the float as its window stands. */
    private static void touch(AnimatedImageHolder holder, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        // The float's window params give its screen offset, and subtracting it turns screen
        // coordinates into view-local ones. For the mascot at (0, 351), a touch at (10, 361) lands
        // at (10, 10).
        event.offsetLocation(-holder.params.x, -holder.params.y);
        holder.dispatchTouchEvent(event);
        // Each event is followed by 20 ms of idling, so handlers it posts run before the next
        // event arrives.
        TestSupport.idleFor(20);
    }

    private static void drag(AnimatedImageHolder holder, float fromX, float fromY, float toX, float toY) {
        touch(holder, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(holder, MotionEvent.ACTION_MOVE, toX, toY);
        touch(holder, MotionEvent.ACTION_UP, toX, toY);
    }

    private static void tap(AnimatedImageHolder holder, float x, float y) {
        touch(holder, MotionEvent.ACTION_DOWN, x, y);
        touch(holder, MotionEvent.ACTION_UP, x, y);
    }

    private ActivityManager activityManager() {
        return (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Test
    public void mascotOpensThenDocksAtTheLeftEdge() {
        Robolectric.buildActivity(LoadingActivity.class).create().destroy();
        AnimatedImageHolder mascot = AnimatedImageHolder.getInstance(app, 0);
        assertEquals(0, mascot.params.x);
        // Integer division: 470 / 4 = 117, times 3 is 351, about three quarters down the screen.
        assertEquals(470 / 4 * 3, mascot.params.y);
        TestSupport.idleFor(100);
        // At 100 ms the opening animation (id 1) plays. After 2100 ms the mascot has docked on the
        // left with a running blink and the right-hand label showing. The label hides 2000 ms
        // later while x stays 0.
        assertEquals(animation(1), shown(mascot.iconView));
        TestSupport.idleFor(2000);
        assertEquals(TestSupport.signature(AssetAnimations.getInstance(app).buildBlinkLeftAnimation()),
                shown(mascot.iconView));
        assertTrue(((android.graphics.drawable.AnimationDrawable) mascot.iconView.getDrawable()).isRunning());
        assertEquals(View.VISIBLE, mascot.rightLabel.getVisibility());
        TestSupport.idleFor(2000);
        assertEquals(View.GONE, mascot.rightLabel.getVisibility());
        assertEquals(0, mascot.params.x);
    }

    /** Makes the default time zone one where it is now the given hour. */
    private static void setLocalHour(int hour) {
        // Reads the current hour in UTC so the offset can be computed from it.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset shifts local time to the wanted hour. For example, at 15:00 UTC, hour 10
        // gives (10 - 15) * 3600000 ms, a zone 5 hours behind.
        TimeZone.setDefault(new SimpleTimeZone((hour - utcHour) * 3600000, "test"));
    }

    @Test
    public void clockBroadcastsReplayTheSlotAndWeekdayAnimations() {
        setLocalHour(10);
        AnimatedImageHolder mascot = start(0);
        // Dragging to (160, 200) leaves the mascot mid-screen and undocked, where hour 10 is
        // expected to show animation 33.
        drag(mascot, 10, 361, 160, 200);
        assertFalse(mascot.docked);
        assertEquals(animation(33), shown(mascot.iconView));
        // 499 ticks leave the hour animation in place. The 500th tick switches to the weekday
        // animation 10 + DAY_OF_WEEK: 11 for Sunday up to 17 for Saturday.
        for (int i = 0; i < 499; i++) {
            app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        }
        TestSupport.idleFor(100);
        assertEquals(animation(33), shown(mascot.iconView));
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        TestSupport.idleFor(100);
        assertEquals(animation(10 + Calendar.getInstance().get(Calendar.DAY_OF_WEEK)), shown(mascot.iconView));
        setLocalHour(20);
        // With the local hour moved to 20, a time-zone broadcast is expected to replay at once,
        // now with animation 38.
        app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        TestSupport.idleFor(100);
        assertEquals(animation(38), shown(mascot.iconView));
    }

    @Test
    public void draggingMovesUnderTheFingerAndDocksOnlyAtAnEdge() {
        AnimatedImageHolder mascot = start(0);
        // The down is 10 pixels right of and 10 below the mascot's corner at (0, 351). A move to
        // (200, 100) keeps that grip offset, giving x 190 and y 90.
        touch(mascot, MotionEvent.ACTION_DOWN, 10, 361);
        touch(mascot, MotionEvent.ACTION_MOVE, 200, 100);
        assertEquals(190, mascot.params.x);
        assertEquals(90, mascot.params.y);
        touch(mascot, MotionEvent.ACTION_UP, 200, 100);
        assertFalse(mascot.docked);
        assertEquals(190, mascot.params.x);

        // Releasing at x 315, near the right edge, docks the mascot. It shows the left-hand label
        // and the right blink, then settles at x 320 after 2000 ms.
        drag(mascot, 200, 100, 315, 100);
        assertTrue(mascot.docked);
        assertEquals(View.VISIBLE, mascot.leftLabel.getVisibility());
        assertEquals(View.GONE, mascot.rightLabel.getVisibility());
        assertEquals(TestSupport.signature(AssetAnimations.getInstance(app).buildBlinkRightAnimation()),
                shown(mascot.iconView));
        TestSupport.idleFor(2000);
        assertEquals(View.GONE, mascot.leftLabel.getVisibility());
        assertEquals(320, mascot.params.x);
    }

    @Test
    public void tapOpensRecommendScreenAndTapAgainClosesIt() throws InterruptedException {
        AnimatedImageHolder mascot = start(0);
        // A tap on the docked mascot starts RecommendActivity with FLAG_ACTIVITY_NEW_TASK, which
        // Android needs when starting an activity from a non-activity context. It also shows the
        // weekday animation, and the mascot stays at x 0.
        tap(mascot, 10, 361);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RecommendActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(animation(10 + mascot.dayOfWeek), shown(mascot.iconView));
        TestSupport.idleFor(2000);
        assertEquals(0, mascot.params.x);

        // Opens the screen with the intent that was started, so the second tap finds it running.
        ActivityController<RecommendActivity> screen = Robolectric.buildActivity(RecommendActivity.class, started).setup();
        TestSupport.idleFor(400);
        Thread.sleep(300); // clicks closer than 300 ms together are ignored
        tap(mascot, 10, 361);
        // The second tap is expected to finish the open screen rather than start another one.
        assertTrue(screen.get().isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void droppingOnTheLeafCleansMemoryAndReturnsToTheRightEdge() {
        // One process from another package and one from this app. After the clean, only the other
        // package is expected to be killed as a background process.
        shadowOf(activityManager()).setProcesses(Arrays.asList(
                new ActivityManager.RunningAppProcessInfo("com.other", 1, new String[] {"com.other"}),
                new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 2, new String[] {app.getPackageName()})));
        AnimatedImageHolder mascot = start(0);
        // The leaf drop area is expected to appear as soon as a float is pressed.
        GlassOverlayView leaf = GlassOverlayView.getInstance(app, 1);
        touch(mascot, MotionEvent.ACTION_DOWN, 10, 361);
        assertEquals(View.VISIBLE, leaf.getVisibility());
        // (160, 420) lies inside the leaf's bounds, 51 to 269 across and 368 to 470 down (see
        // bottomBoundsSitBottomCentre). Entering them is expected to trigger a 100 ms vibration
        // and the light animation.
        touch(mascot, MotionEvent.ACTION_MOVE, 160, 420);
        assertEquals(100, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        ImageView light = (ImageView) leaf.getChildAt(0);
        assertEquals(View.VISIBLE, light.getVisibility());
        assertEquals(TestSupport.signature(AssetAnimations.getInstance(app).buildLightAnimation()), shown(light));

        // Releasing over the leaf plays 103 on the leaf and 101 on the mascot. The mascot window
        // turns untouchable until the leaf hides at 900 ms, when its normal flags return.
        touch(mascot, MotionEvent.ACTION_UP, 160, 420);
        assertEquals(animation(103), shown((ImageView) leaf.getChildAt(1)));
        assertEquals(animation(101), shown(mascot.iconView));
        assertEquals(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, mascot.params.flags);
        TestSupport.idleFor(900);
        assertEquals(View.INVISIBLE, leaf.getVisibility());
        assertEquals(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                mascot.params.flags);
        TestSupport.idleFor(600);
        assertEquals("com.other", shadowOf(activityManager()).getBackgroundPackage());
        // By 1500 ms after release the mascot sits 50 pixels left and up of (160, 235), half the
        // screen height, then moves to the right edge at (320, 180).
        assertEquals(160 - 50, mascot.params.x);
        assertEquals(235 - 50, mascot.params.y);
        TestSupport.idleFor(2000);
        assertEquals(320, mascot.params.x);
        assertEquals(180, mascot.params.y);
    }

    @Test
    public void onTheHomeScreenTheRemovalAreaTakesFloatsAway() {
        // A home activity resolved for the HOME intent and on top of the task list makes the home
        // screen current. Only then does dragging use the removal bin.
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "com.home";
        home.activityInfo.name = "com.home.Home";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName("com.home", "com.home.Home");
        shadowOf(activityManager()).setTasks(Collections.singletonList(task));
        AnimatedImageHolder mascot = start(0);
        AnimatedImageHolder icon = AnimatedImageHolder.getInstance(app, 1);
        GlassOverlayView bin = GlassOverlayView.getInstance(app, 2);

        // The icon starts at (320, 52), so a touch at (330, 60) lands on it.
        touch(icon, MotionEvent.ACTION_DOWN, 330, 60);
        assertEquals(View.VISIBLE, bin.getVisibility());
        touch(icon, MotionEvent.ACTION_MOVE, 160, 420);
        // Entering the bin shows a toast naming the dragged float. Moving out before release keeps
        // the icon attached and hides the bin.
        assertEquals("放开手将移除酷悬.", ShadowToast.getTextOfLatestToast());
        touch(icon, MotionEvent.ACTION_MOVE, 160, 200);
        touch(icon, MotionEvent.ACTION_UP, 160, 200);
        assertEquals(View.INVISIBLE, bin.getVisibility());
        assertTrue(icon.isAttachedToWindow());

        touch(mascot, MotionEvent.ACTION_DOWN, 10, 361);
        touch(mascot, MotionEvent.ACTION_MOVE, 160, 420);
        assertEquals("放开手将移除酷仔.", ShadowToast.getTextOfLatestToast());
        // Releasing the mascot inside the bin is expected to detach its window within 900 ms and
        // hide the bin.
        touch(mascot, MotionEvent.ACTION_UP, 160, 420);
        TestSupport.idleFor(900);
        assertFalse(mascot.isAttachedToWindow());
        assertEquals(View.INVISIBLE, bin.getVisibility());
    }

    @Test
    public void iconStartsRightShowsItsPressedImageAndOpensTheScreen() {
        AnimatedImageHolder icon = start(1);
        assertEquals(320, icon.params.x);
        // Integer division: 470 / 9 = 52.
        assertEquals(470 / 9, icon.params.y);
        touch(icon, MotionEvent.ACTION_DOWN, 330, 60);
        // Pressing shows cached bitmap 21, and releasing shows 22. assertSame needs DrawableCache
        // to hand back the cached object.
        assertSame(DrawableCache.getBitmap(app, 21), ((BitmapDrawable) icon.iconView.getDrawable()).getBitmap());
        touch(icon, MotionEvent.ACTION_UP, 330, 60);
        assertSame(DrawableCache.getBitmap(app, 22), ((BitmapDrawable) icon.iconView.getDrawable()).getBitmap());
        assertEquals(RecommendActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void iconWithoutItsPressedImagesStillOpensTheScreen() throws Exception {
        AnimatedImageHolder icon = start(1);
        // Clears the private static bitmap cache and points appContext at an empty AssetManager,
        // so the pressed images cannot be loaded. A tap must still start the screen.
        Field cache = DrawableCache.class.getDeclaredField("bitmaps");
        cache.setAccessible(true);
        ((SparseArray<?>) cache.get(null)).clear();
        AssetManager noAssets = AssetManager.class.getConstructor().newInstance();
        AnimatedImageHolder.appContext = new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return noAssets;
            }
        };
        tap(icon, 330, 60);
        assertEquals(RecommendActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showAfterHideReplaysTheOpening() {
        AnimatedImageHolder mascot = start(0);
        // hide makes the float GONE. show brings it back and replays the opening animation, id 1,
        // within 100 ms.
        mascot.hide();
        assertEquals(View.GONE, mascot.getVisibility());
        mascot.show();
        TestSupport.idleFor(100);
        assertEquals(View.VISIBLE, mascot.getVisibility());
        assertEquals(animation(1), shown(mascot.iconView));
    }

    @Test
    public void hoursMapToTheirSlots() {
        // Indexed by hour. Hours 0 to 4 and 23 map to slot 9, hour 5 to 10, and 6 and 7 to 1.
        int[] slots = {9, 9, 9, 9, 9, 10, 1, 1, 2, 3, 3, 3, 4, 5, 6, 6, 6, 6, 7, 8, 8, 8, 8, 9};
        for (int hour = 0; hour < 24; hour++) {
            assertEquals("hour " + hour, slots[hour], AnimatedImageHolder.getTimeSlot(hour));
        }
    }

    @Test
    public void animationIdsPickTheirFrames() {
        AssetAnimations assets = AssetAnimations.getInstance(app);
        // Checks frame counts for ids 1, 3 and 14, and that ids 32 and 34 share a signature. Ids
        // in the gaps between ranges and an unknown asset name return null. Frame sizes are
        // 219x102 for id 103 and 73x100 for id 1.
        assertEquals(18, assets.getAnimation(1).getNumberOfFrames());
        assertEquals(8, assets.getAnimation(3).getNumberOfFrames());
        assertEquals(19, assets.getAnimation(14).getNumberOfFrames());
        assertEquals(animation(32), animation(34));
        assertNotNull(assets.getAnimation(102));
        for (int id : new int[] {0, 4, 18, 30, 41, 100, 106}) {
            assertNull("id " + id, assets.getAnimation(id));
        }
        assertNull(AssetAnimations.loadDrawable(app, "missing"));
        assertEquals(219, AssetAnimations.getFrameWidth(103));
        assertEquals(102, AssetAnimations.getFrameHeight(103));
        assertEquals(73, AssetAnimations.getFrameWidth(1));
        assertEquals(100, AssetAnimations.getFrameHeight(1));
    }

    @Test
    public void bottomBoundsSitBottomCentre() {
        start(0);
        // The leaf's bounds are animation 103's 219x102 frame, centred on the bottom edge: 160 ±
        // 109 across, 470 - 102 to 470 down. The bin's are 200 wide and 100 high, centred the same
        // way.
        assertEquals(new Rect(160 - 109, 470 - 102, 160 + 109, 470), GlassOverlayView.getInstance(app, 1).getBottomBounds());
        assertEquals(new Rect(60, 370, 260, 470), GlassOverlayView.getInstance(app, 2).getBottomBounds());
    }
}
