/*
 * Adapter that turns topic entities into list rows. It reuses recycled row views and rebinds every
 * field each time.
 */
package dbhelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrania.yyl.R;

import java.util.List;

import entity.AdapterTopicList_entity;

/** Rows of the topic list: title, summary, "N人互动", a hot mark and whether the vote is open. */
public class AdapterTopicList extends BaseAdapter {
	private List<AdapterTopicList_entity> list;
	private Context context;

	public AdapterTopicList(Context context, List<AdapterTopicList_entity> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.adapter_topic_list, null);
		}
		// Every field is set on each call, because a recycled row still holds the previous topic's
		// values. A voteStatus of "1" reads 投票中, and any other value reads 已结束.
		AdapterTopicList_entity row = list.get(i);
		((TextView) view.findViewById(R.id.title)).setText(row.getTitle());
		((TextView) view.findViewById(R.id.title_jie)).setText(row.getTitle_jie());
		((TextView) view.findViewById(R.id.num)).setText(row.getNum());
		// Only type "1" shows the hot mark. Any other value, including null, hides it, and writing
		// "1".equals avoids a null check.
		view.findViewById(R.id.hot).setVisibility("1".equals(row.getType()) ? View.VISIBLE : View.GONE);
		((TextView) view.findViewById(R.id.status)).setText("1".equals(row.getVoteStatus()) ? "投票中" : "已结束");
		return view;
	}
}
