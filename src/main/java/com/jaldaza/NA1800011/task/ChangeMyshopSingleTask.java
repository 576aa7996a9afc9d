/*
 * An AppApiTask that adds shop_id and is_my_shop to the parameters the base class builds; the
 * answer's data is ignored, so a caller learns only success or the error message.
 */
package com.jaldaza.NA1800011.task;

import com.jaldaza.NA1800011.common.Url;
import com.fenneno.activity.BaseActivity;

import org.json.JSONObject;

/**
 * Adds the shop to the member's shops (isMyShop 1) or removes it (0).
 */
public class ChangeMyshopSingleTask extends AppApiTask {

    private final int shopId;
    private final int isMyShop;

    public ChangeMyshopSingleTask(BaseActivity activity, int shopId, int isMyShop) {
        super(activity);
        this.shopId = shopId;
        this.isMyShop = isMyShop;
    }

    @Override
    protected String getEndpoint() {
        return Url.ENDPOINT_CHANGE_MY_SHOP;
    }

    @Override
    protected String getParams() throws Exception {
        return param("shop_id", shopId) + param("is_my_shop", isMyShop);
    }

    @Override
    protected void parse(JSONObject data) {
    }
}
