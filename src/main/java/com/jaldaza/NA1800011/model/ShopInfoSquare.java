/*
 * One shop card read from a JSON object: every field uses an opt getter, so absent keys give 0 or
 * an empty string, except image, which stays null.
 */
package com.jaldaza.NA1800011.model;

import org.json.JSONObject;

/**
 * A shop card of the shop list.
 */
public class ShopInfoSquare {
    public int id;
    public String shop_name;
    public String image;
    public String thumbnail_text;
    public String category_1;
    public String category_2;
    public String category_3;
    public String category_4;
    public String category_5;
    /** 1 when the shop is one of the member's shops. */
    public int is_my_shop;
    /**
     * Not read from JSON; it stays 0 until a caller sets it.
     */
    public int position;

    public ShopInfoSquare(JSONObject json) {
        id = json.optInt("id");
        shop_name = json.optString("shop_name");
        image = json.optString("image", null);
        thumbnail_text = json.optString("thumbnail_text");
        category_1 = json.optString("category_1");
        category_2 = json.optString("category_2");
        category_3 = json.optString("category_3");
        category_4 = json.optString("category_4");
        category_5 = json.optString("category_5");
        is_my_shop = json.optInt("is_my_shop");
    }
}
