/*
 * Builds and submits a new complaint form whose layout depends on the session's user type: an
 * admin picks hostel or college from a spinner, while hostel panel and college panel users have
 * their place fixed from the session. Chains of autocomplete fields load each level from the local
 * DatabaseHelper and write the chosen ids into shared instance fields. The submit button gathers
 * the radio and spinner values, then calls attemptVerify. attemptVerify checks the title and
 * description, then either posts the complaint with Volley and stores the server's copy locally,
 * or, with no network, stores it locally with a random code. Both the accepted upload and the
 * offline save end in sendToCategory, which replaces this fragment with RegisterCompCatFragment.
 */
package com.fentetro.www.cms.Fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fentetro.www.cms.Api.Urls;
import com.fentetro.www.cms.Api.VolleySingleton;
import com.fentetro.www.cms.Data.College;
import com.fentetro.www.cms.Data.CollegeRoom;
import com.fentetro.www.cms.Data.ComplaintCollege;
import com.fentetro.www.cms.Data.ComplaintHostel;
import com.fentetro.www.cms.Data.ComplaintType;
import com.fentetro.www.cms.Data.Department;
import com.fentetro.www.cms.Data.Floor;
import com.fentetro.www.cms.Data.Hostel;
import com.fentetro.www.cms.Data.Room;
import com.fentetro.www.cms.Data.Student;
import com.fentetro.www.cms.Data.StudentbyName;
import com.fentetro.www.cms.Database.DatabaseHelper;
import com.fentetro.www.cms.R;
import com.fentetro.www.cms.Util.SessionManager;
import com.fentetro.www.cms.pickimage.bean.PickResult;
import com.fentetro.www.cms.pickimage.bundle.PickSetup;
import com.fentetro.www.cms.pickimage.dialog.PickImageDialog;
import com.fentetro.www.cms.pickimage.listeners.IPickCancel;
import com.fentetro.www.cms.pickimage.listeners.IPickResult;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the whole form's state in instance fields rather than passing it between methods. The
 * listeners registered in onCreateView, hostelView and adminView and the submit path through
 * attemptVerify all read and write the same values. A new instance starts with every id null.
 */
public class NewComplaintFragment extends Fragment {

    /**
     * Created in onCreateView and used for every lookup list and for storing complaints, so it
     * must exist before hostelView or adminView run.
     */
    private DatabaseHelper databaseHelper;
    private View mProgressView;
    /**
     * Link text that switches the hostel form between enrollment-number lookup and manual floor,
     * room and student entry; its click listener is set in hostelView or adminView.
     */
    TextView viewClick;
    /**
     * Form state shared by all listeners. The *_id fields hold the ids of the current selections,
     * and complaintFor chooses between the "hostel" and "college" paths. name, detail,
     * currentDate, compType, compVerify and complaint_service are filled just before submission.
     * Ids never chosen stay null and are passed on as null.
     */
    String user_id, hostelId, collegeId, floor_id, student_id, department_id, complaint_type_id, complaint_service, compType, compVerify, currentDate, name, detail, complaintFor, a, room_id;

    /**
     * Autocomplete fields for each level of the location cascade; only picking an entry from a
     * list writes the matching id field, while typed text alone sets no id.
     */
    AutoCompleteTextView txtEnroll, txtHostel, txtCollege, txtStudent, txtFloor, txtRoom, txtDepartment, txtCollegeRoom;
    EditText edtComplaintTitle, edtComplaintDescription;

    RadioGroup radioGroupCompType, radioGroupVarify;
    RadioButton radioCompType, radioVerify;

    ImageView imgCompUpload;
    /**
     * Image that is encoded and sent on submit. It starts as the image_not_available drawable
     * decoded in onCreateView, so a complaint sent without picking a photo still carries that
     * image. A successful pick replaces it with the full-size photo.
     */
    Bitmap bitmap;
    FloatingActionButton fabComplaint;
    Spinner spinnerComplaintSelector;
    SessionManager sessionManager;

    /**
     * Passed as the last ComplaintHostel or ComplaintCollege argument when the server accepted the
     * complaint; the offline path passes "0" in that place instead.
     */
    private static final String NAME_SYNCED_WITH_SERVER = "1";

    /**
     * Endpoints for the two complaint kinds; attemptVerify picks one through complaintFor.
     */
    private static final String URL_COMPLAINTS_HOSTEL = Urls.HOSTEL_COMPLAINT;
    private static final String URL_COMPLAINTS_COLLEGE = Urls.COLLEGE_COMPLAINT;

    String TAG = "NewComplaintFragment";

    public NewComplaintFragment() {
        // Required empty public constructor
    }

    /**
     * Containers shown or hidden per user type and per admin spinner choice; viewDetail holds the
     * manual hostel fields that viewClick toggles.
     */
    View layoutForCollege, layoutForHostel, layoutForAdmin, viewDetail;

