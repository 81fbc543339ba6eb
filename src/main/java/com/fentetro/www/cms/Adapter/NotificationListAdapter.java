/*
 * Shows college and hostel complaints in one RecyclerView list, with college entries first and
 * hostel entries after them, all using one row layout. getItemCount and getItemViewType treat the
 * two lists as one run of positions. onBindViewHolder subtracts the college count to reach a
 * hostel entry, so both lists must keep their sizes between those calls. Tapping a row sets its
 * read status through DatabaseHelper and refreshes the options menu. It then shows
 * ComplaintDetailFragment in content_frame, with the complaint's fields passed as string
 * arguments.
 */
package com.fentetro.www.cms.Adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentetro.www.cms.Data.ComplaintCollege;
import com.fentetro.www.cms.Data.ComplaintHostel;
import com.fentetro.www.cms.Database.DatabaseHelper;
import com.fentetro.www.cms.Fragment.ComplaintDetailFragment;
import com.fentetro.www.cms.Fragment.HomeFragment;
import com.fentetro.www.cms.R;

import java.util.List;

public class NotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
/**
 * View type codes returned by getItemViewType and matched in onCreateViewHolder. Both kinds
 * inflate the same layout and differ only in holder class and binding.
 */
final int VIEW_TYPE_COLLEGE = 0;
final int VIEW_TYPE_HOSTEL = 1;
private Context context;
/**
 * Both lists are held by reference, not copied, and positions are worked out from their current
 * sizes.
 */
private List<ComplaintCollege> complaintColleges;
private List<ComplaintHostel> complaintHostels;

