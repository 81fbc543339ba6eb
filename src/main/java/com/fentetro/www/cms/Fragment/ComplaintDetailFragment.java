/*
 * Shows one complaint, either hostel or college, and lets the logged-in user act on it according
 * to their user type and the complaint's status. onCreateView fills the screen from the fragment
 * arguments and local DatabaseHelper lookups. It then decides which controls to show, and the
 * floating buttons start Volley POST requests. An adminmaster assigns a worker (ASSIGN). A worker
 * opening an ASSIGN complaint sends a silent PENDING update, and later uploads a before image
 * (moving to PROGRESS) and then an after image (moving to COMPLETE). The fields complaintSource,
 * workerUploadStep, bitmap and user_id are set in onCreateView and in the picker and spinner
 * callbacks, and the request builders read them later; each successful reply updates the matching
 * local table and sends the host AdminActivity back to its home page.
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
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import br.com.felix.imagezoom.ImageZoom;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fentetro.www.cms.Activity.AdminActivity;
import com.fentetro.www.cms.Api.Urls;
import com.fentetro.www.cms.Api.VolleySingleton;
import com.fentetro.www.cms.Data.CollegeRoom;
import com.fentetro.www.cms.Data.User;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Almost every field is filled during onCreateView and read later by click handlers and Volley
 * callbacks, so these methods only work after the view has been created from a bundle that has the
 * expected keys.
 */
