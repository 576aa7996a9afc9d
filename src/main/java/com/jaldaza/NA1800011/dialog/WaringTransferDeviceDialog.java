/*
 * A yes/no dialog set up entirely in its constructor: yes starts a DoTransferTask with the given
 * user ID and password that reports to the listener activity, and no is given no action of its
 * own.
 */
package com.jaldaza.NA1800011.dialog;

import com.jaldaza.NA1800011.R;
import com.jaldaza.NA1800011.activity.EnlabDeviceTransferActivity;
import com.jaldaza.NA1800011.task.DoTransferTask;
import com.fenneno.activity.BaseActivity;
import com.fenneno.view.YesNoBoldDialog;

/**
 * Warns that the account moves to this device; confirmed, it starts the transfer.
 */
public class WaringTransferDeviceDialog extends YesNoBoldDialog {

    public WaringTransferDeviceDialog(BaseActivity activity, EnlabDeviceTransferActivity listener, String userId, String password) {
        super(activity);
        setTitle(activity.getString(R.string.transfer_warning_title));
        setContent(activity.getString(R.string.transfer_warning));
        setNegativeButton(activity.getString(R.string.common_no), null);
        // The task is built only when yes is pressed, not when the dialog is made.
        setPositiveButton(activity.getString(R.string.common_yes),
                () -> new DoTransferTask(listener, userId, password).startTask());
    }
}
