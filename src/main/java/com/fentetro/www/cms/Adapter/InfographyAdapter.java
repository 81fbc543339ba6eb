/*
 * Draws complaint-status tiles in which each row's position, not its Infography item, decides the
 * status key, icon, gradient, label and count shown. For each tile, onBindViewHolder opens a
 * DatabaseHelper, asks it for the hostel and college complaint results for that status, combines
 * them into the tile's count text and closes the database. Tapping a tile whose count is not "0"
 * replaces content_frame with RegisterCompListFragment for that status and records the transaction
 * on the back stack. A tile with a "0" count only shows a toast. The infographies list supplies
 * nothing but the number of tiles.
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
import android.widget.TextView;
import android.widget.Toast;

import com.fentetro.www.cms.Data.Infography;
import com.fentetro.www.cms.Database.DatabaseHelper;
import com.fentetro.www.cms.Fragment.HomeFragment;
import com.fentetro.www.cms.Fragment.RegisterCompListFragment;
import com.fentetro.www.cms.R;

import java.util.List;
import java.util.Objects;

public class InfographyAdapter extends RecyclerView.Adapter<InfographyAdapter.InfographyViewHolder> {

    private Context context;
    /**
     * Only its size is used; the Infography objects themselves are never read.
     */
    private List<Infography> infographies;

    public InfographyAdapter(Context context, List<Infography> infographies) {
        this.context = context;
        this.infographies = infographies;
    }

    @NonNull
    @Override
    public InfographyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the tile itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layour_infography_list, parent, false);
        return new InfographyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InfographyViewHolder holder, int position) {

        DatabaseHelper db = new DatabaseHelper(context);
        // Both start null and are set only by a matching position branch; they are copied into
        // finals below because the anonymous click listener can capture only final locals.
        String count = null, status = null;

        // The position, not the Infography item, picks the status. Positions 0 to 5 map to NEW,
        // ASSIGN, PENDING, PROGRESS, COMPLETE and REJECT. Any later position leaves status and
        // count null.
        if (position == 0) {

            status = "NEW";
            holder.viewTag.setBackground(context.getResources().getDrawable(R.drawable.new_icon));
            holder.view.setBackground(context.getResources().getDrawable(R.drawable.gradiant_new));
            holder.txtComplaintStatus.setText("New");
            // The hostel and college results for the status are combined with +. With numeric
            // counts of 3 and 4 the tile reads "7", and count keeps the same string for the click
            // check.
            String c = String.valueOf(db.getCompCountHostelStatsuWise("NEW") + db.getCompCountCollegeStatusWise("NEW"));
            count = c;
            holder.txtComplaintCount.setText(c);

        } else if (position == 1) {

            status = "ASSIGN";
            holder.viewTag.setBackground(context.getResources().getDrawable(R.drawable.assign_icon));
            holder.view.setBackground(context.getResources().getDrawable(R.drawable.gradiant_assigned));
            holder.txtComplaintStatus.setText("Assigned");
            String c = String.valueOf(db.getCompCountHostelStatsuWise("ASSIGN") + db.getCompCountCollegeStatusWise("ASSIGN"));
            count = c;
            holder.txtComplaintCount.setText(c);

        } else if (position == 2) {

            status = "PENDING";
            holder.viewTag.setBackground(context.getResources().getDrawable(R.drawable.pending_icon));
            holder.view.setBackground(context.getResources().getDrawable(R.drawable.gradiant_pending));
            holder.txtComplaintStatus.setText("Pending");
            String c = String.valueOf(db.getCompCountHostelStatsuWise("PENDING") + db.getCompCountCollegeStatusWise("PENDING"));
            count = c;
            holder.txtComplaintCount.setText(c);

        } else if (position == 3) {

            status = "PROGRESS";
            holder.viewTag.setBackground(context.getResources().getDrawable(R.drawable.progress_icon));
            holder.view.setBackground(context.getResources().getDrawable(R.drawable.gradiant_progress));
            holder.txtComplaintStatus.setText("Progress");
            String c = String.valueOf(db.getCompCountHostelStatsuWise("PROGRESS") + db.getCompCountCollegeStatusWise("PROGRESS"));
            count = c;
            holder.txtComplaintCount.setText(c);

        } else if (position == 4) {

            status = "COMPLETE";
            holder.viewTag.setBackground(context.getResources().getDrawable(R.drawable.complete_icon));
            holder.view.setBackground(context.getResources().getDrawable(R.drawable.gradiant_complete));
            holder.txtComplaintStatus.setText("Complete");
            String c = String.valueOf(db.getCompCountHostelStatsuWise("COMPLETE") + db.getCompCountCollegeStatusWise("COMPLETE"));
            count = c;
            holder.txtComplaintCount.setText(c);

        } else if (position == 5) {

            status = "REJECT";
            holder.viewTag.setBackground(context.getResources().getDrawable(R.drawable.reject_icon));
            holder.view.setBackground(context.getResources().getDrawable(R.drawable.gradiant_reject));
            holder.txtComplaintStatus.setText("Rejected");
            // The label and the key differ here, as with ASSIGN: the tile reads "Rejected" while
            // "REJECT" is what goes to the list fragment.
            String c = String.valueOf(db.getCompCountHostelStatsuWise("REJECT") + db.getCompCountCollegeStatusWise("REJECT"));
            count = c;
            holder.txtComplaintCount.setText(c);

        }
        // Closed after all counting and before the listener is set; the click path makes no
        // database calls.
        db.closeDB();
        final String finalCount = count;
        final String finalStatus = status;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the exact string "0" blocks navigation. A null count from a position past 5
                // is not equal to "0", so such a tile still opens the list, with a null status.
                if (!Objects.equals(finalCount, "0")) {
                    Fragment fragment = new RegisterCompListFragment();
                    Bundle bundle = new Bundle();
                    // The id argument is an empty string, and the tile's status key, such as
                    // "PENDING", goes under status.
                    bundle.putString("id", "");
                    bundle.putString("status", finalStatus);
                    fragment.setArguments(bundle);

                    ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(
                                    android.R.anim.fade_in, android.R.anim.fade_out)
                            .add(new HomeFragment(), "HomeFragment")
                            .addToBackStack("HomeFragment")
                            .replace(R.id.content_frame, fragment)
                            .commit();
                } else
                    Toast.makeText(context, "No record found", Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public int getItemCount() {
        return infographies.size();
    }

    /**
     * Keeps the tile's gradient container, its icon tag view and its two text views, found once
     * when the tile is inflated.
     */
    class InfographyViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView txtComplaintStatus, txtComplaintCount;
        View viewTag;

        InfographyViewHolder(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.linearInfography);
            txtComplaintStatus = itemView.findViewById(R.id.txtComplaintStatus);
            txtComplaintCount = itemView.findViewById(R.id.txtComplaintCount);
            viewTag = itemView.findViewById(R.id.viewTag);
        }
    }
}
