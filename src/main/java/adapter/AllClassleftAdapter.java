/*
 * Binds the category list on the left. Each row shows its entity's text. An entity whose type is
 * "0" is drawn as the marked row, with its vv view shown and a white background. Any other type
 * hides vv and uses a light gray background. Row views are cached in a MyHand holder kept as the
 * row's tag.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrania.yyl.R;

import entity.Classroom_top_gridview_entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有课程左侧分类列表适配器
 */
public class AllClassleftAdapter extends BaseAdapter{
	private List<Classroom_top_gridview_entity> list=new ArrayList<>();
	private Context context;
	private AllClassleftAdapter.MyHand hand;
	public AllClassleftAdapter(Context context,List<Classroom_top_gridview_entity> list) {
		super();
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView==null) {
			hand=new MyHand();
			convertView=LayoutInflater.from(context).inflate(R.layout.adapter_classallleft, null);
			hand.tv=(TextView)convertView.findViewById(R.id.tv);
			hand.vv=convertView.findViewById(R.id.vv);
			convertView.setTag(hand);
		} else {
			hand=(MyHand)convertView.getTag();
		}
		hand.tv.setText(list.get(position).getTv());
		// Both branches set vv and the background, so a recycled row drops the marked look of its
		// previous item; getType must not be null for any entity.
		if (list.get(position).getType().equals("0")) {
			hand.vv.setVisibility(View.VISIBLE);
			hand.tv.setBackgroundColor(0xffffffff);
		} else {
			hand.vv.setVisibility(View.GONE);
			hand.tv.setBackgroundColor(0xfff4f4f4);
		}
		return convertView;
	}
	class MyHand{
		private TextView tv;
		private View vv;
	}
}
