/*
 * Lists departments, showing each one's name, the name of its college, an active or inactive label
 * and a colour bar for its sync state. The college name is looked up through DatabaseHelper from
 * the department's college_id on every bind. Tapping a row opens NewDepartmentFragment as an edit
 * dialog filled with the department's fields. Dismissing that dialog replaces the content frame
 * with a new DepartmentFragment, so the list is built again.
 */
package com.fentetro.www.cms.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentetro.www.cms.Data.Department;
import com.fentetro.www.cms.Database.DatabaseHelper;
import com.fentetro.www.cms.Dialog.NewDepartmentFragment;
import com.fentetro.www.cms.Fragment.DepartmentFragment;
import com.fentetro.www.cms.R;

import java.util.List;

public class DepartmentAdapter extends RecyclerView.Adapter<DepartmentAdapter.DepartmentViewHolder> {

    /**
     * Must be a FragmentActivity, because the click handler casts it to one to reach the support
     * fragment manager.
     */
    private Context context;
    private List<Department> departments;

    public DepartmentAdapter(Context context, List<Department> departments) {
        this.context = context;
        this.departments = departments;
    }

    @NonNull
    @Override
    public DepartmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_department_list, parent, false);
        return new DepartmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DepartmentViewHolder holder, int position) {
        // Final so the click listener can capture it. The listener is set again on each bind, so a
        // recycled row edits the department it shows now.
        final Department department = departments.get(position);

        // A sync_status of "0" colours the bar with the pending colour, and any other value uses
        // the complete colour.
        if (department.getSync_status().equals("0")) {
            holder.viewStatus.setBackgroundColor(context.getResources().getColor(R.color.colorStatusPending));
        } else {
            holder.viewStatus.setBackgroundColor(context.getResources().getColor(R.color.colorStatusComplete));
        }
        // Only a status of "0" reads as inactive; every other value is labelled active.
        if (department.getStatus().equals("0")) {
            holder.txtStatus.setText(context.getResources().getString(R.string.item_status_inactive));
        } else {
            holder.txtStatus.setText(context.getResources().getString(R.string.item_status_active));
        }
        holder.txtTitle.setText(department.getName());
        // A new DatabaseHelper is created for each bound row to turn college_id into the college's
        // name.
        DatabaseHelper db = new DatabaseHelper(context);
        holder.txtCollegeName.setText(db.getClgById(department.getCollege_id()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewDepartmentFragment dialog = new NewDepartmentFragment();

                // Besides the fields shown in the row, the dialog also receives desc and the raw
                // college_id.
                Bundle bundle = new Bundle();
                bundle.putString("id", department.getId());
                bundle.putString("college_id", department.getCollege_id());
                Log.d("dddd", "department.getCollege_id()" + department.getCollege_id());
                bundle.putString("name", department.getName());
                bundle.putString("desc", department.getDesc());
                bundle.putString("status", department.getStatus());
                bundle.putString("sync_status", department.getSync_status());
                dialog.setArguments(bundle);
                dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "Edit");
                // Reload the list once the edit dialog closes
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // A fresh list fragment is created in place of this one, rather than this
                        // adapter being refreshed.
                        DepartmentFragment fragment = new DepartmentFragment();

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
        return departments.size();
    }

    /**
     * Holds the title, college name, status label and status bar, each looked up once per inflated
     * row.
     */
    class DepartmentViewHolder extends RecyclerView.ViewHolder {

        TextView txtTitle;
        TextView txtCollegeName;
        TextView txtStatus;
        View viewStatus;


        DepartmentViewHolder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtCollegeName = itemView.findViewById(R.id.txtCollegeName);
            txtStatus = itemView.findViewById(R.id.txtStatus);
            viewStatus = itemView.findViewById(R.id.viewStatus);
        }
    }
}
