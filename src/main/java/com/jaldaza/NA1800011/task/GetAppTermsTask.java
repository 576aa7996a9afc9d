/*
 * Fetches one consent form's terms from the app API: getParams sends the form id, parse stores the
 * title and contents, and the getters read them once the task has finished.
 */
package com.jaldaza.NA1800011.task;

import com.jaldaza.NA1800011.common.Url;
import com.fenneno.activity.BaseActivity;

import org.json.JSONObject;

/**
 * The terms of a consent form.
 */
public class GetAppTermsTask extends AppApiTask {

    private final int id;
    private String title;
    private String contents;

    public GetAppTermsTask(BaseActivity activity, int id) {
        super(activity);
        this.id = id;
    }

    @Override
    protected String getEndpoint() {
        return Url.ENDPOINT_APP_TERMS;
    }

    @Override
    protected String getParams() throws Exception {
        return param("id", id);
    }

    @Override
    protected void parse(JSONObject data) throws Exception {
        // getString throws when either key is missing, so parse stops there rather than leaving
        // one of the two fields set.
        title = data.getString("title");
        contents = data.getString("contents");
    }

    public String getTitle() {
        return title;
    }

    public String getContents() {
        return contents;
    }
}
