/*
 * Background API call that asks a JSON service for the company code tied to an app id and device
 * id. backgroundProcess builds the query URL, reads the whole body, and on error_code "200" stores
 * data.company_code_ec and marks success; every other outcome leaves result at -1. It ends by
 * calling notifyApiResult, after which the listener can read the getters. skip and isForget are
 * only carried through for the listener.
 */
package com.fenneno.task;

import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCompanyIdTask extends ApiTask {
    private static final String LOG_TAG = "get_company_id";
    private static final String GET_COMPANY_ID = "http://api.example/index.php/services/point/getCompanyCodeEc";
    private boolean skip;
    private boolean isForget;
    private String appId;
    private String deviceId;
    private long companyCodeEc;
    /**
     * 0 after a successful call, -1 otherwise; the final check in backgroundProcess sets -1
     * whenever isSuccess is false.
     */
    private int result;
    private boolean isSuccess;

    public GetCompanyIdTask(ApiListener listener, String appId, String deviceId, boolean skip, boolean isForget) {
        super(listener);
        this.skip = skip;
        this.isForget = isForget;
        this.appId = appId;
        this.deviceId = deviceId;
        skipStartEnd();
    }

    @Override
    protected void backgroundProcess() throws Exception {
        StringBuilder jsonString = new StringBuilder();
        HttpURLConnection urlConnection = null;

        try {
            StringBuilder urlString = new StringBuilder(GET_COMPANY_ID);
            // The method value travels only as a query parameter; the connection itself uses
            // HttpURLConnection's default request method.
            urlString.append("?method=post");
            urlString.append("&format=json");
            urlString.append("&app_id=");
            // appId and deviceId are appended as given, without URL encoding, so they must already
            // be in encoded form.
            urlString.append(appId);
            urlString.append("&device_id=");
            urlString.append(deviceId);

            URL url = new URL(urlString.toString());
            urlConnection = (HttpURLConnection) url.openConnection();

            InputStreamReader streamReader = new InputStreamReader(urlConnection.getInputStream());

            char[] buffer = new char[1024];
            // Reads in 1024-char chunks until end of stream, using the platform default charset.
            for (int n; (n = streamReader.read(buffer)) != -1; ) {
                jsonString.append(buffer, 0, n);
            }

        } catch (MalformedURLException e) {
            // Connection errors are logged and swallowed, leaving the body empty; the JSON step
            // then fails and the call ends as unsuccessful.
            Log.e(LOG_TAG, "Error processing get_company_id", e);
        } catch (IOException e) {
            Log.e(LOG_TAG, "Error connecting to get_company_id", e);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        if (jsonString.toString().isEmpty()) {
            this.result = -1;
        }

        JSONObject jsonObject;

        try {
            // An empty or non-JSON body throws JSONException here, which is caught below.
            jsonObject = new JSONObject(jsonString.toString());
            String errorCode = jsonObject.getString("error_code");
            if (errorCode == null) {
                result = -1;
            }
            // Only "200" counts as success; a missing data object or company_code_ec throws before
            // isSuccess is set.
            if (errorCode.equals("200")) {
                this.companyCodeEc = jsonObject.getJSONObject("data").getLong("company_code_ec");
                isSuccess = true;
            } else {
                this.result = -1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!isSuccess) {
            result = -1;
        }
        // Runs on every path that reaches here, success or not, so the listener must check
        // isSuccess or getResult.
        notifyApiResult();
    }

    public int getResult() {
        return result;
    }

    public long getCompanyCodeEc() {
        return companyCodeEc;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public boolean isSkip() {
        return skip;
    }

    public boolean isForget() {
        return isForget;
    }
}
