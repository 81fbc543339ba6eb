/*
 * Binds Hostel records to layout_hostel_list rows and opens NewHostelFragment to edit a tapped
 * hostel. Each bind colours a status strip from sync_status, labels the active state from status,
 * and resolves the hostel type id to text through DatabaseHelper.getHosTypeById. The click handler
 * copies the hostel's fields into a Bundle, shows the dialog through the activity's support
 * fragment manager and, on dismissal, replaces content_frame with a new HostelFragment. Both the
 * show and the replace cast the context, so it must be a FragmentActivity.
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

import com.fentetro.www.cms.Data.Hostel;
import com.fentetro.www.cms.Database.DatabaseHelper;
import com.fentetro.www.cms.Dialog.NewHostelFragment;
import com.fentetro.www.cms.Fragment.HostelFragment;
import com.fentetro.www.cms.R;

import java.util.List;

public class HostelAdapter extends RecyclerView.Adapter<HostelAdapter.HostelViewHolder> {

    /**
     * Supplies colours, strings and the database helper, and acts as the host whose fragment
     * manager runs the dialog and the reload.
     */
    private Context context;
    private List<Hostel> hostels;

    public HostelAdapter(Context context, List<Hostel> hostels) {
        this.context = context;
        this.hostels = hostels;
    }

    @NonNull
    @Override
    public HostelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row to the list itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hostel_list, parent, false);
        return new HostelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HostelViewHolder holder, int position) {
        final Hostel hostel = hostels.get(position);

        DatabaseHelper db = new DatabaseHelper(context);
        // The match is on the exact string: "0" selects colorStatusPending, while any other value,
        // even " 0" or "00", selects colorStatusComplete.
        if (hostel.getSync_status().equals("0"))
            holder.viewStatus.setBackgroundColor(context.getResources().getColor(R.color.colorStatusPending));
        else
            holder.viewStatus.setBackgroundColor(context.getResources().getColor(R.color.colorStatusComplete));

        if (hostel.getStatus().equals("0"))
            holder.txtStatus.setText(context.getResources().getString(R.string.item_status_inactive));
        else
            holder.txtStatus.setText(context.getResources().getString(R.string.item_status_active));

        holder.txtTitle.setText(hostel.getHostel_name());
        // The subtitle shows the hostel type text looked up by id, not the raw id.
        holder.txtSubTitle.setText(db.getHosTypeById(hostel.getHostel_type_id()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewHostelFragment fragment = new NewHostelFragment();
                // Keys must match what NewHostelFragment expects.
                Bundle bundle = new Bundle();
                // Keys differ from the getter names: id carries getHostel_id, rooms carries
                // getNo_of_rooms and floors carries getNo_of_floors.
                bundle.putString("id", hostel.getHostel_id());
                bundle.putString("hostel_type_id", hostel.getHostel_type_id());
                bundle.putString("name", hostel.getHostel_name());
                bundle.putString("capacity", hostel.getHostel_capacity());
                bundle.putString("rooms", hostel.getNo_of_rooms());
                bundle.putString("floors", hostel.getNo_of_floors());
                bundle.putString("desc", hostel.getHostel_desc());
                bundle.putString("status", hostel.getStatus());
                bundle.putString("sync_status", hostel.getSync_status());
                fragment.setArguments(bundle);
                fragment.show((((FragmentActivity) context).getSupportFragmentManager()), "Edit");
                fragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // This local shadows the dialog variable of the same name. Putting a new
                        // HostelFragment into content_frame rebuilds the list once the dialog
                        // closes.
                        HostelFragment fragment = new HostelFragment();
                        (((FragmentActivity) context).getSupportFragmentManager()).beginTransaction().setCustomAnimations(
                                android.R.anim.fade_in, android.R.anim.fade_out)
                                .replace(R.id.content_frame, fragment)
                                .commit();
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return hostels.size();
    }

    /**
     * Holds the title, subtitle, status text and status strip, found once when the row is
     * inflated.
     */
    class HostelViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle, txtSubTitle,txtStatus;
        View viewStatus;

        HostelViewHolder(View itemView) {
            super(itemView);

            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtSubTitle = itemView.findViewById(R.id.txtSubTitle);
            txtStatus = itemView.findViewById(R.id.txtStatus);
            viewStatus = itemView.findViewById(R.id.viewStatus);
        }
    }
}
