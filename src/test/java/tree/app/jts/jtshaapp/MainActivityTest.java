/*
 * Tests the main screen through Robolectric. Each test seeds rooms and groups with store, starts
 * the activity the way the launcher does, and works its views by click, long-press and picture
 * pick. It then checks panel visibility, the intents that were started, toasts, and what the app
 * wrote back. The room editor dialog is opened by longPressRoom and filled row by row with choose,
 * and the saved rows are read back through the app's own retar. Tapping a group sends real HTTP
 * requests, so that test runs a SwitchBoard on a free port and waits on its state string.
 */
package tree.app.jts.jtshaapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tree.app.jts.jtshaapp.TestSupport.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import switchboard.SwitchBoard;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Static fields live on across tests in the same JVM, so the SSID and picture an earlier test
     * left behind are cleared here; otherwise the SSID restore test or the picture test could pass
     * on leftover values.
     */
    @Before
    public void clearProcessState() {
        SettingsMain.gssId = null;
        MainActivity.bitmap = null;
    }

    @Test
    public void startListsStoredRoomsAndGroups() throws Exception {
        // store goes through MainActivity.saveArray, the same path the app writes with, so "troom"
        // holds the room names and "grplistnames" the group names the screen reads at start.
        store("troom", "Hall", "Bed");
        store("grplistnames", "Lights");

        MainActivity main = launch();

        ListView rooms = main.findViewById(R.id.room_list);
        // Two stored rooms give a count of 2, and position 1 is "Bed", the second stored value, so
        // the list keeps stored order.
        assertEquals(2, rooms.getCount());
        assertEquals("Bed", rooms.getItemAtPosition(1));
        assertEquals("Lights", ((ListView) main.findViewById(R.id.group_list)).getItemAtPosition(0));
        // dyna1 is the rooms panel, as assertPanels maps it, and it is the one shown right after
        // start.
        assertEquals(View.VISIBLE, main.findViewById(R.id.dyna1).getVisibility());
    }

    @Test
    public void panelButtonsShowOnePanelEachAndSettingsOpens() throws Exception {
        MainActivity main = launch();

        // Clicking Frequent, then Groups, then Rooms shows that each button hides whatever panel
        // the one before it showed, leaving exactly one visible.
        click(main, "Frequent");
        assertPanels(main, View.GONE, View.VISIBLE, View.GONE);
        click(main, "Groups");
        assertPanels(main, View.GONE, View.GONE, View.VISIBLE);
        click(main, "Rooms");
        assertPanels(main, View.VISIBLE, View.GONE, View.GONE);
        click(main, "Settings");
        // Settings opens SettingsMain with a plain start, so it shows up as the next started
        // activity.
        assertEquals(SettingsMain.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickedPictureShowsAndTheLatestPickIsKept() throws Exception {
        MainActivity main = launch();
        pick(main, Color.RED, "first.png");
        // A second launch must load the picture back from preferences, so this drawable proves the
        // first pick was stored and not merely shown on the open activity.
        ImageView picture = launch().findViewById(R.id.imgView);
        assertTrue(picture.getDrawable() instanceof BitmapDrawable);
        // storedPicture reads "image_data" from the default preferences; an empty string means
        // nothing was stored.
        String first = storedPicture();
        assertFalse(first.isEmpty());

        // A blue image encodes differently from the red one, so the stored value changes only if
        // the later pick replaces the earlier one.
        pick(launch(), Color.BLUE, "second.png");
        launch();
        assertNotEquals(first, storedPicture());
    }

    @Test
    public void editRoomDialogStoresNamedRowsWithTheirFunctions() throws Exception {
        store("troom", "Hall");
        // Each room row is "name,function,address", and the address number is the row index plus
        // one: row 0 is sw1, row 6 is sw7.
        store("Hall", "Lamp,button,sw1", "Fan,dimmer,sw2");
        MainActivity main = launch();

        Dialog dialog = longPressRoom(main);
        // The spinner of each stored row opens on the function stored in that row.
        assertEquals("button", spinner(dialog, 0).getSelectedItem());
        assertEquals("dimmer", spinner(dialog, 1).getSelectedItem());
        // Index 3 is variable in choose's order (switch 0, button 1, dimmer 2, variable 3,
        // variable2 4), so row 2 saves as "Blind,variable,sw3".
        choose(dialog, 2, "Blind", 3);
        // Row 6 with index 2 saves as "Porch,dimmer,sw7".
        choose(dialog, 6, "Porch", 2);
        dialog.findViewById(R.id.button2).performClick();

        assertFalse(dialog.isShowing());
        // All seven rows are stored; rows 3 to 5 were never named and stay "".
        assertArrayEquals(new String[] {"Lamp,button,sw1", "Fan,dimmer,sw2", "Blind,variable,sw3", "", "", "",
                "Porch,dimmer,sw7"}, main.retar("Hall", main));

        // button1 closes the dialog without saving, so the "Desk" typed into row 0 never replaces
        // Lamp.
        Dialog cancelled = longPressRoom(main);
        choose(cancelled, 0, "Desk", 0);
        cancelled.findViewById(R.id.button1).performClick();
        assertFalse(cancelled.isShowing());
        assertEquals("Lamp,button,sw1", main.retar("Hall", main)[0]);
    }

    @Test
    public void variable2TakesTwoRowsAndIsRefusedOnTheLastRow() throws Exception {
        store("troom", "Hall");
        MainActivity main = launch();
        Dialog dialog = longPressRoom(main);

        // variable2 on row 2 takes row 3 as well: row 3's "le" view hides and row 2's header reads
        // the name plus "-2".
        choose(dialog, 2, "Curtain", 4);
        assertEquals(View.GONE, view(dialog, "le", 3).getVisibility());
        assertEquals("Curtain-2", ((TextView) view(dialog, "hdtxt", 2)).getText().toString());

        // Row 6 is the last row and has no next row to take, so the spinner goes back to switch
        // and a toast refuses the choice.
        choose(dialog, 6, "Porch", 4);
        assertEquals("switch", spinner(dialog, 6).getSelectedItem());
        assertEquals("no access to this switch", ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.button2).performClick();
        String[] stored = main.retar("Hall", main);
        assertEquals("Curtain,variable2,sw3", stored[2]);
        // The refused row is saved as switch, while Curtain keeps variable2.
        assertEquals("Porch,switch,sw7", stored[6]);
    }

    @Test
    public void tappingARoomOpensItWithItsSwitchesAndAddresses() throws Exception {
        store("troom", "Hall", "Bed");
        // swintfin and swexfin run parallel to troom by index, so entry 1 holds Bed's internal and
        // external address.
        store("swintfin", "nodata", "127.0.0.1:8082");
        store("swexfin", "nodata", "board.example:8082");
        store("Bed", "Lamp,switch,sw1", "", "Fan,dimmer,sw3");
        MainActivity main = launch();

        ((ListView) main.findViewById(R.id.room_list)).performItemClick(null, 1, 1);

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Rooms.class.getName(), opened.getComponent().getClassName());
        // Tapping position 1 passes Bed's two addresses to Rooms as extras under the same keys.
        assertEquals("127.0.0.1:8082", opened.getStringExtra("swintfin"));
        assertEquals("board.example:8082", opened.getStringExtra("swexfin"));
        // roomname receives Bed's rows with the empty row dropped: three stored rows give two
        // entries.
        assertArrayEquals(new String[] {"Lamp,switch,sw1", "Fan,dimmer,sw3"}, MainActivity.roomname);
    }

    @Test
    public void tappingAGroupDrivesEachOfItsAddressesOrWarnsOnNodata() throws Exception {
        // Port 0 lets the system pick a free port, read back with port().
        SwitchBoard board = new SwitchBoard(0);
        try {
            String at = "127.0.0.1:" + board.port();
            store("grplistnames", "Lights");
            // A group's addresses are kept as one string separated by ", "; each part becomes one
            // request to the board, here turning on sw1 and sw2.
            store("intiptxt", at + "/sw1/ON, " + at + "/sw2/ON");
            store("extiptxt", "nodata");
            SettingsMain.gssId = "Home";
            // The Wi-Fi SSID matches gssId, so the internal addresses in intiptxt are the ones
            // used.
            onWifi("Home");
            ListView groups = launch().findViewById(R.id.group_list);

            groups.performItemClick(null, 0, 0);
            // The requests finish off the main thread, so await runs the looper until switches 1
            // and 2 read on: "1100000".
            await(() -> board.states().equals("1100000"));

            // On a different SSID the external list applies, and "nodata" there brings the toast
            // instead of a request.
            onWifi("Cafe");
            groups.performItemClick(null, 0, 0);
            assertEquals("sorry no address to perform", ShadowToast.getTextOfLatestToast());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            board.stop();
        }
    }

    @Test
    public void longPressingAGroupMarksItForTwoBoardsAndKeepsIt() throws Exception {
        store("grplistnames", "Lights", "Fans");
        MainActivity main = launch();
        ListView groups = main.findViewById(R.id.group_list);

        groups.getOnItemLongClickListener().onItemLongClick(groups, null, 1, 1);

        // The toast joins the group name to the message with no space between them.
        assertEquals("Fansselected for two boards", ShadowToast.getTextOfLatestToast());
        // The choice is kept as an int under "selectedpo" in "two_board"; the -1 default shows
        // whether the key was written at all.
        assertEquals(1, main.getSharedPreferences("two_board", Context.MODE_PRIVATE).getInt("selectedpo", -1));
        // A fresh launch reads the kept position back into its selectedpo field.
        assertEquals(1, launch().selectedpo);
    }

    @Test
    public void ssidWrittenOnDestroyIsRestoredAtStart() throws Exception {
        SettingsMain.gssId = "Home";
        ActivityController<MainActivity> first = launcher();
        // Destroying the activity writes gssId; clearing the static field afterwards proves that
        // the value found after the next launch came from storage.
        first.pause().stop().destroy();
        SettingsMain.gssId = null;

        launch();

        assertEquals("Home", SettingsMain.gssId);
    }

    /**
     * The arguments follow the panel order dyna1 rooms, dyna2 frequent, dyna3 groups.
     */
    private static void assertPanels(Activity main, int rooms, int frequent, int groups) {
        assertEquals(rooms, main.findViewById(R.id.dyna1).getVisibility());
        assertEquals(frequent, main.findViewById(R.id.dyna2).getVisibility());
        assertEquals(groups, main.findViewById(R.id.dyna3).getVisibility());
    }

    /** Taps the picture, picks an image file of one colour in the gallery and returns to the app. */
    private static void pick(MainActivity main, int color, String name) throws Exception {
        main.findViewById(R.id.imgView).performClick();
        // The same request is handed back in receiveResult so that the result matches the request
        // code the app started the pick with.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, request.getAction());

        // An 8 by 8 single-colour PNG is written to the cache dir under name, where Gallery finds
        // it.
        Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        image.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(new File(app().getCacheDir(), name))) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registers Gallery under the authority "gallery" so the content URI below resolves to it.
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        Uri picked = Uri.parse("content://gallery/" + name);
        // A successful result carrying the content URI as data, which is how a gallery returns a
        // chosen image.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(((ImageView) main.findViewById(R.id.imgView)).getDrawable() instanceof BitmapDrawable);
    }

    /** The gallery app the picture is picked in: it answers a picked image's file path. */
    public static class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Whatever columns the app asks for, the cursor answers one row whose single value is the
         * cache path named by the URI's last segment, which is the file pick just wrote.
         */
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[] {new File(getContext().getCacheDir(), uri.getLastPathSegment()).getPath()});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    private static String storedPicture() {
        return PreferenceManager.getDefaultSharedPreferences(app()).getString("image_data", "");
    }

    private static Dialog longPressRoom(MainActivity main) {
        ListView rooms = main.findViewById(R.id.room_list);
        // The listener is called directly for row 0; idling the main looper then lets the dialog
        // show before it is fetched as the latest dialog.
        rooms.getOnItemLongClickListener().onItemLongClick(rooms, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static View view(Dialog dialog, String name, int row) {
        Context c = dialog.getContext();
        // Dialog ids are numbered by row, as in spinner0 to spinner6, editText2, le3 and hdtxt2,
        // so they are resolved by name at run time.
        return dialog.findViewById(c.getResources().getIdentifier(name + row, "id", c.getPackageName()));
    }

    private static Spinner spinner(Dialog dialog, int row) {
        return (Spinner) view(dialog, "spinner", row);
    }

    /** Names a row and picks its function as a user would: switch, button, dimmer, variable, variable2. */
    private static void choose(Dialog dialog, int row, String name, int function) {
        ((EditText) view(dialog, "editText", row)).setText(name);
        spinner(dialog, row).setSelection(function);
        // Idling runs the spinner's selection listener, so its effects on other rows and its
        // toasts exist before the test checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
