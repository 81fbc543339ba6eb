/*
 * Lists HostelType records in layout_hostel_type_list rows, each showing a name, an active or
 * inactive label and a coloured sync strip. It makes no database lookup, since every shown value
 * comes from the HostelType itself. Tapping a row opens NewHostelTypeFragment with the type's id,
 * name, desc, status and sync_status as arguments. When that dialog is dismissed, a new
 * HostelTypeFragment replaces content_frame, so the list is rebuilt.
 */
package com.fentetro.www.cms.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentetro.www.cms.Data.HostelType;
import com.fentetro.www.cms.Dialog.NewHostelTypeFragment;
import com.fentetro.www.cms.Fragment.HostelTypeFragment;
import com.fentetro.www.cms.R;

import java.util.List;

public class HostelTypeAdapter extends RecyclerView.Adapter<HostelTypeAdapter.HostelTypeHolder> {

    /**
     * Read by index on each bind; the adapter keeps the caller's list reference rather than a
     * copy.
     */
    private List<HostelType> hostelTypes;
    private Context context;

    public HostelTypeAdapter(Context context, List<HostelType> hostelTypes) {
        this.hostelTypes = hostelTypes;
        this.context = context;
    }

    @Override
    public HostelTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the inflated row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hostel_type_list, parent, false);
        return new HostelTypeHolder(view);
    }

    @Override
    public void onBindViewHolder(HostelTypeHolder holder, int position) {

        final HostelType hostelType = hostelTypes.get(position);


        // "0" gives colorStatusPending and any other string colorStatusComplete; a null
        // sync_status would throw a NullPointerException.
        if (hostelType.getSync_status().equals("0"))
            holder.viewStatus.setBackgroundColor(context.getResources().getColor(R.color.colorStatusPending));
        else
            holder.viewStatus.setBackgroundColor(context.getResources().getColor(R.color.colorStatusComplete));


        // Only the exact string "0" shows item_status_inactive; "1" or any other value shows
        // item_status_active.
        if (hostelType.getStatus().equals("0"))
            holder.txtStatus.setText(context.getResources().getString(R.string.item_status_inactive));
        else
            holder.txtStatus.setText(context.getResources().getString(R.string.item_status_active));

        holder.txtTitle.setText(hostelType.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewHostelTypeFragment fragment = new NewHostelTypeFragment();
                Bundle bundle = new Bundle();
                bundle.putString("id", hostelType.getId());
                bundle.putString("name", hostelType.getName());
                bundle.putString("desc", hostelType.getDesc());
                bundle.putString("status", hostelType.getStatus());
                bundle.putString("sync_status", hostelType.getSync_status());
                fragment.setArguments(bundle);
                // The cast needs the constructor's context to be a FragmentActivity; otherwise the
                // tap throws ClassCastException.
                fragment.show(((FragmentActivity) context).getSupportFragmentManager(), "Edit");
                fragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Replacing content_frame with a new HostelTypeFragment rebuilds the list
                        // after editing instead of updating this adapter's list.
                        HostelTypeFragment fragment = new HostelTypeFragment();
                        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().setCustomAnimations(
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
        return hostelTypes.size();
    }


    /**
     * Caches the title, status text and status strip views found when the row is inflated.
     */
    public class HostelTypeHolder extends RecyclerView.ViewHolder {
        TextView txtTitle, txtStatus;
        View viewStatus;

        public HostelTypeHolder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtStatus = itemView.findViewById(R.id.txtStatus);
            viewStatus = itemView.findViewById(R.id.viewStatus);
        }
    }
}
