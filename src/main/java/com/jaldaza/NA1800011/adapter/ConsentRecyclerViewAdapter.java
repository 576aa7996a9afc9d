/*
 * Lists one row per consent form, followed by a single agree row. For example, with 3 forms,
 * positions 0 to 2 are forms and position 3 is the agree row. Each tap goes to the one listener
 * set with setOnItemClickListener. The listener gets the view, the adapter position at the time of
 * the tap, and whether the tap was on the check box itself.
 */
package com.jaldaza.NA1800011.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldaza.NA1800011.R;
import com.jaldaza.NA1800011.model.ConsentForm;

import java.util.ArrayList;

/**
 * One row per consent form, then the agree row with its CheckBox.
 */
public class ConsentRecyclerViewAdapter extends RecyclerView.Adapter<ConsentRecyclerViewAdapter.ViewHolder> {

    private static final int TYPE_FORM = 0;
    private static final int TYPE_AGREE = 1;

    private final LayoutInflater inflater;
    private final ArrayList<ConsentForm> consentForms;
    /**
     * Every tap handler calls it, so it must be set before rows can be tapped.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        /**
         * @param view      the row, or on the agree row its CheckBox
         * @param is_button the tap was on the CheckBox itself
         */
        void onClick(View view, int position, boolean is_button);
    }

    public ConsentRecyclerViewAdapter(Context context, ArrayList<ConsentForm> consentForms) {
        this.inflater = LayoutInflater.from(context);
        // A null list becomes empty, which leaves only the agree row.
        this.consentForms = consentForms == null ? new ArrayList<>() : consentForms;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions from 0 up to size - 1 are forms; the position equal to size is the agree row.
        return position < consentForms.size() ? TYPE_FORM : TYPE_AGREE;
    }

    @Override
    public int getItemCount() {
        // The + 1 is the agree row, present even with no forms.
        return consentForms.size() + 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_FORM ? R.layout.row_consent : R.layout.row_consent_agree;
        return new ViewHolder(inflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // checkBox is null when the inflated layout has no agree_check view, which is how a form
        // row is told from the agree row.
        if (holder.checkBox == null) {
            holder.title.setText(consentForms.get(position).title);
            // The position is read at tap time, not bind time, so it stays right after rows move;
            // during a change it can be RecyclerView.NO_POSITION.
            holder.itemView.setOnClickListener(view -> listener.onClick(view, holder.getAdapterPosition(), false));
        } else {
            // A tap on the row passes the check box with false. A tap on the box, which Android
            // toggles itself, passes true, so the listener can tell the two apart.
            holder.itemView.setOnClickListener(view -> listener.onClick(holder.checkBox, holder.getAdapterPosition(), false));
            holder.checkBox.setOnClickListener(view -> listener.onClick(holder.checkBox, holder.getAdapterPosition(), true));
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        CheckBox checkBox;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            checkBox = itemView.findViewById(R.id.agree_check);
        }
    }
}
