/*
 * Shows a dialog form that creates a user or, when shown with the tag "Edit", edits one whose
 * values come in the arguments bundle. Spinner lists come from the local database: picking a user
 * type shows one of three sub-lists (hostel, college or complaint category) and that list's
 * listener stores the picked id in a field. On Save, the click handler reads the two radio labels,
 * attemptVerify copies and checks the text fields, and saveData posts all shared fields to the
 * server with Volley. When the server answers with status code "1", the user is written to the
 * local database, marked as synced, and onDismiss runs.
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
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fentetro.www.cms.Api.Urls;
import com.fentetro.www.cms.Api.VolleySingleton;
import com.fentetro.www.cms.Data.College;
import com.fentetro.www.cms.Data.ComplaintType;
import com.fentetro.www.cms.Data.Hostel;
import com.fentetro.www.cms.Data.User;
import com.fentetro.www.cms.Data.UserType;
import com.fentetro.www.cms.Database.DatabaseHelper;
import com.fentetro.www.cms.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class NewUserFragment extends DialogFragment {

    View layoutUserType, layoutHostel, layoutCollege, layoutCmplaintCat;
    Spinner spinnerUserType, spinnerHostel, spinnerCollege, spinnerComplaintCat;
    /**
     * Lists last loaded for the sub-spinners. Each is read again from the database every time its
     * user type is picked.
     */
    private List<College> colleges;
    private List<Hostel> hostels;
    private List<ComplaintType> complaintTypes;
    String TAG = "NewUserFragment";

    /**
     * Sync flag stored with each user saved here. It is only written after the server accepted the
     * request.
     */
    private final static String NAME_SYNCED_WITH_SERVER = "1";
    DatabaseHelper databaseHelper;

    /**
     * Today's date, taken once in onCreateView. Both date pickers open on it.
     */
    private int year;
    private int month;
    private int day;

    Button btnSave, btnCancel;

    private View mProgressView;
    private EditText edtFName, edtLName, edtAddress, edtEmailId, edtUserId, edtPassword, edtMobile, edtDateJoin;
    EditText edtDob;
    private RadioGroup radioGroup, radioGroupGender;
    private RadioButton radioButtonGender, radioButtonStatus;

    /**
     * Name of the picked user type. The switch in the type spinner's listener compares it with the
     * two panel names.
     */
    String user_Type_title;

    /**
     * Server id of the user. It is null for a new user and read from the arguments in edit mode. A
     * successful answer replaces it with the id the server returns.
     */
    String id = null;

    /**
     * Form values shared by onCreateView, attemptVerify, saveData and the request callbacks. The
     * request body and the local User are built from these fields, not read again from the views.
     */
    String user_type_id, fname, lname, dob, gender, address, email_id, user_name, password, phone_number, join_date, status;
    /**
     * At most one of these three ids is meant to be set, matching the user type. Picking a type
     * clears the other two.
     */
    String college_id = null;
    String hostel_id = null;
    String comp_type_id = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title bar is dropped before the layout is inflated, since requestFeature has to come
        // before the window content is set.
        Objects.requireNonNull(getDialog().getWindow()).requestFeature(Window.FEATURE_NO_TITLE);

        View rootView = inflater.inflate(R.layout.fragment_new_user, container, false);

        databaseHelper = new DatabaseHelper(getContext());

        final Calendar c = Calendar.getInstance();
        day = c.get((Calendar.DAY_OF_MONTH));
        month = c.get(Calendar.MONTH);
        year = c.get(Calendar.YEAR);

        mProgressView = rootView.findViewById(R.id.progress);

        layoutUserType = rootView.findViewById(R.id.layoutUserType);
        layoutCollege = rootView.findViewById(R.id.layoutCollege);
        layoutHostel = rootView.findViewById(R.id.layoutHostel);
        layoutCmplaintCat = rootView.findViewById(R.id.layoutCmplaintCat);

        spinnerUserType = rootView.findViewById(R.id.spinnerUserType);
        spinnerHostel = rootView.findViewById(R.id.spinnerHostel);
        spinnerCollege = rootView.findViewById(R.id.spinnerCollege);
        spinnerComplaintCat = rootView.findViewById(R.id.spinnerComplaintCat);

        edtFName = rootView.findViewById(R.id.edtFName);
        edtLName = rootView.findViewById(R.id.edtLName);

        edtDob = rootView.findViewById(R.id.edtDob);
        // TYPE_NULL keeps the soft keyboard from opening, so the date comes only from the picker
        // opened on click.
        edtDob.setInputType(InputType.TYPE_NULL);
        edtDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDobPickerDialog();
            }
        });

        edtAddress = rootView.findViewById(R.id.edtAddress);
        edtEmailId = rootView.findViewById(R.id.edtEmailId);
        edtUserId = rootView.findViewById(R.id.edtUserId);
        edtPassword = rootView.findViewById(R.id.edtPassword);
        edtMobile = rootView.findViewById(R.id.edtMobile);
        edtDateJoin = rootView.findViewById(R.id.edtDateJoin);
        // Same as the birth date field: no keyboard, only the picker.
        edtDateJoin.setInputType(InputType.TYPE_NULL);
        edtDateJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showJoinDatePickerDialog();
            }
        });

        radioGroupGender = rootView.findViewById(R.id.radioGroupGender);
        radioGroup = rootView.findViewById(R.id.radioGroup);

        mProgressView = rootView.findViewById(R.id.progress);

        btnCancel = rootView.findViewById(R.id.btnCancel);
        btnSave = rootView.findViewById(R.id.btnSave);

        // Only active user types (status "1") are offered.
        List<UserType> userTypes = databaseHelper.getUserTypes("1");
        // requireNonNull fails at once if the fragment has no context.
        ArrayAdapter<UserType> userTypeAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, userTypes);
        spinnerUserType.setAdapter(userTypeAdapter);

        // Picking a type swaps which sub-spinner is visible and reloads that spinner's list. The
        // sub-spinner's own listener then writes the picked id into college_id, hostel_id or
        // comp_type_id.
        spinnerUserType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                UserType userType = (UserType) adapterView.getItemAtPosition(i);
                user_Type_title = userType.getName();

                // Show the sub-selection that matches the chosen panel type
                switch (user_Type_title) {
                    case "HOSTEL PANEL":
                        // Clear the ids the earlier type's selection left, as the default case does.
                        college_id = null;
                        comp_type_id = null;
                        user_type_id = userType.getId();
                        layoutHostel.setVisibility(View.VISIBLE);
                        layoutCollege.setVisibility(View.GONE);
                        layoutCmplaintCat.setVisibility(View.GONE);
                        // Only active hostels ("1") are listed, as with the user types.
                        hostels = databaseHelper.getHostels("1");
                        ArrayAdapter<Hostel> hostelAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, hostels);
                        spinnerHostel.setAdapter(hostelAdapter);
                        spinnerHostel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                Hostel hostel = (Hostel) adapterView.getItemAtPosition(i);
                                hostel_id = hostel.getHostel_id();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                        break;
                    // Mirrors the hostel case: the hostel and complaint ids are cleared and only
                    // the college list is shown.
                    case "COLLEGE PANEL":
                        hostel_id = null;
                        comp_type_id = null;
                        user_type_id = userType.getId();
                        layoutHostel.setVisibility(View.GONE);
                        layoutCollege.setVisibility(View.VISIBLE);
                        layoutCmplaintCat.setVisibility(View.GONE);

                        // Only active colleges ("1") are listed.
                        colleges = databaseHelper.getColleges("1");

                        ArrayAdapter<College> collegeAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, colleges);
                        spinnerCollege.setAdapter(collegeAdapter);
                        spinnerCollege.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                College college = (College) adapterView.getItemAtPosition(i);
                                college_id = college.getId();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                        break;
                    // Any type name other than the two panel names lands here, so such a type gets
                    // the complaint-category list.
                    default:
                        college_id = null;
                        hostel_id = null;

                        user_type_id = userType.getId();
                        layoutHostel.setVisibility(View.GONE);
                        layoutCollege.setVisibility(View.GONE);
                        layoutCmplaintCat.setVisibility(View.VISIBLE);

                        // Only active complaint categories ("1") are listed.
                        complaintTypes = databaseHelper.getComplaintTypes("1");
                        ArrayAdapter<ComplaintType> complaintTypeAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, complaintTypes);
                        spinnerComplaintCat.setAdapter(complaintTypeAdapter);
                        spinnerComplaintCat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                ComplaintType complaintType = (ComplaintType) adapterView.getItemAtPosition(i);
                                comp_type_id = complaintType.getId();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Edit mode depends on the tag the fragment was shown with, not on whether arguments
        // exist. The type spinner is hidden, so the type cannot be changed while editing.
        if (Objects.equals(getTag(), "Edit")) {
            spinnerUserType.setVisibility(View.GONE);
            // The id from the arguments is later sent as user_id, and a successful answer can
            // replace it.
            id = Objects.requireNonNull(getArguments()).getString("id");
            user_type_id = getArguments().getString("user_type_id");
            college_id = getArguments().getString("college_id");
            hostel_id = getArguments().getString("hostel_id");
            comp_type_id = getArguments().getString("comp_type_id");
            fname = getArguments().getString("f_name");
            lname = getArguments().getString("l_name");
            dob = getArguments().getString("dob");
            gender = getArguments().getString("gender");
            address = getArguments().getString("address");
            email_id = getArguments().getString("email_id");
            user_name = getArguments().getString("user_name");
            password = getArguments().getString("password");
            phone_number = getArguments().getString("phone_number");
            join_date = getArguments().getString("join_date");
            status = getArguments().getString("status");

            // Any status other than "1", null included, checks the inactive button.
            if (Objects.equals(status, "1")) {
                radioGroup.check(R.id.radioActive);
            } else {
                radioGroup.check(R.id.radioDeActive);
            }

            // Gender matching ignores case. Any value other than "male" checks the female button.
            if (Objects.equals(gender.toLowerCase(), "male"))
                radioGroupGender.check(R.id.radioMale);
            else
                radioGroupGender.check(R.id.radioFemale);

            edtFName.setText(fname);
            edtLName.setText(lname);
            edtDob.setText(dob);
            edtAddress.setText(address);
            edtEmailId.setText(email_id);
            edtUserId.setText(user_name);
            // The stored password is placed in the field, so it is sent again on update unless the
            // user changes it.
            edtPassword.setText(password);
            edtMobile.setText(phone_number);
            edtDateJoin.setText(join_date);

            // The new label also picks the update path in attemptVerify.
            btnSave.setText(R.string.update);
        } else {
            spinnerUserType.setVisibility(View.VISIBLE);
        }

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection nothing is read or checked, and only a toast is shown.
                if (isNetworkAvailable()) {
                    int selectedGenderId = radioGroupGender.getCheckedRadioButtonId();
                    // The checked button is found by id in the root view, and its visible label
                    // becomes the gender value sent to the server.
                    radioButtonGender = rootView.findViewById(selectedGenderId);
                    gender = radioButtonGender.getText().toString();

                    int selectedStatusId = radioGroup.getCheckedRadioButtonId();
                    radioButtonStatus = rootView.findViewById(selectedStatusId);
                    // status holds the button label here. attemptVerify turns the label "Active"
                    // into "1" and any other label into "0".
                    status = radioButtonStatus.getText().toString();
                    attemptVerify();
                } else {
                    Toast.makeText(getContext(), "Internet connection is required", Toast.LENGTH_LONG).show();
                }

            }
        });

        // Cancel closes the dialog with no request. The dismissal still reaches onDismiss and the
        // caller's listener.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        return rootView;
    }

    /**
     * Clears old errors, copies each text field into the shared fields, checks them and, if all
     * pass, starts the request. Every failing field gets its error at once. Each failing check
     * overwrites focusView, so focus goes to the last failing field in check order. For example,
     * an empty first name and an empty mobile number put focus on the mobile field.
     */
    private void attemptVerify() {
        edtFName.setError(null);
        edtLName.setError(null);
        edtDob.setError(null);
        edtAddress.setError(null);
        edtEmailId.setError(null);
        edtUserId.setError(null);
        edtPassword.setError(null);
        edtMobile.setError(null);
        edtDateJoin.setError(null);

        // These copies overwrite any values loaded from the arguments, so the server gets what is
        // on screen.
        fname = edtFName.getText().toString();
        lname = edtLName.getText().toString();
        dob = edtDob.getText().toString();
        address = edtAddress.getText().toString();
        email_id = edtEmailId.getText().toString();
        user_name = edtUserId.getText().toString();
        password = edtPassword.getText().toString();
        phone_number = edtMobile.getText().toString();
        join_date = edtDateJoin.getText().toString();

        // The click handler resets status to the radio label before every call, so this conversion
        // never sees an already converted "1" or "0".
        if (status.equals("Active"))
            status = "1";
        else
            status = "0";

        // cancel becomes true only together with an assignment to focusView, so focusView is not
        // null when cancel is true.
        boolean cancel = false;
        View focusView = null;

        if (TextUtils.isEmpty(fname)) {
            edtFName.setError(getString(R.string.error_field_required));
            focusView = edtFName;
            cancel = true;
        }

        if (TextUtils.isEmpty(lname)) {
            edtLName.setError(getString(R.string.error_field_required));
            focusView = edtLName;
            cancel = true;
        }
        if (TextUtils.isEmpty(dob)) {
            edtDob.setError(getString(R.string.error_field_required));
            focusView = edtDob;
            cancel = true;
        }   if (TextUtils.isEmpty(address)) {
            edtAddress.setError(getString(R.string.error_field_required));
            focusView = edtAddress;
            cancel = true;
        }   if (TextUtils.isEmpty(email_id)) {
            edtEmailId.setError(getString(R.string.error_field_required));
            focusView = edtEmailId;
            cancel = true;
        }   if (TextUtils.isEmpty(user_name)) {
            edtUserId.setError(getString(R.string.error_field_required));
            focusView = edtUserId;
            cancel = true;
        }

        // Uniqueness is checked only against the local database. In edit mode the user's own name
        // is not a clash.
        if (databaseHelper.getUserByUsename(user_name) && (getArguments() == null || !user_name.equals(getArguments().getString("user_name")))) {
            edtUserId.setError("User name already exists.");
            focusView = edtUserId;
            cancel = true;
        }

        if (TextUtils.isEmpty(password)) {
            edtPassword.setError(getString(R.string.error_field_required));
            focusView = edtPassword;
            cancel = true;
        }   if (TextUtils.isEmpty(phone_number)) {
            edtMobile.setError(getString(R.string.error_field_required));
            focusView = edtMobile;
            cancel = true;
        }   if (TextUtils.isEmpty(join_date)) {
            edtDateJoin.setError(getString(R.string.error_field_required));
            focusView = edtDateJoin;
            cancel = true;
        }

        // On failure nothing is sent and the progress view stays hidden.
        if (cancel) {
            focusView.requestFocus();
        } else {
            // Progress shows and Save stays disabled until one of the request callbacks hides it
            // again.
            showProgress(true);
            // The action follows the button's current label. Edit mode set it from
            // R.string.update, and new-user mode keeps the layout's label.
            if (btnSave.getText().equals("Update")) {
                saveData("Update");
            } else {
                saveData("Save");
            }
        }
    }

    /**
     * Posts the form to Urls.USER. On success it mirrors the user into the local database with the
     * server's id. Both the request body and the local record read the shared fields when the
     * request runs, so they hold the values attemptVerify just stored.
     */
    private void saveData(final String action) {
        // The answer may come after the dialog closed: its toasts use the application context.
        final Context context = Objects.requireNonNull(getContext()).getApplicationContext();
        StringRequest request = new StringRequest(Request.Method.POST, Urls.USER, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Progress is hidden first on every answer, so the form can be used again even
                // when parsing fails.
                showProgress(false);

                try {
                    JSONObject object = new JSONObject(response);
                    // status_code is compared as text, so a numeric 1 and the string "1" both
                    // count as success.
                    if (String.valueOf(object.get("status_code")).equals("1")) {

                        // An update id wins over an insert id. If neither key is present, id keeps
                        // its earlier value: the argument id in edit mode, or null for a new user.
                        if (object.has("last_update_id"))
                            id = String.valueOf(object.get("last_update_id"));
                        else if (object.has("last_insert_id"))
                            id = String.valueOf(object.get("last_insert_id"));

                        // The local record gets the server's id and is marked synced through
                        // NAME_SYNCED_WITH_SERVER.
                        User user = new User(id, user_type_id, college_id, comp_type_id, hostel_id, fname, lname,
                                dob, gender, address, email_id, user_name, password, phone_number, join_date, status, NAME_SYNCED_WITH_SERVER);
                        // The action passed from attemptVerify picks updateUser or addUser.
                        if (action.equals("Update"))
                            databaseHelper.updateUser(user);
                        else
                            databaseHelper.addUser(user);

                        // Calls this class's onDismiss override directly. It runs the base
                        // handling and then tells the caller's listener if the fragment is still
                        // added.
                        onDismiss(getDialog());

                        // The server's message is shown on success and on failure. The "" + turns
                        // any JSON value, even a number, into text.
                        Toast.makeText(context, "" + object.get("message"), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(context, "" + object.get("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON, or has no status_code or message, ends here.
                    // Nothing is stored locally.
                    Log.d(TAG, "JSONException " + e.getMessage());
                    Toast.makeText(context, "Some problems occurred. Try again.", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures end here. Nothing is stored locally and the form stays
                // open with its values for another try.
                showProgress(false);

                Log.d(TAG, "onErrorResponse " + error.getMessage());
                Toast.makeText(context, "Some problems occurred. Try again.", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("f_name", fname);
                map.put("l_name", lname);
                map.put("dob", dob);
                map.put("gender", gender);
                map.put("address", address);
                map.put("phone_number", phone_number);
                map.put("email_id", email_id);
                map.put("password", password);
                map.put("user_type_id", user_type_id);
                // The join date goes under the key date_of_join, in the form the picker wrote,
                // such as year/1/7.
                map.put("date_of_join", join_date);

                if (hostel_id == null)
                    map.put("hostel_id", "");
                else
                    map.put("hostel_id", hostel_id);

                if (id == null)
                    map.put("user_id", "");
                else
                    map.put("user_id", id);

                // status holds "1" or "0" here, as set by attemptVerify.
                map.put("status_display", status);

                if (college_id == null)
                    map.put("college_id", "");
                else
                    map.put("college_id", college_id);

                map.put("user_name", user_name);

                if (comp_type_id == null)
                    map.put("category_id", "");
                else
                    map.put("category_id", comp_type_id);

                // Log the request parameters without the password
                Map<String, String> logged = new HashMap<>(map);
                logged.remove("password");
                Log.d(TAG, String.valueOf(logged));
                return map;
            }
        };

        // The queue runs the request off the main thread and delivers the callbacks back on it.
        VolleySingleton.getInstance(getContext()).addToRequestQueue(request);
    }

    /**
     * Fades the progress view in or out over the platform's short animation time. Visibility is
     * set before the fade starts and again when it ends, so the end state matches show.
     */
    private void showProgress(final boolean show) {
        int shortAnimTime = mProgressView.getResources().getInteger(android.R.integer.config_shortAnimTime);
        // Save stays off while the request runs, so a second tap sends no second request.
        btnSave.setEnabled(!show);

        mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        mProgressView.animate().setDuration(shortAnimTime).alpha(show ? 1 : 0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /**
     * Returns true only when an active network exists and reports connected. A missing
     * ConnectivityManager counts as no network.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) Objects.requireNonNull(getContext()).getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Set by the caller through setOnDismissListener. If it is never set it stays null, and
     * onDismiss tells no one.
     */
    private DialogInterface.OnDismissListener onDismissListener;

    /**
     * Opens a date picker on the date stored in onCreateView, not on the date already in the
     * field. The picked date replaces the field's text.
     */
    private void showDobPickerDialog() {
        DatePickerDialog.OnDateSetListener datePickerListener
                = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int selectedYear,
                                  int selectedMonth, int selectedDay) {
                // DatePicker months are zero-based
                String selectedDate = selectedYear + "/" + (selectedMonth + 1) + "/" + selectedDay;
                // Example: month value 0 and day 7 give year/1/7. No zero padding is added, so the
                // text length varies.
                edtDob.setText(selectedDate);
            }
        };

        DatePickerDialog datePickerDialog = new DatePickerDialog(Objects.requireNonNull(getContext()), datePickerListener, year, month, day);
        datePickerDialog.show();
    }

    /**
     * Works like showDobPickerDialog but fills the join date field. Both pickers open on the same
     * stored date.
     */
    private void showJoinDatePickerDialog() {
        DatePickerDialog.OnDateSetListener datePickerListener
                = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int selectedYear,
                                  int selectedMonth, int selectedDay) {
                // DatePicker months are zero-based
                String selectedDate = selectedYear + "/" + (selectedMonth + 1) + "/" + selectedDay;
                edtDateJoin.setText(selectedDate);
            }
        };

        DatePickerDialog datePickerDialog = new DatePickerDialog(Objects.requireNonNull(getContext()), datePickerListener, year, month, day);
        datePickerDialog.show();
    }

    /**
     * Only dismissals that happen after this call reach the listener.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /**
     * Runs for every dismissal: Cancel, the call after a successful save, and any other close of
     * the dialog.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Not once this fragment is gone (a late answer, or the dialog torn down with its
        // screen, as on rotation): the caller's screen may be gone as well.
        if (null != onDismissListener && isAdded()) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
