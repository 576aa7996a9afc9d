/*
 * A two-button confirmation dialog that shows a bold content line, an optional plain content line
 * and a title, all from the dialog_yes_no_bold layout on a transparent window. Each setter changes
 * one view and returns this, so calls can be chained before show(). Both buttons dismiss the
 * dialog first and then call their listener when one is set. With no listener a button only
 * dismisses.
 */
package com.fenneno.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jaldaza.NA1800011.R;

public class YesNoBoldDialog extends Dialog {

    private TextView title;
    private TextView content;
    private TextView content_normal;
    private TextView positive;
    private TextView negative;
    private OnClickListener positiveListener;
    private OnClickListener negativeListener;

    /**
     * requestWindowFeature has to come before setContentView, because Android rejects feature
     * requests once content has been added.
     */
    public YesNoBoldDialog(Context context) {

        super(context);

        // Hide the title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Set custom layout.
        setContentView(R.layout.dialog_yes_no_bold);

        // Make the dialog window background transparent.
        Window window = getWindow();
        // A transparent window background means only the layout's own backgrounds and shapes are
        // drawn.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Find Views.
        title = findViewById(R.id.title);
        content = findViewById(R.id.content);
        content_normal = findViewById(R.id.content_normal);
        positive = findViewById(R.id.positive);
        negative = findViewById(R.id.negative);

        // dismiss runs before the callback, so the listener acts while this dialog is already
        // closing.
        positive.setOnClickListener(view -> {
            dismiss();
            if (positiveListener != null) {
                positiveListener.onClick();
            }
        });
        negative.setOnClickListener(view -> {
            dismiss();
            if (negativeListener != null) {
                negativeListener.onClick();
            }
        });
    }

    /**
     * Overloads Dialog.setTitle(CharSequence): String arguments pick this version, which sets the
     * layout's title view because the window title bar is hidden.
     */
    public YesNoBoldDialog setTitle(String title) {
        this.title.setText(title);
        return this;
    }

    /**
     * GONE also removes the view's space from the layout, unlike INVISIBLE.
     */
    public YesNoBoldDialog setTitleVisibility(boolean visible) {
        if(visible) {
            this.title.setVisibility(View.VISIBLE);
        }else{
            this.title.setVisibility(View.GONE);
        }
        return this;
    }

    public YesNoBoldDialog setContentVisibility(boolean visible) {
        if(visible) {
            this.content.setVisibility(View.VISIBLE);
        }else{
            this.content.setVisibility(View.GONE);
        }
        return this;
    }

    public YesNoBoldDialog setContent(String content) {
        this.content.setText(content);
        return this;
    }

    /**
     * colorId is a color resource id, not an ARGB value.
     */
    public YesNoBoldDialog setContentColor(int colorId) {
        this.content.setTextColor(getContext().getResources().getColor(colorId));
        return this;
    }

    /**
     * size is in sp, so it scales with the user's font-size setting.
     */
    public YesNoBoldDialog setContentSize(float size) {
        this.content.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    /**
     * The arguments are dp values turned into pixels by screen density; for example 16 at density
     * 2.0 becomes 32 px. If conversion throws, the values are applied as they stand.
     */
    public YesNoBoldDialog setContentPadding(int left, int top, int right, int bottom){
        try {
            // Convert dp values to pixels.
            float scale = content.getResources().getDisplayMetrics().density;
            left = Math.round(left * scale);
            top = Math.round(top * scale);
            right = Math.round(right * scale);
            bottom = Math.round(bottom * scale);
        } catch (Exception e) {
            Log.e("setContentPadding", "Math.round()Exception",e );
        }
        this.content.setPadding(left, top, right, bottom);
        return this;
    }

    /**
     * listener may be null; the button then only dismisses.
     */
    public YesNoBoldDialog setPositiveButton(String text, OnClickListener listener) {
        this.positive.setText(text);
        this.positiveListener = listener;
        return this;
    }

    public YesNoBoldDialog setNegativeButton(String text, OnClickListener listener) {
        this.negative.setText(text);
        this.negativeListener = listener;
        return this;
    }

    /**
     * Affects only the bold content view, not the title or the plain content line.
     */
    public YesNoBoldDialog setGravity(int gravity) {
        this.content.setGravity(gravity);
        return this;
    }

    public YesNoBoldDialog setContentNormalVisibility(boolean visible) {
        if(visible) {
            this.content_normal.setVisibility(View.VISIBLE);
        }else{
            this.content_normal.setVisibility(View.GONE);
        }
        return this;
    }

    public YesNoBoldDialog setContentNormal(String content_normal) {
        this.content_normal.setText(content_normal);
        return this;
    }

    public YesNoBoldDialog setContentNormalColor(int colorId) {
        // Resolves the color with the dialog's theme, unlike setContentColor.
        this.content_normal.setTextColor(getContext().getResources().getColor(colorId, getContext().getTheme()));
        return this;
    }

    public YesNoBoldDialog setContentNormalSize(float size) {
        this.content_normal.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    /**
     * Callback with no View argument, run after the dialog is dismissed.
     */
    public interface OnClickListener {
        void onClick();
    }
}
