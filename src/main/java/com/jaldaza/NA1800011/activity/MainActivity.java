package com.jaldaza.NA1800011.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.jaldaza.NA1800011.R;
import com.jaldaza.NA1800011.service.CatalogService;
import com.jaldaza.NA1800011.task.GetConsentTask;
import com.fenneno.activity.BaseActivity;
import com.fenneno.enums.Function;
import com.fenneno.task.ApiTask;

/**
 * The start, and the screen of Function.HOME: asks whether this device still has to consent,
 * else goes on to the first-boot welcome; fetches the catalog in the background.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The result comes back through onApiResultMain, with the progress dialog shown meanwhile.
        new GetConsentTask(this).startTask();
        // Enqueued on every create, so each new MainActivity queues another catalog fetch.
        WorkManager.getInstance(this).enqueue(OneTimeWorkRequest.from(CatalogService.class));
    }

    @Override
    protected void onApiResultMain(ApiTask task) {
        super.onApiResultMain(task);
        if (task instanceof GetConsentTask) {
            GetConsentTask t = (GetConsentTask) task;
            if (t.isSuccess() && t.isConsent()) {
                // Config lives in the application, so this flag outlives this screen.
                getConfig().is_consent = true;
                Intent intent = new Intent(this, ConsentActivity.class);
                intent.putParcelableArrayListExtra("consent", t.getConsentForms());
                intent.putExtra("title", t.getTitle());
                startActivity(intent);
            } else {
                // A failed consent check also goes on to routing, so it never blocks the app.
                route();
            }
        }
    }

    /**
     * On the first boot of a no-login app with the first-boot screen on, opens the welcome, by
     * the rule of ConsentActivity.nextFunction.
     */
    private void route() {
        // A missing "is_first_boot" key counts as the first boot.
        if (getConfig().isNoLogin && getConfig().isFirstBootScreenDisplay
                && getSharedPreferences().getBoolean("is_first_boot", true)) {
            gotoFunction(Function.ENLAB_WELCOME);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doBack();
            // The exit dialog replaces the default back, which would finish only this screen.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void doBack() {
        getBaseApplication().showExitDialog(this);
    }
}
