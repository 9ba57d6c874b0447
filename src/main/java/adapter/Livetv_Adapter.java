/*
 * Binds live-broadcast entries to two row layouts picked by each Livetv_entity's getType(). Type 0
 * shows one avatar, name, text and time. Type 1 adds a second avatar, name and text from the
 * entity's "two" fields. Each layout's views are cached in its own holder class in the view tag.
 * Avatars load through the shared image loader in Instance with its user display options.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrania.yyl.R;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import entity.Livetv_entity;

import instance.Instance;

import java.util.ArrayList;
import java.util.List;

import view.XCRoundImageView;

public class Livetv_Adapter extends BaseAdapter {
	private List<Livetv_entity> list_ = new ArrayList<Livetv_entity>();
	private Context context;
	private Myhand_0 hand_0;
	private Myhand_1 hand_1;

	public Livetv_Adapter(Context context, List<Livetv_entity> list_zhib) {
		this.context = context;
		this.list_ = list_zhib;
	}

	@Override
	public int getItemViewType(int position) {
		// Android requires view types below getViewTypeCount, so getType() must return 0 or 1
		// here.
		return list_.get(position).getType();
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return list_.get(position);
	}

	@Override
	public int getCount() {
		return list_.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		switch (getItemViewType(position)) {
		case 0:
			if (convertView == null) {
				hand_0 = new Myhand_0();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.livetv0_adapter, null);
				hand_0.pic1 = (XCRoundImageView) convertView
						.findViewById(R.id.img_tou);
				hand_0.name1 = (TextView) convertView
						.findViewById(R.id.username);
				hand_0.text1 = (TextView) convertView
						.findViewById(R.id.ContentSplitUp);
				hand_0.time = (TextView) convertView.findViewById(R.id.time);
				convertView.setTag(hand_0);
			} else {
				hand_0 = (Myhand_0) convertView.getTag();
			}
			hand_0.time.setText(list_.get(position).getTime());
			hand_0.text1.setText(list_.get(position).getText_one());
			hand_0.name1.setText(list_.get(position).getUsernameone());
			// The shared loader is initialised on every bind before an image is displayed.
			instance.Instance.imageLoader.init(ImageLoaderConfiguration
					.createDefault(context));
			// Concatenating with "" turns a null picture value into the string "null" instead of
			// passing null to the loader.
			instance.Instance.imageLoader.displayImage("" + list_.get(position).getPicone(),
					hand_0.pic1, instance.Instance.user_options);
			break;
		case 1:
			if (convertView == null) {
				hand_1 = new Myhand_1();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.livetv1_adapter, null);
				hand_1.name1 = (TextView) convertView
						.findViewById(R.id.username);
				hand_1.name2 = (TextView) convertView.findViewById(R.id.jiabin);
				hand_1.pic1 = (XCRoundImageView) convertView
						.findViewById(R.id.img_tou);
				hand_1.pic2 = (XCRoundImageView) convertView
						.findViewById(R.id.im_th);
				hand_1.text1 = (TextView) convertView
						.findViewById(R.id.ContentSplitUp);
				hand_1.text2 = (TextView) convertView.findViewById(R.id.jia_con);
				hand_1.time = (TextView) convertView.findViewById(R.id.time);
				convertView.setTag(hand_1);
			} else {
				hand_1 = (Myhand_1) convertView.getTag();
			}
			// Type 1 rows load both pictures before setting the texts; every field is rebound, so
			// nothing from a recycled row remains.
			instance.Instance.imageLoader.init(ImageLoaderConfiguration
					.createDefault(context));
			instance.Instance.imageLoader.displayImage("" +list_.get(position).getPicone(),
					hand_1.pic1, instance.Instance.user_options);
			instance.Instance.imageLoader.displayImage("" +list_.get(position).getPictwo(),
					hand_1.pic2, instance.Instance.user_options);
			hand_1.time.setText(list_.get(position).getTime());
			hand_1.text1.setText(list_.get(position).getText_one());
			hand_1.name1.setText(list_.get(position).getUsernameone());
			hand_1.text2.setText(list_.get(position).getText_two());
			hand_1.name2.setText(list_.get(position).getUsernametwo());
			break;

		default:
			// Any other type returns convertView unchanged.
			break;
		}

		return convertView;
	}

	class Myhand_0 {
		private XCRoundImageView pic1;
		private TextView name1, text1, time;
	}

	class Myhand_1 {
		private XCRoundImageView pic1, pic2;
		private TextView name1, text1, name2, text2;
		private TextView time;
	}

}
