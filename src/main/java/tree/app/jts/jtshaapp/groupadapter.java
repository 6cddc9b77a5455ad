package tree.app.jts.jtshaapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Shows the group lists one row per position. The row count comes from the first list only, so the
 * other two must be at least as long.
 */
public class groupadapter extends ArrayAdapter<String> {
    Context cg ;
    LayoutInflater inflaterg;
    ArrayList<String> carsg;
    ArrayList<String> modelog;
    ArrayList<String> placasg;
    public groupadapter(Context context, ArrayList<String> cars1, ArrayList<String> model_car1, ArrayList<String> placa_car1) {
        super(context, R.layout.settings_main, cars1);
        this.cg = context;
        this.carsg = cars1;
        this.modelog = model_car1;
        this.placasg = placa_car1;
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if(view==null) {
            inflaterg = (LayoutInflater) cg.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row view is inflated from item2 only when no recycled view is available, and a
            // toast is shown each time.
            view = inflaterg.inflate(R.layout.item2, null);
            Toast.makeText(getContext(), "saved data", Toast.LENGTH_LONG).show();
        }

            // A fresh holder is built on every call, and all three texts are set, so recycled
            // views never keep stale text.
            ViewHolder holder = new ViewHolder();
            holder.carsg = view.findViewById(R.id.tvNameg);
            holder.modelg = view.findViewById(R.id.tvName1g);
            holder.placasg = view.findViewById(R.id.tvName2g);
            holder.carsg.setText(carsg.get(position));
            holder.modelg.setText(modelog.get(position));
            holder.placasg.setText(placasg.get(position));
        return view;
    }
    public class ViewHolder{
        TextView carsg;
        TextView modelg;
        TextView placasg;
    }
}
