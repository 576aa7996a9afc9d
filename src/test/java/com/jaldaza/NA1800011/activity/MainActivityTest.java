/*
 * Launches the main activity and checks that the home label is shown. It also checks that back
 * opens an exit dialog whose negative button keeps the activity and whose positive button finishes
 * it.
 */
package com.jaldaza.NA1800011.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.jaldaza.NA1800011.AppTest;
import com.jaldaza.NA1800011.R;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    @Test
    public void startShowsHome() {
        MainActivity activity = launch(MainActivity.class, intent(MainActivity.class));
        assertTrue(texts(activity.getWindow().getDecorView()).contains("ホーム"));
    }

    @Test
    public void exitDialogNoKeepsYesFinishes() {
        MainActivity activity = launch(MainActivity.class, intent(MainActivity.class));
        // The second round calls doBack directly instead of sending a key event, and expects it to
        // show the same dialog again.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog().isShowing());
        dialog().findViewById(R.id.negative).performClick();
        assertFalse(activity.isFinishing());
        activity.doBack();
        dialog().findViewById(R.id.positive).performClick();
        assertTrue(activity.isFinishing());
    }
}
