/*
 * Lays out a light-grey horizontal row of equally weighted image buttons, one per bitmap, each
 * tagged with its list index. Clicks go to a TagClickListener bound to this bar. The CountCallback
 * set through setOnThumbnailSelectedListener is kept in clickListener. setChildBackground later
 * swaps a button's image by child index.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.List;

import app.download.AppUtils;
import app.download.DrawableCache;
import app.listener.CountCallback;

public final class ThumbnailBar extends LinearLayout {
    private Context context;

    CountCallback clickListener = null;
    /**
     * Holds only the most recently created button, since each pass of addThumbnails overwrites it.
     */
    ImageButton button;

    public ThumbnailBar(Context ctx) {
        super(ctx);
        context = ctx;
        this.setBackgroundColor(0xffececec);
        final LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        this.setLayoutParams(params);
    }

    public final void setChildBackground(Bitmap bmp, int index) {
        // A null bitmap leaves the button unchanged. The index must name an existing ImageButton
        // child, or the call fails.
        if (bmp != null) {
            ImageButton ib = (ImageButton)this.getChildAt(index);
            ib.setBackgroundDrawable(DrawableCache.toDrawable(context, bmp));
        }
    }

    public final void addThumbnails(List thumbnails) {
        // Buttons are appended, so a second call adds another set whose tags start again at 0.
        for (int i = 0; i < thumbnails.size(); ++i) {
            button = new ImageButton(context);
            final Drawable bd = DrawableCache.toDrawable(context, (Bitmap)thumbnails.get(i));
            button.setBackgroundDrawable(bd);
            button.setTag(i);
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
            // A weight of 1 on every button splits the spare width evenly among them.
            params.weight = 1.0f;
            final int margin = AppUtils.dp(context, 3);
            params.bottomMargin = margin;
            params.topMargin = margin;
            params.leftMargin = margin;
            params.rightMargin = margin;
            this.addView(button, params);
            button.setOnClickListener(new TagClickListener(this));
            // Queued per button to run later on the UI thread, with the full list and this
            // button's params.
            button.post(new DelayedCheckTask(this, thumbnails, params));
        }
    }
    
    public final void setOnThumbnailSelectedListener(CountCallback listener) {
        clickListener = listener;
    }
}
