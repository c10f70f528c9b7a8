package app.overlay;

import android.view.WindowManager;

/**
 * Parks the window at its hidden x, then calls setPosition with the screen width and targetY. It
 * then moves the window to screenWidth and pushes the new flags to the window manager.
 */
final class WindowUpdater implements Runnable {
    final LiftTask holder;
    final int targetY;

    WindowUpdater(LiftTask holder, int targetY) {
        this.holder = holder;
        this.targetY = targetY;
    }

    @Override
    public final void run() {
        this.holder.owner.moveTo((int) this.holder.owner.rawX);
        this.holder.owner.setPosition(this.holder.owner.screenWidth, this.targetY);
        this.holder.owner.moveTo(this.holder.owner.screenWidth);
        this.holder.owner.params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        AnimatedImageHolder.windowManager.updateViewLayout(this.holder.owner, this.holder.owner.params);
    }
}
