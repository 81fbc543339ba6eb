/*
 * Binds user types from a caller-supplied list into rows, and ties each row's tap to an edit
 * dialog. The dialog's dismiss listener swaps a new UserTypeFragment into R.id.content_frame, so
 * the list is rebuilt. Both steps cast the stored context to FragmentActivity, so the adapter must
 * be created with an activity.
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

import com.fentetro.www.cms.Data.UserType;
import com.fentetro.www.cms.Dialog.NewUserTypeFragment;
import com.fentetro.www.cms.Fragment.UserTypeFragment;
import com.fentetro.www.cms.R;

import java.util.List;

/**
 * Lists user types showing the name, an active label and a sync marker. Tapping a row opens an
 * edit dialog prefilled with that type's fields.
 */
public class UserTypesAdapter extends RecyclerView.Adapter<UserTypesAdapter.UserTypeViewHolder> {

    /**
     * Used for colors and strings, and cast to FragmentActivity to reach the support fragment
     * manager.
     */
    private Context context;
    /**
     * Held by reference. Row count and binding both read it directly.
     */
    private List<UserType> userTypes;

    public UserTypesAdapter(Context context, List<UserType> userTypes) {
        this.context = context;
        this.userTypes = userTypes;
    }

    @NonNull
    @Override
    public UserTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_user_type_list, parent, false);
        return new UserTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserTypeViewHolder holder, int position) {
        // Declared final so the anonymous click listener can capture it.
        final UserType userType = userTypes.get(position);
        // A sync_status of exactly "0" paints the pending color, and any other value paints the
        // complete color. A null value would throw NullPointerException.
        if (userType.getSync_status().equals("0")) {
            holder.viewStatus.setBackgroundColor(context.getResources().getColor(R.color.colorStatusPending));
        } else {
            holder.viewStatus.setBackgroundColor(context.getResources().getColor(R.color.colorStatusComplete));
        }
        // "0" shows the inactive label. Any other status shows the active one.
        if (userType.getStatus().equals("0")) {
            holder.txtStatus.setText(context.getResources().getString(R.string.item_status_inactive));
        } else {
            holder.txtStatus.setText(context.getResources().getString(R.string.item_status_active));
        }
        // Only the name appears in the row. desc is used only in the bundle below.
        holder.txtTitle.setText(userType.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewUserTypeFragment dialogFragment = new NewUserTypeFragment();
                Bundle bundle = new Bundle();
                // All five fields go in as strings, so the dialog gets the id and sync_status
                // along with the editable name, desc and status.
                bundle.putString("id", userType.getId());
                bundle.putString("name", userType.getName());
                bundle.putString("desc", userType.getDesc());
                bundle.putString("status", userType.getStatus());
                bundle.putString("sync_status", userType.getSync_status());
                dialogFragment.setArguments(bundle);
                // Casting the context throws ClassCastException when it is not a FragmentActivity.
                dialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "Edit");
                // Reload the list once the edit dialog closes
                dialogFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    // replace removes the current list fragment. With no addToBackStack call, Back
                    // does not bring the old list back.
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        ((FragmentActivity) context).getSupportFragmentManager()
                                .beginTransaction()
                                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                                .replace(R.id.content_frame, new UserTypeFragment()).commit();
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count is the size of the list given to the constructor.
        return userTypes.size();
    }

    /**
     * Holds three views; this row has no subtitle.
     */
    class UserTypeViewHolder extends RecyclerView.ViewHolder {

        TextView txtTitle;
        TextView txtStatus;
        View viewStatus;

        UserTypeViewHolder(View view) {
            super(view);

            txtTitle = view.findViewById(R.id.txtTitle);
            txtStatus = view.findViewById(R.id.txtStatus);
            viewStatus = view.findViewById(R.id.viewStatus);
        }
    }
}
