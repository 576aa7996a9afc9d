/*
 * Drives a catalog list that mixes two row kinds chosen by ClassJudgement.class_type: type 1
 * headers show an image, a title and an item count, and type 2 rows hold a nested
 * CatalogLinkAdapter list. Headers and link rows belong together through a shared type_id. Tapping
 * a header first collapses every open group. It then opens the tapped one, unless that tap only
 * closed the group that was already open. The expand and margin state is kept in the list items
 * themselves (isExpand, isMargin), and onBindViewHolder reads it back. Selection labels go into
 * the shared CatalogViewModel, and the catalog_all_dis header navigates to Function.CATALOG_LOW
 * instead of toggling.
 */
package com.jaldaza.NA1800011.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldaza.NA1800011.R;
import com.jaldaza.NA1800011.databinding.RowCatalogImageBinding;
import com.jaldaza.NA1800011.databinding.RowLinkListBinding;
import com.jaldaza.NA1800011.model.ClassJudgement;
import com.jaldaza.NA1800011.viewmodel.CatalogViewModel;
import com.fenneno.activity.BaseActivity;
import com.fenneno.enums.Function;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CatalogMiddleAdapter extends RecyclerView.Adapter<CatalogMiddleAdapter.ViewHolder> {

    /**
     * The list is kept by reference, so the isExpand and isMargin changes made on taps also show
     * in the caller's list and in getList.
     */
    private ArrayList<ClassJudgement> list;

    private BaseActivity activity;

    private CatalogMiddleAdapter adapter;

    /**
     * Holds the type_id of the last tapped header, or a nonzero selected type id preset in the
     * view model; the tap handler compares it to decide between switching groups and closing the
     * open one.
     */
    private int pre_id;

    private CatalogViewModel catalogViewModel;

    /**
     * When true, even the first catalog_all_dis row shows its own image and item count instead of
     * the unselected placeholder.
     */
    private boolean isSearch;

    /**
     * A value of 4 makes taps write the label through setSelected2, and 3 through setSelected3;
     * any other value writes neither.
     */
    private int category_class;

    public CatalogMiddleAdapter(BaseActivity activity, ArrayList<ClassJudgement> list, CatalogViewModel catalogViewModel, boolean isSearch,int category_class) {
        this.list = list;
        this.activity = activity;
        this.adapter = this;
        this.catalogViewModel = catalogViewModel;
        this.isSearch = isSearch;
        this.category_class=category_class;

    }


    @NonNull
    @Override
    public CatalogMiddleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CatalogMiddleAdapter.ViewHolder holder = null;
        switch (viewType) {
            case 1:
                holder = new ViewHolder(RowCatalogImageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
                break;
            case 2:
                holder = new ViewHolder(RowLinkListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CatalogMiddleAdapter.ViewHolder holder, final int position) {
        final ClassJudgement classJudgement = list.get(position);
        switch (classJudgement.class_type) {
            case 1:
                // The placeholder branch is taken only outside search, for position 0 whose title
                // is catalog_all_dis. All other headers show their count, for example items_num 5
                // as "(5)" and 0 as an empty string.
                if (isSearch||!(position == 0 && classJudgement.title.equals(activity.getResources().getString(R.string.catalog_all_dis)))) {
                    if (classJudgement.image != null && !classJudgement.image.isEmpty())
                        Picasso.with(activity).load(list.get(position).image).into(holder.binding.catalogImage);
                    if (classJudgement.items_num > 0)
                        holder.binding.itemsNum.setText("(" + classJudgement.items_num + ")");
                    else {
                        holder.binding.itemsNum.setText("");
                    }
                } else {
                    Picasso.with(activity).load(R.drawable.white_or_black_unselected).into(holder.binding.catalogImage);
                    holder.binding.itemsNum.setText("");
                }
                if (classJudgement.title != null && !classJudgement.title.isEmpty())
                    holder.binding.catalogTitle.setText(classJudgement.title);
                break;
            case 2:

                // A fresh nested adapter is built on each bind, with this row's links and type_id.
                CatalogLinkAdapter adapter = new CatalogLinkAdapter(this.activity, classJudgement.linkArrayList, catalogViewModel, classJudgement.type_id);
                holder.linkBinding.linkList.setAdapter(adapter);
                break;
        }

        // Margins are set again on every bind so recycled header rows follow their item's
        // isMargin, with 30 px above the header of the open group and 0 otherwise.
        if (classJudgement.class_type == 1) {

            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(holder.itemView.getLayoutParams());
            if (classJudgement.isMargin) {
                params.topMargin = 30;
                holder.itemView.setLayoutParams(params);
            } else {
                params.topMargin = 0;
                holder.itemView.setLayoutParams(params);
            }
        }
        // Collapsed link rows stay in the list with height 0, so adapter positions do not change
        // when a group opens or closes.
        if (classJudgement.class_type == 2) {
            if (!classJudgement.isExpand) {
                holder.itemView.getLayoutParams().height = 0;
            } else {
                holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

            }


        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = classJudgement.type_id;
                // Tapping the catalog_all_dis header with type_id 1 builds a label from a prefix
                // plus catalog_all_dis. The prefix is the selected1 value for category_class 4 and
                // the "middle_name" preference for 3. The handler then navigates away without
                // touching expand state.
                if (id==1&&classJudgement.title.equals(activity.getResources().getString(R.string.catalog_all_dis))){

                    if(category_class==4) {
                        catalogViewModel.setSelected2(catalogViewModel.getSelected1().getValue() + activity.getResources().getString(R.string.catalog_all_dis));
                    }else {
                        if(category_class==3) {
                            // With no "middle_name" preference the label is catalog_all_dis alone.
                            catalogViewModel.setSelected3(activity.getSharedPreferences().getString("middle_name", "") + activity.getResources().getString(R.string.catalog_all_dis));
                        }
                    }
                    activity.gotoFunction(Function.CATALOG_LOW);
                }else {

                    if(category_class==4) {
                        catalogViewModel.setSelected2(classJudgement.title);
                    }else {
                        if(category_class==3) {
                            catalogViewModel.setSelected3(classJudgement.title);
                        }
                    }

                    // A nonzero preset selected type id stands in for the last tapped header, so
                    // that group counts as the open one for this tap.
                    if (catalogViewModel.getSelectedTypeId().getValue() != null && catalogViewModel.getSelectedTypeId().getValue() != 0) {
                        pre_id = catalogViewModel.getSelectedTypeId().getValue();
                    }
                    // Only header taps change expand state; taps on link rows only set the labels
                    // above.
                    if (classJudgement.class_type == 1) {
                        //parent
                        int index = 0;
                        ArrayList<Integer> updateLists = new ArrayList<>();
                        // The first pass closes every open link row and clears every header
                        // margin, recording each changed position.
                        for (ClassJudgement c : list) {

                            if (c.class_type == 2 && c.isExpand) {
                                c.isExpand = false;
                                updateLists.add(index);
                            }
                            if (c.class_type == 1 && c.isMargin) {//setmargin
                                c.isMargin = false;
                                updateLists.add(index);
                            }
                            index++;
                        }
                        // The group opens if nothing was open or a different header was tapped.
                        // For example, with group 5 open, tapping header 7 closes 5 and then opens
                        // 7; tapping 7 again closes it, and because pre_id is 7 it stays closed.
                        // After the first pass every flag is false, so the toggles here always set
                        // them to true.
                        if (updateLists.size() == 0 || pre_id != id) {
                            index = 0;
                            for (ClassJudgement c : list) {

                                if (c.class_type == 2 && id == c.type_id) {
                                    c.isExpand = !c.isExpand;
                                    updateLists.add(index);
                                }
                                if (c.class_type == 1 && id == c.type_id) {//setmargin
                                    c.isMargin = !c.isMargin;
                                    updateLists.add(index);
                                }
                                index++;
                            }
                            for (int update : updateLists) {
                                notifyItemChanged(update);
                            }

                            // After opening, catalog type 3 writes the tapped title through
                            // setSelected2 and type 4 through setSelected3, on top of the label
                            // the category_class step wrote.
                            if(catalogViewModel.getCatalogType().getValue()!=null) {
                                if (catalogViewModel.getCatalogType().getValue() == 3) {
                                    catalogViewModel.setSelected2(classJudgement.title);
                                } else {
                                    if (catalogViewModel.getCatalogType().getValue() == 4) {
                                        catalogViewModel.setSelected3(classJudgement.title);
                                    }
                                }
                            }

                        } else {
                            // Closing the open group only refreshes the changed rows and clears
                            // the label for the current catalog type.
                            for (int update : updateLists) {
                                notifyItemChanged(update);
                            }
                            if(catalogViewModel.getCatalogType().getValue()!=null) {
                                if (catalogViewModel.getCatalogType().getValue() == 3) {
                                    catalogViewModel.setSelected2("");
                                } else {
                                    if (catalogViewModel.getCatalogType().getValue() == 4) {
                                        catalogViewModel.setSelected3("");
                                    }
                                }
                            }
                        }
                        pre_id = id;
                        // Resetting the view model's type id to 0 means a preset affects only the
                        // first header tap after it is set.
                        catalogViewModel.setSelectedTypeId(0);
                    }

                }

            }


        });


    }


    /**
     * Each binding constructor fills exactly one of the two bindings, matching the row type; the
     * plain View constructor fills neither.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private RowCatalogImageBinding binding;
        private RowLinkListBinding linkBinding;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public ViewHolder(RowCatalogImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public ViewHolder(RowLinkListBinding binding) {
            super(binding.getRoot());
            this.linkBinding = binding;
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public ArrayList<ClassJudgement> getList() {
        return list;
    }

    /**
     * Class types 1 and 2 map to view types of the same number, and every other class type maps to
     * 0.
     */
    @Override
    public int getItemViewType(int position) {
        switch (list.get(position).class_type) {
            case 1:
                return 1;
            case 2:
                return 2;
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }


}
