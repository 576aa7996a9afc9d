/*
 * Holds an inflated row_shopinfosquare_noimage view and its four child views for a shop card
 * without a picture: name, text, filter label and star, each found once when inflate builds the
 * binding.
 */
package com.jaldaza.NA1800011.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldaza.NA1800011.R;

/** The views of row_shopinfosquare_noimage. */
public class RowShopinfosquareNoimageBinding {
    private final View root;
    public final TextView shopName;
    public final TextView shopText;
    public final TextView filter1;
    public final ImageView smallStar;

    /**
     * Each lookup runs once here; an id missing from the layout leaves that field null rather than
     * failing.
     */
    private RowShopinfosquareNoimageBinding(View root) {
        this.root = root;
        shopName = root.findViewById(R.id.shopName);
        shopText = root.findViewById(R.id.shopText);
        filter1 = root.findViewById(R.id.filter1);
        smallStar = root.findViewById(R.id.smallStar);
    }

    public static RowShopinfosquareNoimageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new RowShopinfosquareNoimageBinding(inflater.inflate(R.layout.row_shopinfosquare_noimage, parent, attach));
    }

    public View getRoot() {
        return root;
    }
}
