package com.jaldaza.NA1800011;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenneno.activity.BaseActivity;
import com.fenneno.application.BaseApplication;
import com.fenneno.task.ApiTask;

import backend.BackendStub;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The tests' base: the stand-in running, and waits on the app's background tasks. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * A new backend stub for each test, started before the test runs.
     */
    protected BackendStub backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStub.start();
    }

    /** How many requests the stand-in got at the endpoint. */
    public long sent(String endpoint) {
        // Locks the request list while counting, since requests can be added while the test runs.
        synchronized (backend.requests) {
            // Matches by suffix, so any host and path before the endpoint still count.
            return backend.requests.stream().filter(r -> r.endsWith(endpoint)).count();
        }
    }

    /** Runs the main looper until the condition holds. */
    public static void await(BooleanSupplier condition) {
        // Ten seconds in all; after that the assertion fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Robolectric runs posted main-thread work only when the looper is idled, so
            // background task results reach the activity here.
            shadowOf(Looper.getMainLooper()).idle();
            // Lets the background threads make progress between checks.
            Thread.yield();
        }
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen that the activity opened next, or null. */
    public static Intent nextStarted(Activity activity) {
        // This takes the intent off the queue; awaitStarted only peeks while waiting, so the
        // intent is still there to take.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for the activity to open a screen. */
    public static Intent awaitStarted(Activity activity) {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return nextStarted(activity);
    }

    /** Lays the list out and gives the row at the position. */
    public static View row(RecyclerView list, int position) {
        // RecyclerView creates rows only once it is measured and laid out.
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so a
        // position past the 4000 px height throws here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** An app activity that hosts a part, as the screen that shows it would, and keeps its results. */
    public static class Host extends BaseActivity {
        public final List<ApiTask> results = new ArrayList<>();

        @Override
        protected void onApiResultMain(ApiTask task) {
            // Results are kept in the order they arrive on the main thread.
            results.add(task);
        }
    }

    public static Host host() {
        return launch(Host.class, intent(Host.class));
    }

    public static BaseApplication app() {
        return (BaseApplication) RuntimeEnvironment.getApplication();
    }

    /** Marks this device as consented at the stand-in, so the start goes on past consent. */
    public void consented() throws Exception {
        // Adds this app's device id to the stub's list of consented devices.
        backend.data.getJSONObject("consent").getJSONArray("devices").put(new JSONObject()
                .put("device_id", app().getAppDeviceId()));
    }

    /** Waits for a dialog showing the text. */
    public static Dialog awaitDialog(String text) {
        // Only the latest dialog counts; an older dialog showing the text does not satisfy the
        // wait.
        await(() -> dialog() != null && dialog().isShowing() && texts(dialog().getWindow().getDecorView()).contains(text));
        return dialog();
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The texts shown under the view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not visible is skipped along with everything under it, so only shown
        // texts are listed.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty TextViews are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }
}
