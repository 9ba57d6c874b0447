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
	static AnimationDrawable _animaition;
	static final Handler handler = new Handler();
	public static void showToast(Context context, String message, int imag) {

		View toastRoot  = LayoutInflater.from(context).inflate(R.layout.toast, null);
		mTextView = (TextView) toastRoot.findViewById(R.id.message);
		mImageView = (ImageView) toastRoot.findViewById(R.id.imageView);
		mTextView.setText(message);
	
		if(_animaition!=null&&_animaition.isRunning()){
			_animaition.stop();
		}
		
		Toast toastStart = new Toast(context);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		toastStart.setGravity(Gravity.TOP, 0, wm.getDefaultDisplay().getHeight() / 4);
		
		if(message.equals("登录成功")||message.equals("发布成功")){
			toastStart.setDuration(Toast.LENGTH_SHORT);
			mImageView.setBackgroundResource(imag);
			_animaition = (AnimationDrawable) (mImageView.getBackground());
			_animaition.setOneShot(true);
			if (!_animaition.isRunning()){
				_animaition.start();
			}
		}else if(message.equals("发布中..")){
			toastStart.setDuration(Toast.LENGTH_SHORT);
			mImageView.setBackgroundResource(imag);
			_animaition = (AnimationDrawable) (mImageView.getBackground());
			_animaition.setOneShot(false);
			if (!_animaition.isRunning()){
				_animaition.start();
			}
		}else{
			toastStart.setDuration(Toast.LENGTH_LONG);
			if(imag == 0) {
				mImageView.setVisibility(View.GONE);
			} else {
				mImageView.setBackgroundResource(imag);
				_animaition = (AnimationDrawable) (mImageView.getBackground());
				_animaition.setOneShot(true);
				if (!_animaition.isRunning()){
					_animaition.start();
				}
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						mTextView.setText("清理完成");
					}
					
				};
				handler.postDelayed(runnable, 1500);
			}	
		}
		toastStart.setView(toastRoot);
		toastStart.show();
	}
}
