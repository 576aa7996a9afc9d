/*
 * Welcome screen for first boot, showing an optional configured image and two choices. The
 * first-time button goes to LOGIN when isAncate is set; otherwise it records is_first_boot as
 * false and goes to HOME. The device-change button opens EnlabDeviceTransferActivity with a slide
 * animation. Back opens the application's exit dialog unless a progress dialog is showing.
 */
package com.jaldaza.NA1800011.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.jaldaza.NA1800011.R;
import com.jaldaza.NA1800011.viewholder.EnlabWelcomeViewHolder;
import com.fenneno.activity.BaseActivity;
import com.fenneno.enums.Function;
import com.fenneno.task.ApiTask;
import com.fenneno.util.Util;
import com.squareup.picasso.Picasso;

public class EnlabWelcomeActivity extends BaseActivity<EnlabWelcomeViewHolder> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enlab_welcome);
        setViewHolder(new EnlabWelcomeViewHolder(this));

        // The image is loaded only when a non-empty URL is configured; otherwise the layout's own
        // content stays.
        if(!Util.isNulEmp(getConfig().firstBootScreenImage))
            Picasso.with(getBaseActivity()).load(getConfig().firstBootScreenImage).into(holder.welcome);

        holder.first_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getConfig().isAncate){
                    gotoFunction(Function.LOGIN);
                }else{
                    // The flag is written only on the HOME path, so choosing LOGIN leaves
                    // is_first_boot true and the welcome screen can be chosen again on a later
                    // run.
                    SharedPreferences.Editor editor = getSharedPreferences().edit();
                    editor.putBoolean("is_first_boot", false);
                    editor.apply();
                    gotoFunction(Function.HOME);
                }
            }
        });
        holder.device_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EnlabWelcomeActivity.this, EnlabDeviceTransferActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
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
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning false without calling super keeps the default back handling from
                // running.
                doBack();
                return false;
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void doBack() {
        // Back is ignored while a progress dialog is up.
        if (isShowProgressDialog()) { return; }

        getBaseApplication().showExitDialog(this);
    }

}
