package view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The title TextView of the two-column video and class grids, whose rows are evened out by height. */
public class MyTextView3 extends TextView {

	public MyTextView3(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
