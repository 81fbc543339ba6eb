/*
 * Robolectric tests that follow hostel and college complaints through the detail screen, logged in
 * as the admin and as a worker. setUp seeds one category, a hostel with a floor and room, a
 * college with a department, a student, and a worker in the category. Each test seeds complaints
 * and logs in through AppHarness, with a new login for each role switch. It reads home tile
 * counts, opens a tile's first complaint, and taps the detail screen's FAB. It then checks the
 * toast, the server's complaint row and the images Picasso shows. Native graphics mode gives
 * bitmaps real pixel sizes, which shownImage reports.
 */
package com.fentetro.www.cms;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fentetro.www.cms.Activity.AdminActivity;
import com.fentetro.www.cms.Database.DatabaseHelper;
import com.fentetro.www.cms.Fragment.ComplaintDetailFragment;
import com.fentetro.www.cms.Fragment.HomeFragment;
import com.fentetro.www.cms.Fragment.WorkerHomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Base64;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Complaint detail: the admin assigns a worker, the worker moves the complaint on with photos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1600dp")
public class ComplaintDetailTest {
    /**
     * Ids returned by the seeds in setUp. Complaints are seeded with them, and asserts compare
     * server rows against them.
     */
    private String category, hostel, floor, room, student, worker;

    @Before
    public void setUp() throws Exception {
        AppHarness.server();
        // The category is shared by the worker and every complaint, which lets the admin's
        // assignment find this worker.
        category = AppHarness.seed("api_category.php", "category_id", "", "category_name", "Plumbing", "category_desc", "", "status_display", "1");
        String type = AppHarness.seed("api_hosteltype.php", "hostel_type_id", "", "hostel_type_name", "Boys", "hostel_type_desc", "", "status_display", "1");
        // Each hostel-side seed takes the id of its parent, in the order type, hostel, floor,
        // room.
        hostel = AppHarness.seed("api_hostel.php", "hostel_id", "", "hostel_type_id", type, "hostel_name", "North Hall",
                "hostel_capacity", "10", "hostel_floors", "1", "hostel_rooms", "1", "hostel_desc", "", "status_display", "1");
        floor = AppHarness.seed("api_floor.php", "floor_id", "", "hostel_id", hostel, "floor_name", "Ground", "floor_desc", "", "status_display", "1");
        room = AppHarness.seed("api_room.php", "room_id", "", "hostel_id", hostel, "floor_id", floor, "room_name", "R101",
                "room_capacity", "2", "room_desc", "", "status_display", "1");
        String college = AppHarness.seed("api_college.php", "college_id", "", "college_name", "Science", "college_desc", "", "status_display", "1");
        String department = AppHarness.seed("api_department.php", "department_id", "", "college_id", college, "department_name", "Physics",
                "department_desc", "", "status_display", "1");
        // The student has empty hostel fields. The complaint itself names the room R101, which the
        // detail screen then shows.
        student = AppHarness.seed("api_students.php", "student_id", "", "f_name", "Asha", "m_name", "K", "l_name", "Rao",
                "college_id", college, "department_id", department, "enrollment_no", "EN-7", "year_of_join", "2024/7/1", "dob", "2005/1/2",
                "gender", "Female", "address", "Campus", "phone_number", "5550111", "email_id", "asha@example.com",
                "hostel_type_id", "", "hostel_id", "", "floor_id", "", "room_id", "", "status_display", "1");
        // The worker has no hostel or college, only the category.
        worker = AppHarness.seedUser("WORKER", "fixer", "pw3", "", "", category);
    }

