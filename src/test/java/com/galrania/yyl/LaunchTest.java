/*
 * Drives the launch path under Robolectric. The first screen is built, and its main looper is run
 * 2000 ms ahead so its posted work fires. Each screen it starts is then followed until the tabbed
 * main screen appears. One run has no stored ad picture and checks the saved version value and tab
 * switching. The other stores an ad URL in the same preferences and swaps in an image downloader
 * that records which thread fetches, which shows the picture is loaded away from the test's
 * thread.
 */
package com.galrania.yyl;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import activity.InitActivity;
import activity.InitActivityFrist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTestBase {

	@Test
	public void splashWithoutAdImageGoesThroughInitActivityToTheTabs() {
		InitActivityFrist splash = Robolectric.buildActivity(InitActivityFrist.class).setup().get();
		// Advancing the main looper 2000 ms runs what the splash posted in that time; the
		// isFinishing check right after depends on it.
		ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
		assertTrue(splash.isFinishing());

		InitActivity init = follow(splash, InitActivity.class);
		assertTrue(init.isFinishing());
		MainActivity main = follow(init, MainActivity.class);

		assertEquals("0", main.getSharedPreferences("ffs_handpic", 0).getString("Ver", ""));
		assertTrue(main.findViewById(R.id.tab_home).isSelected());
		main.findViewById(R.id.tab_mine).performClick();
		assertTrue(main.findViewById(R.id.tab_mine).isSelected());
		Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
		assertTrue(shown != null);
	}

	@Test
	public void splashLoadsTheStoredAdOffTheMainThreadThenGoesToTheTabs() {
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("ffs_handpic", 0).edit().putString("AdPic", "http://backend.example/upload/lcPicUp/ad.png").commit();
		List<Thread> loaders = new ArrayList<>();
		// The loader is a singleton that keeps its first configuration, so it is destroyed before
		// init; otherwise the recording downloader would never be used.
		ImageLoader.getInstance().destroy();
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(app).imageDownloader(new BaseImageDownloader(app) {
			@Override
			public InputStream getStream(String uri, Object extra) throws IOException {
				// Each fetch records the thread it ran on, so the later check can show that none
				// ran on the test thread.
				loaders.add(Thread.currentThread());
				return super.getStream(uri, extra);
			}
		}).build());

		InitActivityFrist splash = Robolectric.buildActivity(InitActivityFrist.class).setup().get();
		ImageView ad = splash.findViewById(R.id.first_img);
		// Waits until the image view no longer shows the default flashscreen drawable, meaning the
		// downloaded ad has been set.
		waitFor(() -> shadowOf(ad.getDrawable()).getCreatedFromResId() != R.drawable.flashscreen);
		assertFalse(loaders.contains(Thread.currentThread()));
		ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
		follow(splash, MainActivity.class);
	}
}
