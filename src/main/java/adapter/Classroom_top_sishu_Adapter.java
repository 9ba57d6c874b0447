/*
 * Renders Classroom_entity items as rows with a picture, a title, a subtitle and a price area
 * chosen by the lesson status string, following the same status rules as AllClassRightAdapter but
 * with its own layout. Status "2" shows the item's time value as the main figure, with the old
 * price struck through and the old time beside it. Status "3" shows the old-price value alone.
 * Statuses "0" and "1" share one fixed label and hide the extras. The views of each inflated row
 * are cached in a MyHand holder stored as its tag.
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

/**所有课程的内接口 私塾
 */
public class Classroom_top_sishu_Adapter extends BaseAdapter {
	private List<Classroom_entity> list=new ArrayList<>();
	private Context context;
	private MyHand hand;
	public  Classroom_top_sishu_Adapter(Context context,List<Classroom_entity> list) {
		super();
		this.list = list;
		this.context = context;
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
			convertView=LayoutInflater.from(context).inflate(R.layout.adapter_classroom_top_sishu, null);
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
		// The status is compared with equals on the item's string, so getLessonStatus must not
		// return null for any item.
		if (list.get(position).getLessonStatus().equals("2")) {
			hand.text_money.setText(list.get(position).getItme_time());
			// Only a non-empty old price gets the strikethrough; the span runs from 0 to the full
			// length, e.g. 0 to 3 for a three-character price.
			if (list.get(position).getOldmoney().length()>0) {
				SpannableString spanString=new SpannableString(list.get(position).getOldmoney());
				StrikethroughSpan span=new StrikethroughSpan();
				spanString.setSpan(span, 0, list.get(position).getOldmoney().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				hand.text_oldmoney.setText(spanString);
			}
			hand.text_oldtime.setText(list.get(position).getOldtime());
			// Status 2 is the only branch that makes the extras visible; the others set INVISIBLE,
			// so the row keeps their space.
			hand.text_oldmoney.setVisibility(View.VISIBLE);
			hand.text_oldtime.setVisibility(View.VISIBLE);
		} else if (list.get(position).getLessonStatus().equals("3")) {
			hand.text_money.setText(list.get(position).getOldmoney()
			);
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
		// The picture name is appended to the privatePicUp upload folder path, the same folder
		// AllClassRightAdapter uses.
		Instance.imageLoader.displayImage("http://backlogin.example/upload/privatePicUp/"+list.get(position).getPic(), hand.pic, Instance.kandian_option);
		return convertView;
	}
	/**
	 * Holds one row's child views, looked up once at inflation and read back from the tag on
	 * reuse.
	 */
	class MyHand{
		private 	RoundCornerImageView2 pic;
		private TextView text,text_midio,text_money,text_oldtime,text_oldmoney;
	}
}
