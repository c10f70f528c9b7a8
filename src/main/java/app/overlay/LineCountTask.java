/*
 * Reads the banner text's current line count and sends it to the BannerController's handler in a
 * pooled Message with what 2 and arg1 holding the count.
 */
package app.overlay;

import android.os.Message;

final class LineCountTask implements Runnable {
    final BannerController owner;

    LineCountTask(BannerController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        int lineCount = this.owner.textView.getLineCount();
        Message message = Message.obtain();
        message.arg1 = lineCount;
        message.what = 2;
        this.owner.handler.sendMessage(message);
    }
}
