package com.jaldaza.NA1800011.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.jaldaza.NA1800011.R;
import com.fenneno.activity.BaseActivity;

/**
 * Shows the terms of a consent form.
 */
public class PolicyDialog extends Dialog {

    private final TextView title;
    private final TextView content;

    public PolicyDialog(BaseActivity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ok);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        title = findViewById(R.id.title);
        content = findViewById(R.id.content);
        findViewById(R.id.positive).setOnClickListener(view -> dismiss());
    }

    public PolicyDialog SetTitle(String title) {
        this.title.setText(title);
        return this;
    }

    public PolicyDialog SetContent(String content) {
        this.content.setText(content);
        return this;
    }
}
