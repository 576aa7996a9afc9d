package com.jaldaza.NA1800011.task;

import com.jaldaza.NA1800011.common.Url;
import com.jaldaza.NA1800011.model.GiveGift;
import com.fenneno.activity.BaseActivity;

import org.json.JSONObject;

/**
 * Gives the gift to the staff member: its points move from the member to the staff member.
 */
public class GivePointChipTask extends AppApiTask {

    private final GiveGift gift;
    private final String evaluations;
    private final String message;
    private int myPoint;
    private int givenPoints;

    /**
     * @param evaluations the chosen evaluation items, comma separated
     */
    public GivePointChipTask(BaseActivity activity, GiveGift gift, String evaluations, String message) {
        super(activity);
        this.gift = gift;
        this.evaluations = evaluations;
        this.message = message;
    }

    @Override
    protected String getEndpoint() {
        return Url.ENDPOINT_GIVE_POINT_CHIP;
    }

    @Override
    protected String getParams() throws Exception {
        // The param results are concatenated in this order. The gift supplies the gift, staff and
        // shop ids, and evaluations goes as one comma-separated value.
        return param("gift_id", gift.gift_id) + param("staff_id", gift.staff_id) + param("shop_id", gift.shop_id)
                + param("evaluation", evaluations) + param("message", message);
    }

    @Override
    protected void parse(JSONObject data) throws Exception {
        myPoint = data.getInt("my_point");
        // Both counts are required; a missing one fails the parse.
        givenPoints = data.getInt("given_points");
    }

    public int getMyPoint() {
        return myPoint;
    }

    /** The points given by this gift. */
    public int getGivenPoints() {
        return givenPoints;
    }

    /**
     * Returns the inherited error field, which this class never sets.
     */
    public String getProcessErrorMessage() {
        return error;
    }
}
