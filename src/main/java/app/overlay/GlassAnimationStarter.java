/*
 * Runnable that starts the AnimationDrawable it was given; the owner view is only stored, and a
 * null animation makes run do nothing.
 */
package app.overlay;

import android.graphics.drawable.AnimationDrawable;

final class GlassAnimationStarter implements Runnable {
    final AnimationDrawable animation;
    final GlassOverlayView owner;

    GlassAnimationStarter(GlassOverlayView owner, AnimationDrawable animation) {
        this.owner = owner;
        this.animation = animation;
    }

    @Override
    public final void run() {
        if (this.animation != null) {
            this.animation.start();
        }
    }
}
