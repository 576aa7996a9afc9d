package com.jaldaza.NA1800011.task;

import android.content.Context;

import com.jaldaza.NA1800011.model.PointHistorySearch;
import com.fenneno.activity.BaseActivity;
import com.fenneno.service.PointHistorySearchService;

/**
 * Asks the point server and hands the parsed PointHistorySearch to the activity.
 */
public class EnlabPointHistoryTask extends SoapTask {

    private PointHistorySearch result;

    public EnlabPointHistoryTask(BaseActivity activity, Context context, String urlString, String soapAction, String request) {
        super(activity, context, urlString, soapAction, request);
    }

    @Override
    protected void parse(String response) {
        // Holds whatever createModel returns; it stays null if parse never runs.
        result = new PointHistorySearchService().createModel(response);
    }

    /** The parsed answer, or null when there was none. */
    public PointHistorySearch getPointHistorySearch() {
        return result;
    }
}
