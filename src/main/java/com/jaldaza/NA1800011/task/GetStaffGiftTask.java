/*
 * Loads the staff of one shop with their given points. The shop id is the only parameter, and
 * parse builds one StaffGift per entry of the staff array, in response order.
 */
package com.jaldaza.NA1800011.task;

import com.jaldaza.NA1800011.common.Url;
import com.jaldaza.NA1800011.model.StaffGift;
import com.fenneno.activity.BaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The staff of a shop, with the points they were given.
 */
public class GetStaffGiftTask extends AppApiTask {

    private final int shopId;
    /**
     * Only parse fills this list, and getStaffGiftList returns it as is. It stays empty before the
     * task runs or when the staff array is empty.
     */
    private final ArrayList<StaffGift> staffGiftList = new ArrayList<>();

    public GetStaffGiftTask(BaseActivity activity, int shopId) {
        super(activity);
        this.shopId = shopId;
    }

    @Override
    protected String getEndpoint() {
        return Url.ENDPOINT_STAFF_GIFT;
    }

    @Override
    protected String getParams() throws Exception {
        return param("shop_id", shopId);
    }

    @Override
    protected void parse(JSONObject data) throws Exception {
        JSONArray staff = data.getJSONArray("staff");
        for (int i = 0; i < staff.length(); i++) {
            staffGiftList.add(new StaffGift(staff.getJSONObject(i)));
        }
    }

    public ArrayList<StaffGift> getStaffGiftList() {
        return staffGiftList;
    }
}
