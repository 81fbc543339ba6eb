/*
 * Shows departments grouped by college: a spinner lists colleges from DatabaseHelper, and choosing
 * one fills a RecyclerView with that college's departments, or shows the not-available view when
 * there are none. readDataFromLocalDatabase is the single load path. It runs once from
 * onCreateView and again whenever the new-department dialog is dismissed. The floating button
 * opens that dialog only after the helper reports college data. The helper is created in
 * onCreateView, so onClick and the spinner callback depend on that having run first.
 */
package com.fentetro.www.cms.Fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.fentetro.www.cms.Adapter.DepartmentAdapter;
import com.fentetro.www.cms.Data.College;
import com.fentetro.www.cms.Data.Department;
import com.fentetro.www.cms.Database.DatabaseHelper;
import com.fentetro.www.cms.Dialog.NewDepartmentFragment;
import com.fentetro.www.cms.R;

import java.util.List;
import java.util.Objects;

public class DepartmentFragment extends Fragment implements View.OnClickListener {
    Spinner spinnerCollege;
    private RecyclerView recyclerDepartment;
    /**
     * Created in onCreateView and shared by the button handler, the loader and the spinner
     * callback; closeDB is called after each read.
     */
    private DatabaseHelper db;
    /**
     * Placeholder shown instead of the list when no college comes back or the selected college has
     * no departments.
     */
    private View viewNotAvailable;
    private View layoutCollege;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_department, container, false);

        viewNotAvailable = rootView.findViewById(R.id.linearNotAvailable);
        layoutCollege = rootView.findViewById(R.id.layoutCollege);
        recyclerDepartment = rootView.findViewById(R.id.recyclerDepartment);
        spinnerCollege = rootView.findViewById(R.id.spinnerCollege);

        rootView.findViewById(R.id.fabNewDepartment).setOnClickListener(this);

        db = new DatabaseHelper(getContext());
        // Loading before the view is returned fills the spinner on first display; the spinner's
        // selection callback then loads the departments.
        readDataFromLocalDatabase();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // requireNonNull throws if the fragment is not attached to an activity when it starts.
        Objects.requireNonNull(getActivity()).setTitle("Department Master");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fabNewDepartment:
                try {
                    // When checkForCollege returns false, only a toast appears and no dialog
                    // opens.
                    if (!db.checkForCollege()) {
                        Toast.makeText(getContext(), "Please add college data", Toast.LENGTH_LONG).show();
                    } else {
                        NewDepartmentFragment dialog = new NewDepartmentFragment();
                        dialog.show(Objects.requireNonNull(getFragmentManager()), "NewDepartment");
                        // Re-reading on dismissal refreshes the spinner and the list after the
                        // dialog closes, whether or not anything was added.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                readDataFromLocalDatabase();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    private void readDataFromLocalDatabase() {
        // The "1" argument goes to the helper unchanged; an empty result hides the college spinner
        // area as well as the list.
        List<College> colleges = db.getColleges("1");
        if (colleges.isEmpty()) {
            layoutCollege.setVisibility(View.GONE);
            viewNotAvailable.setVisibility(View.VISIBLE);
            recyclerDepartment.setVisibility(View.GONE);
            db.closeDB();

        } else {
            layoutCollege.setVisibility(View.VISIBLE);
            ArrayAdapter<College> collegeAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, colleges);
            // Read before setAdapter so that a reload keeps the user's college. On the first load
            // no adapter exists and the position is -1, which Math.max turns into 0. After a
            // dismissal with the third college chosen, it is 2 and stays 2.
            int selected = spinnerCollege.getSelectedItemPosition();
            spinnerCollege.setAdapter(collegeAdapter);
            spinnerCollege.setSelection(Math.max(selected, 0));
            // A Spinner reports its selection after an adapter is set, so the chosen college's
            // departments (the first college's on the first load) load without a tap.
            spinnerCollege.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The adapter holds College objects, so the item at position i is cast back to
                    // read the id for the department query.
                    College college = (College) adapterView.getItemAtPosition(i);
                    List<Department> departments = db.getDepByColId(college.getId(), "All");
                    // An empty result swaps the list for the placeholder but leaves the college
                    // spinner visible, so another college can be picked.
                    if (departments.isEmpty()) {
                        viewNotAvailable.setVisibility(View.VISIBLE);
                        recyclerDepartment.setVisibility(View.GONE);
                        db.closeDB();

                    } else {
                        viewNotAvailable.setVisibility(View.GONE);
                        recyclerDepartment.setVisibility(View.VISIBLE);
                        // A new layout manager and adapter are built on every selection, replacing
                        // the previous college's rows rather than updating them.
                        recyclerDepartment.setHasFixedSize(true);
                        recyclerDepartment.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                        DepartmentAdapter adapter = new DepartmentAdapter(getContext(), departments);
                        recyclerDepartment.setAdapter(adapter);
                        db.closeDB();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
    }
}
