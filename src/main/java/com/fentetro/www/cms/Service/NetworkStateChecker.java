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
    private static final String NAME_SYNCED_WITH_SERVER = "1";
    private DatabaseHelper db;

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        db = new DatabaseHelper(context);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = Objects.requireNonNull(cm).getActiveNetworkInfo();
        if (activeNetwork!=null && (activeNetwork.getType()==ConnectivityManager.TYPE_WIFI
                || activeNetwork.getType()==ConnectivityManager.TYPE_MOBILE)){
            Cursor cursor = db.getUnsyncedCollege();
            Cursor cursor1 = db.getUnsyncedHostel();
            if (cursor !=null && cursor.moveToFirst()){
                do {
                    saveCollegeComplaint(
                            cursor.getString(cursor.getColumnIndex("comp_cat_id")),
                            cursor.getString(cursor.getColumnIndex("college_id")),
                            cursor.getString(cursor.getColumnIndex("dep_id")),
                            cursor.getString(cursor.getColumnIndex("room_id")),
                            cursor.getString(cursor.getColumnIndex("by_user_id")),
                            cursor.getString(cursor.getColumnIndex("comp_date")),
                            cursor.getString(cursor.getColumnIndex("name")),
                            cursor.getString(cursor.getColumnIndex("comp_detail")),
                            cursor.getString(cursor.getColumnIndex("image")),
                            cursor.getString(cursor.getColumnIndex("comp_type")),
                            cursor.getString(cursor.getColumnIndex("comp_verify")),
                            cursor.getString(cursor.getColumnIndex("comp_service")),
                            cursor.getString(cursor.getColumnIndex("temp_id")),
                            cursor.getString(cursor.getColumnIndex("status"))
                    );
                } while (cursor.moveToNext());
            }
            if (cursor1 !=null && cursor1.moveToFirst()){
                do {
                    Log.d(TAG, ""+cursor1);
                    saveHostel(
                            cursor1.getString(cursor1.getColumnIndex("comp_cat_id")),
                            cursor1.getString(cursor1.getColumnIndex("hostel_id")),
                            cursor1.getString(cursor1.getColumnIndex("floor_id")),
                            cursor1.getString(cursor1.getColumnIndex("room_id")),
                            cursor1.getString(cursor1.getColumnIndex("by_user_id")),
                            cursor1.getString(cursor1.getColumnIndex("student_id")),
                            cursor1.getString(cursor1.getColumnIndex("comp_date")),
                            cursor1.getString(cursor1.getColumnIndex("name")),
                            cursor1.getString(cursor1.getColumnIndex("comp_detail")),
                            cursor1.getString(cursor1.getColumnIndex("image")),
                            cursor1.getString(cursor1.getColumnIndex("comp_type")),
                            cursor1.getString(cursor1.getColumnIndex("comp_verify")),
                            cursor1.getString(cursor1.getColumnIndex("comp_service")),
                            cursor1.getString(cursor1.getColumnIndex("temp_id")),
                            cursor1.getString(cursor1.getColumnIndex("status"))
                    );
                }while (cursor1.moveToNext());
            }
            if (cursor != null) cursor.close();
            if (cursor1 != null) cursor1.close();
        }
    }

    private void saveHostel(final String comp_cat_id, final String hostel_id, final String floor_id,
                            final String room_id, final String comp_by_user_id, final String student_id, final String comp_date,
                            final String name, final String comp_detail, final String image, final String comp_type,
                            final String comp_verify,final String comp_service, final String lastid, final String status) {
        final String save_hostel = Urls.HOSTEL_COMPLAINT;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, save_hostel, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG,"response"+response);
                try {
                    JSONObject obj = new JSONObject(response);
                    if (String.valueOf(obj.get("status_code")).equals("1")) {
                        String id = String.valueOf(obj.get("last_insert_id"));
                        String imgOld = "";
                        if(obj.has("hostel_images"))
                            imgOld = String.valueOf(obj.get("hostel_images"));

                        db.updateNewCompHosOffline(id,imgOld, NAME_SYNCED_WITH_SERVER, lastid);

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
                params.put("category_id",comp_cat_id);
                params.put("hostel_id",hostel_id);
                params.put("floor_id",floor_id);
                params.put("room_id",room_id);

                params.put("comp_by_user_id",comp_by_user_id);
                params.put("comp_to_user_id","NA");
                params.put("student_id",student_id);

                params.put("comp_date",comp_date);
                params.put("comp_name",name);
                params.put("comp_detail",comp_detail);
                params.put("comp_image",image);
                params.put("comp_varify",comp_verify);
                params.put("comp_service",comp_service);
                params.put("complaint_type",comp_type);
                params.put("comp_status",status);
                return params;
            }
        };
        VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }

    private void saveCollegeComplaint(final String comp_cat_id, final String college_id, final String dep_id, final String room_id,
                                      final String comp_by_user_id, final String comp_date, final String name, final String comp_detail,
                                      final String image, final String comp_type,final String comp_verify, final String comp_service,
                                      final String lastid, final String status) {
        final String save_college_complaint = Urls.COLLEGE_COMPLAINT;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, save_college_complaint, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG,response);
                try {
                    JSONObject obj = new JSONObject(response);
                    if (String.valueOf(obj.get("status_code")).equals("1")) {
                        String id = String.valueOf(obj.get("last_insert_id"));
                        String imgOld = "";
                        if(obj.has("hostel_images"))
                            imgOld = String.valueOf(obj.get("hostel_images"));

                        db.updateNewCompColOffline(id,imgOld, NAME_SYNCED_WITH_SERVER, lastid);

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
