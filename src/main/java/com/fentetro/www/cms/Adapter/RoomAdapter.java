/*
 * Lists rooms with their name, hostel name and two status indicators, and lets a tap open
 * NewRoomFragment as a dialog filled in with the room's fields. When that dialog is dismissed,
 * content_frame is replaced with a new RoomFragment, which rebuilds the list screen.
 */
package com.fentetro.www.cms.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentetro.www.cms.Data.Room;
import com.fentetro.www.cms.Database.DatabaseHelper;
import com.fentetro.www.cms.Dialog.NewRoomFragment;
import com.fentetro.www.cms.Fragment.RoomFragment;
import com.fentetro.www.cms.R;

import java.util.List;

public class RoomAdapter extends RecyclerView.Adapter<RoomAdapter.RoomViewHolder> {

    private Context context;
    private List<Room> rooms;

    public RoomAdapter(Context context, List<Room> rooms) {
        this.context = context;
        this.rooms = rooms;
    }

    @NonNull
    @Override
    public RoomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_room_list, parent,
                false);
        return new RoomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RoomViewHolder holder, final int position) {

        final Room room = rooms.get(position);

        // Both checks call equals on the field, so sync_status and status must not be null. A
        // sync_status of "0" colours the bar as pending and any other value as complete. A status
        // of "0" reads inactive and any other value reads active.
        if (room.getSync_status().equals("0"))
            holder.viewStatus.setBackgroundColor(context.getResources().getColor(R.color.colorStatusPending));
        else
            holder.viewStatus.setBackgroundColor(context.getResources().getColor(R.color.colorStatusComplete));
        if (room.getStatus().equals("0"))
            holder.txtStatus.setText(context.getResources().getString(R.string.item_status_inactive));
        else
            holder.txtStatus.setText(context.getResources().getString(R.string.item_status_active));
        holder.txtTitle.setText(room.getName());
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        // The view named txtCollegeName receives the hostel name that getHosById returns for the
        // room's hostel_id. A new DatabaseHelper is made on every bind.
        holder.txtCollegeName.setText(databaseHelper.getHosById(room.getHostel_id()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewRoomFragment fragment = new NewRoomFragment();
                // These keys are the arguments NewRoomFragment reads; the room capacity travels
                // under the key "capacity".
                Bundle bundle = new Bundle();
                bundle.putString("id", room.getId());
                bundle.putString("hostel_id", room.getHostel_id());
                bundle.putString("floor_id", room.getFloor_id());
                bundle.putString("name", room.getName());
                bundle.putString("capacity", room.getRoom_capacity());
                bundle.putString("desc", room.getDesc());
                bundle.putString("status", room.getStatus());
                bundle.putString("sync_status", room.getSync_status());
                fragment.setArguments(bundle);
                fragment.show(((FragmentActivity) context).getSupportFragmentManager(), "Edit");
                // The listener is attached after show is called. On dismiss, the list screen is
                // replaced with a fresh RoomFragment instead of this adapter's list being updated
                // in place.
                fragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        RoomFragment fragment = new RoomFragment();
                        ((FragmentActivity) context).getSupportFragmentManager()
                                .beginTransaction()
                                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                                .replace(R.id.content_frame, fragment)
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

    /**
     * Finds the title, hostel name, status text and status bar views once per inflated row.
     */
    class RoomViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle, txtCollegeName, txtStatus;
        View viewStatus;

        RoomViewHolder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtCollegeName = itemView.findViewById(R.id.txtCollegeName);
            txtStatus = itemView.findViewById(R.id.txtStatus);
            viewStatus = itemView.findViewById(R.id.viewStatus);
        }
    }
}
