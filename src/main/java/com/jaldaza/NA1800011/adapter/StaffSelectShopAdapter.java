/*
 * Lists shops in a selection dialog for the staff screens and reacts when one is tapped. The
 * constructor that is used fixes which fragment supplies the context and activity: one takes a
 * StaffFragment, the other a StaffGiftFragment and turns on gift mode. A tap requests a change of
 * the user's shop when the chosen shop is not the current one, also requests that shop's gifts in
 * gift mode, and then closes the dialog.
 */
package com.jaldaza.NA1800011.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldaza.NA1800011.R;
import com.jaldaza.NA1800011.dialog.StaffShopSelectDialog;
import com.jaldaza.NA1800011.fragment.StaffFragment;
import com.jaldaza.NA1800011.fragment.StaffGiftFragment;
import com.jaldaza.NA1800011.model.Shop;
import com.jaldaza.NA1800011.task.GetStaffGiftTask;
import com.jaldaza.NA1800011.task.SetMyShopTask;
import com.fenneno.activity.BaseActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class StaffSelectShopAdapter extends RecyclerView.Adapter<StaffSelectShopAdapter.ViewHolder> {

    private ArrayList<Shop> mValues;
    private StaffFragment fragment;
    private StaffGiftFragment giftFragment;
    private StaffShopSelectDialog dialog;
    /**
     * Id of the user's current shop; a tap on the row with this id skips SetMyShopTask.
     */
    private int myShopId;
    /**
     * Set only by the constructors and decides which of fragment or giftFragment is used; the
     * other one stays null.
     */
    private boolean isGift;

    public StaffSelectShopAdapter(ArrayList<Shop> items, StaffFragment fragment, StaffShopSelectDialog dialog, int shopId) {
        mValues = items;
        this.fragment = fragment;
        this.dialog = dialog;
        this.myShopId = shopId;
        isGift = false;
    }

    public StaffSelectShopAdapter(ArrayList<Shop> items, StaffGiftFragment fragment, StaffShopSelectDialog dialog, int shopId) {
        mValues = items;
        this.giftFragment = fragment;
        this.dialog = dialog;
        this.myShopId = shopId;
        isGift = true;
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_staff_select_shop, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final Context context;
        final BaseActivity activity;

        // Context and activity are read from the owning fragment on every bind rather than stored
        // by the constructor.
        if (isGift) {
            context = giftFragment.getContext();
            activity = giftFragment.getBaseActivity();
        } else {
            context = fragment.getContext();
            activity = fragment.getBaseActivity();
        }

        final Shop shop = mValues.get(position);
        // String.format turns a null shop_name into the text "null".
        holder.shopName.setText(String.format("%s", shop.shop_name));
        Picasso.with(context).load(shop.image).into(holder.shopImage);

        // Both tasks are started before the dialog is dismissed. In gift mode the gift request is
        // sent even when the tapped shop is already the current one.
        holder.itemView.setOnClickListener(v -> {
            if (shop.id != myShopId) {
                new SetMyShopTask(activity, shop.id).startTask();
            }
            if (isGift) {
                new GetStaffGiftTask(activity, shop.id).startTask();
            }
            dialog.dismiss();
        });

        // Only the last row hides its divider; recycled rows get it back
        if (mValues.size() - 1 == position) {
            holder.endLine.setVisibility(View.GONE);
        } else {
            holder.endLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up the name, image and divider views once per holder so that binding only sets their
     * content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView shopName;
        public ImageView shopImage;
        public View endLine;

        public ViewHolder(View itemView) {
            super(itemView);
            shopName = itemView.findViewById(R.id.shop_name);
            shopImage = itemView.findViewById(R.id.shop_image);
            endLine = itemView.findViewById(R.id.end_line);
        }
    }
}
