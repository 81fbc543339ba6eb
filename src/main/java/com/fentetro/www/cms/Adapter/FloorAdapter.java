/*
 * Shows Floor records as layout_floor_list rows in a RecyclerView and opens an edit dialog when a
 * row is tapped. onCreateViewHolder inflates a row, FloorViewHolder caches its views, and
 * onBindViewHolder fills them from the floors list plus a DatabaseHelper lookup of the hostel. A
 * tap passes the floor's fields to NewFloorFragment in a Bundle. When that dialog is dismissed, a
 * new FloorFragment is swapped into content_frame. The constructor's context is cast to
 * FragmentActivity on every tap, so it must be one.
 */
package com.fentetro.www.cms.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentetro.www.cms.Data.Floor;
import com.fentetro.www.cms.Database.DatabaseHelper;
import com.fentetro.www.cms.Dialog.NewFloorFragment;
import com.fentetro.www.cms.Fragment.FloorFragment;
import com.fentetro.www.cms.R;

import java.util.List;

public class FloorAdapter extends RecyclerView.Adapter<FloorAdapter.FloorViewHolder> {
    Context context;
    /**
     * Held by reference, not copied, and read by position on each bind, so changes appear only
     * after the adapter is notified.
     */
    List<Floor> floors;

    public FloorAdapter(Context context, List<Floor> floors) {
        this.context = context;
        this.floors = floors;
    }

    @NonNull
    @Override
    public FloorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_floor_list, parent, false);

        return new FloorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FloorViewHolder holder, int position) {

        final Floor floor = floors.get(position);

        // Exactly "0" paints the strip colorStatusPending and any other string
        // colorStatusComplete; a null sync_status would throw here.
        if (floor.getSync_status().equals("0"))
            holder.viewStatus.setBackgroundColor(context.getResources().getColor(R.color.colorStatusPending));
        else
            holder.viewStatus.setBackgroundColor(context.getResources().getColor(R.color.colorStatusComplete));


        if (floor.getStatus().equals("0"))
            holder.txtStatus.setText(context.getResources().getString(R.string.item_status_inactive));
        else
            holder.txtStatus.setText(context.getResources().getString(R.string.item_status_active));

        holder.txtTitle.setText(floor.getName());

        DatabaseHelper db = new DatabaseHelper(context);
        // The hostel id is turned into display text through getHosById and shown in the
        // txtCollegeName view.
        holder.txtCollegeName.setText(db.getHosById(floor.getHostel_id()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewFloorFragment fragment = new NewFloorFragment();
                Bundle bundle = new Bundle();
                // Every field, sync_status included, goes to the dialog as a string argument, so
                // the dialog has this floor's values.
                bundle.putString("id", floor.getId());
                bundle.putString("hostel_id", floor.getHostel_id());
                Log.d("dddd", "floor.getHostelId()" + floor.getHostel_id());
                bundle.putString("name", floor.getName());
                bundle.putString("desc", floor.getDesc());
                bundle.putString("status", floor.getStatus());
                bundle.putString("sync_status", floor.getSync_status());
                fragment.setArguments(bundle);
                fragment.show((((FragmentActivity) context).getSupportFragmentManager()), "Edit");
                fragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // A fresh FloorFragment replaces whatever is in content_frame, so the list
                        // screen is built again instead of this adapter being updated in place.
                        FloorFragment fFragment = new FloorFragment();
                        (((FragmentActivity) context).getSupportFragmentManager()).beginTransaction().setCustomAnimations(
                                android.R.anim.fade_in, android.R.anim.fade_out)
                                .replace(R.id.content_frame, fFragment)
                                .commit();
                    }
                });
            }
        });

    }

    @Override
    public int getItemCount() {
        return floors.size();
    }


    /**
     * Finds the row's views once when it is inflated, so each later bind reuses them.
     */
    public class FloorViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle, txtCollegeName,txtStatus;
        View viewStatus;

        public FloorViewHolder(View itemView) {
            super(itemView);

            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtCollegeName = itemView.findViewById(R.id.txtCollegeName);
            txtStatus = itemView.findViewById(R.id.txtStatus);
            viewStatus = itemView.findViewById(R.id.viewStatus);
        }
    }
}
