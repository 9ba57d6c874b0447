/*
 * Wraps a link, title, description and thumbnail into the share library's web media and starts a
 * share to one given platform. The activity drives the share action, while the context builds the
 * thumbnail and shows the result toasts. Success, error and cancel each show a short toast, and
 * the start callback does nothing.
 */
package tool;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/** Shares a web link with its thumbnail through the share library, and says how it went. */
public class U_mengShare {

	private final Activity activity;
	private final Context context;

	public U_mengShare(Activity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	public void ShareWeb(String thumbImage, String url, String description, String title, SHARE_MEDIA platform) {
		UMWeb web = new UMWeb(url);
		web.setTitle(title);
		web.setDescription(description);
		web.setThumb(new UMImage(context, thumbImage));
		// Nothing is shared until share() runs at the end of this chain.
		new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(new UMShareListener() {
			@Override
			public void onStart(SHARE_MEDIA platform) {
			}

			@Override
			public void onResult(SHARE_MEDIA platform) {
				Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onError(SHARE_MEDIA platform, Throwable t) {
				Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {
				Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show();
			}
		}).share();
	}
}
