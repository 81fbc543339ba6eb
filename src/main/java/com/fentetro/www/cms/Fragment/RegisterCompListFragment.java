/*
 * Shows a list of complaints for the signed-in user's role, read from the session, with an
 * optional filter panel over the local database. onCreateView takes a type id and a status from
 * the arguments, binds the views and calls withoutFilter for the role's unfiltered list and record
 * count. The filter icon opens or closes a panel, and one of four role-specific methods builds its
 * spinners. Their listeners reload the list either directly or through refreshList, sharing
 * hostel_id, college_id, status, listSource and filterRole as fields. A broadcast received between
 * onResume and onPause reloads the unfiltered list.
 */
package com.fentetro.www.cms.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fentetro.www.cms.Adapter.ComplaintCollegeListAdapter;
import com.fentetro.www.cms.Adapter.ComplaintHostelListAdapter;
import com.fentetro.www.cms.Adapter.ComplaintListAdapter;
import com.fentetro.www.cms.Data.College;
import com.fentetro.www.cms.Data.ComplaintCollege;
import com.fentetro.www.cms.Data.ComplaintHostel;
import com.fentetro.www.cms.Data.Hostel;
import com.fentetro.www.cms.Data.WorkerComplaint;
import com.fentetro.www.cms.Database.DatabaseHelper;
import com.fentetro.www.cms.R;
import com.fentetro.www.cms.Util.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class RegisterCompListFragment extends Fragment {

    private RecyclerView recyclerComplaintList;
    TextView txtCounter;
    private View viewNotAvailable;
    /**
     * Action string for dataSavedReceiver; any broadcast with this action that arrives while the
     * fragment is resumed reloads the unfiltered list.
     */
    public static final String DATA_SAVED_BROADCAST = "com.fentetro.www.cms";

    Spinner spinnerHostel;
    Spinner spinnerCollege;
    Spinner spinnerStatus;
    Spinner spinnerComplaintSelector;
    ImageView imgFilter;
    View viewFilter;
    View layoutForAdmin;

    /**
     * Whether the filter panel is open; each tap on imgFilter flips it, so odd taps open the panel
     * and even taps close it.
     */
    private boolean isFilterClicked = false;

    private BroadcastReceiver dataSavedReceiver;

    /**
     * Hostel picked in the admin or worker filter. It is null until the first pick and is never
     * cleared, and in those two filters it also decides whether a status change reloads the list.
     */
    String hostel_id;
    /**
     * Set to "admin" or "worker" by the matching filter method and read by refreshList to choose
     * between the unrestricted queries and the worker-id queries.
     */
    String filterRole;
    String user_type, uid;
    SessionManager sessionManager;
    /**
     * College picked in the admin or worker filter, read by refreshList when listSource is 1.
     */
    String college_id;

    private DatabaseHelper db;
    List<ComplaintCollege> complaintColleges;
    List<ComplaintHostel> complaintHostels;
    List<WorkerComplaint> workerComplaints;

    /**
     * These start from the arguments "id" and "status". Every status spinner pick overwrites
     * status, and the WORKER case of withoutFilter replaces complaint_type with the session's
     * comp_type_id.
     */
    String complaint_type, status;
    private static String TAG = "RegisterCompListFragment";
    /**
     * collegeCount and hostelCount hold the latest college and hostel counts from withoutFilter.
     * listSource is 0 for a hostel query and 1 for a college query in refreshList.
     */
    int listSource, collegeCount = 0, hostelCount = 0;
    /**
     * Sum of collegeCount and hostelCount as text, set by the WORKER case of withoutFilter and
     * compared with "0" there.
     */
    String totalCount;
    /**
     * Session details read once in onCreateView; this class reads the keys user_type, id,
     * college_id, hostel_id and comp_type_id.
     */
    HashMap<String, String> user;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Callers supply "id" and "status". The complaint adapters also add one without arguments,
        // only as a back-stack entry: it shows no list (see withoutFilter).
        if (getArguments() != null) {
            // Both keys are needed for any list to show, because withoutFilter and the filter
            // methods call equals on complaint_type or status.
            complaint_type = getArguments().getString("id");
            status = getArguments().getString("status");
            Log.d(TAG, "complaint_type " + complaint_type + " status" + status);
        }

        View view = inflater.inflate(R.layout.fragment_register_comp_list, container, false);

        viewNotAvailable = view.findViewById(R.id.linearNotAvailable);
        recyclerComplaintList = view.findViewById(R.id.recyclerComplaintList);
        layoutForAdmin = view.findViewById(R.id.layoutForAdmin);
        txtCounter = view.findViewById(R.id.txtCounter);
        imgFilter = view.findViewById(R.id.imgFilter);
        viewFilter = view.findViewById(R.id.viewFilter);
        spinnerComplaintSelector = view.findViewById(R.id.spinnerComplaintSelector);
        spinnerHostel = view.findViewById(R.id.spinnerHostel);
        spinnerCollege = view.findViewById(R.id.spinnerCollege);
        spinnerStatus = view.findViewById(R.id.spinnerStatus);

        // The three lists start empty; later queries replace them with new lists instead of
        // filling them in place.
        db = new DatabaseHelper(getContext());
        complaintHostels = new ArrayList<>();
        complaintColleges = new ArrayList<>();
        workerComplaints = new ArrayList<>();

        sessionManager = new SessionManager(getContext());
        user = sessionManager.getUserDetails();

        // user_type must be present in the session. withoutFilter switches on it and the filter
        // listener calls equals on it, and both throw on null.
        user_type = user.get("user_type");
        uid = user.get("id");
        // The first list loads before any listener is attached, so the returned view already shows
        // data.
        withoutFilter();

        imgFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The flag is flipped first, so the branch below sees the new state, where true
                // means the panel is being opened.
                isFilterClicked = !isFilterClicked;

                if (isFilterClicked) {
                    viewFilter.setVisibility(View.VISIBLE);

                    // Each opening rebuilds the spinner adapters and listeners for the role. The
                    // branches follow the user_type cases of withoutFilter, and any unmatched type
                    // gets the college panel filter.
                    if (user_type.equals("adminmaster")) {
                        filterApplyForAdmin();
                    } else if (user_type.equals("WORKER")) {
                        filterApplyForWorker();
                    } else if (user_type.equals("HOSTEL PANEL")) {
                        filterApplyForHostel();
                    } else {
                        filterApplyForCollege();
                    }

                } else {
                    viewFilter.setVisibility(View.GONE);
                    // Closing hides the panel and replaces the filtered list with the unfiltered
                    // one. The status field keeps the last picked value, so withoutFilter now
                    // counts and queries with that status rather than the argument.
                    withoutFilter();
                }
            }
        });

        // Created here but registered only in onResume, so the object exists before its first
        // registration.
        dataSavedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d(TAG, "Data Synced");

                // The unfiltered list reloads even if the filter panel is open; the panel and its
                // spinner selections stay as they were.
                withoutFilter();
            }
        };
        return view;
    }

    @Override
    public void onResume() {
        Log.d(TAG, "Data Synced");
        // Registering here and unregistering in onPause keeps the two calls paired;
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        Objects.requireNonNull(getContext()).registerReceiver(dataSavedReceiver, new IntentFilter(DATA_SAVED_BROADCAST));
        super.onResume();
    }


    @Override
    public void onPause() {
        Objects.requireNonNull(getContext()).unregisterReceiver(dataSavedReceiver);
        super.onPause();
    }

    /**
     * Filter for a college panel user. The college spinner is fixed to the session's college and
     * disabled, so only the status can change. Each status pick queries college complaints for
     * complaint_type, that college and the picked status, and shows them directly without going
     * through refreshList.
     */
    private void filterApplyForCollege() {
        int statusSelection = 0;
        String[] statusArr = new String[]{"ALL", "NEW", "ASSIGN", "PENDING", "PROGRESS", "COMPLETE", "REJECT"};

        // Finds the index of the incoming status. The entries are distinct, so at most one
        // matches, and an unlisted status leaves index 0 (ALL); for example "PENDING" gives 3.
        for (int i = 0; i < statusArr.length; i++) {

            if (status.equals(statusArr[i])) {
                statusSelection = i;
            }
        }

        //status spinner
        ArrayAdapter<String> adapterStatus = new ArrayAdapter<>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, statusArr);

        spinnerStatus.setAdapter(adapterStatus);
        // A spinner reports its initial selection to its listener once laid out, so the status
        // listener set below also runs for this preset status and loads the list when the panel
        // opens.
        spinnerStatus.setSelection(statusSelection);


