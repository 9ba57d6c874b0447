package altemex;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.LinearLayout;

import com.galrania.mainfragment.HomeShoolInforFragment;
import com.galrania.mainfragment.HomeShoolListFragment;
import com.galrania.yyl.R;

import java.util.ArrayList;

/** MyPagerAdapter in the look of MyCustomViewManager_zhi, whose pages can be shown anew. */
public class MyPagerAdapter_zhi extends MyPagerAdapter {

	public MyPagerAdapter_zhi(Context context, FragmentManager fm, ArrayList<Fragment> fragments, MyViewPager viewPager, LinearLayout llTab) {
		super(context, fm, fragments, viewPager, llTab);
		selectedBackground = R.drawable.redlinebackgroud_zhi;
		unselectedColor = 0xFF888888;
	}

	/** Makes page item re-read the course that its activity holds now, through its query(). */
	public void update(int item) {
		Fragment page = getItem(item);
		if (page instanceof HomeShoolInforFragment) {
			((HomeShoolInforFragment) page).query();
		} else if (page instanceof HomeShoolListFragment) {
			((HomeShoolListFragment) page).query();
		}
	}
}
