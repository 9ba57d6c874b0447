/*
 * Inflates the my_custom_tab_view layout, takes its tab strip and MyViewPager, and fills the strip
 * with one centered TextView per tag, all sharing the width equally. The first tab gets the
 * selected background and the others the unselected one. Everything is built in the constructor,
 * and callers then attach getCustomTabView() and wire the pager themselves.
 */
package altemex;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.galrania.yyl.R;

public class MyCustomViewManager {
	private Context context;
	private String[] tags;
	private LinearLayout llCustomTabView;
	private LinearLayout llTab;
	private TextView tv;
	private MyViewPager viewPager;
	public MyCustomViewManager(Context context,String[] tags){
		this.context = context;
		this.tags = tags;
		// With a null parent, the root's XML layout params are not applied, so whoever adds this
		// view must supply its own, as the pager classes do.
		llCustomTabView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.my_custom_tab_view, null);
		llTab = (LinearLayout)llCustomTabView.findViewById(R.id.llTab);
		viewPager = (MyViewPager)llCustomTabView.findViewById(R.id.pager);
		createCustomView();
	}
	
	public LinearLayout getCustomTabView() {
		return llCustomTabView;
	}
	public LinearLayout getTabView(){
		return llTab;
	}
	/**
	 * Returns only the last TextView made, because tv is overwritten on every loop pass. It stays
	 * null when tags is empty.
	 */
	public TextView getTextView(){
		return tv;
	}
	public MyViewPager getViewPager(){
		return viewPager;
	}
	
	private void createCustomView() {
		for (int i=0; i<tags.length; i++) {
			tv = new TextView(context);
			// The view id is the tag index, so ids run from 0 to tags.length-1.
			tv.setId(i);
			tv.setText(tags[i]);
			tv.setTextSize(14);
			tv.setGravity(Gravity.CENTER);
			//默认选中标签
			if (i==0) {
				tv.setBackgroundResource(R.drawable.redlinebackgroud);
				tv.setTextColor(0xFF525252); 
			}else {
				tv.setBackgroundResource(R.drawable.bg_view_pager_scroll_unselect);
				tv.setTextColor(0xFF525252); 
			}
			
			//权重设置tab平均分区
			LayoutParams tablp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
			// Zero width plus weight 1 splits the strip evenly; with 4 tags, each tab gets a
			// quarter.
			tablp.weight = 1;
			llTab.addView(tv, tablp);
		}
	} 
}
