/*
 * Shows a login form, checks that both fields are filled and that a network is connected, then
 * posts the credentials and the session's device token to the login URL through the shared Volley
 * queue. The JSON reply's status_code and user_type_id decide which reply fields go into the
 * session. After a successful reply, the session's login check runs and the task's activities are
 * finished. A server message, an unreadable reply or a network error each hide the progress view
 * and show a toast. attemptLogin must set token before the request is built, because getParams
 * reads that field when Volley sends the request.
 */
package com.fentetro.www.cms.Activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fentetro.www.cms.Api.Urls;
import com.fentetro.www.cms.Api.VolleySingleton;
import com.fentetro.www.cms.R;
import com.fentetro.www.cms.Util.SessionManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

	private EditText mEmailView;
	private EditText mPasswordView;
	private View mProgressView;
	private SessionManager session;

	String TAG = LoginActivity.class.getSimpleName();
	/**
	 * Both fields are shared with the request callbacks: token is written in attemptLogin and read
	 * in getParams, and user_id is written by each non-admin branch of the reply switch.
	 */
	String token, user_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		
		mProgressView = findViewById(R.id.login_progress);
		// The progress view starts hidden so it only appears while a login request is in flight.
		mProgressView.setVisibility(View.GONE);
 
		mEmailView = findViewById(R.id.email);
		mPasswordView = findViewById(R.id.password);

		session = new SessionManager(this);
		
		mPasswordView.setOnEditorActionListener(new EditText.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
				// IME_NULL covers the Enter key on a hardware keyboard; any other action, such as
				// Next, is not consumed and keeps its default handling.
				if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL) {
					hideKeyboard(LoginActivity.this);
					attemptLogin();
					return true;
				}
				return false;
			}
		});
		
		Button mEmailSignInButton = findViewById(R.id.email_sign_in_button);
		mEmailSignInButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hideKeyboard(LoginActivity.this);
				attemptLogin();
			}
		});
	}

	private void attemptLogin() {
		// Clears earlier errors so a field the user has since filled no longer shows one.
		mEmailView.setError(null);
		mPasswordView.setError(null);

		String email = mEmailView.getText().toString();
		String password = mPasswordView.getText().toString();

		boolean cancel = false;
		View focusView = null;

		// Password is checked before email, so when both are empty focusView ends on the email
		// field, since the later assignment wins.
		if (TextUtils.isEmpty(password)) {
			mPasswordView.setError(getString(R.string.error_field_required));
			focusView = mPasswordView;
			cancel = true;
		}

		if (TextUtils.isEmpty(email)) {
			mEmailView.setError(getString(R.string.error_field_required));
			focusView = mEmailView;
			cancel = true;
		}

		if (cancel) {
			focusView.requestFocus();
		} else {
			// Read before the network check so it is logged and ready for getParams.
			token = session.getDeviceToken();

            if (isNetworkAvailable()) {
                Log.d(TAG, "TOKEN " + token);
                // Each response path (success, server failure, JSON error, network error) hides
                // this again.
                showProgress(true);
                authentication(email, password);
            } else {
                Toast.makeText(this, "Internet connection is required", Toast.LENGTH_LONG).show();
            }
		}
	}

	private void authentication(final String email, final String password) {

		
		StringRequest strReq = new StringRequest(Request.Method.POST, Urls.URL_LOGIN, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.d(TAG, response);
				
				try {
                    JSONObject jsonResponse = new JSONObject(response);

                    // status_code is compared as a string, so a reply of 1 and a reply of "1" both
                    // match; any other value shows the server's message field instead.
                    if (jsonResponse.getString("status_code").equals("1")) {

                        // The user type decides which argument slots get real values: slot 2 holds
                        // hostel_id, slot 3 college_id and slot 4 user_category, and unused slots
                        // get "NA". A type not listed stores nothing but still reaches checkLogin
                        // and finishAffinity below.
                        switch (jsonResponse.getString("user_type_id")) {
                            case "adminmaster": {
                                // The admin type gets user id "0" and the fixed text "admin" in
                                // every profile slot, because its reply fields are not read.
                                session.createLoginSession("0",
                                        "admin", "admin",
                                        "admin", "admin", "admin",
                                        "admin", "admin", "admin",
                                        jsonResponse.getString("user_type_id"), password);
                                break;
                            }
                            case "WORKER": {
                                // getString throws JSONException when a key is missing, so a reply
                                // without any field named in a branch jumps to the catch block and
                                // no session is stored.
                                user_id = jsonResponse.getString("user_id");

                                session.createLoginSession(user_id,
                                        "NA", "NA",
                                        jsonResponse.getString("user_category"), jsonResponse.getString("f_name"),
                                        jsonResponse.getString("l_name"), jsonResponse.getString("phone_number"),
                                        jsonResponse.getString("email_id"), jsonResponse.getString("user_name"),
                                        jsonResponse.getString("user_type_id"), password);
                                break;
                            }
                            case "HOSTEL PANEL": {
                                user_id = jsonResponse.getString("user_id");

                                session.createLoginSession(user_id,
                                        jsonResponse.getString("hostel_id"),
                                        "NA",
                                        "NA",
                                        jsonResponse.getString("f_name"),
                                        jsonResponse.getString("l_name"),
                                        jsonResponse.getString("phone_number"),
                                        jsonResponse.getString("email_id"),
                                        jsonResponse.getString("user_name"),
                                        jsonResponse.getString("user_type_id"), password);
                                break;
                            }
                            case "COLLEGE PANEL": {
                                user_id = jsonResponse.getString("user_id");

                                session.createLoginSession(user_id, "NA",
                                        jsonResponse.getString("college_id"), "NA",
                                        jsonResponse.getString("f_name"),
                                        jsonResponse.getString("l_name"),
                                        jsonResponse.getString("phone_number"),
                                        jsonResponse.getString("email_id"),
                                        jsonResponse.getString("user_name"),
                                        jsonResponse.getString("user_type_id"), password);
                                break;
                            }
                            default:
                                break;
                        }

                        showProgress(false);
                        session.checkLogin();
                        // Closes this activity and those below it in the same task, so Back does
                        // not return to the login form.
                        finishAffinity();
                    } else {
                        showProgress(false);
                        Toast.makeText(getApplicationContext(), jsonResponse.getString("message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    showProgress(false);
                    Log.d(TAG, "onErrorResponse " + e.getMessage());
                    Toast.makeText(LoginActivity.this, "Some problems occurred. Try again.", Toast.LENGTH_LONG).show();
                }
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				showProgress(false);
                Log.d(TAG, "onErrorResponse " + error.getMessage());
                Toast.makeText(LoginActivity.this, "Some problems occurred. Try again.", Toast.LENGTH_LONG).show();
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<>();
				params.put("user_id", email);
				params.put("user_pwd", password);
				params.put("token_id", token);
				return params;
			}
		};
		
		// Volley delivers both listeners on the main thread, so they can touch views directly.
		VolleySingleton.getInstance(this).addToRequestQueue(strReq);
	}
	
	/**
	 * Sets visibility at once and again when the alpha animation ends, using the system short
	 * animation time as its duration.
	 */
	private void showProgress(final boolean show) {
		int mShortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
		mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
		mProgressView.animate().setDuration(mShortAnimTime)
				.alpha(show ? 1 : 0)
				.setListener(new AnimatorListenerAdapter() {
					@Override public void onAnimationEnd(Animator animation) {
						mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
					}
				});
	}

	/**
	 * A missing ConnectivityManager or no active network both count as offline.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = null;

		if (connectivityManager != null) {
			activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		}
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Static so any activity can hide its soft keyboard. requireNonNull throws
	 * NullPointerException if the input method service is unavailable.
	 */
	public static void hideKeyboard(Activity activity) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
				Activity.INPUT_METHOD_SERVICE);
		//Find the currently focused view, so we can grab the correct window token from it.
		View view = activity.getCurrentFocus();
		//If no view currently has focus, create a new one
		if (view == null) {
			view = new View(activity);
		}
		Objects.requireNonNull(inputMethodManager).hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
