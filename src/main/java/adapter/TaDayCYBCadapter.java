/*
 * Binds a list of TadayCYBCitme items to rows that show three texts: name, vs and vsup. The
 * constructor keeps the caller's list itself, so later calls to getCount, getItem and getView see
 * any changes the caller makes to it. getView either inflates a new row and caches its views in a
 * MyHand tag, or reuses the holder of a recycled row, then copies the three fields in.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrania.yyl.R;

import entity.TadayCYBCitme;

import java.util.ArrayList;
import java.util.List;

public class TaDayCYBCadapter extends BaseAdapter {
	private MyHand hand;
	private Context context;
	/**
	 * The empty list set here is replaced by the constructor argument, so a null argument makes
	 * getCount throw.
	 */
	List<TadayCYBCitme> list=new ArrayList<>();
	public TaDayCYBCadapter(Context context,List<TadayCYBCitme> list)
	{
		this.context=context;
		this.list=list;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		// Only new rows inflate and look up views; recycled rows carry their MyHand as tag.
		if(v==null)
		{
			hand=new MyHand();
			v=LayoutInflater.from(context).inflate(R.layout.adapter_todaycybc, null);
			hand.name=(TextView)v.findViewById(R.id.name);
			hand.vs=(TextView)v.findViewById(R.id.vs);
			hand.vsup=(TextView)v.findViewById(R.id.vsup);
			v.setTag(hand);
		} else 
		{
			hand=(MyHand)v.getTag();
		}
		// All three texts are set on every bind, so a recycled row keeps nothing from the item it
		// showed before.
		hand.name.setText(list.get(position).getName());
		hand.vs.setText(list.get(position).getVs());
		hand.vsup.setText(list.get(position).getVsup());
		return v;
	}
	class MyHand
	{
	 public TextView name,vs,vsup;	
	}
	
}
