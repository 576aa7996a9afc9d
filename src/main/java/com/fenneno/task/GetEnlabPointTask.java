/*
 * Fetches point details for one app and device over HTTP, parses the JSON reply and keeps the
 * values in fields that callers read through the getters. backgroundProcess works in two phases:
 * it reads the whole response body into a buffer, then parses it, and it calls notifyApiResult at
 * the end of either path. isSuccess becomes true only when error_code is "200" and every data
 * field parses. If the network fails or the body is empty, the result is reported with isSuccess
 * false and the fields left null or 0.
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

public class GetEnlabPointTask extends ApiTask {

    private final static String LOG_TAG = "get_point_about";
    private final static String GET_POINT_DETAIL = "http://pointapi.example/index.php/services/point/getDetail";

    private String appId;
    private String deviceId;
    /**
     * Stays false unless the parse phase reaches its final step; it is never reset, so it should
     * be read only after notifyApiResult.
     */
    private boolean isSuccess;
    private String pointStock;
    private String pointUse;
    private String coutions;
    private String priceSentenceDisplay;
    private String expirationDateDisplay;
    private int onlineShopType;
    private String onlineShopUrl;
    private String passwordForgetUrl;
    private String newMemberUrl;

    public GetEnlabPointTask(ApiListener apiListener, String appId, String deviceId) {

        super(apiListener);

        this.appId = appId;
        this.deviceId = deviceId;

        skipStartEnd();
    }

    @Override
    protected void backgroundProcess() throws Exception {

        StringBuilder jsonString = new StringBuilder();

        HttpURLConnection httpUrlConnection = null;

        try {
            do {
                // appId and deviceId are appended as given, so for example "a1" and "d9" end the
                // query with &app_id=a1&device_id=d9.
                final StringBuilder sb = new StringBuilder();
                sb.append(GET_POINT_DETAIL);
                sb.append("?method=post");
                sb.append("&format=json");
                sb.append("&app_id=");
                sb.append(appId);
                sb.append("&device_id=");
                sb.append(deviceId);

                httpUrlConnection = (HttpURLConnection) new URL(sb.toString()).openConnection();
                // Decodes the bytes with the platform default charset.
                InputStreamReader isr = new InputStreamReader(httpUrlConnection.getInputStream());
                char buf[] = new char[1024];
                int len;
                // Only len chars are copied per read, so a short read adds no stale tail of buf; a
                // 1500-char body arrives as 1024 chars and then 476.
                while ((len = isr.read(buf)) != -1) {
                    jsonString.append(buf, 0, len);
                }
            } while (false);
        } catch (MalformedURLException e) {
            Log.e(LOG_TAG, "Error processing get_company_id", e);
        } catch (IOException e) {
            Log.e(LOG_TAG, "Error connecting to get_company_id", e);
        } finally {
            // The connection is still null when building the URL or opening it threw, so there is
            // nothing to release.
            if (httpUrlConnection != null) {
                httpUrlConnection.disconnect();
            }
        }

        // Any caught network error leaves the buffer empty, and so does an empty reply; parsing is
        // skipped and the result is reported with isSuccess still false.
        if (jsonString.toString().isEmpty()) {
            notifyApiResult();
            return;
        }

        try {
            do {
                JSONObject jObject = new JSONObject(jsonString.toString());

                String str = jObject.getString("error_code");
                if (str == null) {
                    break;
                }

                // Any code other than "200" breaks out of the block, leaving every field unset
                // before notification.
                if (!str.equals("200")) {
                    break;
                }

                JSONObject dataObject = jObject.getJSONObject("data");
                pointStock = dataObject.getString("point_stock");
                pointUse = dataObject.getString("point_use");
                coutions = dataObject.getString("coutions");
                priceSentenceDisplay = dataObject.getString("price_sentence_display");
                expirationDateDisplay = dataObject.getString("expiration_date_display");
                // getInt throws if online_shop_type is missing or not numeric; fields assigned
                // earlier in this block keep their values.
                onlineShopType = dataObject.getInt("online_shop_type");
                onlineShopUrl = dataObject.getString("online_shop_url");
                passwordForgetUrl = dataObject.getString("password_forget_url");
                newMemberUrl = dataObject.getString("new_member_url");

                // Reached only after all nine data fields have parsed.
                isSuccess = true;

            } while (false);

        } catch (JSONException e) {
            // Parse failures are printed and execution continues, so notifyApiResult below still
            // runs with isSuccess false.
            e.printStackTrace();
        }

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
