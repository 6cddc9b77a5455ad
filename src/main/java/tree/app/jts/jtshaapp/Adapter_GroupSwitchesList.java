/*
 * Shows an array of strings as a list, one row per entry: each row is inflated from
 * row_groupswtlist and its groupswtList text view gets the entry at that position. The same array
 * goes to ArrayAdapter, so the adapter's row count is its length.
 */
package tree.app.jts.jtshaapp;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Switch;
import android.widget.TextView;

public class Adapter_GroupSwitchesList extends ArrayAdapter<String> {

    private final Context context;
    private String[] values;
    private String[] groupLabels, groupIds;
    Switch toggleButton;
    int urlvaluer_tog;
    private String[] links = {""};
    boolean checked;
    private Handler mHandler;

    public Adapter_GroupSwitchesList(Context context, String[] values) {
        super(context, R.layout.activity_main, values);
        this.context = context;
        this.values = values;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }

    static String internal;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates a fresh row on every call, ignoring convertView; passing parent with false
        // gives the row layout params without attaching it.
        View rowView = inflater.inflate(R.layout.row_groupswtlist, parent, false);
        TextView textView = rowView
                .findViewById(R.id.groupswtList);
        textView.setText(values[position]);

        return rowView;
    }



}
