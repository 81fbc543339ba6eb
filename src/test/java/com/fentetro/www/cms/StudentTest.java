/*
 * Robolectric tests of the student screens. They cover the admin adding and editing a student, the
 * enrolment-number suggestions, assigning a room with its capacity check, what each panel may see,
 * and form validation. Most UI steps reuse static helpers from HostelMastersTest (open, dialog,
 * type, save, list, rowTitle, clickRow, only). Before each test, setUp seeds the BOYS hostel type,
 * the Arts college and its History department. Server rows are read back through
 * AppHarness.server.rows("student"), and the app's local copy through DatabaseHelper.
 */
package com.fentetro.www.cms;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fentetro.www.cms.Activity.AdminActivity;
import com.fentetro.www.cms.ArrayAdapter.AutoCompleteAdapter;
import com.fentetro.www.cms.Data.Student;
import com.fentetro.www.cms.Database.DatabaseHelper;
import com.fentetro.www.cms.Fragment.StudentFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.fentetro.www.cms.HostelMastersTest.clickRow;
import static com.fentetro.www.cms.HostelMastersTest.dialog;
import static com.fentetro.www.cms.HostelMastersTest.list;
import static com.fentetro.www.cms.HostelMastersTest.only;
import static com.fentetro.www.cms.HostelMastersTest.open;
import static com.fentetro.www.cms.HostelMastersTest.rowTitle;
import static com.fentetro.www.cms.HostelMastersTest.save;
import static com.fentetro.www.cms.HostelMastersTest.seedHostelType;
import static com.fentetro.www.cms.HostelMastersTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Students: the admin adds and edits them, and the screens each panel sees. */
@RunWith(RobolectricTestRunner.class)
public class StudentTest {
    /**
     * Ids from setUp's seeds; seedStudent callers and the assertions on dep_id compare against
     * them.
     */
    private String college, department;

    @Before
    public void setUp() throws Exception {
        AppHarness.server();
        seedHostelType("BOYS");
        college = AppHarness.seed("api_college.php", "college_id", "", "college_name", "Arts", "college_desc", "", "status_display", "1");
        department = AppHarness.seed("api_department.php", "department_id", "", "college_id", college,
                "department_name", "History", "department_desc", "", "status_display", "1");
    }

    private static void fill(View d, String enroll, String first, String middle, String last) {
        type(d, R.id.edtEnroll, enroll);
        type(d, R.id.edtFName, first);
        type(d, R.id.edtMName, middle);
        type(d, R.id.edtLName, last);
        type(d, R.id.edtDob, "2001/5/4");
        type(d, R.id.edtAddress, "Main road");
        type(d, R.id.edtEmailId, first.toLowerCase() + "@example.com");
        type(d, R.id.edtMobile, "5550111");
        type(d, R.id.edtDateJoin, "2020/7/1");
    }

    /**
     * Reads an EditText's current text, used to check what the edit form was filled with.
     */
    private static String text(View root, int id) {
        return ((EditText) root.findViewById(id)).getText().toString();
    }

