/*
 * Holds the row_link_list view, whose layout root is the RecyclerView itself.
 */
package com.jaldaza.NA1800011.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldaza.NA1800011.R;

/** The views of row_link_list. */
public class RowLinkListBinding {
    public final RecyclerView linkList;

    private RowLinkListBinding(RecyclerView root) {
        linkList = root;
    }

    public static RowLinkListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The cast needs the layout's root to be a RecyclerView.
        return new RowLinkListBinding((RecyclerView) inflater.inflate(R.layout.row_link_list, parent, attach));
    }

    public View getRoot() {
        return linkList;
    }
}
