/*
 * Binds entries with a title, a count, a time, a "name:resem" label and an avatar into rows
 * inflated from handpic_bidu_adapter, reusing recycled rows through a holder stored in the view
 * tag. On each bind the shared image loader is initialised with Instance.config2, then the avatar
 * is fetched from the headpic upload folder with the user_bidu display options.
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

import entity.Handpicfragment_bidu_entity;

import instance.Instance;

import java.util.ArrayList;
import java.util.List;

public class Handpic_bidu_Adapter extends BaseAdapter {
	private  Context context;
	private List<Handpicfragment_bidu_entity> list_bidu=new ArrayList<>();
	public Handpic_bidu_Adapter(Context context,List<Handpicfragment_bidu_entity> list_bidu) {
		this.context=context;
		this.list_bidu=list_bidu;
	}
	@Override
	public Object getItem(int i) {
		return list_bidu.get(i);
	}

	@Override
	public int getCount() {
		return list_bidu.size();
	}

	@Override
	public long getItemId(int i) {
		return i;
	}
	private MyHand hand;
	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		if(view==null){
			hand=new MyHand();
			view= LayoutInflater.from(context).inflate(R.layout.handpic_bidu_adapter,null);
			hand.pic= (ImageView) view.findViewById(R.id.pic);
			hand.tv_top= (TextView) view.findViewById(R.id.tv_top);
			hand.time= (TextView) view.findViewById(R.id.time);
			hand.num= (TextView) view.findViewById(R.id.num);
			hand.tv_name= (TextView) view.findViewById(R.id.tv_name);

			view.setTag(hand);
		}else
		{
			hand = (MyHand) view.getTag();
		}
		hand.tv_top.setText(list_bidu.get(i).getText_top());
		hand.num.setText(list_bidu.get(i).getNum_txt());
		hand.time.setText(list_bidu.get(i).getTime());
		// Name and resem are joined by a colon into one label; for example, name "A" and resem
		// "hi" show as "A:hi".
		hand.tv_name.setText(list_bidu.get(i).getName()+":"+list_bidu.get(i).getResem());
		// The loader is initialised before displayImage on every bind, so it is configured by the
		// time the picture is requested.
		Instance.imageLoader.init(Instance.config2);
		Instance.imageLoader.displayImage("http://media.example/upload/headpic/"+list_bidu.get(i).getPic(), hand.pic,Instance.user_bidu);
		return view;
	}
	class MyHand{
		private ImageView pic;
		private TextView tv_top;
		private TextView time;
		private TextView num;
		private TextView tv_name;
	}
}
