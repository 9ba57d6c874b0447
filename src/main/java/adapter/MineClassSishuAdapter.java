/*
 * Lists classroom entries as rows with a picture, a title, a second text line and the remaining
 * validity in days. Each bind fills the texts from the Classroom_entity and loads the picture from
 * a fixed upload folder plus getPic(). The image loader in Instance is initialised with config2
 * and the kandian display options. Views are reused through a holder stored in the row's tag.
 */
package adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrania.yyl.R;

import entity.Classroom_entity;

import instance.Instance;

import java.util.ArrayList;
import java.util.List;

import view.RoundCornerImageView2;

public class MineClassSishuAdapter extends BaseAdapter {
	private List<Classroom_entity> list = new ArrayList<Classroom_entity>();
	private Context context;
	private MyHand hand;

	public MineClassSishuAdapter(Context context, List<Classroom_entity> list) {
		this.list = list;
		this.context = context;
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
		if (convertView == null) {
			hand = new MyHand();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_mineclass_sishu, null);
			hand.pic = (RoundCornerImageView2) convertView
					.findViewById(R.id.pic);
			hand.text = (TextView) convertView.findViewById(R.id.text);
			hand.text_midio= (TextView) convertView.findViewById(R.id.text_midio);
			hand.text_money= (TextView) convertView.findViewById(R.id.text_money);
			convertView.setTag(hand);
		} else {
			hand = (MyHand) convertView.getTag();
		}
		hand.text.setText(list.get(position).getItme_txt());
		hand.text_midio.setText(list.get(position).getItme_midio());
		// Builds HTML so that only the day count is drawn in red; for getOldtime() "5" the row
		// reads the remaining-validity label, then a red 5, then the day suffix.
		hand.text_money.setText(Html.fromHtml("有效期剩余："+
				"<font color="+"\"#e24343\""
				+" size="+"\"14\">"+
				list.get(position).getOldtime()
				+"</font>"+"天"));
		// Initialises the shared loader with config2 on every bind, just before the picture
		// request that depends on it.
		instance.Instance.imageLoader.init(instance.Instance.config2);
		instance.Instance.imageLoader.displayImage("http://media-host.example/upload/privatePicUp/"
				+ list.get(position).getPic(), hand.pic,
				instance.Instance.kandian_option);
		return convertView;
	}

	class MyHand {
		private RoundCornerImageView2 pic;
		private TextView text,text_midio,text_money;
		/**
		 * These two views are declared but never looked up or filled by getView.
		 */
		private TextView text_oldtime,text_oldmoney;
	}

}
