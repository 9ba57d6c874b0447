package tool;

import android.util.Log;

import fm.jiecao.jcvideoplayer_lib.JCUserAction;

/** Logs what the user does with a video player (start, pause, seek, full screen...). */
public class MyUserActionStandard implements JCUserAction {
	@Override
	public void onEvent(int type, String url, int screen, Object... objects) {
		Log.i("USER_EVENT", "type " + type + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
	}
}
