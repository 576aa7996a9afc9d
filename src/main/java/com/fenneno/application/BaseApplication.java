/*
 * The app's process-wide object, reachable statically once onCreate has run. It owns the single
 * Config that screens read and change, and the preferences file named after the package. Through
 * that file it keeps a device id and the member number. It also offers the exit dialog. As an
 * ApiListener for tasks without a screen, it shows no progress and only logs each result.
 */
package com.fenneno.application;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.fenneno.config.Config;
import com.fenneno.task.ApiListener;
import com.fenneno.task.ApiTask;
import com.fenneno.view.YesNoBoldDialog;
import com.jaldaza.NA1800011.R;

import java.util.UUID;

/**
 * The application: holds the Config and the preferences, and listens to the tasks that run
 * without a screen.
 */
public class BaseApplication extends Application implements ApiListener {

    /**
     * Set in onCreate; getInstance returns null before that runs.
     */
    private static BaseApplication instance;
    /**
     * A single Config per process. Changes to its fields, such as MainActivity setting is_consent,
     * last until the process ends and are not saved.
     */
    private final Config config = new Config();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // WorkManager keeps its instance in statics: each application sets its own.
        Configuration configuration = new Configuration.Builder().build();
        // Application.onCreate runs before any activity's onCreate, so this delegate is in place
        // before MainActivity enqueues its work.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(this, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public Config getConfig() {
        return config;
    }

    public SharedPreferences getPreferences() {
        // Private mode, named after the package, so every call opens the same file.
        return getSharedPreferences(getPackageName(), MODE_PRIVATE);
    }

    /**
     * This device's id, made once and kept in the preferences.
     */
    public String getAppDeviceId() {
        String deviceId = getPreferences().getString("device_id", null);
        // Only the first call creates the id. apply writes to memory at once, so later reads in
        // the same process see it even before the disk write ends.
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            getPreferences().edit().putString("device_id", deviceId).apply();
        }
        return deviceId;
    }

    public void deleteMemberData() {
        // After this, isLogin returns false in both modes; the other keys, such as device_id,
        // stay.
        getPreferences().edit().remove("member_no").apply();
    }

    public void showExitDialog(Activity activity) {
        // Yes calls finishAffinity, which closes this activity and those below it in the task that
        // share its affinity.
        new YesNoBoldDialog(activity)
                .setTitle(getString(R.string.exit_title))
                .setContent(getString(R.string.exit_message))
                .setPositiveButton(getString(R.string.common_yes), activity::finishAffinity)
                .setNegativeButton(getString(R.string.common_no), null)
                .show();
    }

    @Override
    public void onApiStart(ApiTask task) {
    }

    @Override
    public void onApiResult(ApiTask task) {
        Log.d("BaseApplication", "onApiResult " + task.getClass().getSimpleName());
    }
}
