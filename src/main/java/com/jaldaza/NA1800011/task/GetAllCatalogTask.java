package com.jaldaza.NA1800011.task;

import com.jaldaza.NA1800011.common.Url;
import com.jaldaza.NA1800011.db.database.CatalogDatabase;
import com.fenneno.task.ApiListener;

import org.json.JSONObject;

/**
 * Fetches the whole catalog and stores it in the local database, replacing what was there.
 */
public class GetAllCatalogTask extends AppApiTask {

    private final CatalogDatabase db;

    public GetAllCatalogTask(ApiListener listener, CatalogDatabase db) {
        super(listener);
        this.db = db;
        skipStartEnd();
    }

    @Override
    protected String getEndpoint() {
        return Url.ENDPOINT_ALL_CATALOG;
    }

    @Override
    protected void parse(JSONObject data) throws Exception {
        // If either array is missing, this throws before anything is deleted. A bad row inside
        // replaceAll rolls back, so the old catalog stays either way.
        db.replaceAll(data.getJSONArray("categories"), data.getJSONArray("items"));
    }
}