//college spinner
        String college_id = user.get("college_id");
        String college = db.getClgById(college_id);
        final List<College> data = db.getColleges("1");
        ArrayAdapter<College> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, data);
        spinnerHostel.setVisibility(View.GONE);
        spinnerCollege.setVisibility(View.VISIBLE);
        spinnerCollege.setAdapter(adapter);
        // Items are matched by toString against the name from getClgById. With no match the
        // spinner keeps its first item, but the query still uses the session's id.
        for (int i = 0; i < spinnerCollege.getCount(); i++) {
            if (spinnerCollege.getItemAtPosition(i).toString().equals(college)) {
                spinnerCollege.setSelection(i);
                break;
            }
        }
        // Disabled so the user cannot move away from their own college.
        spinnerCollege.setEnabled(false);
        // Each pick also stores the status in the field, which later withoutFilter and refreshList
        // calls read.
        spinnerStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                status = String.valueOf(adapterView.getItemAtPosition(i));
                complaintColleges = db.getCompColByColFilter(complaint_type, college_id, status);

                if (complaintColleges.isEmpty()) {
                    viewNotAvailable.setVisibility(View.VISIBLE);
                    recyclerComplaintList.setVisibility(View.GONE);
                } else {
                    viewNotAvailable.setVisibility(View.GONE);
                    recyclerComplaintList.setVisibility(View.VISIBLE);
                    recyclerComplaintList.setHasFixedSize(true);
                    recyclerComplaintList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                    recyclerComplaintList.setAdapter(new ComplaintCollegeListAdapter(getContext(), complaintColleges));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Filter for a worker. The selector spinner picks hostel or college, and that spinner then
     * passes the chosen id and listSource to refreshList. The status spinner offers the assignment
     * stages plus PAID and UNPAID.
     */
    private void filterApplyForWorker() {
        filterRole = "worker";
        final String[] filterType = new String[]{"Hostel", "College"};
        String[] statusArr = new String[]{"ASSIGN", "PENDING", "PROGRESS", "COMPLETE", "PAID", "UNPAID"};

        ArrayAdapter<String> adapterFilter = new ArrayAdapter<>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, filterType);

        int statusSelection = 0;
        // Same index search as the other filters over this shorter list: "PENDING" gives 1, and a
        // status not listed here, such as "NEW", falls back to 0 (ASSIGN).
        for (int i = 0; i < statusArr.length; i++) {
            if (status.equals(statusArr[i])) {
                statusSelection = i;
            }
        }

        ArrayAdapter<String> adapterStatus = new ArrayAdapter<>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, statusArr);
        spinnerStatus.setAdapter(adapterStatus);
        spinnerStatus.setSelection(statusSelection);
        spinnerComplaintSelector.setAdapter(adapterFilter);

        // Choosing a type gives the matching place spinner a new adapter and listener and hides
        // the other spinner; the place spinner's first reported selection then calls refreshList.
        spinnerComplaintSelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    spinnerHostel.setVisibility(View.VISIBLE);
                    spinnerCollege.setVisibility(View.GONE);
                    // Hostels load with the argument "1" here, as they do in the admin and hostel
                    // filters.
                    List<Hostel> data = db.getHostels("1");
                    ArrayAdapter<Hostel> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, data);
                    spinnerHostel.setAdapter(adapter);
                    spinnerHostel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            Hostel hostel = (Hostel) adapterView.getItemAtPosition(i);
                            hostel_id = hostel.getHostel_id();
                            // listSource must be set before refreshList runs so the hostel query
                            // is chosen; the college branch sets it to 1.
                            listSource = 0;
                            refreshList();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                } else {
                    spinnerHostel.setVisibility(View.GONE);
                    spinnerCollege.setVisibility(View.VISIBLE);
                    List<College> data = db.getColleges("1");
                    ArrayAdapter<College> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, data);
                    spinnerCollege.setAdapter(adapter);
                    spinnerCollege.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            College college = (College) adapterView.getItemAtPosition(i);
                            // Only college_id and listSource change here, and hostel_id keeps any
                            // earlier hostel pick.
                            college_id = college.getId();
                            listSource = 1;
                            refreshList();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spinnerStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // A status change reloads the list only once a hostel has been picked at least
                // once. Before that, including when only a college was picked, the status is just
                // stored for the next refreshList. hostel_id is never reset, so after any hostel
                // pick each status change reloads using the current listSource value.
                if (!Objects.equals(hostel_id, null)) {
                    status = String.valueOf(adapterView.getItemAtPosition(i));
                    refreshList();
                    Log.d(TAG, "adminmaster status selecot If :" + listSource + " hostel id" + hostel_id + " status " + status);

                } else {
                    status = String.valueOf(adapterView.getItemAtPosition(i));
                    Log.d(TAG, "adminmaster status selecot" + listSource + " hostel id" + hostel_id + " status " + status);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Filter for adminmaster. It works like the worker filter, with the same selector, place
     * spinners and status gating. The differences are the full status list, which includes ALL,
     * NEW and REJECT, and filterRole "admin", so refreshList uses the queries without a worker id.
     */
    private void filterApplyForAdmin() {

        filterRole = "admin";
        final String[] filterType = new String[]{"Hostel", "College"};
        final String[] statusArr = new String[]{"ALL", "NEW", "ASSIGN", "PENDING", "PROGRESS", "COMPLETE", "REJECT"};

        ArrayAdapter<String> adapterFilter = new ArrayAdapter<>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, filterType);

        int statusSelection = 0;
        for (int i = 0; i < statusArr.length; i++) {
            if (status.equals(statusArr[i])) {
                statusSelection = i;
            }
        }

        ArrayAdapter<String> adapterStatus = new ArrayAdapter<>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, statusArr);
        spinnerStatus.setAdapter(adapterStatus);
        spinnerStatus.setSelection(statusSelection);
        spinnerComplaintSelector.setAdapter(adapterFilter);

        spinnerComplaintSelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if (i == 0) {
                    spinnerHostel.setVisibility(View.VISIBLE);
                    spinnerCollege.setVisibility(View.GONE);
                    final List<Hostel> data = db.getHostels("1");
                    ArrayAdapter<Hostel> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, data);
                    spinnerHostel.setAdapter(adapter);
                    spinnerHostel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            Hostel hostel = (Hostel) adapterView.getItemAtPosition(i);
                            hostel_id = hostel.getHostel_id();
                            listSource = 0;
                            refreshList();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });

                } else {
                    spinnerHostel.setVisibility(View.GONE);
                    spinnerCollege.setVisibility(View.VISIBLE);
                    final List<College> data = db.getColleges("1");
                    ArrayAdapter<College> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, data);
                    spinnerCollege.setAdapter(adapter);

                    spinnerCollege.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            College college = (College) adapterView.getItemAtPosition(i);
                            college_id = college.getId();
                            listSource = 1;
                            refreshList();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spinnerStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Reloads only once hostel_id is set, as in the worker filter, so picking only a
                // college does not make status changes reload the list.
                if (!Objects.equals(hostel_id, null)) {
                    status = String.valueOf(adapterView.getItemAtPosition(i));
                    refreshList();
                    Log.d(TAG, "adminmaster status selecot If :" + listSource + " hostel id" + hostel_id + " status " + status);
                } else {
                    status = String.valueOf(adapterView.getItemAtPosition(i));
                    Log.d(TAG, "adminmaster status selecot" + listSource + " hostel id" + hostel_id + " status " + status);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }

    /**
     * Filter for a hostel panel user, matching the college filter. The hostel spinner is fixed to
     * the session's hostel and disabled, and each status pick queries hostel complaints directly.
     */
    private void filterApplyForHostel() {
        final String[] statusArr = new String[]{"ALL", "NEW", "ASSIGN", "PENDING", "PROGRESS", "COMPLETE", "REJECT"};


        int statusSelection = 0;
        for (int i = 0; i < statusArr.length; i++) {
            if (status.equals(statusArr[i])) {
                statusSelection = i;
            }
        }

        ArrayAdapter<String> adapterStatus = new ArrayAdapter<>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, statusArr);

        spinnerStatus.setAdapter(adapterStatus);
        spinnerStatus.setSelection(statusSelection);

        // This local hostel_id hides the field, so the listener always queries the session's
        // hostel, and the field that gates the admin and worker status listeners is left
        // untouched.
        String hostel_id = user.get("hostel_id");
        String hostel = db.getHosById(hostel_id);
        final List<Hostel> data = db.getHostels("1");
        ArrayAdapter<Hostel> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, data);

        spinnerHostel.setVisibility(View.VISIBLE);
        spinnerCollege.setVisibility(View.GONE);
        spinnerHostel.setAdapter(adapter);

        // Preselects the session's hostel by comparing each item's toString with the name from
        // getHosById; with no match the first item stays shown.
        for (int i = 0; i < spinnerHostel.getCount(); i++) {
            if (spinnerHostel.getItemAtPosition(i).toString().equals(hostel)) {
                spinnerHostel.setSelection(i);
                break;
            }
        }
        spinnerHostel.setEnabled(false);

        spinnerStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                status = String.valueOf(adapterView.getItemAtPosition(i));
                // This also runs for the preset status once the spinner is laid out, which loads
                // the list when the panel opens.
                complaintHostels = db.getCompHosByFilter(complaint_type, hostel_id, status);

                if (complaintHostels.isEmpty()) {
                    viewNotAvailable.setVisibility(View.VISIBLE);
                    recyclerComplaintList.setVisibility(View.GONE);
                } else {
                    viewNotAvailable.setVisibility(View.GONE);
                    recyclerComplaintList.setVisibility(View.VISIBLE);
                    recyclerComplaintList.setHasFixedSize(true);
                    recyclerComplaintList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                    recyclerComplaintList.setAdapter(new ComplaintHostelListAdapter(getContext(), complaintHostels));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Each query result replaces the list field. An empty result shows viewNotAvailable and hides
     * the RecyclerView; otherwise a new layout manager and adapter are set. txtCounter is not
     * touched, so it keeps the count from withoutFilter.
     */
    private void refreshList() {
        // filterRole is set only by filterApplyForAdmin and filterApplyForWorker, whose listeners
        // are the only callers, so it is non-null here. The worker branch asks only for the
        // worker's own complaints, where PAID and UNPAID match the payment type. listSource selects
        // hostel (0) or college (1); any other value leaves the list as it is.
        if (filterRole.equals("admin")) {
            if (listSource == 0) {
                // An empty complaint_type goes to the query as "NA", the same marker withoutFilter
                // passes in place of an id.
                if (complaint_type.equals("")) {
                    complaintHostels = db.getCompHosByFilter("NA", hostel_id, status);
                } else {
                    complaintHostels = db.getCompHosByFilter(complaint_type, hostel_id, status);
                }

                if (complaintHostels.isEmpty()) {
                    viewNotAvailable.setVisibility(View.VISIBLE);
                    recyclerComplaintList.setVisibility(View.GONE);
                } else {
                    viewNotAvailable.setVisibility(View.GONE);
                    recyclerComplaintList.setVisibility(View.VISIBLE);
                    recyclerComplaintList.setHasFixedSize(true);
                    recyclerComplaintList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                    recyclerComplaintList.setAdapter(new ComplaintHostelListAdapter(getContext(), complaintHostels));
                }


            } else if (listSource == 1) {
                // Same "NA" substitution for colleges, narrowed to the picked college_id.
                if (complaint_type.equals("")) {
                    complaintColleges = db.getCompColByColFilter("NA", college_id, status);
                } else {
                    complaintColleges = db.getCompColByColFilter(complaint_type, college_id, status);
                }

                if (complaintColleges.isEmpty()) {
                    viewNotAvailable.setVisibility(View.VISIBLE);
                    recyclerComplaintList.setVisibility(View.GONE);
                } else {
                    viewNotAvailable.setVisibility(View.GONE);
                    recyclerComplaintList.setVisibility(View.VISIBLE);
                    recyclerComplaintList.setHasFixedSize(true);
                    recyclerComplaintList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                    recyclerComplaintList.setAdapter(new ComplaintCollegeListAdapter(getContext(), complaintColleges));
                }
            }


        } else {

            if (listSource == 0) {
                // With an empty complaint_type the worker branch uses the same hostel query as the
                // admin branch, not the worker-id query.
                if (complaint_type.equals("")) {
                    complaintHostels = db.getCompHosByFilter("NA", hostel_id, status);
                } else {
                    // Narrowed to this worker's uid as well as the picked hostel and status.
                    complaintHostels = db.getCmpHosByWrkrId(complaint_type, hostel_id, uid, status);
                }

                if (complaintHostels.isEmpty()) {
                    viewNotAvailable.setVisibility(View.VISIBLE);
                    recyclerComplaintList.setVisibility(View.GONE);
                } else {
                    viewNotAvailable.setVisibility(View.GONE);
                    recyclerComplaintList.setVisibility(View.VISIBLE);
                    recyclerComplaintList.setHasFixedSize(true);
                    recyclerComplaintList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                    recyclerComplaintList.setAdapter(new ComplaintHostelListAdapter(getContext(), complaintHostels));
                }

            } else if (listSource == 1) {
                // Same fallback for colleges; a non-empty complaint_type narrows the query to uid
                // and the picked college.
                if (complaint_type.equals("")) {
                    complaintColleges = db.getCompColByColFilter("NA", college_id, status);
                } else {
                    complaintColleges = db.getCmpClgByWrkrId(complaint_type, college_id, uid, status);
                }

                if (complaintColleges.isEmpty()) {
                    viewNotAvailable.setVisibility(View.VISIBLE);
                    recyclerComplaintList.setVisibility(View.GONE);
                } else {
                    viewNotAvailable.setVisibility(View.GONE);
                    recyclerComplaintList.setVisibility(View.VISIBLE);
                    recyclerComplaintList.setHasFixedSize(true);
                    recyclerComplaintList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                    recyclerComplaintList.setAdapter(new ComplaintCollegeListAdapter(getContext(), complaintColleges));
                }
            }


        }

    }

    /**
     * Unfiltered list for the role, with its record count. A list opened without arguments (a
     * back-stack entry) or a user_type not matched below changes nothing on screen.
     */
    private void withoutFilter() {
        if (getArguments() == null) return;
        switch (user_type) {
            case "COLLEGE PANEL":

                // The counter comes from its own count query, which uses status, while the list
                // below is queried by complaint_type and uid only.
                collegeCount = db.getCompCountClgUserWise(complaint_type, user_type, uid, status);
                txtCounter.setText(String.format("%s record found", collegeCount));
                // Panel users do not get the admin filter row.
                layoutForAdmin.setVisibility(View.GONE);
                complaintColleges = db.getCompCollegeByUserId(complaint_type, uid);
                if (complaintColleges.isEmpty()) {
                    viewNotAvailable.setVisibility(View.VISIBLE);
                    recyclerComplaintList.setVisibility(View.GONE);
                } else {
                    viewNotAvailable.setVisibility(View.GONE);
                    recyclerComplaintList.setVisibility(View.VISIBLE);
                    recyclerComplaintList.setHasFixedSize(true);
                    recyclerComplaintList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                    recyclerComplaintList.setAdapter(new ComplaintCollegeListAdapter(getContext(), complaintColleges));
                }


                break;
            case "HOSTEL PANEL":
                // Same pattern as the college case: the count query uses status, and the list
                // query uses complaint_type and uid.
                hostelCount = db.getCompCountHostUserWise(complaint_type, user_type, uid, status);
                txtCounter.setText(String.format("%s record found", hostelCount));
                layoutForAdmin.setVisibility(View.GONE);
                complaintHostels = db.getComplaintHosteByUserId(complaint_type, uid);
                if (complaintHostels.isEmpty()) {
                    viewNotAvailable.setVisibility(View.VISIBLE);
                    recyclerComplaintList.setVisibility(View.GONE);
                } else {
                    viewNotAvailable.setVisibility(View.GONE);
                    recyclerComplaintList.setVisibility(View.VISIBLE);
                    recyclerComplaintList.setHasFixedSize(true);
                    recyclerComplaintList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                    recyclerComplaintList.setAdapter(new ComplaintHostelListAdapter(getContext(), complaintHostels));
                }

                break;
            case "WORKER":
                // complaint_type is overwritten with the worker's own type from the session, so
                // refreshList and later reloads use this value and not the argument.
                complaint_type = user.get("comp_type_id");
                Log.d("dddd TAG", "sts " + status + "ida " + uid + " usertype " + user_type + "catid " + complaint_type);
                collegeCount = db.getCompCountClgUserWise(complaint_type, user_type, uid, status);
                hostelCount = db.getCompCountHostUserWise(complaint_type, user_type, uid, status);
                // For example, 2 college and 3 hostel complaints give totalCount "5" and the text
                // "5 record found".
                totalCount = String.valueOf(collegeCount + hostelCount);
                txtCounter.setText(String.format("%s record found", totalCount));
                // A zero total shows viewNotAvailable without running either list query.
                if (totalCount.equals("0")) {
                    viewNotAvailable.setVisibility(View.VISIBLE);
                    recyclerComplaintList.setVisibility(View.GONE);
                } else {
                    viewNotAvailable.setVisibility(View.GONE);
                    // Passing "" as the place id lets both queries cover every hostel and college
                    // for this worker, and ComplaintListAdapter shows both lists in one
                    // RecyclerView.
                    complaintHostels = db.getCmpHosByWrkrId(complaint_type, "", uid, status);
                    complaintColleges = db.getCmpClgByWrkrId(complaint_type, "", uid, status);
                    recyclerComplaintList.setVisibility(View.VISIBLE);
                    recyclerComplaintList.setHasFixedSize(true);
                    recyclerComplaintList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                    recyclerComplaintList.setAdapter(new ComplaintListAdapter(getContext(), complaintColleges, complaintHostels));
                }
                break;
            case "adminmaster":
                // An empty complaint_type goes to the count queries unchanged; the list queries
                // below handle it by status.
                if (complaint_type.equals("")) {
                    collegeCount = db.getCompCountClgUserWise("", user_type, uid, status);
                    hostelCount=db.getCompCountHostUserWise("", user_type, uid, status);
                } else {
                    collegeCount = db.getCompCountClgUserWise(complaint_type, user_type, uid, status);
                    hostelCount=db.getCompCountHostUserWise(complaint_type, user_type, uid, status);
                }

                String count = String.valueOf(collegeCount + hostelCount);
                txtCounter.setText(String.format("%s record found", count));
                // Only this role shows the admin filter row.
                layoutForAdmin.setVisibility(View.VISIBLE);
                viewNotAvailable.setVisibility(View.GONE);

                // The choice rests on the summed count, not on the list sizes, and at a count of 0
                // no list query runs.
                if (count.equals("0")) {
                    viewNotAvailable.setVisibility(View.VISIBLE);
                    recyclerComplaintList.setVisibility(View.GONE);
                } else {
                    viewNotAvailable.setVisibility(View.GONE);

                    // With status "ALL" the lists are narrowed by complaint_type. For any other
                    // status they are narrowed by the status, and by complaint_type unless it is
                    // empty (a dashboard tile), which goes to the query as "NA".
                    if (status.equals("ALL")) {
                        Log.d(TAG, "If: comType " + complaint_type + "hostelId " + hostel_id + "colllege id " + hostel_id + "status " + status);
                        complaintHostels = db.getCompHosByFilter(complaint_type, "NA", status);
                        complaintColleges = db.getCompColByColFilter(complaint_type, "NA", status);

                    } else {
                        Log.d(TAG, "Else: comType " + complaint_type + "hostelId " + hostel_id + "colllege id " + hostel_id + "status " + status);
                        complaintHostels = db.getCompHosByFilter(complaint_type.equals("") ? "NA" : complaint_type, "NA", status);
                        complaintColleges = db.getCompColByColFilter(complaint_type.equals("") ? "NA" : complaint_type, "NA", status);
                    }
                    // Both lists go into one ComplaintListAdapter, as in the WORKER case.
                    recyclerComplaintList.setVisibility(View.VISIBLE);
                    recyclerComplaintList.setHasFixedSize(true);
                    recyclerComplaintList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                    recyclerComplaintList.setAdapter(new ComplaintListAdapter(getContext(), complaintColleges, complaintHostels));
                }
                break;
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the activity title every time the fragment starts, so it comes back after the user
        // returns from another screen; requireNonNull throws if the fragment has no activity.
        Objects.requireNonNull(getActivity()).setTitle("Complaint list");
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
