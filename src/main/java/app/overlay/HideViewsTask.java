package app.overlay;

import android.view.View;

/**
 * Moves the window to its hidden x, then removes the top and bottom views from layout.
 */
final class HideViewsTask implements Runnable {
    final FloatingWindow window;

    HideViewsTask(FloatingWindow window) {
        this.window = window;
    }

    @Override
    public final void run() {
        this.window.moveTo(this.window.hiddenX);
        this.window.topView.setVisibility(View.GONE);
        this.window.bottomView.setVisibility(View.GONE);
    }
}
