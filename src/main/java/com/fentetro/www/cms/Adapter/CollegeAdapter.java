/*
 * Shows College records as rows with a coloured sync bar, an active or inactive label and the
 * college name. Row taps go to an optional ItemClickListner together with the tapped row's adapter
 * position. The listener can be set at any time through setClickListener, and taps made before
 * then are ignored. The list is kept by reference, so its size is the row count.
 */
package com.fentetro.www.cms.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentetro.www.cms.Data.College;
import com.fentetro.www.cms.Interface.ItemClickListner;
import com.fentetro.www.cms.R;

import java.util.List;

public class CollegeAdapter extends RecyclerView.Adapter<CollegeAdapter.CollegeViewHolder> {

    private List<College> colleges;
    private ItemClickListner clickListener;
    private Context context;

    public CollegeAdapter(Context context, List<College> colleges) {
        this.colleges = colleges;
        this.context = context;
    }

    class CollegeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txtTitle, txtStatus;
        View viewStatus;

        CollegeViewHolder(View view) {
            super(view);
            this.txtTitle = view.findViewById(R.id.txtTitle);
            this.txtStatus = view.findViewById(R.id.txtStatus);
            this.viewStatus = view.findViewById(R.id.viewStatus);
            // The holder itself handles taps, so one listener serves the row for as long as the
            // holder is reused.
            view.setOnClickListener(this);
        }

        @Override public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) when the row was removed but
            // the layout has not yet been refreshed.
            if (clickListener != null) clickListener.onClick(view, getAdapterPosition());
        }
    }

    @NonNull
    @Override
    public CollegeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_collge_list, parent, false);
        return new CollegeViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull CollegeViewHolder holder, int position) {
        College model = colleges.get(position);

        // Only "0" gives the pending colour; every other value gives the complete colour. A null
        // value throws NullPointerException.
        if (model.getSync_status().equals("0")) {
            holder.viewStatus.setBackgroundColor(context.getResources().getColor(R.color.colorStatusPending));
        }else {
            holder.viewStatus.setBackgroundColor(context.getResources().getColor(R.color.colorStatusComplete));
        }

        // "0" means inactive; any other value, for example "1" or "2", shows active.
        if (model.getStatus().equals("0")) {
            holder.txtStatus.setText(context.getResources().getString(R.string.item_status_inactive));
        } else {
            holder.txtStatus.setText(context.getResources().getString(R.string.item_status_active));
        }

        holder.txtTitle.setText(model.getName());
    }

    @Override
    public int getItemCount() {
        return colleges.size();
    }

    public void setClickListener(ItemClickListner itemClickListener) {
        this.clickListener = itemClickListener;
    }
}