    @Test
    public void complaintGoesFromNewToCompleteThroughTheAdminAndTheWorker() throws Exception {
        // One NEW hostel complaint, not yet addressed to anyone.
        seedComplaint("NEW", "NA");

        AdminActivity admin = AppHarness.login("admin", "admin@123");
        // Each number is a tile count in the order the labels are given, so New is 1 and the rest
        // are 0.
        assertEquals("1 0 0 0 0", tiles(admin, "New", "Assigned", "Pending", "Progress", "Complete"));
        View detail = open(admin, "New");
        assertEquals("EN-7", text(detail, R.id.txtEnrollNo));
        assertEquals("R101", text(detail, R.id.txtRoomNo));
        // On a NEW complaint the admin's FAB assigns it. The server row then names the seeded
        // worker, the only user in the category.
        detail.findViewById(R.id.fabUpdateComplaint).performClick();
        waitForHome(admin, HomeFragment.class);
        assertEquals("Complaint assigned to worker successfully ", ShadowToast.getTextOfLatestToast());
        assertEquals(worker, serverRow().get("to_user_id"));
        assertEquals("0 1 0 0 0", tiles(admin, "New", "Assigned", "Pending", "Progress", "Complete"));

        // Each role switch goes through a new login, which builds new activities.
        AdminActivity fixer = AppHarness.login("fixer", "pw3");
        assertEquals("1 0 0 0", tiles(fixer, "New Assign", "Pending", "Progress", "Complete"));
        open(fixer, "New Assign");
        // Just opening an assigned complaint moves it to PENDING. The wait uses the local count
        // because that update arrives later, from the server.
        AppHarness.waitFor(() -> new DatabaseHelper(RuntimeEnvironment.getApplication()).countCompHstlStsWrkrId("PENDING", worker) == 1);
        assertEquals("PENDING", serverRow().get("status"));
        home(fixer);
        assertEquals("0 1 0 0", tiles(fixer, "New Assign", "Pending", "Progress", "Complete"));
        // The admin, after a new login, sees the complaint under Pending.
        assertEquals("0 0 1 0 0", tiles(AppHarness.login("admin", "admin@123"), "New", "Assigned", "Pending", "Progress", "Complete"));

        fixer = AppHarness.login("fixer", "pw3");
        detail = open(fixer, "Pending");
        // The photo picked here becomes the before image that this update uploads.
        pickPhoto(fixer, detail);
        assertTrue(((ImageView) detail.findViewById(R.id.imgBefore)).getDrawable() instanceof BitmapDrawable);
        detail.findViewById(R.id.fabUpdateComplaint).performClick();
        // The worker's own home fragment comes back after the move to PROGRESS.
        waitForHome(fixer, WorkerHomeFragment.class);
        assertEquals("PROGRESS", serverRow().get("status"));
        assertEquals("0 0 1 0", tiles(fixer, "New Assign", "Pending", "Progress", "Complete"));
        assertEquals("0 0 0 1 0", tiles(AppHarness.login("admin", "admin@123"), "New", "Assigned", "Pending", "Progress", "Complete"));

        // No photo picked for the after image: the bundled "not available" picture is sent.
        fixer = AppHarness.login("fixer", "pw3");
        detail = open(fixer, "Progress");
        // The before image is now read back from the server.
        assertEquals("100x100", shownImage(detail, R.id.imgBefore));
        detail.findViewById(R.id.fabUpdateComplaint).performClick();
        waitForHome(fixer, WorkerHomeFragment.class);
        assertEquals("0 0 0 1", tiles(fixer, "New Assign", "Pending", "Progress", "Complete"));
        // The bundled drawable is compressed as a quality-100 JPEG. This is checked byte for byte
        // against what the server stored as the after image.
        Bitmap bundled = BitmapFactory.decodeResource(fixer.getResources(), R.drawable.image_not_available);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bundled.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        try (InputStream in = new URL(serverRow().get("comp_after_image")).openStream()) {
            assertArrayEquals(jpeg.toByteArray(), in.readAllBytes());
        }

        admin = AppHarness.login("admin", "admin@123");
        assertEquals("0 0 0 0 1", tiles(admin, "New", "Assigned", "Pending", "Progress", "Complete"));
        detail = open(admin, "Complete");
        assertEquals("COMPLETE", text(detail, R.id.txtComplaintStatus));
        assertEquals("Assigned to : fixer", text(detail, R.id.txtAssignTo));
        // The verified image is the complaint's comp_image, seeded as jpeg(40, 30).
        assertEquals("40x30", shownImage(detail, R.id.imgVerified));
        assertEquals("100x100", shownImage(detail, R.id.imgBefore));
        // The after image is the bundled picture sent by the update without a photo.
        assertEquals("64x64", shownImage(detail, R.id.imgAfter));
        // The uploaded before image is stored as a URL under the server's images/ path.
        assertTrue(serverRow().get("comp_before_image").startsWith(AppHarness.server.rootUrl() + "images/"));
    }

