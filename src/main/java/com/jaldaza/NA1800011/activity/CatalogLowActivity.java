/*
 * Shows the deepest category chosen in CatalogViewModel as the title and lists the stored items of
 * that category from the catalog database. When the choice ends with the "all" label, the suffix
 * is removed so the items of the parent category are listed.
 */
package com.jaldaza.NA1800011.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldaza.NA1800011.R;
import com.jaldaza.NA1800011.db.database.CatalogDatabaseSingleton;
import com.jaldaza.NA1800011.viewmodel.CatalogViewModel;
import com.fenneno.activity.BaseActivity;
import com.fenneno.util.Util;

/**
 * The screen of Function.CATALOG_LOW: the stored items of the category selected last in
 * CatalogViewModel; for an "all" selection, every item under the category above it.
 */
public class CatalogLowActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalog_low);
        CatalogViewModel model = CatalogViewModel.getInstance();
        // Falls back from level 3 to level 2 to level 1; a null or empty value counts as not
        // chosen.
        String selected = model.getSelected3().getValue();
        if (Util.isNulEmp(selected)) {
            selected = model.getSelected2().getValue();
        }
        if (Util.isNulEmp(selected)) {
            selected = model.getSelected1().getValue();
        }
        ((TextView) findViewById(R.id.title)).setText(selected);
        String all = getString(R.string.catalog_all_dis);
        // With label L, a selection of "Shoes" + L becomes the category "Shoes". A selection
        // without the suffix is used as is, and null stays null.
        String category = selected != null && selected.endsWith(all) ? selected.substring(0, selected.length() - all.length()) : selected;
        ((ListView) findViewById(R.id.items)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                CatalogDatabaseSingleton.getInstance(this).getItems(category)));
        // Closing returns to the screen that opened this one.
        findViewById(R.id.close).setOnClickListener(view -> finish());
    }
}
