/*
 * Tests the shop list of the shop search and the category search screen. shopList() builds a
 * ShopSquareListAdapter over every shop in backend.data, marks the first as my shop and keeps its
 * host in a field for later checks. The list tests cover what a card shows, the star that needs a
 * login and changes the member's shops, and the tap into the detail screen. The last test picks
 * categories on StoreSquareSearchActivity and follows the count the server computes.
 */
package com.jaldaza.NA1800011.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldaza.NA1800011.AppTest;
import com.jaldaza.NA1800011.R;
import com.jaldaza.NA1800011.activity.EnlabDeviceTransferActivity;
import com.jaldaza.NA1800011.activity.StoreDetailActivity;
import com.jaldaza.NA1800011.activity.StoreSquareSearchActivity;
import com.jaldaza.NA1800011.model.ShopInfoSquare;
import com.jaldaza.NA1800011.model.StoreSearchParent;
import com.jaldaza.NA1800011.viewmodel.StoreCategorySelectedListLiveData;

import org.json.JSONArray;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class ShopSearchTest extends AppTest {

    /**
     * Set by shopList(), so it holds a value only after that call.
     */
    private Host host;

    private RecyclerView shopList() throws Exception {
        host = host();
        JSONArray json = backend.data.getJSONArray("shops");
        ArrayList<ShopInfoSquare> shops = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) {
            shops.add(new ShopInfoSquare(json.getJSONObject(i)));
        }
        shops.get(0).is_my_shop = 1;
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new ShopSquareListAdapter(host, shops));
        host.setContentView(list);
        return list;
    }

    @Test
    public void cardsShowImageCategoriesAndStarWithSeveralShops() throws Exception {
        RecyclerView list = shopList();
        assertTrue(texts(row(list, 0)).containsAll(Arrays.asList("本店", "駅前の本店です", "カフェ | ベーカリー")));
        // Only the first card has an image view. The others have none at all rather than a hidden
        // one.
        assertTrue(row(list, 0).findViewById(R.id.shopImage) != null);
        assertNull(row(list, 1).findViewById(R.id.shopImage));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.smallStar).getVisibility());

        // With getIsMultipleShop at 0 the star is hidden. notifyDataSetChanged rebinds the rows so
        // that the changed config is read.
        host.getConfig().getIsMultipleShop = 0;
        list.getAdapter().notifyDataSetChanged();
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.smallStar).getVisibility());
    }

    @Test
    public void starNeedsLoginElseChangesMyShops() throws Exception {
        RecyclerView list = shopList();
        // Without a member_no in the preferences, the star opens the transfer screen instead of
        // sending a request.
        row(list, 1).findViewById(R.id.smallStar).performClick();
        assertEquals(EnlabDeviceTransferActivity.class.getName(), awaitStarted(host).getComponent().getClassName());

        host.getSharedPreferences().edit().putString("member_no", "1001").commit();
        row(list, 1).findViewById(R.id.smallStar).performClick();
        // Row 1 is shop 2. After the change, the member's my_shops on the server must read [1,2],
        // with shop 2 at the end.
        await(() -> !host.results.isEmpty());
        assertEquals("[1,2]", backend.data.getJSONArray("members").getJSONObject(0).getJSONArray("my_shops").toString());
    }

    @Test
    public void tapOpensStoreDetail() throws Exception {
        RecyclerView list = shopList();
        row(list, 2).performClick();
        // Tapping sets is_first_load before the detail starts. The second part shows that with
        // is_after_searched true the flag is left false.
        assertTrue(host.getSharedPreferences().getBoolean("is_first_load", false));
        Intent intent = awaitStarted(host);
        StoreDetailActivity detail = launch(StoreDetailActivity.class, intent);
        // The detail fetches the shop from the server, so its name is awaited before the
        // description is checked.
        await(() -> texts(detail.getWindow().getDecorView()).contains("港店"));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("海の見えるお店"));

        host.getSharedPreferences().edit().putBoolean("is_after_searched", true).putBoolean("is_first_load", false).commit();
        row(list, 0).performClick();
        assertFalse(host.getSharedPreferences().getBoolean("is_first_load", false));
    }

    @Test
    public void searchFollowsCountAndHandsSelectionOnlyWhenNotZero() {
        ArrayList<StoreSearchParent> parents = new ArrayList<>();
        parents.add(new StoreSearchParent("ジャンル", new ArrayList<>(Arrays.asList("カフェ", "レストラン"))));
        parents.add(new StoreSearchParent("業態", new ArrayList<>(Arrays.asList("ベーカリー", "和食"))));
        StoreSquareSearchActivity activity = launch(StoreSquareSearchActivity.class,
                intent(StoreSquareSearchActivity.class).putParcelableArrayListExtra("str_search_list", parents));
        ArrayList<ArrayList<StoreSearchParent>> handed = new ArrayList<>();
        // The listener collects each selection list the screen hands over, so an empty list means
        // nothing was handed over.
        StoreCategorySelectedListLiveData.get().listener = handed::add;
        TextView count = activity.findViewById(R.id.storeCount);
        RecyclerView groups = activity.findViewById(R.id.storeSearchTitleList);
        View cafe = ((ViewGroup) row(groups, 0).findViewById(R.id.items)).getChildAt(0);
        View washoku = ((ViewGroup) row(groups, 1).findViewById(R.id.items)).getChildAt(1);

        // カフェ alone matches 2 shops. Adding 和食 from the second group drops the count to 0, since
        // the server needs a match in every group. Searching at 0 hands nothing over and keeps the
        // screen open.
        cafe.performClick();
        await(() -> count.getText().toString().equals("2"));
        washoku.performClick();
        await(() -> count.getText().toString().equals("0"));
        activity.findViewById(R.id.goSearch).performClick();
        assertTrue(handed.isEmpty());
        assertFalse(activity.isFinishing());

        // Tapping 和食 again clears it and brings the count back to 2. Searching then hands over the
        // groups with カフェ selected in the first, sets is_after_searched and finishes the screen.
        washoku.performClick();
        await(() -> count.getText().toString().equals("2"));
        activity.findViewById(R.id.goSearch).performClick();
        assertEquals(Arrays.asList("カフェ"), handed.get(0).get(0).selected);
        assertTrue(activity.getSharedPreferences().getBoolean("is_after_searched", false));
        assertTrue(activity.isFinishing());
    }
}
