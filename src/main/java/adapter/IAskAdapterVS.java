/*
 * Shows a flat list with one row per TadayCYBCitme, filling three TextViews from getName(),
 * getVs() and getVsup(). Views come from the adapter_iaskvs layout and are cached in a holder
 * stored in the view tag, so a recycled row is rebound without another lookup.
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

public class IAskAdapterVS extends BaseAdapter {
	List<TadayCYBCitme> lists = new ArrayList<TadayCYBCitme>();
	private Context context;
	private MyHand hand;

	public IAskAdapterVS(Context context, List<TadayCYBCitme> list) {
		this.context = context;
		this.lists = list;
		// Snapshot of the size at construction; getCount uses lists.size() directly, so later
		// additions show up even though this value does not change.
		count = lists.size();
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
		if (v == null) {
			hand = new MyHand();
			v = LayoutInflater.from(context).inflate(
					R.layout.adapter_iaskvs, null);
			hand.name = (TextView) v.findViewById(R.id.name);
			hand.vs = (TextView) v.findViewById(R.id.vs);
			hand.vsup = (TextView) v.findViewById(R.id.vsup);
			v.setTag(hand);
		} else {
			hand = (MyHand) v.getTag();
		}
		// All three texts are set on every bind, so a recycled row never shows the previous item's
		// values.
		hand.name.setText(lists.get(position).getName());
		hand.vs.setText(lists.get(position).getVs());
		hand.vsup.setText(lists.get(position).getVsup());
		return v;
	}

	ArrayList<TadayCYBCitme> newValues;

	
	final int count;

	private List<String> mObjects;
	private final Object mLock = new Object();
	private ArrayList<String> mOriginalValues;

	class MyHand {
		public TextView vs;
		public TextView name, vsup;

	}

}
