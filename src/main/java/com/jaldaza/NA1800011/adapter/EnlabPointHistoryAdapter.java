package com.jaldaza.NA1800011.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldaza.NA1800011.R;
import com.jaldaza.NA1800011.model.PointHistorySearch;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * Lists point history records, showing shop, date and points in the current locale's number
 * format, for example 1234 as "1,234pt".
 */
public class EnlabPointHistoryAdapter extends RecyclerView.Adapter<EnlabPointHistoryAdapter.ViewHolder> {

    private ArrayList<PointHistorySearch.Record> points;

    public EnlabPointHistoryAdapter(ArrayList<PointHistorySearch.Record> points) {
        this.points = points;
    }

    @Override
    public int getItemCount() {
        return points.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_enlab_point, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final PointHistorySearch.Record point = points.get(position);

        holder.shop.setText(point.getTenpoNa());
        holder.date.setText(point.getKaiageDtYYMMDD());

        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        holder.point.setText(String.format("%spt", numberFormat.format(point.getAddpointQt())));

        // Only the last row shows its bottom border and only the first row hides its top border;
        // both are reset for the other rows, so recycled rows follow their new position.
        holder.last_item_border.setVisibility(points.size() == position + 1 ? View.VISIBLE : View.GONE);
        holder.first_item_border.setVisibility(position == 0 ? View.GONE : View.VISIBLE);


    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView shop;
        TextView date;
        TextView point;
        View last_item_border;
        View first_item_border;

        public ViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);

            shop = itemView.findViewById(R.id.shop);
            date = itemView.findViewById(R.id.date);
            point = itemView.findViewById(R.id.point);
            last_item_border=itemView.findViewById(R.id.last_item);
            first_item_border=itemView.findViewById(R.id.first_item);
        }
    }

}
