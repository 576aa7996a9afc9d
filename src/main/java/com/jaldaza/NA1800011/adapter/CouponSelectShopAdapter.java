package com.jaldaza.NA1800011.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldaza.NA1800011.R;
import com.jaldaza.NA1800011.model.Shop;
import com.jaldaza.NA1800011.task.SetMyShopTask;
import com.jaldaza.NA1800011.view.CouponShopSelectDialog;
import com.fenneno.task.ApiListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Lists shops for the coupon dialog; tapping a shop sets it as my shop if it is a different shop,
 * then closes the dialog.
 */
public class CouponSelectShopAdapter extends RecyclerView.Adapter<CouponSelectShopAdapter.ViewHolder> {

    // Store a member variable for the shops
    private ArrayList<Shop> mValues;
    private CouponShopSelectDialog fragment;
    private int myShopId;

    public CouponSelectShopAdapter(ArrayList<Shop> items, CouponShopSelectDialog fragment, int myShopId) {
        mValues = items;
        this.fragment = fragment;
        this.myShopId = myShopId;
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_staff_select_shop, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final Shop shop = mValues.get(position);

        holder.shopName.setText(String.format("%s", shop.shop_name));
        Picasso.with(fragment.getContext()).load(shop.image).into(holder.shopImage);

        holder.itemView.setOnClickListener(view -> {
            // Tapping the shop that is already my shop only closes the dialog and sends no
            // request.
            if (shop.id != myShopId) {
                // The task reports to the dialog's activity, so that activity must implement
                // ApiListener or this cast fails.
                SetMyShopTask task = new SetMyShopTask((ApiListener) fragment.getActivity(), shop.id);
                task.startTask();
            }
            fragment.dismiss();
        });

        // Only the last row hides its line; recycled rows get it back.
        if (mValues.size() -1 == position) {
            // 最後の一個は終端ラインを消す
            holder.endLine.setVisibility(View.GONE);
        } else {
            holder.endLine.setVisibility(View.VISIBLE);
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        // Your holder should contain a member variable
        // for any view that will be set as you render a row
        public TextView shopName;
        public ImageView shopImage;
        public View endLine;

        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subview
        public ViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);

            shopName = itemView.findViewById(R.id.shop_name);
            shopImage = itemView.findViewById(R.id.shop_image);
            endLine = itemView.findViewById(R.id.end_line);
        }

    }

}
