/*
 * Drives the consent flow from the main activity against the backend stub. It checks that the
 * start opens the consent screen, that rows open their terms, that registering needs the
 * agreement, and that an API error shows a dialog.
 */
package com.jaldaza.NA1800011.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldaza.NA1800011.AppTest;
import com.jaldaza.NA1800011.R;

import org.junit.Test;

public class ConsentActivityTest extends AppTest {

    /**
     * Launches the main activity and checks that it opened the consent screen with is_consent set.
     * It then launches that screen from the same intent, because Robolectric does not start the
     * next activity by itself.
     */
    private ConsentActivity startConsent() {
        MainActivity main = launch(MainActivity.class, intent(MainActivity.class));
        Intent intent = awaitStarted(main);
        assertEquals(ConsentActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(main.getConfig().is_consent);
        return launch(ConsentActivity.class, intent);
    }

    private RecyclerView list(ConsentActivity activity) {
        return activity.findViewById(R.id.consent_list);
    }

    @Test
    public void startOpensConsentWithFormsUntilConsented() {
        ConsentActivity activity = startConsent();
        assertTrue(texts(activity.getWindow().getDecorView()).contains("ご利用にあたって"));
        // The list has three rows: row 1 is the privacy policy form, and row 2 is the agreement
        // row used below.
        assertEquals(3, list(activity).getAdapter().getItemCount());
        assertTrue(texts(row(list(activity), 1)).contains("プライバシーポリシー"));

        // Clicking row 2 gives the agreement, so register then sends setConsent once and moves on
        // to the welcome screen.
        row(list(activity), 2).performClick();
        activity.findViewById(R.id.register_button).performClick();
        assertEquals(EnlabWelcomeActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // After consenting, the config flag is cleared, and a fresh start goes straight to the
        // welcome screen.
        assertFalse(activity.getConfig().is_consent);
        assertEquals(1, sent("consent/setConsent"));

        MainActivity main = launch(MainActivity.class, intent(MainActivity.class));
        assertEquals(EnlabWelcomeActivity.class.getName(), awaitStarted(main).getComponent().getClassName());
    }

    @Test
    public void formRowOpensItsTerms() {
        ConsentActivity activity = startConsent();
        row(list(activity), 1).performClick();
        awaitDialog("個人情報の取り扱いについて。");
    }

    @Test
    public void registerBeforeAgreeingSendsNothing() {
        ConsentActivity activity = startConsent();
        activity.findViewById(R.id.register_button).performClick();
        // The checkbox is clicked twice, ticking and then unticking it, so agreement is off again
        // when register is pressed.
        row(list(activity), 2).findViewById(R.id.agree_check).performClick();
        row(list(activity), 2).findViewById(R.id.agree_check).performClick();
        activity.findViewById(R.id.register_button).performClick();
        // Runs the main looper for half a second so that any request could reach the stub before
        // the test checks that none did.
        long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
        assertEquals(0, sent("consent/setConsent"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void apiErrorShowsErrorDialog() {
        ConsentActivity activity = startConsent();
        // An unknown appId makes the stub reply with an error. The dialog must show that error's
        // text, and the screen must stay open.
        activity.getConfig().appId = "unknown";
        row(list(activity), 2).performClick();
        activity.findViewById(R.id.register_button).performClick();
        awaitDialog("unknown app unknown");
        assertFalse(activity.isFinishing());
    }
}
