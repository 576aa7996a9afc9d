/*
 * Base class for the app's screens, generic over the type of view holder that a subclass passes to
 * setViewHolder. It reaches the Config and the preferences through the BaseApplication. It opens
 * other screens by the activity class stored in a Function. As the ApiListener of the tasks it
 * starts, it shows one progress dialog when a task starts. It dismisses that dialog when a result
 * arrives, and only then calls onApiResultMain for subclasses to handle the result.
 */
package com.fenneno.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.fenneno.application.BaseApplication;
import com.fenneno.config.Config;
import com.fenneno.enums.Function;
import com.fenneno.task.ApiListener;
import com.fenneno.task.ApiTask;
import com.fenneno.util.Util;
import com.fenneno.view.OkDialog;
import com.jaldaza.NA1800011.R;

/**
 * The screens' base: the view holder, the config, the preferences, the dialogs and the results
 * of the tasks that the screen starts.
 */
public class BaseActivity<H> extends FragmentActivity implements ApiListener {

    protected H holder;
    /**
     * Created on the first showProgressDialog and kept so that onApiResult can dismiss it; it is
     * null until then.
     */
    private ProgressDialog progressDialog;

    public void setViewHolder(H holder) {
        this.holder = holder;
    }

    public BaseActivity getBaseActivity() {
        return this;
    }

    public BaseApplication getBaseApplication() {
        // The cast holds only when the app's Application class is a BaseApplication or a subclass
        // of it; otherwise it throws ClassCastException.
        return (BaseApplication) getApplication();
    }

    public Config getConfig() {
        return getBaseApplication().getConfig();
    }

    /**
     * One preferences file for the whole app, shared by all screens, not a file per activity.
     */
    public SharedPreferences getSharedPreferences() {
        return getBaseApplication().getPreferences();
    }

    /**
     * Whether a member number is stored.
     */
    public boolean isLogin() {
        return isLogin(false);
    }

    /**
     * @param strict an empty member number counts as none
     */
    public boolean isLogin(boolean strict) {
        // With no stored member number the default is null, so both modes return false. An empty
        // string passes the loose check but fails the strict one.
        String memberNo = getSharedPreferences().getString("member_no", null);
        return strict ? !Util.isNulEmp(memberNo) : memberNo != null;
    }

    public void gotoFunction(Function function) {
        gotoFunction(function, null);
    }

    public void gotoFunction(Function function, Bundle bundle) {
        // The Intent targets the function's activity class, and any extras in the bundle are
        // copied onto it.
        Intent intent = new Intent(this, function.activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showOkDialog(String message) {
        showOkDialog(message, getString(R.string.common_ok));
    }

    public void showOkDialog(String message, String button) {
        showOkDialog(message, button, null);
    }

    public void showOkDialog(String message, String button, DialogInterface.OnDismissListener listener) {
        // Cancelable, so the back key also closes it; the title row is hidden.
        OkDialog dialog = new OkDialog(this, true)
                .setContent(message)
                .setButton(button)
                .setTitleVisibility(false);
        dialog.setOnDismissListener(listener);
        dialog.show();
    }

    public void showErrorDialog(String message) {
        new OkDialog(this, true)
                .setTitle(getString(R.string.common_error))
                .setContent(message)
                .setButton(getString(R.string.common_ok))
                .show();
    }

    public void showProgressDialog() {
        // With tasks overlapping, the later ones reuse the dialog already showing instead of
        // stacking a second one.
        if (isShowProgressDialog()) {
            return;
        }
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot close it while a task runs; onApiResult is what
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public boolean isShowProgressDialog() {
        return progressDialog != null && progressDialog.isShowing();
    }

    public void doBack() {
        // MainActivity overrides this to ask before exiting.
        finish();
    }

    @Override
    public void onApiStart(ApiTask task) {
        showProgressDialog();
    }

    @Override
    public void onApiResult(ApiTask task) {
        // Only one dialog exists, so with two tasks in flight the first result dismisses it.
        if (isShowProgressDialog()) {
            progressDialog.dismiss();
        }
        // Runs after the dismissal, so a subclass can open its own dialogs here.
        onApiResultMain(task);
    }

    /**
     * Each finished task that this screen listens to, on the main thread.
     */
    protected void onApiResultMain(ApiTask task) {
    }
}
