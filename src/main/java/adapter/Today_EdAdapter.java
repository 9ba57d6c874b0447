/*
 * Shows a list of TadayCYBCitme items as rows of three texts (name, vs, vsup) using the
 * adapter_todayed layout. The constructor stores the caller's list by reference and records its
 * size in count. getView inflates a row only when none is recycled, keeps the looked-up views in a
 * MyHand tag, and fills the texts from the item at the given position.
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

public class Today_EdAdapter extends BaseAdapter {
	private MyHand hand;
	private Context context;
	private List<String> mObjects;
	private final Object mLock = new Object();
	private ArrayList<String> mOriginalValues;
	ArrayList<TadayCYBCitme> newValues;
	List<TadayCYBCitme> lists=new ArrayList<>();
	/**
	 * Holds the size only as it was at construction; getCount reads lists.size() each time, so the
	 * two differ once the list grows or shrinks.
	 */
	final int count;
	public Today_EdAdapter(Context context,List<TadayCYBCitme> list)
	{
       this.context=context;
       
       this.lists=list;
       this.count=lists.size();
       
	}
	@Override
	public int getCount() {
		
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		// A null view means no recycled row: inflate and keep the looked-up views in a MyHand
		// tag.
		if(v==null)
		{
			hand=new MyHand();
			v=LayoutInflater.from(context).inflate(R.layout.adapter_todayed, null);
			hand.name=(TextView)v.findViewById(R.id.name);
			hand.vs=(TextView)v.findViewById(R.id.vs);
			hand.vsup=(TextView)v.findViewById(R.id.vsup);
			v.setTag(hand);
		}
		else
		{
			hand=(MyHand)v.getTag();
		}
		
        // Each bind overwrites all three texts, so recycled rows show only the current item.
        hand.name.setText(lists.get(position).getName());
        hand.vs.setText(lists.get(position).getVs());
		hand.vsup.setText(lists.get(position).getVsup());
		
		return v;
	}
	
	
	
	
	class MyHand
	{
	 public TextView name,vs,vsup;	
	}
	
}
