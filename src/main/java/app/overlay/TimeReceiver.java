/*
 * Listens for minute ticks and clock or timezone changes, and recomputes the owner's time slot
 * from the current hour. A slot change resets toggleState and sends message 1 to the owner's
 * handler. Otherwise each tick is counted, and reaching 500 sends message 2.
 */
package app.overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TimeReceiver extends BroadcastReceiver {

    final AnimatedImageHolder owner;

    TimeReceiver(final AnimatedImageHolder owner) {
        this.owner = owner;
    }

    public final void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (action.equals(Intent.ACTION_TIME_TICK)
            || action.equals(Intent.ACTION_TIMEZONE_CHANGED)
            || action.equals(Intent.ACTION_TIME_CHANGED)) {
            int newPeriod = AnimatedImageHolder.getTimeSlot(AnimatedImageHolder.get24Hour());
            int oldPeriod = owner.hourType;
            // A slot change takes priority, so that tick is not counted.
            if (oldPeriod != newPeriod) {
                owner.hourType = newPeriod;
                owner.toggleState = 0;
                owner.handler.sendEmptyMessage(1);
            } else if (action.equals(Intent.ACTION_TIME_TICK)) {
                owner.tickCount++;
                // Because the check uses ==, message 2 fires once, at 500 one-minute ticks (about
                // 8 hours 20 minutes), and fires again only if tickCount is set back below 500.
                if (owner.tickCount == 500) {
                    owner.toggleState = 0;
                    owner.handler.sendEmptyMessage(2);
                }
            }
        }
    }

}
