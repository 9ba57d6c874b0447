/*
 * Shows a mixed list of Classroom_entity items in three row layouts chosen by each item's
 * getItme_type: 0 is a text-only row, 1 has a picture, title, subtitle and a coloured time line,
 * and 2 and 3 share a row with picture, title, subtitle and a plain time. Each layout has its own
 * holder class kept in the row tag. The list view only hands back a convertView of the same view
 * type, which is why the cast in each case matches. Images come from the shared image loader,
 * using the item's picture name under a fixed upload path.
 */
package adapter;

import android.content.Context;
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

/**
 * 课堂数据适配器   三种布局
 * @分别是 图文、课堂、私塾、
 */
public class ClassroomAdapter extends BaseAdapter{
	private List<Classroom_entity> list=new ArrayList<>();
	private Context context;
	private MyHand_ssh hand_ssh;
	private MyHand_kt hand_kt;
	private MyHand_txt hand_text;
	public ClassroomAdapter(Context context,List<Classroom_entity> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	/**
	 * Must cover every value getItemViewType can return, since the list view uses the type as an
	 * index into its recycled views.
	 */
	@Override
	public int getViewTypeCount() {
		// item types range from 0 to 3
		return 4;
	}



	@Override
	public int getItemViewType(int position) {
		// Returned straight from the item, so each item's type must lie between 0 and 3 to fit the
		// count above.
		return list.get(position).getItme_type();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		switch (getItemViewType(position)) {
		case 0:
			if (convertView==null) {
				hand_text=new MyHand_txt();
				convertView=LayoutInflater.from(context).inflate(R.layout.classroom_adapter_txt, null);
				hand_text.txt=(TextView)convertView.findViewById(R.id.txt);
				convertView.setTag(hand_text);
			} else {
				hand_text=(MyHand_txt)convertView.getTag();
			}
			hand_text.txt.setText(list.get(position).getItme_txt());
			break;
		case 1:
			if (convertView==null) {
				hand_kt=new MyHand_kt();
				convertView=LayoutInflater.from(context).inflate(R.layout.classroom_adapter_kt, null);
				hand_kt.pic=(RoundCornerImageView2)convertView.findViewById(R.id.pic);
				hand_kt.txt=(TextView)convertView.findViewById(R.id.text);
				hand_kt.txt_midio=(TextView)convertView.findViewById(R.id.text_midio);
				hand_kt.txt_time=(TextView)convertView.findViewById(R.id.text_time);
				
				convertView.setTag(hand_kt);
			} else {
				hand_kt=(MyHand_kt)convertView.getTag();
			}
//        	1 为 红色时间
//        	3 为 直播时间
			hand_kt.txt.setText(list.get(position).getItme_txt());
			hand_kt.txt_midio.setText(list.get(position).getItme_midio());
			// For type 3 the time string needs at least 10 characters: characters 5 to 6 become
			// the month and 8 to 9 the day, each followed by a marker, and everything from index
			// 10 on is appended; in a yyyy-MM-dd HH:mm value that picks out MM, dd and the time.
			if (list.get(position).getTxt_type()==1) {
				hand_kt.txt_time.setTextColor(0xffe24343);
				hand_kt.txt_time.setText(list.get(position).getItme_time());
			} else if (list.get(position).getTxt_type()==3) {
//				/2015-03-20  09:35
				hand_kt.txt_time.setText("直播时间:"
						+list.get(position).getItme_time().substring(5, 7)+"月"
						+list.get(position).getItme_time().substring(8, 10)+"日"
						+list.get(position).getItme_time().substring(10));
				hand_kt.txt_time.setTextColor(0xff2c3256);
			} else{
				// The colour is reset to the dark value here and for type 3 because a recycled row
				// may still carry the red set for a type 1 item; this branch shows getTime_2
				// instead of the item time.
				hand_kt.txt_time.setTextColor(0xff2c3256);
				hand_kt.txt_time.setText(list.get(position).getTime_2() );
			}
			Instance.imageLoader.init(Instance.config2);
			// The image address is the headpic upload folder path plus the item's picture name.
			Instance.imageLoader.displayImage("http://backlogin.example/upload/headpic/"+list.get(position).getPic(), hand_kt.pic, Instance.kandian_option);
			
			break;
		// Types 2 and 3 fall through to one layout and holder, so both kinds look alike, and the
		// time is shown as is, with no colour change.
		case 2:
		case 3:
			if (convertView==null) {
				hand_ssh=new MyHand_ssh();
				convertView=LayoutInflater.from(context).inflate(R.layout.classroom_adapter_ssh, null);
				hand_ssh.pic=(RoundCornerImageView2)convertView.findViewById(R.id.pic);
				hand_ssh.txt=(TextView)convertView.findViewById(R.id.text);
				hand_ssh.txt_midio=(TextView)convertView.findViewById(R.id.text_midio);
				hand_ssh.txt_time=(TextView)convertView.findViewById(R.id.text_time);
				convertView.setTag(hand_ssh);
			} else {
				hand_ssh=(MyHand_ssh)convertView.getTag();
			}
			hand_ssh.txt.setText(list.get(position).getItme_txt());
			hand_ssh.txt_midio.setText(list.get(position).getItme_midio());
			hand_ssh.txt_time.setText(list.get(position).getItme_time());
			Instance.imageLoader.init(Instance.config2);
			Instance.imageLoader.displayImage("http://backlogin.example/upload/headpic/"+list.get(position).getPic(), hand_ssh.pic, Instance.kandian_option);
			
			break;

		default:
			break;
		}
		return convertView;
	}
	class MyHand_txt{
		private TextView txt;
	}
	class MyHand_kt{
		private TextView txt,txt_time,txt_midio;
		private RoundCornerImageView2 pic;
	}
	class MyHand_ssh{
		private TextView txt,txt_time,txt_midio;
		private RoundCornerImageView2 pic;
	}
}
