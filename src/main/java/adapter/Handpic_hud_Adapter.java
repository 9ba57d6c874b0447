/*
 * Shows entries with a top text, a bottom text and a picture, in rows inflated from
 * handpic_hud_adapter and reused through a holder kept as the view tag. Each bind sets both texts,
 * then initialises the shared image loader with config2 and loads the picture from the headpic
 * upload folder using the user_bidu options.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrania.yyl.R;

import entity.Handpickfragment_hud_entity;

import instance.Instance;

import java.util.ArrayList;
import java.util.List;

public class Handpic_hud_Adapter extends BaseAdapter {
	private List<Handpickfragment_hud_entity> list_hud=new ArrayList<>();
	private Context context;

	public Handpic_hud_Adapter(Context context,List<Handpickfragment_hud_entity> list_hud) {
		this.context=context;
		this.list_hud=list_hud;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public int getCount() {
		return list_hud.size();
	}

	@Override
	public Object getItem(int i) {
		return list_hud.get(i);
	}

	private MyHand hand;

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// A fresh row is inflated only when nothing was recycled; otherwise the holder saved in
		// the tag supplies the child views without another findViewById.
		if (view == null) {
			hand = new MyHand();
			view = LayoutInflater.from(context).inflate(R.layout.handpic_hud_adapter, null);
			hand.tv_bottom = (TextView) view.findViewById(R.id.tv_bottom);
			hand.tv_top = (TextView) view.findViewById(R.id.tv_top);
			hand.pic = (ImageView) view.findViewById(R.id.pic);
			view.setTag(hand);
		} else {
			hand = (MyHand) view.getTag();
		}
		hand.tv_top.setText(list_hud.get(i).getText_top());
		hand.tv_bottom.setText(list_hud.get(i).getText_bottom());
		Instance.imageLoader.init(Instance.config2);
		Instance.imageLoader.displayImage("http://media.example/upload/headpic/"+list_hud.get(i).getPic(), hand.pic,Instance.user_bidu);
		return view;
	}

	class MyHand {
		private ImageView pic;
		private TextView tv_top;
		private TextView tv_bottom;
	}
}
