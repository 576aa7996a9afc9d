/*
 * An immutable gift read from one JSON object: missing keys become 0 or an empty string, except
 * gift_image, which stays null when absent.
 */
package com.jaldaza.NA1800011.model;

import org.json.JSONObject;

/**
 * A gift that costs points; is_message 1 lets the giver add a message.
 */
public class Gift {
    private final int giftId;
    private final String giftName;
    private final String giftImage;
    private final int point;
    private final int isMessage;

    public Gift(JSONObject json) {
        giftId = json.optInt("gift_id");
        giftName = json.optString("gift_name");
        giftImage = json.optString("gift_image", null);
        point = json.optInt("point");
        // An absent is_message reads as 0, so such a gift takes no message.
        isMessage = json.optInt("is_message");
    }

    public int getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftImage() {
        return giftImage;
    }

    public int getPoint() {
        return point;
    }

    public int getIsMessage() {
        return isMessage;
    }
}
