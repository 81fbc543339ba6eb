/*
 * Robolectric tests of the login flow. They cover form validation, a refused password, and, for
 * each kind of user seeded on the test server, the stored session details, the fragment placed in
 * content_frame and which drawer items are visible.
 */
package com.fentetro.www.cms;

import android.widget.EditText;

import com.fentetro.www.cms.Activity.AdminActivity;
import com.fentetro.www.cms.Activity.LoginActivity;
import com.fentetro.www.cms.Fragment.HomeFragment;
import com.fentetro.www.cms.Fragment.RegisterCompCatFragment;
import com.fentetro.www.cms.Fragment.WorkerHomeFragment;
import com.fentetro.www.cms.Util.SessionManager;

import android.support.design.widget.NavigationView;
import android.view.Menu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, ahead of any seeding or login.
        AppHarness.server();
    }

    @Test
    public void emptyFieldShowsTheErrorAndSendsNothing() throws Exception {
        // Built directly rather than through AppHarness.login, so the form can be checked on its
        // own.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.email)).setText("admin");
        // Only the password is empty, so it alone gets the error and no toast appears.
        activity.findViewById(R.id.email_sign_in_button).performClick();
        assertEquals("This field is required", ((EditText) activity.findViewById(R.id.password)).getError().toString());
        assertNull(((EditText) activity.findViewById(R.id.email)).getError());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // For this refused login, submitLogin is expected to return null.
        assertNull(AppHarness.submitLogin(activity, "admin", "wrong"));
        assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adminLandsOnTheDashboardWithTheMasters() throws Exception {
        AdminActivity activity = AppHarness.login("admin", "admin@123");
        // The admin's session records the type "adminmaster" and keeps no password.
        assertEquals("adminmaster", new SessionManager(activity).getUserDetails().get("user_type"));
        assertNull(new SessionManager(activity).getUserDetails().get("password"));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        assertTrue(menu.findItem(R.id.nav_college).isVisible());
        assertTrue(menu.findItem(R.id.nav_assign_room).isVisible());
    }

    @Test
    public void eachPanelAndTheWorkerLandOnTheirHome() throws Exception {
        // The hostel is seeded first so the warden can be linked to its returned id.
        String hostel = AppHarness.seed("api_hostel.php", "hostel_id", "", "hostel_type_id", "1", "hostel_name", "H1",
                "hostel_capacity", "10", "hostel_floors", "1", "hostel_rooms", "2", "hostel_desc", "", "status_display", "1");
        // seedUser takes the user kind, user name, password, hostel id and two further ids. Only
        // the sixth is tied to a session field here: comp_type_id for the worker.
        AppHarness.seedUser("HOSTEL PANEL", "warden", "pw1", hostel, "", "");
        AppHarness.seedUser("COLLEGE PANEL", "dean", "pw2", "", "1", "");
        AppHarness.seedUser("WORKER", "fixer", "pw3", "", "", "1");

        AdminActivity activity = AppHarness.login("warden", "pw1");
        assertEquals(hostel, new SessionManager(activity).getUserDetails().get("hostel_id"));
        // Both panels land on RegisterCompCatFragment; they differ only in which drawer items are
        // visible.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof RegisterCompCatFragment);
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        assertFalse(menu.findItem(R.id.nav_college).isVisible());
        assertTrue(menu.findItem(R.id.nav_assign_room).isVisible());

        activity = AppHarness.login("dean@example.com", "pw2");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof RegisterCompCatFragment);
        menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        assertTrue(menu.findItem(R.id.nav_student).isVisible());
        assertFalse(menu.findItem(R.id.nav_assign_room).isVisible());

        activity = AppHarness.login("fixer", "pw3");
        // The worker's sixth seed argument is stored in the session as comp_type_id.
        assertEquals("1", new SessionManager(activity).getUserDetails().get("comp_type_id"));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof WorkerHomeFragment);
        menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        assertFalse(menu.findItem(R.id.nav_new_complaint).isVisible());
        assertFalse(menu.findItem(R.id.nav_student).isVisible());
    }
}
