/*
 * Fetches one shop by its id and wraps the response's shop object in a ShopInfoSquare. getShop
 * returns it after the task finishes and null before.
 */
package com.jaldaza.NA1800011.task;

import com.jaldaza.NA1800011.common.Url;
import com.jaldaza.NA1800011.model.ShopInfoSquare;
import com.fenneno.activity.BaseActivity;

import org.json.JSONObject;

/**
 * A shop by id.
 */
public class GetShopDetailTask extends AppApiTask {

    private final int shopId;
    private ShopInfoSquare shop;

    public GetShopDetailTask(BaseActivity activity, int shopId) {
        super(activity);
        this.shopId = shopId;
    }

    @Override
    protected String getEndpoint() {
        return Url.ENDPOINT_SHOP_DETAIL;
    }

    @Override
    protected String getParams() throws Exception {
        return param("shop_id", shopId);
    }

    @Override
    protected void parse(JSONObject data) throws Exception {
        // getJSONObject throws when shop is missing or is not an object, and shop then stays null.
        shop = new ShopInfoSquare(data.getJSONObject("shop"));
    }

    public ShopInfoSquare getShop() {
        return shop;
    }
}
