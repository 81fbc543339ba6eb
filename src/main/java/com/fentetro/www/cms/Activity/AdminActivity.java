/*
 * Runs the screen shown after login. onCreate reads the user type from SessionManager, hides
 * drawer entries that type may not use and registers NetworkStateChecker for connectivity
 * broadcasts. On a fresh start only, it shows the home page and, when a network is up, starts a
 * download from the server. Drawer choices go through onNavigationItemSelected to showFragment,
 * which empties the back stack and swaps content_frame. syncDatabase posts one Volley request
 * through VolleySingleton; on success saveSyncedData writes the rows through DatabaseHelper, then
 * the home page is reloaded and the options menu rebuilt so its unread count is current. The
 * receiver registered in onCreate is unregistered in onDestroy.
 */
package com.fentetro.www.cms.Activity;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fentetro.www.cms.Api.Urls;
import com.fentetro.www.cms.Api.VolleySingleton;
import com.fentetro.www.cms.Data.College;
import com.fentetro.www.cms.Data.CollegeRoom;
import com.fentetro.www.cms.Data.ComplaintCollege;
import com.fentetro.www.cms.Data.ComplaintHostel;
import com.fentetro.www.cms.Data.ComplaintType;
import com.fentetro.www.cms.Data.Department;
import com.fentetro.www.cms.Data.Floor;
import com.fentetro.www.cms.Data.Hostel;
import com.fentetro.www.cms.Data.HostelType;
import com.fentetro.www.cms.Data.Room;
import com.fentetro.www.cms.Data.Student;
import com.fentetro.www.cms.Data.User;
import com.fentetro.www.cms.Data.UserType;
import com.fentetro.www.cms.Database.DatabaseHelper;
import com.fentetro.www.cms.Fragment.CollegeFragment;
import com.fentetro.www.cms.Fragment.CollegeRoomFragment;
import com.fentetro.www.cms.Fragment.ComplaintTypeFragment;
import com.fentetro.www.cms.Fragment.DepartmentFragment;
import com.fentetro.www.cms.Fragment.FloorFragment;
import com.fentetro.www.cms.Fragment.HomeFragment;
import com.fentetro.www.cms.Fragment.HostelFragment;
import com.fentetro.www.cms.Fragment.HostelTypeFragment;
import com.fentetro.www.cms.Fragment.NewComplaintFragment;
import com.fentetro.www.cms.Fragment.NotificationListFragment;
import com.fentetro.www.cms.Fragment.RegisterCompCatFragment;
import com.fentetro.www.cms.Fragment.RoomFragment;
import com.fentetro.www.cms.Fragment.StudentAssignFragment;
import com.fentetro.www.cms.Fragment.StudentFragment;
import com.fentetro.www.cms.Fragment.UserFragment;
import com.fentetro.www.cms.Fragment.UserTypeFragment;
import com.fentetro.www.cms.Fragment.WorkerHomeFragment;
import com.fentetro.www.cms.R;
import com.fentetro.www.cms.Service.NetworkStateChecker;
import com.fentetro.www.cms.Util.SessionManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main screen after login: a drawer that shows each user type its screens, the user type's home
 * page in content_frame, the unread-complaint count in the options menu, and the download of the
 * server's tables on start.
 */
