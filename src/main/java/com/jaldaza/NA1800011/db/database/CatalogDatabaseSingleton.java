/*
 * Hands out one shared CatalogDatabase built on the application context; a call bringing a
 * different application context closes the old helper and makes a new one, all under the class
 * lock.
 */
package com.jaldaza.NA1800011.db.database;

import android.content.Context;

/**
 * The application's one CatalogDatabase.
 */
public class CatalogDatabaseSingleton {

    private static CatalogDatabase instance;
    private static Context owner;

    public static synchronized CatalogDatabase getInstance(Context context) {
        if (instance == null || owner != context.getApplicationContext()) {
            if (instance != null) {
                instance.close();
            }
            owner = context.getApplicationContext();
            instance = new CatalogDatabase(owner);
        }
        return instance;
    }
}
