/*
 * Watches vertical drags over the last child and turns them into refresh or load-more requests.
 * onInterceptTouchEvent takes over a gesture only when the drag passes the touch slop and the
 * content cannot scroll any further in that direction. onTouchEvent then shifts the content down
 * by half the pull and fires a listener on release. The busy flag blocks new requests until the
 * owner calls onHeaderRefreshFinish or onFooterLoadFinish.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout around a list: pulling down at the list's top asks its header listener to
 * refresh, pushing up at its end asks its footer listener to load more.
 */
public class AbPullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(AbPullToRefreshView view);
	}

	public interface OnFooterLoadListener {
		void onFooterLoad(AbPullToRefreshView view);
	}

	private OnHeaderRefreshListener headerListener;
	private OnFooterLoadListener footerListener;
	private final int touchSlop;
	private float downY;
	/**
	 * Set when a listener fires and cleared only by the finish methods; while it is set, drags are
	 * not intercepted.
	 */
	private boolean busy;

	public AbPullToRefreshView(Context context) {
		this(context, null);
	}

	public AbPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterLoadListener(OnFooterLoadListener listener) {
		footerListener = listener;
	}

	/** Starts a refresh as if the list had been pulled down. */
	public void headerRefreshing() {
		if (!busy && headerListener != null) {
			// Set before the call, so a listener that finishes at once leaves busy false.
			busy = true;
			headerListener.onHeaderRefresh(this);
		}
	}

	public void onHeaderRefreshFinish() {
		busy = false;
		// Also removes the pull padding that onTouchEvent set.
		setHeaderTopMargin(0);
	}

	public void onFooterLoadFinish() {
		busy = false;
	}

	/** Moves the content down by the pulled distance. */
	public void setHeaderTopMargin(int topMargin) {
		setPadding(getPaddingLeft(), topMargin, getPaddingRight(), getPaddingBottom());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			return false;
		}
		if (ev.getAction() != MotionEvent.ACTION_MOVE || busy || getChildCount() == 0) {
			return false;
		}
		float dy = ev.getY() - downY;
		// The last child is treated as the scrolling content.
		View content = getChildAt(getChildCount() - 1);
		return dy > touchSlop && headerListener != null && !content.canScrollVertically(-1)
				|| dy < -touchSlop && footerListener != null && !content.canScrollVertically(1);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dy = ev.getY() - downY;
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				if (dy > 0 && !busy) {
					// Half the finger travel: a 200-pixel pull pads the top by 100.
					setHeaderTopMargin((int) (dy / 2));
				}
				return true;
			case MotionEvent.ACTION_UP:
				if (dy > touchSlop) {
					headerRefreshing();
					// With no header listener, busy stays false and the padding snaps back here;
					// otherwise it stays until onHeaderRefreshFinish.
					if (!busy) {
						setHeaderTopMargin(0);
					}
				} else if (dy < -touchSlop && !busy && footerListener != null) {
					busy = true;
					footerListener.onFooterLoad(this);
				}
				return true;
			default:
				return super.onTouchEvent(ev);
		}
	}
}