public class AdminActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Log tag for sync failures; getSimpleName gives "AdminActivity".
     */
    private static final String TAG = AdminActivity.class.getSimpleName();
    /**
     * Kept as a field because onNavigationItemSelected closes the drawer and onOptionsItemSelected
     * opens it.
     */
    private DrawerLayout drawer;
    private SessionManager session;
    /**
     * Read once in onCreate and compared with the literals "adminmaster", "HOSTEL PANEL", "COLLEGE
     * PANEL" and "WORKER". It decides drawer visibility, the home page and whether the
     * notification menu appears.
     */
    private String userType;
    /**
     * Created with the activity so that the object unregistered in onDestroy is the same one
     * registered in onCreate.
     */
    private NetworkStateChecker networkStateChecker = new NetworkStateChecker();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin);
        session = new SessionManager(this);
        // Must be read before the menu setup and setHomePage below, because both branch on it.
        userType = session.getUserDetails().get(SessionManager.KEY_USER_TYPE);

        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        Menu menu = navigationView.getMenu();
        // Each comparison calls equals on the literal, so a null userType yields false instead of
        // throwing. Visibility works out as follows: adminmaster sees the master group, new
        // complaint, student and assign room. HOSTEL PANEL sees new complaint, student and assign
        // room. COLLEGE PANEL sees new complaint and student. Any other type, e.g. "WORKER", sees
        // none of these four.
        boolean admin = "adminmaster".equals(userType);
        boolean hostel = "HOSTEL PANEL".equals(userType);
        boolean college = "COLLEGE PANEL".equals(userType);
        menu.setGroupVisible(R.id.group_master, admin);
        menu.findItem(R.id.nav_new_complaint).setVisible(admin || hostel || college);
        menu.findItem(R.id.nav_student).setVisible(admin || hostel || college);
        menu.findItem(R.id.nav_assign_room).setVisible(admin || hostel);

        // Connectivity changes reach only a receiver registered in code.
        registerReceiver(networkStateChecker, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // On recreation, such as a rotation, the fragment manager restores the shown fragment
        // itself. This guard keeps it from being replaced and keeps the download from being sent
        // again.
        if (savedInstanceState == null) {
            setHomePage();
            // Without a connection no request is made and the screens work from the local database
            // as it stands.
            if (isNetworkAvailable()) syncDatabase();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(networkStateChecker);
        super.onDestroy();
    }

    /**
     * Puts the user type's home page in content_frame.
     */
    public void setHomePage() {
        Fragment fragment;
        // userType must not be null here, since a switch on a String throws NullPointerException
        // on null. "adminmaster" gets HomeFragment and "WORKER" gets WorkerHomeFragment. Every
        // other value, including HOSTEL PANEL and COLLEGE PANEL, gets RegisterCompCatFragment.
        switch (userType) {
            case "adminmaster":
                fragment = new HomeFragment();
                break;
            case "WORKER":
                fragment = new WorkerHomeFragment();
                break;
            default:
                fragment = new RegisterCompCatFragment();
                break;
        }
        showFragment(fragment);
    }

    private void showFragment(Fragment fragment) {
        // Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every back-stack entry,
        // such as a NotificationListFragment opened from the options menu. The replace below is
        // not added to the back stack, so Back after a drawer choice leaves the activity instead
        // of stepping through earlier screens.
        getSupportFragmentManager().popBackStackImmediate(null, android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.content_frame, fragment).commit();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // An id with no case does nothing, but the drawer still closes and true is returned, so
        // the item counts as handled.
        switch (item.getItemId()) {
            case R.id.nav_home: setHomePage(); break;
            case R.id.nav_new_complaint: showFragment(new NewComplaintFragment()); break;
            case R.id.nav_college: showFragment(new CollegeFragment()); break;
            case R.id.nav_department: showFragment(new DepartmentFragment()); break;
            case R.id.nav_college_room: showFragment(new CollegeRoomFragment()); break;
            case R.id.nav_complaint_type: showFragment(new ComplaintTypeFragment()); break;
            case R.id.nav_user_type: showFragment(new UserTypeFragment()); break;
            case R.id.nav_user: showFragment(new UserFragment()); break;
            case R.id.nav_hostel_type: showFragment(new HostelTypeFragment()); break;
            case R.id.nav_hostel: showFragment(new HostelFragment()); break;
            case R.id.nav_floor: showFragment(new FloorFragment()); break;
            case R.id.nav_room: showFragment(new RoomFragment()); break;
            case R.id.nav_student: showFragment(new StudentFragment()); break;
            case R.id.nav_assign_room: showFragment(new StudentAssignFragment()); break;
            // The session is ended before finish(), so this activity is not left running for a
            // logged-out user.
            case R.id.nav_logout: session.logoutUser(); finish(); break;
        }
        // Runs after every choice, logout included.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only adminmaster gets the menu holding the notification item; every other type gets the
        // default menu.
        if (!"adminmaster".equals(userType)) return super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.admin, menu);
        DatabaseHelper db = new DatabaseHelper(this);
        // Adds the unread college and hostel complaint counts, both queried with the read status
        // "1" that the download sets. For example, 3 unread college and 2 unread hostel complaints
        // give 5, formatted through notification_count. This runs each time the menu is built,
        // including after invalidateOptionsMenu in the sync callback.
        int unread = db.getCompCountColUnRead("1") + db.getCompCountHosUnRead("1");
        menu.findItem(R.id.action_notification).setTitle(getString(R.string.notification_count, unread));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up button enabled in onCreate; here it opens the drawer rather
        // than navigating up.
        if (item.getItemId() == android.R.id.home) {
            drawer.openDrawer(GravityCompat.START);
            return true;
        }
        if (item.getItemId() == R.id.action_notification) {
            // Unlike showFragment, this transaction is added to the back stack, so Back returns to
            // the previous content until a drawer choice clears the stack.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, new NotificationListFragment())
                    .addToBackStack("NotificationListFragment").commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Downloads the server's tables: an empty local master table gets every row, and a complaint
     * is updated when it is stored already, else added; either way it is marked unread ("1").
     */
    private void syncDatabase() {
        // Volley delivers both listeners on the main thread, so saveSyncedData does all of its
        // database writes on that thread.
        StringRequest request = new StringRequest(Request.Method.POST, Urls.DATABASE_SYNC, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // String.valueOf lets both a numeric 1 and a string "1" pass. Any other
                    // status_code is ignored with nothing shown to the user.
                    if (String.valueOf(obj.get("status_code")).equals("1")) {
                        saveSyncedData(obj);
                        // The home page is rebuilt so its fragment reads the new rows.
                        // invalidateOptionsMenu reruns onCreateOptionsMenu to refresh the unread
                        // count.
                        setHomePage();
                        invalidateOptionsMenu();
                    }
                } catch (JSONException e) {
                    // A JSONException, whether from parsing or from a missing key in
                    // saveSyncedData, is only logged. Rows written before the failing key stay in
                    // the database, and neither the home page nor the menu is refreshed.
                    Log.d(TAG, "sync " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures are only logged; the local data stays as it was.
                Log.d(TAG, "sync " + error.getMessage());
            }
        });
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Writes in a fixed order: user types, users, colleges, departments, hostel types, hostels,
     * floors, rooms, college rooms, complaint categories, students, then hostel and college
     * complaints. Each master table is loaded only when its checkFor call returns false, and its
     * rows get sync_status "1". Any getString or getJSONArray on an absent key throws, which ends
     * the method at that point.
     */
    private void saveSyncedData(JSONObject data) throws JSONException {
        DatabaseHelper db = new DatabaseHelper(this);
        JSONArray a;
        if (!db.checkForUserType()) {
            a = data.getJSONArray("users_type");
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                db.addUserType(new UserType(o.getString("id"), o.getString("name"), o.getString("description"), o.getString("status"), "1"));
            }
        }
        if (!db.checkForUsers()) {
            a = data.getJSONArray("user");
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                db.addUser(new User(o.getString("id"), o.getString("user_type_id"), o.getString("college_id"),
                        o.getString("comp_cat_id"), o.getString("hostel_id"), o.getString("f_name"), o.getString("l_name"),
                        o.getString("dob"), o.getString("gender"), o.getString("address"), o.getString("email"),
                        o.getString("user_name"), o.getString("password"), o.getString("phone"), o.getString("join_date"),
                        o.getString("status"), "1"));
            }
        }
        if (!db.checkForCollege()) {
            a = data.getJSONArray("college");
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                db.addCollege(new College(o.getString("id"), o.getString("name"), o.getString("description"), o.getString("status"), "1"));
            }
        }
        if (!db.checkForDepartment()) {
            a = data.getJSONArray("department");
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                db.addDepartment(new Department(o.getString("id"), o.getString("college_id"), o.getString("name"),
                        o.getString("description"), o.getString("status"), "1"));
            }
        }
        if (!db.checkForHostelType()) {
            a = data.getJSONArray("hostel_type");
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                db.addHostelType(new HostelType(o.getString("id"), o.getString("name"), o.getString("description"), o.getString("status"), "1"));
            }
        }
        if (!db.checkForHostel()) {
            a = data.getJSONArray("hostel");
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                db.addHostel(new Hostel(o.getString("id"), o.getString("hostel_type_id"), o.getString("name"),
                        o.getString("hostel_capacity"), o.getString("hostel_total_floor"), o.getString("hostel_total_rooms"),
                        o.getString("description"), o.getString("status"), "1"));
            }
        }
        if (!db.checkForFloor()) {
            a = data.getJSONArray("floor");
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                db.addFloor(new Floor(o.getString("id"), o.getString("hostel_id"), o.getString("name"),
                        o.getString("description"), o.getString("status"), "1"));
            }
        }
        if (!db.checkForRoom()) {
            a = data.getJSONArray("room");
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                db.addRoom(new Room(o.getString("id"), o.getString("hostel_id"), o.getString("floor_id"), o.getString("name"),
                        o.getString("room_capacity"), o.getString("description"), o.getString("status"), "1"));
            }
        }
        if (!db.checkForCollegeRoom()) {
            a = data.getJSONArray("college_room");
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                db.addCollegeRoom(new CollegeRoom(o.getString("id"), o.getString("college_id"), o.getString("dep_id"),
                        o.getString("name"), o.getString("description"), o.getString("status"), "1"));
            }
        }
        if (!db.checkForComplaintType()) {
            a = data.getJSONArray("complaint_category");
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                db.addCompliantType(new ComplaintType(o.getString("id"), o.getString("name"), o.getString("description"), o.getString("status"), "1"));
            }
        }
        if (!db.checkForStudent()) {
            a = data.getJSONArray("student");
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                db.addStudent(new Student(o.getString("id"), o.getString("college_id"), o.getString("dep_id"),
                        o.getString("hostel_type_id"), o.getString("hostel_id"), o.getString("floor_id"), o.getString("room_id"),
                        o.getString("enroll_no"), o.getString("f_name"), o.getString("m_name"), o.getString("l_name"),
                        o.getString("dob"), o.getString("gender"), o.getString("address"), o.getString("email"),
                        o.getString("phone"), o.getString("join_date"), o.getString("status"), "1"));
            }
        }
        // Complaints are processed on every sync, whatever the local tables hold. Matching is by
        // id, so sending the same complaint again updates its row rather than adding a duplicate.
        a = data.getJSONArray("complaint_hostel");
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            ComplaintHostel c = new ComplaintHostel(o.getString("id"), o.getString("comp_cat_id"), o.getString("hostel_id"),
                    o.getString("floor_id"), o.getString("room_id"), o.getString("by_user_id"), o.getString("to_user_id"),
                    o.getString("student_id"), o.getString("comp_date"), o.getString("name"), o.getString("comp_detail"),
                    o.getString("image"), o.getString("comp_type"), o.getString("comp_verify"), o.getString("comp_service"),
                    o.getString("comp_assign_date"), o.getString("comp_close_date"), o.getString("comp_before_image"),
                    o.getString("comp_after_image"), o.getString("status"), "1", "", "1");
            // An id already stored is updated in place; an unknown id is inserted.
            if (db.checkForComplaintHostelById(c.getId())) db.updateComplaintHostel(c);
            else db.addComplaintHostel(c);
        }
        a = data.getJSONArray("complaint_college");
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.getJSONObject(i);
            ComplaintCollege c = new ComplaintCollege(o.getString("id"), o.getString("comp_cat_id"), o.getString("college_id"),
                    o.getString("dep_id"), o.getString("room_id"), o.getString("by_user_id"), o.getString("to_user_id"),
                    o.getString("comp_date"), o.getString("name"), o.getString("comp_detail"), o.getString("image"),
                    o.getString("comp_type"), o.getString("comp_verify"), o.getString("comp_service"),
                    o.getString("comp_assign_date"), o.getString("comp_close_date"), o.getString("comp_before_image"),
                    o.getString("comp_after_image"), o.getString("status"), "1", "", "1");
            // A college complaint already stored is updated and then given read status "1" again
            // through updateCompColReadSts.
            if (db.checkForComplaintCollegeById(c.getId())) {
                db.updateComplaintCollege(c);
                db.updateCompColReadSts("1", c.getId());
            } else db.addComplaintCollege(c);
        }
        // Reached only when every key above was present, since any JSONException leaves the method
        // earlier.
        db.closeDB();
    }

    /**
     * Returns true only when a ConnectivityManager is available and its active network reports
     * connected. A null manager or no active network gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
