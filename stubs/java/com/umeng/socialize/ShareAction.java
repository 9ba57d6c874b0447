package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Umeng share library (a social share service, not had here). It reaches no
 * other app: share() keeps what it was asked to share in {@link #shared} and answers through
 * the listener as a finished share would.
 */
public class ShareAction {

	/** Everything shared since the app started, oldest first. */
	public static final List<ShareAction> shared = new ArrayList<ShareAction>();

	public final Activity activity;
	public SHARE_MEDIA platform;
	public UMWeb web;
	private UMShareListener listener;

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	public ShareAction withMedia(UMWeb web) {
		this.web = web;
		return this;
	}

	public ShareAction setCallback(UMShareListener listener) {
		this.listener = listener;
		return this;
	}

	public void share() {
		if (listener != null) {
			listener.onStart(platform);
		}
		if (platform == null || web == null) {
			if (listener != null) {
				listener.onError(platform, new IllegalArgumentException("no platform or nothing to share"));
			}
			return;
		}
		shared.add(this);
		if (listener != null) {
			listener.onResult(platform);
		}
	}
}
