package com.cunoraz.gifview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the GifView library (a GIF renderer, not served): a plain image view whose
 * play() and pause() draw nothing (called members only).
 */
public class GifView extends ImageView {

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void play() {
	}

	public void pause() {
	}
}
