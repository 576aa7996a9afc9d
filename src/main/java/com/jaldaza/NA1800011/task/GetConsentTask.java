/*
 * Asks the app API whether this device still has to consent, together with the screen title and
 * the forms to show. parse turns each form object into a ConsentForm of its id and title, kept in
 * response order.
 */
package com.jaldaza.NA1800011.task;

import com.jaldaza.NA1800011.common.Url;
import com.jaldaza.NA1800011.model.ConsentForm;
import com.fenneno.activity.BaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Whether this device still has to consent, with the forms and the screen's title.
 */
public class GetConsentTask extends AppApiTask {

    private boolean isConsent;
    private String title;
    private final ArrayList<ConsentForm> consentForms = new ArrayList<>();

    public GetConsentTask(BaseActivity activity) {
        super(activity);
    }

    @Override
    protected String getEndpoint() {
        return Url.ENDPOINT_GET_CONSENT;
    }

    @Override
    protected void parse(JSONObject data) throws Exception {
        // getBoolean throws when is_consent is absent, whereas a missing title falls back to an
        // empty string.
        isConsent = data.getBoolean("is_consent");
        title = data.optString("title");
        // The forms array must be present even when it is empty. Each entry needs an integer id
        // and a title, or parsing throws at that entry with the earlier forms already added.
        JSONArray forms = data.getJSONArray("forms");
        for (int i = 0; i < forms.length(); i++) {
            JSONObject form = forms.getJSONObject(i);
            consentForms.add(new ConsentForm(form.getInt("id"), form.getString("title")));
        }
    }

    public boolean isConsent() {
        return isConsent;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<ConsentForm> getConsentForms() {
        return consentForms;
    }
}
