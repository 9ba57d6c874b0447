/*
 * Serves a fixed list of fragments as pages and ties them to a row of tab views. The constructor
 * makes each tab's click open the page with the same index. It also listens for page changes and
 * restyles every tab, so tab i and page i have to line up one to one.
 */
package altemex;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrania.yyl.R;

import java.util.ArrayList;

/** The pages under a tab strip: tapping tab i shows page i, and the tab of the page shown is marked. */
public class MyPagerAdapter extends FragmentPagerAdapter {
	private final ArrayList<Fragment> fragments;
	private final LinearLayout llTab;
	/**
	 * Protected so a subclass can restyle the tabs. The listener reads these fields only when a
	 * page changes, so values a subclass assigns after super() still take effect.
	 */
	protected int selectedBackground = R.drawable.redlinebackgroud;
	protected int unselectedColor = 0xFF525252;

	public MyPagerAdapter(Context context, FragmentManager fm, ArrayList<Fragment> fragments, final MyViewPager viewPager, LinearLayout llTab) {
		super(fm);
		this.fragments = fragments;
		this.llTab = llTab;
		for (int i = 0; i < llTab.getChildCount(); i++) {
			// Copied into a final local so each click listener keeps its own index.
			final int page = i;
			llTab.getChildAt(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(page);
				}
			});
		}
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				for (int i = 0; i < MyPagerAdapter.this.llTab.getChildCount(); i++) {
					// Every child is cast to TextView, so the strip may hold only text tabs.
					TextView tab = (TextView) MyPagerAdapter.this.llTab.getChildAt(i);
					tab.setBackgroundResource(i == position ? selectedBackground : R.drawable.bg_view_pager_scroll_unselect);
					tab.setTextColor(i == position ? 0xFF525252 : unselectedColor);
				}
			}
		});
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
