/*
 * Manages a system overlay window pinned to the bottom centre of the screen that stacks two
 * images, a top light animation and a bottom glass image. getInstance keeps one view for mode 1
 * and one for every other mode. Each view is attached to the WindowManager once, in its
 * constructor, and starts invisible. Callers then drive it with show, the two show*Animation
 * methods, fadeBottom and hide. The static mode field is shared by both views and is overwritten
 * on every getInstance call, so show acts on whichever mode was requested last.
 */
package app.overlay;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.download.AppUtils;
import app.download.AssetAnimations;
import app.download.DrawableCache;

public final class GlassOverlayView extends FrameLayout {
    private Context context;

    /**
     * Mode 1 reuses defaultInstance, and every other value shares alternateInstance, so modes 2
     * and 3 get the same view.
     */
    private static GlassOverlayView defaultInstance = null,
                                    alternateInstance = null;

    private WindowManager windowManager;
    private ImageView topImage, bottomImage;
    
    /**
     * Set to true by show when the mode-1 glass image had to be reloaded; nothing in this class
     * clears it.
     */
    public static boolean glassReset = false;
    
    private int screenWidth, screenHeight;
    /**
     * Static, so both instances share it; the constructor and show read it.
     */
    private static int mode = 1;

    private GlassOverlayView(Context ctx) {
        super(ctx);
        context = ctx;
        windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        // layoutParams is declared below the constructor, but as an instance field initializer it
        // is created before this body runs, so it is non-null here.
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable and not touch-modal, so key input goes to other windows and touches
        // outside this window pass through.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // Screen size as of creation; getBottomBounds rereads it before each use.
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        topImage = new ImageView(context);
        topImage.setImageDrawable(AssetAnimations.getInstance(context).getAnimation(AssetAnimations.ANIM_DOWNLOAD_LIGHT));
        final FrameLayout.LayoutParams topParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        this.addView(topImage, topParams);
        bottomImage = new ImageView(context);
        
        // The mode stored by getInstance just before construction picks the glass image: the
        // glass1 asset for mode 1, a cached drawable otherwise.
        if (mode == 1)
            bottomImage.setImageDrawable(AssetAnimations.loadDrawable(context, "glass1"));
        else
            bottomImage.setImageDrawable(DrawableCache.getDrawable(context, 34));
        
        final FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        
        this.addView(bottomImage, bottomParams);
        layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.x = 0;
        layoutParams.y = 0;
        // The window is added only here; later changes go through updateViewLayout with the same
        // params object.
        windowManager.addView(this, layoutParams);
        this.setVisibility(View.INVISIBLE);
    }
    
    public static GlassOverlayView getInstance(Context ctx, int m) {
        GlassOverlayView overlayView = null;
        // Mode is stored before construction because the constructor reads it.
        mode = m;
        if (m == 1) {
            if (defaultInstance == null)
                defaultInstance = new GlassOverlayView(ctx);
            overlayView = defaultInstance;
        } else {
            if (alternateInstance == null)
                alternateInstance = new GlassOverlayView(ctx);
            overlayView = alternateInstance;
        }
        return overlayView;
    }
    
    private final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    
    public final void showTopAnimation() {
    	if (topImage == null)
    		return;
    	topImage.setVisibility(View.VISIBLE);
        final AnimationDrawable topAnimation = AssetAnimations.getInstance(context).buildLightAnimation();
        int newWidth = AssetAnimations.getFrameWidth(AssetAnimations.ANIM_DOWNLOAD_LIGHT);
        int newHeight = AssetAnimations.getFrameHeight(AssetAnimations.ANIM_DOWNLOAD_LIGHT);
        // Each side is the asset frame size divided by 1.5, truncated, then passed through
        // AppUtils.dp; a 150-wide frame gives dp(100), and a 100-wide frame gives dp(66).
        final FrameLayout.LayoutParams tp = new FrameLayout.LayoutParams(
            AppUtils.dp(context, (int)(newWidth / 1.5f)),
            AppUtils.dp(context, (int)(newHeight / 1.5f)), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        topImage.setLayoutParams(tp);
        topImage.setImageDrawable(topAnimation);
        // Any failure here is ignored, so the animation starter is still posted.
        try {
            windowManager.updateViewLayout(this, layoutParams);
        } catch (Throwable t) {
        }
        // Posted rather than run inline, so it runs on a later pass of the message loop, after
        // these layout changes.
        topImage.post(new GlassAnimationStarter(this, topAnimation));
    }

    public final void show() {
        // In mode 1, an empty bottom image is reloaded from the glass1 asset and glassReset is
        // raised.
        if (mode == 1 && bottomImage.getDrawable() == null) {
            glassReset = true;
            bottomImage.setImageDrawable(AssetAnimations.loadDrawable(context, "glass1"));
        }
        // Only the bottom image shows at first; showTopAnimation reveals the top one.
        topImage.setVisibility(View.INVISIBLE);
        setVisibility(VISIBLE);
    }

    public final void showBottomAnimation() {
    	if (bottomImage == null)
    		return;
        // Unlike showTopAnimation, this does not change the image's visibility.
        final AnimationDrawable bottomAnimation = AssetAnimations.getInstance(context).getAnimation(AssetAnimations.ANIM_DOWNLOAD_GLASS);
        int newWidth = AssetAnimations.getFrameWidth(AssetAnimations.ANIM_DOWNLOAD_GLASS);
        int newHeight = AssetAnimations.getFrameHeight(AssetAnimations.ANIM_DOWNLOAD_GLASS);
        final FrameLayout.LayoutParams bp = new FrameLayout.LayoutParams(
            AppUtils.dp(context, (int)(newWidth / 1.5f)),
            AppUtils.dp(context, (int)(newHeight / 1.5f)), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        bottomImage.setLayoutParams(bp);
        bottomImage.setImageDrawable(bottomAnimation);
        try {
            windowManager.updateViewLayout(this, layoutParams);
        } catch (Throwable t) {
        }
        bottomImage.post(new GlassAnimationStarter(this, bottomAnimation));
    }

    public final void hideTop() {
    	if (topImage != null)
    		topImage.setVisibility(View.INVISIBLE);
    }

    public final Rect getBottomBounds() {
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        // Derives the bottom image's screen rectangle from the window's bottom-centre gravity. A
        // 1080x1920 screen and a 300x200 measured image give (390,1720)-(690,1920). Measured sizes
        // are zero until a layout pass has run.
        return new Rect(
            (screenWidth / 2) - (bottomImage.getMeasuredWidth() / 2),
            screenHeight - bottomImage.getMeasuredHeight(),
            (screenWidth / 2) + (bottomImage.getMeasuredWidth() / 2),
            screenHeight);
    }

    public final void fadeBottom() {
    	if (bottomImage != null) {
    		// Fades from opaque to transparent over 900 ms. Fill-after is not set, so the image
    		// returns to full alpha when the fade ends.
    		final AlphaAnimation fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
    		fadeAnimation.setDuration(900);
    		bottomImage.startAnimation(fadeAnimation);
    	}
    }

    public final void hide() {
        // Hides the contents but leaves the window attached to the WindowManager.
        setVisibility(INVISIBLE);
    }
    
}
