/*
 * Binds each category name of one heading to a row. A tap writes the heading's type id and the
 * name into the shared CatalogViewModel, then opens CATALOG_LOW, which reads that selection.
 */
package com.jaldaza.NA1800011.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldaza.NA1800011.R;
import com.jaldaza.NA1800011.viewmodel.CatalogViewModel;
import com.fenneno.activity.BaseActivity;
import com.fenneno.enums.Function;

import java.util.ArrayList;

/**
 * The categories of one catalog heading; a tap selects one and opens CATALOG_LOW.
 */
public class CatalogLinkAdapter extends RecyclerView.Adapter<CatalogLinkAdapter.ViewHolder> {

    private final BaseActivity activity;
    private final ArrayList<String> linkArrayList;
    private final CatalogViewModel catalogViewModel;
    /**
     * The heading's type id, written to the view model on each tap in this list.
     */
    private final int type_id;

    public CatalogLinkAdapter(BaseActivity activity, ArrayList<String> linkArrayList, CatalogViewModel catalogViewModel, int type_id) {
        this.activity = activity;
        // A null list becomes empty, so getItemCount returns 0 instead of throwing.
        this.linkArrayList = linkArrayList == null ? new ArrayList<>() : linkArrayList;
        this.catalogViewModel = catalogViewModel;
        this.type_id = type_id;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_catalog_link, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String link = linkArrayList.get(position);
        ((TextView) holder.itemView).setText(link);
        // Captures the name and type id of this bind; when a recycled row is bound again, the
        // listener is replaced.
        holder.itemView.setOnClickListener(view -> {
            // The selection is stored before the screen starts, because CatalogLowActivity reads
            // level 3 in its onCreate.
            catalogViewModel.setSelectedTypeId(type_id);
            catalogViewModel.setSelected3(link);
            activity.gotoFunction(Function.CATALOG_LOW);
        });
    }

    @Override
    public int getItemCount() {
        return linkArrayList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
