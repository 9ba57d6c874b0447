/*
 * Fills grid cells with a round avatar and a caption taken from Classroom_top_gridview_entity
 * items. The constructor takes the list first and the context second, unlike the other adapters
 * here. Each inflated cell caches its two views in a MyHand holder set as its tag, and getView
 * rebinds the caption and the image on every call.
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

import instance.Instance;

import java.util.ArrayList;
import java.util.List;

import view.XCRoundImageView;

/**所有课程的用户窗口头像适配器
 */
public class Classroom_top_gridview_Adapter extends BaseAdapter{
	private List<Classroom_top_gridview_entity> list=new ArrayList<>();
	private Context context;
	private MyHand hand;
	public Classroom_top_gridview_Adapter(List<Classroom_top_gridview_entity> list,Context context) {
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
			convertView=LayoutInflater.from(context).inflate(R.layout.adapter_classroom_top_gridview, null);
			hand.tv=(TextView)convertView.findViewById(R.id.tv);
			hand.pic=(XCRoundImageView)convertView.findViewById(R.id.imag_pic);
			convertView.setTag(hand);
		} else {
			hand=(MyHand)convertView.getTag();
		}
		hand.tv.setText(list.get(position).getTv());
		Instance.imageLoader.init(Instance.config2);
		// The image address is the headpic upload folder path plus the item's picture name, shown
		// with the Instance.user_bidu options rather than those used for other rows.
		Instance.imageLoader.displayImage("http://backlogin.example/upload/headpic/"+list.get(position).getPic(), hand.pic, Instance.user_bidu);
		
		
		return convertView;
	}
	
	class MyHand{
		private TextView tv;
		private XCRoundImageView pic;
	}
}
