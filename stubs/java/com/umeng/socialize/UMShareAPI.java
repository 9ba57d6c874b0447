package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the Umeng share library (a social share service, not had here): the result of a
 * share app comes back through onActivityResult; with no such app here there is none to hand on.
 */
public class UMShareAPI {

	private static final UMShareAPI instance = new UMShareAPI();

	public static UMShareAPI get(Activity activity) {
		return instance;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
