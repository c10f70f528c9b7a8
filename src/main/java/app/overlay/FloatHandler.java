package app.overlay;

import android.os.Handler;
import android.os.Message;

/**
 * The time view's Handler: each message goes to AnimatedImageHolder.handleTimerMessage.
 */
final class FloatHandler extends Handler {
    final AnimatedImageHolder holder;

    FloatHandler(AnimatedImageHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void handleMessage(Message msg) {
        AnimatedImageHolder.handleTimerMessage(this.holder, msg.what);
    }
}