    /**
     * Inflates the form and binds every view, then configures it for the session's user type.
     * After that it wires the shared complaint type spinner, the service spinner, the photo option
     * and the submit button. A session with no user type makes the switch throw
     * NullPointerException. An unknown value matches no case and leaves user_id and complaintFor
     * null.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_new_complaint, container, false);

        sessionManager = new SessionManager(getContext());
        HashMap<String, String> userDetails = sessionManager.getUserDetails();
        spinnerComplaintSelector = v.findViewById(R.id.spinnerComplaintSelector);

        databaseHelper = new DatabaseHelper(getContext());
        layoutForCollege = v.findViewById(R.id.layoutForCollege);
        layoutForHostel = v.findViewById(R.id.layoutForHostel);
        layoutForAdmin = v.findViewById(R.id.layoutForAdmin);

        viewClick = v.findViewById(R.id.textClick);
        viewDetail = v.findViewById(R.id.detailLayout);
        txtHostel = v.findViewById(R.id.txtHostel);
        txtCollege = v.findViewById(R.id.txtCollege);
        txtDepartment = v.findViewById(R.id.txtDepartment);
        txtFloor = v.findViewById(R.id.txtFloor);
        txtRoom = v.findViewById(R.id.txtRoom);
        txtCollegeRoom = v.findViewById(R.id.txtCollegeRoom);
        txtStudent = v.findViewById(R.id.txtStudent);
        txtEnroll = v.findViewById(R.id.txtEnroll);
        edtComplaintTitle = v.findViewById(R.id.edtComplaintTitle);
        edtComplaintDescription = v.findViewById(R.id.edtComplaintDescription);
        radioGroupCompType = v.findViewById(R.id.radioGroupCompType);
        radioGroupVarify = v.findViewById(R.id.radioGroupVarify);
        imgCompUpload = v.findViewById(R.id.imgCompUpload);
        fabComplaint = v.findViewById(R.id.fabComplaint);

        mProgressView = v.findViewById(R.id.progress);

        // Default upload image, so a complaint sent without a picked photo still has something for
        // getStringImage to encode.
        bitmap = BitmapFactory.decodeResource(Objects.requireNonNull(getContext()).getResources(), R.drawable.image_not_available);

        switch (userDetails.get("user_type")) {
            // The admin sees the hostel/college selector, and user_id "0" is what the server and
            // local store receive as comp_by_user_id. complaintFor is not set here; the spinner
            // listener that adminView registers sets it.
            case "adminmaster":
                layoutForAdmin.setVisibility(View.VISIBLE);
                user_id = "0";
                String[] selectorItems = {"Hostel", "College"};

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, selectorItems);
                spinnerComplaintSelector.setAdapter(adapter);
                adminView();
                break;
            // hostelId must be read before hostelView runs, because hostelView loads the floors
            // for that hostel. The hostel field shows getHosById's result and is disabled so the
            // user cannot change it.
            case "HOSTEL PANEL":
                complaintFor = "hostel";
                user_id = userDetails.get("id");
                hostelId = userDetails.get("hostel_id");
                layoutForAdmin.setVisibility(View.GONE);
                layoutForHostel.setVisibility(View.VISIBLE);
                layoutForCollege.setVisibility(View.GONE);
                txtHostel.setText(databaseHelper.getHosById(hostelId));
                txtHostel.setEnabled(false);
                hostelView();
                break;
            // A college panel user has the college fixed from the session, so only department and
            // room are chosen. The department list is loaded once here, whereas the admin path
            // reloads it whenever a college is picked.
            case "COLLEGE PANEL":
                complaintFor = "college";
                user_id = userDetails.get("id");
                collegeId = userDetails.get("college_id");
                txtCollege.setEnabled(false);
                txtCollege.setText(databaseHelper.getClgById(collegeId));
                layoutForAdmin.setVisibility(View.GONE);
                layoutForHostel.setVisibility(View.GONE);
                layoutForCollege.setVisibility(View.VISIBLE);

                List<Department> departments = databaseHelper.getDepByColId(collegeId, "1");

                // With no departments, both fields show not-available text and get no adapter, so
                // department_id and room_id stay null.
                if (departments.isEmpty()) {
                    txtDepartment.setText(Objects.requireNonNull(getContext()).getResources().getString(R.string.department_not_available));
                    txtCollegeRoom.setText(Objects.requireNonNull(getContext()).getResources().getString(R.string.room_not_available));
                } else {
                    txtCollegeRoom.setText("");
                    ArrayAdapter<Department> departmentArrayAdapter = new ArrayAdapter<Department>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, departments);
                    txtDepartment.setThreshold(1);
                    txtDepartment.setAdapter(departmentArrayAdapter);
                    // Choosing a department records department_id and builds a fresh room list for
                    // it; with no rooms, the room field only shows the not-available text.
                    txtDepartment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Department depObj = (Department) parent.getItemAtPosition(position);
                            department_id = depObj.getId();

                            List<CollegeRoom> rooms = databaseHelper.getCollegeRoomsByIds(department_id);

                            if (rooms.isEmpty()) {
                                txtCollegeRoom.setText(Objects.requireNonNull(getContext()).getResources().getString(R.string.room_not_available));
                            } else {
                                txtCollegeRoom.setText("");
                                ArrayAdapter<CollegeRoom> roomArrayAdapter = new ArrayAdapter<CollegeRoom>(getContext(), android.R.layout.simple_list_item_1, rooms);
                                txtCollegeRoom.setThreshold(1);
                                txtCollegeRoom.setAdapter(roomArrayAdapter);
                                txtCollegeRoom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        CollegeRoom rm = (CollegeRoom) parent.getItemAtPosition(position);
                                        room_id = rm.getId();

                                    }
                                });
                            }
                        }
                    });
                }
                break;
        }


        Spinner spinnerComplaintType = v.findViewById(R.id.spinnerComplaintType);

        // Complaint types are shared by all user types. complaint_type_id is set by the spinner's
        // selection callback, which also reports the initial selection, so it holds the first
        // type's id unless the user changes it. With an empty list it stays null.
        List<ComplaintType> typesList = databaseHelper.getComplaintTypes("1");

        ArrayAdapter<ComplaintType> complaintTypeAdapter = new ArrayAdapter<ComplaintType>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, typesList);
        spinnerComplaintType.setAdapter(complaintTypeAdapter);
        spinnerComplaintType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ComplaintType com = (ComplaintType) parent.getItemAtPosition(position);
                complaint_type_id = com.getId();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The service options are fixed strings, and the selected label itself is what gets sent
        // as comp_service and stored.
        String[] services = {"Repair", "New installation"};

        ArrayAdapter<String> serviceAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, services);
        Spinner spinnerComplaintService = v.findViewById(R.id.spinnerComplaintService);
        spinnerComplaintService.setAdapter(serviceAdapter);
        // Reads the initial choice now; the submit handler reads it again because the user may
        // change it after this point.
        complaint_service = spinnerComplaintService.getSelectedItem().toString();

        radioGroupVarify.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the Yes option shows the photo area and attaches its click handler; any
                // other choice hides the image view.
                if (checkedId == R.id.radioYes) {
                    imgCompUpload.setVisibility(View.VISIBLE);
                    imgCompUpload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Shows PickImageDialog with a default PickSetup through the fragment
                            // manager; the callback receives either the chosen image's Uri or an
                            // error.
                            PickImageDialog.build(new PickSetup()).setOnPickResult(new IPickResult() {
                                @Override
                                public void onPickResult(PickResult result) {
                                    if (result.getError() == null) {
                                        try {
                                            imgCompUpload.setImageURI(null);
                                            // Loads the full-size photo into the field that
                                            // getStringImage encodes on submit. If this throws
                                            // IOException, the stack trace is printed and bitmap
                                            // keeps its previous value.
                                            bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), result.getUri());
                                            String encoded = getStringImage(bitmap);
                                            Log.d(TAG, "Demo " + encoded);
                                            // Scale the preview to a width of 512 px, keeping the aspect ratio
                                            int scaledHeight = (int) (bitmap.getHeight() * (512.0 / bitmap.getWidth()));
                                            // For a 2048×1536 photo, scaledHeight is 1536 × (512 /
                                            // 2048) = 384, so the preview is 512×384. A narrower
                                            // photo is enlarged, for example 256×200 becomes
                                            // 512×400. Only the preview is scaled; the upload uses
                                            // the full bitmap.
                                            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 512, scaledHeight, true);
                                            imgCompUpload.setImageBitmap(scaledBitmap);
                                            // Picasso then loads the same Uri into the same view
                                            // with placeholder and error drawables, replacing the
                                            // bitmap set just above once it finishes.
                                            Picasso.get().load(result.getUri())
                                                    .placeholder(R.drawable.ic_action_place_holder_image)
                                                    .error(R.drawable.ic_action_place_holder_image_error)
                                                    .into(imgCompUpload);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        //Handle possible errors
                                        Toast.makeText(getContext(), result.getError().getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                }
                            }).setOnPickCancel(new IPickCancel() {
                                @Override
                                public void onCancelClick() {

                                }
                            }).show(getFragmentManager());
                        }
                    });
                } else {
                    imgCompUpload.setVisibility(View.GONE);
                }

            }
        });

        fabComplaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes the checked radio buttons' label text as the complaint type and verify
                // values, so the text shown on those buttons is exactly what is sent and stored.
                int selectedCompTypeId = radioGroupCompType.getCheckedRadioButtonId();
                radioCompType = v.findViewById(selectedCompTypeId);
                compType = radioCompType.getText().toString();

                int selectedVerifyId = radioGroupVarify.getCheckedRadioButtonId();
                radioVerify = v.findViewById(selectedVerifyId);
                compVerify = radioVerify.getText().toString();
                // Re-read at submit time so a change made after onCreateView is picked up before
                // validation.
                complaint_service = spinnerComplaintService.getSelectedItem().toString();
                attemptVerify();
            }
        });


        return v;
    }

    /**
     * Runs on every start, not only on first creation, so the title is set again whenever the
     * fragment becomes visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        Objects.requireNonNull(getActivity()).setTitle("New Complaint");
    }

    /**
     * Wires the hostel form for a hostel panel user, whose hostelId is already fixed. The
     * enrollment field fills the student, floor and room ids in one pick, while the floor → room →
     * student cascade fills them step by step. Both routes write the same fields, so the last
     * selection made wins.
     */
    private void hostelView() {
        complaintFor = "hostel";

        //Adapter For student
        List<Student> studentArrayList = databaseHelper.getStudents("NewComp");

        // Students from getStudents("NewComp") are offered after one typed character. Picking one
        // does not change hostelId, which stays the session's hostel.
        ArrayAdapter<Student> studentArrayAdapter = new ArrayAdapter<Student>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, studentArrayList);
        txtEnroll.setThreshold(1);
        txtEnroll.setAdapter(studentArrayAdapter);
        txtEnroll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Student student = (Student) parent.getItemAtPosition(position);
                student_id = student.getId();
                floor_id = student.getFloor_id();
                room_id = student.getRoom_id();
            }
        });

        //Adapter For floor
        List<Floor> floorArrayList = databaseHelper.getFloorsByHosIds(hostelId, "1");

        // With no floors, all three fields show not-available text and get no adapter, so floor,
        // room and student ids can only come from the enrollment field.
        if (floorArrayList.isEmpty()) {
            txtFloor.setText(Objects.requireNonNull(getContext()).getResources().getString(R.string.floor_not_available));
            txtRoom.setText(Objects.requireNonNull(getContext()).getResources().getString(R.string.room_not_available));
            txtStudent.setText(Objects.requireNonNull(getContext()).getResources().getString(R.string.student_not_available));
        } else {
            txtFloor.setText("");
            txtRoom.setText("");
            txtStudent.setText("");

            ArrayAdapter<Floor> floorArrayAdapter = new ArrayAdapter<Floor>(getContext(), android.R.layout.simple_list_item_1, floorArrayList);
            txtFloor.setThreshold(1);
            txtFloor.setAdapter(floorArrayAdapter);
            // Each floor pick builds a new room adapter and listener, replacing any left from an
            // earlier floor.
            txtFloor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Floor floor = (Floor) parent.getItemAtPosition(position);
                    floor_id = floor.getId();

                    //Adapter For Room
                    List<Room> roomArrayList = databaseHelper.getRoomsByFloorId(floor.getId(), "1");

                    if (roomArrayList.isEmpty()) {
                        txtRoom.setText(Objects.requireNonNull(getContext()).getResources().getString(R.string.room_not_available));
                    } else {
                        txtRoom.setText("");
                        txtStudent.setText("");

                        ArrayAdapter<Room> roomArrayAdapter = new ArrayAdapter<Room>(getContext(), android.R.layout.simple_list_item_1, roomArrayList);
                        txtRoom.setThreshold(1);
                        txtRoom.setAdapter(roomArrayAdapter);
                        txtRoom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // A room pick loads the students of that room by room id.
                                // StudentbyName entries supply only student_id, unlike Student
                                // entries from the enrollment list, which also carry floor and
                                // room.
                                Room room = (Room) parent.getItemAtPosition(position);
                                room_id = room.getId();

                                //Adapter For student
                                List<StudentbyName> studentArrayList = databaseHelper.getStudentByRoomId(room.getId());

                                if (studentArrayList.isEmpty()) {
                                    txtStudent.setText(Objects.requireNonNull(getContext()).getResources().getString(R.string.student_not_available));
                                } else {
                                    txtStudent.setText("");

                                    ArrayAdapter<StudentbyName> studentArrayAdapter = new ArrayAdapter<StudentbyName>(getContext(), android.R.layout.simple_list_item_1, studentArrayList);
                                    txtStudent.setThreshold(1);
                                    txtStudent.setAdapter(studentArrayAdapter);
                                    txtStudent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            StudentbyName student = (StudentbyName) parent.getItemAtPosition(position);
                                            student_id = student.getId();

                                        }
                                    });
                                }
                            }
                        });
                    }


                }
            });
        }
        // Decides the mode from viewDetail's current visibility. After each click, the link text
        // describes the mode the next click switches to.
        viewClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewDetail.getVisibility() == View.GONE) {
                    viewDetail.setVisibility(View.VISIBLE);
                    txtEnroll.setVisibility(View.GONE);
                    viewClick.setText("Have you already enrollment number? \n Click here to enter enrollment number.");
                } else {
                    viewClick.setText("Didn't know enrollment number? \n Click here to enter detail manually.");
                    viewDetail.setVisibility(View.GONE);
                    txtEnroll.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Registers the admin's hostel/college selector. Every selection rebuilds the matching form's
     * adapters and listeners from the database and sets complaintFor. Position 0 is "Hostel" and 1
     * is "College", matching the order of selectorItems in onCreateView.
     */
    private void adminView() {

        spinnerComplaintSelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    complaintFor = "hostel";
                    layoutForHostel.setVisibility(View.VISIBLE);
                    layoutForCollege.setVisibility(View.GONE);
                    //Adapter For student
                    List<Student> studentArrayList = databaseHelper.getStudents("NewComp");

                    // With no students, only the not-available text is shown. Otherwise, picking a
                    // student fills the hostel, floor, room and student ids together.
                    if (studentArrayList.isEmpty()) {
                        txtEnroll.setText(Objects.requireNonNull(getContext()).getResources().getString(R.string.student_not_available));
                    } else {
                        ArrayAdapter<Student> studentArrayAdapter = new ArrayAdapter<Student>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, studentArrayList);
                        txtEnroll.setThreshold(1);
                        txtEnroll.setAdapter(studentArrayAdapter);
                        txtEnroll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Student student = (Student) parent.getItemAtPosition(position);
                                hostelId = student.getHostel_id();
                                student_id = student.getId();
                                floor_id = student.getFloor_id();
                                room_id = student.getRoom_id();

                                // A "0" in any of these ids puts the "has no hostel detail" error
                                // on the field; the ids just assigned are still kept.
                                if (hostelId.equals("0") || floor_id.equals("0") || room_id.equals("0")) {
                                    txtEnroll.setError("has no hostel detail");
                                }

                            }
                        });
                    }

                    List<Hostel> hostelArrayList = databaseHelper.getHostels("1");

                    // With no hostels, all four fields show not-available text and the manual path
                    // offers no lists, leaving only the enrollment field.
                    if (hostelArrayList.isEmpty()) {
                        txtHostel.setText(Objects.requireNonNull(getContext()).getResources().getString(R.string.hostel_not_available));
                        txtFloor.setText(Objects.requireNonNull(getContext()).getResources().getString(R.string.floor_not_available));
                        txtRoom.setText(Objects.requireNonNull(getContext()).getResources().getString(R.string.room_not_available));
                        txtStudent.setText(Objects.requireNonNull(getContext()).getResources().getString(R.string.student_not_available));
                    } else {
                        ArrayAdapter<Hostel> hostelArrayAdapter = new ArrayAdapter<Hostel>(getContext(), android.R.layout.simple_list_item_1, hostelArrayList);
                        txtHostel.setThreshold(1);
                        txtHostel.setAdapter(hostelArrayAdapter);
                        txtHostel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Hostel hostel = (Hostel) parent.getItemAtPosition(position);
                                hostelId = hostel.getHostel_id();
                                // Choosing a hostel clears the floor, room and student ids, so
                                // values picked under another hostel are not sent with the new
                                // one.
                                floor_id = null;
                                room_id = null;
                                student_id = null;

                                //Adapter For floor
                                List<Floor> floorArrayList = databaseHelper.getFloorsByHosIds(hostel.getHostel_id(), "1");

                                if (floorArrayList.isEmpty()) {
                                    txtFloor.setText(Objects.requireNonNull(getContext()).getResources().getString(R.string.floor_not_available));
                                    txtRoom.setText(Objects.requireNonNull(getContext()).getResources().getString(R.string.room_not_available));
                                    txtStudent.setText(Objects.requireNonNull(getContext()).getResources().getString(R.string.student_not_available));
                                } else {
                                    txtFloor.setText("");
                                    txtRoom.setText("");
                                    txtStudent.setText("");

                                    ArrayAdapter<Floor> floorArrayAdapter = new ArrayAdapter<Floor>(getContext(), android.R.layout.simple_list_item_1, floorArrayList);
                                    txtFloor.setThreshold(1);
                                    txtFloor.setAdapter(floorArrayAdapter);
                                    txtFloor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            Floor floor = (Floor) parent.getItemAtPosition(position);
                                            // A floor pick records floor_id and reloads the rooms.
                                            // With no rooms, both the room and student fields show
                                            // not-available text.
                                            floor_id = floor.getId();

                                            //Adapter For Room
                                            List<Room> roomArrayList = databaseHelper.getRoomsByFloorId(floor.getId(), "1");

                                            if (roomArrayList.isEmpty()) {
                                                txtRoom.setText(Objects.requireNonNull(getContext()).getResources().getString(R.string.room_not_available));
                                                txtStudent.setText(Objects.requireNonNull(getContext()).getResources().getString(R.string.student_not_available));
                                            } else {
                                                txtRoom.setText("");
                                                txtStudent.setText("");

                                                ArrayAdapter<Room> roomArrayAdapter = new ArrayAdapter<Room>(getContext(), android.R.layout.simple_list_item_1, roomArrayList);
                                                txtRoom.setThreshold(1);
                                                txtRoom.setAdapter(roomArrayAdapter);
                                                txtRoom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                    @Override
                                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                        Room room = (Room) parent.getItemAtPosition(position);
                                                        room_id = room.getId();

                                                        //Adapter For student
                                                        List<StudentbyName> studentArrayList = databaseHelper.getStudentByRoomId(room.getId());

                                                        if (studentArrayList.isEmpty()) {
                                                            txtStudent.setText(Objects.requireNonNull(getContext()).getResources().getString(R.string.student_not_available));
                                                        } else {
                                                            txtStudent.setText("");

                                                            ArrayAdapter<StudentbyName> studentArrayAdapter = new ArrayAdapter<StudentbyName>(getContext(), android.R.layout.simple_list_item_1, studentArrayList);
                                                            txtStudent.setThreshold(1);
                                                            txtStudent.setAdapter(studentArrayAdapter);
                                                            txtStudent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                                @Override
                                                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                                    StudentbyName student = (StudentbyName) parent.getItemAtPosition(position);
                                                                    student_id = student.getId();

                                                                }
                                                            });
                                                        }
                                                    }
                                                });
                                            }


                                        }
                                    });
                                }
                            }
                        });
                    }

                    // The same toggle as in hostelView. It is registered again on each Hostel
                    // selection, replacing the previous listener.
                    viewClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (viewDetail.getVisibility() == View.GONE) {
                                viewDetail.setVisibility(View.VISIBLE);
                                txtEnroll.setVisibility(View.GONE);
                                viewClick.setText("Have you already enrollment number? \n Click here to enter enrollment number.");
                            } else {
                                viewClick.setText("Didn't know enrollment number? \n Click here to enter detail manually.");
                                viewDetail.setVisibility(View.GONE);
                                txtEnroll.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                } else if (position == 1) {

                    // The college branch shows the college layout and loads colleges. Picking one
                    // clears the department and room ids before loading that college's
                    // departments.
                    complaintFor = "college";
                    layoutForHostel.setVisibility(View.GONE);
                    layoutForCollege.setVisibility(View.VISIBLE);

                    List<College> collegeArrayList = databaseHelper.getColleges("1");

                    if (collegeArrayList.isEmpty()) {
                        txtCollege.setText(Objects.requireNonNull(getContext()).getResources().getString(R.string.college_not_available));
                        txtDepartment.setText(Objects.requireNonNull(getContext()).getResources().getString(R.string.department_not_available));
                        txtRoom.setText(Objects.requireNonNull(getContext()).getResources().getString(R.string.room_not_available));
                    } else {
                        txtDepartment.setText("");
                        txtRoom.setText("");

                        ArrayAdapter<College> collegeArrayAdapter = new ArrayAdapter<College>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, collegeArrayList);
                        txtCollege.setThreshold(1);
                        txtCollege.setAdapter(collegeArrayAdapter);

                        txtCollege.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                College collegeObj = (College) parent.getItemAtPosition(position);
                                collegeId = collegeObj.getId();
                                department_id = null;
                                room_id = null;

                                List<Department> departments = databaseHelper.getDepByColId(collegeObj.getId(), "1");

                                if (departments.isEmpty()) {
                                    txtDepartment.setText(Objects.requireNonNull(getContext()).getResources().getString(R.string.department_not_available));
                                    txtCollegeRoom.setText(Objects.requireNonNull(getContext()).getResources().getString(R.string.room_not_available));
                                } else {
                                    txtCollegeRoom.setText("");
                                    ArrayAdapter<Department> departmentArrayAdapter = new ArrayAdapter<Department>(getContext(), android.R.layout.simple_list_item_1, departments);
                                    txtDepartment.setThreshold(1);
                                    txtDepartment.setAdapter(departmentArrayAdapter);
                                    txtDepartment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            Department depObj = (Department) parent.getItemAtPosition(position);
                                            department_id = depObj.getId();

                                            List<CollegeRoom> rooms = databaseHelper.getCollegeRoomsByIds(department_id);

                                            if (rooms.isEmpty()) {
                                                txtCollegeRoom.setText(Objects.requireNonNull(getContext()).getResources().getString(R.string.room_not_available));
                                            } else {
                                                txtCollegeRoom.setText("");
                                                ArrayAdapter<CollegeRoom> roomArrayAdapter = new ArrayAdapter<CollegeRoom>(getContext(), android.R.layout.simple_list_item_1, rooms);
                                                txtCollegeRoom.setThreshold(1);
                                                txtCollegeRoom.setAdapter(roomArrayAdapter);
                                                txtCollegeRoom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                    @Override
                                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                        CollegeRoom roomObj = (CollegeRoom) parent.getItemAtPosition(position);
                                                        room_id = roomObj.getId();

                                                    }
                                                });
                                            }
                                        }
                                    });
                                }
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
     * Validates the title and description, stamps the date, then submits online or saves offline.
     * Both fields are checked before deciding, so both errors appear together. Focus goes to the
     * last failing field; with both empty, the description gets focus.
     */
    private void attemptVerify() {

        edtComplaintTitle.setError(null);
        edtComplaintDescription.setError(null);

        name = edtComplaintTitle.getText().toString();
        detail = edtComplaintDescription.getText().toString();

        Date now = new Date();
        // The date is formatted as year-month-day in the device's default time zone; the same
        // string is sent as comp_date and stored locally.
        SimpleDateFormat dff = new SimpleDateFormat("yyyy-MM-dd");
        currentDate = dff.format(now);

        boolean cancel = false;
        View focusView = null;

        // Check for a valid name.
        if (TextUtils.isEmpty(name)) {
            edtComplaintTitle.setError(getString(R.string.error_field_required));
            focusView = edtComplaintTitle;
            cancel = true;
        }

        // Check for a valid detail.
        if (TextUtils.isEmpty(detail)) {
            edtComplaintDescription.setError(getString(R.string.error_field_required));
            focusView = edtComplaintDescription;
            cancel = true;
        }


        if (cancel) {
            focusView.requestFocus();
        } else {

            // Progress is shown before branching. The online paths hide it in their callbacks,
            // while the offline path leaves it shown and replaces the fragment.
            showProgress(true);

            boolean netStatus = isNetworkAvailable();

            if (netStatus) {
                // An exact "college" goes to saveCollegeComplaint; any other non-null value,
                // including "hostel", goes to saveHostelComplaint.
                if (complaintFor.equals("college")) {
                    saveCollegeComplaint();
                } else {
                    saveHostelComplaint();
                }
            } else {
                // Offline: store the complaint locally as not yet synced
                String encodedImage = getStringImage(bitmap);
                Random random = new Random();
                // The local code is nextInt(10000) as text, a value from 0 to 9999 inclusive; for
                // example, a draw of 742 gives "742".
                int randomNumber = random.nextInt(10000);
                String codeNo = String.valueOf(randomNumber);

                if (complaintFor.equals("college")) {
                    Log.d(TAG, " comp_cat_id " + complaint_type_id + " college_id " + collegeId + " dep_id " + department_id + " room_id " + room_id +
                            " comp_by_user_id " + user_id + " comp_date " + currentDate + " name " + name + " comp_detail " + detail + " comp_type " + compType + " comp_verify " + compVerify + " comp_service " + complaint_service);

                    // Offline college record. It has an empty first id where the online path
                    // passes the server's last_insert_id, and the full Base64 image where the
                    // online path passes a returned image name. It also carries the random code,
                    // and "0" where the online path passes NAME_SYNCED_WITH_SERVER.
                    ComplaintCollege complaintModel = new ComplaintCollege(
                            "", complaint_type_id, collegeId, department_id, room_id, user_id, "NA", currentDate, name, detail, encodedImage, compType,
                            compVerify, complaint_service, "", "", "", "", "NEW", "0", codeNo, "0");
                    databaseHelper.addComplaintCollege(complaintModel);
                } else {
                    // Same layout for a hostel record, with hostelId, floor_id and student_id in
                    // place of the college and department ids.
                    ComplaintHostel complaintModel = new ComplaintHostel(
                            "", complaint_type_id, hostelId, floor_id, room_id, user_id, "NA", student_id, currentDate, name, detail, encodedImage, compType,
                            compVerify, complaint_service, "", "", "", "", "NEW", "0", codeNo, "0");
                    databaseHelper.addComplaintHostel(complaintModel);
                }
                // FragmentTransaction.commit only schedules the replace, so the fragment is still
                // attached when the toast below calls getContext().
                sendToCategory();
                Toast.makeText(getContext(), "Internet connection not available\n Complaint saved to device", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Save hostel complaint to server..
     */
    private void saveHostelComplaint() {
        // Posts the hostel complaint with Volley and, when status_code is "1", stores the server's
        // copy locally. The application context is captured so the toasts still work if the
        // fragment is detached before the response arrives.
        final Context context = Objects.requireNonNull(getContext()).getApplicationContext();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_COMPLAINTS_HOSTEL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "JSONException" + response);
                showProgress(false);

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // String.valueOf makes a numeric 1 and the string "1" compare equal. A missing
                    // key throws JSONException, which is handled below like malformed JSON.
                    String statusCode = String.valueOf(jsonObject.get("status_code"));

                    if (statusCode.equals("1")) {

                        // The server's last_insert_id becomes the local record id. The stored
                        // image is the name returned in hostel_images, or "" when the response
                        // lacks it, rather than the Base64 data that was uploaded.
                        String lastId = String.valueOf(jsonObject.get("last_insert_id"));
                        String imageName = "";
                        if (jsonObject.has("hostel_images")) {
                            imageName = String.valueOf(jsonObject.get("hostel_images"));
                        }

                        ComplaintHostel complaintModel = new ComplaintHostel(
                                lastId, complaint_type_id, hostelId, floor_id, room_id, user_id, "NA", student_id, currentDate, name, detail, imageName, compType,
                                compVerify, complaint_service, "", "", "", "", "NEW", "0", "", NAME_SYNCED_WITH_SERVER);
                        // Stored with NAME_SYNCED_WITH_SERVER and an empty code, unlike the
                        // offline record.
                        databaseHelper.addComplaintHostel(complaintModel);

                        Toast.makeText(context, context.getString(R.string.complain_registered), Toast.LENGTH_LONG).show();
                        sendToCategory();
                    } else {
                        showProgress(false);
                        // Any other status shows the server's message. Nothing is stored and the
                        // form stays open for another attempt.
                        Toast.makeText(context, "" + jsonObject.get("message"), Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    showProgress(false);
                    Log.d(TAG, "JSONException" + e.getMessage());
                    Toast.makeText(context, "Some problems occurred. Try again.", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures only hide the progress and show a toast. The form keeps
                // its values, so the user can press submit again.
                showProgress(false);
                Log.d(TAG, "JSONException" + error.getMessage());
                Toast.makeText(context, "Some problems occurred. Try again.", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> map = new HashMap<String, String>();
                map.put("category_id", complaint_type_id);
                map.put("hostel_id", hostelId);
                map.put("floor_id", floor_id);
                map.put("room_id", room_id);
                map.put("comp_by_user_id", user_id);
                map.put("comp_to_user_id", "NA");
                map.put("student_id", student_id);
                map.put("comp_date", currentDate);
                map.put("comp_name", name);
                map.put("comp_detail", detail);
                // The image is encoded afresh on each call as quality-100 JPEG in Base64, so a
                // large photo makes a large body.
                map.put("comp_image", getStringImage(bitmap));
                map.put("comp_varify", compVerify);
                map.put("comp_service", complaint_service);
                map.put("comp_assign_date", "");
                map.put("comp_close_date", "");
                map.put("complaint_type", compType);
                map.put("comp_status", "NEW");
                return map;
            }
        };

        // Volley delivers the callbacks above on the main thread, where they update views and show
        // toasts.
        VolleySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Save college complaint to server..
     */
    private void saveCollegeComplaint() {
        // Same flow as saveHostelComplaint for the college endpoint, with college and department
        // ids in place of hostel and floor, and no student id.
        final Context context = Objects.requireNonNull(getContext()).getApplicationContext();
        Log.d(TAG, " comp_cat_id " + complaint_type_id + " college_id " + collegeId + " dep_id " + department_id + " room_id " + room_id +
                " comp_by_user_id " + user_id + " comp_date " + currentDate + " name " + name + " comp_detail " + detail + " comp_type " + compType + " comp_verify " + compVerify + " comp_service " + complaint_service);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_COMPLAINTS_COLLEGE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                showProgress(false);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String statusCode = String.valueOf(jsonObject.get("status_code"));

                    // On success, the server id and returned image name are stored locally with
                    // NAME_SYNCED_WITH_SERVER before moving on.
                    if (statusCode.equals("1")) {
                        String lastId = String.valueOf(jsonObject.get("last_insert_id"));
                        String imageName = "";
                        if (jsonObject.has("hostel_images")) {
                            imageName = String.valueOf(jsonObject.get("hostel_images"));
                        }
                        ComplaintCollege complaintModel = new ComplaintCollege(
                                lastId, complaint_type_id, collegeId, department_id, room_id, user_id, "NA", currentDate, name, detail, imageName, compType,
                                compVerify, complaint_service, "", "", "", "", "NEW", "0", "", NAME_SYNCED_WITH_SERVER);
                        databaseHelper.addComplaintCollege(complaintModel);

                        Toast.makeText(context, context.getString(R.string.complain_registered), Toast.LENGTH_LONG).show();

                        sendToCategory();
                    } else {
                        showProgress(false);
                        Toast.makeText(context, "" + jsonObject.get("message"), Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    showProgress(false);
                    Log.d(TAG, "JSONException" + e.getMessage());
                    Toast.makeText(context, "Some problems occurred. Try again.", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showProgress(false);
                Log.d(TAG, "onErrorResponse" + error.getMessage());
                Toast.makeText(context, "Some problems occurred. Try again.", Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                // The sent keys mirror the hostel body, except that college_id and department_id
                // replace hostel_id and floor_id and there is no student_id.
                Map<String, String> map = new HashMap<String, String>();
                map.put("category_id", complaint_type_id);
                map.put("college_id", collegeId);
                map.put("department_id", department_id);
                map.put("room_id", room_id);
                map.put("comp_by_user_id", user_id);
                map.put("comp_to_user_id", "NA");
                map.put("comp_date", currentDate);
                map.put("comp_name", name);
                map.put("comp_detail", detail);
                map.put("comp_image", getStringImage(bitmap));
                map.put("comp_varify", compVerify);
                map.put("comp_service", complaint_service);
                map.put("comp_assign_date", "");
                map.put("comp_close_date", "");
                map.put("comp_status", "NEW");
                map.put("complaint_type", compType);
                return map;
            }
        };

        VolleySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Compresses the bitmap as JPEG at quality 100 and Base64-encodes it with Base64.DEFAULT,
     * which breaks the text into lines. A null bitmap gives null. For example, 30,000 JPEG bytes
     * become 40,000 Base64 characters before the line breaks.
     */
    public String getStringImage(Bitmap bmp) {

        String encodedImage = null;
        if (bmp != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] imageBytes = baos.toByteArray();
            encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        }
        return encodedImage;
    }

    /**
     * True only when an active network reports itself connected. A missing ConnectivityManager or
     * no active network gives false, which sends attemptVerify down the offline path.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) Objects.requireNonNull(getContext()).getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Sets the visibility at once and fades alpha to 1 or 0 over the platform's short animation
     * time. When the fade ends, the listener applies the same visibility again.
     */
    private void showProgress(final boolean show) {

        int shortAnimTime = mProgressView.getResources().getInteger(android.R.integer.config_shortAnimTime);

        mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        mProgressView.animate().setDuration(shortAnimTime).alpha(
                show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }


    /**
     * Returns early when the fragment is no longer attached, because a late Volley callback would
     * otherwise reach getContext() while it is null. Otherwise it replaces whatever is in
     * content_frame with a new RegisterCompCatFragment using fade animations. The transaction is
     * not added to the back stack, so Back does not return to this form.
     */
    private void sendToCategory() {
        if (!isAdded()) return;

        RegisterCompCatFragment complaintCategoryFragment = new RegisterCompCatFragment();
        FragmentManager fragmentManager = ((FragmentActivity) Objects.requireNonNull(getContext())).getSupportFragmentManager();
        fragmentManager
                .beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.content_frame, complaintCategoryFragment)
                .commit();
    }

}
