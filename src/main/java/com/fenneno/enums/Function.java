package com.fenneno.enums;

import android.app.Activity;

import com.jaldaza.NA1800011.activity.CatalogLowActivity;
import com.jaldaza.NA1800011.activity.EnlabDeviceTransferActivity;
import com.jaldaza.NA1800011.activity.EnlabWelcomeActivity;
import com.jaldaza.NA1800011.activity.MainActivity;
import com.jaldaza.NA1800011.activity.StoreDetailActivity;

/**
 * The app's functions, each opened on its screen by BaseActivity.gotoFunction.
 */
public enum Function {
    /**
     * MainActivity checks consent again and queues another catalog fetch on each create.
     */
    HOME(MainActivity.class),
    /** The app's sign-in: the account moved here by user ID and password. */
    LOGIN(EnlabDeviceTransferActivity.class),
    ENLAB_WELCOME(EnlabWelcomeActivity.class),
    STORE_DETAIL(StoreDetailActivity.class),
    CATALOG_LOW(CatalogLowActivity.class);

    /**
     * startActivity throws ActivityNotFoundException unless this activity is declared in the
     * manifest.
     */
    public final Class<? extends Activity> activity;

    Function(Class<? extends Activity> activity) {
        this.activity = activity;
    }
}
