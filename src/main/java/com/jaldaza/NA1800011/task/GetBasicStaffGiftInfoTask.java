/*
 * Loads the member's point balance, the gift list and the texts of the give dialog without any
 * parameters. parse fills the fields once, and the getters read them after the task is done.
 */
package com.jaldaza.NA1800011.task;

import com.jaldaza.NA1800011.common.Url;
import com.jaldaza.NA1800011.model.Gift;
import com.fenneno.activity.BaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The member's points and the gifts, with the messages and evaluation items of the give dialog.
 */
public class GetBasicStaffGiftInfoTask extends AppApiTask {

    private int myPoint;
    /**
     * Only parse appends to this list, and getGiftList returns this same list rather than a copy.
     */
    private final ArrayList<Gift> giftList = new ArrayList<>();
    private String giftMessage;
    private String hintMessage;
    /**
     * The array has four slots, one for each getEvaluationN getter, and its length, not the
     * response, decides how many items are read.
     */
    private final String[] evaluations = new String[4];

    public GetBasicStaffGiftInfoTask(BaseActivity activity) {
        super(activity);
        skipStartEnd();
    }

    @Override
    protected String getEndpoint() {
        return Url.ENDPOINT_STAFF_GIFT_INFO;
    }

    @Override
    protected void parse(JSONObject data) throws Exception {
        myPoint = data.getInt("my_point");
        // optString gives an empty string, not null, when a key is absent, so the two dialog texts
        // are optional while my_point and both arrays are required.
        giftMessage = data.optString("gift_message");
        hintMessage = data.optString("hint_message");
        JSONArray items = data.getJSONArray("evaluations");
        // Reads four entries whatever the array's length: from a two-item array, slots 2 and 3 get
        // empty strings through optString, and a fifth item is never read.
        for (int i = 0; i < evaluations.length; i++) {
            evaluations[i] = items.optString(i);
        }
        JSONArray gifts = data.getJSONArray("gifts");
        for (int i = 0; i < gifts.length(); i++) {
            giftList.add(new Gift(gifts.getJSONObject(i)));
        }
    }

    public int getMyPoint() {
        return myPoint;
    }

    public ArrayList<Gift> getGiftList() {
        return giftList;
    }

    public String getGiftMessage() {
        return giftMessage;
    }

    public String getHintMessage() {
        return hintMessage;
    }

    public String getEvaluation1() {
        return evaluations[0];
    }

    public String getEvaluation2() {
        return evaluations[1];
    }

    public String getEvaluation3() {
        return evaluations[2];
    }

    public String getEvaluation4() {
        return evaluations[3];
    }
}
