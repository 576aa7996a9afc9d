/*
 * Shows one row per group of search conditions, with a check box for each item. The selection
 * lives in each group's selected collection, in the same list that the screen passed in and can
 * read back through the getter. Every check or uncheck starts a new GetShopCountTask with the
 * whole list, so the count follows the current selection.
 */
package com.jaldaza.NA1800011.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldaza.NA1800011.R;
import com.jaldaza.NA1800011.model.StoreSearchParent;
import com.jaldaza.NA1800011.task.GetShopCountTask;
import com.fenneno.activity.BaseActivity;

import java.util.ArrayList;

/**
 * One row per group of search conditions, its items as check boxes; each change of the selection
 * asks for the count of matching shops.
 */
public class StoreSearchTitleAdapter extends RecyclerView.Adapter<StoreSearchTitleAdapter.ViewHolder> {

    private final BaseActivity activity;
    private final ArrayList<StoreSearchParent> storeSearchParentArrayList;

    public StoreSearchTitleAdapter(BaseActivity activity, ArrayList<StoreSearchParent> storeSearchParentArrayList) {
        this.activity = activity;
        // Kept by reference: changes to the selection go into the caller's own objects.
        this.storeSearchParentArrayList = storeSearchParentArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_store_search_title, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        StoreSearchParent parent = storeSearchParentArrayList.get(position);
        holder.title.setText(parent.title);
        // A recycled holder still holds the previous group's check boxes, so they are removed
        // before new ones are built.
        holder.items.removeAllViews();
        for (String item : parent.items) {
            CheckBox checkBox = new CheckBox(activity);
            checkBox.setText(item);
            // The state is set before the listener is attached, so restoring it does not start a
            // count request.
            checkBox.setChecked(parent.selected.contains(item));
            checkBox.setOnCheckedChangeListener((view, checked) -> {
                // The item is removed first and added back only when checked, so repeated checks
                // never leave it in the collection twice.
                parent.selected.remove(item);
                if (checked) {
                    parent.selected.add(item);
                }
                // One request per change, each with its own task.
                new GetShopCountTask(activity, storeSearchParentArrayList).startTask();
            });
            holder.items.addView(checkBox);
        }
    }

    @Override
    public int getItemCount() {
        return storeSearchParentArrayList.size();
    }

    public ArrayList<StoreSearchParent> getStoreSearchParentArrayList() {
        return storeSearchParentArrayList;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        LinearLayout items;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            items = itemView.findViewById(R.id.items);
        }
    }
}
