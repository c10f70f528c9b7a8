package app.overlay;

import app.download.AppUtils;
import app.download.ProcessCleaner;

final class ClockPositionTask implements Runnable {

    final AnimatedImageHolder owner;

    ClockPositionTask(final AnimatedImageHolder owner) {
        this.owner = owner;
    }

    /**
     * Each run lifts the window by 10 dp and reschedules itself after 42 ms. For example, a 1920
     * px screen and a 200 px view give a centring threshold of 860.
     */
    public final void run() {
        owner.layoutParams.x = owner.layoutParams.x;
        owner.layoutParams.y = owner.layoutParams.y - AppUtils.toPx(owner.appContext, 10);
        owner.screenHeight = owner.windowManager.getDefaultDisplay().getHeight();
        // Once the view has moved past the vertical centre, centre it and stop stepping
        if (owner.layoutParams.y < (owner.screenHeight / 2) - (owner.viewHeight / 2)) {
            final ProcessCleaner pc = new ProcessCleaner(owner.appContext);
            // This is the stepped position before centring, handed to WindowUpdater 2 s later.
            int lastY = owner.layoutParams.y;
            owner.moveTo((owner.screenWidth / 2) - (owner.viewWidth / 2),
                (owner.screenHeight / 2) - (owner.viewHeight / 2));
            owner.handler.postDelayed(new WindowUpdater(this, lastY), 2000L);
        } else {
            owner.windowManager.updateViewLayout(owner, owner.layoutParams);
            owner.handler.postDelayed(owner.positionTask, 42L);
        }
    }

}
