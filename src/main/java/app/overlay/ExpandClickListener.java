/*
 * Toggles a BannerController between text capped at five lines and unlimited text, and swaps the
 * container background to match each state.
 */
package app.overlay;

import android.view.View;

import app.download.DrawableCache;

final class ExpandClickListener implements View.OnClickListener {
    final BannerController controller;

    ExpandClickListener(BannerController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        // The branch reads the old flag, which is flipped only after it: expanded true collapses
        // the text, false expands it.
        if (this.controller.expanded) {
            this.controller.container.setBackgroundDrawable(DrawableCache.getDrawable(this.controller.context, 6));
            this.controller.textView.setMaxLines(5);
        } else {
            this.controller.container.setBackgroundDrawable(DrawableCache.getDrawable(this.controller.context, 28));
            this.controller.textView.setMaxLines(Integer.MAX_VALUE);
        }
        this.controller.expanded = !this.controller.expanded;
    }
}
