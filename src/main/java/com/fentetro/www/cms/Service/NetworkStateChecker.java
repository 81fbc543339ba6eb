/*
 * Uploads complaints that were stored locally but not yet synced, once a Wi-Fi or mobile network
 * is active, by sending form-encoded POST requests through the shared Volley queue. onReceive
 * reads unsynced college and hostel rows from DatabaseHelper and hands each row's columns to
 * saveCollegeComplaint or saveHostelComplaint. In each response handler, a status_code of 1 marks
 * the local row synced by its temp_id, stores the server id and image URL, and broadcasts an
 * app-wide intent so listeners can refresh. When a request fails, the error is only logged and the
 * local row is left unchanged. The context and db fields are set in onReceive and read later by
 * the asynchronous callbacks.
 */
package com.fentetro.www.cms.Service;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fentetro.www.cms.Api.Urls;
import com.fentetro.www.cms.Api.VolleySingleton;
import com.fentetro.www.cms.Database.DatabaseHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkStateChecker extends BroadcastReceiver{
    private Context context;
    private static final String TAG = "NetworkStateChecker";
    /**
     * Flag value passed to both update methods on success, so the row is no longer reported as
     * unsynced.
     */
    private static final String NAME_SYNCED_WITH_SERVER = "1";
    private DatabaseHelper db;

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {
        // Kept in a field because the Volley callbacks run after onReceive returns and still need
        // a Context to broadcast; each new broadcast overwrites it.
        this.context = context;
        db = new DatabaseHelper(context);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // requireNonNull throws NullPointerException if the service is unavailable; a null active
        // network means no connection, so nothing is sent.
        NetworkInfo activeNetwork = Objects.requireNonNull(cm).getActiveNetworkInfo();
        // Only Wi-Fi and mobile connections start an upload; any other network type skips it
        // entirely.
        if (activeNetwork!=null && (activeNetwork.getType()==ConnectivityManager.TYPE_WIFI
                || activeNetwork.getType()==ConnectivityManager.TYPE_MOBILE)){
            // Both cursors are opened before either is walked and are closed together after both
            // loops.
            Cursor collegeCursor = db.getUnsyncedCollege();
            Cursor hostelCursor = db.getUnsyncedHostel();
            // moveToFirst returns false on an empty cursor, so the do-while never runs on zero
            // rows; when it does run, it handles the first row before advancing.
            if (collegeCursor !=null && collegeCursor.moveToFirst()){
                do {
                    // Each row queues its own request without waiting, so several uploads can be
                    // in flight and finish in any order; temp_id travels along so each response
                    // can find its local row.
                    saveCollegeComplaint(
                            collegeCursor.getString(collegeCursor.getColumnIndex("comp_cat_id")),
                            collegeCursor.getString(collegeCursor.getColumnIndex("college_id")),
                            collegeCursor.getString(collegeCursor.getColumnIndex("dep_id")),
                            collegeCursor.getString(collegeCursor.getColumnIndex("room_id")),
                            collegeCursor.getString(collegeCursor.getColumnIndex("by_user_id")),
                            collegeCursor.getString(collegeCursor.getColumnIndex("comp_date")),
                            collegeCursor.getString(collegeCursor.getColumnIndex("name")),
                            collegeCursor.getString(collegeCursor.getColumnIndex("comp_detail")),
                            collegeCursor.getString(collegeCursor.getColumnIndex("image")),
                            collegeCursor.getString(collegeCursor.getColumnIndex("comp_type")),
                            collegeCursor.getString(collegeCursor.getColumnIndex("comp_verify")),
                            collegeCursor.getString(collegeCursor.getColumnIndex("comp_service")),
                            collegeCursor.getString(collegeCursor.getColumnIndex("temp_id")),
                            collegeCursor.getString(collegeCursor.getColumnIndex("status"))
                    );
                } while (collegeCursor.moveToNext());
            }
            if (hostelCursor !=null && hostelCursor.moveToFirst()){
                do {
                    // Logs the cursor object itself, not the row's values.
                    Log.d(TAG, ""+hostelCursor);
                    saveHostelComplaint(
                            hostelCursor.getString(hostelCursor.getColumnIndex("comp_cat_id")),
                            hostelCursor.getString(hostelCursor.getColumnIndex("hostel_id")),
                            hostelCursor.getString(hostelCursor.getColumnIndex("floor_id")),
                            hostelCursor.getString(hostelCursor.getColumnIndex("room_id")),
                            hostelCursor.getString(hostelCursor.getColumnIndex("by_user_id")),
                            hostelCursor.getString(hostelCursor.getColumnIndex("student_id")),
                            hostelCursor.getString(hostelCursor.getColumnIndex("comp_date")),
                            hostelCursor.getString(hostelCursor.getColumnIndex("name")),
                            hostelCursor.getString(hostelCursor.getColumnIndex("comp_detail")),
                            hostelCursor.getString(hostelCursor.getColumnIndex("image")),
                            hostelCursor.getString(hostelCursor.getColumnIndex("comp_type")),
                            hostelCursor.getString(hostelCursor.getColumnIndex("comp_verify")),
                            hostelCursor.getString(hostelCursor.getColumnIndex("comp_service")),
                            hostelCursor.getString(hostelCursor.getColumnIndex("temp_id")),
                            hostelCursor.getString(hostelCursor.getColumnIndex("status"))
                    );
                }while (hostelCursor.moveToNext());
            }
            // The callbacks only use the String values already copied into final parameters, so
            // closing the cursors before responses arrive does not affect them.
            if (collegeCursor != null) collegeCursor.close();
            if (hostelCursor != null) hostelCursor.close();
        }
    }

    /**
     * Parameters are final so the anonymous listener and the getParams override can capture them.
     */
    private void saveHostelComplaint(final String comp_cat_id, final String hostel_id, final String floor_id,
                                     final String room_id, final String comp_by_user_id, final String student_id, final String comp_date,
                                     final String name, final String comp_detail, final String image, final String comp_type,
                                     final String comp_verify,final String comp_service, final String tempId, final String status) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Urls.HOSTEL_COMPLAINT, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG,"response"+response);
                try {
                    JSONObject obj = new JSONObject(response);
                    // String.valueOf lets this match whether the server sends the number 1 or the
                    // string "1"; a missing key makes get throw JSONException, handled below.
                    if (String.valueOf(obj.get("status_code")).equals("1")) {
                        String id = String.valueOf(obj.get("last_insert_id"));
                        String imageUrl = "";
                        // Without hostel_images in the response the stored image URL is the empty
                        // string.
                        if(obj.has("hostel_images"))
                            imageUrl = String.valueOf(obj.get("hostel_images"));

                        // tempId selects the local row; id replaces it with the server's
                        // last_insert_id.
                        db.updateNewCompHosOffline(id,imageUrl, NAME_SYNCED_WITH_SERVER, tempId);

                        context.sendBroadcast(new Intent("com.fentetro.www.cms"));
                        Log.d(TAG,""+obj.get("message"));
                    } else {
                        // A missing message key throws JSONException here too, which is only
                        // logged.
                        Log.d(TAG,""+obj.get("message"));
                    }

                } catch (JSONException e) {
                    // An unparseable response leaves the local row untouched.
                    Log.d(TAG,"JSONException"+e.getMessage());
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // getMessage can be null, which is logged as the text "null".
                Log.d(TAG,"onErrorResponse"+error.getMessage());

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley encodes this map as the POST form body when the request is sent.
                Map<String, String> params = new HashMap<String, String>();
                params.put("category_id",comp_cat_id);
                params.put("hostel_id",hostel_id);
                params.put("floor_id",floor_id);
                params.put("room_id",room_id);

                params.put("comp_by_user_id",comp_by_user_id);
                // Hostel uploads send a fixed "NA" recipient; college uploads send no such key.
                params.put("comp_to_user_id","NA");
                params.put("student_id",student_id);

                params.put("comp_date",comp_date);
                params.put("comp_name",name);
                params.put("comp_detail",comp_detail);
                params.put("comp_image",image);
                // The key is spelled comp_varify and must match what the server expects.
                params.put("comp_varify",comp_verify);
                params.put("comp_service",comp_service);
                params.put("complaint_type",comp_type);
                params.put("comp_status",status);
                return params;
            }
        };
        // Queued on the app-wide singleton queue; the call returns at once and the listeners fire
        // later.
        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }

    private void saveCollegeComplaint(final String comp_cat_id, final String college_id, final String dep_id, final String room_id,
                                      final String comp_by_user_id, final String comp_date, final String name, final String comp_detail,
                                      final String image, final String comp_type,final String comp_verify, final String comp_service,
                                      final String tempId, final String status) {
        // Same flow as the hostel upload, but sent to the college endpoint and updating the
        // college table.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Urls.COLLEGE_COMPLAINT, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG,response);
                try {
                    JSONObject obj = new JSONObject(response);
                    // Same status check as the hostel response: 1 as number or string means the
                    // server stored the complaint.
                    if (String.valueOf(obj.get("status_code")).equals("1")) {
                        String id = String.valueOf(obj.get("last_insert_id"));
                        String imageUrl = "";
                        if(obj.has("hostel_images"))
                            imageUrl = String.valueOf(obj.get("hostel_images"));

                        // Marks the college row with this tempId as synced and records the server
                        // id and image URL.
                        db.updateNewCompColOffline(id,imageUrl, NAME_SYNCED_WITH_SERVER, tempId);

                        context.sendBroadcast(new Intent("com.fentetro.www.cms"));
                        Log.d(TAG,""+obj.get("message"));
                    } else {
                        Log.d(TAG,""+obj.get("message"));
                    }

                } catch (JSONException e) {
                    Log.d(TAG,"JSONException"+e.getMessage());
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG,"onErrorResponse"+error.getMessage());

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Sends college_id and department_id in place of hostel and floor, and no
                // student_id.
                params.put("category_id",comp_cat_id);
                params.put("college_id",college_id);
                params.put("department_id",dep_id);
                params.put("room_id",room_id);
                params.put("comp_by_user_id",comp_by_user_id);
                params.put("comp_date",comp_date);
                params.put("comp_name",name);
                params.put("comp_detail",comp_detail);
                params.put("comp_image",image);
                params.put("comp_varify",comp_verify);
                params.put("comp_service",comp_service);
                params.put("comp_status",status);
                params.put("complaint_type",comp_type);
                return params;
            }
        };
        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }

}
