/*
 * Checks the start-up path from the launcher. The Robolectric application is the app's
 * AppApplication with its auth object set, and the launcher intent names WelcomeActivity. Welcome
 * finishes after starting MainActivity, whose bottom navigation has four items. A second test
 * leaves the storage permissions ungranted and answers the welcome screen's request with two
 * denials. It expects MainActivity to be started anyway. Each test gets a server from
 * Host.appServer in setUp, stopped in tearDown.
 */
package com.eltano.app.tax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

import com.eltano.app.tax.ui.activity.MainActivity;
import com.eltano.app.tax.ui.activity.WelcomeActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Kept so tearDown can stop the server this test used.
     */
    private AppServer server;

    @Before
    public void setUp() {
        server = Host.appServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void launcherReachesMainActivityWithFourTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AppApplication);
        assertTrue(((AppApplication) app).auth != null);
        // Granted up front. Without them the welcome screen first starts a permission request, as
        // the second test shows, and the next started intent would not be MainActivity.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launcher.getComponent().getClassName());
        WelcomeActivity welcome = Host.<WelcomeActivity>launch(launcher).get();
        // Welcome finishes itself once it has started the main screen, so it does not stay on the
        // back stack.
        assertTrue(welcome.isFinishing());

        Intent home = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        MainActivity main = Host.<MainActivity>launch(home).get();
        BottomNavigationView tabs = main.findViewById(R.id.tab);
        assertEquals(4, tabs.getMenu().size());
    }

    @Test
    public void deniedStoragePermissionStillOpensTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        WelcomeActivity welcome = Host.<WelcomeActivity>launch(launcher).get();

        // Robolectric records a permission request both on the shadow and as a started
        // REQUEST_PERMISSIONS intent. That intent is consumed here so the next one read is the
        // main screen.
        String[] asked = shadowOf(welcome).getLastRequestedPermission().requestedPermissions;
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(welcome).getNextStartedActivity().getAction());
        // The callback is called directly. The two denials pair by index with the two permissions
        // asked for.
        welcome.onRequestPermissionsResult(4, asked,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        // Denial does not block start-up: the main screen is still started and welcome still
        // finishes.
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}
