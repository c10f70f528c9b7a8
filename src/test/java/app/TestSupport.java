package app;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.SystemClock;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import app.cache.sync.ChannelRepository;
import app.cache.sync.LauncherMonitor;
import app.download.AssetAnimations;
import app.overlay.AnimatedImageHolder;
import app.overlay.GlassOverlayView;
import app.receiver.ui.LoadingActivity;
import app.receiver.ui.RecommendActivity;

/**
 * Test helpers: a fresh start for the program's singletons, and waits on the main looper.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Robolectric keeps static fields from test to test; the program keeps its singletons there.
     */
    public static void resetSingletons() throws Exception {
        for (Class<?> c : new Class<?>[] {AnimatedImageHolder.class, GlassOverlayView.class, AssetAnimations.class,
                LauncherMonitor.class, ChannelRepository.class, LoadingActivity.class, RecommendActivity.class}) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) && !Modifier.isFinal(m) && !f.getType().isPrimitive()) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper through time in 10 ms steps, for runnables that repost themselves at
     * once as a Gallery's fling does (idling would never end on them).
     */
    public static void step(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (long t = 0; t < millis; t += 10) {
            for (int i = 0; i < 20 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
            SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 10);
        }
    }

    /**
     * Runs the main looper until the condition holds, giving worker threads time to post.
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }

    /**
     * An animation's frame timings and looping, which tell the program's animations apart.
     */
    public static String signature(Object drawable) {
        AnimationDrawable a = (AnimationDrawable) drawable;
        StringBuilder b = new StringBuilder(a.isOneShot() ? "once" : "loop");
        for (int i = 0; i < a.getNumberOfFrames(); i++) {
            b.append(',').append(a.getDuration(i));
        }
        return b.toString();
    }
}
