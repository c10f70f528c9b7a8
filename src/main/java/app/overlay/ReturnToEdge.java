package app.overlay;

import android.view.WindowManager;

/**
 * Runs after the mascot was dropped on the leaf: it takes touches again, and the leaf is hidden.
 */
final class ReturnToEdge implements Runnable {
    final AnimatedImageHolder holder;

    ReturnToEdge(AnimatedImageHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        this.holder.params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        try {
            AnimatedImageHolder.windowManager.updateViewLayout(this.holder, this.holder.params);
        } catch (Throwable t) {
        }
        GlassOverlayView.getInstance(AnimatedImageHolder.appContext, 1).hide();
    }
}
