/*
 * Shows a fixed set of dashboard tiles for the logged-in worker, each with an icon, a gradient, a
 * label and a complaint count. The list given to the constructor only sets how many tiles appear;
 * onBindViewHolder picks each tile's content from its position alone. Positions 0 to 3 cover
 * complaint states, and 4 and 5 cover payment types. Each count adds a hostel query to a college
 * query through DatabaseHelper, filtered by the worker id stored in the session. A tap on a tile
 * with a nonzero count opens RegisterCompListFragment for that status, and a zero count shows a
 * toast instead.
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
import com.fentetro.www.cms.Fragment.RegisterCompListFragment;
import com.fentetro.www.cms.Fragment.WorkerHomeFragment;
import com.fentetro.www.cms.R;
import com.fentetro.www.cms.Util.SessionManager;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class WorkerInfographyAdapter extends RecyclerView.Adapter<WorkerInfographyAdapter.InfographyViewHolder> {

    private Context context;
    /**
     * Only its size is read. The Infography items themselves are never used when binding.
     */
    private List<Infography> infographies;

    public WorkerInfographyAdapter(Context context, List<Infography> infographies) {
        this.context = context;
        this.infographies = infographies;
    }

    @NonNull
    @Override
    public InfographyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout name is used exactly as spelled in the resources.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layour_infography_list, parent, false);
        return new InfographyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InfographyViewHolder holder, int position) {
        // Opened on every bind and closed again once this tile's count has been read.
        DatabaseHelper db = new DatabaseHelper(context);

        SessionManager session = new SessionManager(context);
        // Two session values are used: id filters the counts, and comp_type_id is passed on to the
        // list screen.
        HashMap<String, String> user = session.getUserDetails();
        String comp_type_id = user.get("comp_type_id");
        String id = user.get("id");
        // Both stay null for a position above 5. That tile keeps whatever its recycled holder
        // showed, and its click still navigates, because null is not equal to "0".
        String status = null;
        String count = null;

        if (position == 0) {
            holder.viewTag.setBackground(context.getResources().getDrawable(R.drawable.assign_icon));
            holder.view.setBackground(context.getResources().getDrawable(R.drawable.gradiant_assigned));
            holder.txtComplaintStatus.setText("New Assign");
            status = "ASSIGN";
            // Adds the hostel and college counts for this worker and state. For example, 2 and 3
            // show "5".
            count = String.valueOf(db.countCompHstlStsWrkrId(status, id) + db.countCompClgStsWrkrId(status, id));
            holder.txtComplaintCount.setText(count);
        }

        if (position == 1) {
            holder.viewTag.setBackground(context.getResources().getDrawable(R.drawable.pending_icon));
            holder.view.setBackground(context.getResources().getDrawable(R.drawable.gradiant_pending));
            holder.txtComplaintStatus.setText("Pending");
            status = "PENDING";
            count = String.valueOf(db.countCompHstlStsWrkrId(status, id) + db.countCompClgStsWrkrId(status, id));
            holder.txtComplaintCount.setText(count);
        }

        if (position == 2) {
            holder.viewTag.setBackground(context.getResources().getDrawable(R.drawable.progress_icon));
            holder.view.setBackground(context.getResources().getDrawable(R.drawable.gradiant_progress));
            holder.txtComplaintStatus.setText("Progress");
            status = "PROGRESS";
            count = String.valueOf(db.countCompHstlStsWrkrId(status, id) + db.countCompClgStsWrkrId(status, id));
            holder.txtComplaintCount.setText(count);
        }

        if (position == 3) {
            holder.viewTag.setBackground(context.getResources().getDrawable(R.drawable.complete_icon));
            holder.view.setBackground(context.getResources().getDrawable(R.drawable.gradiant_complete));
            holder.txtComplaintStatus.setText("Complete");
            status = "COMPLETE";
            count = String.valueOf(db.countCompHstlStsWrkrId(status, id) + db.countCompClgStsWrkrId(status, id));
            holder.txtComplaintCount.setText(count);
        }
        // Positions 4 and 5 count by payment type instead of state, keyed on the stored comp_type
        // values "PAID" and "UNPAID" that the list queries compare too.
        if (position == 4) {
            holder.viewTag.setBackground(context.getResources().getDrawable(R.drawable.paid));
            holder.view.setBackground(context.getResources().getDrawable(R.drawable.gradiant_progress));
            holder.txtComplaintStatus.setText("Paid");
            status = "PAID";
            // Adds hostel and college matches by comp_type rather than by state. For example, 1
            // and 0 give "1".
            count = String.valueOf(db.countCompTypeHstlWrkrId(status, id) + db.countCompTypeClgWrkrId(status, id));
            holder.txtComplaintCount.setText(count);
        }

        if (position == 5) {
            holder.viewTag.setBackground(context.getResources().getDrawable(R.drawable.unpaid));
            holder.view.setBackground(context.getResources().getDrawable(R.drawable.gradiant_complete));
            holder.txtComplaintStatus.setText("Unpaid");
            status = "UNPAID";
            count = String.valueOf(db.countCompTypeHstlWrkrId(status, id) + db.countCompTypeClgWrkrId(status, id));
            holder.txtComplaintCount.setText(count);
        }
        // The click listener does no queries, so the helper can be closed before it is set.
        db.closeDB();

        // Anonymous classes may only capture effectively final locals. status and count are
        // reassigned above, so they are copied here.
        String finalCount = count;
        String finalStatus = status;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the string shown on the tile, so a count of "0" leads to the toast
                // instead of navigation.
                if (!Objects.equals(finalCount, "0")) {
                    Bundle bundle = new Bundle();
                    // The "id" key carries the session's comp_type_id, not the worker id used for
                    // the counts. "status" is the constant chosen for this position.
                    bundle.putString("id", comp_type_id);
                    bundle.putString("status", finalStatus);
                    // The transaction below adds a WorkerHomeFragment with no container, tagged
                    // "HomeFragment", and replaces content_frame with the list. Both happen in one
                    // back stack entry named "HomeFragment", so Back reverses both and restores
                    // the previous content.
                    Fragment fragment = new RegisterCompListFragment();
                    fragment.setArguments(bundle);
                    ((FragmentActivity) context).getSupportFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                            .add(new WorkerHomeFragment(), "HomeFragment").addToBackStack("HomeFragment")
                            .replace(R.id.content_frame, fragment).commit();
                } else {
                    // Shown when the tile's count is "0".
                    Toast.makeText(context, "No record found", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Tile count is the list size. Only positions 0 to 5 get content.
        return infographies.size();
    }

    /**
     * The holder's view field is the linearInfography child that takes the gradient. The tap
     * listener goes on itemView, the row root.
     */
    class InfographyViewHolder extends RecyclerView.ViewHolder {

        View view;
        TextView txtComplaintStatus;
        TextView txtComplaintCount;
        View viewTag;

        InfographyViewHolder(View view) {
            super(view);

            this.view = view.findViewById(R.id.linearInfography);
            txtComplaintStatus = view.findViewById(R.id.txtComplaintStatus);
            txtComplaintCount = view.findViewById(R.id.txtComplaintCount);
            viewTag = view.findViewById(R.id.viewTag);
        }
    }
}
