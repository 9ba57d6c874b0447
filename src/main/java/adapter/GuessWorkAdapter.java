/*
 * Feeds a list of plain strings into list rows, one row per string, each shown in a custom text
 * view with a hanging indent. getView reuses recycled rows through the holder stored as the view
 * tag, so findViewById runs only when a row is first inflated.
 */
package adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.LeadingMarginSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrania.yyl.R;

import java.util.ArrayList;
import java.util.List;

import view.MyTextView;

public class GuessWorkAdapter extends BaseAdapter {
	List<String> list=new ArrayList<>();
	private Context context;
	public GuessWorkAdapter(Context context,List<String> list) {
		this.context=context;
		this.list=list;
	}
	private MyHand hand;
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
		if(convertView==null){
			hand=new MyHand();
			convertView= LayoutInflater.from(context).inflate(R.layout.adapter_guesswork,null);
			hand.goss= (MyTextView) convertView.findViewById(R.id.goss);
			convertView.setTag(hand);
		}else
		{

			hand = (MyHand) convertView.getTag();
		}
		// LeadingMarginSpan.Standard(0, 20) keeps the first line flush and indents every wrapped
		// line after it by 20 pixels.
		LeadingMarginSpan.Standard lms =
				new LeadingMarginSpan.Standard(0, 20);

		// 生成SpannableString
		Spannable spn = new SpannableString(list.get(position));

		// The span runs from 0 to the string's length, so it covers the whole item; the inclusive
		// flags let it also cover text inserted at either end.
		spn.setSpan(lms, 0, list.get(position).length(),
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);

		hand.goss.setText(spn);
		return convertView;
	}
	class MyHand{
		private TextView ids;
		private MyTextView goss;
	}

}
