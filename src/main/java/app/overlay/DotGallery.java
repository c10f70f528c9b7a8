/*
 * A Gallery that draws a row of page-indicator dots over its bottom edge and limits each fling to
 * one item. Its adapter is created in the constructor, and setItems and setItemBitmap reach it by
 * casting getAdapter(). Dots are drawn only after setDotBitmaps has supplied both bitmaps and the
 * adapter has at least one item.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Gallery;

import java.util.List;

public final class DotGallery extends Gallery {
	/**
	 * Starts as WRAP_CONTENT but the public constructor, the only way to build this class, always
	 * switches it to MATCH_PARENT.
	 */
	int itemSize = ViewGroup.LayoutParams.WRAP_CONTENT;
	private Bitmap normalDot;
	private Bitmap selectedDot;
	final BannerController owner;
	
	
	private DotGallery(BannerController controller, Context context) {
		super(context, null);
		this.owner = controller;
		this.setAdapter(new GalleryAdapter(this));
	}
	
	/**
	 * The byte argument is ignored; this constructor only differs by making the items fill the
	 * gallery instead of wrapping their images.
	 */
	public DotGallery(BannerController controller, Context context, byte paramByte) {
		this(controller, context);
		this.itemSize = ViewGroup.LayoutParams.MATCH_PARENT;
	}
	
	@Override
	public final void draw(Canvas canvas) {
		super.draw(canvas);
		int count = this.getAdapter().getCount();
		if ((count > 0) && (this.normalDot != null) && (this.selectedDot != null)) {
			int width = this.normalDot.getWidth();
			int height = this.normalDot.getHeight();
			int position = this.getSelectedItemPosition();
			// Centres the row of dots with 10px gaps: for a 1080px-wide gallery, 20px dots and 3
			// items, x starts at (1080 - 60 - 20) / 2 = 500.
			int x = (this.getWidth() - width * count - 10 * (count - 1)) / 2;
			// Places the dots 10px above the bottom edge.
			int y = this.getHeight() - height - 10;
			for (int i = 0; i < count; i++) {
				if (i != position) {
					canvas.drawBitmap(this.normalDot, x, y, null);
				} else {
					canvas.drawBitmap(this.selectedDot, x, y, null);
				}
				x += width + 10;
			}
		}
	}
	
	
    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Turns a fling of any speed into a single directional key step, so one swipe moves
        // exactly one item; swiping right moves to the previous item.
        int direction = e2.getX() > e1.getX()
                ? KeyEvent.KEYCODE_DPAD_LEFT
                : KeyEvent.KEYCODE_DPAD_RIGHT;
        onKeyDown(direction, null);
        return true;
    }
	
	/**
	 * Both bitmaps must be non-null. Marking them high density makes drawBitmap scale them against
	 * the canvas density.
	 */
	public final void setDotBitmaps(Bitmap normalDot, Bitmap selectedDot) {
		this.normalDot = normalDot;
		this.selectedDot = selectedDot;
		this.normalDot.setDensity(DisplayMetrics.DENSITY_HIGH);
		this.selectedDot.setDensity(DisplayMetrics.DENSITY_HIGH);
	}
	
	
	/**
	 * Position must already exist in the adapter's list, because the bitmap replaces that entry
	 * rather than being inserted.
	 */
	public final void setItemBitmap(Bitmap bitmap, int position) {
		GalleryAdapter adapter = (GalleryAdapter) this.getAdapter();
		adapter.items.set(position, bitmap);
		adapter.notifyDataSetChanged();
	}
	
	public final void setItems(List items) {
		GalleryAdapter adapter = (GalleryAdapter) this.getAdapter();
		adapter.setItems(items);
	}
}
