/*
 * Binds lesson entries as rows of an icon and a text. An entity whose type is "1" is shown with
 * blue text and the pressed play icon. Any other type gets gray text and the normal icon. Child
 * views are looked up once per inflated row and cached in a MyHand holder kept as its tag.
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

import entity.ClassroomInfor_entity;

import java.util.ArrayList;
import java.util.List;

/**内接口课程详情的适配器
 */
public class ClassroomInforAdapter extends BaseAdapter{
	private List<ClassroomInfor_entity> list=new ArrayList<>();
	private Context context;
	private MyHand hand;
	public ClassroomInforAdapter(Context context,List<ClassroomInfor_entity> list_crinfor) {
		super();
		this.context = context;
		// The caller's list is stored by reference, so the caller owns it and must call
		// notifyDataSetChanged after changing an entity's type.
		this.list=list_crinfor;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView==null) {
			hand=new MyHand();
			convertView=LayoutInflater.from(context).inflate(R.layout.adapter_classroominfor, null);
			hand.image=(ImageView)convertView.findViewById(R.id.iamge);
			hand.text=(TextView)convertView.findViewById(R.id.text);
			convertView.setTag(hand);
		} else {
			hand=(MyHand)convertView.getTag();
		}
//		0   正常的图标和 字体   灰色
//		1   按下的图标      字体为蓝色
		if (list.get(position).getType().equals("1")) {
			hand.text.setTextColor(0xff3756dc);
			hand.image.setImageResource(R.drawable.icon_bofang_pressed);
		} else {
			hand.text.setTextColor(0xff525252);
			hand.image.setImageResource(R.drawable.icon_bofang_normal);
		}
		hand.text.setText(list.get(position).getText());
		return convertView;
	}
	class MyHand{
		private ImageView image;
		private TextView text;
	}
}
