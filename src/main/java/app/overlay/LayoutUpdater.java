package app.overlay;

import android.graphics.drawable.AnimationDrawable;
import android.widget.LinearLayout;

/**
 * Gives the icon view the size playAnimation worked out, puts the animation into it and starts
 * it.
 */
final class LayoutUpdater implements Runnable {
    final AnimatedImageHolder holder;
    final AnimationDrawable animation;

    LayoutUpdater(AnimatedImageHolder holder, AnimationDrawable animation) {
        this.holder = holder;
        this.animation = animation;
    }

    @Override
    public final void run() {
        this.holder.iconView.setLayoutParams(new LinearLayout.LayoutParams(this.holder.iconWidth, this.holder.iconHeight));
        this.holder.iconView.setImageDrawable(this.animation);
        this.animation.start();
    }
}
