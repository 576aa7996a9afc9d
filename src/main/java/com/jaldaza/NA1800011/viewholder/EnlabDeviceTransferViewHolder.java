/*
 * Finds the close and transfer buttons and the user id and password fields once, from an activity
 * whose layout is already set. Any field is null if the layout lacks that id.
 */
package com.jaldaza.NA1800011.viewholder;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldaza.NA1800011.R;

public class EnlabDeviceTransferViewHolder {
    public TextView close;
    public TextView transfer_button;
    public EditText edit_userid;
    public EditText edit_pass;

    public EnlabDeviceTransferViewHolder(Activity activity) {
        close = activity.findViewById(R.id.close);
        transfer_button = activity.findViewById(R.id.transfer_button);
        edit_userid = activity.findViewById(R.id.edit_userid);
        edit_pass = activity.findViewById(R.id.edit_pass);
    }
}
