/*
 * Binds Topic_entity items to poll rows. Each row has a label with a background image, the topic
 * text, a two-colour GoodProgressView and a percentage text. The item's type chooses the layout:
 * type "1" shows only tv_num2, while any other type shows tv_num and the tv_toup button. Clicks on
 * tv_toup reach this adapter's onClick, which passes the view to the MyClickListener given to the
 * constructor. The row position is stored as that view's tag so the listener can find the item.
 */
package adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galrania.yyl.R;

import entity.Topic_entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import view.GoodProgressView;
import view.MyTextView2;

public class TopicAdapter extends BaseAdapter implements View.OnClickListener {
	List<Topic_entity> list=new ArrayList<>();
	private MyHand hand;
	
	Context context;
	Timer timer=new Timer();
	TimerTask task=new TimerTask() {
		
		@Override
		public void run() {
			Message message=new Message();
			message.what=1;
			handler.sendMessage(message);
		}
	};
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			if(msg.what==1)
			{
				
			}
			super.handleMessage(msg);

		};
	};
	/**
	 * mListener must be non-null whenever a tv_toup button can be clicked, because onClick calls
	 * it without a check.
	 */
	public TopicAdapter(List<Topic_entity> list,Context context,MyClickListener mListener)
	{
		this.list=list;
		this.context=context;
		this.mListener=mListener;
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
	public View getView(final int i, View view, ViewGroup viewGroup) {
	 
		if(view==null)
	    {hand=new MyHand();
		view=LayoutInflater.from(context).inflate(R.layout.adapter_top, null);
	    hand.tv_A=(TextView)view.findViewById(R.id.tv_A);
		hand.tv_text=(MyTextView2)view.findViewById(R.id.tv_text);
		hand.tv_num=(TextView)view.findViewById(R.id.tv_num);
		hand.tv_toup=(TextView)view.findViewById(R.id.tv_toup);
		hand.gpview=(GoodProgressView)view.findViewById(R.id.good_progress_view);
		hand.tv_num2=(TextView)view.findViewById(R.id.tv_num2);
		view.setTag(hand);
	    }
		   else 
		   {hand=(MyHand)view.getTag();
		   }
		// The bar is drawn with the item's two colours in this order.
		int[] color={list.get(i).getPg_color1(),list.get(i).getPg_color2()};
		hand.gpview.setColors(color);
		// getText_unm must hold an integer string or parseInt throws; e.g. "45" sets progress 45
		// and both percentage texts to "45%".
		hand.gpview.setProgressValue(Integer.parseInt(list.get(i).getText_unm()));
		hand.gpview.postInvalidate();
		hand.tv_A.setText(list.get(i).getText_A());
		hand.tv_A.setBackgroundResource(list.get(i).getBg_pic());
		hand.tv_text.setText(list.get(i).getText());
		hand.tv_text.setTextColor(list.get(i).getText_color());
		hand.tv_num.setText(list.get(i).getText_unm()+"%");
		hand.tv_num.setTextColor(list.get(i).getText_color());
		hand.tv_num2.setText(list.get(i).getText_unm()+"%");
		hand.tv_num2.setTextColor(list.get(i).getText_color());
		// getType must not be null, or equals throws; both branches set all three visibilities so
		// a recycled row cannot keep the other layout.
		if(list.get(i).getType().equals("1"))
		{

			hand.tv_num2.setVisibility(View.VISIBLE);
			hand.tv_num.setVisibility(View.GONE);
			hand.tv_toup.setVisibility(View.GONE);
		
		} else
		{

			hand.tv_num2.setVisibility(View.GONE);
			hand.tv_num.setVisibility(View.VISIBLE);
			hand.tv_toup.setVisibility(View.VISIBLE);
		
		}
		// The position tag is rewritten on each bind because a recycled tv_toup would otherwise
		// carry the position of the item it showed before.
		hand.tv_toup.setOnClickListener(this);
		hand.tv_toup.setTag(i);
		return view;
	}
    class MyHand
    {
    	private TextView tv_A,tv_num,tv_toup,tv_num2;
    	GoodProgressView gpview;
    	ProgressBar progressBar;
    	private MyTextView2 tv_text;
    }

    private MyClickListener mListener;
    /**
     * Callback that receives the clicked tv_toup view; the row index is read from its tag.
     */
    public interface MyClickListener { 
        public void clickListener(View v); 
    } 
	@Override
	public void onClick(View view) {
		
		mListener.clickListener(view);
	
	}


	
	
	

}
