/*
 * Lists complaint types, one row per type, each with a colour bar for its sync state and an active
 * or inactive label. Tapping a row opens NewComplaintTypeFragment as a dialog filled with the
 * type's fields. When that dialog is dismissed, a new ComplaintTypeFragment replaces the content
 * frame, so the whole list is built again.
 */
package com.fentetro.www.cms.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentetro.www.cms.Data.ComplaintType;
import com.fentetro.www.cms.Dialog.NewComplaintTypeFragment;
import com.fentetro.www.cms.Fragment.ComplaintTypeFragment;
import com.fentetro.www.cms.R;

import java.util.List;

public class ComplaintTypeAdapter extends RecyclerView.Adapter<ComplaintTypeAdapter.ComplaintTypeViewHolder> {

    /**
     * Must be a FragmentActivity, because the click handler casts it to one to reach the support
     * fragment manager.
     */
    private Context context;
    private List<ComplaintType> complaintTypes;

    public ComplaintTypeAdapter(Context context, List<ComplaintType> complaintTypes) {
        this.context = context;
        this.complaintTypes = complaintTypes;
    }

    @Override
    public ComplaintTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_complaint_type_list, parent, false);
        return new ComplaintTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ComplaintTypeViewHolder holder, int position) {
        // Final so the click listener can capture it. The listener is set again on each bind, so a
        // recycled row edits the type it shows now.
        final ComplaintType complaintType = complaintTypes.get(position);

        // A sync_status of "0" colours the bar with the pending colour, and any other value uses
        // the complete colour.
        if (complaintType.getSync_status().equals("0")) {
            holder.viewStatus.setBackgroundColor(context.getResources().getColor(R.color.colorStatusPending));
        } else {
            holder.viewStatus.setBackgroundColor(context.getResources().getColor(R.color.colorStatusComplete));
        }
        // Only a status of "0" reads as inactive; every other value is labelled active.
        if (complaintType.getStatus().equals("0")) {
            holder.txtStatus.setText(context.getResources().getString(R.string.item_status_inactive));
        } else {
            holder.txtStatus.setText(context.getResources().getString(R.string.item_status_active));
        }
        holder.txtTitle.setText(complaintType.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
                NewComplaintTypeFragment dialogFragment = new NewComplaintTypeFragment();
                // The dialog receives the type's five fields as string arguments under these keys,
                // including desc, which the row itself does not show.
                Bundle bundle = new Bundle();
                bundle.putString("id", complaintType.getId());
                bundle.putString("name", complaintType.getName());
                bundle.putString("desc", complaintType.getDesc());
                bundle.putString("status", complaintType.getStatus());
                bundle.putString("sync_status", complaintType.getSync_status());
                dialogFragment.setArguments(bundle);
                dialogFragment.show(fm, "Edit");
                // Reload the list once the edit dialog closes
                dialogFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // A fresh list fragment is created in place of this one, rather than this
                        // adapter being refreshed.
                        ComplaintTypeFragment fragment = new ComplaintTypeFragment();
                        ((FragmentActivity) context).getSupportFragmentManager()
                                .beginTransaction()
                                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                                .replace(R.id.content_frame, fragment).commit();
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return complaintTypes.size();
    }

    /**
     * Holds the title, the status label and the status bar, looked up once per inflated row.
     */
    class ComplaintTypeViewHolder extends RecyclerView.ViewHolder {

        TextView txtTitle;
        TextView txtStatus;
        View viewStatus;


        ComplaintTypeViewHolder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtStatus = itemView.findViewById(R.id.txtStatus);
            viewStatus = itemView.findViewById(R.id.viewStatus);
        }
    }
}
