package app.overlay;

import android.view.View;

/**
 * Moves the window to its hidden x, then removes the side labels from layout.
 */
final class HideViewsTask implements Runnable {
    final AnimatedImageHolder window;

    HideViewsTask(AnimatedImageHolder window) {
        this.window = window;
    }

    @Override
    public final void run() {
        this.window.moveTo((int) this.window.rawX);
        this.window.leftLabel.setVisibility(View.GONE);
        this.window.rightLabel.setVisibility(View.GONE);
    }
}
