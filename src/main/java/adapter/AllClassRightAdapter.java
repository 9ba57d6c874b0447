/*
 * Fills course rows in a list from a list of Classroom_entity, reusing each row's views through a
 * MyHand holder stored as the row's tag. getView sets the title and subtitle, then picks the price
 * area by the item's lesson status string: "2" shows a current value with a struck-through old
 * price and an old time, "3" shows the old-price value alone, and "0" or "1" shows one fixed
 * label. The item's picture name is appended to a fixed upload path and handed to the shared image
 * loader.
 */
package adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrania.yyl.R;

import entity.Classroom_entity;

import instance.Instance;

import java.util.ArrayList;
import java.util.List;

import view.RoundCornerImageView2;

public class AllClassRightAdapter extends BaseAdapter{
/**
 * The caller's list is stored by reference in the constructor, so the caller owns it and must call
 * notifyDataSetChanged after changing it.
 */
private List<Classroom_entity> list=new ArrayList<>();
	private Context context;
	private MyHand hand;
	public AllClassRightAdapter(Context context, List<Classroom_entity> list) {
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
		// A null convertView means there is no row to recycle, so one is inflated and its child
		// views are cached; otherwise the holder saved in the tag is reused.
		if (convertView==null) {
			hand=new MyHand();
			convertView=LayoutInflater.from(context).inflate(R.layout.adapter_right,null);
			hand.pic=(RoundCornerImageView2)convertView.findViewById(R.id.pic);
			hand.text=(TextView)convertView.findViewById(R.id.text);
			hand.text_midio=(TextView)convertView.findViewById(R.id.text_midio);
			hand.text_money=(TextView)convertView.findViewById(R.id.text_money);
			hand.text_oldmoney=(TextView)convertView.findViewById(R.id.text_oldmoney);
			hand.text_oldtime=(TextView)convertView.findViewById(R.id.text_oldtime);
			convertView.setTag(hand);
		} else {
			hand = (MyHand) convertView.getTag();
		}
		hand.text.setText(list.get(position).getItme_txt());
		hand.text_midio.setText(list.get(position).getItme_midio());
		// Every status branch sets the visibility of both extra views, so a recycled row does not
		// keep the look of the item it showed before.
		if (list.get(position).getLessonStatus().equals("2")) {
			hand.text_money.setText(list.get(position).getItme_time());
			// An empty old price clears the text rather than skipping it, because a recycled row
			// may still hold the previous item's struck-through price.
			if (list.get(position).getOldmoney().length()>0) {
				SpannableString spanString=new SpannableString(list.get(position).getOldmoney());
				StrikethroughSpan span=new StrikethroughSpan();
				// The strike covers the whole string, from 0 to its length; for a four-character
				// old price the span runs from 0 to 4.
				spanString.setSpan(span, 0, list.get(position).getOldmoney().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				hand.text_oldmoney.setText(spanString);
			} else {
				hand.text_oldmoney.setText("");
			}
			hand.text_oldtime.setText(list.get(position).getOldtime());
			hand.text_oldmoney.setVisibility(View.VISIBLE);
			hand.text_oldtime.setVisibility(View.VISIBLE);
		} else if (list.get(position).getLessonStatus().equals("3")) {
			hand.text_money.setText(list.get(position).getOldmoney()
					);
			// INVISIBLE rather than GONE keeps the hidden views' space, so the row layout does not
			// shift between statuses.
			hand.text_oldmoney.setVisibility(View.INVISIBLE);
			hand.text_oldtime.setVisibility(View.INVISIBLE);
		} else if (list.get(position).getLessonStatus().equals("1")) {
			hand.text_money.setText("限时免费");
			hand.text_oldmoney.setVisibility(View.INVISIBLE);
			hand.text_oldtime.setVisibility(View.INVISIBLE);
		} else if (list.get(position).getLessonStatus().equals("0")) {
			hand.text_money.setText("限时免费");
			hand.text_oldmoney.setVisibility(View.INVISIBLE);
			hand.text_oldtime.setVisibility(View.INVISIBLE);
		}
		
		
		
		Instance.imageLoader.init(Instance.config2);
		// The picture name from the item is appended to the privatePicUp upload folder path, and
		// Instance.kandian_option is passed as the display options.
		Instance.imageLoader.displayImage("http://backlogin.example/upload/privatePicUp/"+list.get(position).getPic(), hand.pic, Instance.kandian_option);
		return convertView;
	}
/**
 * Holds one inflated row's child views, so findViewById runs once per row instead of on every
 * bind.
 */
class MyHand{
	private 	RoundCornerImageView2 pic;
	private TextView text,text_midio,text_money,text_oldtime,text_oldmoney;
}
}
