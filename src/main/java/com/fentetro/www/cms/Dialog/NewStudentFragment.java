/*
 * Shows a dialog form that creates a new student or edits an existing one, then saves it to the
 * server and to the local database. In create mode the college spinner is filled from the local
 * database, and each college pick reloads the department spinner. When the fragment is shown with
 * the tag "Edit", the spinners are hidden and the fields are filled from the arguments bundle. A
 * Save tap checks the network, reads the radio choices and validates the text fields in
 * attemptVerify. saveData then posts the form with Volley, and only a reply with status_code "1"
 * writes the student locally and closes the dialog. The string fields are shared state: they carry
 * the values from validation into the request body and the local Student.
 */
package com.fentetro.www.cms.Dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fentetro.www.cms.Api.Urls;
import com.fentetro.www.cms.Api.VolleySingleton;
import com.fentetro.www.cms.Data.College;
import com.fentetro.www.cms.Data.Department;
import com.fentetro.www.cms.Data.Student;
import com.fentetro.www.cms.Database.DatabaseHelper;
import com.fentetro.www.cms.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment tag passed when the dialog is shown picks the mode: "Edit" means update an existing
 * student, and any other tag means create a new one.
 */
public class NewStudentFragment extends DialogFragment {
    final private static String TAG = "NewStudentFragment";
    private View mProgressView;
    /**
     * Both date fields are filled by DatePickerDialogs as year/month/day text, and they are not
     * typed into.
     */
    EditText edtDateJoin,edtDob;
    private EditText edtEnroll, edtFName,edtMName,edtLName,edtEmailId,edtMobile,edtAddress;
    DatabaseHelper databaseHelper;
    Spinner spinnerCollege,spinnerDepartment;
    private List<Department> departments = new ArrayList<>();
    private RadioButton radioButtonStatus,radioButtonGender;
    private RadioGroup radioGroupGender,radioGroup;
    /**
     * These fields carry the form from attemptVerify into getParams and the stored Student; id and
     * the four hostel ids stay null unless edit mode sets them, and id is also set from the server
     * reply.
     */
    String college_id, department_id,id = null,hostel_type_id=null,hostel_id=null,floor_id=null,room_id=null,enroll,join_date,fname,mname,lname,dob,gender,address,email,mobile,status;
    /**
     * Today's date, taken once in onCreateView, is the starting date of both pickers; month is
     * zero-based, as Calendar returns it.
     */
    private int day,month,year;
    Button btnSave,btnCancel;
    private DialogInterface.OnDismissListener onDismissListener;
    /**
     * Stored with every student written here, because a local write only happens after the server
     * accepted the record.
     */
    final private static String NAME_SYNCED_WITH_SERVER = "1";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_new_student, container, false);
        databaseHelper = new DatabaseHelper(getContext());

        // Read once per view creation, so a dialog left open across midnight still opens its
        // pickers on the earlier day.
        Calendar calendar = Calendar.getInstance();
        day = calendar.get(Calendar.DAY_OF_MONTH);
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);

        mProgressView = view.findViewById(R.id.progress);

        spinnerCollege = view.findViewById(R.id.spinnerCollege);
        spinnerDepartment = view.findViewById(R.id.spinnerDepartment);
        edtEnroll = view.findViewById(R.id.edtEnroll);
        edtFName = view.findViewById(R.id.edtFName);
        edtMName = view.findViewById(R.id.edtMName);
        edtLName = view.findViewById(R.id.edtLName);
        edtDob = view.findViewById(R.id.edtDob);
        // TYPE_NULL keeps the soft keyboard from opening, so the date is entered through the
        // picker that a tap opens.
        edtDob.setInputType(InputType.TYPE_NULL);
        edtDob.requestFocus();

        edtDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // set day of month , month and year value in the edit text
                showDobPickerDialog();
            }
        });

        edtAddress = view.findViewById(R.id.edtAddress);
        edtEmailId = view.findViewById(R.id.edtEmailId);
        edtMobile = view.findViewById(R.id.edtMobile);
        edtDateJoin = view.findViewById(R.id.edtDateJoin);

        edtDateJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // set day of month , month and year value in the edit text
                showJoinDatePickerDialog();
            }
        });

        radioGroupGender = view.findViewById(R.id.radioGroupGender);
        radioGroup = view.findViewById(R.id.radioGroup);
        mProgressView = view.findViewById(R.id.progress);
        btnCancel = view.findViewById(R.id.btnCancel);
        btnSave = view.findViewById(R.id.btnSave);



        // The ArrayAdapter shows each College through its toString; the spinner is only used in
        // create mode.
        List<College> colleges = databaseHelper.getColleges("1");
        // requireNonNull throws if the fragment is not attached to a context at this point.
        ArrayAdapter<College> collegeAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, colleges);
        spinnerCollege.setAdapter(collegeAdapter);
        spinnerCollege.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Every change of college replaces the department list, so a department chosen
                // earlier never survives a change of college.
                College college = (College) adapterView.getItemAtPosition(i);

                college_id = college.getId();
                department_id = null;

                // The department list and its listener are rebuilt on every college change, and
                // department_id is cleared first, so it always follows the most recently shown list
                // for the selected college: a college without departments leaves it empty.
                departments = databaseHelper.getDepByColId(college_id, "1");
                ArrayAdapter<Department> departmentAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, departments);
                spinnerDepartment.setAdapter(departmentAdapter);
                spinnerDepartment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        Department department = (Department) adapterView.getItemAtPosition(i);

                        department_id = department.getId();

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Edit mode takes college and department from the arguments and hides the spinners, so
        // they cannot be changed while editing.
        if (Objects.equals(getTag(), "Edit")) {

            spinnerCollege.setVisibility(View.GONE);
            spinnerDepartment.setVisibility(View.GONE);

            // requireNonNull makes a missing arguments bundle fail here instead of on the next
            // line.
            id = Objects.requireNonNull(getArguments()).getString("id");
            college_id = getArguments().getString("college_id");
            department_id = getArguments().getString("dep_id");
            hostel_type_id = getArguments().getString("hostel_type_id");
            hostel_id = getArguments().getString("hostel_id");
            floor_id = getArguments().getString("floor_id");
            room_id = getArguments().getString("room_id");
            enroll = getArguments().getString("student_enroll_no");
            fname = getArguments().getString("f_name");
            mname = getArguments().getString("m_name");
            lname = getArguments().getString("l_name");
            dob = getArguments().getString("dob");
            gender = getArguments().getString("gender");
            address = getArguments().getString("address");
            email = getArguments().getString("email");
            mobile = getArguments().getString("phone_number");
            join_date = getArguments().getString("join_date");
            status = getArguments().getString("status");

            // Only the stored value "1" checks Active; "0", null or anything else checks the
            // deactivated button.
            if (Objects.equals(status, "1")){
                radioGroup.check(R.id.radioActive);
            }else {
                radioGroup.check(R.id.radioDeActive);
            }

            // Any stored gender other than "male", in any letter case, checks Female.
            if (gender.toLowerCase().equals("male")){
                radioGroupGender.check(R.id.radioMale);
            }else {
                radioGroupGender.check(R.id.radioFemale);
            }

            edtEnroll.setText(enroll);
            edtFName.setText(fname);
            edtMName.setText(mname);
            edtLName.setText(lname);
            edtDob.setText(dob);
            edtAddress.setText(address);
            edtEmailId.setText(email);
            edtMobile.setText(mobile);
            edtDateJoin.setText(join_date);
            // attemptVerify compares the button label with "Update" to choose the action, so this
            // text and that comparison must stay the same.
            btnSave.setText("Update");

        }else {
            spinnerCollege.setVisibility(View.VISIBLE);
            spinnerDepartment.setVisibility(View.VISIBLE);
        }
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection nothing is read or validated; the user only gets the toast.
                if (isNetworkAvailable() ) {
                    int selectedStatusId = radioGroup.getCheckedRadioButtonId();
                    // find the radiobutton by returned id
                    radioButtonStatus = view.findViewById(selectedStatusId);
                    status= radioButtonStatus.getText().toString();

                    int selectedGenderId = radioGroupGender.getCheckedRadioButtonId();
                    // find the radiobutton by returned id
                    radioButtonGender = view.findViewById(selectedGenderId);
                    gender= radioButtonGender.getText().toString();

                    attemptVerify();
                }
                else {
                    Toast.makeText(getContext(), "Internet connection is required", Toast.LENGTH_LONG).show();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // close dialog
                getDialog().dismiss();
            }
        });
        return view;
    }
    /**
     * Clears old errors, copies every field into the shared strings and checks nine required
     * fields, the middle name among them; any empty one blocks the save.
     */
    private void attemptVerify() {
        // Reset errors.
        edtEnroll.setError(null);
        edtDateJoin.setError(null);
        edtFName.setError(null);
        edtMName.setError(null);
        edtLName.setError(null);
        edtDob.setError(null);
        edtAddress.setError(null);
        edtEmailId.setError(null);
        edtMobile.setError(null);

        // Store values at the time of the save attempt.
        enroll = edtEnroll.getText().toString();
        join_date = edtDateJoin.getText().toString();
        fname = edtFName.getText().toString();
        mname = edtMName.getText().toString();
        lname = edtLName.getText().toString();
        dob = edtDob.getText().toString();
        address = edtAddress.getText().toString();
        email = edtEmailId.getText().toString();
        mobile = edtMobile.getText().toString();

        // The label "Active" becomes "1" and any other label becomes "0"; these are the same codes
        // that edit mode reads back from the arguments.
        if (status.equals("Active")){
            status = "1";
        }else {
            status = "0";
        }
        //To set the errors to the respective fields.
        View currentFocus = null;
        boolean cancel = false;
        if (TextUtils.isEmpty(enroll)) {
            edtEnroll.setError(getString(R.string.error_field_required));
            currentFocus = edtEnroll;
            cancel = true;
        }
        if (TextUtils.isEmpty(fname)){
            edtFName.setError(getString(R.string.error_field_required));
            currentFocus = edtFName;
            cancel = true;
        }
        if (TextUtils.isEmpty(mname)) {
            edtMName.setError(getString(R.string.error_field_required));
            currentFocus = edtMName;
            cancel = true;
        }
        if (TextUtils.isEmpty(lname)){
            edtLName.setError(getString(R.string.error_field_required));
            currentFocus = edtLName;
            cancel = true;
        }
        if (TextUtils.isEmpty(email)){
            edtEmailId.setError(getString(R.string.error_field_required));
            currentFocus = edtEmailId;
            cancel = true;
        }
        if (TextUtils.isEmpty(mobile)){
            edtMobile.setError(getString(R.string.error_field_required));
            currentFocus = edtMobile;
            cancel = true;
        }
        if (TextUtils.isEmpty(join_date)){
            edtDateJoin.setError(getString(R.string.error_field_required));
            currentFocus = edtDateJoin;
            cancel = true;
        }
        if (TextUtils.isEmpty(dob)){
            edtDob.setError(getString(R.string.error_field_required));
            currentFocus = edtDob;
            cancel = true;
        }
        if (TextUtils.isEmpty(address)){
            edtAddress.setError(getString(R.string.error_field_required));
            currentFocus = edtAddress;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't save and focus the last
            // checked form field with an error.
            currentFocus.requestFocus();
        } else {
            // Turning progress on also disables Save before the request is queued.
            showProgress(true);
            if (btnSave.getText().equals("Update")) {
                saveData("Update");
            }
            else {
                saveData("Save");
            }
        }
    }

    /**
     * Sends one POST that is built the same way for both actions; the only difference is that
     * student_id is empty when no id is known yet. action decides whether the accepted record
     * updates or adds a local row.
     */
    private void saveData(final String action){
            // The answer may come after the dialog closed: its toasts use the application context.
            final Context context = Objects.requireNonNull(getContext()).getApplicationContext();

            // Volley runs both listeners on the main thread, so they can touch the views and
            // toasts directly.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, Urls.STUDENT, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    showProgress(false);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // String.valueOf lets a numeric 1 and a string "1" in the reply both count
                        // as success.
                        String statusCode = String.valueOf(jsonObject.get("status_code"));
                        if (statusCode.equals("1")) {
                            Log.d("dddd", jsonObject.get("status_code")+"");

                            // last_update_id wins when both keys are present; when neither is, id
                            // keeps its old value, which is null for a new student.
                            if (jsonObject.has("last_update_id")) {
                                id = String.valueOf(jsonObject.get("last_update_id"));

                            }else if (jsonObject.has("last_insert_id")){
                                id = String.valueOf(jsonObject.get("last_insert_id"));
                            }

                            // get throws JSONException when "message" is missing, so such a reply
                            // goes to the catch branch: nothing is stored and the generic toast is
                            // shown.
                            String message = String.valueOf(jsonObject.get("message"));
                                if (action.equals("Update")) {

                                    // Edit keeps the hostel ids that came in through the
                                    // arguments, so updating the form does not clear a student's
                                    // placement.
                                    Student student = new Student(id,college_id,department_id,hostel_type_id,hostel_id,floor_id,room_id,enroll,fname,mname,lname,dob,gender,address,email,mobile,join_date,status,NAME_SYNCED_WITH_SERVER);
                                    databaseHelper.updateStudent(student);
                                }
                                else {

                                    // A new student is stored locally with "0" in all four hostel
                                    // ids, while the request sent empty strings for them.
                                    Student student = new Student(id,college_id,department_id,"0","0","0","0",enroll,fname,mname,lname,dob,gender,address,email,mobile,join_date,status,NAME_SYNCED_WITH_SERVER);
                                    databaseHelper.addStudent(student);
                                }

                                // Goes through this fragment's onDismiss, so the caller's listener
                                // can refresh its list after the local write.
                                onDismiss(getDialog());
                                Toast.makeText(context, ""+message, Toast.LENGTH_LONG).show();

                        } else {
                            Toast.makeText(context, ""+jsonObject.get("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        Log.d(TAG, "onErrorResponse " + e.getMessage());
                        Toast.makeText(context, "Some problems occurred. Try again.", Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError e) {
                    // Turns progress off first, so Save can be tapped again after a failed
                    // request.
                    showProgress(false);
                    Log.d(TAG, "onErrorResponse " + e.getMessage());
                    Toast.makeText(context, "Some problems occurred. Try again.", Toast.LENGTH_LONG).show();
                }
            }) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> map = new HashMap<>();

                    map.put("f_name", fname);
                    map.put("m_name", mname);
                    map.put("l_name", lname);
                    map.put("college_id", college_id);
                    map.put("department_id", department_id);
                    map.put("enrollment_no", enroll);
                    map.put("year_of_join", join_date);
                    map.put("dob", dob);
                    map.put("gender", gender);
                    map.put("address", address);
                    map.put("phone_number", mobile);
                    map.put("email_id", email);
                    // A create-mode request has no hostel ids, so each null is sent as an empty
                    // string instead.
                    if (hostel_type_id==null) {
                        map.put("hostel_type_id", "");
                    }else {
                        map.put("hostel_type_id", hostel_type_id);
                    }

                    if (hostel_id==null) {
                        map.put("hostel_id", "");
                    }else {
                        map.put("hostel_id", hostel_id);
                    }
                    if (floor_id==null) {
                        map.put("floor_id", "");
                    }else {
                        map.put("floor_id", floor_id);
                    }
                    if (room_id==null) {
                        map.put("room_id", "");
                    }else {
                        map.put("room_id", room_id);
                    }

                    // An empty student_id goes with a new student; edit mode sends the id that
                    // came in through the arguments.
                    if (id==null) {
                        map.put("student_id", "");
                    }else {
                        map.put("student_id", id);
                    }
                    // status is already "1" or "0" here, converted by attemptVerify.
                    map.put("status_display", status);
                    return map;

                }
            };

            VolleySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Shows or hides the progress view with a short fade and sets the enabled state of Save to the
     * opposite.
     */
    private void showProgress(final boolean show) {
        // Save stays off while the request runs, so a second tap sends no second request.
        btnSave.setEnabled(!show);
        int shortAnimTime = mProgressView.getResources().getInteger(android.R.integer.config_shortAnimTime);
        // Visibility is set at once and again when the fade ends, so the view is visible or gone
        // whichever step runs last.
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
     * Returns true only when there is an active network that reports itself connected; a missing
     * ConnectivityManager counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) Objects.requireNonNull(getContext()).getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        if (cm != null) {
            activeNetwork = cm.getActiveNetworkInfo();
        }
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Opens on today's date every time, not on the date already in the field, and writes the pick
     * as year/month/day.
     */
    private void showDobPickerDialog() {


        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based
                String selected_date= ""+year+"/"+(month + 1)+"/"+dayOfMonth;
                edtDob.setText(selected_date);
            }
        };

        new DatePickerDialog(Objects.requireNonNull(getContext()), date, year, month , day).show();

    }
    /**
     * Works like the birth date picker, but fills the join date; the server receives this full
     * date under year_of_join.
     */
    private void showJoinDatePickerDialog() {


        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based
                String selected_date= ""+year+"/"+(month + 1)+"/"+dayOfMonth;
                edtDateJoin.setText(selected_date);
            }
        };

        new DatePickerDialog(Objects.requireNonNull(getContext()), date, year, month , day).show();

    }
    /**
     * Optional and set by the caller; without it a save or cancel still closes the dialog but
     * tells no one.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        onDismissListener = dismissListener;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base call runs first, so the dialog is already being dismissed when the caller's
        // listener runs.
        super.onDismiss(dialog);
        // Not once this fragment is gone (a late answer, or the dialog torn down with its
        // screen, as on rotation): the caller's screen may be gone as well.
        if (onDismissListener != null && isAdded())
            onDismissListener.onDismiss(dialog);
    }
}
