/*
 * Shows college complaints in a RecyclerView, one row per ComplaintCollege in the list given to
 * the constructor. Each bind fills the row from that complaint. The creator's name and the
 * department name are looked up by id through DatabaseHelper. The status string picks the row's
 * icon and ribbon color. Tapping a row copies every field of the complaint into a Bundle and shows
 * ComplaintDetailFragment in content_frame, in one transaction that goes on the back stack.
 */
package com.fentetro.www.cms.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentetro.www.cms.Data.ComplaintCollege;
import com.fentetro.www.cms.Database.DatabaseHelper;
import com.fentetro.www.cms.Fragment.ComplaintDetailFragment;
import com.fentetro.www.cms.Fragment.RegisterCompListFragment;
import com.fentetro.www.cms.R;

import java.util.List;

/**
 * The list is kept by reference, not copied, so a caller that changes it must notify the adapter
 * before the rows reflect the change.
 */
public class ComplaintCollegeListAdapter extends RecyclerView.Adapter<ComplaintCollegeListAdapter.ComplaintListViewHolder> {
    /**
     * Used for the database helper, for resources and, on click, cast to FragmentActivity, so it
     * has to be an activity of that type and not an application context.
     */
    private Context context;
    private List<ComplaintCollege> complaintLists;

    public ComplaintCollegeListAdapter(Context context, List<ComplaintCollege> complaintLists) {
        this.context = context;
        this.complaintLists = complaintLists;
    }

    @NonNull
    @Override
    public ComplaintListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // gives the row layout params that match the list.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_complaint_list, parent, false);

