/*
 * Sets the member's shop by sending the shop id to the app API. It is built from an ApiListener
 * rather than an activity, and it reads nothing from the response.
 */
package com.jaldaza.NA1800011.task;

import com.jaldaza.NA1800011.common.Url;
import com.fenneno.task.ApiListener;

import org.json.JSONObject;

/**
 * Sets the member's shop.
 */
public class SetMyShopTask extends AppApiTask {

    private final int shopId;

    public SetMyShopTask(ApiListener listener, int shopId) {
        super(listener);
        this.shopId = shopId;
    }

    @Override
    protected String getEndpoint() {
        return Url.ENDPOINT_SET_MY_SHOP;
    }

    @Override
    protected String getParams() throws Exception {
        return param("shop_id", shopId);
    }

    @Override
    protected void parse(JSONObject data) {
    }
}
