/*
 * Robolectric test checking that a launcher-style start of LoadingActivity finishes the activity
 * and leaves two views from AnimatedImageHolder attached to windows.
 */
package app.receiver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.TestSupport;
import app.overlay.AnimatedImageHolder;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        // Shared singleton state is reset before each test so every test starts from the same
        // state.
        TestSupport.resetSingletons();
    }

    @Test
    public void launchingShowsBothFloatsAndFinishes() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() drives the activity through create, start and resume, so everything those
        // callbacks do has run before the assertions.
        ActivityController<LoadingActivity> controller = Robolectric.buildActivity(LoadingActivity.class, launch).setup();
        assertTrue(controller.get().isFinishing());
        // Indexes 0 and 1 fetch the two held views; only the first view's visibility is checked.
        View time = AnimatedImageHolder.getInstance(controller.get().getApplicationContext(), 0);
        View icon = AnimatedImageHolder.getInstance(controller.get().getApplicationContext(), 1);
        assertTrue(time.isAttachedToWindow());
        assertTrue(icon.isAttachedToWindow());
        assertEquals(View.VISIBLE, time.getVisibility());
    }
}
