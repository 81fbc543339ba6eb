/*
 * Shows a dialog that creates or edits a user type, posts it to the server and, once the server
 * reports success, writes the same record to the local database. The fragment tag picks the mode:
 * "Edit" fills the fields from the arguments, and any other tag starts with empty fields. A tap on
 * Save checks connectivity and reads the chosen status, attemptVerify validates the form, then
 * saveData sends a Volley POST whose callbacks hide the progress view, store the row and close the
 * dialog. The id, name, desc and status fields are shared by all these steps and are read again
 * when the request builds its parameters.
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
import com.fentetro.www.cms.Data.UserType;
import com.fentetro.www.cms.Database.DatabaseHelper;
import com.fentetro.www.cms.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class NewUserTypeFragment extends DialogFragment {

    private static final String TAG = "NewUserTypeFragment";
    /**
     * Sync flag stored with every row written here, because a row is written only after the server
     * has accepted it.
     */
    private static final String NAME_SYNCED_WITH_SERVER = "1";
    private EditText edtName,edtDesc;
    private Button btnSave;
    private View mProgressView;
    /**
     * Hold the record being edited or sent; for a new type, id stays null until the server answers
     * with the id it assigned.
     */
    private String id = null,name = null,desc = null,status = null;
    private RadioGroup radioGroup;
    private RadioButton radioButton;
    private DialogInterface.OnDismissListener onDismissListener;
    private DatabaseHelper databaseHelper;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog window gets its content,
        // which the dialog fragment sets only after this method returns.
        Objects.requireNonNull(getDialog().getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        final View view = inflater.inflate(R.layout.fragment_new_user_type, container, false);
        databaseHelper = new DatabaseHelper(getContext());
        mProgressView = view.findViewById(R.id.progress);
        edtName = view.findViewById(R.id.edtName);
        edtDesc = view.findViewById(R.id.edtDesc);
        radioGroup = view.findViewById(R.id.radioGroup);
        Button btnCancel = view.findViewById(R.id.btnCancel);
        btnSave = view.findViewById(R.id.btnSave);
        radioGroup = view.findViewById(R.id.radioGroup);
        // Edit mode needs arguments with the keys id, name, desc and status; without a bundle,
        // requireNonNull throws here.
        if(Objects.equals(getTag(), "Edit"))
        {
            id = Objects.requireNonNull(getArguments()).getString("id");
            name = getArguments().getString("name");
            desc = getArguments().getString("desc");
            status = getArguments().getString("status");
            // A stored status of "1" checks the Active button; any other value, null included,
            // checks the inactive one.
            if(Objects.equals(status, "1"))
                radioGroup.check(R.id.radioActive);
            else
                radioGroup.check(R.id.radioDeActive);
            edtName.setText(name);
            edtDesc.setText(desc);
            // attemptVerify later chooses between update and insert by this button's text.
            btnSave.setText(R.string.update);
        }
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isNetworkAvailable()) {
                    // The status comes from the checked button's label; attemptVerify maps it to
                    // "1" or "0".
                    int selectedId = radioGroup.getCheckedRadioButtonId();
                    radioButton = view.findViewById(selectedId);
                    status = radioButton.getText().toString();
                    attemptVerify();
                } else
                    Toast.makeText(getContext(),"Internet connection is required",Toast.LENGTH_LONG).show();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel sends and stores nothing, but closing still runs onDismiss below, so the
                // caller's listener fires.
                getDialog().dismiss();
            }
        });
        return view;
    }

    /**
     * Copies the fields into the shared members and converts the status label; the request is
     * blocked only for an empty name, and the description may be empty.
     */
    private void attemptVerify() {
        edtName.setError(null);
        edtDesc.setError(null);
        boolean cancel = false;
        View focusView;
        name = edtName.getText().toString();
        desc = edtDesc.getText().toString();
        // Example: the label "Active" becomes "1" and any other label becomes "0"; this is the
        // value that is sent and stored.
        if(status.equals("Active"))
            status = "1";
        else
            status = "0";
        if(TextUtils.isEmpty(name)){
            edtName.setError(getString(R.string.error_field_required));
            focusView = edtName;
            cancel = true;
            // Focus moves to the name field so the user sees the error message that was just set.
            focusView.requestFocus();
        }
        if(!cancel) {
            // The progress view stays up until one of the request's two callbacks hides it.
            showProgress(true);
            // The text is "Update" only in edit mode, where it comes from R.string.update; in new
            // mode the button keeps its layout text, so saveData gets "Save".
            if(btnSave.getText().equals("Update"))
                saveData("Update");
            else
                saveData("Save");
        }
    }

    /**
     * Posts the form to Urls.USER_TYPE through the shared Volley queue. Volley delivers the answer
     * on the main thread, where the local row is written and the dialog closed only when
     * status_code is 1.
     */
    private void saveData(final String action) {
        // The answer may come after the dialog closed: its toasts use the application context.
        final Context context = Objects.requireNonNull(getContext()).getApplicationContext();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Urls.USER_TYPE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                showProgress(false);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Converting status_code to a string lets both a numeric 1 and the text "1"
                    // count as success.
                    String responseStatusCode = String.valueOf(jsonObject.get("status_code"));
                    if(responseStatusCode.equals("1"))
                    {
                        // An update answer carries last_update_id and an insert answer carries
                        // last_insert_id; if neither is present, id keeps its earlier value.
                        // Example: a new type answered with last_insert_id 7 is stored locally
                        // with id "7".
                        if(jsonObject.has("last_update_id"))
                            id = String.valueOf(jsonObject.get("last_update_id"));
                        else if(jsonObject.has("last_insert_id"))
                            id = String.valueOf(jsonObject.get("last_insert_id"));
                        UserType userType = new UserType(id,name,desc,status, NAME_SYNCED_WITH_SERVER);
                        // The action string comes from attemptVerify, so an edit replaces the
                        // local row and a new entry adds one.
                        if(action.equals("Update"))
                            databaseHelper.updateUserType(userType);
                        else
                            databaseHelper.addUserType(userType);
                        databaseHelper.closeDB();
                        // Calling onDismiss runs the caller's listener, so the opening screen can
                        // reload from the database just written.
                        onDismiss(getDialog());
                        Toast.makeText(context, (CharSequence) jsonObject.get("message"), Toast.LENGTH_LONG).show();
                    } else
                    {
                        // On failure the server's message is shown, nothing is stored and the
                        // dialog stays open.
                        Toast.makeText(context, (CharSequence) jsonObject.get("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // If the reply cannot be parsed, the progress view is already hidden, nothing
                    // is stored and the form stays filled for another try.
                    Log.d(TAG,"JSONException "+e.getMessage());
                    Toast.makeText(context, "Some problems occurred. Try again.", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP failure the form keeps its values, and hiding the progress
                // view enables Save again.
                showProgress(false);
                Log.d(TAG,"onErrorResponse "+error.getMessage());
                Toast.makeText(context, "Some problems occurred. Try again.", Toast.LENGTH_LONG).show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> params = new HashMap<String, String>();
                params.put("user_type",name);
                params.put("user_desc",desc);
                // A new type is sent with an empty user_type_id; an edit sends the existing id.
                if(id == null)
                    params.put("user_type_id","");
                else
                    params.put("user_type_id",id);
                params.put("status_display",status);
                return params;
            }
        };
        VolleySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    private void showProgress(final boolean show) {
        // The fade uses the platform's short animation duration.
        int shortAnimTime = mProgressView.getResources().getInteger(android.R.integer.config_shortAnimTime);
        // Save stays off while the request runs, so a second tap sends no second request.
        btnSave.setEnabled(!show);
        mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        // Visibility is set both at once and again when the fade ends, so the view is left shown
        // or gone to match the flag.
        mProgressView.animate().setDuration(shortAnimTime).alpha(show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * True only when a connectivity service exists and it has an active network that reports
     * itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                Objects.requireNonNull(getContext()).getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null)
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Set by the opening screen after show; it is called only from onDismiss below.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener){
        this.onDismissListener = onDismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Not once this fragment is gone (a late answer, or the dialog torn down with its
        // screen, as on rotation): the caller's screen may be gone as well.
        if(onDismissListener != null && isAdded())
            onDismissListener.onDismiss(dialog);
    }
}
