package com.jaldaza.NA1800011.task;

import com.fenneno.application.BaseApplication;
import com.fenneno.task.ApiListener;
import com.fenneno.task.ApiTask;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * A call to the platform API, as GetCompanyIdTask makes it: GET the endpoint with this app's id,
 * the device id, the stored member number and the task's parameters; the answer is
 * {"error_code":"200","data":{..}}, or an error code with a message.
 */
public abstract class AppApiTask extends ApiTask {

    protected boolean isSuccess;

    public AppApiTask(ApiListener listener) {
        super(listener);
    }

    protected abstract String getEndpoint();

    /** The task's own parameters, each as "&name=value". */
    protected String getParams() throws Exception {
        return "";
    }

    /** Reads the answer's data. */
    protected abstract void parse(JSONObject data) throws Exception;

    @Override
    protected void backgroundProcess() throws Exception {
        BaseApplication app = BaseApplication.getInstance();
        // The request goes as a GET, HttpURLConnection's default, with every parameter in the
        // query string.
        StringBuilder url = new StringBuilder(getEndpoint())
                .append("?method=post&format=json")
                .append(param("app_id", app.getConfig().appId))
                .append(param("device_id", app.getAppDeviceId()));
        // member_no is sent only once it is stored.
        String memberNo = app.getPreferences().getString("member_no", null);
        if (memberNo != null) {
            url.append(param("member_no", memberNo));
        }
        // getParams must start each parameter with "&", as param does.
        url.append(getParams());
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        JSONObject json;
        try {
            // Status 400 and above reads the error stream, so the server's JSON error still
            // parses.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // A body that is not JSON throws here, so notifyApiResult is not reached.
            json = new JSONObject(out.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
        // optString turns a numeric 200 into "200" too.
        if ("200".equals(json.optString("error_code"))) {
            parse(json.getJSONObject("data"));
            // Set only after parse returns; if parse throws, it stays false.
            isSuccess = true;
        } else {
            error = json.optString("message");
        }
        notifyApiResult();
    }

    /**
     * Encodes the value in UTF-8: ("shop_id", 12) gives "&shop_id=12", and "a b" gives "a+b". A
     * null value is sent as "null".
     */
    protected static String param(String name, Object value) throws Exception {
        return "&" + name + "=" + URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

    public boolean isSuccess() {
        return isSuccess;
    }
}
