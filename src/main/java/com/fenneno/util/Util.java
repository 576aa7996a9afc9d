/*
 * Static helpers: a null-or-empty string test, and a view disabled for a while and then enabled
 * again.
 */
package com.fenneno.util;

import android.view.View;

import com.fenneno.activity.BaseActivity;

public class Util {

    public static boolean isNulEmp(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * Disables the view for the given time, against double taps.
     */
    public static void enableWaitHandler(int millis, View view, BaseActivity activity) {
        view.setEnabled(false);
        view.postDelayed(() -> {
            // If the screen is finishing when the time runs out, the view stays disabled.
            if (!activity.isFinishing()) {
                view.setEnabled(true);
            }
        }, millis);
    }
}
