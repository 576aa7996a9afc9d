/*
 * Inflates activity_storeinfo_square_search and looks up its views once. The screen then uses the
 * fields instead of calling findViewById again.
 */
package com.jaldaza.NA1800011.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldaza.NA1800011.R;

/** The views of activity_storeinfo_square_search. */
public class ActivityStoreinfoSquareSearchBinding {
    private final View root;
    public final RecyclerView storeSearchTitleList;
    public final TextView close;
    public final TextView goSearch;
    public final TextView storeCount;

    /**
     * Private, so instances come only from inflate.
     */
    private ActivityStoreinfoSquareSearchBinding(View root) {
        this.root = root;
        storeSearchTitleList = root.findViewById(R.id.storeSearchTitleList);
        close = root.findViewById(R.id.close);
        goSearch = root.findViewById(R.id.goSearch);
        storeCount = root.findViewById(R.id.storeCount);
    }

    public static ActivityStoreinfoSquareSearchBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not applied; the view gets them when
        // it is set as the content.
        return new ActivityStoreinfoSquareSearchBinding(inflater.inflate(R.layout.activity_storeinfo_square_search, null, false));
    }

    public View getRoot() {
        return root;
    }
}
