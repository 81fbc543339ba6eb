/*
 * Shows college and hostel complaints in one RecyclerView list, with every college complaint first
 * and the hostel complaints after them. getItemCount adds the two list sizes, getItemViewType
 * picks a row kind from the position, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder turns the position into an index in the right list before the holder fills the
 * row. Each holder looks up user, department, hostel and room names through DatabaseHelper, using
 * the ids stored on the complaint. Tapping a row copies the complaint's fields into a Bundle and
 * swaps a ComplaintDetailFragment into the activity's content frame.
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
import com.fentetro.www.cms.Data.ComplaintHostel;
import com.fentetro.www.cms.Database.DatabaseHelper;
import com.fentetro.www.cms.Fragment.ComplaintDetailFragment;
import com.fentetro.www.cms.R;

import java.util.List;

/**
 * Uses the base RecyclerView.ViewHolder type so that one adapter can return either holder class.
 */
public class ComplaintListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * VIEW_TYPE_COLLEGE (0) marks college rows and VIEW_TYPE_HOSTEL (1) marks hostel rows.
     * getItemViewType returns these, and onCreateViewHolder uses them to choose the holder class.
     */
    final int VIEW_TYPE_COLLEGE = 0;
    final int VIEW_TYPE_HOSTEL = 1;

    /**
     * Must be a FragmentActivity, because both click handlers cast it to one to reach the support
     * fragment manager; the holders also use it for resources and DatabaseHelper.
     */
    private Context context;
    /**
     * Both lists are kept as the references passed in. Positions are worked out from their current
     * sizes on every call, so a change in the college list's size shifts the position of every
     * hostel row.
     */
    private List<ComplaintCollege> complaintColleges;
    private List<ComplaintHostel> complaintHostels;

    public ComplaintListAdapter(Context context, List<ComplaintCollege> complaintColleges, List<ComplaintHostel> complaintHostels) {
        this.context = context;
        this.complaintColleges = complaintColleges;
        this.complaintHostels = complaintHostels;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both branches inflate the same row layout. Only the holder class differs, and in
        // onBindViewHolder that class decides which list the row reads from.
        if (viewType == VIEW_TYPE_COLLEGE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_complaint_list, parent, false);
            return new CollegeComplaintViewHolder(view);
        } else if (viewType == VIEW_TYPE_HOSTEL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_complaint_list, parent, false);
            return new HostelComplaintViewHolder(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The holder's class, chosen from getItemViewType in onCreateViewHolder, tells which list
        // this position belongs to. College positions index complaintColleges directly.
        if (holder instanceof CollegeComplaintViewHolder) {
            // Final so that the click listener below can capture it. The listener is set again on
            // each bind, so a recycled row always opens the complaint it shows now.
            final ComplaintCollege complaintCollege = complaintColleges.get(position);
            ((CollegeComplaintViewHolder) holder).populate(complaintColleges.get(position));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new detail fragment is built on each tap and given every field of the
                    // complaint as a string argument. College rows send college_id and
                    // department_id, while hostel rows send hostel_id, floor_id and student_id
                    // instead.
                    Fragment complaintDetailFragment = new ComplaintDetailFragment();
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
                    // The arguments are attached before the transaction is committed. The replace
                    // swaps out whatever fragment is in content_frame, and the tag names the kind
                    // of complaint.
                    complaintDetailFragment.setArguments(bundle);
                    ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                            .replace(R.id.content_frame, complaintDetailFragment, "ComplaintCollege").commit();
                }
            });
        }

        // Example: with 3 college and 2 hostel complaints, position 4 gives index 4 - 3 = 1, which
        // is the second hostel complaint.
        if (holder instanceof HostelComplaintViewHolder) {
            // Hostel complaints follow the college complaints in the combined list
            final ComplaintHostel complaintHostel = complaintHostels.get(position - complaintColleges.size());
            ((HostelComplaintViewHolder) holder).populate(complaintHostels.get(position - complaintColleges.size()));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same detail screen as for college rows, but tagged ComplaintHostel and
                    // carrying the hostel-specific keys.
                    Fragment complaintDetailFragment = new ComplaintDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("id", complaintHostel.getId());
                    bundle.putString("comp_cat_id", complaintHostel.getComp_cat_id());
                    bundle.putString("hostel_id", complaintHostel.getHostel_id());
                    bundle.putString("floor_id", complaintHostel.getFloor_id());
                    bundle.putString("room_id", complaintHostel.getRoom_id());
                    bundle.putString("comp_by_user_id", complaintHostel.getComp_by_user_id());
                    bundle.putString("comp_to_user_id", complaintHostel.getComp_to_user_id());
                    bundle.putString("student_id", complaintHostel.getStudent_id());
                    bundle.putString("comp_date", complaintHostel.getComp_date());
                    bundle.putString("name", complaintHostel.getName());
                    bundle.putString("comp_detail", complaintHostel.getComp_detail());
                    bundle.putString("image", complaintHostel.getImage());
                    bundle.putString("comp_type", complaintHostel.getComp_type());
                    bundle.putString("comp_verify", complaintHostel.getComp_verify());
                    bundle.putString("comp_service", complaintHostel.getComp_service());
                    bundle.putString("comp_assign_date", complaintHostel.getComp_assign_date());
                    bundle.putString("comp_close_date", complaintHostel.getComp_close_date());
                    bundle.putString("comp_before_image", complaintHostel.getComp_before_image());
                    bundle.putString("comp_after_image", complaintHostel.getComp_after_image());
                    bundle.putString("status", complaintHostel.getStatus());
                    bundle.putString("sync_status", complaintHostel.getSync_status());
                    complaintDetailFragment.setArguments(bundle);
                    ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                            .replace(R.id.content_frame, complaintDetailFragment, "ComplaintHostel").commit();

                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to colleges.size() - 1 are college rows, and the next hostels.size()
        // positions are hostel rows. Example: 3 college and 2 hostel complaints give the types 0,
        // 0, 0, 1, 1 for positions 0 to 4.
        if (position < complaintColleges.size()) {
            return VIEW_TYPE_COLLEGE;
        } else if (position - complaintColleges.size() < complaintHostels.size()) {
            return VIEW_TYPE_HOSTEL;
        }

        // Reached only for a position at or past getItemCount, since every smaller position passes
        // one of the two checks above.
        return -1;
    }

    @Override
    public int getItemCount() {
        // The combined length, which the position arithmetic in getItemViewType and
        // onBindViewHolder splits back into the two lists.
        return complaintColleges.size() + complaintHostels.size();
    }

    /**
     * A non-static inner class, so populate can use the adapter's context for resources and
     * DatabaseHelper. The hostel holder binds the same view ids from the same layout.
     */
    public class CollegeComplaintViewHolder extends RecyclerView.ViewHolder {

        TextView txtTypeComplaint;
        TextView txtComplaintBy;
        TextView txtLocation;
        TextView txtDate;
        TextView txtComplaintStatus;
        TextView txtAssignTo;
        ImageView imgStatus;
        View imgStatusOffline;
        View viewStatusRibbon;

        public CollegeComplaintViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per inflated row and reused on every later bind of this
            // holder.
            txtTypeComplaint = itemView.findViewById(R.id.txtTypeComplaint);
            txtComplaintBy = itemView.findViewById(R.id.txtComplaintBy);
            txtLocation = itemView.findViewById(R.id.txtLocation);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtComplaintStatus = itemView.findViewById(R.id.txtComplaintStatus);
            txtAssignTo = itemView.findViewById(R.id.txtAssignTo);
            imgStatus = itemView.findViewById(R.id.imgStatus);
            imgStatusOffline = itemView.findViewById(R.id.imgStatusOffline);
            viewStatusRibbon = itemView.findViewById(R.id.viewStatusRibbon);

        }

        /**
         * Fills one row from a college complaint. The location shown is the department name,
         * looked up by department_id.
         */
        public void populate(final ComplaintCollege complaint) {
            DatabaseHelper db = new DatabaseHelper(context);
            // A comp_by_user_id of "0" is shown as Admin with no lookup. Any other id is turned
            // into a user name through getUserById.
            if (complaint.getComp_by_user_id().equals("0")) {
                txtComplaintBy.setText("Admin");
            } else {
                txtComplaintBy.setText(db.getUserById(complaint.getComp_by_user_id()));
            }
            // A sync_status of "0" shows the offline marker, and any other value hides it, so a
            // recycled row never keeps a stale marker.
            if (complaint.getSync_status().equals("0")) {
                imgStatusOffline.setVisibility(View.VISIBLE);
            } else {
                imgStatusOffline.setVisibility(View.GONE);
            }
            txtTypeComplaint.setText(complaint.getName());
            txtLocation.setText(db.getDepById(complaint.getDepartment_id()));
            txtDate.setText(complaint.getComp_date());
            // The raw status string is shown as text, and the same string also picks the icon and
            // ribbon colour below.
            txtComplaintStatus.setText(complaint.getStatus());
            // Cleared for every complaint, so a recycled row keeps no assignee of the one it showed.
            txtAssignTo.setText("");

            // Only these six status strings set an icon and ribbon colour. Any other value leaves
            // both as they were. Only ASSIGN names an assignee in txtAssignTo.
            switch (complaint.getStatus()) {
                case "NEW":
                    imgStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.new_status));
                    viewStatusRibbon.setBackgroundColor(context.getResources().getColor(R.color.colorStatusNew));
                    break;
                case "PENDING":
                    imgStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.pending));
                    viewStatusRibbon.setBackgroundColor(context.getResources().getColor(R.color.colorStatusPending));
                    break;
                case "PROGRESS":
                    imgStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.active));
                    viewStatusRibbon.setBackgroundColor(context.getResources().getColor(R.color.colorStatusProgress));
                    break;
                case "ASSIGN":
                    // The assignee name comes from comp_to_user_id and is looked up the same way
                    // as the complaint's author.
                    txtAssignTo.setText(String.format("Assigned to: %s", db.getUserById(complaint.getComp_to_user_id())));
                    imgStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.assign));
                    viewStatusRibbon.setBackgroundColor(context.getResources().getColor(R.color.colorStatusAssign));
                    break;
                case "COMPLETE":
                    imgStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.complete));
                    viewStatusRibbon.setBackgroundColor(context.getResources().getColor(R.color.colorStatusComplete));
                    break;
                case "REJECT":
                    imgStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.reject));
                    viewStatusRibbon.setBackgroundColor(context.getResources().getColor(R.color.colorStatusReject));
                    break;
            }
        }
    }


    /**
     * Holds the same views as the college holder. Only the way the location line is built differs.
     */
    public class HostelComplaintViewHolder extends RecyclerView.ViewHolder {

        TextView txtTypeComplaint;
        TextView txtComplaintBy;
        TextView txtLocation;
        TextView txtDate;
        TextView txtComplaintStatus;
        TextView txtAssignTo;
        ImageView imgStatus;
        View imgStatusOffline;
        View viewStatusRibbon;

        public HostelComplaintViewHolder(View itemView) {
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

        /**
         * Fills one row from a hostel complaint, using the same author, offline-marker, status and
         * assignee rules as the college holder.
         */
        public void populate(final ComplaintHostel complaint) {
            DatabaseHelper db = new DatabaseHelper(context);
            txtTypeComplaint.setText(complaint.getName());
            if (complaint.getComp_by_user_id().equals("0")) {
                txtComplaintBy.setText("Admin");
            } else {
                txtComplaintBy.setText(db.getUserById(complaint.getComp_by_user_id()));
            }
            if (complaint.getSync_status().equals("0")) {
                imgStatusOffline.setVisibility(View.VISIBLE);
            } else {
                imgStatusOffline.setVisibility(View.GONE);
            }
            // The location is the hostel name and the room name joined by one space, each looked
            // up by its own id. floor_id is not shown in the row.
            txtLocation.setText(String.format("%s %s", db.getHosById(complaint.getHostel_id()), db.getRoomById(complaint.getRoom_id())));
            txtDate.setText(complaint.getComp_date());
            txtComplaintStatus.setText(complaint.getStatus());
            txtAssignTo.setText("");

            switch (complaint.getStatus()) {
                case "NEW":
                    imgStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.new_status));
                    viewStatusRibbon.setBackgroundColor(context.getResources().getColor(R.color.colorStatusNew));
                    break;
                case "PENDING":
                    imgStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.pending));
                    viewStatusRibbon.setBackgroundColor(context.getResources().getColor(R.color.colorStatusPending));
                    break;
                case "PROGRESS":
                    imgStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.active));
                    viewStatusRibbon.setBackgroundColor(context.getResources().getColor(R.color.colorStatusProgress));
                    break;
                case "ASSIGN":
                    txtAssignTo.setText(String.format("Assigned to: %s", db.getUserById(complaint.getComp_to_user_id())));
                    imgStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.assign));
                    viewStatusRibbon.setBackgroundColor(context.getResources().getColor(R.color.colorStatusAssign));
                    break;
                case "COMPLETE":
                    imgStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.complete));
                    viewStatusRibbon.setBackgroundColor(context.getResources().getColor(R.color.colorStatusComplete));
                    break;
                case "REJECT":
                    imgStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.reject));
                    viewStatusRibbon.setBackgroundColor(context.getResources().getColor(R.color.colorStatusReject));
                    break;
            }
        }
    }
}
