/*
 * Builds a two-part tab control: a row of marker rows on top and, below it, a row holding two tab
 * buttons with ids 0 and 1. Each button sits in a FrameLayout tagged with its id. Touches go to
 * TabTouchListener, which reads the tag and forwards the id to the ViewPagerContainer. selectTab
 * marks the chosen button, maps the id to an AppType through tabIndices and slides the old marker
 * toward the new one, while highlightTab only marks the button. Both tabs must exist before
 * bindType creates one marker row per tab.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.cache.sync.LauncherMonitor;
import app.download.DrawableCache;
import app.model.AppType;

public final class TabBar extends LinearLayout {
    /**
     * One FrameLayout per tab, in the order added; TabTouchListener iterates it directly.
     */
    List<FrameLayout> tabFrames = new ArrayList<FrameLayout>();
    private Context context;
    private LinearLayout tabStrip;
    private LinearLayout contentStrip;
    /**
     * Marker rows in tabStrip; selectTab indexes them by AppType ordinal.
     */
    private List<LinearLayout> contentViews = new ArrayList<LinearLayout>();
    /**
     * Tab ids in the order added; indexOf turns an id into the position that is passed to
     * AppType.fromIndex.
     */
    private List<Integer> tabIndices = new ArrayList<Integer>();
    private AppType currentType;//app或游戏
    /**
     * Null while the private constructor runs; TabTouchListener reads it only on touch, after the
     * public constructor has set it.
     */
    ViewPagerContainer pager; 

    private TabBar(Context context) {
        super(context);

        this.context = context;
        this.tabStrip = new LinearLayout(context);
        this.contentStrip = new LinearLayout(context);
        int[] pressed = new int[]{android.R.attr.state_pressed};
        int[] enabled = new int[]{android.R.attr.state_enabled};
        int[] selected = new int[]{android.R.attr.state_selected};

        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(pressed, DrawableCache.getDrawable(context, 3));
        drawable.addState(selected, DrawableCache.getDrawable(context, 3));
        // StateListDrawable uses the first state set that matches, so enabled goes last; otherwise
        // a pressed or selected button, which is also enabled, would show the normal drawable.
        drawable.addState(enabled, DrawableCache.getDrawable(context, 2));

        this.addTab(0, drawable);

        StateListDrawable drawable2 = new StateListDrawable();
        drawable2.addState(pressed, DrawableCache.getDrawable(context, 13));
        drawable2.addState(selected, DrawableCache.getDrawable(context, 13));
        drawable2.addState(enabled, DrawableCache.getDrawable(context, 12));

        this.addTab(1, drawable2);

        this.setOrientation(VERTICAL);

        // Called after both addTab calls because it loops over tabIndices; with an empty list no
        // marker rows would be made.
        this.bindType(LauncherMonitor.getInstance(context).getAppType());
        // Added first, so the marker row sits above the buttons.
        this.addView(this.tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.tabStrip.setBackgroundColor(Color.WHITE);
        this.contentStrip.setBackgroundColor(-14777334);
        this.addView(this.contentStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.contentStrip.setPadding(0, 5, 0, 0);
    }

    public TabBar(Context context, ViewPagerContainer pager) {
        this(context);
        this.pager = pager;
    }

    /**
     * Each frame holds the button as child 0 and the indicator as child 1. TabTouchListener and
     * selectTab rely on this order and on the Integer tag.
     */
    private void addTab(int index, StateListDrawable drawable) {
        FrameLayout frameLayout = new FrameLayout(this.context);
        Button button = new Button(this.context);
        button.setBackgroundDrawable(drawable);
        frameLayout.addView(button, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        button.setOnTouchListener(new TabTouchListener(this));
        ImageView imgView = new ImageView(this.context);
        imgView.setBackgroundDrawable(DrawableCache.getDrawable(this.context, 4));
        // Starts hidden; TabTouchListener later switches it between VISIBLE and INVISIBLE.
        imgView.setVisibility(View.GONE);
        frameLayout.addView(imgView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Weight 1.0 on each frame splits the width equally between the tabs.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0F);
        params.gravity = Gravity.CENTER;
        this.contentStrip.addView(frameLayout, params);
        frameLayout.setTag(Integer.valueOf(index));
        this.tabFrames.add(frameLayout);
        this.tabIndices.add(Integer.valueOf(index));
    }

    private void bindType(AppType type) {
        for(int i=0; i<this.tabIndices.size(); ++i) {
            LinearLayout linearLayout = new LinearLayout(this.context);
            ImageView imgView = new ImageView(this.context);
            imgView.setBackgroundDrawable(DrawableCache.getDrawable(this.context, 11));
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            // The two-int addView takes raw pixel sizes, so the marker image is 15 by 8 pixels.
            linearLayout.addView(imgView, 15, 8);
            this.tabStrip.addView(linearLayout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0F));
            // Only the row at the current type's ordinal shows; with ordinal 1, row 0 is INVISIBLE
            // and row 1 visible. INVISIBLE keeps each row's space, so the row positions stay
            // fixed.
            if (i != type.ordinal()) {
                linearLayout.setVisibility(View.INVISIBLE);
            }

            this.contentViews.add(linearLayout);
        }

        this.currentType = type;
    }

    public final void selectTab(int tabId) {
        for (FrameLayout layout : this.tabFrames) {
            layout.getChildAt(0).setSelected((Integer) layout.getTag() == tabId);
        }
        // Read before currentType changes, so this is the previous type's marker.
        LinearLayout selView = this.contentViews.get(this.currentType.ordinal());
        
        // With ids [0, 1], tabId 1 gives index 1 and AppType.fromIndex(1); an id not in the list
        // passes -1.
        this.currentType = AppType.fromIndex(this.tabIndices.indexOf(tabId));

        int[] position = new int[2];
        selView.getLocationOnScreen(position);
        int left = position[0];

        LinearLayout targetView = this.contentViews.get(this.currentType.ordinal());
        int[] targetPosition = new int[2];
        targetView.getLocationOnScreen(targetPosition);
        int right = targetPosition[0];

        // The distance is the on-screen x difference: an old marker at 90 and a target at 450
        // slide 360 px to the right.
        TranslateAnimation animation = new TranslateAnimation(0.0F, (float) (right - left), 0.0F, 0.0F);
        animation.setDuration(200L);
        // Only selView moves; the listener receives both rows.
        animation.setAnimationListener(new SwapAnimationListener(this, selView, targetView));
        selView.startAnimation(animation);
    }

    /**
     * Marks the buttons the same way selectTab does, but leaves currentType and the markers
     * untouched.
     */
    public final void highlightTab(int tabId) {
        for (FrameLayout layout : this.tabFrames) {
            layout.getChildAt(0).setSelected((Integer) layout.getTag() == tabId);
        }
    }
}
