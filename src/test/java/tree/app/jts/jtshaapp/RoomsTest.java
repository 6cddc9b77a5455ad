/*
 * Drives the room screen against a live SwitchBoard. homeWithOneRoom seeds the room "Hall" with
 * seven switches covering every function, puts the phone on the home Wi-Fi and points the internal
 * address at the board. openRoom then taps that room on the main screen and starts Rooms with the
 * intent the tap produced. Tests press the controls of rows built by the list adapter, then wait
 * with await on the board's seven-digit state string, because the requests complete on a
 * background thread. The polling test also checks that the states read from the board are stored
 * through MainActivity and shown when the board does not answer.
 */
package tree.app.jts.jtshaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tree.app.jts.jtshaapp.TestSupport.*;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import java.time.Duration;

import org.jsoup.Jsoup;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import switchboard.SwitchBoard;

@RunWith(RobolectricTestRunner.class)
public class RoomsTest {
    private SwitchBoard board;
    private String at;

    @Before
    public void homeWithOneRoom() throws Exception {
        board = new SwitchBoard(0);
        // at is host:port with no scheme; the stored addresses and the Jsoup URLs are built from
        // it.
        at = "127.0.0.1:" + board.port();
        SettingsMain.gssId = "Home";
        // The SSID matches gssId, so Rooms uses swintfin, which is the board, while swexfin stays
        // nodata.
        onWifi("Home");
        store("troom", "Hall");
        store("swintfin", at);
        store("swexfin", "nodata");
        // The row positions 0 to 6 map to sw1 to sw7 on the board.
        store("Hall", "Lamp,switch,sw1", "Door,button,sw2", "Fan,dimmer,sw3", "Blind,variable,sw4",
                "Curtain,variable2,sw5", "Desk,switch,sw6", "Porch,switch,sw7");
    }

    @After
    public void stopBoard() {
        board.stop();
    }

    @Test
    public void eachSwitchShowsTheControlItsFunctionNames() throws Exception {
        Rooms room = openRoom().get();

        assertEquals("Lamp", ((TextView) row(room, 0).findViewById(R.id.switchList)).getText());
        // switch shows togg_switch and button shows ltbtn, while dimmer, variable and variable2
        // all show the seeid seek bar; assertControl also requires the other two controls to be
        // GONE.
        assertControl(row(room, 0), R.id.togg_switch);
        assertControl(row(room, 1), R.id.ltbtn);
        assertControl(row(room, 2), R.id.seeid);
        assertControl(row(room, 3), R.id.seeid);
        assertControl(row(room, 4), R.id.seeid);
    }

    @Test
    public void switchAndButtonDriveTheBoard() throws Exception {
        Rooms room = openRoom().get();
        await(() -> MainActivity.storedStates() != null);   // the first poll has landed

        // Each click toggles the switch and sends a request; waiting on digit 0 before clicking
        // again keeps the ON and OFF requests in order.
        Switch lamp = row(room, 0).findViewById(R.id.togg_switch);
        lamp.performClick();
        await(() -> board.states().charAt(0) == '1');
        assertTrue(isOn(room, 0));   // a rebuilt row shows the flipped state
        lamp.performClick();
        await(() -> board.states().charAt(0) == '0');
        row(room, 1).findViewById(R.id.ltbtn).performClick();
        await(() -> board.states().charAt(1) == '1');
    }

    @Test
    public void seekBarsSendWhatTheirFunctionMapsTheReleaseTo() throws Exception {
        // Each release is followed by a wait on that switch's digit, so one request lands before
        // the next one to the same switch; the board counts OFF and PWM0 as off and anything else
        // as on.
        Rooms room = openRoom().get();

        release(row(room, 2), 37);   // dimmer: PWM37
        await(() -> board.states().charAt(2) == '1');
        release(row(room, 2), 0);    // PWM0
        await(() -> board.states().charAt(2) == '0');
        release(row(room, 3), 80);   // variable: ON
        await(() -> board.states().charAt(3) == '1');
        release(row(room, 3), 20);   // OFF
        await(() -> board.states().charAt(3) == '0');
        release(row(room, 4), 30);   // variable2: L1
        await(() -> board.states().charAt(4) == '1');
        release(row(room, 4), 5);    // OFF
        await(() -> board.states().charAt(4) == '0');
    }

