/*
 * A dialog for creating or editing one department. It collects a name, a description, a college
 * and an active or inactive state, and posts them to the server. The local table is changed only
 * after the server replies with a status code of 1. The college list comes from the local
 * database; in create mode the spinner supplies college_id, and in edit mode the arguments supply
 * it and the spinner is hidden. A Save tap passes through a network check, the radio read,
 * attemptVerify and saveData in that order, and the fields id, college_id, name, desc and status
 * are shared along the way. A successful save notifies the caller through the onDismiss override.
 */
package com.fentetro.www.cms.Dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.fentetro.www.cms.Data.Department;
import com.fentetro.www.cms.Database.DatabaseHelper;
import com.fentetro.www.cms.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class NewDepartmentFragment extends DialogFragment {
    private static final String TAG = "NewDepartmentFragment";
    private static final String NAME_SYNCED_WITH_SERVER = "1";
    private Button btnSave;
    private DatabaseHelper  databaseHelper;
    /**
     * Shared by the click handler, attemptVerify, the request body and the response handler.
     * college_id is set either by the spinner or by the edit arguments. status changes from the
     * radio label to "1" or "0" inside attemptVerify.
     */
    private String id=null,college_id,name=null, desc=null,status=null;
    private EditText edtDepartmentName, edtDepartmentDesc;
    private RadioButton radioButton;
    private RadioGroup radioGroup;
    private View mProgressView;
    /**
     * Supplied through setOnDismissListener; when it is null, no one hears about a successful
     * save.
     */
    private DialogInterface.OnDismissListener onDismissListener;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Objects.requireNonNull(getDialog().getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_new_department, container, false);
        mProgressView = view.findViewById(R.id.progress);
        edtDepartmentName = view.findViewById(R.id.edtCourseName);
        edtDepartmentDesc = view.findViewById(R.id.edtDepartmentDesc);
        radioGroup = view.findViewById(R.id.radioGroup);

        // get the selected radio button from radioGroup
        int selectedId = radioGroup.getCheckedRadioButtonId();
        radioButton = view.findViewById(selectedId);

        Button btnCancel = view.findViewById(R.id.btnCancel);
        btnSave = view.findViewById(R.id.btnSave);

        databaseHelper=new DatabaseHelper(getContext());
        // This list fills the spinner, and each item's getId becomes the department's college_id.
        List<College> colleges=databaseHelper.getColleges("1");
        Spinner spinner = view.findViewById(R.id.spinnerCollege);
        ArrayAdapter<College> dataAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, colleges);
        spinner.setAdapter(dataAdapter);
        // Each selection overwrites college_id, and onNothingSelected leaves the last value in
        // place.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                College selectedClg =(College) parent.getItemAtPosition(position);
                college_id = selectedClg.getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Only the tag "Edit" switches on edit mode, and the arguments must then hold id, name,
        // college_id, desc and status. In create mode id stays null, so the request sends an empty
        // department_id.
        if (Objects.equals(getTag(), "Edit")) {
            id=  Objects.requireNonNull(getArguments()).getString("id");
            name = getArguments().getString("name");
            college_id = getArguments().getString("college_id");
            desc = getArguments().getString("desc");
            status = getArguments().getString("status");
            // In edit mode the college is not shown and cannot be changed here, so the college_id
            // from the arguments is the one sent.
            spinner.setVisibility(View.GONE);
            // Objects.equals means a missing status simply selects the deactive button.
            if (Objects.equals(status, "1"))
                radioGroup.check(R.id.radioActive);
            else
                radioGroup.check(R.id.radioDeActive);
            edtDepartmentName.setText(name);
            edtDepartmentDesc.setText(desc);
            // attemptVerify reads this label to pick between update and insert.
            btnSave.setText(R.string.update);
        }else{
            spinner.setVisibility(View.VISIBLE);
        }

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is read or sent while offline; the tap only shows a message.
                if (isNetworkAvailable()) {
                    int selectedId = radioGroup.getCheckedRadioButtonId();
                    radioButton = view.findViewById(selectedId);
                   // Checking selected radio button
                    status = radioButton.getText().toString();
                    attemptVerify();
                }else
                    Toast.makeText(getContext(), "Internet connection is required", Toast.LENGTH_LONG).show();

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        return view;
    }
    /**
     * Copies the form into the shared fields and maps the status label to "1" or "0". An empty
     * name stops the save and moves focus to that field. Otherwise progress is shown and saveData
     * is called with "Update" or "Save".
     */
    private void attemptVerify() {

        // Reset errors.
        edtDepartmentName.setError(null);
        edtDepartmentDesc.setError(null);

        // Store values at the time of the save attempt.
        name = edtDepartmentName.getText().toString();
        desc = edtDepartmentDesc.getText().toString();
        // The exact label "Active" gives "1"; any other label gives "0".
        if (status.equals("Active"))
            status="1";
        else
            status="0";

        boolean cancel = false;
        View focusView = null;

        // Check for a valid name.
        if (TextUtils.isEmpty(name)) {
            edtDepartmentName.setError(getString(R.string.error_field_required));
            focusView = edtDepartmentName;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt verify and focus the field with the error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner and send the data to the server.
            showProgress(true);
            // The update path depends on the label matching "Update" exactly, as set from
            // R.string.update in edit mode.
            if (btnSave.getText().equals("Update"))
                saveData("Update");
            else
                saveData("Save");
        }
    }

    /******** Send the department to the server *********/
    private void saveData(final String action) {
        // The answer may come after the dialog closed: its toasts use the application context.
        final Context context = Objects.requireNonNull(getContext()).getApplicationContext();
        final StringRequest request = new StringRequest(Request.Method.POST, Urls.DEPARTMENT, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                showProgress(false);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Both a number and a string value of 1 become "1" here; for example,
                    // {"status_code":"1","last_update_id":12} leads to an update with id "12".
                    String statusCode = String.valueOf(jsonObject.get("status_code"));
                    if (statusCode.equals("1")) {
                        // last_update_id is checked first. If neither id key is present, id keeps
                        // whatever it held before.
                        if(jsonObject.has("last_update_id")) {
                            id = String.valueOf(jsonObject.get("last_update_id"));
                        }else if(jsonObject.has("last_insert_id")){
                            id = String.valueOf(jsonObject.get("last_insert_id"));
                        }

                        // The row combines the values that were sent with the id returned by the
                        // server.
                        Department department= new Department(id, college_id, name, desc, status, NAME_SYNCED_WITH_SERVER);

                        if (action.equals("Update"))
                            databaseHelper.updateDepartment(department);
                        else
                            databaseHelper.addDepartment(department);

                        databaseHelper.closeDB();
                        //notify the dismiss listener
                        onDismiss(getDialog());

                           // Concatenating with an empty string turns a message of any JSON type
                           // into text.
                           Toast.makeText(context,""+jsonObject.get("message"), Toast.LENGTH_LONG).show();
                    } else {
                        // Rejected by the server: no local write takes place, and Save is enabled
                        // again for another attempt.
                        Toast.makeText(context,""+jsonObject.get("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // This also catches a reply that is not JSON or lacks status_code or message.
                    Log.d(TAG, "JSONException "+e.getMessage());
                    Toast.makeText(context, "Some problems occurred. Try again.", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showProgress(false);
                // After a transport or HTTP error the local table is left unchanged.
                Log.d(TAG, "onErrorResponse "+error.getMessage());
                Toast.makeText(context, "Some problems occurred. Try again.", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley builds the body from the current field values when it sends the request,
                // not when the request is created.
                Map<String, String> params = new HashMap<>();
                params.put("department_name",  name);
                // A null description or id is sent as an empty string instead of being left out.
                if (desc==null)
                    params.put("department_desc",  "");
                else
                    params.put("department_desc",  desc);
                if(id==null)
                    params.put("department_id",  "");
                else
                    params.put("department_id",  id);

                params.put("college_id",  college_id);
                params.put("status_display",  status);

                return params;
            }
        };

        // The request joins the shared queue, and Volley delivers both callbacks on the main
        // thread.
        VolleySingleton.getInstance(getContext()).addToRequestQueue(request);

    }
    /**
     * Shows or hides the progress UI.
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private void showProgress(final boolean show) {
        // Fade the progress spinner in or out.
        int shortAnimTime = mProgressView.getResources().getInteger(android.R.integer.config_shortAnimTime);
        // Save stays off while the request runs, so a second tap sends no second request.
        btnSave.setEnabled(!show);
        // The visibility change here makes the spinner visible before it fades in; the animation
        // end sets it again to the state requested by show.
        mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        mProgressView.animate().setDuration(shortAnimTime).alpha(
                show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    //check internet connection
    private boolean isNetworkAvailable()   {
        ConnectivityManager manager = (ConnectivityManager) Objects.requireNonNull(getContext()).getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo;
        if (manager != null) {
            networkInfo = manager.getActiveNetworkInfo();
        }else{
            networkInfo=null;
        }
        boolean isAvailable = false;
        // True only when the connectivity service is present and its active network is connected.
        if (networkInfo!=null && networkInfo.isConnected()) {
            isAvailable = true;
        }
        return isAvailable;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.onDismissListener = dismissListener;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // The dialog's own dismiss handling runs before the listener is called.
        super.onDismiss(dialog);
        final DialogInterface.OnDismissListener listener = onDismissListener;
        // Not once this fragment is gone (a late answer, or the dialog torn down with its
        // screen, as on rotation): the caller's screen may be gone as well.
        if (listener != null && isAdded()) {
            listener.onDismiss(dialog);
        }
    }

}
