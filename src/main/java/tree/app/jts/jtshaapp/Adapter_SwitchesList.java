/*
 * Builds one list row per entry of values and turns what the user does on each row into a command
 * URL, handed to a new MainActivity.ParseURL. The arrays values, func and toggleStates, plus
 * Rooms.roomswitch, are indexed by the same row position: func picks which control a row shows,
 * and Rooms.roomswitch gives the path segment for that row. getView attaches a seek-bar, button
 * and switch listener to every row it inflates. Each listener asks haveNetworkConnection and
 * getCurrentSsid which host to use: Rooms.interip when on wifi with an SSID found in
 * SettingsMain.gssId, Rooms.exterip on other wifi or on mobile. The last path segment comes from
 * the control: ON, OFF, L1, L2, or PWM followed by the slider value.
 */
package tree.app.jts.jtshaapp;

import android.content.Context;
import android.database.DataSetObserver;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Passing values to ArrayAdapter makes the list's count equal values.length, so every position
 * getView receives is below that length. func, toggleStates and Rooms.roomswitch need at least as
 * many entries.
 */
public class Adapter_SwitchesList extends ArrayAdapter<String> {
    /**
     * These widget fields and the two values below are overwritten by each getView call, so they
     * only ever refer to the row built last. The listeners capture position and read their own
     * row's state instead of these fields.
     */
    Button button;
    boolean checked;
    int seekBarValue;
    int urlvaluer_tog;
    SeekBar seekBar;
    /**
     * One char per row, where '1' shows the switch on and any other char shows it off. The
     * caller's array is stored, not copied, so writes made by the switch listener are visible to
     * whoever passed it in.
     */
    private char[] toggleStates;
    private String[] links = {""};
    /**
     * Used by getView to inflate rows and by the listeners to reach the connectivity and wifi
     * services.
     */
    private Context context;
    /**
     * Row kind per position. getView and the seek-bar listener compare it against the exact
     * strings "switch", "variable", "variable2", "button" and "dimmer".
     */
    private String[] func;
    /**
     * Row labels, shown one per row in getView.
     */
    private String[] values;
    private Handler mHandler;
    Switch toggleButton;
    static String internal;

