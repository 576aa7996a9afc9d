/*
 * Presents gifts, each with an image, a name and a point cost, in rows whose width is set to a
 * third of the RecyclerView's width. Taps on a gift's layout go to a listener set by
 * setOnItemClickListener, along with the row's position. getItemId reports each gift's own id.
 */
package com.jaldaza.NA1800011.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldaza.NA1800011.R;
import com.jaldaza.NA1800011.model.Gift;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

public class GiftRecyclerViewAdapter extends RecyclerView.Adapter<GiftRecyclerViewAdapter.ViewHolder> {

    // list for Gift
    private ArrayList<Gift> giftArrayList;
    private Context context;
    private LayoutInflater inflater;
    private int myPoint;
    /**
     * Set through setOnItemClickListener; every tap on a gift layout calls it with the position
     * captured at bind time.
     */
    private onItemClickListener listener;

    public interface onItemClickListener {
        void onClick(View view, int pos);
    }

    // Constructer for Adapter
    public GiftRecyclerViewAdapter(Context ctx, ArrayList<Gift> listdata,int point) {
        this.context = ctx;
        this.giftArrayList = listdata;
        myPoint = point;
        inflater = LayoutInflater.from(ctx);
      }

      @Override
      public GiftRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("GiftRecyclerViewAdapter","onCreateViewHolder");
        View v = inflater.inflate(R.layout.item_point_gift, parent, false);
          ViewGroup.MarginLayoutParams layoutParams =
                  (ViewGroup.MarginLayoutParams) v.getLayoutParams();
          // The width is the parent's width divided by three, minus the row's left and right
          // margins; for example, a 900 px parent with 10 px margins gives 300 - 20 = 280 px. The
          // cast relies on the inflated row carrying margin layout params.
          layoutParams.width = (parent.getWidth()/3) -
                  layoutParams.leftMargin - layoutParams.rightMargin;
          v.setLayoutParams(layoutParams);
          return new GiftRecyclerViewAdapter.ViewHolder(v);
      }

      public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
      }

    @Override
    public long getItemId(int position) {
        // The gift id at this position is reported as the item id.
        Gift gift = giftArrayList.get(position);
        return gift.getGiftId();
    }

    @Override
    public void onBindViewHolder(GiftRecyclerViewAdapter.ViewHolder holder, final int position) {
        Log.d("GiftRecyclerViewAdapter","onBindViewHolder" + position);
        final Gift gift= giftArrayList.get(position);
        // The image is made visible first so that a recycled row hidden earlier shows again; if
        // loading throws either of the caught exceptions, the image is hidden for this row.
        try{
            holder.giftImage.setVisibility(View.VISIBLE);
            Picasso.with(context).load(gift.getGiftImage()).into(holder.giftImage);
        }catch (NullPointerException | IllegalArgumentException e){
            Log.e("StaffGiftGridViewAdapter, NullPointerException",e.getMessage());
            holder.giftImage.setVisibility(View.GONE);
        }

        holder.giftName.setText(gift.getGiftName());
        // The cost is grouped by the default locale and followed by the points string; for
        // example, 12000 becomes "12,000" in a locale that groups with commas.
        holder.giftPoint.setText(String.format(Locale.getDefault(),"%s"+context.getString(R.string.points),String.format(Locale.getDefault(),"%,d",gift.getPoint())));
        holder.giftLayout.setOnClickListener(view -> listener.onClick(view,position));
    }
      @Override
      public int getItemCount() {
        return giftArrayList.size();
      }

  /**
   * Row views are looked up once per holder and then reused on every bind.
   */
  protected static class ViewHolder extends RecyclerView.ViewHolder {
    LinearLayout giftLayout;
    TextView giftName;
    ImageView giftImage;
    TextView giftPoint;
    public ViewHolder(View itemView) {
        super(itemView);
        giftLayout = itemView.findViewById(R.id.gift_layout);
        giftName = itemView.findViewById(R.id.gift_name);
        giftImage = itemView.findViewById(R.id.gift_image);
        giftPoint = itemView.findViewById(R.id.point_text);
    }
  }
}
