/*
 * Binds a list of shop summaries into a RecyclerView, choosing one of two row layouts per item
 * depending on whether the shop has an image URL. Each bound row shows the name, thumbnail text
 * and a joined category line, plus a favourite star that appears only when the activity's config
 * enables multiple shops. Tapping the star either sends the user to login or starts
 * ChangeMyshopSingleTask to flip the shop's favourite state. Tapping the row may set a preference
 * flag and then opens the store detail screen with the shop id. The adapter reads directly from
 * the list it was given, so callers that change that list must use the usual notify calls.
 */
package com.jaldaza.NA1800011.adapter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldaza.NA1800011.R;
import com.jaldaza.NA1800011.databinding.RowShopinfosquareBinding;
import com.jaldaza.NA1800011.databinding.RowShopinfosquareNoimageBinding;
import com.jaldaza.NA1800011.model.ShopInfoSquare;
import com.jaldaza.NA1800011.task.ChangeMyshopSingleTask;
import com.fenneno.activity.BaseActivity;
import com.fenneno.enums.Function;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ShopSquareListAdapter extends RecyclerView.Adapter<ShopSquareListAdapter.ViewHolder> {
    private BaseActivity activity;
    private ArrayList<ShopInfoSquare> shopInfoSquareArrayList;
    /**
     * Keeps the passed list itself, not a copy; getItemViewType, onBindViewHolder and getItemCount
     * all index into this same list.
     */
    public ShopSquareListAdapter(BaseActivity activity, ArrayList<ShopInfoSquare>shopInfoArrayList){
        this.activity = activity;
        this.shopInfoSquareArrayList = shopInfoArrayList;
    }

    /**
     * Only one binding field is set, depending on which constructor built the holder, and the
     * View-only constructor leaves both null. onBindViewHolder picks the field by view type, so
     * the type at bind time must match the one used at creation.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private RowShopinfosquareBinding binding;
        private RowShopinfosquareNoimageBinding noImageBinding;
        public ViewHolder(View itemView){super(itemView);}

        public ViewHolder(RowShopinfosquareBinding binding){
            super(binding.getRoot());
            this.binding = binding;
        }

        public ViewHolder(RowShopinfosquareNoimageBinding noImageBinding){
            super(noImageBinding.getRoot());
            this.noImageBinding = noImageBinding;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types come from getItemViewType, which only returns 0 (no image, image-less layout)
        // or 1 (image layout).
        switch (viewType){
            case 0:
                return new ViewHolder(RowShopinfosquareNoimageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));

            case 1:
                return new ViewHolder(RowShopinfosquareBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            default:
                    return null;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ShopInfoSquare shopInfoSquare = shopInfoSquareArrayList.get(position);
        // Stores the holder's current layout position on the model object; the value is
        // overwritten each time the item is bound again.
        shopInfoSquare.position = holder.getLayoutPosition();

        switch (getItemViewType(position)){
            case 0:
                holder.noImageBinding.shopName.setText(shopInfoSquare.shop_name);
                holder.noImageBinding.shopText.setText(shopInfoSquare.thumbnail_text);


                // Joins the non-empty categories with " | ", e.g. category_1 "Cafe", category_2
                // null, category_3 "Bar" gives "Cafe | Bar". The label's visibility depends on
                // category_1 alone.
                StringBuilder stringBuilder1 = new StringBuilder();
                if(shopInfoSquare.category_1 != null && ! shopInfoSquare.category_1.isEmpty()){
                    stringBuilder1.append(shopInfoSquare.category_1);
                    holder.noImageBinding.filter1.setVisibility(View.VISIBLE);
                }else {
                    holder.noImageBinding.filter1.setVisibility(View.GONE);
                }
                if(shopInfoSquare.category_2 != null && ! shopInfoSquare.category_2.isEmpty()) stringBuilder1.append(" | ").append(shopInfoSquare.category_2);
                if(shopInfoSquare.category_3 != null && ! shopInfoSquare.category_3.isEmpty()) stringBuilder1.append(" | ").append(shopInfoSquare.category_3);
                if(shopInfoSquare.category_4 != null && ! shopInfoSquare.category_4.isEmpty()) stringBuilder1.append(" | ").append(shopInfoSquare.category_4);
                if(shopInfoSquare.category_5 != null && ! shopInfoSquare.category_5.isEmpty()) stringBuilder1.append(" | ").append(shopInfoSquare.category_5);
                // When nothing was appended, category_1 was empty, so the label is already hidden
                // and its old text is left unchanged.
                if (!stringBuilder1.toString().isEmpty()) holder.noImageBinding.filter1.setText(stringBuilder1);

                // The star is shown only in multiple-shop mode; is_my_shop 1 selects the filled
                // drawable and 0 the empty one.
                if(activity.getConfig().getIsMultipleShop == 1){
                    holder.noImageBinding.smallStar.setVisibility(View.VISIBLE);
                    if(shopInfoSquare.is_my_shop == 1) holder.noImageBinding.smallStar.setImageResource(R.drawable.smallstar_on);
                    else if (shopInfoSquare.is_my_shop == 0) holder.noImageBinding.smallStar.setImageResource(R.drawable.smallstar_off);
                }else {
                    holder.noImageBinding.smallStar.setVisibility(View.GONE);
                }

                holder.noImageBinding.smallStar.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (!activity.isLogin()) {
                            activity.gotoFunction(Function.LOGIN);
                        }else {

                            // Toggles the state: 0 becomes 1 and any other value becomes 0. The
                            // new value is sent through the task with the shop id, and this
                            // listener does not update is_my_shop itself.
                            int isMyShop = shopInfoSquare.is_my_shop == 0 ? 1 : 0;
                            new ChangeMyshopSingleTask(activity, shopInfoSquare.id, isMyShop).startTask();

                        }

                    }
                });

                break;

            case 1:
                // The image branch matches the image-less branch except that Picasso also loads
                // the shop's image URL into shopImage.
                Picasso.with(activity).load(shopInfoSquare.image).into(holder.binding.shopImage);
                holder.binding.shopName.setText(shopInfoSquare.shop_name);
                holder.binding.shopText.setText(shopInfoSquare.thumbnail_text);

                StringBuilder stringBuilder = new StringBuilder();
                if(shopInfoSquare.category_1 != null && ! shopInfoSquare.category_1.isEmpty()){
                    stringBuilder.append(shopInfoSquare.category_1);
                    holder.binding.filter1.setVisibility(View.VISIBLE);
                }else {
                    holder.binding.filter1.setVisibility(View.GONE);
                }
                if(shopInfoSquare.category_2 != null && ! shopInfoSquare.category_2.isEmpty()) stringBuilder.append(" | ").append(shopInfoSquare.category_2);
                if(shopInfoSquare.category_3 != null && ! shopInfoSquare.category_3.isEmpty()) stringBuilder.append(" | ").append(shopInfoSquare.category_3);
                if(shopInfoSquare.category_4 != null && ! shopInfoSquare.category_4.isEmpty()) stringBuilder.append(" | ").append(shopInfoSquare.category_4);
                if(shopInfoSquare.category_5 != null && ! shopInfoSquare.category_5.isEmpty()) stringBuilder.append(" | ").append(shopInfoSquare.category_5);
                if (!stringBuilder.toString().isEmpty()) holder.binding.filter1.setText(stringBuilder);

                if(activity.getConfig().getIsMultipleShop == 1){
                    holder.binding.smallStar.setVisibility(View.VISIBLE);
                    if(shopInfoSquare.is_my_shop == 1){
                        holder.binding.smallStar.setImageResource(R.drawable.smallstar_on);
                    }else if (shopInfoSquare.is_my_shop == 0) holder.binding.smallStar.setImageResource(R.drawable.smallstar_off);
                }else {
                    holder.binding.smallStar.setVisibility(View.GONE);
                }

                holder.binding.smallStar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!activity.isLogin()) {
                            activity.gotoFunction(Function.LOGIN);
                        }else {
                            int isMyShop = shopInfoSquare.is_my_shop == 0 ? 1 : 0;
                            new ChangeMyshopSingleTask(activity, shopInfoSquare.id, isMyShop).startTask();
                        }

                    }
                });
                break;

            default:
        }

        // The row click is attached for both view types after the switch, so every row opens the
        // store detail screen.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference defaults to false when absent, so is_first_load is set to true
                // unless a search has already set is_after_searched; apply commits in memory at
                // once and writes to disk in the background.
                if (!activity.getSharedPreferences().getBoolean("is_after_searched",false)){
                    SharedPreferences.Editor editor = activity.getSharedPreferences().edit();
                    editor.putBoolean("is_first_load", true);
                    editor.apply();
                }

                Bundle bundle = new Bundle();
                // The detail screen receives the id under the key "shop_id".
                bundle.putInt("shop_id", shopInfoSquare.id);
                activity.gotoFunction(Function.STORE_DETAIL, bundle);

            }
        });
    }

    /**
     * Returns the adapter's backing list itself, so edits through it change what the adapter
     * displays.
     */
    public ArrayList<ShopInfoSquare> getShopInfoSquareArrayList() {
        return shopInfoSquareArrayList;
    }

    @Override
    public int getItemViewType(int position) {
        // An image that is null or "" gives type 0; any other string gives type 1.
        return shopInfoSquareArrayList.get(position).image == null || shopInfoSquareArrayList.get(position).image.isEmpty() ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return shopInfoSquareArrayList.size();
    }

    @Override
    public long getItemId(int position) {
        // Defers to RecyclerView's default, which reports no stable id.
        return super.getItemId(position);
    }

}
