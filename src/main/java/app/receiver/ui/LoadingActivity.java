package app.receiver.ui;

import android.app.Activity;
import android.os.Bundle;

import app.cache.sync.LauncherMonitor;
import app.overlay.AnimatedImageHolder;

/**
 * The launcher entry: shows the floating mascot and icon over the home screen, then finishes.
 */
public final class LoadingActivity extends Activity {
    private static LoadingActivity current;

    /**
     * The open LoadingActivity, else null.
     */
    public static Activity getCurrentActivity() {
        return current;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        // The floats tell the home screen by these packages.
        LauncherMonitor.getInstance(getApplicationContext());
        AnimatedImageHolder.getInstance(getApplicationContext(), 0).show();
        AnimatedImageHolder.getInstance(getApplicationContext(), 1).show();
        finish();
    }

    @Override
    protected void onDestroy() {
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }
}
