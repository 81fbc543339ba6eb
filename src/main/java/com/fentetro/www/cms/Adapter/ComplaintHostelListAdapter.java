/*
 * Shows hostel complaints in a RecyclerView, one row per ComplaintHostel, using the same row
 * layout and the same click flow as the college list. On each bind, names are looked up by id
 * through DatabaseHelper, and location is the hostel name joined with the room name. The status
 * string is switched on to choose the icon and ribbon color. A tap sends every complaint field as
 * a string argument to ComplaintDetailFragment, shown in content_frame through a single back-stack
 * transaction.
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

import com.fentetro.www.cms.Data.ComplaintHostel;
import com.fentetro.www.cms.Database.DatabaseHelper;
import com.fentetro.www.cms.Fragment.ComplaintDetailFragment;
import com.fentetro.www.cms.Fragment.RegisterCompListFragment;
import com.fentetro.www.cms.R;

import java.util.List;

/**
 * The list is kept as passed, with no copy, so its current contents are what the adapter binds and
 * counts.
 */
public class ComplaintHostelListAdapter extends RecyclerView.Adapter<ComplaintHostelListAdapter.ComplaintListViewHolder> {
    /**
     * Needed for database lookups and resources, and cast to FragmentActivity on click, so it must
     * be that kind of activity.
     */
    private Context context;
    private List<ComplaintHostel> complaintLists;

    public ComplaintHostelListAdapter(Context context, List<ComplaintHostel> complaintLists) {
        this.context = context;
        this.complaintLists = complaintLists;
    }

    @NonNull
    @Override
    public ComplaintListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the same layout as the college adapter, so both lists share one row design and
        // one set of view ids; attachToRoot stays false because RecyclerView adds the row.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_complaint_list, parent, false);

        return new ComplaintListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ComplaintListViewHolder holder, int position) {
        // Final so the anonymous click listener can capture it; the listener is replaced on each
        // bind, so a recycled row opens the complaint it now shows.
        final ComplaintHostel complaintHostel = complaintLists.get(position);

        // A helper is built per bind, and each id in the row costs its own lookup.
        DatabaseHelper db = new DatabaseHelper(context);


        holder.txtTypeComplaint.setText(complaintHostel.getName());

        // user id "0" marks a complaint raised by the admin
        if(complaintHostel.getComp_by_user_id().equals("0")){
            holder.txtComplaintBy.setText("Admin");
        }
        else{
            // Ids other than "0" become user names through the helper; the id must be non-null,
            // since equals is called on it.
            holder.txtComplaintBy.setText(db.getUserById(complaintHostel.getComp_by_user_id()));
        }

        // sync status "0" means the complaint is not yet synced with the server
        if(complaintHostel.getSync_status().equals("0")){
            holder.imgStatusOffline.setVisibility(View.VISIBLE);
        }
        else{
            // Set in both branches because rows are recycled; GONE also removes the icon's space
            // from the layout.
            holder.imgStatusOffline.setVisibility(View.GONE);
        }

        // Joins the two looked-up names with one space, for example hostel "North" and room "12"
        // give "North 12"; a lookup that returns null prints as "null".
        holder.txtLocation.setText(String.format("%s %s", db.getHosById(complaintHostel.getHostel_id()), db.getRoomById(complaintHostel.getRoom_id())));

        holder.txtDate.setText(complaintHostel.getComp_date());

        holder.txtComplaintStatus.setText(complaintHostel.getStatus());

        // Cleared for every complaint, so a recycled row keeps no assignee of the one it showed.
        holder.txtAssignTo.setText("");

        // A switch on a String compares with equals, so a null status throws here. There is no
        // default, so an unknown status leaves the icon and ribbon from the row's previous bind.
        switch (complaintHostel.getStatus()) {
            case "NEW":
                holder.imgStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.new_status));
                holder.viewStatusRibbon.setBackgroundColor(context.getResources().getColor(R.color.colorStatusNew));
                break;
            case "PENDING":
                holder.imgStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.pending));
                holder.viewStatusRibbon.setBackgroundColor(context.getResources().getColor(R.color.colorStatusPending));
                break;
            case "PROGRESS":
                holder.imgStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.active));
                holder.viewStatusRibbon.setBackgroundColor(context.getResources().getColor(R.color.colorStatusProgress));
                break;
            case "ASSIGN":
                // The assignee is filled only in this case, from the assigned-to user id; every
                // other status keeps the text cleared above.
                holder.txtAssignTo.setText(db.getUserById(complaintHostel.getComp_to_user_id()));
                holder.imgStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.assign));
                holder.viewStatusRibbon.setBackgroundColor(context.getResources().getColor(R.color.colorStatusAssign));
                break;
            case "COMPLETE":
                holder.imgStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.complete));
                holder.viewStatusRibbon.setBackgroundColor(context.getResources().getColor(R.color.colorStatusComplete));
                break;
            case "REJECT":
                holder.imgStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.reject));
                holder.viewStatusRibbon.setBackgroundColor(context.getResources().getColor(R.color.colorStatusReject));
                break;
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keys differ from the college adapter: hostel_id, floor_id and student_id are
                // sent, and college_id and department_id are not.
                Fragment fragment = new ComplaintDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("id",complaintHostel.getId());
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
                bundle.putString("comp_assign_date",complaintHostel.getComp_assign_date());
                bundle.putString("comp_close_date",complaintHostel.getComp_close_date());
                bundle.putString("comp_before_image", complaintHostel.getComp_before_image());
                bundle.putString("comp_after_image", complaintHostel.getComp_after_image());
                bundle.putString("status", complaintHostel.getStatus());
                bundle.putString("sync_status", complaintHostel.getSync_status());

                // Arguments go on before commit. The headless RegisterCompListFragment add and the
                // replace of content_frame, tagged "ComplaintHostel", form one back-stack entry,
                // so a single Back press reverses both.
                fragment.setArguments(bundle);
                ((FragmentActivity) context).getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                        .add(new RegisterCompListFragment(), "ListFragment")
                        .addToBackStack("ListFragment")
                        .replace(R.id.content_frame, fragment, "ComplaintHostel")
                        .commit();
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the list as it is now, so rows added or removed later need a notify call to
        // appear.
        return complaintLists.size();
    }

    /**
     * Caches the row's views once per inflated row, so binding only sets values on them.
     */
    class ComplaintListViewHolder extends RecyclerView.ViewHolder {

        TextView txtTypeComplaint;
        TextView txtComplaintBy;
        TextView txtLocation;
        TextView txtDate;
        TextView txtComplaintStatus;
        TextView txtAssignTo;
        ImageView imgStatus;
        View viewStatusRibbon;
        /**
         * Held as a plain View because the adapter only changes its visibility.
         */
        View imgStatusOffline;


        ComplaintListViewHolder(@NonNull View itemView) {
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
