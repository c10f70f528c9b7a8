package app.overlay;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Once the button that holds params has been laid out, sets its height so that its thumbnail
 * keeps its aspect ratio at the width it was given, and applies params.
 */
final class DelayedCheckTask implements Runnable {
    final ThumbnailBar bar;
    final List thumbnails;
    final LinearLayout.LayoutParams params;

    DelayedCheckTask(ThumbnailBar bar, List thumbnails, LinearLayout.LayoutParams params) {
        this.bar = bar;
        this.thumbnails = thumbnails;
        this.params = params;
    }

    @Override
    public final void run() {
        for (int i = 0; i < this.bar.getChildCount(); i++) {
            View button = this.bar.getChildAt(i);
            if (button.getLayoutParams() != this.params) {
                continue;
            }
            if (button.getWidth() == 0) {
                // Not laid out yet: look again a frame later.
                button.postDelayed(this, 16);
                return;
            }
            Bitmap bitmap = (Bitmap) this.thumbnails.get((Integer) button.getTag());
            this.params.height = button.getWidth() * bitmap.getHeight() / bitmap.getWidth();
            button.setLayoutParams(this.params);
        }
    }
}
