/*
 * Edits an AnimatedImageHolder's shared params in place and pushes them through its static
 * windowManager; a failing update is swallowed, so params keeps the new x either way.
 */
package app.overlay;

import android.view.View;

/**
 * Hides the side labels. A docked window past mid-screen jumps to x = screenWidth.
 */
final class EdgeSnapTask implements Runnable {
    final AnimatedImageHolder window;

    EdgeSnapTask(AnimatedImageHolder window) {
        this.window = window;
    }

    @Override
    public final void run() {
        this.window.leftLabel.setVisibility(View.GONE);
        this.window.rightLabel.setVisibility(View.GONE);
        // The test is strictly past half: with screenWidth 1080, x 541 snaps to 1080 while x 540
        // stays where it is.
        if (this.window.docked && this.window.params.x > this.window.screenWidth / 2) {
            this.window.params.x = this.window.screenWidth;
            try {
                AnimatedImageHolder.windowManager.updateViewLayout(this.window, this.window.params);
            } catch (Throwable e) {
            }
        }
    }
}
