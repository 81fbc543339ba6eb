package com.fentetro.www.cms;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;

import com.fentetro.www.cms.Activity.AdminActivity;
import com.fentetro.www.cms.Activity.LoginActivity;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cmsserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: one stand-in server per run, emptied for each test, and the login path. */
public final class AppHarness {
    public static StandInServer server;

    private AppHarness() {
    }

    /** Starts the stand-in server once, points the app at it, and empties it. */
    public static StandInServer server() throws Exception {
        if (server == null) {
            server = StandInServer.start(0);
            System.setProperty("cms.root_url", server.rootUrl());
        }
        server.clear();
        // Android creates the manifest's providers before the app runs; Picasso.get() needs its own.
        Robolectric.setupContentProvider(PicassoProvider.class);
        return server;
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }

    /** Waits until the server has answered and the app has shown a toast or started an activity. */
    public static Intent submitLogin(LoginActivity activity, String user, String password) throws InterruptedException {
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.email)).setText(user);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.email_sign_in_button).performClick();
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null
                || ShadowToast.getLatestToast() != null);
        return started[0];
    }

    /**
     * Logs in through the login screen and opens the main screen it starts, once the sync after
     * login has put the home page up again.
     */
    public static AdminActivity login(String user, String password) throws InterruptedException {
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent intent = submitLogin(loginActivity, user, password);
        assertEquals(AdminActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<AdminActivity> controller = Robolectric.buildActivity(AdminActivity.class, intent);
        final int[] homePages = new int[1];
        controller.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                        homePages[0]++;
                    }
                }, false);
        AdminActivity activity = controller.setup().get();
        waitFor(() -> homePages[0] >= 2);
        return activity;
    }

    /** POSTs to an endpoint of the stand-in server, as the app's forms would, and returns the new id. */
    public static String seed(String file, String... keyValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) params.put(keyValues[i], keyValues[i + 1]);
        Map<String, String> answer = server.post(file, params);
        assertEquals(answer.toString(), "1", answer.get("status_code"));
        return answer.containsKey("last_insert_id") ? answer.get("last_insert_id") : answer.get("last_update_id");
    }

    /** Seeds a user of the named type and returns its id. */
    public static String seedUser(String typeName, String login, String password, String hostelId, String collegeId, String categoryId) {
        String typeId = null;
        for (Map<String, String> t : server.rows("users_type")) if (t.get("name").equals(typeName)) typeId = t.get("id");
        if (typeId == null) typeId = seed("api_usertype.php", "user_type_id", "", "user_type", typeName, "user_desc", "", "status_display", "1");
        return seed("api_user.php", "user_id", "", "user_type_id", typeId, "f_name", login, "l_name", "Test",
                "dob", "1990/1/1", "gender", "Male", "address", "Campus", "email_id", login + "@example.com",
                "user_name", login, "password", password, "phone_number", "5550100", "date_of_join", "2020/1/1",
                "status_display", "1", "hostel_id", hostelId, "college_id", collegeId, "category_id", categoryId);
    }

    public static View contentOf(Activity activity) {
        return activity.findViewById(R.id.content_frame);
    }
}