    /**
     * The admin adds a student through the dialog, reopens it from the list and edits it. The test
     * then checks the server row, the visible list and the local database copy.
     */
    @Test
    public void adminAddsAndEditsAStudent() throws Exception {
        AdminActivity activity = AppHarness.login("admin", "admin@123");
        open(activity, R.id.nav_student);
        // the admin browses students by college and department; one added there shows at once
        ((Spinner) AppHarness.contentOf(activity).findViewById(R.id.spinnerSelector)).setSelection(1);
        AppHarness.contentOf(activity).findViewById(R.id.fabNewStudent).performClick();
        View d = dialog(activity, "new");
        EditText enroll = d.findViewById(R.id.edtEnroll);
        // Measures the hint with the field's own Paint. A field narrower than its hint would clip
        // it.
        assertTrue("the form is wide enough for its hints", enroll.getWidth() > enroll.getPaint().measureText(enroll.getHint().toString()));
        fill(d, "E100", "Asha", "Kumari", "Rao");
        d.findViewById(R.id.radioFemale).performClick();
        save(activity, d, "new");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // The server's column names differ from the form's fields: dep_id, m_name, email, phone
        // and gender.
        Map<String, String> row = only("student");
        assertEquals(department, row.get("dep_id"));
        assertEquals("Kumari", row.get("m_name"));
        assertEquals("asha@example.com", row.get("email"));
        assertEquals("5550111", row.get("phone"));
        assertEquals("Female", row.get("gender"));
        RecyclerView students = list(activity, R.id.recyclerStudent);
        // The row title is the first and last name only; the middle name "Kumari" does not appear.
        assertEquals("Asha Rao", rowTitle(students, 0));
        clickRow(students, 0);
        // The edit dialog opens filled with the saved values, checked field by field before two of
        // them are changed.
        d = dialog(activity, "Edit");
        assertEquals("Kumari", text(d, R.id.edtMName));
        assertEquals("asha@example.com", text(d, R.id.edtEmailId));
        assertEquals("5550111", text(d, R.id.edtMobile));
        type(d, R.id.edtMName, "Devi");
        type(d, R.id.edtMobile, "5550222");
        save(activity, d, "Edit");
        assertEquals("Updated", ShadowToast.getTextOfLatestToast());
        // the reloaded list takes the old one's place: Back has no stale list to return to
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof StudentFragment);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        row = only("student");
        assertEquals("Devi", row.get("m_name"));
        assertEquals("5550222", row.get("phone"));
        // The edit also reaches the local table: looking the student up by department returns the
        // new middle name and phone.
        Student local = new DatabaseHelper(activity).getStudByActionId("Department", department).get(0);
        assertEquals("Devi", local.getM_name());
        assertEquals("5550222", local.getPhone_number());
        assertEquals("asha@example.com", local.getEmail());
    }

    /**
     * The suggestion filter matches the typed prefix without regard to case and keeps list order.
     * "E10" keeps "E100" and "e101" and drops "E200".
     */
    @Test
    public void studentSuggestionsNarrowToTheTypedEnrolmentNumber() throws Exception {
        List<Student> students = new ArrayList<>();
        for (String enroll : new String[]{"E100", "E200", "e101"}) {
            Student student = new Student();
            student.setStudent_enroll_no(enroll);
            students.add(student);
        }
        Context context = RuntimeEnvironment.getApplication();
        AutoCompleteAdapter adapter = new AutoCompleteAdapter(context, android.R.layout.simple_list_item_1,
                android.R.id.text1, students);
        // Filter.filter works off the calling thread and reports back later, so the listener sets
        // a flag held in a one-element array and the test waits for it.
        final boolean[] done = new boolean[1];
        adapter.getFilter().filter("E10", count -> done[0] = true);
        AppHarness.waitFor(() -> done[0]);
        assertEquals(2, adapter.getCount());
        assertEquals("E100", ((TextView) adapter.getView(0, null, new FrameLayout(context))).getText().toString());
        assertEquals("e101", ((TextView) adapter.getView(1, null, new FrameLayout(context))).getText().toString());
    }

    /**
     * Seeds a student and returns its id. The phone is "5550" plus the enrolment number, so "102"
     * gives "5550102", as checked after picking that student.
     */
    private String seedStudent(String collegeId, String depId, String enroll, String first) {
        return AppHarness.seed("api_students.php", "student_id", "", "college_id", collegeId, "department_id", depId,
                "enrollment_no", enroll, "f_name", first, "m_name", "M", "l_name", "Rao", "dob", "2001/5/4", "gender", "Male",
                "address", "Main road", "phone_number", "5550" + enroll, "email_id", first + "@example.com",
                "year_of_join", "2020/7/1", "status_display", "1");
    }

    /**
     * Seeds a room assignment for an existing student through the room-assign endpoint.
     */
    private static void assign(String student, String type, String hostel, String floor, String room) {
        AppHarness.seed("api_room_assign.php", "student_id", student, "hostel_type_id", type, "hostel_id", hostel,
                "floor_id", floor, "room_id", room);
    }

    /** Types the enrolment number into the box and taps the one suggestion left, as a user picks a student. */
    private static void pickStudent(AdminActivity activity, String enroll) throws InterruptedException {
        AutoCompleteTextView box = AppHarness.contentOf(activity).findViewById(R.id.txtEnroll);
        box.requestFocus();
        box.setText(enroll);
        // Waits until the typed number leaves exactly one suggestion, so item 0 of the drop-down
        // is that student.
        AppHarness.waitFor(() -> box.getAdapter().getCount() == 1);
        box.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicks the first item of the most recent popup list, which is the drop-down just shown,
        // then idles so the pick fills the form.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Text of a TextView in the current content fragment, such as the student details and the room
     * message.
     */
    private static String shown(AdminActivity activity, int id) {
        return ((TextView) AppHarness.contentOf(activity).findViewById(id)).getText().toString();
    }

    /**
     * Spinner selection callbacks are posted to the main looper, so idling makes the dependent
     * lists and messages update before the test reads them.
     */
    private static void select(AdminActivity activity, int spinnerId, int position) {
        ((Spinner) AppHarness.contentOf(activity).findViewById(spinnerId)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Ganga's ground floor has R1 with capacity 1, already taken by Ravi, and R2 with capacity 2.
     * Yamuna has no floors and GIRLS has no hostels. These hostel types and hostels are seeded so
     * the lists can be stepped through.
     */
    @Test
    public void adminAssignsARoomAndAFullRoomIsRefused() throws Exception {
        String hostel = HostelMastersTest.seedHostel("1", "Ganga");
        String floor = HostelMastersTest.seedFloor(hostel, "Ground");
        String single = HostelMastersTest.seedRoom(hostel, floor, "R1", "1");
        String twin = HostelMastersTest.seedRoom(hostel, floor, "R2", "2");
        HostelMastersTest.seedHostel("1", "Yamuna");
        seedHostelType("GIRLS");
        assign(seedStudent(college, department, "101", "Ravi"), "1", hostel, floor, single);
        String asha = seedStudent(college, department, "102", "Asha");
        AdminActivity activity = AppHarness.login("admin", "admin@123");
        open(activity, R.id.nav_assign_room);

        pickStudent(activity, "102");
        assertEquals("Asha", shown(activity, R.id.txtName));
        assertEquals("5550102", shown(activity, R.id.txtMobileNumber));
        assertEquals("Arts", shown(activity, R.id.txtCollegeName));
        assertEquals("History", shown(activity, R.id.txtDepartmentName));

        // The first room offered is the full R1, so the message refuses at once. Pressing assign
        // only toasts, and Asha's row keeps room_id "0".
        assertEquals("No space available for new student", shown(activity, R.id.txtMsg));
        AppHarness.contentOf(activity).findViewById(R.id.fabAssignRoom).performClick();
        assertEquals("No space available for new student\nSelect different room", ShadowToast.getTextOfLatestToast());
        // Row 1 is Asha's, the second student seeded.
        assertEquals("0", AppHarness.server.rows("student").get(1).get("room_id"));

        // Position 1 of the room list is R2, which still has a free place.
        select(activity, R.id.spinnerHostelRoom, 1);
        assertEquals("Room is available for new student", shown(activity, R.id.txtMsg));
        AppHarness.contentOf(activity).findViewById(R.id.fabAssignRoom).performClick();
        AppHarness.waitFor(() -> "Room assigned".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> row = AppHarness.server.rows("student").get(1);
        assertEquals(twin, row.get("room_id"));
        assertEquals(hostel, row.get("hostel_id"));
        assertEquals(floor, row.get("floor_id"));
        // The local database now lists Asha under R2.
        assertEquals(asha, new DatabaseHelper(activity).getStudentByRoomId(twin).get(0).getId());
        // only students without a room are offered
        assertEquals(0, new DatabaseHelper(activity).getStudents("Assign").size());

        // a hostel without floors, then a type without hostels: their lists say so
        select(activity, R.id.spinnerHostel, 1);
        // Position 1 of the hostel list is Yamuna, which has no floors.
        assertEquals("Not Available", ((Spinner) AppHarness.contentOf(activity).findViewById(R.id.spinnerHostelFloor)).getSelectedItem());
        // Position 1 of the type list is GIRLS, which has no hostels.
        select(activity, R.id.spinnerHostelType, 1);
        assertEquals("Not Available", ((Spinner) AppHarness.contentOf(activity).findViewById(R.id.spinnerHostel)).getSelectedItem());
    }

    /**
     * A panel bound to Kaveri gets its hostel and the hostel type preselected and locked. Ganga's
     * room also exists, but the assignment must land in Kaveri's K1, with Kaveri's GIRLS type.
     */
    @Test
    public void hostelPanelAssignsARoomInItsOwnHostel() throws Exception {
        String girls = seedHostelType("GIRLS");
        String ganga = HostelMastersTest.seedHostel("1", "Ganga");
        String kaveri = HostelMastersTest.seedHostel(girls, "Kaveri");
        HostelMastersTest.seedRoom(ganga, HostelMastersTest.seedFloor(ganga, "Ground"), "G1", "2");
        String floor = HostelMastersTest.seedFloor(kaveri, "Ground");
        String room = HostelMastersTest.seedRoom(kaveri, floor, "K1", "2");
        String asha = seedStudent(college, department, "102", "Asha");
        AppHarness.seedUser("HOSTEL PANEL", "warden", "pw1", kaveri, "", "");
        AdminActivity activity = AppHarness.login("warden", "pw1");
        open(activity, R.id.nav_assign_room);

        Spinner hostels = AppHarness.contentOf(activity).findViewById(R.id.spinnerHostel);
        assertEquals("Kaveri", hostels.getSelectedItem().toString());
        assertEquals(false, hostels.isEnabled());
        assertEquals(false, AppHarness.contentOf(activity).findViewById(R.id.spinnerHostelType).isEnabled());
        pickStudent(activity, "102");
        assertEquals("Room is available for new student", shown(activity, R.id.txtMsg));
        AppHarness.contentOf(activity).findViewById(R.id.fabAssignRoom).performClick();
        AppHarness.waitFor(() -> "Room assigned".equals(ShadowToast.getTextOfLatestToast()));
        // Row 0, since Asha is the only student seeded in this test.
        Map<String, String> row = AppHarness.server.rows("student").get(0);
        assertEquals(asha, row.get("id"));
        assertEquals(girls, row.get("hostel_type_id"));
        assertEquals(kaveri, row.get("hostel_id"));
        assertEquals(room, row.get("room_id"));
    }

    /**
     * Ravi lives in Kaveri and studies in Arts; Mohan lives in Ganga and studies in Science. The
     * Kaveri warden must list only Ravi, and the Science college panel only Mohan.
     */
    @Test
    public void eachPanelSeesItsOwnStudents() throws Exception {
        String ganga = HostelMastersTest.seedHostel("1", "Ganga");
        String kaveri = HostelMastersTest.seedHostel("1", "Kaveri");
        String science = AppHarness.seed("api_college.php", "college_id", "", "college_name", "Science", "college_desc", "", "status_display", "1");
        String physics = AppHarness.seed("api_department.php", "department_id", "", "college_id", science,
                "department_name", "Physics", "department_desc", "", "status_display", "1");
        assign(seedStudent(college, department, "101", "Ravi"), "1", kaveri, "1", "1");
        assign(seedStudent(science, physics, "102", "Mohan"), "1", ganga, "1", "1");
        AppHarness.seedUser("HOSTEL PANEL", "warden", "pw1", kaveri, "", "");
        AppHarness.seedUser("COLLEGE PANEL", "dean", "pw2", "", science, "");

        AdminActivity activity = AppHarness.login("warden", "pw1");
        open(activity, R.id.nav_student);
        // A hostel panel cannot add students; the add button is hidden.
        assertEquals(View.GONE, AppHarness.contentOf(activity).findViewById(R.id.fabNewStudent).getVisibility());
        assertEquals("Kaveri", ((Spinner) AppHarness.contentOf(activity).findViewById(R.id.spinnerHostel)).getSelectedItem().toString());
        RecyclerView students = list(activity, R.id.recyclerStudent);
        assertEquals(1, students.getAdapter().getItemCount());
        assertEquals("Ravi Rao", rowTitle(students, 0));
        // a row opens the student's form
        clickRow(students, 0);
        View d = dialog(activity, "Edit");
        assertEquals("101", text(d, R.id.edtEnroll));
        // Cancelling the form must leave the list as it was, still one row.
        d.findViewById(R.id.btnCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list(activity, R.id.recyclerStudent).getAdapter().getItemCount());

        // The college panel logs in with an e-mail address rather than a user name.
        activity = AppHarness.login("dean@example.com", "pw2");
        open(activity, R.id.nav_student);
        assertEquals("Science", ((Spinner) AppHarness.contentOf(activity).findViewById(R.id.spinnerCollege)).getSelectedItem().toString());
        students = list(activity, R.id.recyclerStudent);
        assertEquals(1, students.getAdapter().getItemCount());
        assertEquals("Mohan Rao", rowTitle(students, 0));
    }

    /**
     * Covers a missing first name, a college with no departments, having no network, and assigning
     * with no student chosen. The last three must leave the server's student table empty.
     */
    @Test
    public void incompleteFormsAreRefused() throws Exception {
        // Science is seeded without departments, so choosing it in the form leaves no department
        // to save.
        AppHarness.seed("api_college.php", "college_id", "", "college_name", "Science", "college_desc", "", "status_display", "1");
        AdminActivity activity = AppHarness.login("admin", "admin@123");
        open(activity, R.id.nav_student);
        AppHarness.contentOf(activity).findViewById(R.id.fabNewStudent).performClick();
        View d = dialog(activity, "new");
        // Only the first name is empty. The error must land on that field alone; the last name,
        // though filled, has none.
        fill(d, "E100", "", "Kumari", "Rao");
        d.findViewById(R.id.btnSave).performClick();
        assertEquals(activity.getString(R.string.error_field_required), ((EditText) d.findViewById(R.id.edtFName)).getError().toString());
        assertNull(((EditText) d.findViewById(R.id.edtLName)).getError());
        // a college without departments does not keep the department of the college shown before
        type(d, R.id.edtFName, "Asha");
        ((Spinner) d.findViewById(R.id.spinnerCollege)).setSelection(1);
        // With a name but no department, the save fails with the general error toast and no
        // student reaches the server.
        save(activity, d, "new");
        assertEquals("Some problems occurred. Try again.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, AppHarness.server.rows("student").size());
        // offline nothing is sent either
        type(d, R.id.edtFName, "Asha");
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the save stop at the connectivity check, with its own
        // toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        d.findViewById(R.id.btnSave).performClick();
        assertEquals("Internet connection is required", ShadowToast.getTextOfLatestToast());
        // Idling lets any queued work run before the check that still no row was sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, AppHarness.server.rows("student").size());

        // assigning with no student chosen
        open(activity, R.id.nav_assign_room);
        // With no student picked, the assign button marks the enrolment box as required instead of
        // sending anything.
        AppHarness.contentOf(activity).findViewById(R.id.fabAssignRoom).performClick();
        assertEquals(activity.getString(R.string.error_field_required),
                ((EditText) AppHarness.contentOf(activity).findViewById(R.id.txtEnroll)).getError().toString());
    }
}
