/*
 * Dialog fragment that lists shops in a RecyclerView so the member can pick one. It hands the shop
 * list, the current shop id and the dialog itself to CouponSelectShopAdapter, which renders the
 * rows.
 */
package com.jaldaza.NA1800011.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldaza.NA1800011.R;
import com.jaldaza.NA1800011.adapter.CouponSelectShopAdapter;
import com.jaldaza.NA1800011.model.Shop;

import java.util.ArrayList;

/**
 * Lists shops for the coupon dialog, to pick the member's shop.
 */
public class CouponShopSelectDialog extends DialogFragment {

    private ArrayList<Shop> shops;
    private int myShopId;

    /**
     * Use this factory rather than the constructor, because only the factory sets the shops and
     * the current shop id that onCreateView passes to the adapter.
     */
    public static CouponShopSelectDialog newInstance(ArrayList<Shop> shops, int myShopId) {
        CouponShopSelectDialog dialog = new CouponShopSelectDialog();
        dialog.shops = shops;
        dialog.myShopId = myShopId;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_shop, container, false);
        RecyclerView list = view.findViewById(R.id.shop_list);
        // The adapter receives the dialog itself as well as the shops and the id of the member's
        // current shop.
        list.setAdapter(new CouponSelectShopAdapter(shops, this, myShopId));
        return view;
    }
}
