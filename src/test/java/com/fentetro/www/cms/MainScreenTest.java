/*
 * Robolectric tests of the screen AdminActivity shows after login, for a hostel panel, the admin
 * and a worker, and of logging out. Before each test, setUp seeds one category and one hostel
 * through AppHarness. Each test then seeds users and complaints and logs in with AppHarness.login.
 * The helpers wait for a RecyclerView to fill, scroll a tile into view and read its count text.
 * The tests check the tiles, the local DatabaseHelper tables and which fragment sits in
 * R.id.content_frame.
 */
package com.fentetro.www.cms;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.fentetro.www.cms.Activity.AdminActivity;
import com.fentetro.www.cms.Activity.LoginActivity;
import com.fentetro.www.cms.Data.WorkerComplaint;
import com.fentetro.www.cms.Database.DatabaseHelper;
import com.fentetro.www.cms.Fragment.HomeFragment;
import com.fentetro.www.cms.Fragment.RegisterCompListFragment;
import com.fentetro.www.cms.Util.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Ids returned by the seeds in setUp; complaint() files every seeded complaint under these
     * two.
     */
    private String category, hostel;

    @Before
    public void setUp() throws Exception {
        AppHarness.server();
        // The string the seed returns is kept as the category id; the worker test also passes it
        // to seedUser.
        category = AppHarness.seed("api_category.php", "category_id", "", "category_name", "ELECTRICAL",
                "category_desc", "", "status_display", "1");
        hostel = AppHarness.seed("api_hostel.php", "hostel_id", "", "hostel_type_id", "1", "hostel_name", "H1",
                "hostel_capacity", "10", "hostel_floors", "1", "hostel_rooms", "2", "hostel_desc", "", "status_display", "1");
    }

    /**
     * Seeds an unassigned NEW complaint raised by byUser and returns its id. The admin tests pass
     * "0"; the first test passes the panel user's id. The worker test reuses the returned id to
     * update the same row.
     */
    private String complaint(String byUser) {
        return AppHarness.seed("api_hostel_complaint.php", "category_id", category, "hostel_id", hostel, "floor_id", "1",
                "room_id", "1", "student_id", "1", "comp_by_user_id", byUser, "comp_to_user_id", "NA",
                "comp_date", "2026-12-01", "comp_name", "Fan broken", "comp_detail", "Room 1", "comp_image", "",
                "comp_varify", "No", "comp_service", "Repair", "comp_assign_date", "", "comp_close_date", "",
                "complaint_type", "PAID", "comp_status", "NEW");
    }

    /**
     * Polls until the adapter is attached and at least one row is laid out, so callers never read
     * a list that is still empty.
     */
    private static RecyclerView list(AdminActivity activity, int id) throws InterruptedException {
        RecyclerView recycler = activity.findViewById(id);
        AppHarness.waitFor(() -> recycler.getAdapter() != null && recycler.getChildCount() > 0);
        return recycler;
    }

    /**
     * A tile off screen has no view holder until the RecyclerView lays out again. Idling the main
     * looper after scrolling runs that layout, so findViewHolderForAdapterPosition returns a
     * holder instead of null.
     */
    private static View tile(RecyclerView recycler, int position) {
        recycler.scrollToPosition(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the count text on the tile at the given adapter position, scrolling to it first.
     */
    private static String tileCount(RecyclerView recycler, int position) {
        return ((TextView) tile(recycler, position).findViewById(R.id.txtComplaintCount)).getText().toString();
    }

    /**
     * A hostel-panel user with one complaint logs in. The local tables must hold the hostel, and
     * the ELECTRICAL category tile must count 1. After the tables are reset, the tile already on
     * screen still opens the complaint list.
     */
    @Test
    public void syncFillsTheTablesAndThePanelSeesItsCategories() throws Exception {
        String panel = AppHarness.seedUser("HOSTEL PANEL", "warden", "pw", hostel, "", "");
        complaint(panel);
        AdminActivity activity = AppHarness.login("warden", "pw");
        RecyclerView categories = list(activity, R.id.recyclerComplaintCategory);
        DatabaseHelper db = new DatabaseHelper(activity);
        assertEquals("H1", db.getHosById(hostel));
        assertEquals(1, db.countTotelHostel());
        assertEquals("ELECTRICAL", ((TextView) categories.getChildAt(0).findViewById(R.id.txtName)).getText().toString());
        assertEquals("1", tileCount(categories, 0));
        // A new database version starts the tables anew.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        // After the upgrade, the hostel table reads as empty.
        assertFalse(db.checkForHostel());

        categories.getChildAt(0).performClick();
        AppHarness.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof RegisterCompListFragment);
    }

    /**
     * Two complaints give a total of 2 on the first tile and on the header count. The sixth and
     * last tile counts 0, so tapping it only toasts and leaves HomeFragment in place.
     */
    @Test
    public void adminDashboardCountsAndOpensATileUnlessItIsZero() throws Exception {
        complaint("0");
        complaint("0");
        AdminActivity activity = AppHarness.login("admin", "admin@123");
        RecyclerView tiles = list(activity, R.id.recyclerInfography);
        // list() waits only for rows to appear, and the counts can still read a different value
        // then, so this waits for the expected one.
        AppHarness.waitFor(() -> "2".equals(tileCount(tiles, 0)));
        assertEquals("2", ((TextView) activity.findViewById(R.id.txtNewComplaintCount)).getText().toString());
        assertEquals(6, tiles.getAdapter().getItemCount());
        assertEquals("0", tileCount(tiles, 5));

        // Builds the options menu on a RoboMenu so its title can be read. "Unread: 2" matches the
        // two NEW complaints.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals("Unread: 2", menu.findItem(R.id.action_notification).getTitle().toString());

        tile(tiles, 5).performClick();
        assertEquals("No record found", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
        tile(tiles, 0).performClick();
        AppHarness.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof RegisterCompListFragment);
    }

    /**
     * A worker sees only what is assigned to him. One complaint is reassigned to him, so tiles 0
     * and 4 count 1 and tile 1 counts 0.
     */
    @Test
    public void workerTilesCountHisComplaints() throws Exception {
        String worker = AppHarness.seedUser("WORKER", "fixer", "pw", "", "", category);
        String id = complaint("0");
        // Seeding with the existing "id" updates that complaint row, setting the assignee, the
        // ASSIGN status and an assign date.
        AppHarness.seed("api_hostel_complaint.php", "id", id, "comp_to_user_id", worker, "comp_status", "ASSIGN",
                "comp_assign_date", "2026-12-02 10:00:00");
        AdminActivity activity = AppHarness.login("fixer", "pw");
        RecyclerView tiles = list(activity, R.id.recyclerInfography);
        AppHarness.waitFor(() -> "1".equals(tileCount(tiles, 0)));
        assertEquals("1", ((TextView) activity.findViewById(R.id.txtNewComplaintCount)).getText().toString());
        assertEquals("1", tileCount(tiles, 4));
        assertEquals("0", tileCount(tiles, 1));
        // The worker's local list holds the single assigned complaint, carrying the hostel id
        // seeded in setUp.
        List<WorkerComplaint> assigned = new DatabaseHelper(activity).getCompForWoker(worker);
        assertEquals(1, assigned.size());
        assertEquals(hostel, assigned.get(0).getHostel_id());
    }

    @Test
    public void logoutClearsSessionAndTablesAndShowsLogin() throws Exception {
        complaint("0");
        AdminActivity activity = AppHarness.login("admin", "admin@123");
        DatabaseHelper db = new DatabaseHelper(activity);
        // Waits until the synced hostel is stored locally. The zero count after logout then shows
        // that logout cleared the table, not that the sync never ran.
        AppHarness.waitFor(() -> db.countTotelHostel() == 1);
        NavigationView nav = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_logout));
        AppHarness.waitFor(() -> true);
        assertNull(new SessionManager(activity).getUserDetails().get("user_type"));
        assertEquals(0, db.countTotelHostel());
        assertFalse(db.checkForHostel());
        // Logout must start LoginActivity and finish this activity, so Back does not return to the
        // signed-in screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
