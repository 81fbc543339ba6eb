/*
 * Shows users as rows with full name, a subtitle built from database lookups, an active label and
 * a sync marker, and opens an edit dialog on tap. On each bind, DatabaseHelper turns user_type_id
 * into a type name. When that name is "worker" in any letter case, it also looks up
 * getCompTypeById and puts that name in front. The tap handler copies every user field into a
 * Bundle for NewUserFragment, and the dismiss listener swaps a new UserFragment into
 * R.id.content_frame. The context must be a FragmentActivity for both the dialog and the refresh.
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

import com.fentetro.www.cms.Data.User;
import com.fentetro.www.cms.Database.DatabaseHelper;
import com.fentetro.www.cms.Dialog.NewUserFragment;
import com.fentetro.www.cms.Fragment.UserFragment;
import com.fentetro.www.cms.R;

import java.util.List;

public class UsersAdapter extends RecyclerView.Adapter<UsersAdapter.UsersViewHolder> {

    /**
     * Supplies resources and is cast to FragmentActivity for fragment transactions.
     */
    private Context context;
    private List<User> users;

    public UsersAdapter(Context context, List<User> users) {
        this.context = context;
        this.users = users;
    }

    @NonNull
    @Override
    public UsersViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_users_list, parent, false);
        return new UsersViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UsersViewHolder holder, int position) {
        User user = users.get(position);
        // A sync_status of exactly "0" gets the pending color, and any other value gets the
        // complete color. A null value throws NullPointerException.
        if (user.getSync_status().equals("0")) {
            holder.viewStatus.setBackgroundColor(context.getResources().getColor(R.color.colorStatusPending));
        } else {
            holder.viewStatus.setBackgroundColor(context.getResources().getColor(R.color.colorStatusComplete));
        }
        // "0" means the inactive label. Anything else means the active label.
        if (user.getStatus().equals("0")) {
            holder.txtStatus.setText(context.getResources().getString(R.string.item_status_inactive));
        } else {
            holder.txtStatus.setText(context.getResources().getString(R.string.item_status_active));
        }
        // Joins first and last name with one space, so f_name "A" and l_name "B" give "A B".
        holder.txtTitle.setText(String.format("%s %s", user.getF_name(), user.getL_name()));
        // A new helper is built on each bind for the type lookups below.
        DatabaseHelper db = new DatabaseHelper(context);
        String user_type = db.getUserTypeById(user.getUser_type_id());
        // The type name is lower-cased before the comparison, so "Worker" and "WORKER" both match.
        // If the lookup returns null, this line throws.
        if (user_type.toLowerCase().equals("worker")) {
            String comp_type = db.getCompTypeById(user.getCom_type_id());
            // For a worker the subtitle is "<comp type name> <user type name>". For example, a
            // comp type named X gives "X Worker".
            holder.txtSubTitle.setText(String.format("%s %s", comp_type, db.getUserTypeById(user.getUser_type_id())));
        } else {
            // Other user types show only the type name.
            holder.txtSubTitle.setText(String.format("%s", db.getUserTypeById(user.getUser_type_id())));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewUserFragment dialog = new NewUserFragment();
                Bundle args = new Bundle();
                // Keys mostly follow the getter names, but "comp_type_id" carries getCom_type_id
                // and "email_id" carries getEmail_id.
                args.putString("id", user.getId());
                args.putString("user_type_id", user.getUser_type_id());
                args.putString("college_id", user.getCollege_id());
                args.putString("hostel_id", user.getHostel_id());
                args.putString("comp_type_id", user.getCom_type_id());
                args.putString("f_name", user.getF_name());
                args.putString("l_name", user.getL_name());
                args.putString("dob", user.getDob());
                args.putString("gender", user.getGender());
                args.putString("address", user.getAddress());
                args.putString("email_id", user.getEmail_id());
                args.putString("user_name", user.getUser_name());
                args.putString("password", user.getPassword());
                args.putString("phone_number", user.getPhone_number());
                args.putString("join_date", user.getJoin_date());
                args.putString("status", user.getStatus());
                args.putString("sync_status", user.getSync_status());
                dialog.setArguments(args);
                // The cast throws ClassCastException if the context is not a FragmentActivity.
                dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "Edit");
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The reloaded list takes the old one's place and adds no back stack entry.
                        UserFragment fragment = new UserFragment();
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
        // Row count is the size of the list given to the constructor.
        return users.size();
    }

    /**
     * Holds the title, subtitle, label and marker views from layout_users_list.
     */
    class UsersViewHolder extends RecyclerView.ViewHolder {

        TextView txtTitle;
        TextView txtSubTitle;
        View viewStatus;
        TextView txtStatus;

        UsersViewHolder(View view) {
            super(view);
            txtTitle = view.findViewById(R.id.txtTitle);
            txtSubTitle = view.findViewById(R.id.txtSubTitle);
            viewStatus = view.findViewById(R.id.viewStatus);
            txtStatus = view.findViewById(R.id.txtStatus);
        }
    }
}
