/*
 * A title-less dialog holding a RecyclerView of shops; the list is found once in the constructor,
 * and the caller supplies its adapter through setAdapter, which returns the dialog so show can be
 * chained.
 */
package com.jaldaza.NA1800011.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldaza.NA1800011.R;

/**
 * Lists shops to pick from, with a StaffSelectShopAdapter.
 */
public class StaffShopSelectDialog extends Dialog {

    private final RecyclerView list;

    public StaffShopSelectDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_shop);
        list = findViewById(R.id.shop_list);
    }

    public StaffShopSelectDialog setAdapter(RecyclerView.Adapter<?> adapter) {
        list.setAdapter(adapter);
        return this;
    }
}
