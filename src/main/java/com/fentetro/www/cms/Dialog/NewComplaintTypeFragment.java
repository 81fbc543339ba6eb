/*
 * A dialog for creating or editing one complaint type. It collects a name, a description and an
 * active or inactive choice, and posts them to the server. The result is saved locally only after
 * the server accepts it. Tapping Save runs a fixed chain: a network check, then the click handler
 * reads the radio label into status, then attemptVerify validates and normalizes the values, then
 * saveData sends the request. The fields id, name, desc and status are shared across that chain
 * and are read again by the request body and the response handler. On success the registered
 * dismiss listener is told through the onDismiss override.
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
import android.support.annotation.Nullable;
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
import com.fentetro.www.cms.Data.ComplaintType;
import com.fentetro.www.cms.Database.DatabaseHelper;
import com.fentetro.www.cms.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class NewComplaintTypeFragment extends DialogFragment {
    private static final String TAG = "NewCompTypeFragment";
    Button btnSave, btnCancel;
    DatabaseHelper databaseHelper;
    /**
     * These fields carry one save attempt from the click handler to the request body and the
     * response handler. status first holds the radio button's label and is then rewritten to "1"
     * or "0" by attemptVerify.
     */
    private String id=null, name=null, desc=null,status=null;
    /**
     * Written as the sync flag of every row stored after the server confirms it.
     */
    private static final String NAME_SYNCED_WITH_SERVER = "1";
    private EditText edtCompTitleName,edtCompDesc;
    private RadioGroup radioGroup;
    private RadioButton radioButton;
    private View mProgressView;
    /**
     * Set through setOnDismissListener; while it is null, a successful save tells no caller.
     */
    private DialogInterface.OnDismissListener onDismissListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Objects.requireNonNull(getDialog().getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_new_complaint_type, container, false);
        databaseHelper = new DatabaseHelper(getContext());
        mProgressView = view.findViewById(R.id.progress);
        edtCompTitleName = view.findViewById(R.id.edtCompTitleName);
        edtCompDesc= view.findViewById(R.id.edtCompDesc);
        radioGroup = view.findViewById(R.id.radioGroup);

        btnCancel= view.findViewById(R.id.btnCancel);
        btnSave = view.findViewById(R.id.btnSave);

        // Edit mode is chosen only by the tag "Edit", and the arguments must then hold id, name,
        // desc and status. In create mode id stays null, so the request sends an empty
        // category_id.
        if (Objects.equals(getTag(), "Edit")) {
            id=  Objects.requireNonNull(getArguments()).getString("id");
            name = getArguments().getString("name");
            desc = getArguments().getString("desc");
            status = getArguments().getString("status");
            // A stored status of "1" checks the active button, and any other value checks the
            // deactive one.
            if (status.equals("1"))
                radioGroup.check(R.id.radioActive);
            else
                radioGroup.check(R.id.radioDeActive);
            edtCompTitleName.setText(name);
            edtCompDesc.setText(desc);
            // The button label set here is what attemptVerify later compares to pick between
            // update and insert.
            btnSave.setText(R.string.update);
        }

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network check comes before any value is read, so an offline tap changes no
                // fields and sends nothing.
                if (isNetworkAvailable()) {
                    int selectedId = radioGroup.getCheckedRadioButtonId();
                    radioButton = view.findViewById(selectedId);
                    // At this point status holds the visible label, for example "Active";
                    // attemptVerify turns it into the code the server expects.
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
     * Copies the form into the shared fields and converts the status label into a code. It blocks
     * the save when the name is empty; otherwise it shows progress and starts saveData with the
     * action implied by the button label.
     */
    private void attemptVerify() {

        // Reset errors.
        edtCompTitleName.setError(null);
        edtCompDesc.setError(null);

        // Store values at the time of the save attempt.
        name = edtCompTitleName.getText().toString();
        desc = edtCompDesc.getText().toString();
        // Only the exact label "Active" becomes "1"; every other label becomes "0".
        if (status.equals("Active"))
            status="1";
        else
            status="0";

        boolean cancel = false;
        View focusView = null;

        // Check for a valid name.
        if (TextUtils.isEmpty(name)) {
            edtCompTitleName.setError(getString(R.string.error_field_required));
            focusView = edtCompTitleName;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt verify and focus the field with the error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner and send the data to the server.
            showProgress(true);
            // The choice rests on the label text, so the update path is taken only when
            // R.string.update reads exactly "Update".
            if (btnSave.getText().equals("Update"))
                saveData("Update");
            else
                saveData("Save");
        }
    }


    /******** Send the complaint type to the server *********/
    private void saveData(final String action) {
        // The answer may come after the dialog closed: its toasts use the application context.
        final Context context = Objects.requireNonNull(getContext()).getApplicationContext();
        final StringRequest request = new StringRequest(Request.Method.POST, Urls.COMPLAINT_TYPE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                showProgress(false);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // String.valueOf lets a numeric 1 and a string "1" both match. For example,
                    // {"status_code":1,"last_insert_id":7} gives statusCode "1" and id "7".
                    String statusCode = String.valueOf(jsonObject.get("status_code"));
                    if (statusCode.equals("1")) {
                        // An update id takes priority over an insert id. If neither key is
                        // present, id keeps its earlier value.
                        if(jsonObject.has("last_update_id")) {
                            id = String.valueOf(jsonObject.get("last_update_id"));
                        }else if(jsonObject.has("last_insert_id")){
                            id = String.valueOf(jsonObject.get("last_insert_id"));
                        }
                        // The local row is built from the values that were just sent, together
                        // with the id confirmed by the server.
                        ComplaintType compType= new ComplaintType(id,name, desc, status, NAME_SYNCED_WITH_SERVER);

                        if (action.equals("Update"))
                            databaseHelper.updateCompliantType(compType);
                        else
                            databaseHelper.addCompliantType(compType);

                        databaseHelper.closeDB();
                        //notify the dismiss listener
                        onDismiss(getDialog());
                        Toast.makeText(context,(CharSequence)jsonObject.get("message"), Toast.LENGTH_LONG).show();
                    } else {
                        // On a refusal nothing is written locally, and the progress is already
                        // hidden, so the user can edit the form and tap Save again.
                        Toast.makeText(context,(CharSequence)jsonObject.get("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // This also covers a reply that lacks status_code or message, because get
                    // throws for a missing key.
                    Log.d(TAG, "JSONException "+e.getMessage());
                    Toast.makeText(context, "Some problems occurred. Try again.", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showProgress(false);
                // After a network or HTTP failure no local row is written.
                Log.d(TAG, "onErrorResponse "+error.getMessage());
                Toast.makeText(context, "Some problems occurred. Try again.", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this while building the POST body, so the request uses whatever the
                // shared fields hold at that moment.
                Map<String, String> params = new HashMap<>();
                if(id==null)
                    params.put("category_id",  "");
                else
                    params.put("category_id",  id);

                params.put("category_name",  name);
                params.put("category_desc",  desc);
                params.put("status_display",  status);

                return params;
            }
        };

        // The request goes onto the app-wide queue, and Volley delivers both listeners on the main
        // thread.
        VolleySingleton.getInstance(getContext()).addToRequestQueue(request);

    }
    /**
     * Shows or hides the progress UI.
     */
    private void showProgress(final boolean show) {
        // Fade the progress spinner in or out.
        int shortAnimTime = mProgressView.getResources().getInteger(android.R.integer.config_shortAnimTime);
        // Save stays off while the request runs, so a second tap sends no second request.
        btnSave.setEnabled(!show);
        // Visibility is applied at once so the spinner appears before the fade; the end listener
        // applies it again so the final state matches show.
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
    private boolean isNetworkAvailable(){
        ConnectivityManager manager =
                (ConnectivityManager) Objects.requireNonNull(getContext()).getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo;
        if (manager != null) {
            networkInfo = manager.getActiveNetworkInfo();
        }else{
            networkInfo=null;
        }
        boolean isAvailable = false;
        // Returns true only when a connectivity service exists and its active network reports
        // being connected.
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
        // super runs first so the dialog's own dismiss handling happens before the caller is
        // notified.
        super.onDismiss(dialog);
        final DialogInterface.OnDismissListener listener = onDismissListener;
        // Not once this fragment is gone (a late answer, or the dialog torn down with its
        // screen, as on rotation): the caller's screen may be gone as well.
        if (listener != null && isAdded()) {
            listener.onDismiss(dialog);
        }
    }

}
