/*
 * Robolectric tests for the admin's master-data screens: college, complaint type, user type,
 * department, college room and user. Each test empties the server, seeds rows by POST, logs in as
 * admin, and opens a screen by calling the navigation handler directly. It then taps the screen's
 * FAB or first row and fills in the dialog fragment, which is found by its tag. Saving waits until
 * a new toast appears and checks its text. The test then checks both the list on screen and the
 * server's rows. Helpers idle the main looper first, so pending fragment transactions and listener
 * callbacks run before views are read.
 */
package com.fentetro.www.cms;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.fentetro.www.cms.Activity.AdminActivity;
import com.fentetro.www.cms.Data.User;
import com.fentetro.www.cms.Database.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The admin's college-side masters and users: each created and edited through its dialog. */
@RunWith(RobolectricTestRunner.class)
public class CollegeUserMastersTest {

    /**
     * Each test sets this after logging in; every helper reads it, so login must come before them.
     */
    private AdminActivity activity;

    @Before
    public void setUp() throws Exception {
        // The server is emptied before each test, so row indexes such as get(0) and get(1) refer
        // only to rows made in that test.
        AppHarness.server();
    }

    @Test
    public void collegeIsCreatedAndEdited() throws Exception {
        activity = AppHarness.login("admin", "admin@123");
        // The new and edit dialogs use different tags; createAndEdit looks up each one in turn.
        createAndEdit(R.id.nav_college, R.id.fabNewCollege, "NewCollege", "EditCollege", R.id.edtCollegeName,
                R.id.recyclerDepartment, "college");
    }

    @Test
    public void complaintTypeIsCreatedAndEdited() throws Exception {
        activity = AppHarness.login("admin", "admin@123");
        createAndEdit(R.id.nav_complaint_type, R.id.fabNewCompType, "New", "Edit", R.id.edtCompTitleName,
                R.id.recyclerComplaintTypeM, "complaint_category");
    }

    @Test
    public void userTypeIsCreatedAndEdited() throws Exception {
        activity = AppHarness.login("admin", "admin@123");
        createAndEdit(R.id.nav_user_type, R.id.fabNewUserType, "New", "Edit", R.id.edtName,
                R.id.recyclerUserType, "users_type");
    }

    @Test
    public void departmentIsCreatedAndEditedUnderItsCollege() throws Exception {
        // Science is seeded first and Arts second. The final college_id check shows that spinner
        // position 1 picks Arts.
        seedCollege("Science");
        String arts = seedCollege("Arts");
        activity = AppHarness.login("admin", "admin@123");

        // The FAB opens the add dialog tagged "NewDepartment" over the department screen.
        open(R.id.nav_department).getView().findViewById(R.id.fabNewDepartment).performClick();
        View form = dialog("NewDepartment");
        select((Spinner) form.findViewById(R.id.spinnerCollege), 1);
        ((EditText) form.findViewById(R.id.edtCourseName)).setText("History");
        save(form, "Saved");
        // The list is filtered by the college chosen in the screen's own spinner, so listOf
        // selects Arts before reading it.
        assertEquals("[History]", listOf(1, R.id.recyclerDepartment).toString());

        rowOf(R.id.recyclerDepartment).performClick();
        form = dialog("Edit");
        assertEquals("History", ((EditText) form.findViewById(R.id.edtCourseName)).getText().toString());
        ((EditText) form.findViewById(R.id.edtCourseName)).setText("Music");
        save(form, "Updated");
        assertEquals("[Music]", listOf(1, R.id.recyclerDepartment).toString());
        // Science at position 0 has no departments, so its list is empty or hidden; titles()
        // returns [] in both cases.
        assertEquals("[]", listOf(0, R.id.recyclerDepartment).toString());
        // onlyRow also asserts exactly one row, so the edit updated History in place instead of
        // adding a second department.
        Map<String, String> row = onlyRow("department");
        assertEquals("Music", row.get("name"));
        assertEquals(arts, row.get("college_id"));
    }

