package app.overlay;

import android.view.View;

/**
 * Hides the top and bottom views. With snapping on, a window past mid-screen jumps to x =
 * screenWidth.
 */
final class EdgeSnapTask implements Runnable {
    final FloatingWindow window;

    EdgeSnapTask(FloatingWindow window) {
        this.window = window;
    }

    @Override
    public final void run() {
        this.window.topView.setVisibility(View.GONE);
        this.window.bottomView.setVisibility(View.GONE);
        // For example, with width 1080, x=600 snaps and x=540 stays.
        if (this.window.snapEnabled && this.window.params.x > this.window.screenWidth / 2) {
            this.window.params.x = this.window.screenWidth;
            try {
                // Any failure here is swallowed, and params.x stays changed.
                FloatingWindow.windowManager.updateViewLayout(this.window, this.window.params);
            } catch (Throwable e) {
            }
        }
    }
}
