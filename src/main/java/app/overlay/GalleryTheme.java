/*
 * Bundles the colours for the banner gallery. Each gradient repeats one colour in all three stops,
 * so it paints as a solid fill.
 */
package app.overlay;

import android.graphics.drawable.GradientDrawable;

final class GalleryTheme {
    final BannerController owner;
    GradientDrawable topGradient;
    GradientDrawable bottomGradient;
    int borderColor;

    GalleryTheme(BannerController controller) {
        this.owner = controller;
        this.topGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFF159D12, 0xFF159D12, 0xFF159D12});
        this.bottomGradient = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{0xFFF0F0F0, 0xFFF0F0F0, 0xFFF0F0F0});
        this.borderColor = 0xFF92C63A;
    }
}