        return new ComplaintListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ComplaintListViewHolder holder, int position) {
        // Declared final so the click listener below can capture this complaint; each bind sets a
        // fresh listener, replacing the one the recycled row held.
        final ComplaintCollege complaintCollege = complaintLists.get(position);

        // A new helper is created on every bind, and each name in the row is a separate lookup
        // through it.
        DatabaseHelper db = new DatabaseHelper(context);

        // user id "0" marks a complaint raised by the admin
        if (complaintCollege.getComp_by_user_id().equals("0")) {
            holder.txtComplaintBy.setText("Admin");
        } else {
            // Any id other than "0" is shown as the user name found for it; equals is called on
            // the stored id, so that id must not be null.
            holder.txtComplaintBy.setText(db.getUserById(complaintCollege.getComp_by_user_id()));
        }

        holder.txtTypeComplaint.setText(complaintCollege.getName());

        // The row shows only the department name as location, while the college and room ids
        // travel to the detail screen in the bundle.
        holder.txtLocation.setText(db.getDepById(complaintCollege.getDepartment_id()));

        holder.txtDate.setText(complaintCollege.getComp_date());

        holder.txtComplaintStatus.setText(complaintCollege.getStatus());

        // sync status "0" means the complaint is not yet synced with the server
        if(complaintCollege.getSync_status().equals("0")){
            holder.imgStatusOffline.setVisibility(View.VISIBLE);
        }
        else{
            // GONE rather than INVISIBLE, so a synced row gives up the icon's space; both branches
            // set it because a recycled row may still show the icon.
            holder.imgStatusOffline.setVisibility(View.GONE);
        }

        // Cleared for every complaint, so a recycled row keeps no assignee of the one it showed.
        holder.txtAssignTo.setText("");

        // Matching is exact and case-sensitive against six strings, and a null status would throw
        // here. A status that matches none sets no icon or color, so the row keeps whatever a
        // previous bind gave it.
        if (complaintCollege.getStatus().equals("NEW")) {
            holder.imgStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.new_status));
            holder.viewStatusRibbon.setBackgroundColor(context.getResources().getColor(R.color.colorStatusNew));
        } else if (complaintCollege.getStatus().equals("PENDING")) {
            holder.imgStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.pending));
            holder.viewStatusRibbon.setBackgroundColor(context.getResources().getColor(R.color.colorStatusPending));
        } else if (complaintCollege.getStatus().equals("PROGRESS")) {
            holder.imgStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.active));
            holder.viewStatusRibbon.setBackgroundColor(context.getResources().getColor(R.color.colorStatusProgress));
        } else if (complaintCollege.getStatus().equals("ASSIGN")) {
            // Only an assigned complaint fills the assignee, resolved from the assigned-to user
            // id, for example "ASSIGN" with a to-user id of "7" shows that user's name.
            holder.txtAssignTo.setText(db.getUserById(complaintCollege.getComp_to_user_id()));
            holder.imgStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.assign));
            holder.viewStatusRibbon.setBackgroundColor(context.getResources().getColor(R.color.colorStatusAssign));
        } else if (complaintCollege.getStatus().equals("COMPLETE")) {
            holder.imgStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.complete));
            holder.viewStatusRibbon.setBackgroundColor(context.getResources().getColor(R.color.colorStatusComplete));
        } else if (complaintCollege.getStatus().equals("REJECT")) {
            holder.imgStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.reject));
            holder.viewStatusRibbon.setBackgroundColor(context.getResources().getColor(R.color.colorStatusReject));
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every field is stored as a string under a key equal to its field name, so the
                // whole complaint travels in the fragment's arguments.
                Fragment fragment = new ComplaintDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("id", complaintCollege.getId());
                bundle.putString("comp_cat_id", complaintCollege.getComp_cat_id());
                bundle.putString("college_id", complaintCollege.getCollege_id());
                bundle.putString("department_id", complaintCollege.getDepartment_id());
                bundle.putString("room_id", complaintCollege.getRoom_id());
                bundle.putString("comp_by_user_id", complaintCollege.getComp_by_user_id());
                bundle.putString("comp_to_user_id", complaintCollege.getComp_to_user_id());
                bundle.putString("comp_date", complaintCollege.getComp_date());
                bundle.putString("name", complaintCollege.getName());
                bundle.putString("comp_detail", complaintCollege.getComp_detail());
                bundle.putString("image", complaintCollege.getImage());
                bundle.putString("comp_type", complaintCollege.getComp_type());
                bundle.putString("comp_verify", complaintCollege.getComp_verify());
                bundle.putString("comp_service", complaintCollege.getComp_service());
                bundle.putString("comp_assign_date", complaintCollege.getComp_assign_date());
                bundle.putString("comp_close_date", complaintCollege.getComp_close_date());
                bundle.putString("comp_before_image", complaintCollege.getComp_before_image());
                bundle.putString("comp_after_image", complaintCollege.getComp_after_image());
                bundle.putString("status", complaintCollege.getStatus());
                bundle.putString("sync_status", complaintCollege.getSync_status());

                // The arguments must be set before the fragment is committed. In one transaction a
                // RegisterCompListFragment is added with no container under tag "ListFragment" and
                // the detail fragment replaces the content of content_frame. addToBackStack covers
                // the whole transaction wherever it sits in the chain, so Back undoes both steps
                // together.
                fragment.setArguments(bundle);
                ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                        .add(new RegisterCompListFragment(), "ListFragment")
                        .addToBackStack("ListFragment")
                        .replace(R.id.content_frame, fragment, "ComplaintCollege")
                        .commit();
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count is the list's size at the moment of the call.
        return complaintLists.size();
    }

    /**
     * Finds each view of the row once, when the row is inflated, so later binds reuse these
     * references instead of searching the layout again.
     */
    public class ComplaintListViewHolder extends RecyclerView.ViewHolder {

        TextView txtTypeComplaint;
        TextView txtComplaintBy;
        TextView txtLocation;
        TextView txtDate;
        TextView txtComplaintStatus;
        TextView txtAssignTo;
        ImageView imgStatus;
        View viewStatusRibbon;
        ImageView imgStatusOffline;

        public ComplaintListViewHolder(@NonNull View itemView) {
            super(itemView);

            txtTypeComplaint = itemView.findViewById(R.id.txtTypeComplaint);
            txtComplaintBy = itemView.findViewById(R.id.txtComplaintBy);
            txtLocation = itemView.findViewById(R.id.txtLocation);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtComplaintStatus = itemView.findViewById(R.id.txtComplaintStatus);
            txtAssignTo = itemView.findViewById(R.id.txtAssignTo);
            imgStatus = itemView.findViewById(R.id.imgStatus);
            viewStatusRibbon = itemView.findViewById(R.id.viewStatusRibbon);
            imgStatusOffline = itemView.findViewById(R.id.imgStatusOffline);
        }
    }

}
