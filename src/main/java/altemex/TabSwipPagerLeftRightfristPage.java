/*
 * Pairs a list of fragments with tab titles. It builds a MyCustomViewManager, hooks a
 * MyPagerAdapter to its pager and strip, and adds the whole view to the parent layout.
 * setFragmentList must succeed before setLocation is called, because the pager only exists after
 * that.
 */
package altemex;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class TabSwipPagerLeftRightfristPage {
	private Context context;
	private LinearLayout llTab;
	private FragmentManager fm;
	private LinearLayout parentView;
	private MyPagerAdapter pagerAdapter;
	private MyCustomViewManager customView;
	private MyViewPager viewPager;
	public TabSwipPagerLeftRightfristPage(Context context,FragmentManager fm,LinearLayout parent){
		this.context = context;
		this.fm = fm;
		this.parentView = parent;
	}
	public boolean setFragmentList(ArrayList<Fragment> fragmentsList,String[] tags){
		// A count mismatch, such as 3 tags for 2 fragments, returns false and builds nothing.
		if (tags.length != fragmentsList.size()) {//标签和fragment的个数不对应
			return false;
		}else {
			//创建自定义样式的View
			customView = new MyCustomViewManager(context, tags);
			llTab = customView.getTabView();//标题
			viewPager = customView.getViewPager();
			// Keeps up to four pages on each side of the current one alive instead of recreating
			// them.
			viewPager.setOffscreenPageLimit(4);
			//为ViewPager注册FragmentPagerAdapter
			pagerAdapter = new MyPagerAdapter(context, fm, fragmentsList,viewPager, llTab);
			// The adapter is set before the page is chosen, so the following setCurrentItem(1) can
			// open the second page; with a single fragment the pager clamps to page 0.
			viewPager.setAdapter(pagerAdapter);
			//viewpage设置默认页
			viewPager.setCurrentItem(1);
			//将自定义Tab添加进容器
			parentView.addView(customView.getCustomTabView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			return true;
		}
	}
	/**
	 * Throws NullPointerException if setFragmentList has not yet succeeded.
	 */
	public void setLocation(int loc){
		//切换到指定页
		viewPager.setCurrentItem(loc);
	}
}
