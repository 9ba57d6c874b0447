/*
 * Shows a flat list with one row per TadayCYBCitme, binding only its getName() into the name
 * TextView of a recycled row whose holder is kept in the view tag.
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

public class IAskAdapterCangW extends BaseAdapter {

	List<TadayCYBCitme> lists = new ArrayList<TadayCYBCitme>();
	private Context context;
	private MyHand hand;

	public IAskAdapterCangW(Context context, List<TadayCYBCitme> list) {
		this.context = context;
		this.lists = list;
		// Records the list size at construction; getCount reads the live list instead, so the two
		// can differ if the caller later changes the list.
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
					R.layout.adapter_iaskcang, null);
			hand.name = (TextView) v.findViewById(R.id.name);
			// Caching the holder in the tag lets recycled rows skip findViewById.
			v.setTag(hand);
		} else {
			hand = (MyHand) v.getTag();
		}
		hand.name.setText(lists.get(position).getName());
		return v;
	}

	ArrayList<TadayCYBCitme> newValues;

	private List<String> mObjects;
	private final Object mLock = new Object();
	private ArrayList<String> mOriginalValues;

	final int count;

	/**
	 * Only name is bound by this adapter; vs and vsup stay null here.
	 */
	class MyHand {
		public TextView vs;
		public TextView name, vsup;

	}

}
