/*
 * Background API call that fetches point display data for an app id and device id as JSON from the
 * point-history endpoint in Url. backgroundProcess reads the whole body and, when error_code is
 * "200", copies nine fields from the data object into this task and sets isSuccess. An empty body,
 * an error code and a caught JSON error each end in one notifyApiResult call, so the listener
 * hears of failure as well as success and then reads the getters.
 */
package com.fenneno.task;

import android.util.Log;

import com.jaldaza.NA1800011.common.Url;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class GetEnlabPointHisTask extends ApiTask {
    private static final String LOG_TAG = "get_point_his";
    private static final String POINT_LIST = Url.ENDPOINT_POINT_HISTORY_SEARCH;
    /**
     * Stays false on any failure; the data fields are meaningful only when it is true.
     */
    private boolean isSuccess;
    private String pointStock;
    private String pointUse;
    private String coutions;
    private String priceSentenceDisplay;
    private String expirationDateDisplay;
    /**
     * Read with getInt, so a non-numeric online_shop_type fails the whole parse.
     */
    private int onlineShopType;
    private String onlineShopUrl;
    private String passwordForgetUrl;
    private String newMemberUrl;
    private String appId;
    private String deviceId;

    public GetEnlabPointHisTask(ApiListener listener, String appId, String deviceId) {
        super(listener);
        this.appId = appId;
        this.deviceId = deviceId;
        skipStartEnd();
    }

    @Override
    protected void backgroundProcess() throws Exception {
        StringBuilder jsonString = new StringBuilder();
        HttpURLConnection urlConnection = null;

        try {
            StringBuilder urlString = new StringBuilder(POINT_LIST);
            // Query values are appended without URL encoding, so appId and deviceId must already
            // be in encoded form.
            urlString.append("?method=post");
            urlString.append("&format=json");
            urlString.append("&app_id=");
            urlString.append(appId);
            urlString.append("&device_id=");
            urlString.append(deviceId);

            URL url = new URL(urlString.toString());
            urlConnection = (HttpURLConnection) url.openConnection();

            InputStreamReader streamReader = new InputStreamReader(urlConnection.getInputStream());

            char[] buffer = new char[1024];
            // Reads in 1024-char chunks in the platform default charset until end of stream.
            for (int n; (n = streamReader.read(buffer)) != -1; ) {
                jsonString.append(buffer, 0, n);
            }

        } catch (MalformedURLException e) {
            // Connection errors are logged and swallowed; the empty body that results is handled
            // just below.
            Log.e(LOG_TAG, "Error processing get_company_id", e);
        } catch (IOException e) {
            Log.e(LOG_TAG, "Error connecting to get_company_id", e);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        // Nothing was read, so the failed call is reported right away with isSuccess still false.
        if (jsonString.toString().isEmpty()) {
            notifyApiResult();
            return;
        }

        JSONObject jsonObject;

        try {
            jsonObject = new JSONObject(jsonString.toString());

            String errorCode = jsonObject.getString("error_code");

            if (errorCode == null) {
                notifyApiResult();
                return;
            }
            // Any code other than "200" is reported as a failure without touching the data fields.
            if (!errorCode.equals("200")) {
                notifyApiResult();
                return;
            }

            // A missing data object or any missing field throws JSONException, so isSuccess stays
            // false even though fields read before it are already set.
            JSONObject data = jsonObject.getJSONObject("data");
            this.pointStock = data.getString("point_stock");
            this.pointUse = data.getString("point_use");
            this.coutions = data.getString("coutions");
            this.priceSentenceDisplay = data.getString("price_sentence_display");
            this.expirationDateDisplay = data.getString("expiration_date_display");
            this.onlineShopType = data.getInt("online_shop_type");
            this.onlineShopUrl = data.getString("online_shop_url");
            this.passwordForgetUrl = data.getString("password_forget_url");
            this.newMemberUrl = data.getString("new_member_url");

            // Set only after all nine fields were read.
            isSuccess = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached after success or after a caught JSONException; listeners must check isSuccess.
        notifyApiResult();
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getPointStock() {
        return pointStock;
    }

    public String getPointUse() {
        return pointUse;
    }

    public String getCoutions() {
        return coutions;
    }

    public String getPriceSentenceDisplay() {
        return priceSentenceDisplay;
    }

    public String getExpirationDateDisplay() {
        return expirationDateDisplay;
    }

    public int getOnlineShopType() {
        return onlineShopType;
    }

    public String getOnlineShopUrl() {
        return onlineShopUrl;
    }

    public String getPasswordForgetUrl() {
        return passwordForgetUrl;
    }

    public String getNewMemberUrl() {
        return newMemberUrl;
    }
}
