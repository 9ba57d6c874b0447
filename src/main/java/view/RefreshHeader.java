/*
 * A pull-to-refresh header whose visible part is an inflated container starting at zero height;
 * the caller grows or shrinks it with setVisibleHeight while dragging. setState swaps between the
 * arrow and two looping frame animations: refreshing starts the second animation, then after one
 * second a posted task switches to the first. Returning to normal cancels that pending task and
 * stops both animations.
 */
package view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galrania.yyl.R;

public class RefreshHeader extends LinearLayout {

	private LinearLayout mContainer;
	private ImageView mArrowImageView,dhImageView,dhImageView2;
	private TextView mHintTextView;
	private ProgressBar mProgressBar;
	/**
	 * Starts at STATE_NORMAL, so a first setState(STATE_NORMAL) is a no-op.
	 */
	private int mState = STATE_NORMAL;
	AnimationDrawable _animation,_animation2;
	private Animation mRotateAnim, mRotateDownAnim;
	private final int ROTATE_ANIM_DURATION = 180;

	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_REFRESHING = 2;
/**
 * Bound to the constructing thread's looper; the delayed animation switch runs there.
 */
Handler handler=new Handler();
	public RefreshHeader(Context context) {
		super(context);
		initView(context);
	}


	private void initView(Context context) {
		// Zero height keeps the header hidden until setVisibleHeight enlarges it.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		mContainer = (LinearLayout) LinearLayout.inflate(context,
				R.layout.refresh_header, null);
		addView(mContainer, lp);
		// Bottom gravity keeps the content pinned to the lower edge as the container grows.
		setGravity(Gravity.BOTTOM);

		mArrowImageView = (ImageView) findViewById(R.id.refresh_header_arrow);
		mHintTextView = (TextView) findViewById(R.id.refresh_header_hint_textview);
		
		dhImageView = (ImageView) findViewById(R.id.refresh_dongh);
		dhImageView2 = (ImageView) findViewById(R.id.refresh_dongh2);
		mProgressBar = (ProgressBar) findViewById(R.id.refresh_header_progressbar);

		dhImageView.setBackgroundResource(R.drawable.animation_list);

		dhImageView2.setBackgroundResource(R.drawable.animation_list2);


		// get the background, which has been compiled to an AnimationDrawable object.
		_animation = (AnimationDrawable) dhImageView.getBackground();
		// Both animations loop until stopped.
		_animation.setOneShot(false);
		_animation2 = (AnimationDrawable) dhImageView2.getBackground();
		_animation2.setOneShot(false);
	}

	public void setState(int state) {
		// Ignoring a repeated state keeps repeated refresh calls from posting more delayed
		// switches.
		if (state == mState)
			return;
		
		if (state == STATE_REFRESHING) 
		{ 
			mArrowImageView.setVisibility(View.GONE);
			dhImageView2.setVisibility(View.VISIBLE);
			if (!_animation2.isRunning()) 
			{
				_animation2.start();
			}
			// after one second switch from the first animation to the looping one
			Runnable runnable=new Runnable() {
				 
				@Override
				public void run() {
					dhImageView2.setVisibility(View.GONE);
					_animation2.stop();
					dhImageView.setVisibility(View.VISIBLE);
					if (!_animation.isRunning()) 
					{
						_animation.start();
					}
				}
			};
			// The switch from the second animation to the first happens 1000 ms after refreshing
			// starts, unless STATE_NORMAL removes it first.
			handler.postDelayed(runnable, 1000);
		} else if (state == STATE_NORMAL){
			// Clears every pending callback on this handler, including the delayed switch.
			handler.removeCallbacksAndMessages(null);
			if (_animation.isRunning()) {
				_animation.stop();
			}
			if (_animation2.isRunning()) {
				_animation2.stop();
			}
			dhImageView2.setVisibility(View.GONE);
			dhImageView.setVisibility(View.GONE);
			mArrowImageView.setVisibility(View.VISIBLE);
		} else if (state == STATE_READY){
			dhImageView2.setVisibility(View.GONE);
			dhImageView.setVisibility(View.GONE);
			mArrowImageView.setVisibility(View.VISIBLE);
		}

		mState = state;
	}

	public void setVisibleHeight(int height) {
		// Negative heights from drag arithmetic are clamped to 0.
		if (height < 0)
			height = 0;
		LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
		lp.height = height;
		mContainer.setLayoutParams(lp);
	}

	public int getVisibleHeight() {
		// Reports the laid-out height, which can lag behind setVisibleHeight until the next layout
		// pass.
		return mContainer.getHeight();
	}

}
