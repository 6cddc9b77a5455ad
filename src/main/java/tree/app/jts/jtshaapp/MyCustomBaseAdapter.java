package tree.app.jts.jtshaapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows three parallel lists on each row. cars sets the row count because it is passed to super,
 * so modelo and placas need at least as many entries.
 */
public class MyCustomBaseAdapter extends ArrayAdapter<String> {

    LayoutInflater inflater;
    Context context;
    ArrayList<String> cars, modelo, placas;

    public MyCustomBaseAdapter(Context context, ArrayList<String> cars, ArrayList<String> modelo, ArrayList<String> placas) {

        super(context, R.layout.settings_main, cars);

        this.context = context;
        this.cars = cars;
        this.modelo = modelo;
        this.placas = placas;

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
                mViewHolder.cars=convertView.findViewById(R.id.tvName);
                mViewHolder.model=convertView.findViewById(R.id.tvName1);
                mViewHolder.placas=convertView.findViewById(R.id.tvName2);



                mViewHolder.cars.setText(cars.get(position));
                mViewHolder.model.setText(modelo.get(position));
                mViewHolder.placas.setText(placas.get(position));
            }
            else{
                // A recycled row has its text views looked up again rather than taken from a
                // stored holder.
                mViewHolder=new ViewHolder();
                mViewHolder.cars=convertView.findViewById(R.id.tvName);
                mViewHolder.model=convertView.findViewById(R.id.tvName1);
                mViewHolder.placas=convertView.findViewById(R.id.tvName2);
                mViewHolder.cars.setText(cars.get(position));
                mViewHolder.model.setText(modelo.get(position));
                mViewHolder.placas.setText(placas.get(position));
            }
        } catch (IndexOutOfBoundsException e) {
            // If modelo or placas is shorter than cars, the exception is only logged. The row is
            // returned with just the fields set before the failure, or with its old recycled text.
            e.printStackTrace();
        }
        return convertView;
    }

    public class ViewHolder{
        TextView cars,model,placas;


    }
}
