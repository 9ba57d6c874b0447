/*
 * Runs the same setup as TabSwipPagerLeftRightfristPage but uses the _zhi tab builder and adapter
 * and opens on page 0. The class also implements MyViewPager.FragmentListener and exposes itself
 * through the public listener field. A fragment click then passes its item to the adapter's
 * update. The pager and adapter exist only after setFragmentList succeeds, so both setLocation and
 * the listener callback depend on it.
 */
package altemex;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class TabSwipPagerLeftRightfristPage_zhi implements MyViewPager.FragmentListener{
	private Context context;
	private LinearLayout llTab;
	private FragmentManager fm;
	private LinearLayout parentView;
	private MyPagerAdapter_zhi pagerAdapter;
	private MyCustomViewManager_zhi customView;
	private MyViewPager viewPager;
	public  MyViewPager.FragmentListener  listener;
	public TabSwipPagerLeftRightfristPage_zhi(Context context,FragmentManager fm,LinearLayout parent){
		this.context = context;
		this.fm = fm;
		this.parentView = parent;
		// Publishes this object as the listener, so whoever reads the field reaches
		// onFragmentClickListener.
		listener=this;
	}
	public boolean setFragmentList(ArrayList<Fragment> fragmentsList,String[] tags){
		if (tags.length != fragmentsList.size()) {//标签和fragment的个数不对应
			return false;
		}else {
			//创建自定义样式的View
			customView = new MyCustomViewManager_zhi(context, tags);
			llTab = customView.getTabView();//标题
			viewPager = customView.getViewPager();
			viewPager.setOffscreenPageLimit(4);
			//为ViewPager注册FragmentPagerAdapter
			pagerAdapter = new MyPagerAdapter_zhi(context, fm, fragmentsList,viewPager, llTab);
			viewPager.setAdapter(pagerAdapter);
			//viewpage设置默认页
			viewPager.setCurrentItem(0);
			//将自定义Tab添加进容器
			parentView.addView(customView.getCustomTabView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			return true;
		}
	}
	public void setLocation(int loc){
		//切换到指定页
		viewPager.setCurrentItem(loc);
	}
	/**
	 * Uses pagerAdapter, which is null until setFragmentList has returned true.
	 */
	@Override
	public void onFragmentClickListener(int item) {
		pagerAdapter.update(item);
		pagerAdapter.update(item);
	}
	
	
}