    @Test
    public void collegeRoomIsCreatedAndEditedUnderItsDepartment() throws Exception {
        seedCollege("Science");
        String arts = seedCollege("Arts");
        // History belongs to Arts only, so Science has no department to offer.
        String history = AppHarness.seed("api_department.php", "department_id", "", "college_id", arts,
                "department_name", "History", "department_desc", "", "status_display", "1");
        activity = AppHarness.login("admin", "admin@123");

        open(R.id.nav_college_room).getView().findViewById(R.id.fabNewRoom).performClick();
        View form = dialog("new");
        // The dialog opens on the first college, Science, which has no department. It shows this
        // toast and keeps Save disabled until Arts is selected.
        assertEquals("Department not available", ShadowToast.getTextOfLatestToast());
        assertFalse(form.findViewById(R.id.btnSave).isEnabled());
        // Selecting Arts loads its department, History, and enables Save.
        select((Spinner) form.findViewById(R.id.spinnerCollege), 1);
        ((EditText) form.findViewById(R.id.edtRoomName)).setText("R101");
        save(form, "Saved");
        assertEquals("[R101]", listOf(1, R.id.recyclerRoom).toString());

        rowOf(R.id.recyclerRoom).performClick();
        form = dialog("Edit");
        assertEquals("R101", ((EditText) form.findViewById(R.id.edtRoomName)).getText().toString());
        ((EditText) form.findViewById(R.id.edtRoomName)).setText("R102");
        save(form, "Updated");
        assertEquals("[R102]", listOf(1, R.id.recyclerRoom).toString());
        Map<String, String> row = onlyRow("college_room");
        assertEquals("R102", row.get("name"));
        assertEquals(arts, row.get("college_id"));
        // The department id stored is History's, although the form never chose a department
        // explicitly.
        assertEquals(history, row.get("dep_id"));
    }

    @Test
    public void workerAndCollegePanelAreCreatedAndTheWorkerEdited() throws Exception {
        // The category id is kept because the first user saved below must end up with it.
        String plumbing = AppHarness.seed("api_category.php", "category_id", "", "category_name", "Plumbing",
                "category_desc", "", "status_display", "1");
        AppHarness.seed("api_usertype.php", "user_type_id", "", "user_type", "WORKER", "user_desc", "", "status_display", "1");
        AppHarness.seed("api_usertype.php", "user_type_id", "", "user_type", "COLLEGE PANEL", "user_desc", "", "status_display", "1");
        String arts = seedCollege("Arts");
        activity = AppHarness.login("admin", "admin@123");

        open(R.id.nav_user).getView().findViewById(R.id.fabNewUser).performClick();
        // The user dialog's tag is "dialog" for both add and edit.
        View form = dialog("dialog");
        // This first user is saved with every spinner left at its first entry. The end of the test
        // shows that this gives the Plumbing category.
        fillUser(form, "sam");
        save(form, "Saved");
        assertEquals("[Sam Fixer]", titles(R.id.recyclerUser).toString());

        screen().getView().findViewById(R.id.fabNewUser).performClick();
        form = dialog("dialog");
        // User type position 1 makes the second user store the Arts college and an empty
        // comp_cat_id, as the asserts below show.
        select((Spinner) form.findViewById(R.id.spinnerUserType), 1);
        // The login contains an apostrophe, and the save must still end with the "Saved" toast.
        fillUser(form, "o'dean");
        save(form, "Saved");
        // Index 1 is the second user created in this test; sam is at index 0.
        Map<String, String> dean = AppHarness.server.rows("user").get(1);
        assertEquals(arts, dean.get("college_id"));
        assertEquals("", dean.get("comp_cat_id"));
        // A complaint in his category offers the active workers of that category, and only them.
        List<User> workers = new DatabaseHelper(activity).getUsersByCompCatId(plumbing);
        assertEquals(1, workers.size());
        assertEquals("sam", workers.get(0).getUser_name());
        assertEquals("Male", workers.get(0).getGender());

        rowOf(R.id.recyclerUser).performClick();
        form = dialog("Edit");
        assertEquals("sam", ((EditText) form.findViewById(R.id.edtUserId)).getText().toString());
        // An edit dialog labels its button Update, where the add dialog does not.
        assertEquals("Update", ((TextView) form.findViewById(R.id.btnSave)).getText().toString());
        ((EditText) form.findViewById(R.id.edtMobile)).setText("5550199");
        save(form, "Updated");
        assertEquals("[Sam Fixer]", titles(R.id.recyclerUser).toString());
        // Closing the edit dialog leaves nothing on the back stack.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        Map<String, String> sam = AppHarness.server.rows("user").get(0);
        // Only the mobile number was changed. The status stays 1 and the category stays Plumbing,
        // so the edit sent the unchanged fields back as they were.
        assertEquals("5550199", sam.get("phone"));
        assertEquals("1", sam.get("status"));
        assertEquals(plumbing, sam.get("comp_cat_id"));
    }

