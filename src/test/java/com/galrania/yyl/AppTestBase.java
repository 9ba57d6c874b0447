package com.galrania.yyl;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import backend.Backend;
import dbhelper.UserTable;

import static org.junit.Assert.fail;

/**
 * Runs each test against a fresh stand-in backend on a loopback port, which the app reaches
 * through the JVM's HTTP proxy settings, whatever host its code names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected Backend backend;

	@Before
	public void startBackend() throws Exception {
		backend = new Backend();
		int port = backend.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	/** Runs the main looper until the condition holds, as answers from the backend land. */
	public static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 10000;
		try {
			while (System.currentTimeMillis() < end) {
				ShadowLooper.idleMainLooper();
				if (condition.call()) {
					return;
				}
				Thread.sleep(10);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		fail("timed out waiting");
	}

	/** Stores a backend user as the logged-in user, as LoginActivity does after a login. */
	protected UserTable logIn(String lcUserid) {
		JSONObject row = backend.store.user(lcUserid);
		UserTable user = new UserTable();
		user.setLcUserid(lcUserid);
		user.setUserNickName(row.getString("UserNickName"));
		user.setMobileNum(row.getString("MobileNum"));
		user.setBgPic(row.getString("BgPic"));
		user.setResume(row.getString("Resume"));
		user.setLocation(row.getString("Location"));
		user.setPassword(row.getString("Password"));
		user.setGz_loginId(row.getString("GzUserid"));
		user.save();
		return user;
	}

	/** The next activity that the given one started, built and shown as Android would. */
	public static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent next = Shadows.shadowOf(from).getNextStartedActivity();
		if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
			fail("expected " + expected.getName() + " to start, got " + next);
		}
		return Robolectric.buildActivity(expected, next).setup().get();
	}
}