    @Test
    public void eachStatusUpdateTheServerRefusesLeavesTheComplaintAsItWas() throws Exception {
        // Four complaints, one per status, get ids 1 to 4 in seed order; the loop below expects
        // ids 3 and 4.
        seedComplaint("NEW", "NA");
        seedComplaint("ASSIGN", worker);
        seedComplaint("PENDING", worker);
        seedComplaint("PROGRESS", worker);
        AdminActivity admin = AppHarness.login("admin", "admin@123");
        View detail = open(admin, "New");
        // The server forgets the complaints: each update now names an unknown id.
        AppHarness.server.clear();
        // Clearing also removed the worker, so the worker is seeded again to be able to log in.
        AppHarness.seedUser("WORKER", "fixer", "pw3", "", "", category);

        detail.findViewById(R.id.fabUpdateComplaint).performClick();
        AppHarness.waitFor(() -> ShadowToast.getLatestToast() != null);
        // The server's refusal is shown as a toast, and the detail screen stays open.
        assertEquals("No complaint with id 1", ShadowToast.getTextOfLatestToast());
        assertTrue(content(admin) instanceof ComplaintDetailFragment);
        home(admin);
        // All four local counts are unchanged, so nothing was applied locally.
        assertEquals("1 1 1 1", tiles(admin, "New", "Assigned", "Pending", "Progress"));

        // Opening an ASSIGN complaint: the refusal is only logged.
        AdminActivity fixer = AppHarness.login("fixer", "pw3");
        open(fixer, "New Assign");
        AppHarness.waitFor(() -> ShadowLog.getLogsForTag("ComplaintDetailFragment").stream()
                .anyMatch(l -> l.msg.startsWith("onErrorResponse")));
        assertNull(ShadowToast.getLatestToast());
        home(fixer);
        // The worker's counts are unchanged after the refused move to PENDING.
        assertEquals("1 1 1", tiles(fixer, "New Assign", "Pending", "Progress"));

        for (String status : new String[]{"Pending", "Progress"}) {
            detail = open(fixer, status);
            // Reset so the wait below ends only on the toast from this tap.
            ShadowToast.reset();
            detail.findViewById(R.id.fabUpdateComplaint).performClick();
            AppHarness.waitFor(() -> ShadowToast.getLatestToast() != null);
            // Pending holds complaint 3 and Progress holds complaint 4.
            assertEquals("No complaint with id " + (status.equals("Pending") ? 3 : 4), ShadowToast.getTextOfLatestToast());
            assertTrue(content(fixer) instanceof ComplaintDetailFragment);
            // Offline the upload is not tried.
            ConnectivityManager cm = fixer.getSystemService(ConnectivityManager.class);
            NetworkInfo online = cm.getActiveNetworkInfo();
            // A null active network makes the app treat the device as offline.
            shadowOf(cm).setActiveNetworkInfo(null);
            detail.findViewById(R.id.fabUpdateComplaint).performClick();
            // The toast is checked without any wait, so the connection check runs within the tap,
            // before any request.
            assertEquals("Internet connection not available", ShadowToast.getTextOfLatestToast());
            // The network is restored for the next pass and for the logins that follow.
            shadowOf(cm).setActiveNetworkInfo(online);
            home(fixer);
        }
        assertEquals("1 1 1", tiles(fixer, "New Assign", "Pending", "Progress"));
    }

    @Test
    public void collegeComplaintOpenedFromTheNotificationsShowsItsRoomAndPhotos() throws Exception {
        String college = AppHarness.seed("api_college.php", "college_id", "", "college_name", "Arts", "college_desc", "", "status_display", "1");
        String department = AppHarness.seed("api_department.php", "department_id", "", "college_id", college, "department_name", "History",
                "department_desc", "", "status_display", "1");
        String lab = AppHarness.seed("api_college_room.php", "room_id", "", "college_id", college, "department_id", department,
                "room_name", "LAB-1", "room_desc", "", "status_display", "1");
        // Created as PENDING and addressed to the worker, with a 40x30 verified image.
        String id = AppHarness.seed("api_college_complaint.php", "category_id", category, "college_id", college, "department_id", department,
                "room_id", lab, "comp_by_user_id", "0", "comp_to_user_id", worker, "comp_date", "2026-01-06", "comp_name", "Fan broken",
                "comp_detail", "No air", "comp_image", jpeg(40, 30), "comp_varify", "Verified", "comp_service", "Repair",
                "comp_assign_date", "", "comp_close_date", "", "complaint_type", "Unpaid", "comp_status", "PENDING");
        // Passing the id makes these seeds update the same complaint: first PROGRESS with a 50x20
        // before image, then COMPLETE with a 20x50 after image.
        AppHarness.seed("api_college_complaint.php", "id", id, "comp_to_user_id", worker, "comp_status", "PROGRESS", "comp_before_image", jpeg(50, 20));
        AppHarness.seed("api_college_complaint.php", "id", id, "comp_to_user_id", worker, "comp_status", "COMPLETE", "comp_after_image", jpeg(20, 50));

        AdminActivity admin = AppHarness.login("admin", "admin@123");
        shadowOf(admin).clickMenuItem(R.id.action_notification);
        idle();
        ((RecyclerView) content(admin).getView().findViewById(R.id.recyclerNotification)).getChildAt(0).performClick();
        idle();
        // The tag shows that the college detail screen opened, not the hostel one.
        assertEquals("ComplaintCollege", content(admin).getTag());
        View detail = content(admin).getView();
        assertEquals("LAB-1", text(detail, R.id.txtRoomNo));
        // The before and after images, 50x20 and 20x50, are the sizes seeded by the two updates.
        assertEquals("50x20", shownImage(detail, R.id.imgBefore));
        assertEquals("20x50", shownImage(detail, R.id.imgAfter));
    }

