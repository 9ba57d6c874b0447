/*
 * A ListView subclass that adds no behaviour: each of its three constructors passes its arguments
 * straight to the matching ListView constructor.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MineZhiboListview extends ListView{

	public MineZhiboListview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MineZhiboListview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MineZhiboListview(Context context) {
		super(context);
	}

}
