/*
 * Takes a user ID and password for moving an account onto this device. The transfer button checks
 * both fields and opens WaringTransferDeviceDialog with them; the DoTransferTask result handled in
 * onApiResultMain finishes the flow. On success the warning dialog is closed, and only after the
 * success message is dismissed are the isAncate flag cleared, member data deleted, the returned
 * member id and a false first-boot flag saved, and HOME opened. On failure a message is shown and
 * the screen stays open.
 */
package com.jaldaza.NA1800011.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.jaldaza.NA1800011.R;
import com.jaldaza.NA1800011.dialog.WaringTransferDeviceDialog;
import com.jaldaza.NA1800011.task.DoTransferTask;
import com.jaldaza.NA1800011.viewholder.EnlabDeviceTransferViewHolder;
import com.fenneno.activity.BaseActivity;
import com.fenneno.enums.Function;
import com.fenneno.task.ApiTask;
import com.fenneno.util.Util;

public class EnlabDeviceTransferActivity extends BaseActivity<EnlabDeviceTransferViewHolder> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enlab_device_change);

        setViewHolder(new EnlabDeviceTransferViewHolder(this));
        holder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        holder.transfer_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both fields must be non-empty; otherwise only a prompt is shown and no dialog
                // opens.
                if(Util.isNulEmp(holder.edit_userid.getText().toString())||
                        Util.isNulEmp(holder.edit_pass.getText().toString())){
                    showOkDialog("ユーザーIDもしくはパスワードを入力してください");
                }else{
                    // The dialog is kept in a field so the success handler can dismiss it.
                    dialog = new WaringTransferDeviceDialog(getBaseActivity(), EnlabDeviceTransferActivity.this, holder.edit_userid.getText().toString(),holder.edit_pass.getText().toString());
                    dialog.show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onApiResultMain(ApiTask task) {
        super.onApiResultMain(task);
        if(task instanceof DoTransferTask){
            DoTransferTask t = (DoTransferTask) task;
            if(t.isSuccess()){
                // Closes the warning dialog opened from the transfer button.
                dialog.dismiss();
                showOkDialog(getString(R.string.setting_transfer_success), "閉じる", new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        getConfig().isAncate = false;
                        getBaseApplication().deleteMemberData();
                        SharedPreferences.Editor editor = getSharedPreferences().edit();
                        // The member id is stored as a string; writing is_first_boot false keeps
                        // the welcome screen from being chosen again.
                        editor.putString("member_no", String.valueOf(t.getAppMemberID()));
                        editor.putBoolean("is_first_boot", false);
                        editor.apply();
                        // This screen is finished before HOME is requested.
                        finish();
                        gotoFunction(Function.HOME);
                    }
                });
            }else{
                showOkDialog(getString(R.string.setting_transfer_failed), "閉じる");
            }
        }
    }

    private WaringTransferDeviceDialog dialog;

}
