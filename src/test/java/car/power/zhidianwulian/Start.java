/*
 * Runs the app's launch path once under Robolectric against a ChargingServer that is started first
 * and stopped in a finally block, printing what each screen shows. MainActivity is built and
 * printed. If it asked for permissions, they are granted both in the shadow application and
 * through onRequestPermissionsResult. The main looper is then advanced four seconds, and the next
 * started intent, if there is one, is resolved to its activity class, built and printed. show
 * prints a screen's class name, then its visible texts through the recursive texts walk, and then
 * the latest dialog if that dialog is still showing.
 */
package car.power.zhidianwulian;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import car.power.zhidianwulian.activity.MainActivity;
import chargingstub.ChargingServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way a phone would: the launcher activity under Robolectric (its host here),
 * with the stand-in back end running on this machine. Prints each screen it reaches and its texts;
 * the user's one answer, granting the permissions the splash asks for, is given here.
 * Run with the README's start command (surefire leaves it out of the test run).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        // The server is started before any activity exists, so requests made during setup already
        // reach it.
        ChargingServer server = ChargingServer.start();
        try {
            Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            show(main);
            // This is null when the activity never called requestPermissions, and the run then
            // ends after the first screen.
            ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
            if (asked == null) {
                System.out.println("== no permissions asked");
                return;
            }
            System.out.println("== asks for permissions: " + Arrays.toString(asked.requestedPermissions));
            System.out.println("== the user grants them");
            Application app = RuntimeEnvironment.getApplication();
            // Granting in the shadow application comes before delivering the result, so any
            // checkSelfPermission made from inside the callback already sees the permissions as
            // granted.
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            // One result per requested permission, all PERMISSION_GRANTED, which is 0; for three
            // permissions this gives {0, 0, 0}.
            int[] granted = new int[asked.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            // Only main-looper tasks due within four seconds of simulated time run here; a
            // startActivity posted with a longer delay would not be seen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next == null) {
                System.out.println("== no further screen");
                return;
            }
            // The intent may name only an action, so the activity class is found through the
            // package manager rather than read from the intent.
            Class<? extends Activity> target = target(app, next);
            show(Robolectric.buildActivity(target, next).setup().get());
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> target(Application app, Intent intent) {
        try {
            // resolveActivity yields the matching manifest entry for both explicit and action-only
            // intents, and its activity name is a fully qualified class name that Class.forName
            // can load.
            String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void show(Activity activity) {
        System.out.println("== screen: " + activity.getClass().getSimpleName());
        texts(activity.getWindow().getDecorView(), "   ");
        // getLatestDialog is the most recently created dialog; isShowing skips one that has
        // already been dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog over it:");
            texts(dialog.getWindow().getDecorView(), "   ");
        }
    }

    /**
     * Walks depth-first with the same indent at every level, so the output is a flat list.
     * Returning before the recursion skips the whole subtree of an INVISIBLE or GONE view.
     */
    private static void texts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        // A TextView with text prints as, for example, "   Button: Login"; an EditText with empty
        // text and a hint prints its hint in parentheses. A TextView with neither text nor hint
        // prints nothing, but any children are still walked.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            TextView t = (TextView) view;
            String hint = t.getHint() == null ? "" : " (" + t.getHint() + ")";
            System.out.println(indent + view.getClass().getSimpleName() + ": " + t.getText() + hint);
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            System.out.println(indent + view.getClass().getSimpleName() + ": (" + ((TextView) view).getHint() + ")");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), indent);
            }
        }
    }
}
