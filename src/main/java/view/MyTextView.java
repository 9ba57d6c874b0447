package view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The TextView of the guess-list rows (adapter_guesswork). */
public class MyTextView extends TextView {

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
