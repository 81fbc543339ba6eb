/*
 * Lets the user pick a college and then one of its departments, and lists the rooms stored for
 * that pair; colleges and departments are both queried with the argument "1". The levels are
 * chained: choosing a college loads that college's departments into the second spinner, and
 * choosing a department loads the rooms into the recycler. One DatabaseHelper made in onCreateView
 * serves every level, including selection callbacks that run after the loader has returned. When
 * the new-room dialog is dismissed, the chain is rebuilt from the college list.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.fentetro.www.cms.Adapter.CollegeRoomAdapter;
import com.fentetro.www.cms.Data.College;
import com.fentetro.www.cms.Data.CollegeRoom;
import com.fentetro.www.cms.Data.Department;
import com.fentetro.www.cms.Database.DatabaseHelper;
import com.fentetro.www.cms.Dialog.NewCollegeRoomFragment;
import com.fentetro.www.cms.R;

import java.util.List;
import java.util.Objects;

public class CollegeRoomFragment extends Fragment implements View.OnClickListener {

    /**
     * Replaced each time a department is selected.
     */
    CollegeRoomAdapter collegeRoomAdapter;
    private RecyclerView recyclerRoom;
    Spinner spinnerCollege,spinnerDepartment;
    private View viewNotAvailable, layoutCollege, layoutDepartment;
    /**
     * Shared by the loader and by the spinner callbacks that run later.
     */
    private DatabaseHelper db;

    public CollegeRoomFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_college_room, container, false);
        recyclerRoom = view.findViewById(R.id.recyclerRoom);
        viewNotAvailable = view.findViewById(R.id.linearNotAvailable);
        layoutCollege = view.findViewById(R.id.layoutCollege);
        layoutDepartment = view.findViewById(R.id.layoutDepartment);
        spinnerCollege = view.findViewById(R.id.spinnerCollege);
        spinnerDepartment = view.findViewById(R.id.spinnerDepartment);
        view.findViewById(R.id.fabNewRoom).setOnClickListener(this);
        db = new DatabaseHelper(getContext());
        readDataFromLocalDatabase();
        return view;
    }

    private void readDataFromLocalDatabase() {
        // Queried with "1", where CollegeFragment passes "All".
        List<College> colleges = db.getColleges("1");
        // With no colleges, both spinner layouts and the room list are hidden and only the
        // placeholder remains.
        if(colleges.isEmpty())
        {
            layoutCollege.setVisibility(View.GONE);
            layoutDepartment.setVisibility(View.GONE);
            viewNotAvailable.setVisibility(View.VISIBLE);
            recyclerRoom.setVisibility(View.GONE);
            db.closeDB();
        } else {
            layoutCollege.setVisibility(View.VISIBLE);
            viewNotAvailable.setVisibility(View.GONE);
            // The spinner shows each College through its toString.
            ArrayAdapter<College> collegeAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, colleges);
            // A Spinner reports its first item as selected once it is laid out, so setting the
            // adapter loads the first college's departments without a tap.
            spinnerCollege.setAdapter(collegeAdapter);
            spinnerCollege.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    final College college = (College) parent.getItemAtPosition(position);
                    // Departments are looked up by the selected college's id, using the same "1"
                    // argument as the college query.
                    List<Department> departments = db.getDepByColId(college.getId(),"1");
                    // For a college with no departments, the department spinner and the room list
                    // are hidden.
                    if (departments.isEmpty()) {
                        layoutDepartment.setVisibility(View.GONE);
                        viewNotAvailable.setVisibility(View.VISIBLE);
                        recyclerRoom.setVisibility(View.GONE);
                        db.closeDB();

                    } else {
                        layoutDepartment.setVisibility(View.VISIBLE);
                        viewNotAvailable.setVisibility(View.GONE);
                        ArrayAdapter<Department> departmentAdapter = new ArrayAdapter<Department>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, departments);
                        spinnerDepartment.setAdapter(departmentAdapter);
                        // A new department listener is set on every college change, and the new
                        // adapter again selects its first item, so the rooms follow the chosen
                        // college.
                        spinnerDepartment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                final Department department = (Department) parent.getItemAtPosition(position);
                                // Rooms are matched on both the department id and the college id
                                // captured from the outer selection.
                                List<CollegeRoom> collegeRooms = db.getColRoomsByDepId(department.getId(), college.getId());
                                if (collegeRooms.isEmpty()) {
                                    viewNotAvailable.setVisibility(View.VISIBLE);
                                    recyclerRoom.setVisibility(View.GONE);
                                    db.closeDB();
                                } else {
                                    viewNotAvailable.setVisibility(View.GONE);
                                    recyclerRoom.setVisibility(View.VISIBLE);
                                    // Each selection gets a new adapter, so the old one is never
                                    // updated.
                                    collegeRoomAdapter = new CollegeRoomAdapter(getContext(), collegeRooms);
                                    recyclerRoom.setHasFixedSize(true);
                                    recyclerRoom.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                                    recyclerRoom.setAdapter(collegeRoomAdapter);
                                    db.closeDB();
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Objects.requireNonNull(getActivity()).setTitle("College Room Master");
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.fabNewRoom)
        {
            NewCollegeRoomFragment newCollegeRoomFragment = new NewCollegeRoomFragment();
            // Opened with the tag "new" and no arguments.
            newCollegeRoomFragment.show(((FragmentActivity) Objects.requireNonNull(getContext())).getSupportFragmentManager(), "new");
            newCollegeRoomFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Rebuilds the college spinner from the database once the dialog closes.
                    readDataFromLocalDatabase();
                }
            });
        }
    }
}
