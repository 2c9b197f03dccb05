/*
 * Brings the app up against two loopback servers and records its main screen. start points the app
 * server's auth URL at the SDK server and grants storage permissions. It then launches the
 * launcher intent, launches the intent that screen started next, and lets background work settle.
 * print then walks the main window's decor view and writes visible texts and the bottom tabs to
 * standard output. The same view is drawn into a bitmap and saved as target/screen.png. Both
 * servers are stopped last.
 */
package com.eltano.app.tax;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import standin.sdkserver.SdkServer;
import standin.server.AppServer;

/**
 * The README's start command (not part of the test run): starts the app's server and the login
 * SDK's server on loopback (the app's config registers the SDK with the latter), the real
 * AppApplication and the launcher, follows the app to its main screen, prints what the screen
 * shows and saves a picture of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        AppServer server = Host.appServer();
        SdkServer sdk = Host.sdkServer();
        // The app server hands the SDK server's address out as the auth URL, so the login SDK's
        // calls reach the second server.
        server.setAuthUrl(sdk.url());
        Application app = RuntimeEnvironment.getApplication();
        // Granted before launch so the welcome screen has the storage permissions and does not put
        // a permission request first among its started intents.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity welcome = Host.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).get();
        // Robolectric records the welcome screen's start request without running it, so the intent
        // is read back from the shadow and launched by hand.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        Activity main = Host.launch(next).get();
        // The always-true condition gives Host.waitFor one pass on each side of the 1.5-second
        // sleep, so asynchronous loads can land before the screen is read.
        Host.waitFor(() -> true);
        Thread.sleep(1500);
        Host.waitFor(() -> true);

        View root = main.getWindow().getDecorView();
        System.out.println("== " + main.getClass().getSimpleName() + " ==");
        print(root, "");
        // The bitmap takes the decor view's laid-out size, which the qualifiers above fix at
        // 360x740 dp at xhdpi (2x), so 720x1480 pixels.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, and FileOutputStream throws if no target
        // directory exists there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/screen.png (" + root.getWidth() + "x" + root.getHeight() + ")");
        server.stop();
        sdk.stop();
    }

    /**
     * Depth-first dump of a view tree, indenting two spaces per level. A view that is not VISIBLE
     * is skipped together with its children.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The bottom navigation prints as a single line and its children are not visited.
        if (view instanceof BottomNavigationView) {
            BottomNavigationView tabs = (BottomNavigationView) view;
            StringBuilder line = new StringBuilder(indent + "[tabs]");
            for (int i = 0; i < tabs.getMenu().size(); i++) {
                // The checked tab's title follows " *" and the others follow a space; three tabs
                // with the first checked print as "[tabs] *A B C".
                line.append(tabs.getMenu().getItem(i).isChecked() ? " *" : " ").append(tabs.getMenu().getItem(i).getTitle());
            }
            System.out.println(line);
            return;
        }
        // Only non-empty texts are printed. Views without text still pass the deeper indent on to
        // their children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
