package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.galrania.yyl.R;

import entity.Classroom_entity;

import instance.Instance;

import java.util.ArrayList;
import java.util.List;

import view.MyTextView3;
import view.RoundCornerImageView;

/**
 * 瀑布流 所有课程右节访问的适配器
 */
public class ClassroomAdapter2 extends BaseAdapter {
	private List<Classroom_entity> list_kandian=new ArrayList<>();
	private GridView gv;
	private Context context;
	private MyHand hand;
	/**
	 * gv is kept so the layout listener in MyHand can reach the neighbouring row.
	 */
	public ClassroomAdapter2(GridView gv,Context context,List<Classroom_entity> list) {
		super();
		this.context = context;
		list_kandian=list;
		this.gv=gv;
	}

	@Override
	public int getCount() {
		return list_kandian.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return list_kandian.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView==null) {
			hand=new MyHand();
			convertView=LayoutInflater.from(context).inflate(R.layout.handpic_kandian_adapter, null);
			hand.text=(MyTextView3)convertView.findViewById(R.id.text);
			hand.pic=(RoundCornerImageView)convertView.findViewById(R.id.pic);
			convertView.setTag(hand);
			// The listener is added once per inflated view, not on each bind. It reads the
			// position from the text tag on every layout pass, so it follows whatever item the
			// view currently shows.
			hand.update();
		} else {
			hand=(MyHand)convertView.getTag();
			// a recycled row drops the height it was stretched to for the item it showed before
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		}
		hand.text.setText(list_kandian.get(position).getItme_txt());
		Instance.imageLoader.init(Instance.config2);
		Instance.imageLoader.displayImage("http://backlogin.example/upload/headpic/"+list_kandian.get(position).getPic(), hand.pic, Instance.kandian_option);
		// These two tags feed the listener: the text holds the position and pic holds the row
		// root. Both must be refreshed on every bind.
		hand.text.setTag(position);
		hand.pic.setTag(convertView);
		return convertView;
	}

	class MyHand{
		private RoundCornerImageView pic;
		private MyTextView3 text;
		// equalizes the height of an odd item with its left neighbour
		public void update(){
			try {
				text.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					
					@SuppressWarnings("deprecation")
					@Override
					public void onGlobalLayout() {
						int position=(Integer)text.getTag();
						// Only odd positions act, each paired with position-1. The shorter of
						// the pair is stretched to the taller one. For example, if this row is 300
						// and the one before is 260, the earlier row is set to 300.
						if (position>0 && position%2==1) {
							View v=(View)pic.getTag();
							int height=v.getHeight();
							// the grid's children start at its first visible position; a row no longer
							// shown (its listener stays) has no neighbour among them
							View view=gv.getChildAt(position-1-gv.getFirstVisiblePosition());
							if (view==null) {
								return;
							}
							int lastheight=view.getHeight();
							if (height>lastheight) {
								view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
							} else if(height<lastheight){
								v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, lastheight));
							}
						}
					}
				});
			} catch (Exception e) {
			}
		}
	}
}
