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

/**
 * Rows of vote options; a tv_toup click goes to the MyClickListener from the constructor, with the
 * row index as the clicked view's tag.
 */
public class TopicAdapter extends BaseAdapter implements View.OnClickListener {
	List<Topic_entity> list=new ArrayList<>();
	private MyThead head;
	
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
	    {head=new MyThead();
		view=LayoutInflater.from(context).inflate(R.layout.adapter_top, null);
	    head.tv_A=(TextView)view.findViewById(R.id.tv_A);
		head.tv_text=(MyTextView2)view.findViewById(R.id.tv_text);
		head.tv_num=(TextView)view.findViewById(R.id.tv_num);
		head.tv_toup=(TextView)view.findViewById(R.id.tv_toup);
		head.gpview=(GoodProgressView)view.findViewById(R.id.good_progress_view);
		head.tv_num2=(TextView)view.findViewById(R.id.tv_num2);
		view.setTag(head);
	    }
		   else 
		   {head=(MyThead)view.getTag();
		   }
		int[] color={list.get(i).getPg_color1(),list.get(i).getPg_color2()};
		head.gpview.setColors(color);
		// getText_unm must parse as an int, e.g. "45" gives progress 45 and labels "45%"; anything
		// else throws NumberFormatException during binding.
		head.gpview.setProgressValue(Integer.parseInt(list.get(i).getText_unm()));
		head.gpview.postInvalidate();
		head.tv_A.setText(list.get(i).getText_A());
		head.tv_A.setBackgroundResource(list.get(i).getBg_pic());
		head.tv_text.setText(list.get(i).getText());
		head.tv_text.setTextColor(list.get(i).getText_color());
		head.tv_num.setText(list.get(i).getText_unm()+"%");
		head.tv_num.setTextColor(list.get(i).getText_color());
		head.tv_num2.setText(list.get(i).getText_unm()+"%");
		head.tv_num2.setTextColor(list.get(i).getText_color());
		// Type "1" shows only tv_num2; any other type shows tv_num and tv_toup. Both branches set
		// all three, since recycled rows keep earlier visibility.
		if(list.get(i).getType().equals("1"))
		{

			head.tv_num2.setVisibility(View.VISIBLE);
			head.tv_num.setVisibility(View.GONE);
			head.tv_toup.setVisibility(View.GONE);
		
		} else
		{

			head.tv_num2.setVisibility(View.GONE);
			head.tv_num.setVisibility(View.VISIBLE);
			head.tv_toup.setVisibility(View.VISIBLE);
		
		}
		head.tv_toup.setOnClickListener(this);
		// Set on every bind so a recycled button reports its current position, not the one it was
		// created for.
		head.tv_toup.setTag(i);
		return view;
	}
    class MyThead
    {
    	private TextView tv_A,tv_num,tv_toup,tv_num2;
    	GoodProgressView gpview;
    	ProgressBar progressBar;
    	private MyTextView2 tv_text;
    }

    private MyClickListener mListener;
    /**
     * Receives the clicked tv_toup; its getTag() is the Integer row index.
     */
    public interface MyClickListener { 
        public void clickListener(View v); 
    } 
	@Override
	public void onClick(View view) {
		
		// mListener must be non-null or the first click throws.
		mListener.clickListener(view);
	
	}


	
	
	

}
