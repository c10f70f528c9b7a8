/*
 * Listens to the slide animation of a tab marker and swaps the visibility of two marker views when
 * it ends; the start and repeat callbacks do nothing.
 */
package app.overlay;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the marker's slide ends, the old marker is hidden and the new one shown.
 */
final class SwapAnimationListener implements Animation.AnimationListener {
    final TabBar tabBar;
    final View oldMarker;
    final View newMarker;

    SwapAnimationListener(TabBar tabBar, View oldMarker, View newMarker) {
        this.tabBar = tabBar;
        this.oldMarker = oldMarker;
        this.newMarker = newMarker;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // INVISIBLE rather than GONE keeps the old marker's space, so the tab row's layout does
        // not shift.
        this.oldMarker.setVisibility(View.INVISIBLE);
        this.newMarker.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
