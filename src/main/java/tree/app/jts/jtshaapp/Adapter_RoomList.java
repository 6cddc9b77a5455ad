/*
 * Shows an array of room names as a list, one row_roomlist row per entry, writing the entry into
 * the roomList text view and logging it. The array is also passed to ArrayAdapter, which takes the
 * row count from its length, so positions stay within it.
 */
package tree.app.jts.jtshaapp;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Switch;
import android.widget.TextView;

public class Adapter_RoomList extends ArrayAdapter<String> {

    private final Context context;
    private String[] values;
    private String[] roomLabels, roomIds;
    static Switch toggleButton;
    int urlvaluer_tog;
    boolean checked;
    private Handler mHandler;

    public Adapter_RoomList(Context context, String[] values) {
        super(context, R.layout.activity_main, values);
        this.context = context;
        this.values = values;
        this.roomLabels = roomLabels;
        this.roomIds = roomIds;


    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each call inflates a fresh row and ignores convertView, so rows are rebuilt while
        // scrolling.
        View rowView = inflater.inflate(R.layout.row_roomlist, parent, false);
        TextView textView = rowView
                .findViewById(R.id.roomList);
        Log.d("Room in name is",values[position]+"");
        textView.setText(values[position]);

        return rowView;
    }



}
