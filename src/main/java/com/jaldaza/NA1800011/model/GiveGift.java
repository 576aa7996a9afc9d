/*
 * A mutable holder with public fields and one setter each; the give dialog reads the gift's image,
 * name, points and message, the four evaluation items, hint_message and is_message, then hands the
 * whole object to GivePointChipTask.
 */
package com.jaldaza.NA1800011.model;

/**
 * What the give dialog shows and sends: the chosen gift, the staff member and the evaluation
 * items.
 */
public class GiveGift {
    public int gift_id;
    public String gift_image;
    public String gift_name;
    public int gift_point;
    public String gift_message;
    public int staff_id;
    public int shop_id;
    /**
     * The four items map by number to the dialog's four check boxes; a null or empty item hides
     * its box, and checked ones are sent comma-joined.
     */
    public String evaluation_item_1;
    public String evaluation_item_2;
    public String evaluation_item_3;
    public String evaluation_item_4;
    /**
     * Set as the message field's hint, which is only visible when is_message is 1.
     */
    public String hint_message;
    /**
     * 1 shows the message field and sends its text; any other value hides it and sends an empty
     * message.
     */
    public int is_message;

    public void setGift_id(int gift_id) {
        this.gift_id = gift_id;
    }

    public void setGift_image(String gift_image) {
        this.gift_image = gift_image;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public void setGift_point(int gift_point) {
        this.gift_point = gift_point;
    }

    public void setGift_message(String gift_message) {
        this.gift_message = gift_message;
    }

    public void setStaff_id(int staff_id) {
        this.staff_id = staff_id;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public void setEvaluation_item_1(String evaluation_item_1) {
        this.evaluation_item_1 = evaluation_item_1;
    }

    public void setEvaluation_item_2(String evaluation_item_2) {
        this.evaluation_item_2 = evaluation_item_2;
    }

    public void setEvaluation_item_3(String evaluation_item_3) {
        this.evaluation_item_3 = evaluation_item_3;
    }

    public void setEvaluation_item_4(String evaluation_item_4) {
        this.evaluation_item_4 = evaluation_item_4;
    }

    public void setHint_message(String hint_message) {
        this.hint_message = hint_message;
    }

    public void setIs_message(int is_message) {
        this.is_message = is_message;
    }
}
