package com.galrania.yyl;

import android.support.v4.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import activity.InitActivity;
import activity.InitActivityFrist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends AppTestBase {

	@Test
	public void splashWithoutAdImageGoesThroughInitActivityToTheTabs() {
		InitActivityFrist splash = Robolectric.buildActivity(InitActivityFrist.class).setup().get();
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
}
