package app.listener;

/**
 * Told each new position of a pager.
 */
public interface PositionListener {
    void onPosition(int position);
}
