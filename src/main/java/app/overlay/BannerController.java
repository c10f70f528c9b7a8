package app.overlay;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.download.AppUtils;
import app.download.DrawableCache;

/**
 * The banner block of one app: a DotGallery of its images, coloured from a GalleryTheme, above its
 * description. A description that runs past 5 lines expands and collapses on a tap.
 */
public final class BannerController implements Handler.Callback {
    final Context context;
    boolean expanded;
    final FrameLayout container;
    final TextView textView;
    final Handler handler = new Handler(Looper.getMainLooper(), this);
    private final DotGallery gallery;
    private final LinearLayout view;

    public BannerController(Context context) {
        this.context = context;
        GalleryTheme theme = new GalleryTheme(this);
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundDrawable(theme.bottomGradient);
        gallery = new DotGallery(this, context, (byte) 0);
        gallery.setBackgroundDrawable(theme.topGradient);
        view.addView(gallery, -1, AppUtils.dp(context, 180));
        View border = new View(context);
        border.setBackgroundColor(theme.borderColor);
        view.addView(border, -1, AppUtils.dp(context, 2));
        container = new FrameLayout(context);
        container.setBackgroundDrawable(DrawableCache.getDrawable(context, 6));
        textView = new TextView(context);
        textView.setTextColor(Color.GRAY);
        textView.setMaxLines(5);
        container.addView(textView, -1, -2);
        view.addView(container, -1, -2);
    }

    public final View getView() {
        return view;
    }

    /**
     * The gallery of the app's images: setItems, setDotBitmaps and setItemBitmap.
     */
    public final DotGallery getGallery() {
        return gallery;
    }

    public final void setDescription(String description) {
        textView.setText(description);
        textView.post(new LineCountTask(this));
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Message 2 carries the description's line count: past 5 lines it can be expanded.
        if (msg.what == 2) {
            textView.setOnClickListener(msg.arg1 > 5 ? new ExpandClickListener(this) : null);
        }
        return true;
    }
}