public class ComplaintDetailFragment extends Fragment {
    private static final String TAG = "ComplaintDetailFragment";
    FloatingActionButton fabUpdateComplaint, fabUpdateImage;
    TextView txtCompNo, txtCompDate, txtEnrollNo, txtCollegeName, txtDepartmentName, txtHostelName, txtRoomNo, txtName, txtMobileNumber, txtCompType;
    TextView txtCompCat, txtCompTitle, txtCompDescription, txtCompService, txtCompVerify, txtComplaintStatus, txtAssignTo, txtEnrollTitle, txtHostelTitle;
    ImageZoom imgVerified, imgBefore, imgAfter;
    /**
     * Complaint fields copied from the arguments bundle. user_id is different: it holds the worker
     * id chosen in the adminmaster spinner and is what updateStatusComplaint sends as the
     * assignee.
     */
    String id, comp_cat_id, hostel_id, comp_by_user_id, room_id, floor_id, comp_to_user_id, department_id, user_id, comp_date, college_id;
    String student_id, name, comp_detail, image, comp_type, comp_verify;
    String comp_service, comp_before_image, comp_after_image, comp_assign_date, comp_close_date;
    DatabaseHelper databaseHelper;
    SessionManager sessionManager;
    /**
     * Replaced by the category's workers in the adminmaster branch of onCreateView, and then used
     * as the spinner's backing list.
     */
    private List<User> users = new ArrayList<>();
    Spinner spinneUser;
    String status;
    View layoutAssignTo, layoutWorkerSpinner;
    /**
     * Each request method takes its target endpoint as a parameter and chooses between these two
     * URLs by complaintSource. The server sees the same endpoint for assign, pending and upload,
     * and tells them apart by the comp_status parameter.
     */
    String urlCollege = Urls.COLLEGE_COMPLAINT;
    String urlHostel = Urls.HOSTEL_COMPLAINT;
    View layoutImage;
    /**
     * Starts as the decoded "image not available" drawable and is replaced by a full-size picked
     * image. Both upload methods Base64-encode whatever this holds when Volley builds the request,
     * so an upload without a pick sends the placeholder drawable.
     */
    Bitmap bitmap;
    /**
     * complaintSource picks the endpoint and local table: 0 is hostel (urlHostel), 1 is college
     * (urlCollege), set from the fragment tag in onCreateView. workerUploadStep picks the worker
     * upload: 0 sends the before image and moves the complaint to PROGRESS, 1 sends the after image
     * and moves it to COMPLETE.
     */
    int complaintSource, workerUploadStep;
    /**
     * Progress indicator toggled by showProgress around the user-visible requests;
     * changeComplaintStatus does not touch it.
     */
    private View mProgressView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Runs the whole screen setup in a fixed order: bind views, load data by fragment tag, set
     * controls by user type and status, then attach the two button listeners. The user-type switch
     * reads status and comp_to_user_id, so the tag branch must run first to set them.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complaint_detail, container, false);
        txtCompNo = view.findViewById(R.id.txtCompNo);
        txtCompDate = view.findViewById(R.id.txtCompDate);
        txtEnrollNo = view.findViewById(R.id.txtEnrollNo);
        txtCollegeName = view.findViewById(R.id.txtCollegeName);
        txtDepartmentName = view.findViewById(R.id.txtDepartmentName);
        txtHostelName = view.findViewById(R.id.txtHostelName);
        txtRoomNo = view.findViewById(R.id.txtRoomNo);
        txtName = view.findViewById(R.id.txtName);
        txtMobileNumber = view.findViewById(R.id.txtMobileNumber);
        txtCompType = view.findViewById(R.id.txtCompType);
        txtCompCat = view.findViewById(R.id.txtCompCat);
        txtCompTitle = view.findViewById(R.id.txtCompTitle);
        txtCompDescription = view.findViewById(R.id.txtCompDescription);
        txtCompService = view.findViewById(R.id.txtCompService);
        txtCompVerify = view.findViewById(R.id.txtCompVerify);
        txtComplaintStatus = view.findViewById(R.id.txtComplaintStatus);
        txtAssignTo = view.findViewById(R.id.txtAssignTo);
        txtEnrollTitle = view.findViewById(R.id.txtEnrollTitle);
        txtHostelTitle = view.findViewById(R.id.txtHostelTitle);
        imgVerified = view.findViewById(R.id.imgVerified);
        imgBefore = view.findViewById(R.id.imgBefore);
        imgAfter = view.findViewById(R.id.imgAfter);
        layoutAssignTo = view.findViewById(R.id.layoutAdmin1);
        layoutWorkerSpinner = view.findViewById(R.id.layoutWorkerSpinner);
        spinneUser = view.findViewById(R.id.spinneUser);
        fabUpdateComplaint = view.findViewById(R.id.fabUpdateComplaint);
        fabUpdateImage = view.findViewById(R.id.fabUpdateImage);
        mProgressView = view.findViewById(R.id.progress);
        layoutImage = view.findViewById(R.id.layoutImage);
        // Decoding the placeholder now means bitmap is never null before a pick. requireNonNull
        // throws if the fragment is not attached to a context.
        bitmap = BitmapFactory.decodeResource(Objects.requireNonNull(getContext()).getResources(), R.drawable.image_not_available);

        // One helper instance serves every local lookup here and the local status updates made
        // later in the Volley callbacks.
        databaseHelper = new DatabaseHelper(getContext());
        // The fragment tag chooses the layout mode and complaintSource. A tag other than these two
        // reads no arguments and leaves complaintSource at 0.
        if (Objects.equals(getTag(), "ComplaintHostel")) {
            // These locals stay null when the student has no stored record. For example, the name
            // line then formats as "null null null".
            String student_enrolment_number = null, student_first_name = null, student_mobile_number = null, student_middle_name = null, student_last_name = null, department_id = null, college_id= null;
            complaintSource = 0;
            // requireNonNull throws when the fragment has no arguments bundle. Absent keys simply
            // give null strings.
            id = Objects.requireNonNull(getArguments()).getString("id");
            comp_cat_id = getArguments().getString("comp_cat_id");
            hostel_id = getArguments().getString("hostel_id");
            floor_id = getArguments().getString("floor_id");
            room_id = getArguments().getString("room_id");
            comp_by_user_id = getArguments().getString("comp_by_user_id");
            comp_to_user_id = getArguments().getString("comp_to_user_id");
            student_id = getArguments().getString("student_id");
            comp_date = getArguments().getString("comp_date");
            name = getArguments().getString("name");
            comp_detail = getArguments().getString("comp_detail");
            image = getArguments().getString("image");
            Log.d("dddd", "aaaaasazsa "+comp_to_user_id);
            comp_type = getArguments().getString("comp_type");
            comp_verify = getArguments().getString("comp_verify");
            comp_service = getArguments().getString("comp_service");
            comp_assign_date = getArguments().getString("comp_assign_date");
            comp_close_date = getArguments().getString("comp_close_date");
            comp_before_image = getArguments().getString("comp_before_image");
            comp_after_image = getArguments().getString("comp_after_image");
            status = getArguments().getString("status");
            // Student details come back as one comma-separated record
            String stuDetailNum = databaseHelper.getStuDetailNumById(student_id);
            if (stuDetailNum != null) {
                // The record is read by position: 0 enrolment number, 1 to 3 first, middle and
                // last name, 4 mobile, 5 college id, 6 department id. For example,
                // "E1,A,B,C,M,3,7" gives college_id "3" and department_id "7"; a record with fewer
                // than seven parts throws ArrayIndexOutOfBoundsException.
                String[] stuDetailNumArray = stuDetailNum.split(",");
                for (String s : stuDetailNumArray) {
                    student_enrolment_number = stuDetailNumArray[0];
                    student_first_name = stuDetailNumArray[1];
                    student_middle_name = stuDetailNumArray[2];
                    student_last_name = stuDetailNumArray[3];
                    student_mobile_number = stuDetailNumArray[4];
                    college_id = stuDetailNumArray[5];
                    department_id = stuDetailNumArray[6];
                }
            }

            txtCompNo.setText(String.format("Complaint id: %s", id));
            txtCompDate.setText(comp_date);
            txtCompCat.setText(databaseHelper.getCompTypeById(comp_cat_id));
            txtCompTitle.setText(name);
            txtEnrollNo.setText(student_enrolment_number);
            // In hostel mode the college and department come from the student's record, not from
            // the arguments, so they stay null if no record was found.
            txtCollegeName.setText(databaseHelper.getClgById(college_id));
            txtDepartmentName.setText(databaseHelper.getDepById(department_id));
            txtHostelName.setText(databaseHelper.getHosById(hostel_id));
            txtRoomNo.setText(databaseHelper.getRoomById(room_id));
            txtName.setText(String.format("%s %s %s", student_first_name, student_middle_name, student_last_name));
            txtMobileNumber.setText(student_mobile_number);
            txtCompType.setText(comp_type);

            // The verification image is checked only for null. The before and after images below
            // also skip the empty string, which marks a stage whose photo has not been uploaded
            // yet; in that case the view keeps its layout default.
            if (image != null) {
                Picasso.get().load(image)
                        .placeholder(R.drawable.ic_action_place_holder_image)
                        .error(R.drawable.ic_action_place_holder_image_error)
                        .into(imgVerified);
            }
            if (comp_before_image != null && !comp_before_image.equals("")) {
                Picasso.get().load(comp_before_image)
                        .placeholder(R.drawable.ic_action_place_holder_image)
                        .error(R.drawable.ic_action_place_holder_image_error)
                        .into(imgBefore);
            }
            if (comp_after_image != null && !comp_after_image.equals("")) {
                Picasso.get().load(comp_after_image)
                        .placeholder(R.drawable.ic_action_place_holder_image)
                        .error(R.drawable.ic_action_place_holder_image_error)
                        .into(imgAfter);
            }
            txtCompDescription.setText(comp_detail);
            txtCompService.setText(comp_service);
            txtCompVerify.setText(comp_verify);
            txtComplaintStatus.setText(status);

        }else if (Objects.equals(getTag(), "ComplaintCollege")) {
            complaintSource = 1;
            // A college complaint has no enrolment number or hostel, so those rows and their
            // titles are hidden.
            txtEnrollNo.setVisibility(View.GONE);
            txtHostelName.setVisibility(View.GONE);
            txtEnrollTitle.setVisibility(View.GONE);
            txtHostelTitle.setVisibility(View.GONE);

            id = Objects.requireNonNull(getArguments()).getString("id");
            comp_cat_id = getArguments().getString("comp_cat_id");
            // Unlike hostel mode, college and department ids come straight from the arguments, and
            // there is no student record lookup.
            college_id = getArguments().getString("college_id");
            department_id = getArguments().getString("department_id");
            room_id = getArguments().getString("room_id");
            comp_by_user_id = getArguments().getString("comp_by_user_id");
            comp_to_user_id = getArguments().getString("comp_to_user_id");
            comp_date = getArguments().getString("comp_date");
            name = getArguments().getString("name");
            comp_detail = getArguments().getString("comp_detail");
            image = getArguments().getString("image");
            comp_type = getArguments().getString("comp_type");
            comp_verify = getArguments().getString("comp_verify");
            comp_service = getArguments().getString("comp_service");
            comp_assign_date = getArguments().getString("comp_assign_date");
            comp_close_date = getArguments().getString("comp_close_date");
            comp_before_image = getArguments().getString("comp_before_image");
            comp_after_image = getArguments().getString("comp_after_image");
            Log.d(TAG, "ass " + comp_before_image);
            Log.d(TAG, "ass " + comp_after_image);
            status = getArguments().getString("status");

            txtCollegeName.setText(databaseHelper.getClgById(college_id));
            txtDepartmentName.setText(databaseHelper.getDepById(department_id));
            txtCompNo.setText(String.format("Complaint id: %s", id));
            txtCompDate.setText(comp_date);
            txtCompCat.setText(databaseHelper.getCompTypeById(comp_cat_id));
            txtCompTitle.setText(name);
            // A college complaint's room is a college room of its department.
            for (CollegeRoom room : databaseHelper.getCollegeRoomsByIds(department_id)) {
                if (room.getId().equals(room_id)) txtRoomNo.setText(room.getName());
            }
            // A raiser id of "0" is shown as Admin; any other id is resolved to a user name
            // locally. comp_by_user_id must be non-null here, or equals throws.
            if (comp_by_user_id.equals("0")) {
                txtName.setText("Admin");
            } else {
                txtName.setText(databaseHelper.getUserById(comp_by_user_id));
            }
            txtCompDescription.setText(comp_detail);
            txtCompService.setText(comp_service);
            txtCompVerify.setText(comp_verify);
            txtComplaintStatus.setText(status);
            txtCompType.setText(comp_type);
            txtCompType.setText(comp_type);

            if (image != null) {
                Picasso.get().load(image)
                        .placeholder(R.drawable.ic_action_place_holder_image)
                        .error(R.drawable.ic_action_place_holder_image_error)
                        .into(imgVerified);
            }
            Log.d(TAG, "aa " + comp_before_image);
            if (comp_before_image != null && !comp_before_image.equals("")) {
                Picasso.get().load(comp_before_image)
                        .placeholder(R.drawable.ic_action_place_holder_image)
                        .error(R.drawable.ic_action_place_holder_image_error)
                        .into(imgBefore);
            }
            if (comp_after_image != null && !comp_after_image.equals("")) {
                Picasso.get().load(comp_after_image)
                        .placeholder(R.drawable.ic_action_place_holder_image)
                        .error(R.drawable.ic_action_place_holder_image_error)
                        .into(imgAfter);
            }
        }

        sessionManager = new SessionManager(getContext());
        // Reads the logged-in user's details from the session; the user_type entry drives the
        // switch below.
        HashMap<String, String> user = sessionManager.getUserDetails();

        final String userType = user.get("user_type");
        // A switch on a String throws NullPointerException on null, so the session must hold a
        // user_type. The same applies to status in the worker branch.
        switch (userType) {
            case "WORKER":
                Log.d(TAG, "as " + comp_before_image);
                Log.d(TAG, "as " + comp_after_image);

                // status is set only in the two tag branches, so this switch needs one of those
                // tags to have matched.
                switch (status) {
                    case "ASSIGN":
                        // A worker opening an ASSIGN complaint acknowledges it by posting PENDING
                        // in the background. The screen stays read-only and keeps showing ASSIGN,
                        // and with no connection nothing is sent and no message appears.
                        if (complaintSource == 0 && isNetworkAvailable()) {
                            changeComplaintStatus(urlHostel);
                        } else if (complaintSource == 1 && isNetworkAvailable()) {
                            changeComplaintStatus(urlCollege);
                        }
                        layoutAssignTo.setVisibility(View.VISIBLE);
                        spinneUser.setVisibility(View.GONE);
                        // The assignee name comes from the local users table by comp_to_user_id.
                        txtAssignTo.setText(String.format("Assigned to : %s", databaseHelper.getUserById(comp_to_user_id)));
                        fabUpdateImage.setVisibility(View.GONE);
                        fabUpdateComplaint.setVisibility(View.GONE);
                        break;
                    case "PENDING":
                        // Same screen for PENDING and PROGRESS. Only workerUploadStep differs,
                        // which decides whether the next upload is the before image or the after
                        // image.
                        workerUploadStep = 0;
                        fabUpdateImage.setVisibility(View.VISIBLE);
                        fabUpdateComplaint.setVisibility(View.VISIBLE);
                        break;
                    case "PROGRESS":
                        workerUploadStep = 1;
                        fabUpdateImage.setVisibility(View.VISIBLE);
                        fabUpdateComplaint.setVisibility(View.VISIBLE);
                        break;
                    // Any other status, such as COMPLETE, is read-only for a worker: no buttons,
                    // and just the assigned-worker line.
                    default:
                        Log.d(TAG, "as " + comp_before_image);
                        Log.d(TAG, "as " + comp_after_image);
                        fabUpdateImage.setVisibility(View.GONE);
                        layoutAssignTo.setVisibility(View.VISIBLE);
                        fabUpdateComplaint.setVisibility(View.GONE);
                        spinneUser.setVisibility(View.GONE);
                        txtAssignTo.setText(String.format("Assigned to : %s", databaseHelper.getUserById(comp_to_user_id)));
                }

                break;
            // Panel users can only view. A comp_to_user_id of "NA" marks a complaint no worker has
            // been given yet.
            case "HOSTEL PANEL":
                fabUpdateImage.setVisibility(View.GONE);
                layoutAssignTo.setVisibility(View.VISIBLE);
                fabUpdateComplaint.setVisibility(View.GONE);
                spinneUser.setVisibility(View.GONE);
                if (!comp_to_user_id.equals("NA")) {
                    txtAssignTo.setText(String.format("Assigned to : %s", databaseHelper.getUserById(comp_to_user_id)));
                }else {
                    txtAssignTo.setText("Not Assigned");
                }
                break;
            case "COLLEGE PANEL":
                fabUpdateImage.setVisibility(View.GONE);
                layoutAssignTo.setVisibility(View.VISIBLE);
                fabUpdateComplaint.setVisibility(View.GONE);
                spinneUser.setVisibility(View.GONE);
                if (!comp_to_user_id.equals("NA")) {
                    txtAssignTo.setText(String.format("Assigned to : %s", databaseHelper.getUserById(comp_to_user_id)));
                }else {
                    txtAssignTo.setText("Not Assigned");
                }
                break;
            case "adminmaster":
                fabUpdateImage.setVisibility(View.GONE);
                // Only an unassigned ("NA") complaint gets the worker spinner, filled with users
                // who handle this complaint category. In this branch fabUpdateComplaint keeps its
                // layout visibility, and its tap runs updateStatus.
                if (comp_to_user_id.equals("NA")) {
                    users = databaseHelper.getUsersByCompCatId(comp_cat_id);
                    // ArrayAdapter shows each User through its toString in simple_list_item_1
                    // rows.
                    final ArrayAdapter<User> adapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, users);
                    layoutWorkerSpinner.setVisibility(View.VISIBLE);
                    spinneUser.setAdapter(adapter);
                    // Each selection overwrites user_id. If the category has no users, nothing is
                    // ever selected and user_id stays unset.
                    spinneUser.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                            User user = (User) parent.getItemAtPosition(position);
                            user_id = user.getId();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

                } else {
                    // An already-assigned complaint cannot be reassigned here, so the update
                    // button and spinner are hidden and the current assignee is shown.
                    fabUpdateComplaint.setVisibility(View.GONE);
                    spinneUser.setVisibility(View.GONE);
                    txtAssignTo.setText(String.format("Assigned to : %s", databaseHelper.getUserById(comp_to_user_id)));
                }
                break;
            // Other user types keep the layout's default visibilities.
            default:
                break;
        }
        fabUpdateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker result arrives asynchronously, and only its success path changes
                // bitmap.
                PickImageDialog.build(new PickSetup()).setOnPickResult(new IPickResult() {
                    @Override
                    public void onPickResult(PickResult r) {
                        if (r.getError() == null) {
                            try {
                                // Clearing both image views first stops an earlier picked preview
                                // from staying in the slot that is not refilled.
                                imgBefore.setImageURI(null);
                                imgAfter.setImageURI(null);
                                // The full-resolution bitmap is kept for upload. Only the scaled
                                // copy below is used for the on-screen preview.
                                bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), r.getUri());
                                // Scales to a 512-pixel width while keeping the aspect ratio,
                                // truncating the height to an int. For example, a 2048x1536 image
                                // gives nh = 1536 * 0.25 = 384, so the preview is 512x384.
                                int nh = (int) (bitmap.getHeight() * (512.0 / bitmap.getWidth()));
                                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 512, nh, true);
                                // The current status decides the slot: PENDING fills the before
                                // image and PROGRESS fills the after image. This matches the
                                // workerUploadStep choice made in onCreateView.
                                if (status.equals("PENDING")) {
                                    imgBefore.setImageBitmap(scaled);
                                    // Logs the full Base64 encoding of the picked bitmap.
                                    Log.d(TAG, "Demo " + getStringImage(bitmap));
                                    fabUpdateComplaint.setVisibility(View.VISIBLE);
                                } else if (status.equals("PROGRESS")) {
                                    imgAfter.setImageBitmap(scaled);
                                    fabUpdateComplaint.setVisibility(View.VISIBLE);
                                } else {
                                    // A status other than PENDING or PROGRESS keeps the picked
                                    // bitmap but hides the button, so it cannot be uploaded from
                                    // here.
                                    fabUpdateComplaint.setVisibility(View.GONE);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // The picker's own error message is shown to the user as a toast.
                            Toast.makeText(getContext(), r.getError().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }).setOnPickCancel(new IPickCancel() {
                    @Override
                    public void onCancelClick() {
                    }
                }).show(getFragmentManager());
            }
        });

        fabUpdateComplaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An adminmaster tap assigns the worker chosen in the spinner. Any other user type
                // uploads an image, and workerUploadStep chooses which one. With no connection the
                // worker path shows a toast.
                if (userType.equals("adminmaster")) {
                    updateStatus();
                } else {
                    // workerUploadStep defaults to 0 and is set to 1 only for a PROGRESS
                    // complaint, so every non-admin tap outside PROGRESS takes the before-image
                    // path.
                    if (workerUploadStep == 0) {
                        if (complaintSource == 0 && isNetworkAvailable()) {
                            uploadBeforeImage(urlHostel);
                        } else if (complaintSource == 1 && isNetworkAvailable()) {
                            uploadBeforeImage(urlCollege);
                        } else {
                            Toast.makeText(getContext(), "Internet connection not available", Toast.LENGTH_LONG).show();
                        }
                    } else if (workerUploadStep == 1) {
                        if (complaintSource == 0 && isNetworkAvailable()) {
                            uploadAfterImage(urlHostel);
                        } else if (complaintSource == 1 && isNetworkAvailable()) {
                            uploadAfterImage(urlCollege);
                        } else {
                            Toast.makeText(getContext(), "Internet connection not available", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });
        return view;
    }

    /**
     * Posts the complaint id, its assigned worker, status PROGRESS and the Base64 bitmap as
     * comp_before_image. Only a reply with status_code 1 and a last_update_id changes local data
     * and leaves the screen. A status_code 1 reply without last_update_id just hides the progress
     * view.
     */
    private void uploadBeforeImage(String url) {
        Log.d(TAG, "updateStatusComplaint " + url);
        showProgress(true);
        // The application context is captured so the callbacks' toasts still work if the fragment
        // detaches before the reply arrives.
        final Context context = Objects.requireNonNull(getContext()).getApplicationContext();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "before imgae response " + response);
                showProgress(false);
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // String.valueOf lets both a numeric 1 and a string "1" in the JSON match.
                    String status_code = String.valueOf(jsonObj.get("status_code"));
                    if (status_code.equals("1")) {
                        if (jsonObj.has("last_update_id")) {
                            // The server returns the stored image reference under hostel_images
                            // for both sources. If the key is absent, an empty string is saved,
                            // which this screen treats as no image.
                            String hostel_images = "";
                            if (jsonObj.has("hostel_images")) {
                                hostel_images = String.valueOf(jsonObj.get("hostel_images"));
                            }
                            // complaintSource picks the local table to update to match the
                            // endpoint just used, storing the image reference and status PROGRESS.
                            if (complaintSource == 1) {
                                Log.d(TAG, "COLLEGE_COMPLAINT " + databaseHelper.updateCompColBeforeImg(id, hostel_images,"PROGRESS"));
                            } else if (complaintSource == 0) {
                                Log.d(TAG, "hodtel_COMPLAINT " + status_code);
                                databaseHelper.updateCompHosBeforeImg(id, hostel_images,"PROGRESS");
                            }
                            Toast.makeText(context, "Complaint status on progress", Toast.LENGTH_LONG).show();
                            sendToCategory();

                        }

                    } else {
                        // Shows the server's message. If the key is absent, get throws
                        // JSONException, which the catch prints, and no toast appears.
                        String message = String.valueOf(jsonObj.get("message"));
                        Toast.makeText(context, "" + message, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showProgress(false);
                Log.d(TAG, "onErrorResponse " + error.getMessage());
                Toast.makeText(context, "Some problems occurred. Try again.", Toast.LENGTH_LONG).show();
            }
        }) {
            // Volley calls getParams when it builds the request body, so the fields and bitmap are
            // read at send time, not when this method was called.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("comp_to_user_id", comp_to_user_id);
                params.put("id", id);
                params.put("comp_status", "PROGRESS");
                // Sends the full-size bitmap, not the 512-wide preview, as JPEG at quality 100.
                params.put("comp_before_image", getStringImage(bitmap));
                return params;
            }
        };

        // Responses and errors come back on the main thread, so the callbacks can update views and
        // show toasts directly.
        VolleySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);
    }private void uploadAfterImage(String url) {
        Log.d(TAG, "updateStatusComplaint " + url);
        showProgress(true);
        final Context context = Objects.requireNonNull(getContext()).getApplicationContext();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "After imgae response " + response);
                showProgress(false);
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    String status_code = String.valueOf(jsonObj.get("status_code"));
                    if (status_code.equals("1")) {
                        if (jsonObj.has("last_update_id")) {
                            String hostel_images = "";
                            if (jsonObj.has("hostel_images")) {
                                hostel_images = String.valueOf(jsonObj.get("hostel_images"));
                            }
                            // The local table is chosen by complaintSource, the same way as the
                            // endpoint.
                            if (complaintSource == 1) {
                                Log.d(TAG, "COLLEGE_COMPLAINT " + databaseHelper.updateCompColAfterImg(id, hostel_images,"COMPLETE"));
                            } else if (complaintSource == 0) {
                                Log.d(TAG, "hodtel_COMPLAINT " + status_code);
                                databaseHelper.updateCompHosAfterImg(id, hostel_images,"COMPLETE");
                            }
                            Toast.makeText(context, "Complaint resolve successfully", Toast.LENGTH_LONG).show();
                            sendToCategory();

                        }

                    } else {
                        String message = String.valueOf(jsonObj.get("message"));
                        Toast.makeText(context, "" + message, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showProgress(false);
                Log.d(TAG, "onErrorResponse " + error.getMessage());
                Toast.makeText(context, "Some problems occurred. Try again.", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("comp_to_user_id", comp_to_user_id);
                params.put("id", id);
                // COMPLETE is sent whatever image is in bitmap at the time the request is built.
                params.put("comp_status", "COMPLETE");
                params.put("comp_after_image", getStringImage(bitmap));
                return params;
            }
        };

        VolleySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Called only from the adminmaster tap, this chooses the endpoint for the assign request.
     */
    private void updateStatus() {
        // Without a connection this does nothing and shows no message. It also does nothing when
        // complaintSource is neither 0 nor 1.
        if (complaintSource == 0 && isNetworkAvailable()) {
            updateStatusComplaint(urlHostel);
        } else if (complaintSource == 1 && isNetworkAvailable()) {
            updateStatusComplaint(urlCollege);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set on every start, so the host's title is reset when returning to this screen.
        Objects.requireNonNull(getActivity()).setTitle("Complaint Detail");
    }

    /**
     * Assigns the complaint to the worker chosen in the spinner. It posts user_id, status ASSIGN
     * and the device's current time as the assign date, and on success records the assignment
     * locally and returns home.
     */
    public void updateStatusComplaint(String url) {
        Log.d(TAG, "updateStatusComplaint " + url);
        showProgress(true);
        final Context context = Objects.requireNonNull(getContext()).getApplicationContext();
        Date c = new Date();
        // Formats with the device's default locale and time zone into the 19-character pattern
        // yyyy-MM-dd HH:mm:ss.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final String formattedDate = df.format(c);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                showProgress(false);
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    String status_code = String.valueOf(jsonObj.get("status_code"));
                    if (status_code.equals("1")) {
                        if (jsonObj.has("last_update_id")) {
                            if (complaintSource == 1) {
                                // The local record gets the spinner's user_id as its assignee,
                                // which matches the comp_to_user_id just sent.
                                Log.d(TAG, "COLLEGE_COMPLAINT " + databaseHelper.updateComplaintColStatus(id, user_id, "ASSIGN"));
                            } else if (complaintSource == 0) {
                                Log.d(TAG, "hodtel_COMPLAINT " + status_code);
                                databaseHelper.updateComplaintHosStatus(id, user_id, "ASSIGN");
                            }
                            Toast.makeText(context, "Complaint assigned to worker successfully ", Toast.LENGTH_LONG).show();
                            sendToCategory();

                        }

                    } else {
                        String message = String.valueOf(jsonObj.get("message"));
                        Toast.makeText(context, "" + message, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showProgress(false);
                Log.d(TAG, "onErrorResponse " + error.getMessage());
                Toast.makeText(context, "Some problems occurred. Try again.", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Here the assignee is user_id from the spinner, not the complaint's existing
                // comp_to_user_id that the upload methods send.
                params.put("comp_to_user_id", user_id);
                params.put("id", id);
                params.put("comp_status", "ASSIGN");
                params.put("comp_assign_date", formattedDate);
                return params;
            }
        };

        VolleySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Acknowledges an ASSIGN complaint as PENDING with no progress view, toast or navigation. On a
     * successful reply it only sets the local status to PENDING and keeps the same assignee.
     * Failures of any kind are only logged.
     */
    private void changeComplaintStatus(String url) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    String status_code = String.valueOf(jsonObj.get("status_code"));
                    if (status_code.equals("1")) {
                        if (jsonObj.has("last_update_id")) {
                            if (complaintSource == 1) {
                                databaseHelper.updateComplaintColStatus(id, comp_to_user_id, "PENDING");
                            } else if (complaintSource == 0) {
                                databaseHelper.updateComplaintHosStatus(id, comp_to_user_id, "PENDING");
                            }
                        }

                    } else {
                        // If this key is absent, get throws JSONException, which the catch below
                        // logs.
                        Log.d(TAG, "onErrorResponse " + jsonObj.get("meessage"));
                    }
                } catch (JSONException e) {
                    Log.d(TAG, "onErrorResponse " + e.getMessage());
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "onErrorResponse " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("comp_to_user_id", comp_to_user_id);
                params.put("id", id);
                params.put("comp_status", "PENDING");
                return params;
            }
        };

        VolleySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    /**
     * The host must be an AdminActivity, or this cast fails. Every successful update returns to
     * its home page, unless the user has left this screen meanwhile.
     */
    private void sendToCategory() {
        // A reply can arrive after the user has left this screen. Without this check, getActivity
        // could be null and requireNonNull would throw.
        if (!isAdded()) return;
        ((AdminActivity) Objects.requireNonNull(getActivity())).setHomePage();

    }

    /**
     * Reports true only when the active network exists and is connected. requireNonNull throws if
     * the fragment is detached, so this is called only while the view is live.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) Objects.requireNonNull(getContext()).getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (manager != null) {
            networkInfo = manager.getActiveNetworkInfo();
        }
        return networkInfo != null && networkInfo.isConnected();
    }

    private void showProgress(final boolean show) {
        // Fades the progress view in or out.
        int shortAnimTime = mProgressView.getResources().getInteger(android.R.integer.config_shortAnimTime);

        // The view is made visible before the fade so a fade-in can be seen. The end listener sets
        // the final visibility again, so a fade-out leaves it GONE.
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
     * Encodes the bitmap as a JPEG at quality 100, then as Base64 with DEFAULT flags, which wraps
     * lines. A null bitmap returns null, and that null goes straight into the request parameters.
     */
    public String getStringImage(Bitmap bitmap) {
        if (bitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] imageBytes = baos.toByteArray();
            return Base64.encodeToString(imageBytes, Base64.DEFAULT);
        } else {
            return null;
        }
    }

}
