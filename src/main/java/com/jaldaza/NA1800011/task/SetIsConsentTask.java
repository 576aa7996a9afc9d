/*
 * Tells the app API that this device has consented. The task adds no parameters of its own, and
 * its parse ignores the response data, so callers check getSuccess.
 */
package com.jaldaza.NA1800011.task;

import com.jaldaza.NA1800011.common.Url;
import com.fenneno.activity.BaseActivity;

import org.json.JSONObject;

/**
 * Records this device's consent.
 */
public class SetIsConsentTask extends AppApiTask {

    public SetIsConsentTask(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected String getEndpoint() {
        return Url.ENDPOINT_SET_CONSENT;
    }

    @Override
    protected void parse(JSONObject data) {
    }

    public boolean getSuccess() {
        return isSuccess;
    }
}
