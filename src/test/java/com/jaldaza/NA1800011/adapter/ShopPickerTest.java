/*
 * Checks the two shop pickers against the shops of backend.data, with member 1001 set by shops().
 * One is the staff dialog with StaffSelectShopAdapter and the other the coupon dialog with
 * CouponSelectShopAdapter. Each adapter gets 1 as the current shop. Picking that row closes the
 * picker and sends no setMyShop. Picking another row closes it and changes the member's my_shop_id
 * on the server. host.results, which receives the finished tasks, is awaited as the sign that the
 * request is done.
 */
package com.jaldaza.NA1800011.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldaza.NA1800011.AppTest;
import com.jaldaza.NA1800011.R;
import com.jaldaza.NA1800011.dialog.StaffShopSelectDialog;
import com.jaldaza.NA1800011.fragment.StaffFragment;
import com.jaldaza.NA1800011.fragment.StaffGiftFragment;
import com.jaldaza.NA1800011.model.Shop;
import com.jaldaza.NA1800011.task.GetStaffGiftTask;
import com.jaldaza.NA1800011.view.CouponShopSelectDialog;

import org.json.JSONArray;
import org.junit.Test;

import java.util.ArrayList;

public class ShopPickerTest extends AppTest {

    /**
     * Also stores member 1001, because the server looks up the member by member_no for setMyShop
     * and fails without one. The shops keep the data's order, so rows 0, 1 and 2 are shops 1, 2
     * and 3.
     */
    private ArrayList<Shop> shops() throws Exception {
        app().getPreferences().edit().putString("member_no", "1001").commit();
        JSONArray json = backend.data.getJSONArray("shops");
        ArrayList<Shop> shops = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) {
            shops.add(new Shop(json.getJSONObject(i)));
        }
        return shops;
    }

    private int myShop() throws Exception {
        return backend.data.getJSONArray("members").getJSONObject(0).getInt("my_shop_id");
    }

    /**
     * Adds the fragment under the tag staff with no container, so it has no view. commitNow
     * attaches it before the adapter uses it.
     */
    private <F extends Fragment> F add(Host host, F fragment) {
        host.getSupportFragmentManager().beginTransaction().add(fragment, "staff").commitNow();
        return fragment;
    }

    @Test
    public void staffPickerSetsOtherShopAndClosesSendsNothingForCurrent() throws Exception {
        Host host = host();
        StaffFragment fragment = add(host, new StaffFragment());
        StaffShopSelectDialog dialog = new StaffShopSelectDialog(host);
        dialog.setAdapter(new StaffSelectShopAdapter(shops(), fragment, dialog, 1)).show();
        RecyclerView list = dialog.findViewById(R.id.shop_list);
        assertTrue(texts(row(list, 2)).contains("港店"));
        // Row 0 is shop 1, the current one, so the dialog just closes.
        row(list, 0).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, sent("setMyShop"));

        dialog.show();
        // The same dialog is shown again. Row 2 sets shop 3 as the member's shop on the server.
        row(list, 2).performClick();
        assertFalse(dialog.isShowing());
        await(() -> !host.results.isEmpty());
        assertEquals(3, myShop());
    }

    @Test
    public void giftPickerAlsoDeliversThatShopsStaff() throws Exception {
        Host host = host();
        StaffGiftFragment fragment = add(host, new StaffGiftFragment());
        StaffShopSelectDialog dialog = new StaffShopSelectDialog(host);
        dialog.setAdapter(new StaffSelectShopAdapter(shops(), fragment, dialog, 1)).show();
        row(dialog.findViewById(R.id.shop_list), 1).performClick();
        // For the gift fragment a pick runs two tasks: the shop change and a GetStaffGiftTask for
        // the new shop. The test waits for both and reads the staff list from the latter.
        await(() -> host.results.size() == 2);
        GetStaffGiftTask staff = (GetStaffGiftTask) host.results.stream()
                .filter(t -> t instanceof GetStaffGiftTask).findFirst().get();
        assertEquals("鈴木 一郎", staff.getStaffGiftList().get(0).getName());
        assertEquals(2, myShop());
    }

    @Test
    public void couponPickerSetsOtherShopAndClosesSendsNothingForCurrent() throws Exception {
        Host host = host();
        CouponShopSelectDialog dialog = CouponShopSelectDialog.newInstance(shops(), 1);
        dialog.show(host.getSupportFragmentManager(), "coupon");
        await(() -> dialog.getView() != null);
        row(dialog.requireView().findViewById(R.id.shop_list), 0).performClick();
        // The coupon picker is a DialogFragment, so its closing shows up as its tag leaving the
        // fragment manager. The second round uses a new instance.
        await(() -> host.getSupportFragmentManager().findFragmentByTag("coupon") == null);
        assertEquals(0, sent("setMyShop"));

        CouponShopSelectDialog again = CouponShopSelectDialog.newInstance(shops(), 1);
        again.show(host.getSupportFragmentManager(), "coupon");
        await(() -> again.getView() != null);
        row(again.requireView().findViewById(R.id.shop_list), 1).performClick();
        await(() -> !host.results.isEmpty());
        assertEquals(2, myShop());
        assertTrue(host.getSupportFragmentManager().findFragmentByTag("coupon") == null);
    }

    @Test
    public void lastRowAloneHidesItsEndLine() throws Exception {
        Host host = host();
        FrameLayout parent = new FrameLayout(host);
        CouponShopSelectDialog dialog = CouponShopSelectDialog.newInstance(shops(), 1);
        dialog.show(host.getSupportFragmentManager(), "coupon");
        await(() -> dialog.getView() != null);
        StaffGiftFragment fragment = add(host, new StaffGiftFragment());
        RecyclerView.Adapter[] adapters = {new CouponSelectShopAdapter(shops(), dialog, 1),
                new StaffSelectShopAdapter(shops(), fragment, new StaffShopSelectDialog(host), 1)};
        for (RecyclerView.Adapter adapter : adapters) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            // Position 2 is the last row, so its end line is hidden. Binding the same holder at 1
            // must show it again, so a reused holder must not keep GONE.
            adapter.onBindViewHolder(holder, 2);
            assertEquals(View.GONE, holder.itemView.findViewById(R.id.end_line).getVisibility());
            adapter.onBindViewHolder(holder, 1);
            assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.end_line).getVisibility());
        }
    }
}
