/*
 * Shows Handpicfragment_kandian_entity videos in a list as a cover image and a title. The
 * constructor keeps the caller's list by reference. getView reuses a recycled row's MyHand or
 * inflates a new row, sets the title, and asks the shared image loader for the cover at a fixed
 * URL prefix plus the item's screen value.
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

import entity.Handpicfragment_kandian_entity;

import instance.Instance;

import java.util.ArrayList;
import java.util.List;

public class Watchfocus_two_Adapter extends BaseAdapter {
	private Context context;
	private MyHand hand;
	/**
	 * Replaced by the constructor argument; a null argument makes getCount throw.
	 */
	private List<Handpicfragment_kandian_entity> list_=new ArrayList<>();
	public Watchfocus_two_Adapter(Context context,List<Handpicfragment_kandian_entity> list_)
	{
	this.context=context;
	this.list_=list_;
	}
	@Override
	public long getItemId(int i) {
		
		return i;
	}

	@Override
	public int getCount() {
		
		return list_.size();
	}

	@Override
	public Object getItem(int i) {
		
		return list_.get(i);
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		
		// Only a null view is inflated; recycled rows reuse the MyHand in their tag.
		if(view==null)
		{
			hand=new MyHand();
			view=LayoutInflater.from(context).inflate(R.layout.watchfouce_two_adapter, null);
			hand.pic=(ImageView)view.findViewById(R.id.pic);
			hand.txt=(TextView)view.findViewById(R.id.text);
			view.setTag(hand);
		} else 
		{
			hand=(MyHand)view.getTag();
		}
		hand.txt.setText(list_.get(i).getVideoTitle());
		// The loader is initialised with config2 on every bind, right before the cover is
		// requested with kandian_option.
		Instance.imageLoader.init(Instance.config2);
		Instance.imageLoader.displayImage("http://img-server.example/manage/program/VideoPic/"+list_.get(i).getVideoScreen(),hand.pic,Instance.kandian_option);
		return view;
	}
	   class MyHand
	   {
		  private ImageView pic; 
		  private TextView txt;
	   }

}
