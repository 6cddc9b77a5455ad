package tree.app.jts.jtshaapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows three parallel lists on each row. names sets the row count because it is passed to super,
 * so internals and externals need at least as many entries.
 */
public class MyCustomBaseAdapter extends ArrayAdapter<String> {

    LayoutInflater inflater;
    Context context;
    ArrayList<String> names, internals, externals;

    public MyCustomBaseAdapter(Context context, ArrayList<String> names, ArrayList<String> internals, ArrayList<String> externals) {

        super(context, R.layout.settings_main, names);

        this.context = context;
        this.names = names;
        this.internals = internals;
        this.externals = externals;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        try {
            // A null convertView means no row can be recycled, so the item layout is inflated and
            // its three fields are filled.
            if(convertView==null){
                inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView=inflater.inflate(R.layout.item, null);
                mViewHolder= new ViewHolder();
                mViewHolder.name=convertView.findViewById(R.id.tvName);
                mViewHolder.internal=convertView.findViewById(R.id.tvName1);
                mViewHolder.external=convertView.findViewById(R.id.tvName2);



                mViewHolder.name.setText(names.get(position));
                mViewHolder.internal.setText(internals.get(position));
                mViewHolder.external.setText(externals.get(position));
            }
            else{
                // A recycled row has its text views looked up again rather than taken from a
                // stored holder.
                mViewHolder=new ViewHolder();
                mViewHolder.name=convertView.findViewById(R.id.tvName);
                mViewHolder.internal=convertView.findViewById(R.id.tvName1);
                mViewHolder.external=convertView.findViewById(R.id.tvName2);
                mViewHolder.name.setText(names.get(position));
                mViewHolder.internal.setText(internals.get(position));
                mViewHolder.external.setText(externals.get(position));
            }
        } catch (IndexOutOfBoundsException e) {
            // If internals or externals is shorter than names, the exception is only logged. The
            // row is returned with just the fields set before the failure, or with its old recycled
            // text.
            e.printStackTrace();
        }
        return convertView;
    }

    public class ViewHolder{
        TextView name,internal,external;


    }
}
