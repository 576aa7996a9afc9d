/*
 * Starts one shop-detail request for the shop id in the Intent. When the result comes back, it
 * either shows the error in a dialog or fills the name, the text and, when there is a URL, the
 * image.
 */
package com.jaldaza.NA1800011.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldaza.NA1800011.R;
import com.jaldaza.NA1800011.model.ShopInfoSquare;
import com.jaldaza.NA1800011.task.GetShopDetailTask;
import com.fenneno.activity.BaseActivity;
import com.fenneno.task.ApiTask;
import com.fenneno.util.Util;
import com.squareup.picasso.Picasso;

/**
 * The screen of Function.STORE_DETAIL: the shop of the "shop_id" it is handed.
 */
public class StoreDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_detail);
        findViewById(R.id.close).setOnClickListener(view -> finish());
        // A missing "shop_id" extra gives 0. The result comes back through onApiResultMain on the
        // main thread.
        new GetShopDetailTask(this, getIntent().getIntExtra("shop_id", 0)).startTask();
    }

    @Override
    protected void onApiResultMain(ApiTask task) {
        super.onApiResultMain(task);
        // The only task this screen starts is the detail request, so each result here is cast to
        // it.
        GetShopDetailTask t = (GetShopDetailTask) task;
        if (!t.isSuccess()) {
            // On failure the views keep their layout defaults, and the error dialog shows the
            // task's error text.
            showErrorDialog(t.getError());
            return;
        }
        ShopInfoSquare shop = t.getShop();
        ((TextView) findViewById(R.id.shop_name)).setText(shop.shop_name);
        ((TextView) findViewById(R.id.shop_text)).setText(shop.thumbnail_text);
        // Loads only when the image URL is non-empty; Picasso fetches it off the main thread and
        // sets it into the view.
        if (!Util.isNulEmp(shop.image)) {
            Picasso.with(this).load(shop.image).into((ImageView) findViewById(R.id.shop_image));
        }
    }
}
