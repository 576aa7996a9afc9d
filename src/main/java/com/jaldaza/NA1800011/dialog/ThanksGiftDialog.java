/*
 * Builds a title-less dialog with a transparent window background from dialog_thanks_gift; each
 * setter fills one view and returns the dialog, so calls can be chained before show, and the
 * positive button only dismisses it.
 */
package com.jaldaza.NA1800011.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldaza.NA1800011.R;
import com.squareup.picasso.Picasso;

/**
 * Thanks the giver after a gift: the gift's image, the title, the staff member's message and
 * name.
 */
public class ThanksGiftDialog extends Dialog {

    public ThanksGiftDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_thanks_gift);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        findViewById(R.id.positive).setOnClickListener(view -> dismiss());
    }

    public ThanksGiftDialog setGiftImage(String image) {
        // A null or empty URL leaves the image view as the layout set it.
        if (image != null && !image.isEmpty()) {
            Picasso.with(getContext()).load(image).into((ImageView) findViewById(R.id.gift_image));
        }
        return this;
    }

    /**
     * Takes a String, so String calls pick this overload over Dialog's own setTitle; it writes the
     * layout's title view, not the window title that was turned off.
     */
    public ThanksGiftDialog setTitle(String title) {
        ((TextView) findViewById(R.id.title)).setText(title);
        return this;
    }

    public ThanksGiftDialog setMessage(String message) {
        ((TextView) findViewById(R.id.content)).setText(message);
        return this;
    }

    public ThanksGiftDialog setStaffName(String name) {
        ((TextView) findViewById(R.id.staff_name)).setText(name);
        return this;
    }
}
