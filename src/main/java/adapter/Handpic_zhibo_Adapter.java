/*
 * Shows live entries as rows with a round avatar and a caption, reusing recycled rows through a
 * holder saved as the view tag. Each bind sets the caption, initialises the shared image loader
 * with config2 and loads the avatar from the headpic upload folder with the user_options display
 * settings. Unlike the other adapters here, the constructor takes the list first and the context
 * second.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrania.yyl.R;

import entity.handpickfragment_zhibo_entity;

import instance.Instance;

import java.util.ArrayList;
import java.util.List;

import view.XCRoundImageView;

public class Handpic_zhibo_Adapter extends BaseAdapter {
	List<handpickfragment_zhibo_entity> list_zhi=new ArrayList<>();
	int  type=0;
	Context context;
	public Handpic_zhibo_Adapter(List<handpickfragment_zhibo_entity> list_zhi,Context context) {
		this.context=context;
		this.list_zhi=list_zhi;
	}
	@Override
	public int getCount() {
		return list_zhi.size();
	}

	@Override
	public Object getItem(int i) {
		return list_zhi.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}
	/**
	 * hand holds whichever holder was bound last; getView reassigns it on each call before using
	 * it.
	 */
	private MyHand hand;
	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		if(convertView==null){
			hand=new MyHand();
			convertView= LayoutInflater.from(context).inflate(R.layout.handpick_zhibo_adapter,null);
			hand.image= (XCRoundImageView) convertView.findViewById(R.id.imag_pic);
			hand.tv= (TextView) convertView.findViewById(R.id.tv);
			hand.liner_handpic_zhibo= (LinearLayout) convertView.findViewById(R.id.liner_handpic_zhibo);
			convertView.setTag(hand);
		}else
		{
			hand = (MyHand) convertView.getTag();
		}
			hand.tv.setText(list_zhi.get(i).getText());
		Instance.imageLoader.init(Instance.config2);
		Instance.imageLoader.displayImage("http://media.example/upload/headpic/"+list_zhi.get(i).getPic(),hand.image,Instance.user_options);
		return convertView;
	}
	class MyHand{
		private XCRoundImageView image;
		private  TextView tv;
		private LinearLayout liner_handpic_zhibo;
	}
}
