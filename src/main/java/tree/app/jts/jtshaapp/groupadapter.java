/*
 * Shows the group switch list, one row per entry of names, reading the row's internal and external
 * values from the two other lists at the same position. Those two lists must be at least as long
 * as names, or get(position) throws IndexOutOfBoundsException. A toast appears each time a new row
 * view is inflated.
 */
package tree.app.jts.jtshaapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class groupadapter extends ArrayAdapter<String> {
    Context context;
    LayoutInflater inflater;
    ArrayList<String> names;
    ArrayList<String> internals;
    ArrayList<String> externals;
    public groupadapter(Context context, ArrayList<String> names, ArrayList<String> internals, ArrayList<String> externals) {
        // The row count comes from names, which is passed to super; the layout id given here is
        // not used for rows because getView builds each row itself.
        super(context, R.layout.settings_main, names);
        this.context = context;
        this.names = names;
        this.internals = internals;
        this.externals = externals;
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if(view==null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item2, null);
            Toast.makeText(getContext(), "saved data", Toast.LENGTH_LONG).show();
        }

            // A new holder is made on every call and never stored with setTag, so the three
            // findViewById lookups run each time a row is bound.
            ViewHolder holder = new ViewHolder();
            holder.name = view.findViewById(R.id.tvNameg);
            holder.internal = view.findViewById(R.id.tvName1g);
            holder.external = view.findViewById(R.id.tvName2g);
            holder.name.setText(names.get(position));
            holder.internal.setText(internals.get(position));
            holder.external.setText(externals.get(position));
        return view;
    }
    public class ViewHolder{
        TextView name;
        TextView internal;
        TextView external;
    }
}
