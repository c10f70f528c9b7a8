package app.overlay;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;

import app.listener.PositionListener;
import app.model.AppType;

/**
 * The pager of the recommend screen: one page at a time, each filling it, changed by a sideways
 * swipe or by setSelection. The position listener is told each new position.
 */
public final class ChannelTabs extends Gallery implements AdapterView.OnItemSelectedListener {
    private PositionListener positionListener;
    private int position;
    private float downX;
    private float downY;

    public ChannelTabs(Activity activity) {
        super(activity);
        setOnItemSelectedListener(this);
    }

    public final void setAdapter(SpinnerAdapter adapter, AppType type) {
        setAdapter(adapter);
        this.position = type.ordinal();
        setSelection(this.position);
    }

    public final void setPositionListener(PositionListener listener) {
        this.positionListener = listener;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position != this.position) {
            this.position = position;
            if (this.positionListener != null) {
                this.positionListener.onPosition(position);
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    protected final ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * A sideways swipe over a page is the pager's: it takes the gesture over from its down on.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return false;
        }
        float dx = Math.abs(event.getX() - downX);
        if (event.getAction() != MotionEvent.ACTION_MOVE || dx <= ViewConfiguration.get(getContext()).getScaledTouchSlop()
                || dx <= Math.abs(event.getY() - downY)) {
            return false;
        }
        MotionEvent down = MotionEvent.obtain(event);
        down.setAction(MotionEvent.ACTION_DOWN);
        down.setLocation(downX, downY);
        onTouchEvent(down);
        down.recycle();
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // As in DotGallery, a fling is one d-pad step, so it moves a single page.
        int direction = e2.getX() > e1.getX()
                ? KeyEvent.KEYCODE_DPAD_LEFT
                : KeyEvent.KEYCODE_DPAD_RIGHT;
        onKeyDown(direction, null);
        return true;
    }
}
