package app.listener;

/**
 * Told the index of the thumbnail that was tapped.
 */
public interface CountCallback {
    void onSelected(int index);
}
