/*
 * Adapter for a grid of tag names, one text cell per entity. Handpic_hezuo_Adapter reuses it
 * unchanged.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrania.yyl.R;

import java.util.List;

import entity.Classroom_top_gridview_entity;

/** The hot-tag grid of the 课堂 tab and the home page: one tag name a cell. */
public class Classroom_top_fenl_Adapter extends BaseAdapter {
	private List<Classroom_top_gridview_entity> list;
	private Context context;

	public Classroom_top_fenl_Adapter(Context context, List<Classroom_top_gridview_entity> list) {
		this.context = context;
		this.list = list;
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
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a new cell is inflated. The text is set on every call, so a recycled cell always
		// shows the tag at its new position.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_classroom_top_fenl, null);
		}
		((TextView) convertView.findViewById(R.id.tv)).setText(list.get(position).getTv());
		return convertView;
	}
}
