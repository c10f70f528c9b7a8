package app.overlay;

/**
 * Runs once a float has faded on the removal area: takes it off the screen and hides overlay 2.
 */
final class FadeOutTask implements Runnable {
    final AnimatedImageHolder holder;

    FadeOutTask(AnimatedImageHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        AnimatedImageHolder.windowManager.removeView(this.holder);
        GlassOverlayView.getInstance(AnimatedImageHolder.appContext, 2).hide();
    }
}
