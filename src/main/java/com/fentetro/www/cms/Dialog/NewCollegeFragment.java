/*
 * Shows a dialog form that creates or edits a college, posts it to the server with Volley, and on
 * success writes the same record to the local database. onCreateView fills the form from the
 * arguments when the fragment's tag is "EditCollege". The Save click checks connectivity, reads
 * the checked status radio and calls attemptVerify, which validates the form and calls saveData.
 * The fields id, name, desc and status are shared state: the form sets them, and getParams and the
 * response handler read them later. After a success the handler dismisses through onDismiss, so
 * the caller's listener is told.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fentetro.www.cms.Api.Urls;
import com.fentetro.www.cms.Api.VolleySingleton;
import com.fentetro.www.cms.Data.College;
import com.fentetro.www.cms.Database.DatabaseHelper;
import com.fentetro.www.cms.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class NewCollegeFragment extends DialogFragment {

    /**
     * NAME_SYNCED_WITH_SERVER fills the last College field, marking a row that is written only
     * after the server accepted it; TAG labels the log lines.
     */
    private static final String NAME_SYNCED_WITH_SERVER = "1", TAG = "NewCollegeFragment";
    private View mProgressView;
    private EditText edtCollegeName, edtCollegeDesc;
    private RadioButton radioButton;
    private RadioGroup radioGroup;
    private Button btnSave;
    private DatabaseHelper databaseHelper;

    /**
     * id stays null for a new college, so getParams sends an empty college_id. status holds the
     * radio label until attemptVerify turns it into "1" or "0".
     */
    private String id = null, name = null, desc = null, status = null;

    // Listener to dismiss from caller activity
    private DialogInterface.OnDismissListener onDismissListener;

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature has to come before the window's content is added, so the title bar is
        // dropped here, before the view is returned.
        Objects.requireNonNull(getDialog().getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        final View view = inflater.inflate(R.layout.fragment_new_college, container, false);

        mProgressView = view.findViewById(R.id.progress);
        // saveData writes through this helper and closes it after a successful write.
        databaseHelper = new DatabaseHelper(getContext());

        edtCollegeName = view.findViewById(R.id.edtCollegeName);
        edtCollegeDesc = view.findViewById(R.id.edtCollegeDesc);
        Button btnCancel = view.findViewById(R.id.btnCancel);
        radioGroup = view.findViewById(R.id.radioGroup);

        btnSave = view.findViewById(R.id.btnSave);

        // Check if request is - Edit then set the records to respective fields
        if (Objects.equals(getTag(), "EditCollege")) {

            // Edit mode expects id, name, desc and status as string arguments from the caller.
            id = getArguments().getString("id");
            name = getArguments().getString("name");
            desc = getArguments().getString("desc");
            status = getArguments().getString("status");

            // A status of "1" checks the Active radio; any other value checks the deactivated one.
            if (status.equals("1")) {
                radioGroup.check(R.id.radioActive);
            } else {
                radioGroup.check(R.id.radioDeActive);
            }

            edtCollegeName.setText(name);
            edtCollegeDesc.setText(desc);

            // attemptVerify later reads this label back to choose between update and save.
            btnSave.setText(R.string.update);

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
            public void onClick(View v) {
                // Closing the dialog goes through onDismiss, so the caller's listener also runs on
                // cancel.
                getDialog().dismiss();
            }
        });

        return view;
    }

    /**
     * Copies the form into the shared fields, maps the status label and requires a name before
     * sending. Example: name "Science" with label "Active" gives status "1" and a request; an
     * empty name sets the field error, focuses it and sends nothing.
     */
    private void attemptVerify() {
        edtCollegeName.setError(null);
        edtCollegeDesc.setError(null);

        name = edtCollegeName.getText().toString();
        desc = edtCollegeDesc.getText().toString();

        // Any label other than exactly "Active" becomes "0".
        if (status.equals("Active")) {
            status = "1";
        } else {
            status = "0";
        }

        boolean cancel = false;
        View focusView = null;

        // The college name is required.
        if (TextUtils.isEmpty(name)) {
            edtCollegeName.setError(getString(R.string.error_field_required));
            focusView = edtCollegeName;
            cancel = true;
        }

        if (cancel) {
            // There was an error; focus the form field with the error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner and send the SAVE/UPDATE request.
            showProgress(true);
            // The button's current text is the only thing that tells an edit apart from a new
            // record here.
            if (btnSave.getText().equals("Update")) {
                saveData("Update");
            } else {
                saveData("Save");
            }
        }
    }

    /**
     * Both actions post to the same Urls.COLLEGE endpoint; action only picks the local database
     * call after a success.
     */
    private void saveData(final String action) {
        // The answer may come after the dialog closed: its toasts use the application context.
        final Context context = Objects.requireNonNull(getContext()).getApplicationContext();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Urls.COLLEGE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        showProgress(false);
                        try {
                            JSONObject obj = new JSONObject(response);

                            // String.valueOf makes a numeric 1 and a string "1" compare alike.
                            // Example: {"status_code":1,"last_insert_id":12} sets id to "12".
                            // last_update_id wins when both keys are present; with neither, id
                            // keeps its earlier value.
                            if (String.valueOf(obj.get("status_code")).equals("1")) {

                                if (obj.has("last_update_id")) {
                                    id = String.valueOf(obj.get("last_update_id"));
                                } else if (obj.has("last_insert_id")) {
                                    id = String.valueOf(obj.get("last_insert_id"));
                                }

                                // The local row carries the server's id and the synced marker.
                                College college = new College(id, name, desc, status, NAME_SYNCED_WITH_SERVER);

                                if (action.equals("Update")) {
                                    databaseHelper.updateCollege(college);
                                } else {
                                    databaseHelper.addCollege(college);
                                }

                                // The helper is closed once its single write is done.
                                databaseHelper.closeDB();

                                // Calling the fragment's own onDismiss closes the dialog and also
                                // notifies the caller's listener.
                                onDismiss(getDialog());

                                // The cast needs the message to arrive as a JSON string.
                                Toast.makeText(context, (CharSequence) obj.get("message"), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(context, (CharSequence) obj.get("message"), Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            // Reached when the body is not JSON or lacks status_code or message;
                            // the dialog stays open, so the user can try again.
                            Log.d(TAG, "JSONException " + e.getMessage());
                            Toast.makeText(context, "Some problems occurred. Try again.", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The progress view is hidden and Save is enabled again, so the user can
                        // retry with the same values.
                        showProgress(false);
                        Log.d(TAG, "onErrorResponse " + error.getMessage());
                        Toast.makeText(context, "Some problems occurred. Try again.", Toast.LENGTH_LONG).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("college_name", name);
                if (desc == null) {
                    params.put("college_desc", "");
                } else {
                    params.put("college_desc", desc);
                }

                if (id == null) {
                    params.put("college_id", "");
                } else {
                    params.put("college_id", id);
                }

                params.put("status_display", status);

                return params;
            }
        };

        VolleySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Visibility is set at once and again when the fade ends, so a fade-out finishes with the view
     * gone.
     */
    private void showProgress(final boolean show) {
        // Fade the progress spinner in or out.
        int shortAnimTime = mProgressView.getResources().getInteger(android.R.integer.config_shortAnimTime);
        // Save stays off while the request runs, so a second tap sends no second request.
        btnSave.setEnabled(!show);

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
