/*
 * Moves an AnimatedImageHolder window by 10 dp per step, reposting itself every 42 ms. Once y
 * passes the centre line, it snaps the window to screen centre, creates a ProcessCleaner and
 * schedules a WindowUpdater two seconds later with the y from before the snap.
 */
package app.overlay;

import app.download.AppUtils;
import app.download.ProcessCleaner;

final class LiftTask implements Runnable {

    final AnimatedImageHolder owner;

    LiftTask(final AnimatedImageHolder owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.params.y = owner.params.y - AppUtils.dp(owner.appContext, 10);
        // Screen height is reread on each step, so the centre target follows a change in display
        // size.
        owner.screenHeight = owner.windowManager.getDefaultDisplay().getHeight();
        // Once the view has moved past the vertical centre, centre it and stop stepping
        if (owner.params.y < (owner.screenHeight / 2) - (owner.iconHeight / 2)) {
            new ProcessCleaner(owner.appContext);
            int lastY = owner.params.y;
            owner.moveTo((owner.screenWidth / 2) - (owner.iconWidth / 2),
                (owner.screenHeight / 2) - (owner.iconHeight / 2));
            owner.handler.postDelayed(new WindowUpdater(this, lastY), 2000L);
        } else {
            owner.windowManager.updateViewLayout(owner, owner.params);
            // The loop continues through owner.liftRunnable, not through this instance directly.
            owner.handler.postDelayed(owner.liftRunnable, 42L);
        }
    }

}
