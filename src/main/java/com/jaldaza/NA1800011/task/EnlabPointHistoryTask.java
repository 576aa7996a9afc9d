package com.jaldaza.NA1800011.task;

import android.content.Context;

import com.jaldaza.NA1800011.common.SoapHelper;
import com.jaldaza.NA1800011.model.PointHistorySearch;
import com.fenneno.activity.BaseActivity;
import com.fenneno.service.PointHistorySearchService;
import com.fenneno.task.ApiTask;

/**
 * Sends a SOAP request to the point server and hands the parsed PointHistorySearch to the activity.
 */
public class EnlabPointHistoryTask extends ApiTask {

    private final Context context;
    private final String urlString;
    private final String soapAction;
    private final String request;
    private PointHistorySearch result;

    public EnlabPointHistoryTask(BaseActivity activity, Context context, String urlString, String soapAction, String request) {
        super(activity);
        this.context = context;
        this.urlString = urlString;
        this.soapAction = soapAction;
        this.request = request;
    }

    @Override
    protected void backgroundProcess() {
        result = new PointHistorySearchService().createModel(SoapHelper.sendRequest(context, urlString, soapAction, request));
        notifyApiResult();
    }

    /** The parsed answer, or null when there was none. */
    public PointHistorySearch getPointHistorySearch() {
        return result;
    }
}
