/*
 * Lists topic entries, each with a text and a count, plus a marker that is shown only for items of
 * type "1". Rows are reused through a holder kept in the view tag, so the lookups happen once per
 * inflated row.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrania.yyl.R;

import entity.Handpicfragment_huati_entity;

import java.util.ArrayList;
import java.util.List;

public class Handpic_huiti_Adapter extends BaseAdapter {
	private List<Handpicfragment_huati_entity> list=new ArrayList<>();
	private Context context;
	public Handpic_huiti_Adapter(Context context,List<Handpicfragment_huati_entity> list) {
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
	private MyHand hand;
	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		if(view==null){
			hand=new MyHand();
			view= LayoutInflater.from(context).inflate(R.layout.adapter_huati_handpick,null);
			hand.txt= (TextView) view.findViewById(R.id.tv_huti_txt);
			hand.num= (TextView) view.findViewById(R.id.tv_huti_num);
			hand.rem= (TextView) view.findViewById(R.id.rem);
			view.setTag(hand);
		}else
		{
			hand = (MyHand) view.getTag();
		}
		// Visibility is set in both branches because a recycled row may still show the marker from
		// its previous item; getType() must be non-null.
		if(list.get(i).getType().equals("1")){
			hand.rem.setVisibility(View.VISIBLE);
		}else{
			hand.rem.setVisibility(View.GONE);
		}
			hand.txt.setText(list.get(i).getTxt());
		hand.num.setText(list.get(i).getNum());
		return view;
	}
	class MyHand{
		private TextView txt;
		private TextView num;
		private TextView rem;
	}
}
