/*
 * Tests the settings screen opened from the main screen's Settings button. Rows are added through
 * the editor fields and add buttons, removed by long-press, and checked both in SettingsMain's
 * static lists and in "preference1". The room lists svdrmli, svdintli and svdextli stay parallel
 * by index, and so do the group lists gswtch, gintli and gextli. Submit saves and returns to the
 * main screen only after an SSID is typed; Back returns without saving.
 */
package tree.app.jts.jtshaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static tree.app.jts.jtshaapp.TestSupport.*;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsMainTest {

    @Before
    public void clearProcessState() {
        // gssId is static and would otherwise carry an earlier test's SSID into the Submit check.
        SettingsMain.gssId = null;
    }

    @Test
    public void addedRoomKeepsBlanksAsNodataAndLongPressRemovesItWithItsSwitches() throws Exception {
        store("troom", "Hall");
        store("swintfin", "127.0.0.1:8081");
        store("swexfin", "nodata");
        // Hall starts with an internal address, external nodata and one switch row, so removing it
        // can be checked across all of its data.
        store("Hall", "Lamp,switch,sw1");
        SettingsMain settings = openSettings();
        ListView rows = settings.findViewById(R.id.listview);

        click(settings, "Rooms");
        type(settings, R.id.txtItem, "Bed");
        // Only the external field is filled; the blank internal field is stored as "nodata".
        type(settings, R.id.txtItem2, "board.example:8082");
        settings.findViewById(R.id.btnAdd).performClick();

        assertEquals(Arrays.asList("Hall", "Bed"), SettingsMain.svdrmli);
        assertEquals(Arrays.asList("127.0.0.1:8081", "nodata"), SettingsMain.svdintli);
        // Index 1 of each list belongs to Bed, so the three lists line up with the room names.
        assertEquals(Arrays.asList("nodata", "board.example:8082"), SettingsMain.svdextli);
        assertEquals(2, rows.getCount());
        // The name field is emptied after a successful add.
        assertEquals("", text(settings, R.id.txtItem));

        // Long-pressing position 0 removes Hall from all three lists and deletes its switch array,
        // whose size is kept under "Hall_size".
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);

        assertEquals(List.of("Bed"), SettingsMain.svdrmli);
        assertEquals(List.of("nodata"), SettingsMain.svdintli);
        assertFalse(app().getSharedPreferences("preference1", 0).contains("Hall_size"));
    }

    @Test
    public void addedGroupKeepsBlanksAsNodataAndLongPressRemovesIt() throws Exception {
        SettingsMain settings = openSettings();

        click(settings, "Groups");
        type(settings, R.id.txtItemg, "Lights");
        // The group's addresses field takes the request path that a group tap later sends.
        type(settings, R.id.txtItemg1, "127.0.0.1:8081/sw1/ON");
        settings.findViewById(R.id.btnAddg).performClick();

        assertEquals(List.of("Lights"), SettingsMain.gswtch);
        assertEquals(List.of("127.0.0.1:8081/sw1/ON"), SettingsMain.gintli);
        // The blank external field is stored as "nodata", just as for rooms.
        assertEquals(List.of("nodata"), SettingsMain.gextli);

        ListView rows = settings.findViewById(R.id.listviewg);
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        assertEquals(List.of(), SettingsMain.gswtch);
        // Removal empties the name and external lists together.
        assertEquals(List.of(), SettingsMain.gextli);
    }

    @Test
    public void submitNeedsAnSsidThenSavesAndTheMainScreenListsTheRoomsAndGroups() throws Exception {
        SettingsMain settings = openSettings();
        click(settings, "Rooms");
        type(settings, R.id.txtItem, "Hall");
        settings.findViewById(R.id.btnAdd).performClick();
        click(settings, "Groups");
        type(settings, R.id.txtItemg, "Lights");
        settings.findViewById(R.id.btnAddg).performClick();

        click(settings, "Submit");
        // Without an SSID, Submit only warns: nothing starts and the added room is still in the
        // list.
        assertEquals("please enter ssid ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertEquals(List.of("Hall"), SettingsMain.svdrmli);

        type(settings, R.id.ssid_id, "Home");
        click(settings, "Submit");

        Intent back = shadowOf(settings).getNextStartedActivity();
        // Starting MainActivity from the returned intent shows that Submit saved the room and the
        // group where the main screen reads them.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        assertEquals("Hall", ((ListView) main.findViewById(R.id.room_list)).getItemAtPosition(0));
        assertEquals("Lights", ((ListView) main.findViewById(R.id.group_list)).getItemAtPosition(0));
        // Submit also sets gssId from the field.
        assertEquals("Home", SettingsMain.gssId);
    }

    @Test
    public void editorPanelsToggleAndBackLeavesWithoutSaving() throws Exception {
        store("troom", "Hall");
        SettingsMain settings = openSettings();
        View rooms = settings.findViewById(R.id.modify_rooms);
        View groups = settings.findViewById(R.id.modify_grpswts);

        click(settings, "Rooms");
        // Rooms and Groups each toggle their own editor: opening one hides the other, and pressing
        // the open one again hides it.
        assertEquals(View.VISIBLE, rooms.getVisibility());
        click(settings, "Groups");
        assertEquals(View.GONE, rooms.getVisibility());
        assertEquals(View.VISIBLE, groups.getVisibility());
        click(settings, "Groups");
        assertEquals(View.GONE, groups.getVisibility());

        click(settings, "Rooms");
        type(settings, R.id.txtItem, "Bed");
        settings.findViewById(R.id.btnAdd).performClick();
        // Bed was added to the list but never submitted, so Back leaves "troom" at its one stored
        // room.
        click(settings, "Back");

        assertEquals(MainActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, app().getSharedPreferences("preference1", 0).getInt("troom_size", 0));
    }

    private static SettingsMain openSettings() throws Exception {
        MainActivity main = launch();
        click(main, "Settings");
        // Settings is reached through the main screen's button, and its intent is reused to build
        // SettingsMain.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SettingsMain.class, intent).setup().get();
    }

    private static void type(SettingsMain settings, int field, String text) {
        ((EditText) settings.findViewById(field)).setText(text);
    }

    private static String text(SettingsMain settings, int field) {
        return ((EditText) settings.findViewById(field)).getText().toString();
    }
}