    @Test
    public void awayFromTheHomeWifiTheExternalAddressIsUsedAndNodataWarns() throws Exception {
        store("swintfin", "nodata");
        store("swexfin", at);
        // The SSID now differs from gssId, so the external address, here the board, is used.
        onWifi("Cafe");
        Rooms room = openRoom().get();

        row(room, 0).findViewById(R.id.togg_switch).performClick();
        await(() -> board.states().charAt(0) == '1');

        onWifi("Home");
        row(room, 1).findViewById(R.id.ltbtn).performClick();
        // Back on the home SSID the internal address is nodata, so the tap brings this toast and
        // no request.
        assertEquals("there is nothing to  connect", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void roomShowsAndStoresTheBoardStatesPollingEvery20sWhileOpen() throws Exception {
        // Switches 1 and 7 are set on the board before the room opens, so the first poll must read
        // "1000001".
        Jsoup.connect("http://" + at + "/sw1/ON").get();
        Jsoup.connect("http://" + at + "/sw7/ON").get();
        ActivityController<Rooms> controller = openRoom();
        Rooms room = controller.get();

        // The first poll is asynchronous; once row 6 shows on, rows 0 and 5 are checked against
        // the same result.
        await(() -> isOn(room, 6));
        assertTrue(isOn(room, 0));
        assertFalse(isOn(room, 5));
        assertEquals("1000001", MainActivity.storedStates());

        Jsoup.connect("http://" + at + "/sw6/ON").get();
        // Advancing the looper clock by 20 seconds triggers the next poll, which picks up sw6.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        await(() -> isOn(room, 5));

        // After pause, a further 20 seconds, real sleep and idling give any poll the chance to
        // land; row 0 staying on shows polling stopped.
        controller.pause();
        Jsoup.connect("http://" + at + "/sw1/OFF").get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(isOn(room, 0));

        board.stop();
        // The stored address still names the stopped board's port, so nothing answers there and
        // the reopened room falls back to the states stored by the last poll, "1000011".
        board = new SwitchBoard(0);
        Rooms reopened = openRoom().get();   // the board does not answer: the stored states show
        assertTrue(isOn(reopened, 0));
        assertTrue(isOn(reopened, 5));
    }

    @Test
    public void backImageReturnsToTheMainScreen() throws Exception {
        Rooms room = openRoom().get();

        room.findViewById(R.id.bk_id).performClick();

        assertTrue(room.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the room on the main screen and opens the screen that tap starts. */
    private static ActivityController<Rooms> openRoom() throws Exception {
        MainActivity main = launch();
        ((ListView) main.findViewById(R.id.room_list)).performItemClick(null, 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Reusing the tap's intent carries the address extras into Rooms; setup takes the activity
        // through create, start and resume.
        return Robolectric.buildActivity(Rooms.class, intent).setup();
    }

    private static View row(Rooms room, int position) {
        ListView list = room.findViewById(R.id.switches_list);
        // A null convertView makes the adapter build a fresh row on each call, so the row reflects
        // the adapter's current data.
        return list.getAdapter().getView(position, null, list);
    }

    private static boolean isOn(Rooms room, int position) {
        return ((Switch) row(room, position).findViewById(R.id.togg_switch)).isChecked();
    }

    private static void assertControl(View row, int shown) {
        for (int control : new int[] {R.id.togg_switch, R.id.ltbtn, R.id.seeid}) {
            assertEquals(control == shown ? View.VISIBLE : View.GONE, row.findViewById(control).getVisibility());
        }
    }

    /** Drags a row's seek bar to progress and lifts the finger. */
    private static void release(View row, int progress) {
        SeekBar bar = row.findViewById(R.id.seeid);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        // The calls follow the order of a real drag (start, change from the user, stop), since the
        // app acts on the release.
        listener.onStartTrackingTouch(bar);
        listener.onProgressChanged(bar, progress, true);
        listener.onStopTrackingTouch(bar);
    }
}
