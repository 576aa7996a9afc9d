/*
 * Wraps one inflated row_shopinfosquare view and finds its five child views once, so a list row
 * can set the shop's image, name, text, filter label and star without looking them up again;
 * inflate is the only way to build one.
 */
package com.jaldaza.NA1800011.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldaza.NA1800011.R;

/** The views of row_shopinfosquare. */
public class RowShopinfosquareBinding {
    private final View root;
    public final ImageView shopImage;
    public final TextView shopName;
    public final TextView shopText;
    public final TextView filter1;
    public final ImageView smallStar;

    private RowShopinfosquareBinding(View root) {
        this.root = root;
        shopImage = root.findViewById(R.id.shopImage);
        shopName = root.findViewById(R.id.shopName);
        shopText = root.findViewById(R.id.shopText);
        filter1 = root.findViewById(R.id.filter1);
        smallStar = root.findViewById(R.id.smallStar);
    }

    /**
     * Passes parent and attach straight to LayoutInflater.inflate; with attach false the parent
     * only supplies layout parameters and the caller adds the root itself.
     */
    public static RowShopinfosquareBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new RowShopinfosquareBinding(inflater.inflate(R.layout.row_shopinfosquare, parent, attach));
    }

    public View getRoot() {
        return root;
    }
}
