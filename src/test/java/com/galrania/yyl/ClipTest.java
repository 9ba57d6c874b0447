/*
 * Checks the hold-to-record screen: a long press starts recording, releasing stops it, and play
 * then plays and uploads the clip, ending with a success toast. The test host records no audio, so
 * the test writes known bytes at the activity's chosen file path. It then checks that the backend
 * received exactly those bytes as its only clip.
 */
package com.galrania.yyl;

import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.galrania.aac.AacActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.util.Arrays;

import backend.ClipApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ClipTest extends AppTestBase {

	@Test
	public void heldRecordingIsPlayedAndUploaded() throws Exception {
		AacActivity activity = Robolectric.buildActivity(AacActivity.class).setup().get();
		// play before any recording does nothing
		activity.findViewById(R.id.play).performClick();
		// The long press starts recording, and the ACTION_UP event sent afterwards ends it as a
		// lifted finger would.
		activity.findViewById(R.id.press_record).performLongClick();
		activity.findViewById(R.id.press_record).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// The host records nothing: write the clip that MediaRecorder would have left at the chosen path.
		String path = ReflectionHelpers.getField(activity, "recordfilename");
		byte[] clip = "ADTS clip bytes".getBytes("UTF-8");
		FileOutputStream out = new FileOutputStream(path);
		out.write(clip);
		out.close();

		activity.findViewById(R.id.play).performClick();
		// The upload finishes asynchronously, so the test waits for any toast before reading its
		// text.
		waitFor(() -> ShadowToast.getLatestToast() != null);
		Toast toast = ShadowToast.getLatestToast();
		assertEquals("上传成功", ((TextView) toast.getView().findViewById(R.id.message)).getText().toString());
		ClipApi api = backend.api(ClipApi.class);
		assertEquals(1, api.clips.size());
		// Arrays.equals compares content, so the uploaded bytes must match the written file
		// exactly.
		assertTrue(Arrays.equals(clip, api.clips.get(0)));
	}
}
