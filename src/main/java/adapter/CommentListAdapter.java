/*
 * Shows comments with an avatar, a name, a time and the text, and highlights any trailing
 * forwarded part of the text. Each row's imag_pl icon gets this adapter as its click listener and
 * its row position as its tag. onClick hands the clicked view to the MyClickListener given at
 * construction, which can read that tag to find the comment.
 */
package adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrania.yyl.R;

import entity.CommentList_entity;

import instance.Instance;

import java.util.ArrayList;
import java.util.List;

import view.XCRoundImageView;

/**评论列表适配器
 */
public class CommentListAdapter extends BaseAdapter implements OnClickListener {
	List<CommentList_entity> list=new ArrayList<>();
	private Context context;
	private MyHand hand;
	private MyClickListener mListener;
	public CommentListAdapter(Context context,List<CommentList_entity> list,MyClickListener mListener) {
		super();
		this.context = context;
		this.list = list;
		this.mListener=mListener;
	}
	
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * A shared builder field, replaced by a new one for each comment that needs highlighting and
	 * read only within that same getView call.
	 */
	SpannableStringBuilder spannable;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView==null) {
			hand=new MyHand();
			convertView=LayoutInflater.from(context).inflate(R.layout.adapter_comment, null);
			hand.name=(TextView)convertView.findViewById(R.id.name);
			hand.pic=(XCRoundImageView)convertView.findViewById(R.id.imag_pic);
			hand.time=(TextView)convertView.findViewById(R.id.time);
			hand.imag_pl=(ImageView)convertView.findViewById(R.id.imag_pl);
			hand.text=(TextView)convertView.findViewById(R.id.text);
			convertView.setTag(hand);
		} else {
			hand=(MyHand)convertView.getTag();
		}
		Instance.imageLoader.init(Instance.config2);
		Instance.imageLoader.displayImage("http://backlogin.example/upload/lc_headpic/"+list.get(position).getPic(), hand.pic, Instance.user_options);
		hand.name.setText(list.get(position).getName());
		hand.time.setText(list.get(position).getTime());
		// lastIndexOf finds the last "//@" marker, and the text from there to the end is coloured;
		// > 0 leaves text that starts with the marker, or has none (-1), plain. For "ok//@x: y"
		// the marker is at 2 and the span covers 2 to 9.
		if (list.get(position).getText().lastIndexOf("//@")>0) {
			spannable = new SpannableStringBuilder(list.get(position).getText());
			spannable.setSpan(new ForegroundColorSpan(0xff2cb8d6), list.get(position).getText().lastIndexOf("//@"),
					list.get(position).getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			hand.text.setText(spannable);
		} else {
			hand.text.setText(list.get(position).getText());
		}
		
		
		// The same listener is set on every bind, but the tag must be set to the current position
		// so that a recycled icon reports its new row.
		hand.imag_pl.setOnClickListener(this);
		hand.imag_pl.setTag(position);
		return convertView;
	}
	class MyHand{
		private TextView time,name,text;
		private XCRoundImageView pic;
		private ImageView imag_pl;
	}
	/**
	 * Callback for the comment icon; the view passed in carries the row position as its Integer
	 * tag.
	 */
	public interface MyClickListener{
		public void clickListener(View v);
	}

	@Override
	public void onClick(View v) {
		
		mListener.clickListener(v);
		
	}
}
