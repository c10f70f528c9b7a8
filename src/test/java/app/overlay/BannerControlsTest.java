/*
 * Tests the banner widgets inside a plain activity that has been set up. The gallery tests cover
 * image selection, the dot indicator drawn over the images, a fling by synthetic touches and
 * replacing an item. The description tests cover the collapse toggle and the container background,
 * and the ThumbnailBar tests cover sizing, the click callback and background replacement. Helpers
 * make solid-colour bitmaps and read bitmaps back out of BitmapDrawables, so most checks compare
 * bitmap identity with assertSame.
 */
package app.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.TestSupport;
import app.download.DrawableCache;

@RunWith(RobolectricTestRunner.class)
public class BannerControlsTest {
    private Activity activity;

    @Before
    public void setUp() {
        // setup() runs create, start and resume and makes the activity visible, so content set
        // later is laid out when the looper idles.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static Bitmap bitmap(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static Bitmap shown(ImageView view) {
        // Assumes the view holds a BitmapDrawable. Any other drawable type throws
        // ClassCastException here.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static Bitmap background(android.view.View view) {
        return ((BitmapDrawable) view.getBackground()).getBitmap();
    }

    @Test
    public void galleryShowsTheImagesWithDotsAndFlingsOneAtATime() {
        BannerController banner = new BannerController(activity);
        activity.setContentView(banner.getView());
        DotGallery gallery = banner.getGallery();
        List<Bitmap> images = new ArrayList<Bitmap>(Arrays.asList(
                bitmap(40, 30, Color.RED), bitmap(40, 30, Color.GREEN), bitmap(40, 30, Color.BLUE)));
        gallery.setItems(images);
        gallery.setDotBitmaps(bitmap(12, 12, Color.GRAY), bitmap(12, 12, Color.YELLOW));
        // Idling lets layout run, so the gallery has a size and a selected view before it is drawn
        // and queried.
        TestSupport.idleFor(100);
        assertSame(images.get(0), shown((ImageView) gallery.getSelectedView()));

        Bitmap drawn = Bitmap.createBitmap(gallery.getWidth(), gallery.getHeight(), Bitmap.Config.ARGB_8888);
        gallery.draw(new Canvas(drawn));
        // The dot row is expected as three 12-pixel dots with 10-pixel gaps, centred. For a
        // gallery 320 wide, left = (320 - 36 - 20) / 2 = 132.
        int left = (gallery.getWidth() - 12 * 3 - 10 * 2) / 2;
        // The dots are expected to end 10 pixels above the bottom edge. Adding 4 samples a pixel
        // inside the dot row rather than on its border.
        int y = gallery.getHeight() - 12 - 10 + 4;
        // The selected first item's dot is yellow and the rest are gray. Each next dot is 22
        // pixels on (12 dot plus 10 gap), and +4 samples inside it.
        assertEquals(Color.YELLOW, drawn.getPixel(left + 4, y));
        assertEquals(Color.GRAY, drawn.getPixel(left + 22 + 4, y));
        assertEquals(Color.GRAY, drawn.getPixel(left + 44 + 4, y));

        long now = SystemClock.uptimeMillis();
        // One down and five moves, 10 ms apart, take x from 300 to 50. That is a leftward swipe of
        // 250 pixels at 5 pixels per ms, ended by the up at 60 ms.
        for (int i = 0; i <= 5; i++) {
            MotionEvent event = MotionEvent.obtain(now, now + 10 * i,
                    i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 300 - 50 * i, 60, 0);
            gallery.dispatchTouchEvent(event);
        }
        gallery.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 50, 60, 0));
        // Uses step rather than idleFor because the fling's runnable reposts itself. Even a fast
        // swipe is expected to advance only one item, to position 1.
        TestSupport.step(1000);
        assertEquals(1, gallery.getSelectedItemPosition());

        Bitmap replacement = bitmap(40, 30, Color.CYAN);
        // Replaces the bitmap at index 1 in place, so the count stays 3 and the selected view
        // shows the new bitmap after relayout.
        gallery.setItemBitmap(replacement, 1);
        TestSupport.idleFor(100);
        assertEquals(3, gallery.getCount());
        assertSame(replacement, shown((ImageView) gallery.getSelectedView()));
    }

    @Test
    public void longDescriptionExpandsAndCollapsesOnATap() {
        BannerController banner = new BannerController(activity);
        activity.setContentView(banner.getView());
        // Eight lines exceed the collapsed limit of five, so each tap toggles between 5 and
        // Integer.MAX_VALUE lines. DrawableCache bitmaps 28 and 6 mark the expanded and collapsed
        // backgrounds. The assertSame checks need DrawableCache to return the same Bitmap object
        // for an id.
        banner.setDescription("1\n2\n3\n4\n5\n6\n7\n8");
        TestSupport.idleFor(100);
        assertEquals(5, banner.textView.getMaxLines());
        banner.textView.performClick();
        assertEquals(Integer.MAX_VALUE, banner.textView.getMaxLines());
        assertSame(DrawableCache.getBitmap(activity, 28), background(banner.container));
        banner.textView.performClick();
        assertEquals(5, banner.textView.getMaxLines());
        assertSame(DrawableCache.getBitmap(activity, 6), background(banner.container));

        BannerController shortOne = new BannerController(activity);
        activity.setContentView(shortOne.getView());
        // One line fits within five, so the tap is expected to leave the limit and the collapsed
        // background unchanged.
        shortOne.setDescription("one line");
        TestSupport.idleFor(100);
        shortOne.textView.performClick();
        assertEquals(5, shortOne.textView.getMaxLines());
        assertSame(DrawableCache.getBitmap(activity, 6), background(shortOne.container));
    }

    @Test
    public void thumbnailsKeepTheirAspectAndReportTheirIndex() {
        ThumbnailBar bar = new ThumbnailBar(activity);
        activity.setContentView(bar);
        bar.addThumbnails(Arrays.asList(bitmap(100, 50, Color.RED), bitmap(50, 100, Color.BLUE)));
        TestSupport.step(200);
        for (int i = 0; i < 2; i++) {
            Bitmap thumbnail = background(bar.getChildAt(i));
            // The expected height is the child width times bitmap height over bitmap width, in
            // integer arithmetic. In a child 60 wide, 100x50 gives 30 and 50x100 gives 120.
            assertEquals(bar.getChildAt(i).getWidth() * thumbnail.getHeight() / thumbnail.getWidth(),
                    bar.getChildAt(i).getLayoutParams().height);
        }
        // A one-element array, because a lambda can only write to a captured variable through an
        // object.
        int[] tapped = {-1};
        bar.setOnThumbnailSelectedListener(index -> tapped[0] = index);
        bar.getChildAt(1).performClick();
        assertEquals(1, tapped[0]);
        Bitmap replacement = bitmap(100, 50, Color.GREEN);
        // Swapping index 0's background must install exactly the given bitmap.
        bar.setChildBackground(replacement, 0);
        assertSame(replacement, background(bar.getChildAt(0)));
    }
}
