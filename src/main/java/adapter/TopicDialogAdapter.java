/*
 * Fills a dialog list with TopicDialogAdapter_entity options, each shown as two texts beside a
 * checkbox image. The constructor keeps the caller's list by reference. getView inflates a row
 * only when no recycled view is given, caching the views in a MyHand tag, then sets both texts and
 * picks the checked or unchecked drawable from the item's type.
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

import entity.TopicDialogAdapter_entity;

import java.util.ArrayList;
import java.util.List;

public class TopicDialogAdapter extends BaseAdapter {
   
	Context context;
	List<TopicDialogAdapter_entity> list=new ArrayList<>();
	private MyHand hand;
	public TopicDialogAdapter (Context context,List<TopicDialogAdapter_entity>list)
	{
		this.context=context;
		this.list=list;
	}
	@Override
	public int getCount() {
		
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// Only a null view is inflated; otherwise the cached MyHand is taken from the tag.
		if(view==null)
		{
		  hand=new MyHand();
		  view=LayoutInflater.from(context).inflate(R.layout.adapter_dialog_topic, null);
		  hand.pic=(ImageView)view.findViewById(R.id.pic);
		  hand.txt=(TextView)view.findViewById(R.id.txt);
		  hand.txta=(TextView)view.findViewById(R.id.txta);
		  view.setTag(hand);
		} else 
		{
			hand=(MyHand)view.getTag();
		}
		hand.txt.setText(list.get(i).getTxt());
		hand.txta.setText( list.get(i).getTxta());
	    // Type 1 means checked; any other value shows the unchecked box. Both branches set the
	    // image, so a recycled row never keeps the previous state.
	    if(list.get(i).getType()==1)
		{
		  hand.pic.setImageResource(R.drawable.checkbox_on);
		} else 
		{
		  hand.pic.setImageResource(R.drawable.checkbox_off);
		}
		return view;
	}
    /**
     * Holder kept as the row's tag so rebinding skips findViewById.
     */
    class MyHand
    {
    	private ImageView pic;
    	private TextView txt,txta;
    }
}
