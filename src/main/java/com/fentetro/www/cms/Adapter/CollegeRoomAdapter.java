/*
 * Lists CollegeRoom records with a sync colour bar, an active or inactive label, the room name and
 * a two-line college and department caption looked up through DatabaseHelper. Tapping a row opens
 * NewCollegeRoomFragment as a dialog, with the room's fields passed as arguments. When that dialog
 * is dismissed, content_frame is replaced with a fresh CollegeRoomFragment so the list is rebuilt.
 * The context must be a FragmentActivity, because the click and dismiss handlers cast it to one.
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

import com.fentetro.www.cms.Data.CollegeRoom;
import com.fentetro.www.cms.Database.DatabaseHelper;
import com.fentetro.www.cms.Dialog.NewCollegeRoomFragment;
import com.fentetro.www.cms.Fragment.CollegeRoomFragment;
import com.fentetro.www.cms.R;

import java.util.List;

public class CollegeRoomAdapter extends RecyclerView.Adapter<CollegeRoomAdapter.CollegeRoomViewHolder> {

    private Context context;
    private List<CollegeRoom> rooms;

    public CollegeRoomAdapter(Context context, List<CollegeRoom> rooms) {
        this.context = context;
        this.rooms = rooms;
    }


    class CollegeRoomViewHolder extends RecyclerView.ViewHolder  {

        TextView txtTitle, txtStatus, txtCollegeName;
        View viewStatus;

        CollegeRoomViewHolder(View view) {
            super(view);
            this.txtTitle = view.findViewById(R.id.txtTitle);
            this.txtCollegeName = view.findViewById(R.id.txtCollegeName);
            this.txtStatus = view.findViewById(R.id.txtStatus);
            this.viewStatus = view.findViewById(R.id.viewStatus);
        }
    }

    @NonNull
    @Override
    public CollegeRoomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_room_list, parent, false);
        return new CollegeRoomViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull CollegeRoomViewHolder holder, int position) {
        final CollegeRoom model = rooms.get(position);

        // Same rule as the status below: only "0" is pending or inactive, any other value is
        // complete or active, and a null throws.
        if (model.getSync_status().equals("0")) {
            holder.viewStatus.setBackgroundColor(context.getResources().getColor(R.color.colorStatusPending));
        }else {
            holder.viewStatus.setBackgroundColor(context.getResources().getColor(R.color.colorStatusComplete));
        }

        if (model.getStatus().equals("0")) {
            holder.txtStatus.setText(context.getResources().getString(R.string.item_status_inactive));
        } else {
            holder.txtStatus.setText(context.getResources().getString(R.string.item_status_active));
        }

        holder.txtTitle.setText(model.getName());
        // A new helper is created on every bind, and both name lookups run on the main thread
        // while the list scrolls.
        DatabaseHelper databaseHelper = new DatabaseHelper(context);

        Log.d("ddd", "" + model.getCollegee_id());
        // The college name and the department name are joined with " \n ", so the caption shows on
        // two lines.
        String collegeName = databaseHelper.getClgById(model.getCollegee_id())
                + " \n " + databaseHelper.getDepById(model.getDepartment_id());

        holder.txtCollegeName.setText(collegeName);

        // The listener is replaced on every bind and captures this bind's final model, so a
        // recycled row always edits the room it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                NewCollegeRoomFragment fragment = new NewCollegeRoomFragment();
                Bundle args = new Bundle();

                // The dialog gets the room's fields under these keys; renaming a key here means
                // renaming it wherever the arguments are read.
                args.putString("id", model.getId());
                args.putString("college_id", model.getCollegee_id());
                args.putString("department_id", model.getDepartment_id());
                args.putString("name", model.getName());
                args.putString("desc", model.getDesc());
                args.putString("status", model.getStatus());
                args.putString("sync_status", model.getSync_status());

                fragment.setArguments(args);
                // Throws ClassCastException if the adapter was built with a context that is not a
                // FragmentActivity.
                fragment.show(((FragmentActivity) context).getSupportFragmentManager(), "Edit");

                fragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // A new list fragment replaces the current one with a fade, instead of
                        // refreshing this adapter, so edits made in the dialog show after a full
                        // reload.
                        CollegeRoomFragment roomFragment = new CollegeRoomFragment();
                        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                                .replace(R.id.content_frame, roomFragment )
                                .commit();
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }
}
