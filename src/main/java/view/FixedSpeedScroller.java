package view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/** The banner pager's Scroller: every page change takes the duration set here. */
public class FixedSpeedScroller extends Scroller {

	private int mDuration = 600;

	public FixedSpeedScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	public void setmDuration(int duration) {
		mDuration = duration;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}
}
