/*
 * Builds and shows a short toast from the toast layout, with the given text and an optional image,
 * placed a quarter of the display height below the top edge.
 */
package view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galrania.yyl.R;

public class CustomToast {
	private static TextView mTextView;
	private static ImageView mImageView;
	
	public static void showToast(Context context, String message, int image) {

		View toastRoot  = LayoutInflater.from(context).inflate(R.layout.toast, null);
		mTextView = (TextView) toastRoot.findViewById(R.id.message);
		mImageView = (ImageView) toastRoot.findViewById(R.id.imageView);
		mTextView.setText(message);
		// An image id of 0 means no image, so the view is removed from the layout and only the
		// text shows.
		if(image == 0) {
			mImageView.setVisibility(View.GONE);
		} else {
			mImageView.setImageResource(image);
		}
		
		Toast toastStart = new Toast(context);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// The offset is measured down from the top edge, so a 1920-pixel-high display puts the
		// toast 480 pixels down.
		toastStart.setGravity(Gravity.TOP, 0, wm.getDefaultDisplay().getHeight() / 4);
		toastStart.setDuration(Toast.LENGTH_SHORT);
		toastStart.setView(toastRoot);
		toastStart.show();
	}
}
