/*
 * Robolectric tests that drive AdminActivity's complaint screens against the in-process server
 * that AppHarness provides. setUp seeds one category, a hostel chain (type, hostel, floor, room),
 * a college chain (college, department, room) and a student placed in the hostel room. Each test
 * logs in as a role, fills the new-complaint form through the helpers below, and asserts on server
 * rows, toasts, DatabaseHelper counts and the row texts of the fragment shown in content_frame. UI
 * steps are followed by idle() so work posted to the paused main looper runs before any assertion,
 * while server replies are awaited with AppHarness.waitFor. Different users in one test are
 * separated by signOut.
 */
package com.fentetro.www.cms;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fentetro.www.cms.Activity.AdminActivity;
import com.fentetro.www.cms.Activity.LoginActivity;
import com.fentetro.www.cms.Database.DatabaseHelper;
import com.fentetro.www.cms.Fragment.ComplaintDetailFragment;
import com.fentetro.www.cms.Fragment.HomeFragment;
import com.fentetro.www.cms.Fragment.NewComplaintFragment;
import com.fentetro.www.cms.Fragment.NotificationListFragment;
import com.fentetro.www.cms.Fragment.RegisterCompCatFragment;
import com.fentetro.www.cms.Fragment.RegisterCompListFragment;
import com.fentetro.www.cms.pickimage.dialog.PickImageDialog;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.fentetro.www.cms.AppHarness.seed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Filing complaints (online, offline, with a photo), the complaint lists and the notifications. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintTest {
    /**
     * Ids that seed returns for the rows made in setUp; tests join them into one expected string
     * when checking the columns of a saved complaint.
     */
    private String category, hostel, floor, room, student, college, department, collegeRoom;

    /**
     * Runs before each test, and the seed order is needed: each call passes ids returned by
     * earlier calls as foreign keys, so a hostel needs its type, a floor its hostel, a room its
     * floor, and so on.
     */
    @Before
    public void setUp() throws Exception {
        AppHarness.server();
        category = seed("api_category.php", "category_id", "", "category_name", "ELECTRICAL", "category_desc", "",
                "status_display", "1");
        String type = seed("api_hosteltype.php", "hostel_type_id", "", "hostel_type_name", "BOYS", "hostel_type_desc", "",
                "status_display", "1");
        hostel = seed("api_hostel.php", "hostel_id", "", "hostel_type_id", type, "hostel_name", "H1",
                "hostel_capacity", "10", "hostel_floors", "1", "hostel_rooms", "1", "hostel_desc", "", "status_display", "1");
        floor = seed("api_floor.php", "floor_id", "", "hostel_id", hostel, "floor_name", "F1", "floor_desc", "",
                "status_display", "1");
        room = seed("api_room.php", "room_id", "", "hostel_id", hostel, "floor_id", floor, "room_name", "R101",
                "room_capacity", "2", "room_desc", "", "status_display", "1");
        college = seed("api_college.php", "college_id", "", "college_name", "ENGG", "college_desc", "", "status_display", "1");
        department = seed("api_department.php", "department_id", "", "college_id", college, "department_name", "CIVIL",
                "department_desc", "", "status_display", "1");
        collegeRoom = seed("api_college_room.php", "room_id", "", "college_id", college, "department_id", department,
                "room_name", "LAB1", "room_desc", "", "status_display", "1");
        student = seed("api_students.php", "student_id", "", "college_id", college, "department_id", department,
                "enrollment_no", "E100", "f_name", "Ravi", "l_name", "Rao", "gender", "Male", "status_display", "1");
        // Places the student in the hostel room; its return value is not kept.
        seed("api_room_assign.php", "student_id", student, "hostel_type_id", type, "hostel_id", hostel,
                "floor_id", floor, "room_id", room);
    }

    /**
     * Runs every task already queued on the main looper, which Robolectric holds paused, so
     * listeners, fragment transactions and adapter updates posted by a click take effect before
     * the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs out through the drawer, which empties the local tables for the next user. */
    private static void signOut(AdminActivity activity) {
        // Selects the logout item by calling the activity's listener directly rather than opening
        // the drawer.
        activity.onNavigationItemSelected(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu()
                .findItem(R.id.nav_logout));
        idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).peekNextStartedActivity().getComponent().getClassName());
        // Clearing the started intents keeps this LoginActivity intent from being read by a later
        // peek or by getNextStartedActivityForResult.
        shadowOf(activity).clearNextStartedActivities();
        // Without this reset, the next getTextOfLatestToast could return a toast shown before the
        // logout.
        ShadowToast.reset();
    }

    /**
     * The fragment now in content_frame; tests check its class to know which screen is showing.
     */
    private static Fragment content(AdminActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Opens the form from the nav menu, asserts the form is shown, and returns its root view so
     * later helpers can look up fields in it.
     */
    private static View newComplaintForm(AdminActivity activity) {
        activity.onNavigationItemSelected(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu()
                .findItem(R.id.nav_new_complaint));
        idle();
        assertTrue(content(activity) instanceof NewComplaintFragment);
        return content(activity).getView();
    }

    /** Taps the item at position in the drop-down of an autocomplete field. */
    private static void pick(View form, int id, int position) {
        // onItemClick needs an AdapterView parent, so a throwaway ListView gets the field's own
        // adapter, letting a listener that reads the item through its parent get the right one.
        AutoCompleteTextView view = form.findViewById(id);
        ListView list = new ListView(view.getContext());
        list.setAdapter(view.getAdapter());
        // Passing false sets the text without filtering, so no drop-down opens; position serves as
        // both position and id.
        view.setText(view.getAdapter().getItem(position).toString(), false);
        view.getOnItemClickListener().onItemClick(list, null, position, position);
        idle();
    }

    /**
     * Fills both required fields and taps save without waiting; callers wait or idle themselves.
     */
    private static void save(View form, String title, String detail) {
        ((EditText) form.findViewById(R.id.edtComplaintTitle)).setText(title);
        ((EditText) form.findViewById(R.id.edtComplaintDescription)).setText(detail);
        form.findViewById(R.id.fabComplaint).performClick();
    }

    /** Saves and waits until the server holds count rows and the app has gone to the categories. */
    private static Map<String, String> saveAndWait(AdminActivity activity, View form, String table, int count) throws Exception {
        save(form, "Fan broken", "The fan does not turn");
        // The server replies off the main thread, so this polls for both the new row and the move
        // to the category screen.
        AppHarness.waitFor(() -> rows(table).size() == count && content(activity) instanceof RegisterCompCatFragment);
        assertEquals("Complaint registered successfully", ShadowToast.getTextOfLatestToast());
        return rows(table).get(count - 1);
    }

    /**
     * Column-name-to-value maps of one server table; saveAndWait takes the last entry as the
     * newest.
     */
    private static List<Map<String, String>> rows(String table) {
        return AppHarness.server.rows(table);
    }

    private static RecyclerView recycler(AdminActivity activity, int id) {
        // Idling first applies pending adapter changes before measuring.
        idle();
        RecyclerView list = content(activity).getView().findViewById(id);
        // Robolectric does not lay views out by itself, so the list is measured and laid out at
        // 1080 x 1920; only rows that fit in that area become children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The texts of the given view in each row shown. */
    private static String rowTexts(AdminActivity activity, int listId, int textId) {
        RecyclerView list = recycler(activity, listId);
        StringBuilder b = new StringBuilder();
        // A hidden list reads as "", which lets a test assert an empty state with the same helper.
        if (list.getVisibility() != View.VISIBLE) return "";
        for (int i = 0; i < list.getChildCount(); i++) {
            b.append(b.length() > 0 ? "|" : "").append(((TextView) list.getChildAt(i).findViewById(textId)).getText());
        }
        return b.toString();
    }

    private static void tapRow(AdminActivity activity, int listId, int position) {
        // position is a child index among laid-out rows, which matches the adapter position only
        // while the list is scrolled to the top.
        recycler(activity, listId).getChildAt(position).performClick();
        idle();
    }

    /** Taps the first category card of a category home page, which opens its complaint list. */
    private static void openCategory(AdminActivity activity) {
        tapRow(activity, R.id.recyclerComplaintCategory, 0);
        assertTrue(content(activity) instanceof RegisterCompListFragment);
    }

    /** Files a complaint on the server directly, as another device would. */
    private static String postComplaint(String file, String... keyValues) {
        return seed(file, concat(new String[]{"comp_image", "", "complaint_type", "PAID", "comp_status", "NEW",
                "comp_date", "2024-01-02"}, keyValues));
    }

    @Test
    public void adminFilesAHostelAndACollegeComplaint() throws Exception {
        // Seeded after setUp, so PLUMBING is the second category card; the complaint posted next
        // falls under it.
        String plumbing = seed("api_category.php", "category_id", "", "category_name", "PLUMBING", "category_desc", "",
                "status_display", "1");
        postComplaint("api_hostel_complaint.php", "category_id", plumbing, "hostel_id", hostel, "floor_id", floor,
                "room_id", room, "student_id", student, "comp_name", "Pipe burst", "comp_by_user_id", "0");
        AdminActivity activity = AppHarness.login("admin", "admin@123");

        View form = newComplaintForm(activity);
        form.findViewById(R.id.textClick).performClick();
        pick(form, R.id.txtHostel, 0);
        pick(form, R.id.txtFloor, 0);
        pick(form, R.id.txtRoom, 0);
        pick(form, R.id.txtStudent, 0);
        // 2, because the PLUMBING complaint posted above is already the first hostel row.
        Map<String, String> row = saveAndWait(activity, form, "complaint_hostel", 2);
        // The admin files as user 0, and the expected to_user_id is NA since no one is assigned
        // yet.
        assertEquals(category + hostel + floor + room + student + "0NAFan brokenPAIDNEW", row.get("comp_cat_id")
                + row.get("hostel_id") + row.get("floor_id") + row.get("room_id") + row.get("student_id")
                + row.get("by_user_id") + row.get("to_user_id") + row.get("name") + row.get("comp_type") + row.get("status"));

        form = newComplaintForm(activity);
        ((Spinner) form.findViewById(R.id.spinnerComplaintSelector)).setSelection(1);
        idle();
        pick(form, R.id.txtCollege, 0);
        pick(form, R.id.txtDepartment, 0);
        pick(form, R.id.txtCollegeRoom, 0);
        // Sets comp_type to UNPAID instead of the PAID that the other saves send.
        form.findViewById(R.id.radioUnpaid).performClick();
        // 1, because no college complaint existed before this one.
        row = saveAndWait(activity, form, "complaint_college", 1);
        assertEquals(category + college + department + collegeRoom + "0UNPAIDNEW", row.get("comp_cat_id")
                + row.get("college_id") + row.get("dep_id") + row.get("room_id") + row.get("by_user_id")
                + row.get("comp_type") + row.get("status"));

        // The category card counts both, and its list shows both as synced.
        assertEquals("2|1", rowTexts(activity, R.id.recyclerComplaintCategory, R.id.txtComplaintCount));
        openCategory(activity);
        assertEquals("Fan broken|Fan broken", rowTexts(activity, R.id.recyclerComplaintList, R.id.txtTypeComplaint));
        // A status chosen in the filter, which is then closed, still lists only this category.
        content(activity).getView().findViewById(R.id.imgFilter).performClick();
        select(activity, R.id.spinnerStatus, 1);
        content(activity).getView().findViewById(R.id.imgFilter).performClick();
        assertEquals("Fan broken|Fan broken", rowTexts(activity, R.id.recyclerComplaintList, R.id.txtTypeComplaint));

        // Leaving the form before the server answers: the complaint is still kept on the device.
        int kept = new DatabaseHelper(activity).countTotelHostel();
        form = newComplaintForm(activity);
        form.findViewById(R.id.textClick).performClick();
        pick(form, R.id.txtHostel, 0);
        pick(form, R.id.txtFloor, 0);
        pick(form, R.id.txtRoom, 0);
        pick(form, R.id.txtStudent, 0);
        // Holding the server's monitor keeps its reply back, as the inline note says, while the
        // form is swapped for home and the looper runs for a second; the reply is handled only
        // after the block ends.
        synchronized (AppHarness.server) { // the server answers once the form has gone
            save(form, "Door stuck", "It does not close");
            activity.onNavigationItemSelected(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_home));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // Checks the local table rather than the screen, since by now the form is no longer shown.
        AppHarness.waitFor(() -> new DatabaseHelper(activity).countTotelHostel() == kept + 1);
        assertEquals("Complaint registered successfully", ShadowToast.getTextOfLatestToast());
        // Once the form has been left, the app stays on home instead of going to the categories.
        assertTrue(content(activity) instanceof HomeFragment);
    }

    /** A small real JPEG, 40 x 30 red, as the gallery would hand back. */
    private static byte[] redJpeg() {
        // JPEG is lossy, so the pixel check later uses thresholds rather than exact red.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * Fetches the image URL stored in a complaint row and decodes it; try-with-resources closes
     * the stream.
     */
    private static Bitmap download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** Reads the picture behind a content Uri, as MediaStore does (Robolectric's own returns a blank one). */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /**
     * NATIVE graphics mode makes Bitmap compress and decode work on real pixels, which the size
     * and colour checks below depend on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = ShadowMedia.class)
    public void eachPanelFilesOneTheHostelPanelWithAPickedPhoto() throws Exception {
        // Arguments are role, user name, password, then hostel, college and category ids; the
        // warden is tied to the hostel and the dean to the college, and the returned user id is
        // later matched against by_user_id.
        String warden = AppHarness.seedUser("HOSTEL PANEL", "warden", "pw1", hostel, "", "");
        String dean = AppHarness.seedUser("COLLEGE PANEL", "dean", "pw2", "", college, "");

        AdminActivity activity = AppHarness.login("warden", "pw1");
        View form = newComplaintForm(activity);
        // A hostel panel's form comes with its hostel filled in, so only the enrolment is picked.
        assertEquals("H1", ((TextView) form.findViewById(R.id.txtHostel)).getText().toString());
        pick(form, R.id.txtEnroll, 0);
        // Choosing yes shows the upload image, as the picker test below also asserts.
        form.findViewById(R.id.radioYes).performClick();
        form.findViewById(R.id.imgCompUpload).performClick();
        idle();
        PickImageDialog picker = (PickImageDialog) activity.getSupportFragmentManager().findFragmentByTag("PickImageDialog");
        ListView choices = ((AlertDialog) picker.getDialog()).getListView();
        // Item 1 of the picker starts the gallery intent checked next.
        choices.performItemClick(null, 1, 1);
        idle();
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The stream must be registered before the result arrives, because handling the result
        // reads the picture through ShadowMedia.getBitmap.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(redJpeg()));
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(photo));
        idle();
        // Once a picture is received, the picker dialog is gone.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("PickImageDialog"));
        Map<String, String> row = saveAndWait(activity, form, "complaint_hostel", 1);
        assertEquals(hostel + floor + room + student + warden, row.get("hostel_id") + row.get("floor_id")
                + row.get("room_id") + row.get("student_id") + row.get("by_user_id"));
        Bitmap uploaded = download(row.get("image"));
        // Comparing the area, 40 * 30 = 1200, lets the check pass even if width and height are
        // swapped.
        assertEquals(40 * 30, uploaded.getWidth() * uploaded.getHeight());
        // (20, 15) is the centre pixel; the bounds allow for JPEG error around pure red.
        int pixel = uploaded.getPixel(20, 15);
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 50 && Color.blue(pixel) < 50);

        signOut(activity);
        AdminActivity collegePanel = AppHarness.login("dean", "pw2");
        form = newComplaintForm(collegePanel);
        // The college panel's form comes with its college filled in, so only department and room
        // are picked.
        assertEquals("ENGG", ((TextView) form.findViewById(R.id.txtCollege)).getText().toString());
        pick(form, R.id.txtDepartment, 0);
        pick(form, R.id.txtCollegeRoom, 0);
        row = saveAndWait(collegePanel, form, "complaint_college", 1);
        assertEquals(college + department + collegeRoom + dean, row.get("college_id") + row.get("dep_id")
                + row.get("room_id") + row.get("by_user_id"));
    }

    @Test
    public void aMissingTitleOrDescriptionIsRefusedAndNothingIsSent() throws Exception {
        AdminActivity activity = AppHarness.login("admin", "admin@123");
        View form = newComplaintForm(activity);
        EditText title = form.findViewById(R.id.edtComplaintTitle);
        EditText detail = form.findViewById(R.id.edtComplaintDescription);
        // Only the empty field gets the error, and the second save shows an error set by the first
        // one is cleared.
        save(form, "", "The fan does not turn");
        assertEquals("This field is required", title.getError().toString());
        assertNull(detail.getError());
        save(form, "Fan broken", "");
        assertNull(title.getError());
        assertEquals("This field is required", detail.getError().toString());
        // Gives any background send time to finish before asserting that none happened and the
        // form is still showing.
        Thread.sleep(300);
        idle();
        assertTrue(content(activity) instanceof NewComplaintFragment);
        assertTrue(rows("complaint_hostel").isEmpty() && rows("complaint_college").isEmpty());
        // Both local tables are empty too, so a refused save is not kept for later sending either.
        assertEquals(0, new DatabaseHelper(activity).countTotelHostel() + new DatabaseHelper(activity).countTotelCollege());
    }

    /**
     * Taps the upload image and returns the dialog fragment it shows, found by its tag.
     */
    private static PickImageDialog openPicker(AdminActivity activity, View form) {
        form.findViewById(R.id.imgCompUpload).performClick();
        idle();
        return (PickImageDialog) activity.getSupportFragmentManager().findFragmentByTag("PickImageDialog");
    }

    @Test
    public void aPhotoPickThatBringsNoImageIsReportedAndCancelClosesThePicker() throws Exception {
        AdminActivity activity = AppHarness.login("admin", "admin@123");
        View form = newComplaintForm(activity);
        form.findViewById(R.id.radioYes).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.imgCompUpload).getVisibility());

        ((AlertDialog) openPicker(activity, form).getDialog()).getListView().performItemClick(null, 0, 0);
        idle();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A RESULT_OK with no data intent makes the app show "No image" and close the picker.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals("No image", ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("PickImageDialog"));

        ((AlertDialog) openPicker(activity, form).getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("PickImageDialog"));
    }

    @Test
    public void offlineComplaintIsKeptThenSentWhenTheNetworkReturns() throws Exception {
        String dean = AppHarness.seedUser("COLLEGE PANEL", "dean", "pw2", "", college, "");
        AdminActivity activity = AppHarness.login("dean", "pw2");
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored later; a null active network is what makes the app
        // treat the device as offline.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);

        View form = newComplaintForm(activity);
        pick(form, R.id.txtDepartment, 0);
        pick(form, R.id.txtCollegeRoom, 0);
        save(form, "Projector dead", "No picture");
        idle();
        // The complaint is saved locally and the toast says so, with no server call.
        assertEquals("Internet connection not available\n Complaint saved to device", ShadowToast.getTextOfLatestToast());
        openCategory(activity);
        assertEquals("Projector dead", rowTexts(activity, R.id.recyclerComplaintList, R.id.txtTypeComplaint));
        // The offline mark on the first row shows the complaint has not been sent yet.
        View offlineMark = recycler(activity, R.id.recyclerComplaintList).getChildAt(0).findViewById(R.id.imgStatusOffline);
        assertEquals(View.VISIBLE, offlineMark.getVisibility());

        // A connectivity change that leaves the device offline sends nothing.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is handled off the main thread as well, so the sleep and idle give it time
        // before checking that nothing was sent.
        Thread.sleep(300);
        idle();
        assertTrue(rows("complaint_college").isEmpty());

        shadowOf(cm).setActiveNetworkInfo(online);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Waits for both effects of the resend: the server row, and the offline mark hidden once
        // the local copy is marked sent.
        AppHarness.waitFor(() -> rows("complaint_college").size() == 1 && recycler(activity, R.id.recyclerComplaintList)
                .getChildAt(0).findViewById(R.id.imgStatusOffline).getVisibility() == View.GONE);
        Map<String, String> row = rows("complaint_college").get(0);
        assertEquals(college + department + collegeRoom + dean + "Projector deadNEW", row.get("college_id")
                + row.get("dep_id") + row.get("room_id") + row.get("by_user_id") + row.get("name") + row.get("status"));
        assertEquals("Projector dead", rowTexts(activity, R.id.recyclerComplaintList, R.id.txtTypeComplaint));
    }

    /**
     * Idling after setSelection lets the selection listener run and the list refresh.
     */
    private static void select(AdminActivity activity, int spinnerId, int position) {
        ((Spinner) content(activity).getView().findViewById(spinnerId)).setSelection(position);
        idle();
    }

    @Test
    public void eachRoleSeesItsListAndFilter() throws Exception {
        String warden = AppHarness.seedUser("HOSTEL PANEL", "warden", "pw1", hostel, "", "");
        String dean = AppHarness.seedUser("COLLEGE PANEL", "dean", "pw2", "", college, "");
        String fixer = AppHarness.seedUser("WORKER", "fixer", "pw3", "", "", category);
        // Shared key/value pairs for hostel complaints; concat appends the per-complaint pairs to
        // a copy.
        String[] hostelIds = {"category_id", category, "hostel_id", hostel, "floor_id", floor, "room_id", room, "student_id", student};
        postComplaint("api_hostel_complaint.php", concat(hostelIds, "comp_name", "Tap leaks", "comp_by_user_id", warden));
        postComplaint("api_college_complaint.php", "category_id", category, "college_id", college, "department_id", department,
                "room_id", collegeRoom, "comp_name", "Board cracked", "comp_by_user_id", dean);
        String assigned = postComplaint("api_hostel_complaint.php", concat(hostelIds, "comp_name", "Light out", "comp_by_user_id", "0"));
        // Seeding again with the returned id sets that complaint to ASSIGN with fixer as assignee,
        // which the worker's tiles count below.
        seed("api_hostel_complaint.php", "id", assigned, "comp_status", "ASSIGN", "comp_to_user_id", fixer);

        // Admin: the NEW tile lists both new complaints; the filter narrows to one hostel, then one college.
        AdminActivity activity = AppHarness.login("admin", "admin@123");
        // Six tiles: the first counts the two NEW complaints and the second the single assigned
        // one.
        assertEquals("2|1|0|0|0|0", rowTexts(activity, R.id.recyclerInfography, R.id.txtComplaintCount));
        tapRow(activity, R.id.recyclerInfography, 0);
        // The college complaint is listed before the hostel one.
        assertEquals("Board cracked|Tap leaks", rowTexts(activity, R.id.recyclerComplaintList, R.id.txtTypeComplaint));
        content(activity).getView().findViewById(R.id.imgFilter).performClick();
        idle();
        // The filter opens with the hostel selector, so only the hostel complaint is left;
        // position 1 switches to the college one.
        assertEquals("Tap leaks", rowTexts(activity, R.id.recyclerComplaintList, R.id.txtTypeComplaint));
        select(activity, R.id.spinnerComplaintSelector, 1);
        assertEquals("Board cracked", rowTexts(activity, R.id.recyclerComplaintList, R.id.txtTypeComplaint));
        // Opening a row of the filtered list shows its detail; Back returns to the list.
        tapRow(activity, R.id.recyclerComplaintList, 0);
        assertTrue(content(activity) instanceof ComplaintDetailFragment);
        activity.onBackPressed();
        idle();
        assertTrue(content(activity) instanceof RegisterCompListFragment);

        signOut(activity);
        // Hostel panel: its own complaint; its filter shows its hostel's complaints of that category by status.
        String plumbing = seed("api_category.php", "category_id", "", "category_name", "PLUMBING", "category_desc", "",
                "status_display", "1");
        postComplaint("api_hostel_complaint.php", concat(hostelIds, "category_id", plumbing, "comp_name", "Pipe burst",
                "comp_by_user_id", "0"));
        // The warden's ELECTRICAL card counts only Tap leaks, filed by the warden; PLUMBING shows
        // 0.
        AdminActivity hostelPanel = AppHarness.login("warden", "pw1");
        assertEquals("1|0", rowTexts(hostelPanel, R.id.recyclerComplaintCategory, R.id.txtComplaintCount));
        openCategory(hostelPanel);
        assertEquals("Tap leaks", rowTexts(hostelPanel, R.id.recyclerComplaintList, R.id.txtTypeComplaint));
        content(hostelPanel).getView().findViewById(R.id.imgFilter).performClick();
        // Status position 1 lists Tap leaks (NEW) and position 2 lists Light out (ASSIGN), both
        // from the warden's hostel.
        select(hostelPanel, R.id.spinnerStatus, 1);
        assertEquals("Tap leaks", rowTexts(hostelPanel, R.id.recyclerComplaintList, R.id.txtTypeComplaint));
        select(hostelPanel, R.id.spinnerStatus, 2);
        assertEquals("Light out", rowTexts(hostelPanel, R.id.recyclerComplaintList, R.id.txtTypeComplaint));
        tapRow(hostelPanel, R.id.recyclerComplaintList, 0);
        assertTrue(content(hostelPanel) instanceof ComplaintDetailFragment);

        signOut(hostelPanel);
        // College panel: its own complaint, also under its NEW filter.
        AdminActivity collegePanel = AppHarness.login("dean", "pw2");
        assertEquals("1|0", rowTexts(collegePanel, R.id.recyclerComplaintCategory, R.id.txtComplaintCount));
        openCategory(collegePanel);
        assertEquals("Board cracked", rowTexts(collegePanel, R.id.recyclerComplaintList, R.id.txtTypeComplaint));
        content(collegePanel).getView().findViewById(R.id.imgFilter).performClick();
        select(collegePanel, R.id.spinnerStatus, 1);
        assertEquals("Board cracked", rowTexts(collegePanel, R.id.recyclerComplaintList, R.id.txtTypeComplaint));

        signOut(collegePanel);
        // Worker: the Paid tile counts the assigned PAID complaint and opens it; so does the filter.
        AdminActivity worker = AppHarness.login("fixer", "pw3");
        // Tile 4 is the Paid tile, counting the one PAID complaint assigned to fixer.
        assertEquals("1|0|0|0|1|0", rowTexts(worker, R.id.recyclerInfography, R.id.txtComplaintCount));
        tapRow(worker, R.id.recyclerInfography, 4);
        assertEquals("Light out", rowTexts(worker, R.id.recyclerComplaintList, R.id.txtTypeComplaint));
        content(worker).getView().findViewById(R.id.imgFilter).performClick();
        idle();
        assertEquals("Light out", rowTexts(worker, R.id.recyclerComplaintList, R.id.txtTypeComplaint));
    }

    /** Binds the row of the assigned complaint at from to the complaint at to, as scrolling recycles it. */
    private static String assigneeOnceRebound(AdminActivity activity, int from, int to) {
        RecyclerView list = recycler(activity, R.id.recyclerComplaintList);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(from);
        TextView assignee = row.itemView.findViewById(R.id.txtAssignTo);
        assertTrue(assignee.getText().toString().contains("fixer"));
        ((RecyclerView.Adapter) list.getAdapter()).onBindViewHolder(row, to);
        return assignee.getText().toString();
    }

    @Test
    public void aRecycledRowShowsNoAssigneeOfTheComplaintItShowedBefore() throws Exception {
        String fixer = AppHarness.seedUser("WORKER", "fixer", "pw3", "", "", category);
        // One hostel and one college complaint per status; only NEW ones have an empty assignee.
        for (String status : new String[]{"NEW", "ASSIGN", "PENDING"}) {
            String to = status.equals("NEW") ? "" : fixer;
            postComplaint("api_hostel_complaint.php", "category_id", category, "hostel_id", hostel, "floor_id", floor,
                    "room_id", room, "student_id", student, "comp_name", "Tap", "comp_by_user_id", "0",
                    "comp_status", status, "comp_to_user_id", to);
            postComplaint("api_college_complaint.php", "category_id", category, "college_id", college, "department_id",
                    department, "room_id", collegeRoom, "comp_name", "Board", "comp_by_user_id", "0",
                    "comp_status", status, "comp_to_user_id", to);
        }
        // Admin's filter with status ALL: a hostel's complaints, then a college's.
        AdminActivity activity = AppHarness.login("admin", "admin@123");
        tapRow(activity, R.id.recyclerInfography, 0);
        content(activity).getView().findViewById(R.id.imgFilter).performClick();
        select(activity, R.id.spinnerStatus, 0);
        assertEquals("NEW|ASSIGN|PENDING", rowTexts(activity, R.id.recyclerComplaintList, R.id.txtComplaintStatus));
        // Rebinding the ASSIGN row (1) to the NEW one (0) must clear fixer from it.
        assertEquals("", assigneeOnceRebound(activity, 1, 0));
        select(activity, R.id.spinnerComplaintSelector, 1);
        assertEquals("NEW|ASSIGN|PENDING", rowTexts(activity, R.id.recyclerComplaintList, R.id.txtComplaintStatus));
        assertEquals("", assigneeOnceRebound(activity, 1, 2));

        signOut(activity);
        // The worker's Paid tile: his college complaints, then his hostel ones.
        AdminActivity worker = AppHarness.login("fixer", "pw3");
        tapRow(worker, R.id.recyclerInfography, 4);
        // The worker sees only the four complaints assigned to fixer: ASSIGN and PENDING of each
        // table.
        assertEquals("ASSIGN|PENDING|ASSIGN|PENDING", rowTexts(worker, R.id.recyclerComplaintList, R.id.txtComplaintStatus));
        // Rebinds ASSIGN to PENDING within each table's pair, at positions 0 and 1, then 2 and 3.
        assertEquals("", assigneeOnceRebound(worker, 0, 1));
        assertEquals("", assigneeOnceRebound(worker, 2, 3));
    }

    /**
     * Drives pause and resume through Instrumentation so the fragment's resume reload runs, then
     * idles so the reload reaches the screen.
     */
    private static void pauseAndResume(AdminActivity activity) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
        idle();
    }

    /** The notification item of the action bar, as shown. */
    private static TextView notificationItem(AdminActivity activity) {
        // Runs posts delayed by up to 100 ms before searching, then looks through the whole window
        // for views whose text contains "Unread:" and requires exactly one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, "Unread:", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        return (TextView) found.get(0);
    }

    @Test
    public void notificationsFollowTheSyncAndOpeningOneMarksItRead() throws Exception {
        String tapLeaks = postComplaint("api_hostel_complaint.php", "category_id", category, "hostel_id", hostel, "floor_id", floor,
                "room_id", room, "student_id", student, "comp_name", "Tap leaks", "comp_by_user_id", "0");
        postComplaint("api_college_complaint.php", "category_id", category, "college_id", college, "department_id",
                department, "room_id", collegeRoom, "comp_name", "Board cracked", "comp_by_user_id", "0");
        AdminActivity activity = AppHarness.login("admin", "admin@123");
        // Both posted complaints start unread.
        assertEquals("Unread: 2", notificationItem(activity).getText().toString());

        notificationItem(activity).performClick();
        idle();
        assertTrue(content(activity) instanceof NotificationListFragment);
        // College rows come first, titled by category; hostel rows by their name.
        assertEquals("ELECTRICAL|Tap leaks", rowTexts(activity, R.id.recyclerNotification, R.id.txtTypeComplaint));
        tapRow(activity, R.id.recyclerNotification, 0);
        // The opened detail gets the complaint's name in its arguments, and the unread count drops
        // by one.
        assertEquals("Board cracked", content(activity).getArguments().getString("name"));
        assertEquals("Unread: 1", notificationItem(activity).getText().toString());

        activity.onBackPressed();
        idle();
        // Back shows the list again without the notification just read.
        assertEquals("Tap leaks", rowTexts(activity, R.id.recyclerNotification, R.id.txtTypeComplaint));
        // Read while the app was away: on return the list is hidden, and shown again once unread.
        DatabaseHelper db = new DatabaseHelper(activity);
        // Read status "0" drops Tap leaks from the list and "1" brings it back, each seen only
        // after the resume reload.
        db.updateCompHosReadSts("0", tapLeaks);
        pauseAndResume(activity);
        assertEquals("", rowTexts(activity, R.id.recyclerNotification, R.id.txtTypeComplaint));
        assertEquals(View.VISIBLE, content(activity).getView().findViewById(R.id.linearNotAvailable).getVisibility());
        db.updateCompHosReadSts("1", tapLeaks);
        pauseAndResume(activity);
        assertEquals("Tap leaks", rowTexts(activity, R.id.recyclerNotification, R.id.txtTypeComplaint));
        tapRow(activity, R.id.recyclerNotification, 0);
        assertTrue(content(activity) instanceof ComplaintDetailFragment);
        // Opening the last unread one from the list leaves the count at 0.
        assertEquals("Unread: 0", notificationItem(activity).getText().toString());
    }

    private static String[] concat(String[] a, String... b) {
        // copyOf pads with nulls up to the full length, then arraycopy fills the tail; a
        // 10-element a and a 4-element b give 14 elements.
        String[] all = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }
}
