package com.jaldaza.NA1800011;

import android.app.Activity;
import android.content.Intent;

import com.jaldaza.NA1800011.activity.MainActivity;

import org.junit.Test;

/**
 * Starts the app in its host: launches the launcher activity with the stand-in running, follows
 * the screens it opens, and prints the one showing with its texts. Run by the README's start
 * command, not by the test suite.
 */
public class Launch extends AppTest {

    @Test
    public void start() {
        Intent intent = intent(MainActivity.class);
        Activity activity = null;
        // Follows each screen that the previous one opened, and stops at the first screen that
        // opens none.
        while (intent != null) {
            activity = launch(castActivity(intent), intent);
            // Gives each screen 2 seconds of main-looper time to load and open the next one.
            long end = System.currentTimeMillis() + 2000;
            await(() -> System.currentTimeMillis() > end);
            intent = nextStarted(activity);
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        for (String text : texts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> castActivity(Intent intent) {
        try {
            // The intent must name a component; an implicit intent has none, and this line throws
            // on it.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
