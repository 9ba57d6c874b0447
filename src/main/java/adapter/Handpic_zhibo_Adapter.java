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

/**
 * Rows with a round picture and a line of text for each entry, backed by list_zhi by reference.
 */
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
	private MyHand hand;
	@Override
	public View getView(int i, View view1, ViewGroup viewGroup) {
		// New rows are inflated and their views are looked up once. Recycled rows take the holder
		// from the tag.
		if(view1==null){
			hand=new MyHand();
			view1= LayoutInflater.from(context).inflate(R.layout.handpick_zhibo_adapter,null);
			hand.iamg= (XCRoundImageView) view1.findViewById(R.id.imag_pic);
			hand.tv= (TextView) view1.findViewById(R.id.tv);
			hand.liner_handpic_zhibo= (LinearLayout) view1.findViewById(R.id.liner_handpic_zhibo);
			view1.setTag(hand);
		}else
		{
			hand = (MyHand) view1.getTag();
		}
			hand.tv.setText(list_zhi.get(i).getText());
		// The shared loader is initialised with config2 on every bind. Then the headpic image
		// named by getPic loads into the round view with the user_options.
		Instance.imageLoader.init(Instance.config2);
		Instance.imageLoader.displayImage("http://media.example/upload/headpic/"+list_zhi.get(i).getPic(),hand.iamg,Instance.user_options);
		return view1;
	}
	class MyHand{
		private XCRoundImageView iamg;
		private  TextView tv;
		private LinearLayout liner_handpic_zhibo;
	}
}
