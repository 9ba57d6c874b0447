package cn.carbs.android.expandabletextview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the ExpandableTextView library (not served): a text that shows a few lines while
 * shrunk and all of them once tapped, and tells which of the two it is.
 */
public class ExpandableTextView extends TextView {

	public static final int STATE_SHRINK = 0;
	public static final int STATE_EXPAND = 1;
	private static final int SHRINK_LINES = 3;

	private int expandState = STATE_SHRINK;

	public ExpandableTextView(Context context) {
		this(context, null);
	}

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMaxLines(SHRINK_LINES);
	}

	public int getExpandState() {
		return expandState;
	}

	@Override
	public boolean performClick() {
		expandState = expandState == STATE_SHRINK ? STATE_EXPAND : STATE_SHRINK;
		setMaxLines(expandState == STATE_SHRINK ? SHRINK_LINES : Integer.MAX_VALUE);
		return super.performClick();
	}
}
