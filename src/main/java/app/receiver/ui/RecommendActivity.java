/*
 * Builds the recommend screen in code as a vertical root, with the tab bar at its wrapped height
 * above the pager. onCreate creates the pager first, hands it to the tab bar, then links the tab
 * bar back to the pager. A static field holds the live instance from onCreate until that
 * instance's own onDestroy.
 */
package app.receiver.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import app.overlay.TabBar;
import app.overlay.ViewPagerContainer;

/**
 * The recommend screen: the APP and GAME tabs above their pages.
 */
public final class RecommendActivity extends Activity {
    private static RecommendActivity current;
    private ViewPagerContainer pager;
    private TabBar tabBar;

    /**
     * The open RecommendActivity, else null.
     */
    public static Activity getCurrentActivity() {
        return current;
    }

    /**
     * The open one, else one that serves only to build the launch intent.
     */
    public static RecommendActivity getInstance() {
        return current != null ? current : new RecommendActivity();
    }

    public final Intent getLaunchIntent(Context context) {
        return new Intent(context, RecommendActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        pager = new ViewPagerContainer(this);
        tabBar = new TabBar(this, pager);
        pager.setTabBar(tabBar);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(tabBar, -1, -2);
        // A height of 0 with weight 1 lets the pager fill all the height the tab bar leaves.
        root.addView(pager, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        // Clears the field only if it still points here, so a newer instance created before this
        // one is destroyed stays registered.
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }
}
