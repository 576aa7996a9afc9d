/*
 * Shows one GiveGift and sends it. newInstance stores the host activity and setGift the gift, and
 * both must happen before the view is made, because onCreateView reads them directly. The view
 * shows the gift's image, name, point cost and message, one check box per non-empty evaluation
 * item and, when is_message is 1, a text field. The give button joins the checked items and the
 * text and starts a GivePointChipTask with them and the gift.
 */
package com.jaldaza.NA1800011.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.jaldaza.NA1800011.R;
import com.jaldaza.NA1800011.model.GiveGift;
import com.jaldaza.NA1800011.task.GivePointChipTask;
import com.fenneno.activity.BaseActivity;
import com.squareup.picasso.Picasso;

import java.util.Locale;

/**
 * Shows the chosen gift with the evaluation items and, where the gift allows, a message; "give"
 * sends it.
 */
public class StaffGiftGiveDialog extends DialogFragment {

    private BaseActivity activity;
    private GiveGift gift;

    public static StaffGiftGiveDialog newInstance(BaseActivity activity) {
        StaffGiftGiveDialog dialog = new StaffGiftGiveDialog();
        dialog.activity = activity;
        return dialog;
    }

    public void setGift(GiveGift gift) {
        this.gift = gift;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_staff_gift_give, container, false);
        // A null image URL skips Picasso and leaves the image view as the layout set it.
        if (gift.gift_image != null) {
            Picasso.with(activity).load(gift.gift_image).into((ImageView) view.findViewById(R.id.gift_image));
        }
        ((TextView) view.findViewById(R.id.gift_name)).setText(gift.gift_name);
        ((TextView) view.findViewById(R.id.point_text)).setText(String.format(Locale.getDefault(), "%,d", gift.gift_point) + getString(R.string.points));
        ((TextView) view.findViewById(R.id.gift_message)).setText(gift.gift_message);
        // items and checks share indexes, so box i always stands for evaluation item i+1; the give
        // handler relies on this to turn ticks back into text.
        String[] items = {gift.evaluation_item_1, gift.evaluation_item_2, gift.evaluation_item_3, gift.evaluation_item_4};
        CheckBox[] checks = {view.findViewById(R.id.evaluation_1), view.findViewById(R.id.evaluation_2),
                view.findViewById(R.id.evaluation_3), view.findViewById(R.id.evaluation_4)};
        for (int i = 0; i < checks.length; i++) {
            checks[i].setText(items[i]);
            // A null or empty item hides its box, so anywhere from none to four boxes are shown.
            checks[i].setVisibility(items[i] == null || items[i].isEmpty() ? View.GONE : View.VISIBLE);
        }
        EditText message = view.findViewById(R.id.message);
        message.setHint(gift.hint_message);
        // The field shows only when is_message is exactly 1; any other value hides it.
        message.setVisibility(gift.is_message == 1 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.give).setOnClickListener(v -> {
            StringBuilder evaluations = new StringBuilder();
            for (int i = 0; i < checks.length; i++) {
                if (checks[i].isChecked()) {
                    // Joins checked items with commas and no leading comma: ticking boxes 1 and 3
                    // of "Kind", "Fast", "Neat", "Calm" gives "Kind,Neat"; nothing ticked gives an
                    // empty string.
                    evaluations.append(evaluations.length() == 0 ? "" : ",").append(items[i]);
                }
            }
            // With messages off the text is forced to empty, whatever the hidden field holds.
            String text = gift.is_message == 1 ? message.getText().toString() : "";
            // The click does not dismiss the dialog; only cancel does.
            new GivePointChipTask(activity, gift, evaluations.toString(), text).startTask();
        });
        return view;
    }
}
