/*
 * Runs the main screen of a switch-control app: it lists rooms and switch groups read from shared
 * preferences, lets a room's seven switch slots be edited in a dialog, and sends an HTTP GET to
 * every address of a tapped group. onCreate must run first, since it sets the static mPrefs1 and
 * loads the arrays that the list adapters and click handlers index by position. Array data lives
 * in the "preference1" file as a key_size count plus key_0, key_1 and so on, written by saveArray
 * and read back by retar. The room, group and address loaders copy the non-empty entries into a
 * field and every entry into a list on SettingsMain. A picked gallery picture is kept as Base64 in
 * the default preferences, network settings in the activity's own preferences, and the
 * long-pressed group position in "two_board". A group tap picks internal or external addresses by
 * comparing the current Wi-Fi SSID with SettingsMain.gssId, and ParseURL performs each fetch with
 * Jsoup off the main thread.
 */
package tree.app.jts.jtshaapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class MainActivity extends Activity {
    ImageView imageView, settings;

    public static Adapter_SwitchesList adapter2;
    public Adapter_GroupSwitchesList adapter3;
    public Adapter_RoomList adapter1;
    SpinnerAdapter adapter;

    /**
     * Request code for the gallery pick; onActivityResult acts only on results that carry it.
     */
    private static int RESULT_LOAD_IMAGE = 1;

    LinearLayout roombuttons, freq_layout, groupswt_layout;

    String[] title;

    String room;
    /**
     * roomSwitches holds the current room's stored "name,function,swN" entries and roomname a copy
     * made on each room tap; gext and gint hold one comma-separated address string per group,
     * indexed by the group's list position.
     */
    static String[] roomSwitches, roomname=null, gext, gint;
    String[] myeditsw;
    /**
     * Sized in onCreate to one row per loaded room name, with seven columns, one per switch slot
     * of the edit dialog.
     */
    static String[][] mySwitch;

    String returnString;

    /**
     * Scratch list reused by every load method; each one replaces it with a new list, so its
     * contents reflect only the last load.
     */
    List<String> li;
     /**
      * Activity-private preferences holding single values such as the saved internal address,
      * external address and SSID; onDestroy writes them and the getters at the end read them.
      */
     static SharedPreferences mPrefs1;
    boolean prefsEditor;
    static Bitmap bitmap;
    String encodedImage;
    /**
     * One function name per dialog row, 0 to 6; the spinner listeners fill it and the save button
     * reads it to build each entry. loadSwitchOperations replaces it with the stored list.
     */
    static String difun[] ;
    static char ch[];
    TextView minLights;

    Boolean asign = true;
    String svdip = null;
    String svdextip = null;
    String spinner_item, gsvdssid;
    String siteUrl_, siteUrl_p1;
    /**
     * Group position chosen by long press, restored from "two_board" in onCreate; -1 when none has
     * been saved.
     */
    int selectedpo;

    /**
     * swintfin and swexfin hold one internal and one external entry per room, read by the room tap
     * at the room's list position; rswname is the seven-entry array the dialog saves under the
     * room name.
     */
    static String  rswname [], swintfin [] ,swexfin[];

    SharedPreferences sp;

    ListView listView, room_lv, switch_lv, group_lv;

    /**
     * rname holds the room names shown in the room list; rmlistnames starts as a one-item list.
     */
    static String [] rname, rmlistnames={"Room1"};
    static  String [] swtchli, rint, rext, swsex, swsin;
    String [] grplistnames;
    ArrayList<String> values = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // mPrefs1 is static and first set here. The static storedStates and the other getters read
        // it, so they depend on an earlier onCreate.
        mPrefs1 = getPreferences(MODE_PRIVATE);
        // Commits an edit that holds no changes; the boolean result is kept in prefsEditor.
        prefsEditor = mPrefs1.edit().commit();
        // The six loaders fill gext, gint, grplistnames, swexfin, swintfin and rname from stored
        // arrays. They must run before the adapters below, which are built from grplistnames and
        // rname, and before mySwitch, which is sized by rname.length.
        loadGroupExternals();
        loadGroupInternals();
        loadGroupNames();

        loadRoomExternals();
        loadRoomInternals();

        loadRoomNames();

        mySwitch = new String [rname.length] [7];

       // A separate preference file keeps the long-pressed group position across restarts.
       sp = getSharedPreferences("two_board", Context.MODE_PRIVATE);
        selectedpo =sp.getInt("selectedpo", -1);

        imageView = findViewById(R.id.imgView);

        String self1 = loadImage();

        // An empty string means no picture has been saved, and the placeholder stays. A pick
        // stores its picture in onActivityResult.
        if (!self1.contentEquals("")) {
            // The stored string was written with Base64.DEFAULT in onActivityResult, so the same
            // flag turns it back into JPEG bytes.
            byte[] imageAsBytes = Base64.decode(self1, Base64.DEFAULT);
            Bitmap mybitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
            imageView.setImageBitmap(mybitmap);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the gallery for picking; the chosen image arrives in onActivityResult
                // under RESULT_LOAD_IMAGE.
                Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                // Start the Intent
                startActivityForResult(i, RESULT_LOAD_IMAGE);
            }
        });

        room_lv = findViewById(R.id.room_list);
        switch_lv = findViewById(R.id.switches_list);
        group_lv = findViewById(R.id.group_list);

        roombuttons = findViewById(R.id.dyna1);
        freq_layout = findViewById(R.id.dyna2);
        groupswt_layout = findViewById(R.id.dyna3);
        // The rooms panel is visible at start; allrooms, frequentswitches and groupswitches switch
        // among the three panels.
        roombuttons.setVisibility(View.VISIBLE);

        // Restores the saved SSID only when SettingsMain.gssId is still null; a null saved value
        // leaves it null, and a Wi-Fi group tap then ends in the NullPointerException catch
        // without a request.
        if (SettingsMain.gssId == null){
            gsvdssid = savedssid();

            if (gsvdssid != null) {
                SettingsMain.gssId = gsvdssid;
            }
        }

        room_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                // The room name is the key under which the dialog saved that room's switch
                // entries.
                String roomItem = (String)room_lv.getItemAtPosition(position);

                loadRoomSwitches(roomItem);

                // Copies the switches just loaded by loadRoomSwitches into a static field, where
                // Rooms can read them.
                roomname = new String [roomSwitches.length];
                for(int l=0;l<roomSwitches.length;l++) {
                    roomname[l] = roomSwitches[l];
                    Log.d("!....roomname", roomname[l]);
                }

                Intent j = new Intent(getApplicationContext(), Rooms.class);

                // The room's list position picks the entry of the same index in swintfin and
                // swexfin, which Rooms receives as extras.
                j.putExtra("swintfin", swintfin [position]);
                j.putExtra("swexfin", swexfin [position]);

                // If Rooms is already in the task, the activities above it are closed before it is
                // shown.
                j.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(j);

            }
        });

        room_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Seven rows, each made of a name field, a function spinner, a row layout, and a
                // header layout with its text for the "-2" second half of a variable2 switch.
                final EditText swtnms [] = new EditText [7];
                final Spinner [] spnar = new Spinner [7];
                final LinearLayout [] linr = new LinearLayout[7];
                final TextView [] htxt = new TextView [7];
                final LinearLayout [] hlr = new LinearLayout [7];
                Log.v("long clicked","pos: " + position);

                String roomItem = (String)room_lv.getItemAtPosition(position);

                List<String> allfunc = new ArrayList<String>();

                // The position of each function in this list is what functionPosition returns, so
                // the two orders must match.
                allfunc.add(0,"switch");
                allfunc.add(1,"button");
                allfunc.add(2,"dimmer");

                allfunc.add(3,"variable");
                allfunc.add(4,"variable2");

                final Dialog temp_dig = new Dialog(MainActivity.this);
                temp_dig.requestWindowFeature(Window.FEATURE_NO_TITLE);
                temp_dig.setContentView(R.layout.custom_view);


                // Views are found by an id name built from the row number; row 3, for example,
                // uses editText3, spinner3, le3, hle3 and hdtxt3, and each must exist in
                // custom_view or the lookup gives null.
                for (int m=0;m<7;m++) {
                    String edtxl = "editText"+m;
                    swtnms [m] = temp_dig.findViewById(getResources().getIdentifier(edtxl, "id", getPackageName()));

                    String spinr = "spinner" +m;
                    spnar [m] = temp_dig.findViewById(getResources().getIdentifier(spinr, "id", getPackageName()));

                    String linrt = "le"+ m;
                    linr [m] = temp_dig.findViewById(getResources().getIdentifier(linrt, "id", getPackageName()));

                    String hrl = "hle"+m;
                    hlr [m] = temp_dig.findViewById(getResources().getIdentifier(hrl, "id", getPackageName()));

                    String htxtm = "hdtxt"+m;
                    htxt [m] = temp_dig.findViewById(getResources().getIdentifier(htxtm, "id", getPackageName()));
                }

                // One adapter over the five function names is shared by all seven spinners.
                final ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(MainActivity.this,android.R.layout.simple_spinner_item, allfunc);

                // button2 saves the rows and button1 closes the dialog without saving.
                Button edrm = temp_dig.findViewById(R.id.button2);
                Button canc = temp_dig.findViewById(R.id.button1);

                // Reloads roomSwitches for this room so the dialog starts from the saved entries.
                loadRoomSwitches(roomItem);
                // A new seven-slot difun is made for each dialog, so choices from an earlier
                // dialog do not carry over.
                difun = new String[7];
                String swnm1s[] = new String[roomSwitches.length];
                String fun1s [] = new String [roomSwitches.length];
                String txt1s []= new String[roomSwitches.length];

                try {
                    for (int l = 0; l < roomSwitches.length; l++) {
                        difun[l] = "switch";
                        // Each entry splits into name, function and slot tag. An entry with fewer
                        // than three parts throws ArrayIndexOutOfBoundsException, which the catch
                        // below takes, leaving the later rows unfilled.
                        String[] axs = roomSwitches[l].split(",");

                        swnm1s[l] = axs[0];
                        fun1s[l] = axs[1];
                        txt1s[l] = axs[2];
                        Log.d("!....roomSwitches[l]", roomSwitches[l]);
                        Log.d("!....myRoomSwitch[l]", swnm1s[l]);

                        Log.d("!....myrommfun", fun1s[l]);
                        Log.d("!....edtxt", txt1s[l]);
                    }

                    // All seven rows are shown at first; the spinner listeners then hide rows that
                    // belong to a variable2 pair.
                    for (int m = 0; m < 7; m++) {
                        linr[m].setVisibility(View.VISIBLE);
                    }

                    for (int m = 0; m < 7; m++) {
                        spnar[m].setAdapter(spinnerArrayAdapter);


                        // Each saved entry fills the row named by its slot tag, not the row
                        // matching its index in roomSwitches.
                        for (int l = 0; l < txt1s.length; l++) {
                            Log.d("!-vvvvvv-edtxt", txt1s[l]);
                            if (!txt1s[l].isEmpty()) {
                                // Strips every non-digit from the slot tag to get the 1-based
                                // slot. Example: "sw3" gives "3", so ni is 3 and the entry fills
                                // row m = 2.
                                String str = txt1s[l].replaceAll("\\D+", "");
                                int ni = Integer.parseInt(str);
                                if (ni - 1 == m) {
                                    swtnms[m].setText(swnm1s[l]);

                                    if ((fun1s[l] != null)) {
                                        Log.d("------(myrommfun[etxt]", fun1s[l]);
                                        // Puts the spinner on the saved function; an unknown name
                                        // lands on position 0, "switch".
                                        spnar[m].setSelection(functionPosition(fun1s[l]));
                                    } else {
                                        spnar[m].setSelection(functionPosition("switch"));
                                    }
                                }
                            }
                        }
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                for(int j=0; j<7; j++)
                {
                    // Final copy of the loop index for use inside the listener.
                    final int spinner = j;

                    try {
                    spnar[j].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                            // A row with an empty name cannot keep any function but "switch"; the
                            // else branch below puts its spinner back to position 0.
                            if (swtnms [spinner].length() != 0) {

                                // variable2 uses this row and the next one: the next row's name is
                                // cleared and its layout hidden, and this row's header shows its
                                // name followed by "-2".
                                if (spnar[spinner].getSelectedItem().toString().contentEquals("variable2")) {

                                    if (spinner < 6) {
                                        // When the next row is also on variable2, the row after it
                                        // is revealed and the next row's header is hidden before
                                        // this row takes over the next one.
                                        if (spnar[spinner + 1].getSelectedItem().toString().contentEquals("variable2")) {
                                            linr[spinner + 2].setVisibility(View.VISIBLE);
                                            hlr[spinner+1].setVisibility(View.GONE);

                                            difun[spinner] = spnar[spinner].getSelectedItem().toString();

                                            swtnms[spinner + 1].setText("");
                                            linr[spinner + 1].setVisibility(View.GONE);

                                            hlr[spinner].setVisibility(View.VISIBLE);
                                            htxt[spinner].setText(swtnms[spinner].getText().toString() + "-2");
                                        } else {
                                            // The guard keeps spinner + 1 inside the seven rows;
                                            // the last row is refused "variable2" above.
                                            if (spinner < 6) {
                                                difun[spinner] = spnar[spinner].getSelectedItem().toString();

                                                swtnms[spinner + 1].setText("");
                                                linr[spinner + 1].setVisibility(View.GONE);

                                                hlr[spinner].setVisibility(View.VISIBLE);
                                                htxt[spinner].setText(swtnms[spinner].getText().toString() + "-2");
                                            }
                                        }

                                    } else {
                                        // Row 6 has no next row, so variable2 there is put back to
                                        // "switch" and a toast is shown.
                                        spnar[spinner].setSelection(functionPosition("switch"));
                                        Toast.makeText(MainActivity.this, "no access to this switch", Toast.LENGTH_LONG).show();
                                    }
                                } else {

                                    if (spnar[spinner].getSelectedItem().toString().contentEquals("switch") || spnar[spinner].getSelectedItem().toString().contentEquals("button") ||
                                            spnar[spinner].getSelectedItem().toString().contentEquals("variable") || spnar[spinner].getSelectedItem().toString().contentEquals("dimmer")) {
                                        // For single-row functions, the next row is revealed and
                                        // this row's "-2" header is hidden. Row 6 has no next row
                                        // to reveal.
                                        difun[spinner] = spnar[spinner].getSelectedItem().toString();
                                        // For single-row functions the next row is made visible
                                        // again, undoing an earlier variable2 choice on this row.
                                        hlr[spinner].setVisibility(View.GONE);
                                        if (spinner < 6) {
                                            linr[spinner + 1].setVisibility(View.VISIBLE);
                                        }
                                    }

                                }
                            }else{
                                spnar[spinner].setSelection(functionPosition("switch"));
                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                            // With nothing selected the row counts as a plain switch.
                            difun[spinner] = "switch";
                        }

                    });

                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                canc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing by cancel saves nothing; the stored entries stay as they were.
                        temp_dig.dismiss();

                    }
                });

                edrm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Always saves seven entries, one per row, so a room's stored size is
                            // 7 after any save from this dialog.
                            rswname = new String[7];

                            for (int svdt = 0; svdt < rswname.length; svdt++) {
                                rswname[svdt] = swtnms[svdt].getText().toString();

                                if(!rswname[svdt].contentEquals("")) {
                                    // A named row whose spinner never reported a selection falls
                                    // back to "switch".
                                    if (difun[svdt] == null) {
                                        difun[svdt] = "switch";
                                    }
                                    // Saved form is "name,function,swN", with N the 1-based slot.
                                    // Example: slot 0 named "Fan" with "dimmer" becomes
                                    // "Fan,dimmer,sw1". Blank slots are stored as "", and
                                    // loadRoomSwitches drops them when reading.
                                    rswname[svdt] = rswname[svdt] + "," + difun[svdt] + ",sw" + String.valueOf(svdt + 1);
                                    Log.d("-vvvvvvv--rswname[svdt]", rswname[svdt]);
                                }

                            }

                            // Stored under the room name itself in "preference1", which
                            // loadRoomSwitches reads back on the next tap or long press.
                            saveArray(rswname, roomItem, getApplicationContext());
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        } catch(ArrayIndexOutOfBoundsException e){
                            e.printStackTrace();
                        }
                        // Dismissed even when saving threw, so a failed save closes the dialog
                        // without a message.
                        temp_dig.dismiss();
                    }
                });

                temp_dig.show();

                // Returning true marks the long press as handled, so the ordinary item click does
                // not also fire.
                return true;
            }
        });

        try {
            adapter1 = new Adapter_RoomList(MainActivity.this, rname);
            room_lv.setAdapter(adapter1);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        adapter3 = new Adapter_GroupSwitchesList(MainActivity.this, grplistnames);
        group_lv.setAdapter(adapter3);

        group_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
                // Keeps the group position in the field and commits it to "two_board", where
                // onCreate restores it on the next start.
                selectedpo = pos;
                sp.edit().putInt("selectedpo", pos).commit();

                String groupItem = (String)group_lv.getItemAtPosition(pos);

                Toast.makeText(MainActivity.this, groupItem + "selected for two boards", Toast.LENGTH_LONG).show();

                return true;
            }
        });

        group_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                try {
                    String Currssid;

                    // The network kind decides which address list is used; with "no internet"
                    // neither branch runs and the tap does nothing.
                    String mobl = haveNetworkConnection();

                    Log.v(mobl, "############################You are in online!!!!");
                    // Compares against the exact text haveNetworkConnection returns, so both
                    // places must change together.
                    if (mobl.contentEquals("connected to wifi")) {
                        Currssid = getCurrentSsid(MainActivity.this);
                        Log.d("Current Wifi SSID", Currssid);

                        // The system can report the SSID wrapped in double quotes, so they are
                        // stripped before comparing it with the saved SSID.
                        Currssid = Currssid.replace("\"", "");

                        // On the saved home Wi-Fi the group's internal addresses are used, on any
                        // other Wi-Fi the external ones. If SettingsMain.gssId is null this call
                        // throws and the catch below ends the tap.
                        boolean net1 = SettingsMain.gssId.equals(Currssid);

                        if (net1) {

                            siteUrl_ = null;


                            String[] swsin = gint[position].split(",");

                            if (!gint[position].equals("nodata")) {
                                for (int m = 0; m < swsin.length; m++) {
                                    swsin[m] = swsin[m].trim();
                                }

                                for (int m = 0; m < swsin.length; m++) {

                                    siteUrl_ = "http://" + swsin[m];

                                    Log.d("siteUrl_", siteUrl_);
                                    // Each address gets its own ParseURL task; siteUrl_ is left
                                    // holding the last URL.
                                    new ParseURL().execute(siteUrl_);

                                }
                            } else {
                            Toast.makeText(getApplicationContext(), "sorry no address to perform", Toast.LENGTH_LONG).show();
                            }
                        } else if (!net1) {

                            siteUrl_ = null;

                            String[] ai = gext[position].split(",");

                            if (!gext[position].equals("nodata")) {
                                for (int m = 0; m < ai.length; m++) {
                                    ai[m] = ai[m].trim();
                                }

                                for (int m = 0; m < ai.length; m++) {
                                    siteUrl_ = "http://" + ai[m];
                                    new ParseURL().execute(siteUrl_);
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "sorry no address to perform", Toast.LENGTH_LONG).show();
                            }
                        }

                    } else if (mobl.contentEquals("connecter to mobile")) {

                        // On mobile data only the external addresses are used, handled the same
                        // way as a Wi-Fi network other than the saved one.
                        siteUrl_ = null;

                        String[] ai = gext[position].split(",");

                        if (!gext[position].equals("nodata")) {
                            for (int m = 0; m < ai.length; m++) {
                                ai[m] = ai[m].trim();
                            }

                            for (int m = 0; m < ai.length; m++) {
                                siteUrl_ = "http://" + ai[m];
                                new ParseURL().execute(siteUrl_);
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "sorry no address to perform", Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });

    }



    /**
     * Returns the first connected network among all the system reports, as one of three fixed
     * strings that the group tap compares word for word; if Wi-Fi and mobile are both connected,
     * whichever is listed first decides.
     */
    private String haveNetworkConnection() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI") && ni.isConnected()) {
                return "connected to wifi";
            }
            if (ni.getTypeName().equalsIgnoreCase("MOBILE") && ni.isConnected()) {
                return "connecter to mobile";
            }
        }

        // Returned when no reported network is connected.
        return "no internet";
    }


    /**
     * Maps a function name to its position in the dialog spinners' list. Any name not in it gives
     * 0. The result is used directly as a spinner position.
     */
    public int functionPosition(String sel){
        Log.d("-------sel", sel);

            int myval=0;

            String [] allfunc = {"switch","button","dimmer","variable","variable2"};

        for (int i=0; i<allfunc.length ; i++){

            // contentEquals is case-sensitive, so "dimmer" gives 2 while "Dimmer" gives the
            // default 0; the first match ends the loop.
            if (allfunc[i].contentEquals(sel)){
                Log.d("-------if sel", sel);
                myval = i;
                break;
            }
        }

            Log.d("-------allfunc[myval]", String.valueOf(myval));

            return myval;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Persists the network settings held on SettingsMain into mPrefs1 so ipgetf, extipgetf and
        // savedssid return them after a restart; a null value leaves the earlier stored one in
        // place.
        if (SettingsMain.gipAdd != null) {
            mPrefs1.edit().putString("ipgetit", SettingsMain.gipAdd).commit();
        }

        if (SettingsMain.gextIpAdd != null) {
            mPrefs1.edit().putString("extipgetit", SettingsMain.gextIpAdd).commit();
        }

        if (SettingsMain.gssId != null) {
            mPrefs1.edit().putString("ssid", SettingsMain.gssId).commit();
        }
    }

    /**
     * allrooms, frequentswitches and groupswitches each show one of the three panels and hide the
     * other two; each takes the clicked View, the signature a layout onClick handler needs, and
     * ignores it.
     */
    public void allrooms (View view) {
        roombuttons.setVisibility(View.VISIBLE);
        freq_layout.setVisibility(View.GONE);
        groupswt_layout.setVisibility(View.GONE);
    }

    public void frequentswitches (View view) {
        freq_layout.setVisibility(View.VISIBLE);
        roombuttons.setVisibility(View.GONE);
        groupswt_layout.setVisibility(View.GONE);
    }

    public void groupswitches (View view){
        groupswt_layout.setVisibility(View.VISIBLE);
        roombuttons.setVisibility(View.GONE);
        freq_layout.setVisibility(View.GONE);
    }
    /**
     * Opens SettingsMain; if it is already in the task, the activities above it are closed first.
     */
    public void settings  (View view) {
        Intent j = new Intent(this, SettingsMain.class);
        j.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(j);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on a successful gallery pick; a cancelled pick or another request code leaves
        // the picture unchanged.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            // The DATA column gives the picked image's file path, which decodeFile then reads.
            String[] filePathColumn = { MediaStore.Images.Media.DATA };

            // Get the cursor
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            // Move to first row
            cursor.moveToFirst();

            // Reads the path from the first row, and the cursor is closed before the file is
            // decoded.
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String imgDecodableString = cursor.getString(columnIndex);
            cursor.close();
            // The decoded image is kept in a static field and stored as JPEG at quality 100,
            // replacing any saved one.
            bitmap = BitmapFactory.decodeFile(imgDecodableString);
            imageView.setImageBitmap(bitmap);
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bao);
            // Base64.DEFAULT matches the flag onCreate uses when decoding the saved string.
            encodedImage = Base64.encodeToString(bao.toByteArray(), Base64.DEFAULT);
            saveImage(encodedImage);
        }

    }

    /**
     * Stores the encoded picture in the default preferences under image_data; commit writes it
     * before returning.
     */
    public void saveImage(String st){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("image_data", st);
        editor.commit();
    }

    /**
     * Returns the saved picture string, or an empty string when none has been saved, which
     * onCreate checks for.
     */
    public String loadImage(){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getString("image_data", "");
    }

    /**
     * Returns "none" unless Wi-Fi is connected and reports a non-empty SSID; otherwise returns the
     * SSID as the system gives it, which may include surrounding quotes.
     */
    public String getCurrentSsid(Context context) {
        String ssid = "none";
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo.isConnected()) {
            final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            final WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo != null && !connectionInfo.getSSID().equals("")) {
                ssid = connectionInfo.getSSID();
            }
        }
        return ssid;
    }

    /**
     * Reads an array saved by saveArray: key_size gives the count, 0 when absent, and entries
     * key_0 up to key_(size-1) are read in order. Example: key "troom" with troom_size 2 reads
     * troom_0 and troom_1. A missing entry comes back null.
     */
    public String[] retar(String key, Context c) {

        Log.d("!==retar", key);

        SharedPreferences prefs = c.getSharedPreferences( "preference1", Activity.MODE_PRIVATE);

        Log.d("!==retar2", key);

        int size = prefs.getInt(key + "_size", 0);

        Log.d("!==retar3", key);

        String array[] = new String[size];

        Log.d("!==retar4", key);

        for (int i = 0; i < size; i++){

            array[i] = prefs.getString(key + "_" + i, null);

            Log.d("!==retar2", array[i]);
        }

        return array;
    }

    /**
     * Fills roomSwitches with the non-empty entries stored under the room name. When nothing is
     * stored, li stays empty and roomSwitches becomes a zero-length array, so callers see no
     * entries rather than null.
     */
    public void loadRoomSwitches(String key){

        Log.d(key, "started");

        li = new ArrayList<String>();
        try {
            int n = retar(key, getApplicationContext()).length;

            // retar is called again here only to log the count; it changes nothing.
            if (n <= 0) {

                Log.d(key, "started");

                retar(key, getApplicationContext());

                Log.d("!==saveme", String.valueOf(retar(key, getApplicationContext()).length));
            } else {

                Log.d("!==selectmulti", "im in my else func");

                li.clear();

                // The array is read once more for this loop, and each null or empty entry is
                // skipped.
                for (String obj : retar(key, getApplicationContext())) {
                    if (obj != null && obj.length() > 0) {
                        li.add(obj);
                    }
                    Log.d(key, String.valueOf(li));
                }
            }

            // roomSwitches keeps only non-null, non-empty entries, in stored order, so its indices
            // can differ from the stored ones. Example: {"a","","b"} becomes {"a","b"}.
            roomSwitches = new String[li.size()];
            for (int l = 0; l < li.size(); l++) {
                roomSwitches[l] = li.get(l);

                Log.d("!....selectmulti", String.valueOf(roomSwitches[l]));
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }

    }

    /**
     * Loads the stored "swtopr" array into difun the same way, replacing the seven-slot array that
     * a dialog fills.
     */
    public void loadSwitchOperations(){

        Log.d("swtopr", "started");

        li = new ArrayList<String>();
        try {
            int n = retar("swtopr", getApplicationContext()).length;

            if (n <= 0) {

                Log.d("swtopr", "started");

                retar("swtopr", getApplicationContext());

                Log.d("!==swtopr", String.valueOf(retar("swtopr", getApplicationContext()).length));
            } else {

                Log.d("!==swtopr", "im in my else func");

                li.clear();

                for (String obj : retar("swtopr", getApplicationContext())) {
                    if (obj != null && obj.length() > 0) {
                        li.add(obj);
                    }
                    Log.d("!==swtopr", String.valueOf(li));
                }
            }

            difun = new String[li.size()];
            for (int l = 0; l < li.size(); l++) {
                difun[l] = li.get(l);

                Log.d("!....swtopr", String.valueOf(difun[l]));
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }

    }

    /**
     * Loads the per-room external entries into swexfin. SettingsMain.svdextli gets every stored
     * entry, null and empty ones included, while swexfin keeps only non-empty ones, so the two can
     * differ in length and index. Example: stored {"a", "", "b"} gives svdextli three items and
     * swexfin {"a", "b"}.
     */
    public void loadRoomExternals(){

        Log.d("swexfin", "started");

        li = new ArrayList<String>();
        // A new list is made on each call, so SettingsMain sees only this load's entries.
        SettingsMain.svdextli = new ArrayList<String>();
        try {
            int n = retar("swexfin", getApplicationContext()).length;

            if (n <= 0) {

                Log.d("swexfin", "started");

                retar("swexfin", getApplicationContext());

                Log.d("!==swexfin", String.valueOf(retar("swexfin", getApplicationContext()).length));
            } else {
                Log.d("!==swexfin", "im in my else func");

                li.clear();

                for (String obj : retar("swexfin", getApplicationContext())) {
                    if (obj != null && obj.length() > 0) {
                        li.add(obj);
                    }
                    SettingsMain.svdextli.add(obj);

                    Log.d("!==swexfin", String.valueOf(li));
                }
            }

            swexfin = new String[li.size()];
            for (int l = 0; l < li.size(); l++) {
                swexfin[l] = li.get(l);

                Log.d("!....swexfin", String.valueOf(swexfin[l]));
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }

    }

    /**
     * Same pattern as loadRoomExternals for the internal entries: SettingsMain.svdintli gets every
     * stored entry and swintfin only the non-empty ones.
     */
    public void loadRoomInternals(){

        Log.d("swintfin", "started");

        li = new ArrayList<String>();
        SettingsMain.svdintli = new ArrayList<String>();
        try {

            int n = retar("swintfin", getApplicationContext()).length;

            if (n <= 0) {

                Log.d("swintfin", "started");

                retar("swintfin", getApplicationContext());

                Log.d("!==swintfin", String.valueOf(retar("swintfin", getApplicationContext()).length));
            } else {

                Log.d("!==swintfin", "im in my else func");

                li.clear();

                for (String obj : retar("swintfin", getApplicationContext())) {
                    if (obj != null && obj.length() > 0) {
                        li.add(obj);
                    }
                    SettingsMain.svdintli.add(obj);

                    Log.d("!==swintfin", String.valueOf(li));
                }
            }

            swintfin = new String[li.size()];
            for (int l = 0; l < li.size(); l++) {
                swintfin[l] = li.get(l);

                Log.d("!....swintfin", String.valueOf(swintfin[l]));
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * Loads the groups' internal address strings from intiptxt into gint, which the group tap
     * indexes by list position; SettingsMain.gintli gets every entry, blanks included.
     */
    public void loadGroupInternals() {
        Log.d("intiptxt", "intiptxt");

        li = new ArrayList<String>();
        SettingsMain.gintli = new ArrayList<String>();
        try {
            int n = retar("intiptxt", getApplicationContext()).length;

            if (n <= 0) {

                Log.d("intiptxt", "started");

                retar("intiptxt", getApplicationContext());

                Log.d("!==intiptxt", String.valueOf(retar("intiptxt", getApplicationContext()).length));
            } else {

                Log.d("!==intiptxt", "im in my else func");

                li.clear();

                for (String obj : retar("intiptxt", getApplicationContext())) {
                    if (obj != null && obj.length() > 0) {
                        li.add(obj);
                    }
                    SettingsMain.gintli.add(obj);

                    Log.d("!==intiptxt", String.valueOf(li));
                }
            }

            gint = new String[li.size()];
            for (int l = 0; l < li.size(); l++) {
                gint[l] = li.get(l);

                Log.d("!....intiptxt", String.valueOf(gint[l]));
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }

    }



    /**
     * Loads the room names from troom into rname for the room list; SettingsMain.svdrmli gets
     * every stored entry. When nothing is stored, rname is empty and the room list shows no rows.
     */
    public void loadRoomNames(){
        Log.d("troom", "troom");

        li = new ArrayList<String>();
        SettingsMain.svdrmli = new ArrayList<String>();
        try {

            int n = retar("troom", getApplicationContext()).length;

            if (n <= 0) {

                Log.d("troom", "started");

                retar("troom", getApplicationContext());

                Log.d("!==troom", String.valueOf(retar("troom", getApplicationContext()).length));
            } else {

                Log.d("!==troom", "im in my else func");

                li.clear();

                for (String obj : retar("troom", getApplicationContext())) {
                    if (obj != null && obj.length() > 0) {
                        li.add(obj);
                    }
                    SettingsMain.svdrmli.add(obj);

                    Log.d("....svdrmli", String.valueOf(li));

                    Log.d("!==troom", String.valueOf(li));
                }
            }

            rname = new String[li.size()];

            for (int l = 0; l < li.size(); l++) {
                rname[l] = li.get(l);

                Log.d("!....troom array string", String.valueOf(rname[l]));
            }

              Log.d("....svdrmli", String.valueOf(li));

        }catch (NullPointerException e) {
            e.printStackTrace();
        }catch(ArrayIndexOutOfBoundsException e){
            e.printStackTrace();
        }

    }

    /**
     * Loads the group names stored under grplistnames into the field of the same name;
     * SettingsMain.gswtch gets every stored entry.
     */
    public void loadGroupNames(){
        Log.d("grplistnames", "started");

        li = new ArrayList<String>();
        SettingsMain.gswtch = new ArrayList<String>();
        try {
            int n = retar("grplistnames", getApplicationContext()).length;

            if (n <= 0) {

                Log.d("grplistnames", "grplistnames");

                retar("grplistnames", getApplicationContext());

                Log.d("!==grplistnames", String.valueOf(retar("grplistnames", getApplicationContext()).length));
            } else {

                Log.d("!==grplistnames", "im in my else func");

                li.clear();

                for (String obj : retar("grplistnames", getApplicationContext())) {
                    if (obj != null && obj.length() > 0) {
                        li.add(obj);
                    }
                    SettingsMain.gswtch.add(obj);

                    Log.d("!==grplistnames", String.valueOf(li));
                }
            }

            grplistnames = new String[li.size()];

            for (int l = 0; l < li.size(); l++) {
                grplistnames [l] = li.get(l);

                Log.d("!....swtopr", String.valueOf(grplistnames [l]));
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }



    /**
     * Loads the groups' external address strings from extiptxt into gext; SettingsMain.gextli gets
     * every stored entry.
     */
    public void loadGroupExternals() {

        Log.d("extiptxt", "started");

        li = new ArrayList<String>();
        SettingsMain.gextli = new ArrayList<String>();
        try {
            int n = retar("extiptxt", getApplicationContext()).length;

            if (n <= 0) {

                Log.d("extiptxt", "started");

                retar("extiptxt", getApplicationContext());

                Log.d("!==extiptxt", String.valueOf(retar("extiptxt", getApplicationContext()).length));
            } else {

                Log.d("!==extiptxt", "im in my else func");

                li.clear();

                for (String obj : retar("extiptxt", getApplicationContext())) {
                    if (obj != null && obj.length() > 0) {
                        li.add(obj);
                    }
                    SettingsMain.gextli.add(obj);

                    Log.d("!==extiptxt", String.valueOf(li));
                }
            }

            gext = new String[li.size()];
            for (int l = 0; l < li.size(); l++) {
                gext[l] = li.get(l);

                Log.d("!....extiptxt", String.valueOf(gext[l]));
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }

    }



    /**
     * Removes key_size and the entries key_0 up to key_(n-1), where n is the length of the array
     * passed in; apart from logging, only that length is used. Entries at n or beyond stay stored.
     * A null array throws inside the try before any removal, so the commit then removes nothing.
     */
    public static boolean deletearray(String[] array, String key, Context con){

        SharedPreferences prefs = con.getSharedPreferences( "preference1", Activity.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();

        try {
            for (int i = 0; i < array.length; i++) {
                Log.d("!==array", array[i]);
            }

            editor.remove(key + "_size");

            for (int j = 0; j < array.length; j++) {
                editor.remove(key + "_" + j);
            }

            Log.d("in svae", "saved");
        }catch (NullPointerException e){
            e.printStackTrace();
        }

        return editor.commit();
    }

    /**
     * Writes key_size and one key_i entry per item in a single commit and returns whether it
     * succeeded. Example: seven entries under "Kitchen" write Kitchen_size = 7 and Kitchen_0 to
     * Kitchen_6. Entries beyond the new size from an earlier, longer save remain, but retar no
     * longer reads them.
     */
    public static boolean saveArray(String[] array, String key, Context con){

        SharedPreferences prefs = con.getSharedPreferences( "preference1", Activity.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();

        try {
            for (int i = 0; i < array.length; i++) {

                Log.d("!==array", array[i]);
            }

            editor.putInt(key + "_size", array.length);

            for (int j = 0; j < array.length; j++) {
                editor.putString(key + "_" + j, array[j]);
            }

            Log.d("in svae", "saved");

        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return editor.commit();
    }

    /**
     * Returns the string stored under espres in mPrefs1, or null if there is none.
     */
    public static String storedStates() {
        return mPrefs1.getString("espres", null);
    }

    /**
     * Returns the internal address onDestroy saved, or null before the first save.
     */
    public String ipgetf() {
        String stinfo = mPrefs1.getString("ipgetit", null);

        Log.d("Retrived switch5. . .", " " + stinfo);

        return stinfo;
    }

    /**
     * Returns the string stored under room in mPrefs1, or null.
     */
    public String roomsv() {
        String room = mPrefs1.getString("room", null);

        Log.d("Retrived room. . .", " " +room);



        return room;
    }

    /**
     * Returns the external address onDestroy saved, or null before the first save.
     */
    public String extipgetf() {
        return mPrefs1.getString("extipgetit", null);
    }

    /**
     * Returns the SSID onDestroy saved; onCreate uses it to fill SettingsMain.gssId.
     */
    public String savedssid() {
        return mPrefs1.getString("ssid", null);
    }

    /**
     * Fetches one page per execute call off the main thread; as a static nested class it holds no
     * reference to the activity.
     */
    static class ParseURL extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            StringBuffer buffer = new StringBuffer(); // not String

            Log.d("working", "finally");
            try {
                String title, meta;

                Log.d("JSwa", "Connecting to [" + params[0] + "]");
                // Performs an HTTP GET and parses the reply as HTML; a failure here skips
                // everything below.
                Document doc = Jsoup.connect(params[0]).get();
                Log.d("JSwa", "Connected to [" + params[0] + "]");
                // Get document (HTML page) title
                title = doc.title();
                Log.d("JSwA", "Title [" + title + "]");
                // Get meta info

                buffer.append("Title: " + title + "\r\n");

                // Builds a text summary: the title, then the name and content of every meta tag,
                // then the text of each h2 element with class topic.
                Elements metaElems = doc.select("meta");
                buffer.append("META DATA\r\n");
                for (Element metaElem : metaElems) {
                    meta = metaElem.attr("name");
                    String content = metaElem.attr("content");
                    buffer.append("name [" + meta + "] - content [" + content + "] \r\n");
                }

                // Get topic headings
                Elements topicElems = doc.select("h2.topic");
                buffer.append("Topic list\r\n");
                for (Element topicElem : topicElems) {
                    buffer.append("Data [" + topicElem.text() + "] \r\n");
                }
            } catch (Throwable t) {
                // Any error, a failed connection included, is only printed, and the text gathered
                // so far is returned, which is empty if the connection failed.
                t.printStackTrace();
            }
            return buffer.toString();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

        }

    }

}
