/*
 * An AppApiTask that sends the user ID and password to the transfer endpoint and keeps the
 * app_member_id from the answer's data for the listener to read.
 */
package com.jaldaza.NA1800011.task;

import com.jaldaza.NA1800011.common.Url;
import com.fenneno.task.ApiListener;

import org.json.JSONObject;

/**
 * Moves the account of the user ID and password to this device.
 */
public class DoTransferTask extends AppApiTask {

    private final String userId;
    private final String password;
    private long appMemberID;

    public DoTransferTask(ApiListener listener, String userId, String password) {
        super(listener);
        this.userId = userId;
        this.password = password;
    }

    @Override
    protected String getEndpoint() {
        return Url.ENDPOINT_TRANSFER;
    }

    @Override
    protected String getParams() throws Exception {
        return param("user_id", userId) + param("password", password);
    }

    @Override
    protected void parse(JSONObject data) throws Exception {
        // getLong throws if the id is missing; parse then exits before isSuccess is set, so it
        // stays false.
        appMemberID = data.getLong("app_member_id");
    }

    /**
     * Stays 0 until a successful answer has been parsed.
     */
    public long getAppMemberID() {
        return appMemberID;
    }
}