    /**
     * Keeps references to the three parallel arrays; they must stay the same length as, or longer
     * than, values for every row to work.
     */
    public Adapter_SwitchesList(Context context, String[] values, char[] toggleStates, String[] func) {
        // Because getView is overridden, list rows are built from row_switchlist, not from the
        // layout passed here.
        super(context, R.layout.activity_main, values);
        this.context = context;
        this.values = values;
        this.toggleStates = toggleStates;
        this.func = func;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);

    }

    /**
     * Builds a fresh row for position: it sets the label and the switch state, shows the control
     * chosen by func[position], then attaches the three listeners. Setting the switch state
     * happens before its change listener is attached, so restoring a saved state does not send a
     * command.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false, so parent only supplies layout parameters; the list view attaches
        // the returned row itself.
        final View rowView = inflater.inflate(R.layout.row_switchlist, parent, false);
        TextView textView = rowView.findViewById(R.id.switchList);
        button = rowView.findViewById(R.id.ltbtn);
        toggleButton = rowView.findViewById(R.id.togg_switch);
        seekBar = rowView.findViewById(R.id.seeid);
        // Read before any listener exists, so this is the progress the layout starts with, not a
        // user value.
        seekBarValue = seekBar.getProgress();
        // If toggleStates is null or shorter than values, the exception is caught and the switch
        // keeps the checked state it was inflated with.
        try {

            // Only the char '1' turns the switch on; '0' or any other char turns it off.
            if (toggleStates[position] == '1') {
                toggleButton.setChecked(true);
            } else {
                toggleButton.setChecked(false);
            }
        } catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }


        // values[position] is in range because the list count comes from values.
        textView.setText(values[position]);
        checked = toggleButton.isChecked();
        // These lookups are outside any try, so a func that is null, shorter than values, or
        // holding a null entry makes getView throw. A kind not in this chain changes no
        // visibility.
        if (func[position].equals("switch")) {
            toggleButton.setVisibility(View.VISIBLE);
        } else if (func[position].equals("variable")) {
            seekBar.setVisibility(View.VISIBLE);
        } else if (func[position].equals("variable2")) {
            seekBar.setVisibility(View.VISIBLE);
        } else if (func[position].equals("button")) {
            button.setVisibility(View.VISIBLE);

        } else if (func[position].equals("dimmer")) {
            seekBar.setVisibility(View.VISIBLE);

        }

        // Progress is only recorded while dragging, and a command is built once, when the touch
        // ends, so one drag sends at most one request using the final value.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Starts at 0 for each row's listener. If a touch ends without any progress change, 0
            // is the value used.
            int progressChangedValue = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressChangedValue = progress;

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {


            }

            // Dispatches on func[position]: "variable2" maps the value to four levels, "variable"
            // maps it to two, and "dimmer" sends the raw value. Any other kind sends nothing.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                String urline;
                // Four bands: below 10 sends OFF, 11 to 49 sends L1, 51 to 89 sends L2, and above
                // 90 sends ON. For example, 5 gives OFF, 30 gives L1, 70 gives L2 and 95 gives ON.
                if (func[position].contentEquals("variable2")) {

                    if (progressChangedValue < 10) {
                        try {
                            // The status string is compared with contentEquals against the exact
                            // literals returned by haveNetworkConnection. For "no internet",
                            // neither branch matches and no request is made.
                            String networkStatus = haveNetworkConnection();
                            Log.v(networkStatus, "############################You are in online!!!!");
                            if (networkStatus.contentEquals("connected to wifi")) {

                                // getCurrentSsid returns null when wifi is not connected or the
                                // SSID is empty. The calls on ssId that follow then throw
                                // NullPointerException, which the catch below turns into the wifi
                                // toast.
                                String ssId = getCurrentSsid(context);
                                Log.d("Current Wifi SSID", ssId);

                                // WifiInfo.getSSID reports a UTF-8 name wrapped in double quotes,
                                // so these are removed before the lookup. For example, "\"Home\""
                                // becomes Home.
                                String newSsId = ssId.replace("\"", "");
                                // A true result selects Rooms.interip as the host; otherwise
                                // Rooms.exterip is used.
                                boolean is = SettingsMain.gssId.contains(newSsId);

                                if (is) {
                                    // The toast appears when the chosen host holds the marker
                                    // "nodata".
                                    if (Rooms.interip.equals("nodata")) {
                                        Toast.makeText(getContext(), "there is nothing to  connect", Toast.LENGTH_LONG).show();


                                    }
                                    urline = "http://"+ Rooms.interip +"/"+Rooms.roomswitch[position]+"/OFF";

                                    // A new ParseURL instance is created for every command, so
                                    // each send has its own instance.
                                    new MainActivity.ParseURL().execute(urline);



                                    Log.d("url . . .", " " + urline);
                                } else if (!is) {
                                    if (Rooms.exterip.equals("nodata")) {
                                        Toast.makeText(getContext(), "there is nothing to  connect", Toast.LENGTH_LONG).show();


                                    }
                                    urline = "http://" + Rooms.exterip +"/"+Rooms.roomswitch[position]+"/OFF";

                                    new MainActivity.ParseURL().execute(urline);

                                }
                            } else if (networkStatus.contentEquals("connecter to mobile")) {
                                // On mobile there is no SSID to check, so the host is always
                                // Rooms.exterip.
                                if (Rooms.exterip.equals("nodata")) {
                                    Toast.makeText(getContext(), "there is nothing to  connect", Toast.LENGTH_LONG).show();


                                }
                                urline = "http://"+ Rooms.exterip +"/"+Rooms.roomswitch[position]+"/OFF";


                                new MainActivity.ParseURL().execute(urline);
                            }
                        } catch (NullPointerException e) {
                            // Any NullPointerException in this send path, including a null SSID,
                            // shows this message and sends nothing further.
                            Toast.makeText(Adapter_SwitchesList.this.getContext(), "Please check your WIFI connection", Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        } catch (ArrayIndexOutOfBoundsException e) {
                            // A row with no matching Rooms.roomswitch entry is only logged; the
                            // user sees no message.
                            e.printStackTrace();
                        }

                    } else if (progressChangedValue < 50 && progressChangedValue > 10) {
                        // Second band: a final progress of 30, for example, lands here and sends
                        // L1.
                        try {
                            String networkStatus = haveNetworkConnection();
                            Log.v(networkStatus, "############################You are in online!!!!");
                            if (networkStatus.contentEquals("connected to wifi")) {
                                String ssId = getCurrentSsid(context);
                                Log.d("Current Wifi SSID", ssId);

                                String newSsId = ssId.replace("\"", "");
                                boolean is = SettingsMain.gssId.contains(newSsId);

                                if (is) {
                                    if (Rooms.interip.equals("nodata")) {
                                        Toast.makeText(getContext(), "there is nothing to  connect", Toast.LENGTH_LONG).show();


                                    }
                                    urline = "http://"+ Rooms.interip +"/"+Rooms.roomswitch[position]+"/L1";

                                    new MainActivity.ParseURL().execute(urline);


                                    Log.d("url . . .", " " + urline);
                                } else if (!is) {
                                    if (Rooms.exterip.equals("nodata")) {
                                        Toast.makeText(getContext(), "there is nothing to  connect", Toast.LENGTH_LONG).show();


                                    }
                                    urline = "http://"+ Rooms.exterip +"/"+Rooms.roomswitch[position]+"/L1";

                                    new MainActivity.ParseURL().execute(urline);

                                }
                            } else if (networkStatus.contentEquals("connecter to mobile")) {
                                if (Rooms.exterip.equals("nodata")) {
                                    Toast.makeText(getContext(), "there is nothing to  connect", Toast.LENGTH_LONG).show();


                                }
                                urline = "http://"+ Rooms.exterip +"/"+Rooms.roomswitch[position]+"/L1";


                                new MainActivity.ParseURL().execute(urline);
                            }
                        } catch (NullPointerException e) {
                            Toast.makeText(Adapter_SwitchesList.this.getContext(), "Please check your WIFI connection", Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }

                    } else if (progressChangedValue > 50 && progressChangedValue < 90) {
                        // Third band: a final progress of 70, for example, sends L2.
                        try {
                            String networkStatus = haveNetworkConnection();
                            Log.v(networkStatus, "############################You are in online!!!!");
                            if (networkStatus.contentEquals("connected to wifi")) {
                                String ssId = getCurrentSsid(context);
                                Log.d("Current Wifi SSID", ssId);

                                String newSsId = ssId.replace("\"", "");
                                boolean is = SettingsMain.gssId.contains(newSsId);

                                if (is) {
                                    if (Rooms.interip.equals("nodata")) {
                                        Toast.makeText(getContext(), "there is nothing to  connect", Toast.LENGTH_LONG).show();


                                    }
                                    urline = "http://"+ Rooms.interip +"/"+Rooms.roomswitch[position]+"/L2";

                                    new MainActivity.ParseURL().execute(urline);


                                    Log.d("url . . .", " " + urline);
                                } else if (!is) {
                                    if (Rooms.exterip.equals("nodata")) {
                                        Toast.makeText(getContext(), "there is nothing to  connect", Toast.LENGTH_LONG).show();


                                    }
                                    urline = "http://"+ Rooms.exterip +"/"+Rooms.roomswitch[position]+"/L2";

                                    new MainActivity.ParseURL().execute(urline);

                                }
                            } else if (networkStatus.contentEquals("connecter to mobile")) {
                                if (Rooms.exterip.equals("nodata")) {
                                    Toast.makeText(getContext(), "there is nothing to  connect", Toast.LENGTH_LONG).show();


                                }
                                urline = "http://"+ Rooms.exterip +"/"+Rooms.roomswitch[position]+"/L2";


                                new MainActivity.ParseURL().execute(urline);
                            }
                        } catch (NullPointerException e) {
                            Toast.makeText(Adapter_SwitchesList.this.getContext(), "Please check your WIFI connection", Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }

                    } else if (progressChangedValue > 90) {
                        // Top band: a final progress of 95, for example, sends ON.
                        try {
                            String networkStatus = haveNetworkConnection();
                            Log.v(networkStatus, "############################You are in online!!!!");
                            if (networkStatus.contentEquals("connected to wifi")) {
                                String ssId = getCurrentSsid(context);
                                Log.d("Current Wifi SSID", ssId);

                                String newSsId = ssId.replace("\"", "");
                                boolean is = SettingsMain.gssId.contains(newSsId);

                                if (is) {
                                    if (Rooms.interip.equals("nodata")) {
                                        Toast.makeText(getContext(), "there is nothing to  connect", Toast.LENGTH_LONG).show();


                                    }
                                    urline = "http://"+ Rooms.interip +"/"+Rooms.roomswitch[position]+"/ON";

                                    new MainActivity.ParseURL().execute(urline);


                                    Log.d("url . . .", " " + urline);
                                } else if (!is) {
                                    if (Rooms.exterip.equals("nodata")) {
                                        Toast.makeText(getContext(), "there is nothing to  connect", Toast.LENGTH_LONG).show();


                                    }
                                    urline = "http://"+ Rooms.exterip +"/"+Rooms.roomswitch[position]+"/ON";

                                    new MainActivity.ParseURL().execute(urline);

                                }
                            } else if (networkStatus.contentEquals("connecter to mobile")) {
                                if (Rooms.exterip.equals("nodata")) {
                                    Toast.makeText(getContext(), "there is nothing to  connect", Toast.LENGTH_LONG).show();


                                }
                                urline = "http://"+ Rooms.exterip +"/"+Rooms.roomswitch[position]+"/ON";


                                new MainActivity.ParseURL().execute(urline);
                            }
                        } catch (NullPointerException e) {
                            Toast.makeText(Adapter_SwitchesList.this.getContext(), "Please check your WIFI connection", Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }

                    }
                } else if (func[position].contentEquals("variable")) {
                    // Two-level mapping: a final progress of 20, for example, sends OFF.
                    if (progressChangedValue < 50) {
                        try {
                            String networkStatus = haveNetworkConnection();
                            Log.v(networkStatus, "############################You are in online!!!!");
                            if (networkStatus.contentEquals("connected to wifi")) {
                                String ssId = getCurrentSsid(context);
                                Log.d("Current Wifi SSID", ssId);

                                String newSsId = ssId.replace("\"", "");
                                boolean is = SettingsMain.gssId.contains(newSsId);

                                if (is) {
                                    if (Rooms.interip.equals("nodata")) {
                                        Toast.makeText(getContext(), "there is nothing to  connect", Toast.LENGTH_LONG).show();


                                    }
                                    urline = "http://"+ Rooms.interip +"/"+Rooms.roomswitch[position]+"/OFF";

                                    new MainActivity.ParseURL().execute(urline);


                                    Log.d("url . . .", " " + urline);
                                } else if (!is) {
                                    if (Rooms.exterip.equals("nodata")) {
                                        Toast.makeText(getContext(), "there is nothing to  connect", Toast.LENGTH_LONG).show();


                                    }
                                    urline = "http://"+ Rooms.exterip +"/"+Rooms.roomswitch[position]+"/OFF";

                                    new MainActivity.ParseURL().execute(urline);

                                }
                            } else if (networkStatus.contentEquals("connecter to mobile")) {
                                if (Rooms.exterip.equals("nodata")) {
                                    Toast.makeText(getContext(), "there is nothing to  connect", Toast.LENGTH_LONG).show();


                                }
                                urline = "http://"+ Rooms.exterip +"/"+Rooms.roomswitch[position]+"/OFF";


                                new MainActivity.ParseURL().execute(urline);
                            }
                        } catch (NullPointerException e) {
                            Toast.makeText(Adapter_SwitchesList.this.getContext(), "Please check your WIFI connection", Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }

                    } else if (progressChangedValue > 50) {
                        // Values above 50, such as 80, send ON.
                        try {
                            String networkStatus = haveNetworkConnection();
                            Log.v(networkStatus, "############################You are in online!!!!");
                            if (networkStatus.contentEquals("connected to wifi")) {
                                String ssId = getCurrentSsid(context);
                                Log.d("Current Wifi SSID", ssId);

                                String newSsId = ssId.replace("\"", "");
                                boolean is = SettingsMain.gssId.contains(newSsId);

                                if (is) {
                                    if (Rooms.interip.equals("nodata")) {
                                        Toast.makeText(getContext(), "there is nothing to  connect", Toast.LENGTH_LONG).show();


                                    }
                                    urline = "http://"+ Rooms.interip +"/"+Rooms.roomswitch[position]+"/ON";

                                    new MainActivity.ParseURL().execute(urline);


                                    Log.d("url . . .", " " + urline);
                                } else if (!is) {
                                    if (Rooms.exterip.equals("nodata")) {
                                        Toast.makeText(getContext(), "there is nothing to  connect", Toast.LENGTH_LONG).show();


                                    }
                                    urline = "http://"+ Rooms.exterip +"/"+Rooms.roomswitch[position]+"/ON";

                                    new MainActivity.ParseURL().execute(urline);

                                }
                            } else if (networkStatus.contentEquals("connecter to mobile")) {
                                if (Rooms.exterip.equals("nodata")) {
                                    Toast.makeText(getContext(), "there is nothing to  connect", Toast.LENGTH_LONG).show();


                                }
                                urline = "http://"+ Rooms.exterip +"/"+Rooms.roomswitch[position]+"/ON";


                                new MainActivity.ParseURL().execute(urline);
                            }
                        } catch (NullPointerException e) {
                            Toast.makeText(Adapter_SwitchesList.this.getContext(), "Please check your WIFI connection", Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }

                    }
                }

                else if (func[position].contentEquals("dimmer")) {


                    // No banding here: whatever value the drag ended on is appended to the
                    // command, so the device receives the full slider range.
                    try {
                        String networkStatus = haveNetworkConnection();
                        Log.v(networkStatus, "############################You are in online!!!!");
                        if (networkStatus.contentEquals("connected to wifi")) {
                            String ssId = getCurrentSsid(context);
                            Log.d("Current Wifi SSID", ssId);

                            String newSsId = ssId.replace("\"", "");
                            boolean is = SettingsMain.gssId.contains(newSsId);

                            if (is) {
                                if (Rooms.interip.equals("nodata")) {
                                    Toast.makeText(getContext(), "there is nothing to  connect", Toast.LENGTH_LONG).show();


                                }
                                urline = "http://"+ Rooms.interip +"/"+Rooms.roomswitch[position]+"/PWM"+progressChangedValue;

                                new MainActivity.ParseURL().execute(urline);


                                Log.d("url . . .", " " + urline);
                            } else if (!is) {
                                if (Rooms.exterip.equals("nodata")) {
                                    Toast.makeText(getContext(), "there is nothing to  connect", Toast.LENGTH_LONG).show();


                                }
                                urline = "http://"+ Rooms.exterip +"/"+Rooms.roomswitch[position]+"/PWM"+progressChangedValue;

                                new MainActivity.ParseURL().execute(urline);

                            }
                        } else if (networkStatus.contentEquals("connecter to mobile")) {
                            if (Rooms.exterip.equals("nodata")) {
                                Toast.makeText(getContext(), "there is nothing to  connect", Toast.LENGTH_LONG).show();


                            }
                            urline = "http://"+ Rooms.exterip +"/"+Rooms.roomswitch[position]+"/PWM"+progressChangedValue;


                            new MainActivity.ParseURL().execute(urline);
                        }
                    } catch (NullPointerException e) {
                        Toast.makeText(Adapter_SwitchesList.this.getContext(), "Please check your WIFI connection", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }

                }
            }
        });


        // Every press sends ON for this row. The host is chosen the same way as for the seek bar,
        // and nothing tracks the button state between presses.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String urline;
                // Shown on every press, before the network check, so it appears even when no
                // command is sent.
                Toast.makeText(getContext(), "button clicked", Toast.LENGTH_SHORT).show();

                try {
                    String networkStatus = haveNetworkConnection();
                    Log.v(networkStatus, "############################You are in online!!!!");
                    if (networkStatus.contentEquals("connected to wifi")) {
                        String ssId = getCurrentSsid(context);
                        Log.d("Current Wifi SSID", ssId);

                        String newSsId = ssId.replace("\"", "");
                        boolean is = SettingsMain.gssId.contains(newSsId);

                        if (is) {
                            if (Rooms.interip.equals("nodata")) {
                                Toast.makeText(getContext(), "there is nothing to  connect", Toast.LENGTH_LONG).show();


                            }
                            urline = "http://"+ Rooms.interip +"/"+Rooms.roomswitch[position]+"/ON";

                            new MainActivity.ParseURL().execute(urline);


                            Log.d("url . . .", " " + urline);
                        } else if (!is) {
                            if (Rooms.exterip.equals("nodata")) {
                                Toast.makeText(getContext(), "there is nothing to  connect", Toast.LENGTH_LONG).show();


                            }
                            urline = "http://"+ Rooms.exterip +"/"+Rooms.roomswitch[position]+"/ON";

                            new MainActivity.ParseURL().execute(urline);

                        }
                    } else if (networkStatus.contentEquals("connecter to mobile")) {
                        if (Rooms.exterip.equals("nodata")) {
                            Toast.makeText(getContext(), "there is nothing to  connect", Toast.LENGTH_LONG).show();


                        }
                        urline = "http://"+ Rooms.exterip +"/"+Rooms.roomswitch[position]+"/ON";


                        new MainActivity.ParseURL().execute(urline);
                    }
                } catch (NullPointerException e) {
                    Toast.makeText(Adapter_SwitchesList.this.getContext(), "Please check your WIFI connection", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

            }
        });


        // Runs for user taps and for any later setChecked call on this switch. It sends ON when
        // checked and OFF when not, using the same host choice as the other controls, and keeps
        // the new state in toggleStates, so a rebuilt row shows it.
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                String urline;

                try {
                    String networkStatus = haveNetworkConnection();
                    Log.v(networkStatus, "############################You are in online!!!!");
                    if (networkStatus.contentEquals("connected to wifi")) {
                        String ssId = getCurrentSsid(context);
                        Log.d("Current Wifi SSID", ssId);


                        String newSsId = ssId.replace("\"", "");
                        boolean is = SettingsMain.gssId.contains(newSsId);

                        if (is) {
                            if (Rooms.interip.equals("nodata")) {
                                Toast.makeText(getContext(), "there is nothing to  connect", Toast.LENGTH_LONG).show();


                            }
                            // isChecked comes from the callback, not from the checked field, so it
                            // always reflects this row's switch.
                            if (isChecked) {

                                urline = "http://"+ Rooms.interip +"/"+Rooms.roomswitch[position]+"/ON";

                                new MainActivity.ParseURL().execute(urline);
                                Log.d("url . . .", " " + urline);
                            } else {

                                urline = "http://"+ Rooms.interip +"/"+Rooms.roomswitch[position]+"/OFF";

                                new MainActivity.ParseURL().execute(urline);
                                Log.d("url . . .", " " + urline);
                            }
                        } else if (!is) {
                            if (Rooms.exterip.equals("nodata")) {
                                Toast.makeText(getContext(), "there is nothing to  connect", Toast.LENGTH_LONG).show();


                            }
                            if (isChecked) {

                                urline = "http://"+ Rooms.exterip +"/"+Rooms.roomswitch[position]+"/ON";

                                new MainActivity.ParseURL().execute(urline);

                            } else {
                                urline = "http://"+ Rooms.exterip +"/"+Rooms.roomswitch[position]+"/OFF";

                                new MainActivity.ParseURL().execute(urline);
                            }
                        }
                    } else if (networkStatus.contentEquals("connecter to mobile")) {
                        if (Rooms.exterip.equals("nodata")) {
                            Toast.makeText(getContext(), "there is nothing to  connect", Toast.LENGTH_LONG).show();


                        }
                        // The mobile path sends to Rooms.exterip, like the other controls do.
                        if (isChecked) {

                            urline = "http://"+ Rooms.exterip +"/"+Rooms.roomswitch[position]+"/ON";

                            new MainActivity.ParseURL().execute(urline);

                        } else {
                            urline = "http://"+ Rooms.exterip +"/"+Rooms.roomswitch[position]+"/OFF";

                            new MainActivity.ParseURL().execute(urline);

                        }
                    }
                    // Stored only after the send code ran without an exception. A null SSID or a
                    // missing Rooms.roomswitch entry leaves the old char in place, while "no
                    // internet" still stores the new state even though nothing was sent.
                    toggleStates[position] = isChecked ? '1' : '0';
                } catch (NullPointerException e) {
                    Toast.makeText(Adapter_SwitchesList.this.getContext(), "Please check your WIFI connection", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

            }
        });

        // The row is returned with its listeners already attached, and each listener captures this
        // position.
        return rowView;
    }


    /**
     * Returns the connected wifi SSID as WifiInfo reports it, quotes included, or null. It returns
     * null when the wifi network is not connected, and also when the SSID is empty, in which case
     * a "no wifi" toast is shown.
     */
    public String getCurrentSsid(Context context) {
        String ssId = null;
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Asks only about the wifi network type, so mobile data never yields an SSID.
        NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo.isConnected()) {
            final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            final WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            // connectionInfo is checked for null before getSSID is called on it, so a missing info
            // object falls through to the toast.
            if (connectionInfo != null && !connectionInfo.getSSID().equals("")) {
                ssId = connectionInfo.getSSID();
            } else {
                Toast.makeText(context, "no wifi", Toast.LENGTH_LONG).show();
            }

        }
        // Still null unless the wifi check and the SSID check both passed. Callers in this class
        // rely on the resulting NullPointerException to show their wifi message.
        return ssId;
    }


    // Reports the first connected network in the list, wifi or mobile.
    private String haveNetworkConnection() {
        // Each returned literal is matched exactly by every listener in getView, so changing one
        // here needs the same change in each handler.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The loop stops at the first connected network, in the order this call lists them. A
        // device connected to both wifi and mobile can report either one.
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI") && ni.isConnected())
                return "connected to wifi";
            if (ni.getTypeName().equalsIgnoreCase("MOBILE") && ni.isConnected())
                return "connecter to mobile";
        }
        // Reached when nothing in the list is connected; no listener has a branch for this value,
        // so no command is sent.
        return "no internet";
    }


}
