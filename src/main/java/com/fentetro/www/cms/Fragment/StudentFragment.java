/*
 * Shows students from the local database in a vertical list, with the choices offered depending on
 * the session's user type. For "adminmaster" a selector spinner switches between a hostel chain
 * (hostel type, then hostel) and a college chain (college, then department). In each chain a
 * spinner's listener fills the next spinner, and the last listener loads the students and builds a
 * new StudentAdapter. A "COLLEGE PANEL" user has the college fixed to the session's college and
 * picks only a department, while a "HOSTEL PANEL" user sees the session hostel's students at once.
 * readDataFromLocalDatabase sets up those panel views and is rerun when the new-student dialog
 * closes; for admins it re-delivers the current choice instead.
 */
package com.fentetro.www.cms.Fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.fentetro.www.cms.Adapter.StudentAdapter;
import com.fentetro.www.cms.Data.College;
import com.fentetro.www.cms.Data.Department;
import com.fentetro.www.cms.Data.Hostel;
import com.fentetro.www.cms.Data.HostelType;
import com.fentetro.www.cms.Data.Student;
import com.fentetro.www.cms.Database.DatabaseHelper;
import com.fentetro.www.cms.Dialog.NewStudentFragment;
import com.fentetro.www.cms.R;
import com.fentetro.www.cms.Util.SessionManager;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class StudentFragment extends Fragment implements View.OnClickListener {

    /**
     * layoutForAdmin holds the selector and is shown only to "adminmaster"; sphostel gets
     * full-width params only in the hostel panel branch.
     */
    private View layoutCollege, layoutHostel, layoutForAdmin, sphostel;
    Spinner spinnerCollege, spinnerHostel, spinnerDepartment, spinnerSelector, spinnerHostelType;
    FloatingActionButton floatingActionButton;
    private DatabaseHelper db;
    /**
     * Static, so the last list loaded by any selection is shared by every instance of this
     * fragment and reachable from outside the class; each load replaces it.
     */
    public static List<Student> students;
    private SessionManager session;
    /**
     * Session details read once in onCreateView; the code reads the keys "user_type", "college_id"
     * and "hostel_id" from it.
     */
    HashMap<String, String> user;
    String user_type;
    private View viewNotAvailable;
    private RecyclerView recyclerStudent;
    /**
     * Replaced by a new adapter on every load rather than updated in place.
     */
    StudentAdapter studentAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_student, container, false);
        recyclerStudent = view.findViewById(R.id.recyclerStudent);
        viewNotAvailable = view.findViewById(R.id.linearNotAvailable);
        sphostel = view.findViewById(R.id.sphostel);
        layoutCollege = view.findViewById(R.id.layoutCollege);
        layoutHostel = view.findViewById(R.id.layoutHostel);
        layoutForAdmin = view.findViewById(R.id.layoutForAdmin);
        spinnerSelector = view.findViewById(R.id.spinnerSelector);
        spinnerCollege = view.findViewById(R.id.spinnerCollege);
        spinnerHostel = view.findViewById(R.id.spinnerHostel);
        spinnerHostelType = view.findViewById(R.id.spinnerHostelType);
        spinnerDepartment = view.findViewById(R.id.spinnerDepartment);
        floatingActionButton = view.findViewById(R.id.fabNewStudent);

        // The session is read before any view setup, because user_type decides both the admin
        // controls here and the branch taken in readDataFromLocalDatabase.
        session = new SessionManager(getContext());
        user = session.getUserDetails();
        user_type = user.get("user_type");
        // Only this exact, case-sensitive value shows the FAB and the selector; any other user
        // type hides both, and only the two panel values get a view set up later.
        if (user_type.equals("adminmaster")) {
            floatingActionButton.setVisibility(View.VISIBLE);
            floatingActionButton.setOnClickListener(this);
            layoutForAdmin.setVisibility(View.VISIBLE);
            // The order matters: adminView treats position 0 as hostel browsing and position 1 as
            // college browsing.
            final String[] selector = {"Hostel", "College"};
            // Setting this adapter makes the Spinner report its initial selection, position 0
            // ("Hostel"), once laid out, so the hostel chain loads without a tap.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, selector);
            spinnerSelector.setAdapter(adapter);
            // The listeners installed here use db only when a selection is delivered, after the
            // view is laid out, so db being assigned below is set in time.
            adminView();
        } else {
            layoutForAdmin.setVisibility(View.GONE);
            floatingActionButton.setVisibility(View.GONE);
        }

        db = new DatabaseHelper(getContext());
        // For "adminmaster", everything shown comes from the adminView listeners; this method only
        // delivers their last choice again, and none is made yet.
        readDataFromLocalDatabase();

        return view;
    }

    private void adminView() {
        spinnerSelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Hostel chain: the college layout is hidden first, then the hostel layout is kept
                // or hidden depending on whether any hostel types exist.
                if (position == 0) {
                    layoutHostel.setVisibility(View.VISIBLE);
                    layoutCollege.setVisibility(View.GONE);
                    // With no hostel types, both selector layouts and the list are hidden and only
                    // the placeholder is left.
                    final List<HostelType> hostelTypeList = db.getHostelTypes("1");
                    if (hostelTypeList.isEmpty()) {
                        layoutCollege.setVisibility(View.GONE);
                        layoutHostel.setVisibility(View.GONE);
                        viewNotAvailable.setVisibility(View.VISIBLE);
                        recyclerStudent.setVisibility(View.GONE);
                    } else {
                        layoutHostel.setVisibility(View.VISIBLE);
                        viewNotAvailable.setVisibility(View.GONE);
                        ArrayAdapter<HostelType> adapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, hostelTypeList);
                        // Each run installs a fresh adapter and listener on spinnerHostelType,
                        // replacing the previous ones, and the Spinner then reports position 0, so
                        // the first type's hostels load at once.
                        spinnerHostelType.setAdapter(adapter);
                        spinnerHostelType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                HostelType hostelType = (HostelType) parent.getItemAtPosition(position);
                                // Hostels are looked up by the chosen type's id; if none come
                                // back, the placeholder replaces the list and spinnerHostel is
                                // left as it was.
                                final List<Hostel> hostelList = db.getHosByTypeId("1", hostelType.getId());
                                if (hostelList.isEmpty()) {
                                    viewNotAvailable.setVisibility(View.VISIBLE);
                                    recyclerStudent.setVisibility(View.GONE);
                                } else {
                                    viewNotAvailable.setVisibility(View.GONE);
                                    ArrayAdapter<Hostel> adapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, hostelList);
                                    spinnerHostel.setAdapter(adapter);
                                    // The last link of the hostel chain: each hostel selection
                                    // reloads students for that hostel, and the Spinner's initial
                                    // report loads the first hostel without a tap.
                                    spinnerHostel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            Hostel hostel = (Hostel) parent.getItemAtPosition(position);
                                            // The "Hostel" action with the hostel's id picks
                                            // students by hostel; the same call with "Department"
                                            // is used by the college chain.
                                            students = db.getStudByActionId("Hostel", hostel.getHostel_id());
                                            if (students.isEmpty()) {
                                                viewNotAvailable.setVisibility(View.VISIBLE);
                                                recyclerStudent.setVisibility(View.GONE);
                                            } else {
                                                viewNotAvailable.setVisibility(View.GONE);
                                                recyclerStudent.setVisibility(View.VISIBLE);
                                                // A new adapter and a new LinearLayoutManager are
                                                // built on each selection, so the list starts from
                                                // the top for every choice.
                                                studentAdapter = new StudentAdapter(getContext(), students);
                                                recyclerStudent.setHasFixedSize(true);
                                                recyclerStudent.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                                                recyclerStudent.setAdapter(studentAdapter);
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
                } else if (position == 1) {
                    // College chain, mirroring the hostel chain: college, then department, then
                    // students.
                    layoutHostel.setVisibility(View.GONE);
                    layoutCollege.setVisibility(View.VISIBLE);
                    final List<College> collegeList = db.getColleges("1");
                    if (collegeList.isEmpty()) {
                        layoutCollege.setVisibility(View.GONE);
                        layoutHostel.setVisibility(View.GONE);
                        viewNotAvailable.setVisibility(View.VISIBLE);
                        recyclerStudent.setVisibility(View.GONE);
                    } else {
                        layoutCollege.setVisibility(View.VISIBLE);
                        viewNotAvailable.setVisibility(View.GONE);
                        ArrayAdapter<College> adapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, collegeList);
                        spinnerCollege.setAdapter(adapter);
                        spinnerCollege.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                College college = (College) parent.getItemAtPosition(position);
                                // Unlike getHosByTypeId, this call takes the parent id first and
                                // "1" second.
                                final List<Department> departmentList = db.getDepByColId(college.getId(), "1");
                                if (departmentList.isEmpty()) {
                                    viewNotAvailable.setVisibility(View.VISIBLE);
                                    recyclerStudent.setVisibility(View.GONE);
                                } else {
                                    viewNotAvailable.setVisibility(View.GONE);
                                    ArrayAdapter<Department> adapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, departmentList);
                                    spinnerDepartment.setAdapter(adapter);
                                    // Each department selection reloads that department's
                                    // students, and the initial report loads the first department
                                    // without a tap.
                                    spinnerDepartment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            Department department = (Department) parent.getItemAtPosition(position);
                                            // Stored in the static students field, overwriting
                                            // whatever the hostel chain or an earlier selection
                                            // left there.
                                            students = db.getStudByActionId("Department", department.getId());
                                            if (students.isEmpty()) {
                                                viewNotAvailable.setVisibility(View.VISIBLE);
                                                recyclerStudent.setVisibility(View.GONE);
                                            } else {
                                                viewNotAvailable.setVisibility(View.GONE);
                                                recyclerStudent.setVisibility(View.VISIBLE);
                                                studentAdapter = new StudentAdapter(getContext(), students);
                                                recyclerStudent.setHasFixedSize(true);
                                                recyclerStudent.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                                                recyclerStudent.setAdapter(studentAdapter);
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
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Sets up the fixed view for panel users, and reloads the admin's chosen list. It also runs
     * again when the new-student dialog closes.
     */
    private void readDataFromLocalDatabase(){
        // College panel: the college is fixed and only the department spinner is live.
        if (user_type.equals("COLLEGE PANEL")) {
            layoutHostel.setVisibility(View.GONE);
            layoutCollege.setVisibility(View.VISIBLE);

            // Finds the index of the session's college in the list, e.g. ids "4", "7", "9" with
            // college_id "7" give collegeSelection 1; with no match it stays 0 and the first
            // college is shown.
            String college_id = user.get("college_id");
            int collegeSelection = 0;
            final List<College> collegeList = db.getColleges("1");
            ArrayAdapter<College> adapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, collegeList);
            for (int i = 0; i < collegeList.size(); i++) {
                if (collegeList.get(i).getId().equals(college_id)) {
                    collegeSelection = i;
                    break;
                }
            }
            spinnerCollege.setAdapter(adapter);
            // spinnerCollege has no listener in this branch, so selecting and disabling it only
            // displays the college; the user cannot change it.
            spinnerCollege.setSelection(collegeSelection);
            spinnerCollege.setEnabled(false);

            // Departments come from the session's college_id directly, not from the spinner item.
            final List<Department> departmentList = db.getDepByColId(college_id, "1");
            if (departmentList.isEmpty()) {
                viewNotAvailable.setVisibility(View.VISIBLE);
                recyclerStudent.setVisibility(View.GONE);
            } else {
                viewNotAvailable.setVisibility(View.GONE);
                ArrayAdapter<Department> departmentAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, departmentList);
                spinnerDepartment.setAdapter(departmentAdapter);
                // Once laid out, the department spinner reports position 0, so the first
                // department's students appear without a tap; later picks reload the list.
                spinnerDepartment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        Department department = (Department) parent.getItemAtPosition(position);
                        students = db.getStudByActionId("Department", department.getId());
                        if (students.isEmpty()) {
                            viewNotAvailable.setVisibility(View.VISIBLE);
                            recyclerStudent.setVisibility(View.GONE);
                        } else {
                            viewNotAvailable.setVisibility(View.GONE);
                            recyclerStudent.setVisibility(View.VISIBLE);
                            studentAdapter = new StudentAdapter(getContext(), students);
                            recyclerStudent.setHasFixedSize(true);
                            recyclerStudent.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                            recyclerStudent.setAdapter(studentAdapter);
                            db.closeDB();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        } else if (user_type.equals("HOSTEL PANEL")) {
            // Hostel panel: the hostel is fixed and the students are loaded directly, with no
            // spinner chain.
            layoutHostel.setVisibility(View.VISIBLE);
            layoutCollege.setVisibility(View.GONE);
            // The type spinner is hidden, and sphostel gets full width and wrap-content height in
            // place of the params the layout gave it.
            spinnerHostelType.setVisibility(View.GONE);
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            sphostel.setLayoutParams(params);
            String hostel_id = user.get("hostel_id");
            int hostelSelection = 0;
            // Same index search as the college panel, e.g. hostel ids "2", "5" with hostel_id "5"
            // give hostelSelection 1; with no match the first hostel is shown.
            final List<Hostel> hostelList = db.getHostels("1");
            ArrayAdapter<Hostel> hostelAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, hostelList);
            for (int i = 0; i < hostelList.size(); i++) {
                if (hostelList.get(i).getHostel_id().equals(hostel_id)) {
                    hostelSelection = i;
                    break;
                }
            }
            spinnerHostel.setAdapter(hostelAdapter);
            spinnerHostel.setSelection(hostelSelection);
            // Disabled and given no listener, so the spinner only shows which hostel is listed.
            spinnerHostel.setEnabled(false);

            // Students are keyed by the session's hostel_id rather than the spinner item, and load
            // once per call to this method.
            students = db.getStudByActionId("Hostel", hostel_id);
            if (students.isEmpty()) {
                viewNotAvailable.setVisibility(View.VISIBLE);
                recyclerStudent.setVisibility(View.GONE);
            } else {
                viewNotAvailable.setVisibility(View.GONE);
                recyclerStudent.setVisibility(View.VISIBLE);
                studentAdapter = new StudentAdapter(getContext(), students);
                recyclerStudent.setHasFixedSize(true);
                recyclerStudent.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                recyclerStudent.setAdapter(studentAdapter);
                db.closeDB();
            }
        } else if (user_type.equals("adminmaster")) {
            // Selector position 0 means the hostel chain, so its last spinner is spinnerHostel;
            // any other position means spinnerDepartment.
            Spinner chosen = spinnerSelector.getSelectedItemPosition() == 0 ? spinnerHostel : spinnerDepartment;
            // A spinner's listener stays null until its chain has once had a non-empty list, and
            // then nothing is reloaded.
            if (chosen.getOnItemSelectedListener() != null) {
                // Calls the listener by hand with the spinner's current item, so the students are
                // read from the database again, e.g. after a new student is saved.
                chosen.getOnItemSelectedListener().onItemSelected(chosen, chosen.getSelectedView(), chosen.getSelectedItemPosition(), chosen.getSelectedItemId());
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the activity title is reset whenever this fragment becomes
        // visible again.
        Objects.requireNonNull(getActivity()).setTitle("Student Master");
    }

    @Override
    public void onClick(View v) {
        // The FAB is the only view given this listener, and only for "adminmaster".
        if (v.getId() == R.id.fabNewStudent) {
            NewStudentFragment newStudentFragment = new NewStudentFragment();
            newStudentFragment.show(Objects.requireNonNull(getFragmentManager()), "new");
            // The listener is registered on the dialog fragment right after show; on dismiss,
            // readDataFromLocalDatabase refreshes the list for the current choice.
            newStudentFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    readDataFromLocalDatabase();
                }
            });
        }
    }
}
