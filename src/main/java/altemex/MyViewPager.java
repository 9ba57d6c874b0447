package altemex;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The pager under the tab strips of altemex. */
public class MyViewPager extends ViewPager {

	/** Told which page should show its content anew. */
	public interface FragmentListener {
		void onFragmentClickListener(int item);
	}

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
