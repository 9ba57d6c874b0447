package view;

import android.content.Context;
import android.util.AttributeSet;

/** The rounded-corner picture of the course rows; it draws as RoundCornerImageView does. */
public class RoundCornerImageView2 extends RoundCornerImageView {

	public RoundCornerImageView2(Context context) {
		super(context);
	}

	public RoundCornerImageView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
