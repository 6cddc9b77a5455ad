/*
 * Shows the switches of the rooms held in MainActivity.roomname and keeps their on/off states
 * polled from a device. onCreate takes the internal and external addresses from the intent, splits
 * each roomname entry into label and function, seeds MainActivity.ch from stored states or all
 * '0', and binds Adapter_SwitchesList. onResume rebuilds the list and starts a runnable that every
 * 20 seconds picks the internal address when the current Wi-Fi SSID matches SettingsMain.gssId,
 * else the external one, and runs UpdateSWT on /sw1100. UpdateSWT keeps the digits of the reply,
 * saves them to preferences and MainActivity.ch, and rebuilds the list; onPause stops the polling.
 */
package tree.app.jts.jtshaapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class Rooms extends AppCompatActivity {

    public Adapter_SwitchesList adapter;
    public Adapter_RoomList adapter1;
    Adapter_SwitchesList adapter2;
    static ListView list1, list2;
    ListView switch_lv, lv;
    static JSONObject jres;
    /**
     * Static, so the addresses set from the intent stay available to later instances and to the
     * polling runnable until the process ends.
     */
    static String interip = null, exterip = null, convert, siteUrl_R, returnString;
    SharedPreferences.Editor prefsEditor;
    SharedPreferences mPrefs1;
    String[] values;
    public static int countswithes, readcount ;
    static String[] roomswitch, read_switchid, room_switchid;
    static String get_detail;
    static List<String> listOne, listTwo, listThree;
    static String[] cswitchid, cswitchname, cswitchstate, rswtchstate;
    String[] myArray, myRoomSwitch, myrommfun;
    List<String> newList3, newList4;
    SQLiteDatabase dBase;
    int roompos;
    String operate;
    String[] splt;
    static int count = 0, count1=0, len;
    static String[] stringArray2;
    static String water_rec1, water_rec2;
    /**
     * len is still 0 when this static initializer runs, so ids starts as an empty array.
     */
    static String[] ids = new String[len];
    boolean canseperate = false;
    String content_S = "";
    boolean bull = false, roombck = true, check = true;
    private static String id;
    ImageView imgv = null, imageview;
    static JSONArray mArray;
    JSONArray new_array;
    boolean json_updat = false;
    static int onload, urlvaluer_swt, state;
    private Handler mHandler;
    AlphaAnimation inAnimation;
    AlphaAnimation outAnimation;
    static String water_status;
    ProgressBar tbar;
    static String respon;
    ArrayList<String> your_list_arrayArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        mHandler = new Handler();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rooms);
        // MainActivity's preferences, where MainActivity.storedStates reads the stored states.
        mPrefs1 = MainActivity.mPrefs1;
        prefsEditor = mPrefs1.edit();
        switch_lv = findViewById(R.id.switches_list);


        imageview = findViewById(R.id.bk_id);
        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Rooms.this.onBackPressed();
            }
        });

        // Extras are read only on first creation; after a recreation the static interip and
        // exterip keep their earlier values.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                exterip = null;
                Toast.makeText(getApplicationContext(), "no ip to connect", Toast.LENGTH_LONG).show();
            } else {
                exterip = extras.getString("swexfin");
                interip = extras.getString("swintfin");
                // "nodata" marks a missing address; the toast warns that the matching network
                // route will not work.
                if (exterip.contentEquals("nodata")){
                    Toast.makeText(getApplicationContext(), "your app won't work externally", Toast.LENGTH_LONG).show();
                }
                if(interip.contentEquals("nodata")){
                    Toast.makeText(getApplicationContext(), "your app wont work internally", Toast.LENGTH_LONG).show();
                }
            }
        }

        Log.d("(((roomname.length....",String.valueOf(MainActivity.roomname.length));
        roomswitch = new String[MainActivity.roomname.length];
        myRoomSwitch = new String[MainActivity.roomname.length];
        myrommfun  = new String[MainActivity.roomname.length];


        // Each entry needs at least three comma-separated fields: for example "3,light,12" gives
        // label "3", function "light" and switch id "12"; fewer fields make splt[1] or splt[2]
        // throw outside any catch.
        for (int i = 0; i<MainActivity.roomname.length;i++){
            splt = MainActivity.roomname[i].split(",");
            myRoomSwitch[i] = splt[0];
            Log.d("-vvvvvv myRoomSwitch[i]",myRoomSwitch[i]);
            myrommfun[i] = splt[1];
            roomswitch[i] = splt[2];
            Log.d("(((myrommfun[i]",myrommfun[i]);
            Log.d("-vvvvvvvvv-roomswitch",roomswitch[i]);
            canseperate = true;
        }
        String storedStates;
        try{
            // A NullPointerException raised in this block is only logged and onCreate goes on.
            storedStates = MainActivity.storedStates();
            MainActivity.ch = new char[MainActivity.roomname.length];
            Log.d("(((roomname.length",String.valueOf(MainActivity.roomname.length));
            if ( storedStates != null ){
                // ch then takes the stored string's length, not roomname's.
                MainActivity.ch = storedStates.toCharArray();
                Log.d("(((difun.length",String.valueOf(MainActivity.difun.length));
                Log.d("(((ch.length",String.valueOf(MainActivity.ch.length));
                adapter2 = new Adapter_SwitchesList(this, myRoomSwitch, MainActivity.ch, myrommfun);
                Log.d("adapter", " " + adapter2);
                switch_lv.setAdapter(adapter2);
            }
        } catch (NullPointerException e){
            e.printStackTrace();
        }
        String storedStates1 = MainActivity.storedStates();
        // Only when no stored state exists is ch set to '0' for every room entry and the adapter
        // rebuilt from it, so every switch then shows off; stored states are kept.
        if ( storedStates1 == null ){
            MainActivity.ch = new char[MainActivity.roomname.length];
        }
        room_switchid = new String[MainActivity.roomname.length];
        Log.d("(roomname.length",String.valueOf(MainActivity.roomname.length));
        // When no states are stored, each pass sets one '0' and replaces the adapter; the one
        // bound after the last pass, with every entry filled, is the one that stays.
        for (int m = 0; m < MainActivity.roomname.length; m++) {
            if ( storedStates1 == null ){
                MainActivity.ch[m] = '0';
                Log.d("(((difun.length",String.valueOf(MainActivity.roomname.length));
                Log.d("(((ch.length",String.valueOf(MainActivity.ch.length));
                adapter2 = new Adapter_SwitchesList(this, myRoomSwitch, MainActivity.ch, myrommfun);
                Log.d("adapter", " " + adapter2);
                switch_lv.setAdapter(adapter2);
            }
        }

        switch_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long rowId) {
                Log.d("url . . .", " ");
            }
        });
    }

    @Override
    public void onPause(){
        super.onPause();
        // Stops the 20-second poll while the activity is hidden; onResume posts the runnable
        // again, so without this a second polling chain would start beside the first.
        mHandler.removeCallbacks(runnable);
    }
    @Override
    public void onStart(){
        roombck = true;
        super.onStart();
    }

    /**
     * Polls once and then reschedules itself, whether or not the request could be started.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            String ssid = getCurrentSsid(Rooms.this);
            Log.d("Current Wifi SSID", ssid);
            try {
                // WifiInfo.getSSID returns the name in double quotes, which are stripped before
                // comparing with SettingsMain.gssId; when Wi-Fi is not connected the value is
                // "none" and goes through the same comparison.
                String ssid_split = ssid.replace("\"", "");
                boolean same = SettingsMain.gssId.equals(ssid_split);

                if (same) {
                    siteUrl_R = "http://" + interip+"/sw1100";

                    // UpdateSWT reads the static siteUrl_R, not its argument, so the field has to
                    // be set before execute.
                    new UpdateSWT().execute(siteUrl_R);
                }else if(!same) {
                    siteUrl_R = "http://" + exterip+"/sw1100";

                    new UpdateSWT().execute(siteUrl_R);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            // Next poll in 20000 ms (20 s); the post sits after the catches, so a caught null or
            // index error does not end the polling.
            mHandler.postDelayed(runnable, 20000);
        }
    };


    /**
     * Returns "none" unless Wi-Fi is connected and reports a non-empty SSID; a returned name may
     * still carry surrounding quotes.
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

    @Override
    protected void onResume() {
        super.onResume();
       // myRoomSwitch and myrommfun were sized in onCreate, so roomname must not have grown since
       // then or this loop goes out of bounds; field 2 is not re-read here.
       for (int i = 0; i<MainActivity.roomname.length;i++){
            splt = MainActivity.roomname[i].split(",");
            myRoomSwitch[i] = splt[0];
            Log.d("((( myRoomSwitch[i]",myRoomSwitch[i]);
            myrommfun[i] = splt[1];
            Log.d("(((myrommfun[i]",myrommfun[i]);
        }
        canseperate = true;
        adapter2 = new Adapter_SwitchesList(this, myRoomSwitch, MainActivity.ch, myrommfun);
        Log.d("adapter", " " + adapter2);
        switch_lv.setAdapter(adapter2);
        // Posting without delay runs the first poll right away; the runnable then repeats itself
        // every 20 s until onPause removes it.
        mHandler.post(runnable);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cleared so a poll result that arrives after leaving does not rebuild the list.
        canseperate = false;
        Intent i = new Intent(this, MainActivity.class);
        // CLEAR_TOP closes any activities above an existing MainActivity in the task, so going
        // back does not stack copies.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    /**
     * Runs one poll: the background step fetches the page and leaves the filtered reply in
     * espresponse, and onPostExecute on the main thread applies it.
     */
    public class UpdateSWT extends AsyncTask<String, Void, String> {

        String espresponse;

        @Override
        protected String doInBackground(String... params) {
            StringBuffer strBufSwitch = new StringBuffer();

            Document docSwitch;
            try {
                docSwitch = Jsoup.connect(siteUrl_R).get();
                Log.d("working2", "finally2");
                Element body2 = docSwitch.body();
                Log.d("JSwA", "body [" + body2 + "]");
                strBufSwitch.append(body2);
                returnString = strBufSwitch.toString();
                // Cuts the body tag off the rendered HTML: the slice starts two chars past the
                // first '>', skipping the char after it, and ends 7 chars early, the length of
                // "</body>"; a body shorter than that throws, which is caught and leaves
                // espresponse null.
                int index = returnString.indexOf(">");
                Log.v("lastIndex", String.valueOf(index));
                returnString = returnString.substring(index + 2, returnString
                        .length() - 7).trim();
                String ro = "";
                // Only digits and '+' are kept after trimming, e.g. a body rendered as "<body>\n
                // 1+0+1\n</body>" yields "1+0+1", stored with a trailing '\0'.
                for (int t = 0; t < returnString.length(); t++) {
                    char c = returnString.charAt(t);
                    if ((c >= '0' && c <= '9') || c == '+') {
                        ro += c;
                    }
                }
                returnString = ro + '\0';
                espresponse = returnString;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            // The raw body HTML, or "" when the fetch failed, is returned, but onPostExecute reads
            // espresponse instead.
            return strBufSwitch.toString();

        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            String espres = espresponse;
            try {
                // espres is null when the fetch or slicing failed; then ch, the stored value and
                // the list are left as they were.
                if ( espres != null ) {
                    // Only letters and digits survive, so the '+' signs and the trailing '\0'
                    // added earlier are removed here, and ch holds one digit per switch.
                    espres = espres.replaceAll("[^a-zA-Z0-9]", "");
                    mPrefs1.edit().putString("espres", espres).commit();
                    MainActivity.ch = espres.toCharArray();
                    char[] advnchr;
                    String lastresponse = "";
                    for (int cn = 0; cn < MainActivity.ch.length; cn++) {
                        Log.d("++++-----+ch[--chn]", String.valueOf(MainActivity.ch[cn]));
                    }
                    // Builds the 1-based positions as text, e.g. "123" for three states; from ten
                    // on, each number adds two chars, and only the first ch.length chars are read
                    // below.
                    for (int j = 1; j <= MainActivity.ch.length; j++) {
                        lastresponse += String.valueOf(j);
                    }
                    char[] svcnt = lastresponse.toCharArray();
                    Log.d("++++switchresponse", String.valueOf(MainActivity.ch));
                    Log.d("++++svcnt", String.valueOf(svcnt));
                    if (canseperate) {
                        String strl = "";
                        for (int h = 0; h < myRoomSwitch.length; h++) {
                            strl += myRoomSwitch[h];
                        }
                        advnchr = strl.toCharArray();
                        Log.d("++++vvvv-advnchr", String.valueOf(advnchr));
                        char[] sel;
                        sel = new char[advnchr.length];
                        // Matches each position digit against each digit of the concatenated
                        // labels: with labels {"2","5"} and ch "101", position '2' fills sel[0]
                        // with ch[1] = '0', and sel[1] stays '\0' because ch has no fifth entry.
                        for (int a = 0; a < MainActivity.ch.length; a++) {
                            Log.d("++++vvvv-svcnt[sel]", String.valueOf(svcnt[a]));
                            for (int b = 0; b < advnchr.length; b++) {
                                if (String.valueOf(svcnt[a]).contentEquals(String.valueOf(advnchr[b]))) {
                                    Log.d("++++++oly-advnchr[i]", String.valueOf(advnchr[b]));
                                    sel[b] = MainActivity.ch[a];
                                    Log.d("++++---++oly_sel", String.valueOf(sel[b]));

                                }
                            }
                        }
                        // The list is rebuilt from the whole ch array in reply order.
                        adapter2 = new Adapter_SwitchesList(Rooms.this, myRoomSwitch, MainActivity.ch, myrommfun);
                        switch_lv.setAdapter(adapter2);
                    }
                }
            } catch(NullPointerException e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }
}
