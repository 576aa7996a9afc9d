/*
 * Opens the staff gift screen for the first staff record of backend.data, with member 1001 written
 * in startBackend. It checks the staff card, the gift list and the give flow. Tests change
 * backend.data before opening, or after it, to steer what the server answers. They then read both
 * the screen and that data to see whether points moved. giveDialog looks the give dialog up by its
 * GiftGive tag, so null means it was never added.
 */
package com.jaldaza.NA1800011.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldaza.NA1800011.AppTest;
import com.jaldaza.NA1800011.R;
import com.jaldaza.NA1800011.adapter.StaffGiftGridViewAdapter;
import com.jaldaza.NA1800011.model.Gift;
import com.jaldaza.NA1800011.model.StaffGift;

import org.json.JSONArray;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StaffGiftActivityTest extends AppTest {

    private StaffGiftActivity open() throws Exception {
        StaffGift staff = new StaffGift(backend.data.getJSONArray("staff").getJSONObject(0));
        StaffGiftActivity activity = launch(StaffGiftActivity.class, intent(StaffGiftActivity.class)
                .putExtra("StaffGift", staff).putExtra("shop_id", 1));
        // Waits for the list to get its adapter so that later row lookups don't run before the
        // screen has filled it.
        await(() -> recycler(activity).getAdapter() != null);
        return activity;
    }

    private RecyclerView recycler(StaffGiftActivity activity) {
        return activity.findViewById(R.id.recycler);
    }

    private List<String> screen(StaffGiftActivity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * The member number is written after super.startBackend(), so screens launched by the tests
     * find member 1001 in the app preferences.
     */
    @Override
    public void startBackend() throws Exception {
        super.startBackend();
        app().getPreferences().edit().putString("member_no", "1001").commit();
    }

    @Test
    public void showsStaffCardPointsAndGifts() throws Exception {
        StaffGiftActivity activity = open();
        assertTrue(screen(activity).containsAll(Arrays.asList(
                "佐藤 花子", "店長", "もらったポイント 1,200pt", "所持ポイント 500pt")));
        assertEquals(3, recycler(activity).getAdapter().getItemCount());
        assertTrue(texts(row(recycler(activity), 1)).contains("300pt"));
        // An empty image path hides the staff image and leaves the gift without one.
        backend.data.getJSONArray("staff").getJSONObject(0).put("cover_image", "");
        backend.data.getJSONObject("gift_info").getJSONArray("gifts").getJSONObject(0).put("gift_image", "");
        // A second screen is opened after the edit, because the first one was filled from the data
        // as it stood before.
        StaffGiftActivity empty = open();
        assertEquals(View.GONE, empty.findViewById(R.id.staff_image).getVisibility());
        assertTrue(texts(row(recycler(empty), 0)).contains("コーヒー"));
    }

    @Test
    public void giftWithinPointsIsGivenAndThanked() throws Exception {
        StaffGiftActivity activity = open();
        // Row 1 is the 300pt gift and the member holds 500pt, so the give dialog opens. Giving
        // leaves 500 − 300 = 200 for the member and raises the staff's 1,200 to 1,500, both on
        // screen and in backend.data.
        row(recycler(activity), 1).performClick();
        await(() -> giveDialog(activity) != null && giveDialog(activity).getDialog() != null);
        View view = giveDialog(activity).requireView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.message).getVisibility());
        view.findViewById(R.id.give).performClick();
        awaitDialog("ありがとうございます！");
        assertTrue(screen(activity).containsAll(Arrays.asList("所持ポイント 200pt", "もらったポイント 1,500pt")));
        assertEquals(200, backend.data.getJSONArray("members").getJSONObject(0).getInt("point"));
        assertEquals(1500, backend.data.getJSONArray("staff").getJSONObject(0).getInt("given_points"));
    }

    @Test
    public void giftOverPointsShowsNotEnough() throws Exception {
        StaffGiftActivity activity = open();
        // Row 2 is the 1,000pt gift, which the member's 500pt can't cover. The screen shows its
        // own message and never adds the give dialog.
        row(recycler(activity), 2).performClick();
        awaitDialog("ポイントが足りません");
        assertNull(giveDialog(activity));
    }

    @Test
    public void refusedGiveShowsItsError() throws Exception {
        StaffGiftActivity activity = open();
        // Lowering the member's points only on the server, after the screen already shows 500pt,
        // lets the dialog open. The give request then fails with the server's message, and the
        // shown balance stays at 500pt.
        backend.data.getJSONArray("members").getJSONObject(0).put("point", 50);
        row(recycler(activity), 0).performClick();
        await(() -> giveDialog(activity) != null && giveDialog(activity).getView() != null);
        giveDialog(activity).requireView().findViewById(R.id.give).performClick();
        awaitDialog("ポイントが不足しています");
        assertTrue(screen(activity).contains("所持ポイント 500pt"));
    }

    @Test
    public void gridAdapterShowsGifts() throws Exception {
        MainActivity activity = launch(MainActivity.class, intent(MainActivity.class));
        JSONArray json = backend.data.getJSONObject("gift_info").getJSONArray("gifts");
        ArrayList<Gift> gifts = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) {
            gifts.add(new Gift(json.getJSONObject(i)));
        }
        GridView grid = new GridView(activity);
        // MainActivity serves only as the context for the grid and adapter. The 500 passed in is
        // the member's point count, as on the staff screen.
        StaffGiftGridViewAdapter adapter = new StaffGiftGridViewAdapter(activity, gifts, 500);
        grid.setAdapter(adapter);
        assertEquals(3, adapter.getCount());
        assertEquals(2, adapter.getItemId(1));
        // Point values show with a thousands separator, as in 1,000pt.
        assertTrue(texts(adapter.getView(2, null, grid)).containsAll(Arrays.asList("ケーキ", "1,000pt")));
    }

    private DialogFragment giveDialog(StaffGiftActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("GiftGive");
    }
}