    @Test
    public void formsRefuseEmptyNamesTakenUserNamesAndDepartmentsWithoutCollege() throws Exception {
        // sam exists before login, so adding another user with the same user name must be refused.
        AppHarness.seedUser("WORKER", "sam", "pw", "", "", "1");
        activity = AppHarness.login("admin", "admin@123");

        open(R.id.nav_college).getView().findViewById(R.id.fabNewCollege).performClick();
        View form = dialog("NewCollege");
        form.findViewById(R.id.btnSave).performClick();
        assertEquals("This field is required", ((EditText) form.findViewById(R.id.edtCollegeName)).getError().toString());
        assertNull(ShadowToast.getLatestToast());

        open(R.id.nav_department).getView().findViewById(R.id.fabNewDepartment).performClick();
        // With no college on the server, the FAB shows a toast instead of the dialog, and no
        // fragment with the "NewDepartment" tag is added.
        idle();
        assertEquals("Please add college data", ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("NewDepartment"));

        open(R.id.nav_user).getView().findViewById(R.id.fabNewUser).performClick();
        form = dialog("dialog");
        fillUser(form, "sam");
        form.findViewById(R.id.btnSave).performClick();
        // The duplicate check marks the user-id field.
        assertEquals("User name already exists.", ((EditText) form.findViewById(R.id.edtUserId)).getError().toString());
        // Idling first lets any work the tap posted run before the server rows are counted.
        idle();
        assertTrue(AppHarness.server.rows("college").isEmpty());
        // The single row is the seeded sam; the refused form added none.
        assertEquals(1, AppHarness.server.rows("user").size());
    }

