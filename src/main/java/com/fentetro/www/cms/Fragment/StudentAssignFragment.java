/*
 * Lets a user pick a locally stored student and then a hostel type, hostel, floor and room through
 * four chained spinners, posts that assignment to the server and copies it into the local
 * database. onCreateView binds the views, loads the session and calls hostelView, which sets up
 * the enrollment autocomplete and then fillSpinner. Each spinner's selection listener fills the
 * next spinner from DatabaseHelper queries and stores the chosen id in a shared field. The room
 * listener sets roomState by comparing capacity with current occupants. attemptVerify checks
 * roomState and student_id before assignRoom sends the shared ids through Volley, and a success
 * status updates the local record and rebuilds the lists through hostelView.
 */
package com.fentetro.www.cms.Fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fentetro.www.cms.Adapter.AssignStudentNameAdapter;
import com.fentetro.www.cms.Api.Urls;
import com.fentetro.www.cms.Api.VolleySingleton;
import com.fentetro.www.cms.Data.Floor;
import com.fentetro.www.cms.Data.Hostel;
import com.fentetro.www.cms.Data.HostelType;
import com.fentetro.www.cms.Data.Room;
import com.fentetro.www.cms.Data.Student;
import com.fentetro.www.cms.Data.StudentbyName;
import com.fentetro.www.cms.Database.DatabaseHelper;
import com.fentetro.www.cms.R;
import com.fentetro.www.cms.Util.SessionManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentAssignFragment extends Fragment {

    AutoCompleteTextView txtEnroll;
    TextView txtMsg,
            txtEnrollNo,
            txtCollegeName,
            txtDepartmentName,
            txtName,
            txtMobileNumber,
            txtGender,
            txtRoomMate;
    /**
     * Selected ids shared by the listeners, getParams and the Student saved after success. Each
     * stays null until a matching selection is made. When a level has nothing available, hostelId,
     * floor_id and room_id are set back to null for that level and the levels below it.
     */
    String student_id, hostel_type_id, hostelId, floor_id, room_id;

    Spinner spinnerHostelType;
    Spinner spinnerHostel;
    Spinner spinnerHostelFloor;
    Spinner spinnerHostelRoom;

    View viewDivider, layoutHostelType;
    FloatingActionButton fabAssignRoom;
    RecyclerView listRoomMate;

    SessionManager sessionManager;
    String userType;
    /**
     * Session details from SessionManager; "user_type" decides whether the type and hostel
     * spinners are locked, and "hostel_id" gives the fixed hostel for hostel panel users.
     */
    HashMap<String, String> user;
    DatabaseHelper databaseHelper;

    /**
     * Occupancy of the selected room: 0 means empty with nonzero capacity, 2 means partly filled,
     * and 1 means full or a floor with no rooms. attemptVerify refuses to assign only when the
     * value is 1.
     */
    int roomState=0;
    private View mProgressView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_student_assign, container, false);
        txtEnroll =  rootView.findViewById(R.id.txtEnroll);
        txtMsg =  rootView.findViewById(R.id.txtMsg);
        txtEnrollNo =  rootView.findViewById(R.id.txtEnrollNo);
        txtCollegeName =  rootView.findViewById(R.id.txtCollegeName);
        txtDepartmentName =  rootView.findViewById(R.id.txtDepartmentName);

        spinnerHostelType =  rootView.findViewById(R.id.spinnerHostelType);
        spinnerHostel =  rootView.findViewById(R.id.spinnerHostel);
        spinnerHostelFloor =  rootView.findViewById(R.id.spinnerHostelFloor);
        spinnerHostelRoom =  rootView.findViewById(R.id.spinnerHostelRoom);

        txtName =  rootView.findViewById(R.id.txtName);
        txtMobileNumber =  rootView.findViewById(R.id.txtMobileNumber);
        txtGender =  rootView.findViewById(R.id.txtGender);
        txtRoomMate =  rootView.findViewById(R.id.txtRoomMate);

        viewDivider =  rootView.findViewById(R.id.view);
        layoutHostelType =  rootView.findViewById(R.id.layoutHostelType);
        fabAssignRoom =  rootView.findViewById(R.id.fabAssignRoom);
        listRoomMate =  rootView.findViewById(R.id.listRoomMate);

        mProgressView =  rootView.findViewById(R.id.progress);

        sessionManager = new SessionManager(getContext());
        user = sessionManager.getUserDetails();
        databaseHelper = new DatabaseHelper(getContext());
        userType = user.get("user_type");

        // All four spinners start disabled. fillSpinner and the selection listeners enable a
        // spinner once it has data, except for hostel panel users, whose type and hostel spinners
        // stay locked.
        spinnerHostelType.setEnabled(false);
        spinnerHostel.setEnabled(false);
        spinnerHostelFloor.setEnabled(false);
        spinnerHostelRoom.setEnabled(false);

        // Runs after every view and databaseHelper is assigned, because it fills the autocomplete
        // and spinners from the database right away.
        hostelView();

        fabAssignRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // attemptVerify may start the request before the keyboard is hidden.
                // requireNonNull throws if the fragment is no longer attached to an activity.
                attemptVerify();
                hideKeyboard(Objects.requireNonNull(getActivity()));
            }
        });

        return rootView;
    }

    /**
     * Checks run in this order: a full room shows a toast, a missing student marks the enrollment
     * field, and a missing network shows a toast. Only when all pass is the progress shown and the
     * request sent. student_id is set only by tapping a suggestion, so text typed without choosing
     * one still fails the check.
     */
    private void attemptVerify() {
        if (roomState==1){
            Toast.makeText(getContext(),"No space available for new student\nSelect different room",Toast.LENGTH_SHORT).show();
        }else{
            if (student_id == null) {
                txtEnroll.setError(Objects.requireNonNull(getContext()).getResources().getString(R.string.error_field_required));
            } else {
                if(isNetworkAvailable()){
                    showProgress(true);
                    assignRoom();
                }else {
                    Toast.makeText(getContext(),"Internet connection is required",Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private void assignRoom() {
        // Toasts in the callbacks use this application context rather than getContext(), which
        // returns null once the fragment is detached, and a response can arrive after that.
        final Context context = Objects.requireNonNull(getContext()).getApplicationContext();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Urls.ROOM_ASSIGN,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        showProgress(false);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The value is turned into a string before comparing, so both a
                            // numeric 1 and the string "1" count as success.
                            String statusCode = String.valueOf(jsonObject.get("status_code"));
                            if (statusCode.equals("1")) {

                                String msg = String.valueOf(jsonObject.get("message"));
                                // The fields are read when the response arrives, so the local
                                // record holds whatever ids are selected at that moment.
                                Student student = new Student(student_id, hostel_type_id, hostelId, floor_id, room_id);
                                databaseHelper.assignRoom(student);
                                // Rebuilds the student suggestions and refills the spinners from
                                // the updated local data, so the room occupancy shown reflects the
                                // new assignment.
                                hostelView();
                                Toast.makeText(context, "" + msg, Toast.LENGTH_LONG).show();
                            }else {
                                Toast.makeText(context, "" + jsonObject.get("message"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            // A response body that is not valid JSON is only logged; the progress
                            // view was already hidden above.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showProgress(false);
                // Shows the VolleyError's string form, since the error may carry no server
                // message.
                Toast.makeText(context, "" + error, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("hostel_type_id", hostel_type_id);
                params.put("hostel_id", hostelId);
                params.put("floor_id", floor_id);
                params.put("room_id", room_id);
                params.put("student_id", student_id);
                return params;
            }
        };

        // The request goes on the app-wide Volley queue; the response and error callbacks above
        // run on the main thread.
        VolleySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    private void hostelView() {
        // hostelView is also called from the network callback, which may arrive after the fragment
        // is detached. Without this return, getContext() below would be null and requireNonNull
        // would throw.
        if (!isAdded()) return;

        // The "Assign" list from the local database feeds the suggestions, and the ArrayAdapter
        // shows each Student through its toString.
        List<Student> studentEnroll = databaseHelper.getStudents("Assign");

        ArrayAdapter<Student> studentArrayAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, studentEnroll);
        // With a threshold of 1, suggestions appear after the first typed character.
        txtEnroll.setThreshold(1);
        txtEnroll.setAdapter(studentArrayAdapter);

        txtEnroll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // position refers to the filtered suggestion list, and getItemAtPosition maps it
                // back to the Student that was shown.
                Student student = (Student) parent.getItemAtPosition(position);
                student_id = student.getId();

                String clg = databaseHelper.getClgById(student.getCollege_id());
                String dep = databaseHelper.getDepById(student.getDep_id());
                txtCollegeName.setText(clg);
                txtDepartmentName.setText(dep);

                String studentDetail = databaseHelper.getStuDetailNumById(student_id);
                String enroll = null, name = null, mobile = null;

                // detail string is comma separated: enroll no at 0, name at 1, mobile at 4
                if (studentDetail != null) {
                    // For example, "E12,Name,a,b,900" gives enroll "E12", name "Name" and mobile
                    // "900". The string needs at least five fields, or reading arr[4] throws.
                    String[] arr = studentDetail.split(",");
                    for (String s : arr) {
                        enroll = arr[0];
                        name = arr[1];
                        mobile = arr[4];
                    }
                }
                // When no detail string exists, all three values stay null and the fields are
                // cleared.
                txtEnrollNo.setText(enroll);
                txtName.setText(name);
                txtMobileNumber.setText(mobile);
                txtGender.setText(student.getGender());
            }
        });
        fillSpinner();
    }

    /**
     * Fills the hostel type spinner and attaches the chain of listeners. Each listener fills the
     * next spinner when a selection is made.
     */
    private void fillSpinner() {

        String [] notAvailableItems={"Not Available"};
        // A single-item placeholder adapter, reused on every level that has no data.
        final ArrayAdapter notAvailableAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, notAvailableItems);

        // Every query in this chain passes "1" as its first or second argument.
        List<HostelType> hostelTypes =databaseHelper.getHostelTypes("1");

        // With no hostel types, all four spinners show the placeholder and no listener is
        // attached, so the ids keep their earlier values.
        if (hostelTypes.isEmpty()){
            spinnerHostelType.setAdapter(notAvailableAdapter);
            spinnerHostel.setAdapter(notAvailableAdapter);
            spinnerHostelFloor.setAdapter(notAvailableAdapter);
            spinnerHostelRoom.setAdapter(notAvailableAdapter);
        }else {
            ArrayAdapter hostelTypeArrayAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, hostelTypes);
            spinnerHostelType.setAdapter(hostelTypeArrayAdapter);

            // A hostel panel user is tied to the session's hostel_id. The type is found by
            // scanning all hostels for that id, and the last match wins. The session hostel must
            // be among these results so that hostel_type_id is set before the loop below.
            if (userType.equals("HOSTEL PANEL")) {
                spinnerHostelType.setEnabled(false);
                hostelId = user.get("hostel_id");
                for (Hostel hostel : databaseHelper.getHostels("1")) {
                    if (hostel.getHostel_id().equals(hostelId)) {
                        hostel_type_id = hostel.getHostel_type_id();
                    }
                }

                // Picks the index of the type whose id matches, defaulting to 0. For example, type
                // ids [3, 5, 7] with hostel_type_id "5" select index 1.
                int hostelTypeSelection=0;for (int i = 0; i < hostelTypes.size(); i++){
                    if (hostel_type_id.equals(hostelTypes.get(i).getId()) ){
                        hostelTypeSelection=i;
                    }
                }
                spinnerHostelType.setSelection(hostelTypeSelection);

            } else {
                spinnerHostelType.setEnabled(true);
            }
            // A Spinner reports its initial selection once its adapter is laid out. So this
            // listener, and each nested one, runs without a touch and fills the chain down to the
            // room.
            spinnerHostelType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    HostelType hostelType = (HostelType) adapterView.getItemAtPosition(i);
                    hostel_type_id = hostelType.getId();

                    List<Hostel> hostels= databaseHelper.getHosByHosType("1",hostel_type_id);

                    if (hostels.isEmpty()){
                        hostelId = null;
                        floor_id = null;
                        room_id = null;
                        // The old listeners are removed before the placeholder adapters are set.
                        // Otherwise they would fire on the "Not Available" string and cast it to
                        // Hostel, Floor or Room.
                        spinnerHostel.setOnItemSelectedListener(null);
                        spinnerHostelFloor.setOnItemSelectedListener(null);
                        spinnerHostelRoom.setOnItemSelectedListener(null);
                        spinnerHostel.setAdapter(notAvailableAdapter);
                        spinnerHostelFloor.setAdapter(notAvailableAdapter);
                        spinnerHostelRoom.setAdapter(notAvailableAdapter);
                    }else {
                        ArrayAdapter<Hostel> hostelArrayAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, hostels);
                        spinnerHostel.setAdapter(hostelArrayAdapter);

                        // Selects the first hostel whose id equals the session hostelId,
                        // defaulting to index 0, then locks the spinner.
                        if (userType.equals("HOSTEL PANEL")){
                            int hostelSelection =0;
                            for (int index=0; index<hostels.size(); index++){
                                Hostel hostel = hostels.get(index);
                                if (hostel.getHostel_id().equals(hostelId)){
                                    hostelSelection=index;
                                    break;
                                }
                            }
                            spinnerHostel.setSelection(hostelSelection);
                            spinnerHostel.setEnabled(false);
                        }else {
                            spinnerHostel.setEnabled(true);
                        }

                        spinnerHostel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                Hostel hostel = (Hostel) adapterView.getItemAtPosition(i);
                                // For hostel panel users this rewrites hostelId with the same
                                // session hostel selected above.
                                hostelId = hostel.getHostel_id();

                                List<Floor> floors= databaseHelper.getFloorsByHosIds(hostelId,"1");
                                ArrayAdapter<Floor> floorArrayAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, floors);

                                if (floors.isEmpty()){
                                    floor_id = null;
                                    room_id = null;
                                    // Same reason as on the hostel level: the floor and room
                                    // listeners must not see the placeholder string.
                                    spinnerHostelFloor.setOnItemSelectedListener(null);
                                    spinnerHostelRoom.setOnItemSelectedListener(null);
                                    spinnerHostelFloor.setAdapter(notAvailableAdapter);
                                    spinnerHostelRoom.setAdapter(notAvailableAdapter);
                                }else {
                                    spinnerHostelFloor.setAdapter(floorArrayAdapter);
                                    spinnerHostelFloor.setEnabled(true);

                                    spinnerHostelFloor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                            Floor floor = (Floor) adapterView.getItemAtPosition(i);
                                            floor_id = floor.getId();

                                            //getRoomByFloorId

                                            List<Room> rooms= databaseHelper.getRoomsByFloorId(floor_id,"1");

                                            // With no rooms, the message and roommate views are
                                            // hidden. A placeholder listener sets roomState to 1
                                            // when its initial selection fires, so attemptVerify
                                            // refuses to assign.
                                            if (rooms.isEmpty()){
                                                spinnerHostelRoom.setAdapter(notAvailableAdapter);

                                                txtMsg.setVisibility(View.GONE);
                                                txtRoomMate.setVisibility(View.GONE);
                                                viewDivider.setVisibility(View.GONE);
                                                listRoomMate.setVisibility(View.GONE);

                                                spinnerHostelRoom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                    @Override
                                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                        roomState=1;
                                                    }
                                                    @Override
                                                    public void onNothingSelected(AdapterView<?> parent) { }
                                                });

                                            }else {
                                                ArrayAdapter roomAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, rooms);
                                                spinnerHostelRoom.setAdapter(roomAdapter);
                                                spinnerHostelRoom.setEnabled(true);

                                                spinnerHostelRoom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                    @Override
                                                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                                        Room room = (Room) adapterView.getItemAtPosition(i);
                                                        room_id = room.getId();

                                                        // room_capacity is stored as text and must parse as
                                                        // an int, or parseInt throws NumberFormatException.
                                                        int capacity = Integer.parseInt(room.getRoom_capacity());
                                                        List<StudentbyName> studentbyNameList = databaseHelper.getStudentByRoomId(room.getId());

                                                        // Worked cases: capacity 2 with no occupants gives
                                                        // state 0, and capacity 2 with 2 occupants gives
                                                        // state 1. Capacity 3 with 1 occupant gives state 2
                                                        // with "2 Space available". Capacity 0 with no
                                                        // occupants fails the first test, then 0 <= 0 gives
                                                        // state 1.
                                                        if (studentbyNameList.isEmpty() && capacity !=0){
                                                            roomState=0;
                                                            txtMsg.setVisibility(View.VISIBLE);
                                                            txtMsg.setText("Room is available for new student");
                                                            txtRoomMate.setVisibility(View.GONE);
                                                            viewDivider.setVisibility(View.GONE);
                                                            listRoomMate.setVisibility(View.GONE);
                                                        }else if (capacity<=studentbyNameList.size()){
                                                            roomState=1;
                                                            txtMsg.setVisibility(View.VISIBLE);
                                                            txtMsg.setText("No space available for new student");
                                                            txtRoomMate.setVisibility(View.VISIBLE);
                                                            listRoomMate.setVisibility(View.VISIBLE);
                                                            listRoomMate.setHasFixedSize(true);
                                                            // The current occupants are shown as a horizontal
                                                            // list so a full room's residents are visible.
                                                            listRoomMate.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
                                                            AssignStudentNameAdapter studentNameAdapter = new AssignStudentNameAdapter(studentbyNameList);
                                                            listRoomMate.setAdapter(studentNameAdapter);

                                                        }else {
                                                            roomState=2;
                                                            txtMsg.setVisibility(View.VISIBLE);
                                                            // This branch is reached only when occupants are
                                                            // fewer than capacity, so freeSpaces is at least 1.
                                                            int freeSpaces = capacity- studentbyNameList.size();
                                                            txtMsg.setText(freeSpaces +" Space available for new student");
                                                            txtRoomMate.setVisibility(View.VISIBLE);
                                                            listRoomMate.setVisibility(View.VISIBLE);
                                                            listRoomMate.setHasFixedSize(true);
                                                            listRoomMate.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
                                                            AssignStudentNameAdapter studentNameAdapter = new AssignStudentNameAdapter(studentbyNameList);
                                                            listRoomMate.setAdapter(studentNameAdapter);
                                                        }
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
                                }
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
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment starts, so the activity title is set again after returning
        // from another screen.
        Objects.requireNonNull(getActivity()).setTitle("Assign Hostel");

    }

    private boolean isNetworkAvailable() {
        // Returns true only when the service exists and it reports an active, connected network.
        // getContext() is used unchecked, which relies on this being called from the attached
        // fragment's click handler.
        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();

    }

    private void showProgress(final boolean show) {
        // The view's visibility is set at once, and the alpha animates to 1 or 0 over the
        // platform's short animation time. The end listener sets the same visibility again once
        // the fade ends.
        int shortAnimTime = mProgressView.getResources().getInteger(android.R.integer.config_shortAnimTime);
        mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        mProgressView.animate().setDuration(shortAnimTime).alpha(show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }
    /**
     * Static and working only from the given activity. The FAB click handler calls it after
     * attemptVerify.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // requireNonNull throws if the input method service is unavailable.
        Objects.requireNonNull(imm).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
