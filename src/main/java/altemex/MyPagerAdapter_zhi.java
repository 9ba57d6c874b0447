package altemex;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrania.mainfragment.HomeShoolInforFragment;
import com.galrania.mainfragment.HomeShoolListFragment;
import com.galrania.yyl.R;

import java.util.ArrayList;

/** The pages under MyCustomViewManager_zhi's tabs: a tab tap turns to its page, and the shown page's tab is marked. */
public class MyPagerAdapter_zhi extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

	private final ArrayList<Fragment> fragmentsList;
	private final MyViewPager viewPager;
	private final LinearLayout llTab;

	public MyPagerAdapter_zhi(Context context, FragmentManager fm, ArrayList<Fragment> fragmentsList, MyViewPager viewPager, LinearLayout llTab) {
		super(fm);
		this.fragmentsList = fragmentsList;
		this.viewPager = viewPager;
		this.llTab = llTab;
		viewPager.addOnPageChangeListener(this);
		for (int i = 0; i < llTab.getChildCount(); i++) {
			final int page = i;
			llTab.getChildAt(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MyPagerAdapter_zhi.this.viewPager.setCurrentItem(page);
				}
			});
		}
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentsList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentsList.size();
	}

	/** Makes the page re-read the course that its activity holds now. */
	public void update(int item) {
		Fragment page = fragmentsList.get(item);
		if (page instanceof HomeShoolInforFragment) {
			((HomeShoolInforFragment) page).query();
		} else if (page instanceof HomeShoolListFragment) {
			((HomeShoolListFragment) page).query();
		}
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < llTab.getChildCount(); i++) {
			TextView tab = (TextView) llTab.getChildAt(i);
			tab.setBackgroundResource(i == position ? R.drawable.redlinebackgroud_zhi : R.drawable.bg_view_pager_scroll_unselect);
			tab.setTextColor(i == position ? 0xFF525252 : 0xFF888888);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