    @Test
    public void aSaveAnsweredAfterItsDialogClosedIsStillStored() throws Exception {
        activity = AppHarness.login("admin", "admin@123");
        // the dialog is closed, or the screen turned, before the server's answer is taken in
        saveThen(R.id.nav_college, R.id.fabNewCollege, "NewCollege", R.id.edtCollegeName, () -> {
            ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("NewCollege")).dismiss();
            // Runs the dismissal now, so the dialog is already gone when the answer is handled.
            activity.getSupportFragmentManager().executePendingTransactions();
        });
        // The record is read from the local database, so the save was stored there even though its
        // dialog had closed.
        assertEquals("Late", new DatabaseHelper(activity).getColleges("All").get(0).getName());
        // Recreating the activity is the second way the screen is torn down before the answer
        // arrives.
        saveThen(R.id.nav_user_type, R.id.fabNewUserType, "New", R.id.edtName, activity::recreate);
        assertEquals("Late", new DatabaseHelper(activity).getUserTypes("All").get(0).getName());
    }

    /** Taps Save, runs the step before the server's answer is taken in, then waits for that answer. */
    private void saveThen(int navId, int fabId, String tag, int nameId, Runnable step) throws InterruptedException {
        // The same steps as a normal save, except that the step runs between the tap and the
        // answer.
        open(navId).getView().findViewById(fabId).performClick();
        View form = dialog(tag);
        ((EditText) form.findViewById(nameId)).setText("Late");
        // The toast count is taken before the tap, so the wait ends only on a toast shown after
        // it, not on an earlier "Saved".
        final int shown = ShadowToast.shownToastCount();
        form.findViewById(R.id.btnSave).performClick();
        // The main looper has not been idled since the click, so an answer posted to it is still
        // waiting when the step runs.
        step.run();
        AppHarness.waitFor(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    /** Creates a record through the list's FAB, edits it through its row; the list and the server follow. */
    private void createAndEdit(int navId, int fabId, String newTag, String editTag, int nameId, int listId, String table)
            throws InterruptedException {
        // The FAB opens the add dialog, found by newTag.
        open(navId).getView().findViewById(fabId).performClick();
        View form = dialog(newTag);
        ((EditText) form.findViewById(nameId)).setText("First");
        save(form, "Saved");
        assertEquals("[First]", titles(listId).toString());

        // The only row is the record just created, and tapping it opens the edit dialog.
        rowOf(listId).performClick();
        form = dialog(editTag);
        assertEquals("First", ((EditText) form.findViewById(nameId)).getText().toString());
        assertEquals("Update", ((TextView) form.findViewById(R.id.btnSave)).getText().toString());
        ((EditText) form.findViewById(nameId)).setText("Second");
        ((RadioGroup) form.findViewById(R.id.radioGroup)).check(R.id.radioDeActive);
        save(form, "Updated");
        assertEquals("[Second]", titles(listId).toString());
        assertEquals("Inactive", ((TextView) rowOf(listId).findViewById(R.id.txtStatus)).getText().toString());
        // The table must still hold exactly one row: the edit changed the existing record rather
        // than adding a new one.
        Map<String, String> row = onlyRow(table);
        assertEquals("Second", row.get("name"));
        assertEquals("0", row.get("status"));
    }

    /**
     * The empty college_id makes this an insert; the new id is returned.
     */
    private String seedCollege(String name) {
        return AppHarness.seed("api_college.php", "college_id", "", "college_name", name, "college_desc", "", "status_display", "1");
    }

    private void fillUser(View form, String login) {
        ((EditText) form.findViewById(R.id.edtFName)).setText("Sam");
        ((EditText) form.findViewById(R.id.edtLName)).setText("Fixer");
        ((EditText) form.findViewById(R.id.edtDob)).setText("1990/1/1");
        ((RadioGroup) form.findViewById(R.id.radioGroupGender)).check(R.id.radioMale);
        ((EditText) form.findViewById(R.id.edtAddress)).setText("Campus");
        ((EditText) form.findViewById(R.id.edtEmailId)).setText(login + "@example.com");
        ((EditText) form.findViewById(R.id.edtMobile)).setText("5550100");
        ((EditText) form.findViewById(R.id.edtUserId)).setText(login);
        ((EditText) form.findViewById(R.id.edtPassword)).setText("pw");
        ((EditText) form.findViewById(R.id.edtDateJoin)).setText("2020/1/1");
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Calls the activity's navigation handler directly instead of opening the drawer and tapping
     * the item.
     */
    private Fragment open(int navId) {
        activity.onNavigationItemSelected(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(navId));
        return screen();
    }

    /**
     * Idling first commits any pending fragment transaction, so the fragment returned is the one
     * now on screen.
     */
    private Fragment screen() {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * After idling, the dialog fragment with this tag is added and its view exists. A missing tag
     * makes the cast and getView call fail.
     */
    private View dialog(String tag) {
        idle();
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    /**
     * The selection listener runs from the looper, so idling lets the screen or form react before
     * the next read.
     */
    private void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        idle();
    }

    /** Saves the form and waits for the server's message. */
    private void save(View form, String message) throws InterruptedException {
        // The toast count is taken before the tap, for the same reason as in saveThen.
        final int shown = ShadowToast.shownToastCount();
        form.findViewById(R.id.btnSave).performClick();
        AppHarness.waitFor(() -> ShadowToast.shownToastCount() > shown);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /** The titles the list on screen shows for the college picked at that position. */
    private List<String> listOf(int collegePosition, int listId) {
        // Selecting a college in the screen's spinner reloads the list below it.
        select((Spinner) screen().getView().findViewById(R.id.spinnerCollege), collegePosition);
        return titles(listId);
    }

    private List<String> titles(int listId) {
        RecyclerView list = screen().getView().findViewById(listId);
        List<String> out = new ArrayList<>();
        // A hidden list is reported as empty, the same as a visible list with no rows.
        if (list.getVisibility() != View.VISIBLE) return out;
        // Only rows the RecyclerView has laid out as children are read.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.txtTitle)).getText().toString());
        }
        return out;
    }

    private View rowOf(int listId) {
        // The first row on screen; the callers have exactly one record in the list.
        return ((RecyclerView) screen().getView().findViewById(listId)).getChildAt(0);
    }

    private Map<String, String> onlyRow(String table) {
        List<Map<String, String>> rows = AppHarness.server.rows(table);
        // If the count is wrong, the failure message lists the rows.
        assertEquals(rows.toString(), 1, rows.size());
        return rows.get(0);
    }
}
