package com.jaldaza.NA1800011.model;

import org.json.JSONObject;

/**
 * A shop as the shop pickers list it.
 */
public class Shop {
    public int id;
    public String shop_name;
    public String image;

    public Shop(JSONObject json) {
        id = json.optInt("id");
        shop_name = json.optString("shop_name");
        // A missing image gives null, not "".
        image = json.optString("image", null);
    }
}
