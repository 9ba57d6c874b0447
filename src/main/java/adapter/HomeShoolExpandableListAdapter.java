/*
 * Backs a two-level expandable list: each group row is a HomeshoolList_entity from list_group, and
 * its children are the list stored in dataset under that group's getTxt() text. Every child lookup
 * goes list_group position → group text → dataset list → child position, so list_group and dataset
 * must stay in step. Group and child views are recycled through holder objects kept in their view
 * tags. Each entity's getImag() value "0" selects one icon and colour scheme, and any other value
 * selects the other.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrania.yyl.R;

import entity.HomeshoolList_entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeShoolExpandableListAdapter extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * Groups in display order; their getTxt() values are the keys into dataset.
	 */
	public List<HomeshoolList_entity> list_group = new ArrayList<HomeshoolList_entity>();
	private List<HomeshoolList_entity> list_child = new ArrayList<HomeshoolList_entity>();
	/**
	 * Maps a group's text to its child entities; a group whose text has no key here makes
	 * HashMap.get return null and the child methods throw a NullPointerException.
	 */
	private Map<String, List<HomeshoolList_entity>> dataset = new HashMap<String, List<HomeshoolList_entity>>();
	/**
	 * Holder used by the most recent getGroupView call; it is reassigned on every call and carries
	 * no state between calls.
	 */
	private MyHandGroup handg;
	private MyHandChild handc;

	public HomeShoolExpandableListAdapter(Context context,
			List<HomeshoolList_entity> list_group,
			Map<String, List<HomeshoolList_entity>> dataset) {
		this.context = context;
		this.list_group = list_group;
		this.dataset = dataset;
	}

	class MyHandGroup {
		private ImageView imgg;
		private TextView tvg;
	}

	class MyHandChild {
		private ImageView imgc;
		private TextView tvc;
		private LinearLayout lin_bg;
	}

	@Override
	public int getGroupCount() {

		// The group count is the number of map keys, while the other methods index list_group, so
		// list_group needs at least this many entries.
		return dataset.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		return dataset.get(list_group.get(groupPosition).getTxt()).size();
	}

	@Override
	public Object getGroup(int groupPosition) {

		return list_group.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return dataset.get(list_group.get(groupPosition).getTxt()).get(
				childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {

		// Ids are just positions, which is why hasStableIds reports false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		return childPosition;
	}

	@Override
	public boolean hasStableIds() {

		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

				if (convertView == null) {
			// A fresh row inflates the layout once and caches its views in the tag; recycled rows
			// reuse that holder.
			handg = new MyHandGroup();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_homeshool_group, null);
			handg.imgg = (ImageView) convertView.findViewById(R.id.imgg);
			handg.tvg = (TextView) convertView.findViewById(R.id.tvg);
			convertView.setTag(handg);
		} else {
			handg = (MyHandGroup) convertView.getTag();
		}
		handg.tvg.setText(list_group.get(groupPosition).getTxt());
		// A getImag() value of "0" shows the up_homes image and any other value shows down_homes;
		// a null value throws.
		if (list_group.get(groupPosition).getImag().equals("0")) {
			handg.imgg.setImageResource(R.drawable.up_homes);

		} else {
			handg.imgg.setImageResource(R.drawable.down_homes);
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {

			handc = new MyHandChild();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_homeshool_child, null);
			handc.imgc = (ImageView) convertView.findViewById(R.id.imgc);
			handc.tvc = (TextView) convertView.findViewById(R.id.tvc);
			handc.lin_bg = (LinearLayout) convertView
					.findViewById(R.id.lin_bg);
			convertView.setTag(handc);
		} else {
			handc = (MyHandChild) convertView.getTag();
		}

		handc.tvc.setText(dataset.get(list_group.get(groupPosition).getTxt())
				.get(childPosition).getTxt());

		// Both branches set the icon, text colour and background together, so a recycled row never
		// keeps the previous child's look.
		if (dataset.get(list_group.get(groupPosition).getTxt())
				.get(childPosition).getImag().equals("0")) {
			handc.imgc.setImageResource(R.drawable.bofang_homes_pressed);
			handc.tvc.setTextColor(0xff3855dd);
			handc.lin_bg.setBackgroundColor(0xfff4f4f4);
		} else {
			handc.imgc.setImageResource(R.drawable.bofang_homes);
			handc.lin_bg.setBackgroundColor(0xffffffff);
			handc.tvc.setTextColor(0xff888888);

		}
		return convertView;
	}

	/*
	 * true if the child is selectable
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}

}
