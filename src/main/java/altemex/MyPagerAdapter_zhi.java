package altemex;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.LinearLayout;

import com.galrania.yyl.R;

import java.util.ArrayList;

/** MyPagerAdapter in the look of MyCustomViewManager_zhi, whose pages can be shown anew. */
public class MyPagerAdapter_zhi extends MyPagerAdapter {

	public MyPagerAdapter_zhi(Context context, FragmentManager fm, ArrayList<Fragment> fragments, MyViewPager viewPager, LinearLayout llTab) {
		super(context, fm, fragments, viewPager, llTab);
		selectedBackground = R.drawable.redlinebackgroud_zhi;
		unselectedColor = 0xFF888888;
	}

	/** Builds page item's view anew, so that it reads its content again. */
	public void update(int item) {
		Fragment page = getItem(item);
		fm.beginTransaction().detach(page).attach(page).commitAllowingStateLoss();
	}
}
