package activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.galrania.yyl.BaseActivity;
import com.galrania.yyl.MainActivity;
import com.galrania.yyl.R;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import instance.Instance;

public class InitActivityFrist extends BaseActivity {

	private ImageView first_img;

	int backAllowed = 0;

	int adNotLoaded = 0, msgWhat = 0;
	String url = "";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_initfrist);
		first_img = (ImageView) findViewById(R.id.first_img);

		// AdPic holds the splash image address stored earlier under "ffs_handpic".
		SharedPreferences shared = getSharedPreferences("ffs_handpic",
				MODE_PRIVATE);
		url = shared.getString("AdPic", "");
		getBitmap();
		final String adUrl = shared.getString("AdUrl", "");
		// A tap on a loaded ad opens its link, with the main screen beneath it.
		first_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (adNotLoaded == 0 && !adUrl.equals("")) {
					handler.removeMessages(msgWhat);
					startActivities(new Intent[] { new Intent(context, MainActivity.class),
							new Intent(context, AdvertActivity.class).putExtra("junpUrl", adUrl) });
					finish();
				}
			}
		});

		// The splash stays for 2 s, then handler chooses the next screen from adNotLoaded.
		handler.sendEmptyMessageDelayed(msgWhat, 2000);

	}

	@Override
	public void onBackPressed() {

		// Nothing shown here sets backAllowed, so Back is ignored while the splash is up.
		if (backAllowed != 0) {
			super.onBackPressed();
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (adNotLoaded == 0) {
				Intent intent = new Intent(InitActivityFrist.this,
						MainActivity.class);
				startActivity(intent);
			} else {
				Intent in = new Intent();
				in.setClass(context, InitActivity.class);
				startActivity(in);
			}
			finish();
		}
	};

	/**
	 * This loads the image in the background. adNotLoaded stays 1 until the image has loaded, so a
	 * failed or unfinished load routes to InitActivity instead of MainActivity.
	 */
	public int getBitmap() {

		try {
			Instance.imageLoader.init(Instance.config2);
		} catch (Exception e) {

		}
		adNotLoaded = 1;
		Instance.imageLoader.displayImage(url, first_img, Instance.view_qidong, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (loadedImage != null) {
					adNotLoaded = 0;
				}
			}
		});

		return adNotLoaded;
	}

}
