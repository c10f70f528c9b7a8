package app.overlay;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

/**
 * Starts the frame animation that snapToEdge put into the icon view.
 */
final class AnimationStarter implements Runnable {
    final AnimatedImageHolder owner;

    AnimationStarter(AnimatedImageHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Drawable drawable = this.owner.iconView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }
}
