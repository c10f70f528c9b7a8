/*
 * Launches the app as the home screen would, then prints every window it left on screen. It
 * creates and destroys LoadingActivity, advances the main looper 2.5 s so delayed posts run, and
 * walks the root views that WindowManagerGlobal holds. For each window it prints position, size
 * and visibility. print then recurses into the window's view tree and lists only the leaf views.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.receiver.ui.LoadingActivity;

/**
 * Starts the app under Robolectric as the launcher would, then prints the windows on screen.
 * Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() {
        // MAIN with the LAUNCHER category is the intent a home screen sends, so the activity
        // starts as it would on a real device.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // The activity finishes in onCreate, so the host destroys it.
        Robolectric.buildActivity(LoadingActivity.class, intent).create().destroy();
        // Robolectric's main looper runs delayed posts only when its clock moves. 2500 ms lets
        // windows added or moved after a delay show up before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            // Windows added through WindowManager carry WindowManager.LayoutParams, whose x and y
            // hold the window's screen offset.
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) root.getLayoutParams();
            System.out.println("window " + root.getClass().getSimpleName() + " at (" + p.x + ", " + p.y + ") size "
                    + root.getWidth() + "x" + root.getHeight() + (root.getVisibility() == View.VISIBLE ? "" : " hidden"));
            // The window's children start two spaces in from the window line.
            print(root, "  ");
        }
    }

    private static void print(View view, String indent) {
        // Groups print no line of their own, and each level adds two spaces, so a leaf's depth
        // shows only as its indentation.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
            return;
        }
        String shows = "";
        if (view instanceof TextView) {
            shows = "\"" + ((TextView) view).getText() + "\"";
        } else if (view instanceof ImageView) {
            Drawable d = ((ImageView) view).getDrawable();
            // An AnimationDrawable prints as its frame count, with ", running" once started. Any
            // other drawable prints as its intrinsic size, such as "image 40x30". An ImageView
            // with no drawable prints "nothing".
            shows = d instanceof AnimationDrawable
                    ? "animation of " + ((AnimationDrawable) d).getNumberOfFrames() + " frames"
                            + (((AnimationDrawable) d).isRunning() ? ", running" : "")
                    : d == null ? "nothing" : "image " + d.getIntrinsicWidth() + "x" + d.getIntrinsicHeight();
        }
        // The leaf line is the simple class name, then "(hidden)" for INVISIBLE or GONE, then the
        // content string. That string stays empty for views that are neither TextView nor
        // ImageView.
        System.out.println(indent + view.getClass().getSimpleName() + (view.getVisibility() == View.VISIBLE ? " " : " (hidden) ") + shows);
    }
}