    /**
     * Encodes a black image of the given size as JPEG and returns it as MIME Base64, with line
     * breaks.
     */
    private static String jpeg(int width, int height) throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        return Base64.getMimeEncoder().encodeToString(jpeg.toByteArray());
    }

    /**
     * Seeds one hostel complaint with the given status and recipient. The verified image is always
     * 40x30.
     */
    private void seedComplaint(String status, String to) throws Exception {
        AppHarness.seed("api_hostel_complaint.php", "category_id", category, "hostel_id", hostel, "floor_id", floor,
                "room_id", room, "student_id", student, "comp_by_user_id", "0", "comp_to_user_id", to, "comp_date", "2026-01-05",
                "comp_name", "Leaking tap", "comp_detail", "Drips all night", "comp_image", jpeg(40, 30),
                "comp_varify", "Verified", "comp_service", "Repair", "comp_assign_date", "", "comp_close_date", "",
                "complaint_type", "Paid", "comp_status", status);
    }

    /** Goes to the home page through the menu. */
    private static void home(AdminActivity activity) {
        // Calls the navigation handler directly with the home menu item.
        activity.onNavigationItemSelected(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_home));
        idle();
    }

    /** Waits until the server's answer has been handled and the home page is back. */
    private static void waitForHome(AdminActivity activity, Class<?> home) throws InterruptedException {
        // The class check tells the admin's HomeFragment apart from the worker's
        // WorkerHomeFragment.
        AppHarness.waitFor(() -> home.isInstance(content(activity)));
    }

    private static Map<String, String> serverRow() {
        // The first hostel complaint row, which is the only one in the first test.
        return AppHarness.server.rows("complaint_hostel").get(0);
    }

    private static void idle() {
        // Unlike a plain idle, this also moves the looper clock on 200 ms, so delayed tasks posted
        // within that time run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static Fragment content(AdminActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The counts of the named home tiles, space separated. */
    private static String tiles(AdminActivity activity, String... names) {
        idle();
        RecyclerView grid = content(activity).getView().findViewById(R.id.recyclerInfography);
        StringBuilder counts = new StringBuilder();
        for (String name : names) {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (text(grid.getChildAt(i), R.id.txtComplaintStatus).equals(name)) {
                    counts.append(counts.length() > 0 ? " " : "").append(text(grid.getChildAt(i), R.id.txtComplaintCount));
                }
            }
        }
        return counts.toString();
    }

    /** Taps a home tile, then the first complaint of its list, and returns the detail screen. */
    private static View open(AdminActivity activity, String tile) {
        idle();
        RecyclerView grid = content(activity).getView().findViewById(R.id.recyclerInfography);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (text(grid.getChildAt(i), R.id.txtComplaintStatus).equals(tile)) grid.getChildAt(i).performClick();
        }
        idle();
        RecyclerView list = content(activity).getView().findViewById(R.id.recyclerComplaintList);
        list.getChildAt(0).performClick();
        idle();
        assertEquals("ComplaintHostel", content(activity).getTag());
        return content(activity).getView();
    }

    /** Picks a photo from the gallery through the pick dialog. */
    private static void pickPhoto(AdminActivity activity, View detail) {
        detail.findViewById(R.id.fabUpdateImage).performClick();
        idle();
        DialogFragment pick = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PickImageDialog");
        ListView items = ((AlertDialog) pick.getDialog()).getListView();
        items.performItemClick(items.getChildAt(1), 1, 1);
        idle();
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        // A RESULT_OK with a content Uri reaches the dialog's onActivityResult. That produces a
        // PickResult with this Uri.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        idle();
    }

    /** Waits for Picasso to put the server's picture in the view and returns its size. */
    private static String shownImage(View detail, int id) throws InterruptedException {
        ImageView view = detail.findViewById(id);
        // Picasso hands over its results in batches 200 ms apart, so the clock must move on.
        AppHarness.waitFor(() -> {
            idle();
            // Waiting for Picasso's own drawable class skips any drawable set before the download
            // finished.
            return view.getDrawable() != null && view.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
        });
        Drawable shown = view.getDrawable();
        // The cast relies on Picasso's drawable being a BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) shown).getBitmap();
        return bitmap.getWidth() + "x" + bitmap.getHeight();
    }
}
