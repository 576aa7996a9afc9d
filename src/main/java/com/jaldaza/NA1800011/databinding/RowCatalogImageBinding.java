/*
 * Inflates row_catalog_image and keeps its image, item count and title views as fields for a list
 * row.
 */
package com.jaldaza.NA1800011.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldaza.NA1800011.R;

/** The views of row_catalog_image. */
public class RowCatalogImageBinding {
    private final View root;
    public final ImageView catalogImage;
    public final TextView itemsNum;
    public final TextView catalogTitle;

    private RowCatalogImageBinding(View root) {
        this.root = root;
        catalogImage = root.findViewById(R.id.catalogImage);
        itemsNum = root.findViewById(R.id.itemsNum);
        catalogTitle = root.findViewById(R.id.catalogTitle);
    }

    public static RowCatalogImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The parent supplies the layout parameters, and attach decides whether the row is added
        // to it now.
        return new RowCatalogImageBinding(inflater.inflate(R.layout.row_catalog_image, parent, attach));
    }

    public View getRoot() {
        return root;
    }
}
