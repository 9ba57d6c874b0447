/*
 * Passes each size change of the scroll view, after ScrollView has handled it, to one optional
 * listener, so a screen can react when its visible height shrinks or grows back.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A ScrollView that tells its listener when its size changes, as when the keyboard opens. */
public class ResizeScrollView extends ScrollView {

	public interface OnResizeListener {
		void OnResize(int w, int h, int oldw, int oldh);
	}

	private OnResizeListener listener;

	public ResizeScrollView(Context context) {
		super(context);
	}

	public ResizeScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnResizeListener(OnResizeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// With no listener set, size changes pass silently.
		if (listener != null) {
			listener.OnResize(w, h, oldw, oldh);
		}
	}
}
