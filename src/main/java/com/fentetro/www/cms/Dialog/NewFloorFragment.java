/*
 * Collects a floor's hostel, name, description and active state, posts them to the server and,
 * only when the server answers with status_code 1, writes the floor locally marked as synced.
 * onCreateView builds the form and, in edit mode, fills it from the arguments. The Save click
 * checks the network, reads the checked radio label and calls attemptVerify, which validates and
 * calls saveData. The fields id, hostel_id, name, desc and status carry the form between these
 * steps and are read again when Volley builds the request body. A successful save ends in
 * onDismiss, which notifies the registered listener.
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
import com.fentetro.www.cms.Data.Floor;
import com.fentetro.www.cms.Data.Hostel;
import com.fentetro.www.cms.Database.DatabaseHelper;
import com.fentetro.www.cms.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog that creates a floor under a chosen hostel or, with the tag "Edit", edits one. The server
 * must accept the change before it is written locally.
 */
public class NewFloorFragment extends DialogFragment {
    private static final String TAG = "NewFloorFragment";
    /**
     * Written as the last Floor constructor argument for every floor the server accepted.
     */
    private static final String NAME_SYNCED_WITH_SERVER = "1";
    private Button btnSave;
    private DatabaseHelper databaseHelper;
    /**
     * id stays null for a new floor until the server returns one. status holds a radio label until
     * attemptVerify turns it into "1" or "0".
     */
    private String id = null, hostel_id, name = null, desc = null, status = null;
    private EditText edtName, edtDesc;
    private RadioButton radioButton;
    private RadioGroup radioGroup;
    private View mProgressView;
    /**
     * Set by the caller through setOnDismissListener; while it is null, a finished save notifies
     * no one.
     */
    private DialogInterface.OnDismissListener onDismissListener;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature is requested here, during view creation, before the dialog gets its
        // content.
        Objects.requireNonNull(getDialog().getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        final View view = inflater.inflate(R.layout.fragment_new_floor, container, false);
        mProgressView = view.findViewById(R.id.progress);
        edtName = view.findViewById(R.id.edtName);
        edtDesc = view.findViewById(R.id.edtDesc);
        radioGroup = view.findViewById(R.id.radioGroup);

        Button btnCancel = view.findViewById(R.id.btnCancel);
        btnSave = view.findViewById(R.id.btnSave);

        // This helper is closed only after a successful server answer; a failed or rejected save
        // leaves it open.
        databaseHelper = new DatabaseHelper(getContext());
        // The spinner shows each Hostel by its name. In create mode hostel_id comes only from the
        // spinner selection.
        List<Hostel> hostels = databaseHelper.getHostels("1");
        Spinner spinner = view.findViewById(R.id.spinnerHostel);
        // With a non-empty list the spinner selects position 0 after layout and fires
        // onItemSelected, so hostel_id starts as the first hostel. With an empty list nothing
        // fires, and hostel_id stays null in create mode.
        ArrayAdapter<Hostel> dataAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()), android.R.layout.simple_list_item_1, hostels);
        spinner.setAdapter(dataAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Hostel selected = (Hostel) parent.getItemAtPosition(position);
                hostel_id = selected.getHostel_id();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // In edit mode the hostel comes from the arguments (FloorAdapter) and the spinner is hidden.
        if (Objects.equals(getTag(), "Edit")) {
            // Edit mode needs arguments; requireNonNull throws if they are missing. These values
            // also seed the request fields if the user changes nothing.
            id = Objects.requireNonNull(getArguments()).getString("id");
            hostel_id = getArguments().getString("hostel_id");
            name = getArguments().getString("name");
            desc = getArguments().getString("desc");
            status = getArguments().getString("status");
            spinner.setVisibility(View.GONE);
            // A stored status of "1" checks Active; any other value, null included, checks
            // DeActive.
            if (Objects.equals(status, "1"))
                radioGroup.check(R.id.radioActive);
            else
                radioGroup.check(R.id.radioDeActive);
            edtName.setText(name);
            edtDesc.setText(desc);
            // attemptVerify later reads this label to choose the update path.
            btnSave.setText(R.string.update);
        } else {
            spinner.setVisibility(View.VISIBLE);
        }

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    // The checked button is found by id in the inflated view, and its visible
                    // label, not its id, becomes status.
                    int selectedId = radioGroup.getCheckedRadioButtonId();
                    radioButton = view.findViewById(selectedId);
                    status = radioButton.getText().toString();
                    attemptVerify();
                } else
                    Toast.makeText(getContext(), "Internet connection is required", Toast.LENGTH_LONG).show();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing the dialog also reaches onDismiss below, so the listener is told
                // about a cancel as well.
                getDialog().dismiss();
            }
        });

        return view;
    }

    /**
     * Only the floor name is required. The description may be empty.
     */
    private void attemptVerify() {
        // Errors left from a previous attempt are cleared before the fields are checked again.
        edtName.setError(null);
        edtDesc.setError(null);

        name = edtName.getText().toString();
        desc = edtDesc.getText().toString();
        // "Active" becomes "1", any other label "0".
        if (status.equals("Active"))
            status = "1";
        else
            status = "0";

        // An empty name stops here, before progress is shown, so Save stays enabled for another
        // try.
        if (TextUtils.isEmpty(name)) {
            edtName.setError(getString(R.string.error_field_required));
            edtName.requestFocus();
        } else {
            // Progress goes on before the request is queued; both response paths turn it off
            // again.
            showProgress(true);
            // The mode comes from the button text: it equals "Update" only when edit mode set the
            // label, so "Save" covers create mode.
            if (btnSave.getText().equals("Update"))
                saveData("Update");
            else
                saveData("Save");
        }
    }

    /******** Send the floor to the server *********/
    private void saveData(final String action) {
        // The answer may come after the dialog closed: its toasts use the application context.
        final Context context = Objects.requireNonNull(getContext()).getApplicationContext();
        // Volley delivers both listeners on the main thread, so they may touch the views directly.
        final StringRequest request = new StringRequest(Request.Method.POST, Urls.FLOOR, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                showProgress(false);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // String.valueOf lets a numeric and a string code compare alike:
                    // {"status_code":1} and {"status_code":"1"} both pass.
                    String statusCode = String.valueOf(jsonObject.get("status_code"));
                    if (statusCode.equals("1")) {
                        // last_update_id wins when both keys are present. With neither, id keeps
                        // its current value: the edit id, or null for a new floor.
                        if (jsonObject.has("last_update_id")) {
                            id = String.valueOf(jsonObject.get("last_update_id"));
                        } else if (jsonObject.has("last_insert_id")) {
                            id = String.valueOf(jsonObject.get("last_insert_id"));
                        }

                        // Built from the values captured by attemptVerify, with status already "1"
                        // or "0".
                        Floor floor = new Floor(id, hostel_id, name, desc, status, NAME_SYNCED_WITH_SERVER);

                        if (action.equals("Update"))
                            databaseHelper.updateFloor(floor);
                        else
                            databaseHelper.addFloor(floor);

                        // The database is written before the dialog closes, so a listener that
                        // reloads from it sees the new floor.
                        databaseHelper.closeDB();
                        //notify the dismiss listener
                        onDismiss(getDialog());
                        Toast.makeText(context, "" + jsonObject.get("message"), Toast.LENGTH_LONG).show();
                    } else {
                        // Any other status_code shows the server's message, changes nothing
                        // locally and leaves the dialog open for another try.
                        Toast.makeText(context, "" + jsonObject.get("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // Reached when the body is not JSON or lacks status_code or message; progress
                    // is already hidden.
                    Log.d(TAG, "JSONException " + e.getMessage());
                    Toast.makeText(context, "Some problems occurred. Try again.", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures end here; the dialog stays open and Save is enabled
                // again for a retry.
                showProgress(false);
                Log.d(TAG, "onErrorResponse " + error.getMessage());
                Toast.makeText(context, "Some problems occurred. Try again.", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // A new floor sends an empty floor_id rather than the text null.
                if (id == null)
                    params.put("floor_id", "");
                else
                    params.put("floor_id", id);
                params.put("hostel_id", hostel_id);
                params.put("floor_name", name);
                params.put("floor_desc", desc);
                params.put("status_display", status);
                return params;
            }
        };

        // Queuing returns at once; the answer arrives later in one of the listeners above.
        VolleySingleton.getInstance(getContext()).addToRequestQueue(request);
    }

    /**
     * Shows or hides the progress UI.
     */
    private void showProgress(final boolean show) {
        int shortAnimTime = mProgressView.getResources().getInteger(android.R.integer.config_shortAnimTime);
        // Save stays off while the request runs, so a second tap sends no second request.
        btnSave.setEnabled(!show);
        mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        // Visibility is set both now and when the fade ends, so after the animation the view
        // matches show.
        mProgressView.animate().setDuration(shortAnimTime).alpha(
                show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    //check internet connection
    private boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) Objects.requireNonNull(getContext()).getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active; a missing manager and a
        // null result both count as offline.
        NetworkInfo networkInfo = null;
        if (manager != null)
            networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.onDismissListener = dismissListener;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // super runs first, so the fragment's own dismiss handling happens whether or not a
        // listener is set.
        super.onDismiss(dialog);
        final DialogInterface.OnDismissListener listener = onDismissListener;
        // Not once this fragment is gone (a late answer, or the dialog torn down with its
        // screen, as on rotation): the caller's screen may be gone as well.
        if (listener != null && isAdded()) {
            listener.onDismiss(dialog);
        }
    }
}
