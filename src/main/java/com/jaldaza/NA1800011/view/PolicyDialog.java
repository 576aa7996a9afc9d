/*
 * Ok dialog that shows a consent form's terms. Its setters return the dialog, so the title and
 * content can be set in one chained expression.
 */
package com.jaldaza.NA1800011.view;

import com.fenneno.activity.BaseActivity;
import com.fenneno.view.OkDialog;

/**
 * Shows the terms of a consent form.
 */
public class PolicyDialog extends OkDialog {

    public PolicyDialog(BaseActivity activity) {
        super(activity, true);
    }

    public PolicyDialog SetTitle(String title) {
        setTitle(title);
        return this;
    }

    public PolicyDialog SetContent(String content) {
        setContent(content);
        return this;
    }
}
