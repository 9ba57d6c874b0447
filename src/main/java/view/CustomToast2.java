/*
 * Shows a toast like the plain version, but plays the image as a frame animation and picks the
 * duration and looping from the exact message text. The last animation is kept in a static field,
 * so each new call first stops one that is still running. In the fallback branch, a delayed task
 * on a shared handler changes the text after the toast appears.
 */
package view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galrania.yyl.R;

public class CustomToast2 {
	private static TextView mTextView;
	private static ImageView mImageView;
	static AnimationDrawable animation;
	static final Handler handler = new Handler();
	public static void showToast(Context context, String message, int image) {

		View toastRoot  = LayoutInflater.from(context).inflate(R.layout.toast, null);
		mTextView = (TextView) toastRoot.findViewById(R.id.message);
		mImageView = (ImageView) toastRoot.findViewById(R.id.imageView);
		mTextView.setText(message);
	
		// Stops the previous call's animation, if any, so that a looping one does not keep running
		// behind the new toast.
		if(animation!=null&&animation.isRunning()){
			animation.stop();
		}
		
		Toast toastStart = new Toast(context);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		toastStart.setGravity(Gravity.TOP, 0, wm.getDefaultDisplay().getHeight() / 4);
		
		if(message.equals("登录成功")||message.equals("发布成功")){
			toastStart.setDuration(Toast.LENGTH_SHORT);
			mImageView.setBackgroundResource(image);
			// The cast expects the image id to name an animation-list drawable; any other drawable
			// throws ClassCastException.
			animation = (AnimationDrawable) (mImageView.getBackground());
			animation.setOneShot(true);
			if (!animation.isRunning()){
				animation.start();
			}
		}else if(message.equals("发布中..")){
			toastStart.setDuration(Toast.LENGTH_SHORT);
			mImageView.setBackgroundResource(image);
			animation = (AnimationDrawable) (mImageView.getBackground());
			// The in-progress message loops until a later call stops it.
			animation.setOneShot(false);
			if (!animation.isRunning()){
				animation.start();
			}
		}else{
			toastStart.setDuration(Toast.LENGTH_LONG);
			if(image == 0) {
				mImageView.setVisibility(View.GONE);
			} else {
				mImageView.setBackgroundResource(image);
				animation = (AnimationDrawable) (mImageView.getBackground());
				animation.setOneShot(true);
				if (!animation.isRunning()){
					animation.start();
				}
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						mTextView.setText("清理完成");
					}
					
				};
				// After 1500 ms the text is changed through the static field, which by then may
				// point at a newer toast's view if another call came in.
				handler.postDelayed(runnable, 1500);
			}	
		}
		toastStart.setView(toastRoot);
		toastStart.show();
	}
}
