package view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/** The home page's scrolling parts: a NestedScrollView that a child may ask not to intercept its touches. */
public class DisInterceptNestedScrollView extends NestedScrollView {

	public DisInterceptNestedScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
