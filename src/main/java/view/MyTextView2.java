package view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The TextView that names a vote option. */
public class MyTextView2 extends TextView {

	public MyTextView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
