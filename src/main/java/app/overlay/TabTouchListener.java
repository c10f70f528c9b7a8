/*
 * Drives the tab buttons from raw touches. A press shows the pressed tab's indicator, and a
 * release marks that tab's button selected and asks the pager to switch channel. A release or a
 * cancel then hides every indicator.
 */
package app.overlay;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

final class TabTouchListener implements View.OnTouchListener {
    final TabBar tabBar;

    TabTouchListener(TabBar tabBar) {
        this.tabBar = tabBar;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // The touched view is the button, so its parent FrameLayout holds the Integer tab id.
        int channelId = (Integer) ((View) view.getParent()).getTag();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                for (FrameLayout layout : this.tabBar.tabFrames) {
                    // Child 1 is the indicator; the other tabs' indicators are set INVISIBLE, not
                    // GONE.
                    layout.getChildAt(1).setVisibility((Integer) layout.getTag() == channelId ? View.VISIBLE : View.INVISIBLE);
                }
                break;
            case MotionEvent.ACTION_UP:
                for (FrameLayout layout : this.tabBar.tabFrames) {
                    layout.getChildAt(1).setVisibility(View.INVISIBLE);
                }
                for (FrameLayout layout : this.tabBar.tabFrames) {
                    if ((Integer) layout.getTag() == channelId) {
                        layout.getChildAt(0).setSelected(true);
                    } else {
                        layout.getChildAt(0).setSelected(false);
                    }
                }
                // Reads pager at touch time, so it must have been set by then.
                this.tabBar.pager.selectChannel(channelId);
                // falls through to hide the indicators again
            case MotionEvent.ACTION_CANCEL:
                for (FrameLayout layout : this.tabBar.tabFrames) {
                    layout.getChildAt(1).setVisibility(View.INVISIBLE);
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the button still handles it and shows
        // its pressed state.
        return false;
    }
}
