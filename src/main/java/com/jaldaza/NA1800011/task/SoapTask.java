package com.jaldaza.NA1800011.task;

import android.content.Context;

import com.jaldaza.NA1800011.common.SoapHelper;
import com.fenneno.activity.BaseActivity;
import com.fenneno.task.ApiTask;

/**
 * Sends a SOAP request to the point server off the main thread and hands the parsed answer to the
 * activity.
 */
public abstract class SoapTask extends ApiTask {

    private final Context context;
    private final String urlString;
    private final String soapAction;
    private final String request;

    public SoapTask(BaseActivity activity, Context context, String urlString, String soapAction, String request) {
        super(activity);
        this.context = context;
        this.urlString = urlString;
        this.soapAction = soapAction;
        this.request = request;
    }

    /** Reads the response text. */
    protected abstract void parse(String response);

    @Override
    protected void backgroundProcess() {
        parse(SoapHelper.sendRequest(context, urlString, soapAction, request));
        notifyApiResult();
    }
}
