/*
 * Feeds a list view with rows built from the Handpicfragment_bidu_entity list passed to the
 * constructor, which the adapter keeps by reference rather than copying. getView inflates a row
 * only when no recycled view is given and caches its child views in a MyHand tag. It then fills
 * the title, count, time and name texts and starts a remote load of the head picture. getCount,
 * getItem and getItemId all index that same list, and the position doubles as the id.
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

public class MustRead_Adapter extends BaseAdapter {
	/**
	 * Reassigned on every getView call, so it only refers to the holder of the row currently being
	 * bound.
	 */
	private MyHand hand;
	private List<Handpicfragment_bidu_entity> list_bidu = new ArrayList<>();
	private Context context;
	public MustRead_Adapter(Context context,List<Handpicfragment_bidu_entity> list_bidu)
	{
		this.context=context;
		this.list_bidu=list_bidu;
	}
	@Override
	public Object getItem(int i) {
	
		return list_bidu.get(i);
	}

	@Override
	public long getItemId(int i) {
	
		return i;
	}
	@Override
	public int getCount() {
	
		return list_bidu.size();
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		if(view==null)
		{
		  hand=new MyHand();
		  view=LayoutInflater.from(context).inflate(R.layout.mustread_adapter, null);
		  hand.pic=(ImageView)view.findViewById(R.id.pic);
		  hand.tv_top=(TextView)view.findViewById(R.id.tv_top);
		  hand.time=(TextView)view.findViewById(R.id.time);
		  hand.num=(TextView)view.findViewById(R.id.num);
		  hand.name=(TextView)view.findViewById(R.id.tv_name);
		  view.setTag(hand);
		} else 
		{
		  hand=(MyHand)view.getTag();
		}

		hand.tv_top.setText(list_bidu.get(i).getText_top());
		hand.num.setText(list_bidu.get(i).getNum_txt());
		hand.time.setText(list_bidu.get(i).getTime());
		// The name line joins two fields with a colon, e.g. name "Ann" and resem "hi" give
		// "Ann:hi".
		hand.name.setText(list_bidu.get(i).getName()+":"+list_bidu.get(i).getResem());
		// The shared loader is initialised with Instance.config2 on each bind before the display
		// call; the image URL is a fixed prefix followed by the item's pic value.
		Instance.imageLoader.init(Instance.config2);
		Instance.imageLoader.displayImage("http://img-server.example/upload/headpic/"+list_bidu.get(i).getPic(),hand.pic,Instance.user_bidu);
		return view;
	}
    /**
     * Row holder kept as the row's tag so recycled rows skip the findViewById lookups.
     */
    class MyHand
    {
    	private ImageView pic;
    	private TextView tv_top,time,num,name;
    }
	
}
