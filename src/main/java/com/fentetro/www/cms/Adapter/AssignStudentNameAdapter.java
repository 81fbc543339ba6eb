/*
 * Binds a list of StudentbyName items to rows of layout_assign_student_list, showing each item's
 * name in txtSubTitle. The adapter keeps the caller's list rather than a copy, so the row count
 * follows its size, and callers must use the adapter's notify methods after changing it. Rows have
 * no click handling.
 */
package com.fentetro.www.cms.Adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentetro.www.cms.Data.StudentbyName;
import com.fentetro.www.cms.R;

import java.util.List;

public class AssignStudentNameAdapter extends RecyclerView.Adapter<AssignStudentNameAdapter.MyViewHolder> {

    private List<StudentbyName> studentList;

    /**
     * Holds the single text view so binding does not repeat the view lookup.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtSubTitle;

        MyViewHolder(View view) {
            super(view);
            txtSubTitle = view.findViewById(R.id.txtSubTitle);
        }
    }

    public AssignStudentNameAdapter(List<StudentbyName> studentList) {
        this.studentList = studentList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_assign_student_list, parent, false);
        return new MyViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        StudentbyName item = studentList.get(position);
        holder.txtSubTitle.setText(item.getName());
    }

    @Override
    public int getItemCount() {
        return studentList.size();
    }
}
