/*
 * Walks the launch path and saves a PNG of each screen. The first screen is built and its looper
 * run 2000 ms ahead. Each started intent is then built into the next activity until one is a
 * MainActivity, after which four tabs are clicked in turn. settle runs before each later shot so
 * backend answers land first. A shared counter numbers the shots, so the file names sort in the
 * order they were taken.
 */
package com.galrania.yyl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import activity.InitActivityFrist;

/**
 * The app's start (not a test: the README's start command runs it): the stand-in backend, then the
 * launcher activity under Robolectric, following each screen it starts to the main screen and its
 * tabs, with a screenshot of each under target/screens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

	/**
	 * A relative path, so it resolves against the working directory of the run.
	 */
	private final File dir = new File("target/screens");
	/**
	 * Shots taken so far; it prefixes each file name, starting at 01.
	 */
	private int shots;

	@Test
	public void start() throws Exception {
		dir.mkdirs();
		// Granted before the first screen is built, so a check for the phone-state permission
		// finds it held.
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		Activity screen = Robolectric.buildActivity(InitActivityFrist.class).setup().get();
		shoot(screen);
		ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
		// A screen that starts nothing ends the run with IllegalStateException; otherwise the loop
		// runs until a MainActivity is built.
		while (!(screen instanceof MainActivity)) {
			Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
			if (next == null) {
				throw new IllegalStateException(screen.getClass().getName() + " started no screen");
			}
			// The class comes from the intent's component name, and the intent itself is passed on
			// so its extras reach the new activity.
			screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
			settle();
			shoot(screen);
		}
		// Home comes last, so the final shot shows the starting tab again.
		for (int tab : new int[] { R.id.tab_classroom, R.id.tab_live, R.id.tab_mine, R.id.tab_home }) {
			screen.findViewById(tab).performClick();
			settle();
			shoot(screen);
		}
		System.out.println("screenshots in " + dir.getAbsolutePath());
	}

	/** Lets the answers of the stand-in backend land. */
	private void settle() throws InterruptedException {
		// Fifty rounds of idling the main looper with a 20 ms sleep give background answers about
		// a second to post back.
		for (int i = 0; i < 50; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
	}

	private void shoot(Activity activity) throws IOException {
		View decor = activity.getWindow().getDecorView();
		// A decor view that was never laid out has width 0, and createBitmap rejects a 0 size, so
		// it is first laid out at exactly 1080 by 1920.
		if (decor.getWidth() == 0) {
			decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
			decor.layout(0, 0, 1080, 1920);
		}
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// For example, a third shot of a MainActivity is named 03-MainActivity.png.
		File file = new File(dir, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
		FileOutputStream out = new FileOutputStream(file);
		// The quality of 100 has no effect for PNG, which is lossless.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen: " + file);
	}
}
