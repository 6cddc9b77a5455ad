/*
 * Lets the user edit two sets of three parallel lists: rooms with internal and external addresses,
 * and group switches with internal and external addresses. The lists are public static ArrayLists,
 * so this activity edits the same objects that its two adapters display and that other classes can
 * reach. Add buttons append one entry to each list of a set, and a long press removes one index
 * from all three. The submit method turns the lists into arrays, saves them through
 * MainActivity.saveArray together with the SSID, and returns to MainActivity. Every way out of the
 * screen clears the three room lists, but not the group lists.
 */
package tree.app.jts.jtshaapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class SettingsMain extends AppCompatActivity {
    MyCustomBaseAdapter adapter;
    groupadapter gadapter;
    ImageView settings;
    EditText ssid,paswrd;
    SharedPreferences mPrefs1;
    LinearLayout allSwts,modifyRooms,modifyGrpsSwts;
    public static ArrayList<String> svdrmli,svdintli,svdextli,gswtch,gintli,gextli ;
    EditText switch1,switch2,switch3,switch4,switch5,switch6,switch7;
    Button btn,btng;
    EditText[] room = new EditText[7];
    String[] roomname;
    static String[] grpfin,swintfin,swexfin,intiptxt,extiptxt;
    EditText[] roomIntIp = new EditText[7];
    EditText[] roomExtIp = new EditText[7];
    EditText[] intip = new EditText[5];
    EditText[] extip = new EditText[5];
    Button[] buttons = new Button[7];
    ListView groupswlist;
    ListView rommswlist;
    EditText grpSwtid1,grpSwtid2,grpSwtid3,grpSwtid4,grpSwtid5;
    EditText[] swextip = new EditText[7];
    EditText[] swintip = new EditText[7];
    String xSwt1,xSwt2,xSwt3,xSwt4,xSwt5,xSwt6,xSwt7,xssId,xpwd,xipAdd2,xextIpAdd,xipAdd,xRoom;
    static String gSwt1,gSwt2,gSwt3,gSwt4,gSwt5,gSwt6,gSwt7,gssId,gpwd,gipAdd2,gextIpAdd,gRoom,gipAdd;
    static String[] rmintxt = new String[7];
    static String[] rmextxt = new String[7];
    static String[] troom = new String[7];
    static String[] swintxt = new String[7];
    static String[] swextxt = new String[7];
    static String[] roomlistnames = new String[7];
    static String[] swtopr = new String[7];
    static String[] swtlistn;
    static String gGrpSwt1,gGrpSwt2,gGrpSwt3,gGrpSwt4,gGrpSwt5;
    ArrayList<NamedAddresses> searchResults;
    String xGrpSwt1,xGrpSwt2,xGrpSwt3,xGrpSwt4,xGrpSwt5;

    boolean prefsEditor;

    ArrayList<NamedAddresses> results = new ArrayList<NamedAddresses>();
    ArrayList<String> values = new ArrayList<String>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_main);
        // getPreferences returns a preference file private to this activity, so the "ssid" read
        // below is only what submit stored here.
        mPrefs1 = getPreferences(MODE_PRIVATE);
        // Commits an edit with no changes; only its boolean result is kept.
        prefsEditor = mPrefs1.edit().commit();
        modifyRooms = findViewById(R.id.modify_rooms);
        modifyGrpsSwts = findViewById(R.id.modify_grpswts);
        btn = findViewById(R.id.btnAdd);
        btng = findViewById(R.id.btnAddg);
        ssid = findViewById(R.id.ssid_id);
        rommswlist = findViewById(R.id.listview);
        groupswlist = findViewById(R.id.listviewg);
        try {
            Log.d("svdrmli", String.valueOf(svdrmli)) ;
       }catch (ArrayIndexOutOfBoundsException e1){e1.printStackTrace();}
        catch ( NullPointerException e){}
        Log.d("!....troom", String.valueOf(room.length));
        // ssIdfn falls back to an empty string when no SSID is stored, so the field is normally
        // set, sometimes to blank text, and xssId reads the same value again.
        String ssid4 = ssIdfn();
        if (ssid4 != null) {
            ssid.setText(ssid4);
            xssId = ssIdfn();
        }
        // The adapter is given the shared static room lists themselves, so the click handlers
        // below change those lists directly and then only call notifyDataSetChanged.
        adapter = new MyCustomBaseAdapter(SettingsMain.this, svdrmli,svdintli,svdextli);
        try {
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // add the text in the array
                    EditText mEdit = findViewById(R.id.txtItem);
                    EditText mEdit1 = findViewById(R.id.txtItem1);
                    EditText mEdit2 = findViewById(R.id.txtItem2);
                    // A blank field is stored as "nodata" instead of being skipped, so each click
                    // adds exactly one entry to every list and the three lists keep the same
                    // length and matching indexes.
                    if (mEdit.getText().toString().equals(""))
                        svdrmli.add("nodata");
                    else
                        svdrmli.add(mEdit.getText().toString());
                    if (mEdit1.getText().toString().equals(""))
                        svdintli.add("nodata");
                    else
                        svdintli.add(mEdit1.getText().toString());
                    if (mEdit2.getText().toString().equals(""))
                        svdextli.add("nodata");
                    else
                        svdextli.add(mEdit2.getText().toString());

                    // Clears the inputs only after all three values have been read, ready for the
                    // next entry.
                    mEdit.setText("");
                    mEdit1.setText("");
                    mEdit2.setText("");
                    adapter.notifyDataSetChanged();

                }
            });
            rommswlist.setAdapter(adapter);
        }catch (NullPointerException e){e.printStackTrace();}
        rommswlist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int pos, long id) {
                Log.v("long clicked", "pos: " + pos);
                // Removes the same position from all three lists so one row's name and addresses
                // stay together.
                svdrmli.remove(pos);
                svdextli.remove(pos);
                svdintli.remove(pos);
                try {
                    // Indexing rname throws ArrayIndexOutOfBoundsException when pos is past its
                    // end, for example a row added since the last save at pos 3 while rname holds
                    // 3 names; that case is caught and the rows are still removed.
                    MainActivity.deletearray(MainActivity.rname, MainActivity.rname[pos], getApplicationContext());
                }catch (ArrayIndexOutOfBoundsException e1){e1.printStackTrace();}
                adapter.notifyDataSetChanged();
                return true;
            }

        });




        //***************************************************group switches***********************************************************
        gadapter = new groupadapter(SettingsMain.this, gswtch,gintli,gextli);
        groupswlist.setAdapter(gadapter);
        try{
            btng.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // add the text in the array
                    EditText gEdit = findViewById(R.id.txtItemg);
                    EditText gEdit1 = findViewById(R.id.txtItemg1);
                    EditText gEdit2 = findViewById(R.id.txtItemg2);
                    // As with rooms, "nodata" keeps the three group lists the same length.
                    if (gEdit.getText().toString().equals(""))
                        gswtch.add("nodata");
                    else
                        gswtch.add(gEdit.getText().toString());
                    if (gEdit1.getText().toString().equals(""))
                        gintli.add("nodata");
                    else
                        gintli.add(gEdit1.getText().toString());
                    if (gEdit2.getText().toString().equals(""))
                        gextli.add("nodata");
                    else
                        gextli.add(gEdit2.getText().toString());
                    Log.d("gextli", String.valueOf(gextli));
                    Log.d("gswtch", String.valueOf(gswtch));
                    Log.d("gintli", String.valueOf(gintli));

                    gEdit.setText("");
                    gEdit1.setText("");
                    gEdit2.setText("");
                    gadapter.notifyDataSetChanged();

                }
            });
            groupswlist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view,
                                               int pos, long id) {
                    Log.v("long clicked", "pos: " + pos);
                    gswtch.remove(pos);
                    gintli.remove(pos);
                    gextli.remove(pos);
                    gadapter.notifyDataSetChanged();
                    return true;
                }

            });
        }catch (NullPointerException e){e.printStackTrace();}
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Needs a non-empty SSID before anything is saved. Without one, a toast is shown and nothing
     * changes; after saving, the room lists are cleared.
     */
    public void submit(View view){//submit button
        // gssId takes the typed text before the empty check, so it is updated even when the save
        // is refused.
        gssId = ssid.getText().toString();
        if (ssid.getText().toString().isEmpty()) {
            Toast.makeText(this, "please enter ssid ", Toast.LENGTH_SHORT).show();
        }
        else{
        // values is one scratch list reused for all six lists and cleared before each one. For
        // example, svdrmli ["Hall", "", "Bed"] gives roomname ["Hall", "Bed"]. Entries added
        // through the Add buttons are never empty, so the filter only affects values put into a
        // list some other way. Each list is filtered on its own, so the arrays line up by index
        // only while no list holds an empty entry.
        values.clear();
        for(String str : svdrmli) {//to remove empty strings
            if(str != null && str.length() > 0) {
                values.add(str);
            }

        }
        roomname=new String[values.size()];
        for(int i=0; i < values.size(); i++){
            roomname[i] = values.get(i);
            Log.d("!....roomname",roomname[i]);

        }
        values.clear();
        for(String str : svdintli) {//to remove empty strings
            if(str != null && str.length() > 0) {
                values.add(str);
            }

        }
        swintfin=new String[values.size()];
        for(int i=0; i < values.size(); i++){
            swintfin[i] = values.get(i);
            Log.d("!....swtlistn",swintfin[i]);

        }
        Log.d("!....swtlistn", String.valueOf(swintfin.length));
        values.clear();

        for(String str : svdextli) {//to remove empty strings
            if(str != null && str.length() > 0) {
                values.add(str);
            }
        }
        swexfin=new String[values.size()];
        for(int i=0; i < values.size(); i++){
            swexfin[i] = values.get(i);
            Log.d("!....swtlistn",swexfin[i]);

        }
        Log.d("!....swtlistn", String.valueOf(swexfin.length));
        values.clear();
        for(String str : gswtch) {//to remove empty strings
            if(str != null && str.length() > 0) {
                values.add(str);
            }
        }
        grpfin=new String[values.size()];
        for(int i=0; i < values.size(); i++){
            grpfin[i] = values.get(i);
            Log.d("!....grpfin",grpfin[i]);
        }
        values.clear();
        for(String str : gintli) {//to remove empty strings
            if(str != null && str.length() > 0) {
                values.add(str);
            }
        }
        intiptxt=new String[values.size()];
        for(int i=0; i < values.size(); i++){
            intiptxt[i] = values.get(i);
            Log.d("!....intiptxt",intiptxt[i]);
        }
        Log.d("!....intiptxt", String.valueOf(intiptxt.length));
        values.clear();
        for(String str : gextli) {//to remove empty strings
            if(str != null && str.length() > 0) {
                values.add(str);
            }
        }
        extiptxt=new String[values.size()];
        for(int i=0; i < values.size(); i++){
            extiptxt[i] = values.get(i);
            Log.d("!....swtlistn",extiptxt[i]);

        }
        Log.d("!....swtlistn", String.valueOf(extiptxt.length));
        // Only null slots of the fixed seven-slot swtopr array get the default "touch"; slots that
        // already hold a value keep it.
        for(int i=0; i < 7; i++){
            if (swtopr[i] == null){
                swtopr[i] = "touch";
            }

        }

            // Most arrays are saved under their own names, but roomname is saved under "troom" and
            // grpfin under "grplistnames".
            MainActivity.saveArray(swtopr,"swtopr",getApplicationContext());
            MainActivity.saveArray(swintfin,"swintfin",getApplicationContext());
            MainActivity.saveArray(swexfin,"swexfin",getApplicationContext());
            MainActivity.saveArray(grpfin,"grplistnames",getApplicationContext());
            MainActivity.saveArray(intiptxt,"intiptxt",getApplicationContext());
            MainActivity.saveArray(extiptxt,"extiptxt",getApplicationContext());
            Log.d("!....troom", String.valueOf(room.length));
            MainActivity.saveArray(roomname,"troom",getApplicationContext());
            // The SSID is written with commit, which is synchronous, while the password from the
            // static gpwd uses apply, which writes in the background.
            mPrefs1.edit().putString("ssid", gssId).commit();
            mPrefs1.edit().putString("password", gpwd).apply();

            // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity in this task to the front
            // and finishes the activities above it, including this one.
            Intent i = new Intent(this, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            // Only the room lists are cleared after saving, so group entries are still there the
            // next time this screen opens.
            svdextli.clear();
            svdintli.clear();
            svdrmli.clear();
            adapter.clear();
        }
    }


    /**
     * Returns "" instead of null when no SSID has been stored yet.
     */
    private String ssIdfn() {
        return mPrefs1.getString("ssid", "");
    }
    /**
     * Shows or hides the rooms panel and always hides the group panel, so at most one of the two
     * panels is visible at a time.
     */
    public void allrooms(View view){
        boolean mState = modifyRooms.getVisibility()==View.VISIBLE;
        modifyRooms.setVisibility(mState ? View.GONE : View.VISIBLE);
        mState = modifyGrpsSwts.getVisibility()==View.VISIBLE;
        modifyGrpsSwts.setVisibility(View.GONE);
    }
    /**
     * Mirror of allrooms: shows or hides the group panel and always hides the rooms panel.
     */
    public void groupswitches(View view){
        boolean mState = modifyGrpsSwts.getVisibility()==View.VISIBLE;
        modifyGrpsSwts.setVisibility(mState ? View.GONE : View.VISIBLE);
        mState = modifyRooms.getVisibility()==View.VISIBLE;
        modifyRooms.setVisibility(View.GONE);
    }
    /**
     * Clears the room lists before leaving, so unsaved room edits are dropped.
     */
    public void back(View view){
        Intent i = new Intent(this, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        svdextli.clear();
        svdintli.clear();
        svdrmli.clear();
        adapter.clear();
        startActivity(i);
    }
    /**
     * Starts MainActivity the same way as back and clears the room lists; super.onBackPressed then
     * finishes this activity.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        svdextli.clear();
        svdintli.clear();
        svdrmli.clear();
        adapter.clear();
       super.onBackPressed();
    }
}
