/*
 * Keeps the logged-in user's profile in the private SharedPreferences file CMSPref and routes to
 * the login or admin screen according to the IsLoggedIn flag. createLoginSession writes the flag
 * and all profile fields, updateProfile rewrites only the name, contact and user name fields, and
 * getUserDetails reads them back with null for any absent key. logoutUser clears the whole file,
 * empties the local database, resets the Firebase instance id on a background thread and stores
 * the new token, then restarts at LoginActivity in a fresh task. The device push token lives in
 * the same file under its own key.
 */
package com.fentetro.www.cms.Util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.fentetro.www.cms.Activity.AdminActivity;
import com.fentetro.www.cms.Activity.LoginActivity;
import com.fentetro.www.cms.Database.DatabaseHelper;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;
import java.util.HashMap;

public class SessionManager {
    private final static String TAG = SessionManager.class.getSimpleName();
    private static final String PREF_NAME = "CMSPref";
    private static final String IS_LOGIN = "IsLoggedIn";
    /**
     * Token key shares the file with the session, so the clear in logoutUser also removes it until
     * the background thread stores a new one.
     */
    private static final String TAG_TOKEN = "tagtoken";

    public static final String KEY_USER_ID = "id";
    public static final String KEY_FNAME = "fname";
    public static final String KEY_LNAME = "lname";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_USER_NAME = "user_name";
    public static final String KEY_USER_PASSSWORD = "password";
    public static final String KEY_USER_TYPE = "user_type";

    public static final String KEY_HOSTEL_ID = "hostel_id";
    public static final String KEY_COLLEGE_ID = "college_id";
    public static final String KEY_COMP_TYPE_ID = "comp_type_id";

    // Shared Preferences
    private SharedPreferences pref;

    // Editor for Shared preferences
    private SharedPreferences.Editor editor;
    // Context
    private Context _context;
    // Shared pref mode
    private int PRIVATE_MODE = 0;

    /**
     * Preferences are opened once here; a new editor is taken for each write.
     */
    public SessionManager(Context context) {
        this._context = context;
        // Mode 0 is the same as Context.MODE_PRIVATE.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
    }

    public void createLoginSession(String id, String hostel_id, String college_id, String comp_type_id,
                                   String fname, String lname, String phone, String email, String user_name,
                                   String user_type, String password) {
        // Storing login value as TRUE
        editor = pref.edit();
        // apply updates the in-memory values at once and writes to disk later, so isLoggedIn
        // called right after already sees true.
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(KEY_USER_ID, id);
        editor.putString(KEY_HOSTEL_ID, hostel_id);
        editor.putString(KEY_COLLEGE_ID, college_id);
        editor.putString(KEY_COMP_TYPE_ID, comp_type_id);
        editor.putString(KEY_FNAME, fname);
        editor.putString(KEY_LNAME, lname);
        editor.putString(KEY_PHONE, phone);
        editor.putString(KEY_EMAIL, email);
        editor.putString(KEY_USER_NAME, user_name);
        editor.putString(KEY_USER_TYPE, user_type);
        // The password is not kept on the device.
        editor.remove(KEY_USER_PASSSWORD);
        editor.apply();
    }

    public void updateProfile(String fname, String lname, String phone, String email, String user_name, String password) {
        editor = pref.edit();
        editor.putString(KEY_FNAME, fname);
        editor.putString(KEY_LNAME, lname);
        editor.putString(KEY_PHONE, phone);
        editor.putString(KEY_EMAIL, email);
        editor.putString(KEY_USER_NAME, user_name);
        // The password is not kept on the device.
        editor.remove(KEY_USER_PASSSWORD);
        editor.apply();
    }

    /**
     * Both branches start an activity from the given context without finishing the caller.
     */
    public void checkLogin() {
        // Check login status
        if (!this.isLoggedIn()) {
            // user is not logged in redirect him to Login Activity
            Intent i = new Intent(_context, LoginActivity.class);
            // Starting Login Activity
            _context.startActivity(i);

        } else {
            Intent i = new Intent(_context, AdminActivity.class);
            // Starting Admin Activity
            _context.startActivity(i);
        }
    }

    /**
     * Get stored session data
     */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        // Each value defaults to null when its key was never written or was cleared by logoutUser.
        user.put(KEY_USER_ID, pref.getString(KEY_USER_ID, null));
        user.put(KEY_HOSTEL_ID, pref.getString(KEY_HOSTEL_ID, null));
        user.put(KEY_COLLEGE_ID, pref.getString(KEY_COLLEGE_ID, null));
        user.put(KEY_COMP_TYPE_ID, pref.getString(KEY_COMP_TYPE_ID, null));
        user.put(KEY_FNAME, pref.getString(KEY_FNAME, null));
        user.put(KEY_LNAME, pref.getString(KEY_LNAME, null));
        user.put(KEY_PHONE, pref.getString(KEY_PHONE, null));
        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));
        user.put(KEY_USER_NAME, pref.getString(KEY_USER_NAME, null));
        user.put(KEY_USER_TYPE, pref.getString(KEY_USER_TYPE, null));
        // After createLoginSession or updateProfile this entry is null, because both remove the
        // key.
        user.put(KEY_USER_PASSSWORD, pref.getString(KEY_USER_PASSSWORD, null));
        return user;
    }

    public void logoutUser() {
        editor = pref.edit();
        // clear removes every key, including IsLoggedIn and the device token.
        editor.clear();
        editor.apply();
        // The local database is emptied and closed synchronously, before the redirect.
        DatabaseHelper db = new DatabaseHelper(_context);
        db.emptyData();
        db.closeDB();
        // Runs off the main thread because deleteInstanceId blocks on network I/O.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try
                {
                    FirebaseInstanceId.getInstance().deleteInstanceId();
                    // The token fetched after the reset is saved under the same key that clear
                    // just removed.
                    String token = FirebaseInstanceId.getInstance().getToken();
                    saveDeviceToken(token);
                }
                catch (IOException e)
                {
                    // On failure nothing is saved, so getDeviceToken falls back to asking Firebase
                    // directly.
                    e.printStackTrace();
                }

            }
        }).start();
// After logout redirect user to Login Activity
        Intent i = new Intent(_context, LoginActivity.class);
        // Closing all the Activities
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Add new Flag to start new Activity
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Staring Login Activity
        _context.startActivity(i);

    }

    private boolean isLoggedIn() {
        return pref.getBoolean(IS_LOGIN, false);
    }

    /**
     * Always returns true; apply does not report whether the write succeeded.
     */
    public boolean saveDeviceToken(String token) {
        // Store token locally
        SharedPreferences sp = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(TAG_TOKEN, token);
        editor.apply();
        return true;
    }

    public String getDeviceToken() {
        SharedPreferences sp = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // The fallback getToken call runs on every call, even when a token is already stored.
        return sp.getString(TAG_TOKEN, FirebaseInstanceId.getInstance().getToken());
    }


}
