/*
 * WorkManager worker that starts a catalog download into the local catalog database. doWork gets
 * the shared CatalogDatabase, starts GetAllCatalogTask with the application context as its
 * listener, and reports success once the task has been started.
 */
package com.jaldaza.NA1800011.service;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.jaldaza.NA1800011.db.database.CatalogDatabase;
import com.jaldaza.NA1800011.db.database.CatalogDatabaseSingleton;
import com.jaldaza.NA1800011.task.GetAllCatalogTask;
import com.fenneno.task.ApiListener;

/**
 * カタログをローカルDBへ保存するサービスクラス
 */
public class CatalogService extends Worker {
    public CatalogService(
            @NonNull Context context,
            @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        // Success is returned as soon as getAllCatalog comes back, without checking the task's
        // outcome.
        getAllCatalog();
        // Indicate whether the work finished successfully with the Result
        return Result.success();
    }

    /**
     * カタログを取得し、ローカルDBへ保存する。
     */
    private void getAllCatalog() {
        CatalogDatabase db = CatalogDatabaseSingleton.getInstance(getApplicationContext());
        // The cast requires the Application object to implement ApiListener; otherwise a
        // ClassCastException is thrown and doWork fails.
        GetAllCatalogTask task = new GetAllCatalogTask((ApiListener) getApplicationContext(), db);
        task.startTask();
    }
}
