/*
 * Keeps a local SQLite copy of the catalog in two tables, category and item, and answers one
 * question about it: which item names sit under a given category, at any depth. replaceAll empties
 * both tables and refills them from two JSON arrays inside one transaction, so readers see either
 * the old catalog or the whole new one. getItems walks the category tree with a recursive SQL
 * query.
 */
package com.jaldaza.NA1800011.db.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The local catalog: categories in a tree (parent_id 0 at the top) and the items of each.
 */
public class CatalogDatabase extends SQLiteOpenHelper {

    public CatalogDatabase(Context context) {
        super(context, "catalog.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No foreign keys are declared, so the tree is only as consistent as the arrays replaceAll
        // is given.
        db.execSQL("CREATE TABLE category (id INTEGER PRIMARY KEY, name TEXT, parent_id INTEGER)");
        db.execSQL("CREATE TABLE item (id INTEGER PRIMARY KEY, name TEXT, category_id INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Replaces the whole catalog.
     */
    public void replaceAll(JSONArray categories, JSONArray items) throws Exception {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // Both tables are cleared inside the transaction; if any JSON read below throws,
            // endTransaction runs without setTransactionSuccessful and the deletes are rolled
            // back, keeping the old catalog.
            db.delete("category", null, null);
            db.delete("item", null, null);
            for (int i = 0; i < categories.length(); i++) {
                JSONObject c = categories.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put("id", c.getInt("id"));
                values.put("name", c.getString("name"));
                // optInt gives 0 when parent_id is absent or not a number, which makes that
                // category a top-level one.
                values.put("parent_id", c.optInt("parent_id"));
                db.insert("category", null, values);
            }
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put("id", item.getInt("id"));
                values.put("name", item.getString("name"));
                // Unlike parent_id, category_id is required: getInt throws on a missing value and
                // the whole replacement is rolled back.
                values.put("category_id", item.getInt("category_id"));
                db.insert("item", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The names of the items in the named category and all categories under it.
     */
    public ArrayList<String> getItems(String categoryName) {
        ArrayList<String> names = new ArrayList<>();
        // The recursive query starts from every category with exactly this name and adds children
        // level by level; UNION drops repeated ids, so a cycle in parent_id cannot loop forever.
        // Example: A (id 1), B (id 2, parent 1), C (id 3, parent 2) give tree {1, 2, 3}, and the
        // items of all three come back ordered by item id. An unknown name gives an empty list.
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "WITH RECURSIVE tree(id) AS (SELECT id FROM category WHERE name = ?"
                        + " UNION SELECT category.id FROM category JOIN tree ON category.parent_id = tree.id)"
                        + " SELECT name FROM item WHERE category_id IN tree ORDER BY id", new String[]{categoryName})) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        }
        return names;
    }
}
