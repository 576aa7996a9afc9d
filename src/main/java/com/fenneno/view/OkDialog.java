/*
 * A dialog built from the dialog_ok layout, with a title, a message and one button. Each setter
 * returns the same dialog, so callers chain the settings and then call show.
 */
package com.fenneno.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jaldaza.NA1800011.R;

/**
 * A message with one button that closes it.
 */
public class OkDialog extends Dialog {

    private TextView title;
    private TextView content;
    private TextView button;

    public OkDialog(Context context, boolean cancelable) {
        super(context);
        // Android needs window features requested before setContentView, so this order is fixed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ok);
        // A transparent window, so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(cancelable);
        title = findViewById(R.id.title);
        content = findViewById(R.id.content);
        button = findViewById(R.id.positive);
        // The button only dismisses; callers react through setOnDismissListener.
        button.setOnClickListener(view -> dismiss());
    }

    public OkDialog setTitle(String title) {
        this.title.setText(title);
        return this;
    }

    public OkDialog setContent(String content) {
        this.content.setText(content);
        return this;
    }

    public OkDialog setButton(String text) {
        this.button.setText(text);
        return this;
    }

    public OkDialog setTitleVisibility(boolean visible) {
        // GONE also frees the title's space, unlike INVISIBLE.
        this.title.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
