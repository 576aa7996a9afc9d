/*
 * Feeds a grid of gifts, each cell showing the gift's image, name and point cost. Cells are
 * recycled through a holder kept in the view's tag, so every getView call rewrites all three
 * fields instead of relying on what an earlier gift left behind.
 */
package com.jaldaza.NA1800011.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldaza.NA1800011.R;
import com.jaldaza.NA1800011.model.Gift;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

public class StaffGiftGridViewAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Gift> giftArrayList;
    private LayoutInflater inflater;
    private int myPoint;

    public StaffGiftGridViewAdapter(Context context, ArrayList<Gift> giftArrayList, int myPoint) {
        this.context = context;
        this.giftArrayList = giftArrayList;
        this.myPoint = myPoint;
        // The inflater is looked up once here and reused for every new cell.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return giftArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Uses the gift's own id as the row id, so AdapterView item-click callbacks receive that
        // id as their id argument.
        return giftArrayList.get(position).getGiftId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // On first use, the cell is inflated and its three child views are cached in a holder
        // stored as the tag; recycled cells take the holder back without searching the view tree
        // again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_point_gift, null);
            holder.giftName = convertView.findViewById(R.id.gift_name);
            holder.giftImage = convertView.findViewById(R.id.gift_image);
            holder.giftPoint = convertView.findViewById(R.id.point_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Gift gift = giftArrayList.get(position);
        // If the image load throws, the image view is hidden; a recycled view shows it again.
        try {
            holder.giftImage.setVisibility(View.VISIBLE);
            Picasso.with(context).load(gift.getGiftImage()).into(holder.giftImage);
        } catch (NullPointerException | IllegalArgumentException e) {
            Log.e("StaffGiftGridViewAdapter, NullPointerException", e.getMessage());
            holder.giftImage.setVisibility(View.GONE);
        }

        holder.giftName.setText(gift.getGiftName());
        // Formats the points with the default locale's grouping separator and then appends the
        // points string resource, e.g. 12345 becomes "12,345" followed by that resource text in an
        // English locale.
        holder.giftPoint.setText(String.format(Locale.getDefault(), "%s" + context.getString(R.string.points), String.format(Locale.getDefault(), "%,d", gift.getPoint())));
        return convertView;
    }

    static class ViewHolder {
        TextView giftName;
        ImageView giftImage;
        TextView giftPoint;
    }
}
