/*
 * Shows a dialog form that creates or edits a room under a college and department, posts it with
 * Volley, and on success writes it to the local database. In create mode the spinners are filled
 * from the database: picking a college loads its departments and turns the form on or off, and
 * picking a department sets department_id. With the tag "Edit", the spinners are hidden and every
 * id comes from the arguments. Save checks connectivity, reads the status radio and passes through
 * attemptVerify to saveData, while the shared fields carry values to getParams and the response
 * handler.
 */
package com.fentetro.www.cms.Dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
import com.fentetro.www.cms.Data.CollegeRoom;
import com.fentetro.www.cms.Data.Department;
import com.fentetro.www.cms.Database.DatabaseHelper;
import com.fentetro.www.cms.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class NewCollegeRoomFragment extends DialogFragment {

    /**
     * NAME_SYNCED_WITH_SERVER fills the last CollegeRoom field, marking a row that is written only
     * after the server accepted it.
     */
    private static final String NAME_SYNCED_WITH_SERVER = "1", TAG = "NewCollegeRoomFragment";
    private View mProgressView;
    private EditText edtRoomName, edtDesc;
    private RadioButton radioButton;
    private RadioGroup radioGroup;
    private Button btnSave;
    private DatabaseHelper databaseHelper;
    /**
     * id stays null for a new room. college_id and department_id come from the arguments in edit
     * mode and from the spinner listeners otherwise; they stay null until a selection sets them.
     */
    private String id = null, college_id, department_id, name, desc, status;

    // Listener to dismiss from caller activity
    private DialogInterface.OnDismissListener onDismissListener;

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_new_college_room, container, false);

        mProgressView = view.findViewById(R.id.progress);

        // Force upper case input
        edtRoomName = view.findViewById(R.id.edtRoomName);
        // setFilters replaces the whole filter array, so this filter is the only one on each
        // field.
        edtRoomName.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        edtDesc = view.findViewById(R.id.edtDesc);
        edtDesc.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        databaseHelper = new DatabaseHelper(getContext());

        radioGroup = view.findViewById(R.id.radioGroup);
        final Spinner spinnerCollege = view.findViewById(R.id.spinnerCollege);
        final Spinner spinnerDepartment = view.findViewById(R.id.spinnerDepartment);

        Button btnCancel = view.findViewById(R.id.btnCancel);

        btnSave = view.findViewById(R.id.btnSave);

        // Check if request is - Edit then set the records to respective fields
        if (Objects.equals(getTag(), "Edit")) {
            // An edit cannot move a room, because college_id and department_id keep the values
            // from the arguments.
            spinnerCollege.setVisibility(View.GONE);
            spinnerDepartment.setVisibility(View.GONE);

            // Edit mode expects id, college_id, department_id, name, desc and status as string
            // arguments.
            id = getArguments().getString("id");
            college_id = getArguments().getString("college_id");
            department_id = getArguments().getString("department_id");
            name = getArguments().getString("name");
            desc = getArguments().getString("desc");
            status = getArguments().getString("status");

            // A status of "1" checks the Active radio; any other value checks the deactivated one.
            if (status.equals("1")) {
                radioGroup.check(R.id.radioActive);
            } else {
                radioGroup.check(R.id.radioDeActive);
            }

            edtRoomName.setText(name);
            edtDesc.setText(desc);

            btnSave.setText(R.string.update);

        } else {
            spinnerCollege.setVisibility(View.VISIBLE);
            spinnerDepartment.setVisibility(View.VISIBLE);

            // Passes "1", the same code that attemptVerify stores for an Active status.
            List<College> listCollege = databaseHelper.getColleges("1");
            ArrayAdapter<College> collegeAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()),
                    android.R.layout.simple_list_item_1, listCollege);
            spinnerCollege.setAdapter(collegeAdapter);

            // Each college selection sets college_id and reloads the department list for that
            // college.
            spinnerCollege.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    College listItem = (College) parent.getItemAtPosition(position);
                    college_id = listItem.getId();
                    List<Department> departmentList = databaseHelper.getDepByColId(college_id, "1");
                    ArrayAdapter<Department> departmentAdapter = new ArrayAdapter<>(getContext(),
                            android.R.layout.simple_list_item_1, departmentList);

                    // With no departments for the chosen college, the inputs, the department
                    // spinner and Save are turned off, so no room can be sent without a
                    // department. Picking a college that has departments turns them back on.
                    if (departmentAdapter.isEmpty()) {
                        edtRoomName.setEnabled(false);
                        edtDesc.setEnabled(false);
                        btnSave.setEnabled(false);
                        spinnerDepartment.setEnabled(false);
                        Toast.makeText(getContext(), "Department not available", Toast.LENGTH_SHORT).show();
                    } else {
                        edtRoomName.setEnabled(true);
                        edtDesc.setEnabled(true);
                        btnSave.setEnabled(true);
                        spinnerDepartment.setEnabled(true);
                        // A new adapter and listener are set on each college change; the listener
                        // then sets department_id from whichever department is selected.
                        spinnerDepartment.setAdapter(departmentAdapter);
                        spinnerDepartment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                Department listItem = (Department) parent.getItemAtPosition(position);
                                department_id = listItem.getId();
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

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While offline nothing is validated or sent; the user only sees a toast.
                if (isNetworkAvailable()) {
                    int selectId = radioGroup.getCheckedRadioButtonId();
                    radioButton = view.findViewById(selectId);
                    // status takes the checked radio's label, e.g. "Active"; attemptVerify maps
                    // that text to the stored code.
                    status = radioButton.getText().toString();
                    attemptVerify();
                } else {
                    Toast.makeText(getContext(), "Internet connection is required", Toast.LENGTH_LONG).show();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the dialog goes through onDismiss, so the caller's listener also runs on
                // cancel.
                getDialog().dismiss();
            }
        });

        return view;
    }

    /**
     * Copies the form into the shared fields and maps the status label. Only the room name is
     * required; the description may be empty. Example: name "LAB 1" with label "Active" gives
     * status "1" and a request.
     */
    private void attemptVerify() {

        edtRoomName.setError(null);
        edtDesc.setError(null);

        name = edtRoomName.getText().toString();
        desc = edtDesc.getText().toString();

        // Any label other than exactly "Active" becomes "0".
        if (status.equals("Active")) {
            status = "1";
        } else {
            status = "0";
        }

        boolean cancel = false;
        View focusView = null;

        if (TextUtils.isEmpty(name)) {
            edtRoomName.setError(getString(R.string.error_field_required));
            focusView = edtRoomName;
            cancel = true;
        }

        if (cancel) {
            // There was an error; focus the form field with the error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner and send the SAVE/UPDATE request.
            showProgress(true);
            // The button's current text, changed only in edit mode, is the only thing that tells
            // an update apart from a save here.
            if (btnSave.getText().equals("Update")) {
                saveData("Update");
            } else {
                saveData("Save");
            }
        }
    }

    /**
     * Both actions post to Urls.COLLEGE_ROOM; action only picks between updateCollegeRoom and
     * addCollegeRoom after the server accepts.
     */
    private void saveData(final String action) {
        // The answer may come after the dialog closed: its toasts use the application context.
        final Context context = Objects.requireNonNull(getContext()).getApplicationContext();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Urls.COLLEGE_ROOM,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // The progress view is hidden before parsing, so it goes away on every
                        // outcome.
                        showProgress(false);
                        try {
                            JSONObject obj = new JSONObject(response);

                            // String.valueOf makes a numeric 1 and a string "1" compare alike.
                            // Example: {"status_code":1,"last_insert_id":30} sets id to "30".
                            // last_update_id wins when both keys are present; with neither, id
                            // keeps its earlier value.
                            if (String.valueOf(obj.get("status_code")).equals("1")) {

                                if (obj.has("last_update_id")) {
                                    id = String.valueOf(obj.get("last_update_id"));
                                } else if (obj.has("last_insert_id")) {
                                    id = String.valueOf(obj.get("last_insert_id"));
                                }

                                // The local row uses the server's id with the college, department
                                // and form values the fields hold when the response arrives.
                                CollegeRoom collegeRoom = new CollegeRoom(id, college_id, department_id, name, desc, status, NAME_SYNCED_WITH_SERVER);

                                if (action.equals("Update")) {
                                    databaseHelper.updateCollegeRoom(collegeRoom);
                                } else {
                                    databaseHelper.addCollegeRoom(collegeRoom);
                                }

                                // toString accepts a message of any JSON type.
                                Toast.makeText(context, obj.get("message").toString(), Toast.LENGTH_LONG).show();

                                // Calling the fragment's own onDismiss closes the dialog and
                                // notifies the caller's listener.
                                onDismiss(getDialog());
                            } else {
                                Toast.makeText(context, obj.get("message").toString(), Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            // Reached when the body is not JSON or lacks status_code or message;
                            // the dialog stays open with its values.
                            Log.d(TAG, "JSONException " + e.getMessage());
                            Toast.makeText(context, "Some problems occurred. Try again.", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The dialog stays open with the form intact, so Save can be tapped again.
                        showProgress(false);
                        Log.d(TAG, "onErrorResponse " + error.getMessage());
                        Toast.makeText(context, "Some problems occurred. Try again.", Toast.LENGTH_LONG).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("college_id", college_id);
                params.put("department_id", department_id);
                params.put("room_name", name);
                params.put("room_desc", desc);

                // Logs every value that goes into the request, to help trace what the server
                // received.
                Log.d(TAG, "if " + id + " " + college_id + " " + department_id + " " + name + " " + desc);

                if (id == null) {
                    params.put("room_id", "");
                } else {
                    params.put("room_id", id);
                }

                params.put("status_display", status);

                return params;
            }
        };

        VolleySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    /**
     * The visibility is set at once and again when the fade ends, so a fade-out finishes with the
     * view gone. Save's enabled state is left alone here; only the college selection changes it.
     */
    private void showProgress(final boolean show) {
        // Fade the progress spinner in or out.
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

    private boolean isNetworkAvailable() {
        // Only an active network that reports itself connected counts; a missing manager or no
        // active network gives false.
        ConnectivityManager connMgr = (ConnectivityManager) Objects.requireNonNull(getContext()).getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (connMgr != null) {
            networkInfo = connMgr.getActiveNetworkInfo();
        }
        return (networkInfo != null && networkInfo.isConnected());

    }

    /**
     * The caller sets this before showing the dialog. It is held only in a field, so it does not
     * survive if the fragment is recreated.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        onDismissListener = listener;
    }

    /**
     * Runs when the dialog closes and also when saveData calls it directly after a success.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Not once this fragment is gone (a late answer, or the dialog torn down with its
        // screen, as on rotation): the caller's screen may be gone as well.
        if (onDismissListener != null && isAdded())
            onDismissListener.onDismiss(dialog);
    }
}