public NotificationListAdapter(Context context, List<ComplaintCollege> complaintColleges, List<ComplaintHostel>
        complaintHostels) {
    this.context = context;
    this.complaintColleges = complaintColleges;
    this.complaintHostels = complaintHostels;
}

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == VIEW_TYPE_COLLEGE) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_notification_list, viewGroup,
                    false);
            viewHolder = new CollegeComplaintViewHolder(view);
        }
        else if (viewType == VIEW_TYPE_HOSTEL) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_notification_list, viewGroup,
                    false);
            viewHolder = new HostelComplaintViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        // A new DatabaseHelper is made on each bind and captured by the click listener, which uses
        // it later when the row is tapped.
        final DatabaseHelper databaseHelper = new DatabaseHelper(context);
        // The holder class, not the position, decides which list is read. RecyclerView binds a
        // holder only at a position whose view type created it, so a college holder sits at a
        // position below complaintColleges.size().
        if (holder instanceof CollegeComplaintViewHolder) {
            // Captured as final so the click listener can read the complaint bound here.
            final ComplaintCollege complaintCollege = complaintColleges.get(position);
            ((CollegeComplaintViewHolder) holder).populate(complaintColleges.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes "0" to updateCompColReadSts before opening the details, then invalidates
                    // the options menu so it is rebuilt from the updated state. Context must be an
                    // Activity here, and a FragmentActivity below, or the casts throw
                    // ClassCastException.
                    databaseHelper.updateCompColReadSts("0", complaintCollege.getId());
                    ((Activity) context).invalidateOptionsMenu();
                    // Every argument is a string copied from the complaint under the key
                    // ComplaintDetailFragment reads. College entries carry college_id and
                    // department_id, where hostel entries carry hostel_id, floor_id and
                    // student_id.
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
                    // Arguments are set before the transaction commits. The transaction adds a new
                    // HomeFragment tagged "HomeFragment" and records itself on the back stack
                    // before replacing content_frame with the detail, so Back reverses the whole
                    // transaction.
                    fragment.setArguments(bundle);
                    ((FragmentActivity) context).getSupportFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                            .add(new HomeFragment(), "HomeFragment")
                            .addToBackStack("HomeFragment")
                            .replace(R.id.content_frame, fragment, "ComplaintCollege")
                            .commit();
                }
            });
        }

        if (holder instanceof HostelComplaintViewHolder) {
            // Hostel entries start after the college entries. With 3 college and 2 hostel
            // complaints, position 4 maps to hostel index 4 - 3 = 1.
            final ComplaintHostel complaintHostel = complaintHostels.get(position - complaintColleges.size());
            ((HostelComplaintViewHolder) holder).populate(complaintHostels.get(position - complaintColleges.size()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same read-status update as the college path, applied through the hostel
                    // method.
                    databaseHelper.updateCompHosReadSts("0", complaintHostel.getId());
                    ((Activity) context).invalidateOptionsMenu();
                    Fragment fragment = new ComplaintDetailFragment();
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
                    // Unlike the college path, this transaction adds no HomeFragment and calls no
                    // addToBackStack, so it is not recorded on the back stack.
                    fragment.setArguments(bundle);
                    ((FragmentActivity) context).getSupportFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                            .replace(R.id.content_frame, fragment, "ComplaintHostel")
                            .commit();
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The first complaintColleges.size() positions are college rows and the next
        // complaintHostels.size() positions are hostel rows. With sizes 3 and 2, positions 0-2
        // give 0, positions 3-4 give 1, and 5 or more give -1.
        if (position < complaintColleges.size())
            return VIEW_TYPE_COLLEGE;
        else if (position - complaintColleges.size() < complaintHostels.size())
            return VIEW_TYPE_HOSTEL;
        else
            return -1;
    }

    @Override
    public int getItemCount() {
        // The sum of both lists, matching the ranges getItemViewType splits positions into; with
        // sizes 3 and 2 this is 5.
        return complaintColleges.size() + complaintHostels.size();
    }

    /**
     * An inner, non-static class, so populate can use the adapter's context to open
     * DatabaseHelper.
     */
    public class HostelComplaintViewHolder extends RecyclerView.ViewHolder {
        TextView txtTypeComplaint, txtComplaintBy;

        HostelComplaintViewHolder(View itemView) {
            super(itemView);
            txtTypeComplaint = itemView.findViewById(R.id.txtTypeComplaint);
            txtComplaintBy = itemView.findViewById(R.id.txtComplaintBy);
        }

        /**
         * The type line shows the complaint's own name. comp_by_user_id is compared with equals,
         * so it must not be null. An id of "0" is shown as "Admin", and any other id is turned
         * into a user name through getUserById.
         */
        public void populate(ComplaintHostel complaint) {
            DatabaseHelper databaseHelper = new DatabaseHelper(context);
            txtTypeComplaint.setText(complaint.getName());
            if (complaint.getComp_by_user_id().equals("0")) {
                txtComplaintBy.setText("Admin");
            } else {
                txtComplaintBy.setText(databaseHelper.getUserById(complaint.getComp_by_user_id()));
            }
        }
    }

    public class CollegeComplaintViewHolder extends RecyclerView.ViewHolder {
        TextView txtTypeComplaint, txtComplaintBy;

        public CollegeComplaintViewHolder(View itemView) {
            super(itemView);
            txtTypeComplaint = itemView.findViewById(R.id.txtTypeComplaint);
            txtComplaintBy = itemView.findViewById(R.id.txtComplaintBy);
        }

        /**
         * Unlike the hostel holder, the type line here comes from looking up comp_cat_id with
         * getCompTypeById, not from the complaint's name. The complainant line follows the same
         * rule, where "0" shows as "Admin".
         */
        public void populate(ComplaintCollege complaint) {
            DatabaseHelper databaseHelper = new DatabaseHelper(context);

            if (complaint.getComp_by_user_id().equals("0")) {
                txtComplaintBy.setText("Admin");
            } else {
                txtComplaintBy.setText(databaseHelper.getUserById(complaint.getComp_by_user_id()));
            }

            String compType = databaseHelper.getCompTypeById(complaint.getComp_cat_id());

            txtTypeComplaint.setText(compType);
        }
    }
}
