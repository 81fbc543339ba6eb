/*
 * Lists every locally stored college and opens a dialog to add a college or, when a row is tapped,
 * to edit it. readDataFromLocalDatabase rebuilds the list and its adapter from the database, and
 * each dialog's dismiss listener calls it again so the list shows what the dialog saved. The
 * loader and the row handler share the colleges field, which the handler indexes by the tapped
 * position.
 */
package com.fentetro.www.cms.Fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentetro.www.cms.Adapter.CollegeAdapter;
import com.fentetro.www.cms.Data.College;
import com.fentetro.www.cms.Database.DatabaseHelper;
import com.fentetro.www.cms.Dialog.NewCollegeFragment;
import com.fentetro.www.cms.Interface.ItemClickListner;
import com.fentetro.www.cms.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CollegeFragment extends Fragment implements View.OnClickListener, ItemClickListner {

    private RecyclerView recyclerDepartment;
    private View viewNotAvailable;
    /**
     * Replaced on every reload, so a tapped position refers to the list the current adapter shows.
     */
    List<College> colleges = new ArrayList<>();
    CollegeAdapter collegeAdapter;

    public CollegeFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_college, container, false);
        viewNotAvailable = view.findViewById(R.id.linearNotAvailable);
        recyclerDepartment = view.findViewById(R.id.recyclerDepartment);
        view.findViewById(R.id.fabNewCollege).setOnClickListener(this);
        readDataFromLocalDatabase();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart, so the title comes back whenever this screen starts again.
        Objects.requireNonNull(getActivity()).setTitle("College Master");
    }

    /**
     * Queries with the filter "All", builds a fresh adapter each time and closes the database on
     * both branches.
     */
    private void readDataFromLocalDatabase() {
        DatabaseHelper databaseHelper = new DatabaseHelper(getContext());
        colleges = databaseHelper.getColleges("All");
        collegeAdapter = new CollegeAdapter(getContext(),colleges);
        // With no colleges only the placeholder is shown, and no row click listener is attached.
        if(colleges.isEmpty()) {
            viewNotAvailable.setVisibility(View.VISIBLE);
            databaseHelper.closeDB();
        } else {
            viewNotAvailable.setVisibility(View.GONE);
            recyclerDepartment.setVisibility(View.VISIBLE);
            recyclerDepartment.setHasFixedSize(true);
            recyclerDepartment.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL, false));
            recyclerDepartment.setAdapter(collegeAdapter);
            databaseHelper.closeDB();
            // Row taps come back to onClick(View, int) below.
            collegeAdapter.setClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.fabNewCollege) {
            NewCollegeFragment newCollegeFragment = new NewCollegeFragment();
            newCollegeFragment.show(((FragmentActivity) Objects.requireNonNull(getContext())).getSupportFragmentManager(), "NewCollege");
            // The listener can be set after show because show commits the dialog later, so the
            // dialog cannot close before this runs.
            newCollegeFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Reloads after the dialog closes, whether it saved or was cancelled.
                    readDataFromLocalDatabase();
                    collegeAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onClick(View view, int position) {
        College college = colleges.get(position);
        NewCollegeFragment newCollegeFragment = new NewCollegeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id",college.getId());
        bundle.putString("name", college.getName());
        bundle.putString("desc",college.getDesc());
        bundle.putString("status",college.getStatus());
        bundle.putString("sync_status",college.getSync_status());
        newCollegeFragment.setArguments(bundle);
        newCollegeFragment.show(((FragmentActivity) Objects.requireNonNull(getContext())).getSupportFragmentManager(),"EditCollege");
        newCollegeFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The same reload as for a new college, so an edited row shows its new values.
                readDataFromLocalDatabase();
                collegeAdapter.notifyDataSetChanged();
            }
        });
    }
}
