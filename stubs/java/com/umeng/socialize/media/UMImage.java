package com.umeng.socialize.media;

import android.content.Context;

/** Stand-in for the Umeng share library (a social share service, not had here): an image by its address. */
public class UMImage {

	public final String url;

	public UMImage(Context context, String url) {
		this.url = url;
	}
}
