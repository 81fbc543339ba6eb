/*
 * Robolectric tests that drive the admin screens for hostel types, hostels, floors and rooms
 * through the real AdminActivity. Each test seeds parent records with AppHarness.seed, logs in as
 * admin, opens a screen from the navigation drawer, fills the dialog found by its fragment tag and
 * saves. It then checks the toast, the rows the test server holds for the table, and sometimes the
 * app's own DatabaseHelper. The static helpers idle the main looper before reading views, so
 * fragment transactions and posted work have run first.
 */
package com.fentetro.www.cms;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.fentetro.www.cms.Activity.AdminActivity;
import com.fentetro.www.cms.Database.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Admin masters of the hostel side: hostel type, hostel, floor and room, each created and edited through its dialog. */
@RunWith(RobolectricTestRunner.class)
public class HostelMastersTest {
    /**
     * Assigned only by admin(), so it stays null until a test calls that.
     */
    private AdminActivity activity;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, ahead of any seed or login the test makes.
        AppHarness.server();
    }

    private void admin() throws Exception {
        // Every test here seeds its records before calling this.
        activity = AppHarness.login("admin", "admin@123");
    }

    /**
     * Calls onNavigationItemSelected with the menu item, as a drawer tap would. It then idles the
     * main looper so the fragment transaction has committed before content_frame is read. Without
     * the idle, the previous fragment or null would be returned.
     */
    static Fragment open(AdminActivity activity, int navId) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(nav.getMenu().findItem(navId));
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Idles first so a dialog shown by the preceding click has been added. If no fragment has the
     * tag, the getView call throws NullPointerException, so callers pass the exact tag the screen
     * uses: "New", "Edit" or "NewFloor".
     */
    static View dialog(AdminActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    /**
     * The id must name an EditText inside root, or the cast fails.
     */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Clicks Save and waits until the dialog has gone (saved) or a toast came. */
    static void save(AdminActivity activity, View dialog, String tag) throws InterruptedException {
        // Clearing old toasts stops a toast from an earlier step from ending the wait at once.
        ShadowToast.reset();
        dialog.findViewById(R.id.btnSave).performClick();
        // The wait ends on either outcome, so callers read the toast text to tell a save from a
        // refusal.
        AppHarness.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) == null
                || ShadowToast.getLatestToast() != null);
        // Runs work posted by the save before callers read the list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static RecyclerView list(AdminActivity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return AppHarness.contentOf(activity).findViewById(id);
    }

    static String rowTitle(RecyclerView list, int position) {
        // RecyclerView only creates view holders during a layout pass. Measuring with unspecified
        // specs and laying out at 1000 by 2000 makes holders exist for the rows that fit, so the
        // lookup below does not return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txtTitle)).getText().toString();
    }

    static void clickRow(RecyclerView list, int position) {
        // Called only for its layout side effect, so the holder exists before the click.
        rowTitle(list, position);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Fails unless the table has exactly one row, using the rows as the failure message; this also
     * proves an edit changed the row rather than adding one.
     */
    static Map<String, String> only(String table) {
        List<Map<String, String>> rows = AppHarness.server.rows(table);
        assertEquals(rows.toString(), 1, rows.size());
        return rows.get(0);
    }

    @Test
    public void adminCreatesAndEditsAHostelType() throws Exception {
        // The seeded BOYS row takes position 0, so the new GIRLS row is expected at position 1.
        seedHostelType("BOYS");
        admin();
        open(activity, R.id.nav_hostel_type);
        AppHarness.contentOf(activity).findViewById(R.id.fabNewHostelType).performClick();
        View d = dialog(activity, "New");
        type(d, R.id.edtName, "GIRLS");
        type(d, R.id.edtDesc, "for girls");
        save(activity, d, "New");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        RecyclerView list = list(activity, R.id.recyclerHostelType);
        assertEquals("GIRLS", rowTitle(list, 1));

        // Tapping a row reopens the form under the tag "Edit", with Save relabelled "Update".
        clickRow(list, 1);
        d = dialog(activity, "Edit");
        assertEquals("Update", ((TextView) d.findViewById(R.id.btnSave)).getText().toString());
        type(d, R.id.edtName, "LADIES");
        // Choosing the inactive radio is what makes the stored status "0".
        d.findViewById(R.id.radioDeActive).performClick();
        save(activity, d, "Edit");
        assertEquals("Updated", ShadowToast.getTextOfLatestToast());
        assertEquals("LADIES", rowTitle(list(activity, R.id.recyclerHostelType), 1));
        // The seed sends fields such as hostel_type_name, but the server row is read by column
        // name: name, description, status. Description keeps "for girls" because the edit left it
        // alone.
        Map<String, String> row = AppHarness.server.rows("hostel_type").get(1);
        assertEquals("LADIES", row.get("name"));
        assertEquals("for girls", row.get("description"));
        assertEquals("0", row.get("status"));
    }

    /**
     * Each seed helper sends an empty id field and returns the id string that later assertions
     * compare against.
     */
    static String seedHostelType(String name) {
        return AppHarness.seed("api_hosteltype.php", "hostel_type_id", "", "hostel_type_name", name, "hostel_type_desc", "", "status_display", "1");
    }

    static String seedHostel(String typeId, String name) {
        // Every seeded hostel gets capacity 40, 2 floors and 10 rooms.
        return AppHarness.seed("api_hostel.php", "hostel_id", "", "hostel_type_id", typeId, "hostel_name", name,
                "hostel_capacity", "40", "hostel_floors", "2", "hostel_rooms", "10", "hostel_desc", "", "status_display", "1");
    }

    static String seedFloor(String hostelId, String name) {
        return AppHarness.seed("api_floor.php", "floor_id", "", "hostel_id", hostelId, "floor_name", name, "floor_desc", "", "status_display", "1");
    }

    static String seedRoom(String hostelId, String floorId, String name, String capacity) {
        return AppHarness.seed("api_room.php", "room_id", "", "hostel_id", hostelId, "floor_id", floorId, "room_name", name,
                "room_capacity", capacity, "room_desc", "", "status_display", "1");
    }

    @Test
    public void adminCreatesAndEditsAHostelOfTheChosenType() throws Exception {
        seedHostelType("BOYS");
        // The GIRLS id is kept to prove that spinner position 1 maps to the second seeded type.
        String girls = seedHostelType("GIRLS");
        admin();
        open(activity, R.id.nav_hostel);
        AppHarness.contentOf(activity).findViewById(R.id.fabNewHostel).performClick();
        View d = dialog(activity, "New");
        ((Spinner) d.findViewById(R.id.spinnerHostelType)).setSelection(1);
        // The type spinner was set to position 1 on the line above; the hostel_type_id check below
        // confirms it picked GIRLS.
        type(d, R.id.edtName, "Ganga");
        type(d, R.id.edtCapacity, "80");
        type(d, R.id.edtFloors, "2");
        type(d, R.id.edtRooms, "20");
        save(activity, d, "New");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        Map<String, String> row = only("hostel");
        assertEquals(girls, row.get("hostel_type_id"));
        // The value typed into edtFloors is stored in the column hostel_total_floor.
        assertEquals("2", row.get("hostel_total_floor"));

        // the list shows the hostels of the type chosen above it
        ((Spinner) AppHarness.contentOf(activity).findViewById(R.id.spinnerHostelType)).setSelection(1);
        // After GIRLS is chosen, Ganga is the list's first row, at position 0.
        RecyclerView list = list(activity, R.id.recyclerHostel);
        assertEquals("Ganga", rowTitle(list, 0));
        clickRow(list, 0);
        d = dialog(activity, "Edit");
        // The edit dialog is prefilled with the stored capacity and floors.
        assertEquals("80", ((EditText) d.findViewById(R.id.edtCapacity)).getText().toString());
        assertEquals("2", ((EditText) d.findViewById(R.id.edtFloors)).getText().toString());
        type(d, R.id.edtRooms, "24");
        save(activity, d, "Edit");
        assertEquals("Updated", ShadowToast.getTextOfLatestToast());
        assertEquals("24", only("hostel").get("hostel_total_rooms"));
        // Editing rooms leaves the type link unchanged.
        assertEquals(girls, only("hostel").get("hostel_type_id"));
    }

    @Test
    public void adminCreatesAndEditsFloors() throws Exception {
        String hostel = seedHostel(seedHostelType("BOYS"), "Ganga");
        admin();
        open(activity, R.id.nav_floor);
        // Each pass clicks the button again and fetches a fresh "NewFloor" dialog. The dialog
        // takes no hostel here, yet both floors end up under the only seeded hostel, as the check
        // below shows.
        for (String name : new String[]{"Ground", "First"}) {
            AppHarness.contentOf(activity).findViewById(R.id.fabNewFloor).performClick();
            View d = dialog(activity, "NewFloor");
            type(d, R.id.edtName, name);
            save(activity, d, "NewFloor");
            assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        }
        RecyclerView list = list(activity, R.id.recyclerFloor);
        assertEquals(2, list.getAdapter().getItemCount());
        clickRow(list, 1);
        View d = dialog(activity, "Edit");
        assertEquals("First", ((EditText) d.findViewById(R.id.edtName)).getText().toString());
        type(d, R.id.edtName, "Upper");
        save(activity, d, "Edit");
        // Index 1 is "First", the second floor saved, matching list position 1.
        List<Map<String, String>> floors = AppHarness.server.rows("floor");
        assertEquals("Upper", floors.get(1).get("name"));
        assertEquals(hostel, floors.get(1).get("hostel_id"));
        assertEquals("Upper", rowTitle(list(activity, R.id.recyclerFloor), 1));
    }

    @Test
    public void adminCreatesAndEditsRoomsWithCapacities() throws Exception {
        String hostel = seedHostel(seedHostelType("BOYS"), "Ganga");
        // Ground is seeded first, so First sits at position 1 in the floor spinner.
        seedFloor(hostel, "Ground");
        String first = seedFloor(hostel, "First");
        admin();
        open(activity, R.id.nav_room);
        AppHarness.contentOf(activity).findViewById(R.id.fabNewRoom).performClick();
        View d = dialog(activity, "New");
        ((Spinner) d.findViewById(R.id.spinnerHostelFloor)).setSelection(1);
        // The lowercase "r101" typed here is stored and listed as "R101".
        type(d, R.id.edtRoomName, "r101");
        type(d, R.id.edtCapacity, "2");
        save(activity, d, "New");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        Map<String, String> row = only("room");
        assertEquals("R101", row.get("name"));
        assertEquals(first, row.get("floor_id"));
        assertEquals("2", row.get("room_capacity"));

        ((Spinner) AppHarness.contentOf(activity).findViewById(R.id.spinnerHostelFloor)).setSelection(1);
        // The screen's floor spinner was set to position 1 (First) just above, so R101 is listed
        // at position 0.
        RecyclerView list = list(activity, R.id.recyclerRoom);
        assertEquals("R101", rowTitle(list, 0));
        clickRow(list, 0);
        d = dialog(activity, "Edit");
        type(d, R.id.edtCapacity, "3");
        save(activity, d, "Edit");
        assertEquals("Updated", ShadowToast.getTextOfLatestToast());
        row = only("room");
        assertEquals("3", row.get("room_capacity"));
        assertEquals(first, row.get("floor_id"));
        // The local DatabaseHelper also returns exactly one room for floor First under "All", so
        // the update reached the app's own store too.
        assertEquals(1, new DatabaseHelper(activity).getRoomsByFloorId(first, "All").size());
    }

    @Test
    public void floorAndRoomNeedTheirParentFirst() throws Exception {
        // Only a hostel type exists, so neither the floor screen nor the room screen has a parent
        // record.
        seedHostelType("BOYS");
        admin();
        open(activity, R.id.nav_floor);
        AppHarness.contentOf(activity).findViewById(R.id.fabNewFloor).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The button shows a toast instead of opening the dialog.
        assertEquals("Please add hostel data", ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("NewFloor"));

        open(activity, R.id.nav_room);
        AppHarness.contentOf(activity).findViewById(R.id.fabNewRoom).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please add floor data", ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("New"));
    }

    @Test
    public void emptyRequiredFieldsAndServerRefusalsSaveNothing() throws Exception {
        String type = seedHostelType("BOYS");
        // Ganga gets a floor and Yamuna does not; Yamuna is at position 1 in the hostel spinner.
        seedFloor(seedHostel(type, "Ganga"), "Ground");
        seedHostel(type, "Yamuna");
        admin();
        String required = activity.getString(R.string.error_field_required);

        open(activity, R.id.nav_room);
        AppHarness.contentOf(activity).findViewById(R.id.fabNewRoom).performClick();
        View d = dialog(activity, "New");
        // Clicked directly instead of through save(): failed validation neither closes the dialog
        // nor toasts, so save() would have nothing to wait for.
        d.findViewById(R.id.btnSave).performClick();
        assertEquals(required, ((EditText) d.findViewById(R.id.edtRoomName)).getError().toString());
        assertEquals(required, ((EditText) d.findViewById(R.id.edtCapacity)).getError().toString());
        // a hostel without floors cannot take a room
        ((Spinner) d.findViewById(R.id.spinnerHostel)).setSelection(1);
        // Idles so the spinner's selection handling and its toast have run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Floor not available", ShadowToast.getTextOfLatestToast());
        // The disabled Save button keeps a room from being sent for a hostel with no floors.
        assertEquals(false, d.findViewById(R.id.btnSave).isEnabled());
        assertEquals(0, AppHarness.server.rows("room").size());

        // the server no longer knows the hostel type: its message shows and nothing changes here
        AppHarness.server.clear();
        open(activity, R.id.nav_hostel_type);
        clickRow(list(activity, R.id.recyclerHostelType), 0);
        d = dialog(activity, "Edit");
        // Clearing the name triggers the required-field error before any request.
        type(d, R.id.edtName, "");
        d.findViewById(R.id.btnSave).performClick();
        assertEquals(required, ((EditText) d.findViewById(R.id.edtName)).getError().toString());
        type(d, R.id.edtName, "GIRLS");
        save(activity, d, "Edit");
        // The server's refusal message, which names the missing id, becomes the toast.
        assertEquals("No record with id " + type, ShadowToast.getTextOfLatestToast());
        // After the refusal, the local record still has the old name.
        assertEquals("BOYS", new DatabaseHelper(activity).getHosTypeById(type));
    }
}
