/*
 * Shared helpers imported statically by the three test classes. app() is the Robolectric
 * application every helper stores into, launcher starts the manifest's launcher activity through a
 * full setup, and store seeds arrays through the app's own saveArray. click presses a view by its
 * text, onWifi sets the network the app sees, and await checks a condition while running the main
 * looper.
 */
package tree.app.jts.jtshaapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/** Drives the app as a user would: the launcher start, clicks by label, the phone's network. */
final class TestSupport {
    /**
     * Holds only static helpers and is never instantiated.
     */
    private TestSupport() {}

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the app the way the launcher does, from the manifest's MAIN/LAUNCHER activity. */
    @SuppressWarnings("unchecked")
    static ActivityController<MainActivity> launcher() throws ClassNotFoundException {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // The class comes from the manifest's launch intent; the unchecked cast holds as long as
        // that activity is MainActivity.
        Class<?> launcher = Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity((Class<MainActivity>) launcher, intent).setup();
    }

    static MainActivity launch() throws ClassNotFoundException {
        // Returns the resumed activity and drops its controller; use launcher when a test must
        // drive later lifecycle steps.
        return launcher().get();
    }

    /** Stores an array the way the app does, in "preference1". */
    static void store(String key, String... values) {
        // The app's saveArray decides the storage layout, including the key + "_size" entry the
        // settings tests check.
        MainActivity.saveArray(values, key, app());
    }

    static void click(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any view whose text contains label, ignoring case, and the
        // first match in view order is clicked; performClick returns true only if a click listener
        // ran.
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        assertTrue("no view labelled " + label, found.get(0).performClick());
    }

    /** Wi-Fi connected to ssid, mobile data down. */
    static void onWifi(String ssid) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // setField fills mTypeName so that getTypeName answers "WIFI" or "MOBILE" for these
        // shadow-made infos.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED);
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The SSID is set on the WifiInfo that WifiManager returns from getConnectionInfo, where
        // the app compares it with gssId.
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /** Runs the main looper until done holds, for work that ends on a background thread. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // The wait is capped at 10 seconds; each pass idles the main looper so results posted from
        // background threads run, then sleeps 20 ms.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // The final check fails with "timed out" if the condition still does not hold when the
        // time runs out.
        assertTrue("timed out", done.getAsBoolean());
    }
}
