/*
 * Asks the app API how many shops match the search selection. The constructor encodes the
 * selection once, and getParams sends it as the conditions parameter.
 */
package com.jaldaza.NA1800011.task;

import android.text.TextUtils;

import com.jaldaza.NA1800011.common.Url;
import com.jaldaza.NA1800011.model.StoreSearchParent;
import com.fenneno.activity.BaseActivity;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The count of shops that match the selection: one of the selected items of each group.
 */
public class GetShopCountTask extends AppApiTask {

    private final String conditions;
    private int count;

    public GetShopCountTask(BaseActivity activity, ArrayList<StoreSearchParent> parents) {
        super(activity);
        skipStartEnd();
        // Groups with nothing selected are left out, so they add no empty segment between the
        // semicolons.
        ArrayList<String> groups = new ArrayList<>();
        for (StoreSearchParent parent : parents) {
            if (!parent.selected.isEmpty()) {
                groups.add(TextUtils.join(",", parent.selected));
            }
        }
        // Items in a group are joined by commas and groups by semicolons, so selections [1,2], []
        // and [5] become "1,2;5". If nothing is selected anywhere, the string is empty.
        conditions = TextUtils.join(";", groups);
    }

    @Override
    protected String getEndpoint() {
        return Url.ENDPOINT_SHOP_COUNT;
    }

    @Override
    protected String getParams() throws Exception {
        return param("conditions", conditions);
    }

    @Override
    protected void parse(JSONObject data) throws Exception {
        count = data.getInt("count");
    }

    public int getCount() {
        return count;
    }
}
