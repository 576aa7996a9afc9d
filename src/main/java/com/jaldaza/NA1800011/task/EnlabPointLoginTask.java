package com.jaldaza.NA1800011.task;

import android.content.Context;

import com.jaldaza.NA1800011.model.PointSearch;
import com.fenneno.activity.BaseActivity;
import com.fenneno.service.PointSearchService;

/**
 * Asks the point server and hands the parsed PointSearch to the activity.
 */
public class EnlabPointLoginTask extends SoapTask {

    private PointSearch result;

    public EnlabPointLoginTask(BaseActivity activity, Context context, String urlString, String soapAction, String request) {
        super(activity, context, urlString, soapAction, request);
    }

    @Override
    protected void parse(String response) {
        // Holds whatever createModel returns; it stays null if parse never runs.
        result = new PointSearchService().createModel(response);
    }

    /** The parsed answer, or null when there was none. */
    public PointSearch getPointSearch() {
        return result;
    }
}
