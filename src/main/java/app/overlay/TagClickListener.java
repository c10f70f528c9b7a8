package app.overlay;

import android.view.View;

/**
 * A tap on a thumbnail button tells the bar's listener the button's index.
 */
final class TagClickListener implements View.OnClickListener {
    final ThumbnailBar bar;

    TagClickListener(ThumbnailBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onClick(View view) {
        if (this.bar.clickListener != null) {
            this.bar.clickListener.onSelected((Integer) view.getTag());
        }
    }
}
