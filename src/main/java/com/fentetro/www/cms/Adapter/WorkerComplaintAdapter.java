/*
 * Adapter for worker complaints. It inflates one layout_complaint_list row per list entry and
 * reports the size of the list it was given. onBindViewHolder writes nothing into the rows, and
 * the holder keeps no child views.
 */
package com.fentetro.www.cms.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentetro.www.cms.Data.WorkerComplaint;
import com.fentetro.www.cms.R;

import java.util.List;

public class WorkerComplaintAdapter extends RecyclerView.Adapter<WorkerComplaintAdapter.WorkerComplaintViewHolder> {

    /**
     * These fields are package-private, so other classes in the Adapter package can reach them
     * directly.
     */
    Context context;
    List<WorkerComplaint> workerComplaints;

    public WorkerComplaintAdapter(Context context, List<WorkerComplaint> workerComplaints) {
        this.context = context;
        this.workerComplaints = workerComplaints;
    }

    @NonNull
    @Override
    public WorkerComplaintViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_complaint_list,parent,false);
        return new WorkerComplaintViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WorkerComplaintViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // One row is shown per WorkerComplaint in the list.
        return workerComplaints.size();
    }
    public class WorkerComplaintViewHolder extends RecyclerView.ViewHolder{
        public WorkerComplaintViewHolder(View view) {
            super(view);
        }
    }
}
