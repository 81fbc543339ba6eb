/*
 * Shows each student as a row with full name, department name, an active or inactive label and a
 * colored sync marker, and opens an edit dialog when a row is tapped. The rows come from the list
 * passed to the constructor, and onBindViewHolder looks up the department name through
 * DatabaseHelper on every bind. The click handler copies every student field into a Bundle for
 * NewStudentFragment and shows it. It then hands the dialog a dismiss listener that swaps a fresh
 * StudentFragment into R.id.content_frame. The context must be a FragmentActivity, because both
 * the dialog and the refresh cast it to reach the support fragment manager.
 */
package com.fentetro.www.cms.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentetro.www.cms.Data.Student;
import com.fentetro.www.cms.Database.DatabaseHelper;
import com.fentetro.www.cms.Dialog.NewStudentFragment;
import com.fentetro.www.cms.Fragment.StudentFragment;
import com.fentetro.www.cms.R;

import java.util.List;

public class StudentAdapter extends RecyclerView.Adapter<StudentAdapter.StudentViewHolder> {
    /**
     * Serves two roles: it supplies colors and strings, and it is cast to the FragmentActivity
     * whose fragment manager hosts the dialog and the reloaded list.
     */
    private Context context;
    /**
     * Held by reference, and both getItemCount and onBindViewHolder index it directly. Changes to
     * it show only once the adapter is notified or rebuilt.
     */
    private List<Student> students;

    public StudentAdapter(Context context, List<Student> students) {
        this.context = context;
        this.students = students;
    }

    @NonNull
    @Override
    public StudentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_student_list, parent, false);
        return new StudentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StudentViewHolder holder, int position) {
        Student student = students.get(position);
        // A sync_status of exactly "0" gets the pending color, and any other value gets the
        // complete color. A null value throws NullPointerException here.
        if (student.getSync_status().equals("0")) {
            holder.viewStatus.setBackgroundColor(context.getResources().getColor(R.color.colorStatusPending));
        } else {
            holder.viewStatus.setBackgroundColor(context.getResources().getColor(R.color.colorStatusComplete));
        }
        // Status follows the same rule: "0" shows the inactive label and anything else shows the
        // active one.
        if (student.getStatus().equals("0")) {
            holder.txtStatus.setText(context.getResources().getString(R.string.item_status_inactive));
        } else {
            holder.txtStatus.setText(context.getResources().getString(R.string.item_status_active));
        }
        // A new helper is built on each bind to turn dep_id into the department name used as the
        // subtitle.
        DatabaseHelper db = new DatabaseHelper(context);
        String dep_name = db.getDepById(student.getDep_id());
        holder.txtSubTitle.setText(dep_name);
        // Joins first and last name with one space, so f_name "A" and l_name "B" give "A B". The
        // middle name is not shown.
        holder.txtTitle.setText(String.format("%s %s", student.getF_name(), student.getL_name()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewStudentFragment dialog = new NewStudentFragment();
                Bundle args = new Bundle();
                // Each field goes in as a string under its own key, so the dialog gets the whole
                // record, including id and sync_status.
                args.putString("id", student.getId());
                args.putString("college_id", student.getCollege_id());
                args.putString("dep_id", student.getDep_id());
                args.putString("hostel_type_id", student.getHostel_type_id());
                args.putString("hostel_id", student.getHostel_id());
                args.putString("floor_id", student.getFloor_id());
                args.putString("room_id", student.getRoom_id());
                args.putString("student_enroll_no", student.getStudent_enroll_no());
                args.putString("f_name", student.getF_name());
                args.putString("m_name", student.getM_name());
                args.putString("l_name", student.getL_name());
                args.putString("dob", student.getDob());
                args.putString("gender", student.getGender());
                args.putString("address", student.getAddress());
                args.putString("phone_number", student.getPhone_number());
                args.putString("email", student.getEmail());
                args.putString("join_date", student.getJoin_date());
                args.putString("status", student.getStatus());
                args.putString("sync_status", student.getSync_status());
                dialog.setArguments(args);
                // The cast throws ClassCastException if the adapter was built with a context that
                // is not a FragmentActivity. "Edit" is the tag the dialog gets in the fragment
                // manager.
                dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "Edit");
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Reloads the student list after the dialog closes, so edits show up. The
                        // new list takes the old one's place and adds no back stack entry.
                        Fragment fragment = new StudentFragment();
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
        // Row count is the size of the backing list. A null list passed to the constructor would
        // throw here.
        return students.size();
    }

    /**
     * Holds the four views found in layout_student_list, so binding does not search the view tree
     * again.
     */
    class StudentViewHolder extends RecyclerView.ViewHolder {

        TextView txtTitle;
        TextView txtSubTitle;
        TextView txtStatus;
        View viewStatus;

        StudentViewHolder(View view) {
            super(view);

            txtTitle = view.findViewById(R.id.txtTitle);
            txtSubTitle = view.findViewById(R.id.txtSubTitle);
            txtStatus = view.findViewById(R.id.txtStatus);
            viewStatus = view.findViewById(R.id.viewStatus);
        }
    }
}
